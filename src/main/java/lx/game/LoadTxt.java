/*
 * Keeps loading-screen tip strings. resetTxt picks one at random and wraps it to screen width
 * minus 30, and draw centres the lines from mid-screen down.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class LoadTxt{
	static String[] loadInfo;

	static Vector LoadTxtList = new Vector();

	public static void addTxt(String txt) {
		LoadTxtList.addElement(txt);
	}

	public static void resetTxt() {
		int loadindex = Win.getRandom(0, LoadTxtList.size());
		String txt = (String) LoadTxtList.elementAt(loadindex);
		loadInfo = Win.getStrings(txt, Win.gameWidth - 30);

	}

	/**
	 * Draws nothing until resetTxt has run.
	 */
	public static void draw(Graphics g) {
		g.setColor(0xffffff);
		if (loadInfo != null) {
			for (int i = 0; i < loadInfo.length; i++) {
				Win.drawString(g, loadInfo[i], (Win.gameWidth - Win.stringWidth(loadInfo[i])) / 2, Win.gameHeight / 2 + Win.fontH * i, 0);
			}
		}
	}
}
