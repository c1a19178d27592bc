/*
 * Holds an array of rectangles and its count, which starts empty.
 */
package com.valdalin.sakaba_free;

class RLBPC_DATA{
    //BPCデータ
    RLBPC_RECT[] pCutData = null;
    int CutNum = 0;
}
