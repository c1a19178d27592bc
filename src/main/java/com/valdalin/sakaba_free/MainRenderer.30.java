package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer , MediaPlayer.OnCompletionListener
{

	/******************************************************
	 * キャラクター戦闘スプリクト描画
	******************************************************/
	void MenuDraw_CharaBattle(MAIN_STRUCT pApp,int target,CHARA_DATA pChara,int no){
		int val,max,x,y,cl1;

		// Each of the panels is 108 pixels wide. Panel 1, for example, starts at x 264 plus the
		// origin offset.
		x = 156 + no * 108 + pApp.OriginAddX;
		y = 0 + pApp.OriginAddY;

		//枠
		val = 37;
		// The panel selected by SeqWork[226] gets the other fill color.
		if(pApp.Game.SeqWork[226] != no){
			cl1 = 0xF7F1D9;
		}
		else{
			cl1 = 0x282EFF;
		}
		rlGra_FillRect(pApp.System,target,x-1,y,107,80,cl1,80);
		rlGra_DrawRect(pApp.System,target,x-1,y,108,80,0xFFFFFF,255);

		//顔アイコン
		GRA_DrawFace(pApp,target,pChara.NameId,x+6,y+val-21);

		//名前
		GRA_DrawBpc(pApp,target,0,148,0,x+2,y+val-25,0);
		//LV5
		GRA_DrawBpc(pApp,-1,0,128,0,x+25,y+val-37,0);
		//クラスアイコン
		GRA_DrawBpc(pApp,-1,0,pChara.NameId+129,0,x+52,y+val-37,1);

		//HP
		max = CharaParam_Get(pApp,pChara,1,true);
		GRA_DrawBpc(pApp,target,0,149,0,x+50,y+val-25,0);
		GRANum_Draw(pApp,target,0 ,x+77,y+val-15,1,111,pChara.HpNow,2,-1,0,false);
		GRA_DrawBpc(pApp,target,1,131,0,x+79,y+val-15,0);
		GRANum_Draw(pApp,target,0 ,x+102,y+val-14,1,121,max,2,-1,0,false);
		// The bar is 49 pixels wide and is filled in proportion to HpNow out of max.
		GRA_DrawBar(pApp,target,x+54,y+val-6,49,max,pChara.HpNow,0x9C0605,0x000000,0xFE6601,0xFFD94B);

		//MP
		max = CharaParam_Get(pApp,pChara,3,true);
		GRA_DrawBpc(pApp,target,0,150,0,x+50,y+val-1,0);
		GRANum_Draw(pApp,target,0 ,x+77,y+val+9,1,111,pChara.MpNow,2,-1,0,false);
		GRA_DrawBpc(pApp,target,1,131,0,x+79,y+val+9,0);
		GRANum_Draw(pApp,target,0 ,x+102,y+val+10,1,121,max,2,-1,0,false);
		GRA_DrawBar(pApp,target,x+54,y+val+18,49,max,pChara.MpNow,0x06507E,0x000000,0x0176FE,0x50E4FF);

		//状態
		if(pChara.BtlState[6 ][0] != 0 || pChara.BtlState[16][0] != 0 || pChara.BtlState[11][0] != 0){GRA_DrawBpc(pApp,target,0,90,0,x+0,y+val+24,0); }
		if(pChara.BtlState[8 ][0] != 0){GRA_DrawBpc(pApp,target,0,91,0,x+19,y+val+24,0);}
		if(pChara.BtlState[7 ][0] != 0 || pChara.BtlState[15][0] != 0){GRA_DrawBpc(pApp,target,0,93,0,x+0,y+val+34,0);}
		if(pChara.BtlState[9 ][0] != 0){GRA_DrawBpc(pApp,target,0,101,0,x+19,y+val+34,0);}
		if(pChara.BtlState[0 ][0] != 0){GRA_DrawBpc(pApp,target,0,82,0,x+37,y+val+25,0);}
		if(pChara.BtlState[1 ][0] != 0){GRA_DrawBpc(pApp,target,0,83,0,x+55,y+val+25,0);}
		if(pChara.BtlState[2 ][0] != 0){GRA_DrawBpc(pApp,target,0,84,0,x+71,y+val+25,0);}
		if(pChara.BtlState[3 ][0] != 0){GRA_DrawBpc(pApp,target,0,85,0,x+89,y+val+25,0);}
	}

	/******************************************************
	 * セーブデータ設定
	******************************************************/
	boolean Save_RunFileCheck(MAIN_STRUCT pApp){
		byte dat[];
		int size = 500 * 90;

		// The data is reset to its defaults before reading, so a first run saves the defaults.
		Save_InitSaveData(pApp);	//最初に一旦初期化

		dat = new byte[size];
		rlDat_LoadDataSPAD(pApp.System,0,dat,size);

		// A first int of 0 in the stored data means nothing has been saved yet, so defaults are
		// written instead of loaded.
		if(rlSys_CtoIS(4,dat,0) == 0){	//初回起動
			return( _Save_Process(pApp) );
		}
		else {
			return( _Load_Process(pApp) );
		}
	}
	
	/******************************************************
	 * セーブデータ初期化
	******************************************************/
	void Save_InitSaveData(MAIN_STRUCT pApp){
		_Save_InitOptionData(pApp.SaveData.Option);
		_Save_InitSlotData(pApp.SaveData.Slot[0]);
		_Save_InitSlotData(pApp.SaveData.Slot[1]);
		_Save_InitSlotData(pApp.SaveData.Slot[2]);
	}
	
	/******************************************************
	 * オプションサウンドセット
	******************************************************/
	void Save_SetOptionData(MAIN_STRUCT pApp){
		SAVE_OPTION pOp;

		pOp = pApp.SaveData.Option;

		// The previous ringer mode is kept in RingerBuf before RingerNow is updated at the end.
		// This lets a later check tell whether the mode has changed.
		pApp.Game.RingerBuf = pApp.Game.RingerNow;
		int RingerMode = pApp.audioManager.getRingerMode();

		//ボリューム
		rlSnd_SetVolume(pApp.System,0.7f);

		//ON/OFF (0-BGM、1-SE)
		if(pOp.BGMFlag == 0){rlSnd_SetMute(pApp.System,true ,0);}
		if(pOp.BGMFlag == 1){rlSnd_SetMute(pApp.System,false,0);}
		if(pOp.SEFlag  == 0){rlSnd_SetMute(pApp.System,true ,1);}
		if(pOp.SEFlag  == 1){rlSnd_SetMute(pApp.System,false,1);}
		//通常モード以外でミュートキャンセル無効ならOFF
		if(RingerMode != 2 && pApp.Game.MuteCancel == 0){
			rlSnd_SetMute(pApp.System,true,0);
			rlSnd_SetMute(pApp.System,true,1);
		}

		pApp.Game.RingerNow = RingerMode;
	}
	
	/******************************************************
	 * データセーブ
	******************************************************/
	void Save_SaveOption(MAIN_STRUCT pApp){
		_Save_Process(pApp);
	}
	
	void Save_SaveData(MAIN_STRUCT pApp,int SlotNo){
		//セーブ
		_Save_SetSlotData(pApp,pApp.SaveData.Slot[SlotNo]);
		_Save_Process(pApp);
	}
	
	/******************************************************
	 * ゲームデータロード
	******************************************************/
	void Save_LoadData(MAIN_STRUCT pApp,int SlotNo){
		//ロード
		_Load_Process(pApp);

		// The whole file is reloaded first, so the slot is copied from the data that was just
		// read.
		_Save_GetSlotData(pApp,pApp.SaveData.Slot[SlotNo]);
	}
		
	/******************************************************
	 * オプションデータ初期化
	******************************************************/
	void _Save_InitOptionData(SAVE_OPTION pOption){
		pOption.Version			= 201;	//セーブデータバージョン
		pOption.PaymentFlag		= 1;
		pOption.BGMFlag			= 1;	//BGM ON/OFF
		pOption.SEFlag 			= 1;	//SE ON/OFF
		pOption.Operation 		= 2;	//操作方法
		pOption.CslMenu			= 0;
		pOption.CslBatlMSpeed	= 0;
		pOption.SaveCurPos		= 0;	//セーブ画面のカーソル位置
	}
		
	/******************************************************
	 * セーブスロットデータ初期化
	******************************************************/
	void _Save_InitSlotData(SAVE_SLOT pSlot){
		pSlot = new SAVE_SLOT();
	}

	/******************************************************
	 * ゲームセーブデータセット
	******************************************************/
	void _Save_SetSlotData(MAIN_STRUCT pApp,SAVE_SLOT pSlot){
		int i,j,k;

		_Save_InitSlotData(pSlot);

		/*****************************************************************
		 *							ゲームの基本的なデータ
		******************************************************************/
		pSlot.GameTime = pApp.Game.GameTime;

		pSlot.ClearFlag		= (short)pApp.Game.ClearFlag;//クリアフラグ

		pSlot.Month			= (short)pApp.Game.Month;				//ゲーム内データ
		pSlot.Day			= (short)pApp.Game.Day;					//ゲーム内データ
		pSlot.LankMony		= pApp.Game.LankMony;					//ゲーム内データ
		pSlot.Mony			= pApp.Game.Mony;						//ゲーム内データ
		pSlot.Lank			= (short)pApp.Game.Lank;				//ゲーム内データ
		pSlot.LankDay		= (short)pApp.Game.LankDay;				//ゲーム内データ

		pSlot.League		= (short)pApp.Game.League;				//リーグ
		pSlot.LeagueP		= (short)pApp.Game.LeagueP;				//リーグポイント
		
		pSlot.LoadMap		= (short)pApp.Game.LoadMap;
		pSlot.NowPos		= (short)pApp.Game.NowPos;	
		pSlot.Direct		= (short)pApp.Game.PChara[0].Direct;
		// The position is saved in tiles of 24 pixels, so dx 240 is saved as 10 and any pixel
		// remainder is dropped.
		pSlot.px			= (short)(pApp.Game.PChara[0].dx / 24);
		pSlot.py			= (short)(pApp.Game.PChara[0].dy / 24);
		
		pSlot.Encount1 = (short)pApp.Game.Btl_EncountUPDW[0];
		pSlot.Encount2 = (short)pApp.Game.Btl_EncountUPDW[1];

		for(i = 0;i < 2;i++){pSlot.ItemTool[i]= 0;}	//アイテムツール

 		/*****************************************************************
		* 							I　T　E　M
		******************************************************************/
		for(i = 0;i <  43;i++){	pSlot.ItemItem[i] = pApp.Game.pItem[0][0][i];}		//アイテム
		for(i = 0;i < 128;i++){	pSlot.ItemEqip[i] = pApp.Game.pItem[0][1][i];}		//装備
		for(i = 0;i < 128;i++){	pSlot.ItemFood[i] = pApp.Game.pItem[0][2][i];}		//食べ物
		// Cooking items are read from index 39 of list 5, so save slot 0 holds game item 39.
		for(i = 0;i < 400;i++){	pSlot.ItemCook[i] = pApp.Game.pItem[0][5][i+39];}	//調理アイテム

		//ツール
		for(i = 0;i < 12;i++){
			// Tool flags are packed 8 per byte: bit (i & 7) of byte (i >> 3). For example, tool 10
			// goes to bit 2 of ItemTool[1]. The 12 flags use both bytes, which were zeroed earlier
			// so the OR starts from clear bits.
			pSlot.ItemTool[i >> 3] |= (pApp.Game.pItem[0][3][i] << (i & 0x7));
		}

		for(i = 0;i < 440;i++){pSlot.ItemRcpe[i] = pApp.Game.pItem[0][4][i];}	//レシピ
		for(i = 0;i <  12;i++){pSlot.ItemReki[i] = pApp.Game.Bar_CreateID[i];}	//BAR作成レシピ

		/*****************************************************************
		* 						S　I　T　U　A　T　I　O　N
		******************************************************************/
		for(i = 0;i < 7;i++){
			//最初に0で初期化
			pSlot.SChara[i].CEnable = 0;
			if(pApp.Game.PChara[i].CEnable == true){
				// A character with CPos 2 gets code 7 or 8. Otherwise the code is 1 to 6, chosen
				// by party slot and ForcePos. A character in none of these cases stays 0.
				if(pApp.Game.PChara[i].CPos == 2){
					if(pApp.Game.PChara[i].ForcePos == 0){pSlot.SChara[i].CEnable = 7;}
					if(pApp.Game.PChara[i].ForcePos == 1){pSlot.SChara[i].CEnable = 8;}
				}
				else{
					if     (pApp.Game.APCharaNo[0] == i){
						if(pApp.Game.PChara[i].ForcePos == 0){pSlot.SChara[i].CEnable = 1;}
						if(pApp.Game.PChara[i].ForcePos == 1){pSlot.SChara[i].CEnable = 2;}
					}
					else if(pApp.Game.APCharaNo[1] == i){
						if(pApp.Game.PChara[i].ForcePos == 0){pSlot.SChara[i].CEnable = 3;}
						if(pApp.Game.PChara[i].ForcePos == 1){pSlot.SChara[i].CEnable = 4;}
					}
					else if(pApp.Game.APCharaNo[2] == i){
						if(pApp.Game.PChara[i].ForcePos == 0){pSlot.SChara[i].CEnable = 5;}
						if(pApp.Game.PChara[i].ForcePos == 1){pSlot.SChara[i].CEnable = 6;}
					}
				}
			}

			pSlot.SChara[i].FoodParam	= (short)pApp.Game.PChara[i].FoodUse;
			pSlot.SChara[i].FoodEat		= (short)pApp.Game.PChara[i].FoodMax;

			pSlot.SChara[i].Lv5			= pApp.Game.PChara[i].Lv5;
			pSlot.SChara[i].Exp			= pApp.Game.PChara[i].Exp;
			pSlot.SChara[i].HpNow		= pApp.Game.PChara[i].HpNow;
			pSlot.SChara[i].MpNow		= pApp.Game.PChara[i].MpNow;

			// Only column 1 of the first three battle states is saved.
			for(j = 0;j < 3;j++)  {pSlot.SChara[i].BtlState[j]	= pApp.Game.PChara[i].BtlState[j][1];	}
			for(j = 0;j < 8;j++)  {pSlot.SChara[i].NowParam[j]	= (short)pApp.Game.PChara[i].NowParam[j];}
			for(j = 0;j < 5;j++)  {pSlot.SChara[i].NowEP[j]		= pApp.Game.PChara[i].NowEP[j];			}

			for(j = 0;j < 4;j++)  {pSlot.SChara[i].Eqip5[j]			= (short)pApp.Game.PChara[i].Eqip5[j];	}
		}

		/*****************************************************************
		* 							B　O　O　K
		******************************************************************/
		for(i = 0;i < 16;i++){pSlot.BookEqip[i] = 0;}	//装備
		for(i = 0;i < 16;i++){pSlot.BookFood[i] = 0;}	//食べ物
		for(i = 0;i < 16;i++){pSlot.BookComb[i] = 0;}	//調合

		// The same bit packing as the tools: 128 flags fill 16 bytes, and the 104 mix flags fill
		// 13 of them. The zeroing loops above must run first, because these loops only OR bits in.
		for(i = 0;i < 128;i++){	pSlot.BookEqip[i >> 3] |= (pApp.Game.pBookData[0][i] <<  (i & 0x07));}	//装備
		for(i = 0;i < 128;i++){	pSlot.BookFood[i >> 3] |= (pApp.Game.pBookData[1][i] <<  (i & 0x07));}	//食べ物
		for(i = 0;i < 104;i++){	pSlot.BookComb[i >> 3] |= (pApp.Game.pBookData[3][i] <<  (i & 0x07));}	//調合

		for(i = 0;i < 100;i++){pSlot.BookMons[i] = (short)pApp.Game.pBookData[4][i];}	//モンスター

		/*****************************************************************
		* 						N　E　W　 A　 I　T　E　M
		******************************************************************/
		for(i = 0;i <  43;i++){if( (pApp.Game.pItem[1][0][i] & 1) == 1){pSlot.ItemItem[i] += 100;}}	//アイテム

		for(i = 0;i < 16;i++){pSlot.NewEqip[i] = 0;}		//装備
		for(i = 0;i < 16;i++){pSlot.NewFood[i] = 0;}		//食べ物
		for(i = 0;i < 128;i++){	pSlot.NewEqip[i >> 3] |= (pApp.Game.pItem[1][1][i] << (i & 0x07));}
		for(i = 0;i < 128;i++){	pSlot.NewFood[i >> 3] |= (pApp.Game.pItem[1][2][i] << (i & 0x07));}
		for(i = 0;i < 440;i++){pSlot.NewRcpe[i] = pApp.Game.pItem[1][4][i];}	//レシピ

		/*****************************************************************
		* 						B　A　R　 M　E　N　U
		******************************************************************/
		for(i = 0;i < 7;i++){
			// Menu IDs are kept 0-based in the game and 1-based in the save, so whatever reads
			// them back must subtract 1.
			pSlot.Bar_MenuID[i]	 = pApp.Game.Bar_Menu[i][0] + 1;	//メニューID(セーブでは1スタート)
			pSlot.Bar_MenuNum[i] = (short)pApp.Game.Bar_Menu[i][1];	//メニュー個数
		}

		/*****************************************************************
		* 						T　R　E　A　S　U　R　E
		******************************************************************/
		for(i = 0;i < 32;i++){pSlot.TreaGetFlag[i] = 0;}

		/*****************************************************************
		*								E　V　E　N　T
		******************************************************************/
		pSlot.WldMap[0]		= (short)pApp.Game.WldMap[0];				//世界マップ
		pSlot.WldMap[1]		= (short)pApp.Game.WldMap[1];				//世界マップ
		pSlot.FuncEcent[0]	= (short)pApp.Game.Scp_FuncEcent[0];	//イベントID
		pSlot.FuncEcent[1]	= (short)pApp.Game.Scp_FuncEcent[1];	//イベント引数
		for(i = 0;i < 420;i++){ pSlot.EventFlag[i] = pApp.Game.Scp_EventFlag[i];} //イベントフラグ
		// 256 treasure flags pack into the 32 bytes that were zeroed in the treasure section.
		for(i = 0;i < 256;i++){	pSlot.TreaGetFlag[i >> 3] |= (pApp.Game.Scp_TreaGetFlag[i] << (i & 0x07));}	//宝箱取得フラグ

		/*****************************************************************
		* 								S　H　O　P
		******************************************************************/
		for(i = 0;i < Csv_GetLine(pApp,21) && i < 256;i++){pSlot.ShopData[i] = pApp.Game.pShopData[i];} //ショップ
		_Save_BarBuyNumSort(pApp,pSlot);									//BAR

		/*****************************************************************
		* 								H　O　T　　    O　T　H　E　Ｒ
		******************************************************************/
		for(i = 0;i < 5;i++){pSlot.FarmItem[i] = (byte)pApp.Game.FarmItem[i];}	//農園アイテム

		pSlot.SaveTime	= rlSys_GetTime(pApp.System);	//データのセーブした時間

		pSlot.NewHintRecp	= (short)pApp.Game.NewHintRecp;

		// The ID is stored + 1 so that 0 reads as no map. For example, LoadMap_Dng -1 is saved as
		// 0, the village (0) as 1 and a dungeon (1) as 2.
		pSlot.UnionByte[0] = (short)(pApp.Game.LoadMap_Dng + 1);		//ダンジョンIDあれば(0が何もない扱いになる)
		pSlot.UnionByte[1] = (short)pApp.Game.LoadMap_HotCount;	//ダンジョンのホットカウント

		// The dungeon section of UnionByte starts at index 2, because slots 0 and 1 always hold
		// the dungeon ID + 1 and the hot count. Every later field is written at k, which only
		// moves forward.
		k = 2;
		if(pApp.Game.LoadMap_Dng == -1){}				//ノーマップ
		else if(pApp.Game.LoadMap_Dng ==  0){	//村
			// Village layout: three entries per NPC, in the order direction, tile x, tile y. With
			// 4 NPCs this fills UnionByte[2..13].
			for(i = 0;i < pApp.Game.MapData.NpcCharaNum;i++){
				pSlot.UnionByte[k + 0] = (short)pApp.Game.MapData.NpcChara[i].Direct;
				pSlot.UnionByte[k + 1] = (short)(pApp.Game.MapData.NpcChara[i].dx / 24);
				pSlot.UnionByte[k + 2] = (short)(pApp.Game.MapData.NpcChara[i].dy / 24);
				k += 3;
			}
		}
		else if(pApp.Game.LoadMap_Dng ==  1){	//ダンジョン(マップの歩数と食べ物)
			pSlot.UnionByte[k]	= (short)pApp.Game.MapWalk;
			k++;

			// Dungeon layout after the walk count: first all 20 drop counts, then the items of
			// each drop, three entries per item. A reader needs all 20 counts to know how many
			// triples follow.
			for(i = 0;i < 20;i++){
				pSlot.UnionByte[k] = (short)pApp.Game.DropFood[i].Num;
				k++;
			}

			// The number of triples written equals the sum of the counts saved above, so the two
			// loops must go over the drops in the same order.
			for(i = 0;i < 20;i++){
				for(j = 0;j < pApp.Game.DropFood[i].Num;j++){
					// Food IDs are stored + 1 so that 0 can mark a dropped item that is disabled.
					pSlot.UnionByte[k + 0] = (short)(pApp.Game.DropFood[i].FoodID[j] + 1);
					pSlot.UnionByte[k + 1] = pApp.Game.DropFood[i].x[j];
					pSlot.UnionByte[k + 2] = pApp.Game.DropFood[i].y[j];

					// A disabled item still takes its three entries, with an ID of 0. This keeps
					// the triple count equal to the saved Num.
					if(pApp.Game.DropFood[i].FEnable[j] == false) {pSlot.UnionByte[k + 0] = 0;}

					k += 3;
				}
			}
		}
	}
}
