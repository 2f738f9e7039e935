/*
 * Opens the game once with DemoVersion 4.0.0.0.5 so that it creates the one-record TrialDemo
 * store, then rewrites that record so the first start lies ten days back. It then starts the game
 * with two other DemoVersion strings while ScoreServer answers on port 8765. With 4.0.0.0.30 the
 * test expects ten days and normal play. With 4.0.0.0.5 it expects the same ten days, and then
 * DEMO OVER on 5.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class DaysTrialTest {
	@Test
	public void gateFourAsksTheServerForTheDaysSinceTheFirstStart() throws Exception {
		HttpServer server = ScoreServer.start(8765);
		try {
			Phone phone = Phone.start("4.0.0.0.5");
			phone.waitForPage(23);
			phone.pressFor(Phone.KEY_5, 0);

			// the first start was ten days ago
			RecordStore store = RecordStore.openRecordStore("TrialDemo", false);
			assertEquals(1, store.getNumRecords());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(0);
			// The record becomes an int 0 followed by a millisecond timestamp written as decimal
			// text: 10 × 86,400,000 = 864,000,000 ms before now. Because of the long literal, the
			// arithmetic is done in long.
			out.writeUTF("" + (System.currentTimeMillis() - 10 * 24 * 3600 * 1000L));
			store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
			store.closeRecordStore();
			phone.toMenu();
			phone.exitGame();

			Phone within = Phone.start("4.0.0.0.30");
			// retryCount is expected to be 10, the whole days that ScoreServer counts from the
			// rewritten start.
			within.waitFor("the days", () -> within.num("GameScreen.retryCount") == 10);
			within.pressFor(Phone.KEY_5, 0);
			within.toMenu();
			within.exitGame();

			Phone past = Phone.start("4.0.0.0.5");
			past.waitFor("the days", () -> past.num("GameScreen.retryCount") == 10);
			past.press(Phone.KEY_5);
			// screenState 3 is the DEMO OVER screen, and the left soft key there ends the MIDlet.
			past.waitFor("DEMO OVER", () -> past.num("GameView.screenState") == 3);
			past.press(Phone.SOFT_LEFT);
			past.waitForEnd();
		} finally {
			// The server stops with no delay even when an assertion fails, so a later
			// ScoreServer.start can bind port 8765 again.
			server.stop(0);
		}
	}
}
