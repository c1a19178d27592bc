package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

/*
 * Screen logic for the farm setup, the farm item registration, the notice sequence and an effect test screen.
 */
class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

	void SeqFarmSet_Func(MAIN_STRUCT pApp, int Type)
	{
		int param[] = new int[1];

		if(Type == 1)
		{
			Item_CountNum(pApp, 6, -1, 0);

			for(int g=0;g<6;g++)
				rlScl_ChengeMax(pApp.System, g+1, pApp.Game.ItemUseNum[g+0]);
			pApp.Game.ArrorCount = 0 ;

			// First entry: remember the current farm items so they can be restored on cancel
			if(pApp.Game.SeqWork[305] == 0)
			{
				// The flag stays set, so re-entering this screen from the registration list keeps
				// the first snapshot and does not overwrite it.
				pApp.Game.SeqWork[305] = 1;
				// Each first entry starts the cursor on the top slot.
				pApp.Game.SeqWork[307] = 0;
				for(int g=0;g<5;g++)
					pApp.Game.SeqWork[308+g] = pApp.Game.FarmItem[g];
			}
		}
		else if(Type == 2)
		{
			pApp.Game.ArrorCount = -1 ;
		}
		else if(Type == 3)
		{
			param[0] = pApp.Game.SeqWork[307];

			// Tapping the remove button of a filled slot returns its item
			if( pApp.Game.FarmItem[param[0]] != -1 &&
					rlKey_GetTapPos(pApp.System, 300, 18+param[0]*30, 32, 24) == true)
			{
				Sound_PlaySound(pApp, 59, 0);
				Item_Add(pApp, 0, pApp.Game.FarmItem[param[0]], 1);
				pApp.Game.FarmItem[param[0]] = -1;
				Item_CountNum(pApp, 6, -1, 0);
			}
			else
			{
				param[0] = pApp.Game.SeqWork[307];
				boolean ret = Seq_UpdateSelTouch(pApp, 32, 16, 272, 30, 5, param, true);
				pApp.Game.SeqWork[307] = param[0];
				if(ret == true)
				{
					Sound_PlaySound(pApp, 57, 0);
					Seq_SetNone(pApp, 87);
				}
				else
				{
					if(rlKey_GetTapPosR(pApp.System, 424, 264, 48) == true)
					{
						pApp.Game.Scp_EventFlag[401] = 0;
						pApp.Game.Scp_EventFlag[402] = 0;
				
						// Flags 401 and 402 are set only when at least one slot holds an item, and
						// stay 0 when every slot is empty.
						for(int g=0;g<5;g++)
						{
							if(pApp.Game.FarmItem[g] != -1)
							{
								pApp.Game.Scp_EventFlag[401] = 5;
								pApp.Game.Scp_EventFlag[402] = 1;
								break;
							}
						}

						Sound_PlaySound(pApp, 57, 0);
						Seq_SetNone(pApp, 11);
					}
					else if(rlKey_GetTouchPos(pApp.System, 8, 260, 128, 56, 2) == true )
					{
						// Cancel: return the placed items, then restore the remembered ones
						for(int g=0;g<5;g++)
						{
							// Placed items go back to stock first, so the remembered ones can be
							// taken out of the refreshed counts below.
							if(pApp.Game.FarmItem[g] != -1)
							{
								Item_Add(pApp, 0, pApp.Game.FarmItem[g],1);
								pApp.Game.FarmItem[g] = -1;
							}	
						}
						for(int g=0;g<5;g++)
						{
							// A remembered item is restored only while at least one is still in
							// stock, so the cancel never drives a count below zero.
							if(pApp.Game.SeqWork[308+g] != -1 && Item_GetNum(pApp, 0, pApp.Game.SeqWork[308+g]) > 0)
							{
								pApp.Game.FarmItem[g] = pApp.Game.SeqWork[308+g];
								Item_Add(pApp, 0, pApp.Game.SeqWork[308+g], -1);
							}	
						}
						Sound_PlaySound(pApp, 59, 0);
						Seq_SetNone(pApp, 11);
					}
				}
			}
		}
		else if(Type == 4)
		{
			_SeqFarmSet_BaseDraw(pApp);
			_SeqFarmSet_ListDraw(pApp);
			GRA_DrawBpc( pApp, -1, 0, 121, 0, 376, 216, 0 );
			GRA_DrawBpc( pApp, -1, 0, 119, 0, 8, 256, 0 );
			GRA_DrawRegistData(pApp);
		}
	}
	void _SeqFarmSet_BaseDraw(MAIN_STRUCT pApp)
	{
		rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0xC7B099, 255);

		GRA_DrawWindow(pApp, -1, 24, 8, 288, 144+24, 0, false);		
		GRA_DrawWindow(pApp, -1, 24, 192, 288+48, 40, 0, false);		

		GRA_DrawBpc(pApp, -1, 1, 81, 0, 34, 188, 0);
	}
	void _SeqFarmSet_ListDraw(MAIN_STRUCT pApp)
	{
		int target = -1;
		int param[] = new int[4];

		param[0] = pApp.Game.SeqWork[307];
		Gra_DrawCursol(pApp, target, 32, param[0]*30 + 15, 272, 30);		
		pApp.Game.ArrorPos[0] = 8; pApp.Game.ArrorPos[1] = 24+param[0]*30;
		for(int i=0;i<5;i++)
		{
			param[1] = i*30 + 22;
			if(pApp.Game.FarmItem[i] == -1)
			{
				// Empty slot
				GRA_DrawBpc(pApp, target, 0, 5, 0, 34, param[1], 0);
				GRA_DrawStringTxt(pApp, target, 19, 19, 0, 54, param[1]-1, 0);
			}
			else
			{
				param[2] = pApp.Game.FarmItem[i];	param[3] = 0;
				Item_DrawName(pApp, target, 54, param[1], 0, param[3], param[2], true, false, false);
			}
		}
		// param[0] still holds the selected slot set above the loop, since the loop writes only
		// param[1] to param[3].
		if(pApp.Game.FarmItem[param[0]] != -1)
		{
			WIN_DrawItemInfo(pApp, target, 0, pApp.Game.FarmItem[param[0]], 36, 194, 204, false, true, false, true);

			GRA_DrawBpc(pApp, -1, 0, 173, 0, 300,18+param[0]*30, 0);	
		}
	}

	void SeqFarmSetRegi_Func(MAIN_STRUCT pApp, int Type)
	{
		int param[] = new int[4];
		
		if(Type == 1)
		{
			Item_CountNum(pApp, 0, -1, 13);

			rlScl_Init(pApp.System, 1, pApp.Game.ItemUseNum[0], 5, 1);
			pApp.Game.ArrorCount = 0 ;
			param[0] = Seq_SclKey(pApp, 1, true, 452, 16, 152);
			if(param[0] == 1)
			{
				param[0] = rlScl_GetTotalPos(pApp.System, 1);
				param[1] = Item_GetUseID(pApp, pApp.Game.SeqWork[61], param[0]);
				Item_SetNewTarget(pApp, pApp.Game.SeqWork[61], param[1]);
			}
		} 
		else if(Type == 3)
		{
			param[0] = rlScl_GetPageMax(pApp.System, 1);

			param[1] = Seq_SclKey(pApp, 1, true, 452, 16, 152);
			if(param[1] == 1)
			{
				param[1] = rlScl_GetTotalPos(pApp.System, 1);
				param[2] = Item_GetUseID(pApp, pApp.Game.SeqWork[61], param[1]);
				Item_SetNewTarget(pApp, pApp.Game.SeqWork[61], param[2]);
			}
			else
			{
				param[1] = Seq_SclMenuUpdate(pApp, 140, 16 , 300, 30, param[0], 1, 0, true );
				if(param[1] == 1)
				{
				}
				else if(param[1] == 2)
				{
					// Place the chosen item in the selected slot, returning any item already there
					Sound_PlaySound(pApp, 57, 0);
					param[0] = rlScl_GetTotalPos(pApp.System, 1);
					pApp.Game.SeqWork[316] = Item_GetUseID(pApp, 0, param[0]);

					// Any item already in the slot goes back to stock before the new one is taken,
					// so the slot never holds two items and nothing is lost.
					if(pApp.Game.FarmItem[pApp.Game.SeqWork[307]] != -1)
					{
						Item_Add(pApp, 0, pApp.Game.FarmItem[pApp.Game.SeqWork[307]], 1);
						pApp.Game.FarmItem[pApp.Game.SeqWork[307]] = -1;
					}
					// The chosen item leaves stock here and sits in the slot, so counts and slots
					// stay balanced with each other.
					Item_Add(pApp, 0, pApp.Game.SeqWork[316], -1);
					pApp.Game.FarmItem[pApp.Game.SeqWork[307]] = pApp.Game.SeqWork[316];
					Seq_SetNone(pApp, 86);
				}
				else if(rlKey_GetTouchPos(pApp.System, 8, 260, 128, 56, 2) == true )
				{
					Sound_PlaySound(pApp, 59, 0);
					Seq_SetNone(pApp, 86);
				}
			}
		} 
		else if(Type == 4)
		{
			_Seq_Func(pApp, 86, 4);
			_SeqFarmSetRegi_BaseDraw(pApp);

			param[0] = rlScl_GetTotalPos(pApp.System, 1);
			WIN_DrawItemInfoUseID(pApp, -1, 0, param[0], 156, 194, 284, false, true, false, false);
			_SeqFarmSetRegi_DrawItemList(pApp);

			GRA_DrawBpc(pApp, -1, 0, 119, 0, 8, 256, 0);
		}
	}
	void _SeqFarmSetRegi_BaseDraw(MAIN_STRUCT pApp)
	{
		rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0, 160);

		GRA_DrawWindow(pApp, -1, 140, 8, 288+48, 144+24, 0, false);
		GRA_DrawWindow(pApp, -1, 140, 272, 288+48, 40, 0, false);

		GRA_DrawBpc(pApp, -1, 1, 81, 0, 140+10, 12+256, 0);
	}
	void _SeqFarmSetRegi_DrawItemList(MAIN_STRUCT pApp)
	{
		int param[] = new int[1]; 

		param[0] = rlScl_GetPageMax(pApp.System, 1);

		int PScl = rlScl_GetPageTopPos(pApp.System, 1);
		int PNow = rlScl_GetNowPos(pApp.System, 1);
		int PMax = rlScl_GetAllMax(pApp.System, 1);
		int Id, Num;

		if(PMax > 0)
		{
			Gra_DrawCursol(pApp, -1, 146, 17 + PNow*30, 300, 30);		
			pApp.Game.ArrorPos[0] = 125; pApp.Game.ArrorPos[1] = 24+PNow*30;

			GRA_DrawBpc(pApp, -1, 1, 76, 0, 420+6, 6, 1);

			// Only one page of rows is drawn, starting at the page top; a row is skipped if its
			// index is past the list end or it has no stock.
			for(int i=PScl;i<(PScl+param[0]);i++)
			{
				if(i < PMax)
				{
					Id = Item_GetUseID(pApp, 0, i);
					Num = Item_GetNum(pApp, 0, Id);

					if(Id >= 0 && Num > 0)
					{
						Item_DrawName(pApp, -1, 172, 24+(i-PScl)*30, 0, 0, Id, true, false, true);

						GRANum_Draw(pApp, -1, 0, 430+10, 24+(i-PScl)*30, 1, 25, Num, 2, -1, 0, false);
					}
				}
			}

			GRA_DrawSclBar(pApp, -1, 1, 452, 16, 152, false);
		}
		else
		{
			// With an empty list the arrow stays on the first row.
			pApp.Game.ArrorPos[0] = 125; pApp.Game.ArrorPos[1] = 24;
		}
	}
	void SeqLiteNotif_Func(MAIN_STRUCT pApp, int Type)
	{
		if(Type == 0)
		{
			pApp.AlertTag = 0;
			pApp.GameEndFlag = 0;

			pApp.Game.SeqWork[317] = 0;			// step
			pApp.Game.SeqWork[318] = -1;		// result

			// Step 0 below does not move on until something else clears this flag.
			pApp.BuyCheckFlag = 1;
		}

		if(Type == 1)
		{
		}
		else if(Type == 2)
		{
		}
		else if(Type == 3)
		{
			// Step 0 waits for BuyCheckFlag to clear, then sets MarketFlag to 2 and records result
			// 1.
			if(pApp.Game.SeqWork[317] == 0)
			{
				if(pApp.BuyCheckFlag == 0)
				{
					pApp.MarketFlag = 2;
					pApp.Game.SeqWork[317] = 1;
					pApp.Game.SeqWork[318] = 1;
				}
			}
			else if(pApp.Game.SeqWork[317] == 1)
			{
				// Step 1 waits for MarketFlag to return to 0.
				if(pApp.MarketFlag == 0)
					pApp.Game.SeqWork[317] = 2;
			}
			else if(pApp.Game.SeqWork[317] == 2)
			{
				// From step 2, result 0 returns to the saved sequence at once, while result 1
				// raises BuyCheckFlag again and waits for it to clear in step 3.
				if(pApp.Game.SeqWork[318] == 0)
				{
					Seq_SetNone(pApp, pApp.Game.Scp_BackSeq);
				}
				else if(pApp.Game.SeqWork[318] == 1)
				{
					pApp.BuyCheckFlag = 1;
					pApp.Game.SeqWork[317] = 3;
				}
			}
			else if(pApp.Game.SeqWork[317] == 3)
			{
				if(pApp.BuyCheckFlag == 0)
					Seq_SetNone(pApp, pApp.Game.Scp_BackSeq);
			}
			Eft_Math(pApp);
			MapCharaList_UpDate(pApp);
		}
		else if(Type == 4)
		{
			// Draw the sequence underneath
			_Seq_Func(pApp, pApp.Game.Scp_BackSeq, 4);
		}
	}
	public void SeqEftTest(MAIN_STRUCT pApp, int Type)
	{
		if(Type == 1)
		{
			GRA_LoadImage(pApp, 93, 230, -1,  GLES20.GL_NEAREST, GLES20.GL_NEAREST);

			rlEftEx_AllRelease(pApp.System);

			pApp.Game.SeqWork[246] = 0;
			pApp.Game.SeqWork[320] = 0;

			pApp.Game.SeqWork[321] = 0;
			pApp.Game.SeqWork[322] = 0;					// pause flag

		}
		else if(Type == 2)
		{
			rlImg_ReleaseImage(pApp.System, 93);
			rlEftEx_AllRelease(pApp.System);
		}
		else if(Type == 3)
		{
			CHARA_DATA tar = new CHARA_DATA();
			CHARA_DATA use = new CHARA_DATA();

			if(pApp.Game.SeqWork[321] == 0)
			{
				use.bx = 188+72;	use.by = 122+36;
				tar.bx= 188;		tar.by = 122;
			}
			else
			{
				tar.bx = 188+72;	tar.by = 122+36;
				use.bx= 188;		use.by = 122;	

			}
		
			if(rlKey_GetTouchPos(pApp.System, 8, 260, 128, 56, 2) == true )
			{
				Seq_Set(pApp, 25, 1, false, 10, 10);
			}
			else if(rlKey_GetTouchPos(pApp.System, 344, 8, 128, 56, 2) == true )
			{
				// The bitwise complement flips 0 to -1 and -1 back to 0, so only a zero value
				// picks the first layout and any nonzero value picks the swapped one.
				pApp.Game.SeqWork[321] = ~ pApp.Game.SeqWork[321];		// swap user and target
			}
			else
			{
				// Toggle pause while an effect is running
				if(rlKey_GetState(pApp.System) == 2)
				{
					if(rlEftEx_GetAllEnable(pApp.System) == true)
					{
						// 1 minus the flag toggles it between 0 and 1.
						pApp.Game.SeqWork[322] = (1 - pApp.Game.SeqWork[322]);
					}
				}

				if(pApp.Game.SeqWork[320] == 0)
				{
					if(rlKey_GetTouchPos(pApp.System, 0, 0, 50, 320, 2) == true)
					{
						// The effect number wraps within 0 to 98, so stepping down from 0 gives 98
						// and stepping up from 98 gives 0.
						pApp.Game.SeqWork[246]--;
						if(pApp.Game.SeqWork[246] < 0)
							pApp.Game.SeqWork[246] = 98;
						// Returning early skips the effect update for this frame, so a tap on
						// either side strip never also starts an effect.
						return;
					}
					else if(rlKey_GetTouchPos(pApp.System, 480-50, 0, 50, 320, 2) == true)
					{
						pApp.Game.SeqWork[246]++;
						if(pApp.Game.SeqWork[246] > 98)
							pApp.Game.SeqWork[246] = 0;
						return;
					}
					else
					{
						if(rlKey_GetState(pApp.System) == 2)
						{
							if(rlEftEx_GetAllEnable(pApp.System) == false)
							{
								// A new chain starts only on a fresh tap while no effect is
								// running.
								rlEftEx_AllRelease(pApp.System);
								Battle_EftCsvSet(pApp, 24, 15, use, tar, 0, 0);
								pApp.Game.SeqWork[320] = 1;
							}
						}
					}
				}
				else if(pApp.Game.SeqWork[320] == 1)
				{
					if(rlEftEx_GetAllEnable(pApp.System) == false)
					{
						rlEftEx_AllRelease(pApp.System);

						if(pApp.Game.SeqWork[321] == 0)
							Battle_EftCsvSetPos(pApp, 24, 19, use, 1, 1);
						else
							Battle_EftCsvSetPos(pApp, 24, 19, use, 1, 3);
						pApp.Game.SeqWork[320] = 2;
					}
				}
				else if(pApp.Game.SeqWork[320] == 2)
				{
					if(rlEftEx_GetAllEnable(pApp.System) == false)
					{
						rlEftEx_AllRelease(pApp.System);
						Battle_EftCsvSet(pApp, 24, 20, use, tar, 0, 0);
						pApp.Game.SeqWork[320] = 3;
					}
				}
				else if(pApp.Game.SeqWork[320] == 3)
				{
					if(rlEftEx_GetAllEnable(pApp.System) == false)
					{
						rlEftEx_AllRelease(pApp.System);
						pApp.Game.SeqWork[320] = 0;
					}
				}

				// While paused, effects are not advanced, but the stages above still run.
				if(pApp.Game.SeqWork[322] == 0)
				{
					Eft_Math(pApp);
				}
			}
		}
		else if(Type == 4)
		{
			rlImg_DrawImage(pApp.System, 93, -1, -1, 0, 0, 480, 320, 0xff, 0) ;

			for(int i=0;i<5;i++)
			{
				for(int j=0;j<3;j++)
					GRA_DrawBpc( pApp, -1, 0, 35, 0, 96+(i+j)*36, 144+(i-j)*18, 0 );
			}

			// These boxes mark the two character positions used as user and target, at (188,122)
			// and (260,156).
			rlGra_DrawRect(pApp.System, -1, 188, 122, 36, 48, 0xffffff, 255);
			rlGra_DrawRect(pApp.System, -1, 188+72, 156, 36, 48, 0xffffff, 255);

			rlGra_DrawRect(pApp.System, -1, 0, 0, 50, 320, 0xffffff, 255);
			rlGra_DrawRect(pApp.System, -1, 480-50, 0, 50, 320, 0xffffff, 255);
			GRANum_Draw(pApp, -1, 0, 10, 10, 1, 13, pApp.Game.SeqWork[246], 0, 0, 0, false);

			rlGra_DrawRect(pApp.System, -1, 8, 260, 128, 56, 0xffffff, 255);
			rlGra_DrawRect(pApp.System, -1, 344, 8, 128, 56, 0xffffff, 255);

			pApp.Game.BattleEffFlag = 1;

			rlGra_DrawLine(pApp.System, -1, 240, 0, 0, 320, 0xffffff);
			rlGra_DrawLine(pApp.System, -1, 0, 160, 480, 0, 0xffffff);

		}
	}
}
