package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer,MediaPlayer.OnCompletionListener{

	/**
	 * World map sequence handler; Type 1 sets up, 2 releases, 3 updates on input, 4 draws.
	 */
	void SeqWMapMain_Func(MAIN_STRUCT pApp,int Type)
	{
		//初期化
		if(Type==1)
		{
			//BGM演奏
			Sound_PlaySound(pApp, 19, 0);
			//マップ情報の初期化
			pApp.Game.LoadMap_Dng=-1;
			
			// SeqWork[31] is the menu-open flag, SeqWork[32] the selected node row and SeqWork[34]
			// the world map state copied at entry.
			pApp.Game.LoadMap_HotCount=20;
			pApp.Game.SeqWork[31]=0;
			pApp.Game.SeqWork[32]=0;
			pApp.Game.SeqWork[34]=pApp.Game.WldMap[0];
		}
		//開放
		else if(Type==2)
		{
			//背景
			rlImg_ReleaseImage(pApp.System,20);
		}
		//移動・再生
		else if(Type==3)
		{
			//アニメーション作成
			pApp.Game.SeqWork[33]++;
			// Frame counter wraps over 0..15; divided by 4 it gives the four pin animation frames.
			if(pApp.Game.SeqWork[33]>=16)
			{
				pApp.Game.SeqWork[33]=0;
			}
		
			//メニュー開いてない時
			if(pApp.Game.SeqWork[31]==0)
			{
				int i;
				int max;
				max=Csv_GetLine(pApp,27);
				
				//コマンド判断
				for(i=0;i<max;i++)
				{
					// Only rows with flag 8 set are shown on the map and can be tapped.
					if(SYS_CheckFlagSet(pApp,27,i,8))
					{
						RLBPC_RECT pRect;
						int sx,sy,sw,sh;
						
						pRect=rlBpc_GetData(pApp.System, 2, i);
						sx=Csv_GetData(pApp, 27, i, 0);
						sy=Csv_GetData(pApp, 27, i, 1);
						sw=pRect.w;
						sh=pRect.h;
						
						
						
						//クリック時の処理
						if(rlKey_GetTouchPos(pApp.System, sx, sy, sw, sh, 2))
						{
							//選択中の処理
							if(pApp.Game.SeqWork[32]!=i)
							{
								//選択状態へ
								pApp.Game.SeqWork[32]=i;
								//効果音再生
								Sound_PlaySound(pApp, 55, 0);
								// The first tap on an unselected node only selects it and plays a
								// sound; a second tap on the same node is needed to travel, and
								// break stops further nodes from also reacting this frame.
								break;
							}
							//決定状態
							else
							{
								int map,dng,dir;
								//マップセットとジャンプ
								map=Csv_GetData(pApp, 27, pApp.Game.SeqWork[32], 4);
								dng=Csv_GetData(pApp, 27, pApp.Game.SeqWork[32], 7);
								dir=Csv_GetData(pApp, 27, pApp.Game.SeqWork[32], 6);
								
								// A node whose column 4 is 0 has no destination map, so a
								// confirmed tap on it does nothing.
								if(map==0)
								{
									return;
								}
								
								//街に来てるのに街に行くなよ
								if(pApp.Game.SeqWork[34]==1&&pApp.Game.SeqWork[32]!=0)
								{
									//効果音
									Sound_PlaySound(pApp, 58, 0);
									return;
								}
								
								//地図に値セット

								if(pApp.Game.SeqWork[32]!=0)
								{
									pApp.Game.WldMap[0]=1;
								}
								else
								{
									pApp.Game.IntoTown=1;
								}
								
								//ドロップ情報削除
								MAP_InitDropItem(pApp);
								
								//現在地セット
								pApp.Game.NowPos=pApp.Game.SeqWork[32];
								//味方のHPとMPセット
								for(i=0;i<7;i++)
								{
									// Only enabled party members are restored to full HP and MP
									// and have their state reset before travel.
									if(pApp.Game.PChara[i].CEnable)
									{
										pApp.Game.PChara[i].HpNow=CharaParam_Get(pApp, pApp.Game.PChara[i], 1, true);
										pApp.Game.PChara[i].MpNow=CharaParam_Get(pApp, pApp.Game.PChara[i], 3, true);
										Battle_InitState(pApp.Game.PChara[i], 0, 18);
									}
								}
								
								
								// Columns 4 and 6 are stored one-based, so 1 becomes map 0 and
								// direction 0; the load fields are set together so the map screen
								// sees a full request.
								pApp.Game.LoadMap=map-1;
								pApp.Game.LoadMap_SetPos=1;
								pApp.Game.LoadMap_Dng=dng;
								pApp.Game.LoadMap_HotCount=20;
								pApp.Game.LoadMap_Dir=dir-1;
								// Both header bytes are set to 0xFF before the map sequence
								// starts.
								pApp.Game.MapData.HeadID[0]=0xFF;
								pApp.Game.MapData.HeadID[1]=0xFF;
								pApp.Game.MapWalk=0;
								
								pApp.Game.Scp_FuncEcent[0]=0;
								pApp.Game.Scp_FuncEcent[1]=0;
								pApp.Game.WldMap[1]=0;
								
								//効果音再生
								Sound_PlaySound(pApp, 57, 0);
								
								//マップ画面へ
								Seq_Set(pApp, 10, 1, false, 10, 10);
								return;
							}
						}
					}
					
				}
				
			}
			
			//エフェクト処理
			Eft_Math(pApp);
		}
		//描画
		else if(Type==4)
		{
			int i;
			int max;
			max=Csv_GetLine(pApp,27);
			//現在地サーチ
			int no=pApp.Game.SeqWork[32];
			
			int x,y;
			// The pin marks the current selection; the -9 and -34 offsets shift the sprite from
			// the node centre (columns 2 and 1) so it sits above the node.
			x=Csv_GetData(pApp, 27, no, 2)-9;
			y=Csv_GetData(pApp, 27, no, 1)-34;
			
			//背景配置
			rlImg_DrawImage(pApp.System, 20, 0, -1, 0, 0, 480, 288, 255, 0);	

			
			
			//マップ線描画
			for(i=0;i<max;i++)
			{
				// Each visible node draws up to four links from columns 11 to 14.
				if(SYS_CheckFlagSet(pApp,27,i,8))
				{
					int sx,sy;
				
					sx=Csv_GetData(pApp, 27, i, 2);
					sy=Csv_GetData(pApp, 27, i, 3);
				
					_SeqWMapMain_DrawLine(pApp, sx, sy, Csv_GetData(pApp, 27, i, 11));
					_SeqWMapMain_DrawLine(pApp, sx, sy, Csv_GetData(pApp, 27, i, 12));
					_SeqWMapMain_DrawLine(pApp, sx, sy, Csv_GetData(pApp, 27, i, 13));
					_SeqWMapMain_DrawLine(pApp, sx, sy, Csv_GetData(pApp, 27, i, 14));
				}
			}
			
			//マップ丸描画
			for(i=0;i<max;i++)
			{
				RLBPC_RECT pRect;
				int sx,sy,sw,sh;
				
				pRect=rlBpc_GetData(pApp.System, 2, i);
				sx=Csv_GetData(pApp, 27, i, 0);
				sy=Csv_GetData(pApp, 27, i, 1);
				sw=pRect.w;
				sh=pRect.h;
				
				//フラグが建ってる場所だけ描画
				if(SYS_CheckFlagSet(pApp,27,i,8))
				{
					GRA_DrawBpc(pApp, -1, 2, i, 0, sx, sy, 0);
				}
			}
			
			//エフェクト解析
			Eft_Draw(pApp,false);
			
			
			//アニメーションで描画(選択部分)
			if(pApp.Game.SeqWork[34]==1&&pApp.Game.SeqWork[32]!=0)
			{
				// Frames 41-44 mark the state where only node 0 can be chosen; frames 37-40 are
				// the normal pin.
				GRA_DrawBpc(pApp, -1, 0, pApp.Game.SeqWork[33]/4+41, 0, x, y, 0);
			}
			else
			{
				GRA_DrawBpc(pApp, -1, 0, pApp.Game.SeqWork[33]/4+37, 0, x, y, 0);
			}
			
			//セロキーその場所の名前
			GRA_DrawWindow(pApp, -1, 136, 0, 208, 32, 0, false);
			GRA_DrawStringTxt(pApp, -1, 13,no,0, 240, 6, 1);
			
			//メニュー
			if(pApp.Game.SeqWork[31]==0)
			{
				//キャンセルウィンドウ
				GRA_DrawWindow(pApp, -1, 72, 288, 336, 32, 0, false);
				//Xボタン描画
				GRA_DrawBpc(pApp, -1, 1, 81, 0, 82, 282, 1);
				//文字列描画
				GRA_DrawStringTxt(pApp, -1, 12,no,0, 88, 294, 0);
			}
			
			GRA_DrawRegistData(pApp);
			return;
		}
	}

	/**
	 * Next is a one-based row number; 0 or less means no link, and a link is only drawn when the
	 * target row is also visible.
	 */
	void _SeqWMapMain_DrawLine(MAIN_STRUCT pApp,int sx,int sy,int Next)
	{
		//次の場所があるなら
		if(Next>0)
		{
			int ex,ey;
			//フラグチェック
			if(SYS_CheckFlagSet(pApp,27,Next-1,8))
			{
				ex=Csv_GetData(pApp, 27, Next-1, 2);
				ey=Csv_GetData(pApp, 27, Next-1, 3);
				
				//描画
				rlGra_DrawLine(pApp.System, -1,sx+0, sy+0, ex-sx, ey-sy, 0xFFFFFF);
				rlGra_DrawLine(pApp.System, -1,sx-0.5f, sy+0, ex-sx, ey-sy, 0xFFFFFF);
				rlGra_DrawLine(pApp.System, -1,sx-1, sy+0, ex-sx, ey-sy, 0xFFFFFF);
				rlGra_DrawLine(pApp.System, -1,sx+0.5f, sy+0, ex-sx, ey-sy, 0xFFFFFF);
				rlGra_DrawLine(pApp.System, -1,sx+1, sy+0, ex-sx, ey-sy, 0xFFFFFF);
				rlGra_DrawLine(pApp.System, -1,sx+0, sy-0.5f, ex-sx, ey-sy, 0xFFFFFF);
				rlGra_DrawLine(pApp.System, -1,sx+0, sy-1, ex-sx, ey-sy, 0xFFFFFF);
				rlGra_DrawLine(pApp.System, -1,sx+0, sy+0.5f, ex-sx, ey-sy, 0xFFFFFF);
				rlGra_DrawLine(pApp.System, -1,sx+0, sy+1, ex-sx, ey-sy, 0xFFFFFF);
			}
		}
	}

	/**
	 * Script sequence handler; once the active script has finished, its LoadEnd code picks the
	 * next sequence.
	 */
	public void SeqScpMain_Func(MAIN_STRUCT pApp, int Type) {
		//初期化
		if(Type==0)
		{
			pApp.Game.SeqWork[36]=0;
			pApp.Game.SeqWork[35]=0;
		}
		
		//セットアップ
		if(Type==1)
		{
			//カメラの左足キャラ解除
			MapCamera_AttachChara(pApp, null);
			
			//各々の機能の初期化
			MMes_AllInit(pApp);
			MSel_AllInit(pApp);
		}
		
		//解放
		else if(Type==2)
		{
			//キーの初期化
			rlKey_Init(pApp.System);
			rlStr_Reset(pApp.System);
		}
		
		//移動・再生
		else if(Type==3)
		{
			//エフェクト処理
			Eft_Math(pApp);
		
			//フィールドキャラの処理
			MapCharaList_UpDate(pApp);
			//文章ウィンドウの処理
			MMes_UpDate(pApp);
			MSel_SetKey(pApp);
		
			//現在動作中かの処理
			if(Scp_FuncActive(pApp,pApp.Game.Scp_Act))
			{
				// Codes 3 to 0xC each go to a fixed sequence; any other code returns to
				// Scp_BackSeq, with a fade only when LoadEndFade is 1.
				if(pApp.Game.ScpSet[pApp.Game.Scp_Act].LoadEnd==4)
				{
					pApp.Game.SeqWork[200]=0;
					Seq_SetNone(pApp, 55);
				}
				else if(pApp.Game.ScpSet[pApp.Game.Scp_Act].LoadEnd==5)
				{
					//CslMenu(オプションの開き方セロキー)を判断
					if(pApp.SaveData.Option.CslMenu==0)
					{
						pApp.Game.SeqWork[166]=0;
					}
					Seq_SetNone(pApp, 49);
				}
				else if(pApp.Game.ScpSet[pApp.Game.Scp_Act].LoadEnd==6)
				{
					//ショップ呼び出しエフェクトの切り替え
					pApp.Game.SeqWork[185]=1;
					Seq_Set(pApp, 52, 1, false, 10, 10);
				}
				else if(pApp.Game.ScpSet[pApp.Game.Scp_Act].LoadEnd==3)
				{
					Seq_Set(pApp, 43, 1, false, 10, 10);
				}
				else if(pApp.Game.ScpSet[pApp.Game.Scp_Act].LoadEnd==7)
				{
					//マップの情報を保存
					Scp_MapSave(pApp);
					//セーブ効果音
					Sound_PlaySound(pApp, 40, 0);
					//エフェクトの切り替え
					Seq_Set(pApp, 60, 2, false, 10, 10);
				}
				else if(pApp.Game.ScpSet[pApp.Game.Scp_Act].LoadEnd==8)
				{
					//呼び出しエフェクトの切り替え
					pApp.Game.SeqWork[275]=1;
					Seq_Set(pApp, 80, 1, false, 10, 10);
				}
				else if(pApp.Game.ScpSet[pApp.Game.Scp_Act].LoadEnd==9)
				{
					Seq_SetNone(pApp, 85);
				}
				else if(pApp.Game.ScpSet[pApp.Game.Scp_Act].LoadEnd==0xA)
				{
					pApp.Game.SeqWork[306]=0;
					pApp.Game.SeqWork[305]=0;
					Seq_SetNone(pApp, 86);
				}
				else if(pApp.Game.ScpSet[pApp.Game.Scp_Act].LoadEnd==0xB)
				{
					//エンディング呼び出し
					if(pApp.Game.Scp_EventFlag[313]==1)
					{
						Seq_Set(pApp, 4, 1, false, 10, 10);
					}
					else
					{
						pApp.Game.SeqWork[110]=1;
						pApp.Game.SeqWork[108]=1;
						pApp.Game.ClearFlag=1;
						Seq_Set(pApp, 40, 1, false, 10, 10);
					}
				}
				else if(pApp.Game.ScpSet[pApp.Game.Scp_Act].LoadEnd==0xC)
				{
					//課金処理
					pApp.PaymentID=0;
					Seq_SetNone(pApp, 90);
				}
				else if(pApp.Game.ScpSet[pApp.Game.Scp_Act].LoadEndFade==1)
				{
					Seq_Set(pApp, pApp.Game.Scp_BackSeq, 1, false, 10, 10);
				}
				else
				{
					Seq_SetNone(pApp, pApp.Game.Scp_BackSeq);
				}
			}
		
		}
		
		//描画
		else if(Type==4)
		{
			if(pApp.Game.Scp_BackSeq>=0)
			{
				// The script draws over the sequence it came from; back sequences 82 and 15 are
				// drawn by 11 and 16 instead.
				if(pApp.Game.Scp_BackSeq==82)
				{				
					_Seq_Func(pApp, 11, 4);
				}
				else if(pApp.Game.Scp_BackSeq==15)
				{				
					_Seq_Func(pApp, 16, 4);
				}
				else
				{
					_Seq_Func(pApp,pApp.Game.Scp_BackSeq, 4);
				}
			}
			
			//文字ウィンドウの描画
			MMes_Draw(pApp);
			MSel_Draw(pApp);
			
			//フェード描画
			Scp_DrawEventFade(pApp);
		}
	}
}
