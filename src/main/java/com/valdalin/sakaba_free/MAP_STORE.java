package com.valdalin.sakaba_free;

//==============================================================================
// function		: マップ情報
//==============================================================================

class MAP_STORE
{
	int			MapNo;							//マップ番号
	int			MovX;							//マップの書き出し位置X
	int			MovY;							//マップの書き出し位置Y
	int			CslX;							//左上のカーソル位置X
	int			CslY;							//左上のカーソル位置Y
	int			DspX;							//繰り返し終了位置X
	int			DspY;							//繰り返し終了位置Y

	int			Player[] = new int[3];				//プレイヤー情報(X,Y,向き)
	int			Npc[][] = new int[16][3];		//NPC情報(X,Y,向き)
	int			Shop[][] = new int[10][3];	//SHOP情報(種類,X,Y)

	int			MapWalk;						//マップ上の移動フラグ
	MAP_DFOOD	DropFood[] = new MAP_DFOOD[20];
	
	MAP_STORE(){
	}

}
