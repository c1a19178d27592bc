package com.valdalin.sakaba_free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Vibrator;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
		
	private int m_OfsWidthBuf  = -1;
	private int m_OfsHeightBuf = -1;
	private float m_ScaleXBuf   = -1;
	private float m_ScaleYBuf   = -1;
	
	public void rlSnd_Pause( RlibMain pRMain )
	{
		// Saves the play position before releasing so rlSnd_ResumeSound can restart from it.
		if( pRMain.pBGM!=null )
		{
			pRMain.pBGM.pause();
			pRMain.BGMTime = pRMain.pBGM.getCurrentPosition();
			pRMain.pBGM.reset();
			pRMain.pBGM.release();
			pRMain.pBGM = null;
		}
	}
	
	public void rlSnd_ResumeSound( RlibMain pRMain )
	{
		if( pRMain.BGMSoundPlayNo != -1 &&
			pRMain.pBGM == null )
		{
			int PlayNo = pRMain.BGMSoundPlayNo;
			// Cleared before replaying so that rlSnd_Play sees no pending track.
			pRMain.BGMSoundPlayNo = -1;
			rlSnd_Play( pRMain, PlayNo, 0, pRMain.BGMTime );
		}
	}
	@Override
	public void onCompletion( MediaPlayer player )
	{
		// Rewinds instead of releasing so the same player can be restarted.
		player.pause();
		player.seekTo(0);
	}
	
	/********************************************************************
		バイブレータ
	*********************************************************************/
	//初期化
	public boolean rlVib_Init( RlibMain pRMain, boolean enable , Vibrator vib )
	{
		pRMain.vibrator = vib; 
		return true;
	}
	
	//解放
	public void rlVib_Release( RlibMain pRMain )
	{
		rlVib_Stop( pRMain );
		pRMain.vibrator = null;
	}
	
	//有効化設定
	public void rlVib_Set( RlibMain pRMain, boolean set )
	{
		if( !set )
		{
			rlVib_Stop( pRMain );
		}
		pRMain.UseVibration = set;
	}
	
	//振動開始
	void rlVib_Start( RlibMain pRMain,long time )
	{
		if( pRMain.UseVibration )
		{
			if( pRMain.vibrator != null )
			{
				pRMain.vibrator.vibrate(time); 
			}
		}
	}
	
	//振動停止
	void rlVib_Stop( RlibMain pRMain )
	{
		if( pRMain.vibrator != null )
		{
			pRMain.vibrator.cancel(); 
		}
	}
	
	//バイブレータの更新・設定(処理なし)
	void _rlVib_Check( RlibMain pRMain )
	{
	}
	
	/********************************************************************
		文字パーツ
	*********************************************************************/
	//文字パーツ初期化
	public boolean rlStr_SystemInit( RlibMain pRMain, int StMapBase  )
	{
		boolean ret = true;
		int i=0;
		rlStr_SystemRelease( pRMain );

		pRMain.StrFontPos = 0;
		pRMain.StrFontCol = Color.BLACK;
		
		try
		{
			//文字位置管理情報
			pRMain.StrCharData = new CHARA_TEX_DATA[512];
			for( i=0; i<512; i++ )pRMain.StrCharData[i] = new CHARA_TEX_DATA();
			
			//テクスチャIDの読み込み
			pRMain.StrMapBase = StMapBase;
			if( pRMain.StrMapBase>=0 )
			{
				for( i=0; i<1; i++ )
				{
					// One 512x512 atlas holds all 512 slots, so only StrMapBase+0 is created.
					if( !rlImg_LoadNullImage( pRMain, pRMain.StrMapBase+i, 512, 512, GLES20.GL_LINEAR, GLES20.GL_LINEAR ) )
					{
						return false;
					}
				}
			}
			
			//描画リスト
			pRMain.StrFontList = new FONTLIST_DATA[300];
			for( i=0; i<300; i++ ) 
			{
				pRMain.StrFontList[i] = new FONTLIST_DATA();
				pRMain.StrFontList[i].m_nTexID = -1;
			}
		
			//文字管理部
			if( pRMain.m_Paint!=null )pRMain.m_Paint = null;
			pRMain.m_Paint = new Paint();
		 	pRMain.m_Paint.setTextSize(16);
		 	
		}
		catch( Throwable t )
		{
			// i tells which allocation loop failed, giving distinct error codes.
			if( pRMain.StrCharData==null )		{rlSys_SetError( pRMain, 1901, 3, t.toString() );ret=false;}
			else if( pRMain.StrCharData[i]==null ){rlSys_SetError( pRMain, 1901, 4, t.toString() );ret=false;}
			else if( pRMain.StrFontList==null )	{rlSys_SetError( pRMain, 1901, 5, t.toString() );ret=false;}
			else if( pRMain.StrFontList[i]==null){rlSys_SetError( pRMain, 1901, 6, t.toString() );ret=false;}
			else								{rlSys_SetError( pRMain, 1901, 7, t.toString() );ret=false;}
		}
		
		return ret;
	}
	
	//文字パーツ解放
	public void rlStr_SystemRelease( RlibMain pRMain )
	{
		pRMain.StrFontPos = 0;
		pRMain.StrFontCol = Color.BLACK;
		
		//文字位置情報の解放
		if( pRMain.StrCharData==null )return;
		for( int i=0; i<512; i++ )pRMain.StrCharData[i] = null;
		pRMain.StrCharData = null;
		
		//テクスチャパーツの解放
		if( pRMain.StrMapBase>=0 )
		{
			int i;
			for( i=0; i<1; i++ )
			{
				rlImg_ReleaseImage( pRMain, pRMain.StrMapBase+i );
			}
		}
	}
	
	//文字列読み込み
	public void rlStr_LoadStringData( RlibMain pRMain, String msg )
	{
		//文字格納管理部について
		if( msg==null )return;
		int num = msg.length();
		String strTmp;
		// The loop stops before the last character, so a one-character string loads nothing.
		for(int i=0;i<(num-1);i++)
		{				
			strTmp = msg.substring(i,i+1);
			_rlStr_LoadChara( pRMain, strTmp );
		}
	}
	
	//各種文字列描画(デフォルト)
	public void rlStr_DrawString( RlibMain pRMain, int target, String msg, int num, int x, int y, int draw_pos, int color )
	{
		rlStr_DrawString( pRMain,target,msg,num,x,y,draw_pos,color,255 );
	}
	
	//各種文字列描画
	public void rlStr_DrawString( RlibMain pRMain, int target, String msg, int num, int x, int y, int draw_pos, int color, int alpha )
	{
		rlStr_RegistString( pRMain, target, msg, num, x, y, draw_pos, color, alpha );
	}
	
	//文字列の事前登録
	public void rlStr_RegistString( RlibMain pRMain, int target, String msg, int num, int x, int y, int draw_pos, int color, int alpha )
	{
		//文字列の事前登録
		pRMain.StrFontPos = draw_pos;
		_rlStr_SetColor( pRMain, color, alpha );
		_rlStr_RegistString( pRMain, msg, num, x, y );
	}
	
	//登録データの描画
	public void rlStr_DrawRegistData( RlibMain pRMain )
	{
		_rlStr_DrawRegistData(pRMain);					//文字パーツ内メソッド
	}
	
	//文字列の描画サイズを取得
	public int rlStr_GetDrawStringSize( RlibMain pRMain, String pMsg )
	{
		int ret;
		ret = _rlStr_GetStringSize( pRMain, pMsg, pMsg.length() );
		return ret;
	}

	/********************************************************************
		内部メソッド
	*********************************************************************/
	//文字色・アルファの設定
	private void _rlStr_SetColor( RlibMain pRMain, int color, int alpha )
	{
		// Alpha goes into the top byte and any alpha bits in color are dropped; alpha 128 with
		// 0xFF0000 gives 0x80FF0000.
		pRMain.StrFontCol = (( alpha & 0xFF ) << 24) + ( color & 0xFFFFFF );
	}
	
	//文字列の事前登録
	private int _rlStr_RegistString( RlibMain pRMain, String str, int num, float fX, float fY  )
	{
		int i,j;
		int Plus = 0;

		//文字列描画位置の変換
		switch( pRMain.StrFontPos )
		{
			case 1:	//center
				// Width is measured before num is clamped below, but _rlStr_GetStringSize applies
				// the same clamp, so both use the same character count. Measuring also loads each
				// character into the cache.
				fX -= _rlStr_GetStringSize( pRMain, str, num ) / 2;
				break;
			case 2:	//right
				fX -= _rlStr_GetStringSize( pRMain, str, num );
			// Right alignment falls through into the left case on purpose after shifting by the
			// full width; center shifts by half the width.
			case 0:	//left
			default:
				break;
		}

		//文字列描画
		if( num<0 || num>str.length() )num = str.length();
		String stTmp;
		for( i=j=0; i<num; i++ )
		{
			//文字登録
			stTmp = str.substring(i,i+1);
			j = _rlStr_RegistChara( pRMain, stTmp, Plus+fX, fY );
			
			//座標補正
			int font = _rlStr_GetFontSize( pRMain, j );
			if( _rlStr_GetHarfFlagId( pRMain, j ) )	Plus += font/2;
			else									Plus += font;
			
		}

		//終了
		return i;
	}
	
	//文字列のサイズを取得
	private int _rlStr_GetStringSize( RlibMain pRMain, String str, int num )
	{
		int i;
		int  ret = 0;
		int btBuff = num;
		
		if( btBuff<0 || btBuff>str.length() )btBuff = str.length();
		String stTmp;
		for( i=0; i<btBuff; i++ )
		{
			stTmp = str.substring(i,i+1);

			//文字があったら
			int Id = _rlStr_RegistChara_NoDraw( pRMain, stTmp );
			int font = _rlStr_GetFontSize( pRMain, Id );
			if( Id==-1 )
			{
				// Characters that could not be cached are still counted, 8 for half width and 16
				// for full, matching the fixed FontSize of 16 set on load.
				if( _rlStr_GetHarfFlag( pRMain, stTmp ) )	ret += 8;
				else										ret += 16;
			}
			else
			{
				if( _rlStr_GetHarfFlagId( pRMain, Id ) )ret += font/2;
				else									ret += font;
			}
		}

		return ret;
	}
	
	//文字(一文字)の座標を取得
	private int _rlStr_GetCharaCoord( RlibMain pRMain, String str )
	{
		byte[] pCoodTmp = null;
		int ret = 0;
		if( str!=null && str.length()==1 )	//一文字のみ対応
		{
			try{ pCoodTmp = str.getBytes( "UTF-8" ); }
			catch( Throwable t ){ rlSys_SetError( pRMain, 1901, 8, t.toString() );}
			if( pCoodTmp!=null )
			{
				int CharaByte = pCoodTmp.length;			//UTF-8だと半角だと1バイト、全角だと3~4バイト
				if 			  ( CharaByte==0 )CharaByte = 1;//0バイトは1バイトに
				if            ( CharaByte>=5 )CharaByte = 4;//先頭4バイトまで使用
				
				// Packs up to four UTF-8 bytes into one int key; bytes are sign-extended, so for
				// multi-byte characters the later additions can carry into higher bytes. Keys are
				// only compared for equality, never decoded.
				ret  =  pCoodTmp[0]<<24;
				if( CharaByte>1 )ret += pCoodTmp[1]<<16;
				if( CharaByte>2 )ret += pCoodTmp[2]<<8;
				if( CharaByte>3 )ret += pCoodTmp[3];
			}
		}
		return ret;
	}
	
	//文字が半角かどうかの判別
	private boolean _rlStr_GetHarfFlag( RlibMain pRMain, String str )
	{
		boolean ret = false;
		
		if( str.length()==1 )	//一文字のみ対応
		{
			//最初のバイトをチェック
			byte[] pCoodTmp = null;
			try{ pCoodTmp = str.getBytes( "Shift_JIS" ); }
			catch( Throwable t ){ rlSys_SetError( pRMain, 1901, 9, t.toString() );}
			if( pCoodTmp!=null )
			{
				int Tmp = pCoodTmp[0] & 0xF0;
				// Classifies by the high nibble of the first Shift_JIS byte; a first byte in
				// 0x80-0x9F or 0xE0-0xFF is treated as full width, everything else as half width
				// and advanced by half the font size.
				if( Tmp!=0x80 && Tmp!=0x90 && Tmp!=0xE0 && Tmp!=0xF0 )ret = true;
			}
		}
		
		return ret;
	}
	
	//文字が半角かどうかの判別
	private boolean _rlStr_GetHarfFlagId( RlibMain pRMain, int Id )
	{
		boolean ret = false;
		
		if( Id>=0 && Id<512 )
		{	
			ret = pRMain.StrCharData[Id].Harf;
		}
		
		return ret;
	}
	
	//文字の描画サイズを取得
	private int _rlStr_GetFontSize( RlibMain pRMain, int Id )
	{
		int FontSize = 0;
		if( Id>=0 && Id<512 )
		{	
			FontSize = pRMain.StrCharData[Id].FontSize;
		}
		
		return FontSize;
	}
	
	//文字(一文字)のテクスチャを作成しそのテクスチャを置く
	private int _rlStr_LoadChara( RlibMain pRMain, String str )
	{
		int i;
		int Id = -1;
		int delId = 0;
		long interval = System.nanoTime();
		int Coord = _rlStr_GetCharaCoord( pRMain, str );
		//空き枠・登録済みの文字・最も古い文字を探す
		for( i=0; i<512; i++ )
		{
			// A CharCoord of 0 marks a free slot, so a character whose key computes to 0 is never
			// found as loaded and is reloaded on each call.
			if( pRMain.StrCharData[i].CharCoord==0 )
			{
				delId       = i;
				break;
			}
			else if( Coord==pRMain.StrCharData[i].CharCoord )
			{		  	
				delId       = -1;
				Id			= i;	
				break;
			}
			
			// Tracks the least recently used slot as the fallback victim; only reached while every
			// earlier slot is occupied and none matches, so a free slot or a match always wins
			// over eviction.
			if( interval>pRMain.StrCharData[i].lastTime )
			{
				interval    = pRMain.StrCharData[i].lastTime;
				delId       = i;
			}
		}
		
		
		//Idに応じた情報をロードしていく
		if( _rlStr_DeleteChara( pRMain, delId ) )Id = _rlStr_LoadChara( pRMain, delId, str );	//新しいものを取得
		
		return Id;
	}
	
	private int _rlStr_LoadChara( RlibMain pRMain, int Id, String str )
	{
		if( str.length()!=1 )	return -1;	//一文字のみ対応
		if( Id<0 || Id>=512 )	return -1;
		
		
		//テクスチャ設定
		CHARA_TEX_DATA pStruct = pRMain.StrCharData[Id];
		rlImg_SetActive( pRMain, pRMain.StrMapBase+Id / 512 );
		
		//今の文字は消す
		_rlStr_DeleteChara( pRMain, Id );
		
		Bitmap StrBM;
		Canvas StrCan;		
		if( pRMain.m_Paint == null )return -1;
		
		Paint.FontMetrics fm = pRMain.m_Paint.getFontMetrics();
		pStruct.texSize.x = (int)pRMain.m_Paint.measureText(str);
		pStruct.texSize.y = (int)(Math.abs(fm.top) + Math.abs(fm.bottom));
		pStruct.MultSize.x = 1;
		pStruct.MultSize.y = 1;
		while(pStruct.texSize.x > pStruct.MultSize.x)pStruct.MultSize.x = pStruct.MultSize.x<<1;
		while(pStruct.texSize.y > pStruct.MultSize.y)pStruct.MultSize.y = pStruct.MultSize.y<<1;
	
		StrBM = Bitmap.createBitmap( pStruct.MultSize.x, pStruct.MultSize.y, Bitmap.Config.ARGB_8888 );
		StrCan = new Canvas( StrBM );
		
		
		pRMain.m_Paint.setAntiAlias(true);
		pRMain.m_Paint.setColor(Color.WHITE);
 	    StrCan.drawText( str, 0, Math.abs(fm.ascent), pRMain.m_Paint );
		
		//テクスチャの読み込み
		int IdTmp = Id % 512;
		// Each character owns a 16x32 cell in the 512x512 atlas, 32 cells per row; slot 33 lands
		// at x=16, y=32. Only 16 rows fit, so slots from 512/32=16 rows onward (IdTmp>=512) never
		// occur because Id stays below 512.
		GLUtils.texSubImage2D( GLES20.GL_TEXTURE_2D, 0, (IdTmp%32*16), (IdTmp/32*32), StrBM, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE );
		
		pStruct.CharCoord = _rlStr_GetCharaCoord( pRMain, str );
		pStruct.FontSize  = 16;
		pStruct.lastTime  = System.nanoTime();
		pStruct.Harf      = _rlStr_GetHarfFlag( pRMain, str );
		
		StrBM.recycle();
			
		return Id;
	}
	
	//文字(一文字)を登録し描画
	private int _rlStr_RegistChara( RlibMain pRMain, String str, float fX, float fY )
	{
		int Id = _rlStr_LoadChara( pRMain, str );										//文字のロード
		return _rlStr_RegistDrawCharaId( pRMain, Id, fX, fY );
	}
	
	private int _rlStr_RegistChara_NoDraw( RlibMain pRMain, String str )
	{
		int Id = _rlStr_LoadChara( pRMain, str );					//文字のロード
		if( Id<0 || Id>=512 )Id = -1;
		return Id;
	}
		
		
	//文字(一文字)を登録し描画
	private int _rlStr_RegistDrawCharaId( RlibMain pRMain, int Id, float fX, float fY )
	{ 
		FONTLIST_DATA sData = _rlStr_RegistData( pRMain );
		MySprite Sp = pRMain.m_MySprite;
		
		//文字登録 生成にあわせて起動
		if( Id<0 || Id>=512 )Id = -1;
		else
		{
			if( sData==null )Id = -1;
			else
			{
				CHARA_TEX_DATA pStruct = pRMain.StrCharData[Id];
				int FontSize = pStruct.FontSize;
				if( pStruct.Harf )	FontSize /= 2;
				
				//最終使用フレームの更新
				pStruct.lastTime = System.nanoTime();
			
				//座標の計算
				if( FontSize<pStruct.texSize.x )
				{
		    		sData.m_fX = fX;
					sData.m_fY = fY;
					sData.m_fW = FontSize;
					sData.m_fH = pStruct.texSize.y;
				}
				else
				{
					sData.m_fX = (FontSize-pStruct.texSize.x) / 2 + fX;
					sData.m_fY = fY;
					sData.m_fW = pStruct.texSize.x;
					sData.m_fH = pStruct.texSize.y;
				}
			
			
			
				// Screen drawing maps logical coordinates through the stored scale and offset;
				// when drawing into an FBO the logical coordinates are used as they are. The
				// buffers start at -1 and must be set before screen drawing.
				if( Sp.getChangeFboSetEnable()==false )	//画面に描画する場合はfboを考えずに描画
			    {
				    sData.m_fX = (int)(sData.m_fX * m_ScaleXBuf);
				    sData.m_fY = (int)(sData.m_fY * m_ScaleYBuf);
				    sData.m_fW = (int)(sData.m_fW * m_ScaleXBuf);
				    sData.m_fH = (int)(sData.m_fH * m_ScaleYBuf);
					sData.m_fX = (int)(sData.m_fX + m_OfsWidthBuf);
					sData.m_fY = (int)(sData.m_fY + m_OfsHeightBuf);
				}
				sData.m_nTexID = Id/512;
				
				int IdTmp = Id % 512;
				sData.m_fTexX  =  ( IdTmp%32*16)/(float)512;
				sData.m_fTexY  =  ( IdTmp/32*32)/(float)512;
				sData.m_fTexW  =  pStruct.texSize.x/(float)512;
				sData.m_fTexH  =  pStruct.texSize.y/(float)512;
				sData.m_nColor = pRMain.StrFontCol;
			}
			
		}
		
		return Id;
	}
	
	private int _rlStr_MachChara( RlibMain pRMain, String str )
	{
		int i;
		
		for( i=0; i<512; i++ )
		{
			if( _rlStr_MachChara( pRMain, i, str ) )
			{
				return i;
				
			}
		}
		return -1;
	}
	
	private boolean _rlStr_MachChara( RlibMain pRMain, int Id, String str )
	{
		boolean ret = false;
		
		if( Id>=0 && Id<512 )
		{
			CHARA_TEX_DATA pStruct = pRMain.StrCharData[Id];
			int Coord = _rlStr_GetCharaCoord( pRMain, str );
			if( pStruct.CharCoord!=0 && Coord==pStruct.CharCoord )
			{
				ret = true;		  	
			}
		}
		
		return ret;
	}
	
	private boolean _rlStr_DeleteChara( RlibMain pRMain, int Id )
	{
		boolean ret = true;
		
		if( Id>=0 && Id<512 )
		{
			if( pRMain.StrCharData[Id].CharCoord!=0 )
			{
				pRMain.StrCharData[Id].CharCoord = 0;
				pRMain.StrCharData[Id].texSize.set( 0, 0 );
				pRMain.StrCharData[Id].MultSize.set( 0, 0 );
				pRMain.StrCharData[Id].lastTime  = 0;
				pRMain.StrCharData[Id].Harf      = false;
			}
		}
		else ret = false;
		
		return ret;
	}
	
	//登録リストの初期化
	public boolean rlStr_RegistInit( RlibMain pRMain )
	{
		boolean ret = _rlStr_RegistInit( pRMain );
		return ret;
	}
	
	public boolean _rlStr_RegistInit( RlibMain pRMain )
	{
		// Only the entries used this frame are reset; the count must be reset afterwards so the
		// same FONTLIST_DATA objects are reused.
		for( int i=0; i<pRMain.m_unRegistDataNum; i++ )
		{
			pRMain.StrFontList[i].m_nTexID = -1;
		}
		pRMain.m_unRegistDataNum = 0;
		return true;
	}
	
	//登録リストから次の空き要素を取得(満杯ならnull)
	FONTLIST_DATA _rlStr_RegistData( RlibMain pRMain )
	{
		// Hands out pooled entries in order; returns null once 300 are in use, and the caller then
		// drops the character.
		if( pRMain.m_unRegistDataNum>=300 )return null;
		return pRMain.StrFontList[pRMain.m_unRegistDataNum++];
	}
	
	//登録リストへ要素を追加
	private boolean _rlStr_RegistData( RlibMain pRMain, FONTLIST_DATA pRegist )
	{
		boolean ret;
		
		if( pRMain.m_unRegistDataNum>=300 )ret = false;
		else
		{
			pRMain.StrFontList[pRMain.m_unRegistDataNum] = pRegist;
			pRMain.m_unRegistDataNum++;
			ret = true;
		}
		
		return ret;
	}
	
}
