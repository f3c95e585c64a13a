/*
 * Holds one short message's text, remaining draw count and colour.
 */
package lx.game;

public class MinMsg {
	String txt;
	int time;
	int color;

	public MinMsg() {
	}

	public MinMsg(String t, int ti, int cr) {
		txt = t;
		time = ti;
		color = cr;
	}
}
