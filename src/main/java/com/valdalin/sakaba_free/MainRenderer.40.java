package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	// SeqWork use during data load: [0] wait frames, [1] load step, [2] total count, [3] loaded count, [4] step counter
	public void SeqDataLoad_Func(MAIN_STRUCT pApp, int type) {
		int i;

		if (type == 1) {
			pApp.Game.SeqWork[2] = 0;
			pApp.Game.SeqWork[3] = 0;
			// total number of load steps
			pApp.Game.SeqWork[2]++;
			pApp.Game.SeqWork[2]++;
			pApp.Game.SeqWork[2] += 101;
			pApp.Game.SeqWork[2] += 29;
			pApp.Game.SeqWork[2] += 7;
			pApp.Game.SeqWork[2] += 30;
			pApp.Game.SeqWork[2] += 51;
			pApp.Game.SeqWork[2] += 105;
			pApp.Game.SeqWork[2] += 12;
			pApp.Game.SeqWork[2] += 8;
			pApp.Game.SeqWork[2]++;
			pApp.Game.SeqWork[2] += 29;
			pApp.Game.SeqWork[2] += 3;

			pApp.Game.SeqWork[1] = 0;
			// Two idle frames before the first step let the loading screen draw once before heavy
			// work starts.
			pApp.Game.SeqWork[0] = 2;
			GRA_LoadImage(pApp, 21, 2, -1, 9728, 9728);
			byte[] pData = rlFle_GetFileData(pApp.System, 1, null);
			Bae_Load(pApp, 103, pData);
			Bae_Set(pApp, pApp.Game.PChara[0], 103, 21, -1, 1);

			pApp.SleepTime = 10;

			rlFbo_SystemInit(pApp.System, 13);
			rlFbo_InitLoadCheck(pApp.System);

			rlStr_SystemInit(pApp.System, 11);

			rlFbo_CreateFBO(pApp.System, 0, 480, 320);

			for(i = 0; i < 13; i++) {
				pApp.Game.FboFlag[i] = 0;
			}
		} else if(type == 2) {
			Bae_Release(pApp, 103);
			rlImg_ReleaseImage(pApp.System, 21);
			rlImg_ReleaseImage(pApp.System, 71);
		} else if(type == 3) {
			final int MapHedNum[] = new int[1];

			if (pApp.Game.SeqWork[0] > 0) {
				pApp.Game.SeqWork[0]--;
			} else {

				// Each case sets SeqWork[1] to the next case, resets SeqWork[4] as its cursor and
				// waits one frame via SeqWork[0]. Cases 1, 2 and 13 are skipped on purpose;
				// jumping to a missing number would stall on default forever.
				switch (pApp.Game.SeqWork[1]) {
				case 0:
					rlMpk_Init(pApp.System, 7);
					rlFbo_CreateFBO(pApp.System, 1, 768, 768);
					rlFbo_CreateFBO(pApp.System, 2, 768, 768);
					pApp.Game.BackLoadMap = -1;
					rlFbo_CreateFBO(pApp.System, 3, 480, 320);
					rlFbo_CreateFBO(pApp.System, 4, 480, 320);
					rlFbo_CreateFBO(pApp.System, 5, 480, 320);
					pApp.Game.SeqWork[3]++;
					pApp.Game.SeqWork[1] = 3;
					pApp.Game.SeqWork[4] = 0;
					pApp.Game.SeqWork[0] = 1;
					break;
				case 3:
					if (pApp.Game.SeqWork[4] == 0) {
						pApp.Game.SeqWork[4]++;
						pApp.Game.SeqWork[3]++;
					} else {
						pApp.Game.SeqWork[1] = 4;
						pApp.Game.SeqWork[4] = -1;
						pApp.Game.SeqWork[0] = 1;
					}
					break;
				case 4:
					// Resumes from SeqWork[4], so the cursor must be 0 on entry; the -1 left by
					// case 3 only works because index -1 loads nothing and still advances the
					// counters.
					for (i = pApp.Game.SeqWork[4]; i < 101; i++) {
						if (i == 5) {
							GRA_LoadImage(pApp, i, 47, -1, 9729, 9728);
						}
						if (i == 6) {
							GRA_LoadImage(pApp, i, 48, -1, 9729, 9728);
						}
						if (i == 7) {
							GRA_LoadImage(pApp, i, 49, -1, 9728, 9728);
						}
						if (i == 10) {
							GRA_LoadImage(pApp, i, 52, -1, 9728, 9728);
						}
						if (i == 17) {
							GRA_LoadImage(pApp, i, 8, -1, 9728, 9728);
						}
						if (i == 18) {
							GRA_LoadImage(pApp, i, 9, -1, 9728, 9728);
						}
						if (i == 15) {
							GRA_LoadImage(pApp, i, 53, -1, 9728, 9728);
						}
						if (i == 100) {
							GRA_LoadImage(pApp, i, 368, -1, 9728, 9728);
						}
						pApp.Game.SeqWork[4]++;
						pApp.Game.SeqWork[3]++;
						// Breaks after indices 3, 7, 11..., so at most four entries run per frame.
						// The break leaves i below 101, which keeps the stage from advancing
						// early.
						if ((i & 0x3) == 0x3) {
							break;
						}
					}
					if (i >= 101) {
						pApp.Game.SeqWork[1] = 5;
						pApp.Game.SeqWork[4] = -1;
						pApp.Game.SeqWork[0] = 1;
					}
					break;
				case 5:
					if (pApp.Game.SeqWork[4] == -1) {
						rlTxt_SystemInit(pApp.System, 28);
						pApp.Game.SeqWork[4] = 0;
						pApp.Game.SeqWork[3]++;
						rlMpk_FileSet(pApp.System, 2, 202);
					} else		{
						// Indices 26 and 27 come from separate files; the rest are read from the
						// pack opened with slot 2 in the -1 branch, so that branch must run first.
						for (i = pApp.Game.SeqWork[4]; i < 28; i++) {
							if (i == 26) {
								rlTxt_LoadText(pApp.System, i, 203);
							} else if (i == 27) {
								rlTxt_LoadText(pApp.System, i, 204);
							} else {
								byte[] pData = rlMpk_GetData(pApp.System, 2, i, MapHedNum);
								rlTxt_LoadTextBin(pApp.System, i, pData);
							}
							pApp.Game.SeqWork[4]++;
							pApp.Game.SeqWork[3]++;
							// Batches of up to eight per frame. Index 7 breaks with i == 7, so the
							// exit check below fails and the next frame resumes at SeqWork[4].
							if ((i & 0x7) == 0x7) {
								break;
							}
						}

						if (i >= 28) {
							pApp.BuyCheckFlag = 1;
							pApp.Game.SeqWork[1] = 6;
							pApp.Game.SeqWork[4] = -1;
							pApp.Game.SeqWork[0] = 1;
						}
					}
					break;
				case 6:
					if (pApp.Game.SeqWork[4] == -1) {
						rlBpc_SystemInit(pApp.System, 6);
						pApp.Game.SeqWork[4] = 0;
						pApp.Game.SeqWork[3]++;
					} else {
						for (i = pApp.Game.SeqWork[4]; i < 6; i++) {
							rlBpc_Load(pApp.System, i, i + 269);
							pApp.Game.SeqWork[4]++;
							pApp.Game.SeqWork[3]++;
							if ((i & 0x7) == 0x7) {
								break;
							}
						}

						if (i >= 6) {
							pApp.Game.SeqWork[1] = 7;
							pApp.Game.SeqWork[4] = -1;
							pApp.Game.SeqWork[0] = 1;
						}
					}
					break;
				case 7:
					if (pApp.Game.SeqWork[4] == -1) {
						pApp.Game.SeqWork[4] = 0;
						pApp.Game.SeqWork[3]++;
						rlMpk_FileSet(pApp.System, 3, 205);
					} else {
						for (i = pApp.Game.SeqWork[4]; i < 29; i++) {
							if (i == 28) {
								// The last table, index 28, is not in the pack and is loaded
								// directly before the pack slot is released.
								Csv_Load(pApp, i, 206);
							} else {
								byte[] pData = rlMpk_GetData(pApp.System, 3, i, null);

								// A missing entry is skipped but still counted, keeping the
								// progress total in step.
								if (pData != null) {
									Csv_LoadBin(pApp, i, pData);
								}
							}
							pApp.Game.SeqWork[4]++;
							pApp.Game.SeqWork[3]++;
							if ((i & 0x7) == 0x7) {
								break;
							}
						}

						if (i >= 29) {
							rlMpk_FileRelease(pApp.System, 3);
							pApp.Game.SeqWork[1] = 8;
							pApp.Game.SeqWork[4] = -1;
							pApp.Game.SeqWork[0] = 1;
						}
					}
					break;
				case 8:
					if (pApp.Game.SeqWork[4] == -1) {
						rlSnd_SystemInit(pApp.System, 256, 0.0f);
						pApp.Game.SeqWork[4] = 0;
						pApp.Game.SeqWork[3]++;
					} else {
						for (i = pApp.Game.SeqWork[4]; i < 50; i++) {
							// Sound i loads from file i + 304 into slot i + 29; for 50 sounds that
							// is files 304..353.
							rlSnd_LoadSound(pApp.System, 1, i + 304, i + 29);
							pApp.Game.SeqWork[4]++;
							pApp.Game.SeqWork[3]++;
							if ((i & 0x7) == 0x7) {
								break;
							}
						}

						if (i >= 50) {
							pApp.Game.SeqWork[1] = 9;
							pApp.Game.SeqWork[4] = -1;
							pApp.Game.SeqWork[0] = 1;
						}
					}
					break;
				case 9:
					if (pApp.Game.SeqWork[4] == -1) {
						pApp.Game.SeqWork[4] = 0;
						pApp.Game.SeqWork[3]++;
						rlMpk_FileSet(pApp.System, 1, 275);
					} else {
						for (i = pApp.Game.SeqWork[4]; i < 103; i++) {

							byte[] pData = rlMpk_GetData(pApp.System, 1, i, MapHedNum);
							Bae_Load(pApp, i, pData);

							pApp.Game.SeqWork[4]++;
							pApp.Game.SeqWork[3]++;
							if ((i & 0x7) == 0x7) {
								break;
							}
						}

						if (i >= 103) {
							rlMpk_FileRelease(pApp.System, 1);
							pApp.Game.SeqWork[1] = 10;
							// Next stage starts its cursor at 0 with no init branch.
							pApp.Game.SeqWork[4] = 0;
							pApp.Game.SeqWork[0] = 1;
						}
					}
					break;
				case 10:
					for (i = pApp.Game.SeqWork[4]; i < 12; i++) {
						ECharaLoad_LoadImage(pApp, i + 257);
						pApp.Game.SeqWork[4]++;
						pApp.Game.SeqWork[3]++;
						if ((i & 0x3) == 0x3) {
							break;
						}
					}
					if (i >= 12) {
						pApp.Game.SeqWork[1] = 11;
						// -2 and -1 select the two one-shot steps below before the image loop uses
						// 0..6.
						pApp.Game.SeqWork[4] = -2;
						pApp.Game.SeqWork[0] = 1;
					}
					break;
				case 11:
					if (pApp.Game.SeqWork[4] == -2) {
						MapHead_Load(pApp, 238);
						pApp.Game.SeqWork[4]++;
						pApp.Game.SeqWork[3]++;
					} else if (pApp.Game.SeqWork[4] == -1) {
						for (i = 0; i < 7; i++) {
							Scp_Release(pApp, i);
						}
						pApp.Game.SeqWork[4]++;
						pApp.Game.SeqWork[3]++;
					} else {
						int loop;

						loop = pApp.Game.SeqWork[4];
						// Loads one image per frame: slots 86..92 from files 207..213.
						if (loop < 7) {
							GRA_LoadImage(pApp, loop + 86, loop + 207, -1, 9728, 9728);
							pApp.Game.SeqWork[4]++;
							pApp.Game.SeqWork[3]++;
						} else {
							pApp.Game.SeqWork[1] = 12;
							pApp.Game.SeqWork[4] = 0;
							pApp.Game.SeqWork[0] = 1;
						}
					}
					break;
				case 12:
					rlMpk_FileSet(pApp.System, 5, 358);

					// Opens pack slot 5 before loading scripts 0..4 from it, all in one frame.
					for (i = 0; i < 5; i++) {
						Scp_Load(pApp, i, -1, i);
					}
					pApp.Game.SeqWork[1] = 14;
					pApp.Game.SeqWork[4] = 0;
					pApp.Game.SeqWork[0] = 1;
					break;
				case 14:

					// The switch is keyed on SeqWork[4], not i, so one frame can allocate every
					// buffer. Case 30 returns to skip the counter bump for the hand-off step.
					for (i = 0; i < 31; i++) {

						switch (pApp.Game.SeqWork[4]) {
						case 0:
							pApp.Game.pItem[0][0] = new short[43];
							break;
						case 1:
							pApp.Game.pItem[0][1] = new short[128];
							break;
						case 2:
							pApp.Game.pItem[0][2] = new short[128];
							break;
						case 3:
							pApp.Game.pItem[0][3] = new short[12];
							break;
						case 4:
							pApp.Game.pItem[0][4] = new short[440];
							break;
						case 5:
							pApp.Game.pItem[0][5] = new short[440];
							break;
						case 6:
							pApp.Game.pItem[1][0] = new short[43];
							break;
						case 7:
							pApp.Game.pItem[1][1] = new short[128];
							break;
						case 8:
							pApp.Game.pItem[1][2] = new short[128];
							break;
						case 9:
							pApp.Game.pItem[1][3] = new short[12];
							break;
						case 10:
							pApp.Game.pItem[1][4] = new short[440];
							break;
						case 11:
							pApp.Game.pItem[1][5] = new short[440];
							break;
						case 12:
							pApp.Game.pItem[2][0] = new short[43];
							break;
						case 13:
							pApp.Game.pItem[2][1] = new short[128];
							break;
						case 14:
							pApp.Game.pItem[2][2] = new short[128];
							break;
						case 15:
							pApp.Game.pItem[2][3] = new short[12];
							break;
						case 16:
							pApp.Game.pItem[2][4] = new short[440];
							break;
						case 17:
							pApp.Game.pItem[2][5] = new short[440];
							break;
						case 18:
							pApp.Game.pBookData[0] = new int[128];
							break;
						case 19:
							pApp.Game.pBookData[1] = new int[128];
							break;
						case 20:
							pApp.Game.pBookData[2] = new int[440];
							break;
						case 21:
							pApp.Game.pBookData[4] = new int[100];
							break;
						case 22:
							pApp.Game.pBookData[3] = new int[104];
							break;
						case 23:
							pApp.Game.pCharaEqipList[0] = new short[52];
							break;
						case 24:
							pApp.Game.pCharaEqipList[1] = new short[16];
							break;
						case 25:
							pApp.Game.pCharaEqipList[2] = new short[16];
							break;
						case 26:
							pApp.Game.pCharaEqipList[3] = new short[50];
							break;

						case 27:
							pApp.Game.pItemCreate = new short[440];
							break;
						case 28:
							pApp.Game.pItemEqipNum = new short[128];
							break;

						case 29:
							// Sized from the line count of table 21, so case 7 must have loaded
							// the tables first.
							pApp.Game.pShopData = new short[Csv_GetLine(pApp, 21)];
							break;

						case 30:
							pApp.Game.SeqWork[1] = 15;
							pApp.Game.SeqWork[4] = 0;
							pApp.Game.SeqWork[0] = 1;
							return;
						default:
							break;
						}
						pApp.Game.SeqWork[4]++;
						pApp.Game.SeqWork[3]++;
					}
					break;

				case 15:
					// Four steps over four frames: 0 sets up scale and effects, 1 releases
					// character images, 2 clears counters, 3 moves on. Step 3 sets no wait frame.
					if(pApp.Game.SeqWork[4] == 0) {
						pApp.Game.SeqWork[4] = 1;
						pApp.Game.SeqWork[3]++;

						rlScl_SystemInit(pApp.System, 19);

						rlEftEx_SystemInit(pApp.System, 
													-1,
													3,
													20,
													13);

						rlEftEx_LoadAddjust(pApp.System, 363);
						rlEftEx_LoadImage(pApp.System, 0, 5);
						rlEftEx_LoadImage(pApp.System, 1, 6);
						rlEftEx_LoadImage(pApp.System, 2, 7);
						rlEftEx_LoadRect(pApp.System, 361);
					} else if(pApp.Game.SeqWork[4] == 1) {
						pApp.Game.SeqWork[4] = 2;
						pApp.Game.SeqWork[3]++;

						ECharaLoad_ReleaseAll(pApp);
						BCharaLoad_ReleaseAll(pApp);
						BCharaLoad_ReleaseAllEquip(pApp);
					} else if(pApp.Game.SeqWork[4] == 2) {
						pApp.Game.SeqWork[4] = 3;
						pApp.Game.SeqWork[3]++;

						for(i = 0; i < 6; i++) {
							pApp.Game.ItemUseNum[i] = 0;
						}
						for(i = 0; i < 5; i++) {
							pApp.Game.BookPar[i] = 0;
						}
						for(i = 0; i < 7; i++) {
							pApp.Game.RcpeTypeNum[i] = 0;
						}
						for(i = 0; i < 4; i++) {
							pApp.Game.CharaEqipListNum[i] = 0;
						}
						DmgList_InitList(pApp);
					} else {
						pApp.Game.SeqWork[1] = 16;
						pApp.Game.SeqWork[4] = 0;
					}
					break;
				case 16:
					Save_SetOptionData(pApp);
					pApp.SleepTime = 50;
				    Sound_StopAllBGM( pApp );
					// Leaves the load sequence; this case runs each frame until Seq_Set takes
					// effect.
					Seq_Set(pApp, 3, 1, false, 10, 10);
					break;
				default:
					break;
				}
			}
		} else if(type == 4) {
			final String Str;
			int Per;
			int DishNum;

			rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0x4b4b4b,
					255);

			// SeqWork[2] is never zero here because type 1 always sums to 377, so this divide is
			// guarded only if type 1 ran first. The clamp covers steps that bump SeqWork[3] more
			// often than the total counted.
			Per = pApp.Game.SeqWork[3] * 100 / pApp.Game.SeqWork[2];
			if (Per > 100) {
				Per = 100;
			}

			// The first 20 percent shows only a still image; after that the animated character and
			// dishes show.
			if (Per <= 20) {
				rlImg_DrawImage(pApp.System, 71, 0, -1, 
							80,
							-80,
							320, 480,
							255, 5);
			} else {
				Bae_UpDate(pApp, pApp.Game.PChara[0], 10);
				Bae_Draw(pApp, -1, pApp.Game.PChara[0], 222, 160);

				// At 93 percent the character switches to its second animation. Bae_Set is called
				// every frame from here on.
				if(Per >= 93) {
					Str = "\u3067\u304d\u305f\uff01";
					Bae_Set(pApp, pApp.Game.PChara[0], 103, 21, -1, 2);
				} else {
					Str = "\u4f5c\u308b\u3088\uff01";
				}
				GRA_DrawStringMsg(pApp, -1, Str, -1, 0xffffff, 240, 80,
						1);

				// progress dishes
				Per -= 20;
				DishNum = 8;
				int DishPosX = 133;
				for (i = 0; i < DishNum; i++) {
					if ((Per / 10) > (i - 1)) {
						// A filled dish takes the right half of the sprite, source x 18, and sits
						// 5 pixels lower than an empty one.
						rlImg_DrawImageRect(pApp.System, 21, 0, -1, DishPosX + (28 * i),
								240, 18, 12, 18, 0, 18,
								12, 255, 0);
					} else {
						rlImg_DrawImageRect(pApp.System, 21, 0, -1, DishPosX + (28 * i),
								235, 18, 12, 0, 0, 18,
								12, 255, 0);
					}
				}
			}
		}
	}

	/**
	 * Drops the buffers made in case 14 of the load sequence so they can be reclaimed; any use
	 * after this sees null.
	 */
	public void SeqDataLoad_Alloc_Free(MAIN_STRUCT pApp) {
		int i;

		for (i = 0; i < 6; i++) {
			pApp.Game.pItem[0][i] = null;
			pApp.Game.pItem[1][i] = null;
			pApp.Game.pItem[2][i] = null;
		}

		for (i = 0; i < 5; i++) {
			pApp.Game.pBookData[i] = null;
		}

		for (i = 0; i < 4; i++) {
			pApp.Game.pCharaEqipList[i] = null;
		}

		pApp.Game.pItemCreate = null;

		pApp.Game.pItemEqipNum = null;

		pApp.Game.pShopData = null;
	}

	//***************************************//
	//*** The background process of the logo ***//
	//***************************************//
	public void SeqLogo_Func(MAIN_STRUCT pApp, int type) {
		if (type == 1) {
			GRA_LoadImage(pApp, 0, 11, -1, 9728, 9728);
			GRA_LoadImage(pApp, 1, 10, -1, 9728, 9728);

			pApp.Game.SeqWork[6] = 0;
			pApp.Game.SeqWork[5] = 0;
		} else if (type == 2) {
			rlImg_ReleaseImage(pApp.System, 0);
			rlImg_ReleaseImage(pApp.System, 1);
		} else if (type == 3) {
			// A key state of 2 skips the intro, but only after the first fade-in ends.
			if (pApp.Game.SeqWork[5] > 0 && rlKey_GetState(pApp.System) == 2) {
				pApp.Game.SeqWork[10] = 1;
				Seq_Set(pApp, 4, 1, false, 10, 10);
			} else {
				switch (pApp.Game.SeqWork[5]) {
				case 0:				// fade in
					// Steps of 32 reach 256 after eight frames, so the clamp sets alpha to exactly
					// 255.
					pApp.Game.SeqWork[6] += 32;
					if (pApp.Game.SeqWork[6] >= 255) {
						pApp.Game.SeqWork[6] = 255;
						pApp.Game.SeqWork[7] = 0;
						pApp.Game.SeqWork[5]++;
					}
					break;
				case 1:					// wait
					pApp.Game.SeqWork[7]++;
					// Holds for 60 frames.
					if (pApp.Game.SeqWork[7] >= 60) {
						pApp.Game.SeqWork[5]++;
					}
					break;
				case 2:			// fade out
					// From 255, eight steps give -1, clamped to 0.
					pApp.Game.SeqWork[6] -= 32;
					if (pApp.Game.SeqWork[6] <= 0) {
						pApp.Game.SeqWork[6] = 0;
						pApp.Game.SeqWork[7] = 0;
						pApp.Game.SeqWork[5]++;
					}
					break;
				case 3:			// second image fade in
					pApp.Game.SeqWork[6] += 32;
					if (pApp.Game.SeqWork[6] >= 255) {
						pApp.Game.SeqWork[6] = 255;
						pApp.Game.SeqWork[7] = 0;
						pApp.Game.SeqWork[5]++;
					}
					break;
				case 4:				// wait
					pApp.Game.SeqWork[7]++;
					if (pApp.Game.SeqWork[7] >= 60) {
						pApp.Game.SeqWork[5]++;
					}
					break;
				case 5:
					pApp.Game.SeqWork[10] = 1;
					Seq_Set(pApp, 4, 1, false, 10, 10);
					break;
				default:
					break;
				}
			}
		} else if (type == 4) {
			rlGra_AllFill(pApp.System, 0xffffff);

			// Steps 0 to 2 draw the first logo and 3 to 5 the second, at the alpha from
			// SeqWork[6].
			switch (pApp.Game.SeqWork[5]) {
			case 0:
			case 1:
			case 2:
				rlImg_DrawImage(pApp.System,
											0,
											0, -1, 0, 0, 480, 320,
											pApp.Game.SeqWork[6], 0);
				break;
			case 3:
			case 4:
			case 5:
				rlImg_DrawImage(pApp.System,
											1,
											0,
											-1,
											0,
											0,
											480,
											320,
											pApp.Game.SeqWork[6],
											0);
				break;
			default:
				break; 
			}
		}
	}
}
