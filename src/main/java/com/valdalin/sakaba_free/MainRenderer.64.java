package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
	MAP_CHARA_LIST pTmp = new MAP_CHARA_LIST();

	//===================================================
	//戦闘シーケンス（敵キャラ基本処理）
	//===================================================
	// =====================================================
	// 行動と対象の決定
	// =====================================================
	public void _SeqBattleEnemy_SetFunc(MAIN_STRUCT pApp) {
		CHARA_DATA pChara = pApp.Game.Act_pChara;
		// Nine slots cover the three party members or the skill target lists used below.
		CHARA_DATA[] pTargetSet = new CHARA_DATA[9];
		int[] TargetSetPar = new int[9];
		int TargetSetNum;
		AI_SKILL_INFO SkillInfo = new AI_SKILL_INFO();
		int ID, ParMax;
		int Temp, HpMax;

		int Rnd, i;
		int Last;

		//ターゲット優先度を０にする
		for (i = 0; i < 3; ++i){
			// Negative slot numbers mean an empty party slot and are skipped everywhere in this
			// method.
			if (pApp.Game.APCharaNo[i] >= 0)
				pApp.Game.PChara[pApp.Game.APCharaNo[i]].BtlTargetPar = 0;
		}
		for (i = 0; i < 6; ++i) {
			if (pApp.Game.Btl_Enemy[i].CEnable)
				pApp.Game.Btl_Enemy[i].BtlTargetPar = 0;
		}
		///-攻撃対象優先率計算
		int TarMax = 0;
		for (i = 0; i < 3; ++i){
			if (pApp.Game.APCharaNo[i] >= 0) ++TarMax;
		}
		for (i = 0; i < 3; ++i){
			if (pApp.Game.APCharaNo[i] >= 0) {
				CHARA_DATA pTarget = pApp.Game.PChara[pApp.Game.APCharaNo[i]];

				// ForcePos 0 gets +200, biasing enemies toward characters in that position.
				if (pTarget.ForcePos == 0) _SeqBattleEnemy_SetTargetParAtk(pApp, TarMax, pTarget, 200);
				//状態13の対象はその値に応じて優先率を変える
				if (pTarget.BtlState[13][0] == 2)
					_SeqBattleEnemy_SetTargetParAtk(pApp, TarMax, pTarget, pTarget.BtlState[13][2] * 10);
				// State 14 lowers priority by 200, so it counteracts the ForcePos bonus.
				if (pTarget.BtlState[14][0] == 2) _SeqBattleEnemy_SetTargetParAtk(pApp, TarMax, pTarget, -200);
				//装備効果70の数だけターゲット優先度が下がる
				_SeqBattleEnemy_SetTargetParAtk(pApp, TarMax, pTarget, -(CharaParam_GetEqipExNum(pApp, pTarget, 70) * 100));
			}
		}

		boolean SkillEnable = _SeqBattleEnemy_SetSkillInfo(pApp, SkillInfo);

		//==========================================================
		// 攻撃スタイルを決める
		//==========================================================
		Last = 0;
		//ブーストOFF?
		if (pApp.Game.Act_pChara.Boost == 0) {
			// HP残25%未満で、パラメータ26が０のキャラのみ
			if ((pChara.HpNow < CharaParam_Get(pApp, pChara, 1, true) * 25 / 100)
				&& (CharaParam_Get(pApp, pApp.Game.Act_pChara, 26, true) == 0)) {
				//残りHPからブースト状態へ移行する確率をセット
				HpMax = pChara.HpNow * 100 / CharaParam_Get(pApp, pChara, 1, true);
				// Boost chance grows as HP drops: at 10% HP remaining ParMax is (30-10)*10/2 =
				// 100, a 100-in-1000 draw; at 24% it is 30.
				ParMax = (30 - HpMax) * 10 >> 1;
				//ブースト率抽選
				if (rlEtc_GetRandomLimitParam(pApp.System, 0, 1000) <= ParMax) {
					// Boost wins over skill and state-10 actions, because those are only
					// considered while Last is still 0.
					Last = 4;
				}
			}
		}
		// One draw decides both options: under 450 a skill is used if available, and a state-10
		// character under 700 takes action 3 instead, overriding the skill choice.
		Rnd = rlEtc_GetRandomLimitParam(pApp.System, 0, 1000);
		if (Last == 0) {
			//スキルを使うか
			if (SkillEnable && Rnd < 450) Last = 1;
			// Checked after the skill test, so this overrides Last = 1 for Rnd below 450 as well.
			if (pChara.BtlState[10][0] == 2 && Rnd < 700) Last = 3;
		}

		//==========================================================
		// 攻撃対象選択処理
		// （優先度加味処理用）
		// 攻撃対象を決定する。
		//==========================================================
		if (Last == 0) {
			// -1 marks a plain attack with no skill stored as the chosen command.
			pChara.BtlBackAI = -1;
			TargetSetNum = 0;
			for (i = 0; i < 3; ++i) {
				if (pApp.Game.APCharaNo[i] >= 0) {
					CHARA_DATA pTarget = pApp.Game.PChara[pApp.Game.APCharaNo[i]];
					if (pTarget != null) {
						//行動キャラと同じ種類以外の生存キャラから狙う
						if (pChara.CsvNo != pTarget.CsvNo) {
							if (pTarget.HpNow > 0) {
								pTargetSet[TargetSetNum] = pTarget;
								++TargetSetNum;
							}
						}
					}
				}
			}

			// Each candidate starts from an equal share of 1000 (e.g. 3 targets get 333 each) plus
			// its accumulated BtlTargetPar; negative sums are clamped to 0 so the weighted draw
			// never walks backwards.
			ParMax = 0;
			for (i = 0; i < TargetSetNum; ++i) {
				TargetSetPar[i] = (1000) / TargetSetNum;
				TargetSetPar[i] += pTargetSet[i].BtlTargetPar;
				if (TargetSetPar[i] < 0) TargetSetPar[i] = 0; //マイナス優先率にならないように処理
				ParMax += TargetSetPar[i];
			}
			//--攻撃対象の抽選
			Rnd = rlEtc_GetRandomLimitParam(pApp.System, 0, ParMax);
			//--抽選後ターゲットにする
			pApp.Game.SeqWork[237] = pTargetSet[0].BtlPosX;
			pApp.Game.SeqWork[238] = pTargetSet[0].BtlPosY;
			//--抽選後攻撃を行う
			pApp.Game.SeqWork[235] = 0;

			// Weighted pick: subtract each weight from Rnd until Rnd falls inside one slot; if no
			// slot matches, the first candidate set above remains the target.
			for (i = 0; i < TargetSetNum; ++i){
				if (Rnd < TargetSetPar[i]) {
					pApp.Game.SeqWork[237] = pTargetSet[i].BtlPosX;
					pApp.Game.SeqWork[238] = pTargetSet[i].BtlPosY;
					return;
				}
				Rnd -= TargetSetPar[i];
			}
			return;
		}
		//==========================================================
		// スキル攻撃
		// 使用スキルでの攻撃対象検索をしていく
		//==========================================================
		if (Last == 1){
			//各スキルの発動割合で使うスキルを決める
			Rnd = rlEtc_GetRandomLimitParam(pApp.System, 0, SkillInfo.ParAll);

			// ID takes the first nonzero skill as a fallback so a draw that runs past all weights
			// still picks a usable skill.
			ID = -1;
			for (i = 0; i < 5; ++i) {
				if (SkillInfo.Par[i] != 0) {
					if (ID == -1) ID = i;
					if (Rnd < SkillInfo.Par[i]){
						ID = i;
						break;
					}
					Rnd -= SkillInfo.Par[i];
				}
			}

			//--スキルの対象キャラ決定------

			for (i = 0; i < SkillInfo.STarget[ID].CharaNum; ++i) {

				pTargetSet[i] = SkillInfo.STarget[ID].pChara[i];

				CHARA_DATA pTarget = pTargetSet[i];
				//----使おうとしてるスキルによる対象検索----
				int SID = Csv_GetData(pApp, 6, pChara.CsvLine, 33 + ID) - 1;
				//特定スキルならターゲットのHPが低いほど優先率が高まる
				if (SID == 33 || SID == 34 || SID == 35 || SID == 97){
					HpMax = CharaParam_Get(pApp, pTarget, 1, true);
					if(pTarget.HpNow <= ((HpMax * 25) / 100)) _SeqBattleEnemy_SetTargetParSkill(SkillInfo, ID, pTarget, 400);
					else if(pTarget.HpNow <= ((HpMax * 50) / 100))_SeqBattleEnemy_SetTargetParSkill(SkillInfo, ID, pTarget, 250);
					else if(pTarget.HpNow <= ((HpMax * 75) / 100))_SeqBattleEnemy_SetTargetParSkill(SkillInfo, ID, pTarget, 100);
				}

				//--対象の状態異常によってスキルの使用対象を決定する
				Temp = 0;
				//スキルの状態と同じ状態になってるキャラは狙わないようにする
				if (pTarget.BtlState[0][0] == 2 && Csv_GetData(pApp, 24, SID, 5) == 0) Temp = -200;
				// Any matching status sets Temp to -200 rather than stacking, so a target loses at
				// most 200 here.
				if (pTarget.BtlState[1][0] == 2 && Csv_GetData(pApp, 24, SID, 5) == 1) Temp = -200;
				if (pTarget.BtlState[2][0] == 2 && Csv_GetData(pApp, 24, SID, 5) == 2) Temp = -200;
				if (pTarget.BtlState[3][0] == 2 && Csv_GetData(pApp, 24, SID, 5) == 3) Temp = -200;

				//対応する状態になっているならそのスキルを使う意味無し
				if (pTarget.BtlState[6][0] == 2 && SID == 16) Temp = -200;
				if (pTarget.BtlState[7][0] == 2 && SID == 22) Temp = -200;
				if (pTarget.BtlState[8][0] == 2 && SID == 27) Temp = -200;
				if (pTarget.BtlState[9][0] == 2 && SID == 38) Temp = -200;
				if (pTarget.BtlState[17][0] == 2 && SID == 88) Temp = -200;

				// Applied even when Temp is 0, keeping the HP-based bonuses above unchanged.
				_SeqBattleEnemy_SetTargetParSkill(SkillInfo, ID, pTarget, Temp);
			}

			//ターゲット選択処理
			ParMax = 0;
			for (i = 0; i < SkillInfo.STarget[ID].CharaNum; ++i){
				// Same equal-share-plus-priority weighting as the normal attack, using the target
				// list of the chosen skill.
				TargetSetPar[i] = (1000) / SkillInfo.STarget[ID].CharaNum;
				TargetSetPar[i] += SkillInfo.STarget[ID].pChara[i].BtlTargetPar;
				if (TargetSetPar[i] < 0) TargetSetPar[i] = 0; //マイナス優先率にならないように処理
				ParMax += TargetSetPar[i];
			}
			//--攻撃対象の抽選
			Rnd = rlEtc_GetRandomLimitParam(pApp.System, 0, ParMax);
			//--抽選後ターゲットにする
			pApp.Game.SeqWork[237] = pTargetSet[0].BtlPosX;
			pApp.Game.SeqWork[238] = pTargetSet[0].BtlPosY;
			//--抽選後攻撃を行う
			pApp.Game.SeqWork[235] = 1;
			// The chosen skill is stored both for the attack sequence and in BtlBackAI for the
			// command.
			pApp.Game.SeqWork[236] = SkillInfo.STarget[ID].SkillID;
			//コマンドに使用スキルを設定する
			pChara.BtlBackAI = SkillInfo.STarget[ID].SkillID;

			for (i = 0; i < SkillInfo.STarget[ID].CharaNum; ++i){
				if (Rnd < TargetSetPar[i]) {
					pApp.Game.SeqWork[237] = pTargetSet[i].BtlPosX;
					pApp.Game.SeqWork[238] = pTargetSet[i].BtlPosY;
					return;
				}
				Rnd -= TargetSetPar[i];
			}


			return;
		}

		if (Last == 3) {
			pChara.BtlBackAI = -1;
			pApp.Game.SeqWork[235] = 3;
		}
		//==========================================================
		// ブースト
		//==========================================================
		else if (Last == 4) {
			// Boost is set here, so the HP-based boost roll is skipped on later turns.
			pApp.Game.Act_pChara.Boost = 1;

			pApp.Game.SeqWork[239] = 7;

			// Auto battle uses a different value in SeqWork[239] than manual play.
			if (pApp.Game.SeqWork[224] != 0) pApp.Game.SeqWork[239] = 3; //自動戦闘時
			pApp.Game.SeqWork[235] = 4;
		}

	}

	public boolean _SeqBattleEnemy_CheckTarget(MAIN_STRUCT pApp, CHARA_DATA pTarget, int SID){
		boolean bReturn = false;
		// Stored one-based in column 5, so State 0 to 3 match BtlState rows 0 to 3; a target
		// already in any nonzero value of that row is rejected.
		int State = Csv_GetData(pApp, 24, SID, 5) - 1;
		if (State == 0 && pTarget.BtlState[0][0] != 0) return false;
		if (State == 1 && pTarget.BtlState[1][0] != 0) return false;
		if (State == 2 && pTarget.BtlState[2][0] != 0) return false;
		if (State == 3 && pTarget.BtlState[3][0] != 0) return false;

		switch (SID) {
		case 16:
			if(pTarget.BtlState[6][0] == 0) bReturn = true;
			break;
		case 22:
			if(pTarget.BtlState[7][0] == 0) bReturn = true;
			break;
		case 27:
			if(pTarget.BtlState[8][0] == 0) bReturn = true;
			break;
		case 38:
			if(pTarget.BtlState[9][0] == 0) bReturn = true;
			break;
		case 39:
			// Skill 39 is worth using if any one of states 0, 1 or 2 is still free.
			if(pTarget.BtlState[0][0] == 0 || pTarget.BtlState[1][0] == 0 || pTarget.BtlState[2][0] == 0) bReturn = true;
			break;
		case 12:
			if(pTarget.BtlState[16][0] == 0) bReturn = true;
			break;
		case 70:
			if(pTarget.BtlState[11][0] == 0) bReturn = true;
			break;
		case 88:
			if(pTarget.BtlState[17][0] == 0) bReturn = true;
			break;
		// Skills without a matching state are always allowed once the checks above pass.
		default:
			bReturn = true;
			break;
		}

		return bReturn;
	}
	public void SeqBattlePlayerAtk_Func(MAIN_STRUCT pApp, int Type) {
		if(Type == 1){
			pApp.Game.SeqWork[221] = Battle_MapCslAtkTargetCheck(pApp, pApp.Game.Act_pChara, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218]);

			pApp.Game.Btl_DrawName = true;
			pApp.Game.Btl_DrawCsl = true;
		}else if(Type == 3){
			boolean[] Moved = new boolean[1];
			int[] set = new int[2];

			pApp.SoftKeySet[0] = -1;
			pApp.SoftKeySet[1] = -1;
			if(pApp.Game.SeqWork[240] < 2) pApp.SoftKeySet[0] = 1;

			Seq_SetAutoBtlFlag(pApp, 8, 8);
			if (pApp.Game.SeqWork[224] != 0) {
				pApp.Game.AutoBtl = true;
				pApp.SoftKeySet[0] = -1;
			} else {
				pApp.Game.AutoBtl = false;
			}

			// SeqWork[240] is the attack step: 0 choose target, 2 start effect, 3 wait for hit, 4
			// wait for end, 5 death check, 6 to 8 status messages, 9 counter, 10 next actor.
			if(pApp.Game.SeqWork[240] == 0){

				if(Battle_TapCansel(pApp, true)){
					Seq_SetNone(pApp, 62);
					return;
				}

				boolean Sel = Battle_UpdateCharaSel(pApp, true, Moved);

				if(Moved[0]){
					set[0] = pApp.Game.SeqWork[217];
					set[1] = pApp.Game.SeqWork[218];
					Battle_MapCslSet(pApp, pApp.Game.SeqWork[220], set, true);
					pApp.Game.SeqWork[217] = set[0];
					pApp.Game.SeqWork[218] = set[1];
					pApp.Game.SeqWork[221] = Battle_MapCslAtkTargetCheck(pApp, pApp.Game.Act_pChara, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218]);
					//---- 攻撃対象が無い場合のフラグ
					pApp.Game.SeqWork[222] = 0;
					// Flag 1 in SeqWork[222] marks that the cursor has no target.
					if(pApp.Game.SeqWork[221] == 0) pApp.Game.SeqWork[222] = 1;
					// Returns after a cursor move so selection is not confirmed in the same frame.
					return;
				}
				if(Sel || pApp.Game.AutoBtl || Battle_TapSel(pApp, true)){
					// Confirmation is ignored while the cursor has no attack target.
					if(pApp.Game.SeqWork[221] != 0){


						pApp.Game.SeqWork[240] = 2;	///攻撃発動
						int Param = Csv_GetData(pApp, 9, pApp.Game.Act_pChara.Eqip5[0] - 1, 1);
						Bae_Attack(pApp, pApp.Game.Act_pChara, Bae_GetBaeID(pApp, pApp.Game.Act_pChara, 0), -1, Csv_GetData(pApp, 0, Param, 2));
						pApp.Game.Atk_pChara = pApp.Game.Act_pChara;
						pApp.Game.Atk_Counter = 0;
						pApp.Game.SkillTime = Csv_GetData(pApp, 0, Param, 0);
						Seq_SaveBtlCslData(pApp, 0, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218]);
					}
				}

				//自動では近場の敵を狙う
				if (pApp.Game.SeqWork[221] == 0 && pApp.Game.SeqWork[224] != 0) {

					Battle_NearTargetSearch(pApp, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218], 6);

					pApp.Game.SeqWork[221] = Battle_MapCslAtkTargetCheck(pApp, pApp.Game.Act_pChara, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218]);
					set[0] = pApp.Game.SeqWork[217];
					set[1] = pApp.Game.SeqWork[218];
					Battle_MapCslSet(pApp, pApp.Game.SeqWork[220], set, true);
					pApp.Game.SeqWork[217] = set[0];
					pApp.Game.SeqWork[218] = set[1];
				}
			}
			if (pApp.Game.SeqWork[240] == 2) {
				// Waits until the startup animation time counted in SkillTime runs out.
				if (pApp.Game.SkillTime > 0) return;
				pApp.Game.SeqWork[243] = Battle_GetAtkEffect(pApp, pApp.Game.Atk_pChara);

				Battle_EftIDSet(pApp, pApp.Game.SeqWork[243], pApp.Game.Atk_pChara, pApp.Game.Tar_pChara);
				int Param = Csv_GetData(pApp, 9, pApp.Game.Atk_pChara.Eqip5[0] - 1, 1);

				int AtkSE = Csv_GetData(pApp, 0, Param, 3);
				if (AtkSE == 1) Bae_Set(pApp, pApp.Game.Tar_pChara, Bae_GetBaeID(pApp, pApp.Game.Tar_pChara, 1), -1, -1, 1);
				pApp.Game.SeqWork[240] = 3;
			}

			if (pApp.Game.SeqWork[240] == 3) {
				if(rlEftEx_GetEnable(pApp.System, pApp.Game.SeqWork[243], 1, Csv_GetData(pApp, 24, pApp.Game.SeqWork[246], 21))){


					if (pApp.Game.Atk_Counter == 1) {
						pApp.Game.Atk_Counter = 2;//カウンター攻撃回数管理
					}
					pApp.Game.Btl_DrawName = false;
					pApp.Game.Btl_DrawCsl = false;

					BattleAtk_SetDmg(pApp, pApp.Game.Atk_pChara, pApp.Game.Tar_pChara);

					pApp.Game.SeqWork[240] = 4;
				}
			}
			if (pApp.Game.SeqWork[240] == 4) {

				int Param = Csv_GetData(pApp, 9, pApp.Game.Atk_pChara.Eqip5[0] - 1, 1);

				int AtkSE = Csv_GetData(pApp, 0, Param, 3);

				if(!rlEftEx_GetAllEnable(pApp.System)){
					if(AtkSE == 1) Bae_Set(pApp, pApp.Game.Tar_pChara, Bae_GetBaeID(pApp, pApp.Game.Tar_pChara, 2) , -1, -1, 1);
				}

				if (DmgList_IsEnd(pApp) && !rlEftEx_GetAllEnable(pApp.System) && Bae_EndAction(pApp, pApp.Game.Tar_pChara)) {
					Battle_InitStateMes(pApp);

					Bae_Set(pApp, pApp.Game.Atk_pChara, Bae_GetBaeID(pApp, pApp.Game.Atk_pChara, 2), -1, -1, 1);
					Battle_DeadCheck(pApp);

					//死亡チェック処理へ
					pApp.Game.SeqWork[240] = 5;
				}

			}
			if (pApp.Game.SeqWork[240] == 5) {
				//死亡チェック

				if (Battle_DeadUpDate(pApp, false)) {

					pApp.Game.SeqWork[240] = 6;//状態異常チェック処理へ

					pApp.Game.SeqWork[242] = 0;
				}

			}

			// Status handling waits until damage numbers and all effects have finished.
			if (pApp.Game.SeqWork[240] == 6 && DmgList_IsEnd(pApp) && !rlEftEx_GetAllEnable(pApp.System)) {//ダメージ表示が終わったら状態異常処理
				pApp.Game.SeqWork[242] = Battle_SetStateEft(pApp, pApp.Game.Atk_pChara, pApp.Game.SeqWork[242]);
				pApp.Game.SeqWork[240] = 7;
			}


			if (pApp.Game.SeqWork[240] == 7 && !rlEftEx_GetAllEnable(pApp.System)){
				Battle_SetStateTarget(pApp, pApp.Game.SeqWork[242]);
				pApp.Game.SeqWork[240] = 8;
			}

			if (pApp.Game.SeqWork[240] == 8) {

				// A key state of 2 or auto battle skips the message wait.
				if (rlKey_GetState(pApp.System) == 2 || pApp.Game.AutoBtl) pApp.Game.Btl_DrawStateTime = 0; //即次へ
				if (pApp.Game.Btl_DrawStateTime == 0) {

					if (!Battle_NextStateMes(pApp)) {

						// Moves on to the next status index; -1 means none remain.
						pApp.Game.SeqWork[242] = Battle_SetStateEft(pApp, pApp.Game.Atk_pChara, pApp.Game.SeqWork[242]+1);

						if(pApp.Game.SeqWork[242] != -1) pApp.Game.SeqWork[240] = 7; //次の状態
						else{
							//====================
							// カウンター判定
							//====================
							if(pApp.Game.Tar_pChara.BtlSetGuats == 0 && pApp.Game.Atk_Counter == 0 && pApp.Game.Tar_pChara.HpNow > 0){

								// Base counter chance is 3%, plus 5, 10 and 25 per equipment
								// effect 3, 4 and 5; two of effect 4 give 23%.
								int Par = 3;

								Par += CharaParam_GetEqipExNum(pApp, pApp.Game.Tar_pChara, 3) * 5;
								Par += CharaParam_GetEqipExNum(pApp, pApp.Game.Tar_pChara, 4) * 10;
								Par += CharaParam_GetEqipExNum(pApp, pApp.Game.Tar_pChara, 5) * 25;

								if(rlEtc_CheckRandomPercent(pApp.System, Par)){
									pApp.Game.Atk_Counter = 1;
								}
							}

							// State 3 on the target prevents countering.
							if(pApp.Game.Tar_pChara.BtlState[3][0] == 2) pApp.Game.Atk_Counter = 0;

							//この武器種の攻撃にはカウンターしない
							if(pApp.Game.Atk_pChara.Eqip5[0] >= 1 && Csv_GetData(pApp, 9,pApp.Game.Atk_pChara.Eqip5[0] - 1, 1) == 6) pApp.Game.Atk_Counter = 0;


							pApp.Game.SeqWork[240] = 9;

						}
					}
				}
			}

			if (pApp.Game.SeqWork[240] == 9){ //カウンター発動

				// Atk_Counter becomes 2 at step 3, so a counter can never trigger another counter.
				if(pApp.Game.Atk_Counter == 1 && pApp.Game.Atk_pChara.HpNow > 0){
					// Swaps attacker and target so the counter goes back through steps 2 to 8 with
					// the roles reversed.
					CHARA_DATA pTmp;

					pTmp = pApp.Game.Atk_pChara;
					pApp.Game.Atk_pChara = pApp.Game.Tar_pChara;
					pApp.Game.Tar_pChara = pTmp;

					pApp.Game.SeqWork[240] = 2;	///攻撃発動
					int Param = Csv_GetData(pApp, 9, pApp.Game.Atk_pChara.Eqip5[0] - 1, 1);
					Bae_Attack(pApp, pApp.Game.Atk_pChara, Bae_GetBaeID(pApp, pApp.Game.Atk_pChara, 0), -1, Csv_GetData(pApp, 0, Param, 2));
					pApp.Game.SkillTime = Csv_GetData(pApp, 0, Param, 0);

				}else{
					pApp.Game.SeqWork[240] = 10;
				}

			}

			if (pApp.Game.SeqWork[240] == 10) {

				pApp.Game.Atk_Counter = 0;//カウンター処理

				BattleActList_Next(pApp);
			}

			if(pApp.Game.AutoBtl) Eft_Math(pApp, 2);
			else Eft_Math(pApp);

			DmgList_UpDate(pApp);
			return;
		}

		else if(Type == 4){ //描画
			int target = -1;
			_SeqBattleInit_BaseDraw(pApp);

			if(pApp.Game.SeqWork[240] < 2 ) Battle_UnionDraw(pApp, target, true);
			else Battle_UnionDraw(pApp, target, false);

			//名前ウィンドウ
			if(pApp.Game.SeqWork[240] >= 2 && pApp.Game.Atk_Counter == 0) Battle_UpNameDraw(pApp, target, 19, 65);
			// During a counter the name window is drawn at another Y position.
			if(pApp.Game.SeqWork[240] >= 2 && pApp.Game.Atk_Counter == 2) Battle_UpNameDraw(pApp, target, 19, 187);

			//名前、ステータス変化表示状態
			if(pApp.Game.Btl_DrawStateTime > 1) Battle_UpNameDrawState(pApp, target);
		}

	}
}
