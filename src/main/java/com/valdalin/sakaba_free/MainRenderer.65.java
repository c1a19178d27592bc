package com.valdalin.sakaba_free;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

class MainRenderer implements
        GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener
{
    /**
     * Per-frame driver for the battle skill sequence; Type selects the phase: 1 initializes, 2
     * resets the target flag, 3 runs one update tick of the state machine held in SeqWork[245], 4
     * draws. State 3 is evaluated as a chain of independent ifs, so a state set by one block can
     * be handled by a later block in the same tick.
     */
    public void SeqBattlePlayerSkill_Func(MAIN_STRUCT pApp, int Type)
    {
        if(Type==1)
        {
            if(pApp.Game.SeqWork[245]==0)	//モードセレクト
            {
                // List 8 holds Btl_UseSkillNum entries, 5 per page, starting at the top.
                rlScl_Init( pApp.System, 8, pApp.Game.Btl_UseSkillNum, 5, 1 );
                pApp.Game.ArrorCount=0;
                pApp.Game.Btl_DrawName=true;
                if(Seq_SaveBtlCslCheck( pApp,-1,false))
                {
                    int PPos=rlScl_GetTotalPos(pApp.System, 8);
                    // Scrolls the list until the cursor sits on the skill stored for this
                    // character's battle menu. If that skill is not in Btl_UseSkill the loop never
                    // ends, so the saved entry must always name a listed skill.
                    while(pApp.Game.Btl_UseSkill[PPos]!=pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][1])
                    {
                        rlScl_Scroll( pApp.System, 8, 1, false);
                        PPos=rlScl_GetTotalPos(pApp.System, 8);
                    }
                }
            }

            pApp.Game.Btl_DrawCsl=true;
        }
        else if(Type==2)
        {
            pApp.Game.SeqWork[222]=0;
        }
        else if(Type==3)
        {
            // One-element array used as an out parameter so Battle_UpdateCharaSel can report
            // cursor movement besides its return value.
            boolean[] Moved=new boolean[1];
            int PPos;

            pApp.SoftKeySet[0]=-1;
            pApp.SoftKeySet[1]=-1;

            if(pApp.Game.SeqWork[245]<2) pApp.SoftKeySet[0]=1;
            // SeqWork[224] nonzero past the confirm step turns on automatic battle, which skips
            // input waits and effect timers in later states and hides the soft key.
            if((pApp.Game.SeqWork[245]>2)&&(pApp.Game.SeqWork[224]!=0))
            {
                pApp.Game.AutoBtl=true;
                pApp.SoftKeySet[0]=-1;
            }
            else pApp.Game.AutoBtl=false;

            // SeqWork[251] counts down the frames the skill name stays drawn; Type 4 draws the
            // name only while it is above zero.
            if(pApp.Game.SeqWork[251]>0) pApp.Game.SeqWork[251]--;



            if(pApp.Game.SeqWork[245]==0)	//モードセレクト
            {
                if( Battle_TapCansel(pApp,true))
                {
                    pApp.Game.SelBtnJud=true;
                    Seq_SetNone( pApp, 62);
                    return;
                }

                int Page=rlScl_GetPageMax(pApp.System, 8);
                int ret = Seq_SclMenuUpdate( pApp, 120, 16,
                        208, 30,
                        Page, 8, 0, false );

                // Auto battle confirms the current cursor entry immediately, as if tapped.
                if( Battle_TapSel(pApp,true) || ret==2 || pApp.Game.AutoBtl )
                {
                    PPos=rlScl_GetTotalPos(pApp.System, 8);
                    pApp.Game.SeqWork[246]=pApp.Game.Btl_UseSkill[PPos];

					// A skill with no usable target only plays the reject sound and stays in list
					// selection.
					if(!Skill_TargetCheck( pApp, pApp.Game.SeqWork[246], pApp.Game.Act_pChara, null,true))
					{
                        Sound_PlaySound( pApp,58, 0 );
				        return;
				    }

                    pApp.Game.ArrorCount=-1;
                    pApp.Game.SeqWork[245]=1;
                    Sound_PlaySound( pApp,57, 0 );

                    int Tar=Csv_GetData( pApp, 24,pApp.Game.SeqWork[246], 3 );

                    // Skill 11 bypasses target selection and goes to the escape states starting at
                    // 20.
                    if(pApp.Game.SeqWork[246]==11)//逃げる
                    {
                        pApp.Game.SeqWork[245]=20;
                        pApp.Game.Atk_pChara=pApp.Game.Act_pChara;
                        pApp.Game.SeqWork[252]=Battle_EftCsvSet( pApp,24,15,pApp.Game.Act_pChara,pApp.Game.Act_pChara,0,0);
                        return;
                    }


                    pApp.Game.SeqWork[220]=Csv_GetData( pApp, 24,pApp.Game.SeqWork[246],6 );

                    Battle_MapCslSetTarget(pApp, pApp.Game.Act_pChara,pApp.Game.SeqWork[246],false);

                    // When a saved cursor is valid, the stored map position is tried first; if the
                    // skill has a target there, selection keeps it and the search below is
                    // skipped. Otherwise the cursor restarts at the acting character.
                    if(Seq_SaveBtlCslCheck( pApp,pApp.Game.SeqWork[246],true))
                    {
                        pApp.Game.SeqWork[217]=pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][2];
                        pApp.Game.SeqWork[218]=pApp.Game.APCharaBtlMenu[pApp.Game.SeqWork[227]][3];

                        // Battle_MapCslSet reads and writes the position through this array, so
                        // the result must be copied back into SeqWork[217]/[218].
                        int[] set=new int[2];
                        set[0]=pApp.Game.SeqWork[217];
                        set[1]=pApp.Game.SeqWork[218];
                        Battle_MapCslSet(pApp, pApp.Game.SeqWork[220], set, true);
                        pApp.Game.SeqWork[217]=set[0];
                        pApp.Game.SeqWork[218]=set[1];

                        if(Battle_MapCslSkillTargetCheck( pApp, pApp.Game.Act_pChara, pApp.Game.SeqWork[246] ))
                        {
                            pApp.Game.SeqWork[222]=0;
                            return;
                        }
                        pApp.Game.SeqWork[217]=pApp.Game.Act_pChara.BtlPosX;
                        pApp.Game.SeqWork[218]=pApp.Game.Act_pChara.BtlPosY;
                    }

					// Each target kind moves the cursor to a starting target; kinds 2 and 3 both
					// search for the nearest ally.
					if(Tar==0)	//相手先制攻撃（相手１体）
					{
						Battle_NearTargetSearch(pApp, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218], 6 );
					}
					if(Tar==1)	//相手全体攻撃
					{
						Battle_PartySkillTargetSearch(pApp, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218], pApp.Game.SeqWork[246], 1 );
					}
					if(Tar==2)	//仲間１体周辺回復
					{
						Battle_NearTargetSearch(pApp, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218], 1 );
					}
					if(Tar==3)	//仲間全体回復
					{
						Battle_NearTargetSearch(pApp, pApp.Game.SeqWork[217], pApp.Game.SeqWork[218], 1 );
					}

                    int[] set=new int[2];
                    set[0]=pApp.Game.SeqWork[217];
                    set[1]=pApp.Game.SeqWork[218];
                    Battle_MapCslSet(pApp, pApp.Game.SeqWork[220], set, true);
                    pApp.Game.SeqWork[217]=set[0];
                    pApp.Game.SeqWork[218]=set[1];

                    // SeqWork[222] is set to 1 when no valid target lies under the cursor, 0 when
                    // one does.
                    if(!Battle_MapCslSkillTargetCheck( pApp, pApp.Game.Act_pChara, pApp.Game.SeqWork[246] ))
                    {
                        pApp.Game.SeqWork[222]=1;
                    }
                    else
                    {
                        pApp.Game.SeqWork[222]=0;
                    }

                    return;
                }
                else if(ret==1) return;
                Seq_SclKey( pApp, 8, true ,328,16, 152);
            }


            if(pApp.Game.SeqWork[245]==1)	//ターゲットセレクト
            {
                if( Battle_TapCansel(pApp,true) )
                {
                    pApp.Game.SeqWork[222]=0;
                    pApp.Game.ArrorCount=0;
                    pApp.Game.SeqWork[245]=0;
                    BattleActList_SetCsl(pApp);
                    return;
                }
                boolean Sel=Battle_UpdateCharaSel(pApp,true,Moved);

                if( Battle_TapSel(pApp,true) || Sel || pApp.Game.AutoBtl )
                {
                    // Confirmation only advances when SeqWork[221] reports a valid target;
                    // otherwise the selection is ignored and the cursor stays put.
                    if(pApp.Game.SeqWork[221]==1)
                    {
                        pApp.Game.SeqWork[245]=2;
                        pApp.Game.SeqWork[241]=0;
                        Skill_TargetSetWarning( pApp, pApp.Game.SeqWork[246]);
                        // The confirmed position is saved so that reopening this skill starts at
                        // the same place.
                        Seq_SaveBtlCslData( pApp,pApp.Game.SeqWork[246],pApp.Game.SeqWork[217],pApp.Game.SeqWork[218]);
                        return;
                    }
                }

                if(Moved[0])
                {
                    int[] set=new int[2];
                    set[0]=pApp.Game.SeqWork[217];
                    set[1]=pApp.Game.SeqWork[218];
                    Battle_MapCslSet(pApp, pApp.Game.SeqWork[220], set, false);
                    pApp.Game.SeqWork[217]=set[0];
                    pApp.Game.SeqWork[218]=set[1];

                    Battle_MapCslSkillTargetCheck( pApp, pApp.Game.Act_pChara, pApp.Game.SeqWork[246] );
                    pApp.Game.SeqWork[222]=0;
                    // Same flag rule as on entry: 1 when no target is under the moved cursor.
                    if(pApp.Game.SeqWork[221]==0) pApp.Game.SeqWork[222]=1;
                    return;
                }
            }

            if(pApp.Game.SeqWork[245]==2)	//スキル使用可能かを問う
            {
                // Warning 2 means the prompt was declined and returns to target selection; other
                // nonzero values keep waiting.
                if(pApp.Game.Warning==2) //No
                {
                    pApp.Game.Warning=0;
                    pApp.Game.SeqWork[245]=1;
                    return;
                }
                else if(pApp.Game.Warning==0)	//Yes
                {
                    pApp.Game.SeqWork[245]=3;
                    pApp.Game.Btl_DrawName=false;
                    pApp.Game.Btl_DrawCsl=false;

                    int[] set=new int[2];
                    set[0]=pApp.Game.SeqWork[217];
                    set[1]=pApp.Game.SeqWork[218];
                    Battle_MapCslSet(pApp, pApp.Game.SeqWork[220], set, true);
                    pApp.Game.SeqWork[217]=set[0];
                    pApp.Game.SeqWork[218]=set[1];

                    pApp.Game.Atk_pChara=pApp.Game.Act_pChara;
                    if(!pApp.Game.AutoBtl)
                    {
                        pApp.Game.SeqWork[252]=Battle_EftCsvSet( pApp,24,15,pApp.Game.Act_pChara,pApp.Game.Act_pChara,0,0);
                        // Cast time is the skill's column 16 times three frames. Auto battle skips
                        // the cast effect entirely, and a SkillTime of 0 lets state 3 proceed at
                        // once.
                        pApp.Game.SkillTime=Csv_GetData( pApp, 24, pApp.Game.SeqWork[246], 16 )*3;
                    }
                    else
                    {
                        pApp.Game.SeqWork[252]=-1;
                        pApp.Game.SkillTime=0;
                    }
                    return;
                }
            }

            if(pApp.Game.SeqWork[245]==3)
            {
                pApp.Game.Btl_DrawName=false;
                pApp.Game.Btl_DrawCsl=false;
                // Refreshed every frame in this state so the skill name stays visible 20 frames
                // after casting ends.
                pApp.Game.SeqWork[251]=20;
                if(rlEftEx_GetEnable( pApp.System,pApp.Game.SeqWork[252],1,3)||(pApp.Game.SkillTime==0))
                {
                    int AID=Csv_GetData( pApp, 24,pApp.Game.SeqWork[246], 17 );
                    // A negative action ID means the skill has no attack animation and SkillTime
                    // is left as set.
                    if(AID>=0)
                    {
                        Bae_Attack( pApp,pApp.Game.Atk_pChara,Bae_GetBaeID(pApp,pApp.Game.Act_pChara,AID),-1,Csv_GetData( pApp, 24, pApp.Game.SeqWork[246], 22 ));
                        pApp.Game.SkillTime=Csv_GetData( pApp, 24, pApp.Game.SeqWork[246], 18 );
                    }
                    pApp.Game.SeqWork[245]=4;
                }
            }

            if(pApp.Game.SeqWork[245]==4)
            {
                int Tmp=Csv_GetData( pApp, 24, pApp.Game.SeqWork[246], 18 );

                // Column 18 chooses the wait: a non-negative value waits for SkillTime to run out,
                // -1 waits for the attacker's action to end.
                if( (Tmp>=0 && pApp.Game.SkillTime<=0) || ((Tmp==-1)&&(Bae_EndAction(pApp,pApp.Game.Atk_pChara))) )
                {
                    pApp.Game.SeqWork[245]=5;
                    // Skills 96 and 30 shake the screen for 38 frames; state 5 waits for the shake
                    // to finish.
                    if((pApp.Game.SeqWork[246]==96)||(pApp.Game.SeqWork[246]==30)) pApp.DispQuakeTime=(64-26);
                    pApp.Game.SeqWork[252]=Battle_EftCsvSetPos( pApp,24, 19, pApp.Game.Atk_pChara,pApp.Game.SeqWork[217],pApp.Game.SeqWork[218] );

                    if(Csv_GetData( pApp, 24, pApp.Game.SeqWork[246], 23 )==1)
                    {
                        for(int i=0;i<6;i++)
                        {
                            CHARA_DATA pChara=pApp.Game.pBTarChara[i];
                            if(pChara!=null) Bae_Set( pApp, pChara, Bae_GetBaeID(pApp,pChara,1), -1, -1, 1 );
                        }
                    }

                    // Skill 6 is a repeated-hit skill handled by states 14 and 15 instead of the
                    // single hit in states 5 and 6.
                    if(pApp.Game.SeqWork[246]==6)
                    {
                        pApp.Game.SeqWork[245]=14;
                    }
                }
            }

            if(pApp.Game.SeqWork[245]==14)
            {
                pApp.Game.Btl_DrawName=false;
                pApp.Game.Btl_DrawCsl=false;
                if(rlEftEx_GetEnable(pApp.System,pApp.Game.SeqWork[252],1,3))
                {
                    pApp.Game.SeqWork[245]=15;
                    // Hit count is one more than the attacker's state 12 value. SeqWork[248] paces
                    // the hit effects and SeqWork[249] the damage, each firing every fifth frame
                    // after the first.
                    pApp.Game.SeqWork[250]=pApp.Game.Atk_pChara.BtlState[12][2]+1;
                    pApp.Game.SeqWork[248]=0;
                    pApp.Game.SeqWork[249]=5;
                }
            }

            if(pApp.Game.SeqWork[245]==15)
            {
                if(pApp.Game.SeqWork[248]<=0)
                {
                    for(int i=0;i<6;i++)
                    {
                        CHARA_DATA pChara=pApp.Game.pBTarChara[i];
                        if(pChara!=null)
                        {
                            // Random offset in roughly -12..12 so repeated hit effects do not land
                            // on the same spot.
                            int rx=rlEtc_GetRandomLimitParam(pApp.System,0,24)-12;
                            int ry=rlEtc_GetRandomLimitParam(pApp.System,0,24)-12;
                            Battle_EftCsvSet( pApp,24,20,pApp.Game.Atk_pChara,pChara, rx, ry);
                        }
                    }
                    pApp.Game.SeqWork[248]=4;
                }
                else pApp.Game.SeqWork[248]--;

                if(pApp.Game.SeqWork[249]<=0)
                {
                    for(int i=0;i<6;i++)
                    {
                        CHARA_DATA pChara=pApp.Game.pBTarChara[i];
                        if(pChara!=null)
                        {
                            // Cleared before each use so only a steal made by this use is reported
                            // in state 12.
                            pApp.Game.Btl_StilItem[0]=0;
                            Skill_Use( pApp, pApp.Game.SeqWork[246], pApp.Game.Atk_pChara, pChara);
                        }
                    }
                    pApp.Game.SeqWork[249]=4;
                    pApp.Game.SeqWork[250]--;
                    // After the last hit this goes straight to state 7, skipping states 5 and 6.
                    if(pApp.Game.SeqWork[250]==0) pApp.Game.SeqWork[245]=7;
                }
                else pApp.Game.SeqWork[249]--;
            }

            if(pApp.Game.SeqWork[245]==20)
            {
                pApp.Game.Btl_DrawName=false;
                pApp.Game.Btl_DrawCsl=false;
                if(!rlEftEx_GetAllEnable( pApp.System ))
                {
                    int Mp=Skill_GetUseMp( pApp, pApp.Game.SeqWork[246], pApp.Game.Atk_pChara );
                    CharaParam_AddMP( pApp,pApp.Game.Atk_pChara,-Mp);
                    // Escape costs the skill's MP whether it succeeds or fails; a failure shows a
                    // damage message and ends the turn after it has been shown.
                    if(Battle_EscCheck(pApp,30)) pApp.Game.SeqWork[245]=21;
                    else
                    {
                        pApp.Game.SeqWork[245]=22;
                        MBattle_SetDmgParam(pApp,0,0,2,0, pApp.Game.Act_pChara, null,0 );
                    }
                }
            }

            if(pApp.Game.SeqWork[245]==21)
            {
                pApp.Game.Btl_EscCount++;
                // The escape finishes on the fourth frame in this state. Character CsvNo 1 ends
                // the battle; any other character just leaves the field and the turn moves on.
                if(pApp.Game.Btl_EscCount==4)
                {
                    if(pApp.Game.Act_pChara.CsvNo==1)
                    {
                        Seq_SetNone( pApp, 70);
                    }
                    else
                    {
                        pApp.Game.Act_pChara.CEnable=false;
                        pApp.Game.Btl_pChara[pApp.Game.Act_pChara.BtlPosY][pApp.Game.Act_pChara.BtlPosX]=null;
                        BattleActList_Next( pApp );
                    }
                }
            }

            if((pApp.Game.SeqWork[245]==22) )
            {
                if(DmgList_IsEnd( pApp )) BattleActList_Next( pApp );
            }

            if(pApp.Game.SeqWork[245]==5)	//汎用エフェクト終了待ち
            {
                if(rlEftEx_GetEnable( pApp.System, pApp.Game.SeqWork[252], 1, 3 )&&
                   pApp.DispQuakeTime<=0 )
                {
                    pApp.DispQuakeTime=0;
                    int i;

                    for(i=0;i<6;i++)
                    {
                        CHARA_DATA pChara=pApp.Game.pBTarChara[i];
                        // SeqWork[252] keeps only the last effect started, so state 6 waits on
                        // that one.
                        if(pChara!=null) pApp.Game.SeqWork[252]= Battle_EftCsvSet(
                                pApp, 24, 20, pApp.Game.Atk_pChara,pChara,0,0  );
                    }
                    pApp.Game.SeqWork[245]=6;
                }
            }



            if(pApp.Game.SeqWork[245]==6)	//最終的なエフェクト終了待ち
            {
                if( rlEftEx_GetEnable(pApp.System, pApp.Game.SeqWork[252], 3, Csv_GetData( pApp, 24, pApp.Game.SeqWork[246], 21 ))  )
                {
                    // Zero hides the skill name at once.
                    pApp.Game.SeqWork[251]=0;	//攻撃名削除

                    int i;

                    for(i=0;i<6;i++)
                    {
                        CHARA_DATA pChara=pApp.Game.pBTarChara[i];
                        if(pChara!=null)
                        {
                            pApp.Game.Btl_StilItem[0]=0;
                            Skill_Use( pApp,pApp.Game.SeqWork[246], pApp.Game.Atk_pChara, pChara);
                        }
                    }
                    pApp.Game.SeqWork[245]=7;
                }
            }

            if(pApp.Game.SeqWork[245]==7)
            {
                if(DmgList_IsEnd(pApp))
                {
                    //エフェクト待ち
                    if(!rlEftEx_GetAllEnable( pApp.System ))
                    {
                        int Mp=Skill_GetUseMp( pApp, pApp.Game.SeqWork[246], pApp.Game.Atk_pChara );
                        // MP is deducted only after every damage display and effect has finished.
                        CharaParam_AddMP( pApp,pApp.Game.Atk_pChara,-Mp);
                        pApp.Game.SeqWork[245]=8;

                        Bae_Set( pApp, pApp.Game.Atk_pChara, Bae_GetBaeID(pApp,pApp.Game.Act_pChara,2), -1, -1, 0 );

                        if(Csv_GetData( pApp, 24, pApp.Game.SeqWork[246], 23 )==1)
                        {
                            for(int i=0;i<6;i++)
                            {
                                CHARA_DATA pChara=pApp.Game.pBTarChara[i];
                                if(pChara!=null) Bae_Set( pApp, pChara, Bae_GetBaeID(pApp,pChara,2), -1, -1, 1 );
                            }
                        }

                        Battle_InitStateMes( pApp );

                        Battle_DeadCheck( pApp );

                        // Skill 8 plays an extra effect on each target after the dead check.
                        if(pApp.Game.SeqWork[246]==8)
                        {
                            int i;
                            for(i=0;i<6;i++)
                            {
                                CHARA_DATA pChara=pApp.Game.pBTarChara[i];
                                if(pChara!=null) Battle_EftIDSet( pApp,46,pApp.Game.Atk_pChara,pChara);
                            }
                        }
                    }
                }
            }


            if(pApp.Game.SeqWork[245]==8)
            {
                //エフェクト待ち
                if(!rlEftEx_GetAllEnable( pApp.System ))
                {
                    boolean SkillChop=false;			//技、をコマンドに出すか
                    // SkillChop is true only for skill 0.
                    if(pApp.Game.SeqWork[246]==0) SkillChop=true;
                    if(Battle_DeadUpDate( pApp, SkillChop))
                    {
                        pApp.Game.SeqWork[245]=9;
                        pApp.Game.SeqWork[247]=0;
                    }
                }
            }





            if((pApp.Game.SeqWork[245]==9)&&(DmgList_IsEnd(pApp)))
            {
                //エフェクト待ち
                if(!rlEftEx_GetAllEnable( pApp.System ))
                {
                    pApp.Game.SeqWork[247]=Battle_SetStateEft( pApp, pApp.Game.Atk_pChara, pApp.Game.SeqWork[247]);
                    pApp.Game.SeqWork[245]=10;
                }
            }



            if(pApp.Game.SeqWork[245]==10)		//STATUS状態
            {
                //エフェクト待ち
                if(!rlEftEx_GetAllEnable( pApp.System ))
                {
                    Battle_SetStateTarget( pApp,pApp.Game.SeqWork[247]);

                    if(pApp.Game.SeqWork[246]==6)
                    {
                        Battle_SetStateMes( pApp, 22, pApp.Game.Atk_pChara, 6);
                        CharaParam_SetState( pApp.Game.Atk_pChara, 12, 0 );
                        CharaParam_SetState( pApp.Game.Atk_pChara, 13, 0 );
                        CharaParam_SetState( pApp.Game.Atk_pChara, 15, 0 );
                    }
                    pApp.Game.SeqWork[245]=11;
                }
            }

            if(pApp.Game.SeqWork[245]==11)
            {
                if( (rlKey_GetState( pApp.System )==2)|| pApp.Game.AutoBtl )
                {
                    pApp.Game.Btl_DrawStateTime=0;
                }
                if(pApp.Game.Btl_DrawStateTime==0)
                {
                    if( !Battle_NextStateMes( pApp ) )
                    {
                        // Moves to the next status effect; -1 means none are left, and the steal
                        // result is then shown for 28 frames.
                        pApp.Game.SeqWork[247]=Battle_SetStateEft( pApp, pApp.Game.Atk_pChara, pApp.Game.SeqWork[247]+1);
                        if(pApp.Game.SeqWork[247]!=-1) pApp.Game.SeqWork[245]=10;
                        else
                        {
                            pApp.Game.SeqWork[245]=12;
                            pApp.Game.Btl_DrawStilTime=(80-52);
                        }
                    }
                }
            }

            if(pApp.Game.SeqWork[245]==12)	//スティール成功
            {
                // Btl_StilItem[0]: 0 no steal, 1 and 2 text results, 3 a chest item that waits for
                // a key press and is then added to the inventory.
                if(pApp.Game.Btl_StilItem[0]==0) pApp.Game.SeqWork[245]=13;
                else if(pApp.Game.Btl_StilItem[0]==3) //宝箱
                {
                    if( (rlKey_GetState( pApp.System )==2) || pApp.Game.AutoBtl)
                    {
                        // Item indices are stored one-based, so one is subtracted.
                        Item_Add( pApp,pApp.Game.Btl_StilItem[1]-1,pApp.Game.Btl_StilItem[2]-1,1);
                        Item_CountNum( pApp, 6,-1,0);
                        pApp.Game.SeqWork[245]=13;
                    }

                }
                else if((rlKey_GetState( pApp.System )==2) || (pApp.Game.Btl_DrawStilTime<=0)|| pApp.Game.AutoBtl)
                {
                    pApp.Game.SeqWork[245]=13;
                }
            }

            if(pApp.Game.SeqWork[245]==13)	//次のコマンドへ
            {
                BattleActList_Next( pApp );
            }

            // Auto battle steps effects with argument 2.
            if(pApp.Game.AutoBtl) Eft_Math( pApp, 2);
            else Eft_Math( pApp);
            DmgList_UpDate( pApp);

            WIN_WarningMath( pApp);
        }
        else if(Type==4)	//描画
        {
            int target=-1;

            _SeqBattleInit_BaseDraw( pApp );

            // The union draw flag is true only before the cast begins.
            if(pApp.Game.SeqWork[245]<3) Battle_UnionDraw( pApp ,target,true);
            else Battle_UnionDraw( pApp ,target,false);

            if(pApp.Game.SeqWork[245]==0)
            {
                BattleDraw_SkillList( pApp );
                BattleDraw_SkillInfo( pApp );
            }


            WIN_WarningDraw( pApp,target);

            if(pApp.Game.SeqWork[251]>0)
                Battle_UpNameDraw( pApp ,target,18,pApp.Game.SeqWork[246]);

            if(pApp.Game.Btl_DrawStateTime>1) Battle_UpNameDrawState( pApp ,target);

            if((pApp.Game.SeqWork[245]==12)&&(pApp.Game.Btl_StilItem[0]!=0))
            {
                if(pApp.Game.Btl_StilItem[0]==1)
                {
                    GRA_DrawWindow( pApp,target,72,267,296,48,0,true);
                    GRA_DrawStringTxt( pApp,target,19,151,0,220,280,1);
                }
                if(pApp.Game.Btl_StilItem[0]==2)
                {
                    GRA_DrawWindow( pApp,target,72,267,296,48,0,true);
                    GRA_DrawStringTxt( pApp,target,19,150,0,220,280,1);
                }
                if(pApp.Game.Btl_StilItem[0]==3) WIN_DrawItemGet( pApp ,target,pApp.Game.Btl_StilItem[1]+189-1,pApp.Game.Btl_StilItem[1]-1,pApp.Game.Btl_StilItem[2]-1,true,true,56,true);
            }

        }

    }

}
