package com.valdalin.sakaba_free;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{

	int _Scp_CheckFuncMsg(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine)
    {
        int     Type;
        int     Param;

        // Type is read from the current token before Scp_GetParam, and Pos is only advanced inside
        // the branches because each branch consumes a different number of tokens.
        Type = Scp_GetType(pLine, pScpData.Pos);
        Param = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
        // A number 50 in this slot closes the message window instead of naming a speaker.
        if (Type == 4 && Param == 50)
        {
            pScpData.Pos++;
            pScpData.MesData.Seq = 0;
            pScpData.MesData.Draw = false;
        }
        else
        {
            String pStr = Scp_GetString(pApp, pScpData, pLine, pScpData.Pos, 1);
            pScpData.Pos++;
            if (pStr != null)
            {
                pScpData.MesData.Name8 = new String(pStr);
                pScpData.MesData.NameSize = rlStr_GetDrawStringSize(pApp.System,
                                                                                                pScpData.MesData.Name8);
                // The name width is padded by its remainder modulo 16; for a width of 40 that adds
                // 8, giving 48.
                pScpData.MesData.NameSize += (pScpData.MesData.NameSize % 16);
            }
            else
            {
                pScpData.MesData.Name8 = new String("\u540d\u79f0\u672a\u8a2d\u5b9a");
                pScpData.MesData.NameSize = 0;
            }

            Param = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            pScpData.MesData.Face1 = Param;

            // Only a named speaker restarts the line counter; with no name, lines keep filling
            // from the current slot.
            if (pStr != null)
                pScpData.MesSetMes = 0;

            pScpData.MesType = 0;
        }

        pLine.Enable = 4;
        return 0;
    }

    int _Scp_CheckFuncMsgSet(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine)
    {
        String  pStrgParam = Scp_GetString(pApp, pScpData, pLine, pScpData.Pos, 0);
        pScpData.Pos++;

        switch(pScpData.MesSetMes)
        {
        case 0:
        case 1:
        case 2:
            MMes_AddMes(pApp, pScpData, pStrgParam, pScpData.MesSetMes);
            pScpData.MesSetMes++;
            // Three message lines fill slots 0 to 2; only after the third does control fall
            // through to start showing the window.
            if (pScpData.MesSetMes != 3)
            {
                if (pStrgParam != null)
                    pStrgParam = null;
                break;
            }

            //Fall through
        case 3:
            // Seq 0 means the window is closed, so it is opened once at Seq 2; returning before
            // Enable is set keeps this line active until Seq reaches 5.
            if (pScpData.MesData.Seq == 0)
            {
                pScpData.MesData.Seq = 2;
                pScpData.MesData.Draw = true;
            }

            if (pScpData.MesData.Seq != 5)
                return 0;

            // Once the window reports Seq 5 the slot counter and message type are reset so the
            // next msg block starts fresh.
            pScpData.MesSetMes = 0;
            pScpData.MesType = -1;
            break;
        }

        pLine.Enable = 4;
        return 0;
    }

    int _Scp_CheckFuncScp(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine)
    {
        int[]       Param = new int[4];
        int         i = 0;
        int         Type;
        int         tmp;

        // The first token selects the command; every branch below must advance Pos once per token
        // it reads so the remaining tokens line up.
        Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
        pScpData.Pos++;

        switch(Type)
        {
        case 9:
            // query a game value
            Param[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            // Query results are returned directly without setting Enable, so the caller receives
            // the value as an expression result rather than a finished line.
            if (Param[0] == 64)
            {
                tmp = pApp.Game.SeqWork[161] + 1;
                return tmp;
            }
            if (Param[0] == 57)
            {
                tmp = pApp.Game.Mony;
                return tmp;
            }
            if (Param[0] == 72)
            {
                if (pApp.Game.LeagueP != 99)
                    return 0;
                return 1;
            }
            if (Param[0] == 36)
            {
                Param[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
                pScpData.Pos++;
                Param[2] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
                pScpData.Pos++;
                // Counts are refreshed for the item group before reading, so Item_GetNum returns
                // current totals; script numbers are 1-based and converted to 0-based here.
                Item_CountNum(pApp, Param[1] - 1, -1, 0);
                tmp = Item_GetNum(pApp, Param[1] - 1, Param[2] - 1);
                return tmp;
            }
            if (Param[0] == 68)
            {
                Param[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
                pScpData.Pos++;
                tmp = pApp.Game.PChara[Param[1] - 1].Lv5;
                return tmp;
            }
            if (Param[0] == 55)
            {
                tmp = pApp.Game.WldMap[1];
                return tmp;
            }
            if (Param[0] == 78)
            {
                tmp = pApp.Game.ContestLank[0];
                return tmp;
            }
            if (Param[0] == 79)
            {
                Param[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
                pScpData.Pos++;
                tmp = 0;
                // Each book category has its own completion threshold; the result is 1 only when
                // the category asked for has reached it.
                if (Param[1] == 74 && pApp.Game.BookPar[0] >= 127)
                    tmp = 1;
                if (Param[1] == 65 && pApp.Game.BookPar[1] >= 122)
                    tmp = 1;
                if (Param[1] == 75 && pApp.Game.BookPar[3] >= 58)
                    tmp = 1;
                if (Param[1] == 76 && pApp.Game.BookPar[2] >= 436)
                    tmp = 1;
                if (Param[1] == 77 && pApp.Game.BookPar[4] >= 600)
                    tmp = 1;
                return tmp;
            }
            if (Param[0] == 83)
                return 0;
            break;

        case 11:
            pScpData.LoadEnd = 2;
            pLine.Enable = 4;
            break;

        case 12:
            pScpData.LoadEnd = 2;
            pScpData.LoadEndFade = 1;
            pLine.Enable = 4;
            break;

        case 13:
            pScpData.LoadEnd = 4;
            pLine.Enable = 4;
            break;

        case 14:
            pScpData.LoadEnd = 5;
            pLine.Enable = 4;
            break;

        case 15:
            pScpData.LoadEnd = 6;
            pLine.Enable = 4;
            break;

        case 16:
            pScpData.LoadEnd = 8;
            pLine.Enable = 4;
            break;

        case 17:
            pScpData.LoadEnd = 3;
            pLine.Enable = 4;
            break;

        case 23:
            Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            Param[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            if (Type == 6)
            {
                Chara_SetPT(pApp, Param[0] - 1);
            }
            else if (Type != 7 && Type == 9)
            {
                // is the character in the active party?
                int ret = 0;
                // Checks all three active party slots; the script uses 1-based character numbers,
                // hence the minus one.
                if (pApp.Game.APCharaNo[0] == Param[0] - 1)
                    ret = 1;
                if (pApp.Game.APCharaNo[1] == Param[0] - 1)
                    ret = 1;
                if (pApp.Game.APCharaNo[2] == Param[0] - 1)
                    ret = 1;
                pLine.Enable = 4;
                tmp = ret;
                return tmp;
            }
            pLine.Enable = 4;
            break;

        case 24:
            Param[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            pLine.Enable = 4;
            break;

        case 36:
            Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            Param[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            Param[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            Param[2] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            // Type 6 adds and type 7 removes the given count; the two ids are converted from
            // 1-based.
            if (Type == 6)
                Item_Add(pApp, Param[0] - 1, Param[1] - 1, Param[2]);
            if (Type == 7)
                Item_Add(pApp, Param[0] - 1, Param[1] - 1, -Param[2]);
            pLine.Enable = 4;
            break;

        case 57:
            Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            Param[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            // Type 6 adds and type 7 subtracts the same amount; any other type reads both tokens
            // but changes nothing.
            if (Type == 6)
                SYS_AddMony(pApp, Param[0]);
            if (Type == 7)
                SYS_AddMony(pApp, -Param[0]);
            pLine.Enable = 4;
            break;

        case 60:
            pLine.Enable = 4;
            break;

        case 66:
            Param[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            Param[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            // Script ids are 1-based; the enemy unit and end event are stored 0-based before
            // LoadEnd 7 hands control off.
            pApp.Game.EnemyUnitID = Param[0] - 1;
            pApp.Game.EnemyEndEvent = Param[1] - 1;
            pApp.Game.MapWalk = 0;
            pScpData.LoadEnd = 7;
            pLine.Enable = 4;
            break;

        case 67:
            Param[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            Param[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            // The returned random value is the expression result, so this line does not finish
            // itself.
            tmp = rlEtc_GetRandomLimitParam(pApp.System, Param[0], Param[1]);
            return tmp;

        case 71:
            Param[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            Param[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            Param[2] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            // random value, re-rolled while it equals Param[2]
            for (tmp = rlEtc_GetRandomLimitParam(pApp.System, Param[0], Param[1]); tmp == Param[2];
                 tmp = Param[2] + rlEtc_GetRandomLimitParam(pApp.System, Param[0], Param[1]))
            {
            }
            return tmp;

        case 73:
            // restore HP/MP and clear states of living party members
            for (i = 0; i < 3; i++)
            {
                // Negative slot numbers mark empty party slots; members at 0 HP are skipped so
                // this restore does not revive anyone.
                if (pApp.Game.APCharaNo[i] >= 0)
                {
                    CHARA_DATA pChara = pApp.Game.PChara[pApp.Game.APCharaNo[i]];
                    if (pChara.HpNow > 0)
                    {
                        // HP and MP are set to the values CharaParam_Get returns for parameters 1
                        // and 3, and states 0 to 2 are cleared.
                        pChara.HpNow = CharaParam_Get(pApp, pChara, 1, true);
                        pChara.MpNow = CharaParam_Get(pApp, pChara, 3, true);
                        CharaParam_SetState(pChara, 0, 0);
                        CharaParam_SetState(pChara, 1, 0);
                        CharaParam_SetState(pChara, 2, 0);
                    }
                }
            }
            pApp.DispFlash = true;
            pLine.Enable = 4;
            break;

        case 81:
            pScpData.LoadEnd = 10;
            pLine.Enable = 4;
            break;

        case 82:
            pScpData.LoadEnd = 9;
            pLine.Enable = 4;
            break;

        case 84:
            Param[0] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            Param[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
            pScpData.Pos++;
            Item_CountNum(pApp, Param[1] - 1, -1, 0);
            if (Item_GetNum(pApp, 4, i) == 0)
            {
                Item_Add(pApp, 4, Param[1] - 1, 2);
                pApp.Game.NewHintRecp++;
            }
            pLine.Enable = 4;
            break;

        case 85:
            pScpData.LoadEnd = 11;
            pLine.Enable = 4;
            break;

        case 87:
            // Which LoadEnd is used depends on the saved payment flag: 12 when it is 1, otherwise
            // 2.
            if (pApp.SaveData.Option.PaymentFlag == 1)
                pScpData.LoadEnd = 12;
            else
                pScpData.LoadEnd = 2;
            pLine.Enable = 4;
            break;

        default:
            break;
        }

        return 0;
    }

    int _Scp_CheckFuncSel(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine)
    {
        int         Ret = 0;
        SCP_MES_DATA    pSel = pScpData.SelData;
        int Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
        pScpData.Pos++;

        switch(Type)
        {
        case 4:
            pScpData.MesSetMes = 0;
            pScpData.MesType = 1;
            // passon
        default:
            pLine.Enable = 4;
            break;

        case 9:
            // The chosen position is returned 1-based, so 0 can still mean no selection.
            Ret = pScpData.SelData.SelectPos + 1;
            break;
        }

        return Ret;
    }

    int _Scp_CheckFuncSelSet(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine)
    {
        String  pStrgParam = Scp_GetString(pApp, pScpData, pLine, pScpData.Pos, 0);
        pScpData.Pos++;

        switch(pScpData.MesSetMes)
        {
        case 0:
        case 1:
        case 2:
            {
            if (pStrgParam != null)
                MSel_AddMes(pApp, pStrgParam, pScpData.MesSetMes);

            // Unset slots become empty strings so the length checks below never see null for a
            // skipped choice.
            if (pScpData.MesSetMes < 3 && pScpData.SelData.Data[pScpData.MesSetMes] == null)
                pScpData.SelData.Data[pScpData.MesSetMes] = new String();
            pScpData.MesSetMes++;
            if (pScpData.MesSetMes != 3)
            {
                if (pStrgParam != null)
                pStrgParam = null;
                break;
            }

            // SelectNum is lowered by checking the third slot before the second, so an empty
            // second slot wins and gives 1 even if the third was filled.
            int len;
            len = pScpData.SelData.Data[2].length();
            if (len == 0)
                pScpData.SelData.SelectNum = 2;
            len = pScpData.SelData.Data[1].length();
            if (len == 0)
                pScpData.SelData.SelectNum = 1;

            // The window is 16 wider than the longest choice, and its height grows by 30 per
            // choice: 46, 76, 106 for 1, 2, 3.
            pScpData.SelData.SelectW = pScpData.SelData.MaxLen + 16;
            if (pScpData.SelData.SelectNum == 1)
                pScpData.SelData.SelectH = 46;
            if (pScpData.SelData.SelectNum == 2)
                pScpData.SelData.SelectH = 76;
            if (pScpData.SelData.SelectNum == 3)
                pScpData.SelData.SelectH = 106;
            }
            // passon
        case 3:
            // Enable 1 means this line is being entered for the first time; it moves to 2 and the
            // selection window is opened, or set to Seq 4 if it was already open in Seq 2 or 4.
            if (pLine.Enable == 1)
            {
                pLine.Enable = 2;
                if (pScpData.SelData.Seq == 0)
                {
                    pScpData.SelData.Seq = 2;
                    pScpData.SelData.Draw = true;
                    return 0;
                }

                if (pScpData.SelData.Seq != 2 && pScpData.SelData.Seq != 4)
                    return 0;

                pScpData.SelData.Seq = 4;
                return 0;
            }

            // On later calls the line waits: Seq 2 sends it back to state 1 so the entry branch
            // runs again next call, Seq 5 closes the window, and only Seq 0 lets the line finish.
            if (pScpData.SelData.Seq == 2)
            {
                pLine.Enable = 1;
                return 0;
            }

            if (pScpData.SelData.Seq == 5)
            {
                pScpData.SelData.Draw = false;
                pScpData.SelData.Seq = 0;
                return 0;
            }

            // Any other Seq means the window is still animating or waiting for input, so the line
            // stays active and is re-run next call.
            if (pScpData.SelData.Seq != 0)
                return 0;

            // Reset so the next select block starts filling again from slot 0, and MesType -1
            // marks that no message or selection is in progress.
            pScpData.MesSetMes = 0;
            pScpData.MesType = -1;
            break;
        }

        pLine.Enable = 4;
        return 0;
    }

    int _Scp_CheckFuncSnd(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine)
    {
        int Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
        pScpData.Pos++;
        int Func = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
        pScpData.Pos++;

        int No, Count;

        // The type of the third token is read but not used; only its value matters.
        Scp_GetType(pLine, pScpData.Pos);
        No = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
        pScpData.Pos++;

        switch(Type)
        {
        case 30:
            // Func 32 and 33 call Sound_PlaySound with last argument 0 and 1; the sound index is
            // the script number offset by 34, 29 or 0 for types 30, 31 and 29.
            if (Func == 32)
                Sound_PlaySound(pApp, (34 + No) - 1, 0);

            if (Func == 33)
                Sound_PlaySound(pApp, (34 + No) - 1, 1);
            break;

        case 31:
            if (Func == 32)
                Sound_PlaySound(pApp, (29 + No) - 1, 0);

            if (Func == 33)
                Sound_PlaySound(pApp, (29 + No) - 1, 1);
            break;

        case 29:
            if (Func == 32)
                Sound_PlaySound(pApp, (No + 1) - 1, 0);

            if (Func == 33)
                Sound_PlaySound(pApp, (No + 1) - 1, 1);

            if (Func == 34)
            {
                // Only the fade-out reads an extra token, the fade count.
                Count = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
                pScpData.Pos++;
                rlSnd_FadeStopBGM(pApp.System, Count);
            }
            break;

        default:
            break;
        }

        pLine.Enable = 4;
        return 0;
    }

    int _Scp_CheckFuncWit(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine)
    {
        int         Type, Param;

        Type = Scp_GetType(pLine, pScpData.Pos);
        Param = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
        pScpData.Pos++;

        if (Type == 4 && Param == 5)
        {
            Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
            pScpData.Pos++;
            if (Type == 49)
            {
                // The first call only moves to state 2; completion is checked from the second call
                // on, so a scroll is never judged finished in the same frame it starts.
                if (pLine.Enable == 1)
                    pLine.Enable = 2;
                else if (MapCamera_ScrollEndCheck(pApp))
                    pLine.Enable = 4;
            }
            else
            {
                Param = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, true);
                pScpData.Pos++;
                CHARA_DATA pChara = _Scp_CharaGet(pApp, Type, Param);

                if (pLine.Enable == 1)
                    pLine.Enable = 2;
                else
                {
                    // A character with queued moves keeps the line waiting even if its animation
                    // has ended.
                    if (pChara.MoveListNum > 0)
                        return 0;

                    if (CharaAnime_EndCheck(pChara))
                        pLine.Enable = 4;
                }
            }
        }
        else
        {
            if (pLine.Enable == 1)
            {
                // The wait count is loaded on entry and decremented once per later call; a value
                // of 3 finishes on the third call after entry, and 0 or less finishes on the next
                // call.
                pScpData.Wait = Param;
                pLine.Enable = 2;
            }
            else
            {
                pScpData.Wait--;
                if (pScpData.Wait <= 0)
                    pLine.Enable = 4;
            }
        }

        return 0;
    }

    void Scp_GetGoto(MAIN_STRUCT pApp, SCP_DATA pScpData, int LabelNo)
    {
        int i;
        SCP_LINE pLine;
        for(i = 0; i < pScpData.LineNum; i++)
        {
            pLine = pScpData.pLine2[i];
            // Empty or missing lines have no token 0 to read, so they are skipped before any type
            // check.
            if (pLine == null || pLine.Num == 0)
                continue;
            
            if (Scp_GetType(pLine, 0) == 1 &&
                Scp_GetParam(pApp, pScpData, pLine, 0, false) == 1 &&
                Scp_GetParam(pApp, pScpData, pLine, 1, false) == LabelNo)
            {
                // Goto holds the index plus one, so execution resumes on the line after the label
                // and zero stays free to mean no jump pending; if no label matches, Goto is left
                // unchanged.
                pScpData.Goto = i + 1;
                break;
            }
        }
    }

    boolean Scp_CheckIF(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine)
    {
        boolean Ret = false;
        int ParmParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
        int[] Param = new int[2];

        // literal value
        if (Scp_GetType(pLine, pScpData.Pos) == 7)
        {
            Param[0] = ParmParam;
        }
        else    // event flag
        if (Scp_GetType(pLine, pScpData.Pos) == 5)
        {
            Param[0] = pApp.Game.Scp_EventFlag[ParmParam];
        }
        else
        {
            return Ret;
        }
        pScpData.Pos++;

        int Type = Scp_GetType(pLine, pScpData.Pos);
        // The operator token must be type 3; otherwise the condition is false.
        if (Type != 3)
            return Ret;

        Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
        pScpData.Pos++;
        ParmParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);

        // literal value
        if (Scp_GetType(pLine, pScpData.Pos) == 7)
        {
            Param[1] = ParmParam;
        }
        else    // event flag
        if (Scp_GetType(pLine, pScpData.Pos) == 5)
        {
            Param[1] = pApp.Game.Scp_EventFlag[ParmParam];
        }
        else    // number
        if (Scp_GetType(pLine, pScpData.Pos) == 4)
        {
            Param[1] = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
        }
        else
        {
            return Ret;
        }
        pScpData.Pos++;

        // Operator codes 2 to 7 map to ==, <=, >=, <>, <, >; an unknown code leaves the result
        // false.
        switch(Type)
        {
        case 2: // ==
            if (Param[0] == Param[1])
            Ret = true;
            break;

        case 3: // <=
            if (Param[0] <= Param[1])
            Ret = true;
            break;

        case 4: // >=
            if (Param[0] >= Param[1])
            Ret = true;
            break;

        case 5: // <>
            if (Param[0] != Param[1])
            Ret = true;
            break;

        case 6: // <
            if (Param[0] < Param[1]) 
            Ret = true;
            break;

        case 7: // >
            if (Param[0] > Param[1])
            Ret = true;
            break;

        default:
            break;
        }

        return Ret;
    }

    void Scp_SetFlag(MAIN_STRUCT pApp, SCP_DATA pScpData, int[] pParam, SCP_LINE pLine)
    {
        int     Type, Param, ParmParam, FuncParam;

        // The operator must come first; without a type-3 token the target is left unchanged.
        if (Scp_GetType(pLine, pScpData.Pos) != 3)
            return;

        Type = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
        pScpData.Pos++;
        // Both values are read from the same token; which one is used depends on the token type
        // below.
        ParmParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
        FuncParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);

        // literal value
        if (Scp_GetType(pLine, pScpData.Pos) == 7)
        {
            Param = ParmParam;
            pScpData.Pos++;
        }
        else if (Scp_GetType(pLine, pScpData.Pos) == 5)
        {
            Param = pApp.Game.Scp_EventFlag[FuncParam];
            pScpData.Pos++;
        }
        else if (Scp_GetType(pLine, pScpData.Pos) == 2)
        {
            // A function call computes the value itself and is expected to advance Pos, so it is
            // not advanced here.
            Param = Scp_CheckFunc(pApp, pScpData, pLine);
        }
        else
        {
            return;
        }

        switch(Type)
        {
            case 8:
                //=
                pParam[0] = Param;
                break;

            case 9:
                //+
                pParam[0] += Param;
                break;

            case 10:
                //-
                pParam[0] -= Param;
                break;

            case 11:
                //*
                pParam[0] *= Param;
                break;

            case 12:
                // /
                pParam[0] /= Param;
                break;

                default:
                    break;
            }
    }

    
    void Scp_EventLoad(MAIN_STRUCT pApp, int PackID, int ScpID, int BackSeq, int Atype, int Atime1, int Atime2, boolean EventFade)
    {
        // A negative ScpID loads nothing and leaves the game state untouched.
        if (ScpID >= 0)
        {
            if (PackID == -1)
            {
                Scp_ScpInit(pApp, ScpID);
                pApp.Game.Scp_Act = ScpID;
            }
            else if (PackID != -1)
            {
                // Packed scripts always load into slot 6, so Scp_Act records 6 rather than the
                // script id.
                Scp_Load(pApp, 6, PackID, ScpID);
                pApp.Game.Scp_Act = 6;
            }
            pApp.Game.Scp_BackSeq = BackSeq;
            // Only animation type 1 uses the two timings; any other type sets sequence 20 with no
            // transition.
            if (Atype == 1)
                Seq_Set(pApp, 20, 1, false, Atime1, Atime2);
            else
                Seq_SetNone(pApp, 20);
            Scp_SetEventFade(pApp, EventFade);
        }
    }
}
