package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

/*
 * This file is an excerpt of the MainRenderer class. It holds battle helpers that
 * add item drops, search for party and nearby targets, set battle map cells and
 * check item and skill targets. The members used here but declared elsewhere in the class:
 *   public boolean rlEtc_CheckRandomPercent(RlibMain pRMain, int percent)
 *   void BOOK_Set(MAIN_STRUCT pApp, int Type, int ID, int bit)
 *   int CharaParam_Get(MAIN_STRUCT pApp, CHARA_DATA pChara, int Type, boolean ForceAdd)
 *   int Csv_GetData(MAIN_STRUCT pApp, int DataNo, int Line, int Param)
 *   boolean Item_TargetCheck(MAIN_STRUCT pApp, int Id, CHARA_DATA pUse, CHARA_DATA pTarget)
 *   boolean Skill_TargetCheck(MAIN_STRUCT pApp, int Id, CHARA_DATA pUse, CHARA_DATA pTarget, boolean Btl)
 */
class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
	public void Battle_GetDrop( MAIN_STRUCT pApp, CHARA_DATA pChara, boolean SkillChop )
	{
		int[]	Param = new int[ 9 ];
		int		cnt;

		BOOK_Set( pApp, 4, pChara.CsvLine, 1 );		/*	バトル中ドロップアイテム情報参照有り.	*/
		
		for( cnt = 0 ; cnt < 9 ; cnt++ )
		{
			// Reads nine CSV columns from 38 on, as three triples of (chance, type+1, id+1); a
			// zero type or id marks an empty drop slot.
			Param[cnt] = Csv_GetData( pApp, pChara.CsvNo, pChara.CsvLine, 38 + cnt );
		}

		// Slots with no item are flagged in the book at once, since no later roll can set their
		// flag.
		if( Param[1] == 0 || Param[2] == 0 ) BOOK_Set( pApp, 4, pChara.CsvLine, 2 );
		if( Param[4] == 0 || Param[5] == 0 ) BOOK_Set( pApp, 4, pChara.CsvLine, 3 );
		if( Param[7] == 0 || Param[8] == 0 ) BOOK_Set( pApp, 4, pChara.CsvLine, 4 );

		// Drop bonus from overkill HP: AddPar1 is HpOver*10/max HP, kept in 0..50. Example: HpOver
		// 30 on max HP 100 gives 3; HpOver 600 gives 60, clamped to 50.
		int AddPar1 = (pChara.HpOver * 10) / CharaParam_Get( pApp, pChara, 1, true );
		if( AddPar1 < 0 ) AddPar1 = 0;
		if( AddPar1 > 50 ) AddPar1 = 50;
		// Chance that an extra drop is 2 rather than 3 items; it falls as overkill grows. Example:
		// HpOver 40 on max HP 100 gives 100-10 = 90. It is not clamped, so a large HpOver can
		// drive it to zero or below.
		int AddPar2 = 100 - ((pChara.HpOver * 25) / CharaParam_Get( pApp, pChara, 1, true ));

		/*	item get.	*/
		for( cnt = 0 ; cnt < 3 ; cnt++ )
		{
			// The chance is held in tenths of a percent; it is divided by 10 before the roll.
			int Par = Param[cnt * 3];			/* 確率. */

			/*	技術ボーナス	*/
			if( pApp.Game.Atk_pChara != null && pApp.Game.Atk_pChara.CsvNo == 1 )
			{
				// Only when the attacker's CsvNo is 1 does its parameter 11 add to the drop
				// chance.
				Par += CharaParam_Get( pApp, pApp.Game.Atk_pChara, 11, true );
			}

			/*	チョップでアップ	*/
			if( SkillChop )
			{
				Par = (Par * 150) / 100;
			}

			/*	ブーストでアップ	*/
			if( pChara.Boost == 1 )
			{
				// Boost doubles the chance after the chop bonus, so both give 3x. Example: 100
				// becomes 150, then 300, rolled as 30%.
				Par = Par * 2;
			}
			
			// The roll comes first, so a random value is drawn even for an empty slot.
			if( rlEtc_CheckRandomPercent( pApp.System, Par / 10 ) == true && Param[cnt*3+1] != 0 && Param[cnt*3+2] != 0 )
			{
				/*	アイテム確定ドロップ参照フラグをセット.	*/
				BOOK_Set( pApp, 4, pChara.CsvLine, 2 + cnt );

				int Num = 1;
				// Type is stored plus one in the CSV, so this checks stored type 2; only that type
				// can drop more than one.
				if( Param[cnt*3+1]-1 == 2 )
				{
					/*	アイテムだったら2個ドロップもあり得ん事も.	*/
					if( rlEtc_CheckRandomPercent( pApp.System, AddPar1 ) == true )
					{
						/*	AddPar2%で2個	残りは3個ドロップか.	*/
						if( rlEtc_CheckRandomPercent( pApp.System, AddPar2 ) == true )
						{
							Num = 2;
						}
						else
						{
							Num = 3;
						}
					}
				}

				_Battle_AddDrop( pApp, Param[cnt*3+1]-1, Param[cnt*3+2]-1, Num );
			}
		}

		return;
	}
	
	/**
	 * Merges a drop into Btl_GetItem, a table of up to 9 rows of (type, id, count); -1 in column 0
	 * marks an unused row.
	 */
	public void _Battle_AddDrop( MAIN_STRUCT pApp, int Type, int ID, int Num )
	{
		int cnt;
		int pos = pApp.Game.Btl_GetItemNum;

		for( cnt = 0 ; cnt < 9 ; cnt++ )
		{
			if( pApp.Game.Btl_GetItem[cnt][0] != -1 )
			{
				if( pApp.Game.Btl_GetItem[cnt][0] == Type )
				{
					if( pApp.Game.Btl_GetItem[cnt][1] == ID )
					{
						// The same type and id stack into one row, capped at 99.
						pApp.Game.Btl_GetItem[cnt][2] += Num;
						if( pApp.Game.Btl_GetItem[cnt][2] > 99 )
						{
							pApp.Game.Btl_GetItem[cnt][2] = 99;
						}
						return;
					}
				}
			}
		}

		// New rows go at Btl_GetItemNum; once 9 rows are used, a new kind of drop is dropped
		// silently.
		if( pos < 9 )
		{
			pApp.Game.Btl_GetItem[pos][0] = Type;
			pApp.Game.Btl_GetItem[pos][1] = ID;
			pApp.Game.Btl_GetItem[pos][2] = Num;
			pApp.Game.Btl_GetItemNum++;
		}

		return;
	}

	MAP_CHARA_LIST		pTmp = new MAP_CHARA_LIST();	

	/**
	 * Picks the nearest character of the given CsvNo on the 5x3 battle grid and writes its cell to
	 * SeqWork[217] (x) and SeqWork[218] (y). If nothing matches, the cells are left as they were.
	 */
	public void Battle_NearTargetSearch( MAIN_STRUCT pApp, int x, int y, int Type )
	{
		int			lx, ly;
		int[]		len = new int[2];
		int[]		min_len = new int[]{9999,9999};

		for( ly = 0 ; ly < 5 ; ly++ )
		for( lx = 0 ; lx < 3 ; lx++ )
		{
			// CsvNo 6 only sits in rows 0-1 and CsvNo 1 only in rows 3-4, so other rows are
			// skipped for them.
			if( Type == 6 && (ly != 0 && ly != 1) ) continue;
			if( Type == 1 && (ly != 3 && ly != 4) ) continue;
			if( pApp.Game.Btl_pChara[ly][lx] != null )
			{
				if( pApp.Game.Btl_pChara[ly][lx].CsvNo == Type )
				{
					len[0] = lx - x;
					len[1] = ly - y;
					if( len[0] < 0 ) len[0] = -len[0];
					if( len[1] < 0 ) len[1] = -len[1];
					// Distance is Manhattan (|dx|+|dy|). On a tie, the smaller row gap wins; after
					// that, the first found in scan order (row, then column) wins.
					if( min_len[0] + min_len[1] > len[0] + len[1] )
					{
						min_len[0] = len[0];
						min_len[1] = len[1];
						pApp.Game.SeqWork[217] = lx;
						pApp.Game.SeqWork[218] = ly;
					}
					else if( min_len[0] + min_len[1] == len[0] + len[1] )
					{
						if( min_len[1] > len[1] )
						{
							min_len[0] = len[0];
							min_len[1] = len[1];
							pApp.Game.SeqWork[217] = lx;
							pApp.Game.SeqWork[218] = ly;
						}
					}
				}
			}
		}

		return;
	}

	/**
	 * Sends item kinds 0-8 to the search that fits them; any other item falls back to the nearest
	 * target.
	 */
	public void Battle_PartyItemTargetSearch( MAIN_STRUCT pApp, int x, int y, int nItem, int Type )
	{
		switch( nItem )
		{
		case 0:
		case 1:
		case 2:
			Battle_PartyHpHealTargetSearch( pApp, x, y, Type );
			break;
		case 3:
		case 4:
		case 5:
			Battle_PartyMpHealTargetSearch( pApp, x, y, Type );
			break;
		case 6:
			Battle_PartyAllHealTargetSearch( pApp, x, y, Type );
			break;
		case 7:
			Battle_PartyRevivTargetSearch( pApp, x, y, Type );
			break;
		case 8:
			Battle_PartyClearTargetSearch( pApp, x, y, Type );
			break;
		default:
			Battle_NearTargetSearch( pApp, x, y, Type );
			break;
		}
		
		return;
	}
	
	public void Battle_PartyHpHealTargetSearch( MAIN_STRUCT pApp, int x, int y, int Type )
	{
		int			lx, ly;
		float		HpPer, HpPerTmp;
		int[]		len = new int[2];
		int[]		min_len = new int[]{9999,9999};
		CHARA_DATA	pTmp;

		// The start of 100 means any living ratio below 100 wins, and a normal ratio is at most 1.
		// If no one qualifies, the target stays at the caller's own cell (x, y).
		HpPer = 100.0f;
		pApp.Game.SeqWork[217] = x;
		pApp.Game.SeqWork[218] = y;

		for( ly = 0 ; ly < 5 ; ly++ )
		for( lx = 0 ; lx < 3 ; lx++ )
		{
			if( Type == 6 && (ly != 0 && ly != 1) ) continue;
			if( Type == 1 && (ly != 3 && ly != 4) ) continue;
			if( pApp.Game.Btl_pChara[ly][lx] != null )
			{
				if( pApp.Game.Btl_pChara[ly][lx].CsvNo == Type )
				{
					pTmp = pApp.Game.Btl_pChara[ly][lx];
					if( pTmp.HpNow > 0 )
					{
						// Current HP over max HP as a float, so 30/100 gives 0.3. A max HP of 0
						// would give infinity or NaN.
						HpPerTmp = CharaParam_Get( pApp, pTmp, 0, true );
						HpPerTmp  = HpPerTmp / CharaParam_Get( pApp, pTmp, 1, true );
					
						len[0] = lx - x;
						len[1] = ly - y;
						if( len[0] < 0 ) len[0] = -len[0];
						if( len[1] < 0 ) len[1] = -len[1];
						// Lowest HP ratio wins; equal ratios fall back to the nearest-cell rule.
						if( HpPer > HpPerTmp )
						{
							pApp.Game.SeqWork[217] = lx;
							pApp.Game.SeqWork[218] = ly;
							min_len[0] = len[0];
							min_len[1] = len[1];
							HpPer = HpPerTmp;
						}
						else if( HpPer == HpPerTmp )
						{
							if( min_len[0] + min_len[1] > len[0] + len[1] )
							{
								min_len[0] = len[0];
								min_len[1] = len[1];
								pApp.Game.SeqWork[217] = lx;
								pApp.Game.SeqWork[218] = ly;
							}
							else if( min_len[0] + min_len[1] == len[0] + len[1] )
							{
								if( min_len[1] > len[1] )
								{
									min_len[0] = len[0];
									min_len[1] = len[1];
									pApp.Game.SeqWork[217] = lx;
									pApp.Game.SeqWork[218] = ly;
								}
							}
						}
					}
				}
			}
		}

		return;
	}
	
	public void Battle_PartyMpHealTargetSearch( MAIN_STRUCT pApp, int x, int y, int Type )
	{
		int		lx, ly;
		float	MpPer, MpPerTmp;
		int[]	len = new int[2];
		int[]	min_len = new int[]{9999,9999};
		CHARA_DATA	pTmp;

		MpPer = 100.0f;
		pApp.Game.SeqWork[217] = x;
		pApp.Game.SeqWork[218] = y;

		for( ly = 0 ; ly < 5 ; ly++ )
		for( lx = 0 ; lx < 3 ; lx++ )
		{
			if( Type == 6 && (ly != 0 && ly != 1) ) continue;
			if( Type == 1 && (ly != 3 && ly != 4) ) continue;
			if( pApp.Game.Btl_pChara[ly][lx] != null )
			{
				if( pApp.Game.Btl_pChara[ly][lx].CsvNo == Type )
				{
					pTmp = pApp.Game.Btl_pChara[ly][lx];
					if( pTmp.HpNow > 0 )
					{
						MpPerTmp = CharaParam_Get( pApp, pTmp, 2, true );
						MpPerTmp  = MpPerTmp / CharaParam_Get( pApp, pTmp, 3, true );
						len[0] = lx - x;
						len[1] = ly - y;
						if( len[0] < 0 ) len[0] = -len[0];
						if( len[1] < 0 ) len[1] = -len[1];
						// Same rule as the HP search, using parameters 2/3 for the MP ratio.
						if( MpPer > MpPerTmp )
						{
							pApp.Game.SeqWork[217] = lx;
							pApp.Game.SeqWork[218] = ly;
							min_len[0] = len[0];
							min_len[1] = len[1];
							MpPer = MpPerTmp;
						}
						else if( MpPer == MpPerTmp )
						{
							if( min_len[0] + min_len[1] > len[0] + len[1] )
							{
								min_len[0] = len[0];
								min_len[1] = len[1];
								pApp.Game.SeqWork[217] = lx;
								pApp.Game.SeqWork[218] = ly;
							}
							else if( min_len[0] + min_len[1] == len[0] + len[1] )
							{
								if( min_len[1] > len[1] )
								{
									min_len[0] = len[0];
									min_len[1] = len[1];
									pApp.Game.SeqWork[217] = lx;
									pApp.Game.SeqWork[218] = ly;
								}
							}
						}
					}
				}
			}
		}

		return;
	}

	public void Battle_PartyAllHealTargetSearch( MAIN_STRUCT pApp, int x, int y, int Type )
	{
		int		lx, ly;
		float	HpMpPer, HpMpPerTmp;
		int[]	len = new int[2];
		int[]	min_len = new int[]{9999,9999};
		CHARA_DATA	pTmp;

		HpMpPer = 100.0f;
		pApp.Game.SeqWork[217] = x;
		pApp.Game.SeqWork[218] = y;

		for( ly = 0 ; ly < 5 ; ly++ )
		for( lx = 0 ; lx < 3 ; lx++ )
		{
			if( Type == 6 && (ly != 0 && ly != 1) ) continue;
			if( Type == 1 && (ly != 3 && ly != 4) ) continue;
			if( pApp.Game.Btl_pChara[ly][lx] != null )
			{
				if( pApp.Game.Btl_pChara[ly][lx].CsvNo == Type )
				{
					pTmp = pApp.Game.Btl_pChara[ly][lx];
					if( pTmp.HpNow > 0 )
					{
						HpMpPerTmp = CharaParam_Get( pApp, pTmp, 0, true );
						HpMpPerTmp = HpMpPerTmp / CharaParam_Get( pApp, pTmp, 1, true );
						// HP ratio plus MP ratio, 0..2. Example: 50/100 HP and 10/40 MP give 0.75.
						HpMpPerTmp += (float)CharaParam_Get( pApp, pTmp, 2, true ) / CharaParam_Get( pApp, pTmp, 3, true );
						len[0] = lx - x;
						len[1] = ly - y;
						if( len[0] < 0 ) len[0] = -len[0];
						if( len[1] < 0 ) len[1] = -len[1];
						if( HpMpPer > HpMpPerTmp )
						{
							pApp.Game.SeqWork[217] = lx;
							pApp.Game.SeqWork[218] = ly;
							min_len[0] = len[0];
							min_len[1] = len[1];
							HpMpPer = HpMpPerTmp;
						}
						else if( HpMpPer == HpMpPerTmp )
						{
							if( min_len[0] + min_len[1] > len[0] + len[1] )
							{
								min_len[0] = len[0];
								min_len[1] = len[1];
								pApp.Game.SeqWork[217] = lx;
								pApp.Game.SeqWork[218] = ly;
							}
							else if( min_len[0] + min_len[1] == len[0] + len[1] )
							{
								if( min_len[1] > len[1] )
								{
									min_len[0] = len[0];
									min_len[1] = len[1];
									pApp.Game.SeqWork[217] = lx;
									pApp.Game.SeqWork[218] = ly;
								}
							}
						}
					}
				}
			}
		}

		return;
	}

	/**
	 * Skill IDs 33-35 and 45 heal, 21 clears states and 37 revives; other skills target the
	 * nearest.
	 */
	public void Battle_PartySkillTargetSearch( MAIN_STRUCT pApp, int x, int y, int nSkill, int Type )
	{
		switch( nSkill )
		{
		case 33:
		case 34:
		case 35:
		case 45:
			Battle_PartyHealTargetSearch( pApp, x, y, Type );
			break;
		case 21:
			Battle_PartyClearTargetSearch( pApp, x, y, Type );
			break;
		case 37:
			Battle_PartyRevivTargetSearch( pApp, x, y, Type );
			break;
		default:
			Battle_NearTargetSearch( pApp, x, y, Type );
			break;
		}

		return;
	}
	
	public void Battle_PartyHealTargetSearch( MAIN_STRUCT pApp, int x, int y, int Type )
	{
		int			lx, ly;
		float		HpPer, HpPerTmp;
		int[]		len = new int[2];
		int[]		min_len = new int[]{9999,9999};
		CHARA_DATA	pTmp;

		HpPer = 100.0f;
		pApp.Game.SeqWork[217] = x;
		pApp.Game.SeqWork[218] = y;

		for( ly = 0 ; ly < 5 ; ly++ )
		for( lx = 0 ; lx < 3 ; lx++ )
		{
			if( Type == 6 && (ly != 0 && ly != 1) ) continue;
			if( Type == 1 && (ly != 3 && ly != 4) ) continue;
			if( pApp.Game.Btl_pChara[ly][lx] != null )
			{
				if( pApp.Game.Btl_pChara[ly][lx].CsvNo == Type )
				{
					pTmp = pApp.Game.Btl_pChara[ly][lx];
					// Unlike the item HP search, this skips characters whose first battle state is
					// set.
					if( pTmp.BtlState[0][0] == 0 )
					{
						if( pTmp.HpNow > 0 )
						{
							HpPerTmp = CharaParam_Get( pApp, pTmp, 0, true );
							HpPerTmp  = HpPerTmp / CharaParam_Get( pApp, pTmp, 1, true );
					
							len[0] = lx - x;
							len[1] = ly - y;
							if( len[0] < 0 ) len[0] = -len[0];
							if( len[1] < 0 ) len[1] = -len[1];
							if( HpPer > HpPerTmp )
							{
								pApp.Game.SeqWork[217] = lx;
								pApp.Game.SeqWork[218] = ly;
								min_len[0] = len[0];
								min_len[1] = len[1];
								HpPer = HpPerTmp;
							}
							else if( HpPer == HpPerTmp )
							{
								if( min_len[0] + min_len[1] > len[0] + len[1] )
								{
									min_len[0] = len[0];
									min_len[1] = len[1];
									pApp.Game.SeqWork[217] = lx;
									pApp.Game.SeqWork[218] = ly;
								}
								else if( min_len[0] + min_len[1] == len[0] + len[1] )
								{
									if( min_len[1] > len[1] )
									{
										min_len[0] = len[0];
										min_len[1] = len[1];
										pApp.Game.SeqWork[217] = lx;
										pApp.Game.SeqWork[218] = ly;
									}
								}
							}
						}
					}
				}
			}
		}

		return;
	}
	
	public void Battle_PartyRevivTargetSearch( MAIN_STRUCT pApp, int x, int y, int Type )
	{
		int			lx, ly;
		int[]		len = new int[2];
		int[]		min_len = new int[]{9999,9999};
		CHARA_DATA	pTmp;

		pApp.Game.SeqWork[217] = x;
		pApp.Game.SeqWork[218] = y;

		for( ly = 0 ; ly < 5 ; ly++ )
		for( lx = 0 ; lx < 3 ; lx++ )
		{
			if( Type == 6 && (ly != 0 && ly != 1) ) continue;
			if( Type == 1 && (ly != 3 && ly != 4) ) continue;
			if( pApp.Game.Btl_pChara[ly][lx] != null )
			{
				if( pApp.Game.Btl_pChara[ly][lx].CsvNo == Type )
				{
					pTmp = pApp.Game.Btl_pChara[ly][lx];
					// Only HpNow below zero counts as down. A character at exactly 0 is neither
					// healed nor revived.
					if( pTmp.HpNow < 0 )
					{
						len[0] = lx - x;
						len[1] = ly - y;
						if( len[0] < 0 ) len[0] = -len[0];
						if( len[1] < 0 ) len[1] = -len[1];
						if( min_len[0] + min_len[1] > len[0] + len[1] )
						{
							min_len[0] = len[0];
							min_len[1] = len[1];
							pApp.Game.SeqWork[217] = lx;
							pApp.Game.SeqWork[218] = ly;
						}
						else if( min_len[0] + min_len[1] == len[0] + len[1] )
						{
							if( min_len[1] > len[1] )
							{
								min_len[0] = len[0];
								min_len[1] = len[1];
								pApp.Game.SeqWork[217] = lx;
								pApp.Game.SeqWork[218] = ly;
							}
						}
					}
				}
			}
		}

		return;
	}

	public void Battle_PartyClearTargetSearch( MAIN_STRUCT pApp, int x, int y, int Type )
	{
		int			lx, ly;
		int[]		len = new int[2];
		int[]		min_len = new int[]{9999,9999};
		CHARA_DATA	pTmp;

		pApp.Game.SeqWork[217] = x;
		pApp.Game.SeqWork[218] = y;

		for( ly = 0 ; ly < 5 ; ly++ )
		for( lx = 0 ; lx < 3 ; lx++ )
		{
			if( Type == 6 && (ly != 0 && ly != 1) ) continue;
			if( Type == 1 && (ly != 3 && ly != 4) ) continue;
			if( pApp.Game.Btl_pChara[ly][lx] != null )
			{
				if( pApp.Game.Btl_pChara[ly][lx].CsvNo == Type )
				{
					pTmp = pApp.Game.Btl_pChara[ly][lx];
					int cnt = 0;
					// Counts the first four battle states; a living character with any one set can
					// be cleared.
					if( pTmp.BtlState[0][0] != 0 ) cnt++;
					if( pTmp.BtlState[1][0] != 0 ) cnt++;
					if( pTmp.BtlState[2][0] != 0 ) cnt++;
					if( pTmp.BtlState[3][0] != 0 ) cnt++;
					if( cnt != 0 && pTmp.HpNow > 0 )
					{
						len[0] = lx - x;
						len[1] = ly - y;
						if( len[0] < 0 ) len[0] = -len[0];
						if( len[1] < 0 ) len[1] = -len[1];
						if( min_len[0] + min_len[1] > len[0] + len[1] )
						{
							min_len[0] = len[0];
							min_len[1] = len[1];
							pApp.Game.SeqWork[217] = lx;
							pApp.Game.SeqWork[218] = ly;
						}
						else if( min_len[0] + min_len[1] == len[0] + len[1] )
						{
							if( min_len[1] > len[1] )
							{
								min_len[0] = len[0];
								min_len[1] = len[1];
								pApp.Game.SeqWork[217] = lx;
								pApp.Game.SeqWork[218] = ly;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Marks the cells a cursor of the given shape covers: 0 marks them, -1 leaves them out. When
	 * EndSet is true, pos is moved to the cell the cursor rests on.
	 */
	public void Battle_MapCslSet( MAIN_STRUCT pApp, int type, int[] pos, boolean EndSet )
	{
		int	x, y;
		int	lx, ly;
		int	target;
		
		x = pos[0];			y = pos[1];
		
		target = 0;
		// Rows 0-1 are the enemy side and rows 3-4 the player side. Row 2 counts as the player
		// side.
		if( y < 2 ) target = 1;				/*	0=プレイヤー側  1=敵側.	*/
		for( ly = 0 ; ly < 5 ; ly++ )
		for( lx = 0 ; lx < 3 ; lx++ )
		{
			/*	マップチェック	*/
			pApp.Game.Btl_CslCheck[ly][lx] = -1;
		}
		
		if( type == 0 )
		{
			/*	自分のみ	*/
			pApp.Game.Btl_CslCheck[y][x] = 0;
		}
		else if( type == 1 )
		{
			/*	縦選択	*/
			pos[0] = x;
			if( target == 0 )
			{
				if( EndSet == true )
				{
					pos[1] = 3;
				}	
				pApp.Game.Btl_CslCheck[3][x] = 0;
				pApp.Game.Btl_CslCheck[4][x] = 0;
			}
			if( target == 1 )
			{
				if( EndSet == true )
				{
					pos[1] = 1;
				}
				pApp.Game.Btl_CslCheck[0][x] = 0;
				pApp.Game.Btl_CslCheck[1][x] = 0;
			}
		}
		else if( type == 2 )
		{
			/*	横選択	*/
			if( EndSet == true )
			{
				// The horizontal shape centres on column 1 of the three.
				pos[0] = 1;	pos[1] = y;
			}
			else
			{
				pos[1] = y;
			}
			for( lx = 0 ; lx < 3 ; lx++ )
			{
				pApp.Game.Btl_CslCheck[y][lx] = 0;
			}
		}
		else if( type == 3 )
		{
			/*	２列選択	*/
			if( target == 0 )
			{
				if( EndSet == true )
				{
					pos[0] = 1;				pos[1] = 3;
				}
				for( lx = 0 ; lx < 3 ; lx++ )
				{
					pApp.Game.Btl_CslCheck[3][lx] = 0;
					pApp.Game.Btl_CslCheck[4][lx] = 0;
				}
			}
			else
			{
				if( EndSet == true )
				{
					pos[0] = 1;				pos[1] = 1;
				}
				for( lx = 0 ; lx < 3 ; lx++ )
				{
					pApp.Game.Btl_CslCheck[0][lx] = 0;
					pApp.Game.Btl_CslCheck[1][lx] = 0;
				}
			}
		}
		
		return;
	}

	/**
	 * Fills pBTarChara with the valid items in the marked cells. Slot 0 holds the one at the
	 * cursor cell (SeqWork[217], [218]), and the rest fill from slot 1 in scan order. Tar_pChara
	 * gets the first valid one found.
	 */
	public boolean Battle_MapCslItemTargetCheck( MAIN_STRUCT pApp, CHARA_DATA pUse, int IID )
	{
		int lx, ly;
		int cnt;
		CHARA_DATA	pChara;

		for( lx = 0 ; lx < 6 ; lx++ )
		{
			pApp.Game.pBTarChara[lx] = null;
		}
		pApp.Game.Tar_pChara = null;
		pApp.Game.SeqWork[221] = 0;

		cnt = 1;			/*	現在のキャラ以外.	*/
		for( ly = 0 ; ly < 5 ; ly++ )
		for( lx = 0 ; lx < 3 ; lx++ )
		{
			if( pApp.Game.Btl_CslCheck[ly][lx] == -1 ) continue;
			pChara = pApp.Game.Btl_pChara[ly][lx];
			if( pChara == null ) continue;

			if( Item_TargetCheck( pApp, IID, pUse, pChara ) == true )
			{
				pApp.Game.SeqWork[221] = 1;		/*	有効ターゲットあり.	*/
				if( lx == pApp.Game.SeqWork[217] && ly == pApp.Game.SeqWork[218] )
				{
					pApp.Game.pBTarChara[0] = pChara;
				}
				else
				{
					// Up to 6 slots exist; slot 0 is kept for the cursor cell.
					pApp.Game.pBTarChara[cnt] = pChara;
					cnt++;
				}
				
				/*	Targetキャラに設定.	*/
				if( pApp.Game.Tar_pChara == null )
				{
					pApp.Game.Tar_pChara = pChara;
				}
			}
		}

		return(	( pApp.Game.SeqWork[221] != 0 ) ? true : false );
	}
	
	public boolean Battle_MapCslSkillTargetCheck( MAIN_STRUCT pApp, CHARA_DATA pUse, int SID )
	{
		int lx, ly;
		int cnt;
		CHARA_DATA	pChara;
		
		for( lx = 0 ; lx < 6 ; lx++ )
		{
			pApp.Game.pBTarChara[lx] = null;
		}
		pApp.Game.Tar_pChara = null;
		pApp.Game.SeqWork[221] = 0;

		// The skill is checked with no target first, so an unusable skill fails before any cell is
		// scanned.
		if( Skill_TargetCheck( pApp, SID, pUse, null, true ) == false ) return( false );
		
		cnt = 1;			/*	現在のキャラ以外.	*/
		for( ly = 0 ; ly < 5 ; ly++ )
		for( lx = 0 ; lx < 3 ; lx++ )
		{
			if( pApp.Game.Btl_CslCheck[ly][lx] == -1 ) continue;
			pChara = pApp.Game.Btl_pChara[ly][lx];
			if( pChara == null ) continue;

			if( Skill_TargetCheck( pApp, SID, pUse, pChara, true ) == true )
			{
				pApp.Game.SeqWork[221] = 1;		/*	有効ターゲットあり.	*/
				if( lx == pApp.Game.SeqWork[217] && ly == pApp.Game.SeqWork[218] )
				{
					pApp.Game.pBTarChara[0] = pChara;
				}
				else
				{
					pApp.Game.pBTarChara[cnt] = pChara;
					cnt++;
				}
				
				/*	Targetキャラに設定.	*/
				if( pApp.Game.Tar_pChara == null )
				{
					pApp.Game.Tar_pChara = pChara;
				}
			}
		}

		return(	( pApp.Game.SeqWork[221] != 0 ) ? true : false );
	}
}
