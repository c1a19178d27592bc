package com.valdalin.sakaba_free;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
	/////////////////////////////////////////////////////////////
	// 定義
	/////////////////////////////////////////////////////////////
	public static final long MILLISECOND = 1000000L;				// MSEC／LONG
	public static final long SECOND 	= 1000000000L;			// SEC／LONG

	private int	m_OfsWidth = -1;				// 画面表示用パラメータ（サーフェスオフセット）X
	private int	m_OfsHeight = -1;				// 画面表示用パラメータ（サーフェスオフセット）Y
	private int	m_SurWidth = -1;				// 画面表示用パラメータ（サーフェスサイズ）X
	private int	m_SurHeight = -1;				// 画面表示用パラメータ（サーフェスサイズ）Y
	private int m_OfsWidthBuf = -1;
	private int m_OfsHeightBuf = -1;
	private int	m_SurWidthBuf = -1;				// 画面表示用パラメータ（サーフェスバッファ）X
	private int m_SurHeightBuf = -1;
	private float m_ScaleXBuf = -1.0f;
	private float m_ScaleYBuf = -1.0f;
	private int UseMainLayer = -1;
	private int GameDrawWait = -1;

	private boolean initFlag = false;
	MAP_CHARA_LIST pTmp = new MAP_CHARA_LIST();
	MAIN_STRUCT m_MainStruct = new MAIN_STRUCT();

	/**
	 * constructor
	 */
	public MainRenderer(Activity activity) {
		InitLoad(m_MainStruct, activity);
	}

	@Override
	public void onDrawFrame(GL10 gl) {

		// Nothing is drawn until onSurfaceChanged has set a positive size; both fields start at
		// -1.
		if (m_SurWidth < 1) return;
		if (m_SurHeight < 1) return;

		m_MainStruct.System.glObj = gl;

		GL11ExtensionPack gl11Ext = (GL11ExtensionPack)gl;

		// The first frame after creation or after RequestReLoad only sets the GL state and draws
		// nothing; the game loop runs from the next frame on.
		if (!initFlag) {

			gl.glTexEnvx(
					GL10.GL_TEXTURE_ENV,
					GL10.GL_TEXTURE_ENV_MODE,
					GL10.GL_MODULATE);

			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glAlphaFunc(GL10.GL_GREATER, 0.0f);
			gl.glDepthFunc(GL10.GL_LEQUAL);
			gl.glEnable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_ALPHA_TEST);
			gl.glDisable(GL10.GL_CULL_FACE);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glDisable(GL10.GL_FOG);
			gl.glDisable(GL10.GL_LIGHTING);

			// Set the viewport (display area) to cover the entire window
			gl.glViewport(m_OfsWidth, m_OfsHeight, m_SurWidth, m_SurHeight);

			// Setup orthographic projection with the origin at the top-left corner
			// and coordinates ranging from (0, 0) to (width, height).
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			// Top and bottom are swapped so that y grows downward, matching the 480x320 game
			// coordinates used by the touch mapping.
			gl.glOrthof(0, m_SurWidth, m_SurHeight, 0, -1.0f, 1.0f);

			// Clear color
			gl.glClearColor(0f, 0f, 0f, 1.0f);

			// Initialized OK
			initFlag = true;
		}
		else {
			// Clear color buffer
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

			MainLoop(m_MainStruct);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		int scale_check[] = new int[3];
		int w_tmp = 0;
		int h_tmp = 0;

		// Keeps the largest surface seen so far, measured by width + height, so a smaller
		// transient size cannot shrink the layout; a later larger size always replaces it.
		if (width + height > m_MainStruct.WidthBuf + m_MainStruct.HeightBuf) {
			m_MainStruct.WidthBuf = width;
			m_MainStruct.HeightBuf = height;
		}
		else if (width + height == m_MainStruct.WidthBuf + m_MainStruct.HeightBuf) {

			// On an equal sum, a new size is taken only when its orientation matches the stored
			// one; a swapped orientation falls back to the stored size.
			if (	(width >= height && m_MainStruct.WidthBuf >= m_MainStruct.HeightBuf)
				||	(width <= height && m_MainStruct.WidthBuf <= m_MainStruct.HeightBuf)) {

				m_MainStruct.WidthBuf = width;
				m_MainStruct.HeightBuf = height;
			}
			else {
				width = m_MainStruct.WidthBuf;
				height = m_MainStruct.HeightBuf;
			}
		}
		else {
			width = m_MainStruct.WidthBuf;
			height = m_MainStruct.HeightBuf;
		}
		w_tmp = width;
		h_tmp = height;

		float ScreenScaleX = (float)width / 480.0f;
		float ScreenScaleY = (float)height / 320.0f;
		// Truncates the scale down to a multiple of 0.005, so 1.337 becomes 1.335 and the fitted
		// area never exceeds the surface.
		ScreenScaleX = ((int)(ScreenScaleX / 0.005f)) * 0.005f;
		ScreenScaleY = ((int)(ScreenScaleY / 0.005f)) * 0.005f;

		// A surface narrower than 480 * 0.005 or shorter than 320 * 0.005 gives a zero scale, so
		// the 480x320 base size is used instead.
		if (ScreenScaleX <= 0 || ScreenScaleY <= 0) {
			width = 480;
			height = 320;
		}
		else if (ScreenScaleX > ScreenScaleY) {
			width = (int) (480.0f * ScreenScaleY);
			height = (int) (320.0f * ScreenScaleY);
		}
		else {
			width = (int) (480.0f * ScreenScaleX);
			height = (int) (320.0f * ScreenScaleX);
		}

		// Forces an exact 3:2 area by rounding one side down to a multiple of its ratio unit and
		// centring it in the real surface; the offsets are half of the spare pixels.
		if (width / 3 >= height / 2) {
			m_OfsHeight = (h_tmp - height) / 2;
			m_SurHeight = height;
			m_SurWidth = (m_SurHeight / 2) * 3;
			m_OfsWidth = (w_tmp - m_SurWidth) / 2;
			scale_check[0] = m_SurHeight;
			scale_check[1] = 320;
		}
		else {
			m_OfsWidth = (w_tmp - width) / 2;
			m_SurWidth = width;
			m_SurHeight	= (m_SurWidth / 3) * 2;
			m_OfsHeight	= (h_tmp - m_SurHeight) / 2;
			scale_check[0] = m_SurWidth;
			scale_check[1] = 480;
		}
		// タッチパネルサイズの変更
		rlKey_SetResizRect(	m_MainStruct.System,
				m_OfsWidth,					// 画面表示用パラメータ（サーフェスオフセット）X
				m_OfsHeight,					// 画面表示用パラメータ（サーフェスオフセット）Y
				m_SurWidth,					// 画面表示用パラメータ（サーフェスサイズ）X
				m_SurHeight,					// 画面表示用パラメータ（サーフェスサイズ）Y
				0,							// 画面表示用パラメータ（オブジェクトオフセット）X
				0,							// 画面表示用パラメータ（オブジェクトオフセット）Y
				480,						// 画面表示用パラメータ（オブジェクトサイズ）X
				320							// 画面表示用パラメータ（オブジェクトサイズ）Y
		);

		// スケールが小数点以下非対応ならリアルで描画する
		scale_check[2] = (int)(scale_check[0] / scale_check[1]) * scale_check[1];
		if (scale_check[0] == scale_check[2]) {
			UseMainLayer = 0;
		}
		else {
			UseMainLayer = 1;
		}

		// The draw wait is set only on the first surface change and is kept on later changes.
		if (GameDrawWait == -1) {
			GameDrawWait = 2;
		}

		///////////////////////////////////
		m_OfsWidthBuf = m_OfsWidth;
		m_OfsHeightBuf = m_OfsHeight;
		m_SurWidthBuf = m_SurWidth;
		m_SurHeightBuf = m_SurHeight;
		m_OfsWidth = 0;
		m_OfsHeight = 0;
		m_SurWidth = w_tmp;
		m_SurHeight = h_tmp;

		// Same 0.005 truncation as above, applied to the fitted area; it gives the scale from the
		// 480x320 game space to pixels.
		m_ScaleXBuf = (float)m_SurWidthBuf / 480.0f;
		m_ScaleYBuf = (float)m_SurHeightBuf / 320.0f;
		m_ScaleXBuf = ((int)(m_ScaleXBuf / 0.005f)) * 0.005f;
		m_ScaleYBuf = ((int)(m_ScaleYBuf / 0.005f)) * 0.005f;
		///////////////////////////////////

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void RequestReLoad() {
		// Clearing initFlag makes the next frame set the GL state again, which is needed after the
		// context has been lost.
		initFlag = false;
		//////////////////////////////////////////////////////////////////////////
		// Suspend Resume処理
		//////////////////////////////////////////////////////////////////////////
		if (m_MainStruct.SeqNow > 2) Save_SetOptionData(m_MainStruct);
		rlSnd_ResumeSound(m_MainStruct.System);	// サウンド再開
		rlKey_Init(m_MainStruct.System);		// システムキー処理初期化
	}

	public void RequestPause() {

		// Resources are released only once the sequence has passed 1; earlier states have nothing
		// to release.
		if (m_MainStruct.SeqNow > 1) {
			rlFbo_Pause(m_MainStruct.System);		// FBO情報を破棄
			rlStr_Pause(m_MainStruct.System);		// 文字列描画ワークを破棄
			rlEftEx_Pause(m_MainStruct.System);		// エフェクト配列情報を破棄
			rlImg_Pause(m_MainStruct.System);		// 画像テクスチャ情報を破棄
			rlSnd_Pause(m_MainStruct.System);		// サウンド情報を破棄
			m_MainStruct.ResumeFlag = 1;				// 再開フラグ
			// The pause time is stored in milliseconds, so the time spent paused can be measured
			// on resume.
			m_MainStruct.Game.SusTime = rlSys_GetTime(m_MainStruct.System);
		}
	}

	public void SetTouch(MotionEvent event) {

		// タッチ取得
		rlKey_SetInfo(m_MainStruct.System,event);
	}

	/////////////////////////////////////////////////////////////
	// システムメイン関数
	/////////////////////////////////////////////////////////////
	public RlibMain rlSys_Init (long freeamount , int pSavFileName , int SavFileSize) {

		// システム変数のメモリを確保
		RlibMain pRMain = new RlibMain();

		// 接続デバイスのスクリーンサイズを保持
		pRMain.Screen[0] = 480;
		pRMain.Screen[1] = 320;

		// ゲーム側のオフセットをセット
		pRMain.Origin[0]= ( pRMain.Screen[0] >> 1 ) - 240;
		pRMain.Origin[1]= ( pRMain.Screen[1] >> 1 ) - 160;

		// ゲームサイズをセット
		pRMain.GameSize  [ 0 ] = 480;
		pRMain.GameSize  [ 1 ] = 320;

		/////////////////////////////////////////////
		// フラグの初期化
		/////////////////////////////////////////////

		pRMain.Suspend_Flag  = 0;								// サスペンド状態は「解除」
		pRMain.GcWait        = 0;								// GC待ち

		/////////////////////////////////////////////
		// グラフィック処理の初期化
		/////////////////////////////////////////////
		rlGra_SystemInit (pRMain);

		/////////////////////////////////////////////
		// キーパッド処理の初期化
		/////////////////////////////////////////////
		rlKey_SystemInit (pRMain , 3);

		/////////////////////////////////////////////
		// その他の初期化
		/////////////////////////////////////////////

		rlEtc_Init (pRMain);

		return( pRMain );
	}

	public boolean rlSys_SetInitOK(RlibMain pRMain) {
		return ( pRMain.ErrorCode [ 1 ]) == 0;
	}

	public boolean rlSys_CreateBackBuffer(RlibMain pRMain , int w) {
		return true;
	}

	// ミリ秒単位の時間を取得
	public long rlSys_GetTime(RlibMain pRMain) {
		// This is wall-clock time in milliseconds, unlike the nanosecond constants at the top of
		// the class.
		return System.currentTimeMillis();
	}

	public void rlSys_LoopTimeSet(RlibMain pRMain) {
	}

	public void rlSys_LoopTimeWait (RlibMain pRMain , long Time) {
	}

	// エラーチェック
	public boolean rlSys_LoopHeadCheck(RlibMain pRMain) {
		if (pRMain.ErrorCode[0] == 0) {
			return true;
		}
		_rlSys_DrawError(pRMain);

		return false;
	}

	public void _rlSys_DrawError( RlibMain pRMain ) {

		String ErrorStr =	"エラーコード："+pRMain.ErrorCode[0]+"-"+pRMain.ErrorCode[1];
		rlStr_DrawString(pRMain , -1 , "エラーが発生しました。"							, -1 , 480 / 2 , 650/ 10 , 1 , 0xFFFFFF);
		rlStr_DrawString(pRMain , -1 , "アプリを再起動してください。"							, -1 , 480 / 2 , 900/ 10 , 1 , 0xFFFFFF);
		rlStr_DrawString(pRMain , -1 , ErrorStr					, -1 , 480 / 2 , 1150/ 10 , 1 , 0xFFFFFF);
		rlStr_DrawString(pRMain , -1 , pRMain.ErrorMSG			, -1 , 480 / 2 , 1400/ 10 , 1 , 0xFFFFFF);
		rlStr_DrawString(pRMain , -1 , "戻るボタンでアプリを終了します。" 					, -1 , 480 / 2 , 1900/ 10 , 1 , 0xFFFFFF);
	};

	// エラーチェック
	public boolean rlSys_ErrorCheck(RlibMain pRMain) {
		if (pRMain.ErrorCode[0] == 0) return true;
		return false;
	}

	// ヒープのチェック
	public boolean rlSys_CheckHeap(RlibMain pRMain , long mem) {
		// 指定のヒープ量以上の空ヒープがあるかチェック
		return (mem < Runtime.getRuntime().freeMemory());
	}

	public long rlSys_GetUsedHeap(RlibMain pRMain) {
		// ヒープの使用量 = Java Heap(JavaのHeap)

		// Java Heap（JavaのHeap）
		long jm=Runtime.getRuntime().totalMemory() -  Runtime.getRuntime().freeMemory();
		// 最大使用量を更新
		long ret = jm;
		if (pRMain.MaxUseMemory < ret) {
			pRMain.MaxUseMemory = ret;
		}

		return ret;
	}

	public long rlSys_CheckMaxHeap(RlibMain pRMain) {
		return pRMain.MaxUseMemory;
	}

	/**
	 * Reads num bytes in little-endian order as an unsigned value. num must be 1, 2, 4 or 8; for
	 * any other value the method reads all 8 bytes. Bytes {0x34,0x12} with num 2 give 0x1234.
	 */
	public long rlSys_CtoIU(int num , byte []data , int idx) {
		int num1;
		int num2;
		int num3;
		int num4;
		int num5;
		int num6;
		int num7;
		int num8;
		byte _num;

    	if (data == null) return 0;

		_num = data [ idx ];
	    // Turns the signed Java byte into 0..255, so byte -1 becomes 255.
	    num1 = (int)_num; if (_num < 0) num1 = 256 + _num;

	   	if (num == 1)
			return num1;

	    _num = data [ idx     + 1  ];
	    num2 = (int)_num; if (_num < 0) num2 = 256 + _num;

	    if (num == 2)
			return num1 + (num2 << 8);

	    _num = data [ idx     + 2  ];
	    num3 = (int)_num; if (_num < 0) num3 = 256 + _num;
	    _num = data [ idx     + 3  ];
	    num4 = (int)_num; if (_num < 0) num4 = 256 + _num;

	    if (num == 4)
			return num1 + (num2 << 8) + (num3 << 16) + (num4 << 24);

	    _num = data [ idx     + 4  ];
	    num5 = (int)_num; if (_num < 0) num5 = 256 + _num;
	    _num = data [ idx     + 5  ];
	    num6 = (int)_num; if (_num < 0) num6 = 256 + _num;
	    _num = data [ idx     + 6  ];
	    num7 = (int)_num; if (_num < 0) num7 = 256 + _num;
	    _num = data [ idx     + 7  ];
	    num8 = (int)_num; if (_num < 0) num8 = 256 + _num;

	    // The shifts are done on int values, and Java masks an int shift count to 5 bits.
	    return		num1 + (num2 << 8) + (num3 << 16) + (num4 << 24) +
	    		(num5 << 32) + (num6 << 40) + (num7 << 48) + (num8 << 56);
	}

	/**
	 * Sign-extends the value from rlSys_CtoIU by subtracting 2^(8*num) when the top bit is set;
	 * one byte 0xFF gives -1.
	 */
	public long rlSys_CtoIS(int num , byte []data , int idx) {
		long ret;

		if (data == null) return 0;
		ret = rlSys_CtoIU( num , data , idx );

		if (num == 1 ) {
			if ( (long)0x80   <= ret ) ret -= (long)0x00FF + 1;
		}
		else if (num == 2) {
			if ( (long)0x8000   <= ret ) ret -= (long)0x00FFFF + 1;
		}
		else if (num == 4) {
			// This check uses < rather than <=, unlike the 1- and 2-byte cases.
			if ( (long)0x80000000   < ret ) ret -= (long)0xFFFFFFFF + 1;
		}
		else if (num == 8) {
			if ( (long)0x8000000000000000L   < ret ) ret -= (long)0xFFFFFFFFFFFFFFFFL + 1;
		}

		return ret;
	}

	public void rlSys_Suspend_Flag (RlibMain pRMain , boolean seq) {
		// サスペンド関連
		if ( ! seq  ) pRMain.Suspend_Flag = 1;
		else if ( seq && pRMain.Suspend_Flag == 1) pRMain.Suspend_Flag = 2;
	}

	// 一時停止から復帰
	public boolean rlSys_Resume(RlibMain pRMain) {
		return true;
	}

	public void rlSys_MainLoop (RlibMain pRMain , long Time) {
	}

	// E N D A P P
	public void rlSys_EndApp(RlibMain pRMain) {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void rlSys_Release(RlibMain pRMain) {
	}

	public void rlSys_ReleaseObject (RlibMain pRMain) {
	}

	/**
	 * エラー情報を格納する
	 * @param pRMain	システムポインタ
	 * @param Err1		エラー番号
	 * @param Err2		エラー詳細番号
	 * @param pStr		エラーメッセージ
	 */
	public void rlSys_SetError (RlibMain pRMain , int Err1 , int Err2 , String pStr) {

		// Only the first error is kept; later calls leave the stored code and message alone until
		// ErrorCode[0] is cleared.
		if ( pRMain.ErrorCode [ 0 ] == 0 )		// エラーコードがない場合
		{
			pRMain.ErrorCode [ 0 ] = Err1;		// エラー番号格納
			pRMain.ErrorCode [ 1 ] = Err2;
			pRMain.ErrorMSG = pStr;				// エラーメッセージ格納
			// Records the heap in use at the time of the error, which also updates the peak.
			pRMain.ErrorMem = rlSys_GetUsedHeap (pRMain);		// ヒープエラー時使用量格納
		}
	}

	/////////////////////////////////////////////////////////////
	/// サウンドシステムの初期化
	/////////////////////////////////////////////////////////////
	public boolean rlSnd_SystemInit (RlibMain pRMain , int MaxSound, float	Vol) {
		int i;

		pRMain.pBGM           = null;					// ＢＧＭ出力用
		pRMain.BGMSoundPlayNo = -1;						// 停止状態に変更
		pRMain.SoundVolume    = Vol;						// ボリュームはデフォルト
		pRMain.SoundMute [ 0 ]   = false;				// ミュート状態解除
		pRMain.SoundMute [ 1 ]   = false;
		pRMain.BGMTime			= 0;					// BGM再生時間(秒)
		pRMain.FadeTimeCount = 0;
		pRMain.FadeTime = 0;

		/////////////////////////////////////////////
		// ＳＥ変数の初期化
		/////////////////////////////////////////////

		try {
			// SoundPool can play at most MaxSound streams at once. Slots are pre-filled with -1,
			// meaning empty, which the load, play and stop calls test for.
			pRMain.SESound = new SoundPool (MaxSound , AudioManager.STREAM_MUSIC , 0);		// 出力用の領域を確保
			pRMain.SESoundID = new int [ MaxSound ];									// サウンドID格納用
			for (i = 0; i < MaxSound; i++) pRMain.SESoundID [ i ] = -1;					// サウンドIDを無効な番号で初期化
			pRMain.SESoundMax = MaxSound;												// 最大数のコピー

		}
		catch (Throwable e) {
			// A null SESound means the SoundPool constructor failed (detail code 6); otherwise the
			// array setup failed (detail code 7).
			if (pRMain.SESound == null)	rlSys_SetError (pRMain , 400 , 6 , e.toString());
			else						rlSys_SetError (pRMain , 400 , 7 , e.toString());

			return false;
		}
		return true;	// 正常終了
	}

	/////////////////////////////////////////////////////////////
	/// リソースからサウンド情報を設定する
	/////////////////////////////////////////////////////////////
	public boolean rlSnd_LoadSound (RlibMain pRMain , int Type , int ResourcrID , int SoundNo) {

		if ( Type == 0 )												// ＢＧＭ設定
		{
			// 設定済みのがあれば開放しておく
			if (pRMain.pBGM != null) {
				if (pRMain.pBGM.isPlaying()) {
					pRMain.pBGM.stop();
				}
				pRMain.pBGM.reset();
				pRMain.pBGM = null;
			}

			try {
				AssetFileDescriptor afd;

				afd = rlFle_GetAssetFileDescriptor(pRMain , ResourcrID );
				if ( afd == null ) return false;
				pRMain.pBGM = new MediaPlayer();
				// The asset is a slice of the package file, so the offset and length must be
				// passed as well as the descriptor.
				pRMain.pBGM.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				// The descriptor can be closed before prepare(), because setDataSource has already
				// been given the data.
				afd.close();
				pRMain.pBGM.prepare();
			}
			catch (Throwable e) {
				rlSys_SetError (pRMain , 401 , 8 , e.toString());
				return false;
			}

			pRMain.pBGM.setOnCompletionListener(this);
			pRMain.pBGM.setVolume(pRMain.SoundVolume , pRMain.SoundVolume);

		}
		else if (Type == 1 )
		{
			if ((SoundNo < 0) || (SoundNo >= pRMain.SESoundMax )) return false;		// 引数のチェック
			// A slot can be loaded only once; a second load into the same number returns false and
			// the first sound stays.
			if (pRMain.SESoundID [ SoundNo ] != -1		  ) return false;		// 既にロードされてたらエラー

			AssetFileDescriptor afd = rlFle_GetAssetFileDescriptor(pRMain , ResourcrID );
			// No null check is made here, unlike the BGM branch.
			pRMain.SESoundID [ SoundNo ] = pRMain.SESound.load(afd , 1);
			try {
				afd.close();
			} catch (IOException e) {
				// エラー処理
				e.printStackTrace();
				rlSys_SetError (pRMain , 401 , 9 , e.toString());
			}
		}
		return true;			// 正常終了
	}

	public boolean rlSnd_LoadSound (RlibMain pRMain , int Type , String Filename , int SoundNo) {

		if ( Type == 0 )												// ＢＧＭ設定
		{
			// 設定済みのがあれば開放しておく
			if (pRMain.pBGM != null) {
				if (pRMain.pBGM.isPlaying()) {
					pRMain.pBGM.stop();
				}
				pRMain.pBGM.reset();
				pRMain.pBGM = null;
			}

			try {
				AssetFileDescriptor afd = rlFle_GetAssetFileDescriptor(pRMain, Filename);
				if (afd == null) return false;
				pRMain.pBGM = new MediaPlayer();
				pRMain.pBGM.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				pRMain.pBGM.prepare();
			}
			catch (Throwable e) {
				rlSys_SetError (pRMain , 401 , 10 , e.toString());
				return false;
			}

			pRMain.pBGM.setOnCompletionListener(this);
			pRMain.pBGM.setVolume(pRMain.SoundVolume , pRMain.SoundVolume);

		}
		else if (Type == 1 )
		{
			if ((SoundNo < 0) || (SoundNo >= pRMain.SESoundMax )) return false;		// 引数のチェック
			if (pRMain.SESoundID [ SoundNo ] != -1		  ) return false;		// 既にロードされてたらエラー

			AssetFileDescriptor afd = rlFle_GetAssetFileDescriptor(pRMain, Filename);
			pRMain.SESoundID [ SoundNo ] = pRMain.SESound.load(afd , 1);
			try {
				afd.close();
			} catch (IOException e) {
				// エラー処理
				e.printStackTrace();
				rlSys_SetError (pRMain , 401 , 11 , e.toString());
			}
		}
		return true;			// 正常終了
	}

	/////////////////////////////////////////////////////////////
	/// サウンドを再生する
	/////////////////////////////////////////////////////////////
	public void rlSnd_Play (RlibMain pRMain , int SoundNo , int Type , int BGMPosMSec) {

		// Type indexes SoundMute, so it must be 0 or 1 here; any other value throws.
		if (pRMain.SoundMute[Type] == true) {
			return;
		}

		// サウンド番号からファイル番号へ変換
		int ResourceID = SoundNo + 275;

		if ( Type == 0 )			// ＢＧＭの再生
		{
			// Asking for the BGM that is already playing does nothing, so its position is not
			// restarted.
			if ( pRMain.BGMSoundPlayNo	== SoundNo) return;
			rlSnd_LoadSound(pRMain, 0, ResourceID, 0);	// サウンドのロード

			// The player has just been rebuilt, so in practice it is not playing at this point.
			if (pRMain.pBGM.isPlaying()) {
				pRMain.pBGM.pause();
			}

			pRMain.pBGM.setVolume(pRMain.SoundVolume , pRMain.SoundVolume);
			pRMain.pBGM.seekTo(BGMPosMSec);					// 指定のポジションへ移動 msec
			pRMain.pBGM.setLooping(true);	// ループ有効

			pRMain.pBGM.start();

			pRMain.BGMSoundPlayNo = SoundNo;
		}
		else if (Type == 1)			// ＳＥの再生
		{
			if ( pRMain.SESoundID != null )
			{
				float VolMas = rlSnd_GetVolume (pRMain);			// ボリュームを取得
				if (pRMain.SESoundID [ SoundNo ] != -1)
					pRMain.SESound.play(pRMain.SESoundID [ SoundNo ] , VolMas , VolMas , 1 , 0 , 1.0f);
			}
		}
	}

	/////////////////////////////////////////////////////////////
	/// サウンドなどの再生、ＳＴＯＰのフェイド設定
	/////////////////////////////////////////////////////////////
	public void rlSnd_FadeStopBGM(RlibMain pRMain , int fade ) {

		// A fade that is already running is not restarted by a second request.
		if (pRMain.pBGM != null && pRMain.FadeTimeCount == 0) {
			pRMain.FadeTime			= fade;				// フェード時間
			pRMain.FadeTimeCount	= fade;				// フェードタイムカウント
			pRMain.FadeStartVol		= pRMain.SoundVolume;// フェード開始時のボリューム
		}
	}
	public boolean rlSnd_FadeUpdate(RlibMain pRMain) {

		boolean fFadeStop = (pRMain.FadeTime > 0) ? true:false;	// フェードで消すかどうか
		boolean fStopEnd = true;

		if (pRMain.pBGM != null && pRMain.FadeTimeCount > 0) {
			pRMain.FadeTimeCount--;
			if (pRMain.FadeTimeCount <= 0) {
				rlSnd_StopBGM(pRMain);
				pRMain.FadeTimeCount = 0;
				return fStopEnd;
			} else {
				// 音量更新
				float fVolume = pRMain.SoundVolume / pRMain.FadeTime * pRMain.FadeTimeCount;
				if (fVolume < 0.0f) fVolume = 0.0f;
				pRMain.pBGM.setVolume(fVolume , fVolume);
			}
		}

		// フェード終了
		if (fFadeStop && pRMain.FadeTimeCount <= 0) {
			fStopEnd = true;
		} else {
			// フェード中
			fStopEnd = false;
		}

		return fStopEnd;
	}

	public void rlSnd_StopBGM(RlibMain pRMain ) {

		rlSnd_Stop(pRMain, 0, 0);

	}

	public void rlSnd_Stop (RlibMain pRMain , int Type , int SoundNo) {

		////////////////////////////////
		// 該当のサウンドを停止
		////////////////////////////////
		if ( Type == 0 )		// ＢＧＭの停止処理
		{
			// A BGM that is loaded but paused is not released here, and BGMSoundPlayNo keeps its
			// value.
			if (pRMain.pBGM != null && pRMain.pBGM.isPlaying()) {

				pRMain.pBGM.pause();
				pRMain.pBGM.reset();
				pRMain.pBGM = null;
				pRMain.BGMSoundPlayNo	= -1;
			}
		}
		else if ( Type == 1 )	// ＳＥの停止処理
		{
			if ( SoundNo < 0 ) return;
			// There is no upper bound check; SoundNo must be below SESoundMax.
			if ( pRMain.SESoundID [ SoundNo ] != -1 )
			{
				pRMain.SESound.stop( pRMain.SESoundID [ SoundNo ] );
			}
		}
	}

	public void rlSnd_StopType(RlibMain pRMain , int Type) {

		// i のループ終端をチェック
		int i , MaxNo = 0;

		// Type 0 stops only the BGM, type 1 only the SE, and any other value stops both.
		if ( Type != 1 ) {
			rlSnd_Stop (pRMain , 0 , 0);
		}

		if ( Type != 0 ) {
			MaxNo = pRMain.SESoundMax;							// 有効サウンド数
			for (i = 0; i < MaxNo; i++) rlSnd_Stop(pRMain, 1, i);// 上記で取得した最大値でループ
		}
	}

	/**
	 * サウンドデータを破棄しハンドルを無効化する
	 * @param pRMain	システムポインタ
	 */
	public void rlSnd_Release(RlibMain pRMain ) {

		if (pRMain.pBGM != null) {
			if (pRMain.pBGM.isPlaying()) {
				pRMain.pBGM.stop();
			}
			pRMain.pBGM.reset();
			pRMain.pBGM.release();
			pRMain.pBGM = null;
		}

		pRMain.pBGM           = null;			// ＢＧＭ出力用
		if (pRMain.SESound != null) {
			pRMain.SESound.release();
			pRMain.SESound = null;
			pRMain.SESoundID = null;
			pRMain.SESoundMax = 0;
		}
		pRMain.SoundVolume      = 0;
		pRMain.SoundMute[0]     = false;
		pRMain.SoundMute[1]     = false;
		pRMain.BGMSoundPlayNo	= -1;
	}

	/////////////////////////////////////////////////////////////
	/// サウンドのボリュームと状態を制御、取得
	/////////////////////////////////////////////////////////////
	public void rlSnd_SetVolume(RlibMain pRMain , float Vol) {
		// Clamps the volume to the range 0 to 5, which is above MediaPlayer's usual 0 to 1 range.
		if ( Vol < 0 ) Vol = 0;				// 0未満の値は0にする
		else if ( 5 < Vol ) Vol = 5;		// 5より大きい値は5にする

		pRMain.SoundVolume = Vol;		// ボリューム設定
	}

	public float rlSnd_GetVolume(RlibMain pRMain) {
		return pRMain.SoundVolume;		// ボリューム取得
	}

	public void rlSnd_SetMute(RlibMain pRMain , boolean Mode , int Type) {
		// Type 2 stands for both, but it is also written into SoundMute, which is only indexed 0
		// and 1 in the shown calls.
		pRMain.SoundMute [ Type ] = Mode;

		if ( Mode )	{	// ミュートONの場合は再生中のサウンドを止める
			if ( Type == 2 || Type == 1 )
				rlSnd_StopType( pRMain , 1 );
			if ( Type == 2 || Type == 0 )	// BGMか全て
				rlSnd_StopType( pRMain , 0 );// BGM再生ストップ
		}
	}

	public boolean rlSnd_IsMute(RlibMain pRMain , int Type) {
		return pRMain.SoundMute [ Type ];
	}

	public int rlSnd_GetPlayingBGMNo(RlibMain pRMain) {return pRMain.BGMSoundPlayNo;}
}
