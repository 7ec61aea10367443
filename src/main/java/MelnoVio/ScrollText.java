package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollText
{	    
	
	
	    
	    private int scrollBarWidth = 4;
	    private int scrollBarHeight = 0;
	    
	    
	    
	    private int scrollBarY = 0;
	    private int scrollBarColor = 0xff;
	    
	    private int borderWidth = 1;
	    private Font font = Font.getDefaultFont();
	    
	    
	    private int offsetX = 0;
	    private int margin = 1;
	    private int lineSpacing = 2;
	    private int viewWidth = 0;
	    private int viewHeight = 0;
	    private int textWidth = 0;
	    private int textHeight = 0;	    
	   
	    private int scrollOffset = 0;
	    private int contentHeight = 0;
	    private String[] lines = null;
	    
	    public final void setSize(final int newWidth, final int newHeight)
	    {
	    	viewWidth = newWidth;
	        viewHeight = newHeight;
	        // Text area excludes both borders, both margins and the scroll bar; width 100 gives
	        // 100-2-2-4 = 92.
	        textWidth = newWidth - 2 * borderWidth - 2 * margin - scrollBarWidth;
	        textHeight = newHeight - 2 * borderWidth - 2 * margin;
	    }
	    
	    public final void paint(final Graphics g)
	    {
	    	
	        g.setColor(0x000000);	        	 
	        g.setFont(font);
	        
	        g.translate(borderWidth + margin, borderWidth + margin);
	        // Clips drawing to the text area so scrolled lines do not paint over the border or
	        // scroll bar.
	        g.setClip(0, 0,this.textWidth,this.textHeight);
	        
	        if(lines!=null)
	        {
			for(int i=0;i<lines.length;i++) 
			{	
				g.drawString(lines[i], 0, i*(font.getHeight()+lineSpacing) - scrollOffset, Graphics.TOP | Graphics.LEFT);	
			}
	        }	        
	        
	        g.setClip(0, 0,this.viewWidth,this.viewHeight);
	        // The bar is hidden when it is nearly full height, i.e. when the text almost fits.
	        if(scrollBarHeight < viewHeight-15)
	        {
		        g.setColor(scrollBarColor);
		        g.fillRect(textWidth, scrollBarY, scrollBarWidth, scrollBarHeight);
	        }
	        
	        
	        
	        // Undoes the earlier translate so later painting uses the original origin.
	        g.translate(-(borderWidth + margin), -(borderWidth + margin));
	        
	    }

	public final void scrollDown()
	{
		scrollBy(25);
	}
	    
	public final void scrollUp()
	{
		scrollBy(-25);
	}
	    
	private void scrollBy(final int delta)
	{
		// Offset is clamped to 0 and contentHeight - textHeight, never negative when the text is
		// shorter than the view.
		scrollOffset += delta;
		if (scrollOffset < 0) {
			scrollOffset = 0;
		} else if (scrollOffset > contentHeight - textHeight) {
			scrollOffset = Math.max(0, contentHeight - textHeight);
		}
		// Empty content counts as one pixel high, so the division never takes zero.
		scrollBarY = scrollOffset * textHeight / Math.max(1, contentHeight);
	}
	
	public final void setText(final String text)
	{
		
		// setSize must run first, or textWidth is 0 and every word gets its own line.
		wrapText(text, font, textWidth);
        // Bar height is proportional to visible share: 100 visible of 400 content gives 25, capped
        // at the view height; empty text gets the full height.
        scrollBarHeight = Math.min(textHeight, textHeight * textHeight / Math.max(1, contentHeight));
        scrollBarY = 0;
        scrollOffset = 0;
	    	        
	}
	/**
	* Splits the text into lines fitting the width and updates the content height.
	* @param text
	* @param font
	* @param width
	*/

	final void wrapText(String text, final Font font, int width) {
		String space = "";
		// This wrapper breaks lines on "!" rather than "#".
		String lineSeperator = "!";
		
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
		
		    // If each word contains line seperator (!)
		
		    if ((buffer.length() > 0 && _lineWidth > width)
			    || (lineSeperator.equalsIgnoreCase(space))) {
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
		
		lines = new String[messages.size()];
		messages.copyInto(lines);
		
		// Each line occupies font height plus lineSpacing; 10 lines of 14 pixels give 160.
		contentHeight = lines.length * (lineSpacing + this.font.getHeight());
	}
}
