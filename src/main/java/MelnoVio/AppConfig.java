package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Shared colours, texts and helpers; static state is global to the app.
 */
public final class AppConfig
{

    public static int bgColor = 0, highlightColor = 0x8000;
	/**
	 * Counters shared across screens; nothing here resets them.
	 */
	public static int adShown = 0, lastAdIndex = 0;
	
    public static int textColor = 0xffffff;
    public static String likeMessage = "If you like our application please support us, by clicking the ads, to provide you with these kind of lovely application in future also. Please click on ads and enable us to keep you provide more application.";
    public static String entertainmentDisclaimer = "Application is only for entertainment purpose . Use of any information or materials we shall not be challengedlegally or in any other way.";
    public static String mmsHelpText = "From Message store select any image. Now send it to any one you want via MMS..";
    
    public static String privacyPolicyUrl = "http://apps.example/privacypolicy.html";
    
	public static String[] goodNightTitles = { "Good Night Gift", "Good Night sms", "Good Night Greetings", "Good Night Card",
			"GoodNight Message" };
	/**
	 * Empty entries occupy the first four slots, so index-based lookups there yield no ID.
	 */
	public static String[] adIds = { "","","","","APP_ID_1","APP_ID_2","APP_ID_3","APP_ID_4","APP_ID_5","APP_ID_6","APP_ID_7","APP_ID_8","APP_ID_9","APP_ID_10"};
	
	
    /**
     * 
     * @param original
     * @param percentage
     * @return : the given percentage of the original value.
     */

    public static int getPercentage(final int original, final int percentage) {
	// Integer math truncates: 250 at 10 percent gives 25.
	final int returnVal = original * percentage / 100;
	System.out.println("getPercentage " + returnVal);
	return returnVal;
    }

    /**
     * 
     * @param orgImage
     * @param width
     * @param hieght
     * @return : scale the given image.
     */
    public static Image scaleImage(final Image orgImage, final int width,
	    final int hieght) {
	// Same nearest-neighbour scaling as AppUtils; any failure returns the input image unchanged.
	Image scaledImage = orgImage;
	try {
	    final int orgWidth = orgImage.getWidth();
	    final int orgHeight = orgImage.getHeight();

	    final int[] orgPixels = new int[orgWidth * orgHeight];
	    orgImage.getRGB(orgPixels, 0, orgWidth, 0, 0, orgWidth, orgHeight);
	    final int[] scaledPixels = new int[width * hieght];
	    for (int y = 0; y < hieght; ++y) {
		final int pos = y * width;
		// Source row is picked by integer proportion, so downscaling drops rows rather than
		// blending them.
		final int orgPos = (y * orgHeight / hieght) * orgWidth;
		for (int x = 0; x < width; ++x) {
		    scaledPixels[pos + x] = orgPixels[orgPos
			    + (x * orgWidth / width)];
		}
	    }

	    scaledImage = Image
		    .createRGBImage(scaledPixels, width, hieght, true);
	    return scaledImage;
	} catch (Exception e) {
	    return orgImage;
	} catch (Error error) {
	    return orgImage;
	}
    }

    /**
     * 
     * @param text
     * @param font
     * @param width
     * @return : String array after writing the text according to the width.
     */

    public static String[] wrapText(String text, final Font font, int width) {

	String space = "";
	String lineSeperator = "#";
	// Reserves 5 pixels of the width as a margin before wrapping.
	width -= 5;

	final Vector messages = new Vector();
	final StringBuffer buffer = new StringBuffer();
	int start = 0;

	int idx = text.indexOf(' ');
	if (idx == -1) {
	    idx = text.length();
	}
	int _lineWidth = 0;

	final int _widthOfSpace = font.stringWidth(" ");

	while (idx != -1) {
	    final String word = text.substring(start, idx);
	    // The separator check only looks one character past the space and only when three or more
	    // characters remain; nearer the end there is no separator.
	    space = "";
	    if (idx < (text.length() - 3)) {
		space = text.substring(idx + 1, idx + 2);
	    }
	    space = space.trim();
	    final int _wordWidth = font.stringWidth(word);
	    _lineWidth += _wordWidth;
	    if (buffer.length() > 0) {
		_lineWidth += _widthOfSpace;
	    }

	    // If each word contains line seperator (#)

	    if ((buffer.length() > 0 && _lineWidth > width)
		    || (lineSeperator.equalsIgnoreCase(space))) {
		// A "#" right after a space forces a break, keeping the word on the closed line.
		if (lineSeperator.equalsIgnoreCase(space)) {
		    if (buffer.length() > 0) {
			buffer.append(' ');
		    }
		    buffer.append(word);
		}
		messages.addElement(buffer.toString());
		buffer.setLength(0);
		if (!lineSeperator.equalsIgnoreCase(space)) {
		    buffer.append(word);
		}
		_lineWidth = _wordWidth;
	    } else {
		if (buffer.length() > 0) {
		    buffer.append(' ');
		}
		buffer.append(word);

	    }
	    if (idx == text.length()) {
		break;
	    }
	    if (lineSeperator.equalsIgnoreCase(space)) {
		// Skips both the space and the "#" so the marker is not printed.
		start = idx + 2;
	    } else {
		start = idx + 1;
	    }

	    idx = text.indexOf(' ', start);
	    if (idx == -1) {
		idx = text.length();
	    }
	}
	if (buffer.length() > 0) {
	    messages.addElement(buffer.toString());
	}

	final String[] all = new String[messages.size()];
	messages.copyInto(all);
	return all;

    }

    public static void showInfoAlert(final String info_message) {
	final Alert info = new Alert(("Info"));
	info.setString(info_message);
	// Replaces the current screen with the alert; the default alert returns to that screen when
	// dismissed.
	ApplicationMidlet.display.setCurrent(info);
    }
}
