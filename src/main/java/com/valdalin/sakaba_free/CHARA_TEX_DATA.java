/*
 * Name-texture metrics: two size points, character coordinate, font size, a timestamp and a Harf
 * flag.
 */
package com.valdalin.sakaba_free;

import android.graphics.Point;

// 名前テクスチャータイプ
class CHARA_TEX_DATA {
	Point texSize = new Point();
	Point MultSize = new Point();
	int CharCoord;
	int FontSize;
	long lastTime;
	boolean Harf;
}
