package com.valdalin.sakaba_free;

/**
 * One map cell of one layer, with its draw and source positions and any character standing on it.
 */
class MAP_ONE { // マップ単体データ
	short ImageNo; /* 参照マップ */
	short MID;
	short dx;
	short dy; /* 描画位置 */
	short tx;
	short ty; /* 参照位置 */
	CHARA_DATA pChara;
}
