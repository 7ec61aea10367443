package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Splash screen; shows for at least two seconds and until finished is set, then the main menu.
 */
public final class SplashCanvas extends Canvas implements Runnable {
	/** Folder under /cards/ that holds the card images. */
	static String folderName = "goodnight";
	public boolean finished;
	private ApplicationMidlet midlet;
	private Image background;

	public SplashCanvas(ApplicationMidlet midlet, boolean finished) {
		setFullScreenMode(true);
		this.midlet = midlet;
		this.finished = finished;
		try {
			background = Image.createImage("/background.png");
		} catch (Exception e) {
		}
		new Thread(this).start();
	}

	protected final void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (background != null)
			g.drawImage(background, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(0);
		g.drawString(AppProps.name, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
	}

	public final void run() {
		try {
			Thread.sleep(2000);
			// A splash replaced by the start ad is left behind without going on.
			while (!finished) {
				if (!isShown())
					return;
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
		}
		midlet.callMainCanvas();
	}
}
