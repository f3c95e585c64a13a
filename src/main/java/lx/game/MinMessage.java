/*
 * Shows short-lived text lines stacked down from x,y, one font height apart. Each draw counts down
 * every line's timer and removes expired lines.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MinMessage {
	static Vector messageMinList = new Vector();
	public static int x, y;

	public static void draw(Graphics g) {

		for (int i = 0; i < messageMinList.size(); i++) {
			MinMsg mm = ((MinMsg) (messageMinList.elementAt(i)));
			Win.drawStringRect(g, mm.txt, x, y + i * Win.fontH, mm.color, 0);
			mm.time--;
			if (mm.time <= 0) {
				// Decrementing i keeps the next line from being skipped.
				messageMinList.removeElementAt(i--);
			}
		}

	}

	public static void addMessage(String txt, int color) {
		// Lives for 60 draws. Reaching 4 entries drops the oldest, so at most 3 stay.
		MinMsg mm = new MinMsg(txt, 60, color);
		messageMinList.addElement(mm);
		if (messageMinList.size() >= 4) {
			messageMinList.removeElementAt(0);
		}
	}
	public static void addMessage(String txt ) {
		addMessage(txt,6993918);
	}
}
