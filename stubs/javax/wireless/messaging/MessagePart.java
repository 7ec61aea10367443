/* Stand-in for the phone's javax.wireless.messaging API: only what MmsSender and SmsSender call. */
package javax.wireless.messaging;

public class MessagePart {
	private byte[] content;
	private String mimeType;

	public MessagePart(byte[] contents, int offset, int length, String mimeType, String contentId,
			String contentLocation, String encoding) {
		content = new byte[length];
		System.arraycopy(contents, offset, content, 0, length);
		this.mimeType = mimeType;
	}

	public byte[] getContent() {
		return content;
	}

	public String getMIMEType() {
		return mimeType;
	}
}
