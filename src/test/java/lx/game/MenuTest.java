/*
 * Exercises the main menu and the in-game menu from GameMain: help, exit, the external link,
 * props, settings, purchase and scripted level setup. play reaches the player's first lead as
 * landlord with seed 7. menu opens the game menu with back and confirms an item by its index.
 * nextRound surrenders through that menu and deals again, so a test can check effects that show
 * only in the next deal. Connector.paid is reset after each test so a purchase does not carry
 * over.
 */
package lx.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.Random;

import game.main.GameMain;
import javax.microedition.io.Connector;
import lx.ddz.Card;
import lx.ddz.GamePlays;
import lx.ddz.MyUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Menus, props, settings, help, levels and purchase, reached from GameMain. */
@RunWith(GameRunner.class)
public class MenuTest {
	GameMain a;

	@After
	public void unpaid() {
		Connector.paid = false;
	}

	void key(int code) {
		GameTest.key(a, code);
	}

	/**
	 * Works like the round tests' wait, but the caller sets how many frames it may run.
	 */
	void until(String what, java.util.function.BooleanSupplier c, int max) {
		for (int i = 0; i < max && !c.getAsBoolean(); i++)
			GameTest.frames(1);
		assertTrue(what, c.getAsBoolean());
	}

	/** The player (seed 7) calls the landlord and leads. */
	void play() {
		a = GameTest.start();
		MyUtil.rnd = new Random(7);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		until("bid", () -> Win.script_state == 1, 100);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		until("my lead", () -> Card.startGame && GamePlays.startID == 0 && GamePlays.isRunLogic(), 100);
		GameTest.frames(2);
	}

	/** Opens the game menu with the soft key and confirms item n. */
	void menu(int n) {
		key(KeyEvent.KEYCODE_BACK);
		// Item n is reached with n presses of down from the top, so the indexes follow the order
		// of the items named in the tests.
		for (int i = 0; i < n; i++)
			key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	/** Surrenders, closes the result dialogs and deals the next round. */
	void nextRound() {
		// Item 6 surrenders; each result dialog is confirmed and given three frames until none is
		// left.
		menu(6);
		until("end", () -> Message.msgList.size() > 0, 50);
		while (Message.msgList.size() > 0) {
			key(KeyEvent.KEYCODE_DPAD_CENTER);
			GameTest.frames(3);
		}
		until("again?", () -> Menu.menuCmdList.size() > 0, 50);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		until("dealt", () -> Win.script_state == 1 || Card.startGame, 200);
	}

	/**
	 * Each rank found is removed from the hand, so repeats count: holds("AAK", "AA") is true,
	 * holds("AK", "AA") is false.
	 */
	static boolean holds(String hand, String ranks) {
		for (char c : ranks.toCharArray()) {
			int i = hand.indexOf(c);
			if (i < 0)
				return false;
			hand = hand.substring(0, i) + hand.substring(i + 1);
		}
		return true;
	}

	@Test
	public void mainMenuHelpWithScrollBar() {
		a = GameTest.start();
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// Help opens as a single Info and the centre key closes it.
		assertEquals(1, Info.infoList.size());
		Info help = (Info) Info.infoList.elementAt(0);
		assertEquals("帮助", help.infoName);
		GameTest.frames(5);
		assertNotNull(help.msb); // the text is longer than the box
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(0, Info.infoList.size());
	}

	@Test
	public void mainMenuTouchExit() {
		a = GameTest.start();
		// The main menu's items sit 36 pixels apart, starting 62 above the centre; index 3 is
		// exit.
		GameTest.touch(a, Win.gameWidth / 2, Win.gameHeight / 2 - 62 + 3 * 36, Win.gameWidth / 2, Win.gameHeight / 2 - 62 + 3 * 36);
		assertTrue(a.isFinishing());
	}

	@Test
	public void moreGamesOpensTheLink() {
		a = GameTest.start();
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// The next activity started must be a view intent for the game's link.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://localhost/ddz", i.getData().toString());
	}

	@Test
	public void menuButtonOpensTheGameMenu() {
		play();
		// The button 27 pixels left of the right edge and 8 down opens the game menu, whose page
		// has drawID 1; back closes it again.
		GameTest.touch(a, Win.gameWidth - 27, 8, Win.gameWidth - 27, 8);
		assertEquals(1, Menu.menuCmdList.size());
		assertEquals(1, Menu.getMenu().play.drawID);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(0, Menu.menuCmdList.size());
	}

	@Test
	public void propsUndoShowDoubleSurrender() {
		play();
		key(KeyEvent.KEYCODE_DPAD_UP);
		key(KeyEvent.KEYCODE_DPAD_CENTER); // lead a single
		// getCardStr gives one character per card, so its length is the hand size: 19 after the
		// single, 20 again after the undo.
		assertEquals(19, GamePlays.getPlays(0).getCardStr().length());
		menu(3); // 悔牌卡
		assertEquals(20, GamePlays.getPlays(0).getCardStr().length());
		menu(4); // 明牌卡
		assertEquals(1, GamePlays.getPlays(1).armShowCard);
		assertEquals(1, GamePlays.getPlays(2).armShowCard);
		// The double card raises Card.boomNum by one.
		int boom = Card.boomNum;
		menu(5); // 加倍卡
		assertEquals(boom + 1, Card.boomNum);
		menu(6); // 认输卡
		until("end", () -> Message.msgList.size() > 0, 50);
		assertTrue(GamePlays.isEnd);
		assertFalse(GamePlays.getPlays(0).win);
	}

	@Test
	public void lordTokenGivesAStrongHandNextDeal() {
		play();
		menu(7); // 地主令
		nextRound();
		// After the lord token, the next deal's hand must hold every rank in superCardTxt, which
		// has at least four.
		String strong = GamePlays.getPlays(0).superCardTxt;
		assertTrue(strong.length() >= 4);
		assertTrue(holds(GamePlays.getPlays(0).getCardStr(), strong));
	}

	@Test
	public void rocketIsBoughtBySmsAndNotGrantedUnpaid() {
		play();
		SoftMessage.msgList.removeAllElements();
		menu(8); // 火箭卡: unpaid
		// Unpaid, the purchase sets sendOff, reports no SMS success and shows one soft message;
		// once Connector.paid is set the second try goes through, and the next hand holds both
		// jokers.
		assertTrue(GameMain.sendOff);
		assertFalse(SMS.getSendOK());
		assertEquals(1, SoftMessage.msgList.size());
		Connector.paid = true; // the test's own call
		menu(8);
		nextRound();
		assertTrue(holds(GamePlays.getPlays(0).getCardStr(), "Ww"));
	}

	@Test
	public void settingsSortAutoPlayAndCardCounter() {
		play();
		// Key 7 opens the card counter only after the counter is switched on, so no menu appears
		// yet.
		key(KeyEvent.KEYCODE_7); // counter not on yet
		GameTest.frames(1);
		assertEquals(0, Menu.menuCmdList.size());
		menu(2); // 排序
		assertEquals(1, GamePlays.oderMode);
		// The raw code 77 switches the sort mode back to 0.
		key(77); // key 0
		assertEquals(0, GamePlays.oderMode);
		menu(1); // 托管
		assertEquals(1, GamePlays.autoPlay);
		// Key 9 turns auto play off again.
		key(KeyEvent.KEYCODE_9);
		assertEquals(0, GamePlays.autoPlay);
		menu(0); // 计牌器
		GameTest.frames(1);
		assertEquals(1, GamePlays.saveCard);
		assertEquals(2, Menu.getMenu().play.drawID); // the counter page with its PPP items
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(0, Menu.menuCmdList.size());
		key(KeyEvent.KEYCODE_7);
		GameTest.frames(1);
		assertEquals(1, Menu.menuCmdList.size());
	}

	@Test
	public void levelsAndRiggedDealsAreScriptLines() {
		play();
		// A bare Plays runs the script lines; each pass runs its script once and then one frame,
		// at most 30 times, until the script leaves SCRIPT_RUN.
		Plays p = new Plays();
		p.scriptList = new String[] { "200 0", "220 通关,1,", "220 初始分,1,", "220 初始,0,", "220 置地主,1,",
				"220 置底牌,0,222", "220 置玩家牌,0,WwAAAA", "220 置倍,1,是", "220 置明,2,是", "220 抢主,2,是", "220 洗牌,0,",
				"220 发牌,0,", "207 @startCard==0" };
		p.startScript(0);
		for (int i = 0; i < 30 && p.scriptState == Animation.SCRIPT_RUN; i++) {
			Win.ins.npcScriptRun(p);
			GameTest.frames(1);
		}
		// The asserts follow the lines in order: level 1 marked done, seat 1 as the face-up card
		// holder, seat 0 holding both jokers and four aces, and the flags set on seats 1 and 2.
		assertEquals(1, GamePlays.levelOk[1]);
		assertEquals(1, Card.oneBossID);
		assertTrue(holds(GamePlays.getPlays(0).getCardStr(), "WwAAAA"));
		String hands = GamePlays.getPlays(0).getCardStr() + GamePlays.getPlays(1).getCardStr() + GamePlays.getPlays(2).getCardStr();
		assertEquals(51, hands.length());
		// The deck has four 2s; with three of them set as the bottom, exactly one is left across
		// the 51 dealt cards.
		assertEquals(1, hands.length() - hands.replace("2", "").length()); // three 2s are the bottom cards
		assertTrue(GamePlays.getPlays(1).isDoubleMax);
		assertTrue(GamePlays.getPlays(2).isShowCardOff);
		assertTrue(GamePlays.getPlays(2).playAtkBossOdds);
	}
}
