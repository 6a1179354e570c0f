/*
 * Checks what the game saves in its record store on exit and reads back on the next start, and
 * checks the top-five insertion directly.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PersistenceTest {

	@Test
	public void exitSavesTopFiveVolumeAndLevelAndTheNextStartReadsThemBack() throws Exception {
		Game.toMainMenu();
		Game.play(2);
		Game.set("gameScreen.enemiesKilled", 15);
		Game.shootAt(37, 90);
		Game.briefed(3);
		assertEquals(3, Game.i("MainCanvas.unlockedLevel"));
		Game.key(53);
		Game.waitFor("the car chase under way", () -> Game.i("gameScreen.gameState") == 1);
		Game.toNameEntry(150);
		Game.enterName(50);
		// # declines to submit, but the score still goes into the local top five.
		Game.key(35);
		Game.waitFor("the main menu", () -> Game.i("MenuScreen.scene") == 3);

		Game.openMenuItem(3);
		// Key 4 lowers the volume one step of 10, to 90.
		Game.key(52);
		Game.waitFor("volume 90", () -> Game.i("MenuScreen.intVol") == 90);
		Game.key(35);
		// Item 7 asks about exiting: # backs out, 5 opens it again and * confirms.
		Game.openMenuItem(7);
		Game.key(35);
		Game.waitFor("the menu again", () -> Game.i("MenuScreen.menuNo") == 0);
		Game.key(53);
		Game.waitFor("the exit question", () -> Game.i("MenuScreen.menuNo") == 7);
		Game.key(42);
		Game.waitFor("the game ended", () -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals("JamesBornToKill_M2"));

		// restart keeps the record store; unlockedLevel shows 2 until the sound question is
		// answered and the saved 3 is read.
		Game.restart();
		assertEquals(2, Game.i("MainCanvas.unlockedLevel"));
		Game.key(42);
		Game.waitFor("the intro", () -> Game.i("MenuScreen.scene") == 2);
		assertEquals(3, Game.i("MainCanvas.unlockedLevel"));
		assertEquals("90", ((String[]) Game.get("StoreAndScore.strGameSet"))[2]);
		assertArrayEquals(new String[] {"a", "A", "B", "C", "D"}, (String[]) Game.get("StoreAndScore.strNameScore"));
		// The saved list is the defaults with a inserted first at 150 and the lowest dropped.
		assertArrayEquals(new int[] {150, 60, 50, 40, 30}, (int[]) Game.get("StoreAndScore.intNameScore"));
	}

	@Test
	public void updateTopScoreInsertsInOrderShiftsDownAndDropsTheLowest() {
		StoreAndScore.strNameScore = new String[] {"A", "B", "C", "D", "E"};
		StoreAndScore.intNameScore = new int[] {60, 50, 40, 30, 20};
		// 45 goes between 50 and 40, pushing 20 out; a tie at 60 goes before the existing 60.
		StoreAndScore.updateTopScore("x", 45);
		assertArrayEquals(new String[] {"A", "B", "x", "C", "D"}, StoreAndScore.strNameScore);
		assertArrayEquals(new int[] {60, 50, 45, 40, 30}, StoreAndScore.intNameScore);

		StoreAndScore.updateTopScore("y", 60);
		assertArrayEquals(new String[] {"y", "A", "B", "x", "C"}, StoreAndScore.strNameScore);
		assertArrayEquals(new int[] {60, 60, 50, 45, 40}, StoreAndScore.intNameScore);
	}
}
