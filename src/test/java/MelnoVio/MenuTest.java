package MelnoVio;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Start with no remote server, the main menu, its banners and exit without the ad flag, on the 176x220 screen. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	static MainMenuCanvas menu;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		Phone.waitFor(SplashCanvas.class);
		menu = Phone.waitFor(MainMenuCanvas.class);
		Phone.waitLine("topAddURL recive http://ads.example/click");
	}

	@Test
	public void aKeysMoveOntoBannersAndOpenTheScreens() throws Exception {
		menu.sizeChanged(176, 220);
		menu.sizeChanged(220, 176);
		assertTrue((Boolean) Phone.field(menu, "orientationBad"));
		menu.sizeChanged(176, 220);
		assertFalse((Boolean) Phone.field(menu, "orientationBad"));
		Phone.key(menu, -1, -5);
		assertEquals("iOpenUrl " + MainMenuCanvas.topAddURL, Phone.waitLine("iOpenUrl"));
		Phone.key(menu, -2, -2, -5);
		assertEquals(1, Phone.field(menu, "tabindex"));
		Phone.key(menu, -7, -2, -5);
		assertEquals(3, Phone.field(menu, "tabindex"));
		Phone.key(menu, -7, -2, -5);
		assertEquals(2, Phone.field(menu, "tabindex"));
		assertEquals("Good Night Cards|Version 1.0.0|MelnoVio", AppProps.name + "|" + AppProps.version + "|" + AppProps.vendor);
		Phone.key(menu, -6);
		assertEquals("iOpenUrl " + AppConfig.privacyPolicyUrl, Phone.waitLine("iOpenUrl"));
		Phone.key(menu, -7, -2);
		assertEquals(0, Phone.field(menu, "tabindex"));
		assertEquals(4, Phone.field(menu, "currentIndex"));
		Phone.key(menu, -2);
		assertEquals(0, Phone.field(menu, "currentIndex"));
	}

	@Test
	public void bTapSelectsTheButtonUnderItAndASecondTapOpensIt() throws Exception {
		Phone.tap(menu, 88, 10);
		assertEquals("iOpenUrl " + MainMenuCanvas.topAddURL, Phone.waitLine("iOpenUrl"));
		// Buttons are 22 px high, 5 px apart, from y 42; a tap low on Help stays on Help.
		Phone.tap(menu, 88, 42 + 2 * 27 + 20);
		assertEquals(2, Phone.field(menu, "currentIndex"));
		Phone.tap(menu, 88, 42 + 2 * 27 + 20);
		assertEquals(3, Phone.field(menu, "tabindex"));
		// The hidden Start button takes no taps on the help screen.
		Phone.tap(menu, 88, 42 + 5);
		Phone.tap(menu, 88, 42 + 5);
		assertEquals(2, Phone.field(menu, "currentIndex"));
		Phone.tap(menu, 170, 215);
		assertEquals(0, Phone.field(menu, "tabindex"));
		Phone.tap(menu, 10, 42 + 5);
		assertEquals(2, Phone.field(menu, "currentIndex"));
		// The menu draws no back image, so its corner does not exit.
		Phone.tap(menu, 170, 215);
		assertSame(ApplicationMidlet.midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void cBannersReloadEveryThirtySeconds() throws Exception {
		assertNull(MainMenuCanvas.bottomAddImage);
		Thread.sleep(31000);
		assertNotNull(MainMenuCanvas.bottomAddImage);
		assertTrue(MainMenuCanvas.bottomAddURL.startsWith("http://ads.example/click"));
	}

	@Test
	public void zExitEndsAtOnceWithoutTheAdFlag() throws Exception {
		Phone.clear();
		Phone.key(menu, -7);
		assertNotSame(ApplicationMidlet.midlet, MIDletBridge.getCurrentMIDlet());
		assertFalse(Phone.out.toString().contains("end ad"));
	}
}
