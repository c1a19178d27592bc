/*
 * Holds a width, a height and a battle flag.
 */
package com.valdalin.sakaba_free;

class WINDOW_FBO_STATE
{
    int			width;
    int			height;
    boolean		battle;
}
