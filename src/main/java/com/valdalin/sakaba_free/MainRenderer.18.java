package com.valdalin.sakaba_free;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    public void _BattleDraw_SetCommandData(MAIN_STRUCT pApp, COMLIST_STRUCT pStr, int Pos, int CurCom, int TimerMax, int Timer, float height) {
        do {
            if (pStr == null) { break; }

            pStr.Comand = CurCom;

            if (Pos == 0) {
                // ###### 中央 ##########
                pStr.Scale = 1.0f - ((float) Math.abs(Timer) / TimerMax * 0.15f);
                // Offset moves opposite to Timer's sign; with height 23, Timer 7 gives -23, one
                // full slot up.
                pStr.y = (int) (height / TimerMax * Timer * -1);
                pStr.Col = 255;
                pStr.Alpha = (int) (255 - (55.0f / TimerMax * Math.abs(Timer)));
            } else if (Pos == 1) {
                // ###### 上 ##########
                do {
                    // Steps backwards through the five commands with wraparound, 0 back to 4.
                    pStr.Comand -= 1;
                    if (pStr.Comand < 0) {
                        pStr.Comand = 4;
                    }
                } while (pApp.Game.SeqWork[pStr.Comand + 229] == 0x808080);

                if (Timer > 0) {
                    // Upper slot grows toward the centre when Timer is negative and fades out as
                    // Timer rises; Timer -7 gives 1.0 and Timer 7 gives 0.6.
                    pStr.Scale = 0.85f - ((float) Timer / TimerMax * 0.25f);
                    pStr.Alpha = (int) (200 - (70.0f / TimerMax * Timer));
                } else if (Timer < 0) {
                    pStr.Scale = 0.85f - ((float) Timer / TimerMax * 0.15f);
                    pStr.Alpha = (int) (200 - (55.0f / TimerMax * Timer));
                } else {
                    pStr.Scale = 0.85f;
                    pStr.Alpha = 200;
                }

                pStr.y = (int) (height / TimerMax * Timer * -1 - height);
                pStr.Col = 255;
            } else if (Pos == 2) {
                // ###### 下 ##########
                do {
                    // Steps forwards through the five commands with wraparound, 4 on to 0.
                    pStr.Comand += 1;
                    if (pStr.Comand >= 5) {
                        pStr.Comand = 0;
                    }
                } while (pApp.Game.SeqWork[pStr.Comand + 229] == 0x808080);

                if (Timer < 0) {
                    // Mirror of the upper slot: Timer 7 gives 1.0 and Timer -7 gives 0.6.
                    pStr.Scale = 0.85f + ((float) Timer / TimerMax * 0.25f);
                    pStr.Alpha = (int) (200 + (70.0f / TimerMax * Timer));
                } else if (Timer > 0) {
                    pStr.Scale = 0.85f + ((float) Timer / TimerMax * 0.15f);
                    pStr.Alpha = (int) (200 + (55.0f / TimerMax * Timer));
                } else {
                    pStr.Scale = 0.85f;
                    pStr.Alpha = 200;
                }

                pStr.y = (int) (height / TimerMax * Timer * -1 + height);
                pStr.Col = 255;
            } else if (Pos == 3) {
                // ###### 上上 ##########
                for (int i = 0; i < 2; i++) {
                    do {
                        pStr.Comand -= 1;
                        if (pStr.Comand < 0) {
                            pStr.Comand = 4;
                        }
                    } while (pApp.Game.SeqWork[pStr.Comand + 229] == 0x808080);
                }

                if (Timer > 0) {
                    // Timer equal to TimerMax gives scale 0, so the slot two above vanishes at the
                    // end of an upward scroll.
                    pStr.Scale = 0.6f - ((float) Timer / TimerMax * 0.6f);
                } else if (Timer < 0) {
                    pStr.Scale = 0.6f - ((float) Timer / TimerMax * 0.25f);
                } else {
                    pStr.Scale = 0.6f;
                }

                pStr.y = (int) (height / TimerMax * Timer * -1 - height * 2);
                pStr.Col = 255;
                pStr.Alpha = (int) (130 - (80.0f / TimerMax * Timer));
            } else if (Pos == 4) {
                // ###### 下下 ##########
                for (int i = 0; i < 2; i++) {
                    do {
                        pStr.Comand += 1;
                        if (pStr.Comand >= 5) {
                            pStr.Comand = 0;
                        }
                    } while (pApp.Game.SeqWork[pStr.Comand + 229] == 0x808080);
                }

                if (Timer < 0) {
                    // Timer equal to -TimerMax gives scale 0, so the slot two below vanishes at
                    // the end of a downward scroll.
                    pStr.Scale = 0.6f + ((float) Timer / TimerMax * 0.6f);
                } else if (Timer > 0) {
                    pStr.Scale = 0.6f + ((float) Timer / TimerMax * 0.25f);
                } else {
                    pStr.Scale = 0.6f;
                }

                pStr.y = (int) (height / TimerMax * Timer * -1 + height * 2);
                pStr.Col = 255;
                pStr.Alpha = (int) (130 + (80.0f / TimerMax * Timer));
            } else if (Pos == 5) {
                // ###### 上上上 / 下下下 ##########
                do {
                    // Fourth slot exists only while scrolling; it enters from the side the list
                    // moves toward, three commands away.
                    if (Timer > 0) {
                        for (int i = 0; i < 3; i++) {
                            do {
                                pStr.Comand += 1;
                                if (pStr.Comand >= 5) {
                                    pStr.Comand = 0;
                                }
                            } while (pApp.Game.SeqWork[pStr.Comand + 229] == 0x808080);
                        }
                        pStr.y = (int) (height / TimerMax * Timer * -1 + height * 3);
                    } else if (Timer < 0) {
                        for (int i = 0; i < 3; i++) {
                            do {
                                pStr.Comand -= 1;
                                if (pStr.Comand < 0) {
                                    pStr.Comand = 4;
                                }
                            } while (pApp.Game.SeqWork[pStr.Comand + 229] == 0x808080);
                        }
                        pStr.y = (int) (height / TimerMax * Timer * -1 - height * 3);
                    } else {
                        // Comand -1 and scale 0 mark the slot as empty, and the caller skips
                        // drawing it; returning here also leaves x unset.
                        pStr.Comand = -1;
                        pStr.Scale = 0.0f;
                        return;
                    }
                    pStr.Scale = ((float) abs(Timer) / TimerMax * 0.6f);
                    pStr.Col = 255;
                    // The two minus signs cancel, so alpha rises from 60 at rest to 120 when
                    // |Timer| equals TimerMax.
                    pStr.Alpha = (int) (60 - (60.0f / TimerMax * abs(Timer) * -1));
                } while (false);
            }
            // Horizontal shift is half the vertical one, so the list runs along a slant.
            pStr.x = pStr.y / 2;
        } while (false);
    }

    void _Battle_ChangeComlist(COMLIST_STRUCT com1, COMLIST_STRUCT com2) {
        com1.Comand = com2.Comand;
        com1.Scale = com2.Scale;
        com1.x = com2.x;
        com1.y = com2.y;
        com1.Col = com2.Col;
        com1.Callent = com2.Callent;
        com1.Alpha = com2.Alpha;
    }

    public void BattleDraw_CommandList(MAIN_STRUCT pApp, boolean csl) {

        float kabe = 23.0f;
        int Timer;

        COMLIST_STRUCT[] ComList = new COMLIST_STRUCT[6];
        COMLIST_STRUCT ComTmp = new COMLIST_STRUCT();

        Timer = pApp.Game.SeqWork[234];
        for (int i = 0; i < 6; i++) {
            ComList[i] = new COMLIST_STRUCT();
            // Fills the six visible slots from the same current command; each Pos steps away from
            // it, and TimerMax 7 matches the 7-frame counter in SeqWork[234].
            _BattleDraw_SetCommandData(pApp, ComList[i], i, pApp.Game.SeqWork[228], 7, Timer, kabe);
        }
        // Ascending selection-style swap by Scale, so the largest (centre) entry is drawn last and
        // lands on top; contents are copied field by field, so slot objects keep their identity.
        for (int i = 0; i < 5; i++) {
            for (int i2 = i + 1; i2 < 6; i2++) {
                if (ComList[i].Scale > ComList[i2].Scale) {
                    _Battle_ChangeComlist(ComTmp, ComList[i]);
                    _Battle_ChangeComlist(ComList[i], ComList[i2]);
                    _Battle_ChangeComlist(ComList[i2], ComTmp);
                }
            }
        }

        for (int i = 0; i < 6; i++) {
            // Entries with zero or negative scale are skipped; Pos 5 with Timer 0 and the far
            // slots near the end of a scroll both produce this.
            if (ComList[i].Scale <= 0.0f) {
                continue;
            }
            BattleDraw_Command(pApp, 72, ComList[i].y + 210, ComList[i].Comand, ComList[i].Scale, ComList[i].Col, ComList[i].Alpha);
        }
        // Moves the scroll counter one step toward zero each frame, so a scroll from ±7 settles in
        // seven calls.
        if (Timer > 0) {
            pApp.Game.SeqWork[234] -= 1;
        }
        if (Timer < 0) {
            pApp.Game.SeqWork[234] += 1;
        }
        // The count of enabled commands is computed but not used in this method.
        int ComNum = 0;
        for (int i = 0; i < 5; i++) {
            if (pApp.Game.SeqWork[i + 229] != 0x808080) {
                ComNum += 1;
            }
        }
    }

    public void BattleDraw_Command(MAIN_STRUCT pApp, int x, int y, int Pos, float Size, int Col, int Alpha) {
        MySprite sp = rlGra_GetMySprite(pApp.System);

        sp.setScale(Size, Size);
        sp.setColorData(Col, Col, Col);

        float IAddX = -49.0f * Size;
        float SAddX = 16.0f * Size;

        // Pulls x toward zero in proportion to the shrink; at Size 0.85 and x 72 this gives 61.
        x = (int) (x - x * (1.0f - Size));

        // The frame, icon and label are drawn in order, so later parts sit on top; the icon and
        // label frame indices are offset by Pos, the command index.
        GRA_DrawBpcAlpha(pApp, -1, 0, 136, -1, x - 72, y - 16, 0, Alpha);
        GRA_DrawBpcAlpha(pApp, -1, 0, Pos + 143, -1, (int) (x + IAddX - 11), y - 11, 0, Alpha);
        GRA_DrawBpcAlpha(pApp, -1, 0, Pos + 137, -1, (int) (x + SAddX), y - 10, 1, Alpha);

        sp.setScale(1.0f, 1.0f);
        sp.setColorData(255, 255, 255);
    }

    public void BattleDraw_TargetName(MAIN_STRUCT pApp, int target) {

        int TxtID = 0;
        int Wheight = 36;
        CHARA_DATA pChara;
        pChara = pApp.Game.pBTarChara[0];
        boolean check = false;

        do {
            if (pChara == null) {
                break;
            }
            if (pApp.Game.Btl_DrawName == false) {
                break;
            }
            // The text table is picked from the CSV source, 3 for type 6 and 14 for type 1; any
            // other type keeps table 0.
            if (pChara.CsvNo == 0x06) {
                TxtID = 3;
            }
            if (pChara.CsvNo == 0x01) {
                TxtID = 14;
            }

            GRA_DrawWindow(pApp, target, 0, 177, 128, 34, 0, true);
            GRA_DrawStringTxt(pApp, target, TxtID, pChara.CsvLine, 0, 8, 177 + 7, 0);
            if (pChara.CsvNo == 0x6) {
                int x = 0;
                int y = 211;
                // The status window appears only when the target is of type 6 and the acting
                // character is of type 1.
                do {
                    if (pApp.Game.Act_pChara == null) {
                        break;
                    }
                    if (pApp.Game.Act_pChara.CsvNo != 1) {
                        break;
                    }

                    // Index [n][0] equal to 2 marks state n as active; check becomes true if any
                    // state that has an icon below is active.
                    if (pChara.BtlState[0][0] == 2) {
                        check = true;
                    }
                    if (pChara.BtlState[1][0] == 2) {
                        check = true;
                    }
                    if (pChara.BtlState[2][0] == 2) {
                        check = true;
                    }
                    if (pChara.BtlState[3][0] == 2) {
                        check = true;
                    }
                    if (pChara.BtlState[6][0] == 2) {
                        check = true;
                    }
                    if (pChara.BtlState[16][0] == 2) {
                        check = true;
                    }//暗闇版
                    if (pChara.BtlState[8][0] == 2) {
                        check = true;
                    }
                    if (pChara.BtlState[7][0] == 2) {
                        check = true;
                    }
                    if (pChara.BtlState[15][0] == 2) {
                        check = true;
                    }//みらず
                    if (pChara.BtlState[9][0] == 2) {
                        check = true;
                    }
                    if (pChara.BtlState[11][0] == 2) {
                        check = true;
                    }
                    if (check == false) {
                        break;
                    }//状態無し

                    GRA_DrawWindow(pApp, target, x, y, 128, Wheight, 0, true);

                    // States 6, 16 and 11 share one icon, as do 7 and 15; icons sit at fixed
                    // positions, so several can show at once.
                    if (pChara.BtlState[6][0] == 2 || pChara.BtlState[16][0] == 2 || pChara.BtlState[11][0] == 2) {
                        GRA_DrawBpc(pApp, target, 0, 90, 0, 8, 219, 0);//暗闇
                    }
                    if (pChara.BtlState[8][0] == 2) {
                        GRA_DrawBpc(pApp, target, 0, 91, 0, 27, 219, 0);//沈黙
                    }
                    if (pChara.BtlState[7][0] == 2 || pChara.BtlState[15][0] == 2) {
                        GRA_DrawBpc(pApp, target, 0, 93, 0, 8, 229, 0);//みらず
                    }
                    if (pChara.BtlState[9][0] == 2) {
                        GRA_DrawBpc(pApp, target, 0, 101, 0, 27, 229, 0);//下痢
                    }

                    // Four more icons in a row 17 pixels apart, starting at x 46.
                    if (pChara.BtlState[0][0] == 2) {
                        GRA_DrawBpc(pApp, target, 0, 82, 0, 46, 221, 0);//毒
                    }
                    if (pChara.BtlState[1][0] == 2) {
                        GRA_DrawBpc(pApp, target, 0, 83, 0, 46 + 17, 221, 0);//猛毒
                    }
                    if (pChara.BtlState[2][0] == 2) {
                        GRA_DrawBpc(pApp, target, 0, 84, 0, 46 + 17 * 2, 221, 0);//麻痺
                    }
                    if (pChara.BtlState[3][0] == 2) {
                        GRA_DrawBpc(pApp, target, 0, 85, 0, 46 + 17 * 3, 221, 0);//睡眠
                    }
                } while (false);
            }
        } while (false);
    }

    public void BattleDraw_ItemList(MAIN_STRUCT pApp) {
        int PNow;
        int i, i2, Num;
        int Page, PScl, PMax, ID;
        int target;
        int y;

        Page = rlScl_GetPageMax(pApp.System, 1);
        PScl = rlScl_GetPageTopPos(pApp.System, 1);
        PNow = rlScl_GetNowPos(pApp.System, 1);
        PMax = rlScl_GetAllMax(pApp.System, 1);

        target = -1;

        // Each list row is 30 pixels tall; the cursor and arrow follow the current row inside the
        // visible page.
        y = PNow * 30;
        do {
            if (PMax <= 0) {
                break;
            }

            GRA_DrawWindow(pApp, target, 112, 8, 240, 168, 0, true);

            GRA_DrawBpc(pApp, target, 1, 74, 0, 122, 2, 0);
            Gra_DrawCursol(pApp, target, 112 + 8, 8 + y + 8, 208, 30);
            pApp.Game.ArrorPos[0] = 110;
            pApp.Game.ArrorPos[1] = 8 + y + 8 + 7;
            // Draws at most one page from the top index and stops at the list end; i2 is the row
            // on screen.
            for (i2 = 0, i = PScl; i < PScl + Page && i < PMax; i++, i2++) {
                ID = Item_GetUseID(pApp, 0, i);
                Num = Item_GetNum(pApp, 0, ID);
                do {
                    if (ID < 0) {
                        break;
                    }
                    // Items with an invalid ID or a count of zero leave their row blank but still
                    // take up the row.
                    if (Num <= 0) {
                        break;
                    }

                    Item_DrawName(pApp, target, 150, 21 + i2 * 30, 0, 0, ID, true, false, true);
                    GRANum_Draw(pApp, target, 0, 326, 21 + i2 * 30, 1, 25, Num, 2, -1, 0, false);
                } while (false);
            }
            GRA_DrawSclBar(pApp, target, 1, 328, 16, 152, true);
        } while (false);
    }

    public void BattleDraw_ItemInfo(MAIN_STRUCT pApp) {

        int Rng, PPos;
        int ID;
        int target;

        PPos = rlScl_GetTotalPos(pApp.System, 1);

        target = -1;

        ID = Item_GetUseID(pApp, 0, PPos);
        // Column 3 of table 17 selects one of four range labels; any other value shows no label.
        Rng = Csv_GetData(pApp, 17, ID, 3);

        GRA_DrawWindow(pApp, target, 72, 184, 336, 64, 0, true);

        GRA_DrawBpc(pApp, target, 1, 79, 0, 72 + 10, 178, 0);

        if (Rng == 0) {
            GRA_DrawStringTxt(pApp, target, 19, 76, 0, 72 + 10, 178 + 17, 0);
        }
        if (Rng == 1) {
            GRA_DrawStringTxt(pApp, target, 19, 77, 0, 72 + 10, 178 + 17, 0);
        }
        if (Rng == 2) {
            GRA_DrawStringTxt(pApp, target, 19, 78, 0, 72 + 10, 178 + 17, 0);
        }
        if (Rng == 3) {
            GRA_DrawStringTxt(pApp, target, 19, 79, 0, 72 + 10, 178 + 17, 0);
        }

        GRA_DrawStringTxt(pApp, target, 10, ID, 0, 72 + 10, 202 + 17, 0);
    }

    public void BattleDraw_SkillList(MAIN_STRUCT pApp) {
        int PNow;
        int i, i2, Mp;
        int Page, PScl, PMax, ID;
        int target;
        int y;
        int plt;

        Page = rlScl_GetPageMax(pApp.System, 8);
        PScl = rlScl_GetPageTopPos(pApp.System, 8);
        PNow = rlScl_GetNowPos(pApp.System, 8);
        PMax = rlScl_GetAllMax(pApp.System, 8);

        target = -1;

        y = PNow * 30;
        do {
            if (PMax <= 0) {
                break;
            }

            GRA_DrawWindow(pApp, target, 112, 8, 240, 168, 0, true);

            GRA_DrawBpc(pApp, target, 1, 77, 0, 122, 2, 0);

            Gra_DrawCursol(pApp, target, 120, 16 + y, 208, 30);

            pApp.Game.ArrorPos[0] = 110;
            pApp.Game.ArrorPos[1] = 8 + y + 15;

            for (i2 = 0, i = PScl; i < PScl + Page && i < PMax; i++, i2++) {
                ID = pApp.Game.Btl_UseSkill[i];
                do {
                    if (ID < 0) {
                        break;
                    }

                    Mp = Skill_GetUseMp(pApp, ID, pApp.Game.Act_pChara);
                    plt = 0;
                    // Skills with no valid target are drawn greyed out with colour 0x808080, but
                    // they are still listed.
                    if (Skill_TargetCheck(pApp, ID, pApp.Game.Act_pChara, null, true) == false) {
                        plt = 0x808080;
                    }

                    Item_DrawName(pApp, target, 150, 21 + i2 * 30, plt, 7, ID, true, false, false);
                    GRANum_Draw(pApp, target, plt, 326, 21 + i2 * 30, 1, 25, Mp, 2, 0, 0, false);
                } while (false);
            }
            GRA_DrawSclBar(pApp, target, 8, 328, 16, 152, true);
        } while (false);
    }

    public void BattleDraw_SkillInfo(MAIN_STRUCT pApp) {

        int Rng, PPos;
        int ID;
        int target;

        PPos = rlScl_GetTotalPos(pApp.System, 8);

        target = -1;

        ID = pApp.Game.Btl_UseSkill[PPos];
        // The skill range is read from column 6 of table 24, while items use column 3 of table 17.
        Rng = Csv_GetData(pApp, 24, ID, 6);

        GRA_DrawWindow(pApp, target, 72, 184, 336, 64, 0, true);
        GRA_DrawBpc(pApp, target, 1, 79, 0, 72 + 10, 178, 0);

        if (Rng == 0) {
            GRA_DrawStringTxt(pApp, target, 19, 76, 0, 72 + 10, 178 + 17, 0);
        }
        if (Rng == 1) {
            GRA_DrawStringTxt(pApp, target, 19, 77, 0, 72 + 10, 178 + 17, 0);
        }
        if (Rng == 2) {
            GRA_DrawStringTxt(pApp, target, 19, 78, 0, 72 + 10, 178 + 17, 0);
        }
        if (Rng == 3) {
            GRA_DrawStringTxt(pApp, target, 19, 79, 0, 72 + 10, 178 + 17, 0);
        }

        GRA_DrawStringTxt(pApp, target, 17, ID, 0, 72 + 10, 202 + 17, 0);
    }

// ########## 命中率関連 ##########
    public int BattleHit_GetAtk(MAIN_STRUCT pApp, CHARA_DATA pAtk, CHARA_DATA pDef) {
        int Hit, Hit1, Hit2, Hit3;

        // Base 80, plus half the gap between attacker stat 9 and defender stat 10, plus a fifth of
        // the stat 11 gap; e.g. 80 + 20/2 + 10/5 = 92 before states.
        Hit1 = (CharaParam_Get(pApp, pAtk, 9, true) - CharaParam_Get(pApp, pDef, 10, true)) / 2;
        Hit2 = (CharaParam_Get(pApp, pAtk, 11, true) - CharaParam_Get(pApp, pDef, 11, true)) / 5;
        Hit = 80;
        Hit3 = Hit + Hit1 + Hit2;

        if (pAtk.BtlState[1][0] == 2) {
            Hit3 -= 25;
        }//猛毒
        if (pDef.BtlState[1][0] == 2) {
            Hit3 += 25;
        }
        if (pDef.BtlState[3][0] == 2) {
            Hit3 += 50;
        }
        if (pDef.BtlState[7][0] == 2) {
            Hit3 -= 25;
        }//みらずの実効果

        if (pDef.BtlState[15][0] == 2) {
            // For state 15 the extra penalty is stored in [15][2].
            Hit3 -= pDef.BtlState[15][2];
        }//防御低下

        // The result is clamped to a 0..100 percentage after every modifier.
        if (Hit3 < 0) {
            Hit3 = 0;
        }
        if (Hit3 > 100) {
            Hit3 = 100;
        }
        return Hit3;
    }

    public int BattleHit_GetSkill(MAIN_STRUCT pApp, CHARA_DATA pAtk, CHARA_DATA pDef, int SkillType) {
        int Hit, Hit1, Hit2, Hit3 = 0;
        // Type 0 uses the physical formula; types 1 and 3 always hit; any other type returns 0.
        if (SkillType == 0) {
            Hit1 = (CharaParam_Get(pApp, pAtk, 9, true) - CharaParam_Get(pApp, pDef, 10, true)) / 2;
            Hit2 = (CharaParam_Get(pApp, pAtk, 11, true) - CharaParam_Get(pApp, pDef, 11, true)) / 5;
            Hit = 80;
            Hit3 = Hit + Hit1 + Hit2;

            if (pAtk.BtlState[1][0] == 2) {
                Hit3 -= 25;
            }//猛毒
            if (pDef.BtlState[1][0] == 2) {
                Hit3 += 25;
            }
            if (pDef.BtlState[3][0] == 2) {
                Hit3 += 50;
            }
            if (pDef.BtlState[7][0] == 2) {
                Hit3 -= 25;
            }//みらずの実効果

            if (pDef.BtlState[15][0] == 2) {
                Hit3 -= pDef.BtlState[15][2];
            }//防御低下

            if (Hit3 < 0) {
                Hit3 = 0;
            }
            if (Hit3 > 100) {
                Hit3 = 100;
            }
        } else if (SkillType == 1 || SkillType == 3) {    //回復　補助
            Hit3 = 100;
        }
        return Hit3;
    }

    public int BattleHit_GetState(MAIN_STRUCT pApp, CHARA_DATA pAtk, CHARA_DATA pDef, int StateType, int StateParam, boolean ParamPar) {
        int Hit;
        int Regi = 0;

// 0 魅了 1睡眠 2暗闇 3沈黙 4短時間
        if (StateType == 0) {
            Regi = CharaParam_Get(pApp, pDef, 21, true);
        }
        if (StateType == 1) {
            Regi = CharaParam_Get(pApp, pDef, 22, true);
        }
        if (StateType == 2) {
            Regi = CharaParam_Get(pApp, pDef, 23, true);
        }
        if (StateType == 3) {
            Regi = CharaParam_Get(pApp, pDef, 24, true);
        }
        if (StateType == 4) {
            Regi = CharaParam_Get(pApp, pDef, 25, true);
        }
        // Type 9 uses resistance stat 19; other unlisted types keep Regi 0, which doubles the
        // chance before the clamp.
        if (StateType == 9) {
            Regi = CharaParam_Get(pApp, pDef, 19, true);
        }

        if (ParamPar == false) {
            // Here StateParam scales a stat ratio; defender stat 7 must not be zero.
            Hit = CharaParam_Get(pApp, pAtk, 6, true) * StateParam / CharaParam_Get(pApp, pDef, 7, true);
        } else {
            // With ParamPar set, types outside 0..4 return StateParam clamped to 0..100 with no
            // resistance applied.
            if (!(ParamPar == true &&
                    (StateType == 0 || StateType == 1 || StateType == 2 || StateType == 3 || StateType == 4))) {
                if (StateParam < 0) {
                    StateParam = 0;
                }
                if (StateParam > 100) {
                    StateParam = 100;
                }
                return StateParam;
            } else {
                Hit = StateParam;
            }
        }
        if (Hit < 0) {
            Hit = 0;
        }
        if (Hit > 100) {
            Hit = 100;
        }
        // Regi 100 leaves the chance unchanged, 200 blocks it, and 0 doubles it; e.g. Hit 40 with
        // Regi 150 gives 20.
        Hit = (200 - Regi) * Hit / 100;
        if (Hit < 0) {
            Hit = 0;
        }
        if (Hit > 100) {
            Hit = 100;
        }
        return Hit;
    }

//######### アイテム関連 #########
    public void BattleItem_SetDmg(MAIN_STRUCT pApp, CHARA_DATA pAtk, CHARA_DATA pDef, int IID) {
        int At, Df;
        int DmgA, DmgB, DmgL;
        int Param;
        int DfAtt;
        Param = Csv_GetData(pApp, 17, IID, 4);
        if (CharaParam_FretBom(pApp, pAtk) == true) {
            // When the attacker's condition holds, power rises by 25%, e.g. 80 becomes 100.
            Param = Param * (100 + 25) / 100;
        }
        At = CharaParam_Get(pApp, pAtk, 4, true) +
                CharaParam_Get(pApp, pAtk, 6, true) +
                CharaParam_Get(pApp, pAtk, 8, true);
        // The three stats are summed and scaled by Param/300, so Param 100 gives their average.
        At = At * Param / 300;
        Df = CharaParam_Get(pApp, pDef, 5, true);
        // Defender stat 5 must not be zero; At squared can overflow int for very large stats.
        DmgA = At * At / (Df * 2);
        // Adds a random amount of 1 up to about 5% of DmgA plus one, so damage is never below
        // DmgA+1.
        DmgB = DmgA + (rlEtc_GetRandomLimitParam(pApp.System, 0, DmgA * 5 / 100) + 1);
        DfAtt = CharaParam_Get(pApp, pDef, 14, true);
        // Defender stat 14 scales damage linearly: 100 gives full damage, 200 none, and values
        // above 200 make it negative.
        DmgL = DmgB * (200 - DfAtt) / 100;

        MBattle_SetDmgParam(pApp, DmgL, 0, 0, 1, pDef, null, 0);
    }

}
