/*
 * Runs the console entry point with System.out captured as UTF-8, then checks the static Card
 * state it leaves behind: a full 54-card deck, exactly one card marked as the boss card, and both
 * the deal and play flags set.
 */
package lx.ddz;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The console deal: init, shuffle, deal and play flags, outside Android. */
public class DDZAppTest {
	@Test
	public void consoleDeal() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true, "UTF-8"));
		try {
			DDZApp.main(new String[0]);
		} finally {
			// Restored in finally so that a failing main does not leave later tests printing into
			// the buffer.
			System.setOut(out);
		}
		assertTrue(b.toString("UTF-8").startsWith("开始游戏"));
		assertEquals(54, Card.allCard.size());
		int marked = 0;
		for (int i = 0; i < Card.allCard.size(); i++)
			if (((Card) Card.allCard.elementAt(i)).mark == Card.CARD_BOSS)
				marked++;
		assertEquals(1, marked);
		assertTrue(Card.startCard);
		assertTrue(Card.startGame);
	}
}
