package lx.game;

import java.util.Vector;

/**
 * Missions from a FinalData table: string columns 0 name and 1 description; data columns 0
 * money and 1 experience rewarded, labelled by item names 0 and 1. vMission holds the taken
 * missions as int[] {missionID}.
 */
public class Mission {
	public static Vector vMission = new Vector();
	static FinalData data;

	public int missionID;
	public String name;

	public Mission(int missionID) {
		this.missionID = missionID;
		// initData must have run before any Mission is made.
		name = data.getString(0, missionID);
	}

	public static void initData(String dataFile) {
		data = new FinalData(dataFile);
	}

	public String getDescription() {
		return data.getString(1, missionID);
	}

	/** "label+amount|" for each positive reward. */
	public static String getMissionBoundTxt(int missionID) {
		StringBuffer txt = new StringBuffer();
		for (int i = 0; i < 2; i++) {
			// Row missionID, column i. For example, money 50 and experience 0 give "<item name
			// 0>50|", and no positive reward gives "".
			int bound = data.getValue(missionID, i);
			if (bound > 0)
				txt.append(data.getItemName(i) + bound + "|");
		}
		return txt.toString();
	}

	/** Names of the taken missions, in vMission's order. */
	public static String[] getMissionName() {
		String[] ts = new String[vMission.size()];
		// Each vMission entry is an int[] whose element 0 is the mission id.
		for (int i = 0; i < ts.length; i++)
			ts[i] = data.getString(0, ((int[]) vMission.elementAt(i))[0]);
		return ts;
	}
}
