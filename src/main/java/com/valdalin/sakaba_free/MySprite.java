/*
 * Keeps the state of one textured, coloured quad and draws it through the OpenGL ES 1.x
 * fixed-function pipeline, with a second path that batches many quads into one draw call. Setters
 * fill the corner, texture-coordinate and colour arrays and the position, rotation and scale;
 * drawSprite loads those into a fresh model-view matrix and draws a four-vertex triangle strip,
 * while drawLine reuses the colour and rotation for a two-point line. RequestSprite copies the
 * current position, size, texture rectangle and first-vertex colour into a fixed list, and
 * drawRequestSprite expands that list into triangles, draws them and empties it. Every array
 * handed to GL goes through getFloatBuffer, which keeps one direct buffer per slot id.
 * setMainScale has to be called before setSpriteSize while the frame-buffer flag is off, because
 * the main scale starts at zero and initializeData never sets it.
 */
package com.valdalin.sakaba_free;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLES10;

class MySprite {
	
	/**
	 * Stored as interleaved x,y pairs in the order
	 * (minX,minY),(maxX,minY),(minX,maxY),(maxX,maxY), centred on the origin, so indices 6 and 7
	 * hold half the width and half the height.
	 */
	private float[]	m_afVer = new float[8];		//頂点座標(4頂点Ｘ,4頂点Ｙ)
	private float[]	m_afVerLine = new float[4];		//ライン用頂点座標(2頂点Ｘ,2頂点Ｙ)
	/**
	 * Interleaved u,v pairs in the same corner order as m_afVer.
	 */
	private float[]	m_afTex = new float[8];		//テクスチャ座標(4頂点Ｘ,4頂点Ｙ)
	/**
	 * Interleaved R,G,B,A per vertex as 0.0 to 1.0 values, four floats per corner, in the corner
	 * order of m_afVer.
	 */
	private float[]	m_afCol = new float[16];	//色配列(4頂点R,4頂点G,4頂点B,4頂点A)
	private float	m_fTransX;				//移動Ｘ
	private float	m_fTransY;				//移動Ｙ
	private float	m_fRot;					//回転量
	private float	m_fSclX, m_fSclY;		//拡縮率
	private float	m_fMainSclX, m_fMainSclY;//メインのバッファサイズ比(再生背景,FBサイズチェンジ用)
	private float	m_fViewX, m_fViewY;		//画面座標Ｘ, Ｙ
	/**
	 * When true, setSpriteSize skips the main scale and drawSprite translates by the raw position
	 * without the view offset.
	 */
	private boolean m_bFboSetFlag;			//FBを使用しない場合サイズ計算
	private float	m_fOffsX, m_fOffsY;		//オフセット座標Ｘ、Ｙ
	private boolean	m_bTex;					//テクスチャ必要かどうか 
	/**
	 * Mirrors the texture state last sent to GL; it starts false and only setChangeTexEnable
	 * changes it, so GL state changed by other code is not seen here.
	 */
	private boolean	m_bTexEna;				//OpenGLのテクスチャ状態保持

	//スプライトリストデータ
	class SPRITE_LIST_DATA {
		float	m_fX;						//左上座標X
		float	m_fY;						//左上座標Y
		float	m_fW;						//幅
		float	m_fH;						//高さ
		float	m_fTexX;					//テクスチャ左上座標X
		float	m_fTexY;					//テクスチャ左上座標Y
		float	m_fTexRight;				//テクスチャ右下座標X
		float	m_fTexBottom;				//テクスチャ右下座標Y
		float[] m_fColor = new float[4];	//色(R,G,B,A)
		
		public void initData(){
			m_fX		= 0.0f;
			m_fY		= 0.0f;
			m_fW		= 0.0f;
			m_fH		= 0.0f;
			m_fTexX		= 0.0f;
			m_fTexY		= 0.0f;
			m_fTexRight	= 0.0f;
			m_fTexBottom	= 0.0f;
			m_fColor[0]	= 0.0f;
			m_fColor[1]	= 0.0f;
			m_fColor[2]	= 0.0f;
			m_fColor[3]	= 0.0f;
		}
	};
	private SPRITE_LIST_DATA[] m_sSpriteList;	//スプライトリスト格納
	private int		m_nSpriteNum;					//スプライト数
	/**
	 * When the count reaches this, RequestSprite draws and empties the list before adding the new
	 * entry.
	 */
	private final int	SPRITE_LIST_MAX = 300;	//スプライト最大数
	
	/**
	 * Indexed by the id argument of getFloatBuffer; slots 0 to 2 serve drawSprite, 3 and 4
	 * drawLine, 5 to 7 drawRequestSprite.
	 */
	private ByteBuffer[] byteBuffers = new ByteBuffer[11];	//用途別の頂点バッファ
	
	public MySprite()
	{
		// The array is only allocated here; initializeData fills all 300 entries, so every slot is
		// non-null before RequestSprite reads one.
		m_sSpriteList = new SPRITE_LIST_DATA[SPRITE_LIST_MAX];
		initializeData();
	}
	/*********************************************************************************
	 *
	 * データ初期化
	 *
	 *********************************************************************************/
	public void initializeData()
	{
		for(int i = 0; i < 4; i++){
			m_afVer[i * 2 + 1] = m_afVer[i * 2 + 0] = 0.0f;			//頂点初期化
			m_afVerLine[i] = 0.0f;									//ラインの頂点初期化
			m_afTex[i * 2 + 1] = m_afTex[i * 2 + 0] = 0;			//頂点初期化
			m_afCol[i * 4 + 3] = m_afCol[i * 4 + 2] = 
			m_afCol[i * 4 + 1] = m_afCol[i * 4 + 0] = 0;			//頂点初期化
		}
		m_nSpriteNum = 0;
		for(int i = 0; i < SPRITE_LIST_MAX; i++){
			// Calling initializeData again replaces every entry and, with the count reset above,
			// drops any pending batched sprites.
			m_sSpriteList[i] = new SPRITE_LIST_DATA();
			m_sSpriteList[i].m_fX = 0.0f;							//リスト位置初期化
		}
		// Starts every vertex opaque white, since 255 maps to 1.0f.
		setColorData(255,255,255,255);								//変数初期化
		m_fTransX	= m_fTransY	= 0.0f;
		m_fRot		= 0.0f;
		// Unit scale lets drawSprite skip glScalef; the main scale is left as it was.
		m_fSclX 	= m_fSclY	= 1.0f;
		m_fViewX	= m_fViewY	= 0.0f;
		m_fOffsX	= m_fOffsY	= 0.0f;
		m_bTex		= false;
		m_bTexEna	= false;
		m_bFboSetFlag = false;
	}
	/*********************************************************************************
	 *
	 * クライアント状態設定
	 *
	 *********************************************************************************/
	public void setEnableClientState(final boolean bTex)
	{
		// Decides whether drawSprite and drawRequestSprite supply texture coordinates and turn
		// texturing on.
		m_bTex = bTex;
	}
	/*********************************************************************************
	 *
	 * 地面座標オフセット
	 *
	 *********************************************************************************/
	public void setGroundOffset(final float fX,final float fY)
	{
		// Read only by setSpritePos at call time, so this must be set before the position;
		// changing it later does not move a sprite already positioned.
		m_fOffsX	= fX;
		m_fOffsY	= fY;
	}
	/*********************************************************************************
	 *
	 * 画面座標オフセット
	 *
	 *********************************************************************************/
	public void setViewOffset(final float fX,final float fY)
	{
		// Applied at draw time, and only by drawSprite when the frame-buffer flag is off; batched
		// sprites and lines ignore it.
		m_fViewX	= fX;
		m_fViewY	= fY;
	}
	/*********************************************************************************
	 *
	 * スプライト座標設定
	 *
	 *********************************************************************************/
	public void setSpritePos(final float fX,final float fY)
	{
		// The position is the quad's minimum-x, minimum-y corner, since drawSprite adds half the
		// size to reach the centre; ground offset (10,20) plus (5,5) gives (15,25).
		m_fTransX	= m_fOffsX + fX;
		m_fTransY	= m_fOffsY + fY;
	}
	/*********************************************************************************
	 *
	 * スプライトサイズ設定
	 *
	 *********************************************************************************/
	public void setSpriteSize(float fWidth,float fHeight)
	{
		// With the flag off, a size of 64x32 and main scale 1.5 becomes 96x48; while the main
		// scale is still 0 the size collapses to zero.
		if( !m_bFboSetFlag ){					//FBサイズを変更しない場合
			fWidth 	*= m_fMainSclX;
			fHeight	*= m_fMainSclY;
		}
		
		// Compares against the stored half-size doubled, so an unchanged size skips rewriting the
		// corners.
		if(m_afVer[6] * 2.0f != fWidth || m_afVer[7] * 2.0f != fHeight){
			for(int i = 0; i < 4; i++){
				// i%2 picks the x side and i/2 the y side, giving Z-ordered corners; 96x48 yields
				// (-48,-24),(48,-24),(-48,24),(48,24), the order GL_TRIANGLE_STRIP needs.
				m_afVer[i * 2 + 0] = (i % 2) * fWidth - fWidth / 2;		//スプライト座標設定
				m_afVer[i * 2 + 1] = (i / 2) * fHeight - fHeight / 2;
			}
		}
	}
	/*********************************************************************************
	 *
	 * ライン座標設定
	 *
	 *********************************************************************************/
	public void setLineData(final float fX,final float fY,
								final float fW,final float fH)
	{
		for(int i = 0; i < 2; i++){
			// (i / 1) is just i, so point 0 is (fX,fY) and point 1 is (fX+fW,fY+fH); fW and
			// fH are offsets, not end points.
			m_afVerLine[i * 2 + 0] = ((i / 1) * fW) + fX;	//ライン座標設定
			m_afVerLine[i * 2 + 1] = ((i / 1) * fH) + fY;
		}
	}
	/*********************************************************************************
	 *
	 * スプライト回転設定
	 *
	 *********************************************************************************/
	public void setRotation(final float fRot)
	{
		m_fRot = fRot;
	}
	/*********************************************************************************
		*
		* スプライト回転取得
		*
		*********************************************************************************/
	public float getRotation()
	{
		return m_fRot;
	}
	/*********************************************************************************
	 *
	 * スプライト拡縮設定
	 *
	 *********************************************************************************/
	public void setScale(final float fSclX,final float fSclY)
	{
		m_fSclX = fSclX;
		m_fSclY = fSclY;
	}
	/*********************************************************************************
	 *
	 * テクスチャサイズ設定(バッファ比率設定)
	 *
	 *********************************************************************************/
	public void setMainScale(final float fSclX,final float fSclY)
	{
		m_fMainSclX = fSclX;
		m_fMainSclY = fSclY;
	}
	/*********************************************************************************
	 *
	 * テクスチャ座標設定
	 *
	 *********************************************************************************/
	public void setTexCoordData(final float fX,final float fY,
									final float fW,final float fH)
	{
		for(int i = 0; i < 4; i++){
			// Same Z order as the vertices; fX=0.25, fY=0, fW=0.25, fH=0.5 gives
			// (0.25,0),(0.5,0),(0.25,0.5),(0.5,0.5).
			m_afTex[i * 2 + 0] = (i % 2) * fW + fX;
			m_afTex[i * 2 + 1] = (i / 2) * fH + fY;
		}
	}
	/*********************************************************************************
	 *
	 * 色設定（0-255設定）
	 *
	 *********************************************************************************/
	public void setColorData(final int nR,final int nG,
								final int nB,final int nA)
	{
		for(int i = 0; i < 4; i++){
			// Dividing by 255 gives GL's 0 to 1 range; inputs are not clamped here.
			m_afCol[i * 4 + 0] = nR / 255.0f;						//頂点色設定
			m_afCol[i * 4 + 1] = nG / 255.0f;
			m_afCol[i * 4 + 2] = nB / 255.0f;
			m_afCol[i * 4 + 3] = nA / 255.0f;
		}
	}
	/*********************************************************************************
	 *
	 * 頂点色設定＜引数　左上から時計回り＞
	 *
	 *********************************************************************************/
	public void setColorData(final int VerPos,final int nR,final int nG,
								final int nB,final int nA)
	{
		// VerPos 0 to 3 follows the corner order of m_afVer: 0 and 1 share the minimum y, 2 and 3
		// the maximum y, and even indices lie on the minimum x.
		m_afCol[VerPos * 4 + 0] = nR / 255.0f;						//頂点色設定
		m_afCol[VerPos * 4 + 1] = nG / 255.0f;
		m_afCol[VerPos * 4 + 2] = nB / 255.0f;
		m_afCol[VerPos * 4 + 3] = nA / 255.0f;
	}
	/*********************************************************************************
	 *
	 * 色設定（0-255設定）
	 *
	 *********************************************************************************/
	public void setColorData(final int nR,final int nG,final int nB)
	{
		// Each vertex keeps the alpha it already had.
		for(int i = 0; i < 4; i++){
			m_afCol[i * 4 + 0] = nR / 255.0f;						//頂点色設定
			m_afCol[i * 4 + 1] = nG / 255.0f;
			m_afCol[i * 4 + 2] = nB / 255.0f;
		}
	}
	/*********************************************************************************
	 *
	 * アルファ設定
	 *
	 *********************************************************************************/
	public void setColorAlpha(final int nAlpha)
	{
		for(int i = 0; i < 4; i++){
			m_afCol[i * 4 + 3] = nAlpha / 255.0f;					//頂点アルファ設定	
		}
	}
	/*********************************************************************************
	 *
	 * 色配列取得
	 *
	 *********************************************************************************/
	public void getColorData(int[] ColData)
	{
		// Reads back only vertex 0's colour, and the int cast truncates rather than rounds.
		if(ColData.length <= 4){
			ColData[0] = (int)(m_afCol[0] * 255);					//頂点色設定
			ColData[1] = (int)(m_afCol[1] * 255);
			ColData[2] = (int)(m_afCol[2] * 255);
			ColData[3] = (int)(m_afCol[3] * 255);
		}
	}
	/*********************************************************************************
	 *
	 * テクスチャ変更
	 *
	 *********************************************************************************/
	public void setChangeTexEnable(final GL10 gl,final boolean bTexEna)
	{
		if(gl != null){
			// GL is only called when the requested state differs from the cached one.
			if(bTexEna != m_bTexEna){
				m_bTexEna = bTexEna;
				if(bTexEna == true){
					gl.glEnable(GLES10.GL_TEXTURE);
					gl.glEnable(GLES10.GL_TEXTURE_2D);
				}else{
					gl.glDisable(GLES10.GL_TEXTURE);
					gl.glDisable(GLES10.GL_TEXTURE_2D);
				}
			}
		}
	}
	/*********************************************************************************
	 *
	 * メインをフレームバッファサイズにセット
	 *
	 *********************************************************************************/
	public void setChangeFboSetEnable(final boolean flag)
	{
		// Affects only later setSpriteSize calls and draws; corners already computed keep their
		// old scaling until the size changes.
		m_bFboSetFlag = flag;
	}
	/*********************************************************************************
	 *
	 * フレームバッファサイズ設定状態取得
	 *
	 *********************************************************************************/
	public boolean getChangeFboSetEnable()
	{
		return m_bFboSetFlag;
	}
	/*********************************************************************************
	 *
	 * スプライト描画
	 *
	 *********************************************************************************/
	public void drawSprite(final GL10 gl)
	{
		if(gl != null){
			// These arrays are enabled on every draw and not disabled here; drawLine sets its
			// pointers without enabling them, so it depends on this state.
			gl.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GLES10.GL_COLOR_ARRAY);
			gl.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);

			gl.glMatrixMode(GLES10.GL_MODELVIEW);
			// The identity reset keeps each sprite's transform independent of the previous draw.
			gl.glLoadIdentity();
			//180度回転時はY位置を補正
			float fGroundOffs = 0.0f;
			// Exact comparison, so only a rotation of precisely 180 gets the half-unit shift;
			// without the frame buffer the shift is multiplied by the main scale.
			if(m_fRot == 180.0f){
				fGroundOffs = -0.5f;
			}
			if(m_bFboSetFlag){
				// Translating to position plus half size puts the origin at the quad centre, so
				// the rotation and scale below act about the centre.
				gl.glTranslatef( (m_fTransX + m_afVer[6]), (m_fTransY + m_afVer[7] + fGroundOffs), 0.0f);	//位置変更
			}else{
				// View (0,0), position x 10, main scale 2 and half width 48 give x = 0 + 20 + 48 =
				// 68.
				gl.glTranslatef( (m_fViewX + m_fTransX * m_fMainSclX + m_afVer[6]),
						(m_fViewY + (m_fTransY + fGroundOffs) * m_fMainSclY + m_afVer[7]), 0.0f);
			}
			if(m_fRot != 0.0f){
				gl.glRotatef(m_fRot, 0.0f, 0.0f, 1.0f);					//回転量設定
			}
			if(m_fSclX != 1.0f || m_fSclY != 1.0f){
				gl.glScalef(m_fSclX, m_fSclY, 1.0f);					//拡縮率設定
			}

			gl.glVertexPointer(2, GLES10.GL_FLOAT, 0,getFloatBuffer(m_afVer, 0));		//スプライト描画に頂点位置設定
			gl.glColorPointer(4, GLES10.GL_FLOAT, 0, getFloatBuffer(m_afCol, 1));	//スプライト描画に色設定
			if(m_bTex){
				setChangeTexEnable(gl,true);
				gl.glTexCoordPointer(2, GLES10.GL_FLOAT, 0,getFloatBuffer(m_afTex, 2));//スプライト描画にテクスチャ頂点位置設定
			}else{
				setChangeTexEnable(gl,false);
			}
			// The four Z-ordered vertices form two triangles as a strip.
			gl.glDrawArrays(GLES10.GL_TRIANGLE_STRIP, 0, 4);		//描画
		}
	}
	/*********************************************************************************
	 *
	 * ライン描画
	 *
	 *********************************************************************************/
	public void drawLine(final GL10 gl)
	{
		if(gl != null){
			gl.glMatrixMode(GLES10.GL_MODELVIEW);
			gl.glLoadIdentity();
			gl.glTranslatef( 0, 0, 0.0f);	//位置変更
			// Rotates about the origin rather than the line's midpoint, and no offset, view or
			// scale is applied, so line points are raw model-view coordinates.
			gl.glRotatef(m_fRot, 0.0f, 0.0f, 1.0f);					//回転量設定
			
			gl.glVertexPointer(2, GLES10.GL_FLOAT, 0, getFloatBuffer(m_afVerLine, 3));		//スプライト描画に頂点位置設定
			// Only the first two vertex colours are read, one per line point.
			gl.glColorPointer(4, GLES10.GL_FLOAT, 0, getFloatBuffer(m_afCol, 4));	//スプライト描画に色設定
			setChangeTexEnable(gl,false);					//テクスチャ機能OFF
			gl.glDrawArrays(GLES10.GL_LINES, 0, 2);		//描画
		}
	}
	/*********************************************************************************
	 *
	 * スプライトリクエスト追加
	 *
	 *********************************************************************************/
	public void RequestSprite(final GL10 gl)
	{
		// The flush sets the count back to zero even when gl is null, so the index below stays
		// under 300.
		if(m_nSpriteNum >= SPRITE_LIST_MAX)			//最大数以上の場合
		{
			drawRequestSprite(gl);				//先に描画して初期化
		}

		SPRITE_LIST_DATA Request = m_sSpriteList[m_nSpriteNum];
		// Stores the position without view offset or main scale, while the size below already
		// carries the main scale if the frame-buffer flag was off; rotation and per-sprite scale
		// are not recorded.
		Request.m_fX = m_fTransX;
		Request.m_fY = m_fTransY;
		Request.m_fW = m_afVer[6] * 2;
		Request.m_fH = m_afVer[7] * 2;

		Request.m_fTexX = m_afTex[0];
		Request.m_fTexY = m_afTex[1];
		// Index 6 and 7 hold the far texture corner (fX+fW, fY+fH).
		Request.m_fTexRight = m_afTex[6];
		Request.m_fTexBottom = m_afTex[7];

		// Only vertex 0's colour is kept, so per-vertex colours do not carry into batches.
		Request.m_fColor[0] = m_afCol[0];
		Request.m_fColor[1] = m_afCol[1];
		Request.m_fColor[2] = m_afCol[2];
		Request.m_fColor[3] = m_afCol[3];

		m_nSpriteNum++;
	}
	/*********************************************************************************
	 *
	 * リクエストスプライト描画
	 *
	 *********************************************************************************/
	public void drawRequestSprite(final GL10 gl)
	{
		if(m_nSpriteNum > 0){
			
			if(gl != null){
				// Six vertices per sprite at two floats each, and four colour floats per vertex; 3
				// sprites need 36, 72 and 36 floats and draw 18 vertices.
				float[] afVertices = new float[m_nSpriteNum * 12];
				float[] afColors = new float[m_nSpriteNum * 24];
				float[] afTexCoords = new float[m_nSpriteNum * 12];
				int nVertices = 0;		//描画リスト
				int nColors = 0;
				int nTexCoords = 0;

				for(int i = 0;i < m_nSpriteNum;i++){
					SPRITE_LIST_DATA Tmp = m_sSpriteList[i];
					{
						// The triangles are (minX,minY),(maxX,minY),(minX,maxY) and
						// (maxX,minY),(maxX,maxY),(minX,maxY).
						afVertices[nVertices++] = Tmp.m_fX;
						afVertices[nVertices++] = Tmp.m_fY;
						
						afVertices[nVertices++] = Tmp.m_fX + Tmp.m_fW;
						afVertices[nVertices++] = Tmp.m_fY;
						
						afVertices[nVertices++] = Tmp.m_fX;
						afVertices[nVertices++] = Tmp.m_fY + Tmp.m_fH;

						afVertices[nVertices++] = Tmp.m_fX + Tmp.m_fW;
						afVertices[nVertices++] = Tmp.m_fY;
						
						afVertices[nVertices++] = Tmp.m_fX + Tmp.m_fW;
						afVertices[nVertices++] = Tmp.m_fY + Tmp.m_fH;
						
						afVertices[nVertices++] = Tmp.m_fX;
						afVertices[nVertices++] = Tmp.m_fY + Tmp.m_fH;
					}
					//色設定
					{
						for(int c=0;c<6;c++){
							afColors[nColors++] = Tmp.m_fColor[0];
							afColors[nColors++] = Tmp.m_fColor[1];
							afColors[nColors++] = Tmp.m_fColor[2];
							afColors[nColors++] = Tmp.m_fColor[3];
						}
					}
					//テクスチャ座標設定
					{
						// Texture corners follow the same six-vertex order as the positions.
						afTexCoords[nTexCoords++] = Tmp.m_fTexX;
						afTexCoords[nTexCoords++] = Tmp.m_fTexY;
						
						afTexCoords[nTexCoords++] = Tmp.m_fTexRight;
						afTexCoords[nTexCoords++] = Tmp.m_fTexY;
						
						afTexCoords[nTexCoords++] = Tmp.m_fTexX;
						afTexCoords[nTexCoords++] = Tmp.m_fTexBottom;

						afTexCoords[nTexCoords++] = Tmp.m_fTexRight;
						afTexCoords[nTexCoords++] = Tmp.m_fTexY;
						
						afTexCoords[nTexCoords++] = Tmp.m_fTexRight;
						afTexCoords[nTexCoords++] = Tmp.m_fTexBottom;
						
						afTexCoords[nTexCoords++] = Tmp.m_fTexX;
						afTexCoords[nTexCoords++] = Tmp.m_fTexBottom;
					}
				}

				gl.glMatrixMode(GLES10.GL_MODELVIEW);
				// With the identity matrix the stored positions are drawn as they are.
				gl.glLoadIdentity();
				gl.glVertexPointer(2, GLES10.GL_FLOAT, 0, getFloatBuffer(afVertices, 5));					//頂点設定
				gl.glColorPointer(4, GLES10.GL_FLOAT, 0,getFloatBuffer(afColors, 6));				//色設定
				if(m_bTex){
				   	gl.glTexCoordPointer(2, GLES10.GL_FLOAT, 0,getFloatBuffer(afTexCoords, 7));	//テクスチャ頂点位置設定
					setChangeTexEnable(gl,true);
				}else{
					setChangeTexEnable(gl,false);
				}
				gl.glDrawArrays(GLES10.GL_TRIANGLES, 0, m_nSpriteNum * 6);//描画
			}
			// The reset runs whether or not gl was null, so pending requests are discarded when no
			// context is given.
			m_nSpriteNum = 0;
		}
	}
	
	/**
	 * One direct buffer per id, reallocated when a longer array is passed. Each id must stay with
	 * one use, and ids 5 to 7 take arrays that grow with the sprite count.
	 */
	public FloatBuffer getFloatBuffer(final float[] array, final int id) {
		
		if( byteBuffers[id] == null || byteBuffers[id].capacity() < array.length * 4 ) {
			byteBuffers[id] = ByteBuffer.allocateDirect(array.length * 4);
		}
		
		// The order is set before asFloatBuffer, which takes the order at that moment, so GL reads
		// the floats in native byte order.
		byteBuffers[id].order(ByteOrder.nativeOrder());
		final FloatBuffer ret = byteBuffers[id].asFloatBuffer();
	    // Writes from the start of the buffer; when the buffer is larger than the array, later
	    // floats keep old contents, but the draw calls read only the counted vertices.
	    ret.put(array);
	    ((Buffer) ret).position(0);
		
		return ret;
	}
	/*********************************************************************************
	 *
	 * スプライト拡縮率取得
	 *
	 *********************************************************************************/
	public float GetSclX()
	{
		return m_fSclX;
	}
	public float GetSclY()
	{
		return m_fSclY;
	}
	public float GetSizeX()			//スプライト幅取得
	{
		// Full width including any main scale applied in setSpriteSize, since the corners are
		// stored centred.
		return m_afVer[6] * 2;
	}
	public float GetSizeY()			//スプライト高さ取得
	{
		return m_afVer[7] * 2;
	}
	public float GetTransX()			//スプライト位置取得
	{
		return m_fTransX;
	}
	public float GetTransY()
	{
		return m_fTransY;
	}
}
