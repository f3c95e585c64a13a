/*
 * Checks the static card rules in Card and GamePlays by building hands from rank strings, one
 * character per card, and asserting on the codes and results those rules return. The helpers chain
 * together: hand turns a rank string into a Vector through Card.transCard, type classifies that
 * Vector with checkCard, and beats asks checkCardOut whether the first hand may be played over the
 * second. The split and hint tests sort the hand with cardOder before they call cardSplit. The
 * hint test also sets seat 0's hand and the GamePlays statics before it calls helpCard.
 */
package lx.ddz;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/** The card rules each round rests on: hand types, what beats what, the split and the hint. */
public class CardTest {
	/**
	 * A new Vector is built on each call, so no two tests share a hand; the empty string stands
	 * for an empty table, as the lead case in whatBeatsWhat uses.
	 */
	static Vector hand(String ranks) {
		Vector v = new Vector();
		Card.transCard(v, ranks);
		return v;
	}

	static int type(String ranks) {
		return Card.checkCard(hand(ranks));
	}

	static boolean beats(String a, String b) {
		return Card.checkCardOut(hand(a), hand(b));
	}

	@Test
	public void handTypes() {
		assertEquals(Card.CARD_T_A, type("7"));
		assertEquals(Card.CARD_T_AA, type("77"));
		assertEquals(Card.CARD_T_WW, type("Ww"));
		assertEquals(Card.CARD_T_AAA, type("777"));
		assertEquals(Card.CARD_T_AAAB, type("7773"));
		assertEquals(Card.CARD_T_AAAB, type("K333"));
		assertEquals(Card.CARD_T_AAAA, type("7777"));
		assertEquals(Card.CARD_T_AAABB, type("77733"));
		assertEquals(Card.CARD_T_ABCDE, type("KQJ09"));
		assertEquals(Card.CARD_T_AABBCC, type("554433"));
		assertEquals(Card.CARD_T_AAABBB, type("444333"));
		assertEquals(Card.CARD_T_AAAABB, type("777753"));
	}

	@Test
	public void invalidCombinations() {
		// -1 is what checkCard gives for a group that matches no hand type; here the odd 3 fits no
		// pattern.
		assertEquals(-1, type("73"));
		assertEquals(-1, type("773"));
		assertEquals(-1, type("2AKQJ")); // no 2 in a straight
		assertEquals(-1, type("KQJ08"));
	}

	@Test
	public void whatBeatsWhat() {
		assertTrue(beats("3", "")); // a lead
		assertTrue(beats("88", "77"));
		assertFalse(beats("66", "77"));
		assertFalse(beats("88", "7")); // another type
		assertFalse(beats("AKQJ09", "KQJ09")); // another length
		// Type and length must match, except for a bomb or the rocket, which win over the other
		// types; two bombs compare by rank.
		assertTrue(beats("3333", "AKQJ0")); // a bomb beats the rest
		assertTrue(beats("4444", "3333"));
		assertFalse(beats("3333", "4444"));
		assertTrue(beats("Ww", "2222")); // the rocket beats all
		assertFalse(beats("2222", "Ww"));
	}

	@Test
	public void splitKeepsEveryCardOnce() {
		// This hand has 16 cards with one joker; the check only adds up the group sizes, so a lost
		// or doubled card would show as a count that differs from the hand's size.
		Vector h = hand("WAAKQQJ009877543");
		Card.cardOder(h);
		Vector split = Card.cardSplit(h);
		int n = 0;
		for (int i = 0; i < split.size(); i++) {
			SplitCard sc = (SplitCard) split.elementAt(i);
			assertNotEquals(-1, Card.checkCard(sc.card));
			n += sc.card.size();
		}
		assertEquals(h.size(), n);
	}

	@Test
	public void hintBeatsTheTable() {
		GamePlays.initPlays();
		GamePlays p = GamePlays.getPlays(0);
		p.cardList = hand("2AKK9976543");
		Card.cardOder(p.cardList);
		p.splitCard = Card.cardSplit(p.cardList);
		// GamePlays keeps this state in statics, so it is set before the hint rather than left
		// from an earlier test.
		GamePlays.outCardID = 1;
		GamePlays.resetHelpData();
		Vector table = hand("QQ");
		SplitCard sc = GamePlays.helpCard(p, table);
		assertEquals(Card.CARD_T_AA, Card.checkCard(sc.card));
		assertTrue(Card.checkCardOut(sc.card, table));
		// The hand has one 2, no four of a kind and no joker, so it has nothing that beats the
		// pair; helpCard answers null in that case.
		assertNull(GamePlays.helpCard(p, hand("22"))); // nothing beats a pair of 2s here
	}
}
