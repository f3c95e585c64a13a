/*
 * Keeps a static list of stat snapshots (hp, mp, attack, defence, hit, dodge, level, exp), built
 * by creating a Plays for each loaded id and copying its stats. getPlaysDataID copies a stored
 * snapshot into a Plays, and setPlaysDataID writes a Plays back into it, so the list holds stats
 * between Plays objects.
 */
package lx.game;

import java.util.Vector;

public class RoleData {

	static int roleSelectID;
	static int selectRoleArmID;

	static int roleArmSize = 3;
	static Vector roleDataList = new Vector();
	Arm roleArm[];

	int hp, maxHp;
	int mp, maxMp;
	int attackP, defineP;
	int hit, dod;
	int level, exp;
 
	public static void initRoleData() {
		// Loads ids 0 to 10 once; later calls return while the list has entries.
		if ( roleDataList.size() != 0 ) return;
	      int loadList[] = 
			{ 
	    		0,
					1,
					2,
					3 ,
					4,
					5,
					6,
					7 ,
					8,
					9,
					10,
			};

		initRoleData(loadList);
	}

	public static void initRoleData(String ts) {
		// Ids are separated by '+': "0+3+5" loads ids 0, 3 and 5.
		String loadstr[] = Win.getStrings(ts, '+');
		int loadList[] = new int[loadstr.length];
		for (int i = 0; i < loadstr.length; i++)
			loadList[i] = Win.toInt(loadstr[i]);

		initRoleData(loadList);
	}

	public static void initRoleData(int loadList[]) {
		// The list is cleared first, so list index i holds the stats of loadList[i], and
		// getRoleData looks entries up by that index.
		roleDataList.removeAllElements();
		for (int i = 0; i < loadList.length; i++) {
			Plays npc = new Plays();
			npc.initData(loadList[i]);
			RoleData rd = getPlaysData(npc);
			// Each entry gets roleArmSize (3) empty Arm slots.
			rd.roleArm = new Arm[roleArmSize];

			addRoleData(rd);
		}
	}

	public static void addRoleData(RoleData rd) {
		roleDataList.addElement(rd);
	}

	public static RoleData getRoleData(int rID) {
		int i = rID;
		// Out-of-range indices fall back to entry 0; on an empty list elementAt still throws.
		if (i < 0 || i >= roleDataList.size())
			i = 0;
		return (RoleData) roleDataList.elementAt(i);
	}

	public static RoleData getPlaysData(Plays npc) {
		RoleData rd = new RoleData();

		rd.hp = npc.hp;
		rd.maxHp = npc.maxHp;
		rd.mp = npc.mp;
		rd.maxMp = npc.maxMp;
		rd.attackP = npc.attackP;
		rd.defineP = npc.defineP;
		rd.hit = npc.hit;
		rd.dod = npc.dod;
		rd.level = npc.level;
		rd.exp = npc.exp;
		
		return rd;
	} 
	
	public static void getPlaysDataID(Plays npc, int dID ) {
		RoleData rd = getRoleData ( dID );
		if ( rd == null || npc == null )
			return ;
		
		npc.hp = rd.hp;
		npc.maxHp = rd.maxHp;
		npc.mp = rd.mp;
		npc.maxMp = rd.maxMp;
		npc.attackP = rd.attackP;
		npc.defineP = rd.defineP;
		npc.hit = rd.hit;
		npc.dod = rd.dod;
		npc.level = rd.level;
		npc.exp = rd.exp; 
	} 
	
	public static void setPlaysDataID(Plays npc, int dID ) {
		RoleData rd = getRoleData ( dID );
		if ( rd == null || npc == null )
			return ;
		
		rd.hp = npc.hp;
		rd.maxHp = npc.maxHp;
		rd.mp = npc.mp;
		rd.maxMp = npc.maxMp;
		rd.attackP = npc.attackP;
		rd.defineP = npc.defineP;
		rd.hit = npc.hit;
		rd.dod = npc.dod;
		rd.level = npc.level;
		rd.exp = npc.exp;
	} 
 

}
