package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
	
	void SeqContestRegiCook_Func( MAIN_STRUCT pApp, int Type )
	{
		if( Type == 1){
			// 引数用意
			pApp.Game.SeqWork[285] = 1;	// 選択エフェクトのカウンタ。0は選択なし。
			pApp.Game.SeqWork[286] = 1;	// 0時は移動禁止
			if( pApp.SaveData.Option.CslMenu == 0 ){
				pApp.Game.SeqWork[287] = 0;	// 所持カクテル:タブ選択位置（選択ウィンドウがある場合か、
			}
				// アルバムの場合は、そのタイプ位置）
			// アルコールタイプを調べる
			Item_CountNum( pApp, 6, -1, 0 );
			Item_SetRcpeType( pApp, 1 );
			// スクロール設定
			for( int Count = 0; Count < 7; Count++ ){
				rlScl_Init( pApp.System, Count + 10, pApp.Game.RcpeTypeNum[Count + 0], 5, 0 );
			}
			pApp.Game.ArrorCount = 0;
			
			// 基本描画
			_SeqContestRegiCook_BaseDraw( pApp );
		
		} else if( Type == 3 ){
			int iParam = pApp.Game.SeqWork[278];
			int iMenuSel = pApp.Game.SeqWork[287];
			int iScl = 0, iPos = 0, iPlt = 0;
			
			pApp.SoftKeySet[0] = 1;
			
			if( Seq_GetKeyIns( pApp ) )
			{
				pApp.Game.SeqWork[285] = 2;
			}
			
			if( pApp.Game.SeqWork[286] == 1 ){
				if( MenuDraw_SubMenuSel( pApp, -1, 0, 4, 287, true, null ) ){	// メニュー部分
					Sound_PlaySound( pApp, 59, 0 );	// 戻る効果音
					Seq_SetNone( pApp, 80 );
				} else {
					if( iMenuSel != pApp.Game.SeqWork[287] ){
						pApp.Game.SeqWork[285] = 2;
					}
					// Menu tab 2 and higher map to scroll index 13 and up, skipping 12. The same
					// offset then indexes RcpeType, so tab 2 reads type row 3.
					if( ( iMenuSel + 10 ) >= 12 ){
						iMenuSel++;	// スクロール番号12以降は一つ飛ばす
					}
					iScl = iMenuSel + 10;
					
					int maxPage = rlScl_GetPageMax( pApp.System, iScl );
					iPlt = Seq_SclKey( pApp, iScl, false, 452, 16, 6 * 25 + 2 );
					if( iPlt != 0 ){
						pApp.Game.SeqWork[285] = 2;
					}
					int iRet = Seq_SclMenuUpdate( pApp, 170, 20, 277, 30, maxPage, iScl, -1, false );
					if( iRet == 1 ){
						pApp.Game.SeqWork[285] = 2;
					}else if( iRet == 2 ){
						pApp.Game.SeqWork[285] = 2;
						
						iPlt = rlScl_GetTotalPos( pApp.System, iScl );
						
						iPos = pApp.Game.RcpeType[iMenuSel][iPlt];
						if( iPos >= 0 ){	// カクテルを選択している
							if( Item_GetNum( pApp, 5, iPos ) > 0 ){	// 持っている場合のみ設置可能
								
								// Swaps the cocktail in this slot: the old one goes back to
								// inventory before the new one is taken out. This keeps the total
								// count unchanged when it is replaced.
								if( pApp.Game.Bar_Const[iParam][0] != -1 ){	// 既に置いてあるカクテルは持ち物に戻す
									Item_Add( pApp, 5, pApp.Game.Bar_Const[iParam][0], 1 );
								}
								
								pApp.Game.Bar_Const[iParam][0] = iPos;
								pApp.Game.Bar_Const[iParam][1] = 1;
								
								// Removes one of the placed cocktail from inventory. This is
								// allowed because the check above confirmed at least one is held.
								Item_Add( pApp, 5, pApp.Game.Bar_Const[iParam][0], -1 );	// 設置したカクテルを所持しているカクテルから除外
								
								Sound_PlaySound( pApp, 57, 0 );	// アイテム設置効果音
								Seq_SetNone( pApp, 80 );
							}
						}
					}
				}
			}
		} else if( Type == 4 ){
			int iScl = 0, iPos = 0, iPlt = 0;
			int iMenuSel = pApp.Game.SeqWork[287];
			
			if( ( iMenuSel + 10 ) >= 12 ){
				iMenuSel++;	// スクロール番号12以降は一つ飛ばす
			}
			
			// 基本描画
			_SeqContestRegiCook_BaseDraw( pApp );
			
			// メニュー部分
			MenuDraw_SubMenu( pApp, -1, 0, 4, 287, false, false );
			
			// リスト描画
			iScl = iMenuSel + 10;
			iPlt = rlScl_GetTotalPos( pApp.System, iScl );
			Seq_DrawCookList( pApp, iMenuSel, 0, 0, 286, 5, false, pApp.Game.SeqWork[285], true );
			
			// カクテル名、インフォ表示
			iPos = pApp.Game.RcpeType[iMenuSel][iPlt];
			// Shows no info for an empty type tab, because the cursor entry there doesn't exist.
			if( pApp.Game.RcpeTypeNum[iMenuSel] <= 0 ){
				iPos = -1;
			}
			
			WIN_DrawItemInfo( pApp, -1, 5, iPos, 156, 196, 92 * 3 + 8, true, true, false, false );
			
			// エフェクト
			if( pApp.Game.SeqWork[285] > 0 ){
				// The selection effect counter counts down to 0, the no-effect state. Input sets
				// it to 2 for a brief flash.
				pApp.Game.SeqWork[285]--;
			}
			
		}
	}
	
	void _SeqContestRegiCook_BaseDraw( MAIN_STRUCT pApp )
	{
		rlGra_FillRect( pApp.System, -1, 0, 0, 480, 320, 0xc7b099, 0xff );
		GRA_DrawWindow( pApp, -1, 140, 8, 336, 128 + 40, 0, false );
		GRA_DrawWindow( pApp, -1, 140, 8 + 176, 336, 40 * 2, 0, false );
		
		GRA_DrawBpc( pApp, -1, 1, 79, 0, 150, 8 + 172, 0 );
		
		// ウィンドウ3
		GRA_DrawWindow( pApp, -1, 140, 8 + 264, 336, 40, 0, false );
		
		// The y offset works out to 268 + 8 + 264 - 272 = 268.
		GRA_DrawBpc( pApp, -1, 1, 81, 0, 150, 268 + 8 + 264 - 272, 0 );
	}
	
	// ★コンテストのメインフェーズ
	void SeqContestMain_Func( MAIN_STRUCT pApp, int Type )
	{
		int iPlt = 0, iNum = 0, Count = 0;
		int[] Icon_Point = new int[]{ 5, 4, 3, 2, 1 };	// ポイント取得用
		String szMsg = null;
		if( Type == 1)
		{
			// 引数用意
			pApp.Game.SeqWork[290] = 0;		// フェーズ管理
			pApp.Game.SeqWork[293] = 0;		// 各フェーズ用カウンタ
			pApp.Game.SeqWork[294] = 0;		// シーケンス4専用カウンタとして
			pApp.Game.SeqWork[291] = 0;		// 昇進処理用
			
			GRA_LoadImage( pApp, 8, 50, -1, 0x2600, 0x2600 );	// 結果用
			
			// 対戦相手の選出
			_SeqContestMain_SetContestID( pApp );
			
			// 基本描画
			_SeqContestMain_BaseDraw( pApp );
			
		} else if( Type == 2 ) {
			
			// 解放
			rlImg_ReleaseImage( pApp.System, 8 );
			
		} else if( Type == 3 ) {
			
			switch( pApp.Game.SeqWork[290] ){
			case 0:
				// 登場待ちウェイト
				pApp.Game.SeqWork[293]++;
				if( pApp.Game.SeqWork[293] >= 14 ){
					pApp.Game.SeqWork[293] = 0;
					pApp.Game.SeqWork[290] = 1;
					pApp.Game.SeqWork[294] = 1;	// カウンタも開始
				}
				break;
				
			case 1:
				// 対戦相手登場演出
				pApp.Game.SeqWork[293]++;
				if( pApp.Game.SeqWork[293] >= 2 ){
					pApp.Game.SeqWork[293] = 0;
					pApp.Game.SeqWork[294]++;
					if( pApp.Game.SeqWork[294] >= 4 ){

						_SeqContestMain_SetLank( pApp );
						pApp.Game.SeqWork[293] = 0;
						pApp.Game.SeqWork[290] = 2;
					}
				}
				break;
				
			case 2:
				// ポイント表示前ウェイト
				pApp.Game.SeqWork[293]++;
				if( pApp.Game.SeqWork[293] >= 7 ){
					pApp.Game.SeqWork[293] = 0;
					pApp.Game.SeqWork[290] = 3;
				}
				break;
				
			case 3:
				// 結果表示前ウェイト
				if( rlKey_GetState( pApp.System ) == 2 ){
					pApp.Game.SeqWork[290] = 4;
				}
				break;
				
			case 4:
				// 登録データ表示＆優勝チェック
				if( rlKey_GetState( pApp.System ) == 2 ){
					if( pApp.SaveData.Option.PaymentFlag != 1 ){
						// 昇進可否
						if( Seq_LankUpCheck( pApp, pApp.Game.ContestLank[0] ) ){
							// 昇進
							Seq_LankAdd( pApp );
							Sound_PlaySound( pApp, 32, 0 );	// 昇進効果音
							pApp.Game.SeqWork[291] = 1;
						} else {
							// おめでとう表示
							if( pApp.Game.Lank == 10 && pApp.Game.LeagueP != 99 )
								pApp.Game.SeqWork[291] = 2;
							else 
								pApp.Game.SeqWork[291] = 3;	// メッセージ付きで表示
						}
					}
					// Blocks the phase 5 key check for 14 frames, so the press that opened the
					// results does not also close them.
					pApp.Game.KeyWait = 14;	// 二重決定防止
					pApp.Game.SeqWork[290] = 5;		// 終了
				}
				break;
			
			case 5:
				if( pApp.Game.KeyWait <= 0 ){
					if( rlKey_GetState( pApp.System ) == 2 ){
						pApp.Game.SeqWork[290] = 6;
					}
				}
				break;
				
			case 6:
				pApp.Game.MapData.AllDraw = true;
				if( ( iNum = SYS_CheckEvent( pApp, 324 ) ) >= 0 ){
					// イベント起動（優勝）
					Scp_EventLoad( pApp, 356, iNum, 11, 1, 10, 0, true );
				} else {
					// フィールドに戻す
					Seq_Set( pApp, 11, 1, false, 10, 10 );
				}
				break;
			}
			
		} else if( Type == 4 ) {
			// 基本描画
			_SeqContestMain_BaseDraw( pApp );
			
			// リスト＆ポイント描画
			for( Count = 0; Count < 5; Count++ ){
				if( pApp.Game.ContestLank[Count] == 1 )	{
				}
				iPlt = Count * 40 + 88;
				
				// 順位描画
				if( pApp.Game.ContestLank[Count] != -1 ){
					if( pApp.Game.SeqWork[290] >= 3 ){	// 結果表示時のみ
						if( pApp.Game.ContestLank[Count] == 1 ){
							GRA_DrawBpc( pApp, -1, 3, 4, 0, 31 + 24, iPlt - 4, 1 );
						}
						GRA_DrawBpc( pApp, -1, 3, pApp.Game.ContestLank[Count] + 5 - 1, 0, 31 + 24, iPlt + 4, 1 );
					}
				}
				
				// 名前描画
				if( pApp.Game.ContestID[Count] == -1 )	GRA_DrawStringTxt( pApp, -1, 14, 0, 0xffffff, 38 + 46, iPlt + 6, 0 );
				else GRA_DrawStringTxt( pApp, -1, 2, pApp.Game.ContestID[Count] * 2, 0xffffff, 38 + 46, iPlt + 6, 0 );
				
				// カクテル名描画
				if( pApp.Game.ContestID[Count] == -1 )	GRA_DrawStringTxt( pApp, -1, 19, 120, 0xffffff, 178, iPlt + 6, 0 );
				else GRA_DrawStringTxt( pApp, -1, 2, pApp.Game.ContestID[Count] * 2 + 1, 0xffffff, 178, iPlt + 6, 0 );
				
				// ポイント描画
				if( pApp.Game.SeqWork[290] >= 4 ){	// 順位結果表示時のみ
					// Only valid once ContestLank is set (phase 2 and later). A place of -1 here
					// would index out of bounds, but this runs only from phase 4 on.
					iNum = Icon_Point[pApp.Game.ContestLank[Count] - 1];
					GRA_DrawBpc( pApp, -1, 3, 25, 0, 330 + 30, iPlt + 8, 0 );	// ｐ
					GRA_DrawBpc( pApp, -1, 3, iNum + 15, 0, 360 + 30, iPlt + 8, 2 );	// nポイント
					GRA_DrawBpc( pApp, -1, 3, 26, 0, 361 + 30, iPlt + 8, 0 );	// ｔ
				}else{
					if( pApp.Game.SeqWork[294] > 0 )
					{
						// SeqWork[294] runs 1..4 during the entrance phase and is passed as the
						// per-frame animation step for the numbers.
						GRANum_Draw( pApp, -1, 0, 400, iPlt + 8, 3, 15, pApp.Game.ContestP[Count], 2, 0, pApp.Game.SeqWork[294], false );
					}
					// nポイント描画
					GRA_DrawStringTxt( pApp, -1, 19, 121, 0xffffff, 408, iPlt + 6, 0 );
				}
			}
			
			if( pApp.Game.SeqWork[290] == 5 ){
				
				// 登録データ表示
				GRA_DrawRegistData( pApp );
				if( pApp.Game.SeqWork[291] == 1 ){
					// リング状況表示
					Seq_LankUpMes( pApp, -1 );
				} else if( pApp.Game.SeqWork[291] == 2 ){	// リングネクスト表示
					GRA_DrawWindow( pApp, -1, 128, 112, 224, 96, 0, false );
					
					GRA_DrawBpc( pApp, -1, 1, 88, 0, 240, 122, 1 );
					GRA_DrawStringTxt( pApp, -1, 19, 123, 0, 160, 136, 0 );
					
					// szMsg is passed by value and is never assigned here, so it is always null
					// and the fixed text lines are drawn.
					Seq_LankNextMes( pApp, szMsg );
					if( szMsg != null ){
						GRA_DrawStringMsg( pApp, -1, szMsg, -1, 0, 160, 136 + 20, 0 );
					} else {
						GRA_DrawStringTxt( pApp, -1, 19, 219, 0, 160, 136 + 20, 0 );
						GRA_DrawStringTxt( pApp, -1, 19, 220, 0, 160, 136 + 40, 0 );
					}
					
					Seq_DrawWaitIcon( pApp, -1, 322, 180 );
					
				} else if( pApp.Game.SeqWork[291] == 3 ){
					
					GRA_DrawWindow( pApp, -1, 128, 112, 224, 96 + 20, 0, false );
					
					GRA_DrawBpc( pApp, -1, 1, 88, 0, 240, 122, 1 );
					GRA_DrawStringTxt( pApp, -1, 19, 122, 0, 160, 136, 0 );
					
					Seq_LankNextMes( pApp, szMsg );
					if( szMsg != null ){
						GRA_DrawStringTxt( pApp, -1, 19, 138, 0, 160, 156, 0 );
						GRA_DrawStringMsg( pApp, -1, szMsg, -1, 0, 160, 156 + 20, 0 );
					} else {
						GRA_DrawStringTxt( pApp, -1, 19, 221, 0, 160, 156, 0 );
						GRA_DrawStringTxt( pApp, -1, 19, 222, 0, 160, 156 + 20, 0 );
					}
					
					Seq_DrawWaitIcon( pApp, -1, 322, 160 + 40 );
				}
			}
			
			if( pApp.Game.SeqWork[290] == 3 || pApp.Game.SeqWork[290] == 4 ){
				// キーウェイト
				Seq_DrawWaitIcon( pApp, -1, 450, 290 );
			}
		}
	}
	
	void _SeqContestMain_BaseDraw( MAIN_STRUCT pApp )
	{
		int iPlt = 0;
		int Count = 0;
		
		rlGra_FillRect( pApp.System, -1, 0, 0, 480, 320, 0xc7b099, 0xff );
		
		GRA_DrawBpc( pApp, -1, 3, 0, 0, 8, 8, 0 );
		GRA_DrawBpc( pApp, -1, 3, 3, 0, 0, 8, 0 );
		GRA_DrawStringTxt( pApp, -1, 19, pApp.Game.League + 114 - 1, 0xf7f1d9, 248, 16, 2 );
		
		GRA_DrawBpc( pApp, -1, 3, 1, 0, 6, 46, 0 );
		GRA_DrawStringTxt( pApp, -1, 19, 119, 0xf7f1d9, 240, 54, 1 );
		GRA_DrawBpc( pApp, -1, 3, pApp.Game.League + 10 - 1, 0, 0, 0, 0 );
		
		// リスト描画
		for( Count = 0; Count < 5; Count++ ){
			iPlt = Count * 40 + 88;
			GRA_DrawBpc( pApp, -1, 3, 2, 0, 31, iPlt, 0 );
		}
	}
	
	/* コンテスト情報設定
		・対戦相手のIDを設定し、ポイントを各参加者の範囲でランダムに設定する。
		・プレイヤーのポイントは設置カクテルとコンボパラメータから計算する。
	*/
	void _SeqContestMain_SetContestID( MAIN_STRUCT pApp )
	{
		int Count = 0;
		
		// プレイヤーのID設定
		pApp.Game.ContestID[0] = -1;
		
		// 他人のID設定
		for( Count = 0; Count < 4; Count++ ){
			// The four rivals are table rows (League-1)*4 .. (League-1)*4+3. For example, League 2
			// uses rows 4-7. League must be 1 or more.
			pApp.Game.ContestID[Count + 1] = ( pApp.Game.League - 1 ) * 4 + Count;
		}
		
		// 順位設定
		for( Count = 0; Count < 5; Count++ ) {
			pApp.Game.ContestLank[Count] = -1;
		}
		
		// コンボ設定
		Item_SetCombo( pApp, 1 );
		
		// ステータス設定
		pApp.Game.ContestP[0] = 0;
		// Only the first League bar slots count toward the player's score. Each placed cocktail
		// adds its column 8 value from table 20 plus its combo bonus.
		for( Count = 0; Count < pApp.Game.League; Count++ )
		{
			if( pApp.Game.Bar_Const[Count][0] != -1 ){
				pApp.Game.ContestP[0] += Csv_GetData( pApp, 20, pApp.Game.Bar_Const[Count][0], 8 );
				pApp.Game.ContestP[0] += Item_GetComboParam( pApp, pApp.Game.Bar_Const[Count][0], 0, false );
			}
		}
		
		for( Count = 1; Count < 5; Count++ ) {
			// ポイントをレンジ範囲でランダムに設定
			int lanMin = Csv_GetData( pApp, 4, pApp.Game.ContestID[Count], 0 );
			int lanMax = Csv_GetData( pApp, 4, pApp.Game.ContestID[Count], 1 );
			// Each rival gets a random score within their table 4 min/max range.
			pApp.Game.ContestP[Count] = rlEtc_GetRandomLimitParam( pApp.System, lanMin, lanMax );
		}
	}
	
	/**
	 * Ranks the five entrants by ContestP using a descending exchange sort. When points tie, the
	 * lower index keeps the better place, so the player (index 0) wins ties. ContestLank then
	 * holds places 1-5 per entrant.
	 */
	void _SeqContestMain_SetLank( MAIN_STRUCT pApp )
	{
		int[] Icon_Point = new int[]{ 5, 4, 3, 2, 1 };	// ポイント取得用
		int[] TmpLank = new int[5];
		int Count = 0, Count2 = 0, TmpPos = 0;
		
		TmpLank[0] = 0;
		TmpLank[1] = 1; TmpLank[2] = 2; TmpLank[3] = 3; TmpLank[4] = 4;	// 順位問わずに、人数ループさせる
		
		// ソート
		for( Count = 0; Count < 4; Count++ ){
			for( Count2 = Count + 1; Count2 < 5; Count2++ ){
				if( pApp.Game.ContestP[TmpLank[Count]] < pApp.Game.ContestP[TmpLank[Count2]] ){
					TmpPos = TmpLank[Count];
					TmpLank[Count] = TmpLank[Count2];
					TmpLank[Count2] = TmpPos;
				}
			}
		}
		
		// ランキング設定反映（１－５位>>０－４番配列）
		for( Count = 0; Count < 5; Count++ ){
			pApp.Game.ContestLank[TmpLank[Count]] = Count + 1;
		}
		
		// プレイヤー順位からポイントゲット計算
		pApp.Game.LeagueP += Icon_Point[pApp.Game.ContestLank[0] - 1];
		if( pApp.Game.LeagueP > 9 )
		{
			pApp.Game.LeagueP = 9;
		}
	}
	
	// ★GAMEエンドモード
	public void SeqGameEnd_Func( MAIN_STRUCT pApp, int Type )
	{
		if( Type == 1){
			
		} else if( Type == 3 ){
			
			// 全モジュール解放
			Bae_AllRelease( pApp );
			Csv_AllRelease( pApp );
			Scp_AllRelease( pApp );
			SeqDataLoad_Alloc_Free( pApp );

			// APP停止
			rlSys_EndApp( pApp.System );
			
			// Kills the process after the app-end call, so no renderer or sound thread keeps
			// running after the modules are released.
			android.os.Process.killProcess( android.os.Process.myPid() );
		} else if( Type == 4 ) {
			rlGra_DrawRect( pApp.System, -1, 0, 0, 480, 320, 0x000000, 0xff );
		}
	}
	
	// ★置きカク獲得モード
	void SeqFarmGet_Func( MAIN_STRUCT pApp, int Type )
	{
		int Count = 0;
		int ItemPar = 0, ParAdd = 0, AddTmp = 0;
		if( Type == 1){
			// 引数用意
			pApp.Game.ArrorCount = -1;	// 矢印なし
			pApp.Game.SeqWork[295] = 0;	// 生成＆入手モード
			
			// 葉っぱフラグの判断
			if( pApp.Game.Scp_EventFlag[400] == 0 ) pApp.Game.SeqWork[295] = 3;
			
			// フラグが2以外でも終了
			if( pApp.Game.Scp_EventFlag[402] != 2 ) pApp.Game.SeqWork[295] = 3;
			
			pApp.Game.SeqWork[299] = 0;		// 計算用
			// Precomputes how many times row 0 can be made with the current FarmItem, before the
			// first Type 3 step.
			pApp.Game.SeqWork[300] = _SeqFarmGet_GetCombinationNum( pApp, pApp.Game.SeqWork[299] );// 実行
			
		} else if( Type == 3 ){
			
			boolean EndFlag = true;
			
			if( pApp.Game.SeqWork[295] == 0 ){
				// 置き葉に何かあるかチェック
				for( Count = 0; Count < 5; Count++ ){
					if( pApp.Game.FarmItem[Count] != -1 ){
						EndFlag = false;
					}
				}
				if( EndFlag ){
					pApp.Game.SeqWork[295] = 2;
					return ;
				}
				
				// アイテム入手計算
				while( true ){
					if( pApp.Game.SeqWork[299] >= Csv_GetLine( pApp, 11 ) ){
						// 何も得られなかった場合は終了
						pApp.Game.SeqWork[295] = 2;
						return ;
					} else {
						if( pApp.Game.SeqWork[300] > 0 ){
							pApp.Game.SeqWork[300]--;
							// A short key wait set before the result window opens, so the touch
							// that advanced the screen is not taken as a dismiss.
							pApp.Game.KeyWait = 3;	// アイテム獲得画面表示後に誤選択しないようにしないと・・
							
							// 選択、決定
							ItemPar = rlEtc_GetRandomLimitParam( pApp.System, 1, 100 );
							ParAdd = 0;
							pApp.Game.SeqWork[296] = -1;
							pApp.Game.SeqWork[297] = -1;
							pApp.Game.SeqWork[298] = 0;
							
							for( Count = 0; Count < 4; Count++ ){
								AddTmp = Csv_GetData( pApp, 11, pApp.Game.SeqWork[299], Count * 4 + 5 );
								if( AddTmp != 0 ){
									ParAdd += AddTmp;
									if( ItemPar <= ParAdd ){
										pApp.Game.SeqWork[296] = 2;
										// Item ids in the table are 1-based, so 0 becomes -1. The
										// fallback in columns 21-23 then fills it in.
										pApp.Game.SeqWork[297] = Csv_GetData( pApp, 11, pApp.Game.SeqWork[299], Count * 4 + 6 ) - 1;
										int lanMin = Csv_GetData( pApp, 11, pApp.Game.SeqWork[299], Count * 4 + 7 );
										int lanMax = Csv_GetData( pApp, 11, pApp.Game.SeqWork[299], Count * 4 + 8 );
										pApp.Game.SeqWork[298] = rlEtc_GetRandomLimitParam( pApp.System, lanMin, lanMax );
										break;
									}
								}
							}
							
							// 獲り残し対策
							if( pApp.Game.SeqWork[296] == -1 || pApp.Game.SeqWork[297] == -1 ){
								pApp.Game.SeqWork[296] = 2;
								// Fallback entry used when the weights sum to less than the roll
								// or the chosen id is empty. If this id is also 0, SeqWork[297]
								// stays -1, nothing is given, and state 0 rolls again on the next
								// frame.
								pApp.Game.SeqWork[297] = Csv_GetData( pApp, 11, pApp.Game.SeqWork[299], 21 ) - 1;
								int lanMin = Csv_GetData( pApp, 11, pApp.Game.SeqWork[299], 22 );
								int lanMax = Csv_GetData( pApp, 11, pApp.Game.SeqWork[299], 23 );
								pApp.Game.SeqWork[298] = rlEtc_GetRandomLimitParam( pApp.System, lanMin, lanMax );
							}
							
							// 獲得処理
							if( pApp.Game.SeqWork[297] != -1 ){
								Sound_PlaySound( pApp, 65, 0 );
								_SeqFarmGet_DelCombination( pApp, pApp.Game.SeqWork[299] );
								pApp.Game.SeqWork[295] = 1;	// 表示待ちモードに変える
							}
							return;
						}
						
						// ループ調整
						pApp.Game.SeqWork[299]++;
						pApp.Game.SeqWork[300] = _SeqFarmGet_GetCombinationNum( pApp, pApp.Game.SeqWork[299] );// 実行
					}
				}
				
			} else if( pApp.Game.SeqWork[295] == 1 ){
				
				// 表示待ち
				if( rlKey_GetTouchPosMulti( pApp.System, 0, 0, 480, 320, 2 ) != -1 ){
					if( pApp.Game.KeyWait <= 0 ){
						
						// アイテム表示が終わった場合
						pApp.Game.SeqWork[295] = 0;	// 次の計算
						
						// アイテム追加
						Item_Add( pApp, pApp.Game.SeqWork[296], pApp.Game.SeqWork[297], pApp.Game.SeqWork[298] );
					}
				}
				
			} else if( pApp.Game.SeqWork[295] == 2 ){
				
				// フラグ操作
				pApp.Game.Scp_EventFlag[402] = 0;
				
				pApp.Game.Scp_EventFlag[401] = 0;
				// アイテムクリア
				for( Count = 0; Count < 5; Count++ ){
					pApp.Game.FarmItem[Count] = -1;
				}
				Seq_SetNone( pApp, 11 );	// MAPに戻す
				return;
				
			} else if( pApp.Game.SeqWork[295] == 3 ){
				Seq_SetNone( pApp, 11 );	// MAPに戻す
			}
			
		} else if( Type == 4 ) {
			// シーケンス11の描画を実行
			_Seq_Func( pApp, 11, 4 );
			
			if( pApp.Game.SeqWork[295] == 1 ){
				// アイテム獲得ウィンドウ
				WIN_DrawItemGetNum( pApp, -1, pApp.Game.SeqWork[296] + 189, pApp.Game.SeqWork[296], pApp.Game.SeqWork[297], pApp.Game.SeqWork[298], true, true, 56, 0, false );
			}
		}
	}
	
	int _SeqFarmGet_GetCombinationNum( MAIN_STRUCT pApp, int nLine )
	{
		int Count = 0, Count2 = 0, Param = 0;
		boolean bFlag = false;
		int retNum = 0;
		int[] FarmSetTmp = new int[5];	// 再計算用
		
		if( nLine >= Csv_GetLine( pApp, 11 ) ) return retNum;	// 取得数０返し
		
		// Works on a copy so the count does not consume the real FarmItem slots.
		// _SeqFarmGet_DelCombination removes them for real, once per item actually given.
		System.arraycopy( pApp.Game.FarmItem, 0, FarmSetTmp, 0, 5 );
		
		// 計算（対象パーツを見て置きカクの中にあるかを調べる）
		while( true )
		{
			// 対象探索
			for( Count = 0; Count < 5; Count++ ){
				// Reads row SeqWork[299], not nLine; callers always pass SeqWork[299], so the two
				// match. Needed part ids in columns 0-4 are stored 1-based, and 0 or less means no
				// part, so Param < 0 is skipped.
				Param = Csv_GetData( pApp, 11, pApp.Game.SeqWork[299], Count + 0 ) - 1;
				if( Param >= 0 ){
					// 該当アイテム位置を検索
					bFlag = false;
					for( Count2 = 0; Count2 < 5; Count2++ ){
						if( FarmSetTmp[Count2] == Param ){
							bFlag = true;	// 対象ヒット
							FarmSetTmp[Count2] = -1;
							break;
						}
					}
					if( bFlag == false ){
						return retNum;
					}
				}
			}
			
			retNum++;	// 条件をクリアした回数アップ
		}
	}
	
	
	
	/**
	 * Removes one set of the row's parts from FarmItem, taking the first matching slot for each
	 * part. If a part appears twice in the row, two slots are cleared. It also reads row
	 * SeqWork[299] rather than nLine.
	 */
	void _SeqFarmGet_DelCombination( MAIN_STRUCT pApp, int nLine )
	{
		int Count = 0, Count2 = 0;
		int Param = 0;
		
		if( nLine >= Csv_GetLine( pApp, 11 ) ) return;
		
		// 対象アイテムの削除
		for( Count = 0; Count < 5; Count++ ){
			Param = Csv_GetData( pApp, 11, pApp.Game.SeqWork[299], Count + 0 ) - 1;
			if( Param >= 0 ){
				// 該当アイテムを消す
				for( Count2 = 0; Count2 < 5; Count2++ ){
					if( pApp.Game.FarmItem[Count2] == Param ){
						pApp.Game.FarmItem[Count2] = -1;
						break;
					}
				}
			}
		}
	}
	
}
