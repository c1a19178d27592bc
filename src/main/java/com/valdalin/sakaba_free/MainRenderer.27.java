package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

class MainRenderer implements GLSurfaceView.Renderer , MediaPlayer.OnCompletionListener {

    //////////////////////
    //マップの読み込み
    //////////////////////
    //      FleID     [i]マップのファイルＩＤ
    //      InitPos   [i]テレポートポジションＩＤ

    void MAP_Load( MAIN_STRUCT pApp , int FleID , CHARA_DATA pPlayer , int InitPos , int InitDir , boolean BattleMap , boolean Load ) {
        int BackHeadID1 = pApp.Game.MapData.HeadID[0];
        int BackHeadID2 = pApp.Game.MapData.HeadID[1];
        int i;

        // FoodRndUp is 2 if any active party member has equipment effect 68, else 1 if any has a
        // set Skill6 entry that maps to skill 2, else 0; a 2 ends both loops early.
        pApp.Game.FoodRndUp = 0;
        for( i = 0 ; i < 3 ; i++ ){
            if( pApp.Game.FoodRndUp == 2 )break;
            if( pApp.Game.APCharaNo[i] >= 0 ){
                CHARA_DATA pChara = pApp.Game.PChara[pApp.Game.APCharaNo[i]];
                if( CharaParam_GetEqipExNum( pApp , pChara , 68 ) != 0 ){
                    pApp.Game.FoodRndUp = 2;
                }
                for( int is = 0 ; is < 20 ; is++ ){
                    if( pApp.Game.FoodRndUp == 2 )break;
                    if( pChara.Skill6[is] == true ){
                        int SkillID = Csv_GetData( pApp , 1 , pChara.CsvLine , is + 30 ) - 1;
                        if( SkillID == 2 ){
                            pApp.Game.FoodRndUp  = 1;
                        }
                    }
                }
            }
        }

        //////////////////////
        //メモリを削除
        MAP_Release( pApp , false );
        rlEftEx_AllRelease( pApp.System );
        // A null result skips everything below, so the old state stays released and no new map is
        // set up.
        byte pMapData[] = _MAP_Load( pApp , FleID , BattleMap );
        if( pMapData != null ){
            int io = 0;
            //先頭の２バイトを読み飛ばす
            io += 2;
            MAP_HEAD pHead;
            int HeadID;
            //ヘッダＩＤを設定
            if( BattleMap == false ){
                pApp.Game.MapData.MainImage = -1;
                pApp.Game.MapData.HeadID[0] = Csv_GetLineFromParam( pApp , 28 , FleID+1 );
                pHead   = pApp.Game.MapHead[pApp.Game.MapData.HeadID[0]];
                HeadID  = pApp.Game.MapData.HeadID[0];
            }else{
                pApp.Game.MapData.MainImage = -1;
                pApp.Game.MapData.HeadID[1] = Csv_GetLineFromParam( pApp , 28 , FleID+1 );
                pHead   = pApp.Game.MapHead[pApp.Game.MapData.HeadID[1]];
                HeadID  = pApp.Game.MapData.HeadID[1];
            }
            //////////////////////
            //マップサイズ
            pApp.Game.MapData.MapSize[0] = (int)rlSys_CtoIU( 2 , pMapData , io );
            io += 2;
            pApp.Game.MapData.MapSize[1] = (int)rlSys_CtoIU( 2 , pMapData , io );
            io += 2;
            //////////////////////
            //レイヤのセーブサイズ
            int SaveSize = (int)rlSys_CtoIU( 1 , pMapData , io );
            io += 1;
            //////////////////////
            //チップイメージサイズの設定とマップイメージの読み込み
            pApp.Game.MapData.ChipImageSize1[0] = pHead.ImgW;
            pApp.Game.MapData.ChipImageSize1[1] = pHead.ImgH;
            pApp.Game.MapData.ChipImageSize2[0] = 0;
            pApp.Game.MapData.ChipImageSize2[1] = 0;
            // Chip sheets taller than 384 px are split: the first 384 rows in part 1, the rest in
            // part 2. Example: height 500 gives 384 and 116.
            if( pApp.Game.MapData.ChipImageSize1[1] > 384 ){
                pApp.Game.MapData.ChipImageSize1[1] = 384;
                pApp.Game.MapData.ChipImageSize2[0] = pApp.Game.MapData.ChipImageSize1[0];
                pApp.Game.MapData.ChipImageSize2[1] = pHead.ImgH - pApp.Game.MapData.ChipImageSize1[1];
            }
            // The chip image is reloaded only when the header differs from the one already used by
            // this kind of map (field or battle), so returning to a map with the same header keeps
            // its image.
            if( ( BattleMap  == false && BackHeadID1 != pApp.Game.MapData.HeadID[0] ) ||
                    ( BattleMap == true  && BackHeadID2 != pApp.Game.MapData.HeadID[1] ) ){
                _MAP_SetChipImage( pApp , i , pHead , HeadID , pApp.Game.MapData.MainImage );
            }
            //////////////////////
            //マップのサイズ
            pApp.Game.MapData.MapSizePix[0] = pApp.Game.MapData.MapSize[0] * 24;
            pApp.Game.MapData.MapSizePix[1] = pApp.Game.MapData.MapSize[1] * 24;
            //////////////////////
            //レイヤ有無フラグを読む
            for( i = 0 ; i < 6 ; i++ ){
                pApp.Game.MapData.LayerKind[i] = (int)rlSys_CtoIU( 1 , pMapData , io );
                io += 1;
            }
            //////////////////////
            //レイヤを読む
            io += 2;
            int MID  , OneNum;
            MID  = 0;
            OneNum  = 0;
            for( int si = 0 ; si < 6 ; si++ ){
                MAP_ONE pMapOne;
                //////////////////////
                //メモリ初期化
                for( int y = 0 ; y < 32 ; y++ ){
                    for( int x = 0 ; x < 32 ; x++ ){
                        pMapOne = pApp.Game.MapData.DataSet[si][y][x];
                        pMapOne.pChara = null;
                        pMapOne.MID = 0;
                        pMapOne.dx = 0;
                        pMapOne.dy = 0;
                    }
                }
                //////////////////////
                //ある場合は読みこみ
                if( 255 != pApp.Game.MapData.LayerKind[si] ){
                    int odx , ody , cx , cy;
                    int Width,Height;
                    // Width and Height are not used below.
                    Width   = pApp.Game.MapData.ChipImageSize1[0] >> 4;
                    Height  = pApp.Game.MapData.MapSize[0]*pApp.Game.MapData.MapSize[1];
                    odx = ody = 0;
                    for( cy = 0 ; cy < pApp.Game.MapData.MapSize[1] ; cy++ ){
                        for( cx = 0 ; cx < pApp.Game.MapData.MapSize[0] ; cx++ ){
                            pMapOne = pApp.Game.MapData.DataSet[si][cy][cx];
                            //セーブデータの読み込み
                            if( OneNum <= 0 ){
                                MID = (int)rlSys_CtoIU( SaveSize , pMapData , io ) - 1;
                                io += SaveSize;
                                OneNum = (int)rlSys_CtoIU( 1 , pMapData , io );
                                io += 1;
                            }
                            OneNum--;
                            pMapOne.MID = (short)MID;
                            // -1 and -2 mark cells with nothing to draw; their positions stay at
                            // the zeroed values.
                            if( ( pMapOne.MID == -1 ) || ( pMapOne.MID == -2 ) ){}
                            else{
                                int     MIDTmp  ,ImageNo ,tx,ty , TmpWidth;
                                MIDTmp          = pHead.TmpPos[MID];
                                ImageNo         = pHead.TmpImg[MID] + 86;
                                // Sheet 92 is 8 chips wide, the others 16. Example: MIDTmp 35 on a
                                // 16-wide sheet gives tx 72, ty 48.
                                TmpWidth        = (ImageNo == 92)?8:16;
                                pMapOne.ImageNo = (short)ImageNo;
                                tx = ( MIDTmp % TmpWidth ) * 24;
                                ty = ( MIDTmp / TmpWidth ) * 24;
                                //落ちているランダムパーツのチェック
                                if( ( si == 5 ) && ( pMapOne.MID == pApp.Game.MapData.RFoodSetChip[0] ) ){
                                    pApp.Game.MapData.RFoodSetPos[pApp.Game.MapData.RFoodSetNum][0] = cx;
                                    pApp.Game.MapData.RFoodSetPos[pApp.Game.MapData.RFoodSetNum][1] = cy;
                                    pApp.Game.MapData.RFoodSetNum++;
                                    pMapOne.MID = -1;
                                    tx = ty = 0;
                                }
                                // Tiles past row 384 of the sheet sit in the second part, so ty is
                                // moved to be relative to it.
                                if( ty >= 384 ){
                                    ty -= 384;
                                }
                                //////////////////////
                                //階段マップのチェック
                                if( ( pMapOne.ImageNo == 87 ) &&
                                        ( ( MIDTmp == 6 ) || ( MIDTmp == 22 ) ) ){
                                    pApp.Game.MapData.ClimbMap[cy][cx] = 1;
                                }
                                else if( ( pMapOne.ImageNo == 88 ) &&
                                        ( ( MIDTmp == 113 ) || ( MIDTmp == 129 ) || ( MIDTmp == 200 ) ) ){
                                    pApp.Game.MapData.ClimbMap[cy][cx] = 1;
                                }
                                pMapOne.dx = (short)odx;
                                pMapOne.dy = (short)ody;
                                pMapOne.tx = (short)tx;
                                pMapOne.ty = (short)ty;
                            }
                            odx += 24;
                        }
                        odx  = 0;
                        ody += 24;
                    }
                }
            }
            //読み飛ばすレイヤの有無を読む
            int Flag[]  = new int[3];
            for( i = 0 ; i < 3 ; i++ ){
                Flag[i] = (int)rlSys_CtoIU( 1 , pMapData , io );
                io += 1;
            }
            //レイヤデータを読み飛ばす
            OneNum = 0;
            for( int si = 0 ; si < 3 ; si++ ) {
                if (Flag[si] != 255) {
                    for (int cy = 0; cy < pApp.Game.MapData.MapSize[1]; cy++) {
                        for (int cx = 0; cx < pApp.Game.MapData.MapSize[0]; cx++) {
                            if( OneNum == 0 ){
                                MID = (int)rlSys_CtoIU(SaveSize, pMapData, io);
                                io += SaveSize;
                                OneNum = (int)rlSys_CtoIU( 1 , pMapData , io );
                                io += 1;
                            }
                            OneNum--;
                        }
                    }
                }
            }
            //当たり判定データの有無を読む
            for( i = 0 ; i < 2 ; i++ ){
                Flag[i] = (int)rlSys_CtoIU( 1 , pMapData , io );
                io += 1;
            }
            //当たり判定データを読む
            OneNum = 0;
            for( int si = 0 ; si < 2 ; si++ ) {
                if (Flag[si] != 255) {
                    for (int cy = 0; cy < pApp.Game.MapData.MapSize[1]; cy++) {
                        for (int cx = 0; cx < pApp.Game.MapData.MapSize[0]; cx++) {
                            // Same run format as the skipped layers, but the raw ID (no -1) is
                            // stored as the hit value, truncated to a byte.
                            if( OneNum == 0 ){
                                MID = (int)rlSys_CtoIU(SaveSize, pMapData, io);
                                io += SaveSize;
                                OneNum = (int)rlSys_CtoIU( 1 , pMapData , io );
                                io += 1;
                            }
                            pApp.Game.MapData.HitData[si][cy][cx] = (byte) MID;
                            OneNum--;
                        }
                    }
                }
            }
            //////////////////////
            //イベントデータの有無を読む
            pApp.Game.MapData.EventNum = (int)rlSys_CtoIU( 1 , pMapData , io );
            io += 1;
            int food_num = 0;
            //////////////////////
            //イベントデータを読む
            MAP_EVENT pMapEv;
            // All 32 event slots and both point tables are reset first, since the fixed-size
            // tables are reused across loads.
            for( i = 0 ; i < 32 ; i++ ){
                pApp.Game.MapData.EventData[i].mx = 0;
                pApp.Game.MapData.EventData[i].my = 0;
                pApp.Game.MapData.EventData[i].EID = 0;
                pApp.Game.MapData.EventData[i].Flag = false;
            }
            pApp.Game.MapData.PointUpNum = 0;
            for( i = 0 ; i < 21 ; i++ ){
                pApp.Game.MapData.PointUpData[i] = new MAP_EVENT();
            }
            pApp.Game.MapData.PointDwNum = 0;
            for( i = 0 ; i < 21 ; i++ ){
                pApp.Game.MapData.PointDwData[i] = new MAP_EVENT();
            }
            if( pApp.Game.MapData.EventNum > 0 ){
                for( i = 0 ; i < pApp.Game.MapData.EventNum ; i++ ){
                    //////////////////////
                    //イベントデータ読み込み
                    int posx,posy,p1,p2,p3,p4,etype;
                    posx    = (int)rlSys_CtoIU( 2 , pMapData , io );
                    io += 2;
                    posy    = (int)rlSys_CtoIU( 2 , pMapData , io );
                    io += 2;
                    etype   = (int)rlSys_CtoIU( 1 , pMapData , io );
                    io += 1;
                    p1      = (int)rlSys_CtoIU( 1 , pMapData , io );
                    io += 1;
                    p2      = (int)rlSys_CtoIU( 1 , pMapData , io );
                    io += 1;
                    p3      = (int)rlSys_CtoIU( 1 , pMapData , io );
                    io += 1;
                    p4      = (int)rlSys_CtoIU( 1 , pMapData , io );
                    io += 1;
                    //////////////////////
                    //イベントタイプに対する処理
                    if( 18 == etype || 19 == etype ){
                        //ポイント
                        if( 18 == etype ){
                            pMapEv = pApp.Game.MapData.PointUpData[pApp.Game.MapData.PointUpNum];
                            pApp.Game.MapData.PointUpNum++;
                        }else{
                            pMapEv = pApp.Game.MapData.PointDwData[pApp.Game.MapData.PointDwNum];
                            pApp.Game.MapData.PointDwNum++;
                        }

                        pMapEv.mx = (short) posx;
                        pMapEv.my = (short) posy;

                        pMapEv.Param[0] = (short) p2;
                        pMapEv.Param[1] = (short) p3;

                        //イベント数に数えない
                        i--;
                        pApp.Game.MapData.EventNum--;

                    }
                    else{
                        //その他
                        pApp.Game.MapData.EventData[i].mx = (short) posx;
                        pApp.Game.MapData.EventData[i].my = (short) posy;

                        pApp.Game.MapData.EventData[i].Param[0] = (short) etype;
                        pApp.Game.MapData.EventData[i].Param[1] = (short) p2;
                        pApp.Game.MapData.EventData[i].Flag = true;

                        if( etype == 1 ){
                            //NPC
                            _MAP_CharaInit( pApp , pApp.Game.MapData.NpcChara[pApp.Game.MapData.NpcCharaNum] , pApp.Game.MapData.EventData[i] );
                            // When the flag check returns false the character stays in its list
                            // but is disabled, its event is switched off and its hit cell is
                            // cleared.
                            if( SYS_CheckFlagSet( pApp , 5 , p2-1 , 0 ) == false ){
                                pApp.Game.MapData.NpcChara[pApp.Game.MapData.NpcCharaNum].CEnable = false;
                                pApp.Game.MapData.EventData[i].Flag = false;
                                Map_SetHitLayer( pApp , posx , posy , pApp.Game.MapData.NpcChara[pApp.Game.MapData.NpcCharaNum] , false , true );
                            }
                            pApp.Game.MapData.NpcCharaNum++;
                        }
                        else if( etype == 2 ){
                            //お店
                            _MAP_CharaInit( pApp , pApp.Game.MapData.ShopChara[pApp.Game.MapData.ShopCharaNum] , pApp.Game.MapData.EventData[i] );
                            if( SYS_CheckFlagSet( pApp , 23 , p2-1 , 0 ) == false ){
                                pApp.Game.MapData.ShopChara[pApp.Game.MapData.ShopCharaNum].CEnable = false;
                                pApp.Game.MapData.EventData[i].Flag = false;
                                Map_SetHitLayer( pApp , posx , posy , pApp.Game.MapData.ShopChara[pApp.Game.MapData.ShopCharaNum] , false , true );
                            }
                            pApp.Game.MapData.ShopCharaNum++;
                        }
                        else if( etype == 6 ){
                            //人間以外
                            _MAP_CharaInit( pApp , pApp.Game.MapData.ObjeData[pApp.Game.MapData.ObjeNum] , pApp.Game.MapData.EventData[i] );
                            if( SYS_CheckFlagSet( pApp , 19 , p2-1 , 5 ) == false ){
                                pApp.Game.MapData.ObjeData[pApp.Game.MapData.ObjeNum].CEnable = false;
                                pApp.Game.MapData.EventData[i].Flag = false;
                                Map_SetHitLayer( pApp , posx , posy , pApp.Game.MapData.ObjeData[pApp.Game.MapData.ObjeNum] , false , true );
                            }
                            pApp.Game.MapData.ObjeNum++;
                        }
                        else if( etype == 0 ){
                            //フードＩＤ
                            MAP_AddDropItem( pApp , i+1 , posx , posy );
                            food_num++;
                        }
                        else if( etype == 3 ){
                            //コックキングポイント
                            pApp.Game.MapData.CookingPos[pApp.Game.MapData.CookingPosNum][0] = posx;
                            pApp.Game.MapData.CookingPos[pApp.Game.MapData.CookingPosNum][1] = posy;
                            pApp.Game.MapData.CookingPosNum++;
                        }
                        else if( etype == 9 ){
                            //スクリプト実行
                            int ScpAct = pApp.Game.Scp_Act;
                            // The map script runs to completion here, blocking the load, on slot
                            // 5; the caller's active slot is put back afterwards.
                            Scp_Load( pApp , 5 , 360 , p2-1 );
                            pApp.Game.Scp_Act = 5;
                            while( Scp_FuncActive( pApp , pApp.Game.Scp_Act ) != true ){}
                            Scp_Release( pApp , 5 );
                            pApp.Game.Scp_Act = ScpAct;
                        }
                        else if( etype == 10 ){
                            pApp.Game.MapData.BattleBG = p2 - 1;
                            rlImg_ReleaseImage( pApp.System , 93 );
                            int Img = pApp.Game.MapData.BattleBG + 215;
                            // Background IDs above 234 fall back to image 230.
                            if( Img > 234 ){
                                Img = 230;
                            }
                            GRA_LoadImage( pApp , 93 , Img , -1 , GLES20.GL_NEAREST , GLES20.GL_NEAREST );
                        }
                        else if( etype == 11 ){
                            pApp.Game.MapData.EncountType = p2 - 1;
                        }
                        else if( etype == 4 ){
                            //妹
                            pApp.Game.MapData.SisterEnable = true;
                            CHARA_DATA pChara;
                            int div;
                            pChara = pApp.Game.MapData.SisterData;
                            pChara.pNpcEvent  = pApp.Game.MapData.EventData[i];
                            pChara.dx = posx * 24;
                            pChara.dy = posy * 24;
                            pChara.NpcWait = 0;
                            pChara.NpcSeq = 0;
                            pChara.CEnable = true;
                            pChara.MImgNo = -1;
                            pChara.CType = 26;
                            pChara.AnimeScpImage[0] = 0;
                            pChara.AnimeMapImage[0] = 0;
                            pChara.MoveListNum = 0;
                            pChara.MoveAnimeLock = -1;

                            div = 7;
                            Chara_LoadMoveImage( pApp , pChara , div , 2 );

                            //ヒットの設定
                            Map_SetHitLayer( pApp , posx , posy , pChara , true , false );
                            Map_SetHitLayer( pApp , posx , posy + 1 , pChara , true , true );
                            //アニメセット
                            CharaAnime_Set( pApp , pChara , 0 );
                        }
                        else if( etype == 7 ){
                            //宝箱
                            _MAP_CharaInit( pApp , pApp.Game.MapData.TreaData[pApp.Game.MapData.TreaNum] , pApp.Game.MapData.EventData[i] );
                            // Treasure already taken stays listed but is disabled and does not
                            // block movement.
                            if( pApp.Game.Scp_TreaGetFlag[p2-1] == 1 ){
                                pApp.Game.MapData.TreaData[pApp.Game.MapData.TreaNum].CEnable = false;
                                Map_SetHitLayer( pApp , posx , posy , pApp.Game.MapData.TreaData[pApp.Game.MapData.TreaNum] , false , true );
                            }
                            pApp.Game.MapData.TreaNum++;
                        }
                        else if( etype == 14 ){
                            pApp.Game.MapData.RFoodID = p2;
                        }
                        else if( etype == 15 ){
                            pApp.Game.MapData.RFoodNum = p2;
                        }
                        else if( etype == 16 ){
                            //フィッシング
                            _MAP_CharaInit( pApp , pApp.Game.MapData.FishData[pApp.Game.MapData.FishNum] , pApp.Game.MapData.EventData[i] );
                            pApp.Game.MapData.FishNum++;
                        }
                        else if( etype == 17 ){
                            int EftExID = rlEftEx_GetInitEffect( pApp.System );
                            // Effect is placed at 3,5 px inside the cell and started hidden.
                            rlEftEx_SetTarget( pApp.System , EftExID , 1 , posx * 24 + 3 , posy * 24 + 5 );
                            rlEftEx_SetTarget( pApp.System , EftExID , 2 , posx * 24 + 3 , posy * 24 + 5 );
                            Eft_Load( pApp , 108 , EftExID , -1 , 354 , true );
                            rlEftEx_Start( pApp.System , EftExID );
                            rlEftEx_SetViewFlag( pApp.System , EftExID , false );
                            pApp.Game.MapData.EffectData[pApp.Game.MapData.EffectNum] = EftExID;
                            pApp.Game.MapData.EffectNum++;
                        }
                    }
                }
            }
            //////////////////////
            //designated num food parts after event
            if( ( pApp.Game.MapData.pMapFood.Num == food_num ) && ( pApp.Game.MapData.RFoodNum > 0 ) && ( Load == false ) ){
                int food_max    = 0;
                if( pApp.Game.FoodRndUp == 0 )
                    food_max = rlEtc_GetRandomLimitParam( pApp.System , ( pApp.Game.MapData.RFoodNum * 75 ) / 100 , ( pApp.Game.MapData.RFoodNum * 125 ) / 100 );
                else if( pApp.Game.FoodRndUp == 1 )
                    food_max = rlEtc_GetRandomLimitParam( pApp.System , ( pApp.Game.MapData.RFoodNum * 100 ) / 100 , ( pApp.Game.MapData.RFoodNum * 125 ) / 100 );
                else if( pApp.Game.FoodRndUp == 2 )
                    food_max = ( pApp.Game.MapData.RFoodNum * 125 ) / 100;
                food_num = 0;
                // Spots are picked with repeats; a spot counts only if layer 2 is empty there and
                // the drop succeeds. If every spot is already taken this loop does not end on its
                // own.
                while( food_num < food_max ){
                    if( pApp.Game.MapData.RFoodSetNum == 0 ){
                        break;
                    }else{
                        int     random  = rlEtc_GetRandomLimitParam( pApp.System , 0 , pApp.Game.MapData.RFoodSetNum - 1 );
                        int     x       = pApp.Game.MapData.RFoodSetPos[random][0];
                        int     y       = pApp.Game.MapData.RFoodSetPos[random][1];
                        if( pApp.Game.MapData.DataSet[2][y][x].MID == -1 ){
                            if( MAP_AddDropItem( pApp , -1 , x , y ) != -1 ){
                                food_num++;
                            }
                        }
                    }
                }
            }

            //////////////////////
            //その他の初期化
            for( i = 0 ; i < 32 ; i++ ){
                pApp.Game.MapData.CharaList[i].pChara = null;
                pApp.Game.MapData.CharaList[i].ImageNo = -1;
            }
            pApp.Game.MapData.CharaListNum = 0;
            //マップを更新状態に
            pApp.Game.MapData.AllDraw = true;
            // Camera and scroll state is reset before the player is placed, so MapCamera_SetPos
            // starts from these values.
            pApp.Game.MapData.CslX = 130;
            pApp.Game.MapData.CslY = 130;
            pApp.Game.MapData.DspX = 10;
            pApp.Game.MapData.DspY = 10;
            pApp.Game.MapData.MovX = 0;
            pApp.Game.MapData.MovY = 0;
            pApp.Game.MapData.pCameraAtta = null;
            if( pPlayer != null ){
                if( InitDir >= 0 ){
                    pPlayer.Direct = InitDir + 0;
                }
                // With a teleport ID the player is placed on that down point; otherwise the
                // current pixel position is kept and only its hit cell is set.
                if( InitPos >= 0 ){
                    pMapEv = MAP_GetPointDw( pApp , InitPos );
                    pPlayer.dx = pMapEv.mx * 24;
                    pPlayer.dy = pMapEv.my * 24;
                    Map_SetHitLayer( pApp , pPlayer.dx / 24 , pPlayer.dy / 24 , pPlayer , true , false );
                }else{
                    Map_SetHitLayer( pApp , pPlayer.dx / 24 , pPlayer.dy / 24 , pPlayer , true , false );
                }
                // The camera aims 12 px right of the player's left edge, half a 24 px cell.
                MapCamera_SetPos( pApp , pPlayer.dx+12 , pPlayer.dy , true );
            }else{
                MapCamera_SetPos( pApp , 0 , 0 , true );
            }
            //////////////////////
            //ＦＢＯの設定
            for( i = 0 ; i < 32 ; i++ ){
                // Event characters are all disabled before the first full redraw into the FBO.
                pApp.Game.EVChara[i].CEnable = false;
            }
            pApp.Game.GetFood = 0;
            MAP_DrawFBO( pApp , true );
        }
    }

}
