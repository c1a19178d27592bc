package com.valdalin.sakaba_free;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

// CSV data loading and lookup, character experience and state helpers,
// the damage-number list, and the effect loading routine.
class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

	int CharaParam_AddExp(MAIN_STRUCT pApp,CHARA_DATA pChara,int Param,boolean HpHeal){

		int Exp = pChara.Exp;
		int Lv  = pChara.Lv5;

		if( pChara.Lv5 < 99 ){
			// Table 18 holds the experience needed for each level, indexed by level-1.
			int Next = Csv_GetData(pApp,18,pChara.Lv5-1,0);

			Exp += Param;
			while( Exp >= Next ){
				Exp -= Next;
				Lv++;
				// Level is capped at 99 and leftover experience is dropped; at 99 further
				// experience is ignored.
				if( Lv >= 99 ){
					Lv  = 99;
					Exp = 0;
					break;
				} else {
					Next = Csv_GetData(pApp,18,Lv-1,0);
				}
			}

			pChara.Exp  = Exp;
			pChara.Lv5  = (short)Lv;

			if( HpHeal ){
				// Refills current HP and MP to the recalculated values for the new level.
				pChara.HpNow = CharaParam_Get(pApp,pChara,1,true);
				pChara.MpNow = CharaParam_Get(pApp,pChara,3,true);
			}

			return(0);
		}

		return(0);
	}

	int CharaParam_GetWpType(MAIN_STRUCT pApp,CHARA_DATA pChara){

		int		Type = 1;

		// A negative equipment slot means no weapon, and the type stays 1.
		if( pChara.Eqip5[0] >= 0 ){
			int	 Wp = Csv_GetData(pApp,9,pChara.Eqip5[0]-1,1);

			if( Wp == 2 ){ Type = 2; }
			if( Wp == 3 ){ Type = 2; }
			if( Wp == 4 ){ Type = 2; }
			if( Wp == 6 ){ Type = 2; }
		}

		return(Type);
	}

	void CharaParam_SetState(CHARA_DATA pChara,int Type,int State){

		// States 0 and 4 reset all four slots; states 1 and 2 set only slot 0 and keep the others.
		if( State == 0 || State == 4 ){
			pChara.BtlState[Type][0] = (short)State;
			pChara.BtlState[Type][2] = 0;
			pChara.BtlState[Type][1] = 0;
			pChara.BtlState[Type][3] = 0;
		}
		if( State == 1 || State == 2 ){
			pChara.BtlState[Type][0] = (short)State;
		}

	}

	boolean CharaParam_FretBom(MAIN_STRUCT pApp,CHARA_DATA pChara){

		for( int i = 0 ; i < 20 ; i++ ){
			if( pChara.Skill6[i] == true ){
				// Skill columns start at 30 in table 1; values are stored one higher than the
				// function number.
				if( (Csv_GetData(pApp,1,pChara.CsvLine,i+30)-1) == 98 ){		// FUNC=98はボム
					return(true);
				}
			}
		}

		return(false);
	}

	int CharaParam_GetRevDirect(MAIN_STRUCT pApp,CHARA_DATA pChara){

		int	 Direct;

		// opposite of the current direction
		Direct = 2;

		if( pChara.Direct == 1 ){ Direct = 3; }
		if( pChara.Direct == 2 ){ Direct = 0; }
		if( pChara.Direct == 3 ){ Direct = 1; }

		return(Direct);
	}

	public void Csv_Load(MAIN_STRUCT pApp,int DataNo,int FleID){

		byte[] pData = rlFle_GetFileData(pApp.System,FleID,null);

		Csv_LoadBin(pApp,DataNo,pData);

	}

	public void Csv_LoadBin(MAIN_STRUCT pApp,int DataNo,byte[] pData){

		int			pos = 0;

		if( pApp.Game.CsvSet[DataNo] == null ){
			pApp.Game.CsvSet[DataNo] = new CSV_DATA();
		}

		CSV_DATA	pCsv = pApp.Game.CsvSet[DataNo];

		// The layout is a 4-byte row count, a 4-byte column count, one type byte per column, then
		// row-major values whose width is set by the column type.
		pCsv.Line  = (int)rlSys_CtoIU(4,pData,pos);
		pos += 4;
		pCsv.Param = (int)rlSys_CtoIU(4,pData,pos);
		pos += 4;

		pCsv.Type = new int[pCsv.Param];
		if( pCsv.Type != null ){

			for( int i = 0 ; i < pCsv.Param ; i++ ){

				pCsv.Type[i] = (int)rlSys_CtoIU(1,pData,pos);
				pos += 1;

			}

			pCsv.Data = new int[pCsv.Line*pCsv.Param];

			if( pCsv.Data != null ){

				int i,j;

				for( i = 0 ; i < pCsv.Line ; i++ ){

					for( j = 0 ; j < pCsv.Param ; j++ ){

						if( pCsv.Type[j] == 0 ){ 						//1byte Unsigned
							pCsv.Data[pCsv.Param*i+j] = (int)rlSys_CtoIU(1,pData,pos);
							pos += 1;
						}

						if( pCsv.Type[j] == 1 ){ 						//1byte Signed
							pCsv.Data[pCsv.Param*i+j] = (int)rlSys_CtoIS(1,pData,pos);
							pos += 1;
						}

						if( pCsv.Type[j] == 2 ){ 						//2byte Unsigned
							pCsv.Data[pCsv.Param*i+j] = (int)rlSys_CtoIU(2,pData,pos);
							pos += 2;
						}

						if( pCsv.Type[j] == 3 ){ 						//2byte Signed
							pCsv.Data[pCsv.Param*i+j] = (int)rlSys_CtoIS(2,pData,pos);
							pos += 2;
						}

						if( pCsv.Type[j] == 4 ){ 						//4byte Unsigned
							pCsv.Data[pCsv.Param*i+j] = (int)rlSys_CtoIU(4,pData,pos);
							pos += 4;
						}

						if( pCsv.Type[j] == 5 ){						//4byte Signed
							pCsv.Data[pCsv.Param*i+j] = (int)rlSys_CtoIS(4,pData,pos);
							pos += 4;
						}

					}
				}

			} else {

				SetError(pApp,7);

			}

		} else {

			SetError(pApp,6);

		}
	}

	public void Csv_Release(MAIN_STRUCT pApp,int DataNo){

		if( pApp.Game != null ){
			pApp.Game.CsvSet[DataNo].Data  = null;
			pApp.Game.CsvSet[DataNo].Type  = null;
			pApp.Game.CsvSet[DataNo].Line  = 0;
			pApp.Game.CsvSet[DataNo].Param = 0;
		}

	}

	public int Csv_GetLine(MAIN_STRUCT pApp,int DataNo){

		CSV_DATA	pCsv = pApp.Game.CsvSet[DataNo];

		return(pCsv.Line);
	}

	int Csv_GetData(MAIN_STRUCT pApp,int DataNo,int Line,int Param){

		// Returns -1 when the table number, row or column is out of range; callers treat -1 as
		// missing, so real table values of -1 can't be told apart from this.
		if( DataNo < 29 ){

			CSV_DATA	pCsv = pApp.Game.CsvSet[DataNo];

			if( Line  < pCsv.Line  ){
				if( Param < pCsv.Param ){

					return(pCsv.Data[pCsv.Param*Line+Param]);
				}
			}
		}

		return(-1);
	}


	int Csv_GetLineFromParam(MAIN_STRUCT pApp,int DataNo,int param){

		for( int i = 0 ; i < Csv_GetLine(pApp,DataNo) ; i++ ){
			for( int j = 0 ; j < 20 ; j++ ){

				int MID = Csv_GetData(pApp,DataNo,i,j);

				// A -1 ends the search of this row, either past its last column or at a stored -1;
				// only the first 20 columns are checked.
				if( MID == -1    ){ break; }
				if( MID == param ){
					return(i);
				}
			}
		}

		return (-1);
	}

	void Csv_AllRelease(MAIN_STRUCT pApp){

		for( int i = 0 ; i < 29 ; i++ ){
			Csv_Release(pApp,i);
		}

	}

	DAMEGE_DATA	MBattle_SetDmgParam(MAIN_STRUCT pApp,int Param,int Type,int Func,int Target,CHARA_DATA pChara,CHARA_DATA pChara2,int Delay){

		int keta_data[] = new int[10];
		keta_data[1] = 1;
		keta_data[2] = 10;
		keta_data[3] = 100;
		keta_data[4] = 1000;
		keta_data[5] = 10000;
		keta_data[6] = 100000;
		keta_data[7] = 1000000;
		keta_data[8] = 10000000;
		keta_data[9] = 100000000;

		DAMEGE_DATA pDmg = DmgList_AddList(pApp);
		if( pDmg != null ){

			//Negative Damage
			if( Param < 0 ){
				// A negative amount is shown as its magnitude with Type flipped between 0 and 1,
				// so callers may pass signed values.
				Param = -Param;
				Type  = 1-Type;
			}
			//Clip
			if( Param > 9999 ){ Param = 9999; }

			pDmg.DType      = (short)Type;
			pDmg.DFunc      = (short)Func;
			pDmg.DTarget    = (short)Target;
			pDmg.pDChara    = pChara;
			pDmg.pDChara2   = pChara2;
			pDmg.DParamSet  = (short)Param;
			pDmg.Delay      = (short)Delay;

			for( int i = 0 ; i < 10 ; i++ ){
				pDmg.DCount[i] = -1;
				pDmg.DParam[i] =  0;
			}

			pDmg.DParamMax = -1;

			if( Func == 0 ){
				int keta = 1;
				if( Param >= 10000 ){ keta = 5; }
				else if( Param >= 1000 ){ keta = 4; }
				else if( Param >= 100  ){ keta = 3; }
				else if( Param >= 10   ){ keta = 2; }
				// keta_data[keta+1] is 10^keta, so this keeps only the low keta digits; e.g. 1234
				// gives keta 4 and 1234 % 10000 stays 1234.
				Param %= keta_data[(keta+1)];
				for( int i = 0 ; i < keta ; i++ ){
					// Digits are stored most significant first into DParam[keta] down to
					// DParam[1]; for 1234, DParam[4]=1, [3]=2, [2]=3, [1]=4, and each gets DCount
					// 20.
					pDmg.DParam[keta-i] = (short)(Param / keta_data[keta-i]);
					Param -= pDmg.DParam[keta-i]*keta_data[keta-i];
					pDmg.DCount[keta-i] = 20;
				}
				pDmg.DParamMax = (short)keta;
				// DCount[0] counts revealed slots plus one; starting at 2 shows only DParam[1],
				// the lowest digit, and DmgList_UpDate raises it as digits appear.
				pDmg.DCount[0] = 2;
				return(pDmg);
			} else {
				pDmg.DCount[0] = 20;
				return(pDmg);
			}

		}

		return(null);
	}

	void DmgList_InitList(MAIN_STRUCT pApp){

		int i,j;

		for( i = 0 ; i < 30 ; i++ ){
			pApp.Game.DList_ListData[i].pNext = null;
			pApp.Game.DList_ListData[i].pBack = null;
			pApp.Game.DList_ListData[i].pData = null;
			for( j = 0 ; j < 10 ; j++ ){
				pApp.Game.DList_Data[i].DParam[j] = 0;
				pApp.Game.DList_Data[i].DCount[j] = 0;
			}
			pApp.Game.DList_Data[i].DParamSet = 0;
			pApp.Game.DList_Data[i].DParamMax = 0;
			pApp.Game.DList_Data[i].DTarget   = 0;
			pApp.Game.DList_Data[i].DType     = 0;
			pApp.Game.DList_Data[i].DFunc     = 0;
			pApp.Game.DList_Data[i].Delay     = 0;
			pApp.Game.DList_Data[i].pDChara   = null;
			pApp.Game.DList_Data[i].pDChara2  = null;
			pApp.Game.DList_ListData[i].pData = pApp.Game.DList_Data[i];
		}

		//make link
		DmgList_AllDelList(pApp);
	}

	//return NULL No Empty List
	DAMEGE_DATA DmgList_AddList(MAIN_STRUCT pApp){

		DAMEGE_DATA	 	  pDmg     = null;
		DAMEGE_LIST_DATA  pListOff = pApp.Game.DList_ListOff.pNext;
		DAMEGE_LIST_DATA  pListOn  = pApp.Game.DList_ListOn;

		if( pListOff != null ){

			// Entries are taken from the tail of the off list and appended to the tail of the on
			// list, so the on list keeps insertion order for DmgList_GetListData.
			while( pListOn.pNext != null ){ pListOn = pListOn.pNext; }
			while( pListOff.pNext != null ){ pListOff = pListOff.pNext; }

			// The off list head is a sentinel, so pBack is always set for a real entry; this
			// detaches the tail.
			if( pListOff.pBack != null ){
				pListOff.pBack.pNext = null;      //終端にして切り離し
			}

			pListOn.pNext      = pListOff;
			pListOn.pNext.pNext = null;
			pListOn.pNext.pBack = pListOn;

			pApp.Game.DList_ListOnNum++;

			return(pListOff.pData);

		}

		return(pDmg);
	}


	void DmgList_DelList(MAIN_STRUCT pApp,DAMEGE_DATA pDelData){

		DAMEGE_LIST_DATA pListOn  = pApp.Game.DList_ListOn;
		DAMEGE_LIST_DATA pListOff = pApp.Game.DList_ListOff;

		while( pListOff.pNext != null ){ pListOff = pListOff.pNext; }

		while( pListOn != null ){
			if( pListOn.pData == pDelData ){		//HITしたら

				DAMEGE_LIST_DATA  pNext = pListOn.pNext;
				DAMEGE_LIST_DATA  pBack = pListOn.pBack;

				if( pNext != null ){ pNext.pBack = pBack; }
				if( pBack != null ){ pBack.pNext = pNext; }

				// The removed entry is appended to the tail of the off list, found before the
				// search started.
				pListOff.pNext = pListOn;
				pListOn.pBack  = pListOff;
				pListOn.pNext  = null;                          //終端にする

				pApp.Game.DList_ListOnNum--;

				break;
			}
			pListOn = pListOn.pNext;
		}
	}

	void DmgList_AllDelList(MAIN_STRUCT pApp){

		// DList_ListOff and DList_ListOn are sentinel heads; this chains all 30 entries onto the
		// off list and empties the on list.
		DAMEGE_LIST_DATA pListData = pApp.Game.DList_ListOff;

		for( int i = 0 ; i < 30 ; i++ ){
			pListData.pNext  = pApp.Game.DList_ListData[i];
			pListData.pNext.pBack = pListData;
			pListData.pNext.pNext = null;
			pListData        = pListData.pNext;
		}

		pApp.Game.DList_ListOn.pNext  = null;
		pApp.Game.DList_ListOn.pBack  = null;
		pApp.Game.DList_ListOnNum     = 0;
	}

	void DmgList_Release(MAIN_STRUCT pApp){

		DmgList_AllDelList(pApp);

		int i,j;

		for( i = 0 ; i < 30 ; i++ ){
			pApp.Game.DList_ListData[i].pNext = null;
			pApp.Game.DList_ListData[i].pBack = null;
			pApp.Game.DList_ListData[i].pData = null;
			for( j = 0 ; j < 10 ; j++ ){
				pApp.Game.DList_Data[i].DParam[j] = 0;
				pApp.Game.DList_Data[i].DCount[j] = 0;
			}
			pApp.Game.DList_Data[i].DParamSet = 0;
			pApp.Game.DList_Data[i].DParamMax = 0;
			pApp.Game.DList_Data[i].DTarget   = 0;
			pApp.Game.DList_Data[i].DType     = 0;
			pApp.Game.DList_Data[i].DFunc     = 0;
			pApp.Game.DList_Data[i].Delay     = 0;
			pApp.Game.DList_Data[i].pDChara   = null;
			pApp.Game.DList_Data[i].pDChara2  = null;
		}

	}

	DAMEGE_DATA DmgList_GetListData(MAIN_STRUCT pApp,int No){

		DAMEGE_DATA	pDmg = null;
		DAMEGE_LIST_DATA pListData = pApp.Game.DList_ListOn.pNext;

		for( int i = 0 ; i < No ; i++ ){
			if( pListData == null ){ return(pDmg); }
			pListData = pListData.pNext;
		}

		if( pListData != null ){ pDmg = pListData.pData; }

		return(pDmg);
	}


	void DmgList_UpDate(MAIN_STRUCT pApp){

		int				i,j;
		boolean			EndFlag;
		DAMEGE_DATA		pDmg;

		//update counter
		for( i = 0 ; i < pApp.Game.DList_ListOnNum ; i++ ){

			pDmg = DmgList_GetListData(pApp,i);
			if( pDmg != null ){
				if( pDmg.Delay != 0 ){		//delay
					pDmg.Delay--;
				} else {
					if( pDmg.DFunc == 0 ){
						for( j = 1 ; j < pDmg.DCount[0] ; j++ ){
							pDmg.DCount[j]--;
							if( pDmg.DCount[j] < 0 ){ pDmg.DCount[j] = 0; }
							// When a digit's counter passes 16 the next slot is revealed, so the
							// digits appear one after another; if the next slot is unused (-1) the
							// step is undone, so DCount[0] stops at DParamMax+1.
							if( pDmg.DCount[j] == 16 && pDmg.DCount[0] < 20 ){
								pDmg.DCount[0]++;
								if( pDmg.DCount[pDmg.DCount[0]-1] == -1 ){ pDmg.DCount[0]--; }
							}
						}
					} else {
						if( pDmg.DCount[0] > 0 ){ pDmg.DCount[0]--; }
					}
				}
			}

		}

		//complete
		for( i = pApp.Game.DList_ListOnNum-1 ; i >= 0 ; i-- ){
			pDmg = DmgList_GetListData(pApp,i);

			EndFlag = true;
			if( pDmg.DFunc == 0 ){
				for( j = 1 ; j < pDmg.DCount[0] ; j++ ){
					if( pDmg.DCount[j] > 0 ){
						EndFlag = false;
						break;
					}
				}
			} else {
				if( pDmg.DCount[0] > 0 ){
					EndFlag = false;
				}
			}

			if( EndFlag ){
				if( pDmg.pDChara != null ){
					// These conditions must match the ones in DmgList_Draw so the hit reaction
					// started there is paired with this call when the number finishes.
					if(		(pApp.SeqNow == 65 && Csv_GetData(pApp,24,pApp.Game.SeqWork[246],23) == 0)
						||	(pApp.SeqNow == 64 && Csv_GetData(pApp,0,Csv_GetData(pApp,9,pApp.Game.Atk_pChara.Eqip5[0]-1,1),3) == 0) ){
						Bae_Attack(pApp,pDmg.pDChara,Bae_GetBaeID(pApp,pDmg.pDChara,2),-1,1);
					}	
				}
				DmgList_DelList(pApp,pDmg);
			}
		}
	}

	boolean DmgList_IsEnd(MAIN_STRUCT pApp){

		return(DmgList_GetListData(pApp,0) == null);
	}

	void DmgList_Draw(MAIN_STRUCT pApp,int target){

		DAMEGE_DATA	pDmg;
		int         x;
		int         y;

		for( int i = 0 ; i < pApp.Game.DList_ListOnNum ; i++ ){
			pDmg = DmgList_GetListData(pApp,i);
			if( pDmg.Delay == 0 ){			//delay
				x = 0;
				y = 0;
				if( pDmg.pDChara != null ){
					x = pDmg.pDChara.bx + 18;
					y = pDmg.pDChara.by + 48;
				}

				if( pDmg.DFunc == 5 ){
					if( pDmg.DCount[0] == 19 ){
						pApp.DispFlash = true;
					}
				} else if( pDmg.DFunc == 4 ){
					if( pDmg.DCount[0] == 19 ){
						Battle_EftIDSet(pApp,pDmg.DParamSet,pDmg.pDChara,pDmg.pDChara2);
					}
				} else if( pDmg.DFunc == 3 ){
					if( pDmg.DCount[0] == 19 ){ GRA_DrawBpc(pApp,target,0,102,0,x,y-3,1); }
					if( pDmg.DCount[0] == 18 ){ GRA_DrawBpc(pApp,target,0,102,0,x,y-5,1); }
					if( pDmg.DCount[0] == 17 ){ GRA_DrawBpc(pApp,target,0,102,0,x,y-1,1); }
					if( pDmg.DCount[0] <= 16 ){ GRA_DrawBpc(pApp,target,0,102,0,x,y+0,1); }
				} else if( pDmg.DFunc == 2 ){
					if( pDmg.DCount[0] == 19 ){ GRA_DrawBpc(pApp,target,0,103,0,x,y-3,1); }
					if( pDmg.DCount[0] == 18 ){ GRA_DrawBpc(pApp,target,0,103,0,x,y-5,1); }
					if( pDmg.DCount[0] == 17 ){ GRA_DrawBpc(pApp,target,0,103,0,x,y-1,1); }
					if( pDmg.DCount[0] <= 16 ){ GRA_DrawBpc(pApp,target,0,103,0,x,y+0,1); }
				} else if( pDmg.DFunc == 1 ){
					if( pDmg.DCount[0] == 19 ){ Bae_Attack(pApp,pDmg.pDChara,Bae_GetBaeID(pApp,pDmg.pDChara,3),-1,2); Sound_PlaySound(pApp,34,0); }
					if( pDmg.DCount[0] == 19 ){ GRA_DrawBpc(pApp,target,0,104,0,x,y-3,1); }
					if( pDmg.DCount[0] == 18 ){ GRA_DrawBpc(pApp,target,0,104,0,x,y-5,1); }
					if( pDmg.DCount[0] == 17 ){ GRA_DrawBpc(pApp,target,0,104,0,x,y-1,1); }
					if( pDmg.DCount[0] <= 16 ){ GRA_DrawBpc(pApp,target,0,104,0,x,y+0,1); }
					if( pDmg.DCount[0] ==  1 ){ Bae_Set(pApp,pDmg.pDChara,Bae_GetBaeID(pApp,pDmg.pDChara,2),-1,-1,1); }
				} else if( pDmg.DType == 0 || pDmg.DType == 1 ){

					int		plt = 0x00ff;
					int tmp = pDmg.DParamSet;
					// For damage, the value passed to CharaParam_AddHP or CharaParam_AddMP is
					// negated; for recovery it stays positive.
					if( pDmg.DType == 0 ){ plt = 0xff0000; tmp = -tmp; }		//Damage
					if( pDmg.DType == 1 ){ plt = 0x00ff; }						//Recovery

					if( pDmg.DCount[1] == 19 ){		//first digit just appeared
						if( pDmg.DType == 0 ){								//Damage
							pDmg.pDChara.BtlDmgCount = 10;
							if(		(pApp.SeqNow == 65 && Csv_GetData(pApp,24,pApp.Game.SeqWork[246],23) == 0)
								||	(pApp.SeqNow == 64 && Csv_GetData(pApp,0,Csv_GetData(pApp,9,pApp.Game.Atk_pChara.Eqip5[0]-1,1),3) == 0) ){
									Bae_Attack(pApp,pDmg.pDChara,Bae_GetBaeID(pApp,pDmg.pDChara,1),-1,1);
							}
							if( pDmg.pDChara.CsvNo == 1 ){ }
						}
					}


					// Start at the rightmost digit, offset by half the total width, then step 14
					// pixels left for each higher digit; e.g. 3 digits start at x+14.
					x += ((pDmg.DParamMax*14)>>1)-7;
					for( int j = 1 ; j < pDmg.DCount[0] ; j++ ){
						if( pDmg.DCount[j] == 19 ){       GRANum_Draw(pApp,target,plt,x,y+0,1,13,pDmg.DParam[j],2,0,0, false);
						} else if( pDmg.DCount[j] == 18 ){GRANum_Draw(pApp,target,plt,x,y-5,1,13,pDmg.DParam[j],2,0,0, false);
						} else if( pDmg.DCount[j] == 17 ){GRANum_Draw(pApp,target,plt,x,y-3,1,13,pDmg.DParam[j],2,0,0, false);
						} else if( pDmg.DCount[j] == 16 ){GRANum_Draw(pApp,target,plt,x,y-1,1,13,pDmg.DParam[j],2,0,0, false);
						} else if( pDmg.DCount[j] == 15 ){GRANum_Draw(pApp,target,plt,x,y+1,1,13,pDmg.DParam[j],2,0,0, false);
						} else {			     	      GRANum_Draw(pApp,target,plt,x,y+0,1,13,pDmg.DParam[j],2,0,0, false); }
						x -= 14;
					}

					// The last revealed digit reaching 1 applies the value once; clearing
					// DParamSet stops it being applied again on later frames.
					if( pDmg.DCount[pDmg.DCount[0]-1] == 1 ){
						if( pDmg.DParamSet != 0 ){
							if( pDmg.DTarget == 1 ){  CharaParam_AddHP(pApp,pDmg.pDChara,tmp); }
							if( pDmg.DTarget == 2 ){  CharaParam_AddMP(pApp,pDmg.pDChara,tmp); }
							pDmg.DParamSet = 0;
						}
					}
				}
			}
		}

	}


	boolean Eft_Load(MAIN_STRUCT pApp,int EftFileID,int EftID,int LoopNum,int PackFileID,boolean Addjust){
		// Pack slot 4 is opened for the effect data and released right after loading.
		rlMpk_FileSet(pApp.System,4,PackFileID);
		byte[] pData = rlMpk_GetData(pApp.System,4,EftFileID,null);
		boolean	ret = rlEftEx_LoadDataBin(pApp.System,EftID,pData,LoopNum,0,4);
		rlMpk_FileRelease(pApp.System,4);
		if( Addjust ){
			rlEftex_AddjustPos(pApp.System,EftID,EftFileID);
		}
		return(ret);
	}

}
