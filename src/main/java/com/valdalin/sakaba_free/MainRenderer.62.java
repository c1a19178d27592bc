package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	public void SeqBattleInit_Func(MAIN_STRUCT pApp,int Type) {

		if (Type == 1) {

			Sound_StopAllBGM(pApp);

			pApp.Game.SeqWork[224] = 0;
			// オートバトル

			pApp.Game.SeqWork[217] = -1;
			pApp.Game.SeqWork[218] = -1;
			pApp.Game.SeqWork[220] = 0;
			pApp.Game.SeqWork[226] = -1;

			pApp.Game.SeqWork[234] = 0;
			for (int i = 0; i < 5; i++) {
				pApp.Game.Btl_GetElement[i] = 0;
			}
			for (int i = 0; i < 9; i++) {
				pApp.Game.Btl_GetItem[i][0] = -1;
				pApp.Game.Btl_GetItem[i][1] = 0;
				pApp.Game.Btl_GetItem[i][2] = 0;
			}
			pApp.Game.Btl_GetItemNum = 0;		// 戦利品取得数

			for (int y = 0; y < 5; y++) {
				for (int x = 0; x < 3; x++) {
					pApp.Game.Btl_CslCheck[y][x] = -1;
					pApp.Game.Btl_pChara[y][x] = null;
					pApp.Game.Btl_TarCheck[y][x] = -1;
				}
			}

			for (int i = 0; i < 6; i++) {
				pApp.Game.pBTarChara[i] = null;
			}


			rlEftEx_AllRelease(pApp.System);
			GRA_LoadImage(pApp, 16, 54, -1, 9728, 9728);

			rlImg_ReleaseImage(pApp.System, 93);
			int fileID = pApp.Game.MapData.BattleBG + 215;
			// Battle background IDs above 234 fall back to file 230, so BattleBG values past 19
			// all share that background.
			if (fileID > 234) {
				fileID = 230;
			}
			GRA_LoadImage(pApp, 93, fileID, -1, 9728, 9728);

			// Enemies are set before players because both write into Btl_pChara, and the active
			// list built later reads both parties.
			_SeqBattleInit_SetEnemyUnit(pApp);		// エネミーパーティ設定

			_SeqBattleInit_SetPlayerUnit(pApp);		// 味方パーティ設定

			GRA_LoadImage(pApp, 70, 236, -1, 9728, 9728);

			_SeqBattleInit_SetActiveList(pApp);

			// The map is drawn once into FBO 5 and the previous target is restored afterwards;
			// FboFlag[5] marks it as filled for later blits.
			rlFbo_SetFBO(pApp.System, 5);
			pApp.Game.FboFlag[5] = 1;
			_SeqBattleInit_BattleMapDraw(pApp);		// マップ作成
			rlFbo_SetOldFBO(pApp.System);

			pApp.Game.Btl_EscCount = 0;			// キャラ退却開始カウント
			pApp.Game.Btl_EscType = 0;			// 全体退却開始フラグ
			for (int i = 0; i < 7; i++) {
				pApp.Game.APCharaBtlMenu[i][0] = -1;
				pApp.Game.APCharaBtlMenu[i][1] = -1;
				pApp.Game.APCharaBtlMenu[i][2] = -1;
				pApp.Game.APCharaBtlMenu[i][3] = -1;
			}
			pApp.Game.AutoBtnJud = false;
			pApp.Game.SelBtnJud = false;
			pApp.Game.CanselBtnJud = false;
			pApp.Game.AutoBtl = false;


		} else if (Type == 3) {

			if (pApp.Game.EnemyBoss == 0) {
				Sound_PlaySound(pApp, 1, 0);
			} else {
				Sound_PlaySound(pApp, 2 + pApp.Game.EnemyBoss - 1, 0);
			}
			Seq_SetNone(pApp, 61);

		} else if (Type == 4) {

			_SeqBattleInit_BaseDraw(pApp);
			BattleDraw_Chara(pApp);
			BattleDraw_Info(pApp);
			BattleActList_Draw(pApp, -1, false);

		}

	}

	public void _SeqBattleInit_BaseDraw(MAIN_STRUCT pApp) {

		MySprite sp = rlGra_GetMySprite(pApp.System);

		// The battle map pre-rendered into FBO 5 during init is blitted as the full 480x320
		// background each frame, so buttons and characters must be drawn after it.
		rlFbo_Draw(pApp.System, 5, 0, 0, 480, 320, pApp.OriginAddX, pApp.OriginAddY, 480, 320, true);

		if (pApp.Game.AutoBtnJud) {
			// Tint and shrink are applied before the base and button are drawn so the pressed
			// state affects both; they are restored afterwards because the sprite state is shared.
			if (pApp.Game.AutoBtnPush) { //こっちを先に描画
				sp.setColorData(200,200,200);
				sp.setScale(0.9f, 0.9f);
			}
			//上部ボタンベース
			GRA_DrawBpc(pApp, -1, 0, 142, 0, 8, 12, 0);
			//自動ボタン
			if (pApp.Game.AutoBtl) {
				if (pApp.Game.SeqWork[224] == 2) {
					sp.setColorData(150,150,150);
				}
				GRA_DrawBpc(pApp, -1, 0, 152, 0, 68, 25, 1);
				sp.setColorData(255,255,255);
			} else {
				GRA_DrawBpc(pApp, -1, 0, 151, 0, 68, 25, 1);
			}
			//後始末
			if (pApp.Game.AutoBtnPush) {
				sp.setColorData(255,255,255);
				sp.setScale(1,1);
			}
		}

		//逃げるボタン
		if (pApp.Game.CanselBtnJud && !pApp.Game.AutoBtl) {
			if (pApp.Game.CanselBtnPush) {
				sp.setColorData(200,200,200);
				sp.setScale(0.9f, 0.9f);
			}
			//左ボタン
			GRA_DrawBpc(pApp, -1, 0, 120, 0, 8, 256, 0);
			//後始末
			if (pApp.Game.CanselBtnPush) {
				sp.setColorData(255,255,255);
				sp.setScale(1,1);
			}
		}

		//決定ボタン
		if (pApp.Game.SelBtnJud && !pApp.Game.AutoBtl) {
			if (pApp.Game.SelBtnPush) {
				sp.setColorData(200,200,200);
				sp.setScale(0.9f, 0.9f);
			}
			//画面下部ボタンベース
			GRA_DrawBpc(pApp, -1, 0, 121, 0, 376, 216, 0);
			//後始末
			if (pApp.Game.SelBtnPush) {
				sp.setColorData(255,255,255);
				sp.setScale(1,1);
			}
		}

		//ボタン判定初期化
		pApp.Game.CanselBtnJud = false;
		pApp.Game.SelBtnJud = false;
		pApp.Game.AutoBtnJud = false;
		//ボタンプッシュフラグ初期化
		pApp.Game.CanselBtnPush = false;
		pApp.Game.SelBtnPush = false;
		pApp.Game.AutoBtnPush = false;
	}

	public void _SeqBattleInit_BattleMapDraw(MAIN_STRUCT pApp) {

		int MapGraID = pApp.Game.MapData.BattleBG + 215;

		MySprite sp = rlGra_GetMySprite(pApp.System);

		rlImg_DrawImage(pApp.System, 93, -1, -1, 0, 0, 255, 0);

		// Backgrounds 222 and 223 give the floor tiles a red tint; the colour is reset after the
		// loop so later draws are not tinted.
		if (MapGraID == 222 || MapGraID == 223) {
			sp.setColorData(255,200, 200);
		}

		for (int my = 0; my < 5; my++) {
			for (int mx = 0; mx < 3; mx++) {
				// Isometric grid: each step in mx or my moves 36 pixels across, and my moves 18
				// down while mx moves 18 up. For example, mx=2, my=4 gives (6*36+96, 2*18+144) =
				// (312, 180).
				int addx = (mx + my) * 36 + 96 ;
				int addy = (my - mx) * 18 + 144 ;
				GRA_DrawBpc(pApp, -1, 0, 35, 0, addx, addy, 0);
			}
		}

		if (MapGraID == 222 || MapGraID == 223) {
			sp.setColorData(255,255, 255);
		}

	}

	public void _SeqBattleInit_SetEnemyUnit(MAIN_STRUCT pApp) {
		int DataNo = 8;

		int Line = pApp.Game.EnemyUnitID;

		CHARA_DATA pChara;
		pApp.Game.EnemyBoss = 0;

		for (int i = 0; i < 6; i++) {
			pChara = pApp.Game.Btl_Enemy[i];

			pChara.CEnable = false;
			// Columns 0 to 5 of the enemy unit row hold 1-based character lines, so a 0 there
			// leaves that slot empty and CEnable stays false.
			int CharaLine = Csv_GetData(pApp, DataNo, Line, i + 0) - 1;

			if (CharaLine >= 0) {

				Chara_Init(pApp, pChara, 6, CharaLine);
				pChara.Guard = 0;
				pChara.Boost = 0;
				pChara.CEnable = true;

				int ImgDataNo = Csv_GetData(pApp, 6, CharaLine, 0) - 1;

				// 立ち画像セット
				int LoadID = BCharaLoad_LoadImage(pApp, 64 + ImgDataNo, -1);
				if (LoadID != -1) {
					int baeID = Bae_GetBaeID(pApp, pChara, 2);
					Bae_Set(pApp, pChara, baeID, LoadID + 52, -1, 1);
					Bae_SetRndFrame(pApp, pChara);
				}
				BOOK_Set(pApp, 4, CharaLine, 0);

				Battle_SetDrawCharaPos(pChara, i, false);
				// Enemies fill a 3-wide grid: slot 4 becomes X=1, Y=1, and ForcePos is 1 for the
				// back row and 0 for the front, the reverse of BtlPosY.
				pChara.BtlPosX = i % 3;
				pChara.BtlPosY = i / 3;
				pChara.ForcePos = 1 - pChara.BtlPosY;
				pChara.BtlNo = i;
				pChara.BtlDeadCount = 0;
				pChara.BtlSetGuats = 0;

				pChara.StilItem[0] = Csv_GetData(pApp, 6, CharaLine, 47);
				pChara.StilItem[1] = Csv_GetData(pApp, 6, CharaLine, 48);
				pChara.StilItem[2] = Csv_GetData(pApp, 6, CharaLine, 49);

				pChara.Eqip5[0] = Csv_GetData(pApp, 6, CharaLine, 25);
				// An equipment value of 0 is replaced with 1, so enemies always carry at least the
				// first item.
				if (pChara.Eqip5[0] == 0) {
					pChara.Eqip5[0] = 1;
				}

				pApp.Game.Btl_pChara[pChara.BtlPosY][pChara.BtlPosX] = pChara;

				// Any enemy with a nonzero parameter 26 marks the battle as a boss fight;
				// EnemyBoss picks the BGM in SeqBattleInit_Func (1 plays sound 2, 2 plays sound
				// 3).
				if (CharaParam_Get(pApp, pChara , 26, true) != 0) {
					pApp.Game.EnemyBoss = 1;

					if (pChara.CsvLine == 91 || pChara.CsvLine == 93 || pChara.CsvLine == 94){
						// 特定のボスは別のBGM
						pApp.Game.EnemyBoss = 2;
					}

				}

			}

		}

	}

	public void _SeqBattleInit_SetPlayerUnit(MAIN_STRUCT pApp) {
		CHARA_DATA pChara;

		pApp.Game.Btl_DrawHpBar = false;			// バトルHPバーを表示しない
		int i=0;
		for (i = 0; i < 3; i++) {
			if (pApp.Game.APCharaNo[i] >= 0) {
				pChara = pApp.Game.PChara[pApp.Game.APCharaNo[i]];
				int imgID;
				pChara.Guard = 0;
				pChara.Boost = 0;

				pChara.StilItem[0] = 0;
				pChara.StilItem[1] = 0;
				pChara.StilItem[2] = 0;


				// 立ち画像セット
				imgID = _SeqBattleInit_GetBattleCharaImageID(pChara);
				int LoadID = BCharaLoad_LoadImage(pApp, imgID, -1);
				if (LoadID != -1) {
					// Players with a nonzero ForcePos are drawn three positions further back,
					// while their grid row becomes ForcePos+3, putting them in rows 3 or 4 of
					// Btl_pChara.
					int pos = i;
					if (pChara.ForcePos != 0) {
						pos += 3;
					}
					int baeID = Bae_GetBaeID(pApp, pChara, 2);
					Bae_Set(pApp, pChara, baeID, LoadID + 52, i, 1);
					Bae_SetRndFrame(pApp, pChara);
					BCharaLoad_Equip(pApp, pChara, i);

					Battle_SetDrawCharaPos(pChara, pos, true);
					pChara.BtlPosX = i;
					pChara.BtlPosY = pChara.ForcePos + 3;
					pChara.BtlNo = i;
					pChara.BtlDeadCount = 0;
					pChara.BtlSetGuats = 0;
					pApp.Game.Btl_pChara[pChara.BtlPosY][pChara.BtlPosX] = pChara;
				}

				// The state is reset before equipment effects are applied, because the loop below
				// writes into BtlState[12].
				Battle_InitState(pChara, 3, 18);

				if (CharaParam_GetEqipExNum(pApp, pChara, 65) != 0) {
					pApp.Game.Btl_DrawHpBar = true;		// バトルHPバーを表示
				}
				for (int k = 0; k < 20; k++) {
					if (pChara.Skill6[k]) {
						if (Csv_GetData(pApp, 1, pChara.CsvLine, k + 30) - 1 == 1) {
							pApp.Game.Btl_DrawHpBar = true;
						}
					}
				}
				int ExNum = CharaParam_GetEqipExNum(pApp, pChara, 66);
				// Each equipped item of type 66 adds one stack to state 12, which holds a
				// permanent duration of 9999.
				for (int k = 0; k < ExNum; k++) {
					pChara.BtlState[12][0] = 2;
					pChara.BtlState[12][1] = 9999;
					pChara.BtlState[12][2]++;
					pChara.BtlState[12][3] = 0;
				}
				// HPが0以下ならモーション変更
				if ( pChara.HpNow <= 0 ) {
					int baeID = Bae_GetBaeID(pApp, pChara, 5);
					Bae_Set(pApp, pChara, baeID, -1, -1, 1);
				}
			}
		}
	}

	public void _SeqBattleInit_SetActiveList(MAIN_STRUCT pApp) {
		CHARA_DATA pChara;

		BattleActList_Init(pApp);		// アクティブリスト登録キャラ設定

		int i = 0;
		int id = 0;
		for (i = 0; i < 3; i++) {
			id = pApp.Game.APCharaNo[i];
			if (id >= 0) {
				BattleActList_CharaAdd(pApp, pApp.Game.PChara[id], i, i);
			}
		}
		for (i = 0; i < 6; i++) {
			pChara = pApp.Game.Btl_Enemy[i];
			if (pChara.CEnable) {
				BattleActList_CharaAdd(pApp, pChara, i, i);
			}
		}

		BattleActList_RegiSort(pApp);
	}

	public int _SeqBattleInit_GetBattleCharaImageID(CHARA_DATA pChara) {


		// Specific full equipment sets use special sprite IDs 62 and 63; any other character uses
		// its CSV line plus 55.
		if (pChara.Eqip5[0] == 19 && pChara.Eqip5[2] == 80 && pChara.Eqip5[3] == 123) {
			return 63;
		}

		if (pChara.Eqip5[0] == 10 && pChara.Eqip5[1] == 61 && pChara.Eqip5[2] == 81 && pChara.Eqip5[3] == 124) {
			return 62;
		}

		// 通常
		return pChara.CsvLine + 55;

	}

	public void SeqBattleActStart_Func(MAIN_STRUCT pApp, int Type) {
		CHARA_DATA pChara;

		if (Type == 1) {

			pApp.Game.SeqWork[215] = 0;		// サブシーケンス

			pApp.Game.SeqWork[217] = -1;
			pApp.Game.SeqWork[218] = -1;
			pApp.Game.SeqWork[220] = 0;
			pApp.Game.SeqWork[223] = 0;		// ユニオンアタック状態フラグ

			pApp.Game.Btl_ActFlag = false;	// バトルアクション開始

			pApp.Game.pBTarChara[0] = null;		// マルチターゲットリスト
			pApp.Game.pBTarChara[1] = null;
			pApp.Game.pBTarChara[2] = null;
			pApp.Game.pBTarChara[3] = null;
			pApp.Game.pBTarChara[4] = null;
			pApp.Game.pBTarChara[5] = null;

			pApp.Game.Tar_pChara = null;		// 主ターゲット

			Battle_InitStateMes(pApp);

			for (int y = 0; y < 5; y++) {
				for (int x = 0; x < 3; x++) {
					pApp.Game.Btl_TarCheck[y][x] = -1;
				}
			}

		} else if (Type == 3) {

			Seq_SetAutoBtlFlag(pApp,8,8);
			if (pApp.Game.SeqWork[224] != 0) {
				pApp.Game.AutoBtl = true;
			} else {
				pApp.Game.AutoBtl = false;
			}

			// The sub-sequence in SeqWork[215] runs through several steps in one frame: 0 waits
			// for the next actor, 1 shows state messages, 2 resolves deaths, 3 moves to the next
			// message or back to 0, 4 sets up the actor, and 5 hands off to the player or enemy
			// turn.
			if ( pApp.Game.SeqWork[215] == 0) {
				pApp.Game.Btl_ActFlag = BattleActList_UpDate(pApp, false);
				if ( pApp.Game.Btl_ActFlag ) {
					pApp.Game.SeqWork[215] = 4;
					return;
				} else {
					Battle_UpDateState(pApp, 10, true);				// ターン開始状態更新

					if (pApp.Game.Btl_DrawStateTime != 0 || pApp.Game.SeqWork[223] != 0) {
						pApp.Game.SeqWork[215] = 1;
					}
				}
			}
			if ( pApp.Game.SeqWork[215] == 1) {

				if ( DmgList_IsEnd(pApp) != false ) {
					// A key press or auto battle skips the rest of the state message display.
					if (rlKey_GetState(pApp.System) == 2 || pApp.Game.AutoBtl) {
						pApp.Game.Btl_DrawStateTime = 0;
					}
					if ( pApp.Game.Btl_DrawStateTime <= 0 ) {
						pApp.Game.SeqWork[215] = 2;
						Battle_DeadCheck(pApp);
					}
				}
			}
			if ( pApp.Game.SeqWork[215] == 2) {
				if ( Battle_DeadUpDate(pApp, false) != false) {
					pApp.Game.SeqWork[215] = 3;
				}
			}
			if ( pApp.Game.SeqWork[215] == 3 ) {

				if (DmgList_IsEnd(pApp) != false && rlEftEx_GetAllEnable(pApp.System) == false) {
					if ( Battle_NextStateMes(pApp) == false) {	// 次の状態メッセージ設定
						pApp.Game.SeqWork[215] = 0 ;
						pApp.Game.SeqWork[223] = 0;		// ユニオンアタック状態フラグリセット
						BattleActList_RegiSort(pApp);
						BattleActList_EndCheck(pApp) ;	// 戦闘終了確認
					} else {
						pApp.Game.SeqWork[215] = 1;
					}
				}

			}
			if ( pApp.Game.SeqWork[215] == 4 ) {
				if ( BattleActList_UpDate(pApp, true) != false) {
					pApp.Game.Btl_DrawName = true;
					pApp.Game.Btl_DrawCsl = true;
					pApp.Game.SeqWork[215] = 5;

					BattleActList_SetCsl(pApp);
					return;

				}

			} else if ( pApp.Game.SeqWork[215] == 5 ) {

				if ( DmgList_IsEnd(pApp) != false ) {

					pChara = pApp.Game.Act_pChara;
					pChara.Guard = 0;
					Battle_InitStateMes(pApp);		// 状態値初期化

					// CsvNo 1 marks a player character and leads to sequence 62; everyone else
					// leads to 63. Auto mode 2 drops back to 0 when a player takes a turn.
					if(pChara.CsvNo == 1){
						pApp.Game.SeqWork[225] = 1;
						if (pApp.Game.SeqWork[224] == 2)
							pApp.Game.SeqWork[224] = 0;
						Seq_SetNone(pApp, 62);
					}else {
						Seq_SetNone(pApp, 63);

					}
				}

			}

			DmgList_UpDate(pApp);

		} else if (Type == 4) {

			_SeqBattleInit_BaseDraw(pApp);

			Battle_UnionDraw(pApp, -1, true);

			// The name and state overlay is drawn only while more than one frame of display time
			// remains.
			if (pApp.Game.Btl_DrawStateTime > 1) {
				Battle_UpNameDrawState(pApp, -1);
			}

		}

	}

}
