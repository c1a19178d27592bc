/*
 * Chip draw entry with image number, isx to ish shorts, a shadow value and a chip reference.
 */
package com.valdalin.sakaba_free;

class MAP_CHIP_LIST { // マップメイン部描画リスト
	short ImageNo;
	short isx;
	short isy;
	short isw;
	short ish;
	short shadow;
	MAP_ONE pChip;
}
