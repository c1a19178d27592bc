/*
 * Holds one animation entry as paired start and end values for frame, alpha, rotation, scale,
 * target and X/Y translation, plus integer flags, rectangle shifts and references to other data by
 * ID. Every field defaults to zero until assigned.
 */
package com.valdalin.sakaba_free;

class RLEFTEX_ANIME_DATA {
    //アニメーションデータ型を作成

    int     AlphaType;      // アルファの計算方法
    int     C_Data_ID;      // 参照するデータ
    int     Cut_ID;         // 参照するカットID
    int     EndAlpha;
    int     EndFrame;
    int     EndRot;
    int     EndScale;
    int     EndTarget;
    int     EndTransX;
    int     EndTransY;
    int     Flip_Kind;      // フリップの種類
    int     Info_f;         // 計算が済んでいるか？
    int     Move_f;
    int     Priority;       // プライオリティ
    int     Rot_Scl_f;      //回転・拡大率のみの計算を行なう
    int     ShiftX;         //矩形のX補正
    int     ShiftY;         //矩形のY補正
    int     StartAlpha;
    int     StartFrame;
    int     StartRot;
    int     StartScale;
    int     StartTarget;
    int     StartTransX;
    int     StartTransY;
    int     TargetMax;      // 移動パターンの数-1

}
