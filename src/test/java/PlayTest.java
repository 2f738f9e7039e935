/*
 * Plays level 1 from the menu and reads Board's static fields through Phone's reflection. It
 * checks the tile Mambo stands on, the level, the score, and the effect of restart and pause.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PlayTest {
	static void assertTile(Phone phone, int x, int y) throws Exception {
		assertEquals(x, phone.num("Board.tileX"));
		assertEquals(y, phone.num("Board.tileY"));
	}

	@Test
	public void mamboJumpsToTheNearestMugsAndClearsTheLevel() throws Exception {
		Phone phone = Phone.startToMenu("3.0.0.5.0");
		phone.startGame();
		assertTile(phone, 3, 4);
		// backwards, and a way with no mug, do nothing
		phone.jump(Phone.DOWN, Phone.KEY_4);
		// Mambo starts at (3,4) facing up. DOWN is 3 − 0, the reverse way, so Board.jump returns
		// at once. Row 4 holds no mug to the left, so KEY_4 starts no jump either.
		assertTile(phone, 3, 4);
		phone.jump(Phone.KEY_2);
		assertTile(phone, 3, 2);
		// From (3,2) the jumps go to (3,0), (6,0), (6,6) and (3,6), which drinks the last of level
		// 1's five mugs. That scores 50 × 5 = 250.
		phone.jump(Phone.UP, Phone.KEY_6, Phone.KEY_8, Phone.LEFT);
		phone.waitFor("level 2", () -> phone.num("Board.currentLevel") == 2);
		assertEquals(250, phone.num("Board.score"));
		phone.waitFor("its layout", () -> phone.num("Board.gameState") == 3);
		// Level 2's start tile '^' is in row 5, column 1.
		assertTile(phone, 1, 5);
	}

	@Test
	public void zeroPutsTheLevelBack() throws Exception {
		Phone phone = Phone.startToMenu("3.0.0.5.0");
		phone.startGame();
		phone.jump(Phone.UP);
		assertTile(phone, 3, 2);
		// 0 sets gameState to 0, so startLevel reloads level 1's layout, mugs included, and puts
		// Mambo back on his start tile.
		phone.press(Phone.KEY_0);
		phone.waitFor("the level's start", () -> phone.num("Board.gameState") == 3);
		assertTile(phone, 3, 4);
		phone.jump(Phone.LEVEL_1);
		phone.waitFor("level 2", () -> phone.num("Board.currentLevel") == 2);
	}

	@Test
	public void pauseToTheMenuAndResumeAndTheHiddenCanvasPauses() throws Exception {
		Phone phone = Phone.startToMenu("3.0.0.5.0");
		phone.startGame();
		phone.jump(Phone.UP);
		phone.pause();
		assertEquals("RESUME", ((String[]) phone.get("GameScreen.activeMenu"))[0]);
		phone.startGame();
		assertTile(phone, 3, 2);

		// hideNotify is expected to set gameState 4. In that state Board.update reads no direction
		// keys, so UP leaves Mambo on (3,2) until 5 resumes play.
		phone.canvas().getClass().getMethod("hideNotify").invoke(phone.canvas());
		assertEquals(4, phone.num("Board.gameState"));
		phone.press(Phone.UP);
		assertTile(phone, 3, 2);
		phone.press(Phone.KEY_5);
		phone.jump(Phone.UP);
		assertTile(phone, 3, 0);
	}
}
