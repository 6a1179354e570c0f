/*
 * Checks the menus: the sound question answered no, wrapping in the main menu, the help pages and
 * the two credits pages. All but the first test begin at the main menu through Game.toMainMenu;
 * the first starts the game itself to answer with #.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class MenuTest {

	@Test
	public void answeringNoReadsTheSettingsTurnsSoundOffAndLoadsEverything() throws Exception {
		Game.start();
		// # answers no: sound is off and the volume 0, while the settings, the default top-five
		// names, pictures, help text and the first sound player are still loaded.
		Game.key(35);
		Game.waitFor("the intro", () -> Game.i("MenuScreen.scene") == 2);
		assertFalse(Game.b("MainCanvas.soundON"));
		assertEquals(0, Game.i("MenuScreen.intVol"));
		assertEquals("0", ((String[]) Game.get("StoreAndScore.strGameSet"))[1]);
		assertEquals("A", ((String[]) Game.get("StoreAndScore.strNameScore"))[0]);
		assertNotNull(Game.get("MainCanvas.imgAU"));
		assertNotNull(Game.get("menuScreen.logo"));
		assertTrue(((Vector) Game.get("menuScreen.vecH2P")).size() > 0);
		assertNotNull(((Object[]) Game.get("SoundPlayer.players"))[0]);
	}

	@Test
	public void mainMenuWrapsWithTheKeypadAndOpensTheSelectedItem() throws Exception {
		Game.toMainMenu();
		// Key 2 on the first item wraps to the last, item 7, and 8 there wraps back to 0.
		Game.key(50);
		Game.waitFor("the last item", () -> Game.i("MenuScreen.menuSelect") == 7);
		Game.key(56);
		Game.waitFor("the first item", () -> Game.i("MenuScreen.menuSelect") == 0);
		Game.key(56);
		Game.waitFor("the second item", () -> Game.i("MenuScreen.menuSelect") == 1);
		// 5 opens the selected item, here 1, and # returns to the menu, item 0.
		Game.key(53);
		Game.waitFor("GAME 2 PLAY", () -> Game.i("MenuScreen.menuNo") == 1);
		Game.key(35);
		Game.waitFor("the menu", () -> Game.i("MenuScreen.menuNo") == 0);
	}

	@Test
	public void helpPagesShowTheTextsAndStopAtTheLastPage() throws Exception {
		Game.toMainMenu();
		Game.openMenuItem(1);
		Vector lines = (Vector) Game.get("menuScreen.vecG2P");
		assertEquals("SHOOT THE BAD GUYS AND ", lines.elementAt(0));
		// A page of 12 lines holds all of GAME 2 PLAY, so key -6 there leaves disp at 0.
		Game.waitFor("the page drawn", () -> Game.i("menuScreen.linesperpage") == 12);
		assertTrue("one page holds GAME 2 PLAY", lines.size() <= 12);
		Game.key(-6);
		Game.settle();
		assertEquals(0, Game.i("menuScreen.disp"));
		Game.key(35);
		Game.waitFor("the menu", () -> Game.i("MenuScreen.menuNo") == 0);

		Game.openMenuItem(2);
		assertEquals("PRESS 4/LEFT TO MOVE THE ", ((Vector) Game.get("menuScreen.vecH2P")).elementAt(0));
	}

	@Test
	public void creditsTurnBetweenTheirTwoPages() throws Exception {
		Game.toMainMenu();
		// Item 6 opens on page 0; key -6 turns to page 1 and key -1 back to page 0.
		Game.openMenuItem(6);
		assertEquals(0, Game.i("menuScreen.showPage"));
		Game.key(-6);
		Game.waitFor("the second page", () -> Game.i("menuScreen.showPage") == 1);
		Game.key(-1);
		Game.waitFor("the first page", () -> Game.i("menuScreen.showPage") == 0);
		Game.key(35);
		Game.waitFor("the menu", () -> Game.i("MenuScreen.menuNo") == 0);
	}
}
