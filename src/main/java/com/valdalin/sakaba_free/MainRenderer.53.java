package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

	class MainRenderer implements GLSurfaceView.Renderer,MediaPlayer.OnCompletionListener {

	void _SeqSaveLoad_SlotBaseDraw(MAIN_STRUCT pApp, int No)
	{
		//セーブデータ表示
		SAVE_SLOT pSlot = pApp.SaveData.Slot[No];
		int Plt = -1;
		// Each slot is offset 72 to the right and 76 down per index. The touch rectangle in
		// _SeqSaveLoad_SlotBaseTouch uses the same offsets and the same 288x88 box, so the two
		// must change together.
		int pos_x = No * 72;
		int pos_y = No * 76;
		int select = pApp.Game.SeqWork[111];
		GRA_DrawWindow(pApp, Plt, pos_x + 24, pos_y + 66, 288, 88, 0, false);
		if (select == No)
		{
			// Triangle wave over a 60-frame cycle: 0 at FrameCount 0, 1 at 30, back to 0 at 60. It
			// goes negative outside 0..60, so FrameCount is expected to stay in that range. This
			// drives the pulsing alpha of the selected slot's highlight.
			float value = (30.0f - fabs(pApp.FrameCount - 30.0f)) / 30.0f;
			int flo_alpha = (int)rlEtc_GetBSprine(pApp.System, 50.0f, 255.0f, 255.0f, value);
			// The colour is packed as R*65536 + G*256 + B, here 176, 228, 192.
			rlGra_FillRect(pApp.System, Plt, pos_x + 32, pos_y + 74, 272, 72, 176 * 65536 + 228 * 256 + 192, flo_alpha);
		}
		GRA_DrawBpc(pApp, Plt, 1, 61, 0, pos_x + 34, pos_y + 64, 0);
		GRA_DrawBpc(pApp, Plt, 1, No + 206, 0, pos_x + 67, pos_y + 64, 0);

		if (pSlot.GameTime != 0)
		{
			GRA_DrawStringTxt(pApp, Plt, 13, pSlot.NowPos, 0, pos_x + 38, pos_y + 80, 0);
			// GameTime is divided by 10 before the minute and hour math. For example, 45000 gives
			// 4500, so sec = 75 minutes and hour = 1.
			int total_sec = (int)(pSlot.GameTime / 10);
			int sec = total_sec / 60;//分が出る
			int hour = sec / 60;//時間が出る
			// This keeps only the minutes within the current hour: 75 minutes becomes 15, shown as
			// 01:15.
			if (sec >= 60)sec = sec - hour * 60;
			// The display has two digits per field, so anything past 99 hours is shown as 99:59.
			if (hour > 99){ hour = 99; sec = 59; }
			GRANum_Draw(pApp, Plt, 0, pos_x + 244, pos_y + 82, 1, 25, hour, 2, 0, 2, true);
			GRANum_Draw(pApp, Plt, 0, pos_x + 278, pos_y + 82, 1, 25, sec, 2, 0, 2, true);
			GRA_DrawBpc(pApp,  Plt, 1, 222, 0, pos_x + 244, pos_y + 82, 0);

			if (pSlot.ClearFlag != 0)
			{
				GRA_DrawIcon(pApp,  Plt, 29, pos_x + 54, pos_y + 110);
			}

			GRA_DrawBpc(pApp,  Plt, 1, 71, 0, pos_x + 99, pos_y + 108, 0);
			GRANum_Draw(pApp, Plt, 0, pos_x + 148, pos_y + 104, 1, 25, pSlot.SChara[0].Lv5, 2, 0, 0, false);
			GRA_DrawBpc(pApp,  Plt, 1, 80, 0, pos_x + 149, pos_y + 108, 0);
			GRA_DrawBpc(pApp,  Plt, 1, 70, 0, pos_x + 290, pos_y + 108, 0);
			GRANum_Draw(pApp,  Plt, 0, pos_x + 288, pos_y + 104, 1, 25, (int)pSlot.Mony, 2, 0, 0, false);
			GRA_DrawBpc(pApp,  Plt, 1, 101, 0, pos_x + 99, pos_y + 130, 0);
			GRA_DrawBpc(pApp,  Plt, 1, 102, 0, pos_x + 124, pos_y + 130, 0);
			GRANum_Draw(pApp,  Plt, 0, pos_x + 186, pos_y + 128, 1, 25,pSlot.Month , 2, 0, 0, false);
			GRA_DrawBpc(pApp,  Plt, 1, 103, 0, pos_x + 200, pos_y + 130, 0);
			GRANum_Draw(pApp,  Plt, 0, pos_x + 266, pos_y + 128, 1, 25, pSlot.Day, 2, 0, 0, false);
			GRANum_Draw(pApp,  Plt, 0, pos_x + 302, pos_y + 128, 1, 25, 30, 2, 0, 0, false);
			GRA_DrawBpc(pApp,  Plt, 1, 221, 0, pos_x + 268, pos_y + 130, 0);
		}
	}

	boolean _SeqSaveLoad_SlotBaseTouch(MAIN_STRUCT pApp, int No, boolean save)
	{
		int pos_x = No * 72;
		int pos_y = No * 76;
		// In load mode a slot accepts either touch type 14 without a tap or type 16 with a tap.
		// Save mode accepts only type 16 with a tap.
		if (!save)
		{
			if (rlKey_GetTouchPos(pApp.System, pos_x + 24, pos_y + 66, 288, 88, 14))
			{
				if (rlKey_GetTap(pApp.System, false) == false)
				{
					return (true);
				}
			}else if (rlKey_GetTouchPos(pApp.System, pos_x + 24, pos_y + 66, 288, 88, 16))
			{
				if (rlKey_GetTap(pApp.System, false) == true)
				{
					return (true);
				}
			}
		}
		else
		{
			if (rlKey_GetTouchPos(pApp.System, pos_x + 24, pos_y + 66, 288, 88, 16))
			{
				if (rlKey_GetTap(pApp.System, false) == true)
				{
					return (true);
				}
			}
		}
		return (false);
	}

	//カーソル表示位置登録処理
	void _SeqSaveLoad_SetCslPos(MAIN_STRUCT pApp, int Type)
	{
		if (Type == 0)
		{
			// ArrorCount is reset only when the arrow was hidden (-1), so moving the cursor does
			// not restart its animation.
			if (pApp.Game.ArrorCount == -1)
				pApp.Game.ArrorCount = 0;
			// The arrow sits 14 left and 14 down from the slot window drawn at pos_x + 24, pos_y +
			// 66, following the same 72/76 step.
			pApp.Game.ArrorPos[0] = pApp.Game.SeqWork[111] * 72 + 14;
			pApp.Game.ArrorPos[1] = pApp.Game.SeqWork[111] * 76 + 80;
		}
		if (Type == 1)
		{
			if (pApp.Game.ArrorCount == -1)
				pApp.Game.ArrorCount = 0;
			pApp.Game.ArrorPos[0] = 198;
			pApp.Game.ArrorPos[1] = pApp.Game.SeqWork[112] * 30 + 142;
		}
		if (Type == -1)
		{
			// -1 marks the arrow as hidden.
			pApp.Game.ArrorCount = -1;
		}
	}

	void SeqOption_Func(MAIN_STRUCT pApp, int Type)
	{
		/*
		ワークはここから
		114	0:選択 1:決定確認
		116	選択
		117	選択
		*/
		if (Type == 1)
		{
			pApp.Game.ArrorCount = 0;
			pApp.Game.SeqWork[114] = 0;
			_SeqOption_BaseDraw(pApp);

		}
		else if (Type == 2)
		{
			Save_SaveOption(pApp);
		}
		else if (Type == 3)
		{
			SAVE_OPTION pOp = pApp.SaveData.Option;
			int OldBGMFlag = pOp.BGMFlag;
			int[] pNo = new int[1];
			pApp.SoftKeySet[0] = 1;
			if (pApp.Game.SeqWork[114] == 0)
			{
				if (rlKey_GetTouchPos(pApp.System, 8, 260, 128, 56, 2))
				{
					Sound_PlaySound(pApp, 59, 0);
					if (pApp.Game.SeqWork[115] == 1)
					{
						Seq_Set(pApp, 4, 1, false, 10, 10);
					}
					else
					{
						Seq_SetNone(pApp, 25);
					}
				}
				else
				{
					pApp.Game.ArrorPos[0] = 52;
					pApp.Game.ArrorPos[1] = pApp.Game.SeqWork[116] * 26 + 44;
					pNo[0] = pApp.Game.SeqWork[116];
					if (Seq_UpdateSelTouch(pApp, 68, 40, 344, 26, 8, pNo, true))
					{
						//決定
						pApp.Game.SeqWork[116] = pNo[0];
						if (pApp.Game.SeqWork[116] < 6)
						{
							//オプション各種設定
							if (pApp.Game.SeqWork[116] == 0)
							{
								//BGMON/OFF
								pOp.BGMFlag = (short)(1 - pOp.BGMFlag);
							}
							if (pApp.Game.SeqWork[116] == 1)
							{
								//SEON/OFF
								pOp.SEFlag = (short)(1 - pOp.SEFlag);
							}
							if (pApp.Game.SeqWork[116] == 2)
							{
								//Operation
								pOp.Operation += 1;
								// Operation cycles 0, 1, 2, then back to 0. The draw code maps it
								// to text 223 to 225.
								if (pOp.Operation > 2) pOp.Operation = 0;
							}
							if (pApp.Game.SeqWork[116] == 3)
							{
								//カーソル設定　メインメニュー･
								pOp.CslMenu = (short)(1 - pOp.CslMenu);
							}
							if (pApp.Game.SeqWork[116] == 4)
							{
								//ボタンでジャンプ
								if (((pOp.CslBatlMSpeed >> 4) & 1) == 0)
								{
									pOp.CslBatlMSpeed += 16;
								}
								else
								{
									pOp.CslBatlMSpeed -= 16;
								}
							}
							if (pApp.Game.SeqWork[116] == 5)
							{
								//戦闘メニュー選択高速化
								if ((pOp.CslBatlMSpeed & 1) == 0)
								{
									pOp.CslBatlMSpeed++;
								}
								else
								{
									pOp.CslBatlMSpeed--;
								}
							}
							//オプションセーブ
							Save_SetOptionData(pApp);
							// The last BGM is restarted only when BGM goes from off to on. Turning
							// it off relies on no playback here.
							if (OldBGMFlag != pOp.BGMFlag)
							{
								if (pOp.BGMFlag == 1)//BGM再生
									Sound_PlayLastBGM(pApp);
							}
							Sound_PlaySound(pApp, 56, 0);
						}else{
							if (pApp.Game.SeqWork[116] == 6)
							{
								//登録削除
								pApp.Game.SeqWork[120] = 0;
								Sound_PlaySound(pApp, 57, 0);
								Seq_SetNone(pApp, 42);
							}
							if (pApp.Game.SeqWork[116] == 7)
							{
								//確認画面
								pApp.Game.SeqWork[114] = 1;
								// The confirmation cursor starts on item 1, which is the
								// cancel/return choice, not item 0, which leads on to sequence 83.
								pApp.Game.SeqWork[117] = 1;
								Sound_PlaySound(pApp, 57, 0);
							}
						}
					}//if
					// pNo is written back even with no decision, so cursor moves made by
					// Seq_UpdateSelTouch persist between frames.
					pApp.Game.SeqWork[116] = pNo[0];
				}//else if
			}else{
				pNo[0] = pApp.Game.SeqWork[117];
				if (Seq_UpdateSelTouch(pApp, 208, 160, 64, 30, 2, pNo, true))
				{
					pApp.Game.SeqWork[117] = pNo[0];
					if (pApp.Game.SeqWork[117] == 1)
					{
						pApp.Game.SeqWork[114] = 0;
						pApp.Game.ArrorPos[0] = 88;
						pApp.Game.ArrorPos[1] = pApp.Game.SeqWork[116] * 20 + 52;
						Sound_PlaySound(pApp, 59, 0);
						return;
					}
					if (pApp.Game.SeqWork[117] == 0)
					{
						//セーブぺージへ
						Sound_PlaySound(pApp, 51, 0);
						Seq_Set(pApp, 83, 1, false, 10, 0);
					}
				}
				// Same write-back for the confirmation cursor.
				pApp.Game.SeqWork[117] = pNo[0];
			}
		}
		else if (Type == 4)
		{
			int Plt = -1;
			int NowPos = pApp.Game.SeqWork[116];
			SAVE_OPTION pOp = pApp.SaveData.Option;
			_SeqOption_BaseDraw(pApp);
			GRA_DrawBpc(pApp,  Plt, 0, 119, 0, 8, 8 + 248, 0);
			Gra_DrawCursol(pApp, Plt, 68, NowPos * 26 + 40, 344, 26);
			int i;
			for ( i = 0; i < 7; i++)
			{
				if (i == 0)
					GRA_DrawStringTxt(pApp,  Plt, 19, i + 1 + 157, 0, 82, i * 26 + 42, 0);
				else
					GRA_DrawStringTxt(pApp, Plt, 19, i + 1 + 157, 0, 82, i * 26 + 42, 0);
			}
			GRA_DrawStringTxt(pApp,  Plt, 19, 2, 0, 82, 224, 0);

			GRA_DrawStringTxt(pApp,  Plt, 19, pOp.BGMFlag + 165, 0, 406, 42, 2);
			GRA_DrawStringTxt(pApp, Plt, 19, pOp.SEFlag + 165, 0, 406, 68, 2);
			GRA_DrawStringTxt(pApp,  Plt, 19, pOp.Operation + 223, 0, 406, 94, 2);
			GRA_DrawStringTxt(pApp, Plt, 19, pOp.CslMenu + 167, 0, 406, 120, 2);

			GRA_DrawStringTxt(pApp,  Plt, 19, ((pOp.CslBatlMSpeed >> 4) & 1) + 167, 0, 406, 146, 2);
			GRA_DrawStringTxt(pApp,  Plt, 19, (pOp.CslBatlMSpeed & 1) + 169, 0, 406, 172, 2);

			if (NowPos < 7)
				GRA_DrawStringTxt(pApp,  Plt, 19, NowPos + 1 + 176, 0, 156, 282, 0);

			if (pApp.Game.SeqWork[114] == 1)
			{
				GRA_DrawRegistData(pApp);

				//中央ウィンドウと選択項目OR表示
				rlGra_FillRect(pApp.System, -1, 0, 0, 480, 320, 0, 128);
				GRA_DrawWindow(pApp, Plt, 152, 64, 176, 64, 0, false);
				GRA_DrawStringTxt(pApp, Plt, 19, 217, 0, 160, 74, 0);
				GRA_DrawStringTxt(pApp, Plt, 19, 33, 0, 160, 94, 0);
				GRA_DrawWindow(pApp, -1, 200, 152, 80, 76, 0, false);
				Gra_DrawCursol(pApp, -1, 208, pApp.Game.SeqWork[117] * 30 + 160, 64, 30);
				pApp.Game.ArrorPos[0] = 186;
				pApp.Game.ArrorPos[1] = pApp.Game.SeqWork[117] * 30 + 166;
				GRA_DrawStringTxt(pApp,  -1, 19, 34, 0, 240, 165, 1);
				GRA_DrawStringTxt(pApp,  -1, 19, 35, 0, 240, 195, 1);
				// The confirmation overlay is the last thing drawn in this frame.
				return;
			}
		}
	}

	void _SeqOption_BaseDraw(MAIN_STRUCT pApp)
	{
		int Plt = -1;
		rlGra_FillRect(pApp.System, Plt, 0, 0, 480, 320, 199 * 65536 + 176 * 256 + 153, 255);
		GRA_DrawWindow(pApp, Plt, 0, 0, 480, 32, 1, false);
		GRA_DrawStringTxt(pApp,  Plt, 19, 16, 0, 240, 6, 1);
		GRA_DrawWindow(pApp, Plt, 140, 272, 336, 40, 0, false);
			GRA_DrawBpc(pApp,  Plt, 1, 81, 0, 150, 268, 0);
		GRA_DrawWindow(pApp, Plt, 60, 32, 360, 224, 0, false);
	}

}//class
