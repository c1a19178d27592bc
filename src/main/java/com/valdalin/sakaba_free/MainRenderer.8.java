package com.valdalin.sakaba_free;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.InflaterInputStream;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener {
	public boolean rlBpc_LoadBin(RlibMain pRMain, int BpcID, byte [] pData) {
		final RLBPC_DATA	pBpc = pRMain.Bpc[BpcID];
		boolean				b4byteMode;
		int					buf_pos=0;

		if (pData==null) {
			rlSys_SetError(pRMain, 1602, 11, "Param FALSE");
			return false;
		}

		// A leading '@' marks the packed layout. Without it, each rectangle is preceded by 5 bytes
		// that are skipped. Example: with 2 cuts, the packed data is 1+4+2*8 = 21 bytes and the
		// other is 4+2*13 = 30 bytes.
		b4byteMode = (pData[0] == '@');
		if (b4byteMode) {
			buf_pos++;
		}

		// The count is read at buf_pos, which is 1 after an '@' byte and 0 otherwise.
		pBpc.CutNum = (int)rlSys_CtoIU(4, pData, buf_pos);
		buf_pos += 4;

		try {
			if (pBpc.CutNum >= 1) {
				pBpc.pCutData = new RLBPC_RECT[pBpc.CutNum];
				for (int i=0; i<pBpc.CutNum; i++) {
					pBpc.pCutData[i] = new RLBPC_RECT();
					if (!b4byteMode) {
						buf_pos += 5;
					}
	
					pBpc.pCutData[i].x = (short)rlSys_CtoIU(2, pData, buf_pos);
					buf_pos += 2;
	
					pBpc.pCutData[i].y = (short)rlSys_CtoIU(2, pData, buf_pos);
					buf_pos += 2;
	
					pBpc.pCutData[i].w = (short)rlSys_CtoIU(2, pData, buf_pos);
					buf_pos += 2;
	
					pBpc.pCutData[i].h = (short)rlSys_CtoIU(2, pData, buf_pos);
					buf_pos += 2;
				}
			}
		} catch (Throwable e) {
			if (pBpc.pCutData==null) {
				rlSys_SetError(pRMain, 1602, 5, e.toString());
			} else {
				rlSys_SetError(pRMain, 1602, 6, e.toString());
			}
		}

		// This returns false even after a full parse, so callers must check rlBpc_IsLoad or CutNum
		// rather than the return value.
		return false;
	}

	public void rlBpc_Release(RlibMain pRMain, int BpcID) {
		if (pRMain.Bpc!=null) {
			final RLBPC_DATA	pBpc = pRMain.Bpc[BpcID];
	
			if (pBpc!=null) {
				pBpc.CutNum = 0;
				pBpc.pCutData = null;
			}
		}
	}

	public boolean rlBpc_IsLoad(RlibMain pRMain, int BpcID) {
		final RLBPC_DATA	pBpc = pRMain.Bpc[BpcID];
		// A slot counts as loaded only when it exists and has a nonzero cut count.
		return (pBpc!=null && pBpc.CutNum != 0);
	}

	public RLBPC_RECT rlBpc_GetData(RlibMain pRMain, int BpcID, int DataNo) {
		final RLBPC_DATA	pBpc = pRMain.Bpc[BpcID];
		return (pBpc==null ? null : pBpc.pCutData[DataNo]);
	}

	public boolean rlTxt_SystemInit(RlibMain pRMain, int max) {
		try {
			pRMain.TxtData = new RLTXT_DATA[max];
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 1902, 3, "new FALSE");
			return false;
		}
		pRMain.TxtDataMax = max;
		try {
			for(int i=0; i< pRMain.TxtDataMax; i++) {
				pRMain.TxtData[i] = new RLTXT_DATA();
			}
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 1902, 4, e.toString());
			return false;
		}

		return true;
	}
	public void rlTxt_SystemRelease(RlibMain pRMain) {
	}

	public boolean rlTxt_LoadText(RlibMain pRMain, int TxtID, int FleID) {
		return (rlTxt_LoadTextBin(pRMain, TxtID, rlFle_GetFileData(pRMain, FleID, null)));
	}

	public boolean rlTxt_LoadTextStr(RlibMain pRMain, int TxtID, String strFileName) {
		return (rlTxt_LoadTextBin(pRMain, TxtID, rlFle_GetFileData(pRMain, strFileName, null)));
	}

	public boolean rlTxt_LoadTextBin(RlibMain pRMain, int TxtID, byte [] pData) {
		final RLTXT_DATA	pTxt = pRMain.TxtData[TxtID];
		int					buf_pos=0;
		int					i=0;
		int []				StrOfs;

		rlTxt_Release(pRMain, TxtID);
		pTxt.Data = pData;

		// Header layout: a 2-byte signed line count, a 4-byte text size, then one 2-byte offset
		// for each line, all relative to TextOffset.
		pTxt.LineMax = (int)rlSys_CtoIS(2, pData, buf_pos);
		buf_pos += 2;

		pTxt.TextSize = (int)rlSys_CtoIU(4, pData, buf_pos);
		buf_pos += 4;

		try {
			// One extra slot holds the end of the text, so that line i can always read
			// StrOfs[i+1].
			StrOfs = new int[pTxt.LineMax+1];
			pTxt.str = new String[pTxt.LineMax];
	
			for (i=0; i<pTxt.LineMax; i++) {
				StrOfs[i] = (int)rlSys_CtoIS(2, pData, buf_pos);
				buf_pos += 2;
			}
			StrOfs[i] = pTxt.TextSize;
			pTxt.TextOffset = buf_pos;
	
			for (i=0; i<pTxt.LineMax; i++) {
				// Each line is the bytes between its offset and the next one, less one trailing
				// byte, taken from just after the offset table. Example: offsets 0 and 6 give a
				// 5-byte line. The last line ends at TextSize, because StrOfs[LineMax] holds that
				// value.
				pTxt.str[i] = new String(pTxt.Data, StrOfs[i]+pTxt.TextOffset, StrOfs[i+1]-StrOfs[i]-1, "Shift_JIS");
			}
		} catch (UnsupportedEncodingException e) {
			if (pTxt.str[i] == null) {
				rlSys_SetError(pRMain, 1901, 5, "Can't Use Text");
			} else {
				rlSys_SetError(pRMain, 1901, 6, e.toString());
			}
			return false;
		} catch (Throwable e) {
			if (pTxt.str == null) {
				rlSys_SetError(pRMain, 1901, 7, e.toString());
			} else {
				rlSys_SetError(pRMain, 1901, 8, e.toString());
			}
			return false;
		}

		return true;
	}

	String rlTxt_GetText(RlibMain pRMain, int TxtID, int no) {
		// An out-of-range line number gives null instead of an exception.
		if (no < 0 || pRMain.TxtData[TxtID].LineMax <= no) {
			return null;
		}
		return pRMain.TxtData[TxtID].str[no];
	}

	int rlTxt_GetTextLineMax(RlibMain pRMain, int TxtID) {
		return pRMain.TxtData[TxtID].LineMax;
	}

	void rlTxt_Release(RlibMain pRMain, int TxtID) {
		final RLTXT_DATA	pTxt = pRMain.TxtData[TxtID];

		pTxt.LineMax = 0;
		pTxt.TextSize = 0;
		pTxt.TextOffset = 0;
		pTxt.Offset	= null;
		pTxt.Data	= null;
	}

	public boolean rlFle_SystemInit(RlibMain pRMain, AssetManager Asset) {
		boolean ret = false;
		if (Asset != null) {
			pRMain.m_Asm = Asset;
			ret = true;
		}
		return ret;
	}

	public void rlFle_SystemRelease(RlibMain pRMain) {
		pRMain.m_Asm = null;
		rlFle_ReleaseFileSet(pRMain);
	}

	public boolean rlFle_SetFileSet(RlibMain pRMain, String file_name, int file_size, int file_num) {
		// Any previous file set is dropped first, so a failed read leaves no table behind.
		rlFle_ReleaseFileSet(pRMain);
		boolean b = false;
		byte [] pData = new byte[file_size];

		if (pRMain.m_Asm != null) {
			try {
				InputStream input = pRMain.m_Asm.open(file_name);
				input.read(pData, 0, file_size);
				input.close();
			} catch (Throwable e) {
				rlSys_SetError(pRMain, 2001, 14, e.toString());
				return false;
			}
			int	pos = 0;

			// The file-set header is a 4-byte entry count. Each entry is a name, a 4-byte stored
			// size and a 1-byte compression flag.
			pRMain.m_nFleDataMax = (int)rlSys_CtoIU(4, pData, pos);
			pos += 4;

			pRMain.m_FleData = new RLFLE_DATA[pRMain.m_nFleDataMax];
			for (int i=0; i<pRMain.m_nFleDataMax; i++) {

				pRMain.m_FleData[i] = new RLFLE_DATA();

				// Each name is stored as a length byte followed by len bytes. Only len-1 of them
				// are kept, so the last byte is dropped. The cursor still moves past all len
				// bytes.
				int len = (int)rlSys_CtoIU(1, pData, pos);
				pos++;
				pRMain.m_FleData[i].FileName = new String(pData, pos, len-1);
				pos += len;

				pRMain.m_FleData[i].FileSize = (int)rlSys_CtoIU(4, pData, pos);
				pos += 4;

				pRMain.m_FleData[i].ZipFlag = (byte)rlSys_CtoIU(1, pData, pos);
				pos++;
			}
			b = true;
		}

		return b;
	}

	public void rlFle_ReleaseFileSet(RlibMain pRMain) {
		if (pRMain.m_FleData != null) {
			for (int i=0; i<pRMain.m_nFleDataMax; i++) {
				if (pRMain.m_FleData[i] != null) {
					pRMain.m_FleData[i].FileName = null;
					pRMain.m_FleData[i].ZipName = null;
				}
			}

			pRMain.m_FleData = null;
			pRMain.m_nFleDataMax = 0;
		}
	}

	private RLFLE_DATA rlFle_GetFileHead(RlibMain pRMain, int Id) {
		// File IDs start at 1, so ID 1 maps to slot 0.
		return pRMain.m_FleData[Id-1];
	}

	public byte[] rlFle_GetFileData(RlibMain pRMain, int FleID, int []pRetSize) {
		byte [] pRet = null;
		final RLFLE_DATA file_head = rlFle_GetFileHead(pRMain, FleID);

		byte [] work = new byte[256];

		if (pRMain.m_Asm != null) {
			try {
				// FileSize is the stored size, which is the compressed size when ZipFlag is set.
				// pRetSize reports the length after inflating.
				pRet = new byte[file_head.FileSize];
				InputStream input = pRMain.m_Asm.open(file_head.FileName);
				input.read(pRet, 0, file_head.FileSize);
				input.close();
	
				if (file_head.ZipFlag != 0) {
					// データが圧縮されている場合、実際のデータは解凍する
					InputStream input2 = new InflaterInputStream(new ByteArrayInputStream(pRet));
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					int len;
					// This copies 256 bytes at a time until the stream reports no more data.
					while ((len = input2.read(work)) > 0) {
						outputStream.write(work, 0, len);
					}
					pRet = outputStream.toByteArray();
					outputStream.close();
					input2.close();
				}
	
				if (pRetSize != null) {
					pRetSize[0] =  pRet.length;
				}
			} catch (Throwable e) {
				rlSys_SetError(pRMain, 1002, 5, e.toString());
				return null;
			}
		}

		return pRet;
	}

	public byte[] rlFle_GetFileData(RlibMain pRMain, String file_name, int []pRetSize) {
		byte [] pRet = null;

		if (pRMain.m_Asm != null) {
			try {
				InputStream input = pRMain.m_Asm.open(file_name);
				if (input != null) {
					// The buffer is sized from available(), so the whole asset must be readable in
					// that one read.
					pRet = new byte[input.available()];
					input.read(pRet);
					input.close();
				}
			} catch (Throwable e) {
				rlSys_SetError(pRMain, 1002, 6, e.toString());
				return null;
			}

			if (pRetSize != null) {
				pRetSize[0] =  pRet.length;
			}
		}

		return pRet;
	}

	public InputStream rlFle_GetInputStream(RlibMain pRMain, int FleID) {
		InputStream input = null;
		final RLFLE_DATA file_head = rlFle_GetFileHead(pRMain, FleID);
		if (pRMain.m_Asm != null) {
			try {
				input = pRMain.m_Asm.open(file_head.FileName);
			} catch (Throwable e) {
				rlSys_SetError(pRMain, 1002, 7, e.toString());
			}
		}
		return input;
	}

	public InputStream rlFle_GetInputStream(RlibMain pRMain, String file_name) {
		InputStream input = null;

		if (pRMain.m_Asm != null) {
			try {
				input = pRMain.m_Asm.open(file_name);
			} catch (Throwable e) {
				rlSys_SetError(pRMain, 1002, 8, e.toString());
			}
		}
		return input;
	}

	public FileDescriptor rlFle_GetFileDescriptor(RlibMain pRMain, String file_name) {
		FileDescriptor fd = null;

		if (pRMain.m_Asm != null) {
			try {
				AssetFileDescriptor afd = pRMain.m_Asm.openFd(file_name);
				fd = afd.getFileDescriptor();
			} catch (Throwable e) {
				rlSys_SetError(pRMain, 1002, 9, e.toString());
			}
		}

		return fd;
	}

	public AssetFileDescriptor rlFle_GetAssetFileDescriptor(RlibMain pRMain, String file_name) {
		AssetFileDescriptor afd = null;

		if (pRMain.m_Asm != null) {
			try {
				afd = pRMain.m_Asm.openFd(file_name);
			} catch (Throwable e) {
				rlSys_SetError(pRMain, 1002, 10, e.toString());
			}
		}

		return afd;
	}

	public AssetFileDescriptor rlFle_GetAssetFileDescriptor(RlibMain pRMain, int FleID) {
		AssetFileDescriptor afd = null;
		final RLFLE_DATA file_head = rlFle_GetFileHead(pRMain, FleID);
		if (pRMain.m_Asm != null) {
			try {
				afd = pRMain.m_Asm.openFd(file_head.FileName);
			} catch (Throwable e) {
				rlSys_SetError(pRMain, 1002, 11, e.toString());
			}
		}
		return afd;
	}

	public boolean rlMpk_Init(RlibMain pRMain, int mpk_max) {
		try {
			pRMain.Mpk = new RLMPK_DATA[mpk_max];
			for (int i=0; i<mpk_max; i++) {
				pRMain.Mpk[i] = new RLMPK_DATA();
			}
		} catch (Throwable t) {
			if (pRMain.Mpk==null) {
				rlSys_SetError(pRMain, 2010, 3, t.toString());
			} else {
				rlSys_SetError(pRMain, 2010, 3, t.toString());
			}
			return false;
		}
		// MpkMax is set only after every slot has been created, so rlMpk_Release never walks into
		// a partially built array.
		pRMain.MpkMax = mpk_max;
		return true;
	}

	public void rlMpk_Release(RlibMain pRMain) {
		for (int i=0; i < pRMain.MpkMax; i++) {
			rlMpk_FileRelease(pRMain, i);
		}
		pRMain.Mpk = null;
		pRMain.MpkMax = 0;
	}

	public boolean rlMpk_FileSet(RlibMain pRMain, int mpk_id, int FleID) {
		final RLMPK_DATA	pMpk = pRMain.Mpk[mpk_id];
		final int []		size = new int[1];

		int					buf_ofs = 0;

		rlMpk_FileRelease(pRMain, mpk_id);
		pMpk.pFileData = rlFle_GetFileData(pRMain, FleID, size);

		// The header is a 2-byte signed count followed by one 4-byte offset per entry. A negative
		// count is rejected before anything is allocated.
		pMpk.FileNum = (int)rlSys_CtoIS(2, pMpk.pFileData, buf_ofs);
		buf_ofs += 2;
		if (pMpk.FileNum < 0) {
			rlSys_SetError(pRMain, 2010, 8, "Param FALSE");
			return false;
		} else {
			try {
				// One extra slot stores the total data size. This lets the last entry's length be
				// computed as the next offset minus its own.
				pMpk.pOffsetTable = new int[pMpk.FileNum + 1];
			} catch (Throwable e) {
				rlSys_SetError(pRMain, 2010, 9, e.toString());
				return false;
			}
			int i;
			for (i=0; i<pMpk.FileNum; i++) {
				// The offsets are absolute positions within pFileData, measured from the start of
				// the file including the header.
				pMpk.pOffsetTable[i] = (int)rlSys_CtoIS(4, pMpk.pFileData, buf_ofs);
				buf_ofs += 4;
			}
			pMpk.pOffsetTable[i] = size[0];
		}

		return true;
	}

	public boolean rlMpk_FileSet(RlibMain pRMain, int mpk_id, String FleName) {
		final RLMPK_DATA	pMpk = pRMain.Mpk[mpk_id];
		final int [] 		size = new int[1];

		int					buf_ofs = 0;

		rlMpk_FileRelease(pRMain, mpk_id);
		pMpk.pFileData = rlFle_GetFileData(pRMain, FleName, size);

		pMpk.FileNum = (int)rlSys_CtoIS(2, pMpk.pFileData, buf_ofs);
		buf_ofs += 2;
		if (pMpk.FileNum < 0) {
			rlSys_SetError(pRMain, 2010, 4, "Param FALSE");
			return false;
		} else {
			try {
				pMpk.pOffsetTable = new int[pMpk.FileNum + 1];
			} catch (Throwable e) {
				rlSys_SetError(pRMain, 2010, 5, e.toString());
				return false;
			}
			int i;
			for (i=0; i<pMpk.FileNum; i++) {
				pMpk.pOffsetTable[i] = (int)rlSys_CtoIS(4, pMpk.pFileData, buf_ofs);
				buf_ofs += 4;
			}
			pMpk.pOffsetTable[i] = size[0];
		}

		return true;
	}

	public void rlMpk_FileRelease(RlibMain pRMain, int mpk_id) {
		final RLMPK_DATA	pMpk = pRMain.Mpk[mpk_id];

		pMpk.pFileData = null;
		pMpk.pOffsetTable = null;
		pMpk.FileNum = 0;
	}

	public byte [] rlMpk_GetData(RlibMain pRMain, int mpk_id, int mpk_no, int [] size) {
		final RLMPK_DATA	pMpk = pRMain.Mpk[mpk_id];
		int					offset = pMpk.pOffsetTable[mpk_no];
		// The entry length is the next offset minus this one. Example: offsets 10 and 40 give 30
		// bytes starting at byte 10.
		int					offsize = pMpk.pOffsetTable[mpk_no+1] - offset;
		byte []				pRet = null;

		if (size!=null) {
			size[0] = offsize;
		} else {
			size = new int[1];
			size[0] = offsize;
		}

		// Entries with a negative offset, a zero or negative length, or an end past the total size
		// are rejected with an error and null.
		if (offset < 0 || size[0] <= 0 || offset+offsize > pMpk.pOffsetTable[pMpk.FileNum]) {
			rlSys_SetError(pRMain, 2010, 6, "Param FALSE");
		} else {
			try {
				pRet = new byte[offsize];
			} catch (Throwable e) {
				rlSys_SetError(pRMain, 2010, 7, e.toString());
				return pRet;
			}
			for (int i=0; i<offsize; i++) {
				pRet[i] = pMpk.pFileData[offset+i];
			}
		}

		return pRet;
	}

	public boolean rlEftEx_SystemInit(RlibMain pRMain, int LayID, int img_max, int oya_max, int ko_max) {
		pRMain.EftExAlpha = 0;

		// Old effects are released using the previous EftExDataMax, before the new size replaces
		// it.
		for (int i=0; i<pRMain.EftExDataMax; i++) {
			rlEftEx_Release(pRMain, i);
		}

		pRMain.EftExDataMax = oya_max;
		pRMain.EftExSubDataMax = ko_max;
		// Each parent has ko_max child slots in one flat array, so there are oya_max*ko_max in
		// total.
		pRMain.EftExSubDataAllMax = oya_max * ko_max;
		pRMain.EftExImageMax = img_max;

		try {
			pRMain.EftExData = new RLEFTEX_DATA[pRMain.EftExDataMax];
			for (int i=0; i<pRMain.EftExDataMax; i++) {
				pRMain.EftExData[i] = new RLEFTEX_DATA();
				// A NowFrame8 of -2 marks a slot as free. rlEftEx_GetInitEffect finds slots by
				// this value.
				pRMain.EftExData[i].NowFrame8 = -2;
				pRMain.EftExData[i].SoundFlag = true;
			}
	
			pRMain.EftExSubData = new RLEFTEX_DATA[pRMain.EftExSubDataAllMax];
			for (int i=0; i<pRMain.EftExSubDataAllMax; i++) {
				pRMain.EftExSubData[i] = new RLEFTEX_DATA();
				pRMain.EftExSubData[i].NowFrame8 = -2;
				pRMain.EftExSubData[i].SoundFlag = true;
				// Child slots start with CheckID set to -1.
				pRMain.EftExSubData[i].CheckID = -1;
			}
	
			pRMain.EftExImage = new RLIMG_DATA[pRMain.EftExImageMax];
			for (int i=0; i<pRMain.EftExImageMax; i++) {
				pRMain.EftExImage[i] = new RLIMG_DATA();
			}
			pRMain.TexHeight = new int[pRMain.EftExImageMax];
			pRMain.EftEx_FileID = new int[pRMain.EftExImageMax];
		} catch (Throwable e) {
			rlSys_SetError(pRMain, 2201, 41, e.toString());
			return false;
		}

		pRMain.pAddjust = null;

		return true;
	}

	public boolean rlEftEx_LoadAddjust(RlibMain pRMain, int FileID) {
		byte[]	pBuf = null;
		int		offs;

		if (pRMain.pAddjust != null) {
			pRMain.pAddjust = null;
		}
		try {
			pBuf = rlFle_GetFileData(pRMain, FileID, null);

			pRMain.EftExAddjustNum = 0;
			offs = 0;

			pRMain.EftExAddjustNum = (short)rlSys_CtoIS(2, pBuf, offs);
			offs += 2;

			pRMain.pAddjust = new RLEFTEX_ADDJUST[pRMain.EftExAddjustNum];
			for (int i = 0; i < pRMain.EftExAddjustNum; i ++) {
				pRMain.pAddjust[i] = new RLEFTEX_ADDJUST();
			}
		} catch (Throwable e) {
			if (pBuf == null) {
				rlSys_SetError(pRMain, 2201, 3, e.toString());
			} else if (pRMain.pAddjust == null) {
				rlSys_SetError(pRMain, 2201, 4, e.toString());
			} else {
				rlSys_SetError(pRMain, 2201, 5, e.toString());
			}
			return false;
		}

		// The data is stored column by column: all UseX values, then all UseY, TarX and TarY, one
		// signed byte each, after the 2-byte count.
		for (int i = 0; i < pRMain.EftExAddjustNum; i ++) {
			pRMain.pAddjust[i].UseX = (byte)rlSys_CtoIS(1, pBuf, offs);
			offs += 1;
		}

		for (int i = 0; i < pRMain.EftExAddjustNum; i ++) {
			pRMain.pAddjust[i].UseY = (byte)rlSys_CtoIS(1, pBuf, offs);
			offs += 1;
		}

		for (int i = 0; i < pRMain.EftExAddjustNum; i ++) {
			pRMain.pAddjust[i].TarX = (byte)rlSys_CtoIS(1, pBuf, offs);
			offs += 1;
		}

		for (int i = 0; i < pRMain.EftExAddjustNum; i ++) {
			pRMain.pAddjust[i].TarY = (byte)rlSys_CtoIS(1, pBuf, offs);
			offs += 1;
		}

		return true;
	}

	public void rlEftEx_SystemRelease(RlibMain pRMain) {

		for (int i=0; i<pRMain.EftExDataMax; i++) {
			rlEftEx_Release(pRMain, i);
		}
		rlEftEx_AllRelease(pRMain);

		for (int i = 0; i < pRMain.EftExSubDataAllMax; i++) {
			pRMain.EftExSubData[i] = null;
		}
		pRMain.EftExSubDataAllMax = 0;
		pRMain.EftExSubData = null;

		for (int i = 0; i < pRMain.EftExAddjustNum; i++) {
			pRMain.pAddjust[i] = null;
		}
		pRMain.EftExAddjustNum = 0;
		pRMain.pAddjust = null;

		// Image slots 0 and 1 are released here.
		rlEftEx_ReleaseImage(pRMain, 0);
		rlEftEx_ReleaseImage(pRMain, 1);
	}

	public int rlEftEx_GetInitEffect(RlibMain pRMain) {
		for (int i=0; i<pRMain.EftExDataMax; i++) {
			final RLEFTEX_DATA	pEffect = pRMain.EftExData[i];
			// This returns the first free slot, cleared and with SetPos reset, or -1 if every slot
			// is in use.
			if (pEffect != null && pEffect.NowFrame8 == -2) {
				rlEftEx_Release(pRMain, i);
				pEffect.SetPos = 0;
				return i;
			}
		}
		return -1;
	}

}
