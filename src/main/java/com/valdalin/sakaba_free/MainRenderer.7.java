package com.valdalin.sakaba_free;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class MainRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnCompletionListener{

	// 名前		：rlEtc_Init
	// 概要		：SINのテーブル（0～90度、4096倍）を作成します。
	// 引数		：pRMain:ライブラリの管理ポインタ
	// 戻り値	：
	public void rlEtc_Init(RlibMain pRMain) {
		/* テーブルを作成します */
		int[] pTable = new int[90 + 1];
		pTable[0] = 0;
		pTable[1] = 71;
		pTable[2] = 143;
		pTable[3] = 214;
		pTable[4] = 286;
		pTable[5] = 357;
		pTable[6] = 428;
		pTable[7] = 499;
		pTable[8] = 570;
		pTable[9] = 641;
		pTable[10] = 711;
		pTable[11] = 782;
		pTable[12] = 852;
		pTable[13] = 921;
		pTable[14] = 991;
		pTable[15] = 1060;
		pTable[16] = 1129;
		pTable[17] = 1198;
		pTable[18] = 1266;
		pTable[19] = 1334;
		pTable[20] = 1401;
		pTable[21] = 1468;
		pTable[22] = 1534;
		pTable[23] = 1600;
		pTable[24] = 1666;
		pTable[25] = 1731;
		pTable[26] = 1796;
		pTable[27] = 1860;
		pTable[28] = 1923;
		pTable[29] = 1986;
		pTable[30] = 2048;
		pTable[31] = 2110;
		pTable[32] = 2171;
		pTable[33] = 2231;
		pTable[34] = 2290;
		pTable[35] = 2349;
		pTable[36] = 2408;
		pTable[37] = 2465;
		pTable[38] = 2522;
		pTable[39] = 2578;
		pTable[40] = 2633;
		pTable[41] = 2687;
		pTable[42] = 2741;
		pTable[43] = 2793;
		pTable[44] = 2845;
		pTable[45] = 2896;
		pTable[46] = 2946;
		pTable[47] = 2996;
		pTable[48] = 3044;
		pTable[49] = 3091;
		pTable[50] = 3138;
		pTable[51] = 3183;
		pTable[52] = 3228;
		pTable[53] = 3271;
		pTable[54] = 3314;
		pTable[55] = 3355;
		pTable[56] = 3396;
		pTable[57] = 3435;
		pTable[58] = 3474;
		pTable[59] = 3511;
		pTable[60] = 3547;
		pTable[61] = 3582;
		pTable[62] = 3617;
		pTable[63] = 3650;
		pTable[64] = 3681;
		pTable[65] = 3712;
		pTable[66] = 3742;
		pTable[67] = 3770;
		pTable[68] = 3798;
		pTable[69] = 3824;
		pTable[70] = 3849;
		pTable[71] = 3873;
		pTable[72] = 3896;
		pTable[73] = 3917;
		pTable[74] = 3937;
		pTable[75] = 3956;
		pTable[76] = 3974;
		pTable[77] = 3991;
		pTable[78] = 4006;
		pTable[79] = 4021;
		pTable[80] = 4034;
		pTable[81] = 4046;
		pTable[82] = 4056;
		pTable[83] = 4065;
		pTable[84] = 4074;
		pTable[85] = 4080;
		pTable[86] = 4086;
		pTable[87] = 4090;
		pTable[88] = 4094;
		pTable[89] = 4095;
		pTable[90] = 4096;
		pRMain.SinTable = pTable;
	}
	
	public int _rlEtc_GetRand(RlibMain pRMain) {
		return pRMain.Rand.nextInt();
	}

	// 乱数の状態を初期化します。
	public void rlEtc_InitRand(RlibMain pRMain) {
		pRMain.RndParam = 0;
		pRMain.RndNum = 0;
	}

	public int rlEtc_GetRand(RlibMain pRMain) {
		int RndBuf;

		// Both fields are zero only before the first call or after rlEtc_InitRand. Afterwards
		// RndNum stays in 1..255, so the seed is drawn just once.
		if (pRMain.RndParam == 0 && pRMain.RndNum == 0) {
			// The product of two random ints may overflow and go negative, so the sign is flipped
			// and the value is reduced to 0..65534 to seed the sequence.
			pRMain.RndParam = _rlEtc_GetRand(pRMain) * _rlEtc_GetRand(pRMain);
			if (pRMain.RndParam < 0)
				pRMain.RndParam = -pRMain.RndParam;
			pRMain.RndParam %= 65535;
		}
		// The next value depends on the previous value and the call count. For example, RndParam
		// 1000 and RndNum 2 give 1000*3+1 = 3001.
		RndBuf = pRMain.RndParam * (pRMain.RndNum + 1) + 1;

		// These loops fold the value into -65521..65521. Its sign is kept, so callers using % may
		// see negative results.
		while (RndBuf > 65521)
			RndBuf -= 65521;
		while (RndBuf < -65521)
			RndBuf += 65521;

		pRMain.RndParam = RndBuf;
		pRMain.RndNum++;
		if (pRMain.RndNum > 255)
			pRMain.RndNum -= 255;

		return RndBuf;
	}

	public int rlEtc_GetRandomLimitParam(RlibMain pRMain, int min, int max) {

		int nWork = max - min + 1;

		// This guards the modulo below against division by zero when max is min-1.
		if (nWork == 0)
			return 0;

		return (rlEtc_GetRand(pRMain) % (max - min + 1)) + min;
	}

	public boolean rlEtc_CheckRandomPercent(RlibMain pRMain, int percentage) {

		int nWork = rlEtc_GetRand(pRMain) % 100;

		return (nWork < percentage) ? true : false;
	}

	// 数値を指定桁数の文字列にします（bDb:true=半角、false=全角、bFlg:上位の0も表示）
	public String rlEtc_GetFontNum(int param, int keta, String fontnum,
			boolean bFlg, boolean bDb) {
		int keta_adjust = 0;
		int keta_data[] = new int[10];
		keta_data[1] = 1;
		keta_data[2] = 10;
		keta_data[3] = 100;
		keta_data[4] = 1000;
		keta_data[5] = 10000;
		keta_data[6] = 100000;
		keta_data[7] = 1000000;
		keta_data[8] = 10000000;
		keta_data[9] = 100000000;
		String[] komozi = {"0",
				"1", "2", "3", "4", "5", "6", "7", "8", "9" };
		String[] oomozi = {
				"０", "１", "２", "３", "４", "５", "６", "７",
				"８", "９"
		};
		boolean zero_adjust = false;
		String pNumStr = "";

		// 指定桁が１０以上なら空文字を返す
		if (10 <= keta)
			return pNumStr;

		// 表示する桁より大きい値はカット
		keta_adjust = param % keta_data[keta + 1];

		// 数字表示
		for (int c = 0; c < keta; c++) {

			// 桁の数字を取り出す
			int adjust = keta_adjust / keta_data[keta - c];
			keta_adjust -= keta_data[keta - c] * adjust;

			// ０以外が来た時点でフラグ変更
			if (adjust != 0)
				zero_adjust = true;

			// ０表示指定、０以外が来た後、または最後の桁なら追加
			if (bFlg || zero_adjust || adjust != 0 || c == (keta - 1)) {
				if (bDb) {
					pNumStr += komozi[adjust];
				} else {
					pNumStr += oomozi[adjust];
				}
			}
		}

		return pNumStr;
	}

	// 名前 ： rlEtc_RangeCheck 概要 ： 引数 ： 戻り値 ：
	public int rlEtc_RangeCheck(int param, int min, int max, boolean bLoop) {
		// Without bLoop the value is clamped to the nearest bound. With bLoop it jumps to the
		// opposite bound instead of wrapping by distance.
		if (!bLoop) {
			// 下限チェック
			if (param < min)
				param = min;

			// 上限チェック
			if (param > max)
				param = max;

		} else {
			// 下限チェック
			if (param < min)
				param = max;

			// 上限チェック
			if (param > max)
				param = min;
		}

		return param;
	}

	// 名前 ： rlEtc_GetUpDownParam 概要 ： 引数 ： 戻り値 ：
	public int rlEtc_GetUpDownParam(int min_param, int max_param, int max_count,
			int now_count) {
		int div, reverce_count, ret;

		div = 0;
		reverce_count = 0;
		ret = 0;

		if (now_count > max_count)
			now_count = max_count;

		// The result rises from min_param to max_param at max_count/2, then falls back. For
		// example, min 0, max 100, max_count 10 and now 7 give div 5, reverce_count 3 and 60.
		div = max_count >> 1;
		if (now_count > div)
			reverce_count = div - (now_count - div);
		else
			reverce_count = now_count;

		ret = min_param + (max_param - min_param) * reverce_count / div;
		if (ret > max_param)
			ret = max_param;
		if (ret < min_param)
			ret = min_param;

		return ret;
	}

	// 名前 ： rlEtc_GetSin 概要 ： 引数 ： 戻り値 ：
	public int rlEtc_GetSin(RlibMain pRMain, int Rot) {
		int ret;

		// The angle is reduced to 0..360. 360 itself is kept and falls into the last quadrant,
		// where it reads index 0.
		while (360 < Rot)
			Rot -= 360;
		while (Rot < 0)
			Rot += 360;

		// Each quadrant is folded onto the 0..90 table using sin symmetry. For example, 210
		// degrees reads -table[30] = -2048, which is -0.5 at scale 4096.
		if (90 <= Rot && Rot < 180)
			ret = pRMain.SinTable[180 - Rot];
		else if (180 <= Rot && Rot < 270)
			ret = -pRMain.SinTable[Rot - 180];
		else if (270 <= Rot && Rot <= 360)
			ret = -pRMain.SinTable[360 - Rot];
		else
			ret = pRMain.SinTable[Rot];

		return ret;
	}

	// 名前 ： rlEtc_GetCos 概要 ： 引数 ： 戻り値 ：
	public int rlEtc_GetCos(RlibMain pRMain, int Rot) {
		int ret;

		while (360 < Rot)
			Rot -= 360;
		while (Rot < 0)
			Rot += 360;

		// Cosine is read as sin(90-Rot) with quadrant folding. For example, 60 degrees reads
		// table[30] = 2048.
		if (90 <= Rot && Rot < 180)
			ret = -pRMain.SinTable[Rot - 90];
		else if (180 <= Rot && Rot < 270)
			ret = -pRMain.SinTable[270 - Rot];
		else if (270 <= Rot && Rot <= 360)
			ret = pRMain.SinTable[Rot - 270];
		else
			ret = pRMain.SinTable[90 - Rot];

		return ret;
	}

	// 名前 ： rlEtc_GetBSprine 概要 ： スプライン補間 引数 ： Sp:開始位置 Cp:中間位置
	// Ep:終了位置 fT:現在位置（0.0～1.0) 戻り値 ：現在位置（P）
	public float rlEtc_GetBSprine(RlibMain pRMain, float Sp, float Cp, float Ep,
			float fT) {
		float fRet, fOneMinusT;

		fRet = 0.0f;

		// Tを制限
		if (fT < 0)
			fT = 0;
		if (fT > 1.0f)
			fT = 1.0f;

		fOneMinusT = 1.0f - fT;
		// This is a quadratic Bezier with Cp as the control point. At fT 0.5 it gives 0.25*Sp +
		// 0.5*Cp + 0.25*Ep.
		fRet = fOneMinusT * fOneMinusT * Sp + 2.0f * fT * fOneMinusT * Cp + fT
				* fT * Ep;

		return fRet;
	}

    // セーブデータ読み込み
    // 引数 ：
    //　pData…　Out　読み込み先のデータ
    //　size…　読み込むサイズ
    // 戻り値：成功：true　（失敗：false）
    // ファイルが無い場合はpDataを0で埋める
    public boolean rlDat_LoadDataSPAD(RlibMain pRMain, int spad_pos, byte[] pData, int size) {
            if(pData == null) {
                    rlSys_SetError(pRMain,1000, 3, "Param FALSE");
                    return false;
            }
            if(pRMain.DatPackage == null) {
                    rlSys_SetError(pRMain,1000, 4, "DatPackage FALSE");
                    return false;
            }

        	int i;
        	String target = "/data/data/" + pRMain.DatPackage + "/SakabaSave.txt";
        	InputStream in;
        	try{
        		in = new FileInputStream(target);
        		in.read(pData, 0, size);
        		in.close();
        	}catch(FileNotFoundException e2){
        		// When the save file is missing, the whole pData is zeroed, not just size bytes,
        		// and the call still counts as success.
        		for(i = 0; i < pData.length; i++){
        			pData[i] = 0;
        		}
        	}catch (IOException e) {
        		// A read error is recorded, but the method still returns true. pData may hold a
        		// partial read.
        		rlSys_SetError(pRMain,1000, 7, e.toString());
        	}
            return true;
    }
            
    // セーブデータ書き込み
    // 引数 ：
    //　pData…　書き込むデータ
    //　size…　書き込むサイズ
    // 戻り値：成功：true　（失敗：false）
    public boolean rlDat_SaveDataSPAD(RlibMain pRMain, int spad_pos, byte[] pData, int size) {
            if(pData == null) {
                    rlSys_SetError(pRMain,1001, 9, "Param FALSE");
                    return false;
            }
            if(pRMain.DatPackage == null) {
                    rlSys_SetError(pRMain,1000, 10, "DatPackage FALSE");
                    return false;
            }
			FileOutputStream fos;
			String target = "/data/data/" + pRMain.DatPackage;
			File file = new File(target);
			// The package directory is created before opening the file, so the FileOutputStream
			// does not fail on a missing directory.
			file.mkdirs();
			target += "/SakabaSave.txt";
			
            try{
				fos = new FileOutputStream(target);
				fos.write(pData, 0, size);
				fos.close();
			} catch (Throwable e) {
				rlSys_SetError(pRMain,1001, 10, e.toString());
				return false;
			}

            return true;

    }

	// 名前 ： rlScl_SystemInit 概要 ： 引数 ： 戻り値 ：
	public boolean rlScl_SystemInit(RlibMain pRMain, int scr_num) {
		// 多重データを作成

		try {
			// Each scroll row holds [0] total count, [1] rows per page, [2] cursor within page,
			// [3] page top, [4] change position, [6] total position (top + cursor) and [7] loop
			// flag.
			pRMain.ScrollData = new int[scr_num][8];
			pRMain.ScrNum = scr_num;	
			pRMain.ScrollActiveData = new SCROLL_ACTIVE();
		} catch (Throwable e) {
			// ScrollData still being null means the array allocation itself failed, so ScrNum is
			// reset to keep it consistent.
			if (pRMain.ScrollData == null) {
				pRMain.ScrNum = 0;
				rlSys_SetError(pRMain, 1400, 4, e.toString());
				return false;
			} else {
				rlSys_SetError(pRMain, 1400, 5, e.toString());
				return false;
			}
		}
		return true;
	}

	// 名前 ： rlScl_SystemRelease 概要 ： 何もしない 引数 ： 戻り値 ：
	public void rlScl_SystemRelease(RlibMain pRMain) {
	}

	// 名前 ： rlScl_Init 概要 ： スクロールの初期化 引数 ： scr_no:スクロール番号 戻り値 ： true
	public boolean rlScl_Init(RlibMain pRMain, int scr_no, int all_max,
			int page_max, int loop) {
		
		// scr_no must be below the count given to rlScl_SystemInit.
		int[] pScroll = pRMain.ScrollData[scr_no];
		
		// 各数値の設定
		pScroll[0] = all_max;        // 全体数
		pScroll[1] = page_max;    // 表示数
		pScroll[3] = 0;             // 表示先頭位置
		pScroll[2] = 0;             // 表示位置
		pScroll[6] = 0;          // 表示合計位置
		pScroll[7] = loop;    // ループフラグ
		
		return true;
	}

	// 名前 ： rlScl_Release 概要 ： 何もしない 引数 ： 戻り値 ：
	public void rlScl_Release(RlibMain pRMain, int scr_no) {
	}

	// 名前 ： rlScl_Scroll
	// 概要 ： 汎用スクロール処理を行う
	// 引数 ： 　scr_no：スクロール番号　
	//         　key  ：スクロールの種類
	//         　bSE  ：SEフラグ（本処理では未使用）
	// 戻り値 ： 移動した:true
	public boolean rlScl_Scroll(RlibMain pRMain, int scr_no, int key, boolean bSE) {
		// テーブルポインタの一時保存
		int[] pScroll = pRMain.ScrollData[scr_no];
		int AllMax = pScroll[0];         // 全体数
		int PageDrawMax = pScroll[1];    // 表示数
		int Start = pScroll[3];          // 表示先頭位置
		int Count = pScroll[2];          // 表示位置
		int Total = pScroll[6];          // 表示合計位置
		int Loop = pScroll[7];			 // ループフラグ
		int a, i;						 // 計算用
		
		// 種類毎処理
		switch (key) {
		// 上へ１つ
		case 0:                 
			// 最上部の場合
			if (Start + Count <= 0) {
				// Stepping up from the very first row with looping on reuses the jump-to-end case.
				if (Loop != 0)              // ループフラグチェック（末尾へ）
					return rlScl_Scroll(pRMain, scr_no, 5, bSE);
					else
						return false ;
			} else {
				// カウントを１つ減らす
				pScroll[2]--;
				Count = pScroll[2];
				// カウントが０より小さい＋最上部ではない場合
				if (Count < 0 && Start > 0) {
					// スタートから１引く
					pScroll[3]--;
					// カウントに１増える
					pScroll[2]++;
					// 最新位置の取得
					Start = pScroll[3];
					Count = pScroll[2];
				}
			}
			break;
			
		// 下へ１つ
		case 1:               
			a = AllMax - 1;
			if (a < 0)
				a = 0;
			// 最下部の場合
			if (a <= Start + Count) {
				// Stepping down from the last row with looping on reuses the jump-to-top case.
				if (Loop != 0)              // ループフラグチェック（先頭へ）
					return rlScl_Scroll(pRMain, scr_no, 4, bSE);
				else
					return false;
			} else {
				// カウントを１増やす
				pScroll[2]++;
				Count = pScroll[2];
				// カウントが１ページ表示数を超えている＋最下部ではない場合
				if (PageDrawMax <= Count && Start + Count < a + 1) {
					// スタートに１増やす
					pScroll[3]++;
					// カウントを一つ戻す
					pScroll[2]--;
					// 最新位置の取得
					Start = pScroll[3];
					Count = pScroll[2];
				}
			}
			break;
			
		// 前のページ
		case 2:                  
			// 最上部なら抜ける
			if (Start == 0 && Count == 0)
				return false;
			else {
				// スタートから１ページのデータ分引く
				pScroll[3] = Start - PageDrawMax;
				Start = pScroll[3];
				// スタートが負の値ならば０に変更
				if (Start < 0) {
					pScroll[3] = 0;
					pScroll[2] = 0;
					if (-Start < PageDrawMax)
						for (i = 0; i < PageDrawMax + Start; i++)
							rlScl_Scroll(pRMain, scr_no, 1, bSE);
					Start = pScroll[3];
					Count = pScroll[2];
				}
			}
			break;
			
		// 次のページ
		case 3:                  
			//　全体データが無い場合処理を抜ける
			if (AllMax == 0)
				return false;

			// 現在位置が一番下位置＋一番下カウントと同じ場合処理を抜ける
			if (Start == AllMax - PageDrawMax && Count == PageDrawMax - 1)
				return false;
			else {
				// スタートに１ページ分足しても全体数に収まる場合
				if (Start + PageDrawMax < AllMax) {
					// スタートに１ページ分プラス
					pScroll[3] = Start + PageDrawMax;
					Start = pScroll[3];

					// スタート＋１ページ分が全体数を超えている場合
					while (AllMax < Start + PageDrawMax) {
						pScroll[3]--;           // スタートから１減らす
						Start = pScroll[3];
					}

					// 「スタート−カウント」が全体データの最後を超えた場合
					if (AllMax < Start - Count) {
						pScroll[2] = AllMax - Start - 1;
						Count = pScroll[2];
					}
				} else {
					pScroll[2] = AllMax - Start - 1;
					Count = pScroll[2];
				}
			}
			break;
			
		// 先頭へ
		case 4:             
			//　全体データが無い場合処理を抜ける
			if (AllMax == 0) {
				return false;
			}
			// 最上部の時
			else if (Start == 0 && Count == 0) {
				return false;
			} else {
				pScroll[3] = 0;
				pScroll[2] = 0;
				Start = pScroll[3];
				Count = pScroll[2];
			}
			break;
			
		// 末尾へ
		case 5:              
			//　全体データが無い場合処理を抜ける
			if (AllMax == 0)
				return false;
			// 既に最下部の時処理を抜ける
			if (Total == AllMax - 1)
				return false;

			// When AllMax is smaller than a page, the top is clamped to 0 and the cursor to the
			// last item.
			pScroll[3] = AllMax - PageDrawMax;
			pScroll[2] = PageDrawMax - 1;
			if (pScroll[3] < 0)
				pScroll[3] = 0;
			if (pScroll[2] >= AllMax)
				pScroll[2] = AllMax - 1;
			Start = pScroll[3];
			Count = pScroll[2];
			break;
		}

		// 表示位置の設定
		pScroll[6] = Start + Count;
		return true;
	}

	// SCROLLデータ受け渡しMAX取得
	public int rlScl_GetAllMax(RlibMain pRMain, int scr_no) {
		return pRMain.ScrollData[scr_no][0];
	}

	// SCROLLデータ受け渡し表示数MAX取得
	public int rlScl_GetPageMax(RlibMain pRMain, int scr_no) {
		return pRMain.ScrollData[scr_no][1];
	}

	// 変更位置取得
	public int rlScl_GetChangePos(RlibMain pRMain, int scr_no) {
		return pRMain.ScrollData[scr_no][4];
	}

	// 最上部位置取得
	public int rlScl_GetPageTopPos(RlibMain pRMain, int scr_no) {
		return pRMain.ScrollData[scr_no][3];
	}

	// 現在位置取得
	public int rlScl_GetNowPos(RlibMain pRMain, int scr_no) {
		return pRMain.ScrollData[scr_no][2];
	}

	// 合算位置取得
	public int rlScl_GetTotalPos(RlibMain pRMain, int scr_no) {
		return pRMain.ScrollData[scr_no][6];
	}

	//  ループフラグ取得
	public int rlScl_GetLoop(RlibMain pRMain, int scr_no) {
		return pRMain.ScrollData[scr_no][7];
	}

	// スクロール最大値変更
	public void rlScl_ChengeMax(
			RlibMain pRMain, int scr_no,
			int set_all_max	// 変更後の最大値
	)
	{
		int[] pScroll = pRMain.ScrollData[scr_no];
		int AllMax = pScroll[0];	// 全体数
		int NowPos = pScroll[6];	// 現在位置
		int Count = pScroll[2];		// カウント
		int PageDrawMax = pScroll[1];  // ページ最大数
		
		int nHalfPageMax = PageDrawMax >> 1;
		
		pScroll[0] = set_all_max;
        
		
		// After the count changes, a down/up or up/down pair re-clamps the cursor and top against
		// the new maximum with no net move. The first step goes toward the side of the page with
		// more room.
		if ((AllMax != set_all_max) && (AllMax > 1))
		{
			if (NowPos == AllMax - 1)
				rlScl_Scroll(pRMain, scr_no, 5, false);
			else 
			{
				if (Count < nHalfPageMax)
				{
					rlScl_Scroll(pRMain, scr_no, 1, false);	// 下移動
					rlScl_Scroll(pRMain, scr_no, 0, false);	// 上移動
				}
				else if (Count >= nHalfPageMax)
				{
					rlScl_Scroll(pRMain, scr_no, 0, false);	// 上移動
					rlScl_Scroll(pRMain, scr_no, 1, false);	// 下移動
				}
			}
			
			// スクロールの最後に到った時補正を行う
			if (((set_all_max >= PageDrawMax) && (set_all_max - pScroll[3] < PageDrawMax)))
			{
				pScroll[3] = pScroll[3] - 1;	// スクロールトップ位置補正
				
				if (Count < nHalfPageMax)
				{
					rlScl_Scroll(pRMain, scr_no, 1, false);	// 下移動
					rlScl_Scroll(pRMain, scr_no, 0, false);	// 上移動
				}
				else if (Count >= nHalfPageMax)
				{
					rlScl_Scroll(pRMain, scr_no, 0, false);	// 上移動
					rlScl_Scroll(pRMain, scr_no, 1, false);	// 下移動
				}
			}
		}
	}

	// 現在位置設定
	public boolean rlScl_SetNowPos(RlibMain pRMain, int scr_no, int set_now_pos) {
		boolean bRet = false;
		int[] pScroll = pRMain.ScrollData[scr_no];

		int AllMax = pScroll[0];  // 全体数
		int Start = pScroll[3];   // 表示先頭位置
		int PageDrawMax = pScroll[1]; // 表示数

		// The new cursor must lie within both the item count and the current page. Otherwise
		// nothing changes and false is returned.
		if (set_now_pos >= 0 && set_now_pos <= AllMax - 1
				&& set_now_pos < PageDrawMax) {
			pScroll[2] = set_now_pos;
			pScroll[6] = Start + set_now_pos;
			bRet = true;
		}

		return bRet;
	}

	// トータル位置設定
	public boolean rlScl_SetTotalPos(RlibMain pRMain, int scr_no, int set_total_pos) {
		int[] pScroll = pRMain.ScrollData[scr_no];
		int AllMax = pScroll[0];  // 全体数
		int Start = pScroll[3];   // 表示先頭位置
		int PageDrawMax = pScroll[1]; // 表示数

		if (set_total_pos < 0)
			set_total_pos = 0;
		if (set_total_pos > AllMax - 1)
			set_total_pos = AllMax - 1;

		pScroll[6] = set_total_pos;
		pScroll[2] = set_total_pos - pScroll[3];

		// If the target lies above the page, it becomes the top. If it lies below, the page is
		// shifted so the target is the last visible row.
		if (set_total_pos < Start) {
			pScroll[3] = set_total_pos;
			pScroll[2] = 0;
		} else if (set_total_pos > PageDrawMax - 1 + Start) {
			pScroll[3] = set_total_pos - (PageDrawMax - 1);
			pScroll[2] = set_total_pos - pScroll[3];

		}

		return true;
	}

	// ループフラグ設定
	public void rlScl_SetLoop(RlibMain pRMain, int scr_no, int set_loop) {
		int[] pScroll = pRMain.ScrollData[scr_no];
		pScroll[7] = set_loop;
	}

	/**
	 * This snapshots the scroll row and height when a drag starts, so rlScl_ResetActiveData can
	 * restore them. An active_id of -1 clears the snapshot.
	 */
	public void rlScl_SetActive(RlibMain pRMain, int active_id, float height) {
		int i;
		pRMain.ScrollActiveData.ActiveID = active_id;
		if (pRMain.ScrollActiveData.ActiveID != -1) {
			pRMain.ScrollActiveData.FirstHeight = height;
			for (i = 0; i < 8; i++)
				pRMain.ScrollActiveData.FirstData[i] = pRMain.ScrollData[active_id][i];
		} else {
			pRMain.ScrollActiveData.FirstHeight = -1;
			for (i = 0; i < 8; i++)
				pRMain.ScrollActiveData.FirstData[i] = 0;
		}
	}

	// アクティブなスクロール番号の取得
	public int rlScl_GetActive(RlibMain pRMain) {
		return pRMain.ScrollActiveData.ActiveID;
	}

	// FirstHeightの取得
	public float rlScl_GetFirstPosH(RlibMain pRMain) {
		return pRMain.ScrollActiveData.FirstHeight;
	}

	public int rlScl_GetActiveData(RlibMain pRMain, int type) {
		return pRMain.ScrollActiveData.FirstData[type];
	}

	public void rlScl_Update(RlibMain pRMain) {
		int i;

		if (pRMain.ScrollActiveData == null || pRMain.ScrollData == null)
			return;

		i = rlKey_GetState(pRMain);

		// Key states 1 and 16 end the active scroll.
		if (rlScl_GetActive(pRMain) != -1
				&& (i == 1 || i == 16))
			rlScl_SetActive(pRMain, -1, -1);
	}

	public void rlScl_ResetActiveData(RlibMain pRMain) {
		int i;
		// Restoring writes the snapshot back into the row it was taken from.
		if (rlScl_GetActive(pRMain) != -1) {
			for (i = 0; i < 8; i++) {
				pRMain.ScrollData[pRMain.ScrollActiveData.ActiveID][i] = pRMain.ScrollActiveData.FirstData[i];
			}
		}
	}

	// 名前 ： rlBpc_SystemInit 概要 ： 引数 ： 戻り値 ：
	public boolean rlBpc_SystemInit(RlibMain pRMain, int table_num) {
		try {
			pRMain.Bpc = new RLBPC_DATA[table_num];
			for (int i = 0; i < table_num; i++) {
				pRMain.Bpc[i] = new RLBPC_DATA();
			}
		} catch (Throwable e) {
			if (pRMain.Bpc == null) {
				rlSys_SetError(pRMain, 1600, 3, e.toString());
				return false;
			} else {
				rlSys_SetError(pRMain, 1600, 4, e.toString());
				return false;
			}
		}
		pRMain.BpcNum = table_num;
		return true;
	}

	// 名前 ： rlBpc_SystemRelease
	// 概要 ： BPCシステムの解放（rlBpc_SystemInitに対応）
	// 引数 ： 無し
	// 戻り値 ： 無し
	public void rlBpc_SystemRelease(RlibMain pRMain) {
		RLBPC_DATA pBpcData;

		// BpcNum must match the length of Bpc, which rlBpc_SystemInit sets only after all entries
		// are created.
		for (int i = 0; i < pRMain.BpcNum; i++) {
			pBpcData = pRMain.Bpc[i];
			pBpcData.pCutData = null;
			pRMain.Bpc[i] = null;
		}

		pRMain.Bpc = null;
		pRMain.BpcNum = 0;
	}

	// 名前 ： rlBpc_Load 概要 ：BPCファイルの読み込み 引数 ： BpcID:BPCファイルNO
	// FilID:プロジェクトのFIL構成ファイルNO 戻り値：成功(true),失敗(false)
	public boolean rlBpc_Load(RlibMain pRMain, int BpcID, int FilID) {
		byte[] FileData;

		// Passing null as the last argument reads by file number. The bytes are then parsed by
		// rlBpc_LoadBin.
		FileData = rlFle_GetFileData(pRMain, FilID, null);

		return rlBpc_LoadBin(pRMain, BpcID, FileData);
	}

	//
	// rlBpc_Load
	// 概要 ：BPCファイルの読み込み
	// 引数 ： BpcID:BPCファイルNO
	// fileName:ファイル名
	// 戻り値 ：成功(true),失敗(false)
	//
	public boolean rlBpc_Load(RlibMain pRMain, int BpcID, String fileName) {
		byte[] FileData;

		FileData = rlFle_GetFileData(pRMain, fileName, null);

		return rlBpc_LoadBin(pRMain, BpcID, FileData);
	}
}
