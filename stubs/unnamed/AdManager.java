/* Stand-in for the ad SDK's manager: loadAds hands the callback one ad on its own thread. */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class AdManager implements Runnable {
	private String appId, zoneId;
	private AdCallback callback;

	public AdManager(MIDlet midlet, String appId, int width, int height, String zoneId, AdCallback callback) {
		this.appId = appId;
		this.zoneId = zoneId;
		this.callback = callback;
	}

	public void loadAds() {
		new Thread(this).start();
	}

	public void run() {
		callback.onAdsReceived(AdProvider.ad(appId, zoneId));
	}
}
