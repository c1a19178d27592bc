package com.valdalin.sakaba_free;

/**
 * Framebuffer entry; both ids start at 0 and the render texture is allocated with the object.
 */
class RLFBO_DATA {
	//フレームバッファ実態のデータ型を作成
	RLIMG_DATA RenderTex = new RLIMG_DATA();//レンダー用テクスチャモジュール
	int RenderFboId = 0;	//レンダー用FBO
	int RenderDepId = 0;	//レンダー用深度テクスチャ
}
