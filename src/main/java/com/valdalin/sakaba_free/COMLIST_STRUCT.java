/*
 * Entry with command, scale, x/y values, Col, Alpha and a Callent flag.
 */
package com.valdalin.sakaba_free;

class COMLIST_STRUCT { // 料理作成コメントリスト
	int Comand;
	float Scale;
	int x;
	int y;
	int Col;
	int Alpha;
	boolean Callent;

}
