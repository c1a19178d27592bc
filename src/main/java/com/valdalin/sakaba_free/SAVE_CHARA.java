/*
 * Holds one character's saved stats: current HP and MP, experience, parameter, equipment and
 * padding arrays.
 */
package com.valdalin.sakaba_free;

class SAVE_CHARA{
    int HpNow;
    short CEnable;
    short Lv5;
    short FoodEat;
    short FoodParam;
    int MpNow;
    int Exp;
    int[] BtlState = new int[3];
    short[] NowParam = new short[8];
    int[] NowEP = new int[5];
    short[] Eqip5 = new short[4];
    short[] pad = new short[2];
}
