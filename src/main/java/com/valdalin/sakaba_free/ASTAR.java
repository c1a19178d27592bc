/*
 * A* search state: a 32×32 grid of node records, start and target pairs, and open-list ends.
 */
package com.valdalin.sakaba_free;

class ASTAR {
	ASTAR_DATA[][] Data = new ASTAR_DATA[32][32];
	int[] Start = new int[2];
	int[] Target = new int[2];
	int AsterListNum;
	byte[][] AsterList = new byte[1024][2];
	ASTAR_DATA pOpenListTop;
	ASTAR_DATA pOpenListLast;
	ASTAR_DATA pTmpNearPos;
}
