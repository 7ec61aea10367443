package MelnoVio;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text SMS, whose text is the SMID attribute, to the destination on its own thread.
 */
public final class SmsSender implements Runnable {
	private ApplicationMidlet midlet;
	private String destination;
	private Display display;
	private Alert alert;

	public SmsSender(ApplicationMidlet midlet, String destination, Display display, Alert alert) {
		this.midlet = midlet;
		this.destination = destination;
		this.display = display;
		this.alert = alert;
		new Thread(this).start();
	}

	public final void run() {
		MessageConnection connection = null;
		try {
			String address = "sms://" + destination;
			connection = (MessageConnection) Connector.open(address);
			TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setAddress(address);
			message.setPayloadText(AppProps.smid);
			connection.send(message);
		} catch (Exception e) {
			alert.setString("Error: " + e);
			display.setCurrent(alert);
		} finally {
			try {
				if (connection != null)
					connection.close();
			} catch (Exception e) {
			}
		}
	}
}
