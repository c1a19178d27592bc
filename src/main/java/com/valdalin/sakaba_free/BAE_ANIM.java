/*
 * Keyframe span with start and end frame, translation and alpha, plus layer position.
 */
package com.valdalin.sakaba_free;

class BAE_ANIM {
	int EndFrame;
	int StartFrame;
	int StartTransX;
	int StartTransY;
	int EndTransX;
	int EndTransY;
	int StartAlpha;
	int EndAlpha;
	int LayerPos;
}
