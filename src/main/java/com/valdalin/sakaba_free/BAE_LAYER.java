/*
 * Layer holding a cut array, null until assigned, and a CutNum value.
 */
package com.valdalin.sakaba_free;

class BAE_LAYER {
	int CutNum;
	BAE_CUT[] pCut;

}
