package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

class MainRenderer implements GLSurfaceView.Renderer,
		MediaPlayer.OnCompletionListener {
	
	/**
	 * File group 4 is released after the copy whether or not the copy succeeded.
	 */
	boolean Eft_Copy( MAIN_STRUCT pApp , int OrgEftID , int SetEftID , int LoopNum ){
		boolean suc=  rlEftEx_CopyData( pApp.System , OrgEftID , SetEftID , LoopNum );
		rlMpk_FileRelease( pApp.System , 4 );
		return suc;
	}
	
	//エフェクト計算
	void Eft_Math( MAIN_STRUCT pApp ){
		
		//エフェクト計算
		rlEftEx_Math( pApp.System , 1 );
		
	}
	
	//エフェクト計算
	void Eft_Math( MAIN_STRUCT pApp , int add ){
		
		//エフェクト計算
		rlEftEx_Math( pApp.System , add );
		
	}

	//エフェクト描画
	void Eft_Draw( MAIN_STRUCT pApp , boolean MapPos ){
		
		// Map-anchored effects are offset by the map scroll position; screen effects are drawn at
		// origin.
		if(MapPos){
			
			//エフェクト描画
			rlEftEx_Draw( pApp.System , pApp.Game.MapData.DspX , pApp.Game.MapData.DspY , MapPos );
			
		}else{
			
			//エフェクト描画
			rlEftEx_Draw( pApp.System , 0 , 0 , MapPos );
			
		}
		
	}
	
	//画像読み込み
	boolean GRA_LoadImage( MAIN_STRUCT pApp , int ImgID , int FleID , int Plt , int MinFilter , int MagFilter ){
		
		if(Plt>0){
			return rlImg_LoadImage( pApp.System , ImgID , FleID , 0 , Plt , MinFilter , MagFilter);
		}else{
			return rlImg_LoadImage( pApp.System , ImgID , FleID , 0 , Plt , MinFilter , MagFilter);
		}
		
	}
	
	//文字列描画(TXTテーブルより)
	boolean GRA_DrawStringTxt( MAIN_STRUCT pApp , int target , int TxtID , int TxtNo , int color , int x , int y , int draw_pos ){
		
		//文字列データ取得
		String msg =  rlTxt_GetText( pApp.System , TxtID , TxtNo );
		
		// Empty or missing text draws nothing and returns false; -1 passes the whole string on.
		if( msg==null || msg.length()==0 ){ return false; }
		
		return GRA_DrawStringMsg( pApp , target , msg  , -1 , color , x , y , draw_pos );
		
	}
	
	//文字列描画
	boolean GRA_DrawStringMsg( MAIN_STRUCT pApp , int target , String pStr , int num , int color , int x , int y , int draw_pos ){
		
		if( pStr==null || pStr.length()==0 ){ return false; }
		
		//文字列描画
		rlStr_DrawString( pApp.System , target, pStr , num , x , y , draw_pos, color );
		
		return true;
		
	}
	
	//文字列描画登録(TXTテーブルより)
	boolean GRA_RegistStringTxt( MAIN_STRUCT pApp , int target , int TxtID , int TxtNo , int color , int x , int y , int draw_pos ){
		
		//文字列データ取得
		String msg =  rlTxt_GetText( pApp.System , TxtID , TxtNo );
		
		if( msg==null || msg.length()==0 ){ return false; }
		
		return GRA_RegistStringMsg( pApp , target , msg  , -1 , color , x , y , draw_pos );
		
	}
	
	//文字列描画登録
	boolean GRA_RegistStringMsg( MAIN_STRUCT pApp , int target , String pStr , int num , int color , int x , int y , int draw_pos ){
		
		if( pStr==null || pStr.length()==0 ){ return false; }
		
		//文字列描画登録
		rlStr_RegistString( pApp.System , target, pStr , num , x , y , draw_pos, color , 255 );
		
		return true;
		
	}
	
	//登録文字列描画
	void GRA_DrawRegistData( MAIN_STRUCT pApp ){
		
		//文字列描画
		rlStr_DrawRegistData( pApp.System );
		
	}
	
	//ベタ画像描画
	int GRA_DrawBpc( MAIN_STRUCT pApp , int target , int BpcID , int BpcNo , int plt , int x , int y , int draw_pos ){
		
		return GRA_DrawBpcAlpha( pApp , target , BpcID , BpcNo , plt , x , y , draw_pos , 255);
		
	}

	//ベタ画像描画
	int GRA_DrawBpcAlpha( MAIN_STRUCT pApp , int target , int BpcID , int BpcNo , int plt , int x , int y , int draw_pos , int Alpha ){
		
		int ret=0;
		
		// A non-zero plt chooses a recoloured copy of the glyph by shifting BpcNo; indices 25..34
		// get a different shift from the rest, and an unlisted plt leaves BpcNo unchanged.
		// Example: plt 0x0000ff with BpcNo 30 reads entry 190.
		if(plt==0x0000ff){

			if(25<=BpcNo && BpcNo<=34){
				BpcNo+=160;
			}else{
				BpcNo+=139;
			}
			
		}
		
		if(plt==0x808080){
			BpcNo+=137;
		}
		
		if(plt==0xff0000){

			if(25<=BpcNo && BpcNo<=34){
				BpcNo+=150;
			}else{
				BpcNo+=119;
			}

		}
		
		if(plt==0xffff00){
			BpcNo+=129;
		}
		
		RLBPC_RECT pRect = rlBpc_GetData( pApp.System , BpcID+0 , BpcNo );

		if( pRect==null ){ ret=0; }else{
			
			// Returns the x advance for the next glyph: +w when left-aligned (0), +w/2 when
			// centred (1), -w when right-aligned (2); x is moved left to match the alignment.
			// Missing data returns 0 and draws nothing.
			if(draw_pos==0){ ret+=pRect.w; }
			if(draw_pos==1){ ret+=pRect.w>>1; x-=pRect.w>>1; }
			if(draw_pos==2){ ret-=pRect.w; x-=pRect.w; }
			
			int trans = 0;

			//描画
			rlImg_DrawImageRect( pApp.System , BpcID+5 , 0 , target , x , y ,
					pRect.w , pRect.h, pRect.x, pRect.y,pRect.w,pRect.h, Alpha, trans );
			
			
		}
		
		return ret;
		
	}
	
	//ベタ画像描画
	int GRA_DrawBpc( MAIN_STRUCT pApp , int target , int BpcID , int BpcNo , int plt , int x , int y , int w , int h , int draw_pos ){
		
		return GRA_DrawBpcAlpha( pApp , target , BpcID , BpcNo , plt , x , y , w , h , draw_pos, 255, 0 );
		
	}
	
	int GRA_DrawBpc( MAIN_STRUCT pApp , int target , int BpcID , int BpcNo , int plt , int x , int y , int w , int h , int draw_pos, int trans ){
		
		return GRA_DrawBpcAlpha( pApp , target , BpcID , BpcNo , plt , x , y , w , h , draw_pos, 255, trans );
		
	}


	//ベタ画像描画
	int GRA_DrawBpcAlpha( MAIN_STRUCT pApp , int target , int BpcID , int BpcNo , int plt , int x , int y , int w , int h , int draw_pos , int Alpha ){
		
		return GRA_DrawBpcAlpha( pApp , target , BpcID , BpcNo , plt , x , y , w , h , draw_pos, Alpha, 0 );
		
	}
	
	//ベタ画像描画
	int GRA_DrawBpcAlpha( MAIN_STRUCT pApp , int target , int BpcID , int BpcNo , int plt , int x , int y , int w , int h , int draw_pos , int Alpha, int trans ){
		
		int ret=0;
		
		if(plt==0x0000ff){

			if(25<=BpcNo && BpcNo<=34){
				BpcNo+=160;
			}else{
				BpcNo+=139;
			}
			
		}
		
		if(plt==0x808080){
			BpcNo+=137;
		}
		
		if(plt==0xff0000){

			if(25<=BpcNo && BpcNo<=34){
				BpcNo+=150;
			}else{
				BpcNo+=119;
			}

		}
		
		if(plt==0xffff00){
			BpcNo+=129;
		}
		
		RLBPC_RECT pRect = rlBpc_GetData( pApp.System , BpcID+0 , BpcNo );

		if( pRect==null ){ ret=0; }else{
			
			if(draw_pos==0){ ret+=pRect.w; }
			if(draw_pos==1){ ret+=pRect.w>>1; x-=pRect.w>>1; }
			if(draw_pos==2){ ret-=pRect.w; x-=pRect.w; }
			
			int gw=w;int gh=h;
			// A negative w or h means use the native size of the piece; any other value stretches
			// it.
			if(w<0){ gw=pRect.w; }
			if(h<0){ gh=pRect.h; }
			
			//描画
			rlImg_DrawImageRect( pApp.System , BpcID+5 , 0 , target , x , y ,
					gw , gh, pRect.x, pRect.y,pRect.w,pRect.h, Alpha, trans );
			
		}
		
		return ret;
		
	}
	
	//カーソル描画
	void Gra_DrawCursol( MAIN_STRUCT pApp , int target , int x , int y , int w , int h ){
		
		rlGra_FillRect( pApp.System , target , x , y , w , h , 0xb0e4c0 , 0xff );
		
	}
	
	//ウィンドウ描画
	void GRA_DrawWindow( MAIN_STRUCT pApp , int target , int x , int y ,int w , int h , int type , boolean battle ){
		
		int i,j;
		
		int rofs = 0;
		
		int color[]=new int[4];
		
		GL10 GL = rlGra_GetGLOBJ(pApp.System);
		
		//ＦＢＯ使用可
		if(!pApp.NotFBOFlag){
			
			// Null slots are filled with fresh state so the field compare never sees null; a fresh
			// slot matches only if its default width, height and battle equal the request.
			for(i=0;i<7;i++){
				
				//リストがない
				if(pApp.Game.WindowList[i]==null){
					pApp.Game.WindowList[i]=new WINDOW_FBO_STATE();
				}
				
				// A window is reused when width, height and battle all match; type is not part of
				// the key, so two windows of the same size and battle flag but different type
				// share one cached image.
				if(pApp.Game.WindowList[i].width==w && pApp.Game.WindowList[i].height==h && pApp.Game.WindowList[i].battle==battle){
					
					rlFbo_Draw( pApp.System , i+6 , x , y , w , h , 0 , 0 , w , h , true );
					
					return;
					
				}
				
			}
			
			//既存白のものがない場合自分で作成
			rlGra_GetMySprite(pApp.System).getColorData( color );
			rlGra_GetMySprite(pApp.System).setColorData( 255 , 255 , 255 );

			//ＦＢＯ作成
			rlFbo_CreateFBO( pApp.System , pApp.Game.WindowChangePos+6 , w , h );
			
			//ＦＢＯセット
			rlFbo_SetFBO( pApp.System , pApp.Game.WindowChangePos+6 );


	        // Alpha 0 makes the FBO transparent outside the frame pieces; the clear colour is set
	        // back to opaque black before returning.
	        GL.glClearColor(0, 0, 0,  0 );
	        GL.glClear( GL10.GL_COLOR_BUFFER_BIT
	                |GL10.GL_DEPTH_BUFFER_BIT);
	        
			// Battle windows use a second set of frame pieces 152 (19*4*2) indices further on.
			if(battle){rofs=19*4*2;}
			
			if( type!=0 && type!=2 ){
				
				//背景描画
				for(i=0;(h-8)>(i+24);i+=24){
					for(j=0;w>(j+24);j+=24){
						GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , j , 8+i , 0 );
						
					}
					GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , w-24 , 8+i , 0 );
				}
				//背景下
				for(j=0;w>(j+24);j+=24){
					GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , j , h-32 , 0 );
				}
				//背景下右
				GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , w-24 , h-32 , 0 );
			}else{
					
				//背景描画
				for(i=0;(h-8)>(i+24);i+=24){
					for(j=0;(w-8)>(j+24);j+=24){
						GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , j+8 , 8+i , 0 );
						
					}
					GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , w-32 , 8+i , 0 );
				}
				//背景下
				for(j=0;(w-8)>(j+24);j+=24){
					GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , j+8 , h-32 , 0 );
				}
				//背景下右
				GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , w-32 , h-32 , 0 );

			}
			
			if(type==1){
					
				//上下
				for(j=0;w>(j+24);j+=24){
					GRA_DrawBpc( pApp , target , 0 ,  rofs+7 , 0 , j , 0 , 0 );
					GRA_DrawBpc( pApp , target , 0 ,  rofs+13 , 0 , j , h-24 , 0 );
				}
				GRA_DrawBpc( pApp , target , 0 ,  rofs+7 , 0 , w-24 , 0 , 0 );
				GRA_DrawBpc( pApp , target , 0 ,  rofs+13 , 0 , w-24 , h-24 , 0 );
			}else{
				//上下
				for(j=0;(w-8)>(j+24);j+=24){
					GRA_DrawBpc( pApp , target , 0 ,  rofs+7 , 0 , j+8 , 0 , 0 );
					GRA_DrawBpc( pApp , target , 0 ,  rofs+13 , 0 , j+8 , h-24 , 0 );
				}
				GRA_DrawBpc( pApp , target , 0 ,  rofs+7 , 0 , w-32 , 0 , 0 );
				GRA_DrawBpc( pApp , target , 0 ,  rofs+13 , 0 , w-32 , h-24 , 0 );
			}
			
			// Side pieces are drawn only for type 0 and only when the window is taller than 48
			// pixels.
			if(type==0&&h>(12*4)){

				//左右
				for(i=0;(h-16)>(i+24);i+=24){
					GRA_DrawBpc( pApp , target , 0 ,  rofs+9 , 0 , 0 , 8+i , 0 );
					GRA_DrawBpc( pApp , target , 0 ,  rofs+11 , 0 , w-24 , 8+i , 0 );
				}
				GRA_DrawBpc( pApp , target , 0 ,  rofs+9 , 0 , 0 , h-32 , 0 );
				GRA_DrawBpc( pApp , target , 0 ,  rofs+11 , 0 , w-24 , h-32 , 0 );
			}
				
			if(type==0||type==2){

				//左上・左下
				GRA_DrawBpc( pApp , target , 0 ,  rofs+6 , 0 , 0 , 0 , 0 );
				GRA_DrawBpc( pApp , target , 0 ,  rofs+12 , 0 , 0 , h-24 , 0 );
				//右上・右下
				GRA_DrawBpc( pApp , target , 0 ,  rofs+8 , 0 , w-24 , 0 , 0 );
				GRA_DrawBpc( pApp , target , 0 ,  rofs+14 , 0 , w-24 , h-24 , 0 );
						
			}
			
			//フレームバッファよりバックバッファに戻す
			rlFbo_SetOldFBO( pApp.System );
			
			rlGra_GetMySprite(pApp.System).setColorData( color[0] , color[1] , color[2] );
			
			// The cached FBO is drawn with local (0,0) coordinates, which is why the pieces above
			// use offsets without x and y.
			rlFbo_Draw( pApp.System , pApp.Game.WindowChangePos+6 , x , y , w , h , 0 , 0 , w , h , true );
			
			pApp.Game.WindowList[ pApp.Game.WindowChangePos ].width = w;
			pApp.Game.WindowList[ pApp.Game.WindowChangePos ].height = h;
			pApp.Game.WindowList[ pApp.Game.WindowChangePos ].battle = battle;
			
			pApp.Game.WindowChangePos++;
			// Only slots 0..4 are ever rewritten, so WindowList[5] and [6] are only matched by the
			// search loop and never filled from here; the FBO id is always slot+6.
			if(pApp.Game.WindowChangePos>4){
				pApp.Game.WindowChangePos=0;
			}
			
	        GL.glClearColor(0, 0, 0, 1 );
			
			return;
				
		}
		
		if(battle){rofs=19*4*2;}
		
		if( type!=0 && type!=2 ){
			
			//背景描画
			for(i=0;(h-8)>(i+24);i+=24){
				for(j=0;w>(j+24);j+=24){
					GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , x+j , y+8+i , 0 );
					
				}
				GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , x+w-24 , y+8+i , 0 );
			}
			//背景下
			for(j=0;w>(j+24);j+=24){
				GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , x+j , y+h-32 , 0 );
			}
			//背景下右
			GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , x+w-24 , y+h-32 , 0 );
		}else{
				
			//背景描画
			for(i=0;(h-8)>(i+24);i+=24){
				for(j=0;(w-8)>(j+24);j+=24){
					GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , x+j+8 , y+8+i , 0 );
					
				}
				GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , x+w-32 , y+8+i , 0 );
			}
			//背景下
			for(j=0;(w-8)>(j+24);j+=24){
				GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , x+j+8 , y+h-32 , 0 );
			}
			//背景下右
			GRA_DrawBpc( pApp , target , 0 ,  rofs+10 , 0 , x+w-32 , y+h-32 , 0 );

		}
		
		if(type==1){
				
			//上下
			for(j=0;w>(j+24);j+=24){
				GRA_DrawBpc( pApp , target , 0 ,  rofs+7 , 0 , x+j , y+0 , 0 );
				GRA_DrawBpc( pApp , target , 0 ,  rofs+13 , 0 , x+j , y+h-24 , 0 );
			}
			GRA_DrawBpc( pApp , target , 0 ,  rofs+7 , 0 , x+w-24 , y+0 , 0 );
			GRA_DrawBpc( pApp , target , 0 ,  rofs+13 , 0 , x+w-24 , y+h-24 , 0 );
		}else{
			//上下
			for(j=0;(w-8)>(j+24);j+=24){
				GRA_DrawBpc( pApp , target , 0 ,  rofs+7 , 0 , x+j+8 , y+0 , 0 );
				GRA_DrawBpc( pApp , target , 0 ,  rofs+13 , 0 , x+j+8 , y+h-24 , 0 );
			}
			GRA_DrawBpc( pApp , target , 0 ,  rofs+7 , 0 , x+w-32 , y+0 , 0 );
			GRA_DrawBpc( pApp , target , 0 ,  rofs+13 , 0 , x+w-32 , y+h-24 , 0 );
		}
		
		if(type==0&&h>(12*4)){

			//左右
			for(i=0;(h-16)>(i+24);i+=24){
				GRA_DrawBpc( pApp , target , 0 ,  rofs+9 , 0 , x+0 , y+8+i , 0 );
				GRA_DrawBpc( pApp , target , 0 ,  rofs+11 , 0 , x+w-24 , y+8+i , 0 );
			}
			GRA_DrawBpc( pApp , target , 0 ,  rofs+9 , 0 , x+0 , y+h-32 , 0 );
			GRA_DrawBpc( pApp , target , 0 ,  rofs+11 , 0 , x+w-24 , y+h-32 , 0 );
		}
			
		if(type==0||type==2){

			//左上・左下
			GRA_DrawBpc( pApp , target , 0 ,  rofs+6 , 0 , x+0 , y+0 , 0 );
			GRA_DrawBpc( pApp , target , 0 ,  rofs+12 , 0 , x+0 , y+h-24 , 0 );
			//右上・右下
			GRA_DrawBpc( pApp , target , 0 ,  rofs+8 , 0 , x+w-24 , y+0 , 0 );
			GRA_DrawBpc( pApp , target , 0 ,  rofs+14 , 0 , x+w-24 , y+h-24 , 0 );
					
		}
			
	}
	
	//ＴＡＢ描画
	void GRA_DrawTab( MAIN_STRUCT pApp , int target , int x , int y , int tab_num , int start , int select , int csl , boolean ExTab ){
		
		int i;
		
		int plt=0;
		
		_GRA_DrawTab( pApp , target , x , y , tab_num , select );
		
		int bpc = start;
		
		int cx = 0;
		for(i=0;i<tab_num;i++,bpc++){
			
			plt=0x808080;
			
			// The selected tab gets plt 0 (no recolour) and grey for the rest; cx records the
			// selected column for the cursor arrow. With ExTab, tabs 2 and 6 keep their background
			// but get no label, and bpc still advances past them.
			if(i==select){ cx=i*32; plt=0x000000; }
			
			if(ExTab){
				if(i==2||i==6){
					continue;
				}
			}
			
			GRA_DrawBpcAlpha( pApp , target , 1 ,  bpc , plt , x+20+i*32 , y-11 , 1 , 255);
	
		}
		
		if(csl!=0){
			// The arrow position is only updated when csl is non-zero, so otherwise the old
			// position stays.
			pApp.Game.ArrorPos[0] = x-10+cx;
			pApp.Game.ArrorPos[1] = y-14;
		}
		
	}
	
	//ＴＡＢ部分描画
	void _GRA_DrawTab( MAIN_STRUCT pApp , int target , int x , int y , int tab_num , int select_no ){
		
		int i;
		
		int tx=x+4;
		int ty=y-16;
		
		for(i=0;i<tab_num;i++){
			
			if(i==select_no){
				GRA_DrawBpc( pApp , target , 0 ,  15 , 0 , tx , ty , 0 );
				GRA_DrawBpc( pApp , target , 0 ,  17 , 0 , tx , ty+16 , 0 );
			}else{
				GRA_DrawBpc( pApp , target , 0 ,  16 , 0 , tx , ty , 0 );
			}
			tx+=32;
		}
		
	}
	
	//顔グラ描画
	void GRA_DrawFace( MAIN_STRUCT pApp , int target , int fno , int x , int y ){
		
		GRA_DrawBpc( pApp , target , 5 ,  fno , 0 , x , y , 0 );
		
	}
	
	//バー描画
	void GRA_DrawBar( MAIN_STRUCT pApp , int target , int x , int y , int w ,int max , int num , int color_waku , int color_ura , int color_bar_E , int color_bar_F ){

		// Fill width is (w-2)*num/max; e.g. w 52, max 200, num 50 gives 12. max must not be 0.
		// Negative num clamps to 0, but num above max is not clamped.
		int par = (((w-2)*num)/max);
		
		if(par<0){par=0;}
		
		rlGra_FillRect( pApp.System , target , x , y , w , 4 , color_waku , 0xff );

		rlGra_FillRectBar( pApp.System , target , x+1 , y+1  , w-2 , 2 ,
				color_bar_E , color_bar_F , 0xff );
		
		rlGra_FillRect( pApp.System , target , x+1+par , y+1 , w-2-par , 2 , color_ura , 0xff );
		
	}
	
	//スクロールバー描画
	void GRA_DrawSclBar( MAIN_STRUCT pApp , int target , int ScrID , int x , int y , int h , boolean battle ){
		
		int Hig,i;
		
		//総数取得
		int Max = rlScl_GetAllMax( pApp.System , ScrID );
		int Page = rlScl_GetPageMax( pApp.System , ScrID );
		//現在位置取得
		int PPos = rlScl_GetTotalPos( pApp.System , ScrID );
		
		int xx=x;
		int yy=y-28+56;
		int hh=h-28*2;

		//全体数が１ページの表示数より多ければ表示
		if(Max>Page){

			//表示数のバーを表示する
			Hig=Page*hh/Max;
			
			//高さ調整
			if(Hig<hh/3){Hig=hh/3;}
			
			//位置
			i=(hh-Hig)*(PPos*100/(Max-1))/100;
			
			RLBPC_RECT pRect;
			
			if(battle){
				
				GRA_DrawBpc( pApp , -1 , 0 ,  167 , 0 , xx+2 , yy , 0 );
				GRA_DrawBpc( pApp , -1 , 0 ,  169 , 0 , xx+2 , yy+hh-12 , 0 );
		              
				GRA_DrawBpc( pApp , -1 , 0 ,  168 , 0 , xx+2 , yy+12 , -1 , hh-24 , 0 );

				GRA_DrawBpc( pApp , -1 , 0 ,  170 , 0 , xx , yy+i-8 , 0 );
				GRA_DrawBpc( pApp , -1 , 0 ,  172 , 0 , xx , yy+i+Hig , 0 );
				
				if(Hig>0){
		              
					GRA_DrawBpc( pApp , -1 , 0 ,  171 , 0 , xx , yy+i , -1 , Hig , 0 );
					
				}
		              
				pRect = rlBpc_GetData( pApp.System , 0 , 248 );
				
			}else{
				
				GRA_DrawBpc( pApp , -1 , 0 ,  126 , 0 , xx , yy , -1 , hh , 0 );

				GRA_DrawBpc( pApp , -1 , 0 ,  155 , 0 , xx , yy+i-8 , 0 );
				GRA_DrawBpc( pApp , -1 , 0 ,  157 , 0 , xx , yy+i+Hig , 0 );
				
				if(Hig>0){
		              
					GRA_DrawBpc( pApp , -1 , 0 ,  125 , 0 , xx , yy+i , -1 , Hig , 0 );
					
				}
		              
				pRect = rlBpc_GetData( pApp.System , 0 , 249 );
				
			}
			
			// The end-cap piece is drawn above and below the track, the second time with trans 2.
			rlImg_DrawImageRect( pApp.System , 5 , 0 , -1 , xx-2 ,yy-28,pRect.w,pRect.h,pRect.x,pRect.y,pRect.w,pRect.h,255,0);
			rlImg_DrawImageRect( pApp.System , 5 , 0 , -1 , xx-2 ,yy+hh+8,pRect.w,pRect.h,pRect.x,pRect.y,pRect.w,pRect.h,255,2);
			
		}
		
	}
	
	//アイコン描画
	void GRA_DrawIcon( MAIN_STRUCT pApp , int target , int icon_id , int x , int y ){
		
		int j;
		
		int i= icon_id-1;
		
		// icon_id 0 or less draws nothing.
		if(i<0){
			return;
		}
		
		// Icons sit in a grid of 16 per row, 16 pixels each: i becomes the row times 16 (the y
		// offset) and j the column. Example: icon_id 20 gives i 16, j 3, so source (48,16).
		i= i>>4;
		i<<=4;
		j= icon_id-i-1;
		
		rlImg_DrawImageRect( pApp.System , 17 , 0 , target , x+4 , y+4, 16 , 16 , j<<4 , i ,16,16,255,0 );
		
	}
	
}
