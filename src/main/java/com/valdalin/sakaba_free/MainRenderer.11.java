package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	
	/**************************************************************************
	 *  エフェクトEX 
	 **************************************************************************/
	public boolean	rlEftEx_GetAllEnable(RlibMain pRMain)
	{
		RLEFTEX_DATA	pEffect;
		boolean			check = false;
		
		for(int i = 0; i < pRMain.EftExDataMax; i++)
		{
			pEffect = pRMain.EftExData[i];
			if(pEffect != null)
			{
				// An effect that holds its last frame (LoopNum8 -2 at FrameMax) counts as
				// finished, so this is true only while some visible effect still has frames to
				// play.
				if(	pEffect.NowFrame8 != -2 &&
					pEffect.NowFrame8 != -1 &&
					!(pEffect.LoopNum8 == -2 && pEffect.NowFrame8 == pEffect.FrameMax) &&
					pEffect.View)
					check = true;
			}
		}
		return check;
	}
	public void	rlEftEx_Math(RlibMain pRMain, int add)
	{
		RLEFTEX_DATA	pEffect;

		for(int i = 0; i < pRMain.EftExDataMax; i++)
		{
			pEffect = pRMain.EftExData[i];
			if(pEffect != null)
			{
				if(	pEffect.NowFrame8 != -2 &&
					pEffect.NowFrame8 != -1)
				{
					// Frames advance only after FrameTmp reaches 3, so with add = 1 one effect
					// frame lasts three calls; a large add still moves only one frame per call.
					pEffect.FrameTmp += add;
					if(pEffect.FrameTmp >= 3)
					{
						pEffect.NowFrame8++;
						pEffect.FrameTmp = 0;
					}
					if(pEffect.NowFrame8 < 0) 
						pEffect.NowFrame8 = 0;
					if(pEffect.FrameMax < pEffect.NowFrame8)
					{
						// LoopNum8 -2 holds the last frame forever; 0 releases the slot; a
						// positive count loops and counts down; any other negative value loops
						// without end.
						if(pEffect.LoopNum8 == -2)
						{
							pEffect.NowFrame8 = pEffect.FrameMax;
						}else
						if(pEffect.LoopNum8 == 0)
						{
							//ループ終了で解放
							rlEftEx_Release(pRMain, i);
							// The slot is read again after release, and the sound flag is set on
							// that object, so the caller can see the effect has just ended.
							pEffect = pRMain.EftExData[i];
							pEffect.NowFrame8 = -2;
							pEffect.SoundFlag = true;
						}
						else
						{
							if(pEffect.LoopNum8 > 0) pEffect.LoopNum8--;
							pEffect.NowFrame8 = 0;
						}
					}
				}
			}
		}
	}
	
	public void	rlEftEx_Draw(RlibMain pRMain, int wx, int wy, boolean MapPos)
	{
		GL11ExtensionPack gl;
		RLEFTEX_DATA	pEffect;
		
		pRMain.EftExLastDrawType = 0;

		for(int i = 0; i < pRMain.EftExDataMax; i++)
		{
			pEffect = pRMain.EftExData[i];
			if(pEffect != null)
			{
				if(	pEffect.View &&
					pEffect.NowFrame8 != -2 && 
					pEffect.NowFrame8 != -1)
				{
					_rlEftEx_Draw(pRMain, pEffect, wx, wy, MapPos);
				}
			}
		}

		// When any draw left a non-default blend mode recorded, the standard source-alpha blend is
		// put back once after the loop, so later 2D drawing is not drawn with an effect's blend.
		if(pRMain.EftExLastDrawType != 0)
		{
			gl = (GL11ExtensionPack)pRMain.glObj;
			pRMain.EftExLastDrawType = 0;
			pRMain.glObj.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}
	
	
	public int _rlEftEx_GetConvertTrans(int trans)
	{
		int		now_trans;
		
		now_trans = 0;
		
		// Remaps the flip kind from the data file's numbering to the numbering the draw calls use;
		// a value outside 0 to 7 maps to 0.
		switch(trans)
		{
			case 0:		now_trans = 0; break;
			case 3:		now_trans = 3; break;
			case 4:		now_trans = 2; break;
			case 1:		now_trans = 5; break;
			case 6:		now_trans = 1; break;
			case 7:		now_trans = 7; break;
			case 2:		now_trans = 4; break;
			case 5:		now_trans = 6; break;
		}
		
		return now_trans;
	}
	
	public void	rlEftEx_AllRelease(RlibMain	pRMain)
	{
		int		i;
		
		for(i = 0; i < pRMain.EftExDataMax; i++)
			rlEftEx_Release(pRMain, i);
		
		for(i = 0; i < pRMain.EftExSubDataAllMax; i++)
			rlEftEx_SubRelease(pRMain, i);
	}
	
	public void	rlEftEx_Release(RlibMain	pRMain, int EftExID)
	{
		RLEFTEX_DATA	pEffect;
		
		pEffect = pRMain.EftExData[EftExID];

		if(pEffect == null) return;
		
		//サブデータの解放
		for(int i = 0; i < pRMain.EftExSubDataMax; i++)
			rlEftEx_SubRelease(pRMain, i + EftExID * pRMain.EftExSubDataMax);

		pEffect.TPlayePosNum = 0;
		pEffect.TEnemyPosNum = 0;

		pEffect.NowFrame8 = -2;
		pEffect.View = false;
		pEffect.AnimeDataNum = 0;
		pEffect.FillDataNum = 0;
		pEffect.SoundDataNum = 0;
		pEffect.VibDataNum = 0;
		pEffect.AnimeLineNum = 0;
		pEffect.FillLineNum = 0;
		pEffect.AnimeLineSPos = null;
		pEffect.AnimeLineEPos = null;
		pEffect.FillLineSPos = null;
		pEffect.FillLineEPos = null;
		pEffect.AnimeData = null;
		pEffect.FillData = null;
		pEffect.SoundData = null;
		pEffect.VibData = null;
	}	

	public void	rlEftEx_SubRelease(RlibMain	pRMain, int EftExID)
	{
		RLEFTEX_DATA	pEffect;
		
		pEffect = pRMain.EftExSubData[EftExID];
		if(pEffect == null) return;

		pEffect.TPlayePosNum = 0;
		pEffect.TEnemyPosNum = 0;

		pEffect.NowFrame8 = -2;
		pEffect.View = false;
		pEffect.AnimeDataNum = 0;
		pEffect.FillDataNum = 0;
		pEffect.SoundDataNum = 0;
		pEffect.VibDataNum = 0;
		pEffect.AnimeLineNum = 0;
		pEffect.FillLineNum = 0;
		pEffect.CheckID = -1;
		pEffect.AnimeLineSPos = null;
		pEffect.AnimeLineEPos = null;
		pEffect.FillLineSPos = null;
		pEffect.FillLineEPos = null;
		pEffect.AnimeData = null;
		pEffect.FillData = null;
		pEffect.SoundData = null;
		pEffect.VibData = null;
	}	

	public int _rlEftEx_Draw(	RlibMain	pRMain, RLEFTEX_DATA	pEffect, int wx, int wy, boolean MapPos)
	{
		int			ax;
		int			ay;
		int			pos2;
		int			start, end;
		int			frame;
		int			sx, sy, ex, ey;
		int			i, j;
		int			line;
		int			FastPos;
		int			LastPos;
		int         gpos[] = new int[2];
		
		// Returns -1 when there is nothing to draw; otherwise returns the frame that was drawn.
		if(pEffect.NowFrame8 == -1) return -1;
		if(pEffect.FrameMax < pEffect.NowFrame8) return -1;

		if(pEffect.SetPos == 1)
		{
			ax = 0;
			ay = 0;
		}
		else
		{	
			ax = -wx;
			ay = -wy;
		}

		//フィル
		if(pEffect.FillDataNum > 0)
		{
			// Only fill line 0 is drawn before the animation, under it; the other fill lines are
			// drawn after it, on top.
			line = 0;
			if(pEffect.FillLineSPos[line] >= 0)
			{	
				FastPos = pEffect.FillLineSPos[line];
				LastPos = pEffect.FillLineEPos[line];
				
				for(j = FastPos; j < LastPos; j++)
				{	
					// Entries in a line are sorted by StartFrame, so the first entry that starts
					// after the current frame ends the scan.
					if(pEffect.NowFrame8 < pEffect.FillData[j].StartFrame) break;
					if(pEffect.NowFrame8 > pEffect.FillData[j].EndFrame) continue;
					if(j >= pEffect.FillLineEPos[line]) break;
					_rlEftEx_Fill(pRMain, pEffect, j);
				}
			}
		}
		
		//アニメ
		if(pEffect.AnimeDataNum > 0)
		{
			for(line = 0; line < pEffect.AnimeLineNum; line++)
			{
				if(pEffect.AnimeLineSPos[line] >= 0)
				{	
					FastPos = pEffect.AnimeLineSPos[line];
					LastPos = pEffect.AnimeLineEPos[line];
					
					for(j = FastPos; j < LastPos; j++)
					{	
						if(pEffect.NowFrame8 < pEffect.AnimeData[j].StartFrame) break;
						if(pEffect.NowFrame8 > pEffect.AnimeData[j].EndFrame) continue;
						if(j >= pEffect.AnimeLineEPos[line]) break;
	
						// C_Data_ID -1 means a plain cut; any other value indexes a sub-effect in
						// EftExSubData, which is drawn recursively using frames counted from this
						// entry's start.
						if(pEffect.AnimeData[j].C_Data_ID == -1)
						{	
							_rlEftEx_Anime(pRMain, pEffect, j, ax, ay, MapPos);
						}
						else
						{	
							frame = pEffect.NowFrame8 - pEffect.AnimeData[j].StartFrame;
							if(frame >= 0)
							{
								pos2 = pEffect.AnimeData[j].C_Data_ID;
								pRMain.EftExSubData[pos2].NowFrame8 = frame;
			
								start = pEffect.AnimeData[j].StartFrame;
								end = pEffect.AnimeData[j].EndFrame;
								sx = pEffect.AnimeData[j].StartTransX;
								ex = pEffect.AnimeData[j].EndTransX;
								sy = pEffect.AnimeData[j].StartTransY;
								ey = pEffect.AnimeData[j].EndTransY;							
								// The start and end targets are kept in shared fields, along with
								// CAnimeSavePos offsets, for the length of the nested draw, and
								// they are cleared afterwards so the next top-level entry does not
								// pick them up.
								pRMain.CAnimeStarget = pEffect.AnimeData[j].StartTarget;
								pRMain.CAnimeEtarget = pEffect.AnimeData[j].EndTarget;
								
								_rlEftEx_GetTargetPos(pEffect, pRMain.CAnimeStarget, 0, sx, sy, gpos);
								sx = gpos[0];
								sy = gpos[1];
								
								
								for(i = 0; i < pEffect.AnimeData[j].TargetMax; i++)
								{
									_rlEftEx_GetTargetPos(pEffect, pRMain.CAnimeEtarget, i, ex, ey, gpos);
									ex = gpos[0];
									ey = gpos[1];
									// The offset for each target is interpolated from the start
									// position to that target's end position and then has the
									// offset at index line added to it.
									pRMain.CAnimeSavePosX[i] = _rlEftEx_GetFadeParam(start, end, pEffect.NowFrame8, sx, ex) + pRMain.CAnimeSavePosX[line];
									pRMain.CAnimeSavePosY[i] = _rlEftEx_GetFadeParam(start, end, pEffect.NowFrame8, sy, ey) + pRMain.CAnimeSavePosY[line];
								}
								_rlEftEx_Draw(pRMain, pRMain.EftExSubData[pos2], wx, wy, MapPos);
								
								pRMain.CAnimeStarget = 0;
								pRMain.CAnimeEtarget = 0;
								
								for(i = 0; i < pEffect.AnimeData[j].TargetMax; i++)
								{
									pRMain.CAnimeSavePosX[i] = 0;
									pRMain.CAnimeSavePosY[i] = 0;
								}
							}
						}
					}
				}
			}
		}		

		//フィル第2埋め込み
		if(pEffect.FillDataNum > 0)
		{
			for(line = 1; line < pEffect.FillLineNum; line++)
			{
				if(pEffect.FillLineSPos[line] >= 0)
				{	
					FastPos = pEffect.FillLineSPos[line];
					LastPos = pEffect.FillLineEPos[line];
					
					for(j = FastPos; j < LastPos; j++)
					{	
						if(pEffect.NowFrame8 < pEffect.FillData[j].StartFrame) break;
						if(pEffect.NowFrame8 > pEffect.FillData[j].EndFrame) continue;
						if(j >= pEffect.FillLineEPos[line]) break;
						_rlEftEx_Fill(pRMain, pEffect, j);
					}
				}
			}
		}
		
		//サウンド
		for(line = 0; line < pEffect.SoundDataNum; line++)
			_rlEftEx_Sound(pRMain, pEffect, line);

		//バイブレーション
		for(line = 0; line < pEffect.VibDataNum; line++)
			_rlEftEx_Vibration(pRMain, pEffect, line);

		return pEffect.NowFrame8;
	}
	
	public int _rlEftEx_GetTargetMax(RLEFTEX_DATA	pEffect, int target)
	{
	
		int	ans;
	
		ans = 1;
		
		// Target 1 counts player positions and target 2 counts enemy positions; any other target
		// counts as a single position.
		switch(target)
		{
			case 1:
				ans = pEffect.TPlayePosNum;
				break;
			case 2:
				ans = pEffect.TEnemyPosNum;
				break;
		}
		return ans;
	}

	public void  _rlEftEx_GetTargetPos(RLEFTEX_DATA	pEffect, int target, int no, int x, int y, int pos[])
	{
		int	ax, ay;
		
		ax = 0;
		ay = 0;
		
		if(target == 1)
		{
			ax = pEffect.TPlayePos[no][0];
			ay = pEffect.TPlayePos[no][1];
		}
		if(target == 2)
		{
			ax = pEffect.TEnemyPos[no][0];
			ay = pEffect.TEnemyPos[no][1];
		}
		
		// Target 1 and target 2 add the stored player or enemy position to (x, y); any other
		// target leaves (x, y) as given.
		pos[0] = ax + x;
		pos[1] = ay + y;
	}
	
	public int _rlEftEx_GetFadeParam(int start, int end, int now, int min, int max)
	{
		
		int ans;
		int e_s;
		
		ans = min;
		
		// Linear interpolation in integer math. Start 0, end 10, now 5, min 0, max 200 gives 100.
		// When start equals end, or min equals max, min is returned, which also avoids a division
		// by zero.
		if(min != max && start != end)
		{
			e_s = (end - start);
			ans = (((min * e_s)+(now-start)*(max-min)))/e_s;
		}
		
		return ans;
	}	
	
	public void rlEftex_AddjustPos(RlibMain	pRMain, int Id, int eftNo)
	{
		RLEFTEX_ADDJUST	Addjust = _rlEftEx_GetAddjustData(pRMain, eftNo);
		
		if(Addjust == null) return;
	
		_rlEftEx_AddjustPos(pRMain, pRMain.EftExData[Id], Addjust.UseX, Addjust.UseY, Addjust.TarX, Addjust.TarY);
	}

	public RLEFTEX_ADDJUST _rlEftEx_GetAddjustData(RlibMain	pRMain, int Id)
	{
		RLEFTEX_ADDJUST	ans;
		
		if(!(Id >= 0 && Id < pRMain.EftExAddjustNum))
			return null;


		ans = new RLEFTEX_ADDJUST();
		
		ans.UseX = pRMain.pAddjust[Id].UseX;
		// The Y adjustments are scaled by 1.48 and cast to byte, so results outside -128 to 127
		// wrap around. For example, 50 becomes 74.
		ans.UseY = (byte)(pRMain.pAddjust[Id].UseY+((float)pRMain.pAddjust[Id].UseY*0.48));
		ans.TarX = pRMain.pAddjust[Id].TarX;
		ans.TarY = (byte)(pRMain.pAddjust[Id].TarY+((float)pRMain.pAddjust[Id].TarY*0.48));

		return ans;
	}
	
	public void _rlEftEx_AddjustPos(RlibMain pRMain, RLEFTEX_DATA pEffect, int px, int py, int tx, int ty)
	{
		int i;
		// A 26-byte bitset holds up to 208 sub-effect ids. It makes sure each shared sub-effect is
		// shifted only once even when several entries refer to it; an id of 208 or above would go
		// past the array.
		byte Flg[] = new byte[26];
		int	Id;
		
		//プレイヤーと敵の座標を動かす
		for(i = 0; i < pEffect.TPlayePosNum; i++)
		{
			pEffect.TPlayePos[i][0] += px;
			pEffect.TPlayePos[i][1] += py;
		}
		for(i = 0; i < pEffect.TEnemyPosNum; i++)
		{
			pEffect.TEnemyPos[i][0] += tx;
			pEffect.TEnemyPos[i][1] += ty;
		}
		
		//サブデータの座標も動かす
		for(i = 0; i < pEffect.AnimeDataNum; i++)
		{
			Id = pEffect.AnimeData[i].C_Data_ID;
			if(Id < 0) continue;
			if((Flg[Id >> 3] & (1 << (Id & 0x7))) != 0)
				continue;
			
			// Sub-effects are moved by the same player and enemy offsets, and the move recurses
			// into their own sub-effects.
			_rlEftEx_AddjustPos(pRMain, pRMain.EftExSubData[pEffect.AnimeData[i].C_Data_ID], px, py, tx, ty);
			Flg[Id >> 3] |= (1 << (Id & 0x7));
		}
	}	
	public void rlEftEx_SetEndFrame(RlibMain pRMain, int EftExID)
	{
		RLEFTEX_DATA	pEffect;
		
		if(EftExID < 0) return;
		pEffect = pRMain.EftExData[EftExID];
		if(pEffect == null) return;
		
		// Jumps to two frames before the end, so the effect plays out its last frames and then
		// ends the way its LoopNum8 dictates.
		pEffect.NowFrame8 = pEffect.FrameMax - 2;
	}
	
	void _rlEftEx_Anime(RlibMain	pRMain, RLEFTEX_DATA pEffect, int pos, int ax, int ay, boolean MapPos)
	{
		int			target1, target2;
		int			sx, sy, ex, ey;
		int			start_alpha, end_alpha;
		int			type;
		int			trans;
		int			rs, re;
		int			sxs, sxe;
		int			start, end;
		int			no;
		int			as;
		int			i;
		int         gpos[] = new int[2];
		
		no = pEffect.AnimeData[pos].Cut_ID;
		
		target1 		= pEffect.AnimeData[pos].StartTarget;
		target2 		= pEffect.AnimeData[pos].EndTarget;
		sx 				= pEffect.AnimeData[pos].StartTransX+ax;
		sy		 		= pEffect.AnimeData[pos].StartTransY+ay;
		ex				= pEffect.AnimeData[pos].EndTransX+ax;
		ey				= pEffect.AnimeData[pos].EndTransY+ay;
		start			= pEffect.AnimeData[pos].StartFrame;
		end				= pEffect.AnimeData[pos].EndFrame;
		start_alpha		= pEffect.AnimeData[pos].StartAlpha;
		end_alpha		= pEffect.AnimeData[pos].EndAlpha;
		type			= pEffect.AnimeData[pos].AlphaType;
		rs				= pEffect.AnimeData[pos].StartRot;
		re				= pEffect.AnimeData[pos].EndRot;
		sxs				= pEffect.AnimeData[pos].StartScale;
		sxe				= pEffect.AnimeData[pos].EndScale;

		trans	= _rlEftEx_GetConvertTrans(pEffect.AnimeData[pos].Flip_Kind);
	
		//フレーム範囲のチェック
		if(pEffect.NowFrame8 < start || pEffect.NowFrame8 > end) return;


		//画像領域の定義
		if(pEffect.AnimeData[pos].Rot_Scl_f != 0)
		{
			pEffect.MathRect[0] = pRMain.CutRect[no].Rect[0];
			pEffect.MathRect[1] = pRMain.CutRect[no].Rect[1];
			pEffect.MathRect[2] = pRMain.CutRect[no].Rect[2];
			pEffect.MathRect[3] = pRMain.CutRect[no].Rect[3];
		}
		else
		{	
			_rlEftEx_GetTransImageData(pRMain, pEffect.MathRect, pRMain.CutRect[no], trans);
		}
		
		//座標の定義
		if(pEffect.AnimeData[pos].Move_f != 0)
		{
			_rlEftEx_GetTargetPos(pEffect, target1, 0, sx, sy, gpos);
			sx = gpos[0];
			sy = gpos[1];
		}
		
		//透明度
		start_alpha = _rlEftEx_GetFadeParam( start, end, pEffect.NowFrame8, start_alpha, end_alpha );
		
		as = start_alpha;
		// An alpha of 255 is raised to 256 so that full opacity is exact when alpha works as a
		// /256 factor.
		if(as == 255) as = 256;

		//回転、拡大
		if(pEffect.AnimeData[pos].Rot_Scl_f != 0)
		{
			rs = _rlEftEx_GetFadeParam( start, end, pEffect.NowFrame8, rs, re );
			sxs = _rlEftEx_GetFadeParam( start, end, pEffect.NowFrame8, sxs, sxe );
		}
		
		//描画
		for(i = 0; i < pEffect.AnimeData[pos].TargetMax; i++)
		{
			if(pEffect.AnimeData[pos].Move_f != 0)
			{
				_rlEftEx_GetTargetPos(pEffect, target2, i, ex, ey, gpos);
				gpos[0] = _rlEftEx_GetFadeParam( start, end, pEffect.NowFrame8, sx, gpos[0]);
				gpos[1] = _rlEftEx_GetFadeParam( start, end, pEffect.NowFrame8, sy, gpos[1]);
			}
			else
			{	
				_rlEftEx_GetTargetPos(pEffect, target1, i, sx, sy, gpos);
			}
			
			int sub_x = 0, sub_y = 0;
			// Inside a sub-effect drawn for a target, the target's own base position is taken
			// away, because CAnimeSavePos already holds that position.
			if(pRMain.CAnimeStarget == 1 || pRMain.CAnimeStarget == 2)
			{
				if(target1 == 1)
				{	
					sub_x = pEffect.TPlayePos[0][0];
					sub_y = pEffect.TPlayePos[0][1];
				}
				else if(target1 == 2)
				{	
					sub_x = pEffect.TEnemyPos[i][0];
					sub_y = pEffect.TEnemyPos[i][1];
				}
			}
			// With MapPos true, the scroll and sub-effect offsets are not added, so the cut is
			// drawn at its raw target position.
			if(MapPos != true) 
			{	
				gpos[0] += pRMain.CAnimeSavePosX[i] + ax - sub_x;
				gpos[1] += pRMain.CAnimeSavePosY[i] + ay - sub_y;
			}
			if(pEffect.AnimeData[pos].Rot_Scl_f != 0)
				_rlEftEx_RotScalingAlpha(pRMain, pEffect, sxs, sxs, rs, gpos[0], gpos[1], pEffect.MathRect, as, trans, type);
			else	
				_rlEftEx_DrawAlpha( pRMain, gpos[0], gpos[1], pEffect.MathRect, as, type, trans);
		}
	}

	void _rlEftEx_Fill(RlibMain	pRMain, RLEFTEX_DATA pEffect, int pos)
	{
		int			r, g, b;
		int			start, end;
		int			sa, ea, a;
		int			x, y, w, h;

		r = pEffect.FillData[pos].Red;
		g = pEffect.FillData[pos].Green;
		b = pEffect.FillData[pos].Blue;
		sa = pEffect.FillData[pos].StartAlpha;
		ea = pEffect.FillData[pos].EndAlpha;
		start = pEffect.FillData[pos].StartFrame;
		end = pEffect.FillData[pos].EndFrame;
		x = pEffect.FillData[pos].Rect[0];
		y = pEffect.FillData[pos].Rect[1];
		w = pEffect.FillData[pos].Rect[2];
		h = pEffect.FillData[pos].Rect[3];
		
		//フレーム範囲のチェック
		if(pEffect.NowFrame8 < start || pEffect.NowFrame8 > end) return;

		a = _rlEftEx_GetFadeParam(start, end, pEffect.NowFrame8, sa, ea);
		if(a == 255) a = 256;

		// The colour is packed as 0xRRGGBB.
		rlGra_FillRect(pRMain, -1, x, y, w, h, (r << 16)+(g << 8)+(b), a );
	}
	
	

	void _rlEftEx_Sound(RlibMain	pRMain, RLEFTEX_DATA pEffect, int pos)
	{
		int		frame, no;

		frame = pEffect.SoundData[pos].Frame;
		no = pEffect.SoundData[pos].id-1;
		
		// Sound fires on the frame after its listed frame, and only for id 1 or above; id 0 means
		// no sound.
		if(pEffect.NowFrame8-1 != frame || no < 0) return;
		
		// Skips a repeat of the same sound on the same frame, which happens when several effects
		// or several draws in one frame reach it.
		if(pRMain.BeforeSoundFrame != frame || pRMain.BeforeSoundNo != no)
		{
			pRMain.BeforeSoundFrame = frame;
			pRMain.BeforeSoundNo = no;
		
			// Effect sound numbers are offset by 34 in the sound table.
			rlSnd_Play(pRMain, no+34, 1, 0);
		}
	}

	void _rlEftEx_Vibration(RlibMain	pRMain, RLEFTEX_DATA pEffect, int pos)
	{
		int		frame, time;

		frame	= pEffect.VibData[pos].Frame;
		time	= pEffect.VibData[pos].Time;
		
		// Vibration starts on the frame after its listed frame, in the same way as sound.
		if(pEffect.NowFrame8-1 != frame) return;

		rlVib_Start(pRMain, time);
	}
	
	void _rlEftEx_GetTransImageData(RlibMain	pRMain, int SetRect[], RLEFTEX_CUT_DATA	GetRect, int trans)
	{
		SetRect[0] = GetRect.Rect[0];
		SetRect[1] = GetRect.Rect[1];
		SetRect[2] = GetRect.Rect[2];
		SetRect[3] = GetRect.Rect[3];
	}

	void _rlEftEx_FillRectAlpha(RlibMain pRMain, int x, int y, int w, int h, int r, int g, int b, int alpha)
	{
		rlGra_FillRect(pRMain, -1, x, y, w, h, (r << 16)+(g << 8)+(b), alpha );
	}
}
