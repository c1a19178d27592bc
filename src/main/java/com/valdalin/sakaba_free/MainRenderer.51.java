package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	boolean		_SeqMenuBook_CslEnableCheck( MAIN_STRUCT pApp , int pos )
	{
		// Book type 0 reads pBookData at pos+1 while the other types read pos directly, so the
		// type-0 list is shifted by one entry. Any other value of SeqWork[96] falls through to
		// false.
		if
		(
			pApp.Game.SeqWork[96]==0&&
			pApp.Game.pBookData[0][pos+1] != 0
		) return true;

		if
		( 
			pApp.Game.SeqWork[96] == 1 && 
			pApp.Game.pBookData[1][pos] != 0
		)
		{
			return true;
		}
		
		if
		(
			pApp.Game.SeqWork[96]==2&&
			pApp.Game.pBookData[2][pos] != 0
		) return true;

		if
		(
			pApp.Game.SeqWork[96]==4&&
			pApp.Game.pBookData[4][pos] != 0
		) return true;

		if
		(
			pApp.Game.SeqWork[96]==3&&
			pApp.Game.pBookData[3][pos] != 0
		) return true;

		return false;
	}



	void		_SeqMenuBook_CslCheck( MAIN_STRUCT pApp , int min , int max )
	{
		// The cursor SeqWork[99] is clamped to 0..SeqWork[100]-1 first. If SeqWork[100] is 0 or
		// less, the second clamp can leave it at -1.
		if		( pApp.Game.SeqWork[99] 		< 0						) pApp.Game.SeqWork[99] = 0;

		if( pApp.Game.SeqWork[99] >= pApp.Game.SeqWork[100] ) pApp.Game.SeqWork[99] = pApp.Game.SeqWork[100]-1;

		// When the cursor goes past the visible range [min, max), the scroll offset SeqWork[97]
		// moves by one step and is held within 0..SeqWork[98]. The cursor itself is not moved back
		// into the range.
		if( pApp.Game.SeqWork[99] < min ) 
		{
			pApp.Game.SeqWork[97]--;
			if( pApp.Game.SeqWork[97] < 0 ) pApp.Game.SeqWork[97] = 0;
		}
		if( pApp.Game.SeqWork[99] >= max ) 
		{
			pApp.Game.SeqWork[97]++;
			if( pApp.Game.SeqWork[97] > pApp.Game.SeqWork[98] ) pApp.Game.SeqWork[97] = pApp.Game.SeqWork[98];
		}
	}

	//-----------------------------------------------------------------------------------------
	// アイテム名描画
	//-----------------------------------------------------------------------------------------

	void	_SeqMenuBook_DrawItemIcon( MAIN_STRUCT pApp , int target , int type , int ID , int x , int y , int NonType )
	{
		if( ID >= 0 )
		{
			if( NonType == 0 ) Item_DrawIcon( pApp , target , x , y , type , ID , true  , true );
			else			   Item_DrawIcon( pApp , target , x , y , type , ID , false , true );
		}
		else
		{
			GRA_DrawIcon( pApp , target , 1 , x-24 , y-3 );
		}
	}



	void	_SeqMenuBook_DrawItemStr( MAIN_STRUCT pApp ,  int target , int type , int ID , int plt , int x , int y , int NonType )
	{
		// -2 marks a locked entry. Other negative IDs mean empty, and their text is chosen by
		// NonType and type.
		if( ID == -2 ) GRA_RegistStringTxt( pApp , target , 19 , 21 		, 0 			, x 		, y , 0                  );
		else
		{
			if( ID >= 0 ) Item_DrawString( pApp , target , x , y , plt , type , ID , true );
			else
			{
				if( NonType == 0 && type >= 0 ) GRA_RegistStringTxt( pApp , target , 19 , 21 , 0x808080 	, x 		, y , 0 ); 
				else							GRA_RegistStringTxt( pApp , target , 19 , 19 	, 0x808080 	, x 		, y , 0 ); 
			}
		}
	}



	void	_SeqMenuBook_DrawItemName( MAIN_STRUCT pApp , int target , int type , int ID , int x , int y , int NonType )
	{
		_SeqMenuBook_DrawItemIcon( pApp , target , type , ID , x , y , NonType );
		_SeqMenuBook_DrawItemStr ( pApp , target , type , ID , 0 , x , y , NonType ); 
	}


	//-----------------------------------------------------------------------------------------
	// 図鑑詳細
	//-----------------------------------------------------------------------------------------

	void	_SeqMenuBook_DrawInfo( MAIN_STRUCT pApp )
	{
		int target 	= -1;
		int	select 	= pApp.Game.SeqWork[99];
		int [] Param = new int[5];


		//----------------------------------------------------
		// 共通の枠とか描画
		GRA_DrawBpc( pApp , target , 1 , 68 , 0 , 254 , 36 , 0 );

		GRANum_Draw( pApp , target , 0 , 311 , 33 , 1 , 13 , select+1 , 2 , -1 , 3 , true );

		if( pApp.Game.SeqWork[96] == 0 )
		{
			//----------------------------------------------------
			// アイテムの詳細
			Item_DrawName( pApp , target, 336 , 32 , 0 , 1 , select+1 , true , true , true );

			int pos = 0;

			for( int j = 0 ; j < 8 ; j++ )
			{
				Param[0] = Item_GetEqipParam( pApp , select+1 , j+2 );
				// Param[1] holds the absolute value and decides where the minus sign is placed:
				// one digit puts it at +316, two or more digits at +304.
				Param[1] = Param[0]; if( Param[1] < 0 ) Param[1] = -Param[1];

				if( Param[0] != 0 )
				{
					GRA_DrawBpc( pApp , target , 1 , 91+j , 0 , (pos%2)*100+260	, 66+(pos/2)*16 , 0 );
					if( Param[0] <  0 )
					{
						if( Param[1] <= 9 ) GRA_DrawBpc( pApp , target , 1 , 36 	, 0 , (pos%2)*100+316	, 66+(pos/2)*16 , 2 );
						if( Param[1]  > 9 ) GRA_DrawBpc( pApp , target , 1 , 36 	, 0 , (pos%2)*100+304	, 66+(pos/2)*16 , 2 );
					}
					GRANum_Draw( pApp , target , 0 , (pos%2)*100+330 , 66+(pos/2)*16 , 1 , 25 , Param[0] , 2 , -1 , 0 , false );

					pos++;
				}
			}
			// Each stat takes half a row, so an odd count is rounded up to start a new full row.
			// Later entries add 2 per line because they each take a whole row.
			if( pos%2==1 ) pos++;

			// 経験値
			Param[0] = Item_GetEqipParam( pApp , select+1 , 10 );
			if( Param[0] > 0 )
			{
				GRA_DrawBpc( pApp , target , 1 , 100 	, 0 , 260	, 66+(pos/2)*16 , 0 );
				GRANum_Draw( pApp , target , 0 , 330 , 66+(pos/2)*16 , 1 , 25 , Param[0] , 2 , -1 , 0 , false );
				pos += 2;
			}


			for( int j = 0 ; j < 3 ; j++ )
			{
				// The CSV stores these entries 1-based, with 0 meaning none. Subtracting 1 makes
				// that -1, which is then skipped. The same convention applies to the other
				// Csv_GetData calls below that subtract 1.
				Param[0] = Item_GetEqipParam( pApp , select+1 , 23+j ) - 1;
				if( Param[0] >= 0 )
				{
					GRA_DrawStringTxt( pApp , target , 4 , Param[0] , 0 , 260 , 66+(pos/2)*16 , 0 );
					pos += 2;
				}
			}

			for( int j = 0 ; j < 7 ; j++ )
			{
				Param[0] = Item_GetEqipEnable( pApp , select+1 , j );

				// Only characters with CEnable set are drawn. Those able to equip the item are
				// drawn at alpha 255, the rest dimmed to 96.
				if( pApp.Game.PChara[j].CEnable == true )
				{
					if( Param[0] == 1 )
					{
						rlImg_DrawImageRect( pApp.System , 15 , 0 , target , j*24+260 , (j%2)*16+150 , 32 , 48 , j*32 , 0*48 , 32 , 48 , 255 , 0 );
					}
					else
					{
						rlImg_DrawImageRect( pApp.System , 15 , 0 , target , j*24+260 , (j%2)*16+150 , 32 , 48 , j*32 , 0*48 , 32 , 48 , 96  , 0 );
					}
				}
			}

			_SeqMenuBook_DrawTxt( pApp , target , 5 , select+1 , 264 , 240 );
		}


		else if( pApp.Game.SeqWork[96] == 1 )
		{
			//----------------------------------------------------
			// 武器装備品の詳細
			Item_DrawName( pApp , target, 336 , 32 , 0 , 2 , select , true , true , true );

			_SeqMenuBook_DrawTxt( pApp , target , 8 , select , 264 , 66 );

			GRA_DrawStringTxt( pApp , target , 19 , 23 , 0x8D5B3C , 264 , 104  , 0 );
			rlGra_DrawLine( pApp.System , target , 264-14 , 104+24 , 195 , 0 , 0x8D5B3C );

			int Page = rlScl_GetPageMax ( pApp.System , 7 );
			int PScl = rlScl_GetPageTopPos ( pApp.System , 7 );
			int PMax = rlScl_GetAllMax   ( pApp.System , 7 );
			rlScl_GetNowPos  ( pApp.System , 7 );

			//----------------------------------------------------
			// 装備可能リスト表示
			if( PMax > 0 )
			{
				// Only the visible page of scroll list 7 is drawn, stopping at PMax even when the
				// page is not full. Negative IDs leave a blank row.
				for( int j = PScl ; j < PScl+Page && j < PMax ; j++ )
				{
					int Id = pApp.Game.ItemFoodSet[j];
					if( Id >= 0 )
					{
						int plt = 0; 
						if( Item_GetHintRcpeOnly( pApp , Id ) == true ) plt = 255;

						Item_DrawName( pApp , -1 , 276 , (j-(PScl))*30+133 ,  plt , 4 , Id , true , true , true );
					}
				}
			}

			GRA_DrawSclBar( pApp , -1 , 7 , 428 , 133 , 150 , false );
		}


	//------------------------------------------------------------
	// 警会員証
	//------------------------------------------------------------

		else if( pApp.Game.SeqWork[96] == 3 )
		{
			//----------------------------------------------------
			// 警会員証表示
			GRA_DrawIcon( pApp , target , 1 		, 336-24 , 32-3 );
			GRA_DrawStringTxt( pApp , target , 1 , select , 0 , 336 , 32  , 0 );

			for( int k = 0 ; k < 5 ; k++ )
			{
				// 所属
				Param[0] = Csv_GetData( pApp , 3 , select , k+1 ) - 1;

				if( Param[0] >= 0 )
				{
					Item_DrawName( pApp , target , 288 , k*24+66 , 0 , 4 , Param[0] , true , true , true );
				}
			}

			_SeqMenuBook_DrawTxt( pApp , target , 0 , select , 264 , 240 );
		}


		else if( pApp.Game.SeqWork[96] == 2 )
		{
			//----------------------------------------------------
			// 食材の詳細
			Item_DrawName( pApp , target, 336 , 32 , 0 , 4 , select , true , true , true );

			int CsvID;

			// The recipe source switches to CSV 16 when the item is hint-recipe-only. Stamina,
			// fullness and team dish are always read from CSV 20.
			if( Item_GetHintRcpeOnly( pApp , select ) == true ) CsvID = 16;
			else											  	CsvID = 20;

			for( int i = 0 ; i < 4 ; i++ )
			{
				Param[0] = Csv_GetData( pApp , CsvID , select , 3 + i ) - 1;
				GRA_DrawBpc( pApp , target , 1 , 246 , 0 , 254 , i*24+66 , 0 );
				_SeqMenuBook_DrawItemName( pApp , target , 2 , Param[0] , 330 , i*24+64, 1 );
			}

			Param[0] = Csv_GetData( pApp , CsvID , select , 7 ) - 1;
			GRA_DrawBpc( pApp , target , 1 , 247 , 0 , 254 , 162 , 0 );
			_SeqMenuBook_DrawItemName( pApp , target , 3, Param[0] , 330 , 160, 1 );

			// 体力
			Param[0] = Csv_GetData( pApp , 20 , select , 9 );
			GRANum_Draw( pApp , target , 0 , 348 , 184 , 1 , 25 , Param[0] , 2 , -1 , 0 , false );
			GRA_DrawBpc( pApp , target , 1 , 69 		, 0 , 350+0 , 186 , 0 );

			// (満腹度)
			Param[0] = Csv_GetData( pApp , 20 , select , 10 );
			GRANum_Draw( pApp , target , 0 , 426 , 184 , 1 , 25 , Param[0] , 2 , -1 , 0 , false );
			GRA_DrawBpc( pApp , target , 1 , 70 	, 0 , 428+0 , 186 , 0 );

			// チーム料理
			GRA_DrawIcon( pApp , target , 29 , 274 , 210  );
			Param[0] = Csv_GetData( pApp , 20 	, select , 15 ) - 1;

			if( Param[0] >= 0 )
			{
				GRA_DrawStringTxt( pApp , target , 7 , Param[0] , 0 , 294+8+3 , 211 , 0 );
			}
			else
			{
				GRA_DrawStringTxt( pApp , target , 19 , 19	, 0 , 294+8+3 , 211 , 0 );
			}

			_SeqMenuBook_DrawTxt( pApp , target , 15 , select , 264 , 240 );
		}
	}


	void		_SeqMenuBook_DrawTxt( MAIN_STRUCT pApp , int target , int TxtID , int TxtNo , int x , int y )
	{
		String msg;
		msg = rlTxt_GetText( pApp.System , TxtID , TxtNo );
		
		// 11文字で2行に分けて描画
		if( msg.length() <= 11 ) { GRA_DrawStringMsg( pApp , target , msg                     , -1 , 0 , x , y    , 0  ); }
		else					 { GRA_DrawStringMsg( pApp , target , msg.substring( 0 , 11 ) , -1 , 0 , x , y    , 0  ); }
		
		if( msg.length() >  11 ) { GRA_DrawStringMsg( pApp , target , msg.substring( 11 )        , -1 , 0 , x , y+16 , 0  ); }
	}


	//-----------------------------------------------------------------------------------------
	// モンスター図鑑描画
	//-----------------------------------------------------------------------------------------

	void		_SeqMenuBook_DrawMons( MAIN_STRUCT pApp )
	{
		int target 	= -1;
		int	select 	= pApp.Game.SeqWork[99];
		int	Item;
		int [] flag = new int[6];
		CHARA_DATA pChara = pApp.Game.Btl_Enemy[0];

		// Bits 0..5 of the monster book entry act as unlock flags: bit 1 reveals the stats, bits
		// 2..4 the three drops, and bit 5 the steal item.
		for( int i = 0 ; i < 6 ; i++ )
		{
			flag[i+0]  = (pApp.Game.pBookData[4][select]&(1<<(i+0)));
		}

		//----------------------------------------------------
		// 共通の枠とか描画
		if( pApp.NotFBOFlag == false ) rlFbo_Draw( pApp.System , 4 , 0 , 0 , 480 , 320 , 0 , 0 , 480 , 320 , true );
		else						   rlFbo_Draw( pApp.System , target , 0 , 0 , 480 , 320 , 0 , 0 , 480 , 320 , true );


		GRANum_Draw( pApp , target , 0 , 311 , 33 , 1 , 13 , select+1 , 2 , -1 , 3 , true );
		GRA_DrawStringTxt( pApp , target , 3 , select , 0 , 336 , 32 , 0 );

		for( int i = 0 ; i < 3 ; i ++ )
		{
			int item;
			int sub;

			// アイテム
			item  = Csv_GetData( pApp , 6 , select , 39+i*3 ) - 1;
			sub   = Csv_GetData( pApp , 6 , select , 39+i*3+1 ) - 1;

			// An empty item slot forces sub to -1, so a grey placeholder is drawn instead of an
			// item.
			if( item == -1 ) sub = -1;

			// A locked slot uses sub = -2, which makes _SeqMenuBook_DrawItemStr draw its hidden
			// text.
			if( flag[i+2] == 0 ){ item = 2;  sub = -2; }

			_SeqMenuBook_DrawItemName( pApp , target , item , sub , 270 , 80+(i*20) , 1 );
		}

		// 盗み
		int item = Csv_GetData( pApp , 6 , select , 48 ) - 1;
		int sub   = Csv_GetData( pApp , 6 , select , 48+1 ) - 1;

		if( item == -1 ) sub = -1;

		if( flag[5] == 0 ){ item = 2;  sub = -2; }

		_SeqMenuBook_DrawItemName( pApp , target , item , sub , 270 , 160 , 1 );


		for( int i = 0 ; i < 5 ; i++ )
		{
			item = Csv_GetData( pApp , 6 , select , i+28 ); if( flag[1] == 0 ) item = -1;
			_SeqMenuBook_DrawParamNum( pApp, target , 445 , 86+i*20 , 25 , item, 2);
		}


		//------------------------------------------------------------
		// ステータス描画

		for( int i = 0 ; i < 7 ; i++ )
		{
			Item = CharaParam_Get( pApp , pChara , 13+i , true );
			if( flag[1] == 0 ) Item = -1;
			_SeqMenuBook_DrawParamNum( pApp , target , 266+i*28 , 226 , 39 , Item , 1 );
		}

		for( int i = 0 ; i < 4 ; i++ )
		{
			Item = CharaParam_Get( pApp , pChara , 21+i , true );
			if( flag[1] == 0 ) Item = -1;
			_SeqMenuBook_DrawParamNum( pApp , target , 266+i*28 , 266 , 39 , Item , 1 );
		}


	}



	//-----------------------------------------------------------------------------------------
	// キャラモーション
	//-----------------------------------------------------------------------------------------

	void	_SeqMenuBook_DrawMonsMotion( MAIN_STRUCT pApp )
	{
		int target = -1;
		CHARA_DATA pChara = pApp.Game.Btl_Enemy[0];


		rlGra_FillRect( pApp.System , target , 0 , 0 , 480 , 320 , 0 , 128 );

		//---------------------------------------
		// ウィンドウで描画するゾーンを決める
		GRA_DrawWindow( pApp , target , pApp.Game.SeqWork[101] , pApp.Game.SeqWork[102] , pApp.Game.SeqWork[103] , pApp.Game.SeqWork[104] , 0 , false );

		Bae_UpDate( pApp , pChara , 25 );
		Bae_Draw  ( pApp , target , pChara , 222 , 320/2-24 );

		// 待機アイコン
		if( pChara.BaeChara.BaeDataID == Bae_GetBaeID( pApp , pChara , 2 ) || pChara.BaeChara.AnimeFrame == -1 )
		{
			int x = pApp.Game.SeqWork[101] + pApp.Game.SeqWork[103] - 28;
			int y = pApp.Game.SeqWork[102] + pApp.Game.SeqWork[104] - 30;

			Seq_DrawWaitIcon( pApp , target , x , y );
		}
	}



	// 数値を描画（負の値は伏せ字で表示）
	void _SeqMenuBook_DrawParamNum(MAIN_STRUCT pApp , int target , int x , int y , int BaseNumNo , int param , int Pos)
	{
		// A negative value is masked: four marks spaced 8 pixels leftward for number set 25, or
		// one mark for set 49. Other sets draw nothing.
		if( param >= 0 )
		{
			GRANum_Draw( pApp , target , 0 , x , y , 1 , BaseNumNo , param , Pos , 0 , 0 , false );
		}
		else
		{
        if( BaseNumNo == 25 )
        {
			GRA_DrawBpc( pApp , target , 1 , 36	, 0x808080 , x + 0	, y , Pos );
			GRA_DrawBpc( pApp , target , 1 , 36	, 0x808080 , x - 8	, y , Pos );
			GRA_DrawBpc( pApp , target , 1 , 36	, 0x808080 , x - 16, y , Pos );
			GRA_DrawBpc( pApp , target , 1 , 36	, 0x808080 , x - 24, y , Pos );
        }
        if( BaseNumNo == 49 )
        {
             GRA_DrawBpc( pApp , target , 1 , 36	, 0x808080 , x 	, y , Pos );
        }
		}
	}

	void		_SeqMenuBook_LoadEnemyData( MAIN_STRUCT pApp )
	{
		int		[] Size 	= new int[4];
		int		select 	    = pApp.Game.SeqWork[99];
		CHARA_DATA	pChara 	= pApp.Game.Btl_Enemy[0];
		int    	DatNo;

		Chara_Init( pApp , pChara , 6 , select );

		int    Id = Csv_GetData( pApp , 6 , select , 0 ) - 1;
		Csv_GetData( pApp , 6 , select , 2 );
		// The image is loaded with an index offset of 64 from the CSV ID, and the animation data
		// index is then offset by 52 from the loaded slot.
		DatNo = BCharaLoad_LoadImage( pApp , Id+64 , -1 );

		Bae_Set( pApp, pChara , Bae_GetBaeID( pApp , pChara , 2 ) , DatNo+52  , -1, 0 );

		Bae_GetSize( pApp , pChara , Size );
		// ホントはｘとｙ軸の幅が違うときがあるからな・・・・。
		// 16*16に丸めてみる。


		pApp.Game.SeqWork[103] = Size[2]+24;
	 	pApp.Game.SeqWork[104] = Size[3]+24;


		// The width is raised to at least the height, and Size[2] is updated to match, so the
		// window is never narrower than it is tall.
		if( pApp.Game.SeqWork[103] < pApp.Game.SeqWork[104] )
		{
			pApp.Game.SeqWork[103] = pApp.Game.SeqWork[104];
			Size[2] = pApp.Game.SeqWork[103] - 24;
		}

		// Both sides are rounded up to a multiple of 16. Example: 100 % 16 = 4, so 12 is added and
		// the side becomes 112. Values already on a multiple are left as they are.
		if( (pApp.Game.SeqWork[103]%16) != 0 )
		{
			pApp.Game.SeqWork[103] += (16-(pApp.Game.SeqWork[103]%16));
		}
		if( (pApp.Game.SeqWork[104]%16) != 0 )
		{
			pApp.Game.SeqWork[104] += (16-(pApp.Game.SeqWork[104]%16));
		}

 	    // SeqWork[103] is already a multiple of 16 here, so the shift pair leaves it unchanged; x
 	    // centres the window on the 480-wide screen. Example: width 120 rounds up to 128, giving x
 	    // = (480-128)/2 = 176.
 	    pApp.Game.SeqWork[101]    = (480-(pApp.Game.SeqWork[103]>>4<<4))/2;
	    // The window top starts from 160 (half of the 320 height) plus the sprite's Size[1]
	    // offset, then moves up by half the padding added to the height, so the sprite sits
	    // vertically centred in the window.
	    pApp.Game.SeqWork[102]    = 160+Size[1]-((pApp.Game.SeqWork[104]-Size[3])>>1);
	}

}
