/*
 * Per-actor battle record tying a character to image, move, enable and No8 values.
 */
package com.valdalin.sakaba_free;

class BACTIVE_CHARA { // バトルのどのキャラが動かすかのデータ
	CHARA_DATA pChara;

	int Image;
	int dx;
	int dy;
	int ActMove;
	boolean Enable;
	int No8;
}
