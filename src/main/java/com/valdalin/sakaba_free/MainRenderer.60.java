package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {


	/**
	 * Type selects the phase of this sequence: 1 sets up, 2 does nothing, 3 advances one frame, 4
	 * draws. Type 3 runs as a state machine on SeqWork[190] from 0 to 8. SeqWork[191] is the frame
	 * countdown and SeqWork[192] picks the message that waits for a key (0 means no message).
	 */
	public void SeqBarNextDay_Func(MAIN_STRUCT pApp, int Type) {
		if (Type == 1)
		{
			pApp.Game.SeqWork[190] = 0;
			pApp.Game.SeqWork[191] = 60;
			pApp.Game.SeqWork[192] = 0;

			pApp.Game.SeqWork[195] = 0;
			// Clears the live Bar_Menu row i when its saved entry is set but its live count is 0
			// or less. The test reads Bar_SaveMenu while the write goes to Bar_Menu.
			for (int i = 0; i < 7; i++) {
				if ((pApp.Game.Bar_SaveMenu[i][0] != -1)
						&& (pApp.Game.Bar_Menu[i][1] <= 0)) {
					pApp.Game.Bar_Menu[i][0] = -1;
					pApp.Game.Bar_Menu[i][1] = 0;
				}
			}
			pApp.Game.MapData.AllDraw = true;
			BOOK_SetPar(pApp);
		} else if (Type == 2)
		{

		} else if (Type == 3) {
			if (pApp.Game.SeqWork[190] == 0) {
				if (pApp.Game.SeqWork[191] > 0) {
					pApp.Game.SeqWork[191]--;
				} else {
					pApp.Game.SeqWork[190] = 1;
					pApp.Game.SeqWork[191] = 0;

					Sound_PlaySound(pApp, 30, 0);
					pApp.Game.Day++;
					// The calendar uses 30 days per month and 12 months per year. Seq_SetSeason
					// runs only when the month changes, and the year itself is never counted.
					if (pApp.Game.Day > 30) {
						pApp.Game.Day = 1;
						pApp.Game.Month++;
						if (pApp.Game.Month > 12) {
							pApp.Game.Month = 1;
						}
						Seq_SetSeason(pApp);
					}
					if (pApp.Game.LankDay > 0) {
						pApp.Game.LankDay--;
					}
					pApp.Game.WldMap[0] = 0;
				}
			} else if (pApp.Game.SeqWork[190] == 1) {
				if ((pApp.Game.Scp_EventFlag[6] == 1)
						&& (pApp.Game.Scp_EventFlag[341] == 8)) {
					pApp.Game.SeqWork[191] = 14;
					pApp.Game.SeqWork[190] = 2;
				} else {
					pApp.Game.SeqWork[191] = 60;
					pApp.Game.SeqWork[190] = 3;
				}
			} else if (pApp.Game.SeqWork[190] == 2) {
				if (pApp.Game.SeqWork[191] > 0) {
					pApp.Game.SeqWork[191]--;
				} else {
					pApp.Game.SeqWork[192] = 1;
					// The message shown from SeqWork[192] stays up until rlKey_GetState returns 2.
					// Clearing 192 here removes the message before the next state is entered.
					if (rlKey_GetState(pApp.System) == 2) {

						pApp.Game.SeqWork[192] = 0;
						Sound_PlaySound(pApp, 57, 0);

						pApp.Game.SeqWork[191] = 60;
						pApp.Game.SeqWork[190] = 3;
					}
				}
			} else if (pApp.Game.SeqWork[190] == 3) {
				if (((pApp.Game.Scp_EventFlag[401] == 1) && (pApp.Game.Scp_EventFlag[402] == 1))
						|| (pApp.Game.Scp_EventFlag[402] == 2)) {
					pApp.Game.SeqWork[191] = 14;
					pApp.Game.SeqWork[190] = 4;

					// This event is flagged before its notice is shown, so the flag stays set even
					// if the sequence is left early.
					pApp.Game.MapData.EventData[8].Flag = true;
				} else {
					pApp.Game.SeqWork[191] = 60;
					pApp.Game.SeqWork[190] = 5;
				}
			} else if (pApp.Game.SeqWork[190] == 4) {
				if (pApp.Game.SeqWork[191] > 0) {
					pApp.Game.SeqWork[191]--;
				} else {
					pApp.Game.SeqWork[192] = 2;
					if (rlKey_GetState(pApp.System) == 2) {

						pApp.Game.SeqWork[192] = 0;
						Sound_PlaySound(pApp, 57, 0);

						pApp.Game.SeqWork[191] = 60;
						pApp.Game.SeqWork[190] = 5;
					}
				}
			} else if (pApp.Game.SeqWork[190] == 5) {
				if ((pApp.Game.Scp_EventFlag[404] == 3)
						&& (pApp.Game.Scp_EventFlag[403] == 1)) {

					pApp.Game.SeqWork[191] = 14;
					pApp.Game.SeqWork[190] = 6;
				} else {
					pApp.Game.SeqWork[191] = 60;
					pApp.Game.SeqWork[190] = 7;
				}
			} else if (pApp.Game.SeqWork[190] == 6) {
				if (pApp.Game.SeqWork[191] > 0) {
					pApp.Game.SeqWork[191]--;
				} else {
					pApp.Game.SeqWork[192] = 3;
					if (rlKey_GetState(pApp.System) == 2) {

						pApp.Game.SeqWork[192] = 0;
						Sound_PlaySound(pApp, 57, 0);

						pApp.Game.SeqWork[191] = 60;
						pApp.Game.SeqWork[190] = 7;
					}
				}
			} else if (pApp.Game.SeqWork[190] == 7) {
				if (pApp.Game.SeqWork[191] > 0) {
					pApp.Game.SeqWork[191]--;
				} else {
					pApp.Game.SeqWork[191] = 60;
					pApp.Game.SeqWork[190] = 8;
				}
			} else if (pApp.Game.SeqWork[190] == 8) {
				if (pApp.Game.SeqWork[191] > 0) {
					pApp.Game.SeqWork[191]--;
				} else {

					int tmp = 5;
					// Every one of the 440 Bar_BuyNum entries drops by tmp (5) and is floored at
					// 0, except an id held in some Bar_SaveMenu slot whose count [1] is above 0. A
					// slot with count 0 or less does not protect its id.
					for (int i = 0; i < 440; i++) {
						if ((pApp.Game.Bar_SaveMenu[0][0] != i)
								|| (pApp.Game.Bar_SaveMenu[0][1] <= 0)) {
							if ((pApp.Game.Bar_SaveMenu[1][0] != i)
									|| (pApp.Game.Bar_SaveMenu[1][1] <= 0)) {
								if ((pApp.Game.Bar_SaveMenu[2][0] != i)
										|| (pApp.Game.Bar_SaveMenu[2][1] <= 0)) {
									if ((pApp.Game.Bar_SaveMenu[3][0] != i)
											|| (pApp.Game.Bar_SaveMenu[3][1] <= 0)) {
										if ((pApp.Game.Bar_SaveMenu[4][0] != i)
												|| (pApp.Game.Bar_SaveMenu[4][1] <= 0)) {
											if ((pApp.Game.Bar_SaveMenu[5][0] != i)
													|| (pApp.Game.Bar_SaveMenu[5][1] <= 0)) {
												if ((pApp.Game.Bar_SaveMenu[6][0] != i)
														|| (pApp.Game.Bar_SaveMenu[6][1] <= 0)) {
													pApp.Game.Bar_BuyNum[i] -= tmp;
													if (pApp.Game.Bar_BuyNum[i] < 0) {
														pApp.Game.Bar_BuyNum[i] = 0;
													}
												}
											}
										}
									}
								}
							}
						}
					}
					for (int i = 0; i < 7; i++) {
						pApp.Game.PChara[i].FoodUse = 0;
						pApp.Game.PChara[i].FoodMax = 0;
					}

					Shop_ChageItem(pApp);

					// Events must be reset before SYS_CheckEvent so the check sees the new day's
					// state. A result below 0 means no event, and the sequence moves on to
					// sequence 11.
					Scp_EventInitAllSkip(pApp, 1);
					int[] Param = new int[2];
					Param[0] = SYS_CheckEvent(pApp, 321);
					if (Param[0] >= 0) {
						Sound_PlaySound(pApp, 10, 0);
						Scp_EventLoad(pApp, 356, Param[0], 11, 1, 10, 0, true);
					} else {
						Seq_Set(pApp, 11, 1, false, 20, 20);
					}
				}
			}

		} else if (Type == 4) {
			int target = -1;
			// The whole 480x320 screen is blacked out each frame before the calendar and any
			// message window are drawn.
			rlGra_FillRect(pApp.System, target, 0, 0, 480, 320, 0, 255);

			if (pApp.Game.SeqWork[190] == 0) {
				// Slides the calendar in during the opening countdown: SeqWork[191] runs 60..0, so
				// y = 60*3.667 = 220 at the start and 0 at the end, bringing the calendar from
				// 73-220 = -147 down to its rest row 73.
				int y = (int) ((float) pApp.Game.SeqWork[191] * (float) 3.66666666666666666667f);
				if (y < 0) {
					y = 0;
				}
				Seq_DrawCalnd(pApp, target, 123, 73 - y, true);
			} else if (pApp.Game.SeqWork[190] == 8) {
				// Mirror of the opening slide for state 8: y = 220 - 60*3.667 = 0 when the
				// countdown starts, and 220 when it reaches 0, so the calendar leaves upward to
				// -147 as the counter runs out.
				int y = (int) ((float) 220.0f - ((float) pApp.Game.SeqWork[191] * (float) 3.66666666666666666667f));
				Seq_DrawCalnd(pApp, target, 123, 73 - y, true);
			} else {
				Seq_DrawCalnd(pApp, target, 123, 73, true);
			}
			if (pApp.Game.SeqWork[192] == 1) {
				GRA_DrawWindow(pApp, target, 0, 288, 480, 32, 0, false);

				GRA_DrawStringTxt(pApp, target, 19, 153, 0, 240, 296, 1);
				Seq_DrawWaitIcon(pApp, target, 452, 290);
			}
			if (pApp.Game.SeqWork[192] == 2) {
				GRA_DrawWindow(pApp, target, 0, 288, 480, 32, 0, false);

				GRA_DrawStringTxt(pApp, target, 19, 226, 0, 240, 296, 1);
				Seq_DrawWaitIcon(pApp, target, 452, 290);
			}
			if (pApp.Game.SeqWork[192] == 3) {
				GRA_DrawWindow(pApp, target, 0, 288, 480, 32, 0, false);

				GRA_DrawStringTxt(pApp, target, 19, 228, 0, 240, 296, 1);
				Seq_DrawWaitIcon(pApp, target, 452, 290);
			}

		}

	}

	void SeqShop_Func(MAIN_STRUCT pApp, int Type)
	{
	    if(Type == 1)
	    {

	        pApp.Game.ArrorCount =0;
	    }
	    else if (Type == 3)
	    {
	        int[] res = new int[1];


			if(Seq_GetMapOperation(pApp) == 2)
			{
				Seq_UpdateVirtualPad(pApp,2);
			}

	        res[0] = pApp.Game.SeqWork[200];
	        boolean flg1 = Seq_UpdateSelTouch(pApp,208,128,80,30,3,res,true);
	        pApp.Game.SeqWork[200] = res[0];
			// Either a touch on a row or the select button in mode 2 confirms the row held in
			// SeqWork[200]: 0 and 1 go to their sub-sequences and 2 leaves to sequence 11.
			if((flg1)||((Seq_GetMapOperation(pApp) == 2)&&(pApp.Game.SelBtnPush)))
	        {
	            switch(pApp.Game.SeqWork[200])
	            {
	                case 0:
	                    Seq_SetNone(pApp,56);
	                    Sound_PlaySound(pApp,57,0);
	                    break;
	                case 1:
	                    Seq_SetNone(pApp,57);
	                    Sound_PlaySound(pApp,57,0);
	                    break;
	                case 2:
	                    Seq_SetNone(pApp,11);
	                    Sound_PlaySound(pApp,59,0);
	                    break;
	            }
	        }
	        else
	        {

				// With map operation mode 2 the cursor wraps, so below 0 it goes to 2 and at 3 it
				// goes to 0. With touch it is clamped to 0..2 instead.
				if((Seq_GetMapOperation(pApp) == 2)&&(rlKey_GetState(pApp.System) == 2))
				{
					switch(pApp.Game.SeqWork[25])
					{
						case 0:
							Sound_PlaySound(pApp,55,0);
							pApp.Game.SeqWork[200] --;
							break;
						case 2:
							Sound_PlaySound(pApp,55,0);
							pApp.Game.SeqWork[200] ++;
							break;
					}
					if(pApp.Game.SeqWork[200] < 0)
					{
						pApp.Game.SeqWork[200] = 2;
					}
					if(pApp.Game.SeqWork[200] >= 3)
					{
						pApp.Game.SeqWork[200] = 0;
					}
				}
				else
				{
		            if(pApp.Game.SeqWork[200] <0)
		            {
		                pApp.Game.SeqWork[200] = 0;
		            }
		            if(pApp.Game.SeqWork[200] >= 3)
		            {
		                pApp.Game.SeqWork[200] = 2;
		            }
				}
	        }
	    }
	    else if (Type == 4)
	    {
	        int target = -1;
	        _Seq_Func(pApp,11,4);
	        GRA_DrawWindow(pApp,target,200,120,80,106,0,false);

	        // The rows are 30 pixels high from y=128, so row 2 draws its cursor at 188 and its
	        // arrow at 135+60 = 195.
	        int y = pApp.Game.SeqWork[200]*30;
	        Gra_DrawCursol(pApp,target,208,128+y,64,30);
	        pApp.Game.ArrorPos[0] = 182;
	        pApp.Game.ArrorPos[1] = 135+y;

	        GRA_DrawStringTxt(pApp,target,19,54,0,240,132,1);
	        GRA_DrawStringTxt(pApp,target,19,55,0,240,162,1);
	        GRA_DrawStringTxt(pApp,target,19,32,0,240,192,1);

			if(Seq_GetMapOperation(pApp) == 2)
			{
				Seq_DrawVirtualPad(pApp,true,true);
			}

	    }

	}
	void SeqShopBuy_Func(MAIN_STRUCT pApp,int Type)
	{
	    if(Type == 1)
	    {
	        MenuDraw_SetMenuItem(pApp,0);
	        pApp.Game.MapData.AllDraw = true;
	        Shop_Renew(pApp,pApp.Game.SeqWork[201]);
	        Item_CountNum(pApp,6,-1,1);
	        for(int i = 0; i < 6; i++)
	        {

	            int pageNum;
	            // Scroll lists 3 and 4 show 6 rows per page and the others show 5. List index i+1
	            // takes its length from ItemUseNum[i].
	            if( (i+1 == 3)||(i+1 == 4) )
	            {
	                pageNum = 6;
	            }
	            else
	            {
	                pageNum = 5;
	            }
	            rlScl_Init(pApp.System,i+1,pApp.Game.ItemUseNum[(i+0)],pageNum,0);
	        }
	        // SeqWork[205] is the sub-state (1 list, 2 count window, 3 food view). SeqWork[206] is
	        // the tab index. SeqWork[207] is the number of frames still to redraw into the cached
	        // buffer.
	        pApp.Game.SeqWork[205] =1;
	        pApp.Game.SeqWork[206] =0;
	        pApp.Game.SeqWork[207] =1;
	        pApp.Game.ArrorCount = 0;
	        pApp.Game.ArrorPos[0] = 145;
	        pApp.Game.ArrorPos[1] = 24;
	    }
	    else if (Type == 2)
	    {
	        MenuDraw_SetMenuItem(pApp,0);

	    }
	    else if (Type == 3)
	    {
			// Scroll list numbers are the MenuItem value minus 6, while item type i is that value
			// minus 7. So list = i+1, which matches the ids set up in Type 1.
			int tab_scl = pApp.Game.MenuItem[pApp.Game.SeqWork[206]]+1-7;
	        int Page = rlScl_GetPageMax(pApp.System,tab_scl);
	        pApp.SoftKeySet[0]=1;
	        pApp.SoftKeySet[1]=-1;
	        int i= pApp.Game.MenuItem[pApp.Game.SeqWork[206]]-7;
	        if(Seq_GetKeyIns(pApp))
	        {
	            pApp.Game.SeqWork[207] =2;
	        }
	        if(pApp.Game.SeqWork[205] ==1)
	        {
	            if(MenuDraw_SubMenuSel(pApp,-1,0,7,206,true,null))
	            {
	                Seq_SetNone(pApp,55);
	            }
	            else
	            {
					// A tab change inside MenuDraw_SubMenuSel changes the list, so a redraw is
					// forced and the page count is read again for the new tab.
					if (tab_scl != pApp.Game.MenuItem[pApp.Game.SeqWork[206]]+1-7)
					{
						pApp.Game.SeqWork[207] = 2;
					}
					tab_scl = pApp.Game.MenuItem[pApp.Game.SeqWork[206]]+1-7;
					Page = rlScl_GetPageMax(pApp.System, tab_scl);
	                int pos;
	                if(Page <= 5)
	                {
	                    pos = Seq_SclKey(pApp,tab_scl,true,452,16,152);
	                }
	                else
	                {
	                    pos = Seq_SclKey(pApp,tab_scl,true,452,16,184);
	                }

	                if(pos!= 0)
	                {
	                    pApp.Game.SeqWork[207]=2;
	                }
	                if(((tab_scl) == 3)&&(rlKey_GetTouchPos(pApp.System,352,220,120,48,2)))
	                {
	                    int PPos = rlScl_GetTotalPos(pApp.System,tab_scl);
	                    int ID = Item_GetUseID(pApp,2,PPos);
	                    if(ID >= 0)
	                    {
	                        pApp.Game.SeqWork[207] =2;
	                        Sound_PlaySound(pApp,57,0);

	                        Item_SetFoodUse(pApp,ID);
	                        if(pApp.Game.ItemFoodSetNum <=0)
	                        {
	                            pApp.Game.ArrorCount = -1;
	                        }
	                        pApp.Game.SeqWork[205] = 3;
	                        rlScl_Init(pApp.System,7,pApp.Game.ItemFoodSetNum,5,1);
	                    }
	                }
	                else
	                {
						int ret = Seq_SclMenuUpdate(pApp,146,20,300,30,Page,tab_scl,pApp.Game.MenuItem[pApp.Game.SeqWork[206]]-7,true);
	                    if(ret ==1)
	                    {
	                        pApp.Game.SeqWork[207] =2;
	                    }
	                    else if(ret ==2)
	                    {
		                    int PPos = rlScl_GetTotalPos(pApp.System,tab_scl);
	                        int ID = Item_GetUseID(pApp,i,PPos);
	                        if(ID >= 0)
	                        {
	                            int Num = Item_GetNum(pApp,i,ID);
	                            int Mony = Item_GetBuyMony(pApp,i,ID);
	                            int Stock = Shop_GetSetItemNum(pApp,pApp.Game.SeqWork[201] , i , ID );
	                            // A buy is only allowed when the player can afford one unit, holds
	                            // fewer than 99, and the shop has stock. Otherwise the refusal
	                            // sound plays.
	                            if((pApp.Game.Mony >= Mony)&&(Num < 99)&&(Stock > 0) )
	                            {
	                                pApp.Game.SeqWork[207] =2;
	                                Sound_PlaySound(pApp,57,0);
	                                pApp.Game.SeqWork[205] =2;
	            	                pApp.Game.SeqWork[208] =1;
	                                pApp.Game.ArrorCount=-1;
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
	        else if(pApp.Game.SeqWork[205] ==2)
	        {
				int[] box = new int[1];
	            int PPos = rlScl_GetTotalPos(pApp.System,tab_scl);
	            int ID = Item_GetUseID(pApp,i,PPos);
	            int Num = Item_GetNum(pApp,i,ID);
	            int Mony = Item_GetBuyMony(pApp,i,ID);
	            int Stock = Shop_GetSetItemNum(pApp,pApp.Game.SeqWork[201] , i , ID );

	            if(rlKey_GetTouchPos(pApp.System,8,260,128,56,2))
	            {
	                pApp.Game.SeqWork[207] =2;
	                Sound_PlaySound(pApp,59,0);
	                pApp.Game.SeqWork[205] =1;
	                pApp.Game.ArrorCount = 0;
	            }
	            else
	            {
					// The largest count is the smallest of the room left under 99, the shop stock,
					// and what the money covers. For example, with 90 held, stock 5, 300 money and
					// a price of 100, the result is min(9,5,3) = 3.
					int MaxNum = 99-Num;
					if ( MaxNum > Stock )
					{
						MaxNum = Stock;
					}
					if ( MaxNum > (pApp.Game.Mony/Mony) )
					{
						MaxNum = (pApp.Game.Mony/Mony);
					}
					box[0] = pApp.Game.SeqWork[208];
					boolean flg = Seq_UpdateCountWin(pApp,132,58,1,MaxNum,box);

	                if(box[0] != pApp.Game.SeqWork[208])
	                {
	                    pApp.Game.SeqWork[207] =2;
	                }
	            	pApp.Game.SeqWork[208] =box[0];
	                if((flg == false)&&(rlKey_GetTapPosR(pApp.System,424,266,48)))
	                {
	                    pApp.Game.SeqWork[207] =2;
	                    // Mony becomes the total price for the chosen count before it is
	                    // subtracted. The list length is counted again because the item list can
	                    // change after the purchase.
	                    Mony *= pApp.Game.SeqWork[208];
	                    Shop_SubSetItem(pApp,pApp.Game.SeqWork[201] , i , ID , pApp.Game.SeqWork[208]);
	                    Item_Add(pApp,i,ID,pApp.Game.SeqWork[208]);
	                    SYS_AddMony(pApp,-Mony);
	                    pApp.Game.SeqWork[205] =1;
	                    pApp.Game.ArrorCount = 0;
	                    Item_CountNum(pApp,i,-1,1);
	                    rlScl_ChengeMax(pApp.System,i+1,pApp.Game.ItemUseNum[i]);
	                    // Once the type's list is empty, the tab resets to 0 so the cursor does
	                    // not point into an empty list.
	                    if(pApp.Game.ItemUseNum[i] <= 0)
	                    {
	                        pApp.Game.SeqWork[206] =0;
	                        pApp.Game.MenuItemType = -1;
	                    }
	                    Sound_PlaySound(pApp,60,0);
	                }
	            }
	        }
	        else if(pApp.Game.SeqWork[205] == 3)
	        {
	            Seq_SclKey(pApp,7,true,452,16,152);
	            Seq_SclMenuUpdate(pApp,146,20,300,30,6,7,4,true);
	            if(rlKey_GetTouchPos(pApp.System,8,260,128,56,2))
	            {
	                pApp.Game.SeqWork[207] =2;
	                Sound_PlaySound(pApp,59,0);
	                pApp.Game.SeqWork[205] =1;
	                pApp.Game.ArrorCount = 0;
	            }
	        }
	    }
	    else if (Type == 4)
	    {
	        int target = -1;

			GL10 gl = rlGra_GetGLOBJ(pApp.System);

	        int i= pApp.Game.MenuItem[pApp.Game.SeqWork[206]]-7;
		    int PPos = rlScl_GetTotalPos(pApp.System,i+1);
	        _SeqShopBuy_BaseDraw(pApp,-1);
	        MenuDraw_SubMenu(pApp,-1, 0,7,206,true,false);
	        _SeqShopBuy_NumWinDraw(pApp,-1);

			// The menu is drawn into FBO 4 only while SeqWork[207] is above 0, and the cached
			// image is blitted every frame. Without FBO support it redraws every frame instead.
			// Any change must set 207 to at least 1 or it will not appear.
			if((pApp.Game.SeqWork[207] > 0)||(pApp.NotFBOFlag))
	        {
	            pApp.Game.SeqWork[207]--;

				GRA_DrawRegistData(pApp);

				if(pApp.NotFBOFlag == false)
				{
					rlFbo_SetFBO(pApp.System,4);
					gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
					gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
				}

	            GRA_DrawWindow(pApp,target,12,219,112,36,0,false);

	            GRA_DrawBpc(pApp,-1, 1,80, 0,22,215,0);
	            GRANum_Draw(pApp,target,0,100,230,1,13,pApp.Game.Mony,2,0,0,false);

	            GRA_DrawBpc(pApp,target,1,23,0,104,230,0);

	            if(pApp.Game.SeqWork[205] ==  3)
	            {
	                GRA_DrawWindow(pApp,-1,8,128,132,72,0,false);

				    PPos = rlScl_GetTotalPos(pApp.System,3);
					int Id = Item_GetUseID(pApp,2,PPos);
	                if(Id>=0)
	                {
	                    Item_DrawName(pApp,-1,16,140,0,2,Id,false,false,false);
	                    GRA_DrawStringTxt(pApp,-1,19,23,0,16,140+24,0);
	                }
	            }
	            else if(pApp.Game.SeqWork[205] == 2)
	            {

	                GRA_DrawBpc(pApp,	-1,0, 119, 0, 8, 256, 0);
	                GRA_DrawBpc(pApp,	-1,0, 121, 0, 376, 218, 0);

	                GRA_DrawBpc(pApp,target,1,35,0,190,158,0);
	                GRANum_Draw(pApp,target,0,228,158,1,25,pApp.Game.SeqWork[208],2,0,0,false);

	                int Id = Item_GetUseID(pApp,i,PPos);
	                int Mony = Item_GetBuyMony(pApp,i,Id)*pApp.Game.SeqWork[208] ;
	                GRANum_Draw(pApp,target,0,324,158,1,25,Mony,2,0,0,false);
	                // The money left after the purchase is shown floored at 0. The count window
	                // already caps the count at what can be afforded.
	                Mony = pApp.Game.Mony - Mony;
	                if(Mony<0)
	                {
	                    Mony = 0;
	                }
	                GRANum_Draw(pApp,target,0,324,181,1,25,Mony,2,0,0,false);

	            }
				GRA_DrawRegistData(pApp);
				if(pApp.NotFBOFlag == false)
				{
					// Restores the opaque clear color before going back to the previous
					// framebuffer. The FBO was cleared with alpha 0 so the parts left empty stay
					// see-through when it is blitted.
					gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
					rlFbo_SetOldFBO(pApp.System);
				}
	        }
			if(pApp.NotFBOFlag == false)
			{
	        	rlFbo_Draw(pApp.System,4,0,0,480,320,0,0,480,320,true);
			}
	    }


	}

}
