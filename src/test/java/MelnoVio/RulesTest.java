package MelnoVio;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the screens rest on: wrapping, scrolling, the SMS store file, list keys, storage, remote flag. */
public class RulesTest {
	static Font font;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		Phone.waitFor(MainMenuCanvas.class);
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}

	@Test
	public void wrapTextBreaksAtTheWidthAndAfterHash() {
		int width = font.stringWidth("aa bb") + 5;
		assertArrayEquals(new String[] { "aa bb", "cc dd" }, AppUtils.wrapText("aa bb cc dd", font, width));
		assertArrayEquals(new String[] { "aa bb", "cc dd" }, AppConfig.wrapText("aa bb cc dd", font, width));
		assertArrayEquals(new String[] { "Hello", "World again" }, AppUtils.wrapText("Hello #World again", font, 500));
		assertArrayEquals(new String[] { "solid" }, AppUtils.wrapText("solid", font, 1));
		// A marker after a word keeps the space before it, and one near the end breaks no line.
		assertArrayEquals(new String[] { "aa bb", "c d" }, AppUtils.wrapText("aa bb #c d", font, 500));
		assertArrayEquals(new String[] { "aa bb", "c d" }, AppConfig.wrapText("aa bb #c d", font, 500));
	}

	@Test
	public void percentageTakesTheShareAskedFor() {
		assertEquals(120, AppConfig.getPercentage(240, 50));
	}

	@Test
	public void scrollTextStaysBetweenTopAndLastLine() throws Exception {
		ScrollText text = new ScrollText();
		text.setSize(100, 60);
		text.setText(AppConfig.likeMessage);
		int last = (Integer) Phone.field(text, "contentHeight") - (Integer) Phone.field(text, "textHeight");
		for (int i = 0; i < 50; i++)
			text.scrollDown();
		assertEquals(last, Phone.field(text, "scrollOffset"));
		text.scrollUp();
		assertEquals(last - 25, Phone.field(text, "scrollOffset"));
		for (int i = 0; i < 50; i++)
			text.scrollUp();
		assertEquals(0, Phone.field(text, "scrollOffset"));
		text.setText("short");
		text.scrollDown();
		assertEquals(0, Phone.field(text, "scrollOffset"));
		text.setText("aa bb !c d");
		assertArrayEquals(new String[] { "aa bb", "c d" }, (String[]) Phone.field(text, "lines"));
		text.setText("");
		text.scrollDown();
		assertEquals(0, Phone.field(text, "scrollOffset"));
	}

	@Test
	public void parseSmsTakesBracedTextsAndTitlesOf22Characters() throws Exception {
		SmsCanvas sms = SmsCanvas.instance;
		Vector titles = new Vector();
		java.lang.reflect.Field field = SmsCanvas.class.getDeclaredField("truncatedLines");
		field.setAccessible(true);
		field.set(sms, titles);
		SmsCanvas.fullLines = new Vector();
		Method parse = SmsCanvas.class.getDeclaredMethod("parseSms", String.class);
		parse.setAccessible(true);
		parse.invoke(sms, "out {Hi} x { A text that runs past twenty-two } {never closed");
		assertEquals("[Hi, A text that runs past twenty-two]", SmsCanvas.fullLines.toString());
		assertEquals("[Hi, A text that runs past]", titles.toString());
	}

	@Test
	public void listKeysWrapScrollFocusBannersAndShowThePanelEveryThirdPick() throws Exception {
		MainMenuCanvas.pointerActive = false;
		Phone.clear();
		AdListCanvas menu = new AdListCanvas(176, 220);
		menu.openList("", new String[] { "a", "b", "c" }, 0, 220);
		menu.handleKey(-1);
		assertEquals(2, menu.selectedIndex);
		menu.handleKey(-2);
		assertEquals(0, menu.selectedIndex);

		AdListCanvas list = new AdListCanvas(176, 220);
		String[] items = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
		list.setCards("List", items, 176, 220, "LEFT", "Right", null);
		int visible = (Integer) Phone.field(list, "visibleCount");
		for (int i = 0; i < visible; i++)
			list.handleKey(-2);
		assertEquals(1, Phone.field(list, "scrollOffset"));
		for (int i = 0; i < items.length; i++)
			list.handleKey(-2);
		assertEquals(items.length - 1, list.selectedIndex);
		assertTrue((Boolean) Phone.field(list, "bottomSelected"));
		for (int i = 0; i <= items.length; i++)
			list.handleKey(-1);
		assertTrue((Boolean) Phone.field(list, "topSelected"));
		assertEquals(0, Phone.field(list, "scrollOffset"));

		// On 240x320 one row of scrolling leaves the list at y 0; up still scrolls it back.
		AdListCanvas tall = new AdListCanvas(240, 320);
		tall.setCards("List", items, 240, 320, "LEFT", "Right", null);
		Object top = Phone.field(tall, "listY");
		int rows = (Integer) Phone.field(tall, "visibleCount");
		for (int i = 0; i < rows; i++)
			tall.handleKey(-2);
		assertEquals(1, Phone.field(tall, "scrollOffset"));
		for (int i = 0; i < rows; i++)
			tall.handleKey(-1);
		assertEquals(0, tall.selectedIndex);
		assertEquals(top, Phone.field(tall, "listY"));
		// Each of the three lists made above fetches one top ad, printed just before its URL is
		// set; the URL must have settled before the fire.
		for (int i = 0; i < 100 && Phone.out.toString().split("topAdd  ").length < 4; i++)
			Thread.sleep(50);
		Thread.sleep(50);
		Phone.clear();
		list.handleKey(-5);
		assertEquals("iOpenUrl " + AdListCanvas.topAddUrl, Phone.waitLine("iOpenUrl"));

		java.lang.reflect.Field hasAd = AdListCanvas.class.getDeclaredField("hasAd");
		hasAd.setAccessible(true);
		hasAd.set(list, true);
		list.handleKey(-2);
		list.handleKey(-5);
		list.handleKey(-5);
		assertFalse((Boolean) Phone.field(list, "adShowing"));
		list.handleKey(-5);
		assertTrue((Boolean) Phone.field(list, "adShowing"));
	}

	@Test
	public void storageGivesEmptyForNothingStored() throws Exception {
		assertEquals("", Storage.load("never saved"));
		assertEquals("", Storage.getType("No Such Card"));
		Storage.save("kept", "one");
		Storage.save("kept", "two");
		assertEquals("two", Storage.load("kept"));
	}

	@Test(expected = Exception.class)
	public void remoteFlagFailureThrowsToTheCaller() throws Exception {
		RemoteConfig.getInstance().fetchFlag();
	}
}
