package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    //***************************************************************
    //戦闘処理関数

    // 状態異常の経過
    // return 状態異常が解除されたり行動予約が入った場合はtrue(行動順の処理をやり直す）
    public boolean Battle_UpDateState(MAIN_STRUCT pApp, int Sub, boolean HealView) {
        CHARA_DATA pChara = null;
        boolean ret = false;
        int ID = 0;
        int TSub = 0;
        // Only one hit sound plays per call, however many characters take damage.
        boolean sound_f = true;
        boolean Vib = false;    //true:状態異常ダメージあり
        if (HealView) {
            for (int i = 0; i < pApp.Game.Act_IDNum; i++) {
                ID = pApp.Game.Act_ID[i];
                pChara = BattleActList_GetChara(pApp, ID);
                if ((pChara == null) || (pChara.HpNow <= 0)) {
                    continue;
                }
                TSub = Sub;
                if (CharaParam_GetEqipExNum(pApp, pChara, 67) != 0) {
                    // Equipment effect 67 makes timers run 1.5 times faster, truncated. Example:
                    // Sub 10 becomes 15, and Sub 3 becomes 4.
                    TSub = (TSub * (100 + 50)) / 100;   //治癒速度up
                }
                for (int j = 0; j < 18; j++) {
                    if (pChara.BtlState[j][0] != 2) {    //特殊状態
                        continue;
                    }

                    // The value 9999 marks a timer that never counts down.
                    if ((pChara.BtlState[j][1] > 0) && (pChara.BtlState[j][1] != 9999)) {
                        pChara.BtlState[j][1] -= TSub;     //状態異常持続時間
                    }
                    if ((pChara.BtlState[j][3] > 0) && (pChara.BtlState[j][3] != 9999)) {
                        pChara.BtlState[j][3] -= TSub;    //ダメージインターバル
                    }
                    // The effect fires only while the state still has duration left. The interval
                    // is then rearmed at 30 here (20 for party members).
                    if ((pChara.BtlState[j][3] <= 0) && (pChara.BtlState[j][1] > 0)) {
                        switch (j) {
                            case 0: {   //最大HPの10%ダメージ
                                int Param = CharaParam_Get(pApp, pChara, 1, true) * 10 / 100;
                                if (sound_f) {
                                    Sound_PlaySound(pApp, 35, 0);
                                    sound_f = false;
                                }
                                // SeqWork[223] staggers the damage popups. Each hit delays the
                                // next one by 8.
                                MBattle_SetDmgParam(pApp, Param, 0, 0, 1, pChara, null, pApp.Game.SeqWork[223]);
                                pApp.Game.SeqWork[223] += 8;    //次のダメージ表示を遅らせる
                            }
                            break;
                        }
                        pChara.BtlState[j][3] = 30;
                    }
                    // The duration check runs after the damage step, so a state expiring this
                    // frame still deals its last tick.
                    if (pChara.BtlState[j][1] <= 0) {
                        //最後、状態異常の解除
                        CharaParam_SetState(pChara, j, 4);

                        Battle_SetStateChara(pApp, pChara, j);
                    }
                }
            }
        }
        else {
            // The encounter change waits out its timer, then is queued as a move-end action and
            // cleared. The caller redoes the action order because ret is true.
            if ((pApp.Game.Btl_EncountUPDW[0] != 0) && (pApp.Game.Btl_EncountUPDW[1] > 0)) {
                pApp.Game.Btl_EncountUPDW[1] -= Sub;
                //待ち時間が経過したとき
                if (pApp.Game.Btl_EncountUPDW[1] <= 0) {
                    //行動予約
                    pApp.Game.MoveEndFunc[pApp.Game.MoveEndFuncNum] = pApp.Game.Btl_EncountUPDW[0];
                    pApp.Game.pMoveEndChara[pApp.Game.MoveEndFuncNum] = null;       //とりあえずなし
                    pApp.Game.MoveEndFuncNum++;
                    pApp.Game.Btl_EncountUPDW[0] = 0;
                    pApp.Game.Btl_EncountUPDW[1] = 0;
                    ret = true;
                }
            }

            int Hot = 0;    //ホットドック有効
            if ((pApp.Game.NowPos == 10) || (pApp.Game.NowPos == 12)) {
                // Only on map positions 10 and 12 does this counter fire, once every 20 units of
                // Sub.
                pApp.Game.LoadMap_HotCount -= Sub;
                if (pApp.Game.LoadMap_HotCount <= 0) {
                    pApp.Game.LoadMap_HotCount = 20;
                    Hot = 1;
                }
            }
            for (int i = 0; i < 3; i++) {
                if (pApp.Game.APCharaNo[i] >= 0) {
                    pChara = pApp.Game.PChara[pApp.Game.APCharaNo[i]];
                    if ((pChara == null) || (pChara.HpNow <= 0)) {
                        continue;
                    }

                    ////////////////hotdog///////////
                    if (Hot == 1) {
                        // Characters whose FoodUse−1 is 14 are exempt from this drain.
                        if (pChara.FoodUse - 1 != 14) {  //ホットドッグ
                            CharaParam_AddHP(pApp, pChara, -2);
                            if (pChara.HpNow <= 0) {
                                // Drain damage and state damage are forced to leave at least 1 HP,
                                // so they never kill.
                                pChara.HpNow = 1;   //強制1
                            }
                            pApp.DispFlash = true;
                            if (sound_f) {
                                Sound_PlaySound(pApp, 35, 0);
                                sound_f = false;
                            }
                            Vib = true;
                        }
                    }
                    ////////////////hotdog///////////
                    //状態異常経過

                    TSub = Sub;
                    if (CharaParam_GetEqipExNum(pApp, pChara, 67) != 0) {
                        TSub = (TSub * (100 + 50)) / 100;   //治癒速度up
                    }
                    // Outside the HealView pass, party members advance only states 0–2.
                    for (int j = 0; j < 3; j++) {
                        if (pChara.BtlState[j][0] != 2) {    //特殊状態
                            continue;
                        }

                        if ((pChara.BtlState[j][1] > 0) && (pChara.BtlState[j][1] != 9999)) {
                            pChara.BtlState[j][1] -= TSub;     //状態異常持続時間
                        }
                        if ((pChara.BtlState[j][3] > 0) && (pChara.BtlState[j][3] != 9999)) {
                            pChara.BtlState[j][3] -= TSub;    //ダメージインターバル
                        }
                        if ((pChara.BtlState[j][3] <= 0) && (pChara.BtlState[j][1] > 0)) {
                            switch (j) {
                                case 0: {   //最大HPの2%ダメージ
                                    int Param = (CharaParam_Get(pApp, pChara, 1, true) * 2 / 100);
                                    CharaParam_AddHP(pApp, pChara, -Param);
                                    if (pChara.HpNow <= 0) {
                                        pChara.HpNow = 1;   //強制1
                                    }
                                    pApp.DispFlash = true;
                                    if (sound_f) {
                                        Sound_PlaySound(pApp, 35, 0);
                                        sound_f = false;
                                    }
                                    Vib = true;
                                }
                                break;
                            }
                            pChara.BtlState[j][3] = 20;
                        }
                        if (pChara.BtlState[j][1] <= 0) {
                            //最後、状態異常の解除
                            CharaParam_SetState(pChara, j, 0);

                            //行動予約
                            pApp.Game.MoveEndFunc[pApp.Game.MoveEndFuncNum] = j;
                            pApp.Game.pMoveEndChara[pApp.Game.MoveEndFuncNum] = pChara;
                            pApp.Game.MoveEndFuncNum++;
                            ret = true;
                        }
                    }
                }
            }
        }

        return (ret);
    }

    //却相手の速度が速ければ指定の確率で逃げられない
    // return true = 逃走成功
    public boolean Battle_EscCheck(MAIN_STRUCT pApp, int Param) {
        int Par = 0;
        int i;

        int CharaAgi = 0;
        for (i = 0; i < 3; i++) {
            if (pApp.Game.APCharaNo[i] >= 0) {
                CHARA_DATA pChara = pApp.Game.PChara[pApp.Game.APCharaNo[i]];
                if (pChara.HpNow > 0) {
                    CharaAgi += CharaParam_Get(pApp, pChara, 8, true);
                }
            }
        }
        int EnemyAgi = 0;
        for (i = 0; i < 6; i++) {
            if (pApp.Game.Btl_Enemy[i].CEnable) {
                CHARA_DATA pChara = pApp.Game.Btl_Enemy[i];
                if (pChara.HpNow > 0) {
                    EnemyAgi += CharaParam_Get(pApp, pChara, 8, true);
                }
            }
        }
        if (pApp.Game.Act_pChara.CsvNo == 1) {
            // The escape chance rises with the speed gap in favour of the side given by CsvNo.
            // Example: 100 vs 70 agility with Param 0 gives (30+240)/3 = 90.
            Par = ((CharaAgi - EnemyAgi) + 240) / 3 + Param;
        }
        else
        {
            Par = ((EnemyAgi - CharaAgi) + 240) / 3 + Param;
        }

        // Clamped to 10..90, so escape is never certain and never impossible.
        if (Par < 10) {
            Par = 10;
        }
        if (Par > 90) {
            Par = 90;
        }

        return (rlEtc_CheckRandomPercent(pApp.System, (int) (Par)));
    }

    //コマンド選択リスト
    // return 常にfalse
    public boolean Battle_UpdateCommandList(MAIN_STRUCT pApp) {
        int sel;

        if (rlKey_GetSwipe(pApp.System, 2, 32, 0, 100, 150, 320) || rlKey_GetTapPos(pApp.System, 0, 171, 146, 23)) {
            sel = pApp.Game.SeqWork[228];
            //プラスIDの値で空白プレート判断
            do {
                // The cursor wraps from 0 to 4 and skips plates whose SeqWork[229+sel] holds the
                // blank marker.
                if (--sel < 0) {
                    sel = 4;
                }
            } while (pApp.Game.SeqWork[229 + sel] == 8421504);
            Sound_PlaySound(pApp, 55, 0);
            pApp.Game.SeqWork[228] = sel;

            rlKey_EndSwipe(pApp.System);
            // Sets the slide offset for the plate animation. The sign follows the direction of the
            // move.
            pApp.Game.SeqWork[234] = 7;
        }
        else if (rlKey_GetTapPos(pApp.System, 0, 150, 146, 23)) {
            sel = pApp.Game.SeqWork[228];
            // The outer tap zones move the cursor two non-blank plates at once.
            for (int i = 0; i < 2; i++) {
                //プラスIDの値で空白プレート判断
                do {
                    if (--sel < 0) {
                        sel = 4;
                    }
                } while (pApp.Game.SeqWork[229 + sel] == 8421504);
            }
            Sound_PlaySound(pApp, 55, 0);
            pApp.Game.SeqWork[228] = sel;

            rlKey_EndSwipe(pApp.System);
            pApp.Game.SeqWork[234] = 7;
        }
        else if (rlKey_GetSwipe(pApp.System, 0, 32, 0, 100, 150, 320) || rlKey_GetTapPos(pApp.System, 0, 226, 146, 23)) {
            sel = pApp.Game.SeqWork[228];
            //プラスIDの値で空白プレート判断
            do {
                if (++sel >= 5) {
                    sel = 0;
                }
            } while (pApp.Game.SeqWork[229 + sel] == 8421504);
            Sound_PlaySound(pApp, 55, 0);
            pApp.Game.SeqWork[228] = sel;

            rlKey_EndSwipe(pApp.System);
            pApp.Game.SeqWork[234] = -7;
        }
        else if (rlKey_GetTapPos(pApp.System, 0, 247, 146, 23)) {
            sel = pApp.Game.SeqWork[228];
            for (int i = 0; i < 2; i++) {
                //プラスIDの値で空白プレート判断
                do {
                    if (++sel >= 5) {
                        sel = 0;
                    }
                } while (pApp.Game.SeqWork[229 + sel] == 8421504);
            }
            Sound_PlaySound(pApp, 55, 0);
            pApp.Game.SeqWork[228] = sel;

            rlKey_EndSwipe(pApp.System);
            pApp.Game.SeqWork[234] = -7;
        }
        return (false);
    }


    //キャラチップからの選択（左中央が0スタート))
    // return 選択されたときはtrue それ以外false
    // pMove スライドなどでキャラが移動された時はpMove[0]=trueになります
    public boolean Battle_UpdateCharaSel(MAIN_STRUCT pApp, boolean GetSel, boolean[] pMove) {
        boolean ret = false;
        // pMove is optional, and pMove[0] is reset on every call so that callers see only this
        // frame's movement.
        if (pMove != null) {
            pMove[0] = false;
        }

        float BasePosX, BasePosY;
        if (pApp.Game.SeqWork[218] < 2) {   //味方選択
            //チップの“すぐそば”のタッチじゃない場合は無視
            if (!rlKey_GetTouchPos(pApp.System, 96, 108, 90 * 2, 45 * 2, 26)) {
                return (false);
            }
            BasePosX = 132;
            BasePosY = 162;
        }
        else if (pApp.Game.SeqWork[218] > 2) {   //敵選択
            //チップの“すぐそば”のタッチじゃない場合は無視
            if (!rlKey_GetTouchPos(pApp.System, 204, 162, 90 * 2, 45 * 2, 26)) {
                if (rlKey_GetTouchPos(pApp.System, 156, 0, 327, 80, 26)) {
                    int[] PosTmp;
                    int tmpX, tmpY;
                    PosTmp = rlKey_GetNowPos(pApp.System);

                    // Column from the top strip, 109 px per slot starting at x = 156. Example: x =
                    // 300 gives (144)/109 = 1.
                    tmpX = (int) ((PosTmp[0] - 156.0F) / 109.0F);
                    if (pApp.Game.APCharaNo[tmpX] != -1) {
                        CHARA_DATA pChara = pApp.Game.PChara[pApp.Game.APCharaNo[tmpX]];

                        //先頭の判断
                        tmpY = pChara.ForcePos + 3;
                        //SeqWork[217] 選択されたキャラナンバー（0スタート）
                        //SeqWork[218] 選択されたキャラのチップポジション（0スタート）
                        if (GetSel) {
                            // A tap on the chip that is already selected confirms it. A different
                            // chip is only moved to, never confirmed, on the same touch.
                            if (rlKey_GetTap(pApp.System, true)) {
                                if ((pApp.Game.SeqWork[217] == tmpX) && (pApp.Game.SeqWork[218] == tmpY)) {
                                    Sound_PlaySound(pApp, 57, 0);
                                    return (true);
                                }
                            }
                        }
                        if ((pApp.Game.SeqWork[217] != tmpX) || (pApp.Game.SeqWork[218] != tmpY)) {
                            if ((rlKey_GetTap(pApp.System, false) == false) || (rlKey_GetState(pApp.System) == 16)) {
                                if (pMove != null) {
                                    pMove[0] = true;
                                }
                                Sound_PlaySound(pApp, 55, 0);
                                pApp.Game.SeqWork[217] = tmpX;
                                pApp.Game.SeqWork[218] = tmpY;
                            }
                        }
                        return (false);
                    }
                }
                return (false);
            }
            BasePosX = 240;
            BasePosY = 216;
        }
        else    //選択キャンセル
        {
            return (false);
        }

        int[] PosTmp = rlKey_GetNowPos(pApp.System);
        {
            PosTmp[0] -= (int) (BasePosX - 36);
            PosTmp[1] -= (int) (BasePosY - 36);

            int tmpX, tmpY;
            if (PosTmp[1] * 2 > PosTmp[0]) {
                // Touch to isometric chip cell. The origin is moved 36 px up and left of the base,
                // and x + 2y and 2y − x are divided by 72 (one chip, 36 px × 2). Example: a touch
                // exactly on the ally base (132,162) gives PosTmp (36,36), so tmpY = (36+72)/72−1
                // = 0 and tmpX = (72−36)/72 = 0.
                tmpY = (PosTmp[0] + PosTmp[1] * 2) / (36 * 2) - 1;
                tmpX = (PosTmp[1] * 2 - PosTmp[0]) / (36 * 2);
            }
            else {
                tmpY = (PosTmp[0] + PosTmp[1] * 2) / (36 * 2) - 1;
                // On this side of the 2y = x diagonal, the extra −1 makes the truncating division
                // land in the same cell as the other branch.
                tmpX = (PosTmp[1] * 2 - PosTmp[0]) / (36 * 2) - 1;
            }
            // tmpX comes out zero or negative, so it is negated to give the 0..2 column index
            // checked below.
            tmpX *= -1;
            if (BasePosX == 240) {
                // Enemy chips use positions 3 and 4, so the row is shifted to match SeqWork[218]
                // values above 2.
                tmpY += 3;
            }


            if ((tmpX >= 0) && (tmpX < 3)) {
                // Allies accept only rows 0–1 and enemies only rows 3–4. Anything else is a touch
                // between or outside chips.
                if ((BasePosX == 132) && ((tmpY < 0) || (tmpY >= 2))) {
                    return (false);
                }
                else if ((BasePosX == 240) && ((tmpY < 3) || (tmpY >= 5))) {
                    return (false);
                }
                else {
                    //SeqWork[217] 選択されたキャラナンバー（0スタート）
                    //SeqWork[218] 選択されたキャラのチップポジション（0スタート）
                    if (GetSel) {
                        if (rlKey_GetTap(pApp.System, true)) {
                            if ((pApp.Game.SeqWork[217] == tmpX) && (pApp.Game.SeqWork[218] == tmpY)) {
                                Sound_PlaySound(pApp, 57, 0);
                                return (true);
                            }
                        }
                    }
                    if ((pApp.Game.SeqWork[217] != tmpX) || (pApp.Game.SeqWork[218] != tmpY)) {
                        if ((rlKey_GetTap(pApp.System, false) == false) || (rlKey_GetState(pApp.System) == 16)) {
                            if (pMove != null) {
                                pMove[0] = true;
                            }
                            Sound_PlaySound(pApp, 55, 0);
                            pApp.Game.SeqWork[217] = tmpX;
                            pApp.Game.SeqWork[218] = tmpY;
                        }
                    }
                }
            }
        }
        return (ret);
    }

    //決定ボタン
    public boolean Battle_TapSel(MAIN_STRUCT pApp, boolean bSE) {
        pApp.Game.SelBtnPush = rlKey_GetTapPosR(pApp.System, 426, 264, 24 * 2);
        // The Jud flags record that the button was checked this frame, whether or not it was
        // pressed.
        pApp.Game.SelBtnJud = true;
        if ((pApp.Game.SelBtnPush) && (bSE)) {
            Sound_PlaySound(pApp, 57, 0);
        }
        return (pApp.Game.SelBtnPush);
    }

    //キャンセルボタン
    public boolean Battle_TapCansel(MAIN_STRUCT pApp, boolean bSE) {
        pApp.Game.CanselBtnPush = rlKey_GetTouchPosR(pApp.System, 37, 285, 29, 2);
        pApp.Game.CanselBtnJud = true;
        if ((pApp.Game.CanselBtnPush) && (bSE)) {
            Sound_PlaySound(pApp, 59, 0);
        }
        return (pApp.Game.CanselBtnPush);
    }

    //オートボタン
    public boolean Battle_TapAuto(MAIN_STRUCT pApp) {
        // Any of three areas counts as pressing the auto button.
        pApp.Game.AutoBtnPush = rlKey_GetTapPosR(pApp.System, 52 * 2, 18 * 2, 12 * 2) || rlKey_GetTapPos(pApp.System, 25, 12, 86, 48) || rlKey_GetTapPosR(pApp.System, 16 * 2, 18 * 2, 12 * 2);
        pApp.Game.AutoBtnJud = true;
        return (pApp.Game.AutoBtnPush);
    }


    //--------------------------------------------
    //行動順処理

    public void BattleActList_Init(MAIN_STRUCT pApp) {
        // Nine slots in the list, and Act_AListPos restarts at 0 for the next round of adds.
        for (int i = 0; i < 9; i++) {
            pApp.Game.Act_AList[i].Enable = false;
            pApp.Game.Act_AList[i].No8 = -1;
            pApp.Game.Act_AList[i].pChara = null;
        }
        pApp.Game.Act_AListPos = 0;
    }

    public void BattleActList_CharaAdd(MAIN_STRUCT pApp, CHARA_DATA pChara, int No, int Image) {
        int agi;
        agi = CharaParam_Get(pApp, pChara, 8, true);
        int param = rlEtc_GetRandomLimitParam(pApp.System, 0, 99);   //素早さランダム
        // Gives −30, −10, 10 or 30, so the starting Weit is one of 18000, 20000, 22000 or 24000
        // before the adjustments below.
        int init_add = (rlEtc_GetRandomLimitParam(pApp.System, 0, 3) * 20 - 30);
        int tmp = 0;

        // A null character is skipped and no slot is used. Agility is read before this check.
        if (pChara != null) {
            pChara.Weit = (210 + init_add) * 100;

            // On these two map positions, CsvNo 1 characters start with double the wait unless
            // FoodUse−1 is 13.
            if (((pApp.Game.NowPos == 4) || (pApp.Game.NowPos == 15))
                    && (pChara.CsvNo == 1)
                    && (pChara.FoodUse - 1 != 13)) {
                pChara.Weit *= 2;
            }

            // Halving is applied after the doubling, so both together give the normal wait.
            if ((pChara.CsvNo == 1) && (pChara.FoodUse - 1 == 8)) {
                pChara.Weit /= 2;   //待ち時間半分
            }

            // The random roll scales agility by −15% to +15%. It leaves agility unchanged for 40
            // of the 100 rolls (30..69).
            if (param <= 4) {
                tmp = agi + (agi * -15 / 100);
            }
            if ((param >= 5) && (param <= 14)) {
                tmp = agi + (agi * -10 / 100);
            }
            if ((param >= 15) && (param <= 29)) {
                tmp = agi + (agi * -5 / 100);
            }
            if ((param >= 30) && (param <= 69)) {
                tmp = agi + (agi * 0 / 100);
            }
            if ((param >= 70) && (param <= 84)) {
                tmp = agi + (agi * 5 / 100);
            }
            if ((param >= 85) && (param <= 94)) {
                tmp = agi + (agi * 10 / 100);
            }
            if (param >= 95) {
                tmp = agi + (agi * 15 / 100);
            }

            pChara.SpdBase = tmp * 100;
            // Example: agility 60 with a roll of 50 gives SpdBase 6000 and SpdDot 6000/30+100 =
            // 300. Each update then cuts Weit by 300*96/10 = 2880.
            pChara.SpdDot = pChara.SpdBase / 30 + 100;

            pApp.Game.Act_AList[pApp.Game.Act_AListPos].Enable = true;
            pApp.Game.Act_AList[pApp.Game.Act_AListPos].No8 = No;
            pApp.Game.Act_AList[pApp.Game.Act_AListPos].Image = Image;
            pApp.Game.Act_AList[pApp.Game.Act_AListPos].dx = 0;
            pApp.Game.Act_AList[pApp.Game.Act_AListPos].dy = 0;
            pApp.Game.Act_AList[pApp.Game.Act_AListPos].ActMove = 0;
            pApp.Game.Act_AList[pApp.Game.Act_AListPos].pChara = pChara;
            pApp.Game.Act_AListPos++;
        }
    }

    public void BattleActList_RegiSort(MAIN_STRUCT pApp) {
        int[] ACharaDot = new int[9];        //ソート用Dot
        int[] ACharaWait = new int[9];        //ソート用ｳｪｲﾄ
        int[] ACharaID = new int[9];        //ソート用ID

        pApp.Game.Act_IDNum = 0;
        for (int i = 0; i < 9; i++) {
            pApp.Game.Act_ID[i] = -1;
        }
        int SetNo = 0;
        for (int i = 0; i < pApp.Game.Act_AListPos; i++) {
            if ((pApp.Game.Act_AList[i].Enable == false)) {
                continue;
            }
            CHARA_DATA pChara = BattleActList_GetChara(pApp, i);
            if ((pChara == null) || (pChara.HpNow <= 0)) {
                continue;            //消滅HMは無視
            }

            // Act_ID holds indexes into Act_AList, not character numbers. Dead or disabled entries
            // are left out, so Act_IDNum can be below Act_AListPos.
            pApp.Game.Act_ID[SetNo] = i;
            ACharaWait[SetNo] = pChara.Weit;
            ACharaDot[SetNo] = pChara.SpdDot;
            ACharaID[SetNo] = i;
            SetNo++;
        }
        pApp.Game.Act_IDNum = SetNo;

        //Ο(n^2)ソート
        for (int i = 0; i < pApp.Game.Act_IDNum - 1; i++) {
            for (int j = i + 1; j < pApp.Game.Act_IDNum; j++) {
                boolean Sort = false;

                //１、ｳｪｲﾄ値の比較
                if (ACharaWait[i] > ACharaWait[j]) {
                    Sort = true;
                }
                //２、ｳｪｲﾄ一緒ならSDotの比較
                else if ((ACharaWait[i] == ACharaWait[j])
                        && (ACharaDot[i] < ACharaDot[j])) {
                    Sort = true;
                }
                //３、SDotも一緒ならＩＤの比較
                else if ((ACharaWait[i] == ACharaWait[j])
                        && (ACharaDot[i] == ACharaDot[j])
                        && (ACharaID[i] > ACharaID[j])) {
                    Sort = true;
                }

                if (Sort) {
                    int Tmp;
                    Tmp = ACharaWait[i];
                    ACharaWait[i] = ACharaWait[j];
                    ACharaWait[j] = Tmp;
                    Tmp = ACharaDot[i];
                    ACharaDot[i] = ACharaDot[j];
                    ACharaDot[j] = Tmp;
                    Tmp = ACharaID[i];
                    ACharaID[i] = ACharaID[j];
                    ACharaID[j] = Tmp;
                    // Act_ID must be swapped together with the three sort keys, or the order would
                    // detach from the characters.
                    Tmp = pApp.Game.Act_ID[i];
                    pApp.Game.Act_ID[i] = pApp.Game.Act_ID[j];
                    pApp.Game.Act_ID[j] = Tmp;
                }
            }
        }
    }

    //return true=行動するキャラがいる
    public boolean BattleActList_UpDate(MAIN_STRUCT pApp, boolean ActMove) {
        CHARA_DATA pChara;
        BACTIVE_CHARA pActChara;
        boolean Active = false;

        if (!ActMove) {
            pChara = BattleActList_GetChara(pApp, pApp.Game.Act_ID[0]);
            // If the head of the list is already below zero, it acts without any other wait being
            // reduced this frame.
            if ((pChara != null) && (pChara.Weit < 0)) {
                Active = true;
                return (Active);
            }

            int Weit;
            for (int i = 0; i < pApp.Game.Act_IDNum; i++) {
                int ID = pApp.Game.Act_ID[i];
                pChara = BattleActList_GetChara(pApp, ID);
                // Characters that are dead or disabled keep their Weit unchanged.
                if ((pChara == null) || (pChara.HpNow <= 0) || (pChara.CEnable == false)) {
                    continue;
                }
                if (pChara.BtlState[3][0] == 2) {
                    continue;   //状態3が有効な間は待ち時間を減らさない
                }

                Weit = pChara.SpdDot * 96 / 10;
                pChara.Weit -= Weit;
                if (pChara.Weit < 0) {
                    if (!Active) {
                        Active = true;
                    }
                }
            }
            // Re-sorted after every tick so that Act_ID[0] is always the lowest wait.
            BattleActList_RegiSort(pApp);
        }
        else    //行動
        {
            int ID = pApp.Game.Act_ID[0];
            pChara = BattleActList_GetChara(pApp, ID);
            if (pChara == null) {
                Active = true;
                return (Active);
            }

            pActChara = pApp.Game.Act_AList[ID];

            int sx, sy, ex, ey;
            int Weit = pChara.Weit;
            // A negative wait is drawn at the zero position.
            if (Weit < 0) {
                Weit = 0;
            }
            // Start x of the icon on the wait gauge, 1 px per 100 Weit. Example: Weit 5600 gives
            // 56+56 = 112.
            sx = (Weit / 100) + 55 + 1;
            sy = 0;
            if (pChara.CsvNo == 1) {
                sy = 24;
            }
            ex = 16;
            ey = 12;
            pActChara.ActMove++;

            // The icon slides to (16,12) in four steps, a quarter of the distance per call. Active
            // becomes true on the fourth call.
            pActChara.dx = (int) ((ex - sx) * (pActChara.ActMove / 4.0f));
            pActChara.dy = (int) ((ey - sy) * (pActChara.ActMove / 4.0f));

            if (pActChara.ActMove == 4) {
                Active = true;
            }
            return (Active);
        }

        return (Active);
    }
}
