package com.valdalin.sakaba_free;

/**
 * Up to 128 food spots, each with an ID, a position and an enable flag; Num counts the used
 * entries.
 */
class MAP_DFOOD { // マップ更新用食材
	int Num; /* 食材枠 */
	short[] FoodID = new short[128]; /* 食材ID */
	short[] x = new short[128]; /* 食材配置位置 */
	short[] y = new short[128]; /* 食材配置位置 */
	boolean[] FEnable = new boolean[128]; /* 食材抽選判断 */
}
