/*
 * Describes one coloured fill: RGB channels, frame and alpha ranges, area and priority.
 */
package com.valdalin.sakaba_free;

class RLEFTEX_FILL_DATA{
    //塗りつぶしのためのカラーデータ型を作成

    int Blue;
    int Green;
    int Red;
    int StartFrame;
    int EndFrame;
    int StartAlpha;
    int EndAlpha;
    int Rect[] = new int[4];    //[0]…X [1]…Y [2]…W [3]…H――範囲
    int Priority;
}
