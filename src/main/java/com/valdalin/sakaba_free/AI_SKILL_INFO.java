/*
 * Five parallel slots of skill targets and percentages, plus a combined percentage.
 */
package com.valdalin.sakaba_free;

class AI_SKILL_INFO {
	/** スキル対象データ */
	AI_SKILL_TARGET[] STarget = new AI_SKILL_TARGET[5];
	/** スキルパーセント */
	int Par[] = new int[5];
	/** 合計パーセント */
	int ParAll;
}
