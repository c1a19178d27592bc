/*
 * One cut with texture number, flip values, a rot value and the four-int rect2 array.
 */
package com.valdalin.sakaba_free;

class BAE_CUT {
	int Image; /* テクスチャ番号 */
	int hflp, vflp;
	// 頂点情報
	int tx, ty;
	int rot;
	int[] rect2 = new int[4];
	int vx2, vy2;
	int hvx2, hvy2;

}
