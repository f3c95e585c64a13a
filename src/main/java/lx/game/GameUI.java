/*
 * Keeps two static Vectors of Plays sprites that act as on-screen UI elements, created by
 * addGameUI and identified afterwards by their npcID (the menuID), never by position. MainUIList
 * is drawn by drawMainUI, while UIList is drawn by draw, scripted by runScript and menuAI, and
 * hit-tested by pointerPressed. setGameUI and setTouchFrameID change entries in place by matching
 * menuID, so every entry that shares a menuID changes together. How each entry is drawn and
 * updated is chosen by its npcType.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Static registry of on-screen UI sprites. UI_TYPE_M and UI_TYPE_A entries live in MainUIList, all
 * other types in UIList.
 */
public class GameUI {

	public static final byte UI_TYPE_0 = 0;
	public static final byte UI_TYPE_1 = 1;
	public static final byte UI_TYPE_2 = 2; // 显示HP条
	public static final byte UI_TYPE_3 = 3; // 有脚本
	public static final byte UI_TYPE_4 = 4;
	public static final byte UI_TYPE_5 = 5; // 无
	public static final byte UI_TYPE_A = -1;
	public static final byte UI_TYPE_M = -2;

	static Vector UIList = new Vector();
	static Vector MainUIList = new Vector();
	public static int pointSize = 10;

	/**
	 * Builds a Plays sprite from the parameters. exID is stored in hit, which serves as an extra
	 * action id for the type 1 pointer and the type 2 sprite HP bar. exID2 goes to dod, the
	 * vertical offset of the HP bar name. exID3 and exID4 become the touch frame and touch script
	 * ids. A script is loaded only for a non-empty name.
	 */
	public static void addGameUI(String pic, int actID, int x, int y, int type, int menuID, String script, int exID,
			int exID2, int exID3, int exID4) {
		Plays p = new Plays();
		p.npcID = menuID;
		p.npcType = type;
		if (type == UI_TYPE_M) {
			p.initAni(pic, 0);
		} else {
			p.initAni(pic, 1);
		}
		p.objx = x;
		p.objy = y;
		p.hit = exID;
		p.dod = exID2;
		// actID is cast to short and kept as the default action, which drawMainUI, type 4 and
		// setMenu (with actID -1) use again later.
		p.actID = (short) actID;
		p.setAction(actID);

		p.menu = new Menu();
		p.menu.touchFrameID = exID3;
		p.menu.touchFrameScriptID = exID4;
		if (script != null && script.length() > 0) {
			p.scriptList = Win.loadStaticScript(Win.SCRIPT_PATH + script);
		}
		if (type == UI_TYPE_M || type == UI_TYPE_A) {
			MainUIList.addElement(p);
		} else {
			UIList.addElement(p);
		}
	}

	/**
	 * Type M entries draw only while Win.state is 1 and Win.aniKey is set, and type A entries draw
	 * whenever shown. Each drawn entry is advanced with upData after it is painted.
	 */
	public static void drawMainUI(Graphics g) {
		for (int i = 0; i < MainUIList.size(); i++) {
			Plays menu = (Plays) MainUIList.elementAt(i);
			if (menu.show) {
				switch (menu.npcType) {
				case UI_TYPE_M:
					if (Win.state == 1 && Win.aniKey) {
						menu.drawAnimation(g, menu.objx, menu.objy, menu.actID, 0);
						menu.drawData(g, menu.objx, menu.objy, menu);
						menu.upData();
					}
					break;
				case UI_TYPE_A:
					menu.drawAnimation(g, menu.objx, menu.objy, menu.actID, 0);
					menu.drawData(g, menu.objx, menu.objy, menu);
					menu.upData();
					break;
				default:
					break;
				}
			}
		}
	}

	public static void removeMainUI() {
		MainUIList.removeAllElements();
	}

	/**
	 * x and y are relative offsets, and cmd -1/0/1 deletes, shows or hides. Matches are searched
	 * in both lists, so one call can affect several sprites.
	 */
	public static void setGameUI(int menuID, int x, int y, int cmd, int actID) {
		int i = 0;
		for (i = 0; i < UIList.size(); i++) {
			Plays menu = (Plays) UIList.elementAt(i);
			if (menu.npcID == menuID) {
				// A DELETE removes element i; the element that shifts into slot i is checked next.
				setMenu(menu, x, y, cmd, actID, UIList, i);
				if (cmd == -1)
					i--;
			}
		}
		for (i = 0; i < MainUIList.size(); i++) {
			Plays menu = (Plays) MainUIList.elementAt(i);
			if (menu.npcID == menuID) {
				setMenu(menu, x, y, cmd, actID, MainUIList, i);
				if (cmd == -1)
					i--;
			}
		}
	}

	/**
	 * The offset is added to the current position. An explicit actID is applied without being
	 * written to menu.actID, so a later call that passes -1 goes back to the action stored at
	 * creation. A DELETE removes slot i from the Vector that was passed in, so the caller must
	 * step its index back.
	 */
	public static void setMenu(Plays menu, int x, int y, int cmd, int actID, Vector UIList, int i) {
		menu.objx += x;
		menu.objy += y;
		if (actID != -1) {
			menu.setAction(actID);
		} else {
			menu.setAction(menu.actID);
		}
		switch (cmd) {
		case -1:// DELETE
			UIList.removeElementAt(i);
			break;
		case 0:// SHOW
			menu.show = true;
			break;
		case 1:// HIDE
			menu.show = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Only UIList entries are searched, so type M and type A sprites keep the touch ids given in
	 * addGameUI.
	 */
	public static void setTouchFrameID(int menuID, int fid, int type, int scriptID) {
		for (int i = 0; i < UIList.size(); i++) {
			Plays p = (Plays) UIList.elementAt(i);
			if (p.npcID == menuID) {
				p.menu.touchFrameID = fid;
				p.menu.touchType = type;
				p.menu.touchFrameScriptID = scriptID;
			}
		}
	}

	/**
	 * The touch becomes a pointSize square centred on the point, so with pointSize 10 a touch at
	 * (100, 50) tests the rectangle (95, 45, 10, 10). Menu items of the chosen frame whose name
	 * starts with 项 are the targets, and the rest of the name is parsed as the logic id, so "项3"
	 * sets pointID and index to 3. The break leaves only the item loop, so later sprites are still
	 * tested.
	 */
	public static void pointerPressed(int x, int y) {
		for (int i = 0; i < UIList.size(); i++) {
			Plays play = (Plays) UIList.elementAt(i);
			if (play.show) {
				int px = x - pointSize / 2;
				int py = y - pointSize / 2;
				int pw = pointSize;
				int ph = pointSize;
				int fid = play.frameID;
				// The frame used for hit testing is touchFrameID unless it is -1, in which case
				// the sprite's current frame is used.
				if (play.menu.touchFrameID != -1) {
					fid = play.menu.touchFrameID;
				}
				for (int j = 0; j < play.frame[fid].menuList.size(); j++) {
					MenuItem mu = (MenuItem) play.frame[fid].menuList.elementAt(j);
					if (mu.menuName.substring(0, 1).equals("项")) {
						if (play.menu != null && MyUtil.collision(px, py, pw, ph, mu.x + mu.rect.x, mu.y + mu.rect.y, mu.rect.w, mu.rect.h)) {
							String strID = mu.menuName.substring(1, mu.menuName.length());
							int logicID = Win.toInt(strID);
							play.menu.pointID = logicID;
							play.menu.index = logicID;
							play.startScript(play.menu.touchFrameScriptID);
							menuAI();
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * npcScriptRun is called once for each menu item in the current frame, so a scripted sprite
	 * whose frame has three items runs its script three times per call.
	 */
	public static void menuAI() {
		for (int i = 0; i < UIList.size(); i++) {
			Plays play = (Plays) UIList.elementAt(i);
			if (play.frame[play.frameID].menuList != null) {
				for (int j = 0; j < play.frame[play.frameID].menuList.size(); j++) {
					if (play.scriptList != null) {
						XMidlet.gameWin.npcScriptRun(play);
					}
				}
			}
		}
	}

	/**
	 * Draws the shown UIList entries, choosing the behaviour by type.
	 */
	public static void draw(Graphics g) {
		for (int i = 0; i < UIList.size(); i++) {
			Plays menu = (Plays) UIList.elementAt(i);
			if (menu.show) {
				switch (menu.npcType) {
				case UI_TYPE_0:
					menu.draw(g, menu.objx, menu.objy);
					menu.drawData(g, menu.objx, menu.objy, menu);
					break;
				case UI_TYPE_1:
					menu.draw(g, menu.objx, menu.objy);
					menu.drawData(g, menu.objx, menu.objy, menu);
					if (Win.showNpcMax == 0 && Win.npcNum > 0) {
						int dx = Win.showNpcHandX + Win.x;
						int dy = Win.showNpcHandY + Win.y;
						// The pointer x is clamped, so a position beyond gameWidth is drawn at
						// gameWidth - 6 and a negative one at 6.
						if (dx > Win.gameWidth) {
							dx = Win.gameWidth - 6;
						}
						if (dx < 0) {
							dx = 6;
						}
						menu.drawAnimation(g, dx, dy, menu.hit, 0);
					}
					break;
				case UI_TYPE_2:
					// The HP bar appears only for a living Win.hpNpc that is on screen. A
					// ShadowNumMax below 4 draws the plain bar, and otherwise the sprite bar is
					// drawn.
					if (Win.hpNpc != null && Win.hpNpc.hp > 0 && Win.isSpriteAtScreen(Win.hpNpc)) {
						if (Win.ShadowNumMax < 4) {
							int hpW = 156;
							int hpH = 8;
							int hpX = (Win.gameWidth - hpW) / 2;
							int hpY = Win.gameHeight - 40;
							int hpMax = Win.hpNpc.maxHp;
							int hp = Win.hpNpc.hp;
							// The fill width scales to 156 px, so hp 50 of maxHp 200 gives
							// 50*156/200 = 39 px. The bar is centred, so a gameWidth of 240 gives
							// hpX = 42.
							int hpIndex = (hp * hpW) / hpMax;
							g.setColor(0);
							g.drawLine(hpX, hpY - 1, hpX + hpW - 1, hpY - 1);
							g.drawLine(hpX, hpY + hpH, hpX + hpW - 1, hpY + hpH);
							g.drawLine(hpX - 1, hpY, hpX - 1, hpY + hpH - 1);
							g.drawLine(hpX + hpW, hpY, hpX + hpW, hpY + hpH - 1);
							// Clipping keeps the red fill and the trailing segment inside the
							// outline drawn just outside the bar.
							g.setClip(hpX, hpY, hpW, hpH);
							switch (Win.hpNpc.few) {
							case 3:
								g.setColor(0xce00cc);
								break;
							default:
								g.setColor(0xef0000);
								break;
							}
							g.fillRect(hpX, hpY, hpIndex, hpH);
							g.setColor(0xf55b5b);
							g.drawRect(hpX - 1, hpY, hpIndex + 1, 7);
							// showHp is drawn as a lighter segment right after the remaining HP,
							// so showHp 20 of 200 adds 15 px starting at hpX + 39.
							if (Win.hpNpc.showHp > 0) {
								int sHp = Win.hpNpc.showHp;
								int showHpIndex = (sHp * hpW) / hpMax;
								g.setColor(0xfba7a7);
								g.fillRect(hpX + hpIndex, hpY, showHpIndex, hpH);
							}
							Win.resetClip(g);
							g.setColor(0x00ffff);
							g.drawString(Win.hpNpc.npcName, hpX + 1, hpY - Win.fontH, 0);
							Win.resetClip(g);
						} else {
							// In the sprite variant the 148 px bar is centred on objx (74 is half
							// of 148), and the name is centred on objx and raised by dod.
							int hpX = menu.objx;
							int hpY = menu.objy;
							menu.setAction(menu.hit);
							menu.draw(g, hpX, hpY);
							menu.drawData(g, hpX, hpY, menu);
							if (Win.hpNpc.showHp > 0) {
								int max = Win.hpNpc.maxHp;
								int shpw = 148;
								int sHp = Win.hpNpc.showHp;
								int hpIndex = (Win.hpNpc.hp * shpw) / max;
								int showHpIndex = (sHp * shpw) / max;
								g.setColor(0xfba7a7);
								g.fillRect(hpX - 74 + 2 + hpIndex, hpY - 10, showHpIndex, 8);
							}
							g.setColor(0xffffff);
							Win.drawString(g, Win.hpNpc.npcName, hpX - (Win.stringWidth(Win.hpNpc.npcName) / 2), hpY - menu.dod, 0);

						}
					}
					break;
				case UI_TYPE_3:
					menu.draw(g, menu.objx, menu.objy);
					menu.drawData(g, menu.objx, menu.objy, menu);
					menu.upData();
					XMidlet.gameWin.npcScriptRun(menu);
					break;
				case UI_TYPE_4:
					// Win.batterTime counts down by one on every draw call. When it reaches 0, the
					// frame and Win.batterNum are reset so the next combo starts from the
					// beginning.
					if (Win.batterTime > 0) {
						Win.batterTime--;
						menu.setAction(menu.actID);
						menu.draw(g, menu.objx, menu.objy);
						menu.drawData(g, menu.objx, menu.objy, menu);
						menu.update();
						menu.startPoint = 100;
						if (Win.batterTime <= 0) {
							menu.currentID = 0;
							Win.batterNum = 0;
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Runs the scripts of type 3 entries even when they are hidden, unlike draw.
	 */
	public static void runScript() {
		for (int i = 0; i < UIList.size(); i++) {
			Plays menu = (Plays) UIList.elementAt(i);
			switch (menu.npcType) {
			case UI_TYPE_3:
				XMidlet.gameWin.npcScriptRun(menu);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Searches UIList only and returns the first match, so MainUIList entries give null.
	 */
	public static Plays getUIMenu(int menuID) {
		Plays menu;
		for (int i = 0; i < UIList.size(); i++) {
			menu = (Plays) UIList.elementAt(i);
			if (menu.npcID == menuID) {
				return menu;
			}
		}
		menu = null;
		return menu;
	}
}
