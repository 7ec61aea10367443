package MelnoVio;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameListCanvas extends Canvas {
	private Image[] thumbs = new Image[5];
	private Image backImage;
	private AdListCanvas frameList;
	private int width;
	private int height;
	public static boolean dragging = false;
	private ApplicationMidlet midlet;
	/**
	 * Static field, but the constructor replaces it, so each new canvas starts an empty list.
	 */
	private static Vector frames = new Vector();

	/**
	 * This is constructor .
	 */
	public FrameListCanvas(ApplicationMidlet midlet) {
		setFullScreenMode(true);
		this.midlet = midlet;
		width = getWidth();
		height = getHeight();

		
		frames = new Vector();
		int count = 1;
		try {
			// The back image is loaded first, so a missing thumbnail cannot leave it unset.
			backImage = Image.createImage("/back.png");
			// Thumbnails are loaded from /thumb/1.png up to /thumb/5.png, with count one ahead of
			// i. A missing file ends the loop early and leaves later thumbs null.
			for (int i = 0; i < thumbs.length; i++,count++) {
				String path = "/thumb/" + count + ".png";
				System.out.println("FrameListScreen "+path);
				thumbs[i] = Image.createImage(path);
				Marker object = new Marker();
				// This reads AppConfig.adIds and AppConfig.goodNightTitles for the first five
				// indexes, so both arrays need at least five entries.
				if (AppConfig.adIds[i].length() != 0) {
					String title = Storage.getType(AppConfig.goodNightTitles[i]);
					title.equalsIgnoreCase("Buy");
				}
				frames.addElement(object);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		frameList = new AdListCanvas(width, height);
		frameList.setCards("List",
				AppConfig.goodNightTitles, width, height,
				"LEFT", "Right",
				thumbs);
	}

	protected final void paint(Graphics g) {
		frameList.paint(g);
	}

	/**
	 * Overrided to handle with keys .
	 */
	protected final void keyPressed(int key) {
		switch (key) {
		// Back returns to the main menu, but the key is still forwarded to the list afterwards.
		case -7: // back
			midlet.callMainCanvas();
			break;

		}
		frameList.handleKey(key);
		refresh();
	}

	/**
	 * This method refresh .
	 */
	private void refresh() {
		repaint();
		serviceRepaints();
	}

	/**
	 * Overrided to handle with pointer .
	 */
	protected final void pointerPressed(int x, int y) {
		frameList.pointerPressed(x, y);
		//touch on back
		if (x > width-backImage.getWidth() && y > height - backImage.getHeight()) {
			keyPressed(-7);
		}
		refresh();
	}

	
	/**
	 * Overrided implements for pointer dragged .
	 */
	protected final void pointerDragged(int x, int y) {
		// Sets the shared main-menu flag so that screen later draws its touch back button.
		MainMenuCanvas.pointerActive = true;
		if (frameList != null)
			frameList.handleDrag(y);
		refresh();
	}
}
