/*
 * Opens two text pages from the menu and reads GameScreen's fields. It checks INSTRUCTIONS
 * scrolling and the text of CONTROLS and ABOUT.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class TextPagesTest {
	@Test
	public void instructionsScrollAndGoBack() throws Exception {
		Phone phone = Phone.startToMenu("3.0.0.5.0");
		phone.select(1, 3);
		int lines = ((Vector) phone.get("GameScreen.textLines")).size();
		// Integer division by seven gives the last offset. For example, 15 lines give 14 / 7 = 2.
		int last = (lines - 1) / 7;
		assertTrue(last > 0);
		phone.press(Phone.UP);
		assertEquals(0, phone.num("GameScreen.scrollOffset"));
		// Two extra downs check that the offset stops at the last one.
		phone.press(Phone.DOWN, last + 2);
		assertEquals(last, phone.num("GameScreen.scrollOffset"));
		phone.press(Phone.KEY_2);
		assertEquals(last - 1, phone.num("GameScreen.scrollOffset"));
		// The right soft key goes back to the menu, as # does.
		phone.pressFor(Phone.SOFT_RIGHT, 2);
	}

	@Test
	public void controlsAndAboutShowTheirText() throws Exception {
		Phone phone = Phone.startToMenu("3.0.0.5.0");
		phone.select(2, 4);
		// The Vector's toString joins every line, so one contains covers the whole text.
		assertTrue(phone.get("GameScreen.textLines").toString().contains("reset"));
		phone.pressFor(Phone.POUND, 2);
		phone.select(3, 7);
		assertTrue(phone.get("GameScreen.textLines").toString().contains("copyrights"));
		phone.pressFor(Phone.POUND, 2);
	}
}
