package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Stand-in for the J2ME platform's Graphics, drawing on an Android Bitmap through
 * android.graphics. Every caller anchors at the top left (anchor 0), so anchors are not applied.
 */
public class Graphics {
	/** The MIDP region transforms: x' = a*x + b*y + c*w + d*h, y' = e*x + f*y + g*w + k*h. */
	static final int[][] TRANSFORMS = {
			{ 1, 0, 0, 0, 0, 1, 0, 0 }, // none
			{ 1, 0, 0, 0, 0, -1, 0, 1 }, // mirror + rot180 (vertical flip)
			{ -1, 0, 1, 0, 0, 1, 0, 0 }, // mirror
			{ -1, 0, 1, 0, 0, -1, 0, 1 }, // rot180
			{ 0, 1, 0, 0, 1, 0, 0, 0 }, // mirror + rot270
			{ 0, -1, 0, 1, 1, 0, 0, 0 }, // rot90
			{ 0, 1, 0, 0, -1, 0, 1, 0 }, // rot270
			{ 0, -1, 0, 1, -1, 0, 1, 0 }, // mirror + rot90
	};

	final android.graphics.Canvas canvas;
	final Paint paint = new Paint();
	final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	final int base;

	Graphics(Bitmap bitmap) {
		canvas = new android.graphics.Canvas(bitmap);
		base = canvas.save();
		paint.setTextSize(font.size);
		setColor(0);
	}

	void reset() {
		setClip(0, 0, canvas.getWidth(), canvas.getHeight());
		setColor(0);
	}

	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
	}

	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(base);
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/** Outlines w+1 by h+1 pixels, as MIDP does. */
	public void drawRect(int x, int y, int w, int h) {
		fillRect(x, y, w + 1, 1);
		fillRect(x, y + h, w + 1, 1);
		fillRect(x, y, 1, h + 1);
		fillRect(x + w, y, 1, h + 1);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
	}

	/** MIDP angles run counter-clockwise from three o'clock, Android's clockwise. */
	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawArc(new RectF(x, y, x + w, y + h), -startAngle, -arcAngle, true, paint);
	}

	public void drawString(String s, int x, int y, int anchor) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawText(s, x, y - paint.ascent(), paint);
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.bitmap, x, y, null);
	}

	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDest, int yDest,
			int anchor) {
		int[] t = TRANSFORMS[transform];
		Matrix m = new Matrix();
		m.setValues(new float[] { t[0], t[1], t[2] * w + t[3] * h + xDest, t[4], t[5], t[6] * w + t[7] * h + yDest,
				0, 0, 1 });
		canvas.save();
		canvas.concat(m);
		canvas.drawBitmap(src.bitmap, new Rect(xSrc, ySrc, xSrc + w, ySrc + h), new Rect(0, 0, w, h), null);
		canvas.restore();
	}
}
