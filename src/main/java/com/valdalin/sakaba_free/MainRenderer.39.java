package com.valdalin.sakaba_free;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
	public int Seq_SclMenuUpdate(MAIN_STRUCT pApp, int x, int y, int w, int SelH, int SelNum, int tab, int type, boolean New) {
		int i, NowSelect, PMax, Page;
		boolean ret;
		int[] Tmp = new int[1];

		// Page is the last row index on a page, so the hold-to-scroll check below fires only on
		// the first or last visible row.
		Page = rlScl_GetPageMax(pApp.System, tab) - 1;
		PMax = rlScl_GetAllMax(pApp.System, tab);
		if (PMax <= 0) { return 0;}

		// While the key state is 1 the menu takes no input and returns 0, the same value as
		// "nothing happened".
		if (rlKey_GetState(pApp.System) == 1) { return 0; }

		NowSelect = rlScl_GetNowPos(pApp.System, tab);
		Tmp[0] = NowSelect;
		// Tmp is a one-element box so the touch handler can hand back the row it moved the cursor
		// to.
		ret = Seq_UpdateSelTouch(pApp, x, y, w, SelH, SelNum, Tmp, false);
		NowSelect = Tmp[0];
		// A changed row returns 1; the sound plays only when rlScl_SetNowPos reports that the
		// position was accepted.
		if (NowSelect != rlScl_GetNowPos(pApp.System, tab)) {
			if (rlScl_SetNowPos(pApp.System, tab, NowSelect)) { Sound_PlaySound(pApp, 55, 0); }
			if (New) {
				// With New set, the entry under the cursor is marked as the new-item target, using
				// its position in the whole list rather than the row on screen.
				int PPos = rlScl_GetTotalPos(pApp.System, tab);
				int ID = Item_GetUseID(pApp, type, PPos);
				Item_SetNewTarget(pApp, type, ID);
			}
			return 1;
		}
			// 先頭・末尾の項目を押し続けた場合のスクロール処理
			if (rlKey_GetTouchPos(pApp.System, x, y + NowSelect * SelH, w, SelH, 12) && (NowSelect == 0 || NowSelect == Page)) {
			// Holding the first or last row counts frames: the list scrolls every 6th frame for
			// the first 60 frames, then every 5th.
			pApp.Game.SclMenuTime++;
			if (pApp.Game.SclMenuTime < 60) {i = 6;} else {i = 5;}
			if (pApp.Game.SclMenuTime % i == 0) {
			// Looping is switched off only for this scroll and then restored, so holding at an end
			// stops there instead of wrapping round.
			i = rlScl_GetLoop(pApp.System, tab);
			rlScl_SetLoop(pApp.System, tab, 0);
			if (NowSelect == 0) {rlScl_Scroll(pApp.System, tab, 0, true); } else {rlScl_Scroll(pApp.System, tab, 1, true); }
			rlScl_SetLoop(pApp.System, tab, i);
			if (New) {
				int PPos = rlScl_GetTotalPos(pApp.System, tab);
				int ID = Item_GetUseID(pApp, type, PPos);
				Item_SetNewTarget(pApp, type, ID);
			}
			return 1;
			}
			} else {
				// Letting go, or touching any other row, restarts the hold count so the next hold
				// begins at the slower rate.
				pApp.Game.SclMenuTime = 0;
			}
			// Returns 2 when the touch handler reported something but neither the cursor nor the
			// page moved.
			if (ret) { return 2; } else { return 0;}
	}

	// ※個数設定用共通ウィンドウ処理
	public boolean Seq_UpdateCountWin(MAIN_STRUCT pApp, int x, int y, int Min, int Max, int[] Now) {
		int i, MoveNum = 0;
		int[] retTmp;

		// A fresh tap moves by one and sets the counter to -7, so holding waits 7 frames before it
		// repeats; after that a step comes every 2 frames. The "+" side does the same with the
		// sign reversed.
		if (rlKey_GetTouchPos(pApp.System, x - 40, y + 50, 40, 56, 2)) {
			pApp.Game.CountWinTime = -7;
			MoveNum = -1;
		} else if (rlKey_GetTouchPos(pApp.System, x - 40, y + 50, 40, 56, 12)) {
			pApp.Game.CountWinTime++;
			if (pApp.Game.CountWinTime >= 0) {
				pApp.Game.CountWinTime = -2;
				MoveNum = -1;
			}
		}

		if (rlKey_GetTouchPos(pApp.System, x + 216, y + 50, 40, 56, 2)) {
			pApp.Game.CountWinTime = 7;
			MoveNum = 1;
		} else if (rlKey_GetTouchPos(pApp.System, x + 216, y + 50, 40, 56, 12)) {
			pApp.Game.CountWinTime--;
			if (pApp.Game.CountWinTime <= 0) {
				pApp.Game.CountWinTime = 2;
				MoveNum = 1;
			}
		}
		// キー状態が1ならリピート用カウンタをリセット
		if (rlKey_GetState(pApp.System) == 1) {
			pApp.Game.CountWinTime = 0;
		}

		// Steps are clamped to Min..Max, and hitting a limit plays sound 58 in place of the normal
		// 55.
		if (MoveNum != 0) {
			Now[0] = Now[0] + MoveNum;

			if (Now[0] > Max) {
				Now[0] = Max;
				Sound_PlaySound(pApp, 58, 0);
			} else if (Now[0] < Min) {
				Now[0] = Min;
				Sound_PlaySound(pApp, 58, 0);
			} else {
				Sound_PlaySound(pApp, 55, 0);
			}
			return true; }
			// タッチ(スクロールバー部分)による値変更処理
			if (rlKey_GetTouchPos(pApp.System, x, y + 55, 216, 46, 10)) {
				i = Now[0];
			retTmp = rlKey_GetNowPos(pApp.System);
			// The offset is taken from the track's left edge at x + 20, and the track is 176 (216
			// - 40) wide.
			retTmp[0] -= x + 20;
			if (retTmp[0] < 0) {
					Now[0] = Min;
				return true;
			}
			else if (retTmp[0] > (216.0f - 40.0f)) {
					Now[0] = Max;
				return true;
				}

			// Each of the Max steps gets 176 / Max of track, plus one. For example, with Max 10 an
			// offset of 88 gives 88 / 17.6 + 1 = 6. Max must not be 0.
			Now[0] = (int)(retTmp[0] / ((216.0f - 40.0f) / (float)Max)) + 1;

			if (Now[0] > Max) {Now[0] = Max;}
			if (Now[0] < Min) {Now[0] = Min;}
			// While dragging, the sound plays only when the value really changes, so holding the
			// bar still stays silent.
			if (Now[0] != i) {
				Sound_PlaySound(pApp, 55, 0);
			}
				return true;

		}
		return false;
	}

	public void Seq_DrawCountWin(MAIN_STRUCT pApp, int x, int y, int type, int Id, int Min, int Max, int Now, boolean Shop) {
		int i;
		RLBPC_RECT pRect;

		if (Shop) {
		GRA_DrawWindow(pApp, -1, x - 4, y, 224, 160, 0, false);
		Item_DrawName(pApp, -1, x + 28, y + 16, 0, type, Id, true, false, false);
		} else {
			GRA_DrawWindow(pApp, -1, x - 4, y, 224, 104, 0, false);
			if (type > 0) {
			Item_DrawName(pApp, -1, x + 60, y + 16, 0, type, Id, true, false, false);
			}
		}
		// "-"ボタン
		GRA_DrawBpc(pApp, -1, 0, 215, 0, x, y + 50, -1, -1, 2, 1);
		GRA_DrawBpc(pApp, -1, 0, 217, 0, x - 20, y + 70, 1);
		// "+"ボタン
		GRA_DrawBpc(pApp, -1, 0, 215, 0,  x + 216, y + 50, -1, -1, 0, 0);
		GRA_DrawBpc(pApp, -1, 0, 216, 0, x + 236, y + 70, 1);
		// 設定関係
		GRANum_Draw(pApp, -1, 0, x + 35, y + 40, 1, 25, Min, 2, 0, 0, false);
		GRA_DrawBpc(pApp, -1, 0, 176, 0, x + 37, y + 35, 0);
		GRANum_Draw(pApp, -1, 0, x + 108, y + 40, 1, 25, Now, 1, 0, 0, false);
		GRANum_Draw(pApp, -1, 0, x + 203, y + 40, 1, 25, Max, 2, 0, 0, false);
				GRA_DrawBpc(pApp, -1, 0, 177, 0, x + 169, y + 35, 2);
				GRA_DrawBpc(pApp, -1, 0, 178, 0, x + 12, y + 64, 0);
				// スクロール処理を自作する
				i = Max;
				// The fill width is Now / Max of the 176 track, kept in step with the mapping in
				// Seq_UpdateCountWin; Max of 0 gives a meaningless width.
				float par = (float)Now / (float)i * (216.0f - 40.0f);

					// スクロールゲージ
					pRect = rlBpc_GetData(pApp.System, 0, 181);
			// The gauge keeps a base width of 5 so a little stays visible even when par is 0.
			rlImg_DrawImageRect(pApp.System, 5, 0, -1, x + 17, y + 69, 5 + (int)par, pRect.h, pRect.x, pRect.y, 5 + (int)par, pRect.h, 255, 0);
					// スクロールボタン
					GRA_DrawBpc(pApp, -1, 0, 179, 0, x + 20 + (int)par, y + 62, 1);
	}



	public int Seq_GetMapOperation(MAIN_STRUCT pApp) {
		SAVE_OPTION pOp = pApp.SaveData.Option;
		return pOp.Operation;
	}

	// 【マップ処理】 仮想キーを更新(常にpApp.Game.SeqWork[25]が更新される)
	public void Seq_UpdateVirtualPad(MAIN_STRUCT pApp, int nKeyState) {
		if (rlKey_GetTapPosR(pApp.System, 424, 264, 48)) { pApp.Game.SelBtnPush = true; }

		// 十字キーの処理
		pApp.Game.SeqWork[25] = rlKey_GetDirectMulti(pApp.System, 0, 192, 128, 128, nKeyState);
	}

	// 【マップ処理】仮想キーの描画
	public void Seq_DrawVirtualPad(MAIN_STRUCT pApp, boolean bKey, boolean bBtn) {
		int i;
		MySprite sp;

		sp = rlGra_GetMySprite(pApp.System);

		if (bBtn) {
			// ボタンの描画
			if (pApp.Game.SelBtnPush) {
				sp.setScale(0.9f, 0.9f);
				sp.setColorData(128, 128, 128);
			}
			GRA_DrawBpcAlpha(pApp, -1, 0, 121, 0, 376, 216, 0, 128);
			if (pApp.Game.SelBtnPush) {
				sp.setScale(1.0f, 1.0f);
				sp.setColorData(255, 255, 255);
			}
		}

		// 十字キーの描画
		if (bKey) {
			for (i = 0; i <= 3; i++) {
				if (pApp.Game.SeqWork[25] == i) {
					sp.setScale(0.9f, 0.9f);
					sp.setColorData(128, 128, 128);
				}
				if (i == 0) {GRA_DrawBpcAlpha(pApp, -1, 0, 214, 0, 69, 180, -1, -1, 1, 128, 0); }
				if (i == 2) {GRA_DrawBpcAlpha(pApp, -1, 0, 214, 0, 69, 254, -1, -1, 1, 128, 2); }
				if (i == 1) {GRA_DrawBpcAlpha(pApp, -1, 0, 214, 0, 106, 217, -1, -1, 1, 128, 3); }
				if (i == 3) {GRA_DrawBpcAlpha(pApp, -1, 0, 214, 0, 32, 217, -1, -1, 1, 128, 5); }
				if (pApp.Game.SeqWork[25] == i) {
					sp.setScale(1.0f, 1.0f);
					sp.setColorData(255, 255, 255); }
			}
		}
		// SelBtnPush holds for one frame only: it is set while updating and cleared here once it
		// has been drawn.
		pApp.Game.SelBtnPush = false;
	}

	public void SeqSystemInit_Func(MAIN_STRUCT pApp, int Type) {
		int i, j, k;

		switch (Type) {
			case 1:
			// On these models NotFBOFlag is set; every other model clears it.
			if (android.os.Build.MODEL.indexOf("Nexus 7") != -1) { pApp.NotFBOFlag = true; }
			else if (android.os.Build.MODEL.equals("F-10D")) { pApp.NotFBOFlag = true; }
			else if (android.os.Build.MODEL.equals("F-04E")) { pApp.NotFBOFlag = true; }
			else if (android.os.Build.MODEL.equals("F-02E")) { pApp.NotFBOFlag = true; }
			else if (android.os.Build.MODEL.equals("HW-03E")) { pApp.NotFBOFlag = true; }
			else if (android.os.Build.MODEL.equals("ISW13F")) { pApp.NotFBOFlag = true; }
			else if (android.os.Build.MODEL.equals("F-05E")) { pApp.NotFBOFlag = true; }
			else if (android.os.Build.MODEL.indexOf("dtab") != -1) { pApp.NotFBOFlag = true; }
			else if (android.os.Build.MODEL.indexOf("NW-F805") != -1) { pApp.NotFBOFlag = true; }
			else { pApp.NotFBOFlag = false; }

			pApp.SleepTime = 10;

		// ゲームデータ構造体の生成
		pApp.Game = new GAME_DATE();

		// CSVデータ
		for (i = 0; i < 29; i++) { pApp.Game.CsvSet[i] = new CSV_DATA(); }
		// BAEデータ
		for (i = 0; i < 104; i++) { pApp.Game.BaeSet[i] = new BAE_DATA(); }
		// SCPデータ
		for (i = 0; i < 7; i++) {pApp.Game.ScpSet[i] = new SCP_DATA(); }
		// スキルデータ
		for (i = 0; i < 20; i++) { pApp.Game.SkillList[i] = new CHARA_SKILL_DATA(); }
		// マップデータのヘッダ
		for (i = 0; i < 31; i++) {pApp.Game.MapHead[i] = new MAP_HEAD(); }
		// 戦闘キャラデータ
		for (i = 0; i < 6; i++) { pApp.Game.Btl_Enemy[i] = new CHARA_DATA(); }

		// アクティブデータ(敵味方合わせて9人分生成)
		for (i = 0; i < 9; i++) { pApp.Game.Act_AList[i] = new BACTIVE_CHARA(); }

		// ダメージリストデータ
		for (i = 0; i < 30; i++) { pApp.Game.DList_ListData[i] = new DAMEGE_LIST_DATA(); }
		for (i = 0; i < 30; i++) { pApp.Game.DList_Data[i] = new DAMEGE_DATA(); }
				// パーティデータ
		for (i = 0; i < 7; i++) { pApp.Game.PChara[i] = new CHARA_DATA(); }

			// マップシステム関係
		for (i = 0; i < 32; i++) { pApp.Game.EVChara[i] = new CHARA_DATA(); }
			for (i = 0; i < 20; i++) {pApp.Game.DropFood[i] = new MAP_DFOOD(); }

			// マップデータの各要素を生成
			for (i = 0; i < 6; i++) {
				for (j = 0; j < 32; j++) {
					for (k = 0; k < 32; k++) {pApp.Game.MapData.DataSet[i][j][k] = new MAP_ONE(); }
				}
			}
			for (i = 0; i < 32; i++) {pApp.Game.MapData.CharaList[i] = new MAP_CHARA_LIST(); }
			for (i = 0; i < 32; i++) {pApp.Game.MapData.EventData[i] = new MAP_EVENT(); }
			for (i = 0; i < 21; i++) {pApp.Game.MapData.PointUpData[i] = new MAP_EVENT(); }
			for (i = 0; i < 21; i++) {pApp.Game.MapData.PointDwData[i] = new MAP_EVENT(); }
			for (i = 0; i < 10; i++) {pApp.Game.MapData.ObjeData[i] = new CHARA_DATA(); }
			for (i = 0; i < 10; i++) {pApp.Game.MapData.TreaData[i] = new CHARA_DATA(); }
			for (i = 0; i < 12; i++) {pApp.Game.MapData.FishData[i] = new CHARA_DATA(); }
			for (i = 0; i < 16; i++) {pApp.Game.MapData.NpcChara[i] = new CHARA_DATA(); }
			for (i = 0; i < 10; i++) {pApp.Game.MapData.ShopChara[i] = new CHARA_DATA(); }
			for (i = 0; i < 20; i++) {pApp.Game.MapStore.DropFood[i] = new MAP_DFOOD(); }

			// ゲーム制御ワーク
			pApp.Game.SeqWork = new int[325];

		pApp.Game.ArrorCount = -1;
		pApp.Game.MenuItemType = -1;
		pApp.Game.SeqWork[217] = -1;
		pApp.Game.SeqWork[218] = -1;

		pApp.Game.SeqWork[220] = 0;

		// 最初はすべて黒く塗りつぶす
		rlGra_AllFill(pApp.System, 0);

			// ファイル名の設定
		rlFle_SetFileSet(pApp.System, "bouken_sakaba2.lsd", 6890, 368);

				// 画像データ設定
		rlImg_SystemInit(pApp.System, 101);

		rlImg_InitLoadCheck(pApp.System);
		// ロゴ画像のロード
			GRA_LoadImage(pApp, 71, 364, -1, 9728, 9728);

			// プレイ時間の計測開始
			pApp.Game.PlayTimeBase = rlSys_GetTime(pApp.System);
			pApp.Game.SusTime = 0;
			pApp.Game.ResTime = 0;
			break;
			case 3:
			// 次シーンへ
				Seq_SetNone(pApp, 2);
			break;
			case 4:
			// 画面を黒く塗りつぶしてロゴを描画
			rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0x00, 255);
			// The logo is drawn at 320 wide by 480 high with y at -80, so its size is swapped
			// against the 480x320 screen.
			rlImg_DrawImage(pApp.System, 71, 0, -1, 80, -80, 320, 480, 255, 5);
			break;
		}
	}
}
