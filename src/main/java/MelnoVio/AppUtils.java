package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Helper methods for percentages, image scaling and text wrapping.
 */

public final class AppUtils implements CommandListener {

    /**
     * 
     * @param original
     * @param percentage
     * @return : calculated percentage.
     */

    public static int getPercentage(final int original, final int percentage) {
	// Integer math truncates: 55 at 10 percent gives 5; large inputs can overflow before the
	// division.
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
	// On any exception or error, including out of memory for the pixel arrays, the original image
	// is returned unscaled.
	Image scaledImage = orgImage;
	try {
	    final int orgWidth = orgImage.getWidth();
	    final int orgHeight = orgImage.getHeight();

	    final int[] orgPixels = new int[orgWidth * orgHeight];
	    orgImage.getRGB(orgPixels, 0, orgWidth, 0, 0, orgWidth, orgHeight);
	    final int[] scaledPixels = new int[width * hieght];
	    for (int y = 0; y < hieght; ++y) {
		final int pos = y * width;
		// Nearest-neighbour: each target row maps to source row y*orgHeight/hieght, e.g. row 5 of
		// 10 from a 40-row image reads row 20.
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
	// Keeps a 5 pixel margin inside the given width.
	width -= 5;

	final Vector messages = new Vector();
	final StringBuffer buffer = new StringBuffer();
	int start = 0;

	// Text without spaces is treated as one word spanning the whole string.
	int idx = text.indexOf(' ');
	if (idx == -1) {
	    idx = text.length();
	}
	int _lineWidth = 0;

	final int _widthOfSpace = font.stringWidth(" ");

	while (idx != -1) {
	    final String word = text.substring(start, idx);
	    // The character after a space is only inspected when at least three characters remain;
	    // near the end there is no separator.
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
		// A "#" after the space ends the line with this word included; the "#" itself is skipped
		// by start = idx + 2.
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
		// The new line's running width restarts at the word just carried over.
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

    public final void commandAction(final Command commandAction,
	    final Displayable d) {
	// Only a null command ends the app.
	if (commandAction == null) {
	    ApplicationMidlet.midlet.midpStop();
	}
    }
}
