/*
 * Checks the sound settings, and that gun sounds start only while sound is on, by listening to the
 * Java Sound clips behind the game's players.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

import org.junit.Test;

public class SoundTest {

	@Test
	public void soundSettingsSetTheVolumeAndMute() throws Exception {
		Game.toMainMenu();
		Game.openMenuItem(3);
		Game.key(54);
		Game.key(52);
		Game.waitFor("volume 90", () -> Game.i("MenuScreen.intVol") == 90);
		Game.key(56);
		Game.key(53);
		Game.waitFor("MUTE ON", () -> !Game.b("MainCanvas.soundON"));
		Game.key(53);
		Game.waitFor("MUTE OFF", () -> Game.b("MainCanvas.soundON"));

		// Back on the volume line, nine steps of 4 from 90 reach 0, which mutes; one step of 6
		// gives 10 and sound again.
		Game.key(50);
		for (int step = 0; step < 9; step++) {
			Game.key(52);
		}
		Game.waitFor("volume 0", () -> Game.i("MenuScreen.intVol") == 0);
		assertFalse("volume 0 mutes", Game.b("MainCanvas.soundON"));
		Game.key(54);
		Game.waitFor("volume 10 and sound", () -> Game.i("MenuScreen.intVol") == 10 && Game.b("MainCanvas.soundON"));
	}

	@Test
	public void gunSoundsPlayOnlyWhileSoundIsOn() throws Exception {
		Game.start();
		// # starts with sound off, so the first shot must start no clip.
		Game.key(35);
		Game.waitFor("the intro", () -> Game.i("MenuScreen.scene") == 2);
		Game.key(53);
		Game.waitFor("the main menu", () -> Game.i("MenuScreen.scene") == 3);
		AtomicInteger[] started = listenToPlayers();

		Game.play(1);
		Game.key(53);
		Game.waitFor("the shot's hole", () -> Game.i("gameScreen.holeCnt") == 1);
		assertEquals("no sound while it is off", 0, started[0].get());

		// Sound is turned on from the settings, and menu item 0 continues the same game.
		Game.pauseMenu(2);
		Game.waitFor("the main menu", () -> Game.i("MenuScreen.scene") == 3);
		Game.openMenuItem(3);
		Game.key(54);
		Game.waitFor("sound on", () -> Game.b("MainCanvas.soundON"));
		Game.key(35);
		Game.openMenuItem(0);
		Game.waitFor("the game continued", () -> Game.i("MainCanvas.SCREEN") == 1);

		Game.key(53);
		// started[0] counts the fire sound, and started[1] and started[2] the reload sounds.
		Game.waitFor("the fire sound", () -> started[0].get() > 0);
		Game.key(48);
		Game.waitFor("the reload sounds", () -> started[1].get() > 0 && started[2].get() > 0);
	}

	/** Counts the starts of each of SoundPlayer's players (MicroEmulator plays each through a Java Sound clip). */
	private static AtomicInteger[] listenToPlayers() throws Exception {
		Object[] players = (Object[]) Game.get("SoundPlayer.players");
		AtomicInteger[] started = new AtomicInteger[players.length];
		for (int i = 0; i < players.length; i++) {
			// One listener per clip counts START events in slot i, matching players[i].
			AtomicInteger count = started[i] = new AtomicInteger();
			Field clip = players[i].getClass().getDeclaredField("clip");
			clip.setAccessible(true);
			((Clip) clip.get(players[i])).addLineListener(event -> {
				if (event.getType() == LineEvent.Type.START) {
					count.incrementAndGet();
				}
			});
		}
		return started;
	}
}
