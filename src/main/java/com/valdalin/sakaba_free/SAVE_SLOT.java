/*
 * Holds one save slot's game state as fixed-length arrays and scalar fields: save and play times,
 * calendar day, map position, money, new and owned item and recipe counts, seven character
 * records, event and chest flags, shop history and padding.
 */
package com.valdalin.sakaba_free;

/** セーブスロットデータ構造体 */
class SAVE_SLOT{
    long SaveTime;
    long GameTime;

    short Month;//現在の月
    short Day;  //現在の日

    short px;   //マップ座標
    short py;   //マップ座標
    long Mony;
    short NewEqip[] = new short[16];
    short NewFood[] = new short[16];
    /**
     * NewRcpe and ItemRcpe both hold 440 entries.
     */
    short NewRcpe[] = new short[440];
    short ItemRcpe[] = new short[440];
    short ItemTool[] = new short[2];
    short ItemItem[] = new short[43];
    short ItemEqip[] = new short[128];
    short ItemFood[] = new short[128];
    short ItemCook[] = new short[400];
    int ItemReki[] = new int[12];
    /**
     * The seven entries start null, so each needs a SAVE_CHARA assigned before its fields are
     * written.
     */
    SAVE_CHARA SChara[] = new SAVE_CHARA[7];
    short BookEqip[] = new short[16];
    short BookFood[] = new short[16];
    short BookComb[] = new short[16];
    short BookMons[] = new short[100];
    short LankDay;//ランキング期限判定用
    short Encount1,Encount2;//連続エンカウントチェック
    short ClearFlag;//クリアフラグ
    long LankMony;//ランキングの記憶金
    short NowPos;
    short Direct; //マップ方向
    short League,LeagueP; //リーグランクとポイント
    short Lank; //ランキング

    short NewHintRecp; //ヒントシステムのレシピフラグ

    short LoadMap;
    short[] WldMap = new short[2];
    short[] FuncEcent = new short[2];

    //置き換えスクリプトフラグ
    int[] EventFlag = new int[420];

    short[] TreaGetFlag = new short[32];//宝箱取得フラグ

    //ショップの購入履歴
    int[] BarBuyID = new int[28];
    short[] BarBuyNum = new short[28];
    short[] ShopData = new short[256];
    short[] Bar_MenuNum = new short[7];
    int[] Bar_MenuID = new int[7];

    /**
     * Bytes, so each entry holds -128 to 127.
     */
    byte FarmItem[] = new byte[5];//種と収穫

    short[] pad = new short[9];//調整

    short[] UnionByte = new short[324];

}
