package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
	void MAP_Release(MAIN_STRUCT pApp,boolean ChipRelease){
		int t1,t2,t3;

		// Counts are reset to zero so the lists read as empty; the array entries themselves are
		// not cleared.
		pApp.Game.MapData.SisterEnable=false;

		for(t1=0;t1<10;t1++){
			// -1 marks an unused cooking position slot.
			pApp.Game.MapData.CookingPos[t1][0]=-1;
			pApp.Game.MapData.CookingPos[t1][1]=-1;
		}

			for(t1=0;t1<6;t1++){
				for(t2=0;t2<32;t2++){
					for(t3=0;t3<32;t3++){
						pApp.Game.MapData.DataSet[t1][t2][t3].pChara=null;
						pApp.Game.MapData.DataSet[t1][t2][t3].MID=0;
						pApp.Game.MapData.DataSet[t1][t2][t3].dx=0;
						pApp.Game.MapData.DataSet[t1][t2][t3].dy=0;
						pApp.Game.MapData.DataSet[t1][t2][t3].tx=0;
						pApp.Game.MapData.DataSet[t1][t2][t3].ty=0;
						pApp.Game.MapData.DataSet[t1][t2][t3].ImageNo=0;
					}
				}
			}

		for(t1=0;t1<2;t1++){
			for(t2=0;t2<32;t2++){
				for(t3=0;t3<32;t3++){
					pApp.Game.MapData.HitData[t1][t2][t3]=0;
				}
			}
		}

		for(t1=0;t1<32;t1++){
			for(t2=0;t2<32;t2++){
				pApp.Game.MapData.ClimbMap[t1][t2]=0;
			}
		}

		pApp.Game.MapData.BattleBG=-1;
		pApp.Game.MapData.EncountType=-1;

		pApp.Game.MapData.NpcCharaNum=0;
		pApp.Game.MapData.ShopCharaNum=0;
		pApp.Game.MapData.ObjeNum=0;
		pApp.Game.MapData.EventNum=0;
		pApp.Game.MapData.CharaListNum=0;
		pApp.Game.MapData.PointUpNum=0;
		pApp.Game.MapData.PointDwNum=0;

		pApp.Game.MapData.RFoodNum=0;
		pApp.Game.MapData.RFoodSetNum=0;
		pApp.Game.MapData.TreaNum=0;

		pApp.Game.MapData.RFoodID=0;
		pApp.Game.MapData.FishNum=0;
				pApp.Game.MapData.CookingPosNum=0;
		pApp.Game.MapData.EffectNum=0;

		pApp.Game.LoadMap_Speed=24;

			// Image slots 23 to 50 hold map-specific images; they are released with the map.
			for(t1=23;t1<=50;t1++) rlImg_ReleaseImage(pApp.System,t1);

		BCharaLoad_ReleaseAll(pApp);
		BCharaLoad_ReleaseAllEquip(pApp);

		rlEftEx_AllRelease(pApp.System);

	}

	void _MAP_SetChipImage(MAIN_STRUCT pApp,int no,MAP_HEAD pHead,int MapChipID,int MainImage){
		int x,y,sld;
		int t1;

		// sld counts 24-pixel chip rows in the main chip image plus the second one when present;
		// it is not read later here.
		sld=pApp.Game.MapData.ChipImageSize1[1]/24;
		if(pApp.Game.MapData.ChipImageSize2[0]!=0) sld += pApp.Game.MapData.ChipImageSize2[1]/24;

		if(MainImage!=-1){
		}else{
				pApp.Game.MapData.RFoodSetChip[0]=pApp.Game.MapData.RFoodSetChip[1]=-1;

				x=y=0;
				for(t1=0;t1<pHead.TmpNum;t1++){
					// Chips lie 16 per row (384 pixels) in the template sheet; x and y follow that
					// layout.
					if(x>=(24*16)){
						x-=(24*16);
						y+=24;

					}




					// Only the last template entry with image 6 and position 31 is kept as the
					// food set chip; -1 means none.
					if((pHead.TmpImg[t1]==6) && (pHead.TmpPos[t1]==31)){
						pApp.Game.MapData.RFoodSetChip[0]=t1;
					}

					x+=24;
				}
		}
	}

	void MAP_InitDropItem(MAIN_STRUCT pApp){
		int t1,t2;

		for(t1=0;t1<20;t1++){
			for(t2=0;t2<20;t2++){
				pApp.Game.DropFood[t1].x[t2]=-1;
				pApp.Game.DropFood[t1].y[t2]=-1;

				pApp.Game.DropFood[t1].FoodID[t2]=-1;
				pApp.Game.DropFood[t1].FEnable[t2]=false;
			}

			pApp.Game.DropFood[t1].Num=0;
		}
	}

	int MAP_AddDropItem(MAIN_STRUCT pApp,int EventID,int x,int y){
		int pos,t1,f;

		pos=pApp.Game.MapData.pMapFood.Num;

		{
			for(t1=0;t1<pApp.Game.MapData.pMapFood.Num;t1++){
				if((pApp.Game.MapData.pMapFood.x[t1]==x) && (pApp.Game.MapData.pMapFood.y[t1]==y)) return(t1);
			}
		}

		// EventID is 1-based; 0 or less takes the set from the map's random food table instead.
		// The arrays are not bounds-checked against pos.
		if(EventID>0)
			f=pApp.Game.MapData.EventData[EventID-1].Param[1]-1;
		else
			f=_MAP_GetFoodSetDgn(pApp,pApp.Game.MapData.RFoodID-1);

		pApp.Game.MapData.pMapFood.FEnable[pos]=true;
		pApp.Game.MapData.pMapFood.x[pos]=(short)x;
		pApp.Game.MapData.pMapFood.y[pos]=(short)y;
		pApp.Game.MapData.pMapFood.FoodID[pos]=(short)MAP_GetDropItemInfo(pApp,f);
		pApp.Game.MapData.pMapFood.Num++;

		return(pos);
	}

	int _MAP_GetFoodSetDgn(MAIN_STRUCT pApp,int Id){
		int sld,rnd;

			// Weighted pick from one of columns 0..7 of table 14: 25%, 25%, then 10% each for
			// columns 2-5 except 6 (5%) and 7 (about 5%), assuming the random value lies in
			// 0..1000. The final else is reached only if rnd is outside those ranges.
			rnd=rlEtc_GetRandomLimitParam(pApp.System,0,1000);
			if(rnd<=249)
				sld=Csv_GetData(pApp,14,Id,0)-1;
			else{
				if((rnd>=250) && (rnd<=499))
					sld=Csv_GetData(pApp,14,Id,1)-1;
				else{
					if((rnd>=500) && (rnd<=599))
						sld=Csv_GetData(pApp,14,Id,2)-1;
					else{
						if((rnd>=600) && (rnd<=699))
							sld=Csv_GetData(pApp,14,Id,3)-1;
						else{
							if((rnd>=700) && (rnd<=799))
								sld=Csv_GetData(pApp,14,Id,4)-1;
							else{
								if((rnd>=800) && (rnd<=899))
									sld=Csv_GetData(pApp,14,Id,5)-1;
								else{
									if((rnd>=900) && (rnd<=949))
										sld=Csv_GetData(pApp,14,Id,6)-1;
									else{
										if(rnd>=950)
											sld=Csv_GetData(pApp,14,Id,7)-1;
										else
											sld=Csv_GetData(pApp,14,Id,0)-1;
									}
								}
							}
						}
					}
				}
			}

		return(sld);
	}

	int MAP_GetDropItemInfo(MAIN_STRUCT pApp,int Line){
		int sld;
		int rnd;

		// Table 15 has six columns per season, so Season 2 reads columns 12..17; weights are 25,
		// 25, 20, 15, 10, 5 percent.
		sld=pApp.Game.Season*6;
			rnd=rlEtc_GetRandomLimitParam(pApp.System,0,1000);
			if(rnd<=249)
				sld = Csv_GetData(pApp,15,Line,sld+0);
			else{
				if((rnd>=250) && (rnd<=499))
					sld = Csv_GetData(pApp,15,Line,sld+1);
				else{
					if((rnd>=500) && (rnd<=699))
						sld = Csv_GetData(pApp,15,Line,sld+2);
					else{
						if((rnd>=700) && (rnd<=849))
							sld = Csv_GetData(pApp,15,Line,sld+3);
						else{
							if((rnd>=850) && (rnd<=949))
								sld = Csv_GetData(pApp,15,Line,sld+4);
							else{
								if(rnd>=950)
									sld = Csv_GetData(pApp,15,Line,sld+5);
								else
									sld = Csv_GetData(pApp,15,Line,sld+0);
							}
						}
					}
				}
			}

		return(sld);
	}

	void _MAP_CharaInit(MAIN_STRUCT pApp,CHARA_DATA pChara,MAP_EVENT pEvent){
		int tmp;
		int Dir,Anime;

		tmp=-1;
		Dir=Anime=0;

		pChara.pNpcEvent=pEvent;
		pChara.dx=pEvent.mx*24;
		pChara.dy=pEvent.my*24;
		pChara.CsvLine=pEvent.Param[1]-1;
		pChara.NpcWait=0;
		pChara.NpcSeq=0;

		pChara.CEnable=true;

		pChara.MImgNo=-1;
		pChara.AnimeScpImage[0]=0;
		pChara.AnimeMapImage[0]=0;

		pChara.MoveListNum=-1;
		pChara.MoveAnimeLock=-1;

		// Param[0] selects the kind of event character: 1 and 2 read their sprite and facing from
		// CSV tables 5 and 23; columns are 1-based, hence the -1.
		if(pEvent.Param[0]==1){
			pChara.CsvNo=5;
			pChara.CType=26;
			tmp=Csv_GetData(pApp,pChara.CsvNo,pChara.CsvLine,3)-1;
			Dir=0+Csv_GetData(pApp,pChara.CsvNo,pChara.CsvLine,6)-1;
		}

		if(pEvent.Param[0]==2){
			pChara.CsvNo=23;
			pChara.CType=63;
			tmp=Csv_GetData(pApp,pChara.CsvNo,pChara.CsvLine,3)-1;
			Dir=0+Csv_GetData(pApp,pChara.CsvNo,pChara.CsvLine,4)-1;
		}

		if(pEvent.Param[0]==7){
			pChara.CsvNo=19;
			pChara.CType=69;
			pChara.AnimeMapImage[0]=18;
			pChara.AnimeMapImage[1]=0*24;
			pChara.AnimeMapImage[2]=0*24;
			pChara.AnimeMapImage[3]=24;
			pChara.AnimeMapImage[4]=24;

			Map_SetHitLayer(pApp,pEvent.mx,pEvent.my,pChara,true,true);
		}else{
			if(pEvent.Param[0]==16){
				pChara.CsvNo=12;
				pChara.CType=-1;

				int t1=30;
				pChara.AnimeMapImage[0]=17;
				pChara.AnimeMapImage[2]=16;

				// Source x is (30-16)<<4 = 224 pixels in image 17.
				t1-=pChara.AnimeMapImage[2];
				pChara.AnimeMapImage[1]=t1<<4;
				pChara.AnimeMapImage[3]=16;
				pChara.AnimeMapImage[4]=16;

				Map_SetHitLayer(pApp,pEvent.mx,pEvent.my,pChara,true,true);
			}else{
				if(pEvent.Param[0]==6){
					pChara.CsvNo=19;
					pChara.CType=69;
					tmp=Csv_GetData(pApp,pChara.CsvNo,pChara.CsvLine,9);
					if(tmp==1){
						Map_SetHitLayer(pApp,pEvent.mx,pEvent.my,pChara,true,true);
					}
					tmp=Csv_GetData(pApp,pChara.CsvNo,pChara.CsvLine,0);

					pChara.AnimeMapImage[1]=Csv_GetData(pApp,pChara.CsvNo,pChara.CsvLine,1);
					pChara.AnimeMapImage[2]=Csv_GetData(pApp,pChara.CsvNo,pChara.CsvLine,2);
					pChara.AnimeMapImage[3]=Csv_GetData(pApp,pChara.CsvNo,pChara.CsvLine,3);
					pChara.AnimeMapImage[4]=Csv_GetData(pApp,pChara.CsvNo,pChara.CsvLine,4);

					// Event flag 116 swaps character 201 for the 202 variant.
					if((tmp==201) && (pApp.Game.Scp_EventFlag[116]==1)) tmp=202;
					// 9999 / 9998 mark characters drawn through Bae_Draw instead of an image
					if(tmp==201){
						Bae_Set(pApp,pChara,88,BCharaLoad_LoadImage(pApp,160,-1)+52,-1,1);
						pChara.AnimeMapImage[0]=9999;
					}
					else{
						if(tmp==200){
							Bae_Set(pApp,pChara,52,BCharaLoad_LoadImage(pApp,131,93)+52,-1,1);
							pChara.AnimeMapImage[0]=9998;
						}
						else{
							if(tmp==202){
								Bae_Set(pApp,pChara,87,BCharaLoad_LoadImage(pApp,160,-1)+52,-1,3);
								pChara.AnimeMapImage[0]=9999;
							}
							else{
								if(tmp<=99){
									int Img;
									int FID;

									// Values 1..99 use image slot 22+n-1 from file 12+n-1, loaded
									// once; values 100..199 map to slots 86 and up.
									Img=22+tmp-1;
									FID=12+tmp-1;

									if(rlImg_IsLoad(pApp.System,Img)==false)
										GRA_LoadImage(pApp,Img,FID,-1,9728,9728);

									pChara.AnimeMapImage[0]=Img;
								}else{
									if(tmp<=199){
										tmp-=100;
										pChara.AnimeMapImage[0]=86+tmp;
									}
								}
							}
						}
					}
				}else{
					// Facings 4 and 5 are not walking directions: they become left and right with
					// anime 7.
					if(Dir==4){
						Dir=3;
						Anime=7;
					}
					if(Dir==5){
						Dir=1;
						Anime=7;
					}
					if(tmp>=0) Chara_LoadMoveImage(pApp,pChara,tmp,Dir);

					Map_SetHitLayer(pApp,pEvent.mx,pEvent.my,pChara,true,true);
					// Type 2 also blocks the neighbouring tile on the side given by column 5.
					if(pEvent.Param[0]==2){
						Dir=0+Csv_GetData(pApp,pChara.CsvNo,pChara.CsvLine,5)-1;

						if(Dir==0) Map_SetHitLayer(pApp,pEvent.mx+0,pEvent.my-1,pChara,true,true);
						if(Dir==1) Map_SetHitLayer(pApp,pEvent.mx+1,pEvent.my+0,pChara,true,true);
						if(Dir==2) Map_SetHitLayer(pApp,pEvent.mx+0,pEvent.my+1,pChara,true,true);
						if(Dir==3) Map_SetHitLayer(pApp,pEvent.mx-1,pEvent.my+0,pChara,true,true);
					}

					CharaAnime_Set(pApp,pChara,Anime);
				}
			}
		}
	}

	void MapDspList_Draw(MAIN_STRUCT pApp,int target,int mx,int my){
		int dx,dy;
		int i,no;
		MAP_CHARA_LIST pCharaList	=	null;

	if(	pApp.Game.MapData.pMapFood != null){
		for(i=0;i<pApp.Game.MapData.pMapFood.Num;i++){
			if(pApp.Game.MapData.pMapFood.FEnable[i]==true){
				// no is computed but not used in drawing.
				no = pApp.Game.MapData.pMapFood.y[i]*pApp.Game.MapData.MapSize[0]+pApp.Game.MapData.pMapFood.x[i];

				dx=pApp.Game.MapData.pMapFood.x[i]*24-pApp.Game.MapData.DspX;
				dy=pApp.Game.MapData.pMapFood.y[i]*24-pApp.Game.MapData.DspY;

				// Icons are drawn only when inside the 480x320 view, with a one-tile margin on the
				// left and top.
				if((dx>=-24) && (dx<=(480)) && (dy>=-24) && (dy<=(320))){
					int icon;
					icon= Csv_GetData(pApp,13,pApp.Game.MapData.pMapFood.FoodID[i]-1,0);
					GRA_DrawLIcon(pApp,target,icon,dx,dy);
				}
			}
		}
	}

	for(i=0;i<pApp.Game.MapData.CharaListNum;i++){
		pCharaList = pApp.Game.MapData.CharaList[i];
		dx=pCharaList.pChara.dx-pApp.Game.MapData.DspX;
		dy=pCharaList.pChara.dy-pApp.Game.MapData.DspY-24;

		// Anime 8 draws one tile further up when facing 0 and one tile further left when facing 3.
		if(pCharaList.pChara.AnimeID==8){
			if(pCharaList.pChara.Direct==0){
				dy -= 24;
			}else if(pCharaList.pChara.Direct==3){
				dx -= 24;
			}
		}

		if(pCharaList.pChara.CsvNo==12){
			// Characters from table 12 draw only an icon, and only while the item count is above
			// zero.
			if(pApp.Game.pItem[0][3][9]>0){
				GRA_DrawLIcon(pApp,-1,31,dx,dy+14);
			}
		}
		else
			if(pCharaList.pChara.AnimeMapImage[0]==9999){
				MAP_EVENT pNpcEvent	=	pCharaList.pChara.pNpcEvent;
				dx=pCharaList.pChara.dx-pApp.Game.MapData.DspX;
				dy=pCharaList.pChara.dy-pApp.Game.MapData.DspY-24;
				int Anime= 25;

				Bae_UpDate(pApp,pCharaList.pChara,Anime);
				Bae_Draw(pApp,target,pCharaList.pChara,dx,dy);
			}
			else if(pCharaList.pChara.AnimeMapImage[0]==9998){
				MAP_EVENT pNpcEvent	=	pCharaList.pChara.pNpcEvent;
				dx=pCharaList.pChara.dx-pApp.Game.MapData.DspX;
				dy=pCharaList.pChara.dy-pApp.Game.MapData.DspY-24;
				int Anime= 25;

				Bae_UpDate(pApp,pCharaList.pChara,Anime);
				Bae_Draw(pApp,target,pCharaList.pChara,dx,dy);
			}
			else if(pCharaList.pChara.AnimeMapImage[0]==18){
				rlImg_DrawImageRect(pApp.System,18,0,-1,dx,dy+24,
						pCharaList.pChara.AnimeMapImage[3],pCharaList.pChara.AnimeMapImage[4],
						pCharaList.pChara.AnimeMapImage[1],pCharaList.pChara.AnimeMapImage[2],
						pCharaList.pChara.AnimeMapImage[3],pCharaList.pChara.AnimeMapImage[4],
						255,pCharaList.trans);
			}
			else{
				if(pCharaList.pChara.AnimeMapImage[0]>0){
					// Images wider or taller than a tile are centred horizontally and
					// bottom-aligned on the tile.
					dx=pCharaList.pChara.dx-pApp.Game.MapData.DspX-(pCharaList.pChara.AnimeMapImage[3]-24>>1);
					dy=pCharaList.pChara.dy-pApp.Game.MapData.DspY-(pCharaList.pChara.AnimeMapImage[4]-24);
				}

				if((dx>=-pCharaList.sw) && (dx<=480) && (dy>=-pCharaList.sh) && (dy<=320)){
					rlImg_DrawImageRect(pApp.System,pCharaList.ImageNo,0,target,dx,dy,pCharaList.sw,pCharaList.sh,
							pCharaList.sx,pCharaList.sy,pCharaList.sw,pCharaList.sh,255,pCharaList.trans);
				}
			}
	}
	}

	void MapNPC_AI(MAIN_STRUCT pApp){
		int t1;

		for(t1=0;t1<pApp.Game.MapData.NpcCharaNum;t1++){
			if(pApp.Game.MapData.NpcChara[t1].CEnable==true){
				if(pApp.Game.MapData.NpcChara[t1].NpcSeq==0){
					pApp.Game.MapData.NpcChara[t1].NpcSeq=1;

					// Wait bounds in frames: 3 s and 10 s divided by the frame time; with
					// SleepTime 33 this is 90 to 303 frames. SleepTime must not be zero.
					int min=(int)(1000*3/pApp.SleepTime);
					int max=(int)(1000*10/pApp.SleepTime);
					pApp.Game.MapData.NpcChara[t1].NpcWait=rlEtc_GetRandomLimitParam(pApp.System,min,max);
				}
				else{
					if(pApp.Game.MapData.NpcChara[t1].NpcSeq==1){
						if(pApp.Game.MapData.NpcChara[t1].NpcWait>0) pApp.Game.MapData.NpcChara[t1].NpcWait--;
						else{
							pApp.Game.MapData.NpcChara[t1].NpcSeq=2;

							int POSMAX=8;
							int rx,ry;
							int m=-1,l=0;

							rx=Csv_GetData(pApp,5,pApp.Game.MapData.NpcChara[t1].CsvLine,4);
							ry=Csv_GetData(pApp,5,pApp.Game.MapData.NpcChara[t1].CsvLine,5);

							// Both ranges zero means the NPC never moves; it stays at NpcSeq 2 and
							// keeps waiting.
							if((rx!=0) || (ry!=0)){
								// The loop never sees -999; it ends by break, either on the first
								// usable direction or after eight tries (POSMAX counts 8 down to
								// -1), leaving m at -1 if the last try failed.
								while(m!=-999){
									m=rlEtc_GetRandomLimitParam(pApp.System,0,3);
									// A pick is set back to -1 when it points at the NPC's current
									// facing; only picks of other directions go on to the
									// hit-layer check.
									if(m==0){
										if(pApp.Game.MapData.NpcChara[t1].Direct==2){
											m=-1;
											l=ry;
										}
									}
									if(m==2){
										if(pApp.Game.MapData.NpcChara[t1].Direct==0){
											m=-1;
											l=ry;
										}
									}
									if(m==3){
										if(pApp.Game.MapData.NpcChara[t1].Direct==1){
											m=-1;
											l=rx;
										}
									}
									if(m==1){
										if(pApp.Game.MapData.NpcChara[t1].Direct==3){
											m=-1;
											l=rx;
										}
									}

									if(m!=-1){
										if(Map_GetCharaHitLayer(pApp,pApp.Game.MapData.NpcChara[t1],m,1)==false) m=-1;
									}

									// Reject the step if it would leave the square of cells within
									// len of the event's home tile (pNpc.mx, pNpc.my); l is 0
									// unless the picked direction matched a branch above, so such
									// steps need the next tile to be the home tile itself.
									if(true!=_MapNPC_MoveLenCheck(pApp,pApp.Game.MapData.NpcChara[t1],m,l)) m=-1;

									POSMAX--;
									if(POSMAX>=0){
										if(m!=-1) break;
									}else break;
								}

								// Fallback after the random tries: turn to the opposite of the
								// current facing (0<->2, 1<->3), still subject to the hit layer.
								if(m==-1){
									if(pApp.Game.MapData.NpcChara[t1].Direct==0) m=2;
									if(pApp.Game.MapData.NpcChara[t1].Direct==2) m=0;
									if(pApp.Game.MapData.NpcChara[t1].Direct==3) m=1;
									if(pApp.Game.MapData.NpcChara[t1].Direct==1) m=3;
									if(Map_GetCharaHitLayer(pApp,pApp.Game.MapData.NpcChara[t1],m,1)==false) m=-1;
								}

								// No direction is usable, so the NPC waits again for a random
								// time, half the range used at NpcSeq 0. The return ends the whole
								// pass, so NPCs after this one in the list are not updated this
								// frame.
								if(m==-1){
									int min=(int)(3000/pApp.SleepTime/2);
									int max=(int)(10000/pApp.SleepTime/2);
									pApp.Game.MapData.NpcChara[t1].NpcWait=rlEtc_GetRandomLimitParam(pApp.System,min,max);
									return;
								}
								else{
									pApp.Game.MapData.NpcChara[t1].Direct=m;
									CharaAnime_Set(pApp,pApp.Game.MapData.NpcChara[t1],1);
									Map_ChengeHitLayer(pApp,pApp.Game.MapData.NpcChara[t1],pApp.Game.MapData.NpcChara[t1].Direct);
								}
							}
						}
					}else{
						// NpcSeq cycles 0 (pick wait) -> 1 (count down, then try a move) -> 2
						// (wait for the walk anime to end) -> 0.
						if((pApp.Game.MapData.NpcChara[t1].NpcSeq==2)){
							if(CharaAnime_EndCheck(pApp.Game.MapData.NpcChara[t1])==true){
								CharaAnime_Set(pApp,pApp.Game.MapData.NpcChara[t1],0);
								pApp.Game.MapData.NpcChara[t1].NpcSeq=0;
							}
						}
					}
				}
			}
		}
	}

	boolean _MapNPC_MoveLenCheck(MAIN_STRUCT pApp,CHARA_DATA pChara,int pos,int len){
		boolean rc=false;
		MAP_EVENT pNpc	,pPointUp;
		int mx,my;
		int nmx,nmy;
		int omx,omy;
		int sx,sy;

		pNpc=pChara.pNpcEvent;

		// Current tile from pixel position, 24 pixels per tile.
		mx=pChara.dx/24;
		my=pChara.dy/24;
		nmx=mx;
		nmy=my;
		omx=pNpc.mx;
		omy=pNpc.my;

		if(pos==0) nmy-=1;
		if(pos==2) nmy+=1;
		if(pos==3) nmx-=1;
		if(pos==1) nmx+=1;

		// Only the low side is clamped; the upper map edge is left to the hit layer and point-up
		// lookup.
		if(nmx<0) nmx=0;
		if(nmy<0) nmy=0;

		rc=true;
		pPointUp=MAP_GetPointUp(pApp,nmx,nmy);
		// A point-up event on the target tile always blocks an NPC step.
		if(pPointUp!=null) rc=false;
		else{
			sx=(nmx-omx);
			if(sx<0) sx=-sx;
			sy=(nmy-omy);
			if(sy<0) sy=-sy;

			if((sx>len) || (sy>len)) rc=false;
		}

		return(rc);
	}
}
