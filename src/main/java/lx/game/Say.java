/*
 * Holds one dialogue box and reveals its text at the bottom of the screen. initSay wraps the text
 * into lines, then gives each line its slice of the per-character colour array as a SayTxt. Each
 * draw call slides the speaker's head image in, draws the box and name plate, and lets up to two
 * lines type out one character at a time. keyPressed either finishes the line still typing or
 * scrolls down one line. isOver reports when every line has been fully revealed.
 */
package lx.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Say {
	public static int pointID = 7; // 对话点动画ID
	public static Image point; // 对话点
    
	int x,y,w,h;
	int backColor = 0xFBEECE;
	
	int showLine;
	int showIndex;
	int showNum = 1;
	int showMax = 2; // 一屏最多显示行数
	
	int handID;
	int sayMode;
	
	int fontColor = 0xAAA987;
	int nameColor = 0x4AEFFF;
	
	// 数据显示
	int space = 8; // 上下左右边空间
	int spaceX = 8; // 上下左右边空间
	
	 
	int drawTime;
	
	int charTime; // 字符停顿时间;
	
	String sayName; // 说话人名字
	
	// 数据解析
	int[] keyColor; // 每个字符的颜色组
	String[] sayTxts; // 当前行的字符串
	SayTxt[] sayTxtList; // 当前屏对话所显示的内容
	 
	boolean pointShow = true;
	int sayimgX = Win.gameWidth;
	int sayImgSpeed = -1;
	
	public Say() {
		
	}
	
	public Say(String sayTxt) {
		initSay(null,sayTxt,0,0);
	} 
	
	public Say(String name,String txt,int mode,int hID) {
		initSay(name,txt,mode,hID);
	}
	
	public void initSay(String name,String txt,int mode,int hID) {
		sayName = name;
		// 计算一行有多少字
		int fontWidth = Win.gameWidth - Win.fontW - space * 2;
		// Wrap width leaves room for one character and the side margins, then loses 2 px per
		// character for the gap SayTxt draws. Example: gameWidth 240, fontW 12, space 8 gives 212,
		// then 17 chars, then 212-34=178.
		int fontNum = fontWidth / Win.fontW;
		fontWidth = fontWidth - fontNum * 2;
		
		// 解析真实的字符 以及 颜色
		keyColor = ColorFont.getStringColor(txt); // 真实字符的颜色组
		sayTxts = ColorFont.getStringColorTxt(txt,fontWidth); // 显示字符集合
		
		// Only non-empty lines are counted, after '|' handling by sayReset; the first num entries
		// of sayTxts become SayTxt objects.
		int num = 0;
		for(int i=0;i<sayTxts.length;i++) {
			sayTxts[i] = Win.sayReset(sayTxts[i],'|');
			if(sayTxts[i].length() > 0) {
				num++;
			}
		}
		
		// 转为sayTxt
		sayTxtList = new SayTxt[num];
		// colorIndex runs across line boundaries, so keyColor is consumed in reading order and
		// needs at least as many entries as those lines have characters.
		int colorIndex = 0;
		for(int i=0;i<sayTxtList.length;i++) {
			// 重新解析出每句话的颜色
			int[] color = new int[sayTxts[i].length()];
			for(int j=0;j<color.length;j++) {
				color[j] = keyColor[colorIndex];
				colorIndex++;
			}
			sayTxtList[i] = new SayTxt(sayTxts[i],color);
		}
		
		
		sayMode = mode;
		handID = hID;
		
		
		
		w = Win.gameWidth;
		// Box height fits showMax lines plus top and bottom margins, and y anchors the box to the
		// screen bottom.
		h = showMax * Win.fontC + space * 2;
		
		x = 0;
		y = Win.gameHeight - h;
		
	}
	
	
	
	/**
	 * 绘制人物头象
	 * @param g
	 */
	public int drawHead(Graphics g) {
		Plays ply;
		int imgY, drawX;
		int resID;
		// A name with no sprite index (-1) draws no head, and the caller treats -1 as "no head
		// shown".
		resID = Plays.data.getIndex(sayName);
		if(resID == -1) {
			resID = -1;
		}else {
			ply = Win.getSprite(resID);
			if(ply == null || ply.handImg == null) {
				return resID;
			}
			// -1 marks an unset speed; it becomes half the image width on the first frame. After
			// that each frame moves the image left and halves the step. Width 64 gives moves of
			// 32,16,8,4,2,1, so the image stops 63 px left of where it started.
			if(sayImgSpeed == -1) {
				sayImgSpeed = ply.handImg.getWidth() / 2;
			}
			drawX = sayimgX;
			imgY = y - ply.handImg.getHeight();
			g.drawImage(ply.handImg,drawX,imgY,0);
			
			sayimgX -= sayImgSpeed;
			if(sayImgSpeed > 0) {
				sayImgSpeed = sayImgSpeed / 2;
			}
		}
		return resID;
	}
	
	public void draw(Graphics g) {
		// 绘制头象
		int resID;
		resID = drawHead(g);
		// 绘制底图
		Win.drawImageRect(g, x, y, w, h, 0);
		// 绘制角色名
		if(sayName != null) {
			int nameX = x,nameY = y - Win.fontH * 2,nameW,nameH;
			// 名字背景区域
			nameW =  Win.stringWidth(sayName) + Win.fontW * 2;
			nameH = Win.fontH * 2;
			
			// For handID above 6, and only when a head was found, the name plate is right-aligned;
			// otherwise it sits at the left edge.
			if(handID > 6 && resID != -1) {
				nameX = w - nameW;
				Win.drawImageRect(g, nameX, nameY, nameW, nameH, 0);
				Win.drawStringRect(g, sayName,w - nameW + x + Win.fontW,y - Win.fontH - Win.fontH/2, 168640, 0xB3E2FF);
			}else {
				Win.drawImageRect(g, nameX, nameY, nameW, nameH, 0);
				Win.drawStringRect(g, sayName,x + Win.fontW,y - Win.fontH - Win.fontH/2, 168640, 0xB3E2FF);
			}
			
		}
		
		
		
		// Two lines are shown at once, and the second starts typing only after the first is done.
		// While either line is unfinished, pointShow is cleared.
		if(showIndex < sayTxtList.length - 1) {
			sayTxtList[showIndex].draw(g,x + space, y + space);
			if(sayTxtList[showIndex].drawOver) {
				sayTxtList[showIndex + 1].draw(g,x + space, y + space + Win.fontH);
			}
			if(!sayTxtList[showIndex].drawOver || !sayTxtList[showIndex + 1].drawOver) {
				pointShow = false;
			}
		}else {
			// A one-line dialogue has no second line, so it takes this path.
			if(sayTxtList.length == 1) {
				sayTxtList[showIndex].draw(g,x + space, y + space);
				if(!sayTxtList[showIndex].drawOver) {
					pointShow = false;
				}
			}
		}
	}
	
	/**
	 * 绘制对话点动画
	 * @param g
	 * @param x
	 * @param y
	 */
	public static void drawPoint(Graphics g,int x,int y){
		if(Win.gameMenuEff != null)
			Win.gameMenuEff.drawModule(g, x, y, pointID, 5);
	}
	
	/**
	 * Places the point near the bottom-right corner, using the module's size, and bobs it 0–2 px
	 * with gameTimes % 3.
	 */
	public static void drawPoint(Graphics g){
		if(Win.gameMenuEff != null)
			drawPoint(g,Win.gameWidth - Win.gameMenuEff.getModule(pointID).h,Win.gameHeight - Win.gameMenuEff.getModule(pointID).w - Win.gameTimes % 3);
	}
	
	/**
	 * True when every line is fully revealed; an empty list counts as over.
	 */
	public boolean isOver(){
		int i = 0;
		for(i=0; i < sayTxtList.length; i++) {
			if(!sayTxtList[i].drawOver) {
				return false;
			}
		}
		return true;
	}
	
	public void keyPressed(int keyCode){
		 // Each press does one step: it finishes the top line, then the second line, and only then
		 // scrolls one line.
		 if(showIndex < sayTxtList.length - 1) {
			 if(!sayTxtList[showIndex].drawOver) {
				 sayTxtList[showIndex].setMax();
			 }else {
				 if(!sayTxtList[showIndex + 1].drawOver) {
					 sayTxtList[showIndex + 1].setMax();
				 }else {
					 showIndex++;
				 }
			 }
		 }else {
			 if(sayTxtList.length == 1) {
				sayTxtList[showIndex].setMax();
			 }
		 }
	 }
}
