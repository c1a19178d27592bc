package com.valdalin.sakaba_free;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{
	
    /** Sets one line of the message window.
     * \par  パラメータ
     * \li   MAIN_STRUCT pApp :構造体
     * \li   SCP_DATA pScpData:スクリプトデータ
     * \li   String pData       :セットするデータ
     * \li   int    line       :行
     * \par  注意
     * \li   ウィンドウデータをセットする関数。\n
     *          必ずこの関数でセットしたのち、Draw関数にて描画すること。 */
    void MMes_AddMes(MAIN_STRUCT pApp, SCP_DATA pScpData, String pData, int line){
	// 初期化
	if (line == 0) {
	    if (pScpData.MesData.Seq == 5) {
		pScpData.MesData.Seq = 2;
	    }
	    pScpData.MesData.MaxLen = 0;
	    pScpData.MesData.NowPos10 = 0;
	    pScpData.MesData.MaxLen10 = 0;
	    pScpData.MesData.DrawPos10 = 0;
	    pScpData.MesData.Len[1] = 0;
	    pScpData.MesData.Len[2] = 0;
	    pScpData.MesData.Pos10[1] = 0;
	    pScpData.MesData.Pos10[2] = 0;
	    if (pScpData.MesData.Data[0] != null) {
		pScpData.MesData.Data[0] = null;
	    }
	    if (pScpData.MesData.Data[1] != null) {
		pScpData.MesData.Data[1] = null;
	    }
	    if (pScpData.MesData.Data[2] != null) {
		pScpData.MesData.Data[2] = null;
	    }
	}
	// A null line is stored as an empty line of length 0.
	if (pData == null) {
	    pScpData.MesData.Len[line] = 0;
	    if (pScpData.MesData.Data[line] != null) {
		pScpData.MesData.Data[line] = null;
	    }
	    pScpData.MesData.Len[line] = 0;
	    pScpData.MesData.Pos10[line] = 0;
	} else {
	    // Each line counts as at most 64 characters, but the full string is still stored. Len, not
	    // Data.length(), limits the drawn length.
	    pScpData.MesData.Len[line] = pData.length();
	    if (pScpData.MesData.Len[line] > 64) {
		pScpData.MesData.Len[line] = 64;
	    }
	    pScpData.MesData.Data[line] = new String(pData);
	    rlStr_LoadStringData(pApp.System, pScpData.MesData.Data[line]);
	    // Pos10 is the cumulative end position of each line, scaled by 10. For example, lines of
	    // 20, 15 and 30 characters give Pos10 values of 200, 350 and 650, and MaxLen10 is also
	    // 650. Lines added out of order would use stale Len values from earlier lines.
	    pScpData.MesData.MaxLen = pScpData.MesData.Len[0]
		    + pScpData.MesData.Len[1] + pScpData.MesData.Len[2];
	    if (line == 0) {
		pScpData.MesData.Pos10[0] = pScpData.MesData.Len[0] * 10;
	    }
	    if (line == 1) {
		pScpData.MesData.Pos10[1] = (pScpData.MesData.Len[0] + pScpData.MesData.Len[1]) * 10;
	    }
	    if (line == 2) {
		pScpData.MesData.Pos10[2] = (pScpData.MesData.Len[0]
			+ pScpData.MesData.Len[1] + pScpData.MesData.Len[2]) * 10;
	    }
	    pScpData.MesData.MaxLen10 = pScpData.MesData.MaxLen * 10;
	}
    }
    
    /** Initializes the selection menu.
     * \par  パラメータ
     * \li   MAIN_STRUCT pApp:構造体 */
    void MSel_AllInit(MAIN_STRUCT pApp){
	SCP_DATA pScpData;

	pScpData = pApp.Game.ScpSet[pApp.Game.Scp_Act];
	for(int i=0; i<3; ++i){
	    if(pScpData.SelData.Data[i] != null)
		pScpData.SelData.Data[i] = null;
	    pScpData.SelData.Len[i] = 0;
	}
	pScpData.SelData.MaxLen = 0;
	pScpData.SelData.Draw = false;
	pScpData.SelData.Seq = 0;
    }
    
    /** Moves the cursor and confirms the selection
     * \par  パラメータ
     * \li   MAIN_STRUCT pApp:構造体 */
    void MSel_SetKey(MAIN_STRUCT pApp){
	SCP_DATA pScpData;
	int ax;
	int ay;
	int[] TouchPos = new int[1];
	int i;

	pScpData = pApp.Game.ScpSet[pApp.Game.Scp_Act];
    i = pScpData.SelData.SelectPos;
	switch (pScpData.SelData.Seq) {
	case 0:
	case 1:
	case 2:
	case 3:
	default:
	    break;
	case 4:
	    // The menu is centered on a 480x320 screen. For example, a menu 200 wide and 90 high gets
	    // ax = 140 and ay = 115. The touch area is inset by 4 and 8 pixels, and each row is 0x1e
	    // (30) pixels high, matching the 30-pixel row step used in MSel_Draw.
	    ax = 480;
	    ax -= pScpData.SelData.SelectW;
	    ax >>= 1;
	    ay = 320;
	    ay -= pScpData.SelData.SelectH;
	    ay >>= 1;
	    if (Seq_GetMapOperation(pApp) == 2)
		Seq_UpdateVirtualPad(pApp, 2);
	    TouchPos[0] = pScpData.SelData.SelectPos;
	    // Seq_UpdateSelTouch writes the touched row back into TouchPos[0]. Confirming by touch or
	    // by the pad button sets Seq to 5 and clears all three lines.
	    if (Seq_UpdateSelTouch(pApp, ax + 4, ay + 8,
			pScpData.SelData.SelectW - 8, 0x1e,
			pScpData.SelData.SelectNum, TouchPos, true)
		    || (Seq_GetMapOperation(pApp) == 2 && pApp.Game.SelBtnPush)) {
		pScpData.SelData.SelectPos = TouchPos[0];
		pApp.Game.SelBtnPush = false;
		pScpData.SelData.Seq = 5;
		Sound_PlaySound(pApp, 57, 0);
		for (i = 0; i < 3; ++i) {
		    pScpData.SelData.Len[i] = 0;
		    if (pScpData.SelData.Data[i] != null) {
			pScpData.SelData.Data[i] = null;
		    }
		}
	    } else {
		pScpData.SelData.SelectPos = TouchPos[0];
		if (Seq_GetMapOperation(pApp) == 2
			&& rlKey_GetState(pApp.System) == 2) {
		    // With the virtual pad, SeqWork[25] value 0 moves the cursor up and value 2 moves it
		    // down. The position wraps at both ends. For touch input, the position is clamped to
		    // the range 0 to SelectNum-1 instead.
		    switch(pApp.Game.SeqWork[25]){
		    case 0:
			Sound_PlaySound(pApp, 55, 0);
			pScpData.SelData.SelectPos--;
			break;
		    case 2:
			Sound_PlaySound(pApp, 55, 0);
			pScpData.SelData.SelectPos++;
			break;
		    }
		    if (pScpData.SelData.SelectPos < 0) {
			pScpData.SelData.SelectPos = pScpData.SelData.SelectNum
				- 1;
		    }
		    if (pScpData.SelData.SelectPos >= pScpData.SelData.SelectNum) {
			pScpData.SelData.SelectPos = 0;
		    }
		} else {
		    if (pScpData.SelData.SelectPos < 0) {
			pScpData.SelData.SelectPos = 0;
		    }
		    // When SelectNum is 0 this clamps SelectPos to -1.
		    if (pScpData.SelData.SelectPos >= pScpData.SelData.SelectNum) {
			pScpData.SelData.SelectPos = pScpData.SelData.SelectNum
				- 1;
		    }
		}
	    }
	    break;
	}
    }
    
    /** Draws the selection menu
     * \par  パラメータ
     * \li   MAIN_STRUCT pApp:構造体 */
    boolean MSel_Draw(MAIN_STRUCT pApp){
    	SCP_DATA pScpData = pApp.Game.ScpSet[pApp.Game.Scp_Act];
    	boolean idata;
    	int dx;
    	int dy;
    	int i;
	
    	if (pScpData.SelData.Draw) {
    		// Returns false without drawing when SelData.Draw is off; the caller can use this to
    		// tell whether the menu is on screen.
    		idata = true;
    		dx = 480;
    		dx -= pScpData.SelData.SelectW;
    		dx >>= 1;
    		dy = 320;
    		dy -= pScpData.SelData.SelectH;
    		dy >>= 1;
		    GRA_DrawWindow(pApp, -1, dx, dy, pScpData.SelData.SelectW,
			    pScpData.SelData.SelectH, 0, false);
		    Gra_DrawCursol(pApp, -1, dx + 8, dy + 8 + (pScpData.SelData.SelectPos * 30),
			    pScpData.SelData.SelectW - 16, 0x1e);
		    for(i=0; i<3; ++i){
				// Every one of the three Data slots must be non-null here, because length() is
				// called on each of them. MSel_AllInit and MSel_AddMes with line 0 both null all
				// three slots, so a menu with fewer than three lines throws unless the unused
				// slots are later filled with empty strings.
				int len = pScpData.SelData.Data[i].length();
				if(len > 0){
				    GRA_DrawStringMsg(pApp, -1, pScpData.SelData.Data[i], -1, 0, 240, dy+13+i*30, 1);
				}
		    }
	    	if(Seq_GetMapOperation(pApp) == 2){
	    		Seq_DrawVirtualPad(pApp, true, true);
	    	}
	    }else{
	    	idata = false;
	    }
	    
	    return idata;
	}
    
    /** Sets one line of the selection menu
     * \par  パラメータ
     * \li   MAIN_STRUCT pApp:構造体
     * \li   String pData       :セットするデータ
     * \li   int    line       :行 */
    void MSel_AddMes(MAIN_STRUCT pApp, String pData, int line){
		SCP_DATA pScpData;
		int len;
	
		pScpData = pApp.Game.ScpSet[pApp.Game.Scp_Act];
		// Line 0 starts a new menu: the position, count, widths and all three lines are cleared.
		// Lines 1 and 2 must be added after line 0 so they are not wiped. Seq 5 is the confirmed
		// state set by MSel_SetKey and goes back to 2 for the new menu.
		if (line == 0) {
		    if (pScpData.SelData.Seq == 5) {
			pScpData.SelData.Seq = 2;
		    }
		    pScpData.SelData.SelectPos = 0;
		    pScpData.SelData.SelectNum = 0;
		    pScpData.SelData.MaxLen = 0;
		    for (int i = 0; i < 3; ++i) {
				pScpData.SelData.Len[i] = 0;
				if (pScpData.SelData.Data[i] != null) {
				    pScpData.SelData.Data[i] = null;
				}
		    }
		}
	    
		// The selection menu takes no null check, unlike MMes_AddMes, so pData must not be null.
		// An empty string gives an empty slot that MSel_Draw skips and that does not count toward
		// SelectNum.
		pScpData.SelData.Data[line] = new String(pData);
		// Len holds the drawn size reported by rlStr_GetDrawStringSize, while len holds the
		// character count. MaxLen tracks the widest line by drawn size, but only the character
		// count decides whether the line counts as a choice.
		pScpData.SelData.Len[line] = rlStr_GetDrawStringSize(
			pApp.System, pScpData.SelData.Data[line]);
		len = pScpData.SelData.Data[line].length();
		if (pScpData.SelData.MaxLen < pScpData.SelData.Len[line]) {
		    pScpData.SelData.MaxLen = pScpData.SelData.Len[line];
		}
		if (len > 0) {
		    pScpData.SelData.SelectNum += 1;
		}
	}
    
    void Shop_ChageItem(MAIN_STRUCT pApp){
		int[] Param = new int[3];
	    // For each row of table 21 whose flag is not set, the stock is zeroed. Otherwise the
	    // season's restock amount from column 7+Season is added, and the total is capped at 99.
	    for(int i=0; i<Csv_GetLine(pApp, 21); ++i){
			Param[0] = Csv_GetData(pApp, 21, i, 3) -1;
			Param[1] = Csv_GetData(pApp, 21, i, 4);
			Param[2] = Csv_GetData(pApp, 21, i, 5);
			if(SYS_CheckFlag(pApp, Param[0], Param[1], Param[2]) == false){
			    pApp.Game.pShopData[i] = 0;
			}else{
				int Chanra = Csv_GetData(pApp, 21, i, 0)-1;
				int Type = Csv_GetData(pApp, 21, i, 2)-1;
				int Num = Csv_GetData(pApp, 21, i, 7+pApp.Game.Season);
			    pApp.Game.pShopData[i] += Num;
			    if(pApp.Game.pShopData[i] > 99){
			    	pApp.Game.pShopData[i] = 99;
			    }
			}
	    }
    }
    
    void Shop_SubSetItem(MAIN_STRUCT pApp, int CharaNo, int ItemType, int ItemID, int Num){
	    if (ItemType == 2) {
			for(int i=0; i<Csv_GetLine(pApp, 21); ++i){
				if((Csv_GetData(pApp, 21, i, 0)-1) != CharaNo){
				    continue;
				}
				if(2 == ItemType){
					if((Csv_GetData(pApp, 21, i, 2)-1) == ItemID){
					    // Stock is reduced by Num but never falls below 0. Only ItemType 2 rows in
					    // table 21 belonging to this character are affected.
					    if((pApp.Game.pShopData[i] - Num) < 0) {
						pApp.Game.pShopData[i] = 0;
					    } else {
						pApp.Game.pShopData[i] -= Num;
					    }
					}
				}
		    }
		}
    }
    
    void Shop_Renew(MAIN_STRUCT pApp, int CharaNo){
		int[] Param = new int[3];
	    for(int i=0; i<Csv_GetLine(pApp, 21); ++i){
			if((Csv_GetData(pApp, 21, i, 0)-1) == CharaNo){
			    Param[0] = Csv_GetData(pApp, 21, i, 3) -1;
			    Param[1] = Csv_GetData(pApp, 21, i, 4);
			    Param[2] = Csv_GetData(pApp, 21, i, 5);
				if(SYS_CheckFlag(pApp, Param[0], Param[1], Param[2]) == false){
				    pApp.Game.pShopData[i] = 0;
				}else{
					int Chanra = Csv_GetData(pApp, 21, i, 0)-1;
					int Type = Csv_GetData(pApp, 21, i, 2)-1;
					int Max = Csv_GetData(pApp, 21, i, 6);
					// For rows whose flag is set, stock is lowered to the per-item maximum in
					// column 6. Stock below the maximum is left as it is.
					if(pApp.Game.pShopData[i] > Max){
						pApp.Game.pShopData[i] = (short)Max;
					}
				}
			}
	    }
    }
    
    int Shop_GetSetItemNum(MAIN_STRUCT pApp, int CharaNo, int ItemType, int ItemID){
    	short tmp= 1;
    	int[] Param = new int[4];
    	int i;
	    // ItemTypes other than 2 are looked up in table 22. Types 0 and 1 return 99, types 3 and 4
	    // return 1, and any other type continues searching. Type 2 uses the stock held in table
	    // 21.
	    for(i=0; i<Csv_GetLine(pApp, 22); ++i){
	    	if(ItemType == 2)break;
			if((Csv_GetData(pApp, 22, i, 0)-1) == CharaNo
					&&(Csv_GetData(pApp, 22, i, 1)-1) == ItemType
					&& (Csv_GetData(pApp, 22, i, 2)-1) == ItemID){
				Param[0] = Csv_GetData(pApp, 22, i, 3) -1;
				Param[1] = Csv_GetData(pApp, 22, i, 4);
				Param[2] = Csv_GetData(pApp, 22, i, 5);
				if(SYS_CheckFlag(pApp, Param[0], Param[1], Param[2]) == false){
					continue;
				}
			    if(ItemType == 0){
				    return 99;
			    }
			    if(ItemType == 1){
			    	return 99;
			    }
				if(ItemType == 3 || ItemType == 4){
			    	return tmp;
			   }
			}
	    }
	    for(i=0; i<Csv_GetLine(pApp, 21); ++i){
	    	if(ItemType != 2)break;
			if((Csv_GetData(pApp, 21, i, 0)-1) == CharaNo){
				if(2 == ItemType){
					if((Csv_GetData(pApp, 21, i, 2)-1) == ItemID){
						Param[0] = Csv_GetData(pApp, 21, i, 3) -1;
						Param[1] = Csv_GetData(pApp, 21, i, 4);
						Param[2] = Csv_GetData(pApp, 21, i, 5);
						Param[3] = Csv_GetData(pApp, 21, i, 1);
						// A type-2 item is available when its flag is set, or when column 1 of its
						// row is not 1.
						if(SYS_CheckFlag(pApp, Param[0], Param[1], Param[2]) == true || Param[3] != 1){
							return pApp.Game.pShopData[i];
						}
					}
				}
			}
	    }
	    // -1 means no row matched, or no matching row passed its flag check.
	    return -1;
    }
    
    /**
     * Uses the same row and flag rules as Shop_GetSetItemNum, but only reports whether a matching
     * row exists, not the quantity.
     */
    boolean Shop_CheckBuy(MAIN_STRUCT pApp, int CharaNo, int ItemType, int ItemID){
    	boolean tmp_flag = true;
   	int[] Param = new int[4];
    	int i;
	    for(i=0; i<Csv_GetLine(pApp, 22); ++i){
	    	if(ItemType == 2)break;
			if((Csv_GetData(pApp, 22, i, 0)-1) == CharaNo
					&&(Csv_GetData(pApp, 22, i, 1)-1) == ItemType
					&& (Csv_GetData(pApp, 22, i, 2)-1) == ItemID){
				Param[0] = Csv_GetData(pApp, 22, i, 3) -1;
				Param[1] = Csv_GetData(pApp, 22, i, 4);
				Param[2] = Csv_GetData(pApp, 22, i, 5);
				if(SYS_CheckFlag(pApp, Param[0], Param[1], Param[2]) == false){
					continue;
				}
			    return tmp_flag;
			}
	    }
	    for(i=0; i<Csv_GetLine(pApp, 21); ++i){
	    	if(ItemType != 2)break;
			if((Csv_GetData(pApp, 21, i, 0)-1) == CharaNo){
				if(2 == ItemType){
					if((Csv_GetData(pApp, 21, i, 2)-1) == ItemID){
						Param[0] = Csv_GetData(pApp, 21, i, 3) -1;
						Param[1] = Csv_GetData(pApp, 21, i, 4);
						Param[2] = Csv_GetData(pApp, 21, i, 5);
						Param[3] = Csv_GetData(pApp, 21, i, 1);
						if(SYS_CheckFlag(pApp, Param[0], Param[1], Param[2]) == true || Param[3] != 1){
							return tmp_flag;
						}
					}
				}
			}
	    }
	    return false;
    }
    
    void Skill_Use(MAIN_STRUCT pApp, int Id, CHARA_DATA pUse, CHARA_DATA pTarget){
		int Param2 = Csv_GetData(pApp, 24, Id, 9);
		int Type = Csv_GetData(pApp, 24, Id, 1);
		int State = Csv_GetData(pApp, 24, Id, 5)-1;
	    // Skills with a special case are fully handled by Skill_ExFunc and skip the generic path
	    // below.
	    if(Skill_ExFunc(pApp, Id, pUse, pTarget)){
			return;
		}
	    switch(Type){
	    case 0:
	    case 1:
		BattleSkill_SetDmg(pApp, pUse, pTarget, Id, State);
		return;
	    case 2:
	    	break;
	    default:
			return;
		}
	    // Only Type 2 reaches this point. State values 0 to 3 get a status hit check; values from
	    // 4 upward and negative values do nothing.
	    if(State < 0 || State > 4){
	    	return;
	    }
	    
	    if (State == 0) {
	    	BattleState_HitCheck(pApp, pUse, pTarget, State, 400, 0, Param2, false, true);
	    }
	    if (State == 1) {
	    	BattleState_HitCheck(pApp, pUse, pTarget, State, 400, 0, Param2, false, true);
	    }
	    if (State == 2) {
	    	BattleState_HitCheck(pApp, pUse, pTarget, State, 400, 0, Param2, false, true);
	    }
	    if (State == 3) {
	    	BattleState_HitCheck(pApp, pUse, pTarget, State, 200, 0, Param2, false, true);
    	}
    }
    
    /**
     * Returns true when the skill Id has been handled here. For Id 8 the return can be false, so
     * Skill_Use then goes on to apply the generic effect as well.
     */
    boolean Skill_ExFunc(MAIN_STRUCT pApp, int Id, CHARA_DATA pUse, CHARA_DATA pTarget){
    	int Param1, Param2;
    	boolean tmp_flag;
		int[] GetPrm = new int[10];
		int Param = Csv_GetData(pApp, 24, Id, 8);
	    switch(Id){
		default:
		    tmp_flag = false;
		    break;
		case 0x3:
		    BattleState_HitCheck(pApp, pUse, pTarget, 12, 100, 1, 100, true, true);
		    tmp_flag = true;
		    break;
		case 0xc:
		    BattleState_HitCheck(pApp, pUse, pTarget, 16, 400, 0, 100, true, true);
		    tmp_flag = true;
		    break;
		case 0x10:
		    BattleState_HitCheck(pApp, pUse, pTarget, 6, 400, 0, 100, true, true);
		    tmp_flag = true;
		    break;
		case 0x46:
		    BattleState_HitCheck(pApp, pUse, pTarget, 11, 400, 0, 100, true, false);
		    tmp_flag = true;
		    break;
		case 0x15:
		    if(pTarget.BtlState[0][0] == 2){
				CharaParam_SetState(pTarget, 0, 4);
		    }
		    if(pTarget.BtlState[1][0] == 2){
				CharaParam_SetState(pTarget, 1, 4);
		    }
		    if(pTarget.BtlState[2][0] == 2){
				CharaParam_SetState(pTarget, 2, 4);
		    }
		    if(pTarget.BtlState[3][0] == 2){
				CharaParam_SetState(pTarget, 3, 4);
		    }
		    tmp_flag = true;
		    break;
		case 0x16:
		    BattleState_HitCheck(pApp, pUse, pTarget, 7, 400, 0, 100, true, true);
		    tmp_flag = true;
		    break;
		case 0x58:
		    BattleState_HitCheck(pApp, pUse, pTarget, 17, 400, 0, 100, true, false);
		    tmp_flag = true;
		    break;
		case 0x1b:
		    BattleState_HitCheck(pApp, pUse, pTarget, 8, 400, 0, 100, true, true);
		    tmp_flag = true;
		    break;
		case 0x26:
		    BattleState_HitCheck(pApp, pUse, pTarget, 9, 400, 0, Param, false, true);
		    tmp_flag = true;
		    break;
		case 0x7:
		case 0x8:
		    pApp.Game.Btl_StilItem[0] = 1;
		    GetPrm[0] = Csv_GetData(pApp, pTarget.CsvNo, pTarget.CsvLine, 47);
		    GetPrm[1] = Csv_GetData(pApp, pTarget.CsvNo, pTarget.CsvLine, 48);
		    GetPrm[2] = Csv_GetData(pApp, pTarget.CsvNo, pTarget.CsvLine, 49);
		    // If either steal slot on the target is already empty, the steal attempt is skipped.
		    // Otherwise Id 7 raises the chance by 25%; for example, 40 becomes 50. On success the
		    // item is moved into Btl_StilItem and both slots are cleared.
		    if(pTarget.StilItem[1] == 0 || pTarget.StilItem[2] == 0){
				BOOK_Set(pApp, 4, pTarget.CsvLine, 5);
				tmp_flag = Id != 8;
		    }else{
				pApp.Game.Btl_StilItem[0] = 2;
				if(Id == 7){
					GetPrm[0] = GetPrm[0]*125/100;
				}
				if(rlEtc_CheckRandomPercent(pApp.System, GetPrm[0])){
					pApp.Game.Btl_StilItem[0] = 3;
					pApp.Game.Btl_StilItem[1] = GetPrm[1];
					pApp.Game.Btl_StilItem[2] = GetPrm[2];
					pTarget.StilItem[1] = 0;
					pTarget.StilItem[2] = 0;
					BOOK_Set(pApp, 4, pTarget.CsvLine, 5);
				}
				tmp_flag = Id != 8;
		    }
		    break;
		case 0x21:
		case 0x22:
		case 0x23:
		case 0x61:
		    // Damage is a percentage of the target's parameter 1. It becomes 0 when state 0 of the
		    // target has value 2.
		    Param1 = CharaParam_Get(pApp, pTarget, 1, true) * Param / 100;
		    if(pTarget.BtlState[0][0] == 2){
		    	Param1 = 0;
		    }
		    MBattle_SetDmgParam(pApp, Param1, 1, 0, 1, pTarget, null, 3);
		    tmp_flag = true;
		    break;
		case 0x2b:
		    Param1 = BattleHit_GetState(pApp, pUse, pTarget, 4, Param, true);
		    if(rlEtc_CheckRandomPercent(pApp.System, Param1)){
		    	pTarget.HpNow = 0;
		    }else{
		    	MBattle_SetDmgParam(pApp, 0, 1, 2, 1, pTarget, null, 0);
		    }
		    tmp_flag = true;
		    break;
		case 0x25:
		    Param1 = CharaParam_Get(pApp, pTarget, 1, true) * Param / 100;
		    pTarget.HpNow = 0;
		    MBattle_SetDmgParam(pApp, Param1, 1, 0, 1, pTarget, null, 3);
		    Battle_InitState(pTarget, 0, 18);
		    Bae_Set(pApp, pTarget, Bae_GetBaeID(pApp, pTarget, 2), -1, -1, 1);
		    tmp_flag = true;
		    break;
		case 0x2d:
			Param1 = CharaParam_Get(pApp, pTarget, 1, true);
		    if(pTarget.HpNow < 0){
		    	pTarget.HpNow = 0;
		    }
		    MBattle_SetDmgParam(pApp, Param1, 1, 0, 1, pTarget, null, 3);
		    Battle_InitState(pTarget, 0, 4);
		    Bae_Set(pApp, pTarget, Bae_GetBaeID(pApp, pTarget, 2), -1, -1, 1);
		    tmp_flag = true;
		    break;
		case 0x27:
		    BattleState_HitCheck(pApp, pUse, pTarget, 0, 400, 0, Param, false, false);
		    BattleState_HitCheck(pApp, pUse, pTarget, 1, 400, 0, Param, false, false);
		    BattleState_HitCheck(pApp, pUse, pTarget, 2, 400, 0, Param, false, false);
		    // When none of the three state checks left value 1, a zero-damage result is shown.
		    if(pTarget.BtlState[0][0] != 1 && pTarget.BtlState[1][0] != 1 && pTarget.BtlState[2][0] != 1){
		    	MBattle_SetDmgParam(pApp, 0, 1, 2, 1, pTarget, null, 0);
		    }
		    tmp_flag = true;
		    break;
		case 0x42:
		    // The amount taken is a random value from 10 to 100, capped at the money on hand, and
		    // is then subtracted from the player's money.
		    Param2 = rlEtc_GetRandomLimitParam(pApp.System, 10, 100);
		    if(pApp.Game.Mony < Param2){
		    	Param2 = pApp.Game.Mony;
		    }
		    BattleState_HitCheck(pApp, pUse, pTarget, 10, 9999, Param2, Param, true, true);
		    SYS_AddMony(pApp, -Param2);
		    tmp_flag = true;
		    break;
		case 0x4c:
		    Param1 = BattleHit_GetState(pApp, pUse, pTarget, 4, Param, true);
		    if(rlEtc_CheckRandomPercent(pApp.System, Param1)){
		    	pTarget.HpNow = 0;
		    	pUse.HpNow = 0;
		    }else{
		    	MBattle_SetDmgParam(pApp, 0, 1, 2, 1, pTarget, null, 0);
		    }
		    tmp_flag = true;
		    break;
		case 0x4:
		    // Strength grows with BtlState[12][2]. For example, a value of 2 gives 550 and 20 for
		    // Id 4, and 550 and 15 for Id 5.
		    Param2 = pTarget.BtlState[12][2]*50 + 450;
		    Param1 = pTarget.BtlState[12][2]*5 + 10;
		    BattleState_HitCheck(pApp, pUse, pTarget, 13, Param2, Param1, 100, true, true);
		    tmp_flag = true;
		    break;
		case 0x5:
		    Param2 = pTarget.BtlState[12][2]*50 + 450;
		    Param1 = pTarget.BtlState[12][2]*5 + 5;
		    BattleState_HitCheck(pApp, pUse, pTarget, 15, Param2, Param1, 100, true, true);
		    tmp_flag = true;
		    break;
		case 0xa:
		    BattleState_HitCheck(pApp, pUse, pTarget, 14, 400, 0, 100, true, true);
		    tmp_flag = true;
		    break;
	    }
	    
	    return tmp_flag;
    }
}
