package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
	
	void _SeqShopBuy_BaseDraw( MAIN_STRUCT pApp,int target )
	{
		boolean Shop=true;
		// Menu entries are offset by 7, so subtracting 7 gives the item category; SeqWork[205] ==
		// 3 replaces it with category 6 for the original-recipe list.
		int Type = pApp.Game.MenuItem[pApp.Game.SeqWork[206]]-7;
		
		if( pApp.Game.SeqWork[205] == 3 ){
			Type = 6;
		}
		
		// Scroll slots are numbered category+1, so slot 0 is never used by the item lists; for
		// example, category 2 reads scroll slot 3.
		int PPos = rlScl_GetTotalPos(pApp.System,  Type+1 );

		// The second argument is 1 only for categories 2 and 3 outside mode 3, which is why the
		// extra background panel below is drawn only for category 2.
		_SeqMenuItem_BaseDraw( pApp,-1, 
				((pApp.Game.MenuItem[pApp.Game.SeqWork[206]]-7) == 2 || (pApp.Game.MenuItem[pApp.Game.SeqWork[206]]-7) == 3) && pApp.Game.SeqWork[205] != 3 ? 1 : 0,0 );

		if( (pApp.Game.MenuItem[pApp.Game.SeqWork[206]]-7) == 2 && pApp.Game.SeqWork[205] != 3 )
		{
			GRA_DrawBpc(pApp, -1, 0,122,0, 352,220,0);
		}

		_SeqShopBuy_DrawItemList( pApp,target,Type );
		
		// The left operand compares Type with itself, so this condition always holds and the item
		// info panel is drawn even when ItemUseNum[Type] is 0.
		if( Type == Type || pApp.Game.ItemUseNum[Type] > 0 )
		{
			if( pApp.Game.SeqWork[205] == 3 ){
				Shop = false;
			}
			WIN_DrawItemInfoUseID( pApp,target, Type,PPos,156,196,284,true,true,true,Shop );
		}
	}
	
	
	/**
	 * Draws the purchase-quantity window; it does nothing unless SeqWork[205] is 2, the
	 * quantity-entry state.
	 */
	void _SeqShopBuy_NumWinDraw( MAIN_STRUCT pApp,int target )
	{
		if( (pApp.Game.SeqWork[205] != 2) ) return;
		
		int Mony,PPos,Max,Num=0;

		GRA_DrawRegistData( pApp );
		
		int Type = pApp.Game.MenuItem[pApp.Game.SeqWork[206]]-7;
		
		PPos = rlScl_GetTotalPos( pApp.System, Type+1 );
		int ID = Item_GetUseID( pApp, Type, PPos );
		Num = Item_GetNum( pApp, Type,ID );
		if( ID >= 0)
		{
			Mony = Item_GetBuyMony( pApp, Type,ID );
			int Stock = Shop_GetSetItemNum( pApp, pApp.Game.SeqWork[201],Type,ID );
			// The quantity cap is the smallest of the room left below 99 held, the shop stock and
			// what the money covers; for example, with 90 held, stock 20, 500 money and a price of
			// 100, the cap is min(9, 20, 5) = 5.
			Max = 99-Num;

			if( Max > Stock )
				Max = Stock;
		
			// Integer division rounds down, so partial units are never offered; this divides by
			// the price, so a price of 0 would throw.
			if( Max > pApp.Game.Mony/Mony )
				Max = pApp.Game.Mony/Mony;

			rlGra_FillRect( pApp.System, target, 0,0, 480,320, 0x000000,128 );

			// The counter ranges from 1 to Max, and SeqWork[208] holds the current count.
			Seq_DrawCountWin( pApp, 132,58,Type,ID,1,Max, pApp.Game.SeqWork[208],true );

			GRANum_Draw( pApp, target, 0, 480-156,74,1,25,Mony,2,0,0,false );
			GRA_DrawBpc( pApp,target, 1,70,0, 480-154,74+2,0 );

			GRA_DrawBpc( pApp,target, 1,70,0, 480-154,74+87,0 );
			GRA_DrawBpc( pApp,target, 1,70,0, 480-154,74+109,0 );

			rlGra_DrawLine( pApp.System, target, 480-294,178, 480-330,0, 0x000000);
			rlGra_FillRect( pApp.System, target, 480-290,156, 40,20, 0xB0E4C0,200 );
		}
	}

	
	/**
	 * Redraws the shop list into FBO 3 only while SeqWork[207] is positive; on other frames the
	 * cached texture is blitted, unless NotFBOFlag forces direct drawing every frame.
	 */
	void _SeqShopBuy_DrawItemList( MAIN_STRUCT pApp,int target,int type)
	{
    	int i;
    	int y;
    	int plt;
    	int Type;
    	int Page = rlScl_GetPageMax( pApp.System,type+1 );
    	int PScl = rlScl_GetPageTopPos( pApp.System,type+1 );
    	int PNow = rlScl_GetNowPos( pApp.System,type+1 );
    	int PMax = rlScl_GetAllMax( pApp.System,type+1 );
    	
    	GL10 gl = rlGra_GetGLOBJ(pApp.System);
    	
    	// With an empty list only the arrow is parked at the first row; the cursor, list and
    	// cached FBO are not drawn at all.
    	if( PMax <= 0 )
    	{
    		pApp.Game.ArrorPos[0] = 125;
    		pApp.Game.ArrorPos[1] = 20+4;
    	}else{
    		// Rows are 30 pixels high, and PNow is the row within the visible page, not the index
    		// in the whole list.
    		y = PNow*30;
    		
    		Gra_DrawCursol( pApp, target, 146,20+y,300,30 );
    		
    		if( pApp.Game.SeqWork[207] > 0 || pApp.NotFBOFlag == true)
    		{
    			if( pApp.NotFBOFlag != true)
    			{
    				rlFbo_SetFBO(pApp.System,3);
    			 
        			// The FBO is cleared to transparent, so the cached list composites over the
        			// base layer; clear colour alpha is restored to 1 before switching back.
        			gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        			gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
    			}
    			
    			if( pApp.Game.SeqWork[205] == 1 || pApp.Game.SeqWork[205] == 3)
    			{
    				pApp.Game.ArrorPos[0] = 125;
    				pApp.Game.ArrorPos[1] = 20+ y+4;
    			}
    			
    			Type = type;
    			// The original-recipe tab (6) reuses category 4 for name drawing and number
    			// layout, while `type` still selects the recipe data path.
    			if((type == 6))
    			{
    				Type = 4;
    				GRA_DrawBpc( pApp,target, 1,76,0, 406+20,6,1 );
    				
    			}else if( type == 0 || type == 5 ){
    				GRA_DrawBpc( pApp,target, 1,76,0, 406+20,6,1 );
    				
				}else if( type == 2 )
    			{
    				GRA_DrawBpc(pApp, target, 1, 76,0, 407,6,2);
    				GRA_DrawBpc(pApp, target, 1, 262,0, 407,6,1);
    				GRA_DrawBpc(pApp, target, 1, 258,0, 421,6,0);
    			}else if( type == 1)
    			{
					GRA_DrawBpc(pApp, target, 1, 66,0, 400,6,2);
					GRA_DrawBpc(pApp, target, 1, 262,0, 407,6,1);
					GRA_DrawBpc(pApp, target, 1, 76,0, 414,6,0);
    			}else if( type == 4 )
    			{
    				GRA_DrawBpc( pApp,target, 1,68,0, 426,6,1);
    			}
    			
    			int ID;
    			for( i = PScl; i < PScl+Page; i++ )
    			{
    				// The last page can be partly filled, so the loop stops at the total count
    				// rather than at a full page.
    				if( i >= PMax )
    					break;
    				
    				plt = 0;
    				int Stock;
    				int Num,Mony;

    				if( type == 6 )	//オリジナル
    				{
    					// Recipe slots hold -1 when empty; such rows are skipped but still use up
    					// a row position, which leaves gaps.
    					ID = pApp.Game.ItemFoodSet[i];
    					if( ID < 0 )
    						continue;
    					Num = Item_GetNum( pApp, 5, ID );
    					
    					// Grey (0x808080) marks recipes not yet created; blue (255) overrides it
    					// for hint-only recipes.
    					if( pApp.Game.pItemCreate[ID] == 0 ) plt = 0x808080;
    					if( Item_GetHintRcpeOnly(pApp, ID) ) plt = 255;
    					
    					Mony = 0;
						Stock = 0;
    				}else{
    					ID = Item_GetUseID( pApp, Type,i );
    					if( ID < 0 )
    						continue;
    					
    					Num = Item_GetNum( pApp, Type,ID );
    					Mony = Item_GetBuyMony( pApp, Type,ID );
    					// A row is greyed when it cannot be bought: not enough money, already 99
    					// held, or out of stock. Later checks only set the same grey.
    					if( pApp.Game.Mony < Mony )
    						plt = 0x808080;
    					if( Num >= 99 )
    						plt = 0x808080;
    					
    					Stock = Shop_GetSetItemNum( pApp, pApp.Game.SeqWork[201],Type,ID );
    					if( Stock <= 0 ) plt = 0x808080;
    				}
					int inf_wy=24;
    				Item_DrawName( pApp,target, 172,inf_wy+((i-PScl)*30),plt, Type,ID,true,false,false );
    				
    				if( type != 6 ){
    					GRANum_Draw( pApp, target, plt, 360,inf_wy+((i-PScl)*30),1,25,Mony,2,0,0,false);
        				GRA_DrawBpc(pApp, target, 1, 70,0,362,inf_wy+((i-PScl)*30)+2,0);
    				}
    				if( type == 6 ){	//オリジナル
        				GRANum_Draw( pApp, target, plt, 445,inf_wy+((i-PScl)*30),1,25,Num,2,0,0,false);
    				
    				}else if( Type == 4 )
    				{
        				GRANum_Draw( pApp, target, plt, 440,inf_wy+((i-PScl)*30),1,25,ID+1,2,0,0,false);
    				}else if(Type != 3){
    					if( Type == 1 ){
        					GRANum_Draw( pApp, target, plt, 403,inf_wy+((i-PScl)*30),1,25,pApp.Game.pItemEqipNum[ID],2,0,0,false);
        					GRA_DrawBpc(pApp, target, 1, 37,plt,403,inf_wy+((i-PScl)*30),0);
            				GRANum_Draw( pApp, target, plt, 440,inf_wy+((i-PScl)*30),1,25,Num,2,0,0,false);
    					}else if( Type == 2 ){
        					GRANum_Draw( pApp, target, plt, 403,inf_wy+((i-PScl)*30),1,25,Num,2,0,0,false);
        					GRA_DrawBpc(pApp, target, 1, 37,plt,403,inf_wy+((i-PScl)*30),0);
            				GRANum_Draw( pApp, target, plt, 440,inf_wy+((i-PScl)*30),1,25,Stock,2,0,0,false);
    					}else{
            				GRANum_Draw( pApp, target, plt, 440,inf_wy+((i-PScl)*30),1,25,Num,2,0,0,false);
    					}
    				}
    			}
    			
    			// Pages of up to 5 rows get a scroll bar 152 pixels tall; larger pages get one 184
    			// pixels tall.
    			if( Page <= 5 )
    				GRA_DrawSclBar( pApp,target, type+1,480-28,16,152,false);
    			else
    				GRA_DrawSclBar( pApp,target, type+1,480-28,16,184,false);

    			GRA_DrawRegistData( pApp );
    			
    			if( pApp.NotFBOFlag != true)
    			{
        			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        			rlFbo_SetOldFBO(pApp.System);
    			}
    		}
    		if( pApp.NotFBOFlag != true)
    		{
        		rlFbo_Draw(pApp.System,3,0,0,480,320,0,0,480,320,true);
    		}
    	}
	}

	
	/**
	 * Sell-screen sequence handler: Type 1 initialises, 3 processes input and 4 draws.
	 * SeqWork[210] is the sub-state (1 for the list, 2 for the quantity window), 211 is the tab
	 * cursor, 212 is the redraw-frame counter and 213 is the sell count.
	 */
	void SeqShopSell_Func( MAIN_STRUCT pApp,int Type )
	{
		if( Type == 1 )	//初期化
		{
			MenuDraw_SetMenuItem( pApp,0 );
			pApp.Game.MapData.AllDraw = true;
			// Item counts must be recomputed before the scroll slots are sized from ItemUseNum.
			Item_CountNum(pApp,6,-1,2);
			rlScl_Init( pApp.System,1, pApp.Game.ItemUseNum[0], 5,0 );
			rlScl_Init( pApp.System,2, pApp.Game.ItemUseNum[1], 5,0 );
			// The third category shows 6 rows per page instead of 5, which matches the taller
			// scroll bar used for pages over 5.
			rlScl_Init( pApp.System,3, pApp.Game.ItemUseNum[2], 6,0 );
			
			pApp.Game.SeqWork[210] = 1;	//アイテムウィンドウ
			pApp.Game.SeqWork[211] = 0;
			pApp.Game.SeqWork[212] = 1;
			pApp.Game.ArrorCount = 0;
			pApp.Game.ArrorPos[0] = 145;
			pApp.Game.ArrorPos[1] = 24;
			
		} else if( Type == 3 ) {//小売り
			// Scroll slot for the current tab, read before the tab can change, so a tab switch
			// below can be detected and a redraw forced.
			int tab_scl = pApp.Game.MenuItem[pApp.Game.SeqWork[211]]+1-7;
			int Page = rlScl_GetPageMax( pApp.System,tab_scl );
			int PMax = rlScl_GetAllMax( pApp.System,tab_scl );
			
			pApp.SoftKeySet[0]=1;
			
			int[] box=new int[1];
			
			int i = pApp.Game.MenuItem[pApp.Game.SeqWork[211]]-7;
			int PPos,ID,pos;
	    	
			if( Seq_GetKeyIns(pApp) )
				pApp.Game.SeqWork[212] = 2;
			
			if( pApp.Game.SeqWork[210] == 1 )
			{
				int ret;
				if( MenuDraw_SubMenuSel(pApp,-1,0,8,211,true,null) )
					Seq_SetNone(pApp,55);
				
				if( tab_scl != pApp.Game.MenuItem[ pApp.Game.SeqWork[211] ]+1-7 )
					pApp.Game.SeqWork[212] = 2;
			
				tab_scl = pApp.Game.MenuItem[pApp.Game.SeqWork[211]]+1-7;
	    	    
				Page = rlScl_GetPageMax( pApp.System,tab_scl );

		    	if( Page <= 5 )
		    	{
					pos = Seq_SclKey( pApp, tab_scl, true, 480-28,16,152 );
				}else {
					pos = Seq_SclKey( pApp, tab_scl, true, 480-28,16,184 );
				}
				if( pos != 0 )
					pApp.Game.SeqWork[212] = 2;
		    	
	    		ret = Seq_SclMenuUpdate( pApp,146,20,300,30,Page,tab_scl,pApp.Game.MenuItem[pApp.Game.SeqWork[211]]-7,true );
		    	if( ret == 1 )//戻る
		    		pApp.Game.SeqWork[212] = 2;
		    	else if( ret == 2 && PMax != 0 )
		    	{
		    		pApp.Game.SeqWork[212] = 2;
			 		Sound_PlaySound( pApp,57,0 );
			 		pApp.Game.SeqWork[210] = 2;
			 		
			 		pApp.Game.SeqWork[213] = 1;
			 		pApp.Game.ArrorCount = -1;
			 	}
				
			}else if( pApp.Game.SeqWork[210] == 2 )
			{
				PPos = rlScl_GetTotalPos( pApp.System,tab_scl );
				ID = Item_GetUseID( pApp, i,PPos );
				int Num = Item_GetNum( pApp, i,ID );
				if( rlKey_GetTouchPos( pApp.System,8,260,128,56,2 ) )
				{
					pApp.Game.SeqWork[212] = 2;
			 		Sound_PlaySound( pApp,59,0 );
			 		pApp.Game.SeqWork[210] = 1;
			 		pApp.Game.ArrorCount = 0;
				}else{
					int Max=Num;
					// Equipment that is worn cannot be sold, so the cap subtracts the equipped
					// count.
					if( i == 1  )
						Max = Item_GetNum( pApp,1, ID )-Item_GetEqipNum(pApp,ID);
				 	
					box[0] = pApp.Game.SeqWork[213];
					boolean flg = Seq_UpdateCountWin( pApp, 132,58,1,Max,box  );
					if( box[0] != pApp.Game.SeqWork[213] )
						pApp.Game.SeqWork[212] = 2;
			 		pApp.Game.SeqWork[213] = box[0];

					
					if( ((flg == false) ) && rlKey_GetTapPosR( pApp.System,424,266,48 ) )//売る
					{
			    		PPos = rlScl_GetTotalPos( pApp.System,tab_scl );
						ID = Item_GetUseID( pApp, i,PPos );
				 		
						// The ID is re-read at confirm time; a negative ID means there is no item,
						// and nothing is sold.
						if( ID >= 0 )
						{
				 			pApp.Game.SeqWork[212] = 2;
				 			
							// Total price is the unit sell price times the count, computed before
							// the item is removed so the unit price is still valid.
							int Mony = Item_GetSellMony( pApp, i, ID )*(pApp.Game.SeqWork[213]);
							
							Item_Add( pApp, i, ID,-(pApp.Game.SeqWork[213]) );

							SYS_AddMony( pApp,(Mony) );
							
					 		pApp.Game.SeqWork[210] = 1;
					 		pApp.Game.ArrorCount = 0;
					 		
							// After selling, the counts are recounted and the scroll maximum is
							// shrunk, so an emptied entry drops out of the list.
							Item_CountNum( pApp,i,-1,2 );
							rlScl_ChengeMax( pApp.System,i+1, pApp.Game.ItemUseNum[i] );
							if( pApp.Game.ItemUseNum[i] <= 0 )
					 			pApp.Game.SeqWork[210] = 1;
							
							Sound_PlaySound( pApp,60,0 );
						}
					}
				}
			}
		} else if( Type == 4 ) { //描画
			int target=-1;

			GL10 gl = rlGra_GetGLOBJ(pApp.System);
			
			// A new render target invalidates the cached FBOs, so one redraw is scheduled.
			if( pApp.Game.NewTarget[3] == 1 )
			{	pApp.Game.SeqWork[212] = 1;
				pApp.Game.NewTarget[3] = 0;
			}
			
			int i = pApp.Game.MenuItem[pApp.Game.SeqWork[211]]-7;
			
			int PPos = rlScl_GetTotalPos( pApp.System, i+1 );

			_SeqShopSell_BaseDraw( pApp, target );
			
			MenuDraw_SubMenu( pApp,target,0,8,211,true,false );
			
			_SeqShopSell_NumWinDraw( pApp, target );
			

            // ＦＢＯ処理
			if( pApp.Game.SeqWork[212] > 0 || pApp.NotFBOFlag == true)
			{
				// Each cached redraw uses up one frame of the SeqWork[212] counter; input sets it
				// to 2 so that two consecutive frames refresh.
				pApp.Game.SeqWork[212]--;
				
				GRA_DrawRegistData( pApp );

				if( pApp.NotFBOFlag != true)
				{
					rlFbo_SetFBO(pApp.System,4);
				 
	    			gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
	    			gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
				}
				
				GRA_DrawWindow( pApp,target, 12,219,112,36,0,false);
			
	    		/*所持金*/
				GRA_DrawBpc( pApp,-1, 1,80,0, 22,215,0 );
				GRANum_Draw( pApp, target, 0, 100,230,1,13,pApp.Game.Mony,2,0,0,false );
				GRA_DrawBpc(pApp, target, 1, 23,0, 104,230,0 );
				
				if( pApp.Game.SeqWork[210] == 2 )
				{
					GRA_DrawBpc( pApp,-1, 0,119,0, 8,256,0);
					GRA_DrawBpc( pApp,-1, 0,121,0, 376,218,0);
				
					GRA_DrawBpc( pApp,target, 1,36,0, 190,158,0 );
				
					GRANum_Draw( pApp, target, 0, 228,158,1,25,pApp.Game.SeqWork[213],2,0,0,false );
	
	    			int ID = Item_GetUseID( pApp, i,PPos );
	    			if( ID >= 0 )
		    		{
						int Mony = Item_GetSellMony( pApp, i, ID )*(pApp.Game.SeqWork[213]);
						GRANum_Draw( pApp, target, 0, 324,158,1,25,Mony,2,0,0,false );
						// The preview of money after the sale is capped at 9999999, the largest
						// value the money display shows; the real money is not changed here.
						Mony += pApp.Game.Mony;
						if( Mony > 9999999 )
							Mony =9999999;
	
						GRANum_Draw( pApp, target, 0, 324,181,1,25,Mony,2,0,0,false );
					}
				}
				
				GRA_DrawRegistData( pApp );
				if( pApp.NotFBOFlag != true)
				{
	    			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
	    			rlFbo_SetOldFBO(pApp.System);
				}
			}

			if( pApp.NotFBOFlag != true)
			{
				rlFbo_Draw(pApp.System,4,0,0,480,320,0,0,480,320,true);
			}

		}
	}

		
	
	void _SeqShopSell_BaseDraw( MAIN_STRUCT pApp,int target )
	{
		int Type;
		Type = pApp.Game.MenuItem[pApp.Game.SeqWork[211]]-7;
		
		int PPos = rlScl_GetTotalPos( pApp.System, Type+1 );
		
		_SeqMenuItem_BaseDraw(pApp, -1,((pApp.Game.MenuItem[pApp.Game.SeqWork[211]]-7) == 2 ||
				(pApp.Game.MenuItem[pApp.Game.SeqWork[211]]-7) == 3) && pApp.Game.SeqWork[210] != 3 ? 1 : 0,0 );

		_SeqShopSell_DrawItemList( pApp, target, Type);
		
		if( pApp.Game.ItemUseNum[Type] > 0 )
            WIN_DrawItemInfoUseID( pApp,target, Type,PPos,156,196,284,true,true,true,true );
	}
	

	void _SeqShopSell_NumWinDraw( MAIN_STRUCT pApp,int target )
	{
		int Mony,PPos,Max;

		if( pApp.Game.SeqWork[210] != 2 )
			return;
		
		GRA_DrawRegistData( pApp );
		
		int Type = pApp.Game.MenuItem[pApp.Game.SeqWork[211]]-7;
		
		PPos = rlScl_GetTotalPos( pApp.System, Type+1 );
		int ID = Item_GetUseID( pApp, Type, PPos );
		if( ID >= 0)
		{
			Mony = Item_GetSellMony( pApp,Type,ID );
			Max = Item_GetNum( pApp, Type,ID );
			// For equipment, the most that can be sold excludes equipped units, matching the input
			// handler.
			if( Type == 1 )
				Max = Item_GetNum( pApp,1, ID )-Item_GetEqipNum( pApp,ID );
				
			rlGra_FillRect( pApp.System, target, 0,0, 480,320, 0x000000,128 );
			Seq_DrawCountWin( pApp, 132,58,Type,ID,1,Max,pApp.Game.SeqWork[213] ,true );

			GRANum_Draw( pApp, target,0, 480-156,74,1,25,Mony,2,0,0,false );
			GRA_DrawBpc( pApp,target, 1,70,0, 480-154,74+2,0 );

			GRA_DrawBpc( pApp,target, 1,70,0, 480-154,74+87,0 );
			GRA_DrawBpc( pApp,target, 1,70,0, 480-154,74+109,0 );

			rlGra_DrawLine( pApp.System, target, 480-294,178, 480-330,0, 0x000000);
			rlGra_FillRect( pApp.System, target, 480-290,156, 40,20, 0xB0E4C0,200 );
		}
	}

	
	void _SeqShopSell_DrawItemList( MAIN_STRUCT pApp,int target,int type)
	{
    	int i;
    	int y;
    	int Page = rlScl_GetPageMax( pApp.System,type+1 );
    	int PScl = rlScl_GetPageTopPos( pApp.System,type+1 );
    	int PNow = rlScl_GetNowPos( pApp.System,type+1 );
    	int PMax = rlScl_GetAllMax( pApp.System,type+1 );

    	
    	GL10 gl = rlGra_GetGLOBJ(pApp.System);


    	if( PMax <= 0 )
    	{
    		pApp.Game.ArrorPos[0] = 125;
    		pApp.Game.ArrorPos[1] = 20+4;
    		
    	}else{
    		y = PNow*30;
    		
    		Gra_DrawCursol( pApp, target, 146,20+y,300,30 );

    		if( pApp.Game.SeqWork[212] > 0 || pApp.NotFBOFlag == true)
    		{
    			if( pApp.NotFBOFlag != true)
    			{
        			rlFbo_SetFBO(pApp.System,3);
    			 
	    			gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
	    			gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
    			}

    				if( pApp.Game.SeqWork[210] == 1 )
    				{
    					pApp.Game.ArrorPos[0] = 125;
    					pApp.Game.ArrorPos[1] = 20+ y+4;
    				}
    				
    				GRA_DrawBpc( pApp,target, 1,76,0, 406+20,6,1 );
    				
    				int Num,Mony;
    				
    				int ID;
    				for( i = PScl; i < PScl+Page; i++ )
    				{
    					if( i >= PMax )
    					break;

    					ID = Item_GetUseID( pApp, type,i );
    					if( ID < 0 )
    						continue;
    					
    					Num = Item_GetNum( pApp, type,ID );

    					// Equipment rows show the unequipped count, which is the amount that can
    					// actually be sold.
    					if( type == 1 )
    						Num = Item_GetNum( pApp,1, ID )-Item_GetEqipNum( pApp, ID );

    					int plt=0;

    					Item_DrawName( pApp,target, 172,24+((i-PScl)*30),plt, type,ID,true,false,true );
    					Mony = Item_GetSellMony( pApp, type,ID );

    					
    					GRANum_Draw( pApp, target, 0, 360,24+((i-PScl)*30),1,25,Mony,2,0,0,false );
    					GRA_DrawBpc( pApp,target, 1,70,0, 362,24+((i-PScl)*30)+2,0 );
    					GRANum_Draw( pApp, target, 0, 440,24+((i-PScl)*30),1,25,Num,2,0,0,false );

    				}
    				
    				if( Page <= 5 )
    					GRA_DrawSclBar( pApp,target, type+1,480-28,16,152,false);
    				else
    					GRA_DrawSclBar( pApp,target, type+1,480-28,16,184,false);
    			

    			GRA_DrawRegistData( pApp );
    			

    			if( pApp.NotFBOFlag != true)
    			{
    				gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        			rlFbo_SetOldFBO(pApp.System);
    			}
    			
    		}

    		if( pApp.NotFBOFlag != true)
    		{
        		rlFbo_Draw(pApp.System,3,0,0,480,320,0,0,480,320,true);
    		}
    	
    	}
	}

}
