package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

/*
 * This file is an excerpt of the class MainRenderer. It holds the methods that copy effect
 * data between slots, and that start, show, stop and query effects. The rest of the class
 * is in other files. Members used here but declared elsewhere:
 *   public void rlSys_SetError(RlibMain pRMain, int Erroe1, int Error2, String str)
 *   public int rlEtc_GetRandomLimitParam(RlibMain pRMain, int min, int max)
 */
class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

    //-------------------------------------------------------------------
    //rlEftEx_CopyData
    public boolean rlEftEx_CopyData(RlibMain pRMain, int OrgEftExID, int SetEftExID, int LoopNum)
    //-------------------------------------------------------------------
    {
        // Copies a whole effect, its sub effects and its per-frame data into another slot, then
        // arms the copy so it can be started. Returns false and records an error code through
        // rlSys_SetError if an ID is past the end of the table or if copying throws.
        int count;

        if(OrgEftExID >= pRMain.EftExDataMax)
        {
            rlSys_SetError(pRMain, 2202, 20, "Param FALSE");
            return false;
        }
        if(SetEftExID >= pRMain.EftExDataMax)
        {
            rlSys_SetError(pRMain, 2202, 21, "Param FALSE");
            return false;
        }

        // Source and destination are slots in the same EftExData table. With equal IDs the block
        // below reallocates the arrays and then copies from them, so each array comes back filled
        // with zeros.
        RLEFTEX_DATA pOrgEffect = pRMain.EftExData[OrgEftExID];
        RLEFTEX_DATA pSetEffect = pRMain.EftExData[SetEftExID];

        pSetEffect.Ver = pOrgEffect.Ver;
        pSetEffect.Type = pOrgEffect.Type;
        pSetEffect.FrameMax = pOrgEffect.FrameMax;
        pSetEffect.AnimeDataNum = pOrgEffect.AnimeDataNum;
        pSetEffect.AnimeLineNum = pOrgEffect.AnimeLineNum;
        try {
            // New arrays are allocated so the copy does not share line data with the source. A
            // count of zero gives an empty array rather than null.
            pSetEffect.AnimeLineSPos = new int[pSetEffect.AnimeLineNum];
            if (pSetEffect.AnimeLineSPos == null) {
                rlSys_SetError(pRMain, 2202, 22, "Param FALSE");
                return false;
            }
            pSetEffect.AnimeLineEPos = new int[pSetEffect.AnimeLineNum];
            if (pSetEffect.AnimeLineEPos == null) {
                rlSys_SetError(pRMain, 2202, 23, "Param FALSE");
                return false;
            }
            for (count = 0; count < pSetEffect.AnimeLineNum; count++) {
                pSetEffect.AnimeLineSPos[count] = pOrgEffect.AnimeLineSPos[count];
                pSetEffect.AnimeLineEPos[count] = pOrgEffect.AnimeLineEPos[count];
            }
            // With a count of zero the destination AnimeData is not reassigned and keeps its
            // previous array. FillData, SoundData and VibData follow the same rule.
            if (pSetEffect.AnimeDataNum > 0) {
                pSetEffect.AnimeData = new RLEFTEX_ANIME_DATA[pSetEffect.AnimeDataNum];
                if (pSetEffect.AnimeData == null) {
                    rlSys_SetError(pRMain, 2202, 24, "Param FALSE");
                    return false;
                }
                for (count = 0; count < pSetEffect.AnimeDataNum; count++) {

                    // Each entry is a fresh object filled field by field, so later edits to the
                    // copy do not touch the source.
                    pSetEffect.AnimeData[count] = new RLEFTEX_ANIME_DATA();
                    pSetEffect.AnimeData[count].C_Data_ID = pOrgEffect.AnimeData[count].C_Data_ID;
                    pSetEffect.AnimeData[count].Cut_ID = pOrgEffect.AnimeData[count].Cut_ID;
                    pSetEffect.AnimeData[count].Priority = pOrgEffect.AnimeData[count].Priority;
                    pSetEffect.AnimeData[count].StartFrame = pOrgEffect.AnimeData[count].StartFrame;
                    pSetEffect.AnimeData[count].EndFrame = pOrgEffect.AnimeData[count].EndFrame;
                    pSetEffect.AnimeData[count].StartTransX = pOrgEffect.AnimeData[count].StartTransX;
                    pSetEffect.AnimeData[count].StartTransY = pOrgEffect.AnimeData[count].StartTransY;
                    pSetEffect.AnimeData[count].EndTransX = pOrgEffect.AnimeData[count].EndTransX;
                    pSetEffect.AnimeData[count].EndTransY = pOrgEffect.AnimeData[count].EndTransY;
                    pSetEffect.AnimeData[count].StartAlpha = pOrgEffect.AnimeData[count].StartAlpha;
                    pSetEffect.AnimeData[count].EndAlpha = pOrgEffect.AnimeData[count].EndAlpha;
                    pSetEffect.AnimeData[count].AlphaType = pOrgEffect.AnimeData[count].AlphaType;
                    pSetEffect.AnimeData[count].Flip_Kind = pOrgEffect.AnimeData[count].Flip_Kind;
                    pSetEffect.AnimeData[count].StartRot = pOrgEffect.AnimeData[count].StartRot;
                    pSetEffect.AnimeData[count].EndRot = pOrgEffect.AnimeData[count].EndRot;
                    pSetEffect.AnimeData[count].StartScale = pOrgEffect.AnimeData[count].StartScale;
                    pSetEffect.AnimeData[count].EndScale = pOrgEffect.AnimeData[count].EndScale;
                    pSetEffect.AnimeData[count].Info_f = pOrgEffect.AnimeData[count].Info_f;
                    pSetEffect.AnimeData[count].StartTarget = pOrgEffect.AnimeData[count].StartTarget;
                    pSetEffect.AnimeData[count].EndTarget = pOrgEffect.AnimeData[count].EndTarget;

                    //Move_f
                    pSetEffect.AnimeData[count].Move_f = 0;
                    // Move_f is derived again from the copied values instead of being copied. It
                    // is 1 when the target or the X or Y translation differs between the start and
                    // end of the entry.
                    if ((pSetEffect.AnimeData[count].StartTarget != pSetEffect.AnimeData[count].EndTarget) ||
                            (pSetEffect.AnimeData[count].StartTransX != pSetEffect.AnimeData[count].EndTransX) ||
                            (pSetEffect.AnimeData[count].StartTransY != pSetEffect.AnimeData[count].EndTransY)) {
                        pSetEffect.AnimeData[count].Move_f = 1;
                    }

                    //Rot_Scl_f
                    pSetEffect.AnimeData[count].Rot_Scl_f = 0;
                    // Rot_Scl_f is 1 when either rotation is nonzero or either scale is anything
                    // other than 4096. For example, StartScale 4096 with EndScale 2048 sets the
                    // flag.
                    if ((pSetEffect.AnimeData[count].StartRot != 0) ||
                            (pSetEffect.AnimeData[count].EndRot != 0) ||
                            (pSetEffect.AnimeData[count].StartScale != 4096) ||
                            (pSetEffect.AnimeData[count].EndScale != 4096)) {
                        pSetEffect.AnimeData[count].Rot_Scl_f = 1;
                    }

                    pSetEffect.AnimeData[count].TargetMax = pOrgEffect.AnimeData[count].TargetMax;
                }
            }
            pSetEffect.FillDataNum = pOrgEffect.FillDataNum;
            pSetEffect.FillLineNum = pOrgEffect.FillLineNum;
            pSetEffect.FillLineSPos = new int[pSetEffect.FillLineNum];
            if (pSetEffect.FillLineSPos == null) {
                rlSys_SetError(pRMain, 2202, 25, "Param FALSE");
                return false;
            }
            pSetEffect.FillLineEPos = new int[pSetEffect.FillLineNum];
            if (pSetEffect.FillLineEPos == null) {
                rlSys_SetError(pRMain, 2202, 26, "Param FALSE");
                return false;
            }
            for (count = 0; count < pSetEffect.FillLineNum; count++) {
                pSetEffect.FillLineSPos[count] = pOrgEffect.FillLineSPos[count];
                pSetEffect.FillLineEPos[count] = pOrgEffect.FillLineEPos[count];
            }
            if (pSetEffect.FillDataNum > 0) {
                pSetEffect.FillData = new RLEFTEX_FILL_DATA[pSetEffect.FillDataNum];
                if (pSetEffect.FillData == null) {
                    rlSys_SetError(pRMain, 2202, 27, "Param FALSE");
                    return false;
                }
                for (count = 0; count < pSetEffect.FillDataNum; count++) {
                    pSetEffect.FillData[count] = new RLEFTEX_FILL_DATA();
                    pSetEffect.FillData[count].Priority = pOrgEffect.FillData[count].Priority;
                    pSetEffect.FillData[count].StartFrame = pOrgEffect.FillData[count].StartFrame;
                    pSetEffect.FillData[count].EndFrame = pOrgEffect.FillData[count].EndFrame;
                    pSetEffect.FillData[count].Red = pOrgEffect.FillData[count].Red;
                    pSetEffect.FillData[count].Green = pOrgEffect.FillData[count].Green;
                    pSetEffect.FillData[count].Blue = pOrgEffect.FillData[count].Blue;
                    pSetEffect.FillData[count].StartAlpha = pOrgEffect.FillData[count].StartAlpha;
                    pSetEffect.FillData[count].EndAlpha = pOrgEffect.FillData[count].EndAlpha;
                    // The Rect values are written into the Rect array that the new
                    // RLEFTEX_FILL_DATA already holds, so that array must exist with at least four
                    // elements.
                    pSetEffect.FillData[count].Rect[0] = pOrgEffect.FillData[count].Rect[0];
                    pSetEffect.FillData[count].Rect[1] = pOrgEffect.FillData[count].Rect[1];
                    pSetEffect.FillData[count].Rect[2] = pOrgEffect.FillData[count].Rect[2];
                    pSetEffect.FillData[count].Rect[3] = pOrgEffect.FillData[count].Rect[3];
                }
            }

            //Sound
            pSetEffect.SoundDataNum = pOrgEffect.SoundDataNum;
            if (pSetEffect.SoundDataNum > 0) {
                pSetEffect.SoundData = new RLEFTEX_SOUND_DATA[pSetEffect.SoundDataNum];
                if (pSetEffect.SoundData == null) {
                    rlSys_SetError(pRMain, 2202, 28, "Param FALSE");
                    return false;
                }
                for (count = 0; count < pSetEffect.SoundDataNum; count++) {
                    pSetEffect.SoundData[count] = new RLEFTEX_SOUND_DATA();
                    pSetEffect.SoundData[count].Frame = pOrgEffect.SoundData[count].Frame;
                    pSetEffect.SoundData[count].id = pOrgEffect.SoundData[count].id;
                }
            }
            //Vib
            pSetEffect.VibDataNum = pOrgEffect.VibDataNum;
            if (pSetEffect.VibDataNum > 0) {
                pSetEffect.VibData = new RLEFTEX_VIB_DATA[pSetEffect.VibDataNum];
                if (pSetEffect.VibData == null) {
                    rlSys_SetError(pRMain, 2202, 29, "Param FALSE");
                    return false;
                }
                for (count = 0; count < pSetEffect.VibDataNum; count++) {
                    pSetEffect.VibData[count] = new RLEFTEX_VIB_DATA();
                    pSetEffect.VibData[count].Frame = pOrgEffect.VibData[count].Frame;
                    pSetEffect.VibData[count].Time = pOrgEffect.VibData[count].Time;
                }
            }
        }catch(Throwable t){
            // Any Throwable ends up here, including an array that is shorter than its stored count
            // or a failed allocation. The destination may then be left partly overwritten, with
            // its counts already taken from the source.
            rlSys_SetError(pRMain, 2201, 46, t.toString());
            return false;
        }

        //サブコピー
        int WkSubOrgEftExID;
        int WkSubSetEftExID;

        // Sub effects are stored in blocks of EftExSubDataMax slots per effect. For example, with
        // EftExSubDataMax 4, effect 2 owns sub slots 8 to 11, and copying effect 2 into effect 5
        // maps those onto slots 20 to 23.
        WkSubOrgEftExID = OrgEftExID * pRMain.EftExSubDataMax;
        WkSubSetEftExID = SetEftExID * pRMain.EftExSubDataMax;

        // A source sub slot whose CheckID is -1 is skipped, so the matching destination sub slot
        // keeps whatever it held before. The result of each sub copy is not checked, so a failed
        // sub copy does not make this method return false.
        for(count=0; count < pRMain.EftExSubDataMax; count++)
        {
            //コピーサブデータがあるか？
            if(pRMain.EftExSubData[WkSubOrgEftExID + count].CheckID != -1)
            {
                _rlEftEx_CopySubData(pRMain, (WkSubOrgEftExID + count), (WkSubSetEftExID + count));
            }
        }

        // Playback state is reset rather than copied. NowFrame8 -1 is the not-started state that
        // rlEftEx_GetEnable reports as false. View is already true even though the effect has not
        // started.
        pSetEffect.LoopNum8 = LoopNum;
        pSetEffect.NowFrame8 = -1;
        pSetEffect.FrameTmp = 0;
        pSetEffect.View = true;
        return true;
    }

    // -----------------------------------------------------------------------
    // _rlEftEx_CopySubData
    // -----------------------------------------------------------------------
    public boolean _rlEftEx_CopySubData(RlibMain pRMain, int OrgEftExID, int SetEftExID)
    {
        int count;

        if(OrgEftExID >= pRMain.EftExSubDataAllMax)
        {
            rlSys_SetError(pRMain, 2202, 30, "Param FALSE");
            return false;
        }
        if(SetEftExID >= pRMain.EftExSubDataAllMax)
        {
            rlSys_SetError(pRMain, 2202, 31, "Param FALSE");
            return false;
        }
        RLEFTEX_DATA pOrgEffect = pRMain.EftExSubData[OrgEftExID];
        RLEFTEX_DATA pSetEffect = pRMain.EftExSubData[SetEftExID];

        pSetEffect.Ver = pOrgEffect.Ver;
        pSetEffect.Type = pOrgEffect.Type;
        pSetEffect.FrameMax = pOrgEffect.FrameMax;
        pSetEffect.AnimeDataNum = pOrgEffect.AnimeDataNum;
        pSetEffect.AnimeLineNum = pOrgEffect.AnimeLineNum;
        try {
            pSetEffect.AnimeLineSPos = new int[pSetEffect.AnimeLineNum];
            if (pSetEffect.AnimeLineSPos == null) {
                rlSys_SetError(pRMain, 2202, 32, "Param FALSE");
                return false;
            }
            pSetEffect.AnimeLineEPos = new int[pSetEffect.AnimeLineNum];
            if (pSetEffect.AnimeLineEPos == null) {
                rlSys_SetError(pRMain, 2202, 33, "Param FALSE");
                return false;
            }

            for (count = 0; count < pSetEffect.AnimeLineNum; count++) {
                pSetEffect.AnimeLineSPos[count] = pOrgEffect.AnimeLineSPos[count];
                pSetEffect.AnimeLineEPos[count] = pOrgEffect.AnimeLineEPos[count];
            }
            if (pSetEffect.AnimeDataNum > 0) {
                pSetEffect.AnimeData = new RLEFTEX_ANIME_DATA[pSetEffect.AnimeDataNum];
                if (pSetEffect.AnimeData == null) {
                    rlSys_SetError(pRMain, 2202, 34, "Param FALSE");
                    return false;
                }
                for (count = 0; count < pSetEffect.AnimeDataNum; count++) {

                    pSetEffect.AnimeData[count] = new RLEFTEX_ANIME_DATA();
                    pSetEffect.AnimeData[count].C_Data_ID = pOrgEffect.AnimeData[count].C_Data_ID;
                    pSetEffect.AnimeData[count].Cut_ID = pOrgEffect.AnimeData[count].Cut_ID;
                    pSetEffect.AnimeData[count].Priority = pOrgEffect.AnimeData[count].Priority;
                    pSetEffect.AnimeData[count].StartFrame = pOrgEffect.AnimeData[count].StartFrame;
                    pSetEffect.AnimeData[count].EndFrame = pOrgEffect.AnimeData[count].EndFrame;
                    pSetEffect.AnimeData[count].StartTransX = pOrgEffect.AnimeData[count].StartTransX;
                    pSetEffect.AnimeData[count].StartTransY = pOrgEffect.AnimeData[count].StartTransY;
                    pSetEffect.AnimeData[count].EndTransX = pOrgEffect.AnimeData[count].EndTransX;
                    pSetEffect.AnimeData[count].EndTransY = pOrgEffect.AnimeData[count].EndTransY;
                    pSetEffect.AnimeData[count].StartAlpha = pOrgEffect.AnimeData[count].StartAlpha;
                    pSetEffect.AnimeData[count].EndAlpha = pOrgEffect.AnimeData[count].EndAlpha;
                    pSetEffect.AnimeData[count].AlphaType = pOrgEffect.AnimeData[count].AlphaType;
                    pSetEffect.AnimeData[count].Flip_Kind = pOrgEffect.AnimeData[count].Flip_Kind;
                    pSetEffect.AnimeData[count].StartRot = pOrgEffect.AnimeData[count].StartRot;
                    pSetEffect.AnimeData[count].EndRot = pOrgEffect.AnimeData[count].EndRot;
                    pSetEffect.AnimeData[count].StartScale = pOrgEffect.AnimeData[count].StartScale;
                    pSetEffect.AnimeData[count].EndScale = pOrgEffect.AnimeData[count].EndScale;
                    pSetEffect.AnimeData[count].Info_f = pOrgEffect.AnimeData[count].Info_f;
                    pSetEffect.AnimeData[count].StartTarget = pOrgEffect.AnimeData[count].StartTarget;
                    pSetEffect.AnimeData[count].EndTarget = pOrgEffect.AnimeData[count].EndTarget;

                    //Move_f
                    pSetEffect.AnimeData[count].Move_f = 0;
                    if ((pSetEffect.AnimeData[count].StartTarget != pSetEffect.AnimeData[count].EndTarget) ||
                            (pSetEffect.AnimeData[count].StartTransX != pSetEffect.AnimeData[count].EndTransX) ||
                            (pSetEffect.AnimeData[count].StartTransY != pSetEffect.AnimeData[count].EndTransY)) {
                        pSetEffect.AnimeData[count].Move_f = 1;
                    }

                    //Rot_Scl_f
                    pSetEffect.AnimeData[count].Rot_Scl_f = 0;
                    if ((pSetEffect.AnimeData[count].StartRot != 0) ||
                            (pSetEffect.AnimeData[count].EndRot != 0) ||
                            (pSetEffect.AnimeData[count].StartScale != 4096) ||
                            (pSetEffect.AnimeData[count].EndScale != 4096)) {
                        pSetEffect.AnimeData[count].Rot_Scl_f = 1;
                    }

                    pSetEffect.AnimeData[count].TargetMax = pOrgEffect.AnimeData[count].TargetMax;
                }
            }
            pSetEffect.FillDataNum = pOrgEffect.FillDataNum;
            pSetEffect.FillLineNum = pOrgEffect.FillLineNum;
            pSetEffect.FillLineSPos = new int[pSetEffect.FillLineNum];
            if (pSetEffect.FillLineSPos == null) {
                rlSys_SetError(pRMain, 2202, 35, "Param FALSE");
                return false;
            }
            pSetEffect.FillLineEPos = new int[pSetEffect.FillLineNum];
            if (pSetEffect.FillLineEPos == null) {
                rlSys_SetError(pRMain, 2202, 37, "Param FALSE");
                return false;
            }
            for (count = 0; count < pSetEffect.FillLineNum; count++) {
                pSetEffect.FillLineSPos[count] = pOrgEffect.FillLineSPos[count];
                pSetEffect.FillLineEPos[count] = pOrgEffect.FillLineEPos[count];
            }
            if (pSetEffect.FillDataNum > 0) {
                pSetEffect.FillData = new RLEFTEX_FILL_DATA[pSetEffect.FillDataNum];
                if (pSetEffect.FillData == null) {
                    rlSys_SetError(pRMain, 2202, 38, "Param FALSE");
                    return false;
                }
                for (count = 0; count < pSetEffect.FillDataNum; count++) {
                    pSetEffect.FillData[count] = new RLEFTEX_FILL_DATA();
                    pSetEffect.FillData[count].Priority = pOrgEffect.FillData[count].Priority;
                    pSetEffect.FillData[count].StartFrame = pOrgEffect.FillData[count].StartFrame;
                    pSetEffect.FillData[count].EndFrame = pOrgEffect.FillData[count].EndFrame;
                    pSetEffect.FillData[count].Red = pOrgEffect.FillData[count].Red;
                    pSetEffect.FillData[count].Green = pOrgEffect.FillData[count].Green;
                    pSetEffect.FillData[count].Blue = pOrgEffect.FillData[count].Blue;
                    pSetEffect.FillData[count].StartAlpha = pOrgEffect.FillData[count].StartAlpha;
                    pSetEffect.FillData[count].EndAlpha = pOrgEffect.FillData[count].EndAlpha;
                    pSetEffect.FillData[count].Rect[0] = pOrgEffect.FillData[count].Rect[0];
                    pSetEffect.FillData[count].Rect[1] = pOrgEffect.FillData[count].Rect[1];
                    pSetEffect.FillData[count].Rect[2] = pOrgEffect.FillData[count].Rect[2];
                    pSetEffect.FillData[count].Rect[3] = pOrgEffect.FillData[count].Rect[3];
                }
            }

            //Sound
            pSetEffect.SoundDataNum = pOrgEffect.SoundDataNum;
            if (pSetEffect.SoundDataNum > 0) {
                pSetEffect.SoundData = new RLEFTEX_SOUND_DATA[pSetEffect.SoundDataNum];
                if (pSetEffect.SoundData == null) {
                    rlSys_SetError(pRMain, 2202, 39, "Param FALSE");
                    return false;
                }
                for (count = 0; count < pSetEffect.SoundDataNum; count++) {
                    pSetEffect.SoundData[count] = new RLEFTEX_SOUND_DATA();
                    pSetEffect.SoundData[count].Frame = pOrgEffect.SoundData[count].Frame;
                    pSetEffect.SoundData[count].id = pOrgEffect.SoundData[count].id;
                }
            }

            //Vib
            pSetEffect.VibDataNum = pOrgEffect.VibDataNum;
            if (pSetEffect.VibDataNum > 0) {
                pSetEffect.VibData = new RLEFTEX_VIB_DATA[pSetEffect.VibDataNum];
                if (pSetEffect.VibData == null) {
                    rlSys_SetError(pRMain, 2202, 40, "Param FALSE");
                    return false;
                }
                for (count = 0; count < pSetEffect.VibDataNum; count++) {
                    pSetEffect.VibData[count] = new RLEFTEX_VIB_DATA();
                    pSetEffect.VibData[count].Frame = pOrgEffect.VibData[count].Frame;
                    pSetEffect.VibData[count].Time = pOrgEffect.VibData[count].Time;
                }
            }
        }catch(Throwable t){
            // The error code differs from the one used for the main copy, which tells the two
            // failure sites apart. This method does not reset the playback fields of the
            // destination.
            rlSys_SetError(pRMain, 2201, 47, t.toString());
            return false;
        }
        return true;
    }

    // -----------------------------------------------------------------------
    // rlEftEx_Start
    // -----------------------------------------------------------------------
    public void rlEftEx_Start(RlibMain pRMain, int EftExID)
    {
        RLEFTEX_DATA pEffect = pRMain.EftExData[EftExID];

        if(pEffect == null){
            return;
        }

        // An effect with no player and no enemy positions is left untouched, which means it stays
        // not started.
        if((pEffect.TPlayePosNum == 0) && (pEffect.TEnemyPosNum == 0)){
            return;
        }

        // When LoopNum8 is -1, playback begins at a random frame limited by 0 and FrameMax so that
        // repeated effects are out of step. Any other value starts from frame 0.
        if(pEffect.LoopNum8 == -1){
            pEffect.NowFrame8 = rlEtc_GetRandomLimitParam(pRMain, 0, pEffect.FrameMax);
        }else{
            pEffect.NowFrame8 = 0;
        }
        pEffect.View = true;
    }

    // -----------------------------------------------------------------------
    // rlEftEx_SetViewFlag
    // -----------------------------------------------------------------------
    public void rlEftEx_SetViewFlag(RlibMain pRMain, int EftExID, boolean Flag)
    {
        RLEFTEX_DATA pEffect = pRMain.EftExData[EftExID];

        if(pEffect == null){
            return;
        }

        pEffect.View = Flag;
    }

    // -----------------------------------------------------------------------
    // rlEftEx_Stop
    // -----------------------------------------------------------------------
    public void rlEftEx_Stop(RlibMain pRMain, int EftExID)
    {
        RLEFTEX_DATA pEffect = pRMain.EftExData[EftExID];

        if(pEffect == null){
            return;
        }

        // Only a running effect, with a frame of 0 or more, is moved to FrameMax. The special
        // states -1 and -2 are kept, so a not-started effect still reads as not started.
        if(pEffect.NowFrame8 >= 0){
            pEffect.NowFrame8 = pEffect.FrameMax;
        }
        pEffect.View = false;
    }

    // -----------------------------------------------------------------------
    // rlEftEx_GetFrame
    // -----------------------------------------------------------------------
    public int rlEftEx_GetFrame(RlibMain pRMain, int EftExID)
    {
        RLEFTEX_DATA pEffect = pRMain.EftExData[EftExID];

        return pEffect.FrameMax;
    }

    // -----------------------------------------------------------------------
    // rlEftEx_GetEnable
    // -----------------------------------------------------------------------
    public boolean rlEftEx_GetEnable(RlibMain pRMain, int EftExID, int MinFrame, int EndFrame)
    {

        if((EftExID < 0) || (EftExID >= pRMain.EftExDataMax))
        {
            return true;
        }
        RLEFTEX_DATA pEffect = pRMain.EftExData[EftExID];

        if(pEffect == null){
            // 実態がない
            return false;
        }
        // NowFrame8 -2 always counts as enabled, whatever the frame limits.
        if(pEffect.NowFrame8 == -2){
            return true;
        }
        if(pEffect.NowFrame8 == -1){
            // スタートしていない
            return false;
        }
        // A LoopNum8 of -2 also counts as enabled when the frame is exactly two before FrameMax,
        // before the limits below are checked.
        if((pEffect.LoopNum8 == -2) && (pEffect.NowFrame8 == pEffect.FrameMax-2)){
            return true;
        }
        if(pEffect.NowFrame8 < MinFrame){
            // 開始からのMinFrame数は終わることがない
            return false;
        }
        // Frames left equals FrameMax minus NowFrame8. For example, FrameMax 100, NowFrame8 95 and
        // EndFrame 10 leave 5 frames, which is within the limit, so the method returns true. At
        // NowFrame8 80 there are 20 frames left and it returns false.
        if(pEffect.FrameMax - pEffect.NowFrame8 > EndFrame){
            // 最終EndFrame数を終わることはない
            return false;
        }

        return true;
    }

}
