package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer , MediaPlayer.OnCompletionListener
{
    //=============== アニメーション(多重) ===============
	boolean Bae_Load( MAIN_STRUCT pApp, int BaeID, byte[] pData ) {
		int pos = 0;
		BAE_DATA	pBae = pApp.Game.BaeSet[BaeID];
		Bae_Release( pApp, BaeID );
		pos += 2;
		pBae.Pos4[0] = (short)rlSys_CtoIS( 2, pData, pos ); pos += 2;
		pBae.Pos4[1] = (short)rlSys_CtoIS( 2, pData, pos ); pos += 2;
		pBae.RefPos  = (short)rlSys_CtoIS( 2, pData, pos ); pos += 2;
		pBae.Size4[0]= (short)rlSys_CtoIS( 2, pData, pos ); pos += 2;
		pBae.Size4[1]= (short)rlSys_CtoIS( 2, pData, pos ); pos += 2;
		pBae.LayerNum=   (int)rlSys_CtoIU( 1, pData, pos ); pos += 1;
		// A zero LayerNum gives an empty array, not null, so parsing continues with no layers;
		// Bae_UpDate and Bae_Draw then return early for this set.
		pBae.pLayer = new BAE_LAYER[pBae.LayerNum];
        if( pBae.pLayer != null ) {
    		for( int i=0; i<pBae.LayerNum; i++ ) {
                pBae.pLayer[i] = new BAE_LAYER();
    			BAE_LAYER	pLayer = pBae.pLayer[i];
    			// Each layer is a 2-byte cut count followed by that many 18-byte cuts: four 2-byte
    			// rect values, then ten 1-byte fields.
    			pLayer.CutNum = (short)rlSys_CtoIU( 2, pData, pos ); pos += 2;
                pLayer.pCut = new BAE_CUT[pLayer.CutNum];
                if (pLayer.pCut != null) {
                    for (int j = 0; j < pLayer.CutNum; j++) {
                        pLayer.pCut[j] = new BAE_CUT();
                        BAE_CUT pCut = pLayer.pCut[j];
                        // rect2 holds source x, y, width, height; Bae_Draw centres the cut on the
                        // anchor using half the width and height.
                        pCut.rect2[0] = (short) rlSys_CtoIS(2, pData, pos);
                        pos += 2;
                        pCut.rect2[1] = (short) rlSys_CtoIS(2, pData, pos);
                        pos += 2;
                        pCut.rect2[2] = (short) rlSys_CtoIS(2, pData, pos);
                        pos += 2;
                        pCut.rect2[3] = (short) rlSys_CtoIS(2, pData, pos);
                        pos += 2;
                        pCut.Image = (short) rlSys_CtoIS(1, pData, pos);
                        pos += 1;
                        pCut.vx2 = (short) rlSys_CtoIS(1, pData, pos);
                        pos += 1;
                        pCut.vy2 = (short) rlSys_CtoIS(1, pData, pos);
                        pos += 1;
                        pCut.hvx2 = (short) rlSys_CtoIS(1, pData, pos);
                        pos += 1;
                        pCut.hvy2 = (short) rlSys_CtoIS(1, pData, pos);
                        pos += 1;
                        pCut.tx = (short) rlSys_CtoIS(1, pData, pos);
                        pos += 1;
                        pCut.ty = (short) rlSys_CtoIS(1, pData, pos);
                        pos += 1;
                        pCut.hflp = (short) rlSys_CtoIS(1, pData, pos);
                        pos += 1;
                        pCut.vflp = (short) rlSys_CtoIS(1, pData, pos);
                        pos += 1;
                        pCut.rot = (short) rlSys_CtoIS(1, pData, pos);
                        pos += 1;
                    }
                } else {
                    return false;
                }
    		}
    		// Animation records follow the last layer: 1-byte count, then 12 bytes each.
    		pBae.AnimeNum = (short)rlSys_CtoIU( 1, pData, pos ); pos += 1;
            pBae.pAnime = new BAE_ANIM[pBae.AnimeNum];
    		if( pBae.pAnime != null ) {
                for (int i = 0; i < pBae.AnimeNum; i++) {
                    pBae.pAnime[i] = new BAE_ANIM();
                    BAE_ANIM pAnim = pBae.pAnime[i];
                    pAnim.LayerPos = (short) rlSys_CtoIU(1, pData, pos);
                    pos += 1;
                    // One byte between LayerPos and StartFrame is skipped; it is still counted so
                    // the following fields stay aligned.
                    pos += 1;
                    pAnim.StartFrame = (short) rlSys_CtoIU(2, pData, pos);
                    pos += 2;
                    pAnim.EndFrame = (short) rlSys_CtoIU(2, pData, pos);
                    pos += 2;
                    pAnim.StartAlpha = (short) rlSys_CtoIU(1, pData, pos);
                    pos += 1;
                    pAnim.EndAlpha = (short) rlSys_CtoIU(1, pData, pos);
                    pos += 1;
                    pAnim.StartTransX = (short) rlSys_CtoIS(1, pData, pos);
                    pos += 1;
                    pAnim.StartTransY = (short) rlSys_CtoIS(1, pData, pos);
                    pos += 1;
                    pAnim.EndTransX = (short) rlSys_CtoIS(1, pData, pos);
                    pos += 1;
                    pAnim.EndTransY = (short) rlSys_CtoIS(1, pData, pos);
                    pos += 1;
                    // AnimeMax ends up one past the largest EndFrame, e.g. EndFrames 4 and 9 give
                    // AnimeMax 10. It is only raised here, never reset, so a reload keeps any
                    // larger value from an earlier load.
                    if (pBae.AnimeMax <= pAnim.EndFrame) {
                        pBae.AnimeMax = (short) (pAnim.EndFrame + 1);
                    }
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
	}
	/**
	 * Drops the layer and animation arrays so a set can be reloaded or freed. Only runs when
	 * pLayer is set; AnimeMax is left as it was.
	 */
	void Bae_Release( MAIN_STRUCT pApp, int BaeID ) {
		BAE_DATA	pBae = pApp.Game.BaeSet[BaeID];
		if( pBae.pLayer != null ) {
			for( int i=0; i<pBae.LayerNum; i++ ) {
				pBae.pLayer[i].pCut = null;
			}
			pBae.pLayer = null;
			pBae.pAnime = null;
			pBae.LayerNum = 0;
			pBae.AnimeNum = 0;
		}
	}
	/**
	 * Maps a character and motion number to a BaeSet index, or -1 when there is no match. Motions
	 * 3, 5 and 6 have no non-CsvNo-1 branch and return -1 there.
	 */
	int Bae_GetBaeID( MAIN_STRUCT pApp, CHARA_DATA pChara, int Motion )
	{
		int		ret = -1;
		if( Motion == 0 ) {
			if( pChara.CsvNo == 1 ) {
				ret = Csv_GetData( pApp ,  9 , pChara.Eqip5[0] - 1 , 1 );
				switch( ret ) {
					case 0: case 4: ret = 99; break;
					case 1: case 2: case 3: case 5: ret = 100; break;
					case 6: ret =   0; break;
				}
			} else {
				// Non-CsvNo-1 characters take three consecutive sets per base ID, with the offset
				// chosen by motion: +2 for motions 0, 4 and 7, +3 for motion 1, +4 for motion 2.
				// Example: base 23 from row 90 becomes 24, so motion 1 gives 24*3+3 = 75.
				ret = Csv_GetData( pApp ,  6 , (int)pChara.CsvLine , 1 ) - 1;
				if( pChara.CsvLine >= 88 ) {
					if( ret >= 23 ) ret++;		// 88行目以降はID補正
				}
				ret = ret * 3 + 2;
			}
		} else if( Motion == 1 ) {
			if( pChara.CsvNo == 1 ) {
				ret = 1;
			} else {
				ret = Csv_GetData( pApp ,  6 , (int)pChara.CsvLine , 1 ) - 1;
				if( pChara.CsvLine >= 88 ) {
					if( ret >= 23 ) ret++;		// 88行目以降はID補正
				}
				ret = ret * 3 + 3;
			}
		} else if( Motion == 2 ) {
			if( pChara.CsvNo == 1 ) {
				ret = 101;
			} else {
				ret = Csv_GetData( pApp ,  6 , (int)pChara.CsvLine , 1 ) - 1;
				if( pChara.CsvLine >= 88 ) {
					if( ret >= 23 ) ret++;		// 88行目以降はID補正
				}
				ret = ret * 3 + 4;
			}
		} else if( Motion == 3 ) {				// アイテム使用(自分)
			if( pChara.CsvNo == 1 ) {
				ret = 98;
			}
		} else if( Motion == 4 ) {				// Boost(自分)
			if( pChara.CsvNo == 1 ) {
				ret = 97;
			} else {
				ret = Csv_GetData( pApp ,  6 , (int)pChara.CsvLine , 1 ) - 1;
				if( pChara.CsvLine >= 88 ) {
					if( ret >= 23 ) ret++;		// 88行目以降はID補正
				}
				ret = ret * 3 + 2;
			}
		} else if( Motion == 5 ) {				// アイテム使用(敵集団)
			if( pChara.CsvNo == 1 ) {
				ret = 95;
			}
		} else if( Motion == 6 ) {				// アイテム使用(敵単体)
			if( pChara.CsvNo == 1 ) {
				ret = 102;
			}
		} else if( Motion == 7 ) {				// Boost(敵)
			if( pChara.CsvNo == 1 ) {
				ret = 96;
			} else {
				ret = Csv_GetData( pApp ,  6 , (int)pChara.CsvLine , 1 ) - 1;
				if( pChara.CsvLine >= 88 ) {
					if( ret >= 23 ) ret++;		// 88行目以降はID補正
				}
				ret = ret * 3 + 2;
			}
		}
		return( ret );
	}
	/**
	 * BaeID -1 means nothing to play, and the character's current animation is left as it is. Type
	 * 1 loops; Type 0 plays once, then Bae_UpDate switches to the motion-2 set; Type 2 holds on
	 * the last frame.
	 */
	void Bae_Set( MAIN_STRUCT pApp, CHARA_DATA pChara, int BaeID, int ImageID, int Party, int Type )
	{
		if( BaeID == -1 ) return;
		BAE_CHARA	pBaeChara = pChara.BaeChara;
		pBaeChara.BaeDataID = (short)BaeID;
		pBaeChara.AnimeFrame = 0;
		pBaeChara.ActionType = Type;
		if( Type == 1 ) pBaeChara.AnimeLoop = true;
		else			pBaeChara.AnimeLoop = false;
		if( Type == 0 ) pBaeChara.EndWait = true;
		else			pBaeChara.EndWait = false;
		pBaeChara.HFlip4 = false;
		// ImageID and Party values of -1 keep the current texture and party slot.
		if( ImageID != -1 ) pBaeChara.CharaTex = (short)ImageID;
		if( pChara.CsvNo == 1 ) {
			if( Party != -1 ) pBaeChara.PartyNum = (short)Party;
		} else {
			pBaeChara.PartyNum = -1;
		}
		// Set 103 started with Type 2 starts already on its final frame. AnimeFrame counts 1/30 of
		// a display frame, so frame n is n*30.
		if( BaeID == 103 ) {				// 逃げる
			pBaeChara.AnimeFrame = 0;
			if( pBaeChara.ActionType == 2 ) {		// 最終フレームで停止する場合
				BAE_DATA	pBaeData = pApp.Game.BaeSet[pBaeChara.BaeDataID];
				pBaeChara.AnimeFrame = ( pBaeData.AnimeMax - 1 ) * 30;
			}
		}
	}
	void Bae_SetRndFrame( MAIN_STRUCT pApp, CHARA_DATA pChara )
	{
		BAE_CHARA	pBaeChara = pChara.BaeChara;
		if( pBaeChara.BaeDataID != -1 ) {
			BAE_DATA	pBaeData = pApp.Game.BaeSet[pBaeChara.BaeDataID];
			// Picks a random starting frame so characters sharing a set do not animate in step.
			pBaeChara.AnimeFrame = rlEtc_GetRandomLimitParam( pApp.System, 0, pBaeData.AnimeMax - (1) ) * 30;
		}
	}
	void Bae_Attack( MAIN_STRUCT pApp, CHARA_DATA pChara, int BaeID, int Party, int Type )
	{
		BAE_CHARA		pBaeChara = pChara.BaeChara;
		Bae_Set( pApp, pChara, BaeID, -1, Party, Type );
		pBaeChara.AnimeFrame = 0;
	}
	void Bae_EndStop( MAIN_STRUCT pApp, CHARA_DATA pChara )
	{
		BAE_CHARA		pBaeChara = pChara.BaeChara;
		if( pBaeChara.BaeDataID != -1 ) {
			BAE_DATA	pBaeData = pApp.Game.BaeSet[pBaeChara.BaeDataID];
			pBaeChara.ActionType = 2;
			pBaeChara.AnimeFrame = ( pBaeData.AnimeMax - 1 ) * 30;
		}
	}
	/**
	 * An AnimeFrame of -1 freezes the animation. Speed is added in 1/30-frame units, so 30
	 * advances one frame.
	 */
	void Bae_UpDate( MAIN_STRUCT pApp, CHARA_DATA pChara, int Speed )
	{
		BAE_CHARA		pBaeChara = pChara.BaeChara;
		if( pBaeChara.AnimeFrame != -1 ) {
			pBaeChara.AnimeFrame += Speed;
			if( pBaeChara.BaeDataID != -1 ) {
				BAE_DATA	pBaeData = pApp.Game.BaeSet[pBaeChara.BaeDataID];
				if( pBaeData.LayerNum == 0 ) return;
				if( pBaeChara.ActionType == 3 ) pBaeChara.AnimeFrame = 0;
				int		AnimeNum = pBaeData.AnimeMax;
				// While set 103 is not held on its last frame, that frame is left out of the
				// cycle.
				if( pBaeChara.BaeDataID == 103 && pBaeChara.ActionType != 2 ) {		// 逃げるモーションは最終フレームを除く
					AnimeNum--;
				}
				if( pBaeChara.AnimeFrame / 30 >= AnimeNum ) {
					if( pBaeChara.ActionType == 1 ) pBaeChara.AnimeFrame = 0;
					// Bae_Set resets AnimeFrame and ActionType, so the Type 2 check that follows
					// does not apply to the new state.
					if( pBaeChara.ActionType == 0 ) Bae_Set( pApp, pChara, Bae_GetBaeID( pApp, pChara, 2 ), -1, -1, 1 );		// 終わったら直立に
					if( pBaeChara.ActionType == 2 ) pBaeChara.AnimeFrame = ( pBaeData.AnimeMax - 1 ) * 30;
				}
			}
		}
	}
	void Bae_Draw( MAIN_STRUCT pApp, int target, CHARA_DATA pChara, int tx, int ty ) {
		int		BHFlip;
		BAE_CHARA		pBaeChara = pChara.BaeChara;
		if( pBaeChara.BaeDataID == -1 ) return;
		BAE_DATA	pBaeData = pApp.Game.BaeSet[pBaeChara.BaeDataID];
		if( pBaeData.LayerNum == 0 ) return;
		// Fixed offset from the tile origin to the sprite anchor that cuts are centred on.
		tx += 18;
		ty += 24;
		BHFlip = 0;
		if( pBaeChara.HFlip4 ) BHFlip = 1;
		int		Frame = pBaeChara.AnimeFrame / 30;
		int		SldImg = -1;
		int		WeponImg = SldImg;
		if( pChara.CsvNo == 1 ) {
			if( pChara.Eqip5[0] > 1 ) {
				// Weapon and shield images come from fixed texture slots 64+ and 67+, offset by
				// party slot. A value of -1 skips drawing those cuts.
				WeponImg = 64 + pBaeChara.PartyNum;
			}
			if( pChara.Eqip5[1] != 0 ) {
				SldImg = 67 + pBaeChara.PartyNum;
			}
		}
		for( int anm=0; anm<pBaeData.AnimeNum; anm++ ) {
			BAE_ANIM		pAnim = pBaeData.pAnime[anm];
			if( pAnim.StartFrame <= Frame && pAnim.EndFrame >= Frame ) {
				int		NowAlpha;
				int		NowTransX, NowTransY;
				int		LayerFrame = pAnim.EndFrame - pAnim.StartFrame;
				if( LayerFrame == 0 ) LayerFrame = 1;
				BAE_LAYER	pLayer = pBaeData.pLayer[pAnim.LayerPos];
				// The step per frame is truncated to an int before it is multiplied. Example:
				// alpha 0 to 255 over 2 frames steps 127, so the middle frame is 127 and the last
				// is 254. Alpha is only capped at 255.
				NowAlpha = pAnim.StartAlpha + (int)( (float)( pAnim.EndAlpha - pAnim.StartAlpha ) / LayerFrame ) * ( Frame - pAnim.StartFrame );
				if( NowAlpha > 255 ) NowAlpha = 255;
				NowTransX = pAnim.StartTransX + (int)( (float)( pAnim.EndTransX - pAnim.StartTransX ) / LayerFrame ) * ( Frame - pAnim.StartFrame );
				NowTransY = pAnim.StartTransY + (int)( (float)( pAnim.EndTransY - pAnim.StartTransY ) / LayerFrame ) * ( Frame - pAnim.StartFrame );
				for( int cut=0; cut<pLayer.CutNum; cut++ ) {
					BAE_CUT	pCut = pLayer.pCut[cut];
					int		hf = BHFlip, vf = 0;
					if( pCut.vflp != 0 ) vf = 1 - vf;
					if( pCut.hflp != 0 ) hf = 1 - hf;
					int	dx = tx - pCut.rect2[2]/2 + NowTransX + pCut.tx;
					int	dy = ty - pCut.rect2[3]/2 + NowTransY + pCut.ty;
					int	sx = pCut.rect2[0];
					int	sy = pCut.rect2[1];
					int	sw = pCut.rect2[2];
					int	sh = pCut.rect2[3];
					int	trans = 0;
					// Combines the cut's own rotation with the horizontal and vertical flips into
					// one transform code for rlImg_DrawImageRect. The rule is for rotations 0 to
					// 3; any other value draws with code 0.
					if( pCut.rot == 0 ) {									// 0向き
						if( hf == 0 && vf == 1 ) trans = 2;					// 上下反転
						else if( hf == 1 && vf == 0 ) trans = 1;				// 左右反転
						else if( hf == 1 && vf == 1 ) trans = 4;				// 上下左右反転
					} else if( pCut.rot == 1 ) {							// 右向き
						if( hf == 0 && vf == 0 )		trans = 3;			// 右
						else if( hf == 0 && vf == 1 )	trans = 6;			// 右左右反転
						else if( hf == 1 && vf == 0 )	trans = 7;			// 右上下反転
						else if( hf == 1 && vf == 1 )	trans = 5;			// 右上下左右反転
					} else if( pCut.rot == 2 ) {							// 上下左右反転
						if( hf == 0 && vf == 0 ) trans = 4;					// 上下左右反転
						else if( hf == 0 && vf == 1 ) trans = 1;			// 左右反転
						else if( hf == 1 && vf == 0 ) trans = 2;			// 上下反転
						else if( hf == 1 && vf == 1 ) trans = 0;			// 0向き
					} else if( pCut.rot == 3 ) {							// 左向き
						if( hf == 0 && vf == 0 ) trans = 5;					// 右上下左右反転
						else if( hf == 0 && vf == 1 ) trans = 7;			// 右上下反転
						else if( hf == 1 && vf == 0 ) trans = 6;			// 右左右反転
						else if( hf == 1 && vf == 1 ) trans = 3;			// 右
					}
					int		DrawImg;
					if( pCut.Image == 1 || pCut.Image == 2 || pCut.Image == 3 ) DrawImg = WeponImg;
					else if( pCut.Image == 4 ) DrawImg = SldImg;
					else DrawImg = pBaeChara.CharaTex;
					if( DrawImg != -1 ) {
						rlImg_DrawImageRect( pApp.System, DrawImg, -1, target, dx, dy,
													sw, sh, sx, sy, sw, sh, NowAlpha, trans );
					}
				}
			}
		}
	}
	void Bae_GetSize( MAIN_STRUCT pApp, CHARA_DATA pChara, int[] pSize ) {
		BAE_CHARA	pBaeChara = pChara.BaeChara;
		if( pBaeChara.BaeDataID != -1 ) {
			BAE_DATA	pBaeData = pApp.Game.BaeSet[pBaeChara.BaeDataID];
			pSize[0] = pBaeData.Pos4[0];
			pSize[1] = pBaeData.Pos4[1];
			pSize[2] = pBaeData.Size4[0];
			pSize[3] = pBaeData.Size4[1];
			// When mirrored, RefPos takes the place of the x position.
			if( pBaeChara.HFlip4 ) {
				pSize[0] = pBaeData.RefPos;
				pSize[2] = pBaeData.Size4[0];
			}
		}
	}
	/**
	 * True when a looping animation is playing, when there is no set, or when a one-shot animation
	 * has passed AnimeMax or is held on its last frame.
	 */
	boolean Bae_EndAction( MAIN_STRUCT pApp, CHARA_DATA pChara ) {
		boolean		ret;
		BAE_CHARA		pBaeChara = pChara.BaeChara;
		ret = true;
		if( pBaeChara.BaeDataID != -1 ) {
			BAE_DATA	pBaeData = pApp.Game.BaeSet[pBaeChara.BaeDataID];
			if( pBaeChara.AnimeLoop ) {
				
			} else {
				if( pBaeChara.AnimeFrame / 30 < pBaeData.AnimeMax
						&& !( pBaeChara.ActionType == 2 && pBaeChara.AnimeFrame == ( pBaeData.AnimeMax - 1 ) * 30 ) ) ret = false;
			}
		}
		return( ret );
	}
	void Bae_AllRelease( MAIN_STRUCT pApp ) {
		// 104 covers set IDs 0 to 103, the highest used above.
		for( int i=0; i<104; i++ ) Bae_Release( pApp, i );
	}
    //-------------------------------------------------------------------
	//				ＡＳＴＡＲ
	//-------------------------------------------------------------------
	void MAstar_Search( MAIN_STRUCT pApp, int StartX, int StartY, int TargetX, int TargetY ) {
		boolean		HitSet = true;
		// 目標の周囲4方向のいずれもヒットしなければ計算しない
		pApp.Game.Astar.AsterListNum = 0;
		// Checks the four neighbours of the target with directions in the order down, left, up,
		// right. If none passes Map_GetHitLayer, the target is unreachable and the search is
		// skipped, leaving an empty list.
		for( int i=0; i<=3; i++ )
		{
			int			dx2 = TargetX, dy2 = TargetY;
			switch( i )
			{
				case 0: dy2++; break;
				case 1: dx2--; break;
				case 2: dy2--; break;
				case 3: dx2++; break;
			}
			if( Map_GetHitLayer( pApp, dx2, dy2, i )==true ) HitSet = false;
		}
		if( HitSet ) return;
		// Ａstar計算開始
		_MAstar_InitData( pApp, StartX, StartY, TargetX, TargetY );			// 初期化
		while( pApp.Game.Astar.pOpenListTop != null )
		{
			int			i;
			ASTAR_DATA	pAstarMin = _MAstar_GetMiniCost( pApp );
			if( pAstarMin == null )
			{
				pApp.Game.Astar.pTmpNearPos = null;
				break;
			}
			// Expands directions 1 to 3 first and direction 0 last; this order decides which of
			// two equal-cost paths wins.
			for( i=1; i<=3; i++ ) { _MAstar_SetCost( pApp, pAstarMin, pAstarMin.DataPos[0], pAstarMin.DataPos[1], i ); }
			for( i=0; i<=0; i++ ) { _MAstar_SetCost( pApp, pAstarMin, pAstarMin.DataPos[0], pAstarMin.DataPos[1], i ); }
		}
		_MAstar_EndData( pApp );
	}
	public void Battle_SetDrawCharaPos( CHARA_DATA pChara, int pos, boolean Player )
	{
		// Converts a 3-wide grid slot into isometric screen coordinates, with the player side on
		// rows 3 to 5. Example: player pos 4 gives mx 1, my 4, so x = 5*36+116 = 296 and y =
		// 3*18+122 = 176.
		int		mx = pos % 3, my;
		if( Player ) my = pos / 3 + 3;
		else		 my = pos / 3;
		int		x = (mx+my) * 36 + 116;
		int		y = (my-mx) * 18 + 122;
		pChara.dx = x;
		pChara.dy = y;
		pChara.bx = x;
		pChara.by = y;
	}
	public int[] Battle_GetCslPos( int mx, int my )
	{
		int		x = (mx+my) * 36 + 96;
		int		y = (my-mx) * 18 + 144;
		return( new int[] {x,y} );
	}
	public void Battle_GetEP( MAIN_STRUCT pApp, CHARA_DATA pChara )
	{
		for( int cnt=0; cnt<5; cnt++ )
		{
			int		Param;
			Param = Csv_GetData( pApp , pChara.CsvNo , (int)pChara.CsvLine , 28 + cnt );
			// Boosted characters give five times the element reward. Each total is capped at
			// 99999.
			if( pChara.Boost == 1 ) {
				Param *= 5;
			}
			pApp.Game.Btl_GetElement[cnt] += Param;
			if( pApp.Game.Btl_GetElement[cnt] > 99999 ) pApp.Game.Btl_GetElement[cnt] = 99999;
		}
	}
 }
