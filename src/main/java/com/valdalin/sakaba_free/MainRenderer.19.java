package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

class MainRenderer implements GLSurfaceView.Renderer , MediaPlayer.OnCompletionListener{

    public void BattleSkill_SetDmg( MAIN_STRUCT pApp , CHARA_DATA pAtk , CHARA_DATA pDef , int SID , int State ){
        // スキルによるダメージセット
        // State 追加効果の種類（負数なら追加効果なし）
        int Param = Csv_GetData( pApp , 24 , SID , 8 );
        int Param2 = Csv_GetData( pApp , 24 , SID , 9 );
        int HitType = Csv_GetData( pApp , 24 , SID , 1 );
        int AttType = Csv_GetData( pApp , 24 , SID , 4 );

        // 属性
        int AtAtt = 13;
        if( AttType == 0 ){ AtAtt = 13; }
        if( AttType == 1 ){ AtAtt = 14; }
        if( AttType == 2 ){ AtAtt = 15; }
        if( AttType == 3 ){ AtAtt = 16; }
        if( AttType == 4 ){ AtAtt = 17; }
        if( AttType == 5 ){ AtAtt = 18; }
        if( AttType == 6 ){ AtAtt = 19; }
        if( AttType == 7 ){ AtAtt = 20; }
        // Attribute 8 takes the attacker's own parameter 12 as the defender slot to read, so that
        // value must itself be a valid parameter index.
        if( AttType == 8 ){ AtAtt = CharaParam_Get( pApp , pAtk , 12 , true ); }
        int DfAtt = CharaParam_Get( pApp , pDef , AtAtt , true );

        // ダメージ計算
        int At =0,Df = 0;
        // 物理
        if( HitType == 0 ){
            // SID 6 gains 5 power per stack of the attacker's state 12; BattleState_HitCheck caps
            // that stack at 9, so the bonus is at most 45.
            if( SID == 6 ){ Param += pAtk.BtlState[12][2]*5; }         // 状態の累積数で威力加算
            At = CharaParam_Get( pApp , pAtk , 4 , true ) * Param / 100;
            Df = CharaParam_Get( pApp , pDef , 5 , true );

            int Par = 0;
            if( pAtk.BtlState[6][0] == 2 ){ Par++; }
            if( pAtk.BtlState[16][0] == 2 ){ Par++; }
            if( pAtk.BtlState[11][0] == 2 ){ Par++; }
            // Each active buff among states 6, 16 and 11 adds 10% plus a flat 5. Example: two
            // buffs and At 100 give 120*100/100 + 10 = 130.
            At = (100+Par*10)*At/100 + Par*5;   // 攻撃UP

            // An active state 8 on the defender raises defence by 10% plus 5. Example: Df 50
            // becomes 60.
            if( pDef.BtlState[8][0] == 2 ){ Df = 110*Df/100 + 5; }

        }
        // 魔法
        else if( HitType == 1 ){
            At = CharaParam_Get( pApp , pAtk , 6 , true ) * Param / 100;
            Df = CharaParam_Get( pApp , pDef , 7 , true );
            if( pDef.BtlState[8][0] == 2 ){ Df = 110*Df/100 + 5; }
        }
        // Base damage is At squared over twice Df; Df of zero throws ArithmeticException. Example:
        // At 100, Df 50 gives 10000/100 = 100.
        int DmgA = At*At/(Df*2);
        // Adds a random bonus up to 5% of the base plus one, so the result is always at least
        // DmgA+1. Example: DmgA 100 gives 101 to 106, if the random helper returns values from 0
        // to its limit.
        int DmgB = DmgA + (rlEtc_GetRandomLimitParam(pApp.System,0,DmgA*5/100)+1);
        // DfAtt is the defender's value for the attack's attribute slot; 100 leaves damage
        // unchanged, 150 halves it, and anything above 200 turns damage negative.
        int DmgL = (200-DfAtt)*DmgB/100;

        int Frame = 0;

        // 回避判定
        if( HitType == 0 ){
            // Evasion applies only when the defender has something in Eqip5[1]; the item's base
            // rate is added to 3, 5 or 10 points per matching extension.
            int Gurd = 0;
            if( pDef.Eqip5[1] >= 1 ){
                Gurd = Csv_GetData( pApp , 9 , pDef.Eqip5[1]-1 , 10 );      // +回避率
                Gurd += CharaParam_GetEqipExNum( pApp , pDef , 6 )*3;    // 回避装備拡張
                Gurd += CharaParam_GetEqipExNum( pApp , pDef , 7 )*5;
                Gurd += CharaParam_GetEqipExNum( pApp , pDef , 8 )*10;
            }
            // A dodge ends the skill before the guard halving, the hit roll and all extra effects.
            if( rlEtc_CheckRandomPercent(pApp.System,Gurd) ){
                MBattle_SetDmgParam( pApp , 0,0,1,0,pDef,null,Frame);
                return;
            }
        }
        // Guard halves damage before the hit roll, so the reflect, drain and status checks below
        // all see the halved value.
        if( pDef.Guard != 0 ){ DmgL/=2; }   // 防御中の場合はダメージ半減

        // 命中判定
        int Hit = BattleHit_GetSkill( pApp , pAtk , pDef , HitType );
        if( rlEtc_CheckRandomPercent(pApp.System,Hit) == false ){
            // ミス
            MBattle_SetDmgParam( pApp , 0,0,2,0,pDef,null,Frame);
        }
        else{
            // ダメージ
            int Type = 1;   // 通常
            if( SID == 91 ){ Type = 2; }
            MBattle_SetDmgParam( pApp , DmgL,0,0,Type,pDef,null,Frame);

            // 物理攻撃時、攻撃側にもダメージ
            if( HitType == 0 && pDef.BtlState[17][0] == 2 && DmgL > 0 ){
                // Reflect is a tenth of the dealt damage and at least 1. Example: 25 damage
                // reflects 2, and 5 damage reflects 1.
                int DmgF = DmgL/10;
                if( DmgF <= 0 ){ DmgF = 1; }
                // A weapon whose CSV column 1 is 6 cancels reflected damage completely.
                if( pAtk.Eqip5[0] >= 1 && Csv_GetData( pApp , 9 , pAtk.Eqip5[0]-1 , 1 ) == 6 ){ DmgF = 0; }
                if( DmgF > 0 ){
                    MBattle_SetDmgParam( pApp , DmgF , 0,0,1,pAtk,null,Frame );
                    // Later drain popups are delayed 8 frames so they do not overlap the reflect
                    // popup.
                    Frame += 8;
                }
            }

            // Extra effects need a hit that did real damage; a negative State or zero damage skips
            // them all.
            if( State >= 0 && DmgL > 0 ){
                // 追加効果＞毒
                if( State == 0 ){ BattleState_HitCheck( pApp , pAtk , pDef , 0 , 400 , 0 , Param2 , true , false ); }
                // 追加効果＞混乱
                if( State == 1 ){ BattleState_HitCheck( pApp , pAtk , pDef , 1 , 400 , 0 , Param2 , true , false ); }
                // 追加効果＞麻痺
                if( State == 2 ){ BattleState_HitCheck( pApp , pAtk , pDef , 2 , 400 , 0 , Param2 , true , false ); }
                // 追加効果＞睡眠
                if( State == 3 ){ BattleState_HitCheck( pApp , pAtk , pDef , 3 , 200 , 0 , Param2 , true , false ); }
                // 追加効果＞全て解除
                if( State == 5 && rlEtc_CheckRandomPercent(pApp.System,50) == true ){
                    // State 5 sets each active state 6, 7, 8, 13, 14, 15 and 16 to value 4, with a
                    // 50% chance.
                    if( pDef.BtlState[6][0] == 2 ){ CharaParam_SetState( pDef , 6 , 4 ); } if( pDef.BtlState[7][0] == 2 ){ CharaParam_SetState( pDef , 7 , 4 ); } if( pDef.BtlState[8][0] == 2 ){ CharaParam_SetState( pDef , 8 , 4 ); }
                    if( pDef.BtlState[13][0] == 2 ){ CharaParam_SetState( pDef , 13 , 4 ); } if( pDef.BtlState[14][0] == 2 ){ CharaParam_SetState( pDef , 14 , 4 ); } if( pDef.BtlState[15][0] == 2 ){ CharaParam_SetState( pDef , 15 , 4 ); }
                    if( pDef.BtlState[16][0] == 2 ){ CharaParam_SetState( pDef , 16 , 4 ); }
                }
                // 追加効果＞HP吸収
                if( State == 6 && DmgL > 0 ){ MBattle_SetDmgParam( pApp , DmgL / 2 , 1,0,1,pAtk,null,Frame ); }
                // 追加効果＞HP吸収
                if( State == 7 && DmgL > 0 ){ MBattle_SetDmgParam( pApp , DmgL / 1 , 1,0,1,pAtk,null,Frame ); }
            }
        }
    }
    public void BattleState_HitCheck( MAIN_STRUCT pApp , CHARA_DATA pAtk , CHARA_DATA pDef , int Type , int Time , int Param , int Hit , boolean HitPar, boolean DrawMiss ){
        // 状態変化命中
        int HitCheck = BattleHit_GetState( pApp , pAtk , pDef , Type , Hit , HitPar );

        // 装備アクセ補正＞状態異常一切無効
        if( CharaParam_GetEqipExNum( pApp , pDef , 69 ) != 0
                && ( Type == 0 || Type == 1 || Type == 2 || Type == 3 || Type == 4 ) ){ HitCheck = 0; }

        if( rlEtc_CheckRandomPercent( pApp.System , HitCheck ) ){
            // 攻撃側に付与
            if( Type == 10 ){
                // Type 10 goes on the attacker, not the defender.
                CharaParam_SetState( pAtk , Type , 1 );
                pAtk.BtlState[Type][1] = (short)Time;
                pAtk.BtlState[Type][2] = (short)Param;
                pAtk.BtlState[Type][3] = 30; // 情報表示
            }
            // 通常
            else{
                // 状態付与
                if( pDef.BtlState[Type][0] == 0 || pDef.BtlState[Type][0] == 2 ){ CharaParam_SetState( pDef , Type , 1 ); }
                // 加算式
                if( Type == 12 ){
                    // Type 12 stacks instead of expiring: a 9999 timer, one more stack per hit up
                    // to 9, and no info display.
                    pDef.BtlState[Type][1] = 9999;
                    pDef.BtlState[Type][2]++;
                    pDef.BtlState[Type][3] = 0;
                    if( pDef.BtlState[Type][2] > 9 ){ pDef.BtlState[Type][2] = 9; }
                }
                // 通常
                else{
                    pDef.BtlState[Type][1] = (short)Time;
                    pDef.BtlState[Type][2] = (short)Param;
                    pDef.BtlState[Type][3] = 30; // 情報表示
                }
            }
        }
        else{
            // ミス表示
            if( DrawMiss ){
                MBattle_SetDmgParam( pApp , 0 , 1,2,1,pDef,null,0 );
            }
        }
    }

    void BOOK_Init( MAIN_STRUCT pApp ){
        // 図鑑データ初期化
        for( int i=0;i<128;i++ ){ pApp.Game.pBookData[0][i] = 0; }
        for( int i=0;i<128;i++ ){ pApp.Game.pBookData[1][i] = 0; }
        for( int i=0;i<440;i++ ){ pApp.Game.pBookData[2][i] = 0; }
        for( int i=0;i<100;i++ ){ pApp.Game.pBookData[4][i] = 0; }
        for( int i=0;i<104;i++ ){ pApp.Game.pBookData[3][i] = 0; }
        for( int i=0;i<5;i++ ){ pApp.Game.BookPar[i] = 0; }
    }
    void BOOK_Set( MAIN_STRUCT pApp , int Type , int ID , int bit ){
        if( ID < 0 ){ return; }
        // The BOOK_Set bounds are stricter than the sizes cleared in BOOK_Init, so only these
        // ranges are ever written.
        if( Type == 0 ){ if( ID < 128 ){ pApp.Game.pBookData[Type][ID] = bit; } }
        else if( Type == 1 ){ if( ID < 122 ){ pApp.Game.pBookData[Type][ID] = bit; } }
        else if( Type == 2 ){ if( ID < 436 ){ pApp.Game.pBookData[Type][ID] = bit; } }
        else if( Type == 4 ){ if( ID < 100 ){ pApp.Game.pBookData[Type][ID] |= (1<<bit); } }
        else if( Type == 3 ){ if( ID < 58 ){ pApp.Game.pBookData[Type][ID] = bit; } }
    }
    void BOOK_SetPar( MAIN_STRUCT pApp ){
        // 図鑑データ集計
        for( int i=0;i<5;i++ ){ pApp.Game.BookPar[i] = 0; }
        // Entry 0 of type 0 is skipped, which gives the 127 maximum.
        for( int i=0;i<127;i++ ){ if( pApp.Game.pBookData[0][i+1] != 0 ){ pApp.Game.BookPar[0]++; } }
        for( int i=0;i<122;i++ ){ if( pApp.Game.pBookData[1][i] != 0 ){ pApp.Game.BookPar[1]++; } }
        // Entries that count only as recipe hints are left out of the type 2 total.
        for( int i=0;i<436;i++ ){ if( pApp.Game.pBookData[2][i] != 0 && Item_GetHintRcpeOnly( pApp , i ) == false ){ pApp.Game.BookPar[2]++; } }
        for( int i=0;i<58;i++ ){ if( pApp.Game.pBookData[3][i] != 0 ){ pApp.Game.BookPar[3]++; } }
        for( int i=0;i<100;i++ ){
            if( (pApp.Game.pBookData[4][i] & 1) != 0 ){ pApp.Game.BookPar[4]++; }
            if( (pApp.Game.pBookData[4][i] & 2) != 0 ){ pApp.Game.BookPar[4]++; }
            if( (pApp.Game.pBookData[4][i] & 4) != 0 ){ pApp.Game.BookPar[4]++; }
            if( (pApp.Game.pBookData[4][i] & 8) != 0 ){ pApp.Game.BookPar[4]++; }
            if( (pApp.Game.pBookData[4][i] & 16) != 0 ){ pApp.Game.BookPar[4]++; }
            if( (pApp.Game.pBookData[4][i] & 32) != 0 ){ pApp.Game.BookPar[4]++; }
        }    // ビット毎に集計
    }
    int BOOK_GetMax( int Type ){
        // 図鑑最大数
        return Type==0 ? 127 : Type==1 ? 122 : Type==2 ? 436 : Type==3 ? 58 : Type==4 ? 600 : 0;
    }
    int BOOK_GetPar( MAIN_STRUCT pApp , int Type ){
        // 完成率取得
        return pApp.Game.BookPar[Type]*1000/BOOK_GetMax( Type );
    }

    void CharaAnime_Set( MAIN_STRUCT pApp , CHARA_DATA pChara , int AnimeNo ){
        // キャラクターアニメーションの設定
        if( pChara == null ){ return; }
        // アニメーションスクリプト更新
        pChara.AnimeScpImage[0] = 0;

        // 梯子チェック
        if( pApp.Game.MapData.ClimbMap[pChara.dy/24][pChara.dx/24] == 1 ){
            if( AnimeNo >= 1 && AnimeNo <= 6 ){
                // 梯子移動
                if( pChara.Direct == 2 ){ AnimeNo = 12; }
                else{ AnimeNo = 10; }
                // Ladder movement alternates between frames +0 and +1 by flipping AnimeDirect
                // between 0 and 1; 12 is used when Direct is 2, otherwise 10.
                AnimeNo += pChara.AnimeDirect;
                pChara.AnimeDirect = 1 - pChara.AnimeDirect;
            }
            else if( AnimeNo == 0 ){
                // 梯子停止
                AnimeNo = 9;
                if( pChara.MoveAnimeLock != -1 ) pChara.Direct = pChara.MoveAnimeLock;
                pChara.MoveAnimeLock = -1;
            }
        }

        // 移動アニメ
        if( AnimeNo == 1 || AnimeNo == 5 || AnimeNo == 3 ){
            AnimeNo += pChara.AnimeDirect;
            pChara.AnimeDirect = 1 - pChara.AnimeDirect;
        }
        // 静止アニメ
        if( AnimeNo == 0 ){
            if( pChara.MoveAnimeLock != -1 ) pChara.Direct = pChara.MoveAnimeLock;
            pChara.MoveAnimeLock = -1;
        }

        // The timing is reset only when the animation changes, so setting the same ID again does
        // not restart it.
        if( pChara.AnimeID != AnimeNo ){
            // 設定
            pChara.AnimeID = AnimeNo;
            pChara.AnimeKoma = 0;
            pChara.AnimeEnd = 0;
            pChara.AnimeFrameNow = 0;
            pChara.AnimeFrameMax = 0;
            pChara.AnimeFrame = Csv_GetData( pApp , 2 , pChara.AnimeID , 0+4);
            for( int i=0;i<4;i++){
                // AnimeFrameMax is the sum of the four frame lengths in CSV columns 4 to 7.
                pChara.AnimeFrameMax += Csv_GetData( pApp , 2 , pChara.AnimeID , i+4);
            }
        }
    }
    void CharaAnime_UpDate(MAIN_STRUCT pApp, CHARA_DATA pChara ){
        // キャラクター移動アニメーション更新
        int add = 0;
        // The step is 24 pixels spread over the animation's length; integer division can leave the
        // tile short, and a max of 0 throws.
        if( pChara.AnimeID >= 1 && pChara.AnimeID <= 6 ){ add = 24/pChara.AnimeFrameMax; }      // 移動
        if( pChara.AnimeID >= 10 && pChara.AnimeID <= 13 ){ add = 24/pChara.AnimeFrameMax; }    // 梯子移動
        if( pChara.Direct == 0 ){ pChara.dy-=add; }
        if( pChara.Direct == 2 ){ pChara.dy+=add; }
        if( pChara.Direct == 3 ){ pChara.dx-=add; }
        if( pChara.Direct == 1 ){ pChara.dx+=add; }
        pChara.AnimeFrameNow++;
        if( pChara.AnimeFrameNow > pChara.AnimeFrameMax ){ pChara.AnimeFrameNow = pChara.AnimeFrameMax; }

        // コマ進行
        pChara.AnimeFrame--;
        // Frame numbers come from CSV columns 0 to 3, and a value of 0 marks the end of the
        // frames.
        if( pChara.AnimeFrame < 0 ){
            pChara.AnimeKoma++;

            int koma = Csv_GetData( pApp , 2 , pChara.AnimeID , pChara.AnimeKoma+0);
            int loop = Csv_GetData( pApp , 2 , pChara.AnimeID , 8);
            int estop = Csv_GetData( pApp , 2 , pChara.AnimeID , 9);

            // 終了アニメーション＞またはデータなし
            if( pChara.AnimeKoma >= 4 || koma == 0 ){
                // ループなし＞終了
                if( loop == 0 ){
                    // A non-looping animation stays on its last valid frame.
                    pChara.AnimeKoma--;
                    pChara.AnimeEnd = 1;
                    if( estop != 0 ){
                        // 静止（終了コマ）
                        CharaAnime_Set( pApp , pChara , 0 );
                        return;
                    }
                }
                // ループあり＞最初のコマに戻る
                else{
                    pChara.AnimeKoma = 0;
                    pChara.AnimeFrameNow = 1;
                    // One is subtracted because this update already used a tick of the new frame.
                    pChara.AnimeFrame = Csv_GetData( pApp , 2 , pChara.AnimeID , pChara.AnimeKoma+4)-1;
                    return;
                }
            }
            // 次のコマに切り替え
            pChara.AnimeFrame = Csv_GetData( pApp , 2 , pChara.AnimeID , pChara.AnimeKoma+4);
        }
    }
    boolean CharaAnime_EndCheck( CHARA_DATA pChara ){
        // アニメーション終了（次のアニメーションを設定しても大丈夫か）判定
        if( pChara.AnimeID == 7 ){ return false; }
        if( pChara.AnimeEnd != 0 ){ return true; }
        if( pChara.AnimeID == 0 ){ return true; }
        if( pChara.AnimeID == 9 ){ return true; }
        if( pChara.AnimeFrameNow >= pChara.AnimeFrameMax ){ return true; }
        return false;
    }
    boolean CharaAnime_MoveCheck( CHARA_DATA pChara ){
        // 移動アニメーション（次の移動アニメーションを受け付けるか）判定
        if( pChara.AnimeID == 7 ){ return true; }
        if( pChara.AnimeEnd != 0 ){ return true; }
        if( pChara.AnimeID == 0 ){ return true; }
        if( pChara.AnimeID == 9 ){ return true; }
        if( pChara.AnimeFrameNow >= pChara.AnimeFrameMax ){ return true; }
        return false;
    }

    int	BCharaLoad_LoadImage( MAIN_STRUCT pApp , int FleID , int Plt ){
        // 装備の無いキャラの読み込み
        int check = _BCharaLoad_IsLoad( pApp , FleID , Plt );
        // The cache key is FleID plus palette; a -1 pair marks a free slot, so
        // BCharaLoad_ReleaseNo must reset both values to -1.
        if( check != -1 ){ return check; }   // 既に読み込んである場合は読み込まない

        // 空いてるデータのチェック
        int free = _BCharaLoad_IsLoad( pApp , -1 , -1 );
        // When all 12 battle slots are used, the load fails with -1 instead of evicting one.
        if( free == -1 ){ return -1; }

        // 画像番号52から12枠
        GRA_LoadImage( pApp , 52+free , FleID , Plt , GL10.GL_NEAREST , GL10.GL_NEAREST );

        pApp.Game.Btl_LoadChara[free][0] = FleID;
        pApp.Game.Btl_LoadChara[free][1] = Plt;
        return free;
    }
    int	_BCharaLoad_IsLoad(MAIN_STRUCT pApp , int FleID , int Plt ){
        // 既に読み込まれているかチェックします
        for( int i=0;i<12;i++ ){
            if( pApp.Game.Btl_LoadChara[i][0] == FleID && pApp.Game.Btl_LoadChara[i][1] == Plt ){ return i; }
        }
        return -1;
    }
    void BCharaLoad_ReleaseNo( MAIN_STRUCT pApp , int BCNo ){
        // 指定番号のキャライメージを解放
        if( BCNo < 0 ){ return; }
        rlImg_ReleaseImage( pApp.System , BCNo + 52 );
        pApp.Game.Btl_LoadChara[BCNo][0] = -1;
        pApp.Game.Btl_LoadChara[BCNo][1] = -1;
    }
    void BCharaLoad_ReleaseAll( MAIN_STRUCT pApp ){
        // すべてのバトルキャラを解放
        for( int i = 0; i < 12; i++ ){
            BCharaLoad_ReleaseNo( pApp , i );
        }
    }

    void BCharaLoad_Equip( MAIN_STRUCT pApp , CHARA_DATA pChara , int Party ){
        // プレイヤーキャラの装備イメージを読み込み
        if( pChara.Eqip5[0] > 1 ){
            // Weapons only count when Eqip5[0] is above 1, since Chara_Init sets 1 as the default.
            int eq = Csv_GetData( pApp , 9 , pChara.Eqip5[0]-1 , 28 ) - 3;
            if( eq >= 0 ){
                rlImg_LoadImage( pApp.System , 64+Party , 163+eq , -1 , -1 , GL10.GL_NEAREST , GL10.GL_NEAREST );
            }
        }
        if( pChara.Eqip5[1] != 0 ){
            int eq = Csv_GetData( pApp , 9 , pChara.Eqip5[1]-1 , 28 );
            if( eq >= 0 ){
                rlImg_LoadImage( pApp.System , 67+Party , 197+eq , -1 , -1 , GL10.GL_NEAREST , GL10.GL_NEAREST );
            }
        }
    }
    void BCharaLoad_ReleaseEquip( MAIN_STRUCT pApp , int Party ){
        // 装備イメージを解放
        if( Party < 0 || Party >= 3 ){ return; }
        rlImg_ReleaseImage( pApp.System , 64+Party );
        rlImg_ReleaseImage( pApp.System , 67+Party );
    }
    void BCharaLoad_ReleaseAllEquip( MAIN_STRUCT pApp ){
        // すべてのバトルキャラ装備を解放
        for( int i = 0; i < 3; i++ ){
            BCharaLoad_ReleaseEquip( pApp , i );
        }
    }

    int	ECharaLoad_LoadImage( MAIN_STRUCT pApp , int FleID ){
        // マップキャラの読み込み
        int check = _ECharaLoad_IsLoad( pApp , FleID );
        if( check != -1 ){ return check; }   // 既に読み込んである場合は読み込まない

        // 空いてるデータのチェック（無ければ古い順に置き換え）
        int free = _ECharaLoad_IsLoad( pApp , -1 );
        // When the 12 map slots are full, slots are replaced round-robin from Scp_ELoadCharaPos.
        if( free == -1 ){
            ECharaLoad_ReleaseNo( pApp , pApp.Game.Scp_ELoadCharaPos );
            free = pApp.Game.Scp_ELoadCharaPos;

            pApp.Game.Scp_ELoadCharaPos++;
            if( pApp.Game.Scp_ELoadCharaPos >= 12 ){ pApp.Game.Scp_ELoadCharaPos = 0; }
        }

        // 画像番号72から12枠
        GRA_LoadImage( pApp , 72+free , FleID , -1 , GL10.GL_LINEAR , GL10.GL_LINEAR );

        pApp.Game.Scp_ELoadChara[free] = FleID;
        return free;
    }
    int	_ECharaLoad_IsLoad(MAIN_STRUCT pApp , int FleID ){
        // 既に読み込まれているかチェックします
        for( int i=0;i<12;i++ ){
            if( pApp.Game.Scp_ELoadChara[i] == FleID ){ return i; }
        }
        return -1;
    }
    void ECharaLoad_ReleaseNo( MAIN_STRUCT pApp , int ECNo ){
        // 指定番号のマップキャラを解放
        if( ECNo < 0 ){ return; }
        rlImg_ReleaseImage( pApp.System , ECNo + 72 );
        pApp.Game.Scp_ELoadChara[ECNo] = -1;
    }
    void ECharaLoad_ReleaseAll( MAIN_STRUCT pApp ){
        // すべてのマップキャラを解放
        for( int i = 0; i < 12; i++ ){
            ECharaLoad_ReleaseNo( pApp , i );
        }
        pApp.Game.Scp_ELoadCharaPos = 0;
        // Images 23 to 25 are released here as well.
        rlImg_ReleaseImage( pApp.System , 23 );
        rlImg_ReleaseImage( pApp.System , 24 );
        rlImg_ReleaseImage( pApp.System , 25 );
    }

    void Chara_Init( MAIN_STRUCT pApp , CHARA_DATA pChara , int CsvNo , int CsvLine ){
        // キャラの初期化
        pChara.CEnable = false;
        pChara.CPos = 0;
        pChara.CsvNo = CsvNo;
        pChara.CsvLine = CsvLine;
        pChara.MImgNo = -1;
        pChara.Direct = -1;
        pChara.CType = 24;
        pChara.AnimeScpImage[0] = 0;
        pChara.AnimeMapImage[0] = 0;
        // CsvNo 1 is treated as a player-side table: its level comes from the CSV, and it loads no
        // skills.
        if( CsvNo != 1 ){ pChara.CType = 26; }
        pChara.NameId = CsvLine;
        pChara.ForcePos = 0;
        pChara.Lv5 = 1;
        if( CsvNo == 1 ){ pChara.Lv5 = (short)Csv_GetData( pApp , pChara.CsvNo , pChara.CsvLine , 0 ); }
        pChara.Exp = 0;

        // ステータス回復
        pChara.HpNow = CharaParam_Get( pApp , pChara , 1 , true );
        pChara.MpNow = CharaParam_Get( pApp , pChara , 3 , true );
        pChara.MoveListNum = 0;
        pChara.MoveAnimeLock = -1;
        pChara.Guard = 0;
        pChara.Boost = 0;
        pChara.HpOver = 0;
        pChara.BtlBackAI = -1;

        // 状態変化設定
        for( int i=0;i<18;i++ ){
            for( int j=0;j<4;j++ ){
                pChara.BtlState[i][j] = 0;
            }
        }
        pChara.FoodUse = 0;     pChara.FoodMax = 0;

        // 能力初期化
        for( int i=0;i<8;i++ ){ pChara.NowParam[i] = 0; }
        for( int i=0;i<8;i++ ){ pChara.NowEP[i] = 0; }

        // 初期装備
        for( int i=0;i<4;i++ ){ pChara.Eqip5[i] = 0; }
        pChara.Eqip5[0] = 1;
        int max = 0;
        if( CsvNo != 1 ){ max = 5; }
        for( int i=0;i<max;i++ ){
            pChara.Skill6[i] = false;
            // Skill flags come from columns 33 to 37; a stored 0 becomes -1, which means none.
            int Skill = Csv_GetData( pApp , 6 , CsvLine , i + 33 ) - 1;
            if( Skill >= 0 ){ pChara.Skill6[i] = true; }
        }
    }
}
