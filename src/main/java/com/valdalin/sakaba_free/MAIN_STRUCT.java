package com.valdalin.sakaba_free;

import android.media.AudioManager;

/**
 * Top-level state holding timing, sequence and ad flags, save data and the game state.
 */
class MAIN_STRUCT {

	int FrameCount;
	long NowTime;
	long ScpTime;
	long SleepTime;
	boolean DispFlash;
	int RndInitCount;
	boolean FpsDraw;
	boolean NotFBOFlag;

	/**
	 * 0 means hidden, 1 top and 2 bottom.
	 */
	int AdPos; // 広告のポジション 0:表示しない 1:上 2:下
	int AdDraw;
	boolean AdReCreate;

	int DispQuakeTime; // 画面彫動時間

	int	SeqWype1;
	int	SeqWype2;
	int	SeqWype3;
	int	SeqWypeType;
	int	SeqWypeParam;

	int	SeqNow;
	int	SeqNew;
	boolean	SeqWypeMath;
	int	SeqWypeA;
	long Interval;
	boolean ChangeInterval;

	// ファンクションコール一時停止防御
	int RndFuncCount;

	// 広告
	int AlertTag; /* アラートタイプ */

	int MarketFlag; /* マーケットデータ */
	long MarketTime; /* マーケット連打防止 */
	/**
	 * Retry count for market calls; MarketTime keeps repeated taps apart.
	 */
	int MarketCount; // / リトライカウント

	// OUTPUT用フラグ
	int MenuTagChange; /* 画面モード */

	AudioManager audioManager;

	int BuyCheckFlag; /* 購入仮想処理 */
	int OldBuyCheckFlag; /* 購入仮想処理 */
	int GameEndFlag; /* ゲームを終了するためのフラグ */
	int MenuResetFlag; /* メニューをリセット */

	/**
	 * Offset added to map drawing so the map is centred.
	 */
	int OriginAddX; // マップの加算値センター用
	int OriginAddY; // マップの加算値センター用

	int BrowserFlag; /* ﾌﾞﾗｳｻﾞﾌﾗｸﾞ */
	String BrowserURL; /* URL */
	// 中断処理用
	public int Key; /* ボタン判定 */
	int PaymentID; /* 決済ID */
	int ResumeFlag; /* リジューム用 */

	int WidthBuf;
	int HeightBuf;

	int SoftKeyDraw[] = new int[2]; /* ソフトキーの表示フラグ */
	int SoftKeySet[] = new int[2]; /* ソフトキー */
	int PlayBgmNo;

	public RlibMain System;
	SAVE_DATA SaveData = new SAVE_DATA();

	public GAME_DATE Game = new GAME_DATE();

}
