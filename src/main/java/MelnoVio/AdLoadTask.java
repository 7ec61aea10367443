package MelnoVio;

import unnamed.AdProvider;

/**
 * Fetches one ad and hands it to the main menu, which fills the top and bottom banners in turn.
 */
final class AdLoadTask implements Runnable {
	private final MainMenuCanvas canvas;

	AdLoadTask(MainMenuCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		canvas.onAdsReceived(AdProvider.fetchAd(ApplicationMidlet.midlet));
	}
}
