/*
 * Queues typed resource specs and later loads them into static game state. With a normal type,
 * addPublicPic stores the type and a '+'-separated name list. PUBLICPIC_TYPE_DEL clears the queue,
 * and PUBLICPIC_TYPE_INIT runs initAllPic. initAllPic walks the queue in insertion order and, by
 * type, loads images, music, animations, data tables or SMS setup into fields of Win, Plays, Arm
 * and others. Specs must therefore be queued before the INIT call, and a type with no case is
 * ignored.
 */
package lx.game;

import java.util.Vector;

public class GamePublicPic {
	
	public static final byte PUBLICPIC_TYPE_1 = 1;
	public static final byte PUBLICPIC_TYPE_2 = 2;
	public static final byte PUBLICPIC_TYPE_3 = 3;
	public static final byte PUBLICPIC_TYPE_4 = 4;
	public static final byte PUBLICPIC_TYPE_5 = 5;
	public static final byte PUBLICPIC_TYPE_6 = 6;
	public static final byte PUBLICPIC_TYPE_7 = 7;
	public static final byte PUBLICPIC_TYPE_8 = 8;
	public static final byte PUBLICPIC_TYPE_9 = 9;
	public static final byte PUBLICPIC_TYPE_DEL = -1;
	public static final byte PUBLICPIC_TYPE_INIT = -2;
	
	static Vector list = new Vector();
	public static void addPublicPic(int type,String name){
		
		if(type == PUBLICPIC_TYPE_DEL)
			list.removeAllElements();
		else if(type==PUBLICPIC_TYPE_INIT)
			initAllPic();
		else{
			// The type is stored as text and read back through Win.toInt.
			String[] ts = {type+"",name};
			list.addElement(ts);
		}
	}
	
	public static void initAllPic(){
		String[] ts;
		int type;
		String[] value;
		for(int i=0;i<list.size();i++){
			ts = (String[])list.elementAt(i);
			type = Win.toInt(ts[0]);
			value = Win.getStrings(ts[1],'+');
			// A spec that yields no list is skipped without stopping the loop.
			if(value==null)continue;

			switch(type){
			case PUBLICPIC_TYPE_1:
				Win.dd=Win.loadImageRes(value[0]);
				Win.pew=Win.loadImageRes(value[1]);
				Win.effectImg=Win.loadImageRes(value[2]);
				// The two icons are loaded here only when the game width exceeds 176.
				if(Win.gameWidth > 176)
				{
					Win.gameIco1 = Win.loadImageRes(value[3]);
					Win.gameIco2 = Win.loadImageRes(value[4]);
				}
				break;
			case PUBLICPIC_TYPE_2:
				Win.gameMusic=new Music(value[0]);			//背景音乐
				
				
				break;
			case PUBLICPIC_TYPE_3:

				Win.num1=Win.loadImageRes(value[0]);
				Win.num2=Win.loadImageRes(value[1]);
				Win.num3=Win.loadImageRes(value[2]);
				Win.num4=Win.loadImageRes(value[3]);
				// Widths are read only when at least 8 parts are given; otherwise the num*W fields
				// are left as they were.
				if(value.length > 7){
					Win.num1W = Win.toInt(value[4]);
					Win.num2W = Win.toInt(value[5]);
					Win.num3W = Win.toInt(value[6]);
					Win.num4W = Win.toInt(value[7]);
				}
				
			
				break;
			case PUBLICPIC_TYPE_4:

				Win.armPreImg=Win.loadImageRes(value[0]);
				//角色特效
				Plays.spriteEffect=new Animation(value[1],1);
				break;
			case PUBLICPIC_TYPE_5:

				//初始数据 
				if(value.length>0){
					// Each table is chosen by position, so a list of n names loads the first n
					// tables in this fixed order.
					Plays.initData(value[0]) ;
				}
				if(value.length>1)
					ExcepState.initData(value[1]) ;//异常状态
				if(value.length>2)
					Arm.initData(value[2]) ;//装备
				if(value.length>3)
					Skill.initData(value[3]) ;//技能
				if(value.length>4)
					Mission.initData(value[4]) ;//任务
				if(value.length>5)
					Attack.initData(value[5]) ;
				if(value.length>6)
					Achieve.initData(value[6]) ;//成就数据
                if(value.length>7)
					Arm.dataEx1 = new FinalData(value[7]) ;
                if(value.length>8)
					Arm.dataEx2 = new FinalData(value[8]) ;
				if(value.length>9)
					Exp.initData(value[9]) ;//经验值
			
				break;
			case PUBLICPIC_TYPE_6:

				Win.gameMenuEff=new  Animation(value[0],1);
				Win.gameSkill=new  Animation(value[2],1);
				Win.backAni=new  Animation(value[3],1);
				Win.gogogo=new  Animation(value[4],1);
				// value[1] is used here rather than above: the Plays object must exist before
				// initAni loads it, and its script list comes from Win.SCRIPT_PATH.
				Win.gameArm=new Plays();
				Win.gameArm.initAni(value[1],1);
				Win.gameArm.scriptList= Win.loadStaticScript(Win.SCRIPT_PATH+value[5]);
				break;
			case PUBLICPIC_TYPE_8:
				// This type needs at least three animation names.
				Win.spriteEffect[0]=new  Animation(value[0],1);
				Win.spriteEffect[1]=new  Animation(value[1],1);
				Win.spriteEffect[2]=new  Animation(value[2],1);
				break;
			case PUBLICPIC_TYPE_9:
				//sms短代码
				SMS.initSMS();
				break;
			}
		}
	}
}
