/*
 * Starts a fresh ScoreServer on port 8765 before each test and stops it after. ask reads the
 * server's reply text under /wapsite/. The first test finishes the game and names the score. The
 * second fills the server with scores and reads them back through HALL OF FAME.
 */
import static org.junit.Assert.*;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ScoresOnlineTest {
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = ScoreServer.start(8765);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static String ask(String path) throws Exception {
		InputStream in = new URL("http://localhost:8765/wapsite/" + path).openStream();
		// readAllBytes reads the whole reply until the server closes the body.
		String reply = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return reply;
	}

	@Test
	public void topScoreSubmitsTheLastGamesNameAndScore() throws Exception {
		Phone phone = Phone.startToMenu("3.0.0.5.0");
		phone.startGame();
		phone.playGame();
		phone.waitForPage(11);
		phone.press(Phone.KEY_2);
		phone.pressFor(Phone.STAR, 5);
		phone.pressFor(Phone.STAR, 12);
		phone.pressFor(Phone.POUND, 2);
		// Naming the score sends nothing, so the server still gives its empty answer.
		assertEquals("null~~null", ask("ShowScore.asp?top=10"));
		phone.select(3, 5);
		phone.pressFor(Phone.SOFT_LEFT, 12);
		phone.pressFor(Phone.STAR, 2);
		// The final score is 50 × 12 = 600: five mugs on level 1, four on level 2 and three on
		// level 3. waitFor retries every 20 ms for up to 10 s, because the upload follows the key
		// press.
		Phone.waitFor("the score on the server", () -> ask("ShowScore.asp?top=10").equals("a~~600~~"));
	}

	@Test
	public void hallOfFameShowsTheTopFiveAndResets() throws Exception {
		Phone phone = Phone.startToMenu("3.0.0.5.0");
		phone.select(4, 6);
		phone.press(Phone.STAR);
		// With nothing submitted yet, the first entry of scoreNames is expected to read "empty".
		phone.waitFor("no scores", () -> phone.flag("GameScreen.scoresLoaded"));
		assertEquals("empty", ((String[]) phone.get("GameScreen.scoreNames"))[0]);
		phone.pressFor(Phone.POUND, 2);
		// Leaving with # is expected to clear both flags, so the next visit fetches again.
		assertFalse(phone.flag("GameScreen.fetching"));
		assertFalse(phone.flag("GameScreen.scoresLoaded"));

		String[] names = { "ann", "bob", "cy", "dee", "eve", "fay" };
		int[] scores = { 300, 900, 100, 700, 500, 800 };
		for (int i = 0; i < names.length; i++) {
			// ScoreServer inserts each score ahead of the first one it beats, so its list stays
			// highest first.
			ask("SubmitScore.asp?game=TemplateNew&name=" + names[i] + "&score=" + scores[i] + "&series=60");
		}
		phone.pressFor(Phone.KEY_5, 6);
		phone.press(Phone.STAR);
		phone.waitFor("the scores", () -> phone.flag("GameScreen.scoresLoaded"));
		String[] shown = (String[]) phone.get("GameScreen.scoreNames");
		String[] values = (String[]) phone.get("GameScreen.scoreValues");
		// The five highest are 900, 800, 700, 500 and 300. cy's 100 falls out.
		assertArrayEquals(new String[] { "bob", "fay", "dee", "eve", "ann" }, java.util.Arrays.copyOf(shown, 5));
		assertEquals("900", values[0]);
		assertEquals("300", values[4]);
	}
}
