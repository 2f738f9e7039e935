import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class TextPagesTest {
	@Test
	public void instructionsScrollAndGoBack() throws Exception {
		Phone phone = Phone.start("3.0.0.5.0");
		phone.toMenu();
		phone.press(Phone.DOWN);
		phone.press(Phone.KEY_5);
		phone.waitForPage(3);
		int lines = ((Vector) phone.get("GameScreen.menuItems")).size();
		int last = (lines - 1) / 7;
		assertTrue(last > 0);
		phone.press(Phone.UP);
		assertEquals(0, phone.num("GameScreen.scrollOffset"));
		phone.press(Phone.DOWN, last + 2);
		assertEquals(last, phone.num("GameScreen.scrollOffset"));
		phone.press(Phone.KEY_2);
		assertEquals(last - 1, phone.num("GameScreen.scrollOffset"));
		phone.press(Phone.SOFT_RIGHT);
		phone.waitForPage(2);
	}

	@Test
	public void controlsAndAboutShowTheirText() throws Exception {
		Phone phone = Phone.start("3.0.0.5.0");
		phone.toMenu();
		phone.press(Phone.DOWN, 2);
		phone.press(Phone.KEY_5);
		phone.waitForPage(4);
		assertTrue(phone.get("GameScreen.menuItems").toString().contains("reset"));
		phone.press(Phone.POUND);
		phone.waitForPage(2);
		phone.press(Phone.DOWN, 3);
		phone.press(Phone.KEY_5);
		phone.waitForPage(7);
		assertTrue(phone.get("GameScreen.menuItems").toString().contains("copyrights"));
		phone.press(Phone.POUND);
		phone.waitForPage(2);
	}
}
