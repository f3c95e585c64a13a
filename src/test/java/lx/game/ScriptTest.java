package lx.game;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The script interpreter's rules: parameters, values, conditions, sections and flow. */
@RunWith(GameRunner.class)
public class ScriptTest {
	static Plays run(int state, String... lines) {
		Plays p = new Plays();
		p.scriptList = lines;
		p.startScript(state);
		Win.ins.npcScriptRun(p);
		return p;
	}

	@Test
	public void parametersAndValues() {
		GameTest.start();
		assertEquals("初始", Win.getStringParam("220 初始,0,", 1));
		assertEquals("", Win.getStringParam("220 初始,0,", 3));
		assertEquals("", Win.getStringParam("201", 1));
		Win.setVar("n", 7);
		assertEquals(5, Win.getIntParam("206 x,n-2", 2, null));
		assertEquals(-3, Win.getIntParam("206 x,-3", 2, null));
		assertEquals(Win.gameWidth / 2 + 1, Win.getIntParam("206 x,@screenW/2+1", 2, null));
		assertEquals(24, Win.getIntParam("206 x,n*7/2", 2, null)); // left to right
		assertEquals(0, Win.getIntParam("206 x,unknown", 2, null));
		assertEquals(9898998, Win.toInt("x1"));
	}

	@Test
	public void conditions() {
		GameTest.start();
		Win.setVar("n", 2);
		assertEquals(-1, Win.getOpIndex("项0"));
		assertEquals(1, Win.getOpIndex("n<=3"));
		assertTrue(Win.getIF("000n==2", null));
		assertTrue(Win.getIF("000n!=3", null));
		assertTrue(Win.getIF("000n>=2", null));
		assertFalse(Win.getIF("000n<=1", null));
		assertTrue(Win.getIF("000n>1", null));
		assertFalse(Win.getIF("000n<2", null));
	}

	@Test
	public void sectionsIfElseAndGoto() {
		GameTest.start();
		run(1, "200 0", "206 r,1", "200 1", "203 1==1", "203 1==2", "206 r,2", "204", "206 r,3", "205", "204",
				"206 r,4", "205", "208 2", "206 r,5", "200 2", "206 s,6");
		assertEquals(3, Win.term("r", null));
		assertEquals(6, Win.term("s", null));
		assertEquals(Animation.SCRIPT_WAIT, run(9, "200 0").scriptState); // no such section
	}

	@Test
	public void waits() {
		GameTest.start();
		Win.setVar("go", 0);
		Plays p = run(0, "200 0", "202 2", "207 go==1", "206 done,1");
		Win.ins.npcScriptRun(p);
		Win.ins.npcScriptRun(p);
		Win.ins.npcScriptRun(p);
		assertEquals(Animation.SCRIPT_RUN, p.scriptState);
		Win.setVar("go", 1);
		Win.ins.npcScriptRun(p);
		assertEquals(1, Win.term("done", null));
		assertEquals(Animation.SCRIPT_WAIT, p.scriptState);
	}
}
