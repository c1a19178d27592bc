package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

int Skill_GetUseMp(MAIN_STRUCT pApp, int Id, CHARA_DATA pChara)
{
	int Mp = Csv_GetData(pApp, 24, Id, 7);
	// A negative CSV cost is treated as free.
	if (Mp < 0) Mp = 0;
	
	//equipment can lower the MP cost, but never below 1
	if (Mp > 0)
	{
		Mp -= CharaParam_GetEqipExNum(pApp, pChara, 45) * 1;
		Mp -= CharaParam_GetEqipExNum(pApp, pChara, 46) * 3;
		Mp -= CharaParam_GetEqipExNum(pApp, pChara, 47) * 5;
		// For example, a cost of 5 with two of effect 46 gives 5-6=-1, which is clamped to 1. A
		// skill that costs 0 stays free.
		if (Mp <= 0) Mp = 1;
	}

	return Mp;
}

boolean Skill_TargetCheck(MAIN_STRUCT pApp, int Id, CHARA_DATA pUse, CHARA_DATA pTarget, boolean Btl)
{
	int i, Level, Target, Mp;
	int Check, Cnt, WType;
	CHARA_DATA pChara;

	if (Id==1) return false;
	if (Id==2) return false;
	if (Id==98) return false;

	//only usable in a dungeon, outside battle
	if (Id==9)
	{
		if ((Btl==true)||(pApp.Game.LoadMap_Dng <= 0))
		{
			return false;
		}
	}

	//not enough MP
	Mp=Skill_GetUseMp(pApp, Id, pUse);
	if (pUse.MpNow < Mp)
	{
		return false;
	}
	
	//required weapon type is not equipped
	Level=Csv_GetData(pApp, 24, Id, 2);
	// With no weapon in Eqip5[0] the weapon-type check is skipped entirely. Column 2 values other
	// than 1 to 6 mean any weapon is allowed.
	if (pUse.Eqip5[0]>=1)
	{
		// Eqip5 holds 1-based item ids, while CSV table 9 rows are 0-based.
		WType=Csv_GetData(pApp, 9, pUse.Eqip5[0]-1, 1);
		
		if ((Level==1)&&(WType!=1)) return false;
		if ((Level==2)&&(WType!=2)) return false;
		if ((Level==3)&&(WType!=3)) return false;
		if ((Level==4)&&(WType!=4)) return false;
		if ((Level==5)&&(WType!=5)) return false;
		if ((Level==6)&&(WType!=6)) return false;
	}
	
	// Skills 4, 5 and 6 need BtlState[12][2] to be above zero.
	if ((pUse.BtlState[12][2]<=0)&&
		((Id==6)||(Id==4)||(Id==5)))
	{
		return false;
	}
	
	//only usable at 1/5 of max HP or less
	if ((Id==76)&&(pUse.HpNow>(CharaParam_Get(pApp, pUse, 1, true)/5)))
	{
		return false;
	}

	//not usable against a boss
	if (Id==11)
	{
		if (pApp.Game.EnemyBoss!=0){ return false; }
	}
	
	// A null target means only the user-side conditions are checked, for example when deciding
	// whether the skill can be picked at all.
	if (pTarget == null){ return true; }
	
	//target side
	Target=Csv_GetData(pApp, 24, Id, 3);
	if ((Target==0)&&(pUse.CsvNo==pTarget.CsvNo)){ return false; }
	if ((Target==1)&&(pUse.CsvNo!=pTarget.CsvNo)){ return false; }
	// Target 2 means an ally other than the user, and target 3 means the user only.
	if ((Target==2)&&((pUse.CsvNo!=pTarget.CsvNo)||(pUse==pTarget))){ return false; }
	if ((Target==3)&&(pUse!=pTarget)){ return false; }
	// Skill 37 is the only skill that may target a character whose HP is 0 or less, and below it
	// requires exactly that.
	if ((Id!=37)&&(pTarget.HpNow<=0)){ return false; }
	if ((Id==33)||
		(Id==34)||
		(Id==35))
	{
		// Skills 33 to 35 are refused when the target is at max HP or when BtlState[0][0] is 2.
		if ((pTarget.HpNow>=CharaParam_Get(pApp, pTarget, 1, false))||
		(pTarget.BtlState[0][0]==2)){ return false; }
	}
	if (Id==37)
	{
		if (pTarget.HpNow>0){ return false; }
	}
	if (Id==21)
	{
		Cnt=0;
		for (i=0; i<4; i++)
		{
			if (pTarget.BtlState[i][0]!=0){ Cnt++; }
		}
		if (Cnt==0){ return false; }
	}
	if (Id==45)
	{
		Cnt=0;
		for (i=0; i<4; i++)
		{
			if (pTarget.BtlState[i][0]!=0){ Cnt++; }
		}
		if ((Cnt==0)&&(pTarget.HpNow>=CharaParam_Get(pApp, pTarget, 1, false))){ return false; }
	}
	if (Id==97)
	{
		Check=0;
		for (i=0; i<3; i++)
		{
			if (pApp.Game.APCharaNo[i]!=-1)
			{
				pChara=pApp.Game.PChara[pApp.Game.APCharaNo[i]];
				if ((pChara.HpNow<CharaParam_Get(pApp, pChara, 1, false))&&
				(pChara.BtlState[0][0]!=2)){ Check=1; }
			}
		}
		if (Check==0){ return false; }
	}

	// Skills 33, 34, 35 and 97 have no effect on a target already at full HP. This check is
	// skipped when the user's CsvNo is 1.
	if ((pUse.CsvNo!=1)&&(pTarget.HpNow>=CharaParam_Get(pApp, pTarget, 1, true)))
	{
		if (Id==33) return false;
		if (Id==34) return false;
		if (Id==35) return false;
		if (Id==97) return false;
	}

	return true;
}

void Skill_TargetSetWarning(MAIN_STRUCT pApp, int Id)
{
	int i;
	CHARA_DATA pChara;
	boolean Check;
	
	Check=false;
	// Each of the six battle targets is scanned, and a warning is raised only if none of them
	// suits the skill. Skill ids other than 3, 33-35, 97 and 37 never set Check and never warn.
	for (i=0; i<6; i++)
	{
		pChara=pApp.Game.pBTarChara[i];
		if (pChara!=null)
		{
			if (Id==3)
			{
				if (pChara.BtlState[12][2]<9){ Check=true; }
			}
			if ((Id==33)||
				(Id==34)||
				(Id==35)||
				(Id==97))
			{
				if (pChara.BtlState[0][0]!=2){ Check=true; }
			}
			if (Id==37)
			{
				if (pChara.HpNow<=0){ Check=true; }
			}
		}
	}
	if (Check==true){ return; }

	//no valid target: show a warning
	if (Id==3)
	{
		WIN_WarningSet(pApp, 112, 113);
	}
	if ((Id==33)||
		(Id==34)||
		(Id==35)||
		(Id==97))
	{
		WIN_WarningSet(pApp, 108, 109);
	}
	if (Id==37)
	{
		WIN_WarningSet(pApp, 110, 111);
	}
}

void Sound_PlaySound(MAIN_STRUCT pApp, int no, int control)
{
	// Valid sound numbers are 0 to 78, and anything outside that range is ignored.
	if ((no<0)||(no>=79)){ return; }
	
	//1..28 are BGM, the rest are sound effects
	if ((no>=1)&&(no<=28))
	{
		// PlayBgmNo remembers the last BGM started, so Sound_PlayLastBGM can resume it. Stopping a
		// different BGM number leaves it unchanged.
		if (control==0)
		{
			pApp.PlayBgmNo=no;
		}
		else
		if (control==1)
		{
			if (pApp.PlayBgmNo==no){ pApp.PlayBgmNo=0; }
		}
	}

	if (control == 0)
	{
		if ((no >= 1) && (no <= 28))
		{
			rlSnd_Play(pApp.System, no, 0, 0);
		}
		else
		{
			rlSnd_Play(pApp.System, no, 1, 0);
		}
	}
	if (control == 1)
	{
		// Control 1 stops whatever BGM is playing, even when no is a sound effect.
		rlSnd_StopBGM(pApp.System);
	}
}

void Sound_PlayLastBGM(MAIN_STRUCT pApp)
{
	// Nothing plays if no BGM was recorded or if BGM is turned off in the options.
	if ((pApp.PlayBgmNo!=0)&&(pApp.SaveData.Option.BGMFlag!=0))
	{
		rlSnd_StopBGM(pApp.System);
		rlSnd_Play(pApp.System, pApp.PlayBgmNo, 0, 0);
	}
}

void Sound_StopAllBGM(MAIN_STRUCT pApp)
{
	rlSnd_StopBGM(pApp.System);
}

void Sound_StopAllSE(MAIN_STRUCT pApp)
{
	
}

void Sound_PlayMapBgm(MAIN_STRUCT pApp)
{
	//BGM number for each dungeon
	int[] now = { 10, 4, 21, 28, 15, 16, 24, 26, 23, 17, 18, 20, 6, 14, 25, 22, 27, 5 };

	// LoadMap_DngTmp must be between 0 and 17, or the array lookup throws.
	Sound_PlaySound(pApp, now[pApp.Game.LoadMap_DngTmp], 0);
}

void SYS_AddMony(MAIN_STRUCT pApp, int Add)
{
	pApp.Game.Mony+=Add;
	// Money is kept between 0 and 9999999, so a negative Add can never make it go below zero.
	if (pApp.Game.Mony>9999999)
	{ 
		pApp.Game.Mony=9999999;
	}
	if (pApp.Game.Mony<0)
	{
		pApp.Game.Mony=0;
	}
}

boolean SYS_CheckFlag(MAIN_STRUCT pApp, int pos, int check, int param)
{
	// A negative position means there is nothing to check, so the test always passes.
	if (pos<0) return true;
	return (SYS_CheckParam(pApp.Game.Scp_EventFlag[pos], check, param));
}

//check: 1 ==, 2 >, 3 >=, 4 <, 5 <=, 6 !=; any other value always passes
boolean SYS_CheckParam(int Param1, int check, int Param2)
{
	if ((check==1)&&(Param1!=Param2)) return false;
	if ((check==2)&&(Param1<=Param2)) return false;
	if ((check==3)&&(Param1<Param2)) return false;
	if ((check==4)&&(Param1>=Param2)) return false;
	if ((check==5)&&(Param1>Param2)) return false;
	if ((check==6)&&(Param1==Param2)) return false;
	return true;
}

boolean SYS_CheckFlagSet(MAIN_STRUCT pApp, int csv, int pos, int cpos)
{
	// The flag position is stored 1-based, so a stored 0 becomes -1, which SYS_CheckFlag treats as
	// "no condition" and passes.
	int[] Param= { 
		Csv_GetData(pApp, csv, pos, cpos+0)-1,
		Csv_GetData(pApp, csv, pos, cpos+1),
		Csv_GetData(pApp, csv, pos, cpos+2) };

	return (SYS_CheckFlag(pApp, Param[0], Param[1], Param[2]));
}

int SYS_CheckEvent(MAIN_STRUCT pApp, int EventCsvNo)
{
	int Param, i;

	if (EventCsvNo < 0){ EventCsvNo = -1; }
	else
	{
		if (SYS_CheckEventOne(pApp, EventCsvNo) == false)
		{//look for a follow-up event that points back to this one
			for (i = 0; i<Csv_GetLine(pApp, 10); i++)
			{
				// Column 19 stores the parent event as a 1-based row number, so 0 or a blank cell
				// gives -1 and never matches.
				Param = Csv_GetData(pApp, 10, i, 19) - 1;
				if ((Param >= 0) && (EventCsvNo == Param))
				{
					// Event 319 has an extra rule for its follow-ups: when the game is at NowPos 0
					// on LoadMap 2, only follow-up 120 may be chosen, and anywhere else every
					// follow-up except 120 may be chosen.
					if ((EventCsvNo != 319) || (((i != 120) || (pApp.Game.NowPos != 0) || (pApp.Game.LoadMap != 2)) && ((i == 120) || (pApp.Game.NowPos == 0) && (pApp.Game.LoadMap == 2))))
					{
						if (SYS_CheckEventOne(pApp, i) == true)
						{
							EventCsvNo = i;
							return EventCsvNo;
						}
					}
				}
			}
			EventCsvNo = -1;
		}
	}
	return EventCsvNo;
}

boolean SYS_CheckEventOne(MAIN_STRUCT pApp, int EventCsvNo)
{
	int i, j;
	boolean[] Check= new boolean[4];
	int[][] Param= new int[4][5];
	
	if ((EventCsvNo<0)||(Csv_GetLine(pApp, 10)<=EventCsvNo)) return false;
	
	for (i=0; i<4; i++)
	{
		Check[i]=true;
		for (j=0; j<5; j++)
		{
			Param[i][j]=Csv_GetData(pApp, 10, EventCsvNo, 0+(i*5)+j);
		}
		// A type of 0 means the slot is unused, and its Check stays true.
		if (Param[i][0]!=0)
		{
			// A condition is only evaluated when it is the first one or the previous condition has
			// a joiner. Otherwise it stays true, so it cannot block an AND chain.
			if ((i==0)||(Param[i-1][4]!=0))
			{
				// The event CSV stores ids 1-based. For example, type 1 with id 5 reads
				// Scp_EventFlag[4].
				Param[i][0]=_SYS_CheckEventGetParam(pApp, Param[i][0], Param[i][1]-1);
				Check[i]=SYS_CheckParam(Param[i][0], Param[i][2], Param[i][3]);
			}
		}
	}

	// The third condition's own joiner column is never read. A zero joiner on the first three is
	// treated as AND, so a row with no joiners set requires all four checks.
	for (i=0; i<3; i++){ if (Param[i][4]==0){ Param[i][4]=1; } }
	
	//combine the four conditions: 1 = AND, 2 = OR
	if ((Param[0][4]==1)&&(Param[1][4]==1)&&(Param[2][4]==1))
	{
		if ((Check[0]==true)&&(Check[1]==true)&&(Check[2]==true)&&(Check[3]==true)) return true;
	}
	else
	if ((Param[0][4]==1)&&(Param[1][4]==1)&&(Param[2][4]==2))
	{
		if (((Check[0]==true)&&(Check[1]==true)&&(Check[2]==true))||(Check[3]==true)) return true;
	}
	else
	if ((Param[0][4]==1)&&(Param[1][4]==2)&&(Param[2][4]==1))
	{
		if (((Check[0]==true)&&(Check[1]==true))||((Check[2]==true)&&(Check[3]==true))) return true;
	}
	else
	if ((Param[0][4]==1)&&(Param[1][4]==2)&&(Param[2][4]==2))
	{
		if (((Check[0]==true)&&(Check[1]==true))||(Check[2]==true)||(Check[3]==true)) return true;
	}
	else
	if ((Param[0][4]==2)&&(Param[1][4]==1)&&(Param[2][4]==1))
	{
		if (((Check[0]==true)||(Check[1]==true))&&(Check[2]==true)&&(Check[3]==true)) return true;
	}
	else
	if ((Param[0][4]==2)&&(Param[1][4]==1)&&(Param[2][4]==2))
	{
		if (((Check[0]==true)||(Check[1]==true))&&((Check[2]==true)||(Check[3]==true))) return true;
	}
	else
	if ((Param[0][4]==2)&&(Param[1][4]==2)&&(Param[2][4]==1))
	{
		if (((Check[0]==true)||(Check[1]==true)||(Check[2]==true))&&(Check[3]==true)) return true;
	}
	else
	if ((Param[0][4]==2)&&(Param[1][4]==2)&&(Param[2][4]==2))
	{
		if ((Check[0]==true)||(Check[1]==true)||(Check[2]==true)||(Check[3]==true)) return true;
	}

	return false;
}

int _SYS_CheckEventGetParam (MAIN_STRUCT pApp, int type, int Id)
{
	int ret=0;
	
	switch (type)
	{
		case 1: ret=pApp.Game.Scp_EventFlag[Id]; break;
		case 2: ret=Item_GetNum(pApp, 0, Id); break;
		case 3: ret=Item_GetNum(pApp, 1, Id); break;
		case 4: ret=Item_GetNum(pApp, 2, Id); break;
		case 5: ret=Item_GetNum(pApp, 3, Id); break;
		case 6: ret=Item_GetNum(pApp, 4, Id); break;
		case 7: ret=Item_GetNum(pApp, 5, Id); break;
		case 8: ret=pApp.Game.Mony; break;
		// SeqWork[161] is 0-based, and the +1 lets it be compared against 1-based CSV values.
		case 9: ret=pApp.Game.SeqWork[161]+1; break;
	}
	
	return ret;
}

void WIN_CurrentChara(MAIN_STRUCT pApp, int target, CHARA_DATA pChara, int dx, int dy)
{
	int max, did;

	GRA_DrawWindow(pApp, target, dx, dy, 216, 136, 0, false);
	
	//character portrait
	did=ECharaLoad_LoadImage(pApp, pChara.NameId+257);
	if (did!=-1)
	{
		rlImg_DrawImageRect(pApp.System, did+72, 0, target,
			dx+8,
			dy-Csv_GetData(pApp, 1, pChara.CsvLine, 51),
			Csv_GetData(pApp, 1, pChara.CsvLine, 50)+104,
			128,
			(int)(36.0F-Csv_GetData(pApp, 1, pChara.CsvLine, 50)*1.5F),
			0,
			(int)(156.0F+Csv_GetData(pApp, 1, pChara.CsvLine, 50)*1.5F),
			192, 255, 0);
	}

	//character name
	GRA_DrawBpc(pApp, target, 0, 127, 0, dx+128, dy+8, 1);
	GRA_DrawBpc(pApp, target, 1, pChara.NameId+239, 0, dx+128, dy+12, 1);
	GRA_DrawBpc(pApp, target, 1, pChara.ForcePos+72, 0, dx+211, dy+4, 2);
	
	//HP
	GRA_DrawBpc(pApp, target, 0, 27, 0, dx+88, dy+36, 0);
	max=CharaParam_Get(pApp, pChara, 1, true);
	GRANum_Draw(pApp, target, 0, dx+156, dy+32, 1, 13, pChara.HpNow, 2, -1, 0, false);
	GRA_DrawBpc(pApp, target, 1, 24, 0, dx+158, dy+36, 0);
	GRANum_Draw(pApp, target, 0, dx+187, dy+36, 1, 39, max, 2, -1, 0, false);
	GRA_DrawBar(pApp, target, dx+120, dy+48, 68, max, pChara.HpNow, 10225157, 0, 16672257, 16767307);
	
	//MP
	GRA_DrawBpc(pApp, target, 0, 28, 0, dx+88, dy+55, 0);
	max=CharaParam_Get(pApp, pChara, 3, true);
	GRANum_Draw(pApp, target, 0, dx+156, dy+52, 1, 13, pChara.MpNow, 2, -1, 0, false);
	GRA_DrawBpc(pApp, target, 1, 24, 0, dx+158, dy+55, 0);
	GRANum_Draw(pApp, target, 0, dx+187, dy+55, 1, 39, max, 2, -1, 0, false);
	GRA_DrawBar(pApp, target, dx+120, dy+68, 68, max, pChara.MpNow, 413822, 0, 95998, 5301503);
	
	//Level
	GRA_DrawBpc(pApp, target, 0, 29, 0, dx+88, dy+88, 0);
	GRANum_Draw(pApp, target, 0, dx+143, dy+88, 1, 13, pChara.Lv5, 2, -1, 0, false);
	
	//EXP
	GRA_DrawBpc(pApp, target, 0, 30, 0, dx+88, dy+110, 0);
	// Level 99 is the cap, so the bar is drawn full and the EXP left is shown as 0. Table 18 row
	// Lv5-1 holds the EXP total that level needs.
	if (pChara.Lv5<99)
	{
		max=Csv_GetData (pApp, 18, pChara.Lv5-1, 0);
		GRA_DrawBar(pApp, target, dx+136, dy+122, 60, max, pChara.Exp, 481281, 0, 2078743, 14934335);
		//EXP left to the next level
		GRANum_Draw(pApp, target, 0, dx+195, dy+106, 1, 13, max-pChara.Exp, 2, -1, 0, false);
	}
	else
	{
		GRA_DrawBar(pApp, target, dx+136, dy+122, 60, 100, 100, 481281, 0, 2078743, 14934335);
		GRANum_Draw(pApp, target, 0, dx+195, dy+106, 1, 13, 0, 2, -1, 0, false);
	}
	
	if (pChara.FoodUse>0)
	{
		GRA_DrawIcon(pApp, target, 29, dx+140, dy+70);
	}
	
	//status ailments
	if (pChara.BtlState[0][0]==2)
	{
		GRA_DrawBpc(pApp, target, 0, 82, 0, dx + 160, dy + 74, 0);
	}
	if (pChara.BtlState[1][0]==2)
	{
		GRA_DrawBpc(pApp, target, 0, 83, 0, dx + 176, dy + 74, 0);
	}
	if (pChara.BtlState[2][0]==2)
	{
		GRA_DrawBpc(pApp, target, 0, 84, 0, dx + 192, dy + 74, 0);
	}
	
	GRA_DrawIcon(pApp, target, 30, dx+158, dy+85);
	GRANum_Draw(pApp, target, 0, dx+199, dy+90, 1, 13, pChara.FoodMax, 2, 0, 0, false);


}

void WIN_DrawItemInfoUseID(MAIN_STRUCT pApp, int target, int itype, int use_id, int dx, int dy, int info_y, boolean Main, boolean Info, boolean Stock, boolean Shop)
{
	int ID;

	if (itype != 6)
	{
		ID=Item_GetUseID(pApp, itype, use_id);
		if (ID < 0){ return; }
	}
	else
	{//food set: shown as item type 4
		itype=4;
		if (pApp.Game.ItemFoodSetNum <= 0){ return; }
		// Unlike other item types, use_id indexes ItemFoodSet directly and is not range-checked
		// against ItemFoodSetNum.
		ID=pApp.Game.ItemFoodSet[use_id];
	}

	WIN_DrawItemInfo(pApp, target, itype, ID, dx, dy, info_y, Main, Info, Stock, Shop);
}

}
