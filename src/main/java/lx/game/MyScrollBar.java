package lx.game;

import javax.microedition.lcdui.Graphics;

/**
 * Vertical scroll bar: a track of the given height and a thumb whose place shows index out of
 * 0..maxIndex.
 */
public class MyScrollBar {
	int x, y, height, maxIndex;

	public MyScrollBar(int x, int y, int height, int maxIndex) {
		this.x = x;
		this.y = y;
		this.height = height;
		this.maxIndex = maxIndex;
	}

	public void draw(Graphics g, int index) {
		// The thumb is at least 6 px high; for example, height 60 and maxIndex 9 give 60 / 10 = 6.
		int thumbH = Win.getMax(height / (maxIndex + 1), 6);
		// The index is clamped to 0..maxIndex, and maxIndex 0 divides by 1. For example, thumb 6
		// at index 9 of 9 gives ty = y + 54.
		int ty = y + (height - thumbH) * Win.getMin(Win.getMax(index, 0), maxIndex) / Win.getMax(maxIndex, 1);
		g.setColor(MCanvas.COLOR_FONTBG);
		g.fillRect(x, y, 3, height);
		g.setColor(MCanvas.COLOR_MENUSELR);
		g.fillRect(x, ty, 3, thumbH);
	}
}
