package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

/*
 * Skill-target menu and equipment menu: their setup, input, and drawing.
 */
class MainRenderer
    implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{

    /**
     * Equipment menu sequence handler; Type 1 sets up, 2 tears down, 3 handles input, 4 draws.
     */
    void SeqMenuEqip_Func(MAIN_STRUCT pApp, int Type)
    {
        int i;

        // Setup resets the slot cursor (SeqWork[82]) to the first slot and leaves list mode
        // (SeqWork[81] = 0) before anything reads them.
        if (Type == 1)
        {
            MenuDraw_SetMenuItem(pApp, 1);
            Item_CountNum(pApp, 6, -1, 0);
            pApp.Game.SeqWork[82] = 0;
            pApp.Game.SeqWork[81] = 0;
            pApp.Game.UpDwCount = 0;
            pApp.Game.ArrorCount = 0;
            rlScl_Init(pApp.System, 9, pApp.Game.CharaEqipListNum[0], 5, 0);
            _SeqMenuEqip_BaseDraw(pApp);
            _SeqMenuEqip_SetNewTarget(pApp);
            // APCharaNum ends up as the count of party entries in APCharaNo[0..2] that are not -1,
            // so 0 to 3.
            pApp.Game.APCharaNum = 0;
            if (pApp.Game.APCharaNo[0] != -1)
                pApp.Game.APCharaNum++;
            if (pApp.Game.APCharaNo[1] != -1)
                pApp.Game.APCharaNum++;
            if (pApp.Game.APCharaNo[2] != -1)
                pApp.Game.APCharaNum++;
            // The input pass runs once during setup so the soft keys and any target change are
            // settled before the first draw.
            SeqMenuEqip_Func(pApp, 3);
            int AChara = pApp.Game.SeqWork[53];
            // MenuItem holds the selected entry's value offset by 104; subtracting it gives the
            // index into PChara. For example, a MenuItem value of 105 selects PChara[1].
            AChara = pApp.Game.MenuItem[AChara] - 104;
            i = 0;
            // The four slots 0 to 3 each get their candidate list rebuilt for the active
            // character.
            Item_CreateEqipList(pApp, AChara, i + 0);
            i = 1;
            Item_CreateEqipList(pApp, AChara, i + 0);
            i = 2;
            Item_CreateEqipList(pApp, AChara, i + 0);
            i = 3;
            Item_CreateEqipList(pApp, AChara, i + 0);
        } else
        if (Type == 2)
        {
            // Only when leaving for sequence 25 is the selected menu row cleared to -1.
            if (pApp.SeqNew == 25)
                pApp.Game.SeqWork[53] = -1;
            rlKey_Init(pApp.System);
        } else
        if (Type == 3)
        {
            // SeqWork[81] is the mode: 0 means choosing a slot, 1 means choosing an item from that
            // slot's list.
            int select = pApp.Game.SeqWork[82];
            int AChara = pApp.Game.SeqWork[53];
            AChara = pApp.Game.MenuItem[AChara] - 104;
            CHARA_DATA pChara = pApp.Game.PChara[AChara];
            pApp.SoftKeySet[0] = 1;
            pApp.SoftKeySet[1] = -1;
            if (pApp.Game.SeqWork[81] == 0)
            {
                // Slot 0 counts as empty when it holds 1, and the other slots count as empty when
                // they hold 0, so soft key 154 is offered only when the slot holds something.
                if (select == 0)
                    if (pChara.Eqip5[select] != 1)
                        pApp.SoftKeySet[1] = 154;
                if (select != 0)
                    if (pChara.Eqip5[select] != 0)
                        pApp.SoftKeySet[1] = 154;
                if (MenuDraw_SubMenuSel(pApp, -1, 0, 1, 53, true, null))
                {
                    Seq_SetNone(pApp, 25);
                } else
                {
                    // If the sub menu switched to another character this frame, that character's
                    // lists are rebuilt and the rest of the input is skipped, so no tap is applied
                    // against stale lists.
                    if (AChara != pApp.Game.MenuItem[pApp.Game.SeqWork[53]] - 104)
                    {
                        for (i = 0; i < 4; i++)
                            Item_CreateEqipList(pApp, pApp.Game.MenuItem[pApp.Game.SeqWork[53]] - 104, i + 0);

                        rlScl_Init(pApp.System, 9, pApp.Game.CharaEqipListNum[select], 5, 0);
                        _SeqMenuEqip_SetNewTarget(pApp);
                        return;
                    }
                    // A horizontal swipe moves SeqWork[51] by one and hands off to sequence 34 on
                    // one side or 29 on the other, each with a 5-frame transition.
                    if (rlKey_GetSwipe(pApp.System, 3, 50))
                    {
                        Sound_PlaySound(pApp, 56, 0);
                        pApp.Game.SeqWork[51]++;
                        pApp.Game.SeqWork[54] = 34;
                        Seq_Set(pApp, pApp.Game.SeqWork[54], 1, false, 5, 5);
                    }
                    if (rlKey_GetSwipe(pApp.System, 1, 50))
                    {
                        Sound_PlaySound(pApp, 56, 0);
                        pApp.Game.SeqWork[51]--;
                        pApp.Game.SeqWork[70] = 1;
                        pApp.Game.SeqWork[54] = 29;
                        Seq_Set(pApp, pApp.Game.SeqWork[54], 1, false, 5, 5);
                    }
                    // The remove button sits at x 432 with each slot row 30 pixels lower; it is
                    // hit-tested only when the slot holds a real item (value above 1).
                    if (rlKey_GetTapPos(pApp.System, 432, select * 30 + 31, 32, 24) && pChara.Eqip5[select] > 1)
                    {
                        Sound_PlaySound(pApp, 59, 0);
                        // Removing an item clears the slot to 0, except slot 0, whose empty value
                        // is 1.
                        pChara.Eqip5[select] = 0;
                        if (select == 0)
                            pChara.Eqip5[select] = 1;
                        int WType = CharaParam_GetWpType(pApp, pChara);
                        // A weapon of type 2 always forces slot 1 empty, so this rule is applied
                        // again after every change to the equipment.
                        if (WType == 2)
                            pChara.Eqip5[1] = 0;
                        Item_CountNum(pApp, 6, -1, 0);
                        for (i = 0; i < 4; i++)
                            Item_CreateEqipList(pApp, pApp.Game.MenuItem[pApp.Game.SeqWork[53]] - 104, i + 0);

                        // The scroll range is set to the rebuilt list size without resetting the
                        // scroll position.
                        rlScl_ChengeMax(pApp.System, 9, pApp.Game.CharaEqipListNum[select]);
                        return;
                    }
                    // select keeps the row from before the touch, while box carries the row the
                    // touch picked.
                    select = pApp.Game.SeqWork[82];
                    int box[] = {
                        pApp.Game.SeqWork[82]
                    };
                    if (Seq_UpdateSelTouch(pApp, 263, 29, 160, 30, 4, box, true))
                    {
                        pApp.Game.SeqWork[82] = box[0];
                        rlScl_GetTotalPos(pApp.System, 9);
                        // Opening a slot whose candidate list is empty only plays the error sound,
                        // whether or not the slot is occupied.
                        if (pChara.Eqip5[pApp.Game.SeqWork[82]] < 1 && pApp.Game.CharaEqipListNum[pApp.Game.SeqWork[82]] <= 0)
                            Sound_PlaySound(pApp, 58, 0);
                        else
                        if (pApp.Game.CharaEqipListNum[pApp.Game.SeqWork[82]] <= 0)
                        {
                            Sound_PlaySound(pApp, 58, 0);
                        } else
                        {
                            // select is still the old row here; with a type 2 weapon, slot 1 is
                            // refused.
                            if (select == 1)
                            {
                                int WType = CharaParam_GetWpType(pApp, pChara);
                                if (WType == 2)
                                {
                                    Sound_PlaySound(pApp, 58, 0);
                                    return;
                                }
                            }
                            Sound_PlaySound(pApp, 57, 0);
                            // The scroll is re-initialised with select, the row from before the
                            // touch, not with the newly stored SeqWork[82].
                            rlScl_Init(pApp.System, 9, pApp.Game.CharaEqipListNum[select], 5, 0);
                            pApp.Game.SeqWork[81] = 1;
                            _SeqMenuEqip_SetNewTarget(pApp);
                        }
                    } else
                    {
                        pApp.Game.SeqWork[82] = box[0];
                        // When the cursor moved without confirming, the scroll and highlight are
                        // reset for the new row.
                        if (select != pApp.Game.SeqWork[82])
                        {
                            rlScl_Init(pApp.System, 9, pApp.Game.CharaEqipListNum[select], 5, 0);
                            _SeqMenuEqip_SetNewTarget(pApp);
                        }
                    }
                }
            } else
            {
                // UpDwCount cycles from 0 to 5 as a frame counter while the list is open.
                pApp.Game.UpDwCount++;
                if (pApp.Game.UpDwCount >= 6)
                    pApp.Game.UpDwCount = 0;
                // The back button area at (8, 260, 128x56) closes the list without changing
                // anything.
                if (rlKey_GetTouchPos(pApp.System, 8, 260, 128, 56, 2))
                {
                    Sound_PlaySound(pApp, 59, 0);
                    pApp.Game.SeqWork[81] = 0;
                } else
                {
                    int pos = Seq_SclKey(pApp, 9, true, 452, 16, 152);
                    if (pos == 1)
                        _SeqMenuEqip_SetNewTarget(pApp);
                    int ret = Seq_SclMenuUpdate(pApp, 265, 17, 185, 30, 6, 9, 0, false);
                    if (ret == 1)
                    {
                        _SeqMenuEqip_SetNewTarget(pApp);
                    } else
                    if (ret == 2)
                    {
                        int PPos = rlScl_GetTotalPos(pApp.System, 9);
                        // List entries are stored one lower than the slot encoding, because the
                        // slot values 0 and 1 are reserved for empty.
                        pChara.Eqip5[select] = pApp.Game.pCharaEqipList[select][PPos] + 1;
                        int WType = CharaParam_GetWpType(pApp, pChara);
                        if (WType == 2)
                            pChara.Eqip5[1] = 0;
                        Item_CountNum(pApp, 6, -1, 0);
                        for (i = 0; i < 4; i++)
                            Item_CreateEqipList(pApp, pApp.Game.MenuItem[pApp.Game.SeqWork[53]] - 104, i + 0);

                        rlScl_ChengeMax(pApp.System, 9, pApp.Game.CharaEqipListNum[select]);
                        Sound_PlaySound(pApp, 57, 0);
                        pApp.Game.SeqWork[81] = 0;
                    }
                }
            }
        } else
        if (Type == 4)
        {
            int AChara = pApp.Game.SeqWork[53];
            AChara = pApp.Game.MenuItem[AChara] - 104;
            CHARA_DATA pChara = pApp.Game.PChara[AChara];
            int select = pApp.Game.SeqWork[82];
            int PPos = rlScl_GetTotalPos(pApp.System, 9);
            // A NewTarget[3] value of 1 is consumed on the first draw.
            if (pApp.Game.NewTarget[3] == 1)
                pApp.Game.NewTarget[3] = 0;
            _SeqMenuEqip_BaseDraw(pApp);
            MenuDraw_SubMenu(pApp, -1, 0, 1, 53, true, false);
            // The portrait is drawn only when the image for NameId + 257 loaded, which is
            // signalled by a result other than -1.
            int did = ECharaLoad_LoadImage(pApp, pChara.NameId + 257);
            if (did != -1)
                rlImg_DrawImageRect(pApp.System, did + 72, 0, -1, 140, 7, 103, 173, 36, 0, 120, 192, 30, 0);
            if (pApp.Game.SeqWork[81] == 0)
            {
                pApp.Game.ArrorPos[0] = 255;
                // The arrow points at the selected slot row: y = 35 + 30 * row, so row 2 gives 95.
                pApp.Game.ArrorPos[1] = pApp.Game.SeqWork[82] * 30 + 35;
            }
            if (pApp.Game.SeqWork[81] == 0)
                WIN_DrawNowStatus(pApp, -1, 219, 16, pChara, false, 0, 0);
            else
                WIN_DrawNowStatus(pApp, -1, 219, 16, pChara, true, select, pApp.Game.pCharaEqipList[select][PPos]);
            if (pApp.Game.SeqWork[81] == 0)
            {
                GRA_DrawWindow(pApp, -1, 256, 16, 194, 144, 0, false);
                for (i = 0; i < 4; i++)
                    GRA_DrawBpc(pApp, -1, 0, i + 1, 0, 263, i * 30 + 35, 0);

                Gra_DrawCursol(pApp, -1, 290, select * 30 + 29, 146, 30);
                WIN_DrawEqipSlot(pApp, -1, 316, 35, pChara, 30);
                if (pChara.Eqip5[select] > 1)
                    GRA_DrawBpc(pApp, -1, 0, 173, 0, 432, select * 30 + 31, 0);
            } else
            if (pApp.Game.SeqWork[81] == 1)
                _SeqMenuEqip_DrawEqipList(pApp, -1);
            _SeqMenuEqip_DrawActiveItemInfo(pApp);
        }
    }

    /**
     * Skill target menu handler; SeqWork[75] is the skill id, SeqWork[53] the user's menu row and
     * SeqWork[76] the target's row.
     */
    void SeqMenuSkillTarget_Func(MAIN_STRUCT pApp, int Type)
    {
        if (Type == 1)
        {
            GL10 gl = rlGra_GetGLOBJ(pApp.System);
            // When the option CslMenu is 0, the target cursor starts on the first row instead of
            // the remembered one.
            if (pApp.SaveData.Option.CslMenu == 0)
                pApp.Game.SeqWork[76] = 0;
            Chara_SelectActAdd(pApp, -1, 76);
            Chara_SelectActAdd(pApp, 1, 76);
            // With FBOs available, the backdrop (the underlying sequence 29 plus this menu's base)
            // is rendered once into FBO 3, and every Type 4 pass blits it back.
            if (!pApp.NotFBOFlag)
            {
                rlFbo_SetFBO(pApp.System, 3);
                // The draw-state value 2 is cleared to 0 by Type 2 when the menu closes.
                pApp.Game.FboFlag[3] = 2;
                // 16640 is GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT.
                gl.glClear(16640);
                _Seq_Func(pApp, 29, 4);
                GRA_DrawRegistData(pApp);
                _SeqMenuSkillTarget_BaseDraw(pApp);
                rlFbo_SetOldFBO(pApp.System);
            }
            SeqMenuSkillTarget_Func(pApp, 3);
            pApp.Game.ArrorCount = -1;
            pApp.Game.SeqWork[76] = 0;
        } else
        if (Type == 2)
            pApp.Game.FboFlag[3] = 0;
        else
        if (Type == 3)
        {
            int AChara = pApp.Game.SeqWork[53];
            AChara = pApp.Game.MenuItem[AChara] - 104;
            CHARA_DATA pChara = pApp.Game.PChara[AChara];
            boolean AllSKill = false;
            // Skills 45 and 97 act on the whole party, so they skip per-target selection and use
            // only a back button.
            if (pApp.Game.SeqWork[75] == 45 || pApp.Game.SeqWork[75] == 97)
                AllSKill = true;
            pApp.SoftKeySet[0] = 1;
            if (AllSKill)
            {
                if (rlKey_GetTouchPos(pApp.System, 8, 260, 128, 56, 2))
                {
                    Sound_PlaySound(pApp, 59, 0);
                    Seq_SetNone(pApp, 29);
                    return;
                }
            } else
            if (MenuDraw_SubMenuSel(pApp, -1, 0, 1, 76, true, null))
            {
                Seq_SetNone(pApp, 29);
                return;
            }
            // A tap on the target area applies the skill: the single-target box, or for party
            // skills the wide panel.
            if (!AllSKill && rlKey_GetTapPos(pApp.System, 204, 36, 216, 136) || AllSKill && rlKey_GetTapPos(pApp.System, 136, 82, 336, 120))
            {
                AChara = pApp.Game.SeqWork[76];
                AChara = pApp.Game.MenuItem[AChara] - 104;
                CHARA_DATA pTarget = pApp.Game.PChara[AChara];
                if (Skill_TargetCheck(pApp, pApp.Game.SeqWork[75], pChara, pTarget, false))
                {
                    // MP is paid once per cast, even when the skill hits the whole party.
                    int Mp = Skill_GetUseMp(pApp, pApp.Game.SeqWork[75], pChara);
                    CharaParam_AddMP(pApp, pChara, -Mp);
                    pApp.DispFlash = true;
                    if (pApp.Game.SeqWork[75] != 45 && pApp.Game.SeqWork[75] != 97)
                    {
                        _SeqMenuSkillTarget_Func(pApp, pTarget, pApp.Game.SeqWork[75]);
                    } else
                    if (pApp.Game.SeqWork[75] == 45)
                    {
                        // Skill 45 affects every present party member, dead or not, while skill 97
                        // reaches only members with HP above 0.
                        if (pApp.Game.APCharaNo[0] != -1)
                            _SeqMenuSkillTarget_Func(pApp, pApp.Game.PChara[pApp.Game.APCharaNo[0]], pApp.Game.SeqWork[75]);
                        if (pApp.Game.APCharaNo[1] != -1)
                            _SeqMenuSkillTarget_Func(pApp, pApp.Game.PChara[pApp.Game.APCharaNo[1]], pApp.Game.SeqWork[75]);
                        if (pApp.Game.APCharaNo[2] != -1)
                            _SeqMenuSkillTarget_Func(pApp, pApp.Game.PChara[pApp.Game.APCharaNo[2]], pApp.Game.SeqWork[75]);
                    } else
                    {
                        if (pApp.Game.APCharaNo[0] != -1)
                            if (pApp.Game.PChara[pApp.Game.APCharaNo[0]].HpNow > 0)
                                _SeqMenuSkillTarget_Func(pApp, pApp.Game.PChara[pApp.Game.APCharaNo[0]], pApp.Game.SeqWork[75]);
                        if (pApp.Game.APCharaNo[1] != -1)
                            if (pApp.Game.PChara[pApp.Game.APCharaNo[1]].HpNow > 0)
                                _SeqMenuSkillTarget_Func(pApp, pApp.Game.PChara[pApp.Game.APCharaNo[1]], pApp.Game.SeqWork[75]);
                        if (pApp.Game.APCharaNo[2] != -1)
                            if (pApp.Game.PChara[pApp.Game.APCharaNo[2]].HpNow > 0)
                                _SeqMenuSkillTarget_Func(pApp, pApp.Game.PChara[pApp.Game.APCharaNo[2]], pApp.Game.SeqWork[75]);
                    }
                } else
                {
                    Sound_PlaySound(pApp, 58, 0);
                }
            }
        } else
        if (Type == 4)
        {
            int AChara = pApp.Game.SeqWork[53];
            int TChara = pApp.Game.SeqWork[76];
            AChara = pApp.Game.MenuItem[AChara] - 104;
            TChara = pApp.Game.MenuItem[TChara] - 104;
            CHARA_DATA pChara = pApp.Game.PChara[AChara];
            CHARA_DATA pTarget = pApp.Game.PChara[TChara];
            boolean AllSKill = false;
            if (pApp.Game.SeqWork[75] == 45 || pApp.Game.SeqWork[75] == 97)
                AllSKill = true;
            if (!pApp.NotFBOFlag)
                rlFbo_Draw(pApp.System, 3, 0, 0, 480, 320, 0, 0, 480, 320, true);
            else
            {
                _Seq_Func(pApp, 29, 4);
                GRA_DrawRegistData(pApp);
            }
            if (AllSKill)
            {
                GRA_DrawBpc(pApp, -1, 0, 119, 0, 8, 256, 0);
                Seq_DrawCalnd(pApp, -1, 8, 8, false);
            } else
            {
                MenuDraw_SubMenu(pApp, -1, 0, 1, 76, true, false);
            }
            if (!Skill_TargetCheck(pApp, pApp.Game.SeqWork[75], pChara, null, false))
                rlGra_GetMySprite(pApp.System).setColorData(180, 180, 180, 255);
            MenuDraw_CharaWindow(pApp, -1, 136, 4, pChara, 0);
            rlGra_GetMySprite(pApp.System).setColorData(255, 255, 255, 255);
            if (pApp.Game.SeqWork[75] == 45 || pApp.Game.SeqWork[75] == 97)
            {
                GRA_DrawWindow(pApp, -1, 136, 82, 336, 120, 0, false);
                rlGra_DrawLine(pApp.System, -1, 248F, 90F, 0.0F, 104F, 9263932);
                rlGra_DrawLine(pApp.System, -1, 360F, 90F, 0.0F, 104F, 9263932);
                for (int i = 0; i < 3; i++)
                {
                    if (pApp.Game.APCharaNo[i] != -1)
                    {
                        pTarget = pApp.Game.PChara[pApp.Game.APCharaNo[i]];
                        if (!Skill_TargetCheck(pApp, pApp.Game.SeqWork[75], pChara, pTarget, false))
                            rlGra_GetMySprite(pApp.System).setColorData(180, 180, 180, 255);
                        // The party panels are 112 pixels apart starting at x 136, so slot 2 sits
                        // at x 360, matching the divider lines.
                        _SeqMenuSkillTarget_AllTagetDraw(pApp, pTarget, i * 112 + 136, 82);
                        rlGra_GetMySprite(pApp.System).setColorData(255, 255, 255, 255);
                    }
                }

            } else
            {
                if (!Skill_TargetCheck(pApp, pApp.Game.SeqWork[75], pChara, pTarget, false))
                    rlGra_GetMySprite(pApp.System).setColorData(180, 180, 180, 255);
                WIN_CurrentChara(pApp, -1, pTarget, 204, 68);
                rlGra_GetMySprite(pApp.System).setColorData(255, 255, 255, 255);
            }
            Item_DrawName(pApp, -1, 216, 226, 0, 7, pApp.Game.SeqWork[75], true, false, false);
            int Mp = Skill_GetUseMp(pApp, pApp.Game.SeqWork[75], pChara);
            GRANum_Draw(pApp, -1, 0, 420, 226, 1, 25, Mp, 2, -1, 0, false);
            GRA_DrawStringTxt(pApp, -1, 17, pApp.Game.SeqWork[75], 0, 156, 264, 0);
        }
    }

    void _SeqMenuSkillTarget_BaseDraw(MAIN_STRUCT pApp)
    {
        int target = -1;
        rlGra_FillRect(pApp.System, target, 0, 0, 480, 320, 0, 200);
        GRA_DrawWindow(pApp, target, 140, 204, 336, 96, 0, false);
    }

    /**
     * One party member's panel: name, face, and HP and MP figures with bars against their maxima.
     */
    void _SeqMenuSkillTarget_AllTagetDraw(MAIN_STRUCT pApp, CHARA_DATA pChara, int x, int y)
    {
        GRA_DrawBpc(pApp, -1, 0, 128, 0, x + 56, y + 8, 1);
        GRA_DrawBpc(pApp, -1, 0, pChara.NameId + 129, 0, x + 56, y + 8, 1);
        GRA_DrawFace(pApp, -1, pChara.NameId, x + 36, y + 20);
        int max = CharaParam_Get(pApp, pChara, 1, true);
        GRA_DrawBpc(pApp, -1, 0, 149, 0, x + 36, y + 62, 0);
        GRANum_Draw(pApp, -1, 0, x + 57, y + 72, 1, 111, pChara.HpNow, 2, -1, 0, false);
        GRA_DrawBpc(pApp, -1, 1, 131, 0, x + 60, y + 72, 0);
        GRANum_Draw(pApp, -1, 0, x + 82, y + 73, 1, 121, max, 2, -1, 0, false);
        GRA_DrawBar(pApp, -1, x + 34, y + 82, 49, max, pChara.HpNow, 10225157, 0, 16672257, 16767307);
        max = CharaParam_Get(pApp, pChara, 3, true);
        GRA_DrawBpc(pApp, -1, 0, 150, 0, x + 36, y + 86, 0);
        GRANum_Draw(pApp, -1, 0, x + 57, y + 96, 1, 111, pChara.MpNow, 2, -1, 0, false);
        GRA_DrawBpc(pApp, -1, 1, 131, 0, x + 60, y + 96, 0);
        GRANum_Draw(pApp, -1, 0, x + 82, y + 97, 1, 121, max, 2, -1, 0, false);
        GRA_DrawBar(pApp, -1, x + 34, y + 106, 49, max, pChara.MpNow, 413822, 0, 95998, 5301503);
    }

    /**
     * Applies skill SID to one target; Param is column 8 of table 24 for that skill, and for the
     * healing skills it is read as a percentage.
     */
    void _SeqMenuSkillTarget_Func(MAIN_STRUCT pApp, CHARA_DATA pTarget, int SID)
    {
        int Param = Csv_GetData(pApp, 24, SID, 8);
        switch (SID)
        {
        case 21:
            Sound_PlaySound(pApp, 78, 0);
            CharaParam_SetState(pTarget, 0, 0);
            CharaParam_SetState(pTarget, 1, 0);
            CharaParam_SetState(pTarget, 2, 0);
            break;

        case 9:
            Sound_PlaySound(pApp, 42, 0);
            pApp.Game.Btl_EncountUPDW[0] = 2;
            pApp.Game.Btl_EncountUPDW[1] = 400;
            break;

        case 45:
            Sound_PlaySound(pApp, 74, 0);
            // Skill 45 restores HP to the maximum and resets state 0 to 4.
            pTarget.HpNow = CharaParam_Get(pApp, pTarget, 1, true);
            Battle_InitState(pTarget, 0, 4);
            break;

        case 37:
            Sound_PlaySound(pApp, 47, 0);
            // HP is first set to 0, then the percentage of max HP is added. For example, a max of
            // 200 with Param 50 gives 100 HP.
            Param = CharaParam_Get(pApp, pTarget, 1, true) * Param / 100;
            pTarget.HpNow = 0;
            CharaParam_AddHP(pApp, pTarget, Param);
            Battle_InitState(pTarget, 0, 18);
            break;

        case 33:
        case 34:
        case 35:
        case 97:
            if (SID == 35)
                Sound_PlaySound(pApp, 78, 0);
            else
                Sound_PlaySound(pApp, 77, 0);
            Param = CharaParam_Get(pApp, pTarget, 1, true) * Param / 100;
            // A target whose state 0 is 2 receives no healing, though the sound still plays and
            // the MP is still spent.
            if (pTarget.BtlState[0][0] == 2)
                Param = 0;
            CharaParam_AddHP(pApp, pTarget, Param);
            break;
        }
    }
}
