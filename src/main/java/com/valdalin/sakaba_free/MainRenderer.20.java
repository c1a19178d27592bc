package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer,MediaPlayer.OnCompletionListener
{
	void Chara_LoadMoveImage( MAIN_STRUCT pApp , CHARA_DATA pChara , int MImgNo , int Direct )
	{
		// Passing -1 clears the moving image and leaves Direct unchanged.
		if( MImgNo == -1 )	{ pChara.MImgNo = -1; }
		else
		{
			// The stored image slot is MImgNo plus 22, while the file index passed to the loader
			// is MImgNo plus 12. The load is skipped when that slot already holds an image.
			pChara.MImgNo = (MImgNo+12 +10);
			pChara.Direct = Direct;
			if( rlImg_IsLoad( pApp.System , pChara.MImgNo ) == false )
			{
				GRA_LoadImage( pApp , pChara.MImgNo , MImgNo+12 , -1 , GLES10.GL_NEAREST , GLES10.GL_NEAREST );
			}
		}
	}

	void Chara_SelectActAdd( MAIN_STRUCT pApp , int add , int WorkPos )
	{
		pApp.Game.SeqWork[ WorkPos ] += add;
		// The value wraps within 0..2: below 0 it becomes 2, and above 2 it becomes 0.
		if( pApp.Game.SeqWork[ WorkPos ] < 0 ){ pApp.Game.SeqWork[ WorkPos ] = 2; }
		if( pApp.Game.SeqWork[ WorkPos ] > 2 ){ pApp.Game.SeqWork[ WorkPos ] = 0; }
		// Then it keeps stepping in the same direction past slots that hold no character.
		Chara_SelectActCheck( pApp , add , WorkPos );
	}

	void Chara_SelectActCheck( MAIN_STRUCT pApp , int add , int WorkPos )
	{
		int	SChara = pApp.Game.SeqWork[ WorkPos ];
		// The loop ends only on a slot with APCharaNo >= 0. Callers need at least one filled slot
		// and a nonzero add, or the loop does not terminate.
		while( SChara != -1 )
		{
			if( pApp.Game.APCharaNo[ SChara ] >= 0 ){ break; }
			pApp.Game.SeqWork[ WorkPos ] += add;
			if( pApp.Game.SeqWork[ WorkPos ] < 0 ){ pApp.Game.SeqWork[ WorkPos ] = 2; }
			if( pApp.Game.SeqWork[ WorkPos ] > 2 ){ pApp.Game.SeqWork[ WorkPos ] = 0; }
			SChara = pApp.Game.SeqWork[ WorkPos ];
		}
	}

	void Chara_SelectAllAdd( MAIN_STRUCT pApp , int add )
	{
		pApp.Game.SeqWork[ 53 ] += add;
		// The value wraps within 0..6 across the seven party entries.
		if( pApp.Game.SeqWork[ 53 ] < 0 ){ pApp.Game.SeqWork[ 53 ] = 6; }
		if( pApp.Game.SeqWork[ 53 ] >= 7 ){ pApp.Game.SeqWork[ 53 ] = 0; }
		int	SChara = pApp.Game.SeqWork[ 53 ];
		// This ends only on an enabled character, so at least one of the seven entries must have
		// CEnable set and add must be nonzero.
		while( SChara != -1 )
		{
			if( pApp.Game.PChara[ SChara ].CEnable != false ){ break; }
			pApp.Game.SeqWork[ 53 ] += add;
			if( pApp.Game.SeqWork[ 53 ] < 0 ){ pApp.Game.SeqWork[ 53 ] = 6; }
			if( pApp.Game.SeqWork[ 53 ] >= 7 ){ pApp.Game.SeqWork[ 53 ] = 0; }
			SChara = pApp.Game.SeqWork[ 53 ];
		}
	}

	void Chara_SetPT( MAIN_STRUCT pApp , int SetCharaID )
	{
		CHARA_DATA pChara = pApp.Game.PChara[SetCharaID];
		int[] Eqip = new int[4];

		Chara_Init( pApp , pChara , 1 , SetCharaID );
		if( SetCharaID == 0 ){ Chara_LoadMoveImage( pApp , pApp.Game.PChara[0] , 0 , 2 ); }
		pChara.CPos = 2;
		pChara.CEnable = true;
		// The character takes the first free of the three active slots and gets CPos 1. When all
		// three are taken, CPos stays 2.
		if( pApp.Game.APCharaNo[0] == -1 ){ pApp.Game.APCharaNo[0] = SetCharaID; pChara.CPos = 1; }
		else if( pApp.Game.APCharaNo[1] == -1 ){ pApp.Game.APCharaNo[1] = SetCharaID; pChara.CPos = 1; }
		else if( pApp.Game.APCharaNo[2] == -1 ){ pApp.Game.APCharaNo[2] = SetCharaID; pChara.CPos = 1; }
		// Columns 21..24 hold 1-based equipment ids, and 0 or below means an empty slot.
		Eqip[0] = Csv_GetData( pApp , 1 , pChara.CsvLine , 21 );
		Eqip[1] = Csv_GetData( pApp , 1 , pChara.CsvLine , 22 );
		Eqip[2] = Csv_GetData( pApp , 1 , pChara.CsvLine , 23 );
		Eqip[3] = Csv_GetData( pApp , 1 , pChara.CsvLine , 24 );
		for( int i = 0 ; i < 4 ; i++ )
		{
			if( Eqip[i] >= 1 )
			{
				pChara.Eqip5[i] = Eqip[i];
				// Each starting piece is also added once to the item list at its zero-based index.
				Item_Add( pApp , 1 , Eqip[i]-1 , 1 );
			}
		}
		for( int i = 0 ; i < 5 ; i++ )
		{
			// Columns 25..29 give the five starting EP values.
			pChara.NowEP[ i+0 ] = Csv_GetData( pApp , 1 , pChara.CsvLine , i+25 );
		}
		// Skills depend on NowEP, so this must run after EP is loaded.
		Chara_SkillSet( pApp , pChara );
		Seq_CheckActive( pApp , false );
	}

	boolean Chara_CheckItemTar( MAIN_STRUCT pApp , int Pos )
	{
		// Only the eight indices 0..7 are valid.
		if( Pos < 0 || Pos > 7 ){ return false; }
		if( pApp.Game.PChara[Pos].CEnable == false ){ return false; }
		// On NowPos 0 with LoadMap 2, any enabled character whose CPos is not 0 counts. Elsewhere
		// only CPos 1 counts.
		if( (pApp.Game.NowPos == 0 && pApp.Game.LoadMap == 2) != false )
		{
			if( pApp.Game.PChara[Pos].CPos != 0 )
			{
				return true;
			}
		}
		else
		{
			if( pApp.Game.PChara[Pos].CPos == 1 )
			{
				return true;
			}
		}
		return false;
	}

	void Chara_SkillSet( MAIN_STRUCT pApp , CHARA_DATA pChara )
	{
		for(int i = 0 ; i < 20 ; i++ )
		{
			pChara.Skill6[i] = false;
			// Columns 30..49 hold 1-based skill ids, and a value of 0 or below leaves the entry
			// off.
			int Skill = Csv_GetData( pApp , 1 , pChara.CsvLine , i+30 );
			Skill -= 1;
			if( Skill >= 0 )
			{
				// A skill is enabled only when all five EP values reach the thresholds in table
				// 24, columns 10..14.
				if( ( pChara.NowEP[0] >= Csv_GetData( pApp , 24 , Skill , 10 ) )&&
					( pChara.NowEP[1] >= Csv_GetData( pApp , 24 , Skill , 11 ) )&&
					( pChara.NowEP[2] >= Csv_GetData( pApp , 24 , Skill , 12 ) )&&
					( pChara.NowEP[3] >= Csv_GetData( pApp , 24 , Skill , 13 ) )&&
					( pChara.NowEP[4] >= Csv_GetData( pApp , 24 , Skill , 14 ) ) )
				{
					pChara.Skill6[i] = true;
				}
			}
		}
	}

	int CharaParam_Get( MAIN_STRUCT pApp , CHARA_DATA pChara , int Type , boolean ForceAdd )
	{
		int ret = 0;
		// Case 26 returns 1 only when CsvLine is one of these table rows.
		int[] BossID = {0x40,0x43,0x4b,0x50,0x58,0x59,0x5a,0x5b,0x5c,0x5d,0x5e,0x5f,0x60,0x61,0x62,0x63};
		int Cate,Base,Under,Card,Par;

		Cate = Type;
		switch( Type )
		{
			case 0:			// HP
			{
				ret = pChara.HpNow;
				break;
			}
			case 1:			// HPMAX
			{
				// Only CsvNo 1 reads table 1 and grows with level. Every other source reads table
				// 6 with no level growth.
				if( pChara.CsvNo == 1 ){ Base = Csv_GetData( pApp , 1 , pChara.CsvLine ,  1 ); Card = Csv_GetData( pApp , 1 , pChara.CsvLine , 11 ); }
				else					{ Base = Csv_GetData( pApp , 6 , pChara.CsvLine ,  3 ); Card = 0; }
				Under = 1;
				// Level growth uses integer division by 10, so Lv5 7 with Card 15 adds 105/10 =
				// 10. A negative Card can push the total below zero, which is floored to 0.
				ret = Base + ( (pChara.Lv5 * Under * Card) / 10 ); if( ret < 0 ){ ret = 0; }
				if( pChara.FoodUse-1 == 10 ){ ret = ret * 110/100; }
				if( pChara.Boost == 1 ){ ret = ret * 150/100; }
				// Table 1 characters are capped at 999 and all others at 9999.
				if( pChara.CsvNo == 1 ){ if( ret > 999 ){ ret = 999; } }
				else					{ if( ret > 9999 ){ ret = 9999; } }
				// Reading the maximum also lowers the current HP to it. Calling this getter
				// therefore has a side effect once a boost or food bonus stops applying.
				if( pChara.HpNow > ret ){ pChara.HpNow = ret; }
				break;
			}
			case 2:			// MP
			{
				ret = pChara.MpNow;
				break;
			}
			case 3:			// MPMAX
			{
				if( pChara.CsvNo == 1 ){ Base = Csv_GetData( pApp , 1 , pChara.CsvLine ,  2 ); Card = Csv_GetData( pApp , 1 , pChara.CsvLine , 12 ); }
				else					{ Base = Csv_GetData( pApp , 6 , pChara.CsvLine ,  4 ); Card = 0; }
				Under = 1;
				ret = Base + ( (pChara.Lv5 * Under * Card) / 10 ); if( ret < 0 ){ ret = 0; }
				if( pChara.FoodUse-1 == 11 ){ ret = ret * 110/100; }
				if( pChara.Boost == 1 ){ ret = ret * 150/100; }
				if( pChara.CsvNo == 1 ){ if( ret > 999 ){ ret = 999; } }
				else					{ if( ret > 9999 ){ ret = 9999; } }
				// Reading the maximum also lowers the current MP to it, as with HP above.
				if( pChara.MpNow > ret ){ pChara.MpNow = ret; }
				break;
			}
			case 4:
			{
				if( pChara.CsvNo == 1 ){ Base = Csv_GetData( pApp , 1 , pChara.CsvLine ,  3 ); Card = Csv_GetData( pApp , 1 , pChara.CsvLine , 13 ); }
				else					{ Base = Csv_GetData( pApp , 6 , pChara.CsvLine ,  5 ); Card = 0; }
				Under = 1;
				ret = Base + ( (pChara.Lv5 * Under * Card) / 10 ) + pChara.NowParam[0];
				ret += CharaParam_GetEqipParamAll( pApp , pChara , 2 );
				Par = 100;
				if( pChara.BtlState[9][0] == 2 ){ Par += -20; }
				else if( pChara.BtlState[9][0] == 2 ){ Par += -10; }
				if( (ForceAdd != false)&&(pChara.ForcePos == 0) ){ Par += 10; }
				// Par is a percentage applied after the flat additions, so 80 with Par 110 gives
				// 88. The food +10 and the Boost come after it, so moving them would change the
				// result.
				ret = ret * Par / 100;
				if( pChara.FoodUse-1 == 0 ){ ret += 10; }
				if( pChara.Boost == 1 ){ ret = ret * 150/100; }
				// The combat stats are always kept within 1..999, whatever the CsvNo.
				if( ret < 1 ){ ret = 1; }
				if( ret > 999 ){ ret = 999; }
				break;
			}
			case 5:
			{
				if( pChara.CsvNo == 1 ){ Base = Csv_GetData( pApp , 1 , pChara.CsvLine ,  4 ); Card = Csv_GetData( pApp , 1 , pChara.CsvLine , 14 ); }
				else					{ Base = Csv_GetData( pApp , 6 , pChara.CsvLine ,  6 ); Card = 0; }
				Under = 1;
				ret = Base + ( (pChara.Lv5 * Under * Card) / 10 ) + pChara.NowParam[1];
				ret += CharaParam_GetEqipParamAll( pApp , pChara , 3 );
				Par = 100;
				if( pChara.BtlState[9][0] == 2 ){ Par += -20; }
				else if( pChara.BtlState[9][0] == 2 ){ Par += -10; }
				if( (ForceAdd != false)&&(pChara.ForcePos == 1) ){ Par += 25; }
				ret = ret * Par / 100;
				if( pChara.FoodUse-1 == 1 ){ ret += 10; }
				if( pChara.Boost == 1 ){ ret = ret * 150/100; }
				if( ret < 1 ){ ret = 1; }
				if( ret > 999 ){ ret = 999; }
				break;
			}
			case 6:
			{
				if( pChara.CsvNo == 1 ){ Base = Csv_GetData( pApp , 1 , pChara.CsvLine ,  5 ); Card = Csv_GetData( pApp , 1 , pChara.CsvLine , 15 ); }
				else					{ Base = Csv_GetData( pApp , 6 , pChara.CsvLine ,  7 ); Card = 0; }
				Under = 1;
				ret = Base + ( (pChara.Lv5 * Under * Card) / 10 ) + pChara.NowParam[2];
				ret += CharaParam_GetEqipParamAll( pApp , pChara , 4 );
				Par = 100;
				if( pChara.BtlState[9][0] == 2 ){ Par += -20; }
				else if( pChara.BtlState[9][0] == 2 ){ Par += -10; }
				ret = ret * Par / 100;
				if( pChara.FoodUse-1 == 2 ){ ret += 10; }
				if( pChara.Boost == 1 ){ ret = ret * 150/100; }
				if( ret < 1 ){ ret = 1; }
				if( ret > 999 ){ ret = 999; }
				break;
			}
			case 7:
			{
				if( pChara.CsvNo == 1 ){ Base = Csv_GetData( pApp , 1 , pChara.CsvLine ,  6 ); Card = Csv_GetData( pApp , 1 , pChara.CsvLine , 16 ); }
				else					{ Base = Csv_GetData( pApp , 6 , pChara.CsvLine ,  8 ); Card = 0; }
				Under = 1;
				ret = Base + ( (pChara.Lv5 * Under * Card) / 10 ) + pChara.NowParam[3];
				ret += CharaParam_GetEqipParamAll( pApp , pChara , 5 );
				Par = 100;
				if( pChara.BtlState[9][0] == 2 ){ Par += -20; }
				else if( pChara.BtlState[9][0] == 2 ){ Par += -10; }
				ret = ret * Par / 100;
				if( pChara.FoodUse-1 == 3 ){ ret += 10; }
				if( pChara.Boost == 1 ){ ret = ret * 150/100; }
				if( ret < 1 ){ ret = 1; }
				if( ret > 999 ){ ret = 999; }
				break;
			}
			case 8:
			{
				if( pChara.CsvNo == 1 ){ Base = Csv_GetData( pApp , 1 , pChara.CsvLine ,  7 ); Card = Csv_GetData( pApp , 1 , pChara.CsvLine , 17 ); }
				else					{ Base = Csv_GetData( pApp , 6 , pChara.CsvLine ,  9 ); Card = 0; }
				Under = 1;
				ret = Base + ( (pChara.Lv5 * Under * Card) / 10 ) + pChara.NowParam[4];
				ret += CharaParam_GetEqipParamAll( pApp , pChara , 6 );
				Par = 100;
				if( pChara.BtlState[9][0] == 2 ){ Par += -20; }
				else if( pChara.BtlState[9][0] == 2 ){ Par += -10; }
				ret = ret * Par / 100;
				if( pChara.FoodUse-1 == 4 ){ ret += 10; }
				if( pChara.Boost == 1 ){ ret = ret * 150/100; }
				if( ret < 1 ){ ret = 1; }
				if( ret > 999 ){ ret = 999; }
				break;
			}
			case 9:
			{
				if( pChara.CsvNo == 1 ){ Base = Csv_GetData( pApp , 1 , pChara.CsvLine ,  8 ); Card = Csv_GetData( pApp , 1 , pChara.CsvLine , 18 ); }
				else					{ Base = Csv_GetData( pApp , 6 , pChara.CsvLine , 10 ); Card = 0; }
				Under = 1;
				ret = Base + ( (pChara.Lv5 * Under * Card) / 10 ) + pChara.NowParam[5];
				ret += CharaParam_GetEqipParamAll( pApp , pChara , 7 );
				Par = 100;
				if( pChara.BtlState[9][0] == 2 ){ Par += -20; }
				else if( pChara.BtlState[9][0] == 2 ){ Par += -10; }
				if( (ForceAdd != false)&&(pChara.ForcePos == 0) ){ Par += 10; }
				ret = ret * Par / 100;
				if( pChara.FoodUse-1 == 5 ){ ret += 10; }
				// For this stat the Boost is 125% instead of 150%.
				if( pChara.Boost == 1 ){ ret = ret * 125/100; }
				if( ret < 1 ){ ret = 1; }
				if( ret > 999 ){ ret = 999; }
				break;
			}
			case 10:
			{
				if( pChara.CsvNo == 1 ){ Base = Csv_GetData( pApp , 1 , pChara.CsvLine ,  9 ); Card = Csv_GetData( pApp , 1 , pChara.CsvLine , 19 ); }
				else					{ Base = Csv_GetData( pApp , 6 , pChara.CsvLine , 11 ); Card = 0; }
				Under = 1;
				ret = Base + ( (pChara.Lv5 * Under * Card) / 10 ) + pChara.NowParam[6];
				ret += CharaParam_GetEqipParamAll( pApp , pChara , 8 );
				Par = 100;
				if( pChara.BtlState[9][0] == 2 ){ Par += -20; }
				else if( pChara.BtlState[9][0] == 2 ){ Par += -10; }
				if( (ForceAdd != false)&&(pChara.ForcePos == 1) ){ Par += 10; }
				ret = ret * Par / 100;
				if( pChara.FoodUse-1 == 6 ){ ret += 10; }
				if( pChara.Boost == 1 ){ ret = ret * 125/100; }
				if( ret < 1 ){ ret = 1; }
				if( ret > 999 ){ ret = 999; }
				break;
			}
			case 11:
			{
				if( pChara.CsvNo == 1 ){ Base = Csv_GetData( pApp , 1 , pChara.CsvLine , 10 ); Card = Csv_GetData( pApp , 1 , pChara.CsvLine , 20 ); }
				else					{ Base = Csv_GetData( pApp , 6 , pChara.CsvLine , 12 ); Card = 0; }
				Under = 1;
				ret = Base + ( (pChara.Lv5 * Under * Card) / 10 ) + pChara.NowParam[7];
				ret += CharaParam_GetEqipParamAll( pApp , pChara , 9 );
				Par = 100;
				if( pChara.BtlState[9][0] == 2 ){ Par += -20; }
				else if( pChara.BtlState[9][0] == 2 ){ Par += -10; }
				ret = ret * Par / 100;
				if( pChara.FoodUse-1 == 7 ){ ret += 10; }
				if( pChara.Boost == 1 ){ ret = ret * 150/100; }
				if( ret < 1 ){ ret = 1; }
				if( ret > 999 ){ ret = 999; }
				break;
			}
			case 12:
			{
				ret = 20;
				// With no nonzero weapon column among 11..17 this returns 20. Otherwise it returns
				// 13+i for the last nonzero column, giving a Type in 13..19.
				for(int i = 0 ; i < 7 ; i++ )
				{
					if( CharaParam_GetEqipParamAt( pApp , pChara , i+11 ) != 0 ){ ret = i+13; }
				}
				break;
			}
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			{
				Cate -= 13;
				Base = 100;
				// CsvNo 1 characters start every resistance at 100, and the result is kept within
				// 0..255.
				if( pChara.CsvNo != 1 ){ Base = Csv_GetData( pApp , 6 , pChara.CsvLine , Cate+13 ); }
				ret = Base + CharaParam_GetEqipParamDf( pApp , pChara , Cate+11 );
				// Category 0 never gets the food bonus.
				if( (Cate != 0)&&(pChara.FoodUse-1 == Cate-1+16) ){ ret += 25; }
				if( ret < 0 ){ ret = 0; }
				if( ret > 255 ){ ret = 255; }
				break;
			}
			case 20:
			{
				ret = 100;
				break;
			}
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			{
				Cate -= 21;
				Base = 100;
				if( pChara.CsvNo != 1 ){ Base = Csv_GetData( pApp , 6 , pChara.CsvLine , Cate+20 ); }
				ret = Base + CharaParam_GetEqipParamDf( pApp , pChara , Cate+18 );
				if( pChara.FoodUse-1 == Cate+22 ){ ret += 25; }
				if( ret < 0 ){ ret = 0; }
				if( ret > 255 ){ ret = 255; }
				break;
			}
			case 26:		// BOSS
			{
				ret = 0;
				for(int i = 0 ; i < 16 ; i++ )
				{
					if( pChara.CsvLine == BossID[i] ){ ret = 1; break; }
				}
				break;
			}
		}
		return ret;
	}



	// ステータス補正値

	int CharaParam_GetEqipParamAll( MAIN_STRUCT pApp , CHARA_DATA pChara , int type )
	{
		int ret = 0;
		for( int i = 0 ; i < 4 ; i++ )
		{
			if( pChara.Eqip5[i] >= 1 ){ ret += Csv_GetData( pApp , 9 , pChara.Eqip5[i]-1 , type ); }
		}
		return ret;
	}

	/**
	 * Slot 0 is left out here. The At variant reads only slot 0, and the All variant sums all four
	 * slots.
	 */
	int CharaParam_GetEqipParamDf( MAIN_STRUCT pApp , CHARA_DATA pChara , int type )
	{
		int ret = 0;
		for( int i = 0 ; i < 4 ; i++ )
		{
			if( i == 0 ){ continue; }
			if( pChara.Eqip5[i] >= 1 ){ ret += Csv_GetData( pApp , 9 , pChara.Eqip5[i]-1 , type ); }
		}
		return ret;
	}

	int CharaParam_GetEqipParamAt( MAIN_STRUCT pApp , CHARA_DATA pChara , int type )
	{
		int ret = 0;
		for( int i = 0 ; i < 4 ; i++ )
		{
			if( i != 0 ){ continue; }
			if( pChara.Eqip5[i] >= 1 ){ ret += Csv_GetData( pApp , 9 , pChara.Eqip5[i]-1 , type ); }
		}
		return ret;
	}

	int CharaParam_GetEqipExNum( MAIN_STRUCT pApp , CHARA_DATA pChara , int type )
	{
		int ret = 0;
		for( int i = 0 ; i < 4 ; i++ )
		{
			if( pChara.Eqip5[i] >= 1 )
			{
				// Columns 23..25 hold 1-based type ids, so a single item can add up to 3 to the
				// count.
				if( Csv_GetData( pApp , 9 , pChara.Eqip5[i]-1 , 23 )-1 == type ){ ret++; }
				if( Csv_GetData( pApp , 9 , pChara.Eqip5[i]-1 , 24 )-1 == type ){ ret++; }
				if( Csv_GetData( pApp , 9 , pChara.Eqip5[i]-1 , 25 )-1 == type ){ ret++; }
			}
		}
		return ret;
	}

	void CharaParam_AddHP( MAIN_STRUCT pApp , CHARA_DATA pChara , int Param )
	{
		// ForceAdd is true here, and the getter also clamps HpNow to the maximum.
		int Max = CharaParam_Get( pApp , pChara , 1 , true );

		pChara.HpNow += Param;
		// Damage past zero is not lost: the excess is added to HpOver.
		if( pChara.HpNow < 0 ){ pChara.HpOver += -pChara.HpNow; pChara.HpNow = 0; }
		if( pChara.HpNow > Max ){ pChara.HpNow = Max; }
	}

	void CharaParam_AddMP( MAIN_STRUCT pApp , CHARA_DATA pChara , int Param )
	{
		int Max = CharaParam_Get( pApp , pChara , 3 , true );

		pChara.MpNow += Param;
		if( pChara.MpNow < 0 ){ pChara.MpNow = 0; }
		if( pChara.MpNow > Max ){ pChara.MpNow = Max; }
	}

	void CharaParam_AddStatus( CHARA_DATA pChara , int Pos , int Param )
	{
		pChara.NowParam[Pos] += Param;
		if( pChara.NowParam[Pos] < 0 ){ pChara.NowParam[Pos] = 0; }
		// Status additions are kept within 0..255.
		if( pChara.NowParam[Pos] > 255 ){ pChara.NowParam[Pos] = 255; }
	}

	void CharaParam_AddEp( CHARA_DATA pChara , int Pos , int Param )
	{
		pChara.NowEP[Pos] += Param;
		if( pChara.NowEP[Pos] < 0 ){ pChara.NowEP[Pos] = 0; }
		// EP is kept within 0..65535.
		if( pChara.NowEP[Pos] > 65535 ){ pChara.NowEP[Pos] = 65535; }
	}

}
