package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

// GLSurfaceViewのレンダラークラス
class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
    //--------------------
    //読解本 メイン処理
    //--------------------
    void SeqMenuBook_Func(MAIN_STRUCT pApp, int Type) {
        //----------------
        //init
        //----------------
        if (Type == 1) {
            // Init runs in this order: the completion rates are set up first, then the static page
            // background is baked once into FBO slot 3, and then the sub-state counters are reset.
            BOOK_SetPar(pApp);

            //フレームバッファに描画
            if (!pApp.NotFBOFlag) {
                // While FBO slot 3 is bound, _SeqMenuBook_BaseDraw renders into it instead of the
                // screen. rlFbo_SetOldFBO has to follow, or every later draw would also land in
                // the buffer.
                rlFbo_SetFBO(pApp.System, 3);
                pApp.Game.FboFlag[3] = 3;
                _SeqMenuBook_BaseDraw(pApp);
                rlFbo_SetOldFBO(pApp.System);
            }

            // SeqWork[95] is the sub-state: 0 is the category list, 1 is the entry pages and 4 is
            // the enemy model view. SeqWork[96] is the chosen category, 0 to 4.
            pApp.Game.SeqWork[95] = 0;
            pApp.Game.SeqWork[96] = 0;
            // SeqWork[94] counts how many times the enemy info panel still has to be rendered into
            // FBO slot 4. Starting at 1 means it is drawn once and then reused.
            pApp.Game.SeqWork[94] = 1;
        }
        //----------------
        //leave
        //----------------
        else if (Type == 2) {
            // Leaving the book clears the flag that init set on FBO slot 3, so the background kept
            // in it is no longer marked as in use.
            pApp.Game.FboFlag[3] = 0;
        }
        //----------------
        //update
        //----------------
        else if (Type == 3) {
            int[] box = new int[1];
            int i, PageSel, PageTmp = 0, CurTmp = 0;
            int min, max;

            //鍵処理
            pApp.SoftKeySet[0] = 1;
            pApp.SoftKeySet[1] = -1;

            // SeqWork[97] is the current page, SeqWork[98] the page count, SeqWork[99] the cursor
            // as an absolute entry index and SeqWork[100] the entry count.
            if( pApp.Game.SeqWork[95]==0 )
            {
                //戻る
                if( rlKey_GetTouchPos( pApp.System, 8, 260, 128, 56, 2 ) ) {
                    Sound_PlaySound(pApp, 59, 0);
                    Seq_SetNone(pApp, 27);
                }
                //カテゴリ選択
                else {
                    box[0] = pApp.Game.SeqWork[96];
                    // Five category rows, 30 pixels apart, start at y=58. The same geometry is
                    // used by the cursor in _SeqMenuBook_DrawTopPage.
                    if( Seq_UpdateSelTouch( pApp, 32, 58, 195, 30, 5, box, true ) ) {
                        pApp.Game.SeqWork[96] = box[0];
                        Sound_PlaySound(pApp, 57, 0);
                        pApp.Game.SeqWork[95]++;
                        pApp.Game.SeqWork[99] = 0;
                        pApp.Game.SeqWork[100] = BOOK_GetMax(pApp.Game.SeqWork[96]);
                        if( pApp.Game.SeqWork[96]==4 )
                        {
                            // Category 4 counts six slots per entry, so its raw maximum is divided
                            // by 6 to get the entry count.
                            pApp.Game.SeqWork[100] = pApp.Game.SeqWork[100]/6;
                        }
                        pApp.Game.SeqWork[97] = 0;
                        // The page count is rounded up to whole pages of 7. For example, 20
                        // entries give 20/7=2 with a remainder, so 3 pages.
                        pApp.Game.SeqWork[98] = pApp.Game.SeqWork[100]/7;
                        if( pApp.Game.SeqWork[100]%7 != 0 ) pApp.Game.SeqWork[98]++;

                        if( _SeqMenuBook_CslEnableCheck(pApp, pApp.Game.SeqWork[99] ) ){
                            if( pApp.Game.SeqWork[96]==0 )
                            {
                                // Category 0 entries are numbered from 1. Both the target and
                                // pBookData[0] are indexed with the cursor plus 1.
                                Item_SetNewTarget(pApp, 1, pApp.Game.SeqWork[99]+1 );
                            }
                            else if( pApp.Game.SeqWork[96]==1 )
                            {
                                Item_SetNewTarget(pApp, 2, pApp.Game.SeqWork[99] );
                                Item_GetUseID(pApp, 2, pApp.Game.SeqWork[99] );
                                if( pApp.Game.SeqWork[99]>=0) {
                                    Item_SetFoodUse(pApp, pApp.Game.SeqWork[99] );
                                    rlScl_Init(pApp.System, 7, pApp.Game.ItemFoodSetNum, 5, 0);
                                }
                            }

                            if( pApp.Game.SeqWork[96]==2 )
                            {
                                Item_SetNewTarget(pApp, 4, pApp.Game.SeqWork[99] );
                            }
                        }
                    }
                    else {
                        // The selection is written back even without a confirmed tap, so a cursor
                        // move on the list is still remembered.
                        pApp.Game.SeqWork[96] = box[0];
                    }
                }
            }
            else if( pApp.Game.SeqWork[95]==1 )
            {
                //戻る
                if( rlKey_GetTouchPos( pApp.System, 8, 260, 128, 56, 2 ) ) {
                    Sound_PlaySound(pApp, 59, 0);
                    pApp.Game.SeqWork[95]=0;
                }
                else
                {
                    // The visible page covers absolute entries min to max-1, which is 7 rows
                    // starting at page*7.
                    min = pApp.Game.SeqWork[97]*7;
                    max = min + 7;

                    //ページ表示
                    PageSel = pApp.Game.SeqWork[99]-min;
                    box[0] = PageSel;
                    // This touch test passes false, so it only moves the row cursor. A change in
                    // box[0] is how a tapped row is detected.
                    Seq_UpdateSelTouch( pApp, 32, 46, 195, 30, 7, box, false );
                    if( PageSel != box[0] )
                    {
                        PageSel = box[0];
                        // A row past the last entry on a short final page is ignored, so the
                        // cursor never points at a missing entry.
                        if( PageSel+min < pApp.Game.SeqWork[100] )
                        {
                            Sound_PlaySound(pApp, 55, 0);
                            pApp.Game.SeqWork[99] = PageSel+min;
                            _SeqMenuBook_CslCheck(pApp, min, max);
                            if( _SeqMenuBook_CslEnableCheck(pApp, pApp.Game.SeqWork[99] ) ){
                                // Categories 0 to 3 are items and recipes. Anything else, which is
                                // category 4, loads the enemy into Btl_Enemy[0] for the info
                                // panel.
                                if( pApp.Game.SeqWork[96]==0 || pApp.Game.SeqWork[96]==1 || pApp.Game.SeqWork[96]==2 ||
                                        pApp.Game.SeqWork[96]==3) {
                                    if( pApp.Game.SeqWork[96]==0 )
                                    {
                                        Item_SetNewTarget(pApp, 1, pApp.Game.SeqWork[99]+1 );
                                    }
                                    else if( pApp.Game.SeqWork[96]==1 )
                                    {
                                        Item_SetNewTarget(pApp, 2, pApp.Game.SeqWork[99] );
                                        Item_GetUseID(pApp, 2, pApp.Game.SeqWork[99] );
                                        if( pApp.Game.SeqWork[99]>=0) {
                                            Item_SetFoodUse(pApp, pApp.Game.SeqWork[99] );
                                            rlScl_Init(pApp.System, 7, pApp.Game.ItemFoodSetNum, 5, 0);
                                        }
                                    }

                                    if( pApp.Game.SeqWork[96]==2 )
                                    {
                                        Item_SetNewTarget(pApp, 4, pApp.Game.SeqWork[99] );
                                    }
                                }
                                else {
                                    Chara_Init(pApp, pApp.Game.Btl_Enemy[0], 6, pApp.Game.SeqWork[99]);
                                }
                            }
                        }
                    }
                    //ボタン選択
                    else
                    {
                        i = box[0];
                        _SeqMenuBook_CslCheck(pApp, min, max);

                        //ページめくり
                        boolean PageShift = false;
                        // A swipe moves the cursor one step at a time, seven steps in all.
                        // _SeqMenuBook_CslCheck clamps the cursor and updates the page after each
                        // step, and min/max are recomputed from the page it leaves.
                        if (rlKey_GetSwipe(pApp.System, 1, 35 )) {
                            CurTmp = pApp.Game.SeqWork[99];
                            PageTmp = pApp.Game.SeqWork[97];
                            for( i = 0; i < 7; i++ ) {
                                pApp.Game.SeqWork[99]--;
                                _SeqMenuBook_CslCheck(pApp, min, max);
                                min = pApp.Game.SeqWork[97]*7;
                                max = min + 7;
                            }
                            PageShift = true;
                        }
                        else if (rlKey_GetSwipe(pApp.System, 3, 35 )) {
                            CurTmp = pApp.Game.SeqWork[99];
                            PageTmp = pApp.Game.SeqWork[97];
                            for( i = 0; i < 7; i++ ) {
                                pApp.Game.SeqWork[99]++;
                                _SeqMenuBook_CslCheck(pApp, min, max);
                                min = pApp.Game.SeqWork[97]*7;
                                max = min + 7;
                            }
                            PageShift = true;
                        }
                        if( PageShift )
                        {
                            // The sound shows the result of the swipe. 56 means the page turned,
                            // 55 means only the cursor moved, and 58 means nothing changed because
                            // the cursor is at a limit.
                            if( PageTmp!=pApp.Game.SeqWork[97] ) {
                                Sound_PlaySound(pApp, 56, 0);
                            }
                            else if( CurTmp!=pApp.Game.SeqWork[99] ) {
                                Sound_PlaySound(pApp, 55, 0);
                            }
                            else {
                                Sound_PlaySound(pApp, 58, 0);
                            }
                            if( _SeqMenuBook_CslEnableCheck(pApp, pApp.Game.SeqWork[99] ) ){
                                if( pApp.Game.SeqWork[96]==0 || pApp.Game.SeqWork[96]==1 || pApp.Game.SeqWork[96]==2 ||
                                        pApp.Game.SeqWork[96]==3) {
                                    if( pApp.Game.SeqWork[96]==0 )
                                    {
                                        Item_SetNewTarget(pApp, 1, pApp.Game.SeqWork[99]+1 );
                                    }
                                    else if( pApp.Game.SeqWork[96]==1 )
                                    {
                                        Item_SetNewTarget(pApp, 2, pApp.Game.SeqWork[99] );
                                        Item_GetUseID(pApp, 2, pApp.Game.SeqWork[99] );
                                        if( pApp.Game.SeqWork[99]>=0) {
                                            Item_SetFoodUse(pApp, pApp.Game.SeqWork[99] );
                                            rlScl_Init(pApp.System, 7, pApp.Game.ItemFoodSetNum, 5, 0);
                                        }
                                    }

                                    if( pApp.Game.SeqWork[96]==2 )
                                    {
                                        Item_SetNewTarget(pApp, 4, pApp.Game.SeqWork[99] );
                                    }
                                }
                                else {
                                    Chara_Init(pApp, pApp.Game.Btl_Enemy[0], 6, pApp.Game.SeqWork[99]);
                                }
                            }
                            // The swipe is consumed so the same gesture does not turn the page
                            // again on the next frame.
                            rlKey_EndSwipe(pApp.System);
                        }
                        else
                        {
                            //詳細スクロール
                            if( pApp.Game.SeqWork[96]==1 )
                            {
                                // Only category 1 has a scrollable detail list. It uses scroll
                                // slot 7, which is initialised with ItemFoodSetNum whenever a food
                                // entry is selected.
                                Seq_SclKey(pApp, 7, true, 428, 133, 150);
                                Seq_SclMenuUpdate(pApp, 252, 128, 174, 30, 5, 7, 2, false);
                            }

                            //敵モデル
                            if( pApp.Game.SeqWork[96]==4 )
                            {
                                if( rlKey_GetTouchPos( pApp.System, 378, 246, 64, 56, 2 ) )
                                {
                                    // The model view opens only for an enemy whose book entry is
                                    // nonzero.
                                    if( pApp.Game.pBookData[4][pApp.Game.SeqWork[99]]!=0 )
                                    {
                                        Sound_PlaySound(pApp, 57, 0);
                                        pApp.Game.SeqWork[95] = 4;
                                        _SeqMenuBook_LoadEnemyData(pApp);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else if( pApp.Game.SeqWork[95]==4 )
            {
                //鍵処理
                pApp.SoftKeySet[0] = -1;
                // The soft key settings are swapped while the model view is shown.
                pApp.SoftKeySet[1] = 1;

                if( rlKey_GetTouchPos( pApp.System, 8, 260, 128, 56, 2 ) ) {
                    Sound_PlaySound(pApp, 59, 0);
                    // Leaving the model view releases the battle character data loaded by
                    // _SeqMenuBook_LoadEnemyData.
                    BCharaLoad_ReleaseAll(pApp);
                    pApp.Game.SeqWork[95] = 1;
                }
                else {
                    if( rlKey_GetTouchPos( pApp.System, 0, 0, 480, 320, 2 ) )
                    {
                        CHARA_DATA pChara;
                        pChara = pApp.Game.Btl_Enemy[0];
                        // A tap anywhere on screen starts the attack animation, but only while the
                        // enemy is idle. Idle means its animation is the one with ID 2, or it has
                        // no frame (-1), so taps do not cut into a running attack.
                        if( pChara.BaeChara.BaeDataID==Bae_GetBaeID(pApp, pChara, 2 ) || pChara.BaeChara.AnimeFrame==-1 )
                        {
                            Bae_Attack(pApp, pChara, Bae_GetBaeID(pApp, pChara, 0 ), -1, 0 );
                        }
                    }
                }
            }
        }
        //----------------
        //draw
        //----------------
        else if (Type == 4) {
            GL10 gl = rlGra_GetGLOBJ(pApp.System);

            //フレームバッファの描画
            if (!pApp.NotFBOFlag) {
                // The background baked at init is copied from FBO slot 3. Without FBO support it
                // is drawn in full every frame instead.
                rlFbo_Draw(pApp.System, 3, 0, 0, 480, 320, 0, 0, 480, 320, true);
            }
            else {
                _SeqMenuBook_BaseDraw(pApp);
            }

            if( pApp.Game.SeqWork[95]==0 )
            {
                _SeqMenuBook_DrawTopPage(pApp);
            }
            else
            {
                _SeqMenuBook_DrawMainPage(pApp);
                if( _SeqMenuBook_CslEnableCheck(pApp, pApp.Game.SeqWork[99] ) )
                {
                    if( pApp.Game.SeqWork[96]==0 || pApp.Game.SeqWork[96]==1 || pApp.Game.SeqWork[96]==2 ||
                            pApp.Game.SeqWork[96]==3) {
                        _SeqMenuBook_DrawInfo(pApp);
                    }
                    else
                    {
                        // Without FBO support, the info panel is redrawn every frame, because
                        // there is no buffer to keep it in.
                        if( pApp.Game.SeqWork[94]>0 || pApp.NotFBOFlag )
                        {
                            pApp.Game.SeqWork[94]--;

                            //フレームバッファに書き込み
                            GRA_DrawRegistData(pApp);
                            if (!pApp.NotFBOFlag) {
                                rlFbo_SetFBO(pApp.System, 4);
                                // The panel buffer is cleared to fully transparent, so only the
                                // panel shows when it is later drawn over the page.
                                gl.glClearColor(0, 0, 0, 0);
                                gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
                            }
                            _SeqMenuBook_MonsterBaseDraw(pApp);

                            if (!pApp.NotFBOFlag) {
                                gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
                                // The opaque clear color and the usual alpha blend are put back
                                // before the default buffer is rebound.
                                gl.glClearColor(0, 0, 0, 1);
                                gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                                rlFbo_SetOldFBO(pApp.System);
                            }

                        }
                        _SeqMenuBook_DrawMons(pApp);
                        if( pApp.Game.SeqWork[95]==4 )
                        {
                            GRA_DrawRegistData(pApp);
                            _SeqMenuBook_DrawMonsMotion(pApp);
                        }
                    }
                }
            }
            // This is drawn last, on top of every sub-state.
            GRA_DrawBpc(pApp, -1, 0, 119, 0, 8, 256, 0 );
        }
    }


    /**
     * Draws the static book background: a fill, the edge strips and the page corners. Its output
     * goes into FBO slot 3 when FBOs are used.
     */
    void _SeqMenuBook_BaseDraw(MAIN_STRUCT pApp)
    {
        int ID = -1;
        rlGra_FillRect(pApp.System, ID, 0, 0, 480, 320, 0xF5DECF, 255);
        GRA_DrawBpc(pApp, ID, 0, 53, 0, 0, 0, 480, -1, 0);
        GRA_DrawBpc(pApp, ID, 0, 59, 0, 0, 296, 480, -1, 0);
        GRA_DrawBpc(pApp, ID, 0, 57, 0, 0, 0, -1, 320, 0, 1);
        GRA_DrawBpc(pApp, ID, 0, 55, 0, 216, 0, -1, 320, 0, 1);
        GRA_DrawBpc(pApp, ID, 0, 54, 0, 0, 0, -1, -1, 0, 1);
        GRA_DrawBpc(pApp, ID, 0, 52, 0, 216, 0, -1, -1, 0, 1);
        GRA_DrawBpc(pApp, ID, 0, 60, 0, 0, 296, -1, -1, 0, 1);
        GRA_DrawBpc(pApp, ID, 0, 58, 0, 216, 296, -1, -1, 0, 1);
        GRA_DrawBpc(pApp, ID, 0, 55, 0, 240, 0, -1, 320, 0);
        GRA_DrawBpc(pApp, ID, 0, 57, 0, 432, 0, -1, 320, 0);
        GRA_DrawBpc(pApp, ID, 0, 52, 0, 240, 0, 0);
        GRA_DrawBpc(pApp, ID, 0, 54, 0, 432, 0, 0);
        GRA_DrawBpc(pApp, ID, 0, 58, 0, 240, 296, 0);
        GRA_DrawBpc(pApp, ID, 0, 60, 0, 432, 296, 0);
        rlGra_DrawLine(pApp.System, ID, 32, 42, 200, 0, 0x8D5B3C);
    }

    /**
     * Draws the fixed frame of the enemy info panel: divider lines, labels and icons. It contains
     * nothing that depends on the entry, so it can be drawn once into FBO slot 4.
     */
    void _SeqMenuBook_MonsterBaseDraw(MAIN_STRUCT pApp)
    {
        int ID = -1;
        rlGra_DrawLine(pApp.System, ID, 383, 60, 0, 120, 0x8D5B3C);
        rlGra_DrawLine(pApp.System, ID, 250, 185, 195, 0, 0x8D5B3C);
        GRA_DrawStringTxt(pApp, ID, 19, 85, 0, 250, 60, 0);
        GRA_DrawStringTxt(pApp, ID, 19, 86, 0, 250, 140, 0);
        GRA_DrawStringTxt(pApp, ID, 19, 88, 0, 385, 60, 0);
        GRA_DrawStringTxt(pApp, ID, 19, 87, 0, 254, 186, 0);

        GRA_DrawRegistData(pApp);

        GRA_DrawBpc(pApp, ID, 0, 182, 0, 378, 246, 0);
        GRA_DrawBpc(pApp, ID, 1, 68, 0, 254, 36, 0);
        GRA_DrawIcon(pApp, ID, 1, 312, 29);
        int i2;
        for( i2=0; i2<5; i2++ ) GRA_DrawIcon(pApp, ID, i2+2, 381,80+i2*20);
        for( i2=0; i2<7; i2++ ) GRA_DrawIcon(pApp, ID, i2+2, i2*28+254,206);
        for( i2=0; i2<4; i2++ ) GRA_DrawBpc(pApp, ID, 0, i2+82, 0, i2*28+258, 246, 0);
    }

    /**
     * Category list page. The cursor row is SeqWork[96]*30+58, which matches the touch area used
     * in update.
     */
    void _SeqMenuBook_DrawTopPage(MAIN_STRUCT pApp)
    {
        int i, ID;
        ID = -1;
        Gra_DrawCursol(pApp, ID, 32, pApp.Game.SeqWork[96]*30+58, 195, 30);
        GRA_DrawIcon(pApp, ID, 23, 48, 14);
        GRA_DrawIcon(pApp, ID, 23, 192, 14);
        for( i = 0; i < 5; i++ ) GRA_DrawIcon(pApp, ID, 22, 90, 59+i*30);
        for( i=0; i<5; i++ )
        {
            GRA_DrawBpc(pApp, ID, 1, 68, 0, 32, i*30+68, 0);
            GRANum_Draw(pApp, ID, 0, 89, i*30+65, 1, 13, i+1, 2, -1, 3, true);
        }
        GRA_DrawStringTxt(pApp, ID, 11, 26, 0, 132, 18, 1);
        for( i=0; i<5; i++ )
            GRA_DrawStringTxt( pApp, ID, 19, 80+i, 0, 114, 63+i*30, 0);
    }

    void _SeqMenuBook_DrawMainPage(MAIN_STRUCT pApp)
    {
        int i, pos, ID, x;
        ID = -1;
        // The row on the page is the cursor modulo 7. This matches the page start of
        // SeqWork[97]*7, because _SeqMenuBook_CslCheck keeps the page in step with the cursor.
        int spos = pApp.Game.SeqWork[99]%7;
        GRA_DrawIcon(pApp, ID, 22, 48, 14);
        GRA_DrawIcon(pApp, ID, 22, 192, 14);
        Gra_DrawCursol(pApp, ID, 32, spos*30+46, 195, 30);

        int min = pApp.Game.SeqWork[97]*7;
        int max = min + 7;
        pos = 0;
        for( i=min; i<max; i++ )
        {
            // Rows past the entry count are left empty, but pos still advances so the rows keep
            // their positions.
            if( i<pApp.Game.SeqWork[100] ) {
                GRA_DrawBpc(pApp, ID, 1, 68, 0, 32, pos * 30 + 55, 0);
                GRANum_Draw(pApp, ID, 0, 89, pos * 30 + 52, 1, 13, i + 1, 2, -1, 3, true);
            }
            pos++;
        }

        pos = 0;
        for( i=min; i<max; i++ )
        {
            if( i<pApp.Game.SeqWork[100] ) {
                //アイコン表示
                if (pApp.Game.SeqWork[96] == 0) {
                    if (pApp.Game.pBookData[0][i + 1] != 0) _SeqMenuBook_DrawItemIcon(pApp, ID, 1, i + 1, 114, pos * 30 + 51, 0);
                    else _SeqMenuBook_DrawItemIcon(pApp, ID, 1, -1, 114, pos * 30 + 51, 0);
                } else if (pApp.Game.SeqWork[96] == 1) {
                    if (pApp.Game.pBookData[1][i] != 0) _SeqMenuBook_DrawItemIcon(pApp, ID, 2, i, 114, pos * 30 + 51, 0);
                    else _SeqMenuBook_DrawItemIcon(pApp, ID, 2, -1, 114, pos * 30 + 51, 0);
                } else if (pApp.Game.SeqWork[96] == 2) {
                    if (pApp.Game.pBookData[2][i] != 0) _SeqMenuBook_DrawItemIcon(pApp, ID, 4, i, 114, pos * 30 + 51, 0);
                    else _SeqMenuBook_DrawItemIcon(pApp, ID, 4, -1, 114, pos * 30 + 51, 0);
                } else if (pApp.Game.SeqWork[96] == 3) {
                    if (pApp.Game.pBookData[3][i] != 0) GRA_DrawIcon(pApp, ID, 1, 90, pos * 30 + 49);
                    else GRA_DrawIcon(pApp, ID, 1, 90, pos * 30 + 49);
                } else if (pApp.Game.SeqWork[96] == 4) {
                    if (pApp.Game.pBookData[4][i] != 0) GRA_DrawIcon(pApp, ID, 1, 90, pos * 30 + 49);
                    else GRA_DrawIcon(pApp, ID, 1, 90, pos * 30 + 49);
                }
            }
            pos++;
        }
        // The category title text ID is 80 plus the category, the same IDs used for the list on
        // the top page.
        GRA_DrawStringTxt(pApp, ID, 19, (pApp.Game.SeqWork[96]+80), 0, 132, 18, 1);

        pos = 0;
        for( i=min; i<max; i++ )
        {
            if( i<pApp.Game.SeqWork[100] ) {
                if (pApp.Game.SeqWork[96] == 0) {
                    if (pApp.Game.pBookData[0][i + 1] != 0)
                        _SeqMenuBook_DrawItemStr(pApp, ID, 1, i + 1, 0, 114, pos * 30 + 51, 0);
                    else _SeqMenuBook_DrawItemStr(pApp, ID, 1, -1, 0x808080, 114, pos * 30 + 51, 0);
                } else if (pApp.Game.SeqWork[96] == 1) {
                    if (pApp.Game.pBookData[1][i] != 0)
                        _SeqMenuBook_DrawItemStr(pApp, ID, 2, i, 0, 114, pos * 30 + 51, 0);
                    else _SeqMenuBook_DrawItemStr(pApp, ID, 2, -1, 0x808080, 114, pos * 30 + 51, 0);
                } else if (pApp.Game.SeqWork[96] == 2) {
                    if (pApp.Game.pBookData[2][i] != 0) {
                        int plt = 0;
                        // For hint-only recipes the text is drawn with palette value 255 instead
                        // of 0.
                        if (Item_GetHintRcpeOnly(pApp, i))
                            plt = 255;
                        _SeqMenuBook_DrawItemStr(pApp, ID, 4, i, plt, 114, pos * 30 + 51, 0);
                    } else _SeqMenuBook_DrawItemStr(pApp, ID, 4, -1, 0x808080, 114, pos * 30 + 51, 0);
                } else if (pApp.Game.SeqWork[96] == 3) {
                    if (pApp.Game.pBookData[3][i] != 0)
                        GRA_RegistStringTxt(pApp, ID, 1, i, 0, 114, pos * 30 + 51, 0);
                    else
                        GRA_RegistStringTxt(pApp, ID, 19, 21, 0x808080, 114, pos * 30 + 51, 0);
                } else if (pApp.Game.SeqWork[96] == 4) {
                    if (pApp.Game.pBookData[4][i] != 0)
                        GRA_RegistStringTxt(pApp, ID, 3, i, 0, 114, pos * 30 + 51, 0);
                    else GRA_RegistStringTxt(pApp, ID, 19, 21, 0x808080, 114, pos * 30 + 51, 0);
                }
            }
            pos++;
        }
        GRAPar_Draw(pApp, ID, 180,260,BOOK_GetPar( pApp,pApp.Game.SeqWork[96] ) );

        //ページ表記
        GRANum_Draw(pApp, ID, 0, 220, 285, 1, 25, pApp.Game.SeqWork[97]+1, 2, -1, 0, false);
        GRA_DrawBpc(pApp, ID, 1, 37, 0, 240, 285, 1);
        GRANum_Draw(pApp, ID, 0, 284, 285, 1, 25, pApp.Game.SeqWork[98], 2, -1, 0, false);
        // x oscillates with CslCount, so the page arrows bob left and right.
        x = rlEtc_GetUpDownParam( 0, 5, 10, pApp.Game.CslCount );
        // The previous-page arrow is shown only after the first page, and the next-page arrow only
        // before the last page.
        if( pApp.Game.SeqWork[97]>0 )
        {
            GRA_DrawBpc(pApp, ID, 0, 25, 0, 190-x, 287, 0);
        }
        if( pApp.Game.SeqWork[97]<pApp.Game.SeqWork[98]-1 )
        {
            GRA_DrawBpc(pApp, ID, 0, 26, 0, 290+x, 287, 0);
        }
    }

}
