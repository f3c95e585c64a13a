package lx.game;

import static org.junit.Assert.*;

import java.util.Arrays;

import game.main.GameMain;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The engine's UI that the game uses: text, sprites, UI sprites, menus and key codes. */
@RunWith(GameRunner.class)
public class EngineUITest {
	/**
	 * getRGB fills the array row by row with the image width as the stride.
	 */
	static int[] pixels(Image img) {
		int[] rgb = new int[img.getWidth() * img.getHeight()];
		img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		return rgb;
	}

	@Test
	public void textAndFlippedSprites() {
		GameTest.start();
		ColorFont cf = new ColorFont("甲|乙");
		int h = cf.height;
		cf.setString("丙|丁", 9999);
		assertEquals(h, cf.height); // set again: not the sum of both texts

		Animation a = new Animation("/cursor.act");
		Image passed = Image.createImage(120, 120), stored = Image.createImage(120, 120);
		a.drawAnimation(passed.getGraphics(), 60, 60, 0, 1, 0);
		a.setAction(0, 1);
		a.drawAnimation(stored.getGraphics(), 60, 60, 0, 0, 0);
		assertArrayEquals(pixels(stored), pixels(passed)); // a flip passed in lands where a stored flip does
	}

	@Test
	public void uiSpritesByScript() {
		GameTest.start();
		// The first two lines add two UI entries with the same id, 77, and the last removes by
		// that id.
		ScriptTest.run(0, "200 0", "117 gamemenu,3,10,10,0,77,,0,0,-1,0", "117 gamemenu,3,10,40,0,77,,0,0,-1,0",
				"230 77,0,0,-1,-1");
		assertNull(GameUI.getUIMenu(77)); // both entries of the id are deleted

		Image img = Image.createImage(Win.gameWidth, Win.gameHeight);
		int[] before = pixels(img);
		ScriptTest.run(0, "200 0", "117 gamemenu,3,60,60,-1,78,,0,0,-1,0");
		GameUI.drawMainUI(img.getGraphics());
		assertFalse(Arrays.equals(before, pixels(img))); // the overlay type is drawn
	}

	@Test
	public void textMenusUnderAndOverScriptedMenus() {
		GameTest.start();
		Menu.menuCmdList.removeAllElements();
		Menu text = new Menu(0, 0, null, new String[] { "1", "2", "3", "4", "5", "6" }, 3);
		Menu.addMenu(text);
		Menu.addMenu(new Menu("gmenu", "gamemenu", 0, 0));
		// Deleting id 1 removes the scripted menu added second and leaves the text menu on top.
		Menu.delMenuID(1);
		assertSame(text, Menu.getMenu());
		assertEquals(-1, text.pointerPressed(5, 5)); // a text menu takes no item touch

		// The text menu is scrolled down five times before its rows shrink to two.
		for (int i = 0; i < 5; i++)
			text.keyPressed(2);
		text.updata(new String[] { "a", "b" });
		text.draw(Image.createImage(Win.gameWidth, Win.gameHeight).getGraphics()); // the scrolled rows move back

		Menu.delMenu();
		Menu scripted = new Menu("gmenu", "gamemenu", 0, 0);
		Menu.addMenu(scripted);
		// A sub menu is opened on the scripted menu, so deleting that menu has to drop its sub
		// menu too.
		scripted.setMenuAndMenu(0);
		Menu.delMenu();
		Menu.addMenu(text);
		assertFalse(Menu.isCMenu()); // no sub menu left from the menus deleted

		MenuItem list = new MenuItem();
		list.type = MenuItem.TYPEITEM_10;
		list.scriptValueName = "甲+乙+丙,0,80,menu";
		Image img = Image.createImage(Win.gameWidth, Win.gameHeight);
		list.draw(img.getGraphics(), 0, 0, null);
		// It is drawn twice, but showMax stays 3 for the three '+'-separated names. It does not
		// grow to 6.
		list.draw(img.getGraphics(), 0, 0, null);
		assertEquals(3, list.menu.showMax);
	}

	@Test
	public void keyboardDevicesGiveDigitsAndSymbols() {
		GameTest.start();
		String device = Device.device;
		// Device and runDevice are static, so both are restored in finally. runDevice goes back to
		// the 1 that start() gives.
		GameMain.runDevice = 0;
		try {
			Device.device = "E62";
			assertEquals('5', MCanvas.transKey('g'));
			Device.device = "W958c";
			assertEquals('*', MCanvas.transKey(MCanvas.W958c_STAR));
			assertEquals('#', MCanvas.transKey(MCanvas.W958c_DIEZ));
		} finally {
			GameMain.runDevice = 1;
			Device.device = device;
		}
	}
}
