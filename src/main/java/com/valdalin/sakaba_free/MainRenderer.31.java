package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    
    void _Save_GetSlotData( MAIN_STRUCT pApp , SAVE_SLOT pSlot )
    {
        int                 i,j;
        
        // The current map, characters and sequences are torn down before any slot value is
        // applied.
        pApp.Game.MapData.AllDraw = true;
        ECharaLoad_ReleaseAll( pApp );

        MAP_Release             ( pApp , true );
        MAP_InitDropItem        ( pApp );
        Seq_InitAll             ( pApp );
        
        pApp.Game.MapData.HeadID[0]=255;
        pApp.Game.MapData.HeadID[1]=255;

        Chara_SetPT( pApp , 0 );//パーティに加入
        CharaAnime_Set        ( pApp,pApp.Game.PChara[0],0 );
        
        pApp.Game.GameTime  = pSlot.GameTime;

        pApp.Game.ClearFlag = pSlot.ClearFlag;

        pApp.Game.Month     = pSlot.Month;
        pApp.Game.Day       = pSlot.Day;

        pApp.Game.LankMony  = (int)pSlot.LankMony;
        pApp.Game.Mony      = (int)pSlot.Mony;

        pApp.Game.Lank      = pSlot.Lank;
        pApp.Game.LankDay   = pSlot.LankDay;

        pApp.Game.League    = pSlot.League;
        pApp.Game.LeagueP   = pSlot.LeagueP;

        // Runs only after Month and Day are restored, since they are set just above.
        Seq_SetSeason( pApp );

        pApp.Game.LoadMap=pSlot.LoadMap;

        pApp.Game.NowPos=pSlot.NowPos;

        // Saved positions are in map cells; convert to pixels
        pApp.Game.PChara[0].Direct=pSlot.Direct;
        pApp.Game.PChara[0].dx=pSlot.px*24;
        pApp.Game.PChara[0].dy=pSlot.py*24;
        
        pApp.Game.Btl_EncountUPDW[0] = pSlot.Encount1;
        pApp.Game.Btl_EncountUPDW[1] = pSlot.Encount2;

        // Values of 100 and above carry the "new" mark
        for( i=0 ; i < 43 ; i++ )
        {
            if( pSlot.ItemItem[i] < 100 )
            {
                pApp.Game.pItem[0][0][i]=pSlot.ItemItem[i];
            }else{
                pApp.Game.pItem[0][0][i]=(short)(pSlot.ItemItem[i]-100);
                pApp.Game.pItem[1][0][i]=1;
            }
        }

        for( i=0 ; i < 128 ; i++ ) pApp.Game.pItem[0][1][i]=pSlot.ItemEqip[i];

        for( i=0 ; i < 128 ; i++ ) pApp.Game.pItem[0][2][i]=pSlot.ItemFood[i];

        // Cooked items are stored from index 0 but placed at index 39 onward, so slot entry 0
        // lands in pItem[0][5][39].
        for( i=0 ; i < 400 ; i++ ) pApp.Game.pItem[0][5][i+39]=pSlot.ItemCook[i];
        
        // Bit i&7 of element i>>3. For example, tool 10 reads bit 2 of ItemTool[1].
        for( i=0 ; i <  12 ; i++ ) pApp.Game.pItem[0][3][i]=(short)((pSlot.ItemTool[i>>3]>>(i&7))&1);

        for( i=0 ; i < 440 ; i++ ) pApp.Game.pItem[0][4][i]=pSlot.ItemRcpe[i];

        pApp.Game.Bar_CreateNum=0;
        for( i=0 ; i < 12 ; i++ )
        {
            if( pSlot.ItemReki[i] == -1 )continue;
            pApp.Game.Bar_CreateID[pApp.Game.Bar_CreateNum]=pSlot.ItemReki[i];
            pApp.Game.Bar_CreateNum++;
        }
        
        //CPosとCEnableと ForcePosの 再設定
        for( i=0 ; i < 3 ; i++ )pApp.Game.APCharaNo[i]=-1;
        for( i=0 ; i < 7 ; i++ )
        {
            j=pSlot.SChara[i].CEnable;
            
            if( j == 0 ) pApp.Game.PChara[i].CEnable = false;
            else         pApp.Game.PChara[i].CEnable = true;
            
            // CEnable code: 0 is off; 7 and 8 put the character in position 2 with ForcePos 0 or
            // 1. The pairs 1/2, 3/4 and 5/6 assign APCharaNo slots 0, 1 and 2, with the odd code
            // giving ForcePos 0. Any other nonzero value gives position 1.
            if( j == 7 || j == 8 ) pApp.Game.PChara[i].CPos = 2;
            else
            if( j == 0 ) pApp.Game.PChara[i].CPos = 0;
            else         pApp.Game.PChara[i].CPos = 1;
            
            if( j == 7 ) pApp.Game.PChara[i].ForcePos = 0;
            if( j == 8 ) pApp.Game.PChara[i].ForcePos = 1;
            
            if( j == 2 || j == 1 )
            {
                pApp.Game.APCharaNo[0] = i;
                
                if( j == 1 ) pApp.Game.PChara[i].ForcePos = 0;
                if( j == 2 ) pApp.Game.PChara[i].ForcePos = 1;
            }
            if( j == 4 || j == 3 )
            {
                pApp.Game.APCharaNo[1] = i;
                
                if( j == 3 ) pApp.Game.PChara[i].ForcePos = 0;
                if( j == 4 ) pApp.Game.PChara[i].ForcePos = 1;
            }
            if( j == 6 || j == 5 )
            {
                pApp.Game.APCharaNo[2] = i;
                
                if( j == 5 ) pApp.Game.PChara[i].ForcePos = 0;
                if( j == 6 ) pApp.Game.PChara[i].ForcePos = 1;
            }

            
            pApp.Game.PChara[i].FoodUse = pSlot.SChara[i].FoodParam;
            pApp.Game.PChara[i].FoodMax = pSlot.SChara[i].FoodEat;
            
            pApp.Game.PChara[i].Lv5 = pSlot.SChara[i].Lv5;
            pApp.Game.PChara[i].Exp = pSlot.SChara[i].Exp;

            pApp.Game.PChara[i].HpNow = pSlot.SChara[i].HpNow;
            pApp.Game.PChara[i].MpNow = pSlot.SChara[i].MpNow;

            for( j=0 ; j < 3 ; j++ )
            {
                if( pSlot.SChara[i].BtlState[j] > 0 )
                {
                    pApp.Game.PChara[i].BtlState[j][1] = (short)pSlot.SChara[i].BtlState[j];
                    CharaParam_SetState( pApp.Game.PChara[i] , j , 2 );
                }
            }

            for( j=0 ; j < 8 ; j++ ) pApp.Game.PChara[i].NowParam[j] = pSlot.SChara[i].NowParam[j];
            for( j=0 ; j < 5 ; j++ ) pApp.Game.PChara[i].NowEP   [j] = pSlot.SChara[i].NowEP   [j];
            for( j=0 ; j < 4 ; j++ ) pApp.Game.PChara[i].Eqip5   [j] = pSlot.SChara[i].Eqip5   [j];
            
            
            Chara_SkillSet( pApp , pApp.Game.PChara[i] );

        }

        // Flags are stored packed, eight per element
        for( i=0 ; i < 128 ; i++ ) pApp.Game.pBookData[0][i] = ((pSlot.BookEqip[i>>3]>>(i&7))&1);
        
        for( i=0 ; i < 128 ; i++ ) pApp.Game.pBookData[1][i] = ((pSlot.BookFood[i>>3]>>(i&7))&1);
        
        for( i=0 ; i < 104  ; i++ ) pApp.Game.pBookData[3][i] = ((pSlot.BookComb[i>>3]>>(i&7))&1);
        for( i=0 ; i < 100  ; i++ ) pApp.Game.pBookData[4][i] = pSlot.BookMons[i];
        
        // Book page 2 is not stored. It is rebuilt from every recipe with a nonzero value.
        for( i=0 ; i < 440 ; i++ ){ if( pApp.Game.pItem[0][4][i]!=0 )BOOK_Set( pApp , 2 , i , 1 ); }

        
        
        for( i=0 ; i < 128 ; i++ ) pApp.Game.pItem[1][1][i] = (short)((pSlot.NewEqip[i>>3]>>(i&7))&1);
        
        for( i=0 ; i < 128 ; i++ ) pApp.Game.pItem[1][2][i] = (short)((pSlot.NewFood[i>>3]>>(i&7))&1);
        
        for( i=0 ; i < 440 ; i++ ) pApp.Game.pItem[1][4][i]=pSlot.NewRcpe[i];

        for( i=0 ; i < 7 ; i++ )
        {
            pApp.Game.Bar_Menu[i][0]=pSlot.Bar_MenuID [i];
            // Menu IDs are stored one higher, so a stored 0 becomes -1 here.
            pApp.Game.Bar_Menu[i][0]--;
            pApp.Game.Bar_Menu[i][1]=pSlot.Bar_MenuNum[i];
        }
        
        pApp.Game.WldMap[0] = pSlot.WldMap[0];
        pApp.Game.WldMap[1] = pSlot.WldMap[1];
        
        pApp.Game.Scp_FuncEcent[0] = pSlot.FuncEcent[0];
        pApp.Game.Scp_FuncEcent[1] = pSlot.FuncEcent[1];
        
        for( i=0 ; i < 420 ; i++ ) pApp.Game.Scp_EventFlag[i] = pSlot.EventFlag[i];
        
        for( i=0 ;  i < 256 ; i++ ) pApp.Game.Scp_TreaGetFlag[i]=((pSlot.TreaGetFlag[i>>3]>>(i&7))&1);

        // Copies no more rows than the CSV table 21 has, and never more than 256.
        for( i=0 ;  i < Csv_GetLine( pApp , 21 ) && i < 256 ; i++ ) pApp.Game.pShopData[i]=pSlot.ShopData[i];

        int ID;
        for( i=0 ;  i < 28 ; i++ )
        {
            // Only the 28 top-selling IDs are saved, and each is used directly as an index into
            // Bar_BuyNum.
            ID                           = pSlot.BarBuyID [i];
            pApp.Game.Bar_BuyNum[ID]     = pSlot.BarBuyNum[i];
        }
        
        
        for( i=0 ;  i < 5 ;  i++ ) pApp.Game.FarmItem[i] = pSlot.FarmItem[i];

        // This writes into the slot being read, stamping it with the current system time.
        pSlot.SaveTime = rlSys_GetTime( pApp.System );
        
        pApp.Game.NewHintRecp  = pSlot.NewHintRecp;
        
        // UnionByte: [0] map kind + 1, [1] hot count, from [2] the map-specific data
        pApp.Game.LoadMap_Dng    = pSlot.UnionByte[0]-1;
        pApp.Game.LoadMap_HotCount=pSlot.UnionByte[1];
        
        CHARA_DATA pChara;
        
        ID=2;
        // A stored UnionByte[0] of zero gives -1 here, so the slot carries no map data and the
        // method ends before any map is loaded.
        if( pApp.Game.LoadMap_Dng == -1 )return;
        
        if( pApp.Game.LoadMap_Dng == 0 )
        {
            MAP_Load(pApp , pApp.Game.LoadMap , pApp.Game.PChara[0] , -1 , pApp.Game.PChara[0].Direct , false , true );

            for( i=0 ; i < pApp.Game.MapData.NpcCharaNum ; i++ )
            {
                pChara = pApp.Game.MapData.NpcChara[i];
                
                // Clear this NPC's hit cell at its current position before moving it, then mark
                // the new cell below, so no stale blocking cell is left behind.
                if( pChara.CEnable )Map_SetHitLayer(pApp , pChara.dx/24 , pChara.dy/24 , pChara , false , true );

                // Each NPC takes three bytes from UnionByte[2] on: direction, cell x and cell y.
                // The order must match the NPC order after MAP_Load.
                pChara.Direct = pSlot.UnionByte[ID+0]                ;
                pChara.dx     = pSlot.UnionByte[ID+1]*24;
                pChara.dy     = pSlot.UnionByte[ID+2]*24;

                if( pChara.CEnable )Map_SetHitLayer(pApp , pChara.dx/24 , pChara.dy/24 , pChara , true , true );
                ID+=3;
            }
        }else if( pApp.Game.LoadMap_Dng == 1 )
        {
            MAP_Load(pApp , pApp.Game.LoadMap , pApp.Game.PChara[0] , -1 , pApp.Game.PChara[0].Direct , false , true );
            
            pApp.Game.MapWalk=(pSlot.UnionByte[ID]);
            ID++;
            
            for( i=0 ; i < 20 ; i++ )
            {
                // All twenty counts come first. The entries follow as three bytes each (food ID +
                // 1, x, y), so with counts 2 and 1 the entries fill 23..31.
                pApp.Game.DropFood[i].Num = pSlot.UnionByte[ID+i];
            }
            ID+=20;
            
            for( i=0 ; i < 20 ; i++ )
            {
                for( j=0 ; j < pApp.Game.DropFood[i].Num ; j++ )
                {
                    pApp.Game.DropFood[i].FoodID[j] = (short)(pSlot.UnionByte[ID+0]-1);
                    pApp.Game.DropFood[i].x[j]      =        (pSlot.UnionByte[ID+1])   ;
                    pApp.Game.DropFood[i].y[j]      =        (pSlot.UnionByte[ID+2])   ;
                    
                    // A stored food byte of 0 or 1 gives an ID of 0 or below. Such an entry is
                    // kept in the count but disabled with ID 0.
                    if( pApp.Game.DropFood[i].FoodID[j] <= 0 )
                    {
                        pApp.Game.DropFood[i].FoodID[j] = 0;
                        pApp.Game.DropFood[i].FEnable[j] = false;
                    }else{
                        pApp.Game.DropFood[i].FEnable[j] = true;
                    }
                    
                    ID+=3;
                }
            }
        }

    }


    /**
     * Saves the 28 IDs with the highest Bar_BuyNum, with their counts, into the slot. Counts are
     * narrowed to short, so larger values wrap.
     */
    void _Save_BarBuyNumSort( MAIN_STRUCT pApp , SAVE_SLOT pSlot )
    {
        int[]      IDList = new int[440];
        int                 i,j,id;

        for( i=0 ; i < 440 ; i++) IDList[i]=i;

        // Order IDs by purchase count, highest first
        for( i=0 ; i < 440-1 ; i++ )
        {
            for( j=i+1 ; j < 440 ; j++ )
            {
                if( pApp.Game.Bar_BuyNum[IDList[i]] < pApp.Game.Bar_BuyNum[IDList[j]] )
                {
                    id=IDList[i];
                    IDList[i]=IDList[j];
                    IDList[j]=id;
                }
            }
        }

        for( i=0 ; i < 28 ; i++) 
        {
            pSlot.BarBuyID [i] = IDList[i];
            pSlot.BarBuyNum[i] = (short)pApp.Game.Bar_BuyNum[IDList[i]];
        }
    }


}
