package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
	/**
	 * Item-use battle step, called with Type 1 to set up, 2 on exit, 3 for the per-frame update
	 * and 4 to draw. SeqWork[255] is the phase: 0 picks the item, 1 picks the target, 2 waits on
	 * the warning, 3 to 12 play the effects and apply the item.
	 */
	public void SeqBattlePlayerItem_Func(MAIN_STRUCT pApp, int Type)
	{
		if(Type == 1)
		{
///// タップ初期化 ////////////////////////////////////////
			pApp.Game.SeqWork[255] = 0;
			
			rlScl_Init(pApp.System, 1, pApp.Game.ItemUseNum[0], 5, 1);
			
			pApp.Game.ArrorCount = 0;
			pApp.Game.Btl_DrawName = true;
			pApp.Game.Btl_DrawCsl = true;
			
///// 保存済みカーソルがあれば選択位置を戻す ////////////////////
			if(Seq_SaveBtlCslCheck(pApp, -1, false))
			{
				int PPos = rlScl_GetTotalPos(pApp.System, 1);
				// Num counts the item saved in the menu slot. When it is zero, the list keeps its
				// default position.
				int Num = Item_GetNum(pApp, 0, pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][1]);
				if(Num > 0)
				{
					Item_SetNewTarget(pApp, 0, Item_GetUseID(pApp, 0, PPos));
					
/// 保存していたアイテムの位置までスクロール
					while(Item_GetUseID(pApp, 0, PPos) != pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][1])
					{
						rlScl_Scroll(pApp.System, 1, 1, false);

						PPos = rlScl_GetTotalPos(pApp.System, 1);
					}
				}
			}
		}
		else
		if(Type == 2)
		{
			pApp.Game.SeqWork[222] = 0;
		}
		else
		if(Type == 3)
		{
			int ret;
			boolean Moved[] = new boolean[1];
			pApp.SoftKeySet[0] = -1;	// 左ソフトキー
			pApp.SoftKeySet[1] = -1;	// 右ソフトキー
			// The back soft key shows only while picking an item or a target. From the warning
			// phase on it stays at -1.
			if(pApp.Game.SeqWork[255] < 2)
				pApp.SoftKeySet[0] = 1;	// 左ソフトキー // もどる
			
			if(pApp.Game.SeqWork[255] == 0)
			{
///// キャンセル ////////////////////
				if(Battle_TapCansel(pApp, true))
				{
					pApp.Game.SelBtnJud = true;
					Seq_SetNone(pApp, 62);
					return;
				}

				int Page = rlScl_GetPageMax(pApp.System, 1);
				ret = Seq_SclMenuUpdate(pApp, 120, 16, 208, 30, Page, 1, 0, true);

				// ret 2 from the menu update or a tap on the selection confirms the item. Both
				// lead to target setup, and the function returns so targeting starts next frame.
				if(ret == 2 || Battle_TapSel(pApp, false) == true)
///// 選択終了 ////////////////////
				{
					pApp.Game.ArrorCount = -1;
					pApp.Game.SeqWork[255] = 1;
					
					Sound_PlaySound(pApp, 57, 0);

					int PPos = rlScl_GetTotalPos(pApp.System, 1);
					pApp.Game.SeqWork[256] = Item_GetUseID(pApp, 0, PPos);

					// Tar is column 2 of table 17 for the chosen item and chooses the search
					// below: 0 is centred on the user, 1 is allies, 2 and 3 are enemies. Any other
					// value does no search and keeps the current cursor position.
					int Tar = Csv_GetData(pApp, 17, pApp.Game.SeqWork[256], 2);		// 対象タイプ
					pApp.Game.SeqWork[220] = Csv_GetData(pApp, 17, pApp.Game.SeqWork[256], 3);	// 範囲タイプ

					Battle_MapCslSetTarget(pApp, pApp.Game.Act_pChara, pApp.Game.SeqWork[256], true);

///// 保存済みカーソルがあればその位置を使う ////////////////////
					if(Seq_SaveBtlCslCheck(pApp, pApp.Game.SeqWork[256], true))
					{
						pApp.Game.SeqWork[217] = pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][2];
						pApp.Game.SeqWork[218] = pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][3];
						
						int[] set = new int[2];
						set[0] = pApp.Game.SeqWork[217];
						set[1] = pApp.Game.SeqWork[218];
						// Battle_MapCslSet can change the position passed in set, so the adjusted
						// values are copied back to SeqWork[217] and [218]. This happens every
						// time the cursor is placed.
						Battle_MapCslSet(pApp, pApp.Game.SeqWork[220], set, true);
						pApp.Game.SeqWork[217] = set[0];
						pApp.Game.SeqWork[218] = set[1];
						if(Battle_MapCslItemTargetCheck(pApp, pApp.Game.Act_pChara, pApp.Game.SeqWork[256]))
						{
							pApp.Game.SeqWork[222] = 0;
							return;
						}

						pApp.Game.SeqWork[217] = pApp.Game.Act_pChara.BtlPosX;
						pApp.Game.SeqWork[218] = pApp.Game.Act_pChara.BtlPosY;
					}

					if(Tar == 0)
						Battle_NearTargetSearch(pApp, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218], 6);	// 自分中心
					if(Tar == 1)
						Battle_PartyItemTargetSearch(pApp, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218], pApp.Game.SeqWork[256], 1);		// 味方
					if(Tar == 2)
						Battle_NearTargetSearch(pApp, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218], 1);	// 敵
					if(Tar == 3)
						Battle_NearTargetSearch(pApp, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218], 1);	// 敵

					int[] set = new int[2];
					set[0] = pApp.Game.SeqWork[217];
					set[1] = pApp.Game.SeqWork[218];
					Battle_MapCslSet(pApp, pApp.Game.SeqWork[220], set, true);
					pApp.Game.SeqWork[217] = set[0];
					pApp.Game.SeqWork[218] = set[1];
					// SeqWork[222] is set to 1 when the cursor has no valid target, and to 0 when
					// it has one.
					if(!Battle_MapCslItemTargetCheck(pApp, pApp.Game.Act_pChara, pApp.Game.SeqWork[256]))
						pApp.Game.SeqWork[222] = 1;
					else
						pApp.Game.SeqWork[222] = 0;
					
					return;
				}
				
				// ret 1 means the menu used this frame's input, so the scroll keys are not
				// checked.
				if(ret == 1)
					return;

///// スクロールキー //////////////////////////////////////////
				ret = Seq_SclKey(pApp, 1, true, 328, 16, 152);

				if(ret == 1)
				{
					int PPos = rlScl_GetTotalPos(pApp.System, 1);
					int ID = Item_GetUseID(pApp, 0, PPos);
///// 選択中のIDをアイテム識別番号に確定 ////////////////////////
					Item_SetNewTarget(pApp, 0, ID);
					return;
				}
			}
			else
			if(pApp.Game.SeqWork[255] == 1)
			{
				// Cancelling at target selection goes back to the item list and clears the
				// invalid-target flag.
				if(Battle_TapCansel(pApp, true))
				{
					pApp.Game.SeqWork[222] = 0;
					pApp.Game.ArrorCount = 0;
					pApp.Game.SeqWork[255] = 0;
					BattleActList_SetCsl(pApp);
					return;
				}
///// 対象選択 ////////////////////
				boolean Sel = Battle_UpdateCharaSel(pApp, true, Moved);
				// Cursor movement is handled before confirming, so a move and a select on the same
				// frame do not confirm an old position. SeqWork[221] is read after the target
				// check runs.
				if(Moved[0])
				{
					int[] set = new int[2];
					set[0] = pApp.Game.SeqWork[217];
					set[1] = pApp.Game.SeqWork[218];
					Battle_MapCslSet(pApp, pApp.Game.SeqWork[220], set, false);
					pApp.Game.SeqWork[217] = set[0];
					pApp.Game.SeqWork[218] = set[1];
					Battle_MapCslItemTargetCheck(pApp, pApp.Game.Act_pChara, pApp.Game.SeqWork[256]);
					if(pApp.Game.SeqWork[221] == 0)
						pApp.Game.SeqWork[222] = 1;
					else
						pApp.Game.SeqWork[222] = 0;
					
					return;
				}
///// 選択タイミング ////////////////////
				if(Battle_TapSel(pApp, true) || Sel)
				{
					// Confirming works only when SeqWork[221] is 1, which is a valid target. The
					// cursor is saved so the next use of this item starts there.
					if(pApp.Game.SeqWork[221] == 1)
					{
						pApp.Game.SeqWork[255] = 2;
						pApp.Game.SeqWork[241] = 0;
						Item_TargetSetWarning(pApp, pApp.Game.SeqWork[256]);	// カーソルセットチェック
						Seq_SaveBtlCslData(pApp, pApp.Game.SeqWork[256], pApp.Game.SeqWork[217], pApp.Game.SeqWork[218]);
					}
				}
			}

			// The phase blocks below are separate ifs, not else-ifs. One frame can move through
			// several phases in a row, for example from 1 to 2 right after the warning is set.
			if(pApp.Game.SeqWork[255] == 2)
			{
				// Warning 2 is "no" and goes back to targeting. Warning 0 is "yes", or no warning
				// at all, and goes on. Any other value keeps waiting.
				if(pApp.Game.Warning == 2)
				{
///// いいえ ////////////////////
					pApp.Game.Warning = 0;
					pApp.Game.SeqWork[255] = 1;
					return;
				}

				if(pApp.Game.Warning == 0)
				{
///// はい ////////////////////
					pApp.Game.SeqWork[255] = 3;

					pApp.Game.Btl_DrawName = false;
					pApp.Game.Btl_DrawCsl = false;
					
					int[] set = new int[2];
					set[0] = pApp.Game.SeqWork[217];
					set[1] = pApp.Game.SeqWork[218];
					Battle_MapCslSet(pApp, pApp.Game.SeqWork[220], set, true);
					pApp.Game.SeqWork[217] = set[0];
					pApp.Game.SeqWork[218] = set[1];
					
					pApp.Game.Atk_pChara = pApp.Game.Act_pChara;
					
					pApp.Game.SeqWork[252] = Battle_EftCsvSet(pApp, 17, 7, pApp.Game.Act_pChara, pApp.Game.Tar_pChara, 0, 0);
					return;
				}
			}

///// 予約エフェクト ////////////////////
			if(pApp.Game.SeqWork[255] == 3)
			{
				Seq_SetAutoBtlFlag(pApp, 8, 8);

				pApp.Game.Btl_DrawName = false;
				pApp.Game.Btl_DrawCsl = false;
				
				if(rlEftEx_GetEnable(pApp.System, pApp.Game.SeqWork[252], 1, 3))
				{
					Bae_Attack(pApp, pApp.Game.Atk_pChara, Bae_GetBaeID(pApp, pApp.Game.Atk_pChara, 4), -1, 0);

					pApp.Game.SeqWork[255] = 4;
					// SkillTime is a frame count, here 10, for the wind-up before the main effect.
					// It is assumed to count down outside this method.
					pApp.Game.SkillTime = 10;				// エフェクト待ちまで
				}
			}

			if(pApp.Game.SeqWork[255] == 4)
			{
				Seq_SetAutoBtlFlag(pApp, 8, 8);

				if(pApp.Game.SkillTime <= 0)
				{
					Bae_Set(pApp, pApp.Game.Atk_pChara, Bae_GetBaeID(pApp, pApp.Game.Atk_pChara, 2), -1, -1, 1);
					
					pApp.Game.SeqWork[255] = 5;
///// 演出エフェクト呼び出し ////////////////////
					Battle_EftCsvSetPos(pApp, 17, 8, pApp.Game.Atk_pChara, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218]);
				}
			}

			if(pApp.Game.SeqWork[255] == 5)
			{
				Seq_SetAutoBtlFlag(pApp, 8, 8);

				// Phases 5, 6, 7, 9 and 10 wait until no effect is still playing before moving on.
				// This keeps hit effects, item results and state messages in order.
				if(rlEftEx_GetAllEnable(pApp.System) == false)
				{
					pApp.Game.SeqWork[255] = 6;
///// 判定エフェクト呼び出し ////////////////////
					for(int c = 0; c < 6; c++)
					{
						CHARA_DATA pChara = pApp.Game.pBTarChara[c];
						if(pChara != null)
							Battle_EftCsvSet(pApp, 17, 9, pApp.Game.Atk_pChara, pChara, 0, 0);
					}
				}
			}

			if(pApp.Game.SeqWork[255] == 6)
			{
				Seq_SetAutoBtlFlag(pApp, 8, 8);

				if(rlEftEx_GetAllEnable(pApp.System) == false)
				{
					pApp.Game.SeqWork[255] = 7;
					
///// 使用フロー ////////////////////
					for(int c = 0; c < 6; c++)
					{
						CHARA_DATA pChara = pApp.Game.pBTarChara[c];
						if(pChara != null)
							Item_Use(pApp, pApp.Game.SeqWork[256], pApp.Game.Atk_pChara, pChara, false);
					}
					
					// Exactly one item is removed per use, however many targets were hit, and only
					// after every target has been processed.
					Item_Add(pApp, 0, pApp.Game.SeqWork[256], -1);	// １個へらす
					Item_CountNum(pApp, 6, -1, 0);
				}
			}
			
			if(pApp.Game.SeqWork[255] == 7)
			{
				Seq_SetAutoBtlFlag(pApp, 8, 8);

				if(DmgList_IsEnd(pApp) && rlEftEx_GetAllEnable(pApp.System) == false)
				{
					pApp.Game.SeqWork[255] = 8;
					
					Battle_InitStateMes(pApp);
					Battle_DeadCheck(pApp);		// 戦闘不能
				}
			}
			
			if(pApp.Game.SeqWork[255] == 8)
			{
				Seq_SetAutoBtlFlag(pApp, 8, 8);

				if(Battle_DeadUpDate(pApp, false))
				{
					pApp.Game.SeqWork[255] = 9;
					pApp.Game.SeqWork[257] = 0;
				}
			}
			
			if(pApp.Game.SeqWork[255] == 9)
			{
				Seq_SetAutoBtlFlag(pApp, 8, 8);

				if(DmgList_IsEnd(pApp) && rlEftEx_GetAllEnable(pApp.System) == false)
				{
					pApp.Game.SeqWork[257] = Battle_SetStateEft(pApp, pApp.Game.Atk_pChara, pApp.Game.SeqWork[257]);
					pApp.Game.SeqWork[255] = 10;
				}
			}

			if(pApp.Game.SeqWork[255] == 10)
			{
				Seq_SetAutoBtlFlag(pApp, 8, 8);

				if(rlEftEx_GetAllEnable(pApp.System) == false)
				{
					Battle_SetStateTarget(pApp, pApp.Game.SeqWork[257]);

					pApp.Game.SeqWork[255] = 11;
				}
			}

			if(pApp.Game.SeqWork[255] == 11)
			{
				Seq_SetAutoBtlFlag(pApp, 8, 8);
				// Key state 2 ends the timer of the current state message early.
				if(rlKey_GetState(pApp.System) == 2)
					pApp.Game.Btl_DrawStateTime = 0;
				if(pApp.Game.Btl_DrawStateTime == 0)
				{
					if(Battle_NextStateMes(pApp) == false)		// 終わった場合のみ処理
					{
						// SeqWork[257] is the index of the current state effect. Phases 10 and 11
						// repeat until Battle_SetStateEft returns -1, and then phase 12 moves the
						// action list forward.
						pApp.Game.SeqWork[257] = Battle_SetStateEft(pApp, pApp.Game.Atk_pChara, pApp.Game.SeqWork[257] + 1);
						if(pApp.Game.SeqWork[257] != -1)
							pApp.Game.SeqWork[255] = 10;
						else
							pApp.Game.SeqWork[255] = 12;
					}
				}
			}
			
			if(pApp.Game.SeqWork[255] == 12)
			{
				Seq_SetAutoBtlFlag(pApp, 8, 8);

				BattleActList_Next(pApp);		// アクションリストの次へ
			}
			
			// In auto battle, Eft_Math is called with 2.
			if(pApp.Game.AutoBtl)
				Eft_Math(pApp, 2);
			else
				Eft_Math(pApp);
			
			DmgList_UpDate(pApp);
			WIN_WarningMath(pApp);
		}
		else
		if(Type == 4)
		{
			int target = -1;
			
			
			_SeqBattleInit_BaseDraw(pApp);
///// パーティ、敵、カーソル描画 ////////////////////
			if(pApp.Game.SeqWork[255] < 3)
			{
				Battle_UnionDraw(pApp, target, true);
			}
			else
			{
				Battle_UnionDraw(pApp, target, false);
			}

///// アイテムリスト ////////////////////
			if(pApp.Game.SeqWork[255] == 0)
			{
				BattleDraw_ItemList(pApp);
				BattleDraw_ItemInfo(pApp);
			}

			WIN_WarningDraw(pApp, target);

///// カーソル名前 ////////////////////
			if(pApp.Game.SeqWork[255] >= 3 && pApp.Game.SeqWork[255] <= 7)
				Battle_UpNameDraw(pApp, target, 11, pApp.Game.SeqWork[256]);

///// ステート表示 ////////////////////
			if(pApp.Game.Btl_DrawStateTime > 1)
				Battle_UpNameDrawState(pApp, target);

		}
	}

	//***********************************
	// それぞれのモード
	//***********************************
	public void SeqBattlePlayerEsc_Func(MAIN_STRUCT pApp, int Type)
	{
		if(Type == 1)
		{
			pApp.Game.SeqWork[260] = 0;
			pApp.Game.SeqWork[261] = 0;

			pApp.Game.Btl_DrawName = false;
			pApp.Game.Btl_DrawCsl = false;
		}
		else
		if(Type == 3)
		{
			// SeqWork[224] is the auto button. AutoBtl is set from it on every frame.
			if(pApp.Game.SeqWork[224] != 0)	// 自動ボタン
				pApp.Game.AutoBtl = true;
			else
				pApp.Game.AutoBtl = false;

			
			// SeqWork[260] is the escape phase: 0 is the check, 1 is a successful escape, 2 is a
			// failed one. SeqWork[261] counts frames, and after 7 frames, or at once on key state
			// 2 or in auto battle, the check runs.
			switch(pApp.Game.SeqWork[260])
			{
			case 0:	//ESC
				pApp.Game.SeqWork[261]++;
				
				if(rlKey_GetState(pApp.System) == 2 || pApp.Game.AutoBtl)
					pApp.Game.SeqWork[261] = 7;
				
				if(pApp.Game.SeqWork[261] >= 7)
				{
					if( Battle_EscCheck(pApp, 0) == false )
					{
						pApp.Game.SeqWork[260] = 2;
						
						MBattle_SetDmgParam(pApp, 0, 0, 2, 0, pApp.Game.Act_pChara, null, 0);
					}
					else
						pApp.Game.SeqWork[260] = 1;
				}
				break;
			case 1:	//ESC
				pApp.Game.Btl_EscCount++;

				// At 4 the escape finishes, and the check uses ==. It runs once only if
				// Btl_EscCount starts below 4.
				if(pApp.Game.Btl_EscCount == 4)
				{
					
/// 逃走時終了処理 ////////////////////
					if(pApp.Game.Act_pChara.CsvNo == 1)		// 主人公だけは逃げると終わり
					{
						Seq_SetNone(pApp, 70);
					}
					else
					{
						pApp.Game.Act_pChara.CEnable = false;
						pApp.Game.Btl_pChara[pApp.Game.Act_pChara.BtlPosY][pApp.Game.Act_pChara.BtlPosX] = null;
						BattleActList_Next(pApp);		// アクションリストの次へ
					}
				}
				break;
			case 2:	//ESC
				if(DmgList_IsEnd(pApp))
				{	// 表示中の処理が終わったら次
					BattleActList_Next(pApp);		// アクションリストの次へ
				}
				break;
			}
			
			
			DmgList_UpDate(pApp);
		}
		else
		if(Type == 4)
		{
			int target = -1;
			
			_SeqBattleInit_BaseDraw(pApp);
			
///// パーティ、敵、カーソル描画 ////////////////////
			Battle_UnionDraw(pApp, target, false);

			if(pApp.Game.SeqWork[260] == 1)
				Battle_UpNameDraw(pApp, target, 19, 73);
		}
	}

	public void SeqBattleActEnd_Func(MAIN_STRUCT pApp, int Type)
	{
		if(Type == 1)
		{
			pApp.Game.Btl_DrawName = false;
			pApp.Game.Btl_DrawCsl = false;
			
			pApp.Game.SeqWork[265] = 0;
			Sound_StopAllBGM(pApp);
			for(int y = 0; y < 5; y++)
			{
				for(int x = 0; x < 3; x++)
					pApp.Game.Btl_TarCheck[y][x] = -1;
			}
			
			// SeqWork[266] at 0 is a win, which plays the victory action and ends after 50 frames.
			// Any other value is game over, which loads image 51 if needed and waits 150 frames.
			if(pApp.Game.SeqWork[266] == 0)
			{
				for(int c = 0; c < 3; c++)
				{
					if(pApp.Game.APCharaNo[c] >= 0)
					{
						CHARA_DATA pChara = pApp.Game.PChara[pApp.Game.APCharaNo[c]]; 
						if(pChara.HpNow > 0)
							Bae_Attack(pApp, pChara, Bae_GetBaeID(pApp, pChara, 6), -1, 2);
					}
				}

				pApp.Game.SeqWork[267] = 50;				// 50フレーム経過で終了へ
				Sound_PlaySound(pApp, 33, 0);
			}
			else
			{
				pApp.Game.SeqWork[267] = 150;				// 150フレーム経過で終了へ
				
				if(rlImg_IsLoad(pApp.System, 51) == false)
				{
					rlImg_LoadImage(pApp.System, 51,
								237,	// Unit番号
								0, 0,
								9729, 9729);
				}
				Sound_PlaySound(pApp, 31, 0);
			}
		}
		else
		if(Type == 2)
		{
			if(pApp.SeqNew == 4)
			{
				rlImg_ReleaseImage(pApp.System, 51);		// ゲームオーバーを解放

				rlImg_ReleaseImage(pApp.System, 16);
				BCharaLoad_ReleaseAll(pApp);
				BCharaLoad_ReleaseAllEquip(pApp);
				rlEftEx_AllRelease(pApp.System);
				
				pApp.Game.MapData.AllDraw = true;
			}
		}
		else
		if(Type == 3)
		{
			boolean EndAction = false;
			
			for(int c = 0; c < 3; c++)
			{
				if(pApp.Game.APCharaNo[c] >= 0)
				{
					CHARA_DATA pChara = pApp.Game.PChara[pApp.Game.APCharaNo[c]];
					if(pChara.HpNow > 0)
						if(Bae_EndAction(pApp, pChara))
							EndAction = true;
				}
			}
			
			pApp.Game.SeqWork[265]++;
			
			// The step ends when the frame count reaches SeqWork[267], or earlier if any live
			// party member's end action reports done.
			if(pApp.Game.SeqWork[265] >= pApp.Game.SeqWork[267] || EndAction)
			{
				if(pApp.Game.SeqWork[266] == 0)
				{
					
					Seq_SetNone(pApp, 70);	//戦闘終了
				}
				else
				{										//戦闘終了
					pApp.Game.SeqWork[10] = 1;
					Seq_Set(pApp, 4, 1, false, 10, 10);
				}
			}
		}
		else
		if(Type == 4)
		{
			int target = -1;

			_SeqBattleInit_BaseDraw(pApp);
			
///// パーティ、敵、カーソル描画 ////////////////////
			Battle_UnionDraw(pApp, target, false);
			
			if(pApp.Game.SeqWork[266] == 0)
			{
				Battle_UpNameDraw(pApp, target, 19, 70);
			}
			else
			{
				SeqBattleActEnd_GameOverDraw(pApp);

				GRA_DrawWindow(pApp, target, 92, 267, 296, 48, 0, true);
				GRA_DrawStringTxt(pApp, target, 19, 74, 0, 240, 280, 1);
			}
		}
	}

	public void SeqBattleActEnd_GameOverDraw(MAIN_STRUCT pApp)
	{
		// Example: at frame 20, alpha is 60 and height is 300-100=200, so the image is 136 px
		// above its final spot. From frame 60 on, height is 0 and the image is in place; alpha
		// stops at 200 by frame 67.
		int alpha = pApp.Game.SeqWork[265] * 3;
		int height = pApp.Game.SeqWork[265] * 5;
		
		if(alpha > 200)
			alpha = 200;
		
		if(height > 300)
			height = 300;
		
		height = 300 - height;
		rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0x000000, alpha);

		rlImg_DrawImageRect(pApp.System, 51, 0,
				-1, 72, 64 - height, 336, 192, 0, 0, 336, 192, 255, 0);
		
		SeqBattleActEnd_DrawRope(pApp, 124, 100 - height, 20);		// 左のロープ
		SeqBattleActEnd_DrawRope(pApp, 356, 100 - height, -20);		// 右のロープ
	}

	public void SeqBattleActEnd_DrawRope(MAIN_STRUCT pApp, int x, int y, int rot)
	{
		float NowX = x;
		float NowY = y;
		rlImg_DrawImageRect(pApp.System, 51, 0, -1, (int)(NowX - 36.0F), (int)(NowY - 22.0F), 72, 44, 336, 1, 72, 44, 255, 0);

		NowY -= 18.0F;
///// ロープ描画（画面外に出るまで上へ伸ばす） ////////////////////
		while(NowX > -36.0F && NowX < 444.0F && NowY > -36.0F && NowY < 284.0F)
		{
			NowY -= 8.0F;
			rlImg_DrawImageRect(pApp.System, 51, 0, -1, (int)(NowX - 36.0F), (int)(NowY - 4.0F), 72, 8, 336, 1, 72, 8, 255, 0);
		}
	}

}
