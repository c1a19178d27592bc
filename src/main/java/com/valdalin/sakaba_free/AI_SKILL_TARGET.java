/*
 * One skill ID, a CharaNum field and nine character slots.
 */
package com.valdalin.sakaba_free;

class AI_SKILL_TARGET {
	int SkillID;
	int CharaNum;
	CHARA_DATA pChara[] = new CHARA_DATA[9];
}
