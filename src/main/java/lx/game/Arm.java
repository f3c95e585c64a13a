/*
 * Models a game item built from one row of the static table data, and manages the shared inventory
 * Win.vGoods and the selected role's equipped slots. An item's stats are derived in two steps:
 * updataBase reloads the raw row, then updata adds the extra properties in proID/proValue and the
 * rows of any gems in listValue. Because updata only adds, every rebuild must reload the row
 * first. addGoods, mudGoods, subGoods and goodsUpdata change the inventory. useGoods applies an
 * item to a Plays, and armData adds or removes equipment stats on it and on the static bonus
 * counters. initData must run before any Arm is built, and dataEx1/dataEx2 must be set before an
 * item with typeMain 1 is built with GETTYPE_1.
 */
package lx.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class Arm {

	/** 品质颜色 */
	static int[] levelColor = { 15395559, 9551817, 9469116, 16691200, 16711890 };
	/**
	 * exMoneyGet and exExpGet are running totals that armData moves by the attackM and defendM of
	 * each item equipped or removed; findArmID holds the last result of getFindArmID.
	 */
	public static int exMoneyGet = 0, exExpGet = 0, findArmID;
	/**
	 * Set from stateUN and stateTime of the last equipped item whose stateUN is positive, and
	 * zeroed when such an item is removed.
	 */
	public static int exAtkGet, exAtkIDGet;
	/** 物品类型 */
	static final byte TYPE_0 = 0, TYPE_1 = 1, TYPE_2 = 2, TYPE_3 = 3;
	static final byte TYPE_4 = 4, TYPE_5 = 5, TYPE_6 = 6, TYPE_7 = 7;
	static final byte TYPE_8 = 8, TYPE_9 = 9, TYPE_10 = 10, TYPE_11 = 11;
	static final byte TYPE_12 = 12, TYPE_13 = 13;
	/** 物品品质类型 */
	static String[] levess = { "\u9648\u65e7", "\u666e\u901a", "\u9ad8\u7ea7", "\u7a00\u6709", "\u53f2\u8bd7" };
	static String[] armLocal = { "\u6b66\u5668", "\u8863\u670d", "\u6cd5\u5b9d" };
	static final byte TYPE_MAIN_0 = 0, TYPE_MAIN_1 = 1, TYPE_MAIN_2 = 2;
	static final byte TYPE_MAIN_3 = 3, TYPE_MAIN_ALL = -1;
	/** 装备品质 */
	static final byte POWER_1 = 0, POWER_2 = 1, POWER_3 = 2, POWER_4 = 3;
	/**
	 * data rows are indexed by item ID. In dataEx1, each row is a quality tier: column 1 is a roll
	 * threshold, columns 2 and 3 the property count bounds, and column 4 the socket bound. In
	 * dataEx2, each row is a property kind: column 1 is its maximum roll and column 2 its divisor.
	 */
	static FinalData data, dataEx1, dataEx2;
	/**
	 * A single shared text layout, replaced by every initTxt call, so it only ever holds the text
	 * of the last item prepared.
	 */
	static ColorFont cf;
	/** 物品空间大小 */
	public static int ArmSizeMax = 56;

	/**
	 * Percentage handed to Win.getNumCent by getBuyPrice; a value of zero or less is reset to 10
	 * there.
	 */
	static int armBuyPriceBFB = 10;

	static int propStart = 6;
	static int propEnd = 21;

	/**
	 * Column range read by getString, with the end excluded, so columns 6 to 20 are scanned.
	 */
	static int propPackStart = 6;
	static int propPackEnd = 21;

	/** 基础属性 */
	int ID, roleID, local, levelUse, hpD, mpD;
	/**
	 * After updata, hpMax through price hold the base row plus property and gem bonuses; the other
	 * fields keep the raw row values.
	 */
	int hp, mp, atkMax, defMax, hpMax, mpMax, migMax, dodMax, attackP, defendP,
			attackM, defendM, speed, price, and, packID, packPopID, imgID,
			state, stateUN, stateTime, few;
	String name, description;

	/** orderID 排序 */
	int orderID;
	/** 强化等级 品质 数量 */
	int levelUP = 0, levelSS, num;
	/** 强化属性 */
	byte proNum, proNumMax;
	/**
	 * Parallel arrays of equal length: proID 0 to 9 picks the stat that updataPro raises (0 hpMax,
	 * 1 mpMax, 2 migMax, 3 dodMax, 4 attackP, 5 defendP, 6 attackM, 7 defendM, 8 speed, 9 price),
	 * and proValue holds the amount.
	 */
	byte[] proID;
	short[] proValue;
	/** 镶嵌列表 */
	byte listNum;
	/**
	 * One entry per socket. A value of 0 means the socket is empty; any other value is an item ID
	 * whose columns 12 to 21 updataList adds.
	 */
	short[] listValue;

	public static final int GETTYPE_1 = 0, GETTYPE_2 = 1;

	public static int roleOverAttack = 0, roleOverDefine = 0;
	public static int USETYPE_1 = 0, USETYPE_2 = 1;

	/**
	 * setKey -1 means the item is not bound to a key; getGoodsListID finds items by this value.
	 */
	int type, typeMain;
	byte setKey = -1;

	public Arm(int gID) {
		initArm(gID, GETTYPE_1);
	}

	public Arm(int gID, int getType) {
		initArm(gID, getType);
	}

	/**
	 * Loads the base stats before the name, and resets the key binding and stack count. Only
	 * GETTYPE_1 rolls random properties, and addPro does so only for typeMain 1.
	 */
	public void initArm(int gID, int getType) {
		this.ID = gID;
		updataBase(gID);
		this.name = data.getString(0, gID);
		this.description = data.getString(1, gID);
		setKey = -1;
		num = 1;
		// 添加随机装备属性
		if (getType == GETTYPE_1) {
			addPro();
		}
	}

	/**
	 * Must be called before any Arm is built, since every constructor reads this table.
	 */
	public static void initData(String dataFile) {
		data = new FinalData(dataFile);
	}

	/**
	 * Picks the tier by keeping the last dataEx1 row whose threshold exceeds the roll. With
	 * thresholds 1000, 400 and 100, a roll of 250 passes rows 0 and 1, so levelSS becomes 1. If no
	 * threshold exceeds the roll, levelSS keeps its current value.
	 */
	public void addPro() {
		if (isPower()) {
			int rnd = Win.getRandom(0, 1000);
			for (int i = 0; i < dataEx1.row; i++) {
				int dex1 = dataEx1.getValue(i, 1);
				if (rnd < dex1) {
					levelSS = i;
				}
			}
			int idx = 2;
			int min = dataEx1.getValue(levelSS, idx++);
			int max = dataEx1.getValue(levelSS, idx++);
			proNumMax = (byte) dataEx1.getValue(levelSS, idx++);

			/** 镶嵌 */
			listNum = (byte) Win.getRandom(0, proNumMax);
			listValue = new short[listNum];

			// This local proNum shadows the field, so the field is not changed here, and
			// getUseString's property-count header does not reflect rolled properties.
			int proNum = (byte) Win.getRandom(min, max);
			proID = new byte[proNum];
			proValue = new short[proNum];

			for (int i = 0; i < proNum; i++) {
				// The property kind is a dataEx2 row index, stored as a byte in proID.
				int rndProID = Win.getRandom(0, dataEx2.row);
				int rndProMaxValue = dataEx2.getValue(rndProID, 1);
				int rndProBl = dataEx2.getValue(rndProID, 2);
				// A divisor of 0 is treated as 1 so the division below cannot fail.
				if (rndProBl == 0) {
					rndProBl = 1;
				}
				int rndProValue = Win.getRandom(1, rndProMaxValue);
				proID[i] = (byte) rndProID;
				// Worked example: a maximum of 50, a divisor of 10 and a roll of 37 store 37 / 10
				// = 3.
				proValue[i] = (short) (rndProValue / rndProBl);
			}
			// Adds the new bonuses on top of the base values that updataBase loaded in initArm.
			updata();
		}
	}

	/** base pro list */
	public void updata() {
		updataPro();
		updataList();
	}

	/** base */
	public void updataBase(int gID) {
		// Column 0 is skipped, and the next 29 columns are read in this fixed order. Columns 6 to
		// 20 here line up with propPackStart and propPackEnd, and column 23 is packID, which
		// getPackList scans.
		int idx = 1;
		this.typeMain = data.getValue(gID, idx++);
		this.type = data.getValue(gID, idx++);
		this.roleID = data.getValue(gID, idx++);
		this.local = data.getValue(gID, idx++);
		this.levelUse = data.getValue(gID, idx++);
		this.hpD = data.getValue(gID, idx++);
		this.mpD = data.getValue(gID, idx++);
		this.hp = data.getValue(gID, idx++);
		this.mp = data.getValue(gID, idx++);
		this.atkMax = data.getValue(gID, idx++);
		this.defMax = data.getValue(gID, idx++);
		this.hpMax = data.getValue(gID, idx++);
		this.mpMax = data.getValue(gID, idx++);
		this.migMax = data.getValue(gID, idx++);
		this.dodMax = data.getValue(gID, idx++);
		this.attackP = data.getValue(gID, idx++);
		this.defendP = data.getValue(gID, idx++);
		this.attackM = data.getValue(gID, idx++);
		this.defendM = data.getValue(gID, idx++);
		this.speed = data.getValue(gID, idx++);
		this.price = data.getValue(gID, idx++);
		this.and = data.getValue(gID, idx++);
		this.packID = data.getValue(gID, idx++);
		this.packPopID = data.getValue(gID, idx++);
		this.imgID = data.getValue(gID, idx++);
		this.state = data.getValue(gID, idx++);
		this.stateUN = data.getValue(gID, idx++);
		this.stateTime = data.getValue(gID, idx++);
		this.few = data.getValue(gID, idx++);
	}

	/** pro */
	public void updataPro() {
		// 追加属性
		if (proID != null) {
			for (int i = 0; i < proID.length; i++) {
				switch (proID[i]) {
				case 0:
					hpMax += proValue[i];
					break;
				case 1:
					mpMax += proValue[i];
					break;
				case 2:
					migMax += proValue[i];
					break;
				case 3:
					dodMax += proValue[i];
					break;
				case 4:
					attackP += proValue[i];
					break;
				case 5:
					defendP += proValue[i];
					break;
				case 6:
					attackM += proValue[i];
					break;
				case 7:
					defendM += proValue[i];
					break;
				case 8:
					speed += proValue[i];
					break;
				case 9:
					price += proValue[i];
					break;
				}
			}
		}
	}

	/** list */
	public void updataList() {
		if (listValue != null) {
			for (int i = 0; i < listValue.length; i++) {
				if (listValue[i] != 0) {
					int idx = 12;
					int VID = listValue[i];
					this.hpMax += data.getValue(VID, idx++);
					this.mpMax += data.getValue(VID, idx++);
					this.migMax += data.getValue(VID, idx++);
					this.dodMax += data.getValue(VID, idx++);
					this.attackP += data.getValue(VID, idx++);
					this.defendP += data.getValue(VID, idx++);
					this.attackM += data.getValue(VID, idx++);
					this.defendM += data.getValue(VID, idx++);
					this.speed += data.getValue(VID, idx++);
					this.price += data.getValue(VID, idx++);
				}
			}
		}
	}

	/**
	 * Returns null when gID is outside the inventory, as judged by MyUtil.isVectorOut.
	 */
	public static Arm getGoods(int gID) {
		
		return MyUtil.isVectorOut(gID, Win.vGoods) ? null : (Arm) Win.vGoods
				.elementAt(gID);
	}

	/**
	 * orderID is set on every scanned item, not only on matches, so it always records the item's
	 * index in vGoods. A -1 in the type list matches every item, and the break keeps an item from
	 * being added twice.
	 */
	public static Vector getGoodsList(int[] type, Vector vGoods) {
		Vector tv = new Vector();
		for (int i = 0; i < vGoods.size(); i++) {
			Arm goods = (Arm) vGoods.elementAt(i);
			goods.orderID = i;
			for (int m = 0; m < type.length; m++) {
				if (goods.typeMain == type[m] || type[m] == -1) {
					tv.addElement(goods);
					break;
				}
			}
		}
		return tv;
	}

	public static Vector getGoodsList(int type, Vector vGoods) {
		return getGoodsList(new int[] { type }, vGoods);
	}

	public int getAddlistNumMax() {
		return listValue == null ? 0 : listValue.length;
	}

	/**
	 * Counts the sockets still empty, which is the value 0; returns 0 when the item has no socket
	 * array.
	 */
	public int getAddlistNumUse() {
		int num = 0;
		if (listValue != null) {
			for (int i = 0; i < listValue.length; i++) {
				if (listValue[i] == 0) {
					num += 1;
				}
			}
			return num;
		}
		return 0;
	}

	/** 是否可以镶嵌 */
	public boolean isAddlist() {
		if (listValue != null && listValue.length != 0) {
			int num = 0;
			for (int i = 0; i < listValue.length; i++) {
				if (listValue[i] == 0) {
					num += 1;
				}
			}
			if (num == 0) {
				Win.showMessage("\u5b54\u4f4d\u5df2\u6ee1");
				return false;
			} else {
				return true;
			}
		} else {
			Win.showMessage("\u6ca1\u6709\u5b54\u4f4d");
			return false;
		}
	}

	/** 镶嵌 */
	public int goodsAddList(int aID) {
		for (int i = 0; i < listValue.length; i++) {
			if (listValue[i] == 0) {
				listValue[i] = (short) aID;
				// After filling socket i, num counts the sockets left after it; the stack count
				// stays as it is.
				int num = listValue.length - (i + 1);
				break;
			}
		}
		// The row is reloaded before updata so the new gem is added on a clean base.
		updataBase(ID);
		updata();
		return 0;
	}

	/** return list value[item-12,val] */
	public static Vector getArmProList(int aid) {
		Vector tv = new Vector();
		for (int i = 12; i < 22; i++) {
			int value = data.getValue(aid, i);
			if (value != 0) {
				int[] ta = { i - 12, value };
				tv.addElement(ta);
			}
		}
		return tv;
	}

	/**
	 * Each nonzero column of the gem row becomes its own property entry, and each entry triggers a
	 * full rebuild. proNum grows by one per gem applied, not per property.
	 */
	public void goodsAddPro(int aID) {
		Vector tv = getArmProList(aID);
		for (int i = 0; i < tv.size(); i++) {
			int[] ta = (int[]) tv.elementAt(i);
			byte proID = (byte) ta[0];
			short proValue = (short) ta[1];
			goodsAddPro(proID, proValue);
		}
		if (tv.size() > 0) {
			proNum++;
		}
	}

	/**
	 * Grows both arrays by one and copies the old entries; pID is cut to a byte and value to a
	 * short. The stats are then rebuilt from the row.
	 */
	public void goodsAddPro(int pID, int value) {
		if (proID != null) {
			byte[] tid = new byte[proID.length + 1];
			short[] tvalue = new short[proID.length + 1];
			for (int i = 0; i < proID.length; i++) {
				tid[i] = proID[i];
				tvalue[i] = proValue[i];
			}
			tid[proID.length] = (byte) pID;
			tvalue[proID.length] = (short) value;

			proID = tid;
			proValue = tvalue;
		} else {
			proID = new byte[1];
			proValue = new short[1];
			proID[0] = (byte) pID;
			proValue[0] = (short) value;
		}
		updataBase(ID);
		updata();
	}

	public String getUseString() {
		return getUseString(USETYPE_1);
	}

	/**
	 * Builds the '|'-separated text that initTxt hands to ColorFont. Each brace group begins with
	 * a one-character code: for example, the per-stat flags below, or a socket's index.
	 */
	public String getUseString(int priceType) {
		String levelup = "";
		if (levelUP > 0)
			levelup = "+" + levelUP;
		// The code character is offset from levelSS; for example, levelSS 2 gives (char) 68, which
		// is 'D'.
		char color = (char) (levelSS + 18 + 48);
		StringBuffer txt = new StringBuffer();
		if (proNum > 0) {
			txt.append("{" + color + levelup + name + "}{1+" + proNum + "}|");
		} else {
			txt.append("{" + color + levelup + name + "}");
			switch (type) {
			case TYPE_11:
				txt.append("{4[\u9576\u5d4c]}");
				break;
			case TYPE_12:
				txt.append("{3[\u5f3a\u5316]}");
				break;
			case TYPE_13:
				txt.append("[\u57fa\u7840]");
				break;
			}
			txt.append("|");
		}

		// The level requirement is listed only while the current role's level is below it.
		if (levelUse > 0 && Win.role.level < levelUse) {
			txt.append("{4  " + levelUse + data.getItemName(6) + "}|");
		}
		// roleID -1 means no role restriction; otherwise the owning role's name is listed when a
		// different role is selected.
		if (roleID != -1) {
			if (RoleData.roleSelectID != roleID) {
				String urName = Plays.data.getString(0, roleID);
				txt.append("{4  " + urName + data.getItemName(4) + "}|");
			}
		}
		if (description != null && !description.equals("-")) {
			txt.append(description + "|");
		}
		// Each flag turns to "1" when a positive property of id 0 to 8 exists, and becomes the
		// code character of that stat's line; id 9 (price) sets no flag.
		String v0 = "0";
		String v1 = "0";
		String v2 = "0";
		String v3 = "0";
		String v4 = "0";
		String v5 = "0";
		String v6 = "0";
		String v7 = "0";
		String v8 = "0";
		if (proID != null) {
			for (int i = 0; i < proID.length; i++) {
				switch (proID[i]) {
				case 0:
					if (proValue[i] > 0)
						v0 = "1";
					break;
				case 1:
					if (proValue[i] > 0)
						v1 = "1";
					break;
				case 2:
					if (proValue[i] > 0)
						v2 = "1";
					break;
				case 3:
					if (proValue[i] > 0)
						v3 = "1";
					break;
				case 4:
					if (proValue[i] > 0)
						v4 = "1";
					break;
				case 5:
					if (proValue[i] > 0)
						v5 = "1";
					break;
				case 6:
					if (proValue[i] > 0)
						v6 = "1";
					break;
				case 7:
					if (proValue[i] > 0)
						v7 = "1";
					break;
				case 8:
					if (proValue[i] > 0)
						v8 = "1";
					break;
				case 9:
					if (proValue[i] > 0) {
					}
					break;
				}
			}
		}
		if (hpD > 0) {
			txt.append(data.getItemName(7) + hpD + "%|");
		}
		if (mpD > 0) {
			txt.append(data.getItemName(8) + mpD + "%|");
		}
		if (hp > 0) {
			txt.append(data.getItemName(9) + hp + "|");
		}
		if (mp > 0) {
			txt.append(data.getItemName(10) + mp + "|");
		}
		if (atkMax > 0) {
			txt.append(data.getItemName(11) + atkMax + "|");
		}
		if (defMax > 0) {
			txt.append(data.getItemName(12) + defMax + "|");
		}
		if (hpMax > 0) {
			txt.append("{" + v0 + data.getItemName(13) + hpMax + "}|");
		}
		if (mpMax > 0) {
			txt.append("{" + v1 + data.getItemName(14) + mpMax + "}|");
		}
		if (migMax > 0) {
			txt.append("{" + v2 + data.getItemName(15) + migMax + "}|");
		}
		if (dodMax > 0) {
			txt.append("{" + v3 + data.getItemName(16) + dodMax + "}|");
		}
		if (attackP > 0) {
			txt.append("{" + v4 + data.getItemName(17) + attackP + "}|");
		}
		if (defendP > 0) {
			txt.append("{" + v5 + data.getItemName(18) + defendP + "}|");
		}
		if (attackM > 0) {
			txt.append("{" + v6 + data.getItemName(19) + attackM + "}|");
		}
		if (defendM > 0) {
			txt.append("{" + v7 + data.getItemName(20) + defendM + "}|");
		}
		if (speed > 0) {
			txt.append("{" + v8 + data.getItemName(21) + speed + "}|");
		}
		// stateUN is printed as a percentage, and stateTime is used as a row in ExcepState.data
		// for the effect name.
		if (stateUN > 0) {
			txt.append(data.getItemName(28) + "{0" + stateUN + "%}");
			String exName = ExcepState.data.getString(0, stateTime);
			txt.append(data.getItemName(29) + "{0" + exName + "}|");
		}

		String add = "\u9576\u5d4c:";
		// Walks listNum sockets, so listValue must hold at least listNum entries.
		for (int i = 0; i < listNum; i++) {
			if (listValue[i] == 0) {
				txt.append(add + "{0\u65e0}|");
			} else {
				txt.append(add + "{" + i + data.getString(0, listValue[i])
						+ "}|");
			}
		}
		// For combinable items, this line shows the material count packPopID and the result item
		// named by state, the same pair that subGoods uses.
		if (state > 0) {
			txt.append("{0" + packPopID + "}" + data.getItemName(25) + "{2"
					+ data.getString(0, state) + "}|");

		}
		// With USETYPE_2, the buy price from getBuyPrice replaces the raw price; an item priced at
		// 0 gets no price line.
		int priID = 22;
		int pri = price;
		if (pri != 0) {
			String itemName = data.getItemName(priID);
			if (priceType == USETYPE_2) {
				pri = getBuyPrice();
			}
			txt.append(itemName + "{0" + pri + "}|");
		}
		return txt.toString();
	}

	/**
	 * Returns at least 1, even when price is 0 or the scaled result rounds down to 0.
	 */
	public int getBuyPrice() {
		if (armBuyPriceBFB <= 0) {
			armBuyPriceBFB = 10;
		}
		int pri = Win.getNumCent(price, armBuyPriceBFB);
		if (pri <= 0)
			pri = 1;
		return pri;
	}

	/**
	 * The code character is ':' by default and becomes 'A' when Win.roleArmPackID is negative.
	 * Column i is labelled with item name i + 1.
	 */
	public static String getString(int id) {
		StringBuffer sb = new StringBuffer();
		char a = '<';

		if (Win.roleArmPackID < 0) {
			a = 'A';
		}
		for (int i = propPackStart; i < propPackEnd; i++) {
			int value = data.getValue(id, i);
			if (value != 0) {
				String itemName = data.getItemName(i + 1);
				sb.append("{");
				sb.append(a);
				sb.append(itemName);
				sb.append(value);
				sb.append("}|");
			}
		}
		return sb.toString();
	}

	/**
	 * Menu.selectArmIndex indexes the filtered list, not vGoods; returns null when it is out of
	 * range.
	 */
	public static Arm getSelectOpArm(int menuIconListType, Vector vGoods) {
		Vector tv = getGoodsList(menuIconListType, vGoods);
		return MyUtil.isVectorOut(Menu.selectArmIndex, tv) ? null
				: (Arm) tv.elementAt(Menu.selectArmIndex);
	}

	/** PackID list */
	public static int[] getPackList(int id) {
		int i;
		Vector v = new Vector();
		for (i = 0; i < data.row; i++) {
			int pID = data.getValue(i, 23);
			if (pID == id && id > 0) {
				int[] aa = { i };
				v.addElement(aa);
			}
		}
		int[] ts;
		if (v.size() == 0) {
			ts = null;
		} else {
			ts = new int[v.size()];
			for (i = 0; i < v.size(); i++) {
				int[] a = (int[]) v.elementAt(i);
				ts[i] = a[0];
			}
		}
		return ts;
	}

	/**
	 * Pieces the selected role currently wears get ':', the rest get 'A'. Returns an empty string
	 * when the pack has no members.
	 */
	public static String getPackListName(int id) {
		String ms;
		int[] ts = getPackList(id);
		if (ts == null) {
			ms = "";
		} else {
			ms = "";
			for (int i = 0; i < ts.length; i++) {
				int listID = ts[i];
				char a = 'A';
				if (isroleArmPack(listID)) {
					a = ':';
				}
				ms += "{" + a + data.getString(0, ts[i]) + "}|";
			}
		}
		return ms;
	}

	/**
	 * Compares item IDs only, so any equipped copy of the same item counts.
	 */
	public static boolean isroleArmPack(int id) {
		boolean isOK = false;
		RoleData rd = RoleData.getRoleData(RoleData.roleSelectID);
		for (int i = 0; i < rd.roleArm.length; i++) {
			if (rd.roleArm[i] != null && rd.roleArm[i].ID == id) {
				isOK = true;
				break;
			}
		}
		return isOK;
	}

	/**
	 * The width is reduced by one Win.fontW before layout.
	 */
	public void initTxt(int width, int priceType) {
		String txt = getUseString(priceType);
		cf = new ColorFont(txt, width - Win.fontW);
	}

	/**
	 * Passes 1, the initial value of USETYPE_2, so the buy price is shown.
	 */
	public void initTxt(int width) {
		initTxt(width, 1);

	}

	/**
	 * findType is a '+'-separated list of type values matched against column 2, and column 5
	 * (levelUse) must lie within minLev and maxLev inclusive. Matching row IDs are buffered
	 * through a data stream, copied to an array, and one is chosen at random. Returns -1 when no
	 * row matches.
	 */
	public static int getFindArmID(String findType, int minLev, int maxLev) {
		findArmID = -1;
		String[] findT = Win.getStrings(findType, '+');
		int[] typeT = new int[findT.length];
		for (int i = 0; i < typeT.length; i++) {
			typeT[i] = Win.toInt(findT[i]);
		}
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			int oknum = 0;
			for (int i = 0; i < data.row; i++) {
				int type = data.getValue(i, 2);
				int levelUse = data.getValue(i, 5);
				boolean istype = false;
				if (findT == null || findT.length == 0) {//都可以找
					istype = true;
				} else {
					for (int m = 0; m < typeT.length; m++) {
						if (type == typeT[m]) {
							istype = true;
							break;
						}
					}
				}
				if (istype) {
					if (levelUse >= minLev && levelUse <= maxLev) {
						dos.writeInt(i);
						oknum++;
					}
				}
			}
			int[] okList = new int[oknum];
			InputStream is = new ByteArrayInputStream(os.toByteArray());
			DataInputStream dis = new DataInputStream(is);
			for (int i = 0; i < oknum; i++) {
				okList[i] = dis.readInt();
			}
			dis.close();
			dos.close();
			if (oknum > 0) {
				int rid = Win.getRandom(0, oknum);
				findArmID = okList[rid];
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return findArmID;
	}

	/**
	 * Example: levelUse 10 at level 3 with levelSS 2 and few 5 gives 30 + 10 = 40; the defend and
	 * magic variants use the same formula.
	 */
	public int getAttackLevelValue(int level) {
		return levelUse * level + levelSS * few;
	}

	public int getDefendLevelValue(int level) {
		return levelUse * level + levelSS * few;
	}

	public int getMagicLevelValue(int level) {
		return levelUse * level + levelSS * few;
	}

	public boolean isPackOK() {
		return false;
	}

	/**
	 * Items with typeMain 1 are the ones that get random properties and that useGoods puts into an
	 * equipment slot.
	 */
	public boolean isPower() {
		return typeMain == TYPE_MAIN_1;
	}

	/** 武器强化
	 * 
	 * 0 成功 |1-3 按强化等级区分的失败结果
	 * @return */
	public int powerArm() {
		int result = 0;
		int ok = 10;
		if (levelUP <= 3) {
			ok = 100;
		} else if (levelUP >= 4 && levelUP <= 7) {
			ok = 75;
		} else if (levelUP >= 8 && levelUP <= 12) {
			ok = 30;
		} else if (levelUP >= 13 && levelUP <= 15) {
			ok = 20;
		} else if (levelUP >= 15) {
			ok = 10;
		}
		boolean isOK = false;
		int rand = Win.getRandom(0, 100);
		if (rand < ok) {
			isOK = true;
		}
		if (isOK) {
			result = 0;
		} else {
			if (levelUP >= 4 && levelUP <= 7) {
				result = 1;
			} else if (levelUP >= 8 && levelUP <= 12) {
				result = 2;
			} else if (levelUP >= 13) {
				result = 3;
			}
		}
		return result;
	}

	/**
	 * Filters rows by column 1 equal to type and by the column named by item within the inclusive
	 * range. Returns an empty array rather than null when nothing matches.
	 */
	public static int[] getArmListLevel(int minLevel, int maxLevel, int item,
			int type) {
		Vector tv = new Vector();
		for (int i = 0; i < data.row; i++) {
			int lev = data.getValue(i, item);
			int tp = data.getValue(i, 1);
			if (tp == type && lev >= minLevel && lev <= maxLevel) {
				int[] ta = { i };
				tv.addElement(ta);
			}
		}
		int[] list = new int[tv.size()];
		for (int i = 0; i < list.length; i++) {
			int[] ta = (int[]) tv.elementAt(i);
			list[i] = ta[0];
		}
		return list;
	}

	/**
	 * Returns the index of the first item whose key matches. Passing -1 finds the first unbound
	 * item.
	 */
	public static int getGoodsListID(int useKeyID) {
		int i, j;
		for (i = 0; i < Win.vGoods.size(); i++) {
			Arm gds = (Arm) Win.vGoods.elementAt(i);
			if (gds.setKey == useKeyID) {
				j = i;
				return j;
			}
		}
		return -1;
	}

	/**
	 * An item with few equal to 1 starts its script before its effect is applied.
	 */
	public static void useGoods(Plays p, Arm goods) {
		if (goods.few == 1) {
			Win.gameArm.startScript(goods.ID);
		}
		switch (goods.typeMain) {
		case TYPE_MAIN_0:
			// Flat amounts are added first, then percentages of the current maximums, and only
			// then are the maximums raised. For example, maxHp 200 with hpD 25 restores 50. hit is
			// capped at 40 and dod at 30.
			int hp = p.hp;
			p.hp += goods.hp;
			p.mp += goods.mp;
			p.hp += (p.maxHp * goods.hpD / 100);
			p.mp += (p.maxMp * goods.mpD / 100);
			if (p.hp > p.maxHp) {
				p.hp = p.maxHp;
			}
			if (p.mp > p.maxMp) {
				p.mp = p.maxMp;
			}

			p.maxHp += goods.hpMax;
			p.maxMp += goods.mpMax;
			p.attackP += goods.atkMax;
			p.defineP += goods.defMax;

			p.hit += goods.migMax;
			p.dod += goods.dodMax;
			if (p.hit > 40) {
				p.hit = 40;
			}
			if (p.dod > 30) {
				p.dod = 30;
			}
			break;
		case TYPE_MAIN_1:
			int local = goods.local;
			RoleData rd = RoleData.getRoleData(RoleData.roleSelectID);

			// An occupied slot's item goes back to the inventory and its stats are removed before
			// the new item's stats are added, so the totals never hold both items.
			if (rd.roleArm[local] == null) {
				rd.roleArm[local] = goods;
				
				armData(p, goods, 0);
			} else {
				addGoods(rd.roleArm[local]);
				armData(p, rd.roleArm[local], -1);
				rd.roleArm[local] = goods;
				
				armData(p, goods, 0);
			}
			transRoleArm(p, goods);
			break;
		default:
			break;
		}
	}

	/** 武器更换图片 */
	public static void transRoleArm(Plays p, Arm goods) {
		if (goods == null) {
			transRoleArm(p, 1);
		} else if (goods.packID > 0) {
			transRoleArm(p, goods.packID);
		}
	}

	/**
	 * Only roles with at least two image entries are changed. The file name is picName + packID +
	 * ".png". An image already known to Win.picLoadImg is reused; otherwise it is loaded fresh.
	 */
	public static void transRoleArm(Plays p, int packID) {
		if (p.imgList.length > 1) {
			String huanName = p.picName + packID + ".png";
			StringBuffer sb = new StringBuffer();
			sb.append(Win.IMAGE_PATH_ROLE);
			sb.append("/");
			sb.append(p.imgList[1]);
			StringBuffer sb2 = new StringBuffer();
			sb2.append(Win.IMAGE_PATH_ROLE);
			sb2.append("/");
			sb2.append(huanName);
			p.imgList[1] = huanName;
			int index = Win.picLoadImg.updataPicImg(sb.toString(),
					sb2.toString());
			if (index != -1) {
				p.img[1] = Win.picLoadImg.getImage(index);
			} else {
				p.img[1] = Win.picLoadImg.loadImagePic(sb2.toString());
			}
		}
	}

	/** 减少一个物品，数量为0时移除 */
	public static void mudGoods(int listID) {
		if (listID < 0 || listID >= Win.vGoods.size()) {
			return;
		}
		Arm gds = (Arm) Win.vGoods.elementAt(listID);
		if (gds.num > 0) {
			gds.num--;
			if (gds.num <= 0) {
				Win.vGoods.removeElementAt(listID);
			}
		}
	}

	/** 装备属性加减 */
	public static void armData(Plays p, int gid, int v) {
		Arm goods = new Arm(gid);
		armData(p, goods, v);
	}

	/**
	 * A v of zero or more adds and a negative v subtracts. attackM and defendM feed the static
	 * money and experience totals instead of the player, and only removal clamps hp and mp to the
	 * new maximums.
	 */
	public static void armData(Plays p, Arm goods, int v) {
		if (v >= 0) {
			p.maxHp += goods.hpMax;
			p.maxMp += goods.mpMax;
			p.hit += goods.migMax;
			p.dod += goods.dodMax;
			p.attackP += goods.attackP;
			p.defineP += goods.defendP;
			p.speed += goods.speed;
			if (goods.stateUN > 0) {
				exAtkGet = goods.stateUN;
				exAtkIDGet = goods.stateTime;
			}
			exMoneyGet += goods.attackM;
			exExpGet += goods.defendM;
		} else {
			p.maxHp -= goods.hpMax;
			p.maxMp -= goods.mpMax;
			p.hit -= goods.migMax;
			p.dod -= goods.dodMax;
			p.attackP -= goods.attackP;
			p.defineP -= goods.defendP;
			p.speed -= goods.speed;
			if (goods.stateUN > 0) {
				exAtkGet = 0;
				exAtkIDGet = 0;
			}
			exMoneyGet -= goods.attackM;
			exExpGet -= goods.defendM;
			if (p.hp > p.maxHp) {
				p.hp = p.maxHp;
			}
			if (p.mp > p.maxMp) {
				p.mp = p.maxMp;
			}
		}
	}

	/**
	 * A count of zero or less still adds one item.
	 */
	public static void addGoods(int gID, int num, String proList, String addList) {
		if (num <= 0)
			num = 1;
		for (int i = 0; i < num; i++)
			addGoods(gID, proList, addList);
	}

	public static void addGoods(int gID, int num) {
		if (num <= 0)
			num = 1;
		for (int i = 0; i < num; i++)
			addGoods(gID);
	}

	/**
	 * proList has the form "id-value+id-value", so "4-10+0-25" adds 10 attackP and 25 hpMax.
	 * addList lists gem IDs separated by '+'; it replaces any rolled sockets with exactly that
	 * many, sets levelSS to that count, and fills them in order.
	 */
	public static void addGoods(int gID, String proList, String addList) {
		int i;
		Arm arm = new Arm(gID);
		if (proList != null && proList.length() > 0) {
			String[] pro = Win.getStrings(proList, '+');
			for (i = 0; i < pro.length; i++) {
				String[] proL = Win.getStrings(pro[i], '-');
				int proID = Win.toInt(proL[0]);
				int proValue = Win.toInt(proL[1]);
				arm.goodsAddPro(proID, proValue);
			}
		}
		if (addList != null && addList.length() > 0) {
			String[] add = Win.getStrings(addList, '+');
			arm.listNum = (byte) add.length;
			arm.listValue = new short[arm.listNum];
			arm.levelSS = arm.listNum;
			for (i = 0; i < add.length; i++) {
				int addID = Win.toInt(add[i]);
				arm.goodsAddList(addID);
			}
		}
		addGoods(arm);
	}

	public static void addGoods(int gID) {
		Arm arm = new Arm(gID);
		addGoods(arm);
	}

	/** gds 是否填满 */
	public static boolean isGoodsFull() {
		return Win.vGoods.size() >= ArmSizeMax;
	}

	public static int isGoodsNullNum() {
		return ArmSizeMax - Win.vGoods.size();
	}

	/**
	 * state is the item produced and packPopID the number of materials consumed, taken one at a
	 * time from slot mudID. One free inventory entry is required.
	 */
	public static void subGoods(Arm goods, int mudID) {
		if (goods.state == 0) {
			Win.showMessage("不可合成");
			return;
		}
		if (goods.num < goods.packPopID) {
			Win.showMessage("材料数量缺少"+(goods.packPopID-goods.num)+"个");
			return;
		}
		if (isGoodsNullNum() > 0) {
			for (int i = 0; i < goods.packPopID; i++) {
				mudGoods(mudID);
			}
			Arm getGoods = new Arm(goods.state);
			addGoods(getGoods);
			Win.showMessage("成功合成:" + getGoods.name);
		} else {
			Win.showMessage("空间不足");
		}
	}

	/**
	 * Stacks only when the incoming item's and value exceeds 1 and an item with the same ID
	 * exists; the first match grows by exactly one whatever the incoming num. Otherwise the item
	 * is appended with num of at least 1.
	 */
	public static void addGoods(Arm gID) {
		boolean add = true;
		for (int i = 0; i < Win.vGoods.size(); i++) {
			Arm goods = (Arm) Win.vGoods.elementAt(i);
			if (goods.ID == gID.ID) {
				if (gID.and > 1) {
					goods.num++;
					add = false;
					break;
				}
			}

		}
		if (add) {
			if (gID.num <= 0)
				gID.num = 1;
			Win.vGoods.addElement(gID);
		}
	}

	/**
	 * A bubble sort by ID ascending that swaps only on a strictly greater ID, so items with equal
	 * IDs keep their order.
	 */
	public static void goodsUpdata() {
		if (Win.vGoods.size() > 1) {
			Arm a1, a2, a3;
			for (int i = 0; i < Win.vGoods.size(); i++) {
				for (int j = 0; j < Win.vGoods.size() - 1; j++) {
					a1 = (Arm) Win.vGoods.elementAt(j);
					a2 = (Arm) Win.vGoods.elementAt(j + 1);
					if (a1.ID > a2.ID) {
						a3 = a1;
						Win.vGoods.setElementAt(a2, j);
						Win.vGoods.setElementAt(a3, j + 1);
					}
				}
			}
			for (int i = 0; i < Win.vGoods.size(); i++) {
				Arm goods = (Arm) Win.vGoods.elementAt(i);
				// The base row is reloaded first, so the bonuses are applied once.
				goods.updataBase(goods.ID);
				goods.updata();
			}
		}
	}
}
