package MelnoVio;

/**
 * Application properties read from the JAD by ApplicationMidlet.getAppProp.
 */
public final class AppProps {
	public static String version = "", vendor = "", name = "";
	public static String smid = "", stats = "", iof = "", zid = "", appId = "";
	public static int smidValue = 0;
}
