package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    //================================================================================
    // 内部処理
    //================================================================================

	// エンカウント判定
	public boolean _SeqMapTwn_EncountCheck(MAIN_STRUCT pApp){
		
		boolean Ret = false;
		int   EncountRate = Seq_GetEncountParam(pApp);
		int   TargetRnd;
		
		if(EncountRate > 0){
			
			// No encounter check for the first five steps after the walk counter was reset, even
			// when the rate is positive.
			if(pApp.Game.MapWalk < 5) return false;
			
			TargetRnd = rlEtc_GetRandomLimitParam(pApp.System,0,1000);
		
			// TargetRnd lies in 0..1000, so this fires when TargetRnd exceeds 1000 - EncountRate;
			// e.g. a rate of 50 triggers only on a draw of 951 or more.
			if((1000 - EncountRate) < TargetRnd) Ret = true;
			
		}

		return Ret;
	}

	// エンカウント敵検索
	public int _SeqMapTwn_GetEncountNo(MAIN_STRUCT pApp){

		int RetNo = -1;
		int Rnd;
		
		// エンカウント
		if(pApp.Game.MapData.EncountType != -1){

			Rnd = rlEtc_GetRandomLimitParam(pApp.System,0,1000);
			
			// Eight slots taken from CSV table 7 by bands of 250, 250, 100, 100, 100, 100, 50 and
			// 50 out of the draw. The table stores unit numbers from 1, so a stored 0 gives -1,
			// which means no encounter.
			if(Rnd <= 249)RetNo = Csv_GetData(pApp,7,pApp.Game.MapData.EncountType,0) - 1;
			else if(Rnd >= 250 && Rnd <= 499)RetNo = Csv_GetData(pApp,7,pApp.Game.MapData.EncountType,1) - 1;
			else if(Rnd >= 500 && Rnd <= 599)RetNo = Csv_GetData(pApp,7,pApp.Game.MapData.EncountType,2) - 1;
			else if(Rnd >= 600 && Rnd <= 699)RetNo = Csv_GetData(pApp,7,pApp.Game.MapData.EncountType,3) - 1;
			else if(Rnd >= 700 && Rnd <= 799)RetNo = Csv_GetData(pApp,7,pApp.Game.MapData.EncountType,4) - 1;
			else if(Rnd >= 800 && Rnd <= 899)RetNo = Csv_GetData(pApp,7,pApp.Game.MapData.EncountType,5) - 1;
			else if(Rnd >= 900 && Rnd <= 949)RetNo = Csv_GetData(pApp,7,pApp.Game.MapData.EncountType,6) - 1;
			else if(Rnd >= 950               )RetNo = Csv_GetData(pApp,7,pApp.Game.MapData.EncountType,7) - 1;
			
			else                             RetNo = Csv_GetData(pApp,7,pApp.Game.MapData.EncountType,0) - 1;
			
		}
		
		return RetNo;

	}
	
	// 表示決定前のイベント判定
	public boolean _SeqMapTwn_DwEventCheck(MAIN_STRUCT pApp,boolean Move){

		boolean Ret = true;

		// キャラクター判定
		CHARA_DATA pChara = pApp.Game.PChara[0];
		
		if(Move) pChara.MoveCheck = 0;
		
		// イベント判定
		if(!Map_CheckDwEvent(pApp,pChara,false)){
		
			// パーティー操作ではない場合
			if(pApp.Game.SeqWork[15] == 0){

				return false;
			
			}else{
			
				// 既にUPイベントポイントの上にいる場合、UPイベントは判定しない
				MAP_EVENT pDwEvent;

				// BackPos is the tile the character came from; pixel positions are divided by 24
				// to get tile coordinates.
				pDwEvent = MAP_GetPointUp(pApp,pApp.Game.BackPos[0] / 24,pApp.Game.BackPos[1] / 24);

				if(pDwEvent != null){
					
					return false;
				
				}else{
					
					pDwEvent = MAP_GetPointUp(pApp,pChara.dx / 24,pChara.dy / 24);

					if(pDwEvent != null){

						// マップ移動処理
						if(pDwEvent.Param[0] > 0){

							// Param[0] holds the map number starting from 1, so 0 is left free to
							// mean "fire an event" rather than "change map".
							pApp.Game.LoadMap = pDwEvent.Param[0]- 1;
							pApp.Game.LoadMap_SetPos = pDwEvent.Param[1];
							pApp.Game.LoadMap_Dir = -1;

							pApp.Game.Scp_FuncEcent[0] = 0;      
							pApp.Game.Scp_FuncEcent[1] = 0;
							
							// LoopMap_Forward is set only when the way ahead is open and the tile
							// behind is blocked.
							if(!Map_GetHitLayer(pApp,pChara.dx / 24,pChara.dy / 24,pChara.Direct) && 
								Map_GetHitLayer(pApp,pChara.dx / 24,pChara.dy / 24,CharaParam_GetRevDirect(pApp,pChara))){

								pApp.Game.LoopMap_Forward = true;
							
							}else{
								
								pApp.Game.LoopMap_Forward = false;
							
							}
							
							Seq_Set(pApp,10,1,false,10,0);

						// イベント発行
						}else if(pDwEvent.Param[0] == 0){
							
							// The event number is taken from Param[1]; key input is reset so a
							// held key cannot act on the event.
							pApp.Game.SeqWork[16] = 1;
							pApp.Game.SeqWork[17] = 1;
							pApp.Game.SeqWork[19] = pDwEvent.Param[1];

							pApp.SoftKeySet[0] = -1;
							rlKey_Init(pApp.System);
							
						}else{
							
							Ret = false;

						}
					
					}else{
					
						Ret = false;

					}
					

				}
				
			}
			
		}

		return Ret;

	}
	
	// 移動終了後のアイテム取得
	public boolean _SeqMapTwn_DwFoodCheck(MAIN_STRUCT pApp){
		
		boolean Ret = false;
		int     no = -1;
		int     px = pApp.Game.PChara[0].dx / 24;
		int     py = pApp.Game.PChara[0].dy / 24;
		
		// When several enabled items share a tile, the one with the highest index is taken.
		for(int i = 0;i < pApp.Game.MapData.pMapFood.Num;i ++){
			
			if(pApp.Game.MapData.pMapFood.FEnable[i] && 
				pApp.Game.MapData.pMapFood.x[i] == px && 
				pApp.Game.MapData.pMapFood.y[i] == py){
				
				no = i;

			}
		
		}
		
		if(no != -1){

			pApp.Game.GetFood = pApp.Game.MapData.pMapFood.FoodID[no];
			pApp.Game.GetFoodPos[0] = pApp.Game.MapData.pMapFood.x[no];
			pApp.Game.GetFoodPos[1] = pApp.Game.MapData.pMapFood.y[no];
			pApp.Game.KeyWait = 3;
			Ret = true;

			// Disabled after being read, so the same item cannot be picked up twice.
			pApp.Game.MapData.pMapFood.FEnable[no] = false;
			
			Sound_PlaySound(pApp,61,0);
			
		}

		return Ret;

	}
	
	// 釣り判定
	public int _SeqMapTwn_RndFish(MAIN_STRUCT pApp){

		int Ret = 0;
		int Rnd;
		
		Rnd = rlEtc_GetRandomLimitParam(pApp.System,0,1000);
		
		// Six slots taken from CSV table 12 by bands of 250, 250, 200, 150, 100 and 50 out of the
		// draw, for the row in SeqWork[20].
		if(Rnd <= 249)Ret = Csv_GetData(pApp,12,pApp.Game.SeqWork[20],0);
		else if(Rnd >= 250 && Rnd <= 499)Ret = Csv_GetData(pApp,12,pApp.Game.SeqWork[20],1);
		else if(Rnd >= 500 && Rnd <= 699)Ret = Csv_GetData(pApp,12,pApp.Game.SeqWork[20],2);
		else if(Rnd >= 700 && Rnd <= 849)Ret = Csv_GetData(pApp,12,pApp.Game.SeqWork[20],3);
		else if(Rnd >= 850 && Rnd <= 949)Ret = Csv_GetData(pApp,12,pApp.Game.SeqWork[20],4);
		else if(Rnd >= 950               )Ret = Csv_GetData(pApp,12,pApp.Game.SeqWork[20],5);

		else                              Ret = Csv_GetData(pApp,12,pApp.Game.SeqWork[20],0);
			
		return Ret;
		
	}
	
	public void _SeqMapTwn_FishSet(MAIN_STRUCT pApp){
	
		int FishParam;
		
		FishParam = _SeqMapTwn_RndFish(pApp);

		// 何もなし
		if(FishParam == 0){
			
			pApp.Game.SeqWork[22] = 0;

		}else if(FishParam >= 1 && FishParam < 201){
		
			pApp.Game.SeqWork[22] = 1;
			pApp.Game.SeqWork[23] = FishParam - 1;
			Sound_PlaySound(pApp,61,0);
			
		}else if(FishParam >= 201 && FishParam < 301){

			pApp.Game.SeqWork[22] = 2;
			pApp.Game.SeqWork[23] = FishParam - 201;
			Sound_PlaySound(pApp,62,0);

		}else if(FishParam >= 301){
			
			pApp.Game.SeqWork[22] = 3;
			// Kind 3 indexes start at 113, so a value of 301 maps to 113 and 305 maps to 117.
			pApp.Game.SeqWork[23] = FishParam - 301 + 113;

		}
		
	}

	// イベント・エンカウント判定
	public boolean _SeqMapTwn_MoveEndCheck(MAIN_STRUCT pApp){

		boolean Ret = false;

		// 戦闘判定
		if(Battle_UpDateState(pApp,5,false)){

			pApp.Game.SeqWork[16] = 5;
			pApp.Game.KeyWait = 14;
			Ret = true;
			
		}else{
			
			// イベント判定
			pApp.Game.SeqWork[15] = 1;

			if(_SeqMapTwn_DwEventCheck(pApp,true)){

				Ret = true;

			}else{

				pApp.Game.Scp_FuncEcent[0] = 0;
				pApp.Game.Scp_FuncEcent[1] = 0;

				if(_SeqMapTwn_DwFoodCheck(pApp)){
					Ret = true;
					
				}else{
					
					// ダンジョンのみ
					if(pApp.Game.LoadMap_Dng == 1){
					
						// Steps are only counted on dungeon maps and are capped at 255.
						pApp.Game.MapWalk ++;

						// 歩数制限
						if(pApp.Game.MapWalk > 255)pApp.Game.MapWalk = 255;
						
						// エンカウント判定
						if(_SeqMapTwn_EncountCheck(pApp)){
							
							pApp.Game.EnemyUnitID = _SeqMapTwn_GetEncountNo(pApp);
							pApp.Game.EnemyEndEvent = -1;
							// The step count at the moment of the encounter is kept in MapWalkHit
							// before MapWalk is reset.
							pApp.Game.MapWalkHit = pApp.Game.MapWalk;
							
							pApp.Game.MapWalk = 0;
							
							//　エンカウントした場合
							if(pApp.Game.EnemyUnitID != -1){
								
								// The map state is saved before the battle sequence starts.
								Scp_MapSave(pApp);

								Sound_PlaySound(pApp,40,0);
								Seq_Set(pApp,60,2,false,10,10);
								
								Ret = true;
								
							}
							
						}
					
					}
					
				}
				
			}
			
		}

		return Ret;
	
	}
	
	// MoveEnd文字取得
	public void _SeqMapTwn_DrawMoveEndFunc(MAIN_STRUCT pApp, int no){
		
		String Text = "";

		// With no character set, the message is built from MoveEndFunc[0] only, whatever value no
		// has.
		if(pApp.Game.pMoveEndChara[no] == null){
		
			if(pApp.Game.MoveEndFunc[0] == 1)
				Text += rlTxt_GetText(pApp.System,11,12);
			if(pApp.Game.MoveEndFunc[0] == 2)
				Text += rlTxt_GetText(pApp.System,18,9);
			if(pApp.Game.MoveEndFunc[0] == 3)
				Text += rlTxt_GetText(pApp.System,11,13);
			Text += rlTxt_GetText(pApp.System,19,218);
		
		}else if(pApp.Game.MoveEndFunc[no] >= 0 && 
				 pApp.Game.MoveEndFunc[no] <= 2){
			
			Text  += rlTxt_GetText(pApp.System,14,pApp.Game.pMoveEndChara[no].CsvLine);
			Text  += rlTxt_GetText(pApp.System,19,89);
			// Values 0..2 select text lines 93..95.
			Text  += rlTxt_GetText(pApp.System,19,pApp.Game.MoveEndFunc[no] + 93);
			Text  += rlTxt_GetText(pApp.System,19,91);

		}
		
		GRA_DrawWindow(pApp,-1,60,224,360,96,0,false);
		GRA_DrawStringMsg(pApp,-1,Text,-1,0,96,239,0);
		Seq_DrawWaitIcon(pApp,-1,392,289);

	}
	
	// ボタンクロス表示可否
	public void _SeqMapTwn_GetDecButtonPos(MAIN_STRUCT pApp){
		
		// Bit 0 of SeqWork[24] is set when the player is right of screen centre, 240 px from DspX.
		// Bit 1 is set when the player is below 160 px or right of centre.
		if(pApp.Game.PChara[0].dx - pApp.Game.MapData.DspX > 240){
		
			pApp.Game.SeqWork[24] = pApp.Game.SeqWork[24] | 0x1;
			
		}else{
			
			pApp.Game.SeqWork[24] = pApp.Game.SeqWork[24] & ~0x1;
			
		}

		if((pApp.Game.PChara[0].dy - pApp.Game.MapData.DspY > 160)){

			pApp.Game.SeqWork[24] = pApp.Game.SeqWork[24] | 0x2;
			
		}else if((pApp.Game.PChara[0].dx - pApp.Game.MapData.DspX > 240)){
			
			pApp.Game.SeqWork[24] = pApp.Game.SeqWork[24] | 0x2;
			
		}else{
			
			pApp.Game.SeqWork[24] = pApp.Game.SeqWork[24] & ~0x2;
			
		}
		
		// Ad placement follows bit 1. The ad is hidden near the top, under 112 px. A first show
		// sets AdDraw to 1, and a later change of side sets it to 2.
		if(pApp.SaveData.Option.PaymentFlag == 1){
			
			if(pApp.Game.PChara[0].dy - pApp.Game.MapData.DspY < 112){
				
				pApp.AdDraw = 0;
				
			}else if((pApp.Game.SeqWork[24] & 0x2) != 0){

				if(pApp.AdDraw == 0){
				
					pApp.AdDraw = 1;
					
				}else if(pApp.AdPos == 1){

					pApp.AdDraw = 2;
					
				}
				
				pApp.AdPos = 0;

			}else{
				
				if(pApp.AdDraw == 0){
					
					pApp.AdDraw = 1;
					
				}else if(pApp.AdPos == 0){
					
					pApp.AdDraw = 2;

				}
				
				pApp.AdPos = 1;

			}

		}
		
	}
	
	/**
	 * For no 0 and 1 this returns an x position, 376 or 360 by default, or 8 when the matching bit
	 * is set. Any other no gives 0.
	 */
	public int _SeqMapTwn_GetButtonPos(MAIN_STRUCT pApp,int no){
		
		int Ret = 376;

		if(no == 0){
			
			if(Seq_GetMapOperation(pApp) != 2){

				if((pApp.Game.SeqWork[24] & 0x1) != 0){
				
					Ret = 8;
					
				}
			
			}
			
		}else if(no == 1){
			
			if((pApp.Game.SeqWork[24] & 0x2) != 0){
				
				Ret = 8;
				
			}else{

				Ret = 360;

			}
			
		}else{
			
			Ret = 0;
			
		}
		
		return Ret;
		
	}
	
	public boolean _SeqMapTwn_GetDirectionEvent(MAIN_STRUCT pApp, CHARA_DATA pChara, int direct){
		
		boolean Ret = false;

		CHARA_DATA pNPC = Map_GetCharaHitChara(pApp, pChara, direct, 1);
		
		// A disabled NPC blocks every other check on the facing tile.
		if(pNPC != null && !pNPC.CEnable){
		
			Ret = false;
			
		}else if(pNPC != null && pNPC.CsvNo == 5){

			Ret = true;
			
		}else if(pNPC != null && pNPC.CsvNo == 23){

			Ret = true;
			
		}else{
			
			int     Ans;
			int     x = pChara.dx / 24;
			int     y = pChara.dy / 24;
			MAP_EVENT pEvent;
			
			// Direction codes used here: 0 is up, 1 is right, 2 is down and 3 is left.
			if(direct == 0)y -= 1;
			if(direct == 2)y += 1;
			if(direct == 3)x -= 1;
			if(direct == 1)x += 1;
			
			// イベント判定
			pEvent = Map_GetHitEvent(pApp,x,y,8);
			if(pEvent != null){
				
				Ans = pEvent.Param[1] - 1;

				if(pEvent.Param[1] != 0 && SYS_CheckEvent(pApp,Ans) != -1){
					
					return true;
					
				}
				
			}
				
			// 料理判定
			for(int i = 0;i < pApp.Game.MapData.CookingPosNum;i ++){
				
				if(x == pApp.Game.MapData.CookingPos[i][0] &&
					y == pApp.Game.MapData.CookingPos[i][1]){
					
					return true;
					
				}
				
			}
			
			// 妹判定
			if(pApp.Game.MapData.SisterEnable){
				
				int bx ,by;

				bx = pApp.Game.MapData.SisterData.dx / 24;
				by = pApp.Game.MapData.SisterData.dy / 24;

				// The sister takes up two tiles vertically, her own tile and the one below.
				if(x == bx && (y == by || y == by + 1)){
					
					return true;
					
				}
				
			}
			
			pEvent = Map_GetHitEvent(pApp,x,y,6);
			if(pEvent != null){

				Ans = pEvent.Param[1] - 1;

				if(pEvent.Param[1] != 0){
					
					// For type 6 events, CSV table 19 column 8 maps the point number to an event
					// number, stored from 1.
					Ans = Csv_GetData(pApp,19,Ans,8) - 1;
					
					if(SYS_CheckEvent(pApp,Ans) != -1){
						
						return true;
						
					}
					
				}
				
			}
			
			pEvent = Map_GetHitEvent(pApp,x,y,7);
			if(pEvent != null){

				Ans = pEvent.Param[1] - 1;
				
				// A chest counts only while its taken flag is 0.
				if(pEvent.Param[1] != 0 && pApp.Game.Scp_TreaGetFlag[Ans] == 0){

					return true;

				}
				
			}

			// 所持アイテムが揃っている場合のみ判定
			if(pApp.Game.pItem[0][3][9] > 0 && 
				pApp.Game.pItem[0][0][10] > 0){

				pEvent = Map_GetHitEvent(pApp,x,y,16);
			
				if(pEvent != null){
				
					Ans = pEvent.Param[1] - 1;
			
					if(pEvent.Param[1] != 0){
				
						return true;
				
					}
				
				}
			
			}
			
			Ret = false;
			
		}
		
		return Ret;
		
	}

	void SeqMapTwn_GoMenu(MAIN_STRUCT pApp){
		
		// Opens the menu only when the game is idle on sequence 11 and no item pickup is pending.
		if(pApp.Game.SeqWork[16] == 0 && pApp.SeqNow == 11 && pApp.Game.GetFood == 0 ){
			
			CHARA_DATA pChara = pApp.Game.PChara[0];

			pApp.Game.SeqWork[51] = 0;
			pApp.Game.SeqWork[52] = 0;
			pApp.Game.SeqWork[53] = 0;

			pApp.Game.SeqWork[50] = 0;
			
			Seq_SetNone(pApp,25);
			pChara.MoveListNum = 0;
			// The move list is cleared so the character does not resume a queued path after the
			// menu.
			pChara.MoveListLog = pChara.MoveListNum;
			Sound_PlaySound(pApp,57,0);
			
		}

	}
		
//============================================================================================================================
//
// 世界地図切り替え
//
//============================================================================================================================
	void SeqWMapChenge_Func(MAIN_STRUCT pApp,int Type){
		
		// Type 1 tears down the current map and keeps NowPos in SeqWork[32]. Type 3 loads the
		// world map image and then runs event 322 if it is available, or else goes to sequence 16.
		// Type 4 fills the 480x320 screen.
		if(Type == 1){
			
			Sound_StopAllBGM(pApp);
			ECharaLoad_ReleaseAll(pApp);
			MAP_Release(pApp,false);

			pApp.Game.Btl_EncountUPDW[0] = 0;
			pApp.Game.Btl_EncountUPDW[1] = 0;
			
			// アイテムドロップリセット
			MAP_InitDropItem(pApp);
			
			pApp.Game.SeqWork[32] = pApp.Game.NowPos;
			
		}else if(Type == 3){
						
			rlImg_ReleaseImage(pApp.System,20);
			
			GRA_LoadImage(pApp,20,42,-1,9728,9728);

			pApp.Game.SeqWork[33] = 0;

			Scp_EventInitAllSkip(pApp,4);
			
			int Ans = SYS_CheckEvent(pApp,322);
			
			if(Ans >= 0){

				Sound_PlaySound(pApp,19,0);
				Scp_EventLoad(pApp,356,Ans,15,1,0,10,false);
				
			}else{
				
				Seq_Set(pApp,16,1,false,0,10);

			}
		
		}else if(Type == 4){

			rlGra_FillRect(pApp.System,-1,0,0,480,320,0,0xff);
		
		}
	}

}
