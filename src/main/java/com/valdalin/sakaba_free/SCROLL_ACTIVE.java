/*
 * Records the active scroll's ID, starting height and eight integer values.
 */
package com.valdalin.sakaba_free;

class SCROLL_ACTIVE {
    //スクロール処理用
    int ActiveID;
    float FirstHeight;
    int[] FirstData = new int[8];
}
