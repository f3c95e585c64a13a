/*
 * Draws text with inline color markup, where a run written as {n text} takes palette color n and
 * everything else takes a base color. setString strips the markup with getStringColorTxt and
 * splits the plain text into lines at '|' through Win.getStrings. It then spreads the
 * per-character colors from getStringColor over those lines in reading order. draw paints each
 * character in its color, and setScroll can turn on a clipped, upward-scrolling view that draw
 * advances by one step on each call.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ColorFont {

	/**
	 * 字库格式
	 * {n}与}之间的文字使用第n个定义的颜色，其余文字使用默认颜色(白色)。
	 */

	int width, height, clipWidth, clipHeight;
	String[] infoStr;
	private boolean scroll = false;
	private int scrollNum, scrollTime;
	private int scrollSpeed = 2;
	private int baseColor = 0xffffff;
	static String keyString = "";
	static char[] tc = "0".toCharArray();
	/**
	 * These are the open marker, the close marker, and the tab that resetString writes over a
	 * valid color digit before the text goes through Win.sayReset.
	 */
	static char[] keywordTga = { '{', '}', 9 };
	/**
	 * The palette is picked by the character after '{' minus '0', so '{3' selects the fourth
	 * entry.
	 */
	static int[] keyColorIndex = { 0xff6c00, 0x0cff00, 0xfff000, 0xfff000, 0xff0000,
			0xeaeae7, 0x91bfc9, 0x907cbc, 0xfe00ef, 0xfeb000, 0x77fe1e, 0xb26bfe,
			0x67d5ed, 0xae8eab, 0xd3b9a1, 0x65cff0, 0xf7ec00, 0x959595, 0xeaeae7,
			0x91bfc9, 0x907cbc, 0xfeb000, 0xff00d2 };

	public ColorFont(String key) {
		setString(key, 9999, baseColor);
	}

	public ColorFont(String key, int screenWidth) {
		setString(key, screenWidth, baseColor);
	}

	public ColorFont(String key, int screenWidth, int baseC) {
		setString(key, screenWidth, baseC);
	}

	public void setString(String key, int screenWidth) {
		setString(key, screenWidth, baseColor);
	}

	public void setString(String key, int screenWidth, int baseC) {
		// \ 视作换行符 |
		if (key != null && key.indexOf("\\") != -1) {
			key = key.replace('\\', '|');
		}
		int[] kColor = getStringColor(key, baseC);
		infoStr = Win.getStrings(getStringColorTxt(key), screenWidth, '|');
		keyColor = new int[infoStr.length][];
		width = 0;
		height = 0;
		int index = 0;
		int tabn = 0;
		boolean tabnok = true;
		// One running index copies the colors across all lines. getStringColor leaves the dropped
		// '|' separators out of its positions, so the two arrays stay aligned.
		for (int i = 0; i < infoStr.length; i++) {
			keyColor[i] = new int[infoStr[i].length()];
			for (int j = 0; j < infoStr[i].length(); j++) {
				keyColor[i][j] = kColor[index];
				index++;
			}

			// width is the widest line, height adds one line step a line.
			if (width < Win.stringWidth(infoStr[i])) {
				width = Win.stringWidth(infoStr[i]);
			}
			// As i rises, this check reads lines from the end, so tabn counts only the unbroken
			// run of empty trailing lines.
			if (infoStr[infoStr.length - 1 - i].length() == 0 && tabnok) {
				// 尾部的回车
				tabn++;
			} else {
				tabnok = false;
			}
			height += Win.fontC;

		}
		// 消除尾部的回车
		height -= Win.fontC * tabn;
		// Text made only of empty lines still reports one line of height.
		if (height <= 0) {
			height = Win.fontC;
		}
		scrollNum = 0;
		scrollTime = 0;
	}

	int[][] keyColor;

	public void draw(Graphics g, int x, int y) {
		if (scroll) {
			g.setClip(x, y, clipWidth + Win.fontW * 2, clipHeight);
		}
		for (int i = 0; i < infoStr.length; i++) {
			if (i < infoStr.length) {
				int strWidth = 0;
				for (int j = 0; j < infoStr[i].length(); j++) {
					char ch = infoStr[i].charAt(j);
					if (keyColor != null) {
						g.setColor(keyColor[i][j]);
					}
					Win.drawChar(g, ch, x + strWidth, Win.fontC * i + y
							+ scrollNum, 0);

					strWidth += Win.charWidth(ch);
				}

			}

		}
		// Scrolling waits 10 frames, then moves up by scrollSpeed each frame. With height 60,
		// fontH 20 and speed 2, it resets after 41 steps, when scrollNum reaches -82.
		if (scroll) {
			scrollTime++;
			if (scrollTime > 10) {
				scrollNum -= scrollSpeed;
				if (scrollNum < -(height + Win.fontH)) {
					scrollNum = 0;
					scrollTime = 0;
				}
			}
			// 还原
			g.setClip(0, 0, Win.gameWidth, Win.gameHeight);
		}
	}

	/**
	 * Returns true when the text, minus empty trailing lines, is at least h pixels tall. For
	 * example, 5 lines with 2 empty at the end and fontC 20 give 60, so any h of 60 or less
	 * returns true.
	 */
	public boolean isScroll(int h) {
		boolean z;
		z = false;
		if (infoStr != null) {
			int num = 0;
			for (int i = infoStr.length - 1; i > 0; i--) {
				if (infoStr[i].length() == 0) {
					num++;
				} else {
					break;
				}
			}
			// 末尾回车以外的行数
			num = infoStr.length - num;
			if (h <= Win.fontC * num) {
				z = true;
			}
		}
		return z;
	}

	public void setScroll(boolean b, int w, int h) {
		// When the text is shorter than h, the call changes nothing, including a request to turn
		// scrolling off.
		if (isScroll(h)) {
			scroll = b;
			clipWidth = w;
			clipHeight = h;
		}
	}

	public void setScrollSpeed(int speed) {
		scrollSpeed = speed;
	}

	/**
	 * 格式{n}中的n如果在定义的范围内则n替换为转义字符
	 * 
	 * @param str
	 * @return 替换后的文字
	 */
	public static String resetString(String str) {

		// Only the character right after '{' is changed, and only when its code minus '0' is a
		// valid palette index.
		char[] tc = str.toCharArray();
		for (int i = 0; i < tc.length; i++) {
			if (tc[i] == keywordTga[0] || tc[i] == keywordTga[1]) {
				if (tc[i] == keywordTga[0]) {
					int tin = tc[i + 1] - '0';
					if (tin >= 0 && tin < keyColorIndex.length) {
						tc[i + 1] = keywordTga[2];
					}
				}

			}
		}

		String txt = new String(tc);

		return txt;
	}

	public static String[] getStringColorTxt(String txt, int width) {
		return Win.getStrings(getStringColorTxt(txt), width);
	}

	/**
	 * 获得去除颜色标记后的文字信息
	 */
	public static String getStringColorTxt(String txt) {
		String s = resetString(txt);
		for (int i = 0; i < keywordTga.length; i++) {
			s = Win.sayReset(s, keywordTga[i]);
		}
		return s;

	}

	/**
	 * 获得每个字符的颜色,默认颜色为白色
	 */
	public static int[] getStringColor(String ts) {
		return getStringColor(ts, 0xffffff);
	}

	/**
	 * 获得颜色信息,默认颜色
	 */
	public static int[] getStringColor(String ts, int baseColor) {
		Vector tv = new Vector();

		// Every position starts at the base color, so an odd number of markers leaves the whole
		// text in the base color.
		int[] keyColor = new int[ts.length()];
		int i;
		for (i = 0; i < keyColor.length; i++) {
			keyColor[i] = baseColor;
		}
		int num = 0;
		for (i = 0; i < ts.length(); i++) {
			// num counts the separators seen so far, because setString indexes colors without
			// them.
			if (ts.charAt(i) == '|') {
				num++;
			}
			if (ts.charAt(i) == keywordTga[0] || ts.charAt(i) == keywordTga[1]) {
				int colorIndex = -1;
				if (ts.charAt(i) == keywordTga[0]) {
					int tin = ts.charAt(i + 1) - '0';
					if (tin >= 0 && tin < keyColorIndex.length) {
						colorIndex = tin;
					}
				}
				int start = i - num;
				int[] ti = { start, colorIndex };
				tv.addElement(ti);
			}
		}
		if (tv.size() % 2 == 0) {
			int tA, tB, tC, tD;
			tD = 0;
			for (i = 0; i < tv.size(); i += 2) {
				int[] start = (int[]) tv.elementAt(i);
				int[] end = (int[]) tv.elementAt(i + 1);
				tC = 0;
				if (start[1] >= 0 && start[1] < keyColorIndex.length) {
					tC = 1;
					tD++;
				}
				// Each earlier valid pair took three characters (brace, digit, brace), and these
				// are subtracted here. For "a{1bc}d", the markers sit at 1 and 5, giving tA 1 and
				// tB 3, so 'b' and 'c' of "abcd" get color 1.
				tA = start[0] - i - tD + tC;
				tB = end[0] + tA - start[0] - 1 - tC;
				for (int j = tA; j < tB; j++) {
					if (start[1] >= 0) {
						if (start[1] >= keyColorIndex.length) {
							start[1] = 0;
						}
						keyColor[j] = keyColorIndex[start[1]];
					} else {
						// A pair opened without a valid index is drawn in palette color 0.
						keyColor[j] = keyColorIndex[0];
					}
				}
			}
			return keyColor;
		} else {
			return keyColor;
		}
	}

}
