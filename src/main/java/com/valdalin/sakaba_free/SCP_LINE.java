/*
 * One script statement: a frame count with fifteen-slot type and parameter arrays.
 */
package com.valdalin.sakaba_free;

class SCP_LINE{
    int Frame;    //表示時間
    int Num;
    int[] Type3 = new int[15];
    int[] Param3 = new int[15];

    int Enable;
    int Stack;
}
