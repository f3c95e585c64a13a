/*
 * Runs the turns, card selection and computer play for a three-seat card game, keeping the round's
 * state in static fields that all seats share. initPlays builds one GamePlays per seat in
 * playList. Each seat holds its hand (cardList), the hand grouped into playable combinations
 * (splitCard), the cards it last played (outCard) and copies of every group it has played. Each
 * call to run is one tick: it counts down waitTime and, at zero, lets the seat at startID act
 * through npcAttack, or leaves seat 0 to roleAttack driven by key and pointer events. After a seat
 * acts, run advances startID with startNext and checks for a finished hand with isEnd. Hints, undo
 * and the arm* helpers read and rewrite the same shared fields.
 */
package lx.ddz;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import lx.game.GameUI;
import lx.game.Info;
import lx.game.MCanvas;
import lx.game.Menu;
import lx.game.Plays;
import lx.game.Rection;
import lx.game.SoftMessage;
import lx.game.Win;

/**
 * One instance per seat. The static members hold the table state shared by every seat, and most
 * static methods take the seat to act on as a parameter.
 */
public class GamePlays {
	/**
	 * Seat roles stored in mark. mark also indexes name in getName, so these five values must stay
	 * 0 to 4 in the order of that array. removePlaysCard resets every seat to TYPE_NPC, and
	 * getPlaysType(TYPE_BOSS) also accepts a TYPE_MARK seat.
	 */
	public static final int TYPE_NPC = 0;
	public static final int TYPE_MARK = 1;
	public static final int TYPE_BOSS = 2;
	public static final int TYPE_NPC_U = 3;
	public static final int TYPE_NPC_D = 4;
	/**
	 * Values of attackMode read by the switch in npcAttack2. They are numbered apart from the
	 * TYPE_ values, so ATTACK_BOSS equals TYPE_NPC_U numerically and the two sets must not be
	 * mixed.
	 */
	public static final int ATTACK_BOSS = 3;
	public static final int ATTACK_NPC_DOWN = 4;
	public static final int ATTACK_NPC_UP = 5;
	public static final int SAVECARDMODE_0 = 0;
	public static final int SAVECARDMODE_1 = 1;
	/**
	 * autoPlay values. run lets npcAttack play seat 0 whenever autoPlay is 1 or more, K_9 toggles
	 * between 0 and 1, and drawTG draws its marker only for AUTOPLAY_1.
	 */
	public static final int AUTOPLAY_0 = 0;
	public static final int AUTOPLAY_1 = 1;
	public static final int AUTOPLAY_2 = 2;
	/**
	 * With ODERMODE_0, selectCardPoint indexes cardList directly. Any other mode treats it as an
	 * index into the flattened grouped list from SplitCard.getCardList, which getOderID maps back
	 * to a cardList index.
	 */
	public static final int ODERMODE_0 = 0;
	public static final int ODERMODE_1 = 1;
	public static final int ODERMODE_2 = 2;
	/**
	 * Ratings returned by getCardGoodValue. Later tests in that method overwrite earlier ones, so
	 * the highest rung whose conditions all hold wins.
	 */
	public static final int GOODVALUE_100 = 100;
	public static final int GOODVALUE_80 = 80;
	public static final int GOODVALUE_60 = 60;
	public static final int GOODVALUE_20 = 20;
	public static final String SOUNDTXT_1 = "xuanpai";
	public static final String SOUNDTXT_2 = "fapai";
	public static final String SOUNDTXT_3 = "ying";
	public static final String SOUNDTXT_4 = "shu";
	/**
	 * Index into playList of the seat whose turn it is. startNext advances it with wrap-around,
	 * and roleAttack ignores the human's input unless it is 0.
	 */
	public static int startID;
	/**
	 * Set by run on each tick of seat 0's manual turn: 1 when at least one card in the hand is
	 * selected, otherwise 0.
	 */
	public static int isAtkCard;
	/**
	 * Ticks left before the current seat acts. run counts it down only while isRunLogic holds and
	 * waitTimeLevel and waitTimeNum are both zero, and acts when it reaches 0. roleAttack also
	 * refuses input while it is positive.
	 */
	static int waitTime;
	/**
	 * Use counters for undo (1), reveal (2) and double (3) in the current hand; removePlaysCard
	 * zeroes all three.
	 */
	public static int armUseNum1;
	public static int armUseNum2;
	public static int armUseNum3;
	/**
	 * Set by isSpring when a hand ends with the losing side having played little; removePlaysCard
	 * clears both spring flags.
	 */
	public static int bossSpring;
	public static int npcSpring;
	public static int winNum;
	public static int winPoint;
	/**
	 * The cursor over seat 0's hand is drawn only after a left or right key has set this.
	 */
	public static boolean isDrawPoint;
	/**
	 * Cursor anchor. runCardX keeps X equal to seat 0's drawCardX, and initPlays puts Y 54% of a
	 * card height below seat 0's drawCardY.
	 */
	public static int cardPointX;
	public static int cardPointY;
	static int gameTime;
	/**
	 * Cursor position over seat 0's hand, or over the grouped list outside ODERMODE_0.
	 * checlSelectOutIdx wraps it, so moving left from 0 lands on the last card.
	 */
	public static int selectCardPoint;
	/**
	 * Cursor position captured when the up key went down. The cards between it and selectCardPoint
	 * form the range that is toggled when the key is released.
	 */
	public static int tmpPoint;
	/**
	 * isEnd and armEndCard load the end script and set the win flags only while this is false, and
	 * set it to true when they do.
	 */
	public static boolean isOverOff;
	static int bkx;
	static int bky;
	public static int tmpPlayID;
	/**
	 * Hint cycling state. helpCount counts hints taken from intact groups, and helpCountEnd turns
	 * true once those run out, so helpCard moves on to regrouped candidates counted by helpCount2.
	 * resetHelpData zeroes all four.
	 */
	public static boolean helpCountEnd;
	public static int helpCount;
	public static boolean helpCountEnd2;
	public static int helpCount2;
	/**
	 * Cycle counter read and written only by getHelpSplitCardOld.
	 */
	static int helpCountOld;
	/**
	 * Set one tick before seat 0's turn starts: 1 if helpCard finds a hint or the seat leads
	 * freely, otherwise 0.
	 */
	public static int isHelpCard;
	public static int saveCard;
	public static int autoPlay;
	public static int oderMode;
	/**
	 * Stack of UndoCard snapshots that roleAttack pushes before each play or pass. armUndoCard
	 * pops the top one and removePlaysCard empties the stack.
	 */
	public static Vector undoList = new Vector();
	/**
	 * Seat count used by initPlays. Screen positions are set only for ids 0, 1 and 2.
	 */
	public static int playNum = 3;
	public static int atkBossOdds = 70;
	public static int downDouble;
	public static int maxScour = 0;
	/**
	 * All seats, indexed by id. getPlays checks the range and returns null, after logging, for a
	 * bad index.
	 */
	public static Vector playList = new Vector();
	/**
	 * The group currently on the table. After a play it is the same Vector object as the playing
	 * seat's outCard, so clearing one clears the other. After an undo it is the snapshot's own
	 * Vector.
	 */
	public static Vector outCardList = new Vector();
	/**
	 * Card objects built from every card still held in any hand, sorted by Card.cardOder.
	 * initSaveCard rebuilds it, and the lead logic in npcAttack reads it to see which high cards
	 * remain.
	 */
	public static Vector unoutCardList = new Vector();
	public static int okScore;
	public static int okPlayReatk;
	public static boolean isEnd;
	/**
	 * Id of the seat whose group is on the table. When the turn comes back to that seat, its group
	 * is cleared from the table and it leads freely.
	 */
	public static int outCardID;
	/**
	 * Seat driven by keyStartPressed. The pointer handlers and key-release handling work on seat 0
	 * directly.
	 */
	public static int ROLE = 0;
	/**
	 * Indexed by mark in getName.
	 */
	public static String[] name = { "农民", "主牌", "地主", "上家", "下家" };
	public static int[] armList = new int[6];
	/**
	 * Preferred lead order for npcAttack1 and npcAttack4. The first type in this list that the
	 * hand holds as a group is led, unless that group's power is CARD_2 while more than two groups
	 * remain.
	 */
	static int[] atkOder = { Card.CARD_T_ABCDE, Card.CARD_T_AAABBBCCDD, Card.CARD_T_AAABBBCC, Card.CARD_T_AAABBB,
			Card.CARD_T_AAABB, Card.CARD_T_AAAB, Card.CARD_T_AABBCC };
	/**
	 * Types kept out of the ordinary lead search and tried last by npcAttack1 and npcAttack4. The
	 * same three types are skipped when those methods pick the lowest or highest group.
	 */
	static int[] atkOder2 = { Card.CARD_T_AAAABB, Card.CARD_T_AAAA, Card.CARD_T_WW };
	public static int selectFjID;
	/**
	 * Per-level state read by initSource. A value of 1 on entry means the saved scores in
	 * levelScore1 and levelScore2 are restored into seats 1 and 2.
	 */
	public static int[] levelOk = new int[6];
	public static int[] levelScore1 = new int[6];
	public static int[] levelScore2 = new int[6];
	static boolean selectCard;
	/**
	 * Ticks since the last direction key press. runPointMove repeats the move every
	 * selectMoveSpeedMax ticks once this passes selectMoveSpeedMaxWait.
	 */
	static int selectMoveSpeed;
	/**
	 * True while the up key is held. runPointMove then marks the range tmpPoint..selectCardPoint
	 * as reSelect on every tick.
	 */
	public static boolean kUP;
	public static boolean kDOWN;
	static boolean pointSelect;
	static Rection pointSelectRect;
	/**
	 * Pointer press position. selectCardPointPress sweeps from this x to the current pointer x.
	 */
	static int pointX;
	static int pointY;
	public static int bossID;
	public static int achieveLevel;
	/**
	 * Card string built by armMaxCard or armAACard. armSetPlayCard stores at most 17 characters of
	 * such a string as a seat's superCardTxt.
	 */
	public static String maxCardStr = "";
	public static boolean kLEFT;
	public static boolean kRIGHT;
	/**
	 * While this is positive, run does not count down waitTime. run lowers it by one per tick
	 * during a game.
	 */
	public static int waitTimeNum;
	public static int waitTimeLevel;
	/**
	 * Delay in ticks put into waitTime after each play or pass.
	 */
	static int gameWaitTime = 15;

	/**
	 * Repeat period in ticks for a held direction key.
	 */
	static int selectMoveSpeedMax = 2;

	/**
	 * Ticks a direction key must be held before repeating starts. With both values at 2, a held
	 * key moves again when the counter reaches 4, 6, 8 and so on after the press.
	 */
	static int selectMoveSpeedMaxWait = 2;
	/**
	 * Set to 1 for seats 1 and 2 by armShowCard and cleared by removePlaysCard.
	 */
	public int armShowCard;
	public boolean isDoubleMax;
	public boolean isShowCardOff;
	public boolean playAtkBossOdds;
	public int doubleMax;
	public int selectRoleID;
	public int selectScore;
	public int selectScoreOk;
	public int cardScore;
	public int drawCardMode;
	public int drawInfoX;
	public int drawInfoY;
	public int drawCardX;
	public int drawCardY;
	public int drawOutCardX;
	public int drawOutCardY;
	/**
	 * Seat role, one of the TYPE_ values. It chooses the lead branch in npcAttack and decides
	 * which seat getPlaysType returns.
	 */
	public int mark;
	public int id;
	public boolean win;
	public int isShowCard;
	public String superCardTxt = "";
	/**
	 * Seat score, starting at 100. initSource may overwrite it for seats 1 and 2 from saved level
	 * scores.
	 */
	public int source = 100;
	public int oldsource = 100;
	/**
	 * Cards in hand. Cards are matched across lists by id and type, and in outCard also by oderID,
	 * never by object identity.
	 */
	Vector cardList = new Vector();
	/**
	 * The hand grouped by Card.cardSplit and rebuilt after each play. The AI methods pick groups
	 * from it by index and record that index in oderID, so removeSplitCard can drop the group.
	 */
	Vector splitCard = new Vector();
	/**
	 * Cards this seat played last. It is emptied when the seat passes or when its next computer
	 * turn begins.
	 */
	Vector outCard = new Vector();
	/**
	 * Strategy switch for npcAttack2, one of the ATTACK_ values. Any other value makes npcAttack2
	 * return null, which is a pass.
	 */
	int attackMode;
	/**
	 * Copies of every group this seat has played this hand. isSpring counts them, JPQdrawCardPPP
	 * draws them and undo snapshots save them.
	 */
	Vector outSplitCardSave = new Vector();
	public int goodValue = 0;

	/**
	 * Every seat starts as TYPE_NPC. Roles are assigned later by changing mark.
	 */
	public GamePlays(int id) {
		this.id = id;
		mark = TYPE_NPC;
	}

	/**
	 * Creates the seats only once: a non-empty playList makes later calls return at once, so
	 * positions are not recomputed. Positions are percentages of Win.gameWidth and Win.gameHeight
	 * through getCent; for example, a width of 240 puts seat 0's drawCardX at 120.
	 */
	public static void initPlays() {
		if (playList.size() != 0) {
			return;
		}
		for (int i = 0; i < playNum; i++) {
			GamePlays p = new GamePlays(i);
			// Seat 0 is centred horizontally at 77% of the height, with its played cards drawn
			// above its hand at 66%.
			if (p.id == 0) {
				p.drawCardX = getCent(Win.gameWidth, 50);
				p.drawCardY = getCent(Win.gameHeight, 77);

				p.drawOutCardX = getCent(Win.gameWidth, 50);
				p.drawOutCardY = getCent(Win.gameHeight, 66);

				p.drawInfoX = getCent(Win.gameWidth, 50);
				p.drawInfoY = getCent(Win.gameHeight, 75);

				cardPointX = p.drawCardX;
				cardPointY = p.drawCardY + getCent(Card.cardHeight, 54);
			}
			// Seat 1 is placed at 85% across and seat 2 at 10%, both at 47% of the height, with
			// their played cards drawn nearer the middle.
			if (p.id == 1) {
				p.drawCardX = getCent(Win.gameWidth, 85);
				p.drawCardY = getCent(Win.gameHeight, 47);

				p.drawOutCardX = getCent(Win.gameWidth, 66);
				p.drawOutCardY = getCent(Win.gameHeight, 52);

				p.drawInfoX = getCent(Win.gameWidth, 70);
				p.drawInfoY = getCent(Win.gameHeight, 40);
			}
			if (p.id == 2) {
				p.drawCardX = getCent(Win.gameWidth, 10);
				p.drawCardY = getCent(Win.gameHeight, 47);

				p.drawOutCardX = getCent(Win.gameWidth, 24);
				p.drawOutCardY = getCent(Win.gameHeight, 52);

				p.drawInfoX = getCent(Win.gameWidth, 30);
				p.drawInfoY = getCent(Win.gameHeight, 40);
			}
			playList.addElement(p);
		}
	}

	/**
	 * Marks a level for a fresh start. The next initSource changes 2 to 0 and then to 1 without
	 * restoring anything, so only a call after that restores the saved scores.
	 */
	public static void levelOk(int levelID) {
		levelOk[levelID] = 2;
	}

	/**
	 * Needs seats 1 and 2 to exist in playList.
	 */
	public static void initSource(int levelID) {
		// state 1: restore saved scores; 2 -> 0 -> 1 cycles the level state
		if (levelOk[levelID] == 1) {
			getPlays(1).source = levelScore1[levelID];
			getPlays(2).source = levelScore2[levelID];
		}
		if (levelOk[levelID] == 2) {
			levelOk[levelID] = 0;
		}
		// The checks run in sequence, so a state of 0 also becomes 1 within the same call. Every
		// call therefore leaves the state at 1, and scores are restored only when it was already 1
		// on entry.
		if (levelOk[levelID] == 0) {
			levelOk[levelID] = 1;
		}
	}

	/**
	 * Resets every seat and the shared round state for a new deal. Each seat's Vectors are cleared
	 * in place, so outCardList, when it aliases a seat's outCard, is emptied too.
	 */
	public static void removePlaysCard() {
		for (int i = 0; i < playList.size(); i++) {
			GamePlays p = (GamePlays) playList.elementAt(i);
			p.cardList.removeAllElements();
			p.splitCard.removeAllElements();
			p.outCard.removeAllElements();
			p.outSplitCardSave.removeAllElements();
			p.superCardTxt = "";
			p.cardScore = 0;
			p.mark = TYPE_NPC;
			p.selectScore = -1;
			p.selectScoreOk = -1;
			p.win = false;
			p.isShowCard = 0;
			p.armShowCard = 0;
			p.doubleMax = 0;
			p.isDoubleMax = false;
			p.isShowCardOff = false;
			p.playAtkBossOdds = false;
		}
		// Both lists are emptied but not rebuilt here; initSaveCard refills unoutCardList from the
		// new hands.
		unoutCardList.removeAllElements();

		undoList.removeAllElements();

		bossSpring = 0;
		npcSpring = 0;
		downDouble = 0;
		maxCardStr = "";

		armUseNum1 = 0;
		armUseNum2 = 0;
		armUseNum3 = 0;
	}

	/**
	 * Integer percentage, truncated: getCent(240, 85) gives 20400 / 100 = 204. Multiplying before
	 * dividing keeps the precision that dividing first would lose.
	 */
	public static int getCent(int num, int cent) {
		return num * cent / 100;
	}

	/**
	 * Returns null, after logging, for any index outside playList.
	 */
	public static GamePlays getPlays(int index) {
		if ((index < 0) || (index >= playList.size())) {
			dy("出现严重问题!!!=========" + index);
			return null;
		}
		return (GamePlays) playList.elementAt(index);
	}

	/**
	 * Returns the first seat with the given mark, and treats a TYPE_MARK seat as a match when
	 * TYPE_BOSS is asked for. When nothing matches it logs every seat's mark and returns null; the
	 * AI methods use the result directly, so every role they ask for must be held by some seat
	 * before a computer turn runs.
	 */
	public static GamePlays getPlaysType(int mark) {
		for (int i = 0; i < playList.size(); i++) {
			GamePlays p = (GamePlays) playList.elementAt(i);
			if (mark == TYPE_BOSS) {
				if ((p.mark == TYPE_BOSS) || (p.mark == TYPE_MARK)) {
					return p;
				}
			} else if (p.mark == mark) {
				return p;
			}
		}
		dy("出现严重问题======================================" + mark);

		for (int i = 0; i < playList.size(); i++) {
			GamePlays p = (GamePlays) playList.elementAt(i);
			dy(i + "p.mark=" + p.mark);
		}
		return null;
	}

	/**
	 * Concatenates Card.getCardStr for each card id, in hand order.
	 */
	public String getCardStr() {
		String str = "";
		for (int i = 0; i < cardList.size(); i++) {
			Card c = (Card) cardList.elementAt(i);
			str = str + Card.getCardStr(c.id);
		}
		return str;
	}

	/**
	 * Builds unoutCardList from new Card objects made from each card in every hand. Sorting the
	 * shared list therefore leaves each hand's Vector in its own order.
	 */
	public static void initSaveCard() {
		unoutCardList.removeAllElements();
		for (int i = 0; i < playList.size(); i++) {
			GamePlays p = (GamePlays) playList.elementAt(i);
			for (int j = 0; j < p.cardList.size(); j++) {
				Card c = (Card) p.cardList.elementAt(j);
				unoutCardList.addElement(new Card(c));
			}
		}
		Card.cardOder(unoutCardList);
	}

	/**
	 * Rates a seat's grouped hand. v1 to v3 come from Card.getCardTypeNum for the CARD_T_A, AAAA
	 * and WW types, and v4 to v6 from Card.getCardTypePai for CARD_W2, CARD_W1 and CARD_2. For
	 * example, v1=2, v2+v3=2, v6=2 and v4+v5=1 gives 100, and the same with v1=3 gives 80. A v6 of
	 * 1 with no AAAA or WW group matches no rung and scores 0.
	 */
	public static int getCardGoodValue(GamePlays p) {
		int value = 0;
		int v1 = Card.getCardTypeNum(p.splitCard, Card.CARD_T_A);
		int v2 = Card.getCardTypeNum(p.splitCard, Card.CARD_T_AAAA);
		int v3 = Card.getCardTypeNum(p.splitCard, Card.CARD_T_WW);
		int v4 = Card.getCardTypePai(p.splitCard, Card.CARD_W2);
		int v5 = Card.getCardTypePai(p.splitCard, Card.CARD_W1);
		int v6 = Card.getCardTypePai(p.splitCard, Card.CARD_2);
		if ((v1 <= 5) && (v2 + v3 == 0) && (v6 == 0) && (v4 + v5 == 0)) {
			value = GOODVALUE_20;
		}
		if ((v1 <= 4) && (v2 + v3 == 0) && (v6 >= 2) && (v4 + v5 >= 1)) {
			value = GOODVALUE_60;
		}
		if ((v1 <= 3) && (v2 + v3 >= 1) && (v6 >= 2) && (v4 + v5 >= 1)) {
			value = GOODVALUE_80;
		}
		if ((v1 <= 2) && (v2 + v3 >= 2) && (v6 >= 2) && (v4 + v5 >= 1)) {
			value = GOODVALUE_100;
		}
		return value;
	}

	/**
	 * Indexes name by mark, so mark must be 0 to 4.
	 */
	public String getName() {
		return name[this.mark];
	}

	public static void drawBack(Graphics g) {
	}

	/**
	 * Draws in layers from back to front. First the deck while dealing, then each hand, the lead
	 * card beside the TYPE_MARK seat and the role animation on the boss seat. Then every played
	 * group and a warning animation for hands of two or fewer cards, and finally the cursor and
	 * the auto-play marker on top.
	 */
	public static void draw(Graphics g) {
		drawBack(g);
		if (Card.startCard) {
			Card.drawAllCard(g, Card.allCard, Win.gameWidth / 2 - 27,
					Win.gameHeight / 2, 1);
		}
		int i;
		for (i = 0; i < playList.size(); i++) {
			GamePlays p = (GamePlays) playList.elementAt(i);
			Card.drawCard(g, p, p.drawCardX, p.drawCardY);
			if (p.mark == TYPE_MARK) {
				Card.drawCard(g, Card.bossCard, p.drawOutCardX, p.drawOutCardY,
						Card.CARDFRONTID);
			}

			// typeAni is drawn at an offset chosen by seat id; a seat whose id is beyond 2 gets no
			// animation.
			if (((p.mark == TYPE_BOSS) || (p.mark == TYPE_MARK)) && (Card.typeAni != null)) {
				switch (p.id) {
				case 0:
					Card.typeAni.drawAnimation(g, p.drawCardX + 10,
							p.drawCardY - 10, 0, 0);
					break;
				case 1:
					Card.typeAni.drawAnimation(g, p.drawInfoX - 32,
							p.drawInfoY, 0, 0);
					break;
				case 2:
					Card.typeAni.drawAnimation(g, p.drawInfoX + 20,
							p.drawInfoY, 0, 0);
				}
			}
		}
		for (i = 0; i < playList.size(); i++) {
			GamePlays p = (GamePlays) playList.elementAt(i);
			if (p.outCard.size() != 0) {
				// ocw is the group's width, its card count times CARDOFFX, and the group is
				// centred on drawOutCardX. Seat 2's left edge is then kept at least 30 pixels from
				// the left and seat 1's right edge at least 30 from the right; seat 0 is not
				// clamped.
				int ocw = p.outCard.size() * Card.CARDOFFX;
				int ocx = p.drawOutCardX - ocw / 2;
				if ((p.id == 2) && (ocx < 30)) {
					ocx = 30;
				}
				if ((p.id == 1) && (ocx + ocw > Win.gameWidth - 30)) {
					ocx = Win.gameWidth - 30 - ocw;
				}
				Card.drawCard(g, p.outCard, ocx, p.drawOutCardY);
			}
			// The warning shows for any seat holding two or fewer cards once play has started. All
			// three cases use the same offset under the hand.
			if ((p.cardList.size() <= 2) && (Card.startGame)) {
				if (Card.alertAni != null) {
					switch (p.id) {
					case 0:
						Card.alertAni.drawAnimation(g, p.drawCardX, p.drawCardY
								+ 50, 0, 0);
						break;
					case 1:
						Card.alertAni.drawAnimation(g, p.drawCardX, p.drawCardY
								+ 50, 0, 0);
						break;
					case 2:
						Card.alertAni.drawAnimation(g, p.drawCardX, p.drawCardY
								+ 50, 0, 0);
					}
				}
			}
		}
		drawPoint(g);
		drawTG(g);
	}

	/**
	 * Draws the auto-play marker at the right edge, level with seat 0's hand.
	 */
	public static void drawTG(Graphics g) {
		if (autoPlay != AUTOPLAY_1) {
			return;
		}
		if (Card.gmAni != null) {
			GamePlays p = getPlays(0);
			if (p != null) {
				Card.gmAni.drawAnimation(g, Win.gameWidth - 10, p.drawCardY, 4,
						0);
			}
		}
	}

	/**
	 * Passes dw / 3 to Card.drawCard along with the horizontal draw type and the face id.
	 */
	public static void JPQdrawCardPPP5(Graphics g, int dx, int dy, int dw) {
		Card.drawCard(g, Card.downCard, dx, dy, Card.TYPE_DRAW_H, dw / 3,
				Card.CARDFRONTID);
	}

	/**
	 * Lays out unoutCardList in rows of 18 cards, 10 pixels apart, each row 15 pixels lower. Card
	 * 20 lands at x = dx + 20, y = dy + 15.
	 */
	public static void JPQdrawCardPPP4(Graphics g, int dx, int dy, int dw) {
		int offx = 10;

		for (int i = 0; i < unoutCardList.size(); i++) {
			Card oc = (Card) unoutCardList.elementAt(i);
			int offsetX = i * offx;
			int y = dy + i / 18 * 15;
			Card.drawCard(g, oc, i % 18 * offx + dx, y, Card.CARDFRONTID);
		}
	}

	/**
	 * Draws one seat's played groups in a row: 10 pixels per card plus a 3-pixel gap between
	 * groups, with every even-numbered group raised 4 pixels. A group of 3 followed by a group of
	 * 2 start at dx and dx + 33. A bad seat index draws nothing.
	 */
	public static void JPQdrawCardPPP(Graphics g, int pidx, int dx, int dy) {
		if ((playList == null) || (playList.size() == 0)
				|| (pidx < 0) || (pidx >= playList.size())) {
			return;
		}
		int offx = 10;
		int offx2 = 3;
		GamePlays p = (GamePlays) playList.elementAt(pidx);

		int minw = 0;
		for (int j = 0; j < p.outSplitCardSave.size(); j++) {
			SplitCard sc = (SplitCard) p.outSplitCardSave.elementAt(j);
			int x = dx + minw;
			int y = dy;

			if (j % 2 == 0) {
				y -= 4;
			}
			for (int m = 0; m < sc.card.size(); m++) {
				Card oc = (Card) sc.card.elementAt(m);
				Card.drawCard(g, oc, m * offx + x, y, Card.CARDFRONTID);
			}
			minw += sc.card.size() * offx + offx2;
		}
	}

	/**
	 * The cursor x is the centre of the card at selectCardPoint: cardPointX + index * cardOffxRole
	 * + half a step. Index 3 with a step of 20 gives cardPointX + 70.
	 */
	public static void drawPoint(Graphics g) {
		if ((!isDrawPoint) || (Card.cursor == null) || (!Card.startGame))
			return;
		int scx = cardPointX + selectCardPoint * Card.cardOffxRole
				+ Card.cardOffxRole / 2;
		int scy = cardPointY;
		Card.cursor.drawAnimation(g, scx, scy, 0, 0);
	}

	/**
	 * Recomputes the drag selection from scratch. Every reSelect flag is cleared, then x is
	 * sampled every 2 pixels from the smaller to the larger of the press x and the current x, and
	 * each card hit is flagged. The do-while samples at least once, so a tap without movement
	 * still flags the card under it.
	 */
	public static void selectCardPointPress(int x, int y) {
		GamePlays p = getPlays(0);
		for (int i = 0; i < p.cardList.size(); i++) {
			Card c = (Card) p.cardList.elementAt(i);
			c.reSelect = false;
		}

		int maxX = Win.getMax(pointX, x);
		int minX = Win.getMin(pointX, x);
		int len = Win.abs(maxX - minX);
		int lop = len / Card.cardOffxRole;
		// mark every card touched between the press point and the current point
		int tx = minX;
		do {
			// getCardDrawIdx returns -1 for a miss. Otherwise getOderID turns its position into
			// the cardList index, which in grouped mode differs from the draw position.
			int selectID = Card.getCardDrawIdx(p.cardList, tx, y, p);

			if (selectID != -1) {
				int idx = getOderID(p, selectID);

				Card c = (Card) p.cardList.elementAt(idx);
				c.reSelect = true;
			}

			tx += 2;
		} while (tx < maxX);
	}

	public static void selectCardKeyPress(int keyCode) {
	}

	/**
	 * Commits a drag: each flagged card flips its select flag and loses reSelect, so dragging
	 * across a selected card deselects it.
	 */
	public static void selectCardPointRelease() {
		GamePlays p = getPlays(0);
		boolean isok = false;
		for (int i = 0; i < p.cardList.size(); i++) {
			Card c = (Card) p.cardList.elementAt(i);
			if (c.reSelect) {
				c.reSelect = false;
				c.select = (!c.select);
				isok = true;
			}
		}
		if (isok) {
			if (waitTime != 0) {
				return;
			}
		}
	}

	/**
	 * Commits a key selection: each card whose cursor position lies between tmpPoint and
	 * selectCardPoint inclusive flips select. Pressing up at 2, moving to 5 and releasing flips
	 * positions 2 to 5.
	 */
	public static void selectCardKeyRelease() {
		GamePlays p = getPlays(0);
		int maxPoint = Win.getMax(tmpPoint, selectCardPoint);
		int minPoint = Win.getMin(tmpPoint, selectCardPoint);
		boolean isok = false;
		for (int i = 0; i < p.cardList.size(); i++) {
			if ((i < minPoint) || (i > maxPoint)) {
				continue;
			}
			int idx = getOderID(p, i);
			Card c = (Card) p.cardList.elementAt(idx);
			c.reSelect = false;
			c.select = (!c.select);
			isok = true;
		}
		if (isok) {
			if (waitTime != 0) {
				return;
			}
		}
	}

	/**
	 * Regroups the hand with Card.cardSplit; an empty hand keeps its old groups.
	 */
	public void resetSplitCard() {
		if (this.cardList.size() <= 0) {
			return;
		}
		this.splitCard = Card.cardSplit(this.cardList);
	}

	/**
	 * Returns true while isRunLogic is false, and the pointer handlers ignore input while it is
	 * true.
	 */
	public static boolean isSelectCard() {
		return !isRunLogic();
	}

	/**
	 * Stores the press point as the anchor for the drag sweeps that follow.
	 */
	public static void pointerPressed(int x, int y) {
		if (isSelectCard()) {
			return;
		}
		pointX = x;
		pointY = y;
		selectCardPointPress(x, y);
	}

	/**
	 * Each drag event rebuilds the whole range from the stored anchor to the new x.
	 */
	public static void pointerDragged(int x, int y) {
		if (isSelectCard()) {
			return;
		}
		selectCardPointPress(x, y);
	}

	/**
	 * Flips select on the cards gathered by the press and drag.
	 */
	public static void pointerReleased(int x, int y) {
		if (isSelectCard()) {
			return;
		}
		selectCardPointRelease();
	}

	public static void keyPressed(int keyCode) {
		keyStartPressed(keyCode);
	}

	/**
	 * Direction repeat stops whenever Win reports left or right, even outside a game. The up-key
	 * range is committed, and kUP cleared, only while isRunLogic holds and a game is running.
	 */
	public static void keyReleased(int keyCode) {
		if (Win.kLEFT) {
			kLEFT = false;
		}
		if (Win.kRIGHT) {
			kRIGHT = false;
		}
		if ((!isRunLogic()) || (!Card.startGame)) {
			return;
		}
		switch (keyCode) {
		case MCanvas.K_UP:
		case MCanvas.K_2:
			selectCardKeyRelease();
			kUP = false;
		}
	}

	/**
	 * Returns -1 when no card in cardList matches the card found at that position.
	 */
	public static int getOderID(GamePlays p, int selectCardPoint) {
		// in sorted-by-group mode the cursor index refers to the grouped list
		if (oderMode == ODERMODE_0) {
			return selectCardPoint;
		}
		Vector tv = SplitCard.getCardList(p.splitCard);

		Card pointCard = (Card) tv.elementAt(selectCardPoint);
		int tidx = -1;
		for (int i = 0; i < p.cardList.size(); i++) {
			Card c = (Card) p.cardList.elementAt(i);
			if ((pointCard.id != c.id) || (pointCard.type != c.type))
				continue;
			tidx = i;
			break;
		}
		return tidx;
	}

	/**
	 * Handles one key press for seat ROLE during a game. The cursor is wrapped before the card
	 * under it is looked up, and again after left or right moves it.
	 */
	public static void keyStartPressed(int keyCode) {
		if (!Card.startGame) {
			return;
		}
		GamePlays p = getPlays(ROLE);
		if (p == null) {
			return;
		}
		checlSelectOutIdx(p);
		Card pointCard = null;
		if (p.cardList.size() > 0) {
			// In mode 1 the looked-up card is replaced by the matching object in cardList, so flag
			// changes land on the hand itself. Modes other than 0 and 1 leave pointCard null, so
			// up and down then change no card.
			switch (oderMode) {
			case 0:
				pointCard = (Card) p.cardList.elementAt(selectCardPoint);
				break;
			case 1:
				Vector tv = SplitCard.getCardList(p.splitCard);

				pointCard = (Card) tv.elementAt(selectCardPoint);

				for (int i = 0; i < p.cardList.size(); i++) {
					Card c = (Card) p.cardList.elementAt(i);
					if ((pointCard.id != c.id) || (pointCard.type != c.type))
						continue;
					pointCard = c;
					break;
				}
			}
		}

		switch (keyCode) {
		// Up anchors a range selection at the cursor. runPointMove extends the range while the key
		// is held, and keyReleased commits it.
		case MCanvas.K_UP:
		case MCanvas.K_2:
			if (isRunLogic()) {
				kUP = true;
				if (pointCard != null) {
					pointCard.reSelect = true;
				}
				tmpPoint = selectCardPoint;
			}
			break;
		// Down unselects only the card under the cursor.
		case MCanvas.K_DOWN:
		case MCanvas.K_8:
			if (pointCard != null) {
				pointCard.select = false;
			}
			break;
		// When auto-play is on, OK switches it off and does nothing else. Otherwise it plays the
		// selected cards.
		case MCanvas.K_OK:
		case MCanvas.K_5:
			if (autoPlay != AUTOPLAY_0) {
				setAutoPlayCard(AUTOPLAY_0);
				return;
			}

			roleAttack(p, 0);
			break;
		case MCanvas.K_0:
			if (oderMode == ODERMODE_0)
				setOderMode(ODERMODE_1);
			else
				setOderMode(ODERMODE_0);
			break;
		case MCanvas.K_1:
			helpKey(p);
			break;
		case MCanvas.K_3:
			backCardKey(p);
			break;
		case MCanvas.K_9:
			if (autoPlay == AUTOPLAY_0)
				setAutoPlayCard(AUTOPLAY_1);
			else {
				setAutoPlayCard(AUTOPLAY_0);
			}
			break;

		case MCanvas.K_7:
			Win.script_loadScript("/caratejpq.ms");
		}

		// Left and right read Win's key state rather than keyCode. They also arm kLEFT and kRIGHT
		// for auto-repeat, and resetting selectMoveSpeed makes the repeat wait again.
		if (Win.kLEFT) {
			selectCardPoint -= 1;
			kLEFT = true;
			isDrawPoint = true;
		}
		if (Win.kRIGHT) {
			selectCardPoint += 1;
			kRIGHT = true;
			isDrawPoint = true;
		}

		selectMoveSpeed = 0;
		checlSelectOutIdx(p);
	}

	/**
	 * With any card selected, it clears the selection and restarts the hint cycle. With nothing
	 * selected, it passes through roleAttack type 1.
	 */
	public static void backCardKey(GamePlays p) {
		int snum = 0;
		for (int i = 0; i < p.cardList.size(); i++) {
			Card c = (Card) p.cardList.elementAt(i);
			if (c.select) {
				snum++;
			}
		}
		if (snum > 0) {
			backSelectAllCard(getPlays(0));
			resetHelpData();
		} else {
			roleAttack(p, 1);
		}
	}

	/**
	 * Selects the cards of the next hint. Repeated presses give different hints because helpCard
	 * advances its counters on each call.
	 */
	public static void helpKey(GamePlays p) {
		SplitCard sc = helpCard(p, outCardList);
		if (sc != null)
			selectHelpCard(p, sc);
	}

	/**
	 * True only when Win.ins.sayList, Win.vScript, Menu.menuCmdList and Info.infoList are all
	 * empty and Win.state is 2. It gates pointer input, the key-release commit and the countdown
	 * in run.
	 */
	public static boolean isRunLogic() {
		return (Win.ins.sayList.size() == 0) && (Win.vScript.size() == 0)
				&& (Win.state == 2) && (Menu.menuCmdList.size() == 0)
				&& (Info.infoList.size() == 0);
	}

	public static void setOderMode(int mode) {
		oderMode = mode;
	}

	/**
	 * Makes the next hint start again from the first candidate.
	 */
	public static void resetHelpData() {
		helpCount = 0;
		helpCountEnd = false;

		helpCount2 = 0;
		helpCountEnd2 = false;
	}

	/**
	 * Below 0 the cursor goes to the last card, and past the end it goes to 0. With an empty hand
	 * a negative cursor ends at -1.
	 */
	public static void checlSelectOutIdx(GamePlays p) {
		if (selectCardPoint < 0) {
			selectCardPoint = p.cardList.size() - 1;
		}
		if (selectCardPoint >= p.cardList.size()) {
			selectCardPoint = 0;
		}
	}

	public static void backSelectAllCard(GamePlays p) {
		for (int i = 0; i < p.cardList.size(); i++) {
			Card c = (Card) p.cardList.elementAt(i);
			c.reSelect = false;
			c.select = false;
		}
	}

	/**
	 * Finds a group that beats outCardList. It tries the hand's own groups first, then regroups
	 * copies of the hand with Card.getSplitCard for the table's type and then for type 12. A
	 * regrouped result gets oderID -1, so removeSplitCard will not drop a group by index for it.
	 */
	public static SplitCard helpCard2(GamePlays p, Vector outCardList) {
		SplitCard schelp = null;

		if (p == null) {
			return null;
		}

		schelp = getHelpSplitCard(p.splitCard, outCardList);
		if (schelp != null) {
			return schelp;
		}
		Vector tmpCard = new Vector();
		int i;
		for (i = 0; i < p.cardList.size(); i++) {
			Card c = (Card) p.cardList.elementAt(i);
			Card tc = new Card(c);
			tmpCard.addElement(tc);
		}
		Vector splitCard = new Vector();

		int outCardType = Card.checkCard(outCardList);
		int[] tmpType = { outCardType, 12 };
		for (i = 0; i < tmpType.length; i++) {
			splitCard = Card.getSplitCard(tmpType[i], tmpCard, splitCard);
			schelp = getHelpSplitCard(splitCard, outCardList);
			if (schelp != null) {
				break;
			}
		}
		if (schelp != null) {
			schelp.oderID = -1;
			dy("拆牌可跟!");
			return schelp;
		}
		dy("拆牌也跟不了!");
		return schelp;
	}

	/**
	 * Produces the next hint for seat p. While helpCountEnd is false it uses intact groups:
	 * npcAttack1's lead when the seat leads freely, otherwise the next beating group from
	 * getHelpSplitCard. Once those run out it regroups copies of the hand by the table's type and
	 * then types 12 and 13, and cycles through those candidates with helpCount2. When that cycle
	 * wraps, helpCountEnd is cleared so the following hint starts from intact groups again.
	 */
	public static SplitCard helpCard(GamePlays p, Vector outCardList) {
		SplitCard schelp = null;

		if (p == null) {
			return null;
		}

		// tv holds the intact groups that beat the table. Once helpCount has reached its size, the
		// intact cycle is over.
		Vector tv = getHelpSplitCardOK(p.splitCard, outCardList);
		if (helpCount >= tv.size()) {
			helpCount = 0;
			helpCountEnd = true;

			helpCountEnd2 = false;
		}
		if (!helpCountEnd) {
			if ((outCardList.size() == 0) || (outCardID == p.id))
				schelp = npcAttack1(p);
			else {
				schelp = getHelpSplitCard(p.splitCard, outCardList);
			}
		}
		// no intact group left to suggest: try breaking up the hand
		if ((helpCountEnd) && (schelp == null)) {
			Vector tmpCard = new Vector();
			int i;
			for (i = 0; i < p.cardList.size(); i++) {
				Card c = (Card) p.cardList.elementAt(i);
				Card tc = new Card(c);
				tmpCard.addElement(tc);
			}
			Vector splitCard = new Vector();

			int outCardType = Card.checkCard(outCardList);
			int[] tmpType = new int[3];
			tmpType[0] = outCardType;
			tmpType[1] = 12;
			tmpType[2] = 13;
			for (i = 0; i < tmpType.length; i++) {
				splitCard = Card.getSplitCard(tmpType[i], tmpCard, splitCard);

				Vector tv2 = getHelpSplitCardOK(splitCard, outCardList);
				if ((tv2 == null) || (tv == null)) {
					continue;
				}
				int m;
				// Drops each regrouped candidate whose power equals that of an intact candidate,
				// removing one entry from tv for each one, so equal powers cancel one for one.
				for (m = 0; m < tv2.size(); m++) {
					SplitCard scm = (SplitCard) tv2.elementAt(m);
					for (int n = 0; n < tv.size(); n++) {
						SplitCard scn = (SplitCard) tv.elementAt(n);
						if (scn.power != scm.power)
							continue;
						tv2.removeElementAt(m);
						splitCard.removeElement(scm);
						tv.removeElementAt(n);
						m--;
						if (n > 0)
							n--;

						break;
					}
				}
				// When the type being tried is 1, only the first candidate for each card id is
				// kept, so equal cards taken from different groups give a single hint.
				if (tmpType[i] == 1) {
					Vector tvaa = new Vector();
					for (m = 0; m < tv2.size(); m++) {
						SplitCard scm = (SplitCard) tv2.elementAt(m);
						Card caa = (Card) scm.card.elementAt(0);
						boolean isadd = true;
						for (int nn = 0; nn < tvaa.size(); nn++) {
							SplitCard scm2 = (SplitCard) tvaa.elementAt(nn);
							if (((Card) scm2.card.elementAt(0)).id != caa.id)
								continue;
							isadd = false;
							break;
						}
						if (isadd)
							tvaa.addElement(scm);
					}
					splitCard = tvaa;
				}
				// For type 6, a candidate longer than the table whose first card id exceeds the
				// table's first is cut to the table's length. Counting back from its last card, it
				// finds the first card whose id is above the table's last card and takes that many
				// cards ending there. Candidate ids 5..10 against a table of 4..8 give 6..10. A
				// candidate with no such card is left empty.
				if (tmpType[i] == 6) {
					for (m = 0; m < splitCard.size(); m++) {
						SplitCard sc = (SplitCard) splitCard.elementAt(m);

						Card c1p = (Card) sc.card.elementAt(0);
						Card c2p = (Card) outCardList.elementAt(0);
						if ((sc.card.size() > outCardList.size())
								&& (c1p.id > c2p.id)) {
							int startCopyID = -1;

							Vector tvc = new Vector();
							Card c1 = (Card) outCardList.elementAt(outCardList
									.size() - 1);

							for (int nn = 0; nn < sc.card.size(); nn++) {
								if (((Card) sc.card.elementAt(sc.card.size()
										- 1 - nn)).id > c1.id) {
									startCopyID = nn;
									break;
								}
							}
							if (startCopyID != -1) {
								for (int n = 0; n < outCardList.size(); n++) {
									Card c2 = (Card) sc.card
											.elementAt(sc.card.size() - 1
													- startCopyID - n);
									tvc.insertElementAt(c2, 0);
								}
							}
							sc.card = tvc;
						}
					}
				}
				// The same trimming for type 7, but any candidate longer than the table qualifies,
				// whatever its first card.
				if (tmpType[i] == 7) {
					for (m = 0; m < splitCard.size(); m++) {
						SplitCard sc = (SplitCard) splitCard.elementAt(m);

						if (sc.card.size() <= outCardList.size())
							continue;
						int startCopyID = -1;

						Vector tvc = new Vector();
						Card c1 = (Card) outCardList.elementAt(outCardList
								.size() - 1);

						for (int nn = 0; nn < sc.card.size(); nn++) {
							if (((Card) sc.card.elementAt(sc.card.size() - 1
									- nn)).id > c1.id) {
								startCopyID = nn;
								break;
							}
						}
						if (startCopyID != -1) {
							for (int n = 0; n < outCardList.size(); n++) {
								Card c2 = (Card) sc.card.elementAt(sc.card
										.size()
										- 1 - startCopyID - n);
								tvc.insertElementAt(c2, 0);
							}
						}
						sc.card = tvc;
					}
				}

				// getHelpSplitCard2 picks from the regrouped candidates. When helpCount2 reaches
				// their count it wraps to 0 and helpCountEnd is cleared.
				if (splitCard.size() > 0) {
					schelp = getHelpSplitCard2(splitCard, outCardList);
					if (helpCount2 >= splitCard.size()) {
						helpCount2 = 0;
						helpCountEnd = false;
					}
				}

				if (schelp != null) {
					break;
				}
			}
			if (schelp != null) {
				schelp.oderID = -1;
				dy("拆牌可跟!");
				return schelp;
			}
			dy("拆牌也跟不了!");
			return schelp;
		}

		return schelp;
	}

	/**
	 * Simpler hint search without the two phases: intact groups first, then regrouped copies for
	 * the table's type and type 12, with the cycle counted by helpCountOld.
	 */
	public static SplitCard helpCardOld(GamePlays p, Vector outCardList) {
		SplitCard schelp = null;
		if (p == null) {
			return null;
		}

		if ((outCardList.size() == 0) || (outCardID == p.id))
			schelp = npcAttack1(p);
		else {
			schelp = getHelpSplitCardOld(p.splitCard, outCardList);
		}
		if (schelp == null) {
			Vector tmpCard = new Vector();
			int i;
			for (i = 0; i < p.cardList.size(); i++) {
				Card c = (Card) p.cardList.elementAt(i);
				Card tc = new Card(c);
				tmpCard.addElement(tc);
			}
			Vector splitCard = new Vector();

			int outCardType = Card.checkCard(outCardList);
			int[] tmpType = { outCardType, 12 };
			for (i = 0; i < tmpType.length; i++) {
				splitCard = Card.getSplitCard(tmpType[i], tmpCard, splitCard);
				schelp = getHelpSplitCardOld(splitCard, outCardList);
				if (schelp != null) {
					break;
				}
			}
			if (schelp != null) {
				schelp.oderID = -1;
				dy("拆牌可跟!");
				return schelp;
			}
			dy("拆牌也跟不了!");
			return schelp;
		}

		return schelp;
	}

	public static SplitCard getHelpSplitCardOld(Vector splitCard,
			Vector outCardList) {
		SplitCard schelp = null;
		int max = 999;
		int idx = -1;
		Vector tv = new Vector();
		int i;
		for (i = 0; i < splitCard.size(); i++) {
			SplitCard sc = (SplitCard) splitCard.elementAt(i);
			if (Card.checkCardOut(sc.card, outCardList)) {
				tv.addElement(sc);
			}
		}

		if (helpCountOld >= tv.size()) {
			helpCountOld = 0;
		}

		int f_count = tv.size() - helpCountOld;
		for (i = 0; i < f_count; i++) {
			SplitCard sc = (SplitCard) tv.elementAt(i);
			if (sc.power < max) {
				tv.addElement(sc);
				max = sc.power;
				idx = i;
			}
		}
		helpCountOld += 1;
		if (idx != -1) {
			schelp = (SplitCard) tv.elementAt(idx);
		}
		return schelp;
	}

	/**
	 * Collects the groups that beat the table, then takes the lowest power among the first
	 * tv.size() - helpCount of them, the earliest one on ties. With candidate powers 5, 9, 3,
	 * successive calls return 3, then 5 (only 5 and 9 are searched), then 5 (only 5), and the
	 * fourth call wraps and returns 3.
	 */
	public static SplitCard getHelpSplitCard(Vector splitCard,
			Vector outCardList) {
		SplitCard schelp = null;
		int max = 999;
		int idx = -1;
		Vector tv = new Vector();
		int i;
		for (i = 0; i < splitCard.size(); i++) {
			SplitCard sc = (SplitCard) splitCard.elementAt(i);
			if (Card.checkCardOut(sc.card, outCardList)) {
				tv.addElement(sc);
			}
		}

		// With no beating group at all, this sets helpCountEnd on the first call.
		if (helpCount >= tv.size()) {
			helpCount = 0;
			helpCountEnd = true;

			helpCountEnd2 = false;
		}

		// each repeated hint searches fewer candidates, so successive hints differ
		int f_count = tv.size() - helpCount;
		for (i = 0; i < f_count; i++) {
			SplitCard sc = (SplitCard) tv.elementAt(i);
			if (sc.power < max) {
				tv.addElement(sc);
				max = sc.power;
				idx = i;
			}
		}
		helpCount += 1;
		if (idx != -1) {
			schelp = (SplitCard) tv.elementAt(idx);
		}
		return schelp;
	}

	/**
	 * Keeps the groups that beat outCardList, in their original order. The result is never null,
	 * but it may be empty.
	 */
	public static Vector getHelpSplitCardOK(Vector splitCard, Vector outCardList) {
		Vector tv = new Vector();
		for (int i = 0; i < splitCard.size(); i++) {
			SplitCard sc = (SplitCard) splitCard.elementAt(i);
			if (!Card.checkCardOut(sc.card, outCardList))
				continue;
			tv.addElement(sc);
		}
		return tv;
	}

	/**
	 * Same lowest-power pick over a shrinking prefix as getHelpSplitCard, but counted by
	 * helpCount2 and without its own wrap. Once helpCount2 exceeds the candidate count the prefix
	 * is empty and the result is null.
	 */
	public static SplitCard getHelpSplitCard2(Vector splitCard,
			Vector outCardList) {
		SplitCard schelp = null;
		int max = 999;
		int idx = -1;
		Vector tv = new Vector();
		int i;
		for (i = 0; i < splitCard.size(); i++) {
			SplitCard sc = (SplitCard) splitCard.elementAt(i);
			if (Card.checkCardOut(sc.card, outCardList)) {
				tv.addElement(sc);
			}
		}

		int f_count = tv.size() - helpCount2;
		for (i = 0; i < f_count; i++) {
			SplitCard sc = (SplitCard) tv.elementAt(i);
			if (sc.power < max) {
				tv.addElement(sc);
				max = sc.power;
				idx = i;
			}
		}
		helpCount2 += 1;
		if (idx != -1) {
			schelp = (SplitCard) tv.elementAt(idx);
		}
		return schelp;
	}

	/**
	 * Clears the selection, then selects every hand card that matches a hint card by id and type.
	 * If several hand cards share an id and type, all of them are selected.
	 */
	public static void selectHelpCard(GamePlays p, SplitCard schelp) {
		if (schelp != null) {
			backSelectAllCard(p);
			for (int i = 0; i < schelp.card.size(); i++) {
				Card c1 = (Card) schelp.card.elementAt(i);
				for (int j = 0; j < p.cardList.size(); j++) {
					Card c2 = (Card) p.cardList.elementAt(j);
					if ((c1.id != c2.id) || (c1.type != c2.type))
						continue;
					c2.select = true;
				}
			}

			dy("已提示有效牌型!");
		} else {
			dy("无牌可管!");
		}
	}

	/**
	 * Counts groups, not cards. The AI compares this against small thresholds such as 1, 2 or 3.
	 */
	public int getOutNum() {
		return this.splitCard.size();
	}

	/**
	 * Drops the played group at its recorded index unless oderID is -1. It then removes every hand
	 * card that matches a card in outCard by id and type, so outCard must already hold the played
	 * cards. The i-- keeps the scan on the card that moved into the removed slot.
	 */
	public void removeSplitCard(SplitCard sc) {
		if (sc.oderID != -1) {
			this.splitCard.removeElementAt(sc.oderID);
		}
		for (int i = 0; i < this.cardList.size(); i++) {
			Card tc = (Card) this.cardList.elementAt(i);
			if (checkCardIsDel(tc, this.outCard))
				this.cardList.removeElementAt(i--);
		}
	}

	/**
	 * Chooses a free lead. It takes the first atkOder type the hand holds as a group; a CARD_2
	 * group while more than two groups remain stops that search instead. Failing that it takes the
	 * lowest-power group that is not AAAA, AAAABB or WW, and only then an atkOder2 type. The
	 * chosen index is stored in oderID.
	 */
	public static SplitCard npcAttack1(GamePlays p) {
		int atkID = -1;
		for (int i = 0; i < atkOder.length; i++) {
			int tid = SplitCard.getSplitCardType(p.splitCard, atkOder[i]);
			if (tid == -1)
				continue;
			SplitCard sc = (SplitCard) p.splitCard.elementAt(tid);
			boolean isak = true;
			if ((sc.power == Card.CARD_2) && (p.splitCard.size() > 2)) {
				isak = false;
			}
			if (!isak)
				break;
			atkID = tid;
			break;
		}

		// minid starts at 999 so any real power is lower; on ties the earliest group is kept.
		if (atkID == -1) {
			int minid = 999;
			for (int i = 0; i < p.splitCard.size(); i++) {
				SplitCard sc = (SplitCard) p.splitCard.elementAt(i);
				if ((sc.power < minid) && (sc.type != Card.CARD_T_AAAA) && (sc.type != Card.CARD_T_AAAABB)
						&& (sc.type != Card.CARD_T_WW)) {
					minid = sc.power;
					atkID = i;
				}
			}
		}

		if (atkID == -1) {
			for (int i = 0; i < atkOder2.length; i++) {
				int tid = SplitCard.getSplitCardType(p.splitCard, atkOder2[i]);
				if (tid == -1)
					continue;
				atkID = tid;
				break;
			}
		}
		SplitCard card;
		if (atkID != -1) {
			card = (SplitCard) p.splitCard.elementAt(atkID);
			card.oderID = atkID;
		} else {
			card = null;
		}

		return card;
	}

	/**
	 * Overrides the normal lead for a non-boss seat and returns null when no rule applies; later
	 * rules overwrite earlier ones. When the TYPE_NPC_U seat holds one card, a type-1 group whose
	 * first card id is below that card is chosen. Failing that, a type-2 group whose first card is
	 * below it is split: its first card moves into a new CARD_T_A group appended to splitCard, and
	 * the rest, retyped CARD_T_A, is chosen.
	 */
	public static SplitCard npcAttack5(GamePlays p) {
		GamePlays playUp = getPlaysType(TYPE_NPC_U);

		getPlaysType(TYPE_NPC_D);
		GamePlays playBoss = getPlaysType(TYPE_BOSS);

		SplitCard sctmp = null;

		if (playUp.cardList.size() == 1) {
			int idx = SplitCard.getSplitCardType(p.splitCard, 1);
			if (idx != -1) {
				SplitCard sc2 = (SplitCard) p.splitCard.elementAt(idx);
				Card c1 = (Card) sc2.card.elementAt(0);
				Card c2 = (Card) playUp.cardList.elementAt(0);

				if (c1.id < c2.id) {
					sctmp = sc2;
				}
			}

			if (sctmp == null) {
				idx = SplitCard.getSplitCardType(p.splitCard, 2);
				if (idx != -1) {
					SplitCard sc2 = (SplitCard) p.splitCard.elementAt(idx);
					Card c1 = (Card) sc2.card.elementAt(0);
					Card c2 = (Card) playUp.cardList.elementAt(0);
					if (c1.id < c2.id) {
						Vector tv = new Vector();
						tv.addElement(c1);
						SplitCard sc3 = new SplitCard(Card.CARD_T_A, tv);
						sc2.card.removeElementAt(0);
						sc2.type = Card.CARD_T_A;
						p.splitCard.addElement(sc3);
						sctmp = sc2;
					}
				}
			}

		}

		// When the boss holds one card, or two cards in two groups, the first type-2 group
		// replaces any earlier choice.
		if (playBoss.cardList.size() == 1) {
			int idx = SplitCard.getSplitCardType(p.splitCard, 2);
			if (idx != -1) {
				SplitCard sc2 = (SplitCard) p.splitCard.elementAt(idx);
				sctmp = sc2;
			}
		}

		if ((playBoss.getOutNum() == 2) && (playBoss.cardList.size() == 2)) {
			int idx = SplitCard.getSplitCardType(p.splitCard, 2);
			if (idx != -1) {
				SplitCard sc2 = (SplitCard) p.splitCard.elementAt(idx);
				sctmp = sc2;
			}
		}
		return sctmp;
	}

	/**
	 * With the boss on one card, it picks the first type-2 group. When the boss's only group is a
	 * CARD_T_AA pair and tmpsc is a lower pair, it splits a type-2 group the way npcAttack5 does.
	 * This also requires Card.checkCardIsAtk(p, boss hand) to give null or a group of lower power
	 * than that pair.
	 */
	public static SplitCard npcAttack6(GamePlays p, SplitCard tmpsc) {
		getPlaysType(TYPE_NPC_U);

		getPlaysType(TYPE_NPC_D);
		GamePlays playBoss = getPlaysType(TYPE_BOSS);

		SplitCard sctmp = null;

		if (playBoss.cardList.size() == 1) {
			int idx = SplitCard.getSplitCardType(p.splitCard, 2);
			if (idx != -1) {
				SplitCard sc2 = (SplitCard) p.splitCard.elementAt(idx);
				sctmp = sc2;
			}
		}

		if (playBoss.splitCard.size() == 1) {
			SplitCard sc1 = (SplitCard) playBoss.splitCard.elementAt(0);
			if (sc1.type == Card.CARD_T_AA) {
				SplitCard sctest = Card.checkCardIsAtk(p, playBoss.cardList);
				if (((sctest == null) || ((sctest != null) && (sctest.power < sc1.power)))
						&& (tmpsc.type == Card.CARD_T_AA) && (tmpsc.power < sc1.power)) {
					int idx = SplitCard.getSplitCardType(p.splitCard, 2);
					if (idx != -1) {
						SplitCard scaa = (SplitCard) p.splitCard.elementAt(idx);
						Vector tv = new Vector();
						Card caa = (Card) scaa.card.elementAt(0);
						tv.addElement(caa);
						SplitCard sc3 = new SplitCard(Card.CARD_T_A, tv);
						scaa.card.removeElementAt(0);
						scaa.type = Card.CARD_T_A;
						p.splitCard.addElement(sc3);
						sctmp = scaa;
					}
				}
			}
		}
		return sctmp;
	}

	/**
	 * Same order as npcAttack1, used by npcAttack when its isMode test is false.
	 */
	public static SplitCard npcAttack4(GamePlays p) {
		int atkID = -1;
		for (int i = 0; i < atkOder.length; i++) {
			int tid = SplitCard.getSplitCardType(p.splitCard, atkOder[i]);
			if (tid == -1)
				continue;
			SplitCard sc = (SplitCard) p.splitCard.elementAt(tid);
			boolean isak = true;
			if ((sc.power == Card.CARD_2) && (p.splitCard.size() > 2)) {
				isak = false;
			}
			if (!isak)
				break;
			atkID = tid;
			break;
		}

		// Unlike npcAttack1, minid starts at 0 and the comparison is >, so this picks the
		// highest-power ordinary group, the earliest one on ties.
		if (atkID == -1) {
			int minid = 0;
			for (int i = 0; i < p.splitCard.size(); i++) {
				SplitCard sc = (SplitCard) p.splitCard.elementAt(i);
				if ((sc.power > minid) && (sc.type != Card.CARD_T_AAAA) && (sc.type != Card.CARD_T_AAAABB)
						&& (sc.type != Card.CARD_T_WW)) {
					minid = sc.power;
					atkID = i;
				}
			}
		}

		if (atkID == -1) {
			for (int i = 0; i < atkOder2.length; i++) {
				int tid = SplitCard.getSplitCardType(p.splitCard, atkOder2[i]);
				if (tid == -1)
					continue;
				atkID = tid;
				break;
			}
		}
		SplitCard card;
		if (atkID != -1) {
			card = (SplitCard) p.splitCard.elementAt(atkID);
			card.oderID = atkID;
		} else {
			card = null;
		}

		return card;
	}

	/**
	 * Chooses an answer to the group on the table according to attackMode. npcAttackMax takes the
	 * first beating group in splitCard order and npcAttackMin the last. A chain of vetoes may then
	 * turn the choice into null, which is a pass, or return null at once. Fallbacks through
	 * Card.checkCardIsAtk or unCardC2 may pick any beating group, and those results get oderID -1.
	 */
	public static SplitCard npcAttack2(GamePlays p) {
		GamePlays playUp = getPlaysType(TYPE_NPC_U);
		GamePlays playDown = getPlaysType(TYPE_NPC_D);
		GamePlays playBoss = getPlaysType(TYPE_BOSS);

		GamePlays outPlay = getPlays(outCardID);

		SplitCard sctmp = null;
		switch (p.attackMode) {
		case ATTACK_BOSS:
			// The boss takes npcAttackMax when either opponent has one group left, and
			// npcAttackMin otherwise.
			if ((playUp.getOutNum() <= 1) || (playDown.getOutNum() <= 1)) {
				sctmp = npcAttackMax(p);
			} else {
				sctmp = npcAttackMin(p);
			}

			break;
		// Both non-max branches call npcAttackMin. While the boss has more than one group,
		// npcAttack3 may then drop the answer.
		case ATTACK_NPC_DOWN:
			dy("下家的想法:");
			if (playBoss.getOutNum() == 1) {
				dy("不放地主跑,只出大牌");
				sctmp = npcAttackMax(p);
			} else if (playUp.getOutNum() <= 2) {
				dy("同伴只剩一张,只出小牌");
				sctmp = npcAttackMin(p);
			} else {
				dy("出最小的牌");
				sctmp = npcAttackMin(p);
			}

			if (playBoss.getOutNum() > 1) {
				sctmp = npcAttack3(sctmp, outPlay);
			}
			break;
		case ATTACK_NPC_UP:
			dy("上家的想法:");
			boolean isMax = false;

			// With the boss at two groups or fewer, isMax is set when the boss played the table
			// group. For another seat's group, it is set when the boss has fewer than 4 cards
			// including a CARD_2 and playDown holds no W1 or W2. When checkCardIsAtk finds the
			// boss can beat the table, it is also set when this seat has two groups or fewer, or
			// when the boss holds one card that checkCardIsAtk3 finds playDown cannot beat.
			if (playBoss.getOutNum() <= 2) {
				if (outPlay.mark == TYPE_BOSS) {
					isMax = true;
				} else {
					SplitCard sctb = Card.checkCardIsAtk(playBoss, outCardList);
					if (sctb == null) {
						if (playBoss.cardList.size() < 4) {
							int s1 = Card.getCardTypePaiC(playBoss.cardList, Card.CARD_2);
							int s2 = Card.getCardTypePaiC(playDown.cardList, Card.CARD_W2);
							int s3 = Card.getCardTypePaiC(playDown.cardList, Card.CARD_W1);
							int s4 = s2 + s3;
							if ((s4 == 0) && (s1 > 0)) {
								isMax = true;
							}
						}
					} else {
						if (p.getOutNum() <= 2) {
							isMax = true;
						}

						if ((playBoss.cardList.size() == 1)
								&& (Card.checkCardIsAtk3(playDown,
										playBoss.cardList) == null)) {
							dy("同伴管不了地主");
							isMax = true;
						}

						if (playBoss.cardList.size() < 4) {
							int s1 = Card.getCardTypePaiC(playBoss.cardList, Card.CARD_2);
							int s2 = Card
									.getCardTypePaiC(playDown.cardList, Card.CARD_W2);
							int s3 = Card
									.getCardTypePaiC(playDown.cardList, Card.CARD_W1);
							int s4 = s2 + s3;
							if ((s4 == 0) && (s1 > 0)) {
								isMax = true;
							}

						}

					}

				}

			}

			if ((playBoss.getOutNum() <= 2) && (outPlay.mark == TYPE_BOSS)) {
				isMax = true;
			}

			// A seat with two groups or fewer that holds a CARD_2 also answers with its strongest
			// group, provided neither the boss nor playDown holds W1 or W2.
			if (p.getOutNum() <= 2) {
				int sb1 = Card.getCardTypePaiC(playBoss.cardList, Card.CARD_W2);
				int sb2 = Card.getCardTypePaiC(playBoss.cardList, Card.CARD_W1);

				int sd1 = Card.getCardTypePaiC(playDown.cardList, Card.CARD_W2);
				int sd2 = Card.getCardTypePaiC(playDown.cardList, Card.CARD_W1);
				int s2 = Card.getCardTypePaiC(p.cardList, Card.CARD_2);
				int s4 = sb1 + sb2 + sd1 + sd2;

				if ((s4 == 0) && (s2 > 0)) {
					isMax = true;
				}
			}

			if (isMax) {
				dy("BOSS只剩一组,只出大牌");
				sctmp = npcAttackMax(p);
			} else {
				sctmp = npcAttackMin(p);

				if (p.getOutNum() > 1) {
					sctmp = npcAttack3(sctmp, outPlay);
				}
			}

			if (sctmp != null) {
				sctmp = npcAttack7(sctmp, p);
			}

		}

		// Vetoes for the boss. Every check reads sctmp only after the earlier checks left it
		// non-null.
		if ((p.attackMode != ATTACK_NPC_DOWN) && (p.attackMode != ATTACK_NPC_UP)) {
			if (p.attackMode == ATTACK_BOSS) {

				if (sctmp != null) {
					// An AAAA or WW answer is withheld while every seat has three or more groups
					// and this is not the boss's last group. Returning at once here also skips the
					// fallback below.
					if (((sctmp.type == Card.CARD_T_AAAA) || (sctmp.type == Card.CARD_T_WW))
							&& (p.getOutNum() != 1) && (playUp.getOutNum() >= 3)
							&& (playDown.getOutNum() >= 3)
							&& (p.getOutNum() >= 3)) {
						return null;
					}
					int a1num = SplitCard.getSplitCardTypeNum2(p.splitCard, 1);
					int a2num = SplitCard.getSplitCardTypeNum2(playUp.splitCard,
							1);
					int a3num = SplitCard.getSplitCardTypeNum2(
							playDown.splitCard, 1);
					Card cc = (Card) sctmp.card.elementAt(0);
					// A group starting with card id 16 or 17 is withheld while all three seats
					// keep more than two type-1 groups.
					if (((cc.id == 16) || (cc.id == 17)) && (a1num > 2)
							&& (a2num > 2) && (a3num > 2)) {
						sctmp = null;
					}
					// A CARD_2 pair is withheld while every seat has more than one type-2 group. A
					// CARD_2 triple, with or without attachments, is withheld while all have three
					// or more groups.
					if ((sctmp != null) && (sctmp.type == Card.CARD_T_AA)
							&& (sctmp.power == Card.CARD_2)) {
						int aa1num = SplitCard.getSplitCardTypeNum2(
								p.splitCard, 2);
						int aa2num = SplitCard.getSplitCardTypeNum2(
								playUp.splitCard, 2);
						int aa3num = SplitCard.getSplitCardTypeNum2(
								playDown.splitCard, 2);
						if ((aa1num > 1) && (aa2num > 1) && (aa3num > 1)) {
							sctmp = null;
						}
					}
					if ((sctmp != null)
							&& ((sctmp.type == Card.CARD_T_AAA) || (sctmp.type == Card.CARD_T_AAAB) || (sctmp.type == Card.CARD_T_AAABB))
							&& (sctmp.power == Card.CARD_2) && (p.getOutNum() >= 3)
							&& (playUp.getOutNum() >= 3)
							&& (playDown.getOutNum() >= 3)) {
						sctmp = null;
					}
				}
				// When an opponent is close to going out, it falls back to any combination that
				// beats the table, chosen by Card.checkCardIsAtk.
				if ((sctmp == null)
						&& ((playUp.getOutNum() <= 3) || (playDown.getOutNum() <= 3))) {
					sctmp = Card.checkCardIsAtk(p, outCardList);

					// The fallback's result passes the same vetoes, except that the triple veto
					// here needs more than three groups rather than at least three.
					if (sctmp != null) {
						if (((sctmp.type == Card.CARD_T_AAAA) || (sctmp.type == Card.CARD_T_WW))
								&& (playUp.getOutNum() >= 3)
								&& (playDown.getOutNum() >= 3)
								&& (p.getOutNum() >= 3)) {
							return null;
						}
						int a1num = SplitCard.getSplitCardTypeNum2(
								p.splitCard, 1);
						int a2num = SplitCard.getSplitCardTypeNum2(
								playUp.splitCard, 1);
						int a3num = SplitCard.getSplitCardTypeNum2(
								playDown.splitCard, 1);
						Card cc = (Card) sctmp.card.elementAt(0);
						if (((cc.id == 16) || (cc.id == 17)) && (a1num > 2)
								&& (a2num > 2) && (a3num > 2)) {
							sctmp = null;
						}

						if ((sctmp != null) && (sctmp.type == Card.CARD_T_AA)
								&& (sctmp.power == Card.CARD_2)) {
							int aa1num = SplitCard.getSplitCardTypeNum2(
									p.splitCard, 2);
							int aa2num = SplitCard.getSplitCardTypeNum2(
									playUp.splitCard, 2);
							int aa3num = SplitCard.getSplitCardTypeNum2(
									playDown.splitCard, 2);
							if ((aa1num > 1) && (aa2num > 1) && (aa3num > 1)) {
								sctmp = null;
							}
						}

						if ((sctmp != null)
								&& ((sctmp.type == Card.CARD_T_AAA) || (sctmp.type == Card.CARD_T_AAAB) || (sctmp.type == Card.CARD_T_AAABB))
								&& (sctmp.power == Card.CARD_2) && (p.getOutNum() > 3)
								&& (playUp.getOutNum() > 3)
								&& (playDown.getOutNum() > 3)) {
							sctmp = null;
						}

					}

					// oderID -1 makes removeSplitCard skip the removal by index; npcAttack
					// regroups the hand afterwards anyway.
					if (sctmp != null) {
						sctmp.oderID = -1;

						return sctmp;
					}
				}
			}
		} else {
			// For the non-boss modes, an AAAA or WW answer that is not the seat's last group
			// returns null at once. That happens when a non-boss seat played the table and the
			// boss has more than one card, or when the boss has more than five cards.
			if (sctmp != null) {
				if (((sctmp.type == Card.CARD_T_AAAA) || (sctmp.type == Card.CARD_T_WW))
						&& (p.splitCard.size() > 1)) {
					if ((outPlay.mark != TYPE_BOSS)
							&& (playBoss.cardList.size() > 1)) {
						return null;
					}

					if (playBoss.cardList.size() > 5) {
						return null;
					}
				}
				if (sctmp != null) {
					int a1num = SplitCard.getSplitCardTypeNum2(p.splitCard, 1);
					int a2num = SplitCard
							.getSplitCardTypeNum2(playBoss.splitCard, 1);
					Card cc = (Card) sctmp.card.elementAt(0);
					if (((cc.id == 16) || (cc.id == 17)) && (a1num > 2)
							&& (a2num > 2)) {
						sctmp = null;
					}
				}

				if ((sctmp != null) && (sctmp.type == Card.CARD_T_AA)
						&& (sctmp.power == Card.CARD_2)
						&& (playBoss.getOutNum() > 3)
						&& (p.getOutNum() > 3)
						&& (playBoss.cardList.size() > 6)) {
					sctmp = null;
				}

				if ((sctmp != null) && (sctmp.card.size() > 2)
						&& (sctmp.power == Card.CARD_2) && (playBoss.getOutNum() > 3)
						&& (p.getOutNum() > 3)
						&& (playBoss.cardList.size() > 6)) {
					sctmp = null;
				}

			}

			// isUnCard forces a search for any beating group. It is set when the boss is near the
			// end and the normal choice passed, or when the choice cannot beat the boss's last
			// group.
			boolean isUnCard = false;

			if ((sctmp == null) && (playBoss != null)
					&& (playBoss.getOutNum() <= 3)) {
				if ((playBoss.outCard.size() > 0)
						&& (p.attackMode == ATTACK_NPC_DOWN)) {
					isUnCard = true;
				}

				if (p.attackMode == ATTACK_NPC_UP) {
					if ((playDown.outCard.size() > 0)
							&& (playBoss.getOutNum() == 1)) {
						SplitCard sctb = Card.checkCardIsAtkOld(playBoss,
								outCardList);
						if (sctb != null) {
							isUnCard = true;
						}
					}

					if ((playDown.outCard.size() == 0)
							&& (playBoss.getOutNum() == 1)) {
						isUnCard = true;
					}

				}

			}

			// Card.checkCardOut tests whether the chosen group beats the boss's whole remaining
			// hand; it is used here while the boss has one group left.
			if ((sctmp != null) && (playBoss.getOutNum() == 1)
					&& (!Card.checkCardOut(sctmp.card, playBoss.cardList))) {
				isUnCard = true;
			}

			if ((p.attackMode == ATTACK_NPC_DOWN) && (sctmp == null)
					&& (playBoss.getOutNum() == 1)) {
				int a1num = SplitCard.getSplitCardTypeNum2(playUp.splitCard, 1);

				int sb1 = Card.getCardTypePaiC(playUp.cardList, Card.CARD_W2);
				int sb2 = Card.getCardTypePaiC(playUp.cardList, Card.CARD_W1);

				int a2num = SplitCard.getSplitCardTypeNum2(p.splitCard, 1);
				if ((a1num >= 2) && (sb1 + sb2 <= 0) && (a2num <= 1)) {
					isUnCard = true;
				}
			}

			// With the boss on one group, it tries unCardC2 first and then any beating group; in
			// the UP mode that answer can still be dropped by npcAttack3. Otherwise it takes any
			// beating group, filtered by npcAttack3.
			if (isUnCard) {
				if (playBoss.getOutNum() == 1) {
					sctmp = unCardC2(p, outCardList);
					if (sctmp == null) {
						sctmp = Card.checkCardIsAtk(p, outCardList);
					}

					if ((p.attackMode == ATTACK_NPC_UP) && (playDown.outCard.size() > 0)) {
						SplitCard sctb = Card.checkCardIsAtkOld(playBoss,
								outCardList);
						if (sctb == null) {
							sctmp = npcAttack3(sctmp, outPlay);
						}

					}

				} else {
					sctmp = Card.checkCardIsAtk(p, outCardList);
					sctmp = npcAttack3(sctmp, outPlay);
				}

			}

			// A seat in ATTACK_NPC_DOWN passes when playUp has one group left, the boss's outCard
			// is empty and this seat has more than one group.
			if (p.attackMode == ATTACK_NPC_DOWN) {
				if ((playUp.getOutNum() == 1)
						&& (playBoss.outCard.size() == 0)
						&& (p.getOutNum() > 1)) {
					sctmp = null;
					dy("放同伴走完");
				}
			}
			if (p.attackMode == ATTACK_NPC_UP) {
				if (playDown.outCard.size() > 0) {
					if (playDown.getOutNum() == 1) {
						SplitCard sctb = Card.checkCardIsAtkOld(playBoss,
								outCardList);
						if (sctb == null) {
							sctmp = null;
							dy("放同伴走完");
						}
					}

				}

				// In ATTACK_NPC_UP, when playDown has played, the boss holds one card and this
				// seat has at most four cards, it passes if it has two or more type-1 groups and
				// no single with a card id above the boss's card.
				if ((playDown.outCard.size() > 0)
						&& (playBoss.cardList.size() == 1)
						&& (p.cardList.size() <= 4)) {
					int a1num = SplitCard.getSplitCardTypeNum2(p.splitCard, 1);

					Card c0 = (Card) playBoss.cardList.elementAt(0);

					int num = 0;
					for (int i = 0; i < p.splitCard.size(); i++) {
						SplitCard sc = (SplitCard) p.splitCard.elementAt(i);
						Card c1 = (Card) sc.card.elementAt(0);
						if ((sc.type == Card.CARD_T_A) && (c1.id > c0.id)) {
							num++;
						}
					}

					if ((a1num >= 2) && (num == 0)) {
						sctmp = null;
					}
				}

			}

			// The vetoes run again because the fallbacks above may have picked a different group.
			if (sctmp != null) {
				if (((sctmp.type == Card.CARD_T_AAAA) || (sctmp.type == Card.CARD_T_WW))
						&& (p.splitCard.size() > 1)) {
					if (outPlay.mark != TYPE_BOSS) {
						if (playBoss.cardList.size() > 1) {
							return null;
						}

						if (p.attackMode == ATTACK_NPC_UP) {
							if (playDown.outCard.size() > 0) {
								SplitCard sctb = Card.checkCardIsAtkOld(
										playBoss, outCardList);
								if (sctb == null) {
									return null;
								}
							}

						}

					}

					if (playBoss.cardList.size() > 5) {
						return null;
					}
				}

			}

			if (sctmp != null) {
				int a1num = SplitCard.getSplitCardTypeNum2(p.splitCard, 1);
				int a2num = SplitCard.getSplitCardTypeNum2(playBoss.splitCard, 1);
				Card cc = (Card) sctmp.card.elementAt(0);
				if (((cc.id == 16) || (cc.id == 17)) && (a1num > 2)
						&& (a2num > 2)) {
					sctmp = null;
				}

			}

			if ((sctmp != null) && (sctmp.type == Card.CARD_T_AA) && (sctmp.power == Card.CARD_2)
					&& (playBoss.getOutNum() > 3) && (p.getOutNum() > 3)
					&& (playBoss.cardList.size() > 6)) {
				sctmp = null;
			}

			if ((sctmp != null) && (sctmp.card.size() > 2)
					&& (sctmp.power == Card.CARD_2) && (playBoss.getOutNum() > 3)
					&& (p.getOutNum() > 3) && (playBoss.cardList.size() > 6)) {
				sctmp = null;
			}

			if (sctmp != null) {
				sctmp.oderID = -1;
				return sctmp;
			}
		}

		sctmp = sctmp != null ? sctmp : null;
		return sctmp;
	}

	/**
	 * Against a single, it returns the first hand card for which Card.isWw2 holds and which beats
	 * the table, as a new group. Against a pair, it scans adjacent hand cards that both have id 15
	 * and keeps the last such pair that beats the table, so it needs equal cards to sit next to
	 * each other in cardList. Any other table type gives null.
	 */
	public static SplitCard unCardC2(GamePlays p, Vector outCardList) {
		SplitCard sctmp = null;
		int type = Card.checkCard(outCardList);
		int i;
		if (type == Card.CARD_T_A) {
			for (i = 0; i < p.cardList.size(); i++) {
				Card c = (Card) p.cardList.elementAt(i);
				if (Card.isWw2(c)) {
					Vector tv = new Vector();
					tv.addElement(c);
					if (Card.checkCardOut(tv, outCardList)) {
						sctmp = new SplitCard(Card.CARD_T_A, tv);
						sctmp.oderID = -1;
						break;
					}
				}
			}

		}

		if (type == Card.CARD_T_AA) {
			for (i = 0; i < p.cardList.size() - 1; i++) {
				Card c1 = (Card) p.cardList.elementAt(i);
				Card c2 = (Card) p.cardList.elementAt(i + 1);
				if ((c1.id != 15) || (c2.id != 15))
					continue;
				Vector tv = new Vector();
				tv.addElement(c1);
				tv.addElement(c2);

				if (Card.checkCardOut(tv, outCardList)) {
					sctmp = new SplitCard(Card.CARD_T_AA, tv);
					sctmp.oderID = -1;
				}
			}
		}
		return sctmp;
	}

	public static SplitCard npcAttack7(SplitCard sctmp, GamePlays p) {
		SplitCard sc = sctmp;
		if (p.attackMode == ATTACK_NPC_UP) {
			getPlaysType(TYPE_NPC_U);

			getPlaysType(TYPE_NPC_D);
			GamePlays playBoss = getPlaysType(TYPE_BOSS);
			if (sc.type == Card.CARD_T_A) {
				int bossA1num = SplitCard.getSplitCardTypeNum2(
						playBoss.splitCard, 1);
				if (bossA1num > 0) {
					int id = 999;
					for (int i = 0; i < playBoss.splitCard.size(); i++) {
						SplitCard sc1 = (SplitCard) playBoss.splitCard
								.elementAt(i);
						if ((sc1.type != Card.CARD_T_A) || (sc1.power >= id))
							continue;
						id = sc1.power;
					}

					return sc;
				}
			}
		}

		return sc;
	}

	/**
	 * Filter used when answering. If the table group came from a seat whose mark is not TYPE_BOSS,
	 * the answer is dropped unless the table is a single or a pair. It is also dropped when
	 * answering a single with a card for which isWw2 holds, or a pair whose first card id exceeds
	 * 13. Answers to a TYPE_BOSS play, and a null answer, pass through unchanged.
	 */
	public static SplitCard npcAttack3(SplitCard sctmp, GamePlays outPlay) {
		if (sctmp != null) {
			int type = Card.checkCard(outPlay.outCard);
			if (outPlay.mark != TYPE_BOSS) {
				if (sctmp != null) {
					if (type == Card.CARD_T_A) {
						Card c = (Card) sctmp.card.elementAt(0);
						if (Card.isWw2(c)) {
							dy("跟单牌时,大于=2则不跟");
							sctmp = null;
							return sctmp;
						}
					}
					if (type == Card.CARD_T_AA) {
						Card c = (Card) sctmp.card.elementAt(0);
						if (c.id > 13) {
							dy("跟对子时,大于K则不跟");
							sctmp = null;
							return sctmp;
						}
					}
					if ((type == Card.CARD_T_A) || (type == Card.CARD_T_AA)) {
						dy("跟同伴的小牌型!");
					} else {
						dy("不压同伴出的大牌型!");
						sctmp = null;
					}

				} else {
					dy("接不了同伴的牌!");
				}

			} else {
				dy("跟BOSS的牌");
			}

		}

		return sctmp;
	}

	/**
	 * Returns the last group in splitCard order that beats the table and records its index.
	 */
	public static SplitCard npcAttackMin(GamePlays p) {
		SplitCard scmin = null;

		for (int i = p.splitCard.size() - 1; i >= 0; i--) {
			SplitCard sc = (SplitCard) p.splitCard.elementAt(i);
			if (Card.checkCardOut(sc.card, outCardList)) {
				scmin = sc;
				scmin.oderID = i;
				break;
			}
		}
		// When nothing fits and the table holds one card, it tries the first hand card with id 15
		// as a single. It returns at that card whether or not the card beats the table.
		if ((scmin == null) && (outCardList.size() == 1)) {
			for (int i = 0; i < p.cardList.size(); i++) {
				Card c = (Card) p.cardList.elementAt(i);
				if (c.id == 15) {
					Vector tv = new Vector();
					tv.addElement(c);
					SplitCard tsc = new SplitCard(Card.CARD_T_A, tv);
					tsc.oderID = -1;
					if (Card.checkCardOut(tsc.card, outCardList)) {
						scmin = tsc;
					}
					return scmin;
				}
			}
		}

		return scmin;
	}

	/**
	 * Returns the last group in splitCard order that beats the table, with its index in oderID.
	 * getPlays(outCardID) must give a valid seat, because its mark is read.
	 */
	public static SplitCard npcAttackUP(GamePlays p) {
		GamePlays outCardPlay = getPlays(outCardID);
		switch (outCardPlay.mark) {
		case 2:
		}

		SplitCard scmin = null;
		for (int i = p.splitCard.size() - 1; i >= 0; i--) {
			SplitCard sc = (SplitCard) p.splitCard.elementAt(i);
			if (Card.checkCardOut(sc.card, outCardList)) {
				scmin = sc;
				scmin.oderID = i;
				break;
			}
		}

		return scmin;
	}

	/**
	 * Same search as npcAttackUP, and outCardID must likewise name a valid seat.
	 */
	public static SplitCard npcAttackDOWN(GamePlays p) {
		GamePlays outCardPlay = getPlays(outCardID);
		switch (outCardPlay.mark) {
		case 2:
		}

		SplitCard scmin = null;
		for (int i = p.splitCard.size() - 1; i >= 0; i--) {
			SplitCard sc = (SplitCard) p.splitCard.elementAt(i);
			if (Card.checkCardOut(sc.card, outCardList)) {
				scmin = sc;

				scmin.oderID = i;

				break;
			}
		}
		return scmin;
	}

	/**
	 * Same last-beating-group search, with no seat lookup.
	 */
	public static SplitCard npcAttackDing(GamePlays p) {
		SplitCard scmin = null;
		for (int i = p.splitCard.size() - 1; i >= 0; i--) {
			SplitCard sc = (SplitCard) p.splitCard.elementAt(i);
			if ((Card.checkCardOut(sc.card, outCardList))) {
				scmin = sc;
				scmin.oderID = i;
				break;
			}

		}
		return scmin;
	}

	/**
	 * Takes the first beating group in splitCard order.
	 */
	public static SplitCard npcAttackMax(GamePlays p) {
		SplitCard scmin = null;
		int i;
		for (i = 0; i < p.splitCard.size(); i++) {
			SplitCard sc = (SplitCard) p.splitCard.elementAt(i);

			if (Card.checkCardOut(sc.card, outCardList)) {
				scmin = sc;

				scmin.oderID = i;

				break;
			}
		}

		// Against a single card, the first beating CARD_T_A group replaces the first pick.
		for (i = 0; i < p.splitCard.size(); i++) {
			SplitCard sc = (SplitCard) p.splitCard.elementAt(i);

			if ((outCardList.size() != 1) || (sc.type != Card.CARD_T_A))
				continue;
			if (Card.checkCardOut(sc.card, outCardList)) {
				scmin = sc;

				scmin.oderID = i;

				break;
			}

		}

		return scmin;
	}

	/**
	 * First beating group in splitCard order that is not WW.
	 */
	public static SplitCard npcAttackMax2(GamePlays p) {
		SplitCard scmin = null;
		for (int i = 0; i < p.splitCard.size(); i++) {
			SplitCard sc = (SplitCard) p.splitCard.elementAt(i);

			if ((Card.checkCardOut(sc.card, outCardList))
					&& (sc.type != Card.CARD_T_WW)) {
				scmin = sc;

				scmin.oderID = i;

				break;
			}
		}

		return scmin;
	}

	/**
	 * Builds a new Vector of new Card objects, so later additions to or removals from the source
	 * list leave the copy's contents as they were.
	 */
	public static Vector copyList(Vector cardList) {
		Vector tv = new Vector();
		for (int i = 0; i < cardList.size(); i++) {
			Card c = (Card) cardList.elementAt(i);
			tv.addElement(new Card(c));
		}
		return tv;
	}

	/**
	 * Pushes a snapshot of seats 0 to 2: hands, last played groups and play histories. It also
	 * saves the table group, Card.boomNum and outCardID.
	 */
	public static void setUndoList() {
		UndoCard uc = new UndoCard();

		uc.cardList1 = copyList(getPlays(0).cardList);
		uc.cardList2 = copyList(getPlays(1).cardList);
		uc.cardList3 = copyList(getPlays(2).cardList);

		uc.outList1 = copyList(getPlays(0).outCard);
		uc.outList2 = copyList(getPlays(1).outCard);
		uc.outList3 = copyList(getPlays(2).outCard);

		uc.outSplitCardSave1 = getPlays(0).getSplitCard();
		uc.outSplitCardSave2 = getPlays(1).getSplitCard();
		uc.outSplitCardSave3 = getPlays(2).getSplitCard();
		uc.outCardList = copyList(outCardList);
		uc.boomNum = Card.boomNum;
		uc.outCardID = outCardID;

		undoList.addElement(uc);
	}

	/**
	 * Builds a new Vector from sc.getSplitCard() for each played group, for the undo snapshot.
	 */
	public Vector getSplitCard() {
		Vector tv = new Vector();
		for (int i = 0; i < this.outSplitCardSave.size(); i++) {
			SplitCard sc = (SplitCard) this.outSplitCardSave.elementAt(i);
			tv.addElement(sc.getSplitCard());
		}
		return tv;
	}

	/**
	 * Plays one turn for a computer seat, and for seat 0 under auto-play. A chosen group is
	 * retyped with Card.checkCard and becomes both the seat's outCard and outCardList. It is then
	 * saved to the history and removed from the hand, and the hand is regrouped. A null choice is
	 * a pass, shown by a script NPC with id p.id + 10. Either way the UI script p.id + 50 is
	 * started with the played type, or 0 for a pass.
	 */
	public static void npcAttack(GamePlays p) {
		p.outCard.removeAllElements();
		// Clearing covers the case where outCardList is a separate Vector, as after an undo; when
		// it aliases p.outCard it is already empty.
		if (outCardID == p.id) {
			outCardList.removeAllElements();
		}
		SplitCard sc;
		if (outCardList.size() == 0) {
			GamePlays playUp = getPlaysType(TYPE_NPC_U);
			GamePlays playDown = getPlaysType(TYPE_NPC_D);
			GamePlays playBoss = getPlaysType(TYPE_BOSS);
			// isMode: lead with small cards; otherwise lead with the strongest
			boolean isMode = true;
			// A non-boss seat leads strongly when the boss has one group left. It also does so
			// with two groups, holding a CARD_2, when no W1 or W2 is left in unoutCardList.
			if ((p.mark == TYPE_NPC_U) || (p.mark == TYPE_NPC_D)) {
				if (playBoss.getOutNum() <= 1) {
					isMode = false;
				}
				if (p.getOutNum() == 2) {
					int s1 = Card.getCardTypePaiC(p.cardList, Card.CARD_2);
					int s2 = Card.getCardTypePaiC(unoutCardList, Card.CARD_W2);
					int s3 = Card.getCardTypePaiC(unoutCardList, Card.CARD_W1);
					int s4 = s2 + s3;
					if ((s4 == 0) && (s1 > 0)) {
						isMode = false;
					}
				}
			}
			// The boss leads strongly when either opponent has one group left. It also does so
			// with two single groups, a CARD_2 and no W1 or W2 with either opponent. The same
			// holds with two groups, a CARD_2 and no W1 or W2 left in unoutCardList, or with two
			// groups that include W1 or W2 while no opponent holds either.
			if (p.mark == TYPE_BOSS) {
				if ((playUp.getOutNum() <= 1) || (playDown.getOutNum() <= 1)) {
					isMode = false;
				}
				if (p.getOutNum() == 2) {
					if (SplitCard.getSplitCardTypeNum(p.splitCard, Card.CARD_T_A) == 2) {
						int tmp2 = Card.getCardTypePai(p.splitCard, Card.CARD_2);
						int tmp3 = Card.getCardTypePai(playUp.splitCard, Card.CARD_W1);
						int tmp4 = Card.getCardTypePai(playUp.splitCard, Card.CARD_W2);
						int tmp5 = Card.getCardTypePai(playDown.splitCard, Card.CARD_W1);
						int tmp6 = Card.getCardTypePai(playDown.splitCard, Card.CARD_W2);
						int tmpw = tmp3 + tmp4 + tmp5 + tmp6;
						if ((tmpw == 0) && (tmp2 > 0)) {
							isMode = false;
						}
					}

				}

				int s1 = Card.getCardTypePaiC(p.cardList, Card.CARD_2);
				int s2 = Card.getCardTypePaiC(unoutCardList, Card.CARD_W2);
				int s3 = Card.getCardTypePaiC(unoutCardList, Card.CARD_W1);
				int s4 = s2 + s3;
				if ((p.getOutNum() == 2) && (s4 == 0) && (s1 > 0)) {
					isMode = false;
				}

				if (p.splitCard.size() == 2) {
					int ss2 = Card.getCardTypePaiC(p.cardList, Card.CARD_W2);
					int ss3 = Card.getCardTypePaiC(p.cardList, Card.CARD_W1);
					int sb1 = Card.getCardTypePaiC(playUp.cardList, Card.CARD_W2);
					int sb2 = Card.getCardTypePaiC(playUp.cardList, Card.CARD_W1);
					int sd1 = Card.getCardTypePaiC(playDown.cardList, Card.CARD_W2);
					int sd2 = Card.getCardTypePaiC(playDown.cardList, Card.CARD_W1);
					int ts4 = sb1 + sb2 + sd1 + sd2;
					if ((ts4 == 0) && (ss2 + ss3 > 0)) {
						isMode = false;
					}
				}
			}

			if (isMode) {
				sc = npcAttack1(p);
				if ((p.mark == TYPE_NPC_D) || (p.mark == TYPE_NPC_U)) {
					SplitCard tmpsc = npcAttack5(p);
					if (tmpsc != null) {
						sc = tmpsc;
					}

				}

			} else {
				sc = npcAttack4(p);
				if ((p.mark == TYPE_NPC_D) || (p.mark == TYPE_NPC_U)) {
					SplitCard tmpsc = npcAttack6(p, sc);
					if (tmpsc != null) {
						sc = tmpsc;
					}

				}

			}
		} else {
			sc = npcAttack2(p);
		}
		// Removes any pass marker this seat showed earlier, before acting again.
		Win.script_delNpc(p.id + 10, 1);
		if (sc != null) {
			if (sc != null) {
				// Recomputing the type from the cards keeps it in step with groups whose cards
				// were edited, such as the split groups from npcAttack5 and npcAttack6.
				sc.type = Card.checkCard(sc.copyCardList());
			}

			p.outCard = sc.card;
			outCardList = p.outCard;

			outCardID = p.id;
			if (p.id == 0) {
				for (int i = 0; i < p.outCard.size(); i++) {
					Card cc = (Card) p.outCard.elementAt(i);
					cc.select = true;
				}

			}

			SplitCard.playSplitCardSound(sc);
			// The history gets a copy before removeSplitCard may drop the group from splitCard.
			p.outSplitCardSave.addElement(sc.copy());
			p.removeSplitCard(sc);

			// Regroups what is left of the hand, because removing cards invalidates the old groups
			// and their indexes.
			p.splitCard = Card.cardSplit(p.cardList);
		} else if (p.id == 0) {
			Win.script_addNpc2("a", p.drawInfoX, p.drawInfoY + 20, 1,
					"gamePic", "", 1, p.id + 10, 0, 0, null, 0, 999);

			SplitCard.playSplitCardSound(null);
		} else {
			Win.script_addNpc2("a", p.drawInfoX, p.drawInfoY, 1, "gamePic", "",
					1, p.id + 10, 0, 0, null, 0, 999);

			SplitCard.playSplitCardSound(null);
		}

		int ttype = 0;
		if (sc != null) {
			ttype = sc.type;
		}

		startScript(p.id + 50, ttype, 0);
	}

	/**
	 * Plays or passes for the human seat. It ignores input unless startID is 0 and waitTime is 0.
	 * A pass, either type 1 or nothing selected, is refused when the seat leads freely. A play
	 * must form a valid type (checkCard not -1) and beat the table, otherwise the selection is
	 * cleared. Both push an undo snapshot, advance startID, set waitTime and refresh UI 9998.
	 */
	public static void roleAttack(GamePlays p, int type) {
		if (startID != 0) {
			return;
		}

		if (waitTime > 0) {
			return;
		}

		Vector outSelectCard = new Vector();
		for (int m = 0; m < p.cardList.size(); m++) {
			Card c = (Card) p.cardList.elementAt(m);
			if (c.select) {
				outSelectCard.addElement(c);
			}
		}
		// When the seat's own group has come back, clearing the table lets the selection lead
		// freely and makes a pass below impossible.
		if (outCardID == p.id) {
			outCardList.removeAllElements();
		}
		// type 1 or nothing selected: pass
		if ((outSelectCard.size() == 0) || (type == 1)) {
			if (outCardList.size() == 0) {
				SoftMessage.addMessage("请选择要出的牌!");
				return;
			}

			setUndoList();
			p.outCard.removeAllElements();

			startNext();

			waitTime = gameWaitTime;

			Win.script_addNpc2("a", p.drawInfoX, p.drawInfoY + 20, 1,
					"gamePic", "", 1, p.id + 10, 0, 0, null, 0, 999);

			SplitCard.playSplitCardSound(null);

			resetHelpData();

			GameUI.setGameUI(9998, 0, 0, 1,-1);
			return;
		}

		int outType = Card.checkCard(outSelectCard);

		if (outType == -1) {
			backSelectAllCard(p);
			return;
		}

		if (!Card.checkCardOut(outSelectCard, outCardList)) {
			dy("管不上!");
			backSelectAllCard(p);
			return;
		}

		setUndoList();

		outCardID = p.id;

		outCard(outSelectCard, p);
		// The cursor steps left one place and is clamped into the smaller hand; with 5 cards left
		// and the cursor at 7, it ends at 4.
		selectCardPoint -= 1;
		if (selectCardPoint >= p.cardList.size()) {
			selectCardPoint = p.cardList.size() - 1;
		}
		if (selectCardPoint < 0) {
			selectCardPoint = 0;
		}

		startNext();

		waitTime = gameWaitTime;

		SplitCard tsc = new SplitCard(outType, outSelectCard);
		p.outSplitCardSave.addElement(tsc.copy());
		SplitCard.playSplitCardSound(tsc);

		// outCard has already removed the played cards from cardList, so the remaining cards are
		// regrouped here.
		p.resetSplitCard();

		resetHelpData();

		// Ends the hand if this play emptied it, and refreshes unoutCardList either way.
		isEnd(p);

		startScript(p.id + 50, tsc.type, 0);

		GameUI.setGameUI(9998, 0, 0, 1,-1);
	}

	/**
	 * Gives the played type to UI menu 9997 as tmpSA and starts its script pid. Nothing happens if
	 * that menu does not exist.
	 */
	public static void startScript(int pid, int atkValue, int type) {
		Plays keyBar = GameUI.getUIMenu(9997);
		if (keyBar == null) {
			return;
		}
		keyBar.tmpSA = atkValue;

		keyBar.startScript(pid);
		GameUI.menuAI();
	}

	/**
	 * True when the list holds a card with the same id and type; oderID is ignored.
	 */
	public static boolean checkCardIsDel(Card c, Vector cardList) {
		boolean z = false;
		for (int m = 0; m < cardList.size(); m++) {
			Card tmpc = (Card) cardList.elementAt(m);
			if ((c.id != tmpc.id) || (c.type != tmpc.type))
				continue;
			z = true;
			break;
		}

		return z;
	}

	/**
	 * Makes the selection both the seat's outCard and the table group, then removes the matching
	 * hand cards. Matching here also needs equal oderID, unlike checkCardIsDel. Each hand card is
	 * removed at most once, and i-- keeps the scan on the card that moved into the removed slot.
	 */
	public static void outCard(Vector outCard, GamePlays p) {
		p.outCard = outCard;
		outCardList = p.outCard;
		for (int i = 0; i < p.cardList.size(); i++) {
			Card c1 = (Card) p.cardList.elementAt(i);
			for (int m = 0; m < outCard.size(); m++) {
				Card c2 = (Card) outCard.elementAt(m);
				if ((c1.id != c2.id) || (c1.type != c2.type)
						|| (c1.oderID != c2.oderID))
					continue;
				p.cardList.removeElementAt(i--);
				break;
			}
		}
	}

	public static void dy(String s) {
		MyUtil.dy(s);
	}

	/**
	 * When the seat has emptied its hand, it records the spring flags and stops the game. On the
	 * first finish it also sets the win flags and loads the end script.
	 */
	public static void isEnd(GamePlays p) {
		if (p.cardList.size() == 0) {
			dy("本局结束!  " + p.getName() + " 胜利");
			isSpring(p);

			Card.startGame = false;
			helpCount = 0;
			isEnd = true;
			Card.reselectAllPlayCard();

			if (!isOverOff) {
				isOverOff = true;

				bounds(p);

				Win.script_loadScript("/endDDZ.ms");
			}
		}

		// Runs after every play, not only at the end, so unoutCardList always reflects the current
		// hands.
		initSaveCard();
	}

	public static void setAutoPlayCard(int autoPlayType) {
		autoPlay = autoPlayType;
	}

	/**
	 * Sets the fixed string "Ww" for armSetPlayCard to use.
	 */
	public static void armAACard() {
		maxCardStr = "Ww";
	}

	/**
	 * Builds a random string from Win.getRandom(2, 5) of eight slots, each used at most once. Slot
	 * 0 adds "2222" and slot 1 adds "Ww". Slots 2 and 7 add six consecutive ids written twice
	 * each, so a start of 3 gives getCardStr(3) twice, then 4, up to 8. Slots 3 and 6 add four
	 * consecutive ids written three times each, and slot 4 adds one random id four times.
	 */
	public static void armMaxCard() {
		maxCardStr = "";
		int getNum = Win.getRandom(2, 5);

		// pick getNum distinct strong combinations at random
		int[] tnum = new int[8];
		for (int m = 0; m < getNum; m++) {
			int getId;
			// Draws again until an unused slot comes up, so the number of slots asked for must not
			// exceed the eight available.
			do
				getId = Win.getRandom(0, tnum.length);
			while (tnum[getId] != 0);
			tnum[getId] = 1;
			dy(getId + "");

			switch (getId) {
			case 0:
				maxCardStr += "2222";
				break;
			case 1:
				maxCardStr += "Ww";
				break;
			case 2:
			case 7:
				int startId = Win.getRandom(3, 10);
				for (int i = 0; i < 6; i++) {
					String s = Card.getCardStr(startId);
					maxCardStr = maxCardStr + s + s;
					startId++;
				}

				break;
			case 3:
			case 6:
				int startId2 = Win.getRandom(3, 12);
				for (int i = 0; i < 4; i++) {
					String s = Card.getCardStr(startId2);
					maxCardStr = maxCardStr + s + s + s;
					startId2++;
				}

				break;
			case 4:
				int startId3 = Win.getRandom(3, 15);
				String s = Card.getCardStr(startId3);
				maxCardStr = maxCardStr + s + s + s + s;
			case 5:
			}
		}

		dy("地主令=" + maxCardStr);
	}

	/**
	 * Mode 1 rebuilds unoutCardList before the mode is stored in saveCard.
	 */
	public static void armCounterCard(int mode) {
		if (mode == 1) {
			initSaveCard();
		}
		saveCard = mode;
	}

	/**
	 * Flags seats 1 and 2 and counts one use.
	 */
	public static void armShowCard() {
		getPlays(1).armShowCard = 1;
		getPlays(2).armShowCard = 1;

		armUseNum2 += 1;
	}

	/**
	 * Restores the latest snapshot into all three seats and the table, pops it, regroups each hand
	 * and rebuilds unoutCardList. An empty stack does nothing. startID and waitTime are not part
	 * of the snapshot and are left as they are.
	 */
	public static void armUndoCard() {
		if (undoList.size() > 0) {
			UndoCard uc = (UndoCard) undoList
					.elementAt(undoList.size() - 1);

			getPlays(0).cardList = uc.cardList1;
			getPlays(1).cardList = uc.cardList2;
			getPlays(2).cardList = uc.cardList3;

			getPlays(0).outCard = uc.outList1;
			getPlays(1).outCard = uc.outList2;
			getPlays(2).outCard = uc.outList3;

			getPlays(0).outSplitCardSave = uc.outSplitCardSave1;
			getPlays(1).outSplitCardSave = uc.outSplitCardSave2;
			getPlays(2).outSplitCardSave = uc.outSplitCardSave3;
			outCardList = uc.outCardList;
			Card.boomNum = uc.boomNum;
			outCardID = uc.outCardID;

			undoList.removeElementAt(undoList.size() - 1);

			getPlays(0).resetSplitCard();
			getPlays(1).resetSplitCard();
			getPlays(2).resetSplitCard();

			initSaveCard();

			armUseNum1 += 1;
		}
	}

	/**
	 * Raises Card.boomNum by one and counts one use.
	 */
	public static void armDoubleCard() {
		Card.boomNum += 1;

		armUseNum3 += 1;
	}

	/**
	 * Ends the hand at once. boundsArmEnd gives the win to the side opposite the seat passed in,
	 * the reverse of bounds, and Card.boomNum is zeroed.
	 */
	public static void armEndCard(GamePlays p) {
		Card.startGame = false;

		helpCount = 0;
		isEnd = true;

		if (!isOverOff) {
			isOverOff = true;

			boundsArmEnd(p);

			Win.script_loadScript("/endDDZ.ms");
		}
		Card.boomNum = 0;

		initSaveCard();
	}

	/**
	 * Ids outside 0..playNum-1 are ignored, and at most the first 17 characters are kept.
	 */
	public static void armSetPlayCard(int id, String maxCardStr) {
		if ((id < 0) || (id >= playNum)) {
			return;
		}
		GamePlays p = getPlays(id);
		p.superCardTxt = (maxCardStr.length() > 17 ? maxCardStr
				.substring(0, 17) : maxCardStr);
		Win.println(id + "设置了:" + p.superCardTxt);
	}

	/**
	 * If the boss wins while neither other seat has played a group, bossSpring is set. If another
	 * seat wins while the boss has played at most one group, npcSpring is set. In every other case
	 * both flags keep their values.
	 */
	public static void isSpring(GamePlays p) {
		GamePlays playUp = getPlaysType(TYPE_NPC_U);
		GamePlays playDown = getPlaysType(TYPE_NPC_D);
		GamePlays playBoss = getPlaysType(TYPE_BOSS);

		if (p.id == playBoss.id) {
			if ((playUp.outSplitCardSave.size() != 0)
					|| (playDown.outSplitCardSave.size() != 0))
				return;
			bossSpring = 1;
			npcSpring = 0;
		} else {
			if (playBoss.outSplitCardSave.size() > 1)
				return;
			npcSpring = 1;
			bossSpring = 0;
		}
	}

	/**
	 * The boss wins alone, or both other seats win together, depending on the winner's mark.
	 */
	public static void bounds(GamePlays winp) {
		GamePlays playUp = getPlaysType(TYPE_NPC_U);
		GamePlays playDown = getPlaysType(TYPE_NPC_D);
		GamePlays playBoss = getPlaysType(TYPE_BOSS);

		if (winp.mark == TYPE_BOSS) {
			playBoss.win = true;
			playUp.win = false;
			playDown.win = false;
		} else {
			playBoss.win = false;
			playUp.win = true;
			playDown.win = true;
		}
	}

	public static void boundsArmEnd(GamePlays winp) {
		GamePlays playUp = getPlaysType(TYPE_NPC_U);
		GamePlays playDown = getPlaysType(TYPE_NPC_D);
		GamePlays playBoss = getPlaysType(TYPE_BOSS);

		if (winp.mark == TYPE_BOSS) {
			playBoss.win = false;
			playUp.win = true;
			playDown.win = true;
		} else {
			playBoss.win = true;
			playUp.win = false;
			playDown.win = false;
		}
	}

	/**
	 * Wraps to 0 after the last seat, so with three seats the order is 0, 1, 2, 0.
	 */
	public static void startNext() {
		startID += 1;
		if (startID >= playList.size())
			startID = 0;
	}

	public static void runPointMove() {
		// auto-repeat cursor movement while a direction key is held
		if (selectMoveSpeed > selectMoveSpeedMaxWait) {
			if ((selectMoveSpeed % selectMoveSpeedMax == 0) && (kLEFT))
				selectCardPoint -= 1;
			if ((selectMoveSpeed % selectMoveSpeedMax == 0) && (kRIGHT))
				selectCardPoint += 1;
		}

		selectMoveSpeed += 1;
		GamePlays p = getPlays(0);
		checlSelectOutIdx(p);
		// While up is held, the reSelect range is rebuilt every tick from the anchor to the
		// cursor, so it follows cursor repeats.
		if (!kUP)
			return;
		for (int i = 0; i < p.cardList.size(); i++) {
			Card c = (Card) p.cardList.elementAt(i);
			c.reSelect = false;
		}

		int maxPoint = Win.getMax(tmpPoint, selectCardPoint);
		int minPoint = Win.getMin(tmpPoint, selectCardPoint);

		for (int i = 0; i < p.cardList.size(); i++) {
			if ((i < minPoint) || (i > maxPoint)) {
				continue;
			}
			int idx = getOderID(p, i);
			Card c = (Card) p.cardList.elementAt(idx);
			c.reSelect = true;
		}
	}

	/**
	 * Spreads seat 0's hand over 90% of the screen width, with each card's step capped at
	 * Card.cardWidthB, and centres it. With a width of 240 and 12 cards the step is 216 / 12 = 18.
	 */
	public static void runCardX() {
		GamePlays p = getPlays(0);
		if ((p == null) || (p.cardList.size() <= 0)) {
			return;
		}
		int tx = (Win.gameWidth - Win.gameWidth / 10) / p.cardList.size();

		if (tx > Card.cardWidthB) {
			tx = Card.cardWidthB;
		}
		Card.cardOffxRole = tx;

		int cardWidthMax = p.cardList.size() * Card.cardOffxRole
				+ Card.cardWidthB / 2;
		p.drawCardX = (Win.gameWidth - cardWidthMax) / 2;
		cardPointX = p.drawCardX;
	}

	/**
	 * One game tick. It advances the dealing animation and re-lays seat 0's hand. During a game it
	 * lets the current seat act when waitTime reaches 0, then counts the wait down.
	 */
	public static void run() {
		gameTime += 1;
		if (Card.startCard) {
			Card.runAtkCard();
		}
		runCardX();
		if (Card.startGame) {
			GamePlays p = getPlays(startID);
			runPointMove();
			if (waitTime == 0) {
				if (p.id == 0) {
					// Seat 0 without auto-play does not act here. isAtkCard only reports whether
					// anything is selected; roleAttack makes the move.
					if (autoPlay < 1) {
						isAtkCard = 0;
						for (int i = 0; i < p.cardList.size(); i++) {
							Card c = (Card) p.cardList.elementAt(i);
							if (c.select) {
								isAtkCard = 1;
								break;
							}
						}
					} else {
						npcAttack(p);

						startNext();

						waitTime = gameWaitTime;
					}
				} else {
					npcAttack(p);

					startNext();
					// When play returns to a manual seat 0, the wait is 6 ticks instead of
					// gameWaitTime.
					if (startID == 0) {
						if (autoPlay == AUTOPLAY_0 )
							waitTime = 6;
						else
							waitTime = gameWaitTime;
					} else {
						waitTime = gameWaitTime;
					}
				}

				isEnd(p);
			}
			if ((waitTimeLevel == 0) && (waitTimeNum == 0) && (isRunLogic())) {
				if (waitTime > 0) {
					// One tick before the wait ends on seat 0's turn, it probes helpCard to set
					// isHelpCard. It then resets the hint cycle that the probe advanced, refreshes
					// UI 9998, and clears seat 0's pass marker and last played cards.
					if (waitTime == 1) {
						resetHelpData();
						if (p.id == 0) {
							SplitCard sc = helpCard(p, outCardList);
							if ((sc != null) || (outCardID == p.id))
								isHelpCard = 1;
							else {
								isHelpCard = 0;
							}
							resetHelpData();

							GameUI.setGameUI(9998, 0, 0, 0,-1);

							Win.script_delNpc(p.id + 10, 1);
							p.outCard.removeAllElements();
						}
					}
					waitTime -= 1;
				}
			}
			if (waitTimeNum > 0) {
				waitTimeNum -= 1;
			}
		}

		SplitCard.runPlaySound();
	}
}
