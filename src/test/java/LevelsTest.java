/*
 * Plays the four levels: enemies in the pub, the health packet, unlocking and briefing the next
 * level, the car chase, the boss, and a game ended at zero health. To stay short, the tests set
 * fields such as enemiesKilled, healthCnt or unlockedLevel with Game.set instead of playing them
 * out, then shoot at fixed screen points where a target is expected. Level numbers count PRACTICE
 * as 1, so the pub is level 2 and the boss level is 4.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelsTest {

	@Test
	public void pubEnemiesShootAndScoreWhenKilledAndTheHealthPacketRestoresHealth() throws Exception {
		Game.toMainMenu();
		Game.play(2);
		// Health below 18 shows an enemy has fired and is on screen; the shot at (37, 90) then
		// kills the red man for 100 points.
		Game.waitFor("an enemy's shot", () -> Game.i("gameScreen.healthCnt") < 18);
		Game.shootAt(37, 90);
		Game.waitFor("the red man killed", () -> Game.b("gameScreen.redManShot"));
		assertEquals(1, Game.i("gameScreen.enemiesKilled"));
		assertEquals(100, Game.i("gameScreen.score"));

		// Health at 9 brings up the health packet, and a shot at (30, 30) takes it, raising health
		// above 9.
		Game.set("gameScreen.healthCnt", 9);
		Game.waitFor("the health packet", () -> Game.b("gameScreen.showHealthPopUp"));
		Game.shootAt(30, 30);
		Game.waitFor("the health packet taken", () -> !Game.b("gameScreen.showHealthPopUp"));
		assertTrue(Game.i("gameScreen.healthCnt") > 9);
	}

	@Test
	public void finishingALevelUnlocksAndBriefsTheNextKeepingTheScoreAndReplayingItUnlocksNothingMore() throws Exception {
		Game.toMainMenu();
		Game.play(2);
		// The pub is finished, unlocking and briefing level 3, and the 100 points carry into the
		// car chase.
		finishPub();
		assertEquals(3, Game.i("MainCanvas.unlockedLevel"));
		Game.key(53);
		Game.waitFor("the car chase under way", () -> Game.i("gameScreen.gameState") == 1);
		assertEquals("the score goes on", 100, Game.i("gameScreen.score"));

		// Pause menu item 1 starts a new game: the score goes back to 0, and finishing the pub
		// again leaves unlockedLevel at 3.
		Game.pauseMenu(1);
		Game.play(2);
		assertEquals("a new game starts at 0", 0, Game.i("gameScreen.score"));
		finishPub();
		assertEquals(3, Game.i("MainCanvas.unlockedLevel"));
	}

	/**
	 * With enemiesKilled set to 15, killing the red man ends the level and the briefing of level 3
	 * appears.
	 */
	private static void finishPub() throws Exception {
		Game.set("gameScreen.enemiesKilled", 15);
		Game.shootAt(37, 90);
		Game.briefed(3);
		assertEquals(3, Game.i("MainCanvas.level"));
	}

	@Test
	public void carChaseDriverShotAfterHisMenDrivesOffAndTheLastCarEndsTheLevel() throws Exception {
		Game.toMainMenu();
		// unlockedLevel is set on the main menu so the level select lets play reach level 3, and
		// numberOfCars is set to 7 so this car ends the level.
		Game.set("MainCanvas.unlockedLevel", 3);
		Game.play(3);
		Game.set("gameScreen.numberOfCars", 7);
		Game.waitFor("the car in reach", () -> Game.i("gameScreen.carx") < 100);
		// The red man is hit 16 pixels into the car and the green man 40; the driver only 62
		// pixels in, and only while driverCnt is between 20 and 28, so the shot repeats until
		// driverShot.
		Game.shootAt(Game.i("gameScreen.carx") + 16, 124);
		Game.waitFor("the red man shot", () -> Game.b("gameScreen.redManShot"));
		Game.shootAt(Game.i("gameScreen.carx") + 40, 126);
		Game.waitFor("the green man shot", () -> Game.b("gameScreen.greenManShot"));
		while (!Game.b("gameScreen.driverShot")) {
			Game.waitFor("the driver leaning out", () -> Game.i("gameScreen.driverCnt") >= 20 && Game.i("gameScreen.driverCnt") < 28);
			Game.shootAt(Game.i("gameScreen.carx") + 62, 136);
			Game.waitFor("the shot over", () -> !Game.b("gameScreen.shoot"));
		}
		Game.briefed(4);
		assertEquals(4, Game.i("MainCanvas.level"));
		assertEquals(4, Game.i("MainCanvas.unlockedLevel"));
	}

	@Test
	public void theBossComesAfterHisGangAndKillingHimWinsTheGame() throws Exception {
		Game.toMainMenu();
		Game.set("MainCanvas.unlockedLevel", 4);
		Game.play(4);
		// With 12 kills set, one more at (22, 57) brings the boss; with 15 set, a hit near
		// randomXBoss kills him and wins.
		Game.set("gameScreen.enemiesKilled", 12);
		Game.shootAt(22, 57);
		Game.waitFor("the boss", () -> Game.b("gameScreen.showBoss"));
		Game.set("gameScreen.enemiesKilled", 15);
		Game.shootAt(Game.i("gameScreen.randomXBoss") + 3, 54);
		Game.waitFor("the winning message", () -> Game.i("gameScreen.gameState") == 3);
		// gameComplete 1 marks the win, and after both pictures the name entry opens with 200 game
		// points.
		assertEquals(1, Game.i("gameScreen.gameComplete"));
		Game.key(53);
		Game.waitFor("the game over picture", () -> Game.i("gameScreen.gameState") == 2);
		Game.key(53);
		Game.waitFor("the name entry", () -> Game.i("MainCanvas.SCREEN") == 0 && Game.i("MenuScreen.scene") == 6);
		assertEquals(200, Game.i("MainCanvas.gamePoints"));
	}

	@Test
	public void healthAtZeroEndsTheGameAndAScoreBelowTheTopFiveReturnsToTheMenu() throws Exception {
		Game.toMainMenu();
		Game.play(1);
		Game.pauseMenu(1);
		Game.play(2);
		// With health at 1 the game ends at zero health with gameComplete 2; a score of 0 is below
		// the top five, so the second picture returns to the main menu.
		Game.set("gameScreen.healthCnt", 1);
		Game.waitFor("the end message", () -> Game.i("gameScreen.gameState") == 3);
		assertEquals(2, Game.i("gameScreen.gameComplete"));
		Game.key(53);
		Game.waitFor("the game over picture", () -> Game.i("gameScreen.gameState") == 2);
		Game.key(53);
		Game.waitFor("the main menu", () -> Game.i("MainCanvas.SCREEN") == 0 && Game.i("MenuScreen.scene") == 3);
		assertEquals(0, Game.i("MainCanvas.gameState"));
		assertEquals(0, Game.i("MenuScreen.menuNo"));
		assertTrue(Game.b("GameScreen.chooseLevel"));
	}
}
