package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
	 	boolean GRA_DrawLIcon( MAIN_STRUCT pApp , int target , int icon_id , int x , int y  )
	 	{
	 		if ( icon_id < 0 ) return false;
	 		int EqipID = -1;
	 		if ( icon_id == 31 ) EqipID = 1;//武器
	 		else
	 		if ( icon_id == 32 ) EqipID = 0;//防具
	 		else
	 		if ( ( icon_id  >= 43 ) && (  icon_id  <= 52 ) ) EqipID = icon_id  - 43 + 2 ;//属性
	 		else
	 		{
	 			// Ordinary icons still get drawn, but the function returns false so callers can
	 			// tell that no equipment or attribute icon was used.
	 			GRA_DrawIcon(pApp , target , icon_id , x , y );
	 			return false;
	 		};//普通のアイコン
	 		rlImg_DrawImageRect( pApp.System , 18 ,  0 , target, x , y , 24 , 24, EqipID * 24 ,  0 , 24 , 24 , 255 , 0 );
	 		return true;
	 	};
	 	void GRANum_Draw( MAIN_STRUCT pApp , int target , int plt , int x , int y , int BpcID , int BaseNumNo , int param , int draw_pos , int draw_sub , int keta , boolean Zero )
	 	{
	 		int drawId[] = new int[7];
	 		int i;
	 		int DrawNum;
	 		int X;
	 		RLBPC_RECT pRect;
	 		// Only the magnitude is drawn, since no sign glyph is produced.
	 		if ( param < 0 ) param = -param;

	 		for ( i = 0 ; i < 7 ; i ++ )  drawId[i ] = -1;
	 		DrawNum = 0;
	 		if ( keta > 0 ) DrawNum = keta;
	 		else  DrawNum = 7;
	 		// keta is capped at 7 because drawId holds only 7 digits. Higher digits are dropped.
	 		if ( keta  > 7 )  DrawNum = 7;
	 		X = 0;
	 		for ( i = 0 ; i < DrawNum  ; i ++ )
	 		{
	 			// Digits are filled right to left into slots 6..0, least significant first. For
	 			// example, param 305 with keta 0 and Zero false gives slots 4..6 = 3, 0, 5 plus
	 			// BaseNumNo, and the loop stops once param reaches 0.
	 			drawId[ (6-i)  ]   = param %  10 + BaseNumNo ;

	 			pRect = rlBpc_GetData( pApp.System , BpcID , drawId[ (6-i)  ] );
	 			X += pRect.w + draw_sub;
	 			param /= 10;
	 			if ( Zero == false ){ if  ( param <= 0 ) break; }
	 		};

	 		// X is the total width including draw_sub per digit. draw_pos 2 right-aligns at x, 1
	 		// centres on x, and any other value left-aligns.
	 		if ( draw_pos == 2 )	x -= X;
	 		if ( draw_pos == 1 )	x -= X >> 1;
	 		for ( i = 0 ; i < 7 ; i ++ )
	 		{
	 			if ( drawId[ i  ] >= 0 )
	 			{
	 				x += GRA_DrawBpc( pApp , target , BpcID , drawId[ i  ] , plt  , x , y , 0)  + draw_sub;
	 			};
	 		};
	 	};

	 	void GRAPar_Draw( MAIN_STRUCT pApp , int target , int x , int y , int ParNum )
	 	{
	 		int Param[] = new int[4];
	 		int DrawNum;

	 		// ParNum is split into four decimal digits. For example, 1234 gives 1, 2, 3, 4. The
	 		// leading digits are drawn only when they are non-zero, and the last digit is placed
	 		// after the separator drawn at x + 24.
	 		Param[0] = ParNum / 1000;
	 		DrawNum = ParNum - Param[0] * 1000;
	 		Param[1] = DrawNum/100;
	 		DrawNum = DrawNum - Param[1] * 100;
	 		Param[2] = DrawNum/10;
	 		DrawNum = DrawNum - Param[2] * 10;
	 		Param[3] = DrawNum;

	 		GRA_DrawBpc( pApp , target , 1 , 60 , 0  , x + 35 , y  , 0 );
	 		GRA_DrawBpc( pApp , target , 1 , 59 , 0  , x + 24 , y  , 0 );
	 		if ( Param[0] > 0 ) 	GRANum_Draw( pApp ,  target , 0 , x + 0 , y , 1 , 39 , Param[0] , 0 ,  0 , 0 , false);
	 		if ( Param[0] > 0 || Param[1] > 0 )	GRANum_Draw( pApp ,  target , 0 , x + 8  , y , 1 , 39 , Param[1] , 0 ,  0 , 0 ,false);
	 		GRANum_Draw( pApp ,  target , 0 , x + 16 , y , 1 , 39 , Param[2] , 0 ,  0 , 0 , false);
	 		GRANum_Draw( pApp ,  target , 0 , x + 27 , y , 1 , 39 , Param[3] , 0 ,  0 , 0 , false);
	 	};
	 	int Item_GetIconID( MAIN_STRUCT pApp , int type , int all_id )
	 	{
	 		if ( type == 0 ) return Csv_GetData( pApp , 17 ,   all_id , 0 ); else
	 		if ( type == 1 ) return Csv_GetData( pApp , 9 ,   all_id , 0 ); else
	 		if ( type == 2 ) return Csv_GetData( pApp , 13 ,   all_id , 0 ); else
	 		if ( type == 3 ) return Csv_GetData( pApp , 25 ,   all_id , 0 ); else
	 		if ( ( type == 4 )  || ( type == 5 ) ) return 52 ; else
			if ( type == 7 ) return Csv_GetData( pApp , 24 ,   all_id , 0  );
	 		return  -1;
	 	};
	 	int Item_GetBuyMony( MAIN_STRUCT pApp , int type , int all_id )
	 	{
	 		if ( type == 0 ) return Csv_GetData( pApp , 17 ,   all_id , 5 ); else
	 		if ( type == 1 ) return Csv_GetData( pApp , 9 ,   all_id , 26 ); else
	 		if ( type == 2 ) return Csv_GetData( pApp , 13 ,   all_id , 1 ); else
	 		if ( type == 3 ) return Csv_GetData( pApp , 25 ,   all_id , 1 ); else
	 		if ( type == 4 ) return Csv_GetData( pApp , 20 ,   all_id , 17 );
	 		return 0;
	 	};
	 	int Item_GetSellMony( MAIN_STRUCT pApp , int type , int all_id )
	 	{
	 		if ( type == 0 ) return Csv_GetData( pApp , 17 ,   all_id , 6 ); else
	 		if ( type == 1 ) return Csv_GetData( pApp , 9 ,   all_id , 27 ); else
	 		if ( type == 2 ) return Csv_GetData( pApp , 13 ,   all_id , 2 ); else
			return 0;
	 	};

	 	void Item_CountNum( MAIN_STRUCT pApp , int type , int CookOrg , int Type )
	 	{
	 		int i;
	 		int j;
	 		int max;
	 		int cmax;
	 		int num;
	 		int foodid;
	 		int itemid;
	 		int tmp;

	 		for ( i = 0 ; i < 6 ; i ++ )
	 		{
	 			if ( ( type == 6 ) || ( i == type ) )
	 			{
	 				max = 0;cmax = 0;num = 0;
	 				if ( i == 0 ) { max = 43; cmax = Csv_GetLine( pApp , 17 ); };
	 				if ( i == 1 ) { max = 128; cmax = Csv_GetLine( pApp , 9 ); };
	 				if ( i == 2 ) { max = 128; cmax = Csv_GetLine( pApp , 13 ); };
	 				if ( i == 3 ) { max = 12; cmax = Csv_GetLine( pApp , 25 ); };
	 				if ( i == 4 ) { max = 440; cmax = Csv_GetLine( pApp , 20 ); };
	 				if ( i == 5 ) { max = 440; cmax = Csv_GetLine( pApp , 20 ); };
	 				for ( j = 0 ; j < max ; j ++ )
	 				{
	 					// max is the array capacity for the category and cmax is the number of CSV
	 					// rows. The loop stops at whichever is smaller.
	 					if ( j >= cmax ) break;
	 					if ( i == 5 )
	 					{
	 						foodid = Csv_GetData( pApp ,20 , j , 1 ) - 1;
	 						itemid = Csv_GetData( pApp ,20 , j , 2 ) - 1;
	 						// Category 5 keeps only rows of table 20 that point to no food and no
	 						// item. A row with either pointer is counted under type 2 or type 0
	 						// instead.
	 						if ( ( foodid >= 0 ) || ( itemid >= 0 ) ) continue;
	 					};
	 					// Weapon id 0 is never listed. Item_GetEqipMy treats id 0 as the empty or
	 					// default slot.
	 					if ( ( i == 1 ) && ( j == 0 ) ) continue;
	 					if ( ( Type == 1 ) || ( Item_GetNum(pApp , i , j ) != 0 ) )
	 					{
	 						if ( ( Type != 2 ) || ( Item_GetSellMony( pApp , i , j ) != 0 ) )
	 						{
	 							//武器は、装備している数を引く
	 							if ( ( Type != 2 ) || ( i != 1 ) || ( Item_GetNum(pApp , 1 , j ) - Item_GetEqipNum( pApp , j ) > 0 ) )
	 							{	//タイプ3と4は所持していたら買えない
	 								// With Type 1, the buy list, categories 3 and 4 are left out
	 								// once at least one is owned. Any item whose buy price is zero
	 								// is also left out.
	 								if( ( Type != 1 ) || ( ( i != 3 ) || ( Item_GetNum(pApp , i , j )  == 0 ) ) && ( ( i != 4 ) || ( Item_GetNum(pApp , i , j )  == 0 ) ) &&  ( Item_GetBuyMony( pApp , i , j ) != 0 )  )
	 								{
	 									if ( ( Type != 1 ) || Shop_CheckBuy( pApp , pApp.Game.SeqWork[  201  ], i, j ) )
	 									{
	 										// For category 2 this drops the ids held in
	 										// SeqWork[136..139], except the one slot whose index
	 										// equals CookOrg. It also keeps only icon 43 + (Type -
	 										// 4) for Types 4..11, so Type 4 matches icon 43 and
	 										// Type 11 matches icon 50. Type 12 keeps only icons
	 										// outside 43..50.
	 										if ( ( Type == 1 ) || ( CookOrg < 0 ) || ( CookOrg > 3 ) || ( i != 2 ) ||
	 											( ( ( CookOrg == 0 ) || ( j != pApp.Game.SeqWork[ 136  ] ) ) && ( ( CookOrg == 1 ) || ( j != pApp.Game.SeqWork[ 137  ] ) ) && ( ( CookOrg == 2 ) || ( j != pApp.Game.SeqWork[ 138  ] ) ) && ( ( CookOrg == 3 ) || ( j != pApp.Game.SeqWork[ 139  ] ) )
	 											  && ( ( Type < 4 ) || ( Type > 11 ) ||  ( Item_GetIconID( pApp , 2 , j ) == Type - 0x4 + 43 )  )
	 											  && ( ( Type != 12 ) || ( Item_GetIconID( pApp , 2 , j ) < 43 ) || ( Item_GetIconID( pApp , 2,  j ) > 50 ) )
	 											  && ( Item_GetBuyMony( pApp , i , j ) != 0 ) ) )
	 										{
	 											if ( ( Type == 1 ) || ( CookOrg != 4 ) || ( i != 3 ) || ( Item_GetIconID( pApp , i , j ) != 42 ) )
	 											{
	 												if ( Type  == 3 )
	 												{
	 													tmp = Csv_GetData( pApp , 17 , j , 1 );
	 													if ( ( tmp == 2 ) || ( tmp == 3 ) || ( tmp == 4 ) ) continue;
	 												};
	 												if ( ( Type != 13 ) || ( Csv_GetData( pApp , 17 , j , 1 ) == 4 ) )
	 												{
		 												// Item_CountNum fills the visible list for each
		 												// category, pItem[2][i], with ids that pass every
		 												// filter, in ascending id order. ItemUseNum[i]
		 												// records how many ids are valid. Entries past that
		 												// count keep values from earlier calls, so readers
		 												// must stay within ItemUseNum.
		 												pApp.Game.pItem[2][i][num] = (short)j;num++;
	 												};
	 											};
	 										};
	 									};
	 								};
	 							};
	 						};
	 					};
	 				};
	 				pApp.Game.ItemUseNum[i] = num;
	 			};
	 		};
	 		// These caches are rebuilt after the lists so they match the current counts. The
	 		// food-use pass is repeated for every food id, and each pass overwrites ItemFoodSet.
	 		if ( ( type == 6 ) || ( type == 4 ) )
	 		{
	 			for ( i = 0; i < 440 ; i++ ){pApp.Game.pItemCreate[i] =(short)Item_GetCreate( pApp , i  );};
	 		};
	 		if ( ( type == 6 ) || ( type == 2 ) )
	 		{
	 			for ( i = 0; i < 128 ; i++ ){Item_SetFoodUse( pApp , i ); };
	 		};
	 		if ( ( type == 6 ) || ( type == 1 ) )
	 		{
	 			for ( i = 0; i < 128 ; i++ ){pApp.Game.pItemEqipNum[i] =(short) Item_GetEqipNum(pApp , i  );};
	 		};
	 	};

	 	void Item_Add( MAIN_STRUCT pApp , int type , int all_id , int num)
	 	{
	 		if ( all_id < 0 ) return;
	 		// Category 5 redirects to the food (type 2) or item (type 0) it points to. Column 1 is
	 		// checked first, and the CSV values are 1-based, so 0 means none.
	 		if ( type == 5 )
	 		{
	 			int foodid = Csv_GetData( pApp ,20 , all_id , 1 ) - 1;
	 			int itemid = Csv_GetData( pApp ,20 , all_id , 2 ) - 1;
	 			if ( foodid >= 0 ) { type = 2;all_id = foodid; }
	 			else
	 			if ( itemid >= 0 ) { type = 0;all_id = itemid; }
	 		};
	 		// The bounds are checked after redirection. Ids outside the category capacity are
	 		// ignored silently.
	 		if ( ( ( type == 0 ) && (  all_id >= 43  ) ) ||
	 			 ( ( type == 1 ) && (  all_id >= 128  ) ) ||
	 			 ( ( type == 2 ) && (  all_id >= 128  ) ) ||
	 			 ( ( type == 3 ) && (  all_id >= 12  ) ) ||
	 			 ( ( type == 4 ) && (  all_id >= 440  ) ) ||
	 			 ( ( type == 5 ) && (  all_id >= 440  ) ) ) return;

	 		int now = pApp.Game.pItem[0 ][type ][all_id ];
	 		// Category 4 stores bit flags, not a count. num 1 or 2 sets bit 0 or 1, and -1 or -2
	 		// clears it.
	 		if ( type == 4 )
	 		{
	 			if ( num == 1 )
	 			{
	 				now = now | 0x01;
	 				pApp.Game.pItem[0][type][all_id] = (short)now;
	 				Item_DelNewHitFlg( pApp , all_id );
	 			};
	 			if ( num == 2 )
	 			{
	 				now = now | 0x02;
	 				pApp.Game.pItem[0][type][all_id] = (short)now;
	 				if ( Item_GetHintRcpeOnly( pApp , all_id  ) )
	 				{
	 					Item_SetNewHitFlg( pApp , all_id  );
	 				};
	 			};
	 			if ( num == -1 ) { now = now & (~ (0x1)); pApp.Game.pItem[0][type][all_id] = (short)now; };
	 			if ( num == -2 ) { now = now & (~ (0x2)); pApp.Game.pItem[0][type][all_id] = (short)now; };
	 		}else
	 		{
	 			now += num;
	 			// Counts are clamped to 0..99, and category 3 is clamped to 0..1.
	 			if ( now < 0 ) now = 0;
	 			if ( now > 99 ) now =99;
	 			if ( ( type == 3 ) && ( now > 1 )  ) now = 1;
	 			pApp.Game.pItem[0][type][all_id] = (short)now;
	 		};
	 		if ( ( num > 0 ) && ( type == 1 ) ) BOOK_Set( pApp, 0 , all_id , 1 );
	 		if ( ( num > 0 ) && ( type == 2 ) ) BOOK_Set( pApp, 1 , all_id , 1 );
	 		if ( ( num > 0 ) && ( type == 4 ) ) BOOK_Set( pApp, 2 , all_id , 1 );
	 		// Bit 0x80 of pItem[1] marks the first time an item was obtained. Once it is set, the
	 		// hint-recipe check is not run again for that item. For category 4 only num 1 counts
	 		// as obtaining.
	 		if ( ( num > 0 ) && ((  ( pApp.Game.pItem[1 ][type ][all_id ] ) & ( 0x80 )  ) == 0 ) ) //新規にアイテムをゲット
	 		{
	 			if ( ( type != 4 ) || ( ( type == 4 ) && (  num == 1  ) ) )
	 			{
	 				Item_CheckHintRcpe( pApp );
	 				pApp.Game.pItem[1 ][type ][all_id ] |= 0x80;
	 			};
	 		};
	 	};
	 	int Item_GetNum( MAIN_STRUCT pApp , int type , int all_id )
	 	{
	 		int foodid;
	 		int itemid;

	 		if ( ( all_id < 0 ) || ( type < 0 ) ) return 0;
	 		if ( ( ( type == 0 ) && (  all_id >= 43  ) ) ||
	 			 ( ( type == 1 ) && (  all_id >= 128  ) ) ||
	 			 ( ( type == 2 ) && (  all_id >= 128  ) ) ||
	 			 ( ( type == 3 ) && (  all_id >= 12  ) ) ||
	 			 ( ( type == 4 ) && (  all_id >= 440  ) ) ||
	 			 ( ( type == 5 ) && (  all_id >= 440  ) ) ) return 0;
	 		if ( type == 5 )
	 		{
				foodid = Csv_GetData( pApp ,20 , all_id , 1 ) - 1;
				itemid = Csv_GetData( pApp ,20 , all_id , 2 ) - 1;
				if ( foodid >= 0 ) { type = 2;all_id = foodid; }
				else
				if ( itemid >= 0 ) { type = 0;all_id = itemid; }
	 		};
	 		return pApp.Game.pItem[0 ][type ][all_id ];
	 	};

	 	void Item_SetNum( MAIN_STRUCT pApp , int type , int all_id , int num )
	 	{
	 		int foodid;
	 		int itemid;

	 		if ( ( all_id < 0 ) ) return ;
	 		if ( ( ( type == 0 ) && (  all_id >= 43  ) ) ||
	 			 ( ( type == 1 ) && (  all_id >= 128  ) ) ||
	 			 ( ( type == 2 ) && (  all_id >= 128  ) ) ||
	 			 ( ( type == 3 ) && (  all_id >= 12  ) ) ||
	 			 ( ( type == 4 ) && (  all_id >= 440  ) ) ||
	 			 ( ( type == 5 ) && (  all_id >= 440  ) ) ) return ;
	 		if ( type == 5 )
	 		{
				foodid = Csv_GetData( pApp ,20 , all_id , 1 ) - 1;
				itemid = Csv_GetData( pApp ,20 , all_id , 2 ) - 1;
				if ( foodid >= 0 ) { type = 2;all_id = foodid; }
				else
				if ( itemid >= 0 ) { type = 0;all_id = itemid; }
	 		};
	 		pApp.Game.pItem[0 ][type ][all_id ] = (short)num;
	 	};

	 	int Item_GetUseID( MAIN_STRUCT pApp , int type , int use_id )
	 	{
	 		// use_id is not range-checked. It must be below ItemUseNum[type].
	 		if ( pApp.Game.ItemUseNum[type] <= 0 ) return -1;
	 		return (int)pApp.Game.pItem[2][type][use_id];
	 	};
	 	int Item_GetEqipParam( MAIN_STRUCT pApp , int all_id , int param )
	 	{
	 		return Csv_GetData( pApp , 9 ,  all_id , param );
	 	};
	 	void Item_DrawIcon( MAIN_STRUCT pApp , int target  , int x , int y , int  type , int all_id , boolean New , boolean Hint )
	 	{
	 		int IconNo;
	 		int CookEx;

	 		IconNo = Item_GetIconID( pApp, type , all_id  );
	 		if ( ( type == 5 ) ||( type == 4 ) )
	 		{
	 			CookEx = Csv_GetData( pApp , 20 , all_id , 15 );
	 			if ( CookEx > 0 ) IconNo = 29;
	 		};
	 		if ( ( type == 4 ) && ( Hint ) )
	 		{
	 			if ( Item_GetHintRcpeOnly( pApp , all_id ) )
	 			{
	 				IconNo = 58;
	 			};
	 		};
	 		GRA_DrawIcon( pApp , target , IconNo  , x - 24 , y - 3 );
	 		if ( New )
	 		{
	 			// Drawing with New sets bit 0 of pItem[1][1][0] each call. That is the same bit
	 			// tested below for weapon id 0.
	 			pApp.Game.pItem[1][1][0] |= ( 1<<0 );
	 			if ( ( ( pApp.Game.pItem[1][type][all_id] ) & ( 1<<0 ) ) == 0 )
	 			{
	 				if ( ( type == 0 ) || ( type == 1 ) || ( type == 2 ) || ( type == 4 ) )
	 				{
	 					GRA_DrawIcon( pApp , target , 26 , x - 24 , y - 3  );
	 				};
	 			};
	 		};
	 	};

	 	int Item_DrawString( MAIN_STRUCT pApp , int target  , int x , int y , int plt ,  int type , int all_id  , boolean bRegist  )
	 	{
	 		int TxtID = 0 ;
	 		int ret = 0;
	 		switch ( type )
	 		{
	 			case 0:
	 				TxtID = 11;
	 				break;
	 			case 1:
	 				TxtID = 6;
	 				break;
	 			case 2:
	 				TxtID = 9;
	 				break;
	 			case 3:
	 				TxtID = 21;
	 				break;
	 			case 4:
	 				TxtID = 16;
	 				break;
	 			case 5:
	 				TxtID = 16;
	 				break;
	 			case 7:
	 				TxtID = 18;
	 				break;
	 		};
	 		if ( bRegist )
	 		{
	 			if ( GRA_RegistStringTxt( pApp ,  target   , TxtID  , all_id , plt,  x , y, 0 )){ ret  =1;};
	 		}else
	 		{
	 			if ( GRA_DrawStringTxt( pApp ,  target   , TxtID  , all_id , plt,  x , y, 0 )){ ret  =1;};
	 		};
	 		return ret ;
	 	};

	 	int Item_DrawName( MAIN_STRUCT pApp , int target , int x , int y , int plt , int type , int all_id , boolean Icon ,boolean Sude , boolean New )
	 	{
	 		if ( ( !Sude ) && ( type == 1 ) && ( all_id <=  0 ) )
	 		{
	 			return  0;
	 		}else
	 		{
	 			if ( Icon ) Item_DrawIcon( pApp , target  ,  x ,  y , type , all_id , New , true );
	 			return Item_DrawString( pApp , target  ,  x ,  y  , plt , type , all_id , false );
	 		}
	 	};

	 	int Item_GetCreate( MAIN_STRUCT pApp , int all_id )
	 	{
	 		int i;
	 		int Order;
	 		int Food[] = new int[4];
		 	int Num[] = new int[4];
	 		int Min = 99;
	 		int Tool;

	 		// The result is the smallest owned count among the required foods, capped at 99 minus
	 		// what is already held. Zero means the recipe cannot be made because an ingredient or
	 		// the tool in column 7 is missing.
	 		Min -=  Item_GetNum( pApp , 5, all_id ) ;
	 		// This early return comes after the Item_GetNum call on all_id, which itself returns 0
	 		// when all_id is 440 or more.
	 		if ( all_id >= Csv_GetLine(pApp,20 ) ) return 0;
	 		for ( i = 0 ; i < 4 ; i  ++ )
	 		{
	 			Order = i + 3;
	 			Food[i] = Csv_GetData( pApp , 20 , all_id , Order )  - 1;
	 			if ( Food[i] >= 0 ) Num[i] = Item_GetNum( pApp , 2 , Food[i] );else Num[i] = 0;
	 			if ( ( Food[i] >= 0 ) && ( Num[i] < 1 ) ) return 0;
	 		};
	 		Tool = Csv_GetData( pApp , 20 , all_id , 7 ) - 1;
	 		if ( Item_GetNum( pApp , 3 , Tool ) > 0 )
	 		{
	 			for ( i = 0 ; i < 4 ; i ++ )
	 			{
	 				if ( Food[i] >= 0 ) if ( Min > Num[i] ) Min = Num[i];
	 			};
	 			return Min;
	 		};
	 		return 0;
	 	};
	 	int Item_GetEqipNum( MAIN_STRUCT pApp  , int all_id  )
	 	{
	 		int i;
	 		int ret=0;
	 		// Ids of 0 or below are never reported as equipped. The sum covers the 7 character
	 		// slots.
	 		if ( all_id <= 0 ) return 0;
 			for ( i = 0 ;  i < 7 ; i ++  )
 			{
 				ret += Item_GetEqipMy(pApp  ,all_id , i  );
 			};
	 		return ret;
	 	};

	 	int Item_GetEqipMy( MAIN_STRUCT pApp  , int all_id , int chara_id  )
	 	{
	 		int i;
	 		if ( all_id < 0 ) return 0;
	 		if ( pApp.Game.PChara[chara_id].CEnable == false  ) return 0;
	 		for ( i = 0 ; i < 4 ; i ++ )
	 		{
	 			if ( (pApp.Game.PChara[chara_id].Eqip5[i] - 1) ==  all_id  ) return 1;
	 		}
	 		// A weapon slot value of 0 or 1, meaning none or id 0, counts as equipping id 0.
	 		if ( all_id == 0 ){ if (pApp.Game.PChara[ chara_id ].Eqip5[0] <= 1 ) return 1;};
	 		return 0;
	 	};
	 	//キャラがこの武器を装備できるか？
	 	int Item_GetEqipEnable( MAIN_STRUCT pApp , int all_id , int chara_id )
	 	{
	 		// The column is 29 + chara_id, so each character has its own permission column.
	 		return Csv_GetData( pApp  , 9 , all_id , 29 + chara_id );
	 	};

	 	void Item_SetFoodUse( MAIN_STRUCT pApp , int all_id )
	 	{
	 		int i;
	 		int j;
	 		int Order;
	 		int Food[] = new int[4];
	 		int CsvData;
	 		pApp.Game.ItemFoodSetNum = 0;
	 		for ( i = 0 ; i < 440 ; i++ )
	 		{
	 			if ( Item_GetNum( pApp , 4 , i ) > 0 )
	 			{
	 				// Recipes with the hint-only status read their ingredients from table 16
	 				// instead of table 20.
	 				if ( Item_GetHintRcpeOnly( pApp , i ) ) CsvData = 16; else  CsvData = 20;
	 				for ( j = 0 ; j < 4 ; j ++ )
	 				{
	 					Order = j + 3;
	 					Food[j] = Csv_GetData( pApp , CsvData , i , Order ) - 1;
	 					if ( Food[j] != all_id ) Food[j] = -1;
					};
					if ( ( Food[0] != -1 ) || ( Food[1] != -1 ) || ( Food[2] != -1 ) || ( Food[3] != -1 ) )
					{
						// ItemFoodSet must hold up to 440 entries, one per recipe id that uses
						// this food.
						pApp.Game.ItemFoodSet[pApp.Game.ItemFoodSetNum] = i;
						pApp.Game.ItemFoodSetNum ++;
					};
	 			};
	 		};
	 	};

	 	void Item_AddCreateResult(MAIN_STRUCT pApp ,int Id )
	 	{
	 		// The list is rebuilt with Id moved to the front and any earlier copy of it removed.
	 		// Id 436 is only removed and never inserted.
	 		int tmp[] = new int[128];
	 		int i;

	 		for ( i = 0 ; i  < 128 ; i  ++ )
	 		{
	 			tmp[i] = pApp.Game.Bar_CreateID[i];
	 			if ( Id == tmp[i]  ) tmp[i]  = -1;
	 		}
	 		pApp.Game.Bar_CreateNum = 0;
	 		if ( Id != 436 )
	 		{
	 			pApp.Game.Bar_CreateNum = 1;
	 			pApp.Game.Bar_CreateID[0] = Id;
	 		};
	 		for ( i = 0 ; i < 128 ; i ++ )
	 		{
	 			if ( tmp[i] != -1 ) { pApp.Game.Bar_CreateID[pApp.Game.Bar_CreateNum] = tmp[i]; pApp.Game.Bar_CreateNum ++; };
	 		};
	 	};

		void Item_CreateEqipList( MAIN_STRUCT pApp , int chara_id , int Type )
		{
			CHARA_DATA pChara=pApp.Game.PChara[chara_id];
			int set_type;
			int max;
			int num;

			int all_id;
			int get_num;
			int chk_type;

			num = 0;
			max = pApp.Game.ItemUseNum[1];
			chk_type = -1;
			set_type = 0;
			if ( Type == 1 ){ set_type = Type; chk_type = 7;};
			if ( Type == 2 ){ set_type = Type; chk_type = 8;};
			if ( Type == 3 ){ set_type = Type; chk_type = 9;};
			CharaParam_GetWpType(  pApp  ,pChara );
			for ( int i = 0 ; i < max ; i ++ )
			{
		 		all_id = pApp.Game.pItem[2][1][i];
		 		// chk_type -1 keeps weapon kinds 6 and below, while Types 1..3 keep only kinds 7,
		 		// 8 and 9. Only copies not equipped by anyone and allowed for this character are
		 		// added.
		 		if ( ( ( chk_type == -1 ) ||  ( Csv_GetData( pApp, 9 , all_id , 1 ) == chk_type ) ) &&
		 			 ( ( chk_type != -1 ) ||  ( Csv_GetData( pApp, 9 , all_id , 1 ) <= 6 ) ) )
		 		{
		 			if ( Csv_GetData( pApp, 9 , all_id , 1 ) <= 6 ){;};
		 			get_num = Item_GetNum( pApp , 1 , all_id ) - Item_GetEqipNum(pApp , all_id );
		 			if ( ( get_num > 0 ) && ( Item_GetEqipEnable( pApp , all_id , chara_id ) != 0 ) )
		 			{
		 				pApp.Game.pCharaEqipList[set_type][num] = (short)all_id;num ++;
		 			};
		 		}
			};
	 		pApp.Game.CharaEqipListNum[set_type] = num;
		};
}
