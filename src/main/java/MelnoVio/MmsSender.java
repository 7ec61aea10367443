package MelnoVio;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.MultipartMessage;

import unnamed.JpegEncoder;

public final class MmsSender
{

    /**
     * Lazily created single instance; not synchronized.
     */
    private static MmsSender instance;

    public static MmsSender getInstance()
    {
        if (instance == null)
            instance = new MmsSender();
        return instance;
    }

    /**
     * The parts of the MMS being sent; each send starts with none.
     */
    private Vector parts = new Vector();

    private MessageConnection connection = null;

    public final boolean sendMms(String destination) {

	// Destination is used verbatim after the mms scheme, so it must already be a valid address.
	final String mmsAddress = "mms://" + destination;	
	try {
	    connection = (MessageConnection) Connector.open(mmsAddress);
	    // Create an empty message
	    final MultipartMessage mmsMessage = (MultipartMessage)connection.newMessage(MessageConnection.MULTIPART_MESSAGE);
	    	// Set the destination
	    mmsMessage.setAddress(mmsAddress);
	    // Add each part to the new message
	    parts.removeAllElements();
	    addImagePart();
	    // Without the screenshot there is nothing to send.
	    if (parts.isEmpty())
		return false;
   	    
	    final MessagePart[] allPart = new MessagePart[parts.size()];
	    parts.copyInto(allPart);

	    	for (int i = 0; i < allPart.length; i++) {
	    	    mmsMessage.addMessagePart(allPart[i]);
	    	}
	         
	    // Set the subject.
	    mmsMessage.setSubject("MMS Text");
	    	// Ready to send the message!
	    	connection.send(mmsMessage);
	}  catch(Exception e) {
	    System.out.println("Exception in mms  " + e);
	    // Any failure returns false; the connection is still closed in finally.
	    return false;
	} 
	finally {
	    if (connection != null) {
		try {
		    connection.close();
		} catch (IOException e) {
		}
	    }
	}

	return true;
    }

    /*
     * Encodes the current screenshot and adds it as a message part.
     */
    private void addImagePart() {

	try {		
		byte[] rawData = null;
		String mimeType = "image/jpeg";
		final JpegEncoder enc = new JpegEncoder();
		try {		
			// A null screenshot triggers an exception that the outer catch absorbs silently,
			// adding no part.
			rawData = enc.encode(SmsCanvas.screenshot, 100);		
		} catch (IOException e) {
			System.out.println("Error!"+ e);		
			return;
		}
		final MessagePart part = new MessagePart(rawData, 0, rawData.length, mimeType,     
                "id" + 0, "contentLocation", null);
		parts.addElement(part);
	} catch (Exception e) {
	}
	
	
    }

}
