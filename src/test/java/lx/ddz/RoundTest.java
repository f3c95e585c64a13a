/*
 * Drives whole rounds through GameMain's real key and touch dispatch, running the engine one frame
 * at a time and reading the statics of Card, GamePlays, Menu and Win to tell where the round is.
 * begin starts a fresh activity, fixes the random source to a seed and presses start. until runs
 * single frames until a condition holds, stopping after 300, and fails with the given name if it
 * never holds. landlord chains these to reach the player's first lead as landlord, and most tests
 * start from there. Seat 0 is the player throughout.
 */
package lx.ddz;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import java.util.Random;
import java.util.Vector;

import game.main.GameMain;
import lx.game.GameRunner;
import lx.game.GameTest;
import lx.game.Menu;
import lx.game.SoftMessage;
import lx.game.Win;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAudioTrack;

/** A round as the player plays it from GameMain: deal, bidding, bottom cards, play. */
@RunWith(GameRunner.class)
public class RoundTest {
	/**
	 * Set by begin; each test gets its own activity from GameTest.start.
	 */
	GameMain a;

	/** Seed 7 deals the face-up card to the player, who then bids first. */
	void begin(long seed) {
		a = GameTest.start();
		// The seed is set after start and before the start key, so the deal and the AI's choices
		// come out the same on every run.
		MyUtil.rnd = new Random(seed);
		GameTest.key(a, KeyEvent.KEYCODE_DPAD_CENTER); // main menu: start
	}

	/**
	 * The condition is checked once more after the loop, so the assert uses its final value, also
	 * when it turned true on the last frame.
	 */
	void until(String what, java.util.function.BooleanSupplier c) {
		for (int i = 0; i < 300 && !c.getAsBoolean(); i++)
			GameTest.frames(1);
		assertTrue(what, c.getAsBoolean());
	}

	static boolean bidAsked() {
		// The tests take a menu that is up while the script is in state 1 as the bid prompt.
		return Menu.menuCmdList.size() > 0 && Win.script_state == 1;
	}

	static boolean myTurn() {
		// True only when play has begun, seat 0 is to act, no wait is counting down and the round
		// logic is running.
		return Card.startGame && GamePlays.startID == 0 && GamePlays.waitTime == 0 && GamePlays.isRunLogic();
	}

	static GamePlays me() {
		return GamePlays.getPlays(0);
	}

	/** The player calls the landlord and waits for the first lead. */
	void landlord() {
		begin(7);
		until("bid asked", RoundTest::bidAsked);
		// The bid menu's first item is under the cursor, so the centre key confirms it.
		key(KeyEvent.KEYCODE_DPAD_CENTER); // 叫地主
		until("my lead", RoundTest::myTurn);
	}

	void key(int code) {
		GameTest.key(a, code);
	}

	int selected() {
		int n = 0;
		for (int i = 0; i < me().cardList.size(); i++)
			if (((Card) me().cardList.elementAt(i)).select)
				n++;
		return n;
	}

	@Test
	public void dealIsShownCardByCard() {
		begin(7);
		GameTest.frames(1);
		assertTrue(Card.startCard);
		// Sums all three hands on two frames in a row: each frame of the deal gives one card to
		// each seat, so the total rises by three.
		int before = me().cardList.size() + GamePlays.getPlays(1).cardList.size() + GamePlays.getPlays(2).cardList.size();
		GameTest.frames(1);
		int after = me().cardList.size() + GamePlays.getPlays(1).cardList.size() + GamePlays.getPlays(2).cardList.size();
		assertEquals(3, after - before);
		until("dealt", () -> !Card.startCard);
		// 17 cards for each seat, 51 in all, leaves three cards in Card.allCard as the bottom
		// cards.
		assertEquals(17, me().cardList.size());
		assertEquals(3, Card.allCard.size());
	}

	@Test
	public void playerCallsTheLandlordAndTakesTheBottomCards() {
		landlord();
		assertEquals(0, GamePlays.bossID);
		assertEquals(2, me().mark);
		// 20 is the 17 dealt cards plus the three bottom cards taken by the landlord.
		assertEquals(20, me().cardList.size());
		assertEquals(3, Card.downCard.size());
	}

	@Test
	public void playerDeclinesTheLandlord() {
		begin(7);
		until("bid asked", RoundTest::bidAsked);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER); // 不叫
		until("play", () -> Card.startGame);
		assertFalse(me().playAtkBossOdds);
		assertTrue(GamePlays.bossID != 0 || Card.oneBossID == 0); // only the face-up card's holder by default
		// Whoever ends up as landlord holds the 17 dealt cards plus the three bottom cards.
		assertEquals(20, GamePlays.getPlays(GamePlays.bossID).cardList.size());
	}

	@Test
	public void keysSelectAndPlayAndTheAiAnswers() {
		landlord();
		// From index 0, right moves the cursor to 1, and two lefts go back to 0 and then wrap to
		// 19, the last of the landlord's 20 cards.
		GamePlays.selectCardPoint = 0;
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, GamePlays.selectCardPoint);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.KEYCODE_DPAD_LEFT); // wraps to the last card
		assertEquals(19, GamePlays.selectCardPoint);
		key(KeyEvent.KEYCODE_DPAD_UP); // up selects the card under the cursor
		assertEquals(1, selected());
		key(KeyEvent.KEYCODE_DPAD_DOWN); // down deselects it
		assertEquals(0, selected());
		key(KeyEvent.KEYCODE_DPAD_UP);
		key(KeyEvent.KEYCODE_DPAD_CENTER); // a single: played
		assertEquals(19, me().cardList.size());
		// The played single is what lies on the table now.
		assertEquals(1, GamePlays.outCardList.size());
		until("my turn again", RoundTest::myTurn);
		assertTrue(GamePlays.getPlays(1).outSplitCardSave.size() + GamePlays.getPlays(1).outCard.size() > 0
				|| Win.getSprite(11) != null); // the next seat played or passed
	}

	@Test
	public void rangeSelectWithUpHeld() {
		landlord();
		// The test expects three cards selected: the one under the cursor at index 2 and the two
		// that the cursor moves onto while up stays down.
		GamePlays.selectCardPoint = 2;
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		GameTest.frames(1);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(3, selected());
	}

	@Test
	public void touchDragSelects() {
		landlord();
		GamePlays p = me();
		// The drag runs along a row 20 pixels below the hand's top edge, from 2 pixels into the
		// first card to 2 pixels into the fourth, since each card sits Card.cardOffxRole further
		// right, so it crosses four cards.
		int y = p.drawCardY + 20;
		GameTest.touch(a, p.drawCardX + 2, y, p.drawCardX + Card.cardOffxRole * 3 + 2, y);
		assertEquals(4, selected());
	}

	@Test
	public void touchBidAndPlayBar() {
		begin(7);
		until("bid asked", RoundTest::bidAsked);
		// The menu is centred vertically, so its top is half the leftover height; 8 pixels below
		// that lands on its first item.
		int top = (Win.gameHeight - Menu.getMenu().getHeight()) / 2;
		GameTest.touch(a, Win.gameWidth / 2, top + 8, Win.gameWidth / 2, top + 8); // 叫地主
		until("my lead", RoundTest::myTurn);
		assertEquals(0, GamePlays.bossID);
		key(KeyEvent.KEYCODE_DPAD_UP);
		// Up has selected one card; the play bar is 60% of the way down, and 78 pixels left of
		// centre is the play button.
		int y = Win.gameHeight * 60 / 100 + 5;
		GameTest.touch(a, Win.gameWidth / 2 - 78, y, Win.gameWidth / 2 - 78, y); // 出牌
		assertEquals(19, me().cardList.size());
	}

	@Test
	public void invalidCombinationIsRefused() {
		landlord();
		Vector hand = me().cardList; // sorted high to low: the first and last differ
		((Card) hand.elementAt(0)).select = true;
		((Card) hand.elementAt(hand.size() - 1)).select = true;
		// Two cards of different ranks form no type, so the play is refused: the hand keeps all
		// 20, the selection is cleared and the turn stays with the player.
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(20, hand.size());
		assertEquals(0, selected());
		assertTrue(myTurn());
	}

	@Test
	public void passOnTheLeadIsRefusedWithAMessage() {
		landlord();
		SoftMessage.msgList.removeAllElements();
		// Key 3 is the pass key; a pass on the lead gives exactly one soft message and leaves the
		// turn with the player.
		key(KeyEvent.KEYCODE_3);
		assertEquals(1, SoftMessage.msgList.size());
		assertTrue(myTurn());
	}

	@Test
	public void hintSelectsAPlayableGroup() {
		landlord();
		// Key 1 asks for a hint; the cards it selects are gathered and must form a valid type.
		key(KeyEvent.KEYCODE_1);
		Vector sel = new Vector();
		for (int i = 0; i < me().cardList.size(); i++)
			if (((Card) me().cardList.elementAt(i)).select)
				sel.addElement(me().cardList.elementAt(i));
		assertTrue(sel.size() > 0);
		assertNotEquals(-1, Card.checkCard(sel));
	}

	@Test
	public void passShowsAMarkerAndPlaysASound() {
		java.util.List<byte[]> written = new java.util.ArrayList<byte[]>();
		// Records every buffer written to an AudioTrack from here on, so the test can tell whether
		// a sound was played.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.add(data));
		landlord();
		key(KeyEvent.KEYCODE_DPAD_UP);
		key(KeyEvent.KEYCODE_DPAD_CENTER); // lead a single
		until("my turn again", RoundTest::myTurn);
		// Buffers from the lead are dropped so that only the pass's sound counts.
		written.clear();
		if (GamePlays.outCardID == 0) { // both passed: lead again
			key(KeyEvent.KEYCODE_DPAD_UP);
			key(KeyEvent.KEYCODE_DPAD_CENTER);
			until("my turn again", RoundTest::myTurn);
		}
		// The test takes an outCardID of 0 as the player's own lead, where a pass is refused; a
		// nonzero value means another seat's cards are on the table.
		assertTrue(GamePlays.outCardID != 0);
		key(KeyEvent.KEYCODE_3); // pass
		assertNotNull(Win.getSprite(10));
		// Two frames give the sound time to be written before the check.
		GameTest.frames(2);
		assertFalse(written.isEmpty());
	}
}
