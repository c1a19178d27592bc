package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
	// Reads the save area into pApp.SaveData, accepting both the packed layout (version 200 and up)
	// and the older 4-byte-per-field layout, then marks the data as version 201.
	boolean _Load_Process( MAIN_STRUCT pApp )
	{
		// The buffer is 6000*7+3000 = 45000 bytes. The same length is passed to the loader, and
		// all three slots must fit inside it.
		byte[] pDat = new byte[ 6000*7+3000 ];
		int U8DatCount = 0;
		
		boolean flg_Success = false;
		// This loop always runs once. It exists only so that a failed load can leave through break
		// with flg_Success still false.
		while( true )
		{
			if( rlDat_LoadDataSPAD( pApp.System, 0, pDat, 6000*7+3000 ) == false )
			{
				flg_Success = false;
				break;
			}
			
			// The version is read with the 4-byte signed reader in both layouts. This value alone
			// decides how wide every later field is.
			pApp.SaveData.Option.Version = ( int )rlSys_CtoIS( 4, pDat, U8DatCount );
			U8DatCount += 4;
			
			// The packed layout stores most fields in 1 or 2 bytes, read unsigned. The older
			// layout stores most fields in 4 bytes, read signed. The 64-bit slot counters in that
			// layout use 8 bytes.
			if( pApp.SaveData.Option.Version >= 200 )
			{
				pApp.SaveData.Option.PaymentFlag = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
				++U8DatCount;

				pApp.SaveData.Option.BGMFlag = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
				++U8DatCount;

				pApp.SaveData.Option.SEFlag = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
				++U8DatCount;

				pApp.SaveData.Option.Operation = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
				++U8DatCount;

				pApp.SaveData.Option.CslMenu = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
				++U8DatCount;

				pApp.SaveData.Option.CslBatlMSpeed = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
				++U8DatCount;
				pApp.SaveData.Option.SaveCurPos = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
				++U8DatCount;

				// セーブデータ
				for( int i = 0; i < 3; i++ )
				{
					SAVE_SLOT pSlot = pApp.SaveData.Slot[ i ];
					pSlot.GameTime = rlSys_CtoIU( 4, pDat, U8DatCount );
					U8DatCount += 4;
		
					pSlot.LankMony = rlSys_CtoIU( 4, pDat, U8DatCount );
					U8DatCount += 4;

					pSlot.Mony = rlSys_CtoIU( 4, pDat, U8DatCount );
					U8DatCount += 4;
				
					pSlot.Month = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
					++U8DatCount;
				
					pSlot.Day = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
					++U8DatCount;

					pSlot.ClearFlag = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
					++U8DatCount;

					pSlot.Lank = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
					++U8DatCount;

					pSlot.LankDay = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
					++U8DatCount;

					pSlot.League = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
					++U8DatCount;

					pSlot.LeagueP = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
					++U8DatCount;
					
					pSlot.LoadMap = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
					++U8DatCount;

					pSlot.NowPos = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
					++U8DatCount;

					pSlot.Direct = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
					++U8DatCount;

					pSlot.px = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
					++U8DatCount;

					pSlot.py = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
					++U8DatCount;

					for( int j = 0; j < 16; j++ )
					{
						pSlot.NewEqip[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}

					for( int j = 0; j < 16; j++ )
					{
						pSlot.NewFood[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}

					for( int j = 0; j < 440; j++ )
					{
						pSlot.NewRcpe[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}

					for( int j = 0; j < 440; j++ )
					{
						pSlot.ItemRcpe[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}

					for( int j = 0; j < 2; j++ )
					{
						pSlot.ItemTool[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}

					for( int j = 0; j < 43; j++ )
					{
						pSlot.ItemItem[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}

					for( int j = 0; j < 128; j++ )
					{
						pSlot.ItemEqip[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}

					for( int j = 0; j < 128; j++ )
					{
						pSlot.ItemFood[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}

					for( int j = 0; j < 400; j++ )
					{
						pSlot.ItemCook[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}

					for( int j = 0; j < 12; j++ )
					{
						pSlot.ItemReki[ j ] = ( int )rlSys_CtoIU( 2, pDat, U8DatCount );
						U8DatCount += 2;
					}

					// Each packed character record takes 40 bytes: 4 one-byte fields, 3 two-byte
					// fields, 3 two-byte BtlState entries, 8 NowParam bytes, 5 two-byte NowEP
					// entries, 4 Eqip5 bytes and 2 pad bytes. There are 7 records per slot, so 280
					// bytes in all.
					for( int j = 0; j < 7; j++ )
					{
						SAVE_CHARA pChara = pSlot.SChara[ j ];
					
						pChara.CEnable = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
						
						pChara.FoodParam = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
						
						pChara.FoodEat = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
						
						pChara.Lv5 = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
						
						pChara.Exp = ( int )rlSys_CtoIU( 2, pDat, U8DatCount );
						U8DatCount += 2;

						pChara.HpNow = ( int )rlSys_CtoIU( 2, pDat, U8DatCount );
						U8DatCount += 2;

						pChara.MpNow = ( int )rlSys_CtoIU( 2, pDat, U8DatCount );
						U8DatCount += 2;

						for( int t = 0; t < 3; t++ )
						{
							pChara.BtlState[ t ] = ( int )rlSys_CtoIU( 2, pDat, U8DatCount );
							U8DatCount += 2;
						}
						for( int t = 0; t < 8; t++ )
						{
							pChara.NowParam[ t ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
							++U8DatCount;
						}
						for( int t = 0; t < 5; t++ )
						{
							pChara.NowEP[ t ] = ( int )rlSys_CtoIU( 2, pDat, U8DatCount );
							U8DatCount += 2;
						}

						for( int t = 0; t < 4; t++ )
						{
							pChara.Eqip5[ t ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
							++U8DatCount;
						}

						for( int t = 0; t < 2; t++ )
						{
							// The pad bytes are read into pChara.pad rather than skipped, so they
							// survive a later save.
							pChara.pad[ t ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
							++U8DatCount;
						}
					}

					for( int j = 0; j < 16; j++ )
					{
						pSlot.BookEqip[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}

					for( int j = 0; j < 16; j++ )
					{
						pSlot.BookFood[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}

					for( int j = 0; j < 16; j++ )
					{
						pSlot.BookComb[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}

					for( int j = 0; j < 100; j++ )
					{
						pSlot.BookMons[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}

					for( int j = 0; j < 7; j++ )
					{
						pSlot.Bar_MenuNum[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}



					pSlot.Encount1 = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
					++U8DatCount;

					// Bar_MenuID entries are 1 byte each in version 200 and 2 bytes each in later
					// packed versions. This width change moves every later field in the slot by 7
					// bytes. The fields after it are Encount2, WldMap, EventFlag and the rest.
					if( pApp.SaveData.Option.Version == 200 )
					{
						for( int j = 0; j < 7; j++ )
						{
							pSlot.Bar_MenuID[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
							++U8DatCount;
					
						}
					}
					else
					{
						for( int j = 0; j < 7; j++ )
						{
							pSlot.Bar_MenuID[ j ] = ( int )rlSys_CtoIU( 2, pDat, U8DatCount );
							U8DatCount += 2;
					
						}
					}


					pSlot.Encount2 = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
					++U8DatCount;

					for( int j = 0; j < 2; j++ )
					{
						pSlot.WldMap[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}

					for( int j = 0; j < 2; j++ )
					{
						pSlot.FuncEcent[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}

					for( int j = 0; j < 420; j++ )
					{
						pSlot.EventFlag[ j ] = ( int )rlSys_CtoIU( 2, pDat, U8DatCount );
						U8DatCount += 2;
					}

					for( int j = 0; j < 32; j++ )
					{
						pSlot.TreaGetFlag[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}
					
					for( int j = 0; j < 256; j++ )
					{
						pSlot.ShopData[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}


					
					for( int j = 0; j < 28; j++ )
					{
						pSlot.BarBuyID[ j ] = ( int )rlSys_CtoIU( 2, pDat, U8DatCount );
						U8DatCount += 2;
					}

					for( int j = 0; j < 28; j++ )
					{
						pSlot.BarBuyNum[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}


					for( int j = 0; j < 5; j++ )
					{
						// FarmItem entries are cast to byte, so any stored value above 127 becomes
						// negative.
						pSlot.FarmItem[ j ] = ( byte )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}
					
					// セーブした時刻
					pSlot.SaveTime = rlSys_CtoIU( 4, pDat, U8DatCount );
					U8DatCount += 4;

					// 新ミックスブック表示フラグ
					pSlot.NewHintRecp = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
					// Only one byte is read here, but the cursor moves 9: the flag byte plus 8
					// bytes that are skipped unread. This keeps UnionByte at the offset it has in
					// the packed layout.
					U8DatCount += 9;

					for( int j = 0; j < 324; j++ )
					{
						pSlot.UnionByte[ j ] = ( short )rlSys_CtoIU( 1, pDat, U8DatCount );
						++U8DatCount;
					}
				}
				// Whichever packed version was read, the in-memory data is marked as version 201.
				// A later save must therefore write the 2-byte Bar_MenuID form.
				pApp.SaveData.Option.Version = 201;
			}
			else
			{
				// This single stored value is treated as version 0. That means it is read with the
				// oldest layout rules, including the 128-entry ShopData branch.
				if( pApp.SaveData.Option.Version == 3332994 )pApp.SaveData.Option.Version = 0;
				
				pApp.SaveData.Option.PaymentFlag = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
				U8DatCount += 4;

				pApp.SaveData.Option.BGMFlag = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
				U8DatCount += 4;

				pApp.SaveData.Option.SEFlag = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
				U8DatCount += 4;

				pApp.SaveData.Option.Operation = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
				U8DatCount += 4;

				pApp.SaveData.Option.CslMenu = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
				U8DatCount += 4;

				pApp.SaveData.Option.CslBatlMSpeed = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
				U8DatCount += 4;
				pApp.SaveData.Option.SaveCurPos = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
				U8DatCount += 4;


				// セーブデータ
				for( int i = 0; i < 3; i++ )
				{
					SAVE_SLOT pSlot = pApp.SaveData.Slot[ i ];
					// GameTime, LankMony and Mony are 8 bytes each in the old layout but only 4
					// bytes each in the packed one.
					pSlot.GameTime = rlSys_CtoIS( 8, pDat, U8DatCount );
					U8DatCount += 8;

					pSlot.LankMony = rlSys_CtoIS( 8, pDat, U8DatCount );
					U8DatCount += 8;

					pSlot.Mony = rlSys_CtoIS( 8, pDat, U8DatCount );
					U8DatCount += 8;

					pSlot.Month = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
					U8DatCount += 4;

					pSlot.Day = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
					U8DatCount += 4;

					pSlot.ClearFlag = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
					U8DatCount += 4;

					pSlot.Lank = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
					U8DatCount += 4;

					pSlot.LankDay = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
					U8DatCount += 4;

					pSlot.League = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
					U8DatCount += 4;

					pSlot.LeagueP = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
					U8DatCount += 4;

					pSlot.LoadMap = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
					U8DatCount += 4;

					pSlot.NowPos = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
					U8DatCount += 4;

					pSlot.Direct = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
					U8DatCount += 4;

					pSlot.px = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
					U8DatCount += 4;

					pSlot.py = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
					U8DatCount += 4;

					for( int j = 0; j < 16; j++ )
					{
						pSlot.NewEqip[j] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					for( int j = 0; j < 16; j++ )
					{
						pSlot.NewFood[j] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					// In the old layout, NewRcpe, ItemRcpe, ItemItem, ItemEqip, ItemFood and
					// ItemCook use 2 bytes per entry, not 4. Only these tables have this narrower
					// width.
					for( int j = 0; j < 440; j++ )
					{
						pSlot.NewRcpe[j] = ( short )rlSys_CtoIS( 2, pDat, U8DatCount );
						U8DatCount += 2;
					}

					for( int j = 0; j < 440; j++ )
					{
						pSlot.ItemRcpe[j] = ( short )rlSys_CtoIS( 2, pDat, U8DatCount );
						U8DatCount += 2;
					}

					for( int j = 0; j < 2; j++ )
					{
						pSlot.ItemTool[j] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					for( int j = 0; j < 43; j++ )
					{
						pSlot.ItemItem[j] = ( short )rlSys_CtoIS( 2, pDat, U8DatCount );
						U8DatCount += 2;
					}

					for( int j = 0; j < 128; j++ )
					{
						pSlot.ItemEqip[j] = ( short )rlSys_CtoIS( 2, pDat, U8DatCount );
						U8DatCount += 2;
					}

					for( int j = 0; j < 128; j++ )
					{
						pSlot.ItemFood[j] = ( short )rlSys_CtoIS( 2, pDat, U8DatCount );
						U8DatCount += 2;
					}

					for( int j = 0; j < 400; j++ )
					{
						pSlot.ItemCook[j] = ( short )rlSys_CtoIS( 2, pDat, U8DatCount );
						U8DatCount += 2;
					}

					for( int j = 0; j < 12; j++ )
					{
						pSlot.ItemReki[j] = ( int )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					for( int j = 0; j < 7; j++ )
					{
						SAVE_CHARA pChara = pSlot.SChara[j];

						pChara.CEnable = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;

						pChara.FoodParam = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;

						pChara.FoodEat = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;

						pChara.Lv5 = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;

						pChara.Exp = ( int )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;

						pChara.HpNow = ( int )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;

						pChara.MpNow = ( int )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;

						for( int t = 0; t < 3; t++ )
						{
							pChara.BtlState[t] = ( int )rlSys_CtoIS( 4, pDat, U8DatCount );
							U8DatCount += 4;
						}
						for( int t = 0; t < 8; t++ )
						{
							pChara.NowParam[t] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
							U8DatCount += 4;
						}
						for( int t = 0; t < 5; t++ )
						{
							pChara.NowEP[t] = ( int )rlSys_CtoIS( 4, pDat, U8DatCount );
							U8DatCount += 4;
						}

						for( int t = 0; t < 4; t++ )
						{
							pChara.Eqip5[t] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
							U8DatCount += 4;
						}

						for( int t = 0; t < 2; t++ )
						{
							pChara.pad[t] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
							U8DatCount += 4;
						}
					}

					for( int j = 0; j < 16; j++ )
					{
						pSlot.BookEqip[j] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					for( int j = 0; j < 16; j++ )
					{
						pSlot.BookFood[j] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					for( int j = 0; j < 16; j++ )
					{
						pSlot.BookComb[j] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					for( int j = 0; j < 100; j++ )
					{
						pSlot.BookMons[j] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					for( int j = 0; j < 7; j++ )
					{
						pSlot.Bar_MenuNum[j] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					pSlot.Encount1 = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
					U8DatCount += 4;

					{
						for( int j = 0; j < 7; j++ )
						{
							pSlot.Bar_MenuID[j] = ( int )rlSys_CtoIS( 4, pDat, U8DatCount );
							U8DatCount += 4;

						}
					}
					pSlot.Encount2 = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
					U8DatCount += 4;

					for( int j = 0; j < 2; j++ )
					{
						pSlot.WldMap[j] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					for( int j = 0; j < 2; j++ )
					{
						pSlot.FuncEcent[j] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					for( int j = 0; j < 420; j++ )
					{
						pSlot.EventFlag[j] = ( int )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					for( int j = 0; j < 32; j++ )
					{
						pSlot.TreaGetFlag[j] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					// Before version 100, ShopData held 128 four-byte entries. Each value is
					// clamped to at most 127, and entries 128..255 are cleared to 0. From version
					// 100 on, the old layout stores all 256 entries at 2 bytes each.
					if( pApp.SaveData.Option.Version < 100 )
					{
						
						for( int j = 0; j < 128; j++ )
						{
							int tmp = ( int )rlSys_CtoIS( 4, pDat, U8DatCount );
							if(tmp> 127)
							{
								tmp = 127;
							}
							pSlot.ShopData[j] = ( short )tmp;
							U8DatCount += 4;
						}
						for( int j = 128; j < 256; j++ )
						{
							pSlot.ShopData[j] = 0;
						}

					}
					else
					{
						for( int j = 0; j < 256; j++ )
						{
							pSlot.ShopData[j] = ( short )rlSys_CtoIS( 2, pDat, U8DatCount );
							U8DatCount += 2;
						}
					}
					
					for( int j = 0; j < 28; j++ )
					{
						pSlot.BarBuyID[j] = ( int )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					for( int j = 0; j < 28; j++ )
					{
						pSlot.BarBuyNum[j] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					for( int j = 0; j < 5; j++ )
					{
						// FarmItem is the only old-layout field read unsigned. After the cast to
						// byte, only the low 8 bits are kept.
						pSlot.FarmItem[j] = ( byte )rlSys_CtoIU( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}

					// セーブした時刻
					pSlot.SaveTime = rlSys_CtoIS( 4, pDat, U8DatCount );
					U8DatCount += 4;

					// 新ミックスブック表示フラグ
					pSlot.NewHintRecp = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
					// This reads a 4-byte field and then moves 40 bytes, so 36 bytes are skipped.
					// The writer must leave the same gap, or every UnionByte entry will be read
					// from the wrong offset.
					U8DatCount += 40;
	
					for( int j = 0; j < 324; j++ )
					{
						pSlot.UnionByte[j] = ( short )rlSys_CtoIS( 4, pDat, U8DatCount );
						U8DatCount += 4;
					}
				}
				// Legacy data is also marked as version 201 after conversion, so saving it later
				// writes the packed layout, not the 4-byte one.
				pApp.SaveData.Option.Version = 201;
			}
			
			flg_Success = true;
			break;
		}
		
		return flg_Success;
	}

}
