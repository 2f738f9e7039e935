import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class EndOfGameTest {
	@Test
	public void aTopFiveScoreIsNamedAndKeptAndPlayAgainStartsOver() throws Exception {
		Phone phone = Phone.startToMenu("3.0.0.5.0");
		phone.startGame();
		phone.playGame();
		phone.waitForPage(11);
		// multi-tap: 2 2 gives b, 3 adds d, clear deletes it, 6 adds m
		phone.press(Phone.KEY_2, 2);
		// 51 is the key code of 3, which has no constant in Phone.
		phone.press(51);
		assertEquals("bd", phone.get("GameScreen.nameBuffer").toString());
		phone.press(Phone.CLEAR);
		phone.press(Phone.KEY_6);
		// Star keeps the name and opens the top-score page.
		phone.pressFor(Phone.STAR, 5);
		assertEquals("bm", ((String[]) phone.get("GameScreen.scoreTable").getClass().getField("names")
				.get(phone.get("GameScreen.scoreTable")))[4]);

		phone.pressFor(Phone.POUND, 2);
		assertEquals("PLAY AGAIN", ((String[]) phone.get("GameScreen.activeMenu"))[0]);
		phone.startGame();
		assertEquals(1, phone.num("Board.currentLevel"));
		assertEquals(0, phone.num("Board.score"));
		// the same score again does not beat the new fifth place
		phone.playGame();
		// No name page this time; the game goes back to the menu.
		phone.waitForPage(2);
		phone.exitGame();

		// A new start reads the table back from the record store.
		phone = Phone.startToMenu("3.0.0.5.0");
		phone.select(3, 5);
		Object table = phone.get("GameScreen.scoreTable");
		assertArrayEquals(new String[] { "Harry", "Joe", "William", "Peter", "bm" },
				(String[]) table.getClass().getField("names").get(table));
		// 600 covers all three levels: 5, 4 and 3 mugs at 50 each.
		assertEquals(600, ((int[]) table.getClass().getField("scores").get(table))[4]);
		// down on TOP SCORE, before any text page was drawn, throws nothing in the frame
		PrintStream err = System.err;
		ByteArrayOutputStream frames = new ByteArrayOutputStream();
		System.setErr(new PrintStream(frames, true));
		phone.press(Phone.DOWN);
		System.setErr(err);
		assertEquals("", frames.toString());
		phone.pressFor(Phone.POUND, 2);
	}
}
