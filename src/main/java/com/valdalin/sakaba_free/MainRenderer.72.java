package com.valdalin.sakaba_free;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import java.io.UnsupportedEncodingException;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {

	void Scp_EventInitAllSkip(MAIN_STRUCT pApp, int ScpType)
	{
		if(ScpType >= 0){

			Scp_ScpInit(pApp, ScpType);

			pApp.Game.Scp_Act = ScpType;
			// This runs the whole script at once. It has no exit other than Scp_FuncActive
			// returning true, which happens at the end of the script, on a LoadEnd hand-off state,
			// or when no line is active.
			while(true){
				if(Scp_FuncActive(pApp, pApp.Game.Scp_Act)){
					break;
				}
			}
		}
	}

	boolean Scp_Load(MAIN_STRUCT pApp, int ScpType, int PackID, int ScpID)
	{
		int		pos=0;
		int		FileHeadOffset=0;
		int		FileDataOffset=0;
		SCP_DATA pScpData;
		int Max=0;
		int Frame=0;
		int Stack=0;

		pScpData = pApp.Game.ScpSet[ScpType];

		// The stored IDs are kept one higher than the requested ones, so a released script (ScpID
		// -1) or a fresh one (0) never matches. A match only rewinds the script without reading
		// the pack again.
		if(pScpData.ScpID == ScpID+1 && pScpData.PackID == PackID+1)
		{
			Scp_ScpInit(pApp, ScpType);
			return true;
		}

		Scp_Release(pApp, ScpType);

		if(PackID>=0)
			rlMpk_FileSet(pApp.System, 5, PackID);
		byte[] pData = rlMpk_GetData(pApp.System, 5, ScpID, null);
		if(pData == null)
		{
			return false;
		}

		pos += 8;
		// Header layout after 8 skipped bytes: 2-byte line count, 1-byte parameter count, 1-byte
		// string count, then 4-byte offsets to the tables and to the line data. A count of zero
		// leaves the script unloaded and returns false.
		pScpData.LineNum = (int) (rlSys_CtoIU(2, pData, pos));
		pos += 2;
		if(pScpData.LineNum > 0){
			pScpData.ParmTblNum = (int) (rlSys_CtoIU(1, pData, pos));
			pos += 1;
			pScpData.StrgTblNum = (int) (rlSys_CtoIU(1, pData, pos));
			pos += 1;

			FileHeadOffset = (int) (rlSys_CtoIU(4, pData, pos));
			pos += 4;
			FileDataOffset = (int) (rlSys_CtoIU(4, pData, pos));
			pos += 4;

			int i;
			pos = FileHeadOffset;

			pScpData.pLine2 = new SCP_LINE[pScpData.LineNum];
			for(i=0; i<pScpData.LineNum; i++)
				pScpData.pLine2[i] = new SCP_LINE();

			if(pScpData.ParmTblNum>0){
				pScpData.pParmTbl = new int[pScpData.ParmTblNum];

				for(i=0;i<pScpData.ParmTblNum;i++){
					pScpData.pParmTbl[i] = (int) rlSys_CtoIS(2, pData, pos);
					pos+=2;
				}
			}

			if(pScpData.StrgTblNum>0){
				pScpData.pStrgTbl = new String[pScpData.StrgTblNum];
				for(i=0;i<pScpData.StrgTblNum;i++){
					int len=(int) rlSys_CtoIU(1, pData, pos);
					pos+=1;

					try {
						pScpData.pStrgTbl[i] = new String(pData,pos, len, "Shift_JIS");
					} catch (UnsupportedEncodingException e) {
						pScpData.pStrgTbl[i] = new String(pData,pos, len);
					}

					pos+=len;
				}


			}

			pos = FileDataOffset;
			SCP_LINE pLine;

			for(i=0;i<pScpData.LineNum;i++){
				pLine = pScpData.pLine2[i];
				pLine.Frame = Frame;
				pLine.Num = (int) rlSys_CtoIU(1, pData, pos);
				pos+=1;
				pLine.Stack = (int) rlSys_CtoIS(1, pData, pos);  // -1: the line joins the current group
				pos+=1;

				if(pLine.Stack != -1)
					Stack = pLine.Stack;
				// Type3 and Param3 are read for up to Num entries, so a line with 15 or more
				// entries stops the load. The script is left partly filled and its IDs are not
				// recorded.
				if(pLine.Num >= 15){
					return false;
				}


				if(Max<pLine.Num) Max=pLine.Num;

				for(int j=0; j<pLine.Num; j++){
					pLine.Type3[j] = (int) rlSys_CtoIU(1, pData, pos);
					pos+=1;
					pLine.Param3[j] = (int) rlSys_CtoIU(1, pData, pos);
					pos+=1;
				}

				// these line types start a group of four lines run together
				if(Scp_GetType(pLine, 0) == 2 && Scp_GetType(pLine, 1) == 4 &&
						Scp_GetParam(pApp, pScpData, pLine, 0, false) == 11 && Scp_GetParam(pApp, pScpData, pLine, 1, false) == 4 && Stack == 0){
					Stack = 4;
					pLine.Stack = 4;
				}
				if(Scp_GetType(pLine, 0) == 2 && Scp_GetType(pLine, 1) == 4 &&
						Scp_GetParam(pApp, pScpData, pLine, 0, false) == 4 && Scp_GetParam(pApp, pScpData, pLine, 1, false) == 4 && Stack == 0){
					Stack = 4;
					pLine.Stack = 4;

				}
				// this line type starts a group of three lines
				if(Scp_GetType(pLine, 0) == 8 && Stack == 0){
					Stack = 3;
					pLine.Stack = 3;
				}


				// count the frame each group belongs to
				if(Stack>0){
					if(pLine.Stack == -1) pLine.Stack = 0;
					Stack--;
					if(Stack == 0) Frame++;
				}
				else if(pLine.Stack == -1){
					Frame++;
					pLine.Stack = 1;
				}
			}



			for(i=0; i<pScpData.LineNum; i++)
				pScpData.pLine2[i].Enable = 0;

			// Only the first group can run at first. Later groups are switched on by
			// Scp_UpDataActiveLine.
			for(i=0; i<pScpData.pLine2[0].Stack; i++)
				pScpData.pLine2[i].Enable = 1;

			pScpData.LoadEnd = 0;


			// SActLine is 1-based, and 0 means no script is active (see Scp_FuncActive).
			pScpData.SActLine = 1;
			pScpData.JumpScp = -1;
			pScpData.LoadEndFade = 0;


			if(PackID>=0)
				rlMpk_FileRelease(pApp.System, 5);

			pScpData.ScpID = ScpID+1;
			pScpData.PackID = PackID+1;
			// A fresh load also returns false; only the already-loaded path returns true.
			return false;

		}

		return false;
	}

	void Scp_Release(MAIN_STRUCT pApp, int ScpType)
	{
		SCP_DATA pScpData;

		pScpData = pApp.Game.ScpSet[ScpType];

		if(pScpData != null){

			if(pScpData.pLine2 != null){
				pScpData.pLine2 = null;
			}

			if(pScpData.pParmTbl != null){
				pScpData.pParmTbl = null;
			}

			if(pScpData.pStrgTbl != null){
				for(int i=0; i<pScpData.StrgTblNum; i++){
					if(pScpData.pStrgTbl[i] != null){
						pScpData.pStrgTbl[i] = null;
					}
				}
				pScpData.pStrgTbl = null;
			}

			pScpData.ParmTblNum = 0;
			pScpData.StrgTblNum = 0;
			pScpData.LineNum = 0;
			pScpData.SActLine = 0;
			pScpData.ScpID = -1;
		}
	}

	boolean Scp_FuncActive(MAIN_STRUCT pApp, int ScpType)
	{
		SCP_DATA pScpData = pApp.Game.ScpSet[ScpType];
		// Reading the 1-based position back as an index, a value of 0 returns true right away as
		// if the script were finished.
		int	SActLine = pScpData.SActLine-1;
		int	CEnd=0;
		int	  Stack;

		if(SActLine < 0)
		{
			return true;
		}

		SCP_LINE pALine = pScpData.pLine2[SActLine];
		SCP_LINE pLine;

		Stack    = pALine.Stack;


		pScpData.Goto    = -1;

		// Every line of the active group runs on each call. The group moves on only once all of
		// its lines have reached Enable 4 (done).
		for(int i=0; i<Stack; i++)
		{
			pLine = pScpData.pLine2[SActLine+i];

			if(pLine != null){
				if(pLine.Enable == 1 || pLine.Enable == 2 || pLine.Enable == 3){

					pScpData.Pos = 0;

					_Scp_FuncActiveLine(pApp, pScpData, pLine);

					// these states hand control back to the caller
					if(pScpData.LoadEnd == 2 ||
							pScpData.LoadEnd == 3 ||
							pScpData.LoadEnd == 4 ||
							pScpData.LoadEnd == 5 ||
							pScpData.LoadEnd == 6 ||
							pScpData.LoadEnd == 1 ||
							pScpData.LoadEnd == 7 ||
							pScpData.LoadEnd == 8 ||
							pScpData.LoadEnd == 9 ||
							pScpData.LoadEnd == 10 ||
							pScpData.LoadEnd == 11 ||
							pScpData.LoadEnd == 12
							)
					{
						// On a hand-off, all 32 event characters are disabled before control
						// returns.
						for(int k=0; k<32; k++)
							pApp.Game.EVChara[k].CEnable = false;
						return true;
					}

					// A jump taken inside the group moves on at once and skips the CEnd count for
					// the rest of the group.
					if(pScpData.Goto != -1){
						Scp_UpDataActiveLine(pScpData, pALine, pScpData.Goto);
						return false;
					}

					if(pLine.Enable == 4)
						CEnd++;
				}
				else if(pLine.Enable == 4)
				{
					CEnd++;
				}
			}
		}


		if(Stack == CEnd){

			if(pScpData.Goto == -1){
				// With no jump, the next group starts right after this one: its 1-based position
				// is the current one plus the group size.
				Scp_UpDataActiveLine(pScpData, pALine, pScpData.SActLine+pALine.Stack);
			}else{
				Scp_UpDataActiveLine(pScpData, pALine, pScpData.Goto);
			}
		}


		if(pScpData.JumpScp != -1){ //JUMP
			// A script jump always loads into slot 6 from pack 356 and makes that slot active. The
			// current script is left where it is.
			Scp_Load(pApp, 6, 356, pScpData.JumpScp);
			pApp.Game.Scp_Act = 6;
			return false;
		}

		// The script is reported finished once the active group starts on or after the last line.
		if((SActLine + 1) >= pScpData.LineNum)
		{
			return true;
		}

		return false;
	}

	void Scp_UpDataActiveLine(SCP_DATA pScpData, SCP_LINE pLine, int pos)
	{
		int							i;

		// Group members have Stack 0 and never move the position. Only a group's first line does.
		if(pLine.Stack > 0){
			pScpData.SActLine = pos;
			// The position is clamped to LineNum so that the index below stays inside the array.
			if(pScpData.SActLine > pScpData.LineNum){
				pScpData.SActLine = pScpData.LineNum;
			}


			// enable every line of the new group
			i = pScpData.SActLine-1;
			for(int k=0; k<pScpData.pLine2[i].Stack; k++)
				pScpData.pLine2[i+k].Enable = 1;
		}
	}

	void _Scp_FuncActiveLine(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine)
	{
		int	[] FlagParam = new int[1];

		int FuncParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);

		if(Scp_GetType(pLine, pScpData.Pos) == 0){

		}else if(Scp_GetType(pLine, pScpData.Pos) == 5 && Scp_GetType(pLine, pScpData.Pos + 1) == 3) { // flag assignment
			pScpData.Pos++;

			FlagParam[0] = pApp.Game.Scp_EventFlag[FuncParam];
			// Scp_SetFlag runs until it sets Pos to -999 or stops moving Pos. The latter keeps
			// this loop from hanging.
			while(pScpData.Pos != -999)
			{
				int tmp = pScpData.Pos;
				Scp_SetFlag(pApp, pScpData, FlagParam, pLine);
				if(tmp == pScpData.Pos) break;
			}

			pApp.Game.Scp_EventFlag[FuncParam] = FlagParam[0];
			pLine.Enable = 4;

			return;
		}else if(Scp_GetType(pLine, pScpData.Pos) == 1 && FuncParam == 0){ // IF
			pScpData.Pos++;

			boolean	Flag=true;

			// The condition is checked in chained pieces. Param 14 ends the condition, and param 1
			// or 0 joins the next piece. As coded, a true result before a 1, or a false result
			// before a 0, skips straight to the token of type 3 and param 14.
			while(Flag)
			{
				FuncParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
				if(Scp_GetType(pLine, pScpData.Pos) == 3){
					if(FuncParam == 13)
					{
						pScpData.Pos++;
					}
				}

				Flag = Scp_CheckIF(pApp, pScpData, pLine);

				FuncParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
				if(FuncParam == 14)	{
					pScpData.Pos++;
					break;
				}

				if(FuncParam == 1)
				{
					if(Flag)
					{
						// skip to the closing token
						while(Scp_GetType(pLine, pScpData.Pos) != 3 || FuncParam != 14)
						{
							pScpData.Pos++;
							FuncParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
						}
						pScpData.Pos++;
						break;
					}
					else
					{
						pScpData.Pos++;
					}
				}else if(FuncParam == 0){
					if(Flag==false){
						// skip to the closing token
						while(Scp_GetType(pLine, pScpData.Pos) !=3 || FuncParam != 14)
						{
							pScpData.Pos++;
							FuncParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
						}
						pScpData.Pos++;
						break;
					}
					else
					{
						pScpData.Pos++;
					}

				}


			}


			if(Flag)
			{
				// When the condition passes, the rest of the same line is run as the body,
				// starting from the current Pos.
				_Scp_FuncActiveLine(pApp, pScpData, pLine);
			}

			if(Flag==false)
				pLine.Enable = 4;

			return;
		} else if(Scp_GetType(pLine, pScpData.Pos) == 1 && FuncParam == 2){ // jump to a label
			pLine.Enable = 4;

			pScpData.Pos++;
			FuncParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			Scp_GetGoto(pApp, pScpData, FuncParam);
		}
		// function call
		else if(Scp_GetType(pLine, pScpData.Pos) == 2){
			Scp_CheckFunc(pApp, pScpData, pLine);
		}
		else if(Scp_GetType(pLine, pScpData.Pos) == 1 && (FuncParam == 1)){
			pLine.Enable = 4;
		}

		else if(Scp_GetType(pLine, pScpData.Pos) == 1 && FuncParam == 5){
			pLine.Enable = 4;
		}
		else if(Scp_GetType(pLine, pScpData.Pos) == 6){
			pLine.Enable = 4;
		}
		// message text
		else if(Scp_GetType(pLine, pScpData.Pos) == 8){

			if(pScpData.MesType == 0 || pScpData.MesType == -1)
			{
				_Scp_CheckFuncMsgSet(pApp, pScpData, pLine);
			}

			if(pScpData.MesType == 1)
			{
				_Scp_CheckFuncSelSet(pApp, pScpData, pLine);

			}
		}
	}

	int Scp_CheckFunc(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine)
	{
		int ret = 0;
		if(Scp_GetType(pLine, pScpData.Pos) != 2)
			ret = -1;
		else{

			int FuncParam = Scp_GetParam(pApp, pScpData, pLine, pScpData.Pos, false);
			pScpData.Pos++;

			switch(FuncParam)
			{
				case 1:
					ret = _Scp_CheckFuncWit(pApp, pScpData, pLine);
					break;
				case 2:
					ret = _Scp_CheckFuncDsp(pApp, pScpData, pLine);
					break;
				case 3:
					ret = _Scp_CheckFuncSnd(pApp, pScpData, pLine);
					break;
				case 4:
					ret = _Scp_CheckFuncMsg(pApp, pScpData, pLine);
					break;
				case 7:
					ret = _Scp_CheckFuncJmp(pApp, pScpData, pLine);
					break;
				case 10:
					ret = _Scp_CheckFuncScp(pApp, pScpData, pLine);
					break;
				case 8:
					ret = _Scp_CheckFuncMap(pApp, pScpData, pLine);
					break;
				case 11:
					ret = _Scp_CheckFuncSel(pApp, pScpData, pLine);
					break;

				case 13:
					ret = _Scp_CheckFuncCha(pApp, pScpData, pLine);
					break;
				case 9:
					ret = _Scp_CheckFuncEft(pApp, pScpData, pLine);
					break;

				default:
					break;
			}
		}

		return ret;
	}

	int Scp_GetParam(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine, int pos, boolean FlagConv)
	{
		int	TblPos;
		int	ret;
		int	Type;

		ret = -1;
		TblPos = pLine.Param3[pos];
		Type = pLine.Type3[pos];

		// An out-of-range table index gives -1 instead of throwing.
		if(TblPos>=0 && TblPos < pScpData.ParmTblNum){
			ret = pScpData.pParmTbl[TblPos];

			// With FlagConv set, a type-5 parameter is read through Scp_EventFlag instead of being
			// used as it is.
			if(Type == 5 && FlagConv){ // the parameter names an event flag
				ret = pApp.Game.Scp_EventFlag[ret];
			}
		}

		return ret;
	}

	int Scp_GetType(SCP_LINE pLine, int pos)
	{
		int	ret;

		ret = pLine.Type3[pos];

		return ret;
	}

	String Scp_GetString(MAIN_STRUCT pApp, SCP_DATA pScpData, SCP_LINE pLine, int pos, int type)
	{
		int	TblPos;
		String ret;

		TblPos = pLine.Param3[pos];

		if(type == 0){
			ret = new String(pScpData.pStrgTbl[TblPos]);
		}else{
			// External text IDs are stored one higher than their index, and 0 means no text.
			if(TblPos == 0) return null;	// no text

			ret = rlTxt_GetText(pApp.System, 27, TblPos-1);
		}

		// a single space counts as no text
		byte [] buf = ret.getBytes();
		if(ret.length() == 1 && (buf[0]&0xff) == 0x20){
			ret=null;
		}




		return ret;
	}

	void Scp_ScpInit(MAIN_STRUCT pApp, int ScpType)
	{
		SCP_DATA pScpData = pApp.Game.ScpSet[ScpType];
		int i=0;

		if(pScpData == null || pScpData.LineNum <= 0)	return;

		for(i=0; i<pScpData.LineNum; i++)
			pScpData.pLine2[i].Enable = 0;

		for(i=0; i<pScpData.pLine2[0].Stack; i++)
			pScpData.pLine2[i].Enable = 1;

		pScpData.SActLine = 1;
		pScpData.LoadEnd = 0;
	}

	void Scp_DrawEventFade(MAIN_STRUCT pApp)
	{
		int max = pApp.Game.SeqWork[38];

		int a;
		if(pApp.Game.SeqWork[36]==-1){ // fade out

			// max is SeqWork[38], and a value of 0 would divide by zero. For example, with max 30
			// at step 15, a = 127. Steps past max are clamped to full black.
			a = (255*pApp.Game.SeqWork[37])/max;
			if(a>255) a = 255;

			if(max <= pApp.Game.SeqWork[37]) a = 255;

			rlGra_FillRect(pApp.System, -1, 0,0,480,320, 0, a);

			pApp.Game.SeqWork[37]++;
			if(max <= pApp.Game.SeqWork[37]){
				pApp.Game.SeqWork[36] = -2; // fully faded out
			}
		}else if(pApp.Game.SeqWork[36]==-2){
			rlGra_FillRect(pApp.System, -1, 0,0,480,320, 0, 255);
		}else if(pApp.Game.SeqWork[36]==1){ // fade in

			// A fade-in is a fade-out run in reverse. With max 30 at step 15, a = 128. The state
			// returns to 0 when done.
			a = 255-((255*pApp.Game.SeqWork[37])/max);
			if(a<0) a = 0;

			rlGra_FillRect(pApp.System, -1, 0,0,480,320, 0, a);

			pApp.Game.SeqWork[37]++;
			if(max <= pApp.Game.SeqWork[37]){
				pApp.Game.SeqWork[36] = 0;
			}
		}

	}

	void Scp_SetEventFade(MAIN_STRUCT pApp, boolean Enable)
	{
		pApp.Game.SeqWork[36] = 0;
		// Enabling starts at -2, a fully black screen. The fade counters 37 and 38 are not reset
		// here.
		if(Enable == true) pApp.Game.SeqWork[36] = -2;
	}

	void Scp_AllRelease(MAIN_STRUCT pApp)
	{
		// There are seven script slots, 0 to 6.
		for(int i=0; i<7; i++)
			Scp_Release(pApp, i);
	}

}
