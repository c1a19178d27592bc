/*
 * Animation playback state per character: data ID, frame, loop, end-wait and flip flags.
 */
package com.valdalin.sakaba_free;

class BAE_CHARA {
	int ActionType;

	int BaeDataID;
	int AnimeFrame;
	boolean AnimeLoop;
	boolean HFlip4;
	boolean EndWait;
	int CharaTex;
	int PartyNum;
}
