package com.valdalin.sakaba_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Slips in the game's rules, each through the rule that holds it. No frame runs: the game data isn't in the tree. */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest {
	/**
	 * Each pItem set gets all six tables, sized by the matching entry of sizes, because no game
	 * data fills them here.
	 */
	private MainRenderer r;
	private MAIN_STRUCT app;
	private GAME_DATE game;

	@Before
	public void start() {
		GameHost host = GameHost.fresh(new PrintStream(new ByteArrayOutputStream()));
		r = host.renderer;
		app = host.game;
		game = app.Game;
		int[] sizes = { 43, 128, 128, 12, 440, 440 };
		for (int k = 0; k < 3; k++) for (int t = 0; t < 6; t++) game.pItem[k][t] = new short[sizes[t]];
		r.rlScl_SystemInit(app.System, 19);
		app.SaveData.Option.CslMenu = 0;
	}

	/** A finger lifted at (x, y) where it went down, just now. */
	private void tap(int x, int y) {
		RLKEY_DATA key = app.System.KeyData[0];
		key.State = 16;
		key.FirstPos.set(x, y);
		key.NowPos.set(x, y);
		key.PushTime = System.currentTimeMillis();
	}

	/**
	 * Data is one flat, zeroed array of lines * params ints; for example, table(20, 2) holds 40.
	 */
	private static CSV_DATA table(int lines, int params) {
		CSV_DATA csv = new CSV_DATA();
		csv.Line = lines;
		csv.Param = params;
		csv.Data = new int[lines * params];
		return csv;
	}

	// Save and load

	@Test
	public void emptyBarRecipeEntriesComeBackFromTheSaveFileAsEmpty() {
		int[] reki = app.SaveData.Slot[0].ItemReki;
		Arrays.fill(reki, -1);
		reki[0] = 5;
		r._Save_Process(app);
		// Zeroing before the load means the assert sees only what the load writes back, including
		// each -1.
		Arrays.fill(reki, 0);
		r._Load_Process(app);
		// assertArrayEquals also compares lengths, so this expects ItemReki to hold exactly 12
		// entries.
		int[] expected = new int[12];
		Arrays.fill(expected, -1);
		expected[0] = 5;
		assertArrayEquals(expected, reki);
	}

	// Battle

	@Test
	public void reviveTargetsTheNearestPartyMemberAtZeroHp() {
		CHARA_DATA caster = new CHARA_DATA(), down = new CHARA_DATA();
		caster.CsvNo = down.CsvNo = 1;
		caster.HpNow = 10;
		down.HpNow = 0;
		game.Btl_pChara[4][1] = caster;
		game.Btl_pChara[3][0] = down;
		// The down member at [3][0] should come back with 0 in SeqWork[217] and 3 in SeqWork[218].
		r.Battle_PartyRevivTargetSearch(app, 1, 4, 1);
		assertEquals(0, game.SeqWork[217]);
		assertEquals(3, game.SeqWork[218]);
	}

	// Menus: the Eat screen, the farm seed picker and the cooking ingredient picker

	@Test
	public void choosingFoodToEatResetsTheEatScreensOwnCharacterCursor() {
		game.CsvSet[20] = table(1, 20);
		game.pItem[0][5][0] = 1;
		game.RcpeType[0][0] = 0;
		r.rlScl_Init(app.System, 6, 1, 5, 0);
		// SeqWork[105] and [107] start at values the choice must change, and [63] at one it must
		// keep, so the asserts see both.
		game.SeqWork[105] = 0;
		game.SeqWork[107] = 2;
		game.SeqWork[63] = 3;
		tap(200, 25); // the first row of the food list
		r.SeqMenuEat_Func(app, 3);
		assertEquals(1, game.SeqWork[105]);
		assertEquals(0, game.SeqWork[107]);
		assertEquals(3, game.SeqWork[63]);
	}

	@Test
	public void theFarmSeedPickerMarksTheSeedThatItsListScrollsTo() {
		game.CsvSet[17] = table(20, 2);
		for (int j = 1; j < 20; j += 2) {
			game.CsvSet[17].Data[j * 2 + 1] = 4; // a seed
			game.pItem[0][0][j] = 1;
		}
		game.SeqWork[61] = 1; // the Items screen was left on another tab
		RLKEY_DATA key = app.System.KeyData[0];
		key.State = 2;
		key.NowPos.set(450, 150); // the list's page-down button
		r.SeqFarmSetRegi_Func(app, 1);
		assertArrayEquals(new int[] { 0, 11 }, Arrays.copyOf(game.NewTarget, 2));
		// Clearing this lets the held page-down count again on the next call, so the mark moves
		// from 11 to 19, the last seed.
		game.SclPageBtnTime = 0;
		r.SeqFarmSetRegi_Func(app, 3);
		assertArrayEquals(new int[] { 0, 19 }, Arrays.copyOf(game.NewTarget, 2));
	}

	@Test
	public void theCookingIngredientListStartsOnTheAllTab() {
		game.CsvSet[13] = table(2, 3);
		game.CsvSet[20] = table(0, 20);
		int[] food = game.CsvSet[13].Data;
		food[0] = 43; food[1] = 10; // icon 43 (tab 1's kind), price 10
		food[3] = 44; food[4] = 10;
		game.pItem[0][2][0] = game.pItem[0][2][1] = 1;
		// These five slots, 136 to 140, take ingredient numbers; -1 leaves each one unset.
		for (int i = 136; i <= 140; i++) game.SeqWork[i] = -1;
		game.SeqWork[150] = 0;
		game.SeqWork[154] = 0;
		game.SeqWork[157] = 1; // the picker was last left on tab 1
		app.NotFBOFlag = true; // the window draws straight, with no pieces loaded
		app.System.Bpc = new RLBPC_DATA[6];
		tap(100, 10); // the first ingredient slot
		r.SeqCookOrg_Func(app, 3);
		assertEquals(1, game.SeqWork[154]);
		assertEquals(2, game.ItemUseNum[2]);
	}

	// Scripts

	private SCP_LINE line(SCP_DATA scp, int[] types, int[] params) {
		// Param3[i] is i, so term i reads pParmTbl[i], and only the types decide how each term is
		// taken.
		scp.pParmTbl = params;
		scp.ParmTblNum = params.length;
		SCP_LINE line = new SCP_LINE();
		for (int i = 0; i < types.length; i++) {
			line.Type3[i] = types[i];
			line.Param3[i] = i;
		}
		line.Num = types.length;
		return line;
	}

	@Test
	public void scriptCommand84GivesTheHintOfTheRecipeThatItNames() {
		game.pBookData[2] = new int[440];
		game.pItem[0][4][0] = 1; // recipe 0 is known, recipe 9 is not
		SCP_DATA scp = new SCP_DATA();
		SCP_LINE line = line(scp, new int[] { 4, 4, 4 }, new int[] { 84, 1, 10 }); // 84 _ 10: recipe 9's hint
		r._Scp_CheckFuncScp(app, scp, line);
		assertEquals(2, game.pItem[0][4][9] & 2);
		assertEquals(1, game.NewHintRecp);
	}

	@Test
	public void aScriptIfWithOrRunsItsBodyWhenOnlyTheSecondTermHolds() {
		game.Scp_EventFlag[1] = 0;
		game.Scp_EventFlag[2] = 7;
		SCP_DATA scp = new SCP_DATA();
		// IF flag1 == 5 OR flag2 == 7 END  flag3 = 1
		SCP_LINE line = line(scp, new int[] { 1, 5, 3, 4, 3, 5, 3, 4, 3, 5, 3, 7 },
				new int[] { 0, 1, 2, 5, 1, 2, 2, 7, 14, 3, 8, 1 });
		r._Scp_FuncActiveLine(app, scp, line);
		assertEquals(1, game.Scp_EventFlag[3]);
	}

	// Drawing

	@Test
	public void imageTransform6FlipsBothWaysWithoutTurning() {
		final float[] drawn = new float[5];
		app.System.m_MySprite = new MySprite() {
			@Override
			public void setTexCoordData(float x, float y, float w, float h) {
				drawn[0] = x; drawn[1] = y; drawn[2] = w; drawn[3] = h;
			}

			@Override
			public void drawSprite(GL10 gl) {
				drawn[4] = getRotation();
			}
		};
		RLIMG_DATA img = new RLIMG_DATA();
		img.TexId = 1;
		img.MultWidth = img.MultHeight = 64;
		// A flipped 32-pixel source at 0 on a 64-wide texture starts at its far edge, 32 / 64 =
		// 0.5, and spans -0.5 each way with rotation 0.
		r.rlImg_DrawImageRect(app.System, img, 0, 0, 10, 10, 32, 32, 0, 0, 32, 32, 255, 6);
		assertArrayEquals(new float[] { 0.5f, 0.5f, -0.5f, -0.5f, 0f }, drawn, 0f);
	}
}
