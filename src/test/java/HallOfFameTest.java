/*
 * Checks the Hall of Fame against ScoreServer on the loopback interface and with no server
 * listening, and checks StoreAndScore.formatHOF's parsing directly. Each online test sets the
 * score.server system property to a loopback address and port before starting the game. Lists
 * arrive as name~~score pairs, with null~~null for an empty list.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class HallOfFameTest {

	@Test
	public void aScoreSubmittedAfterTheNameEntryIsListedByTheHallOfFame() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the server's address.
		HttpServer server = ScoreServer.start(0);
		try {
			System.setProperty("score.server", "127.0.0.1:" + server.getAddress().getPort());
			Game.toMainMenu();
			Game.play(2);
			// A score of 300 ends at the name entry; enterName(56) types t, and * then answers yes
			// to submitting it.
			Game.toNameEntry(300);
			Game.enterName(56);
			Game.key(42);
			Game.waitFor("the score submitted", () -> Game.b("MenuScreen.setHOF") && Game.i("MenuScreen.scene") == 3);
			assertEquals("t", ((String[]) Game.get("StoreAndScore.strNameScore"))[0]);

			// Menu item 5 and then * fetch the list: the one submitted score comes first and the
			// next place reads empty.
			Game.openMenuItem(5);
			Game.key(42);
			Game.waitFor("the Hall of Fame", () -> Game.b("MenuScreen.gotHOF"));
			String[] names = (String[]) Game.get("StoreAndScore.NameHOF");
			String[] scores = (String[]) Game.get("StoreAndScore.ScoreHOF");
			assertEquals("t", names[0]);
			assertEquals("300", scores[0]);
			assertEquals("empty", names[1]);
		} finally {
			// stop(0) ends the server without waiting for open exchanges.
			server.stop(0);
		}
	}

	@Test
	public void withNoServerTheHallOfFameFallsBackToItsNoticeWhichTurnsNoPage() throws Exception {
		// Binding and then closing a loopback socket gives a port with no listener, so the request
		// can't connect.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty("score.server", "127.0.0.1:" + closed.getLocalPort());
		Game.toMainMenu();
		Game.openMenuItem(5);
		Game.key(-6);
		Game.key(42);
		// cntHOF at 5 with both request flags cleared marks the request as given up; the menu
		// stays on item 5 and nothing is marked fetched.
		Game.waitFor("the request tried and given up",
				() -> Game.i("menuScreen.cntHOF") == 5 && !Game.b("MenuScreen.gettingHOF") && !Game.b("MenuScreen.gettingHOF1"));
		assertFalse(Game.b("MenuScreen.gotHOF"));
		assertEquals(5, Game.i("MenuScreen.menuNo"));
	}

	@Test
	public void formatHOFReadsNameAndScorePairsAndTheEmptyList() {
		// Two pairs fill the first two of ten places; the other eight read empty and --.
		StoreAndScore.formatHOF("al~~500~~bob~~300~~");
		assertTrue(MenuScreen.gotHOF);
		assertArrayEquals(new String[] {"al", "bob", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty"},
				StoreAndScore.NameHOF);
		assertArrayEquals(new String[] {"500", "300", "--", "--", "--", "--", "--", "--", "--", "--"}, StoreAndScore.ScoreHOF);

		// null~~null, the answer for no scores, leaves the first place empty.
		StoreAndScore.formatHOF("null~~null");
		assertEquals("empty", StoreAndScore.NameHOF[0]);
		assertEquals("--", StoreAndScore.ScoreHOF[0]);
	}
}
