import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the game in MicroEmulator with no window, as its start command does: the game's
 * classes are loaded (and rewritten) by MicroEmulator's MIDlet class loader, so each start
 * is a fresh game, and the tests read its state through that loader.
 */
class Game {

	/**
	 * Milliseconds that each waitFor polls before it fails the test: one minute.
	 */
	static final long LIMIT = 60000;

	static ClassLoader loader;
	static Displayable canvas;

	/** A first start of the game on this phone: the record store is empty. */
	static void start() throws Exception {
		// The emulator starts once per JVM. Later starts reuse it and delete its record stores, so
		// the game again finds nothing saved.
		if (MIDletBridge.getMicroEmulator() == null) {
			Headless.main(new String[] {"JamesBornToKill_M2"});
			started();
		} else {
			MIDletBridge.getMicroEmulator().getRecordStoreManager().deleteStores();
			restart();
		}
	}

	/** The next start of the game: what it saved stays. */
	static void restart() throws Exception {
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		started();
	}

	private static void started() throws Exception {
		// Only a screen whose class is named MainCanvas counts. Any other current screen means the
		// game is not yet up.
		waitFor("the game's canvas", () -> MIDletBridge.getMIDletAccess().getDisplayAccess() != null
				&& MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() != null
				&& MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent().getClass().getName().equals("MainCanvas"));
		canvas = MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
		// Static fields named in paths are looked up through this loader: the one that loaded the
		// running game's classes.
		loader = canvas.getClass().getClassLoader();
	}

	/** Answers the sound question with * (yes) and opens the main menu from the intro. */
	static void toMainMenu() throws Exception {
		start();
		waitFor("the sound question", () -> i("MenuScreen.scene") == 0);
		key(42);
		waitFor("the intro", () -> i("MenuScreen.scene") == 2);
		key(53);
		waitFor("the main menu", () -> i("MenuScreen.scene") == 3);
	}

	/** From the main menu or the level select into the given level (1 is PRACTICE), played. */
	static void play(int level) throws Exception {
		// Keys sent earlier must be handled before SCREEN is read.
		settle();
		if (i("MainCanvas.SCREEN") == 0) {
			openMenuItem(0);
		}
		waitFor("the level select", () -> i("MainCanvas.SCREEN") == 1 && b("GameScreen.chooseLevel"));
		// Moves one level at a time and waits for each step. A locked level never comes, so the
		// wait times out.
		while (i("MainCanvas.level") != level) {
			int from = i("MainCanvas.level");
			int step = from < level ? 1 : -1;
			levelSelectKey(step > 0 ? 56 : 50);
			waitFor("level " + (from + step), () -> i("MainCanvas.level") == from + step);
		}
		levelSelectKey(53);
		briefed(level);
		key(53);
		waitFor("the level under way", () -> i("gameScreen.gameState") == 1 && i("MainCanvas.gameState") == 1);
	}

	/** The level select takes a key once its highlight has come to rest on the level. */
	static void levelSelectKey(int code) throws Exception {
		// The resting y is 70 plus 18 per level above the first. For example, level 3 rests at
		// 106.
		waitFor("the level select's highlight", () -> !b("gameScreen.keyLock")
				&& i("gameScreen.ypos") == 70 + (i("MainCanvas.level") - 1) * 18);
		key(code);
	}

	/** The briefing of a level is shown (its paint loads the level's background). */
	static void briefed(int level) throws Exception {
		// Only levels 1 to 4 have a background here. Any other level throws
		// ArrayIndexOutOfBoundsException.
		String background = "gameScreen." + new String[] {"practiceBG", "hotelBG", "bgDark", "level3BG"}[level - 1];
		waitFor("the briefing", () -> b("GameScreen.imagesCreated") && i("gameScreen.gameState") == 4 && get(background) != null);
	}

	/**
	 * From a level under way to the name entry with the given score, a high one: health at zero,
	 * the end message, the game over picture.
	 */
	static void toNameEntry(int score) throws Exception {
		set("gameScreen.score", score);
		set("gameScreen.healthCnt", 1);
		// From here the level ends by itself; only the end screens are confirmed with 5.
		waitFor("the end message", () -> i("gameScreen.gameState") == 3);
		key(53);
		waitFor("the game over picture", () -> i("gameScreen.gameState") == 2);
		key(53);
		waitFor("the name entry", () -> i("MainCanvas.SCREEN") == 0 && i("MenuScreen.scene") == 6);
	}

	/** On the name entry: the first letter of the given key as the name, * for OK, then the question to submit. */
	static void enterName(int letterKey) throws Exception {
		key(letterKey);
		key(42);
		waitFor("the question to submit", () -> i("MenuScreen.intScoreState") == 1);
	}

	/** From the main menu to the given item, opened. */
	static void openMenuItem(int item) throws Exception {
		while (i("MenuScreen.menuSelect") != item) {
			int from = i("MenuScreen.menuSelect");
			key(56);
			waitFor("the next menu item", () -> i("MenuScreen.menuSelect") != from);
		}
		key(53);
		waitFor("menu item " + item, () -> i("MenuScreen.menuNo") == item);
	}

	/** In a level: * opens the pause menu, 8 moves to the given item of it and 5 chooses it. */
	static void pauseMenu(int item) throws Exception {
		key(42);
		waitFor("the pause menu", () -> i("MainCanvas.SCREEN") == 0 && i("MenuScreen.scene") == 4);
		for (int down = 1; down <= item; down++) {
			int next = down;
			key(56);
			waitFor("pause menu item " + next, () -> i("MenuScreen.menuSelect") == next);
		}
		key(53);
	}

	/** Places the crosshair, as the keys 2/4/6/8 would, and fires. */
	static void shootAt(int x, int y) throws Exception {
		set("gameScreen.cursorx", x);
		set("gameScreen.cursory", y);
		key(53);
	}

	/**
	 * Press and release go at once with no wait. Callers wait on the state the key should change.
	 */
	static void key(int code) {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.keyPressed(code);
		display.keyReleased(code);
	}

	/** Waits until the game has handled every key sent so far. */
	static void settle() throws Exception {
		// The latch is counted down on the game's event thread and polled from this one.
		CountDownLatch handled = new CountDownLatch(1);
		((Display) get("JamesBornToKill_M2.display")).callSerially(handled::countDown);
		waitFor("the keys handled", () -> handled.getCount() == 0);
	}

	static void press(int code) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
	}

	static void release(int code) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
	}

	interface Check {
		boolean ok() throws Exception;
	}

	/**
	 * The check runs at least once. An exception from it ends the wait and the test. fail throws,
	 * so the loop never outlives LIMIT by more than one poll.
	 */
	static void waitFor(String what, Check check) throws Exception {
		long end = System.currentTimeMillis() + LIMIT;
		while (!check.ok()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(5);
		}
	}

	/**
	 * A value of the game: "MenuScreen.scene" is a static field of the game's class,
	 * "gameScreen.cursorx" a field of the object that the MainCanvas holds under that name.
	 */
	static Object get(String path) throws Exception {
		Field field = field(path);
		return field.get(owner(path));
	}

	static int i(String path) throws Exception {
		return ((Number) get(path)).intValue();
	}

	static boolean b(String path) throws Exception {
		return ((Boolean) get(path)).booleanValue();
	}

	static String s(String path) throws Exception {
		return String.valueOf(get(path));
	}

	static void set(String path, int value) throws Exception {
		Field field = field(path);
		// setInt on a byte field throws IllegalArgumentException, so the value is cut to 8 bits:
		// 300 is stored as 44.
		if (field.getType() == byte.class) {
			field.setByte(owner(path), (byte) value);
		} else {
			field.setInt(owner(path), value);
		}
	}

	private static Object owner(String path) throws Exception {
		String name = path.substring(0, path.indexOf('.'));
		// A capital first letter names a class, whose field is static and needs no owner. A path
		// with no '.' throws StringIndexOutOfBoundsException.
		if (Character.isUpperCase(name.charAt(0))) {
			return null;
		}
		Field field = canvas.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(canvas);
	}

	private static Field field(String path) throws Exception {
		String name = path.substring(0, path.indexOf('.'));
		// Only fields declared on the object's own runtime class are found, not inherited ones.
		Class type = Character.isUpperCase(name.charAt(0)) ? Class.forName(name, true, loader) : owner(path).getClass();
		Field field = type.getDeclaredField(path.substring(path.indexOf('.') + 1));
		field.setAccessible(true);
		return field;
	}
}
