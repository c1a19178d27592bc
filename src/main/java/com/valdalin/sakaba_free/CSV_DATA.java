/*
 * Table record with Param and Line values; its Data and Type arrays start null.
 */
package com.valdalin.sakaba_free;

class CSV_DATA { // CSVデータ
	public int Param;
	public int Line;
	public int[] Data = null;
	public int[] Type = null;

}
