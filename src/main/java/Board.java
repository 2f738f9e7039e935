import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Play screen: the table of beer mugs and Mambo, who jumps from mug to mug
public final class Board {
	// Level in play, 1-based
	static int currentLevel;
	// Level saved by the last exit; CONTINUE starts there
	static int continueLevel;
	// Score of the game in progress
	static int score;
	// Mambo's tile
	static int tileX;
	static int tileY;
	// A jump is animating; Hero clears it when the jump's sequence ends
	static boolean jumping;
	// 0 start the current level, 3 play, 4 paused
	static int gameState;
	// The last level was cleared
	static boolean levelComplete;

	/**
	 * Seven rows of seven tiles each: 'o' is a mug, and ^ < > v is Mambo's start tile and the way
	 * he faces.
	 */
	private static final String[][] LEVELS = {
			{ "...o..o",
			  ".......",
			  "...o...",
			  ".......",
			  "...^...",
			  ".......",
			  "...o..o" },
			{ ".......",
			  ".......",
			  ".o..o..",
			  ".......",
			  ".......",
			  ".^..o.o",
			  "......." },
			{ ".o...o.",
			  ".......",
			  ".......",
			  ".o.<...",
			  ".......",
			  ".......",
			  "......." }
	};

	// Directions in the order up, left, right, down; the opposite of d is 3 - d
	private static final String FACINGS = "^<>v";
	/**
	 * Key masks tested against GameView.pressedKeys, in FACINGS order. DIRECTION_KEYS, DX, DY,
	 * IDLES and JUMPS must all keep that order.
	 */
	private static final int[] DIRECTION_KEYS = { 0x404, 0x1010, 0x2040, 0x900 };
	/**
	 * Screen y grows downwards, so up is DY -1.
	 */
	private static final int[] DX = { 0, -1, 1, 0 };
	private static final int[] DY = { -1, 0, 0, 1 };
	// Hero's looping idle sequence for each direction, and its first jump sequence: a jump of
	// d tiles plays the sequence JUMPS[dir] + d - 1
	private static final int[] IDLES = { 12, 19, 26, 27 };
	/**
	 * A jump spans 1 to 6 tiles on a 7-wide board, so each direction owns six jump sequences from
	 * JUMPS[dir]. A jump up of 2 tiles plays 6 + 2 - 1 = 7.
	 */
	private static final int[] JUMPS = { 6, 13, 20, 0 };

	private AnimationData animation;
	private Hero hero;
	/**
	 * One flag per tile, at index y * 7 + x.
	 */
	private boolean[] mugs = new boolean[49];
	private int mugCount;
	private int mugsLeft;
	private int facing;
	private int jumpDir;
	private int targetX;
	private int targetY;

	public Board(GameView view) {
		try {
			Image sheet = Image.createImage("/mambo.png");
			// If loading fails, animation stays null and every Hero below is built with null.
			animation = new AnimationData("/mambo.anu", sheet, sheet, false);
		} catch (Exception e) {
			System.out.println("Exception during creating Mambo " + e);
		}
		GameView.demoMode = true;
		// The first update lays out the level.
		gameState = 0;
	}

	public final void update() {
		ConditionChecker checker = GameView.midlet.conditionChecker;
		if (checker != null) {
			// This is checked every frame, before play. The level is narrowed to a byte for the
			// checker.
			checker.setValue((byte) currentLevel);
			if (checker.isSatisfied()) {
				GameView.screenState = GameView.SCREEN_DEMO_OVER;
				return;
			}
		}
		switch (gameState) {
		case 0:
			startLevel();
			break;
		case 3:
			play();
			break;
		case 4:
			// Only the keys in 0x4020 resume; direction keys do nothing while paused.
			if ((GameView.pressedKeys & 0x4020) != 0) {
				gameState = 3;
			}
			break;
		}
	}

	private void startLevel() {
		levelComplete = false;
		// currentLevel must lie in 1..LEVELS.length, or this throws.
		String[] rows = LEVELS[currentLevel - 1];
		mugCount = 0;
		for (int y = 0; y < 7; y++) {
			for (int x = 0; x < 7; x++) {
				char tile = rows[y].charAt(x);
				mugs[y * 7 + x] = tile == 'o';
				if (tile == 'o') {
					mugCount++;
				} else if (tile != '.') {
					tileX = x;
					tileY = y;
					facing = FACINGS.indexOf(tile);
				}
			}
		}
		mugsLeft = mugCount;
		hero = new Hero(animation, IDLES[facing], 0, 0);
		hero.animate();
		gameState = 3;
	}

	private void play() {
		// Keys are ignored until the jump ends. land runs on the first frame after Hero has
		// cleared jumping.
		if (jumping) {
			hero.animate();
			if (!jumping) {
				land();
			}
			return;
		}
		// Restart and exit are checked before the directions, so they win when pressed together.
		if ((GameView.pressedKeys & 0x1) != 0) {
			gameState = 0;
			return;
		}
		if ((GameView.pressedKeys & 0x90000) != 0) {
			GameView.screenState = GameView.SCREEN_TITLE;
			return;
		}
		// If several direction keys are down, the lowest index wins.
		for (int dir = 0; dir < 4; dir++) {
			if ((GameView.pressedKeys & DIRECTION_KEYS[dir]) != 0) {
				jump(dir);
				break;
			}
		}
		hero.animate();
	}

	/**
	 * Starts a jump to the nearest mug that way. A jump backwards, or with no mug that way, does
	 * nothing.
	 */
	private void jump(int dir) {
		// The way opposite to facing, by the 3 - d rule.
		if (dir == 3 - facing) {
			return;
		}
		int x = tileX + DX[dir];
		int y = tileY + DY[dir];
		// Walks from the next tile to the edge, and distance counts the tiles moved. From (3,4)
		// going up on level 1, (3,3) is empty and (3,2) holds a mug, so distance is 2.
		for (int distance = 1; x >= 0 && x < 7 && y >= 0 && y < 7; distance++) {
			if (mugs[y * 7 + x]) {
				jumpDir = dir;
				targetX = x;
				targetY = y;
				jumping = true;
				// The jump sequence starts at the centre of the tile being left.
				hero = new Hero(animation, JUMPS[dir] + distance - 1, centreX(tileX), centreY(tileY));
				return;
			}
			x += DX[dir];
			y += DY[dir];
		}
	}

	// Mambo lands, faces the jump's way and gulps the mug; the last mug clears the level
	private void land() {
		tileX = targetX;
		tileY = targetY;
		facing = jumpDir;
		mugs[tileY * 7 + tileX] = false;
		mugsLeft--;
		hero = new Hero(animation, IDLES[facing], 0, 0);
		hero.animate();
		if (mugsLeft > 0) {
			return;
		}
		// Points come only when the level is cleared: 50 per mug, so level 1's five mugs give 250.
		score += 50 * mugCount;
		// The next update builds the level that currentLevel now names.
		gameState = 0;
		if (currentLevel < LEVELS.length) {
			currentLevel++;
		} else {
			levelComplete = true;
			// score is not reset here; it is submitted, and the level wraps to 1.
			currentLevel = 1;
			GameView.titleScreen.submitScore(score);
			GameView.screenState = GameView.SCREEN_TITLE;
		}
	}

	private static int centreX(int x) {
		// Tiles are 18 pixels wide and the grid starts at x = 1; adding 9 reaches the middle. Tile
		// 6 gives 1 + 108 + 9 = 118.
		return 1 + x * 18 + 9;
	}

	private static int centreY(int y) {
		return y * 18 + 9;
	}

	public final void paint(Graphics g) {
		g.setClip(0, 0, 128, 160);
		g.setColor(0x8b5a2b);
		g.fillRect(0, 0, 128, 128);
		g.setColor(0x6b4420);
		// Eight lines bound seven tiles: 7 * 18 = 126 pixels.
		for (int i = 0; i <= 7; i++) {
			g.drawLine(1 + i * 18, 0, 1 + i * 18, 126);
			g.drawLine(1, i * 18, 127, i * 18);
		}
		for (int i = 0; i < 49; i++) {
			if (mugs[i]) {
				int x = centreX(i % 7);
				int y = centreY(i / 7);
				g.setColor(0xffcc00);
				g.fillRect(x - 5, y - 3, 10, 9);
				g.drawRect(x + 5, y - 1, 2, 4);
				g.setColor(0xffffff);
				g.fillRect(x - 5, y - 6, 10, 3);
			}
		}
		if (hero != null) {
			hero.draw(g);
		}
		g.setClip(0, 0, 128, 160);
		g.setColor(0xff0000);
		g.fillRect(0, 128, 128, 1);
		g.setColor(0, 0, 0);
		g.fillRect(0, 129, 128, 31);
		g.setColor(0xffffff);
		g.setFont(GameView.smallFont);
		g.drawString("LEVEL " + currentLevel, 2, 132, Graphics.LEFT | Graphics.TOP);
		g.drawString("SCORE " + score, 126, 132, Graphics.RIGHT | Graphics.TOP);
		if (gameState == 4) {
			g.drawString("PAUSED - press 5", 64, 146, Graphics.HCENTER | Graphics.TOP);
		}
	}
}
