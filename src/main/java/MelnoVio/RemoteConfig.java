package MelnoVio;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Reads the remote ad flag from the URL in the WWWD attribute.
 */
public final class RemoteConfig {
	private static RemoteConfig instance;

	public static RemoteConfig getInstance() {
		if (instance == null)
			instance = new RemoteConfig();
		return instance;
	}

	/** The trimmed body of a GET of the WWWD URL; any failure throws to the caller. */
	public String fetchFlag() throws Exception {
		HttpConnection connection = (HttpConnection) Connector.open(ApplicationMidlet.midlet.getAppProperty("WWWD"));
		try {
			InputStream in = connection.openInputStream();
			StringBuffer buffer = new StringBuffer();
			int ch;
			while ((ch = in.read()) != -1)
				buffer.append((char) ch);
			in.close();
			return buffer.toString().trim();
		} finally {
			connection.close();
		}
	}
}
