package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
	
	// SCP:キャラ操作		// -------------------------------------------
	int _Scp_CheckFuncCha( MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine )
	{
		// キャラクター操作コマンドチェック
		int		Func	= Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, false );
		int		CharaType;
		int		CharaNo;
		int		Direct;
		int		WaitCount;
		int		ImageID;
		int		PosX, PosY, Speed;

		int	tmp;
		int	i;
		CHARA_DATA	pChara;

		pScpData.Pos ++;
		
		CharaType = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
		pScpData.Pos ++;
		CharaNo = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
		pScpData.Pos ++;
		
		pChara = _Scp_CharaGet( pApp, CharaType, CharaNo );
		
		switch ( Func ) {
			case 1:			// Chara Script Image
				ImageID = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				PosX = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				PosY = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;

				pChara.AnimeScpImage[0] = ImageID + 22;
				pChara.AnimeScpImage[1] = PosX;
				pChara.AnimeScpImage[2] = PosY;
				tmp = ImageID + 12;
				if ( ImageID > 1 && !rlImg_IsLoad( pApp.System, pChara.AnimeScpImage[0] ) ) {
					GRA_LoadImage( pApp, pChara.AnimeScpImage[0], tmp, -1, 9728, 9728 );
				}
				pLine.Enable = 4;
				break;

			case 4:			// Chara Pos Change
				PosX = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				PosY = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				Direct = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;

				// The hit-layer mark must be cleared at the old tile before dx/dy change; the cell
				// is taken as pixel position divided by the 24-pixel tile size.
				Map_SetHitLayer( pApp, pChara.dx / 24, pChara.dy / 24, pChara, false, false );
				pChara.dx = PosX * 24;
				pChara.dy = PosY * 24;
				pChara.NpcWait = 0;
				pChara.NpcSeq = 0;
				
				// 24: プレイヤーとの位置関係から向きを決める
				if ( Direct == 39 )		pChara.Direct = 0;
				if ( Direct == 40 )		pChara.Direct = 2;
				if ( Direct == 41 )		pChara.Direct = 1;
				if ( Direct == 42 )		pChara.Direct = 3;
				// Facing the player picks the axis with the larger distance; on a tie the vertical
				// axis wins. Example: LenX=48, LenY=-24 gives |48|>|-24| and LenX>0, so Direct
				// becomes 3.
				if ( Direct == 24 ) {
					int LenX, LenY, LenAX, LenAY;
					pChara.Direct = 3;
					LenX = pChara.dx - pApp.Game.PChara[0].dx;
					LenY = pChara.dy - pApp.Game.PChara[0].dy;
					LenAX = LenX;
					if ( LenAX < 0 )	LenAX = -LenAX;
					LenAY = LenY;
					if ( LenAY < 0 )	LenAY = -LenAY;
					if ( LenAX > LenAY ) {
						if ( LenX <= 0 )	pChara.Direct = 1;
						if ( LenX > 0 )		pChara.Direct = 3;
					} else {
						if ( LenY <= 0 )	pChara.Direct = 2;
						if ( LenY > 0 )		pChara.Direct = 0;
					}
				}
				
				// Only type 60 reads this extra image parameter, so the parameter count of this
				// command depends on the chara type.
				if ( CharaType == 60 ) {
					// イベント用キャラの場合は画像Loadをする
					ImageID = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
					pScpData.Pos ++;
					Chara_LoadMoveImage( pApp, pChara, ImageID - 1, pChara.Direct );
				}
				
				pChara.CType = CharaType;
				pChara.AnimeScpImage[0] = 0;
				pChara.MoveListNum = 0;
				pChara.MoveAnimeLock = -1;
				pChara.CEnable = true;
				// Type 69 keeps its map image and current animation; every other type has them
				// reset.
				if ( CharaType != 69 ) {
					pChara.AnimeMapImage[0] = 0;
					CharaAnime_Set( pApp, pChara, 0 );
				}
				// The hit layer is re-marked at the new tile only after all fields are set,
				// pairing with the clear above.
				Map_SetHitLayer( pApp, PosX, PosY, pChara, true, false );
				pLine.Enable = 4;
				break;
			
			case 5:			// Chara Auto Move(Astar)
				PosX = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				PosY = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				Speed = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				WaitCount = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				// Script speed 1/2/3 maps to per-frame move speed 1/3/5; any other value is stored
				// unchanged.
				if ( Speed == 1 )		Speed = 1;	// Play Slow;
				else if ( Speed == 2 )	Speed = 3;	// Play Normal
				else if ( Speed == 3 )	Speed = 5;	// Play High
				
				// The route is copied out of the shared A* buffer, because the next search
				// overwrites it; MoveList must hold at least AsterListNum entries.
				MAstar_Search( pApp, pChara.dx / 24, pChara.dy / 24, PosX, PosY );
				for ( i = 0; i < pApp.Game.Astar.AsterListNum; i ++ ) {
					pChara.MoveList[i][0] = pApp.Game.Astar.AsterList[i][0];
					pChara.MoveList[i][1] = pApp.Game.Astar.AsterList[i][1];
				}
				pChara.MoveListNum = pApp.Game.Astar.AsterListNum;
				pChara.MoveSpeed = Speed;
				pChara.MoveAnimeLock = -1;
				pChara.AnimeScpImage[0] = 0;
				// Wait value 28 locks the walking animation to the facing held before the move.
				if ( WaitCount == 28 ) {
					pChara.MoveAnimeLock = pChara.Direct;
				}
				if ( pChara == pApp.Game.PChara[0] ) {
					// プレイヤーのイベント状態をリセット
					pApp.Game.Scp_FuncEcent[0] = 0;
					pApp.Game.Scp_FuncEcent[1] = 0;
				}
				pLine.Enable = 4;
				break;
			
			case 8:			// Chara Hide
				pChara.CEnable = false;
				Map_SetHitLayer( pApp, pChara.dx / 24, pChara.dy / 24, pChara, false, false );
				pLine.Enable = 4;
				break;
			
			case 38:		// Chara Direct Change
				Direct = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				
				if ( Direct == 39 )		pChara.Direct = 0;
				if ( Direct == 40 )		pChara.Direct = 2;
				if ( Direct == 41 )		pChara.Direct = 1;
				if ( Direct == 42 )		pChara.Direct = 3;
				if ( Direct == 24 ) {
					int LenX, LenY, LenAX, LenAY;
					pChara.Direct = 3;
					LenX = pChara.dx - pApp.Game.PChara[0].dx;
					LenY = pChara.dy - pApp.Game.PChara[0].dy;
					LenAX = LenX;
					if ( LenAX < 0 )	LenAX = -LenAX;
					LenAY = LenY;
					if ( LenAY < 0 )	LenAY = -LenAY;
					if ( LenAX > LenAY ) {
						if ( LenX <= 0 )	pChara.Direct = 1;
						if ( LenX > 0 )		pChara.Direct = 3;
					} else {
						if ( LenY <= 0 )	pChara.Direct = 2;
						if ( LenY > 0 )		pChara.Direct = 0;
					}
				}
				
				pLine.Enable = 4;
				break;

		}
		return 0;
	}
	
	// SCP:キャラ取得		// -------------------------------------------
	CHARA_DATA		_Scp_CharaGet( MAIN_STRUCT pApp, int type, int No )
	{
		CHARA_DATA pRet = null;
		if ( type == 24 && No == 1 ) {
			pRet = pApp.Game.PChara[0];
		} else if ( type == 24 && No == 2 ) {
			pRet = pApp.Game.MapData.SisterData;
		} else if ( type == 26 ) {
			pRet = MapNPC_GetID( pApp, No );
		} else if ( type == 63 ) {
			pRet = MapShop_GetID( pApp, No );
		} else if ( type == 69 ) {
			pRet = MapObje_GetID( pApp, No );
		} else if ( type == 60 ) {
			pRet = pApp.Game.EVChara[No];
		}
		return pRet;
	}
	
	// SCP:表示系		// -------------------------------------------
	int _Scp_CheckFuncDsp( MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine )
	{
		// 表示系コマンドチェック
		int		Func	= Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, false );
		int[]	Param	= new int[4];
		int		Speed;

		pScpData.Pos ++;

		switch ( Func ) {
			case 4:			// View Jump Move
				Param[0] = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				Param[1] = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				MapCamera_AttachChara( pApp, null );
				// Jump targets the horizontal centre of the tile (+12 of 24 pixels); for example
				// tile (3,5) gives pixel (84,120).
				Param[0] = Param[0] * 24 + 12;
				Param[1] = Param[1] * 24;
				MapCamera_SetPos( pApp, Param[0], Param[1], true );
				pLine.Enable = 4;
				break;
			
			case 5:			// View Auto Move
				Param[0] = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				Param[1] = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				Speed = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				
				if ( Speed == 1 ) {
					pApp.Game.LoadMap_Speed = 6;
				} else if ( Speed == 2 ) {
					pApp.Game.LoadMap_Speed = 12;
				} else if ( Speed == 3 ) {
					pApp.Game.LoadMap_Speed = 24;
				}
			
				// Enable 1 means first run of the line, so the scroll starts only once; later
				// frames only poll until the scroll ends, then set 4.
				if ( pLine.Enable == 1 ) {
					pLine.Enable = 2;
					MapCamera_AttachChara( pApp, null );
					Param[0] *= 24;
					Param[1] *= 24;
					MapCamera_SetPos( pApp, Param[0], Param[1], false );
				}
				if ( MapCamera_ScrollEndCheck( pApp ) ) {
					pLine.Enable = 4;
				}
				break;
			
			case 21:		// Bright Out
			case 22:		// Bright In
				Param[0] = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;

				// Fade setup happens only on the first pass, and the function returns early so
				// completion is not checked in the same frame.
				if ( pLine.Enable == 1 ) {
					pLine.Enable = 2;
					
					// SeqWork[36]: Bright Up/Down_1(up)/-1(down), [37]: Bright Count, [38]: Speed
					if ( Func == 21 ) 	pApp.Game.SeqWork[36] = -1;
					if ( Func != 21 ) 	pApp.Game.SeqWork[36] = 1;
					pApp.Game.SeqWork[37] = 0;
					pApp.Game.SeqWork[38] = Param[0];
					
					// A speed of 1 starts the count at 1 so the check on the next pass completes
					// right away.
					if ( pApp.Game.SeqWork[38] == 1 ) 	pApp.Game.SeqWork[37] = 1;
					break;
				}
				
				if ( pLine.Enable == 2 ) {
				// The line completes once the bright count, advanced elsewhere, reaches the speed
				// stored in SeqWork[38].
				if ( pApp.Game.SeqWork[38] <= pApp.Game.SeqWork[37] ) {
					pLine.Enable = 4;
				}
				}
				break;
			
			case 23:		// ViewCharactor
				int CharaType	= Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				int CharaNo		= Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				
				CHARA_DATA pChara = _Scp_CharaGet( pApp, CharaType, CharaNo );
				MapCamera_AttachChara( pApp, pChara );
				pApp.Game.LoadMap_Speed = 24;
				pLine.Enable = 4;
				break;
		
		}
		return 0;
	}
	
	// SCP:エフェクト操作		// -------------------------------------------
	int _Scp_CheckFuncEft( MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine )
	{
		// エフェクト操作コマンドチェック
		int		Type;
		int		EftID, FileID;
		int		PosType;
		int		Num;
		int		Add;
		int[]	Param	= new int[2];

		Type = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
		pScpData.Pos ++;
		
		switch ( Type ) {
			
			case 37:
			case 70:
				PosType = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				EftID = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				FileID = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				
				Param[0] = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				Param[1] = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				
				Num = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				// 255 in the script stands for -1 in the count passed to the effect load or copy.
				if ( Num == 255 )		Num = -1;
				
				Add = 0;
				// Map-tile positions (type 55) become pixels at 24 per tile with an 8-pixel shift
				// applied below; other positions are scaled by 1.5 and moved by -16 in x and -24
				// in y. Example: (100,40) becomes (150,60) and then (134,36).
				if ( PosType == 55 ) {
					Param[0] *= 24;
					Param[1] *= 24;
					Add = 8;
				} else {
					// マップ座標以外は1.5倍にする
					Param[0] = (int)( Param[0] * 1.50f );
					Param[1] = (int)( Param[1] * 1.50f );
					
					Param[0] = Param[0] - 24 + 8;
					Param[1] = Param[1] - 24;
				}

				// The slot is released before new targets are set and the effect is loaded into
				// it; script IDs are 1-based, so they are lowered by one here.
				rlEftEx_Release( pApp.System, EftID - 1 );
				// Add*2 moves the target right and up by 16 pixels for map positions, and by 0
				// otherwise.
				rlEftEx_SetTarget( pApp.System, EftID - 1, 1, Add * 2 + Param[0], Param[1] - Add * 2 );
				rlEftEx_SetTarget( pApp.System, EftID - 1, 2, Add * 2 + Param[0], Param[1] - Add * 2 );
				
				if ( Type == 37 ) {
					Eft_Load( pApp, FileID - 1, EftID - 1, Num, 354, true );
				} else {
					Eft_Copy( pApp, FileID - 1, EftID - 1, Num );
				}
				
				pLine.Enable = 4;
				break;
				
			case 32:
				EftID = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				rlEftEx_Start( pApp.System, EftID - 1 );
				pLine.Enable = 4;
				break;
				
			case 33:
				EftID = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				rlEftEx_Stop( pApp.System, EftID - 1 );
				rlEftEx_Release( pApp.System, EftID - 1 );
				pLine.Enable = 4;
				break;
		
		}
		return 0;
	}
	
	// SCP:キーJump		// -------------------------------------------
	int _Scp_CheckFuncJmp( MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine )
	{
		// キーJumpコマンドチェック
		int		Param;
		
		Param = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
		pScpData.Pos ++;
		
		// Script line numbers are 1-based; JumpScp stores the 0-based index.
		pScpData.JumpScp = Param - 1;
		
		return 0;
	}
	
	// SCP:マップ操作		// -------------------------------------------
	int _Scp_CheckFuncMap( MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine )
	{
		// マップ操作コマンドチェック
		int		FuncType = Scp_GetType( pLine, pScpData.Pos );
		int		FuncParm = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
		pScpData.Pos ++;
		
		// Type 7 loads the map directly and returns, using the value as a map number; otherwise
		// the same value selects a sub-command in the switch.
		if ( FuncType == 7 ) {
			MAP_InitDropItem( pApp );
			pApp.Game.LoadMap = FuncParm - 1;
			MAP_Load( pApp, FuncParm - 1, null, -1, -1, false, false );
			pApp.Game.PChara[0].CEnable = false;
			// Any event character left enabled from the previous map is turned off, so all 32
			// slots are cleared.
			for ( int i = 0; i < 32; i ++ ) {	// イベント用キャラを全部停止
				pApp.Game.EVChara[i].CEnable = false;
			}
			pApp.Game.MapWalk = 0;
			pApp.Game.Scp_FuncEcent[0] = 0;
			pApp.Game.Scp_FuncEcent[1] = 0;
			pApp.Game.WldMap[1] = -1;
			
			FuncParm = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
			pScpData.Pos ++;
			// Value 86 keeps the current BGM; any other value restarts the map BGM.
			if ( FuncParm != 86 ) {
				Sound_PlayMapBgm( pApp );
			}
			pLine.Enable = 4;
			return 0;
		}
		
		switch ( FuncParm ) {
			
			case 5:		// マップ変更
				FuncParm = Scp_GetParam( pApp, pScpData, pLine, pScpData.Pos, true );
				pScpData.Pos ++;
				// HP/MP are refilled and battle state is reset for each of the 7 party slots that
				// is enabled before the map change.
				for ( int i = 0; i < 7; i ++ ) {
					if ( pApp.Game.PChara[i].CEnable ) {
						pApp.Game.PChara[i].HpNow = CharaParam_Get( pApp, pApp.Game.PChara[i], 1, true );
						pApp.Game.PChara[i].MpNow = CharaParam_Get( pApp, pApp.Game.PChara[i], 3, true );
						Battle_InitState( pApp.Game.PChara[i], 0, 18 );
					}
				}
				pApp.Game.Btl_EncountUPDW[0] = 0;
				pApp.Game.Btl_EncountUPDW[1] = 0;
				
				// A parameter of 0 leaves for the world map through Scp_BackSeq; otherwise the
				// 1-based position picks a row of table 27.
				if ( FuncParm == 0 ) {
					pApp.Game.WldMap[1] = -1;
					pApp.Game.Scp_BackSeq = 15;
				} else {
					pApp.Game.NowPos = FuncParm - 1;
					pApp.Game.LoadMap_Dng = Csv_GetData( pApp, 27, pApp.Game.NowPos, 7 );
					pApp.Game.LoadMap_HotCount = 20;
				}
				pLine.Enable = 4;
				break;
			
			case 61:	// マップ記憶
				Scp_MapSave( pApp );
				pLine.Enable = 4;
				break;
			
			case 37:	// マップ記憶ロード(Reload)
				Scp_MapLoad( pApp, true );
				pLine.Enable = 4;
				break;
			
			case 80:	// マップ記憶ロード(Load無し)
				Scp_MapLoad( pApp, false );
				pLine.Enable = 4;
				break;
		
		}
		return 0;
	}
	
	/**
	 * Save and load must cover the same fields, because Scp_MapLoad reads back every one stored
	 * here.
	 */
	void Scp_MapSave( MAIN_STRUCT pApp )
	{
		// マップデータをセーブする
		MAP_STORE	pStore = pApp.Game.MapStore;
		CHARA_DATA	pChara;
		
		pStore.DspX = pApp.Game.MapData.DspX;
		pStore.DspY = pApp.Game.MapData.DspY;
		pStore.CslX = pApp.Game.MapData.CslX;
		pStore.CslY = pApp.Game.MapData.CslY;
		pStore.MovX = pApp.Game.MapData.MovX;
		pStore.MovY = pApp.Game.MapData.MovY;
		pStore.MapNo = pApp.Game.LoadMap;
		pStore.MapWalk = pApp.Game.MapWalk;
		
		pStore.Player[0] = pApp.Game.PChara[0].dx;
		pStore.Player[1] = pApp.Game.PChara[0].dy;
		pStore.Player[2] = pApp.Game.PChara[0].Direct;
		// Npc and Shop store only as many rows as the current map has; loading relies on the same
		// map giving the same counts.
		for ( int i = 0; i < pApp.Game.MapData.NpcCharaNum; i ++ ) {
			pChara = pApp.Game.MapData.NpcChara[i];
			pStore.Npc[i][0] = pChara.dx;
			pStore.Npc[i][1] = pChara.dy;
			pStore.Npc[i][2] = pChara.Direct;
		}
		for ( int i = 0; i < pApp.Game.MapData.ShopCharaNum; i ++ ) {
			pChara = pApp.Game.MapData.ShopChara[i];
			pStore.Shop[i][0] = pChara.dx;
			pStore.Shop[i][1] = pChara.dy;
			pStore.Shop[i][2] = pChara.Direct;
		}
		
		// ドロップアイテム
		if ( pApp.Game.LoadMap_Dng == 1 ) {
			for ( int i = 0; i < 20; i ++ ) {
				pStore.DropFood[i].Num = pApp.Game.DropFood[i].Num;
				for ( int j = 0; j < pApp.Game.DropFood[i].Num; j ++ ) {
					pStore.DropFood[i].FoodID[j] = pApp.Game.DropFood[i].FoodID[j];
					pStore.DropFood[i].x[j] = pApp.Game.DropFood[i].x[j];
					pStore.DropFood[i].y[j] = pApp.Game.DropFood[i].y[j];
					pStore.DropFood[i].FEnable[j] = pApp.Game.DropFood[i].FEnable[j];
				}
			}
		}
	}
	
	void Scp_MapLoad( MAIN_STRUCT pApp, boolean MapReLoad )
	{
		// マップデータをロードする
		MAP_STORE	pStore = pApp.Game.MapStore;
		CHARA_DATA	pChara;
		
		// With reload the map is rebuilt from the stored number; without it only a full redraw is
		// requested and the current map data is kept.
		if ( MapReLoad == true ) {
			pApp.Game.LoadMap = pStore.MapNo;
			pApp.Game.LoadMap_Dir = -1;
			MAP_Load( pApp, pApp.Game.LoadMap, null, -1, -1, false, false );
		} else {
			pApp.Game.MapData.AllDraw = true;
		}
		
		pApp.Game.MapData.DspX = pStore.DspX;
		pApp.Game.MapData.DspY = pStore.DspY;
		pApp.Game.MapData.CslX = pStore.CslX;
		pApp.Game.MapData.CslY = pStore.CslY;
		pApp.Game.MapData.MovX = pStore.MovX;
		pApp.Game.MapData.MovY = pStore.MovY;
		pApp.Game.MapWalk = pStore.MapWalk;

		pApp.Game.PChara[0].dx = pStore.Player[0];
		pApp.Game.PChara[0].dy = pStore.Player[1];
		pApp.Game.PChara[0].Direct = pStore.Player[2];
		pApp.Game.PChara[0].CEnable = true;
		for ( int i = 0; i < pApp.Game.MapData.NpcCharaNum; i ++ ) {
			pChara = pApp.Game.MapData.NpcChara[i];
			// Only visible NPCs have hit marks, so they are cleared at the old tile and set again
			// at the restored one.
			if ( pChara.CEnable ) {
				Map_SetHitLayer( pApp, pChara.dx / 24, pChara.dy / 24, pChara, false, true );
			}
			pChara.dx = pStore.Npc[i][0];
			pChara.dy = pStore.Npc[i][1];
			pChara.Direct = pStore.Npc[i][2];
			if ( pChara.CEnable ) {
				Map_SetHitLayer( pApp, pChara.dx / 24, pChara.dy / 24, pChara, true, true );
			}
		}
		for ( int i = 0; i < pApp.Game.MapData.ShopCharaNum; i ++ ) {
			pChara = pApp.Game.MapData.ShopChara[i];
			// Shop characters are re-marked whatever their CEnable state.
			Map_SetHitLayer( pApp, pChara.dx / 24, pChara.dy / 24, pChara, false, true );
			pChara.dx = pStore.Shop[i][0];
			pChara.dy = pStore.Shop[i][1];
			pChara.Direct = pStore.Shop[i][2];
			Map_SetHitLayer( pApp, pChara.dx / 24, pChara.dy / 24, pChara, true, true );
		}

		// ドロップアイテム
		if ( pApp.Game.LoadMap_Dng == 1 ) {
			for ( int i = 0; i < 20; i ++ ) {
				pApp.Game.DropFood[i].Num = pStore.DropFood[i].Num;
				for ( int j = 0; j < pApp.Game.DropFood[i].Num; j ++ ) {
					pApp.Game.DropFood[i].FoodID[j] = pStore.DropFood[i].FoodID[j];
					pApp.Game.DropFood[i].x[j] = pStore.DropFood[i].x[j];
					pApp.Game.DropFood[i].y[j] = pStore.DropFood[i].y[j];
					pApp.Game.DropFood[i].FEnable[j] = pStore.DropFood[i].FEnable[j];
				}
			}
		}
	}
	
}
