/* Stand-in for the phone's javax.wireless.messaging API: only what MmsSender and SmsSender call. */
package javax.wireless.messaging;

public interface Message {
	void setAddress(String address);
}
