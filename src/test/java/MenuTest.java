/*
 * Checks that the menu cursor stops at 0 and at 6. It then opens each entry from 1 to 6 in turn,
 * checks the page that entry shows, and goes back with #.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest {
	@Test
	public void cursorMovesAndClampsAndEachEntryOpensItsPage() throws Exception {
		Phone phone = Phone.startToMenu("3.0.0.5.0");
		phone.press(Phone.UP);
		assertEquals(0, phone.num("GameScreen.menuCursor"));
		// From 0, nine downs stop at 6, the last entry.
		phone.press(Phone.DOWN, 9);
		assertEquals(6, phone.num("GameScreen.menuCursor"));
		// Five ups from 6 land on 1, the first entry after START.
		phone.press(Phone.UP, 5);
		// INSTRUCTIONS, CONTROLS, TOP SCORE, HALL OF FAME, ABOUT, EXIT; # goes back from each
		int[] pages = { 3, 4, 5, 6, 7, 8 };
		for (int i = 0; i < pages.length; i++) {
			assertEquals(i + 1, phone.num("GameScreen.menuCursor"));
			phone.press(Phone.SELECT);
			phone.waitForPage(pages[i]);
			phone.pressFor(Phone.POUND, 2);
			phone.press(Phone.DOWN);
		}
		// After the loop, the last DOWN stayed clamped at 6, so six ups return to START.
		phone.press(Phone.UP, 6);
		phone.startGame();
		assertEquals(1, phone.num("Board.currentLevel"));
	}
}
