/*
 * Groups the shared state of a graphics, sound, input and resource library into public fields and
 * declares no methods: texture and framebuffer tables, effect and cut data, screen and scroll
 * geometry, sound and vibration handles, text vertex buffers, key data, and loaded file and
 * package tables. Arrays given a size here are allocated with the object, while every other array
 * starts null, and the paired counts such as ImgDataMax, FboDataNum, KeyDataNum, TxtDataMax and
 * MpkMax start at zero, so code reading them must wait until they are assigned.
 */
package com.valdalin.sakaba_free;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

class RlibMain {
    /**
     * ImgUseFlag through ImgUseMagFilter only hold meaningful values at an index whose entry here
     * is zero or more, so all seven arrays are read together by the same index.
     */
    public int[] ImgUseTexId;      //メッシュとテクスチャの関係
    public int[] ImgUseFlag;       //ImgUseTexId>=0ならtrue
    public int[] ImgUseFleId;      //ImgUseTexId>=0ならファイルID
    public int[] ImgUsePltId;      //ImgUseTexId>=0ならパレットID
    public int[] ImgUsePltNo;      //ImgUseTexId>=0なら切り替え後のパレットNo
    public int[] ImgUseMinFilter;  //ImgUseTexId>=0ならミニフィルタ種別
    public int[] ImgUseMagFilter;  //ImgUseTexId>=0ならマグフィルタ種別

    public int[] TexHeight;        //テクスチャの高さ（ＰＯＴ値）

    public int[] FboUseFlag;       //フレームバッファの使用状態
    public int[] FboUseWidth;      //フレームバッファ幅
    public int[] FboUseHeight;     //フレームバッファ高さ

    public RLEFTEX_CUT_DATA[] CutRect;   //カットデータ

    //エフェクトデータ
    public int 	EftExID_Buf;
    public int[] 	EftEx_FileID;

    public RLEFTEX_DATA[]	EftExData;  //エフェクトデータ
    public RLEFTEX_DATA[]	EftExSubData; //エフェクトサブデータ

    //テクスチャデータ
    public RLIMG_DATA[] EftExImage;    //エフェクトテクスチャデータ
    public int EftExImageMax;          //エフェクトテクスチャデータ数

    public int EftExLastDrawType;      //最終エフェクトの描画フラッグ保存用

    public int EftExDataMax;               //エフェクトデータ数
    public int EftExSubDataMax;            //サブエフェクトデータ描画での最大数
    public int EftExSubDataAllMax;         //サブエフェクトデータ描画での合計数
    /**
     * The count beside this array is a short, so it can describe at most 32767 entries.
     */
    public RLEFTEX_ADDJUST[] pAddjust;     //アジャストバイトデータ
    public short EftExAddjustNum;          //アジャストデータ数


    //サブエフェクト描画時の一時座標保存データ（相対指定使用時使います）
    public int[]	CAnimeSavePosX = new int[10];          //座標保存用（サブエフェクト用）
    /**
     * Both arrays hold ten entries, so saved positions use indices 0 to 9, and X and Y at one
     * index make one point.
     */
    public int[]	CAnimeSavePosY = new int[10];          //座標保存用（サブエフェクト用）

    public int		EftExAlpha;     //サブエフェクトのアルファ値
    public int		CAnimeStarget;  //サブエフェクトの描画ターゲットタイプ
    public int		CAnimeEtarget;  //　〃　ＥＤ
    public int		EffectImageFlag; //エフェクト画像フラグ

    public int ScrNum;  // 画面／キーの個数
    public int[] Screen = new int[2];  // [0]=Ｘ／[1]＝Ｙ － 画面解像度
    public int[] Origin = new int[2];  // [0]=Ｘ／[1]＝Ｙ－ 原点位置
    public int[] GameSize = new int[2];  // [0]=Ｘ／[1]＝Ｙ－ ゲーム解像度
    public int[] ErrorCode = new int[2]; // エラーコード

    public int[][] ScrollData;   // スクロール条件
    public SCROLL_ACTIVE ScrollActiveData;

    public int QueicFlag = 0; // sound system queic flag 0=queic
    // 1 = all pause
    // 2 = sound effect pause
    public String ErrorMSG = null;
    public long ErrorMem = 0L; // game error memory
    public int Suspend_Flag; // suspend or not

    public long Before = 0;
    public long After = 0;
    public long[] CheckTime;   // 計測時間
    public int CheckTimeNum;   // 計測時間数
    public int GcWait;         // GC待ち
    public long MaxUseMemory;  // 最大使用メモリ

    /* *** 音管理ワーク *** */
    public MediaPlayer pBGM = null; // ＢＧＭ用メディアプレイヤーインスタンス
    /**
     * -1 is not a valid array index, so a new instance refers to no track.
     */
    public int BGMSoundPlayNo = -1;// 演奏番号
    public float SoundVolume = 0.0f; // 曲の音量
    public int FadeTime = 0; // フェード時間
    public int FadeTimeCount = 0; // フェードカウント
    public float FadeStartVol = 0.0f; // フェードスタート時の音量（割合）
    public boolean SoundMute[] = new boolean[2]; // [0]...BGM [1]...SE
    public int BGMTime = 0;
    public SoundPool SESound = null; // ＳＥ用サウンドプール
    public int[] SESoundID = null; // ＩＤ−配列データ・内容はリソースＩＤ
    public int SESoundMax = 0; // ＳＥ数

    public Vibrator vibrator = null;
    public boolean UseVibration = false;
    public int BeforeSoundNo; //バイブ用ＳＥ再生状態保持変数
    public int BeforeSoundFrame; //バイブ用ＳＥ再生状態保持変数
    public int StrFontPos = 0; // 文字描画位置
    public int StrFontCol = 0; // 文字描画色
    public CHARA_TEX_DATA[] StrCharData = null; // 文字用テクスチャ情報
    public int StrMapBase = -1; // 文字用基準マップ
    public FONTLIST_DATA[] StrFontList = null; // フォントリスト
    public int m_unRegistDataNum = 0;

    /**
     * The colour buffer is twice as long as the vertex and texture-coordinate buffers, 7200 floats
     * against 3600 each.
     */
    float[] afStrVertices=new float[3600];
    float[] afStrColors=new float[7200];
    float[] afStrTexCoords=new float[3600];
    /**
     * キーマネージメント機能
     *
     */

    //キーデータ
    public RLKEY_DATA[] KeyData = null;
    public RLKEY_DATA[] ChangeKeyData = null;

    public int KeyDataNum = 0; //キーデータ数

    //キー関連のポイントデータ
    public Point KeySrcStart = new Point();
    /**
     * All four points are allocated at (0,0) with the object, so they are never null on a fresh
     * instance; the source start and size sit beside their resized counterparts.
     */
    public Point KeySrcSize = new Point();
    public Point KeyReSizeStart = new Point();
    public Point KeyReSizeSize = new Point();

    public MySprite m_MySprite = null;
    public Paint m_Paint = null;

    public GL10 glObj=null;

    public int DefaultFBO = 0;     //デフォルトのフレームバッファID保持
    /**
     * Five slots, so at most five saved IDs fit, at indices 0 to 4.
     */
    public int[] OldFBO = new int[5];    //マスク描画で使用いた時点でのフレームバッファIDを保持する

    public RLFBO_DATA[] pFboData = null;       //フレームバッファデータ
    public int FboDataNum = 0;                 //フレームバッファ数

    public int LayLastActive = 0;          //最後にアクティブにしたフレームバッファ

    public RLIMG_DATA[] ImgData = null;        //テクスチャデータ
    public int ImgDataMax = 0;                 //画像データ最大数
    public int ImgLastActive = 0;          //最後にアクティブにしたテクスチャ
    public int ImgRotation = 0;            //イメージの回転
    /**
     * Example: a 1080-pixel-wide screen with a 540-pixel-wide game area gives 2.0 in index 0;
     * index 1 holds the same ratio for height.
     */
    public float[] ScaleForDraw = new float[2];                    // スクリーン幅/ゲーム描画幅  スクリーン高さ/ゲーム描画高さ
    public String DatPackage = null;

    /**
     * Made with the no-argument Random constructor, so each instance picks its own seed and
     * sequences differ between runs.
     */
    public Random Rand = new Random();

    public int RndParam = 0;
    public int RndNum = 0;
    public int[] SinTable = null;

    public RLBPC_DATA[] Bpc = null;
    public int BpcNum = 0;

    public RLTXT_DATA[] TxtData = null;
    public int TxtDataMax = 0;

    public RLFLE_DATA[] m_FleData = null;      //ファイルデータ
    public int m_nFleDataMax = 0;            //ファイル内ファイル数

    public AssetManager m_Asm = null;  //アセットマネージャを保持する

    /*MPKリソースのデータを格納するためのデータ型を作成*/
    public RLMPK_DATA[] Mpk = null;
    public int MpkMax = 0;     //パッケージ数



}
