/*
 * Stand-in for the phone's sms:// message connection (MicroEmulator has none): sending writes the
 * message, its address, subject and each part's bytes or its text, into the folder outbox/ and
 * prints one line for it.
 */
package org.microemu.cldc.sms;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.MultipartMessage;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
	private static int sent = 0;

	public javax.microedition.io.Connection open(String name) throws IOException {
		if (name.substring(name.indexOf("://") + 3).length() == 0)
			throw new IllegalArgumentException("no address in " + name);
		return this;
	}

	/**
	 * The type is ignored here and every message is both text and multipart, unlike the real
	 * connection, whose class depends on type.
	 */
	public Message newMessage(String type) {
		return new Outgoing();
	}

	public void send(Message message) throws IOException {
		Outgoing out = (Outgoing) message;
		File dir = new File("outbox");
		dir.mkdirs();
		String base = "msg" + System.currentTimeMillis() + "-" + (++sent);
		StringBuffer text = new StringBuffer("To: " + out.address + "\nSubject: " + out.subject + "\n");
		if (out.text != null)
			text.append("\n" + out.text + "\n");
		for (int i = 0; i < out.parts.size(); i++) {
			MessagePart part = (MessagePart) out.parts.elementAt(i);
			String mime = part.getMIMEType();
			String file = base + "-" + i + "." + mime.substring(mime.indexOf('/') + 1);
			write(new File(dir, file), part.getContent());
			text.append("Part: " + file + " " + mime + " " + part.getContent().length + " bytes\n");
		}
		write(new File(dir, base + ".txt"), text.toString().getBytes("UTF-8"));
		System.out.println("outbox " + new File(dir, base + ".txt").getPath() + " to " + out.address);
	}

	private static void write(File file, byte[] data) throws IOException {
		FileOutputStream stream = new FileOutputStream(file);
		try {
			stream.write(data);
		} finally {
			stream.close();
		}
	}

	public void close() {
	}

	static final class Outgoing implements TextMessage, MultipartMessage {
		String address, subject, text;
		Vector parts = new Vector();

		public void setAddress(String address) { this.address = address; }

		public void setPayloadText(String text) { this.text = text; }

		public void addMessagePart(MessagePart part) { parts.addElement(part); }

		public void setSubject(String subject) { this.subject = subject; }
	}
}
