/* Stand-in for the ad SDK's full-screen start and end ads: no ad is shown, the flow goes on. */
package MelnoVio;

import java.util.Hashtable;

public final class App {
	public static boolean adActive = false;
	private ApplicationMidlet midlet;

	public App(ApplicationMidlet midlet, Hashtable params) {
		this.midlet = midlet;
	}

	/** The start ad ends at once and hands on to the app. */
	public void showMainStartAd() {
		System.out.println("start ad");
		midlet.startMainApp();
	}

	/** The end ad ends at once, and with it the MIDlet. */
	public void showEndAd() {
		System.out.println("end ad");
		midlet.destroyApp(true);
	}
}
