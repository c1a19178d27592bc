package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	////	[行動]		_//////////////////////////////////////////////////////////////
	//	戦闘中の行動描画
	//////////////////////////////////////////////////////////////////////////
	public void	BattleActList_Draw( MAIN_STRUCT pApp, int target, boolean ActMove)
	{
		int			x, y;
		int			i, ID;
		int Image;

		CHARA_DATA		pChara;
		BACTIVE_CHARA	pActChara;

		boolean Wait = false;

		// 対象キャラのチェック用
		BACTIVE_CHARA[]	pFlashChara = new BACTIVE_CHARA[6];
		for ( i=0 ; i<6 ; i++)
			{
				pFlashChara[i] = null;
			}

		// まずは背景描画
		rlImg_DrawImage( pApp.System, 16, 0, target, 72, 267, 255, 0);

		// 逆順に描画
		for ( i = pApp.Game.Act_AListPos-1 ; i>=0 ; i--)
			{
				// ＩＤ取得
				ID = pApp.Game.Act_ID[i];
				pChara = BattleActList_GetChara( pApp, ID);

				// Dead, disabled or empty slots are skipped in the queue and are never marked as
				// targets.
				if ( pChara == null || pChara.HpNow <= 0 || !pChara.CEnable)
					continue;

				pActChara = pApp.Game.Act_AList[ID];
				if ( !pActChara.Enable)
					continue;

				int weit = pChara.Weit;
				if (weit < 0) {
					weit = 0;
				}
				// Queue position comes from Weit/100 offset by 127, so Weit 21000 (the value a
				// character re-registers with) lands at x = 337, the clamp limit; negative Weit is
				// floored to 0 so the icon never goes left of x = 127.
				x = weit/100 + 127+pActChara.dx;
				y = 264 + (pActChara.dy);

				Wait = false;
				// 画面外に補正
				if ( x > 337)
				{
					x = 337;
					Wait = true;
				}

				// 状態による待機表示
				if ( pChara.BtlState[3][0] == 2)
					Wait = true;

				if ( pChara.CsvNo == 1)
				{
					y = 288 + (pActChara.dy);
				}

				// アイコン
				if ( pChara.CsvNo == 1)
				{
					GRA_DrawBpc( pApp, target, 0, 81, 0, x, y, 0);
					rlImg_DrawImageRect( pApp.System, pChara.BaeChara.CharaTex, 0, 0, x+1, y+1, 22, 22, 179+18, 50, 22, 22, 255, 0);
				}
				else
				{
					// そして、何処の部分を取り出せばいいのかを検索する
					GRA_DrawBpc( pApp, target, 0, 80, 0, x, y, 0);

					int tx = Csv_GetData( pApp, 6, pChara.CsvLine, 26);
					int ty = Csv_GetData( pApp, 6, pChara.CsvLine, 27);

					rlImg_DrawImageRect( pApp.System, 70, 0, 0, x+1, y+1, 22, 22, tx, ty, 22, 22, 255, 0);
				}

					// 選択肢
					if ( ActMove && i == 0)
					{
						rlGra_DrawRect( pApp.System, target, x, y, 24, 24, 0xFF0000, 255);
					}

					Image = pActChara.Image;
					if ( pChara.CsvNo == 6)
						Image+=3;

					// 待機表示
					if ( Wait)
						GRA_DrawBpc( pApp, target, 0, 105, 0, x+17, y+14, 0);

					// 戦闘中のキャラかどうかチェック
				{
						int j;
						// Records which queue entry belongs to each current target, so the
						// highlighted icons can be redrawn above all the others afterward.
						for ( j=0 ; j<6 ; j++)
						{
							if ( pApp.Game.pBTarChara[j] == pChara)
								pFlashChara[j] = pActChara;
						}
					}
			}


		// 対象キャラは光らせる
		for ( i=0 ; i<6 ; i++)
		{
			if ( pFlashChara[i] != null)
			{
				// その位置も写す
				int weit = pApp.Game.pBTarChara[i].Weit;
				if (weit < 0) {
					weit = 0;
				}
				x = weit/100 + 127+pFlashChara[i].dx;
				y = 264 + (pFlashChara[i].dy);

				// 画面外に補正
				if ( x > 337)
				{
					x = 337;
				}

				if ( pApp.Game.pBTarChara[i].CsvNo == 1)
				{
					y = 288 + (pFlashChara[i].dy);
				}

				Image = pFlashChara[i].Image;
				if ( pApp.Game.pBTarChara[i].CsvNo == 6)
					Image+=3;

				if ( pApp.Game.pBTarChara[i].CsvNo == 1)
				{
					GRA_DrawBpc( pApp, target, 0, 81, 0, x, y, 0);

					rlImg_DrawImageRect( pApp.System, pApp.Game.pBTarChara[i].BaeChara.CharaTex, 0, 0, x+1, y+1, 22, 22, 179+18, 50, 22, 22, 255, 0);
				}
				else
				{
					GRA_DrawBpc( pApp, target, 0, 80, 0, x, y, 0);

					int tx = Csv_GetData( pApp, 6, pApp.Game.pBTarChara[i].CsvLine, 26);
					int ty = Csv_GetData( pApp, 6, pApp.Game.pBTarChara[i].CsvLine, 27);
					rlImg_DrawImageRect( pApp.System, 70, 0, 0, x+1, y+1, 22, 22, tx, ty, 22, 22, 255, 0);
				}
				rlGra_DrawRect( pApp.System, target, x, y, 24, 24, 0xFF0000, 255);
			}
		}

	}

	//////////////////////////////////////////////////////////////////////////
	//	残戦チェック
	//////////////////////////////////////////////////////////////////////////
	public boolean	BattleActList_EndCheck( MAIN_STRUCT pApp)
	{
		int		x, y;

		//	操作キャラのＨＰチェック
		int	Hp_P = -1;

		// Rows 3 and 4 are the player side. The battle is lost only when no character there has HP
		// above 0.
		for ( x=0 ; x<3 ; x++)
		{
			for ( y=3 ; y<5 ;y++)
			{
				if ( pApp.Game.Btl_pChara[y][x] != null)
				{
					if ( pApp.Game.Btl_pChara[y][x].HpNow > 0)
						Hp_P = 1;
				}
			}
		}

		if ( Hp_P != -1)
		{
			int	Hp_E = -1;

			for ( x=0 ; x<3 ; x++)
			{
				// Rows 0 and 1 are the enemy side. Any non-null slot counts as remaining,
				// regardless of its HP.
				for ( y=0 ; y<2 ;y++)
				{
					if ( pApp.Game.Btl_pChara[y][x] != null)
					{
						Hp_E = 1;
					}
				}
			}


			if ( Hp_E == -1)
			{
				Seq_SetNone(pApp, 69);
				// Records the outcome for sequence 69: 0 for a win, 1 for a loss.
				pApp.Game.SeqWork[266] = 0;
				return true;
			}

		}
		else
		{
			Sound_StopAllBGM(pApp);

			Seq_SetNone(pApp, 69);
			pApp.Game.SeqWork[266] = 1;
			return true;
		}
		return false;
	}

	//////////////////////////////////////////////////////////////////////////
	//	行動リストを次へ進める
	//	現在のキャラの行動値を戻して再登録する
	//////////////////////////////////////////////////////////////////////////
	public void BattleActList_Next(MAIN_STRUCT pApp)
	{
		CHARA_DATA		pChara;
		BACTIVE_CHARA	pActChara;
		int			ID;
		int			x, y;

		// 現在のＩＤ取得〜
		ID = pApp.Game.Act_ID[0];

		// カーソルを閉じるのも忘れないように
		for ( y=0 ; y<5 ; y++)
			for ( x=0 ; x<3 ; x++)
				pApp.Game.Btl_CslCheck[y][x] = -1;

		// 戦闘終了なら何もしない
		if ( BattleActList_EndCheck(pApp))
			return;

		pApp.Game.Atk_pChara = null;
		Seq_SetNone(pApp, 61);

		// 現在のキャラ
		pChara = BattleActList_GetChara( pApp, ID);

		if ( pChara != null)
		{
			pActChara = pApp.Game.Act_AList[ID];
			pActChara.dx = 0;
			pActChara.dy = 0;
			pActChara.ActMove		= 0;

			// 以前の選択を取るのよ〜
			pApp.Game.SeqWork[217] = -1;
			pApp.Game.SeqWork[218] = -1;

			// カーソル情報リセット
			pApp.Game.SeqWork[220] = 0;
			pApp.Game.SeqWork[222] = 0;
			pApp.Game.SeqWork[226] = -1;

			// 再登録
			pChara.Weit = 21000;
			BattleActList_RegiSort(pApp);
		}
	}


	//////////////////////////////////////////////////////////////////////////
	//	戦闘中の行動リスト取得
	//////////////////////////////////////////////////////////////////////////
	public CHARA_DATA BattleActList_GetChara( MAIN_STRUCT pApp, int BActID)
	{
		// -1 marks an empty queue entry.
		if ( BActID == -1)
		{
			return null;
		}
		else
		{
			return pApp.Game.Act_AList[BActID].pChara;
		}
	}

	//////////////////////////////////////////////////////////////////////////
	//	カーソル位置セット
	//////////////////////////////////////////////////////////////////////////
	public void BattleActList_SetCsl( MAIN_STRUCT pApp)
	{
		int	ID = 0, y;

		ID = pApp.Game.Act_ID[0];
		// 現在のキャラとってね
		pApp.Game.Act_pChara = BattleActList_GetChara( pApp, ID);
		pApp.Game.Tar_pChara = null;
		// 対象者もリセット
		for ( y=0 ; y<6 ; y++)
			pApp.Game.pBTarChara[y] = null;

		// 一応
		if ( pApp.Game.Act_pChara != null)
		{
			pApp.Game.SeqWork[217]	= pApp.Game.Act_pChara.BtlPosX;
			pApp.Game.SeqWork[218]	= pApp.Game.Act_pChara.BtlPosY;
			pApp.Game.SeqWork[220]	= 0;

			{
				int[]	pPos = new int[2];
				pPos[0] = pApp.Game.SeqWork[217];
				pPos[1] = pApp.Game.SeqWork[218];
				// The cursor may be moved to a valid cell, so the adjusted position is written
				// back.
				Battle_MapCslSet( pApp,  pApp.Game.SeqWork[220], pPos, true);

				// 場所書き直し
				pApp.Game.SeqWork[217] = pPos[0];
				pApp.Game.SeqWork[218] = pPos[1];
			}

			// カーソルアニメ
			pApp.Game.SeqWork[222] = 0;
			pApp.Game.SeqWork[219] = 0;
		}
	}

	//////////////////////////////////////////////////////////////////////////
	//	攻撃したら対象に対する効果を設定する
	//	戻り値：命中してダメージが０以上ならｔｒｕｅ、それ以外はｆａｌｓｅ
	//////////////////////////////////////////////////////////////////////////
	public boolean BattleAtk_SetDmg( MAIN_STRUCT pApp, CHARA_DATA pAtk, CHARA_DATA pDef)
	{
		int		At, Df, Hit, AtAtt, DfAtt, Cri, DmgA, DmgB, DmgL;
		int		Atn, Gurd;
		int		i, j, ADmg, Frame;

		AtAtt = CharaParam_Get( pApp, pAtk, 12, true);
		DfAtt = CharaParam_Get( pApp, pDef, AtAtt, true);

		Frame = 0;
		// Resets the shake counters on the globally stored attacker and target, not on pAtk/pDef.
		// Both globals must be non-null here.
		pApp.Game.Atk_pChara.BtlDmgCount = 0;
		pApp.Game.Tar_pChara.BtlDmgCount = 0;

		At = CharaParam_Get( pApp, pAtk, 4, true);
		Df = CharaParam_Get( pApp, pDef, 5, true);

		int par = 0;

		// 攻撃側の状態による攻撃力補正
		if ( pAtk.BtlState[6][0] == 2)
		{
			par++;
		}
		if ( pAtk.BtlState[16][0] == 2)
		{
			par++;
		}

		if ( pAtk.BtlState[11][0] == 2)
		{
			par++;
		}


		// Each active attack-boosting state adds 10% plus a flat 5. With two states and At 50: Atn
		// 120, At = 120*50/100 + 10 = 70.
		Atn = par*10+100;
		At = Atn*At/100 + par*5;


		// 防御側の状態による防御力補正
		if ( pDef.BtlState[8][0] == 2)
		{
			Df = Df*110/100 + 5;
		}


		// ダメージ計算
		DmgA = At*At / (Df*2);

		// Random spread of up to 5% of the base damage, plus 1 so even a zero base deals at least
		// 1 before resistance. For example DmgA 100 gives DmgB between 101 and 106, depending on
		// whether the upper limit is inclusive.
		DmgB = rlEtc_GetRandomLimitParam( pApp.System, 0, DmgA*5/100);
		DmgB+=1;
		DmgB+=DmgA;

		// DfAtt is a percentage resistance: 100 leaves DmgB unchanged, 200 gives 0, and above 200
		// the result is negative, which is treated below as healing. For example DmgB 80 with
		// DfAtt 150 gives 40.
		DmgL = (200-DfAtt)*DmgB/100;

		// クリティカル
		Cri = CharaParam_Get( pApp, pAtk, 11, true);
		// 装備効果
		Cri += CharaParam_GetEqipExNum( pApp, pAtk, 0)*15;
		Cri += CharaParam_GetEqipExNum( pApp, pAtk, 1)*(15+10);
		Cri += CharaParam_GetEqipExNum( pApp, pAtk, 2)*(25+25);
		if ( Cri < 5)
			Cri = 5;

		// Atk_Counter が２のときはクリティカル無し
		if ( pApp.Game.Atk_Counter == 2)
			Cri = 0;
		int rate = 500;
		// Critical chance is Cri out of 500, so the minimum of 5 is roughly 1%, and each equipment
		// effect of type 2 adds 50 (about 10%).
		int Rnd = rlEtc_GetRandomLimitParam( pApp.System, 0, rate);

		// A critical doubles only positive damage, so healing results are never doubled. Cri is
		// then reused as a 0/1 flag for the critical display.
		if ( Cri > 0 && Rnd < Cri && DmgL > 0)
		{
			DmgL*= 2;
			Cri = 1;
		}
		else
			Cri  = 0;

		Frame+=5;

		// ガード中は半減
		if ( pDef.Guard != 0)
		{
			DmgL/=2;
		}

		// Atk_Counter が２のときも半減
		if ( pApp.Game.Atk_Counter == 2)
		{
			DmgL/=2;
		}

		// 防御達成率
			Gurd = 0;

			if (pDef.Eqip5[1] >= 1)
			{
				Gurd = Csv_GetData(pApp, 9,
					pDef.Eqip5[1] - 1, 10);
				Gurd += CharaParam_GetEqipExNum(pApp, pDef, 6) * 3;
				Gurd += CharaParam_GetEqipExNum(pApp, pDef, 7) * 5;
				Gurd += CharaParam_GetEqipExNum(pApp, pDef, 8) * 10;
			}
			// 防御成功
			if (rlEtc_CheckRandomPercent(pApp.System, Gurd))
			{
				MBattle_SetDmgParam(pApp, 0, 0, 1, 0, pDef, null, Frame);
				return false;
			}


			// 命中計算
			Hit = BattleHit_GetAtk( pApp, pAtk, pDef);

			if ( rlEtc_CheckRandomPercent( pApp.System, Hit))
			{
				Frame+=2;

				if ( DmgL >= 0)
				{
					MBattle_SetDmgParam( pApp, DmgL, 0, 0, 1, pDef, null, Frame);

					// クリティカル表示
					if ( Cri != 0)
						MBattle_SetDmgParam( pApp, 0, 0, 5, 0, null, null, Frame);

					// 反射ダメージ
					if ( pDef.BtlState[17][0] == 2 && DmgL > 0)
					{
						int damage = DmgL/10;
						if (damage <= 0) {
							damage = 1;
						}

						// 武器の種別が６なら反射ダメージ無し
						if ( pAtk.Eqip5[0] >= 1 && Csv_GetData( pApp, 9, pAtk.Eqip5[0]-1, 1) == 6)
							damage = 0;
								if ( damage > 0)
								{
									MBattle_SetDmgParam( pApp, damage, 0, 0, 1, pAtk, null, Frame);
									Frame+=8;
								}
						}
					}
					// 回復してるとき
					else
					if ( DmgL < 0)
						MBattle_SetDmgParam( pApp, DmgL, 0, 0, 1, pDef, null, Frame);


					// 装備効果による追加ダメージ
					for ( i=0 ; i<3 ; i++)
					{
						// ３つ
						ADmg = CharaParam_GetEqipExNum( pApp, pAtk, 52+i)*((i+1)*10);
						// 発動してるとき
						if ( ADmg != 0)
						{
							// Each extra hit is pushed 16 frames later, plus 7 more, so the
							// pop-ups for extra damage do not overlap the main hit.
							Frame+=16;
							MBattle_SetDmgParam( pApp, ADmg, 0, 0, 1, pDef, null, Frame+7);
						}
					}

					{
						int percent = 10;

						// 装備効果による状態異常付与
						for ( j=0 ; j<4 ; j++)
						{
							// まずあるかどうかしらべ
							ADmg = CharaParam_GetEqipExNum( pApp, pAtk, 61+j);
							if ( ADmg != 0)
							{
								if ( rlEtc_CheckRandomPercent( pApp.System, percent))
								{
									// Status index 3 uses a smaller strength value (200) than the
									// others (400).
									if ( j == 3)
										BattleState_HitCheck( pApp, pAtk, pDef, j, 200, 0, 50, true, false);
									else
										BattleState_HitCheck( pApp, pAtk, pDef, j, 400, 0, 50, true, false);
								}
							}
						}
					}

					// Drains 10% of the dealt damage back to the attacker, with a minimum of 1,
					// only when real damage was dealt.
					if ( DmgL >= 1 && CharaParam_GetEqipExNum( pApp, pAtk, 51) > 0)
					{
						DmgL /= 10;
						if (DmgL <= 0) {
							DmgL = 1;
						}

						MBattle_SetDmgParam( pApp, DmgL, 1, 0, 1, pAtk, null, Frame);
					}

					// Reached only after a hit. A negative DmgL (healing) returns false, as do
					// misses and guards.
					return DmgL >= 0;
		}

		// Miss: the hit roll failed.
		MBattle_SetDmgParam( pApp, 0, 0, 2, 0, pDef, null, Frame);

		return false;
	}

	//////////////////////////////////////////////////////////////////////////
	//	バトルステータス　敵側を表示する
	//	四角とバトラーを表示する
	//////////////////////////////////////////////////////////////////////////
	public void BattleDraw_Chara( MAIN_STRUCT pApp)
	{
		int x, y;
		int Image;

		int[] DmgPos = { 4, 4, -2, -2, 2, 2, 0, 0, 0, 0, 0, 0};

		int ox = pApp.OriginAddX;
		int oy = pApp.OriginAddY;

		// 対象マーク
		for ( y=0 ; y<5 ; y++)
			for ( x=0 ; x<3 ; x++)
			{
				if ( pApp.Game.Btl_TarCheck[y][x] >= 0 && pApp.Game.Btl_CslCheck[y][x] == -1)
				{
					int[]	pos = Battle_GetCslPos( x, y);
					// Counter values 0..60 become a triangle wave, 0 → 1 → 0, for the pulsing
					// effect, and the counter wraps after 60.
					float param = 30.0f-Math.abs(pApp.Game.Btl_TarCheck[y][x]-30.0f);
					float psize = param / 30.0f;

					// 点滅値は計算するが、描画は不透明
					rlEtc_GetBSprine( pApp.System, 100, 255, 255, psize);
					pApp.Game.Btl_TarCheck[y][x]++;
					if ( pApp.Game.Btl_TarCheck[y][x] > 60)
						pApp.Game.Btl_TarCheck[y][x] = 0;

					int alpha = 255;
					GRA_DrawBpcAlpha(pApp, -1, 0, 224, 0, pos[0] + ox, pos[1] + oy, 0, alpha);
				}
			}
		// カーソル
		for ( y=0 ; y<5 ; y++)
			for ( x=0 ; x<3 ; x++)
		{
			if ( pApp.Game.Btl_CslCheck[y][x] != -1)
			{
				int[]	pos = Battle_GetCslPos( x, y);
				float param = 30.0f-Math.abs(pApp.Game.Btl_CslCheck[y][x]-30.0f);
				float psize = param / 30.0f;

				int alpha = (int)rlEtc_GetBSprine( pApp.System, 100, 255, 255, psize);
				pApp.Game.Btl_CslCheck[y][x]++;
				if ( pApp.Game.Btl_CslCheck[y][x] > 60)
					pApp.Game.Btl_CslCheck[y][x] = 0;

				GRA_DrawBpcAlpha(pApp, -1, 0, 36, 0, pos[0] + ox, pos[1] + oy, 0, alpha);
			}
		}

		for ( x=2 ; x>=0 ; x--)
			for ( y=0 ; y<5 ; y++)
		{
			if ( pApp.Game.Btl_pChara[y][x] != null)
			{
				CHARA_DATA	pChara = pApp.Game.Btl_pChara[y][x];
				int lx = 0, ly = 0;

				// ダメージの揺れ
				if ( pChara.BtlDmgCount != 0)
				{
					// The shake offset is indexed by how long ago the damage was taken.
					// BtlDmgCount must stay within 1..10 or the table index goes out of range.
					int param = 10 - pChara.BtlDmgCount;

					if ( pChara.CsvNo == 1)
					{
						lx = DmgPos[param];
						ly = DmgPos[param];
					}
					else
					{
						if ( pChara.CsvNo != 1)
						{
							// The other side shakes in the opposite direction.
							lx = -DmgPos[param];
							ly = -DmgPos[param];
						}
					}
				}

				if ( pChara.BtlDmgCount > 0)
					pChara.BtlDmgCount--;


				// 死亡中は点滅
				if ( pChara.CsvNo != 6 || pChara.BtlDeadCount == 0 || (pChara.BtlDeadCount % 4)<2)
				{
					int px = pChara.dx;
					int py = pChara.dy;
					
					// While escaping, a living player character slides out, down and to the right,
					// in step with the escape counter.
					if ( pChara.CsvNo == 1 && pChara.HpNow > 0)
						if ( pApp.Game.Btl_EscType == 0 && pApp.Game.Btl_EscCount > 0)
						{
							px+= (pApp.Game.Btl_EscCount*30);
							py+= (pApp.Game.Btl_EscCount*15);
						}

					// Auto battle advances the animation at twice the normal step.
					if ( pApp.Game.AutoBtl)
						Bae_UpDate( pApp, pChara, 50);
					else
						Bae_UpDate( pApp, pChara, 25);

					Bae_Draw( pApp, -1, pChara, px + lx + ox,  py + ly + oy);
				}
			}
		}

		// ＨＰバー描画
		if ( pApp.Game.Btl_DrawHpBar)
		{
			for ( x=2 ; x>=0 ; x--)
				for ( y=0 ; y<5 ; y++)
				{
					if ( pApp.Game.Btl_pChara[y][x] == null)
						continue;

					// カーソル表示中のみ描画
					if ( pApp.Game.Btl_CslCheck[y][x] != -1)
					{
						CHARA_DATA	pChara = pApp.Game.Btl_pChara[y][x];

						// ネームを表示する場合のみ
						if ( pApp.Game.Btl_DrawName && pApp.Game.Btl_DrawHpBar && 
							 pChara.CsvNo == 6 &&  CharaParam_Get(pApp, pChara, 26, true) == 0)
						{
							int tmp = CharaParam_Get(pApp, pChara, 1, true);
							GRA_DrawBar( pApp, -1, pChara.dx + 1+ox, pChara.dy + 48+oy, 30,
								tmp , pChara.HpNow, 0x9C0605, 0x0, 0xFE6601, 0xFFD94B);
						}
					}
				}
		}

		// 行動キャラのカーソル
		if ( pApp.Game.SeqWork[217] != -1 && pApp.Game.SeqWork[218] != -1)
		{
			if ( pApp.Game.Btl_DrawCsl)
			{
				int[]	pos = Battle_GetCslPos( pApp.Game.SeqWork[217], pApp.Game.SeqWork[218]);

				int px = pos[0] + 28+ox;
				int py = pos[1] - 70+oy;

				// SeqWork[219]/4 selects the cursor animation frame. A non-zero SeqWork[222]
				// switches to the alternate set, 4 images further on.
				Image = 37 + (pApp.Game.SeqWork[219] / 4);

				if ( pApp.Game.SeqWork[222] != 0)
					Image+=4;

				GRA_DrawBpc( pApp,  -1, 0, Image,  0, px, py, 0);
			}
		}
	}
	//////////////////////////////////////////////////////////////////////////
	//	バトルステータス　味方情報を表示する
	//////////////////////////////////////////////////////////////////////////
	public void BattleDraw_Info( MAIN_STRUCT pApp)
	{
		int i;
		CHARA_DATA pChara;

		// ３人分のステータス
		for ( i=0 ; i<3 ; i++)
		{
			if ( pApp.Game.APCharaNo[i] != -1)
			{
				pChara = pApp.Game.PChara[pApp.Game.APCharaNo[i]];
				MenuDraw_CharaBattle( pApp, -1, pChara, i);
			}
		}
	}

}
