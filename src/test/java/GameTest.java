/*
 * Plays the game through its keypad in the emulator and checks the level select, the practice
 * crosshair, shooting and reloading, and the pause menu, reading the game's fields through Game
 * after each step. Each test begins with Game.toMainMenu, which starts with an empty record store,
 * so at first only PRACTICE (level 1) and LEVEL 1 (level 2) are open. The tests poll fields with
 * waitFor rather than assume that a key takes effect at once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameTest {

	@Test
	public void levelSelectOffersPracticeAndTheUnlockedLevelsOnly() throws Exception {
		Game.toMainMenu();
		// Key 5 on the main menu's first item opens the level select, which starts on level 1,
		// PRACTICE.
		Game.key(53);
		Game.waitFor("the level select", () -> Game.i("MainCanvas.SCREEN") == 1);
		assertEquals(1, Game.i("MainCanvas.level"));
		Game.levelSelectKey(56);
		Game.waitFor("LEVEL 1", () -> Game.i("MainCanvas.level") == 2);
		// A second 8 on LEVEL 1 must leave the level at 2, since LEVEL 2 is still locked; there is
		// no change to wait for, so settle makes sure the key was handled before the level is
		// read.
		Game.levelSelectKey(56);
		Game.settle();
		assertEquals("LEVEL 2 is locked", 2, Game.i("MainCanvas.level"));
		Game.levelSelectKey(50);
		Game.waitFor("PRACTICE", () -> Game.i("MainCanvas.level") == 1);
		// Key 35 (#) leaves the level select for the main menu.
		Game.levelSelectKey(35);
		Game.waitFor("the main menu", () -> Game.i("MainCanvas.SCREEN") == 0 && Game.i("MenuScreen.scene") == 3);

		Game.play(2);
		assertEquals(2, Game.i("MainCanvas.level"));
		assertFalse(Game.b("GameScreen.chooseLevel"));
	}

	@Test
	public void practiceMovesTheCrosshairFiresHitsTheBoardAndReloads() throws Exception {
		Game.toMainMenu();
		Game.play(1);
		// hold keeps each key down until the crosshair reaches its bound, so keys 6, 8, 4 and 2
		// move it right, down, left and up while held.
		hold(54, () -> Game.i("gameScreen.cursorx") >= 97);
		hold(56, () -> Game.i("gameScreen.cursory") >= 113);
		hold(52, () -> Game.i("gameScreen.cursorx") <= 85);
		hold(50, () -> Game.i("gameScreen.cursory") <= 101);

		// A miss leaves one hole and uses one of eight bullets: 8 - 1 = 7.
		Game.key(53);
		Game.waitFor("the shot's hole", () -> Game.i("gameScreen.holeCnt") == 1);
		assertEquals(7, Game.i("gameScreen.number_of_bullets"));

		// The board is shot only while boardCnt is between 25 and 60, aiming 15 pixels in from its
		// corner; the hit uses a second bullet, leaving 6.
		Game.waitFor("the target board up", () -> Game.i("gameScreen.boardCnt") > 25 && Game.i("gameScreen.boardCnt") < 60);
		Game.shootAt(Game.i("gameScreen.boardx") + 15, Game.i("gameScreen.boardy") + 15);
		Game.waitFor("the board hit", () -> Game.b("gameScreen.boardCollided"));
		assertEquals(6, Game.i("gameScreen.number_of_bullets"));

		// Key 0 reloads by hand to the full eight.
		Game.key(48);
		Game.waitFor("the gun reloaded", () -> Game.i("gameScreen.number_of_bullets") == 8 && !Game.b("gameScreen.reload"));

		// Eight shots empty the gun, which then reloads by itself.
		for (int shot = 0; shot < 8; shot++) {
			Game.key(53);
		}
		Game.waitFor("the empty gun reloading", () -> Game.b("gameScreen.reload"));
		Game.waitFor("the gun reloaded", () -> Game.i("gameScreen.number_of_bullets") == 8 && !Game.b("gameScreen.reload"));
	}

	@Test
	public void pauseMenuContinuesStartsANewGameOrGoesToTheMainMenu() throws Exception {
		Game.toMainMenu();
		Game.play(1);
		// One shot first, so that 7 bullets later show the same game continued rather than a new
		// one.
		Game.key(53);
		Game.waitFor("a bullet fired", () -> Game.i("gameScreen.number_of_bullets") == 7);
		// # pauses in place, and while paused 8 must not change the level.
		Game.key(35);
		Game.waitFor("paused in place", () -> Game.b("MainCanvas.gamePaused"));
		Game.key(56);
		Game.settle();
		assertEquals("the level stays while paused", 1, Game.i("MainCanvas.level"));
		Game.key(35);
		Game.waitFor("resumed", () -> !Game.b("MainCanvas.gamePaused"));

		Game.pauseMenu(0);
		Game.waitFor("the game continued", () -> Game.i("MainCanvas.SCREEN") == 1 && !Game.b("MainCanvas.gamePaused"));

		// Item 2 leaves for the main menu, whose first entry then reads CONTINUE 2 PLAY; choosing
		// it resumes the same game with its 7 bullets.
		Game.pauseMenu(2);
		Game.waitFor("the main menu reading CONTINUE 2 PLAY", () -> Game.i("MenuScreen.scene") == 3
				&& "CONTINUE 2 PLAY".equals(((String[]) Game.get("menuScreen.strMenu1"))[0]));
		Game.key(53);
		Game.waitFor("the game continued", () -> Game.i("MainCanvas.SCREEN") == 1 && !Game.b("MainCanvas.gamePaused"));
		assertEquals(7, Game.i("gameScreen.number_of_bullets"));

		// Item 1 goes to the level select for a new game, and gamePaused stays true there.
		Game.pauseMenu(1);
		Game.waitFor("the level select", () -> Game.i("MainCanvas.SCREEN") == 1 && Game.b("GameScreen.chooseLevel"));
		assertTrue(Game.b("MainCanvas.gamePaused"));
	}

	/**
	 * Releases the key, then waits until moveCursor is false, so the next hold starts with the
	 * crosshair at rest.
	 */
	private static void hold(int code, Game.Check there) throws Exception {
		Game.press(code);
		Game.waitFor("the crosshair moved", there);
		Game.release(code);
		Game.waitFor("the key released", () -> !Game.b("gameScreen.moveCursor"));
	}
}
