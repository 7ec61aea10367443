package MelnoVio;

/**
 * Background loop that reloads the main menu's ads every 30 seconds until interrupted.
 */
final class MenuRefresher implements Runnable {
	private final MainMenuCanvas canvas;

	MenuRefresher(MainMenuCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		try {
			while (true) {
				Thread.sleep(30000);
				MainMenuCanvas.triggerAds(canvas);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
