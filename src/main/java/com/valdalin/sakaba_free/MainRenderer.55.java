package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLES11;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the cooking menu and recipe-list sequence handlers. Each takes Type: 1 is entry, 2 is
 * exit, 3 is input update and 4 is drawing.
 */
class MainRenderer implements GLSurfaceView.Renderer,
                              MediaPlayer.OnCompletionListener {

    //------------------------------------------------------------------------
    // 料理
    //------------------------------------------------------------------------
	void SeqCook_Func(MAIN_STRUCT pApp, int Type) {
		if (Type == 1) {
			pApp.Game.SeqWork[156] = 0; // 新規レシピ発見フラグ
			pApp.Game.ArrorCount = -1;
			rlKey_Init(pApp.System);
			if (!rlImg_IsLoad(pApp.System, 84)) {
				GRA_LoadImage(pApp,84, 235, -1, GLES11.GL_NEAREST, GLES11.GL_NEAREST);
			}
		} else if (Type == 2) {
			// Image 84 is freed only when leaving for sequence 11. The recipe screens reached from
			// here draw it, so it stays loaded for them.
			if (pApp.SeqNew == 11) {
				// 次の画面が料理選択だった場合解放
				rlImg_ReleaseImage(pApp.System, 84);
			}

		    rlKey_Init(pApp.System);
		    pApp.Game.MapKeyWait = 4;
		} else if (Type==3){
		     int[] box = new int[1];
		     pApp.SoftKeySet[0] = 1;

		    // 通常
		    if (pApp.Game.SeqWork[142] == 0) {
		        // The first tap clears the new-hint marks, so they are visible only until the
		        // player moves past the intro.
		        if (rlKey_GetTap(pApp.System,true)){
		            pApp.Game.SeqWork[142] = 1;
		            pApp.Game.NewHintRecp = 0;
		            Item_AllDelNewHitFlg(pApp);
		            pApp.Game.ArrorCount = 0;
		            Sound_PlaySound(pApp,57,0);
		        }
		    }
		    // メニュー選択
		    else if (pApp.Game.SeqWork[142] == 1) {
		        // Seq_UpdateSelTouch takes the cursor through a one-element array, so the value
		        // must be copied back to SeqWork[135] afterwards.
		        box[0] = pApp.Game.SeqWork[135];
		        boolean Sel = Seq_UpdateSelTouch(pApp, 164, 124, 152, 30, 3, box, true);
		        pApp.Game.SeqWork[135] = box[0];

		        if (Sel) {
		            if (pApp.Game.SeqWork[135] == 0) {
		                Sound_PlaySound(pApp,57,0);
		                // SeqWork[134] = 1 tells the recipe screen to rebuild its lists on entry.
		                // Going to sequence 47 or 46 with it left at 0 keeps the old list state.
		                pApp.Game.SeqWork[134] = 1;
		                Seq_SetNone(pApp,47);
		            }
		            if (pApp.Game.SeqWork[135] == 1) {
		                Sound_PlaySound(pApp,57,0);
		                pApp.Game.SeqWork[134] = 1;
		                Seq_SetNone(pApp,46);
		            }
		            if (pApp.Game.SeqWork[135] == 2) {
		                Item_CheckHintRcpe(pApp);
		                Sound_PlaySound(pApp,59,0);
		                Seq_SetNone(pApp,11);
		            }
		        }else{
		            // The same rectangle as the back button drawn at (8,256) acts as cancel. It
		            // returns to sequence 11 without the recipe hint check.
		            if (rlKey_GetTouchPos(pApp.System,8,256,128,56,2)){
		                Sound_PlaySound(pApp,59,0);
		                Seq_SetNone(pApp,11);
		            }
		        }
		    }
		} else if (Type==4){
			int target;
		    int fnt=-1;

		    target = -1;

		    // 通常
		    if (pApp.Game.SeqWork[142] == 0) {
		    	_Seq_Func(pApp,11, 4);
		        GRA_DrawWindow(pApp,target, 100, 140, 280, 40, 0, false);

		        GRA_DrawStringTxt(pApp,target, 19, 227, 0, 240, 150, 1);
		        Seq_DrawWaitIcon(pApp,target, 354, 150);
		    }
		    // メニュー選択
		    else if (pApp.Game.SeqWork[142] == 1) {
		    	rlImg_DrawImage(pApp.System,84, 0, 0, 0, 0, 255, 0);

		        GRA_DrawWindow(pApp,target, 160, 112, 160, 115, 0, false);

		        int y;
		        // Rows are 30 pixels apart from y=124. For example, item 2 puts the cursor at 184
		        // and the arrow at 187.
		        y = pApp.Game.SeqWork[135] * 30;
		        Gra_DrawCursol(pApp,target, 168, y + 124, 144, 30);

		        pApp.Game.ArrorPos[0] = 148;
		        pApp.Game.ArrorPos[1] = y + 127;

		        GRA_DrawStringTxt(pApp,target, 19, 38, 0, 240, 128, 1);
		        GRA_DrawStringTxt(pApp,target, 19, 39, 0, 240, 158, 1);
		        GRA_DrawStringTxt(pApp,target, 19, 32, 0, 240, 188, 1);

		        GRA_DrawWindow(pApp,target, 140, 272, 336, 40, 0, false);
		        GRA_DrawBpc(pApp,target, 1, 81, 0, 150, 268, 0);
		        // Only the first two items have a description line. For item 2 fnt stays -1 and no
		        // text is drawn.
		        if (pApp.Game.SeqWork[135] == 0) fnt = 40;
		        if (pApp.Game.SeqWork[135] == 1) fnt = 41;
		        if (fnt != -1) GRA_DrawStringTxt(pApp,target, 19, fnt, 0, 152, 282, 0);

		        GRA_DrawBpc(pApp,target, 0, 119, 0, 8, 256, 0);
		    }
		}
	}

	/**
	 * Recipe list. SeqWork[146] is the mode: 1 is list browsing, 2 is the quantity window.
	 * SeqWork[147] is the tab, and its scroller id is tab+10.
	 */
	void SeqCookRcpe_Func(MAIN_STRUCT pApp, int Type){
		if (Type==1){
			// The lists are rebuilt only when the menu asked for it. Returning from a child
			// sequence keeps the current scroll positions.
			if (pApp.Game.SeqWork[134]==1){
				pApp.Game.SeqWork[134] = 0;

				Item_CountNum(pApp, 6, -1, 0);
				Item_SetRcpeType(pApp, 2);
				// Sets up seven scrollers, ids 10 to 16, one for each recipe type. Each is sized
				// by its entry count with 5 visible rows.
				for (int i=0; i<7; i++){
					rlScl_Init(pApp.System,10+i,pApp.Game.RcpeTypeNum[i+0],5,0);
				}
				pApp.Game.SeqWork[146]=1;

		    	// The tab is reset to 0 only when the cursor-memory option is off.
		    	if (pApp.SaveData.Option.CslMenu == 0)	pApp.Game.SeqWork[147] = 0;

				// SeqWork[136] to SeqWork[140] hold up to five ingredient indices for the next
				// sequence. A value of -1 means the slot is empty.
				pApp.Game.SeqWork[136]=-1;
				pApp.Game.SeqWork[137]=-1;
				pApp.Game.SeqWork[138]=-1;
				pApp.Game.SeqWork[139]=-1;
				pApp.Game.SeqWork[140]=-1;
			}

		    // SeqWork[145] counts the frames still to redraw into the cached framebuffer. Any
		    // value above 0 forces a redraw, and most inputs set it to 2.
		    pApp.Game.SeqWork[145]=1;
		    pApp.Game.SeqWork[141]=0;
		    pApp.Game.MapData.AllDraw=true;

			if (!rlImg_IsLoad(pApp.System,84)){
		    	GRA_LoadImage(pApp,84,235,-1,GLES11.GL_NEAREST,GLES11.GL_NEAREST);
			}
		    pApp.Game.ArrorCount = 0;

	    	_SeqCookRcpe_BaseDraw(pApp);
		} else if (Type==3){
		    int tab = pApp.Game.SeqWork[147];
		    int tab_scl=tab+10;
		    int PPos;
		    int ID;
		    int[] box = new int[1];

		    // キーの許可マスク
		    pApp.SoftKeySet[0]=1;
		    pApp.SoftKeySet[1]=-1;

		    // キー入力で即座にスクロールするかどうか
		    if (Seq_GetKeyIns(pApp)==true) pApp.Game.SeqWork[145]=2;

		    if (pApp.Game.SeqWork[146]==1){
		        // タブ切替
		        if (MenuDraw_SubMenuSel(pApp,-1, 0, 3, 147, true,null)) {
		        	Seq_SetNone(pApp,45);
		        } else if (tab!=pApp.Game.SeqWork[147]) {
		            pApp.Game.SeqWork[145]=2;
		        } else {
		            PPos = rlScl_GetTotalPos(pApp.System,tab_scl);
		            ID = pApp.Game.RcpeType[tab][PPos];

		    	    if (rlKey_GetTapPos(pApp.System,12,24,112,64)){
		    	    	// PPos can point past the last entry of a short tab, so the count check
		    	    	// guards the selection. ID 435 and negative IDs cannot be chosen.
		    	    	if (ID != 435 && ID >= 0 && pApp.Game.RcpeTypeNum[tab] > PPos) {
		    	    		pApp.Game.SeqWork[145]=2;
		    	    		Sound_PlaySound(pApp,57,0);

		    	  		  if (Item_GetHintRcpeOnly(pApp,ID)){
		    	  		      // The CSV columns are stored 1-based and are turned into 0-based
		    	  		      // indices here. Table 16 holds hint-only recipes and table 20 holds
		    	  		      // craftable ones.
		    	  		      pApp.Game.SeqWork[136] = Csv_GetData(pApp,16,ID,3) - 1 ;
		    	  		      pApp.Game.SeqWork[137] = Csv_GetData(pApp,16,ID,4) - 1 ;
		    	  		      pApp.Game.SeqWork[138] = Csv_GetData(pApp,16,ID,5) - 1 ;
		    	  		      pApp.Game.SeqWork[139] = Csv_GetData(pApp,16,ID,6) - 1 ;
		    	  		      pApp.Game.SeqWork[140] = Csv_GetData(pApp,16,ID,7) - 1 ;

		    	              pApp.Game.SeqWork[156] = 1; // 新規レシピ発見フラグ
		    	    		  Seq_SetNone(pApp,47);
		    	    	  } else {
		    	  		      pApp.Game.SeqWork[136] = Csv_GetData(pApp,20,ID,3) - 1 ;
		    	  		      pApp.Game.SeqWork[137] = Csv_GetData(pApp,20,ID,4) - 1 ;
		    	  		      pApp.Game.SeqWork[138] = Csv_GetData(pApp,20,ID,5) - 1 ;
		    	  		      pApp.Game.SeqWork[139] = Csv_GetData(pApp,20,ID,6) - 1 ;
		    	  		      pApp.Game.SeqWork[140] = Csv_GetData(pApp,20,ID,7) - 1 ;

		    	              pApp.Game.SeqWork[156] = 1; // 新規レシピ発見フラグ
		    	    		  Seq_SetNone(pApp,47);
		    	    	  }
		    		  } else Sound_PlaySound(pApp,58,0);
		    	    }else{
		    	        // リスト操作 スクロール
		    	        int pos = Seq_SclKey(pApp,tab_scl,true,452,16,152);
		    	        if (pos == 1) {
		    	            pApp.Game.SeqWork[145]=2;
		    	            PPos = rlScl_GetTotalPos(pApp.System,tab_scl);
		    	            ID = pApp.Game.RcpeType[tab][PPos];
		    	            Item_SetNewTarget(pApp,4,ID);
		    	    	} else {
		    	            int ret = Seq_SclMenuUpdate(pApp,170,20,277,30,5,tab_scl,-1,false);
		    	            if (ret == 1) {
		    	                pApp.Game.SeqWork[145]=2;
		    	                PPos = rlScl_GetTotalPos(pApp.System,tab_scl);
		    	                ID = pApp.Game.RcpeType[tab][PPos];
		    	                Item_SetNewTarget(pApp,4,ID);
		    	            } else if (ret == 2) {
		    	                pApp.Game.SeqWork[145]=2;
		    	                PPos = rlScl_GetTotalPos(pApp.System,tab_scl);
		    	                ID = pApp.Game.RcpeType[tab][PPos];

		    	      	        if (Item_GetHintRcpeOnly(pApp,ID)){
		    	                	Sound_PlaySound(pApp,57,0); // 決定音 (Enter)

		    	  		            pApp.Game.SeqWork[136] = Csv_GetData(pApp,16,ID,3) - 1 ;
		    	  		            pApp.Game.SeqWork[137] = Csv_GetData(pApp,16,ID,4) - 1 ;
		    	  		            pApp.Game.SeqWork[138] = Csv_GetData(pApp,16,ID,5) - 1 ;
		    	  		            pApp.Game.SeqWork[139] = Csv_GetData(pApp,16,ID,6) - 1 ;
		    	  		            pApp.Game.SeqWork[140] = Csv_GetData(pApp,16,ID,7) - 1 ;

		    	                    pApp.Game.SeqWork[156] = 1; // 新規レシピ発見フラグ
		    	      		        Seq_SetNone(pApp,47);
		    	      	        } else {
		    	                    // 数が0だったら作成ウィンドウを開かない
		    	                    if (pApp.Game.pItemCreate[ID] == 0) {
		    	                        Sound_PlaySound(pApp,58,0);
		    	                    } else {
		    	                      	// The quantity starts at 0, and Seq_UpdateCountWin is
		    	                      	// bounded to the range 1..Max.
		    	                      	pApp.Game.SeqWork[141]=1;
		    	                  	    pApp.Game.SeqWork[146]=2;
		    	              	        pApp.Game.ArrorCount = -1;
		    	                        Sound_PlaySound(pApp,57,0); // 決定音 (Enter)
		    	                    }
		    	                }
		    	            }
		    	        }
		    	    }
		    	}
		    } else if (pApp.Game.SeqWork[146]==2){
		    	if (rlKey_GetTouchPos(pApp.System,8,260,128,56,2)) {
		            // キャンセル
		            pApp.Game.SeqWork[145]=2;
		            Sound_PlaySound(pApp,59,0); // キャンセル音
		    		pApp.Game.ArrorCount=0;
		    		pApp.Game.SeqWork[146]=1;
		    	}else{
		    	    // 作成数の選択
		    	    PPos = rlScl_GetTotalPos(pApp.System,tab_scl);
		    	    ID = pApp.Game.RcpeType[tab][PPos];
		    	    int Max = pApp.Game.pItemCreate[ID];

		    	    box[0] = pApp.Game.SeqWork[141];
		    	    if (Seq_UpdateCountWin(pApp,132,88,1,Max,box)) {
		    	        pApp.Game.SeqWork[145] = 2;
		    	        pApp.Game.SeqWork[141] = box[0];
		    	    } else {
		    	        // A change in the count alone forces a redraw, even when
		    	        // Seq_UpdateCountWin reports no event.
		    	        if (pApp.Game.SeqWork[141] != box[0]) pApp.Game.SeqWork[145] = 2;
		    	        pApp.Game.SeqWork[141] = box[0];

		    	        if (rlKey_GetTapPosR(pApp.System,424,266,48)){
		                    pApp.Game.SeqWork[145] = 2;
		                    Sound_PlaySound(pApp,57,0); // 決定音

		                    pApp.Game.SeqWork[136] = Csv_GetData(pApp,20,ID,3) - 1 ;
		                    pApp.Game.SeqWork[137] = Csv_GetData(pApp,20,ID,4) - 1 ;
		                    pApp.Game.SeqWork[138] = Csv_GetData(pApp,20,ID,5) - 1 ;
		                    pApp.Game.SeqWork[139] = Csv_GetData(pApp,20,ID,6) - 1 ;
		                    pApp.Game.SeqWork[140] = Csv_GetData(pApp,20,ID,7) - 1 ;

		                    // Sets SeqWork[164] = 1 before switching to sequence 48 with the
		                    // chosen ingredients and quantity.
		                    pApp.Game.SeqWork[164] = 1;
		                    Seq_Set(pApp,48,1,false,10,10);
		                }
		            }
		        }
		    }
		}else if (Type==4){
			int PPos;
		    int ID;
		    int Max;
		    int tab = pApp.Game.SeqWork[147];
		    GL10 gl = rlGra_GetGLOBJ(pApp.System);

		    // NewTarget[3] asks for one extra redraw of the cached list.
		    if (pApp.Game.NewTarget[3] == 1) {
		        pApp.Game.SeqWork[145] = 1;
		        pApp.Game.NewTarget[3] = 0;
		    }

		    rlImg_DrawImage(pApp.System,84,0,0,0,0,255,0);

		    _SeqCookRcpe_BaseDraw(pApp);

		    MenuDraw_SubMenu(pApp,-1, 0, 3, 147, false, false);

		    GRA_DrawBpc(pApp,-1, 0, 212, 0, 68, 24, 1);
		    GRA_DrawBpc(pApp,-1, 1, 195, 0, 68, 42, 1);

		    PPos = rlScl_GetTotalPos(pApp.System,pApp.Game.SeqWork[147]+10);
		    ID = pApp.Game.RcpeType[tab][PPos];
		    // An empty tab uses ID = -1, so the item info panel has nothing to show.
		    if (pApp.Game.RcpeTypeNum[tab] <= 0) ID=-1;
		    // The list is drawn into FBO 4 only while SeqWork[145] is above 0, and then the cached
		    // image is reused. Without an FBO, it is redrawn every frame.
		    if (pApp.Game.SeqWork[145]>0 || pApp.NotFBOFlag){
		      pApp.Game.SeqWork[145]-=1;

		      if (!pApp.NotFBOFlag) {
			      rlFbo_SetFBO(pApp.System,4);
			      // Clears to transparent so the background image shows through the cached layer.
			      // The opaque clear colour is put back before the previous framebuffer is bound
			      // again.
			      gl.glClearColor(0.0f,0.0f,0.0f,0.0f);
			      gl.glClear(GLES11.GL_COLOR_BUFFER_BIT|GLES11.GL_DEPTH_BUFFER_BIT);
		      }

		      Seq_DrawCookList(pApp,pApp.Game.SeqWork[147],0,1,146,4,true,1,false);
		      WIN_DrawItemInfo(pApp,-1,4,ID,156,196,284,true,true,false,false);
		      if (pApp.Game.SeqWork[146]==2){
		    	  GRA_DrawRegistData(pApp);
		    	  // Dims the whole 480x320 screen behind the quantity window.
		    	  rlGra_FillRect(pApp.System,-1, 0, 0, 480, 320, 0, 200);
		    	  GRA_DrawBpc(pApp,-1, 0, 119, 0, 8, 256, 0);

		    	  GRA_DrawBpc(pApp,-1, 0, 121, 0, 376, 218, 0);		//作成ウィンドウの表示
		      }

		      GRA_DrawRegistData(pApp);
		      if (!pApp.NotFBOFlag) {
		    	  gl.glClearColor(0.0f,0.0f,0.0f,1.0f);
		    	  rlFbo_SetOldFBO(pApp.System);
		      }
		    }
		    if (!pApp.NotFBOFlag) rlFbo_Draw(pApp.System,4,0,0,480,320,0,0,480,320,true);

		    if (pApp.Game.SeqWork[146] == 2) {
		    	// Only reached in mode 2, where ID was checked valid when that mode was entered.
		    	Max = pApp.Game.pItemCreate[ID];

		    	Seq_DrawCountWin(pApp,132,88,4,ID,1,Max,pApp.Game.SeqWork[141],false);
		    }
		}
	}

	void _SeqCookRcpe_BaseDraw(MAIN_STRUCT pApp) {
		int target=-1;

	    _SeqMenuItem_BaseDraw(pApp,target, 0, 0);
	}

}
