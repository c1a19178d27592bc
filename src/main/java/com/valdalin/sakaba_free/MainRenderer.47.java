package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

	//--------------------------------------------------------------
	// アイテムメニュー ターゲット選択
	//--------------------------------------------------------------
	void SeqMenuItemTarget_Func( MAIN_STRUCT pApp, int Type ){
		int i,data;
		int AChara;
		CHARA_DATA pChara;
		int Num,PPos,w,h;
		int TapX,TapY;
		
		int ID;
		
		//初期化
		if( Type == 1 ){
			this.rlGra_GetGLOBJ(pApp.System);
			
			//最初が0POSから始まるか
			if( pApp.SaveData.Option.CslMenu == 0 ){
				pApp.Game.SeqWork[65] = 0;
			}
			this.Chara_SelectActAdd(pApp, -1, 65 );
			this.Chara_SelectActAdd(pApp,  1, 65 );
			
			pApp.Game.ArrorCount = -1;
			pApp.Game.SeqWork[53] = 0;
			pApp.Game.UpDwCount = 0;
			
			SeqMenuItemTarget_Func( pApp, 3 );
		}
		//終了
		else if( Type == 2 ){
			
			pApp.Game.FboFlag[3] = 0;	//FBO
		}
		//キーワーク
		else if( Type == 3 ){
			pApp.SoftKeySet[0] = 1;
			PPos = this.rlScl_GetTotalPos( pApp.System, pApp.Game.SeqWork[61] + 1 );
			ID = this.Item_GetUseID( pApp, pApp.Game.SeqWork[61] ,PPos );
			
			//↑↓キー
			if( this.MenuDraw_SubMenuSel( pApp, -1, 0, 1, 53, true, null ) == true ){
				Seq_SetNone( pApp, 27 );	//終了
			}
			else{
				pApp.Game.UpDwCount++;
				if( pApp.Game.UpDwCount >= 6 ){
					pApp.Game.UpDwCount = 0;
				}

				// Boost items (IDs 20 to 25) use a different tap area matching the status panel
				// drawn at 136,8 in the display step.
				if( ID >= 20 && ID <= 25 ){
					TapX = 136; TapY = 8;
					w = 216; h = 136;	//タッチエリア
					if( rlKey_GetTapPos( pApp.System, TapX, TapY, w, h ) == true ){
						
						AChara = pApp.Game.SeqWork[53];
						AChara = pApp.Game.MenuItem[AChara] - 104;
						pChara = pApp.Game.PChara[AChara];
						if( _SeqMenuItemTarget_Func( pApp, pChara, ID ) == true ){
							pApp.DispFlash = true;
							Num = this.Item_GetNum( pApp, 0, ID );
							// The sequence closes only once the stock reaches zero; while any
							// remain, the player can keep applying the item.
							if( Num == 0 ){
								this.Sound_PlaySound( pApp, 59, 0 );	//アイテム使用
								//使ったアイテムを再設定
								this.Item_CountNum( pApp, 0, -1, 0 );
								//カーソル位置補正
								pApp.Game.SeqWork[60] = 0;
								//ターゲット選択にする
								pApp.Game.SeqWork[62] = 2;
								
								if( pApp.Game.ItemUseNum[0] > 0 ){
								}
								else{
									pApp.Game.SeqWork[60] = 0;
								}
								this.rlScl_ChengeMax( pApp.System, 1, pApp.Game.ItemUseNum[0] );
								
								Seq_SetNone( pApp, 27 );	//終了
							}
						}
					}
				}
				else{
					TapX = 204; TapY = 36;
					w = 216; h = 136;	//タッチエリア
					if( rlKey_GetTapPos( pApp.System, TapX, TapY, w, h ) == true ){
						
						AChara = pApp.Game.SeqWork[53];
						AChara = pApp.Game.MenuItem[AChara] - 104;
						pChara = pApp.Game.PChara[AChara];
						if( _SeqMenuItemTarget_Func( pApp, pChara, ID ) == true ){
							pApp.DispFlash = true;
							Num = this.Item_GetNum( pApp, 0, ID );
							if( Num == 0 ){
								this.Sound_PlaySound( pApp, 59, 0 );	//アイテム使用
								//使ったアイテムを再設定
								this.Item_CountNum( pApp, 0, -1, 0 );
								//カーソル位置補正
								pApp.Game.SeqWork[60] = 0;
								//ターゲット選択にする
								pApp.Game.SeqWork[62] = 2;
								
								if( pApp.Game.ItemUseNum[0] > 0 ){
								}
								else{
									pApp.Game.SeqWork[60] = 0;
								}
								this.rlScl_ChengeMax( pApp.System, 1, pApp.Game.ItemUseNum[0] );
								
								Seq_SetNone( pApp, 27 );		//終了
							}
						}
					}
				}
			}
		}
		//表示
		else if( Type == 4 ){
		
			PPos = this.rlScl_GetTotalPos( pApp.System, pApp.Game.SeqWork[61] + 1 );
			ID = this.Item_GetUseID( pApp, pApp.Game.SeqWork[61] ,PPos );
			Num = this.Item_GetNum( pApp, pApp.Game.SeqWork[61],ID );
			
			//対象キャラ情報
			AChara = pApp.Game.SeqWork[53];
			AChara = pApp.Game.MenuItem[AChara] - 104;
			pChara = pApp.Game.PChara[AChara];
			
			this._SeqMenuItem_BaseDraw( pApp, -1, 0, 0 );
			// "ターゲットを選択"ウィンドウ
			this._SeqMenuItemTarget_BaseDraw( pApp );
			// キャラクターステータス
			this.MenuDraw_SubMenu( pApp, -1, 0, 1, 53, true, false );
			
			//使えないもの
			if( this.Item_TargetCheck( pApp,ID,null,pChara ) == false ){
				// Greys out the status panel when the chosen character cannot receive the item;
				// the colour is reset to white after the panels are drawn.
				this.rlGra_GetMySprite(pApp.System).setColorData( 180,180,180,255 );
			}
			//ブースト増加用
			if( ID >= 20 && ID <= 25 ){
				//PCのパラメータ
				this.WIN_CurrentChara( pApp, -1, pChara, 136, 8 );
			
				this.GRA_DrawWindow( pApp, -1, 356, 8, 116, 180, 0, false );
				for( i = 0; i < 8; i++ ){
					data = 91 + i;
					GRA_DrawBpc( pApp, -1, 1, data,0,368,16+i*20,0 );
				}
				//ブースト情報
				this.WIN_DrawBoostState( pApp, -1, 440, 20, pChara, ID );
			}
			else{
				//PCのパラメータ
				this.WIN_CurrentChara( pApp, -1, pChara, 204, 36 );
			}
			this.rlGra_GetMySprite(pApp.System).setColorData( 255,255,255,255 );
			
			this.Item_DrawName( pApp, -1,216,226, 0, 0, ID, true,false,false );
			
			this.GRANum_Draw( pApp, -1,0, 420, 226, 1, 25, Num,2,-1,0,false );		//個数
			
			this.WIN_DrawItemInfoUseID( pApp, -1, 0, PPos,156,196,264,false,true,false,false );
			
		}
	}
	void _SeqMenuItemTarget_BaseDraw(MAIN_STRUCT pApp){
		int target = -1;		//メイン
		this.rlGra_FillRect(pApp.System,target,0,0,480,320,0,200);
		
		this.GRA_DrawWindow( pApp, target, 140,204, 336,96, 0,false );
	}
	/**
	 * Returns false, with the buzzer sound, when the item cannot target this character; otherwise
	 * uses the item and plays a sound chosen by item ID.
	 */
	boolean _SeqMenuItemTarget_Func( MAIN_STRUCT pApp, CHARA_DATA pTarget, int SID ){
		boolean SubItem = true;
		
		if( Item_TargetCheck( pApp, SID, null, pTarget ) == false ){
			this.Sound_PlaySound(pApp,58,0);
			SubItem = false;
		}
		else{
			Item_Use( pApp, SID, null, pTarget, true );
			//アイテムごとの効果音
			switch( SID ){
			case 0:
			case 1:
			case 3:
			case 4:
				this.Sound_PlaySound(pApp,77,0);
				break;
			case 2:
			case 5:
			case 6:
				this.Sound_PlaySound(pApp,78,0);
				break;
			case 8:
				this.Sound_PlaySound(pApp,78,0);
				break;
			case 7:
				this.Sound_PlaySound(pApp,47,0);
				break;
			case 11:
				this.Sound_PlaySound(pApp,63,0);
				break;
			case 20:		//ブースト増加
			case 21:		//ブースト増加
			case 22:		//ブースト増加
			case 23:		//ブースト増加
			case 24:		//ブースト増加
			case 25:		//ブースト増加
				this.Sound_PlaySound(pApp,47,0);
				break;
			}
		}
		return SubItem;
	}
	
	
	//--------------------------------------------------------------
	// 術メニュー
	//--------------------------------------------------------------
	void SeqMenuSkill_Func( MAIN_STRUCT pApp, int Type ) {
		int AChara;
		CHARA_DATA pChara;
		int PPos;
		int SID,ret;
		
		
		//初期化
		if( Type == 1 ) {
			
			AChara = pApp.Game.SeqWork[53];
			this.MenuDraw_SetMenuItem( pApp, 1 );
			AChara = pApp.Game.MenuItem[AChara] - 104;
			pApp.Game.SeqWork[72] = this._SeqMenuSkill_GetAllSkillNum(pApp,AChara);				//キャラの術の数取得
			this._SeqMenuSkill_SetList( pApp, AChara );			//情報をセット
			
			//スクロール初期化の指定がある場合
			if( pApp.Game.SeqWork[70] == 1 ){
				pApp.Game.SeqWork[70] = 0;
				this.rlScl_Init(pApp.System,8,pApp.Game.SeqWork[72],4,0);
			}
			
			// SeqWork[71] counts frames left to redraw into the FBO; any change sets it to 2 so
			// the cached window is refreshed.
			pApp.Game.SeqWork[71] = 1;
			pApp.Game.ArrorCount = 0;
			this._SeqMenuSkill_BaseDraw( pApp );
			
			//AP情報セット
			pApp.Game.APCharaNum = 0;
			if( pApp.Game.APCharaNo[0] != -1 ) pApp.Game.APCharaNum++;
			if( pApp.Game.APCharaNo[1] != -1 ) pApp.Game.APCharaNum++;
			if( pApp.Game.APCharaNo[2] != -1 ) pApp.Game.APCharaNum++;
			this.SeqMenuSkill_Func( pApp, 3 );
		}
		//終了
		else if( Type == 2 ) {
			
			// The selected character is cleared only when leaving for sequence 25.
			if( pApp.SeqNew == 25 ) {
				pApp.Game.SeqWork[53] = -1;
			}
			
			//キー初期化
			this.rlKey_Init(pApp.System);
		}
		//キーワーク
		else if( Type == 3 ) {
			AChara = pApp.Game.SeqWork[53];
			AChara = pApp.Game.MenuItem[AChara] - 104;
			pChara = pApp.Game.PChara[AChara];
			PPos = this.rlScl_GetTotalPos( pApp.System, 8 );
			pApp.SoftKeySet[0] = 1;
			
			//キー入力があれば再描画
			if( Seq_GetKeyIns( pApp ) == true ) {
				pApp.Game.SeqWork[71] = 2;
			}
			
			//↑↓キー
			if( this.MenuDraw_SubMenuSel( pApp, -1, 0, 1, 53, true, null ) == true ) {
				Seq_SetNone( pApp, 25 );	//終了
			}
			else {
				
				//キャラ変更が起こった
				if( AChara != pApp.Game.MenuItem[pApp.Game.SeqWork[53]] - 104 ) {
					pApp.Game.SeqWork[71] = 2;
					
					//リストカウント変更
					AChara = pApp.Game.MenuItem[pApp.Game.SeqWork[53]] - 104;
					// The list must be rebuilt before the scroll is re-initialised, because the
					// scroll size comes from the new skill count.
					this._SeqMenuSkill_SetList( pApp, AChara );
					pApp.Game.SeqWork[72] = this._SeqMenuSkill_GetAllSkillNum(pApp,AChara);				//キャラの術の数取得
					this.rlScl_Init(pApp.System,8,pApp.Game.SeqWork[72],4,0);
				}
				//スワイプで画面切替
				else if( this.rlKey_GetSwipe( pApp.System, 3, 50 ) == true ) {
					pApp.Game.SeqWork[71] = 2;
					this.Sound_PlaySound(pApp,56,0);
					pApp.Game.SeqWork[51]++;
					pApp.Game.SeqWork[54] = 32;
					this.Seq_Set(pApp,pApp.Game.SeqWork[54],1,false, 5, 5 );
				}
				//スワイプで画面切替
				else if( this.rlKey_GetSwipe( pApp.System, 1, 50 ) == true ) {
					pApp.Game.SeqWork[71] = 2;
					this.Sound_PlaySound(pApp,56,0);
					pApp.Game.SeqWork[51] += 2;
					pApp.Game.SeqWork[54] = 34;
					this.Seq_Set(pApp,pApp.Game.SeqWork[54],1,false, 5, 5 );
					
				}
				// キーワーク
				else if( this.Seq_SclKey( pApp, 8, true, 328, 148, 120 ) == 1 ) {
					pApp.Game.SeqWork[71] = 2;
				}
				else {
					ret = this.Seq_SclMenuUpdate(pApp,165,147, 164, 30,5,8,0,false);
					if(ret == 1) {
						pApp.Game.SeqWork[71] = 2;
					}
					
					//スクロールメニュー
					else if(ret == 2) {
						pApp.Game.SeqWork[71] = 2;
						
						if( pChara.HpNow > 0 && pChara.BtlState[2][0] != 2 ){
							SID = pApp.Game.SkillList[PPos].Id;
							int Mp = this.Skill_GetUseMp( pApp, SID, pChara );
							//MPが足りているかどうか
							if( pApp.Game.SkillList[PPos].State == 2 && this._SeqMenuSkill_GetUse( pApp, SID ) && pChara.MpNow >= Mp ){
								pApp.Game.SeqWork[75] = SID;				//術ＩＤを設定
								//術9はその場で使用
								if( SID == 9 ){
									this.CharaParam_AddMP( pApp, pChara, -Mp );
									pApp.DispFlash = true;
									this.Sound_PlaySound(pApp,47,0);
									//エンカウント増減設定
									pApp.Game.Btl_EncountUPDW[0] = 2;
									pApp.Game.Btl_EncountUPDW[1] = 400;
								}
								else{
									this.Sound_PlaySound(pApp,57,0);
									Seq_SetNone( pApp, 30 );
								}
							}
							else{
								this.Sound_PlaySound(pApp,58,0);
							}
						}
						else{
							this.Sound_PlaySound(pApp,58,0);
						}
					}
				}
			}
		}
		//表示
		else if( Type == 4 ) {
			PPos = this.rlScl_GetTotalPos( pApp.System, 8 );
			AChara = pApp.Game.SeqWork[53];
			AChara = pApp.Game.MenuItem[AChara] - 104;
			pChara = pApp.Game.PChara[AChara];
			GL10 gl = this.rlGra_GetGLOBJ(pApp.System);
			
			this._SeqMenuSkill_BaseDraw( pApp );
			this.MenuDraw_SubMenu( pApp, -1, 0, 1, 53, true, false );
			
			//FBOウィンドウ
			if( pApp.Game.SeqWork[71] > 0 || pApp.NotFBOFlag == true ) {
				// When NotFBOFlag is set, the panel is drawn straight to the screen each frame
				// instead of being cached.
				pApp.Game.SeqWork[71]--;
				if( pApp.NotFBOFlag == false ) {
					this.rlFbo_SetFBO(pApp.System,4);
					gl.glClearColor(0,0,0,0);
					gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
				}
				
				//現在のキャラ情報
				this.WIN_CurrentChara( pApp, -1, pChara, 136, 2 );
				
				//現在の残りEP
				this.WIN_DrawNowEP( pApp,-1,446,16, pChara );
				
				//現在選択している術の説明
				SID = pApp.Game.SkillList[PPos].Id;
				if( SID >= 0 ) {
					if( pApp.Game.SkillList[PPos].State == 0 ) {
						this.WIN_DrawSkillInfo(pApp,-1,SID,156,284,false);
						this.WIN_DrawSkillExp(pApp,-1,SID,368,140,false);
					}
					else {
						this.WIN_DrawSkillInfo(pApp,-1,SID,156,284,true);
						this.WIN_DrawSkillExp(pApp,-1,SID,368,140,true);
					}
				}
				this.GRA_DrawRegistData(pApp);				//登録情報
				
				if( pApp.NotFBOFlag == false ) {
					// The clear colour goes back to opaque black before returning to the previous
					// framebuffer, since it was set transparent for the FBO.
					gl.glClearColor(0,0,0,1);
					this.rlFbo_SetOldFBO(pApp.System);
				}
			}
			if( pApp.NotFBOFlag == false ) {
				this.rlFbo_Draw(pApp.System,4, 0,0,480,320,  0,0,480,320, true );
			}
			
			this._SeqMenuSkill_DrawSkillList( pApp );
		}
	}
	void _SeqMenuSkill_BaseDraw( MAIN_STRUCT pApp ) {
		int BpcData,i;
		int target = -1;		//メイン
		
		this.rlGra_FillRect(pApp.System,target,0,0,480,320,0xC7B099,255);
		
		//下の説明ウィンドウ
		this.GRA_DrawWindow( pApp, target, 140,272,336,40,0, false );
		BpcData = 81;GRA_DrawBpc( pApp, target, 1,BpcData,0,150,268,0 );
		
		//現在選択している術の説明用
		this.GRA_DrawWindow( pApp, target, 356,128, 120, 140, 0,false );
		BpcData = 79;GRA_DrawBpc( pApp, target, 1,BpcData,0,366,124,0 );
		
		//右上ウィンドウ
		this.GRA_DrawWindow( pApp, target, 356,4, 120, 120, 0,false );
		BpcData = 78;GRA_DrawBpc( pApp, target, 1, BpcData, 0,366,124,0 );
		
		//術のリスト
		this.GRA_DrawWindow( pApp, target, 136,140, 216, 130, 0,false );
		BpcData = 77;GRA_DrawBpc( pApp, target, 1,BpcData,0,146,136,0 );
		
		//アイコン表示
		for( i = 0; i < 5; i++ ){
			//アイコン表示
			this.GRA_DrawIcon( pApp,target,2+i,358,10+i*20 );
			//点表示
			this.GRA_DrawBpc( pApp,target,1,99,0,446,12 + 5 + i*20,0 );
		}
	}
	void _SeqMenuSkill_DrawSkillList( MAIN_STRUCT pApp ) {
		int PNow,PMax,Page,PScl;
		int i,SID,y,Mp;
		int target = -1;
		int AChara,plt;
		CHARA_DATA pChara;
		
		//術のキャラ情報
		 AChara = pApp.Game.SeqWork[53];
		 AChara = pApp.Game.MenuItem[AChara] - 104;
		 pChara = pApp.Game.PChara[AChara];
		  
		//術リスト表示
		Page = this.rlScl_GetPageMax(pApp.System,8);
		PScl = this.rlScl_GetPageTopPos(pApp.System,8);
		PNow = this.rlScl_GetNowPos(pApp.System,8);
		PMax = this.rlScl_GetAllMax(pApp.System,8);
		
		//カーソル表示
		this.Gra_DrawCursol(pApp,target,165,147+PNow*30,160,26);
		pApp.Game.ArrorPos[0] = 145;
		pApp.Game.ArrorPos[1] = 154+PNow*30;
		
		for( i = PScl; i < PScl+Page; i++ ){
			if( i >= PMax )continue;
			
			SID = pApp.Game.SkillList[i].Id;
			if( SID >= 0 ){
				Mp = this.Skill_GetUseMp( pApp, SID, pChara );
				
				//覚えていない
				if( pApp.Game.SkillList[i].State == 0 ){
					y = 147+5+(i-PScl)*30;
					this.GRA_DrawStringTxt(pApp,target,19,21,0x808080,168,y,0);
				}
				//覚えているもの
				else{
					plt = 0;
					if( this._SeqMenuSkill_GetUse(pApp,SID) == false ){
						plt = 0x808080;
					}
					if( pChara.HpNow <= 0 || pChara.BtlState[2][0] == 2 ){
						plt = 0x808080;
					}
					if( pChara.MpNow < Mp ){
						plt = 0x808080;
					}
					
					this.Item_DrawName(pApp,target,184,147+5+(i-PScl)*30,plt,7,SID,true,false,false);
					this.GRANum_Draw(pApp,target,plt,323,148+5+ (i-PScl)*30,1,25,Mp,2,0,0,false);	//MP
				}
			}
		}
		//バーの表示
		this.GRA_DrawSclBar( pApp, target, 8, 328, 147, 120, false );
	}
	
	int _SeqMenuSkill_GetAllSkillNum( MAIN_STRUCT pApp, int CharaID ) {
		int SID,i;
		int ret = 0;
		
		for( i = 0; i < 20; i++ ) {
			// Same offset-by-one CSV columns 30 to 49 that the list builder reads; the two must
			// stay in step or the scroll count and the list disagree.
			SID = this.Csv_GetData(pApp,1,CharaID,30+i)-1;
			//術がある
			if( SID >= 0 ) {
				ret++;
			}
		}
		
		return ret;
	}
	/**
	 * Returns whether a skill can be cast from the field menu; skill 9 is allowed only while
	 * LoadMap_Dng is 1.
	 */
	boolean _SeqMenuSkill_GetUse( MAIN_STRUCT pApp, int SID ) {
		boolean btl;
		
		//メニューで使える術
		if( SID == 21 || SID == 33 || SID == 34 || SID == 35 || SID == 37 ||
			SID == 45 || SID == 97 ) {
			btl = true;
		}
		else if( SID == 9 ) {
			int Z = pApp.Game.LoadMap_Dng;
			//ダンジョンの時のみ
			if( Z == 1 ) {
				btl = true;
			}
			else {
				btl = false;
			}
		}
		else {
			btl = false;
		}
		
		return btl;
	}
	void _SeqMenuSkill_SetList( MAIN_STRUCT pApp, int CharaID ) {
		int i;
		int Max,OpenNum,UseCount,InUseCount,Mp;
		CHARA_DATA pChara;
		
		// The three counters serve first as tallies, then as the next write slot for each group in
		// the sort below.
		OpenNum = UseCount = InUseCount = 0;
		Max = this._SeqMenuSkill_GetAllSkillNum(pApp,CharaID);
		pChara = pApp.Game.PChara[CharaID];
		
		CHARA_SKILL_DATA SkillListTmp[] = new CHARA_SKILL_DATA[20];
		
		// Every one of the 20 slots is reset to Id -1 and state 0, so entries past Max stay empty
		// and draw nothing.
		for(i=0;i<20;i++){
			SkillListTmp[i] = new CHARA_SKILL_DATA();
			pApp.Game.SkillList[i] = new CHARA_SKILL_DATA();
			SkillListTmp[i].Id = -1;
			pApp.Game.SkillList[i].Id = -1;
			pApp.Game.SkillList[i].State = SkillListTmp[i].State = 0;
		}
		
		for( i = 0; i < 20; i++ ) {
			// The CSV stores skill IDs offset by one; a stored 0 becomes -1 and means no skill in
			// that slot.
			SkillListTmp[i].Id = this.Csv_GetData( pApp, 1,CharaID,30+i)-1;
			//術がある
			if( SkillListTmp[i].Id >= 0 ) {
				Mp = this.Skill_GetUseMp( pApp, SkillListTmp[i].Id, pChara );
				
				//覚えていない
				if( pChara.Skill6[ i ] == false ){					//術
					SkillListTmp[i].State = 0;
				}
				//覚えている
				else{
					int Use = 2;
					if( this._SeqMenuSkill_GetUse(pApp,SkillListTmp[i].Id) == false ){	//術が使えない
						Use = 1;
					}
					if( pChara.HpNow <= 0 || pChara.BtlState[2][0] == 2 ){
						Use = 1;
					}
					if( pChara.MpNow < Mp ){
						Use = 1;
					}	
					
					// State is 2 when learned and usable now, 1 when learned but blocked by menu
					// rules, HP, status or MP, and 0 when not learned.
					SkillListTmp[i].State = (byte)Use;
					if(Use == 2){
						// After this loop InUseCount equals the usable count, so state-1 entries
						// are placed right after them.
						InUseCount++;
					}
					// OpenNum ends as the number of learned skills, which is the first slot for
					// unlearned ones.
					OpenNum++;
				}
			}
		}
		
		//整列
		for( i = 0; i < Max; i++ ) {
			if(SkillListTmp[i].State == 2 ){		//使えるもの
				pApp.Game.SkillList[UseCount] = SkillListTmp[i];
				UseCount++;
			}
			else if(SkillListTmp[i].State == 1 ){		//見えるだけもの
				pApp.Game.SkillList[InUseCount] = SkillListTmp[i];
				InUseCount++;
			}
			else{									//残り
				pApp.Game.SkillList[OpenNum] = SkillListTmp[i];
				OpenNum++;
			}
		}
	}

}
