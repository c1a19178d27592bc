package com.valdalin.sakaba_free;

/**
 * One pending damage action; DParamSet and DParamMax count the used entries of the 10-slot DParam
 * and DCount.
 */
class DAMEGE_DATA { // ダメージデータ

	short DType; /* ダメージ処理タイプ ヒット・スキル・回復魔法 */
	short DTarget; /* ダメージ処理タイプ 個体・全体 */
	short DFunc; /* プレヒット・ポストヒット処理内容 */
	short DParamSet; /* ダメージ設定数 */
	short DParamMax; /* ダメージ設定数 */
	short Delay; /* ディレイ加算 */
	short[] DParam = new short[10]; /* ダメージ */
	short[] DCount = new short[10]; /* 処理カウント */
	CHARA_DATA pDChara; /* 影響を及ぼすキャラ */
	CHARA_DATA pDChara2; /* 影響を及ぼすキャラ */

}
