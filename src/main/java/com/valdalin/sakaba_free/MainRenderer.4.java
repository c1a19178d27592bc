package com.valdalin.sakaba_free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.opengl.GLES11;
import android.opengl.GLES11Ext;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import javax.microedition.khronos.opengles.GL10;

class MainRenderer implements GLSurfaceView.Renderer , MediaPlayer.OnCompletionListener {

    private int m_OfsWidthBuf   = -1;
    private int m_OfsHeightBuf  = -1;
    private float m_ScaleXBuf   = -1.0f;
    private float m_ScaleYBuf   = -1.0f;

    // スワイプ開始座標を取得する
    public int[] rlKey_GetFirstPos(RlibMain pRMain) {
        int[] buff = {pRMain.KeyData[0].FirstPos.x, pRMain.KeyData[0].FirstPos.y};
        return buff;
    }

    // スワイプ入力の取得(全画面範囲)
    public boolean rlKey_GetSwipe(RlibMain pRMain, int plt , int size) {
        // Defaults the start area to the whole 480x320 virtual screen.
        return rlKey_GetSwipe(pRMain, plt, size, 0, 0, 480, 320);
    }

    // スワイプ入力を取得する
    public boolean rlKey_GetSwipe(RlibMain pRMain, int dir, int size, int sx, int sy, int wdh, int hgt) {
        // 入力情報を取得
        RLKEY_DATA KeyData = pRMain.ChangeKeyData[0];
        boolean ret = false;

        // 既にスワイプ入力を取得されている場合は何もしない
        if((dir == 0 || dir == 2)&&(KeyData.SwipeFlagH == false))
        { return false; }
        if((dir == 3 || dir == 1)&&(KeyData.SwipeFlagW == false))
        { return false; }

        // 開始位置が範囲外なら何もしない
        if(!rlKey_GetTouchFirstPos(pRMain, sx, sy, wdh, hgt)){ return false; }

        // サイズが足りていなければ何もしない
        if((dir == 0 || dir == 2)&&(Math.abs(KeyData.SwipeH)<size)) { return false; }
        if((dir == 3 || dir == 1)&&(Math.abs(KeyData.SwipeW)<size)) { return false; }

        // 要求した軸の成分が他方より小さければ何もしない
        if((dir == 0 || dir == 2)&&(Math.abs(KeyData.SwipeH)<Math.abs(KeyData.SwipeW))) { return false; }
        if((dir == 3 || dir == 1)&&(Math.abs(KeyData.SwipeW)<Math.abs(KeyData.SwipeH))) { return false; }

        // 要求している方向と、現在の状態が一致しなければ何もしない
        if(KeyData.State == 8){
            // 移動中は成立しない
        }
        else if(KeyData.State == 0){
            // 状態0では成立しない
        }
        else if(KeyData.State == 5){
            // 状態5では成立しない
        }
        else if((dir == 0 && KeyData.SwipeH < 0)){ }
        else if((dir == 2 && KeyData.SwipeH > 0)){ }
        else if((dir == 3 && KeyData.SwipeW < 0)){ }
        else if((dir == 1 && KeyData.SwipeW > 0)){ }
        else {
            // 入力されているのが条件を満たしている
            ret = true;

            // 一旦使った情報は無効にする
            if(dir == 0 || dir == 2) {
                KeyData.SwipeH = 0;
                KeyData.SwipeFlagH = false;
            }
            if(dir == 3 || dir == 1) {
                KeyData.SwipeW = 0;
                KeyData.SwipeFlagW = false;
            }
        }

        return ret;
    }


    // 取得中の縦横スワイプ量を取得する。
    public int rlKey_GetSwipeLong(RlibMain pRMain, int dir) {
        // 入力情報を取得
        RLKEY_DATA KeyData = pRMain.KeyData[0];
        int nLen = 0;

        // 既にスワイプ入力を取得されている場合は何もしない
        if((dir == 0 || dir == 2)&&(KeyData.SwipeFlagH == false))
        { return 0; }
        if((dir == 3 || dir == 1)&&(KeyData.SwipeFlagW == false))
        { return 0; }

        // 要求した方向のスワイプ量を取得
        if(dir == 0 && KeyData.SwipeH > 0) { nLen = Math.abs(KeyData.SwipeH); }
        else if(dir == 2 && KeyData.SwipeH < 0) { nLen = Math.abs(KeyData.SwipeH); }
        else if(dir == 3 && KeyData.SwipeW > 0) { nLen = Math.abs(KeyData.SwipeW); }
        else if(dir == 1 && KeyData.SwipeW < 0) { nLen = Math.abs(KeyData.SwipeW); }
        else { nLen = 0; }

        return nLen;
    }

    // タッチイベントから入力情報を設定する
    public void rlKey_SetInfo(RlibMain pRMain, MotionEvent event) {
        boolean KeyPointCheck = false;

        // タッチ中のポイント示すポインタIDを取得
        int PointMax = event.getPointerCount();

        for(int i=0;i<PointMax;i++) {
            KeyPointCheck = false;
            int PointerID = event.getPointerId(i);

            // 既にPointer_IDがセットされている場合は、そのIDを引き継ぐ
            for (int k = 0; k < pRMain.KeyDataNum; k++) {
                if (PointerID == pRMain.ChangeKeyData[k].Index) {
                    // タッチポイント情報の取得
                    Point RePos = rlKey_GetReSize(pRMain, (int) event.getX(i), (int) event.getY(i));    // 仮想解像度に合わせて座標を変換する

                    // 前回座標を取得
                    int OldX = pRMain.ChangeKeyData[k].NowPos.x;
                    int OldY = pRMain.ChangeKeyData[k].NowPos.y;

                    // 今回座標を取得
                    pRMain.ChangeKeyData[k].NowPos.x = RePos.x;
                    pRMain.ChangeKeyData[k].NowPos.y = RePos.y;

                    // タッチ情報を取得
                    int ID = (event.getAction() & 0x0000ff00) >> 8;    // マスクする
                    if (ID == i) {
                        switch (event.getAction() & 0x000000ff) {
                            // タッチの処理を行う
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_POINTER_DOWN:

                                pRMain.ChangeKeyData[k].State = 2;

                                pRMain.ChangeKeyData[k].OldPushTime = pRMain.ChangeKeyData[k].PushTime;                // 一つ前のタッチタイムを保存
                                pRMain.ChangeKeyData[k].PushTime = rlSys_GetTime(pRMain);                               // タイマー開始

                                pRMain.ChangeKeyData[k].FirstPos.x = pRMain.ChangeKeyData[k].NowPos.x;             // 最初の座標を取得
                                pRMain.ChangeKeyData[k].FirstPos.y = pRMain.ChangeKeyData[k].NowPos.y;

                                pRMain.ChangeKeyData[k].SwipeFlagH = true;                                               // スワイプを有効化
                                pRMain.ChangeKeyData[k].SwipeFlagW = true;
                                break;

                            case MotionEvent.ACTION_MOVE:
                                // A slot in state 2, which is pressed, keeps that state on moves.
                                // Only a slot already past state 2 becomes 8 and records whether
                                // its position actually changed.
                                if (pRMain.ChangeKeyData[k].State != 2) {
                                    pRMain.ChangeKeyData[k].State = 8;
                                    if ((OldX == pRMain.ChangeKeyData[k].NowPos.x) && (OldY == pRMain.ChangeKeyData[k].NowPos.y)) {
                                        pRMain.ChangeKeyData[k].MoveFlag = false;
                                    } else {
                                        pRMain.ChangeKeyData[k].MoveFlag = true;
                                    }
                                }
                                break;

                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_POINTER_UP:
                            case MotionEvent.ACTION_OUTSIDE:
                            case MotionEvent.ACTION_CANCEL:
                                pRMain.ChangeKeyData[k].State = 16;
                                break;
                        }

                        // 押下時はスワイプ判定を行わず、新規ポイント判定へ進む
                        if ((event.getAction() & 0x000000ff) == MotionEvent.ACTION_DOWN || (event.getAction() & 0x000000ff) == MotionEvent.ACTION_POINTER_DOWN) {
                            break;
                        }

                        // スワイプ判定を行う
                        if (pRMain.ChangeKeyData[k].SwipeFlagW) { // 縦にずれすぎたら横スワイプを終了する
                            // Once the finger drifts more than 100 virtual pixels off the other
                            // axis, that swipe direction is dropped for the rest of the touch.
                            // Only a new down event sets the flag again.
                            if (Math.abs(pRMain.ChangeKeyData[k].FirstPos.y - pRMain.ChangeKeyData[k].NowPos.y) > 100) {
                                pRMain.ChangeKeyData[k].SwipeFlagW = false;
                            } else {
                                // Swipe amounts are measured from the first point minus the
                                // current point. A positive SwipeW means the finger moved left,
                                // and a positive SwipeH means it moved up.
                                pRMain.ChangeKeyData[k].SwipeW = pRMain.ChangeKeyData[k].FirstPos.x - pRMain.ChangeKeyData[k].NowPos.x;
                            }
                        }
                        if (pRMain.ChangeKeyData[k].SwipeFlagH) { // 横にずれすぎたら縦スワイプを終了する
                            if (Math.abs(pRMain.ChangeKeyData[k].FirstPos.x - pRMain.ChangeKeyData[k].NowPos.x) > 100) {
                                pRMain.ChangeKeyData[k].SwipeFlagH = false;
                            } else {
                                pRMain.ChangeKeyData[k].SwipeH = pRMain.ChangeKeyData[k].FirstPos.y - pRMain.ChangeKeyData[k].NowPos.y;
                            }
                        }
                    }

                    // すでに登録されているキーに対する処理を行った場合、新規ポイント判定を行わない
                    KeyPointCheck = true;
                    break;
                }
            }

            // 新規ポイント判定
            if (KeyPointCheck == false) {
                for (int k = 0; k < pRMain.KeyDataNum; k++) {
                    // State 1 marks a free slot. The first free slot takes this pointer ID, and if
                    // no slot is free the pointer is ignored.
                    if (pRMain.ChangeKeyData[k].State != 1) continue;        // 押下されていないポイントに対し

                    pRMain.ChangeKeyData[k].Index = PointerID;                                // ポインターIDを登録

                    // タッチポイント情報の取得
                    Point RePos = rlKey_GetReSize(pRMain, (int) event.getX(i), (int) event.getY(i));    // 仮想解像度に合わせて座標を変換する
                    pRMain.ChangeKeyData[k].NowPos.x = RePos.x;
                    pRMain.ChangeKeyData[k].NowPos.y = RePos.y;

                    // タッチ情報を取得
                    int ID = (event.getAction() & 0x0000ff00) >> 8;    // マスクする
                    if (ID == i) {
                        switch (event.getAction() & 0x000000ff) {
                            // タッチの処理を行う
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_POINTER_DOWN:
                                pRMain.ChangeKeyData[k].State = 2;

                                pRMain.ChangeKeyData[k].OldPushTime = pRMain.ChangeKeyData[k].PushTime;                // 一つ前のタッチタイムを保存
                                pRMain.ChangeKeyData[k].PushTime = rlSys_GetTime(pRMain);                               // タイマー開始

                                pRMain.ChangeKeyData[k].FirstPos.x = pRMain.ChangeKeyData[k].NowPos.x;             // 最初の座標を取得
                                pRMain.ChangeKeyData[k].FirstPos.y = pRMain.ChangeKeyData[k].NowPos.y;

                                pRMain.ChangeKeyData[k].SwipeFlagH = true;                                               // スワイプを有効化
                                pRMain.ChangeKeyData[k].SwipeFlagW = true;
                                break;

                            case MotionEvent.ACTION_MOVE:
                                if (pRMain.ChangeKeyData[k].State != 2) {
                                    pRMain.ChangeKeyData[k].State = 8;
                                    pRMain.ChangeKeyData[k].MoveFlag = true;
                                }
                                break;

                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_POINTER_UP:
                            case MotionEvent.ACTION_OUTSIDE:
                            case MotionEvent.ACTION_CANCEL:
                                pRMain.ChangeKeyData[k].State = 16;
                                break;
                        }
                    }

                    break;    // 空きポイントに情報をセットしたため、処理を終了する
                }

            }
        }
    }

    // スワイプの状態をリセット
    public boolean rlKey_EndSwipe(RlibMain pRMain) {
        // Clearing both flags on KeyData[0] makes rlKey_GetSwipeLong return 0 until the next
        // press.
        pRMain.KeyData[0].SwipeFlagW = false;
        pRMain.KeyData[0].SwipeFlagH = false;

        return true;
    }

    // リサイズ用に座標を計算する
    private Point rlKey_GetReSize(RlibMain pRMain, int OldX, int OldY) {
        Point GetPos = new Point();

        GetPos.x = OldX - pRMain.KeySrcStart.x;
        GetPos.y = OldY - pRMain.KeySrcStart.y;

        // Maps touch coordinates linearly from the source rectangle into the virtual one. For
        // example, with source (0,0) size 960x640 and virtual (0,0) size 480x320, a touch at
        // (480,320) becomes (240,160). A source size of 0 gives an infinite ratio, and the int
        // cast then saturates.
        float ParX = (float) GetPos.x / (float) pRMain.KeySrcSize.x;
        float ParY = (float) GetPos.y / (float) pRMain.KeySrcSize.y;

        GetPos.x = (int) (pRMain.KeyReSizeStart.x + pRMain.KeyReSizeSize.x * ParX);
        GetPos.y = (int) (pRMain.KeyReSizeStart.y + pRMain.KeyReSizeSize.y * ParY);

        return GetPos;
    }


    // 最新のタッチ状態からPushTimeを取得する
    public long rlKey_GetPushTime(RlibMain pRMain) {
        long nNow = rlSys_GetTime(pRMain);
        // State 1 means the slot is free, so 0 is returned. Any other state returns the time
        // elapsed since the last press.
        if (pRMain.KeyData[0].State == 1) {
            return 0;    // タッチされていなければ0
        } else {
            // タッチされていれば差分を返す
            return nNow - pRMain.KeyData[0].PushTime;
        }
    }

    // RLKEY_DATA構造体の中身をコピーする
    public void rlKey_CopyKeyData(RLKEY_DATA pDst, RLKEY_DATA pSrc) {
        if (pDst == null) return;
        if (pSrc == null) return;

        // Copies field values into the destination's own Point objects, so the two records never
        // share position instances. A null on either side does nothing.
        pDst.FirstPos.x = pSrc.FirstPos.x;                     // 押した先頭の座標
        pDst.FirstPos.y = pSrc.FirstPos.y;
        pDst.NowPos.x = pSrc.NowPos.x;                        // 現在の座標
        pDst.NowPos.y = pSrc.NowPos.y;

        pDst.State = pSrc.State;                            // パッドの状態
        pDst.PushTime = pSrc.PushTime;                        // 押された時間
        pDst.OldPushTime = pSrc.OldPushTime;                    // 前回の押された時間

        pDst.SwipeFlagW = pSrc.SwipeFlagW;                      // 横スワイプ開始フラグ
        pDst.SwipeFlagH = pSrc.SwipeFlagH;                      // 縦スワイプ開始フラグ
        pDst.SwipeW = pSrc.SwipeW;                          // 横のスワイプの総量
        pDst.SwipeH = pSrc.SwipeH;                          // 縦のスワイプの総量

        pDst.Index = pSrc.Index;                           // 保持しておくインデックス

        pDst.MoveFlag = pSrc.MoveFlag;

        return;

    }

    // 描画システムの初期化
    public boolean rlGra_SystemInit(RlibMain pRMain) {
        if(pRMain.m_MySprite != null) {
            pRMain.m_MySprite = null;
        }
        // Any previous sprite is replaced, so settings made on it, such as rotation, scale or
        // offsets, are lost.
        pRMain.m_MySprite = new MySprite();

        return true;
    }

    public void rlGra_SystemRelease(RlibMain pRMain) {
        if(pRMain.m_MySprite != null) {
            pRMain.m_MySprite = null;
        }
        pRMain.m_Paint = null;

        return;
    }

    // 矩形を単色で描画する
    public boolean rlGra_FillRect(RlibMain pRMain, int target, int x, int y, int wdh, int hgt, int col, int alpha) {
        if(pRMain.m_MySprite == null) return false;
        // An alpha of 0 or less draws nothing and returns false.
        if(alpha <= 0) return false;    // 透明度が0の場合は描画しない

        // 各色の取得
        int R = (col >> 16) & 0xFF;
        int G = (col >>  8) & 0xFF;
        int B = (col >>  0) & 0xFF;

        int[] GetCol = new int[4];
        MySprite Sp = pRMain.m_MySprite;
        // The sprite's colour is shared state, so it is saved here and restored after drawing.
        // Otherwise later sprites would keep this fill colour.
        Sp.getColorData(GetCol);                // 描画強制上書きするので、色情報のバックアップ

        Sp.setEnableClientState(false);
        Sp.setSpritePos(x,y);
        Sp.setSpriteSize(wdh,hgt);
        Sp.setColorData(R,G,B,alpha);                    // 全部の色を一緒にするので、1つ目の色だけ設定すればいい。

        // いよいよ描画
        Sp.drawSprite(pRMain.glObj);

        Sp.setColorData(GetCol[0],GetCol[1],GetCol[2],GetCol[3]);

        return true;
    }

    // 矩形を左右2色のグラデーションで描画する (バー処理用)
    public boolean rlGra_FillRectBar(RlibMain pRMain, int target, int x, int y, int wdh, int hgt, int col1, int col2, int alpha) {
        if(pRMain.m_MySprite == null) return false;
        if(alpha <= 0) return false;    // 透明度が0の場合は描画しない

        // 各色の取得
        int R = 0;
        int G = 0;
        int B = 0;

        int[] GetCol = new int[4];
        MySprite Sp = pRMain.m_MySprite;
        Sp.getColorData(GetCol);                // 描画強制上書きするので、色情報のバックアップ

        Sp.setEnableClientState(false);
        Sp.setSpritePos(x,y);
        Sp.setSpriteSize(wdh,hgt);

        // 頂点ごとに色を設定する
        R = (col1 >> 16) & 0xFF;
        G = (col1 >>  8) & 0xFF;
        B = (col1 >>  0) & 0xFF;
        // Vertices 0 and 2 take col1 and vertices 1 and 3 take col2, which gives a left-to-right
        // gradient.
        Sp.setColorData(0,R,G,B,alpha);                        // 左側の色

        R = (col2 >> 16) & 0xFF;
        G = (col2 >>  8) & 0xFF;
        B = (col2 >>  0) & 0xFF;
        Sp.setColorData(1,R,G,B,alpha);                        // 右側の色

        R = (col1 >> 16) & 0xFF;
        G = (col1 >>  8) & 0xFF;
        B = (col1 >>  0) & 0xFF;
        Sp.setColorData(2,R,G,B,alpha);                        // 左側の色

        R = (col2 >> 16) & 0xFF;
        G = (col2 >>  8) & 0xFF;
        B = (col2 >>  0) & 0xFF;
        Sp.setColorData(3,R,G,B,alpha);                        // 右側の色

        // いよいよ描画
        Sp.drawSprite(pRMain.glObj);

        Sp.setColorData(GetCol[0],GetCol[1],GetCol[2],GetCol[3]);
        return true;
    }

    // 画面を指定色で塗りつぶす
    public boolean rlGra_AllFill(RlibMain pRMain, int col) {
        // Uses full opacity over the 480x320 virtual screen. rlGra_FillGame currently covers the
        // same area.
        return rlGra_FillRect(pRMain,0,0,0,480,320,col,255);
    }

    // ゲーム区画のみを指定色で塗りつぶす
    public boolean rlGra_FillGame(RlibMain pRMain, int col) {
        return rlGra_FillRect(pRMain,0,0,0,480,320,col,255);
    }

    // 矩形の枠線を描画する
    public boolean rlGra_DrawRect(RlibMain pRMain, int target, int x, int y, int wdh, int hgt, int col, int alpha) {
        if(pRMain.m_MySprite == null) return false;

        // 各種設定項目の取得
        MySprite Sp = pRMain.m_MySprite;
        int[] GetCol = new int[4];
        Sp.getColorData(GetCol);

        // 位置とサイズを1ドット補正する
        x = x + 1;
        y = y + 1;
        wdh = wdh - 1;
        hgt = hgt - 1;


        // 各色の取得
        int R = (col >> 16) & 0xFF;
        int G = (col >>  8) & 0xFF;
        int B = (col >>  0) & 0xFF;

        float fx = 0.0f;
        float fy = 0.0f;
        float fw = 0.0f;
        float fh = 0.0f;

        // 補正を見るかどうかは、FBOが有効かどうかで変える
        if(Sp.getChangeFboSetEnable()==false) {
            fx = (float) x * m_ScaleXBuf + (float) m_OfsWidthBuf;
            fy = (float) y * m_ScaleYBuf + (float) m_OfsHeightBuf;
            fw = (float) wdh * m_ScaleXBuf;
            fh = (float) hgt * m_ScaleYBuf;

        }
        else {
            fx = (float) x;
            fy = (float) y;
            fw = (float) wdh;
            fh = (float) hgt;

        }

        Sp.setColorData(R,G,B,alpha);

        //====================================================================================
        // 描画する
        Sp.setLineData(fx-1.0f,fy,fw,0.0f);            // 上辺
        Sp.drawLine(pRMain.glObj);

        Sp.setLineData(fx,fy,0.0f,fh);            // 左辺
        Sp.drawLine(pRMain.glObj);

        Sp.setLineData(fx+fw,fy-1.0f,0.0f,fh);            // 右辺
        Sp.drawLine(pRMain.glObj);

        Sp.setLineData(fx,fy+fh,fw,0.0f);            // 下辺
        Sp.drawLine(pRMain.glObj);
        //====================================================================================


        // 今回のみ色を上書きしているので戻す
        Sp.setColorData(GetCol[0],GetCol[1],GetCol[2],GetCol[3]);

        return true;
    }

    // 線を描画する
    public boolean rlGra_DrawLine(RlibMain pRMain, int target, float sx, float sy, float ex, float ey,int col) {
        if(pRMain.m_MySprite == null) return false;

        MySprite Sp = pRMain.m_MySprite;
        float fsx, fsy, fex, fey;

        // 補正を見るかどうかは、FBOが有効かどうかで変える
        if(Sp.getChangeFboSetEnable()==false) {
            fsx = sx * m_ScaleXBuf + (float) m_OfsWidthBuf;
            fsy = sy * m_ScaleYBuf + (float) m_OfsHeightBuf;
            // The last two values of setLineData are extents, as the edges in rlGra_DrawRect show,
            // so they are scaled but get no offset.
            fex = ex * m_ScaleXBuf;
            fey = ey * m_ScaleYBuf;
        }
        else {
            fsx = sx;
            fsy = sy;
            fex = ex;
            fey = ey;
        }

        // 設定値退避
        int[] GetCol = new int[4];
        Sp.getColorData(GetCol);

        int R = (col >> 16) & 0xFF;
        int G = (col >>  8) & 0xFF;
        int B = (col >>  0) & 0xFF;

        Sp.setColorData(R,G,B,255);
        Sp.setLineData(fsx,fsy,fex,fey);

        Sp.drawLine(pRMain.glObj);

        // 設定値を戻す
        Sp.setColorData(GetCol[0],GetCol[1],GetCol[2],GetCol[3]);

        return true;
    }

    // 描画する画像に対して角度設定をする
    public boolean rlGra_SetRotation(RlibMain pRMain, float rot) {
        MySprite Sp = pRMain.m_MySprite;
        if(Sp == null) return false;

        pRMain.m_MySprite.setRotation(rot);

        return true;
    }

    // 描画する画像に対して拡大縮小の設定をする
    public boolean rlGra_SetScale(RlibMain pRMain, float x, float y) {
        MySprite Sp = pRMain.m_MySprite;
        if(Sp == null) return false;

        pRMain.m_MySprite.setScale(x,y);

        return true;
    }

    // 文字列（画像化）を描画する
    public void rlGra_DrawString(RlibMain pRMain, int target, String str, int x, int y, int plt, int col) {
        if(pRMain.m_Paint == null) return;

        // 各フォント情報を取得する
        Paint.FontMetrics fm = pRMain.m_Paint.getFontMetrics();

        // IMAGE化するためにクラスを作成
        RLIMG_DATA ImgData = new RLIMG_DATA();

        // 幅、高さ
        int tex_w, tex_h;
        int Width =  (int)pRMain.m_Paint.measureText(str);
        int Height = (int)(Math.abs(fm.top) + Math.abs(fm.bottom));

        // テクスチャーの幅・高さ(2のべき乗に切り上げ)
        tex_w = 1;
        tex_h = 1;
        while(Width > tex_w){
            tex_w = tex_w << 1;
        }
        while(Height > tex_h){
            tex_h = tex_h << 1;
        }

        // Bitmap発行
        Bitmap  StrBM = Bitmap.createBitmap(tex_w, tex_h, Bitmap.Config.ARGB_8888);
        Canvas  StrCan = new Canvas(StrBM);

        // 描画
        pRMain.m_Paint.setAntiAlias(true);     // アンチエイリアス
        pRMain.m_Paint.setColor(col);

        // 画像化したものを作成
        StrCan.drawText(str, 0, Math.abs(fm.ascent), pRMain.m_Paint);     // ここで文字を書いている

        // 画像データを作成
        rlImg_LoadImage(pRMain, ImgData, StrBM, GLES11.GL_LINEAR, GLES11.GL_LINEAR);

        // 描画位置設定
        if(plt == 2){   // 右寄せ
            x -= Width;
        }
        else if(plt == 1){  // 中央寄せ
            x -= Width >> 1;
        }

        // いよいよ描画
        rlImg_DrawImage(pRMain, ImgData, 0, target, x,y,255,0);

        // データを削除
        rlImg_ReleaseImage(pRMain, ImgData);

        return;
    }

    // 文字列画像化の結果の横幅を返す
    public int rlGra_GetDrawStringSize(RlibMain pRMain, String pMsg) {
        // This is the same measurement rlGra_DrawString uses for alignment, so callers can
        // pre-position text with it.
        return (int)pRMain.m_Paint.measureText(pMsg);
    }

    // ゲーム画面描画位置を設定する
    public void rlGra_SetGroundOffset(RlibMain pRMain, int x, int y) {

        MySprite Sp = pRMain.m_MySprite;
        if(Sp != null) {
            Sp.setGroundOffset(x,y);
        }

        return;
    }

    // ビューのオフセットを設定する
    public void rlGra_SetViewOffset(RlibMain pRMain, float x, float y) {
        MySprite Sp = pRMain.m_MySprite;
        if(Sp != null) {
            Sp.setViewOffset(x,y);
        }

        return;
    }

    // メインのスケールを設定する
    public void rlGra_SetMainScale(RlibMain pRMain, float x, float y) {
        MySprite Sp = pRMain.m_MySprite;
        if(Sp != null) {
            Sp.setMainScale(x,y);
        }

        return;
    }

    // GLOBJの取得
    public GL10 rlGra_GetGLOBJ(RlibMain pRMain) {
        return pRMain.glObj;
    }

    public MySprite rlGra_GetMySprite(RlibMain pRMain) {
        return pRMain.m_MySprite;
    }


    // ============================== FrameBufferObject (FBO)
    // FBOシステムの初期化
    public boolean rlFbo_SystemInit(RlibMain pRMain, int FboNum) {
        int[] BindBuffer = null;

        pRMain.FboDataNum = 0;
        // A count of 0 or less is an error. FboDataNum stays 0 on any failure, so release loops
        // skip the array.
        if(FboNum > 0){
            try {
                pRMain.pFboData = new RLFBO_DATA[FboNum];
                for(int i=0;i<FboNum;i++){
                    pRMain.pFboData[i] = new RLFBO_DATA();
                }
                pRMain.FboDataNum = FboNum;
            } catch (Throwable e) {
                // Array allocation failure, including out of memory, is reported as error 2300-3.
                rlSys_SetError(pRMain, 2300, 3, e.toString());
                return false;
            }

            // とりあえずこの時点でのFBOのIDを記憶しておく
            BindBuffer = new int[1];
            // Records whichever framebuffer is bound now as the default, the one later passes
            // return to. All five saved slots start out pointing at it.
            pRMain.glObj.glGetIntegerv(GLES11Ext.GL_FRAMEBUFFER_BINDING_OES, BindBuffer, 0);
            pRMain.DefaultFBO = BindBuffer[0];
            pRMain.LayLastActive = BindBuffer[0];

            for(int i=0;i<5;i++) pRMain.OldFBO[i] = pRMain.DefaultFBO;

        }else{
            rlSys_SetError(pRMain, 2300, 4, "Param Error");
            return false;
        }

        return true;
    }

    // FBOシステムの解放
    public void rlFbo_SystemRelease(RlibMain pRMain) {
        // Binds the default framebuffer first so that no framebuffer being released is still
        // bound.
        rlFbo_DefaultFBO(pRMain);
        for(int i=0;i<pRMain.FboDataNum;i++) {
            rlFbo_ReleaseFBO(pRMain, i);
        }
        pRMain.pFboData = null;
        pRMain.FboDataNum = 0;

        // Resets everything to -1 so that stale IDs are not reused after release.
        pRMain.DefaultFBO = -1;
        for(int i=0;i<5;i++) pRMain.OldFBO[i] = -1;

        return;
    }

}
