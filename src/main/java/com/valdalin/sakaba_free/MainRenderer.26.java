package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer  implements GLSurfaceView.Renderer,
        MediaPlayer.OnCompletionListener {
    //--------------------------------------------------
    MAP_CHARA_LIST pTmp = new MAP_CHARA_LIST();
    //--------------------------------------------------
    // Event processing
    //--------------------------------------------------
    boolean  Map_CheckDwEvent(MAIN_STRUCT pApp, CHARA_DATA pChara, boolean MapChenge){
        int  Id,x,y;
        MAP_EVENT pEvent;
        // Pixel position to 24-pixel tile; e.g. dx 100 is tile 4.
        x  = pChara.dx / 24;
        y  = pChara.dy / 24;
        // Scp_FuncEcent holds the 1-based tile of the last event started, with 0 meaning none, so
        // standing on that same tile does not fire it again.
        if(pApp.Game.Scp_FuncEcent[0]  - 1 == x){
            if(pApp.Game.Scp_FuncEcent[1]  - 1 == y){
                // Already handled
                return(false);
            }
        }
        pEvent  = Map_GetHitEvent(pApp,x,y,12);
        if(pEvent != null){
            // Event hit
            Id  = pEvent.Param[1] - 1;
            // Param[1] is 1-based; 0 marks a hit with no event, so it is ignored.
            if(pEvent.Param[1] == 0){
                return(false);
            }
            // SYS_CheckEvent may turn the id into another id, or return -1 to block the event.
            Id  = SYS_CheckEvent(pApp,Id);
            if(Id == -1){
                return(false);
            }
            // Start event
            pApp.Game.Scp_FuncEcent[0]  = x + 1;
            pApp.Game.Scp_FuncEcent[1]  = y + 1;
            // On a map change the event is loaded with sequence 11 and true; otherwise it resumes
            // the current sequence.
            if(MapChenge){
                Scp_EventLoad(pApp,356,Id,11,0,0,0,true);
            }else{
                Scp_EventLoad(pApp,356,Id,pApp.SeqNow,0,0,0,false);
            }
            return(true);
        }
        return(false);
    }
//------------------------------------------------------------------------------
//関数名:	MAP_GetPointUp
//説明  :  マップポイントイベントの取得
//引数   :	MAIN_STRUCT* pApp,int mx,int my
//説明  :  引数座標のイベント取得
//戻り値 :	MAP_EVENT 該当なしはnull
//------------------------------------------------------------------------------
    MAP_EVENT  MAP_GetPointUp(MAIN_STRUCT pApp, int mx, int my){
        int  i;
        for(i = 0; i < pApp.Game.MapData.PointUpNum; i++){
            if((pApp.Game.MapData.PointUpData[i].mx == mx) && (pApp.Game.MapData.PointUpData[i].my == my)){
                return (pApp.Game.MapData.PointUpData[i]);
            }
        }
        return (null);
    }
//------------------------------------------------------------------------------
//関数名:	MAP_GetPointDw
//説明  :	マップポイントイベントの取得
//引数   :	MAIN_STRUCT* pApp,int Id
//説明  :	引数IDのイベント取得
//戻り値 :	MAP_EVENT 該当なしはnull
//------------------------------------------------------------------------------
    MAP_EVENT  MAP_GetPointDw(MAIN_STRUCT pApp, int Id){
        int  i;
        for(i = 0; i < pApp.Game.MapData.PointDwNum; i++){
            if(pApp.Game.MapData.PointDwData[i].Param[0] == Id){
                return (pApp.Game.MapData.PointDwData[i]);
            }
        }
        return (null);
    }
    //--------------------------------------------------
    // 	Function Name: MapCamera_SetPos
    // 	Description: Camera setup
    // 	Parameters: MAIN_STRUCT*	pApp
    // x,y coordinates,
    // SetDisp also set display position
    // 	Return: boolean true = position changed
    //--------------------------------------------------
    boolean  MapCamera_SetPos(MAIN_STRUCT pApp, int x, int y, boolean SetDisp){
        boolean Flag  = false;
        int mx,my;
        int Mw, Mh;
        mx  = pApp.Game.MapData.CslX;
        my  = pApp.Game.MapData.CslY;
        Mw  = pApp.Game.MapData.MapSizePix[0];
        Mh  = pApp.Game.MapData.MapSizePix[1];
        // XYcoordinates
        pApp.Game.MapData.CslX  = x;
        pApp.Game.MapData.CslY  = y;
        // Scroll limits
        if(pApp.Game.MapData.CslX < 5) pApp.Game.MapData.CslX = 5;
        if(pApp.Game.MapData.CslX > Mw - 32) pApp.Game.MapData.CslX = Mw - 32;
        if(pApp.Game.MapData.CslY < 32) pApp.Game.MapData.CslY = 32;
        if(pApp.Game.MapData.CslY > Mh - 3) pApp.Game.MapData.CslY = Mh - 3;
        // Scroll diff check
        if((mx != pApp.Game.MapData.CslX) || (my != pApp.Game.MapData.CslY)){
            Flag  = true;
            // Window处理
            if(SetDisp){
                // Display position set
                pApp.Game.MapData.DspX  = pApp.Game.MapData.CslX - 240;
                pApp.Game.MapData.DspY  = pApp.Game.MapData.CslY - 160;
                //Window width check
                if(Mw >=  480){
                    if(pApp.Game.MapData.DspX < 0) pApp.Game.MapData.DspX = 0;
                    if(pApp.Game.MapData.DspX > Mw - 480) pApp.Game.MapData.DspX = Mw - 480;
                }else{
                    pApp.Game.MapData.DspX  = -(480 -  Mw) >> 1;
                }
                //Window height check
                if(Mh >=  320){
                    if(pApp.Game.MapData.DspY < 0) pApp.Game.MapData.DspY = 0;
                    if(pApp.Game.MapData.DspY > Mh - 320) pApp.Game.MapData.DspY = Mh - 320;
                }else{
                    pApp.Game.MapData.DspY  = -(320 -  Mh) >> 1;
                }
                // A full redraw is requested only when the display position jumps straight to the
                // cursor.
                pApp.Game.MapData.AllDraw = true;
            }
        }
        return(Flag);
    }
    //--------------------------------------------------
    // 	Function Name: MapCamera_AttachChara
    // 	Description: Attach camera to character
    // 	Parameters: MAIN_STRUCT*	pApp
    //				pChara:character to follow
    // 	Return: none
    //--------------------------------------------------
    void  MapCamera_AttachChara(MAIN_STRUCT pApp, CHARA_DATA pChara){
        if(pApp.Game.MapData.pCameraAtta != pChara){
            pApp.Game.MapData.pCameraAtta = pChara;
        }
    }
    //--------------------------------------------------
    // 	Function Name: MapCamera_ScrollEndCheck
    // 	Description: Scroll end check
    // 	Parameters: MAIN_STRUCT*	pApp
    // 	Return: boolean true = scroll finished
    //--------------------------------------------------
    boolean  MapCamera_ScrollEndCheck(MAIN_STRUCT pApp){
        boolean Flag = true;
        int lx,ly,Mw,Mh,ox,oy;
        // 最大
        Mw  = pApp.Game.MapData.MapSizePix[0];
        Mh  = pApp.Game.MapData.MapSizePix[1];
        // 注視点
        ox  = pApp.Game.MapData.CslX - 240;
        oy  = pApp.Game.MapData.CslY - 160;
        lx  = ox;
        ly  = oy;
        // Window width/height check
        if(Mw >=  480){
            if(lx < 0) lx = 0;
            if(lx > Mw - 480) lx = Mw - 480;
        }
        if(Mh >=  320){
            if(ly < 0) ly = 0;
            if(ly > Mh - 320) ly = Mh - 320;
        }
        if((pApp.Game.MapData.DspX != lx) || (pApp.Game.MapData.DspY != ly)){
            Flag  = false;
        }
        return(Flag);
    }
    //--------------------------------------------------
    // 	Function Name: MapCamera_UpDate
    // 	Description: Camera update
    // 	Parameters: MAIN_STRUCT*	pApp
    // 	Return: none
    //--------------------------------------------------
    void  MapCamera_UpDate(MAIN_STRUCT pApp){
        int lx,ly,Mw,Mh,ox,oy;
        int dx,dy;
        int sx,sy;
        int ax,ay;
        // Chara追従処理
        // 最大
        Mw  = pApp.Game.MapData.MapSizePix[0];
        Mh  = pApp.Game.MapData.MapSizePix[1];
        if(pApp.Game.MapData.pCameraAtta != null){
            // Get difference
            ox  = pApp.Game.MapData.pCameraAtta.dx + 12 - pApp.Game.MapData.CslX;
            oy  = pApp.Game.MapData.pCameraAtta.dy + 0 - pApp.Game.MapData.CslY;
            // The old AllDraw is saved and restored after MapCamera_SetPos, because calling it
            // with SetDisp false does not touch AllDraw.
            boolean Flag = pApp.Game.MapData.AllDraw;
            if(MapCamera_SetPos(pApp,pApp.Game.MapData.CslX + ox,pApp.Game.MapData.CslY + oy,false)){
                pApp.Game.MapData.AllDraw = Flag;
            }
        }
        // Current display position
        dx  = pApp.Game.MapData.DspX;
        dy  = pApp.Game.MapData.DspY;
        // Target display position
        lx  = pApp.Game.MapData.CslX - 240;
        ly  = pApp.Game.MapData.CslY - 160;
        // Window width check
        if(Mw >=  480){
            if(lx < 0) lx = 0;
            if(lx > Mw - 480) lx = Mw - 480;
        }
        // Window height check
        if(Mh >=  320){
            if(ly < 0) ly = 0;
            if(ly > Mh - 320) ly = Mh - 320;
        }
        if((pApp.Game.MapData.DspX != lx) || (pApp.Game.MapData.DspY != ly)){
            sx  = lx - pApp.Game.MapData.DspX;
            sy  = ly - pApp.Game.MapData.DspY;
            if(sx < 0){ ax = -sx; }
            if(sy < 0){ ay = -sy; }
            // Scroll speed
            int move_size = pApp.Game.LoadMap_Speed;
            // Each frame moves the view at most LoadMap_Speed pixels per axis toward the target.
            if(sx < -move_size) sx = -move_size;
            if(sx > move_size) sx = move_size;
            if(sy < -move_size) sy = -move_size;
            if(sy > move_size) sy = move_size;
            // X axis scroll
            if(Mw >=  480){
                pApp.Game.MapData.DspX  += sx;
            }
            // Y axis scroll
            if(Mh >=  320){
                pApp.Game.MapData.DspY  += sy;
            }
            // 移動量加算
            pApp.Game.MapData.MovX  += (dx - pApp.Game.MapData.DspX);
            pApp.Game.MapData.MovY  += (dy - pApp.Game.MapData.DspY);
            // Line redraw check
            if((pApp.Game.MapData.MovX < -24) || (pApp.Game.MapData.MovX > 24)){
                pApp.Game.MapData.LineDraw = true;
            }
            if((pApp.Game.MapData.MovY < -24) || (pApp.Game.MapData.MovY > 24)){
                pApp.Game.MapData.LineDraw = true;
            }
        }
    }
    //--------------------------------------------------
    // 	Function Name: _MapCharaList_Copy
    // 	Description: Copy character list
    // 	Parameters: MAP_CHARA_LIST*	pOrg,MAP_CHARA_LIST*	pSet
    // 	Return: none
    //--------------------------------------------------
    void  _MapCharaList_Copy(MAP_CHARA_LIST pOrg, MAP_CHARA_LIST pSet){
        // Copies field by field into existing slots; pTmp is a shared scratch slot, so the sort
        // swaps contents, not references.
        pSet.pChara  = pOrg.pChara;
        pSet.sx  = pOrg.sx;
        pSet.sy  = pOrg.sy;
        pSet.sw  = pOrg.sw;
        pSet.sh  = pOrg.sh;
        pSet.ImageNo  = pOrg.ImageNo;
        pSet.trans  = pOrg.trans;
    }
    //--------------------------------------------------
    // 	Function Name: MapCharaList_UpDate
    // 	Description: キャラクターList更新
    // 	Parameters: MAIN_STRUCT*	pApp
    // 	Return: none
    //--------------------------------------------------
    void  MapCharaList_UpDate(MAIN_STRUCT pApp){
        int i,j;
        CHARA_DATA pChara;
        // Init
        for(i = 0; i < 32; i++){
            pApp.Game.MapData.CharaList[i].ImageNo  = -1;
        }
        pApp.Game.MapData.CharaListNum  = 0;
        // Player set
        _MapChara_SetList(pApp,pApp.Game.PChara[0],true);
        for(i = 0; i <  32; i++){
            pChara  =  pApp.Game.EVChara[i];
            if(pChara.CEnable){
                _MapChara_SetList(pApp,pChara,true);
            }
        }
        for(i = 0; i < pApp.Game.MapData.NpcCharaNum; i++){
            _MapChara_SetList(pApp,pApp.Game.MapData.NpcChara[i],true);
        }
        for(i = 0; i < pApp.Game.MapData.ShopCharaNum; i++){
            _MapChara_SetList(pApp,pApp.Game.MapData.ShopChara[i],true);
        }
        //--------------------------------------------------
        // Object和Item登録
        //--------------------------------------------------
        for(i = 0; i < pApp.Game.MapData.ObjeNum; i++){
            _MapChara_SetList(pApp,pApp.Game.MapData.ObjeData[i],false);
        }
        for(i = 0; i < pApp.Game.MapData.TreaNum; i++){
            _MapChara_SetList(pApp,pApp.Game.MapData.TreaData[i],false);
        }
        // Fish are not drawn while the player's AnimeID is 8.
        if(pApp.Game.PChara[0].AnimeID != 8){
            for(i = 0; i < pApp.Game.MapData.FishNum; i++){
                _MapChara_SetList(pApp,pApp.Game.MapData.FishData[i],false);
            }
        }
        if(pApp.Game.MapData.SisterEnable){
            _MapChara_SetList(pApp,pApp.Game.MapData.SisterData,true);
        }
        //--------------------------------------------------
        // Sort by y
        //--------------------------------------------------
        for(i = 0; i < pApp.Game.MapData.CharaListNum - 1; i++){
            for(j = i; j < pApp.Game.MapData.CharaListNum; j++){
                if(pApp.Game.MapData.CharaList[i].pChara.dy > pApp.Game.MapData.CharaList[j].pChara.dy){
                    _MapCharaList_Copy(pApp.Game.MapData.CharaList[i],pTmp);
                    _MapCharaList_Copy(pApp.Game.MapData.CharaList[j],pApp.Game.MapData.CharaList[i]);
                    _MapCharaList_Copy(pTmp,pApp.Game.MapData.CharaList[j]);
                }
            }
        }
        // スクロール補正
        MapCamera_UpDate(pApp);
    }
    //--------------------------------------------------
    // 	Function Name: MapCharaList_Set
    // 	Description: キャラクターList登録
    // 	Parameters: MAIN_STRUCT*	pApp
    // 	Return: none
    //--------------------------------------------------
    void  MapCharaList_Set(MAIN_STRUCT pApp, CHARA_DATA pChara, int ImageNo, int sx, int sy, int sw, int sh, int trans){
        // Entries with zero size are skipped, and at most 32 are kept; later registrations are
        // dropped.
        if((sw == 0) && (sh == 0)) return;
        if(pApp.Game.MapData.CharaListNum >= 32) return;
        pApp.Game.MapData.CharaList[pApp.Game.MapData.CharaListNum].pChara  = pChara;
        pApp.Game.MapData.CharaList[pApp.Game.MapData.CharaListNum].sx  = (short)sx;
        pApp.Game.MapData.CharaList[pApp.Game.MapData.CharaListNum].sy  = (short)sy;
        pApp.Game.MapData.CharaList[pApp.Game.MapData.CharaListNum].sw  = (short)sw;
        pApp.Game.MapData.CharaList[pApp.Game.MapData.CharaListNum].sh  = (short)sh;
        pApp.Game.MapData.CharaList[pApp.Game.MapData.CharaListNum].ImageNo  = (short)ImageNo;
        pApp.Game.MapData.CharaList[pApp.Game.MapData.CharaListNum].trans  = (short)trans;
        pApp.Game.MapData.CharaListNum++;
    }
    //--------------------------------------------------
    // 	Function Name: _MapChara_SetList
    // 	Description: 操作キャラクターList登録
    // 	Parameters: MAIN_STRUCT*	pApp
    // 	Return: none
    //--------------------------------------------------
    void  _MapChara_SetList(MAIN_STRUCT pApp, CHARA_DATA pChara, boolean Chara){
        int x,y,w,h;
        int ino = pChara.MImgNo;
        int trans = 0;
        int direct;
        int koma;
        int AID,AKoma;
        if(pChara.CEnable){
            if(Chara){
                //--------------------------------------------------
                // キャラクター
                //--------------------------------------------------
                if(pChara.MImgNo == -1) return;
                if(pChara.MoveListNum > 0){
                    if(CharaAnime_MoveCheck(pChara)){
                        // Direction toward the next move point
                        direct = 3;
                        // Direction codes: 0 up, 1 right, 2 down, 3 left. Y is tested last, so
                        // vertical movement wins on a diagonal.
                        if(pChara.dx < pChara.MoveList[pChara.MoveListNum - 1][0]*24) direct = 1;
                        if(pChara.dx > pChara.MoveList[pChara.MoveListNum - 1][0]*24) direct = 3;
                        if(pChara.dy < pChara.MoveList[pChara.MoveListNum - 1][1]*24) direct = 2;
                        if(pChara.dy > pChara.MoveList[pChara.MoveListNum - 1][1]*24) direct = 0;
                        // The step is taken only if the hit layer allows it; otherwise the pending
                        // path is cleared.
                        if(Map_GetHitLayer(pApp,pChara.dx/24,pChara.dy/24,direct) == true){
                            // Advance to the next move point
                            pChara.MoveListNum -= 1;
                            pChara.Direct = direct;
                            CharaAnime_Set(pApp,pChara,pChara.MoveSpeed);
                            Map_ChengeHitLayer(pApp,pChara,pChara.Direct);
                        }else{
                            // Blocked: stop moving
                            pChara.MoveListNum = 0;
                        }
                    }
                }
                // Characters showing a script or map image skip their own animation update.
                if((pChara.AnimeScpImage[0] > 0) || (pChara.AnimeMapImage[0] > 0)){
                }else{
                    if(CharaAnime_EndCheck(pChara)){
                        CharaAnime_Set(pApp,pChara,0);
                    }
                    CharaAnime_UpDate(pApp,pChara);
                }
                // ダミーAnime番号、コマ番号取得
                AID  = pChara.AnimeID;
                AKoma  = pChara.AnimeKoma;
                direct = pChara.Direct;
                // 待機中の移動Animetion中
                if(pChara.MoveAnimeLock != -1){
                    AID  = 0;
                    // 梯子を登っているか
                    if(pApp.Game.MapData.ClimbMap[pChara.dy/24][pChara.dx/24] == 1){
                        AID  = 9;
                    }else{
                        AID  = 0;
                    }
                    AKoma  = 0;
                    direct = pChara.MoveAnimeLock;
                }
                // 登録画像Numberと、表示座標設定
                koma = Csv_GetData(pApp,2,AID,AKoma+ 0) - 1;
                switch(AID){
                    case 7:
                        if(direct == 1) trans = 1;
                        break;
                    case 8:
                        if(direct == 0)  koma+=1;
                        if(direct == 3) koma+=2;
                        if(direct == 1){
                            koma+=2;
                            trans = 1;
                        }
                        break;
                    default:
                        // Animations 9 to 13 have no facing variants; for the others, up adds 5
                        // and left or right adds 10, with right drawn mirrored.
                        if(AID < 9 || AID > 13){
                            if(direct == 0) koma+=5;
                            if(direct == 3) koma+=10;
                            if(direct == 1){
                                koma+=10;
                                trans = 1;
                            }
                        }
                        break;
                }
                // sx,sy
                x = (koma % 10) * 24;
                y = (koma / 10) * 48;
                // w,h
                switch(AID){
                    // Animation 8 uses 24x72 frames facing up or down and 48x48 frames facing
                    // sideways.
                    case 8: 
                        if(direct == 2){
                            w = 24;
                            h = 72;
                        }else{
                            if(direct == 0){
                                w = 24;
                                h = 72;
                            }else{
                                w = 48;
                                h = 48;
                            }
                        }
                        break;
                    default:
                        w = 24;
                        h = 48;
                        break; 
                }
                // シナリオ画像指定ならそっち
                if(pChara.AnimeScpImage[0] > 0){
                    ino = pChara.AnimeScpImage[0];
                    x   = (pChara.AnimeScpImage[1]-1) * 24;
                    y   = (pChara.AnimeScpImage[2]-1) * 48; 
                    if(direct == 1) trans = 1;  // 反転
                }
            }else{
                //--------------------------------------------------
                // オブジェクト
                //--------------------------------------------------
                ino   = 0;
                x     = 0;
                y     = 0;
                w     = 0;
                h     = 0;
                trans = 0;
                // マップ画像指定ならそっち
                if(pChara.AnimeMapImage[0] > 0){
                    ino = pChara.AnimeMapImage[0];
                    x   = pChara.AnimeMapImage[1];
                    y   = pChara.AnimeMapImage[2];
                    w   = pChara.AnimeMapImage[3];
                    h   = pChara.AnimeMapImage[4]; 
                    trans = 0;  // 反転なし
                }
            }
            MapCharaList_Set(pApp,pChara,ino,x,y,w,h,trans);
        }
    }
    //--------------------------------------------------
    // マップヘッダ読み込み
    //--------------------------------------------------
    void  MapHead_Load(MAIN_STRUCT pApp, int FleID){
        int pos,i;
        pos  = 0;
        int[] size = new int[1];
        byte[] pData = rlFle_GetFileData(pApp.System,FleID,size);
        // 読み飛ばし
        pos++;
        // マップTileBlock数
        i  = (int)rlSys_CtoIU(1,pData,pos);
        // The tile block count read into i is thrown away, because i is reused as the loop index
        // below.
        pos++;
        MAP_HEAD pHead;
        int j;
        for(i = 0; i < 31; i++){
            pHead = pApp.Game.MapHead[i];
            // 初期化
            pHead.TmpNum  = 0;
            pHead.ImgW  = 0;
            pHead.ImgH  = 0;
            for(j = 0; j < 5; j++){
                pHead.ImgUse[j]  = 0;
            }
            for(j = 0; j < 512; j++){
                pHead.TmpImg[j] = 0;
                pHead.TmpPos[j] = 0;
            }
            // Reading stops once the data runs out; headers past that point keep the zeroed values
            // set above.
            if(size[0] > pos){
                // テンプレートNumber
                pHead.TmpNum  = (short) rlSys_CtoIU(2,pData,pos);
                pos  += 2;
                // TmpNum comes from the file and is not checked against the 512-entry TmpImg and
                // TmpPos arrays.
                for(j = 0; j < pHead.TmpNum; j++){
                    pHead.TmpImg[j]  = (short) rlSys_CtoIU(1,pData,pos);
                    pos++;
                    pHead.TmpPos[j]  = (short) rlSys_CtoIU(1,pData,pos);
                    pos++;
                }
                // 残った改行を読み飛ばし
                pos++;
                // 最大Numberから算出
                pHead.ImgW  = (short)(pHead.TmpNum << 4);       // x16
                if(pHead.ImgW >= 384) pHead.ImgW = 384;
                // Rounds TmpNum down to a multiple of 16, then adds 24 if anything was cut off;
                // e.g. TmpNum 30 gives 16, then 40.
                pHead.ImgH  = (short)((pHead.TmpNum >> 4) << 4);
                if(pHead.ImgH < pHead.TmpNum) pHead.ImgH += 24;
            }
        }
    }
//------------------------------------------------------------------------------
//関数名:	_MAP_Load
//説明  :	マップ読み込み
//引数   :	MAIN_STRUCT* pApp,int MapID,boolean BattleMap
//説明  :	マップIDから、マップデータを取得

//戻り値 :	byte[] マップデータ
//------------------------------------------------------------------------------
    byte[]  _MAP_Load(MAIN_STRUCT pApp, int MapID, boolean BattleMap){
        int i,j;
        int MID;
        // Loops until MapID is found in table 28; if no cell matches, this never returns.
        while(true){
            for(i = 0; i < Csv_GetLine(pApp,28);i++){
                for(j = 0; j < 20; j++){
                    // Table cells are 1-based with 0 meaning empty, so MID is -1 for an empty cell
                    // and is skipped.
                    MID  = Csv_GetData(pApp,28,i,j + 0) - 1;
                    if(MID >= 0){
                        if(MID == MapID){
                            // Dungeon number backup
                            if(BattleMap == false){
                                // The row index is kept only for non-battle maps, so loading a
                                // battle map leaves the stored row of the last ordinary map.
                                pApp.Game.LoadMap_DngTmp = i;
                            }
                            // Drop food set
                            pApp.Game.MapData.pMapFood = pApp.Game.DropFood[j];
                            // The pack file is chosen by row (239 + i) and the entry within it by
                            // column j; the pack is released before returning the bytes.
                            rlMpk_FileSet(pApp.System,6,i + 239);
                            byte[] pData = rlMpk_GetData(pApp.System,6,j,null);
                            rlMpk_FileRelease(pApp.System,6);
                            return pData;
                        }
                    }
                }
            }
        }
    }
}
