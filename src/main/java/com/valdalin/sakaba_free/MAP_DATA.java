package com.valdalin.sakaba_free;

/**
 * Current map; every grid is 32 by 32, so MapSize must not exceed 32 on either axis.
 */
class MAP_DATA { // マップデータ

	int[] HeadID = new int[2]; /* 画像データID(基本_枠) */

	int[] ChipImageSize1 = new int[2]; /* デフォルトサイズ */
	int[] ChipImageSize2 = new int[2]; /* デフォルトサイズ */
	int[] MapSize = new int[2]; /* マップサイズ */
	int[] MapSizePix = new int[2]; /* マップサイズ(px化) */

	/**
	 * 6 layers per cell, matching the 6 flags in LayerKind.
	 */
	MAP_ONE[][][] DataSet = new MAP_ONE[6][32][32]; /* データ本体 */

	/**
	 * Two hit layers over the same 32 by 32 grid.
	 */
	byte[][][] HitData = new byte[2][32][32]; /* [参照 =奥入力 ][マップサイズ] */
	byte[][] ClimbMap = new byte[32][32]; /* 小マップ */

	// Action Conf
	int MainImage; /* 描画テクスチャＩＤ */
	int RFoodSetNum; /* 素材の決められた位置 */
	int[] RFoodSetChip = new int[2]; /* 素材の決められたチップ */
	/**
	 * One x,y row per map cell, 32 * 32 = 1024 rows; RFoodSetNum counts the used rows.
	 */
	int[][] RFoodSetPos = new int[32 * 32][2]; /* 素材の決められたチップ */

	int FishNum;
	// 参照サイズ
	int DspX;
	int DspY;
	// 基準地点
	int CslX;
	int CslY;
	// 移動値
	int MovX;
	int MovY;

	// CharaConf
	int CharaListNum; /* NPC_MAX */
	MAP_CHARA_LIST[] CharaList = new MAP_CHARA_LIST[32]; /* 描画キャラリスト */
	int RFoodNum; /* 素材の更新 */
	int RFoodID; /* 素材のセット符号 */
	int EncountType; /* 0:エンカウントなし 1:あり(マスク機能) */

	int LayerKind[] = new int[6]; /* レイヤー変化フラグ */

	// EventConf
	int EventNum; /*  イベント数 */
	MAP_EVENT EventData[] = new MAP_EVENT[32]; /*  イベント本体 */
	int BattleBG; /*  戦闘時背景 */

	int PointUpNum; /*  背景変化アップ */
	int PointDwNum; /*  背景変化ダウン */
	/**
	 * 21 slots for each of the two background-change lists.
	 */
	MAP_EVENT PointUpData[] = new MAP_EVENT[21]; /*  背景変化アップ */
	MAP_EVENT PointDwData[] = new MAP_EVENT[21]; /*  背景変化ダウン */

	// ダミーChara
	int ObjeNum; /* 数 */
	int TreaNum; /* 数 */
	CHARA_DATA ObjeData[] = new CHARA_DATA[10];
	CHARA_DATA TreaData[] = new CHARA_DATA[10];
	CHARA_DATA FishData[] = new CHARA_DATA[12];

	// NPCChara
	CHARA_DATA NpcChara[] = new CHARA_DATA[16];
	int NpcCharaNum; /* 数 */

	CHARA_DATA pCameraAtta; /* カメラ設定用 */

	// ShopChara
	CHARA_DATA ShopChara[] = new CHARA_DATA[10];
	int ShopCharaNum; /* 数 */

	MAP_DFOOD pMapFood; /* フードリスト用ポインタ */

	// SisterChara
	CHARA_DATA SisterData = new CHARA_DATA(); /* 妹キャラ */
	boolean SisterEnable; /* 内部イベントで有効化 */

	// EffectConf
	int EffectNum; /*  エフェクト数 */
	int EffectData[] = new int[10]; /*  エフェクトデータ */

	int CookingPosNum; /*  かまど位置 */
	int[][] CookingPos = new int[10][2]; /*  かまど位置 */
	boolean AllDraw;
	boolean LineDraw;

}
