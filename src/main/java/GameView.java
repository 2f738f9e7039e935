/*
 * Drives the game as a single canvas: a background thread requests a repaint about every 60 ms,
 * and each paint latches keypad input, advances the active screen, then draws it. Key events only
 * set pending bits, which latchKeys turns once per frame into pressedKeys (new this frame) and
 * heldKeys (still down), so update and draw code read a snapshot that does not change mid-frame.
 * screenState chooses between the title screen, the play board and a static demo-over page. On
 * that page a new press of the key with bit 0x8000 saves the high scores and hands control back to
 * the midlet through exitGame.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Main game canvas with title screen, play screen, and keypad input
public final class GameView extends Canvas implements Runnable {
	/**
	 * The run loop keeps going only while this field still refers to the running thread, so
	 * assigning it another value ends the loop.
	 */
	Thread gameThread;
	protected static GameScreen titleScreen;
	protected static MambosBeerQuest_M_128x160 midlet;
	protected static Board playScreen;
	static int pressedKeys = 0;
	static int heldKeys = 0;
	public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	static {
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}

	/**
	 * Filled by key callbacks between frames and cleared by latchKeys; both are ORed, so several
	 * events for the same key within one frame collapse to one bit.
	 */
	int pendingDownKeys = 0;
	int pendingUpKeys = 0;

	// Screen state
	static int screenState = 0;
	static final int SCREEN_TITLE = 0;
	static final int SCREEN_PLAY = 1;
	static final int SCREEN_DEMO_OVER = 3;
	static boolean demoMode = false;

	public GameView(MambosBeerQuest_M_128x160 midlet) {
		// Assigns the static field, so every GameView shares the latest midlet, which exitGame
		// uses.
		this.midlet = midlet;
		titleScreen = new GameScreen(this);
		// titleScreen is created before the thread starts, so the first repaint finds it ready.
		gameThread = new Thread(this);
		gameThread.start();
	}

	public final void showNotify() {
	}

	public final void hideNotify() {
		if (demoMode && Board.gameState == 3) {
			Board.gameState = 4;
		}
	}

	public final void paint(Graphics g) {
		// Latching comes first so update sees this frame's input, and drawing comes last so it
		// shows the state update just produced.
		latchKeys();
		updateScreen();
		drawScreen(g);
	}

	private static void drawScreen(Graphics g) {
		switch (screenState) {
		case SCREEN_TITLE:
			GameScreen.paint(g);
			break;
		case SCREEN_PLAY:
			playScreen.paint(g);
			break;
		case SCREEN_DEMO_OVER:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, 176, 220);
			g.setColor(0, 0, 0);
			g.setFont(smallFont);
			g.drawString("DEMO OVER", 64, 32, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Purchase Full Version.", 64, 64, Graphics.HCENTER | Graphics.TOP);
			g.drawString("OK", 2, 126, Graphics.BOTTOM | Graphics.LEFT);
			break;
		}
	}

	public final void run() {
		while (Thread.currentThread() == gameThread) {
			try {
				long startTime = System.currentTimeMillis();
				repaint();
				long endTime = System.currentTimeMillis();
				// Subtracts the time spent in repaint() from 60 ms; repaint() only queues a paint
				// request, so that time is normally small.
				Thread.sleep(60 - (endTime - startTime));
			} catch (Exception e) {
				System.out.println("Exception in thread run");
			}
		}
	}

	private void updateScreen() {
		switch (screenState) {
		case SCREEN_TITLE:
			titleScreen.update();
			break;
		case SCREEN_PLAY:
			playScreen.update();
			break;
		case SCREEN_DEMO_OVER:
			// 0x8000 is the bit keyToMask gives key codes -21 and 21; only a new press this frame
			// triggers the exit, not a key held from before.
			if ((pressedKeys & 0x8000) != 0) {
				exitGame();
			}
			break;
		}
	}

	public static void exitGame() {
		GameScreen.scoreTable.save();
		midlet.showEndAd();
	}

	protected final void keyPressed(int keyCode) {
		int mappedKey = keyToMask(keyCode);
		pendingDownKeys |= mappedKey;
	}

	protected final void keyReleased(int keyCode) {
		int mappedKey = keyToMask(keyCode);
		pendingUpKeys |= mappedKey;
	}

	/**
	 * Press bits are added before release bits are removed, so a key pressed and released within
	 * one frame is cleared from heldKeys but stays set in pressedKeys for this frame.
	 */
	private void latchKeys() {
		pressedKeys = pendingDownKeys;
		heldKeys |= pendingDownKeys;
		heldKeys &= ~pendingUpKeys;
		pendingDownKeys = 0;
		pendingUpKeys = 0;
	}

	/**
	 * Gives each supported key its own bit so several keys can be held at once. The negative codes
	 * and their positive counterparts, for example -5 and 5, give the same bit, and unknown codes
	 * give 0, which leaves the key masks unchanged.
	 */
	private static int keyToMask(int keyCode) {
		switch (keyCode) {
		case Canvas.KEY_NUM0:
			return 0x1;
		case Canvas.KEY_NUM1:
			return 0x2;
		case Canvas.KEY_NUM2:
			return 0x4;
		case Canvas.KEY_NUM3:
			return 0x8;
		case Canvas.KEY_NUM4:
			return 0x10;
		case Canvas.KEY_NUM5:
			return 0x20;
		case Canvas.KEY_NUM6:
			return 0x40;
		case Canvas.KEY_NUM7:
			return 0x80;
		case Canvas.KEY_NUM8:
			return 0x100;
		case Canvas.KEY_NUM9:
			return 0x200;
		case -1:
			return 0x400;
		case -2:
			return 0x1000;
		case -5:
			return 0x2000;
		case -6:
			return 0x800;
		case -8:
			return 0x20000;
		case -20:
			return 0x4000;
		case -21:
			return 0x8000;
		case -22:
			return 0x10000;
		case Canvas.KEY_POUND:
			return 0x80000;
		case Canvas.KEY_STAR:
			return 0x40000;
		case 1:
			return 0x400;
		case 2:
			return 0x1000;
		case 5:
			return 0x2000;
		case 6:
			return 0x800;
		case 20:
			return 0x4000;
		case 21:
			return 0x8000;
		case 22:
			return 0x10000;
		default:
			return 0;
		}
	}
}
