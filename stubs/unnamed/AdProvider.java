/* Stand-in for the ad SDK's fetcher: each call gives a Vector of a blank banner image and a click URL. */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdProvider {
	private static int served = 0;

	public static Vector getAds(MIDlet midlet) {
		return fetchAd(midlet);
	}

	public static Vector fetchAd(MIDlet midlet) {
		return ad(midlet.getAppProperty("IA-X-appID"), midlet.getAppProperty("ZID"));
	}

	static synchronized Vector ad(String appId, String zoneId) {
		int[] pixels = new int[150 * 30];
		java.util.Arrays.fill(pixels, 0xffdddddd);
		Image image = Image.createRGBImage(pixels, 150, 30, false);
		Vector ad = new Vector();
		ad.addElement(image);
		ad.addElement("http://ads.example/click?app=" + appId + "&zone=" + zoneId + "&ad=" + (++served));
		return ad;
	}
}
