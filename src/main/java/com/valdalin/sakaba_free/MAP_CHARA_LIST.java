/*
 * Map draw entry with short fields sx to sh, an image number, a trans value and a character
 * reference.
 */
package com.valdalin.sakaba_free;

class MAP_CHARA_LIST { // マップメイン部描画リスト
	short sx;
	short sy;
	short sw;
	short sh;
	short ImageNo;
	short trans;
	CHARA_DATA pChara;
}
