package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
	MAP_CHARA_LIST pTmp = new MAP_CHARA_LIST();

	CHARA_DATA MapNPC_GetID(MAIN_STRUCT pApp,int Id)
	{
		for(int i=0;i<pApp.Game.MapData.NpcCharaNum;i++)
		{
			MAP_EVENT pEvent = pApp.Game.MapData.NpcChara[i].pNpcEvent;
			if(pEvent != null && pEvent.Param[1] == Id)return pApp.Game.MapData.NpcChara[i];
		}
		return null;
	}
	CHARA_DATA MapShop_GetID(MAIN_STRUCT pApp,int Id)
	{
		for(int i=0;i<pApp.Game.MapData.ShopCharaNum;i++)
		{
			MAP_EVENT pEvent = pApp.Game.MapData.ShopChara[i].pNpcEvent;
			if(pEvent != null && pEvent.Param[1] == Id)return pApp.Game.MapData.ShopChara[i];
		}
		return null;
	}

	CHARA_DATA MapObje_GetID(MAIN_STRUCT pApp,int Id)
	{
		for(int i=0;i<pApp.Game.MapData.ObjeNum;i++)
		{
			MAP_EVENT pEvent = pApp.Game.MapData.ObjeData[i].pNpcEvent;
			if(pEvent != null && pEvent.Param[1] == Id)return pApp.Game.MapData.ObjeData[i];
		}
		return null;
	}

	CHARA_DATA MapTrea_GetID(MAIN_STRUCT pApp,int Id)
	{
		for(int i=0;i<pApp.Game.MapData.TreaNum;i++)
		{
			MAP_EVENT pEvent = pApp.Game.MapData.TreaData[i].pNpcEvent;
			if(pEvent != null && pEvent.Param[1] == Id)return pApp.Game.MapData.TreaData[i];
		}
		return null;
	}

	void MenuDraw_SetMenuItem(MAIN_STRUCT pApp,int Type)
	{
		int cnt = 0;

		// outside the home position of map 2, type 1 falls back to type 2
		if(Type == 1 && (pApp.Game.NowPos != 0 || pApp.Game.LoadMap != 2))Type = 2;

		// The list is rebuilt only when the type changes, so a changed party or item count is not
		// picked up while the same type stays active.
		if(Type != pApp.Game.MenuItemType)
		{

			pApp.Game.MenuItemType = Type;
			// Every rebuild starts from ten empty (-1) slots; the filled prefix decides
			// MenuItemNum below.
			for(int i=0;i<10;i++)pApp.Game.MenuItem[i] = -1;
			if(Type == 0)
			{
				int max = 5;
				for(int i=0;i<max;i++)pApp.Game.MenuItem[i] = 7+i;
			}
			else if(Type == 1)
			{
				for(int i=0;i<7;i++)
				{
					CHARA_DATA pTmp;
					pTmp = pApp.Game.PChara[i];
					if(pTmp.CEnable)
					{
						pApp.Game.MenuItem[cnt] = 104+i;
						cnt++;
					}
				}
			}

			else if(Type == 2)
			{
				for(int i=0;i<3;i++)
				{
					if(pApp.Game.APCharaNo[i]>=0)
					{
						CHARA_DATA pTmp;
						pTmp = pApp.Game.PChara[pApp.Game.APCharaNo[i]];
						if(pTmp.CEnable)
						{
							// Entries here use the character's NameId, where type 1 uses the party
							// slot index.
							pApp.Game.MenuItem[cnt] = 104+pTmp.NameId;
							cnt++;
						}
					}
				}
			}
			else if(Type == 3 || Type == 4)
			{
				pApp.Game.MenuItem[cnt] = 0;
				cnt++;
				for(int i=1;i<=6;i++)
				{
					// Type 4 drops entries 2 and 6 from the 0..6 list.
					if(Type == 3 || (i != 2 && i != 6))
					{
						pApp.Game.MenuItem[cnt] = 0+i;
						cnt++;
					}
				}
			}
			else if(Type == 5)
			{
				pApp.Game.MenuItem[cnt] = 0;
				cnt++;
				for(int i=0;i<9;i++)
				{
					pApp.Game.MenuItem[cnt] = 196+i;
					cnt++;
				}
			}
			else if(Type == 6)
			{
				pApp.Game.MenuItem[cnt] = 0;
			}
			else if(Type == 7 || Type == 8)
			{
				int max = 5;
				if(Type == 7)max = 5;
				if(Type == 8)max = 3;
				cnt = 0;
				for(int i=0;i<max;i++)
				{
					if(pApp.Game.ItemUseNum[i]!=0)
					{
						pApp.Game.MenuItem[cnt] = 7+i;
						cnt++;
					}
				}
				// When no item has a use count, one entry (7) is still kept so the menu is never
				// empty.
				if(cnt == 0)
				{
					pApp.Game.MenuItem[cnt] = 7;
					cnt++;
				}
			}
			else if(Type == 9)
			{
				cnt= 0;
				for(int i=0;i<10;i++)
				{
					// Entries are skipped by rule, so the filled slots stay packed with no -1
					// gaps.
					if(i==1 && pApp.Game.ItemUseNum[5] <= 0)continue;
					if(i==5 && pApp.Game.LoadMap != 2)continue;
					if(i==7 && pApp.SaveData.Option.PaymentFlag != 1)continue;

					if(i == 0)pApp.Game.MenuItem[cnt] = 7;
					else if(i == 1)pApp.Game.MenuItem[cnt] = 235;
					else if(i == 2)pApp.Game.MenuItem[cnt] = 215;
					else if(i == 3)pApp.Game.MenuItem[cnt] = 8;
					else if(i == 4)pApp.Game.MenuItem[cnt] = 216;
					else if(i == 5)pApp.Game.MenuItem[cnt] = 217;
					else if(i == 6)pApp.Game.MenuItem[cnt] = 218;
					else if(i == 7)pApp.Game.MenuItem[cnt] = 283;
					else if(i == 8)pApp.Game.MenuItem[cnt] = 220;
					else if(i == 9)pApp.Game.MenuItem[cnt] = 219;
					cnt++;
				}
			}
			else if(Type == 11)
			{
				pApp.Game.MenuItem[0] = 236;
				pApp.Game.MenuItem[1] = 4;
				pApp.Game.MenuItem[2] = 237;
				pApp.Game.MenuItem[3] = 238;
				pApp.Game.MenuItem[4] = 5;
			}

			else if(Type == 12)
			{
				pApp.Game.MenuItem[0] = 7;
			}
			else if(Type == 100)
			{
				for(int i=0;i<6;i++)pApp.Game.MenuItem[i] = 7+i;
			}

			// the item count ends at the first unused slot
			pApp.Game.MenuItemNum = 10;
			for(int i=0;i<10;i++)
			{
				if(pApp.Game.MenuItem[i] == -1)
				{
					pApp.Game.MenuItemNum = i;
					break;
				}
			}


		}
	}

	int abs(int num)
	{
		if(num < 0)return -num;
		else return num;
	}

	void _MenuDraw_SetItemData(MAIN_STRUCT pApp,COMLIST_STRUCT pStr,int Pos,int CurCom,int TimerMax,int Timer,float height)
	{
		if(pStr != null)
		{
			pStr.Comand = CurCom;
			if(Pos == 0)
			{
				pStr.Scale = 1.0f - (abs(Timer)/(float)TimerMax)*0.4f;
				pStr.y = (int)((height/TimerMax)*Timer*-1);
				pStr.Col = (int)(255-(100/(float)TimerMax)*abs(Timer));
				pStr.Callent = true;
			}
			else if(Pos == 1)
			{
				// Steps to the previous command, wrapping to MenuItemNum-1 and skipping -1 slots;
				// the loop never ends if every slot below MenuItemNum is -1.
				do{
					pStr.Comand--;
					if(pStr.Comand<0)pStr.Comand=pApp.Game.MenuItemNum-1;
				}while(pApp.Game.MenuItem[pStr.Comand] == -1);
				pStr.Scale = 0.6f - (Timer/(float)TimerMax)*0.4f;
				pStr.y = (int)((height/TimerMax)*(TimerMax-abs(Timer))*-1);
				pStr.Col = (int)(155-(100/(float)TimerMax)*Timer);
				pStr.Callent = false;
			}
			else if(Pos == 2)
			{
				// Steps to the next command, wrapping to 0 and skipping -1 slots.
				do{
					pStr.Comand++;
					if(pStr.Comand>=pApp.Game.MenuItemNum)pStr.Comand=0;
				}while(pApp.Game.MenuItem[pStr.Comand] == -1);
				pStr.Scale = 0.6f + (Timer/(float)TimerMax)*0.4f;
				pStr.y = (int)((height/TimerMax)*(TimerMax-abs(Timer)));
				pStr.Col = (int)(155+(100/(float)TimerMax)*Timer);
				pStr.Callent = false;
			}
			else if(Pos == 3)
			{
				// The fourth slot only shows while the list is scrolling; it sits two commands
				// away on the side the scroll comes from.
				if(Timer < 0)
				{
					for(int i=0;i<2;i++)
					{
						do{
							pStr.Comand--;
							if(pStr.Comand<0)pStr.Comand=pApp.Game.MenuItemNum-1;
						}while(pApp.Game.MenuItem[pStr.Comand] == -1);
					}
				}
				else if(Timer > 0)
				{
					for(int i=0;i<2;i++)
					{
						do{
							pStr.Comand++;
							if(pStr.Comand>=pApp.Game.MenuItemNum)pStr.Comand=0;
						}while(pApp.Game.MenuItem[pStr.Comand] == -1);
					}
				}
				else
				{
					// At rest the fourth slot is hidden; Scale 0 makes the draw loop skip it.
					pStr.Comand = -1;
					pStr.Scale = 0;
					return;
				}
				pStr.Scale = 0.2f + ((float)abs(Timer)/TimerMax)*0.2f;
				pStr.y = (int)((height/TimerMax)*Timer);
				pStr.Col = (int)(55+(100/(float)TimerMax)*abs(Timer));
				pStr.Callent = false;
			}
		}

	}

	void MenuDraw_SubMenu(MAIN_STRUCT pApp,int target,int x,int Type,int WorkPos,boolean Clock,boolean Callent)
	{
		// SeqWork[WorkPos] is read before the WorkPos<0 check, so a negative WorkPos throws here
		// rather than reaching that check.
		int select = pApp.Game.SeqWork[WorkPos];
		int ItemAddX = 68;
		int ItemAddY = 124;
		COMLIST_STRUCT ComList[] = new COMLIST_STRUCT[4];
		int Timer = pApp.Game.MenuItemAnmCount;

		for(int i=0;i<4;i++)ComList[i] = new COMLIST_STRUCT();
		if(WorkPos<0)select=-1;

		if(Type != 5 && Type != 6)
		{
			GRA_DrawBpc(pApp,-1,0,119,0,x+8, 256,0);
		}

		if(Clock == true)Seq_DrawCalnd(pApp,-1,x + 8,8,false);

		if(Type == 1 && (pApp.Game.NowPos != 0 || pApp.Game.LoadMap != 2))Type = 2;
		MenuDraw_SetMenuItem(pApp,Type);
		// Resets the cursor to 0 when it points at a slot that the rebuilt list left empty.
		if(pApp.Game.MenuItem[pApp.Game.SeqWork[WorkPos]] == -1)pApp.Game.SeqWork[WorkPos]=0;

		if(Type == 5 || Type == 6)
		{
			ItemAddX = 206;
			ItemAddY = 170;
		}
		// With two or more items, four slots are laid out: centre, previous, next and the hidden
		// one. The 7 here must match the ±7 set on a swipe in MenuDraw_SubMenuSel.
		if(pApp.Game.MenuItemNum > 1)
		{
			for(int i=0;i<4;i++)_MenuDraw_SetItemData(pApp,ComList[i],i,select,7,Timer,40);
			// sort by scale so the larger entries are drawn on top
			for(int i=0;i<3;i++)
			{
				for(int j=i+1;j<4;j++)
				{
					if(ComList[i].Scale > ComList[j].Scale)
					{
						COMLIST_STRUCT ComTmp;
						ComTmp = ComList[i];
						ComList[i] = ComList[j];
						ComList[j] = ComTmp;
					}
				}
			}
			for(int i=0;i<4;i++)
			{
				if(ComList[i].Scale <= 0)continue;
				if(Callent == false)
				{
					MenuDraw_Command(pApp,x+ItemAddX, ComList[i].y+ItemAddY,ComList[i].Comand,ComList[i].Scale, ComList[i].Col, false);
				}
				else
				{
					MenuDraw_Command(pApp,x+ItemAddX, ComList[i].y+ItemAddY,ComList[i].Comand,ComList[i].Scale, ComList[i].Col, ComList[i].Callent);
				}
			}
		}
		else
		{
			_MenuDraw_SetItemData(pApp,ComList[0],0,select,7,Timer,30);
			if(Callent == false)
			{
				MenuDraw_Command(pApp,x+ItemAddX, ComList[0].y+ItemAddY,ComList[0].Comand,ComList[0].Scale, ComList[0].Col, false);
			}
			else
			{
				MenuDraw_Command(pApp,x+ItemAddX, ComList[0].y+ItemAddY,ComList[0].Comand,ComList[0].Scale, ComList[0].Col, ComList[0].Callent);
			}
		}

		// Column of markers centred on ItemAddY, 12 px apart; e.g. 3 items give heights
		// ItemAddY+6, +18, +30.
		for(int i=0;i<pApp.Game.MenuItemNum;i++)
		{
			int Height;
			if(pApp.Game.MenuItemNum%2 != 0)Height = ItemAddY + 30 - ((pApp.Game.MenuItemNum/2)-i)*12;
			else Height = ItemAddY + 36 - ((pApp.Game.MenuItemNum/2)-i)*12;

			GRA_DrawBpc(pApp,-1,0,246,0,x+ItemAddX-66, Height-2,0);
			if(i==select)GRA_DrawBpc(pApp,-1,0,247,0,x+ItemAddX-66, Height-2,0);
		}

		// Counts the scroll animation back to 0 by one step per call.
		if(Timer > 0)pApp.Game.MenuItemAnmCount--;
		if(Timer < 0)pApp.Game.MenuItemAnmCount++;

	}

	float fabs(float num)
	{
		if(num < 0)return -num;
		else return num;
	}

	void MenuDraw_Command(MAIN_STRUCT pApp,int x,int y,int com1,float scale,int light,boolean Callent)
	{
		int BaseID = 212;

		rlGra_GetMySprite(pApp.System).setScale(scale, scale);
		rlGra_GetMySprite(pApp.System).setColorData(light, light, light);
		if(pApp.SeqNow == 25)BaseID = 213;
		GRA_DrawBpcAlpha(pApp,-1,0,BaseID,-1,x,y,1,255);
		if(pApp.Game.MenuItem[com1] == 283)
		{
			rlImg_DrawImage(pApp.System,100,0,-1,x-42,y+11,255,0);
		}
		else GRA_DrawBpcAlpha(pApp,-1,1,pApp.Game.MenuItem[com1],-1,x,y+19,1,255);
		if(Callent == true)
		{
			// Triangle wave over FrameCount: 0 at frames 0 and 60, peaking at 1 at frame 30.
			float fT = (30 - fabs(pApp.FrameCount - 30)) / (float)30;
			int alpha = (int)rlEtc_GetBSprine(pApp.System, 100, 255, 255, fT);
			GRA_DrawBpcAlpha(pApp,-1,0,229,-1,x,y,1,alpha);
		}
		// The sprite scale and colour are shared state, so they are put back to neutral for later
		// draws.
		rlGra_GetMySprite(pApp.System).setScale(1.0f, 1.0f);
		rlGra_GetMySprite(pApp.System).setColorData(255, 255, 255);
	}

	boolean MenuDraw_SubMenuSel(MAIN_STRUCT pApp,int target,int x,int Type,int WorkPos,boolean backTo,boolean bSel[])
	{
		int ItemAddX = 0;
		int ItemAddY = 0;
		boolean rc = false;

		if(WorkPos<0)return rc;

		MenuDraw_SetMenuItem(pApp,Type);
		if(pApp.Game.MenuItem[pApp.Game.SeqWork[WorkPos]] == -1)pApp.Game.SeqWork[WorkPos]=0;

		// While key state is 1, no input is taken; the cursor reset above still happens.
		if(rlKey_GetState(pApp.System) == 1)return rc;
		if(Type == 5 || Type == 6)
		{
			ItemAddX = 138;
			ItemAddY = 42;
		}

		if(bSel != null)
		{
			bSel[0] = false;
			if(rlKey_GetTapPos(pApp.System,x+12+ItemAddX,124+ItemAddY,112,64))
			{
				Sound_PlaySound(pApp,57,0);
				// A tap on the centre stops any running scroll animation.
				pApp.Game.MenuItemAnmCount = 0;
				bSel[0] = true;
			}
		}

		if(pApp.Game.MenuItemNum > 1)
		{
			if(rlKey_GetTapPos(pApp.System,x+ItemAddX,94+ItemAddY,112,30) ||rlKey_GetSwipe(pApp.System,2,32,x+ItemAddX,0,136,320))
			{
				int sel = pApp.Game.SeqWork[WorkPos];
				do{
					sel--;
					if(sel < 0) sel=pApp.Game.MenuItemNum-1;
				}while(pApp.Game.MenuItem[sel] == -1);
				Sound_PlaySound(pApp,55,0);
				pApp.Game.SeqWork[WorkPos]=sel;
				rlKey_EndSwipe(pApp.System);
				// Starts the scroll animation; its sign tells _MenuDraw_SetItemData which side the
				// new item comes from.
				pApp.Game.MenuItemAnmCount = 7;
				return false;
			}
			else if(rlKey_GetTapPos(pApp.System,x+ItemAddX,188+ItemAddY,112,30) ||rlKey_GetSwipe(pApp.System,0,32,x+ItemAddX,0,136,320))
			{
				int sel = pApp.Game.SeqWork[WorkPos];
				do{
					sel++;
					if(sel >= pApp.Game.MenuItemNum) sel=0;
				}while(pApp.Game.MenuItem[sel] == -1);
				Sound_PlaySound(pApp,55,0);
				pApp.Game.SeqWork[WorkPos]=sel;
				rlKey_EndSwipe(pApp.System);
				pApp.Game.MenuItemAnmCount = -7;
				return false;
			}
		}

		if(backTo == true)
		{
			if(rlKey_GetTouchPos(pApp.System,x+8,260, 128,56,2))
			{
				Sound_PlaySound(pApp,59,0);
				rc = true;
			}
		}

		return rc;
	}

	int MenuDraw_GetMenuItemPos(MAIN_STRUCT pApp,int nItem)
	{
		for(int i=0;i<10;i++)
		{
			if(pApp.Game.MenuItem[i] == nItem)return i;
		}
		return -1;
	}


	void MenuDraw_CharaWindow(MAIN_STRUCT pApp,int target,int x,int y,CHARA_DATA pChara,int Select)
	{
		int max;
		int next = 0;
		int w = 200;
		int h=56;
		GRA_DrawWindow(pApp,target,x,y,216,72,0,false);

		if(Select == 1)rlGra_FillRect(pApp.System,target,x+8,y+8,w,h, 0xb0e4c0, 0xff);
		if(Select == 2)rlGra_FillRect(pApp.System,target,x+8,y+8,w,h, 0xff8040, 0xff);
		if(Select == 3)rlGra_FillRect(pApp.System,target,x+8,y+8,w,h, 0x808080, 0xff);

		GRA_DrawStringTxt(pApp,target,14,pChara.NameId,0,x+52,y+8,0);
		GRA_DrawFace(pApp,target,pChara.NameId,x+8,y+6);

		GRA_DrawBpc(pApp,target,0,27,0,x+58,y+26,0);
		GRA_DrawBpc(pApp,target,0,28,0,x+58,y+45,0);

		// The experience needed for the next level comes from table 18, indexed by Lv5-1; at level
		// 99 the bar is drawn full.
		if(pChara.Lv5<99)next = Csv_GetData(pApp,18,pChara.Lv5-1,0);
		GRA_DrawBpc(pApp,target,0,29,0,x+6,y+43,0);
		if(pChara.BtlState[0][0] == 2)GRA_DrawBpc(pApp,target,0,82,0,x+160,y+24,0);
		if(pChara.BtlState[1][0] == 2)GRA_DrawBpc(pApp,target,0,83,0,x+177,y+24,0);
		if(pChara.BtlState[2][0] == 2)GRA_DrawBpc(pApp,target,0,84,0,x+192,y+24,0);

		GRA_DrawBpc(pApp,target,1,(pChara.ForcePos)+72,0,x+200,y,2);

		GRANum_Draw(pApp,target,0,x+55,y+45,1,10+15,pChara.Lv5,2,-1,0,false);

		max = CharaParam_Get(pApp,pChara,1,true);
		GRANum_Draw(pApp,target,0,x+123,y+26,1,10+15,pChara.HpNow,2,-1,0,false);
		GRA_DrawBpc(pApp,target,1,22+15,0,x+125,y+26,0);
		GRANum_Draw(pApp,target,0,x+156,y+29,1,15+24,max,2,-1,0,false);

		max = CharaParam_Get(pApp,pChara,3,true);
		GRANum_Draw(pApp,target,0,x+123,y+45,1,10+15,pChara.MpNow,2,-1,0,false);
		GRA_DrawBpc(pApp,target,1,22+15,0,x+125,y+45,0);
		GRANum_Draw(pApp,target,0,x+156,y+48,1,15+24,max,2,-1,0,false);

		GRANum_Draw(pApp,target,0,x+191,y+50,1,15+24,pChara.FoodMax,2,0,0,false);

		if(pChara.Lv5<99)GRA_DrawBar(pApp,target,x+8,y+60,48,next,pChara.Exp, 0x075801,0,0x1fb817,0xe3e13f);
		else GRA_DrawBar(pApp,target,x+8,y+60,48,100,100, 0x075801,0,0x1fb817,0xe3e13f);
		max = CharaParam_Get(pApp,pChara,1,true);
		GRA_DrawBar(pApp,target,x+92,y+40,65,max,pChara.HpNow, 0x9c0605,0,0xfe6601,0xffd94b);
		max = CharaParam_Get(pApp,pChara,3,true);
		GRA_DrawBar(pApp,target,x+92,y+59,65,max,pChara.MpNow, 0x06507e,0,0x0176fe,0x50e4ff);

		if(pChara.FoodUse > 0)GRA_DrawIcon(pApp,target,29,x+134,y+5);
		GRA_DrawIcon(pApp,target,30,x+156,y+44);
	}

}
