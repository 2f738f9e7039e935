import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * One start of the MIDlet in MicroEmulator, in-process, as a phone starts it: the game's classes
 * are loaded anew from target/classes, and the record stores are files under a home folder of
 * this JVM's own, so they last from one start to the next. The project's JAD is used with the
 * DemoVersion that the test names. Keys are pressed on the game's canvas.
 */
class Phone {
	static final int UP = -1, DOWN = -6, LEFT = -2, RIGHT = -5, SELECT = -20, SOFT_LEFT = -21,
			SOFT_RIGHT = -22, CLEAR = -8;
	static final int KEY_0 = 48, KEY_2 = 50, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54, KEY_8 = 56,
			STAR = 42, POUND = 35;

	static {
		// Runs once per JVM, before any start. All starts then share a fresh home folder, where
		// the file record stores live.
		try {
			System.setProperty("user.home", Files.createTempDirectory("phone").toString());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	final MIDlet midlet;

	private Phone(MIDlet midlet) {
		this.midlet = midlet;
	}

	static Phone start(String demoVersion) throws Exception {
		// The JAD is read from the working directory, so tests run from the project root.
		String jad = new String(Files.readAllBytes(Paths.get("MambosBeerQuest_M_128x160.jad")), "UTF-8");
		File file = File.createTempFile("game", ".jad");
		FileWriter out = new FileWriter(file);
		// Only the rest of the DemoVersion line is replaced, since . does not match a line break.
		out.write(jad.replaceAll("DemoVersion: .*", "DemoVersion: " + demoVersion));
		out.close();
		// Recorded so the wait below sees the new MIDlet, not one left by an earlier start.
		MIDlet previous = MIDletBridge.getCurrentMIDlet();
		Headless.main(new String[] { "--rms", "file", "--appclasspath", "target/classes",
				"MambosBeerQuest_M_128x160", "--propertiesjad", file.getPath() });
		waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != previous);
		Phone phone = new Phone(MIDletBridge.getCurrentMIDlet());
		waitFor("the game view", () -> phone.canvas() != null);
		return phone;
	}

	Object canvas() {
		Object current = Display.getDisplay(midlet).getCurrent();
		// Checked by name, because GameView is loaded by the MIDlet's own class loader and is not
		// a class the test can name.
		return current != null && current.getClass().getName().equals("GameView") ? current : null;
	}

	/** Waits until the MIDlet has ended itself. */
	void waitForEnd() throws Exception {
		waitFor("the MIDlet's end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	/** A static field of the game's, named Class.field. */
	Object get(String name) throws Exception {
		int dot = name.indexOf('.');
		// The field must be declared on that very class; inherited fields are not found.
		Field field = type(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
		field.setAccessible(true);
		return field.get(null);
	}

	int num(String name) throws Exception {
		return ((Number) get(name)).intValue();
	}

	boolean flag(String name) throws Exception {
		return ((Boolean) get(name)).booleanValue();
	}

	Class type(String name) throws Exception {
		// Uses the MIDlet's loader, so each start reads its own freshly loaded classes and
		// statics.
		return Class.forName(name, true, midlet.getClass().getClassLoader());
	}

	/** Presses and releases a key, and waits until a frame has read it. */
	void press(int keyCode) throws Exception {
		Object view = canvas();
		// A frame sets pendingDownKeys back to 0 once it has read the press. Releasing only then
		// keeps a short press from being missed.
		Field pending = view.getClass().getDeclaredField("pendingDownKeys");
		pending.setAccessible(true);
		call(view, "keyPressed", keyCode);
		waitFor("key " + keyCode + " read", () -> pending.getInt(view) == 0);
		call(view, "keyReleased", keyCode);
		Thread.sleep(130);
	}

	/** Presses a key and waits for the page that it opens. */
	void pressFor(int keyCode, int page) throws Exception {
		press(keyCode);
		waitForPage(page);
	}

	/** From the menu: moves the cursor down, selects, and waits for the page. */
	void select(int downs, int page) throws Exception {
		press(DOWN, downs);
		pressFor(KEY_5, page);
	}

	void press(int keyCode, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			press(keyCode);
		}
	}

	private static void call(Object view, String method, int keyCode) throws Exception {
		Method m = view.getClass().getDeclaredMethod(method, int.class);
		m.setAccessible(true);
		m.invoke(view, keyCode);
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitFor(String what, Condition condition) throws Exception {
		// Gives up after 10 seconds, polling every 20 ms.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	void waitForPage(int page) throws Exception {
		waitFor("page " + page, () -> num("GameScreen.page") == page);
	}

	/** Jumps with each key in turn, each once Mambo stands ready. */
	void jump(int... keys) throws Exception {
		for (int i = 0; i < keys.length; i++) {
			// play ignores keys during a jump, so each key waits until Mambo stands.
			waitFor("play", () -> num("Board.gameState") == 3 && !flag("Board.jumping"));
			press(keys[i]);
			// A key that starts no jump leaves jumping false, so this wait returns at once.
			waitFor("the jump's end", () -> !flag("Board.jumping"));
		}
	}

	/** Plays the three levels' solutions from level 1: the game ends after the last. */
	void playGame() throws Exception {
		jump(LEVEL_1);
		jump(UP, RIGHT, DOWN, RIGHT);
		jump(LEFT, UP, RIGHT);
		// screenState 0 is the menu, shown after the last level.
		waitFor("the end of the game", () -> num("GameView.screenState") == 0);
	}

	/**
	 * Up to (3,2), up to (3,0), right to (6,0), down to (6,6), left to (3,6): all five mugs.
	 */
	static final int[] LEVEL_1 = { UP, UP, RIGHT, DOWN, LEFT };

	/** From the menu, with the cursor on START or CONTINUE GAME, into play. */
	void startGame() throws Exception {
		press(KEY_5);
		// screenState 1 together with gameState 3 means Mambo can move.
		waitFor("play", () -> num("GameView.screenState") == 1 && num("Board.gameState") == 3);
	}

	/** From play, # goes to the menu. */
	void pause() throws Exception {
		waitFor("play", () -> num("Board.gameState") == 3 && !flag("Board.jumping"));
		press(POUND);
		waitFor("the menu", () -> num("GameView.screenState") == 0);
	}

	/** From play or the menu: EXIT, and * ends the MIDlet. */
	void exitGame() throws Exception {
		if (num("GameView.screenState") == 1) {
			pause();
		}
		// EXIT is seven downs from START and opens page 8; star there confirms.
		select(7, 8);
		press(STAR);
		waitForEnd();
	}

	static Phone startToMenu(String demoVersion) throws Exception {
		Phone phone = start(demoVersion);
		phone.toMenu();
		return phone;
	}

	/** From the start to the menu: a soft key skips the loading page, 5 leaves the intro. */
	void toMenu() throws Exception {
		waitForPage(0);
		pressFor(SOFT_LEFT, 1);
		pressFor(KEY_5, 2);
	}
}
