/*
 * Tracks one touch key's state, swipe data, start and current points, and press times.
 */
package com.valdalin.sakaba_free;

import android.graphics.Point;

class RLKEY_DATA{
    int 	Index;
    int     State;
    boolean MoveFlag;
    int     SwipeW;
    int     SwipeH;
    Point   FirstPos;
    Point   NowPos;
    long    PushTime;
    long    OldPushTime;
    boolean SwipeFlagW;
    boolean SwipeFlagH;

    //コンストラクタの作成
    RLKEY_DATA(){
        // Both points start at (0,0) rather than null.
        FirstPos = new Point();
        NowPos = new Point();
    }
}
