/*
 * Map event holding mx/my, EID, a flag and two Param ints.
 */
package com.valdalin.sakaba_free;

class MAP_EVENT { /* マップイベント */
	int mx;
	int my;
	int EID;
	boolean Flag;
	int[] Param = new int[2];
}
