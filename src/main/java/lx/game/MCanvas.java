/*
 * A full-screen MIDP canvas that records the screen size, snaps the height to a few fixed values
 * and flags some heights as motoDevice. It also holds shared key codes, colours and small-font
 * metrics. transKey turns a raw key code into the class's own K_ codes. Android-build codes go
 * through transAndroidKey. Other devices go through Motorola direction codes, soft-key codes that
 * depend on Device.testDevice, and letter-to-digit tables for two keyboard devices. motoDevice is
 * static and set only in the constructor, so an MCanvas must exist before transKey gives Motorola
 * directions.
 */
package lx.game;

import game.main.GameMain;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MCanvas extends Canvas {
	static final byte UP = 0;

	static final byte DOWN = 1;

	static final byte LEFT = 2;

	static final byte RIGHT = 3;

	/**
	 * Logical key codes that transKey and transAndroidKey return; unknown raw codes pass through
	 * unchanged, so callers compare against these.
	 */
	public static final byte K_UP = 1;

	public static final byte K_DOWN = 2;

	public static final byte K_LEFT = 3;
	
	public static final byte K_RIGHT = 4;

	public static final byte K_OK = 5;
	
	public static final byte K_RIGHTSOFT = 7;
	public static final byte K_LEFTSOFT = 6;
	// 6 下2 上1 左3 右4 确定5

	public static final byte K_0 = 48;

	/**
	 * K_1 to K_9, like K_0, equal the char values '1' to '9', so translated digits and
	 * letter-device digits share one code space.
	 */
	public static final byte K_1 = 49;

	public static final byte K_2 = 50;

	public static final byte K_3 = 51;

	public static final byte K_4 = 52;

	public static final byte K_5 = 53;

	public static final byte K_6 = 54;

	public static final byte K_7 = 55;

	public static final byte K_8 = 56;

	public static final byte K_9 = 57;

	public static final byte K_STAR = '*';

	public static final byte K_SHARP = '#';

	/**
	 * Letter codes for the W958c device: most digits have two letters (the plain constant and its
	 * "2" twin), both mapped to the same digit in transKey.
	 */
	public static final byte W958c_0 = ' ';

	public static final byte W958c_1 = 'e';

	public static final byte W958c_2 = 't';

	public static final byte W958c_3 = 'u';

	public static final byte W958c_4 = 'd';

	public static final byte W958c_5 = 'g';

	public static final byte W958c_6 = 'j';
	
	public static final byte W958c_7 = 'x';

	public static final byte W958c_8 = 'v';

	public static final byte W958c_9 = 'n';

	public static final byte W958c_12 = 'r';

	public static final byte W958c_22 = 'y';

	public static final byte W958c_32 = 'i';

	public static final byte W958c_42 = 'f';

	public static final byte W958c_52 = 'h';

	public static final byte W958c_62 = 'k';

	public static final byte W958c_72 = 'c';

	public static final byte W958c_82 = 'b';

	public static final byte W958c_92 = 'm';

	public static final byte W958c_STAR = -3;

	public static final byte W958c_DIEZ = -4;

	/**
	 * Letter codes for the E62 device, one letter per digit plus star and hash, mapped in
	 * transKey.
	 */
	public static final byte E62_0 = 'm';

	public static final byte E62_1 = 'r';

	public static final byte E62_2 = 't';

	public static final byte E62_3 = 'y';

	public static final byte E62_4 = 'f';

	public static final byte E62_5 = 'g';

	public static final byte E62_6 = 'h';

	public static final byte E62_7 = 'v';

	public static final byte E62_8 = 'b';

	public static final byte E62_9 = 'n';

	public static final byte E62_STAR = 'u';

	public static final byte E62_DIEZ = 'j';

	public static final byte E62_BACK = 11;

	/**
	 * Raw codes accepted by transAndroidKey; ANDROID_RIGHTSOFT has the same value as K_RIGHTSOFT,
	 * so it maps onto itself.
	 */
	public static final byte ANDROID_0 = 77;

	public static final byte ANDROID_1 = 8;

	public static final byte ANDROID_2 = 9;

	public static final byte ANDROID_3 = 10;
	public static final byte ANDROID_4 = 11;

	public static final byte ANDROID_5 = 12;

	public static final byte ANDROID_6 = 13;

	public static final byte ANDROID_7 = 14;

	public static final byte ANDROID_8 = 15;

	public static final byte ANDROID_9 = 16;

	public static final byte ANDROID_STAR = 57;

	public static final byte ANDROID_SHARP = 58;

	public static final byte ANDROID_UP = 19;
	public static final byte ANDROID_DOWN = 20;
	public static final byte ANDROID_LEFT = 21;
	public static final byte ANDROID_RIGHT = 22;
	public static final byte ANDROID_OK = 23;
	public static final byte ANDROID_ENTER = 66;
	public static final byte ANDROID_LEFTSOFT = 45;
	public static final byte ANDROID_RIGHTSOFT = 7;

	/**
	 * Colours are packed as 0xRRGGBB, the form Graphics.setColor(int) takes.
	 */
	static final int COLOR_BREAK = 0;

	static final int COLOR_FONTBG = 0x1a1a39;

	static final int COLOR_FONTFG = 0xaaa987;
	
	static final int COLOR_MENUSEL = 0x063e73;
	static final int COLOR_MENUSELR = 0x1089fd;

	static final int COLOR_MENUBACK = 0xfbeece;

	static final int COLOR_MENUFONT = 0x8bc4f9;
	
	static final int COLOR_MENURECT = 0x2376c4;
	
	static final int COLOR_FONTINDEX = 0x4aefff;
	
	static final int COLOR_BLUE = 0x0050ff;

	static final int COLOR_GREEN = 0x00ff00;

	static final int COLOR_RED = 0xff0000;

	static final int COLOR_N0 = 0xff6c00;

	static final int COLOR_N1 = 0x0cff00;

	static final int COLOR_N2 = 0xfff000;

	static final int COLOR_N3 = 0xfff000;

	static final int COLOR_0 = 0xeaeae7;

	static final int COLOR_1 = 0x91bfc9;

	static final int COLOR_2 = 0x907cbc;

	static final int COLOR_11 = 0xf7ec00;

	static final int COLOR_3 = 0xfe00ef;

	static final int COLOR_4 = 0xfeb000;

	static final int COLOR_5 = 0x77fe1e;

	static final int COLOR_6 = 0xb26bfe;

	static final int COLOR_7 = 0x67d5ed;

	static final int COLOR_8 = 0xae8eab;

	static final int COLOR_9 = 0xd3b9a1;

	static final int COLOR_10 = 0x65cff0;

	static final int COLOR_12 = 0x959595;

	static final int COLOR_A0 = 0xeaeae7;

	static final int COLOR_A4 = 0xff00d2;

	static final int COLOR_A1 = 0x91bfc9;

	static final int COLOR_A2 = 0x907cbc;

	static final int COLOR_A3 = 0xfeb000;

	static final int COLOR_WHITE = 0xffffff;

	static final int COLOR_YELLOW = 0xffff00;

	public static boolean kUP;

	public static boolean kDOWN;

	public static boolean kLEFT;

	public static boolean kRIGHT;

	public static boolean kOK;

	public static boolean kUP_K;

	public static boolean kDOWN_K;

	public static boolean kLEFT_K;

	public static boolean kRIGHT_K;

	public static boolean kOK_K;

	public static boolean kVK0;
	
	/**
	 * Set by the constructor and read statically, so they hold the values from the most recently
	 * built MCanvas.
	 */
	public static int gameWidth;
	public static int gameHeight;
	static boolean motoDevice;
	static Random rnd = new Random();

	public MCanvas() {
		setFullScreenMode(true);
		gameWidth = this.getWidth();
		gameHeight = this.getHeight();
		
		// The order of these checks matters: 176x144 and 128x144 are handled before the 128 to 150
		// band, which would otherwise turn 144 into 149.
		if(gameWidth==176 && gameHeight==144){
			gameHeight=208;
		}
		if(gameHeight==144 && gameWidth==128){
			gameHeight = 160;
		}
		// The upper bound is exclusive, so 208 stays 208, while 170 becomes 204 and 179 becomes
		// 205.
		if (gameHeight == 179) {
			gameHeight = 205;
		} else if (gameHeight > 160 && gameHeight < 208) {
			gameHeight = 204;
		}
		if ((gameHeight > 128) && (gameHeight <= 150)) {
			gameHeight = 149;
		}
		if(gameHeight==127){
			gameHeight=128;
		}
		// Runs after the 127 case, so 127 becomes 128 rather than 116; 100 becomes 116.
		if ((gameHeight < 127)) {
			gameHeight = 116;
		}

		// Only heights produced by the snapping above set the flag. For example, 140 becomes 149
		// and sets it, while 176x144 becomes 208 and leaves it false.
		if ((gameHeight == 204) || (gameHeight == 205)
				|| (gameHeight == 149) || (gameHeight == 116)) {
			motoDevice = true;
		}
		
	}

	protected void paint(Graphics g) {

	}
	
	/**
	 * These static initializers run in textual order, so font must stay above fontW or stringWidth
	 * would be called on null.
	 */
	static Font font = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Width of one CJK glyph in the small system font, used as the cell size. fontH assumes a
	 * square glyph. With fontW 12, fontC is 12 + 3 = 15 and fontWC is 14.
	 */
	static int fontW = font.stringWidth("宽");
	static int fontH = fontW;
	static int fontC = fontW + fontW / 4;
	static int fontWC = fontW+2;
	
	public static int transKey(int value) {
		// Negative codes are folded to positive first, so every case below uses positive values.
		// That is why the W958c star and hash cases negate their constants.
		value = Math.abs(value);

		// runDevice 1 is the Android build
		if (GameMain.runDevice == 1) {
			value = transAndroidKey(value);
		} else {
			if (motoDevice) {
				// Motorola direction key codes
				switch (value) {
				case 1:
					return K_UP;
				case 2:
					return K_LEFT;
				case 5:
					return K_RIGHT;
				case 6:
					return K_DOWN;
				}
			}

			// soft keys and select
			if (!Device.testDevice("E2") && !Device.testDevice("V8")) {
				// Codes 21 and 22 swap between right and left soft depending on the device test,
				// while 10, 11 and 20 map the same in both branches. These returns happen before
				// the letter tables, so E62_BACK (11) comes back as K_LEFTSOFT.
				switch (value) {
				case 10:
				case 21:
					return K_RIGHTSOFT;
				case 11:
				case 22:
					return K_LEFTSOFT;
				case 20:
					return K_OK;
				}
			} else {
				switch (value) {
				case 10:
				case 22:
					return K_RIGHTSOFT;
				case 11:
				case 21:
					return K_LEFTSOFT;
				case 20:
					return K_OK;
				}
			}

			// Letter codes from devices with keyboards are turned into digit characters. The
			// switch cases use the letter values of the E62_ and W958c_ constants, and each
			// constant is a distinct char. The W958c star and hash codes are negative, so their
			// cases take them with the sign dropped.
			if (Device.testDevice("E62")) {
				// Codes with no case, such as plain digits, fall through unchanged. For example,
				// 'm' becomes '0', which equals K_0.
				switch (value) {
				case E62_0:
					value = '0';
					break;
				case E62_1:
					value = '1';
					break;
				case E62_2:
					value = '2';
					break;
				case E62_3:
					value = '3';
					break;
				case E62_4:
					value = '4';
					break;
				case E62_5:
					value = '5';
					break;
				case E62_6:
					value = '6';
					break;
				case E62_7:
					value = '7';
					break;
				case E62_8:
					value = '8';
					break;
				case E62_9:
					value = '9';
					break;
				case E62_DIEZ:
					value = '#';
					break;
				case E62_STAR:
					value = '*';
					break;
				}
			} else if (Device.testDevice("W958c")) {
				// For example, both 'e' and 'r' become '1'. A raw -3 arrives here as 3 and becomes
				// '*'.
				switch (value) {
				case W958c_0:
					value = '0';
					break;
				case W958c_1:
				case W958c_12:
					value = '1';
					break;
				case W958c_2:
				case W958c_22:
					value = '2';
					break;
				case W958c_3:
				case W958c_32:
					value = '3';
					break;
				case W958c_4:
				case W958c_42:
					value = '4';
					break;
				case W958c_5:
				case W958c_52:
					value = '5';
					break;
				case W958c_6:
				case W958c_62:
					value = '6';
					break;
				case W958c_7:
				case W958c_72:
					value = '7';
					break;
				case W958c_8:
				case W958c_82:
					value = '8';
					break;
				case W958c_9:
				case W958c_92:
					value = '9';
					break;
				case -W958c_STAR:
					value = '*';
					break;
				case -W958c_DIEZ:
					value = '#';
					break;
				}
			}
		}

		// Any code not matched above is returned unchanged, sign dropped.
		return value;
	}

	/**
	 * Maps one raw code to a K_ code by a single lookup; both ANDROID_OK and ANDROID_ENTER give
	 * K_OK. Unmatched codes return as given. transKey calls this on the absolute value.
	 */
	static public int transAndroidKey(int value) {
		switch (value) {
		case ANDROID_RIGHTSOFT:
			value = K_RIGHTSOFT;
			break;
		case ANDROID_LEFTSOFT:
			value = K_LEFTSOFT;
			break;
		case ANDROID_1:
			value = K_1;
			break;
		case ANDROID_2:
			value = K_2;
			break;
		case ANDROID_3:
			value = K_3;
			break;
		case ANDROID_4:
			value = K_4;
			break;
		case ANDROID_5:
			value = K_5;
			break;
		case ANDROID_6:
			value = K_6;
			break;
		case ANDROID_7:
			value = K_7;
			break;
		case ANDROID_8:
			value = K_8;
			break;
		case ANDROID_9:
			value = K_9;
			break;
		case ANDROID_0:
			value = K_0;
			break;
		case ANDROID_SHARP:
			value = K_SHARP;
			break;
		case ANDROID_STAR:
			value = K_STAR;
			break;
		case ANDROID_OK:
			value = K_OK;
			break;
		case ANDROID_DOWN:
			value = K_DOWN;
			break;
		case ANDROID_UP:
			value = K_UP;
			break;
		case ANDROID_LEFT:
			value = K_LEFT;
			break;
		case ANDROID_RIGHT:
			value = K_RIGHT;
			break;
		case ANDROID_ENTER:
			value = K_OK;
			break;
		}
		return value;
	}

}
