/*
 * Exits after level 1 and expects CONTINUE GAME to restore level 2 with 250 points. A start and
 * exit without play keeps that save. The second menu entry starts over at level 1 with 0 points,
 * both from a paused game and after a later exit.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class SavedGameTest {
	@Test
	public void exitSavesLevelAndScoreForContinueAndNewGameStartsOverEvenWhilePaused() throws Exception {
		Phone phone = Phone.startToMenu("3.0.0.5.0");
		phone.startGame();
		phone.jump(Phone.LEVEL_1);
		phone.exitGame();
		// leaving again without playing keeps the save
		Phone.startToMenu("3.0.0.5.0").exitGame();

		// This start follows the empty start above, and the save from the first exit is still
		// expected.
		phone = Phone.startToMenu("3.0.0.5.0");
		assertTrue(phone.flag("GameScreen.hasSavedGame"));
		assertEquals("CONTINUE GAME", ((String[]) phone.get("GameScreen.activeMenu"))[0]);
		phone.startGame();
		assertEquals(2, phone.num("Board.currentLevel"));
		assertEquals(250, phone.num("Board.score"));
		phone.pause();
		// DOWN moves the cursor to the second entry, which starts a new game even while one is
		// paused.
		phone.press(Phone.DOWN);
		phone.startGame();
		assertEquals(1, phone.num("Board.currentLevel"));
		assertEquals(0, phone.num("Board.score"));
		PlayTest.assertTile(phone, 3, 4);
		phone.jump(Phone.LEVEL_1);
		phone.exitGame();

		// The last save came from the new game after level 1, yet the second entry still starts at
		// level 1 with 0 points.
		phone = Phone.startToMenu("3.0.0.5.0");
		phone.press(Phone.DOWN);
		phone.startGame();
		assertEquals(1, phone.num("Board.currentLevel"));
		assertEquals(0, phone.num("Board.score"));
	}
}
