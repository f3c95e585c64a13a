/*
 * Models one played group of cards as a type code and a Vector of Card objects. Its power is the
 * id of the group's first card. Static helpers search lists of groups by type and power, flatten
 * groups back into cards, and count group types. Playing a group only queues a sound name through
 * playSound, and runPlaySound must be called later to actually play it. getWeight scores each type
 * for comparison.
 */
package lx.ddz;

import game.main.GameMain;

import java.util.Vector;

import lx.game.Music;
import lx.game.Win;

public class SplitCard {
	/**
	 * Type codes run from 1 to 14; getTypeStr reads typeStr at index type-1.
	 */
	public final static int  CARD_T_A       		= 1;//单牌
	public final static int  CARD_T_AA      		= 2;//对子
	public final static int  CARD_T_AAA     		= 3;//三个
	public final static int  CARD_T_AAAB   			= 4;//三带一
	public final static int  CARD_T_AAABB  			= 5;//三带一对
	public final static int  CARD_T_ABCDE 			= 6;//顺子
	public final static int  CARD_T_AABBCC 			= 7;//连对
	public final static int  CARD_T_AAABBB 			= 8;//飞机
	public final static int  CARD_T_AAABBBCC 		= 9;//三张带对的顺子
	public final static int  CARD_T_AAABBBCCDD 		= 10;//飞机带两对;
	public final static int  CARD_T_AAAABB 			= 11;//四带二
	public final static int  CARD_T_AAAA 			= 12;//炸弹
	public final static int  CARD_T_WW 				= 13;//大小王
	public final static int  CARD_T_WWW 			= 14;//大小王带一张
	
	public static String[] typeStr2 = {"单牌","对子","三个","三带一","三带一对","顺子","连对","三张的顺子","飞机","三张带一对的顺子","四带二","炸弹","王炸"};
	/**
	 * Short labels read by getTypeStr, ordered by type code starting at CARD_T_A.
	 */
	public static String[] typeStr = {"单","对","三","三一","三二","顺","连","三顺","飞","飞对","四二","炸","王炸"};
	
	int   type;
	/**
	 * Id of the first card in card, set by updataPower.
	 */
	int   power;
	int  powerQZ;
	int   oderID=-1;
    /**
     * init stores the Vector by reference, and getSplitCard shares it. copy and copyCardList build
     * fresh Card objects through Card(Card).
     */
    Vector card;
    
	public SplitCard(int type,Vector card){
		
		init(type,card);
	}
	
	public void init(int type,Vector card){
		
		this.type = type;
		this.card = card;
		updataPower();
	}
	/**
	 * Call this again after card is reordered or replaced, or power goes stale.
	 */
	public void updataPower(){
		power = getPower(card);
	}
	
	public SplitCard getSplitCard(){
		return new SplitCard(type,card);
	}
	/**
	 * Returns 0 for a null or empty Vector; otherwise returns the first element's id, so the card
	 * order decides the power.
	 */
	public int getPower(Vector card){
		
		int i = 0;
		if(card==null || card.size()==0) return i;
		Card c = (Card)card.elementAt(0);
		i = c.id;
		return i;
	}

	public int getPowerQZ(Vector card){
		return 0;
	}
	
	
	
	/**
	 * Concatenates the cards of every group in list order; the Card objects are the same ones, not
	 * copies.
	 */
	public static Vector getCardList(Vector splitCard){
		Vector tv = new Vector();
		for(int i=0;i<splitCard.size();i++){
			SplitCard sc = (SplitCard)splitCard.elementAt(i);
			for(int j=0;j<sc.card.size();j++){
				Card c = (Card)sc.card.elementAt(j);
				tv.addElement(c);
			}
		}
		return tv;
	}
	
	public Vector copyCardList(){
		Vector tv = new Vector();
		for(int i=0;i<card.size();i++){
			Card c = (Card)card.elementAt(i);
			Card nc = new Card(c);
			tv.addElement(nc);
		}
		return tv;
	}
	
	public SplitCard copy(){
		Vector tv = new Vector();
		for(int i=0;i<card.size();i++){
			Card c = (Card)card.elementAt(i);
			Card nc = new Card(c);
			tv.addElement(nc);
		}

		return new SplitCard(type,tv);
	}

	/**
	 * Returns the index of the first group matching both type and power, or -1 if none matches.
	 */
	public static int getSplitCard(Vector splitCard,int cardID,int cardType){
		for(int i=0;i<splitCard.size();i++){
			SplitCard sc = (SplitCard)splitCard.elementAt(i);
			if(sc.type==cardType && sc.power==cardID)
				return i;
		}
		return -1;
	}
	
	public static int getSplitCardTypeNum(Vector splitCard,int cardType){
		int num = 0;
		for(int i=0;i<splitCard.size();i++){
			SplitCard sc = (SplitCard)splitCard.elementAt(i);
			if(sc.type==cardType)
				num++;
		}
		return num;
	}
	
	/**
	 * Like getSplitCardTypeNum, but skips groups whose first card passes Card.isWw2. Every group
	 * in the list must be non-empty.
	 */
	public static int getSplitCardTypeNum2(Vector splitCard,int cardType){
		int num = 0;
		for(int i=0;i<splitCard.size();i++){
			SplitCard sc = (SplitCard)splitCard.elementAt(i);
			Card c1 = (Card)sc.card.elementAt(0);
			if(sc.type==cardType && !Card.isWw2(c1))
				num++;
		}
		return num;
	}
	
	/**
	 * Picks the lowest-power group of the type and returns its index, or -1 if there is none.
	 * Because of <=, a tie goes to the later group, so powers 5, 3, 3 give index 2.
	 */
	public static int getSplitCardType(Vector splitCard,int cardType){
		int tid = 999,idx=-1;
		for(int i=0;i<splitCard.size();i++){
			SplitCard sc = (SplitCard)splitCard.elementAt(i);
			if(sc.type==cardType && sc.power<=tid){
				tid = sc.power;
				idx = i;
			}
		}
		return idx;
	}
	
	/**
	 * A null group means a pass and gets a randomly numbered pass sound. Singles and pairs include
	 * the power in the name, so a pair of power 7 plays "dui7". Bombs and the joker pair also
	 * increase Card.boomNum here. CARD_T_WWW leaves the name empty, so it plays no sound.
	 */
	public static void playSplitCardSound(SplitCard sc){
		String soundName="";
		if(sc==null)
			soundName = "buyao"+Win.getRandom(1,5);
		else{
			switch(sc.type){
				case CARD_T_A:
					soundName = ""+sc.power;
					break;
				case CARD_T_AA:
					soundName = "dui"+sc.power;
					break;	
				case CARD_T_AAA:
					soundName = "sange";
					break;	
				case CARD_T_AAAB:
					soundName = "sandaiyi";
					break;	
				case CARD_T_AAABB:
					soundName = "sandaiyidui";
					break;	
				case CARD_T_ABCDE:
					soundName = "shunzi";
					break;	
				case CARD_T_AABBCC:
					soundName = "liandui";
					break;	
				case CARD_T_AAABBB:
					soundName = "feiji";
					break;	
				case CARD_T_AAABBBCC:
					soundName = "feiji";
					break;		
				case CARD_T_AAABBBCCDD:
					soundName = "feiji";
					break;	
				case CARD_T_AAAABB:
					soundName = "sidaier";
					break;	
				case CARD_T_AAAA:
					soundName = "zhadan";
					Card.boomNum++;
					break;	
				case CARD_T_WW:
					soundName = "wangzha";
					Card.boomNum++;
					break;	
				case CARD_T_WWW:
					break;	
			}
		}
		
		if(soundName.length()>0)
			playSound(soundName);
	}
	
	/**
	 * Flag handshake between playSound and runPlaySound. Only the latest name survives if several
	 * sounds are queued before one run.
	 */
	public static boolean 	isPlaySound = false;
	public static String  	playSoundName;
	static Music  			sound;
	
	
	public static void playSound(String name){
		if(name!=null && name.length()>0){
			isPlaySound = true;
			playSoundName = name;	
		}
	}
	
	
	/**
	 * The flag is cleared first, so a queued sound is dropped when runDevice isn't 0 and Win.music
	 * is off. On device 0, the previous Music is stopped and closed before a new one starts.
	 */
	public static void runPlaySound(){
		if(isPlaySound){
			isPlaySound = false;
			if(GameMain.runDevice==0){
				if(sound!=null){
					sound.stop();
					sound.player.close();
					sound = null;
					System.gc();
				}
				sound = new Music("/"+playSoundName+".wav",1);		
				sound.start(1);
			}else if(Win.music){
//		自定义android接口方法  				
					GameMain.playSound(playSoundName+".wav");
				
			}
		}	
		
	}
	
	/**
	 * For example, type 6 gives "顺".
	 */
	public String getTypeStr(){
		return typeStr[type-1];
	}	
	
	/**
	 * Bigger groups score higher. A 7-card straight gives 4+2 = 6, 8 cards of pairs give 5+3*2 =
	 * 11, and a 9-card plane gives 9. Four-with-two, bombs and the joker pair all give 7. Any
	 * other type, CARD_T_WWW included, gives 0.
	 */
	public int getWeight(){//权重
		int i = 5;
		switch(type){
			case CARD_T_A:
				i = 1;
				break;
			case CARD_T_AA:
				i = 2;
				break;
			case CARD_T_AAA:
			case CARD_T_AAAB:
			case CARD_T_AAABB:
				i = 3;	
				break;
			case CARD_T_ABCDE:
				i = (card.size()<=5?4:4+card.size()-5);	
				break;
			case CARD_T_AABBCC:
				i = (card.size()<=6?5:5+(card.size()-5)*2);	
				break;
			case CARD_T_AAABBB:
			case CARD_T_AAABBBCC:
			case CARD_T_AAABBBCCDD:
				i = (card.size()<=6?6:6+card.size()-6);	
				break;	
			case CARD_T_AAAABB:
			case CARD_T_AAAA:
			case CARD_T_WW:
				i = 7;	
				break;	
			default:
				i = 0;
				break;
		}	
		return i;
	}
	
}
