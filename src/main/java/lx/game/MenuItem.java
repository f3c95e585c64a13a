/*
 * Draws one item of a menu frame in a style chosen by its type, reading the item's settings from
 * the comma-separated text in scriptValueName. Each draw first checks the item's layer and a hide
 * condition looked up through Win by menuName, then dispatches on type. Several types parse their
 * settings once and cache the results in fields (cf, ani, menu, iconStr, loadStr), and later
 * frames reuse them. Script values are read through Win.getIntParam with "000" put in front of the
 * name. Most exits reset the clip to the full game area.
 */
package lx.game;

import javax.microedition.lcdui.Graphics;

import lx.ddz.GamePlays;

public class MenuItem {
	/**
	 * 颜色填充矩形 1
	 */
	public static final int TYPEITEM_1 = 1;
	/**
	 * 图片数字 2
	 */
	public static final int TYPEITEM_2 = 2;
	/**
	 * Centred ColorFont text; the literal "LK" is replaced once by a string built from
	 * SMS.getQQCenterName().
	 */
	public static final int TYPEITEM_3 = 3;
	/**
	 * 图标 4
	 */
	public static final int TYPEITEM_4 = 4;
	/**
	 * 玩家图片 5
	 */
	public static final int TYPEITEM_5 = 5;

	/**
	 * Grid menu of goods, built from row,col,width,height,data name,show count.
	 */
	public static final int TYPEITEM_6 = 6;
	/**
	 * 武器图标 7
	 */
	public static final int TYPEITEM_7 = 7;
	/**
	 * 技能 8
	 */
	public static final int TYPEITEM_8 = 8;
	/**
	 * 快捷键 9
	 */
	public static final int TYPEITEM_9 = 9;
	/** 文字菜单(任务/成就列表) */
	public static final int TYPEITEM_10 = 10;
	/** 滚动字体 */
	public static final int TYPEITEM_11 = 11;
	/** 显示静态字体 12 */
	public static final int TYPEITEM_12 = 12;
	/**
	 * 进度条 13
	 */
	public static final int TYPEITEM_13 = 13;
	/**
	 * 显示提示文字 14
	 */
	public static final int TYPEITEM_14 = 14;
	/**
	 * No case in draw handles 15 or 0, so such items draw nothing and only the clip reset runs.
	 */
	public static final int TYPEITEM_15 = 15;
	public static final int TYPEITEM_0 = 0;
	/**
	 * Built on first draw by types 6 and 10 and reused on later draws.
	 */
	Menu menu;
	int type;
	int x, y;
	int id;
	/**
	 * Direction for type 5: 0 uses the plain animation draw, any other value draws the current
	 * frame with flag 2.
	 */
	int actDir_lr;
	/**
	 * draw does nothing unless its layers argument equals this.
	 */
	int lay;
	/**
	 * Type 14 draws only while this is true.
	 */
	boolean showTopTxt = true;
	/**
	 * Offset and size of the item, relative to the origin passed to draw.
	 */
	Rection rect = new Rection();
	String menuName = "";
	int[] link = { -1, -1, -1, -1 };
	String scriptValueName = "";
	/**
	 * Style argument for Win.drawImageNum, kept in 0..2.
	 */
	int numImgAut = 0;
	/**
	 * Image index for number drawing. A number after the first comma in scriptValueName can
	 * override it.
	 */
	int numImgIndex = 2;

	int index;
	ColorFont cf;
	Animation ani;
	int actID = 0;
	public int getScriptValue(Plays npc){
		return getScriptValue(scriptValueName,npc);
	}
	/**
	 * Returns 0 when value or npc is null; otherwise reads parameter 1 of "000"+value in npc's
	 * context.
	 */
	public int getScriptValue(String value,Plays npc) {
		int pap = 0;
		if (value != null&&npc!=null) {
			StringBuffer sb = new StringBuffer();
			sb.append("000");
			sb.append(value);
			pap = Win.getIntParam(sb.toString(), 1,npc);
		}
		return pap;
	}
	/**
	 * Same as getScriptValue, but the caller chooses the parameter index.
	 */
	public int getIntValue(String value,int index,Plays npc) {
		int pap = 0;
		if (value != null&&npc!=null) {
			StringBuffer sb = new StringBuffer();
			sb.append("000");
			sb.append(value);
			pap = Win.getIntParam(sb.toString(), index,npc);
		}
		return pap;
	}
	/**
	 * Scroll offset for type 11, raised by one each draw.
	 */
	int txtMove;
	String[] loadStr;
	/**
	 * One-shot flag consumed by isInit().
	 */
	boolean isInit;

	public void draw(Graphics gc, int nx, int ny, Plays npc) {
		// Draws on layer 0 only.
		draw(gc, nx, ny, npc, 0);
	}

	public void draw(Graphics gc, int nx, int ny, Plays npc, int layers) {
		// The origin is stored even when the layer check below rejects the draw.
		x = nx;
		y = ny;
		if (lay != layers) {
			return;
		}
		boolean show = true;
		// If Win knows an option named menuName, a true result from getIF on "000"+menuName hides
		// the item.
		if (Win.getOpIndex(menuName)!= -1) {
			StringBuffer sb = new StringBuffer();
			sb.append("000");
			sb.append(menuName);
			if (Win.getIF(sb.toString(),npc)) {
				show = false;
			}
		}
		if (!show) {
			gc.setClip(0, 0, Win.gameWidth, Win.gameHeight);
			return;
		}
			int tx = rect.x;
			int ty = rect.y;
			int tw = rect.w;
			int th = rect.h;
			
			int dx = nx + tx;
			int dy = ny + ty;
			// Default colour; type 1 overrides it.
			gc.setColor(0XFFFFFF);
			switch (type) {
			case TYPEITEM_1:
				setMenuColor(gc);
				gc.fillRect(nx + tx, ny + ty, tw, th);
				break;
			case TYPEITEM_2:
				// A value of 8 or more characters with "saveN4" at positions 1..6 is a packed
				// time: bits 16-23 hours, 8-15 minutes, 0-7 seconds. For example, 0x010203 draws
				// "1:2:3", with no zero padding.
				if (scriptValueName.length()>=8&&scriptValueName
						.substring(1, 7).equals("saveN4")) {
					int value = getScriptValue(npc);
					int nH=(value & 0XFF0000)>>16;
					int nM=(value & 0XFF00) >> 8 ;
					int nS=(value  & 0XFF);
					String s=String.valueOf(nH);
					Win.drawString(gc, new StringBuilder(s).append(":").append(nM).append(":").append(nS).toString(),
							dx, dy,
							0);
					break;
				}
				// "PPP1" to "PPP3" draw a card with index 0 to 2. "PPP4" and "PPP5" also pass the
				// item width. An unparsable suffix gives MyUtil.INTEGERERROR.
				if (scriptValueName.length()==4&&scriptValueName.substring(0,3).equals("PPP")) {
					String ts=scriptValueName.substring(3,scriptValueName.length());
					int value=Win.toInt(ts);
					if (value!=MyUtil.INTEGERERROR) {
						switch (value) {
						case 1:
						case 2:
						case 3:
							GamePlays.JPQdrawCardPPP(gc, value-1, dx, dy);
							break;
						case 4:
							GamePlays.JPQdrawCardPPP4(gc,  dx, dy,tw);
							break;
						case 5:
							GamePlays.JPQdrawCardPPP5(gc, dx, dy,tw);
							break;

						default:
							break;
						}
					}
					break;
				}
				// isInit() is true only on this item's first draw. On that draw a number after the
				// first comma sets numImgIndex ("hp,5" gives 5), and parameter 3 sets numImgAut;
				// anything above 2 becomes 0.
				if (isInit()) {
					int offx = scriptValueName.indexOf(",");
					if (offx != -1) {
						String newS = scriptValueName.substring(offx + 1,
								scriptValueName.length());
						int ta = Win.toInt(newS);
						if (ta != MyUtil.INTEGERERROR) {
							numImgIndex = ta;
						}
					}
					numImgAut = getIntValue(scriptValueName, 3,npc);
					if (numImgAut>2) {
						numImgAut=0;
					}
				}
				
				StringBuffer sb =new StringBuffer();
				sb.append(getScriptValue(npc));
				Win.drawImageNum(gc,sb.toString(),dx,dy, numImgIndex,numImgAut);
				
				break;
			case TYPEITEM_3:
				// Built once, so later changes to scriptValueName are not shown.
				if (cf == null) {
					if(scriptValueName.equals("LK")){
						scriptValueName = "{4"+SMS.getQQCenterName()+"}";
					}
					cf = new ColorFont(scriptValueName);
				}
				if (cf != null) {
					// Centred in rect: x offset (rect.w - cf.width)/2, y offset (rect.h -
					// fontH)/2.
					cf.draw(gc, (rect.w - cf.width) / 2 + dx, (rect.h - Win.fontH) / 2
							 + dy);
				}
				break;
			case TYPEITEM_4:
				// Format: draw mode, '+'-separated icon numbers, script value name, picture name.
				// Both string lists are parsed once.
				if(iconStr==null){
					iconStr = Win.getStrings(scriptValueName, ',');
				}
				if (iconStr != null && iconStr.length >= 4) {
					int iconType = Win.toInt(iconStr[0]);
					// 图标编号列表
					if(iconArrayStr==null){
						iconArrayStr = Win.getStrings(iconStr[1],'+');
						iconArray = new int[iconArrayStr.length];
						for (int i = 0; i < iconArrayStr.length; i++) {
							iconArray[i] = Win.toInt(iconArrayStr[i]);
						}
					}

					
					String iconValue = iconStr[2];
					String iconPicName = iconStr[3];
					// The script value picks an entry of iconArray. If it is out of range, the raw
					// value is used as the index.
					int iconIndex = getScriptValue(iconValue,npc);
					  if(!MyUtil.isArrayOut(iconIndex, iconArray)){
						  iconIndex = iconArray[iconIndex];
						  }
					// initPic loads only while ani is null, so the first picture name stays.
					initPic(iconPicName);
					if (ani != null && ani.action != null) {

						// Mode 0 draws a module, mode 1 a frame with ani.img, and mode 2 plays an
						// action, advancing it by one update per draw.
						switch (iconType) {
						case 0:
							ani.drawModule(gc, x + tx, y + ty, iconIndex,0);
							break;
						case 1:
							ani.draw(gc, x + tx, y + ty, iconIndex, ani.img,
									0);
							break;
						case 2:
							ani.setAction(iconIndex);
							ani.draw(gc, x + tx, y + ty);
							ani.update();
							break;
						default:
							break;
						}
					}
				}
				break;

			case TYPEITEM_5:{
				// 格式: 图片,动作,方向
				if(ani==null){
					// Parsing repeats on every draw while ani stays null, for example when fewer
					// than three fields are given.
					actStr = Win.getStrings(scriptValueName,',');
					if(actStr!=null&&actStr.length>=3){
						String actPicName =  actStr[0];
						actID =  Win.toInt(actStr[1]);
						actDir_lr =  Win.toInt(actStr[2]);
						initPic(actPicName);
					}
				}
				// The picture name "role" also draws Win.role, anchored at the bottom centre of
				// rect.
				if(actStr!=null&&actStr.length>0&&actStr[0].equals("role")){
					if(Win.role!=null){
						Win.role.drawAnimation(gc,x + tx+rect.w/2, y + ty+rect.h,0, 0);
					}
				}
				if (ani != null&&ani.action!=null) {
					// Action and direction are set again on every draw, anchored at the bottom
					// centre of rect.
					ani.npcID=actID;
					ani.setAction(actID);
					ani.dir_lr = (byte) actDir_lr;
					if (actDir_lr == 0) {
						ani.draw(gc, x + tx+rect.w/2, y + ty+rect.h);
					} else {
						ani.draw(gc, x + tx+rect.w/2, y + ty+rect.h, ani.frameID, ani.img,
								2);
					}
					ani.update();
				}

				break;
			}
			case TYPEITEM_6:{
				// 格式: 行,列,宽,高,数据名,显示数
				if(menu==null){
					String[] ts =Win.getStrings(scriptValueName, ',');
					if (ts!=null&&ts.length>=6) {
						int row=Win.toInt(ts[0]);
						int col=Win.toInt(ts[1]);
						int cW=Win.toInt(ts[2]);
						int cH=Win.toInt(ts[3]);
						String gameDataName=ts[4];
						int showMax=Win.toInt(ts[5]);
						// "arm" and "buy" also set the shared Menu.menuIconListType to -1; "arms"
						// leaves it unchanged.
						if (gameDataName.equals("arm")) {
							menu = new Menu(row,col,Win.vGoods, cW,cH);
							Menu.menuIconListType=-1;
						} else if (gameDataName.equals("buy")) {
							menu = new Menu(row,col,Win.vGoodsBuy, cW,cH);
							Menu.menuIconListType=-1;

						} else if (gameDataName.equals("arms")) {
							menu = new Menu(row,col,Win.vGoods, cW,cH);

						}
						menu.showMax=(byte) showMax;
						// The grid's position is fixed when it is built; later origin changes do
						// not move it.
						menu.menuDrawX=x + tx;
						menu.menuDrawY=y + ty;
						menu.initScript(gameDataName);
					}
				}
				if (menu!=null) {
					menu.draw(gc);
				}
			
				break;
			}
			case TYPEITEM_7:		
				// scriptValueName indexes the selected role's roleArm. An empty or out-of-range
				// slot returns early and skips the final clip reset.
				RoleData rd=RoleData.getRoleData(RoleData.roleSelectID);
				int armIndex=Win.toInt(scriptValueName);
				if (MyUtil.isArrayOut(armIndex, rd.roleArm)||rd.roleArm[armIndex]==null) {
					return;
				}
				int armImgID=rd.roleArm[armIndex].imgID;
				Win.drawIcon(gc, 0,armImgID, x + tx, y + ty);

				break;
			case TYPEITEM_8:
				int skillIndex=Win.toInt(scriptValueName);
				// The icon id comes from column 11 of Skill.data for this skill; the skill level
				// is drawn over the icon.
				int skillImgID=Skill.data.getValue(skillIndex, 11);
				Win.drawIcon(gc,1, skillImgID, x + tx, y + ty);
				
				Win.drawImageNum(gc, ""+Skill.skillLevel[skillIndex], x + tx, y + ty, 0);
				
				// Records in Menu.selectSkillIndex the scriptValueName of the item under npc's
				// menu cursor in its current frame.
				if (MyUtil.isVectorOut(npc.menu.pointID, npc.frame[npc.frameID].menuList)) {
					return;
				}
				MenuItem mu = (MenuItem) npc.frame[npc.frameID].menuList
						.elementAt(npc.menu.pointID);
				if (mu != null && mu.rect != null) {
					Menu.selectSkillIndex = Win.toInt(mu.scriptValueName);
				}
				break;
			case TYPEITEM_9:
				
				int keyIndex=Win.toInt(scriptValueName);
				SetKey.draw(gc,keyIndex,x + tx, y + ty);
				break;
				
			case TYPEITEM_10:{
				// 格式: 菜单项(+分隔),高度,宽度,脚本名
				String []txtMenuStr=Win.getStrings(scriptValueName,',');
				if(txtMenuStr!=null&&txtMenuStr.length>=4){
					String[] menuItems ;
					if(menu ==null){
						menuItems = Win.getStrings(txtMenuStr[0],'+');
						int txtH = Win.toInt(txtMenuStr[1]);
						int txtW = Win.toInt(txtMenuStr[2]);
						String menuScriptName = txtMenuStr[3];
						// A height of 0, or one at least the item count, becomes the item count
						// when there is more than one item. For example, items "a+b+c" with height
						// 5 give 3.
						if((txtH==0||txtH>=menuItems.length)&&menuItems.length>1){
							txtH = menuItems.length;
						}
						 if(menuName.equals("任务菜单")){
							 menuItems = Mission.getMissionName();
							 // An empty mission list returns before building, so building is tried
							 // again on the next draw.
							 if(menuItems==null||menuItems.length==0){
                                   return ;
                             }
						 }else if(menuName.equals("成就菜单")){
							 menuItems = Achieve.getAchieveName();
							 if(menuItems==null||menuItems.length==0){
                                 return ;
                             }
						 }
						menu = new Menu(x + tx, y + ty, null, menuItems, txtH);
						menu.initScript(menuScriptName);
						menu.menuSpaceH=21;
						menu.menuDrawW=tw;
						menu.menuDrawH=th;
						menu.menuDrawX=x + tx;
						menu.menuDrawY=y + ty;
						menu.showFocusText = false;
						menu.showLine = true;
					}
					if(menu !=null){
						menuItems = menu.menuItem;
						// Mission and achievement menus refresh their items on every draw. Other
						// menus keep the items they were built with.
						if(menuName.equals("任务菜单")){
						menuItems = Mission.getMissionName();
						menu.updata(menuItems);
						}else if(menuName.equals("成就菜单")){
						menuItems = Achieve.getAchieveName();
						menu.updata(menuItems);                                	
						}
						// At most 4 rows are visible; for example, 6 missions show 4.
						menu.showMax=(byte) menuItems.length;
						if (menu.showMax>4) {
							menu.showMax=4;
						}
						menu.draw(gc);
					}
					
				}
				break;
			}
			case TYPEITEM_11:{
				// The text starts centred and moves left one pixel per draw. For example, with
				// rect.w 100 and text width 40 the centre offset is 30; once txtMove passes 70 it
				// restarts at -70, so the text re-enters from the right edge.
				int txtmovew = Win.stringWidth( scriptValueName);
				// Keeps the scrolling text inside rect until the final clip reset.
				gc.setClip(x + tx, y + ty, tw, th);
				Win.drawString(gc, scriptValueName, (rect.w - txtmovew) / 2 + dx-txtMove, rect.h / 2
						+ dy, 0);
				txtMove++;
				if (txtMove > (rect.w - txtmovew) / 2 + txtmovew) {
					txtMove = -rect.w + (rect.w - txtmovew) / 2;
				}
				break;
			}
			case TYPEITEM_12:{
				int txtvaluew = Win.stringWidth(scriptValueName);
				Win.drawString(gc, scriptValueName, rect.w / 2 + dx - txtvaluew / 2,
						rect.h / 2 + dy, 0);
				break;
			}
			
			
			case TYPEITEM_13:{
				//6,muHp,muHpMax
				//loadStr = [6,muHp,muHpMax]
				//当前值 = getScriptValue(muHp)
				//最大值 = getScriptValue(muHpMax)
				if(isInit()){
					// Parsed only on the first draw.
					loadStr = Win.getStrings(scriptValueName,',');
				}
				if(loadStr!=null&&loadStr.length>=3){
					int loadIndex = Win.toInt(loadStr[0]);
					int loadA = getScriptValue(loadStr[1],npc);
					int loadB = getScriptValue(loadStr[2],npc);
					// Draws only if npc has an action and the maximum is nonzero. The width is
					// rect.w*current/max, capped at rect.w; for example, 80 wide at 30 of 120
					// gives 20.
					if(npc!=null
							&&npc.action!=null
							&&loadB!=0){
						int clipW = rect.w*loadA/loadB;
						if(clipW>rect.w){
							clipW = rect.w;
						}
						Rection clipR = new Rection (x + tx,y + ty,clipW,rect.h);
						npc.drawModule(gc,x + tx,y + ty, loadIndex,0,clipR);
					}
				}
				break;
			}
			case TYPEITEM_14:
				if (showTopTxt) {

					// Keeps the box 3 px inside the screen: negative x or y becomes 3, and
					// overflow shifts it left or up. Nothing is drawn unless cf is non-null.
					int lx = x + tx;
					int ly = y + ty;
					int lw = tw;
					int lh = th;
					int max = 3;
					
					if (lx < 0) {
						lx = max;
					}
					if (ly < 0) {
						ly = max;
					}
					if (lw + lx > Win.gameWidth - max) {
						lx = Win.gameWidth - lw - max;
					}
					if (lh + ly > Win.gameHeight - max) {
						ly = Win.gameHeight - lh - max;
					}
					if(cf!=null){
						Win.drawRect(gc, lx-max, ly-max, lw+max*2, lh+max*2);
						cf.draw(gc, lx, ly);
					}
				}
				break;
			}

			gc.setClip(0, 0, Win.gameWidth, Win.gameHeight);
	}

	int[] iconArray;
	String[] iconArrayStr;
	/**
	 * Parses scriptValueName as hex ("FF0000" gives red). Empty text, a parse failure or a result
	 * of -1 gives white.
	 */
	public void setMenuColor(Graphics graphics) {
		if (scriptValueName.length()>0) {
			int color = -1;
			try {
				color = Integer.parseInt(scriptValueName, 16);
			} catch (Exception e) {
			}
			if (color != -1) {
				graphics.setColor(color);
			} else {
				graphics.setColor(0XFFFFFF);
			}
		}else{
			graphics.setColor(0XFFFFFF);
		}
	}

	String[] actStr;
	String []iconStr;
	/**
	 * Returns true only on the first call for this item, false after that. Any case that calls it
	 * uses up the flag.
	 */
	public boolean isInit() {
		if (!isInit) {
			isInit = true;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True for the types that build their own Menu.
	 */
	public boolean isAutoIndex() {
		return type == TYPEITEM_6||type == TYPEITEM_10;
	}

	/**
	 * Loads "/name.png" with "/name.act" once; calls made while ani is set do nothing.
	 */
	public void initPic(String name) {
		if (ani == null) {
			String actName = "/" + name + ".act";
			String pngName = "/" + name + ".png";
			ani = new Animation(pngName, actName, 0);
		}
	}

}
