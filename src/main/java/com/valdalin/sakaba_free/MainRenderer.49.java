package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

// glSurfaceViewと連動するゲーム全体の処理

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{
		
	//	装備画面
	void _SeqMenuEqip_BaseDraw(MAIN_STRUCT pApp){
		int i;
		int target;

		target = -1;

		// 背景
		rlGra_FillRect(pApp.System, target, 0, 0, 480, 320, 0xC7B099, 255);
	
		// キャラウィンドウ
		GRA_DrawWindow(pApp, target, 136, 4, 116, 180, 0, false);
		// おサイフ
		for(i=0;i<8;i++) GRA_DrawBpc(pApp, target, 1, 91+i, 0, 143, 16+i*20, 0);

		// 説明
		GRA_DrawWindow(pApp, target, 140, 4+178+2, 336, 80, 0, false);
		GRA_DrawBpc(pApp, target, 1, 79, 0, 150, 180, 0);

		//	ステータス
		GRA_DrawWindow(pApp, target, 140, 272, 336, 40, 0, false);
		GRA_DrawBpc(pApp, target, 1, 81, 0, 150, 271-8, 0);
	}
	
	
	void _SeqMenuEqip_DrawEqipList(MAIN_STRUCT pApp, int target){
		int Page = rlScl_GetPageMax(pApp.System, 9);
		int PScl = rlScl_GetPageTopPos(pApp.System, 9);
		int PNow = rlScl_GetNowPos(pApp.System, 9);
		int PMax = rlScl_GetAllMax(pApp.System, 9);
		int select = pApp.Game.SeqWork[82];// 0右 0~2左
		int ID, Num;
		
		GRA_DrawWindow(pApp, target, 256, 4-1, 220, 160+3, 0, false);

		if(PMax > 0){
			{
				// カーソル
				int y = PNow*29;
				Gra_DrawCursol(pApp, target, 256+9, 16-4+y, 220-35, 30);
				
				pApp.Game.ArrorPos[0] = 250;
				pApp.Game.ArrorPos[1] = y+16+3;
			}
			
			// アイテム
			for (int i = PScl; i < PScl+Page; i++) {
				// The last page may be short, so rows stop at the list length.
				if(i >= PMax) break;
				// ID取得
				ID = pApp.Game.pCharaEqipList[select][i];
				Item_DrawName(pApp, target, 256+37, 16+1+(i-PScl)*29, 0, 1, ID, true, true, true);
				
				// 所持
				Num = Item_GetNum(pApp, 1, ID)-pApp.Game.pItemEqipNum[ID];
				GRANum_Draw(pApp, target, 0, 440, 16+3+(i-PScl)*29, 1, 25, Num, 2, -1, 0, false);
			}
			
			GRA_DrawSclBar(pApp, target, 9, 452, 16, 152, false);
		}
	}
	
	// 装備アイテム説明
	void _SeqMenuEqip_DrawActiveItemInfo(MAIN_STRUCT pApp){
		int ID;
		int PPos = rlScl_GetTotalPos(pApp.System, 9);
		int AChara = pApp.Game.SeqWork[53];
		CHARA_DATA pChara;		
		// MenuItem entries hold character ids offset by 104; subtracting gives the PChara index.
		AChara = pApp.Game.MenuItem[AChara]-104;
		pChara = pApp.Game.PChara[AChara];
		int select = pApp.Game.SeqWork[82];// 0右 0~2左
		
		// With SeqWork[81] at 0 the equipped item is shown; otherwise the item under the list
		// cursor.
		if(pApp.Game.SeqWork[81] == 0){
			// Eqip5 stores item id + 1, so values below 1 mean an empty slot; slot 0 uses 1 as its
			// empty value. An empty slot shows fixed text instead of item details.
			if( (select != 0 && pChara.Eqip5[select] < 1)
			||	(select == 0 && pChara.Eqip5[select] == 1) ){
				GRA_DrawStringTxt(pApp, -1, 5, 0, 0, 156, 284, 0);
				return;
			}
					
			// アイテム詳細
			WIN_DrawItemInfo(pApp, -1, 1, pChara.Eqip5[select]-1, 156, 196, 284, true, true, false, false);
		}else{
			ID = pApp.Game.pCharaEqipList[select][PPos];
			// アイテム詳細
			WIN_DrawItemInfo(pApp, -1, 1, ID, 156, 196, 284, true, true, false, false);
		}
	}

	// 詳細用NEW削除
	void _SeqMenuEqip_SetNewTarget(MAIN_STRUCT pApp){
		int ID;
		int PPos = rlScl_GetTotalPos(pApp.System, 9);
		int AChara = pApp.Game.SeqWork[53];
		CHARA_DATA pChara;	
		AChara = pApp.Game.MenuItem[AChara]-104;
		pChara = pApp.Game.PChara[AChara];
		int select = pApp.Game.SeqWork[82];// 0右 0~2左
		
		if(pApp.Game.SeqWork[81] == 0){
			// Only the other slots are tested for empty here; slot 0 always reaches the call
			// below.
			if( select != 0 && pChara.Eqip5[select] < 1 ){
				return;
			}
					
			// NEW削除
			Item_SetNewTarget(pApp, 1, pChara.Eqip5[select]-1);
		}else{
			ID = pApp.Game.pCharaEqipList[select][PPos];
			// NEW削除
			Item_SetNewTarget(pApp, 1, ID);
		}
	}
	
	//	ステータス
	//	現在のキャラクターのステータス・装備・耐性を表示する
	void SeqMenuStatus_Func(MAIN_STRUCT pApp, int Type){
		CHARA_DATA	pChara;
		int AChara;

		if (Type == 1){	//	入ってきた時に一瞬だけ実行される
			pApp.Game.SeqWork[85] = 1;
			_SeqMenuStatus_BaseDraw(pApp);
			pApp.Game.APCharaNum = 0;
			// Counts filled party slots; -1 marks an empty slot.
			if (pApp.Game.APCharaNo[0] != -1) pApp.Game.APCharaNum++;
			if (pApp.Game.APCharaNo[1] != -1) pApp.Game.APCharaNum++;
			if (pApp.Game.APCharaNo[2] != -1) pApp.Game.APCharaNum++;
			
			SeqMenuStatus_Func(pApp, 3);//	入力処理
			return;
		}
		else if (Type == 2){	//	次のステートに移る直前に実行される
			// SeqWork[53] is reset only when leaving toward state 25, so other exits keep the
			// selected character tab.
			if (pApp.SeqNew == 25){
				pApp.Game.SeqWork[53] = -1;
			}
			rlKey_Init(pApp.System);
			return;
		}
		else if (Type == 3){	//	画面内キー入力処理
			//	キャラ選択移動
			int tab_scl = pApp.Game.SeqWork[53];
			pApp.SoftKeySet[0] = 1;
			if (Seq_GetKeyIns(pApp)) pApp.Game.SeqWork[85] = 2;
			if (MenuDraw_SubMenuSel(pApp, -1, 0, 1, 53, true, null)){
				Seq_SetNone(pApp, 25);
				return;
			}
			if (tab_scl != pApp.Game.SeqWork[53]) pApp.Game.SeqWork[85] = 2;

			//	スワイプで隣の画面へ移動
			if (rlKey_GetSwipe(pApp.System, 3, 50)){
				pApp.Game.SeqWork[85] = 2;
				Sound_PlaySound(pApp, 56, 0);
				// A swipe one way steps SeqWork[51] back by 2 and opens state 29; the other way
				// steps back by 1 and opens state 32.
				pApp.Game.SeqWork[51] -= 2;
				pApp.Game.SeqWork[54] = 29;
				pApp.Game.SeqWork[70] = 1;
				Seq_Set(pApp, pApp.Game.SeqWork[54], 1, false, 5, 5);
			}
			if (rlKey_GetSwipe(pApp.System, 1, 50)){
				pApp.Game.SeqWork[85] = 2;
				Sound_PlaySound(pApp, 56, 0);
				pApp.Game.SeqWork[51]--;
				pApp.Game.SeqWork[54] = 32;
				Seq_Set(pApp, pApp.Game.SeqWork[54], 1, false, 5, 5);
			}
			return;
		}
		else if (Type == 4){	//	画面に表示する画像、文字情報を毎フレーム作成する
			AChara = pApp.Game.SeqWork[53];
			// MenuItem entries hold character ids offset by 104, so subtracting 104 yields the
			// PChara index.
			AChara = pApp.Game.MenuItem[AChara]-104;
			pChara = pApp.Game.PChara[AChara];
			GL10 gl = rlGra_GetGLOBJ(pApp.System);

			_SeqMenuStatus_BaseDraw(pApp);									// ベース画面描画
			MenuDraw_SubMenu(pApp, -1, 0, 1, 53, true, false);					// サブメニュー描画

			// SeqWork[85] counts frames still to redraw into FBO 4: entry sets 1, any input, tab
			// change or swipe sets 2. Once it reaches zero the cached texture is reused, so any
			// state change that alters the display must bump it.
			if ((pApp.Game.SeqWork[85] > 0) || pApp.NotFBOFlag){	//	再描画が必要な間だけFBOに描き直す
				pApp.Game.SeqWork[85]--;
				if (!pApp.NotFBOFlag){
					rlFbo_SetFBO(pApp.System, 4);											//	FBOへ描画開始
					// Clearing to alpha 0 makes untouched FBO areas transparent, so the base
					// drawing shows through when the texture is drawn.
					gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);// テクスチャ透明用
					gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);	//	カラー、デプスバッファを初期化
				}
				
				WIN_CurrentChara(pApp, -1, pChara, 136, 4);							//	キャラ基本能力表示

				WIN_DrawEqipSlot(pApp, -1, 212, 152, pChara, 20);								//	装備品表示

				GRA_DrawStringTxt(pApp, -1, 19, 149, 0, 164, 252, 0);
				if (pChara.FoodUse > 0){	// 料理装備
					GRA_DrawStringTxt(pApp, -1, 7, pChara.FoodUse-1, 0, 164, 272, 0);
				}
				else{	//	料理を装備していない場合
					GRA_DrawStringTxt(pApp, -1, 19, 19, 0, 164, 272, 0);
				}

				WIN_DrawNowStatus(pApp, -1, 440, 16, pChara, false, 0, 0);				//	現在のステータス表示
				WIN_DrawNowRegi(pApp, -1, 360, 194, pChara);							//	各種耐性表示
				GRA_DrawRegistData(pApp);

				if (!pApp.NotFBOFlag){
					// Restores an opaque clear color before switching back, so later clears of the
					// main buffer are not transparent.
					gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
					rlFbo_SetOldFBO(pApp.System);											//	FBO使用終了
				}
			}
			// Without an FBO the panels were drawn straight to the screen above, so only the FBO
			// path needs this final blit.
			if (!pApp.NotFBOFlag){
				rlFbo_Draw(pApp.System, 4, 0, 0, 480, 320, 0, 0, 480, 320, true);
			}
			return;
		}
		return;
	}

	void _SeqMenuStatus_BaseDraw(MAIN_STRUCT pApp){
		
		int i;
		int target;

		target = -1;

		// 背景		
		rlGra_FillRect(pApp.System, target, 0, 0, 480, 320, 0xC7B099, 255);

		// キャラウィンドウ
		GRA_DrawWindow(pApp, target, 356, 4, 116, 180, 0, false);

		// おサイフ
		for (i = 0; i < 8; i++) GRA_DrawBpc(pApp, target, 1, 91+i, 0, 368, 16+i*20, 0);

		//	キャラステータス
		GRA_DrawWindow(pApp, target, 152, 144, 196, 96, 0, false);
		GRA_DrawBpc(pApp, target, 1, 66, 0, 152+2, 140, 0);

		for (i = 0; i < 4; i++){
			GRA_DrawBpc(pApp, target, 0, 1+i, 0, 152+12, 10+144+i*20, 0);
		}

		//	所持スロット
		GRA_DrawWindow(pApp, target, 152, 240, 196, 80, 0, false);

		//	耐性ウィンドウ
		GRA_DrawWindow(pApp, target, 356, 188, 120, 132, 0, false);
		GRA_DrawBpc(pApp, target, 1, 75, 0, 356+2, 176+8, 0);

	}
	
	
	// 部隊編成
	void SeqMenuForce_Func(MAIN_STRUCT pApp, int Type){
		int i;
		int SChara, AChara;	//	SChara...現在のパーティの選択位置、AChara...入れ替え候補の選択位置
		int ApChara, AResChara;
		
		if (Type == 1){	//	入ってきた時に一瞬だけ実行される
			pApp.Game.SeqWork[91] = 0;
			pApp.Game.SeqWork[53] = -1;
			pApp.Game.SeqWork[52] = 0;
			pApp.Game.ArrorCount = 0;
			// Kept so that a cancel can restore the party exactly as it was on entry, including
			// removals made meanwhile.
			for (i = 0; i < 3; i++){	//	キャンセル時用に保存
				pApp.Game.APCharaNoSave[i] = pApp.Game.APCharaNo[i];
			}
			pApp.Game.AResCharaNum = 0;
			_SeqMenuForce_BaseDraw(pApp);		//	下画面描画
			SeqMenuForce_Func(pApp, 3);			//	入力処理
			return;
		}
		else if (Type == 3){//	画面内キー入力処理
			SChara = pApp.Game.SeqWork[52];
			int hit[] = new int[1];

			pApp.SoftKeySet[0] = 1;
			pApp.SoftKeySet[1] = -1;
			if (SChara == -1)
				ApChara = -1;
			else 
				ApChara = pApp.Game.APCharaNo[SChara];

			if (pApp.Game.SeqWork[91] == 0){	//	現在のパーティ選択時
				if (ApChara != -1) pApp.SoftKeySet[1] = 154;	// [Chara Select]

				if (rlKey_GetTouchPos(pApp.System, 8, 260, 128, 56, 2)){
					//	キャンセル(タッチ)
					for (i = 0; i < 3; i++){	//	データを元に戻す
						pApp.Game.APCharaNo[i] = pApp.Game.APCharaNoSave[i];
					}
					Seq_CheckActive(pApp, false);	//	行動範囲リセット
					Sound_PlaySound(pApp, 59, 0);	//	キャンセルSE
					Seq_SetNone(pApp, 25);			//	1つ前のステートに戻る
					return;
				}
				if (rlKey_GetTapPosR(pApp.System, 424, 264, 48)){	//	決定(タッチ)
					// Leaving is allowed only when the check passes; otherwise the error sound
					// plays and the screen stays open.
					if (!Seq_CheckActive(pApp, true)){	//	行動範囲チェック
						Sound_PlaySound(pApp, 58, 0);
					}
					else{
						Sound_PlaySound(pApp, 57, 0);
						Seq_SetNone(pApp, 25);	//	1つ前のステートに戻る
					}
				}
				else if (pApp.Game.APCharaNo[pApp.Game.SeqWork[52]] != -1
					&& rlKey_GetTapPos(pApp.System, 102, pApp.Game.SeqWork[52] * 30 + (16 + 10), 32, 24)){	// メンバー外す(タッチ)
						Sound_PlaySound(pApp, 59, 0); 
						pApp.Game.APCharaNo[pApp.Game.SeqWork[52]] = -1;
						Seq_CheckActive(pApp, false);	//	行動範囲チェック
				}
				else{	//	現在のパーティから入れ替える枠を選ぶ
					hit[0] = pApp.Game.SeqWork[52];
					boolean sel;
					sel = Seq_UpdateSelTouch(pApp, 24, 24, 80, 30, 3, hit, true);
					pApp.Game.SeqWork[52] = hit[0];
					if (sel){

						pApp.Game.AResCharaNum = 0;	//	入れ替え候補


						for (i = 0; i < 7; i++){	//	候補リストを初期化
							pApp.Game.AResCharaNo[i] = -1;
						}
						// Candidates are the seven characters with CEnable set and a nonzero CPos,
						// skipping only the one already in the selected slot; members in other
						// slots stay eligible so they can be swapped in.
						for (i = 0; i < 7; i++){
							if (i == pApp.Game.APCharaNo[pApp.Game.SeqWork[52]]) continue;
							if (pApp.Game.PChara[i].CEnable && pApp.Game.PChara[i].CPos != 0){	//	使用可能なキャラなら候補に加える
								pApp.Game.AResCharaNo[pApp.Game.AResCharaNum] = i;	//	メンバーは《キャラNo》

								pApp.Game.AResCharaNum++;	//	数をカウント
							}
						}
						// With no candidate the screen stays in party selection and plays the
						// error sound, so SeqWork[91] never becomes 1 with an empty list.
						if (pApp.Game.AResCharaNum <= 0){	//	候補がいなければ入れ替え不可
							Sound_PlaySound(pApp, 58, 0);
							return;
						}
						Sound_PlaySound(pApp, 57, 0);

						pApp.Game.SeqWork[91] = 1;
						pApp.Game.SeqWork[53] = 0;
						return;
					}
				}
			}
			else if (pApp.Game.SeqWork[91] == 1){	//	入れ替え候補選択時

				if (rlKey_GetTouchPos(pApp.System, 8, 260, 128, 56, 2)){	//	キャンセル(タッチ)
					pApp.Game.SeqWork[91] = 0;
					pApp.Game.SeqWork[53] = -1;
					Sound_PlaySound(pApp, 59, 0);	//	キャンセルSE
				}
				else{													//	入れ替え(タッチ)
					hit[0] = pApp.Game.SeqWork[53];
					boolean sel = Seq_UpdateSelTouch(pApp, 120, 24, 80, 30, pApp.Game.AResCharaNum, hit, true);
					pApp.Game.SeqWork[53] = hit[0];	//	選択された入れ替え候補
					
					if (sel){
						Sound_PlaySound(pApp, 57, 0);
						_SeqMenuForce_SetActive(pApp);	//	入れ替え処理
						pApp.Game.SeqWork[91] = 0;
						pApp.Game.SeqWork[53] = -1;
					}
				}

			}
			else if (pApp.Game.SeqWork[91] == 3)					//	キャラ入れ替えウェイト
				if (rlKey_GetTap(pApp.System, true)){
					Sound_PlaySound(pApp, 57, 0);	//	決定SE
					pApp.Game.SeqWork[91] = pApp.Game.SeqWork[92];	//	ウェイト終了時のステートへ
					pApp.Game.ArrorCount = 0;
				}
			return;
		}
		else if (Type == 4){	//	画面に表示する画像、文字情報を毎フレーム作成する
			SChara = pApp.Game.SeqWork[52];
			AChara = pApp.Game.SeqWork[53];
			if (SChara == -1)
				ApChara = -1;
			else 
				ApChara = pApp.Game.APCharaNo[SChara];
			if (AChara == -1){
				AResChara = -1;
			}
			else{
				AResChara = pApp.Game.AResCharaNo[AChara];
			}
			_SeqMenuForce_BaseDraw(pApp);	//	下画面
			if (ApChara >= 0){
				MenuDraw_CharaWindow(pApp, -1, 256, 8, pApp.Game.PChara[ApChara], 0);	//	現在選択中キャラクター
			}
			// A candidate window is shown only while a candidate is selected and the chosen party
			// slot is filled.
			if ((pApp.Game.SeqWork[53] >= 0) && (ApChara >= 0)){	//	選択中の入れ替え候補
				MenuDraw_CharaWindow(pApp, -1, 256, 88, pApp.Game.PChara[pApp.Game.AResCharaNo[pApp.Game.SeqWork[53]]], 0);
			}
			_SeqMenuForce_ACharaListDraw(pApp);				//	現在のパーティ
			_SeqMenuForce_BCharaListDraw(pApp);				//	入れ替え用パーティ
			if (pApp.Game.SeqWork[91] == 0){	//	決定ボタン
				GRA_DrawBpc(pApp, -1, 0, 121, 0, 8+368, 208+8, 0);
			}
			if (pApp.Game.SeqWork[91] == 3){	//	入れ替え時メッセージウィンドウ
				GRA_DrawWindow(pApp, -1, 160, 128, 160, 64, 0, false);
				GRA_DrawStringTxt(pApp, -1, 19, 184, 0, 160+8, 136, 0);
				GRA_DrawStringTxt(pApp, -1, 19, 185, 0, 160+8, 156, 0);
				Seq_DrawWaitIcon(pApp, -1, 292, 162);
			}
			return;
		}
	}	

	//	部隊編成のベース描画
	void _SeqMenuForce_BaseDraw(MAIN_STRUCT pApp){

		int target;

		// 背景		
		target = -1;

		rlGra_FillRect(pApp.System, target, 0, 0, 480, 320, 0xC7B099, 255);

		// 戻るボタン
		GRA_DrawBpc(pApp, target, 0, 119, 0, 8, 256, 0);
	}

	//	現在のパーティのメンバー選択
	void _SeqMenuForce_ACharaListDraw(MAIN_STRUCT pApp){

		int target = -1;

		// キャラウィンドウ
		GRA_DrawWindow(pApp, target, 16, 16, 96, 106, 0, false);
		GRA_DrawBpc(pApp, target, 1, 223, 0, 16+10, 12, 0);

		//	選択カーソル
		int y = pApp.Game.SeqWork[52] * 30;
		Gra_DrawCursol(pApp, target, 16+8, 16+8+y, 80, 30);
		if (pApp.Game.SeqWork[91] == 0){
			pApp.Game.ArrorPos[0] = 6;
			pApp.Game.ArrorPos[1] = 16+15+y;
			// マイナス
			if (pApp.Game.APCharaNo[pApp.Game.SeqWork[52]] >= 0){
				GRA_DrawBpc(pApp, -1, 0, 173, 0, 16+86, 16+10+y, 0);
			}
		}
		for (int i = 0; i < 3; i++){	//	パーティメンバー表示
			int ID;
			ID = pApp.Game.APCharaNo[i];
			if (ID >= 0){
				GRA_DrawStringTxt(pApp, target, 14, pApp.Game.PChara[ID].NameId, 0, 16+8, 14+16+i*30, 0);
			}
			else{
				GRA_RegistStringTxt(pApp, target, 19, 20, 0, 16+8, 14+16+i*30, 0);
			}
		}

		return;
	}

	//	入れ替え候補のメンバー選択
	void _SeqMenuForce_BCharaListDraw(MAIN_STRUCT pApp){

		int target = -1;

		if (pApp.Game.SeqWork[91] == 1){
			// キャラウィンドウ
			GRA_DrawWindow(pApp, target, 112, 16, 96, 16+pApp.Game.AResCharaNum * 30, 0, false);
			GRA_DrawBpc(pApp, target, 1, 224, 0, 112+10, 12, 0);

			int y = pApp.Game.SeqWork[53] * 30;	//	選択位置
			Gra_DrawCursol(pApp, target, 112+8, 16+8+y, 80, 30);
			pApp.Game.ArrorPos[0] = 102;
			pApp.Game.ArrorPos[1] = 16+15+y;
			for (int i = 0; i < pApp.Game.AResCharaNum; i++){
				int ID;
				ID = pApp.Game.AResCharaNo[i];
				if (ID >= 0){
					GRA_DrawStringTxt(pApp, target, 14, pApp.Game.PChara[ID].NameId, 0, 112+8, 14+16+i*30, 0);
				}
				else{
					GRA_RegistStringTxt(pApp, target, 19, 20, 0, 112+8, 14+16+i*30, 0);
				}
			}
		}
		return;
	}

	//	メンバー入れ替え用選択肢
	void _SeqMenuForce_SelectDraw(MAIN_STRUCT pApp){

		int target = -1;

		if (pApp.Game.SeqWork[91] == 2){
			int y = pApp.Game.SeqWork[93] * 16;	
			rlGra_FillRect(pApp.System, target, 128 + 66, y + 16 + 17, 42, 14, 0xB0E4C0, 255);	//	色付く
			pApp.Game.ArrorPos[0] = 128 + 45;
			pApp.Game.ArrorPos[1] = y + 16 + 17;
		}
		GRA_DrawStringTxt(pApp, target, 19, 31, 0, 128 + 67, 16 + 18, 0);	//	[Be Remain]
		GRA_DrawStringTxt(pApp, target, 19, 32, 0, 128 + 67, 16 + 18 + 16, 0);//	[Switch]
	}

	//	メンバー入れ替え処理
	void _SeqMenuForce_SetActive(MAIN_STRUCT pApp){
		// The chosen candidate's character number; if it already sits in another party slot, that
		// slot receives the selected slot's current member, so the two trade places instead of one
		// character appearing twice.
		int ChangeNo = pApp.Game.AResCharaNo[pApp.Game.SeqWork[53]];	//	選択された候補の《キャラNo》
		for (int i = 0; i < 3; i++){
			if (pApp.Game.APCharaNo[i] == -1) continue;
			if (pApp.Game.APCharaNo[i] == ChangeNo){	//	既にパーティにいるなら
				pApp.Game.APCharaNo[i] = pApp.Game.APCharaNo[pApp.Game.SeqWork[52]];//	選択枠のキャラと入れ替える
			}
		}
		// Written after the loop so the swap above reads the selected slot's old value before it
		// is overwritten.
		pApp.Game.APCharaNo[pApp.Game.SeqWork[52]] = ChangeNo;
		// Called with false, so the result is not checked here; the party change stands even if
		// the check would fail.
		Seq_CheckActive(pApp, false);	//	行動範囲チェック
	}

	
}
