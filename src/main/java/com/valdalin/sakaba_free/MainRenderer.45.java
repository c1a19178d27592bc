package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    /**
     * Menu sequence handler; Type selects the phase: 1 initialise, 2 finish, 3 input and per-frame
     * update, 4 draw only. Type 1 ends by running Type 3 once, so input is processed on the first
     * frame as well.
     */
    void SeqMenu_Func(MAIN_STRUCT pApp, int Type )
    {
        int			i;
        boolean		[]sel = new boolean[1];
        int []type = new int[3];
        int			ID, x, d;

        if(Type == 1)			// 初期化
        {
            // Both menu cursors are reset together with sub-state 50, so the menu always reopens
            // in its idle state with no swap animation running.
            pApp.Game.ArrorCount = -1;
            // The cursor in SeqWork[51] is reset only when CslMenu is 0; any other value keeps the
            // last menu position between openings.
            if(pApp.SaveData.Option.CslMenu == 0)
                pApp.Game.SeqWork[51] = 0;
            pApp.Game.SeqWork[50] = 0;
            pApp.Game.SeqWork[57] = 0;

            Item_CountNum(pApp, 6, -1, 0);

            pApp.Game.MenuItemType = -1;
            MenuDraw_SetMenuItem( pApp, 9 );
            SeqMenu_Func( pApp, 3 );
            return ;
        }
        else if(Type == 2)		// 終了
        {
            rlKey_Init( pApp.System );
            pApp.Game.MapKeyWait = 4;
            return ;
        }

        // 入力処理
        if(Type == 3)
        {
            int		tmp,SChara;
            int		[]ApChara = new int[3];

            SChara = pApp.Game.SeqWork[52];
            ApChara[0] = pApp.Game.APCharaNo[0];
            ApChara[1] = pApp.Game.APCharaNo[1];
            ApChara[2] = pApp.Game.APCharaNo[2];
            // Guarded by index and null checks but with an empty body, so it currently has no
            // effect; SChara must still be 0..2 or the array read throws.
            if((ApChara[SChara] >= 0) && (pApp.Game.PChara[ApChara[SChara]] != null))
            {
            }
            pApp.SoftKeySet[0] = 1;
            // Key state is cleared on every pass except when SeqNow is 25.
            if(pApp.SeqNow != 25)
                rlKey_Init( pApp.System );

            /* メニューのタグを変更されたので再表示 */
            if(pApp.MenuTagChange != 0)
            {
                pApp.MenuTagChange = 0;
                pApp.Game.MenuItemType = -1;
                MenuDraw_SetMenuItem( pApp, 9 );
            }

            // The item list is cleared with -1 and then rebuilt with 9; a single rebuild would not
            // pick up the reset.
            if(pApp.MenuResetFlag != 0)
            {
                pApp.MenuResetFlag = 0;
                MenuDraw_SetMenuItem( pApp, -1 );
                MenuDraw_SetMenuItem( pApp, 9 );
            }

            if(pApp.Game.SeqWork[50] == 0)
            {
                // A true result means the menu was closed, so the sequence moves to 11 and the map
                // is flagged for a full redraw.
                if(MenuDraw_SubMenuSel( pApp, -1, 0, 9, 51, true, sel ) == true)
                {
                    pApp.Game.MapData.AllDraw = true;
                    Seq_SetNone( pApp, 11 );
                    return ;
                }
                // 未選択
                pApp.Game.SeqWork[54] = -1;
                tmp = pApp.Game.MenuItem[pApp.Game.SeqWork[51]];

                // With sel set, the command acts on the whole party (SeqWork[53] = 0). Without it,
                // a tap on a character window below chooses the target.
                if(sel[0] == true)
                {
                    // 何個描画するか調べる
                    if(tmp == 7)
                    {
                        Item_CountNum( pApp, 6, -1, 0 );

                        for(i = 0;i < 6;i++)
                        {
                            int		MaxPage;

                            // Scroll lists 3 and 4 show 6 entries per page and the others show 5.
                            // The list number is i + 1, while the count is read from
                            // ItemUseNum[i].
                            if((i + 1 == 3) || (i + 1 == 4))	MaxPage = 6;
                            else								MaxPage = 5;

                            rlScl_Init( pApp.System, i + 1, pApp.Game.ItemUseNum[i + 0], MaxPage, 0 );
                        }
                        pApp.Game.SeqWork[60] = 0;
                        if(pApp.SaveData.Option.CslMenu == 0)
                            pApp.Game.SeqWork[61] = 0;
                        Seq_SetNone( pApp, 27 );
                        return ;
                    }

                    if(tmp == 215)		// 指示
                    {
                        pApp.Game.SeqWork[54] = 29;
                        pApp.Game.SeqWork[53] = 0;
                        pApp.Game.SeqWork[70] = 1;
                        Seq_SetNone( pApp, pApp.Game.SeqWork[54] );
                        return ;
                    }
                    else if(tmp == 8)		// 状態
                    {
                        pApp.Game.SeqWork[54] = 32;
                        pApp.Game.SeqWork[53] = 0;
                        Seq_SetNone( pApp, pApp.Game.SeqWork[54] );
                        return ;
                    }
                    else if(tmp == 216)	// 技術
                    {
                        pApp.Game.SeqWork[54] = 34;
                        pApp.Game.SeqWork[53] = 0;
                        Seq_SetNone( pApp, pApp.Game.SeqWork[54] );
                        return ;
                    }
                    else if(tmp == 217)	// セーブ
                    {
                        // Saving is allowed only when LoadMap is 2; otherwise the selection is
                        // ignored and the menu stays open.
                        if(pApp.Game.LoadMap == 2)
                            Seq_SetNone( pApp, 36 );
                        return ;
                    }
                    else if(tmp == 218)	// ロード
                    {
                        pApp.Game.SeqWork[116] = 0;
                        pApp.Game.SeqWork[115] = 0;
                        Seq_SetNone( pApp, 41 );
                        return ;
                    }
                    else if(tmp == 219)		// 軍編成
                    {
                        pApp.Game.SeqWork[108] = 1;
                        pApp.Game.SeqWork[110] = 0;
                        Seq_SetNone( pApp, 40 );
                        return ;
                    }
                    else if(tmp == 220)	// アイテム整理
                    {
                        pApp.Game.SeqWork[108] = 0;
                        pApp.Game.SeqWork[110] = 0;
                        Seq_SetNone( pApp, 40 );
                        return ;
                    }
                    else if(tmp == 235)	// 捨てる
                    {
                        pApp.Game.SeqWork[53] = 0;
                        Seq_SetNone( pApp, 39 );
                        return ;
                    }
                    else if(tmp == 283)	// 課金システム
                    {
                        // The purchase flow starts only when PaymentFlag is 1; otherwise the item
                        // is ignored.
                        if(pApp.SaveData.Option.PaymentFlag == 1)
                        {
                            pApp.PaymentID = 0;
                            pApp.MarketFlag = 1;
                            pApp.Game.SeqWork[318] = 1;
                        }
                        return ;
                    }
                }

                /* 力の配置 */
                if((tmp != 215) && (tmp != 8) && (tmp != 216))
                {
                    for(i = 0;i < 3;i++)
                    {
                        if(ApChara[i] == -1)	continue;

                        // A window with ForcePos 1 sits 48 px to the right and takes the opposite
                        // swipe direction (3 rather than 1), so each swipe moves the window toward
                        // the other position.
                        if(pApp.Game.PChara[ApChara[i]].ForcePos == 1)
                        {
                            x = 200 + 48;
                            d = 3;
                        }
                        else
                        {
                            x = 200;
                            d = 1;
                        }

                        if(rlKey_GetSwipe( pApp.System, d, 60, x, 48 + i * 80, 216, 72 ) == true)
                        {
                            rlKey_EndSwipe( pApp.System );
                            Sound_PlaySound( pApp, 56, 0 );

                            // ForcePos holds only 0 or 1, and 1 - v switches it between them.
                            pApp.Game.PChara[ApChara[i]].ForcePos = 1 - pApp.Game.PChara[ApChara[i]].ForcePos;
                            return ;
                        }
                    }
                }

                for(i = 0;i < 3;i++)
                {
                    if(ApChara[i] == -1)	continue;
                    x = 200;
                    if(pApp.Game.PChara[ApChara[i]].ForcePos == 1)
                        x += 48;
                    if(rlKey_GetTapPos( pApp.System, x, 48 + i * 80, 216, 72 ) != true)	continue;

                    Sound_PlaySound( pApp, 57, 0 );
                    //タッチしたら識別
                    switch(pApp.Game.MenuItem[pApp.Game.SeqWork[51]])
                    {
                        case 215:
                            pApp.Game.SeqWork[54] = 29;
                            // Outside map 2 the target is stored as a slot index (0..2); on map 2
                            // it is stored as the character number taken from APCharaNo.
                            if(pApp.Game.LoadMap != 2)
                                pApp.Game.SeqWork[53] = i;
                            else
                                pApp.Game.SeqWork[53] = ApChara[i];

                            pApp.Game.SeqWork[70] = 1;
                            Seq_SetNone( pApp, pApp.Game.SeqWork[54] );
                            break;
                        case 8:
                            pApp.Game.SeqWork[54] = 32;
                            if(pApp.Game.LoadMap != 2)
                                pApp.Game.SeqWork[53] = i;
                            else
                                pApp.Game.SeqWork[53] = ApChara[i];
                            Seq_SetNone( pApp, pApp.Game.SeqWork[54] );
                            break;
                        case 216:
                            pApp.Game.SeqWork[54] = 34;
                            if(pApp.Game.LoadMap != 2)
                                pApp.Game.SeqWork[53] = i;
                            else
                                pApp.Game.SeqWork[53] = ApChara[i];
                            Seq_SetNone( pApp, pApp.Game.SeqWork[54] );
                            break;
                        default:
                            // For any other command the tapped slot becomes the swap source.
                            // SeqWork[55] keeps its row for the lifted window, and the swap menu
                            // opens.
                            pApp.Game.SeqWork[53] = i;
                            pApp.Game.SeqWork[55] = i;
                            pApp.Game.SeqWork[50] = 1;
                            break;
                    }
                    break;
                }
            }
            else if(pApp.Game.SeqWork[50] == 1)	// 入れ替えメニュー表示
            {
                // The cancel button, or tapping the source slot again, leaves the swap without
                // changing anything.
                if(rlKey_GetTouchPos( pApp.System, 8, 256, 128, 56, 2 ) == true)
                {
                    Sound_PlaySound( pApp, 59, 0 );
                    pApp.Game.SeqWork[50] = 0;
                    return ;
                }
                for(i = 0;i < 3;i++)
                {
                    // Hit boxes here are 264 px wide, wider than the 216 used elsewhere, so a
                    // window at either ForcePos can be tapped.
                    if(rlKey_GetTapPos( pApp.System, 200, 48 + i * 80, 264, 72 ) != true)	continue;
                    if(pApp.Game.SeqWork[53] == i)						// 同じキャラを選ぶと
                    {
                        Sound_PlaySound( pApp, 59, 0 );
                        pApp.Game.SeqWork[50] = 0;
                        return ;
                    }
                    Sound_PlaySound( pApp, 56, 0 );
                    pApp.Game.SeqWork[56] = i;
                    pApp.Game.SeqWork[57] = 0;
                    pApp.Game.SeqWork[50] = 2;
                    return ;
                }
            }
            else if(pApp.Game.SeqWork[50] == 2)
            {
                // Slide-out animation: the offset grows 26 per frame and reaches 300 on the 12th
                // frame (12 * 26 = 312). The slots are swapped at that point, so the swap happens
                // while the windows are off to the side.
                pApp.Game.SeqWork[57] += 26;
                if(pApp.Game.SeqWork[57] >= 300)
                {
                    tmp = pApp.Game.APCharaNo[pApp.Game.SeqWork[56]];
                    pApp.Game.APCharaNo[pApp.Game.SeqWork[56]] = pApp.Game.APCharaNo[pApp.Game.SeqWork[53]];
                    pApp.Game.APCharaNo[pApp.Game.SeqWork[53]] = tmp;

                    pApp.Game.SeqWork[50] = 3;
                    // The offset is clamped to 300 so the slide-back in state 3 starts from a
                    // fixed value. It then takes 12 frames to reach 0 or below (300 - 12 * 26 =
                    // -12).
                    pApp.Game.SeqWork[57] = 300;
                }
            }
            else if(pApp.Game.SeqWork[50] == 3)
            {
                pApp.Game.SeqWork[57] -= 26;
                if(pApp.Game.SeqWork[57] <= 0)
                {
                    pApp.Game.SeqWork[50] = 0;
                    pApp.Game.SeqWork[57] = 0;
                }
            }
        }
        else if(Type == 4)			// 描画のみ
        {
            int		tmp,SChara;

            SChara = pApp.Game.SeqWork[52];
            // Same empty guarded check as in the input phase; it has no effect.
            if((pApp.Game.APCharaNo[SChara] >= 0) && (pApp.Game.PChara[pApp.Game.APCharaNo[SChara]] != null))
            {
            }

            _SeqMenu_BaseDraw(pApp);
            MenuDraw_SubMenu( pApp, -1, 0, 9, 51, true, true );
            if(pApp.Game.SeqWork[50] == 0)
            {
                tmp = pApp.Game.MenuItem[pApp.Game.SeqWork[51]];
                if(tmp == 283)						// 課金アイテム
                    GRA_DrawStringTxt( pApp, -1, 19, 237, 0, 172, 292, 0 );
                else if((tmp == 215) || (tmp == 8) || (tmp == 216))
                    GRA_DrawStringTxt(pApp, -1, 19, 234, 0, 172, 292, 0 );
                else
                    GRA_DrawStringTxt( pApp, -1, 19, 24, 0, 172, 292, 0 );

                for(i = 0;i < 3;i++)
                {
                    if((ID = pApp.Game.APCharaNo[i]) < 0)	continue;
                    x = 200;
                    if(pApp.Game.PChara[ID].ForcePos == 1)	x += 48;
                    // type[] is created zeroed and never assigned, so every window is drawn with
                    // type 0.
                    MenuDraw_CharaWindow( pApp, -1, x, 48 + i * 80, pApp.Game.PChara[ID], type[i] );
                }
            }
            else if(pApp.Game.SeqWork[50] >= 1)
            {
                // The scene behind the swap overlay is dimmed with black at alpha 200.
                rlGra_FillRect( pApp.System, -1, 0, 0, 480, 320, 0x00000000, 200 );
                GRA_DrawBpc( pApp, -1, 0, 119, 0, 8, 256, 0 );
                GRA_DrawWindow( pApp, -1, 156, 284, 320, 36, 0, false );
                GRA_DrawBpc( pApp, -1, 1, 81, 0, 166, 280, 0 );
                GRA_DrawStringTxt( pApp, -1, 19, 25, 0, 172, 294, 0 );
                // In state 3 the slots have already been swapped, so both affected windows slide
                // back together by the shared offset.
                if(pApp.Game.SeqWork[50] == 3)
                {
                    for(i = 0;i < 3;i++)
                    {
                        if((ID = pApp.Game.APCharaNo[i]) < 0)	continue;

                        x = 200;
                        if((pApp.Game.SeqWork[56] == i) || (pApp.Game.SeqWork[53] == i))
                        {
                            x += pApp.Game.SeqWork[57];
                        }
                        if(pApp.Game.PChara[ID].ForcePos == 1)	x += 48;
                        MenuDraw_CharaWindow( pApp, -1, x, 48 + i * 80, pApp.Game.PChara[ID], type[i] );
                    }
                }
                else
                {
                    for(i = 0;i < 3;i++)
                    {
                        // The source window is skipped here and drawn last, so it appears on top
                        // of the others.
                        if(i == pApp.Game.SeqWork[53])	continue;
                        if((ID = pApp.Game.APCharaNo[i]) < 0)	continue;

                        x = 200;
                        if(pApp.Game.SeqWork[56] == i)
                            x += pApp.Game.SeqWork[57];
                        if(pApp.Game.PChara[ID].ForcePos == 1)	x += 48;
                        MenuDraw_CharaWindow( pApp, -1, x, 48 + i * 80, pApp.Game.PChara[ID], type[i] );
                    }
                    ID = pApp.Game.APCharaNo[pApp.Game.SeqWork[53]];
                    x = 200 + pApp.Game.SeqWork[57];
                    if(pApp.Game.PChara[ID].ForcePos == 1)	x += 48;
                    // The lifted window is drawn 10 px left and 10 px higher at the row stored in
                    // SeqWork[55], which makes it look picked up.
                    MenuDraw_CharaWindow( pApp, -1, x - 10, 38 + pApp.Game.SeqWork[55] * 80, pApp.Game.PChara[ID], type[pApp.Game.SeqWork[53]] );
                }
            }
        }
    }

    /**
     * Common background: the full-screen fill, the location title, the bottom hint window, and the
     * money display at the top right.
     */
    void _SeqMenu_BaseDraw( MAIN_STRUCT pApp ) {
        rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0xC7B099, 0xFF);
        GRA_DrawWindow(pApp, -1, 168, 8, 176, 36, 0, false);
        GRA_DrawStringTxt(pApp, -1, 13, pApp.Game.NowPos, 0, 176, 16, 0);
        GRA_DrawWindow(pApp, -1, 156, 284, 320, 36, 0, false);
        GRA_DrawBpc(pApp, -1, 1, 81, 0, 166, 280, 0);

        GRA_DrawWindow(pApp, -1, 360, 8, 112, 36, 0, false);
        GRA_DrawBpc(pApp, -1, 1, 80, 0, 370, 4, 0);
        GRA_DrawBpc(pApp, -1, 1, 23, 0, 452, 18, 0);
        GRANum_Draw(pApp, -1, 0, 451, 18, 1, 13, pApp.Game.Mony, 2, 0, 0, false);
    }
}
