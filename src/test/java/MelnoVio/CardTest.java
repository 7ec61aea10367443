package MelnoVio;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Card list, SMS store, compose and send, on the 176x220 screen without the ad flag. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CardTest {
	static SmsCanvas sms;

	@BeforeClass
	public static void start() throws Exception {
		for (File file : new File("outbox").listFiles() == null ? new File[0] : new File("outbox").listFiles())
			file.delete();
		Phone.start();
		Phone.key(Phone.waitFor(MainMenuCanvas.class), -5);
	}

	static HintLabel label() throws Exception {
		Vector items = (Vector) Phone.field(sms, "textItems");
		return (HintLabel) items.lastElement();
	}

	/** Opens the menu unless it is open, moves down to the entry and fires it. */
	static void pick(String entry) throws Exception {
		if (!(Boolean) Phone.field(sms, "menuOpen"))
			Phone.key(sms, -6);
		AdListCanvas menu = (AdListCanvas) Phone.field(sms, "menu");
		for (int i = 0; i < 8 && !menu.selectedText.equals(entry); i++)
			Phone.key(sms, -2);
		Phone.key(sms, -5);
	}

	@Test
	public void aCardListScrollsAndLoadsTheCardAndItsType() throws Exception {
		FrameListCanvas cards = Phone.waitFor(FrameListCanvas.class);
		AdListCanvas list = (AdListCanvas) Phone.field(cards, "frameList");
		// Two taps beside the rows pick no card.
		cards.pointerPressed(5, 100);
		cards.pointerPressed(5, 100);
		assertEquals(-1, list.selectedIndex);
		// Without one thumbnail the list still takes taps.
		File thumb = new File("target/classes/thumb/3.png"), hidden = new File("target/classes/thumb/3.off");
		assertTrue(thumb.renameTo(hidden));
		FrameListCanvas partial;
		try {
			partial = new FrameListCanvas(ApplicationMidlet.midlet);
		} finally {
			hidden.renameTo(thumb);
		}
		partial.pointerPressed(5, 100);
		Phone.key(cards, -1, -5);
		assertEquals("iOpenUrl " + AdListCanvas.topAddUrl, Phone.waitLine("iOpenUrl"));
		Phone.key(cards, -2, -2, -2);
		assertEquals(3, list.selectedIndex);
		assertEquals(1, Phone.field(list, "scrollOffset"));
		Phone.key(cards, -1, -1);
		Storage.save("Good Night sms", "Buy");
		Phone.key(cards, -5);
		sms = Phone.waitFor(SmsCanvas.class);
		assertEquals(176, SmsCanvas.centerImage.getWidth());
		assertTrue(FrameListCanvas.dragging);
		Phone.key(sms, -7);
		Phone.key(Phone.waitFor(FrameListCanvas.class), -7);
		Phone.key(Phone.waitFor(MainMenuCanvas.class), -5);
		Phone.key(Phone.waitFor(FrameListCanvas.class), -5);
		Phone.waitFor(SmsCanvas.class);
		assertFalse(FrameListCanvas.dragging);
	}

	@Test
	public void bSmsStorePutsTheFullTextOnTheCard() throws Exception {
		assertEquals("Good night, sleep tigh", ((String[]) Phone.field(Phone.field(sms, "list"), "items"))[0]);
		// The list's own top banner takes the tap; the text mode banners are not drawn here.
		Phone.clear();
		Phone.tap(sms, 88, 10);
		Phone.tap(sms, 88, 210);
		assertEquals(1, Phone.out.toString().split("iOpenUrl ").length - 1);
		Phone.key(sms, -1);
		Phone.tap(sms, 5, 215);
		assertNull(SmsCanvas.screenshot);
		Phone.key(sms, -2, -2, -5);
		assertEquals(2, sms.mode);
		assertEquals("May the stars watch over you and the moon light your dreams tonight.", Phone.field(label(), "text"));
	}

	@Test
	public void cComposeMovesFixesAndStylesTheLabel() throws Exception {
		HintLabel label = label();
		Phone.event(sms, "keyPressed", -4);
		Thread.sleep(500);
		Phone.event(sms, "keyReleased", -4);
		assertTrue(label.posX > 88 + 10);
		Phone.tap(sms, label.posX + 2, label.posY + 2);
		Phone.event(sms, "pointerDragged", 40, 70);
		assertEquals(40, label.posX);
		assertEquals(70, label.posY);

		pick("Text Option");
		pick("Color");
		String[] colours = { "Red", "Blue", "Yellow", "Green", "Pink" };
		int[] values = { 0xff0000, 0x0000ff, 0xffff00, 0x008000, 0xf52887 };
		for (int i = 0; i < colours.length; i++) {
			pick(colours[i]);
			assertEquals(values[i], Phone.field(label, "color"));
		}
		pick("Font");
		for (String font : new String[] { "Bold", "Plain-Italic", "Bold-Large", "Small-Underline", "Large-Underline" }) {
			pick(font);
			assertSame(Phone.field(sms, Character.toLowerCase(font.charAt(0)) + font.substring(1).replace("-", "") + "Font"), Phone.field(label, "font"));
		}
		pick("Cancel");
		assertFalse((Boolean) Phone.field(sms, "menuOpen"));

		Phone.key(sms, -5);
		assertTrue(label.isFixed());
		Phone.key(sms, -4);
		assertEquals(40, label.posX);
		pick("Text Option");
		assertEquals("No Active Message On Screen", Phone.waitFor(Alert.class).getString());
		ApplicationMidlet.display.setCurrent(sms);
		pick("Cancel");

		for (String text : new String[] { "Hello", "" }) {
			pick("Add Text");
			Phone.waitFor(TextBox.class).setString(text);
			sms.commandAction((javax.microedition.lcdui.Command) Phone.field(sms, "okCommand"), null);
		}
		assertEquals(2, ((Vector) Phone.field(sms, "textItems")).size());
		assertEquals("Hello", Phone.field(label(), "text"));
		Phone.waitFor(SmsCanvas.class);
		Phone.key(sms, -7);
		assertEquals(1, sms.mode);
	}

	@Test
	public void dSendWritesTheCardAndTextAsAnMms() throws Exception {
		Phone.key(sms, -5);
		pick("Send");
		Form form = Phone.waitFor(Form.class);
		Thread.sleep(300);
		assertTrue("the address field can take keys", (Integer) Phone.field(form, "focusItemIndex") >= 0);
		SmsComposer composer = (SmsComposer) Phone.field(ApplicationMidlet.midlet, "smsComposer");
		TextField address = (TextField) Phone.field(composer, "addressField");
		javax.microedition.lcdui.Command send = (javax.microedition.lcdui.Command) Phone.field(composer, "sendCommand");
		assertTrue(Phone.waitLine("outbox").endsWith("to sms://10021"));
		address.setString("");
		composer.commandAction(send, form);
		assertTrue(Phone.waitLine("Exception in mms").length() > 0);
		address.setString("5551234");
		composer.commandAction(send, form);
		composer.commandAction(send, form);
		String line = Phone.waitLine("outbox");
		assertTrue(line.endsWith("to mms://5551234"));
		String text = new String(java.nio.file.Files.readAllBytes(new File(line.split(" ")[1]).toPath()));
		assertTrue(text.contains("image/jpeg"));
		assertEquals(1, text.split("Part: ").length - 1);
		BufferedImage jpeg = ImageIO.read(new File("outbox", text.substring(text.indexOf("Part: ") + 6).split(" ")[0]));
		assertEquals(176, jpeg.getWidth());
		int card = 0xf07878, dark = 0;
		assertTrue(near(jpeg.getRGB(2, 2), card));
		for (int y = 0; y < 220; y++)
			for (int x = 0; x < 176; x++)
				if (!near(jpeg.getRGB(x, y), card))
					dark++;
		assertTrue("text pixels " + dark, dark > 50);
		composer.commandAction((javax.microedition.lcdui.Command) Phone.field(composer, "dismissCommand"), form);
		assertSame(sms, Phone.waitFor(SmsCanvas.class));
		assertEquals(1, sms.mode);
		Phone.key(sms, -5);
		Phone.tap(sms, 5, 215);
		Phone.waitFor(Form.class);
	}

	static boolean near(int rgb, int expected) {
		for (int shift = 0; shift < 24; shift += 8)
			if (Math.abs((rgb >> shift & 0xff) - (expected >> shift & 0xff)) > 24)
				return false;
		return true;
	}
}
