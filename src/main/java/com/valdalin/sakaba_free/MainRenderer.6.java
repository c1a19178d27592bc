package com.valdalin.sakaba_free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener  {
    private int m_OfsWidthBuf    = -1;
    private int m_OfsHeightBuf   = -1;
    private int m_SurWidthBuf    = -1;
    private int m_SurHeightBuf   = -1;
    
    //**********************************************************
    //
    // 画像を読み込み
    //
    // boolean rlImg_LoadImage
    // RlibMain pRMain  : RlibMainデータ
    // RLIMG_DATA pOut  : 読み込み後に格納されるRLIMG_DATAのポインタ渡し
    // String file_name : 読み込むファイルのファイル名
    // int PltId        : パレットファイルのファイル名（空白時は無し）
    // int PltNo        : 使用するパレット番号(パレットなしは-1とする)
    // int MinFilter    : フィルターの設定
    // int MagFilter    : フィルターの設定
    //
    // ・pOutが有効で、まだ読込されていないデータの場合true
    //
    // 画像を読み込み GLTEXの生成及び、RLIMG_DATAの各種データを登録
    //
    //
    // ・MinFilter/MagFilter
    // GL10.GL_NEAREST               --> 9728
    // GL10.GL_LINEAR                --> 9729
    // GL10.GL_NEAREST_MIPMAP_NEAREST  -->9984
    // GL10.GL_NEAREST_MIPMAP_LINEAR --> 9986
    // GL10.GL_LINEAR_MIPMAP_NEAREST --> 9985
    // GL10.GL_LINEAR_MIPMAP_LINEAR  --> 9987
    //**********************************************************
    public boolean rlImg_LoadImage(RlibMain pRMain, RLIMG_DATA pOut, String file_name, int PltId, int PltNo, int MinFilter, int MagFilter) {
        // 初期化が終了していない場合
        if (pRMain.glObj == null) return false;
        // pOutが無効な場合
        if (pOut == null) return false;
        // すでに読み込み済みの場合
        if (pOut.TexId != 0) return false;
        
        // GLTEX生成
        int[] textures = new int[1];
        GL10 gl = pRMain.glObj;
        
        // GLTEX生成
        gl.glGenTextures(1, textures, 0);
        // テクスチャ生成
        pOut.TexId = textures[0];
        // テクスチャ生成登録
        gl.glBindTexture(GL10.GL_TEXTURE_2D, pOut.TexId);
        
        // 読み込み用ストリーム
        InputStream in_s = rlFle_GetInputStream(pRMain, file_name);
        try {
            // インプットストリームから画像を生成
            Bitmap bm = BitmapFactory.decodeStream(in_s);
            
            // 画像データを読み込むバッファを作成
            int width = bm.getWidth();
            int height = bm.getHeight();
            // The buffer is sized to the decoded image, so a very large image can run out of
            // memory. Any such Throwable is caught below.
            int pixels[] = new int [width * height];
            // 画像データ数を2^n乗数に
            int MultWidth  = 1;
            int MultHeight = 1;
            while (width > MultWidth)   MultWidth  <<= 1;
            while (height > MultHeight) MultHeight <<= 1;
            // 変数宣言
            int x = 0;
            int y = 0;
            int tex_pixels[] = new int [MultWidth * MultHeight];
            
            // 画像に透過色のみを格納
            for(y=0; y < MultHeight; y++) {
                for(x=0; x < MultWidth; x++) {
                    tex_pixels[y * MultWidth + x] = Color.argb(0, 0, 0, 0);
                }
            }
            // 画像読み込みバッファに画像ピクセルを読み込み
            bm.getPixels (pixels, 0,  width , 0, 0, width, height);
            // 読み込まれた画像ピクセルからテクスチャデータを生成
            for(y=0; y < height; y++) {
                for(x=0; x < width; x++) {
                    // The source rows are copied with the stride of the padded width, which keeps
                    // the image in the top-left corner.
                    tex_pixels[y * MultWidth + x] = pixels [y * width + x];
                }
            }
            
            // Bitmapデータを生成
            Bitmap res = Bitmap.createBitmap( MultWidth , MultHeight, Bitmap.Config.ARGB_8888 );
            // エフェクトを画像データにセット
            res.setPixels( tex_pixels , 0,  MultWidth , 0, 0, MultWidth , MultHeight);
            // テクスチャにBitmapデータをロード
            GLUtils.texImage2D( GL10.GL_TEXTURE_2D , 0, res, 0 );
            // フィルター設定
            gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, MinFilter);
            gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, MagFilter);
            // Bitmapを解放
            bm.recycle();
            res.recycle();
            
            // 値をセット
            pRMain.ImgLastActive = pOut.TexId;
            // FleId is set to -1 on this path.
            pOut.FleId = -1;
            pOut.width = width;
            pOut.height = height;
            pOut.MultWidth = MultWidth;
            pOut.MultHeight = MultHeight;
        } catch (Throwable th) {
            // The stream is closed on failure as well, and errors from closing it are ignored.
            try {
                in_s.close();
            } catch (IOException e) {}
            rlSys_SetError(pRMain, 901, 7, th.toString());
            return false;
        }
        try {
            in_s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A collection is requested after the large pixel arrays are dropped.
        System.gc();
        
        return true;
    }
    public boolean rlImg_LoadImage(RlibMain pRMain, RLIMG_DATA pOut, Bitmap bitmap, int MinFilter, int MagFilter) {
        // 初期化が終了していない場合
        if (pRMain.glObj == null) return false;
        // pOutが無効な場合
        if (pOut == null) return false;
        // すでに読み込み済みの場合
        if (pOut.TexId != 0) return false;
        
        // GLTEX生成
        int[] textures = new int[1];
        GL10 gl = pRMain.glObj;
        
        // GLTEX生成
        gl.glGenTextures(1, textures, 0);
        // テクスチャ生成
        pOut.TexId = textures[0];
        // テクスチャ生成登録
        gl.glBindTexture(GL10.GL_TEXTURE_2D, pOut.TexId);
        
        try {
            // 画像データを読み込むバッファを作成
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int pixels[] = new int [width * height];
            // 画像データ数を2^n乗数に
            int MultWidth  = 1;
            int MultHeight = 1;
            while (width > MultWidth)   MultWidth  <<= 1;
            while (height > MultHeight) MultHeight <<= 1;
            Bitmap bm;
            // 幅または、高さが2^n乗に足りなかった場合
            if (!((width == MultWidth) && (height == MultHeight))) {
                // 変数宣言
                int x = 0;
                int y = 0;
                int tex_pixels[] = new int [MultWidth * MultHeight];
                
                // 画像に透過色のみを格納
                for(y=0; y < MultHeight; y++) {
                    for(x=0; x < MultWidth; x++) {
                        tex_pixels[y * MultWidth + x] = Color.argb(0, 0, 0, 0);
                    }
                }
                
                // 画像読み込みバッファに画像ピクセルを読み込み
                bitmap.getPixels (pixels, 0,  width , 0, 0, width, height);
                // 読み込まれた画像ピクセルからテクスチャデータを生成
                for(y=0; y < height; y++) {
                    for(x=0; x < width; x++) {
                        tex_pixels[y * MultWidth + x] = pixels [y * width + x];
                    }
                }
                
                // Bitmapデータを生成
                bm = Bitmap.createBitmap( MultWidth , MultHeight, Bitmap.Config.ARGB_8888 );
                // エフェクトを画像データにセット
                bm.setPixels( tex_pixels , 0,  MultWidth , 0, 0, MultWidth , MultHeight);
                // テクスチャにBitmapデータをロード
                GLUtils.texImage2D( GL10.GL_TEXTURE_2D , 0, bm, 0 );
                // Only the temporary padded bitmap is recycled. The caller's bitmap stays theirs.
                bm.recycle();
            // 2^n乗になった場合
            } else {
                // テクスチャにBitmapデータをロード
                GLUtils.texImage2D( GL10.GL_TEXTURE_2D , 0, bitmap, 0 );
            }
            // フィルター設定
            gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, MinFilter);
            gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, MagFilter);
            
            // 値をセット
            pRMain.ImgLastActive = pOut.TexId;
            pOut.FleId = -1;
            pOut.width = width;
            pOut.height = height;
            pOut.MultWidth = MultWidth;
            pOut.MultHeight = MultHeight;
        } catch (Throwable th) {
            // Error 901/8 marks a failure on the bitmap path. The texture name generated above is
            // still kept in pOut.
            rlSys_SetError(pRMain, 901, 8, th.toString());
            return false;
        }
        
        System.gc();
        
        return true;
    }
    
    
    //**********************************************************
    //
    // Id番のRLIMG_DATAの画像データを解放
    //
    // boolean rlImg_ReleaseImage
    // RlibMain pRMain      : RlibMainデータ
    // int Id           : IMG_DATA_MAXの異なる数値で画像をロード
    //  ----> rlImg_LoadImageでRlibM.ImgData[]のいずれかに格納しておく
    //
    // テクスチャを解放
    //**********************************************************
    public boolean rlImg_ReleaseImage(RlibMain pRMain, int Id) {
        if (pRMain.ImgData == null) return false;
        if (pRMain.ImgData[Id] == null) return false;
        
        // リスト処理
        pRMain.ImgUseFlag[Id] = 0;
        pRMain.ImgUseFleId[Id] = 0;
        pRMain.ImgUsePltId[Id] = 0;
        pRMain.ImgUsePltNo[Id] = 0;
        pRMain.ImgUseMinFilter[Id] = 0;
        pRMain.ImgUseMagFilter[Id] = 0;
        return rlImg_ReleaseImage(pRMain, pRMain.ImgData[Id]);
    }
    
    //**********************************************************
    //
    // RLIMG_DATAの画像データを解放
    //
    // boolean rlImg_ReleaseImage = rlImg_ReleaseImage(g_RLIBM, RlibM.ImgData[1]);
    // RlibMain pRMain  : RlibMainデータ
    // RLIMG_DATA Data      : 画像データのポインタ
    //
    // 解放に成功した場合 true
    //
    // テクスチャを解放
    //**********************************************************
    public boolean rlImg_ReleaseImage(RlibMain pRMain, RLIMG_DATA Data) {

        int[] textures = new int[1];
        if (pRMain.glObj == null) return false;
        // An unloaded slot (TexId 0) returns false, so releasing it twice does nothing the second
        // time.
        if (Data.TexId == 0) return false;
        textures[0] = Data.TexId;
        pRMain.glObj.glDeleteTextures(1, textures, 0);
        // After this, TexId 0 marks the slot as free, and rlImg_LoadImage can fill it again.
        Data.TexId = 0;
        Data.FleId = 0;
        Data.height = 0;
        Data.width = 0;
        Data.MultHeight = 0;
        Data.MultWidth = 0;
        
        return true;
    }
    
    
    //**********************************************************
    //
    // ImgID番のRLIMG_DATAの画像データが設定されているかを確認
    //
    // boolean rlImg_IsLoad
    // RlibMain pRMain      : RlibMainデータ
    // int ImgID        : rlImg_LoadImageでロードされたID
    //
    // 読み込み済みの場合 trueを返す
    //
    //***********************************************************
    public boolean rlImg_IsLoad(RlibMain pRMain, int ImgID) {
        // There is no null check here, unlike the other ImgID entry points.
        RLIMG_DATA pImg = pRMain.ImgData[ImgID];
        return pImg.TexId != 0;
    }
    
    //**********************************************************
    //
    // 指定RLIMG_DATA番号の画像をx, yに描画
    //
    //  boolean rlImg_DrawImage(RlibMain pRMain, int ImgID, int plt, int LayID, int x, int y, int alpha, int trans);
    //
    // RlibMain pRMain  : RlibMainデータ
    // int ImgID        : RLIMG_DATA番号
    // int plt          : パレット番号
    // int LayID        : 設定されたレイヤ値
    // int x, y         : 表示位置
    // int alpha        : 0-255からなる透過値
    // int trans        : 0 - 0 反転表示
    //                  : 1 - 左右反転表示
    //                  : 2 - 上下反転表示
    //                  : 3 - 90度回転
    //                  : 4 - 拡縮反転（上下反転）
    //                  : 5 - 270度回転
    //                  : 6 - 反転（左右、上下）
    //                  : 7 - 270度回転＋左右反転
    //
    //**********************************************************
    public boolean rlImg_DrawImage(RlibMain pRMain, int ImgID, int plt, int LayID, int x, int y, int alpha, int trans) {
        if (pRMain.ImgData == null) return false;
        if (pRMain.ImgData[ImgID] == null) return false;
        
        return rlImg_DrawImageRect(pRMain, pRMain.ImgData[ImgID], plt, LayID, x, y, pRMain.ImgData[ImgID].width, pRMain.ImgData[ImgID].height, 0, 0, pRMain.ImgData[ImgID].width, pRMain.ImgData[ImgID].height, alpha, trans);
    }
    public boolean rlImg_DrawImage(RlibMain pRMain, RLIMG_DATA pImg, int plt, int LayID, int x, int y, int alpha, int trans) {
        if (pImg == null) return false;
        return rlImg_DrawImageRect(pRMain, pImg, plt, LayID, x, y, pImg.width, pImg.height, 0, 0, pImg.width, pImg.height, alpha, trans);
    }
    
    public boolean rlImg_DrawImage(RlibMain pRMain, int ImgID, int plt, int LayID, int x, int y, int w, int h, int alpha, int trans) {
        if (pRMain.ImgData == null) return false;
        if (pRMain.ImgData[ImgID] == null) return false;
        
        return rlImg_DrawImageRect(pRMain, pRMain.ImgData[ImgID], plt, LayID, x, y, w, h, 0, 0, pRMain.ImgData[ImgID].width, pRMain.ImgData[ImgID].height, alpha, trans);
    }
    public boolean rlImg_DrawImage(RlibMain pRMain, RLIMG_DATA pImg, int plt, int LayID, int x, int y, int w, int h, int alpha, int trans) {
        if (pImg == null) return false;
        return rlImg_DrawImageRect(pRMain, pImg, plt, LayID, x, y, w, h, 0, 0, pImg.width, pImg.height, alpha, trans);
    }
    
    
    public boolean rlImg_DrawImageRect(RlibMain pRMain, int ImgSrc, int pltID, int LayID, int x, int y, int sx, int sy, int sw, int sh, int alpha, int trans) {
        // The source size is also used as the display size, so the drawn image is not scaled.
        return rlImg_DrawImageRect(pRMain, ImgSrc, pltID, LayID, x, y, sw, sh, sx, sy, sw, sh, alpha, trans);
    }
    public boolean rlImg_DrawImageRect(RlibMain pRMain, int ImgSrc, int plt, int LayID, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int alpha, int trans) {
        if (pRMain.ImgData == null) return false;
        if (pRMain.ImgData[ImgSrc] == null) return false;
        
        return rlImg_DrawImageRect(pRMain, pRMain.ImgData[ImgSrc], plt, LayID, x, y, w, h, sx, sy, sw, sh, alpha, trans);
    }
    
    //**********************************************************
    //
    // 指定RLIMG_DATA番号の画像をx, yに描画
    //
    //  boolean rlImg_DrawImageRect(RlibMain pRMain, RLIMG_DATA pImg, int plt, int LayID, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int alpha, int trans);
    //
    // RlibMain pRMain  : RlibMainデータ
    // RLIMG_DATA pImg  : 画像データ
    // int plt          : パレット番号
    // int LayID        : 設定されたレイヤ値
    // int x, y         : x, y軸の表示位置
    // int w, h         : 表示サイズ
    // int sx, sy       : x, y軸の対象画像の切抜き位置
    // int sw, sh       : 対称画像の切り取りサイズ
    // int alpha        : 0-255までの透過率
    // int trans        : 0 - 0 反転表示
    //                  : 1 - 左右反転表示
    //                  : 2 - 上下反転表示
    //                  : 3 - 90度回転
    //                  : 4 - 拡縮反転（上下反転）
    //                  : 5 - 270度回転
    //                  : 6 - 反転（左右、上下）
    //                  : 7 - 270度回転＋左右反転
    //**********************************************************
    public boolean rlImg_DrawImageRect(RlibMain pRMain, RLIMG_DATA pImg, int plt, int LayID, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int alpha, int trans) {
        if (pImg == null) return false;
        if (pImg.TexId == 0) return false;
        MySprite Sp = pRMain.m_MySprite;
        if (Sp == null) return false;
        
        // The current sprite rotation is kept unless trans sets a fixed angle. After drawing, the
        // rotation is always reset to 0, so a rotation set on the sprite before the call is not
        // kept.
        float rotate = Sp.getRotation();
        
        // 画像をセット
        rlImg_SetActive(pRMain, pImg);
        
        // 表示指示モードで表示を設定
        switch (trans) {
            case 4:
                // Case 4 flips by making the destination height negative, not by changing the
                // source rectangle.
                h *= -1; // 縦拡縮反転
                break;
            case 3:
                rotate = 90.0f; // 90度回転
                break;
            case 5:
                rotate = 270.0f; // ２７０度回転
                break;
            case 1:
                // 横拡縮反転
                sx = sx + sw;
                // A horizontal flip moves the source start to the right edge and makes the width
                // negative, so the UVs run from right to left. For example, sx=0 and sw=32 become
                // sx=32 and sw=-32.
                sw *= -1;
                break;
            case 2: // 縦拡縮反転
                // A vertical flip does the same for rows: the source starts at the bottom edge and
                // sh becomes negative.
                sy = sy + sh;
                sh *= -1;
                break;
            case 6: // 横、縦拡縮
                sx = sx + sw;
                sw *= -1;
            // Case 6 falls through into this case, so its x adjustment runs twice before the
            // 270-degree rotation is set.
            case 7: // 270度回転＋横拡縮反転
                sx = sx + sw;
                sw *= -1;
                rotate = 270.0f; // ２７０度回転
                break;
            default:break;
        }
        Sp.setRotation(rotate);
        
        // 頂点の配列表示設定
        Sp.setEnableClientState(true);
        
        // 画像の位置セット
        Sp.setSpritePos(x, y);
        
        // 画像サイズを指定
        Sp.setSpriteSize(w, h);
        
        // スプライトのUV座標を登録
        Sp.setTexCoordData( (float)sx / (float)pImg.MultWidth ,
                           (float)sy / (float)pImg.MultHeight,
                           (float)sw / (float)pImg.MultWidth,
                           (float)sh / (float)pImg.MultHeight);
        
        // スプライトの色情報の設定
        Sp.setColorAlpha(alpha);
        
        // スプライトの描写
        Sp.drawSprite(pRMain.glObj);
        
        // 表示設定を戻す
        Sp.setRotation(0);
        
        return true;
    }
    
    //**********************************************************
    //
    // RLSPRITEで拡縮画像の描写
    //
    // void _rlImg_NotRotImageDraw(RlibMain pRMain, RLIMG_DATA pImg, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int alpha)
    // RlibMain pRMain  : リブメインデータ
    // RLIMG_DATA pImg  : 画像データ
    // int x, y         : 表示位置
    // int w, h         : 拡縮サイズ
    // int sx, sy       : テクスチャよりの位置
    // int sw, sh       : テクスチャよりのサイズ
    // int alpha        : アルファ値
    //
    // 矩形コマンドを使用して、回転なしの描写の状態で高速に画像を描写
    //**********************************************************
    void _rlImg_NotRotImageDraw(RlibMain pRMain, RLIMG_DATA pImg, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int alpha) {
        MySprite Sp = pRMain.m_MySprite;
        // スケール値をコピー
        float spScale1 = Sp.GetSclX();
        float spScale2 = Sp.GetSclY();
        
        // バッファサイズをコピー
        int m_Width  = m_SurWidthBuf;
        int m_Height = m_SurHeightBuf;
        
        // スケール計算
        float WScale;
        float HScale;
        int DspSize;
        
        // 特殊スケールの使用
        if ((pRMain.ScaleForDraw[0] != 0.0f) && (pRMain.ScaleForDraw[1] != 0.0f)) {
            WScale = 1.0f;
            HScale = 1.0f;
            DspSize = (int)pRMain.ScaleForDraw[1];
        } else {
            // 480x320基準でスケールを補正
            WScale = m_Width / 480.0f;
            HScale = m_Height / 320.0f;
            DspSize = 320;
        }
        
        // 透過率の計算（255 -> 65536）
        int a = 65536 * alpha / 255;
        
        // 色セット
        int[] color = new int[4];
        Sp.getColorData(color);
        // Each colour channel of the sprite is turned from 0-255 into the same fixed-point range,
        // and the computed alpha replaces the sprite's own alpha.
        pRMain.glObj.glColor4x((65536 * color[0])/255,(65536 * color[1])/255 ,(65536 *color[2])/255, a);
        
        // Texture drawing is switched on only for this call and switched off again at the end of
        // the method.
        Sp.setChangeTexEnable(pRMain.glObj, true);
        
        int[] crop = new int[4];
        crop[0] = sx;
        // The crop origin is the bottom of the source rectangle (sy + sh) and is paired with the
        // negated height set below.
        crop[1] = sy + sh;
        crop[2] = sw;
        // The crop rectangle starts at the bottom edge with a negative height, so the draw-texture
        // call reads the rows in the opposite vertical direction. For example, sy=16 and sh=32
        // give crop {sx, 48, sw, -32}.
        crop[3] = -sh;
        
        ((GL11)pRMain.glObj).glTexParameteriv(GL10.GL_TEXTURE_2D,GL11Ext.GL_TEXTURE_CROP_RECT_OES,crop,0);
        // sh may arrive negative after a vertical flip, so the unsigned height is used for the
        // size comparison.
        int mh = (int)Math.abs((int)sh);
        float putX, putY;
        if ( (w==sw) && (h == mh) ){
            // When the target size equals the source size, half of the width added by the sprite
            // scale is moved to the left so scaling stays centred. For example, w=sw=40 and scale
            // 1.5 shift x by 10.
            putX = (float)x - (((float)w * spScale1 - (float)sw)/2.0f);
            // Screen y is flipped against DspSize because glDrawTexfOES measures from the bottom.
            // When the size is unscaled, half of the extra height from the sprite scale is taken
            // off so the image grows around its centre. For example, h=mh=40, y=10, scale 1.5 and
            // DspSize 320 give putY = 320 - (40 + 10 + 10) = 260.
            putY = ((float)DspSize - ( (float)h+(float)y + (((float)h*spScale2 - (float)mh)/2.0f) ));
        }
        else{
            putX = (float)x;
            putY =((float)DspSize - ((float)h+(float)y));
        }
        // While drawing into an off-screen buffer, the surface offsets are left out, because they
        // only apply to the on-screen surface.
        if (Sp.getChangeFboSetEnable() == true){
            ((GL11Ext)pRMain.glObj).glDrawTexfOES(
                          putX * WScale,
                          putY * HScale,
                          (float) 0.0f,
                          w * WScale * spScale1,
                          h * HScale *spScale2);
        }
        else{
            ((GL11Ext)pRMain.glObj).glDrawTexfOES(
                          (putX * WScale) + m_OfsWidthBuf,
                          (putY * HScale) + m_OfsHeightBuf,
                          (float) 0.0f,
                          w * WScale * spScale1,
                          h * HScale *spScale2);
        }
        Sp.setChangeTexEnable(pRMain.glObj, false);
    }
    
    //**********************************************************
    //
    // 通常の画像描写を行うための準備をして座標データを送信する
    //
    // boolean rlImg_RequestImage(RlibMain pRMain, int ImgID, int plt, int LayID, int x, int y, int alpha)
    // RlibMain pRMain  : RlibMainデータ
    // int ImgID        : 画像データ
    // int plt          : 使用パレット
    // int LayID        : 設定レイヤー値
    // int x, y         : x, y軸の表示位置
    // int alpha        : 0-255までの透過率
    //
    //**********************************************************
    public boolean rlImg_RequestImage(RlibMain pRMain, int ImgID, int plt, int LayID, int x, int y, int alpha) {
        if (pRMain.ImgData == null) return false;
        if (pRMain.ImgData[ImgID] == null) return false;
        
        return rlImg_RequestImageRect(pRMain, pRMain.ImgData[ImgID], plt, LayID, x, y, pRMain.ImgData[ImgID].width, pRMain.ImgData[ImgID].height, 0, 0, pRMain.ImgData[ImgID].width, pRMain.ImgData[ImgID].height, alpha);
    }
    public boolean rlImg_RequestImage(RlibMain pRMain, RLIMG_DATA pImg, int plt, int LayID, int x, int y, int alpha) {
        if (pImg == null) return false;
        return rlImg_RequestImageRect(pRMain, pImg, plt, LayID, x, y, pImg.width, pImg.height, 0, 0, pImg.width, pImg.height, alpha);
    }
    
    //**********************************************************
    //
    // 画像を全画面描写またはx,yから画像限界描写
    //
    // boolean rlImg_RequestImageRect(RlibMain pRMain, int ImgID, int pltID, int LayID, int x, int y, int sx, int sy, int sw, int sh, int alpha);
    // RlibMain pRMain  : RlibMainデータ
    // int ImgID        : 画像データ
    // int pltID        : パレット使用の有無
    // int LayID        : レイヤー値
    // int x, y         : 表示位置
    // int sx, sy       : 切り抜き位置
    // int sw, sh       : 切り抜きサイズ
    // int alpha        : 0-255までの透過率
    //**********************************************************
    public boolean rlImg_RequestImageRect(RlibMain pRMain, int ImgID, int pltID, int LayID, int x, int y, int sx, int sy, int sw, int sh, int alpha) {
        // The source size is also used as the display size, so the drawn image is not scaled.
        return rlImg_RequestImageRect(pRMain, ImgID, pltID, LayID, x, y, sw, sh, sx, sy, sw, sh, alpha);
    }
    public boolean rlImg_RequestImageRect(RlibMain pRMain, int ImgSrc, int plt, int LayID, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int alpha) {
        if (pRMain.ImgData == null) return false;
        if (pRMain.ImgData[ImgSrc] == null) return false;
        
        return rlImg_RequestImageRect(pRMain, pRMain.ImgData[ImgSrc], plt, LayID, x, y, w, h, sx, sy, sw, sh, alpha);
    }
    
    //**********************************************************
    //
    // 画像を全画面描写またはx,yから画像限界描写
    //
    // boolean rlImg_RequestImageRect(RlibMain pRMain, RLIMG_DATA pImg, int plt, int LayID, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int alpha)
    // RlibMain pRMain  : RlibMainデータ
    // RLIMG_DATA pImg  : 画像データ
    // int plt          : パレット使用の有無
    // int LayID        : レイヤー値
    // int x, y         : 表示位置x
    // int w, h         : 表示サイズ
    // int sx, sy       : 切り抜き位置
    // int sw, sh       : 切り抜きサイズ
    // int alpha        : 0-255までの透明度
    //**********************************************************
    public boolean rlImg_RequestImageRect(RlibMain pRMain, RLIMG_DATA pImg, int plt, int LayID, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int alpha) {
        if (pImg == null) return false;
        if (pImg.TexId == 0) return false;
        MySprite Sp = pRMain.m_MySprite;
        if (Sp == null) return false;
        
        // 画像の位置セット
        Sp.setSpritePos(x, y);
        
        // 画像サイズを指定
        Sp.setSpriteSize(w, h);
        
        // スプライトのUV座標を登録
        Sp.setTexCoordData((float)sx / (float)pImg.MultWidth ,
                           (float)sy / (float)pImg.MultHeight,
                           (float)sw / (float)pImg.MultWidth,
                           (float)sh / (float)pImg.MultHeight);
        
        // スプライトの色情報の設定
        Sp.setColorAlpha(alpha);
        
        // This only hands the quad to the sprite. Unlike rlImg_DrawImageRect, it does not bind the
        // texture or draw here.
        Sp.RequestSprite(pRMain.glObj);
        
        // This method returns false on every path, including after the request has been made.
        return false;
    }
    
    public int[] rlImg_GetSize(RlibMain pRMain, int source) {
        int[] ret = new int[2];
        ret[0] = pRMain.ImgData[source].width;
        ret[1] = pRMain.ImgData[source].height;
        return ret;
    }
    
    //***************************************************
    //
    // 使用する画像を変更
    // (GLTEXの切り換えを行う)
    //
    // boolean rlImg_SetActive(RlibMain pRMain, int Id)
    // RlibMain pRMain  : RlibMainデータ
    // int Id           : 画像データ番号
    //
    // trueの場合、使用可能
    //
    // ImgDataを取得し各値を設定
    //***************************************************
    public boolean rlImg_SetActive(RlibMain pRMain, int Id) {
        if (pRMain.ImgData == null) return false;
        if (pRMain.ImgData[Id] == null) return false;
        return rlImg_SetActive(pRMain, pRMain.ImgData[Id]);
    }
    
    //***************************************************
    //
    // 使用する画像を変更
    // (GLTEXの切り換えを行う)
    //
    // boolean rlImg_SetActive(RlibMain pRMain, RLIMG_DATA pData)
    // RlibMain pRMain  : RlibMainデータ
    // RLIMG_DATA pData     : 画像データのポインタ
    //***************************************************
    public boolean rlImg_SetActive(RlibMain pRMain, RLIMG_DATA pData) {
        // 初期化が終了していない場合
        if (pRMain.glObj == null) return false;
        // データがロードされていない場合
        if (pData.TexId == 0) return false;
        
        // 現在アクティブな画像と異なった場合
        if (pRMain.ImgLastActive != pData.TexId) {
            // 画像を設定する
            pRMain.glObj.glBindTexture(GL10.GL_TEXTURE_2D, pData.TexId);
            // アクティブ画像を保存
            pRMain.ImgLastActive = pData.TexId;
        }
        return true;
    }
    
    //***************************************************
    //
    // 現在のアクティブと画像の文岸が異なるようにする
    //
    // void rlImg_DelActive(RlibMain pRMain)
    // RlibMain pRMain  : RlibMainデータ
    //***************************************************
    public void rlImg_DelActive(RlibMain pRMain) {
        // アクティブな画像がある場合
        if (pRMain.ImgLastActive != 0) {
            // Binding texture 0 and clearing the cache makes the next rlImg_SetActive always call
            // glBindTexture.
            pRMain.glObj.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            
            pRMain.ImgLastActive = 0;
        }
    }
    
    //*******************************************************
    //
    // 再読み込み用画像のバッファを作成
    //
    //*******************************************************
    public void rlImg_InitLoadCheck(RlibMain pRMain) {
        // The reload arrays have one entry per ImgData slot. If ImgDataMax is 0 or less, they are
        // not created.
        if (pRMain.ImgDataMax > 0) {
            pRMain.ImgUseFlag = new int[pRMain.ImgDataMax];
            pRMain.ImgUseFleId = new int[pRMain.ImgDataMax];
            pRMain.ImgUsePltId = new int[pRMain.ImgDataMax];
            pRMain.ImgUsePltNo = new int[pRMain.ImgDataMax];
            pRMain.ImgUseMinFilter = new int[pRMain.ImgDataMax];
            pRMain.ImgUseMagFilter = new int[pRMain.ImgDataMax];
        }
    }
    
    //***********************************************************
    //
    // 画像データを一時退避
    //
    //***********************************************************
    public void rlImg_Pause(RlibMain pRMain) {
        int[] textures = new int[1];
        for (int i = 0; i < pRMain.ImgDataMax; i++) {
            // Only slots marked in ImgUseFlag are deleted. Their TexId values are kept so
            // rlImg_Resume can upload into the same names again.
            if (pRMain.ImgUseFlag[i] != 0) {
                textures[0] = pRMain.ImgData[i].TexId;
                pRMain.glObj.glDeleteTextures(1, textures, 0);
            }
        }
    }
    
    //***********************************************************
    //
    // 画像データを復帰
    //
    //***********************************************************
    public void rlImg_Resume(RlibMain pRMain) {
        for (int i = 0; i < pRMain.ImgDataMax; i++) {
            if (pRMain.ImgUseFlag[i] != 0) {
                // Each marked slot is reloaded with the file, palette and filter settings that
                // were recorded for it.
                rlImg_LoadResumeImage(pRMain, pRMain.ImgData[i], pRMain.ImgUseFleId[i], pRMain.ImgUsePltId[i], pRMain.ImgUsePltNo[i], pRMain.ImgUseMinFilter[i], pRMain.ImgUseMagFilter[i]);
            }
        }
    }
    
    //**********************************************************
    //
    // 画像を読み込み GLTEXのみの生成
    //
    // boolean rlImg_LoadResumeImage
    // RlibMain pRMain  : RlibMainデータ
    // RLIMG_DATA pOut   : 読み込み後に格納されるRLIMG_DATAのポインタ渡し
    // int FleId        : 読み込むファイルのファイル番号
    // int PltId        : パレットファイル
    // int PltNo        : 使用するパレット番号(パレットなしは-1とする)
    // int MinFilter    : フィルターの設定
    // int MagFilter    : フィルターの設定
    //
    // ・pOutが有効で、テクスチャIDが設定済みの場合true
    //
    // 画像を読み込み 既存のGLTEXに画像データを登録
    //
    //
    // ・MinFilter/MagFilter
    // GL10.GL_NEAREST               --> 9728
    // GL10.GL_LINEAR                --> 9729
    // GL10.GL_NEAREST_MIPMAP_NEAREST  -->9984
    // GL10.GL_NEAREST_MIPMAP_LINEAR --> 9986
    // GL10.GL_LINEAR_MIPMAP_NEAREST --> 9985
    // GL10.GL_LINEAR_MIPMAP_LINEAR  --> 9987
    //**********************************************************
    public boolean rlImg_LoadResumeImage(RlibMain pRMain, RLIMG_DATA pOut, int FleId, int PltId, int PltNo, int MinFilter, int MagFilter) {
        InputStream in_s;
        Bitmap bm = null;
        
        // 初期化が終了していない場合
        if (pRMain.glObj == null) return false;
        // pOutが無効な場合
        if (pOut == null) return false;
        // テクスチャIDが設定されていない場合
        if (pOut.TexId == 0) return false;
        
        // GLオブジェクト取得
        GL10 gl = rlGra_GetGLOBJ(pRMain);
        
        // テクスチャ生成登録
        pRMain.glObj.glBindTexture(GL10.GL_TEXTURE_2D, pOut.TexId);
        
        // 読み込み用ストリーム取得
        in_s = rlFle_GetInputStream(pRMain, FleId);
        // インプットストリームから画像を読み込み
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bm = BitmapFactory.decodeStream(in_s);
            
            // 画像データを読み込むバッファを作成
            int width = bm.getWidth();
            int height = bm.getHeight();
            int pixels[] = new int [width * height];
            // 画像データ数を2^n乗数に
            int MultWidth  = 1;
            int MultHeight = 1;
            while (width > MultWidth)   MultWidth  <<= 1;
            while (height > MultHeight) MultHeight <<= 1;
            // テクスチャ用の画像バッファ作成
            byte[] tex_pixels = new byte [MultWidth * MultHeight * 4];
            
            // 画像読み込みバッファに画像ピクセルを読み込み
            bm.getPixels (pixels, 0,  width , 0, 0, width, height);
            // 読み込まれた画像ピクセルからテクスチャデータを生成
            for(int y=0; y < height; y++) {
                for(int x=0; x < width; x++) {
                    // For example, MultWidth=128, x=2 and y=1 give byte offset 8 + 512 = 520.
                    int pixel_pos = x * 4 + MultWidth * 4 * y;
                    tex_pixels[pixel_pos + 0] = (byte)Color.red(pixels[y * width + x]);
                    tex_pixels[pixel_pos + 1] = (byte)Color.green(pixels[y * width + x]);
                    tex_pixels[pixel_pos + 2] = (byte)Color.blue(pixels[y * width + x]);
                    tex_pixels[pixel_pos + 3] = (byte)Color.alpha(pixels[y * width + x]);
                }
            }
            // BufferDataに変更
            ByteBuffer pixelBuffer = ByteBuffer.wrap(tex_pixels);
            // テクスチャにロード
            gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, pOut.MultWidth, pOut.MultHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBuffer);
            // フィルター設定
            gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, MinFilter);
            gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, MagFilter);
        } catch (Throwable th) {
            // デコードに失敗した場合はbmがnull
            if (bm != null) bm.recycle();
            try {
                in_s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            rlSys_SetError(pRMain, 901, 9, th.toString());
            return false;
        }
        // The bitmap is recycled only after a successful upload. The failure path recycles it
        // itself.
        bm.recycle();
        // 値をセット
        pRMain.ImgLastActive = pOut.TexId;
        
        try {
            in_s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return true;
    }
    
    //**********************************************************
    //
    // NULLデータの画像をロード（指定サイズの空テクスチャ）
    //
    // boolean rlImg_LoadResumeNullImage
    // RlibMain pRMain  : RlibMainデータ
    // RLIMG_DATA pOut   : 読み込み後に格納されるRLIMG_DATAのポインタ渡し
    // int width, height : 画像サイズ
    // int MinFilter    : フィルターの設定
    // int MagFilter    : フィルターの設定
    //
    // ・MinFilter/MagFilter
    // GL10.GL_NEAREST               --> 9728
    // GL10.GL_LINEAR                --> 9729
    // GL10.GL_NEAREST_MIPMAP_NEAREST  -->9984
    // GL10.GL_NEAREST_MIPMAP_LINEAR --> 9986
    // GL10.GL_LINEAR_MIPMAP_NEAREST --> 9985
    // GL10.GL_LINEAR_MIPMAP_LINEAR  --> 9987
    //**********************************************************
    public boolean rlImg_LoadResumeNullImage(RlibMain pRMain, RLIMG_DATA pOut, int width, int height, int MinFilter, int MagFilter) {
        // 初期化が終了していない場合
        if (pRMain.glObj == null) return false;
        
        // pOutが無効な場合
        if (pOut == null) {
            return false;
        }
        
        // 一時GLOBJ
        GL10 gl = pRMain.glObj;
        pOut.width = width;
        pOut.height = height;
        pOut.MultHeight = 0;
        pOut.MultWidth = 0;
        
        int cnt = 1;
        // The loop finds the smallest power of two from 1 to 1024 that fits each side. For
        // example, 300 gives 512. A side larger than 1024 leaves its Mult value at 0.
        while (cnt <= 1024) {
            if (pOut.MultWidth == 0) {
                if (pOut.width <= cnt) {
                    pOut.MultWidth = cnt;
                }
            }
            if (pOut.MultHeight == 0) {
                if ((pOut.height <= cnt)) {
                    pOut.MultHeight = cnt;
                }
            }
            cnt *= 2;
        }
            
        // The existing TexId in pOut is bound as it is. No new texture name is generated here.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, pOut.TexId);
        // A null data pointer allocates the texture storage without setting its contents.
        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, pOut.MultWidth, pOut.MultHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);
        // フィルター設定
        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, MinFilter);
        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, MagFilter);
        
        // 値をセット
        pRMain.ImgLastActive = pOut.TexId;
        
        return true;
    }
    
    //**********************************************************
    //
    // PackageのNameの情報をセット
    //
    // void rlDat_SystemInit(RlibMain pRMain, String PackName)
    // RlibMain pRMain  : RlibMainデータ
    // String PackName     : 保存ロケーション
    //
    //**********************************************************
    public void rlDat_SystemInit(RlibMain pRMain, String PackName) {
        pRMain.DatPackage = PackName;
    }
    
}
