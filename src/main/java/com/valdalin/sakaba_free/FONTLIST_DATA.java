/*
 * Glyph quad: texture ID, screen rectangle, UV rectangle, color and draw flag.
 */
package com.valdalin.sakaba_free;

class FONTLIST_DATA { // フォントリスト
	int m_nTexID; // テクスチャID
	float m_fX, m_fY, m_fW, m_fH; // 表示座標
	float m_fTexX, m_fTexY, m_fTexW, m_fTexH; // テクスチャーUV座標
	int m_nColor;
	boolean m_bDraw;

}
