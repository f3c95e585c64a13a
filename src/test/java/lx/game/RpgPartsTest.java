package lx.game;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Engine parts that RPG scenes reach: pathfinding, moves on the map and the stats of a fight. */
@RunWith(GameRunner.class)
public class RpgPartsTest {
	@After
	public void noMap() {
		Win.mapWidthPx = Win.mapHeightPx = 0;
		Arm.roleOverAttack = Arm.roleOverDefine = 0;
	}

	@Test
	public void pathsReachTheMapEdgeAndNeverCrossWalls() {
		Vector path = AtoB.getPath(new int[4][4], 0, 0, 3, 3); // map[y][x], all open
		assertEquals(6, path.size());
		assertArrayEquals(new int[] { 0, 0 }, (int[]) path.lastElement()); // traced back to the start

		int[][] walled = new int[4][4];
		for (int y = 0; y < 4; y++)
			walled[y][2] = -1;
		assertEquals(0, AtoB.getPath(walled, 0, 0, 3, 0).size());
	}

	@Test
	public void bodiesStayOnTheMapAndStatsTakeTheirOwnBonus() {
		GameTest.start();
		Win.mapWidthPx = 1000;
		Win.mapHeightPx = 200;
		Plays p = new Plays();
		p.mapx = 500;
		p.mapy = 100;
		assertTrue(p.checkMapBorder(2, 10, 0, 0, 0, 0)); // right, on a wide map
		assertFalse(p.checkMapBorder(1, 150, 0, 0, 0, 0)); // down, past the bottom

		p.npcID = 5;
		p.sufferMoveLenY = -10;
		p.updateMove((byte) 0);
		assertEquals(90, p.mapy); // knocked up

		Arm.roleOverAttack = 7;
		p.npcID = 0;
		p.attackP = 10;
		p.defineP = 3;
		assertEquals(17, p.getAttack());
		assertEquals(3, p.getDefend());
	}
}
