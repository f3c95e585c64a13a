/*
 * Shows queued dialog messages in a box that opens outward from the screen centre and later
 * closes. msgList is static and shared, while drawMessage draws this instance's dialogStr whenever
 * the queue is non-empty. The box grows each frame until dialogTimeMax frames have passed, then
 * shrinks, and hideDialog removes the head of the queue.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 消息管理类
 */
public class Message {
	static Vector msgList=new Vector();

	String txt;
	
	String []dialogStr;
	int type;
	int dlogX;//对话框x坐标
	int dlogY;//对话框y坐标
	int dlogW;//对话框宽
	int dlogH;//对话框高
	int maxW;
	/**
	 * 对话框动画循环计数
	 */
	int dialogTime;
	/**
	 * 动画最大循环计数
	 */
	int dialogTimeMax;
	int dlogHT;//对话框高变量
	int dlogWT;//对话框宽变量
	/**
	 * 拉开速度  2^n
	 */
	int diaSpeed;
	
	public void drawMessage(Graphics g) {
		if (msgList.size() <= 0) {
			return;
		}
		// A dialogTimeMax of -1 grows the box for 40 frames and then never closes it.
		int ta=dialogTimeMax;
		int tb=dialogTimeMax;
		if (ta==-1) {
			ta=40;
		}
		dlogW=Win.gameWidth+Win.fontW*3;
		dlogH=(dialogStr.length+1)*Win.fontC;
		if (dlogW>Win.gameWidth) {
			dlogW =Win.gameWidth;
		}
		if (dlogH>Win.gameHeight) {
			dlogH=Win.gameHeight;
		}
		dlogX=Win.gameWidth/2;//对话框x坐标
		dlogY=Win.gameHeight/2;//对话框y坐标
		
		
	if (dialogTime<ta) {
		// The step is size/diaSpeed. diaSpeed doubles each frame up to 32, so the steps shrink,
		// and it must be nonzero before the first draw.
		dlogHT+=dlogH/diaSpeed;
		dlogWT+=dlogW/diaSpeed;
	}else{
		if (tb!=-1) {
			if(dialogTime==ta){
			 diaSpeed=2;
			}
			dlogHT-=dlogH/diaSpeed;
			dlogWT-=dlogW/diaSpeed;
			// The box closes once either side is 10 px or less.
			if (dialogTime>ta&&(dlogHT<=10||dlogWT<=10)) {
				hideDialog();
				return;
			}
		}
	}
		diaSpeed*=2;
		if (diaSpeed>=32) {
			diaSpeed=32;
		}
		if(dlogHT>=dlogH){
			dlogHT=dlogH;
		}
		if(dlogWT>=dlogW){
			dlogWT=dlogW;
		}
	if(dlogHT<=1){
		dlogHT=1;
	}
	if(dlogWT<=1){
		dlogWT=1;
	}
		
		
		
		int tx=dlogX - dlogWT / 2;
		int ty=dlogY - dlogHT / 2;
		// Rounds the box size down to an even number.
		int tw=dlogWT / 2 * 2;
		int th=dlogHT / 2 * 2;
		
		g.setClip(tx, ty,tw,th);
		
		Win.drawRect(g, tx,ty,tw,th);
		
		int sw=Win.stringWidth(dialogStr[0]);
		int sh=dialogStr.length*Win.fontC;
		
		int sx=tx +(tw - sw) / 2;
		int sy=(th - sh) / 2+ty-Win.fontH/4 ;
		g.setColor(0xaaaaaa);
		g.setClip(tx,ty+7, tw,th-14);
		for (int i = 0; i < dialogStr.length; i++) {
			Win.drawString(g, dialogStr[i], sx, sy+5 + Win.fontC * i, 0);
		}
	dialogTime ++;
		g.setClip(0, 0, Win.gameWidth, Win.gameHeight);
	}
	
	 

	/**
	 * 屏幕点击 
	 * @param x
	 * @param y
	 */
	
	public static void pointerPressed(int x, int y) {
		// Any tap acts as key code 5.
		Win.ins.keyPressed(5);
	}
	public void  hideDialog(){
		dialogTime=0;
		diaSpeed=2;
		dlogHT=0;
		dlogWT=0;
		dialogStr = null;
		txt = null;
		// Removes the head of the queue. Once the queue is empty, type 0 resets script_state and
		// sets lockTime to 3.
		msgList.removeElementAt(0);
		if (msgList.size()==0) {
			switch (type) {
			case 0:
				Win.script_state= 0;
				Win.lockTime =3;
				break;
			}
		}
	
	}

}
