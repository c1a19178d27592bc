package com.valdalin.sakaba_free;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import java.nio.ByteBuffer;
import javax.microedition.khronos.opengles.GL10;

/*******************************************************
　　　ＯｐｅｎＧＬ描画 レンダラー処理クラス
********************************************************/
class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{
	/**
	 * Builds one triangle list per string texture from the registered glyph entries, draws it,
	 * then clears the registration list. The outer loop covers texture index 0 only, so only
	 * entries with m_nTexID == 0 are drawn; entries with any other ID are dropped by the reset at
	 * the end without being drawn. Always returns true.
	 */
	private boolean _rlStr_DrawRegistData(RlibMain pRMain)
	{
		GL10	gl = pRMain.glObj;
		int	i, j;
		int	Texid;
		int	nVertices;
		int	nColors;
		int	nTexCoords;
		int	nDrawNum;
		int	AlphaBuf;
		float	Red, Green, Blue, Alpha;
		FONTLIST_DATA	pData;
		
		// 登録された文字データを分析してテクスチャごとに描画する
		for (i = 0; i < 1; i++){
			nDrawNum = 0;
			nVertices = 0;
			nColors = 0;
			nTexCoords = 0;
			
			// テクスチャIDが同じものをくくる
			for (j = 0; j < pRMain.m_unRegistDataNum; j++){
				pData = pRMain.StrFontList[j];
				if (pData.m_nTexID == i){
					
					// 座標位置セット
					pRMain.afStrVertices[nVertices++] = pData.m_fX;
					pRMain.afStrVertices[nVertices++] = pData.m_fY;
					pRMain.afStrVertices[nVertices++] = pData.m_fX + pData.m_fW;
					pRMain.afStrVertices[nVertices++] = pData.m_fY;
					pRMain.afStrVertices[nVertices++] = pData.m_fX;
					pRMain.afStrVertices[nVertices++] = pData.m_fY + pData.m_fH;
					pRMain.afStrVertices[nVertices++] = pData.m_fX + pData.m_fW;
					pRMain.afStrVertices[nVertices++] = pData.m_fY;
					pRMain.afStrVertices[nVertices++] = pData.m_fX + pData.m_fW;
					pRMain.afStrVertices[nVertices++] = pData.m_fY + pData.m_fH;
					pRMain.afStrVertices[nVertices++] = pData.m_fX;
					pRMain.afStrVertices[nVertices++] = pData.m_fY + pData.m_fH;
					
					// 色情報セット
					Red = ((pData.m_nColor & 0x00FF0000) >> 16) / 255.0f;
					Green = ((pData.m_nColor & 0x0000FF00) >>  8) / 255.0f;
					Blue = ((pData.m_nColor & 0x000000FF) >>  0) / 255.0f;
					// The final & 0xFF makes AlphaBuf 0..255 even though >> sign-extends when the
					// top bit is set, so the negative branch on the next line never runs.
					AlphaBuf = ((pData.m_nColor & 0xFF000000) >> 24) & 0xFF;
					if (AlphaBuf < 0) AlphaBuf = 256 - AlphaBuf;
					Alpha = AlphaBuf / 255.0f;
					// The same RGBA is written for all 6 vertices, which gives 24 floats per glyph
					// in afStrColors.
					for (int k = 0; k < 6; k++){
						pRMain.afStrColors[nColors++] = Red;
						pRMain.afStrColors[nColors++] = Green;
						pRMain.afStrColors[nColors++] = Blue;
						pRMain.afStrColors[nColors++] = Alpha;
					}
					
					// テクスチャ座標
					pRMain.afStrTexCoords[nTexCoords++] = pData.m_fTexX;
					pRMain.afStrTexCoords[nTexCoords++] = pData.m_fTexY;
					pRMain.afStrTexCoords[nTexCoords++] = pData.m_fTexX + pData.m_fTexW;
					pRMain.afStrTexCoords[nTexCoords++] = pData.m_fTexY;
					pRMain.afStrTexCoords[nTexCoords++] = pData.m_fTexX;
					pRMain.afStrTexCoords[nTexCoords++] = pData.m_fTexY + pData.m_fTexH;
					pRMain.afStrTexCoords[nTexCoords++] = pData.m_fTexX + pData.m_fTexW;
					pRMain.afStrTexCoords[nTexCoords++] = pData.m_fTexY;
					pRMain.afStrTexCoords[nTexCoords++] = pData.m_fTexX + pData.m_fTexW;
					pRMain.afStrTexCoords[nTexCoords++] = pData.m_fTexY + pData.m_fTexH;
					pRMain.afStrTexCoords[nTexCoords++] = pData.m_fTexX;
					pRMain.afStrTexCoords[nTexCoords++] = pData.m_fTexY + pData.m_fTexH;
					
					nDrawNum++;
				}
			}
			
			// 描画指定
			if (nDrawNum == 0){
				continue;
			}
			Texid = pRMain.StrMapBase + i;
			rlImg_SetActive(pRMain, Texid);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			// The arrays are wrapped only up to what this frame filled. glDrawArrays reads
			// nDrawNum*6 vertices, so stale data past that point is never drawn. The numbers 8, 9
			// and 10 are passed to getFloatBuffer as given.
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, pRMain.m_MySprite.getFloatBuffer(pRMain.afStrVertices, 8));
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, pRMain.m_MySprite.getFloatBuffer(pRMain.afStrColors, 9));
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, pRMain.m_MySprite.getFloatBuffer(pRMain.afStrTexCoords, 10));
			pRMain.m_MySprite.setChangeTexEnable(pRMain.glObj, true);
			gl.glDrawArrays(GL10.GL_TRIANGLES, 0, nDrawNum * 6);
		}
		
		// データ初期化
		_rlStr_RegistInit(pRMain);
		
		return true;
	}
	/***************************************************************************
	 * <b>機 能</b> ：システム 文字 一時停止処理
	 * <b>構 文</b> ：public void rlStr_Pause(RlibMain pRMain)
	 * <b>引 数</b> ：pRMain	... RlibMainクラスポインタ
	 * <b>備 考</b> ：アプリが一時停止時状態になる場合に呼ぶ
	 *****************************************************************************/
	public void rlStr_Pause(RlibMain pRMain){
		int	i;
		int[] texture = new int[1];
		
		// テクスチャ削除(フォント生成用テクスチャ)
		if (pRMain.StrMapBase >= 0){
			for (i = 0; i < 1; i++){
				texture[0] = pRMain.ImgData[pRMain.StrMapBase + i].TexId;
				pRMain.glObj.glDeleteTextures(1, texture,0); //テクスチャの消去
			}
		}
		
		//文字情報ワークを全て開放
		for (i = 0; i < 512; i++){
			_rlStr_DeleteChara(pRMain, i);
		}
		
	}
	/***************************************************************************
	 * <b>機 能</b> ：システム 文字 復帰処理ＭＡＰのみ
	 * <b>構 文</b> ：public void rlStr_Resume(RlibMain pRMain, int ResizeEnable)
	 * <b>引 数</b> ：
	 * 		pRMain			... RlibMainクラスポインタ
	 * 		ResizeEnable	... 0：全て復帰、0以外：先頭を除いて復帰
	 * <b>備 考</b> ：一時停止復帰時等に呼ぶ
	 *****************************************************************************/
	public void rlStr_Resume(RlibMain pRMain, int ResizeEnable){
		
		// フォント生成用ローカル変数
		int	i, j, StartFlg, EndFlg;
		
		Bitmap	StrBM;
		int[]	pixels;
		ByteBuffer bb ;
		
		// Recreates the 512x512 string texture after a resume. With ResizeEnable nonzero, StartFlg
		// and EndFlg are both 1, so the loop does nothing and no texture is recreated.
		if (pRMain.StrMapBase >= 0){
			if (ResizeEnable == 0) {
				StartFlg = 0;
				EndFlg = 1;
			}else{
				StartFlg = 1;
				EndFlg = 1;
			}
			
			for (j = StartFlg; j < EndFlg; j++){
				// テクスチャ生成
				rlImg_LoadResumeNullImage(pRMain, pRMain.ImgData[pRMain.StrMapBase + j], 512, 512, GL10.GL_LINEAR, GL10.GL_LINEAR);
		
				// 一度何もデータを書いていないBitmapを生成し、テクスチャにデータを贈る
				
				// 透明で消す
				pixels = new int[512 * 512];
				// A newly created ARGB_8888 bitmap is fully transparent, so uploading it clears
				// the texture. The bytes packed into bb, reordered to RGBA, are never passed to
				// GL; the upload below sends StrBM directly.
				StrBM = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
				pRMain.m_Paint.setAntiAlias(true);
				pRMain.m_Paint.setColor(Color.rgb(0xff, 0xff, 0xff));
				StrBM.getPixels(pixels, 0, 512, 0, 0, 512, 512);
				bb = ByteBuffer.allocateDirect(pixels.length * 4);
				for (i = 0; i < pixels.length; i++){
					bb.put((byte)((pixels[i] & 0x00FF0000) >> 16));
					bb.put((byte) ((pixels[i] & 0x0000FF00) >>  8));
					bb.put((byte) ((pixels[i] & 0x000000FF) >>  0));
					bb.put((byte) ((pixels[i] & 0xFF000000) >> 24));
				}
				// テクスチャにデータを貼る
				GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, StrBM, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE);
				
			}
		}
	}
	/***************************************************************************
	 * <b>機 能</b> ：システム 文字 初期化処理
	 * <b>構 文</b> ：public void rlStr_Reset(RlibMain pRMain)
	 * <b>引 数</b> ：
	 * 		pRMain			... RlibMainクラスポインタ
	 * <b>備 考</b> ：ゲーム開始時などの状態に戻す
	 *****************************************************************************/
	public void rlStr_Reset(RlibMain pRMain){
		int	i;
		Bitmap	StrBM;
		Canvas StrCanvas;
		
		//文字情報ワークを全て開放
		for (i = 0; i < 512; i++){
			_rlStr_DeleteChara(pRMain, i);
		}
		
		// テクスチャに描画するデータも消す
		for (i = 0; i < 1; i++){
			rlImg_SetActive(pRMain, pRMain.StrMapBase + i);
			StrBM = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
			StrCanvas = new Canvas(StrBM);
			GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, StrBM, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE);
			StrBM.recycle();
			StrBM = null;
		}
	}
	
	/*******************************************************
	　　　ＯｐｅｎＧＬ ＡＰＩ 拡張、ＲｉｂＬｉｂ基本関数
	********************************************************/
	/*==============================================================================
	 * <b>機 能</b> ：キー入力 システム 初期化
	 * <b>構 文</b> ：public boolean rlKey_SystemInit(RlibMain pRMain, int KeyNum)
	 * <b>引 数</b> ：
	 * 		pRMain		... RlibMainクラスポインタ
	 * 		KeyNum		... キーデータの数
	 * <b>戻り値</b> ：成功ならtrue、失敗ならfalse
	 *==============================================================================*/
	public boolean rlKey_SystemInit(RlibMain pRMain, int KeyNum){
		boolean Ret = true;
		int	i = 0;
		try{
			pRMain.KeyData = new RLKEY_DATA[KeyNum];
			pRMain.ChangeKeyData = new RLKEY_DATA[KeyNum];
			for (i = 0; i < KeyNum; i++){
				pRMain.KeyData[i] = new RLKEY_DATA();
				pRMain.KeyData[i].Index = -1;
				pRMain.KeyData[i].State = 1;
				pRMain.KeyData[i].SwipeFlagH = pRMain.KeyData[i].SwipeFlagW = false;
				pRMain.ChangeKeyData[i] = new RLKEY_DATA();
				// 内部キー変数の内容を同期する
				rlKey_CopyKeyData(pRMain.ChangeKeyData[i], pRMain.KeyData[i]);
			}
			pRMain.KeyDataNum = KeyNum;
			
		}catch (Throwable e){
			if (pRMain.KeyData == null) {
				rlSys_SetError(pRMain,700,5,e.toString());
			} else if (pRMain.ChangeKeyData == null) {
				rlSys_SetError(pRMain,700,6,e.toString());
			} else if (pRMain.KeyData[i] == null) {
				rlSys_SetError(pRMain,700,7,e.toString());
			} else {
				rlSys_SetError(pRMain,700,8,e.toString());
			}
			Ret = false;
		}
		return Ret;
	}
	/*****************************************************************************
	 * <b>機 能</b> ：キー入力 初期化処理
	 * <b>構 文</b> ：public void rlKey_Init(RlibMain pRMain)
	 * <b>引 数</b> ：pRMain		... RlibMainクラスポインタ
	 * <b>備 考</b> ：キー変数を初期化します
	 *****************************************************************************/
	public void rlKey_Init(RlibMain pRMain)
	{
		int	i;
		for (i = 0; i < pRMain.KeyDataNum; i++){
			pRMain.KeyData[i].Index = -1;
			pRMain.KeyData[i].State = 1;
			pRMain.KeyData[i].NowPos.x = pRMain.KeyData[i].NowPos.y = 0;
			pRMain.KeyData[i].FirstPos.x = pRMain.KeyData[i].FirstPos.y = 0;
			pRMain.KeyData[i].SwipeFlagW = pRMain.KeyData[i].SwipeFlagH = false;
			pRMain.KeyData[i].SwipeW = pRMain.KeyData[i].SwipeH = 0;
			// 内部キー変数の内容を同期する
			rlKey_CopyKeyData(pRMain.ChangeKeyData[i], pRMain.KeyData[i]);
		}
	}
	/*****************************************************************************
	 * <b>機 能</b> ：キー入力 更新処理
	 * <b>構 文</b> ：public void rlKey_Update(RlibMain pRMain)
	 * <b>引 数</b> ：pRMain		... RlibMainクラスポインタ
	 * <b>備 考</b> ：キーデータを取得します
	 *****************************************************************************/
	public void rlKey_Update(RlibMain pRMain){
		int	i;
		// 入力イベント処理部で変更されたデータを内部キー変数へコピーする
		for (i = 0; i < pRMain.KeyDataNum; i++){
			rlKey_CopyKeyData(pRMain.KeyData[i], pRMain.ChangeKeyData[i]);
		}
		
		for (i = 0; i < pRMain.KeyDataNum; i++){
			
			if (pRMain.ChangeKeyData[i].Index == -1){
				continue;
			}
			
			// キー更新
			switch (pRMain.ChangeKeyData[i].State){
				case 2:
					pRMain.ChangeKeyData[i].State = 4;
					break;
					
				case 16://指離しの状態をニュートラルにする
					pRMain.ChangeKeyData[i].State = 1;
					pRMain.ChangeKeyData[i].Index = -1;
					pRMain.ChangeKeyData[i].NowPos.x = pRMain.ChangeKeyData[i].NowPos.y = 0;
					pRMain.ChangeKeyData[i].FirstPos.x = pRMain.ChangeKeyData[i].FirstPos.y = 0;
					break;
					
				case 8:
					// 移動がなかった場合は押しっぱなしの状態に戻す
					if (!pRMain.ChangeKeyData[i].MoveFlag){
						pRMain.ChangeKeyData[i].State = 4;
					}
					pRMain.ChangeKeyData[i].MoveFlag = false;
					break;
				
				default:
					break;
			}
		}
		// 先頭のキーが離されている場合は他のキーの状態もすべてクリアする
		if (pRMain.ChangeKeyData[0].State == 1){
			if ((pRMain.ChangeKeyData[1].State != 1) || (pRMain.ChangeKeyData[2].State != 1)){
				for (i = 0; i < pRMain.KeyDataNum; i++){
					pRMain.ChangeKeyData[i].State = 1;
				}
				return;
			}
		}
	}

	/*****************************************************************************
	 * <b>機 能</b> ：キー入力 終了処理、内部変数開放
	 * <b>構 文</b> ：public void rlKey_SystemRelease(RlibMain pRMain)
	 * <b>引 数</b> ：pRMain		... RlibMainクラスポインタ
	 * <b>備 考</b> ：キーデータを開放します
	 *****************************************************************************/
	public void rlKey_SystemRelease(RlibMain pRMain)
	{
		int	i;
		
		// キーデータを開放
		for (i = 0; i < pRMain.KeyDataNum; i++){
			pRMain.KeyData[i] = null;
		}
		pRMain.KeyData = null;
		pRMain.KeyDataNum = 0;
		
	}
	/***************************************************************************
	 * <b>機 能</b> ：拡大縮小考慮の座標と画面座標からのリサイズ設定
	 * <b>構 文</b> ：public void rlKey_SetResizRect(RlibMain pRMain, int SrcX, int SrcY, int SrcW, int SrcH, int ReSizeX, int ReSizeY, int ReSizeW, int ReSizeH)
	 * <b>引 数</b> ：
	 * 		RlibMain			pRMain				... RlibMainクラスポインタ
	 * 		int					SrcX				... 元となるX座標
	 * 		int					SrcY				... 元となるY座標
	 * 		int					SrcW				... 元となる横幅
	 * 		int					SrcH				... 元となる縦
	 * 		int					ReSizeX				... いまのX座標
	 * 		int					ReSizeY				... いまのY座標
	 * 		int					ReSizeW				... いまの横幅
	 * 		int					ReSizeH				... いまの縦
	 ****************************************************************************/
	public void rlKey_SetResizRect(RlibMain pRMain, int SrcX, int SrcY, int SrcW, int SrcH, int ReSizeX, int ReSizeY, int ReSizeW, int ReSizeH){
			
		pRMain.KeySrcStart.x = SrcX;
		pRMain.KeySrcStart.y = SrcY;
		pRMain.KeySrcSize.x = SrcW;
		pRMain.KeySrcSize.y = SrcH;
		pRMain.KeyReSizeStart.x = ReSizeX;
		pRMain.KeyReSizeStart.y = ReSizeY;
		pRMain.KeyReSizeSize.x = ReSizeW;
		pRMain.KeyReSizeSize.y = ReSizeH;
	}
	/*****************************************************************************
	* <b>機 能</b> ：キー入力 状態取得
	* <b>構 文</b> ：public int rlKey_GetState(RlibMain pRMain)
	* <b>引 数</b> ：pRMain		... RlibMainクラスポインタ
	* <b>備 考</b> ：マルチキー対応してないもの
	*****************************************************************************/
	public int rlKey_GetState(RlibMain pRMain)
	{
		return pRMain.KeyData[0].State;
	}
	/*******************************************************************************
	 * <b>機 能</b> ：キー入力 ４方向登録
	 * <b>構 文</b> ：public int rlKey_GetDirect(RlibMain pRMain)
	 * <b>引 数</b> ：pRMain		... RlibMainクラスポインタ
	 * <b>戻り値</b> ：方向（0：上、1：右、2：下、3：左）
	 * <b>備 考</b> ：4方向に応じた定数を返す 押してない場合は-1を返す
	 *******************************************************************************/
	public int rlKey_GetDirect(RlibMain pRMain)
	{
		// The default area is the full 480x320 screen.
		return rlKey_GetDirect(pRMain, 0, 0, 480, 320);
	}
	/**
	 * Returns the direction from the centre of the area to key 0, or -1 if key 0 is outside the
	 * area. Multiplying by w/h scales the split to the area's aspect ratio. For a 480x320 area,
	 * HVPars is 1.5, so a touch 30 px right and 20 px up counts as right (30 >= 20*1.5). Screen Y
	 * grows downward, so a negative posY means up. An h of 0 makes HVPars infinite or NaN.
	 */
	public int rlKey_GetDirect(RlibMain pRMain, int x, int y, int w, int h)
	{
		int		ret = -1;
		float	posX, posY;
		float	HVPars;
	
		if (!rlKey_GetTouchPos(pRMain, x, y, w, h, 14)){
			return ret;
		}
		
		posX = pRMain.KeyData[0].NowPos.x - ((w) / 2) - x;
		posY = pRMain.KeyData[0].NowPos.y - ((h) / 2) - y;
		HVPars = (float)w / h;
		
		// 上下左右のいずれかの方向を求める
		// フリックで方向を検出する場合は指をスライドさせる量を限定させるのが好ましいが
		// ここでは特にそういう指定は設けていない
		if (Math.abs(posX) >= (Math.abs(posY) * HVPars)){
			if (posX <= 0){
				ret = 3;
			}else{
				ret = 1;
			}
		}else{
			if (posY <= 0){
				ret = 0;
			}else{
				ret = 2;
			}
		}
		return ret;
	}
	/*******************************************************************************
	 * <b>機 能</b> ：キー入力 ４方向登録、マルチタッチ対応
	 * <b>構 文</b> ：public int rlKey_GetDirectMulti(RlibMain pRMain, int x, int y, int w, int h, int state)
	 * <b>引 数</b> ：
	 * 		pRMain			... RlibMainクラス
	 * 		x				... 検索範囲の左上X座標
	 * 		y				... 検索範囲の左上Y座標
	 * 		w				... 検索範囲横
	 * 		h				... 検索範囲縦
	 * 		state			... キー状態定数
	 * <b>戻り値</b> ：方向（0：上、1：右、2：下、3：左）
	 * <b>備 考</b> ：4方向に応じた定数を返す 押してない場合は-1を返す
	 *******************************************************************************/
	public int rlKey_GetDirectMulti(RlibMain pRMain, int x, int y, int w, int h, int state)
	{
		int		ret = -1;
		float	posX, posY;
		float	HVPars;
	
		int	i;
			
		// 判定範囲を少し広げる
		y -= 20;
		w += 10;
		h += 10;
		
		i = rlKey_GetTouchPosMulti(pRMain, x, y, w, h, state);
		if (i == -1){
			return ret;
		}
		
		posX = pRMain.KeyData[i].NowPos.x - ((w) / 2) - x;
		posY = pRMain.KeyData[i].NowPos.y - ((h) / 2) - y;
		HVPars = (float)w / h;
		
		// 上下左右のいずれかの方向を求める
		// フリックで方向を検出する場合は指をスライドさせる量を限定させるのが好ましいが
		// ここでは特にそういう指定は設けていない
		if (Math.abs(posX) >= (Math.abs(posY) * HVPars)){
			if (posX <= 0){
				ret = 3;
			}else{
				ret = 1;
			}
		}else{
			if (posY <= 0){
				ret = 0;
			}else{
				ret = 2;
			}
		}
		return ret;
	}
	/*******************************************************************************
	 * <b>機 能</b> ：キー入力 ４方向登録、マルチタッチ対応
	 * <b>構 文</b> ：public int rlKey_GetDirectMulti(RlibMain pRMain, int CentX, int CentY, int state)
	 * <b>引 数</b> ：
	 * 		pRMain			... RlibMainクラス
	 * 		CentX			... キーの中心座標X
	 * 		CentY			... キーの中心座標Y
	 * 		state			... キー状態定数
	 * <b>戻り値</b> ：方向（0：上、1：右、2：下、3：左）
	 * <b>備 考</b> ：4方向に応じた定数を返す 押してない場合は-1を返す
	 *******************************************************************************/
	public int rlKey_GetDirectMulti(RlibMain pRMain, int CentX, int CentY, int state)
	{
		int		i, ret = -1;
		float	posX, posY;
		float	HVPars;
		
		i = rlKey_GetTouchPosMulti(pRMain, 0, 0, 480, 320, state);
		if (i == -1){
			return ret;
		}
		
		// The measurement is taken from a fixed centre, with a 1.5 horizontal bias, and the search
		// covers the full 480x320 screen.
		posX = pRMain.KeyData[i].NowPos.x - CentX;
		posY = pRMain.KeyData[i].NowPos.y - CentY;
		HVPars = 1.5f;
		
		// 上下左右のいずれかの方向を求める
		// フリックで方向を検出する場合は指をスライドさせる量を限定させるのが好ましいが
		// ここでは特にそういう指定は設けていない
		if (Math.abs(posX) >= (Math.abs(posY) * HVPars)){
			if (posX <= 0){
				ret = 3;
			}else{
				ret = 1;
			}
		}else{
			if (posY <= 0){
				ret = 0;
			}else{
				ret = 2;
			}
		}
		return ret;
	}
	/*****************************************************************************
	 * <b>機 能</b> : 最初のタッチの位置
	 * <b>構 文</b> : public boolean rlKey_GetTouchFirstPos(RlibMain pRMain, int x, int y, int w, int h)
	 * <b>引 数</b> : 
	 * 		pRMain		... RlibMainクラス
	 * 		x			... 判定範囲の左上x座標
	 * 		y			... 判定範囲の左上y座標
	 * 		w			... 判定範囲の横幅
	 * 		h			... 判定範囲の縦幅
	 * <b>戻り値</b>	: ここに範囲があるならtrue
	 *****************************************************************************/
	public boolean rlKey_GetTouchFirstPos(RlibMain pRMain, int x, int y, int w, int h){
	
		int	KeyIndex = 0;
		
		// タッチされていなければfalse
		// タッチフラグがある場合、座標が指定範囲内ならTRUEを返す
		if (pRMain.KeyData[0].State == 1){
			
			return(false);
		}
		
		if (pRMain.KeyData[KeyIndex].FirstPos.x >= x && pRMain.KeyData[KeyIndex].FirstPos.x <= x + w && pRMain.KeyData[KeyIndex].FirstPos.y >= y && pRMain.KeyData[KeyIndex].FirstPos.y <= y + h){
			
			return(true);
		}
	
		return(false);
	}
	/*****************************************************************************
	 * <b>機 能</b> : タッチの位置
	 * <b>構 文</b> :  public boolean rlKey_GetTouchPos(RlibMain pRMain, int x, int y, int w, int h, int state)
	 * <b>引 数</b> : 
	 * 		pRMain		... RlibMainクラス
	 * 		x			... 判定範囲の左上x座標
	 * 		y			... 判定範囲の左上y座標
	 * 		w			... 判定範囲の横幅
	 * 		h			... 判定範囲の縦幅
	 * 		state		... キーのタイプ
	 * <b>戻り値</b> : ここに範囲があるならtrue
	 *****************************************************************************/
	public boolean rlKey_GetTouchPos(RlibMain pRMain, int x, int y, int w, int h, int state){
	
		int	KeyIndex = 0;
		
		// 禁止フラグのチェック
		if (state == 1) {
			return(false);
		}
		
		// タッチフラグがある場合、座標が指定範囲内ならTRUEを返す
		if (state < 0 || (pRMain.KeyData[KeyIndex].State & state) != 0) {
			if (pRMain.KeyData[KeyIndex].NowPos.x >= x && pRMain.KeyData[KeyIndex].NowPos.x <= x + w && pRMain.KeyData[KeyIndex].NowPos.y >= y && pRMain.KeyData[KeyIndex].NowPos.y <= y + h) {
			
				return(true);
			}
		}
	
		return(false);
	}
	/*****************************************************************************
	 * <b>機 能</b> : タッチの位置、マルチタッチ対応
	 * <b>戻り値</b> : 範囲内にあるキーの番号、なければ-1
	 *****************************************************************************/
	public int rlKey_GetTouchPosMulti(RlibMain pRMain, int x, int y, int w, int h, int state){
		
		int	KeyIndex;
		
		// 禁止フラグのチェック
		if (state == 1 || state <= 0){
			return(-1);
		}
		
		// タッチフラグがある場合、座標が指定範囲内ならキー番号を返す
		for (KeyIndex = 0; KeyIndex < pRMain.KeyDataNum; KeyIndex++){
			if ((pRMain.KeyData[KeyIndex].State & state) != 0){
				if (pRMain.KeyData[KeyIndex].NowPos.x >= x && pRMain.KeyData[KeyIndex].NowPos.x <= x + w && pRMain.KeyData[KeyIndex].NowPos.y >= y && pRMain.KeyData[KeyIndex].NowPos.y <= y + h){
					return(KeyIndex);
				}
			}
		}
	
		return(-1);
	}
	/*****************************************************************************
	 * <b>機 能</b> : タッチの位置（四角じゃなく、丸）
	 * <b>構 文</b> : public boolean rlKey_GetTouchPosR(RlibMain pRMain, int x, int y, int r, int state)
	 * <b>引 数</b> : 
	 * 		pRMain		... RlibMainクラス
	 * 		x			... 中心座標x
	 * 		y			... 中心座標y
	 * 		r			... 半径
	 * 		state		... キータイプ
	 * <b>戻り値</b> : ここに範囲があるならtrue
	 *****************************************************************************/
	public boolean rlKey_GetTouchPosR(RlibMain pRMain, int x, int y, int r, int state){
	
		int		KeyIndex = 0;
		float	sx, sy;
		// 禁止フラグのチェック
		if (state == 1) {
			return(false);
		}
		
		// タッチフラグがある場合、座標が指定範囲内ならTRUEを返す
		if (state >= 0 && (pRMain.KeyData[KeyIndex].State & state) == 0) {
			return false;
		}
		sx = Math.abs(pRMain.KeyData[KeyIndex].NowPos.x - x);
		sy = Math.abs(pRMain.KeyData[KeyIndex].NowPos.y - y);
		sx = (float)Math.pow((double)sx, 2);
		sy = (float)Math.pow((double)sy, 2);
		if (Math.sqrt((double)(sx + sy)) <= (float)r){
			return(true);
		}
	
		return(false);
	}
	/*****************************************************************************
	 * <b>機 能</b> : タッチの位置（四角じゃなく、丸）
	 * <b>構 文</b> : public int rlKey_GetTouchPosRMulti(RlibMain pRMain, int x, int y, int r, int state)
	 * <b>引 数</b> : 
	 * 		pRMain		... RlibMainクラス
	 * 		x			... 中心座標x
	 * 		y			... 中心座標y
	 * 		r			... 半径
	 * 		state		... キータイプ
	 * <b>戻り値</b> : 範囲内にあるキーの番号、なければ-1
	 *****************************************************************************/
	public int rlKey_GetTouchPosRMulti(RlibMain pRMain, int x, int y, int r, int state){
	
		int		KeyIndex;
		float	sx, sy;
		// 禁止フラグのチェック
		if (state == 1 || state <= 0){
			return -1;
		}
		
		for (KeyIndex = 0; KeyIndex < pRMain.KeyDataNum; KeyIndex++){
			if ((pRMain.KeyData[KeyIndex].State & state) != 0){
				// 中心からの距離が半径以内か判定する
				sx = Math.abs(pRMain.KeyData[KeyIndex].NowPos.x - x);
				sy = Math.abs(pRMain.KeyData[KeyIndex].NowPos.y - y);
				sx = (float)Math.pow((double)sx, 2);
				sy = (float)Math.pow((double)sy, 2);
				if (Math.sqrt((double)(sx + sy)) <= (float)r){
					return(KeyIndex);
				}
			}
		}
	
		return(-1);
	}
	/*****************************************************************************
	* <b>機 能</b> : タップしたかを調べる
	* <b>構 文</b> : public boolean rlKey_GetTap(RlibMain pRMain, boolean bState)
	* <b>引 数</b> : 
	* 	pRMain		... RlibMainクラス
	* 	bState		... 指が離された状態で判定するか
	* <b>戻り値</b> : タップしていればtrue
	*****************************************************************************/
	public boolean rlKey_GetTap(RlibMain pRMain, boolean bState){
		int	KeyIndex = 0;
		long	Nowtime = rlSys_GetTime(pRMain);
		
		// 移動量と押していた時間が小さければTRUEを返す
		if (pRMain.KeyData[KeyIndex].State == 16 || !bState) {
			if (Math.abs(pRMain.KeyData[KeyIndex].FirstPos.x - pRMain.KeyData[KeyIndex].NowPos.x) <= 15 && Math.abs(pRMain.KeyData[KeyIndex].FirstPos.y - pRMain.KeyData[KeyIndex].NowPos.y) <= 15){
			   if (Nowtime - pRMain.KeyData[KeyIndex].PushTime <= 250){
				   return(true);
			   }
			}
		}
	
		return(false);
	}
	/*****************************************************************************
	 * <b>機 能</b> ：タップしたかを調べる
	 * <b>構 文</b> ：public boolean rlKey_GetTapPos(RlibMain pRMain, int x, int y, int w, int h)
	 * <b>引 数</b> ：
	 * 		pRMain		... RlibMainクラス
	 * 		x			... 判定範囲の左上x座標
	 * 		y			... 判定範囲の左上y座標
	 * 		w			... 判定範囲の横幅
	 * 		h			... 判定範囲の縦幅
	 * <b>戻り値</b> ：ここに範囲があるならtrue
	 *****************************************************************************/
	public boolean rlKey_GetTapPos(RlibMain pRMain, int x, int y, int w, int h) {
		int	KeyIndex = 0;
		long	Nowtime = rlSys_GetTime(pRMain);
	
		// 指が離された状態の場合、指定範囲内ならTRUEを返す
		if (pRMain.KeyData[KeyIndex].State == 16){
			
			if (pRMain.KeyData[KeyIndex].FirstPos.x >= x && pRMain.KeyData[KeyIndex].FirstPos.x <= x + w && pRMain.KeyData[KeyIndex].FirstPos.y >= y && pRMain.KeyData[KeyIndex].FirstPos.y <= y + h){
				if (Math.abs(pRMain.KeyData[KeyIndex].FirstPos.x - pRMain.KeyData[KeyIndex].NowPos.x) <= 15 && Math.abs(pRMain.KeyData[KeyIndex].FirstPos.y - pRMain.KeyData[KeyIndex].NowPos.y) <= 15){
					if ((Nowtime - pRMain.KeyData[KeyIndex].PushTime) <= 250){
						return(true);
					}
				}
			}
		}
		return(false);
	}
	/*****************************************************************************
	 * <b>機 能</b> ：タップしたかを調べる
	 * <b>構 文</b> ：public boolean rlKey_GetTapPosR(RlibMain pRMain, int x, int y, int r)
	 * <b>引 数</b> ：
	 * 		pRMain		... RlibMainクラス
	 * 		x			... 中心座標x
	 * 		y			... 中心座標y
	 * 		r			... 半径
	 * <b>戻り値</b> ：ここに範囲があるならtrue
	 *****************************************************************************/
	public boolean rlKey_GetTapPosR(RlibMain pRMain, int x, int y, int r) {
		int		KeyIndex = 0;
		long	Nowtime = rlSys_GetTime(pRMain);
		float	sx, sy;
	
		// 指が離された状態の場合、指定範囲内ならTRUEを返す
		if (pRMain.KeyData[KeyIndex].State == 16){
			sx = Math.abs(pRMain.KeyData[KeyIndex].FirstPos.x - x);
			sy = Math.abs(pRMain.KeyData[KeyIndex].FirstPos.y - y);
			sx = (float)Math.pow((double)sx, 2);
			sy = (float)Math.pow((double)sy, 2);
			if (Math.sqrt((double)(sx + sy)) <= (float)r){
				if (Math.abs(pRMain.KeyData[KeyIndex].FirstPos.x - pRMain.KeyData[KeyIndex].NowPos.x) <= 15 && Math.abs(pRMain.KeyData[KeyIndex].FirstPos.y - pRMain.KeyData[KeyIndex].NowPos.y) <= 15){
					if ((Nowtime - pRMain.KeyData[KeyIndex].PushTime) <= 250){
						return(true);
					}
				}
			}
		}
		return(false);
	}
	/*****************************************************************************
	 * <b>機 能</b> ：今のタッチ位置を取得する
	 * <b>構 文</b> ：public int[] rlKey_GetNowPos(RlibMain pRMain)
	 * <b>引 数</b> ：
	 * 		pRMain		... RlibMainクラス
	 * <b>戻り値</b> ：タッチ位置の座標
	 * <b>備 考</b> ：配列の0にX座標、1にY座標
	 *****************************************************************************/
	public int[] rlKey_GetNowPos(RlibMain pRMain) {
		
		// This returns a new array holding a copy of key 0's coordinates, so changing it does not
		// affect the key data.
		int[]	ret = new int[2];
		
		ret[0] = pRMain.KeyData[0].NowPos.x;
		ret[1] = pRMain.KeyData[0].NowPos.y;
		
		return(ret);
	}

	
		
	
}
