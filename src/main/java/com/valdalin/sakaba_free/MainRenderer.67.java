package com.valdalin.sakaba_free;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
	
	/*
	** ====================================================
	** 戦闘終了画面
	** 
	** SeqWork
	**  270  状態 (0:EP分配待ち 1:新スキル表示 2:終了)
	**  271  フェードカウント
	**  272  次の入力までの待ちカウント
	** ====================================================
	*/
	public void SeqBattleLast_Func(MAIN_STRUCT pApp, int Type){
		CHARA_DATA pChara;

		int i, j, CharaNum;
		if(Type == 1){
			pApp.Game.SeqWork[270] = 0;
			pApp.Game.SeqWork[271] = 0;
			pApp.Game.SeqWork[272] = 0;
			
			Sound_StopAllBGM(pApp);
			
			//行動テーブルを解除
			for(i=0;i<3;i++){
				if(pApp.Game.APCharaNo[i] < 0){ continue; }
				pChara = pApp.Game.PChara[pApp.Game.APCharaNo[i]];
				Battle_InitState(pChara, 3, 18);
			}
			
			// Draws the battle info, action list and target names once into FBO 5; Type 4 then
			// shows this image every frame without redrawing them.
			rlFbo_SetFBO(pApp.System, 5);
			BattleDraw_Info(pApp);
			BattleActList_Draw(pApp, -1, pApp.Game.Btl_ActFlag);
			BattleDraw_TargetName(pApp, -1);
			rlFbo_SetOldFBO(pApp.System);
			// Tells the next Type 4 draw to skip the overlay for one frame, so the cached battle
			// screen in FBO 5 is shown on its own first.
			pApp.Game.Btl_LastDrawPass = 1;
			
		}
		else if(Type == 2){
			//取得アイテムを追加
			for(i=0;i<9;i++){
				if(pApp.Game.Btl_GetItem[i][0] == -1){ continue; }
				Item_Add(pApp, pApp.Game.Btl_GetItem[i][0], pApp.Game.Btl_GetItem[i][1], pApp.Game.Btl_GetItem[i][2]);
			}
			
			rlEftEx_AllRelease(pApp.System);
			
			//-----------------------
			//マップセット
			//-----------------------
			Scp_MapLoad(pApp, true);
			
			// Only for map operation modes 0 and 1, the leader turns to face the first direction
			// (0 to 3) that has an event.
			if(Seq_GetMapOperation(pApp) <= 1){
				for(int dir = 0; dir <= 3; dir++){
					if(_SeqMapTwn_GetDirectionEvent(pApp, pApp.Game.PChara[0], dir)){
						pApp.Game.PChara[0].Direct = dir;
						break;
					}
				}
			}
			MapCharaList_UpDate(pApp);
			pApp.Game.MapData.AllDraw = true;
			
		}
		else if(Type == 3){
			
			if(pApp.Game.Btl_EscCount > 0){
				pApp.Game.Btl_EscCount++;
			}
			
			switch(pApp.Game.SeqWork[270]){
				case 0:		//演出
					
					if(rlKey_GetTap(pApp.System, true)){
						
						//生存キャラ数で均等に
						CharaNum = 0;
						for(i=0;i<3;i++){
							if(pApp.Game.APCharaNo[i] < 0){ continue; }
							pChara = pApp.Game.PChara[pApp.Game.APCharaNo[i]];
							if(pChara == null || pChara.HpNow <= 0){ continue; }
							CharaNum++;
						}
						
						//EPを分配
						for(i=0;i<3;i++){
							if(pApp.Game.APCharaNo[i] < 0){ continue; }
							pChara = pApp.Game.PChara[pApp.Game.APCharaNo[i]];
							if(pChara == null || pChara.HpNow <= 0){ continue; }
							for(j = 0; j < 5; j++){
								// Each living member gets an equal share of every element's EP,
								// using integer division, so the remainder is lost (e.g. 10 EP
								// over 3 members gives 3 each). CharaNum is at least 1 here only
								// if some member in the party still has HP; if none do, this loop
								// adds nothing, because the same filter skips every member.
								CharaParam_AddEp(pChara, j, pApp.Game.Btl_GetElement[j] / CharaNum);
							}
						}
						
						// Skill checks must run after the EP is added, because they compare the
						// new EP totals against each skill's cost.
						_SeqBattleLast_CheckSkillGet(pApp);
						
						
						//======================
						//　次描画
						//======================
						pApp.Game.SeqWork[270] = 1;
						// Sets a 30-frame delay before the next tap is accepted, so one tap cannot
						// both close the EP screen and skip the first skill.
						pApp.Game.SeqWork[272] = 30;
						
						// When no skill was gained, CheckSkillGet sets Btl_SkillGetNow to -1, so
						// the new-skill state is skipped and the sequence goes straight to the end
						// wait.
						if(pApp.Game.Btl_SkillGetNow == -1){
							
							pApp.Game.SeqWork[270] = 2;		//終了待ち
							Sound_PlaySound(pApp, 57, 0);
							
						}
						else{
							Sound_StopAllSE(pApp);
							Sound_PlaySound(pApp, 32, 0);
						}
						
					}
					
					break;
				case 1:		//新スキル取得
					// While the delay counts down, taps are ignored and the wait icon in
					// NewSkillDraw stays hidden.
					if(pApp.Game.SeqWork[272] > 0){
						pApp.Game.SeqWork[272]--;
						break;
					}
					
					if(rlKey_GetTap(pApp.System, true)){
						if(pApp.Game.Btl_SkillGetNow < pApp.Game.Btl_SkillGetMax){
							//描画
							pApp.Game.Btl_SkillGetNow++;
							// Once the index reaches Max, no skill entry is left to show;
							// NewSkillDraw returns early for this index.
							if(pApp.Game.Btl_SkillGetNow >= pApp.Game.Btl_SkillGetMax){
								pApp.Game.SeqWork[270] = 2;		//終了待ち
								Sound_PlaySound(pApp, 57, 0);
							}
							else{
								Sound_PlaySound(pApp, 32, 0);
								pApp.Game.SeqWork[272] = 30;
							}
						}
					}
					
					break;
				case 2:		//終了待ち
					
					{
						int event;
						
						if(pApp.Game.EnemyEndEvent > 0){
							Scp_EventLoad(pApp, 356, pApp.Game.EnemyEndEvent, 11, 0, 0, 0, true);
							// Clears the end event so it loads only once, even if this state is
							// entered again.
							pApp.Game.EnemyEndEvent = -1;
							
						}
						else{
						
							event = SYS_CheckEvent(pApp, 318);
							
							if(event >= 0){
								
								//イベントを読み込む
								Scp_EventLoad(pApp, 356, event, 11, 0, 0, 0, true);
								
							}
							else{
							
								//次ヘ
								Seq_Set(pApp, 11, 1, false, 10, 10);
								
							}
							
						}
					}
					break;
			}
			
		}
		else if(Type == 4){
			
			int Wipe = -1;
			rlFbo_Draw(pApp.System, 5, 0, 0, 480, 320, pApp.OriginAddX, pApp.OriginAddY, 480, 320, false);
			
			BattleDraw_Chara(pApp);
			
			// The pass flag is cleared after one frame; from then on the dim fade and the result
			// windows are drawn over the cached image.
			if(pApp.Game.Btl_LastDrawPass != 0){
				pApp.Game.Btl_LastDrawPass = 0;
			}
			else{
				
				_SeqBattleLast_BaseDraw(pApp);
				
				//次描画
				if(pApp.Game.SeqWork[270] == 1){
					GRA_DrawRegistData(pApp);
					_SeqBattleLast_NewSkillDraw(pApp, Wipe);
				}
				else{
					Seq_DrawWaitIcon(pApp, Wipe, 452, 290);
				}
				
			}
			
		}
		
	}
	
	
	
	public void _SeqBattleLast_BaseDraw(MAIN_STRUCT pApp){
		
		int Wipe = -1;
		int x, plt;
		
		int Alpha;
		int Num2 = 0;
		
		//背景
		if(pApp.Game.SeqWork[271] < 60){
			pApp.Game.SeqWork[271]++;
		}
		float fT = pApp.Game.SeqWork[271] / 60.0f;
		Alpha = (int)rlEtc_GetBSprine(pApp.System, 0.0f, 160.0f, 160.0f, fT);
		rlGra_FillRect(pApp.System, Wipe, 0, 0, 480, 320, 0x000000, Alpha);
		
		//-----------------------------
		//アイテムのウインドウ
		//-----------------------------
		GRA_DrawWindow(pApp, Wipe, 120, 0, 240, 40, 0, true);
		GRA_DrawStringTxt(pApp, Wipe, 19, 71, 0, 240, 10, 1);
		
		int i;
		
		for(i=0;i<9;i++){
			if(pApp.Game.Btl_GetItem[i][0] == -1){ continue; }
			Num2++;
		}
		
		if(Num2 > 0){
			
			// The window height grows by 24 px per item, plus 24 px for the header; for example, 3
			// items give 96 px.
			GRA_DrawWindow(pApp, Wipe, 56, 48, 232, 24 * Num2 + 24, 0, true);
			x = 66;
			x += GRA_DrawBpc(pApp, Wipe, 1, 83, 0, x, 46, 0);
			GRA_DrawBpc(pApp, Wipe, 1, 74, 0, x + 1, 46, 0);
			
			// This loop runs over the first Num2 slots and skips empty ones, so it assumes the
			// filled slots come first in the item list.
			for(i=0;i<Num2;i++){
				if(pApp.Game.Btl_GetItem[i][0] == -1){ continue; }
				plt = 0;
				// Item names are drawn in red once the stock of that item has reached 99 or more.
				if(Item_GetNum(pApp, pApp.Game.Btl_GetItem[i][0], pApp.Game.Btl_GetItem[i][1]) >= 99){
					plt = 0xFF0000;
				}
				Item_DrawName(pApp, Wipe, 96, 24 * i + 62, plt, pApp.Game.Btl_GetItem[i][0], pApp.Game.Btl_GetItem[i][1], true, false, true);
				GRANum_Draw(pApp, Wipe, 0, 278, 24 * i + 64, 1, 25, pApp.Game.Btl_GetItem[i][2], 2, 0, 0, false);
				
			}
			
		}
		else{
			
			GRA_DrawWindow(pApp, Wipe, 56, 48, 232, 48, 0, true);
			x = 66;
			x += GRA_DrawBpc(pApp, Wipe, 1, 83, 0, x, 46, 0);
			GRA_DrawBpc(pApp, Wipe, 1, 74, 0, x + 1, 46, 0);
			GRA_DrawStringTxt(pApp, Wipe, 19, 19, 0x808080, 96, 62, 0);
			
		}
		
		
		//-----------------------------
		//取得した経験値ウインドウ
		//-----------------------------
		GRA_DrawWindow(pApp, Wipe, 288, 48, 136, 144, 0, true);
		GRA_DrawBpc(pApp, Wipe, 1, 78, 0, 288 + 10, 46, 0);
		
		for(i=0;i<5;i++){
			
			//アイコン
			GRA_DrawIcon(pApp, Wipe, i + 2, 288 + 10, 24 * i + 60);
			
			//数字の下地
			GRA_DrawBpc(pApp, Wipe, 1, 99, 0, 288 + 96, 24 * i + 64, 0);
			
			//数字
			GRANum_Draw(pApp, Wipe, 0, 288 + 94, 24 * i + 64, 1, 25, pApp.Game.Btl_GetElement[i], 2, 0, 0, false);
			
		}
		
	}
	
	
	public void _SeqBattleLast_NewSkillDraw(MAIN_STRUCT pApp, int Wipe){
		
		int x = 144;
		int y = 96;
		int w = 180;
		int h = 120;
		
		CHARA_DATA pChara;
		int ID;
		
		
		// Guards against the -1 "no skill" value and against an index past the end, before the
		// arrays are read.
		if(pApp.Game.Btl_SkillGetNow >= pApp.Game.Btl_SkillGetMax){ return; }
		if(pApp.Game.Btl_SkillGetNow < 0){ return; }
		
		pChara = pApp.Game.Btl_SkillGetChara[pApp.Game.Btl_SkillGetNow];
		ID = pApp.Game.Btl_SkillGetID[pApp.Game.Btl_SkillGetNow];
		
		//------------------
		//スキルウインドウ
		//------------------
		
		//背景
		GRA_DrawWindow(pApp, Wipe, x, y, w, h, 0, true);
		
		GRA_DrawBpc(pApp, Wipe, 1, 84, 0, x + 96, y + 8, 1);
		// Each character's portrait is a 32x48 cell in image 15, picked by its CsvLine; for
		// example, line 2 starts at x=64.
		rlImg_DrawImageRect(pApp.System, 15, 0, Wipe, x + 14, y + 8, 32, 48, pChara.CsvLine * 32, 0, 32, 48, 255, 0);
		
		//名前
		GRA_DrawStringTxt(pApp, Wipe, 14, pChara.NameId, 0, x + 50, y + 36, 0);
		
		//新スキル
		Item_DrawName(pApp, Wipe, x + 50, y + 58, 0, 7, ID, true, false, false);
		
		//get
		GRA_DrawStringTxt(pApp, Wipe, 19, 72, 0, x + 50, y + 82, 0);
		
		if(pApp.Game.SeqWork[272] <= 0){
			Seq_DrawWaitIcon(pApp, Wipe, 296, 186);
		}
		
	}
	
	
	public void _SeqBattleLast_CheckSkillGet(MAIN_STRUCT pApp){
		
		int Num = 0;
		
		int i, j;
		CHARA_DATA pChara;
		int Skill;
		
		for(i=0;i<3;i++){
			
			if(pApp.Game.APCharaNo[i] < 0){ continue; }
			pChara = pApp.Game.PChara[pApp.Game.APCharaNo[i]];
			if(pChara == null){ continue; }
			
			for(j = 0; j < 20; j++){
				
				//既に取得済みのものは排除
				if(pChara.Skill6[j] == true){ continue; }
				
				// Column 30+j of table 1 holds the skill ID plus one; a stored 0 becomes -1, which
				// means the slot is empty.
				Skill = Csv_GetData(pApp, 1, pChara.CsvLine, j + 30) - 1;
				if(Skill < 0) continue;
				
				//EPが足りるか
				if(	pChara.NowEP[0] >= Csv_GetData(pApp, 24, Skill, 10)
				&&  pChara.NowEP[1] >= Csv_GetData(pApp, 24, Skill, 11)
				&&  pChara.NowEP[2] >= Csv_GetData(pApp, 24, Skill, 12)
				&&  pChara.NowEP[3] >= Csv_GetData(pApp, 24, Skill, 13)
				&&  pChara.NowEP[4] >= Csv_GetData(pApp, 24, Skill, 14) ){
					
					pChara.Skill6[j] = true;
					// Num can reach at most 60 here (3 members times 20 slots); the Btl_SkillGet
					// arrays must hold that many entries.
					pApp.Game.Btl_SkillGetChara[Num] = pChara;
					pApp.Game.Btl_SkillGetID[Num] = Skill;
					Num++;
					
				}
				
			}
			
		}
		
		//取得
		pApp.Game.Btl_SkillGetNow = 0;
		pApp.Game.Btl_SkillGetMax = Num;
		if(Num <= 0){
			pApp.Game.Btl_SkillGetNow = -1;
		}
		
	}
	
	
	
	/*
	** ===========================================================
	** コンテスト登録
	** 
	** SeqWork
	** 275  コンテスト登録の準備
	** 277  選択部分
	** 278  リスト選択
	** 279  カーソル
	** ===========================================================
	*/
	void SeqContestRegi_Func(MAIN_STRUCT pApp, int Type){
		
		int i;
		int ID = -1;
		boolean ret;
		int[] pos = new int[1];
		int event;
		
		if(Type == 1){

			//最初の決め處
			if(pApp.Game.SeqWork[275] == 1){
				pApp.Game.SeqWork[275] = 0;
				pApp.Game.MapData.AllDraw = true;
				
				for(i=0;i<7;i++){
					pApp.Game.Bar_Const[i][0] = -1;
					pApp.Game.Bar_Const[i][1] = 0;
				}
				pApp.Game.SeqWork[277] = 0;		//選択部分
				if(pApp.Game.League == 0){
					pApp.Game.League = 1;
					pApp.Game.LeagueP = 0;
				}
				if(pApp.SaveData.Option.CslMenu == 0){
					pApp.Game.SeqWork[278] = 0;		//カーソル（コンスト）
				}
			}
			
			pApp.Game.SeqWork[279] = 0;		//カーソル
			pApp.Game.ArrorCount = 0;
			
			Item_CountNum(pApp, 6, -1, 0);
			_SeqContestRegi_BaseDraw(pApp);
			
		}
		else if(Type == 3){
			
			int list_hor = 30;
			int select = pApp.Game.SeqWork[278];
			//SoftKey
			pApp.SoftKeySet[0] = 1;
			pApp.SoftKeySet[1] = -1;
			
			if(pApp.Game.SeqWork[277] == 0){
				//リスト選択
				if(rlKey_GetTouchPos(pApp.System, 8, 260, 128, 56, 2)){
					//消す
					Sound_PlaySound(pApp, 59, 0);
					
					for(i=0;i<7;i++){
						// Clearing the list returns each registered item to stock. Empty slots
						// pass -1 as the item ID.
						Item_Add(pApp, 5, pApp.Game.Bar_Const[i][0], 1);
						pApp.Game.Bar_Const[i][0] = -1;
						pApp.Game.Bar_Const[i][1] = 0;
					}
					_Seq_Func(pApp, pApp.SeqNow, 4);
					Seq_Set(pApp, 11, 1, false, 10, 10);
					return;
					
				}
				else if(pApp.Game.Bar_Const[select][0] >= 0){
					pApp.SoftKeySet[1] = 154;
				}
				
				
				// The delete button sits at x 252 in the selected row; rows are 30 px apart,
				// starting at y 18.
				if(pApp.Game.Bar_Const[select][0] >= 0 &&
				rlKey_GetTapPos(pApp.System, 252, 18 + select * list_hor, 32, 24)){
					//リストを消す
					Sound_PlaySound(pApp, 59, 0);
					
					// Removing an entry returns the item to stock before the slot is cleared.
					Item_Add(pApp, 5, pApp.Game.Bar_Const[select][0], 1);
					pApp.Game.Bar_Const[select][0] = -1;
					pApp.Game.Bar_Const[select][1] = 0;
					
					Item_CountNum(pApp, 5, -1, 0);
					
				}
				else{
				
					//リスト選択
					pos[0] = pApp.Game.SeqWork[278];
					ret = Seq_UpdateSelTouch(pApp, 108, 18, 136, 30, pApp.Game.League, pos, true);
					if(ret){
						
						pApp.Game.SeqWork[278] = pos[0];
						// An empty slot can only be filled while spare items are left; otherwise
						// the error sound plays and no picker opens.
						if(pApp.Game.ItemUseNum[5] <= 0 && pApp.Game.Bar_Const[select][0] == -1){
							Sound_PlaySound(pApp, 58, 0);
						}
						else{
							Sound_PlaySound(pApp, 57, 0);
							Seq_SetNone(pApp, 81);
						}
						
					}
					else{
						pApp.Game.SeqWork[278] = pos[0];
						if(rlKey_GetTapPosR(pApp.System, 424, 56, 48)){
							
							boolean CanCon;
							
							CanCon = false;
							
							// Entry is allowed only when at least one slot in all 7 is filled. The
							// draw code below checks only the first League slots.
							for(i=0;i<7;i++){
								
								if(pApp.Game.Bar_Const[i][0] != -1){
									CanCon = true;
								}
								
							}
							if(!CanCon){
								Sound_PlaySound(pApp, 58, 0);
								return;
							}
							
							Sound_PlaySound(pApp, 57, 0);
							
							//-----------------------------
							//参加の確認へ
							//-----------------------------
							pApp.Game.SeqWork[277] = 1;
							pApp.Game.SeqWork[279] = 1;
							
							//------------
							//アローを変える
							//------------
							pApp.Game.ArrorCount = -1;
							
							
						}
						
					}
				
				}
			
			}
			else if(pApp.Game.SeqWork[277] == 1){
				
				pos[0] = pApp.Game.SeqWork[279];
				ret = Seq_UpdateSelTouch(pApp, 274, 140, 72, 30, 2, pos, true);
				if(ret){
					pApp.Game.SeqWork[279] = pos[0];
					// In the confirm choice, index 1 is the cancel option and index 0 is the
					// accept option.
					if(pApp.Game.SeqWork[279] == 1){
						pApp.Game.SeqWork[277] = 0;
						
						//------------
						//アローを変える
						//------------
						pApp.Game.ArrorCount = 0;
						Sound_PlaySound(pApp, 59, 0);
						return;
						
					}
					else if(pApp.Game.SeqWork[279] == 0){
						Sound_PlaySound(pApp, 57, 0);
						
						//次へ
						if( (event = SYS_CheckEvent(pApp, 323)) >= 0){
							Scp_EventLoad(pApp, 356, event, 82, 1, 10, 0, true);
							return;
						}
						
						Seq_Set(pApp, 82, 1, false, 10, 10);
						return;
						
					}
				}
				
				//カーソルはこっちで管理
				pApp.Game.SeqWork[279] = pos[0];
				
			}
			
		}
		else if(Type == 4){
			
			//リスト背景
			int BackHor = (pApp.Game.League - 1) * 30 + 40;
			int list_hor = 30;
			int Plt;
			
			_SeqContestRegi_BaseDraw(pApp);
			
			_SeqContestRegi_SelectDraw(pApp);
			
			//リスト選択
			_SeqContestRegi_ListDraw(pApp);
			
			//リスト参加説明
			if(pApp.Game.SeqWork[277] == 1){
				
				//登録済み文字列を描画
				rlStr_DrawRegistData(pApp.System);
				
				// ID is -1 here, the same draw target that Wipe means in the other draw functions.
				rlGra_FillRect(pApp.System, ID, 0, 0, 480, 320, 0x000000, 150);
				
				//選択範囲
				GRA_DrawWindow(pApp, ID, 30, 10, 152, BackHor, 0, false);
				
				for(i=0;i<pApp.Game.League; i++){
					
					if(pApp.Game.Bar_Const[i][0] == -1){
						Plt = 0;
						if(pApp.Game.ItemUseNum[5] <= 0){
							Plt = 0x808080;
						}
						GRA_DrawBpc(pApp, ID, 0, 5, 0, 44, i * list_hor + 22, 0);
						GRA_DrawStringTxt(pApp, ID, 19, 19, Plt, 60, i * list_hor + 22, 0);
					}
					else{
						
						Item_DrawName(pApp, ID, 60, i * list_hor + 22, 0, 5, pApp.Game.Bar_Const[i][0], true, false, false);
						
					}
					
				}
				
				GRA_DrawWindow(pApp, ID, 212, 34, 196, 64, 0, false);
				GRA_DrawStringTxt(pApp, ID, 19, 213, 0, 220, 44, 0);
				GRA_DrawStringTxt(pApp, ID, 19, 214, 0, 220, 64, 0);
				
				//はい/いいえ
				GRA_DrawWindow(pApp, ID, 270, 132, 80, 76, 0, false);
				Gra_DrawCursol(pApp, ID, 270 + 8, 140 + pApp.Game.SeqWork[279] * 30, 64, 30);
				GRA_DrawStringTxt(pApp, ID, 19, 34, 0, 270 + 40, 140 + 5, 1);
				GRA_DrawStringTxt(pApp, ID, 19, 35, 0, 270 + 40, 140 + 35, 1);
				
			}
		}
		
	}
	
	
	
	
	void _SeqContestRegi_BaseDraw(MAIN_STRUCT pApp){
		
		int x;
		int Wipe = -1;
		
		//背景
		rlGra_FillRect(pApp.System, Wipe, 0, 0, 480, 320, 0xC7B099, 255);
		
		
		GRA_DrawWindow(pApp, Wipe, 140, 184, 336, 80, 0, false);
		x = 150;
		GRA_DrawBpc(pApp, Wipe, 1, 79, 0, x, 180, 0);
		
		GRA_DrawWindow(pApp, Wipe, 140, 272, 336, 40, 0, false);
		x = 150;
		GRA_DrawBpc(pApp, Wipe, 1, 81, 0, x, 268, 0);
		
		
	}
	
	
	void _SeqContestRegi_ListDraw(MAIN_STRUCT pApp){
		
		int Wipe = -1;
		
		//リスト選択
		int i;
		int y;
		int plt;
		int list_hor = 30;
		int select = pApp.Game.SeqWork[278];
		int BackHor = (pApp.Game.League - 1) * list_hor + 40;
		
		if(pApp.Game.SeqWork[277] == 0){
			
			y = pApp.Game.SeqWork[278] * list_hor;
			pApp.Game.ArrorPos[0] = 90;
			pApp.Game.ArrorPos[1] = y + 22;
			
			GRA_DrawWindow(pApp, Wipe, 100, 10, 152, BackHor, 0, false);
			Gra_DrawCursol(pApp, Wipe, 108, y + 15, 136, 30);
			
			for(i=0;i<pApp.Game.League; i++){
				
				if(pApp.Game.Bar_Const[i][0] == -1){
					plt = 0;
					if(pApp.Game.ItemUseNum[5] <= 0){
						plt = 0x808080;
					}
					GRA_DrawBpc(pApp, Wipe, 0, 5, 0, 114, i * list_hor + 22, 0);
					GRA_DrawStringTxt(pApp, Wipe, 19, 19, plt, 130, i * list_hor + 22, 0);
				}
				else{
					
					Item_DrawName(pApp, Wipe, 130, i * list_hor + 22, 0, 5, pApp.Game.Bar_Const[i][0], true, false, false);
					
				}
				
			}
			
		}
		
		
		if(pApp.Game.Bar_Const[select][0] != -1){
			y = 196;
			WIN_DrawItemInfo(pApp, Wipe, 5, pApp.Game.Bar_Const[select][0], 156, y, 284, true, true, true, true);
			if(pApp.Game.SeqWork[277] != 1){
				//削除ボタン
				GRA_DrawBpc(pApp, Wipe, 0, 173, 0, 252, select * list_hor + 18, 0);
			}
		}
		
	}
	
	
	void _SeqContestRegi_SelectDraw(MAIN_STRUCT pApp){
		int Wipe = -1;
		boolean CanConst = false;
		
		for(int i=0;i<pApp.Game.League;i++){
			if(pApp.Game.Bar_Const[i][0] != -1){
				CanConst = true;
			}
		}
		
		//解除
		GRA_DrawBpc(pApp, Wipe, 0, 119, 0, 8, 320 - 64, 0);
		
		// Grays out the entry button while no slot is filled, then sets the tint back to white so
		// later draws are not grayed.
		if(!CanConst){
			rlGra_GetMySprite(pApp.System).setColorData(0x80, 0x80, 0x80);
		}
		
		GRA_DrawBpc(pApp, Wipe, 0, 121, 0, 376, 8, 0);
		
		if(!CanConst){
			rlGra_GetMySprite(pApp.System).setColorData(0xFF, 0xFF, 0xFF);
		}
		
	}
	
}
