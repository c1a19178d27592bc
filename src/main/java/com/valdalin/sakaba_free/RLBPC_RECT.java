package com.valdalin.sakaba_free;

/**
 * One cut rectangle; short fields limit each value to the range -32768..32767.
 */
class RLBPC_RECT{
    //bpcデータの型を作成
    short x;            //表示位置X
    short y;            //表示位置Y
    short w;            //幅
    short h;            //高さ
}
