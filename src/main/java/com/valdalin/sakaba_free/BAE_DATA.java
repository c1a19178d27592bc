/*
 * Animation set whose layer and keyframe arrays start null here, beside count, position and size
 * fields.
 */
package com.valdalin.sakaba_free;

class BAE_DATA {
	int AnimeMax;
	BAE_LAYER[] pLayer;
	BAE_ANIM[] pAnime;
	int LayerNum;
	int AnimeNum;
	int[] Pos4 = new int[2];
	int[] Size4 = new int[2];
	int RefPos;

}
