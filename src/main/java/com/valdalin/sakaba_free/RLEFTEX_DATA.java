package com.valdalin.sakaba_free;

/**
 * Effect data; each count field is stored beside its array and is not derived from it.
 */
class RLEFTEX_DATA {
    //エフェクトデータ型を作成

    //編集情報
    int Type;       //エフェクトタイプ
    int Ver;        //バージョン

    //画像情報
    int CheckID;    //FileID
    int MathRect[] = new int[4];
    int Rect[][];
    int RectMax;
    int SetPos;
    int AlphaColor;

    boolean View;

    //アニメーション情報
    int AnimeDataNum;           //アニメデータ数
    int AnimeLineNum;           //アニメライン数
    int FrameMax;               //フレームの最大数
    RLEFTEX_ANIME_DATA[] AnimeData;
    /**
     * Start positions of the animation lines, read together with AnimeLineEPos.
     */
    int[] AnimeLineSPos;
    int[] AnimeLineEPos;

    //補正情報
    int[][] TPlayePos = new int[10][2];
    int TPlayePosNum;
    /**
     * Ten fixed slots of two entries each; TEnemyPosNum gives how many are in use.
     */
    int[][] TEnemyPos = new int[10][2];
    int TEnemyPosNum;

    //音情報
    int SoundDataNum;           //SEデータ数
    boolean SoundFlag;          //SEが鳴ったかどうかのフラグ
    RLEFTEX_SOUND_DATA[] SoundData;

    //バイブ情報
    int VibDataNum;         //バイブレーション情報
    RLEFTEX_VIB_DATA[] VibData;

    //フィル情報
    int FillDataNum;            //塗りつぶしデータ数
    int FillLineNum;            //塗りつぶしライン数
    RLEFTEX_FILL_DATA[] FillData;
    /**
     * Start positions of the fill lines, read together with FillLineEPos.
     */
    int[] FillLineSPos;
    int[] FillLineEPos;

    //任意で使用する汎用変数
    int NowFrame8;  //エフェクト描画用フレームを保持
    int LoopNum8;   //ループをした回数のカウントを行なう
    int FrameTmp;   //フレーム一時保存

}
