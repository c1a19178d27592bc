package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
	
	// Queue a sequence change with a transition effect
	public void Seq_Set(MAIN_STRUCT pApp, int Seq, int WypeType, boolean WypeMath, int start, int end) {
		// A target of 0 is treated as no sequence and ignored.
		if (Seq == 0) return; 
		
		pApp.SeqWypeType = WypeType;
		pApp.SeqWypeMath = WypeMath;
		pApp.SeqWypeParam = 0;
		pApp.SeqWype1 = start;
		pApp.SeqWype2 = 0;
		pApp.SeqWype3 = end;
		pApp.SeqNew = Seq;
		
		// Pending key state is cleared so input from the old sequence does not reach the new one.
		rlKey_Init(pApp.System);
		// Event 0 is sent to the target sequence at once, before the transition runs; event 1
		// (init) and event 2 (release) follow in Seq_Chenge.
		_Seq_Func(pApp, Seq, 0);
		}

	// Queue a sequence change without a transition effect
	public void Seq_SetNone(MAIN_STRUCT pApp, int Seq) {

		if (Seq == 0) return; 

		pApp.SeqWypeType = 0;
		pApp.SeqWypeMath = false;
		pApp.SeqWypeParam = 0;
		pApp.SeqWype1 = 0;
		pApp.SeqWype2 = 0;
		pApp.SeqWype3 = 0;
		pApp.SeqNew = Seq;
		
		rlKey_Init(pApp.System);
		_Seq_Func(pApp, Seq, 0);
		}

	// Returns true once the switch to SeqNew has completed
	public boolean Seq_Chenge(MAIN_STRUCT pApp) {
		
		// Type 0 switches in one call; types 1 and 2 are polled each frame and return false until
		// their effect finishes. Any other type falls through and completes without calling
		// release or init.
		switch (pApp.SeqWypeType){
			case 0:
				// immediate switch
				pApp.SeqWypeParam++;

				// Event 2 is sent to the old sequence before event 1 to the new one, and the arrow
				// cursor is hidden in between so the new sequence shows it again only if it sets
				// ArrorCount.
				_Seq_Func(pApp, pApp.SeqNow, 2);
				pApp.Game.ArrorCount = -1;
				_Seq_Func(pApp, pApp.SeqNew, 1);
				
				break;
				
			case 1:
				// fade
				if (_Seq_WypeAlpha(pApp) != true) return false;

				break;
			case 2:
				// battle transition
				if (_Seq_WypeBattle(pApp) != true) return false;

				break;
			}

		// The old sequence has been released at this point, so a collection is requested before
		// the new one takes over.
		System.gc();
		// SeqNew is zeroed after being copied into SeqNow, and both Seq_Set variants reject 0, so
		// SeqNew 0 means no change is pending.
		pApp.SeqNow = pApp.SeqNew;

		pApp.SeqWypeType = 0;
		pApp.SeqNew = 0;
		pApp.SeqWypeParam = 0;
		
		return true;
		}

	public boolean _Seq_WypeAlpha(MAIN_STRUCT pApp) {


		if (pApp.SeqWype1 > 0) {
			// fade out the current sequence
			if (pApp.SeqWypeMath == true) _Seq_Func(pApp, pApp.SeqNow, 3);

			_Seq_Func(pApp, pApp.SeqNow, 4);
			

			GRA_DrawRegistData(pApp);

			// Alpha rises linearly with SeqWypeParam over SeqWype1 frames, e.g. with SeqWype1 =
			// 20, frame 10 gives 255*10/20 = 127. Multiplying before dividing keeps integer
			// precision, and the clamp holds it to 0..255.
			int al = (255 * pApp.SeqWypeParam / pApp.SeqWype1);
			if (al < 0) al = 0;
			if (al > 255) al = 255;
			pApp.SeqWypeA = al;
			rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0x000000, al);
			Seq_DispSet(pApp, false);
			pApp.SeqWypeParam++;

			// The fade-out runs SeqWype1 + 1 frames (param 0..SeqWype1) before the phase ends and
			// SeqWype1 is zeroed to move on.
			if (pApp.SeqWype1 < pApp.SeqWypeParam) {
				pApp.SeqWypeA = 0;
				pApp.SeqWype1 = 0;
				pApp.SeqWypeParam = 0;
				}
		} else if (pApp.SeqWype2 == 0) {
			// release the old sequence and initialise the new one
			pApp.SeqWype2 = -1;
			pApp.SeqWypeParam = 0;

			_Seq_Func(pApp, pApp.SeqNow, 2);
			pApp.Game.ArrorCount = -1;
			_Seq_Func(pApp, pApp.SeqNew, 1);

			// Filling the screen opaque black hides the frame on which the old sequence is
			// released and the new one initialised.
			rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0x000000, 255);
		} else if (pApp.SeqWype3 > 0) {
			// fade in the new sequence
			_Seq_Func(pApp, pApp.SeqNew, 4);
			

			GRA_DrawRegistData(pApp);

			// Alpha falls from 255 toward 0 over SeqWype3 frames, e.g. with SeqWype3 = 10, frame 5
			// gives 255 - 127 = 128.
			int al = (255 - 255 * pApp.SeqWypeParam / pApp.SeqWype3);
			if (al < 0) al = 0;
			if (al > 255) al = 255;
			pApp.SeqWypeA = al;
			rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0x000000, al);
			Seq_DispSet(pApp, false);
			pApp.SeqWypeParam++;

			if (pApp.SeqWype3 < pApp.SeqWypeParam) {
				pApp.SeqWypeA = 255;
				pApp.SeqWype3 = 0;
				
				// Once SeqWype1 and SeqWype3 are zero and SeqWype2 is -1, the next call reaches
				// the final branch and reports completion.
				pApp.SeqWypeParam = -1;
				}			
			} else {
			return true;
			}
		
		return false;
		}

	public boolean _Seq_WypeBattle(MAIN_STRUCT pApp) {
		
		if (pApp.SeqWype1 > 0) {
			// fade out the current sequence with a growing black rectangle
			if (pApp.SeqWypeMath == true) _Seq_Func(pApp, pApp.SeqNow, 3);

			_Seq_Func(pApp, pApp.SeqNow, 4);

			GRA_DrawRegistData(pApp);
			
			// Par is the fade-out progress from 0.0 to 1.0 and above; the black rectangle grows
			// from the screen centre, e.g. Par 0.5 gives a 240x160 box at (120, 80).
			float Par = ((float)pApp.SeqWypeParam/(float)pApp.SeqWype1);
			
			int al = (255 * pApp.SeqWypeParam / pApp.SeqWype1);
			if (al < 0) al = 0;
			if (al > 255) al = 255;
			pApp.SeqWypeA = al;
			rlGra_FillRect(pApp.System, -1, (int)((480 - (480 * Par)) / 2), (int)((320 - (320 * Par)) / 2),
					(int)(480.0F * Par), (int)(320.0F * Par), 0x000000, al);
			Seq_DispSet(pApp, false);
			pApp.SeqWypeParam++;

			if (pApp.SeqWype1 < pApp.SeqWypeParam) {
				pApp.SeqWypeA = 0;
				pApp.SeqWype1 = 0;
				pApp.SeqWypeParam = 0;
				}
		} else if (pApp.SeqWype2 == 0) {
			// release the old sequence and initialise the new one
			pApp.SeqWype2 = -1;
			pApp.SeqWypeParam = 0;

			_Seq_Func(pApp, pApp.SeqNow, 2);
			pApp.Game.ArrorCount = -1;
			_Seq_Func(pApp, pApp.SeqNew, 1);

			rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0x000000, 255);
		} else if (pApp.SeqWype3 > 0) {
			// fade in the new sequence
			_Seq_Func(pApp, pApp.SeqNew, 4);
			

			GRA_DrawRegistData(pApp);

			int al = (255 - 255 * pApp.SeqWypeParam / pApp.SeqWype3);
			if (al < 0) al = 0;
			if (al > 255) al = 255;
			pApp.SeqWypeA = al;
			rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0x000000, al);
			Seq_DispSet(pApp, false);
			pApp.SeqWypeParam++;

			if (pApp.SeqWype3 < pApp.SeqWypeParam) {
				pApp.SeqWypeA = 255;
				pApp.SeqWype3 = 0;
				
				pApp.SeqWypeParam = -1;
				}			
		} else {
				return true;
			}
		
		return false;
	}

	public void WIN_DrawItemGetNum(MAIN_STRUCT pApp, int target, int Type, int Itype, int IID, int Num, boolean Icon, boolean New, int TxtID, int y, boolean battle) {
		GRA_DrawWindow(pApp, target, 144, y + 112, 192, 96, 0, battle);

		if (Type == -1) {
			GRA_DrawBpc(pApp, target, 1, 85, 0, 240, y + 121, 1);
			}
		if (Type >= 0) GRA_DrawStringTxt(pApp, target, 19, Type, 0, 240, y + 121, 1);
		
		// item icon
		if (Icon) Item_DrawIcon(pApp, target, 170, y + 145, Itype, IID, New, false);

		// item name
		Item_DrawString(pApp, target, 170, y + 145, 0, Itype, IID, false);

		// obtained count
		GRANum_Draw(pApp, target, 0, 308, y + 148, 1, 25, Num, 2, 0, 0, false);
		GRA_DrawStringTxt(pApp, target, 19, 50, 0, 310, y + 145, 0);

		GRA_DrawStringTxt(pApp, target, 19, TxtID, 0, 190, y + 169, 0);

		Seq_DrawWaitIcon(pApp, target, 310, y + 178);
		}

	// Dispatch a sequence event (Type) to the handler of sequence Seq
	public void _Seq_Func(MAIN_STRUCT pApp, int Seq, int Type) {
		
		switch (Seq) {
			case 0:
				break;
			
			case  1:
				SeqSystemInit_Func(pApp, Type);
				break;
				
			case  2:
				SeqDataLoad_Func(pApp, Type);
				break;
				
			case  3:
				SeqLogo_Func(pApp, Type);
				break;

			case  4:
				SeqTitle_Func(pApp, Type);
				break;
				
			case 10:
				SeqMapChenge_Func(pApp, Type);
				break;
				
			case 11:
				SeqMapTwn_Func(pApp, Type);
				break;
			
			case 15:
				SeqWMapChenge_Func(pApp, Type);
				break;
				
			case 16:
				SeqWMapMain_Func(pApp, Type);
				break;

			case 20:
				SeqScpMain_Func(pApp, Type);
				break;
				
			case 25:
				SeqMenu_Func(pApp, Type);
				break;

			case 27:
				SeqMenuItem_Func(pApp, Type);
				break;

			case 28:
				SeqMenuItemTarget_Func(pApp, Type);
				break;

			case 29:
				SeqMenuSkill_Func(pApp, Type);
				break;

			case 30:
				SeqMenuSkillTarget_Func(pApp, Type);
				break;

			case 32:
				SeqMenuEqip_Func(pApp, Type);
				break;

			case 34:
				SeqMenuStatus_Func(pApp, Type);
				break;

			case 36:
				SeqMenuForce_Func(pApp, Type);
				break;

			case 38:
				SeqMenuBook_Func(pApp, Type);
				break;
	
			case 39:
				SeqMenuEat_Func(pApp, Type);
				break;

			case 40:
				SeqSaveLoad_Func(pApp, Type);
				break;
				
			case 41:
				SeqOption_Func(pApp, Type);
				break;

			case 42:
				SeqHelp_Func(pApp, Type);
				break;
				
			case 43:
				SeqStuffRoll_Func(pApp, Type);
				break;
				
			case 45:
				SeqCook_Func(pApp, Type);
				break;

			case 46:
				SeqCookRcpe_Func(pApp, Type);
				break;

			case 47:
				SeqCookOrg_Func(pApp, Type);
				break;

			case 48:
				SeqCookMove_Func(pApp, Type);
				break;

			case 49:
				SeqCookNeitya_Func(pApp, Type);
				break;
				
			case 50:
				SeqCookRegi_Func(pApp, Type);
				break;

			case 51:
				SeqCookRegiCook_Func(pApp, Type);
				break;
				
			case 52:
				SeqBarOpen_Func(pApp, Type);
				break;
				
			case 53:
				SeqBarClose_Func(pApp, Type);
				break;
				
			case 54:
				SeqBarNextDay_Func(pApp, Type);
				break;
				
			case 55:
				SeqShop_Func(pApp, Type);
				break;

			case 56:
				SeqShopBuy_Func(pApp, Type);
				break;

			case 57:
				SeqShopSell_Func(pApp, Type);
				break;
				
			// battle
			case 60:
				SeqBattleInit_Func(pApp, Type);
				break;
			case 61:
				SeqBattleActStart_Func(pApp, Type);
				break;
			
			case 62:
				SeqBattlePlayer_Func(pApp, Type);
				break;
			case 63:
				SeqBattleEnemy_Func(pApp, Type);
				break;
			case 64:
				SeqBattlePlayerAtk_Func(pApp, Type);
				break;

			case 65:
				SeqBattlePlayerSkill_Func(pApp, Type);
				break;
				
			case 66:
				SeqBattlePlayerItem_Func(pApp, Type);
				break;
				
			case 67:
				SeqBattlePlayerEsc_Func(pApp, Type);
				break;
				
			case 69:
				SeqBattleActEnd_Func(pApp, Type);
				break;
				
			case 70:
				SeqBattleLast_Func(pApp, Type);
				break;
				
			// contest
			case 80:
				SeqContestRegi_Func(pApp, Type);
				break;
				
			case 81:
				SeqContestRegiCook_Func(pApp, Type);
				break;
			
			case 82:
				SeqContestMain_Func(pApp, Type);
				break;
				
			case 83:
				SeqGameEnd_Func(pApp, Type);
				break;

			// farm
			case 85:
				SeqFarmGet_Func(pApp, Type);
				break;

			case 86:
				SeqFarmSet_Func(pApp, Type);
				break;

			case 87:
				SeqFarmSetRegi_Func(pApp, Type);
				break;

			case 90:
				SeqLiteNotif_Func(pApp, Type);
				break;
				
			case 100:
				SeqEftTest(pApp, Type);
				break;
			}
		}
	
	// Handle touch input on the scroll bar of list ScrID; returns 1 when the list moved or was grabbed
	public int Seq_SclKey(MAIN_STRUCT pApp, int ScrID, boolean UpDwLoop, int x, int y, int h) {
		int Ret = 0;

		final int w = 16;
		final int ListMgn = 28;
		int Max = rlScl_GetAllMax(pApp.System, ScrID);
		int Page = rlScl_GetPageMax(pApp.System, ScrID);
		int PPos = rlScl_GetTotalPos(pApp.System, ScrID);

		int SclBarH;
		int SclBarPos;

		// Key state 1 disables all scroll handling for this frame.
		if (rlKey_GetState(pApp.System) == 1) {
			Ret = 0;
		} else {
			int listTop = y + ListMgn;
			int trackH = h - ListMgn * 2;

			// The bar and its buttons exist only when the list holds more items than fit on one
			// page.
			if (Max > Page) {
				// Bar height is proportional to the visible fraction but never below a third of
				// the track, e.g. Page 5, Max 50 and a track of 120 give 12, raised to 40.
				SclBarH = Page * trackH / Max;
				if (SclBarH < (trackH / 3)) {
					SclBarH = (trackH / 3);
				}
				// Position is scaled through a percentage, so it moves in whole-percent steps. Max
				// - 1 is at least Page here, and Page is at least 0, so the divisor is not zero
				// whenever Page is 1 or more.
				SclBarPos = (trackH - SclBarH) * (PPos * 100 / (Max - 1)) / 100;

				// dragging the bar: convert finger movement into item steps
				if (rlScl_GetActive(pApp.System) == ScrID) {
					float NowHeight = rlKey_GetNowPos(pApp.System)[1];

					// The hit box is widened by 30 px beyond the track, so a drag continues when
					// the finger slides slightly off the bar.
					if (rlKey_GetTouchPos(pApp.System, x - w - 14, listTop - 30, w + 60, trackH + 60, -1)) {
						float FirstHeight = rlScl_GetFirstPosH(pApp.System);
						float MovePos = FirstHeight - NowHeight;
						if (MovePos != 0.0f) {
							// Finger travel is turned into item steps, e.g. a 100 px track less a
							// 40 px bar over 60 items makes one item 1 px.
							float OneItemH = (float)(trackH - SclBarH) / (float)Max;
							float MoveItem = MovePos / OneItemH;
							if (Math.abs((int)MoveItem) > 0) {
								// The new position is measured from the position stored when the
								// bar was grabbed, not from the current position, so a drag does
								// not build up on itself each frame.
								PPos = rlScl_GetActiveData(pApp.System, 6);
								rlScl_SetTotalPos(pApp.System, ScrID, PPos - (int)MoveItem);

								Ret = 1;
								}
							}
						}
					}

				// up button (repeats every 6 frames while held)
				if (rlKey_GetTouchPos(pApp.System, x - 12, (listTop - w) - 17, 40, 40, 14)) {
					// Holding a button scrolls on the first frame and then every 6th frame;
					// releasing both buttons resets the counter.
					if ((pApp.Game.SclPageBtnTime % 6) == 0) {
						if (rlScl_Scroll(pApp.System, ScrID, 2, true)) Ret = 1;
						}
					pApp.Game.SclPageBtnTime++;
					
					// down button
					} else if (rlKey_GetTouchPos(pApp.System, x - 12, listTop + trackH - 2, 40, 40, 14)) {
					if ((pApp.Game.SclPageBtnTime % 6) == 0) {
						if (rlScl_Scroll(pApp.System, ScrID, 3, true)) Ret = 1;
						}
					pApp.Game.SclPageBtnTime++;
					
					} else {
					pApp.Game.SclPageBtnTime = 0;

					// grab the bar, or page towards the touched side of the track
					if (rlKey_GetTouchPos(pApp.System, x - 20, listTop + SclBarPos - 20, w + 40, SclBarH + 40, 2)) {
						int[] retTmp = rlKey_GetNowPos(pApp.System);
						rlScl_SetActive(pApp.System, ScrID, retTmp[1]);
						Ret = 1;
						} else if (rlKey_GetTouchPos(pApp.System, x, (listTop - 8), w, trackH + 16, 2)) {
						// Touching the track above the bar pages up, and touching it below the bar
						// pages down.
						if (rlKey_GetNowPos(pApp.System)[1] < listTop + SclBarPos) {
							if (rlScl_Scroll(pApp.System, ScrID, 2, true)) Ret = 1;
							} else {
							if (rlScl_Scroll(pApp.System, ScrID, 3, true)) Ret = 1;
							}
						}
					
					}
				}

			}

		return Ret;
		}
	
	public boolean Seq_GetKeyIns(MAIN_STRUCT pApp) {
		int ret = rlKey_GetState(pApp.System);
		// States 2 and 8 both count as a press.
		if (ret == 2 || ret == 8) {
			return true;

			} else {
			return false;
			}
		}

	public void Seq_SetSeason(MAIN_STRUCT pApp) {
		
		// Months outside 1..12 still get winter from the last test, because it uses >= 12 or <= 2.
		if (pApp.Game.Month >= 3 && pApp.Game.Month <= 5) {
			// spring
			pApp.Game.Season = 0;

			} else if (pApp.Game.Month >= 6 && pApp.Game.Month <= 8) {
			// summer
			pApp.Game.Season = 1;

			} else if (pApp.Game.Month >= 9 && pApp.Game.Month <= 11) {
			// autumn
			pApp.Game.Season = 2;

			} else if (pApp.Game.Month >= 12 || pApp.Game.Month <= 2) {
			// winter
			pApp.Game.Season = 3;
			}
		}

	public void Seq_DispSet(MAIN_STRUCT pApp, boolean Main) {
		
		// white screen flash
		if (pApp.DispFlash && Main) {
			pApp.DispFlash = false;
			rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0xFFFFFF, 0xFF);
			} 

		// bobbing arrow cursor
		if (pApp.Game.ArrorCount >= 0 && Main) {
			int x = rlEtc_GetUpDownParam(0, 5, 10, pApp.Game.ArrorCount);
			GRA_DrawBpc(pApp, -1, 0, 0, 0, pApp.Game.ArrorPos[0] + x, pApp.Game.ArrorPos[1], 0);
			}
		}

	// Reset all game state for a new game
	public void Seq_InitAll(MAIN_STRUCT pApp) {

		pApp.Game.GameTime = 0;
		pApp.Game.ClearFlag = 0;

		// start on May 1st
		pApp.Game.Month = 5;
		pApp.Game.Day = 1;
		// Season is derived from Month, so it has to be set after Month.
		Seq_SetSeason(pApp);
				
		pApp.Game.Mony = 0;
		
		pApp.Game.NowPos = 0;
			
		pApp.Game.Lank = 1;
		pApp.Game.LankMony = 0;
		pApp.Game.LankDay = 0;

		pApp.Game.League = 0;
		pApp.Game.LeagueP = 0;

		pApp.Game.Btl_EncountUPDW[0] = 0;
		pApp.Game.Btl_EncountUPDW[1] = 0;

		pApp.Game.WldMap[0] = 0;
		pApp.Game.WldMap[1] = 0;

		pApp.Game.LoadMap_Speed = 24;
		pApp.Game.LoadMap_GameSpeed = 50;	

		// characters
		int i;
		for ( i = 0; i < 7; i++ ) {
			Chara_Init(pApp, pApp.Game.PChara[i], 1, i);
			}

		// party members
		for ( i = 0; i < 3; i++ ) {
			pApp.Game.APCharaNo[i] = -1;
			}

		// bar menu
		for ( i = 0; i < 7; i++ ) {
			pApp.Game.Bar_Menu[i][0] = -1;
			pApp.Game.Bar_Menu[i][1] = 0;
			pApp.Game.Bar_Const[i][0] = -1;
			pApp.Game.Bar_Const[i][1] = 0;
			}
		pApp.Game.RegistEnable = false;
		
		// The shop data length comes from CSV table 21, so pShopData must hold at least that many
		// entries.
		for ( i = 0; i < Csv_GetLine(pApp, 21); i++ ) {
			pApp.Game.pShopData[i] = 0;
			}
			
		// event flags
		for ( i = 0; i < 420; i++ ) {
			pApp.Game.Scp_EventFlag[i] = 0;
			}
		for ( i = 0; i < 256; i++ ) {
			pApp.Game.Scp_TreaGetFlag[i] = 0;
			}
		// items
		for ( i = 0; i < 43; i++ ) {
			pApp.Game.pItem[0][0][i] = 0;
			pApp.Game.pItem[1][0][i] = 0;
			pApp.Game.pItem[2][0][i] = 0;
			}
		for ( i = 0; i < 128; i++ ) {
			pApp.Game.pItem[0][1][i] = 0;
			pApp.Game.pItem[1][1][i] = 0;
			pApp.Game.pItem[2][1][i] = 0;
			pApp.Game.pItemEqipNum[i] = 0;
			}
		for ( i = 0; i < 128; i++ ) {
			pApp.Game.pItem[0][2][i] = 0;
			pApp.Game.pItem[1][2][i] = 0;
			pApp.Game.pItem[2][2][i] = 0;
			}
		for ( i = 0; i < 12; i++ ) {
			pApp.Game.pItem[0][3][i] = 0;
			pApp.Game.pItem[1][3][i] = 0;
			pApp.Game.pItem[2][3][i] = 0;
			}
		for ( i = 0; i < 440; i++ ) {
			pApp.Game.pItem[0][4][i] = 0;
			pApp.Game.pItem[1][4][i] = 0;
			pApp.Game.pItem[2][4][i] = 0;
			pApp.Game.pItem[0][5][i] = 0;
			pApp.Game.pItem[1][5][i] = 0;
			pApp.Game.pItem[2][5][i] = 0;

			pApp.Game.pItemCreate[i] = 0;
			}

		Item_SetNewTarget(pApp, -1, -1);
		for ( i = 0; i < 6; i++ ) {
			pApp.Game.ItemUseNum[i] = 0;
			}
			
		// recipes
		for ( i = 0; i < 440; i++ ) {

			pApp.Game.RcpeType[0][i] = 0;
			pApp.Game.RcpeType[2][i] = -1;

			pApp.Game.RcpeType[3][i] = 0;
			pApp.Game.RcpeType[4][i] = 0;
			pApp.Game.RcpeType[6][i] = -1;
			}
		for ( i = 0; i < 7; i++ ) {
			pApp.Game.RcpeTypeNum[i] = 0;
			}
			
		pApp.Game.Bar_CreateNum = 0;
		for ( i = 0; i < 128; i++ ) {
			pApp.Game.Bar_CreateID[i] = -1;
			}

		BOOK_Init(pApp);

		// equipment lists
		for ( i = 0; i < 52; i++ ) {
			pApp.Game.pCharaEqipList[0][i] = 0;
			}
		for ( i = 0; i < 16; i++ ) {
			pApp.Game.pCharaEqipList[1][i] = 0;
			}
		for ( i = 0; i < 16; i++ ) {
			pApp.Game.pCharaEqipList[2][i] = 0;
			}
		for ( i = 0; i < 50; i++ ) {
			pApp.Game.pCharaEqipList[3][i] = 0;
			}

		for ( i = 0; i < 4; i++ ) {
			pApp.Game.CharaEqipListNum[i] = 0;
			}


		DmgList_AllDelList(pApp);
		
		Shop_ChageItem(pApp);

		for ( i = 0; i < 440; i++ ) {
			pApp.Game.Bar_BuyNum[i] = 0;
			}
		// This must run after Lank is set above, because event flag 340 copies the starting rank.
		pApp.Game.Scp_EventFlag[340] = pApp.Game.Lank;
		
		for (i = 0; i < 7; i++) {
			pApp.Game.APCharaBtlMenu[i][0] = -1;
			pApp.Game.APCharaBtlMenu[i][1] = -1;
			pApp.Game.APCharaBtlMenu[i][2] = -1;
			pApp.Game.APCharaBtlMenu[i][3] = -1;
			}
		
		for (i = 0; i < 5; i++) {
			pApp.Game.FarmItem[i] = -1;
			}
		
		pApp.Game.SeqWork[135] = 0;
		pApp.Game.SeqWork[200] = 0;
		pApp.Game.SeqWork[166] = 0;
		pApp.Game.SeqWork[61] = 0;
		pApp.Game.SeqWork[63] = 0;
		pApp.Game.SeqWork[65] = 0;
		
		pApp.Game.SeqWork[76] = 0;
		pApp.Game.SeqWork[147] = 0;

		pApp.Game.SeqWork[177] = 0;
		pApp.Game.SeqWork[287] = 0;
		pApp.Game.SeqWork[278] = 0;

		// Play time is measured from this moment.
		pApp.Game.PlayTimeBase = rlSys_GetTime(pApp.System);
		}
	}
