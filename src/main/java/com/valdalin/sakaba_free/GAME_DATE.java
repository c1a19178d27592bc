/*
 * Holds the game's shared mutable state as plain fields only, covering calendar and money, map
 * loading, script flags, battle, action and damage bookkeeping, bar menus, contests, party and
 * items. Arrays of object types start with every element null, so code must fill a slot before
 * reading it; only MapData, MapStore, Astar and the two damage list nodes are built when this
 * object is created. Many arrays come in groups of equal length and sit beside a separate count
 * field.
 */
package com.valdalin.sakaba_free;

class GAME_DATE {
	int Month;
	int Day;
	int Season;
	int LastMony;
	int Mony;
	int GetFood;
	int KeyWait;
	
	int WaitIconCount;
	
	int LoadMap_DngTmp;
	int LoadMap_Dng;
	
	int NowPos;
	int LastPos;
	
	int BackLoadMap;
	int BackPos[] = new int[2];
	
	int LoadMap;
	int LoadMap_SetPos;
	int LoadMap_Dir;
	int LoadMap_HotCount;
	int LoadMap_Speed;
	int LoadMap_GameSpeed;
	
	int MapWalk;
	int MapWalkHit;
	
	long GameTime;
	
	/**
	 * pMoveEndChara has the same 16 slots, so both arrays can be read with one index;
	 * MoveEndFuncNow and MoveEndFuncNum are separate ints kept alongside.
	 */
	int MoveEndFunc[] = new int[16];
	CHARA_DATA pMoveEndChara[] = new CHARA_DATA[16];
	int MoveEndFuncNow;
	int MoveEndFuncNum;
	int ItemFoodSetNum;
	/**
	 * 440 entries, the same length as Bar_BuyNum, Bar_Combo and each RcpeType row.
	 */
	int ItemFoodSet[] = new int[440];
	
	int MapKeyWait;
	
	/**
	 * Each slot is null until assigned: 29 CSV tables, 104 BAE sets and 7 SCP sets.
	 */
	CSV_DATA	CsvSet[] = new CSV_DATA[29];
	BAE_DATA	BaeSet[] = new BAE_DATA[104];
	SCP_DATA	ScpSet[] = new SCP_DATA[7];
	
	/**
	 * These 31 slots start null, unlike MapData and MapStore below, which exist from construction.
	 */
	MAP_HEAD	MapHead[] = new MAP_HEAD[31];
	MAP_DATA	MapData = new MAP_DATA();
	MAP_STORE	MapStore = new MAP_STORE();
	
	int Scp_EventFlag[] = new int[420]; 
	int Scp_ELoadChara[] = new int[12]; 
	int Scp_ELoadCharaPos; 
	int Scp_FuncEcent[] = new int[2]; 
	int Scp_TreaGetFlag[] = new int[256];
	int Scp_Act;
	int Scp_BackSeq;
	
	// 共通
	int WindowChangePos; // ウィンドウの座標位置 ( WINDOW_POS_ 参照 )
	int MoveWaitCt;
	int MuteCancel;
	int EveWaitCt;
	long PlayTimeBase;
	long SusTime;
	long ResTime;
	int ClearFlag; // [ 0:クリアー以外 1：クリアーモード ]
	
	// 戦闘関係
	int EnemyUnitID; // 現在戦っているエネミーユニットのID

	int EnemyBoss;
	int EnemyEndEvent; /* 終了できないイベント */
	int Btl_DrawStilTime; /* 画像表示時間*/
	int Btl_LastDrawPass;
	
	/**
	 * Six slots, the same count as pBTarChara.
	 */
	CHARA_DATA Btl_Enemy[] = new CHARA_DATA[6]; // 戦闘に参加してる敵ユニット
	
	int	Btl_LoadChara[][] = new int[12][2]; /* MAXキャラ数 */
	
	CHARA_DATA pBTarChara[] = new CHARA_DATA[6]; /* ターゲットポインタ */
	int Btl_GetElement[] = new int[5]; /* 取得経験値を保存 */
	/**
	 * Room for 140 pairs, with Btl_GetSkillNum kept alongside.
	 */
	int Btl_GetSkill[][] = new int[140][2]; /* スキル最大取得 */
	int Btl_GetSkillNum;
	int	Btl_GetItem[][] = new int[9][3]; /* アイテム最大取得 */
	int Btl_StilItem[] = new int[3]; /* アイテムスチールアイテム保存 */
	/**
	 * Btl_CslCheck, Btl_TarCheck and Btl_pChara all share the 5×3 shape, so one row and column
	 * pair addresses all three.
	 */
	int	Btl_CslCheck[][] = new int[5][3]; /* キャラ存在チェック */
	int	Btl_TarCheck[][] = new int[5][3]; /* 選択対象チェック */
	CHARA_DATA	Btl_pChara[][] = new CHARA_DATA[5][3]; /* 味方基準のキャラ(セル対象後列は当人) */
	int Btl_SkillGetMax; /* スキル最大取得(SkillGetNow + 1)数 */
	int Btl_SkillGetNow; /* スキルカウンター */
	int Btl_EscType; /* 逃亡PT */
	int Btl_EscCount; /* 逃亡カウンタータイム */
	int Btl_GetItemNum; /* アイテム取得数 */
	boolean Btl_ActFlag; /* 個々アクション処理 */
	boolean Btl_DrawCsl; /* 文字表示フラグ */
	int Btl_UseSkill[] = new int[20]; /* 使用スキル保存*/
	int Btl_UseSkillNum; /* 使用スキル保存*/
	boolean Btl_DrawHpBar; /* HPバー変化表示 移動開始から終了タイミング保持 */
	boolean Btl_DrawName; /* 攻撃側名前表示 移動開始から終了タイミング保持 */
	int Btl_DrawStateMax; /* ステータスの変化表示しきい値 */
	int Btl_DrawStateNow; /* ステータスの変化表示用カウンター */
	int Btl_DrawStateTime; /* ステータスの変化表示タイマー(時間調節用) */
	/**
	 * This array, Btl_DrawStatepChara and Btl_DrawStateSID are each 60 long.
	 */
	int Btl_DrawStateMes[] = new int[60]; /* ステータス表示するテキストID */
	CHARA_DATA	Btl_DrawStatepChara[] = new CHARA_DATA[60]; /* 表示するためのキャラ(取得経験値に使用) */
	int Btl_DrawStateSID[] = new int[60]; /* 表示するためのスキルID(覚えたスキル用) */
	/**
	 * Same length of 60 as Btl_SkillGetID and the state-display arrays.
	 */
	CHARA_DATA	Btl_SkillGetChara[] = new CHARA_DATA[60]; /* アーツ取得者ポインタ */
	int Btl_SkillGetID[] = new int[60]; /* アーツID保存 */
	int Btl_EncountUPDW[] = new int[2]; /*  エンカウントレート変動 */
	int BattleEffFlag;
	
	// アクション
	BACTIVE_CHARA	Act_AList[] = new BACTIVE_CHARA[9]; // MAXenemy+players //動かすキャラのリスト *[ MAXenemy+players ]
	int	Act_ID[] = new int[9]; // 現在のアクションID *[ MAXenemy+players ] 最大9個
	int Act_IDNum; // アクションIDの個数
	int Act_AListPos; // 現在のアクション位置
	CHARA_DATA Act_pChara; // 仮キャラポインタ
	int Atk_Counter;
	CHARA_DATA Atk_pChara;
	
	// ダメージリスト
	DAMEGE_LIST_DATA	DList_ListData[] = new DAMEGE_LIST_DATA[30]; /* ダメージ処理リストデータ本体 */
	int DList_ListOnNum; /* リスト本体設定数 */
	DAMEGE_DATA	DList_Data[] = new DAMEGE_DATA[30]; /* ダメージ処理 */
	DAMEGE_LIST_DATA DList_ListOn = new DAMEGE_LIST_DATA(); /* リスト有効処理 */
	DAMEGE_LIST_DATA DList_ListOff = new DAMEGE_LIST_DATA(); /* リスト無効処理 */
	
	// 作成画面カウンター
	int MenuItemAnmCount; /* 食材アニメカウンター(ループ単位) */
	int MenuItemNum; /* 食材選択選択数保存 */
	int MenuItemType; /* 食材選択選択数保存 */
	int CslCount; /* アニメカウンター(クロススケール) */
	int CursolCount;
	
	// 作業画面
	CHARA_DATA Tar_pChara; // 作業想定キャラクタ
	
	int Bar_BuyNum[] = new int[440];		/* 食材ごとの購入個数 */
	int Bar_Combo[] = new int[440];		/* 食材ごとのコンボ回数 */
	int Bar_Menu[][] = new int[7][3] ;		/* メニュー数(作成料理・店ランク・店収支) */
	int Bar_Select[] = new int[7] ;		/* 選択アイク */
	int Bar_Const[][] = new int[7][2] ;		/* 開店週(0),閉店週(1) */
	/**
	 * Eight slots, one more than the seven rows of Bar_Menu.
	 */
	int Bar_MenuBuy[] = new int[8];		/* Bar_Menu+1の合計で判断 */
	int Bar_CreateID[] = new int[128];		/* 作成物 */
	int Bar_CreateNum;		/* 個数 */
	int Bar_ComboNum;		//* Bar_Buy - combo合計 を減算 */
	int Bar_SaveMenu[][] = new int[7][2];		// 他店ランク(0)終了週(1)
	int Bar_GetNewCombo[] = new int[10]; 	// 新しい料理リスト
	int Bar_GetNewComboNum;  				// リストの個数
	int Warning;
	int WarningTxt1; 						// Warning の注意書きテクスチャ
	int WarningTxt2; 						// Warning の注意書きテクスチャ

	// コンテスト
	int ContestID[] = new int[5]; // 各町々のコンテストＩＤ 0:元始 1:精神 2:ギルド 3:茶の湯 4:異界
	int ContestLank[] = new int[5];
	int ContestP[] = new int[5];

	int Lank;
	int LankDay;
	int LankMony;
	int League;
	int LeagueP;

	int SeqWork[] = new int[325];

	// パーティ
	CHARA_DATA PChara[] = new CHARA_DATA[7];
	int APCharaNo[] = new int[3];
	int APCharaNum;
	/**
	 * Seven slots, the same count as PChara.
	 */
	int AResCharaNo[] = new int[7];
	int AResCharaNum;
	/**
	 * Same three slots as APCharaNo.
	 */
	int APCharaNoSave[] = new int[3];
	int APCharaBtlMenu[][] = new int[7][4];
	CHARA_DATA EVChara[] = new CHARA_DATA[32];

	/**
	 * Built eagerly, so its 32×32 Data array exists, but every element in it is still null.
	 */
	ASTAR Astar = new ASTAR();

	int ArrorCount;
	int GetFoodPos[] = new int[2];
	int WldMap[] = new int[2];
	/**
	 * Twenty null slots of the drop-food type.
	 */
	MAP_DFOOD DropFood[] = new MAP_DFOOD[20];
	float TwnDestPos[] = new float[2];
	int FboFlag[] = new int[13];
	int LastNum[][] = new int[7][2];
	int DirectBuf;
	int FoodRndUp;
	int IntoTown;
	boolean LoopMap_Forward;
	int MoveLogNum;
	int NewHintRecp;
	int RingerBuf;
	int RingerNow;
	int SclMenuTime;
	int SclPageBtnTime;
	int SkillTime;
	byte CountWinTime;
	boolean AutoBtl;

	// アイテム
	short pItem[][][] = new short[3][6][];
	int ItemUseNum[] = new int[6];
	int ItemTarNum;
	int ItemTarActNum;
	/**
	 * pItemCreate, pShopData and pItemEqipNum all start null.
	 */
	short pItemCreate[];
	short pShopData[];
	/**
	 * The five inner arrays are left null; BookPar has one slot per row.
	 */
	int pBookData[][] = new int[5][];
	int BookPar[] = new int[5];
	int RcpeType[][] = new int[7][440];
	int RcpeTypeNum[] = new int[7];
	/**
	 * Four null inner lists, with one CharaEqipListNum slot for each.
	 */
	short pCharaEqipList[][] = new short[4][];
	int CharaEqipListNum[] = new int[4];
	int MenuItem[] = new int[10];
	int FarmItem[] = new int[5];
	/**
	 * Twenty slots, the same count as Skill6 on a character and Btl_UseSkill.
	 */
	CHARA_SKILL_DATA SkillList[] = new CHARA_SKILL_DATA[20];
	WINDOW_FBO_STATE WindowList[] = new WINDOW_FBO_STATE[7];
	
	int UpDwCount;
	boolean SelBtnPush;
	boolean AutoBtnPush;
	boolean CanselBtnPush;
	boolean RegistEnable;
	boolean CanselBtnJud;
	boolean AutoBtnJud;
	boolean SelBtnJud; 
	short pItemEqipNum[];
	int NewTarget[] = new int[4]; 
	
	int ArrorPos[] = new int[2];

}
