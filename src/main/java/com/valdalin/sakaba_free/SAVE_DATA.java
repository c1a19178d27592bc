/*
 * One options record plus three save slots whose entries start null.
 */
package com.valdalin.sakaba_free;

class SAVE_DATA{
    SAVE_OPTION Option = new SAVE_OPTION();
    SAVE_SLOT[] Slot = new SAVE_SLOT[3];
}
