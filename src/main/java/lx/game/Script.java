/*
 * Trigger areas on the current map, held in one static list that is cleared with remove and filled
 * with addScript. scriptCheck is polled with script types: door and key areas load their script
 * when the role first overlaps them, and map pass and enter entries load theirs on every call.
 * draw animates the door sprite on door and key areas. getInScriptXY finds the area of a type that
 * is nearest the role on the x axis.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Script {
	final static int TYPES_DOOR = 0; // 门脚本
	final static int TYPES_NORMAL = 1; // 按键脚本
	final static int TYPES_MAPOK = 2; // 地图过关脚本
	final static int TYPES_MAPIN = 3; // 地图进去脚本
	
	int x,y,w,h;
	int type; // 脚本类型
	String scriptName; // 脚本名字
	
	int aniCurId; // 脚本显示(门)
	
	boolean scriptRun; // 脚本只执行一次
	
	static Plays door;
	static Vector scriptList = new Vector();
	
	static boolean mapIsPass; // 地图是否闯过
	
	public Script() {
		
	}
	
	public Script(int type,int x,int y,int w,int h,String name) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		scriptName = name;
	}
	
	
	/**
	 * 添加脚本
	 * @param scr
	 */
	public static void addScript(Script scr){
		scriptList.addElement(scr);
	}

	public static void remove(){
		scriptList.removeAllElements();
	}
	
	/**
	 * 获得当前地图某一种脚本个数
	 * @param type
	 * @return
	 */
	public static int getTypeScriptNum(int type){
		Script scr;
		int num = 0;
		for(int i=0;i<scriptList.size();i++) {
			scr = (Script)scriptList.elementAt(i);
			if(scr.type == type) num++;
		}
		return num;
	}
	
	/**
	 * 脚本检测
	 * @param runType
	 */
	public static void scriptCheck(int runType){
		// Passing the same type twice checks just that one type.
		scriptCheck(runType,runType);
	}
	
	/**
	 * 执行一个或俩个脚本
	 * @param runType
	 * @param runType2
	 */
	public static void scriptCheck(int runType,int runType2){
		
		Script scr;
		int rx,ry;
		for(int i=0;i<scriptList.size();i++) {
			scr = (Script)scriptList.elementAt(i);
			 
			if(scr.type == runType || scr.type == runType2){
				
				rx = Win.role.getMapX();
				ry = Win.role.getMapY();
				// The case is chosen by runType, not by the script's own type, so a check with
				// door and key types sends both through the collision branch.
				switch(runType){
					case TYPES_DOOR:
					case TYPES_NORMAL:
						// Door areas are inert while npcType1Num is above zero.
						if(scr.type == TYPES_DOOR && Win.npcType1Num > 0) {
							break;
						}
						// 不管是人物或者怪物都会检测
						if(!scr.scriptRun && Win.collision(Win.x + scr.x + 3,Win.y + scr.y + 6, scr.w - 6, scr.h - 12, rx - 7,ry - 4, 14, 8)){
							// scriptRun latches on entry so the area fires once per visit. The
							// script is reloaded only if no script is queued, state is 2 and the
							// role faces 0 with drawID 0 or 1.
							scr.scriptRun = true;
							// 重新载入脚本
							if(Win.vScript != null && Win.vScript.size() == 0 && Win.state == 2 && Win.role.fy == 0 && (Win.role.drawID == 0 || Win.role.drawID == 1)){
								// Door and key scripts load from the root path, while map scripts
								// at 386 load under SCRIPT_PATH.
								Win.script_loadScript("/" + scr.scriptName + ".ms");
								break;
							}
							
						}
						// Leaving the inset rectangle re-arms the area for the next entry.
						if(scr.scriptRun && !Win.collision(Win.x + scr.x + 3,Win.y + scr.y + 6, scr.w - 6, scr.h - 12, rx - 7,ry - 4, 14, 8)){
							scr.scriptRun = false;
						}
						break;
						
					case TYPES_MAPOK:
					case TYPES_MAPIN:
					
						Win.loadScript(Win.SCRIPT_PATH + "/" + scr.scriptName + ".ms");
						break;
				}
				
			}
		}
	}
	
	/**
	 * 绘制门
	 * @param g
	 * @param x
	 * @param y
	 */
	public static void draw(Graphics g,int x,int y) {
		Script scr;
		for(int i=0;i<scriptList.size();i++) {
			scr = (Script)scriptList.elementAt(i);
			switch(scr.type){
				case TYPES_DOOR:
				case TYPES_NORMAL:
					if(scr.type == TYPES_DOOR && Win.npcType1Num > 0) {
						break;
					}
					
					// aniCurId advances each draw call, so it serves as the door's frame counter.
					if(door != null){
						// 绘制门
						door.drawAnimation(g,scr.x + x + scr.w/2, scr.y + y + scr.h/2, Win.doorActID,0,scr.aniCurId ++);
						
					}
					break;
			} 
		}
	}
	
	/**
	 * 获得最近传送点
	 * @param scrType
	 * @return
	 */
	public static Point getInScriptXY(int scrType){
		Point p;
		// 99999 means nothing has been found yet. Distance is measured on x only, and on a tie the
		// earlier script is kept.
		int max = 99999,gx = 0,gy = 0;
		Script scr;
		for(int i=0;i<scriptList.size();i++) {
			scr = (Script)scriptList.elementAt(i);
			int mx = Win.abs(scr.x - Win.role.mapx); //x距离
			
			// 取x轴最低值
			if(mx < max && scrType == scr.type){
				// Returns the area's centre shifted by Win.x/Win.y, the same offset scriptCheck
				// adds to areas before its collision test.
				max = mx;
				gx = scr.x + scr.w/2 + Win.x;
				gy = scr.y + scr.h/2 + Win.y;
				
			}
		}
		
		if(max == 99999){
			return null;
		}
		p = new Point(gx,gy);
		return p;
	}
}
