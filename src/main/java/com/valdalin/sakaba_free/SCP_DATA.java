/*
 * Holds one loaded script: message and two-choice text blocks, an array of statement lines,
 * parameter and string tables with their counts, and position, jump, wait and ID fields.
 */
package com.valdalin.sakaba_free;

class SCP_DATA{
    SCP_MES_DATA MesData = new SCP_MES_DATA();        //命令が「メッセージ」の時のデータ
    SCP_MES_DATA SelData = new SCP_MES_DATA();        //命令が「二択」の時のデータ
    SCP_LINE[] pLine2;        //命令が「文」の時のデータ
    int LineNum;
    int[] pParmTbl;            //パラメータテーブルへのポインタ
    int ParmTblNum;        //パラメータテーブルの数
    String[] pStrgTbl;            //文字テーブルへのポインタ
    int StrgTblNum;        //文字テーブルの数

    int Pos;
    int LoadEnd;
    int LoadEndFade;
    int Goto;
    int JumpScp;

    int SActLine;
    int MesType;//0未定　1メッセージ　2選択肢
    int MesSetMes;

    int ScpID;
    int PackID;//スクリプトの参照パックＩＤ

    int Wait;
}
