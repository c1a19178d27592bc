/*
 * A* grid node, doubly linked through pNext/pBack, with parent link, cost and heuristic.
 */
package com.valdalin.sakaba_free;

class ASTAR_DATA { // A*用データ
	ASTAR_DATA pNext;
	ASTAR_DATA pBack;
	ASTAR_DATA pParent;

	int Cost;
	int Heuristic;
	byte[] DataPos = new byte[2];
	boolean SetCost;
}
