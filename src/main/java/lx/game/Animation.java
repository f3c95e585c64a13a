/*
 * Loads a sprite's frame and action tables plus its images, then draws frames by placing each
 * frame's modules (image regions with offsets and a transform) and can mirror or rotate the whole
 * frame. Frame playback keeps state between calls: setAction picks the action (drawID), and update
 * or runUpdate move currentID through its frame list, with reset wrapping back to startPoint.
 * Fixing currentID to actionStopFrameID after each step pins the pose. The script fields hold a
 * run/wait state that startScript resets.
 */
package lx.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Animation extends ActData {
	static final byte SCRIPT_WAIT = 0;
	static final byte SCRIPT_RUN = 1;
	
	static final byte LAY_0 = 0;
	
	static final byte LAY_1 = -1;
	
	static final byte LAY_2 = 1;
	
	static final byte SPRITE_ACT0 = 0;
	
	static final byte SPRITE_ACT1 = 1;
	
	static final byte SPRITE_ACT2 = 2;
	
	static final byte SPRITE_ACT3 = 3;
	
	static final byte SPRITE_ACT4 = 4;
	
	static final byte SPRITE_ACT5 = 5;
	
	static final byte SPRITE_ACT6 = 6;
	
	static final byte SPRITE_ACT7 = 7;
	/**
	 * When not -1, setAction, update and runUpdate force currentID to this index.
	 */
	int actionStopFrameID = -1;
	
	/**
	 * Frames advance once every drawSpeed ticks (plus speedUP in update); runUpdate throws
	 * ArithmeticException if this is 0.
	 */
	byte drawSpeed = 1;

	byte tmpSpeed = 2;
	
	 /**
	  * DIR_R returns the red and blue boxes unchanged; any other value mirrors them horizontally.
	  */
	 byte dir_lr;
	
	final static byte DIR_R = 0;
	
	final static byte DIR_L = 1;
	
	static final byte SPRITE_ACT8 = 8;
	
	static final byte SPRITE_ACT9 = 9;
	
	static final byte SPRITE_ACT10 = 10;
	
	static final byte SPRITE_ACT11 = 11;
	
	static final byte SPRITE_ACT12 = 12;
	
	static final byte SPRITE_ACT13 = 13;
	
	static final byte SPRITE_ACT14 = 14;
	
	static final byte SPRITE_ACT15 = 15;
	
    public int tmpSA,tmpSB,tmpSC;
	public int scriptPoint;
	int oldScriptPoint;
	/**
	 * Read position, set to 0 on each initAni call.
	 */
	int readIndex = 0;
    int scriptState;
    String[] scriptList;
    int scriptWait;
    int scriptWhileNum;
	
	int spriteState;
	int stopPoint;
	
	/**
	 * Index that reset moves currentID back to once an action runs past its last frame.
	 */
	int startPoint;
	
	/**
	 * One image per imgList entry; a module's imgID selects which image it is cut from.
	 */
	Image[] img,imgHY;
	
	/**
	 * aniCurrentID is the frame counter used only by drawAnimation, kept apart from currentID so
	 * the two kinds of playback do not disturb each other.
	 */
	int aniCurrentID,currentID,npcID,objx,objy,objx2,objy2,npcType,npcType2;
	
	byte tp,speedUP;
	short actID;

	int y,x;
	
	/**
	 * frameFlipID, when not 0, replaces the flip passed to draw.
	 */
	int frameID,frameFlipID,currentMAX;
	int mapx,mapy;
	
	int drawID,actionStopTime;
	
	int oldx,oldy;
	
	boolean updata;
	
	byte layer;
	
	public Animation() {
	
	}
	
	/**
	 * Uses the same name for the data file and the image, with type 0.
	 */
	public Animation(String actFile) {
		initAni(actFile,actFile,0);
	}
	
	public Animation(String actFile,int type) {
		initAni(actFile,actFile,type);
	}
	
	public Animation(String imgFile,String actFile,int type) {
		initAni(imgFile,actFile,type);
	}
	
	public void initAni(String actFile,int type) {
		readIndex = 0;
		initAni(actFile,actFile,type);
	}

	/**
	 * If loading returns null, the old tables stay and imgList may come from an earlier load.
	 * Without imgList, the image name is the file name with its last three characters replaced,
	 * e.g. "a.dat" becomes "a.png", so it assumes a three-letter extension.
	 */
	public void initAni(String imgFile,String actFile,int type) {
		readIndex = 0;
		imgFile = Win.IMAGE_PATH_ROLE + imgFile;
		ActData ad = Win.loadStaticData(Win.IMAGE_PATH_ROLE + actFile,type);
		if(ad != null) {
			setAction(ad);
		}
		if(imgList == null) {
			img = new Image[1];
			String iu = imgFile.substring(0, imgFile.length() - 3) + "png";
			img[0] = Win.loadStaticImage(iu,type);
		}else{
			img = new Image[imgList.length] ;
			for(int i = 0;i < imgList.length;i++) {
				StringBuffer sb = new StringBuffer();
				sb.append(Win.IMAGE_PATH_ROLE);
				sb.append("/");
				sb.append(imgList[i]);
				img[i] = Win.loadStaticImage(sb.toString(),type);
			}
		}
		setDrawSpeed(1);
		Win.gc();
	}
	
	
	public void setDrawSpeed(int speed) {
		this.drawSpeed = (byte)speed;
	}
	
	public void setAction(int ID,int frameFlip) {
		setAction(ID);
		this.frameFlipID = frameFlip;
	}
	
	/**
	 * An out-of-range ID falls back to action 0. currentID is kept when it fits the new action, so
	 * switching keeps the pose; e.g. currentID 5 on a 3-frame action becomes 0. frameID is left
	 * alone for an empty action.
	 */
	public void setAction(int ID) {
		if(action == null || action.length == 0)
			return;
		drawID = (ID < 0 || ID >= action.length)?0:ID;
		if(actionStopFrameID != -1) {
			currentID = actionStopFrameID;
		}
		if(currentID < 0 || currentID >= action[drawID].frameID.length) {
			currentID  = 0;
		}
		if(action[drawID].frameID.length > 0) {
			frameID = action[drawID].frameID[currentID];
		}
		currentMAX = action[drawID].frameID.length;
	}
	
	/**
	 * Assigns the same array references, so this Animation shares its tables with ad.
	 */
	public void setAction(ActData ad) {
		this.imgList = ad.imgList;
		this.rect = ad.rect;
		this.frame = ad.frame;
		this.action = ad.action;
		this.menu = ad.menu;
	}
	
	public int getActionSize(int aID) {
		if(action == null || aID >= action.length) {
			return 0;
		}
		return action[aID].frameID.length;
	}
	

	
	/**
	 * Invalid indexes give frame 0 rather than failing, so a bad lookup draws frame 0.
	 */
	public int getActionFrameID(int aID,int lID) {
		if(action == null || aID < 0 || aID >= action.length || lID >= action[aID].frameID.length) {
			return 0;
		}
		return action[aID].frameID[lID];
	}
	
	/**
	 * Advances aniCurrentID once per call and wraps, so a 3-frame action draws list entries
	 * 0,1,2,0,... over successive calls.
	 */
	public void drawAnimation(Graphics g,int x,int y,int aniID,int flip) {
		if(action == null || aniID >= action.length || aniID < 0)
			return;
		int fID = getActionFrameID(aniID,aniCurrentID);
		draw(g, x, y, fID, img,flip);
		aniCurrentID++;
		if(aniCurrentID >= action[aniID].frameID.length) {
			aniCurrentID = 0;
		}
	}
	
	/**
	 * Stateless: frameIndex is reduced modulo the action length, e.g. 7 on a 3-frame action picks
	 * entry 1. action must be loaded and aniID valid, as nothing is checked here.
	 */
	public void drawAnimation(Graphics g,int x,int y,int aniID,int flip,int frameIndex) {
		int fID = getActionFrameID(aniID,frameIndex % action[aniID].frameID.length);
		draw(g, x, y, fID, img,flip);
	}
	
	public int draw(Graphics g,int x,int y,int frameID,Image[] img) {
		return draw(g, x, y, frameID, img, 0);
	}
	
	// resulting transform for [flip applied][module's own transform]
	public final static byte[][] FLIPNUM = { 
			{0,0,0,0,0,0,0,0},
			{1,0,3,2,6,7,4,5},
			{2,3,0,1,5,4,7,6},
			{3,2,1,0,7,6,5,4},
			{4,5,6,7,0,1,2,3},
			{5,4,7,6,2,3,0,1},
			{6,7,4,5,1,0,3,2},
			{7,6,5,4,3,2,1,0},
        };
    
		/**
		 * Only rect.h is used, so the position in rect does not matter. With h 40, flip 4 gives
		 * (20,-20); flips 0, 2 and unlisted values give (0,0).
		 */
		public Point getFlipOff(Rection rect,int flipID) {
			Point p = new Point();
			switch(flipID) {
			case 1:
			case 3:
				p.y = -rect.h;
				break;
			case 4:
			case 6:
				p.x = rect.h / 2;
				p.y = -(rect.h / 2);
				break;
			case 5:
			case 7:
				p.x = -(rect.h / 2);
				p.y = -(rect.h / 2);
				break;
			}
			return p;
		}
		
		
		/**
		 * Mins start at 0, so the frame origin is always inside the box. Example: modules at
		 * (-10,5) size 20x30 and (4,-2) size 8x8 give Rection(x-10, y-2, 22, 37). A frame with no
		 * modules keeps maxw and maxh at -9999.
		 */
		public Rection getMaxRection(int x,int y,int frameID) {
			int frameMax = frame[frameID].frameID.length;
			int minx = 0,miny = 0,maxw = -9999,maxh = -9999;
			for(int j = 0;j < frameMax;j++) {
				int ID = frame[frameID].frameID[j][0];
				int ox = frame[frameID].frameID[j][1], oy = frame[frameID].frameID[j][2];
				minx = Win.getMin(ox, minx);
				miny = Win.getMin(oy, miny);
				maxw = Win.getMax(rect[ID].w + ox, maxw);
				maxh = Win.getMax(rect[ID].h + oy, maxh);
			}
			return new Rection(x+minx, y+miny, maxw - minx, maxh - miny);
		}
		
		/**
		 * ~v + 1 equals -v, so each case mirrors an offset across an axis, minus the module size.
		 * Example, flip 2 with transWH true: tx 5 and w 20 give -25, so span [5,25) becomes
		 * [-25,-5). Flip 4 only swaps x and y; 5 to 7 swap with negation. w and h trade places
		 * when Win.transWH(FL) is false.
		 */
		public Point getPointFlip(int tx,int ty,Rection rect,int FL,int frameFlip) {
			int ttx,tty;
			switch(frameFlip) {
			case 1:
				if(Win.transWH(FL))
					ty = (~ty + 1) - rect.h;
				else
					ty = (~ty + 1) - rect.w;
				break;
			case 2:
				if(Win.transWH(FL))
					tx = (~tx + 1) - rect.w;
				else
					tx = (~tx + 1)-rect.h;
				break;
			case 3:
				if(Win.transWH(FL)) {
					tx = (~tx + 1)-rect.w;
					ty = (~ty + 1)-rect.h;
				}else {
					tx = (~tx + 1)-rect.h;
					ty = (~ty + 1)-rect.w;
				}
				break;
			case 4:
				tty = ty;
				ttx = tx;
				
				tx = tty;
				ty = ttx;
				break;
			case 5:
				tty = (~ty + 1);
				ttx = tx;
				if(Win.transWH(FL))
					tx = tty - rect.h;
				else
					tx = tty - rect.w;
				ty = ttx;
				break;
			case 6:
				tty = ty;
				ttx = tx;
				if(Win.transWH(FL))
					ty = (~ttx + 1) - rect.w;
				else
					ty = (~ttx + 1) - rect.h;
				tx = tty;
				break;
			case 7:
				if(Win.transWH(FL)) {
					ttx = (~tx + 1) - rect.w;
					tty = (~ty + 1) - rect.h;
				}else {
					ttx = (~tx + 1) - rect.h;
					tty = (~ty + 1) - rect.w;
				}
				tx = tty;
				ty = ttx;
				break;
			}
			return new Point(tx,ty);
		}
		
		public void drawData(Graphics g,int x,int y,Plays npc) {
			drawData(g, x, y, npc, 0);
		}
		
		/**
		 * Draws each MenuItem attached to the current frame with npc and layer lay; an invalid
		 * frameID or a null menuList draws nothing.
		 */
		public void drawData(Graphics g,int x,int y,Plays npc,int lay) {
			if(frame == null || frameID < 0 || frameID >= frame.length) {
			} else {
				if(frame[frameID].menuList != null){
				 for(int i = 0;i < frame[frameID].menuList.size();i++){
							MenuItem mu = (MenuItem)frame[frameID].menuList.elementAt(i);
							mu.draw(g, x, y, npc,lay);
						}
				}
			}
		}
		
		public int draw(Graphics g,int x,int y) {
			return draw(g,x,y,frameID,img,0);
		}
		/**
		 * Returns the drawn frameID, or 0 without drawing when the frame or image array is
		 * invalid. Each module entry is {moduleID, dx, dy, transform}. When flipping, the offset
		 * is mirrored first and the transform is then combined through getFlipNum, so the pieces
		 * turn together.
		 */
		public int draw(Graphics g,int x,int y,int frameID,Image[] img1,int frameFlip) {
			if(frame == null || frameID < 0 || frameID >= frame.length || img1 == null) {
				frameID = 0;
			}else {
				this.x = x;
				this.y = y;
				int frameMax = frame[frameID].frameID.length;
				if(frameFlipID != 0) {
					frameFlip = frameFlipID;
				}
				for(int j = 0;j < frameMax;j++) {
					int ID = frame[frameID].frameID[j][0];
					int tx = frame[frameID].frameID[j][1], ty = frame[frameID].frameID[j][2],FL = frame[frameID].frameID[j][3];
					short h = rect[ID].h, w = rect[ID].w;
					if(Win.transWH(FL)) {
						 w = rect[ID].w;
						 h = rect[ID].h;
					}
					
					if(frameFlip > 0) {
						Point p = getPointFlip(tx,ty,rect[ID],FL,frameFlip);
						tx = p.x;
						ty = p.y;
						// Every flip except 2 also adds the offset that getFlipOff gives for it.
						if(frameFlip > 0 && frameFlip != 2) {
							Rection rrr = getMaxRection(x,y,frameID);
							Point flipOff = getFlipOff(rrr,frameFlip);
							tx = p.x + flipOff.x;
							ty = p.y + flipOff.y;
						}
						FL = getFlipNum(FL,frameFlip);
					}
					
					// The region comes from img1, not from the img field, so callers can draw the
					// same layout from another image set.
					Win.drawRegion(g, img1[rect[ID].imgID], rect[ID].x, rect[ID].y, rect[ID].w, rect[ID].h, x + tx, y + ty, FL, true);
				}
			}
			return frameID;
		}
	
		/**
		 * Returns null for out-of-range IDs, not a default module.
		 */
		public Rection getModule(int moduleID) {
			if(moduleID < 0 || moduleID >= rect.length)
				return null;
			return rect[moduleID];
		}
		
		public void drawModule(Graphics g,int x,int y,int moduleID,int FL) {
			drawModule(g, x, y, moduleID, FL, null);
		}
		
		/**
		 * r is passed through to Win.drawRegion, unlike the overload below, which passes a clip
		 * flag.
		 */
		public void drawModule(Graphics g,int x,int y,int moduleID,int FL,Rection r) {
			if(moduleID < 0 || moduleID >= rect.length || img == null)
				return;
	    	Win.drawRegion(g, img[rect[moduleID].imgID], rect[moduleID].x, rect[moduleID].y, rect[moduleID].w, rect[moduleID].h, x, y, FL, r);
		}
		
		public void drawModule(Graphics g,int x,int y,int moduleID,int FL,boolean clip) {
			if(moduleID < 0 || moduleID >= rect.length || img == null)
				return;
	    	Win.drawRegion(g, img[rect[moduleID].imgID], rect[moduleID].x, rect[moduleID].y, rect[moduleID].w, rect[moduleID].h, x, y, FL, clip);
		}
		
		public Rection getRectTrans(Rection rect) {
			return null;
		}
		
		
		/**
		 * A module with no transform of its own just takes flipType; otherwise the table combines
		 * them, e.g. flipType 2 with srcFlip 1 gives 3. draw only calls this with a flip above 0.
		 */
		public int getFlipNum(int srcFlip,int flipType) {
			int FL = flipType;
			if(srcFlip != 0) {
				FL = FLIPNUM[flipType][srcFlip];
			}
			return FL;
		}
		
	    /**
	     * Does nothing while Win.npcUpdata is set or Win.npcUpdataNum is above 0. frameID is read
	     * before currentID steps on, so the drawn frame lags one step. With drawSpeed 3 after a
	     * reset, the third call advances.
	     */
	    public void runUpdate() {
		   if(Win.npcUpdata || Win.npcUpdataNum > 0)
			   return;

	    	currentMAX = action[drawID].frameID.length;
					if(currentID < currentMAX) {
						frameID = action[drawID].frameID[currentID];
					}							
				tmpSpeed++;
				if(tmpSpeed % drawSpeed == 0) {
					currentID++;
					tmpSpeed = 0;
				}
				reset();
			if(actionStopFrameID != -1) {
				currentID = actionStopFrameID;
			}
	    }
	    
	    /**
	     * Unlike runUpdate, it does not set frameID; it only moves currentID. When actionStopTime
	     * is above 0, each elapsed period lowers it instead of advancing, which holds the frame
	     * for that many periods. Setting updata freezes it.
	     */
	    public void update() {
	    	if(!updata) {
				tmpSpeed++;
				if(tmpSpeed % (drawSpeed + speedUP) == 0) {
					if(actionStopTime > 0)
						actionStopTime--;
					else {
						currentID++;
					    tmpSpeed = 0;
					}
				}
				reset();
				if(actionStopFrameID != -1) {
					currentID = actionStopFrameID;
				}
	    	}
	    }

		

		/**
		 * Clamps startPoint itself, so with 4 frames a startPoint of 6 is rewritten to 3. For an
		 * empty action, currentID becomes -1.
		 */
		public void reset() {
			if(currentID >= action[drawID].frameID.length) {
				if(startPoint >= action[drawID].frameID.length) {
					startPoint = action[drawID].frameID.length - 1;
				}
				currentID = startPoint;
				}
		}
		
		public void draw(Graphics g) {
			draw(g,mapx,mapy);
		}
		
	    /**
	     * Gives module rID's offset within the frame and its size, with no transform or flip
	     * applied; null for an invalid frame, while rID is not checked.
	     */
	    public Rection getLocation(int frameID,int rID) {
	    	Rection rection;
			if(frame == null || frameID < 0 || frameID >= frame.length) {
				rection = null;
	    	}else{
	    		short x = frame[frameID].frameID[rID][1];
	    		short y = frame[frameID].frameID[rID][2];
	    		short trID = frame[frameID].frameID[rID][0];
	    		short w = rect[trID].w;
				short h = rect[trID].h;
				rection = new Rection(x, y, w, h);
	    	}
	    	return rection;
	    }
	    
	    public Rection getLocation(int rID) {
	    	return getLocation(frameID, rID);
	    }
	    
	    /**
	     * A box whose x, y, w and h add up to 0 is treated as absent. When facing right, the
	     * frame's own object is returned, so changing it changes the frame. Otherwise x is
	     * mirrored: x 10 and w 30 give -40, so [10,40) becomes [-40,-10).
	     */
	    public Rection getActRect(int fID) {
	    	if(frame == null || fID < 0 || fID >= frame.length) {
    			return null;
    		}
	    	int max = frame[fID].red.x + frame[fID].red.y + frame[fID].red.w + frame[fID].red.h;
	    	if(max == 0) {
	    		return null;
	    	}
	    	if(dir_lr == Animation.DIR_R)
	    		return frame[fID].red;
	    	int tx = frame[fID].red.x;
	    	int ty = frame[fID].red.y;
	    	int tw = frame[fID].red.w;
	    	int th = frame[fID].red.h;
	    	tx = (~tx + 1) - tw;
	    	return new Rection(tx,ty,tw,th);
	    }
	    
	    /**
	     * Same rules as getActRect, applied to the frame's blue box.
	     */
	    public Rection getBodyRect(int fID) {
	    	if(frame == null || fID < 0 || fID >= frame.length) {
    			return null;
    		}
	    	int max = frame[fID].blue.x + frame[fID].blue.y + frame[fID].blue.w + frame[fID].blue.h;
	    	if(max == 0) {
	    		return null;
	    	}
	    	if(dir_lr == Animation.DIR_R)
	    		return frame[fID].blue;
	    	int tx = frame[fID].blue.x;
	    	int ty = frame[fID].blue.y;
	    	int tw = frame[fID].blue.w;
	    	int th = frame[fID].blue.h;
	    	tx = (~tx + 1) - tw;
	    	return new Rection(tx,ty,tw,th);
	    }
	    
	    public Rection getActRect() {
	    	return getActRect(frameID);
	    }
	    
	    public Rection getBodyRect() {
	    	return getBodyRect(frameID);
	    }
	    
	    /**
	     * Unlike getMaxRection, the last two fields are the far corner (maxx, maxy), not a size;
	     * all bounds start at 0. Modules at (-10,5) 20x30 and (4,-2) 8x8 give (-10,-2,12,35).
	     * frame must not be null.
	     */
	    public Rection getFrameRect(int fID) {
	    	if(fID < 0 || fID >= frame.length) 
	    		return null;
	    	int frameMax = frame[fID].frameID.length;
	    	int minx = 0,miny = 0,maxx = 0,maxy = 0;
	    	for(int i = 0;i < frameMax;i++) {
				int ID = frame[fID].frameID[i][0];
				int tx = frame[fID].frameID[i][1], ty = frame[fID].frameID[i][2];
				short FL = frame[fID].frameID[i][3];
				if(tx < minx)minx = tx;
				if(ty < miny)miny = ty;
				if(tx + rect[ID].w > maxx)maxx = tx + rect[ID].w;
				if(ty + rect[ID].h > maxy)maxy = ty + rect[ID].h;
	    	}
	    	return new Rection(minx,miny,maxx,maxy);
	    }
	    
	    
	    public void scriptPointToNext() {
	    	scriptPoint++;
	    }
	    
	    public void startScript(int state) {
	    	startScript(state,false);
	    }
	    
	    /**
	     * Does nothing when no script is loaded, leaving spriteState unchanged.
	     */
	    public void startScript(int state,boolean isRun) {
	    	if(scriptList == null)
	    		return;
	    	spriteState = state;
	    	startScript(isRun);
	    }
	    
	    public void startScript() {
	    	startScript(false);
	    }
	    
	    /**
	     * With isRun false, a script that is already running keeps its place; only a stopped one
	     * restarts at point 0. isRun true always restarts.
	     */
	    public void startScript(boolean isRun) {
	    	if(isRun) {
	    		scriptState = SCRIPT_RUN;
	    		scriptPoint = 0;
	    		ifProcessNum = 0;
	    	}
	    	else {
	    		if(scriptState != SCRIPT_RUN) {
		    		scriptState = SCRIPT_RUN;
		    		scriptPoint = 0;
		    		ifProcessNum = 0;
	    		}
	    	}
	    }
	    
		/**
		 * Cleared to 0 whenever startScript restarts a script.
		 */
		int ifProcessNum;
		int endProcessNum; 
}
