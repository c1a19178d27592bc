package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

	/*==================================*
	 *	スタッフロール
	 *==================================*/
	public void SeqStuffRoll_Func(MAIN_STRUCT pApp, int Type) {
		int i;
		int PagePic[] = {
				-1, 1, -1, 2, 3, 4, 5, 6, 7, 8, -1, -1
		};
		int rot[] = new int[12];
		rot[1] = 5;
		rot[3] = -20;
		rot[4] = -3;
		rot[5] = 16;
		rot[6] = 30;
		rot[7] = -12;
		rot[8] = 23;
		rot[9] = 10;

		if (Type == 1) {
			//初期化処理
			Sound_PlaySound(pApp, 11, 0);
			GRA_LoadImage(pApp, 9, 51, 0, 9729, 9729);
			pApp.Game.SeqWork[129] = 0;
			pApp.Game.SeqWork[130] = 30;
			pApp.Game.SeqWork[131] = 0;
			pApp.Game.SeqWork[132] = 0;
		} else if (Type == 2) {
			//解放処理
			rlImg_ReleaseImage(pApp.System, 9);
		} else if (Type == 3) {
			if (pApp.Game.SeqWork[129] == 0) {
				pApp.Game.SeqWork[131]++;
				// A touch makes the page advance 4 ticks per frame instead of 1.
				if (rlKey_GetTouchPos(pApp.System, 0, 0, 480, 320, 14)) {
					pApp.Game.SeqWork[131] += 3;
				}

				// Each page lasts 120 ticks; the roll ends after one page per 10 text lines.
				if (pApp.Game.SeqWork[131] >= 120) {
					pApp.Game.SeqWork[131] = 0;
					pApp.Game.SeqWork[132]++;
					if (pApp.Game.SeqWork[132] >= (rlTxt_GetTextLineMax(pApp.System, 24) / 10)) {
						pApp.Game.SeqWork[129] = 1;
					}
				}
			} else if (pApp.Game.SeqWork[129] == 1) {
				pApp.Game.SeqWork[10] = 1;
				Scp_EventLoad(pApp, 358, 2, 11, 1, 10, 0, true);
			}
		} else if (Type == 4) {
			//描画処理
			int target = -1;
			int TxtPos = pApp.Game.SeqWork[132] * 10;
			int alpha = 0xff;

			// Fades in over ticks 0 to 20 and out over ticks 100 to 120, 12 alpha steps per tick;
			// e.g. tick 5 gives 0xff-180=75.
			if (pApp.Game.SeqWork[131] <= 20) {
				alpha = 0xff - ((20 - pApp.Game.SeqWork[131]) * 12);
			}
			if (pApp.Game.SeqWork[131] >= 100) {
				alpha = (20 - (pApp.Game.SeqWork[131] - 100)) * 12;
			}
			if (alpha < 0) alpha = 0;
			if (alpha > 0xff) alpha = 0xff;


			rlGra_FillRect(pApp.System, target, 0, 0, 480, 320, 0, 0xff);

			GRA_DrawBpc(pApp, -1, 4, 0, 0, 0, 0, 0);

			// Draws pictures for all pages reached so far, up to 12; -1 entries have no picture.
			int max = pApp.Game.SeqWork[132]+1;
			if (max > 12) max = 12;
			for (i=0; i<max; i++) {
				if (PagePic[i] == -1) continue;
				rlImg_SetRotation(pApp.System, rot[i]);
				// Only the newest page's picture fades in.
				if (i == pApp.Game.SeqWork[132] && pApp.Game.SeqWork[131] <= 20) {
					GRA_DrawBpcAlpha(pApp, -1, 4, PagePic[i], 0, 44, 56, 0, alpha);
				} else {
					GRA_DrawBpc(pApp, -1, 4, PagePic[i], 0, 44, 56, 0);
				}
			}
			// Rotation is reset so later drawing is not rotated.
			rlImg_SetRotation(pApp.System, 0);

			for (i=0; i<10; i++) {
				int StartYPos = (24*i)+40;
				String pTxtData = rlTxt_GetText(pApp.System, 24, i+TxtPos);
				// Stops at the end of the text.
				if (pTxtData == null) break;
				rlStr_DrawString(pApp.System, target,
						pTxtData, -1, 257, StartYPos, 0,
						0xffffff, alpha);
			}
		}
	}


	//====================================
	// 酒場開店前共通
	//====================================
	public void SeqBarOpen_Func(MAIN_STRUCT pApp, int Type) {
		if (Type == 0) {
			//発生チェック
			if (pApp.Game.SeqWork[185] == 0) return;
			pApp.Game.SeqWork[185] = 0;

			int Param = SYS_CheckEvent(pApp, 315);
			if (Param >= 0) {
				Scp_EventLoad(pApp, 356, Param, 52, 1, 10, 0, true);
				return;
			}
		}

		if (Type == 1) {
			//開始前
			Scp_SetEventFade(pApp, true);
			pApp.Game.SeqWork[35] = 0;

		} else if (Type == 3) {
			Eft_Math(pApp);
			MapCharaList_UpDate(pApp);

			//Scp_FuncActiveが真なら次のシーケンスへ
			if (Scp_FuncActive(pApp, pApp.Game.Scp_Act) == true) {
				// Set again so the next sequence's event check can run.
				pApp.Game.SeqWork[185] = 1;
				Seq_Set(pApp, 53, 1, false, 10, 10);
			}

		} else if (Type == 4) {
			int target = -1;
			rlGra_FillRect(pApp.System, target, 0, 0, 480, 320, 0, 0xff);

			MAP_Draw(pApp, target, false);
			Eft_Draw(pApp, true);
			Scp_DrawEventFade(pApp);
		}
	}

	//====================================
	// 仕事終了
	//====================================
	public void SeqBarClose_Func(MAIN_STRUCT pApp, int Type) {
		if (Type == 0) {
			//発生チェック
			if (pApp.Game.SeqWork[185] == 0) return;
			// Cleared before the check, so a loaded event does not fire twice.
			pApp.Game.SeqWork[185] = 0;

			int Param = SYS_CheckEvent(pApp, 316);
			if (Param >= 0) {
				Scp_EventLoad(pApp, 356, Param, 53, 1, 10, 0, true);
				return;
			}
		}

		if (Type == 1) {
			//開始前
			pApp.Game.SeqWork[191] = 0;
			pApp.Game.SeqWork[190] = 0;
			pApp.Game.Bar_GetNewComboNum = 0;
			pApp.Game.SeqWork[196] = 0;

			//お客様の購入
			_SeqBarClose_Buy(pApp);

			_SeqBarClose_BaseDraw(pApp);
			pApp.Game.LastPos = 0;

			int i;
			//売れた数と単価を取得
			for (i=0; i<7; i++) {
				pApp.Game.LastNum[i][0] = 0;
				pApp.Game.LastNum[i][1] = 0;
				//表示用のカウントをリセット
				pApp.Game.Bar_Menu[i][2] = 0;
				// Empty or unstocked slots keep zero sold and zero price.
				if (pApp.Game.Bar_SaveMenu[i][0] == -1 || pApp.Game.Bar_SaveMenu[i][1] == 0) continue;
				pApp.Game.LastNum[i][1] = Csv_GetData(pApp, 20, pApp.Game.Bar_Menu[i][0], 10);
				// Sold count is the snapshot stock minus the stock left after buying.
				pApp.Game.LastNum[i][0] = pApp.Game.Bar_SaveMenu[i][1]-pApp.Game.Bar_Menu[i][1];
			}

			//キー入力待ち時間
			pApp.Game.KeyWait = 14;
			// With no new combos there is nothing to confirm, so input is not held back.
			if (pApp.Game.Bar_GetNewComboNum <= 0) {
				pApp.Game.KeyWait = 0;
			}

			//BGMを止めとく
			Sound_StopAllBGM(pApp);

			if (pApp.Game.Bar_GetNewComboNum > 0) {
				Sound_PlaySound(pApp, 32, 0);
			}

		} else if (Type == 3) {
			//売れた数のカウントアップ
			switch(pApp.Game.SeqWork[190]) {
			case 0:
				//新しいコンボの表示
				if ((pApp.Game.KeyWait <= 0 && rlKey_GetState(pApp.System) == 2) || pApp.Game.Bar_GetNewComboNum <= 0) {

					if (pApp.Game.Bar_GetNewComboNum > 0) {
						BOOK_Set(pApp, 3, pApp.Game.Bar_GetNewCombo[pApp.Game.SeqWork[196]], 1);
					}

					// SeqWork[196] indexes the combo being shown and moves on one per
					// confirmation.
					pApp.Game.SeqWork[196]++;
					if (pApp.Game.SeqWork[196] >= pApp.Game.Bar_GetNewComboNum) {
						Sound_PlaySound(pApp, 57, 0);
						pApp.Game.SeqWork[190] = 1;
					} else {
						Sound_PlaySound(pApp, 32, 0);
					}
				}
				break;
			case 1:
				if (rlKey_GetState(pApp.System) == 2) {
					//すべて数えあげるまでループ
					for (;;) {
						if (_SeqBarClose_AddNum(pApp, false) == true) break;
					}
					pApp.Game.SeqWork[190] = 2;
					pApp.Game.SeqWork[191] = 0;
					break;
				}

				pApp.Game.SeqWork[191]++;
				// Without a key press, one unit is counted every 4 frames.
				if (pApp.Game.SeqWork[191] >= 4) {
					pApp.Game.SeqWork[191] = 0;
					if (_SeqBarClose_AddNum(pApp, true) == true) {
						pApp.Game.SeqWork[190] = 2;
					}
				}
				break;
			case 2:
				//全部数え終わったら少し待って売上を加算
				pApp.Game.SeqWork[191]++;
				if (rlKey_GetState(pApp.System) == 2) {
					// A key press jumps the wait to its end at 71.
					pApp.Game.SeqWork[191] = 71;
				}
				if (pApp.Game.SeqWork[191] >= 71) {
					SYS_AddMony(pApp, pApp.Game.LastMony);

					//お店の知名度を上げる
					pApp.Game.LankMony += pApp.Game.LastMony;
					// Shop fame money is capped at 480000.
					if (pApp.Game.LankMony > 480000) {
						pApp.Game.LankMony = 480000;
					}

					pApp.Game.SeqWork[193] = 0;
					// Rank rises only below 10, when LankDay has run out and the check passes, and
					// never when PaymentFlag is 1.
					if (pApp.SaveData.Option.PaymentFlag != 1 && pApp.Game.Lank < 10 && pApp.Game.LankDay <= 0 && Seq_LankUpCheck(pApp, -1) == true) {
						Seq_LankAdd(pApp);
						pApp.Game.SeqWork[193] = 1;
					}

					//キーウエイト設定
					pApp.Game.KeyWait = 0;
					if (pApp.Game.SeqWork[193] != 0) {
						Sound_PlaySound(pApp, 32, 0);
						pApp.Game.KeyWait = 7;
					}

					pApp.Game.SeqWork[190] = 3;
					pApp.Game.Scp_EventFlag[340] = pApp.Game.Lank;
				}
				break;
			case 3:
				//ランクアップ表示中はキー入力待ち
				if ((pApp.Game.KeyWait <= 0 && rlKey_GetState(pApp.System) == 2) || pApp.Game.SeqWork[193] == 0) {
					if (pApp.Game.SeqWork[193] != 0) {
						Sound_PlaySound(pApp, 57, 0);
					}
					pApp.Game.SeqWork[193] = 0;
					pApp.Game.SeqWork[190] = 4;
				}
				break;
			case 4:
				pApp.Game.SeqWork[191] = 0;
				Seq_Set(pApp, 54, 1, false, 10, 10);
				break;
			}
		} else if (Type == 4) {
			//描画処理
			int target = -1;
			int i;
			int combo[] = new int[5];

			_SeqBarClose_BaseDraw(pApp);

			//売上合計の計算
			pApp.Game.LastMony = 0;
			for (i=0; i<7; i++) {
				if (pApp.Game.Bar_SaveMenu[i][0] == -1 || pApp.Game.Bar_SaveMenu[i][1] == 0) continue;
				pApp.Game.LastMony += pApp.Game.Bar_Menu[i][2]*pApp.Game.LastNum[i][1];
			}


			for (i=0; i<7; i++) {
				if (pApp.Game.Bar_Menu[i][0] != -1) {
					int plt = 0;
					// Drawn in red once the whole snapshot stock has sold.
					if (pApp.Game.Bar_Menu[i][2] >= pApp.Game.Bar_SaveMenu[i][1]) {
						plt = 0xff0000;
					}
					Item_DrawName(pApp, target, 32, 56+(30*i), plt, 4, pApp.Game.Bar_Menu[i][0], true, false, false);
					int param = Csv_GetData(pApp, 20, pApp.Game.Bar_Menu[i][0], 10);
					GRANum_Draw(pApp, target, 0, 414, 56+(30*i), 1, 25, param, 2, -1, 0, false);

					int num = pApp.Game.Bar_Menu[i][2];
					int pos = 152;

					// Tally icons use the largest units first (30, 10, 5, 1); e.g. 17 gives 10, 5,
					// 1, 1.
					while (num > 0) {
						int y = 0;
						if (num >= 30) {
							int icon = (Csv_GetData(pApp, 20, pApp.Game.Bar_Menu[i][0], 18) == 0) ? 187 : 191;
							GRA_DrawBpc(pApp, target, 0, icon, 0, pos, 54+(30*i), 0);
							num -= 30;
							pos += 24;
						} else if (num >= 10) {
							int icon = (Csv_GetData(pApp, 20, pApp.Game.Bar_Menu[i][0], 18) == 0) ? 186 : 190;
							GRA_DrawBpc(pApp, target, 0, icon, 0, pos, 54+(30*i), 0);
							num -= 10;
							pos += 24;
						} else if (num >= 5) {
							int icon = (Csv_GetData(pApp, 20, pApp.Game.Bar_Menu[i][0], 18) == 0) ? 185 : 189;
							GRA_DrawBpc(pApp, target, 0, icon, 0, pos, 54+(30*i), 0);
							num -= 5;
							pos += 24;
						} else if (num >= 1) {
							int icon;
							if (Csv_GetData(pApp, 20, pApp.Game.Bar_Menu[i][0], 18) == 0) {
								icon = 184;
								y = 0;
							} else {
								icon = 188;
								y = -6;
							}
							GRA_DrawBpc(pApp, target, 0, icon, 0, pos-4, 58+(30*i)+y, 0);
							num -= 1;
							pos += 16;
						}
					}

					int num1 = pApp.Game.Bar_SaveMenu[i][1];
					GRANum_Draw(pApp, target, 0, 460, 56+(30*i), 1, 25, num1, 2, -1, 0, false);
				} else {
					GRA_DrawStringTxt(pApp, target, 19, 19, 0, 32, 56+(30*i), 0);
				}
			}
			GRANum_Draw(pApp, target, 0, 438, 284, 1, 25, pApp.Game.LastMony, 2, -1, 0, false);

			if (pApp.Game.SeqWork[190] == 3 && pApp.Game.SeqWork[193] != 0) {
				GRA_DrawRegistData(pApp);
				Seq_LankUpMes(pApp, target);
			}

			// The combo window shows only after KeyWait falls below 5, a short delay after it
			// starts at 14.
			if (pApp.Game.SeqWork[190] == 0 && pApp.Game.Bar_GetNewComboNum > 0 && pApp.Game.KeyWait < 5) {
				GRA_DrawRegistData(pApp);

				int BaseY = 56;
				GRA_DrawWindow(pApp, target, 144, BaseY, 192, 160, 0, false);

				GRA_DrawBpc(pApp, target, 1, 87, 0, 240, 66, 1);
				int Id = pApp.Game.Bar_GetNewCombo[pApp.Game.SeqWork[196]];
				GRA_DrawIcon(pApp, target, 1, 156, 78);

				GRA_DrawStringTxt(pApp, target, 1, Id, 0, 180, 80, 0);
				BaseY += 50;

				// CSV ingredient ids are one-based, so 0 becomes -1 and is skipped.
				combo[0] = Csv_GetData(pApp, 3, Id, 1)-1;
				combo[1] = Csv_GetData(pApp, 3, Id, 2)-1;
				combo[2] = Csv_GetData(pApp, 3, Id, 3)-1;
				combo[3] = Csv_GetData(pApp, 3, Id, 4)-1;
				combo[4] = Csv_GetData(pApp, 3, Id, 5)-1;
				for (i=0; i<5; i++) {
					if (combo[i] < 0) continue;
					Item_DrawName(pApp, target, 180, BaseY, 0, 5, combo[i], true, false, false);
					BaseY += 20;
				}

				Seq_DrawWaitIcon(pApp, target, 304, BaseY-20);
			}
		}
	}
	public void _SeqBarClose_BaseDraw(MAIN_STRUCT pApp) {
		int target = -1;
		rlGra_FillRect(pApp.System, target, 0, 0, 480, 320, 0xc7b099, 0xff);
		GRA_DrawWindow(pApp, target, 168, 0, 144, 36, 0, false);
		GRA_DrawStringTxt(pApp, target, 19, 57, 0, 240, 8, 1);

		GRA_DrawWindow(pApp, target, 0, 40, 480, 252, 0, false);
		int i;
		for (i=0; i<7; i++) {
			GRA_DrawBpc(pApp, target, 1, 70, 0, 416, 58+(30*i), 0);
		}
		GRA_DrawBpc(pApp, target, 1, 76, 0, 448, 38, 1);

		GRA_DrawWindow(pApp, target, 320, 276, 144, 36, 0, false);
		GRA_DrawStringTxt(pApp, target, 19, 58, 0, 332, 284, 0);
		GRA_DrawBpc(pApp, target, 1, 23, 0, 440, 286, 0);
	}
	public void _SeqBarClose_Buy(MAIN_STRUCT pApp) {
		int i;
		//最初に現在の数の保存
		for (i=0; i<7; i++) {
			// Snapshot taken before any sale; sold counts later come from the snapshot minus the
			// remaining stock.
			pApp.Game.Bar_SaveMenu[i][0] = pApp.Game.Bar_Menu[i][0];
			pApp.Game.Bar_SaveMenu[i][1] = pApp.Game.Bar_Menu[i][1];
		}
		Item_SetCombo(pApp, 0);
		_SeqBarClose_SetRegistMenuBuy(pApp);

		//お客様の人数
		int GuestMax = (pApp.Game.Lank*pApp.Game.Lank)+10;
		int GuestNum = rlEtc_GetRandomLimitParam(pApp.System, (GuestMax*75)/100, GuestMax);

		for (i=0; i<GuestNum; i++) {
			// Stops when no weights are left, since the random range below would be 0 to -1.
			if (pApp.Game.Bar_MenuBuy[7] == 0) break;

			//お客さんが注文
			int param = rlEtc_GetRandomLimitParam(pApp.System, 0, pApp.Game.Bar_MenuBuy[7]-1);
			//現在のレジストのメニューで、何が注文されるか・・
			param = _SeqBarClose_GetRegistMenuBuy(pApp, param);
			// The guest ordered nothing.
			if (param == -1) continue;
			int Id = pApp.Game.Bar_Menu[param][0];
			//売れた
			pApp.Game.Bar_Menu[param][1]--;
			if (pApp.Game.Bar_Menu[param][1] < 0) {
				pApp.Game.Bar_Menu[param][1] = 0;
			}

			//累計売上
			pApp.Game.Bar_BuyNum[Id]++;
			// Total sales per item are capped at 0xff.
			if (pApp.Game.Bar_BuyNum[Id] > 0xff) {
				pApp.Game.Bar_BuyNum[Id] = 0xff;
			}

			//在庫切れならコンボを再設定
			if (pApp.Game.Bar_Menu[param][1] <= 0) {
				// Combos are recomputed only when a slot runs out of stock, because that changes
				// which combos are possible.
				Item_SetCombo(pApp, 0);
			}
			//注文の重みを再計算
			_SeqBarClose_SetRegistMenuBuy(pApp);
		}
	}
	public void _SeqBarClose_SetRegistMenuBuy(MAIN_STRUCT pApp) {
		int i;
		int Sub = 0;

		//[7]には各メニューの注文の重みの合計を入れる
		pApp.Game.Bar_MenuBuy[7] = 0;
		for (i=0; i<7; i++) {
			// -1 marks a slot that is empty or out of stock; the lookup skips it.
			pApp.Game.Bar_MenuBuy[i] = -1;
			if (pApp.Game.Bar_Menu[i][0] == -1) continue;
			if (pApp.Game.Bar_Menu[i][1] <= 0) continue;


			// Season shifts the CSV column, giving a per-season base weight.
			int Base = Csv_GetData(pApp, 20, pApp.Game.Bar_Menu[i][0], pApp.Game.Season + 11);
			int Combo = Item_GetComboParam(pApp, pApp.Game.Bar_Menu[i][0], pApp.Game.Season + 6, true);
			// Lank-11 is negative while Lank is below 11, so past sales lower an item's weight;
			// e.g. 8 sold at Lank 3 gives 8*(-8)/4 = -16.
			int BuyParam = pApp.Game.Bar_BuyNum[pApp.Game.Bar_Menu[i][0]]*(pApp.Game.Lank-11)/4;
			Sub += -BuyParam;
			pApp.Game.Bar_MenuBuy[i] = Base+Combo+BuyParam;
			// Weight floors at 25, so any stocked item can still be ordered.
			if (pApp.Game.Bar_MenuBuy[i] < 25) pApp.Game.Bar_MenuBuy[i] = 25;
			pApp.Game.Bar_MenuBuy[7] += pApp.Game.Bar_MenuBuy[i];
		}

		//何も注文しない分の重みを加える
		if (pApp.Game.Bar_MenuBuy[7] != 0) {
			// The leftover weight is the no-order share: Lank*50 plus Sub, where Sub is the
			// negated sum of the sales-history terms added to the slot weights.
			pApp.Game.Bar_MenuBuy[7] += (pApp.Game.Lank*50)+Sub;
		}
	}
	public int _SeqBarClose_GetRegistMenuBuy(MAIN_STRUCT pApp, int param) {
		int i;
		for (i=0; i<7; i++) {
			if (pApp.Game.Bar_MenuBuy[i] == -1) continue;
			// Picks the slot whose weight range contains param; e.g. weights 30,40 with param 50
			// gives slot 1. A param in the no-order tail returns -1.
			if (param < pApp.Game.Bar_MenuBuy[i]) {
				return i;
			}
			param -= pApp.Game.Bar_MenuBuy[i];
		}
		return -1;
	}
	public boolean _SeqBarClose_AddNum(MAIN_STRUCT pApp, boolean bSE) {
		// Skips slots whose displayed count already reached its sold count, clamping to it;
		// returns true once all 7 slots are done, so LastPos must be reset to 0 before counting
		// starts.
		while (pApp.Game.Bar_Menu[pApp.Game.LastPos][2] >= pApp.Game.LastNum[pApp.Game.LastPos][0]) {
			pApp.Game.Bar_Menu[pApp.Game.LastPos][2] = pApp.Game.LastNum[pApp.Game.LastPos][0];
			pApp.Game.LastPos++;
			if (pApp.Game.LastPos >= 7) {
				return true;
			}
		}
		// Only reached when the current slot still has units to count, so each call adds exactly
		// one.
		pApp.Game.Bar_Menu[pApp.Game.LastPos][2]++;
		if (bSE) {
			int se = (Csv_GetData(pApp, 20, pApp.Game.Bar_Menu[pApp.Game.LastPos][0], 18) == 0) ? 61 : 63;
			se += rlEtc_GetRandomLimitParam(pApp.System, 0, 1);
			Sound_PlaySound(pApp, se, 0);
		}
		return false;
	}

}
