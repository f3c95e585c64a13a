/*
 * Represents one animated character (the player, an enemy, a prop or a projectile) whose stats
 * come from a row of the static FinalData table and whose pictures, action file and optional
 * script are loaded by the constructors. Each game tick the owner calls upData, which runs the
 * actState state machine, attack hit tests and movement, and upData2, which counts down hit-pause
 * and invulnerability timers; draw then renders the afterimage trail, the sprite and status
 * effects. A hit found by npcFight or roleFight calls initSuffer on the target, which computes
 * damage and picks the knockback or launch state the target's upData plays out. Timed status
 * effects live in the exception vector of ExcepState entries and change speed, attack, defence,
 * visibility and whether the sprite updates at all. Much state is shared through static fields of
 * Win, and fightFrame is shared by every instance.
 */
package lx.game;

import game.main.GameMain;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fields such as mapx, mapy, x, y, npcID, npcType, dir_lr, drawID, currentID, startPoint, action,
 * frame, img and the script fields are not declared here and are read and written as inherited
 * state.
 */
public class Plays extends Animation implements PlaysFinalData {
    /**
     * Effect sprite whose animations runException draws over any sprite carrying a status effect;
     * while it is null, effects still tick but draw no animation.
     */
    static Animation spriteEffect;
    /**
     * Attack rectangle of the current frame, overwritten by every npcFight and roleFight call on
     * any instance, so it is valid only within one such call.
     */
    static Rection fightFrame;
    /**
     * Stat table read by initData(int); initData(String) must fill it before any Plays(int) is
     * built.
     */
    static FinalData data;

    /**
     * When true, the npcID 0 constructor builds imgHY from img, and drawShadow draws the trail
     * with imgHY instead of img.
     */
    public static boolean useHYImg = true;

    int markId = -1;
    int level;
    String npcName;
    int boxID;
    int armOpenID = -1;
    boolean see;
    int aiTime;
    /**
     * Damage still shown as pending: decHp adds to it and upData drains it. For example, decHp(30)
     * sets showHp to 30 and showHpTimes to 1; once showHpTime has reached 6, each tick adds 10 to
     * showHpTimes and subtracts it, so showHp goes 30, 19, -2.
     */
    int showHp;
    byte showHpTime;
    int showHpTimes = 1;
    int hit;
    int dod;
    int attackProTime;
    int maxMp;
    /**
     * Ticks during which isFight refuses to let this sprite be hit again by the same draw or by a
     * typeType 0 attack; initSuffer sets it to 3 and upData2 counts it down only while both
     * hit-pause counters are zero.
     */
    int actSpace; //攻击间隔

    /**
     * Sprite this one is carrying; while npcControl is true upData pins it at mapx + npcox, mapy +
     * npcoy and fy + npcofy and replays action npcfid on it.
     */
    Plays objnpc;
    int npcfid;
    int npcox;
    int npcoy;
    int npcofy;
    boolean npcControl;
    /**
     * Set on a sprite grabbed by a chuckPlayOff attack; while true its own npcFight does not
     * strike the player.
     */
    boolean npcControlWait;
    boolean isControlColl;

    /**
     * Height offset added to the drawn y: zero is on the ground and negative values are in the
     * air, so every landing test is fy >= 0.
     */
    int fy; //高度 y
    int fyUp;
    int fyDown;
    /**
     * Resting height; while idle or walking, upData raises fy by 4 per tick until it reaches this
     * value, and the fall logic treats fy != fyMax as airborne.
     */
    byte fyMax;
    /**
     * One-pixel horizontal jitter added to the drawn x; upData alternates it between 0 and 1 while
     * fxTimeNum or a stun is running.
     */
    int fx;
    int fxTimeNum;
    int bodyWidth = 16;
    int bodyHeight = 50;
    byte footX = 8;
    byte footY = 10;
    byte footWidth = 10;
    byte footHeight = 6;

    int flyPower;
    int flyDownPower;
    boolean flyOff;
    int flyObjX;
    int flyObjY;

    /**
     * Stored facing; getCurrentDir() swaps it pairwise for most types and derives dir_lr from it.
     */
    byte dir; //方向 0 1 2 3
    int rnd;

    int vx;
    int vy;
    int moveNum;
    int fallTimeNum; //下降定时器
    int jumpTimeNum;
    int jumpPower; //跳跃的力量
    int jumpTime;  //跳跃时间

    ColorFont cf;
    String sayTxt;
    int sayTime; //说话时间

    boolean windOff;
    int windType; //风力的 npc类别
    int windX;  //风力的 中心X
    int windY;  //风力的 中心Y
    int windMaxW;  //风力的 范围
    int windMaxH;  //风力的 范围
    int windMax;  //风力强度
    int windMaxType;  //风的方法 0 向点移动 1 远离点
    int windXType;  //风的情况 0 都可 1 x可 2 y 可

    int ax;
    int ay;

    boolean isControl; //是否绝对控制
    boolean isDell;
    byte actType;
    byte actState;

    Attack attack;
    boolean isAttackS1;
    boolean isAttackS2;
    boolean isAttackS3;
    boolean isAttackS4;
    byte attackPro;//攻击
    /**
     * Custom trigger box for script 9, relative to mapx/mapy; it is used only when collSpaceW +
     * collSpaceH is non-zero, otherwise the square collSpace is used. collOldSpaceTime is the
     * cooldown reloaded after each trigger.
     */
    public int collOldSpaceTime;
    public short collSpaceW;
    public short collSpaceH;
    public short collSpaceX;
    public short collSpaceY;
    int attackP;
    int defineP;
    int exp;
    byte numbATime;
    /**
     * Hit-pause ticks taken from the last attack that struck this sprite; numbATime is the pause
     * applied to this sprite as attacker. upData2 lets actSpace fall only while both are zero.
     */
    byte numbBTime = 1;
    byte numbATimeNum;
    byte numbBTimeNum;
    byte sufferState;
    /**
     * Hits taken since the last recovery; getSufferState turns it into a knockdown for actNpcType
     * 1 once it exceeds 3, and updateFall clears it.
     */
    int sufferNum; //如果累计受到多次攻击就硬直

    byte sufferDir; //受击之后的方向 0 1 2 3
    int sufferMoveLen;
    int sufferMoveLenY;
    byte sufferMoveTime = 5;
    byte sufferMoveTimeNum;
    public boolean isAtkStop;
    public boolean isAtkMove;
    int stretchNum;
    boolean sufferMoveColl;

    int actNpcFrame;
    int actNpcState;
    int actNpcType;
    int aiTimeMax = 20;
    int aiTimeMaxA = 5;
    int aiTimeMaxB = 40;
    String armList;
    int attackMaxTime;
    Plays chuckPlay;
    boolean drawEffect;
    int drawEffectType;
    int effX;
    int effY;
    int few;
    Image handImg;
    byte hpUPSpeed;
    byte mpUPSpeed;
    boolean isAbody;
    boolean isDead;
    boolean isScriptColl;
    boolean moveAnimationPlay;
    int moveDir;
    int oldAtk;
    int oldDef;
    byte oldDir;
    int oldExp;
    int oldHp;
    int oldMp;
    String picName;
    String sprName;
    Plays srcnpc;
    boolean sufferMoveLenOff;
    String imgName;
    String aniName;
    int maxHp;
    int hp;
    int speed;
    int oldSpeed;
    int mp;

    /**
     * Builds an empty sprite with npcID 9990 and no stats, pictures or script loaded.
     */
    public Plays() {
        npcID = 9990;
    }

    boolean show = true;

    int bodyCollisionID = -1; //指定 ID  不指定为人物
    boolean isAtkOver;
    int autoMoveOldX;
    int autoMoveOldY;
    int autoMoveTime;

    int flyTime = 2;
    int flyTimeNum;

    int fallTime = 5;
    int seeMaxW = 100;
    /**
     * Evaluated once at construction, so with the default 100 it is 200; the sight box in upData
     * is seeMaxW*2 by seeMaxH*2, that is 200 by 400 pixels centred on the sprite, and changing
     * seeMaxW later does not change this value.
     */
    int seeMaxH = seeMaxW * 2;

    byte oldnpcType = -1;
    int mapyFightH = 20;
    boolean isStopShadow;

    boolean isFight = true;

    Menu menu;

    public int collSpaceTime;
    /**
     * Half-size of the default script-9 trigger square: with 20 the box is 40 by 40 around the
     * sprite.
     */
    public int collSpace = 20; //触发的距离

    boolean isShadow2;
    int isShadow2Num;
    boolean isdd = true;
    boolean chuckPlayOff;
    
	int playDrawID;

	boolean isScriptOut;
	
	/**
	 * Builds a scripted sprite without table stats: it loads SCRIPT_PATH/scrName.ms, preloads the
	 * pictures that script names, then loads the action file /actName.act, so all combat values
	 * stay zero.
	 */
	public Plays(String actName, String scrName) {
		StringBuffer sbs = new StringBuffer();
		sbs.append(Win.SCRIPT_PATH + "/");
		sbs.append(scrName);
		sbs.append(".ms");
		scriptList = Win.loadStaticScript(sbs.toString());
		initScriptPic();
		initAni("/" + actName + ".act", 1);
	}

    /**
     * Builds a sprite from table row nID. initData runs first because picName, sprName and npcType
     * all come from it, and the image and action names are both derived from picName.
     */
    public Plays(int nID) {
        initData(nID);
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        sb1.append("/");
        sb1.append(picName);
        sb1.append(".png");
        sb2.append("/");
        sb2.append(picName);
        sb2.append(".act");
        imgName = sb1.toString();
        aniName = sb2.toString();

        attackPro = 30;

        // Type 1 sprites are rescaled from the stored base values (oldAtk and so on) by the
        // current map level, with levels of 0 or below treated as 1; each one also counts toward
        // Win.oldNpcNum and marks the map as not yet passed.
        if (npcType == 1) {
            int mL = Win.mapLevel;
            if (mL <= 0) {
                mL = 1;
            }
            attackP = Win.getNumCent(Win.mapLevelAtkUP * mL, oldAtk);
            defineP = Win.getNumCent(Win.mapLevelDefUP * mL, oldDef);
            exp = Win.getNumCent(Win.mapLevelExpUP * mL, oldExp);
            hp = maxHp = Win.getNumCent(Win.mapLevelHpUP * mL, oldHp);
            Win.oldNpcNum++;
            Win.mapIsPass = false;
            speed += Win.gameLevel;
        }

        oldSpeed = speed;

        // Resets both maxima to the current values, so for type 1 the scaled hp also becomes the
        // new maxHp.
        maxMp = mp;
        maxHp = hp;

        // A script name of "-" or empty means no script; sprName must be non-null here because
        // equals is called before the length test.
        if (!sprName.equals("-") && sprName.length() > 0) {
            StringBuffer sbs = new StringBuffer();
            sbs.append(Win.SCRIPT_PATH + "/");
            sbs.append(sprName);
            sbs.append(".ms");
            scriptList = Win.loadStaticScript(sbs.toString());
        }

        initScriptPic();

        // The player (npcID 0) loads its pictures in mode 1 and, if useHYImg is set, builds imgHY
        // for the afterimage trail; every other sprite uses mode 0.
        if (npcID == 0) {
            initAni(imgName, aniName, 1);
            if (useHYImg) {
                imgHY = MyUtil.getHYImages(img, 0, 0);
            }
        } else {
            initAni(imgName, aniName, 0);
        }
        // The script's entry point 0 starts only after the pictures and actions are loaded, so it
        // can set actions at once.
        if (!sprName.equals("-") && sprName.length() > 0) {
            startScript(0);
        }
    }

    /**
     * Loads the shared stat table; it must run before the first Plays(int) call.
     */
    public static void initData(String dataFile) {
        data = new FinalData(dataFile);
    }

    /**
     * Reads columns 0 to 8 of row nID. The text columns are indexed by the npcID read from column
     * 0, not by nID, so a row whose column 0 differs takes its name, picture and script from that
     * other entry. The old* copies are the base values setType2 and the constructor scale from.
     */
    public void initData(int nID) {
        npcID = data.getValue(nID, 0);
        npcType = (byte) data.getValue(nID, 1);
        level = (byte) data.getValue(nID, 2);
        maxHp = hp = data.getValue(nID, 3);
        maxMp = mp = data.getValue(nID, 4);
        attackP = data.getValue(nID, 5);
        defineP = data.getValue(nID, 6);
        speed = data.getValue(nID, 7);
        exp = data.getValue(nID, 8);
        npcName = data.ArmTxt[0][npcID];
        picName = data.ArmTxt[1][npcID];
        sprName = data.ArmTxt[2][npcID];
        
        oldHp = hp;
        oldMp = mp;
        oldAtk = attackP;
        oldDef = defineP;
        oldExp = exp;
    }
    
    /**
     * Preloads every picture the script refers to, but only while Win.state is 5; the player's
     * pictures use load mode 1 and all others mode 0.
     */
    public void initScriptPic() {
		if (Win.state == 5) {
			String[] usePicList = getScriptUsePicList();
			if (usePicList != null) {
				for (int i = 0; i < usePicList.length; i++) {
					if (npcID == 0) {
						Win.initPic(usePicList[i], 1);
					} else {
						Win.initPic(usePicList[i], 0);
					}
				}
			}
		}
	}
    
    public String[] getScriptUsePicList() {
		return getScriptUsePicList(scriptList);
	}
    /**
     * Scans each script command, reads its first three characters as the command number and
     * collects the picture names of commands 3, 57 and 117, loading any script those commands name
     * on the way. Each command must be at least three characters long for substring to succeed.
     * Duplicates are dropped by a linear search, so the result keeps first-seen order; a script
     * with no such command yields an empty array, and a null script yields null.
     */
    public String[] getScriptUsePicList(String[] scriptList) {
		if (scriptList != null) {
			Vector tv = new Vector();
			for (int i = 0; i < scriptList.length; i++) {
				String command = scriptList[i];
				String tid = command.substring(0, 3);
				int runID = Win.toInt(tid);
				String picName = null;
				String scrName = null;
				switch (runID) {
				// Command 3 names a table entry by parameter 1; its picture and script come from
				// the text columns, and a script of "-" is skipped.
				case 3:
					int npcID = Win.getIntParam(command, 1, this);
					picName =  data.ArmTxt[1][npcID];
					scrName = data.ArmTxt[2][npcID];
					if (scrName != null && scrName.length() > 0) {
						if (!scrName.equals("-")) {
							Win.initStaticScript(scrName);
						}
					}
					break;
				// Command 57 carries the picture in parameter 5 and the script in parameter 6; any
				// non-empty script name is loaded.
				case 57:
					picName = Win.getStringParam(command, 5);
					scrName = Win.getStringParam(command, 6);
					if (scrName != null && scrName.length() > 0) {
						Win.initStaticScript(scrName);
					}
					break;
				case 117:
					picName = Win.getStringParam(command, 1);
					break;
				}
				if (picName != null) {
					boolean isload = true;
					for (int j = 0; j < tv.size(); j++) {
						String tss = (String) tv.elementAt(j);
						if (tss.equals(picName)) {
							isload = false;
							break;
						}
					}
					if (isload) {
						tv.addElement(picName);
					}
				}
			}
			String[] ts = new String[tv.size()];
			for (int i = 0; i < tv.size(); i++) {
				ts[i] = (String) tv.elementAt(i);
			}
			return ts;
		}
		return null;
	}
    
    /**
     * 斜着走
     */
    public void obliqueMove(int dir, int sp) {
        int tmpSpeed = sp;
        switch (dir) {
            case 0:
                mapy -= tmpSpeed;
                y -= tmpSpeed;
                break;
            case 1:
                mapy += tmpSpeed;
                y += tmpSpeed;
                break;
        }
    }

    /**
     * Asks Win whether one step in the stored facing is free, passing the direction through the
     * static pairwise swap first.
     */
    public boolean isCollMove() {
        return Win.checkNpcMove(this, getCurrentDir(dir));
    }

    /**
     * Moves by tmpSpeed pixels in screen terms: 0 up, 1 down, 2 left, 3 right. When coll is true,
     * checkNpcMove must approve first and receives the swapped code from getCurrentDir(dir), so 0
     * is passed as 1 and 2 as 3; when coll is false the move always happens.
     */
    public void move(int dir, int tmpSpeed, boolean coll) {
        if (!coll || Win.checkNpcMove(this, getCurrentDir(dir), tmpSpeed)) {
            switch (dir) {
                case 0:
                    mapy -= tmpSpeed;
                    y -= tmpSpeed;
                    break;
                case 1:
                    mapy += tmpSpeed;
                    y += tmpSpeed;
                    break;
                case 2:
                    mapx -= tmpSpeed;
                    x -= tmpSpeed;
                    break;
                case 3:
                    mapx += tmpSpeed;
                    x += tmpSpeed;
                    break;
            }
            
        }
    }

    public void move(int dir, int tmpSpeed) {
        move(dir, tmpSpeed, true);
    }

    public void move(int dir) {
        move(dir, getSpeed());
    }

    /**
     * Scrolls within the whole game area at the current speed; see screenMove for the direction
     * codes.
     */
    public void roleMove(int moveDir) {
        screenMove(moveDir, getSpeed(), 0, 0, Win.gameWidth, Win.gameHeight);
    }

    /**
     * 得到移动速度
     */
    public int getSpeed() {
        // Base speed minus the slowing effect plus the haste bonus, never below 1. For example
        // speed 6 with a type 14 effect of power4 2 and exception 13 active gives 6 - 2 + 2 = 6;
        // with only the slow effect it gives 4.
        int sp = speed - getDrawSpeedUP() + getMoveSpeedUp();
        if (sp <= 0) {
            sp = 1;
        }
        return sp;
    }

    /**
     * 镜头移动
     */
    public void screenMove(int moveDir, int sd, int mx, int my, int mw, int mh) {
        int scrollVal = sd;
        switch (moveDir) {
            case 0:
                if (y < mh - scrollVal) {
                    y += scrollVal;
                    mapy += scrollVal;
                }
                break;
            case 1:
                if (y > my) {
                    y -= scrollVal;
                    mapy -= scrollVal;
                }
                break;
            case 2:
                if (x < mw - scrollVal - 10) {
                    x += scrollVal;
                    mapx += scrollVal;
                }
                break;
            case 3:
                if (x > mx + 15) {
                    x -= scrollVal;
                    mapx -= scrollVal;
                }
                break;
        }
    }

    /**
     * 地图边缘检测
     */
    public boolean checkMapBorder(int moveDir, int sd, int mx, int my, int mw, int mh) {
        int scrollVal = sd;
        boolean isMove = false;
        switch (moveDir) {
            case 0:
                if (mapy - scrollVal > 0) {
                    isMove = true;
                }
                break;
            case 1:
                if (mapy + scrollVal < Win.mapHeightPx) {
                    isMove = true;
                }
                break;
            case 2:
                if (mapx + scrollVal < Win.mapWidthPx) {
                    isMove = true;
                }
                break;
            case 3:
                if (mapx - scrollVal > 0) {
                    isMove = true;
                }
                break;
        }
        return isMove;
    }

    /**
     * 得到 地图 X 坐标
     */
    public int getMapX() {
        // Adds the camera offset Win.x to mapx; draw uses the result as the on-screen x.
        return mapx + Win.x;
    }

    /**
     * 得到 地图 Y坐标
     */
    public int getMapY() {
        // Adds the camera offset Win.y to mapy; draw uses the result as the on-screen y.
        return mapy + Win.y;
    }

    /**
     * 获得正确的方向
     *
     * @param dir 现实中的 0 1 2 3
     * @return 游戏中的 0 1 2 3
     */
    public static byte getCurrentDir(int dir) {
        // Swaps 0 with 1 and 2 with 3 and passes any other value through, so applying it twice
        // returns the input.
        byte tdir = 0;
        switch (dir) {
            case 0:
                tdir = 1;
                break;
            case 1:
                tdir = 0;
                break;
            case 2:
                tdir = 3;
                break;
            case 3:
                tdir = 2;
                break;
            default:
                tdir = (byte) dir;
        }
        return tdir;
    }

    /**
     * 获得正确的方向
     *
     * @return 游戏中的 0 1 2 3
     */
    public byte getCurrentDir() {
        // Types 10 and 2 and controlled sprites keep dir as it is. Every other sprite gets the
        // pairwise swap, and dir 2 or 3 also sets dir_lr to 0 or 1; callers such as getAttackCheck
        // and upData call this just for that side effect on dir_lr.
        byte tdir = 0;
        if (npcType == 10 || npcType == 2 || isControl) {
            tdir = dir;
        } else {
            switch (dir) {
                case 0:
                    tdir = 1;
                    break;
                case 1:
                    tdir = 0;
                    break;
                case 2:
                    dir_lr = 0;
                    tdir = 3;
                    break;
                case 3:
                    tdir = 2;
                    dir_lr = 1;
                    break;
                default:
                    tdir = dir;
            }
        }
        return tdir;
    }

    /**
     * 判断是否在攻击范围内 type 为 0 时命中即返回
     */
    public boolean getAttackCheck(int actid, Plays rl, int type) {
        // Facing variants of an action are adjacent entries, so action actid + dir_lr is checked,
        // falling back to entry 0 when out of range. Sprites more than 10 pixels apart in map y
        // never match. Each frame of the action whose red rectangle has a non-zero sum of x, y, w
        // and h counts as a hit box and is tested against rl's body box lifted by rl.fy. Type 0
        // returns at the first overlap; any other type scans every frame and gives the same yes or
        // no.
        boolean isAttack = false;
        if (action == null) {
            return false;
        }
        getCurrentDir();
        int i = actid + dir_lr;
        if (i < 0 || i >= action.length) {
            i = 0;
        }
        int max;
        int id;
        int npcx;
        int npcy;
        int npcw;
        int npch;
        int rlx;
        int rly;
        int rlw;
        int rlh;
        Rection actRect;

        if (Math.abs(mapy - rl.mapy) > 10) {
            return false;
        }

        int len = action[i].frameID.length;
        for (int j = 0; j < len; j++) {
            id = action[i].frameID[j];

            max = frame[id].red.x + frame[id].red.y + frame[id].red.w + frame[id].red.h;
            if (max != 0) {
                npcx = frame[id].red.x + mapx + Win.x;
                npcy = frame[id].red.y + mapy + Win.y;
                npcw = frame[id].red.w;
                npch = frame[id].red.h;
                actRect = rl.getBodyRect();
                if (actRect != null) {
                    rlx = actRect.x + rl.mapx + Win.x;
                    rly = actRect.y + rl.mapy + Win.y + rl.fy;
                    rlw = actRect.w;
                    rlh = actRect.h;
                    if (Win.collision(rlx, rly, rlw, rlh, npcx, npcy, npcw, npch)) {
                        if (type == 0) {
                            return true;
                        } else {
                            isAttack = true;
                        }
                    }
                }
            }
        }
        return isAttack;
    }

    /**
     * 动物受击状态
     */
    public byte getSufferState() {
        // Any of states 4, 5 and 6 maps to 4. Otherwise the result depends on actNpcType: -1
        // always knocks down (4); 0 gives 3 or 4 only for actNpcState 7, depending on
        // Win.batterNormal being 2 or 3, and 0 for other states; 1 knocks down once sufferNum
        // exceeds 3 and clears the counter as a side effect; any other value knocks down when
        // Win.getRandom(0, 100) is below 10.
        byte sufstate = 0;
        if (sufferState == 4 || sufferState == 5 || sufferState == 6) {
            return 4;
        }
        switch (actNpcType) {
            case -1:
                sufstate = 4;
                break;
            case 0:
                switch (actNpcState) {
                    case 7:
                        if (Win.batterNormal == 2 || Win.batterNormal == 3) {
                            sufstate = 4;
                        } else {
                            sufstate = 3;
                        }
                        break;
                }
                break;
            case 1:
                if (sufferNum > 3) {
                    sufstate = 4;
                    sufferNum = 0;
                }
                break;
            default:
                if (Win.getRandom(0, 100) < 10) {
                    sufstate = 4;
                } else {
                    sufstate = 3;
                }
                break;
        }
        return sufstate;
    }

    /**
     * Setting type2 to 1 rescales attack, defence, exp and hp from the base old* values with the
     * second set of per-level factors, replacing rather than stacking on the constructor's type-1
     * scaling; maxHp is reset to the new hp and mp is left alone.
     */
    public void setType2(int type) {
        this.npcType2 = type;
        if (npcType2 == 1) {
            int mL = Win.mapLevel;
            if (mL <= 0) {
                mL = 1;
            }

            attackP = Win.getNumCent(Win.mapLevelAtkUPB * mL, oldAtk);
            defineP = Win.getNumCent(Win.mapLevelDefUPB * mL, oldDef);
            exp = Win.getNumCent(Win.mapLevelExpUPB * mL, oldExp);
            hp = maxHp = Win.getNumCent(Win.mapLevelHpUPB * mL, oldHp);
        }
    }

    /**
     * Starts an action with an attack, using no stop or move flag, direction type 0 and the
     * Attack's own timing and damage.
     */
    public void setAction(int actionID, int sPoint, int attackID) {
        setAction(actionID, sPoint, attackID, false, false, 0, 0, 0, 0);
    }

    /**
     * A cType of -1 turns the wind off and leaves the other settings. Otherwise the wind pushes
     * sprites of npcType cType inside a box centred on (cx, cy); a width of 0 or less becomes 100
     * and a height of 0 copies the width. For example setWind(1, 200, 150, 3, 0, 0, 0, 0) pulls
     * type-1 sprites within 100 pixels of (200, 150) toward it by 3 pixels per tick on both axes.
     */
    public void setWind(int cType, int cx, int cy, int cmax, int cMaxType, int cmaxW, int xtype, int cmaxH) {
        if (cType == -1) {
            windOff = false;
        } else {
            windType = cType;
            windX = cx;
            windY = cy;
            windMax = cmax;
            windMaxType = cMaxType;
            windOff = true;
            windMaxW = cmaxW;
            if (windMaxW <= 0) {
                windMaxW = 100;
            }
            if (cmaxH == 0) {
                windMaxH = windMaxW;
            } else {
                windMaxH = cmaxH;
            }
            windXType = xtype;
        }
    }

    /**
     * Starts action actionID as an attack move: chuckPlayOff makes upData replay drawID and run
     * hit tests each tick. A negative sPoint makes the loop restart at the last frame. For both
     * timing values 0 keeps the Attack's own value, -1 forces 0 and a positive value overrides it;
     * a positive attackOut rescales the damage through Win.getNumCent and a negative one zeroes
     * it.
     */
    public void setAction(int actionID, int sPoint, int attackID, boolean isStop, boolean isMove, int dType, int outTime, int outTime2, int attackOut) {
        setAction(actionID);
        chuckPlayOff = true;
        if (sPoint < 0) {
            startPoint = currentMAX - 1;
        } else {
            startPoint = sPoint;
        }

        attack = new Attack(attackID, this, dType);
        attack.typeType = 1; //攻击事件

        if (outTime > 0) {
            attack.numbATime = (byte) outTime;
        } else if (outTime == -1) {
            attack.numbATime = 0;
        }

        if (outTime2 > 0) {
            attack.numbBTime = (byte) outTime2;
        } else if (outTime2 == -1) {
            attack.numbBTime = 0;
        }

        if (attackOut > 0) {
            attack.attack = Win.getNumCent(attack.attack, attackOut);
        }
        if (attackOut < 0) {
            attack.attack = 0;
        }

        currentID = 0;
        isAtkMove = isMove;
        isAtkStop = isStop;
    }

    /**
     * Restarts the animation and moves into the stored hit reaction; state 4 lifts a grounded
     * sprite to fy -10 so the launch starts in the air.
     */
    public void setSufferState() {
        currentID = 0; //设置动画重来
        actState = sufferState;
        switch (actState) {
            case 4:
                if (fy == 0) {
                    fy = -10; //离开地面
                }
                break;
        }
    }

    /**
     * Gives a bonus only while exception 15 is active: attackP times power6 percent plus attackUP.
     * For example attackP 40, power6 25 and attackUP 5 give 10 + 5 = 15; runException clears
     * attackUP when exception 15 expires.
     */
    public int getAttackUP() {
        ExcepState es = isExceptions(15);
        if (es != null) {
            return attackP * es.power6 / 100
                    + attackUP;
        }
        return 0;
    }

    int attackUP;

    /**
     * Gives a bonus only while exception 16 is active: defineP times power5 percent, so defineP 20
     * with power5 50 adds 10.
     */
    public int getDefendUP() {
        ExcepState es = isExceptions(16);
        if (es != null) {
            return defineP * es.power5 / 100;
        }
        return 0;
    }

    /**
     * While exception 9 is active the requested facing is swapped pairwise before it is stored, so
     * controls come out reversed.
     */
    public void setDir(int tDir) {
        if (isDir()) {
            switch (tDir) {
                case 0:
                    tDir = 1;
                    break;
                case 1:
                    tDir = 0;
                    break;
                case 2:
                    tDir = 3;
                    break;
                case 3:
                    tDir = 2;
                    break;
            }
        }
        dir = (byte) tDir;
    }

    public void say(String say) {
        say(say, 20);
    }

    /**
     * A time of 0 is read as 20 ticks. The text is wrapped into a ColorFont at most 100 pixels
     * wide. A negative time is never counted down by say(Graphics), so the bubble then stays until
     * replaced.
     */
    public void say(String say, int time) {
        int i = time;
        if (time == 0) {
            i = 20;
        }
        sayTxt = say;
        sayTime = i;
        int width = Win.stringWidth(say);
        if (width > 100) {
            width = 100;
        }
        cf = new ColorFont(say, width);
    }

    /**
     * 绘制说话框
     */
    public void say(Graphics g) {
        // Draws nothing while menu commands are queued. The box is centred over the sprite, 50
        // pixels plus the text height above its feet, and follows fy. It is pushed back inside the
        // left, top and right screen edges but not the bottom: for example a sprite at screen x 10
        // with text 100 wide starts at sx -40 and the box is moved to x 0.
        if (sayTime != 0 && cf != null && Menu.menuCmdList.size() <= 0) {
            int sx = mapx + Win.x - cf.width / 2;
            int sy = mapy + Win.y - cf.height - 50 + fy;
            int rx = sx - Win.fontW / 2;
            int ry = sy - Win.fontW / 2;
            int rw = cf.width + Win.fontW / 2 + 4;
            int rh = cf.height + Win.fontW / 2;
            if (rx < 0) {
                rx = 0;
            }
            if (ry < 0) {
                ry = 0;
            }
            if (rx + rw > Win.gameWidth) {
                rx = Win.gameWidth - rw;
            }
            Win.drawRect(g, rx, ry, rw, rh);
            cf.draw(g, Win.fontW / 2 + rx, Win.fontW / 2 + ry);
            if (sayTime > 0) {
                sayTime--;
            }
        }
    }

    /**
     * 得到 方向 两点移动的方向
     *
     * @return 当前现实方向
     */
    public int getDir() {
        // Returns the raw stored dir, without the swap that getCurrentDir applies.
        return dir;
    }

    /**
     * Hit test of this sprite's attack against the player only. The liveness check reads Win.role
     * while the target tested is element 0 of Win.vSprite. The attacker's box includes its own fy
     * and the player's body box includes role.fy. A hit with isAtkOver false sets left to 0, which
     * makes a type 10 sprite delete itself in upData2 after one hit.
     */
    public boolean npcFight() { //攻击主角
        Rection rect;
        Rection actRect;

        int npx;
        int npy;
        int npw;
        int nph;
        int rlx;
        int rly;
        int rlw;
        int rlh;
        Plays role;
        Point point;

        if (Win.role == null || Win.role.hp <= 0 || Win.role.isDead) {
            return false;
        }

        boolean fight = false;
        fightFrame = null;

        rect = getActRect();
        if (rect != null) {
            fightFrame = rect;
        }

        if (fightFrame != null) {
            role = (Plays) Win.vSprite.elementAt(0);
            actRect = role.getBodyRect();
            if (isFight(role)) {
                if (!npcControlWait) {
                    if (actRect != null) {
                        //人物盒子 矩形区坐标
                        npx = fightFrame.x + mapx + Win.x;
                        npy = fightFrame.y + mapy + Win.y + fy;
                        npw = fightFrame.w;
                        nph = fightFrame.h;

                        rlx = actRect.x + role.mapx + Win.x;
                        rly = actRect.y + role.mapy + Win.y + role.fy;
                        rlw = actRect.w;
                        rlh = actRect.h;

                        point = Win.collisionPoint(rlx, rly, rlw, rlh, npx, npy, npw, nph);

                        if (point != null) { //碰撞成功
                            if (!isAtkOver) {
                                left = 0;
                            }
                            role.initSuffer(attack, point, this);
                            fight = true;
                        }
                    }
                }
            }
        }
        return fight;
    }

    public boolean isFight(Plays p) {
        // A target can be hit only if every clause holds. It must be within mapyFightH pixels
        // vertically, must not be a dead type-1 NPC, must have no attackMaxTime left, and must not
        // be in its actSpace window for this attack. It must also be shown and fightable, keys
        // must not be locked, and it must be neither carried (npcControl) nor absolutely controlled
        // (isAbody). Only npcType 0, 1, 2, 3 and 10 can ever be struck.
        return Math.abs(p.mapy - mapy) < mapyFightH && (p.isDead && p.npcType == 1) == false
                && p.attackMaxTime <= 0
                && !(p.actSpace > 0 && attack != null && (attack.typeType == 0 || p.playDrawID == attack.playDrawID))
                && p.isShow()
                && p.isFight
                && !Win.keyLock
                && !p.npcControl
                && !p.isAbody//不能绝对受控
                && (p.npcType == 0 || p.npcType == 1 || p.npcType == 10 || p.npcType == 2 || p.npcType == 3);//是可受击状态
    }

    /**
     * Hit test of this sprite's attack against the visible sprites listed in Win.playArray, from
     * the highest slot down. Entries equal to 0 are skipped, and so are sprites whose npcID equals
     * this one's, so sprites sharing an npcID never hit each other. A grab attack (chuckPlayOff)
     * returns at the first hit and skips the power gain; otherwise every overlapping target is
     * struck and Win.powerGet(1) runs once per call however many were hit.
     */
    public boolean roleFight() { //攻击其他角色
        Rection rect;
        Rection actRect;

        int npx;
        int npy;
        int npw;
        int nph;
        int rlx;
        int rly;
        int rlw;
        int rlh;

        Animation an;
        Plays p;
        Point point;
        boolean fight = false;
        fightFrame = null;
        rect = getActRect();
        if (rect != null) {
            fightFrame = rect;
        }

        if (fightFrame != null) {
            if (Win.playArray == null) {
                return false;
            }

            // Only tp 0 entries are cast to Plays, so other Animation kinds in the list are never
            // targets.
            for (int i = Win.playShowMax - 1; i >= 0; i--) {
                if (Win.playArray[i] < Win.vSprite.size()) {
                    if (Win.playArray[i] != 0) {
                        an = (Animation) Win.vSprite.elementAt(Win.playArray[i]);
                        if (an.tp == 0 && an.npcID != npcID) {
                            p = (Plays) an; //攻击攻击
                            if (isFight(p)) {
                                actRect = p.getBodyRect();
                                if (actRect != null) {
                                    //人物盒子 矩形区坐标
                                    rlx = fightFrame.x + mapx + Win.x;
                                    rly = fightFrame.y + mapy + Win.y + fy;
                                    rlw = fightFrame.w;
                                    rlh = fightFrame.h;

                                    npx = actRect.x + p.mapx + Win.x;
                                    npy = actRect.y + p.mapy + Win.y + p.fy;
                                    npw = actRect.w;
                                    nph = actRect.h;

                                    point = Win.collisionPoint(rlx, rly, rlw, rlh, npx, npy, npw, nph);

                                    if (point != null) { //碰撞成功
                                        if (!isAtkOver) {
                                            left = 0;
                                            // A type 10 target struck by a one-hit attack
                                            // (isAtkOver false) counts toward Win.killSkillNum.
                                            if (p.npcType == 10) {
                                                Win.killSkillNum++;
                                            }
                                        }
                                        fight = true;
                                        Win.hpNpc = p;
                                        p.initSuffer(attack, point, this);
                                        // Equipment may add a status effect to each hit with
                                        // probability Arm.exAtkGet percent.
                                        if (Arm.exAtkGet > 0) { //攻击附带异常
                                            if (Win.getRandom(0, 100) < Arm.exAtkGet) {
                                                p.addException(Arm.exAtkIDGet);
                                            }
                                        }
                                        if (attack != null) {
                                            if (attack.chuckPlayOff) {
                                                return fight;
                                            }
                                        }
                                    } //end if
                                }
                            } //end if
                        }
                    }
                }
            } //end for
        }
        if (fight) {
            Win.powerGet(1);
        }
        return fight;
    }

    /**
     * 是否闪避
     */
    public boolean isPass() {
        // Dodge chance is dod percent; initSuffer ignores it while the sprite is controlled.
        return Win.getRandom(0, 100) < dod;
    }

    public boolean isPowerAttack() {
        // Critical chance is hit + 5 percent, so hit 10 crits when the roll is below 15;
        // initSuffer uses the struck sprite's own value.
        return Win.getRandom(0, 100) < hit + 5;
    }

    /**
     * Emits num particles of kind 5 at the sprite's map position, plus one of kind 4 for type 1
     * sprites.
     */
    public void soul(int num) {
        if (npcType == 1) {
            Praticle.addParaticles(4, mapx, mapy, 0);
        }
        for (int i = 0; i < num; i++) {
            Praticle.addParaticles(5, mapx, mapy, 0);
        }
    }

    /**
     * Runs one tick for this sprite unless isUpdata reports it paused. The first branch plays an
     * attack or scripted action (chuckPlayOff) and runs its hit tests; the second runs the
     * actState state machine. Both are followed by jump physics, the Animation update, sight and
     * proximity triggers, path following, HP-bar decay, regeneration, wind, vertical drift,
     * jitter, player death handling, scripted movement and attachment to an owner.
     */
    public void upData() {
        if (isUpdata()) {
            // A dead type 1 sprite falls through to the state machine even during an action, so it
            // keeps its knockdown instead of finishing an attack.
            if ((chuckPlayOff && (!isDead || npcType != 1))) { //如果为移动事件
                setAction(drawID);
                if (npcID == 0) {
                    if (attack != null) {
                        // Attack type 3 makes no hit test for the player.
                        if (attack.actType != 3) {
                            roleFight();
                        }
                    }
                    updateMove(dir_lr);
                    // With sufferMoveLenOff set, knockback halves each tick: 8, 4, 2, 1, 0.
                    if (sufferMoveLenOff) {
                        if (sufferMoveLen != 0) {
                            sufferMoveLen /= 2;
                        }
                        if (sufferMoveLenY != 0) {
                            sufferMoveLenY /= 2;
                        }
                    }
                } else {
                    if (attack != null) {
                        // Attack type 0 strikes only the player, 1 strikes other sprites and 2
                        // strikes both.
                        switch (attack.actType) {
                            case 0:
                                npcFight();
                                break;
                            case 1:
                                roleFight();
                                break;
                            case 2:
                                npcFight();
                                roleFight();
                                break;
                        }
                    }
                    // dir_lr + 2 is code 2 (toward larger mapx) when facing 0 and code 3 when
                    // facing 1; a negative knockback reverses it inside npcFightMove.
                    npcFightMove(dir_lr + 2, sufferMoveLen);//动物
                    if (sufferMoveLenOff) {
                        if (sufferMoveLen != 0) {
                            sufferMoveLen /= 2;
                        }
                        if (sufferMoveLenY != 0) {
                            sufferMoveLenY /= 2;
                        }
                    }
                }
                // A carried sprite is repositioned every tick. When it is the player the camera is
                // moved through script_setScreenLocal and the player gets its own hit test, so a
                // thrown player can strike others.
                if (npcControl) { //受控 NPC 被动
                    if (objnpc != null) {
                        objnpc.setAction(npcfid);
                        if (objnpc.npcID == 0) {
                            int oldx = objnpc.mapx;
                            int oldy = objnpc.mapy;
                            objnpc.mapx = mapx + npcox;
                            objnpc.mapy = mapy + npcoy;
                            XMidlet.gameWin.script_setScreenLocal(objnpc.mapx, objnpc.mapy, oldx, oldy, isControlColl);
                            objnpc.roleFight();
                        } else {
                            objnpc.mapx = mapx + npcox;
                            objnpc.mapy = mapy + npcoy;
                        }
                        objnpc.fy = fy + npcofy;
                    }
                }
            } else { //如果不是移动事件
                // Called only to refresh dir_lr from dir for the code below.
                getCurrentDir();
                if (npcType == 0) {
                    // For the player, the condition reads (no direction key, no scripted moveNum
                    // and an empty path) or actState >= 2. When it holds and the player was
                    // walking, it returns to idle with its speed restored, except for npcIDs 1 and
                    // 2; when it does not, the player is set to walking.
                    if (!Win.isKeyWay() && moveNum <= 0 && (moveXYList == null || moveXYList.size() <= 0) || actState >= 2) {
                        if (actState == 1) {
                            if (npcID != 1 && npcID != 2) {
                                Win.isdoubleMv = false;
                                this.speed = this.oldSpeed;
                                this.actState = 0;
                            }
                        }
                    } else {
                        actState = 1;
                    }
                }

                // Lifts an idle or walking sprite toward fyMax by 4 per tick: with fyMax -20 and
                // fy 0 it takes 5 ticks, and the last step is clamped.
                if (actState == 0 && fy > fyMax || actState == 1 && fy > fyMax) {
                    fy -= 4;
                    if (fy < fyMax) {
                        fy = fyMax;
                    }
                }

                switch (npcType) {
                    case 0:
                    case 1:
                        switch (actState) {
                            case 0:
                                setAction(0);
                                if (npcID == 0) {
                                    updateMove(dir_lr);
                                    if (sufferMoveLenOff) {
                                        if (sufferMoveLen != 0) {
                                            sufferMoveLen /= 2;
                                        }
                                        if (sufferMoveLenY != 0) {
                                            sufferMoveLenY /= 2;
                                        }
                                    }
                                } else {
                                    npcFightMove(dir_lr + 2, sufferMoveLen);
                                    if (sufferMoveLenOff) {
                                        if (sufferMoveLen != 0) {
                                            sufferMoveLen /= 2;
                                        }
                                        if (sufferMoveLenY != 0) {
                                            sufferMoveLenY /= 2;
                                        }
                                    }
                                }
                                break;
                            case 1:
                                setAction(1);
                                this.oldx = mapx;
                                this.oldy = mapy;
                                if (npcID == 0) {
                                    updateMove(dir_lr);
                                    if (sufferMoveLenOff) {
                                        if (sufferMoveLen != 0) {
                                            sufferMoveLen /= 2;
                                        }
                                        if (sufferMoveLenY != 0) {
                                            sufferMoveLenY /= 2;
                                        }
                                    }
                                } else {
                                    npcFightMove(dir_lr + 2, sufferMoveLen);
                                    if (sufferMoveLenOff) {
                                        if (sufferMoveLen != 0) {
                                            sufferMoveLen /= 2;
                                        }
                                        if (sufferMoveLenY != 0) {
                                            sufferMoveLenY /= 2;
                                        }
                                    }
                                }
                                break;
                            // Stun shake: fx flips each tick with pauseTimeNum's parity. When
                            // pauseTimeNum reaches pauseTime, or the sprite is airborne, the
                            // jitter stops and the stored reaction starts; if no invulnerability
                            // is running, attackMaxTime 2 keeps isFight from accepting a new hit
                            // for two ticks.
                            case 2:
                                if (fy == 0) {
                                    setAction(2);
                                }
                                if (pauseTimeNum % 2 == 0) {
                                    fx = 1;
                                } else {
                                    fx = 0;
                                }
                                if (pauseTimeNum >= pauseTime || fy != 0) {
                                    fx = 0;
                                    if (attackMaxTime == 0) {
                                        attackMaxTime = 2;
                                    }
                                    setSufferState();

                                }
                                pauseTimeNum++;
                                break;
                            // Short slide in sufferDir for sufferMoveTime ticks with the push
                            // halving each tick; it then ends in a fall (state 27) if airborne or
                            // in idle if grounded.
                            case 3:
                                setAction(2);
                                updateMove(sufferDir);
                                if (sufferMoveLen > 0) {
                                    sufferMoveLen /= 2;
                                }
                                sufferMoveTimeNum++;
                                if (sufferMoveTimeNum >= sufferMoveTime) {
                                    if (fy != fyMax) { //做掉落处理
                                        actState = 27;
                                        flyDownPower = 1;
                                    } else {
                                        actState = 0;
                                        sufferMoveTimeNum = 0;
                                    }
                                }
                                break;
                            // Launch: updateFly plays actions 4 and 5 and switches to state 5, the
                            // bounce, on landing.
                            case 4:
                                updateFly();
                                updateMove(sufferDir);
                                break;

                            // Bounce after landing; updateStretch ends it in idle or lying down
                            // (6).
                            case 5:
                                updateStretch();
                                updateMove(sufferDir);
                                break;
                            // Lying on the ground; updateFall decides when to get up or be
                            // removed.
                            case 6:
                                setAction(6);
                                updateFall();
                                break;
                            // Tumble: for the first three ticks a flip value is taken from a table
                            // chosen by facing, then the lying frame is used and the push halves.
                            // After sufferMoveTime ticks the sprite is grounded and lies down in
                            // state 6.
                            case 9:

                                if (sufferMoveTimeNum < 3) {
                                    int[] fddflipl = {0, 6, 3};
                                    int[] fddflipr = {3, 6, 0};
                                    int fddflip = fddflipl[sufferMoveTimeNum % fddflipl.length];
                                    if (dir_lr == 1) {
                                        fddflip = fddflipr[sufferMoveTimeNum % fddflipr.length];
                                    }
                                    setAction(4, fddflip);
                                } else {
                                    if (sufferMoveLen > 0) {
                                        sufferMoveLen /= 2;
                                    }
                                    setAction(6, 0);
                                }
                                updateMove(sufferDir);
                                sufferMoveTimeNum++;
                                if (sufferMoveTimeNum >= sufferMoveTime) { //如果超过击飞时间
                                    actState = 6;
                                    frameFlipID = 0;
                                    sufferMoveTimeNum = 0;
                                    sufferMoveLen = 0;
                                    fy = 0;
                                }
                                break;
                            // Sway: one tick of action 4, then action 6 until sufferMoveTime ticks
                            // have passed, ending in state 6 on the ground.
                            case 10://震撼 摇晃
                                if (sufferMoveTimeNum == 0) {
                                    setAction(4);
                                } else {
                                    setAction(6);
                                }
                                sufferMoveTimeNum++;
                                if (sufferMoveTimeNum >= sufferMoveTime) { //如果超过击飞时间
                                    actState = 6;
                                    frameFlipID = 0;
                                    sufferMoveTimeNum = 0;
                                    sufferMoveLen = 0;
                                    fy = 0;
                                }
                                break;
                            case 22:
                                updateFly();
                                updateMove(sufferDir);
                                break;
                            // Drop straight down with flyPower; on landing, or if flyPower is 0 or
                            // less, the launch state 4 restarts with flyPower 2 for a small
                            // rebound.
                            case 23:
                                setAction(5);
                                fy += flyPower;
                                if (fy >= 0 || flyPower <= 0) {
                                    fy = 0;
                                    stretchNum = 0;
                                    flyPower = 2;
                                    actState = 4;
                                }
                                updateMove(sufferDir);
                                break;
                            // Alternates actions 2 and 3 on the global tick with flips 1 and 3;
                            // updateFly sets no action here but still moves to state 5 on landing,
                            // and the flip is cleared once grounded.
                            case 24:
                                int[] rlflipl = {1, 3};
                                int rlflip = rlflipl[Win.gameTimes % rlflipl.length];

                                setAction(2 + Win.gameTimes % rlflipl.length, rlflip);
                                updateFly(false, true);
                                updateMove(sufferDir);
                                if (fy >= 0) {
                                    frameFlipID = 0;
                                }
                                break;
                            // Spin through four flip values per global tick, mirrored for dir_lr
                            // 1, while flying; the flip is cleared once grounded.
                            case 25:
                                int[] allflipl = {6, 3, 5, 0};
                                int[] allflipr = {0, 5, 3, 6};
                                int allflip = allflipl[Win.gameTimes % allflipl.length];
                                if (dir_lr == 1) {
                                    allflip = allflipr[Win.gameTimes % allflipr.length];
                                }
                                setAction(3, allflip);
                                updateFly(false, true);
                                updateMove(sufferDir);
                                if (fy >= 0) {
                                    frameFlipID = 0;
                                }
                                break;
                            case 26:
                                updateFly();
                                updateMove(sufferDir);
                                break;
                            // Accelerating fall: flyDownPower doubles each tick. From fy -30 and
                            // power 1 it goes -29, -27, -23, -15, then +1 is clamped to 0 and the
                            // sprite returns to idle after five ticks.
                            case 27:
                                setAction(0);
                                fy += flyDownPower; //速度递增
                                flyDownPower *= 2;
                                if (fy >= 0) {
                                    fy = 0;
                                    actState = 0;
                                }
                                break;
                        }
                        break;
                    case 2:
                        setAction(drawID);
                        break;
                    case 3:
                        setAction(dir);
                        break;
                    // Type 10 moves by vx and vy every tick and runs its hit tests; its attack
                    // must be set, as it is read here without a null check.
                    case 10:
                        setAction(dir);
                        x += vx;
                        mapx += vx;
                        y += vy;
                        mapy += vy;

                        //攻击
                        switch (attack.actType) {
                            case 0:
                                npcFight();
                                break;
                            case 1:
                                roleFight();
                                break;
                            case 2:
                                npcFight();
                                roleFight();
                                break;
                        }
                        break;
                }
            }

            if (!isControl) {
                jumpUpdata();
            }
            update();

            // Until the player has been seen, the player's 20 by 10 box near its feet entering the
            // sight box with no script running marks it seen and starts script 11. After that, the
            // player's 10 by 10 box entering the trigger area starts script 9, then waits
            // collOldSpaceTime ticks before it may fire again.
            if (!see) {
                if (npcID != 0 && npcType != 3) {
                    if (Win.role != null) {
                        if (Win.collision(mapx - seeMaxW, mapy - seeMaxH, seeMaxW * 2, seeMaxH * 2, Win.role.mapx - 10, Win.role.mapy - 20, 20, 10)
                                && scriptState == 0) {
                            see = true;
                            startScript(11);
                        }
                    }
                }
            } else {
                if (npcID != 0 && npcType != 3) {
                    if (isAction() && Win.role != null) {
                        if (this.collSpaceW + this.collSpaceH == 0) {
                            if (Win.collision(mapx - collSpace, mapy - collSpace, collSpace * 2, collSpace * 2,
                                    Win.role.mapx - 5, Win.role.mapy - 5, 10, 10) && scriptState == 0 && collSpaceTime <= 0) {
                                collSpaceTime = collOldSpaceTime;
                                startScript(9);
                            }
                        } else {
                            if (Win.collision(mapx + this.collSpaceX, mapy + this.collSpaceY, this.collSpaceW, this.collSpaceH,
                                    Win.role.mapx - 5, Win.role.mapy - 5, 10, 10) && scriptState == 0 && collSpaceTime <= 0) {
                                collSpaceTime = collOldSpaceTime;
                                startScript(9);
                            }
                        }
                    }
                    if (collSpaceTime > 0) {
                        collSpaceTime--;
                    }
                }
            }

            moveAuto();

            if (hp > 0 && showHp > 0) {
                showHpTime++;
                byte timeMax = 6;
                if (showHpTime >= timeMax) {
                    showHpTime = timeMax;
                    showHpTimes += 10;
                    showHp -= showHpTimes;
                }
            }

            // In state 2, non-player sprites regenerate every fifth global tick; HP or MP at 0
            // does not grow again.
            if (Win.state == 2 && !isDead && (isUpdata() && Win.gameTimes % 5 == 0 && npcType != 0)) {
                if (hp > 0) {
                    addHp(hpUPSpeed);
                }
                if (mp > 0) {
                    addMp(mpUPSpeed);
                }
            }

            windEffect();

            // fyDown pulls toward the ground and stops at 0; fyUp lifts without a limit.
            if (this.fyDown > 0) {
                fy += fyDown;
                if (fy > 0) {
                    fy = 0;
                }
            }

            if (this.fyUp > 0) {
                fy -= fyUp;
            }

            // With fxTimeNum 4, fx goes 1, 0, 1, 0 and is then forced to 0.
            if (fxTimeNum > 0) {
                if (fxTimeNum % 2 == 0) {
                    fx = 1;
                } else {
                    fx = 0;
                }
                fxTimeNum--;
                if (fxTimeNum == 0) {
                    fx = 0;
                }
            }

            // When the player's HP reaches 0 in state 2, HP is held at 1 so this block runs once.
            // The player is marked dead, scoring is flagged and it is launched high in state 4;
            // when updateFall later runs for the dead player it loads /over.ms.
            if (npcID == 0 && hp <= 0) {
                if (Win.state == 2) {
                    hp = 1;
                    Win.isScore = true;
                    isDead = true;
                    if (fy == 0) {
                        fy = -10;
                    }
                    sufferMoveLen = 7;
                    flyPower = 25;
                    flyTimeNum = 0;
                    flyTime = 5;
                    fallTime = 5;
                    actState = 4;
                    setAction(dir_lr + 4);
                }
            }

            // Scripted straight move: moveNum ticks of vx, vy, reporting the player's position to
            // Win each tick; at the end it clears the action flag and returns to action 0.
            if (moveNum > 0) {
                moveNum--;
                x += vx;
                y += vy;
                mapx += vx;
                mapy += vy;
                setAction(moveDir);
                if (npcID == 0) {
                    XMidlet.gameWin.script_setNpcLocal(mapx, mapy);
                }
                if (moveNum == 0) {
                    chuckPlayOff = false;
                    setAction(0);
                }
            }

            // A type 10 sprite attached to an owner follows it: objx is mirrored by the owner's
            // facing through getRLX, objx2 is added to y and objy2 to fy.
            if (npcType == 10) {
                if (objnpc != null) {
                    x = mapx = objnpc.getRLX(objx) + objnpc.mapx;
                    y = mapy = objy + objnpc.mapy + objx2;
                    fy = objy2 + objnpc.fy;
                }
            }
        }
    }
    /**
     * Lifetime counter for type 10 sprites: with left 2, upData2 takes it to 1, 0 and then -1,
     * which flags deletion on the third tick; a negative starting value is never counted down.
     */
    int left; //剩余的攻击次数 即为 存在的时间

    /**
     * Counts down the per-sprite timers; it is not gated by isUpdata, so these timers run even
     * while upData is paused. Type 10 lifetime runs only while no action is playing.
     */
    public void upData2() {
        if (npcType == 10) {
            if (!chuckPlayOff) {
                if (left >= 0) {
                    left--;
                    if (left < 0) {
                        isDell = true;
                    }
                }
            }
        }

        if (attackProTime > 0) {
            attackProTime--;
        }

        if (attackMaxTime > 0) {
            attackMaxTime--;
        }
        if (actSpace > 0) {//攻击停留时间
            if (numbBTime == 0 && numbATime == 0) {
                actSpace--;
            }
        }

    }

    /**
     * objnpc must already be set, since its isControl is written first. With isauto, an offset
     * larger than the current horizontal gap is cut to half the gap: a gap of 30 and ox 40 give
     * 15. The offset is mirrored when facing dir_lr 1, and the carried sprite faces the other way
     * unless objdirlr forces 1, or 0 for any other positive value. The sprite is then placed at
     * once, as upData does every later tick, but without a hit test.
     */
    public void setObjNpc(int fID, int ox, int oy, int ofy, int fl, boolean isauto, int objdirlr, boolean coll) {
        objnpc.isControl = true;
        if (isauto) {
            int offx = Win.abs(objnpc.mapx - mapx);
            if (ox > offx) {
                ox = offx / 2;
            }
        }
        npcox = ox;
        if (dir_lr == 1) {
            npcox = -ox;
        }
        objnpc.dir_lr = (byte) getWayBack();
        npcControl = true;
        this.isControlColl = coll;
        npcfid = fID;
        npcoy = oy;
        npcofy = ofy;
        this.objnpc.frameFlipID = fl;
        if (objdirlr > 0) {
            if (objdirlr == 1) {
                objnpc.dir_lr = 1;
            } else {
                objnpc.dir_lr = 0;
            }
        }
        if (npcControl) { //受控 NPC 被动
            if (objnpc != null) {
                objnpc.setAction(npcfid);
                if (objnpc.npcID == 0) {
                    int oldx = objnpc.mapx;
                    int oldy = objnpc.mapy;
                    objnpc.mapx = mapx + npcox;
                    objnpc.mapy = mapy + npcoy;
                    XMidlet.gameWin.script_setScreenLocal(objnpc.mapx, objnpc.mapy, oldx, oldy, coll);
                } else {
                    objnpc.mapx = mapx + npcox;
                    objnpc.mapy = mapy + npcoy;
                }
                objnpc.fy = fy + npcofy;
            }
        }
    }

    /**
     * Starts a jump that upData advances through jumpUpdata; the target point steers the jump only
     * when both coordinates are non-zero.
     */
    public void jump(int power, int time, int jx, int jy) {
        jumpPower = power;
        jumpTime = time; //跳到 多久
        flyObjX = jx;
        flyObjY = jy;
        jumpTimeNum = 0;
        flyOff = true;
    }

    /**
     * Rises while jumpTimeNum < jumpTime with the power halving down to 1, then falls with it
     * doubling. For power 8 and time 3 from the ground, fy goes -8, -12, -14, -13, -11, -7, then
     * +1 lands at 0 and clears the jump target and any knockback.
     */
    public void jumpUpdata() {
        if (flyOff) {
            if (jumpTimeNum < jumpTime) {
                fy -= jumpPower;
                if (jumpPower > 1) {
                    jumpPower /= 2; //衰败
                }
            } else {
                fy += jumpPower;
                jumpPower *= 2; //加速
            }
            jumpTimeNum++;
            if (flyObjX != 0 && flyObjY != 0) {
                movePath(flyObjX, flyObjY);
            }
            if (fy >= 0) { //落地
                flyOff = false;
                fy = 0;
                this.flyObjX = 0;
                this.flyObjY = 0;
                sufferMoveLen = 0; //移动停止
                sufferMoveLenY = 0; //移动停止
            }
        }
    }

    /**
     * 得到动态攻击力
     *
     * @return 动态攻击力
     */
    public int getAttack() {
        // Table attack plus the exception 15 bonus; the player also adds Arm.roleOverAttack from
        // equipment.
        int tmpAttack = attackP;
        if (npcID == 0) {
            return getAttackUP() + tmpAttack + Arm.roleOverAttack;
        } else {
            return getAttackUP() + tmpAttack;
        }
    }

    /**
     * 得到动态防御力
     */
    public int getDefend() {
        // Table defence plus the exception 16 bonus; the player also adds Arm.roleOverDefine.
        if (npcID == 0) {
            return defineP + getDefendUP() + Arm.roleOverDefine;
        } else {
            return defineP + getDefendUP();
        }
    }

    public boolean isAIRun() {
        return true;
    }

    /**
     * Puts the sprite back on the ground, idle, unflipped and uncontrolled, and stops the
     * afterimage trail.
     */
    public void resetAction() {
        actState = 0;
        frameFlipID = 0;
        isControl = false;
        currentID = 0;
        isShadow2 = false;
        isShadow2Num = 0;
        fy = 0;
    }

    /**
     * Full stop of the script and of any movement it started: also clears the combo counter, flip,
     * flight values and loop start, which scriptReset keeps. A carried sprite is released and, if
     * in the air, drops through state 27.
     */
    public void scriptStop() {
        scriptWait = 0;
        scriptState = 0;
        scriptPoint = 0;
        stopPoint = 0;
        chuckPlayOff = false;
        Win.batterNormal = 0;
        isShadow2 = false;
        if (shadow != null) {
            shadow.removeAllElements();
        }

        sufferMoveLen = 0;
        sufferMoveLenY = 0;

        frameFlipID = 0; //翻转清 0
        flyPower = 0;   //跳跃的力量
        flyTime = 0;   //跳到 的时间
        flyTimeNum = 0; //计数为 0
        startPoint = 0; //动画从 0开始;
        isAtkMove = false;
        isAtkStop = false;
        show = true;

        npcControl = false;

        windOff = false;

        if (objnpc != null) {
            objnpc.chuckPlayOff = false;
            objnpc.isControl = false;
            objnpc.frameFlipID = 0;
            if (objnpc.fy != objnpc.fyMax) {
                objnpc.actState = 27;
                objnpc.flyDownPower = 1;
            }
            objnpc = null;
        }
        // Types 0 only: the Win.breakColorTime timer is reset unless breakColorType is 1 or the
        // timer is -1.
        if (npcType == 0) {
            if (Win.breakColorType != 1) {
                if (Win.breakColorTime != -1) {
                    Win.breakColorTime = 0;
                }
            }
        }
    }

    /**
     * Lighter reset used when a hit interrupts a script: it stops the script, the path and the
     * trail and releases any carried sprite, but leaves flight values for the hit reaction to set.
     */
    public void scriptReset() {
        scriptWait = 0;
        stopPoint = 0;
        isAtkMove = false;
        isAtkStop = false;
        scriptState = 0;
        scriptPoint = 0;
        autoMoveStop();
        isShadow2 = false;
        if (shadow != null) {
            shadow.removeAllElements();
        }
        moveAnimationPlay = false;

        show = true;

        windOff = false;

        chuckPlayOff = false;

        npcControl = false;
        windOff = false;

        if (objnpc != null) {
            objnpc.chuckPlayOff = false;
            objnpc.isControl = false;
            objnpc.frameFlipID = 0;
            if (objnpc.fy != objnpc.fyMax) {
                objnpc.actState = 27;
                objnpc.flyDownPower = 1;
            }
            objnpc = null;
        }
        if (npcType == 0) {
            if (Win.breakColorType != 1) {
                if (Win.breakColorTime != -1) {
                    Win.breakColorTime = 0;
                }
            }
        }
    }

    /**
     * Moves along x by speed: code 2 increases mapx and 3 decreases it, with a negative speed
     * swapping the two. Both checkNpcMove and the map border must allow the step. The vertical
     * push sufferMoveLenY is applied only when speed is non-zero, using code 0 for a positive
     * value (mapy grows) and 1 for a negative one.
     */
    public void npcFightMove(int dr, int speed) {
        if (speed != 0) {
            if (speed < 0) {
                switch (dr) {
                    case 2:
                        dr = 3;
                        break;
                    case 3:
                        dr = 2;
                        break;
                }
                speed = Win.abs(speed);
            }

            Win gameWin = XMidlet.gameWin;

            if (Win.checkNpcMove(this, dr, speed) && checkMapBorder(dr, speed, 0, 0, Win.gameWidth, Win.gameHeight)) {
                switch (dr) {
                    case 2:
                        mapx += speed;
                        x += speed;
                        break;
                    case 3:
                        mapx -= speed;
                        x -= speed;
                        break;
                }
            }
            if (sufferMoveLenY != 0) {
                if (sufferMoveLenY > 0) {
                    dr = 0;
                } else {
                    dr = 1;
                }
                int tmpSpeedLenY = Win.abs(sufferMoveLenY);
                if (Win.checkNpcMove(this, dr, tmpSpeedLenY) && checkMapBorder(dr, tmpSpeedLenY, 0, 0, Win.gameWidth, Win.gameHeight)) {
                    switch (dr) {
                        case 0:
                            mapy += tmpSpeedLenY;
                            y += tmpSpeedLenY;
                            break;
                        case 1:
                            mapy -= tmpSpeedLenY;
                            y -= tmpSpeedLenY;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Hit with reaction enabled; see the four-argument form.
     */
    public void initSuffer(Attack atk, Point point, Plays atkNpc) {
        initSuffer(atk, point, atkNpc, true);
    }

    /**
     * Applies one hit. A dodge only shows a miss marker. Otherwise it sets the knockback direction
     * and timings, freezes the attacker, computes and applies damage for types 0 and 1, releases
     * anything this sprite carries, interrupts its script, and unless it is in a hard state
     * switches it to the attack's reaction. It ends with the kill check and script 3.
     */
    public void initSuffer(Attack atk, Point point, Plays atkNpc, boolean isSufferAct) {//被击
        int oldatk;
        if (atk == null) {
            atk = new Attack(0);
        }
        GameMain.playSound(atkNpc, atk);
        see = true;
        if (point == null) {
            // Without a contact point, effects appear 30 pixels above the feet, lifted by fy.
            point = new Point(mapx, mapy - 30 + fy);
        }
        // The attack's own spacing is replaced by 3, so every hit gives three ticks of protection
        // against the same draw.
        actSpace = atk.actSpace;
        actSpace = 3;//受击不能被攻击
        playDrawID = atk.playDrawID;

        if (isPass() && isControl == false) {
            Win.addAttackNum(1, point.x, point.y, 0, 2, 1);
        } else {
            Win.addAttackNum(1, point.x, point.y, 0, 6, 0);
            Win.addAttackNum(1, point.x, point.y, 0, Win.getRandom(0, 7), 0);
            // An airborne target hit by an attack with no launch power gets attack 2's reaction
            // instead, keeping the original damage, so juggled sprites keep flying.
            if (fy != fyMax) {
                if (atk.flyPower == 0) {
                    if (!atk.chuckPlayOff) {
                        oldatk = atk.attack;
                        atk.setAttack(2, atkNpc, atk.dirType);
                        atk.attack = oldatk;
                    }
                }
            }

            if (fy != fyMax) {
                if (atk.flyPower == 0) {
                    if (!atk.chuckPlayOff) {
                        oldatk = atk.attack;
                        atk.setAttack(2, atkNpc, atk.dirType);
                        atk.attack = oldatk;
                    }
                }
            }

            // Direction type 0 pushes along the attacker's facing, 1 against it, and 2 away from
            // the contact point: with mapx 100 and point.x 120 the target gets sufferDir 3, which
            // moves it toward smaller x.
            switch (atk.dirType) {
                case 0:
                    if (atk.dir == 0) {
                        sufferDir = 2;
                    } else {
                        sufferDir = 3;
                    }
                    break;
                case 1:
                    if (atk.dir == 0) {
                        sufferDir = 3;
                    } else {
                        sufferDir = 2;
                    }
                    break;
                case 2:
                    if (mapx < point.x) {
                        sufferDir = 3;
                    }
                    if (mapx > point.x) {
                        sufferDir = 2;
                    }
                    if (mapx == point.x) {
                        if (atk.dir == 0) {
                            sufferDir = 2;
                        } else {
                            sufferDir = 3;
                        }
                    }
                    break;
            }

            sufferMoveTime = atk.sufferMoveTime;
            numbBTime = atk.numbBTime;
            pauseTime = atk.pauseTime;
            // The attacker freezes for numbATime ticks so the hit lands with a pause.
            if (atkNpc != null) {
                atkNpc.numbATime = atk.numbATime; //攻击者暂停
                atkNpc.numbATimeNum = 0;
            }

            // A type 10 target hit by a one-hit attacker is removed next tick. An isAtkOver target
            // is reflected instead: it takes the attacker's attack type and power and flies away
            // from it, with vx negative when the attacker stands at or to the right of it.
            if (npcType == 10) { //如果是软体
                if (atkNpc != null) {
                    if (!isAtkOver) {
                        left = 0;
                    } else {
						attack.actType = atkNpc.attack.actType;
						attack.attack = atkNpc.attack.attack;

						vx = Win.abs(vx);
						dir_lr = 0;
						if (atkNpc.mapx >= mapx) {
							vx = -vx;
							dir_lr = 1;
						}
                    }
                }
            }

            // Damage applies to types 0 and 1 only, with separate formulas for each against
            // defineP. It is doubled under exception 4, replaced by Win.getRandom(1, 10) when the
            // attacker has exception 6, and zeroed for attack type 15. A critical adds
            // Win.getNumCent(damage, Win.powerCent), shakes the screen and lengthens both hit
            // pauses.
            int attackOut = atk.attack;
            if (npcType == 1 || npcType == 0) {
                if (npcType == 0) {
                    attackOut = Win.getAttack1(atk.attack, defineP);
                }
                if (npcType == 1) {
                    attackOut = Win.getAttack2(atk.attack, defineP);
                }

                if (getExceptionAttack()) {
                    attackOut *= 2;
                }

                if (atkNpc != null) {
                    if (atkNpc.isPowerDown()) { //状态攻击减少
                        attackOut = Win.getRandom(1, 10);
                    }
                }

                if (atk.exceptID >= 0 && Win.getRandom(0, 100) < atk.exceptOdds) {
                    addException(atk.exceptID, atk.exceptTime);
                }

                if (atk.type == 15) {
                    attackOut = 0;
                }

                if (attackOut > 0) {
                    if (isPowerAttack()) { //攻击加倍
                        Win.addAttackNum(1, point.x, point.y, 0, 0, 1);
                        attackOut += Win.getNumCent(attackOut, Win.powerCent);
                        Win.screenShake(4, 4);
                        numbBTime += 1;
                        if (atkNpc != null) {
                            atkNpc.numbATime += 3;
                        }
                    }
                    Win.addAttackNum(0, point.x, point.y - 30, attackOut, 0, 0);
                    decHp(attackOut);
                }
            } //end if
            // A struck player gets no hit pause and 10 ticks of invulnerability, or 4 when
            // controlled.
            if (npcType == 0) {
                Win.powerGet(1);
                numbBTime = 0;
                if (isControl == false) {
                    attackMaxTime = 10;
                } else {
                    attackMaxTime = 4;
                }
            }

            if (objnpc != null) {
                objnpc.chuckPlayOff = false;
                objnpc.isControl = false;
                objnpc.frameFlipID = 0;
	            //如果空中下降
	            if (objnpc.fy != objnpc.fyMax) {
	                objnpc.actState = 27;
	                objnpc.flyDownPower = 1;
	            }
                objnpc = null;
            }
            // Types other than 1 have their script interrupted unless in a hard state; type 2 is
            // always interrupted.
            if (!isPower() && npcType != 1) { //把脚本中断了
                scriptReset();
            }
            if (npcType == 2) {
                scriptReset();
            }

            // Hard state is isAttackS4 or exception 7; only outside it does the hit change the
            // reaction state.
            if (!isPower()) { //不是硬态 说明为 可攻击态
                if (npcType == 1 || npcType == 0) { //启动受击处理
                    if (isSufferAct) {
                        scriptReset(); //动作一定要终止
                        resetAttackParam(); //重点 一定要

                        if (!isAttackS3) {
                            chuckPlayOff = atk.chuckPlayOff;
                        }
                        // A grab attack releases this sprite from any other carrier, hands it to
                        // the attacker as objnpc and restarts the attacker's loop at frame 0;
                        // atkNpc must be non-null on this path.
                        if (chuckPlayOff) { //连控
                            reObjNpc(npcID); //解除其他角色对自己的控制
                            atkNpc.objnpc = this;
                            npcControlWait = true;
                            startPoint = 0;
                        }
                        sufferMoveLen = atk.sufferMoveLen;
                        flyPower = atk.flyPower;
                        flyTime = atk.flyTime;
                        fallTime = atk.fallTime;
                        // The player's launch is halved: flyPower 25 becomes 12 and flyTime 5
                        // becomes 2.
                        if (npcID == 0) {//如果是主角
                            flyPower /= 2;
                            flyTime /= 2;
                            fallTime /= 2;
                        }
                        if (npcType != 3) {
                            actState = atk.actState;
                            sufferState = atk.sufferState; //受击的状态变
                            dir = getCurrentDir(sufferDir);
                            // isAttackS2 cancels any launch, putting the sprite straight back to
                            // idle.
                            if (sufferMoveLen > 0 && isAttackS4) {
                                actState = 0;
                                resetAttackParam();
                            } else if (flyPower > 0 && isAttackS2) {
                                actState = 0;
                                resetAttackParam();
                            }
                        }
                        if (isShadow2) {
                            isShadow2 = false;
                            shadow.removeAllElements();
                        }
                    }
                }
            }

            // A transformed attack is switched back to its original id after being applied once.
            if (atk.transAttack) {
                atk.setAttack(atk.oldAID, atkNpc, atk.dirType, false);
            }

            if (drawID >= 7) {
                if (npcType <= 1) {
                    Win.addAttackNum(1, point.x, point.y, 0, 1, 1);
                }
            }
            
            // The player automatically uses item 0 below a quarter of maxHp: with maxHp 200 that
            // is at 49 HP or less.
            if (hp <= 0) {
                XMidlet.gameWin.killNpc(this);
            } else if (npcID == 0 && hp < maxHp * 25 / 100) {
                XMidlet.gameWin.amdUseGood(0);
            }
            
            sufferNum += 1;
            // Reads as !isDead || (npcType != 1 && !chuckPlayOff): a dead type-1 sprite, or any
            // dead grabbed sprite, does not start script 3.
            if (!isDead || npcType != 1 && !chuckPlayOff) {
                startScript(3);
            }
        }
    }

    /**
     * Hit by attack id without an attacker, so no attacker freeze, no grab and the default contact
     * point.
     */
    public void initSuffer(int attackID) {
        initSuffer(new Attack(attackID),
                new Point(mapx, mapy - 30 + fy));
    }

    public void initSuffer(Attack atk, Point point) {
        initSuffer(atk, point, null);
    }

    /**
     * Releases every carrier whose objnpc has npcID nID, so every sprite sharing that id is freed
     * together.
     */
    public void reObjNpc(int nID) {
        Animation an;
        Plays p;

        for (int i = 0; i < Win.vSprite.size(); i++) {
            an = (Animation) Win.vSprite.elementAt(i);
            if (an != null) {
                if (an.tp == 0) {
                    p = (Plays) an;
                    if (p.objnpc != null) {
                        if (p.objnpc.npcID == nID) {
                            p.objnpc.isControl = false;
                            p.npcControl = false;
                            p.objnpc = null;
                        }
                    }
                }
            }
        }
    }

    /*
     * 重置 攻击参数 飞行 移动 等。
     */
    public void resetAttackParam() {
        // Only living sprites are reset, so a dead one keeps its flight values and finishes
        // falling; a controlled sprite also keeps its flip.
        if (hp > 0) {
            if (npcID == 0) {
                Win.batterNormal = 0;
            }
            if (!isControl) {
                frameFlipID = 0;
            }
            
            chuckPlayOff = false;
            windOff = false;
            flyOff = false;

            flyObjX = 0;   // 跳到 某 X位置
            flyObjY = 0;   // 跳到 某 Y位置

            sufferMoveLen = 0;
            sufferMoveLenY = 0;
            sufferMoveTimeNum = 0;
            numbBTimeNum = 0;
            pauseTimeNum = 0;

            flyTimeNum = 0; //飞行的 时间
        }
    }

    /**
     * Mirrors a horizontal offset for dir_lr 1.
     */
    public int getRLX(int value) {
        int x = value;
        if (dir_lr == 1) {
            x = -value;
        }
        return x;
    }

    /*
     * 开始上升
     */
    public void updateJumpUp() {
        // Rising half of a jump on the flight fields: fy rises by flyPower, which halves to a
        // floor of 1, for flyTime ticks.
        if (flyTimeNum < flyTime) {
            fy -= flyPower;
            if (flyPower > 1) {
                flyPower /= 2; //衰败
            }
        }
        flyTimeNum++;
    }

    /*
     * 开始下降
     */
    public void updateJumpDown() {
        // Falling half: flyPower doubles each tick until fy reaches the ground.
        fy += flyPower;
        flyPower *= 2; //加速

        if (fy >= 0) { //落地
            fy = 0;
        }
    }
    byte pauseTime;
    byte pauseTimeNum;

    /**
     * 飞起 flyPower 为飞起的 高度 力度 flyPower/2
     */
    public void updateFly(boolean isAction, boolean isState) {
        // Rises for flyTime ticks with flyPower halving to 1, then falls with it doubling. From fy
        // 0 with power 16 and time 3: -16, -24, -28, then -26, -22, -14 and +2 lands. Landing, or
        // a flyPower of 0 or less, resets the power to 4 for the bounce and, when isState is set,
        // moves to state 5.
        if (flyTimeNum < flyTime) { //上升 飞行时间
            if (isAction) {
                setAction(4);
            }
            fy -= flyPower;
            if (flyPower > 1) {
                flyPower /= 2; //衰败
            }
        } else {
            if (isAction) {
                setAction(5);
            }
            fy += flyPower;
            flyPower *= 2; //加速
        }
        flyTimeNum++;
        if (fy >= 0 || flyPower <= 0) { //落地
            flyOff = false;
            fy = 0;
            stretchNum = 0;
            flyPower = 4;
            if (isState) {
                actState = 5;
            }
        }
    }

    public void updateFly(boolean isAction) {
        updateFly(isAction, isAction);
    }

    /*
     * 飞起来 升降
     */
    public void updateFly() {
        updateFly(true);
    }

    /*
     * 伸缩
     */
    public void updateStretch() {
        // Two rising ticks then a fall, each doubling or halving flyPower. With power 4 from the
        // ground fy goes -4, -6, -5, -3, then lands. A living sprite with isAttackS1 then returns
        // to idle; otherwise it lies down in state 6.
        if (stretchNum < 2) {
            setAction(4);
            fy -= flyPower;
            if (flyPower > 1) {
                flyPower /= 2; //衰败
            }
        } else {
            setAction(5);
            fy += flyPower;
            flyPower *= 2; //加速
        }
        if (fy >= 0) { //落地
            fy = 0; //恢复原来的
            if (isAttackS1) {
                if (hp <= 0) {
                    actState = 6;
                } else {
                    actState = 0;
                    resetAttackParam();
                }
            } else {
                actState = 6;
            }
        }
        stretchNum++;
    }

    /*
     * 落地
     */
    public void updateFall() {
        // Waits fallTime ticks. A dead player with scoring flagged counts a kill, loads /over.ms
        // and clears the flag so this happens once. Any other dead sprite is flagged for deletion
        // once, counted as a boss or a normal kill when type 1, and emits particles. A living
        // sprite gets up, the player with 6 ticks of invulnerability, and script 4 starts.
        fallTimeNum++;
        if (fallTimeNum >= fallTime) {
            fallTimeNum = 0;
            if (isDead) {
                if (npcType == 0) {
                    if (Win.isScore) {
                        Achieve.killRole++;
                        Win.script_loadScript("/over.ms");
                        Win.isScore = false;
                        Win.role.sufferMoveLen = 0;
                    }
                } else if (isDell == false) {
                    isDell = true;
                    if (npcType == 1) {
                        if (npcType2 == 1) {
                            Achieve.killBoss++;
                        } else {
                            Achieve.killNpc++;
                        }
                    }
                    soul(5);
                }
            } else {
                sufferNum = 0; //受击累计次数为 0
                actState = 0;
                if (npcID == 0) {
                    attackMaxTime = 6;
                }
                startScript(4);

                sufferMoveLen = 0;
                sufferMoveLenY = 0;
            }
        }
    }

    /**
     * Applies knockback. For npcIDs below 3, vertical codes become the horizontal code of the
     * facing and a negative length flips it; speed is swapped to the knockback size for
     * moveMapAndRole and restored, and only npcID 0 actually moves. Other sprites move only for a
     * positive sufferMoveLen, with code 2 increasing mapx and 3 decreasing it.
     */
    public void updateMove(byte dr) {
        int speed;

        if (npcID < 3) {
            if ((dr == 0 || dr == 1) && dir_lr == 0) {
                dr = 2;
            }
            if ((dr == 0 || dr == 1) && dir_lr == 1) {
                dr = 3;
            }
            if (sufferMoveLen < 0) {
                if (dr == 2) {
                    dr = 3;
                } else if (dr == 3) {
                    dr = 2;
                }
            }

            speed = this.speed;
            this.speed = Win.abs(sufferMoveLen);

            if (npcID == 0 && this.speed != 0) {
                XMidlet.gameWin.moveMapAndRole(this, dr, true);
                if (sufferMoveLenY != 0) {
                    this.speed = sufferMoveLenY;
                    if (sufferMoveLenY < 0) {
                        dr = 0;
                    } else {
                        dr = 1;
                    }
                    XMidlet.gameWin.moveMapAndRole(this, dr, true);
                }
            }
            this.speed = speed;
        } else {
            if (sufferMoveLen > 0 && Win.checkNpcMove(this, dr, sufferMoveLen) && checkMapBorder(dr, sufferMoveLen, 0, 0, Win.gameWidth, Win.gameHeight)) {
                switch (dr) {
                    case 2:
                        mapx += sufferMoveLen;
                        x += sufferMoveLen;
                        break;
                    case 3:
                        mapx -= sufferMoveLen;
                        x -= sufferMoveLen;
                        break;
                }
            }
            if (sufferMoveLenY != 0) {
                if (sufferMoveLenY < 0) {
                    dr = 0;
                } else {
                    dr = 1;
                }
                // Both vertical codes add the signed offset, so the sign of sufferMoveLenY alone
                // sets the direction; the code only selects which border test applies.
                if (Win.checkNpcMove(this, dr, sufferMoveLenY) && checkMapBorder(dr, Win.abs(sufferMoveLenY), 0, 0, Win.gameWidth, Win.gameHeight)) {
                    switch (dr) {
                        case 0: // up: sufferMoveLenY is negative
                            mapy += sufferMoveLenY;
                            y += sufferMoveLenY;
                            break;
                        case 1:
                            mapy += sufferMoveLenY;
                            y += sufferMoveLenY;
                            break;
                    }
                }
            }

        }

    }

    //动画播放完毕后的处理
    @Override
    public void reset() {
        // Called when the animation passes its last frame: it restarts at startPoint, clamped to
        // the last frame. Type 10 returns to idle; others restore a saved type and facing if
        // oldnpcType was set. An idle sprite clears sufferState to -1.
        if (currentID >= currentMAX) { //恢复默认动画 
            if (startPoint >= currentMAX) {
                startPoint = currentMAX - 1;
            }
            currentID = startPoint;
            switch (npcType) {
                case 10:
                    actState = 0;
                    break;
                default:
                    currentID = startPoint;
                    if (oldnpcType != -1) {
                        npcType = oldnpcType;
                        dir = oldDir;
                    }
                    break;
            }
        }
        if (actState == 0) {
            sufferState = -1;
        }
    }

    public void downFly() {
        downFly(true);
    }

    /**
     * With isAction, an airborne sprite starts falling only from states 0, 1 or 7 and not during a
     * jump; without it the fall is forced.
     */
    public void downFly(boolean isAction) {
        if (fy != 0) {
            if (isAction) {
                if (actState == 0 || actState == 1 || actState == 7) {
                    if (flyOff == false) {
                        actState = 27; //开始下飞
                        flyDownPower = 1;
                    }
                }
            } else {
                actState = 27;
                flyDownPower = 1;
            }
        }
    }
    
	/**
	 * Exception 12 hides the sprite even when show is true.
	 */
	public boolean isShow() {
		return !isException(12) && show;
	}

    @Override
    public void draw(Graphics g) {             
        // The trail is drawn first so the sprite covers it; dir_lr 1 uses draw mode 2. Status
        // effects run in state 2 even while the sprite is hidden.
        if (img != null) {	                       
            int mx = getMapX();
            int my = getMapY();                
            if (isShow()) {
                drawShadow(g, this.frameID);
                if (dir_lr == 0) {
                    draw(g, fx + mx, fy + my);
                } else {
                    draw(g, mx + fx, my + fy, this.frameID, img, 2);
                }
            }
            if (Win.state == 2) {
                runException(g, mx, my);
            }
        } //end img null
    }

    /*
     * 风
     */
    public void windEffect() {
        // Runs on the sprite that owns the wind and acts on every sprite of npcType windType whose
        // position lies in the wind box. A dead zone of windMax pixels around the centre stops the
        // push: with windX 200 and windMax 3, a sprite at 150 is pulled 3 pixels per tick until it
        // is within 197 to 203. windXType 1 limits it to x and 2 to y.
        if (windOff) {//风的 移动
            Animation an;
            Plays p;
            for (int i = 0; i < Win.vSprite.size(); i++) {
                an = (Animation) Win.vSprite.elementAt(i);
                if (an != null) {
                    if (an.tp == 0) {
                        p = (Plays) an;
                        if (p.npcType == windType && Win.collision(Win.x + p.mapx, Win.y + p.mapy, 1, 1, Win.x + windX - windMaxW, Win.y + windY - windMaxH, windMaxW * 2, windMaxH * 2)) {
                            int offx = windMax;
                            int oldx = p.mapx;
                            int oldy = p.mapy;
                            // The player is moved directly without collision tests and the camera
                            // follows; other sprites go through move with collision, where code 3
                            // increases x and 1 increases y.
                            if (p.npcID == 0) {//主角的移动 方法不一样
                                if (p.mapx < windX - offx && (windXType == 0 || windXType == 1)) {
                                    if (windMaxType == 0) {
                                        p.mapx += windMax;
                                    } else {
                                        p.mapx -= windMax;
                                    }
                                }
                                if (p.mapx > windX + offx && (windXType == 0 || windXType == 1)) {
                                    if (windMaxType == 0) {
                                        p.mapx -= windMax;
                                    } else {
                                        p.mapx += windMax;
                                    }
                                }
                                if (p.mapy < windY - offx && (windXType == 0 || windXType == 2)) {
                                    if (windMaxType == 0) {
                                        p.mapy += windMax;
                                    } else {
                                        p.mapy -= windMax;
                                    }
                                }
                                if (p.mapy > windY + offx && (windXType == 0 || windXType == 2)) {
                                    if (windMaxType == 0) {
                                        p.mapy -= windMax;
                                    } else {
                                        p.mapy += windMax;
                                    }
                                }
                                if (p.npcID == 0) {
                                    XMidlet.gameWin.script_setScreenLocal(p.mapx, p.mapy, oldx, oldy);
                                }
                            } else {  //动物的移动方法
                                if (p.mapx < windX - offx && (windXType == 0 || windXType == 1)) {
                                    if (windMaxType == 0) {
                                        p.move(3, windMax, true);
                                    } else {
                                        p.move(2, windMax, true);
                                    }
                                }
                                if (p.mapx > windX + offx && (windXType == 0 || windXType == 1)) {
                                    if (windMaxType == 0) {
                                        p.move(2, windMax, true);
                                    } else {
                                        p.move(3, windMax, true);
                                    }
                                }
                                if (p.mapy < windY - offx && (windXType == 0 || windXType == 2)) {
                                    if (windMaxType == 0) {
                                        p.move(1, windMax, true);
                                    } else {
                                        p.move(0, windMax, true);
                                    }
                                }
                                if (p.mapy > windY + offx && (windXType == 0 || windXType == 2)) {
                                    if (windMaxType == 0) {
                                        p.move(0, windMax, true);
                                    } else {
                                        p.move(1, windMax, true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 得到 与当前朝向相反的左右方向
     */
    public int getWayBack() {
        // Facing opposite to dir_lr, used to turn a carried sprite toward its carrier.
        return dir_lr == 1 ? 0 : 1;
    }
    Vector shadow;

    /**
     * While isShadow2 is set or isShadow2Num frames remain, each updating frame records position,
     * height, frame and mirror mode, then draws every stored entry, the newest included. The
     * oldest entry is dropped once the list reaches Win.ShadowNumMax, so at most that many are
     * drawn. While isUpdata is false nothing is recorded or drawn.
     */
    public void drawShadow(Graphics g, int fID) {
        int tx, ty, tfy, tfid, tdir;
        int[] td;
        if (isShadow2 || isShadow2Num > 0) {

            if (isUpdata()) {
                if (isShadow2Num > 0) {
                    isShadow2Num--;
                }
                int tdr = 0;
                if (dir_lr == 1) {
                    tdr = 2;
                }
                int[] shadowXY = {mapx, mapy, fy, fID, tdr};
                if (shadow == null) {
                    shadow = new Vector();
                }
                shadow.addElement(shadowXY); //方位

                if (shadow.size() > 0) {
                    for (int i = 0; i < shadow.size(); i++) {
                        td = (int[]) shadow.elementAt(i);
                        tx = td[0];
                        ty = td[1];
                        tfy = td[2];
                        tfid = td[3];
                        tdir = td[4];
                        if (imgHY != null) {
                            draw(g, tx + Win.x, ty + tfy + Win.y, tfid, imgHY, tdir);
                        } else {
                            draw(g, tx + Win.x, ty + tfy + Win.y, tfid, img, tdir);
                        }
                    }
                }
                if (shadow.size() >= Win.ShadowNumMax) {
                    shadow.removeElementAt(0);
                }
            }
        }
    }
    Vector exception;

    /**
     * Ticks every status effect once per draw in state 2, so effect time follows draw calls. Types
     * 2, 3 and 11 deal power3 every speed ticks only while hp exceeds power3, so they cannot kill:
     * with hp 20 and power3 10, hp stops at 10. Types 8 and 10 force action 2. The name rises
     * above the sprite during the first 10 ticks. Expired entries are removed, with i stepped back
     * so the next one is not skipped.
     */
    public void runException(Graphics g, int ex, int ey) {
        if (exception != null) {
            ExcepState es;
            int local;
            for (int i = 0; i < exception.size(); i++) {
                es = (ExcepState) exception.elementAt(i);
                if (spriteEffect != null) {
                    if (es.amimationID > 0) {
                        local = 0;
                        switch (es.local) {
                            case 1:
                                local = bodyHeight;
                                break;
                            case 2:
                                local = bodyHeight / 2;
                                break;
                        }
                        if (spriteEffect != null) {
                            if (spriteEffect.action != null) {
                                spriteEffect.drawAnimation(g, ex, fy + ey - local, es.amimationID, 0);
                            }
                        }
                    }
                }
                switch (es.type) {
                    case 2:
                    case 3:
                    case 11:
                        if (es.time % es.speed == 0 && hp > es.power3) {
                            hp -= es.power3;
                            Win.addAttackNum(0, mapx, mapy, es.power3, 0, 0);

                        }
                        break;
                    case 8:
                    case 10:
                        setAction(2);
                        break;
                }
                es.time--;
                if (es.time > es.timeMax - 10) {
                    Win.drawString(g, es.name, ex - Win.fontW, ey + Win.fontH * i - (es.timeMax - es.time), 0);
                }
                if (es.time <= 0) {
                    if (es.type == 15) {
                        attackUP = 0;
                    }
                    exception.removeElementAt(i);
                    i--;
                }
            }
        }
    }

    public void addException(int eID) {
        addException(eID, 0, attackP);
    }

    public void addException(int eID, int time) {
        addException(eID, time, attackP);
    }

    /**
     * Accepts ids from 0 to ExcepState.data.row. A new effect takes ExcepState's default duration
     * unless time is non-zero. An effect already present is not stacked; a non-zero time only
     * restarts its duration.
     */
    public void addException(int eID, int time, int atk) {
        if (exception == null) {
            exception = new Vector();
        }
        if (eID >= 0 && eID <= ExcepState.data.row) {
            if (!isException(eID)) { //如果不存在 就添加
                ExcepState es = new ExcepState(eID);
                if (time != 0) {
                    es.time = time;
                    es.timeMax = time;
                }
                exception.addElement(es);
            } else {
                ExcepState es;
                for (int i = 0; i < exception.size(); i++) { //存在看 时间
                    es = (ExcepState) exception.elementAt(i);
                    if (es.id == eID && time != 0) {
                        es.time = time;
                        es.timeMax = time;
                    }
                }
            }
        }
    }

    /**
     * Removes every entry with this id, stepping i back after each removal.
     */
    public void delException(int eID) {
        if (exception != null) {
            for (int i = 0; i < exception.size(); i++) {
                ExcepState es = (ExcepState) exception.elementAt(i);
                if (es.id == eID) {
                    exception.removeElementAt(i);
                    i--;
                }
            }
        }
    }

    /*
     * 判读是否为某异常
     */
    public boolean isException(int eID) {
        // True when any entry has this id.
        boolean isEx = false;
        if (exception != null) {
            ExcepState es;
            for (int i = 0; i < exception.size(); i++) {
                es = (ExcepState) exception.elementAt(i);
                if (es.id == eID) {
                    return true;
                }
            }
        }
        return isEx;
    }

    /*
     * 判读是否为某异常
     */
    public ExcepState isExceptions(int eID) {
        // Returns the first entry with this id, or null.
        if (exception != null) {
            ExcepState es;
            for (int i = 0; i < exception.size(); i++) {
                es = (ExcepState) exception.elementAt(i);
                if (es.id == eID) {
                    return es;
                }
            }
        }
        return null;
    }
    /**
     * When false, both exception-based speed changes are ignored.
     */
    boolean speedOp = true;

    public int getMoveSpeedUp() {
        if (speedOp) {
            boolean isSDup = isException(13);
            if (isSDup) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * The first effect of type 14 or 17 decides the slow-down. A power4 at or above speed is cut
     * to speed - speed/5: with speed 10 and power4 12 it returns 8, so getSpeed gives 2; with
     * speed 4 and power4 5 it returns 4 and getSpeed clamps the result to 1.
     */
    public int getDrawSpeedUP() {
        if (speedOp) {
            if (exception != null) {
                ExcepState es;
                for (int j = 0; j < exception.size(); j++) {
                    es = (ExcepState) exception.elementAt(j);
                    if (es.type == 14 || es.type == 17) {
                        if (es.power4 >= speed) {
                            return speed - speed / 5;
                        }
                        return es.power4;
                    }
                }
            }
        }
        return 0;
    }

    /*
     * 是否更新
     */
    public boolean isUpdata() {
        // In state 2, the global freeze flags or this sprite's own updata flag pause it; any
        // status effect with isUpdate 1 also pauses it.
        ExcepState es;
        if (Win.state == 2) {
            if (Win.npcUpdata || Win.npcUpdataNum > 0 || updata) {
                return false;
            }
        }

        if (exception != null) {
            for (int j = 0; j < exception.size(); j++) {
                es = (ExcepState) exception.elementAt(j);
                if (es.isUpdate == 1) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /*
     * 是否可以执行处理
     */
    public boolean isAttack() {
        // False while any status effect has isAttack 1.
        ExcepState es;
        if (exception != null) {
            for (int j = 0; j < exception.size(); j++) {
                es = (ExcepState) exception.elementAt(j);
                if (es.isAttack == 1) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /*
     * 是否可以移动
     */
    public boolean isMove() {
        // False while any status effect has isMove 1. Win.handStep other than -1 and isUpdata are
        // consulted only once the exception vector exists.
        ExcepState es;
        if (exception != null) {
            for (int j = 0; j < exception.size(); j++) {
                es = (ExcepState) exception.elementAt(j);
                if (es.isMove == 1) {
                    return false;
                }
            }
            if (Win.handStep != -1) {
                return false;
            }
            return isUpdata();
        }
        return true;
    }

    /**
     * 是否为双倍受伤状态
     */
    public boolean getExceptionAttack() {
        return isException(4);
    }

    /*
     * 是否为 硬态
     */
    public boolean isPower() {
        return (isAttackS4 || isException(7));
    }

    /*
     * 是否方向颠倒
     */
    public boolean isDir() {
        return isException(9);
    }

    /**
     * 是否为攻击力下降
     */
    public boolean isPowerDown() {
        return isException(6);
    }

    /**
     * Only types 0 and 1 lose HP and feed the pending HP bar. Hits on type 1 also restart Win's
     * combo timer at 25, add to the combo count and restart UI sprite 9995. HP is clamped at 0 for
     * every type.
     */
    public void decHp(int decHp) {
        if (npcType == 1 || npcType == 0) {
            hp -= decHp;
            showHp += decHp;
            showHpTimes = 1;
            if (npcType == 0) {
                if (Win.breakColorTime != -1) {
                    Win.breakColorTime = 0;
                }
            }

            if (npcType == 1) {
                Win.batterTime = 25;
                Win.batterNum++;
                Plays menuui = GameUI.getUIMenu(9995);
                if (menuui != null) {
                    menuui.currentID = 0;
                }
            }
        }
        if (hp < 0) {
            hp = 0;
        }

    }

    public void decMp(int decMp) {
        mp -= decMp;
        if (mp < 0) {
            mp = 0;
        }
    }

    /**
     * Negative amounts are ignored; healing also drains the pending damage bar, never below 0, and
     * HP is capped at maxHp.
     */
    public void addHp(int addHp) {
        if (addHp >= 0) {
            hp += addHp;
            if (showHp > 0) {
                showHp -= addHp;
            }
            if (showHp < 0) {
                showHp = 0;
            }
            if (hp > maxHp) {
                hp = maxHp;
            }
        }
    }

    public void addMp(int addMp) {
        if (addMp >= 0) {
            mp += addMp;
            if (mp > maxMp) {
                mp = maxMp;
            }
        }
    }
    /**
     * Path points as int[]{x, y} in map coordinates; moveXYPoint indexes the current target.
     */
    Vector moveXYList;
    int moveXYPoint;

    /**
     * 自动 移动 moveXYList 点坐标 XY
     */
    public void moveAuto() {
        // Follows the path only while action 0 or 1 is showing, or while moveAnimationPlay is set,
        // and only if isMove allows it. When the last point is reached, the list is cleared and
        // the index reset.
        if (moveXYList != null) {
            if (moveXYList.size() > 0) {
                if (drawID == 1 || drawID == 0 || this.moveAnimationPlay) {
                    if (isMove()) {
                        int objXY[] = (int[]) moveXYList.elementAt(moveXYPoint);
                        int ox = objXY[0];
                        int oy = objXY[1];
                        boolean moveover = movePath(ox, oy);

                        // A walker that has not moved for more than two checks in a row treats its
                        // current point as reached, so a blocked path does not hang the queue.
                        if (autoMoveOldX == mapx && autoMoveOldY == mapy) { //如果没移动
                            autoMoveTime++;
                            if (autoMoveTime > 2) {
                                moveover = true;
                            }
                        } else {
                            autoMoveTime = 0;
                        }
                        if (autoMoveOldX != mapx) {
                            autoMoveOldX = mapx;
                        }
                        if (autoMoveOldY != mapy) {
                            autoMoveOldY = mapy;
                        }

                        if (moveover) { //如果移动完成了
                            moveXYPoint++;
                            if (moveXYPoint >= moveXYList.size()) {
                                moveXYPoint = 0;
                                moveXYList.removeAllElements();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the path list on first use, so moveAuto and upData can read it afterwards.
     */
    public void autoMoveStop() {
        if (moveXYList == null) {
            moveXYList = new Vector();
        }
        moveXYList.removeAllElements();
        moveXYPoint = 0;
    }

    /**
     * False for a type 1 sprite that is in an action other than 0 or 1, or is controlled; upData
     * then skips its script-9 trigger.
     */
    public boolean isAction() {
        return !(npcType == 1 && (drawID != 0 && drawID != 1 || isControl));
    }

    /**
     * 移动到指定的 点 去移动
     *
     * @param ox 目标X
     * @param oy 目标Y
     */
    public boolean movePath(int ox, int oy) {
        // Takes at most one step per axis toward (ox, oy) and returns true when both axes are
        // done. On y the target counts as reached within speed pixels either side; on x the sprite
        // steps while mapx < ox and also while mapx - speed > ox, so it stops in the range ox to
        // ox + speed. The player moves through moveMapAndRole with codes 0 down, 1 up, 2 right, 3
        // left; other sprites use move, where 1 is down, 0 up, 3 right and 2 left.
        boolean z = true;
        boolean mU = z;
        boolean mD = z;
        boolean mL = z;
        boolean mR = z;

        actState = 1;
        int speed = getSpeed();

        if (mapy + speed < oy) {
            if (npcID == 0) {
                XMidlet.gameWin.moveMapAndRole(this, 0, false);
            } else {
                move(1);
            }
        } else {
            mD = false;
        }

        if (mapy - speed > oy) {
            if (npcID == 0) {
                XMidlet.gameWin.moveMapAndRole(this, 1, false);
            } else {
                move(0);
            }
        } else {
            mU = false;
        }

        if (mapx < ox) {
            if (npcID == 0) {
                XMidlet.gameWin.moveMapAndRole(this, 2, false);
                setDir(2);
            } else {
                move(3);
            }
        } else {
            mL = false;
        }

        if (mapx - speed > ox) {
            if (npcID == 0) {
                XMidlet.gameWin.moveMapAndRole(this, 3, false);
                setDir(3);
            } else {
                move(2);
            }
        } else {
            mR = false;
        }

        // Other sprites face the target side: setDir(2) when it lies to the right, setDir(3)
        // otherwise.
        if (npcID != 0) {
            if (mapx < ox) {
                setDir(2);
            } else {
                setDir(3);
            }
        }

        // Arrival puts the sprite back to idle; otherwise it stays in the walking state set at the
        // start.
        if (!mL && !mR && !mU && !mD) {
            actState = 0;
        } else {
            z = false;
        }

        return z;
    }
}
