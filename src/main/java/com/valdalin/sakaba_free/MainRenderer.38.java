package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer and media-completion listener; these sequence helpers draw with a logical 480x320
 * layout, as the centring maths below assumes.
 */
class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
	/** ウェイト表示 **/
	public void Seq_DrawWaitIcon( MAIN_STRUCT pApp, int target, int x, int y )
	{
		// WaitIconCount below 4 shows frame 18, from 4 up shows frame 19, so the icon blinks as
		// the counter cycles.
		if ( pApp.Game.WaitIconCount < 4 ) {
			GRA_DrawBpc( pApp, target, 0, 18, 0, x, y, 0 ) ;
		} else {
			GRA_DrawBpc( pApp, target, 0, 19, 0, x, y, 0 ) ;
		}
	}

	/** 画面揺れ **/
	public void Seq_DispQuake( MAIN_STRUCT pApp )
	{
		// The offsets are zeroed first so the screen never stays shifted once the quake timer has
		// run out.
		pApp.OriginAddX = 0 ;
		pApp.OriginAddY = 0 ;
		
		if ( pApp.DispQuakeTime > 0 ) {
			pApp.DispQuakeTime-- ;

			// On the last tick the offsets return to zero, so the final frame of a quake is always
			// drawn unshifted.
			if ( pApp.DispQuakeTime != 0 ) {
				// A random value from 0 to 16, minus 8, gives a shake of about plus or minus 8
				// pixels on each axis.
				pApp.OriginAddX = rlEtc_GetRandomLimitParam( pApp.System, 0, 16 )-8 ;
				pApp.OriginAddY = rlEtc_GetRandomLimitParam( pApp.System, 0, 16 )-8 ;
			} else {
				pApp.OriginAddX = 0 ;
				pApp.OriginAddY = 0 ;
			}
			// Both soft key slots are set to -2 on every quake tick, including the last one.
			pApp.SoftKeyDraw[0] = -2 ;
			pApp.SoftKeyDraw[1] = -2 ;
		}
	}

	/** バトルコマンド保存 **/
	public void Seq_SaveBtlCslData( MAIN_STRUCT pApp, int Id, int x, int y )
	{
		// Bit 4 of CslBatlMSpeed turns on remembering the cursor position, and only for the
		// character whose CsvNo is 1.
		if ( ((pApp.SaveData.Option.CslBatlMSpeed>>4)&1)!= 0 && pApp.Game.Act_pChara.CsvNo == 1 ) {
			// SeqWork[227] picks the row and SeqWork[228] is kept as a tag, so Seq_SaveBtlCslCheck
			// can tell whether the row is still current.
			pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][0] = pApp.Game.SeqWork[228] ;
			pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][1] = Id ;
			pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][2] = x ;
			pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][3] = y ;
		}
	}

	/** バトルコマンド保存チェック **/
	public boolean Seq_SaveBtlCslCheck( MAIN_STRUCT pApp, int Id, boolean PosCheck )
	{
		boolean Ret = false ;

		if ( ((pApp.SaveData.Option.CslBatlMSpeed>>4)&1)!= 0 && pApp.Game.Act_pChara.CsvNo == 1 ) {
			// A saved row only counts when its tag still matches SeqWork[228].
			if (pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][0] == pApp.Game.SeqWork[228]) {
				// An Id of -1 matches any saved Id.
				if ( Id	== -1 || pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][1] == Id ) {
					// When PosCheck is set, both stored coordinates must be something other than
					// -1 for the check to succeed.
					if ( PosCheck == false || pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][2] != -1 ) {
						if ( PosCheck == false || pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][3] != -1 ) {
							Ret = true ;
						}
					}
				}
			}
		}

		return Ret ;
	}

	
	/** ランクUPチェック **/
	public boolean Seq_LankUpCheck( MAIN_STRUCT pApp, int Contest )
	{
		boolean Ret = false ;

		// The array is indexed by Lank-1, so element 0 is never read; for example Lank 2 needs
		// LankMony of at least 10000.
		int lank_mony[] = new int[9] ;
		
		lank_mony[1] = 10000 ;
		lank_mony[2] = 20000 ;
		lank_mony[3] = 48000 ;
		lank_mony[4] = 88000 ;
		lank_mony[5] = 144000 ;
		lank_mony[6] = 216000 ;
		lank_mony[7] = 320000 ;
		lank_mony[8] = 480000 ;

		// Minimum league points, indexed by League-1; League must stay between 1 and 5 or the
		// lookup throws.
		int lank_point[] = {5,5,7,7,9} ;

		// ランクが1の場合
		if ( pApp.Game.Lank == 1 ) {
			// コンテスト中
			if ( Contest != -1  && pApp.Game.Scp_EventFlag[6] != 0 ) {
				Ret = true ;
			}
		// ランクが1以外で PaymentFlag が1でない場合
		} else { if ( pApp.SaveData.Option.PaymentFlag != 1 ) {
			// ランクが2,4,6,8のどれかの場合
			if (pApp.Game.Lank == 2 || pApp.Game.Lank == 4 || pApp.Game.Lank == 6 || pApp.Game.Lank ==8) {
				if ( pApp.Game.LankMony >= lank_mony[pApp.Game.Lank-1] ) {
					Ret = true ;
				}
			// ランクが3,5,7,9のどれかの場合
			} else if ( pApp.Game.Lank == 3 || pApp.Game.Lank ==5 || pApp.Game.Lank == 7 || pApp.Game.Lank ==9 ) {
				// Odd ranks close a league, so they need both the money and the league's minimum
				// points.
				if ( pApp.Game.LankMony >= lank_mony[pApp.Game.Lank-1] && pApp.Game.LeagueP >= lank_point[pApp.Game.League-1] ) {
					Ret = true ;
				}
			// ランクが10の場合
			} else if ( pApp.Game.Lank == 10 ) {
				// A LeagueP of 99 means rank 10 has already been finished, so it is never offered
				// again.
				if ( pApp.Game.LeagueP != 99 ) {
					if ( pApp.Game.LeagueP >= lank_point[pApp.Game.League-1] ) {
						if ( Contest == 1 ) {
							Ret = true ;
						}
					} 
				}
			}
		} }

		return Ret ;
	}

	/** ランク上昇メッセージ表示 **/
	public void Seq_LankUpMes( MAIN_STRUCT pApp, int target )
	{
		// ウェイトアイコン位置
		int NPRen ;
		int NPRenY ;
		// These are the wait icon coordinates used when Lank matches none of the branches below.
		NPRen = 179 ;
		NPRenY = 137 ;
		
		// ランクが2の場合
		if ( pApp.Game.Lank	== 2 ) {
			int mes_w = 192 ;
			int mes_h = 96 ;
			
			// This centres the window on the 480x320 screen: (480-192)/2 = 144 and (320-96)/2 =
			// 112.
			int mes_x = 480/2 - mes_w/2 ;
			int mes_y = 320/2 - mes_h/2 ;
			
			GRA_DrawWindow( pApp, target, mes_x, mes_y, mes_w, mes_h, 0, false ) ;
			GRA_DrawBpc( pApp, target, 1, 88, 0, 240, mes_y+14, 1 ) ;
			
			GRA_DrawStringTxt( pApp, target, 19, 125+0, 0, mes_x+12, mes_y+38, 0 ) ;
			GRA_DrawStringTxt( pApp, target, 19, 125+15, 0, mes_x+12, mes_y+38+24, 0 ) ;
			// The wait icon is placed 35 pixels in from the right edge and 32 up from the bottom
			// of the window.
			NPRen = (mes_x+mes_w)-35 ;
			NPRenY = (mes_y+mes_h)-32 ;
		
		// ランクが3,5,7,9のどれかの場合
		} else { if ( pApp.Game.Lank == 3 || pApp.Game.Lank ==5 || pApp.Game.Lank == 7 || pApp.Game.Lank ==9 ) {
			int mes_w = 216 ;
			int mes_h = 120 ;
			
			int mes_x = 480/2 - mes_w/2 ;
			int mes_y = 320/2 - mes_h/2 ;
			
			GRA_DrawWindow( pApp, target, mes_x, mes_y, mes_w, mes_h, 0, false ) ;
			GRA_DrawBpc( pApp, target, 1, 88, 0, 240, mes_y+14, 1 ) ;
			
			GRA_DrawStringTxt( pApp, target, 19, 125+12, 0, mes_x+12, mes_y+38, 0 ) ;
			// The text id follows the rank, so Lank 3 shows 126 and Lank 9 shows 132.
			GRA_DrawStringTxt( pApp, target, 19, 125+pApp.Game.Lank-2, 0, mes_x+12, mes_y+38+24, 0 ) ;
			GRA_DrawStringTxt( pApp, target, 19, 125+15, 0, mes_x+12, mes_y+38+48, 0 ) ;
			NPRen = (mes_x+mes_w)-35 ;
			NPRenY = (mes_y+mes_h)-32 ;
		
		// ランクが4,6,8のどれかか、ランク10で LeagueP が99でない場合
		} else { if ( pApp.Game.Lank == 4 || pApp.Game.Lank ==6 || pApp.Game.Lank == 8 || (pApp.Game.Lank==10 && pApp.Game.LeagueP !=99) ) {
			int mes_w = 240 ;
			int mes_h = 168 ;
			
			int mes_x = 480/2 - mes_w/2 ;
			int mes_y = 320/2 - mes_h/2 ;
			
			GRA_DrawWindow( pApp, target, mes_x, mes_y, mes_w, mes_h, 0, false ) ;
			GRA_DrawBpc( pApp, target, 1, 88, 0, 240, mes_y+14, 1 ) ;
			
			GRA_DrawStringTxt( pApp, target, 19, 125+13, 0, mes_x+12, mes_y+38, 0 ) ;
			GRA_DrawStringTxt( pApp, target, 19, 125+14, 0, mes_x+12, mes_y+38+24, 0 ) ;
			GRA_DrawStringTxt( pApp, target, 19, 125+pApp.Game.Lank-2, 0, mes_x+12, mes_y+38+48, 0 ) ;
			// The league line uses a separate text block that starts at 113+League.
			GRA_DrawStringTxt( pApp, target, 19, 113+pApp.Game.League , 0, mes_x+12, mes_y+38+72, 0 ) ;
			GRA_DrawStringTxt( pApp, target, 19, 125+15, 0, mes_x+12, mes_y+38+96, 0 ) ;
			NPRen = (mes_x+mes_w)-35 ;
			NPRenY = (mes_y+mes_h)-32 ;
			
		// ランク10で LeagueP が99の場合
		} else { if ( pApp.Game.Lank == 10 && pApp.Game.LeagueP == 99 ) {
			int mes_w = 216 ;
			int mes_h = 120 ;
			
			int mes_x = 480/2 - mes_w/2 ;
			int mes_y = 320/2 - mes_h/2 ;
			
			GRA_DrawWindow( pApp, target, mes_x, mes_y, mes_w, mes_h, 0, false ) ;
			GRA_DrawBpc( pApp, target, 1, 88, 0, 240, mes_y+14, 1 ) ;
			
			GRA_DrawStringTxt( pApp, target, 19, 125+14, 0, mes_x+12, mes_y+38, 0 ) ;
			GRA_DrawStringTxt( pApp, target, 19, 118, 0, mes_x+12, mes_y+38+24, 0 ) ;
			GRA_DrawStringTxt( pApp, target, 19, 141, 0, mes_x+12, mes_y+38+48, 0 ) ;
			NPRen = (mes_x+mes_w)-35 ;
			NPRenY = (mes_y+mes_h)-32 ;
		} } } }

		Seq_DrawWaitIcon( pApp, target, NPRen, NPRenY ) ;
	}

	/** ランクアップ説明表示 **/
	public boolean Seq_LankNextMes( MAIN_STRUCT pApp, String pStr )
	{
		boolean Ret = false ;
		// 最低得点
		int lank_point[] = {5,5,7,7,9} ;
		
		String Str = "" ;
		int num ;
		// These are the points still missing in this league; a negative result is clamped to 0.
		num = lank_point[pApp.Game.League-1]-pApp.Game.LeagueP ;
		
		if ( num < 0 ) num = 0 ;

		String Str1 = rlTxt_GetText(pApp.System, 19, 135 ) ;
		String Str2 = rlTxt_GetText(pApp.System, 19, 136 ) ;
		
		// Str is built and joined with Str1 and Str2, but only num affects the return value; pStr
		// is not used.
		Str = rlEtc_GetFontNum( num, 2, Str, false, false ) ;

		Str1 = new String( Str1 )+Str ;
		Str1 = new String( Str1 )+Str2 ;
		
		// Returns true only while points are still needed.
		if ( num > 0 ) {
			Ret = true ;
		}
 
		return Ret ;
	}

	/** ランクアップメインシーケンス **/
	public void Seq_LankAdd( MAIN_STRUCT pApp )
	{
		// ランク10到達処理済みでない場合
		if ( pApp.Game.LeagueP != 99 ) {
			// ランクが10の場合
			if ( pApp.Game.Lank == 10 ) {
				// At rank 10, setting LeagueP to 99 marks the final rank as done, which also stops
				// any further change here.
				pApp.Game.LeagueP = 99 ;
			// ランクが1,2,4,6,8のどれかの場合
			} else { if ( pApp.Game.Lank == 1 || pApp.Game.Lank ==2 || pApp.Game.Lank == 4 || pApp.Game.Lank == 6 || pApp.Game.Lank ==8 ) {
				pApp.Game.Lank ++ ;
				pApp.Game.LankDay = 3 ;
				pApp.Game.LankMony = 0 ;
			// ランクが3,5,7,9のどれかの場合
			} else if ( pApp.Game.Lank == 3 || pApp.Game.Lank ==5 || pApp.Game.Lank == 7 || pApp.Game.Lank ==9 ) {
				pApp.Game.Lank ++ ;
				pApp.Game.LankDay = 3 ;
				pApp.Game.LankMony = 0 ;
				// Going up from an odd rank starts a new league, so the league points are reset to
				// 0.
				pApp.Game.League++ ;
				pApp.Game.LeagueP = 0 ;
			} }
		}
	}

	/** 出動キャラチェック **/
	public boolean Seq_CheckActive( MAIN_STRUCT pApp, boolean Check )
	{
		boolean Ret = true ;
		
        int i ;
		CHARA_DATA pChara ;
		
		// Seven party slots are checked. CPos is 1 when the slot is in one of the three APCharaNo
		// entries, 2 when enabled and not in one, and 0 otherwise.
		for ( i = 0;i < 7;i ++ ) {
			pChara = pApp.Game.PChara[i] ;
			
			pChara.CPos = 0 ;
			if ( pChara.CEnable ) pChara.CPos = 2 ;
			
			if ( pApp.Game.APCharaNo[0] == i ) {
				pChara.CPos = 1 ;
			} else if ( pApp.Game.APCharaNo[1] == i ) {
				pChara.CPos = 1 ;
			} else if ( pApp.Game.APCharaNo[2] == i ) {
				pChara.CPos = 1 ;
			}
			
			//プレイヤー
			if ( i == 0 ){
				// Slot 0 is the player, and the check fails if the player is not in the active
				// party.
				if ( pChara.CPos != 1 ) Ret = false ;
			}
		}

		// チェックフラグありで未出動の場合
		if ( Check && Ret == false ) {
			pApp.Game.ArrorCount = -1 ;
			pApp.Game.SeqWork[92] = pApp.Game.SeqWork[91] ;
			pApp.Game.SeqWork[91] = 3 ;
		} else {
			// リターンフラグアップ
			Ret = true ;
		}

		return Ret ;
	}

	/** オート戦闘フラグORセット **/
	public void Seq_SetAutoBtlFlag( MAIN_STRUCT pApp, int x, int y )
	{
		//ソフトキーカーソルSET
		pApp.SoftKeySet[1] = -1 ;
		
		if ( Battle_TapAuto( pApp ) ) {
			// Each tap moves SeqWork[224] forward one step, 0 to 1 to 2; at 2 a tap does nothing.
			if ( pApp.Game.SeqWork[224] == 0 ) {
				Sound_PlaySound( pApp, 57, 0 ) ;
				
				pApp.Game.SeqWork[224] = 1 ;
			}else if ( pApp.Game.SeqWork[224] == 1 ) {
				Sound_PlaySound( pApp, 59, 0 ) ;
				
				pApp.Game.SeqWork[224] = 2 ;
			} 
		} 

	}

	/** 調理リスト表示 **/
	public void Seq_DrawCookList( MAIN_STRUCT pApp, int tab, int select,
		int type, int seq, int itype, boolean New, int draw_flag, boolean fbo_flag )
	{
		int i ;
		int plt ;
		int ID ;
		int Param ;
		int Num ;
		int y1 ;
		int target = -1 ;
		
		// Scroll slots are numbered tab+10.
		int Page = rlScl_GetPageMax( pApp.System, tab+10 ) ;
		int PScl = rlScl_GetPageTopPos( pApp.System, tab+10 ) ;
		int PNow = rlScl_GetNowPos( pApp.System, tab+10 ) ;
		int PMax = rlScl_GetAllMax( pApp.System, tab+10 ) ;
		
		GL10 gl = rlGra_GetGLOBJ( pApp.System ) ;
		
		// With an empty list, the arrow points at the first row and nothing else is drawn.
		if ( PMax <= 0 ) {
			pApp.Game.ArrorPos[0] = 130 ;
			pApp.Game.ArrorPos[1] = 26 ;
		} else {
			Gra_DrawCursol( pApp, target, 146, 19+(PNow*30), 300, 30 ) ;
			
			if ( pApp.Game.SeqWork[seq] == 1 ) {
				pApp.Game.ArrorPos[0] = 130 ;
				pApp.Game.ArrorPos[1] = 26+(PNow*30) ;
			}
			
			// The list is drawn again when draw_flag is set or when no FBO is in use. Otherwise
			// the cached FBO 3 image is reused by the rlFbo_Draw call below.
			if ( draw_flag > 0 || pApp.NotFBOFlag ) {
				if ( fbo_flag && pApp.NotFBOFlag == false ) {
					rlFbo_SetFBO( pApp.System, 3 ) ;
					// The clear colour is fully transparent so the FBO can be layered over the
					// screen.
					gl.glClearColor( 0.0f, 0.0f, 0.0f, 0.0f ) ;
					gl.glClear( GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT ) ;
				}

				// リスト表示
				for ( i=PScl ; i<PScl+Page ; i++ ) {
					// Stops at PMax so a last page that is not full does not read past the
					// recipes.
					if ( i >= PMax ) break ;
					ID = pApp.Game.RcpeType[tab][i] ;
					Num = Item_GetNum( pApp, 5, ID ) ;
					y1 = 24+(i-PScl)*30 ;
					
					plt = 0 ;
					// Grey marks an entry that cannot be made, or a type 2 case where swapping
					// would push the stock of the current menu item above 99.
					if ( type == 1 && pApp.Game.pItemCreate[ID] == 0 ) plt = 0x808080 ;
					if ( type == 2 && pApp.Game.Bar_Menu[select][0] != -1
							&& pApp.Game.Bar_Menu[select][0] != ID
							&& Item_GetNum( pApp, 5, pApp.Game.Bar_Menu[select][0] )+pApp.Game.Bar_Menu[select][1] > 99 ) {
						plt = 0x808080 ;
					}
					
					// Blue for a recipe that is only a hint; this overrides grey.
					if ( Item_GetHintRcpeOnly( pApp, ID ) ) plt = 0xff ;

					Item_DrawName( pApp, target, 171, y1, plt, itype, ID, true, false, New ) ;
						
					if ( tab != 5 ) {
						Param = Csv_GetData( pApp, 20, ID, 9 ) ;
						GRANum_Draw( pApp, target, plt, 335, y1+2, 1, 25, Param, 2, 0, 0, false ) ;
						GRA_DrawBpc( pApp, target, 1, 69, 0, 335, y1+3, 0 ) ;
					
						Param = Csv_GetData( pApp, 20, ID, 10 ) ;
						GRANum_Draw( pApp, target, plt, 410, y1+2, 1, 25, Param, 2, 0, 0, false ) ;
						GRA_DrawBpc( pApp, target, 1, 70, 0, 410, y1+3, 0 ) ;
					} else {
						// Column 15 is 1-based. A value of 0 becomes -1 and shows the fallback
						// text 19.
						Param = Csv_GetData( pApp, 20, ID, 15 )-1 ;
						if ( Param >= 0 ) {
							GRA_DrawStringTxt( pApp, target, 7, Param, plt, 300, y1, 0 ) ;
						} else {
							GRA_DrawStringTxt( pApp, target, 19, 19, plt, 300, y1, 0 ) ;
						}
					}

					
					//所持数
					GRANum_Draw( pApp, target, plt, 448, y1+2, 1, 25, Num, 2, 0, 0, false ) ;
				}

				//スクロールバー
				GRA_DrawSclBar( pApp, target, tab+10, 450, 16, 152, false ) ;
				GRA_DrawBpc( pApp, target, 1, 76, 0, 435, 6, 1 ) ;
				
				GRA_DrawRegistData( pApp ) ;
				
				if ( fbo_flag && pApp.NotFBOFlag == false ) {
					// The clear colour is set back to opaque black before leaving the FBO.
					gl.glClearColor( 0.0f, 0.0f, 0.0f, 1.0f ) ;
					rlFbo_SetOldFBO( pApp.System ) ;
				}
			}

			if ( fbo_flag && pApp.NotFBOFlag == false ) rlFbo_Draw( pApp.System, 3, 0, 0, 480, 320, 0, 0, 480, 320, true ) ;
		}
	}

	//エンカウント率取得
	public int Seq_GetEncountParam( MAIN_STRUCT pApp )
	{
		int x ;
		// No encounters happen while SeqNow is below 4.
		if ( pApp.SeqNow < 4 ) {
			x = 0 ;
		} else {
			//現在位置の率取得 
			x = Csv_GetData( pApp, 27, pApp.Game.NowPos, 5 ) ;
					
			//エンカウント増減効果が有効な場合 
			if ( pApp.Game.Btl_EncountUPDW[1] > 0 ) {
				if ( pApp.Game.Btl_EncountUPDW[0] == 1 ) x += Csv_GetData( pApp, 17, 12, 4 ) ;
				if ( pApp.Game.Btl_EncountUPDW[0] == 3 ) x += Csv_GetData( pApp, 17, 13, 4 ) ;
				if ( pApp.Game.Btl_EncountUPDW[0] == 2 ) x -= Csv_GetData( pApp, 24, 9, 8 ) ;
			}
			
			// A reducing effect can push the rate below 0, so it is clamped at 0.
			if ( x < 0 ) x = 0 ;
		}

		return x ;
	}


	/** カレンダー描画 **/
	public void Seq_DrawCalnd( MAIN_STRUCT pApp, int target, int x, int y, boolean Big )
	{
		if ( Big ) {
			GRA_DrawBpc( pApp, target, 0, 209, 0, x+0, y+0, 0 ) ;
			//星
			if ( pApp.Game.Lank == 1 ) GRA_DrawBpc( pApp, target, 0, 211, 0, x+0+36, y+29, 0 ) ;
			// Each star slot shows frame 211 while at that exact rank and frame 210 once passed,
			// so slot 1 shows 211 at Lank 1 and 210 from Lank 2.
			if ( pApp.Game.Lank >= 2 ) GRA_DrawBpc( pApp, target, 0, 210, 0, x+0+36, y+29, 0 ) ;
			if ( pApp.Game.Lank == 3 ) GRA_DrawBpc( pApp, target, 0, 211, 0, x+0+66, y+63, 0 ) ;
			if ( pApp.Game.Lank >= 4 ) GRA_DrawBpc( pApp, target, 0, 210, 0, x+0+66, y+63, 0 ) ;
			if ( pApp.Game.Lank == 5 ) GRA_DrawBpc( pApp, target, 0, 211, 0, x+0+86, y+99, 0 ) ;
			if ( pApp.Game.Lank >= 6 ) GRA_DrawBpc( pApp, target, 0, 210, 0, x+0+86, y+99, 0 ) ;
			if ( pApp.Game.Lank == 7 ) GRA_DrawBpc( pApp, target, 0, 211, 0, x+0+138, y+111, 0 ) ;
			if ( pApp.Game.Lank >= 8 ) GRA_DrawBpc( pApp, target, 0, 210, 0, x+0+138, y+111, 0 ) ;
			if ( pApp.Game.Lank == 9 ) GRA_DrawBpc( pApp, target, 0, 211, 0, x+0+186, y+99, 0 ) ;
			if ( pApp.Game.Lank > 9 ) GRA_DrawBpc( pApp, target, 0, 210, 0, x+0+186, y+99, 0 ) ;
			//日にち
			GRANum_Draw( pApp, target, 0, x+148, y+42, 1, 225, pApp.Game.Day, 1, -1, 0, false ) ;
			//月
			GRANum_Draw( pApp, target, 0, x+104, y+24, 1, 248, pApp.Game.Month, 1, 0, 0, false ) ;
		} else {
			GRA_DrawBpc( pApp, target, 0, 34, 0, x+0, y+0, 0 ) ;
			if ( pApp.Game.Lank == 1 ) GRA_DrawBpc( pApp, target, 0, 33, 0, x+0+21, y+16, 0 ) ;
			if ( pApp.Game.Lank >= 2 ) GRA_DrawBpc( pApp, target, 0, 32, 0, x+0+21, y+16, 0 ) ;
			if ( pApp.Game.Lank == 3 ) GRA_DrawBpc( pApp, target, 0, 33, 0, x+0+36, y+0+32, 0 ) ;
			if ( pApp.Game.Lank >= 4 ) GRA_DrawBpc( pApp, target, 0, 32, 0, x+0+36, y+0+32, 0 ) ;
			if ( pApp.Game.Lank == 5 ) GRA_DrawBpc( pApp, target, 0, 33, 0, x+0+47, y+0+50, 0 ) ;
			if ( pApp.Game.Lank >= 6 ) GRA_DrawBpc( pApp, target, 0, 32, 0, x+0+47, y+0+50, 0 ) ;
			if ( pApp.Game.Lank == 7 ) GRA_DrawBpc( pApp, target, 0, 33, 0, x+0+72, y+0+57, 0 ) ;
			if ( pApp.Game.Lank >= 8 ) GRA_DrawBpc( pApp, target, 0, 32, 0, x+0+72, y+0+57, 0 ) ;
			if ( pApp.Game.Lank == 9 ) GRA_DrawBpc( pApp, target, 0, 33, 0, x+0+96, y+0+50, 0 ) ;
			if ( pApp.Game.Lank > 9 ) GRA_DrawBpc( pApp, target, 0, 32, 0, x+0+96, y+0+50, 0 ) ;
			GRANum_Draw( pApp, target, 0, x+75, y+22, 1, 25, pApp.Game.Day, 1, -1, 0, false ) ;
			GRANum_Draw( pApp, target, 0, x+54, y+13, 1, 39, pApp.Game.Month, 1, 0, 0, false ) ;
		}
	}

	// 項目選択更新（タッチ操作）
	public boolean Seq_UpdateSelTouch( MAIN_STRUCT pApp, int x, int y, int w,
		int SelH, int SelNum, int SelPos[], boolean SelSE )
	{
		boolean Ret = false ;
		//選択保持者ヌルチェック
		if ( SelPos == null ) {
			Ret = false ;
		} else {
			// The old selection is kept so the sound plays only when the selection actually
			// changes.
			int Tmp = SelPos[0] ;
			int RetTmp[] ;

			// 移動
			if ( rlKey_GetTouchPos( pApp.System, x, y, w, SelH*SelNum, 14 ) ) {
				// マウスクリック抜け
				if ( rlKey_GetTap( pApp.System, false ) ) {
					// A tap ends the move step early, so the move does not change the selection in
					// the same frame as the tap.
					return Ret ;
				}

				RetTmp = rlKey_GetNowPos( pApp.System ) ;

				RetTmp[1] -= y ;

				// Yの項目位置が項目サイズを超えているか何もないときは戻る
				if ( (RetTmp[1]/SelH) >= SelNum ) {
					return Ret ;
				}
					
				// 項目セット(Y)
				SelPos[0] = RetTmp[1]/SelH ;
			}

			// 決定
			if ( rlKey_GetTouchPos( pApp.System, x, y, w, SelH*SelNum, 16 ) ) {
				RetTmp = rlKey_GetFirstPos( pApp.System ) ;

				RetTmp[1] -= y ;

				// Yの項目位置が項目サイズを超えているか何もないときは戻る
				if ( (RetTmp[1]/SelH) >= SelNum ) return Ret ;

				if ( rlKey_GetTap( pApp.System, false ) ) {
					// 現在選択中と同じ選択肢を選択した場合は決定
					if ( (RetTmp[1]/SelH) == SelPos[0] ) {
						return true ;
					} else {
						// 項目セット（Y）
						SelPos[0] = RetTmp[1]/SelH ;
					}
				}
			}

			// 項目ワークと選択肢が違う場合
			if ( Tmp != SelPos[0] ) {
				// 選択肢SE再生
				if ( SelSE ) {
					Sound_PlaySound( pApp, 55, 0 ) ;
				}
			}
		}

		return Ret ;
	}

}
