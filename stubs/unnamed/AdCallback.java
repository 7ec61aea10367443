/* Stand-in for the ad SDK's callback: receives a Vector of an ad image and its click URL. */
package unnamed;

import java.util.Vector;

public interface AdCallback {
	void onAdsReceived(Vector ads);
}
