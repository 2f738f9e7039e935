import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test
	public void startsThroughTheAdAndTheIntroToTheMenu() throws Exception {
		Phone phone = Phone.start("3.0.0.5.0");
		assertEquals(3, phone.num("MambosBeerQuest_M_128x160.demoGate"));
		phone.toMenu();
		assertEquals(0, phone.num("GameView.screenState"));
		assertFalse(phone.flag("GameScreen.hasSavedGame"));
		phone.press(Phone.DOWN, 6);
		phone.press(Phone.KEY_5);
		assertEquals(8, phone.num("GameScreen.page"));
		phone.press(Phone.STAR);
		phone.waitForEnd();
		Phone again = Phone.start("3.0.0.5.0");
		again.toMenu();
		assertEquals(0, again.num("GameScreen.menuCursor"));
	}
}
