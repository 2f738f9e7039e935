/*
 * Checks how three DemoVersion gates end the demo. Board.update hands the current level to the
 * condition checker every frame and switches to DEMO OVER, screenState 3, once the checker is
 * satisfied.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class TrialTest {
	@Test
	public void eachStartCountsATryAndStartOpensDemoOverWhenTheyAreUsed() throws Exception {
		Phone phone = Phone.startToMenu("3.0.0.1.0");
		phone.startGame();
		phone.exitGame();

		Phone used = Phone.startToMenu("3.0.0.1.0");
		// One start already played a game, so 5 on START is expected to show DEMO OVER instead of
		// play.
		used.press(Phone.KEY_5);
		used.waitFor("DEMO OVER", () -> used.num("GameView.screenState") == 3);
		used.press(Phone.SOFT_LEFT);
		used.waitForEnd();
	}

	@Test
	public void gateOneEndsTheDemoPastItsLevel() throws Exception {
		Phone phone = Phone.startToMenu("1.1.0.0.0");
		phone.startGame();
		phone.jump(Phone.LEVEL_1);
		// After level 1, currentLevel becomes 2, and the checker is expected to be satisfied by
		// that level.
		phone.waitFor("DEMO OVER", () -> phone.num("GameView.screenState") == 3);
		phone.press(Phone.SOFT_LEFT);
		phone.waitForEnd();

		Phone next = Phone.startToMenu("1.1.0.0.0");
		// Ending at DEMO OVER is still expected to leave a saved game.
		assertTrue(next.flag("GameScreen.hasSavedGame"));
	}

	@Test
	public void gateTwoEndsTheDemoAfterItsMinutes() throws Exception {
		Phone phone = Phone.startToMenu("2.0.5.0.0");
		phone.startGame();
		phone.jump(Phone.UP);
		assertEquals(2, phone.num("Board.tileY"));
		assertEquals(1, phone.num("GameView.screenState"));

		// The same gate with 0 in place of 5 is expected to be used up already, so 5 shows DEMO
		// OVER.
		Phone over = Phone.startToMenu("2.0.0.0.0");
		over.press(Phone.KEY_5);
		over.waitFor("DEMO OVER", () -> over.num("GameView.screenState") == 3);
	}
}
