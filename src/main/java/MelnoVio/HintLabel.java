package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HintLabel {
	private String text = "";
	public int posX = 0, posY = 0;
	private int color = 0;
	private boolean fixed = false;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	private Font hintFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	
	public final boolean isFixed() { return fixed; }
	
	/**
	 * Ignores its argument and always fixes the label, so it cannot be unfixed.
	 */
	public final void setFixed(final boolean fixed) { this.fixed = true; }
	
	public final void setFont(final Font font) { this.font = font; }	
	
	public final void setColor(final int color) { this.color = color; }
	
	public final void setText(final String newText) { text = newText; }
	
	public final void paint(final Graphics g) {
		g.setFont(font);
		// The hint box is drawn only while unfixed and without pointer input; its height covers
		// two lines plus 2 pixels.
		if (! isFixed() && !MainMenuCanvas.pointerActive) {
			g.setColor(0xffffff);
			g.fillRect(posX, posY, font.stringWidth("Enter To Fix on poistion"), (font.getHeight() << 1) + 2);
		}
		g.setColor(color);
		g.drawString(text, posX, posY, Graphics.TOP | Graphics.LEFT);
		if (! isFixed() && ! MainMenuCanvas.pointerActive) {	
			g.setColor(0);
			g.setFont(hintFont);
			// Underline sits one pixel below the label text, with the hint text one pixel further
			// down.
			g.drawLine(posX, posY + font.getHeight() + 1, posX + font.stringWidth("Enter To Fix on poistion"), posY + 
					font.getHeight() + 1);
			g.drawString("Enter To Fix on poistion", posX, posY + font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
		}
	}
}
