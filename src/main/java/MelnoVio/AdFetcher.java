/*
 * Runs one ad fetch for an AdListCanvas and stores the result in that class's shared static top or
 * bottom ad slot, alternating between the two slots by the owner's ad cycle counter. Element 0 of
 * the fetched vector is the image and element 1 its URL. Any exception ends the run quietly and
 * leaves the slots as they were.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import unnamed.AdProvider;

final class AdFetcher implements Runnable {
        private final AdListCanvas owner;

		AdFetcher(AdListCanvas owner) {
                this.owner = owner;
        }

        public final void run() {
        	try {
	        	AdListCanvas.nextAdCycle(owner);
				// The parity is read after nextAdCycle, so an even cycle fills the top slot and an
				// odd one the bottom slot.
				if (AdListCanvas.getAdCycle(owner) % 2 == 0) {
		        	Vector ads = AdProvider.getAds(ApplicationMidlet.midlet);
		        	if (ads == null)
		        		return;
		        	AdListCanvas.topAdImage = (Image) ads.elementAt(0);
					System.out.println("topAdd  "+AdListCanvas.topAdImage.getHeight());
					
		        	AdListCanvas.topAddUrl = (String) ads.elementAt(1);
				} else {
		        	Vector ads = AdProvider.getAds(ApplicationMidlet.midlet);
		        	if (ads == null)
		        		return;
		        	AdListCanvas.bottomAdImage = (Image) ads.elementAt(0);
		        	AdListCanvas.bottomAddUrl = (String) ads.elementAt(1);
				}
        	}
        	
        	catch(Exception ex) {
        		
        	}
        }
    }
