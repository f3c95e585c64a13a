/*
 * Shows modal text boxes kept as a stack in infoList, where only the last element is drawn,
 * scrolled, touched and given script ticks. Text is wrapped by ColorFont into lines with a colour
 * for each character, and draw shows the page starting at index while clamping that index. A box
 * with infoScript runs script entry 5 on the confirm soft key and entry 7 on back when backScript
 * is nonzero, while a box without it is popped by either soft key. Type 1 boxes grow in over the
 * first draw calls.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Info {
	boolean sizeMax;
	/**
	 * Divisor for the grow-in animation, which counts 4, 3 and then full size.
	 */
	int sizeMaxNum = 4;
	public static Vector infoList = new Vector();
	Plays play;
	MyScrollBar msb;
	Info inf;
	byte oldState;
	int sx, sy, sw, sh;
	int x, y, w, h;
	String infoName;
	String[] infoStr;
	int[][] keyColor;
	/**
	 * When 1, the confirm key and label are offered only after scrolling to the last page.
	 */
	int infoOk;
	String leftS = "确定";
	String rightS = "返回";
	String infoScript;
	int backScript;
	int pauseS;
	boolean showBack = true;
	boolean showBotton = true;
	boolean showBount = true;
	int index;
	int showMax;
	int drx, dry;

	/**
	 * Centres the box on screen, with its height derived from the width by Win.getNumCent.
	 */
	public Info(String name, String txt, int tw) {
		int th = Win.getNumCent(tw, 120);
		int tx = (Win.gameWidth - tw) / 2;
		int ty = (Win.gameHeight - th) / 2;
		setInfo(name, txt, tx, ty, tw, th, 0);
	}

	public Info(String name, String txt, int tx, int ty, int tw, int th, int type) {
		setInfo(name, txt, tx, ty, tw, th, type);
	}

	/**
	 * sx..sh keep the requested rectangle and x..h the one being drawn. A tx or ty of -1 centres
	 * the box on that axis. Text wraps to tw minus two character widths.
	 */
	public void setInfo(String name, String txt, int tx, int ty, int tw, int th, int type) {
		infoName = name;
		sx = tx;
		sy = ty;
		sw = tw;
		sh = th;
		if (type == 1) {
			sizeMax = true;
		}
		ColorFont cf = new ColorFont(txt, tw - (Win.fontW * 2));
		infoStr = cf.infoStr;
		keyColor = cf.keyColor;
		x = tx;
		y = ty;
		w = tw;
		h = th;
		if (x == -1) {
			x = (Win.gameWidth - w) / 2;
		}
		if (y == -1) {
			y = (Win.gameHeight - h) / 2;
		}
	}

	/**
	 * infoScript must be set before this call, because the script is loaded and entry 0 is started
	 * here.
	 */
	public static void addInfo(Info inf) {
		inf.play = new Plays();
		inf.play.sprName = "";
		if (inf.infoScript != null && inf.infoScript.length() > 0) {
			inf.play.scriptList = Win.loadStaticScript(Win.SCRIPT_PATH + inf.infoScript);
			inf.play.startScript(0);
		}
		infoList.addElement(inf);
	}

	/**
	 * Only the top box handles the key. A box whose infoScript is an empty string takes the script
	 * branch but ignores confirm.
	 */
	public static void keyPressedInfo(int keyCode) {
		if (infoList.size() > 0) {
			Info inf = (Info) infoList.elementAt(infoList.size() - 1);
			if (inf.infoScript == null) {
				if (!inf.keyPressed(keyCode)) {
					infoList.removeElementAt(infoList.size() - 1);
				}
			} else {
				inf.keyPressed(keyCode);
				switch (keyCode) {
				case MCanvas.K_LEFTSOFT:
					if (inf.infoScript.length() > 0) {
						if (inf.isInfoOk(inf.showMax) || inf.infoOk == 0) {
							inf.play.startScript(5);
						}
					}
					break;
				case MCanvas.K_RIGHTSOFT:
					if (inf.backScript == 0) {
						infoList.removeElementAt(infoList.size() - 1);
					} else {
						inf.play.startScript(7);
					}
					break;
				default:
					break;
				}
			}
			// inf still refers to the box that was just popped, so its pauseS decides whether
			// script execution resumes.
			if (infoList.size() == 0) {
				if (inf.pauseS == 1) {
					Win.script_state = 0;
				}
			}
		}
	}

	public static void infoAI() {
		if (infoList.size() > 0) {
			Info inf = (Info) infoList.elementAt(infoList.size() - 1);
			if (inf.play != null && inf.play.scriptList != null) {
				XMidlet.gameWin.npcScriptRun(inf.play);
			}
		}
	}

	/**
	 * A drag of more than one font height from the last anchor scrolls one line and moves the
	 * anchor. With fontH 12 and dry 100, a drag to y 87 increments index and sets dry to 87.
	 */
	public static void pointerDragged(int x, int y) {
		if (infoList.size() > 0) {
			Info inf = (Info) infoList.elementAt(infoList.size() - 1);
			if (MyUtil.collision(inf.x, inf.y, inf.w, inf.h, inf.drx, inf.dry, 2, 2)) {
				int size = Win.fontH;
				if (y < (inf.dry - size)) {
					inf.dry = y;
					inf.index++;
				}
				if (y > (inf.dry + size)) {
					inf.dry = y;
					inf.index--;
				}
			}
		}
	}

	/**
	 * Stores the drag anchor. The touch is a 10x10 square from (x, y) tested against 50x40 zones
	 * at the bottom left (codes 6) and bottom right (codes 7).
	 */
	public static void pointerPressed(int x, int y) {
		if (infoList.size() > 0) {
			Info inf = (Info) infoList.elementAt(infoList.size() - 1);
			inf.drx = x;
			inf.dry = y;
			if (inf.leftS != null && inf.leftS.length() > 0) {
				if (inf.isInfoOk(inf.showMax) || inf.infoOk == 0) {
					if (MyUtil.collision(inf.x + 2, inf.y + inf.h - Win.fontH * 3, 50, 40, x, y, 10, 10)) {
						keyPressedInfo(6);
					}
				}
			}
			if (inf.rightS != null && inf.rightS.length() > 0) {
				if (MyUtil.collision(inf.x + inf.w - Win.stringWidth(inf.rightS) - 2, inf.y + inf.h - Win.fontH * 3, 50, 40, x, y, 10, 10)) {
					keyPressedInfo(7);
				}
			}
		}
	}

	public static void drawInfoList(Graphics g) {
		if (infoList.size() > 0) {
			Info inf = (Info) infoList.elementAt(infoList.size() - 1);
			inf.draw(g);
		}
	}

	/**
	 * During the grow-in the box is recentred on screen each frame and is sized sw/4, then sw/3,
	 * then full.
	 */
	public void draw(Graphics g) {
		if (sizeMax) {
			w = sw / sizeMaxNum;
			h = sh / sizeMaxNum;
			sizeMaxNum--;
			if (sizeMaxNum <= 1) {
				sizeMaxNum = 1;
				w = sw;
				h = sh;
				sizeMax = false;
			}
			x = (Win.gameWidth - w) / 2;
			y = (Win.gameHeight - h) / 2;
		}
		int showMax = 0;
		int strX, strY;
		if (infoName != null) {
			strX = x + (Win.fontW / 2);
			strY = y + Win.fontC;
		} else {
			strX = x + (Win.fontW / 2);
			strY = y;
		}

		if (showBack) {
			Win.drawRect(g, x, y, w, h);
		}
		g.setClip(x + 3, y, w - 6, h);

		if (infoName != null) {
			g.setColor(0x29aaff);
			Win.drawString(g, infoName, x + (w - Win.stringWidth(infoName)) / 2, y + 2, 0);
		}
		// showMax is the smallest count whose height reaches h minus three line heights, so h 204
		// with fontC 16 gives 10.
		while (Win.fontC * showMax < h - Win.fontC * 3) {
			showMax++;
		}

		this.showMax = showMax;
		if (index >= infoStr.length - showMax) {
			index = infoStr.length - showMax;
		}
		if (index <= 0) {
			index = 0;
		}
		for (int i = index; i < (index + showMax); i++) {
			if (i < infoStr.length) {
				g.setColor(0);
				if (i < infoStr.length) {
					int strWidth = 0;
					for (int j = 0; j < infoStr[i].length(); j++) {
						char ch = infoStr[i].charAt(j);
						if (keyColor != null) {
							g.setColor(keyColor[i][j]);
						}
						Win.drawChar(g, ch, strX + strWidth, i * Win.fontC + strY - index * Win.fontC, 0);
						strWidth += Win.charWidth(ch);
					}
				}
			}
		}
		Win.resetClip(g);
		g.setColor(0x29aaff);
		// On motoDevice the soft key labels trade sides.
		if (Win.motoDevice) {
			if (rightS != null) {
				Win.drawString(g, rightS, x + 2, y + h - Win.fontH - 7, 0);
			}
			if (leftS != null) {
				if (isInfoOk(showMax) || infoOk == 0) {
					Win.drawString(g, leftS, x + w - Win.stringWidth(leftS) - 2, y + h - Win.fontH - 7, 0);
				}
			}
		} else {
			if (leftS != null) {
				if (isInfoOk(showMax) || infoOk == 0) {
					Win.drawString(g, leftS, x + 2, y + h - Win.fontH - 7, 0);
				}
			}
			if (rightS != null) {
				Win.drawString(g, rightS, x + w - Win.stringWidth(rightS) - 2, y + h - Win.fontH - 7, 0);
			}
		}
		// The scroll bar is created once, after the grow-in, from the geometry of that frame.
		if (!sizeMax && infoStr.length > showMax) {
			if (msb == null) {
				msb = new MyScrollBar(x + w - 5, y + 16, Win.fontC * showMax, infoStr.length - showMax);
			}
			if (msb != null) {
				msb.draw(g, index);
			}
		}
	}

	/**
	 * True only when infoOk is 1 and the last page is visible, so 20 lines with showMax 10 need
	 * index >= 10.
	 */
	public boolean isInfoOk(int showMax) {
		return infoOk == 1 && infoStr != null && index >= infoStr.length - showMax;
	}

	/**
	 * Returns false only for soft keys. Index limits are applied later by draw.
	 */
	public boolean keyPressed(int keyCode) {
		switch (keyCode) {
		case MCanvas.K_UP:
		case MCanvas.K_2:
			index--;
			break;
		case MCanvas.K_DOWN:
		case MCanvas.K_8:
			index++;
			break;
		case MCanvas.K_LEFTSOFT:
		case MCanvas.K_RIGHTSOFT:
			return false;
		default:
			break;
		}
		return true;
	}

}
