package com.valdalin.sakaba_free;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
	MAP_CHARA_LIST pTmp = new MAP_CHARA_LIST();
	
	
	//戦闘処理系関数
	public int Battle_MapCslAtkTargetCheck(MAIN_STRUCT pApp, CHARA_DATA pUse, int x, int y){
		int i, ret;
		CHARA_DATA pChara;
		ret = 0;
		// All six target slots are cleared before the check, so a failed check leaves no stale
		// target behind.
		for(i=0;i<6;i++){
			pApp.Game.pBTarChara[i] = null;
		}
		pApp.Game.Tar_pChara = null;
		
		if(x >= 0 && y >= 0){
			pChara = pApp.Game.Btl_pChara[y][x];
			// A cell holding a character of the same CsvNo type as the user is not a valid target.
			// This method returns 1 only when a single target was set in slot 0.
			if(pChara != null && pChara.CsvNo != pUse.CsvNo) {
				pApp.Game.pBTarChara[0] = pChara;
				pApp.Game.Tar_pChara = pChara;
				ret = 1;
			}
		}
		return ret;
	}
	
	public boolean Battle_MapCslSetTarget(MAIN_STRUCT pApp, CHARA_DATA pUse){
		int lx, ly;
		CHARA_DATA pTmp;
		for(ly=0;ly<5;ly++){
			for(lx=0;lx<3;lx++){
				// -1 marks a cell that cannot be chosen and 0 marks a selectable cell. The battle
				// grid is 5 rows of 3 columns.
				pApp.Game.Btl_TarCheck[ly][lx] = -1;
				
				if(pApp.Game.Btl_pChara[ly][lx] != null ){
					pTmp = pApp.Game.Btl_pChara[ly][lx];
					if(pTmp.CsvNo != pUse.CsvNo){
						pApp.Game.Btl_TarCheck[ly][lx] = 0;
					}
				}
			}
		}
		return true;
	}
	
	public boolean Battle_MapCslSetTarget(MAIN_STRUCT pApp, CHARA_DATA pUse, int ID, boolean bItem){
		int lx, ly;
		CHARA_DATA pTmp;
		for(ly=0;ly<5;ly++){
			for(lx=0;lx<3;lx++){
				pApp.Game.Btl_TarCheck[ly][lx] = -1;
				
				if(pApp.Game.Btl_pChara[ly][lx] != null ){
					pTmp = pApp.Game.Btl_pChara[ly][lx];
					if(pTmp != null){
						if(bItem){
							if(Item_TargetCheck(pApp, ID, pUse, pTmp)){
								pApp.Game.Btl_TarCheck[ly][lx] = 0;
							}
						}else{
							if(Skill_TargetCheck(pApp, ID, pUse, pTmp, true)){
								pApp.Game.Btl_TarCheck[ly][lx] = 0;
							}
						}
					}
				}
			}
		}
		return true;
	}
	
	public int Battle_EftIDSet(MAIN_STRUCT pApp, int EftID, CHARA_DATA pUse, CHARA_DATA pTarget){
		int pos;
		// A negative ID gives no effect slot, and callers get -1 instead of a position.
		if(EftID < 0) {
			pos = -1;
		} else {
			pos = rlEftEx_GetInitEffect(pApp.System);
			rlEftEx_SetTarget(pApp.System, pos, 1, pUse.bx-6, pUse.by+6);
			rlEftEx_SetTarget(pApp.System, pos, 2, pTarget.bx+22, pTarget.by+22);
			Eft_Load(pApp, EftID, pos, 0, 354, true);
			rlEftEx_Start(pApp.System, pos);
		}
		return pos;
	}
	
	public int Battle_GetAtkEffect(MAIN_STRUCT pApp, CHARA_DATA pChara){
		int EID = 102;
		int Num, Param;
		
		// 武器をチェック
		if(pChara.Eqip5[0] > 1){
			// Eqip5 stores the item number plus one, so the CSV row is one less.
			Num = pChara.Eqip5[0]-1;
			Param = Csv_GetData(pApp, 9, Num, 1);
			// The weapon type read from CSV table 9 picks the attack effect. Unknown types give
			// -1, which makes Battle_EftIDSet draw no effect. With no weapon (Eqip5[0] of 1 or
			// less) the default 102 is used.
			if(Param == 0) { EID = 102; }
			else if(Param == 1) { EID = 99; }
			else if(Param == 2) { EID = 99; }
			else if(Param == 3) { EID = 99; }
			else if(Param == 4) { EID = 100; }
			else if(Param == 5) { EID = 102; }
			else if(Param == 6) { EID = 101; }
			else if(Param == 10) { EID = 139; }
			else if(Param == 11) { EID = 140; }
			else if(Param == 12) { EID = 141; }
			else if(Param == 13) {EID = 99;}
			else if(Param == 14) {EID = 102;}
			else { EID = -1; } // 未対応の種別はエフェクト無し
		}
		return EID;
	}
	
	public int Battle_EftCsvSet(MAIN_STRUCT pApp, int Type, int EftNo, CHARA_DATA pUse, CHARA_DATA pTarget, int ax, int ay){
		int pos, Eft;
		
		if(Type == 24){
			Eft = Csv_GetData(pApp, Type, pApp.Game.SeqWork[246], EftNo) - 1;
		}else{
			Eft = Csv_GetData(pApp, Type, pApp.Game.SeqWork[256], EftNo) - 1;
		}
		
		// CSV effect columns hold the effect number plus one, so 0 means no effect and becomes -1
		// here.
		if(Eft < 0) {
			pos = -1;
		} else {
			pos = rlEftEx_GetInitEffect(pApp.System);
			
			rlEftEx_SetTarget(pApp.System, pos, 1, pUse.bx+ax-6, pUse.by+8+ay);
			rlEftEx_SetTarget(pApp.System, pos, 2, pTarget.bx+22+ax, pTarget.by+22+ay);
			
			Eft_Load(pApp, Eft, pos, 0, 354, true);
			rlEftEx_Start(pApp.System, pos);
		}
		return pos;
	}

	public int Battle_EftCsvSetPos(MAIN_STRUCT pApp, int Type, int EftNo, CHARA_DATA pUse, int x, int y){
		int pos, Eft, pX, pY;
		if(Type == 24){
			Eft = Csv_GetData(pApp, Type, pApp.Game.SeqWork[246], EftNo) - 1;
		}else{
			Eft = Csv_GetData(pApp, Type, pApp.Game.SeqWork[256], EftNo) - 1;
		}
		
		if(Eft < 0) {
			pos = -1;
		} else {
			
			// マス座標から画面座標へ変換
			pX = 132 + (x*36) + (y*36);
			pY = 126 - (x*18) + (y*18);
			
			pos = rlEftEx_GetInitEffect(pApp.System);
			rlEftEx_SetTarget(pApp.System, pos, 1, pUse.bx-6, pUse.by+8);
			rlEftEx_SetTarget(pApp.System, pos, 2, pX, pY+4);
			Eft_Load(pApp, Eft, pos, 0, 354, true);
			rlEftEx_Start(pApp.System, pos);
		}
		return pos;
	}
	
	public void Battle_DeadCheck(MAIN_STRUCT pApp){
		int i, ID, Par;
		CHARA_DATA pChara;
		
		for(i=0;i<pApp.Game.Act_IDNum;i++){
			ID = pApp.Game.Act_ID[i];
			
			pChara = BattleActList_GetChara(pApp, ID);
			if(pChara != null){
				if(pChara.HpNow <= 0){
					pChara.HpNow = 0;
					pChara.BtlSetGuats = 0;
					
					Par = 0;
					Par += CharaParam_GetEqipExNum(pApp, pChara, 48) * 3;
					Par += CharaParam_GetEqipExNum(pApp, pChara, 49) * 5;
					Par += CharaParam_GetEqipExNum(pApp, pChara, 50) * 10;
					
					// A FoodUse of 13 (stored one above the food index 12) makes the revive chance
					// 100%, overriding the equipment bonus. Equipment effects 48, 49 and 50 add 3,
					// 5 and 10 percent per piece.
					if((pChara.FoodUse-1) == 12) { Par = 100; }
					
					if(rlEtc_CheckRandomPercent(pApp.System, Par) == true){
						pChara.BtlSetGuats = 1;
					}
					
					// The food is used up on death, whether or not the revive roll succeeded.
					pChara.FoodUse = 0;
					if(pChara.CsvNo == 6){
						pChara.BtlDeadCount = 8;
					}
					if(pChara.CsvNo == 1){
						if(pChara.BtlSetGuats == 0){
							pChara.BtlDeadCount = 5;
						}
						if(pChara.BtlSetGuats == 1){
							pChara.BtlDeadCount = 10;
						}
						Bae_Set(pApp, pChara, 95, -1, -1, 1);
					}else{
						Bae_Set(pApp, pChara, Bae_GetBaeID(pApp, pChara, 1), -1, -1, 1);
					}
					// When this flag is set the death animation is halved, for example 10 frames
					// become 5 and 5 become 2.
					if(pApp.Game.SeqWork[224] != 0){
						pChara.BtlDeadCount /= 2;
					}
				}
			}
		}		
	}
	
	public boolean Battle_DeadUpDate(MAIN_STRUCT pApp, boolean SkillChop){
		int i, ID;
		boolean ret = true;
		CHARA_DATA pChara;
		
		for(i=0;i<pApp.Game.Act_IDNum;i++){
			ID = pApp.Game.Act_ID[i];
			
			pChara = BattleActList_GetChara(pApp, ID);
			if(pChara != null){
				// Only characters that are still counting down are ticked. Any such character
				// makes the result false, so the caller waits until every death animation has
				// finished.
				if(pChara.HpNow <= 0 && pChara.BtlDeadCount > 0){
					
					pChara.BtlDeadCount--;
					ret = false;
					if(pChara.BtlDeadCount == 0){ // 死亡演出の終了
						// Only a foe that is really gone, with no revive and not of type 1, is
						// taken off the grid and gives drops, EP and any money held in state 10. A
						// revived character keeps its cell.
						if(pChara.BtlSetGuats == 0 && pChara.CsvNo != 1){
							pApp.Game.Btl_pChara[pChara.BtlPosY][pChara.BtlPosX] = null;
							Battle_GetDrop(pApp, pChara, SkillChop);
							Battle_GetEP(pApp, pChara);
							if(pChara.BtlState[10][0] == 2 || pChara.BtlState[10][0] == 1){
								if(pChara.BtlState[10][2] >= 0){
									Battle_SetStateMes(pApp, 21, pChara, 66);
									SYS_AddMony(pApp, pChara.BtlState[10][2]);
								}
							}
						}
						if(pChara.CsvNo == 1){
							Battle_InitState(pChara, 0, 18);
						}
						// On revive the flag is cleared first so this branch runs only once. Two
						// damage entries and effect 24 are then queued on the character itself.
						if(pChara.BtlSetGuats == 1){
							pChara.BtlSetGuats = 0;
							Bae_Set(pApp, pChara, Bae_GetBaeID(pApp, pChara, 2), -1, -1, 1);
							MBattle_SetDmgParam(pApp, 0, 0, 3, 0, pChara, null, 0);
							MBattle_SetDmgParam(pApp, 1, 1, 0, 1, pChara, null, 10);
							Battle_EftIDSet(pApp, 24, pChara, pChara);
						}
					}
				}
			}
		}		
		return ret;
	}
	
	public void Battle_InitState(CHARA_DATA pChara, int Start, int Max){
		int i;
		for(i=Start;i<Max;i++){
			CharaParam_SetState(pChara, i, 0);
		}
	}
	
	public int Battle_SetStateEft(MAIN_STRUCT pApp, CHARA_DATA pAtk, int Start){
		int ret, i, j, EID;
		CHARA_DATA pChara;
		boolean Check;
		
		ret = -1;
		
		if(Start != -1){
			for(j=Start;j<18;j++){
				Check = false;
				// Slots 0 to 5 are the targets and slot 6 is the attacker, so a state set on the
				// attacker also gets an effect.
				for(i=0;i<7;i++){
					if(i==6) { pChara = pAtk; }
					else { pChara = pApp.Game.pBTarChara[i]; }
					
					if(pChara != null){
						if(pChara.HpNow > 0){
							if(pChara.BtlState[j][0] != 2){ // 発動中じゃなかったら
								EID = -1;
								if(pChara.BtlState[j][0] == 1){
									if(j == 0) { EID = 45; }
									else if(j == 1) { EID = 42; }
									else if(j == 2) { EID = 43; }
									else if(j == 3) { EID = 44; }
									else if(j == 5) { EID = 47; }
									else if(j == 6) { EID = 33; }
									else if(j == 16) { EID = 33; }
									else if(j == 7) { EID = 34; }
									else if(j == 15) { EID = 34; }
									else if(j == 8) { EID = 35; }
									else if(j == 9) { EID = 36; }
									else if(j == 10) { EID = 47; }
									else if(j == 11) { EID = 33; }
									else if(j == 12) { Check = true; }
									else if(j == 13) { Check = true; }
									else if(j == 14) { Check = true; }
									else if(j == 17) { Check = true; }
								}
								if(pChara.BtlState[j][0] == 4){
									Check = true;
								}
								if(EID != -1){
									Battle_EftIDSet(pApp, EID, pAtk, pChara);
									Check = true;
								}
							}
						}
					}
				}
				
				// The scan stops at the first state index that produced an effect or needs
				// handling, and returns it. Each call therefore handles at most one state; the
				// caller passes the returned index plus one as Start to continue.
				if(Check == true){
					return j;
				}
			}
		}
		
		return ret;
	}
	
	public void Battle_SetStateTarget(MAIN_STRUCT pApp, int set){
		int i;
		if(set != -1){
			for(i=0;i<6;i++){
				Battle_SetStateChara(pApp, pApp.Game.pBTarChara[i], set);
			}
			Battle_SetStateChara(pApp, pApp.Game.Atk_pChara, set);
		}
	}
	
	public void Battle_SetStateChara(MAIN_STRUCT pApp, CHARA_DATA pChara, int set){
		if(set != -1){
			
			if(pChara != null){
				if(pChara.HpNow > 0){
					// State 1 (set) becomes 2 (active) and queues a message. State 4 (clear)
					// becomes 0 (none) and queues a removal message.
					if(pChara.BtlState[set][0] != 0){ // 無し以外
						if(pChara.BtlState[set][0] == 1){ // 発動
							CharaParam_SetState(pChara, set, 2);
							
							if(set == 3){
								// A character that gains state 3 while its wait is negative has
								// its wait raised to 1.
								if(pChara.Weit < 0){
									pChara.Weit = 1;
								}
							}
							if(set == 0) { Battle_SetStateMes(pApp, 0, pChara, 0); }
							if(set == 1) { Battle_SetStateMes(pApp, 1, pChara, 0);  }
							if(set == 2) { Battle_SetStateMes(pApp, 2, pChara, 0);  }
							if(set == 3) { Battle_SetStateMes(pApp, 3, pChara, 0);  }
							if(set == 6) { Battle_SetStateMes(pApp, 8, pChara, 16);  }
							if(set == 16) { Battle_SetStateMes(pApp, 8, pChara, 12);  }
							if(set == 11) { Battle_SetStateMes(pApp, 8, pChara, 70);  }
							if(set == 7) { Battle_SetStateMes(pApp, 9, pChara, 22);  }
							if(set == 15) { Battle_SetStateMes(pApp, 9, pChara, 5);  }
							if(set == 8) { Battle_SetStateMes(pApp, 10, pChara, 27);  }
							if(set == 9) { Battle_SetStateMes(pApp, 12, pChara, 38);  }
							if(set == 10) { Battle_SetStateMes(pApp, 16, pChara, 66);  }
							if(set == 12) { Battle_SetStateMes(pApp, 19, pChara, 3);  }
							if(set == 13) { Battle_SetStateMes(pApp, 13, pChara, 4);  }
							if(set == 14) { Battle_SetStateMes(pApp, 14, pChara, 10);  }
							if(set == 17) { Battle_SetStateMes(pApp, 15, pChara, 88);  }
						}else if(pChara.BtlState[set][0] == 4){ // 解除
							CharaParam_SetState(pChara, set, 0);
							if(set == 0) { Battle_SetStateMes(pApp, 4, pChara, 0); }
							if(set == 1) { Battle_SetStateMes(pApp, 5, pChara, 0);  }
							if(set == 2) { Battle_SetStateMes(pApp, 6, pChara, 0);  }
							if(set == 3) { Battle_SetStateMes(pApp, 7, pChara, 0);  }
							if(set == 6) { Battle_SetStateMes(pApp, 20, pChara, 16);  }
							if(set == 16) { Battle_SetStateMes(pApp, 20, pChara, 12);  }
							if(set == 11) { Battle_SetStateMes(pApp, 20, pChara, 70);  }
							if(set == 7) { Battle_SetStateMes(pApp, 20, pChara, 22);  }
							if(set == 15) { Battle_SetStateMes(pApp, 20, pChara, 5);  }
							if(set == 8) { Battle_SetStateMes(pApp, 20, pChara, 27);  }
							if(set == 9) { Battle_SetStateMes(pApp, 20, pChara, 38);  }
							if(set == 10) { Battle_SetStateMes(pApp, 21, pChara, 66);  }
							if(set == 13) { Battle_SetStateMes(pApp, 20, pChara, 4);  }
							if(set == 14) { Battle_SetStateMes(pApp, 20, pChara, 10);  }
							if(set == 17) { Battle_SetStateMes(pApp, 20, pChara, 88);  }
						}
					}
				}
			}
			
			
		}
	}
	
	
	public void Battle_InitStateMes(MAIN_STRUCT pApp){
		pApp.Game.Btl_DrawStateTime = 0;
		pApp.Game.Btl_DrawStateNow = 0;
		pApp.Game.Btl_DrawStateMax = 0;
	}
	
	public void Battle_SetStateMes(MAIN_STRUCT pApp, int Type, CHARA_DATA pChara, int SID){
		int i, no;
		
		no = pApp.Game.Btl_DrawStateMax;
		
		// These message types are shown at most once per queue even if several characters trigger
		// them. The other types, such as names with a state or money amounts, are queued each time
		// because their text differs by character.
		if(
				   (Type >= 0 && Type <= 3)
				|| (Type >= 8 && Type <= 15) 
				|| Type == 21
			){
			for(i=0;i<pApp.Game.Btl_DrawStateMax;i++){
				if(pApp.Game.Btl_DrawStateMes[i] == Type){
					return;
				}
			}
		}
		
		// Every new message restarts the display timer at 28. Nothing here checks the queue size,
		// so Btl_DrawStateMax must stay below the length of the Btl_DrawState arrays.
		pApp.Game.Btl_DrawStateTime = 28;
		pApp.Game.Btl_DrawStateMes[no] = Type;
		pApp.Game.Btl_DrawStatepChara[no] = pChara;
		pApp.Game.Btl_DrawStateSID[no] = SID;
		pApp.Game.Btl_DrawStateMax++;
	}
	
	public boolean Battle_NextStateMes(MAIN_STRUCT pApp){
		// When the last queued message has been shown, the whole queue is reset to empty and false
		// is returned, so the caller stops drawing state messages.
		pApp.Game.Btl_DrawStateNow++;
		if(pApp.Game.Btl_DrawStateNow >= pApp.Game.Btl_DrawStateMax){
			Battle_InitStateMes(pApp);
			return false;
		}else{
			pApp.Game.Btl_DrawStateTime = 28;
			return true;
		}
	}
	
	// 描画系
	public void Battle_UnionDraw(MAIN_STRUCT pApp, int target, boolean ActList){
		BattleDraw_Chara(pApp);
		BattleDraw_Info(pApp);
		
		if(ActList == true){
			BattleActList_Draw(pApp, target, pApp.Game.Btl_ActFlag);
		}
		
		if(pApp.SeqNow != 62){
			BattleDraw_TargetName(pApp, target);
		}
		pApp.Game.BattleEffFlag = 1;
		
		DmgList_Draw(pApp, target);
	}
	
	public void Battle_UpNameDraw(MAIN_STRUCT pApp, int target, int TxtFile, int Line){
		GRA_DrawWindow(pApp, target, 72, 267, 296, 48, 0, true);
		GRA_DrawStringTxt(pApp, target, TxtFile, Line, 0, 220, 280, 1);
	}
	
	public void Battle_UpNameDrawState(MAIN_STRUCT pApp, int target){
		String buf = "";
		String pName = "";
		int StateTexNo = pApp.Game.Btl_DrawStateMes[pApp.Game.Btl_DrawStateNow];
		int SID = pApp.Game.Btl_DrawStateSID[pApp.Game.Btl_DrawStateNow];
		int tmp = -1;
		CHARA_DATA pChara = pApp.Game.Btl_DrawStatepChara[pApp.Game.Btl_DrawStateNow];
		
		GRA_DrawRegistData(pApp);
		
		if(pChara != null){
			if(pChara.CsvNo == 6){
				pName = rlTxt_GetText(pApp.System, 3, pChara.CsvLine); 
			}
			if(pChara.CsvNo == 1){
				pName = rlTxt_GetText(pApp.System, 14, pChara.CsvLine); 
			}
		}
		
		
		GRA_DrawWindow(pApp, target, 72, 267, 296, 48, 0, true);
		
		// Types 0 to 3 and 4 to 7 share text rows 93 to 96. Types 4 to 7 are built as name, a
		// particle, the state text and an ending.
		if(StateTexNo >= 0 && StateTexNo <= 3){
			buf += rlTxt_GetText(pApp.System, 19, (StateTexNo+0) + 93);
			buf += rlTxt_GetText(pApp.System, 19, 90);
		}
		if(StateTexNo >= 4 && StateTexNo <= 7){
			buf += pName;
			buf += rlTxt_GetText(pApp.System, 19, 89);
			buf += rlTxt_GetText(pApp.System, 19, (StateTexNo-4) + 93); 
			buf += rlTxt_GetText(pApp.System, 19, 91);
		}
		
		if(StateTexNo == 8) { tmp = 97; }
		if(StateTexNo == 9) { tmp = 98; }
		if(StateTexNo == 10) { tmp = 99; }
		if(StateTexNo == 12) { tmp = 101; }
		if(StateTexNo == 13) { tmp = 102; }
		if(StateTexNo == 14) { tmp = 103; }
		if(StateTexNo == 15) { tmp = 156; }
		
		if(StateTexNo == 22){ tmp = 197; }
		
		if(StateTexNo == 19){ 
			buf += rlTxt_GetText(pApp.System, 19, 107);
			// pChara is used here without a null check, so types 19, 16 and 21 must always be
			// queued with a character.
			buf += rlEtc_GetFontNum(pChara.BtlState[12][2], 7, null, false, false);
		}
		
		if(StateTexNo == 16){ 
			buf += rlEtc_GetFontNum(pChara.BtlState[10][2], 7, null, false, false);
			buf += rlTxt_GetText(pApp.System, 19, 105);
		}
		
		
		if(StateTexNo == 20){ 
			buf += pName;
			buf += rlTxt_GetText(pApp.System, 19, 89);
			buf += rlTxt_GetText(pApp.System, 18, SID); 
			buf += rlTxt_GetText(pApp.System, 19, 92);
		}
		
		if(StateTexNo == 21){ 
			buf += rlEtc_GetFontNum(pChara.BtlState[10][2], 7, null, false, false);
			buf += rlTxt_GetText(pApp.System, 19, 106);
		}
		
		
		if(tmp != -1) {
			buf += rlTxt_GetText(pApp.System, 19, tmp); 
		}
		
		GRA_DrawStringMsg(pApp, target, buf, -1, 0, 220, 280, 1);
		
		
	}
}
