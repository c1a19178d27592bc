package com.valdalin.sakaba_free;

/**
 * Node of the doubly linked damage list; pBack and pNext link it to its neighbours.
 */
class DAMEGE_LIST_DATA { // ダメージファンクションリスト

	DAMEGE_DATA pData; /* データポインタ */
	DAMEGE_LIST_DATA pBack; /* 前のポインタ */
	DAMEGE_LIST_DATA pNext; /* 次のポインタ */

}
