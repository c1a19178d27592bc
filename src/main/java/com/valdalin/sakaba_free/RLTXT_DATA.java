/*
 * Holds raw bytes, offsets, strings, and line and size counters.
 */
package com.valdalin.sakaba_free;

class RLTXT_DATA{
    byte[] Data = null;
    int[] Offset = null;
    String[] str = null;
    int LineMax = 0;
    int TextSize = 0;
    int TextOffset = 0;
}
