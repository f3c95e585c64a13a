/*
 * Skill definitions read from a FinalData table, plus static per-skill state indexed by skill row:
 * level, cooldown, cooldown max and shortcut slot. initData(String) must run first because it
 * loads the table and sizes every static array to its row count. useSkill builds a fresh Skill for
 * the row, scales MP cost and cooldown by the current level, checks every cost and then pays it.
 */
package lx.game;

public class Skill {
	static FinalData data;
	
	static int[] skillLevel; // 每个技能当前等级
	static int skillPoint; // 总技能点
	static int skillNum; // 技能总个数
	static int[] skillNeed; // 升级需要总点数
	
	static int[] skillTime; // 技能冷却时间
	static int[] skillTimeMax; // 技能最大时间
	
	static int[] skillSetKey; // 每个技能对应是否快捷键值
	
	int imgID;
	String description; // 技能说明
	
	String resName; // 解析用最低级技能文件
	byte setKey = -1; // 快捷键值
	int skillID;
	int time; // 攻速
	int type; // 类型0为进攻 1为辅助型 2为追随型
	int prop; // 概率
	int usrPower; // 所需能量点
	int mp; // 所消耗MP值
	
	int upAttack; // 升级攻速累加
	int upProp; //  升级概率累加
	int levelUP; // 升级需要等级
	int power; // 攻击点
	int useID; // 技能最低级ID
	
	int upLevel; // 命中性质
	
	String name; // 技能名
	int level; // 技能 当前等级
	
	
	/**
	 * Column 0 of the string table is the name and column 1 the description; value columns 1–11
	 * map to the fields below.
	 */
	public Skill(int sID){
		skillID = sID;
		name = data.getString(0,sID);
		
		type = data.getValue(sID, 1);
		levelUP = data.getValue(sID, 2);
		time = data.getValue(sID, 3);
		power = data.getValue(sID, 4);
		mp = data.getValue(sID, 5);
		usrPower = data.getValue(sID, 6);
		upAttack = data.getValue(sID, 7);
		upProp = data.getValue(sID, 8);
		prop = data.getValue(sID, 9);
		upLevel = data.getValue(sID, 10);
		imgID = data.getValue(sID, 11);
		
		// 自己本身肯定存在
		useID = skillID;
		
		// 技能介绍
		description = data.getString(1,sID);
		
		// Always starts at level 1; initData(int) copies in the saved level.
		level = 1;
	}
	
	public void initData(int skillID){
		level = skillLevel[skillID];
	}
	
	
	/**
	 * 重新设置技能点
	 */
	public static void resetSkillPoint(){
		for(int i=0;i<10;i++){
			// Each role owns ten consecutive rows; roleSelectID 2 covers rows 20–29. Levels are
			// refunded to skillPoint only for rows whose column 2 is at most LEVELMAX.
			int sID = RoleData.roleSelectID * 10 + i;
			if(skillLevel[sID] > 0 && data.getValue(sID, 2) <= Win.LEVELMAX){
				skillPoint += skillLevel[sID]; 
				skillLevel[sID] = 0;
			}
		}
	}
	
	public static void initData(String dataFile) {
		data = new FinalData(dataFile);
		
		skillNum = data.row;
		skillTime = new int[skillNum];
		skillTimeMax = new int[skillNum];
		
		skillLevel = new int[skillNum];
		skillNeed = new int[skillNum];
		skillSetKey = new int[skillNum];
	}
	
	public static String getString(int sID){
		String text = "";
		int level = skillLevel[sID];
		
		text += "{3LV" + level + "}|";
		
		String desc = data.getString(1,sID);
		text += desc + "|";
		
		text += data.getItemName(3) + data.getValue(sID, 2) + "|";
		
		// The shown MP is column 5 minus column 8 times level, the same reduction updata applies.
		int reduce = data.getValue(sID, 8) * level;
		text += data.getItemName(6) + (data.getValue(sID, 5) - reduce) + "|";
		
		int value;
		String name;
		for(int i=6;i<9;i++){
			value = data.getValue(sID, i);
			if(value  > 0){
				// Columns 6–8 are listed only when positive, each raised by column 10 and labelled
				// with item name i+1.
				value = value + data.getValue(sID, 10);
				name = data.getItemName(i + 1);
				text += name + value + "|";
			}
		}
		
		text += "|{2升级可减少消耗和冷却}";
		
		
		
		return text + "|";
	}
	
	public void updata(){
		// Each level cuts MP by upProp and cooldown by upAttack, with 10 as the floor for both.
		// Example: mp 30, level 3, upProp 4 gives 18.
		mp = mp - skillLevel[skillID] * upProp;
		if(mp < 10){
			mp = 10;
		}
		
		time = time - skillLevel[skillID] * upAttack;
		if(time < 10){
			time = 10;
		}
	}
	
	/**
	 * 使用技能
	 * @param skID
	 * @param uID
	 */
	public static void useSkill(int skID,int uID) {
		// The skill is refused during a script, while the role cannot attack, or while NPCs are
		// updating.
		if(Win.role.scriptState == 1 || !Win.role.isAttack() || !Win.isRoleAttack() || Win.npcUpdata || Win.npcUpdataNum > 0){
			return;
		}
		int sID = skID;
		if(MyUtil.isArrayOut(sID, skillTime)) return;
		// 检查该技能是否在冷却
		if(skillTime[sID] > 0){
			// A skill still cooling down only sets the role's puzzled effect.
			Win.role.fxTimeNum = 4; // 淡疑惑值
			return;
		}
		// A new Skill is built from the table on each use so that updata always starts from base
		// values.
		final Skill skill = new Skill(sID);
		// 公式计算
		skill.updata();
		if(Win.role.mp < skill.mp){
			MinMessage.addMessage("MP不足!", 0xFF0000);
			Win.role.fxTimeNum = 4; // 淡疑惑值
			XMidlet.gameWin.amdUseGood(1);
			return;
		}
		
		// 判断能量点
		if(skill.usrPower > 0 && Win.power < skill.usrPower){
			// Every check runs before any cost is paid, so a refused skill spends no MP or power.
			MinMessage.addMessage("怒气不足!", 0xFF0000);
			Win.role.fxTimeNum = 4; // 淡疑惑值
			return;
		}
		
		// 设置能量点
		Win.power -= skill.usrPower;
		
		// 设置人物动画 【对应武器动作】
		Win.role.attackMaxTime = 10;
		
		// 减少MP
		Win.role.mp -= skill.mp;
		
		// Cooldown and its max are set together, so the draw arc starts full.
		skillTime[sID] = skillTimeMax[sID] = skill.time;
		// 触发对应攻击技能脚本
		
		Win.role.startScript(uID);
		
		Achieve.skillCount++;
	}
}
