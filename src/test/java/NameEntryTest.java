/*
 * Checks the name entry after a high score: multi-tap letters, deleting with #, and leaving once
 * the name is empty, with the top five left unchanged.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NameEntryTest {

	@Test
	public void nameEntryTypesMultiTapLettersDeletesAndCancelsWhenEmpty() throws Exception {
		Game.toMainMenu();
		Game.play(2);
		Game.toNameEntry(100);

		// * with an empty name neither leaves the entry nor asks to submit.
		Game.key(42);
		Game.settle();
		assertEquals("an empty name stays on the entry", 6, Game.i("MenuScreen.scene"));
		assertEquals(0, Game.i("MenuScreen.intScoreState"));

		// Two quick presses of 2 give b; after intWaiting falls to 0, 2 starts a new letter a, and
		// 9 adds w.
		Game.key(50);
		Game.key(50);
		Game.waitFor("b", () -> Game.s("menuScreen.tmpName").equals("b"));
		Game.waitFor("the key's time out", () -> Game.i("MenuScreen.intWaiting") == 0);
		Game.key(50);
		Game.key(57);
		Game.waitFor("baw", () -> Game.s("menuScreen.tmpName").equals("baw"));
		Game.key(35);
		Game.waitFor("ba", () -> Game.s("menuScreen.tmpName").equals("ba"));

		// Two # delete a and b; a third on the empty name returns to the main menu.
		Game.key(35);
		Game.key(35);
		Game.key(35);
		Game.waitFor("the main menu", () -> Game.i("MenuScreen.scene") == 3);
		assertEquals(0, Game.i("MainCanvas.gameState"));
		assertEquals("A", ((String[]) Game.get("StoreAndScore.strNameScore"))[0]);
	}
}
