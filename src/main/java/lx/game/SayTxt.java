/*
 * Reveals one line of dialogue character by character, each character in its own colour; Say
 * drives it by calling draw once per frame.
 */
package lx.game;

import javax.microedition.lcdui.Graphics;

public class SayTxt {
	int[] keyColor; // 每个字符颜色 
	
	int time; // 当前显示到第几个字符
	boolean drawOver; // 是否已经文本绘制完成
	
	char[] tc;
	
	String txt;
	
	public SayTxt() {
		
	}
	
	public SayTxt(String ts,int[] color) {
		txt = ts;
		tc = txt.toCharArray(); // 文本字符集合
		keyColor = color;
	}
	
	public void draw(Graphics g,int x,int y) {
		int strWidth;
		strWidth = 0;
		// Only the first time characters are drawn, each followed by a 2 px gap, and time then
		// grows by one. An empty line is marked over on its first call.
		for(int c=0;c<time;c++){
			g.setColor(keyColor[c]);
			Win.drawChar(g, tc[c], x + strWidth, y, 0);
			strWidth += Win.charWidth(tc[c]) + 2;
		}
		time++;
		// 全部字符已显示
 		if(time >= tc.length) {
 	   		time = tc.length;
 	   		drawOver = true;
 	   	}
	}
	
	
	/**
	 * Reveals the whole line at once, as a key press does.
	 */
	public void setMax() {
		time = tc.length;
		drawOver = true;
	}
}
