/*
 * Holds a message or choice box: a name, three text lines with positions and lengths, and
 * selection geometry.
 */
package com.valdalin.sakaba_free;

class SCP_MES_DATA{
    String Name8;
    String[] Data = new String[3];
    int[] Pos10 = new int[3];
    int[] Len = new int[3];
    int DrawPos10;
    int NowPos10;
    int MaxLen10;
    int NameSize;

    int MaxLen;
    int Face1;
    int Seq;
    int SelectNum;

    int SelectPos;
    int SelectW;
    int SelectH;
    boolean Draw;
}
