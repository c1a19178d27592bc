package com.valdalin.sakaba_free;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

    void SeqMenuEat_Func(MAIN_STRUCT pApp, int Type){
        if(Type == 1){
            Item_CountNum(pApp, 6, -1, 0);
            Item_SetEatTab(pApp);
            // The scroller for list 6 is sized to the number of edible items counted just before;
            // step 3 runs at once so the first frame already has updated state.
            rlScl_Init(pApp.System, 6, pApp.Game.ItemUseNum[5], 5, 0);
            rlScl_ChengeMax(pApp.System, 6, pApp.Game.ItemUseNum[5]);
            // SeqWork[62] is a redraw countdown; each draw pass decrements it, and while it is
            // above zero the item list is rebuilt into the offscreen buffer.
            pApp.Game.SeqWork[62] = 1;
            pApp.Game.ArrorCount = 0;
            pApp.Game.SeqWork[105] = 0;
            SeqMenuEat_Func(pApp, 3);

        }else if(Type == 2){
            Item_CountNum(pApp, 6, -1, 5);
            // With no edible items left, SeqWork[51] is cleared.
            if(pApp.Game.ItemUseNum[5] <= 0){
                pApp.Game.SeqWork[51] = 0;
            }

        }else if(Type == 3){		// update
            int Page = rlScl_GetPageMax(pApp.System, 6);
            int tab_scl = pApp.Game.SeqWork[106];

            if (Seq_GetKeyIns(pApp)) {
                pApp.Game.SeqWork[62] = 2;
            }

            if (pApp.Game.SeqWork[105] == 0) {
                // tab selection
                if (MenuDraw_SubMenuSel(pApp, -1, 0, 11, 106, true, null)) {
                    Seq_SetNone(pApp, 25);

                }else {
                    if (tab_scl != pApp.Game.SeqWork[106]) {
                        pApp.Game.SeqWork[62] = 2;
                    }
                    // scroll handling
                    if (Seq_SclKey(pApp, 6, true, 452, 16, 152) == 1) {
                        pApp.Game.SeqWork[62] = 2;
                        int PPos = rlScl_GetTotalPos(pApp.System, 6);
                        int ID = pApp.Game.RcpeType[pApp.Game.SeqWork[106]][PPos];
                        Item_SetNewTarget(pApp, 5, ID);
                    
                    }else {
                        int ret = Seq_SclMenuUpdate(pApp, 148, 20, 300, 30, Page, 6, 5, true);
                        if (ret == 1) {
                            pApp.Game.SeqWork[62] = 2;

                        }else if (ret == 2) {
                            pApp.Game.SeqWork[62] = 2;
                            int PPos = rlScl_GetTotalPos(pApp.System, 6);
                            int ID = pApp.Game.RcpeType[pApp.Game.SeqWork[106]][PPos];
                            if (ID >= 0) {
                                int Num = Item_GetNum(pApp, 5, ID);
                                // Only items with a count, zero in CSV columns 1 and 2, and an ID
                                // other than 436 can be eaten; the list draw greys out the same
                                // set.
                                if (Num > 0 && Csv_GetData(pApp, 20, ID, 1) == 0  && Csv_GetData(pApp, 20, ID, 2) == 0 && ID != 436) {
                                    // item chosen: switch to character selection
                                    pApp.Game.ArrorCount = -1;
                                    pApp.Game.SeqWork[105] = 1;
                                    Sound_PlaySound(pApp, 57, 0);

                                    if (pApp.SaveData.Option.CslMenu == 0){
                                        pApp.Game.SeqWork[63] = 0;
                                    }
                                }
                            }
                        }
                    }
                }

            }else if (pApp.Game.SeqWork[105] == 1) {
                if (MenuDraw_SubMenuSel(pApp, -1, 0, 1, 107, true, null)) {
                    pApp.Game.SeqWork[62] = 2;
                    pApp.Game.SeqWork[105] = 0;
                }else if(rlKey_GetTapPos(pApp.System, 204, 36, 216, 136)){
                    pApp.Game.SeqWork[62] = 2;
                    int PPos = rlScl_GetTotalPos(pApp.System, 6);
                    int ID = pApp.Game.RcpeType[pApp.Game.SeqWork[106]][PPos];
                    if (ID >= 0) {
                        int Exp = Csv_GetData(pApp, 20, ID, 9);
                        int Fadd = Csv_GetData(pApp, 20, ID, 16);
                        int Fex = Csv_GetData(pApp, 20, ID, 15);
                        int AChara = pApp.Game.SeqWork[107];
                        // MenuItem entries store character numbers offset by 104, so an entry of
                        // 105 selects PChara[1].
                        AChara = pApp.Game.MenuItem[AChara] - 104;
                        CHARA_DATA pChara = pApp.Game.PChara[AChara];

                        // Eating is refused with sound 58 for a character at 0 HP, or when the
                        // item raises FoodMax and it is already at the 99 cap.
                        if(pChara.HpNow <= 0){
                            Sound_PlaySound(pApp, 58, 0);
                        }else if(Fadd > 0 && pChara.FoodMax >= 99){
                            Sound_PlaySound(pApp, 58, 0);
                        }else{
                            // The level is captured before experience is added so a level-up can
                            // be detected and given its own sound.
                            int Lv = pChara.Lv5;

                            // The last argument to CharaParam_AddExp is true only outside a
                            // dungeon (LoadMap_Dng <= 0).
                            if(pApp.Game.LoadMap_Dng <= 0){
                                CharaParam_AddExp(pApp, pChara, Exp, true);
                            }else{
                                CharaParam_AddExp(pApp, pChara, Exp, false);
                            }

                            if(Lv != pChara.Lv5){
                                Sound_StopAllSE(pApp);
                                Sound_PlaySound(pApp, 32, 0);

                            }else{
                                int se;
                                if(Csv_GetData(pApp, 20, ID, 18) == 0){
                                    se = 61;
                                }else{
                                    se = 63;
                                }

                                // pick one of two eating sounds at random
                                Sound_PlaySound(pApp, se +rlEtc_GetRandomLimitParam(pApp.System, 0, 1), 0);
                            }
                            Item_Add(pApp, 5, ID, -1);
                            pApp.DispFlash = true;

                            // A positive column 15 replaces FoodUse; zero or less leaves it
                            // unchanged.
                            if(Fex > 0){
                                pChara.FoodUse = Fex;
                            }
                            // FoodMax is clamped to 0..99 after the add, so negative Fadd values
                            // cannot push it below zero.
                            pChara.FoodMax += Fadd;
                            if(pChara.FoodMax > 99){
                                pChara.FoodMax = 99;
                            }
                            if(pChara.FoodMax < 0){
                                pChara.FoodMax = 0;
                            }

                            Item_CountNum(pApp, 6, -1, 0);
                            // When the last unit of this item is used, the view returns to the
                            // item list and the tab and scroller are rebuilt from the new count.
                            if(Item_GetNum(pApp, 5, ID) <= 0){
                                Sound_PlaySound(pApp, 59, 0);
                                _SeqMenuItem_BaseDraw(pApp, -1, 0, 0);
                                pApp.Game.SeqWork[105] = 0;
                                pApp.Game.SeqWork[62] = 2;
                                if (pApp.Game.ItemUseNum[5] <= 0) {
                                    pApp.Game.SeqWork[105] = 0;
                                }
                                Item_SetEatTab(pApp);
                                rlScl_ChengeMax(pApp.System, 6, pApp.Game.ItemUseNum[5]);
                            }
                        }
                    }
                }
            }			

        }else if(Type == 4){// draw
            // A new-item flag forces a list redraw once and is then cleared.
            if(pApp.Game.NewTarget[3] == 1){
                pApp.Game.SeqWork[62] = 2;
                pApp.Game.NewTarget[3] = 0;
            }

            _SeqMenuItem_BaseDraw(pApp, -1, 0, 0);

            int PPos = rlScl_GetTotalPos(pApp.System, 6);
            // The position is checked against this tab's item count before indexing RcpeType,
            // since the scroll position can exceed a short tab.
            if(PPos < pApp.Game.RcpeTypeNum[pApp.Game.SeqWork[106]]){
                int Id                      = pApp.Game.RcpeType[pApp.Game.SeqWork[106]][PPos];
                WIN_DrawItemInfo(pApp, -1, 5, Id, 156, 196, 284, true, true, true, false);
            }
            if (pApp.Game.SeqWork[105] == 0) {
                MenuDraw_SubMenu(pApp, -1, 0, 11, 106, true, false);
                _SeqMenuEat_DrawItemList(pApp, -1, 6, true);

            }else {
                GRA_DrawRegistData(pApp);
                rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0x000000, 200);
                MenuDraw_SubMenu(pApp, -1, 0, 1, 107, true, false);
                _SeqMenuEat_DrawCharaList(pApp, -1);
            }
            // The countdown stops at zero, so one assignment of 2 gives two redraw frames.
            if(pApp.Game.SeqWork[62] > 0)pApp.Game.SeqWork[62]--;
        }
    }

    void _SeqMenuEat_DrawItemList(MAIN_STRUCT pApp, int target, int Scl, boolean csl){
        int Page = rlScl_GetPageMax(pApp.System, Scl);
        int PScl = rlScl_GetPageTopPos(pApp.System, Scl);
        int PNow = rlScl_GetNowPos(pApp.System, Scl);
        int PMax = rlScl_GetAllMax(pApp.System, Scl);
        int tab = pApp.Game.SeqWork[106];
        GL10 gl = rlGra_GetGLOBJ(pApp.System);

        // With an empty list, only the arrow is placed at its first-row position and nothing else
        // is drawn.
        if(PMax <= 0){
            pApp.Game.ArrorPos[0] = 125;
            pApp.Game.ArrorPos[1] = 24;
        }else{

            // Rows are 30 pixels tall, so row 3 gets its cursor at y = 90 + 20.
            int y = PNow * 30;

            Gra_DrawCursol(pApp, target, 148, y + 20, 300, 30);
            // redraw the list only when needed
            if(pApp.Game.SeqWork[62] > 0 || pApp.NotFBOFlag){
                GRA_DrawRegistData(pApp);
                // Without FBO support the list is drawn straight to the screen every frame;
                // otherwise it is cached in buffer 3 and just blitted.
                if(!pApp.NotFBOFlag){
                    // draw into the offscreen buffer
                    rlFbo_SetFBO(pApp.System, 3);
                    // Clearing with alpha 0 leaves the buffer transparent outside the drawn rows.
                    gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                    gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
                }

                if(csl){
                    pApp.Game.ArrorPos[0] = 125;
                    pApp.Game.ArrorPos[1] = y + 24;
                }

                GRA_DrawBpc(pApp, target, 1, 76, 0, 430, 6, 1);
                // Only the visible page is drawn: from the page top for Page rows, stopping early
                // at the list end.
                for(int i = PScl; i < PScl + Page && i < PMax; i++){
                    int Id = pApp.Game.RcpeType[pApp.Game.SeqWork[106]][i];
                    int Num = Item_GetNum(pApp, 5, Id);
                    if(Id >= 0){
                        // grey out items that cannot be eaten
                        int plt = 0;
                        if(Csv_GetData(pApp, 20, Id, 1) != 0)plt = 0x808080;
                        if(Csv_GetData(pApp, 20, Id, 2) != 0)plt = 0x808080;
                        if(Id == 436)plt = 0x808080;

                        int y1 = (i - PScl) * 30 + 24;
                        Item_DrawName(pApp, target, 172, y1, plt, 5, Id, true, false, true);

                        // Tab 5 shows a text entry taken from column 15 (minus one) instead of the
                        // two numeric columns 9 and 10; values below 1 show fallback text 19/19.
                        if(tab == 5){
                            int Param = Csv_GetData(pApp, 20, Id, 15) - 1;

                            if(Param >= 0){
                                GRA_DrawStringTxt(pApp, target, 7, Param, plt, 300, y1, 0);
                            }else{
                                GRA_DrawStringTxt(pApp, target, 19, 19, plt, 300, y1, 0);
                            }

                        }else{
                            int Param = Csv_GetData(pApp, 20, Id, 9);
                            GRANum_Draw(pApp, target, plt, 335, y1 + 2, 1, 25, Param, 2, 0, 0, false);
                            GRA_DrawBpc(pApp, target, 1, 69, 0, 335, y1+3, 0);

                            Param = Csv_GetData(pApp, 20, Id, 10);
                            GRANum_Draw(pApp, target, plt, 410, y1 + 2, 1, 25, Param, 2, 0, 0, false);
                            GRA_DrawBpc(pApp, target, 1, 70, 0, 410, y1+3, 0);
                        }

                        GRANum_Draw(pApp, target, plt, 445, (i - PScl) * 30 + 24, 1, 25, Num, 2, -1, 0, false);
                    }
                }
                
                GRA_DrawSclBar(pApp, target, Scl, 452, 16, 152, false);

                GRA_DrawRegistData(pApp);
                if(!pApp.NotFBOFlag){
                    // The clear colour is restored to opaque black before switching back to the
                    // previous framebuffer.
                    gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                    rlFbo_SetOldFBO(pApp.System);
                }
            }
            if(!pApp.NotFBOFlag){
                rlFbo_Draw(pApp.System, 3, 0, 0, 480, 320, 0, 0, 480, 320, true);
            }
        }
    }

    void _SeqMenuEat_DrawCharaList(MAIN_STRUCT pApp, int target){

        int Select = pApp.Game.SeqWork[107];
        // The highlighted entry is translated the same way as in the update step, with -1 meaning
        // no character to show.
        Select = pApp.Game.MenuItem[Select] - 104;
        pApp.Game.ArrorCount = -1;

        int PPos = rlScl_GetTotalPos(pApp.System, 6);
        int Id = pApp.Game.RcpeType[pApp.Game.SeqWork[106]][PPos];
        Item_GetNum(pApp, 5, Id);
        if(Id >= 0){
            int Fadd = Csv_GetData(pApp, 20, Id, 16);

            if(Select!= -1){
                CHARA_DATA pChara = pApp.Game.PChara[Select];

                // dim characters that cannot eat
                if(pChara.HpNow <= 0){
                    // Characters that cannot eat the item are tinted grey by the same tests the
                    // update step uses to refuse eating; the tint is reset to white afterwards.
                    rlGra_GetMySprite(pApp.System).setColorData(180, 180, 180, 255);
                }else if(Fadd > 0 && pChara.FoodMax >= 99){
                    rlGra_GetMySprite(pApp.System).setColorData(180, 180, 180, 255);
                }

                WIN_CurrentChara(pApp, -1, pChara, 204, 36);

                rlGra_GetMySprite(pApp.System).setColorData(255, 255, 255, 255);
            }

            GRA_DrawWindow(pApp, target, 140, 204, 336, 96, 0, false);

            Item_DrawName(pApp, -1, 216, 214, 0, 5, Id, true, false, false);

            if(PPos < pApp.Game.RcpeTypeNum[pApp.Game.SeqWork[106]]){
                int Id1                      = pApp.Game.RcpeType[pApp.Game.SeqWork[106]][PPos];
                WIN_DrawItemInfo(pApp, -1, 5, Id1, 156, 234, 284, true, false, true, false);
            }
        }
    }

    void SeqSaveLoad_Func (MAIN_STRUCT pApp, int Type){

        if(Type == 1){
            pApp.Game.ArrorCount = 0;
            pApp.Game.SeqWork[111] = pApp.SaveData.Option.SaveCurPos;
            pApp.Game.SeqWork[109] = 0;

            _SeqSaveLoad_BaseDraw(pApp);
            _SeqSaveLoad_SetCslPos(pApp, 0);

        }else if(Type == 2){

        }else if(Type == 3){
            boolean ret;
            SAVE_SLOT pSlot = pApp.SaveData.Slot[pApp.Game.SeqWork[111]];

            pApp.SoftKeySet[0] = -1;
            if(pApp.Game.SeqWork[109] == 0){
                pApp.SoftKeySet[0] = 1;
                // back button
                if(rlKey_GetTouchPos(pApp.System, 8, 260, 128, 56, 2)){
                	Sound_PlaySound(pApp, 59, 0);
                    // SeqWork[110] chooses where "back" goes: 0 returns to sequence 25, otherwise
                    // sequence 4.
                    if(pApp.Game.SeqWork[110] == 0){
                        Seq_SetNone(pApp, 25);

                    }else{
                        Seq_Set(pApp, 4, 1, false, 10, 10);
                    }


                }else{

                    for(int i = 0; i < 3; i++){
                        if(i != pApp.Game.SeqWork[111]){

                            // With slot 2 current, the other two slots are probed as 1 - i (i = 0
                            // gives 1, i = 1 gives 0), so slot 2 is never probed twice.
                            if(pApp.Game.SeqWork[111] == 2){
                                ret = _SeqSaveLoad_SlotBaseTouch(pApp, 1 - i, false);

                            }else{
                                ret = _SeqSaveLoad_SlotBaseTouch(pApp, i, false);
                            }

                            if(ret){
                            	Sound_PlaySound(pApp, 55, 0);
            
                                if(pApp.Game.SeqWork[111] == 2){
                                    pApp.Game.SeqWork[111] = 1 - i;
                                }else{
                                    pApp.Game.SeqWork[111] = i;
                                }

                                _SeqSaveLoad_SetCslPos(pApp, 0);
                                return;
                            }
                        }
                    }

                    ret = _SeqSaveLoad_SlotBaseTouch(pApp, pApp.Game.SeqWork[111], true);
                    if(ret){
                        // SeqWork[108] is 1 when saving and 0 when loading. A save to an empty
                        // slot (GameTime 0) skips the overwrite prompt.
                        if(pApp.Game.SeqWork[108] == 1){
                            if(pSlot.GameTime == 0){
                                pApp.Game.SeqWork[109] = 2;
                                _SeqSaveLoad_SetCslPos(pApp, -1);
                                return;
                            }

                            // slot already in use: ask before overwriting
                            pApp.Game.SeqWork[112] = 0;
                            pApp.Game.SeqWork[109] = 1;
                            _SeqSaveLoad_SetCslPos(pApp, 1);
                            return;
                            
                        }else{
                            // Loading only proceeds for a slot holding data; tapping an empty slot
                            // on load does nothing.
                            if(pSlot.GameTime != 0){
                                pApp.Game.SeqWork[109] = 2;
                                _SeqSaveLoad_SetCslPos(pApp, -1);
                                return;
                            }
                        }
                    }
                }

            }else if(pApp.Game.SeqWork[109] == 1){
                pApp.SoftKeySet[0] = 1;
                
                if(rlKey_GetTouchPos(pApp.System, 8, 260, 128, 56, 2)){
                    Sound_PlaySound(pApp, 59, 0);
                    pApp.Game.SeqWork[109] = 0;
                    _SeqSaveLoad_SetCslPos(pApp, 0);

                }else{
                    // The selection helper reads and writes the cursor through a one-element
                    // array, so the result is copied back to SeqWork[112] on both branches.
                    int box[] = new int[1];
                    box[0] = pApp.Game.SeqWork[112];
                    if(Seq_UpdateSelTouch(pApp, 208, 136, 64, 30, 2, box, true)){
                        pApp.Game.SeqWork[112] = box[0];
                        // Choice 0 confirms the overwrite; choice 1 returns to slot choice.
                        if(pApp.Game.SeqWork[112] == 0){
                            pApp.Game.SeqWork[109] = 2;
                            _SeqSaveLoad_SetCslPos(pApp, -1);
                        }
                        if(pApp.Game.SeqWork[112] == 1 ){
                            pApp.Game.SeqWork[109] = 0;
                            Sound_PlaySound(pApp, 59, 0);
                            _SeqSaveLoad_SetCslPos(pApp, 0);
                        }

                    }else{
                        pApp.Game.SeqWork[112] = box[0];
                        _SeqSaveLoad_SetCslPos(pApp, 1);
                    }
                }

            }else if(pApp.Game.SeqWork[109] == 2){
                // The chosen slot is remembered as the next default cursor position before the
                // data itself is written or read.
                pApp.SaveData.Option.SaveCurPos =(short) pApp.Game.SeqWork[111];
                Save_SaveOption(pApp);
                if(pApp.Game.SeqWork[108] == 1){
                    Save_SaveData(pApp, pApp.Game.SeqWork[111]);
                }else{
                    // Before loading, map images are released and effect resources reloaded, so
                    // the loaded game starts without the previous map's images.
                    pApp.Game.BackLoadMap = -1;
                    rlImg_ReleaseImage(pApp.System, 2);
                    rlImg_ReleaseImage(pApp.System, 3);
                    rlImg_ReleaseImage(pApp.System, 4);
                    rlEftEx_LoadImage(pApp.System, 0, 5);
                    rlEftEx_LoadRect(pApp.System, 361);

                    Save_LoadData(pApp, pApp.Game.SeqWork[111]);

                    pApp.Game.SeqWork[110] = 0;

                    // Resetting the play-time base stops time from before the load being counted
                    // toward the loaded game.
                    pApp.Game.PlayTimeBase = rlSys_GetTime(pApp.System);
                }

                Sound_PlaySound(pApp, 57, 0);
                // Key state is reset so the tap that confirmed the action is not read as the tap
                // that dismisses state 3.
                rlKey_Init(pApp.System);
                pApp.Game.SeqWork[109] = 3;

            }else if(pApp.Game.SeqWork[109] == 3){
                pApp.Game.ArrorCount = -1;
                
                if(rlKey_GetTap(pApp.System, true)){
                    if(pApp.Game.SeqWork[108] == 1){
                        pApp.Game.SeqWork[109] = 0;
                        pApp.Game.ArrorCount = 0;
                        _SeqSaveLoad_SetCslPos(pApp, 0);
                    }else{
                        // After a load the sequence leaves the menu for sequence 11 instead of
                        // returning to the slot list.
                        Sound_StopAllBGM(pApp);
                        Seq_Set(pApp, 11, 1, false, 10, 10);
                    }
                }
            }

        }else if(Type == 4){// draw
            int target;

            target = -1;
            
            _SeqSaveLoad_BaseDraw(pApp);

            rlGra_GetMySprite(pApp.System).setColorData(200, 200, 200);
            for(int i = 0; i < 3; i++){
                if(i != pApp.Game.SeqWork[111]){
                    if(pApp.Game.SeqWork[111] == 0){
                        // With slot 0 current, sibling slots are drawn as 3 - i (i = 1 gives 2, i
                        // = 2 gives 1); other cases draw i directly.
                        _SeqSaveLoad_SlotBaseDraw(pApp, 3 - i);
                    }else{
                        _SeqSaveLoad_SlotBaseDraw(pApp, i);
                    }
                }
            }
            rlGra_GetMySprite(pApp.System).setColorData(255, 255, 255);
            _SeqSaveLoad_SlotBaseDraw(pApp, pApp.Game.SeqWork[111]);


            // overwrite confirmation
            if(pApp.Game.SeqWork[109] == 1){
                GRA_DrawRegistData(pApp);
                rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0x000000, 30);


                GRA_DrawWindow(pApp, target, 160, 56, 160, 64, 0, false);
                GRA_DrawStringTxt(pApp, target, 19, 194, 0, 170, 66, 0);
                GRA_DrawStringTxt(pApp, target, 19, 33, 0, 170, 90, 0);
                
                GRA_DrawWindow(pApp, target, 200, 127, 80, 76, 0, false);
                Gra_DrawCursol(pApp, target, 208,  136 + pApp.Game.SeqWork[112] * 30, 64, 30);

                GRA_DrawStringTxt(pApp, target, 19, 34, 0, 240, 140, 1);
                GRA_DrawStringTxt(pApp, target, 19, 35, 0, 240, 170, 1);


            }

            if(pApp.Game.SeqWork[109] == 2){
                GRA_DrawRegistData(pApp);

                // saving: white screen; loading: message window
                if(pApp.Game.SeqWork[108] == 1)  {
                    rlGra_FillRect(pApp.System, target, 0, 0, 480, 320, 0xFFFFFF, 255);
                }else{
                    rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0x000000, 50);

                    GRA_DrawWindow(pApp, target, 168, 142, 144, 36, 0, false);
                    GRA_DrawStringTxt(pApp, target, 19, 195, 0, 240, 150, 1);
                }

            }

            if(pApp.Game.SeqWork[109] == 3){
                GRA_DrawRegistData(pApp);
                rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0x000000, 50);

                GRA_DrawWindow(pApp, target, 168, 142, 144, 36, 0, false);
                GRA_DrawStringTxt(pApp, target, 19, 196, 0, 240, 150, 1);
            }

        }
    }
    
    void _SeqSaveLoad_BaseDraw(MAIN_STRUCT pApp){
        int target;

        target = -1;
        rlGra_FillRect(pApp.System, target, 0, 0, 480, 320, 0xc7b099, 255);

        GRA_DrawWindow(pApp, target, 0, 0, 480, 32, 1, false);

        if(pApp.Game.SeqWork[108] == 1){		// save
            GRA_DrawStringTxt(pApp, target, 19, 17, 0, 240, 6, 1);
        }
        if(pApp.Game.SeqWork[108] == 0){		// load
            GRA_DrawStringTxt(pApp, target, 19, 18, 0, 240, 6, 1);
        }

        GRA_DrawBpc(pApp, -1, 0, 119, 0, 8, 256, 0);
    }

}
