/*
 * Calls AdListCanvas.requestAds for its owner in an endless loop, sleeping 30 seconds before each
 * call. An interrupt during a sleep ends the thread.
 */
package MelnoVio;

final class RefreshLoop implements Runnable {
	private final AdListCanvas owner;

	RefreshLoop(AdListCanvas owner) {
        this.owner = owner;
	}

	/**
	 * Reloads the ads every 30 seconds.
	 */
	public final void run() {
		try {
			while (true) {
				Thread.sleep(30000);
				AdListCanvas.requestAds(owner);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
