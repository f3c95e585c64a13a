package lx.game;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.KDevice;

import lx.ddz.Card;
import lx.ddz.DDZApp;
import lx.ddz.GamePlays;
import lx.ddz.SplitCard;

/**
 * The engine core: game state, the game loop, paint, input, loading, the drawing helpers and the
 * script interpreter.
 */
public class Win extends MCanvas implements Runnable {

	public static Win ins;
	public Vector sayList = new Vector();

	public static String DATA_PATH = "";
	public static String IMAGE_PATH_ROLE = "";
	public static String SCRIPT_PATH = "";
	public static int LEVELMAX = 99;
	public static int ShadowNumMax;

	/** 1 main UI, 2 in game, 5 loading. */
	public static int state;
	public static int gameTimes;
	/** Camera offset added to map coordinates. */
	public static int x, y;
	public static int mapWidthPx, mapHeightPx;
	public static boolean aniKey = true;
	public static boolean keyLock;
	public static int lockTime;
	/** Nonzero while the global script waits for a Message or a text menu. */
	public static int script_state;
	public static boolean isScore;
	public static boolean isdoubleMv;
	public static boolean music;
	public static boolean npcUpdata;
	public static int npcUpdataNum;
	public static int handStep = -1;
	public static int breakColorTime;
	public static int breakColorType;
	public static int batterNormal, batterNum, batterTime;
	public static int money, expMax, soul, achNum, power, powerCent, killSkillNum;
	public static int gameLevel, mapLevel;
	public static int mapLevelAtkUP = 100, mapLevelDefUP = 100, mapLevelExpUP = 100, mapLevelHpUP = 100;
	public static int mapLevelAtkUPB = 100, mapLevelDefUPB = 100, mapLevelExpUPB = 100, mapLevelHpUPB = 100;
	public static boolean mapIsPass;
	public static int oldNpcNum, npcNum, npcType1Num, showNpcMax, showNpcHandX, showNpcHandY;
	public static int doorActID, roleArmPackID, moneyImgID;
	public static int[] playArray;
	public static int playShowMax;
	/** The player sprite; none in the card game. */
	public static Plays role;
	public static Plays hpNpc;
	public static Plays gameArm;
	public static Vector vSprite = new Vector();
	/** Queue of the global scripts' owners; the head runs. */
	public static Vector vScript = new Vector();
	public static Vector vGoods = new Vector();
	public static Vector vGoodsBuy = new Vector();
	public static Animation[] spriteEffect = new Animation[3];
	public static Animation gameMenuEff, gameSkill, backAni, gogogo;
	public static Music gameMusic;
	public static Image dd, pew, effectImg, gameIco1, gameIco2, armPreImg;
	public static Image num1, num2, num3, num4;
	public static int num1W, num2W, num3W, num4W;
	public static Object mFont;
	public static PicLoadImg picLoadImg = new PicLoadImg();

	/**
	 * About 16 frames a second; the sleep does not count the time the frame itself takes.
	 */
	static final int FRAME_TIME = 60;
	static Hashtable dataCache = new Hashtable();
	static Hashtable scriptCache = new Hashtable();
	static Animation[] icons = new Animation[2];
	static Vector vars = new Vector();
	/** Floating combat numbers: {type, x, y, value, effect, mode, time}. */
	static Vector attackNums = new Vector();
	/**
	 * Set when the class loads, so getGamePlayTime counts from then.
	 */
	static long startTime = System.currentTimeMillis();
	static int shakeTime, shakePower;
	static String menuVar;
	boolean hide;
	/**
	 * At most one frame waits on the UI thread, so a slow frame makes the loop skip a frame
	 * instead of piling them up.
	 */
	boolean framePending;

	public Win() {
		// ins and gameWin are set before the thread starts, because the loop ends as soon as
		// gameWin is another Win.
		ins = this;
		XMidlet.gameWin = this;
		Device.init();
		DDZApp.initGame();
		Menu.pointAni = Card.cursor;
		Menu.isDrawPoint = true;
		music = true;
		// The start script is queued before the thread starts, so the first frame already runs it.
		script_loadScript("/start.ms");
		new Thread(this).start();
	}

	// ------------------------------------------------------------------ loop

	/** The loop thread: one frame every FRAME_TIME ms, run on the UI thread with the input. */
	public void run() {
		// The loop ends when the midlet is gone or a newer Win has taken gameWin.
		while (XMidlet.instance != null && XMidlet.gameWin == this) {
			if (!framePending && XMidlet.display != null) {
				framePending = true;
				XMidlet.display.callSerially(new Runnable() {
					public void run() {
						frame();
					}
				});
			}
			try {
				Thread.sleep(FRAME_TIME);
			} catch (InterruptedException e) {
				// An interrupt ends the loop thread.
				return;
			}
		}
	}

	/** One frame: the logic, then the screen; nothing while the game is hidden. */
	public void frame() {
		// Cleared first, so the loop can queue the next frame even when this one throws.
		framePending = false;
		// While hidden, no logic and no repaint run; keyDown and pointerPressed clear hide.
		if (!hide) {
			logic();
			repaint();
		}
	}

	void logic() {
		gameTimes++;
		if (lockTime > 0)
			lockTime--;
		// Only the head of the queue runs; it leaves once it is no longer in SCRIPT_RUN. A head
		// that is waiting holds back every later script, and a nonzero script_state holds the
		// whole queue.
		while (vScript.size() > 0 && script_state == 0) {
			Plays p = (Plays) vScript.elementAt(0);
			npcScriptRun(p);
			if (p.scriptState == Animation.SCRIPT_RUN)
				break;
			vScript.removeElement(p);
		}
		Menu.menuAI();
		Info.infoAI();
		GameUI.runScript();
		// Outside state 2 only SplitCard.runPlaySound runs here.
		if (state == 2)
			GamePlays.run();
		else
			SplitCard.runPlaySound();
		// The sprites' own scripts run after the global ones. The i-- after a removal keeps the
		// next element from being skipped, and elements that are neither Plays nor Praticle are
		// left alone.
		for (int i = 0; i < vSprite.size(); i++) {
			Object o = vSprite.elementAt(i);
			if (o instanceof Plays) {
				Plays p = (Plays) o;
				npcScriptRun(p);
				p.upData();
				if (p.isDell)
					vSprite.removeElementAt(i--);
			} else if (o instanceof Praticle) {
				Praticle pt = (Praticle) o;
				pt.praticleUpdate();
				if (pt.dead)
					vSprite.removeElementAt(i--);
			}
		}
		// x alternates by shakePower each frame. For example, shakeTime 4 gives -,+,-,+ and x ends
		// where it began, while an odd shakeTime leaves x shakePower off.
		if (shakeTime > 0) {
			shakeTime--;
			x += shakeTime % 2 == 0 ? shakePower : -shakePower;
		}
	}

	protected void paint(Graphics g) {
		// Black first, so areas outside the tiles and the game screen stay cleared.
		g.setColor(0);
		g.fillRect(0, 0, gameWidth, gameHeight);
		if (Card.bkImg != null) {
			// Tiles from 0,0 in steps of the image size until the screen is covered.
			for (int ix = 0; ix < gameWidth; ix += Card.bkImg.getWidth())
				for (int iy = 0; iy < gameHeight; iy += Card.bkImg.getHeight())
					g.drawImage(Card.bkImg, ix, iy, 0);
		}
		if (state == 5)
			LoadTxt.draw(g);
		if (state == 2) {
			GamePlays.draw(g);
			// Every vSprite element is cast to Animation here, and later elements draw on top.
			for (int i = 0; i < vSprite.size(); i++)
				((Animation) vSprite.elementAt(i)).draw(g);
			drawAttackNum(g);
			GameUI.draw(g);
		}
		// These layers draw in every state, in this order, each one over the last.
		GameUI.drawMainUI(g);
		Menu.drawMenuList(g);
		Info.drawInfoList(g);
		// Only the first queued message is shown.
		if (Message.msgList.size() > 0)
			((Message) Message.msgList.elementAt(0)).drawMessage(g);
		SoftMessage.draw(g);
		MinMessage.draw(g);
	}

	/** Pauses the game until the next key or touch. */
	public static void hideGame() {
		// ins is null before any Win exists, but the key flags are cleared anyway.
		if (ins != null)
			ins.hide = true;
		releaseWay();
	}

	// ------------------------------------------------------------------ input

	protected void keyPressed(int keyCode) {
		keyDown(transKey(keyCode));
	}

	protected void keyReleased(int keyCode) {
		keyUp(transKey(keyCode));
	}

	/** A key in the game's K_ codes: dialogs first, then the help box, menus and the table. */
	void keyDown(int k) {
		// Any key wakes a hidden game, even while keys are locked.
		hide = false;
		// While lockTime counts down, presses are dropped before setKey, so no flag is set.
		if (lockTime > 0)
			return;
		setKey(k, true);
		// A dialog takes every key, and only OK or 5 closes it; the direction flags have already
		// been set.
		if (Message.msgList.size() > 0) {
			if (k == K_OK || k == K_5)
				((Message) Message.msgList.elementAt(0)).hideDialog();
			return;
		}
		SoftMessage.keyPressed(k);
		// The help box gets OK as the left soft key.
		if (Info.infoList.size() > 0)
			Info.keyPressedInfo(k == K_OK ? K_LEFTSOFT : k);
		else if (Menu.menuCmdList.size() > 0)
			Menu.keyPressedCmd(k);
		else if (state == 2) {
			if (k == K_LEFTSOFT || k == K_RIGHTSOFT) {
				// menu.ms is queued only when no global script is queued, so repeated soft-key
				// presses do not stack it.
				if (vScript.size() == 0)
					script_loadScript("/menu.ms");
			} else
				GamePlays.keyPressed(k);
		}
	}

	void keyUp(int k) {
		// Releases ignore lockTime, so the flags are always cleared.
		if (state == 2)
			GamePlays.keyReleased(k);
		setKey(k, false);
	}

	static void setKey(int k, boolean down) {
		// The arrow keys and the digit keys 2, 8, 4, 6 and 5 set the same flags.
		switch (k) {
		case K_UP:
		case K_2:
			kUP = down;
			break;
		case K_DOWN:
		case K_8:
			kDOWN = down;
			break;
		case K_LEFT:
		case K_4:
			kLEFT = down;
			break;
		case K_RIGHT:
		case K_6:
			kRIGHT = down;
			break;
		case K_OK:
		case K_5:
			kOK = down;
			break;
		}
	}

	public static boolean isKeyWay() {
		return kUP || kDOWN || kLEFT || kRIGHT;
	}

	public static void releaseWay() {
		kUP = kDOWN = kLEFT = kRIGHT = kOK = false;
	}

	protected void pointerPressed(int px, int py) {
		hide = false;
		// Touches use the same priority as keys, but without the lockTime check or SoftMessage.
		if (Message.msgList.size() > 0)
			Message.pointerPressed(px, py);
		else if (Info.infoList.size() > 0)
			Info.pointerPressed(px, py);
		else if (Menu.menuCmdList.size() > 0) {
			Menu m = Menu.getMenu();
			if (m.play == null) {
				// a text menu: the touched row is chosen
				int row = (py - m.menuDrawY) / m.menuSpaceH;
				// For example, menuDrawY 100, menuSpaceH 20 and py 145 give row 2. py 90 also
				// gives row 0, because integer division truncates toward zero, hence the py >=
				// menuDrawY test.
				if (py >= m.menuDrawY && row < m.showMax && px >= m.menuDrawX && px < m.menuDrawX + m.menuDrawW) {
					// row counts from the first item shown.
					m.setIndex(m.startItem + row);
					menuMessage(m, m.index);
				}
			} else
				Menu.pointMenuList(px, py);
		} else if (state == 2) {
			GameUI.pointerPressed(px, py);
			GamePlays.pointerPressed(px, py);
		}
	}

	protected void pointerDragged(int px, int py) {
		if (Info.infoList.size() > 0)
			Info.pointerDragged(px, py);
		else if (state == 2)
			GamePlays.pointerDragged(px, py);
	}

	protected void pointerReleased(int px, int py) {
		if (state == 2)
			GamePlays.pointerReleased(px, py);
	}

	/** The choice of a text menu that command 232 opened: stored in its variable. */
	public void menuMessage(Menu menu, int index) {
		// The menu closes before the choice is stored, and script_state 0 then lets the waiting
		// global script go on.
		Menu.delMenuID(Menu.menuCmdList.indexOf(menu));
		if (menuVar != null)
			setVar(menuVar, index);
		// Cleared so that a later menu not opened by 232 stores nothing.
		menuVar = null;
		script_state = 0;
	}

	// ------------------------------------------------------------------ utilities

	public static int abs(int v) {
		// Integer.MIN_VALUE comes back unchanged, as its negation overflows.
		return v < 0 ? -v : v;
	}

	public static int getMax(int a, int b) {
		return a > b ? a : b;
	}

	public static int getMin(int a, int b) {
		return a < b ? a : b;
	}

	/** In [min, max). */
	public static int getRandom(int min, int max) {
		return MyUtil.getRandom(min, max);
	}

	/** b percent of a. */
	public static int getNumCent(int a, int b) {
		// Multiplies first; for example, getNumCent(250, 40) = 100, and the result truncates
		// toward zero.
		return a * b / 100;
	}

	/** value out of max, mapped onto 0..scale. */
	public static int getLoadIndex(int value, int max, int scale) {
		// For example, value 3, max 4, scale 100 give 75.
		return max <= 0 ? 0 : value * scale / max;
	}

	/** MyUtil.INTEGERERROR when s is not a number. */
	public static int toInt(String s) {
		return MyUtil.toInt(s);
	}

	public static void println(String s) {
		System.out.println(s);
	}

	public static void gc() {
		System.gc();
	}

	/** Splits on separator; null for null. */
	public static String[] getStrings(String s, char separator) {
		if (s == null)
			return null;
		Vector v = new Vector();
		int start = 0;
		// i runs up to the length so that the last part is added. "a,,b" gives "a", "", "b", and
		// "" gives one empty string.
		for (int i = 0; i <= s.length(); i++) {
			if (i == s.length() || s.charAt(i) == separator) {
				v.addElement(s.substring(start, i));
				start = i + 1;
			}
		}
		String[] ts = new String[v.size()];
		v.copyInto(ts);
		return ts;
	}

	/** Wraps into lines no wider than width pixels; every character of s is kept. */
	public static String[] getStrings(String s, int width) {
		Vector v = new Vector();
		int start = 0, w = 0;
		for (int i = 0; i < s.length(); i++) {
			int cw = charWidth(s.charAt(i));
			// i > start puts at least one character on each line, so a character wider than width
			// still gets its own line. For example, width 20 with 8 px characters fits two a line.
			if (w + cw > width && i > start) {
				v.addElement(s.substring(start, i));
				start = i;
				w = 0;
			}
			w += cw;
		}
		// The rest is always added, so "" yields one empty line.
		v.addElement(s.substring(start));
		String[] ts = new String[v.size()];
		v.copyInto(ts);
		return ts;
	}

	/** Splits on separator, then wraps each part to width. */
	public static String[] getStrings(String s, int width, char separator) {
		String[] parts = getStrings(s, separator);
		Vector v = new Vector();
		for (int i = 0; i < parts.length; i++) {
			String[] lines = getStrings(parts[i], width);
			for (int j = 0; j < lines.length; j++)
				v.addElement(lines[j]);
		}
		String[] ts = new String[v.size()];
		v.copyInto(ts);
		return ts;
	}

	/** s without any c. */
	public static String sayReset(String s, char c) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) != c)
				sb.append(s.charAt(i));
		return sb.toString();
	}

	public static boolean collision(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return MyUtil.collision(x1, y1, w1, h1, x2, y2, w2, h2);
	}

	/** The centre of the overlap, or null when the rectangles do not overlap. */
	public static Point collisionPoint(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		if (!collision(x1, y1, w1, h1, x2, y2, w2, h2))
			return null;
		// For example, (0,0,10,10) and (5,5,10,10) overlap from 5 to 10, and the centre is (7,7).
		int l = getMax(x1, x2), t = getMax(y1, y2);
		return new Point((l + getMin(x1 + w1, x2 + w2)) / 2, (t + getMin(y1 + h1, y2 + h2)) / 2);
	}

	public static void showMessage(String text) {
		SoftMessage.addMessage(text);
	}

	/** Play time: 0 hours, 1 minutes, 2 seconds of the current minute. */
	public static int getGamePlayTime(int type) {
		// For example, 3725 s gives 1 hour, 2 minutes and 5 seconds.
		long s = (System.currentTimeMillis() - startTime) / 1000;
		switch (type) {
		case 0:
			return (int) (s / 3600);
		case 1:
			return (int) (s / 60 % 60);
		default:
			return (int) (s % 60);
		}
	}

	// ------------------------------------------------------------------ text and drawing

	public static int stringWidth(String s) {
		return font.stringWidth(s);
	}

	public static int charWidth(char c) {
		return font.charWidth(c);
	}

	public static void drawChar(Graphics g, char c, int x, int y, int anchor) {
		g.drawChar(c, x, y, anchor);
	}

	public static void drawString(Graphics g, String s, int x, int y, int anchor) {
		g.drawString(s, x, y, anchor);
	}

	/** Text in color with a one-pixel edge in edgeColor. */
	public static void drawStringRect(Graphics g, String s, int x, int y, int color, int edgeColor) {
		g.setColor(edgeColor);
		// The four offset copies form the edge, and the text is drawn last over them.
		g.drawString(s, x - 1, y, 0);
		g.drawString(s, x + 1, y, 0);
		g.drawString(s, x, y - 1, 0);
		g.drawString(s, x, y + 1, 0);
		g.setColor(color);
		g.drawString(s, x, y, 0);
	}

	/** A panel: dark ground and a blue frame. */
	public static void drawRect(Graphics g, int x, int y, int w, int h) {
		g.setColor(COLOR_FONTBG);
		g.fillRect(x, y, w, h);
		g.setColor(COLOR_MENURECT);
		// MIDP drawRect covers w+1 by h+1 pixels, so the frame uses w-1 and h-1 to stay inside the
		// fill.
		g.drawRect(x, y, w - 1, h - 1);
	}

	/** A framed box: type 0 the focus bar, any other type a panel. */
	public static void drawImageRect(Graphics g, int x, int y, int w, int h, int type) {
		g.setColor(type == 0 ? COLOR_MENUSEL : COLOR_FONTBG);
		g.fillRect(x, y, w, h);
		g.setColor(type == 0 ? COLOR_MENUSELR : COLOR_MENURECT);
		g.drawRect(x, y, w - 1, h - 1);
	}

	/** Icon iconID of /icon0.act (goods) or /icon1.act (skills). */
	public static void drawIcon(Graphics g, int type, int iconID, int x, int y) {
		// Each icon sheet loads on first use; type must be 0 or 1.
		if (icons[type] == null)
			icons[type] = new Animation("/icon" + type + ".act");
		icons[type].drawModule(g, x, y, iconID, 0);
	}

	public static void drawImageNum(Graphics g, String digits, int x, int y, int imageIndex) {
		drawImageNum(g, digits, x, y, imageIndex, 0);
	}

	/**
	 * Digits from the digit strip num1..num4 (imageIndex 0..3); mode 0 starts at x, 1 centres on x, 2
	 * ends at x. Without the strip the digits are drawn as text.
	 */
	public static void drawImageNum(Graphics g, String digits, int x, int y, int imageIndex, int mode) {
		Image[] imgs = { num1, num2, num3, num4 };
		int[] ws = { num1W, num2W, num3W, num4W };
		Image img = imgs[imageIndex];
		// Without a set width, a digit is a tenth of the strip; for example, an 80 px strip gives
		// 8 px digits.
		int w = img == null ? stringWidth("0") : ws[imageIndex] > 0 ? ws[imageIndex] : img.getWidth() / 10;
		// For example, 3 digits of 8 px move x left by 12 for mode 1 and by 24 for mode 2.
		x -= digits.length() * w * mode / 2;
		for (int i = 0; i < digits.length(); i++) {
			char c = digits.charAt(i);
			// Characters other than digits, such as '-', are drawn as text.
			if (img == null || c < '0' || c > '9')
				g.drawChar(c, x + i * w, y, 0);
			else
				g.drawRegion(img, (c - '0') * w, 0, w, img.getHeight(), 0, x + i * w, y, 0);
		}
	}

	/** The w x h region of img at destX, destY, with the MIDP transform 0..7. */
	public static void drawRegion(Graphics g, Image img, int srcX, int srcY, int w, int h, int destX, int destY,
			int transform, boolean clip) {
		// Nothing is drawn for a null image or an empty region.
		if (img != null && w > 0 && h > 0)
			g.drawRegion(img, srcX, srcY, w, h, transform, destX, destY, 0);
	}

	/** The same, clipped to a rectangle when one is given. */
	public static void drawRegion(Graphics g, Image img, int srcX, int srcY, int w, int h, int destX, int destY,
			int transform, Rection clip) {
		if (clip != null)
			g.setClip(clip.x, clip.y, clip.w, clip.h);
		drawRegion(g, img, srcX, srcY, w, h, destX, destY, transform, true);
		// The clip goes back to the whole game screen, not to the clip set before.
		if (clip != null)
			resetClip(g);
	}

	public static void resetClip(Graphics g) {
		g.setClip(0, 0, gameWidth, gameHeight);
	}

	/** True for the transforms that keep width and height (0..3). */
	public static boolean transWH(int transform) {
		// Transforms 4..7 turn the image by 90 degrees and swap width and height.
		return transform < 4;
	}

	// ------------------------------------------------------------------ loading

	/** Bytes of a resource: from the loaded FilePack when it holds it, else from the assets. */
	public static byte[] loadRes(String path) {
		// A pack file takes precedence over an asset of the same path.
		if (FilePack.ins != null) {
			byte[] b = FilePack.ins.getFile(path);
			if (b != null)
				return b;
		}
		// Any read error yields null, just like a missing file.
		try (InputStream in = KDevice.getResourceAsStream(path)) {
			return in == null ? null : in.readAllBytes();
		} catch (Exception e) {
			return null;
		}
	}

	public static Image loadImageRes(String path) {
		byte[] b = loadRes(path);
		return b == null ? null : Image.createImage(b, 0, b.length);
	}

	public static Image loadStaticImage(String path, int type) {
		return picLoadImg.loadImagePic(path);
	}

	public static ActData loadStaticData(String path, int type) {
		// A missing file is not cached, so it is looked up again on the next call.
		ActData ad = (ActData) dataCache.get(path);
		if (ad == null) {
			byte[] b = loadRes(path);
			if (b == null)
				return null;
			ad = new ActData(b, path);
			dataCache.put(path, ad);
		}
		return ad;
	}

	/** Script lines, trimmed, without empty and // lines; null when the file is missing. */
	public static String[] loadStaticScript(String path) {
		String[] s = (String[]) scriptCache.get(path);
		if (s == null) {
			String txt = loadTxtFile(path);
			if (txt == null)
				return null;
			Vector v = new Vector();
			String[] lines = getStrings(txt, '\n');
			for (int i = 0; i < lines.length; i++) {
				String l = lines[i].trim();
				// Lines shorter than 3 characters are dropped, since each command starts with a
				// 3-digit id.
				if (l.length() >= 3 && !l.startsWith("//"))
					v.addElement(l);
			}
			s = new String[v.size()];
			v.copyInto(s);
			// Every caller of this path gets the same cached array.
			scriptCache.put(path, s);
		}
		return s;
	}

	public static void initStaticScript(String name) {
		// For example, SCRIPT_PATH "/s" and name "a" load "/s/a.ms".
		loadStaticScript(SCRIPT_PATH + "/" + name + ".ms");
	}

	public static void initPic(String picName, int type) {
		loadStaticData(IMAGE_PATH_ROLE + "/" + picName + ".act", type);
		loadStaticImage(IMAGE_PATH_ROLE + "/" + picName + ".png", type);
	}

	public static String loadTxtFile(String path) {
		byte[] b = loadRes(path);
		try {
			return b == null ? null : new String(b, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/** Fills the columns from rows of separator-separated cells, one row a line. */
	public static void loadIniInfo(String text, String[] col0, String[] col1, String[] col2, String[] col3,
			char separator) {
		String[][] cols = { col0, col1, col2, col3 };
		String[] rows = getStrings(text.trim(), '\n');
		// col0 must be non-null and limits the number of rows; null columns are skipped and cells
		// beyond the fourth are ignored.
		for (int r = 0; r < rows.length && r < col0.length; r++) {
			String[] cells = getStrings(rows[r].trim(), separator);
			for (int c = 0; c < cols.length && c < cells.length; c++)
				if (cols[c] != null)
					cols[c][r] = cells[c];
		}
	}

	// ------------------------------------------------------------------ scripts
	//
	// A script is one command a line: a 3-digit id, then parameters separated by ',' from
	// character 3 on (parameter 1 is the first). "200 N" starts the section that startScript(N)
	// runs; a section ends at the next 200 or the file's end. An int parameter is terms joined by
	// + - * / (left to right); a term is a number, a variable (global, 0 until set) or @name, a
	// value of the game. A condition is two of them joined by == != >= <= > or <.
	//
	// 003 row,x,y        an NPC of data row row at x,y (new Plays(row))
	// 057 (13 params)    a scripted sprite (script_addNpc2)
	// 117 pic,act,x,y,type,id,/s.ms,hit,dod,frame,touch   a UI sprite of pic.act (GameUI.addGameUI)
	// 200 N              section for state N
	// 201                stop this script (Plays.scriptStop)
	// 202 n              wait n frames
	// 203 cond / 204 / 205   if / else / end if
	// 206 var,int        set a variable
	// 207 cond           wait until cond holds
	// 208 N              go to section N
	// 210 /f.ms          queue a global script (script_loadScript)
	// 220 cmd,int,text   a card game command (DDZApp.runCommand)
	// 221 n              Win.state = n; 5 (loading) shows one of the tips
	// 236 text           a loading tip (LoadTxt.addTxt)
	// 222 k              the player's key k (K_ codes)
	// 223 name           play a sound (SplitCard.playSound)
	// 230 id,dx,dy,cmd,act   move, show (0), hide (1) or delete (-1) a UI sprite (GameUI.setGameUI)
	// 231 script,pic,x,y open a scripted menu; a touch on its item N runs its section 5
	// 232 var,a+b+c      a text menu; the chosen index goes to var, the global script waits
	// 233 int            move the menu focus to item int (Menu.pointLocalUpdata)
	// 234 text           the menu's top text; "&H" opens the help box (Menu.setMenuTopTxt)
	// 235 n              show action n of the owner's picture (a menu's page)
	// 239 n              close menu n, -1 all (Menu.delMenuID)
	// 240 text           a short notice (SoftMessage)
	// 241 text           a dialog; the global script waits until it is closed (Message)
	// 242 text           a line in the corner for a while (MinMessage)
	// 260                exit (XMidlet.exit)
	// 261 key            open the link of application property key (XMidlet.openURL)
	// 270                buy by SMS (SMS.setScreen); @paid tells the answer

	/** Runs p's script until it waits or its section ends. */
	public void npcScriptRun(Plays p) {
		if (p.scriptList == null || p.scriptState != Animation.SCRIPT_RUN)
			return;
		if (p.scriptWait > 0) {
			p.scriptWait--;
			return;
		}
		// At most 500 commands per call, so a script that never waits cannot hang the frame.
		for (int n = 0; n < 500 && p.scriptState == Animation.SCRIPT_RUN; n++) {
			if (p.scriptPoint == 0) {
				// scriptPoint 0 means not started, so the section spriteState is searched and
				// execution begins on the line after its 200. Without such a section the script
				// waits.
				p.scriptPoint = findSection(p.scriptList, p.spriteState) + 1;
				if (p.scriptPoint == 0) {
					p.scriptState = Animation.SCRIPT_WAIT;
					return;
				}
			}
			// The next 200 or the end of the list finishes the section; scriptPoint 0 makes the
			// next start search again.
			if (p.scriptPoint >= p.scriptList.length || getId(p.scriptList[p.scriptPoint]) == 200) {
				p.scriptState = Animation.SCRIPT_WAIT;
				p.scriptPoint = 0;
				return;
			}
			// scriptPoint moves on before the command runs, which is why 207 steps back by one to
			// retry.
			if (!runCommand(p, p.scriptList[p.scriptPoint++]))
				return;
		}
	}

	static int getId(String command) {
		// The id is the first three characters; a non-numeric id matches no command.
		return toInt(command.substring(0, 3));
	}

	static int findSection(String[] list, int state) {
		for (int i = 0; i < list.length; i++)
			if (getId(list[i]) == 200 && toInt(getStringParam(list[i], 1)) == state)
				return i;
		return -1;
	}

	/** Skips to after the matching else (when elseToo) or end if. */
	static void skipIf(Plays p, boolean elseToo) {
		// depth counts nested 203s, so only the else or end if of this if stops the skip. A nested
		// 205 only lowers depth.
		int depth = 0;
		while (p.scriptPoint < p.scriptList.length) {
			int id = getId(p.scriptList[p.scriptPoint++]);
			if (id == 203)
				depth++;
			else if (id == 205 && depth-- == 0)
				return;
			else if (id == 204 && depth == 0 && elseToo)
				return;
		}
	}

	/** One command; false when the script waits. */
	boolean runCommand(Plays p, String c) {
		switch (getId(c)) {
		case 3: {
			Plays npc = new Plays(getIntParam(c, 1, p));
			npc.mapx = getIntParam(c, 2, p);
			npc.mapy = getIntParam(c, 3, p);
			spriteAddElement(npc);
			break;
		}
		case 57:
			script_addNpc2(getStringParam(c, 1), getIntParam(c, 2, p), getIntParam(c, 3, p), getIntParam(c, 4, p),
					getStringParam(c, 5), getStringParam(c, 6), getIntParam(c, 7, p), getIntParam(c, 8, p),
					getIntParam(c, 9, p), getIntParam(c, 10, p), getStringParam(c, 11), getIntParam(c, 12, p),
					getIntParam(c, 13, p));
			break;
		case 117:
			GameUI.addGameUI("/" + getStringParam(c, 1) + ".act", getIntParam(c, 2, p), getIntParam(c, 3, p), getIntParam(c, 4, p),
					getIntParam(c, 5, p), getIntParam(c, 6, p), getStringParam(c, 7), getIntParam(c, 8, p),
					getIntParam(c, 9, p), getIntParam(c, 10, p), getIntParam(c, 11, p));
			break;
		case 201:
			p.scriptStop();
			return false;
		case 202:
			p.scriptWait = getIntParam(c, 1, p);
			return false;
		case 203:
			// A false condition jumps past the else, so the else branch runs, or past the end if
			// when there is no else.
			if (!getIF(c, p))
				skipIf(p, true);
			break;
		case 204:
			// Reaching the else means the if branch ran, so the rest up to the end if is skipped.
			skipIf(p, false);
			break;
		case 206:
			setVar(getStringParam(c, 1), getIntParam(c, 2, p));
			break;
		case 207:
			if (!getIF(c, p)) {
				// Steps back, so the same condition is tested again on the next frame.
				p.scriptPoint--;
				return false;
			}
			break;
		case 208:
			p.startScript(getIntParam(c, 1, p), true);
			break;
		case 210:
			script_loadScript(getStringParam(c, 1));
			break;
		case 220:
			DDZApp.runCommand(getStringParam(c, 1), getIntParam(c, 2, p), getStringParam(c, 3));
			break;
		case 221:
			state = getIntParam(c, 1, p);
			if (state == 5 && LoadTxt.LoadTxtList.size() > 0)
				LoadTxt.resetTxt();
			break;
		case 222: {
			int k = getIntParam(c, 1, p);
			// A simulated key goes down and up in the same frame and is routed like a real one,
			// lockTime included.
			keyDown(k);
			keyUp(k);
			break;
		}
		case 223:
			SplitCard.playSound(getStringParam(c, 1));
			break;
		case 230:
			GameUI.setGameUI(getIntParam(c, 1, p), getIntParam(c, 2, p), getIntParam(c, 3, p), getIntParam(c, 4, p),
					getIntParam(c, 5, p));
			break;
		case 231: {
			Menu m = new Menu(getStringParam(c, 1), getStringParam(c, 2), getIntParam(c, 3, p), getIntParam(c, 4, p));
			m.setTouchFrameID(-1, Menu.TOUCHTYPE_NORMAL, 5);
			Menu.addMenu(m);
			break;
		}
		case 232: {
			Menu m = new Menu(0, 0, null, getStrings(getStringParam(c, 2), '+'), 0);
			m.setShowBack(4, 1);
			Menu.addMenu(m);
			menuVar = getStringParam(c, 1);
			// script_state holds the global queue until menuMessage clears it.
			script_state = 1;
			return false;
		}
		case 233:
			if (p.menu != null) {
				p.menu.pointLocalUpdata(getIntParam(c, 1, p));
				p.menu.index = p.menu.pointID;
			}
			break;
		case 234:
			Menu.setMenuTopTxt(0, getStringParam(c, 1), -1, -1, true, 0, 0);
			break;
		case 235:
			p.setAction(getIntParam(c, 1, p));
			break;
		case 236:
			LoadTxt.addTxt(getStringParam(c, 1));
			break;
		case 239:
			Menu.delMenuID(getIntParam(c, 1, p));
			break;
		case 240:
			SoftMessage.addMessage(getStringParam(c, 1));
			break;
		case 241: {
			Message m = new Message();
			m.txt = getStringParam(c, 1);
			// The wrap width is the screen width less two character widths.
			m.dialogStr = getStrings(m.txt, gameWidth - fontW * 2);
			m.dialogTimeMax = -1;
			m.diaSpeed = 2;
			Message.msgList.addElement(m);
			// script_state holds the global queue until it is reset.
			script_state = 1;
			return false;
		}
		case 242:
			MinMessage.addMessage(getStringParam(c, 1));
			break;
		case 260:
			XMidlet.instance.exit();
			return false;
		case 261:
			XMidlet.instance.openURL(Device.getAppProperty(getStringParam(c, 1)));
			break;
		case 270:
			SMS.setScreen();
			break;
		}
		// false also when a command has changed the script's state, for example through
		// startScript.
		return p.scriptState == Animation.SCRIPT_RUN;
	}

	/** Parameter index (from 1) of a command, trimmed; "" when there is none. */
	public static String getStringParam(String command, int index) {
		// For example, "206 hp,5+2" gives "hp" and "5+2". A comma inside text always splits the
		// parameter.
		String[] ps = getStrings(command.substring(3), ',');
		return index - 1 < ps.length ? ps[index - 1].trim() : "";
	}

	public static int getIntParam(String command, int index, Plays npc) {
		return eval(getStringParam(command, index), npc);
	}

	static int eval(String e, Plays npc) {
		int value = 0, start = 0;
		char op = '+';
		for (int i = 0; i <= e.length(); i++) {
			char ch = i < e.length() ? e.charAt(i) : 0;
			// i > start keeps a sign at the start of a term as part of that term.
			if (i == e.length() || ("+-*/".indexOf(ch) != -1 && i > start)) {
				int t = term(e.substring(start, i).trim(), npc);
				// Left to right with no precedence: "2+3*4" is 20. Division truncates, and
				// division by zero gives 0.
				value = op == '+' ? value + t : op == '-' ? value - t : op == '*' ? value * t : t == 0 ? 0 : value / t;
				op = ch;
				start = i + 1;
			}
		}
		return value;
	}

	static int term(String t, Plays npc) {
		// Numbers are tried first; an unknown name is 0.
		int v = toInt(t);
		if (v != MyUtil.INTEGERERROR)
			return v;
		if (t.startsWith("@"))
			return getGameValue(t.substring(1), npc);
		for (int i = 0; i < vars.size(); i++) {
			Var var = (Var) vars.elementAt(i);
			if (var.name.equals(t))
				return var.value;
		}
		return 0;
	}

	static void setVar(String name, int value) {
		for (int i = 0; i < vars.size(); i++) {
			Var var = (Var) vars.elementAt(i);
			if (var.name.equals(name)) {
				var.oldValue = var.value;
				var.value = value;
				return;
			}
		}
		Var var = new Var();
		var.name = name;
		var.value = value;
		vars.addElement(var);
	}

	/** The game values that scripts read as @name. */
	static int getGameValue(String name, Plays npc) {
		switch (name) {
		case "menuIndex":
			return npc != null && npc.menu != null ? npc.menu.index : 0;
		case "startCard":
			return Card.startCard ? 1 : 0;
		case "oneBossID":
			return Card.oneBossID;
		case "okPlayReatk":
			return GamePlays.okPlayReatk;
		case "win":
			return GamePlays.getPlays(0).win ? 1 : 0;
		case "spring":
			return GamePlays.bossSpring + GamePlays.npcSpring;
		case "saveCard":
			return GamePlays.saveCard;
		case "autoPlay":
			return GamePlays.autoPlay;
		case "oderMode":
			return GamePlays.oderMode;
		case "paid":
			return SMS.getSendOK() ? 1 : 0;
		case "screenW":
			return gameWidth;
		case "screenH":
			return gameHeight;
		}
		return 0;
	}

	/**
	 * The two-character operators come first, so ">=" is not read as ">".
	 */
	static final String[] OPS = { "==", "!=", ">=", "<=", ">", "<" };

	/** Index of the comparison in s, or -1 when s is no condition. */
	public static int getOpIndex(String s) {
		// The first of = ! < > marks where the operator begins.
		for (int i = 0; i < s.length(); i++)
			if ("=!<>".indexOf(s.charAt(i)) != -1)
				return i;
		return -1;
	}

	/** The condition in parameter 1. */
	public static boolean getIF(String command, Plays npc) {
		String s = getStringParam(command, 1);
		int i = getOpIndex(s);
		// Without an operator, the condition is true when the value is nonzero.
		if (i == -1)
			return eval(s, npc) != 0;
		for (int o = 0; o < OPS.length; o++) {
			if (s.startsWith(OPS[o], i)) {
				int a = eval(s.substring(0, i), npc), b = eval(s.substring(i + OPS[o].length()), npc);
				switch (o) {
				case 0:
					return a == b;
				case 1:
					return a != b;
				case 2:
					return a >= b;
				case 3:
					return a <= b;
				case 4:
					return a > b;
				default:
					return a < b;
				}
			}
		}
		// A lone '=' or '!' matches no operator, so the condition is false.
		return false;
	}

	/** Queues a script of SCRIPT_PATH with a full path; it runs after those queued before it. */
	public static void loadScript(String path) {
		String[] s = loadStaticScript(path);
		if (s == null)
			return;
		Plays p = new Plays();
		p.npcType = 12;
		p.sprName = path;
		p.scriptList = s;
		// Section 0 runs first.
		p.startScript(0);
		vScript.addElement(p);
	}

	public static void script_loadScript(String path) {
		// path is relative to SCRIPT_PATH, as in "/menu.ms".
		loadScript(SCRIPT_PATH + path);
	}

	/** A sprite of picture pic with script script, at x,y, on layer p4, removed by its id. */
	public static void script_addNpc2(String name, int x, int y, int p4, String pic, String script, int p7, int id,
			int p9, int p10, String p11, int p12, int p13) {
		Plays p = new Plays(pic, script);
		p.npcType = 12;
		p.npcName = name;
		p.npcID = id;
		p.mapx = x;
		p.mapy = y;
		// Values outside -128..127 wrap when cast to byte.
		p.layer = (byte) p4;
		if (p.scriptList != null)
			p.startScript(0);
		spriteAddElement(p);
	}

	public static void script_delNpc(int id, int type) {
		// Walks backwards, so a removal does not shift elements not yet visited; every match is
		// removed.
		for (int i = vSprite.size() - 1; i >= 0; i--) {
			Object o = vSprite.elementAt(i);
			if (o instanceof Plays && ((Plays) o).npcID == id)
				vSprite.removeElementAt(i);
		}
	}

	/** The camera follows the player to its new place. */
	public void script_setNpcLocal(int mapx, int mapy) {
		// The player is centred, with the camera held inside the map. For example, screen 240 and
		// map 480: mapx 100 gives x 0, and mapx 400 gives -240. A map narrower than the screen
		// stays at x 0.
		x = getMin(0, getMax(gameWidth - mapWidthPx, gameWidth / 2 - mapx));
		y = getMin(0, getMax(gameHeight - mapHeightPx, gameHeight / 2 - mapy));
	}

	public void script_setScreenLocal(int mapx, int mapy, int oldx, int oldy) {
		script_setScreenLocal(mapx, mapy, oldx, oldy, false);
	}

	/** The screen follows a player moved from oldx, oldy; with coll a blocked move is undone. */
	public void script_setScreenLocal(int mapx, int mapy, int oldx, int oldy, boolean coll) {
		// The check applies only with coll, and it moves both the role and the camera target back.
		if (coll && role != null && !inMap(mapx, mapy)) {
			role.mapx = oldx;
			role.mapy = oldy;
			mapx = oldx;
			mapy = oldy;
		}
		script_setNpcLocal(mapx, mapy);
	}

	// ------------------------------------------------------------------ sprites

	public static void spriteAddElement(Animation sprite) {
		vSprite.addElement(sprite);
	}

	/** The sprite of data row id, or null. */
	public static Plays getSprite(int id) {
		for (int i = 0; i < vSprite.size(); i++) {
			Object o = vSprite.elementAt(i);
			if (o instanceof Plays && ((Plays) o).npcID == id)
				return (Plays) o;
		}
		return null;
	}

	public static boolean isSpriteAtScreen(Plays p) {
		int sx = p.mapx + x, sy = p.mapy + y;
		// Only the anchor point is tested, not the sprite's size.
		return sx >= 0 && sx < gameWidth && sy >= 0 && sy < gameHeight;
	}

	static boolean inMap(int mx, int my) {
		// mapWidthPx 0 or less means no map, and every point counts as inside; the right and
		// bottom edges are exclusive.
		return mapWidthPx <= 0 || mx >= 0 && my >= 0 && mx < mapWidthPx && my < mapHeightPx;
	}

	public static boolean checkNpcMove(Plays p, int dir) {
		return checkNpcMove(p, dir, p.speed);
	}

	public static boolean checkNpcMove(Plays p, int dir, int step) {
		return checkNpcMove(p.mapx, p.mapy, step, dir);
	}

	/** Whether a step in dir (0 +y, 1 -y, 2 +x, 3 -x) stays on the map; always without a map. */
	public static boolean checkNpcMove(int mx, int my, int step, int dir) {
		switch (dir) {
		case 0:
			return inMap(mx, my + step);
		case 1:
			return inMap(mx, my - step);
		case 2:
			return inMap(mx + step, my);
		default:
			return inMap(mx - step, my);
		}
	}

	/** Moves the player by its speed (0 down, 1 up, 2 right, 3 left); flag moves past blocks. */
	public void moveMapAndRole(Plays player, int dir, boolean flag) {
		if (flag || checkNpcMove(player, dir, player.speed)) {
			player.mapx += dir == 2 ? player.speed : dir == 3 ? -player.speed : 0;
			player.mapy += dir == 0 ? player.speed : dir == 1 ? -player.speed : 0;
		}
		// The camera updates even when the move was blocked.
		script_setNpcLocal(player.mapx, player.mapy);
	}

	/** Type 0 a damage number, type 1 marker effect of spriteEffect[mode]; it rises for 15 frames. */
	public static void addAttackNum(int type, int x, int y, int value, int effect, int mode) {
		attackNums.addElement(new int[] { type, x, y, value, effect, mode, 15 });
	}

	static void drawAttackNum(Graphics g) {
		for (int i = 0; i < attackNums.size(); i++) {
			int[] n = (int[]) attackNums.elementAt(i);
			// Rises 2 px a frame, from 0 up to 28 px above its start, and moves with the camera.
			int dx = n[1] + x, dy = n[2] + y - (15 - n[6]) * 2;
			if (n[0] == 0)
				drawImageNum(g, String.valueOf(n[3]), dx, dy, 1, 1);
			else if (spriteEffect[n[5]] != null)
				spriteEffect[n[5]].drawAnimation(g, dx, dy, n[4], 0);
			// Counted down after drawing; i-- keeps the next entry from being skipped after a
			// removal.
			if (--n[6] <= 0)
				attackNums.removeElementAt(i--);
		}
	}

	/** Damage to the player: attack less defence, at least 1. */
	public static int getAttack1(int attack, int defence) {
		// For example, attack 30 against defence 40 gives 1.
		return getMax(1, attack - defence);
	}

	/** Damage to an NPC: attack reduced by defence percent-wise, at least 1. */
	public static int getAttack2(int attack, int defence) {
		// For example, attack 100 and defence 25 give 80; negative defence counts as 0.
		return getMax(1, attack * 100 / (100 + getMax(0, defence)));
	}

	/** Rage, up to 100. */
	public static void powerGet(int n) {
		// Capped at 100; a negative n lowers rage with no floor.
		power = getMin(100, power + n);
	}

	/** Shakes the screen for a frames by b pixels. */
	public static void screenShake(int a, int b) {
		shakeTime = a;
		shakePower = b;
	}

	public static boolean isRoleAttack() {
		return state == 2 && role != null && !role.isDead && role.isAttack();
	}

	public void killNpc(Plays p) {
		Achieve.killNpc++;
		// npcNum never goes below 0 here.
		if (npcNum > 0)
			npcNum--;
	}

	/** Uses the first goods that restore hp (kind 0) or mp (kind 1). */
	public void amdUseGood(int kind) {
		// The first match in vGoods order is used, and nothing happens when none matches.
		for (int i = 0; i < vGoods.size(); i++) {
			Arm a = (Arm) vGoods.elementAt(i);
			if (kind == 0 ? a.hp > 0 : a.mp > 0) {
				Arm.useGoods(role, a);
				return;
			}
		}
	}
}
