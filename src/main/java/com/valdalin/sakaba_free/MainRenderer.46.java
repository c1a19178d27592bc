package com.valdalin.sakaba_free;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

class MainRenderer implements GLSurfaceView.Renderer ,MediaPlayer.OnCompletionListener {

	/**
	 * Item menu sequence step. Type 1 sets the menu up, Type 3 handles input for one frame and
	 * Type 4 draws it. SeqWork[60] holds the sub-mode (0 list, 2 food set, 3 character pick, 4
	 * confirm) and SeqWork[61] the current tab. SeqWork[62] is a redraw counter for the cached
	 * frame buffer.
	 */
	void SeqMenuItem_Func(MAIN_STRUCT pApp,int Type){
		CHARA_DATA	pChara;
		int AChara,Id,Num,ID,PPos,PMax,Exp,Fadd,Fex;
		int i,tmp;
		int Lv;
		int SType;
		if ( Type==1 ){
			Item_CountNum(pApp,6,-1,0);
			// Scroll slots are numbered tab+1, so tab i uses slot i+1 with its item count as the
			// max.
			for ( i=0; i<6; i++ ) rlScl_ChengeMax(pApp.System,i+1,pApp.Game.ItemUseNum[i+0]);

			// A value of 1 forces one cached redraw on the first draw pass.
			pApp.Game.SeqWork[62] = 1;
			pApp.Game.ArrorCount = 0;
			_SeqMenuItem_BaseDraw(pApp,-1,0,0);

			// Runs one input pass at once so the target and sound state are valid before the first
			// draw.
			SeqMenuItem_Func(pApp,3);
			PPos = rlScl_GetTotalPos(pApp.System,pApp.Game.SeqWork[61]+1);
			Id = Item_GetUseID(pApp,pApp.Game.SeqWork[61],PPos);
			PMax = rlScl_GetAllMax(pApp.System,pApp.Game.SeqWork[61]+1);
			// An empty tab has no item to mark, so the new-item target is left alone.
			if ( PMax<=0 ) return;
			Item_SetNewTarget(pApp,pApp.Game.SeqWork[61],Id);
		} else if ( Type==3 ){
			int tab_scl = pApp.Game.SeqWork[61]+1;
			boolean[] sel = new boolean[1];
			int Page;
			Page=rlScl_GetPageMax(pApp.System,pApp.Game.SeqWork[61]+1);
			pApp.SoftKeySet[0] = 1;
			pApp.SoftKeySet[1] = -1;
			if(Seq_GetKeyIns(pApp))pApp.Game.SeqWork[62] = 2;
			if ( pApp.Game.SeqWork[60]==0 ){
				if (MenuDraw_SubMenuSel(pApp,-1,0,0,61,true,null)){
					Seq_SetNone(pApp,25);
				} else if( tab_scl!=pApp.Game.SeqWork[61]+1 ){
					tab_scl = pApp.Game.SeqWork[61]+1;
					PPos = rlScl_GetTotalPos(pApp.System,tab_scl);
					Id = Item_GetUseID(pApp,pApp.Game.SeqWork[61],PPos);
					PMax = rlScl_GetAllMax(pApp.System,tab_scl);
					pApp.Game.SeqWork[62] = 2;
					if ( PMax>0 ) Item_SetNewTarget(pApp,pApp.Game.SeqWork[61],Id);
				} else if ( pApp.Game.SeqWork[61]==2 && rlKey_GetTouchPos(pApp.System,352,220,120,48,2) ){
					PPos = rlScl_GetTotalPos(pApp.System,pApp.Game.SeqWork[61]+1);
					ID = Item_GetUseID(pApp,2,PPos);
					if ( ID>=0 ){
						Sound_PlaySound(pApp,57,0);
						Item_SetFoodUse(pApp,ID); 
						// An ArrorCount of -1 hides the arrow cursor, since an empty food set has
						// nothing to point at.
						if ( pApp.Game.ItemFoodSetNum<=0 ) pApp.Game.ArrorCount = -1;
						pApp.Game.SeqWork[60] = 2;
						pApp.Game.SeqWork[62] = 2;
						rlScl_Init(pApp.System,7,pApp.Game.ItemFoodSetNum,5,1);
					}
				} else {
					int pos ;
					// Pages of 5 rows or fewer use a shorter scroll bar (152 high instead of 184).
					// The same split appears in the list draw, so the touch area matches the drawn
					// bar.
					if ( Page<=5 ) pos = Seq_SclKey(pApp,tab_scl,true,452,16,152);
					else pos = Seq_SclKey(pApp,tab_scl,true,452,16,184);
					if (pos==1)
					{
						PPos = rlScl_GetTotalPos(pApp.System,tab_scl);
						Id = Item_GetUseID(pApp,pApp.Game.SeqWork[61],PPos);
						Item_SetNewTarget(pApp,pApp.Game.SeqWork[61],Id);
					}
					else
					{
						int ret = Seq_SclMenuUpdate(pApp,170,17,277,30,Page,tab_scl,pApp.Game.SeqWork[61],true);
						if ( ret==1 ){
							pApp.Game.SeqWork[62] = 2;	
						} else if ( ret==2 ){
							pApp.Game.SeqWork[62] = 2;	
							// Tab 5 enters character selection only if the item exists, has a
							// positive count, and both table-20 flags 1 and 2 are zero. Id 436 is
							// also excluded. The list draw greys out the same items.
							if ( pApp.Game.SeqWork[61]==5 ){
								PPos = rlScl_GetTotalPos(pApp.System,pApp.Game.SeqWork[61]+1);
								Id = Item_GetUseID(pApp,pApp.Game.SeqWork[61],PPos);
								if ( Id<0 ) return;
								Num = Item_GetNum(pApp,pApp.Game.SeqWork[61],Id); if ( Num<= 0 ) return;
								if ( Csv_GetData(pApp,20,Id,1)!=0 ) return;
								if ( Csv_GetData(pApp,20,Id,2)!=0 ) return;
								if ( Id==436 ) return;
								pApp.Game.ArrorCount = -1;
								pApp.Game.SeqWork[60] = 3;
								if ( pApp.SaveData.Option.CslMenu==0 )
								{
									// With CslMenu at 0 the character cursor starts at the first
									// entry.
									pApp.Game.SeqWork[63] = 0;
								}
							}
							if ( pApp.Game.SeqWork[61]==0 ){
								PPos = rlScl_GetTotalPos(pApp.System,pApp.Game.SeqWork[61]+1);
								Id = Item_GetUseID(pApp,pApp.Game.SeqWork[61],PPos);
								tmp = Csv_GetData(pApp,17,Id,1);
								if ( tmp==0||tmp==2 ){
									// Ids 9, 12 and 13 are refused with sound 59 outside a dungeon
									// (LoadMap_Dng<=0). The list greys them out under the same
									// test.
									if ( (Id==9||Id==12||Id==13) && pApp.Game.LoadMap_Dng<=0 ){
										Sound_PlaySound(pApp,59,0);
									} else {
										Sound_PlaySound(pApp,57,0);
										// Clears the key state so the touch that used the item
										// does not carry into the next mode.
										rlKey_Init(pApp.System); 
										if (Id==9){
											// Id 9 opens the confirm dialog with the cursor on row
											// 1, the second choice.
											pApp.Game.SeqWork[64] = 1;
											pApp.Game.SeqWork[60] = 4;
										} else if (Id==12||Id==13) {
											if (Item_Use(pApp,Id,null,null,true))
											{
												pApp.DispFlash = true;
												Sound_PlaySound(pApp,47,0);
												Item_CountNum(pApp,0,-1,0);
												// When the last usable item is gone the menu drops
												// back to list mode.
												if ( pApp.Game.ItemUseNum[0]<=0 ) pApp.Game.SeqWork[60] = 0;
												rlScl_ChengeMax(pApp.System,1,pApp.Game.ItemUseNum[0]);
											}
										} else if (Id==26) {
											Seq_SetNone(pApp,38);
										} else {
											Seq_SetNone(pApp,28);
										}
									}
								}
							}
						}
					}
				}

			} else if ( pApp.Game.SeqWork[60]==2 ){
				// Touching the back button at 8,260 leaves the food set view and restores the
				// arrow.
				int x2=8,y2=260,w2=128,h2=56;
				Seq_SclKey(pApp,7,true,452,16,152);
				Id = Seq_SclMenuUpdate(pApp,146,20,300,30,5,7,4,false);
				if ( Id==1 ) pApp.Game.SeqWork[62] = 2;
				if ( rlKey_GetTouchPos(pApp.System,x2,y2,w2,h2,2) ){
					Sound_PlaySound(pApp,59,0);
					pApp.Game.SeqWork[60] = 0;
					pApp.Game.ArrorCount = 0;
					pApp.Game.SeqWork[62] = 2;
				}
			} else if ( pApp.Game.SeqWork[60]==3 ){
			if (MenuDraw_SubMenuSel(pApp,-1,0,1,63,true,sel)){
				pApp.Game.SeqWork[60] = 0;
				pApp.Game.SeqWork[62] = 2;
			} else if ( rlKey_GetTouchPos(pApp.System,204,36,216,136,2) ){
				pApp.Game.SeqWork[62] = 2;
				PPos = rlScl_GetTotalPos(pApp.System,pApp.Game.SeqWork[61]+1);
				Id = Item_GetUseID(pApp,5,PPos);
				if ( Id>=0 ){
					Exp  = Csv_GetData(pApp,20,Id,9);
					Fadd = Csv_GetData(pApp,20,Id,16);
					Fex  = Csv_GetData(pApp,20,Id,15);
					AChara = pApp.Game.SeqWork[63];
					// MenuItem entries hold character ids offset by 104, so subtracting 104 gives
					// the PChara index.
					AChara = pApp.Game.MenuItem[AChara]-104;
					pChara = pApp.Game.PChara[AChara];
					// Food only applies to a living character. Items that add food (Fadd>0) are
					// refused once FoodMax reaches 99.
					if ( pChara.HpNow>0 && (Fadd<=0||pChara.FoodMax<99) ){
						// The level is saved before adding exp so a level-up can be detected and
						// its sound played.
						Lv = pChara.Lv5;
						if ( pApp.Game.LoadMap_Dng<=0 ) CharaParam_AddExp(pApp,pChara,Exp,true);
						else CharaParam_AddExp(pApp,pChara,Exp,false);
						if ( Lv!=pChara.Lv5 ){
							Sound_StopAllSE(pApp);
							Sound_PlaySound(pApp,32,0);
						}
						Item_Add(pApp,5,Id,-1);
						pApp.DispFlash = true;
						if ( Fex>0 ) pChara.FoodUse = Fex;
						pChara.FoodMax += Fadd;
						// FoodMax is kept within 0..99 after adding Fadd, which may be negative.
						if ( pChara.FoodMax>99 ) pChara.FoodMax = 99;
						if ( pChara.FoodMax<0  ) pChara.FoodMax = 0;
						Item_CountNum(pApp,6,-1,0);
						Num = Item_GetNum(pApp,5,Id);
						// After the last unit is used the base window is redrawn and the list mode
						// returns. The tab 5 scroll max is then shrunk to the new count.
						if ( Num<=0 ){
							_SeqMenuItem_BaseDraw(pApp,-1,0,0);
							pApp.Game.SeqWork[60] = 0;
							if ( pApp.Game.ItemUseNum[5]<=0 ) pApp.Game.SeqWork[60] = 0;
							rlScl_ChengeMax(pApp.System,6,pApp.Game.ItemUseNum[5]);
						}
					}
				}
			}
		} else if ( pApp.Game.SeqWork[60]==4 ){
			int[] box = new int[1];
			pApp.Game.ArrorCount = -1;
			if ( rlKey_GetTouchPos(pApp.System,8,260,128,56,2) ){
				Sound_PlaySound(pApp,59,0);
				pApp.Game.SeqWork[60] = 0;
				pApp.Game.SeqWork[62] = 2;
				pApp.Game.ArrorCount = 0;
			} else {
				box[0]=pApp.Game.SeqWork[64];
				if ( Seq_UpdateSelTouch(pApp,204,160,72,30,2,box,true) ){
					pApp.Game.SeqWork[62] = 2;
					pApp.Game.SeqWork[64]=box[0];
					// Row 0 confirms: one unit of the item is used, WldMap[1] is reset to -1 and
					// the sequence moves to 15.
					if ( pApp.Game.SeqWork[64]==0 ){
						PPos = rlScl_GetTotalPos(pApp.System,pApp.Game.SeqWork[61]+1);
						Id = Item_GetUseID(pApp,pApp.Game.SeqWork[61],PPos);
						Item_Add(pApp,pApp.Game.SeqWork[61],Id,-1);
						pApp.DispFlash = true;
						Sound_PlaySound(pApp,47,0);
						pApp.Game.WldMap[1] = -1;
						Seq_Set(pApp,15,1,false,10,0);
					} else {
						Sound_PlaySound(pApp,59,0);
						pApp.Game.SeqWork[60] = 0;
						pApp.Game.ArrorCount = 0;
					}
				} else if ( pApp.Game.SeqWork[64]!=box[0] ){
					pApp.Game.SeqWork[62] = 2;
					pApp.Game.SeqWork[64]=box[0];
				}
			}
		}

		} else if ( Type==4 ){
			int Stock=0;
			int py=0;
			GL10 gl = rlGra_GetGLOBJ(pApp.System);

			if ( pApp.Game.NewTarget[3]==1 ){
				pApp.Game.SeqWork[62] = 1;
				pApp.Game.NewTarget[3] = 0;
			}
			SType = pApp.Game.SeqWork[61];

			// Food set mode shows the list of scroll slot 7, which is reached through SType 6
			// (slot SType+1).
			if ( pApp.Game.SeqWork[60]==2 ) SType = 6;
			if ( (pApp.Game.SeqWork[61]==2||pApp.Game.SeqWork[61]==3)&&pApp.Game.SeqWork[60]!=2 ) py=1;

			_SeqMenuItem_BaseDraw(pApp,-1,py,0);

			if ( pApp.Game.SeqWork[61]==2 && pApp.Game.SeqWork[60]!=2 ){
				GRA_DrawBpc(pApp,-1,0,122,0,352,220,0);
			}

			PPos = rlScl_GetTotalPos(pApp.System,SType+1);

			if ( pApp.Game.SeqWork[60]==3 ) Stock=1;
			if ( pApp.Game.SeqWork[60]!=3 ) _SeqMenuItem_DrawItemList(pApp,-1,SType,1,0);
			else						_SeqMenuItem_DrawCharaList(pApp,-1);

			WIN_DrawItemInfoUseID(pApp,-1,SType,PPos,156,196,284,true,true,Stock!=0,false);

			if ( pApp.SeqNow==27 ){
				if ( pApp.Game.SeqWork[60]!=3 ){
					MenuDraw_SubMenu(pApp,-1,0,0,61,true,false);
				} else {
					MenuDraw_SubMenu(pApp,-1,0,1,63,true,false);
				}
			}

			// The panel is re-rendered only while the redraw counter is positive. Without an FBO
			// it is rebuilt every frame. Otherwise the cached FBO 4 is simply blitted.
			if ( pApp.Game.SeqWork[62]>0||pApp.NotFBOFlag ){
				pApp.Game.SeqWork[62]--;
				GRA_DrawRegistData(pApp);
				if ( !pApp.NotFBOFlag ){
					rlFbo_SetFBO(pApp.System,4);
					// The FBO is cleared to transparent so the base layer shows through. Opaque
					// black is restored before switching back.
					gl.glClearColor(0.0f,0.0f,0.0f,0.0f);
					gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
				}

				if ( pApp.Game.SeqWork[60]==2 ){
					GRA_DrawWindow(pApp,-1,8,128,132,72,0,false);
					PPos = rlScl_GetTotalPos(pApp.System,3);
					Id = Item_GetUseID(pApp,2,PPos);
					if ( Id>=0 ){
						Item_DrawName(pApp,-1,16,140,0,2,Id,false,false,false);
						GRA_DrawStringTxt(pApp,-1,19,23,0,16,164,0);
					}
				}
				if ( pApp.Game.SeqWork[60]==4 ){
					// Pending draws are flushed before the dimming fill so the dialog sits over
					// the list.
					GRA_DrawRegistData(pApp);
					rlGra_FillRect(pApp.System,-1,0,0,480,320,0,200);
					GRA_DrawBpc(pApp,-1,0,119,0,8,256,0);
					GRA_DrawWindow(pApp,-1,128,72,224,64,0,false);
					GRA_DrawStringTxt(pApp,-1,19,75,0,240,80,1);
					GRA_DrawStringTxt(pApp,-1,19,33,0,240,104,1);
					GRA_DrawWindow(pApp,-1,200,152,80,76,0,false);
					Gra_DrawCursol(pApp,-1,208,160+pApp.Game.SeqWork[64]*30,64,30);
					GRA_DrawStringTxt(pApp,-1,19,34,0,240,165,1);
					GRA_DrawStringTxt(pApp,-1,19,35,0,240,195,1);
				}
				GRA_DrawRegistData(pApp);
				if ( !pApp.NotFBOFlag ){
					gl.glClearColor(0.0f,0.0f,0.0f,1.0f);
					rlFbo_SetOldFBO(pApp.System);
				}
			}
			if ( !pApp.NotFBOFlag ) rlFbo_Draw(pApp.System,4,0,0,480,320,0,0,480,320,true);
		}
	}

	void _SeqMenuItem_BaseDraw(MAIN_STRUCT pApp,int target,int type,int x) {
		// The whole 480x320 screen is filled with the background colour at full alpha.
		rlGra_FillRect(pApp.System,target,0,0,480,320,0xC7B099,255);
		if ( type==0 ){
			GRA_DrawWindow(pApp,-1,x+140, 8,336,168,0,false);
			GRA_DrawWindow(pApp,-1,x+140,184,336,80,0,false);
			GRA_DrawBpc(pApp,target,1,79,0,x+150,180,0);
		} else {
			GRA_DrawWindow(pApp,-1,x+140, 8,336+0,200,0,false);
		}
		GRA_DrawWindow(pApp,target,x+140,272,336+0, 40,0,false);

		GRA_DrawBpc(pApp,target,1,81,0,x+150,268,0);
	}

	/**
	 * Draws the scroll list for tab type. Type 6 is the food set list: it reads ItemFoodSet and
	 * counts from tab 5, but it is drawn with the tab 4 layout.
	 */
	void _SeqMenuItem_DrawItemList(MAIN_STRUCT pApp,int target,int type,int csl,int x) {
		int Scl,SType,Page,PScl,PNow,PMax,plt;
		int Id,Num;
		int ENum,tmp;
		RlibMain Engine = pApp.System;
		GL10 gl = rlGra_GetGLOBJ(pApp.System);
		Scl = type+1;
		Page=rlScl_GetPageMax(Engine,Scl);
		PScl=rlScl_GetPageTopPos(Engine,Scl);
		PNow=rlScl_GetNowPos(Engine,Scl);
		PMax=rlScl_GetAllMax(Engine,Scl);
		// With an empty list the arrow is parked at the first row position.
		if ( PMax<=0 ){
			pApp.Game.ArrorPos[0] = 125;
			pApp.Game.ArrorPos[1] = 24;
		} else {
			// Rows are 30 pixels high. Row 2 puts the cursor at y=77 and the arrow at y=84.
			int y=PNow*30;
			int i;
			Gra_DrawCursol(pApp,target,x+146,y+17,300,30);
			if (pApp.Game.SeqWork[62]>0||pApp.NotFBOFlag){
				GRA_DrawRegistData(pApp);
				if ( !pApp.NotFBOFlag ){
					rlFbo_SetFBO(pApp.System,5);
					gl.glClearColor(0.0f,0.0f,0.0f,0.0f);
					gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
				}
				if ( csl!=0 ){
					pApp.Game.ArrorPos[0] = x+125;
					pApp.Game.ArrorPos[1] = y+24;
				}
				SType = type;
				if ( type==6 ) SType = 4;
				if ( SType==0||SType==5 ){
					GRA_DrawBpc(pApp, target,1,76,0,426,6,1);
				} else if ( SType==2 ){
					GRA_DrawBpc(pApp, target,1,76,0,426,6,1);
				} else if ( SType==1 ){
					GRA_DrawBpc(pApp, target,1,66,0,400,6,2);
					GRA_DrawBpc(pApp, target,1,262,0,407,6,1);
					GRA_DrawBpc(pApp, target,1,76,0,414,6,0);
				} else if ( SType==4 ){
					GRA_DrawBpc(pApp, target,1,68,0,426,6,1);
				}
				// Only the visible page is drawn: rows PScl up to PScl+Page, capped at PMax.
				for(i=PScl;i<PScl+Page&&i<PMax;i++){
					if ( type!=6 ){
						Id = Item_GetUseID(pApp,SType,i);
						Num = Item_GetNum(pApp,SType,Id);
					} else {
						Id  = pApp.Game.ItemFoodSet[i];
						Num = Item_GetNum(pApp,5,Id);
					}
					if ( Id>=0 ){
						plt = 0;
						if ( SType==4 ){
							// Colour 0x808080 greys out an entry. For recipes, the hint-only check
							// overrides this with 0xFF.
							if ( pApp.Game.pItemCreate[Id]==0 ) plt = 0x808080;
							if (Item_GetHintRcpeOnly(pApp,Id)) plt=0xFF;
						}
						if ( SType==5 ){
							if ( Csv_GetData(pApp,20,Id,1)!=0 ) plt = 0x808080;
							if ( Csv_GetData(pApp,20,Id,2)!=0 ) plt = 0x808080;
							if ( Id==436 ) plt = 0x808080;
						}
						if ( SType==0 ){
							tmp = Csv_GetData(pApp,17,Id,1);
							if ( tmp!=0&&tmp!=2 ) plt = 0x808080;
							if ( (Id==9||Id==12||Id==13) && pApp.Game.LoadMap_Dng<=0 ) plt = 0x808080;
						}
						Item_DrawName(pApp,target,x+172,(i-PScl)*30+24,plt,SType,Id,true,false,true);
						if ( SType==0||SType==2||SType==5 ){
							GRANum_Draw(pApp,target,plt,x+440,(i-PScl)*30+24,1,25,Num,2,-1,0,false);
						} else if ( SType==3 ){
							// no count is drawn for this list
						} else if ( SType==1 ){
							ENum=pApp.Game.pItemEqipNum[Id];
								GRANum_Draw(pApp,target,plt,x+403,(i-PScl)*30+24,1,25,ENum,2,0,0,false);

							GRA_DrawBpc(pApp,target,1,37,plt,x+403,(i-PScl)*30+24,0);
							GRANum_Draw(pApp,target,plt,x+440,(i-PScl)*30+24,1,25,Num,2,0,0,false);
						} else if ( SType==4 ){
							// The recipe list shows Id+1 as a 3-digit number.
							GRANum_Draw(pApp,target,plt,x+445,(i-PScl)*30+24,1,25,Id+1,2,-1,3,true);
						}
					}
				}
				if ( Page<=5 ) GRA_DrawSclBar(pApp,target,Scl,x+452,16,152,false);
				else GRA_DrawSclBar(pApp,target,Scl,x+452,16,184,false);

				GRA_DrawRegistData(pApp);
				if ( !pApp.NotFBOFlag ){
					gl.glClearColor(0.0f,0.0f,0.0f,1.0f);
					rlFbo_SetOldFBO(pApp.System);
				}
			}
			if ( !pApp.NotFBOFlag ) rlFbo_Draw(pApp.System,5,0,0,480,320,0,0,480,320,true);
		}
	}

	void _SeqMenuItem_DrawCharaList(MAIN_STRUCT pApp,int target) {
		CHARA_DATA	pChara;
		int Select;
		int Id;
		Select = pApp.Game.SeqWork[63];
		// Same 104 offset as in the Type 3 handler. Select is -1 when the entry is 103.
		Select=pApp.Game.MenuItem[Select]-104;
		rlGra_FillRect(pApp.System,target,0,0,480,320,0,200);

		pApp.Game.ArrorCount = -1;


		Id = Item_GetUseID(pApp,5,rlScl_GetTotalPos(pApp.System,pApp.Game.SeqWork[61]+1));
		if ( Id>=0 ){
			Csv_GetData(pApp,20,Id,16);
			if ( Select!=-1){
				pChara=pApp.Game.PChara[Select];
				WIN_CurrentChara(pApp,-1,pChara,204,36);
			}
		}
	}
}
