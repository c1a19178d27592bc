package com.valdalin.sakaba_free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
	private int m_OfsWidth = -1;
	private int m_OfsHeight = -1;
	private int m_SurWidth = -1;
	private int m_SurHeight = -1;

	//フレームバッファ作成

	//フレームバッファ用初期化関数を行う。
	public boolean rlFbo_CreateFBO(RlibMain pRMain, int Id, int width, int height)
		{
		GL11ExtensionPack	gl11ep = (GL11ExtensionPack)pRMain.glObj;
		int[] OldFBO = new int[1];
		RLFBO_DATA Fbo;
		int[] BufTmp = new int[1];

			//パラメータチェック
			if(Id < 0 || Id > pRMain.FboDataNum)
				return false;

			Fbo = pRMain.pFboData[Id];

			//サイズが違う場合解放する
			if(Fbo.RenderTex.width	!= width ||
					Fbo.RenderTex.height	!= height)
				{

				//旧型の場合解放する
				rlFbo_ReleaseFBO(pRMain, Id);
				Fbo = pRMain.pFboData[Id];
				}

			//新型がすでに作られている場合処理しない。
			if(Fbo.RenderFboId != 0)
				{
				return false;
				}

			//とりあえず、今使用しているＦＢＯを調べる。(OldFBOにかえすのは自分に対してのみ)
			pRMain.glObj.glGetIntegerv(GL11ExtensionPack.GL_FRAMEBUFFER_BINDING_OES, OldFBO, 0);

			//フレームバッファの作成
			gl11ep.glGenFramebuffersOES(1, BufTmp, 0);
			Fbo.RenderFboId = BufTmp[0];
			//フレームバッファのバインド
			gl11ep.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, Fbo.RenderFboId);

			// Use flag and size are recorded before the attachments succeed, so rlFbo_Resume will
			// try to rebuild a slot even if this creation failed later on.
			pRMain.FboUseFlag[Id] = 1;
			pRMain.FboUseWidth[Id]	= width;
			pRMain.FboUseHeight[Id]	= height;

			//フレームバッファのアタッチ
			if(Id == 0)
				{
				rlImg_LoadNullImage(pRMain, Fbo.RenderTex, width, height,
						GL10.GL_LINEAR, GL10.GL_LINEAR);

				} else
				{
				rlImg_LoadNullImage(pRMain, Fbo.RenderTex, width, height,
						GL10.GL_LINEAR, GL10.GL_NEAREST);
				}
			rlImg_DelActive(pRMain);
			try	{
				gl11ep.glFramebufferTexture2DOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, GL11ExtensionPack.GL_COLOR_ATTACHMENT0_OES,
						GL10.GL_TEXTURE_2D, Fbo.RenderTex.TexId, 0);
				}
			catch(Throwable e)
				{
				rlSys_SetError(pRMain, 2302, 5, e.toString());
				return false;
				}


			//フレームバッファ用デプスバッファの作成
			gl11ep.glGenRenderbuffersOES(1, BufTmp, 0);
			Fbo.RenderDepId = BufTmp[0];
			//デプスバッファの設定 (33189 = GL_DEPTH_COMPONENT16)
			gl11ep.glBindRenderbufferOES(GL11ExtensionPack.GL_RENDERBUFFER_OES, Fbo.RenderDepId);
			// Depth storage uses the rounded texture size, not the requested size, so that the
			// depth and colour attachments match.
			gl11ep.glRenderbufferStorageOES(GL11ExtensionPack.GL_RENDERBUFFER_OES, 33189,
											Fbo.RenderTex.MultWidth, Fbo.RenderTex.MultHeight);
			gl11ep.glBindRenderbufferOES(GL11ExtensionPack.GL_RENDERBUFFER_OES, 0);
			//フレームバッファにデプスバッファをアタッチ
			gl11ep.glFramebufferRenderbufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, GL11ExtensionPack.GL_DEPTH_ATTACHMENT_OES,
												GL11ExtensionPack.GL_RENDERBUFFER_OES, Fbo.RenderDepId);

			//チェック
			if(gl11ep.glCheckFramebufferStatusOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES) !=
						GL11ExtensionPack.GL_FRAMEBUFFER_COMPLETE_OES)
				{
				rlSys_SetError(pRMain, 2302, 6, "FBO Create Failed");
				return false;
				}

			//フレームバッファを解除
			gl11ep.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, OldFBO[0]);
			// LayLastActive is set to the restored binding so that later layer switching sees the
			// framebuffer that is actually bound.
			pRMain.LayLastActive = OldFBO[0];

		return true;		//正常終了
		}

	//フレームバッファ解放
	public void rlFbo_ReleaseFBO(RlibMain pRMain, int Id)
		{
		GL11ExtensionPack	gl11ep = (GL11ExtensionPack)pRMain.glObj;
		int	BFTmp[] = new int[1];	//フレームバッファ一時テンポラリ
		RLFBO_DATA		Fbo;

			//パラメータチェック
			if(Id < 0 || Id > pRMain.FboDataNum)
				return;

			Fbo = pRMain.pFboData[Id];

			//FBO用構造体が作られていなければ、そのままリターンする。
			if(Fbo == null)
				return;

			// The use flag is cleared so that rlFbo_Pause and rlFbo_Resume skip this slot
			// afterwards.
			pRMain.FboUseFlag[Id] = 0;
			pRMain.FboUseWidth[Id]	= 0;
			pRMain.FboUseHeight[Id]	= 0;

			//フレームバッファが作られていればオブジェクトを削除する。
			if(Fbo.RenderFboId != 0)
				{
				BFTmp[0] = Fbo.RenderFboId;
				gl11ep.glDeleteFramebuffersOES(1, BFTmp, 0);
				Fbo.RenderFboId = 0;
				}

			//デプスバッファがあれば削除する。
			if(Fbo.RenderDepId != 0)
				{
				BFTmp[0] = Fbo.RenderDepId;
				gl11ep.glDeleteRenderbuffersOES(1, BFTmp, 0);
				Fbo.RenderDepId = 0;
				}

			//テクスチャがあれば削除する。
			if(Fbo.RenderTex.TexId != 0)
				{
				rlImg_ReleaseImage(pRMain, Fbo.RenderTex);
				}

			return;
		}

	//フレームバッファのセット
	public void rlFbo_SetFBO(RlibMain pRMain, int Id)
		{
		RLFBO_DATA		Fbo;
		int	BufTmp[] = new int[1];	//フレームバッファ一時テンポラリ
		MySprite Sp = pRMain.m_MySprite;


			//パラメータチェック
			if(Id < 0 || Id > pRMain.FboDataNum)
				return;

			//まず、OldFBOを一つずつずらす
			GL11ExtensionPack	gl11ep = (GL11ExtensionPack)pRMain.glObj;
			// OldFBO keeps five saved bindings, newest at index 0; shifting from the top down
			// drops the oldest entry at index 4 before the current binding is recorded.
			for(int i = 4;i >= 1;i--)
				{
				pRMain.OldFBO[i]	= pRMain.OldFBO[i - 1];
				}

			Fbo = pRMain.pFboData[Id];

			pRMain.glObj.glGetIntegerv(GL11ExtensionPack.GL_FRAMEBUFFER_BINDING_OES, BufTmp, 0);
			pRMain.OldFBO[0]	= BufTmp[0];

			gl11ep.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, Fbo.RenderFboId);

			//ビューポートを設定する。
			pRMain.glObj.glViewport(0, 0,
							Fbo.RenderTex.MultWidth, Fbo.RenderTex.MultHeight);
			pRMain.glObj.glMatrixMode(GL10.GL_PROJECTION);
			pRMain.glObj.glLoadIdentity();
			pRMain.glObj.glOrthof(0, Fbo.RenderTex.MultWidth,
							Fbo.RenderTex.MultHeight, 0, -1, 1);

			//画像用のスケールの設定
			pRMain.ScaleForDraw[0] = Fbo.RenderTex.MultWidth;
			pRMain.ScaleForDraw[1] = Fbo.RenderTex.MultHeight;
			if(Sp != null)
				{
				Sp.setChangeFboSetEnable(true);
				}

		}


	//表示用フレームバッファ設定
	public void rlFbo_SetOldFBO(RlibMain pRMain)
		{
		GL11ExtensionPack	gl11ep = (GL11ExtensionPack)pRMain.glObj;
		RLFBO_DATA		Fbo;

			//OldFBOのチェック
			if(pRMain.OldFBO[0] == pRMain.DefaultFBO)
				{
				rlFbo_DefaultFBO(pRMain);
				return;
				}

			//作られたフレームバッファから対応する設定を作る
			for(int i = 0;i < pRMain.FboDataNum;i++)
				{
				// Only the first pFboData slot whose RenderFboId matches the saved binding is
				// restored; if none match, the default framebuffer is bound and the whole stack is
				// reset.
				if(pRMain.pFboData[i].RenderFboId == pRMain.OldFBO[0])
					{
					Fbo = pRMain.pFboData[i];

					gl11ep.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, Fbo.RenderFboId);

					pRMain.ScaleForDraw[0] = Fbo.RenderTex.MultWidth;
					pRMain.ScaleForDraw[1] = Fbo.RenderTex.MultHeight;

					//ビューポートを設定する。
					pRMain.glObj.glViewport(0, 0,
							Fbo.RenderTex.MultWidth, Fbo.RenderTex.MultHeight);
					pRMain.glObj.glMatrixMode(GL10.GL_PROJECTION);
					pRMain.glObj.glLoadIdentity();
					pRMain.glObj.glOrthof(0, Fbo.RenderTex.MultWidth,
							Fbo.RenderTex.MultHeight, 0, -1, 1);

					//キューを一つずらす
					for(int j = 0;j < 4;j++)
						{
						pRMain.OldFBO[j]	= pRMain.OldFBO[j + 1];
						}
					pRMain.OldFBO[4] = pRMain.DefaultFBO;
					return;
					}
				}
			//フレームバッファが見つからなかったので、DefaultのOpenGLにする
			rlFbo_DefaultFBO(pRMain);
			return;
		}

	//デフォルトのフレームバッファのセット
	public void rlFbo_DefaultFBO(RlibMain pRMain)
		{
		GL11ExtensionPack	gl11ep = (GL11ExtensionPack)pRMain.glObj;
		MySprite Sp = pRMain.m_MySprite;

			gl11ep.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, pRMain.DefaultFBO);

			//パースの設定
			pRMain.glObj.glViewport(m_OfsWidth, m_OfsHeight, m_SurWidth, m_SurHeight);
			pRMain.glObj.glMatrixMode(GL10.GL_PROJECTION);
			pRMain.glObj.glLoadIdentity();
			pRMain.glObj.glOrthof(0, m_SurWidth, m_SurHeight, 0, -1, 1);

			//すべてのオールドＦＢＯをデフォルトにする。
			for(int i = 0;i < 5;i++)
				{
				pRMain.OldFBO[i]	= pRMain.DefaultFBO;
				}

			// ScaleForDraw set to 0 marks drawing to the screen, as opposed to the texture size
			// used while an offscreen framebuffer is bound.
			pRMain.ScaleForDraw[0] = 0;
			pRMain.ScaleForDraw[1] = 0;

			if(Sp != null)
				{
				Sp.setChangeFboSetEnable(false);
				}
		}


	//テクスチャの取得
	public RLIMG_DATA rlFbo_GetTexData(RlibMain pRMain, int Id)
		{
		RLFBO_DATA	Fbo;

			//パラメータチェック
			if(Id < 0 || Id > pRMain.FboDataNum)
				return null;

			Fbo = pRMain.pFboData[Id];

			return Fbo.RenderTex;
		}


	//フレームバッファ表示命令
	public void rlFbo_Draw(RlibMain pRMain, int Id,
							int dx, int dy, int dw, int dh,	//表示先サイズ
							int sx, int sy, int sw, int sh,	//ソース
							boolean use_alpha)
		{
		RLIMG_DATA	Img;
		GL10	GL;

			//パラメータチェック
			if(Id < 0 || Id > pRMain.FboDataNum)
				return;

			Img = rlFbo_GetTexData(pRMain, Id);
			GL = pRMain.glObj;

			if(!use_alpha)
				GL.glDisable(GL10.GL_BLEND);
			//上下反転して表示する
			rlImg_DrawImageRect(pRMain, Img, 0, -1,
				//表示先情報
				dx, dy, dw, dh,
				//表示元情報
				sx, (sy - Img.MultHeight) *-1, sw, -sh, 255, 0);
			if(!use_alpha)
				GL.glEnable(GL10.GL_BLEND);
		}

	//処理が終わったフラグクリア
	public void rlFbo_InitLoadCheck(RlibMain pRMain)
		{
			if(pRMain.FboDataNum > 0)
				{
				pRMain.FboUseFlag	= new int[pRMain.FboDataNum];
				pRMain.FboUseWidth	= new int[pRMain.FboDataNum];
				pRMain.FboUseHeight	= new int[pRMain.FboDataNum];
				}
		}

	//フレームバッファのPause処理
	public void rlFbo_Pause(RlibMain pRMain)
		{
		GL11ExtensionPack	gl11ep = (GL11ExtensionPack)pRMain.glObj;
		RLFBO_DATA		Fbo;
		// Deletes the GL objects but leaves their ids, the flags and the sizes in place, so that
		// rlFbo_Resume can rebuild each slot at its old size.
		int[] texture = new int[1];		//テクスチャ処理
		int	BFTmp[] = new int[1];	//フレームバッファ一時テンポラリ

			//パラメータチェック
			if(pRMain.FboDataNum <= 0)
				return;

			//ＦＢＯがあれば削除する
			for(int i = 0;i < pRMain.FboDataNum;i++)
				{
				if(pRMain.FboUseFlag[i] == 0)
					{
					continue;
					}

				Fbo = pRMain.pFboData[i];

				//フレームバッファが作られていればオブジェクトを削除する。
				if(Fbo.RenderFboId != 0)
					{
					BFTmp[0] = Fbo.RenderFboId;
					gl11ep.glDeleteFramebuffersOES(1, BFTmp, 0);
					}

				//デプスバッファがあれば削除する。
				if(Fbo.RenderDepId != 0)
					{
					BFTmp[0] = Fbo.RenderDepId;
					gl11ep.glDeleteRenderbuffersOES(1, BFTmp, 0);
					}

				//テクスチャがあれば削除する。
				if(pRMain.pFboData[i].RenderTex.TexId != 0)
					{
					texture[0]= Fbo.RenderTex.TexId;
					pRMain.glObj.glDeleteTextures(1, texture, 0);
					}

				//ＩＤとフラグはそのまま残す
				}
		}


	///////////////
		//フレームバッファのresume処理
	///////////////
	public void rlFbo_Resume(RlibMain pRMain)
		{
		GL11ExtensionPack	gl11ep = (GL11ExtensionPack)pRMain.glObj;
		RLFBO_DATA		Fbo;

			//パラメータチェック
			if(pRMain.FboDataNum <= 0)
				return;

			//使用中のＦＢＯを作り直す
			for(int i = 0;i < pRMain.FboDataNum;i++)
				{
				if(pRMain.FboUseFlag[i] == 0)
					{
					continue;
					}

				Fbo = pRMain.pFboData[i];
				// Rebuilding reuses the stored RenderFboId and RenderDepId, binding them again
				// instead of generating new names.
				rlFbo_ResumeCreateFBO(pRMain, i, pRMain.FboUseWidth[i], pRMain.FboUseHeight[i]);
				}
		}

		//フレームバッファ再作成

	//フレームバッファ用初期化関数を行う
	public boolean rlFbo_ResumeCreateFBO(RlibMain pRMain, int Id, int width, int height)
		{
		GL11ExtensionPack	gl11ep = (GL11ExtensionPack)pRMain.glObj;
		int[] OldFBO = new int[1];
		RLFBO_DATA Fbo;

			//パラメータチェック
			if(Id < 0 || Id > pRMain.FboDataNum)
				return false;

			Fbo = pRMain.pFboData[Id];

			//とりあえず、今使用しているＦＢＯを調べる。(OldFBOにかえすのは自分に対してのみ)
			pRMain.glObj.glGetIntegerv(GL11ExtensionPack.GL_FRAMEBUFFER_BINDING_OES, OldFBO, 0);

			//フレームバッファのバインド
			gl11ep.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, Fbo.RenderFboId);

			//フレームバッファのアタッチ
			if(Id == 0)
				{
				rlImg_LoadResumeNullImage(pRMain, Fbo.RenderTex, width, height, 
										  GL10.GL_LINEAR,GL10.GL_LINEAR);
				} else {
				rlImg_LoadResumeNullImage(pRMain, Fbo.RenderTex, width, height, 
										  GL10.GL_LINEAR,GL10.GL_NEAREST);
				}
			rlImg_DelActive(pRMain);
			try
				{
				gl11ep.glFramebufferTexture2DOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, 
								 GL11ExtensionPack.GL_COLOR_ATTACHMENT0_OES,
								 GL10.GL_TEXTURE_2D, 
								 Fbo.RenderTex.TexId, 
								 0);
				}
			catch(Throwable e)
				{
				rlSys_SetError(pRMain, 2302, 5, e.toString());
				return false;
				}

			//デプスバッファの設定 (33189 = GL_DEPTH_COMPONENT16)
			gl11ep.glBindRenderbufferOES(GL11ExtensionPack.GL_RENDERBUFFER_OES, Fbo.RenderDepId);
			gl11ep.glRenderbufferStorageOES(GL11ExtensionPack.GL_RENDERBUFFER_OES, 
											33189,
											Fbo.RenderTex.MultWidth, 
											Fbo.RenderTex.MultHeight);
			gl11ep.glBindRenderbufferOES(GL11ExtensionPack.GL_RENDERBUFFER_OES, 0);
			//フレームバッファにデプスバッファをアタッチ
			gl11ep.glFramebufferRenderbufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, 
												GL11ExtensionPack.GL_DEPTH_ATTACHMENT_OES,
												GL11ExtensionPack.GL_RENDERBUFFER_OES, Fbo.RenderDepId);

			//チェック
			if(gl11ep.glCheckFramebufferStatusOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES) !=
						GL11ExtensionPack.GL_FRAMEBUFFER_COMPLETE_OES)
				{
				rlSys_SetError(pRMain, 2302, 6, "FBO Create Failed");
				return false;
				}

			//フレームバッファを解除
			gl11ep.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, OldFBO[0]);
			pRMain.LayLastActive = OldFBO[0];

		return true;		//正常終了
		}

	/////////////////////////////
	////////// GLESTexture /////////////
	/////////////////////////////

	//初期化関数
	//////////////
	//テクスチャの初期化関数
	public boolean rlImg_SystemInit(RlibMain pRMain, int max)
		{
		boolean flag = false;
		int i;

			// Any existing table is released first, so calling init again does not leave the
			// textures of the previous table behind.
			if(pRMain.ImgData != null)
				{
				rlImg_SystemRelease(pRMain);
				}

			pRMain.ImgLastActive = 0;

			if(max <= 0)
				{
				rlSys_SetError(pRMain, 900, 5, "Param FALSE");
				return false;
				}

			try {
				pRMain.ImgData = new RLIMG_DATA[max];

				for(i = 0;i < max;i++)
					{
					pRMain.ImgData[i] = new RLIMG_DATA();
					} // for
				pRMain.ImgDataMax = max;
				flag = true;

			} catch(Throwable e)
				{
				// Error 3 means the table itself could not be allocated. Error 4 means it was
				// allocated but filling in its entries failed partway.
				if(pRMain.ImgData == null)
					{
					//テクスチャ用構造体が取れない。
					rlSys_SetError(pRMain, 900, 3, e.toString());
					} else
					{
					rlSys_SetError(pRMain, 900, 4, e.toString());
					}
				}

			return flag;
		}

	//破棄系
	//////////////
	//すべてのテクスチャを破棄する
	public void rlImg_SystemRelease(RlibMain pRMain)
		{
			if(pRMain.ImgData != null)
				{
				for(int i = 0;i < pRMain.ImgDataMax;i++)
					{
					if(pRMain.ImgData[i] != null)
						{
						rlImg_ReleaseImage(pRMain, pRMain.ImgData[i]);
						pRMain.ImgData[i] = null;
						} // if
					} //for

				pRMain.ImgData = null;
				pRMain.ImgDataMax = 0;
				} else {
				pRMain.ImgDataMax = 0;
				}
		}

	
	
	////////////////
	//// 回転設定 ////
	
	//画像を回転させる
	public void rlImg_SetRotation(RlibMain pRMain, int rot)
		{
		pRMain.ImgRotation = rot;
		}

	//画像の回転を取得する
	public int rlImg_GetRotation(RlibMain pRMain)
		{
		return pRMain.ImgRotation;
		}

	///////////////////////////////////
	//////  画像読み込みと関数関係 /////
	///////////////////////////////////

	////////// サイズから作成する /////////////

	//空の画像を作成
	public boolean rlImg_LoadNullImage(RlibMain pRMain, int Id, 
						 int width, int height, int MinFilter, int MagFilter)
		{

			//imgID内でデータをちゃんと確保しないと実行できない。
			if(pRMain.ImgData == null || pRMain.ImgData[Id] == null)
				return false; //異常終了
				
			return rlImg_LoadNullImage(pRMain, 
										pRMain.ImgData[Id], width, height, 
										MinFilter, MagFilter);
		}


	public	boolean rlImg_LoadNullImage(RlibMain pRMain, RLIMG_DATA pOut, 
						 int width, int height, int MinFilter, int MagFilter)
		{

			//GLES関係
			if(pRMain.glObj == null)
				return false;

			//構造体にデータがなければ処理しない
			if(pOut == null)
				return false;

			//すでに読んでいる場合は、処理しない
			if(pOut.TexId != 0)
				return false;

			GL10 GL = pRMain.glObj;

			int[] texture = new int[1];

			pOut.width = width;
			pOut.height = height;
			pOut.MultHeight = 0;
			pOut.MultWidth = 0;

			// テクスチャ作成の準備
			for(int i = 1;i <= 1024; i*=2)
				{
				if(pOut.MultWidth == 0 && pOut.width <= i)
					pOut.MultWidth = i;

				if(pOut.MultHeight == 0 && pOut.height <= i)
					pOut.MultHeight = i;
				}

			//テクスチャ作成
			GL.glGenTextures(1, texture, 0);
			pOut.TexId = texture[0];
			//テクスチャ設定
			GL.glBindTexture(GL10.GL_TEXTURE_2D, pOut.TexId);
			GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, 
							pOut.MultWidth, pOut.MultHeight,
					 		0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);
			GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,  MinFilter);
			GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,  MagFilter);

			pRMain.ImgLastActive = pOut.TexId;

			return true;		//正常終了

		}


	////////// ファイルから作成する /////////////

	//画像をファイルから読み込み
	public boolean rlImg_LoadImage(RlibMain pRMain, int Id, 
						int FleId,
						int PltId, int PltNo, 
						int MinFilter, int MagFilter)
		{
		boolean	flag = false;

			//imgID内でデータをちゃんと確保しないと実行できない。
			if(pRMain.ImgData == null || pRMain.ImgData[Id] == null)
				return false; //異常終了

			//パラメータの保存
			pRMain.ImgUseFlag[Id]		= 1;	//画像が使われている場合１
			pRMain.ImgUseFleId[Id]		= FleId;	//使用しているファイルＩＤの登録
			pRMain.ImgUsePltId[Id]		= PltId;		//パレットの設定
			pRMain.ImgUsePltNo[Id]		= PltNo;		//パレット番号のセット
			pRMain.ImgUseMinFilter[Id]	= MinFilter;
			pRMain.ImgUseMagFilter[Id]	= MagFilter;

			flag = rlImg_LoadImage(pRMain, 
						pRMain.ImgData[Id], FleId, 
						PltId, PltNo, MinFilter, MagFilter);

			return flag;		//終了
		}

	public	boolean rlImg_LoadImage(RlibMain pRMain, RLIMG_DATA pOut, 
						int FleId,
						int PltId, int PltNo, 
						int MinFilter, int MagFilter)
		{
		boolean	flag = false;
		Bitmap bmp;

			//GLES関係
			if(pRMain.glObj == null)
				return false;

			//構造体にデータがなければ処理しない
			if(pOut == null)
				return false;

			//すでに読んでいる場合は、処理しない
			if(pOut.TexId != 0)
				return false;

			int[] texture = new int[1];		//テクスチャ処理
			int tex_width = 1,tex_height = 1;

			GL10 GL = rlGra_GetGLOBJ(pRMain);

			pRMain.glObj.glGenTextures(1, texture, 0);
			pOut.TexId = texture[0];

			pRMain.glObj.glBindTexture(GL10.GL_TEXTURE_2D, pOut.TexId);

			InputStream is;
			is = rlFle_GetInputStream(pRMain, FleId);
			
			try{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// These options are never passed to decodeStream, so the decoder uses its own
				// default pixel format.
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				bmp = BitmapFactory.decodeStream(is);
				
				
				int width = bmp.getWidth();
				int height = bmp.getHeight();
				int pixels[] = new int[width * height];

// バイトバッファを確保し、GLの特性に従って各ピクセルを設定
				while(tex_width < width) tex_width <<= 1;
				while(tex_height < height) tex_height <<= 1;

				byte texels[] = new byte[tex_width * tex_height * 4];

				// Bitmapからピクセルを取得する
				bmp.getPixels(pixels, 0, width, 0, 0, width, height);

				for(int y = 0; y < height; y++)
					{
					for(int x = 0; x < width; x++)
						{
						// Rows are laid out with tex_width, not the bitmap width, so each source
						// row starts at the beginning of its padded texture row.
						int pixel_pos = (x + y * tex_width) * 4;

						//エフェクト画像では真っ黒を透明にする
						if(pRMain.EffectImageFlag != 0					//エフェクトの場合
							&& pixels[x + y * width] == 0xff000000)	//真っ黒の場合
							{
							pixels[x + y * width]	= 0;				//透明
							}

						// Bytes go in RGBA order to match GL_RGBA with GL_UNSIGNED_BYTE. Android
						// packs ARGB ints, so each channel is pulled out on its own.
						texels[pixel_pos + 0] = (byte)Color.red(pixels[x + y * width]);		//赤色
						texels[pixel_pos + 1] = (byte)Color.green(pixels[x + y * width]);	//緑色
						texels[pixel_pos + 2] = (byte)Color.blue(pixels[x + y * width]);	//青色
						texels[pixel_pos + 3] = (byte)Color.alpha(pixels[x + y * width]);	//アルファ

					} // for(x)
				} // for(y)


			ByteBuffer pixelBuffer = ByteBuffer.wrap(texels);
			GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, tex_width, tex_height, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBuffer);
			GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,  MinFilter);
			GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,  MagFilter);


			// Frees the native bitmap memory right away, since the pixel data now lives in the GL
			// texture.
			bmp.recycle();		//リサイクル

			pRMain.ImgLastActive = pOut.TexId;

			// 情報を獲得
			pOut.FleId	= FleId;	//ファイル登録
			pOut.width = width;
			pOut.height = height;
			pOut.MultWidth = tex_width;
			pOut.MultHeight = tex_height;

			} catch(Throwable t) 
				{
				// ファイルクローズ処理
				try		{
						//例外のとき
						is.close();
						}catch (IOException e)
						{
						}

				rlSys_SetError(pRMain, 901, 6, t.toString());
				return flag;	//異常終了
				}
		
			// ファイルクローズ処理
			try		{
					is.close();
					}catch (IOException e)
						{
						e.printStackTrace();
						}

		System.gc();

		return true;		//正常終了
		}

	//画像をファイル名から読み込み
	public boolean rlImg_LoadImage(RlibMain pRMain, int Id, 
						String file_name,
						int PltId, int PltNo, 
						int MinFilter, int MagFilter)
		{
		boolean	flag = false;

			//imgID内でデータをちゃんと確保しないと実行できない。
			if(pRMain.ImgData == null || pRMain.ImgData[Id] == null)
				return false; //異常終了

			flag = rlImg_LoadImage(pRMain, 
						pRMain.ImgData[Id], file_name, 
						PltId, PltNo, MinFilter, MagFilter);
			return flag;
		}

}
