/*
 * Four signed byte fields, each limited to -128 through 127.
 */
package com.valdalin.sakaba_free;

class RLEFTEX_ADDJUST{
    //エフェクトのADDジャストデータ型を作成
    byte    UseX;
    byte    UseY;
    byte    TarX;
    byte    TarY;
}
