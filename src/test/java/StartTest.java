/*
 * A first start with DemoVersion 3.0.0.5.0 is expected to set demoGate 3 and build the title
 * screen before the menu. The menu is expected at screenState 0 with START first.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test
	public void startsThroughTheAdAndTheIntroToTheMenu() throws Exception {
		Phone phone = Phone.start("3.0.0.5.0");
		assertEquals(3, phone.num("MambosBeerQuest_M_128x160.demoGate"));
		assertNotNull(phone.get("GameView.titleScreen"));
		phone.toMenu();
		assertEquals(0, phone.num("GameView.screenState"));
		assertEquals("START", ((String[]) phone.get("GameScreen.activeMenu"))[0]);
	}
}
