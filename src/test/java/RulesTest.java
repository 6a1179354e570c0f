/*
 * Calls three helpers directly: rectangle collision, font width and text wrapping. They need the
 * emulator's pictures and fonts, so the class starts the game once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {

	/** GameScreen and MenuScreen take their pictures and fonts from the running emulator. */
	@BeforeClass
	public static void emulator() throws Exception {
		Game.start();
	}

	@Test
	public void colRectFindsACornerOrTheCentreStrictlyInside() {
		GameScreen game = new GameScreen();
		assertTrue(game.colRect(10, 10, 12, 12, 20, 20, 4, 4));
		assertTrue("bottom right corner", game.colRect(10, 10, 6, 6, 20, 20, 6, 6));
		assertTrue("centre, all corners outside", game.colRect(10, 10, 8, 8, 4, 4, 8, 8));
		assertFalse("on the edge", game.colRect(10, 10, 30, 10, 20, 20, 4, 4));
		assertFalse(game.colRect(10, 10, 40, 40, 20, 20, 4, 4));
	}

	@Test
	public void getLengthAddsTheCharacterWidthsAndTheSpacing() {
		// Each character counts 5 wide plus 1 between characters, in either case.
		assertEquals(5 + 1 + 5, FontPool.getLength("AB"));
		assertEquals(FontPool.getLength("AB"), FontPool.getLength("ab"));
		assertEquals(5 + 1 + 5 + 1 + 5, FontPool.getLength("09?"));
	}

	@Test
	public void readIntoBufferBreaksAtCaretsAndWrapsAtTheWidth() {
		MenuScreen menu = new MenuScreen();
		// ^ breaks the line, and the space after it begins the next one.
		Vector lines = menu.readIntoBuffer("AB CD ^ EF", 176);
		assertEquals(2, lines.size());
		assertEquals("AB CD ", lines.elementAt(0));
		assertEquals(" EF", lines.elementAt(1));

		lines = menu.readIntoBuffer("AAAA AAAA AAAA", MainCanvas.fPS.stringWidth("AAAA AAAA ") + 10);
		assertEquals(2, lines.size());
		assertEquals("AAAA ", lines.elementAt(0));
		assertEquals("AAAA AAAA", lines.elementAt(1));
	}
}
