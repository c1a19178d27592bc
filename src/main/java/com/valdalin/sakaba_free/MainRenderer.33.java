package com.valdalin.sakaba_free;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

	static final int BYTE_NUM = 1;
	static final int SHORT_NUM = 2;
	static final int INT_NUM = 4;


	/* --------------------------------------------------------------------
	* @brief		セーブデータまとめ
	* --------------------------------------------------------------------- */
	boolean _Save_Process( MAIN_STRUCT pApp ) {		/* TRUE:成功 */

		int i, j;			/* ループ用 */
		int SPos = 0;		/* サポート領域への操作位置 */
		SAVE_SLOT	pSlot;

		/* コンフィグとセーブデータを0に */
		byte[] SaveBuf = new byte[45000];

		/* [オプション情報] */
		SPos = __SaveToByteInt( SaveBuf, SPos, pApp.SaveData.Option.Version, INT_NUM );

		SPos = __SaveToByteInt( SaveBuf, SPos, pApp.SaveData.Option.PaymentFlag, BYTE_NUM );
		SPos = __SaveToByteInt( SaveBuf, SPos, pApp.SaveData.Option.BGMFlag, BYTE_NUM );
		SPos = __SaveToByteInt( SaveBuf, SPos, pApp.SaveData.Option.SEFlag, BYTE_NUM );
		SPos = __SaveToByteInt( SaveBuf, SPos, pApp.SaveData.Option.Operation, BYTE_NUM );
		SPos = __SaveToByteInt( SaveBuf, SPos, pApp.SaveData.Option.CslMenu, BYTE_NUM );

		/* [戦闘メッセージ速度、カーソル位置記憶] */
		SPos = __SaveToByteInt( SaveBuf, SPos, pApp.SaveData.Option.CslBatlMSpeed, BYTE_NUM );
		SPos = __SaveToByteInt( SaveBuf, SPos, pApp.SaveData.Option.SaveCurPos, BYTE_NUM );

		/* [スロット情報] */
		for(i=0;i<3;i++){
			pSlot = pApp.SaveData.Slot[i];

			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.GameTime, INT_NUM );

			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.LankMony, INT_NUM );
			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.Mony, INT_NUM );

			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.Month, BYTE_NUM );
			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.Day, BYTE_NUM );

			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.ClearFlag, BYTE_NUM );
			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.Lank, BYTE_NUM );
			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.LankDay, BYTE_NUM );
			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.League, BYTE_NUM );
			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.LeagueP, BYTE_NUM );
			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.LoadMap, BYTE_NUM );
			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.NowPos, BYTE_NUM );
			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.Direct, BYTE_NUM );
			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.px, BYTE_NUM );
			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.py, BYTE_NUM );

			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.NewEqip, BYTE_NUM, 16 );
			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.NewFood, BYTE_NUM, 16 );
			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.NewRcpe, BYTE_NUM, 440 );
			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.ItemRcpe, BYTE_NUM, 440 );
			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.ItemTool, BYTE_NUM, 2 );
			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.ItemItem, BYTE_NUM, 43 );
			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.ItemEqip, BYTE_NUM, 128 );
			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.ItemFood, BYTE_NUM, 128 );
			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.ItemCook, BYTE_NUM, 400 );

			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.ItemReki, SHORT_NUM, 12 );

			/* キャラデータ */
			for(j=0;j<7;j++){
				SAVE_CHARA pChara = pSlot.SChara[j];

				SPos = __SaveToByteInt( SaveBuf, SPos, pChara.CEnable, BYTE_NUM );				// 1
				SPos = __SaveToByteInt( SaveBuf, SPos, pChara.FoodParam, BYTE_NUM );			// 2
				SPos = __SaveToByteInt( SaveBuf, SPos, pChara.FoodEat, BYTE_NUM );				// 3
				SPos = __SaveToByteInt( SaveBuf, SPos, pChara.Lv5, BYTE_NUM );					// 4
				SPos = __SaveToByteInt( SaveBuf, SPos, pChara.Exp, SHORT_NUM );					// 5,6
				SPos = __SaveToByteInt( SaveBuf, SPos, pChara.HpNow, SHORT_NUM );				// 7,8
				SPos = __SaveToByteInt( SaveBuf, SPos, pChara.MpNow, SHORT_NUM );				// 9,10

				// Each of the 3 entries takes 2 bytes, giving bytes 11 to 16.
				SPos = __SaveToByteIntA( SaveBuf, SPos, pChara.BtlState, SHORT_NUM, 3 );		// 11...16
				SPos = __SaveToByteIntA( SaveBuf, SPos, pChara.NowParam, BYTE_NUM, 8 );			// ...24
				// The 5 entries take 2 bytes each, so this record part ends at byte 34.
				SPos = __SaveToByteIntA( SaveBuf, SPos, pChara.NowEP, SHORT_NUM, 5 );			// ...34
				SPos = __SaveToByteIntA( SaveBuf, SPos, pChara.Eqip5, BYTE_NUM, 4 );			// ...38
				SPos = __SaveToByteIntA( SaveBuf, SPos, pChara.pad, BYTE_NUM, 2 );				// ...40
			}

			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.BookEqip, BYTE_NUM, 16 );
			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.BookFood, BYTE_NUM, 16 );
			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.BookComb, BYTE_NUM, 16 );
			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.BookMons, BYTE_NUM, 100 );

			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.Bar_MenuNum, BYTE_NUM, 7 );

			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.Encount1, BYTE_NUM );


			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.Bar_MenuID, SHORT_NUM, 7 );
			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.Encount2, BYTE_NUM );

			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.WldMap, BYTE_NUM, 2 );

			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.FuncEcent, BYTE_NUM, 2 );

			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.EventFlag, SHORT_NUM, 420 );

			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.TreaGetFlag, BYTE_NUM, 32 );

			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.ShopData, BYTE_NUM, 256 );

			/* 共通で使う酒場指定 */
			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.BarBuyID, SHORT_NUM, 28 );
			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.BarBuyNum, BYTE_NUM, 28 );

			/* 畑に植えた情報 */
			for(j=0;j<5;j++){
				SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.FarmItem[j], BYTE_NUM );
			}

			/* セーブ時のゲーム時間 */
			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.SaveTime, INT_NUM );

			SPos = __SaveToByteInt( SaveBuf, SPos, pSlot.NewHintRecp, BYTE_NUM );
			// These 8 bytes are skipped, not written; they stay 0 because the buffer is freshly
			// allocated.
			SPos += 8;		// パッド

			SPos = __SaveToByteIntA( SaveBuf, SPos, pSlot.UnionByte, BYTE_NUM, 324 );
		}

		/* 記録 */
		if(rlDat_SaveDataSPAD(	pApp.System,
								0,
								SaveBuf,
								45000	)==false){

			/* 失敗 */
			return false;
		}

		/* 成功 */
		return true;
	}

	/**
	 * Writes the low byte_num bytes of num, least significant first (little-endian); byte_num
	 * above 4 is clamped to 4. Returns the next write position. Example: num 0x01020304 with
	 * INT_NUM writes 04 03 02 01; with SHORT_NUM only 04 03, so higher bits are dropped.
	 */
	int __SaveToByteInt(byte[] data, int pos, int num, int byte_num) {
		if( byte_num > 4 ) {
			byte_num = 4;
		}

		for(int i = 0; i < byte_num; i++ ) {
			data[pos + i] = (byte)(num >> (8 * i) & 0xFF);
		}

		return pos + byte_num;
	}

	/**
	 * Only the low 32 bits of the long reach the buffer.
	 */
	int __SaveToByteInt(byte[] data, int pos, long num, int byte_num) {
		return __SaveToByteInt(data, pos, (int)(num), byte_num);
	}

	/**
	 * The array overloads write a_num elements of byte_num bytes each, so a_num must not exceed
	 * the array length. Before writing, each element is narrowed to the target width.
	 */
	int __SaveToByteIntA(byte[] data, int pos, byte[] num, int byte_num, int a_num ) {
		for ( int i = 0; i < a_num; ++i) {
			int tmp = 0;
			switch (byte_num) {
				case INT_NUM:
					tmp = (int)(num[i]);
					break;
				case SHORT_NUM:
					// A byte is sign-extended to short here, so -1 is written as FF FF.
					tmp = (short)(num[i]);
					break;
				default:
					tmp = (byte)(num[i]);
					break;
			}
			pos = __SaveToByteInt(data, pos, tmp, byte_num);
		}
		return pos;
	}

	int __SaveToByteIntA(byte[] data, int pos, short[] num, int byte_num, int a_num) {
		for (int i = 0; i < a_num; ++i) {
			int tmp = 0;
			switch (byte_num) {
				case INT_NUM:
					tmp = (int)(num[i]);
					break;
				case SHORT_NUM:
					tmp = (int)(num[i]);
					break;
				default:
					tmp = (byte)(num[i]);
					break;
			}
			pos = __SaveToByteInt(data, pos, tmp, byte_num);
		}
		return pos;
	}

	int __SaveToByteIntA(byte[] data, int pos, int[] num, int byte_num, int a_num) {
		for (int i = 0; i < a_num; ++i) {
			int tmp = 0;
			switch (byte_num) {
				case INT_NUM:
					tmp = num[i];
					break;
				case SHORT_NUM:
					tmp = (short)(num[i]);
					break;
				default:
					tmp = (byte)(num[i]);
					break;
			}
			pos = __SaveToByteInt(data, pos, tmp, byte_num);
		}
		return pos;
	}

	/**
	 * Values are truncated to 32 bits; __SaveToByteInt only ever writes the low bytes.
	 */
	int __SaveToByteIntA(byte[] data, int pos, long[] num, int byte_num, int a_num) {
		for (int i = 0; i < a_num; ++i) {
			int tmp = 0;
			switch (byte_num) {
				case INT_NUM:
					tmp = (int)(num[i]);
					break;
				case SHORT_NUM:
					tmp = (short)(num[i]);
					break;
				default:
					tmp = (byte)(num[i]);
					break;
			}
			pos = __SaveToByteInt(data, pos, tmp, byte_num);
		}
		return pos;
	}

	/**
	 * Writes all 8 bytes of num, least significant first, and returns pos + 8.
	 */
	int __SaveToByteLong(byte[] data, int pos, long num) {
		data[pos] = (byte)(num & 0xFF);
		data[pos + 1] = (byte)(num >> 8 & 0xFF);
		data[pos + 2] = (byte)(num >> 16 & 0xFF);
		data[pos + 3] = (byte)(num >> 24 & 0xFF);
		data[pos + 4] = (byte)(num >> 32 & 0xFF);
		data[pos + 5] = (byte)(num >> 40 & 0xFF);
		data[pos + 6] = (byte)(num >> 48 & 0xFF);
		data[pos + 7] = (byte)(num >> 56 & 0xFF);

		return pos + 8;
	}

	/* --------------------------------------------------------------------
	* @brief		メッセージ全初期化
	* --------------------------------------------------------------------- */
	void MMes_AllInit( MAIN_STRUCT pApp ) {
		SCP_DATA pScpData = pApp.Game.ScpSet[pApp.Game.Scp_Act];

		if( pScpData.MesData.Name8 != null ) {
			pScpData.MesData.Name8 = null;
		}
		for( int i = 0; i < 3; i++ ) {
			if( pScpData.MesData.Data[i] != null ) {
				pScpData.MesData.Data[i] = null;
			}
			pScpData.MesData.Len[i] = 0;
			pScpData.MesData.Pos10[i] = 0;
		}
		pScpData.MesData.MaxLen = 0;
		pScpData.MesData.MaxLen10 = 0;
		pScpData.MesData.NowPos10 = 0;
		pScpData.MesData.DrawPos10 = 0;
		pScpData.MesData.Draw = false;
		pScpData.MesData.Face1 = 0;
		pScpData.MesData.Seq = 0;
		pApp.Game.EveWaitCt = 0;
	}

	/* --------------------------------------------------------------------
	* @brief		表示位置初期化
	* --------------------------------------------------------------------- */
	void MMes_InitPos( SCP_DATA pScpData ) {
		pScpData.MesData.NowPos10 = 0;
		if( pScpData.MesData.Seq == 5 ) {
			pScpData.MesData.Seq = 2;
		}
	}

	/* --------------------------------------------------------------------
	* @brief		前回位置から現在位置までに全角スペース(0x81 0x40)があるか
	* --------------------------------------------------------------------- */
	boolean _MMes_CheckSpace( SCP_DATA pScpData, int BakPos10 ) {		/* TRUE:スペースあり */
		int NowPos10 = pScpData.MesData.NowPos10;
		int[] size = new int[3];
		size[2] = 0;
		String buf;
		int i;

		/* 1行目 */
		if( pScpData.MesData.NowPos10 > -1 && pScpData.MesData.NowPos10 < pScpData.MesData.Pos10[0]
				&& pScpData.MesData.Len[0] > 0 ) {
			size[0] = NowPos10 / 10;
			size[1] = BakPos10 / 10;
			size[2] = size[0] - size[1];
			// This takes bytes from size[1] for size[2] bytes of the line. For example, BakPos10
			// 20 and NowPos10 50 give bytes 2 to 4.
			String line = new String( pScpData.MesData.Data[0].getBytes(), size[1], size[2] );
			byte[] lineBytes = line.getBytes();
			if( lineBytes.length - 1 > 0 ) {
				size[2] = lineBytes.length - 1;
				// The second-last byte is zeroed and the loop stops one short of the end, so the
				// final pair of bytes in the range is never tested.
				lineBytes[size[2] - 1] = 0;
				buf = new String( lineBytes );
				for( i = 0; i < size[2] - 1; i++ ) {
					size[0] = (int)rlSys_CtoIU( 1, buf.getBytes(), i );
					size[1] = (int)rlSys_CtoIU( 1, buf.getBytes(), i + 1 );
					if( size[0] == 129 && size[1] == 64 ) {
						return true;
					}
				}
			}
		}

		/* 2行目 */
		if( pScpData.MesData.NowPos10 >= pScpData.MesData.Pos10[0]
				&& pScpData.MesData.NowPos10 < pScpData.MesData.Pos10[1] && pScpData.MesData.Len[1] > 0 ) {
			// Positions are moved to be relative to the start of line 2. A previous position on
			// line 1 clamps to 0.
			NowPos10 -= pScpData.MesData.Pos10[0];
			BakPos10 -= pScpData.MesData.Pos10[0];
			if( BakPos10 < 0 ) {
				BakPos10 = 0;
			}
			size[0] = NowPos10 / 10;
			size[1] = BakPos10 / 10;
			size[2] = size[0] - size[1];
			String line = new String( pScpData.MesData.Data[1].getBytes(), size[1], size[2] );
			byte[] lineBytes = line.getBytes();
			if( lineBytes.length - 1 > 0 ) {
				size[2] = lineBytes.length - 1;
				lineBytes[size[2] - 1] = 0;
				buf = new String( lineBytes );
				for( i = 0; i < size[2] - 1; i++ ) {
					size[0] = (int)rlSys_CtoIU( 1, buf.getBytes(), i );
					size[1] = (int)rlSys_CtoIU( 1, buf.getBytes(), i + 1 );
					if( size[0] == 129 && size[1] == 64 ) {
						return true;
					}
				}
			}
		}

		/* 3行目 */
		if( pScpData.MesData.NowPos10 >= pScpData.MesData.Pos10[1]
				&& pScpData.MesData.NowPos10 < pScpData.MesData.Pos10[2] && pScpData.MesData.Len[2] > 0 ) {
			NowPos10 -= pScpData.MesData.Pos10[1];
			BakPos10 -= pScpData.MesData.Pos10[1];
			if( BakPos10 < 0 ) {
				BakPos10 = 0;
			}
			size[0] = NowPos10 / 10;
			size[1] = BakPos10 / 10;
			size[2] = size[0] - size[1];
			String line = new String( pScpData.MesData.Data[2].getBytes(), size[1], size[2] );
			byte[] lineBytes = line.getBytes();
			if( lineBytes.length - 1 > 0 ) {
				size[2] = lineBytes.length - 1;
				lineBytes[size[2] - 1] = 0;
				buf = new String( lineBytes );
				for( i = 0; i < size[2] - 1; i++ ) {
					size[0] = (int)rlSys_CtoIU( 1, buf.getBytes(), i );
					size[1] = (int)rlSys_CtoIU( 1, buf.getBytes(), i + 1 );
					if( size[0] == 129 && size[1] == 64 ) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/* --------------------------------------------------------------------
	* @brief		表示位置を最後まで進める
	* --------------------------------------------------------------------- */
	void MMes_AddCountEnd( SCP_DATA pScpData ) {
		if( pScpData.MesData.NowPos10 != pScpData.MesData.MaxLen10 ) {
			pScpData.MesData.NowPos10 = pScpData.MesData.MaxLen10;
		}
	}

	/* --------------------------------------------------------------------
	* @brief		メッセージ更新
	* --------------------------------------------------------------------- */
	void MMes_UpDate( MAIN_STRUCT pApp ) {
		SCP_DATA pScpData = pApp.Game.ScpSet[pApp.Game.Scp_Act];

		MMes_SetKey( pApp );

		if( pScpData.MesData.NowPos10 != pScpData.MesData.MaxLen10 && pScpData.MesData.Seq >= 2 ) {
			if( ( pApp.SaveData.Option.CslBatlMSpeed & 1 ) == 1 ) {
				/* 一括表示 */
				pScpData.MesData.NowPos10 = pScpData.MesData.MaxLen10;
			} else {
				int BackPos = pScpData.MesData.NowPos10;
				pScpData.MesData.NowPos10 += 30;

				/* スペースを含む間はまとめて進める */
				while( pScpData.MesData.NowPos10 <= pScpData.MesData.MaxLen10
						&& _MMes_CheckSpace( pScpData, BackPos ) ) {
					BackPos = pScpData.MesData.NowPos10;
					pScpData.MesData.NowPos10 += 30;
				}
				if( pScpData.MesData.NowPos10 > pScpData.MesData.MaxLen10 ) {
					pScpData.MesData.NowPos10 = pScpData.MesData.MaxLen10;
				}

				// Seq 2 becomes 3 once revealing starts. MMes_Draw moves 2 or 3 to 4 when the full
				// text shows, and the key sets 4 to 5.
				if( pScpData.MesData.Seq == 2 ) {
					pScpData.MesData.Seq = 3;
				}
			}
		}
	}

	/* --------------------------------------------------------------------
	* @brief		メッセージのキー処理
	* --------------------------------------------------------------------- */
	void MMes_SetKey( MAIN_STRUCT pApp ) {
		SCP_DATA pScpData = pApp.Game.ScpSet[pApp.Game.Scp_Act];
		boolean Flag = false;

		if( rlKey_GetState( pApp.System ) == 2 ) {
			Flag = true;
		} else if( rlKey_GetPushTime( pApp.System ) > 0.5F && pApp.NowTime - pApp.ScpTime > 0.4F ) {
			/* 押しっぱなし */
			pApp.ScpTime = pApp.NowTime;
			Flag = true;
		}

		if( Flag ) {
			int check = 0;
			// EveWaitCt counts pending presses that are eaten by an event wait. On reaching 0 it
			// becomes -1 so that the reload to 20 below does not run. A release resets it to 0.
			if( pApp.Game.EveWaitCt > 0 ) {
				pApp.Game.EveWaitCt--;
				check = 1;
				if( pApp.Game.EveWaitCt == 0 ) {
					pApp.Game.EveWaitCt = -1;
				}
			}
			// The first accepted press with no wait pending arms a wait of 20 presses.
			if( pApp.Game.EveWaitCt == 0 ) {
				pApp.Game.EveWaitCt = 20;
			}
			if( check == 0 ) {
				// In Seq 3 the press completes the text; in Seq 4 it plays sound 55 and advances
				// to Seq 5.
				if( pScpData.MesData.Seq == 3 ) {
					MMes_AddCountEnd( pScpData );
				}
				if( pScpData.MesData.Seq == 4 ) {
					Sound_PlaySound( pApp, 55, 0 );
					pScpData.MesData.Seq = 5;
				}
			}
		} else {
			pApp.Game.EveWaitCt = 0;
		}
	}

	/* --------------------------------------------------------------------
	* @brief		メッセージ描画
	* --------------------------------------------------------------------- */
	boolean MMes_Draw( MAIN_STRUCT pApp ) {		/* TRUE:描画した */
		SCP_DATA pScpData = pApp.Game.ScpSet[pApp.Game.Scp_Act];
		int NowPos10 = pScpData.MesData.NowPos10;

		if( !pScpData.MesData.Draw ) {
			return false;
		}

		/* 顔画像 */
		if( pScpData.MesData.Face1 > 0 ) {
			// Face images use ids from 257 onward, with Face1 counted from 1; 0 means no face.
			int did = ECharaLoad_LoadImage( pApp, pScpData.MesData.Face1 + 257 - 1 );
			if( did != -1 ) {
				rlImg_DrawImage( pApp.System, did + 72, 0, -1, 228, 32, 192, 192, 255, 0 );
			}
		}

		// When nothing has advanced since the last draw, only the window is drawn without text,
		// which avoids redrawing the same partial text.
		if( pScpData.MesData.DrawPos10 == pScpData.MesData.NowPos10 && pScpData.MesData.NowPos10 > 0 ) {
			/* 進んでいないのでウィンドウのみ */
			MMes_DrawMesFont( pApp, false, null, -1, null, -1, null, -1 );
			return true;
		}

		// When the whole text is shown, the state moves to 4 so that the wait icon shows and the
		// next key press can advance.
		if( pScpData.MesData.NowPos10 == pScpData.MesData.MaxLen10 && pScpData.MesData.MaxLen > 0 ) {
			/* 全文表示 */
			if( pScpData.MesData.Seq == 2 ) {
				pScpData.MesData.Seq = 4;
			}
			if( pScpData.MesData.Seq == 3 ) {
				pScpData.MesData.Seq = 4;
			}
			MMes_DrawMesFont( pApp, true, pScpData.MesData.Data[0], -1, pScpData.MesData.Data[1], -1,
					pScpData.MesData.Data[2], -1 );
			return true;
		}

		/* 途中まで表示 */
		if( pScpData.MesData.NowPos10 > -1 && pScpData.MesData.NowPos10 < pScpData.MesData.Pos10[0]
				&& pScpData.MesData.Len[0] > 0 ) {
			int size = NowPos10 / 10;
			MMes_DrawMesFont( pApp, true, pScpData.MesData.Data[0], size, null, -1, null, -1 );
		}
		if( pScpData.MesData.NowPos10 >= pScpData.MesData.Pos10[0]
				&& pScpData.MesData.NowPos10 < pScpData.MesData.Pos10[1] && pScpData.MesData.Len[1] > 0 ) {
			NowPos10 -= pScpData.MesData.Pos10[0];
			int size = NowPos10 / 10;
			MMes_DrawMesFont( pApp, true, pScpData.MesData.Data[0], -1, pScpData.MesData.Data[1], size, null, -1 );
		}
		if( pScpData.MesData.NowPos10 >= pScpData.MesData.Pos10[1]
				&& pScpData.MesData.NowPos10 < pScpData.MesData.Pos10[2] && pScpData.MesData.Len[2] > 0 ) {
			// This uses NowPos10, which is not adjusted by the line-2 branch, because the three
			// ranges exclude each other.
			int size = ( NowPos10 - pScpData.MesData.Pos10[1] ) / 10;
			MMes_DrawMesFont( pApp, true, pScpData.MesData.Data[0], -1, pScpData.MesData.Data[1], -1,
					pScpData.MesData.Data[2], size );
		}
		pScpData.MesData.DrawPos10 = pScpData.MesData.NowPos10;
		return true;
	}

	/* --------------------------------------------------------------------
	* @brief		メッセージウィンドウと文字の描画
	* --------------------------------------------------------------------- */
	void MMes_DrawMesFont( MAIN_STRUCT pApp, boolean DrawMes, String Mes1, int len1, String Mes2, int len2, String Mes3,
			int len3 ) {
		SCP_DATA pScpData = pApp.Game.ScpSet[pApp.Game.Scp_Act];
		int y = 224;

		/* 名前ウィンドウ */
		if( pScpData.MesData.NameSize > 0 ) {
			// The width is rounded up to a multiple of 16, always adding at least some room. For
			// example, 40 becomes 48 and 48 becomes 64.
			int nw = pScpData.MesData.NameSize + 16 >> 4 << 4;		// 16単位に切り上げ
			GRA_DrawWindow( pApp, -1, 60, 188, nw, 36, 0, false );
			GRA_DrawStringMsg( pApp, -1, pScpData.MesData.Name8, -1, 0, ( nw >> 1 ) + 60, 197, 1 );
		}

		GRA_DrawWindow( pApp, -1, 60, y, 360, 96, 0, false );

		if( DrawMes ) {
			if( Mes1 != null ) {
				int len = Mes1.length();
				if( len > 0 ) {
					GRA_DrawStringMsg( pApp, -1, Mes1, len1, 0, 96, 239, 0 );
				}
			}
			if( Mes2 != null ) {
				int len = Mes2.length();
				if( len > 0 ) {
					GRA_DrawStringMsg( pApp, -1, Mes2, len2, 0, 96, 263, 0 );
				}
			}
			if( Mes3 != null ) {
				int len = Mes3.length();
				if( len > 0 ) {
					GRA_DrawStringMsg( pApp, -1, Mes3, len3, 0, 96, 287, 0 );
				}
			}

			/* 送り待ちアイコン */
			if( pScpData.MesData.NowPos10 >= pScpData.MesData.MaxLen10 && pScpData.MesData.MaxLen > 0
					&& pScpData.MesData.Seq == 4 ) {
				// The wait icon is shown only at Seq 4, after the full text is displayed and
				// before the key is pressed.
				Seq_DrawWaitIcon( pApp, -1, 392, 289 );
			}
		}
	}
}
