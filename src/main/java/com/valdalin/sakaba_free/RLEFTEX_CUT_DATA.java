package com.valdalin.sakaba_free;

/**
 * One cut of a source image, given by image number and rectangle.
 */
class RLEFTEX_CUT_DATA {
    //カットデータ型を作成

    int ImageNo;    //参照画像番号
    /**
     * Always four entries, X, Y, W, H in that order, allocated with the object.
     */
    int Rect[] = new int[4];
    //[0]…X [1]…Y [2]…W [3]…H――画像上切り出し位置・サイズ
}
