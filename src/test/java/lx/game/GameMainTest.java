/*
 * Checks that a fresh GameMain makes Win the current display, draws the table, and routes Android
 * keys, pause and back into the engine. Each test begins with GameTest.start, so the main menu is
 * already up.
 */
package lx.game;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import game.main.GameMain;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The start: GameMain runs XMidlet, Win is on screen, and keys, pause and exit reach it. */
@RunWith(GameRunner.class)
public class GameMainTest {
	@Test
	public void startsWinOnScreen() throws Exception {
		GameMain a = GameTest.start();
		assertSame(Win.ins, XMidlet.display.getCurrent());
		assertEquals(1, GameMain.runDevice);
		Bitmap screen = GameTest.screen(a, null);
		// A corner pixel shows the background; a point left of the centre must differ, because the
		// menu panel covers it.
		assertEquals(0xff0b5d2e, screen.getPixel(3, 3)); // the table's felt
		assertNotEquals(0xff0b5d2e, screen.getPixel(screen.getWidth() / 2 - 75, screen.getHeight() / 2)); // the menu panel
	}

	@Test
	public void androidKeyReachesWinThroughTransKey() {
		GameMain a = GameTest.start();
		GameTest.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
		// Down moves the main menu's index from 0 to 1, which shows that the key passed through to
		// Win.
		assertEquals(1, Menu.getMenu().index);
	}

	@Test
	public void pauseHidesTheGameUntilTheNextKey() {
		GameTest.start();
		GameTest.frames(1);
		int t = Win.gameTimes;
		// While the activity is paused, frames leave Win.gameTimes unchanged; the next key resumes
		// it, and the one frame the key runs raises the count by exactly one.
		GameTest.controller.pause();
		GameTest.frames(5);
		assertEquals(t, Win.gameTimes);
		GameTest.key(GameMain.ins, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(t + 1, Win.gameTimes);
	}

	@Test
	public void backOnTheMainMenuExits() {
		GameMain a = GameTest.start();
		GameTest.key(a, KeyEvent.KEYCODE_BACK);
		// Back on the main menu finishes the activity.
		assertTrue(a.isFinishing());
	}
}
