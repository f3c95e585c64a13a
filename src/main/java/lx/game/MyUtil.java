package lx.game;

import javax.microedition.lcdui.Image;

/**
 * The engine's helpers: those of lx.ddz.MyUtil, and the afterimage images.
 */
public class MyUtil extends lx.ddz.MyUtil {

	/**
	 * Afterimages of the sprite images: each pixel keeps its colour with color added (OR) and its
	 * alpha shifted right by alphaShift + 1, so (0, 0) gives half-transparent copies.
	 */
	public static Image[] getHYImages(Image[] src, int color, int alphaShift) {
		if (src == null)
			return null;
		Image[] hy = new Image[src.length];
		for (int i = 0; i < src.length; i++) {
			// Null entries stay null in the result.
			if (src[i] == null)
				continue;
			int w = src[i].getWidth(), h = src[i].getHeight();
			int[] rgb = new int[w * h];
			src[i].getRGB(rgb, 0, w, 0, 0, w, h);
			for (int j = 0; j < rgb.length; j++) {
				// For example, alpha 0xFF with alphaShift 0 becomes 0x7F, and with alphaShift 1
				// becomes 0x3F; the low 24 bits keep their colour, ORed with color.
				rgb[j] = ((rgb[j] >>> 24) >> (alphaShift + 1)) << 24 | (rgb[j] & 0xffffff | color);
			}
			// true keeps the computed alpha.
			hy[i] = Image.createRGBImage(rgb, w, h, true);
		}
		return hy;
	}
}
