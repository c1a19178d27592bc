package com.valdalin.sakaba_free;

/**
 * Save option block; Version identifies the save data format.
 */
class SAVE_OPTION{
    int Version;//セーブデータのバージョン
    short Operation;//操作設定
    short BGMFlag;//BGMをONかOFFか
    short SEFlag;//SEをONかOFFか
    short CslMenu;//戦闘、マップ選択メニュー記憶
    short CslBatlMSpeed;//バトルメッセージスピード
    short PaymentFlag; //DLCの購入したか
    short SaveCurPos; //セーブのカーソル位置
}
