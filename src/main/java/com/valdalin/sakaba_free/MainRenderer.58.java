package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	/*==================================================================================
		処理
	================================================================================*/
	
	/***************************************************************************************
		メニュー調合
	***************************************************************************************/
	void SeqCookRegi_Func(MAIN_STRUCT pApp, int Type)
	{
		// 初期化
		if(Type == 1)
		{
			// Forces a full redraw when the screen is entered.
			pApp.Game.MapData.AllDraw = true;
			pApp.Game.ArrorCount = 0;

			// 営業メニュー作成
			Item_CountNum(pApp,6,-1,0);
			Item_CheckRegiCook(pApp);
			_SeqCookRegi_BaseDraw(pApp);

			// 調合可能チェック
			pApp.Game.RegistEnable = false;
			for(int i = 0;i < 7;i++)
			{
				// Registration is enabled when at least one slot holds a recipe with a positive
				// count.
				if(pApp.Game.Bar_Menu[i][0] == -1 || pApp.Game.Bar_Menu[i][1] <= 0) continue;
				pApp.Game.RegistEnable = true;
			}
		}
		// メイン処理
		else if(Type == 3)
		{
			int select = pApp.Game.SeqWork[172];

			pApp.SoftKeySet[0] = 1;
			pApp.SoftKeySet[1] = -1;

			// 確定ボタンタッチでシーケンス終了
			if(rlKey_GetTouchPos(pApp.System,8,260,128,56,2))
			{
				Sound_PlaySound(pApp,59,0);
				Seq_SetNone(pApp,49);
			}
			// スクロール範囲なら
			else if(pApp.Game.SeqWork[171] == 0)
			{
				// 選択されてる場所がアイテムが存在してたら
				if(pApp.Game.Bar_Menu[select][0] != -1)
				{
					pApp.SoftKeySet[1] = 154;
				}

				// アイテムリスト＋戻るボタン
				int PScl = rlScl_GetPageTopPos(pApp.System,18);
				int PPos = rlScl_GetTotalPos(pApp.System,18);
				// The selection always follows the scroll position, so every later check uses the
				// row under the cursor.
				pApp.Game.SeqWork[172] = PPos;
				select = pApp.Game.SeqWork[172];

				// 場所を戻すボタン
				if(pApp.Game.Bar_Menu[select][0] != -1 &&
					rlKey_GetTapPos(pApp.System,416,20 + (PPos - PScl) * 30,32,24))
				{
					Sound_PlaySound(pApp,59,0);
					
					// 素材を戻す
					Item_Add(pApp,5,pApp.Game.Bar_Menu[select][0],pApp.Game.Bar_Menu[select][1]);
					// After returning the materials, the slot is marked empty with -1 and 0.
					pApp.Game.Bar_Menu[select][0] = -1;
					pApp.Game.Bar_Menu[select][1] = 0;
					
					// 営業メニュー作成
					Item_CountNum(pApp,6,-1,0);
					Item_CheckRegiCook(pApp);

					// 調合可能チェック
					pApp.Game.RegistEnable = false;
					for(int i = 0;i < 7;i++)
					{
						if(pApp.Game.Bar_Menu[i][0] == -1 || pApp.Game.Bar_Menu[i][1] <= 0) continue;
						pApp.Game.RegistEnable = true;
					}
				}
				else
				{
					// アイテムリストのスクロール処理
					Seq_SclKey(pApp,18,true,450,16,152);

					// 素材決定
					int ret = Seq_SclMenuUpdate(pApp,24,17,426,30,5,18,4,true);

					// 素材が押された
					if(ret == 2)
					{
						pApp.Game.SeqWork[172] = rlScl_GetTotalPos(pApp.System,18);

						// A row with Bar_Select 0 only plays the refusal sound and stays on this
						// screen.
						if(pApp.Game.Bar_Select[pApp.Game.SeqWork[172]] == 0)
						{
							Sound_PlaySound(pApp,58,0);
						}
						else
						{
							Sound_PlaySound(pApp,57,0);
							Seq_SetNone(pApp,51);					// 素材数決定画面へ
						}
					}
					else
					{
						// 全置くボタンで
						if(rlKey_GetTapPosR(pApp.System,40,216,32))
						{
							// すべて置く処理
							for(int i = 0;i < 7;i++)
							{
								if(pApp.Game.Bar_Menu[i][0] == -1 || pApp.Game.Bar_Menu[i][1] <= 0) continue;

								// 目一杯置く
								int Num = Item_GetNum(pApp,5,pApp.Game.Bar_Menu[i][0]);
								// Clamp so a slot never goes over 99. With 90 already placed and
								// 20 in stock, Num becomes 9.
								if(pApp.Game.Bar_Menu[i][1] + Num > 99) Num = 99 - pApp.Game.Bar_Menu[i][1];
								// Skip slots that are already at 99 or whose stock is used up, so
								// nothing is moved and DispFlash stays unchanged for them.
								if(Num <= 0) continue;
							
								pApp.Game.Bar_Menu[i][1] += Num;
								Item_Add(pApp,5,pApp.Game.Bar_Menu[i][0],-Num);
								Item_CountNum(pApp,6,-1,0);
								Item_CheckRegiCook(pApp);
								pApp.DispFlash = true;
							}

							// DispFlash picks the sound: 57 when something was placed, 59
							// otherwise.
							if(pApp.DispFlash)
							{
								Sound_PlaySound(pApp,57,0);
							}
							else
							{
								Sound_PlaySound(pApp,59,0);
							}
						}
						// 最大数置くボタンで
						if(rlKey_GetTapPosR(pApp.System,104,216,32))
						{
							// 選択中の場所に置く処理
							if(pApp.Game.Bar_Menu[select][0] != -1 && pApp.Game.Bar_Menu[select][1] > 0)
							{
								// 目一杯置く
								int Num = Item_GetNum(pApp,5,pApp.Game.Bar_Menu[select][0]);
								// Same 99 cap as the place-all loop, applied only to the selected
								// slot.
								if(pApp.Game.Bar_Menu[select][1] + Num > 99) Num = 99 - pApp.Game.Bar_Menu[select][1];
								if(Num > 0)
								{
									pApp.Game.Bar_Menu[select][1] += Num;
									Item_Add(pApp,5,pApp.Game.Bar_Menu[select][0],-Num);
									Item_CountNum(pApp,6,-1,0);
									Item_CheckRegiCook(pApp);
									pApp.DispFlash = true;
								}
							}

							if(pApp.DispFlash)
							{
								Sound_PlaySound(pApp,57,0);
							}
							else
							{
								Sound_PlaySound(pApp,59,0);
							}

						}
					}
				}
			}
		}
		// 描画
		else if(Type == 4)
		{
			int target = -1;
			int select = pApp.Game.SeqWork[172];

			_SeqCookRegi_BaseDraw(pApp);
			
			// リスト描画
			_SeqCookRegi_ListDraw(pApp);

			// 全置くボタンの描画
			boolean DontCharge = true;

			for(int i = 0;i < 7;i++)
			{
				if(pApp.Game.Bar_Menu[i][0] == -1 || pApp.Game.Bar_Menu[i][1] <= 0) continue;

				// 目一杯置く
				int Num = Item_GetNum(pApp,5,pApp.Game.Bar_Menu[i][0]);
				if(pApp.Game.Bar_Menu[i][1] + Num > 99) Num = 99 - pApp.Game.Bar_Menu[i][1];
				if(Num <= 0) continue;
			
				DontCharge = false;
				break;
			}

			// The place-all button is greyed when no slot can take any more. It is drawn with the
			// same 99 cap that input uses.
			if(DontCharge) rlGra_GetMySprite(pApp.System).setColorData(128,128,128);
			// ボタン表示
			GRA_DrawBpc(pApp,target,0,226,0,   8,184,0);
			GRA_DrawBpc(pApp,target,0,227,0,  10,204,0);
			// The sprite colour is shared, so it must be reset to white before the next draw.
			rlGra_GetMySprite(pApp.System).setColorData(255,255,255);
			
			// 最大数置くボタンの描画
			DontCharge = false;

			if(pApp.Game.Bar_Menu[select][0] != -1 && pApp.Game.Bar_Menu[select][1] > 0)
			{
				// 目一杯置く
				int Num = Item_GetNum(pApp,5,pApp.Game.Bar_Menu[select][0]);
				if(pApp.Game.Bar_Menu[select][1] + Num > 99) Num = 99 - pApp.Game.Bar_Menu[select][1];
				// The max button is greyed when the selected slot is empty or already full.
				if(Num <= 0) DontCharge = true;
			}
			else
			{
				DontCharge = true;
			}

			if(DontCharge) rlGra_GetMySprite(pApp.System).setColorData(128,128,128);

			// ボタン表示
			GRA_DrawBpc(pApp,target,0,226,0,  72,184,0);
			GRA_DrawBpc(pApp,target,0,228,0,  76,204,0);
			rlGra_GetMySprite(pApp.System).setColorData(255,255,255);
			
		}
	}

	// ベース描画
	void _SeqCookRegi_BaseDraw(MAIN_STRUCT pApp)
	{
		int target = -1;

		rlGra_FillRect(pApp.System,target,0,0,480,320,0xc7b099,255);
		GRA_DrawBpc(pApp,target,0,119,0,8,256,0);
		GRA_DrawWindow(pApp,target,0,5,480,168,0,false);
		GRA_DrawBpc(pApp,target,1,259,0,274,2,1);
		GRA_DrawBpc(pApp,target,1,76,0,316,2,1);
		GRA_DrawBpc(pApp,target,1,260,0,356,2,1);
		GRA_DrawBpc(pApp,target,1,261,0,402,2,1);
		GRA_DrawWindow(pApp,target,140,184,336,80,0,false);
		GRA_DrawBpc(pApp,target,1,79,0,150,180,0);
		GRA_DrawWindow(pApp,target,140,272,336,40,0,false);
		GRA_DrawBpc(pApp,target,1,81,0,150,268,0);
	}

	// リスト描画
	void _SeqCookRegi_ListDraw(MAIN_STRUCT pApp)
	{
		int target = -1;

		// スクロールバーの取得
		int Page = rlScl_GetPageMax(pApp.System,18);
		int PScl = rlScl_GetPageTopPos(pApp.System,18);
		int PNow = rlScl_GetNowPos(pApp.System,18);
		int PMax = rlScl_GetAllMax(pApp.System,18);
		int PPos = rlScl_GetTotalPos(pApp.System,18);

		// カーソルの描画
		if(pApp.Game.SeqWork[171] == 0)
		{
			// Rows are 30 pixels tall. The cursor and arrow follow the row index inside the page.
			int y = PNow * 30;
			Gra_DrawCursol(pApp,target,24,17 + y,426,30);

			pApp.Game.ArrorPos[0] = 8;
			pApp.Game.ArrorPos[1] = 25 + y;
		}

		// アイテムリスト
		for(int i = PScl;i < PScl + Page;i++)
		{
			// The last page may hold fewer rows than Page.
			if(i >= PMax) break;

			int plt = 0;
			// Rows that cannot be selected are drawn with grey text.
			if(pApp.Game.Bar_Select[i] == 0) plt = 0x808080;

			// 名前描画
			if(pApp.Game.Bar_Menu[i][0] == -1 || pApp.Game.Bar_Menu[i][1] <= 0)
			{
				GRA_DrawBpc(pApp,target,0,5,0,28,22 + (i - PScl) * 30,0);
				GRA_DrawStringTxt(pApp,target,19,19,plt,48,20 + (i - PScl) * 30,0);
				continue;
			}

			// レシピ
			int ID = pApp.Game.Bar_Menu[i][0];
			Item_DrawName(pApp,target,48,20 + (i - PScl) * 30,plt,5,ID,true,false,false);
			
			// 基本ポイント
			int Base = Csv_GetData(pApp,20,ID,pApp.Game.Season + 11);
			// 素材人気ポイント
			int Combo = Item_GetComboParam(pApp,ID,pApp.Game.Season + 6,false);
			
			// 買ってきた数
			int buyCount = pApp.Game.Bar_BuyNum[ID];
			// ランクによるポイント加算
			int BuyParam = (buyCount * (pApp.Game.Lank - 11)) / 4;

			int LastParam = Base + Combo + BuyParam;
			// The score is floored at 25. With Base 10, Combo 5 and BuyParam -3 the sum is 12,
			// which becomes 25.
			if(LastParam < 25) LastParam = 25;

			// 売値をパラメータ
			int Param = Csv_GetData(pApp,20,ID,10);
			GRANum_Draw(pApp,target,0,231,22 + (i - PScl) * 30,1,25,Param,2,0,0,false);
			GRA_DrawBpc(pApp,target,1,70,0,232,25 + (i - PScl) * 30,0);
			GRANum_Draw(pApp,target,0,288,22 + (i - PScl) * 30,1,25,pApp.Game.Bar_Menu[i][1],2,0,0,false);
			int Num = Item_GetNum(pApp,5,pApp.Game.Bar_Menu[i][0]);
			GRANum_Draw(pApp,target,0,328,22 + (i - PScl) * 30,1,25,Num,2,0,0,false);

			// 評価
			ID = 195;
			int StNum = 2;
			// 200以上
			if(LastParam >= 200)			{ID = 192;StNum=3;}
			// 175以上
			else if(LastParam >= 175)		{ID = 193;StNum=2;}
			// 150以上
			else if(LastParam >= 150)		{ID = 193;StNum=1;}
			// 125以上
			else if(LastParam >= 125)		{ID = 194;StNum=3;}
			// 0以下
			if(LastParam <= 0)				{ID = 197;StNum=1;}
			// 25以下
			else if(LastParam <= 25)		{ID = 197;StNum=2;}
			// 50以下
			else if(LastParam <= 50)		{ID = 196;StNum=3;}
			// 75以下
			else if(LastParam <= 75)		{ID = 195;StNum=1;}

			// StNum sets how many copies of the icon are drawn and where they are offset.
			if(StNum == 3)
			{
				GRA_DrawBpc(pApp,target,0,ID,0,356,18 + (i - PScl) * 30,1);
			}
			else if(StNum == 2)
			{
				GRA_DrawBpc(pApp,target,0,ID,0,358,23 + (i - PScl) * 30,1);
				GRA_DrawBpc(pApp,target,0,ID,0,354,25 + (i - PScl) * 30,1);
			}
			else if(StNum == 1)
			{
				GRA_DrawBpc(pApp,target,0,ID,0,356,24 + (i - PScl) * 30,1);
			}
			

			// 評判
			BuyParam = -BuyParam;
			// BuyParam is negated, so the reputation icon only climbs above 198 when the rank term
			// was negative, that is when Lank is below 11.
			if(BuyParam >= 200)			{ID = 203;}
			else if(BuyParam >= 100)	{ID = 202;}
			else if(BuyParam >= 75)		{ID = 201;}
			else if(BuyParam >= 50)		{ID = 200;}
			else if(BuyParam >= 25)		{ID = 199;}
			else				 		{ID = 198;}

			GRA_DrawBpc(pApp,target,0,ID,0,402,22 + (i - PScl) * 30,1);
		}
			
		// スクロールバー
		GRA_DrawSclBar(pApp,-1,18,450,16,152,false);

		// 位置戻すボタン
		if(pApp.Game.Bar_Menu[PPos][0] != -1)
		{
			WIN_DrawItemInfo(pApp,target,5,pApp.Game.Bar_Menu[PPos][0],156,196,284,true,true,false,true);
			GRA_DrawBpc(pApp,-1,0,173,0,416,20 + (PPos - PScl) * 30,0);
		}
	}





	/***************************************************************************************
		調合
	***************************************************************************************/
	void SeqCookRegiCook_Func(MAIN_STRUCT pApp, int Type)
	{
		// 初期化
		if(Type == 1)
		{
			// リストウインドウ描画
			pApp.Game.SeqWork[175] = 1;
			pApp.Game.SeqWork[176] = 1;			// タブメイン

			if(pApp.SaveData.Option.CslMenu == 0)
			{
				// サブメニューを先頭にしておく
				pApp.Game.SeqWork[177] = 0;
			}

			// アイテム数のロード
			Item_CountNum(pApp,6,-1,0);

			// レシピリスト作成
			Item_SetRcpeType(pApp,0);

			for(int i = 0;i < 7;i++)
			{
				// Each recipe tab has its own scroll (ids 10 to 16), sized to that tab's recipe
				// count, showing 5 rows.
				rlScl_Init(pApp.System,i + 10,0 + pApp.Game.RcpeTypeNum[i + 0],5,0);
			}

			// カーソル
			pApp.Game.ArrorCount = 0;

			_SeqCookRegiCook_BaseDraw(pApp);
		}
		// メイン
		else if(Type == 3)
		{
			int select = pApp.Game.SeqWork[172];
			int tab = pApp.Game.SeqWork[177];
			int tab_scl = tab + 10;			// 素材のs_sclに
			int PPos = 0;

			int[] Num = new int[1];

			pApp.SoftKeySet[0] = 1;

			// キー入力チェック
			if(Seq_GetKeyIns(pApp))
			{
				// SeqWork[175] is a redraw counter. Setting it to 2 keeps the list redrawn for two
				// draw passes, since each pass decrements it.
				pApp.Game.SeqWork[175] = 2;
			}

			// タブ番号の補正
			if(tab_scl >= 12)
			{
				tab += 1;
				tab_scl += 1;
			}
			
			// タブメイン
			if(pApp.Game.SeqWork[176] == 1)
			{
				// While the tab strip has focus, -1 is passed in place of a scroll id.
				tab_scl = -1;

				// サブメニューキャンセルで
				if(MenuDraw_SubMenuSel(pApp,tab_scl,0,0 + 4,177,true,null))
				{
					// 調合シーケンス終了
					Seq_SetNone(pApp,50);
				}
				else
				{
					// Changing tab forces a redraw of the list.
					if(tab != pApp.Game.SeqWork[177])
					{
						pApp.Game.SeqWork[175] = 2;
					}

					tab = pApp.Game.SeqWork[177];
					tab_scl = tab + 10;			// 素材のs_sclに

					// タブ番号の補正
					if(tab_scl >= 12)
					{
						tab += 1;
						tab_scl += 1;
					}

					//　スクロールキー
					if(Seq_SclKey(pApp,tab_scl,true,450,16,152) != 0)
					{
						pApp.Game.SeqWork[175] = 2;
					}

					// アイテムと調合するボタン
					int ret = Seq_SclMenuUpdate(pApp,146,20,300,30,5,tab_scl,-1,false);

					if(ret == 1)
					{
						pApp.Game.SeqWork[175] = 2;
					}
					else if(ret == 2)
					{
						pApp.Game.SeqWork[175] = 2;

						PPos = rlScl_GetTotalPos(pApp.System,tab_scl);
						int ID = pApp.Game.RcpeType[tab][PPos];
						pApp.Game.SeqWork[182] = ID;
						pApp.Game.SeqWork[179] = 0;
						pApp.Game.SeqWork[180] = Item_GetNum(pApp,5,ID);
						pApp.Game.SeqWork[181] = pApp.Game.Bar_Menu[select][1];

						// 違うレシピを登録しようとした場合は現在数を0に
						if(pApp.Game.Bar_Menu[select][0] != ID)
						{
							pApp.Game.SeqWork[181] = 0;
							// For a different recipe the slot is treated as empty, and the amount
							// to place starts at 1.
							pApp.Game.SeqWork[179] = 1;			// 置く数初期化
						}

						Sound_PlaySound(pApp,57,0);

						// 数決定へ
						pApp.Game.SeqWork[176] = 2;
						pApp.Game.ArrorCount = -1;
					}
				}
			}
			// 数決定
			else if(pApp.Game.SeqWork[176] == 2)
			{
				if(rlKey_GetTouchPos(pApp.System,8,260,128,56,2))
				{
					pApp.Game.SeqWork[175] = 2;
					Sound_PlaySound(pApp,59,0);

					pApp.Game.ArrorCount = 0;
					pApp.Game.SeqWork[176] = 1;
				}
				else
				{
					// カウントワークからの計算
					Num[0] = pApp.Game.SeqWork[181] + pApp.Game.SeqWork[179];

					// The upper limit is stock plus the amount already placed, so the whole slot
					// can be re-chosen.
					if(Seq_UpdateCountWin(pApp,132,88,0,pApp.Game.SeqWork[180] + pApp.Game.SeqWork[181],Num))
					{
						// Val操作
						pApp.Game.SeqWork[175] = 2;

						// ０以下の時は1に
						if(Num[0] <= 0)
						{
							// The chosen total is never allowed below 1.
							Num[0] = 1;
						}

						// SeqWork[179] stores only the change on top of the current count in
						// SeqWork[181]. With 5 placed and 8 chosen, it stores 3.
						pApp.Game.SeqWork[179] = Num[0] - pApp.Game.SeqWork[181];
					}
					// 決定ボタン
					else if(rlKey_GetTapPosR(pApp.System,424,266,48))
					{
						pApp.Game.SeqWork[175] = 2;
						// 調合するもののＩＤを取得
						int ID = pApp.Game.SeqWork[182];

						Sound_PlaySound(pApp,57,0);

						if(pApp.Game.Bar_Menu[select][0] == -1)
						{
							// An empty slot is only filled when a positive amount is chosen.
							if(pApp.Game.SeqWork[179] > 0)
							{
								// 素材を登録
								pApp.Game.Bar_Menu[select][0] = ID;				// 調合ＩＤ
								pApp.Game.Bar_Menu[select][1] = pApp.Game.SeqWork[179];					// 調合量
								Item_Add(pApp,5,ID,-pApp.Game.SeqWork[179]);
							}
						}
						// ItemID違うときは全取っ払わないといけない
						else if(pApp.Game.Bar_Menu[select][0] != ID)
						{
							// The old recipe's materials go back to stock before the slot is
							// overwritten. Otherwise they would be lost.
							Item_Add(pApp,5,pApp.Game.Bar_Menu[select][0],pApp.Game.Bar_Menu[select][1]);

							pApp.Game.Bar_Menu[select][0] = ID;				// 調合ＩＤ
							pApp.Game.Bar_Menu[select][1] = pApp.Game.SeqWork[179];					// 調合量
							Item_Add(pApp,5,ID,-pApp.Game.SeqWork[179]);
						}
						else
						{
							// 同じ種類のアイテム量を追加
							pApp.Game.Bar_Menu[select][1] = pApp.Game.SeqWork[181] + pApp.Game.SeqWork[179];
							Item_Add(pApp,5,ID,-pApp.Game.SeqWork[179]);

							// SeqWork[179] can be negative, so lowering the total to zero empties
							// the slot.
							if(pApp.Game.Bar_Menu[select][1] <= 0)
							{
								pApp.Game.Bar_Menu[select][0] = -1;
								pApp.Game.Bar_Menu[select][1] = 0;
							}
						}

						Seq_SetNone(pApp,50);
					}
				}
			}
		}
		// 描画
		else if(Type == 4)
		{
			int tab = pApp.Game.SeqWork[177];
			int tab_scl = tab + 10;			// 素材のs_sclに
			int PPos = 0;
			
			_SeqCookRegiCook_BaseDraw(pApp);

			// サブメニュー
			MenuDraw_SubMenu(pApp,-1,0,0 + 4,177,false,false);

			// タブ番号の補正
			if(tab_scl >= 12)
			{
				tab += 1;
				tab_scl += 1;
			}

			PPos = rlScl_GetTotalPos(pApp.System,tab_scl);
			Seq_DrawCookList(pApp,tab,pApp.Game.SeqWork[172],2,176,5,false,pApp.Game.SeqWork[175],true);

			// Empty tabs have no row to describe, so the info window is skipped.
			if(pApp.Game.RcpeTypeNum[tab] > 0)
			{
				// それぞれのアイテムステータス表示
				int ID = pApp.Game.RcpeType[tab][PPos];
				WIN_DrawItemInfo(pApp,-1,5,ID,156,196,284,true,true,false,false);
			}

			if(pApp.Game.SeqWork[176] == 2)
			{
				// 文字描画
				int Num = pApp.Game.SeqWork[181] + pApp.Game.SeqWork[179];

				GRA_DrawRegistData(pApp);
				rlGra_FillRect(pApp.System,-1,0,0,480,320,0x00000000,150);
				GRA_DrawBpc(pApp,-1,0,119,0,8,256,0);
	
				// 決定ボタン描画
				GRA_DrawBpc(pApp,-1,0,121,0,376,218,0);
				
				int ID = pApp.Game.RcpeType[tab][PPos];
				Seq_DrawCountWin(pApp,132,88,5,ID,0,pApp.Game.SeqWork[180] + pApp.Game.SeqWork[181],Num,false);
			}

			// Counts the redraw request down toward 0.
			if(pApp.Game.SeqWork[175] > 0) pApp.Game.SeqWork[175]--;
		}
	}

	// ベース描画
	void _SeqCookRegiCook_BaseDraw(MAIN_STRUCT pApp)
	{
		int target = -1;

		_SeqMenuItem_BaseDraw(pApp,target,0,0);
	}


}
