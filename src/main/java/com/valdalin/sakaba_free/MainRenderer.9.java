package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	////////////////
	// 設定系
	////////////////

	////////////////////////////////////////
	//  ターゲット設定
	////////////////////////////////////////
	public int rlEftEx_SetTarget(RlibMain pRMain, int EftExID, int type, int x, int y) {
		// Returns how many targets of the given kind are stored. When the call is rejected it
		// returns 0.
		int i=0;
		RLEFTEX_DATA pEffect = pRMain.EftExData[EftExID];

		// SetPos is cleared on every call and only type 1 sets it again, so registering an enemy
		// target turns setting mode off.
		pEffect.SetPos = 0;	//一度初期化

		if(type == 1) {
			pEffect.SetPos = 1;	//設定モードにする
			// At most 9 targets are kept even though indices up to 9 exist. Once 9 are stored,
			// further calls leave the list unchanged and return 9.
			if( 10 <= pEffect.TPlayePosNum+1 ) {
				i = pEffect.TPlayePosNum;
			} else {
				pEffect.TPlayePos[pEffect.TPlayePosNum][0] = x;
				pEffect.TPlayePos[pEffect.TPlayePosNum][1] = y;
				pEffect.TPlayePosNum++;
				i = pEffect.TPlayePosNum;
			}
		} else if(type == 2) {
			if( 10 <= pEffect.TEnemyPosNum+1 ) {
				i = pEffect.TEnemyPosNum;
			} else {
				pEffect.TEnemyPos[pEffect.TEnemyPosNum][0] = x;
				pEffect.TEnemyPos[pEffect.TEnemyPosNum][1] = y;
				pEffect.TEnemyPosNum++;
				i = pEffect.TEnemyPosNum;
			}
		} else {
			rlSys_SetError(pRMain, 2201, 6, "Param FALSE");
			return (i);
		}
		return (i);
	}

	/**
	 * Copies only the filled entries, then recomputes TargetMax for every anime entry in the
	 * destination, because that value depends on the target counts.
	 */
	public void _rlEftEx_CopyTarget(RLEFTEX_DATA pOrgEffect, RLEFTEX_DATA pSetEffect) {
		int i;

		pSetEffect.SetPos = pOrgEffect.SetPos;	//設定モードか代入

		pSetEffect.TPlayePosNum = pOrgEffect.TPlayePosNum;
		pSetEffect.TEnemyPosNum = pOrgEffect.TEnemyPosNum;
		for(i=0; i<pSetEffect.TPlayePosNum; i++) {
			pSetEffect.TPlayePos[i][0] = pOrgEffect.TPlayePos[i][0];
			pSetEffect.TPlayePos[i][1] = pOrgEffect.TPlayePos[i][1];
		}
		for(i=0; i<pSetEffect.TEnemyPosNum; i++) {
			pSetEffect.TEnemyPos[i][0] = pOrgEffect.TEnemyPos[i][0];
			pSetEffect.TEnemyPos[i][1] = pOrgEffect.TEnemyPos[i][1];
		}

		for(i=0; i<pSetEffect.AnimeDataNum; i++) {
			if(pSetEffect.AnimeData[i].Move_f == 0) {
				pSetEffect.AnimeData[i].TargetMax = _rlEftEx_GetTargetMax(pSetEffect, pSetEffect.AnimeData[i].StartTarget);
			} else {
				pSetEffect.AnimeData[i].TargetMax = _rlEftEx_GetTargetMax(pSetEffect, pSetEffect.AnimeData[i].EndTarget);
			}
		}
		return;
	}

	////////////////////////////////////////
	//  アニメの位置だけ更新したいときに使用
	////////////////////////////////////////
	public void rlEftEx_RenewTarget(RlibMain pRMain, int EftExID, int TargetID, int type, int x, int y) {
		RLEFTEX_DATA pEffect = pRMain.EftExData[EftExID];

		if(type == 1) {
			pEffect.TPlayePos[TargetID][0] = x;
			pEffect.TPlayePos[TargetID][1] = y;
		} else if(type == 2) {
			pEffect.TEnemyPos[TargetID][0] = x;
			pEffect.TEnemyPos[TargetID][1] = y;
		}

		return;
	}

	////////////////////////////////////////
	//  画像読み込み
	////////////////////////////////////////
	public boolean rlEftEx_LoadImage(RlibMain pRMain, int tex_num, int FleID) {
		try {
			// The old image is released and its slot nulled first, so a new RLIMG_DATA is always
			// created here.
			rlEftEx_ReleaseImage(pRMain, tex_num);		//以前読み込まれいてる場合は、破棄

			if(pRMain.EftExImage[tex_num] == null) {
				pRMain.EftExImage[tex_num] = new RLIMG_DATA();
			}

			pRMain.EftEx_FileID[tex_num] = FleID;

			// Height is recorded only on success. rlEftEx_LoadRectBin adds these heights to offset
			// Y, so images must be loaded before the rectangles.
			if(rlImg_LoadImage(pRMain, pRMain.EftExImage[tex_num], FleID, 0, 0, 9728, 9728) == false) {
				pRMain.EffectImageFlag = 0;
				return (false);
			}

			pRMain.TexHeight[tex_num] = pRMain.EftExImage[tex_num].height;

			pRMain.EffectImageFlag = 0;

			return(true);
		}catch(Throwable e) {
			rlSys_SetError(pRMain, 2201, 42, e.toString());
		}

		return(false);
	}
	public boolean rlEftEx_LoadImage(RlibMain pRMain, int tex_num, String FleName) {
		try {
			rlEftEx_ReleaseImage(pRMain, tex_num);		//以前読み込まれいてる場合は、破棄

			if(pRMain.EftExImage[tex_num] == null) {
				pRMain.EftExImage[tex_num] = new RLIMG_DATA();
			}

			if(rlImg_LoadImage(pRMain, pRMain.EftExImage[tex_num], FleName, 0, 0, 9728, 9728) == false) {
				return (false);
			}

			pRMain.TexHeight[tex_num] = pRMain.EftExImage[tex_num].height;

			return(true);
		}catch(Throwable e) {
			rlSys_SetError(pRMain, 2201, 43, e.toString());
		}

		return(false);
	}

	////////////////////////////////////////
	//  画像破棄
	////////////////////////////////////////
	void rlEftEx_ReleaseImage(RlibMain pRMain, int tex_num) {
		if(pRMain.EftExImage[tex_num] != null) {
			rlImg_ReleaseImage(pRMain, pRMain.EftExImage[tex_num]);
			pRMain.EftExImage[tex_num] = null;
		}

		return;
	}

	////////////////////////////////////////
	//  矩形読み込み
	////////////////////////////////////////
	public boolean rlEftEx_LoadRect(RlibMain pRMain, int FleID) {
		return(rlEftEx_LoadRectBin(pRMain, rlFle_GetFileData(pRMain, FleID, null)));
	}

	public boolean rlEftEx_LoadRect(RlibMain pRMain, String FleName) {
		return(rlEftEx_LoadRectBin(pRMain, rlFle_GetFileData(pRMain, FleName, null)));
	}

	/**
	 * The layout is a 2-byte count followed by 10-byte entries: an image number and then four
	 * 2-byte rect values.
	 */
	public boolean rlEftEx_LoadRectBin(RlibMain pRMain, byte[] pData) {
		int rect_num = 0;
		int op = 0;

		rect_num = (int)rlSys_CtoIU(2, pData, op);
		op += 2;
		if(rect_num <= 0) {	//矩形が無い!!
			rlSys_SetError(pRMain, 2228, 7, "Param FALSE");
			return(false);
		}

		try {
			pRMain.CutRect = new RLEFTEX_CUT_DATA[rect_num];

			for(int i=0; i<rect_num; i++) {
				pRMain.CutRect[i] = new RLEFTEX_CUT_DATA();

				pRMain.CutRect[i].ImageNo = (int)rlSys_CtoIU(2, pData, op);
				op += 2;
				for(int j=0; j<4; j++) {
					pRMain.CutRect[i].Rect[j] = (int)rlSys_CtoIU(2, pData, op);
					op += 2;
				}

				// 前の画像の高さ分だけY座標をずらす
				for(int j=0; j<pRMain.CutRect[i].ImageNo; j++) {
					pRMain.CutRect[i].Rect[1] += pRMain.TexHeight[j];
				}
			}
			return(true);
		}catch(Throwable e) {
			rlSys_SetError(pRMain, 2201, 44, e.toString());
		}

		return(false);
	}

	////////////////////////////////////////
	//  データ読み込み
	////////////////////////////////////////
	public boolean rlEftEx_LoadData(RlibMain pRMain, int EftExID, int FleID, int LoopNum, int PackID) {
		return(rlEftEx_LoadDataBin(pRMain, EftExID, rlFle_GetFileData(pRMain, FleID, null), LoopNum, 0, PackID));
	}

	public boolean rlEftEx_LoadData(RlibMain pRMain, int EftExID, String FleName, int LoopNum, int PackID) {
		return(rlEftEx_LoadDataBin(pRMain, EftExID, rlFle_GetFileData(pRMain, FleName, null), LoopNum, 0, PackID));
	}

	/**
	 * Parses one effect record from pData, advancing dat_op field by field, so the read order here
	 * is the file layout. KoFlag 0 fills a main slot in EftExData and records its ID in
	 * EftExID_Buf; any other value fills a child slot in EftExSubData.
	 */
	public boolean rlEftEx_LoadDataBin(RlibMain pRMain, int EftExID, byte[] pData, int LoopNum, int KoFlag, int PackID) {
		int i;
		int dat_op = 0;
		RLEFTEX_DATA pEffect = null;
		int tmp = 0;

		// データセット
		if(KoFlag == 0) {
			if(EftExID >= pRMain.EftExDataMax) {
				rlSys_SetError(pRMain, 2202, 8, "Param FALSE");
				return(false);
			}
			pEffect = pRMain.EftExData[EftExID];
			// Child lookups in _rlEftEx_SubCheck use EftExID_Buf to find this parent's block of
			// child slots, so it must be set before any AnimeData entry is read.
			pRMain.EftExID_Buf = EftExID;
		} else {
			if(EftExID >= pRMain.EftExSubDataAllMax) {
				rlSys_SetError(pRMain, 2202, 9, "Param FALSE");
				return(false);
			}
			pEffect = pRMain.EftExSubData[EftExID];
		}

		pEffect.FrameMax = (int)rlSys_CtoIU(2, pData, dat_op);
		dat_op += 2;

		if(pEffect.FrameMax == 0) {
			rlSys_SetError(pRMain, 2202, 10, "Param FALSE");
			return(false);
		}

		// The stored frame count only has to be non-zero; FrameMax is then rebuilt as the largest
		// EndFrame over all anime and fill entries.
		pEffect.FrameMax = 0;

		pEffect.AnimeDataNum = (int)rlSys_CtoIU(2, pData, dat_op);
		dat_op += 2;

		pEffect.AnimeLineNum = (int)rlSys_CtoIU(1, pData, dat_op);
		dat_op++;

		try {
			pEffect.AnimeLineSPos = new int[pEffect.AnimeLineNum];
			if(pEffect.AnimeLineSPos == null) {
				rlSys_SetError(pRMain, 2202, 11, "Param FALSE");
				return(false);
			}

			pEffect.AnimeLineEPos = new int[pEffect.AnimeLineNum];
			if(pEffect.AnimeLineEPos == null) {
				rlSys_SetError(pRMain, 2202, 12, "Param FALSE");
				return(false);
			}

			tmp = 0;
			// Each line entry is a 2-byte length and the starts are its running sum. For example,
			// lengths 3, 0, 5 give starts 0, 3, 3 and ends 3, 3, 8.
			for(i=0; i<pEffect.AnimeLineNum; i++) {
				pEffect.AnimeLineSPos[i] = tmp;
				tmp += (int)rlSys_CtoIU(2, pData, dat_op);
				dat_op += 2;
			}

			for(i=1; i<pEffect.AnimeLineNum; i++) {
				pEffect.AnimeLineEPos[i-1] = pEffect.AnimeLineSPos[i];
			}

			// A line count of zero reaches index -1 here, and the catch below turns that into a
			// false return.
			pEffect.AnimeLineEPos[pEffect.AnimeLineNum-1] = tmp;

			//サイズが０なら無視
			for(i=0; i<pEffect.AnimeLineNum; i++) {
				if(pEffect.AnimeLineSPos[i] == pEffect.AnimeLineEPos[i]) {
					// A start of -1 marks an empty line, so readers must check for -1 before using
					// the range.
					pEffect.AnimeLineSPos[i] = -1;
				}
			}

			if(pEffect.AnimeDataNum > 0) {
				pEffect.AnimeData = new RLEFTEX_ANIME_DATA[pEffect.AnimeDataNum];
				if(pEffect.AnimeData == null) {
					rlSys_SetError(pRMain, 2202, 13, "Param FALSE");
					return(false);
				}

				for(i=0; i<pEffect.AnimeDataNum; i++) {
					pEffect.AnimeData[i] = new RLEFTEX_ANIME_DATA();

					pEffect.AnimeData[i].C_Data_ID= (int)rlSys_CtoIS(2, pData, dat_op);	//子エフェクトのデータ
					dat_op += 2;
					pEffect.AnimeData[i].Cut_ID = (int)rlSys_CtoIU(2, pData, dat_op);	//画像のID
					dat_op += 2;
					pEffect.AnimeData[i].Priority = (int)rlSys_CtoIU(1, pData, dat_op);			//重なり優先順位[1byte]
					dat_op++;
					pEffect.AnimeData[i].StartFrame = (int)rlSys_CtoIU(1, pData, dat_op);		//動き始めのフレーム[1byte]
					dat_op++;
					pEffect.AnimeData[i].EndFrame = (int)rlSys_CtoIU(1, pData, dat_op);			//動き終わりのフレーム[1byte]
					dat_op++;
					pEffect.AnimeData[i].StartTransX= (int)rlSys_CtoIS(2, pData, dat_op);	//スタート時のＸ座標[2byte]
					dat_op += 2;
					pEffect.AnimeData[i].StartTransY= (int)rlSys_CtoIS(2, pData, dat_op);	//スタート時のＹ座標[2byte]
					dat_op += 2;
					pEffect.AnimeData[i].EndTransX= (int)rlSys_CtoIS(2, pData, dat_op);	//終了時のＸ座標[2byte]
					dat_op += 2;
					pEffect.AnimeData[i].EndTransY= (int)rlSys_CtoIS(2, pData, dat_op);	//終了時のＹ座標[2byte]
					dat_op += 2;
					pEffect.AnimeData[i].StartAlpha = (int)rlSys_CtoIU(1, pData, dat_op);		//開始時のアルファ[1byte]
					dat_op++;
					pEffect.AnimeData[i].EndAlpha = (int)rlSys_CtoIU(1, pData, dat_op);			//終了時のアルファ[1byte]
					dat_op++;
					pEffect.AnimeData[i].AlphaType = (int)rlSys_CtoIU(1, pData, dat_op);			//アルファのタイプ[1byte]
					dat_op++;
					pEffect.AnimeData[i].Flip_Kind = (int)rlSys_CtoIU(1, pData, dat_op);			//反転の種類[1byte]
					dat_op++;
					pEffect.AnimeData[i].StartRot = (int)rlSys_CtoIS(2, pData, dat_op);			//開始時の回転角度[2byte]
					dat_op += 2;
					pEffect.AnimeData[i].EndRot = (int)rlSys_CtoIS(2, pData, dat_op);				//終了時の回転角度[2byte]
					dat_op += 2;
					pEffect.AnimeData[i].StartScale = (int)rlSys_CtoIU(2, pData, dat_op);	//開始時の画像拡大率[2byte](4096で等倍)
					dat_op += 2;
					pEffect.AnimeData[i].EndScale = (int)rlSys_CtoIU(2, pData, dat_op);	//終了時の画像拡大率[2byte]
					dat_op += 2;
					pEffect.AnimeData[i].Info_f = (int)rlSys_CtoIU(1, pData, dat_op);				//情報フラグ[1byte]
					dat_op++;
					pEffect.AnimeData[i].StartTarget = (int)rlSys_CtoIU(1, pData, dat_op);		//Startが動き始め、Endが移動先
					dat_op++;
					pEffect.AnimeData[i].EndTarget = (int)rlSys_CtoIU(1, pData, dat_op);
					dat_op++;

					if(pEffect.FrameMax < pEffect.AnimeData[i].EndFrame) {
						pEffect.FrameMax = pEffect.AnimeData[i].EndFrame;
					}

					// 座標指定なしを示す特殊値なら座標を置き換える
					if((pEffect.AnimeData[i].StartScale == 4096*15)
							&& (pEffect.AnimeData[i].EndScale == 4096*15)
							&& (pEffect.AnimeData[i].StartTransX == 29*8)
							&& (pEffect.AnimeData[i].EndTransX == 29*8)
							&& (pEffect.AnimeData[i].StartTransY == 29*8)
							&& (pEffect.AnimeData[i].EndTransY == 29*8)) {
						// This sentinel record gets its positions set to 28*8 when its scales
						// equal 4096*15 and every Trans value equals 29*8. It runs before Move_f,
						// so such a record never counts as moving.
						pEffect.AnimeData[i].StartTransY = pEffect.AnimeData[i].StartTransX = 28*8;
						pEffect.AnimeData[i].EndTransY = pEffect.AnimeData[i].EndTransX = 28*8;
					}

					//移動しているか
					pEffect.AnimeData[i].Move_f = 0;
					if((pEffect.AnimeData[i].StartTarget != pEffect.AnimeData[i].EndTarget)
							|| (pEffect.AnimeData[i].StartTransX != pEffect.AnimeData[i].EndTransX)
							|| (pEffect.AnimeData[i].StartTransY != pEffect.AnimeData[i].EndTransY)) {
						pEffect.AnimeData[i].Move_f = 1;
					}

					//回転拡大しているか
					pEffect.AnimeData[i].Rot_Scl_f = 0;
					if((pEffect.AnimeData[i].StartRot != 0)
							|| (pEffect.AnimeData[i].EndRot != 0)
							|| (pEffect.AnimeData[i].StartScale != 1*4096)
							|| (pEffect.AnimeData[i].EndScale != 1*4096)) {
						pEffect.AnimeData[i].Rot_Scl_f = 1;
					}

					// TargetMax comes from the end target for a moving animation and from the
					// start target otherwise. _rlEftEx_CopyTarget repeats this rule and must stay
					// in step with it.
					if(pEffect.AnimeData[i].Move_f == 0) {
						pEffect.AnimeData[i].TargetMax = _rlEftEx_GetTargetMax(pEffect, pEffect.AnimeData[i].StartTarget);
					} else {
						pEffect.AnimeData[i].TargetMax = _rlEftEx_GetTargetMax(pEffect, pEffect.AnimeData[i].EndTarget);
					}

					// 子エフェクトが指定されている場合
					if(pEffect.AnimeData[i].C_Data_ID >= 0) {
						// The file's child ID becomes an index into EftExSubData. Because it loads
						// the child recursively, a failed lookup fails the whole parent load.
						pEffect.AnimeData[i].C_Data_ID = _rlEftEx_SubCheck(pRMain, pRMain.EftExID_Buf, pEffect.AnimeData[i].C_Data_ID, PackID);
						if(pEffect.AnimeData[i].C_Data_ID < 0) {
							rlSys_SetError(pRMain, 2202, 14, "Param FALSE");
							return(false);
						}
					} else {
						pEffect.AnimeData[i].C_Data_ID = -1;
					}
				}
			}

			pEffect.FillDataNum = (int)rlSys_CtoIU(2, pData, dat_op);
			dat_op += 2;
			pEffect.FillLineNum = (int)rlSys_CtoIU(1, pData, dat_op);
			dat_op++;

			pEffect.FillLineSPos = new int[pEffect.FillLineNum];
			if(pEffect.FillLineSPos == null) {
				rlSys_SetError(pRMain, 2202, 15, "Param FALSE");
				return(false);
			}

			pEffect.FillLineEPos = new int[pEffect.FillLineNum];
			if(pEffect.FillLineEPos == null) {
				rlSys_SetError(pRMain, 2202, 16, "Param FALSE");
				return(false);
			}

			tmp = 0;

			for(i=0; i<pEffect.FillLineNum; i++) {
				pEffect.FillLineSPos[i] = tmp;
				tmp += (int)rlSys_CtoIU(2, pData, dat_op);
				dat_op += 2;
			}

			for(i=1; i<pEffect.FillLineNum; i++) {
				pEffect.FillLineEPos[i-1] = pEffect.FillLineSPos[i];
			}
			// Like the anime lines, a fill line count of zero ends up in the catch.
			pEffect.FillLineEPos[pEffect.FillLineNum-1] = tmp;

			//サイズが０なら無視
			for(i=0; i<pEffect.FillLineNum; i++) {
				if(pEffect.FillLineSPos[i] == pEffect.FillLineEPos[i]) {
					pEffect.FillLineSPos[i] = -1;
				}
			}

			if(pEffect.FillDataNum > 0) {
				pEffect.FillData = new RLEFTEX_FILL_DATA[pEffect.FillDataNum];
				if(pEffect.FillData == null) {
					rlSys_SetError(pRMain, 2202, 17, "Param FALSE");
					return(false);
				}

				for(i=0; i<pEffect.FillDataNum; i++) {
					pEffect.FillData[i] = new RLEFTEX_FILL_DATA();

					pEffect.FillData[i].Priority = (int)rlSys_CtoIU(1, pData, dat_op);
					dat_op++;
					pEffect.FillData[i].StartFrame = (int)rlSys_CtoIU(1, pData, dat_op);
					dat_op++;
					pEffect.FillData[i].EndFrame = (int)rlSys_CtoIU(1, pData, dat_op);
					dat_op++;
					pEffect.FillData[i].Red = (int)rlSys_CtoIU(1, pData, dat_op);
					dat_op++;
					pEffect.FillData[i].Green = (int)rlSys_CtoIU(1, pData, dat_op);
					dat_op++;
					pEffect.FillData[i].Blue = (int)rlSys_CtoIU(1, pData, dat_op);
					dat_op++;
					pEffect.FillData[i].StartAlpha = (int)rlSys_CtoIU(1, pData, dat_op);
					dat_op++;
					pEffect.FillData[i].EndAlpha = (int)rlSys_CtoIU(1, pData, dat_op);
					dat_op++;
					pEffect.FillData[i].Rect[0] = (int)rlSys_CtoIU(2, pData, dat_op);
					dat_op += 2;
					pEffect.FillData[i].Rect[1] = (int)rlSys_CtoIU(2, pData, dat_op);
					dat_op += 2;
					pEffect.FillData[i].Rect[2] = (int)rlSys_CtoIU(2, pData, dat_op);
					dat_op += 2;
					pEffect.FillData[i].Rect[3] = (int)rlSys_CtoIU(2, pData, dat_op);
					dat_op += 2;

					if(pEffect.FrameMax < pEffect.FillData[i].EndFrame) {
						pEffect.FrameMax = pEffect.FillData[i].EndFrame;
					}
				}
			}

			pEffect.SoundDataNum = (int)rlSys_CtoIU(2, pData, dat_op);
			dat_op += 2;

			if(pEffect.SoundDataNum > 0) {
				pEffect.SoundData = new RLEFTEX_SOUND_DATA[pEffect.SoundDataNum];
				for(i=0; i<pEffect.SoundDataNum; i++) {
					pEffect.SoundData[i] = new RLEFTEX_SOUND_DATA();
					pEffect.SoundData[i].Frame = (int)rlSys_CtoIU(1, pData, dat_op);
					dat_op++;
					pEffect.SoundData[i].id = (int)rlSys_CtoIU(2, pData, dat_op);	//音ID
					dat_op += 2;
				}
			}

			pEffect.VibDataNum = (int)rlSys_CtoIU(2, pData, dat_op);
			dat_op += 2;

			if(pEffect.VibDataNum > 0) {
				pEffect.VibData = new RLEFTEX_VIB_DATA[pEffect.VibDataNum];
				for(i=0; i<pEffect.VibDataNum ; i++) {
					pEffect.VibData[i] = new RLEFTEX_VIB_DATA();
					pEffect.VibData[i].Frame = (int)rlSys_CtoIU(1, pData, dat_op);
					dat_op++;
					pEffect.VibData[i].Time = (int)rlSys_CtoIU(2, pData, dat_op);
					dat_op += 2;
				}
			}

		}catch(Throwable e) {
			rlSys_SetError(pRMain, 2201, 45, e.toString());
			return(false);
		}

		// These resets happen only on success. An early false return leaves the effect partly
		// filled and its playback state untouched.
		pEffect.LoopNum8 = LoopNum;		//ループ回数
		pEffect.NowFrame8 = -1;		//再生位置を初期化
		pEffect.FrameTmp = 0;
		pEffect.View = true;
		pRMain.CAnimeStarget = 0;	//ターゲットを初期化
		pRMain.CAnimeEtarget = 0;

		pRMain.BeforeSoundFrame = -1;
		pRMain.BeforeSoundNo = -1; //前のフレームのSoundNo

		return (true);
	}

	/////////////
	//  読み込み関連
	/////////////
	public int _rlEftEx_SubCheck(RlibMain pRMain, int EftExID, int EftExDataID, int PackID){
		int i;
		int data_pos = -1;
		int pos = 0;

		//読み込み済みのデータが無いかチェック
		pos = EftExID*pRMain.EftExSubDataMax;
		for(i=0; i<pRMain.EftExSubDataMax; i++) {
			if(pRMain.EftExSubData[pos+i].CheckID == -1) {		//新規データ
				// CheckID is claimed before loading so the slot is taken even if loading fails. A
				// later request for the same ID reuses the slot without reloading it.
				pRMain.EftExSubData[pos+i].CheckID = EftExDataID;		//空き枠に登録
				data_pos = pos+i;

				//いないデータは読み込みにいく
				if(PackID >= 0) {
					byte[] data = rlMpk_GetData(pRMain, PackID, EftExDataID, null);
					if(data == null) {
						return (-1);
					}

					// This nested load returns a result that is not checked here, and it uses
					// LoopNum 0 and KoFlag 1.
					rlEftEx_LoadDataBin(pRMain, data_pos, data, 0, 1, PackID);
				} else {
					rlEftEx_LoadDataBin(pRMain, data_pos, rlFle_GetFileData(pRMain, EftExDataID, null), 0, 1, -1);
				}

				//ターゲット情報をコピーする
				_rlEftEx_CopyTarget(pRMain.EftExData[EftExID], pRMain.EftExSubData[pos+i]);

				break;
			}
			if(pRMain.EftExSubData[pos+i].CheckID == EftExDataID) {		//あるなら
				data_pos = pos+i;		//あるので読み込みは無し
				break;
			}
		}

		return(data_pos);
	}

}
