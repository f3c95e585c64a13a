package javax.microedition.lcdui;

/**
 * Stand-in for the J2ME platform's Font. Metrics are computed, not measured, so they need no
 * native graphics: a CJK character is as wide as the pixel size, any other character half of it.
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;

	final int size;

	Font(int size) {
		this.size = size;
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(size == SIZE_SMALL ? 14 : 16);
	}

	public int charWidth(char c) {
		return c < 0x2e80 ? size / 2 : size;
	}

	public int stringWidth(String s) {
		int w = 0;
		for (int i = 0; i < s.length(); i++)
			w += charWidth(s.charAt(i));
		return w;
	}

	public int getHeight() {
		return size + 2;
	}
}
