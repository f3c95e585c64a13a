/*
 * Entry points for a card game that share state only through static members of Card and GamePlays.
 * main runs one fixed sequence with console output. initGame prepares images and players before
 * play. runCommand maps a Chinese command word to one static call. Several commands turn a
 * per-player boolean on only when valueStr is "是", so null or any other text turns it off.
 */
package lx.ddz;

public  class DDZApp {


	/**
	 * Runs the steps in a fixed order: cardInit, cardReset, cardStart, then cardAttack. This
	 * matches the order of the commands "初始", "洗牌", "发牌" and "出牌" in runCommand.
	 */
	public static void main(String[] args) {
		System.out.println("开始游戏");
		Card.cardInit();
		Card.cardReset();
			Card.cardStart();
			Card.cardAttack();	
		
	}
	
	protected void startApp() {
		
	}
	protected void pauseApp() {
	}
	protected void destroyApp(boolean unconditional) {
	}
	
	/**
	 * Loads card pictures first, then builds the player objects.
	 */
	public static void initGame(){
		Card.initPic();
		GamePlays.initPlays();
	}
	
	/**
	 * cmd picks the action, value is usually a player index or a number, and valueStr carries text
	 * such as card codes or "是". The first matching branch wins, and an unknown command does
	 * nothing.
	 */
	public static void runCommand(String cmd,int value,String valueStr) {
		if(cmd==null || cmd.length()==0)
			return;
		else if(cmd.equals("初始"))					Card.cardInit();
		else if(cmd.equals("置地主"))				{if(value>=0 && value<=GamePlays.playNum) Card.superDownID = value;}
		else if(cmd.equals("置底牌"))				{Card.superDownTxt = valueStr.length()>3?valueStr.substring(0,3):valueStr;Card.setDownCard(Card.superDownTxt);}
		else if(cmd.equals("置玩家牌")) 				GamePlays.armSetPlayCard(value,valueStr);
		else if(cmd.equals("置倍"))					{if(value>=0 && value<=GamePlays.playNum){GamePlays p = GamePlays.getPlays(value);
																						// isDoubleMax becomes true only for exactly "是";
																						// null or any other text clears it.
																						if(valueStr!=null && valueStr.equals("是"))p.isDoubleMax = true;
																						else 						p.isDoubleMax = false;
																					  }
										 		}
		else if(cmd.equals("置明"))					{if(value>=0 && value<=GamePlays.playNum){GamePlays p = GamePlays.getPlays(value);
																						if(valueStr!=null && valueStr.equals("是"))p.isShowCardOff = true;
																						else 						p.isShowCardOff = false;
																					  }
											 	}
		
		else if(cmd.equals("提示"))					{GamePlays p = GamePlays.getPlays(0);
															  GamePlays.helpKey(p);
											 	}
		
		else if(cmd.equals("洗牌"))					Card.cardReset();
		else if(cmd.equals("底牌"))					Card.setDownCard(valueStr);
		else if(cmd.equals("抢主"))                   	{if(value>=0 && value<=GamePlays.playNum){GamePlays p = GamePlays.getPlays(value);
																							if(valueStr!=null && valueStr.equals("是"))	p.playAtkBossOdds = true;
																							else 							p.playAtkBossOdds = false;
																					 	   }
													}
		else if(cmd.equals("发牌"))					Card.cardStart();
		else if(cmd.equals("发牌结束"))      	      	;
		else if(cmd.equals("叫分"))					Card.callScore(value);
		else if(cmd.equals("抢地主"))            	Card.reatkBoss(value);
		else if(cmd.equals("加倍"))              	Card.callDouble(value);
		else if(cmd.equals("明牌"))              	Card.callShowCard(value);
		else if(cmd.equals("拿牌"))              	Card.takeDownCard(value);
		else if(cmd.equals("出牌"))              	Card.cardAttack();
		else if(cmd.equals("结束"))              	;
		
		else if(cmd.equals("悔牌卡"))            	GamePlays.armUndoCard();
		else if(cmd.equals("明牌卡"))            	GamePlays.armShowCard();
		else if(cmd.equals("地主令"))            	GamePlays.armMaxCard();
		else if(cmd.equals("加倍卡"))            	GamePlays.armDoubleCard();
		else if(cmd.equals("火箭卡"))            	GamePlays.armAACard();
		else if(cmd.equals("认输卡"))            	GamePlays.armEndCard(GamePlays.getPlays(0));
		
		else if(cmd.equals("排序模式"))           GamePlays.setOderMode(value);
		else if(cmd.equals("计牌器"))            GamePlays.armCounterCard(value);
		else if(cmd.equals("托管模式"))           GamePlays.setAutoPlayCard(value);
		else if(cmd.equals("初始分"))            GamePlays.initSource(value);
		else if(cmd.equals("通关"))            	GamePlays.levelOk(value);
		
	}
	
	
	
}
