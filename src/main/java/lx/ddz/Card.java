/*
 * Holds the whole deck and deal state as static fields of Card, and turns hands into typed groups
 * for bidding, AI play and drawing. cardInit builds 54 cards and calls resetGame; cardReset then
 * reorders allCard into deal order, honouring per-player reserved cards and placing the
 * boss-marked card; cardStart and repeated runAtkCard calls deal allCard[0] round-robin until
 * three cards remain, after which gameAllPlaySplitCard sorts, splits and scores every hand. The
 * bid helpers (callScore, reatkBoss, callDouble, callShowCard) read those scores, takeDownCard
 * hands the remaining cards to the chosen player, and cardAttack with setBoss assigns the seats'
 * roles. During play checkCard, cardCheckPower and checkCardOut classify and compare plays, while
 * cardSplit and its addSplits* passes group a hand using the AICARDODER orders. The drawCard
 * family renders hands per seat from the animation modules loaded by initPic.
 */
package lx.ddz;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lx.game.Animation;
import lx.game.Rection;
import lx.game.Win;

/**
 * Each instance is one card with a rank id, suit type, boss mark and selection flags; everything
 * else is shared static state, so the class holds a single game's deck.
 */
public class Card {
	/**
	 * Set from module 0 of cardAni in initPic, then overwritten by drawAllCard with the size of
	 * each card it draws.
	 */
	public static int cardWidth, cardHeight;// 图片宽高
	/**
	 * Size of module 0 of cardAniB, the animation drawCard uses when paiPicID is 1, as for the
	 * seat 0 hand.
	 */
	public static int cardWidthB, cardHeightB;// 图片宽高
	public static Animation cardAni;
	public static Animation cardAniB;
	public static Animation cursor;
	public static Animation alertAni;
	public static Animation typeAni;
	public static Animation backAni;
	public static Animation gmAni;
	public static Image bkImg;
	/**
	 * Copy of the card carrying CARD_BOSS, taken by runAtkCard when that card is dealt.
	 */
	public static Card bossCard;
	
	// 牌型定义
	public static int CARD_T_MIN = 1;

	/**
	 * Hand type codes returned by checkCard and kept in SplitCard.type; getSplitCard also calls
	 * itself with the literals 1, 2 and 3 for CARD_T_A, CARD_T_AA and CARD_T_AAA. checkCardOut
	 * treats CARD_T_WW, CARD_T_AAAA and CARD_T_AAAABB specially and compares the rest only by
	 * equality.
	 */
	public static final int CARD_T_A = 1;// 单
	public static final int CARD_T_AA = 2;// 对子
	public static final int CARD_T_AAA = 3;// 三张
	public static final int CARD_T_AAAB = 4;// 三带一
	public static final int CARD_T_AAABB = 5;// 三带二
	public static final int CARD_T_ABCDE = 6;// 顺子
	public static final int CARD_T_AAABBB = 8;// 飞机
	public static final int CARD_T_AAABBBCC = 9;// 飞机带单
	public static final int CARD_T_AAABBBCCDD = 10;// 飞机带对
	public static final int CARD_T_AAAABB = 11;// 四带二
	public static final int CARD_T_AAAA = 12;// 炸

	public static int CARD_T_MAX = 1;
	public static final int CARD_T_WW = 13;// 王炸

	public static final int CARD_T_AABBCC = 7;// 连对
	public static int CARD_T_ERROR = 1;// 无效牌型

	/**
	 * Values of gamePlayID: player ids start at 0, so these negative values never clash with a
	 * reservation for a player.
	 */
	public static int CARD_DOWN = -2;// 底牌标识
	public static int CARD_NORMAL = -1;// 普通牌
	/**
	 * Values of mark: cardReset sets CARD_NPC on every card it places and CARD_BOSS on exactly
	 * one.
	 */
	public static int CARD_NPC = 0;// 玩家身份 NPC
	public static int CARD_BOSS = 1;// 玩家身份 地主

	// 卡牌数据 手牌和底牌
	public static Vector downCard = new Vector();// 记录当前底牌
	/**
	 * After cardReset the order of allCard is the deal order: position k goes to seat k % playNum.
	 * After dealing, the three undealt cards stay here for takeDownCard.
	 */
	public static Vector allCard = new Vector();// 总牌数据
	public static Vector outCard = new Vector();// 已出牌数据
	/**
	 * Copies of the deal order appended by copyAllCard; only cardInit empties it.
	 */
	public static Vector allCardGet = new Vector();// 总牌数据 备份牌数据

	/**
	 * cardReset calls GamePlays.armMaxCard only when no maxCardStr is set and Win.getRandom(0,
	 * 100) returns less than this value.
	 */
	public static int bossPowerMax = 2;// 地主牌力过大 牌牌拖地的几率
	/**
	 * With 51 cards to deal and a value of 3, dealing takes 17 runAtkCard calls.
	 */
	public static int runAtkSpeed = 3;// 每次轮询发牌张数
	/**
	 * -1 means no boss chosen, in which case setBoss does nothing; takeDownCard sets it to the
	 * receiving player's id.
	 */
	public static int setBossID = -1;// 指定地主id
	public static String superDownTxt = "";// 超级拖地的牌数据
	/**
	 * When not -1, cardReset places the boss card at position tnum*3+superDownID, so with three
	 * seats dealing in turn it reaches that seat; resetGame puts it back to -1.
	 */
	public static int superDownID = -1;// 指定地主牌位置
	// 发牌数据
	public static boolean startGame = false;// 是否开始游戏
	public static boolean startCard;// 是否开始发牌
	/**
	 * Cards to deal, set by cardStart to allCard.size()-3.
	 */
	public static int atkSize;
	/**
	 * Counts dealt cards across all seats; runAtkCard takes it modulo GamePlays.playNum to pick
	 * the receiver.
	 */
	public static int playStartID;// 发牌的index
	public static int atkCount;// 已发牌张数
	/**
	 * Seat that received the boss card, later overwritten by setBoss with the final boss id.
	 */
	public static int oneBossID = 0;// 当前地主的id
	public static int boomNum;// (王炸,炸弹数)
	public static boolean isAtkBoss;// 由谁开始出牌
	public static boolean playAttack;// 是否开始攻防方出牌

	// 图片数据
	public static int cardOffxRole = 12;
	/**
	 * Step between cards when drawCard is called without an explicit spacing.
	 */
	public static int CARDOFFX = 12;
	public static int CARDOFFY = 3;// Y间隔
	/**
	 * Raise of a selected card in drawCard and getCardDrawIdx; CARDOFFFY2 below is the raise
	 * drawAllCard uses.
	 */
	public static int CARDOFFFY = 10;// F翻转Y间隔
	public static int CARDOFFFY2 = 20;// F翻转Y间隔
	// 图片数据 图片定义
	public static int CARDBACKID = 54;// 背面
	/**
	 * Passing -1 as backID makes the draw methods show each card's face instead of one fixed
	 * module.
	 */
	public static int CARDFRONTID = -1;// 正面
	public static int CARDW1ID = 52;// 小王
	public static int CARDW2ID = 53;// 大王
	public static int TYPE_DRAW_H = 0;
	public static int TYPE_DRAW_V = 1;

	/**
	 * Index this card had right after the last cardOder call on the vector holding it.
	 */
	int oderID;// 排序的顺势索引
	// 属性
	int gamePlayID = CARD_NORMAL;// 特殊玩家 牌属 只有当玩家特殊牌属才用 已用牌
	/**
	 * Rank value from 3 up to 17; plays compare by these ids, so a 2 (15) beats an A (14) and the
	 * jokers beat a 2.
	 */
	int id;
	/**
	 * Suit index 0 to 3, used with id to pick the face module and to tell equal ranks apart when
	 * matching copies back to hand cards.
	 */
	int type;
	int mark;// 玩家身份 NPC BOSS
	boolean select;// 是否选中
	/**
	 * Makes drawAllCard and drawCard draw module 55 over the card.
	 */
	boolean reSelect;// 重选中当前选中
	boolean op;// 是否反转

	int typeID;

	/**
	 * Rank ids: the letters alias the CARD_* values below, with Z being the 2.
	 */
	public static final int W = 17;// 大王
	public static final int w = 16;// 小王
	public static final int Z = 15;
	public static final int K = 13;
	public static final int Q = 12;
	public static final int J = 11;
	public static final int A = 14;
	public static final int CARD_W1 = 16;// 小王
	public static final int CARD_W2 = 17;// 大王
	public static final int CARD_2 = 15;// 2
	public static final int CARD_10 = 10;
	public static final int CARD_K = 13;
	public static final int CARD_Q = 12;
	public static final int CARD_J = 11;
	public static final int CARD_A = 14;
	public static final int CARD_9 = 9;
	public static final int CARD_8 = 8;
	public static final int CARD_7 = 7;
	public static final int CARD_6 = 6;
	public static final int CARD_5 = 5;
	public static final int CARD_4 = 4;
	public static final int CARD_3 = 3;
	/**
	 * The 13 ranks that come in four suits; cardInit adds the two jokers separately.
	 */
	public static int[] cardID = { CARD_2, CARD_3, CARD_4, CARD_5, CARD_6,
			CARD_7, CARD_8, CARD_9, CARD_10, CARD_J, CARD_Q, CARD_K, CARD_A };

	/**
	 * Each row is one order in which getSplitCard extracts hand types (13 joker pair, 12 bomb, 6
	 * straight, 3 triple, 2 pair, 1 single, 7 pair sequence, 4/5 triple with kicker). cardSplit
	 * tries every row and keeps the split with the fewest singles.
	 */
	public static int[][] AICARDODER = { { CARD_T_WW, CARD_T_AAAA, CARD_T_AAA, CARD_T_ABCDE, CARD_T_AA, CARD_T_A },
			{ CARD_T_WW, CARD_T_AAAA, CARD_T_ABCDE, CARD_T_AAA, CARD_T_AA, CARD_T_A },
			{ CARD_T_WW, CARD_T_AAAA, CARD_T_AA, CARD_T_ABCDE, CARD_T_AAA, CARD_T_A },
			{ CARD_T_WW, CARD_T_AAAA, CARD_T_AAA, CARD_T_ABCDE, CARD_T_AA, CARD_T_A },
			{ CARD_T_WW, CARD_T_AAA, CARD_T_AAAA, CARD_T_ABCDE, CARD_T_AA, CARD_T_A },
			{ CARD_T_WW, CARD_T_ABCDE, CARD_T_AAAA, CARD_T_AA, CARD_T_AAA, CARD_T_A },
			{ CARD_T_WW, CARD_T_AA, CARD_T_AAA, CARD_T_AAAA, CARD_T_ABCDE, CARD_T_A },
			{ CARD_T_WW, CARD_T_AAA, CARD_T_ABCDE, CARD_T_AAAA, CARD_T_AA, CARD_T_A }, };

	/**
	 * Per-rank counters indexed by id, allocated by initCardTmpType; transCard(Vector, String)
	 * uses them to give repeated ranks successive suit numbers.
	 */
	public static int[] rankSuitCount;

	/**
	 * Copies only id, type and mark; select, reSelect, oderID and gamePlayID start fresh, so
	 * copies made by cardOder, cardSplits and takeDownCard are unselected and unreserved.
	 */
	public Card(Card c) {
		this.id = c.id;
		this.type = c.type;
		this.mark = c.mark;
	}
	
	/**
	 * A type above 3 is logged and clamped to 3, e.g. a fifth 'A' in transCard's string asks for
	 * type 4 and gets 3; mark starts as CARD_NPC.
	 */
	public Card(int id, int type) {
		if(type>3){
			System.out.println("牌张错误:" + id+" 无效类型:"+type);
			type=3;
		}
		this.id = id;
		this.type = type;
		this.mark = CARD_NPC;
	}

	/**
	 * Loads each animation once, guarded by cardAni being null, and the background image once;
	 * card sizes come from module 0 of each card animation.
	 */
	public static void initPic() {
		if (cardAni == null) {
			cardAni = new Animation("/pai.act");
			cardAniB = new Animation("/paiB.act");
			cursor = new Animation("/cursor.act");
			alertAni = new Animation("/alert.act");
			typeAni = new Animation("/type.act");
			backAni = new Animation("/zd.act");
			gmAni = new Animation("/gamemenu.act");
			
			Rection r = cardAni.getModule(0);
			cardWidth = r.w;
			cardHeight = r.h;
			Rection rB = cardAniB.getModule(0);
			cardWidthB = rB.w;
			cardHeightB = rB.h;
			
		}
		if(bkImg==null){
			bkImg=Win.loadImageRes("/bk.png");
		}
	}

	/**
	 * 初始化整副牌
	 */
	public static void cardInit() {
		// Clears the previous deck, backup and played cards before GamePlays.initPlays, so
		// cardInit can start every new game.
		allCard.removeAllElements();
		allCardGet.removeAllElements();
		outCard.removeAllElements();

		GamePlays.initPlays();

		// 13 ranks times 4 suits gives 52 cards in the order 2, 3 ... A, and the two jokers make
		// 54; cardReset later reorders them.
		for (int i = 0; i < cardID.length; i++) {
			for (int j = 0; j < 4; j++) {
				int cid = cardID[i];
				int ctype = j;
				Card c = new Card(cid, ctype);

				allCard.addElement(c);
			}
		}
		allCard.addElement(new Card(CARD_W1, 0));
		allCard.addElement(new Card(CARD_W2, 0));
		// resetGame clears superDownTxt and superDownID, so any rig must be set after cardInit and
		// before cardReset.
		resetGame();
	}

	public static void cardPrint(String name) {
		for (int i = 0; i < allCard.size(); i++) {
			Card c = (Card) allCard.elementAt(i);
			System.out.print(" " + c.id);
		}
		MyUtil.dy("");
	}

	public static void cardPrint(String name, Vector cardList) {
		MyUtil.dy("===================" + name);
		for (int i = 0; i < cardList.size(); i++) {
			Card c = (Card) cardList.elementAt(i);

			System.out.print(c.id + ",");
		}
		
		MyUtil.dy("");
	}

	/**
	 * Bubble sort into descending rank, so position 0 holds the highest card. The checkCardType*
	 * and getSplitCard scans rely on this order.
	 */
	public static void cardOder(Vector card) {
		// Each pass bubbles the highest remaining rank from the end down to position i; equal
		// ranks are never swapped.
		for (int i = 0; i < card.size(); i++) {
			for (int j = card.size() - 1; j > i; j--) {
				Card cA = (Card) card.elementAt(j);
				Card cB = (Card) card.elementAt(j - 1);
				if (cB.id < cA.id) {
					// The card moving toward the front is replaced by a copy, so moved cards keep
					// only id, type and mark; takeDownCard sets select only after this sort for
					// that reason.
					Card temp = new Card(cA);
					cA = cB;
					cB = temp;
					card.setElementAt(cA, j);
					card.setElementAt(cB, j - 1);
				}
			}
		}
		// oderID is renumbered so it matches each card's index right after sorting.
		for (int i = 0; i < card.size(); i++) {
			Card c = (Card) card.elementAt(i);
			c.oderID = i;
		}
	}

	/**
	 * Builds the deal order in allCard: reserves the cards named in each player's superCardTxt,
	 * draws cards one seat at a time, then marks one card as the boss card and backs the order up
	 * in allCardGet. Runs on the fresh deck from cardInit, where gamePlayID is CARD_NORMAL apart
	 * from setDownCard marks.
	 */
	public static void cardReset() {
		// A preset maxCardStr always goes to player 0; otherwise GamePlays.armMaxCard may choose
		// one for a random player.
		if(GamePlays.maxCardStr.length()>0){
			GamePlays.armSetPlayCard(0,GamePlays.maxCardStr);
		}else{
			if(Win.getRandom(0, 100)< bossPowerMax){
				GamePlays.armMaxCard();
				GamePlays.armSetPlayCard(Win.getRandom(0, GamePlays.playList.size()),GamePlays.maxCardStr);
			}
		}
		Vector tv=new Vector();
		int size = allCard.size();
		int playId=0;
		// Each character of a player's superCardTxt claims the first still-unclaimed card of that
		// rank by writing the player's id into gamePlayID; an unknown character or a rank with no
		// free card claims nothing.
		for(int i=0;i<GamePlays.playList.size();i++){
			GamePlays p = GamePlays.getPlays(i);
			for (int j = 0; j < p.superCardTxt.length(); j++) {
				char cid = p.superCardTxt.charAt(j);
				int tid=getCardStrID(cid);
				for (int m = 0; m < allCard.size(); m++) {
					Card c = (Card) allCard.elementAt(m);
					if (c.id == tid&&c.gamePlayID==CARD_NORMAL) {
						c.gamePlayID = p.id;
						break;
					}
				}
			}
		}
		
		// Draw i is made for seat playId, which cycles 0, 1, 2 ... in step with runAtkCard's
		// playStartID % playNum, so a card reserved for a player is later dealt to that player
		// when playNum equals playList.size().
		for(int i=0;i<size;i++){
			int rid=-1;
			int superNum=0;
			for (int m = 0; m < allCard.size(); m++) {
				Card c = (Card) allCard.elementAt(m);
				if (c.gamePlayID==playId) {
					superNum++;
					break;
				}
			}
			// If any card reserved for this seat remains, random picks repeat until one of them is
			// hit, so the seat's reserved cards fill its slots before free cards do.
			if(superNum>0){
				do{
					rid=MyUtil.getRandom(0,allCard.size());
					Card tc=(Card)allCard.elementAt(rid);
					if(tc.gamePlayID==playId){
						break;
					}
				}while(true);
			}
			if(rid==-1){
				do{
					rid=MyUtil.getRandom(0,allCard.size());
					Card tc=(Card)allCard.elementAt(rid);
					// Only unreserved cards qualify until three or fewer remain, then any card is
					// taken; so cards marked CARD_DOWN by setDownCard are never drawn while more
					// than three remain and end among the last three slots, which cardStart leaves
					// undealt.
					if(tc.gamePlayID==CARD_NORMAL||allCard.size()<=3){
						break;
					}
				}while(true);
			}
			Card c = (Card) allCard.elementAt(rid);
			c.mark=CARD_NPC;
			tv.addElement(c);
			allCard.removeElementAt(rid);
			playId++;
			if(playId>=GamePlays.playList.size()){
				playId=0;
			}
		}
		// tv now holds every card in deal order and the old allCard is empty.
		allCard=tv;
		// With 54 cards this is getRandom(5, 39), keeping the boss card off the first deals and
		// well before the three bottom cards.
		int bossid=MyUtil.getRandom(5,allCard.size()-15);
		if(superDownID!=-1){
			int tnum=MyUtil.getRandom(3,10);
			// Example: tnum 4 and superDownID 2 give position 14, dealt as playStartID 14 to seat
			// 14 % 3 = 2.
			bossid=tnum*3+superDownID;
		}
		Card c = (Card) allCard.elementAt(bossid);
		// runAtkCard turns whoever receives this card into the TYPE_MARK player.
		c.mark=CARD_BOSS;
		copyAllCard();
	}

	/**
	 * Appends copies, so allCardGet keeps the deal order while dealing removes cards from allCard;
	 * it is not cleared here.
	 */
	public static void copyAllCard() {
		for (int i = 0; i < allCard.size(); i++) {
			Card c = (Card) allCard.elementAt(i);
			allCardGet.addElement(new Card(c));
		}
	}

	/**
	 * 
	 * 初始化游戏数据
	 * 
	 */
	public static void resetGame() {
		GamePlays.isOverOff=false;
		GamePlays.isEnd=false;
		GamePlays.okScore=0;
		GamePlays.okPlayReatk=0;
		oneBossID = 0;
		boomNum = 0;
		startGame = false;
		GamePlays.waitTime=1;
		GamePlays.removePlaysCard();
		superDownTxt="";
		superDownID=-1;
		GamePlays.outCardList.removeAllElements();
		downCard.removeAllElements();
		GamePlays.resetHelpData();
	}

	/**
	 * Only allCard.size()-3 cards are dealt. The last three stay in allCard as the bottom cards
	 * for takeDownCard.
	 */
	public static void cardStart() {
		// 初始化发牌 留下三张底牌
		atkSize = allCard.size() - 3;
		// playStartID and atkCount restart at zero so seat 0 receives the first card.
		playStartID = 0;
		atkCount = 0;
		startCard = true;
	}

	/**
	 * 
	 * 发牌程序
	 * 
	 */
	public static void runAtkCard() {
		// Deals up to runAtkSpeed cards per call, always from the front of allCard, so cardReset's
		// order decides every hand.
		for (int i = 0; i < runAtkSpeed; i++) {
			if (startCard) {
				// 按照轮询发牌 发张1张牌
				Card c = (Card) allCard.elementAt(0);
				int currentID = playStartID % GamePlays.playNum;
				GamePlays p = GamePlays.getPlays(currentID);
				playStartID++;
				p.cardList.addElement(c);
				// The boss-marked card makes its receiver TYPE_MARK; bossCard keeps a copy and
				// oneBossID the seat.
				if (c.mark == CARD_BOSS) {// 拿到地主牌的玩家
					p.mark = GamePlays.TYPE_MARK;
					bossCard=new Card(c);
					oneBossID = currentID;// 记录地主id
				}

				allCard.removeElementAt(0);
				atkCount++;
			}

			// When the last of atkSize cards has been dealt, startCard goes false and all hands
			// are sorted, split and scored before bidding.
			if (atkCount >= atkSize) {
				// 发牌完成 停止发牌
				startCard = false;
				gameAllPlaySplitCard();//模拟重排列规则
				MyUtil.dy("发牌结束!");
				break;
			}
		}
	}
	
	public static void setPlayCard() {
		for(int i=0;i<GamePlays.playList.size();i++){
			GamePlays ps=(GamePlays)GamePlays.playList.elementAt(i);
			testCard(ps);
		}
		
	}

	/**
	 * Bid for one player: a TYPE_MARK or TYPE_BOSS player jumps to 3 when Win.getRandom(0, 100) is
	 * below GamePlays.maxScour; otherwise the bid is p.selectScore as set by gameAllPlaySplitCard.
	 */
	public static void callScore(int playID){
		GamePlays p = GamePlays.getPlays(playID);
		if ((p.mark == GamePlays.TYPE_MARK||p.mark == GamePlays.TYPE_BOSS)&&Win.getRandom(0, 100)<GamePlays.maxScour) {
			p.selectScore=3;
		}
		// A bid counts only if it beats the highest so far; e.g. with okScore 2 a bid of 2 becomes
		// 0. selectScoreOk keeps the final value.
		if (p.selectScore > GamePlays.okScore) {
			GamePlays.okScore = p.selectScore;
		} else {
			p.selectScore = 0;
		}
		p.selectScoreOk=p.selectScore;
	}
	
	/**
	 * Runs after dealing and again after takeDownCard; sorting comes first because cardSplit finds
	 * groups by scanning neighbouring equal ranks, and score, bid level and goodValue are then
	 * derived from the split.
	 */
	public static void gameAllPlaySplitCard(){
		for(int i=0;i<GamePlays.playList.size();i++){
			GamePlays p=(GamePlays)GamePlays.playList.elementAt(i);
			cardOder(p.cardList);
			p.splitCard=cardSplit(p.cardList);
			p.cardScore=getCardScore(p.splitCard);
			p.selectScore=getSelectScore(p.cardScore);// 牌力分 3以下:0 3分:1 5分:2 7分:3
			p.goodValue=GamePlays.getCardGoodValue(p);
		}
	}
	
	/**
	 * Finds the first TYPE_BOSS player and gives the seats on either side their roles and attack
	 * modes, assuming three seats: the previous index becomes TYPE_NPC_U and the next TYPE_NPC_D.
	 */
	public static void startAttackNpc(){
		for(int i=0;i<GamePlays.playList.size();i++){
			GamePlays p=(GamePlays)GamePlays.playList.elementAt(i);
			if(p.mark==GamePlays.TYPE_BOSS){
				GamePlays.startID=i;
				GamePlays.bossID=i;
				int id_u=i-1;
				int id_d=i+1;
				// Indices wrap for three seats: boss 0 gives up 2 and down 1, boss 2 gives up 1
				// and down 0.
				if(id_u<0){
					id_u=2;
				}
				if(id_d>2){
					id_d=0;
				}
				GamePlays p_u=(GamePlays)GamePlays.playList.elementAt(id_u);
				GamePlays p_d=(GamePlays)GamePlays.playList.elementAt(id_d);
				p_u.mark=GamePlays.TYPE_NPC_U;
				p_d.mark=GamePlays.TYPE_NPC_D;
				p.mark=GamePlays.TYPE_BOSS;
				
				p_u.attackMode=GamePlays.ATTACK_NPC_UP;
				p_d.attackMode=GamePlays.ATTACK_NPC_DOWN;
				p.attackMode=GamePlays.ATTACK_BOSS;
				
				break;
			}
		}
	}
	
	/**
	 * Called after dealing, when allCard holds only the three undealt cards.
	 */
	public static void takeDownCard(int playID) {
		GamePlays p = GamePlays.getPlays(playID);
		takeDownCard(allCard,p);
	}

	/**
	 * downCard gets copies for display while the original card objects join the player's hand; the
	 * player's id then goes into setBossID for setBoss, and every hand is re-split.
	 */
	public static void takeDownCard(Vector dCard,GamePlays p) {
			downCard.removeAllElements();
			for (int i = 0; i < dCard.size(); i++) {
				Card c = (Card) dCard.elementAt(i);
				Card tc = new Card(c);
				downCard.addElement(tc);
				if(p!=null){
					p.cardList.addElement(c);
				}
			}

			setBossID(p.id);
		setPlayCard();
		// selectCardPoint is set to the last index of the enlarged hand.
		GamePlays.selectCardPoint=p.cardList.size()-1;
			
			// The bottom cards are marked only after this call, because cardOder inside it may
			// replace moved cards with copies that lose select; matching by id and type finds
			// whichever object now sits in the hand.
			gameAllPlaySplitCard();

			// 把底牌在地主手牌中标为选中
			for (int i = 0; i < downCard.size(); i++) {
				Card c1 = (Card) downCard.elementAt(i);
				for (int j = 0; j < p.cardList.size(); j++) {
					Card c2 = (Card) p.cardList.elementAt(j);
					if (c1.id == c2.id && c1.type == c2.type) {
						c2.select = true;
						break;
					}
				}
			}
	}

	/**
	 * Applies the setBossID chosen in takeDownCard: makes that player TYPE_BOSS and lets
	 * startAttackNpc assign the other seats and attack modes.
	 */
	public static void setBoss() {
		if (setBossID != -1) {
			GamePlays p = GamePlays.getPlays(setBossID);
			p.mark=GamePlays.TYPE_BOSS;
			oneBossID=p.id;
			GamePlays.startID=p.id;
			GamePlays.bossID=p.id;
			startAttackNpc();
		}
	}

	public static void setBossID(int playID) {
		setBossID = playID;
	}

	/**
	 * Decides whether the player takes the boss role: a bid level of 3 or a goodValue of at least
	 * GOODVALUE_60 qualifies only when the roll is below GamePlays.atkBossOdds, while
	 * playAtkBossOdds forces yes.
	 */
	public static void reatkBoss(int playID) {
		GamePlays p = GamePlays.getPlays(playID);
		boolean isok=false;
		int rnd=Win.getRandom(0, 100);

		if((p.selectScore>=3||p.goodValue>=GamePlays.GOODVALUE_60)&&rnd<GamePlays.atkBossOdds){
			isok = true;
		}
		if (p.playAtkBossOdds) {
			isok = true;
		}
		// The answer goes to the single shared GamePlays.okPlayReatk, so each call overwrites the
		// previous player's answer.
		if (isok) {
			GamePlays.okPlayReatk=1;
		}else{
			GamePlays.okPlayReatk=0;
		}
	}

	/**
	 * Sets doubleMax to 1 for a goodValue strictly above GOODVALUE_60, a hand split into at most
	 * three groups, a bid of 3 with a roll below 50, or a forced isDoubleMax; it never sets
	 * doubleMax back to 0.
	 */
	public static void callDouble(int playID) {// 设定加倍
		GamePlays p = GamePlays.getPlays(playID);

		boolean isok=false;
		
		if (p.goodValue > GamePlays.GOODVALUE_60 || p.splitCard.size() <= 3) {
			isok= true;
		}
		if(p.selectScore>=3&&Win.getRandom(0, 100)<50){
			isok= true;
		}
		if (p.isDoubleMax) {
			isok = true;
		}
		if(isok){
			p.doubleMax = 1;
		}

	}

	/**
	 * Same as callDouble, but for showing the hand. Only 10% of the hands that bid 3 trigger it.
	 */
	public static void callShowCard(int playID) {// 设定明牌
		GamePlays p = GamePlays.getPlays(playID);
		boolean isok=false;
		if (p.goodValue > GamePlays.GOODVALUE_60||p.splitCard.size() <= 3) {
			isok=true;
		}
		if(p.selectScore>=3&&Win.getRandom(0, 100)<10){
			isok= true;
		}
		if (p.isShowCardOff) {
			isok = true;
		}
		// isShowCard above 0 makes drawCard show seats 1 and 2 face up.
		if(isok){
			p.isShowCard = 1;
		}
	}

	/**
	 * 
	 * 叫地主完成 开始进入游戏中
	 * 
	 */
	public static void cardAttack() {
		// Selection flags left by takeDownCard's bottom-card highlight are cleared before play
		// starts, then setBoss fixes the roles.
		startGame = true;
		reselectAllPlayCard();
		setBoss();
	}

	public static void reselectAllPlayCard() {
		for (int i = 0; i < GamePlays.playList.size(); i++) {
			GamePlays p = (GamePlays) GamePlays.playList.elementAt(i);
			for (int j = 0; j < p.cardList.size(); j++) {
				Card c = (Card) p.cardList.elementAt(j);
				c.select = false;
			}
		}
	}

	/**
	 * Empties each player's own outCard list; the shared static outCard is left alone.
	 */
	public static void reselectAllPlayOutCard() {
		for (int i = 0; i < GamePlays.playList.size(); i++) {
			GamePlays p = (GamePlays) GamePlays.playList.elementAt(i);
			p.outCard.removeAllElements();
		}
	}

	/**
	 * Classifies a play and returns a CARD_T_* code or -1. The four-card tests assume equal ranks
	 * are adjacent, as after cardOder: 7,7,7,4 and 9,5,5,5 are three with one, 9,9,9,9 is a bomb,
	 * and two pairs such as 9,9,5,5 give -1.
	 */
	public static int checkCard(Vector cardList) {
		int type = -1;
		if (cardList.size() == 1) {
			// 单牌
			type = CARD_T_A;
		} else if (cardList.size() == 2) {
			// 是否存在对子 王炸
			Card c1 = (Card) cardList.elementAt(0);
			Card c2 = (Card) cardList.elementAt(1);
			if ((c1.id == CARD_W2 && c2.id == CARD_W1)
					|| (c1.id == CARD_W1 && c2.id == CARD_W2)) {
				type = CARD_T_WW;
			} else if (c1.id == c2.id) {
				type = CARD_T_AA;
			}
		} else if (cardList.size() == 3) {
			// 是否三张
			Card c1 = (Card) cardList.elementAt(0);
			Card c2 = (Card) cardList.elementAt(1);
			Card c3 = (Card) cardList.elementAt(2);
			if (c1.id == c2.id && c1.id == c3.id) {
				type = CARD_T_AAA;
			}
		} else if (cardList.size() == 4) {
			// 是否三带一 或炸弹
			Card c1 = (Card) cardList.elementAt(0);
			Card c2 = (Card) cardList.elementAt(1);
			Card c3 = (Card) cardList.elementAt(2);
			Card c4 = (Card) cardList.elementAt(3);
			if ((c1.id == c3.id && c1.id != c4.id)
					|| (c2.id == c4.id && c1.id != c2.id)) {
				type = CARD_T_AAAB;
			} else if (c1.id == c4.id) {
				type = CARD_T_AAAA;
			}
		} else if (cardList.size() >= 5) {
			// The tests run in a fixed order, so a shape matching two of them gets the first;
			// every plane, with or without kickers, reports CARD_T_AAABBB, and codes 9 and 10 are
			// never returned here.
			if (checkCardType0(cardList) != -1) {
				// 是否三带二
				type = CARD_T_AAABB;
			} else if (checkCardType(cardList) != -1) {
				// 是否顺子牌型
				type = CARD_T_ABCDE;
			} else if (checkCardType2(cardList) != -1) {
				// 是否连对
				type = CARD_T_AABBCC;
			} else if (checkCardType3(cardList) != -1) {
				// 是否飞机
				type = CARD_T_AAABBB;
			} else if (checkCardType4(cardList) != -1) {
				// 是否四带二
				type = CARD_T_AAAABB;
			}
		}
		return type;
	}

	// 返回牌型的权重值
	public static int cardCheckPower(Vector cardList) {
		// Returns the rank that decides between two plays of the same type: the card for a single,
		// the repeated rank for pairs, triples and bombs, the triple rank for three with one, and
		// for five or more cards the value of the first checkCardType* test that matches. A joker
		// pair and unmatched shapes give -1.
		int id = -1;
		if (cardList.size() == 1) {
			Card c1 = (Card) cardList.elementAt(0);
			id = c1.id;
		} else if (cardList.size() == 2) {
			Card c1 = (Card) cardList.elementAt(0);
			Card c2 = (Card) cardList.elementAt(1);

			if (c1.id == c2.id) {
				return c1.id;
			}
		} else if (cardList.size() == 3) {
			Card c1 = (Card) cardList.elementAt(0);
			Card c2 = (Card) cardList.elementAt(1);
			Card c3 = (Card) cardList.elementAt(2);
			if (c1.id == c2.id && c1.id == c3.id) {
				return c1.id;
			}
		} else if (cardList.size() == 4) {
			Card c1 = (Card) cardList.elementAt(0);
			Card c2 = (Card) cardList.elementAt(1);
			Card c3 = (Card) cardList.elementAt(2);
			Card c4 = (Card) cardList.elementAt(3);
			// The triple may come first or last: 7,7,7,4 returns 7 here, while 9,5,5,5 returns 5
			// from the next test.
			if ((c1.id == c3.id && c1.id != c4.id)) {
				return c1.id;
			}
			if (c2.id == c4.id && c1.id != c2.id) {
				return c2.id;
			}
			if (c1.id == c4.id) {
				return c1.id;
			}
		} else if (cardList.size() >= 5) {
			id = checkCardType0(cardList);
			if (id != -1) {
				return id;
			}
			id = checkCardType(cardList);
			if (id != -1) {
				return id;
			}
			id = checkCardType2(cardList);
			if (id != -1) {
				return id;
			}
			id = checkCardType3(cardList);
			if (id != -1) {
				return id;
			}
			id = checkCardType4(cardList);
			if (id != -1) {
				return id;
			}

		}
		return id;
	}

	/**
	 * Three with a pair, five cards only, with each group adjacent: K,K,5,5,5 returns 5 and
	 * 8,8,8,3,3 returns 8, the triple's rank either way.
	 */
	public static int checkCardType0(Vector cardList) {
		int i = -1;

		if (cardList.size() == 5) {
			Card c1 = (Card) cardList.elementAt(0);
			Card c2 = (Card) cardList.elementAt(1);
			Card c3 = (Card) cardList.elementAt(2);
			Card c4 = (Card) cardList.elementAt(3);
			Card c5 = (Card) cardList.elementAt(4);
			if (c1.id == c2.id && c3.id == c5.id) {
				i = c3.id;
			} else if (c1.id == c3.id && c4.id == c5.id) {
				i = c1.id;
			}
		}
		return i;
	}

	// 是否顺子
	public static int checkCardType(Vector cardList) {
		if (cardList.size() == 0) {
			return -1;
		}
		int i = -1;
		Card tc = (Card) cardList.elementAt(0);
		int oknum = 0;
		for (int i1 = 0; i1 < cardList.size(); i1++) {
			Card c = (Card) cardList.elementAt(i1);
			// 存在王或2
			if (c.id == CARD_W1 || c.id == CARD_W2 || c.id == CARD_2) {
				return i;
			}
			// In a descending run each card is exactly i1 below the first: for 9,8,7,6,5 the last
			// check is 9 == 5 + 4. The first card's rank is returned, and any 2 or joker returns
			// -1 at once.
			if (tc.id == c.id + i1) {
				oknum++;
			}
		}
		if (oknum == cardList.size()) {
			i = tc.id;
		}

		return i;
	}

	/**
	 * True for either joker or a 2, the cards the kicker logic avoids spending while many groups
	 * remain.
	 */
	public static boolean isWw2(Card c) {
		if (c.id == CARD_W1 || c.id == CARD_W2 || c.id == CARD_2) {
			return true;
		}
		return false;
	}

	// 是否连对 id 配对 AABBCC
	public static int checkCardType2(Vector cardList) {
		if (cardList.size() == 0 || cardList.size() % 2 == 1) {
			return -1;
		}
		int i = -1;
		Card tc = (Card) cardList.elementAt(0);
		int oknum = 0;
		for (int i1 = 0; i1 < cardList.size(); i1 += 2) {
			Card c = (Card) cardList.elementAt(i1);
			Card c1 = (Card) cardList.elementAt(i1 + 1);
			// 存在王或2
			if (c.id == CARD_W1 || c.id == CARD_W2 || c.id == CARD_2) {
				return i;
			}
			// Pair k must sit at positions 2k and 2k+1 with rank first minus k: for Q,Q,J,J,10,10
			// the last pair checks 12 == 10 + 2. Returns the highest pair's rank.
			if (tc.id == c.id + i1 / 2 && c.id == c1.id) {
				oknum++;
			}
		}
		if (oknum == cardList.size() / 2) {
			i = tc.id;
		}

		return i;
	}

	// 是否飞机
	public static int checkCardType3(Vector cardList) {
		if (cardList.size() == 0) {
			return -1;
		}
		// Counts cards per rank, indexed by id; 20 slots cover ids up to 17.
		int[] tc = new int[20];// 每种牌的张数
		for (int i = 0; i < cardList.size(); i++) {
			Card c = (Card) cardList.elementAt(i);
			tc[c.id]++;
		}

		int c3a = 0;
		int c2a = 0;
		int c1a = 0;
		Vector max = new Vector();
		// Only ranks with exactly three copies count as triples, and four of a kind counts as
		// neither triple, pair nor single. Scanning b upward leaves max in ascending rank order.
		for (int b = 0; b < tc.length; b++) {
			if (tc[b] == 3) {
				int cid = b;
				// 存在王或2
				if (cid == CARD_W1 || cid == CARD_W2 || cid == CARD_2) {
					return -1;
				}
				c3a++;
				max.addElement(new int[] { b });
			}
			if (tc[b] == 2) {
				c2a++;
			}
			if (tc[b] == 1) {
				c1a++;
			}

		}
		if (c3a < 2) {
			return -1;
		}
		// Each neighbouring pair of triple ranks must differ by one: 3,4,5 passes, 3,5 fails.
		for (int c = 0; c < max.size() - 1; c++) {
			int[] ta = (int[]) max.elementAt(c);
			int[] tb = (int[]) max.elementAt(c + 1);
			if (ta[0] != tb[0] - 1) {
				return -1;
			}
		}
		int[] ta = (int[]) max.elementAt(0);
		int[] tb = (int[]) max.elementAt(1);
		// Kickers are accepted as one pair per triple, one single per triple, pairs and singles
		// adding up to one card per triple, or none. Example: 3,3,3,4,4,4,7,9 has two triples and
		// two singles and returns 3.
		if (ta[0] != tb[0] - 1||!(c2a == c3a || c1a == c3a || c2a * 2 + c1a == c3a || (c2a == 0 && c1a == 0))) {
			return -1;
		}

		// Returns the lowest triple rank, while the straight tests return the highest.
		return ta[0];
	}

	// 是否四带二
	public static int checkCardType4(Vector cardList) {
		// Four with two: exactly one rank with four copies plus one or two pairs or exactly two
		// singles, in six or eight cards; 8,8,8,8,K,3 returns 8.
		if (cardList.size() != 6 && cardList.size() != 8) {
			return -1;
		}
		int[] tc = new int[20];
		for (int i = 0; i < cardList.size(); i++) {
			Card c = (Card) cardList.elementAt(i);
			tc[c.id]++;
		}
		int c4a = 0;
		int c2a = 0;
		int c1a = 0;
		int i1 = -1;
		for (int b = 0; b < tc.length; b++) {
			if (tc[b] == 4) {
				c4a++;
				i1 = b;
			}
			if (tc[b] == 2) {
				c2a++;
			}
			if (tc[b] == 1) {
				c1a++;
			}
		}
		if (c4a != 1 || !(c2a == 1 || c2a == 2 || c1a == 2)) {
			return -1;
		}

		return i1;
	}

	/**
	 * Returns whether cardList1 may be played over cardList2. Same type and size compare by
	 * cardCheckPower; a bomb beats any other type, except that against four with two it needs the
	 * higher rank; a joker pair beats everything.
	 */
	public static boolean checkCardOut(Vector cardList1, Vector cardList2) {
		boolean z = true;
		// No previous play means any play is allowed.
		if (cardList2 == null || cardList2.size() == 0) {
			z = true;
		} else {
			int c1type = checkCard(cardList1);
			int c2type = checkCard(cardList2);
			// 王炸一直大
			if (c1type == CARD_T_WW) {
				return z;
			}
			// 上家是王炸
			if (c2type == CARD_T_WW) {
				return false;
			}
			// 获得当前权重
			int c1power = cardCheckPower(cardList1);
			// 获得上家权重
			int c2power = cardCheckPower(cardList2);

			// Equal powers do not beat each other; the new play must be strictly higher.
			if (c1type == c2type && cardList1.size() == cardList2.size()) {
				if (c1power > c2power) {
					z = true;
				} else {
					z = false;
				}
			} else {
				// Example: 5,5,5,5 against 6,6,6,6,K,3 compares 5 with 6 and returns false.
				if (c1type == CARD_T_AAAA && c2type == CARD_T_AAAABB) {
					if (c1power > c2power) {
						z = true;
					} else {
						z = false;
					}
				} else if (c1type == CARD_T_AAAA) {
					return z;
				} else {
					z = false;
				}
			}

		}
		return z;
	}

	/**
	 * These three methods return null when there is no previous play and otherwise pass the hand
	 * and play to a GamePlays helper variant.
	 */
	public static SplitCard checkCardIsAtkOld(GamePlays p, Vector cardList2) {
		if (cardList2 == null || cardList2.size() == 0) {
			return null;
		}
		return GamePlays.helpCardOld(p, cardList2);
	}
	public static SplitCard checkCardIsAtk(GamePlays p, Vector cardList2) {
		if (cardList2 == null || cardList2.size() == 0) {
			return null;
		}
		return GamePlays.helpCard(p, cardList2);
	}
	public static SplitCard checkCardIsAtk3(GamePlays p, Vector cardList2) {
		if (cardList2 == null || cardList2.size() == 0) {
			return null;
		}
		return GamePlays.helpCard2(p, cardList2);
	}

	public static void cardEnd() {
	}

	/**
	 * A fresh array each call, so counts from an earlier transCard never carry over.
	 */
	public static void initCardTmpType() {
		rankSuitCount = new int[20];
	}
	
	/**
	 * Marks one free card of each named rank as CARD_DOWN so cardReset places it among the bottom
	 * cards; unknown characters, or ranks with no free card left, mark nothing. It works on
	 * allCard, so it belongs after cardInit and before cardReset.
	 */
	public static void setDownCard(String transCard){
		for(int j=0;j<transCard.length();j++){
			char cid=transCard.charAt(j);
			int tid=getCardStrID(cid);
			for(int m=0;m<allCard.size();m++){
				Card c=(Card)allCard.elementAt(m);
				if(c.id==tid&&c.gamePlayID==CARD_NORMAL){
					c.gamePlayID=CARD_DOWN;
					break;
				}
			}
		}
	}
	
	/**
	 * Replaces the vector's contents with cards named by rank characters, '0' being 10 and 'w' and
	 * 'W' the two jokers; unknown characters are skipped. Repeated ranks get successive suits:
	 * "AA0" gives A suit 0, A suit 1, 10 suit 0.
	 */
	public static void transCard(Vector card, String transCard) {
		// A null or empty string leaves the vector unchanged rather than emptied.
		if (transCard == null || transCard.length() <= 0) {
			return;
		}
		card.removeAllElements();
		initCardTmpType();
		for(int i=0;i<transCard.length();i++){
			int type=0;
			switch(transCard.charAt(i)){
			case 'A':
				type=rankSuitCount[CARD_A];
				card.addElement(new Card(CARD_A, type));
				rankSuitCount[CARD_A]++;
				break;
			case 'K':
				type=rankSuitCount[CARD_K];
				card.addElement(new Card(CARD_K, type));
				rankSuitCount[CARD_K]++;
				break;
			case 'Q':
				type=rankSuitCount[CARD_Q];
				card.addElement(new Card(CARD_Q, type));
				rankSuitCount[CARD_Q]++;
				break;
			case 'J':
				type=rankSuitCount[CARD_J];
				card.addElement(new Card(CARD_J, type));
				rankSuitCount[CARD_J]++;
				break;
			case 'w':
				type=rankSuitCount[CARD_W1];
				card.addElement(new Card(CARD_W1, type));
				rankSuitCount[CARD_W1]++;
				break;
			case 'W':
				type=rankSuitCount[CARD_W2];
				card.addElement(new Card(CARD_W2, type));
				rankSuitCount[CARD_W2]++;
				break;
			case '9':
				type=rankSuitCount[CARD_9];
				card.addElement(new Card(CARD_9, type));
				rankSuitCount[CARD_9]++;
				break;
			case '8':
				type=rankSuitCount[CARD_8];
				card.addElement(new Card(CARD_8, type));
				rankSuitCount[CARD_8]++;
				break;
			case '7':
				type=rankSuitCount[CARD_7];
				card.addElement(new Card(CARD_7, type));
				rankSuitCount[CARD_7]++;
				break;
			case '6':
				type=rankSuitCount[CARD_6];
				card.addElement(new Card(CARD_6, type));
				rankSuitCount[CARD_6]++;
				break;
			case '5':
				type=rankSuitCount[CARD_5];
				card.addElement(new Card(CARD_5, type));
				rankSuitCount[CARD_5]++;
				break;
			case '4':
				type=rankSuitCount[CARD_4];
				card.addElement(new Card(CARD_4, type));
				rankSuitCount[CARD_4]++;
				break;
			case '3':
				type=rankSuitCount[CARD_3];
				card.addElement(new Card(CARD_3, type));
				rankSuitCount[CARD_3]++;
				break;
			case '2':
				type=rankSuitCount[CARD_2];
				card.addElement(new Card(CARD_2, type));
				rankSuitCount[CARD_2]++;
				break;
			case '0':
				type=rankSuitCount[CARD_10];
				card.addElement(new Card(CARD_10, type));
				rankSuitCount[CARD_10]++;
				break;
			}
		}
	}
	
	/**
	 * Maps a rank character to its id, the inverse of getCardStr; unknown characters give -1.
	 */
	public static int getCardStrID(char cid){
		int tid=-1;
		switch(cid){
		case 'A':
			tid=CARD_A;
			break;
		case 'K':
			tid=CARD_K;
			break;
		case 'Q':
			tid=CARD_Q;
			break;
		case 'J':
			tid=CARD_J;
			break;
		case 'w':
			tid=CARD_W1;
			break;
		case 'W':
			tid=CARD_W2;
			break;
		case '9':
			tid=CARD_9;
			break;
		case '8':
			tid=CARD_8;
			break;
		case '7':
			tid=CARD_7;
			break;
		case '6':
			tid=CARD_6;
			break;
		case '5':
			tid=CARD_5;
			break;
		case '4':
			tid=CARD_4;
			break;
		case '3':
			tid=CARD_3;
			break;
		case '2':
			tid=CARD_2;
			break;
		case '0':
			tid=CARD_10;
			break;
		}
		return tid;
	}

	/**
	 * Every card gets suit 0, so equal ranks built here cannot be told apart by type.
	 */
	public static void transCard(Vector card, int[] transCard) {
		if (transCard == null || transCard.length <= 0) {
			return;
		}
		card.removeAllElements();
		for (int i = 0; i < transCard.length; i++) {
			int cid = transCard[i];
			card.addElement(new Card(cid, 0));
		}
	}

	public static void testCard(GamePlays p) {
	}

	// 按多种拆牌顺序拆牌 取单牌最少的拆法
	public static Vector cardSplit(Vector cardList) {
		Vector splitCard=new Vector();
		
		// Starts above any possible single count, so the first order's result is always taken.
		int sanum = 100;
		for (int i = 0; i < AICARDODER.length; i++) {
			Vector sc = cardSplits(cardList, AICARDODER[i]);
			int tanum = getCardTypeNum(sc, CARD_T_A);
			// <= lets a later order replace an earlier one that ties on singles; the count ignores
			// singles that are 2s.
			if (tanum <= sanum) {
				splitCard = sc;
				sanum = tanum;
			}
		}
		cardPrintSplit(splitCard);
		return splitCard;
	}

	// 返回某种牌型组数 不计2
	public static int getCardTypeNum(Vector splitCards, int type) {
		// Only the first card of each group is checked, so a group counts unless it is led by a 2.
		int num = 0;
		for (int i = 0; i < splitCards.size(); i++) {
			SplitCard sc = (SplitCard) splitCards.elementAt(i);
			if (sc.type == type) {
				Card c=(Card)sc.card.elementAt(0);
				if(c.id!=CARD_2){
					num++;
				}
			}
		}
		return num;
	}

	/**
	 * Counts cards of one rank across every group; getCardTypePaiC below does the same for a flat
	 * card list.
	 */
	public static int getCardTypePai(Vector splitCards, int cardID) {
		int num = 0;
		for (int i = 0; i < splitCards.size(); i++) {
			SplitCard sc = (SplitCard) splitCards.elementAt(i);
			for (int m = 0; m < sc.card.size(); m++) {
				Card c = (Card) sc.card.elementAt(m);
				if (c.id == cardID) {
					num++;
				}
			}
		}

		return num;
	}
	public static int getCardTypePaiC(Vector card,int cardID) {
		int num = 0;
			for (int m = 0; m < card.size(); m++) {
				Card c = (Card) card.elementAt(m);
				if (c.id == cardID) {
					num++;
				}
			}

		return num;
	}

	/**
	 * Example: a score of 6 gives 2, and 7 or more gives 3.
	 */
	public static int getSelectScore(int cardScore){
		if(cardScore<7){
			if(cardScore>=5){
				return 2;
			}
			if(cardScore>=3){
				return 1;
			}
			return 0;
		}
		return 3;
	}
	
	// 所有分组权重之和
	public static int getCardWeight(Vector splitCards) {
		if (splitCards == null) {
			return 0;
		}
		int weight = 0;
		for (int i = 0; i < splitCards.size(); i++) {
			SplitCard sc = (SplitCard) splitCards.elementAt(i);
			weight += sc.getWeight();
		}
		return weight;
	}

	// 得到出完牌所需手数
	public static int getCardOutNum(Vector splitCards) {
		if (splitCards == null) {
			return 0;
		}
		// The formula reduces to aaanum, so the result is groups minus triples, each triple able
		// to carry a single or pair in the same turn; eight groups with two triples need six
		// turns. Groups led by a 2 are not counted.
		int num = splitCards.size();
		int anum = getCardTypeNum(splitCards, CARD_T_A);
		int aanum = getCardTypeNum(splitCards, CARD_T_AA);
		int aaanum = getCardTypeNum(splitCards, CARD_T_AAA);
		int ta = (anum + aanum) - (anum + aanum - aaanum);
		return num - ta;
	}

	/**
	 * Hand strength for bidding: joker pair 8, each bomb 6; without a joker pair, big joker 4 and
	 * small joker 3; each 2 adds 2. Five or more singles (jokers included, 2s not) cost 2, floored
	 * at 0, while two or fewer add 1. A lone big joker, one 2 and six other singles score 4 + 2 -
	 * 2 = 4, which getSelectScore turns into 1.
	 */
	public static int getCardScore(Vector splitCards) {
		int score = 0;

		int s0 = getCardTypeNum(splitCards, CARD_T_WW);
		int s1 = getCardTypeNum(splitCards, CARD_T_AAAA);
		score += s0 * 8;
		score += s1 * 6;
		
		if(s0==0){
			int s2=getCardTypePai(splitCards, CARD_W2);
			int s3=getCardTypePai(splitCards, CARD_W1);
			score+=s2*4;
			score+=s3*3;
		}
		int s4=getCardTypePai(splitCards, CARD_2);
		score+=s4*2;
		
		int sanum = getCardTypeNum(splitCards, CARD_T_A);
		if (sanum >= 5) {
			score -= 2;
			if (score < 0) {
				score = 0;
			}
		}
		if (sanum <= 2) {
			score += 1;
		}
		return score;
	}

	/**
	 * Inverse of getCardStrID; unknown ids give "-".
	 */
	public static String getCardStr(int cid) {
		String s = "-";
		switch (cid) {
		case CARD_W1:
			s = "w";
			break;
		case CARD_W2:
			s = "W";
			break;
		case CARD_2:
			s = "2";
			break;
		case CARD_10:
			s = "0";
			break;
		case CARD_K:
			s = "K";
			break;
		case CARD_Q:
			s = "Q";
			break;
		case CARD_J:
			s = "J";
			break;
		case CARD_A:
			s = "A";
			break;
		case CARD_9:
		case CARD_8:
		case CARD_7:
		case CARD_6:
		case CARD_5:
		case CARD_4:
		case CARD_3:
			s = cid + "";
			break;
		}
		return s;
	}

	/**
	 * Logs each group as its card ids followed by SplitCard.getTypeStr() in brackets, groups
	 * separated by commas.
	 */
	public static void cardPrintSplit(Vector splitCards) {
		if (splitCards == null) {
			return;
		}
		String ts = "";
		for (int i = 0; i < splitCards.size(); i++) {
			SplitCard sc = (SplitCard) splitCards.elementAt(i);
			ts += ",";
			for (int m = 0; m < sc.card.size(); m++) {
				Card c = (Card) sc.card.elementAt(m);
				ts += " " + c.id;
			}
			ts+="("+sc.getTypeStr()+")";
		}
		MyUtil.dy(ts);
	}

	/**
	 * Pulls groups of one type out of tmpCard, which must be sorted descending, and appends them
	 * to splitCard, which it returns. The joker pair, bomb, pair, triple and straight cases remove
	 * the cards they use; singles leave tmpCard as it is, and the kicker and pair-sequence cases
	 * work on copies.
	 */
	public static Vector getSplitCard(int oderType, Vector tmpCard,
			Vector splitCard) {
		switch (oderType) {
		case CARD_T_WW:
			if (tmpCard.size() >= 2) {
				for (int i = 0; i < tmpCard.size(); i++) {
					Card a1 = (Card) tmpCard.elementAt(i);
					if (a1.id == CARD_W1) {
						for (int j = 0; j < tmpCard.size(); j++) {
							Card a2 = (Card) tmpCard.elementAt(j);
							if (a2.id == CARD_W2) {
								Vector tv = new Vector();
								tv.addElement(a1);
								tv.addElement(a2);
								splitCard.addElement(new SplitCard(CARD_T_WW,
										tv));

								// W2 sorts before W1, so j < i and removing i first leaves index j
								// valid.
								tmpCard.removeElementAt(i);
								tmpCard.removeElementAt(j);
								i--;
								break;
							}
						}
						break;
					}

				}
			}
			break;
		case CARD_T_AAAA:
			// 判断炸弹
			if (tmpCard.size() >= 4) {
				// Only adjacent windows are tested, which is why the input must be sorted; i--
				// re-checks the same index after four cards are removed.
				for (int i = 0; i < tmpCard.size() - 3; i++) {
					Card a1 = (Card) tmpCard.elementAt(i);
					Card a2 = (Card) tmpCard.elementAt(i + 1);
					Card a3 = (Card) tmpCard.elementAt(i + 2);
					Card a4 = (Card) tmpCard.elementAt(i + 3);
					if (a1.id == a2.id && a1.id == a3.id && a1.id == a4.id) {
						Vector tv = new Vector();
						tv.addElement(a1);
						tv.addElement(a2);
						tv.addElement(a3);
						tv.addElement(a4);
						splitCard.addElement(new SplitCard(CARD_T_AAAA, tv));
						tmpCard.removeElementAt(i);
						tmpCard.removeElementAt(i);
						tmpCard.removeElementAt(i);
						tmpCard.removeElementAt(i);
						i--;
					}
				}
			}
			break;
		case CARD_T_AA:
			// A triple 7,7,7 yields the pair 7,7 and leaves one 7, and a bomb yields two pairs;
			// addSplitsAA later merges these back into a triple or a bomb.
			if (tmpCard.size() >= 2) {
				// 找出对子
				for (int i = 0; i < tmpCard.size() - 1; i++) {
					Card a1 = (Card) tmpCard.elementAt(i);
					Card a2 = (Card) tmpCard.elementAt(i + 1);
					if (a1.id == a2.id) {
						Vector tv = new Vector();
						tv.addElement(a1);
						tv.addElement(a2);
						splitCard.addElement(new SplitCard(CARD_T_AA, tv));
						tmpCard.removeElementAt(i);
						tmpCard.removeElementAt(i);
						i--;
					}
				}
			}
			break;
		case CARD_T_AAA:
			// Same window scan as the bomb case for three equal ranks; a bomb met here yields a
			// triple and a leftover single.
			if (tmpCard.size() >= 3) {
				// 找出三张
				for (int i = 0; i < tmpCard.size() - 2; i++) {
					Card a1 = (Card) tmpCard.elementAt(i);
					Card a2 = (Card) tmpCard.elementAt(i + 1);
					Card a3 = (Card) tmpCard.elementAt(i + 2);
					if (a1.id == a2.id && a1.id == a3.id) {
						Vector tv = new Vector();
						tv.addElement(a1);
						tv.addElement(a2);
						tv.addElement(a3);
						splitCard.addElement(new SplitCard(CARD_T_AAA, tv));

						tmpCard.removeElementAt(i);
						tmpCard.removeElementAt(i);
						tmpCard.removeElementAt(i);
						i--;
					}
				}
			}
			break;
		case CARD_T_A:
			// Wraps every remaining card as a single without removing it; each AICARDODER row ends
			// with this case.
			for (int i = 0; i < tmpCard.size(); i++) {
				Card a1 = (Card) tmpCard.elementAt(i);
				Vector tv = new Vector();
				tv.addElement(a1);
				splitCard.addElement(new SplitCard(CARD_T_A, tv));
			}
			break;
		case CARD_T_AAAB:
		case CARD_T_AAABB:
			// Builds kickers on copies: tvaaa holds the triples and tva the singles or pairs found
			// after them. Kickers are attached only when more than one kicker group exists, and
			// the finished groups are inserted at the front of splitCard.
			Vector tmpCc = new Vector();
			for (int i = 0; i < tmpCard.size(); i++) {
				Card cc = (Card) tmpCard.elementAt(i);
				tmpCc.addElement(new Card(cc));
			}
			// 给没拆牌的拆牌
			Vector scList = cardSplit(tmpCc);
			Vector scList2 = new Vector();
			Vector tvaaa = getSplitCard(3, tmpCc, scList2);
			Vector tva = new Vector();
			if (oderType == CARD_T_AAAB) {
				tva = getSplitCard(1, tmpCc, new Vector());
			}
			if (oderType == CARD_T_AAABB) {
				tva = getSplitCard(2, tmpCc, new Vector());
			}
			if (tva.size() > 1) {
				// 给每组三张配上带牌
				for (int i = 0; i < tvaaa.size(); i++) {
					SplitCard scaaa = (SplitCard) tvaaa.elementAt(tvaaa.size()
							- 1 - i);
					SplitCard sca = (SplitCard) tva.elementAt(tva.size() - 1);
					Card cc = (Card) sca.card.elementAt(0);
					Card cc1 = (Card) sca.card.elementAt(0);
					int idx=-1;
					if (oderType == CARD_T_AAAB) {
						idx = SplitCard.getSplitCardType(scList, CARD_T_A);
					}
					if (oderType == CARD_T_AAABB) {
						cc1=(Card)sca.card.elementAt(1);
					}
					if(idx!=-1){
						SplitCard sc2 = (SplitCard) scList.elementAt(idx);
						if (oderType == CARD_T_AAAB) {
							cc = (Card) sc2.card.elementAt(0);
						}
					}
					if (oderType == CARD_T_AAAB) {
						scaaa.card.addElement(cc);
						scaaa.type = CARD_T_AAAB;
					}
					if (oderType == CARD_T_AAABB) {
						scaaa.card.addElement(cc);
						scaaa.card.addElement(cc1);
						scaaa.type = CARD_T_AAABB;
					}
					splitCard.insertElementAt(scaaa, 0);
				}
			}
			break;
		case CARD_T_ABCDE:
			// 判断顺子
			if (tmpCard.size() >= 5) {
				// For each card other than a 2 or joker, the forward scan takes one card of each
				// next-lower rank in turn; duplicates are skipped because the wanted rank drops
				// after each match. In 9,9,8,7,6,5 from i=0 it collects 8,7,6,5 at 2..5, giving
				// 9,8,7,6,5 and leaving one 9.
				for (int i = 0; i < tmpCard.size(); i++) {
					Card a1 = (Card) tmpCard.elementAt(i);
					Vector inx = new Vector();
					// 不能存在 2 王
					if (a1.id == CARD_2 || a1.id == CARD_W1
							|| a1.id == CARD_W2) {
						continue;
					}
					boolean isok = false;
					for (int j = i; j < tmpCard.size(); j++) {
						Card a2 = (Card) tmpCard.elementAt(j);
						if (a1.id == a2.id + inx.size() + 1) {
							isok = true;
							inx.addElement(new int[] { j });
						}
					}
					if (isok == false) {
						inx.removeAllElements();
					}

					if (inx.size() >= 4) {

						inx.insertElementAt(new int[] { i }, 0);
						Vector tv = new Vector();
						for (int m = 0; m < inx.size(); m++) {
							int[] tid = (int[]) inx.elementAt(m);
							// Indices were recorded before any removal and ascend, so each earlier
							// removal shifts the next index down by one: the m-th index minus m.
							int idx = tid[0] - m;
							Card c = (Card) tmpCard.elementAt(idx);
							tv.addElement(c);
							tmpCard.removeElementAt(idx);
							// i steps back once per removed card, stopping at -1, so the scan
							// resumes at or before the removed run.
							if (i >= 0)
								i--;
						}

						splitCard.addElement(new SplitCard(CARD_T_ABCDE, tv));
						inx.removeAllElements();
					}
				}
			}

			break;
		case CARD_T_AABBCC:
			// Runs a full cardSplit on copies and keeps only the pair sequences it produced,
			// inserted at the front in their original order; tmpCard itself is left unchanged.
			Vector tmpCc1 = new Vector();
			for (int i = 0; i < tmpCard.size(); i++) {
				Card cc = (Card) tmpCard.elementAt(i);
				tmpCc1.addElement(new Card(cc));
			}
			// 从拆牌结果中取出连对
			Vector scList1 = cardSplit(tmpCc1);
			for (int i = 0; i < scList1.size(); i++) {
				SplitCard sc = (SplitCard) scList1.elementAt(scList1.size() - 1
						- i);
				if (sc.type == CARD_T_AABBCC) {
					splitCard.insertElementAt(sc, 0);
				}
			}

			break;
		}
		return splitCard;
	}

	/**
	 * 依据牌型分组
	 * 
	 * 
	 */
	public static Vector cardSplits(Vector card, int[] oder) {
		// Works on copies so the caller's hand keeps its cards and flags.
		Vector tmpCard = new Vector();
		for (int i = 0; i < card.size(); i++) {
			Card c = (Card) card.elementAt(i);
			Card tc = new Card(c);
			tmpCard.addElement(tc);
		}

		Vector splitCard = new Vector();

		// Each type in the order removes its groups before the next type sees the remaining cards.
		for(int n=0;n<oder.length;n++){
			int oderType=oder[n];
			splitCard=getSplitCard(oderType, tmpCard, splitCard);
		}
		splitCard = cardSplits2(splitCard);
		return splitCard;
	}

	/**
	 * The merge passes run in this fixed order on the raw groups from getSplitCard.
	 */
	public static Vector cardSplits2(Vector splitCard) {
		splitCard = addSplitsAABBCC(splitCard);
		splitCard = addSplitsAA(splitCard);

		splitCard = addSplitsAAA(splitCard);// 处理炸弹
		splitCard = addSplitsABCDE(splitCard);
		splitCard = addSplitsAAAB(splitCard);// 处理飞机和三带
		splitCard = addSplitsAAAABB(splitCard);// 处理四带二
		splitCard = addSplitsWW(splitCard);
		
		// The passes add cards and change types directly, so every group's power is refreshed once
		// all merging is done.
		updataAllCardPower(splitCard);
		
		return splitCard;
	}

	public static void updataAllCardPower(Vector splitCard) {
		for (int i = 0; i < splitCard.size(); i++) {
			SplitCard sc1 = (SplitCard) splitCard.elementAt(i);
			sc1.updataPower();
		}
	}

	// 合并连对
	public static Vector addSplitsAABBCC(Vector splitCard) {

		// 三个相连的对子合成连对
		for (int i = 0; i < splitCard.size(); i++) {
			SplitCard sc1 = (SplitCard) splitCard.elementAt(i);
			// Three list neighbours form a sequence only if all are pairs with powers one apart,
			// descending, and the top is below 2. Pairs come out of getSplitCard in descending
			// order, so powers 12, 11, 10 become Q,Q,J,J,10,10, appended at the end of the list.
			if (sc1.type == CARD_T_AA && sc1.power < CARD_2 && i + 2 < splitCard.size()) {
				SplitCard sc2 = (SplitCard) splitCard.elementAt(i + 1);
				SplitCard sc3 = (SplitCard) splitCard.elementAt(i + 2);
				if (sc2.type == CARD_T_AA && sc3.type == CARD_T_AA && sc1.power == sc2.power + 1 && sc2.power == sc3.power + 1) {
					Vector tcard=new Vector();
					if(sc1.card.size()>1){
						tcard.addElement(sc1.card.elementAt(0));
						tcard.addElement(sc1.card.elementAt(1));
					}
					if(sc2.card.size()>1){
						tcard.addElement(sc2.card.elementAt(0));
						tcard.addElement(sc2.card.elementAt(1));
					}
					if(sc3.card.size()>1){
						tcard.addElement(sc3.card.elementAt(0));
						tcard.addElement(sc3.card.elementAt(1));
					}
					SplitCard scn = new SplitCard(CARD_T_AABBCC, tcard);
					splitCard.addElement(scn);
					splitCard.removeElementAt(i);
					splitCard.removeElementAt(i);
					splitCard.removeElementAt(i);
					i--;
				}
			}
		}
		// 向下扩散判断
		for (int i = 0; i < splitCard.size(); i++) {
			// Extends each sequence with any pair whose power is one below the rank of the
			// sequence's last card, e.g. a sequence ending in 10 takes a pair of power 9.
			SplitCard sc1 = (SplitCard) splitCard.elementAt(i);
			if (sc1.type == CARD_T_AABBCC) {
				for (int m = 0; m < splitCard.size(); m++) {
					SplitCard sc2 = (SplitCard) splitCard.elementAt(m);
					if (sc2.type == CARD_T_AA) {
						Card c1 = (Card) sc1.card.elementAt(sc1.card.size() - 1);
						if (sc2.power == c1.id - 1) {
							sc1.card.addElement(sc2.card.elementAt(0));
							sc1.card.addElement(sc2.card.elementAt(1));
							splitCard.removeElementAt(m);
							m--;
							i--;
						}
					}

				}
			}
		}
		// 向下扩散判断
		for (int i = 0; i < splitCard.size(); i++) {
			// Joins a sequence with another sequence whose power is one below the first one's last
			// card.
			SplitCard sc1 = (SplitCard) splitCard.elementAt(i);
			if (sc1.type == CARD_T_AABBCC) {
				for (int m = 0; m < splitCard.size(); m++) {
					SplitCard sc2 = (SplitCard) splitCard.elementAt(m);
					if (sc2.type == CARD_T_AABBCC) {
						Card c1 = (Card) sc1.card.elementAt(sc1.card.size() - 1);
						if (sc2.power == c1.id - 1) {
							for (int k = 0; k < sc2.card.size(); k++) {
								sc1.card.addElement(sc2.card.elementAt(k));
							}
							splitCard.removeElementAt(m);
							m--;
							if (i > 0) {
								i--;
							}
						}
					}

				}
			}
		}
		return splitCard;
	}

	// 对子合并
	public static Vector addSplitsAA(Vector splitCard) {

		// 对子加同点单牌合成三张
		for (int i = 0; i < splitCard.size(); i++) {
			// Rejoins a pair with the single that SplitCard.getSplitCard finds for the pair's
			// power, undoing the split a pair pass makes of a triple; the next loop rebuilds a
			// bomb from two pairs of the same power.
			SplitCard sc1 = (SplitCard) splitCard.elementAt(i);
			if (sc1.type == CARD_T_AA) {
				int tid = SplitCard.getSplitCard(splitCard, sc1.power, CARD_T_A);
				if (tid != -1) {
					SplitCard sc2 = (SplitCard) splitCard.elementAt(tid);
					sc1.card.addElement(sc2.card.elementAt(0));
					sc1.type = CARD_T_AAA;
					splitCard.removeElementAt(tid);
					if (i > 0) {
						i--;
					}
				}
			}
		}

		// 两个同点对子合成炸弹
		for (int i = 0; i < splitCard.size() - 1; i++) {
			SplitCard sc1 = (SplitCard) splitCard.elementAt(i);
			if (sc1.type == CARD_T_AA) {
				for (int j = i + 1; j < splitCard.size(); j++) {
					SplitCard sc2 = (SplitCard) splitCard.elementAt(j);
					if (sc2.type == CARD_T_AA && sc1.power == sc2.power) {
						sc1.card.addElement(sc2.card.elementAt(0));
						sc1.card.addElement(sc2.card.elementAt(1));
						sc1.type = CARD_T_AAAA;
						splitCard.removeElementAt(j);
						break;
					}
				}
			}
		}
		return splitCard;
	}

	// 三张加同点单牌合成炸弹
	public static Vector addSplitsAAAA(Vector splitCard) {

		for (int i = 0; i < splitCard.size(); i++) {
			SplitCard sc1 = (SplitCard) splitCard.elementAt(i);
			if (sc1.type == CARD_T_AAA) {
				int tid = SplitCard.getSplitCard(splitCard, sc1.power, 1);
				if (tid != -1) {
					SplitCard sc2 = (SplitCard) splitCard.elementAt(tid);
					sc1.card.addElement(sc2.card.elementAt(0));
					sc1.type = CARD_T_AAAA;
					splitCard.removeElementAt(tid);
					if (i > 0) {
						i--;
					}
				}
			}
		}
		return splitCard;
	}

	// 三张加同点单牌合成炸弹
	public static Vector addSplitsAAA(Vector splitCard) {

		// Joins a triple with the single SplitCard.getSplitCard finds for its power, so 9,9,9,9
		// split by a triple-first order into triple plus single becomes a bomb again.
		for (int i = 0; i < splitCard.size(); i++) {
			SplitCard sc1 = (SplitCard) splitCard.elementAt(i);
			if (sc1.type == CARD_T_AAA) {
				int tid = SplitCard.getSplitCard(splitCard, sc1.power, 1);
				if (tid != -1) {
					SplitCard sc2 = (SplitCard) splitCard.elementAt(tid);
					sc1.card.addElement(sc2.card.elementAt(0));
					sc1.type = CARD_T_AAAA;
					splitCard.removeElementAt(tid);
					if (i > 0) {
						i--;
					}
				}
			}
		}
		return splitCard;
	}

	// 用长顺子的头部和单牌拼出新顺子
	public static Vector addSplitsABCDE(Vector splitCard) {
		for (int i = 0; i < splitCard.size(); i++) {

			SplitCard sc1 = (SplitCard) splitCard.elementAt(i);
			int point = 1;
			int pidx = 0;
			if (sc1.type == CARD_T_ABCDE) {
				// The loop only runs while taking point head cards still leaves five in sc1, so
				// the long straight stays a valid straight.
				while (sc1.card.size() - point >= 5) {
					Card c1 = (Card) sc1.card.elementAt(pidx);
					int tid = c1.id;
					int tnum = 0;
					Vector tlistid = new Vector();
					// Looks for singles of the ranks just below the head card; lop shrinks as
					// point grows because fewer are needed, but is at least one.
					int lop = 5 - point;
					if (lop < 1) {
						lop = 1;
					}
					for (int m = 0; m < lop; m++) {
						int testID = tid - (m + 1);
						int testoder = SplitCard.getSplitCard(splitCard, testID, 1);
						if (testoder != -1) {
							tlistid.addElement(new int[] { testoder });
							tnum++;
						}
					}
					// Example: with straight 10..3, if singles 9, 8, 7 and 6 are found at point 1,
					// the 10 joins them as 10,9,8,7,6, leaving 9..3 in sc1 and no singles.
					if (point + tnum >= 5 && tnum > 0) {
						Vector tv = new Vector();
						for (int k = 0; k < point; k++) {
							tv.addElement(sc1.card.elementAt(0));
							sc1.card.removeElementAt(0);
						}
						for (int k = 0; k < tlistid.size(); k++) {
							int idx = ((int[]) tlistid.elementAt(k))[0] - k;
							SplitCard sc = (SplitCard) splitCard
									.elementAt(idx);
							tv.addElement(sc.card.elementAt(0));
							splitCard.removeElementAt(idx);
						}
						SplitCard scn = new SplitCard(CARD_T_ABCDE, tv);
						splitCard.addElement(scn);
					}
					point++;
					pidx++;
				}
			}

		}
		return splitCard;
	}

	// 合并飞机 再给三张和飞机配带牌
	public static Vector addSplitsAAAB(Vector splitCard) {
		// 相连的三张合成飞机
		for (int i = 0; i < splitCard.size(); i++) {
			// First pass: a triple below 2 absorbs any triple one rank lower, then one lower than
			// that, so triples 9, 8 and 7 chain into one plane.
			if (i >= 0 && i < splitCard.size()) {
				SplitCard sc1 = (SplitCard) splitCard.elementAt(i);
				if (sc1.type == CARD_T_AAA && sc1.power < CARD_2) {
					int fid = sc1.power;
					for (int m = 0; m < splitCard.size(); m++) {
						SplitCard sc2 = (SplitCard) splitCard.elementAt(m);
						if (sc2.type == CARD_T_AAA
								&& fid == sc2.power + 1) {
							fid = sc2.power;

							for (int k = 0; k < sc2.card.size(); k++) {
								sc1.card.addElement(sc2.card.elementAt(k));
							}
							sc1.type = CARD_T_AAABBB;// 变飞机

							splitCard.removeElementAt(m);
							m--;
							if (i > 0) {
								i--;
							}

						}
					}
				}
			}
		}

		// 配带牌
		for (int i = splitCard.size() - 1; i >= 0; i--) {
			// Second pass runs backwards: a lone triple takes the single
			// SplitCard.getSplitCardType returns, else the pair it returns, refusing a 2 or joker
			// while more than three groups remain.
			SplitCard sc1 = (SplitCard) splitCard.elementAt(i);
			if (sc1.type == CARD_T_AAA) {
				// 判断可带单牌
				int idx = SplitCard.getSplitCardType(splitCard, CARD_T_A);
				if (idx != -1) {
					SplitCard sc2 = (SplitCard) splitCard.elementAt(idx);
					Card c=(Card)sc2.card.elementAt(0);
					boolean isadd=true;
					
					if (splitCard.size()>3&&isWw2(c)) {
						// 牌多时不带王和2
						isadd=false;
					}
					if(isadd){
						sc1.card.addElement(sc2.card.elementAt(0));
						sc1.type = CARD_T_AAAB;
						splitCard.removeElementAt(idx);
						// Together with the loop's i--, this keeps i at the same position for the
						// next round after the removal shifts the list.
						if (i < splitCard.size() - 1) {
							i++;
						}
						continue;// 带了单牌就不再带对子
					}
				}
				// 判断可带对子
				int idx1 = SplitCard.getSplitCardType(splitCard, CARD_T_AA);
				if (idx1 != -1) {
					SplitCard sc2 = (SplitCard) splitCard.elementAt(idx1);

					Card c=(Card)sc2.card.elementAt(0);
					boolean isadd=true;
					
					if (splitCard.size()>3&&isWw2(c)) {
						// 牌多时不带王和2
						isadd=false;
					}
					if(isadd){
						sc1.card.addElement(sc2.card.elementAt(0));
						sc1.card.addElement(sc2.card.elementAt(1));
						sc1.type = CARD_T_AAABB;
						splitCard.removeElementAt(idx1);
						if (i < splitCard.size() - 1) {
							i++;
						}
					}
				}
				
			}

			// 当前sc1是飞机 配带牌
			if (sc1.type == CARD_T_AAABBB) {
				// A plane needs one kicker per triple: addMax1 singles or the same count of pairs.
				int addMax1 = sc1.card.size() / 3;
				int addMax2 = addMax1;
				int a1num = SplitCard.getSplitCardTypeNum(splitCard, CARD_T_A);
				int a2num = SplitCard.getSplitCardTypeNum(splitCard, CARD_T_AA);
				
				int tmp2 = getCardTypePai(splitCard, CARD_2);
				int tmp3 = getCardTypePai(splitCard, CARD_W1);
				int tmp4 = getCardTypePai(splitCard, CARD_W2);
				boolean outWw2=true;
				// Holding back 2s and jokers is dropped when every other group is a single, every
				// other group is a pair, or the plane has more than four triples.
				if((a1num==0&&a2num==splitCard.size()-1)||(a2num==0&&a1num==splitCard.size()-1)){
					// 只剩单牌或只剩对子时 不保留王和2
					outWw2=false;
				}
				if(addMax1>4){
					outWw2=false;
				}
				// 保留王和2 不计入可带牌数
				if (splitCard.size()>3&&outWw2) {
					// A lone 2 or a lone joker is left out of the single count; a joker pair group
					// is counted as a pair and then taken back out, and a pair of 2s found by
					// SplitCard.getSplitCard is also removed from the pair count.
					if(tmp2==1){
						a1num--;
					}
					if(tmp3+tmp4==1){
						a1num--;
					}
					int tmp22 = SplitCard.getSplitCard(splitCard,CARD_2,CARD_T_AA);
					int tmpWW= SplitCard.getSplitCardTypeNum(splitCard,CARD_T_WW);
					a2num+=tmpWW;
					if (splitCard.size()>3&&outWw2) {
						if(tmp22!=-1){
							a2num--;
						}
						if(tmpWW==1){
							a2num--;
						}
					}
				}
				
				
				boolean isback=true;
				// When neither kind suffices, mixed counts are tried that still add one card per
				// triple: 3 triples take 1 single and 1 pair, 4 take 2 singles and 1 pair or 2
				// pairs, 5 take 3 singles and 1 pair or 1 single and 2 pairs. isback false lets
				// both loops below run.
				if(a1num<addMax1&&a2num<addMax1){
					// 单牌和对子都不够时 混合带牌
					if(addMax1==3&&a1num>0&&a2num>0){
						addMax1=1;
						addMax2=1;
						isback=false;
					}
					if(addMax1==4){
						if(a1num>=2&&a2num>0){
							addMax1=2;
							addMax2=1;
							isback=false;
						}
						if(a1num<2&&a2num>=2){
							a1num=0;
							addMax1=0;
							addMax2=2;
							isback=false;
						}
					}
					
					if(addMax1==5){
						if(a1num>=3&&a2num>0){
							addMax1=3;
							addMax2=1;
							isback=false;
						}
						
						if(a1num<2&&a2num>1){
							addMax1=1;
							addMax2=2;
							isback=false;
						}
					}
				}
				
				// With isback still true, the singles loop ends the work for this plane, so pairs
				// are not added on top.
				if (a1num >= addMax1) {
					for (int k = 0; k < addMax1; k++) {
						int idx = SplitCard.getSplitCardType(splitCard, CARD_T_A);
						if (idx != -1) {
							SplitCard sc2 = (SplitCard) splitCard
									.elementAt(idx);
							
							Card c=(Card)sc2.card.elementAt(0);
							boolean isadd=true;
							
							if (splitCard.size()>3&&isWw2(c)&&outWw2) {
								// 牌多时不带王和2
								isadd=false;
							}
							if(isadd){
								sc1.card.addElement(sc2.card.elementAt(0));
								sc1.type = CARD_T_AAABBBCC;
								splitCard.removeElementAt(idx);
								if (i > 0) {
									i--;
								}
							}
								
						}
					}
					if(isback){
						continue;
					}
				}
				// Once a pair is added the plane's type becomes CARD_T_AAABBBCCDD, also in the
				// mixed cases that added singles first.
				if (a2num >= addMax2) {
					for (int k = 0; k < addMax2; k++) {
						int idx = SplitCard.getSplitCardType(splitCard, CARD_T_AA);
						if (idx != -1) {
							SplitCard sc2 = (SplitCard) splitCard
									.elementAt(idx);
							
							Card c=(Card)sc2.card.elementAt(0);
							boolean isadd=true;
							
							if (splitCard.size()>3&&isWw2(c)&&outWw2) {
								// 牌多时不带王和2
								isadd=false;
							}
							if(isadd){
								sc1.card.addElement(sc2.card.elementAt(0));
								sc1.card.addElement(sc2.card.elementAt(1));
								sc1.type = CARD_T_AAABBBCCDD;
								splitCard.removeElementAt(idx);
								if (i > 0) {
									i--;
								}
							}
								
						}
					}
				}
				


			}
		}
		
		return splitCard;
	}

	// 给炸弹配带牌 合成四带二
	public static Vector addSplitsAAAABB(Vector splitCard) {

		for (int i = 0; i < splitCard.size(); i++) {
			SplitCard sc1 = (SplitCard) splitCard.elementAt(i);
			if (sc1.type == CARD_T_AAAA) {
				// A bomb takes two singles or, failing that, one pair, becoming a six-card four
				// with two; 8,8,8,8 with spare K and 3 becomes 8,8,8,8,K,3.
				int addMax1 = 2;
				int addMax2 = 1;
				int a1num = SplitCard.getSplitCardTypeNum(splitCard, CARD_T_A);
				int a2num = SplitCard.getSplitCardTypeNum(splitCard, CARD_T_AA);
				int tmp2 = getCardTypePai(splitCard, CARD_2);
				int tmp3 = getCardTypePai(splitCard, CARD_W1);
				int tmp4 = getCardTypePai(splitCard, CARD_W2);
				boolean outWw2=true;
				
				if((a1num==0&&a2num==splitCard.size()-1)||(a2num==0&&a1num==splitCard.size()-1)){
					// 只剩单牌或只剩对子时 不保留王和2
					outWw2=false;
				}
				// With more than three groups, and unless only singles or only pairs remain
				// besides the bomb, each lone 2 and lone joker is held back from the single count
				// and a pair of 2s from the pair count.
				if (splitCard.size()>3&&outWw2) {
					if(tmp2==1){
						a1num--;
					}
					if(tmp3==1){
						a1num--;
					}
					if(tmp4==1){
						a1num--;
					}
					int tmp22 = SplitCard.getSplitCard(splitCard,CARD_2,CARD_T_AA);
					if (splitCard.size()>3&&outWw2&&tmp22!=-1) {
						a2num--;
					}
				}
				
				
				// Both branches need at least two spare groups, even though the pair branch takes
				// only one pair.
				if (a1num >= addMax1&&a1num>=2) {
					for (int k = 0; k < addMax1; k++) {
						int idx = SplitCard.getSplitCardType(splitCard, CARD_T_A);
						if (idx != -1) {
							SplitCard sc2 = (SplitCard) splitCard
									.elementAt(idx);
							sc1.card.addElement(sc2.card.elementAt(0));
							sc1.type = CARD_T_AAAABB;
							splitCard.removeElementAt(idx);
							if (i > 0) {
								i--;
							}
						}
					}
					continue;
				}
				if (a2num >= addMax2&&a2num>=2) {
					for (int k = 0; k < addMax2; k++) {
						int idx = SplitCard.getSplitCardType(splitCard, CARD_T_AA);
						if (idx != -1) {
							SplitCard sc2 = (SplitCard) splitCard
									.elementAt(idx);
							sc1.card.addElement(sc2.card.elementAt(0));
							sc1.card.addElement(sc2.card.elementAt(1));
							sc1.type = CARD_T_AAAABB;
							splitCard.removeElementAt(idx);
							if (i > 0) {
								i--;
							}
						}
					}
				}

			}
		}
		return splitCard;
	}

	/**
	 * 
	 * 单牌多且没有2时 把王炸拆成两张单牌
	 * 
	 */
	public static Vector addSplitsWW(Vector splitCard) {
		int a1num = SplitCard.getSplitCardTypeNum(splitCard, CARD_T_A);
		int a2num = getCardTypePai(splitCard, CARD_2);

		// With two or more singles and no 2 anywhere in the split, the joker pair is treated as
		// two singles.
		if (a1num >= 2 && a2num == 0) {
			for (int i = 0; i < splitCard.size(); i++) {
				SplitCard sc1 = (SplitCard) splitCard.elementAt(i);
				if (sc1.type == CARD_T_WW) {
					Vector tv = new Vector();
					// When the group came from getSplitCard, index 1 is the big joker: it becomes
					// a new single at the front, and the old group keeps the small joker as a
					// single.
					tv.addElement(sc1.card.elementAt(1));
					SplitCard sc2 = new SplitCard(CARD_T_A, tv);
					sc1.card.removeElementAt(1);
					sc1.type = CARD_T_A;
					splitCard.insertElementAt(sc2, 0);
				}
			}
		}
		return splitCard;
	}

	/**
	 * 
	 * 渲染所有牌 渲染横向牌
	 * 
	 * @param g
	 * @param card
	 */
	public static void drawAllCard(Graphics g, Vector card, int x, int y,
			int offxy) {
		// Draws every card face down except the boss-marked card, which is shown face up and
		// raised by CARDOFFFY2; this also sets select on that card.
		if (cardAni != null) {
			// 渲染牌
			for (int i = 0; i < card.size(); i++) {
				Card c = (Card) card.elementAt(i);
				// cardWidth and cardHeight are overwritten with the size of module c.id for each
				// card.
				Rection r = cardAni.getModule(c.id);
				cardWidth = r.w;
				cardHeight = r.h;
				int backID = CARDBACKID;
				if (c.mark == CARD_BOSS) {
					c.select = true;
					backID = getCardAniID(c);
				}
				if (c.select) {
					cardAni
							.drawModule(g, x + i * offxy, y - CARDOFFFY2,
									backID, 0);
				} else {
					cardAni.drawModule(g, x + i * offxy, y, backID, 0);
				}
				int dx = x + i * offxy;
				int dy = y;
				if (c.select) {
					dy = y - CARDOFFFY;
				}
				if (c.reSelect) {
					cardAni.drawModule(g, dx, dy, 55, 0);
				}
			}
		}
	}

	public static void drawCard(Graphics g, GamePlays p, int x, int y) {
		// Layout per seat: seat 0 draws its hand face up from cardAniB, and seats 1 and 2 draw
		// backs unless the hand is shown or the game has ended.
		switch (p.id) {
		case 0:
			switch (GamePlays.oderMode) {
			// GamePlays.oderMode 0 draws p.cardList as it is, 1 draws it in split-group order once
			// dealing ends, and 2 draws the list SplitCard.getCardList returns without matching
			// back to p.cardList.
			case 0:
				drawCard(g, p.cardList, x, y, Card.TYPE_DRAW_H, cardOffxRole,
						CARDFRONTID, 1);
				break;
			case 1:
				// 按分组顺序渲染手牌
				if (startCard) {
					drawCard(g, p.cardList, x, y, Card.TYPE_DRAW_H,
							cardOffxRole, CARDFRONTID, 1);
				} else {
					// Split groups hold copies made by cardSplits, so each is matched back by id
					// and type to the hand's own card, whose select flag the draw then uses.
					Vector tv = new Vector();
					Vector tcard = SplitCard.getCardList(p.splitCard);
					for (int i = 0; i < tcard.size(); i++) {
						Card c1 = (Card) tcard.elementAt(i);
						for (int m = 0; m < p.cardList.size(); m++) {
							Card c2 = (Card) p.cardList.elementAt(m);
							if (c1.id == c2.id && c1.type == c2.type) {
								tv.addElement(c2);
								break;
							}
						}
					}
					drawCard(g, tv, x, y, Card.TYPE_DRAW_H, cardOffxRole,
							CARDFRONTID, 1);
				}
				break;
			case 2:
				Vector tcard = SplitCard.getCardList(p.splitCard);

				drawCard(g, tcard, x, y, Card.TYPE_DRAW_H, cardOffxRole,
						CARDFRONTID, 1);
				break;
			}
			break;
		case 1:
			// At game end the hand is laid out face up in rows of 10: card i sits at column i % 10
			// and row i / 10, so card 12 lands at x+offx+18, y+offy+15.
			if(GamePlays.isEnd){
				int offx=-60;
				int offy=-20;
				int tH=9;
				int tV=15;
				int tSize=10;
				for(int i=0;i<p.cardList.size();i++){
					Card c = (Card) p.cardList.elementAt(i);
					drawCard(g, c, x+offx+tH*(i%tSize), y+offy+tV*(i/tSize), CARDFRONTID);
				}
				break;
			}
			// A shown hand uses the same grid with rows of 3.
			if (p.isShowCard > 0 || p.armShowCard > 0) {
				int offx=-2;
				int offy=-40;
				int tH=9;
				int tV=15;
				int tSize=3;
				for(int i=0;i<p.cardList.size();i++){
					Card c = (Card) p.cardList.elementAt(i);
					drawCard(g, c, x+offx+tH*(i%tSize), y+offy+tV*(i/tSize), CARDFRONTID);
				}
			} else {
				// Backs stack leftwards CARDOFFY apart; seat 2 below uses the list draw instead,
				// which steps rightwards.
				for (int i = 0; i < p.cardList.size(); i++) {
					Card c = (Card) p.cardList.elementAt(i);
					drawCard(g, c, x - CARDOFFY * i, y, CARDBACKID);
				}
			}
			break;
		case 2:

			if(GamePlays.isEnd){
				int offx=-12;
				int offy=-20;
				int tH=9;
				int tV=15;
				int tSize=10;
				for(int i=0;i<p.cardList.size();i++){
					Card c = (Card) p.cardList.elementAt(i);
					drawCard(g, c, x+offx+tH*(i%tSize), y+offy+tV*(i/tSize), CARDFRONTID);
				}
				break;
			}
			if (p.isShowCard > 0 || p.armShowCard > 0) {
				int offx=-12;
				int offy=-40;
				int tH=9;
				int tV=15;
				int tSize=3;
				for(int i=0;i<p.cardList.size();i++){
					Card c = (Card) p.cardList.elementAt(i);
					drawCard(g, c, x+offx+tH*(i%tSize), y+offy+tV*(i/tSize), CARDFRONTID);
				}
			} else {
				drawCard(g, p.cardList, x, y, Card.TYPE_DRAW_H,
						CARDOFFY, CARDBACKID);
			}

			break;
		}
	}

	/**
	 * 渲染正向牌横向
	 * 
	 * @param g
	 * @param card
	 * @param x
	 * @param y
	 */
	public static void drawCard(Graphics g, Vector card, int x, int y) {
		// Face up, CARDOFFX apart, from cardAni.
		drawCard(g, card, x, y, Card.TYPE_DRAW_H, CARDOFFX, CARDFRONTID);
	}

	public static void drawCard(Graphics g, Vector card, int x, int y,
			int type, int offxy, int backID) {
		drawCard(g, card, x, y, type, offxy, backID, 0);
	}

	public static void drawCard(Graphics g, Vector card, int x, int y,
			int type, int offxy, int backID, int paiPicID) {
		Animation cAni = cardAni;
		// paiPicID 1 selects cardAniB, any other value cardAni.
		if (paiPicID == 1) {
			cAni = cardAniB;
		}
		if (cAni != null) {
			for (int i = 0; i < card.size(); i++) {
				Card c = (Card) card.elementAt(i);
				int did = getCardAniID(c);
				// Any backID other than -1 draws that one module for every card.
				if (backID != -1) {
					did = backID;
				}
				if (type == TYPE_DRAW_H) {
					if (c.select) {
						cAni.drawModule(g, x + i * offxy, y - CARDOFFFY, did, 0);
					} else {
						cAni.drawModule(g, x + i * offxy, y, did, 0);
					}
				} else {
					// TYPE_DRAW_V stacks cards downwards and does not raise selected ones.
					cAni.drawModule(g, x, y + i * offxy, did, 0);
				}

				int dx = x + i * offxy;
				int dy = y;
				if (c.select) {
					dy = y - CARDOFFFY;
				}
				if (c.reSelect) {
					cAni.drawModule(g, dx, dy, 55, 0);
				}
			}
		}
	}

	public static void drawCard(Graphics g, Card c, int x, int y, int backID) {

		// Always draws from cardAni, whatever animation the hand uses elsewhere.
		int did = getCardAniID(c);
		if (backID != -1) {
			did = backID;
		}

		cardAni.drawModule(g, x, y, did, 0);

	}

	public static int getCardAniID(Card c) {
		// Ranks 3 to 2 map to 0 to 12 within a suit block of 13: Q of suit 2 is 12-3+26 = 35 and
		// the 2 of suit 3 is 15-3+39 = 51; jokers use their own modules.
		int did = c.id - 3 + c.type * 13;
		if (c.id == CARD_W1) {
			did = CARDW1ID;
		}
		if (c.id == CARD_W2) {
			did = CARDW2ID;
		}
		return did;
	}

	/**
	 * 返回坐标所在的牌的索引
	 * 
	 * 
	 */
	public static int getCardDrawIdx(Vector card, int x, int y, GamePlays p) {
		// Checks from the last card down because later cards are drawn over earlier ones, so the
		// topmost hit wins. Positions mirror seat 0's layout: cardOffxRole apart from p.drawCardX,
		// raised CARDOFFFY when selected, sized by cardAniB modules.
		for (int i = card.size() - 1; i >= 0; i--) {
			Card c = (Card) card.elementAt(i);
			Rection r = cardAniB.getModule(c.id);
			int dx = p.drawCardX + cardOffxRole * i;
			int dy = p.drawCardY;
			int dw = r.w;
			int dh = r.h;
			if (c.select) {
				dy = p.drawCardY - CARDOFFFY;
			}
			// The touch point is tested as a 2x2 box; no hit on any card returns -1.
			if (MyUtil.collision(dx, dy, dw, dh, x, y, 2, 2)) {
				return i;
			}
		}
		return -1;
	}

	public void getCardType(Vector cards) {
	}

}
