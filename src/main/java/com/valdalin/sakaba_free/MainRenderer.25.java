package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

	/**
	 * Type 0 or 2 matches against Bar_Menu, any other type against Bar_Const; only the first 7
	 * entries with a positive count are consulted.
	 */
	void Item_SetCombo(MAIN_STRUCT pApp,int type){
		int srch;
		int i,j,k;
		int[] combo = new int[5];
		
		pApp.Game.Bar_ComboNum = 0;
		srch = Csv_GetLine(pApp,3);
		for(i=0;i<srch;i++){
			for(j=0;j<5;j++){
				combo[j] = Csv_GetData(pApp,3,i,j+1) - 1;
				if(combo[j] >= 0){
					for(k=0;k<7;k++){
						if(type == 0 || type == 2){
							if((combo[j] == pApp.Game.Bar_Menu[k][0])&&(pApp.Game.Bar_Menu[k][1] > 0)){
								// -2 marks a required item as available, so the all-negative test
								// below treats it like an empty slot (-1, from a CSV value of 0).
								combo[j] = -2;
								break;
							}
						}
						else {
							if((combo[j] == pApp.Game.Bar_Const[k][0])&&(pApp.Game.Bar_Const[k][1] > 0)){
								combo[j] = -2;
								break;
							}
						}
					}
				}
			}
			// A combo row counts only when every one of its five slots is either empty or
			// satisfied by a stocked entry.
			if(combo[0] < 0 && combo[1] < 0 && combo[2] < 0 && combo[3] < 0 && combo[4] < 0){
				// Bar_Combo has no bound check here; its length must cover every row of CSV table
				// 3 that can match.
				pApp.Game.Bar_Combo[pApp.Game.Bar_ComboNum] = i;
				pApp.Game.Bar_ComboNum++;
				// Rows not yet recorded in pBookData[3] are added once to Bar_GetNewCombo; the
				// scan keeps that list free of duplicates across repeated calls.
				if(type == 0 && pApp.Game.pBookData[3][i] == 0){
					boolean Check = true;
					for(j=0;j<pApp.Game.Bar_GetNewComboNum;j++){
						if(i == pApp.Game.Bar_GetNewCombo[j]){
							Check = false;
							break;
						}
					}
					if(Check){
						pApp.Game.Bar_GetNewCombo[pApp.Game.Bar_GetNewComboNum] = i;
						pApp.Game.Bar_GetNewComboNum++;
					}
				}
			}
		}
	}
	
	/**
	 * Sums column Param of every active combo containing Id; unless NowAdd is set, only combos
	 * already recorded in pBookData[3] contribute. Returns 0 when none match.
	 */
	int Item_GetComboParam(MAIN_STRUCT pApp,int Id,int Param,boolean NowAdd){
		int i,j;
		int[] combo = new int[5];
		int ret = 0;
		
		for(i=0;i<pApp.Game.Bar_ComboNum;i++){
			for(j=0;j<5;j++){
				combo[j] = Csv_GetData(pApp,3,pApp.Game.Bar_Combo[i],j+1) - 1;
			}
			if((combo[0] == Id)||(combo[1] == Id)||(combo[2] == Id)||(combo[3] == Id)||(combo[4] == Id)){
				if(NowAdd || pApp.Game.pBookData[3][pApp.Game.Bar_Combo[i]]!=0){
					ret += Csv_GetData(pApp,3,pApp.Game.Bar_Combo[i],Param);
				}
			}
		}
		return ret;
	}
	
	void Item_SetNewTarget(MAIN_STRUCT pApp,int type,int Id){
		// Re-targeting the same type and Id while its countdown is running leaves the timer
		// untouched, so repeated calls do not restart it.
		if(pApp.Game.NewTarget[2] > 0 && pApp.Game.NewTarget[0] == type && pApp.Game.NewTarget[1] == Id){}
		else {
			pApp.Game.NewTarget[0] = -1;
			pApp.Game.NewTarget[1] = -1;
			pApp.Game.NewTarget[2] = 0;
			pApp.Game.NewTarget[3] = 0;
			if(type >= 0 && Id >= 0){
				// Items whose seen bit 0x01 is already set never become a target again.
				if((pApp.Game.pItem[1][type][Id] & 0x01) != 0x01){
					pApp.Game.NewTarget[0] = type;
					pApp.Game.NewTarget[1] = Id;
					pApp.Game.NewTarget[2] = 2;
				}
			}
		}
	}
	
	void Item_UpDateNewTarget(MAIN_STRUCT pApp){
		int type = pApp.Game.NewTarget[0];
		int Id = pApp.Game.NewTarget[1];
		
		if(type >= 0 && Id >= 0){
			// The countdown starts at 2, so the seen bit is set on the second update after
			// targeting; NewTarget[3] = 1 reports that it just expired.
			if(pApp.Game.NewTarget[2] > 0){
				pApp.Game.NewTarget[2]--;
				if(pApp.Game.NewTarget[2] <= 0){
					pApp.Game.NewTarget[0] = -1;
					pApp.Game.NewTarget[1] = -1;
					pApp.Game.NewTarget[2] = 0;
					pApp.Game.NewTarget[3] = 1;
					
					pApp.Game.pItem[1][type][Id] |= 0x01;
				}
			}
		}
	}
	
	void Item_SetNewHitFlg(MAIN_STRUCT pApp,int Id){
		if(Item_GetHintRcpeOnly(pApp,Id)){
			pApp.Game.pItem[0][4][Id] |= (int)0x04;
		}
	}
	
	void Item_DelNewHitFlg(MAIN_STRUCT pApp,int Id){
		// 0xfffb clears bit 0x04 only, and also clears any bits above 0xffff.
		pApp.Game.pItem[0][4][Id] &= (int)0xfffb;
	}
	
	void Item_AllDelNewHitFlg(MAIN_STRUCT pApp){
		int i;
		// 440 is the fixed entry count scanned in pItem[0][4]; the array must hold at least that
		// many.
		for(i=0;i<440;i++){
			pApp.Game.pItem[0][4][i] &= (int)0xfffb;
		}
	}
	
	boolean Item_GetNewHitFlg(MAIN_STRUCT pApp){
		int i;
		boolean ret = false;
		for(i=0;i<440;i++){
			if((pApp.Game.pItem[0][4][i] & (int)0x04) !=0){
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	void MAP_Draw(MAIN_STRUCT pApp,int target,boolean Battle){
		int MovX = 0,MovY = 0;
		// A full redraw discards any pending scroll offset before it is sampled below.
		if(pApp.Game.MapData.AllDraw){
			pApp.Game.MapData.LineDraw = false;
			pApp.Game.MapData.MovX = 0;
			pApp.Game.MapData.MovY = 0;
		}
		
		MovX = pApp.Game.MapData.MovX;
		MovY = pApp.Game.MapData.MovY;
		
		_Map_DrawAll(pApp);
		
		// The local copy is wrapped by one 24-pixel tile before the display list is drawn, e.g.
		// MovX -30 becomes -6; the stored offset is wrapped separately afterwards so both draws
		// use the same shift.
		if(pApp.Game.MapData.LineDraw && MovX <= -24){MovX += 24;}
		if(pApp.Game.MapData.LineDraw && MovX >= 24){MovX -= 24;}
		if(pApp.Game.MapData.LineDraw && MovY <= -24){MovY += 24;}
		if(pApp.Game.MapData.LineDraw && MovY >= 24){MovY -= 24;}
		
		if(!Battle){
			// The extra -24 lines the list up with the one-tile border.
			MapDspList_Draw(pApp,target,MovX - 24,MovY - 24);
		}
		
		_Map_DrawLastLayer(pApp,target);
		
		if(pApp.Game.MapData.LineDraw && pApp.Game.MapData.MovX <= -24){pApp.Game.MapData.MovX += 24;}
		if(pApp.Game.MapData.LineDraw && pApp.Game.MapData.MovX >= 24){pApp.Game.MapData.MovX -= 24;}
		if(pApp.Game.MapData.LineDraw && pApp.Game.MapData.MovY <= -24){pApp.Game.MapData.MovY += 24;}
		if(pApp.Game.MapData.LineDraw && pApp.Game.MapData.MovY >= 24){pApp.Game.MapData.MovY -= 24;}
		
		pApp.Game.MapData.AllDraw = false;
		pApp.Game.MapData.LineDraw = false;
	}
	
	void MAP_DrawFBO(MAIN_STRUCT pApp,boolean update){
		// Both FBOs are rebuilt only when the loaded map changes; with update false they are
		// redrawn but the change stays pending, so the next call redraws again.
		if(pApp.Game.LoadMap != pApp.Game.BackLoadMap){
			pApp.Game.FboFlag[1] = 1;
			MAP_DrawBackFBO(pApp,1,0,0);
			MAP_DrawFrontFBO(pApp,2,0,0);
			
			if(update)pApp.Game.BackLoadMap = pApp.Game.LoadMap;
		}
	}
	
	void MAP_DrawBackFBO(MAIN_STRUCT pApp,int FboTarget,int offsX,int offsY){
		GL10 gl = rlGra_GetGLOBJ(pApp.System);
		int wloop,wloop2;
		int j,l;
		int dx,dy;
		MAP_ONE pMapOne;
		int alpha;
		
		rlFbo_SetFBO(pApp.System,FboTarget);
		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
		
		// Layers 0-3 go into the back FBO; layers 1 and 3 take their alpha from CSV table 27 for
		// the current position.
		for(l=0;l<4;l++){
			if(pApp.Game.MapData.LayerKind[l]!=0xff){
				alpha = 255;
				if(l == 1 || l == 3)alpha = Csv_GetData(pApp,27,pApp.Game.NowPos,15);
				// Tiles are grouped by image 86..92 so each texture is bound once per pass; MID -1
				// and -2 are never drawn.
				for(wloop = 86;wloop <= 86+6;wloop++){
					for(wloop2 = 0;wloop2 < pApp.Game.MapData.MapSize[1];wloop2++){
						for(j=0;j<pApp.Game.MapData.MapSize[0];j++){
							pMapOne = pApp.Game.MapData.DataSet[l][wloop2][j];
							if(pMapOne.MID != -1 && pMapOne.MID != -2 && pMapOne.ImageNo == wloop){
								rlImg_SetActive(pApp.System,wloop);
								dx = pMapOne.dx + offsX;
								dy = pMapOne.dy + offsY;
								rlImg_DrawImageRect(pApp.System,wloop,0,-1,dx,dy,24,24,
										pMapOne.tx,pMapOne.ty,24,24,alpha,0);
							}
						}
					}
				}
			}
		}
		
		rlFbo_SetOldFBO(pApp.System);
	}
	
	void MAP_DrawFrontFBO(MAIN_STRUCT pApp,int FboTarget,int offsX,int offsY){
		GL10 gl = rlGra_GetGLOBJ(pApp.System);
		int wloop,wloop2;
		int j,l;
		int dx,dy;
		MAP_ONE pMapOne;
		int alpha;
		
		rlFbo_SetFBO(pApp.System,FboTarget);
		
		// Clearing to transparent lets the front layers composite over the map; the opaque clear
		// colour and normal blending are restored at the end.
		gl.glClearColor(0,0,0,0);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
		// Premultiplied-style blending keeps the FBO's alpha from being multiplied twice.
		gl.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		for(l=4;l<6;l++){
			if(pApp.Game.MapData.LayerKind[l]!=0xff){
				alpha = 255;
				if(l == 5)alpha = Csv_GetData(pApp,27,pApp.Game.NowPos,15);
				for(wloop = 86;wloop <= 86+6;wloop++){
					for(wloop2 = 0;wloop2 < pApp.Game.MapData.MapSize[1];wloop2++){
						for(j=0;j<pApp.Game.MapData.MapSize[0];j++){
							pMapOne = pApp.Game.MapData.DataSet[l][wloop2][j];
							if(pMapOne.MID != -1 && pMapOne.MID != -2 && pMapOne.ImageNo == wloop){
								rlImg_SetActive(pApp.System,wloop);
								dx = pMapOne.dx + offsX;
								dy = pMapOne.dy + offsY;
								rlImg_DrawImageRect(pApp.System,wloop,0,-1,dx,dy,24,24,
										pMapOne.tx,pMapOne.ty,24,24,alpha,0);
							}
						}
					}
				}
			}
		}
		
		rlFbo_SetOldFBO(pApp.System);

		gl.glClearColor(0,0,0,1);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	void _Map_DrawAll(MAIN_STRUCT pApp){
		int wx,wy;
		wx = pApp.Game.MapData.DspX;
		wy = pApp.Game.MapData.DspY;
		
		GL10 gl = rlGra_GetGLOBJ(pApp.System);
		
		// The back FBO is copied opaquely, overwriting whatever was underneath.
		gl.glBlendFunc(GL10.GL_ONE,GL10.GL_ZERO);
		rlFbo_Draw(pApp.System,1,0,0,480,320,wx,wy,480,320,true);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	void _Map_DrawLine(MAIN_STRUCT pApp,int MovX,int MovY){
		int dtype_x = 0,dtype_y = 0;
		
		if(pApp.Game.MapData.LineDraw){
			if(MovX <= -24){
				dtype_x = -1;
				MovX += 24;
			}
			if(MovX >= 24){
				dtype_x = 1;
				MovX -= 24;
			}
			if(MovY <= -24){
				dtype_y = -1;
				MovY += 24;
			}
			if(MovY >= 24){
				dtype_y = 1;
				MovY -= 24;
			}
			
		}
	}
	
	void _Map_DrawLastLayer(MAIN_STRUCT pApp,int target){
		int wx,wy;
		wx = pApp.Game.MapData.DspX;
		wy = pApp.Game.MapData.DspY;
		
		rlFbo_Draw(pApp.System,2,0,0,480,320,wx,wy,480,320,true);
	}
	
	boolean Map_GetHitLayer(MAIN_STRUCT pApp,int x,int y,int direct){
		boolean ret = false;
		byte base;
		
		if(x >= 0 && x < pApp.Game.MapData.MapSize[0] && y >= 0 && y < pApp.Game.MapData.MapSize[1]){
			base = (byte)(pApp.Game.MapData.HitData[0][y][x] | pApp.Game.MapData.HitData[1][y][x]);
			switch(direct){
			case 0:
				// Bit 0x01 blocks leaving upward, 0x08 right, 0x02 down, 0x04 left; the cell's two
				// hit layers are OR-ed, so a wall bit in either blocks the move.
				ret = ((base & 0x01)!=0x01)?true:false;
				y--;
				break;
				
			case 1:
				ret = ((base & 0x08)!=0x08)?true:false;
				x++;
				break;
				
			case 2:
				ret = ((base & 0x02)!=0x02)?true:false;
				y++;
				break;
				
			case 3:
				ret = ((base & 0x04)!=0x04)?true:false;
				x--;
				break;
			}
			
			// After the step, a target outside the map always blocks, and a target with bit 0x80
			// in hit layer 0 (set by Map_SetHitLayer for an occupied cell) blocks as well.
			if(x >= 0 && x < pApp.Game.MapData.MapSize[0] && y >= 0 && y < pApp.Game.MapData.MapSize[1]){
				if(ret && ((pApp.Game.MapData.HitData[0][y][x] & 0x80)!=0))ret = false;
			}
			else ret = false;
		}
		
		return ret;
	}
	
	MAP_EVENT Map_GetHitEvent(MAIN_STRUCT pApp,int x,int y,int type){
		int i;
		MAP_EVENT ret = null;
		
		if(x >= 0 && x < pApp.Game.MapData.MapSize[0] && y >= 0 && y < pApp.Game.MapData.MapSize[1]){
			i = 0;
			while(i < pApp.Game.MapData.EventNum){
				if(pApp.Game.MapData.EventData[i].mx == x && pApp.Game.MapData.EventData[i].my == y){
					if(type == -1 || pApp.Game.MapData.EventData[i].Param[0] == type){
						if(pApp.Game.MapData.EventData[i].Flag){
							ret = pApp.Game.MapData.EventData[i];
							break;
						}
					}
				}
				
				i++;
			}
		}
		
		return ret;
	}
	
	boolean Map_GetCharaHitLayer(MAIN_STRUCT pApp,CHARA_DATA pChara,int Direct,int Move){
		int mx,my,nmx,nmy;
		mx = pChara.dx / 24;
		my = pChara.dy / 24;
		// the moved cell is computed but the hit check starts from the current cell
		nmx = mx;nmy = my;
		if(Direct == 0)nmy = my - Move;
		if(Direct == 2)nmy = my + Move;
		if(Direct == 3)nmx = mx - Move;
		if(Direct == 1)nmx = mx + Move;
		if(pChara == pApp.Game.PChara[0]){
		}
		// The hit test uses the current cell and direction; nmx and nmy are computed but not
		// passed, so Map_GetHitLayer does the one-step neighbour check itself.
		return Map_GetHitLayer(pApp,mx,my,Direct);
	}
	
	CHARA_DATA Map_GetCharaHitChara(MAIN_STRUCT pApp,CHARA_DATA pChara,int Direct,int Move){
		int mx,my,nmx,nmy;
		CHARA_DATA ret = null;
		MAP_ONE pMapOne;
		
		mx = pChara.dx / 24;
		my = pChara.dy / 24;
		
		nmx = mx;nmy = my;
		if(Direct == 0)nmy = my-Move;
		if(Direct == 2)nmy = my+Move;
		if(Direct == 3)nmx = mx-Move;
		if(Direct == 1)nmx = mx+Move;
		
		if(nmx >= 0 && nmx < pApp.Game.MapData.MapSize[0] && nmy >= 0 && nmy < pApp.Game.MapData.MapSize[1]){
			pMapOne = pApp.Game.MapData.DataSet[2][nmy][nmx];
			if(pMapOne.pChara != null && pMapOne.pChara.CEnable){
				ret = pMapOne.pChara;
			}
		}
		
		return ret;
	}
	
	void Map_SetHitLayer(MAIN_STRUCT pApp,int x,int y,CHARA_DATA pChara,boolean Enable,boolean MIDSkip){
		MAP_ONE pMapOne;
		
		// Characters of CType 60 never occupy or free a cell.
		if(x >= 0 && x < pApp.Game.MapData.MapSize[0] && y >= 0 && y < pApp.Game.MapData.MapSize[1] && pChara.CType !=60){
			pMapOne = pApp.Game.MapData.DataSet[2][y][x];
			if(Enable){
				// An occupied cell keeps its first character; only that same character can clear
				// it again.
				if(pMapOne.pChara == null){
					pMapOne.pChara = pChara;
				}
				if((pApp.Game.MapData.HitData[0][y][x] & 0x80)==0)pApp.Game.MapData.HitData[0][y][x] |= 0x80;
			}
			else {
				if(pMapOne.pChara == pChara)pMapOne.pChara = null;
				if((pApp.Game.MapData.HitData[0][y][x] & 0x80)!=0){
					pApp.Game.MapData.HitData[0][y][x] &= 0x7f;
				}
			}
		}
	}
	
	void Map_ChengeHitLayer(MAIN_STRUCT pApp,CHARA_DATA pChara,int direct){
		int x,y;
		x = pChara.dx / 24;
		y = pChara.dy / 24;
		if(pChara.CType !=60){
			// The old cell must be freed before the new one is claimed, or a move onto an adjacent
			// cell that the character itself holds would leave it marked twice.
			Map_SetHitLayer(pApp,x,y,pChara,false,false);
			if(direct == 0)y--;
			if(direct == 2)y++;
			if(direct == 3)x--;
			if(direct == 1)x++;
			Map_SetHitLayer(pApp,x,y,pChara,true,false);
		}
	}
	
	boolean Map_CheckEvent(MAIN_STRUCT pApp){
		int x,y,i = 0,scp,echeck;
		int nx,ny;
		boolean Check;
		boolean ret = false;
		MAP_EVENT pEvent;
		CHARA_DATA pChara;
		CHARA_DATA pNPC;
		
		// NPC talk takes priority over tile events, cooking spots, the sister and treasure.
		pNPC = Map_GetCharaHitChara(pApp,pApp.Game.PChara[0],pApp.Game.PChara[0].Direct,1);
		if(pNPC != null){
			pEvent = pNPC.pNpcEvent;
			if(pEvent != null && (pEvent.Param[0] == 1 || pEvent.Param[0] == 2)){
				i = pEvent.Param[1] - 1;
				
				if(pEvent.Param[0] == 1){
					// Only NPCs with AnimeID 0 or 7 can be spoken to; any other AnimeID ends the
					// check with false.
					if(pNPC.AnimeID != 0 && pNPC.AnimeID != 7){
						return false;
					}
					echeck = (int)(Csv_GetData(pApp,5,i,7)) - 1;
					scp = SYS_CheckEvent(pApp,echeck);
					if(scp >= 0){
						Scp_EventLoad(pApp,356,scp,pApp.SeqNow,0,0,0,false);
						return true;
					}

					scp = (int)(Csv_GetData(pApp,5,i,8)) - 1;
					if(scp >= 0){
						Scp_EventLoad(pApp,357,scp,pApp.SeqNow,0,0,0,false);
						return true;
					}
				}

				if(pEvent.Param[0] == 2){
					pApp.Game.SeqWork[201] = i;
					
					echeck = (int)(Csv_GetData(pApp,23,i,6)) - 1;
					scp = SYS_CheckEvent(pApp,echeck);
					if(scp >= 0){
						Scp_EventLoad(pApp,356,scp,pApp.SeqNow,0,0,0,false);
						return true;
					}
					scp = (int)(Csv_GetData(pApp,23,i,7)) - 1;
					if(scp >= 0){
						Scp_EventLoad(pApp,359,scp,pApp.SeqNow,0,0,0,false);
						return true;
						
						}
				}
			}
		}
		
		x = pApp.Game.PChara[0].dx / 24;
		y = pApp.Game.PChara[0].dy / 24;
		// x and y are the cell the player faces; the checks below all test that cell.
		if(pApp.Game.PChara[0].Direct == 0)y--;
		if(pApp.Game.PChara[0].Direct == 2)y++;
		if(pApp.Game.PChara[0].Direct == 3)x--;
		if(pApp.Game.PChara[0].Direct == 1)x++;
		
		pEvent = Map_GetHitEvent(pApp,x,y,8);
		if(pEvent != null){
			i = pEvent.Param[1] - 1;
			if(pEvent.Param[1] == 0){
			}
			else {
				i = SYS_CheckEvent(pApp,i);
				if(i != -1){
					Scp_EventLoad(pApp,356,i,pApp.SeqNow,0,0,0,false);
					return true;
				}
			}
		}
		
		Check = false;
		for(i=0;i<pApp.Game.MapData.CookingPosNum;i++){
			if(x == pApp.Game.MapData.CookingPos[i][0] && y == pApp.Game.MapData.CookingPos[i][1]){
				Check = true;
				break;
			}
		}
		
		if(Check){
			if(pApp.SaveData.Option.CslMenu == 0)pApp.Game.SeqWork[135] = 0;
			if(Item_GetNewHitFlg(pApp)){
				pApp.Game.SeqWork[142] = 0;
			}
			else {
				pApp.Game.SeqWork[142] = 1;
			}

			Seq_SetNone(pApp,45);
			ret = true;
		}
		else {
			if(pApp.Game.MapData.SisterEnable)
			{
				nx = pApp.Game.MapData.SisterData.dx / 24;
				ny = pApp.Game.MapData.SisterData.dy / 24;
				// The sister occupies two vertical cells, so facing either one triggers her event.
				if(x == nx && (y == ny || y == ny+1))
				{
					Scp_EventLoad(pApp,-1,0,pApp.SeqNow,0,0,0,false);
					return true;
				}
			}
			
			pEvent = Map_GetHitEvent(pApp,x,y,6);
			if(pEvent != null){
				i = pEvent.Param[1] - 1;
				if(pEvent.Param[1] == 0){

				}
				else {
					i = Csv_GetData(pApp,19,i,8);
					i--;
					i = SYS_CheckEvent(pApp,i);
					if(i != -1){
						Scp_EventLoad(pApp,356,i,pApp.SeqNow,0,0,0,false);
						return true;
					}
				}
			}
			
			pEvent = Map_GetHitEvent(pApp,x,y,7);
			if(pEvent != null){
				i = pEvent.Param[1] - 1;
				if(pEvent.Param[1] == 0){
				}
				else {
					// Each treasure can be taken once; the flag is set before the sound so a
					// repeat press does nothing.
					if(pApp.Game.Scp_TreaGetFlag[i] == 0){
						pApp.Game.SeqWork[16] = 2;
						pApp.Game.KeyWait = 3;
						pApp.Game.SeqWork[18] = i+1;
						pApp.Game.Scp_TreaGetFlag[i] = 1;
						pChara = MapTrea_GetID(pApp,i+1);
						pChara.CEnable = false;
						
						if(Csv_GetData(pApp,26,i,0) > 0 &&
							Csv_GetData(pApp,26,i,1) > 0){
							Sound_PlaySound(pApp,65,0);
						}
						else {
							Sound_PlaySound(pApp,66,0);
						}
						return true;
					}
				}
			}
			
			pEvent = Map_GetHitEvent(pApp,x,y,16);
			if(pEvent != null){
				i = pEvent.Param[1] - 1;
				if(pEvent.Param[1] == 0){
				}
				else {
					// This event only proceeds when both item counts are positive, and it returns
					// through ret rather than at once.
					if(pApp.Game.pItem[0][3][9] > 0 && pApp.Game.pItem[0][0][10] > 0){
						pApp.Game.SeqWork[16] = 3;
						pApp.Game.SeqWork[21] = 42;
						pApp.Game.SeqWork[20] = i;
						ret = true;
					}
					else {
					}
				}
			}
		}
		
		return ret;
	}
	
	
}
