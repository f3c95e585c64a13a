package lx.game;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import java.util.Random;

import game.main.GameMain;
import lx.ddz.Card;
import lx.ddz.GamePlays;
import lx.ddz.MyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The round's end from GameMain: the winner is shown, then the next round is dealt. */
@RunWith(GameRunner.class)
public class RoundEndTest {
	static void until(String what, java.util.function.BooleanSupplier c, int max) {
		for (int i = 0; i < max && !c.getAsBoolean(); i++)
			GameTest.frames(1);
		assertTrue(what, c.getAsBoolean());
	}

	@Test
	public void winnerShownThenNextRound() {
		GameMain a = GameTest.start();
		MyUtil.rnd = new Random(7);
		GameTest.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
		until("bid", () -> Win.script_state == 1, 100);
		GameTest.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
		until("play", () -> Card.startGame, 100);
		GameTest.key(a, KeyEvent.KEYCODE_9); // auto-play
		until("end", () -> Message.msgList.size() > 0, 5000);
		boolean won = GamePlays.getPlays(0).win;
		assertTrue(GamePlays.isEnd);
		assertEquals(won ? "你赢了!" : "你输了!", ((Message) Message.msgList.elementAt(0)).txt);
		while (Message.msgList.size() > 0) {
			GameTest.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
			GameTest.frames(3); // input is locked for 3 frames after a dialog
		}
		until("again?", () -> Menu.menuCmdList.size() > 0, 50);
		GameTest.key(a, KeyEvent.KEYCODE_DPAD_CENTER); // 再来一局
		until("next deal", () -> Card.startCard, 50);
		assertFalse(GamePlays.isEnd);
	}
}
