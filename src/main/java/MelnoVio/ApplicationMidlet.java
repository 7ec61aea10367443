package MelnoVio;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Entry point; static display and midlet are set in startApp and read by other classes, so nothing
 * may call them before startApp runs.
 */
public class ApplicationMidlet extends MIDlet {

	// ----------------------------Local
	// declaration----------------------------------------
	public static Display display;
	public SmsCanvas smsCanvas;
	private MainMenuCanvas mainCanvas;
	public static ApplicationMidlet midlet;
	private String supportUrl = "";
	private FrameListCanvas frameListCanvas;
	private SmsComposer smsComposer;
	public static String adsOn = "Yes";
	private String adFlagKey = "CheckADD";
	public static String adFlag = "";
	private boolean splashShown = false;
	private static Hashtable adParams;

	// -----------------------startApp()----------------------------------------------
	/** Reads the application properties and shows either the start ad or the splash screen. */
	protected void startApp() {

		display = Display.getDisplay(this);
		ApplicationMidlet.midlet = this;
		getAppProp();

		try {

			// When the IOF property is "No" the ad flag is forced to "Yes" and persisted, so the
			// load below always yields "Yes" in that case.
			if(AppProps.iof.equalsIgnoreCase("No")){
				adFlag = ApplicationMidlet.adsOn;
				Storage.save(adFlagKey, adsOn);
			}

			// The stored value decides the flow; the first branch returns early with the start ad,
			// skipping the splash and remote check.
			adFlag = Storage.load(adFlagKey);
			
			if (adFlag.equalsIgnoreCase(ApplicationMidlet.adsOn)) {
				initCanvases();
				showStartAd();
				return;
			}

			SplashCanvas splashCanvas = new SplashCanvas(this, false);
			display.setCurrent(splashCanvas);
			String remoteFlag = "";
			try {
				// Any failure of the remote fetch leaves the flag empty, so the app falls through
				// to the splash path instead of aborting.
				remoteFlag = RemoteConfig.getInstance().fetchFlag();
			} catch (Exception e) {
			}



			// A null flag is mapped to empty so equalsIgnoreCase below cannot throw.
			if (remoteFlag == null)
				remoteFlag = "";

			// Canvases must exist before showStartAd or the splash finishes, since both lead to
			// screens built here.
			initCanvases();
			if (remoteFlag.equalsIgnoreCase(ApplicationMidlet.adsOn)) {
				// Marks that the start ad came from the remote flag, so startMainApp goes straight
				// to the main canvas instead of a second splash.
				splashShown = true;
				adFlag = ApplicationMidlet.adsOn;
				Storage.save(adFlagKey, adsOn);
				showStartAd();
				return;
			}

			// Lets the splash screen proceed on its own once setup is done.
			splashCanvas.finished = true;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ---------------------initCanvases()--------------------------------------------
	/** The init canvases. */
	private void initCanvases() {
		smsComposer = new SmsComposer(this);
		smsCanvas = new SmsCanvas(this);
		mainCanvas = new MainMenuCanvas(this);
		frameListCanvas = new FrameListCanvas(this);
	}

	// ------------------------callFrameListCanvas
	// ()-------------------------------------------
	public void callFrameListCanvas() {

		// Clears the shared message view before showing the list so old messages are not shown
		// again.
		SmsCanvas.instance.clearMessages();
		display.setCurrent(frameListCanvas);
	}
	
	// ------------------------callNewFrameListCanvas
		// ()-------------------------------------------
	public void callFrameListCanvasNewObject() {
			// Builds a fresh list canvas each call, dropping the state of the previous one.
			frameListCanvas = new FrameListCanvas(this);
			display.setCurrent(frameListCanvas);
	}

	// ----------------------------end
	// midLet---------------------------------------------

	protected void destroyApp(boolean unconditional) {

		notifyDestroyed();
	}

	// ------------------------iOpenUrl(String url)-----------------------------------------------------
	/**
	 * I open url.
	 * 
	 * @param url
	 *            the url
	 */
	public void iOpenUrl(String url) {
		// Empty or non-http URLs fall back to supportUrl; a null url throws here before the
		// fallback.
		if ((url.length() == 0) || !url.startsWith("http")) {
			url = supportUrl;
		}
		try {
			System.out.println("iOpenUrl " + url);
			// Failures of platformRequest are swallowed, so callers get no signal that the URL was
			// not opened.
			platformRequest(url);
		} catch (Exception e) {

		}
	}

	// ------------------------callSmsStoreCanvas()-----------------------------------------------------
	/** The Call Sms store canvas. */
	public void callSmsStoreCanvas() {
		// List mode selects the store view of the shared SMS canvas.
		smsCanvas.mode = SmsCanvas.MODE_LIST;
		display.setCurrent(smsCanvas);
	}

	// ------------------------callMainCanvas()-----------------------------------------------------
	/** The call main canvas. */
	public void callMainCanvas() {
		display.setCurrent(mainCanvas);
	}

	// ------------------------showNumberbox()-----------------------------------------------------
	/** Shownumberbox. */
	public void ShowNumberbox() {
		display.setCurrent(smsComposer.current);
	}

	// ------------------------callSmsNumber()-----------------------------------------------------
	/** The call Sms number. */
	public void callSmsNumber(String Number) {
			smsComposer.display = display;
			// Every composed SMS uses this fixed short code; the number argument only fills
			// buffer.
			smsComposer.destination = "10021";
			smsComposer.buffer = new StringBuffer();
			smsComposer.buffer.append(Number);
			// showComposer already shows the form; showing it twice leaves the form without focus.
			smsComposer.showComposer();
	}

	// ------------------------midpStop()-----------------------------------------------------
	/** The midp stop. */
	public void midpStop() {

		// Without ads enabled the app exits at once; otherwise the end ad is shown and owns the
		// exit.
		if(!adFlag.equalsIgnoreCase(adsOn)) {
			destroyApp(true);
			return;
		}

		// Ad parameters are rebuilt on each call; the only difference from showStartAd is the end
		// template.
		adParams = new Hashtable();
		adParams.put("staticAdOnlyOnFailure", "false");
		adParams.put("zoneId",AppProps.zid);
		adParams.put("viewMandatory", "true");
		adParams.put("staticAdResource","Your_Resource_Name.Extention");
		adParams.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
		adParams.put("staticAdPosition", "0");
		adParams.put("staticAdTemplate", "staticAd_end.txt");
		adParams.put("showAds", "true");
		new App(this,adParams).showEndAd();
	}

	private void getAppProp()
	{
		try {
			// Each lookup may return null; the parse of SMID throws on null or non-numeric text
			// and the catch leaves smidValue unchanged.
			AppProps.version = "Version " + getAppProperty("MIDlet-Version");
			AppProps.vendor = getAppProperty("MIDlet-Vendor");
			AppProps.name = getAppProperty("MIDlet-Name");
			AppProps.smid = getAppProperty("SMID");
			AppProps.stats = getAppProperty("STATS");
			AppProps.iof = getAppProperty("IOF");
			AppProps.zid = getAppProperty("ZID");
			AppProps.appId = getAppProperty("IA-X-appID");
			AppProps.smidValue = Integer.parseInt(AppProps.smid);

		} catch (Exception ex) {
		}
	}

	protected void pauseApp() {

		// Returns in both cases, so pausing has no effect.
		if (!App.adActive)
			return;
	}

	/**
	 * Shows the start ad with the same settings as the end ad except the template name.
	 */
	private void showStartAd()
	{
		adParams = new Hashtable();
		adParams.put("staticAdOnlyOnFailure", "false");
		adParams.put("staticAdTemplate", "staticAd_start.txt");
		adParams.put("zoneId",AppProps.zid);
		adParams.put("viewMandatory", "true");
		adParams.put("staticAdPosition", "0");
		adParams.put("staticAdResource","Your_Resource_Name.Extention");
		adParams.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
		adParams.put("showAds", "true");
		new App(this,adParams).showMainStartAd();

	}

	/**
	 * Shows the splash screen when ads are enabled and were not skipped,
	 * otherwise the main canvas.
	 */

	protected final void startMainApp(){
		System.out.println("startMainApp");

		// Splash runs again only when ads are on and the start ad was not triggered by the remote
		// flag.
		if(adFlag.equalsIgnoreCase(adsOn) && !splashShown)
		{
			SplashCanvas splashCanvas2 = new SplashCanvas(this,true);
			display.setCurrent(splashCanvas2);
		} else 
			callMainCanvas();

	}

	public void constructorMainApp() {}

}
