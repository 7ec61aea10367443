package MelnoVio;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Start, banners, the SMS store and exit with IOF No: the ad flag is Yes and ads come through AdManager's callback. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdFlagTest {
	static MainMenuCanvas menu;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start("IOF: No");
		Phone.waitLine("start ad");
		Phone.waitFor(SplashCanvas.class);
		menu = Phone.waitFor(MainMenuCanvas.class);
	}

	@Test
	public void aStartSavesTheFlagAndFillsTheBanners() throws Exception {
		assertEquals("Yes", Storage.load("CheckADD"));
		assertTrue(MainMenuCanvas.topAddURL.startsWith("http://ads.example/click"));
	}

	@Test
	public void bEveryThirdPickShowsTheLikePanel() throws Exception {
		Phone.key(menu, -5);
		Phone.key(Phone.waitFor(FrameListCanvas.class), -5);
		SmsCanvas sms = Phone.waitFor(SmsCanvas.class);
		AdListCanvas list = (AdListCanvas) Phone.field(sms, "list");
		for (int i = 0; i < 50 && !(Boolean) Phone.field(list, "hasAd"); i++)
			Thread.sleep(100);
		Phone.key(sms, -5, -7, -5, -7);
		Phone.clear();
		Phone.key(sms, -5);
		assertTrue((Boolean) Phone.field(list, "adShowing"));
		assertEquals(1, sms.mode);
		Phone.key(sms, -5);
		assertEquals("iOpenUrl " + AdListCanvas.topAddUrl, Phone.waitLine("iOpenUrl"));
		assertEquals(2, sms.mode);
		Phone.key(sms, -1, -5);
		assertEquals("iOpenUrl " + SmsCanvas.topAdUrl, Phone.waitLine("iOpenUrl"));
		assertTrue(SmsCanvas.topAdUrl.startsWith("http://ads.example/click"));
		Phone.key(sms, -7, -5, -7);
		Phone.key(sms, -5, -4);
		assertTrue((Boolean) Phone.field(list, "adShowing"));
		Phone.clear();
		Phone.key(sms, -5);
		assertEquals(2, sms.mode);
		assertFalse(Phone.out.toString().contains("iOpenUrl"));
		// A tap on Skip, low over where the text screen's banner sits, opens no ad either.
		Phone.key(sms, -7, -5, -7, -5);
		assertTrue((Boolean) Phone.field(list, "adShowing"));
		Phone.clear();
		Phone.tap(sms, 110, 190);
		assertEquals(2, sms.mode);
		assertFalse(Phone.out.toString().contains("iOpenUrl"));
		Phone.key(sms, -7, -7);
		Phone.key(Phone.waitFor(FrameListCanvas.class), -7);
		menu = Phone.waitFor(MainMenuCanvas.class);
	}

	@Test
	public void cExitShowsTheEndAdThenEnds() throws Exception {
		Phone.key(menu, -7);
		Phone.waitLine("end ad");
		assertNotSame(ApplicationMidlet.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
