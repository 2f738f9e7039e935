/*
 * Runs every screen outside play: a loading bar, the intro, the main or continue menu, text pages,
 * local and online score tables, an exit prompt, name entry for a new high score and trial pages.
 * Every field is static, and the numeric page field picks the branch in both update(), which reads
 * GameView.pressedKeys once per frame and moves between pages through changePage(), and paint(),
 * which draws that page into the top 128x128 area. changePage() loads the images, bitmap font,
 * score table or wrapped text a page needs before it is drawn, and page 10 hands control to a new
 * or kept Board by switching GameView.screenState. The online hall of fame is driven from paint():
 * update() only raises a flag, paint() starts a NetworkTask after a short wait, and parseScores()
 * fills the table that paint() then draws.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.mobile2win.j2me.font.BitmapFont;

public final class GameScreen {
	
	/**
	 * Set by the confirm key on the hall-of-fame page; paint() then shows the wait message and,
	 * guarded by fetchStarted, starts the download.
	 */
	protected static boolean fetching;

	/**
	 * Lets paint() create only one NetworkTask(0) per visit; it is cleared with the other two
	 * flags when the page is left by the back key.
	 */
	protected static boolean fetchStarted;

	/**
	 * Set by parseScores(); with fetching also set, paint() draws the downloaded table instead of
	 * the wait message.
	 */
	protected static boolean scoresLoaded;

	/**
	 * Chooses between the short and the continue menu, and so decides which menu index starts
	 * which action; set from the stored level in changePage(1).
	 */
	public static boolean hasSavedGame;

	/**
	 * Number of the page that both update() and paint() switch on; only changePage() writes it.
	 */
	protected static int page;

	/**
	 * Level a fresh game starts at. changePage(1) sets it to 1, and the exit confirmation
	 * overwrites it with the current level just before the game closes.
	 */
	protected static int savedLevel;

	/**
	 * Score and table rank kept by submitScore() until insertScore() runs when the name is
	 * confirmed.
	 */
	protected static int playerScore;

	public static int playerPosition;

	/**
	 * Index into activeMenu; update() clamps it between 0 and the last item, and submitScore()
	 * puts it back to 0.
	 */
	public static int menuCursor;

	/**
	 * On the loading page it counts frames up to 51 and sets the bar width; on the intro it cycles
	 * 0 to 10 so paint() hides the press-5 image at 0, 5 and 10.
	 */
	public static int animTick;

	/**
	 * Frames the hall-of-fame wait message is shown before the download thread starts; paint()
	 * counts it up to 5.
	 */
	public static int waitTicks;

	/**
	 * Multi-tap window in frames. Each digit press sets it to 20, and paint() on the name page
	 * counts it down while the name is shorter than 8; at 0 the same key starts a new character
	 * instead of changing the last one.
	 */
	public static int charHoldTimer = 20;

	/**
	 * Digit of the last key that added or changed a character, or -1 on entry and after a delete,
	 * so that the next press always appends.
	 */
	public static int lastKeyGroup;

	/**
	 * Position in the last key's character array; it is shared by all keys and goes back to 0
	 * whenever a new character is appended.
	 */
	public static int charIndex = 0;

	/**
	 * Scroll position counted in pages, not lines: drawList() starts at scrollOffset *
	 * linesPerPage.
	 */
	public static int scrollOffset;

	public static int linesPerPage = 7;

	/**
	 * Running y used by drawList(); each call resets it from its argument and moves it down by the
	 * line spacing.
	 */
	public static int textY;

	/**
	 * Written only by setListMetrics() when the controls page opens; listHeight allows 15 pixels
	 * per line.
	 */
	public static int listWidth;

	public static int listHeight;

	private static String[] mainMenuItems = {
			"START",
			"INSTRUCTIONS",
			"CONTROLS",
			"TOP SCORE",
			"HALL OF FAME",
			"ABOUT",
			"EXIT"
			};

	private static String[] continueMenuItems = {
			"CONTINUE GAME",
			"NEW GAME",
			"INSTRUCTIONS",
			"CONTROLS",
			"TOP SCORE",
			"HALL OF FAME",
			"ABOUT",
			"EXIT"
			};

	/**
	 * Set by paint() on the menu page to one of the two arrays above. update() reads its length to
	 * clamp the cursor, so the menu has to be painted once before its keys are handled.
	 */
	private static String[] activeMenu;

	/**
	 * Downloaded names and scores filled by parseScores(); "empty" and "--" mark unused slots, and
	 * drawHallOfFame() shows only the first five.
	 */
	private static String[] scoreNames = {
			"empty",
			"empty",
			"empty",
			"empty",
			"empty",
			"empty",
			"empty",
			"empty",
			"empty",
			"empty"
			};

	private static String[] scoreValues = {
			"--",
			"--",
			"--",
			"--",
			"--",
			"--",
			"--",
			"--",
			"--",
			"--"
			};

	protected static String playerName;

	/**
	 * Wrapped lines for whichever text page was opened last; each such page replaces it with the
	 * new Vector that wrapText() returns.
	 */
	private static Vector textLines = new Vector();

	/**
	 * Name being typed on the entry page; the multi-tap rules never let it grow past 8 characters.
	 */
	private static StringBuffer nameBuffer = new StringBuffer();

	/**
	 * View passed to each new Board built when a game starts.
	 */
	private static GameView engine;

	/**
	 * Last network task started for the hall of fame (0) or the submit prompt (1); cleared when
	 * the hall of fame is left.
	 */
	private static NetworkTask scoreThread;

	protected static Image introImage;

	protected static Image noImage;

	protected static Image backImage;

	protected static Image continueImage;

	protected static Image pressFiveImage;

	protected static Image yesImage;

	protected static Image upArrowImage;

	protected static Image downArrowImage;

	protected static Image cursorImage;

	/**
	 * Picture shown on the loading page, centred vertically; cleared when the intro opens and on
	 * page 13.
	 */
	protected static Image referenceImage;

	protected static HighScoreTable scoreTable;

	/**
	 * One-slot array; slot 0 holds the menu bitmap font that draws every title, list line and menu
	 * item.
	 */
	protected static BitmapFont[] fonts;

	/**
	 * Multi-tap tables: repeated presses of one digit step through its array and wrap, with the
	 * digit itself last. Key 0 has a single entry, so repeating it keeps '0'.
	 */
	public static final char[] keyZeroChars = {
			'0'
	};
	public static final char[] keyOneChars = {
			'1',
			'.',
			'-'
	};
	public static final char[] keyTwoChars = {
			'a',
			'b',
			'c',
			'2'
	};
	public static final char[] keyThreeChars = {
			'd',
			'e',
			'f',
			'3'
	};
	public static final char[] keyFourChars = {
			'g',
			'h',
			'i',
			'4'
	};
	public static final char[] keyFiveChars = {
			'j',
			'k',
			'l',
			'5'
	};
	public static final char[] keySixChars = {
			'm',
			'n',
			'o',
			'6'
	};
	public static final char[] keySevenChars = {
			'p',
			'q',
			'r',
			's',
			'7'
	};
	public static final char[] keyEightChars = {
			't',
			'u',
			'v',
			'8'
	};
	public static final char[] keyNineChars = {
			'w',
			'x',
			'y',
			'z',
			'9'
	};

	/**
	 * Measures text in wrapText(); boldFont draws the typed name and places the caret after it.
	 */
	public static final Font regularFont = Font.getFont(
			Font.FACE_SYSTEM,
			Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	public static final Font boldFont = Font.getFont(
			Font.FACE_SYSTEM,
			Font.STYLE_BOLD,
			Font.SIZE_SMALL);

	/**
	 * Compared with MambosBeerQuest_M_128x160.trialDays on page 23; below it the game goes on to
	 * the loading page.
	 */
	static int retryCount;

	 /**
	  * Stores the view, opens the first page and loads the soft-key images that several pages
	  * share.
	  */
	 public GameScreen(GameView view) {
			
			engine = view;
			
			// When demoGate is 4 the trial page 23 comes first; any other value opens the loading
			// page.
			switch (MambosBeerQuest_M_128x160.demoGate) {

			case 4:
				changePage(23);
				break;

			default:
				changePage(0);
				break;
			}

			// A failed load is caught and ignored, so the images after the failing one stay unset.
			try {
				yesImage = Image.createImage("/yes.png");
				noImage = Image.createImage("/no.png");
				backImage = Image.createImage("/back.png");
				continueImage = Image.createImage("/continue.png");
				pressFiveImage = Image.createImage("/press5.png");
			} catch (Exception e) {
			}
		}

		/**
		 * Sets page and prepares what that page draws. Two values act differently: 10 never
		 * remains the page but starts play, and 13 loads the font without the loading picture.
		 */
		private void changePage(int pageIndex) {
			switch (pageIndex) {
			case 0:
				page = 0;
				try {

					referenceImage = Image.createImage("/menu/reference.png");
				} catch (Exception e) {
					System.out
							.println("Exception during creating loading img "
									+ e);
				}
				try {

					upArrowImage = Image.createImage("/au.png");
					downArrowImage = Image.createImage("/ad.png");
					cursorImage = Image.createImage("/arrow.png");
					// Glyph atlas: character codes, glyph widths and per-row image/position tables
					byte textMap_chars[] = { 65, 66, 67, 68, 69, 70, 71, 72, 73,
							74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86,
							87, 88, 89, 90,

							48, 49, 50, 51, 52, 53, 54, 55, 56, 57,

							97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107,
							108, 109, 110, 111, 112, 113, 114, 115, 116, 117,
							118, 119, 120, 121, 122,

							63, 38, 33, 47, 40, 41, 42, 45, 35, 37, 36, 58, 59,
							44, 95, 39, 46, -87, 64, 96, 124

					};
					byte textMap_widths[] = { 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
							5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5,

							5, 5, 5, 5, 5, 5, 5, 5, 5, 5,

							5, 5, 5, 5, 5, 5, 6, 5, 5, 5, 5, 4, 5, 5, 1, 3, 4, 1,
							5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1, 5,
							2, 2, 5, 5, 5, 5, 5, 1, 2, 2, 5, 3, 1, 7, 7, 1, 1

					};

					// Per-glyph atlas image, x and y. Only indices 0, 20, 40 and 62, the first of
					// each row, are seeded by hand; the loop below fills every other entry.
					byte textMap_pages[] = new byte[textMap_chars.length];
					int textMapXpos[] = new int[textMap_chars.length];
					int textMapYpos[] = new int[textMap_chars.length];
					int ptr = 0;
					int bounds[] = { 19, 39, 61, 82

					};

					textMap_pages[0] = 8;
					textMap_pages[20] = 8;
					textMap_pages[40] = 10;
					textMap_pages[62] = 8;

					textMapXpos[62] = 0;
					textMapXpos[40] = 0;
					textMapXpos[20] = 0;
					textMapXpos[0] = 0;

					textMapYpos[0] = 0;
					textMapYpos[20] = 8;
					textMapYpos[40] = 16;
					textMapYpos[62] = 26;

					// Each pass covers one row, from one after its seeded start up to bounds[i],
					// the row's last index; bounds[i - 1] + 1 is that seeded start and equals ptr.
					// A glyph copies the start's image and y, and its x is the previous glyph's x
					// plus that glyph's width plus a 1-pixel gap, so after a 5-wide glyph at x 0
					// the next sits at x 6. The last bound, 82, is the last index of the 83 codes.
					for (int i = 0; i < bounds.length; i++) {
						for (int j = ptr + 1; j <= bounds[i]; j++) {
							textMap_pages[j] = textMap_pages[((i - 1) < 0) ? 0
									: (bounds[i - 1] + 1)];
							textMapXpos[j] = textMapXpos[j - 1]
									+ textMap_widths[j - 1] + 1;
							textMapYpos[j] = textMapYpos[((i - 1) < 0) ? 0
									: (bounds[i - 1] + 1)];

						}
						ptr = bounds[i] + 1;
					}

					// A new array is made first, so loadFont(), which only fills an empty slot,
					// always builds a fresh font here.
					fonts = new BitmapFont[1];
					loadFont(0, "/menu/menufont.png", (byte) 12, (byte) 5,
							textMap_chars, textMap_widths, textMap_pages,
							textMapXpos, textMapYpos, (byte) 36, (byte) 2, 128,
							128);

				} catch (Exception e) {
					System.out
							.println("Exception during creating imgs for MENU_PAGE "
									+ e);
				}

				break;
			case 1:

				// The loading picture is dropped once the intro opens.
				referenceImage = null;
				page = 1;
				// Restarts the counter for the intro's blink cycle.
				animTick = 0;

				try {
					introImage = Image.createImage("/menu/intro.png");
				} catch (Exception e) {
					System.out
							.println("Exception during creating imgs for INTRO_PAGE"
									+ e);
				}
				scoreTable = new HighScoreTable("BeerQuest");
				scoreTable.load();

				// A stored level below 2 is treated as no saved progress. The game then starts at
				// level 1 and shows the short main menu. Otherwise the stored level and score go
				// to Board, and the CONTINUE menu is shown; NEW GAME still starts at 1. The level
				// is Board's current level too, so leaving before play saves it again.
				if (scoreTable.savedLevel < 2) {
					hasSavedGame = false;
					savedLevel = scoreTable.savedLevel = 1;
				} else {
					hasSavedGame = true;
					savedLevel = 1;
					Board.currentLevel = Board.continueLevel = scoreTable.savedLevel;
					Board.score = scoreTable.savedScore;
				}

				break;
			case 2:
				page = 2;
				if (introImage != null) {
					introImage = null;
				}

				break;
			case 3:

				// Opening any text page resets the scroll to its first page of lines.
				scrollOffset = 0;
				page = 3;
				textLines.removeAllElements();
				textLines = wrapText("Jump on the beer mugs to gulp them down. "
						+ "Finish all the beer on the table to go to the next level. "
						+ "You can jump forward and to your sides but you cannot jump backwards. "
						+ "Press 0 to restart the level if you make a mistake.", 90);

				break;

			case 4:
				scrollOffset = 0;
				page = 4;
				textLines.removeAllElements();
				textLines = wrapText("Press 2 / UP to jump upwards ^"
						+ "Press 4 / LEFT to jump left ^"
						+ "Press 6 / RIGHT to jump right ^"
						+ "Press 8 / DOWN to jump down ^"
						+ "Press 0 to reset level", 90);
				// Only the controls page records list metrics.
				setListMetrics(textLines, 80);
				break;
			case 5:
				page = 5;
				break;
			case 6:
				scrollOffset = 0;
				page = 6;
				textLines.removeAllElements();
				textLines = wrapText("List of top 10 players and their score. Downloading data may ^"
						+ "take some time. This functionality is available only with compatible handsets and operator networks.",
						90);

				break;

			case 7:
				scrollOffset = 0;
				page = 7;
				textLines.removeAllElements();
				textLines = wrapText(
						"MAMBO'S BEER QUEST! ^^copyrights 2007 pixelworks- ^" +
						"digital & mobile entertainment. ^^All rights reserved ^www.pixelworks.example.",
						90);
				break;
			case 8:
				page = 8;
				textLines.removeAllElements();
				textLines = wrapText("Do you really want ^to exit ?", 90);
				break;
			case 10:
				// Switches to the menu first, so when play hands back control the menu is the page
				// that update() and paint() resume on; this also drops the intro image.
				changePage(2);

				// In demoMode no Board is built, so the one already in GameView.playScreen carries
				// on; drawMenu() labels this choice RESUME or PLAY AGAIN.
				if (!GameView.demoMode) {
					GameView.playScreen = new Board(engine);

					// START, and NEW GAME (which clears hasSavedGame first), start a new game from
					// savedLevel with the score reset. In the continue menu, cursor 0
					// resumes at the saved level.
					if (!hasSavedGame) {
						Board.currentLevel = savedLevel;
						Board.score = 0;
					} else {

						if (menuCursor == 0) {
							Board.currentLevel = Board.continueLevel;
						} else if (menuCursor == 1) {
							Board.currentLevel = savedLevel;
							Board.score = 0;
						}
					}
				}

				GameView.screenState = GameView.SCREEN_PLAY;

				break;
			case 11:
				page = 11;
				// Name entry opens with a full multi-tap window and no last key, so the first
				// digit always appends.
				charHoldTimer = 20;
				lastKeyGroup = -1;
				break;
			case 12:
				scrollOffset = 0;
				page = 12;
				textLines.removeAllElements();
				textLines = wrapText(
						"Wanna compete with other gamers? ^" +
						"Submit your score now ... ^^(Note: This function is available " +
						" only with compatible" +
						" handsets & operator networks.)", 90);
				// The game score is zeroed as soon as the submit prompt opens, whichever answer is
				// then chosen.
				Board.score = 0;

				break;
			case 13:
				// Same font and arrow setup as the loading page, but referenceImage is cleared and
				// paint() has no branch for this page, so only the bottom band is drawn.
				page = 13;

				referenceImage = null;

				try {

					upArrowImage = Image.createImage("/au.png");
					downArrowImage = Image.createImage("/ad.png");
					cursorImage = Image.createImage("/arrow.png");
					byte textMap_chars[] = { 65, 66, 67, 68, 69, 70, 71, 72, 73,
							74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86,
							87, 88, 89, 90,

							48, 49, 50, 51, 52, 53, 54, 55, 56, 57,

							97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107,
							108, 109, 110, 111, 112, 113, 114, 115, 116, 117,
							118, 119, 120, 121, 122,

							63, 38, 33, 47, 40, 41, 42, 45, 35, 37, 36, 58, 59,
							44, 95, 39, 46, -87, 64, 96, 124

					};
					byte textMap_widths[] = { 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
							5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5,

							5, 5, 5, 5, 5, 5, 5, 5, 5, 5,

							5, 5, 5, 5, 5, 5, 6, 5, 5, 5, 5, 4, 5, 5, 1, 3, 4, 1,
							5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1, 5,
							2, 2, 5, 5, 5, 5, 5, 1, 2, 2, 5, 3, 1, 7, 7, 1, 1

					};

					byte textMap_pages[] = new byte[textMap_chars.length];
					int textMapXpos[] = new int[textMap_chars.length];
					int textMapYpos[] = new int[textMap_chars.length];
					int ptr = 0;
					int bounds[] = { 19, 39, 61, 82

					};

					textMap_pages[0] = 8;
					textMap_pages[20] = 8;
					textMap_pages[40] = 10;
					textMap_pages[62] = 8;

					textMapXpos[62] = 0;
					textMapXpos[40] = 0;
					textMapXpos[20] = 0;
					textMapXpos[0] = 0;

					textMapYpos[0] = 0;
					textMapYpos[20] = 8;
					textMapYpos[40] = 16;
					textMapYpos[62] = 26;

					for (int i = 0; i < bounds.length; i++) {
						for (int j = ptr + 1; j <= bounds[i]; j++) {
							textMap_pages[j] = textMap_pages[((i - 1) < 0) ? 0
									: (bounds[i - 1] + 1)];
							textMapXpos[j] = textMapXpos[j - 1]
									+ textMap_widths[j - 1] + 1;
							textMapYpos[j] = textMapYpos[((i - 1) < 0) ? 0
									: (bounds[i - 1] + 1)];

						}
						ptr = bounds[i] + 1;
					}

					fonts = new BitmapFont[1];
					loadFont(0, "/menu/menufont.png", (byte) 12, (byte) 5,
							textMap_chars, textMap_widths, textMap_pages,
							textMapXpos, textMapYpos, (byte) 36, (byte) 2, 128,
							128);

				} catch (Exception e) {
					System.out
							.println("Exception during creating imgs for MENU_PAGE "
									+ e);
				}

				break;
			case 22:
				// Neither paint() nor update() draws anything here beyond the band; update() only
				// reacts to the back key, which exits the game.
				page = 22;
			break;
			// The days trial asks the DemoURL server; the table is loaded for a save at DEMO OVER.
			case 23:
				page = 23;
				scoreTable = new HighScoreTable("BeerQuest");
				scoreTable.load();
				new NetworkTask(2).start();
			break;
			case 56:
				// paint() has no branch and update() reaches its default for this page, so keys do
				// nothing here.
				page = 56;
			break;
			}

	}

	/**
	 * Draws a red line at y 128 and a black band under it, clips to the top 128x128 square, draws
	 * the current page, then repaints the band and leaves the clip at 128x128.
	 */
	public static void paint(Graphics g) {
		g.setColor(255, 0, 0);
		g.fillRect(0, 128, 128, 1);

		g.setColor(0, 0, 0);
		g.fillRect(0, 129, 128, 34);
		g.setClip(0, 0, 128, 128);

		switch (page) {

		case 0:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, 128, 128);
			g.setClip(0, 0, 128, 128);
			// The picture is centred on y 64; a 40-pixel-high one starts at 44. The red bar grows
			// 3 pixels per tick, so it fills the 128-pixel width from tick 43 and the clip hides
			// the rest.
			g.drawImage(referenceImage, 0, 64 - referenceImage.getHeight() / 2,
					Graphics.LEFT | Graphics.TOP);
			g.setColor(255, 0, 0);
			g.fillRect(0, 128 - 10, 3 * animTick, 2);

			break;
		case 1:
			g.drawImage(introImage, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.setColor(0x00000000);
			g.setFont(boldFont);
			// animTick runs 0 to 10, so the image is skipped at 0, 5 and 10, which makes the
			// prompt blink.
			if (animTick % 5 != 0) {
				g.drawImage(pressFiveImage, 64, 128 - 10, Graphics.HCENTER
						| Graphics.TOP);
			}

			break;
		case 2:

			// The menu array is chosen here on every frame, before update() needs its length.
			if (!hasSavedGame) {
				activeMenu = mainMenuItems;
			} else {
				activeMenu = continueMenuItems;

			}
			drawBackground(g);
			drawMenu(g, activeMenu);

			break;
		case 3:
			drawBackground(g);
			drawBottomRight(g, backImage);
			fonts[0].drawString(g, "INSTRUCTIONS", 64, 5,
					Graphics.HCENTER | Graphics.TOP, true);
			drawList(g, textLines, 7, 12, 64, 30, scrollOffset);
			break;
		case 4:
			drawBackground(g);
			drawBottomRight(g, backImage);
			fonts[0].drawString(g, "CONTROLS", 64, 5,
					Graphics.HCENTER | Graphics.TOP, true);
			drawList(g, textLines, 7, 12, 64, 30, scrollOffset);
			break;

		case 5:

			drawBackground(g);
			drawBottomLeft(g, continueImage);
			drawBottomRight(g, backImage);
			drawScoreTable(g);
			fonts[0].drawString(g, "TOP SCORE", 64, 5,
					Graphics.HCENTER | Graphics.TOP, true);
			break;

		case 6:

			drawBackground(g);
			drawBottomLeft(g, continueImage);
			drawBottomRight(g, backImage);
			// Three states: not fetching shows the info text, fetching without data shows a wait
			// message and starts the download, and fetching with data shows the downloaded table.
			if (!fetching && !scoresLoaded) {
				drawBottomLeft(g, continueImage);
				drawList(g, textLines, 7, 12, 64, 30, scrollOffset);
			} else if (fetching && !scoresLoaded) {
				fonts[0].drawString(g, "getting score ...", 64, 64,
						Graphics.HCENTER | Graphics.VCENTER, true);

				// The wait message is drawn for 5 frames before the thread starts, and
				// fetchStarted makes that start happen once.
				if (waitTicks < 5) {
					waitTicks++;
				} else if (!fetchStarted) {
					fetchStarted = true;
					try {
						scoreThread = new NetworkTask(0);
						scoreThread.start();
					} catch (Exception e) {
						System.out.println("Exception in in");
					}
				}

			} else if (fetching && scoresLoaded) {
				drawHallOfFame(g);

			}
			fonts[0].drawString(g, "HALL OF FAME", 64, 5,
					Graphics.HCENTER | Graphics.TOP, true);
			break;
		case 7:

			drawBackground(g);
			drawBottomRight(g, backImage);
			drawList(g, textLines, 7, 12, 64, 30, scrollOffset);
			fonts[0].drawString(g, "ABOUT", 64, 5, Graphics.HCENTER | Graphics.TOP,
					true);
			break;
		case 8:

			drawBackground(g);
			drawBottomLeft(g, yesImage);
			drawBottomRight(g, noImage);

			fonts[0].drawString(g, "Do you really", 64, 49,
					Graphics.HCENTER | Graphics.TOP, true);
			fonts[0].drawString(g, "want to Exit?", 64, 64,
					Graphics.HCENTER | Graphics.TOP, true);
			break;

		case 11:
			drawBackground(g);
			drawBottomLeft(g, continueImage);
			drawBottomRight(g, noImage);

			// The window only counts down while another character can still be added; with 8
			// characters it stays open until a different key is pressed.
			if ((nameBuffer.length() < 8) && (charHoldTimer > 0)) {
				charHoldTimer--;
			}
			g.setColor(0, 0, 0);
			fonts[0].drawString(g, "YOU HAVE A NEW", 64, 15,
					Graphics.HCENTER | Graphics.TOP, true);
			fonts[0].drawString(g, "HIGH SCORE", 64, 30,
					Graphics.HCENTER | Graphics.TOP, true);
			fonts[0].drawString(g, "ENTER YOUR NAME", 64, 55,
					Graphics.HCENTER | Graphics.TOP, true);

			g.setFont(boldFont);

			g.setClip(0, 0, 128, 128);
			g.drawString(nameBuffer.toString(), 30, 75, Graphics.TOP
					| Graphics.LEFT);
			// The caret sits just after the typed text, measured with the same bold font the text
			// uses.
			g.drawString("|", 30 + boldFont.stringWidth(nameBuffer.toString()),
					75, Graphics.TOP | Graphics.LEFT);

			g.setClip(0, 0, 128, 128);
			g.setColor(0xff0000);
			g.drawRect(23, 70, 84, 22);

			break;
		case 12:
			drawBackground(g);
			drawBottomLeft(g, yesImage);
			drawBottomRight(g, noImage);
			drawList(g, textLines, 7, 12, 64, 30, scrollOffset);
			break;
		}

		// The wider clip lets the band below y 128 be repainted; the clip is then narrowed back to
		// the top square.
		g.setClip(0, 0, 128, 170);
		g.setColor(0xff0000);
		g.fillRect(0, 128, 128, 1);

		g.setColor(0, 0, 0);

		g.fillRect(0, 129, 128, 34);
		g.setClip(0, 0, 128, 128);
	}

	/**
	 * Handles one frame of input for the current page. GameView.pressedKeys is a bit set tested
	 * with masks: on the name page bit 4 types key-2 letters and 0x100 key-8 letters, and those
	 * same bits sit inside 0x404 and 0x900, the up and down masks used by lists and the menu.
	 * 0x48000 acts on the left soft image and 0x90000 on the right one.
	 */
	public final void update() {

		switch (page) {
		case 0:
			// Counts 51 frames before the intro opens, unless a soft key skips there first through
			// the code after the switch.
			animTick++;

			if (animTick > 50) {
				changePage(1);
			}

			break;
		case 1:

			// 0x4020 contains 0x20, the key-5 bit of name entry, which matches the press-5 prompt.
			if ((GameView.pressedKeys & 0x4020) != 0) {
				changePage(2);
			}
			animTick++;
			if (animTick > 10) {
				animTick = 0;
			}
			return;

		case 2:

			// The cursor stops at the first and last items instead of wrapping.
			if ((GameView.pressedKeys & 0x404) != 0) {
				menuCursor--;
				if (menuCursor < 0) {
					menuCursor = 0;
				}
			} else

			if ((GameView.pressedKeys & 0x900) != 0) {
				menuCursor++;
				if (menuCursor > activeMenu.length - 1) {
					menuCursor = activeMenu.length - 1;

				}
			}

			// Item index maps to a page. The continue menu has one extra item at index 1, so later
			// items sit one index further down: INSTRUCTIONS is 1 in the short menu and 2 in the
			// continue menu, and both open page 3.
			if ((GameView.pressedKeys & 0x4020) != 0) {
				if (!hasSavedGame) {

					switch (menuCursor) {
					case 0:
						switch (MambosBeerQuest_M_128x160.demoGate) {
						case 3:
							// With demoGate 3, a satisfied condition checker sets screenState 3
							// and opens page 22 instead of starting play.
							if (GameView.midlet.conditionChecker.isSatisfied()) {
								GameView.screenState = 3;
								changePage(22);
							} else {
								changePage(10);
							}

							break;
						default:
							changePage(10);
							break;

						}

						break;
					case 1:
						changePage(3);
						break;
					case 2:
						changePage(4);
						break;
					case 3:
						changePage(5);
						break;
					case 4:
						changePage(6);
						break;
					case 5:
						changePage(7);
						break;
					case 6:
						changePage(8);
						break;

					}

				} else {

					switch (menuCursor) {
					case 0:
						switch (MambosBeerQuest_M_128x160.demoGate) {
						case 3:
							if (GameView.midlet.conditionChecker.isSatisfied()) {
								GameView.screenState = 3;
								changePage(22);
							} else {
								changePage(10);
							}

							break;
						default:
							changePage(10);
							break;

						}

						break;
					case 1:
						// NEW GAME clears hasSavedGame and demoMode before starting. Page 10 then
						// makes a new Board, takes the no-save branch and uses savedLevel.
						switch (MambosBeerQuest_M_128x160.demoGate) {
						case 3:
							if (GameView.midlet.conditionChecker.isSatisfied()) {
								GameView.screenState = 3;
								changePage(22);
							} else {
								hasSavedGame = false;
								GameView.demoMode = false;
								changePage(10);

							}

							break;
						default:
							hasSavedGame = false;
							GameView.demoMode = false;
							changePage(10);

							break;

						}
						break;

					case 2:
						changePage(3);

						break;
					case 3:
						changePage(4);
						break;
					case 4:
						changePage(5);
						break;
					case 5:
						changePage(6);
						break;
					case 6:
						changePage(7);
						break;
					case 7:
						changePage(8);
						break;

					}
				}
			}

			return;

		case 3:

			if (((GameView.pressedKeys & 0x404) != 0)
					&& scrollOffset != 0) {
				scrollOffset--;
			}
			// linesPerPage starts at the 7 lines that every list page draws, and drawList() writes
			// it again during paint; TOP SCORE, which draws no list, reads the start value.
			// Example: 15 lines at 7 per page allow offsets 0 to (15 - 1) / 7 = 2.
			if (((GameView.pressedKeys & 0x900) != 0)
					&& (scrollOffset < (textLines.size() - 1) / linesPerPage)) {
				scrollOffset++;
			}

			// Back returns to the menu without touching scrollOffset; the next text page resets it
			// when it opens.
			if ((GameView.pressedKeys & 0x90000) != 0) {
				changePage(2);
			}
			return;

		case 4:
			if (((GameView.pressedKeys & 0x404) != 0)
					&& scrollOffset != 0) {
				scrollOffset--;
			}
			if (((GameView.pressedKeys & 0x900) != 0)
					&& (scrollOffset < (textLines.size() - 1) / linesPerPage)) {
				scrollOffset++;
			}

			if ((GameView.pressedKeys & 0x90000) != 0) {
				changePage(2);
			}
			return;
		case 5:

			if ((GameView.pressedKeys & 0x90000) != 0) {
				changePage(2);
			}

			// On TOP SCORE the left soft key moves on to the submit prompt.
			if ((GameView.pressedKeys & 0x48000) != 0) {
				changePage(12);
			}

			if (((GameView.pressedKeys & 0x404) != 0)
					&& scrollOffset != 0) {
				scrollOffset--;
			}
			if (((GameView.pressedKeys & 0x900) != 0)
					&& (scrollOffset < (textLines.size() - 1) / linesPerPage)) {
				scrollOffset++;
			}
			return;

		case 6:

			// Only raises the flag; paint() shows the wait text and starts the download.
			if (((GameView.pressedKeys & 0x48000) != 0) && !fetching) {

				fetching = true;

			}
			if ((GameView.pressedKeys & 0x90000) != 0) {
				// Leaving closes the network streams and clears all three flags and the wait
				// count, so the next visit starts again from the info text.
				NetworkTask.closeStreams();
				scoreThread = null;
				waitTicks = 0;
				scoresLoaded = fetchStarted = fetching = false;
				changePage(2);
			}

			if (((GameView.pressedKeys & 0x404) != 0)
					&& scrollOffset != 0) {
				scrollOffset--;
			}
			if (((GameView.pressedKeys & 0x900) != 0)
					&& (scrollOffset < (textLines.size() - 1) / linesPerPage)) {
				scrollOffset++;
			}

			return;
		case 7:
			if ((GameView.pressedKeys & 0x90000) != 0) {
				changePage(2);
			}

			if (((GameView.pressedKeys & 0x404) != 0)
					&& scrollOffset != 0) {
				scrollOffset--;
			}
			if (((GameView.pressedKeys & 0x900) != 0)
					&& (scrollOffset < (textLines.size() - 1) / linesPerPage)) {
				scrollOffset++;
			}

			return;
		case 8:

			if ((GameView.pressedKeys & 0x90000) != 0) {
				changePage(2);
			}

			// Confirming exit copies the current level and score into the score table's saved level
			// and score before GameView.exitGame() runs.
			if ((GameView.pressedKeys & 0x48000) != 0) {
				// Board.currentLevel is read before exit, so the level being played when the menu
				// was opened becomes the stored level.
				savedLevel = Board.currentLevel;
				scoreTable.savedLevel = savedLevel;
				scoreTable.savedScore = Board.score;
				GameView.exitGame();

			}
			return;

		case 11:

			if ((GameView.pressedKeys & 0x48000) != 0) {
				// An empty buffer leaves playerName as the "" that submitScore() set.
				if (nameBuffer.length() > 0) {
					playerName = nameBuffer.toString();
					nameBuffer.setLength(0);
				}
				// The score goes in at the rank found by submitScore(), then TOP SCORE shows the
				// updated table.
				scoreTable.insertScore(playerPosition, playerScore, playerName);
				changePage(5);
				System.out.println(playerName + " g_iPlayerPosition "
						+ playerPosition);
			}

			if ((GameView.pressedKeys & 0x90000) != 0) {

				// Leaving this way saves nothing, and the typed text stays in nameBuffer.
				changePage(2);
			}

			if ((GameView.pressedKeys & 0x20000) != 0) {
				if (nameBuffer.length() > 0) {
					// Deletes the last character and forgets the last key, so the next press
					// appends rather than changing the character now at the end.
					nameBuffer.setLength(nameBuffer.length() - 1);
					lastKeyGroup = -1;
				}
			}

			// Multi-tap entry: a repeated key within the hold time cycles the last character
			if ((GameView.pressedKeys & 1) != 0) {
				// Rules shared by every digit: a press appends the key's first character when
				// there is room and either another key was last or the window has run out.
				// Otherwise a press of the same key inside the window steps charIndex and rewrites
				// the last character, even at the 8-character limit. On key 2, pressing five times
				// within the window gives 'a', 'b', 'c', '2', then wraps to 'a'.
				if ((nameBuffer.length() < 8 && ((lastKeyGroup != 0) || ((lastKeyGroup == 0) && charHoldTimer == 0)))) {
					charIndex = 0;
					nameBuffer.append(keyZeroChars[charIndex]);
					lastKeyGroup = 0;
				} else if ((nameBuffer.length() < 8)
						|| ((nameBuffer.length() == 8) && lastKeyGroup == 0 && charHoldTimer > 0)) {
					if (charIndex < keyZeroChars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}

					nameBuffer.setCharAt(nameBuffer.length() - 1,
							keyZeroChars[charIndex]);
				}
				// Every press reopens the window, so steady tapping keeps changing the same
				// character.
				charHoldTimer = 20;

			}

			if ((GameView.pressedKeys & 2) != 0) {

				if (nameBuffer.length() < 8
						&& (lastKeyGroup != 1 || (lastKeyGroup == 1 && charHoldTimer == 0))) {
					charIndex = 0;
					nameBuffer.append(keyOneChars[charIndex]);
					lastKeyGroup = 1;
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && lastKeyGroup == 1 && charHoldTimer > 0)) {
					if (charIndex < keyOneChars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}

					nameBuffer.setCharAt(nameBuffer.length() - 1,
							keyOneChars[charIndex]);
				}
				charHoldTimer = 20;

			}
			if ((GameView.pressedKeys & 4) != 0) {
				if (nameBuffer.length() < 8
						&& (lastKeyGroup != 2 || (lastKeyGroup == 2 && charHoldTimer == 0))) {
					charIndex = 0;
					nameBuffer.append(keyTwoChars[charIndex]);
					lastKeyGroup = 2;
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && lastKeyGroup == 2 && charHoldTimer > 0)) {
					if (charIndex < keyTwoChars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}

					nameBuffer.setCharAt(nameBuffer.length() - 1,
							keyTwoChars[charIndex]);
				}
				charHoldTimer = 20;

			}

			if ((GameView.pressedKeys & 8) != 0) {
				if (nameBuffer.length() < 8
						&& (lastKeyGroup != 3 || (lastKeyGroup == 3 && charHoldTimer == 0))) {
					charIndex = 0;
					nameBuffer.append(keyThreeChars[charIndex]);
					lastKeyGroup = 3;
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && lastKeyGroup == 3 && charHoldTimer > 0)) {
					if (charIndex < keyThreeChars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}

					nameBuffer.setCharAt(nameBuffer.length() - 1,
							keyThreeChars[charIndex]);
				}
				charHoldTimer = 20;

			}
			if ((GameView.pressedKeys & 0x10) != 0) {
				if (nameBuffer.length() < 8
						&& (lastKeyGroup != 4 || (lastKeyGroup == 4 && charHoldTimer == 0))) {
					charIndex = 0;
					nameBuffer.append(keyFourChars[charIndex]);
					lastKeyGroup = 4;
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && lastKeyGroup == 4 && charHoldTimer > 0)) {
					if (charIndex < keyFourChars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}

					nameBuffer.setCharAt(nameBuffer.length() - 1,
							keyFourChars[charIndex]);
				}
				charHoldTimer = 20;

			}
			if ((GameView.pressedKeys & 0x20) != 0) {
				if (nameBuffer.length() < 8
						&& (lastKeyGroup != 5 || (lastKeyGroup == 5 && charHoldTimer == 0))) {
					charIndex = 0;
					nameBuffer.append(keyFiveChars[charIndex]);
					lastKeyGroup = 5;
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && lastKeyGroup == 5 && charHoldTimer > 0)) {
					if (charIndex < keyFiveChars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}

					nameBuffer.setCharAt(nameBuffer.length() - 1,
							keyFiveChars[charIndex]);
				}
				charHoldTimer = 20;

			}

			if ((GameView.pressedKeys & 0x40) != 0) {
				if (nameBuffer.length() < 8
						&& (lastKeyGroup != 6 || (lastKeyGroup == 6 && charHoldTimer == 0))) {
					charIndex = 0;
					nameBuffer.append(keySixChars[charIndex]);
					lastKeyGroup = 6;
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && lastKeyGroup == 6 && charHoldTimer > 0)) {
					if (charIndex < keySixChars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}

					nameBuffer.setCharAt(nameBuffer.length() - 1,
							keySixChars[charIndex]);
				}
				charHoldTimer = 20;

			}
			if ((GameView.pressedKeys & 0x80) != 0) {
				if (nameBuffer.length() < 8
						&& (lastKeyGroup != 7 || (lastKeyGroup == 7 && charHoldTimer == 0))) {
					charIndex = 0;
					nameBuffer.append(keySevenChars[charIndex]);
					lastKeyGroup = 7;
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && lastKeyGroup == 7 && charHoldTimer > 0)) {
					if (charIndex < keySevenChars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}

					nameBuffer.setCharAt(nameBuffer.length() - 1,
							keySevenChars[charIndex]);
				}
				charHoldTimer = 20;

			}

			if ((GameView.pressedKeys & 0x100) != 0) {
				if (nameBuffer.length() < 8
						&& (lastKeyGroup != 8 || (lastKeyGroup == 8 && charHoldTimer == 0))) {
					charIndex = 0;
					nameBuffer.append(keyEightChars[charIndex]);
					lastKeyGroup = 8;
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && lastKeyGroup == 8 && charHoldTimer > 0)) {
					if (charIndex < keyEightChars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}

					nameBuffer.setCharAt(nameBuffer.length() - 1,
							keyEightChars[charIndex]);
				}
				charHoldTimer = 20;

			}

			if ((GameView.pressedKeys & 0x200) != 0) {
				if (nameBuffer.length() < 8
						&& (lastKeyGroup != 9 || (lastKeyGroup == 9 && charHoldTimer == 0))) {
					charIndex = 0;
					nameBuffer.append(keyNineChars[charIndex]);
					lastKeyGroup = 9;
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && lastKeyGroup == 9 && charHoldTimer > 0)) {
					if (charIndex < keyNineChars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}

					nameBuffer.setCharAt(nameBuffer.length() - 1,
							keyNineChars[charIndex]);
				}
				charHoldTimer = 20;

			}

			return;
		case 12:

			// The finally block returns to the menu whether or not starting the task throws.
			if ((GameView.pressedKeys & 0x48000) != 0) {
				try {
					scoreThread = new NetworkTask(1);
					scoreThread.start();
				} catch (Exception e) {
					System.out.println("error in connection " + e);
				} finally {
					changePage(2);
				}
			}
			if ((GameView.pressedKeys & 0x90000) != 0) {
				changePage(2);
			}

			if (((GameView.pressedKeys & 0x404) != 0)
					&& scrollOffset != 0) {
				scrollOffset--;
			}
			if (((GameView.pressedKeys & 0x900) != 0)
					&& (scrollOffset < (textLines.size() - 1) / linesPerPage)) {
				// Each scrolling page checks the same limit, so the offset never passes the last
				// page of textLines.
				scrollOffset++;
			}
			return;
		case 13:
			break;
		case 22:

			if ((GameView.pressedKeys & 0x90000) != 0) {
				GameView.exitGame();
			}
			return;
		case 23:

			if ((GameView.pressedKeys & 0x4020) != 0) {

				// A count below the trial days goes on to loading; otherwise page 22 opens, where
				// the back key exits the game.
				if (retryCount < MambosBeerQuest_M_128x160.trialDays) {
					changePage(0);
				} else {
					changePage(22);
					GameView.screenState = 3;

				}
			}

			return;

		default:
			return;
		}

		// Loading pages: either soft key skips ahead to the intro
		if ((GameView.pressedKeys & 0x90000) != 0) {
			// Reached only from pages 0 and 13, the two cases that break instead of returning.
			changePage(1);
		} else if ((GameView.pressedKeys & 0x48000) != 0) {
			changePage(1);
		}

	}

	/**
	 * Draws one page of items from scrollOffset * lines, one every lineYSpace pixels down from
	 * textY, and shows arrows when other pages exist. It also writes linesPerPage and textY, and
	 * update() reads linesPerPage for its scroll limit.
	 */
	public static void drawList(Graphics g, Vector items, int lines,
			int lineYSpace, int textX, int textY, int scrollOffset) {
		// Index of the last page: 20 items at 7 per page give (20 - 1) / 7 = 2, and 7 items give
		// 0, so no arrows are drawn.
		final int scrollElementsCount = (items.size() - 1) / lines;
		final int scrollIndex = scrollOffset * lines;
		GameScreen.linesPerPage = lines;
		GameScreen.textY = textY;
		g.setColor(0xff0000);

		g.setFont(GameScreen.regularFont);
		g.setClip(0, 0, 128, 128);
		// A full page is drawn while more lines remain past it; otherwise only the tail. With 20
		// items, offset 2 starts at index 14 and draws items 14 to 19.
		if (scrollIndex + lines < items.size()) {
			for (int i = scrollIndex; i < scrollIndex + lines; i++) {

				fonts[0].drawString(g, items.elementAt(i).toString(), textX,
						GameScreen.textY, Graphics.TOP | Graphics.HCENTER,
						true);

				GameScreen.textY += lineYSpace;

			}
		} else {
			for (int i = scrollIndex; i < items.size(); i++) {

				fonts[0].drawString(g, items.elementAt(i).toString(), textX,
						GameScreen.textY, Graphics.TOP | Graphics.HCENTER,
						true);

				GameScreen.textY += lineYSpace;
			}
		}

		// The arrow tests read the static scrollOffset, not the parameter of the same name; every
		// caller here passes that field. The down arrow shows on every page before the last, the
		// up arrow on every page after the first.
		if (scrollElementsCount != 0) {
			if (GameScreen.scrollOffset >= 0 && GameScreen.scrollOffset < scrollElementsCount) {
				g.drawImage(GameScreen.downArrowImage, 64, 113, Graphics.HCENTER | Graphics.TOP);
			}

			if (GameScreen.scrollOffset > 0 && GameScreen.scrollOffset <= scrollElementsCount) {

				g.drawImage(GameScreen.upArrowImage, 64, 18, Graphics.HCENTER
						| Graphics.TOP);
			}

		}
	}

	/**
	 * Splits text into lines narrower than scrollWidth - 10 pixels in regularFont, so 90 gives an
	 * 80-pixel limit. Words collect up to each space and keep their trailing space; a '^' ends the
	 * current line at once, so '^^' yields an empty line. A word that would not fit starts the
	 * next line, and a word wider than the limit is still kept whole.
	 */
	public static Vector wrapText(String text, int scrollWidth) {
		int txtIndex = 0;
		StringBuffer line = new StringBuffer("");
		StringBuffer word = new StringBuffer("");
		char Nxt;
		Vector txtLines = new Vector(0);

		while (txtIndex < text.length()) {

			Nxt = text.charAt(txtIndex);
			txtIndex++;
			// A '^' flushes the line but not a word in progress; every caller puts a space before
			// it, so the pending word is then empty.
			if (Nxt == '^') {
				txtLines.addElement(line.toString());
				line.delete(0, line.length());
			} else if (Nxt == ' ') {
				word.append(Nxt);

				// The width measured includes the word's trailing space.
				if (regularFont.stringWidth(line.toString() + word.toString())
						< (scrollWidth - 10)) {

					line.append(word);
					word.delete(0, word.length());

				} else {

					txtLines.addElement(line.toString());

					line.delete(0, line.length());
					line.append(word);
					word.delete(0, word.length());
				}
			} else {

				word.append(Nxt);

			}
		}
		// The last word has no closing space, so it is placed here: on the same line if it fits,
		// else on a line of its own. This step reads word.charAt(0), so the text has to end in a
		// word character, as every caller's text does.
		if (regularFont.stringWidth(line.toString() + word.toString()) < (scrollWidth - 10)) {
			if (word.charAt(0) == '^') {
				word.deleteCharAt(0);
			}
			line.append(word);
			txtLines.addElement(line.toString());
		} else {
			if (word.charAt(0) == '^') {
				word.deleteCharAt(0);
			}
			txtLines.addElement(line.toString());
			txtLines.addElement(word.toString());
		}

		return txtLines;
	}

	private static void setListMetrics(Vector lines, int width) {
		listWidth = width;
		// Height allows 15 pixels per line, so 5 lines give 75.
		listHeight = lines.size() * 15;
	}

	public static void drawBackground(Graphics g) {
		// setColor(int) uses only the low 24 bits, so the leading ff byte has no effect.
		g.setColor(0xffade7ff);
		g.fillRect(0, 0, 128, 128);
	}

	/**
	 * Draws each item centred at x 64, y 10 + 15 * i, with the cursor image 5 pixels higher at x 8
	 * beside the selected one; the eighth continue item lands at y 115.
	 */
	public static void drawMenu(Graphics g, String[] menuItems) {
		// In demoMode the first label is overwritten inside the shared static array, so the change
		// stays after demoMode clears; PLAY AGAIN also zeroes Board.score on every frame it is
		// drawn.
		if (GameView.demoMode) {

			if (Board.levelComplete) {
				menuItems[0] = "PLAY AGAIN";
				Board.score = 0;

			} else {
				menuItems[0] = "RESUME";
			}
		}

		for (int i = 0; i < menuItems.length; i++) {
			if (i == menuCursor) {

				fonts[0].drawString(g, "" + menuItems[i], 64, 10 + i * 15,
						Graphics.TOP | Graphics.HCENTER, true);
				g.drawImage(cursorImage, 8, 5 + i * 15, Graphics.TOP
						| Graphics.LEFT);
			} else {

				fonts[0].drawString(g, "" + menuItems[i], 64, 10 + i * 15,
						Graphics.TOP | Graphics.HCENTER, true);
			}
		}
	}

	private static void drawBottomLeft(Graphics g, Image image) {
		// Anchored by its bottom-left corner at x 1, y 127, inside the page area;
		// drawBottomRight() mirrors it at x 127.
		g.drawImage(image, 1, 127, Graphics.BOTTOM
				| Graphics.LEFT);

	}

	public static void drawBottomRight(Graphics g, Image image) {
		g.drawImage(image, 127, 127, Graphics.BOTTOM | Graphics.RIGHT);

	}

	/**
	 * Draws the local table in two columns centred at x 42 and 94, one row every 12 pixels from y
	 * 40; the row count follows scoreTable.names.
	 */
	private static void drawScoreTable(Graphics g) {
		g.setColor(0x00000000);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));

		fonts[0].drawString(g, "NAME", 42, 25, Graphics.HCENTER
				| Graphics.TOP, true);
		fonts[0].drawString(g, "SCORE", 94, 25, Graphics.HCENTER
				| Graphics.TOP, true);

		final int ScoreCount = scoreTable.names.length;

		for (int i = 0; i < ScoreCount; i++) {
			fonts[0].drawString(g, scoreTable.names[i], 42, 40 + 12 * i,
					Graphics.HCENTER | Graphics.TOP, true);
			fonts[0].drawString(g, "" + scoreTable.scores[i], 94, 40 + 12 * i,
					Graphics.HCENTER | Graphics.TOP, true);
		}
	}

	/**
	 * Records the score and looks up its rank. -1 means the score does not make the table, and the
	 * menu is shown with the cursor at the top. Any other rank opens name entry. insertScore()
	 * later uses playerPosition and playerScore.
	 */
	protected final void submitScore(final int score) {
		playerScore = score;
		// Cleared so that confirming with an empty buffer records "".
		playerName = "";
		playerPosition = scoreTable.findPosition(score);
		if (playerPosition != -1) {
			for (int i = 0; i < 5; i++) {
				System.out.println(scoreTable.names[i] + "   "
						+ scoreTable.scores[i]);
			}
			changePage(11);

		} else {
			menuCursor = 0;

			changePage(2);
		}
	}

	/**
	 * Draws the first five downloaded entries, numbered from 1, in three columns with rows 15
	 * pixels apart from y 40.
	 */
	private static void drawHallOfFame(Graphics g) {

		fonts[0].drawString(g, "No.", 1, 25, Graphics.TOP | Graphics.LEFT, true);
		fonts[0].drawString(g, "Name", 25, 25, Graphics.TOP | Graphics.LEFT, true);
		fonts[0].drawString(g, "Score", 80, 25, Graphics.TOP | Graphics.LEFT, true);

		for (int i = 0; i < 5; i++) {
			if (scoreNames[i] != null && scoreValues[i] != null) {
				fonts[0].drawString(g, "" + (i + 1) + ".", 1, 40 + 15 * i,
						Graphics.TOP | Graphics.LEFT, true);
				fonts[0].drawString(g, scoreNames[i], 25, 40 + 15 * i,
						Graphics.TOP | Graphics.LEFT, true);
				fonts[0].drawString(g, scoreValues[i], 80, 40 + 15 * i,
						Graphics.TOP | Graphics.LEFT, true);
			}
		}
	}

	/**
	 * Refills the hall-of-fame arrays from the server text and sets scoresLoaded, which switches
	 * paint() to the table.
	 */
	static void parseScores(String text) {

		for (int i = 0; i < 10; i++) {
			scoreNames[i] = "empty";
			scoreValues[i] = "--";
		}
		int index;
		String str;
		int i = 0;
		str = (text.trim());
		// This reply keeps all the defaults but still counts as loaded.
		if (str.equals("null~~null")) {
			scoresLoaded = true;
			return;
		}

		// Entries are "name~~score~~" pairs
		while (str.length() > 2) {
			// Each step cuts the name at the first '~' and drops it plus two characters, then does
			// the same for the score. "ann~~90~~bo~~7~~" gives ann/90, then bo/7, and stops once 2
			// or fewer characters remain.
			index = str.indexOf('~');
			scoreNames[i] = (str.substring(0, index));
			str = str.substring(scoreNames[i].length() + 2, str.length());
			index = str.indexOf('~');
			scoreValues[i] = (str.substring(0, index));
			str = str.substring(scoreValues[i].length() + 2, str.length());
			i++;
		}
		scoresLoaded = true;
	}

	/**
	 * Builds a BitmapFont into the slot only when that slot is empty, passing the atlas tables
	 * through unchanged.
	 */
	private static void loadFont(int slot, String file, byte rows, byte cols,
			byte[] glyphs, byte[] widths, byte[] imageIndices,
			int[] glyphXPositions, int[] glyphYPositions, byte letterSpc,
			byte firstTransparent, int totalWidth, int totalHeight) {
		if (fonts[slot] == null) {
			fonts[slot] = new BitmapFont(
					file, rows, cols, glyphs, widths, imageIndices,
					glyphXPositions, glyphYPositions, letterSpc,
					firstTransparent, totalWidth, totalHeight);
		}
	}
}
