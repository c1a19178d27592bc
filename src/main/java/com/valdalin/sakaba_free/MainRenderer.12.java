package com.valdalin.sakaba_free;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

class MainRenderer implements GLSurfaceView.Renderer , MediaPlayer.OnCompletionListener
{
	//メンバ
	private int						m_SurWidth		 = -1;				//画面幅
	private int						m_SurHeight		 = -1;				//画面高
	private int						m_OfsWidthBuf  	 = -1;				//画面ズレ幅
	private int						m_OfsHeightBuf 	 = -1;				//画面ズレ高
	private int						m_SurWidthBuf    = -1;				//サーフェス幅
	private int						m_SurHeightBuf   = -1;				//サーフェス高
	private float					m_ScaleXBuf		 = -1.0f;			//画面X倍率
	private float					m_ScaleYBuf		 = -1.0f;			//画面Y倍率
	private int						UseMainLayer	 = -1;				//FBO操作フラグ
	private int						GameDrawWait	 = -1;				//ゲーム描画セット始まる間隔

	//アプリ全体の状態が所属する構造体(インターフェース)の宣言
	MAIN_STRUCT						m_MainStruct	=	new MAIN_STRUCT();				//アプリ全体


	//エフェクト
	void _rlEftEx_DrawAlpha( RlibMain pRMain , int dest_x , int dest_y , int Rect[] , int alpha , int type , int trans )
	{
		int		i = 0;
		int		tex_num = 0;
		int		lRect[] = new int[4];
		lRect[0] = Rect[0];
		lRect[1] = Rect[1];
		lRect[2] = Rect[2];
		lRect[3] = Rect[3];

		if( alpha > 0 ) {
			//適切なテクスチャ・テクスチャ内座標を得る
			for( i=0 ; i < pRMain.EftExImageMax ; i++ ) {
				// Effect images are stacked vertically across several textures; subtract each
				// texture's height until the source y falls inside one. E.g. heights 512,512 and
				// y=600 give tex_num 1 with y=88.
				if( lRect[1] < pRMain.TexHeight[i] ) break;
				lRect[1] -= pRMain.TexHeight[i];
				tex_num = i+1;
			}

			RLIMG_DATA	pImg = pRMain.EftExImage[tex_num];
			//GLのブレンド動作設定
			if( alpha > 256 ) {
				//透過
				rlImg_DrawImageRect( pRMain , pImg , 0 , -1 , dest_x , dest_y , lRect[2] , lRect[3] , lRect[0] , lRect[1] , lRect[2] , lRect[3] , 255 , trans );
			} else {
				//加算合成
				if( alpha > 255 ) alpha = 255;
				// glBlendFunc is only reissued when type changes, so anything else that changes
				// the blend must also update EftExLastDrawType or the cache goes stale.
				if( type != pRMain.EftExLastDrawType ) {
					GL11ExtensionPack	glObj11 = (GL11ExtensionPack)pRMain.glObj;
					if( type == 1 ) pRMain.glObj.glBlendFunc( GL10.GL_SRC_ALPHA , GL10.GL_ONE );
					else			pRMain.glObj.glBlendFunc( GL10.GL_SRC_ALPHA , GL10.GL_ONE_MINUS_SRC_ALPHA );
					pRMain.EftExLastDrawType = type;
				}
				rlImg_DrawImageRect( pRMain , pImg , 0 , -1 , dest_x , dest_y , lRect[2] , lRect[3] , lRect[0] , lRect[1] , lRect[2] , lRect[3] , alpha , trans );
			}
		}
	}

	void _rlEftEx_RotScalingAlpha( RlibMain pRMain , RLEFTEX_DATA pEffect , int sx , int sy , int rot , int dx , int dy , int pRect[] , int alpha , int trans , int type )
	{
		int i = 0;
		int tex_num = 0;
		int lRect[] = new int[4];
		if( alpha > 0 ) {
			//適切なテクスチャ・テクスチャ内座標を得る
			lRect[0] = pRect[0];
			lRect[1] = pRect[1];
			lRect[2] = pRect[2];
			lRect[3] = pRect[3];
			for( i=0 ; i < pRMain.EftExImageMax ; i++ ) {
				if( lRect[1] < pRMain.TexHeight[i] ) break;
				lRect[1] -= pRMain.TexHeight[i];
				tex_num = i + 1;
			}
			//OpenGL辺の動作設定
			RLIMG_DATA	pImg = pRMain.EftExImage[tex_num];
			if( alpha > 256 ) {
				rlGra_SetRotation( pRMain , (float)rot );			//rot必要
				rlImg_DrawImageRect( pRMain , pImg , 0 , -1 , dx , dy , lRect[2] , lRect[3] , lRect[0] , lRect[1] , lRect[2] , lRect[3] , 255 , trans );
				rlGra_SetRotation( pRMain , 0 );
			} else {
				//加算合成
				if( alpha > 255 ) alpha = 255;
				if( type != pRMain.EftExLastDrawType ) {
					GL11ExtensionPack	glObj11 = (GL11ExtensionPack)pRMain.glObj;
					if( type == 1 ) pRMain.glObj.glBlendFunc( GL10.GL_SRC_ALPHA , GL10.GL_ONE );
					else			pRMain.glObj.glBlendFunc( GL10.GL_SRC_ALPHA , GL10.GL_ONE_MINUS_SRC_ALPHA );
					pRMain.EftExLastDrawType = type;
				}
				// sx and sy are fixed point with 4096 meaning 1.0, e.g. 2048 gives half size.
				// Scale and rotation are reset afterwards so later draws are unaffected.
				rlGra_SetScale( pRMain , sx / (float)(4096) , sy / (float)(4096) );	//スケール必要
				rlGra_SetRotation( pRMain , (float)rot );			//rot必要
				rlImg_DrawImageRect( pRMain , pImg , 0 , -1 , dx , dy , lRect[2] , lRect[3] , lRect[0] , lRect[1] , lRect[2] , lRect[3] , alpha , trans );

				rlGra_SetRotation( pRMain , 0 );
				rlGra_SetScale( pRMain , 1.0f , 1.0f );
			}
		}
	}


	public void rlEftEx_Pause( RlibMain pRMain )
	{
		//パターンイメージを無効化
		for( int i=0 ; i < pRMain.EftExImageMax ; i++ ) {
			if( pRMain.EftExImage[i] != null ) {
				int texture[] = new int[1];
				texture[0]=pRMain.EftExImage[i].TexId;
				pRMain.glObj.glDeleteTextures(1,texture,0);
			}
		}
	}

	public void rlEftEx_Resume( RlibMain pRMain )
	{
		for( int i=0 ; i < pRMain.EftExImageMax ; i++ ) {
			if( pRMain.EftExImage[i] != null ) {
				rlImg_LoadResumeImage( pRMain , pRMain.EftExImage[i] , pRMain.EftEx_FileID[i] , 0 , 0 , GL10.GL_NEAREST , GL10.GL_NEAREST );
			}
		}
	}

	//アプリ初期化
	public void InitLoad( MAIN_STRUCT pApp , Activity activity )
	{
		pApp.System = rlSys_Init( 2560000L , 0 , 10000 );

		//時間
		pApp.SleepTime = 50;

		//バイブレーション使用
		rlVib_Init( pApp.System , false , (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE) );
		rlVib_Set( pApp.System , true );

		//データ関連を読み込む
		rlDat_SystemInit( pApp.System , activity.getPackageName() );
		pApp.System.m_Asm = activity.getResources().getAssets();

		//シーケンス
		Seq_SetNone( pApp , 1  );
		pApp.RndFuncCount = 0;
		pApp.RndInitCount = 0;

		pApp.OriginAddX = 0;
		pApp.OriginAddY = 0;
		pApp.DispQuakeTime = 0;
		m_MainStruct.ResumeFlag = 0;

		pApp.Game.MuteCancel = 0;

		//AudioManager
		pApp.audioManager=(AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		//セーブデータ領域の確保とファイルチェック
		for(int i=0;i<3;i++) {
			// Three save slots with seven characters each are allocated before the save file check
			// reads into them.
			pApp.SaveData.Slot[i] = new SAVE_SLOT();
			for(int j=0;j<7;j++) {
				pApp.SaveData.Slot[i].SChara[j] = new SAVE_CHARA();
			}
		}
		if( !Save_RunFileCheck( pApp ) ) {
		}
	}

	public void SetError( MAIN_STRUCT pApp , int code )
	{
		RlibMain pRMain = pApp.System;
		// Only the first error is kept; later codes are ignored while one is set.
		if( pRMain.ErrorCode[0] > 0 || pRMain.ErrorCode[1] > 0 ) return;
		pRMain.ErrorCode[0] = 1;
		pRMain.ErrorCode[1] = code;
	}

	public boolean CheckGLExtensionSupport( GL10 gl , String extension )
	{
		// Padding with spaces makes the match whole-word, so a name that is a prefix of another
		// extension does not match.
		String	extensions = " " + gl.glGetString( GL10.GL_EXTENSIONS ) + " ";
		return extensions.indexOf( " " + extension + " " ) >= 0;
	}

	public void MainLoop( MAIN_STRUCT pApp )
	{
		GL10	gl = rlGra_GetGLOBJ(pApp.System);
		MySprite	Sp = rlGra_GetMySprite(pApp.System);
		pApp.NowTime = rlSys_GetTime(pApp.System);

		//キー入力更新
		rlKey_Update( pApp.System );

		//FBO
		if( UseMainLayer == 1 ) {
			if( pApp.System.pFboData != null ) {
				if( pApp.System.FboUseFlag[0] == 1 ) {
					rlFbo_SetFBO( pApp.System , 0 );
					gl.glClearColor( 0.0f , 0.0f , 0.0f , 0.0f );
					gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
				}
			}
		}

		//ゲームメイン
		Game_Main( pApp );

		//FBO
		if( UseMainLayer == 1 ) {
			if( pApp.System.pFboData != null ) {
				if( pApp.System.FboUseFlag[0] == 1 ) {
					gl.glClearColor( 0.0f , 0.0f , 0.0f , 1.0f );
					rlFbo_SetOldFBO( pApp.System );
					rlFbo_Draw( pApp.System , 0 , 0 , 0 , 480 , 320 , 0 , 0 , 480 , 320 , false );
				}
			}
		}
		//エフェクト
		if( pApp.Game.BattleEffFlag != 0 ) {
			if( pApp.Game.BattleEffFlag == 1 ) {
				Eft_Draw( pApp , false );
			} else {
				Eft_Draw( pApp , true );
			}
			pApp.Game.BattleEffFlag = 0;
		}

		//画面ズレを埋める
		if(m_OfsWidthBuf>0||m_OfsHeightBuf>0) {
			if( Sp != null ) {
				boolean flag_buf = Sp.getChangeFboSetEnable();
				Sp.setChangeFboSetEnable(true);
				if(m_OfsWidthBuf>0) {
					rlGra_FillRect(pApp.System,-1,0,0,m_OfsWidthBuf,m_SurHeight,0,255);		//左
					rlGra_FillRect(pApp.System,-1,m_OfsWidthBuf+m_SurWidthBuf,0,m_OfsWidthBuf+1,m_SurHeight,0,255);//右
				}
				if(m_OfsHeightBuf>0) {
					rlGra_FillRect(pApp.System,-1,0,0,m_SurWidth,m_OfsHeightBuf,0,255);		//上
					rlGra_FillRect(pApp.System,-1,0,m_OfsHeightBuf+m_SurHeightBuf,m_SurWidth,m_OfsHeightBuf+1,0,255);//下
				}
				Sp.setChangeFboSetEnable(flag_buf);
			}
		}

		//ターゲット更新
		Item_UpDateNewTarget( pApp );

		//スクリプト更新
		rlScl_Update( pApp.System );

		//プレイ時間
		if(pApp.Game.GameTime<0xFFFFFFFFL) {
			// Play time counts in 100 ms units, updated only once at least 1 s (10 units) has
			// passed, and is capped at 0xFFFFFFFF. When both suspend and resume times are set, the
			// time spent in the background is subtracted once.
			long NowTime = pApp.NowTime;
			long Count = (NowTime - pApp.Game.PlayTimeBase) / 100;
			if( Count >= 10 ) {
				for(int i=0;i<Count&&pApp.Game.GameTime<0xFFFFFFFFL;i++) {
					pApp.Game.GameTime++;
				}
				//スリープ補正
				if(pApp.Game.SusTime>0&&pApp.Game.ResTime>0) {
					pApp.Game.GameTime = pApp.Game.GameTime - (pApp.Game.ResTime-pApp.Game.SusTime)/100;
					pApp.Game.SusTime = 0;
					pApp.Game.ResTime = 0;
				}
				pApp.Game.PlayTimeBase = NowTime;
			}
		}
		pApp.FrameCount++;
		// FrameCount cycles 0..60.
		if( pApp.FrameCount > 60 ) pApp.FrameCount = 0;

		//乱数
		pApp.RndFuncCount++;
		// Draws and discards one random number every 401 frames to advance the generator.
		if( pApp.RndFuncCount > 400 ) {
			pApp.RndFuncCount = 0;

			//強制乱数
			rlEtc_GetRand( pApp.System );
		}
	}

	//ゲーム動作：シーケンス
	public void Game_Main( MAIN_STRUCT pApp )
	{
		//セットされる値を設定
		rlGra_SetGroundOffset( pApp.System , pApp.OriginAddX , pApp.OriginAddY );
		rlGra_SetViewOffset( pApp.System , m_OfsWidthBuf , m_OfsHeightBuf );
		rlGra_SetMainScale( pApp.System , m_ScaleXBuf , m_ScaleYBuf );

		//メインシーケンス
		if( GameSeq( pApp ) == false ) {
			//ディスプレイクエイク。
			Seq_DispQuake( pApp );
			//フェードの更新
			rlSnd_FadeUpdate( pApp.System );
		}
	}

	//ゲームシーケンス
	public boolean GameSeq( MAIN_STRUCT pApp )
	{
		// Resume runs over two frames: state 1 draws the loading screen (or skips straight to 0 if
		// SeqNow is 1 or less), state 2 restores streams, FBOs, effect images and images in that
		// order, then redraws FBO contents. Normal sequence processing is skipped until ResumeFlag
		// returns to 0.
		if(m_MainStruct.ResumeFlag == 1) {
			if(m_MainStruct.AdDraw==1) m_MainStruct.AdDraw = 2;
			if(m_MainStruct.SeqNow>1) {
				//リンガーの状態が違う場合のミュート解除処理が必要
				if( pApp.Game.RingerBuf != pApp.Game.RingerNow ) Sound_PlayLastBGM( pApp );
				//停止中の音声を再開する
				rlStr_Resume(pApp.System,0);
				//レジューム表示を出す
				rlGra_FillRect( pApp.System , -1 , 0 , 0 , 480 , 320 , 0 , 255 );
				GRA_DrawStringMsg( pApp , -1 , "ＮＯＷ　ＬＯＡＤＩＮＧ" , -1 , 0x00FFFFFF , 240 , 80 , 1 );
				GRA_DrawRegistData( pApp );
				m_MainStruct.ResumeFlag = 2;
			} else {
				m_MainStruct.ResumeFlag = 0;
			}
		} else if(m_MainStruct.ResumeFlag == 2) {
			//再描画フラグを立てておく
			pApp.Game.SeqWork[62] = 1;
			pApp.Game.SeqWork[71] = 1;
			pApp.Game.SeqWork[85] = 1;
			pApp.Game.SeqWork[145] = 1;
			pApp.Game.SeqWork[152] = 1;
			pApp.Game.SeqWork[153] = 1;
			pApp.Game.SeqWork[175] = 1;
			pApp.Game.SeqWork[207] = 1;
			pApp.Game.SeqWork[212] = 1;
			pApp.Game.SeqWork[285] = 1;
			pApp.Game.SeqWork[94] = 1;

			//バックグラウンドで停止させていたストリームを再開（ロード）
			rlStr_Resume(pApp.System,1);
			//FBOリストア
			rlFbo_Resume(pApp.System);
			//エフェクトイメージ再生成
			rlEftEx_Resume(pApp.System);
			//イメージ再生成
			rlImg_Resume(pApp.System);
			//FBO描画
			ResumeFboDraw(pApp);
			m_MainStruct.ResumeFlag = 0;
			pApp.Game.ResTime = rlSys_GetTime(pApp.System);
			m_MainStruct.AdReCreate = true;								//再生成準備フラグON
		} else {
			//ミュート解除時の音声操作
			if(pApp.Game.MuteCancel==1) {
				Save_SetOptionData( pApp );
				Sound_PlayLastBGM( pApp );
				pApp.Game.MuteCancel = 2;
			}

			//時間カウントアップ
			if(pApp.Game.ArrorCount>=0) {					//矢印の点滅アニメ
				pApp.Game.ArrorCount++;
				if( pApp.Game.ArrorCount > 10 ) pApp.Game.ArrorCount = 0;
			}
			pApp.Game.CursolCount++;		//カーソル点滅カウント
			if(pApp.Game.CursolCount>=27) {
				pApp.Game.CursolCount = 0;
			}
			//ロード・セーブアニメ
			if(pApp.Game.SeqWork[217]!=-1&&pApp.Game.SeqWork[218]!=-1) {
				pApp.Game.SeqWork[219]++;
				if(pApp.Game.SeqWork[219]>=16) pApp.Game.SeqWork[219] = 0;
			}
			pApp.Game.WaitIconCount++;
			if(pApp.Game.WaitIconCount>8) pApp.Game.WaitIconCount = 0;
			//画面タッチ時カーソル
			pApp.Game.CslCount++;
			if(pApp.Game.CslCount>10) pApp.Game.CslCount = 0;
			//時間系
			if(pApp.Game.SkillTime>0) pApp.Game.SkillTime--;
			if(pApp.Game.Btl_DrawStateTime>0) pApp.Game.Btl_DrawStateTime--;
			if(pApp.Game.Btl_DrawStilTime>0) pApp.Game.Btl_DrawStilTime--;
			if(pApp.Game.KeyWait>0) pApp.Game.KeyWait--;
			//ゲームシーケンス
			if( pApp.SeqNew == 0 || Seq_Chenge( pApp ) ) {
				_Seq_Func( pApp , pApp.SeqNow , 3 );
				// draw
				if(GameDrawWait==0) _Seq_Func( pApp , pApp.SeqNow , 4 );
				if(GameDrawWait>0) GameDrawWait--;
				GRA_DrawRegistData( pApp );
				Seq_DispSet( pApp , true );
				if(pApp.SeqNew != 0) {
				}
			}
		}
		return false;
	}

	void ResumeFboDraw( MAIN_STRUCT pApp )
	{
		GL10	gl = rlGra_GetGLOBJ(pApp.System);
		//FBOを初期化しておく
		rlFbo_SetFBO( pApp.System , 1 );
		gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
		rlFbo_SetOldFBO( pApp.System );
		rlFbo_SetFBO( pApp.System , 2 );
		gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
		rlFbo_SetOldFBO( pApp.System );
		//マップ描画
		pApp.Game.BackLoadMap = -1;
		if(pApp.Game.FboFlag[1]>0) {
			MAP_DrawFBO( pApp , false );
			MAP_Draw( pApp , -1 , false );
		}
		if( pApp.Game.FboFlag[3] > 0 && pApp.NotFBOFlag==false ) {
			rlFbo_SetFBO( pApp.System , 3 );
			if(pApp.Game.FboFlag[3]==1) {
				gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
				pApp.Game.SeqWork[62] = 1;
				_Seq_Func( pApp , 27 , 4 );
				GRA_DrawRegistData( pApp );
			} else if(pApp.Game.FboFlag[3]==2) {	//TARGET
				gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
				_Seq_Func( pApp , 29 , 4 );
				GRA_DrawRegistData( pApp );
				_SeqMenuSkillTarget_BaseDraw(pApp);
			} else if(pApp.Game.FboFlag[3]==3) {	//BOOKメニュー
				_SeqMenuBook_BaseDraw(pApp);
			}

			rlFbo_SetOldFBO( pApp.System );
			rlFbo_Draw( pApp.System , 3 , 0 , 0 , 480 , 320 , 0 , 0 , 480 , 320 , true );
		}
		if(pApp.Game.FboFlag[5]>0) {
			rlFbo_SetFBO( pApp.System , 5 );
			_SeqBattleInit_BattleMapDraw(pApp);
			rlFbo_SetOldFBO( pApp.System );
			rlFbo_Draw( pApp.System , 5 , 0 , 0 , 480 , 320 , 0 , 0 , 480 , 320 , true );
		}
		//ウィンドウリスト再生成
		for(int i=0;i<7;i++) pApp.Game.WindowList[i] = new WINDOW_FBO_STATE();
		rlGra_FillRect( pApp.System , -1 , 0 , 0 , 480 , 320 , 0 , 255 );
	}

	//最短経路取得開始
	void _MAstar_InitData( MAIN_STRUCT pApp , int StartX , int StartY , int TargetX , int TargetY )
	{
		ASTAR pAstar = pApp.Game.Astar;

		// Every node of the 32x32 grid is replaced with a fresh ASTAR_DATA, so links and costs
		// from a previous search never leak into this one. Start and target must be within 0..31
		// on both axes or the index below throws.
		pAstar.Start[0] = StartX;
		pAstar.Start[1] = StartY;
		pAstar.Target[0] = TargetX;
		pAstar.Target[1] = TargetY;
		for( byte y=0 ; y < 32 ; y++ ) {
			for( byte x=0 ; x < 32 ; x++ ) {
				pApp.Game.Astar.Data[y][x] = new ASTAR_DATA();
				ASTAR_DATA pAstarData = pApp.Game.Astar.Data[y][x];
				pAstarData.SetCost = false;
				pAstarData.pNext = null;
				pAstarData.pBack = null;
				pAstarData.pParent = null;
				pAstarData.Cost = 0;
				pAstarData.Heuristic = 0;
				pAstarData.DataPos[0] = x;
				pAstarData.DataPos[1] = y;
			}
		}
		//スタートデータ
		ASTAR_DATA pAstarData = pApp.Game.Astar.Data[StartY][StartX];
		pAstarData.SetCost = true;
		pAstar.pOpenListTop = pAstarData;
		pAstar.pOpenListLast = pAstarData;
		pAstar.AsterListNum = 0;
	}

	//検索１件毎に一回
	void _MAstar_SetCost( MAIN_STRUCT pApp , ASTAR_DATA pData , int x , int y , int direct )
	{
		ASTAR pAstar = pApp.Game.Astar;
		int tmpX = x , tmpY = y;

		switch( direct ) {
		case 0:
			y--;
			break;
		case 1:
			x++;
			break;
		case 2:
			y++;
			break;
		case 3:
			x--;
			break;
		}
		//配列オーバーのチェック
		if( x < 0 || y < 0 || x >= 32 || y >= 32 ) return;
		ASTAR_DATA pChild = pAstar.Data[y][x];
		//未設定かつ通行可能な場合のみ
		if( pChild.SetCost != false || Map_GetHitLayer( pApp , tmpX , tmpY , direct )==false ) return;

		pApp.Game.Astar.pTmpNearPos = pChild;
		//ヒューリスティック計算
		int len_x = pChild.DataPos[0] - pAstar.Target[0];
		int len_y = pChild.DataPos[1] - pAstar.Target[1];
		if( len_x < 0 ) len_x = -len_x;
		if( len_y < 0 ) len_y = -len_y;

		pChild.pParent = pData;
		// Every step costs 1, so Cost is the path length from the start.
		pChild.Cost = pData.Cost + 1;
		pChild.Heuristic = len_x + len_y;
		//コスト設定済みフラグ
		pChild.SetCost = true;
		//セット
		if( pAstar.pOpenListLast == null ) {
			pAstar.pOpenListTop = pChild;
			pAstar.pOpenListLast = pChild;
			pChild.pBack = null;
			pChild.pNext = null;
		} else {
			pChild.pBack = pAstar.pOpenListLast;
			pChild.pNext = null;
			pAstar.pOpenListLast.pNext = pChild;
			pAstar.pOpenListLast = pChild;
		}
	}

	ASTAR_DATA _MAstar_GetMiniCost( MAIN_STRUCT pApp )
	{
		ASTAR		pAstar = pApp.Game.Astar;
		ASTAR_DATA	pAstarData;
		ASTAR_DATA	pAstarMin;

		// Linear scan of the open list for the lowest Cost+Heuristic; ties keep the earlier node.
		// If any open node already sits on the target, null is returned at once and nothing is
		// unlinked, which is the signal that the search has reached the goal.
		pAstarData = pAstar.pOpenListTop;
		pAstarMin = pAstar.pOpenListTop;
		while( pAstarData != null ) {
			//もうゴールにいようとしている
			if( pAstarData.DataPos[0] == pAstar.Target[0] && pAstarData.DataPos[1] == pAstar.Target[1] ) {
				pAstarMin = null;
				return pAstarMin;
			}
			//現在のベストとの比較
			int min_score = pAstarMin.Cost + pAstarMin.Heuristic;
			int now_score = pAstarData.Cost + pAstarData.Heuristic;
			if( min_score > now_score ) pAstarMin = pAstarData;

			pAstarData = pAstarData.pNext;
		}
		//構造体外す
		if( pAstarMin == pAstar.pOpenListLast ) pAstar.pOpenListLast = pAstar.pOpenListLast.pBack;
		if( pAstarMin == pAstar.pOpenListTop ) pAstar.pOpenListTop = pAstar.pOpenListTop.pNext;
		if( pAstarMin.pBack != null ) pAstarMin.pBack.pNext = pAstarMin.pNext;
		if( pAstarMin.pNext != null ) pAstarMin.pNext.pBack = pAstarMin.pBack;
		pAstarMin.pBack = null;
		pAstarMin.pNext = null;

		return pAstarMin;
	}

	void _MAstar_EndData( MAIN_STRUCT pApp )
	{
		ASTAR pAstar = pApp.Game.Astar;
		// Walks parent links back from the target, so AsterList is filled target-first and
		// excludes the start (whose pParent is null). Parents are cleared while walking, so
		// calling this twice yields nothing the second time. If the target was never reached its
		// pParent is null and the list stays empty.
		ASTAR_DATA pData = pAstar.Data[pAstar.Target[1]][pAstar.Target[0]];
		//経路情報を取得する
		if( pData.pParent == null ) return;
		while( pData.pParent != null ) {
			pAstar.AsterList[pAstar.AsterListNum][0] = pData.DataPos[0];
			pAstar.AsterList[pAstar.AsterListNum][1] = pData.DataPos[1];
			pAstar.AsterListNum++;

			ASTAR_DATA pParent = pData.pParent;
			pData.pParent = null;
			pData = pParent;
		}
	}
}
