/*
 * Holds the parameters of one attack, read from columns 1 to 18 of row aID in the shared FinalData
 * table, so initData must run before any constructor. When an attacker Plays is given, setAttack
 * replaces the table's damage with the attacker's own and turns the table direction into a facing.
 * transAttack is set when setAttack loads an id other than the one the object was built with.
 */
package lx.game;

public class Attack {

	static final byte TYPE_SKILL = 0; // 技能
	static final byte TYPE_ROLE = 1; // 普通, 角色攻击

	byte oldAID = -1;

	byte id;
	byte sufferState;
	byte actState;
	byte dir;
	byte numbATime;
	byte numbBTime;
	byte actType;
	byte type;
	int sufferMoveLen;
	byte sufferMoveTime;
	byte pauseTime;
	byte flyPower;
	byte flyTime;
	byte screenS1;
	byte screenS2;
	byte power;
	int attack;
	byte actSpace;
	byte exceptID = -1;
	byte exceptOdds = 100;
	int exceptTime;
	byte typeType;
	int playDrawID;
	int dirType;
	/** 打击击倒时间 */
	byte fallTime;
	/** 打击播放漂移 */
	boolean chuckPlayOff;
	boolean transAttack;

	/** 打击方向 */
	static final int DIR_WAY = 1;
	static final int DIR_AUTO = 0;
	static final int DIR_XY = 2;

	/** 攻击范围 */
	static final int ATK_ROLE = 0;
	static final int ATK_NPC = 1;
	static final int ATK_ALL = 2;
	static final int ATK_NULL = 3;

	static FinalData data;

	public Attack(int aID) {
		oldAID = (byte) aID;
		setAttack(aID, null, DIR_AUTO);

	}

	public Attack(int aID, Plays plays) {
		oldAID = (byte) aID;
		setAttack(aID, plays, DIR_AUTO);
	}

	public Attack(int aID, Plays plays, int dType) {
		oldAID = (byte) aID;
		setAttack(aID, plays, dType);
	}

	public void setAttack(int aID, Plays plays, int dType) {
		setAttack(aID, plays, dType, true);
	}

	public void setAttack(int aID, Plays plays, int dType, boolean isB) {
		if (aID != oldAID) {
			transAttack = true;
		} else {
			transAttack = false;
		}
		id = (byte) aID;
		type = (byte) data.getValue(aID, 1);
		sufferState = (byte) data.getValue(aID, 2);
		actState = (byte) data.getValue(aID, 3);
		dir = (byte) data.getValue(aID, 4);
		numbATime = (byte) data.getValue(aID, 5);
		numbBTime = (byte) data.getValue(aID, 6);
		sufferMoveLen = data.getValue(aID, 7);
		sufferMoveTime = (byte) data.getValue(aID, 8);
		pauseTime = (byte) data.getValue(aID, 9);
		flyPower = (byte) data.getValue(aID, 10);
		flyTime = (byte) data.getValue(aID, 11);
		screenS1 = (byte) data.getValue(aID, 12);
		screenS2 = (byte) data.getValue(aID, 13);
		chuckPlayOff = data.getValueBoolean(aID, 14);
		power = (byte) data.getValue(aID, 15);
		fallTime = (byte) data.getValue(aID, 16);
		attack = data.getValue(aID, 17);
		actSpace = (byte) data.getValue(aID, 18);
		// With an attacker, its attackP replaces column 17. A power-down swaps in Win.getRandom(1,
		// 10), and any result of 1 or less becomes 10.
		if (plays != null) {
			attack = plays.attackP;
			if (plays.isPowerDown()) {
				attack = Win.getRandom(1, 10);
			}
			// 攻击力过低时设为10
			if (attack <= 1) {
				attack = 10;
			}
			// A table direction of -1 copies the attacker's dir_lr. A 0 mirrors it (1 gives 0, 0
			// gives 1, anything else leaves 0). Any other value drops by one, so 2 becomes 1.
			switch (dir) {
			case -1:
				dir = plays.dir_lr;
				break;
			case 0:
				if (plays.dir_lr == 1) {
					dir = 0;
				} else if (plays.dir_lr == 0) {
					dir = 1;
				}
				break;
			default:
				dir--;
				break;
			}
		}
		// With isB false, dirType, actType and playDrawID keep their earlier values.
		if (isB) {
			this.dirType = dType;
			if (plays != null) {
				if (plays.npcID == 0) {
					actType = Attack.TYPE_ROLE;
				} else {
					actType = plays.actType;
				}
				playDrawID = plays.drawID;
			}
		}
	}

	/**
	 * Overrides any damage setAttack chose with Win.getNumCent of atk and the table's power
	 * column.
	 */
	public void initAttack(int atk) {
		attack = Win.getNumCent(atk, power);
	}

	/**
	 * The byte cast wraps odds above 127, so 200 becomes -56, which then falls back to 100 as any
	 * value of 0 or below does. An etime of 0 becomes 50.
	 */
	public void setException(int eid, int etime, int eodds) {
		exceptID = (byte) eid;
		exceptTime = etime;
		exceptOdds = (byte) eodds;

		if (exceptTime == 0) {
			exceptTime = 50;
		}
		if (exceptOdds <= 0) {
			exceptOdds = 100;
		}
	}

	public static void initData(String dataFile) {
		data = new FinalData(dataFile);
	}
}
