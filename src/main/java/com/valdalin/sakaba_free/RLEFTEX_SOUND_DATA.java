package com.valdalin.sakaba_free;

/**
 * Sound effect event; Proc_f marks that it has already been handled.
 */
class RLEFTEX_SOUND_DATA {
    //SEデータを作成

    int Frame;  //再生フレーム
    int id;     //音のID
    int Priority;   //再生優先順位
    int Proc_f;     //処理完了のフラグ

}
