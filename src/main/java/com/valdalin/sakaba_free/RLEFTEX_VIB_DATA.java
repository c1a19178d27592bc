package com.valdalin.sakaba_free;

/**
 * Vibration event; Proc_f marks that it has already been handled.
 */
class RLEFTEX_VIB_DATA {
    //バイブデータを作成

    int Frame;  //再生フレーム
    int Time;   //有効範囲
    int Priority; //再生優先順位
    int Proc_f;   //処理完了のフラグ

}
