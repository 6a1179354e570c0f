/*
 * Checks the first start: the canvas shown, the sound question, the intro after * with intLoad at
 * 10, and the main menu after 5.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsTheSoundQuestionThenLoadingIntroAndMainMenu() throws Exception {
		Game.start();
		assertEquals("MainCanvas", Game.canvas.getClass().getName());
		assertEquals(0, Game.i("MainCanvas.SCREEN"));
		assertEquals(0, Game.i("MenuScreen.scene"));

		Game.key(42);
		Game.waitFor("the intro", () -> Game.i("MenuScreen.scene") == 2);
		assertEquals(10, Game.i("menuScreen.intLoad"));

		Game.key(53);
		Game.waitFor("the main menu", () -> Game.i("MenuScreen.scene") == 3);
		assertEquals(0, Game.i("MenuScreen.menuNo"));
	}
}
