/*
 * Builds, stacks, draws and drives in-game menus of three kinds: a scrolling list of strings (type
 * 0), a script-and-animation menu run by a Plays object whose frames carry MenuItem lists (type
 * 1), and a grid of inventory icons (type 2). Menus are pushed onto the static menuCmdList by
 * addMenu, which makes the newest one current through menuID; drawMenuList, menuAI and
 * keyPressedCmd act on that current menu, while pointMenuList passes touches to the top menu and
 * to any with touchType 1. An item of a script menu can open a nested menu through setMenuAndMenu,
 * and while isCMenu holds, keys and script runs go to that nested menu. One static pointer
 * animation is shared by all menus: setPoint marks where a move starts and drawPoint eases the
 * drawn pointer toward the new target over the following frames. setMenuTopTxt builds the tip text
 * shown over an item, turning codes that start with '&' into goods, achievement, skill, mission or
 * equipment text.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Menu {
	/**
	 * Global switch checked first in drawPoint; while it is false no menu draws its pointer.
	 */
	public static boolean isDrawPoint = false;
	// ******************绘制颜色object************$
	int bgColor = 0x00fbeece, fgColor = 0x008bc4f9;
	// ******************绘制坐标object************$
	public int pointX, pointY, pointW, pointH;
	// ******************绘制坐标object************$
	byte fontW = (byte) Win.stringWidth("宽");
	byte fontH = (byte) Win.font.getHeight();
	boolean showItemText = true;
	boolean showFocusText = true;
	boolean showBackRect = true;
	boolean showImage = false;
	boolean showLine = false;
	boolean show = true;
	boolean showBack = false;
	/**
	 * Margin and frame style of the background that draw adds once setShowBack has been called.
	 */
	int backOffx;
	int backType;
	/**
	 * 显示类型0为文字显示1为动画显示2为图标显示
	 */
	int type;
	/**
	 * Script and animation driver for type 1 menus; the init methods create it on demand, link it
	 * back to this menu and give it npcType 12.
	 */
	Plays play;
	int menuDrawW, menuDrawH;
	// ******************绘制坐标object************$
	static int menuIconListType;
	/** 绘制主角背包物品的关键指针 **/
	static Arm goods;
	/** 绘制主角背包种类的关键指针 **/
	static int menuArmGLNum;

	/**
	 * Width is the widest item plus two fontW margins, height the visible row count times
	 * menuSpaceH; for example 5 items, showNum 3 and menuSpaceH 20 give menuDrawH 60, while
	 * showNum 0 shows all 5 and gives 100. item has to be non-null, since its length is read.
	 */
	public Menu(int x, int y, String name, String[] item, int showNum) {
		instance = this;
		menuDrawX = x;
		menuDrawY = y;
		menuName = name;
		if (menuName != null)
			cf = new ColorFont(menuName);
		if (item != null)
			menuSpaceW = (byte) Win.stringWidth(item[0]);
		/** 绘制选项间距高 */
		menuSpaceH = (byte) Win.fontC;
		menuItem = item;
		showMax = (byte) showNum;
		for (int i = 0; i < menuItem.length; i++) {
			if (Win.stringWidth(menuItem[i]) + Win.fontW * 2 > menuDrawW)
				menuDrawW = Win.stringWidth(menuItem[i]) + Win.fontW * 2;
		}
		// The title only widens the menu to its own width, without the item margins.
		if (name != null && Win.stringWidth(name) > menuDrawW)
			menuDrawW = Win.stringWidth(name);
		int sMax = showMax;
		if (sMax == 0) {
			sMax = item.length;
		}
		// A showNum larger than the item count leaves showMax as given; draw trims it to the array
		// length later.
		if (sMax < item.length) {
			menuDrawH = menuSpaceH * sMax;
		} else {
			menuDrawH = item.length * menuSpaceH;
		}
		if (showMax == 0) {
			showMax = (byte) sMax;
		}
		/** 从第几项开始显示 */
		startItem = 0;
		itemCount = (byte) item.length;
		// Runs after the size is known, because a non-positive x or y is replaced by a position
		// centred on menuDrawW or menuDrawH.
		setXY(x, y);
		type = 0;
	}

	/**
	 * setXY runs before any size is set here, so a non-positive coordinate becomes half the screen
	 * width or height.
	 */
	public Menu(String scrName, String aniName, int x, int y) {
		instance = this;
		menuDrawX = x;
		menuDrawY = y;
		setXY(x, y);
		initScriptMenu(scrName, aniName);
		type = 1;
	}

	public void initScriptMenu(String scrName, String aniName) {
		play = new Plays();
		play.menu = this;
		play.npcType = 12;
		// A null, empty or "-" script name falls back to the animation name, so one base name can
		// serve both.
		String s = scrName == null || scrName.equals("") || scrName.equals("-") ? aniName
				: scrName;
		initAni(aniName);
		initScript(s);
	}

	public void initAni(String aniName) {
		if (play == null) {
			play = new Plays();
			play.menu = this;
			play.npcType = 12;
		}
		// The animation is a pair of resources at the jar root sharing one base name: the image
		// and its action data.
		String pngName = "/" + aniName + ".png";
		String acgName = "/" + aniName + ".act";
		play.initAni(pngName, acgName, 0);
		play.npcName = aniName;
	}

	public void initScript(String sprName) {
		if (play == null) {
			play = new Plays();
			play.menu = this;
			play.npcType = 12;
		}
		play.sprName = sprName;
		// Scripts live under Win.SCRIPT_PATH with a .ms suffix; entry 0 starts at once, and
		// runScriptKey later starts other entries for keys.
		play.scriptList = Win.loadStaticScript(Win.SCRIPT_PATH + "/" + sprName
				+ ".ms");
		play.startScript(0);
	}

	/**
	 * Grid shape and cell size of the type 2 icon menu.
	 */
	int menuIconRow, menuIconCol, menuIconCW, menuIconCH;
	Vector menuIconList;

	/**
	 * Three rows are visible at a time; menuDrawX and menuDrawY stay at 0 here, and setX and setY
	 * place the grid.
	 */
	public Menu(int row, int col, Vector iconList, int CW, int CH) {
		instance = this;
		menuIconList = iconList;
		menuIconRow = row;
		menuIconCol = col;
		menuIconCW = CW;
		menuIconCH = CH;
		showMax = 3;
		type = 2;
	}

	public void drawIconMenu(Graphics g) {
		switch (iconType) {
		default:
			g.setColor(0x817b7b);
			// Only goods of kind menuIconListType are shown; orderID is renumbered over the whole
			// unfiltered list, while menuArmGLNum keeps the filtered count.
			Vector gs = Arm.getGoodsList(menuIconListType, menuIconList);
			for (int i = 0; i < menuIconList.size(); i++) {
				Arm gs_s = (Arm) menuIconList.elementAt(i);
				gs_s.orderID = i;
			}
			menuArmGLNum = gs.size();
			// Index into the filtered list of the first visible cell: with 4 columns and startItem
			// 1 drawing starts at item 4.
			int sto = startItem * menuIconCol;
			for (int i = startItem; i < startItem + showMax; i++) {
				for (int j = 0; j < menuIconCol; j++) {
					int tx = menuIconCW * j + menuDrawX;
					// Rows are placed relative to the first visible row, so row startItem lands at
					// menuDrawY.
					int ty = menuIconCH * i - startItem * menuIconCH
							+ menuDrawY;
					// Cells past the end of the filtered list stay empty, but sto still advances.
					if (!MyUtil.isVectorOut(sto, gs)) {

						Arm goods = (Arm) gs.elementAt(sto);
						Menu.selectArmIndex = index;
						Win.drawIcon(g, 0, goods.imgID, tx, ty);
						StringBuffer sb = new StringBuffer();
						// A stack count is drawn only for more than one item.
						if (goods.num > 1) {
							sb.append(goods.num);
							Win.drawImageNum(g, sb.toString(), tx, ty, 2);
						}
					}
					sto++;
				}
			}
			// While a nested menu is open the pointer sits on the cell of index, with a box half a
			// cell in size.
			if (isCMenu()) {
				g.setColor(0xff0000);
				pointW = menuIconCW / 2;
				pointH = menuIconCH / 2;
				drawPoint(g, getPoint().x, getPoint().y);
			}
			break;
		}
	}

	/**
	 * With 4 columns, index 6 and startItem 1 the cell is column 2 of the first visible row, at
	 * menuDrawX + 2 * menuIconCW and menuDrawY.
	 */
	public Point getPoint() {
		int ix = ((index % menuIconCol * menuIconCW) + menuDrawX);
		int iy = ((index / menuIconCol * menuIconCH) - startItem * menuIconCH)
				+ menuDrawY;
		return new Point(ix, iy);
	}

	/**
	 * The target is shifted by about four fifths of pointW and three quarters of pointH, then
	 * pulled back toward the spot saved by setPoint by Win.getNumCent of the distance and
	 * pointTime; pointTime halves on each call (50, 25, 12, 6, 3, 1, 0), so the pointer glides in
	 * and then rests.
	 */
	public void drawPoint(Graphics g, int x, int y) {
		if (!isDrawPoint)
			return;
		if (Menu.pointAni != null) {
			int tx = pointW + x - pointW / 5;
			int ty = pointH + y - pointH / 4;
			pointOX = tx;
			pointOY = ty;
			int ox = pointOX - pointJX;
			int oy = pointOY - pointJY;
			int lx = Win.getNumCent(ox, pointTime);
			int ly = Win.getNumCent(oy, pointTime);
			if (pointTime > 0)
				pointTime /= 2;
			Menu.pointAni.drawAnimation(g, tx - lx, ty - ly, pointAniID, 0);
		}

	}

	/**
	 * 菜单绘制坐标
	 */
	int menuDrawX, menuDrawY;
	/** 菜单名称 */
	String menuName;
	// 颜色字符
	ColorFont cf;
	/** 绘制选项间距宽 */
	byte menuSpaceW;
	/** 绘制选项间距高 */
	byte menuSpaceH;
	/** 菜单内容字符串列表 */
	String[] menuItem;
	/** 绘制选项的最大个数 */
	byte showMax;
	/** 选项偏移 */
	int startItem;
	/** 选项个数 */
	int itemCount;
	/** 菜单当前选项ID */
	int index;
	int oldIndex;
	/** 绘制菜单图标 */
	public static Animation pointAni;
	public static int pointAniID;
	/**
	 * Glide state shared by every menu: OX/OY is the last drawn target, JX/JY the spot a move
	 * started from, pointTime the value passed to Win.getNumCent with the offset.
	 */
	public static int pointOX, pointOY, pointJX, pointJY, pointTime;
	/**
	 * Position in menuCmdList of the current menu, read by drawMenuList, getMenu, menuAI,
	 * keyPressedCmd and isCMenu.
	 */
	static int menuID;
	/**
	 * Position this menu had in menuCmdList when addMenu pushed it.
	 */
	int id;
	byte menuType;
	byte oldState;
	// 上个菜单
	Menu oldMenu;
	int id_Def;
	String armType;
	Image icon;
	int iconType;
	int imgClipX;
	int imgClipY;

	/**
	 * Only a coordinate of 0 or less is replaced, by a centred one: gameWidth 240 and menuDrawW
	 * 100 give x 70.
	 */
	public void setXY(int x, int y) {

		if (x <= 0) {
			menuDrawX = (Win.gameWidth - menuDrawW) / 2;
		}
		if (y <= 0) {
			menuDrawY = (Win.gameHeight - menuDrawH) / 2;
		}

	}

	/**
	 * Swaps in new items without recomputing width, height or showMax; draw trims showMax and
	 * startItem if the new array is shorter.
	 */
	public void updata(String[] Item) {
		if (Item != null && Item.length > 0)
			menuSpaceW = (byte) Win.stringWidth(Item[0]);
		menuItem = Item;
	}

	public int getWidth() {
		return menuDrawW;
	}

	public int getHeight() {
		return menuDrawH;
	}

	public void setX(int x) {
		menuDrawX = x;
	}

	public void setY(int y) {
		menuDrawY = y;
	}

	/**
	 * Reads index, so it only makes sense for a type 0 menu with items.
	 */
	public String getString() {
		return menuItem[index];
	}

	public void setShowRect(boolean b) {
		showBackRect = b;
	}

	public void setShowText(boolean b) {
		showItemText = b;
	}

	public void setShowFocusText(boolean b) {
		showFocusText = b;
	}

	public void setShowImage(boolean b) {
		showImage = b;
	}

	public void setShow(boolean b) {
		show = b;
	}

	public void setShowBack(int offx, int type) {
		showBack = true;
		backOffx = offx;
		backType = type;
	}

	/**
	 * The speaker portrait starts just off the right edge; -1 marks the slide speed as not yet
	 * set.
	 */
	int sayimgX = Win.gameWidth, sayImgSpeed = -1;
	// 滑动

	public void drawHead(Graphics g, Plays p) {
		if (p == null || p.handImg == null)
			return;
		// The first frame sets the speed to half the image width, and after each move it halves:
		// an 80-pixel image moves 40, 20, 10, 5, 2, 1 and then stays 78 pixels left of the edge.
		if (sayImgSpeed == -1)
			sayImgSpeed = p.handImg.getWidth() / 2;
		int drawX = sayimgX;
		// The portrait's bottom sits 40 pixels above the bottom of the screen.
		int drawY = Win.gameHeight - p.handImg.getHeight() - 40;

		g.drawImage(p.handImg, drawX, drawY, 0);
		sayimgX -= sayImgSpeed;
		if (sayImgSpeed > 0) {
			sayImgSpeed /= 2;
		}
	}

	/**
	 * Pointer position within the current frame's menuList for type 1 menus.
	 */
	public int pointID;

	/**
	 * Steps back one item, stopping at 0 without wrapping.
	 */
	public void pointUP() {
		pointID--;
		if (pointID < 0) {
			pointID = 0;
		}
	}

	/**
	 * Steps forward, stopping at the last item; with an empty list it ends at -1.
	 */
	public void pointDown() {
		pointID++;
		if (pointID >= play.frame[play.frameID].menuList.size()) {
			pointID = play.frame[play.frameID].menuList.size() - 1;
		}
	}

	/**
	 * Returns the first item of the current frame with the given type, or null.
	 */
	public MenuItem getMenuItem(int type) {
		for (int i = 0; i < play.frame[play.frameID].menuList.size(); i++) {
			MenuItem mu = (MenuItem) play.frame[play.frameID].menuList
					.elementAt(i);
			if (mu.type == type) {
				return mu;
			}
		}
		return null;
	}

	/**
	 * Reports the item count only while pointID is a valid index, otherwise 0; delMenuID reads 0
	 * as a menu with nothing to point at.
	 */
	public int getMenuItemNum() {
		return MyUtil.isVectorOut(pointID, play.frame[play.frameID].menuList)
				? 0
				: play.frame[play.frameID].menuList.size();
	}

	/**
	 * Copies the rectangle of the item under pointID into the pointer box without starting a
	 * glide.
	 */
	public void pointLocalUpdata() {
		if (!MyUtil
				.isVectorOut(pointID, play.frame[play.frameID].menuList)) {
			MenuItem mu = (MenuItem) play.frame[play.frameID].menuList
					.elementAt(pointID);
			if (mu != null) {
				if (mu.rect != null) {
					pointX = mu.rect.x;
					pointY = mu.rect.y;
					pointW = mu.rect.w;
					pointH = mu.rect.h;
				}
			}
		}
	}

	public int getPointMax() {
		return play.frame[play.frameID].menuList != null
				? play.frame[play.frameID].menuList.size()
				: 0;
	}

	/**
	 * Lets touches hit-test another frame than the one playing and start a chosen script entry on
	 * a hit.
	 */
	public void setTouchFrameID(int id, int type, int scriptID) {
		this.touchFrameID = id;
		this.touchType = type;
		this.touchFrameScriptID = scriptID;
	}

	/**
	 * Auto-index items open their nested menu through setMenuAndMenu instead; other items with a
	 * rectangle start a glide with setPoint before the box and pointID are replaced.
	 */
	public void pointLocalUpdata(int pointID) {
		if (play != null && play.frame != null) {
			if (!MyUtil
					.isVectorOut(pointID, play.frame[play.frameID].menuList)) {
				MenuItem mu = (MenuItem) play.frame[play.frameID].menuList
						.elementAt(pointID);
				if (mu.isAutoIndex()) {
					setMenuAndMenu(pointID);
				} else {
					if (mu != null) {
						if (mu.rect != null) {
							setPoint();
							pointX = mu.rect.x;
							pointY = mu.rect.y;
							pointW = mu.rect.w;
							pointH = mu.rect.h;
							this.pointID = pointID;
						}
					}
				}
			}
		}
	}

	/**
	 * The nested state is tied to the top of menuCmdList, so isCMenu holds only while that menu is
	 * current; -1 closes the open nested menu, hides its focus and resets it to its first item.
	 */
	public void setMenuAndMenu(int menuID) {
		cmdMenuIndexID = menuCmdList.size() - 1;
		if (menuID == -1) {
			if (tmpMu != null) {
				tmpMu.menu.showFocusText = false;
				tmpMu.menu.setIndex(0);
				cmdMenuIndex = menuID;
			}
			return;
		}
		cmdMenuIndex = menuID;
		// An out-of-range id still leaves cmdMenuIndex set, but tmpMu and the nested menu are left
		// alone.
		if (MyUtil.isVectorOut(menuID, play.frame[play.frameID].menuList))
			return;
		MenuItem mu = (MenuItem) play.frame[play.frameID].menuList
				.elementAt(menuID);
		Menu.tmpMu = mu;
		if (mu.menu != null) {
			mu.menu.showFocusText = true;
			// Opening shows the nested menu's focus row and restarts its script at entry 0.
			mu.menu.play.startScript(0);
		}
	}

	public void draw(Graphics g) {
		if (!show)
			return;
		switch (type) {
		case TYPE_0:
			if (menuItem != null) {
				// showMax is cut down for good when the item list shrinks, and the first row moves
				// back, so rows beyond the array are never read.
				if (showMax > menuItem.length) {
					showMax = (byte) menuItem.length;
				}
				if (startItem + showMax > menuItem.length) {
					startItem = menuItem.length - showMax;
				}
				// The background grows by backOffx on every side and, with a title, by one fontC
				// band above for the title.
				if (showBack) {
					if (menuName != null) {
						Win.drawImageRect(
								g,
								menuDrawX - backOffx,
								menuDrawY - backOffx - Win.fontC,
								menuDrawW + (backOffx * 2),
								menuDrawH
										+ (backOffx * 2)
										+ Win.fontC,
								backType);
					} else {
						Win.drawImageRect(g, menuDrawX - backOffx,
								menuDrawY - backOffx, menuDrawW + (backOffx * 2),
								menuDrawH + (backOffx * 2), backType);
					}
				}
				if (menuType == 0) {
					// Row i is drawn (i - startItem) * menuSpaceH below menuDrawY, so only the
					// showMax rows from startItem appear.
					for (int i = startItem; i < startItem + showMax; i++) {
						int txtsX = (menuDrawW - Win.stringWidth(menuItem[i]))
								/ 2;
						int itemX = menuDrawX + txtsX;
						int itemY = 0;
						// Text is centred vertically in its row, shifted 2 pixels up without
						// Win.mFont and 2 down with it.
						if (Win.mFont == null) {
							itemY = menuDrawY + menuSpaceH * i
									+ ((menuSpaceH - Win.fontH) / 2) - 2
									- startItem * menuSpaceH;
						} else {
							itemY = menuDrawY + menuSpaceH * i
									+ ((menuSpaceH - Win.fontH) / 2) + 2
									- startItem * menuSpaceH;
						}
						/** 重新定义菜单条框 */
						if (showBackRect) {
							int focusType = 0;
							// The focus bar follows index while the highlighted text follows idx +
							// startItem; itemUP and itemNext keep the two equal.
							if (i == index && showFocusText) {
								Win.drawImageRect(
										g,
										menuDrawX,
										menuDrawY + menuSpaceH * i - startItem
												* menuSpaceH, menuDrawW,
										menuSpaceH, focusType);
							}
						}
						if (showItemText) {
							Win.drawStringRect(g, menuItem[i], itemX, itemY,
									0x00aaa987, 0x001a1a39);
						}
						// The focused item is drawn again in highlight colours over the normal
						// pass, with the pointer at three quarters of the width.
						if (i == idx + startItem && showFocusText) {
							Win.drawStringRect(g, menuItem[i], itemX, itemY,
									0x004aefff, 0x001a1a39);
							drawPoint(
									g,
									menuDrawX + menuDrawW - menuDrawW / 4,
									menuDrawY + idx * menuSpaceH + menuSpaceH
											- menuSpaceH / 5);
						}
					}
				}
				// The title is centred above the menu, through its ColorFont when the constructor
				// built one.
				if (menuName != null) {
					if (cf != null) {
						cf.draw(g, menuDrawX
								+ (menuDrawW - cf.width) / 2, menuDrawY
								- Win.fontC);
					} else {
						Win.drawString(g, menuName, menuDrawX
								+ (menuDrawW - Win.stringWidth(menuName)) / 2,
								menuDrawY - Win.fontC, 0);
					}
				}
			}
			break;
		case TYPE_1:
			if (play != null) {
				if (play.frame != null) {
					// The frame-bound draw runs only once frames exist; drawData and upData run on
					// every call, so the script advances while the menu is shown.
					play.drawData(g, menuDrawX, menuDrawY, play, -1);
					play.draw(g, menuDrawX, menuDrawY);
				}
				play.drawData(g, menuDrawX, menuDrawY, play);
				play.upData();
				if (!isCMenu()) {
					drawPoint(g, menuDrawX + pointX, menuDrawY + pointY);
				}
			}
			break;
		case TYPE_2:
			if (menuIconList != null) {
				drawIconMenu(g);
			}
			break;
		}
	}

	/**
	 * Both edges are inclusive, so x 10 and w 20 accept px from 10 through 30.
	 */
	public static boolean pointRect(int px, int py, int x, int y, int w, int h) {
		if (px >= x && px <= x + w && py >= y && py <= y + h) {
			return true;
		}
		return false;
	}

	static Menu instance;

	public boolean isFocus() {
		// instance is the menu most recently built by a constructor that takes arguments.
		return instance.equals(this);
	}

	/**
	 * A target one step away moves through itemUP or itemNext, which wrap; any other non-negative
	 * target resets to the top and steps forward id times, so 10 items, showMax 4 and id 6 end at
	 * idx 3, startItem 3. A negative id does nothing unless it is one below the current position.
	 */
	public void setIndex(int id) {
		if (menuItem != null) {
			if (Win.abs((idx + startItem) - id) == 1) {
				if (id < idx + startItem) {
					itemUP(menuItem.length - showMax);
				} else {
					itemNext(menuItem.length - showMax);
				}
			} else {
				if (id >= 0) {
					idx = 0;
					startItem = 0;
					index = 0;
					if (id < idx + startItem) {
						for (int i = 0; i < id; i++) {
							itemUP(menuItem.length - showMax);
						}
					} else {
						for (int i = 0; i < id; i++) {
							itemNext(menuItem.length - showMax);
						}
					}
				}
			}
		}
	}

	// **************************CRMenu**********************//
	public static Vector menuCmdList = new Vector();

	/**
	 * Leaves type 0 and every list null, and does not become instance.
	 */
	public Menu() {

	}

	// 配置
	public static int[] pointList = new int[] { 6, 7 };

	/**
	 * Makes m the current menu; its id is its position at that moment and is not renumbered by
	 * later removals.
	 */
	public static void addMenu(Menu m) {
		menuCmdList.addElement(m);
		menuID = menuCmdList.size() - 1;
		m.id = menuID;
	}

	public static void setMenus(int menuID, boolean show) {
	}

	/**
	 * Menus below the current one in the stack are not drawn.
	 */
	public static void drawMenuList(Graphics g) {
		if (menuCmdList.size() > 0) {
			if (menuID >= 0 && menuID < menuCmdList.size()) {
				Menu m = (Menu) menuCmdList.elementAt(menuID);
				m.draw(g);
			}
		}
	}

	/**
	 * This version does not check menuID against the list size.
	 */
	public static Menu getMenu() {
		Menu m = null;
		if (menuCmdList.size() > 0) {
			m = (Menu) menuCmdList.elementAt(menuID);
		}
		return m;
	}

	/**
	 * Returns null both for an empty stack and for an out-of-range id.
	 */
	public static Menu getMenu(int mID) {
		Menu m = null;
		if (menuCmdList.size() > 0) {
			if (MyUtil.isVectorOut(mID, menuCmdList)) {
				return null;
			} else {
				m = (Menu) menuCmdList.elementAt(mID);
			}
		}
		return m;
	}

	/**
	 * "&H" opens the help file in an Info window. Other text starting with '&' is a code resolved
	 * through selectID or the pointer item; type 0 gives the short text, while C and M with type
	 * 1, and S with any type but 0, show an Info window and build no tip.
	 */
	public static void setMenuTopTxt(int itemID, String txt, int ix, int iy,
			boolean show, int selectID, int type) {
		if (txt.length() >= 2 && txt.charAt(0) == '&'
				&& txt.charAt(1) == 'H') {
			String help = Win.loadTxtFile("/help.ms");
			Info inf = new Info("帮助", help, Win.gameWidth);
			Info.addInfo(inf);
		} else {
			if (menuCmdList.size() > 0) {
				Menu m = (Menu) menuCmdList.elementAt(menuID);
				if (m.play != null && m.play.scriptList != null) {
					if (MyUtil.isVectorOut(itemID, m.play.frame[m.play.frameID].menuList))
						return;
					MenuItem mu = (MenuItem) m.play.frame[m.play.frameID].menuList
							.elementAt(itemID);
					// The raw text, code included, is stored before it is resolved; a hidden tip
					// builds no ColorFont.
					mu.scriptValueName = txt;
					mu.showTopTxt = show;
					if (show) {
						if (txt.charAt(0) == '&') {
							switch (txt.charAt(1)) {
							case 'B':
								if (MyUtil.isVectorOut(selectID, Win.vGoodsBuy)) {
									mu.showTopTxt = false;
									return;
								}
								Arm buygoods = (Arm) Win.vGoodsBuy
										.elementAt(selectID);
								if (type == 0) {
									txt = buygoods.name;
									// Goods with a level requirement get the level and "级"
									// appended, such as a name followed by "5级".
									if (buygoods.levelUse > 0) {
										txt += buygoods.levelUse + "级";
									}
								} else {
									txt = buygoods.getUseString(0);
								}
								break;
							case 'C':
								txt = Achieve.getAchieveTxt(selectID);
								if (type == 1) {
									Info.addInfo(new Info(Achieve
											.getAchieveName(selectID), txt, 160));
									return;
								}
								break;
							case 'A':
								Vector gs = Arm.getGoodsList(
										menuIconListType, Win.vGoods);
								if (MyUtil.isVectorOut(selectID, gs)) {
									mu.showTopTxt = false;
									return;
								}
								Arm goods_item = (Arm) gs
										.elementAt(selectID);
								txt = goods_item.getUseString(1);
								break;
							case 'S':
								if (!MyUtil.isVectorOut(m.pointID, m.play.frame[m.play.frameID].menuList)) {
									MenuItem tmu = (MenuItem) m.play.frame[m.play.frameID].menuList
											.elementAt(m.pointID);
									if (tmu != null) {
										if (tmu.rect != null) {
											// The skill id comes from the scriptValueName of the
											// item under this menu's pointer; with no rectangle
											// the previous selectSkillIndex is used.
											selectSkillIndex = Win
													.toInt(tmu.scriptValueName);
										}
									}
									Skill selectSk = new Skill(selectSkillIndex);
									if (type == 0) {
										if (Win.role != null
												&& Win.role.level < selectSk.levelUP) {
											txt = selectSk.name
													+ selectSk.levelUP + "级使用";
										} else {
											txt = selectSk.name;
										}
										// This break leaves the switch, so only the short skill
										// text goes on to become a tip.
										break;
									}
									Info.addInfo(new Info(selectSk.name,
											Skill.getString(selectSkillIndex),
											160));
								}
								// Reached after the long skill text or when pointID is out of
								// range; no tip is built.
								return;
							case 'M':
								if (MyUtil.isVectorOut(selectID, Mission.vMission)) {
									return;
								}
								// Mission entries are int arrays whose first element is the
								// mission id.
								int[] tmID = (int[]) Mission.vMission
										.elementAt(selectID);
								Mission miss = new Mission(tmID[0]);
								if (type == 1) {
									txt = Mission
											.getMissionBoundTxt(miss.missionID);
									Info.addInfo(new Info(miss.name, txt, 160));
									return;
								} else {
									txt = miss.getDescription();
								}
								break;
							case 'P':
								if (!MyUtil.isVectorOut(m.pointID, m.play.frame[m.play.frameID].menuList)) {
									MenuItem ptmu = (MenuItem) m.play.frame[m.play.frameID].menuList
											.elementAt(m.pointID);
									int armIndex = -1;
									if (ptmu != null) {
										if (ptmu.rect != null) {
											// Without a rectangle armIndex stays -1, and the array
											// check then turns the tip off.
											armIndex = Win
													.toInt(ptmu.scriptValueName);
										}
									}
									RoleData rd = RoleData
											.getRoleData(RoleData.roleSelectID);
									if (MyUtil.isArrayOut(armIndex, rd.roleArm)) {
										mu.showTopTxt = false;
										return;
									}
									if (rd.roleArm[armIndex] != null) {
										int imgID = rd.roleArm[armIndex].imgID;
										txt = rd.roleArm[armIndex]
												.getUseString(Arm.USETYPE_2);
										break;
									} else {
										mu.showTopTxt = false;
										return;
									}
								}
								return;
							}
							// Coded tips wrap at Win.getNumCent(gameWidth, 70), or at the item's
							// width less one fontW when both ix and iy are -1.
							int clipW = Win.getNumCent(Win.gameWidth, 70);
							if (ix == -1 && iy == -1) {
								clipW = mu.rect.w - Win.fontW;
							}
							mu.cf = new ColorFont(txt, clipW);
						} else {
							mu.cf = new ColorFont(txt,
									Win.getNumCent(Win.gameWidth, 70));
						}
						// With a position, the rectangle is resized to the text and placed: near
						// an open nested menu's pointer, or for (0, 0) centred 5 pixels above this
						// menu's pointer, so pointX 100 and a 60-wide text give x 70. Otherwise
						// the text scrolls inside the existing rectangle.
						if (ix != -1 && iy != -1) {
							mu.rect.w = (short) mu.cf.width;
							mu.rect.h = (short) mu.cf.height;
							if (tmpMu != null && tmpMu.menu != null
									&& tmpMu.menu.showFocusText) {
								// These offsets are taken from the screen centre, unlike the (0,
								// 0) case.
								ix = tmpMu.menu.getPoint().x
										- (Win.gameWidth / 2);
								iy = tmpMu.menu.getPoint().y
										- (Win.gameHeight / 2) - mu.rect.h;
							} else {
								if (ix == 0 && iy == 0) {
									ix = m.pointX - (mu.rect.w / 2);
									iy = m.pointY - mu.rect.h - 5;
								}
							}
							mu.rect.x = (short) ix;
							mu.rect.y = (short) iy;
						} else {
							mu.cf.setScroll(true, mu.rect.w, mu.rect.h);
						}
					}
				}
			}
		}
	}

	public int touchType;
	public int touchFrameScriptID;
	public int touchFrameID = -1;
	/**
	 * Frame-list index of the item whose nested menu is open, or -1 when none is.
	 */
	static int cmdMenuIndex = -1;
	/**
	 * menuCmdList position that was on top when the nested menu opened.
	 */
	static int cmdMenuIndexID = -1;
	/**
	 * Item whose nested menu was opened last.
	 */
	static MenuItem tmpMu;
	static int selectArmNum;
	static int selectMissionIndex;
	static int selectArmIndex;
	static int selectSkillIndex;

	/**
	 * Runs one tick of the current menu's script, or of the open nested menu's; menus without a
	 * script are skipped. menuID must be in range.
	 */
	public static void menuAI() {
		if (menuCmdList.size() > 0) {
			Menu m = (Menu) menuCmdList.elementAt(menuID);
			// 如果需要对菜单中选项再次选择
			if (m.play == null || m.play.scriptList == null)
				return;
			if (isCMenu()) {
				MenuItem mu = (MenuItem) m.play.frame[m.play.frameID].menuList
						.elementAt(cmdMenuIndex);
				if (mu.menu != null) {
					if (mu.menu.play != null) {
						XMidlet.gameWin.npcScriptRun(mu.menu.play);
					}
				}
				return;
			}
			XMidlet.gameWin.npcScriptRun(m.play);
		}
	}

	/**
	 * Out-of-range ids are ignored, keeping the current menu.
	 */
	public static void setMenuID(int mID) {
		if (mID >= 0 && mID < menuCmdList.size()) {
			menuID = mID;
		}
	}

	/**
	 * Leaves menuID and Win.vGoodsBuy as they were.
	 */
	public static void delMenu() {
		menuCmdList.removeAllElements();
		tmpMu = null;
		cmdMenuIndex = -1;
	}

	/**
	 * -1 clears everything; otherwise the menu at mID is removed and the new top becomes current,
	 * and pointList becomes null if that menu has a play but no valid pointer item.
	 */
	public static void delMenuID(int mID) {
		if (mID == -1) {
			menuCmdList.removeAllElements();
			tmpMu = null;
		} else {
			if (mID >= 0 && mID < menuCmdList.size()) {
				menuCmdList.removeElementAt(mID);
				menuID = menuCmdList.size() - 1;
				if (menuID >= 0) {
					Menu m = (Menu) menuCmdList.elementAt(menuID);
					if (m.play != null && m.getMenuItemNum() == 0) {
						pointList = null;
					}
				}
			}
		}
		// Once the stack is empty the nested state is reset and the buy list is cleared.
		if (menuCmdList.size() == 0) {
			cmdMenuIndex = -1;
			Win.vGoodsBuy.removeAllElements();
		}
	}

	/**
	 * Row of the focus within the visible window; for lists index equals idx + startItem.
	 */
	int idx;
	static final int TYPE_0 = 0;
	static final int TYPE_1 = 1;
	static final int TYPE_2 = 2;
	static final int TYPE_3 = 3;
	static final int ICO_TYPE_0 = 0;
	static final int ICO_TYPE_1 = 1;
	static final int ICO_TYPE_2 = 2;
	/**
	 * When positive, pointerPressed runs menuAI right after a hit starts its script.
	 */
	int speedRun;

	/**
	 * touchType 1 lets pointMenuList route touches to a menu that is not on top.
	 */
	public static final int TOUCHTYPE_NORMAL = 0;
	public static final int TOUCHTYPE_FINAL = 1;

	/**
	 * Scrolls the window at its top row; past the first item it wraps to the last, with idx on the
	 * bottom row and startItem at max, the item count minus showMax.
	 */
	public void itemUP(int max) {
		idx--;
		if (idx < 0) {
			idx = 0;
			startItem--;
			if (startItem < 0) {
				idx = (byte) (showMax - 1);
				startItem = max;
			}
		}
		index = idx + startItem;
	}

	/**
	 * Past max it wraps to the first item: 5 items and showMax 3 give max 2, so from index 4 the
	 * next step returns to 0.
	 */
	public void itemNext(int max) {
		idx++;
		if (idx > showMax - 1) {
			idx = showMax - 1;
			startItem++;
			if (startItem > max) {
				idx = 0;
				startItem = 0;
			}
		}
		index = idx + startItem;
	}

	/**
	 * Starts a pointer glide: the last drawn spot becomes its start and pointTime goes back to 50.
	 */
	public void setPoint() {
		pointTime = 50;
		pointJX = pointOX;
		pointJY = pointOY;
	}

	/**
	 * Grid moves 0 up, 1 down, 2 left, 3 right; index stays within 0 to menuIconCol * menuIconRow
	 * - 1 and startItem within 0 to menuIconRow - showMax. Left and right wrap across row ends and
	 * scroll when crossing a row: with 4 columns, index 7 moves right to 8.
	 */
	public void indexMove(int way) {
		setPoint();
		switch (way) {
		case 0:
			idx--;
			if (idx < 0) {
				idx = 0;
				if (startItem > 0)
					startItem--;
			}
			if (index - menuIconCol >= 0) {
				index -= menuIconCol;
			}
			break;
		case 1:
			idx++;
			if (idx > showMax - 1) {
				idx = showMax - 1;
				if (startItem < menuIconRow - showMax) {
					startItem++;
				}
			}
			if (index + menuIconCol < menuIconCol * menuIconRow) {
				index += menuIconCol;
			}
			break;
		case 2:
			if (index % menuIconCol == 0) {
				idx--;
				if (idx < 0) {
					idx = 0;
					if (startItem > 0)
						startItem--;
				}
			}
			if (index > 0) {
				index--;
			}
			break;
		case 3:
			if ((index + 1) % menuIconCol == 0) {
				idx++;
				if (idx > showMax - 1) {
					idx = showMax - 1;
					if (startItem < menuIconRow - showMax) {
						startItem++;
					}
				}
			}
			if (index < menuIconCol * menuIconRow - 1) {
				index++;
			}
			break;
		}
	}

	/**
	 * Keys map to script entries: up 1, down 2, left 3, right 4, OK, left soft and 5 to 5, right
	 * soft 7, key 0 to 10. Only right soft returns false; without a play nothing runs and true is
	 * returned.
	 */
	public boolean runScriptKey(int key) {
		boolean isRune = true;
		if (play == null) {
			return isRune;
		}
		setPoint();
		switch (key) {
		case MCanvas.K_UP:
		case MCanvas.K_2:
		// 上
			play.startScript(1);
			break;
		case MCanvas.K_DOWN:
		case MCanvas.K_8:
		// 下
			play.startScript(2);
			break;
		case MCanvas.K_LEFT:
		case MCanvas.K_4:
			play.startScript(3);
			// 左
			break;
		case MCanvas.K_RIGHT:
		case MCanvas.K_6:
			play.startScript(4);
			// 右
			break;
		case MCanvas.K_OK:
		case MCanvas.K_LEFTSOFT:
		case MCanvas.K_5:
			play.startScript(5);
			break;
		case MCanvas.K_RIGHTSOFT:
			play.startScript(7);
			isRune = false;
			break;
		case MCanvas.K_0:
			play.startScript(10);
			break;
		}
		return isRune;
	}

	/**
	 * True while a nested menu is open and the menu that opened it is still current.
	 */
	public static boolean isCMenu() {
		return cmdMenuIndex != -1 && cmdMenuIndexID == menuID;
	}

	public int pointerPressed(int x, int y) {
		// A menu with no play takes no touch here; touchFrameID, when not -1, overrides which
		// frame's items are hit-tested.
		if (play == null || play.frame == null)
			return -1;
		int ptFrameID = play.frameID;
		if (touchFrameID != -1) {
			ptFrameID = touchFrameID;
		}
		if (play.frame[ptFrameID].menuList == null)
			return -1;
		int pid = -1;
		for (int i = 0; i < play.frame[ptFrameID].menuList.size(); i++) {
			MenuItem mu = (MenuItem) play.frame[ptFrameID].menuList
					.elementAt(i);
			// Only items with a layer whose names start with "项" take touches; the rest of the
			// name is the logic id, so "项3" selects index 3.
			if (mu.lay != -1) {
				if (mu.menuName.substring(0, 1).equals("项")) {
					// The touch becomes a 10-pixel square centred on the point, and item
					// rectangles are offset by the menu's position.
					int size = 10;
					if (MyUtil.collision(mu.rect.x + menuDrawX, mu.rect.y
							+ menuDrawY, mu.rect.w, mu.rect.h, x - size / 2, y
							- size / 2, size, size)) {
						String strID = mu.menuName.substring(1,
								mu.menuName.length());
						int logicID = Win.toInt(strID);
						// The selection is written to play.menu before the touch script entry
						// starts.
						play.menu.oldIndex = play.menu.index;
						play.menu.pointID = logicID;
						play.menu.index = logicID;
						play.startScript(this.touchFrameScriptID);
						if (speedRun > 0) {
							menuAI();
						}
						// The first hit ends the scan; the result is -1 on every path.
						return -1;
					}
				}
			}
		}
		return pid;
	}

	/**
	 * Tries the top menu and each menu with touchType 1, bottom first, and keeps going after a
	 * hit.
	 */
	public static int pointMenuList(int x, int y) {
		int pid = -1;
		for (int i = 0; i < menuCmdList.size(); i++) {
			Menu m = (Menu) menuCmdList.elementAt(i);
			boolean istouch = false;
			if (i == menuCmdList.size() - 1 || m.touchType == 1) {
				istouch = true;
			}
			if (istouch) {
				pid = m.pointerPressed(x, y);
			}
		}
		return pid;
	}

	public boolean keyPressed(int key) {
		boolean isRune = true;
		// While Win.keyLock is set keys are ignored and true returned, before any glide starts.
		if (Win.keyLock)
			return isRune;
		setPoint();
		switch (type) {
		case TYPE_0:
			// A list with a loaded script hands every key to it, nested menu open or not; only a
			// list without one uses the navigation below.
			if (!isCMenu()) {
				if (play != null && play.scriptList != null) {
					isRune = runScriptKey(key);
					break;
				}
			} else {
				if (play != null && play.scriptList != null) {
					isRune = runScriptKey(key);
					break;
				}
			}
			switch (key) {
			case MCanvas.K_UP:
			case MCanvas.K_LEFT:
			case MCanvas.K_2:
			case MCanvas.K_4:
				itemUP(menuItem.length - showMax);
				break;
			case MCanvas.K_DOWN:
			case MCanvas.K_RIGHT:
			case MCanvas.K_6:
			case MCanvas.K_8:
				itemNext(menuItem.length - showMax);
				break;
			case MCanvas.K_OK:
			case MCanvas.K_LEFTSOFT:
			case MCanvas.K_5:
				// Confirm reports this menu and its absolute index to the game window.
				XMidlet.gameWin.menuMessage(this, index);
				break;
			case MCanvas.K_RIGHTSOFT:
				isRune = false;
				break;
			}
			break;
		case TYPE_1:
			if (play != null) {
				if (play.scriptList == null)
					break;
				// With a nested menu open, keys go to it and false is returned; if that item has
				// no menu, this menu's script takes the key.
				if (isCMenu()) {
					MenuItem mu = (MenuItem) play.frame[play.frameID].menuList
							.elementAt(cmdMenuIndex);
					if (mu.menu != null) {
						mu.menu.keyPressed(key);
						isRune = false;
						break;
					}
				}
				isRune = runScriptKey(key);
			}
			break;
		case TYPE_2:
			if (menuIconList != null) {
				isRune = runScriptKey(key);
			}
			break;
		}
		return isRune;
	}

	/**
	 * menuID must be in range; the key result is dropped.
	 */
	public static void keyPressedCmd(int keyCode) {
		Menu m = (Menu) menuCmdList.elementAt(menuID);
		m.keyPressed(keyCode);
	}

}
