package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import unnamed.AdProvider;

/**
 * Fetches the next ad and stores it alternately as the top or bottom ad.
 *
 */
final class ImageLoadTask implements Runnable
{
	public final void run()
	{
		try {
			// The index is incremented first, so the first fetch after index 0 fills the bottom
			// slot.
			SmsCanvas.incrementAdIndex(canvas);

			if (SmsCanvas.getAdIndex(canvas)%2==0) {

				Vector v;
				// A null result leaves the previous ad image and URL in place.
				if ((v = AdProvider.fetchAd(ApplicationMidlet.midlet)) != null) {
					SmsCanvas.topAdImage = (Image) v.elementAt(0);
					System.out.println("topAdd  " + SmsCanvas.topAdImage.getHeight());
					SmsCanvas.topAdUrl = (String) v.elementAt(1);
				}
			}
			else {
				Vector v;
				if ((v = AdProvider.fetchAd(ApplicationMidlet.midlet)) != null) {
					SmsCanvas.bottomAdImage = (Image) v.elementAt(0);
					SmsCanvas.bottomAdUrl = (String) v.elementAt(1);
				}
			}

			// Repaints even when no new ad arrived; all exceptions are swallowed.
			canvas.refresh();

		}catch (Exception e) {

		}
	}

	private final SmsCanvas canvas;

	ImageLoadTask(SmsCanvas canvas)
	{
		this.canvas = canvas;
	}
}
