/*
 * Tracks achievements read from a FinalData table, one Achieve per table row, keyed by its index
 * in achieveList. initData must run first: it loads the table and builds the list, and each
 * constructor reads the achievement type from it. updataAchieveDate compares game values and the
 * static counters against per-row thresholds and moves waiting achievements to completed.
 * getAchieveBound then pays the row's rewards once and marks it claimed. resetAllData returns
 * every achievement to waiting and zeroes the counters.
 */
package lx.game;

import java.util.Vector;

public class Achieve {
  static final byte TYPE_0 = 0;
  static final byte TYPE_1 = 1;
  static final byte TYPE_2 = 2;
  static final byte TYPE_3 = 3;
  static final byte TYPE_4 = 4;
  static final byte TYPE_5 = 5;
  static final byte TYPE_6 = 6;
  static final byte TYPE_7 = 7;
  static final byte TYPE_8 = 8;
  /**
   * State only moves forward: WAIT to OK in updataAchieveDate, OK to FINAL in getAchieveBound, and
   * back to WAIT only through resetAllData.
   */
  static final byte ACHIEVE_WAIT=0;     //等待
  static final byte ACHIEVE_OK=1;       //已完成
  static final byte ACHIEVE_FINAL=2;    //已领取
 
  /**
   * These counters are only read here, against row thresholds in updataAchieveDate, and are zeroed
   * by resetAllData.
   */
  static int killNpc;           //杀怪的数量
  static int killBoss;          //杀BOSS的数量
  static int killRole;          //杀职业的数量
  static int skillCount;        //施展技能的数量
  static int hpCount;           //恢复次数的统计
  static int missionOKCount;    //完成任务的数量 
  static int miniGameCount;     //参加小游戏的次数
  
  /**
   * The position in this list is the data row number, because initData adds rows in order starting
   * at 0.
   */
  static Vector<Achieve>achieveList=new Vector<Achieve>();
  /**
   * Must be loaded before any Achieve is constructed, since the constructor reads the type from
   * it.
   */
  static FinalData data;   

  int id;
  byte state;
  byte type;
  
  public Achieve(int id){
    this.id = id;
    state = ACHIEVE_WAIT;
    // Column 1 picks the switch branch in updataAchieveDate; TYPE_8 and any other value have no
    // branch there, so such rows never complete.
    type = (byte)data.getValue(id, 1);
  }
  
  public static void updataAchieveDate(){
    for(int i = 0 ; i < achieveList.size() ; i++){
      Achieve ach = achieveList.elementAt(i);
      // The list index serves as the row id for every data lookup below.
      int id = i;
      boolean isok = false;
      // Skipping completed and claimed entries keeps the completion message from being posted
      // again on later updates.
      if(ach.state != ACHIEVE_WAIT){
       continue;
      }

      switch(ach.type){
        case TYPE_0 : //等级达到
          int ach_roleId = data.getValue(id, 2);    //职业
          int ach_rolelevel = data.getValue(id, 3); //等级
          if(RoleData.roleSelectID==ach_roleId&&Win.role.level>=ach_rolelevel){
            isok = true;
          }
          break;
        case TYPE_1 : //持有的金钱达到
          int ach_moneyMax = data.getValue(id, 4);  //最小持有金额
          if(Win.money>=ach_moneyMax){
            isok = true;
          }
          break;
        case TYPE_2 : //击败n个同类型敌人
          int ach_killNp = data.getValue(id, 5);  //击败的数目
          int ach_killType = data.getValue(id, 6);//种类(0-勇者1-魔物2-BOSS)
          // Column 6 picks the counter: 0 uses killRole, 1 killNpc, 2 killBoss; any other value
          // can never complete.
          switch(ach_killType){
            case 0 :
              if(killRole>=ach_killNp){isok=true;}
              break;
            case 1 :
              if(killNpc>=ach_killNp){isok=true;}
              break;
            case 2 :
              if(killBoss>=ach_killNp){isok=true;}
              break;
            default :
              break;
          }
          break;
        case TYPE_3 : //游戏时间超过n时
          int ach_gameTimeMax = data.getValue(id, 7);  //时间
          if(Win.getGamePlayTime(0)>=ach_gameTimeMax){
            isok = true;
          }
          break;
        case TYPE_4 : //技能使用N次
          int ach_skillCount = data.getValue(id, 9);  //技能使用次数
          if(skillCount>=ach_skillCount){
            isok = true;
          }
          break;
        case TYPE_5 : //回复使用N次
          int ach_hpCount = data.getValue(id, 10);  //回复使用次数
          if(hpCount>=ach_hpCount){
            isok = true;
          }
          break;
        case TYPE_6 : //完成任务n个
          int ach_missionOKCount = data.getValue(id, 11);  //完成的任务数
          if(missionOKCount>=ach_missionOKCount){
            isok = true;
          }
          break;
        case TYPE_7 : //经验达到N
          int ach_expMax = data.getValue(id, 12);  //经验
          if(Win.expMax>=ach_expMax){
            isok = true;
          }
          break;
      }
      // A met condition only marks the entry completed; rewards wait until getAchieveBound is
      // called.
      if(isok){
        ach.state = ACHIEVE_OK;
        String name = data.getString(0, id);
        SoftMessage.addMessage("完成成就:{1"+name+"}");
      }
    }
  }
  
  public static void initData(String dataFile){
    data = new FinalData(dataFile);
    for(int i = 0 ; i < data.row ; i++){
      Achieve ach=new Achieve(i);
      achieveList.addElement(ach);
    }
  }
  
  public static String getAchieveName(int acid){
    return data.getString(0,acid);
  }
  
  public static String getAchieveTxt(int acid){
    return data.getString(1,acid)+"|"+getMissionBoundTxt(acid);
  }
  
  public static void setGameInfo(){}
  
  public static void resetAllData(){
    for(int i = 0 ; i < achieveList.size() ; i++){
      Achieve ach = achieveList.elementAt(i);
      ach.state=ACHIEVE_WAIT;
    }
    //清空中间的记数
    killNpc=0;
    killBoss=0;
    killRole=0;
    skillCount=0;
    hpCount=0;
    missionOKCount=0;
    miniGameCount=0;
  }
  
  /**
   * Returns the state of the entry at index acid; an index outside the list yields WAIT, so
   * getAchieveBound refuses the claim.
   */
  public static int isAchieveOK(int acid){
    for(int i = 0 ; i < achieveList.size() ; i++){
      Achieve ach = achieveList.elementAt(i);
      if(i == acid){
        return ach.state;
      }
    }
    return ACHIEVE_WAIT;
  }
  
  /**
   * Returns 0 when rewards are paid and -1 when the claim is refused as not yet reached or already
   * claimed.
   */
  public static int getAchieveBound(int acid){
    int state = isAchieveOK(acid);
    switch(state){
      case ACHIEVE_WAIT://等待
        Win.showMessage("成就还未达成!");
        break;
      case ACHIEVE_OK://已完成
        // There is no break here, so the entry is marked FINAL first and control falls into
        // default to pay the rewards; a second claim then lands in the FINAL case.
        achieveList.elementAt(acid).state=ACHIEVE_FINAL;
      default :
        int aBound1=data.getValue(acid,14);//金额
        int aBound2=data.getValue(acid,15);//经验
        int aBound3=data.getValue(acid,16);//技能点
        int aBound4=data.getValue(acid,17);//成就点
        
        if(aBound1>0){
          Win.money+=aBound1;
          MinMessage.addMessage("获得金钱 "+aBound1,0xffff00);
        }
        if(aBound2>0){
          Win.expMax+=aBound2;
          MinMessage.addMessage("获得公共经验 "+aBound2,0xfff000);
        }
        if(aBound3>0){
          Skill.skillPoint+=aBound3;
          MinMessage.addMessage("获得技能点 "+aBound3,0xfff);
        }
        if(aBound4>0){
          Win.achNum+=aBound4;
          MinMessage.addMessage("获得成就点 "+aBound4,0xfff);
        }
        
        InfoMessage.addInfoMessage(getMissionBoundTxt(acid), "得到成就奖励!");
        return 0;
      case ACHIEVE_FINAL://已领取
        Win.showMessage("已领取过了!");
        break;
    }
    return -1;
  }
  
  /**
   * Lists each positive reward as label plus amount plus "|"; for example money 100 with the rest
   * 0 gives item name 16 followed by "100|", and all zero gives an empty string.
   */
  public static String getMissionBoundTxt(int mID){
    StringBuffer txt = new StringBuffer();
    int aBound1=data.getValue(mID,14);//金额
    int aBound2=data.getValue(mID,15);//经验
    int aBound3=data.getValue(mID,16);//技能点
    int aBound4=data.getValue(mID,17);//成就点
    
    if(aBound1>0){
      txt.append(data.getItemName(16)+aBound1+"|");
    }
    if(aBound2>0){
      txt.append(data.getItemName(17)+aBound2+"|");
    }
    if(aBound3>0){
      txt.append(data.getItemName(18)+aBound3+"|");
    }
    if(aBound4>0){
      txt.append(data.getItemName(19)+aBound4+"|");
    }
    return txt.toString();
  }
  
  /**
   * Builds display names in list order, each with a suffix for its state.
   */
  public static String[] getAchieveName(){
    String[] ts = new String[achieveList.size()];
    
    for(int i = 0 ; i < achieveList.size() ; i++){
      Achieve ach = achieveList.elementAt(i);
      ts[i] = data.getString(0, i);
      switch(ach.state){
        case ACHIEVE_WAIT:
          ts[i]+="未完成";
          break;
        case ACHIEVE_OK:
          ts[i]+="已完成";
          break;
        case ACHIEVE_FINAL:
          ts[i]+="已领取";
          break;
      }
    }
    
    return ts;
  }
  
  
}
