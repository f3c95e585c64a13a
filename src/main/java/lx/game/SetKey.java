/*
 * Twelve shortcut slots, each holding either an item or a skill. A slot index is mirrored in the
 * item's or skill's setKey field and, for skills, in Skill.skillSetKey. Every assign or clear path
 * shown keeps those back-references in step. selectIndex picks which half of the slots the number
 * keys reach. draw shows icons, item counts and skill cooldown arcs.
 */
package lx.game;

import javax.microedition.lcdui.Graphics;

public class SetKey {
	static final int TYPE_ARM = 0; // 物品快捷键
	static final int TYPE_SKILL = 1; // 技能快捷键
	
	
	static int selectIndex = 0; // 当前选择的技能键组
	
	static int keyNum = 12; // 技能键总个数
	
	int type = TYPE_ARM;
	Skill skill; // 单个快捷键
	
	Arm goods;
	
	
	static SetKey[] key = new SetKey[keyNum]; // 快捷键组数据
	
	
	// 重新设置
	public static void reSetID(int id){
		// Clears only the slot; the item's or skill's setKey is left unchanged.
		if(MyUtil.isArrayOut(id,key)) return;
		key[id] = null;
	}
	
	// 重新设置所有
	public static void reSetAll(){
		for(int i=0;i<key.length;i++){
			if(key[i] != null){
				if(key[i].type == TYPE_ARM){
					key[i].goods.setKey = -1;
				}else{
					// 技能
					key[i].skill.setKey = -1;
					Skill.skillSetKey[key[i].skill.skillID] = -1;
				}
			}
			key[i] = null;
		}
	}
	
	// 重新设置(当一个物品数量用完后)
	public static void reSet(){
		for(int i=0;i<key.length;i++){
			if(key[i] == null) continue;
			// An item whose setKey no longer names this slot has moved elsewhere, so the stale
			// slot is dropped.
			if(key[i].type == TYPE_ARM && key[i].goods.setKey != i ){
				key[i] = null;
			}
		}
	}
	
	/**
	 * 设置技能的快捷键
	 * @param skill
	 * @param i
	 */
	public static void setSkillSetKey(Skill skill,int i){
		if(skill == null) return;
		skill.setKey = (byte)i;
		Skill.skillSetKey[skill.skillID] = i;
	}
	
	/**
	 * 设置快捷键物品
	 * @param i
	 * @param goods
	 */
	public static void setKey(int i,Arm goods){
		if(MyUtil.isArrayOut(i,key)) return;
		if(key[i] != null){
			if(key[i].type == TYPE_ARM){
				// 如果已经存在此快捷 
				if(key[i].goods.setKey == i && key[i].goods.ID == goods.ID){
					// Assigning the same item to the slot it already holds toggles the shortcut
					// off.
					key[i].goods.setKey = -1;
					key[i] = null;
					return;
				}else{
					key[i].goods.setKey = -1;
				}
			}else{
				key[i].skill.setKey = -1;
				Skill.skillSetKey[key[i].skill.skillID] = -1;
			}
		}
		key[i] = new SetKey();
		key[i].type = TYPE_ARM;
		key[i].goods = goods;
		
		// reSet then removes the item from any other slot it held, since its setKey now points
		// here.
		key[i].goods.setKey = (byte)i;
		// 重新设置
		reSet();
	}
	
	/**
	 * 设置快捷键技能
	 * @param i
	 * @param skill
	 */
	public static void setKey(int i,Skill skill){
		if(MyUtil.isArrayOut(i,key)) return;
		if(key[i] != null){
			if(key[i].type == TYPE_ARM){
				key[i].goods.setKey = -1;
			}else{
				// 如果已经存在索引的快捷
				if(key[i].skill.setKey == i && key[i].skill.skillID == skill.skillID){
					// Assigning a skill to the slot it already holds toggles it off.
					key[i].skill.setKey = -1;
					Skill.skillSetKey[key[i].skill.skillID] = -1;
					key[i] = null;
					return;
				}else{
					key[i].skill.setKey = -1;
					Skill.skillSetKey[key[i].skill.skillID] = -1;
				}
			}
		}
		
		
		key[i] = new SetKey();
		key[i].type = TYPE_SKILL;
		key[i].skill = skill;
		
		// 必须把其他键上的快捷重设
		for(int a=0;a<key.length;a++){
			// A skill may sit in one slot only, so any other slot with the same skillID is
			// cleared.
			if(a != i && key[a] != null && key[a].type == TYPE_SKILL && key[a].skill != null && key[a].skill.skillID == key[i].skill.skillID){
				// 移除快捷键
				key[a].skill.setKey = -1;
				Skill.skillSetKey[key[a].skill.skillID] = -1;
				key[a] = null;
			}
		}
		
		// set after the old slot is cleared, which may hold the same skill
		setSkillSetKey(key[i].skill,i);
		
		
		
	}
	
	/**
	 * 绘制快捷条
	 * @param g
	 * @param i
	 * @param x
	 * @param y
	 */
	public static void draw(Graphics g,int i,int x,int y){
		if(MyUtil.isArrayOut(i,key)) return;
		if(key[i] == null) return;
		
		int iconID;
		int iconNum = 0;
		if(key[i].type == TYPE_SKILL){
			iconID = key[i].skill.imgID;
			if(MyUtil.isArrayOut(key[i].skill.skillID,Skill.skillLevel)) return;
			iconNum = Skill.skillLevel[key[i].skill.skillID];
		}else {
			iconID = key[i].goods.imgID;
			iconNum = key[i].goods.num;
		}
		
		// 绘制图标 
		Win.drawIcon(g,key[i].type, iconID, x, y);
		
		if(key[i].type == TYPE_ARM){
			StringBuffer sb = new StringBuffer();
			sb.append(iconNum);
			Win.drawImageNum(g, sb.toString(), x, y, 0);
			// A used-up item is cleared after its count of 0 has been drawn this frame.
			if(iconNum <= 0){
				key[i].goods.setKey = -1;
				key[i] = null;
				return;
			}
		}
		
		
		// 绘制冷却
		if (key[i].type == TYPE_SKILL) {
			int sID = key[i].skill.skillID;
			if(MyUtil.isArrayOut(sID, Skill.skillTime)) return;
		
			// No arc is drawn when the skill is off cooldown.
			if (Skill.skillTime[sID] <= 0) {
				return;
			}
			int time, timeMax,value;
			time = Skill.skillTime[sID];
			timeMax = Skill.skillTimeMax[sID];
			value = Win.getLoadIndex(time, timeMax, 360);
			// The last two ticks flash a magenta dot, small then full size. Before that a grey arc
			// starting at 90° sweeps 360 minus getLoadIndex's value.
			if(Skill.skillTime[sID] == 1){
				g.setColor(0xFF00FF);
				g.fillArc(x + 4, y + 4, 8, 8, 0,360);
			}else if(Skill.skillTime[sID] == 2){
				g.setColor(0xFF00FF);
				g.fillArc(x, y, 16, 16, 0,360);
			}else{
				g.setColor(0x585858);
				g.fillArc(x - 2, y - 2, 16 + 4, 16 + 4, 90,360 - value);
			}
		}
		
		
		
	}
	
	
	/**
	 * 物品快捷键使用
	 * @param keyID
	 */
	public static void useSetKey(int keyID){
		// keyID is offset by half the slots per group. Example: keyID 2 with selectIndex 1 gives
		// slot 8.
		int i = keyID + selectIndex * (keyNum / 2) ; // 物品快捷
		if(MyUtil.isArrayOut(i,key)) return;
		if(key[i] == null) return;
		int a;
		switch(key[i].type){
			case TYPE_ARM:
				int gID = Arm.getGoodsListID(i);
				// 判断当前快捷键是否真的是某个物品
				if (gID != -1) {
					// Use is refused when the role's level is below levelUse.
					if (Win.role.level < key[i].goods.levelUse) {
						// The item is refused when the role's level is below levelUse.
						Win.showMessage("等级不足");
						return;
					}
					
					// 使用物品
					Arm.useGoods(Win.role, key[i].goods);
					// 移除背包物品
					Arm.mudGoods(gID);
					
					// 如果物品已经不存在
					for(a=0;a<key.length;a++){
						// Using an item can empty its stack, so every slot holding an item with
						// count 0 is released.
						if(key[a] != null && key[a].goods != null && key[a].goods.num == 0){
							key[a].goods.setKey = -1;
							key[a] = null;
						}
					}
				}
				
				break;
				
			// 技能
			case TYPE_SKILL:
				// 判断角色是否正在出击
				if(Win.isRoleAttack()) {
					// 使用技能
					Skill.useSkill(key[i].skill.skillID,key[i].skill.prop);
				}
				break;
		}
	}
}
