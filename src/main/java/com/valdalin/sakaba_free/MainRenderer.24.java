package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	/************************/
	/* ＜＜＜ レシピ一覧の設定 ＞＞＞ */
	/************************/
	void Item_SetRcpeType(MAIN_STRUCT pApp, int type){
		int select = 0;
		int UseType = 0;
		int p, q;
		int j, k;

		if(type == 0)
		{
			// type 2 keeps select at 0 and never reaches the duplicate check.
			select = pApp.Game.SeqWork[172];
			UseType = 5;
		}
		if(type == 1)
		{
			select = pApp.Game.SeqWork[278];
			UseType = 5;
		}
		if(type == 2)
		{
			UseType = 4;
		}

		for(j = 0; j < 7; j++)
		{
			pApp.Game.RcpeTypeNum[j] = 0;
		}

		q = 0;
		for(j = 0; j < pApp.Game.ItemUseNum[UseType]; j++)
		{
			k = Item_GetUseID(pApp, UseType, j);

			if(k < 0)
				continue;
			if(k == 436)
				continue;

			if(type != 2)
			{
				/* 料理または飲み物以外は選択できない */
				if(Csv_GetData(pApp, 20, k, 1) != 0)
					continue;
				if(Csv_GetData(pApp, 20, k, 2) != 0)
					continue;

				/* 同じものを二つ登録しない */
				boolean flg = true;
				for(p = 0; p < 7; p++)
				{
					// The slot being edited is skipped, so the item already in it can be picked
					// again. Any item placed in another slot is left out.
					if(p == select)
						continue;
					if(type == 0)
						if(pApp.Game.Bar_Menu[p][0] == k)
							flg = false;
					if(type == 1)
						if(pApp.Game.Bar_Const[p][0] == k)
							flg = false;
				}
				if(flg == false)
					continue;
			}

			pApp.Game.RcpeType[0][q] = k;
			pApp.Game.RcpeType[3][q] = k;
			pApp.Game.RcpeType[4][q] = k;
			pApp.Game.RcpeType[1][q] = k;
			q++;
		}
		pApp.Game.RcpeTypeNum[0] = q;
		pApp.Game.RcpeTypeNum[1] = q;
		pApp.Game.RcpeTypeNum[3] = q;
		pApp.Game.RcpeTypeNum[4] = q;
		pApp.Game.RcpeTypeNum[5] = q;

		for(j = 0; j < pApp.Game.Bar_CreateNum; j++)
		{
			pApp.Game.RcpeType[2][pApp.Game.RcpeTypeNum[2]] = pApp.Game.Bar_CreateID[j];
			pApp.Game.RcpeTypeNum[2]++;
			// The check comes after the increment, so row 2 holds at most 12 entries even if
			// Bar_CreateNum is larger.
			if(pApp.Game.RcpeTypeNum[2] >= 12)
				break;
		}

		/* ソート */
		for(j = 0; j < q - 1; j++)
		{
			for(k = j + 1; k < q; k++)
			{
				/* 難易度順 */
				int k1 = Csv_GetData(pApp, 20, pApp.Game.RcpeType[3][j], 10);
				int k2 = Csv_GetData(pApp, 20, pApp.Game.RcpeType[3][k], 10);
				// Row 3 ends up in descending order of column 10.
				if(k2 > k1)
				{
					p = pApp.Game.RcpeType[3][j];
					pApp.Game.RcpeType[3][j] = pApp.Game.RcpeType[3][k];
					pApp.Game.RcpeType[3][k] = p;
				}

				/* 進行度順 */
				k1 = Csv_GetData(pApp, 20, pApp.Game.RcpeType[4][j], 9);
				k2 = Csv_GetData(pApp, 20, pApp.Game.RcpeType[4][k], 9);
				if(k2 > k1)
				{
					p = pApp.Game.RcpeType[4][j];
					pApp.Game.RcpeType[4][j] = pApp.Game.RcpeType[4][k];
					pApp.Game.RcpeType[4][k] = p;
				}

				/* 種類順 */
				k1 = Csv_GetData(pApp, 20, pApp.Game.RcpeType[1][j], 0);
				k2 = Csv_GetData(pApp, 20, pApp.Game.RcpeType[1][k], 0);
				// Row 1 uses < here, so it ends up in ascending order of column 0, unlike rows 3
				// and 4.
				if(k2 < k1)
				{
					p = pApp.Game.RcpeType[1][j];
					pApp.Game.RcpeType[1][j] = pApp.Game.RcpeType[1][k];
					pApp.Game.RcpeType[1][k] = p;
				}
			}
		}

		for(j = 0; j < pApp.Game.ItemUseNum[4]; j++)
		{
			k = Item_GetUseID(pApp, 4, j);
			if(k < 0)
				continue;
			if(Item_GetHintRcpeOnly(pApp, k) == true)
				continue;
			if(k == 436)
				continue;				/* 白紙は除く */
			if(pApp.Game.pItemCreate[k] == 0)
				continue;				/* 作成できないアイテム */

			pApp.Game.RcpeType[6][pApp.Game.RcpeTypeNum[6]] = k;
			pApp.Game.RcpeTypeNum[6]++;
		}

		/* ランク順ソート */
		q = 0;
		// The 27 passes act as a bucket sort by rank. Within one rank, row 5 keeps the order of
		// row 0, which is the order of the use list.
		for(k = 0; k < 27; k++)
		{
			for(j = 0; j < pApp.Game.RcpeTypeNum[0]; j++)
			{
				// Column 15 is read as a 1-based rank, so a stored 3 becomes 2 and is emitted in
				// pass k == 2. A stored 0 becomes -1 and is held back for the final pass, k == 26,
				// so unranked entries land after every ranked one. Entries whose rank falls
				// outside 0..26 are never copied.
				int k1 = Csv_GetData(pApp, 20, pApp.Game.RcpeType[0][j], 15) - 1;
				if(k == 26 && k1 != -1)
					continue;
				if(k != 26 && k1 != k)
					continue;

				pApp.Game.RcpeType[5][q] = pApp.Game.RcpeType[0][j];
				q++;
			}
		}
	}

	/************************/
	/*  ヒントレシピのみか？ */
	/************************/
	boolean Item_GetHintRcpeOnly(MAIN_STRUCT pApp, int Id){
		int i;

		i = Item_GetNum(pApp, 4, Id);
		/* bit0が立っておらず、bit1が立っている */
		if((i & (0x01)) == 0x00 &&
			(i & (0x02)) != 0x00)
		{
			return true;
		}
		return false;
	}

	/************************/
	/*  ヒントレシピの取得チェック */
	/************************/
	void Item_CheckHintRcpe(MAIN_STRUCT pApp){
		int j, k1;

		/* 持っていないものだけ確認 */
		for(j = 0; j < 440; j++)
		{
			k1 = Item_GetNum(pApp, 4, j);
			// Only items with a count of 0 or less are checked, so a recipe already owned is never
			// granted again.
			if(k1 > 0)
				continue;

			/* ヒントかどうか */
			k1 = Csv_GetData(pApp, 16, j, 10) - 1;
			if(k1 < 0)
				continue;

			Item_CheckHintRcpeOne(pApp, j);
		}
	}

	void Item_CheckHintRcpeOne(MAIN_STRUCT pApp, int Id){
		int j;
		int[] ID = new int[5];
		boolean[] chk = new boolean[2];

		/* ヒントかどうか */
		ID[4] = Csv_GetData(pApp, 16, Id, 10) - 1;
		if(ID[4] < 0)
			return;

		ID[0] = Csv_GetData(pApp, 16, Id, 8) - 1;
		ID[1] = Csv_GetData(pApp, 16, Id, 9) - 1;
		ID[2] = Csv_GetData(pApp, 16, Id, 11) - 1;
		ID[3] = Csv_GetData(pApp, 16, Id, 12) - 1;
		/* 材料の種類またはIDが一つも無ければチェックしない */
		if((ID[0] < 0 && ID[2] < 0) || (ID[1] < 0 && ID[3] < 0))
			return;

		for(j = 0; j < 2; j++)
		{
			chk[j] = false;

			/* アイテム確認 */
			if((ID[j * 2] < 0) || (ID[j * 2 + 1] < 0))	/* 片方は空の場合 */
			{
				// When one side of a pair is empty, AND treats that side as met and OR treats it
				// as unmet. Either way, an empty side never decides the result alone.
				if(ID[4] == 0)
					chk[j] = true;		/* AND時はTrue、つまり素通り */
				if(ID[4] == 1)
					chk[j] = false;		/* OR時は逆 */
			}else
			{
				/* カテゴリ3はタイプ4として確認 */
				if(ID[j * 2] == 3)
				{
					ID[j * 2] = 4;
					// A category-3 material counts only if it is really owned in table 4. Holding
					// its hint alone does not count.
					if(Item_GetHintRcpeOnly(pApp, ID[j * 2 + 1]) == false)
					{
						/* 持っているか */
						if(Item_GetNum(pApp, ID[j * 2], ID[j * 2 + 1]) > 0)
						{
							chk[j] = true;
						}
					}
				}else
				{
					/* 持っているか */
					if(Item_GetNum(pApp, ID[j * 2], ID[j * 2 + 1]) > 0)
					{
						chk[j] = true;
					}
				}
			}
		}

		if(ID[4] == 0 && chk[0] == true && chk[1] == true)
		{
			/* AND条件 */
			Item_Add(pApp, 4, Id, 2);
			pApp.Game.NewHintRecp++;
		}
		if(ID[4] == 1 && (chk[0] == true || chk[1] == true))
		{
			/* OR条件 */
			Item_Add(pApp, 4, Id, 2);
			pApp.Game.NewHintRecp++;
		}
	}
	/************************/
	/*    食べ物タブ設定   */
	/************************/
	void Item_SetEatTab(MAIN_STRUCT pApp){
		int p, q;
		int j, k;

		for(j = 0; j < 5; j++)
		{
			pApp.Game.RcpeTypeNum[j] = 0;
		}

		q = 0;
		for(j = 0; j < pApp.Game.ItemUseNum[5]; j++)
		{
			k = Item_GetUseID(pApp, 5, j);

			if(k < 0)
				continue;
			if(k == 436)
				continue;

			/* 料理または飲み物以外は選択できない */
			if(Csv_GetData(pApp, 20, k, 1) != 0)
				continue;
			if(Csv_GetData(pApp, 20, k, 2) != 0)
				continue;

			/* 持っていなかったら除外 */
			if(Item_GetNum(pApp, 5, k) <= 0)
				continue;

			pApp.Game.RcpeType[0][q] = k;
			pApp.Game.RcpeType[1][q] = k;
			pApp.Game.RcpeType[2][q] = k;
			pApp.Game.RcpeType[3][q] = k;
			pApp.Game.RcpeType[4][q] = k;
			q++;
		}
		pApp.Game.RcpeTypeNum[0] = q;
		pApp.Game.RcpeTypeNum[1] = q;
		pApp.Game.RcpeTypeNum[2] = q;
		pApp.Game.RcpeTypeNum[3] = q;
		pApp.Game.RcpeTypeNum[4] = q;

		/* ソート */
		for(j = 0; j < q - 1; j++)
		{
			for(k = j + 1; k < q; k++)
			{
				/* 進行度順 */
				int k1 = Csv_GetData(pApp, 20, pApp.Game.RcpeType[1][j], 9);
				int k2 = Csv_GetData(pApp, 20, pApp.Game.RcpeType[1][k], 9);
				if(k2 > k1)
				{
					p = pApp.Game.RcpeType[1][j];
					pApp.Game.RcpeType[1][j] = pApp.Game.RcpeType[1][k];
					pApp.Game.RcpeType[1][k] = p;
				}

				/* 所持数順 */
				k1 = Item_GetNum(pApp, 5, pApp.Game.RcpeType[2][j]);
				k2 = Item_GetNum(pApp, 5, pApp.Game.RcpeType[2][k]);
				if(k2 > k1)
				{
					p = pApp.Game.RcpeType[2][j];
					pApp.Game.RcpeType[2][j] = pApp.Game.RcpeType[2][k];
					pApp.Game.RcpeType[2][k] = p;
				}

				k1 = Csv_GetData(pApp, 20, pApp.Game.RcpeType[3][j], 16);
				k2 = Csv_GetData(pApp, 20, pApp.Game.RcpeType[3][k], 16);
				if(k2 > k1)
				{
					p = pApp.Game.RcpeType[3][j];
					pApp.Game.RcpeType[3][j] = pApp.Game.RcpeType[3][k];
					pApp.Game.RcpeType[3][k] = p;
				}
			}
		}

		/* ランク順ソート */
		q = 0;
		for(k = 0; k < 27; k++)
		{
			for(j = 0; j < pApp.Game.RcpeTypeNum[0]; j++)
			{
				int k1 = Csv_GetData(pApp, 20, pApp.Game.RcpeType[0][j], 15) - 1;
				if(k == 26 && k1 != -1)
					continue;
				if(k != 26 && k1 != k)
					continue;

				pApp.Game.RcpeType[4][q] = pApp.Game.RcpeType[0][j];
				q++;
			}
		}
	}

	/****************************/
	/* レジ・メニュー 登録チェック */
	/****************************/
	void Item_CheckRegiCook(MAIN_STRUCT pApp) {
		int p;
		int j, k;

		for(k = 0; k < 7; k++)
		{
			pApp.Game.Bar_Select[k] = 0;
			for(j = 0; j < pApp.Game.ItemUseNum[5]; j++)
			{
				int i = Item_GetUseID(pApp, 5, j);

				if(i < 0)
					continue;
				if(i == 436)
					continue;

				/* 料理または飲み物以外は選択できない */
				if(Csv_GetData(pApp, 20, i, 1) != 0)
					continue;
				if(Csv_GetData(pApp, 20, i, 2) != 0)
					continue;

				/* 同じものを二つ以上登録しない */
				boolean flg = true;
				for(p = 0; p < 7; p++)
				{
					if(p == k)
						continue;
					if(pApp.Game.Bar_Menu[p][0] == i)
						flg = false;
				}
				if(flg == true)
				{
					pApp.Game.Bar_Select[k] = 1;
					break;
				}
			}
		}
	}

	/****************/
	/* アイテム使用 */
	/****************/
	boolean Item_Use(MAIN_STRUCT pApp, int all_id, CHARA_DATA pUse, CHARA_DATA pTarget, boolean SubItem) {
		int i;
		int k3;
		boolean flag = false;
		int Param = Csv_GetData(pApp, 17, all_id, 4);

		switch (all_id) {
			case 0:
			case 1:
			case 2:		/* HP回復 */
				k3 = CharaParam_Get(pApp, pTarget, 1, true) ;
				if(pUse == null)
				{
					if(CharaParam_FretBom(pApp, pTarget) == true)
						Param = Param + Param / 4;
					if(Param > 100)
						Param = 100;

					// Outside battle the heal is applied at once. In battle it is queued through
					// MBattle_SetDmgParam instead.
					CharaParam_AddHP(pApp, pTarget, k3 * Param / 100);
				}else
				{
					if(CharaParam_FretBom(pApp, pUse) == true)
						Param = Param + Param / 4;
					if(Param > 100)
						Param = 100;

					MBattle_SetDmgParam(pApp, k3 * Param/ 100, 1, 0, 1, pTarget, null, 0);
				}
				flag = true; break;

			case 3:
			case 4:
			case 5:		/* MP回復 */
				k3 = CharaParam_Get(pApp, pTarget, 3, true) ;
				if(pUse == null)
				{
					if(CharaParam_FretBom(pApp, pTarget) == true)
						Param = Param + Param / 4;
					if(Param > 100)
						Param = 100;

					CharaParam_AddMP(pApp, pTarget, k3 * Param/ 100);
				}else
				{
					if(CharaParam_FretBom(pApp, pUse) == true)
						Param = Param + Param / 4;
					if(Param > 100)
						Param = 100;

					MBattle_SetDmgParam(pApp, k3 * Param / 100, 1, 0, 2, pTarget, null, 0);
				}
				flag = true; break;

			// This case applies neither the FretBom bonus nor the cap of 100.
			case 6:		/* HP・MP回復 */
				k3 = CharaParam_Get(pApp, pTarget, 1, true) ;
				if(pUse == null)
				{
					CharaParam_AddHP(pApp, pTarget, k3 * Param/100);
				}else
				{
					MBattle_SetDmgParam(pApp, k3 * Param / 100, 1, 0, 1, pTarget, null, 0);
				}
				k3 = CharaParam_Get(pApp, pTarget, 3, true);
				if(pUse == null)
				{
					CharaParam_AddMP(pApp, pTarget, k3 * Param / 100);
				}else
				{
					MBattle_SetDmgParam(pApp, k3 * Param / 100, 1, 0, 2, pTarget, null, 10 );
				}
				flag = true; break;

			case 7:		/* 蘇生 */
				// Outside battle only a downed target can be revived. In battle the item always
				// applies.
				if(pTarget.HpNow <= 0 || pUse != null)
				{
					// HP is zeroed first so the revived HP equals exactly the computed share of
					// max HP.
					pTarget.HpNow = 0;
					k3 = CharaParam_Get(pApp, pTarget, 1, true) ;
					if(pUse == null)
					{
						if(CharaParam_FretBom(pApp, pTarget) == true)
							Param = Param + Param / 4;
						if(Param > 100)
							Param = 100;

						CharaParam_AddHP(pApp, pTarget, k3 * Param / 100);
					}else
					{
						if(CharaParam_FretBom(pApp, pUse) == true)
							Param = Param + Param / 4;
						if(Param > 100)
							Param = 100;

						MBattle_SetDmgParam(pApp, k3 * Param / 100, 1, 0, 1, pTarget, null, 0);
					}

					/* 復活後の状態とモーションを設定 */
					Battle_InitState(pTarget, 0, 18);
					Bae_Set(pApp, pTarget, Bae_GetBaeID(pApp, pTarget, 2), -1, -1, 1);
					flag = true;
				}
				break;

			case 8:		/* 状態異常回復 */
				/* 状態異常を回復 */
				for(i = 0; i < 4; i++)
				{
					if(pTarget.BtlState[i][0] != 0)
					{
						if(pUse == null)
							CharaParam_SetState(pTarget, i, 0);
						else
							CharaParam_SetState(pTarget, i, 4);
					}
				}
				flag = true; break;

			case 12:		/* エンカウント変化 */
				pApp.Game.Btl_EncountUPDW[0] = 1;
				pApp.Game.Btl_EncountUPDW[1] = 500;
				flag = true; break;

			case 13:		/* エンカウント変化 */
				pApp.Game.Btl_EncountUPDW[0] = 3;
				pApp.Game.Btl_EncountUPDW[1] = 500;
				flag = true; break;

			case 14:
			case 15:		/* バトル攻撃アイテム */
				BattleItem_SetDmg(pApp, pUse, pTarget, all_id);
				flag = true; break;

			case 16:		/* 状態異常付与 */
				// These cases apply the FretBom bonus without the cap of 100.
				if(CharaParam_FretBom(pApp, pUse) == true)
					Param = Param + Param / 4;

				BattleState_HitCheck(pApp, pUse, pTarget, 0, 400, 0, Param, true, true);
				flag = true; break;

			case 17:		/* 状態異常付与 */
				if(CharaParam_FretBom(pApp, pUse) == true)
					Param = Param + Param / 4;

				BattleState_HitCheck(pApp, pUse, pTarget, 1, 400, 0, Param, true, true);
				flag = true; break;

			case 18:		/* 状態異常付与 */
				if(CharaParam_FretBom(pApp, pUse) == true)
					Param = Param + Param / 4;

				BattleState_HitCheck(pApp, pUse, pTarget, 2, 400, 0, Param, true, true);
				flag = true; break;

			case 19:		/* 状態異常付与 */
				if(CharaParam_FretBom(pApp, pUse) == true)
					Param = Param + Param / 4;

				BattleState_HitCheck(pApp, pUse, pTarget, 3, 200, 0, Param, true, true);
				flag = true; break;

			case 20:	/* 能力値UP */
				CharaParam_AddStatus(pTarget, 0, Param);
				flag = true; break;

			case 21:		/* 能力値UP */
				CharaParam_AddStatus(pTarget, 1, Param);
				flag = true; break;

			case 22:	/* 能力値UP */
				CharaParam_AddStatus(pTarget, 2, Param);
				flag = true; break;

			case 23:		/* 能力値UP */
				CharaParam_AddStatus(pTarget, 3, Param);
				flag = true; break;

			case 24:	/* 能力値UP */
				CharaParam_AddStatus(pTarget, 4, Param);
				flag = true; break;

			case 25:	/* 能力値UP */
				CharaParam_AddStatus(pTarget, 7, Param);
				flag = true; break;

			case 11:		/* 満腹度UP */
				/* FretBom時は効果1.25倍 */
				if(CharaParam_FretBom(pApp, pTarget) == true)
					Param = Param + Param/ 4;

				pTarget.FoodMax += Param;
				// FoodMax is clamped to the range 0..99.
				if(pTarget.FoodMax < 0)
					pTarget.FoodMax = 0;
				if(pTarget.FoodMax > 99)
					pTarget.FoodMax = 99;
				flag = true; break;
		}
		// The item is consumed only when its effect actually ran. A revive used outside battle on
		// a living target returns false and costs nothing.
		if(flag == true && SubItem == true)
		{
			Item_Add(pApp, 0, all_id, -1);
			Item_CountNum(pApp, 6, -1, 0);
		}

		return flag;
	}

	/****************/
	/*   装備可能か？ */
	/****************/
	boolean Item_EqipEnable(MAIN_STRUCT pApp, int Id){
		// Id 0 can never be equipped.
		if(Id == 0)
			return false;

		/* 装備フラグのいずれかが立っていれば装備可能 */
		if(Csv_GetData(pApp, 9, Id, 29) == 1)
			return true;
		if(Csv_GetData(pApp, 9, Id, 30) == 1)
			return true;
		if(Csv_GetData(pApp, 9, Id, 31) == 1)
			return true;
		if(Csv_GetData(pApp, 9, Id, 32) == 1)
			return true;
		if(Csv_GetData(pApp, 9, Id, 33) == 1)
			return true;
		if(Csv_GetData(pApp, 9, Id, 34) == 1)
			return true;
		if(Csv_GetData(pApp, 9, Id, 35) == 1)
			return true;

		return false;
	}

	/************************/
	/*  アイテムのターゲット  */
	/************************/
	boolean Item_TargetCheck(MAIN_STRUCT pApp, int Id, CHARA_DATA pUse, CHARA_DATA pTarget){
		int Type;
		int i, k3;

		if(pTarget == null)
			return false;

		Type = Csv_GetData(pApp, 17, Id, 2);
		// The side rules only apply when there is a user. With pUse null, only the HP and effect
		// checks below are made.
		if(pUse != null)
		{
			/* CsvNoが異なる相手のみ */
			if(Type == 0 && pUse.CsvNo == pTarget.CsvNo)
				return false;
			/* CsvNoが同じ相手のみ */
			if(Type == 1 && pUse.CsvNo != pTarget.CsvNo)
				return false;
			/* 自分以外でCsvNoが同じ相手のみ */
			if(Type == 2 && (pUse.CsvNo != pTarget.CsvNo || pUse == pTarget))
				return false;
			/* 自分 */
			if(Type == 3 && pUse != pTarget)
				return false;
		}

		/* 死者蘇生は例外 */
		if(Id != 7 && pTarget.HpNow <= 0)
			return false;

		/* 効果が出るかチェック */
		switch(Id)
		{
			case 2:
			case 1:
			case 0:
				if(pTarget.HpNow >= CharaParam_Get(pApp, pTarget, 1, true))
					return false;
				break;
			case 3:
			case 4:
			case 5:
				if(pTarget.MpNow >= CharaParam_Get(pApp, pTarget, 3, true))
					return false;
				break;
			case 6:
				if(pTarget.HpNow >= CharaParam_Get(pApp, pTarget, 1, true) && pTarget.MpNow >= CharaParam_Get(pApp, pTarget, 3, true))
					return false;
				break;
			case 7:
				if(pTarget.HpNow > 0)
					return false;
				break;
			case 8:
				k3 = 0;
				for(i = 0;i < 4;i++)
				{
					if(pTarget.BtlState[i][0] != 0)
						k3++;
				}
				if(k3 == 0)
					return false;
				break;
			case 20:
				// A stat that has already reached 0xff is rejected.
				if(pTarget.NowParam[0] >= 0xff)
					return false;
				break;
			case 21:
				if(pTarget.NowParam[1] >= 0xff)
					return false;
				break;
			case 22:
				if(pTarget.NowParam[2] >= 0xff)
					return false;
				break;
			case 23:
				if(pTarget.NowParam[3] >= 0xff)
					return false;
				break;
			case 24:
				if(pTarget.NowParam[4] >= 0xff)
					return false;
				break;
			case 25:
				if(pTarget.NowParam[7] >= 0xff)
					return false;
				break;
			case 11:
				if(pTarget.FoodMax <= 0)
					return false;
				break;
		}
		return true;
	}

	/************************/
	/*  アイテムワーニング  */
	/************************/
	void Item_TargetSetWarning(MAIN_STRUCT pApp, int Id){
		CHARA_DATA pChara;

		if(Id == 7)
		{
			/* 全メンバーが生きていたら蘇生不可 */
			int i = 0;
			// The warning is shown only when every present member is alive. One downed member
			// returns without a warning, and null slots are ignored.
			for(i = 0; i < 6; i++){
				pChara = pApp.Game.pBTarChara[i];
				if(pChara == null)
					continue;
				if(pChara.HpNow <= 0)
					return;
			}
			WIN_WarningSet(pApp, 110, 111);
		}
	}
}
