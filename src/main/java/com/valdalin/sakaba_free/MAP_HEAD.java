/*
 * Tile header with image size, five ImgUse slots, TmpNum and 512-entry TmpImg/TmpPos arrays.
 */
package com.valdalin.sakaba_free;

class MAP_HEAD { // マップタイル登録データ
	short ImgW;
	short ImgH;
	short[] ImgUse = new short[5];
	short TmpNum;
	short[] TmpImg = new short[512];
	short[] TmpPos = new short[512];
}
