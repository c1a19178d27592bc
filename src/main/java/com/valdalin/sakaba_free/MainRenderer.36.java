package com.valdalin.sakaba_free;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer,MediaPlayer.OnCompletionListener {

	//鑑定ウインドウ
	void WIN_DrawItemInfo(MAIN_STRUCT pApp, int target,
						  int itype, int ID, int dx, int dy, int info_y,
						  boolean Main, boolean Info, boolean Stock, boolean Shop) {
		// A negative ID draws nothing; the name, info text and every panel are skipped.
		if (ID >= 0) {
			int TxtID = 0;
			int i, Rng, Num = 0;
			int plt;
			Num = Item_GetNum(pApp, itype, ID);
			// Shop windows show items the player does not hold; otherwise the item must be in
			// stock, except ID 436, which is always shown.
			if ((Shop == true) || (Num > 0) || (ID == 436)) {
				int x, y, cnt, param;
				if (itype == 0) {
					TxtID = 10;
				}
				if (itype == 1) {
					TxtID = 5;
				}
				if (itype == 2) {
					TxtID = 8;
				}
				if (itype == 3) {
					TxtID = 20;
				}
				if ((itype == 4) || (itype == 5)) {
					TxtID = 15;
				}

				// Bare hands (itype 1, ID 0) get no panel and no info text at all.
				if ((itype != 1) || (ID != 0)) {	//素手以外
//アイテム情報
					if ((Main == true) && (ID != 436) && (itype != 2) && (itype != 3)) {
						GRA_DrawBpc(pApp, target, 1, 68, 0, dx + 250, dy - 18, 0);
						// Weapon IDs are shown as stored, all other types as ID + 1, so the
						// visible number starts from 1 for non-weapons.
						if (itype != 1) {
							GRANum_Draw(pApp, target, 0, dx + 302, dy - 18, 1, 205, ID + 1, 2, -1, 3, true);
						} else {
							GRANum_Draw(pApp, target, 0, dx + 302, dy - 18, 1, 205, ID, 2, -1, 3, true);
						}
//　　　範囲情報
						if (itype == 0) {
							// Column 3 of table 17 picks the range label: 0 to 3 map to texts 76
							// to 79, 127 picks 229 or 148 by column 1, and any other value draws
							// no label.
							Rng = Csv_GetData(pApp, 17, ID, 3);
							if (Rng == 0) {
								GRA_DrawStringTxt(pApp, target, 19, 76, 0, dx, dy, 0);
							}
							if (Rng == 1) {
								GRA_DrawStringTxt(pApp, target, 19, 77, 0, dx, dy, 0);
							}
							if (Rng == 2) {
								GRA_DrawStringTxt(pApp, target, 19, 78, 0, dx, dy, 0);
							}
							if (Rng == 3) {
								GRA_DrawStringTxt(pApp, target, 19, 79, 0, dx, dy, 0);
							}
							if (Rng == 127) {
								if (Csv_GetData(pApp, 17, ID, 1) == 4) {
									GRA_DrawStringTxt(pApp, target, 19, 229, 0, dx, dy, 0);
								} else {
									GRA_DrawStringTxt(pApp, target, 19, 148, 0, dx, dy, 0);
								}
							}
						}
						//狩猟者情報
						if (itype == 1) {
							x = dx;
							y = dy;
							cnt = 0;
							// Only non-zero parameters take a slot, packed two per row: 84 pixels
							// to the right, then back to dx and 20 down after every second entry.
							for (i = 0; i < 8; i++) {	//アイコン種別設定
								param = Item_GetEqipParam(pApp, ID, i + 2);
								// The signed value is kept so the number is drawn with its minus
								// sign while the icon test uses the magnitude.
								int ParamOld = param;
								if (param < 0) {
									param = -param;
								}
								if (param != 0) {
									GRA_DrawBpc(pApp, target, 1, 91 + i, 0, x, y, 0);
									if (ParamOld < 0) {
										// Both branches draw the same mark, so the magnitude does
										// not change the output.
										if (param <= 9) {
											GRA_DrawBpc(pApp, target, 1, 36, 0, x + 51, y, 2);
										}
										if (param > 9) {
											GRA_DrawBpc(pApp, target, 1, 36, 0, x + 51, y, 2);
										}
									}
									GRANum_Draw(pApp, target, 0, x + 72, y, 1, 25, ParamOld, 2, -1, 0, false);
									x += 84;
									cnt++;
									if ((cnt % 2) == 0) {
										x = dx;
										y += 20;
									}
								}
							}
							param = Item_GetEqipParam(pApp, ID, 10);	//属性強化
							if (param > 0) {
								GRA_DrawBpc(pApp, target, 1, 100, 0, x, y, 0);
								GRANum_Draw(pApp, target, 0, x + 72, y, 1, 25, param, 2, -1, 0, false);
								x += 84;
								cnt++;
								if ((cnt % 2) == 0) {
									x = dx;
									y += 20;
								}
							}

							// A half-filled row is closed here so the status-attack lines start at
							// dx on a fresh row.
							if (x != dx) {
								x = dx;
								y += 20;
							}
							param = Item_GetEqipParam(pApp, ID, 23);	//状態異常攻撃
							// Stored values are 1-based with 0 meaning none; after the decrement a
							// negative result means no line is drawn.
							param--;
							if (param >= 0) {
								GRA_DrawStringTxt(pApp, target, 4, param, 0, x, y, 0);
								y += 20;
							}
							param = Item_GetEqipParam(pApp, ID, 24);	//状態異常攻撃
							param--;
							if (param >= 0) {
								GRA_DrawStringTxt(pApp, target, 4, param, 0, x, y, 0);
								y += 20;
							}
							param = Item_GetEqipParam(pApp, ID, 25);	//状態異常攻撃
							param--;
							if (param >= 0) {
								GRA_DrawStringTxt(pApp, target, 4, param, 0, x, y, 0);
								y += 20;
							}


							x = dx + 164;
							y = dy;
							// Seven character portraits in a zigzag: x advances 16 per step, plus
							// 4 after even i, and y alternates between dy + 8 and dy.
							for (i = 0; i < 7; i++) {
								param = Item_GetEqipEnable(pApp, ID, i);
								// Disabled characters are skipped but still take their x step, so
								// the portrait positions stay fixed.
								if (pApp.Game.PChara[i].CEnable == true) {
									if (param == 1) {
										// Alpha 255 shows that this character can equip the item;
										// 96 dims it.
										rlImg_DrawImageRect(pApp.System, 15, 0, target, x, y, 32, 48, 32 * i, 0, 32, 48, 255, 0);
									} else {
										rlImg_DrawImageRect(pApp.System, 15, 0, target, x, y, 32, 48, 32 * i, 0, 32, 48, 96, 0);
									}
									param = Item_GetEqipMy(pApp, ID, i);
									if (param == 1) {
										// The result is reused as the last draw argument, which is
										// therefore always 0 here.
										param = 0;
										GRA_DrawBpc(pApp, target, 0, 31, 0, x + 5, y + 30, param);
									}
								}
								x += 16;
								if ((i % 2) == 0) {
									x += 4;
									y = dy + 8;
								} else {
									y = dy;
								}
							}
						}
//　　　レシピ項目 	
						if ((itype == 4) && (Shop == false)) {
							int CsvId;
							// Hint-only recipes read their ingredients from table 16 instead of
							// table 20; everything after the ingredients always reads table 20.
							if (Item_GetHintRcpeOnly(pApp, ID) == true) {
								CsvId = 16;
							} else {
								CsvId = 20;
							}
							x = dx + 14;
							y = dy - 4;
							for (i = 0; i < 4; i++) {
								param = Csv_GetData(pApp, CsvId, ID, i + 3);
								// Ingredient columns are 1-based. A raw 0 is skipped, and a raw -1
								// becomes -2 here and shows the placeholder text 21.
								param--;
								if (param == -2) {
									GRA_DrawBpc(pApp, target, 0, 5, 0, x - 20, y + 1, 0);
									GRA_DrawStringTxt(pApp, target, 19, 21, 0, x, y, 0);
								} else {
									if (param < 0) {
										continue;
									}
									int npng = Item_GetNum(pApp, 2, param);
									plt = 0;
									// Ingredients the player has none of are drawn in grey
									// (0x808080) together with their count.
									if (npng <= 0) {
										plt = 0x808080;
									}
									Item_DrawName(pApp, target, x, y, plt, 2, param, true, false, false);
									GRANum_Draw(pApp, target, plt, x + 136, y + 2, 1, 25, npng, 2, -1, 0, false);
								}
								x += 160;
								// Ingredients form a 2×2 grid: the second entry of each row
								// returns to dx + 14, 16 pixels down.
								if ((i % 2) == 1) {
									x = dx + 14;
									y += 16;
								}
							}
							// Column 7 is the result item and is looked up as type 3. Only a raw
							// -1 shows the placeholder, so a raw 0 reaches Item_GetNum with -1.
							param = Csv_GetData(pApp, CsvId, ID, 7);
							param--;
							if (param == -2) {
								GRA_DrawBpc(pApp, target, 0, 5, 0, dx - 6, dy + 29, 0);
								GRA_DrawStringTxt(pApp, target, 19, 21, 0, dx + 14, dy + 28, 0);
							} else {
								int npng = Item_GetNum(pApp, 3, param);
								plt = 0;
								if (npng <= 0) {
									plt = 0x808080;
								}
								Item_DrawName(pApp, target, dx + 14, dy + 28, plt, 3, param, true, false, false);
							}
							param = Csv_GetData(pApp, 20, ID, 15);

							param--;
							if (param >= 0) {
								GRA_DrawStringTxt(pApp, target, 7, param, 0, dx + 14, dy + 44, 0);
							} else {
								GRA_DrawStringTxt(pApp, target, 19, 19, 0, dx + 14, dy + 44, 0);
							}
//　　　店開き性能 
							param = Csv_GetData(pApp, 20, ID, 9);
							GRANum_Draw(pApp, target, 0, dx + 215, dy + 44, 1, 25, param, 2, -1, 0, false);
							GRA_DrawBpc(pApp, target, 1, 69, 0, dx + 220, dy + 46, 0);

							param = Csv_GetData(pApp, 20, ID, 10);
							GRANum_Draw(pApp, target, 0, dx + 295, dy + 44, 1, 25, param, 2, -1, 0, false);
							GRA_DrawBpc(pApp, target, 1, 70, 0, dx + 300, dy + 46, 0);
						}
//　　　開店 
						if (itype == 5) {
							GRA_DrawStringTxt(pApp, target, 19, 149, 0, dx, dy, 0);
							param = Csv_GetData(pApp, 20, ID, 15);
							param--;
							if (param >= 0) {
								GRA_DrawStringTxt(pApp, target, 7, param, 0, dx, dy + 20, 0);
							} else {
								GRA_DrawStringTxt(pApp, target, 19, 19, 0, dx, dy + 20, 0);
							}
//　　　店開き性能 
							param = Csv_GetData(pApp, 20, ID, 16);
							GRA_DrawIcon(pApp, target, 30, dx + 215, dy + 17);
							if (param > 0) {
								GRA_DrawBpc(pApp, target, 1, 35, 0, dx + 240, dy + 20, 0);
							}
							if (param < 0) {
								GRA_DrawBpc(pApp, target, 1, 36, 0, dx + 240, dy + 20, 0);
							}
							GRANum_Draw(pApp, target, 0, dx + 280, dy + 20, 1, 25, param, 2, -1, 0, false);

							param = Csv_GetData(pApp, 20, ID, 9);
							GRANum_Draw(pApp, target, 0, dx + 215, dy + 40, 1, 25, param, 2, -1, 0, false);
							GRA_DrawBpc(pApp, target, 1, 69, 0, dx + 220, dy + 40, 0);

							param = Csv_GetData(pApp, 20, ID, 10);
							GRANum_Draw(pApp, target, 0, dx + 295, dy + 40, 1, 25, param, 2, -1, 0, false);
							GRA_DrawBpc(pApp, target, 1, 70, 0, dx + 300, dy + 40, 0);

							// The held count is drawn only when the caller asks for stock.
							if (Stock == true) {
								GRA_DrawBpc(pApp, target, 1, 76, 0, dx + 170, dy, 0);
								GRANum_Draw(pApp, target, 0, dx + 295, dy, 1, 25, Num, 2, -1, 0, false);
							}
						}
					}
					if (Info == true) {
						// The description text is picked by item type, using the table chosen
						// above.
						GRA_DrawStringTxt(pApp, target, TxtID, ID, 0, dx, info_y, 0);
					}
				}
			}
		}
	}

	//スキル情報
	void WIN_DrawSkillInfo(MAIN_STRUCT pApp, int target, int Id, int dx, int dy, boolean Enable) {
		if (Enable == false) {
			GRA_DrawStringTxt(pApp, target, 19, 21, 0, dx, dy, 0);
		} else {
			GRA_DrawStringTxt(pApp, target, 17, Id, 0, dx, dy, 0);
		}
	}

	//スキル経験値
	void WIN_DrawSkillExp(MAIN_STRUCT pApp, int target, int Id, int dx, int dy, boolean Enable) {
		int i;
		if (Enable == false) {
			GRA_DrawStringTxt(pApp, target, 19, 27, 0, dx, dy, 0);
			GRA_DrawBpc(pApp, target, 1, 99, 0, dx + 36, dy + 3, 0);
			for (i = 0; i < 5; i++) {
				int x = dx, y = dy + ((i + 1) * 20);
				// Each of the five rows reads columns 10 to 14 of table 24 for this skill.
				int param = Csv_GetData(pApp, 24, Id, i + 10);
				GRA_DrawIcon(pApp, target, i + 2, x, y);
				GRA_DrawBpc(pApp, target, 1, 99, 0, x + 75, y + 7, 0);
				GRANum_Draw(pApp, target, -1, x + 73, y + 4, 1, 25, param, 2, 0, 0, false);
			}
		} else {
			//アイコン取得
			GRA_DrawIcon(pApp, target, Item_GetIconID(pApp, 7, Id), dx - 6, dy);
			//名前表示
			Item_DrawName(pApp, target, dx - 6, dy + 20, 0, 7, Id, false, false, false);
			//補正値
			int param = Csv_GetData(pApp, 24, Id, 6);
			// Same label mapping as the range texts in the item window: 0 to 3 map to texts 76 to
			// 79, and any other value draws nothing.
			if (param == 0) {
				GRA_DrawStringTxt(pApp, target, 19, 76, 0, dx - 6, dy + 44, 0);
			}
			if (param == 1) {
				GRA_DrawStringTxt(pApp, target, 19, 77, 0, dx - 6, dy + 44, 0);
			}
			if (param == 2) {
				GRA_DrawStringTxt(pApp, target, 19, 78, 0, dx - 6, dy + 44, 0);
			}
			if (param == 3) {
				GRA_DrawStringTxt(pApp, target, 19, 79, 0, dx - 6, dy + 44, 0);
			}
		}
	}

	//狩猟者スロット
	void WIN_DrawEqipSlot(MAIN_STRUCT pApp, int target, int x, int y, CHARA_DATA pChara, int blanc) {
		// Equipment slots store the item ID + 1, so 0 means an empty slot. The weapon slot is
		// always drawn and passes -1 when empty.
		Item_DrawName(pApp, target, x, y + blanc * 0, 0, 1, pChara.Eqip5[0] - 1, true, true, true);	//武器

		// A two-handed weapon fills the second slot, so it is drawn with the empty marker in red.
		if (CharaParam_GetWpType(pApp, pChara) == 2) {	//両手持ち
			GRA_DrawBpc(pApp, target, 0, 5, 0, x - 20, y + blanc * 1, 0);
			GRA_DrawStringTxt(pApp, target, 19, 19, 0xff0000, x, y + blanc * 1, 0);
		} else {
			if (pChara.Eqip5[1] >= 1) {
				Item_DrawName(pApp, target, x, y + blanc * 1, 0, 1, pChara.Eqip5[1] - 1, true, false, true);
			} else {
				GRA_DrawBpc(pApp, target, 0, 5, 0, x - 20, y + blanc * 1, 0);
				GRA_DrawStringTxt(pApp, target, 19, 19, 0, x, y + blanc * 1, 0);
			}
		}

		if (pChara.Eqip5[2] >= 1) {
			Item_DrawName(pApp, target, x, y + blanc * 2, 0, 1, pChara.Eqip5[2] - 1, true, false, true);
		} else {
			GRA_DrawBpc(pApp, target, 0, 5, 0, x - 20, y + blanc * 2, 0);
			GRA_DrawStringTxt(pApp, target, 19, 19, 0, x, y + blanc * 2, 0);
		}

		if (pChara.Eqip5[3] >= 1) {
			Item_DrawName(pApp, target, x, y + blanc * 3, 0, 1, pChara.Eqip5[3] - 1, true, false, true);
		} else {
			GRA_DrawBpc(pApp, target, 0, 5, 0, x - 20, y + blanc * 3, 0);
			GRA_DrawStringTxt(pApp, target, 19, 19, 0, x, y + blanc * 3, 0);
		}
	}

	//現在の狩猟者
	void WIN_DrawNowStatus(MAIN_STRUCT pApp, int target, int x, int y, CHARA_DATA pChara, boolean Chenge, int type, int Id) {
		// Column 0 holds the current stats and column 1 the preview with the candidate equipped.
		// Without a change the two are equal.
		int[][] Param = new int[8][2];
		int i;
		for (i = 0; i < 8; i++) {
			Param[i][0] = CharaParam_Get(pApp, pChara, i + 4, false);
			Param[i][1] = Param[i][0];
		}

		if (Chenge == true) {
			int tmp = pChara.Eqip5[type];
			// The slot is changed only for the preview and restored right after the stats are
			// read, so the caller's character is left as it was.
			pChara.Eqip5[type] = Id + 1;
			// Id -1 in the weapon slot would mean empty, so it is forced to 1, the stored form of
			// bare hands.
			if ((type == 0) && (pChara.Eqip5[type] == 0)) {	//素手
				pChara.Eqip5[type] = 1;
			}
			for (i = 0; i < 8; i++) {
				Param[i][1] = CharaParam_Get(pApp, pChara, i + 4, false);
			}
			pChara.Eqip5[type] = tmp;
		}

		// Halving the counter slows the frame step of the up/down arrow animation.
		int tmp = pApp.Game.UpDwCount >> 1;
		for (i = 0; i < 8; i++) {
			int plt = 0;
			if (Chenge == true) {
				if (Param[i][1] > Param[i][0]) {
					plt = 0xff0000;
					GRA_DrawBpc(pApp, target, 0, tmp + 107, 0, x + 9, y + i * 20, 0);
				}
				if (Param[i][1] < Param[i][0]) {
					plt = 0xff;
					GRA_DrawBpc(pApp, target, 0, tmp + 110, 0, x + 9, y + i * 20, 0);
				}
			}
			GRANum_Draw(pApp, target, plt, x, y + i * 20, 1, 25, Param[i][1], 2, 0, 0, false);
		}
	}

	//バフ状態
	void WIN_DrawBoostState(MAIN_STRUCT pApp, int target, int x, int y, CHARA_DATA pChara, int itemId) {
		int[] Param = new int[8];
		int i;
		int CgPos = -1;
		for (i = 0; i < 8; i++) {
			Param[i] = CharaParam_Get(pApp, pChara, i + 4, false);
		}
		switch (itemId) {
		case 20:
			CgPos = 0;
			break;
		case 21:
			CgPos = 1;
			break;
		case 22:
			CgPos = 2;
			break;
		case 23:
			CgPos = 3;
			break;
		case 24:
			CgPos = 4;
			break;
		case 25:
			CgPos = 7;
			break;
		default:
			break;
		}
		if (CgPos != -1) {
			// Column 4 of table 17 is the boost amount. Item IDs 20 to 24 map to stats 0 to 4 and
			// ID 25 to stat 7; other items draw no highlight.
			int Add = Csv_GetData(pApp, 17, itemId, 4);
			Param[CgPos] += Add;
		}

		int tmp = pApp.Game.UpDwCount >> 1;
		for (i = 0; i < 8; i++) {
			int plt = 0;
			if (i == CgPos) {
				plt = 0xff0000;
				GRA_DrawBpc(pApp, target, 0, tmp + 107, 0, x + 9, y + i * 20, 0);
			}
			GRANum_Draw(pApp, target, plt, x, y + i * 20, 1, 25, Param[i], 2, 0, 0, false);
		}

	}

	//現在の経験値
	void WIN_DrawNowEP(MAIN_STRUCT pApp, int target, int x, int y, CHARA_DATA pChara) {
		int skillId;
		for (skillId = 0; skillId < 5; skillId++) {
			GRANum_Draw(pApp, target, 0, x, y + (skillId * 20), 1, 25, pChara.NowEP[skillId + 0], 2, 0, 0, false);
		}
	}

	//耐性
	void WIN_DrawNowRegi(MAIN_STRUCT pApp, int target, int x, int y, CHARA_DATA pChara) {
		int skillId;
		{
			int dx = x, dy = y;
			for (skillId = 0; skillId < 7; skillId++) {
				GRA_DrawIcon(pApp, target, skillId + 2, dx, dy);
				dy += 20;
				// The seventh icon starts a second column: 52 pixels right, back at the top.
				if (skillId == 5) {
					dx += 52;
					dy = y;
				}
			}
			dx += 4;
			dy += 20;
			GRA_DrawBpc(pApp, target, 0, 82, 0, dx, dy, 0);
			dy += 20;
			GRA_DrawBpc(pApp, target, 0, 83, 0, dx, dy, 0);
			dy += 20;
			GRA_DrawBpc(pApp, target, 0, 84, 0, dx, dy, 0);
			dy += 20;
			GRA_DrawBpc(pApp, target, 0, 85, 0, dx, dy, 0);

			dx = x + 55;
			dy = y + 3;
			for (skillId = 0; skillId < 7; skillId++) {
				int param = CharaParam_Get(pApp, pChara, skillId + 13, true);
				GRANum_Draw(pApp, target, 0, dx, dy, 1, 25, param, 2, 0, 0, false);
				dy += 20;
				if (skillId == 5) {
					dx += 50;
					dy = y + 3;
				}
			}
			dy += 20;
			GRANum_Draw(pApp, target, 0, dx, dy, 1, 25, CharaParam_Get(pApp, pChara, 21, true), 2, 0, 0, false);
			dy += 20;
			GRANum_Draw(pApp, target, 0, dx, dy, 1, 25, CharaParam_Get(pApp, pChara, 22, true), 2, 0, 0, false);
			dy += 20;
			GRANum_Draw(pApp, target, 0, dx, dy, 1, 25, CharaParam_Get(pApp, pChara, 23, true), 2, 0, 0, false);
			dy += 20;
			GRANum_Draw(pApp, target, 0, dx, dy, 1, 25, CharaParam_Get(pApp, pChara, 24, true), 2, 0, 0, false);
		}
	}

	void WIN_WarningSet(MAIN_STRUCT pApp, int TID1, int TID2) {
		pApp.Game.Warning = 1;
		pApp.Game.WarningTxt1 = TID1;
		pApp.Game.WarningTxt2 = TID2;
		// Key state is reset so the tap that raised the warning does not dismiss it at once.
		rlKey_Init(pApp.System);
	}

	void WIN_WarningMath(MAIN_STRUCT pApp) {
		if (pApp.Game.Warning != 0) {
			if (rlKey_GetTap(pApp.System, true) == true) {
				// State 2 stops WIN_WarningDraw from drawing the box, since it draws only in state
				// 1.
				pApp.Game.Warning = 2;
			}
		}
	}

	void WIN_WarningDraw(MAIN_STRUCT pApp, int target) {
		int max = 0;
		if (pApp.Game.Warning == 1) {
			int len;
			String msg = rlTxt_GetText(pApp.System, 19, pApp.Game.WarningTxt1);
			if (msg != null) {
				len = rlStr_GetDrawStringSize(pApp.System, msg);
				if (len > max) {
					max = len;
				}
			}
			msg = rlTxt_GetText(pApp.System, 19, pApp.Game.WarningTxt2);
			if (msg != null) {
				len = rlStr_GetDrawStringSize(pApp.System, msg);
				if (len > max) {
					max = len;
				}
			}
			// The box is the wider line plus 52 pixels, centred on a 480-wide screen. For example,
			// a 200-pixel line gives a 252-wide box at x = 114.
			max += 52;
			GRA_DrawWindow(pApp, target, (480 - max) >> 1, 124, max, 72, 0, true);
			GRA_DrawStringTxt(pApp, target, 19, pApp.Game.WarningTxt1, 0, 240, 140, 1);
			GRA_DrawStringTxt(pApp, target, 19, pApp.Game.WarningTxt2, 0, 240, 160, 1);
			Seq_DrawWaitIcon(pApp, target, 240 + (max >> 1) - 26, 164);
		}
	}

	void WIN_DrawItemGet(MAIN_STRUCT pApp, int target, int Type, int Itype, int IID, boolean Icon, boolean New, int TxtID, boolean battle) {
		WIN_DrawItemGet(pApp, target, Type, Itype, IID, Icon, New, TxtID, 0, battle);
	}

	void WIN_DrawItemGet(MAIN_STRUCT pApp, int target, int Type, int Itype, int IID, boolean Icon, boolean New, int TxtID, int y, boolean battle) {
		GRA_DrawWindow(pApp, target, 144, 112 + y, 192, 96, 0, battle);
		// Type -1 shows a fixed picture heading, a value of 0 or more is a text ID, and anything
		// below -1 shows no heading.
		if (Type == -1) {
			GRA_DrawBpc(pApp, target, 1, 85, 0, 240, 121 + y, 1);
		}
		if (Type >= 0) {
			GRA_DrawStringTxt(pApp, target, 19, Type, 0, 240, 121 + y, 1);
		}
		if (Icon == true) {
			Item_DrawIcon(pApp, target, 190, 145 + y, Itype, IID, New, false);
		}
		Item_DrawString(pApp, target, 190, 145 + y, 0, Itype, IID, false);
		GRA_DrawStringTxt(pApp, target, 19, TxtID, 0, 190, 169 + y, 0);
		Seq_DrawWaitIcon(pApp, target, 310, 178 + y);

	}

}
