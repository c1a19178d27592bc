package com.valdalin.sakaba_free;

/**
 * Resource file entry; both names start as null.
 */
class RLFLE_DATA {
    //リソースデータのための型を作成

    String FileName = null;
    String ZipName = null;  //ZIP名
    int FileSize;       //ファイルサイズ　内部処理用
    int ZipFlag;        //内部処理用フラグ
}
