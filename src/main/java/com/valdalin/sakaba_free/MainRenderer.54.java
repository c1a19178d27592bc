package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    /**
     * Help screen sequence handler; Type selects init (1), teardown (2), input (3) or draw (4).
     * SeqWork[121] is the mode (0 list, 1 detail pages), SeqWork[122] the selected topic,
     * SeqWork[123] the current page within it, SeqWork[125] nonzero for the short three-item pick
     * menu instead of the full list.
     */
    void SeqHelp_Func(MAIN_STRUCT pApp, int Type) { // Type: 1:初期化 2:解体 3:コントロール 4:描画
        // Page count per topic, indexed by SeqWork[122]; its 12 entries must match the 12 topics
        // listed in Type 4 and the rows of the page text table.
        int[] PageMax = new int[]{1, 3, 6, 9, 3, 2, 5, 2, 4, 1, 3, 2};
        int pos;
        if (Type == 1) {
            pApp.Game.ArrorCount = 0;
            pApp.Game.SeqWork[121] = 0;
            pApp.Game.SeqWork[122] = 0;
            pApp.Game.SeqWork[123] = 0;
            // Images 94..97 are loaded only if not already present; Type 2 releases exactly this
            // range, so both must change together.
            if (!rlImg_IsLoad(pApp.System, 94)) {
                GRA_LoadImage(pApp, 94, 46, -1, GLES10.GL_NEAREST, GLES10.GL_NEAREST);
            }
            if (!rlImg_IsLoad(pApp.System, 95)) {
                GRA_LoadImage(pApp, 95, 44, -1, GLES10.GL_NEAREST, GLES10.GL_NEAREST);
            }
            if (!rlImg_IsLoad(pApp.System, 96)) {
                GRA_LoadImage(pApp, 96, 45, -1, GLES10.GL_NEAREST, GLES10.GL_NEAREST);
            }
            if (!rlImg_IsLoad(pApp.System, 97)) {
                GRA_LoadImage(pApp, 97, 43, -1, GLES10.GL_NEAREST, GLES10.GL_NEAREST);
            }
        } else if (Type == 2) {
            // Clearing 125 on teardown makes the next entry default to the full list unless a
            // caller sets it again.
            pApp.Game.SeqWork[125] = 0;
            for (int i = 0; i < 4; i++) {
                rlImg_ReleaseImage(pApp.System, 94 + i);
            }
        } else if (Type == 3) {
            // pos is captured before any selection change this frame, so the next-page bound below
            // uses the topic shown when the frame began.
            pos = pApp.Game.SeqWork[122];
            int[] box = new int[1];
            pApp.SoftKeySet[0] = 1;
            if (pApp.Game.SeqWork[121] == 0) {
                if (rlKey_GetTouchPos(pApp.System, 8, 260, 128, 56, 2)) {
                    Sound_PlaySound(pApp, 59, 0);
                    // SeqWork[120] == 1 chooses which sequence the back button returns to.
                    if (pApp.Game.SeqWork[120] == 1) {
                        Seq_Set(pApp, 4, 1, false, 10, 10);
                    } else {
                        Seq_SetNone(pApp, 41);
                    }
                } else {
                    if (pApp.Game.SeqWork[125] != 0) {
                        box[0] = pApp.Game.SeqWork[122];
                        boolean ret = Seq_UpdateSelTouch(pApp, 148, 88, 184, 30, 3, box, true);
                        pApp.Game.SeqWork[122] = box[0];
                        if (ret) {
                            Sound_PlaySound(pApp, 57, 0);
                            pApp.Game.ArrorCount = -1;
                            pApp.Game.SeqWork[121] = 1;
                            pApp.Game.SeqWork[123] = 0;
                            // The pick menu shows three topics out of the twelve; its rows 0, 1, 2
                            // map to topic indices 2, 3, 8, matching the labels drawn in Type 4.
                            // The reverse mapping on leaving the detail view must stay in step
                            // with this table.
                            switch (pApp.Game.SeqWork[122]) {
                                case 0:
                                    pApp.Game.SeqWork[122] = 2;
                                    break;
                                case 1:
                                    pApp.Game.SeqWork[122] = 3;
                                    break;
                                case 2:
                                    pApp.Game.SeqWork[122] = 8;
                                    break;
                            }
                        }
                    } else {
                        box[0] = pApp.Game.SeqWork[122];
                        boolean ret = Seq_UpdateSelTouch(pApp, 55, 42, 180, 30, 6, box, true);
                        pApp.Game.SeqWork[122] = box[0];
                        if (ret) {
                            Sound_PlaySound(pApp, 57, 0);
                            pApp.Game.ArrorCount = -1;
                            pApp.Game.SeqWork[121] = 1;
                            pApp.Game.SeqWork[123] = 0;
                        } else {
                            // The list is two columns of six. The left column is tried first; if
                            // it did not take the touch, the index is converted to right-column
                            // terms (0..5 after subtracting 6, or -1 when the cursor is in the
                            // left column so no right row is highlighted), tested, then converted
                            // back. tmp restores a left-column selection untouched by the right
                            // column.
                            int tmp = pApp.Game.SeqWork[122];
                            if (pApp.Game.SeqWork[122] <= 5) {
                                pApp.Game.SeqWork[122] = -1;
                            } else {
                                pApp.Game.SeqWork[122] -= 6;
                            }
                            box[0] = pApp.Game.SeqWork[122];
                            ret = Seq_UpdateSelTouch(pApp, 295, 42, 180, 30, 6, box, true);
                            pApp.Game.SeqWork[122] = box[0];
                            if (ret) {
                                pApp.Game.SeqWork[122] += 6;
                                Sound_PlaySound(pApp, 57, 0);
                                pApp.Game.ArrorCount = -1;
                                pApp.Game.SeqWork[121] = 1;
                                pApp.Game.SeqWork[123] = 0;
                            } else {
                                if (pApp.Game.SeqWork[122] != -1) {
                                    pApp.Game.SeqWork[122] += 6;
                                } else {
                                    pApp.Game.SeqWork[122] = tmp;
                                }
                            }
                        }
                    }
                }
            } else if (pApp.Game.SeqWork[121] == 1) {
                // Back button in the detail view returns to the list and, for the pick menu,
                // restores the row index from the topic index.
                if (rlKey_GetTouchPos(pApp.System, 2, 260, 128, 56, 2)) {
                    Sound_PlaySound(pApp, 59, 0);
                    pApp.Game.ArrorCount = 0;
                    pApp.Game.SeqWork[121] = 0;
                    if (pApp.Game.SeqWork[125] != 0) {
                        switch (pApp.Game.SeqWork[122]) {
                            case 2:
                                pApp.Game.SeqWork[122] = 0;
                                break;
                            case 3:
                                pApp.Game.SeqWork[122] = 1;
                                break;
                            case 8:
                                pApp.Game.SeqWork[122] = 2;
                                break;
                        }
                    }
                } else if (rlKey_GetSwipe(pApp.System, 1, 50) || rlKey_GetTouchPos(pApp.System, 0, 0, 100, 320, 2)) {
                    rlKey_EndSwipe(pApp.System);
                    // Previous page; stepping before page 0 leaves the detail view rather than
                    // wrapping.
                    pApp.Game.SeqWork[123]--;
                    if (pApp.Game.SeqWork[123] < 0) {
                        Sound_PlaySound(pApp, 56, 0);
                        pApp.Game.ArrorCount = 0;
                        rlKey_Init(pApp.System);
                        pApp.Game.SeqWork[121] = 0;
                        if (pApp.Game.SeqWork[125] != 0) {
                            switch (pApp.Game.SeqWork[122]) {
                                case 2:
                                    pApp.Game.SeqWork[122] = 0;
                                    break;
                                case 3:
                                    pApp.Game.SeqWork[122] = 1;
                                    break;
                                case 8:
                                    pApp.Game.SeqWork[122] = 2;
                                    break;
                            }
                        }
                    } else {
                        Sound_PlaySound(pApp, 56, 0);
                    }
                } else if (rlKey_GetSwipe(pApp.System, 3, 50) || rlKey_GetTouchPos(pApp.System, 380, 0, 100, 320, 2)) {	// 次ページ
                    rlKey_EndSwipe(pApp.System);
                    pApp.Game.SeqWork[123]++;
                    // Stepping past the last page, e.g. beyond page 2 of a 3-page topic, also
                    // leaves the detail view.
                    if (pApp.Game.SeqWork[123] >= PageMax[pos]) {
                        Sound_PlaySound(pApp, 56, 0);
                        pApp.Game.ArrorCount = 0;
                        rlKey_Init(pApp.System);
                        pApp.Game.SeqWork[121] = 0;
                        if (pApp.Game.SeqWork[125] != 0) {
                            switch (pApp.Game.SeqWork[122]) {
                                case 2:
                                    pApp.Game.SeqWork[122] = 0;
                                    break;
                                case 3:
                                    pApp.Game.SeqWork[122] = 1;
                                    break;
                                case 8:
                                    pApp.Game.SeqWork[122] = 2;
                                    break;
                            }
                        }
                    } else {
                        Sound_PlaySound(pApp, 56, 0);
                    }
                }
            }
        } else if (Type == 4) {
            int target = -1;
            pos = pApp.Game.SeqWork[122];
            int page = pApp.Game.SeqWork[123];

            int i;
            int x;

            // PagePfs[i] is the total pages of all topics before i, so topic i's text starts at
            // PagePfs[i] * 11 lines. Example: topic 2 starts at page 1+3 = 4, line 44.
            int[] PagePfs = new int[12];
            // Per-icon rows: topic, page, x, y, kind (>=0 icon id, -1 BPC sheet/index in fields 5
            // and 6, -2 loaded image id in field 5). Rows must stay sorted by topic, because the
            // draw loop stops at the first row with a larger topic.
            int[][] Icon = new int[][]{
                    new int[]{2, 0, 138, 50, -2, 95, -1},
                    new int[]{2, 4, 138, 50, -2, 97, -1},
                    new int[]{3, 0, 138, 50, -2, 96, -1},
                    new int[]{4, 0, 104, 135, 30, -1, -1},
                    new int[]{4, 1, 104, 154, 2, -1, -1},
                    new int[]{4, 1, 104, 173, 3, -1, -1},
                    new int[]{4, 1, 104, 192, 4, -1, -1},
                    new int[]{4, 1, 104, 211, 5, -1, -1},
                    new int[]{4, 1, 104, 230, 6, -1, -1},
                    new int[]{4, 2, 104, 40, 7, -1, -1},
                    new int[]{4, 2, 104, 59, 8, -1, -1},
                    new int[]{4, 2, 104, 82, -1, 0, 82},
                    new int[]{4, 2, 104, 101, -1, 0, 83},
                    new int[]{4, 2, 104, 120, -1, 0, 84},
                    new int[]{4, 2, 104, 139, -1, 0, 85},
                    new int[]{6, 1, 104, 120, -1, 0, 192},
                    new int[]{6, 1, 104, 139, -1, 0, 237},
                    new int[]{6, 1, 104, 158, -1, 0, 193},
                    new int[]{6, 1, 104, 177, -1, 0, 194},
                    new int[]{6, 1, 104, 196, -1, 0, 238},
                    new int[]{6, 1, 104, 215, -1, 0, 195},
                    new int[]{6, 1, 104, 234, -1, 0, 196},
                    new int[]{6, 2, 104, 44, -1, 0, 239},
                    new int[]{6, 2, 104, 63, -1, 0, 197},
                    new int[]{6, 2, 104, 215, -1, 0, 198},
                    new int[]{6, 2, 104, 234, -1, 0, 199},
                    new int[]{6, 3, 104, 44, -1, 0, 200},
                    new int[]{6, 3, 104, 63, -1, 0, 201},
                    new int[]{6, 3, 104, 82, -1, 0, 202},
                    new int[]{6, 3, 104, 101, -1, 0, 203},
                    new int[]{8, 0, 138, 50, -2, 94, -1},
                    new int[]{9, 0, 100, 63, -1, 0, 82},
                    new int[]{9, 0, 100, 139, -1, 0, 83},
                    new int[]{9, 0, 100, 177, -1, 0, 84},
                    new int[]{9, 0, 100, 215, -1, 0, 85}
            };
            PagePfs[0] = 0;
            for (i = 1; i < 12; i++) {
                PagePfs[i] = PagePfs[i-1] + PageMax[i-1];
            }
            // ---- 基本部分
            _SeqHelp_BaseDraw(pApp);
            // ---- 枠
            if (pApp.Game.SeqWork[125] != 0 && pApp.Game.SeqWork[121] == 0) {
                // Pick menu in list mode uses a small selection window and a separate description
                // window instead of the full-screen frame.
                GRA_DrawWindow(pApp, target, 140, 80, 200, 106, 0, false);
                GRA_DrawWindow(pApp, target, 140, 272, 336, 40, 0, false);
                GRA_DrawBpc(pApp, target, 1, 81, 0, 150, 268, 0);
            } else {
                GRA_DrawWindow(pApp, target, 0, 36, 480, 284, 1, false);
            }
            // ---- 各種描画
            if (pApp.Game.SeqWork[121] != 0) {	// 詳細表示
                GRA_RegistStringTxt(pApp, target, 22, pos, 0, 240, 8, 1);	// 項目名
                // Each page holds 11 text lines at 19-pixel spacing starting at y 42.
                int pagetop = PagePfs[pos] * 11;
                for (i = 0; i < 11; i++) {
                    GRA_RegistStringTxt(pApp, target, 23, page * 11 + pagetop + i, 0, 104, i * 19 + 42, 0);	// 本文
                }
                GRANum_Draw(pApp, target, 0, 224, 270, 1, 25, page + 1, 0, 0, 0, false);	// ページ
                GRANum_Draw(pApp, target, 0, 256, 270, 1, 25, PageMax[pos], 2, 0, 0, false);
                GRA_DrawBpc(pApp, target, 1, 37, 0, 240, 270, 1);
                // x oscillates with CslCount to make the page arrows bob; left arrows move left by
                // x and right ones move right by the same amount.
                x = rlEtc_GetUpDownParam(0, 5, 10, pApp.Game.CslCount);
                GRA_DrawBpc(pApp, target, 0, 25, 0, 220 - x, 270, 2);
                GRA_DrawBpc(pApp, target, 0, 26, 0, x + 260, 270, 0);
                for (i = 0; i < 35; i++) {
                    // Rows with a topic below pos are skipped by the second test; the first test
                    // ends the scan once past the current topic.
                    if (Icon[i][0] > pos) {
                        break;
                    } else if (Icon[i][0] >= pos && Icon[i][1] == page) {
                        if (Icon[i][4] >= 0) {
                            GRA_DrawIcon(pApp, target, Icon[i][4], Icon[i][2] - 2, Icon[i][3] - 3);	// アイコン
                        } else if (Icon[i][4] == -1) {
                            GRA_DrawBpc(pApp, target, Icon[i][5], Icon[i][6], 0, Icon[i][2] + 2, Icon[i][3] - 1, 0);	// アイコン(BPC)
                        } else if (Icon[i][4] == -2) {
                            rlImg_DrawImage(pApp.System, Icon[i][5], 0, -1, Icon[i][2], Icon[i][3], 255, 0);	// アイコン(Image)
                        }
                    }
                }
                GRA_DrawBpc(pApp, -1, 0, 215, 0, 50 - x, 132, -1, -1, 1, 1);
                GRA_DrawBpc(pApp, -1, 0, 215, 0, x + 430, 132, -1, -1, 1, 0);
            } else {
                if (pApp.Game.SeqWork[125] != 0) {	// ピック選択
                    GRA_RegistStringTxt(pApp, target, 19, 230, 0, 240, 8, 1);	// タイトル
                    pApp.Game.ArrorPos[0] = 136;
                    // Arrow and cursor rows are 30 pixels apart; the arrow sits 5 pixels below the
                    // cursor top.
                    pApp.Game.ArrorPos[1] = pos * 30 + 93;
                    Gra_DrawCursol(pApp, target, 148, pos * 30 + 88, 184, 30);	// ---- カーソル
                    GRA_RegistStringTxt(pApp, target, 22, 12, 0, 170, 93, 0);	// 選択項目
                    GRA_RegistStringTxt(pApp, target, 22, 3, 0, 170, 123, 0);
                    GRA_RegistStringTxt(pApp, target, 22, 8, 0, 170, 153, 0);
                    GRA_DrawStringTxt(pApp, target, 19, pos + 231, 0, 156, 282, 0);  // 選択項目の説明
                } else {	// リスト選択
                    GRA_RegistStringTxt(pApp, target, 19, 164, 0, 240, 8, 1);	// タイトル
                    // Indices 6..11 are drawn in the right column at x 295, rows counted from
                    // index 6.
                    if (pos >= 6) {
                        pApp.Game.ArrorPos[0] = 280;
                        pApp.Game.ArrorPos[1] = (pos - 6) * 30 + 48;
                        Gra_DrawCursol(pApp, target, 295, (pos - 6) * 30 + 42, 180, 30);	// ---- カーソル
                    } else {
                        pApp.Game.ArrorPos[0] = 40;
                        pApp.Game.ArrorPos[1] = pos * 30 + 48;
                        Gra_DrawCursol(pApp, target, 55, pos * 30 + 42, 180, 30);	// ---- カーソル
                    }
                    for (i = 0; i < 12; i++) {
                        if (i >= 6) {
                            GRA_RegistStringTxt(pApp, target, 22, i, 0, 305, (i - 6) * 30 + 48, 0);	// リスト
                        } else {
                            GRA_RegistStringTxt(pApp, target, 22, i, 0, 65, i * 30 + 48, 0);	// リスト
                        }
                    }
                }
            }
            GRA_DrawBpc(pApp, target, 0, 119, 0, 8, 256, 0);	// 戻る
        }
    }

    void _SeqHelp_BaseDraw(MAIN_STRUCT pApp) {	// 基本部分
        int target = -1;
        // Background is filled opaque with the packed RGB value (199, 176, 153) over the full
        // 480x320 screen before any window is drawn.
        rlGra_FillRect(pApp.System, target, 0, 0, 480, 320, (199 << 16) | (176 << 8) | 153, 255);	// 背景
        GRA_DrawWindow(pApp, target, 0, 0, 480, 36, 1, false);	// 上部枠
    }

}
