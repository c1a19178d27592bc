package com.valdalin.sakaba_free;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

// This file shows part of the MainRenderer class: the drawing and input handling for the
// item-selection screen of the cooking sequence. The members it relies on, declared elsewhere in the class:
//   public void rlFbo_SetFBO(RlibMain pRMain, int Id)
//   public void rlFbo_SetOldFBO(RlibMain pRMain)
//   public int rlScl_GetAllMax(RlibMain pRMain, int ScrID)
//   public int rlScl_GetTotalPos(RlibMain pRMain, int ScrID)
//   boolean GRA_DrawStringTxt(MAIN_STRUCT pApp, int target, int TxtID, int TxtNo, int color, int x, int y, int draw_pos)
//   void GRA_DrawRegistData(MAIN_STRUCT pApp)
//   int GRA_DrawBpc(MAIN_STRUCT pApp, int target, int BpcID, int BpcNo, int plt, int x, int y, int draw_pos)
//   void Gra_DrawCursol(MAIN_STRUCT pApp, int target, int x, int y, int w, int h)
//   void GRA_DrawWindow(MAIN_STRUCT pApp, int target, int x, int y, int w_num, int h_num, int type, boolean battle)
//   void Item_CountNum(MAIN_STRUCT pApp, int type, int CookOrg, int Type)
//   int Item_GetUseID(MAIN_STRUCT pApp, int type, int use_id)
//   int Item_DrawName(MAIN_STRUCT pApp, int target, int x, int y, int plt, int type, int all_id, boolean Icon, boolean Sude, boolean New)
//   void Item_SetNewTarget(MAIN_STRUCT pApp, int type, int Id)
//   void Sound_PlaySound(MAIN_STRUCT pApp, int no, int control)
//   public void Seq_SetNone(MAIN_STRUCT pApp, int Seq)
//   int _SeqCookOrg_GetCreateRcpeParc(MAIN_STRUCT pApp)
class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

void SeqCookOrg_Func(MAIN_STRUCT pApp, int Type) {
	if(Type == 1) {					// 初期化
		pApp.Game.MapData.AllDraw = true;
		if(pApp.Game.SeqWork[134] == 1) {		// 作成後なら設定無くす
			pApp.Game.SeqWork[134] = 0;
			pApp.Game.SeqWork[156] = 0;
			pApp.Game.SeqWork[136] = -1;
			pApp.Game.SeqWork[137] = -1;
			pApp.Game.SeqWork[138] = -1;
			pApp.Game.SeqWork[139] = -1;
			pApp.Game.SeqWork[140] = -1;
		}
		pApp.Game.SeqWork[152] = 1;
		pApp.Game.SeqWork[153] = 1;
		pApp.Game.SeqWork[154] = 0;
		pApp.Game.SeqWork[150] = 0;
		pApp.Game.SeqWork[151] = 0;
		pApp.Game.SeqWork[141] = 0;
		pApp.Game.SeqWork[157] = 0;
		pApp.Game.SeqWork[158] = _SeqCookOrg_GetCreateRcpeParc(pApp);
		if(!rlImg_IsLoad(pApp.System, 84)) {
			GRA_LoadImage(pApp, 84, 235, -1, 9728, 9728);
		}
		Item_SetNewTarget(pApp, 2, pApp.Game.SeqWork[pApp.Game.SeqWork[150] + 136]);
		pApp.Game.ArrorCount = 0;
		_SeqCookOrg_BaseDraw(pApp);
	} else if(Type == 3) {		// 移動
		int						Pos=pApp.Game.SeqWork[150];
		int[]					box = new int[1];

		pApp.SoftKeySet[0] = 1;
		pApp.SoftKeySet[1] = -1;

		if(Seq_GetKeyIns(pApp)) {
			if(pApp.Game.SeqWork[154] == 0) {
				pApp.Game.SeqWork[152] = 2;
			} else {
				pApp.Game.SeqWork[153] = 2;
			}
		}

		if(pApp.Game.SeqWork[154]==0){
			if(rlKey_GetTouchPos(pApp.System, 8, 260, 128, 56, 2) )
			{
				Sound_PlaySound(pApp, 59, 0);
				if(pApp.Game.SeqWork[156]==0){
					Seq_SetNone(pApp, 45);
				}
				if(pApp.Game.SeqWork[156]==1){
					Seq_SetNone(pApp, 46);
				}
			} else {
				// 作成ボタン
				if( rlKey_GetTapPosR(pApp.System, 424, 56, 48)) {
					pApp.Game.SeqWork[152] = 2;
					boolean Push = true;
					for(int i = 0; i < 4 ; i++) {
						if(pApp.Game.SeqWork[i + 136] >= 0
								&& pApp.Game.pItem[0][2][pApp.Game.SeqWork[i + 136]] <= 0) {
							Push = false;
							break;
						}
						if(pApp.Game.SeqWork[i + 136] == -2) {
							Push = false;
							break;
						}
					}

					// At least one ingredient slot (136..139) must be filled, and the tool slot
					// 140 must hold an item still in stock, or creation is refused.
					if(pApp.Game.SeqWork[136] < 0 && pApp.Game.SeqWork[137] < 0 && pApp.Game.SeqWork[138] < 0 && pApp.Game.SeqWork[139] < 0) {
						Push = false;
					}
					if(pApp.Game.SeqWork[140] >= 0 && pApp.Game.pItem[0][3][pApp.Game.SeqWork[140]] <= 0) {
						Push = false;
					}
					if(pApp.Game.SeqWork[140] < 0) {
						Push = false;
					}
					if(Push) {
						Sound_PlaySound(pApp, 57, 0);
						pApp.Game.SeqWork[141] = 1;
						pApp.Game.SeqWork[164] = 0;
						// Return at once so no further input for this frame touches the work
						// values after the sequence has changed.
						Seq_Set(pApp, 48, 1, false, 10, 10);
						return;
					}
					Sound_PlaySound(pApp, 58, 0);
					return;
				}
				if(pApp.Game.SeqWork[Pos + 136] >= 0) {
					pApp.SoftKeySet[1] = 154;
				}

				if(pApp.Game.SeqWork[Pos + 136] >= 0 && rlKey_GetTapPos(pApp.System, 224, Pos * 24 + 8, 32, 24)) {
					pApp.Game.SeqWork[152] = 2;
					Sound_PlaySound(pApp, 59, 0);
					pApp.Game.SeqWork[Pos + 136] = -1;
					pApp.Game.SeqWork[158] = _SeqCookOrg_GetCreateRcpeParc(pApp);
				} else {
					box[0] = pApp.Game.SeqWork[150];
					boolean Sel = Seq_UpdateSelTouch(pApp, 40, 7, 184, 24, 5, box, true);
					if(pApp.Game.SeqWork[150] != box[0]) {
						pApp.Game.SeqWork[152] = 2;
					}
					pApp.Game.SeqWork[150] = box[0];
					Pos = pApp.Game.SeqWork[150];
					if(Sel) {
						pApp.Game.SeqWork[152] = 2;
						Sound_PlaySound(pApp, 57, 0);

						int itype;
						if( Pos >= 0 && Pos <= 3) {
							itype = 2;
							int TmpTab = pApp.Game.SeqWork[157];
							int TabType;
							if( TmpTab == 0 ){
								TabType = 0;
							} else {
								// Tab 0 maps to list type 0 and tab n (n >= 1) maps to n + 3, so
								// tab 1 gives 4 and tab 2 gives 5.
								TabType = (TmpTab - 1) + 4;
							}
							pApp.Game.SeqWork[155] = itype;
							// Rows 0..3 are ingredient slots (item type 2) and row 4 is the tool
							// slot (item type 3); the tool list has no tabs, so the tab index is
							// reset to 0.
							Item_CountNum(pApp, itype, Pos, TabType);
						}else {
							itype = 3;
							pApp.Game.SeqWork[155] = itype;
							pApp.Game.SeqWork[157] = 0;
							Item_CountNum(pApp, itype, Pos, 0);
						}
						// The scroll list is rebuilt with the count Item_CountNum just produced,
						// showing 5 rows per page.
						rlScl_Init(pApp.System, 17, pApp.Game.ItemUseNum[itype], 5, 0);
						_SeqCookOrg_BaseItemWinDraw(pApp, true);
						pApp.Game.SeqWork[154] = 1;					//状態変化
						pApp.Game.SeqWork[153] = 2;
						if(pApp.SaveData.Option.CslMenu==0){pApp.Game.SeqWork[157] = 0;}
						if(pApp.Game.SeqWork[155] == 2) {
							int iid = Item_GetUseID(pApp, 2, 0);
							Item_SetNewTarget(pApp, 2, iid);
						}
					}
				}
			}
		} else if(pApp.Game.SeqWork[154]==1) {
			int	Max;
			// The tab index from before the submenu update is kept so a tab change can be detected
			// by comparing after the call.
			Max = pApp.Game.SeqWork[157];
			Pos = pApp.Game.SeqWork[150];
			int					TabType=5;
			if(Pos == 4) { TabType = 6; }
			// A true result closes the picker and returns to slot selection; both redraw counters
			// are set so both cached layers are rebuilt.
			if(MenuDraw_SubMenuSel(pApp, -1, 0, TabType, 157, true, null)){			// メニューの処理
				pApp.Game.SeqWork[153] = 2;
				_SeqCookOrg_BaseItemWinDraw(pApp, false);
				pApp.Game.SeqWork[154] = 0;
				pApp.Game.SeqWork[152] = 2;
			} else if(Max != pApp.Game.SeqWork[157]) {
				pApp.Game.SeqWork[153] = 2;
				Max = pApp.Game.SeqWork[157];
				int itype = 2;
				if( Max == 0 ){
					TabType = 0;
				} else {
					TabType = (Max - 1) + 4;
				}
				pApp.Game.SeqWork[155] = itype;
				Item_CountNum(pApp, itype, Pos, TabType);
				rlScl_Init(pApp.System, 17, pApp.Game.ItemUseNum[itype], 5, 0);
			} else {
				int					PMax=rlScl_GetAllMax(pApp.System, 17);

				if(PMax > 0) {
					// Scroll-bar input is handled first; a list tap is only processed when the bar
					// did not consume the touch.
					if(Seq_SclKey(pApp, 17, true, 280 + 168, 112, 144) == 1) {
						pApp.Game.SeqWork[153] = 2;
						if(pApp.Game.SeqWork[155] == 2) {
							int					iid=rlScl_GetTotalPos(pApp.System, 17);

							iid = Item_GetUseID(pApp, 2, iid);
							Item_SetNewTarget(pApp, 2, iid);
						}
					} else {
						int						ret;
						ret = Seq_SclMenuUpdate(pApp, 280, 110, 168, 30, 5, 17, 2, (pApp.Game.SeqWork[155] == 2));
						if(ret == 1) {
							pApp.Game.SeqWork[153] = 2;
						} else if(ret == 2 || rlKey_GetTapPosR(pApp.System, 424, 56, 48)) {
							pApp.Game.SeqWork[153] = 2;
							Sound_PlaySound(pApp, 57, 0);
							int						iid=rlScl_GetTotalPos(pApp.System, 17);
							// With an empty list the slot keeps its previous value, so confirming
							// only closes the picker.
							if(rlScl_GetAllMax(pApp.System, 17) > 0) {
								iid = Item_GetUseID(pApp, pApp.Game.SeqWork[155], iid);
								pApp.Game.SeqWork[Pos + 136] = iid;
							}

							_SeqCookOrg_BaseItemWinDraw(pApp, false);
							// The rate shown must be recomputed whenever a slot changes, here
							// after a pick and elsewhere after clearing a slot.
							pApp.Game.SeqWork[158] = _SeqCookOrg_GetCreateRcpeParc(pApp);
							pApp.Game.SeqWork[154] = 0;
							pApp.Game.SeqWork[152] = 2;
						}
					}
				}
			}
		}
	} else if(Type == 4) {
		if(pApp.Game.NewTarget[3] == 1) {
			pApp.Game.SeqWork[153] = 2;
			pApp.Game.NewTarget[3] = 0;
		}
		rlImg_DrawImage(pApp.System, 84, 0, 0, 0, 0, 255, 0);
		_SeqCookOrg_BaseDraw(pApp);
		_SeqCookOrg_DrawSetList(pApp);
		if(pApp.Game.SeqWork[154]==0){
			boolean Push = true;
			for(int i = 0 ; i < 4 ; i++) {
				// This check must match the one run on the create tap, so the greyed button and
				// the accepted tap always agree.
				if(pApp.Game.SeqWork[i + 136] >= 0 && pApp.Game.pItem[0][2][pApp.Game.SeqWork[i + 136]] <= 0) {
					Push = false;
					break;
				}
				if(pApp.Game.SeqWork[i + 136] == -2) {
					Push = false;
					break;
				}
			}
			if(pApp.Game.SeqWork[136] < 0 && pApp.Game.SeqWork[137] < 0 && pApp.Game.SeqWork[138] < 0 && pApp.Game.SeqWork[139] < 0) {
				Push = false;
			}
			if(pApp.Game.SeqWork[140] >= 0 && pApp.Game.pItem[0][3][pApp.Game.SeqWork[140]] <= 0) {
				Push = false;
			}
			if(pApp.Game.SeqWork[140] < 0) {
				Push = false;
			}
			if(Push != true){				//作成不可
				// The grey tint persists on the shared sprite until reset to white after the
				// button is drawn.
				rlGra_GetMySprite(pApp.System).setColorData(128, 128, 128);
			}
			GRA_DrawBpc(pApp, -1, 0, 107+14, 0, 240+136, 0+8, 0);		//作成ボタン
			rlGra_GetMySprite(pApp.System).setColorData(255, 255, 255);
		}
		if(pApp.Game.SeqWork[154]==1){
			int TabType;
			TabType=5;
			if(pApp.Game.SeqWork[150] == 4) { TabType = 6; }
			MenuDraw_SubMenu(pApp, -1, 0, TabType, 157, false, false);
			GRA_DrawBpc(pApp, -1, 0, 107+14, 0, 240+136, 0+8, 0);		//作成ボタン
		}
		_SeqCookOrg_DrawItemList(pApp, 24);
		GRA_DrawBpc(pApp, -1, 0, 107+12, 0, 8, 256, 0);
		// SeqWork[152] and [153] are frame counters: a value of 2 forces the slot list and item
		// list layers to be redrawn for two frames before the cached FBO is reused.
		if(pApp.Game.SeqWork[152] > 0) { pApp.Game.SeqWork[152]--;}
		if(pApp.Game.SeqWork[153] > 0) { pApp.Game.SeqWork[153]--;}
	}
}

void	_SeqCookOrg_BaseDraw(MAIN_STRUCT pApp) {				//描画時ベース
	int					target=-1;

	rlGra_FillRect(pApp.System, target, 0, 0, 480, 320, 0xC7B099, 0xff);

	GRA_DrawWindow(pApp, target, 8 + 24, 0, 200, 136, 0, false);		//材料などの枠
	GRA_DrawWindow(pApp, target, 8 + 132, 272, 336, 40, 0, false);				//説明文の枠
	GRA_DrawBpc(pApp, target, 1, 80 + 1, 0, 144 + 6, 272 - 4, 0);
}
void	_SeqCookOrg_BaseItemWinDraw(MAIN_STRUCT pApp, boolean Set) {	//アイテムウインドウベース出す

	int					target=-1;

	rlGra_FillRect(pApp.System, target, 0, 120, 160, 92, 0xC7B099, 0xff);
	if(Set) {
		GRA_DrawWindow(pApp, target, 0, 120, 160, 92, 0, false);
	}
}

void	_SeqCookOrg_DrawSetList(MAIN_STRUCT pApp) {
	int					target=-1;
	GL10				gl;
	gl=rlGra_GetGLOBJ(pApp.System);

	int					c;
	// Each slot row is 24 pixels high, so row 4 sits at y = 96.
	int					y = pApp.Game.SeqWork[150] * 24;
	if(pApp.Game.SeqWork[154] == 0) {
		Gra_DrawCursol(pApp, target, 8 + 32, 8 + (y - 1), 184, 16 + 8);
		pApp.Game.ArrorPos[0] = 8 + 4;
		pApp.Game.ArrorPos[1] = y + 12;
	}

	// The slot list is redrawn into FBO 3 only while its counter is positive; otherwise the cached
	// texture is drawn unchanged. With NotFBOFlag set it is drawn straight to the screen every
	// frame.
	if(pApp.Game.SeqWork[152] > 0 || pApp.NotFBOFlag) {
		if(!pApp.NotFBOFlag) {
			rlFbo_SetFBO(pApp.System, 3);
			gl.glClearColor(0, 0, 0,0);
			// Clearing to transparent lets the cached layer be composited over the base drawn this
			// frame.
			gl.glClear(gl.GL_COLOR_BUFFER_BIT | gl.GL_DEPTH_BUFFER_BIT);
		}
		if(pApp.Game.SeqWork[154] == 0) {
			if(pApp.Game.SeqWork[150] <= 3) {
				GRA_DrawStringTxt(pApp, target, 19, 43, 0x000000, 152, 282, 0);
			} else {
				GRA_DrawStringTxt(pApp, target, 19, 44, 0x000000, 152, 282, 0);
			}
		}
		for(c = 0 ; c < 5 ; c++) {
			y = c * 24;
			int pl=0;

			if(pApp.Game.SeqWork[c + 136] == -1) {
				GRA_DrawBpc(pApp, target, 0, 0 + 5, 0, 88, y + 11, 0);
				GRA_DrawStringTxt(pApp, target, 19, 19, 0x000000, 108, y + 10, 0);
			} else if(pApp.Game.SeqWork[c + 136] == -2) {
				GRA_DrawBpc(pApp, target, 0, 0 + 5, 0, 88, y + 11, 0);
				GRA_DrawStringTxt(pApp, target, 19, 21, 0x000000, 108, y + 10, 0);
			} else {
				if(c != 4) {		//材料
					if(pApp.Game.SeqWork[c + 136] >= 0) {
						if(pApp.Game.pItem[0][2][pApp.Game.SeqWork[c + 136]] <= 0) {
							// 0x808080 greys out an item name whose held count has dropped to zero
							// or below.
							pl = (0x80 << 16) | (0x80 << 8) | 0x80;		// 使い切った時
						}
					}
					Item_DrawName(pApp, target, 108, y + 11, pl, 2, pApp.Game.SeqWork[c + 136], true, false, false);
				} else {			//道具
					if(pApp.Game.SeqWork[c + 136] >= 0) {
						if(pApp.Game.pItem[0][3][pApp.Game.SeqWork[c + 136]] <= 0) {
							pl = (0x80 << 16) | (0x80 << 8) | 0x80;		// 使い切った時
						}
					}
					Item_DrawName(pApp, target, 108, y + 11, pl, 3, pApp.Game.SeqWork[c + 136], true, false, false);
				}
			}
		}
		GRA_DrawBpc(pApp, target, 1, 246, 0, 8 +58, 0 +12, 1);
		GRA_DrawBpc(pApp, target, 1, 246, 0, 8 +58, 0 +36, 1);
		GRA_DrawBpc(pApp, target, 1, 246, 0, 8 +58, 0 +60, 1);
		GRA_DrawBpc(pApp, target, 1, 246, 0, 8 +58, 0 +84, 1);
		GRA_DrawBpc(pApp, target, 1, 247, 0, 8 +58, 0 +108, 1);

		if(pApp.Game.SeqWork[pApp.Game.SeqWork[150] + 136] >= 0) {
			GRA_DrawBpc(pApp, -1, 0, 104 + 69, 0, 216 + 8, pApp.Game.SeqWork[150] * 24 + 8, 0);
		}

		GRA_DrawRegistData(pApp);
		if(!pApp.NotFBOFlag) {
			// The clear colour is restored to opaque black before returning to the previous
			// framebuffer.
			gl.glClearColor(0, 0, 0,1);
			rlFbo_SetOldFBO(pApp.System);
		}
	}
	if(!pApp.NotFBOFlag) {
		rlFbo_Draw(pApp.System, 3, 0, 0, 480, 320, 0, 0, 480, 320, true);
	}
}

void	_SeqCookOrg_DrawItemList(MAIN_STRUCT pApp, int x) {
	int					target=-1;
	GL10				gl;
	gl=rlGra_GetGLOBJ(pApp.System);

	int					y;
	int					i, PMax;
	int					ID;
	if(pApp.Game.SeqWork[154] == 1) {
		GRA_DrawWindow(pApp, -1, x + (8 + 240), 104, 200, 160, 0, false);

		int			Page, PScl, PNow, PPos;
		Page = rlScl_GetPageMax(pApp.System, 17);				// スクロールバーの計算
		PScl = rlScl_GetPageTopPos(pApp.System, 17);
		PNow = rlScl_GetNowPos(pApp.System, 17);
		PMax = rlScl_GetAllMax(pApp.System, 17);
		PPos = rlScl_GetTotalPos(pApp.System, 17);

		// Item rows are 30 pixels high, matching the 30-pixel cell passed to Seq_SclMenuUpdate.
		y = PNow * 30;

		pApp.Game.ArrorPos[0] = x + 240;
		pApp.Game.ArrorPos[1] = y + 8 + 108;
		if(PMax > 0 && pApp.Game.SeqWork[154] == 1) {
			Gra_DrawCursol(pApp, target, x + 256, y + 110, 168, 30);
			if(pApp.Game.SeqWork[153] > 0 || pApp.NotFBOFlag) {
				if(!pApp.NotFBOFlag) {
					rlFbo_SetFBO(pApp.System, 4);
					gl.glClearColor(0, 0, 0,0);
					gl.glClear(gl.GL_COLOR_BUFFER_BIT | gl.GL_DEPTH_BUFFER_BIT);
				}
				// Only the rows on the current page are drawn, and never past the list end, so a
				// short last page stops early.
				for(i = PScl ; i < PScl + Page && i < PMax ; i++) {
					ID = Item_GetUseID(pApp, pApp.Game.SeqWork[155], i);								// アイテムワークのID呼び出し
					int Num;
					Num = Item_GetNum(pApp, pApp.Game.SeqWork[155], ID);
					// The held count is fetched before the ID check, but only drawn for a
					// non-negative ID and only for ingredients.
					if(ID >= 0) {
						Item_DrawName(pApp, target, x + 284, (i - PScl) * 30 + 114, 0, pApp.Game.SeqWork[155], ID, true, false, true);
						if(pApp.Game.SeqWork[155] == 2) {
							GRANum_Draw(pApp, target, 0, x + 420, (i - PScl) * 30 + 117, 1, 25, Num, 0x02, -1, 0, false);		//所持数
						}
					}
				}
				GRA_DrawSclBar(pApp, target, 17, x + 424, 112, 144, false);

				GRA_DrawWindow(pApp, target, 8 + 132, 272, 336, 40, 0, false);
				GRA_DrawBpc(pApp, target, 1, 80 + 1, 0, 144 + 6, 272 - 4, 0);

				WIN_DrawItemInfoUseID(pApp, -1, pApp.Game.SeqWork[155], PPos, 156, 196, 272 + 12, true, true, false, false);
				GRA_DrawRegistData(pApp);
				if(!pApp.NotFBOFlag) {
					gl.glClearColor(0, 0, 0,1);
					rlFbo_SetOldFBO(pApp.System);
				}
			}
			if(!pApp.NotFBOFlag) {
				rlFbo_Draw(pApp.System, 4, 0, 0, 480, 320, 0, 0, 480, 320, true);
			}
		}
	}
}

void	_SeqCookOrg_SelectDraw(MAIN_STRUCT pApp) {
	int					target=-1;
	int					y;
	boolean					Check;
	if(pApp.Game.SeqWork[154] == 2) {		// 選択カーソル処理
		y = pApp.Game.SeqWork[151] * 16;
		Gra_DrawCursol(pApp, target, 194, 33 + y, 42, 16 - 2);

		pApp.Game.ArrorPos[0] = 173;
		pApp.Game.ArrorPos[1] = 33 + y;

		// 作成可能かどうか先に判定する
		Check = false;
		// Any slot not equal to -1 counts as set here, so a -2 slot still enables creation in this
		// check.
		if(pApp.Game.SeqWork[136] != -1) { Check = true; }
		if(pApp.Game.SeqWork[137] != -1) { Check = true; }
		if(pApp.Game.SeqWork[138] != -1) { Check = true; }
		if(pApp.Game.SeqWork[139] != -1) { Check = true; }
		// Without a tool in slot 140 creation is never allowed, whatever ingredients are set.
		if(pApp.Game.SeqWork[140] == -1) { Check = false; }

		// アイテムの使用可能個数を上回った時
		if(pApp.Game.SeqWork[136] >= 0) {
			if(pApp.Game.pItem[0][2][pApp.Game.SeqWork[136]] <= 0) {
				Check = false;
			}
		}
		if(pApp.Game.SeqWork[137] >= 0) {
			if(pApp.Game.pItem[0][2][pApp.Game.SeqWork[137]] <= 0) {
				Check = false;
			}
		}
		if(pApp.Game.SeqWork[138] >= 0) {
			if(pApp.Game.pItem[0][2][pApp.Game.SeqWork[138]] <= 0) {
				Check = false;
			}
		}
		if(pApp.Game.SeqWork[139] >= 0) {
			if(pApp.Game.pItem[0][2][pApp.Game.SeqWork[139]] <= 0) {
				Check = false;
			}
		}
		if(pApp.Game.SeqWork[140] >= 0) {
			if(pApp.Game.pItem[0][3][pApp.Game.SeqWork[140]] <= 0) {
				Check = false;
			}
		}

		// The hint text depends on the cursor row: row 0 shows 45 when creation is possible and 46
		// otherwise; other rows show 47.
		int Max=47;
		if(pApp.Game.SeqWork[151] == 0) {
			Max = 46;
			if(Check) { Max = 45; }
		}
		GRA_DrawStringTxt(pApp, target, 19, Max, 0x000000, 0 + 4, 222, 0);	//説明文描画
	}

	GRA_DrawStringTxt(pApp, target, 19, 31, 0x000000, 16 + 179, 48 - 14, 0);
	GRA_DrawStringTxt(pApp, target, 19, 32, 0x000000, 16 + 179, 64 - 14, 0);
}
}
