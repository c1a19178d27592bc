package com.valdalin.sakaba_free;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{

	//　タイトル画面のシーケンス処理 (1:初期化 2:終了 3:更新 4:描画)
	public void SeqTitle_Func(
		MAIN_STRUCT pApp ,
		int  			Type)
	{
		if(Type == 1)
		{
			Sound_PlaySound(pApp ,9 ,0);
			GRA_LoadImage(pApp ,2 ,3 ,-1 ,GL10.GL_NEAREST ,GL10.GL_NEAREST);
			GRA_LoadImage(pApp ,3 ,214 ,-1 ,GL10.GL_NEAREST ,GL10.GL_NEAREST);


			//　タイトル画面絵読み込み
			GRA_LoadImage(pApp ,4 ,41 ,-1 ,GL10.GL_NEAREST ,GL10.GL_NEAREST);

			GRA_LoadImage(pApp ,20 ,365 ,-1 ,GL10.GL_NEAREST ,GL10.GL_NEAREST);
			GRA_LoadImage(pApp ,98 ,366 ,-1 ,GL10.GL_NEAREST ,GL10.GL_NEAREST);
			GRA_LoadImage(pApp ,99 ,367 ,-1 ,GL10.GL_NEAREST ,GL10.GL_NEAREST);




			rlGra_FillRect(pApp.System ,-1 ,0 ,0 ,480 ,320 ,0x000000 ,255);
			MAP_Release(pApp ,true);

			//　キャラクタリソース解放
			ECharaLoad_ReleaseAll(pApp);

			//　ドロップアイテムのフラグクリア
			MAP_InitDropItem(pApp);


			// A negative work 11 means nothing has been chosen yet, and the draw phase then pulses
			// the cursor. A choice sets it to 0 and it counts up as the selection animation.
			pApp.Game.SeqWork[ 11 ] = -1;
			//　数値をコンテニューかニューげーむか分岐
			//　シーク開始のとき
			if(pApp.Game.SeqWork[ 10 ] == 1)
			{
				pApp.Game.SeqWork[ 10 ] = 0;
				pApp.Game.SeqWork[ 12 ] = 0;
				pApp.Game.SeqWork[ 13 ] = 0;

				// If any of the three save slots has a nonzero GameTime, the four-item menu is
				// used (work 13 = 1). The cursor always starts on the first item either way.
				if(pApp.SaveData.Slot[ 0 ].GameTime != 0)
				{
					pApp.Game.SeqWork[ 13 ] = 1;
					pApp.Game.SeqWork[ 12 ] = 0;
				}
				if(pApp.SaveData.Slot[ 1 ].GameTime != 0)
				{
					pApp.Game.SeqWork[ 13 ] = 1;
					pApp.Game.SeqWork[ 12 ] = 0;
				}
				if(pApp.SaveData.Slot[ 2 ].GameTime != 0)
				{
					pApp.Game.SeqWork[ 13 ] = 1;
					pApp.Game.SeqWork[ 12 ] = 0;
				}
			}

			pApp.Game.SeqWork[ 8 ] = 0;
			pApp.Game.LoadMap_GameSpeed =  50;

			rlEftEx_LoadImage(pApp.System ,0 ,4);
			rlEftEx_LoadRect(pApp.System ,362);

			pApp.Game.SeqWork[ 9 ] = 0;

			pApp.Game.SeqWork[ 14 ] = rlEftEx_GetInitEffect(pApp.System);
			rlEftEx_SetTarget(pApp.System ,pApp.Game.SeqWork[ 14 ] ,1 ,0 ,0);
			rlEftEx_SetTarget(pApp.System ,pApp.Game.SeqWork[ 14 ] ,2 ,0 ,0);
			Eft_Load(pApp ,0 ,pApp.Game.SeqWork[ 14 ] ,-2 ,355 ,false);
			rlEftEx_Start(pApp.System ,pApp.Game.SeqWork[ 14 ]);



		}
		else if(Type == 2)
		{
			// Title images and effects are only released when leaving for sequence 11 or 20.
			if(pApp.SeqNew == 11 ||
			   pApp.SeqNew == 20)
			{
				rlImg_ReleaseImage(pApp.System ,2);
				rlImg_ReleaseImage(pApp.System ,3);

				rlImg_ReleaseImage(pApp.System ,4);

				rlImg_ReleaseImage(pApp.System ,98);
				rlImg_ReleaseImage(pApp.System ,99);
				// Before the effect system is released, its image and rect data are switched to
				// sheet 5 and rect table 361, replacing the title's 4 and 362.
				rlEftEx_LoadImage(pApp.System ,0 ,5);
				rlEftEx_LoadRect(pApp.System ,361);
				rlEftEx_AllRelease(pApp.System);
			}
		}
		else if(Type == 3)
		{
			boolean 		Sel;
			int[]			WorkTmp = new int[ 1 ];

			if(pApp.Game.SeqWork[ 8 ] == 0)
			{
				// A tap while the intro effect is playing jumps it to its end frame. The menu
				// opens on a later frame, once the effect reports itself enabled.
				if(rlKey_GetTap(pApp.System ,true))
				{
					rlEftEx_SetEndFrame(pApp.System ,pApp.Game.SeqWork[ 14 ]);
					return;
				}
				if(rlEftEx_GetEnable(pApp.System ,pApp.Game.SeqWork[ 14 ] ,1 ,0))
				{
					pApp.Game.SeqWork[ 8 ] = 1;
				}
			}
			else if(pApp.Game.SeqWork[ 8 ] == 1)
			{
				//　メインキーでの選択処理
				
				//　セーブデータがあるかないかで分岐
				if(pApp.Game.SeqWork[ 13 ] == 0)
				{
					WorkTmp[ 0 ] = pApp.Game.SeqWork[ 12 ];
					Sel = Seq_UpdateSelTouch(pApp ,150 ,160 ,180 ,30 ,3 ,WorkTmp ,true);
					pApp.Game.SeqWork[ 12] = WorkTmp[ 0 ];
				}
				else
				{
					WorkTmp[ 0 ] = pApp.Game.SeqWork[ 12 ];
					Sel = Seq_UpdateSelTouch(pApp ,150 ,155 ,180 ,30 ,4 ,WorkTmp ,true);
					pApp.Game.SeqWork[ 12] = WorkTmp[ 0 ];

				}


				if(Sel)
				{
					Sound_PlaySound(pApp ,57 ,0);
					int select = pApp.Game.SeqWork[ 12 ];
					// Without save data only three items are shown, so the index is shifted by one
					// to skip case 0 and line up with the four-item menu's cases 1 to 3.
					if(pApp.Game.SeqWork[ 13 ] == 0){select++;}

					// Work 11 goes from -1 to 0 here, which switches the draw phase from the
					// pulsing cursor to the expanding highlight.
					pApp.Game.SeqWork[ 11 ] = 0;
					switch(select)
					{
					case 0 :
						Sound_StopAllBGM(pApp);
						pApp.Game.SeqWork[ 110 ] = 1;
						pApp.Game.SeqWork[ 108 ] = 0;
						Seq_Set(pApp ,40 ,1 ,false ,10 ,10);

						break;
					case 1 :
						GL10 gl = rlGra_GetGLOBJ(pApp.System);
						Sound_StopAllBGM(pApp);

						Seq_InitAll(pApp);
						Chara_SetPT(pApp ,0);
						pApp.Game.PChara[ 0 ].CEnable = false;
						pApp.Game.MapData.HeadID[ 0 ] = 0xff;
						pApp.Game.MapData.HeadID[ 1 ] = 0xff;
						pApp.Game.SeqWork[ 32 ] = 0;
						CharaAnime_Set(pApp ,pApp.Game.PChara[ 0 ] ,0);

						pApp.Game.FboFlag[ 1 ] = 0;

						// Each framebuffer is bound and cleared, and then the previous binding is
						// restored, so the new game does not start with a leftover picture.
						rlFbo_SetFBO(pApp.System ,1);
						gl.glClear(GL10.GL_DEPTH_BUFFER_BIT |GL10.GL_COLOR_BUFFER_BIT);
						rlFbo_SetOldFBO(pApp.System);

						rlFbo_SetFBO(pApp.System ,2);
						gl.glClear(GL10.GL_DEPTH_BUFFER_BIT |GL10.GL_COLOR_BUFFER_BIT);
						rlFbo_SetOldFBO(pApp.System);

						pApp.Game.BackLoadMap = 0xffffffff;
						Scp_EventLoad(pApp ,356 ,0 ,11 ,1 ,20 ,0 ,false);

						break;
					case 2 :

						pApp.Game.SeqWork[ 120 ] = 1;
						pApp.Game.SeqWork[ 125 ] = 1;
						Seq_Set(pApp ,42 ,1 ,false ,10 ,10);

						break;
					case 3 :
						pApp.Game.SeqWork[ 116 ] = 0;
						pApp.Game.SeqWork[ 115 ] = 1;
						Seq_Set(pApp ,41 ,1 ,false ,10 ,10);
						break;
					}
				}
					//　マーケットボタンのタップ
					
				if(rlKey_GetTapPos(pApp.System ,(int )8, (int )256 ,128 ,56))
				{
					pApp.PaymentID = 0;
					pApp.MarketFlag = 1;
					pApp.Game.SeqWork[ 318 ] = 1;
				}


			}

			Eft_Math(pApp);
		}
		else if(Type == 4)
		{
			int 	xp;
			int 	py;

			float	fT;
			float	fVal;
			int 	BSV;

			xp = 80 +117;
			py = 140 +25;

			rlImg_DrawImage(pApp.System ,3 ,0 ,-1 ,0 ,0 ,255 ,0);

			Eft_Draw(pApp ,false);

			rlImg_DrawImage(pApp.System ,2 ,0 ,-1 ,114 ,300 ,255 ,0);

			if(pApp.Game.SeqWork[ 8 ] == 1)
			{
				//　選択する余白演出
				if(pApp.Game.SeqWork[ 11 ] < 0)
				{
					// For example, FrameCount 15 gives fT = (30 - 15) / 30 = 0.5. fT peaks at 1.0
					// on frame 30 and falls to 0 at frames 0 and 60.
					fVal = pApp.FrameCount;
					fT = Math.abs(fVal - 30.0f);
					fT = (30.0f - fT) / 30.0f;
					BSV = (int )rlEtc_GetBSprine(pApp.System ,50.0f ,255.0f  ,255.0f ,fT);

					rlImg_DrawImageRect(pApp.System ,4 ,0 ,-1 ,150 ,(pApp.Game.SeqWork[ 12 ] * 30) +164 ,179 ,22 ,0 ,60 ,179 ,22 ,BSV ,0);
				}
				else
				{
					BSV = pApp.Game.SeqWork[ 11 ];

					// Once BSV reaches 11 the height 22 - 2*BSV would be zero or less. BSV is then
					// held at 10, so the highlight stays at its widest with a height of 2.
					if(22 - (BSV * 2) <= 0){BSV = 10;}
					rlImg_DrawImageRect(pApp.System ,4 ,0 ,-1 ,150 - (BSV * 4) ,(pApp.Game.SeqWork[ 12 ] * 30) +164 +BSV ,179 +(BSV * 8) ,22 -(BSV * 2) ,0 ,60 ,179 ,22 ,255 ,0);

					pApp.Game.SeqWork[ 11 ] ++;
				}


				//　選択枝の描画
				if(pApp.Game.SeqWork[ 13 ] == 0)
				{
					rlImg_DrawImageRect(pApp.System ,4 ,0 ,-1 ,xp ,py ,85 ,20 ,0 ,20 ,85 ,20 ,255 ,0);
					py += 30;
					rlImg_DrawImageRect(pApp.System ,4 ,0 ,-1 ,xp ,py ,85 ,20 ,85 ,40 ,85 ,20 ,255 ,0);
					py += 30;
					rlImg_DrawImageRect(pApp.System ,4 ,0 ,-1 ,xp ,py ,85 ,20 ,0 ,40 ,85 ,20 ,255 ,0);
				}
				else
				{
					rlImg_DrawImageRect(pApp.System ,4 ,0 ,-1 ,xp ,py ,85 ,20 ,0 ,0 ,85 ,20 ,255 ,0);
					py += 30;
					rlImg_DrawImageRect(pApp.System ,4 ,0 ,-1 ,xp ,py ,85 ,20 ,0 ,20 ,85 ,20 ,255 ,0);
					py += 30;
					rlImg_DrawImageRect(pApp.System ,4 ,0 ,-1 ,xp ,py ,85 ,20 ,85 ,40 ,85 ,20 ,255 ,0);
					py += 30;
					rlImg_DrawImageRect(pApp.System ,4 ,0 ,-1 ,xp ,py ,85 ,20 ,0 ,40 ,85 ,20 ,255 ,0);
				}


				if(pApp.SaveData.Option.PaymentFlag == 1)
				{
					rlImg_DrawImage(pApp.System ,20 ,0 ,-1 ,8 ,256 ,255 ,0);
				}
				else
				{
					rlImg_DrawImage(pApp.System ,98 ,0 ,-1 ,8 ,256 ,255 ,0);
					rlImg_DrawImage(pApp.System ,99 ,0 ,-1 ,157 ,124 ,255 ,0);
				}

			}


		}


		return;
	}


	//　マップ切り替えのシーケンス処理
	public void SeqMapChenge_Func(
		MAIN_STRUCT pApp ,
		int Type)
	{
	
		// Type 2 is not handled here. Type 3 loads the map on every call, so it relies on Seq_Set
		// moving to another sequence afterwards.
		if(Type == 1)
		{
			pApp.Game.PChara[ 0 ].CEnable = true;
			CharaAnime_Set(pApp ,pApp.Game.PChara[ 0 ] ,0);
		}
		else if(Type == 3)
		{
			CHARA_DATA		pChara = pApp.Game.PChara[ 0 ];

			//　ロードでの処理
			MAP_Load(pApp ,pApp.Game.LoadMap ,pApp.Game.PChara[ 0 ] ,pApp.Game.LoadMap_SetPos ,pApp.Game.LoadMap_Dir ,false ,false);

			Sound_PlayMapBgm(pApp);

			//　ダッシング後の座標再補正
			if(Map_CheckDwEvent(pApp ,pApp.Game.PChara[ 0 ] ,true))
			{
				//　ふっとび
				pApp.Game.SeqWork[ 15] = 0;
				pApp.Game.SeqWork[ 16 ] = 0;
			}
			else
			{

				//　マップループ処理
				if(pApp.Game.LoopMap_Forward == true)
				{
					// On a looping map, if the tile the character faces blocks, the hit layer is
					// switched and the character is moved one 24-pixel tile in the direction it
					// faces.
					if(Map_GetHitLayer(pApp ,pChara.dx /24 ,pChara.dy / 24 ,pChara.Direct))
					{
						Map_ChengeHitLayer(pApp ,pChara ,pChara.Direct);

						if(pChara.Direct == 1){pChara.dx += 24;}
						if(pChara.Direct == 3){pChara.dx -= 24;}
						if(pChara.Direct == 2){pChara.dy += 24;}
						if(pChara.Direct == 0){pChara.dy -= 24;}
					}
				}
				//　通常処理へ遷移
				Seq_Set(pApp ,11 ,1 ,false ,0 ,10);
			}

		}
		else if(Type == 4)
		{
			rlGra_FillRect(pApp.System ,-1 ,0 ,0 ,480 ,320 ,0 ,255);
		}


		return;
	}


}
