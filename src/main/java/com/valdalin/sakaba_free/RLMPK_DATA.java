/*
 * Holds a file count, an int offset table and raw byte data.
 */
package com.valdalin.sakaba_free;

class RLMPK_DATA {
    int FileNum;
    int pOffsetTable[];
    byte pFileData[];
}
