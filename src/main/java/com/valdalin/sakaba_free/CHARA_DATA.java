package com.valdalin.sakaba_free;

/**
 * State of one character, shared by map, event and battle code.
 */
class CHARA_DATA { // キャラクターデータ

	int CType; /* 種類 */
	int CsvNo; /* ユニックID */
	int CsvLine;
	int Direct; /* 向き */
	int AnimeKoma; /* アニメコマ */
	int AnimeDirect; /* アニメ向き */
	int AnimeEnd;
	int AnimeFrame;
	int AnimeFrameMax;
	int AnimeFrameNow;
	int AnimeID; /* アニメデータID */
	int Weit; /* 待機ウェイト */
	int WeitNo; /* 待機モーション番号 */
	/**
	 * Eight current stat values; NowEP likewise holds 8 entries, one per element.
	 */
	int[] NowParam = new int[8]; /* ステータス(現在値 */
	int Boost; /* 状態異常 */
	int BtlBackAI; /* AI移動ルート */
	int Exp; /* 経験値 */
	short Lv5; /* レベル */
	int[] NowEP = new int[8]; /* 各属性熟練度 */
	int HpNow; /* HP */
	int MpNow; /* MP */
	int FoodUse; /* 所属フード */
	int FoodMax; /* 最大フード */
	int[] Eqip5 = new int[4]; /* セットアイテム */
	int[] StilItem = new int[3]; /* セットスチルアイテム */
	/**
	 * 18 battle states with 4 values each.
	 */
	int[][] BtlState = new int[18][4]; /* バトルステータス */
	boolean CEnable;
	/* 有効無効 */
	boolean[] Skill6 = new boolean[20]; /* 覚えているスキル */
	/* 管理データ */
	int BtlNo; /* バトルの番号 */
	MAP_EVENT pNpcEvent; /* NPCのイベントポインタ */
	int[] AnimeScpImage = new int[3]; /* 使用スクリプト画像(通常,RUP,RDW) */
	int[] AnimeMapImage = new int[5]; /* イベント画像(通常,LEFT,RIGHT,UP,DOWN) */

	int MoveCheck;
	/* 移動チェック(戦闘時) */
	int MoveSpeed; /* 移動スピード */
	int MoveListNum; /* 移動の最大 */
	/**
	 * 1024 rows, enough for every cell of a 32 by 32 map; MoveListNum counts the used rows.
	 */
	byte[][] MoveList = new byte[1024][2]; /* 移動先 */
	int MoveListLog; /* 移動ログ */
	int BtlSetGuats; /* 戦闘配置 */

	int HpOver;
	/* HP過去情報 */
	int Guard;
	/* 防御状態 */

	int NpcSeq;
	int NpcWait;
	int MoveAnimeLock;
	int ForcePos;
	/* 強制位置変更フラグ */

	int CPos; /* 文字の画像ポジション */

	int bx;
	int by; /* 戦闘画面でのキャラ位置座標 */
	int dx;
	int dy; /* 戦闘画面でのキャラ位置座標 */

	int MImgNo; /* 画像番号 */

	int BtlPosX;
	int BtlPosY; /* 戦闘画面のキャラ位置座標 */
	int BtlTargetPar; /* ランダムターゲッティング用パーセンテージ */
	int BtlDmgCount; /* 戦闘時ダメージ表示時間カウンター */
	int BtlDeadCount; /* 戦闘時最大ダメージ表示時間カウンター */

	BAE_CHARA BaeChara; /* 画像ポインタ */
	int SpdDot; /* 1フレの動く幅 */
	int SpdBase; /* 基本ドット移動量 */
	int NameId; /* 名前テクスチャID */

	/**
	 * Always creates the animation state so that BaeChara is never null on a new character.
	 */
	CHARA_DATA() {
		BaeChara = new BAE_CHARA();
	}

}
