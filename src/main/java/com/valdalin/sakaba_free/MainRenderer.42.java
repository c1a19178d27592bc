package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

	/**
	 * Sequence handler for the town map, dispatched by Type: 1 initialises, 2 clears AdDraw, 3
	 * runs one frame of input and movement, 4 draws. SeqWork[16] is the sub-state shared by the
	 * update and draw branches (0 walking, 1 confirm dialog, 2 item get, 3 fishing wait, 4 fishing
	 * result, 5 move-end messages), so a new sub-state needs a case in both.
	 */
	public void	SeqMapTwn_Func( MAIN_STRUCT pApp, int Type )
	{
		int		i = 0;

		if( Type == 1 ){
			/* 初期化 */
			Scp_Release( pApp, 6 );
			MapCamera_AttachChara( pApp, pApp.Game.PChara[0] );
			// Initialisation runs one update frame immediately so button positions and movement
			// state are valid before the first draw.
			SeqMapTwn_Func( pApp, 3 );
			pApp.Game.ArrorCount = -1;
			pApp.Game.SeqWork[18] = -1;
			pApp.Game.SeqWork[15] = 0;
			pApp.Game.SeqWork[16] = 0;
			pApp.Game.SeqWork[25] = -1;
			_SeqMapTwn_GetDecButtonPos( pApp );
			Sound_PlayMapBgm( pApp );

			/* エフェクト制御 */
			 boolean Check = false;
			// Effects are shown only if at least one party member in APCharaNo has FoodUse equal
			// to 16 (FoodUse-1 == 15); negative slots are empty and skipped.
			for( i = 0; i < 3; i++ ){
				if( pApp.Game.APCharaNo[i] >= 0 ){
					if( pApp.Game.PChara[pApp.Game.APCharaNo[i]].FoodUse-1 ==15 ){
						Check = true;
						break;
					}
				}
			}
			for( i = 0; i < pApp.Game.MapData.EffectNum; i++ ){
				rlEftEx_SetViewFlag( pApp.System, pApp.Game.MapData.EffectData[i], Check );
			}

			pApp.Game.MoveEndFuncNum = 0;
			pApp.Game.MoveEndFuncNow = 0;
			pApp.Game.KeyWait = 0;
			pApp.Game.BackPos[0] = pApp.Game.PChara[0].dx;
			pApp.Game.BackPos[1] = pApp.Game.PChara[0].dy;
			// -1 in both coordinates means no pending destination; the update branch tests both
			// for >= 0 before moving.
			pApp.Game.TwnDestPos[0] = pApp.Game.TwnDestPos[1] = -1;
			pApp.Game.MoveLogNum = 0;
			pApp.Game.MoveWaitCt = 0;
		}else if( Type == 2 ){
			pApp.AdDraw = 0;
		}else if( Type == 3 ){
			/* 実行 */
			int[]	item = new int[2];
			int		Px = 0;
			int		Py = 0;
			boolean	KeySet = false;
			CHARA_DATA	pChara = pApp.Game.PChara[0];
			boolean	Check = false;

			pApp.SoftKeySet[0] = 3;
			_SeqMapTwn_GetDecButtonPos( pApp );

			// The payment sequence is entered only on the first frame after entering a town, and
			// only when the option flag and LeagueP allow it; IntoTown is cleared either way so it
			// fires once.
			if( pApp.SeqWype1 == 0 && pApp.SeqWype2 == -1 && pApp.SeqWype3 == 0 ){
				if( pApp.SaveData.Option.PaymentFlag == 1 && pApp.Game.LeagueP > 0 && pApp.Game.IntoTown != 0 ){
					pApp.Game.Scp_BackSeq = pApp.SeqNow;
					pApp.PaymentID = 0;
					Seq_SetNone( pApp, 90 );
				}
				pApp.Game.IntoTown = 0;
			}

			if( rlKey_GetState(pApp.System) == 2 )
				KeySet = true;

			if( pApp.Game.SeqWork[16] == 0 ){
				Check = false;
				// MapKeyWait blocks movement input after returning to the map. Values above 3 are
				// clamped to 3; from there it counts down only on frames with no touch, so a
				// finger still held from the previous screen cannot start a walk.
				if( pApp.Game.MapKeyWait > 0 ){
					if( pApp.Game.MapKeyWait <= 3 ){
						if( rlKey_GetTouchPosMulti( pApp.System, 0, 0, 480, 320, 14 ) != -1 )
							Check = true;
					    if( !Check )
					    	pApp.Game.MapKeyWait--;
					}else{
						pApp.Game.MapKeyWait = 3;
						Check = true;
					}
				}

				/* 移動処理 */
				if( !Check ){
					if( pApp.SeqNow == 11 && pApp.Game.GetFood == 0 ){
                       //メニューボタン判定
                        if( rlKey_GetTouchPos( pApp.System, _SeqMapTwn_GetButtonPos( pApp, 1 ),
                        	8, 112, 32, 2 )){

                            SeqMapTwn_GoMenu( pApp );
                            return;
                        }
                        //決定ボタン判定
                        if( rlKey_GetTouchPosRMulti( pApp.System, _SeqMapTwn_GetButtonPos( pApp, 0 )+48, 264, 48, 2 ) != -1
                        	&& pChara.MoveListNum == 0 ){
                            pApp.Game.SelBtnPush = true;
                            if( Map_CheckEvent( pApp ) ){
                                Sound_PlaySound( pApp, 57, 0 );
                                /* 処理継続中の場合移動をクリア */
                                pChara.MoveListNum = 0;
                                pChara.MoveListLog = pChara.MoveListNum;

                                return;
                            }else
                            {
                                Sound_PlaySound( pApp, 58, 0 );
                            }
                        //キー移動＆各方向判定
                        }else if( Seq_GetMapOperation( pApp ) <= 1 && rlKey_GetTouchPosRMulti( pApp.System, _SeqMapTwn_GetButtonPos( pApp, 0 )+48, 264, 48, 14 ) == -1 ){
                            int		State = rlKey_GetState( pApp.System );

                            if( ( Seq_GetMapOperation( pApp ) == 0 && ////ドラッグ
                                ( State == 2 ||
                                  State == 4 ||
                                  State == 8 ) ) ||
                                ( Seq_GetMapOperation( pApp ) == 1 &&
                                  ( State == 2 ) ) ){
                                int[]	key = rlKey_GetNowPos( pApp.System );

                                pApp.Game.TwnDestPos[0] = key[0];
                                pApp.Game.TwnDestPos[1] = key[1];
                            }
                        }
					}
					if( CharaAnime_EndCheck( pApp.Game.PChara[0] ) ){
						if( pApp.SeqNow == 11 && pApp.Game.GetFood == 0 ){
							// MoveListLog differs from MoveListNum only when a step has just been
							// taken since the last frame, so the move-end and direction checks run
							// once per step.
							if( pChara.MoveListLog != pChara.MoveListNum ){
								pChara.MoveListLog = pChara.MoveListNum;

								if( _SeqMapTwn_MoveEndCheck( pApp ) ){
									/* 移動会話処理開始 */
									if( pApp.Game.GetFood != 0 ){
										pApp.Game.MoveLogNum = pChara.MoveListNum;
									}
									
									pChara.MoveListNum = 0;
									pChara.MoveListLog = pChara.MoveListNum;
									pApp.Game.BackPos[0] = pApp.Game.PChara[0].dx;
									pApp.Game.BackPos[1] = pApp.Game.PChara[0].dy;
									// Directions 0..3 are tried in order and the first one with an
									// event sets the facing.
									for( i = 0; i <= 3; i++ ){
										if( _SeqMapTwn_GetDirectionEvent( pApp, pChara, i ) ){
											pChara.Direct = i;
											return;
										}
									}
									return;
								}else{
									// 移動コマンドが残っていないときに向きをセット
									pApp.Game.BackPos[0] = pApp.Game.PChara[0].dx;
									pApp.Game.BackPos[1] = pApp.Game.PChara[0].dy;
									if( pChara.MoveListNum == 0 && Seq_GetMapOperation( pApp ) <= 1 ){
										for( i = 0; i <= 3; i++ ){
											if( _SeqMapTwn_GetDirectionEvent( pApp, pChara, i ) ){
												pChara.Direct = i;
												return;
											}
										}
									}
								}
							}
							//移動コマンドが残っている場合は、入力を無視する
							if( Seq_GetMapOperation( pApp ) > 1 &&
								pChara.MoveListNum == 0 ){
								pApp.Game.SeqWork[25] = rlKey_GetDirectMulti( pApp.System, 0, 192, 128, 128, 14 );
								if( pApp.Game.SeqWork[25] != -1 ){
									Check = false;
									pChara.Direct = pApp.Game.SeqWork[25];
									// Holding the same direction counts MoveWaitCt down before
									// moving; reaching 0 stores -1 so the "==0 set to 1" reset
									// below does not restart the delay. Changing direction resets
									// the counter.
									if( pApp.Game.DirectBuf == pChara.Direct ){
										if( pApp.Game.MoveWaitCt > 0 ){
											pApp.Game.MoveWaitCt--;
											Check = true;
											if( pApp.Game.MoveWaitCt == 0 )
												pApp.Game.MoveWaitCt = -1;
										}
									}else
										pApp.Game.MoveWaitCt = 0;
									pApp.Game.DirectBuf = pChara.Direct;

									if( pApp.Game.MoveWaitCt == 0 )
										pApp.Game.MoveWaitCt = 1;
									// The tile size is 24 pixels; the destination is set to the
									// neighbouring tile in the facing direction (0 up, 1 right, 2
									// down, 3 left) only if Map_GetHitLayer allows it.
									if( !Check && Map_GetHitLayer( pApp, pChara.dx/24, pChara.dy/24, pChara.Direct ) ){
										pApp.Game.TwnDestPos[0] = pChara.dx/24;
										pApp.Game.TwnDestPos[1] = pChara.dy/24;
										if( pChara.Direct == 1 )
											pApp.Game.TwnDestPos[0] += 1;
										if( pChara.Direct == 3 )
											pApp.Game.TwnDestPos[0] -= 1;
										if( pChara.Direct == 2 )
											pApp.Game.TwnDestPos[1] += 1;
										if( pChara.Direct == 0 )
											pApp.Game.TwnDestPos[1] -= 1;
									}
								}else{
									pApp.Game.MoveWaitCt = 0;
								}
							}
							if( pApp.Game.TwnDestPos[0] >= 0 && pApp.Game.TwnDestPos[1] >= 0 ){
								if( Seq_GetMapOperation( pApp ) <= 1 ){
									// Touch modes store screen pixels, so the scroll offset is
									// added and the result converted to tiles, e.g. touch x 100
									// with DspX 380 gives (100+380)/24 = tile 20. Pad modes
									// already store tile coordinates.
									Px = (int)( ( pApp.Game.TwnDestPos[0] + pApp.Game.MapData.DspX )/24.0F );
									Py = (int)( ( pApp.Game.TwnDestPos[1] + pApp.Game.MapData.DspY )/24.0F );
								}else{
									Px = (int)pApp.Game.TwnDestPos[0];
									Py = (int)pApp.Game.TwnDestPos[1];
								}
								// The destination is consumed here so a single touch starts only
								// one search.
								pApp.Game.TwnDestPos[1] = pApp.Game.TwnDestPos[0] = -1;
								if( Px < 0 || Py < 0 || Px >= pApp.Game.MapData.MapSize[0] || Py >= pApp.Game.MapData.MapSize[1] )
									return;

								// Tapping a tile adjacent to the character turns to face it and
								// tries an event there before any pathfinding.
								if( Seq_GetMapOperation( pApp ) <= 1 &&
									rlKey_GetState( pApp.System ) == 2 &&
									Math.abs(pChara.dx/24-Px) + Math.abs(pChara.dy/24-Py) == 1 ){
										if( pChara.dx/24 < Px )
											pChara.Direct = 1;
										if( pChara.dx/24 > Px )
											pChara.Direct = 3;
										if( pChara.dy/24 < Py )
											pChara.Direct = 2;
										if( pChara.dy/24 > Py )
											pChara.Direct = 0;

										if( Map_CheckEvent( pApp ) ){
											Sound_PlaySound( pApp, 57, 0 );
											/* 処理継続中の場合移動をクリア */
											pChara.MoveListNum = 0;
											pChara.MoveListLog = pChara.MoveListNum;

											return;
										}
								}
								// The A* result is copied into MoveList; MoveList must be at least
								// AsterListNum long.
								MAstar_Search( pApp, pChara.dx/24, pChara.dy/24, Px, Py );
								if( pApp.Game.Astar.AsterListNum > 0 ){
									for( i = 0; i < pApp.Game.Astar.AsterListNum; i++ ){
										pChara.MoveList[i][0] = pApp.Game.Astar.AsterList[i][0];
										pChara.MoveList[i][1] = pApp.Game.Astar.AsterList[i][1];
									}
									pChara.MoveListNum = pApp.Game.Astar.AsterListNum;
									pChara.MoveListLog = pChara.MoveListNum;
									pChara.MoveSpeed = 3;
									pChara.MoveAnimeLock = -1;
									pChara.AnimeScpImage[0] = 0;
									pApp.Game.PChara[0].MoveCheck = 1;
								}else if( rlKey_GetState( pApp.System ) == 2 ){
									Sound_PlaySound( pApp, 58, 0 );
									if( Seq_GetMapOperation( pApp ) <= 1 )
										pChara.MoveListNum = 0;
									Px = rlKey_GetDirectMulti( pApp.System, pChara.dx-pApp.Game.MapData.DspX+12,
										pChara.dy-pApp.Game.MapData.DspY, 2 );
									if( Px != -1 )
										pChara.Direct = Px;
								}
							}
						}
					}
					// While the food-get window is open, any touch once KeyWait has expired adds
					// the item; if event 317 is not triggered, the saved path is restored and
					// MoveListLog is set to -1 so the next frame runs the move-end check.
					if( pApp.Game.GetFood != 0 ){
						pApp.SoftKeySet[0] = -1;
						if( pApp.Game.KeyWait <= 0 && rlKey_GetTouchPosMulti( pApp.System, 0, 0, 480, 320, 2 ) != -1 ){
							Item_Add( pApp, 2, pApp.Game.GetFood - 1, 1 );
							pApp.Game.GetFood = 0;
							i = SYS_CheckEvent( pApp, 317 );
							if( i >= 0 ){
								Scp_EventLoad( pApp, 356, i, pApp.SeqNow, 0, 0, 0, false );
								return;
							}else{
								pChara.MoveListNum = pApp.Game.MoveLogNum;
								pChara.MoveListLog = -1;
							}
						}
					}
				}
				MapNPC_AI( pApp );
			}else if( pApp.Game.SeqWork[16] == 1 ){// 確認メッセージ
				pApp.SoftKeySet[0] = -1;
				// With WldMap[0] set and LoadMap <= 1 this is only a message that closes on touch;
				// otherwise it is a two-choice dialog where SeqWork[17] 0 leaves for the world map
				// and 1 cancels.
				if( pApp.Game.WldMap[0] != 0 && pApp.Game.LoadMap <= 1 ){
					if( rlKey_GetState(pApp.System) == 2 ){
						Sound_PlaySound( pApp, 57, 0 );
						pApp.Game.SeqWork[16] = 0;
					}
				}else{
					if( Seq_GetMapOperation( pApp ) == 2 ){
						Seq_UpdateVirtualPad( pApp, 2 );
						if( pApp.Game.SeqWork[25] == 0 ||
							pApp.Game.SeqWork[25] == 2 ){
							// Pad up/down (directions 0 and 2) toggles between the two choices.
							pApp.Game.SeqWork[17] = 1 - pApp.Game.SeqWork[17];
							Sound_PlaySound( pApp, 55, 0 );
						}
					}
					int[]	WorkTmp = new int[1];
					WorkTmp[0] = pApp.Game.SeqWork[17];
					if( Seq_UpdateSelTouch( pApp, 190, 153, 100, 30, 2, WorkTmp, true ) ||
						pApp.Game.SelBtnPush ){
						pApp.Game.SeqWork[17] = WorkTmp[0];
						if( pApp.Game.SeqWork[17] == 1 ){
							pApp.Game.SeqWork[16] = 0;
							rlKey_Init(pApp.System);
							Sound_PlaySound( pApp, 59, 0 );
						}
						if( pApp.Game.SeqWork[17] == 0 ){
							pApp.Game.WldMap[1] = pApp.Game.SeqWork[19];
							Sound_PlaySound( pApp, 57, 0 );
							Seq_Set( pApp, 15, 1, false, 10, 0 );
							return;
					 	}
					}
					pApp.Game.SeqWork[17] = WorkTmp[0];
				}
			}else if( pApp.Game.SeqWork[16] == 2 ){
				pApp.SoftKeySet[0] = -1;
				// SeqWork[18] is one-based into CSV table 26. A row with a non-positive column
				// closes the window without adding anything.
				i = pApp.Game.SeqWork[18] - 1;
				item[0] = Csv_GetData( pApp, 26, i, 0 );
				item[1] = Csv_GetData( pApp, 26, i, 1 );
				if( ( rlKey_GetTouchPosMulti( pApp.System, 0, 0, 480, 320, 2 ) != -1 && pApp.Game.KeyWait <= 0 ) ||
					item[0] <= 0 || item[1] <= 0 ){
					pApp.Game.SeqWork[16] = 0;
					if( item[0] > 0 && item[1] > 0 ){
						Item_Add( pApp, item[0] - 1, item[1] - 1, 1 );
					}
					rlKey_Init(pApp.System);
				}
			}else if( pApp.Game.SeqWork[16] == 3 ){
				pApp.SoftKeySet[0] = -1;
				CharaAnime_Set( pApp, pApp.Game.PChara[0], 8 );
				// SeqWork[21] counts down the fishing wait frames before the result is rolled.
				if( pApp.Game.SeqWork[21] > 0 ){
					pApp.Game.SeqWork[21]--;
				}else{
					_SeqMapTwn_FishSet( pApp );
					pApp.Game.SeqWork[16] = 4;
					pApp.Game.KeyWait = 6;
					CharaAnime_Set( pApp, pApp.Game.PChara[0], 0 );
				}
			}else if( pApp.Game.SeqWork[16] == 4 ){
				pApp.SoftKeySet[0] = -1;
				i = pApp.Game.SeqWork[22];
				if( rlKey_GetTouchPosMulti( pApp.System, 0, 0, 480, 320, 2 ) != -1 && pApp.Game.KeyWait <= 0 ){
					// One unit of item (0, 10) is consumed per catch, whatever the result.
					// SeqWork[22] 1 gives a cooked item, 2 a normal item, 3 starts a battle with
					// unit SeqWork[23]-1 after saving the map.
					Item_Add( pApp, 0, 10, -1 );
					if( pApp.Game.SeqWork[22] == 1 )
						Item_Add( pApp, 2, pApp.Game.SeqWork[23], 1 );
					if( pApp.Game.SeqWork[22] == 2 )
						Item_Add( pApp, 0, pApp.Game.SeqWork[23], 1 );
					if( pApp.Game.SeqWork[22] == 3 ){
						pApp.Game.EnemyUnitID = pApp.Game.SeqWork[23]-1;
						pApp.Game.EnemyEndEvent = -1;
						pApp.Game.MapWalk = 0;
						Scp_MapSave( pApp );
						Sound_PlaySound( pApp, 40, 0 );
						Seq_Set( pApp, 60, 2, false, 10, 10 );
					}
					pApp.Game.SeqWork[16] = 0;
				}
			}else if( pApp.Game.SeqWork[16] == 5 ){
				pApp.SoftKeySet[0] = -1;
				if( pApp.Game.KeyWait <= 0 ){
					if( KeySet ){
						// Each touch advances one move-end message; after the last one the end
						// check runs again so chained moves are handled.
						pApp.Game.MoveEndFuncNow++;
						if( pApp.Game.MoveEndFuncNow >= pApp.Game.MoveEndFuncNum ){
							 /* 移動会話処理終了 */
							pApp.Game.MoveEndFuncNow = 0;
							pApp.Game.MoveEndFuncNum = 0;
							pApp.Game.SeqWork[16] = 0;
							pApp.Game.BackPos[0] = pApp.Game.BackPos[1] = -1;
							rlKey_Init(pApp.System);
							/* 再度チェック */
							if( _SeqMapTwn_MoveEndCheck( pApp ) )
								return;
						}
					}
				}
			}
			
			Eft_Math( pApp );
			MapCharaList_UpDate( pApp );
		}else if( Type == 4 ){
			/* 描画 */
			int[]	item = new int[2];
			int		draw = 0;
			int		x=0,y=0;
			MySprite sp = rlGra_GetMySprite(pApp.System);
                    
			/* 地面描画 */
			rlGra_FillRect( pApp.System, -1, 0, 0, 240, 240, 0, 255 );
			MAP_Draw( pApp, -1, false );
			Eft_Draw( pApp, true );

			if( pApp.SeqNow == 11 && pApp.Game.SeqWork[16] == 0 && pApp.Game.GetFood == 0 ){
				if(pApp.Game.SelBtnPush){
					sp.setScale(0.9f,0.9f);
					sp.setColorData(128,128,128);
				}
				GRA_DrawBpcAlpha( pApp, -1, 0, 121, 0, _SeqMapTwn_GetButtonPos( pApp, 0 ), 216, 0, 128 );
				if(pApp.Game.SelBtnPush){
					sp.setScale(1.0f,1.0f);
					sp.setColorData(255,255,255);
				}
				if( Seq_GetMapOperation( pApp ) == 2 )
					Seq_DrawVirtualPad( pApp, true, false );
				// SelBtnPush is reset only after the pressed look has been drawn for one frame;
				// the confirm dialog reads it as a decision press.
				pApp.Game.SelBtnPush = false;
				GRA_DrawBpc( pApp, -1, 0, 124, 0, _SeqMapTwn_GetButtonPos( pApp, 1 ), 8, 0 );
			}

			if( pApp.Game.GetFood != 0 ){
				WIN_DrawItemGet( pApp, -1, 191,
					2, pApp.Game.GetFood - 1, true, true, 56, false );
			}

			if( pApp.Game.SeqWork[16] == 2 ){
				i = pApp.Game.SeqWork[18];
				item[0] = Csv_GetData( pApp, 26, i - 1, 0 );
				item[1] = Csv_GetData( pApp, 26, i - 1, 1 );
				if( item[0] > 0 && item[1] > 0 ){
					WIN_DrawItemGet( pApp, -1, item[0]+189-1,
						item[0] - 1, item[1] - 1, true, true, 56, false );
				}
			}
			if( pApp.Game.SeqWork[16] == 3 ){
				GRA_DrawWindow( pApp, -1, 60, 284,
					360, 36, 0, false );
				String	pMsg = rlTxt_GetText( pApp.System, 19, 142 );
				draw = 0;
				for( i = 1; i < 5; i++ ){
					// The dot count grows as the wait runs down: with threshold i*1000/50/5 = 4i
					// frames, 20 frames left show 0 dots and under 4 show all 4.
					if( pApp.Game.SeqWork[21] < i*1000/50/5 )
						draw++;
				}
				for( i = 0; i < draw; i++ ){
					GRA_DrawStringMsg( pApp, -1, pMsg, -1, 0, 96+i*16,
						294, 0 );
				}
			}
			if( pApp.Game.SeqWork[16] == 4 ){
				if( pApp.Game.SeqWork[22] == 0 ){///No Hit
					GRA_DrawWindow( pApp, -1, 60, 284,
						360, 36, 0, false );
					GRA_DrawStringTxt( pApp, -1, 19, 143,
						0, 96, 294, 0 );
					x = 390; y = 290;
				}
				if( pApp.Game.SeqWork[22] == 1 ||
					pApp.Game.SeqWork[22] == 2 ){///Cook or item Hit
					GRA_DrawWindow( pApp, -1, 144, 112,
						192, 96, 0, false );
					if( pApp.Game.SeqWork[22] == 1 )
						Item_DrawName( pApp, -1, 186, 140,
								0, 2, pApp.Game.SeqWork[23], true, false, true );
					else
						Item_DrawName( pApp, -1, 186, 140,
								0, 0, pApp.Game.SeqWork[23], true, false, true );
					GRA_DrawStringTxt( pApp, -1, 19, 145,
						0, 186, 164, 0 );
						x = 306; y = 178;
				}
				if( pApp.Game.SeqWork[22] == 3 ){//Enemy Hit
					GRA_DrawWindow( pApp, -1, 60, 284,
						360, 36, 0, false );
					GRA_DrawStringTxt( pApp, -1, 19, 144,
						0, 96, 294, 0 );
					x = 390; y = 290;
				}
				Seq_DrawWaitIcon( pApp, -1, x, y );
			}
			if( pApp.Game.SeqWork[16] == 5 ){
				if( pApp.Game.MoveEndFuncNum > 0 )
					_SeqMapTwn_DrawMoveEndFunc( pApp, pApp.Game.MoveEndFuncNow );
			}
			if( pApp.Game.SeqWork[16] == 1 ){///確認メッセージ
				if( pApp.Game.WldMap[0] != 0 && pApp.Game.LoadMap <= 1 ){
					draw = ECharaLoad_LoadImage(pApp, 257 );
					if( draw != -1 )
						rlImg_DrawImage( pApp.System, draw+72, 0, -1, 228, 32,
							192,192, 255, 0 );
					GRA_DrawWindow( pApp, -1, 60, 188,
						64, 36, 0, false );
					GRA_DrawStringTxt( pApp, -1, 14,
						pApp.Game.PChara[0].NameId, 0, 92, 197, 1 );
					GRA_DrawWindow( pApp, -1, 60, 224,
						360, 96, 0, false );
					GRA_DrawStringTxt( pApp, -1, 19,
						37, 0, 96, 239, 0 );
				}else{
					GRA_DrawWindow( pApp, -1, 60, 112,
						360, 112, 0, false );
					// The cursor row is 30 pixels per choice, starting one row below the title at
					// y 123.
					Gra_DrawCursol( pApp, -1, 190, 123+(pApp.Game.SeqWork[17]+1)*30, 100, 30 );
					GRA_DrawStringTxt( pApp, -1, 19,
						36, 0, 240, 127, 1 );
					GRA_DrawStringTxt( pApp, -1, 19,
						34, 0, 240, 157, 1 );
					GRA_DrawStringTxt( pApp, -1, 19,
						35, 0, 240, 187, 1 );

					if( Seq_GetMapOperation( pApp ) == 2 )
						Seq_DrawVirtualPad( pApp, true, true );
				}
			}
		}
	}

}
