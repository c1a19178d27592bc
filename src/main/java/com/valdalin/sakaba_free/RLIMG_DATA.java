package com.valdalin.sakaba_free;

/**
 * Texture entry; MultWidth and MultHeight stay 0 unless several images are loaded into it.
 */
class RLIMG_DATA{
    //画像のためのデータ型を作成

    int TexId;              //テクスチャID
    int width;              //幅
    int height;             //高さ
    int FleId;              //ファイルID

    int MultWidth;          //複数画像を読み込んだ場合の幅(必要ない場合は０)
    int MultHeight;         //複数画像を読み込んだ場合の高さ（必要ない場合は０）
}
