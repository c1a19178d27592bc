/*
 * Runs the game inside one fullscreen activity and bridges it to Android services. A DrawHandler
 * ticks on the UI thread about 30 times a second. Each tick asks the GLSurfaceView to render a
 * frame and reads flags that the renderer writes into the shared MAIN_STRUCT. Those flags drive
 * in-app billing dialogs and purchases through IabHelper, a check of the older purchase database,
 * and showing or hiding an AdMob banner. Billing callbacks report back by setting MarketFlag,
 * BuyCheckFlag and m_PurchaseFlag, which the next tick acts on. The older BillingService and
 * PurchaseDatabase path runs beside it and restores transactions when billing is supported.
 */
package com.valdalin.sakaba_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valdalin.sakaba_free.util.IabHelper;
import com.valdalin.sakaba_free.util.IabResult;
import com.valdalin.sakaba_free.util.Inventory;
import com.valdalin.sakaba_free.util.Purchase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SakabaFreeActivity extends Activity {
	// 課金確認（Debag用）
	private static final String TAG = "Payment";
	// 課金確認（Billing用）
	private static final String TAG2 = "Dungeons";
	// リストア完了フラグのキー
	private static final String DB_INITIALIZED = "db_initialized";
    /**
     * Older billing path: it is bound in onCreate, unbound only by the exit dialog, and asked to
     * restore transactions once billing is reported as supported.
     */
    private BillingService mBillingService;
    private PurchaseDatabase mPurchaseDatabase;
    private Handler mHandler;
    /**
     * Cursor over every purchased item in the local purchase database. The tick scans it when
     * OldBuyCheckFlag is set, and the observer requeries it when a purchase state changes.
     */
    private Cursor mOwnedItemsCursor;

    GLSurfaceView m_glSurfaceView;
	MainRenderer m_Renderer;
	
	/**
	 * Stays 0 until IabHelper setup reports success through its asynchronous callback. While it is
	 * 0, a purchase request gets the connection-error dialog instead of the purchase flow.
	 */
	private int m_SupportFlag = 0;                           // 課金サポートの有無フラグ
	/**
	 * Receipt-handling state: 1 while a purchase flow is running, 2 while inventory is queried, 3
	 * when the next receipt should be consumed or the cycle finished, 4 while a consume is
	 * pending, -1 after an error, 6 when done.
	 */
	private int m_PurchaseFlag = 0;                          // 課金中フラグ

	MAIN_STRUCT m_MainStruct;
	FrameLayout frameLayout;
	private IabHelper mHelper;                               // 課金ヘルパー
	
	/**
	 * Last AdDraw value acted on; a tick changes the banner only when the renderer's AdDraw
	 * differs from it.
	 */
	private int AdDrawCheck;                        			 // 広告表示
	
	/**
	 * Banner placement remembered across pauses: 0 hidden, 1 top-right, 2 top-left. A recreated
	 * banner is shown again only when it is not 0.
	 */
	int  ResumeAdPos;										// 再開後の広告
	
	private DrawHandler drawHandler;
	
	/**
	 * Set-up order matters: window features come before setContentView, the renderer (and its
	 * MAIN_STRUCT) exists before the tick handler starts, and IabHelper setup is started before
	 * any tick can request a purchase.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// タイトルバー消去
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before content is added, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// サーフェースビューを生成
		setContentView(R.layout.main);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);

		m_Renderer = new MainRenderer(this);
		// The activity and the renderer share this one MAIN_STRUCT, and all flag exchange between
		// game logic and platform code goes through it.
		m_MainStruct = m_Renderer.m_MainStruct;
		// GL関連の設定
		m_glSurfaceView = new GLSurfaceView(this);
		m_glSurfaceView.setRenderer(m_Renderer);
		// In this mode frames are drawn only on requestRender, so DrawHandler's ticks set the
		// frame rate.
		m_glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		frameLayout.addView(m_glSurfaceView);

		// 広告表示
		m_Renderer.m_MainStruct.AdDraw = 0;
		m_Renderer.m_MainStruct.AdPos = 0;
		m_Renderer.m_MainStruct.AdReCreate = false;
		AdDrawCheck = 0;
		
		ResumeAdPos=0;

		// Handlerを生成
		mHandler = new Handler();

        // コンストラクタで渡したHandlerはパーチェスイベントをUIスレッド側でディスパッチするために使う
        mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(mHandler);
        mBillingService = new BillingService();
        mBillingService.setContext(this);
        
        // Security生成
        mSecurity = new Security();
        mSecurity.setContext(this);

        // DB生成
        mPurchaseDatabase = new PurchaseDatabase(this);
        mOwnedItemsCursor = mPurchaseDatabase.queryAllPurchasedItems();
        startManagingCursor(mOwnedItemsCursor);

        // Registered here and again in onStart, and unregistered in onStop, so billing responses
        // reach the observer only while the activity is visible.
        ResponseHandler.register(mDungeonsPurchaseObserver);

        // Dungeons
        mBillingService.checkBillingSupported();
		// Passing false turns IabHelper debug logging off.
		PaymentCreate(false);

        // アドモブ用意
        mAdView = new AdView(this);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mAdView.setAdSize(AdSize.BANNER);
        // Makes the first ShowAdmob(true) on this AdView issue the ad request; later shows reuse
        // the loaded view.
        loadAdInit=true;

		// Scale factor that turns the 320x50 banner size in dp into pixels in ShowAdmob.
		density = this.getResources().getDisplayMetrics().density;
		
		// タイマー類
		drawHandler = new DrawHandler(30);		// 30FPS
		// 30 frames per second gives a tick interval of 1000/30 = 33 ms, because integer division
		// drops the fraction.
		drawHandler.StartHandler();
	}

	@Override
	protected void onStart() {
		super.onStart();
		ResponseHandler.register(mDungeonsPurchaseObserver);
		// Reads owned items on a background thread so the database query does not block the UI
		// thread.
		initializeOwnedItems();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stops purchase callbacks while the activity is not visible; onStart registers the
		// observer again.
		ResponseHandler.unregister(mDungeonsPurchaseObserver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After StopHandler, a tick that is already queued still renders once but schedules no
		// further tick. Removing queued message 0 drops that last tick.
		if (drawHandler != null) {
			drawHandler.StopHandler();
			drawHandler.removeMessages(0);
		}
		// 課金ヘルパー解放
		PaymentDestroy();
		
		if (mAdView != null) {
			mAdView.destroy();
		}
	
	}

	// Android 12 and later move a task's root activity to the back on BACK instead of finishing it
	@Override
	public void onBackPressed() {
		finish();
	}

	// 終了
	public void finish() {
		// Pressing back or calling finish only asks for confirmation. On "yes" the purchase
		// database is closed, the billing service is unbound and the whole process is killed
		// rather than the activity being finished normally.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("終了確認");
		alertDialogBuilder.setMessage("終了しますか？");

		// OKボタンの設定
		alertDialogBuilder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 課金DBのクローズ
				mPurchaseDatabase.close();
				mBillingService.unbind();
		        // Killing the process skips onDestroy, so the tick handler, IabHelper and the ad
		        // view are not released through the usual path.
		        android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		// Cancelボタンの設定
		alertDialogBuilder.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// Alertの表示
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The renderer gets the raw MotionEvent and reads position and action from it itself.
		super.onTouchEvent(event);
		if (m_Renderer != null)
			m_Renderer.SetTouch(event);
		
		// Returning true consumes every touch, so the activity keeps getting the rest of each
		// gesture.
		return true;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	};

	/** surface再生成前に呼ばれる */
	@Override
	protected void onResume() {
		super.onResume();
		// The GL view must be resumed together with the activity so that its render thread and
		// surface are recreated.
		m_glSurfaceView.onResume();

		if (m_Renderer != null) {
			// GL textures and buffers are lost with the surface, so the renderer is asked to
			// reload its resources.
			m_Renderer.RequestReLoad();
		}
		
	}

	/** 他Activity起動時に呼ばれる（Activity切り替えなど） */
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the GL render thread; ticks may still call requestRender until the activity is
		// destroyed.
		m_glSurfaceView.onPause();

		// ＡｄＭｏｂリソースを解放
		// アドモブ非表示
		if (mAdView != null) {
			// ビューから外す
			frameLayout.removeView(mAdView);
			// The banner is dropped here rather than kept. A tick rebuilds it when the renderer
			// sets AdReCreate, and ResumeAdPos, which is not cleared here, decides whether it is
			// shown again.
			mAdView = null;
		}
		
		if ( m_Renderer != null ) {
        	m_Renderer.RequestPause();
        }
		
	}

	/**
	 * Watches key presses before normal dispatch and always passes them on, so volume keys still
	 * change STREAM_MUSIC volume.
	 */
	public boolean dispatchKeyEvent(KeyEvent key)
    {
		if ( key.getAction() == KeyEvent.ACTION_DOWN ) {
			if ( key.getKeyCode() == KeyEvent.KEYCODE_MENU ) {
				// The menu key opens the in-game menu only when the current sequence is 11 and no
				// sequence change is pending.
				if(m_Renderer.m_MainStruct.SeqNow == 11
						&& m_Renderer.m_MainStruct.SeqNew == 0){
					m_Renderer.SeqMapTwn_GoMenu(m_Renderer.m_MainStruct);
				}
			}
			
			if ( key.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || key.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ) {
				// Any volume key press flips MuteCancel from 0 to 1 once; a value that is already
				// non-zero is left alone.
				if ( m_Renderer.m_MainStruct.Game.MuteCancel == 0 ) {
					m_Renderer.m_MainStruct.Game.MuteCancel = 1;
				}
			}
		}
		return super.dispatchKeyEvent(key);	
	}

	/** インテントを起動する */
	public void sendIntent() {
		try {
			// Opens BrowserURL, set by the renderer, in whatever app handles ACTION_VIEW. A
			// malformed URL or a missing handler is swallowed by the catch.
			Uri uri = Uri.parse(m_Renderer.m_MainStruct.BrowserURL);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
		} catch (Exception e) {

		}
	}
	
	// ここから広告表示----------------------------------------
	private AdView mAdView;   			// AdMob
	float density;
	
	boolean loadAdInit;

	
	/**
	 * Adds or removes the banner view and records its placement in ResumeAdPos. Nothing happens
	 * while mAdView is null, that is, between onPause and the next rebuild.
	 */
	public void ShowAdmob(boolean show) {

		if (mAdView != null) {
			if (show == true) {

				if (m_Renderer.m_MainStruct.AdPos == 0) {
					// Size is converted to pixels, for example density 2.0 gives 640 x 100 px.
					// AdPos 0 anchors the banner top-right and any other value anchors it
					// top-left.
					frameLayout.addView(mAdView, new FrameLayout.LayoutParams((int)(density*320.0f), (int)(density*50.0f), Gravity.TOP | Gravity.RIGHT));
					ResumeAdPos=1;
				} else {
					frameLayout.addView(mAdView, new FrameLayout.LayoutParams((int)(density*320.0f), (int)(density*50.0f), Gravity.TOP | Gravity.LEFT));
					ResumeAdPos=2;
				}

				// リクエストを生成する	
				if ( loadAdInit ) {
					// Cleared before the request is built so the ad loads only once for each
					// AdView instance.
					loadAdInit = false;
					AdRequest ar = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)             // エミュレータ
						.build();
					// 読み込み開始
					mAdView.loadAd(ar);
				}
				
				
			} else {
				// ビューから外す
				frameLayout.removeView(mAdView);
				// Clearing ResumeAdPos means a banner rebuilt after a pause stays hidden.
				ResumeAdPos=0;
			}
		}

	}
	
	/**
	 * Self-rescheduling Handler that drives rendering and polls the shared flags. It runs on the
	 * thread that created it, here the UI thread, so dialogs and view changes made from it are
	 * allowed.
	 */
	class DrawHandler extends Handler
	{
		private int		m_nWaitTime;		// 処理間隔
		private boolean	m_bEndFlag;			// 停止フラグ

		// コンストラクタ
		public DrawHandler( int FrameRate )
		{
			// Wait in milliseconds between ticks; integer division means 30 fps gives 33 ms.
			m_nWaitTime = 1000/FrameRate;
			m_bEndFlag  = false;
		}

		// スタート
		public void StartHandler()
		{
			m_bEndFlag = false;
			// Only message 0 is used; each tick queues the next one while the stop flag is false.
			sendMessageDelayed(obtainMessage(0), m_nWaitTime);
		}

		// ストップ
		public void StopHandler()
		{
			m_bEndFlag = true;
		}

		/**
		 * One step of the purchase state machine, called once per tick. MarketFlag 2 shows the
		 * unlock offer, 1 starts a purchase or shows an error, 3 waits with a timeout, and 6 holds
		 * while a dialog is open. The receipt steps below run afterwards in the same tick,
		 * whatever MarketFlag is.
		 */
		public void PaymentMessage(MAIN_STRUCT pApp,Message msg) {

			
			// 購入処理
			if (pApp.MarketFlag == 2 ) {
				// ロック中の処理

				pApp.MarketFlag = 6;		// メッセージ停止
				// MarketFlag was set to 6 just above, so this dialog is built only once. Both
				// buttons set SeqWork[318] to 1; "Unlock" moves to state 1 (start purchase) and
				// "back" to state 0.
				String title = "";
				String message = "ロックされたストーリーの\n続きをアンロックします。\nゲームを最後までプレイ\nできるようになります。";
				String button1 = "Unlock Full Game";
				String button3 = "戻る";

				AlertDialog.Builder alertDialogBuilder = createDialog(title, message);
				setDialogPositiveButton(alertDialogBuilder, button1, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// OKの時
						dialog.cancel();
						m_MainStruct.MarketFlag = 1;
						m_MainStruct.Game.SeqWork[318] = 1;
					}
				});
				setDialogNegativeButton(alertDialogBuilder, button3,
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelの時
						dialog.cancel();
						m_MainStruct.MarketFlag = 0;
						m_MainStruct.Game.SeqWork[318] = 1;
					}
				});
				showDialog(alertDialogBuilder);
				
			} else
			if (pApp.MarketFlag == 1 ) {

				// Setup may still be running or may have failed; either way the user sees the
				// connection error and MarketFlag goes back to 0 on OK.
				if ( m_SupportFlag == 0 ) {
					// 課金非対応

					pApp.MarketFlag = 6;		// メッセージ停止
					String title = "通信エラー";
					String message = "お客様がご利用されている端末のOSは、GooglePlayに接続できません。";
					String button = "ＯＫ";

					AlertDialog.Builder alertDialogBuilder = createDialog(title, message);
					setDialogPositiveButton(alertDialogBuilder, button, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// OKの時
							dialog.cancel();
							m_MainStruct.MarketFlag = 0;
						}
					});
					showDialog(alertDialogBuilder);

				} else if (Build.VERSION.SDK_INT < 9 )	{	// 2.3未満は課金できない
					// 課金非対応
					pApp.MarketFlag = 6;		// メッセージ停止
					String title = "購入処理エラー";
					String message = "お客様がご利用されている端末のOSは、購入処理ができません。";
					String button = "ＯＫ";

					AlertDialog.Builder alertDialogBuilder = createDialog(title, message);
					setDialogPositiveButton(alertDialogBuilder, button, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// OKの時
							dialog.cancel();
							m_MainStruct.MarketFlag = 0;
						}
					});
					showDialog(alertDialogBuilder);

				} else {
					// ロック解除処理

					// レシートリセット
					m_PurchaseFlag = 0;

					// 決済処理開始
					pApp.MarketFlag = 3;
					// Records the start time so that state 3 can time out if no purchase result
					// arrives.
					pApp.MarketTime = m_Renderer.rlSys_GetTime( m_MainStruct.System );
					pApp.MarketCount = 0;
					
					// 購入画面の表示
					PaymentBuy( pApp.PaymentID );

				}

			} else
			if (pApp.MarketFlag == 3 ) {
				// Example at 30 ticks a second: 5 s later about 150 ticks have run, so the elapsed
				// time (over 5000 ms) decides when the count condition (over 10 ticks) also holds,
				// and MarketFlag drops back to 0.
				long working_time=0;

				// 決済処理中
				working_time = m_Renderer.rlSys_GetTime( m_MainStruct.System ) - pApp.MarketTime;
				// Counts ticks spent waiting, so the timeout also needs at least 11 ticks and
				// cannot fire on one late tick.
				pApp.MarketCount++;

				if ( working_time > 5.0f * 1000 && pApp.MarketCount > 10 ) {
					// ５秒たって、ＭＳＧが10回を超えてたら異常事態
					pApp.MarketFlag = 0;
				}

			} 

			// レシート処理
			if (m_PurchaseFlag == 3 ) {
				// 購入レシートが残っている場合は削除リクエスト
				if ( isPaymentInventoryRequestDelete() ) {
					// One consume request per tick at most. Its listener sets m_PurchaseFlag back
					// to 3, and the next tick either consumes the next receipt or ends the cycle.
					PaymentInventoryRequestDelete();
				} else {
					// 書き込み
					pApp.MarketFlag = 0;
					// Once every queued receipt is handled, the whole purchase and check cycle is
					// reset and m_PurchaseFlag is parked at 6.
					pApp.BuyCheckFlag = 0;
					m_PurchaseFlag = 6;
				}
			}
			// Any failed callback lands here, and the state machine is reset to idle.
			if (m_PurchaseFlag == -1 ) {
				// エラー時
				pApp.MarketFlag = 0;
				m_PurchaseFlag = 6;
			}

			// 購入レシート確認
			if ( pApp.BuyCheckFlag == 1 ) {
				// Setting 2 before the query makes this start only once; the inventory listener or
				// the error path resets BuyCheckFlag later.
				pApp.BuyCheckFlag = 2;
				PaymentInventory();
			}



		}
		
		long							m_lnBeforeMillisec;

		/**
		 * The elapsed time is measured around requestRender only, and the next delay is shortened
		 * by it. For example, 2 ms spent gives a 31 ms delay.
		 */
		public void handleMessage(Message msg)
		{
			m_lnBeforeMillisec = System.currentTimeMillis();
			// Rendering is requested before the stop check, so a tick already queued still draws
			// once after StopHandler.
			m_glSurfaceView.requestRender();
			if( m_bEndFlag == false )
			{
				// Scheduling the next tick before the flag work keeps the timing steady even when
				// that work shows dialogs.
				m_lnBeforeMillisec = System.currentTimeMillis()-m_lnBeforeMillisec;

				// 次回処理の指定
				sendMessageDelayed(obtainMessage(0), m_nWaitTime - m_lnBeforeMillisec);

					// 課金メッセージ管理
					PaymentMessage(m_MainStruct,msg);

					// 課金チェック
					if ( m_Renderer.m_MainStruct.OldBuyCheckFlag != 0 ) {
						// 処理済みにする
						m_Renderer.m_MainStruct.OldBuyCheckFlag = 0;

						// Text entry 25, item 0 is the product ID of the unlock item; the same
						// string is used as the purchase SKU elsewhere.
						String str = m_Renderer.rlTxt_GetText(m_MainStruct.System,25,0);
						mOwnedItemsCursor.moveToFirst();
						int i;
						int loop_num = mOwnedItemsCursor.getCount();
						for( i = 0; i < loop_num; i++ ) {
							// Column 0 of the purchase database cursor holds the product ID. A
							// match in the older purchase records unlocks the game with
							// PaymentFlag 2 and ends the scan.
							if ( str.equals(mOwnedItemsCursor.getString(0)) ) {
								// 解除しちゃう
								paymentLite(m_MainStruct,2);
								break;
							}
							mOwnedItemsCursor.moveToNext();
						}

					}

					// 広告表示
					if( AdDrawCheck != m_Renderer.m_MainStruct.AdDraw )
					{
						// Example: AdDraw 2 hides the banner and sets AdDraw to 1. On the next
						// tick AdDrawCheck (2) differs from 1, so the banner is shown again.
						AdDrawCheck = m_Renderer.m_MainStruct.AdDraw;
						if( AdDrawCheck == 0 )	    { ShowAdmob(false); }
						else if( AdDrawCheck == 1 )	{ ShowAdmob(true); }
						else if( AdDrawCheck == 2 )	{ ShowAdmob(false); m_Renderer.m_MainStruct.AdDraw=1; }		// 一旦消して再表示するパターン
					}
					
					// 広告復帰（退避後にリセットする）
					if ( m_Renderer.m_MainStruct.AdReCreate == true ) {
						// Cleared first so the banner is rebuilt only once for each request from
						// the renderer.
						m_Renderer.m_MainStruct.AdReCreate = false;
						// A banner that still exists (no pause in between) is kept as it is.
						if (mAdView == null) {
							mAdView = new AdView(SakabaFreeActivity.this);
							mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
					        mAdView.setAdSize(AdSize.BANNER);
					        loadAdInit = true;
							// Shows the new banner again only if it was visible before the pause,
							// using the same placement from AdPos.
							if( ResumeAdPos != 0 )	 {
								ShowAdmob(true);
							}
						}
					}


			}
		}
	}

	protected void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    //---- Payment start -----------------------------------------------------

	// ListenerAdapter を用意
	IabHelper.OnIabPurchaseFinishedListener mPaymentBuyFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		// Result of the purchase started in PaymentBuy. IabHelper delivers it from
		// onActivityResult through handleActivityResult.
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			// mHelper が解放済み、または失敗
			if (mHelper == null || result.isFailure()) {
				// The tick sees -1 and resets MarketFlag and m_PurchaseFlag, which ends the
				// in-progress state.
				m_PurchaseFlag = -1;
				return;

			}

			String productId = purchase.getSku();
			String lite_id = m_Renderer.rlTxt_GetText(m_MainStruct.System,25,0);
			// Only the unlock item's SKU counts; paymentOK then unlocks the game and shows the
			// thank-you dialog.
			if ( productId.equals(lite_id) ) {
				paymentOK( m_MainStruct, 0, true );
			}

		}
	};

	// ListenerAdapter を用意
	IabHelper.OnConsumeFinishedListener mPaymentBuyRequestDeleteFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		// Listener for consuming a purchase directly; only a failure changes state, by setting
		// m_PurchaseFlag to -1.
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {

			// mHelper が解放済み、または失敗
			if (mHelper == null || !result.isSuccess()) {
				m_PurchaseFlag = -1;
				return;
			}

			// 削除処理完了
			// 何もしない

		}
	};

	/**
	 * Index of the next receipt in mInventoryList to consume; PaymentInventory resets both for
	 * each new query.
	 */
	private int mInventoryNow = 0;
	private List mInventoryList = new ArrayList();

	// ListenerAdapter を用意
	IabHelper.QueryInventoryFinishedListener mPaymentInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {

		// Sets PaymentFlag from the store inventory: 2 when the unlock item is owned, 1 otherwise.
		// In the second case it also asks the tick to look for the item in the older purchase
		// database.
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			// mHelper が解放済み、または失敗
			if (mHelper == null || result.isFailure()) {
				// BuyCheckFlag returns to 0 so a later check can start a new query; m_PurchaseFlag
				// -1 makes the tick reset MarketFlag.
				m_MainStruct.BuyCheckFlag = 0;
				m_PurchaseFlag = -1;
				return;
			}

			Purchase purchase;

			// ここで各種課金完了状態をリセット
			purchase = verifyDeveloperPayload(inventory,0);
			// verifyDeveloperPayload returns null when the item is not owned or its product ID
			// cannot be resolved.
			if (purchase != null) {
				paymentLite(m_MainStruct,2);
			} else {
				// This may still be raised to 2 on the next tick, when the older database check
				// finds the product ID.
				paymentLite(m_MainStruct,1);
				// 旧課金情報のチェックを要求
				m_Renderer.m_MainStruct.OldBuyCheckFlag = 1;
			}

			// レシートクリア処理開始
			m_PurchaseFlag = 3;

		}
	};

	// ListenerAdapter を用意
	IabHelper.OnConsumeFinishedListener mPaymentInventoryRequestDeleteFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		// Called after each single receipt consume started from the tick.
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {

			// 失敗時も次のレシートへ進む
			if (mHelper == null || result.isFailure() || purchase == null ) {
				// Whether it succeeded or not, the index moves on, so a receipt that cannot be
				// consumed does not stall the cycle.
				mInventoryNow++;
				m_PurchaseFlag = 3;

				return;
			}

			// 次のレシートへ
			mInventoryNow++;
			m_PurchaseFlag = 3;

		}
	};

	/**
	 * Builds the billing public key from string resources and starts asynchronous IabHelper setup.
	 * m_SupportFlag becomes 1 only when setup succeeds.
	 */
	public void PaymentCreate(boolean debug_log) {
			String base64EncodedPublicKey = "";
			String get_str;
			int pos;
			int i;
			Resources res = this.getResources();

			// 公開鍵を分割された文字列リソースから組み立てる
			for( i = 0; i < 50; i++ ) {
				if ( i <= 50-2 ) {
					// Interleaves two runs of 25 resources: i = 0, 1, 2, 3 give offsets 0, 25, 1,
					// 26. The condition lets i run from 0 to 48, which gives 49 pieces.
					pos = i % 2 * 25;
					pos += i/2;
					// Resources are read by a numeric ID counted from a fixed base, so the order
					// of those string resources decides the key.
					get_str = res.getString(2131099675+pos);
					base64EncodedPublicKey += get_str;
				}
			}

			// 课金对象的初始化
			mHelper = new IabHelper(this, base64EncodedPublicKey);
			mHelper.enableDebugLogging(debug_log);

			// 使用得性
			m_SupportFlag = 0;
			// 课金を使用できるか判定する
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				// The callback may run after PaymentDestroy, so mHelper is checked for null before
				// billing is marked as supported.
				public void onIabSetupFinished(IabResult result) {

					if (result.isSuccess() && mHelper != null) {
						// 课金可能
						m_SupportFlag = 1;

					}
				}
			});

		}

	/**
	 * Disposes the helper and clears the reference; callbacks and onActivityResult check for null
	 * and do nothing afterwards.
	 */
	public void PaymentDestroy() {
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

	/**
	 * Purchase flow results come back here and must be handed to IabHelper, or the purchase
	 * listener never runs.
	 */
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data)	{
		if (mHelper == null) {
			return;
		}

		// 活动返回后的对象处理
		if ( ! mHelper.handleActivityResult(requestCode, resultCode, data) ) {
			// Results that IabHelper does not recognise go to the default handling.
			super.onActivityResult( requestCode, resultCode, data);
		}

	}

	/**
	 * Applies a completed purchase. Only productNo 0 (the unlock) is handled: it sets PaymentFlag
	 * 2, ends the check cycle and signals a menu change. With setDialog, a thank-you dialog keeps
	 * MarketFlag at 6 until OK is pressed.
	 */
	void paymentOK(MAIN_STRUCT pApp, int productNo, boolean setDialog ) {
		boolean ret = false;
		String title="";
		String message="";
		String button="";

		switch(productNo) {
			case 0:			// ロック解除
				ret = paymentLite(pApp,2);
				pApp.BuyCheckFlag = 0;
				pApp.MenuTagChange = 1;
				title = "";
				message = "ご購入ありがとうございました。";
				button = "はい";

				break;
			default:
				break;
		}

		if ( setDialog ) {
			// For any productNo other than 0, ret stays false, so MarketFlag just goes back to 0
			// and no dialog is shown.
			if( !ret ) {
				pApp.MarketFlag = 0;
			} else {
				pApp.MarketFlag = 6;		// メッセージ停止
	
				AlertDialog.Builder alertDialogBuilder = createDialog(title, message);
				setDialogPositiveButton(alertDialogBuilder, button, new DialogInterface.OnClickListener() {
	
					@Override
					public void onClick(DialogInterface dialog, int which) {
	
						// OKの時
						dialog.cancel();
						m_MainStruct.MarketFlag = 0;
					}
				});
				showDialog(alertDialogBuilder);
			}
		}

	}

	/**
	 * Saves the option data and always returns true; jewelAddNum does not affect the result.
	 */
	boolean paymentAddJewel(MAIN_STRUCT pApp, int jewelAddNum ) {
		m_Renderer.Save_SaveOption(pApp);		// 課金状態保存
		return true;
	}

	/**
	 * Mode 1 means locked and 2 means unlocked, judging by the callers. Saving right away makes
	 * the state persist even if the process is killed later.
	 */
	boolean paymentLite(MAIN_STRUCT pApp, int Mode) {
		// ロック解除
		pApp.SaveData.Option.PaymentFlag = (short)Mode;
		m_Renderer.Save_SaveOption(pApp);		// 課金状態保存
		return true;
	}

	/**
	 * 課金処理を呼び出す
	 */
	public void PaymentBuy( int item_id ) {
		// item_id is used both to look up the SKU in text entry 25 and as the request code for the
		// purchase activity.
		String item_string = m_Renderer.rlTxt_GetText(m_MainStruct.System,25,item_id);

		m_PurchaseFlag = 1;
		// The developer payload is an empty string, and the result arrives later through
		// onActivityResult.
		mHelper.launchPurchaseFlow(this, item_string, item_id, mPaymentBuyFinishedListener, "");
	}




	/**
	 * Consumes the purchase directly, with the listener that only reports failures.
	 */
	void PaymentBuyRequestDelete(Purchase purchase) {

		// 購入情報を消費する
		mHelper.consumeAsync(purchase,mPaymentBuyRequestDeleteFinishedListener);
	}


	/**
	 * 課金情報を取得する
	 */
	public void PaymentInventory(){
		// Does nothing when the helper is gone, so BuyCheckFlag stays 2 in that case.
		if ( mHelper != null ) {
			m_PurchaseFlag = 2;
			mInventoryNow = 0;
			mInventoryList = new ArrayList();
			mHelper.queryInventoryAsync(mPaymentInventoryFinishedListener);
		}
	}

	/**
	 * Adds the receipt for item_id to the consume queue if the inventory holds it; items not owned
	 * are skipped.
	 */
	void PaymentInventoryRequestDeleteSet(Inventory inventory, int item_id) {
		Purchase purchase;

		// 購入情報を取得して、削除リストに追加する
		purchase = verifyDeveloperPayload(inventory,item_id);
		if( purchase != null ) mInventoryList.add(purchase);
	}



	/**
	 * Example: two queued receipts with mInventoryNow at 0 gives true; after two consume callbacks
	 * it is 2, which equals the size, so it gives false. An empty list always gives false.
	 */
	boolean isPaymentInventoryRequestDelete() {
		int size;

		// 削除待ちの購入情報が残っているか
		size = mInventoryList.size();
		if ( size > 0 && size != mInventoryNow ) {
			return true;
		} else {
			return false;
		}
	};

	void PaymentInventoryRequestDelete() {
		// 購入情報を一つずつ削除する
		Purchase purchase;
		// The caller has already checked that mInventoryNow is below the list size, so this get
		// stays in range.
		purchase = (Purchase)mInventoryList.get(mInventoryNow);
		if( purchase != null ) {
			m_PurchaseFlag = 4;
			mHelper.consumeAsync(purchase,mPaymentInventoryRequestDeleteFinishedListener);
		}
	}


	/**
	 * 購入情報から商品の購入情報を取り出す。
	 */
	Purchase verifyDeveloperPayload(Inventory inventory, int item_id) {
		// Maps item_id to its product ID through text entry 25 and returns the inventory's
		// purchase for it. The payload itself is not checked.
		Purchase recoginzedpurchase = null;

		// Null inventory or a negative ID gives null, the same as an item that is not owned.
		if ( inventory == null || item_id < 0 ) {
			return null;
		}

		String item_name = m_Renderer.rlTxt_GetText(m_MainStruct.System,25,item_id);
		if ( item_name == null ) {
			return null;
		}

		// Returns null when the inventory holds no purchase for that product ID.
		recoginzedpurchase = inventory.getPurchase(item_name);
		return recoginzedpurchase;
	}



	//---- Payment end -----------------------------------------------------
	//---- ダイアログアクティビティ -----------------------------------------------------

	/**
	 * ダイアログ生成
	 * @param titleMessage タイトルメッセージ
	 * @param mainMessage 本文
	 * @return ダイアログ処理指定用のインスタンス
	 */
	private AlertDialog.Builder createDialog(String titleMessage, String mainMessage) {
		// Every dialog built here cannot be cancelled with back or outside touches, so a button
		// listener must be what resets MarketFlag.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(titleMessage);
		alertDialogBuilder.setMessage(mainMessage);
		alertDialogBuilder.setCancelable(false);
		return alertDialogBuilder;

	}

	/**
	 * ダイアログにボタンを登録
	 * @param alertDialogBuilder ダイアログ生成管理クラス
	 * @param buttonMessage ボタンに表示する文字列
	 * @param onClickListener ボタンを押したときのリスナー
	 */
	private void setDialogPositiveButton(AlertDialog.Builder alertDialogBuilder, String buttonMessage, DialogInterface.OnClickListener onClickListener) {
		if (alertDialogBuilder != null) {
			alertDialogBuilder.setPositiveButton(buttonMessage, onClickListener);
		}
	}

	/**
	 * ダイアログにNeutralボタンを登録
	 * @param alertDialogBuilder ダイアログ生成管理クラス
	 * @param buttonMessage ボタンに表示する文字列
	 * @param onClickListener ボタンを押したときのリスナー
	 */
	private void setDialogNeutralButton(AlertDialog.Builder alertDialogBuilder, String buttonMessage, DialogInterface.OnClickListener onClickListener) {
		if (alertDialogBuilder != null) {
			alertDialogBuilder.setNeutralButton(buttonMessage, onClickListener);
		}
	}

	/**
	 * ダイアログにNegativeボタンを登録
	 * @param alertDialogBuilder ダイアログ生成管理クラス
	 * @param buttonMessage ボタンに表示する文字列
	 * @param onClickListener ボタンを押したときのリスナー
	 */
	private void setDialogNegativeButton(AlertDialog.Builder alertDialogBuilder, String buttonMessage, DialogInterface.OnClickListener onClickListener) {
		if (alertDialogBuilder != null) {
			alertDialogBuilder.setNegativeButton(buttonMessage, onClickListener);
		}
	}

	/**
	 * ダイアログを表示する
	 * @param alertDialogBuilder
	 */
	private void showDialog(AlertDialog.Builder alertDialogBuilder) {
		if (alertDialogBuilder != null) {
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

	//---- ダイアログ活動 - END ----
    
    private void restoreDatabase() {
		// Asks the older billing service to replay past transactions. The observer records
		// DB_INITIALIZED when the replay succeeds.
		mBillingService.restoreTransactions();
	}

    /**
     * Creates a background thread that reads the database and initializes the
     * set of owned items.
     */
    private void initializeOwnedItems() {
        // A new thread is started on every onStart.
        new Thread(new Runnable() {
            @Override
            public void run() {
                doInitializeOwnedItems();
            }
        }).start();
    }
   /**
     * Reads the set of purchased items from the database in a background thread.
     */
    private void doInitializeOwnedItems() {
        Cursor cursor = mPurchaseDatabase.queryAllPurchasedItems();
        if (cursor == null) {
            return;
        }

        final Set<String> ownedItems = new HashSet<String>();
        try {
            // Product IDs are read from the "_id" column; the set removes duplicates.
            int productIdCol = cursor.getColumnIndexOrThrow("_id");
            while (cursor.moveToNext()) {
                String productId = cursor.getString(productIdCol);
                ownedItems.add(productId);
            }
        } finally {
            // Closed in finally so the cursor is released even if the column lookup throws.
            cursor.close();
        }

        // Posts to the UI-thread handler; the posted body is empty, so the collected set is not
        // used.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    /**
     * A {@link PurchaseObserver} is used to get callbacks when Android Market sends
     * messages to this application.
     */
    private class DungeonsPurchaseObserver extends PurchaseObserver {
        /**
         * The handler passed to PurchaseObserver lets these callbacks run on the UI thread.
         */
        public DungeonsPurchaseObserver(Handler handler) {
            super(SakabaFreeActivity.this, handler);
        }

        @Override
        public void onBillingSupported(boolean supported) {
            // Restoring only when supported keeps restoreTransactions from being sent to a service
            // that cannot handle it.
            if (supported) {
                restoreDatabase();
            }
        }

        @Override
        public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
                int quantity, long purchaseTime, String developerPayload) {
            // Refreshes the cursor so the tick's older-database scan sees the new purchase state.
            mOwnedItemsCursor.requery();
        }

        @Override
        public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
                Consts.ResponseCode responseCode) {
        }

        @Override
        public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
                Consts.ResponseCode responseCode) {
            // Only a successful restore marks the database as initialized in this activity's
            // private preferences.
            if (responseCode == Consts.ResponseCode.RESULT_OK) {
                // Update the shared preferences so that we don't perform
                // a RestoreTransactions again.
                SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean(DB_INITIALIZED, true);
                edit.commit();
            }
        }
    }

    /**
     * Created in onCreate before BillingService, and registered with ResponseHandler while the
     * activity is visible.
     */
    private DungeonsPurchaseObserver mDungeonsPurchaseObserver;
    private Security mSecurity;
}
