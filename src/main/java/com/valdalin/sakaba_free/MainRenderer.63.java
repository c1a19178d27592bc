package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

//==============================================
//	レンダー
//==============================================
class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	/**
	 * Type selects the phase: 1 sets up the command menu, 3 handles input each frame, 4 draws. Any
	 * other value does nothing.
	 */
	public void SeqBattlePlayer_Func(MAIN_STRUCT pApp, int Type){			//1=初期化処理,3=このシーケンスのループ処理,4=このシーケンスの描画処理
		// The skill list and the starting cursor are built only while SeqWork[225] is 1. Later
		// re-entries keep the cursor and skill list and only reset the menu state below.
		if(Type == 1){	// 初期化処理
			int Num,ID;
			//初期化
			if(pApp.Game.SeqWork[225] == 1){
				pApp.Game.SeqWork[225] = 0;					//開始フラグ
				Item_CountNum(pApp, 0, -1, 0x03);									//アイテム数カウント
				ID = pApp.Game.Act_ID[0];											//アクションリスト
				pApp.Game.SeqWork[226] = pApp.Game.Act_AList[ID].No8;			//アクションリストより参加するキャラNo(0-2)
				pApp.Game.SeqWork[227] = pApp.Game.APCharaNo[pApp.Game.SeqWork[226]];	//パーティーNoよりキャラNo
				// Bit 4 of CslBatlMSpeed chooses between always starting on command 0 and
				// restoring the command saved in APCharaBtlMenu for this character.
				if(((pApp.SaveData.Option.CslBatlMSpeed >> 4) & 0x01) == 0)pApp.Game.SeqWork[228] = 0;			//設定ビットが0なら先頭のコマンドから
				else{
					pApp.Game.SeqWork[228] = pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][0];
					if(pApp.Game.SeqWork[228] == -1)pApp.Game.SeqWork[228] = 0;	//-1の場合は0に変換
					// Command 2 is the item command. A restored cursor on it falls back to 0 when
					// the remembered item has run out.
					if(pApp.Game.SeqWork[228] == 2){
						//アイテムなしの時は
						Num = Item_GetNum(pApp, 0, pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][1]);
						if(Num <= 0)pApp.Game.SeqWork[228] = 0;	//アイテムの数が0の時
					}
				}
				pApp.Game.Btl_UseSkillNum = 0;
				_SeqBattlePlayer_SetList(pApp, pApp.Game.Act_pChara.CsvLine);						//スキル
				// Btl_UseSkill collects the IDs of every skill with a nonzero State. That covers
				// both usable (2) and unusable (1) skills, so Btl_UseSkillNum counts learned
				// skills, not usable ones.
				for(Num=0;Num<20;Num++){
					if(pApp.Game.SkillList[Num].State != 0){
						ID = pApp.Game.SkillList[Num].Id;
						if(ID >= 0){
							pApp.Game.Btl_UseSkill[pApp.Game.Btl_UseSkillNum] = ID;
							pApp.Game.Btl_UseSkillNum += 1;
						}
					}
				}
			}
			//メインメニューを開く
			pApp.Game.Btl_EscType  = 0;
			pApp.Game.Btl_EscCount = 0;
			pApp.Game.ArrorCount   = -1;
			BattleActList_SetCsl(pApp);
			for(    ID=0;ID<5;ID++){
				for(Num=0;Num<3;Num++)pApp.Game.Btl_TarCheck[ID][Num]	= -1;				//対象選択用クリア
			}
			pApp.Game.Btl_DrawName = true;
			pApp.Game.Btl_DrawCsl  = true;
			// SeqWork[229..233] hold one color per command (attack, skill, item, guard, escape).
			// 0x808080 marks a command as greyed out and unselectable, and 0 leaves it enabled.
			pApp.Game.SeqWork[229] = 0;
			pApp.Game.SeqWork[230] = 0;
			pApp.Game.SeqWork[231] = 0;
			pApp.Game.SeqWork[232] = 0;
			pApp.Game.SeqWork[233] = 0;
			if(pApp.Game.Btl_UseSkillNum <= 0)pApp.Game.SeqWork[230] = 0x808080;
			if(pApp.Game.ItemUseNum[0] <= 0)pApp.Game.SeqWork[231] = 0x808080;
			if(pApp.Game.Act_pChara.BtlState[2][0] == 2)pApp.Game.SeqWork[230] = 0x808080;
			if(pApp.Game.EnemyBoss != 0)pApp.Game.SeqWork[233] = 0x808080;
				
			//選択できないコマンドは飛ばす
			for(;pApp.Game.SeqWork[229 + pApp.Game.SeqWork[228]] == 0x808080;){
				pApp.Game.SeqWork[228] += 1;
				if(pApp.Game.SeqWork[228] < 0)pApp.Game.SeqWork[228] = 4;
				if(pApp.Game.SeqWork[228] > 4)pApp.Game.SeqWork[228] = 0;
			}
		} else
		if(Type == 3){														//	 このシーケンスのループ処理
			int Num,ID;
			Seq_SetAutoBtlFlag(pApp, 8, 8);
			if(pApp.Game.SeqWork[224] != 0)pApp.Game.AutoBtl = true;
			else                                pApp.Game.AutoBtl = false;
			// Auto battle always picks command 0, the normal attack.
			if(pApp.Game.AutoBtl)pApp.Game.SeqWork[228] = 0;
			boolean sel = Battle_UpdateCommandList(pApp);
			
			// A command only runs if its slot is not greyed. The trigger is a list selection, a
			// tap, or auto battle.
			if(pApp.Game.SeqWork[229 + pApp.Game.SeqWork[228]] != 0x808080 &&
			    (
			    		sel || Battle_TapSel(pApp, true) ||
			    		pApp.Game.AutoBtl
			    )
			  ){
				switch(pApp.Game.SeqWork[228]){
				case 0:
					//通常攻撃を選択
					pApp.Game.SeqWork[240] = 0;
					pApp.Game.SeqWork[220] = 0;

					//対象選択,敵選択に向かう
					Battle_NearTargetSearch(pApp, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218], 6);	//自分から一番近い敵を選択する
					Battle_MapCslSetTarget(pApp, pApp.Game.Act_pChara);								//カーソル位置をセット
					// When the saved cursor check passes, the target stored for this character is
					// reused. The exception is when that slot is empty or holds the acting
					// character itself.
					if(Seq_SaveBtlCslCheck(pApp, -1, true)){
						Num = pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][2];
						ID  = pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][3];
						if(pApp.Game.Btl_pChara[ID][Num] != null && pApp.Game.Act_pChara.CsvNo != pApp.Game.Btl_pChara[ID][Num].CsvNo){
							pApp.Game.SeqWork[217] = Num;
							pApp.Game.SeqWork[218] = ID;
						}
					}
					
					// Battle_MapCslSet may adjust the position through the array, so the result is
					// copied back to SeqWork[217]/[218].
					int pos[] = { pApp.Game.SeqWork[217], pApp.Game.SeqWork[218] };
					Battle_MapCslSet(pApp, pApp.Game.SeqWork[220], pos, true);
					pApp.Game.SeqWork[217] = pos[0];
					pApp.Game.SeqWork[218] = pos[1];
					pApp.Game.SeqWork[221] = Battle_MapCslAtkTargetCheck(pApp, pApp.Game.Act_pChara, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218]);
					Seq_SetNone(pApp, 64);						//対象選択へ
					break;
				case 1:
					// The skill and item branches check their conditions again, so a command that
					// cannot run just leaves the menu open.
					if(pApp.Game.Btl_UseSkillNum > 0 && pApp.Game.Act_pChara.BtlState[2][0] != 2){
						//スキルを選択
						pApp.Game.SeqWork[245] = 0;
						Seq_SetNone(pApp, 65);
					}
					break;
				case 2:
					if(pApp.Game.ItemUseNum[0] > 0){
						//アイテムを選択
						Seq_SetNone(pApp, 66);
					}
					break;
				case 3:
					//防御を選択
					Seq_SaveBtlCslData(pApp, 0,0,0);
					pApp.Game.Act_pChara.Guard = 1;

					//次のキャラへ移動
					BattleActList_Next(pApp);
					break;
				case 4:
					//逃走を選択
					if(pApp.Game.EnemyBoss == 0){
						Seq_SaveBtlCslData(pApp, 0,0,0);
						Seq_SetNone(pApp, 67);
					}
					break;
				}
			}
		}else 
		if(Type == 4){	// このシーケンスの描画処理
			_SeqBattleInit_BaseDraw(pApp);
			Battle_UnionDraw(pApp, -1, true);
			BattleDraw_CommandList(pApp, true);	//コマンドリスト表示
		}
	}
	/**
	 * This rebuilds SkillList from the 20 skill columns (CSV columns 30-49) of the character.
	 * Usable skills (State 2) come first, then unusable ones (1), then unlearned ones (0).
	 */
	public void _SeqBattlePlayer_SetList(MAIN_STRUCT pApp, int CharaID){
		int SNum        = 0;
		int MNum        = 0;
		int CNum        = 0;
		int ID, i;
		
		int Max = _SeqMenuSkill_GetAllSkillNum(pApp, CharaID);		//現在覚えているスキル数を取得
		CHARA_DATA pChara = pApp.Game.PChara[CharaID];
		CHARA_SKILL_DATA[] SkillListTmp = new CHARA_SKILL_DATA[20];
		
		for(i=0;i<20;i++){
			SkillListTmp[i] = new CHARA_SKILL_DATA();
			SkillListTmp[i].Id = pApp.Game.SkillList[i].Id = -1;
			SkillListTmp[i].State = pApp.Game.SkillList[i].State = 0;
		}
		for(i=0;i<20;i++){
			// Skill IDs are stored 1-based in the CSV. A value of 0 becomes -1, meaning no skill
			// in that slot.
			SkillListTmp[i].Id = Csv_GetData(pApp, 1, CharaID, i+30) - 1;
			if(SkillListTmp[i].Id >= 0){
				MNum = Skill_GetUseMp(pApp, SkillListTmp[i].Id,pChara);		//消費MP
				if(pChara.Skill6[i] == false){
					SkillListTmp[i].State = 0;
				}else{
					// A learned skill starts as usable (2). It drops to 1 when there is no valid
					// target, when HP is 0 or below, when BtlState[2][0] is 2, or when MP is
					// short.
					ID = 2;
					if(Skill_TargetCheck(pApp, SkillListTmp[i].Id,pChara,null,true) == false)ID = 1;	//対象がいない時は使用不可
					if(pChara.HpNow <= 0 || pChara.BtlState[2][0] == 2)ID = 1;	//ＨＰ０か状態異常の時は使用不可
					if(pChara.MpNow < MNum)ID = 1;								//ＭＰ不足の時は使用不可
					SkillListTmp[i].State = (byte)ID;
					if(ID == 2)SNum++;											//使用可能数
					CNum++;														//習得済み数
				}
			}
		}
		//使用可能、使用不可、未習得の順に並べる
		int ANum = 0;
		for(i=0;i<Max;i++){
			if(SkillListTmp[i].State == 2){
				pApp.Game.SkillList[ANum] = SkillListTmp[i];
				ANum++;
			}else
			if(SkillListTmp[i].State == 1){
				pApp.Game.SkillList[SNum] = SkillListTmp[i];
				SNum++;
			}else{
				pApp.Game.SkillList[CNum] = SkillListTmp[i];
				CNum++;
			}
		}
	}
	public void SeqBattleEnemy_Func(MAIN_STRUCT pApp, int Type){			//1=初期化処理,3=このシーケンスのループ処理,4=このシーケンスの描画処理
		int[] pos = new int[2];
		if(Type == 1){	// 初期化処理
			pApp.Game.Btl_EscType	= 1;						
			pApp.Game.Btl_EscCount	= 0;
			pApp.Game.Btl_DrawCsl	= true;
			pApp.Game.Btl_DrawName	= false;
			//行動を決める
			_SeqBattleEnemy_SetFunc(pApp);
		}else 
		if(Type == 3){	// このシーケンスのループ処理
			Seq_SetAutoBtlFlag(pApp, 8, 8);
			if(pApp.Game.SeqWork[224] != 0)pApp.Game.AutoBtl = true;
			else                                pApp.Game.AutoBtl = false;
			if(pApp.Game.AutoBtl)Eft_Math(pApp, 2);
			else           Eft_Math(pApp);
			DmgList_UpDate(pApp);
			// SeqWork[235] is the enemy action chosen by _SeqBattleEnemy_SetFunc. 0 is attack, 1
			// is skill, 3 is escape, 4-6 is the countdown, effect and recovery sequence, and 7
			// waits for damage to finish.
			switch(pApp.Game.SeqWork[235]){
			case 0:
				//攻撃先を指定して攻撃をしかける
				pApp.Game.SeqWork[217] = pApp.Game.SeqWork[237];
				pApp.Game.SeqWork[218] = pApp.Game.SeqWork[238];
				pApp.Game.SeqWork[220] = 0;
				pApp.Game.SeqWork[221] = 1;

				pos[0] = pApp.Game.SeqWork[237];
				pos[1] = pApp.Game.SeqWork[238];
				Battle_MapCslSet(pApp, 0, pos, true);
				pApp.Game.SeqWork[237] = pos[0];
				pApp.Game.SeqWork[238] = pos[1];
				Battle_MapCslAtkTargetCheck(pApp, pApp.Game.Act_pChara, pApp.Game.SeqWork[237], pApp.Game.SeqWork[238]);	//対象へ攻撃を仕掛ける

				pApp.Game.SeqWork[240] = 2;
				//通常攻撃を開始させる
				Bae_Attack(pApp, pApp.Game.Act_pChara, Bae_GetBaeID(pApp, pApp.Game.Act_pChara,0), -1, 0);
				pApp.Game.Atk_pChara = pApp.Game.Act_pChara;
				pApp.Game.Atk_Counter = 0;

				//武器のアクション速度を得る
				int Param = Csv_GetData(pApp, 9, pApp.Game.Atk_pChara.Eqip5[0]-1, 1);		//武器IDより
				pApp.Game.SkillTime = Csv_GetData(pApp, 0, Param, 0);
				Seq_SetNone(pApp, 64);											//攻撃中表示
				break;
			case 1:
				//スキルの対象を指定してしかける
				pApp.Game.SeqWork[217] = pApp.Game.SeqWork[237];
				pApp.Game.SeqWork[218] = pApp.Game.SeqWork[238];
				pApp.Game.SeqWork[220] = 0;
				pApp.Game.SeqWork[221] = 1;
				pApp.Game.SeqWork[246] = pApp.Game.SeqWork[236];	//選択スキルをセット
				pApp.Game.SeqWork[245] = 3;
				pApp.Game.Atk_pChara = pApp.Game.Act_pChara;

				// Skill 11 skips targeting. It only sets effect 15 on the caster and stays in this
				// sequence with SeqWork[245]=20.
				if(pApp.Game.SeqWork[246] == 11){
					pApp.Game.SeqWork[245] = 20;
					pApp.Game.SeqWork[252] = Battle_EftCsvSet(pApp, 24,15, pApp.Game.Act_pChara, pApp.Game.Act_pChara, 0,0);
					break;
				}else{
					pApp.Game.SeqWork[220] = Csv_GetData(pApp, 24, pApp.Game.SeqWork[246], 6);
					pos[0] = pApp.Game.SeqWork[217];
					pos[1] = pApp.Game.SeqWork[218];
					Battle_MapCslSet(pApp, pApp.Game.SeqWork[220], pos, true);
					pApp.Game.SeqWork[217] = pos[0];
					pApp.Game.SeqWork[218] = pos[1];
					if(!Battle_MapCslSkillTargetCheck(pApp, pApp.Game.Act_pChara, pApp.Game.SeqWork[246]))pApp.Game.SeqWork[222] = 1;
					else                          pApp.Game.SeqWork[222] = 0;

					if(pApp.Game.AutoBtl == false){
						//オートでない時はエフェクトを出す
						pApp.Game.SeqWork[252] = Battle_EftCsvSet(pApp, 24,15, pApp.Game.Act_pChara, pApp.Game.Act_pChara, 0,0);
						// A negative SkillTime is set from column 16 of the skill's row, times 3.
						pApp.Game.SkillTime = -Csv_GetData(pApp, 24, pApp.Game.SeqWork[246], 16)*3;
					}else{
						//使わない
						pApp.Game.SeqWork[252] = -1;
						pApp.Game.SkillTime = 0;
					}
					Seq_SetNone(pApp, 65);											//攻撃中表示
				}
				break;
			case 3:
				Seq_SetNone(pApp, 67);										//逃走処理へ
				break;
			case 4:
				pApp.Game.Btl_DrawName = false;
				pApp.Game.Btl_DrawCsl  = false;
				// SeqWork[239] counts down one frame per loop. At 0 it plays effect 29 and moves
				// to state 5.
				if(pApp.Game.SeqWork[239] > 0)pApp.Game.SeqWork[239] -= 1;
				else{
					pApp.Game.SeqWork[235] = 5;
					Battle_EftIDSet(pApp, 29, pApp.Game.Act_pChara, pApp.Game.Act_pChara);
				}
				break;
			case 5:
				if(rlEftEx_GetAllEnable(pApp.System) == false){
					Battle_InitState(pApp.Game.Act_pChara, 0,18);
					Battle_EftIDSet(pApp, 24,pApp.Game.Act_pChara, pApp.Game.Act_pChara);
					Battle_EftIDSet(pApp, 94,pApp.Game.Act_pChara, pApp.Game.Act_pChara);
					pApp.Game.SeqWork[235] = 6;
				}
				break;
			case 6:
				//最大HPの半分まで回復させる
				if(rlEftEx_GetAllEnable(pApp.System) == false){
					// This brings HP to exactly half of the max: the damage value passed is Max
					// minus current HP, so it can be negative or positive depending on HP.
					int Max = CharaParam_Get(pApp, pApp.Game.Act_pChara, 1, true) / 2;
					MBattle_SetDmgParam(pApp, Max - pApp.Game.Act_pChara.HpNow, 1,0,1, pApp.Game.Act_pChara, null,0);
					_SeqBattleEnemy_SetFunc(pApp);
				}
				break;
			case 7:
				//ダメージ情報処理
				if(DmgList_IsEnd(pApp)){
					BattleActList_Next(pApp); //次に移行
				}
				break;
			}
		}else if(Type == 4){
			int target = -1; 
			boolean ActList = true;
			_SeqBattleInit_BaseDraw(pApp);
			if(pApp.Game.SeqWork[235] == 4)ActList = false;
			if(pApp.Game.SeqWork[235] == 5)ActList = false;
			if(pApp.Game.SeqWork[235] == 6)ActList = false;
			if(pApp.Game.SeqWork[235] == 7)ActList = false;

			Battle_UnionDraw(pApp, target, ActList);
			if(pApp.Game.SeqWork[235] == 4 || pApp.Game.SeqWork[235] == 5){
				//テロップ文字を書く
				GRA_DrawWindow(pApp, target, 72,267, 296,48, 0,true);
				GRA_DrawStringTxt(pApp, target, 19, 152,  0, 220,280, 1);
			}
		}
	}	
	/**
	 * This fills one AI_SKILL_TARGET per enemy skill column (CSV columns 33-37) with the targets
	 * it can reach. Returns true once any skill has a target.
	 */
	public boolean _SeqBattleEnemy_SetSkillInfo(MAIN_STRUCT pApp, AI_SKILL_INFO pSkillInfo ){
		CHARA_DATA pChara = pApp.Game.Act_pChara;
		boolean ret = false;
		int i,j;
		AI_SKILL_TARGET pSTar;

		
		for(i=0;i<5;i++){
			pSkillInfo.STarget[i] = new AI_SKILL_TARGET();
			pSkillInfo.STarget[i].CharaNum  = 0;			//対象人数0
			pSkillInfo.STarget[i].SkillID = -1;				//スキルID(未設定)
		}
		if(pChara.BtlState[2][0] != 2){
			//スキルターゲットをセットする
			int Num = 0;
			for(i=0;i<5;i++){
				int ID = Csv_GetData(pApp, 6, pChara.CsvLine, i+33)-1;
				if(ID < 0)	continue;
				int Mp = Csv_GetData(pApp, 24, ID, 7);		//消費MP
				if(pChara.MpNow < Mp)	continue;
				//使用できる対象を登録する
				for(j=0;j<3;j++){
					if(pApp.Game.APCharaNo[j] < 0)	continue;
					pSTar = pSkillInfo.STarget[i];
					CHARA_DATA pTarget = pApp.Game.PChara[pApp.Game.APCharaNo[j]];
					if(Skill_TargetCheck(pApp, ID,pChara,pTarget,true)){
						if(_SeqBattleEnemy_CheckTarget(pApp, pTarget, ID)){
							pSTar.SkillID = ID;
							pSTar.pChara[pSTar.CharaNum] = pTarget;
							pSTar.CharaNum += 1;
							ret = true;
						}
					}
				}
				for(j=0;j<6;j++){
					if(pApp.Game.Btl_Enemy[j].CEnable){
						CHARA_DATA pTarget = pApp.Game.Btl_Enemy[j];
						if(Skill_TargetCheck(pApp,ID,pChara,pTarget,true)){
							if(_SeqBattleEnemy_CheckTarget(pApp,pTarget,ID)){
								pSTar = pSkillInfo.STarget[i];
								pSTar.SkillID = ID;
								pSTar.pChara[pSTar.CharaNum] = pTarget;
								pSTar.CharaNum += 1;
								ret = true;
							}
						}
					}
				}
				// ret is never reset inside the loop. After the first skill with a target, every
				// later skill that passes the MP check is also counted in Num.
				if(ret){
					//行動出来るものの数にカウントする
					Num++;
				}
			}
			pSkillInfo.ParAll = 0;
			for(i=0;i<5;i++){
				pSkillInfo.Par[i] = 0;
				if(pSkillInfo.STarget[i].CharaNum > 0){
					//スキルとして出す確率を出す
					pSkillInfo.Par[i] = 1000 / Num;
					pSkillInfo.ParAll += pSkillInfo.Par[i];
				}
			}
		}
		return ret;
	}
	//指定キャラが狙われる確率を加算し、他の味方から等分に減算する
	public void _SeqBattleEnemy_SetTargetParAtk(MAIN_STRUCT pApp, int TarMax, CHARA_DATA pChara, int add){
		int i;
		if(add==0)return;
		// With a single target there is nobody to subtract from, and this also avoids dividing by
		// zero in add/(TarMax-1).
		if(TarMax <= 1)return;
		for(i=0;i<3;i++){
			if(pApp.Game.APCharaNo[i] < 0)continue;
			CHARA_DATA pTarget = pApp.Game.PChara[pApp.Game.APCharaNo[i]];
			if(pChara==pTarget)	pTarget.BtlTargetPar += add;
			// Integer division can drop a remainder. For example, add=10 with TarMax=3 takes 5
			// from each of the other two. Add=10 with TarMax=4 takes 3 from each of three, so the
			// total grows by 1.
			if(pChara!=pTarget)	pTarget.BtlTargetPar -= add/(TarMax-1);
		}
	}
	//スキル対象の中で指定キャラが狙われる確率を加算し、他の対象から等分に減算する
	public void _SeqBattleEnemy_SetTargetParSkill(AI_SKILL_INFO pSInfo, int ID, CHARA_DATA pChara, int add){
		AI_SKILL_TARGET pSTar;
		int i;
		int TarMax = pSInfo.STarget[ID].CharaNum;
		if(add==0)return;
		if(TarMax <= 1)return;
		for(i=0;i<TarMax;i++){
			pSTar = pSInfo.STarget[ID];
			CHARA_DATA pTarget = pSTar.pChara[i];
			if(pChara==pTarget)	pTarget.BtlTargetPar += add;
			if(pChara!=pTarget)	pTarget.BtlTargetPar -= add/(TarMax-1);
		}
	}

}
