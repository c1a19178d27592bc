package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    /**
     * This returns how close the current selection comes to any recipe row, as a percentage from 0
     * to 100. Unlike the exact match lookup, it ignores the owned count of the tool.
     */
    int _SeqCookOrg_GetCreateRcpeParc(MAIN_STRUCT pApp) {
        // 指定４種の食材と調理器具で、どのくらい完成品のレシピに近いか？
        int[] gfood = new int[4];       // 食材1,2,3,4
        int[] sfood = new int[4];       // 食材1,2,3,4
        int gtool;      // 調理器具
        float NowParc;    // 完成度
        float RetParc = 0.0f;    // 最高完成度
        int x;
        int i;

        // The recipes are scored only when at least one ingredient or tool slot holds a value of 0
        // or more. When every slot is negative, the function skips the scan and returns 0.
        if (pApp.Game.SeqWork[136] >= 0 || pApp.Game.SeqWork[137] >= 0 || pApp.Game.SeqWork[138] >= 0 || pApp.Game.SeqWork[139] >= 0 || pApp.Game.SeqWork[140] >= 0) {
            sfood[0] = pApp.Game.SeqWork[136];  // 選択食材１
            sfood[1] = pApp.Game.SeqWork[137];  // 選択食材２
            sfood[2] = pApp.Game.SeqWork[138];  // 選択食材３
            sfood[3] = pApp.Game.SeqWork[139];  // 選択食材４

            // CSV分ループする
            for (i = 0; i < 440; i++) {
                // Score out of 5 points: one per selected slot that matches a still-unclaimed
                // recipe ingredient, plus one for the tool. Example: 3 ingredients and the tool
                // match, so 4/5 gives 80.
                int ParcCount = 0;  // 完成度カウンター
                // Table 20 stores ids one-based, so subtracting 1 turns an empty cell (0) into -1,
                // the same value an unselected slot holds.
                gfood[0] = Csv_GetData(pApp, 20, i, 3) - 1;     // 食材１
                gfood[1] = Csv_GetData(pApp, 20, i, 4) - 1;     // 食材２
                gfood[2] = Csv_GetData(pApp, 20, i, 5) - 1;     // 食材３
                gfood[3] = Csv_GetData(pApp, 20, i, 6) - 1;     // 食材４
                gtool = Csv_GetData(pApp, 20, i, 7) - 1;        // 調理器具

                // 完成度計算
                for (x = 0; x < 4; x++) {
                    // A matched recipe ingredient is overwritten with 9999 so a duplicate
                    // selection cannot claim it twice. Two identical selected ingredients score 2
                    // only if the recipe lists that ingredient twice.
                    if (sfood[x] == gfood[0]) {
                        gfood[0] = 9999;
                        ParcCount++;
                    } else if (sfood[x] == gfood[1]) {
                        gfood[1] = 9999;
                        ParcCount++;
                    } else if (sfood[x] == gfood[2]) {
                        gfood[2] = 9999;
                        ParcCount++;
                    } else if (sfood[x] == gfood[3]) {
                        gfood[3] = 9999;
                        ParcCount++;
                    }
                }
                // The tool is compared against slot 140 directly, not against the
                // selected-ingredient array.
                if (pApp.Game.SeqWork[140] == gtool) ParcCount++;

                // Dividing by 5 keeps every score a multiple of 20, so 100 is reached only when
                // all four ingredients and the tool match.
                NowParc = ((float) ParcCount / 5.0f) * 100.0f;
                // 完成度100%なら終了
                if (NowParc >= 100.0f) return 100;

                // 過去最高だったら
                if (RetParc <= NowParc) RetParc = NowParc;
            }
            // The best score among all 440 rows, truncated to an int. It can only be 0, 20, 40, 60
            // or 80 here, because a full match returns earlier.
            return (int) RetParc;
        }

        return 0;
    }

    //================================================
    //	■料理メイン
    //================================================
    void SeqCookMove_Func( MAIN_STRUCT pApp,int Type )
    {
        int i;

        if(Type == 1)						//■初期化
        {
            // Slot 160 is the result state machine: 0 plays the sound, 1 waits for a click, and 3
            // leaves. No state 2 exists.
            pApp.Game.SeqWork[160] = 0;

            // 作成レシピチェック
            pApp.Game.SeqWork[163] = -1;
            pApp.Game.SeqWork[162] = 1;

            // Slot 161 holds the recipe row, or 436 for a failure. Slot 162 stays 1 for a failure,
            // so the draw code shows the already known layout.
            pApp.Game.SeqWork[161] = _SeqCookMove_GetCreateRcpeID( pApp );
            if(pApp.Game.SeqWork[161] != 436)
            {
                Item_AddCreateResult( pApp,pApp.Game.SeqWork[161] );
                pApp.Game.SeqWork[162] = Item_GetNum( pApp,4,pApp.Game.SeqWork[161] );
                // The dish counts as new when none was owned before, or when it was known only as
                // a hint. In that case bit 0 of the item flag is cleared and one copy is recorded.
                if(pApp.Game.SeqWork[162] == 0 || Item_GetHintRcpeOnly( pApp,pApp.Game.SeqWork[161] ) != false)
                {
                    pApp.Game.pItem[1][4][pApp.Game.SeqWork[161]] &= 0xfffe;
                    Item_Add( pApp,4,pApp.Game.SeqWork[161],1 );

                    pApp.Game.SeqWork[162] = 0;

                    // 完成個数UP
                    Item_CountNum( pApp,6,-1,0 );

                    // 料理選択リストメニュー別表示
                    Item_SetRcpeType( pApp,2 );
                }

                // Columns 1 and 2 are one-based food and item ids. If both are empty (-1), the
                // result is stored as kind 5, keyed by the recipe row itself.
                int foodid = Csv_GetData( pApp,20,pApp.Game.SeqWork[161],1 )-1;
                int itemid = Csv_GetData( pApp,20,pApp.Game.SeqWork[161],2 )-1;
                // 食べ物か？
                if(foodid >= 0)
                {
                    Item_Add( pApp,2,foodid,pApp.Game.SeqWork[141] );
                }
                // アイテムか？
                else if(itemid >= 0)
                {
                    Item_Add( pApp,0,itemid,pApp.Game.SeqWork[141] );
                }
                // スイーツか？
                else
                {
                    Item_Add( pApp,5,pApp.Game.SeqWork[161],pApp.Game.SeqWork[141] );
                }
            }

            // Image 84 is released here, during setup. Note that the info window drawn in Type 4
            // also passes 84.
            rlImg_ReleaseImage( pApp.System,84 );

            // 使った食材を減らす
            for(i=0; i<4; i++)
            {
                // The ingredients are consumed even for a failed dish. Slot 141 is 1 after a
                // failure, so one of each is removed.
                Item_Add( pApp,2,pApp.Game.SeqWork[i+136],-pApp.Game.SeqWork[141] );
            }
        }
        else if(Type == 3)					//■動き
        {
            //============================================
            if(pApp.Game.SeqWork[160] == 0)				//開始アニメ
            {
                pApp.Game.SeqWork[160] = 1;

                // 結果SE
                if(pApp.Game.SeqWork[161] != 436)
                    Sound_PlaySound( pApp,29,0 );
                else
                    Sound_PlaySound( pApp,51,0 );
            }
            else if(pApp.Game.SeqWork[160] == 1)		//クリック待ち
            {
                // 決定ボタンが押されたか？
                if(rlKey_GetState( pApp.System ) == 2)
                {
                    Sound_PlaySound( pApp,57,0 );

                    pApp.Game.SeqWork[160] = 3;
                }
            }
            else if(pApp.Game.SeqWork[160] == 3)		//終了へ
            {
                int eve;

                // イベントチェック
                eve = SYS_CheckEvent( pApp,319 );
                if(eve >= 0)
                {
                    // Event Load
                    Scp_EventLoad( pApp,356,eve,11,0,0,0 ,
                            false);

                    // レシピが新しいかチェック
                    Item_CheckHintRcpe( pApp );
                }
                else
                {
                    // This early path runs unless slot 164 is 1, or unless slot 156 is 1 while the
                    // dish failed. It updates the lists and jumps to sequence 47 without the
                    // scroll and reset handling below.
                    if(pApp.Game.SeqWork[164] != 1 && (pApp.Game.SeqWork[156] != 1 || pApp.Game.SeqWork[161] != 436 ))
                    {
                        // 完成個数UP
                        Item_CountNum( pApp,6,-1,0 );

                        // 料理選択リストメニュー別表示
                        Item_SetRcpeType( pApp,2 );

                        //============================================
                        // 最大アイテム数変更
                        for(i=0; i<7; i++)
                        {
                            rlScl_ChengeMax( pApp.System,i+10,pApp.Game.RcpeTypeNum[i+0] );

                            if(pApp.SaveData.Option.CslMenu == 0)
                            {
                                rlScl_Scroll( pApp.System,i+10,4,false );
                            }
                        }

                        Seq_SetNone( pApp,47 );

                        return;
                    }

                    int num;

                    // 完成個数UP
                    Item_CountNum( pApp,6,-1,0 );

                    // 料理選択リストメニュー別表示
                    Item_SetRcpeType( pApp,2 );

                    //============================================
                    // 最大アイテム数変更
                    num = rlScl_GetAllMax( pApp.System,16 );
                    for(i=0; i<7; i++)
                    {
                        rlScl_ChengeMax( pApp.System,i+10,pApp.Game.RcpeTypeNum[i+0] );

                        if(pApp.SaveData.Option.CslMenu == 0)
                        {
                            rlScl_Scroll( pApp.System,i+10,4,false );
                        }
                    }

                    if(num != rlScl_GetAllMax( pApp.System,16 ))
                    {
                        rlScl_Scroll( pApp.System,16,4,false );
                    }

                    // 調理後の状態
                    pApp.Game.SeqWork[146] = 1;

                    // 料理DataListのスクロールバーを先頭から
                    if(pApp.SaveData.Option.CslMenu == 0)
                    {
                        pApp.Game.SeqWork[147] = 0;
                    }

                    Seq_SetNone( pApp,46 );
                }
            }
        }
        else if(Type == 4)					//■描画
        {
            int target = -1;

            MAP_Draw( pApp,target,false );

            if(pApp.Game.SeqWork[160] == 1)
            {
                _SeqCookMove_BaseDraw( pApp );

                //============================================
                if(pApp.Game.SeqWork[162] == 0)
                {
                    // 初めて作ったレシピ
                    WIN_DrawItemGet( pApp,target,-1,4,pApp.Game.SeqWork[161],true,false,48,-40,false);
                }
                else
                {
                    // 作ったことのあるレシピ
                    WIN_DrawItemGet( pApp,target,-2,4,pApp.Game.SeqWork[161],true,false,49,-40,false);

                    // The banner with count is drawn only for a real recipe. For a failure, only
                    // the count and text remain.
                    if(pApp.Game.SeqWork[161] != 436)
                    {
                        GRA_DrawBpc( pApp,target,0,175,0,240,81,1 );
                    }

                    // 製作個数
                    GRANum_Draw( pApp,target,0,284,130,1,25,pApp.Game.SeqWork[141],2,0,0,
                            false);
                    GRA_DrawStringTxt( pApp,target,19,50,0,287,129,0 );
                }
                WIN_DrawItemInfo( pApp,target,4,pApp.Game.SeqWork[161],84,184+12,284,true,true ,false,false);
            }
        }
    }

    //================================================
    //	■料理・ベースウィンドウ描画
    //================================================
    void _SeqCookMove_BaseDraw( MAIN_STRUCT pApp )
    {
        int target = -1;
        int y;

        //============================================
        // 調合結果
        y = 184;
        GRA_DrawWindow( pApp,target,72,y,336,80,0,false);

        GRA_DrawBpc( pApp,target,1,79,0,82,y-2,0 );

        //============================================
        y = 184+88;
        GRA_DrawWindow( pApp,target,72,y,336,40,0,false);

        GRA_DrawBpc( pApp,target,1,81,0,82,y-2,0 );
    }

    //================================================
    //	■作成レシピIDを取ってくる
    //================================================
    int _SeqCookMove_GetCreateRcpeID( MAIN_STRUCT pApp )
    {
        // The exact match lookup. It returns the first row, from 0 to 439, whose four ingredients
        // and tool all match, or 436 for a failure. A row that is checked first wins over any
        // later row with the same set.
        int[] gfood = new int[4];       // 食材1,2,3,4
        int[] sfood = new int[4];       // 食材1,2,3,4
        int gtool;      // 調理器具
        boolean[] Check = new boolean[4];
        int x;
        int i;

        sfood[0] = pApp.Game.SeqWork[136];  // 選択食材１
        sfood[1] = pApp.Game.SeqWork[137];  // 選択食材２
        sfood[2] = pApp.Game.SeqWork[138];  // 選択食材３
        sfood[3] = pApp.Game.SeqWork[139];  // 選択食材４

        // The player must own at least one of the chosen tool (item kind 3). Otherwise every row
        // fails, even when the ingredients match.
        int slv = Item_GetNum( pApp,3,pApp.Game.SeqWork[140]);

        // CSV分ループする
        for (i = 0; i < 440; i++) {
            gfood[0] = Csv_GetData(pApp, 20, i, 3) - 1;     // 食材１
            gfood[1] = Csv_GetData(pApp, 20, i, 4) - 1;     // 食材２
            gfood[2] = Csv_GetData(pApp, 20, i, 5) - 1;     // 食材３
            gfood[3] = Csv_GetData(pApp, 20, i, 6) - 1;     // 食材４
            gtool = Csv_GetData(pApp, 20, i, 7) - 1;        // 調理器具

            // 食材の一致チェック
            for (x = 0; x < 4; x++) {
                Check[x] = false;
                if (sfood[x] == gfood[0]) {
                    Check[x] = true;
                    // Claimed recipe ingredients become -2, so they can never equal a selected
                    // slot. Selected ids are -1 or above, because an empty slot reads as -1.
                    gfood[0] = -2;
                } else if (sfood[x] == gfood[1]) {
                    Check[x] = true;
                    gfood[1] = -2;
                } else if (sfood[x] == gfood[2]) {
                    Check[x] = true;
                    gfood[2] = -2;
                } else if (sfood[x] == gfood[3]) {
                    Check[x] = true;
                    gfood[3] = -2;
                }
            }

            // 成功条件
            if(Check[0] == true && Check[1] == true && Check[2] == true && Check[3] == true && pApp.Game.SeqWork[140] == gtool && slv > 0) return i;
        }


        //============================================
        // 失敗：料理個数を１にリセット
        pApp.Game.SeqWork[141] = 1;

        // On failure the output count in slot 141 is first forced to 1. That way the caller
        // subtracts and draws exactly one of each ingredient.
        return 436;		// レシピ（失敗）
    }


    //================================================
    //	■ネイチャ メイン
    //================================================
    void SeqCookNeitya_Func( MAIN_STRUCT pApp,int Type )
    {
        if(Type == 1)						//■初期化
        {
            pApp.Game.SeqWork[165] = 0;		// 選択中Ｓｅｑ

            pApp.Game.ArrorCount = 0;	// 矢印アニメ用カウンタ
            pApp.Game.RegistEnable = false;		// 登録するレシピがあるか

            for(int i=0; i<7; i++)
            {
                // Registering is possible only if some menu slot has a valid entry, meaning an id
                // other than -1 and a positive count.
                if(pApp.Game.Bar_Menu[i][0] != -1 && pApp.Game.Bar_Menu[i][1] > 0) pApp.Game.RegistEnable = true;
            }
        }
        else if(Type == 3)					//■動き
        {
            int SelectNum[] = new int[1];
            boolean Sel;

            pApp.SoftKeySet[0] = 1;
            //============================================
            // 仮想パッドの更新
            if(Seq_GetMapOperation( pApp ) == 2) Seq_UpdateVirtualPad( pApp, 2 );

            if(pApp.Game.SeqWork[165] == 0)
            {
                SelectNum[0] = pApp.Game.SeqWork[166];		// 現在の選択数を取得
                Sel = Seq_UpdateSelTouch( pApp,164,124,152,30,3,SelectNum,true);
                pApp.Game.SeqWork[166] = SelectNum[0];

                if(!(Sel || (Seq_GetMapOperation( pApp ) == 2 && pApp.Game.SelBtnPush)))
                {
                    // 仮想パッド操作
                    if( Seq_GetMapOperation( pApp ) == 2 && rlKey_GetState( pApp.System)==2 )
                    {
                        // 選択
                        switch(pApp.Game.SeqWork[25])
                        {
                            // UP
                            case 0:
                                Sound_PlaySound(pApp,55,0);
                                pApp.Game.SeqWork[166]--;
                                break;
                            // DOWN
                            case 2:
                                Sound_PlaySound(pApp,55,0);
                                pApp.Game.SeqWork[166]++;
                                break;
                        }

                        // The three-item menu wraps around: moving up from 0 goes to 2, and moving
                        // down from 2 goes to 0.
                        if(pApp.Game.SeqWork[166] < 0) pApp.Game.SeqWork[166] = 2;
                        if(pApp.Game.SeqWork[166] >= 3) pApp.Game.SeqWork[166] = 0;
                    }
                }
                else
                {
                    if(pApp.Game.SeqWork[166] == 0)
                    {
                        Sound_PlaySound( pApp,57,0 );

                        pApp.Game.SeqWork[172] = 0;
                        // The menu is backed up into Bar_SaveMenu before editing, so sequence 50
                        // can restore it.
                        pApp.Game.SeqWork[171] = 0;

                        // バックアップ
                        for(int i=0; i<7; i++)
                        {
                            pApp.Game.Bar_SaveMenu[i][0] = pApp.Game.Bar_Menu[i][0];
                            pApp.Game.Bar_SaveMenu[i][1] = pApp.Game.Bar_Menu[i][1];
                        }

                        // スクロール初期化
                        pApp.Game.SeqWork[173] = 0;
                        rlScl_Init( pApp.System,18,7,5,0 );

                        Seq_SetNone( pApp,50 );
                    }

                    if(pApp.Game.SeqWork[166] == 1)
                    {
                        Sound_PlaySound( pApp,57,0 );

                        pApp.Game.SeqWork[167] = 1;

                        pApp.Game.SeqWork[165] = 1;
                    }

                    if(pApp.Game.SeqWork[166] == 2)
                    {
                        Sound_PlaySound( pApp,59,0 );

                        Seq_SetNone( pApp,11 );
                    }
                }
            }
            else if(pApp.Game.SeqWork[165] == 1)
            {
                SelectNum[0] = pApp.Game.SeqWork[167];		// 現在の選択数を取得
                Sel = Seq_UpdateSelTouch( pApp,164,124,152,30,2,SelectNum,true);
                pApp.Game.SeqWork[167] = SelectNum[0];

                if(!(Sel || (Seq_GetMapOperation( pApp ) == 2 && pApp.Game.SelBtnPush)))
                {
                    // 仮想パッド操作
                    if( Seq_GetMapOperation( pApp ) == 2 && rlKey_GetState( pApp.System)==2 )
                    {
                        // 選択
                        switch(pApp.Game.SeqWork[25])
                        {
                            // UP
                            case 0:
                                // DOWN
                            case 2:
                                Sound_PlaySound(pApp,55,0);

                                // The two-item submenu has only 0 and 1, so both up and down
                                // simply toggle between them.
                                pApp.Game.SeqWork[167] = 1 - pApp.Game.SeqWork[167];
                                break;
                        }
                    }
                }
                else
                {
                    if(pApp.Game.SeqWork[167] == 0)
                    {
                        Sound_PlaySound( pApp,57,0 );

                        Scp_EventLoad( pApp,-1,3,11,0,0,0 ,false);
                    }

                    if(pApp.Game.SeqWork[167] == 1)
                    {
                        Sound_PlaySound( pApp,59,0 );

                        pApp.Game.SeqWork[165] = 0;
                    }
                }
            }
        }
        else if(Type == 4)					//■描画
        {
            int target = -1;			// 描画先
            int y = 0;							// カーソルのＹオフセット
            int fnt;

            MAP_Draw( pApp,target,false);

            if(pApp.Game.SeqWork[165] == 0)
            {
                //============================================
                GRA_DrawWindow( pApp,target,160,112,160,112,0,false);

                // 選んでいるカーソル
                y = pApp.Game.SeqWork[166]*30;
                Gra_DrawCursol( pApp,target,144+24,124+y,144,30 );
            }

            if(pApp.Game.SeqWork[165] == 1)
            {
                //============================================
                GRA_DrawWindow( pApp,target,160,112,160,88,0,false);

                // 選んでいるカーソル
                y = pApp.Game.SeqWork[167]*30;
                Gra_DrawCursol( pApp,target,144+24,124+y,144,30 );
            }

            //============================================
            // 矢印マーク
            pApp.Game.ArrorPos[0] = 148;
            pApp.Game.ArrorPos[1] = y+130;

            //============================================
            if(pApp.Game.SeqWork[165] == 0)
            {
                GRA_DrawStringTxt( pApp,target,19,59,0,240,128,1);

                GRA_DrawStringTxt( pApp,target,19,60,0,240,158,1);

                GRA_DrawStringTxt( pApp,target,19,32,0,240,128+60,1);
            }


            if(pApp.Game.SeqWork[165] == 1)
            {
                GRA_DrawStringTxt( pApp,target,19,34,0,240,128,1);

                GRA_DrawStringTxt( pApp,target,19,35,0,240,158,1);
            }

            //============================================
            // 説明文
            GRA_DrawWindow( pApp,target,80,272,380-60,48,0,false);
            GRA_DrawBpc( pApp,target,1,81,0,90,270-2,0 );

            // -1 means no help text. In the first menu, item 2 (exit) has no description.
            fnt = -1;
            if(pApp.Game.SeqWork[165] == 0)
            {
                if(pApp.Game.SeqWork[166] == 0) fnt = 61;
                if(pApp.Game.SeqWork[166] == 1) fnt = 62;
            }
            if(pApp.Game.SeqWork[165] == 1)
            {
                if(pApp.Game.RegistEnable) fnt = 63;
                if(!pApp.Game.RegistEnable) fnt = 64;
            }

            if(fnt != -1) GRA_DrawStringTxt( pApp,target,19,fnt,0,240,272+13,1);

            if( Seq_GetMapOperation( pApp ) == 2 ) Seq_DrawVirtualPad( pApp, true, true );
        }
    }

}
