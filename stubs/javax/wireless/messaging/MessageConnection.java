/* Stand-in for the phone's javax.wireless.messaging API: only what MmsSender and SmsSender call. */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
	String TEXT_MESSAGE = "text";
	String MULTIPART_MESSAGE = "multipart";

	Message newMessage(String type);

	void send(Message message) throws IOException;
}
