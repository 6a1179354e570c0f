import static org.junit.Assert.fail;

import java.lang.reflect.Field;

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

	static final long LIMIT = 60000;

	static ClassLoader loader;
	static Displayable canvas;

	/** A first start of the game on this phone: the record store is empty. */
	static void start() throws Exception {
		if (MIDletBridge.getMicroEmulator() == null) {
			Headless.main(new String[] {"JamesBornToKill_M2"});
		} else {
			MIDletBridge.getMicroEmulator().getRecordStoreManager().deleteStores();
			restart();
			return;
		}
		started();
	}

	/** The next start of the game: what it saved stays. */
	static void restart() throws Exception {
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		started();
	}

	private static void started() throws Exception {
		waitFor("the game's canvas", () -> MIDletBridge.getMIDletAccess().getDisplayAccess() != null
				&& MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() != null
				&& MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent().getClass().getName().equals("MainCanvas"));
		canvas = MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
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

	/** From the main menu: START 2 PLAY, the given entry of the level select (1 is PRACTICE), its briefing. */
	static void toBriefing(int level) throws Exception {
		key(53);
		waitFor("the level select", () -> i("MainCanvas.SCREEN") == 1 && b("GameScreen.chooseLevel"));
		while (i("MainCanvas.level") < level) {
			int from = i("MainCanvas.level");
			levelSelectKey(56);
			waitFor("level " + (from + 1), () -> i("MainCanvas.level") == from + 1);
		}
		levelSelectKey(53);
		briefed(level);
	}

	/** The briefing of a level is shown (its paint loads the level's background). */
	static void briefed(int level) throws Exception {
		String background = "gameScreen." + new String[] {"practiceBG", "hotelBG", "bgDark", "level3BG"}[level - 1];
		waitFor("the briefing", () -> b("GameScreen.imagesCreated") && i("gameScreen.gameState") == 4 && get(background) != null);
	}

	/** The level select takes a key once its highlight has stopped moving. */
	static void levelSelectKey(int code) throws Exception {
		waitFor("the level select's highlight", () -> !b("gameScreen.keyLock"));
		key(code);
	}

	/** From the main menu into the given level, played. */
	static void play(int level) throws Exception {
		toBriefing(level);
		key(53);
		waitFor("the level under way", () -> i("gameScreen.gameState") == 1);
	}

	/** From a level under way to its end with the given score: health at zero, the end message, the game over picture. */
	static void endLevelWithScore(int score) throws Exception {
		set("gameScreen.score", score);
		set("gameScreen.healthCnt", 1);
		waitFor("the end message", () -> i("gameScreen.gameState") == 3);
		key(53);
		waitFor("the game over picture", () -> i("gameScreen.gameState") == 2);
		key(53);
		waitFor("the menu screens", () -> i("MainCanvas.SCREEN") == 0);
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

	/** Places the crosshair, as the keys 2/4/6/8 would, and fires. */
	static void shootAt(int x, int y) throws Exception {
		set("gameScreen.cursorx", x);
		set("gameScreen.cursory", y);
		key(53);
	}

	static void key(int code) {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.keyPressed(code);
		display.keyReleased(code);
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
		if (field.getType() == byte.class) {
			field.setByte(owner(path), (byte) value);
		} else {
			field.setInt(owner(path), value);
		}
	}

	static void set(String path, boolean value) throws Exception {
		field(path).setBoolean(owner(path), value);
	}

	static Object gameClassStatic(String className, String name) throws Exception {
		Field field = Class.forName(className, true, loader).getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	private static Object owner(String path) throws Exception {
		String name = path.substring(0, path.indexOf('.'));
		if (Character.isUpperCase(name.charAt(0))) {
			return null;
		}
		Field field = canvas.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(canvas);
	}

	private static Field field(String path) throws Exception {
		String name = path.substring(0, path.indexOf('.'));
		Class type = Character.isUpperCase(name.charAt(0)) ? Class.forName(name, true, loader) : owner(path).getClass();
		Field field = type.getDeclaredField(path.substring(path.indexOf('.') + 1));
		field.setAccessible(true);
		return field;
	}
}
