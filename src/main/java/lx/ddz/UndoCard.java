/*
 * Plain holder of three numbered sets of card, played-card and saved-group Vectors. It also keeps
 * one played-card list plus a bomb count and an outCardID.
 */
package lx.ddz;

import java.util.Vector;

public class UndoCard {
	Vector cardList1 = new Vector();
	Vector cardList2 = new Vector();
	Vector cardList3 = new Vector();
	
	Vector outList1 = new Vector();
	Vector outList2 = new Vector();
	Vector outList3 = new Vector();
	
	Vector outSplitCardSave1 = new Vector();
	Vector outSplitCardSave2 = new Vector();
	Vector outSplitCardSave3 = new Vector();
    Vector outCardList = new Vector();//出过的牌

    int boomNum;//炸弹个数
	int outCardID;

}
