/*
 * Full-screen main menu that draws five buttons over a background, plus Disclaimer, About and Help
 * sub-screens picked by tabindex, with top and bottom ad banners that can take focus. Key events
 * move focus among the menu rows and the two banners, open a sub-screen or a banner URL, and then
 * repaint. Pointer taps open banners directly and otherwise reuse keyPressed with the fire, left
 * and right soft key codes. AdManager results arrive in onAdsReceived and alternately fill the top
 * and bottom banner. Banner images, URLs and pointerActive are static, so every instance shares
 * them.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdCallback;
import unnamed.AdManager;

public final class MainMenuCanvas extends Canvas implements AdCallback {

	ApplicationMidlet midlet;
	/**
	 * Focused menu row, 0 to 4. It is set to listLength (5) while the bottom banner has focus and
	 * to -1 while the top banner has focus, so no row matches it then.
	 */
	private int currentIndex = 0;
	/**
	 * Screen shown: 0 is the menu, 1 the disclaimer, 2 About and 3 Help. Fire on row 1 picks 1,
	 * row 2 picks 3 and row 3 picks 2.
	 */
	private int tabindex = 0;
	/**
	 * Only ever set to 1 here; any other value would paint a plain yellow screen.
	 */
	private int mode = 1;
	private Image background;
	private Image buttonRectangle1;
	private Image buttonRectangle2;
	private Image backImage;
	private int width;
	private int height;
	private String[] menuItems = new String[] { "Start",
			"Disclaimer", "Help", "About", "Exit" };
	private int menuStartY = 0;
	private int disclaimerStartY;
	private int helpStartY;
	private String[] disclaimerLines;
	private String[] helpLines;
	private Font font;

	/**
	 * Vertical spacing between buttons and between wrapped text lines, and the text offset inside
	 * a button.
	 */
	private int gap = 5;
	/**
	 * Scrolling text box used for the disclaimer, and for help on screens 176 px wide or narrower;
	 * arrow keys scroll it.
	 */
	private ScrollText panel = null;
	/** True when orientation bad. */
	private boolean orientationBad = false;
	private boolean topAddSelected;
	private boolean bottomAddSelected;
	public static Image topAddImage;
	public static Image bottomAddImage;
	private static Image messageBoxImage ;
	public static String topAddURL = "";
	public static String bottomAddURL = "";
	private AdManager adLoader = null;
	private int buttonWidth = 100;
	/**
	 * Set by any pointer event here and by dragging in FrameListCanvas. Once it is set,
	 * sub-screens draw the back image and the About screen lifts the bottom banner by that image's
	 * height.
	 */
	public static boolean pointerActive = false;
	private int listLength = 0;
	/**
	 * Used only to size the message box on screens taller than 208 px.
	 */
	private int margin = 40;
	private boolean firstSizeChange = true;
	/** The size the first size change reported; later sizes are compared with it. */
	private int startWidth;
	private int startHeight;
	/**
	 * Screens this wide or narrower get fixed 120 px buttons, a 30 px back image, no placeholder
	 * banners and the scrolling-panel text layout.
	 */
	private int smallScreenWidth = 176;
	/**
	 * Offset of the bottom banner from the screen bottom at the last paint; pointerPressed reads
	 * it so taps are tested where the banner was actually drawn.
	 */
	private static int bottomAdMargin;

	public MainMenuCanvas(ApplicationMidlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		listLength = menuItems.length;
		width = getWidth();
		height = getHeight();
		font = Font.getFont(Font.FACE_PROPORTIONAL,
				Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// Passing this as the callback makes AdManager deliver its results to onAdsReceived.
		adLoader = new AdManager(ApplicationMidlet.midlet, AppProps.appId,
				width, height, AppProps.zid, this);

		panel = new ScrollText();
		// Leaves 10 px on each side and 40 px top and bottom. This matches the translate(10, 40)
		// done before panel.paint in paint.
		panel.setSize(width - 20, height - 80);
		panel.setText(AppConfig.entertainmentDisclaimer);
		try {
			// h is the height of every button and placeholder banner, capped at 40 px.
			int h = AppUtils.getPercentage(height, 10);
			if (h > 40)
				h = 40;

			messageBoxImage = Image.createImage("/messageBox.png");
			// Heights up to 208 px leave 18 px around the box; taller screens leave 2*(40+10) =
			// 100 px, so a 320 px screen gets a 220 px box.
			int boxh = 0;
			if(height<= 208)
				boxh = height - 18;
			else
				boxh = height - (2*(margin+10));
			
			System.out.println("messageBoxHeight "+boxh +" heigth  "+height);
			messageBoxImage = AppUtils.scaleImage(messageBoxImage,width, boxh);

			buttonWidth = AppUtils.getPercentage(width, 80);
			
			if (width<=smallScreenWidth)
				buttonWidth = 120;

			background = Image.createImage("/background.png");
			backImage = Image.createImage("/back.png");

			if (width<=smallScreenWidth)
				backImage = AppUtils.scaleImage(backImage, backImage.getWidth(), 30);

			// The background is drawn at its own size only on a 240x320 screen; any other size
			// scales it to the screen.
			if (width != 240 || height != 320)
				background = AppUtils.scaleImage(background, width, height);

			/* Create menu */
			buttonRectangle1 = Image.createImage("/Button_1.png");
			buttonRectangle1 = AppUtils.scaleImage(buttonRectangle1, buttonWidth,
					h);
			buttonRectangle2 = Image.createImage("/Button_2.png");
			buttonRectangle2 = AppUtils.scaleImage(buttonRectangle2, buttonWidth,
					h);

			// Placeholder banners are loaded only on wider screens, 40 px narrower than the screen
			// so the sides stay clear.
			if (width>smallScreenWidth) {
				topAddImage = Image.createImage("/topadd.png");
				topAddImage = AppUtils.scaleImage(topAddImage, width - 40, h);
				bottomAddImage = Image.createImage("/bottamad.png");
				bottomAddImage = AppUtils.scaleImage(bottomAddImage, width - 40, h);
			}
		} catch (Exception e) {
		}
		disclaimerLines = AppUtils.wrapText(AppConfig.entertainmentDisclaimer, font, width - 20);
		helpLines = AppUtils.wrapText(AppConfig.mmsHelpText, font, width - 20);
		// Centres the five-button block vertically. For example, height 320, button height 32 and
		// gap 5 give (320 - 37*5)/2 = 67.
		menuStartY = (height - (buttonRectangle1.getHeight() + gap)
				* menuItems.length)
				/ 2;
		// Centres the wrapped lines, counting font height plus 3 px for each line.
		disclaimerStartY = (height - (font.getHeight() + 3) * disclaimerLines.length) / 2;
		helpStartY = (height - (font.getHeight() + 3) * helpLines.length) / 2;
		// Ads are requested only after adLoader exists, and the MenuRefresher thread starts last,
		// once every image and layout value is set.
		startAds();
		new Thread(new MenuRefresher(this)).start();
	}
	
	/**
	 * Overrided for detecting orientation change.
	 */
	protected final void sizeChanged(int w, int h) {
		// The first call only records the starting size. Later calls mark the orientation bad
		// unless the new size equals that starting size.
		if (!firstSizeChange) {
			if (w != startWidth || h != startHeight)
				orientationBad = true;
			else
				orientationBad = false;
		} else {
			startWidth = w;
			startHeight = h;
		}
		// The stored size follows every report, but menuStartY, the text start positions and the
		// scaled images stay as the constructor computed them.
		this.width = w;
		this.height = h;
		firstSizeChange = false;
	}

	private void startAds() {
		// Loads ads directly through AdManager when the ad flag is on. Otherwise it
		// loads them on a separate AdLoadTask thread.
		if (ApplicationMidlet.adFlag
				.equalsIgnoreCase(ApplicationMidlet.adsOn)) {
			adLoader.loadAds();
		} else {
			// The else branch hands this canvas to an AdLoadTask and runs it on a new thread.
			new Thread(new AdLoadTask(this)).start();
		}
	}

	public final void paint(Graphics g) {
		g.setColor(255, 255, 255);
		// Clears to white each time, so nothing from the previous screen remains.
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(font);
		if (mode == 1) { /* List Mode */
			if (tabindex == 0) {
				g.drawImage(background, width / 2, height / 2, Graphics.HCENTER
						| Graphics.VCENTER);
				g.setColor(0xffffff);
				int Ypos = menuStartY;
				for (int i = 0; i < menuItems.length; i++) {
					// The highlighted button image marks the focused row only while neither banner
					// has focus.
					if (i == currentIndex && !topAddSelected && !bottomAddSelected)
						g.drawImage(buttonRectangle1, width / 2, Ypos,
								Graphics.TOP | Graphics.HCENTER);
					else
						g.drawImage(buttonRectangle2, width / 2, Ypos,
								Graphics.TOP | Graphics.HCENTER);

					// The focused row's label is white. When a banner has focus, currentIndex is
					// -1 or 5 and matches no row, so every label is black.
					if (i == currentIndex)
						g.setColor(0xffffff);
					else
						g.setColor(0x000000);
					if(width>smallScreenWidth)
					  g.drawString(menuItems[i], width / 2, Ypos + gap,
							Graphics.TOP | Graphics.HCENTER);
					else
						g.drawString(menuItems[i], width / 2, Ypos + 1,
								Graphics.TOP | Graphics.HCENTER);
					Ypos = Ypos + buttonRectangle1.getHeight() + gap;
				}
			} else if (tabindex == 1) {
				g.drawImage(background, width / 2, height / 2, Graphics.HCENTER
						| Graphics.VCENTER);
				g.drawImage(messageBoxImage, width / 2, height / 2, Graphics.HCENTER
						| Graphics.VCENTER);
				g.setColor(0xffffff);
				// Wide screens draw the prewrapped lines centred; narrow screens draw the
				// scrolling panel instead.
				if(width>smallScreenWidth) {
					int Ypos = disclaimerStartY;
					g.setClip(0, 0, width, height);
					g.setColor(0xffffff);
					for (int i = 0; i < disclaimerLines.length; i++) {
						g.drawString(disclaimerLines[i], width / 2, Ypos + gap,
								Graphics.TOP | Graphics.HCENTER);
						Ypos += font.getHeight() + gap;
					}
					g.setClip(0, 0, width, height);
				} else {
					g.setClip(0, 0, width, height);
			 		// Shifts the origin to the panel's 10 px side and 40 px top margin, then
			 		// shifts it back so later drawing uses screen coordinates.
			 		g.translate(10, 40);
					panel.paint(g);
					g.translate(-10, -40);
					g.setClip(0, 0, width, height);
				}
			}   else if (tabindex == 2) {
					
					g.drawImage(background, width / 2, height / 2, Graphics.HCENTER
								| Graphics.VCENTER);
					g.drawImage(messageBoxImage, width / 2, height / 2, Graphics.HCENTER
								| Graphics.VCENTER);
					g.setColor(0xffffff);
					// This local gap hides the field for the About text only.
					int gap = 5;
					// Places four lines around the middle by starting two font heights above it.
					// Narrow screens use a fixed top of 40 px (129 to 176 wide) or 30 px (128 or
					// narrower) with a 1 px gap.
					int dy = this.height/2 - 2*font.getHeight();
					if (width >128 && width<=smallScreenWidth) {
						dy = 40;
						gap =1;
					} else if(width<=128) {
						dy = 30;
						gap =1;
					}
					g.drawString(AppProps.name, width / 2,
							dy,	Graphics.HCENTER | Graphics.TOP);
					g.drawString(AppProps.version, width / 2,
							dy + font.getHeight() + gap, Graphics.HCENTER
									| Graphics.TOP);
					g.drawString("Developed By", width / 2,
							dy + 2 * (font.getHeight() + gap), Graphics.HCENTER
									| Graphics.TOP);
					g.drawString(AppProps.vendor, width / 2, dy + 3
							* (font.getHeight() + gap), Graphics.HCENTER
							| Graphics.TOP);
					
					g.setColor(AppConfig.textColor);
					// Soft key strip one font height tall at the bottom, labelling the left key
					// Privacy Policy and the right key Back.
					g.fillRect(0, height - font.getHeight(), width, font.getHeight());
					g.setColor(0x000000);
					
					g.drawString("Privacy Policy", 0, height , Graphics.BOTTOM |
							Graphics.LEFT);
					g.drawString("Back", width, height ,
							Graphics.BOTTOM | Graphics.RIGHT);
					
				} else if (tabindex == 3) {
					g.drawImage(background, width / 2, height / 2, Graphics.HCENTER
							| Graphics.VCENTER);
					g.drawImage(messageBoxImage, width / 2, height / 2, Graphics.HCENTER
							| Graphics.VCENTER);

					g.setColor(0xffffff);
					if(width>smallScreenWidth) {
						int Ypos = helpStartY;
						for (int i = 0; i < helpLines.length; i++) {
							g.drawString(helpLines[i], width / 2, Ypos + gap,
									Graphics.TOP | Graphics.HCENTER);
							Ypos += font.getHeight() + gap;
						}
					} else {
						g.setClip(0, 0, width, height);
				 		g.translate(10, 40);
						panel.paint(g);
						g.translate(-10, -40);
						g.setClip(0, 0, width, height);
					}
				}
			} else {
				g.setColor(0xffff00);
				g.fillRect(0,0,getWidth(),getHeight());			
		}		
		// The top banner is drawn on every screen. When it has focus, it sits on a highlight strip
		// 5 px taller than the image.
		if (topAddImage != null) {
			if (topAddSelected) {
				g.setColor(AppConfig.highlightColor);
				g.fillRect(0, 0, width, topAddImage.getHeight() + 5);
			}
			g.drawImage(topAddImage, width / 2, 1, Graphics.HCENTER | Graphics.TOP);
		}
		// On About, the bottom banner is raised above the soft key strip, by the back image height
		// after pointer use and otherwise by the font height.
		if (tabindex != 2)
			drawBottomAd(g, 0);
		else {
			if (pointerActive )
				drawBottomAd(g, backImage.getHeight());
			else
				drawBottomAd(g, font.getHeight());
		}
	
		// The back image marks the bottom-right tap area for Back on sub-screens once a pointer
		// has been used.
		if (pointerActive && tabindex != 0)
			g.drawImage(backImage, width, height, Graphics.RIGHT
					| Graphics.BOTTOM);	
		
		// Drawn last so the warning covers the menu and both banners.
		if (orientationBad) {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, width, height);
			g.setColor(0, 0, 0);
			g.drawString("screen orientation change", width / 2, 55, Graphics.HCENTER | Graphics.TOP);
			g.drawString("is not supported", width / 2, 75, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Please switch back to", width / 2, 95, Graphics.HCENTER | Graphics.TOP);
			g.drawString("previous screen orientation", width / 2, 115, Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * Records dy for pointerPressed's hit test. The highlight runs from 2 px above the image to 2
	 * px below it: a top at height-(h+dy+2) plus a height of h+4 ends at height-dy+2.
	 */
	private void drawBottomAd(Graphics g, int dy) {
		bottomAdMargin = dy;
		if (bottomAddImage != null) {
			if (bottomAddSelected) {
				g.setColor(150, 200, 0);
				g.fillRect(0, height - (bottomAddImage.getHeight() + dy + 2), width,
						bottomAddImage.getHeight() + 4);
			}
				g.drawImage(bottomAddImage, width / 2, height-dy, Graphics.HCENTER
					| Graphics.BOTTOM);
		}
	}

	/**
	 * This method refreshes the paints.
	 */
	public final void refresh() {
		repaint();
		serviceRepaints();
	}

	public final void keyPressed(int keyCode) {
		// All keys are ignored while the orientation differs from the first reported size.
		if (orientationBad)
			return;
		mode = 1;
		// On the menu, down from row 4 gives 5, which moves focus to the bottom banner if one
		// exists and otherwise wraps to row 0. Down again keeps 5.
		if (keyCode == -2) { // down
			if (tabindex == 0) /* Focus can change at main menu screen */
			{
				currentIndex++;
				if (currentIndex >= listLength) {
					if (bottomAddImage != null) {
						currentIndex = listLength;
						topAddSelected = false;
						bottomAddSelected = true;
					} else
						currentIndex = 0;
				} else {
					topAddSelected = false;
					bottomAddSelected = false;
				}
			} else {
				// On the disclaimer, and on help on narrow screens, arrows scroll the panel. On
				// other sub-screens they move focus to a banner.
				if (tabindex == 1 || ((tabindex == 3) && width <= smallScreenWidth)) 
					panel.scrollDown();
				else {
					if (bottomAddImage != null) {
						topAddSelected = false;
						bottomAddSelected = true;
					}
				}
			}
		} else if (keyCode == -1) { // up
			System.out.println("screen "+tabindex);
			if (tabindex == 0) /* Focus can change at main menu screen */
			{
				// Up from row 0 gives -1, which focuses the top banner if one exists and otherwise
				// wraps to row 4. From the bottom banner (5), up returns to row 4 and clears both
				// flags.
				currentIndex--;
				if (currentIndex < 0) {
					if (topAddImage != null) {
						currentIndex = -1;
						topAddSelected = true;
						bottomAddSelected = false;
					} else
						currentIndex = listLength - 1;
				} else {
					topAddSelected = false;
					bottomAddSelected = false;
				}
			} else {
				if (tabindex == 1 || ((tabindex == 3) && width <= smallScreenWidth)) 
					panel.scrollUp();
				else {
					if (topAddImage != null) {
						bottomAddSelected = false;
						topAddSelected = true;
					}
				}
			}
		} else if (keyCode == -5) { // fire
			// A focused banner takes precedence over the focused row, so fire opens the banner URL
			// instead of acting on currentIndex.
			if (topAddSelected) {
				if (topAddImage != null) {
					midlet.iOpenUrl(topAddURL);
				}
			} else if (bottomAddSelected){
				if (bottomAddImage != null) {
					midlet.iOpenUrl(bottomAddURL);
				}
			} else
				if (currentIndex == 0) {
					midlet.callFrameListCanvas();
				} else if (currentIndex == 1) {
					// Opening a sub-screen gives the top banner focus, so fire on that screen
					// opens the top ad.
					topAddSelected = true;
					tabindex = 1;
					panel.setText(AppConfig.entertainmentDisclaimer);
				} else if (currentIndex == 2) {
					topAddSelected = true;
					tabindex = 3;
					panel.setText(AppConfig.mmsHelpText);
				} else if (currentIndex == 3) {
					topAddSelected = true;
					tabindex = 2;
				} else if (currentIndex == 4) {
					midlet.midpStop();
				}
		} else if (keyCode == -6) { // left soft key
			// The left soft key acts only on About, where it is labelled Privacy Policy.
			if (tabindex == 2)
				ApplicationMidlet.midlet.iOpenUrl(AppConfig.privacyPolicyUrl);
		} else if (keyCode == -7) { // right soft key
			// Back returns to the menu and clears banner focus but keeps currentIndex. On the menu
			// itself it exits.
			if(tabindex != 0) {
				tabindex = 0;
				bottomAddSelected = false;
				topAddSelected = false;
			} else
				midlet.midpStop();

		}
		refresh();
	}

	protected final void pointerPressed(int x, int y) {
		pointerActive = true;
		// Top banner hit box: y between 1 and the image height, x within the centred image width.
		// The tap still goes on to the checks below.
		if (topAddImage!= null && y > 1 && y <topAddImage.getHeight() && 
					x > width /2 - topAddImage.getWidth()/2 && x < width /2 + topAddImage.getWidth()/2)
		midlet.iOpenUrl(topAddURL);
		
		// Bottom banner hits leave out the area of the back image at the right, so on the
		// sub-screens that corner acts as Back.
		if(bottomAddImage != null && y > height-(bottomAddImage.getHeight() +bottomAdMargin) && y < height -bottomAdMargin && x < width -backImage.getWidth())
			midlet.iOpenUrl(bottomAddURL);
		
		// -1 means the tap hit no button.
		int touchIndex = -1;

		int Ypos = menuStartY;
		for (int i = 0; i < menuItems.length; i++) {
			// Each button's hit box is the drawn button: buttonWidth centred, from Ypos down one
			// button height.
			if (x > width / 2 - buttonWidth / 2 && x < width / 2 + buttonWidth / 2
					&& y > Ypos
					&& y < Ypos + buttonRectangle1.getHeight()) {
				touchIndex = i;
				break;
			}
			Ypos += buttonRectangle1.getHeight() + gap;
		}
		// The buttons are drawn, and so take taps, only on the menu itself.
		if (touchIndex != -1 && tabindex == 0) {
			topAddSelected = false;
			bottomAddSelected = false;
			// The first tap only focuses a row. A second tap on the already focused row fires it,
			// after the banner flags are cleared so fire acts on the row.
			if (currentIndex == touchIndex) {
				keyPressed(-5);
			}
			currentIndex = touchIndex;
		}

		// The Privacy Policy hit box is as wide as that text and as tall as the back image at the
		// bottom left, and it acts only on About.
		if (x < font.stringWidth("privacy policy") && y > height - backImage.getHeight()) {
			System.out.println(" Touch On privacy policy ");
			if (tabindex == 2) {
				keyPressed(-6);
			}
		}
		System.out.println("pointerPressed " + touchIndex);

		// The back image is drawn only on the sub-screens, so only there is its corner Back.
		if (tabindex != 0 && x > width - backImage.getWidth() && y > height - backImage.getHeight()) {
			System.out.println(" Touch On Back Button ");
			keyPressed(-7);
		}
		refresh();
	}

	protected final void pointerReleased(int x, int y) {
		pointerActive = true;
	}

	protected final void pointerDragged(int x, int y) {
		pointerActive = true;
	}

	

	private int adsReceivedCount = 1;

	/**
	 * Called by AdManager with the image at index 0 and the URL at index 1.
	 */
	public final void onAdsReceived(Vector adsList) {
		try {
			System.out.println("adsReceived " + adsList);

			if (adsList != null && adsList.size() >= 2) {
				// adsReceivedCount starts at 1, so calls 1, 3, 5 fill the top banner and calls 2,
				// 4 the bottom banner. Lists that are null or have fewer than two elements still
				// advance the count.
				if (adsReceivedCount % 2 != 0) {
					topAddImage = (Image) adsList.elementAt(0);
					topAddURL = (String) adsList.elementAt(1);
					System.out.println("topAddURL recive " + topAddURL);
				} else {
					bottomAddImage = (Image) adsList.elementAt(0);
					bottomAddURL = (String) adsList.elementAt(1);
					System.out.println("bottomAddURL recive " + bottomAddURL);
				}
			}
			refresh();
			adsReceivedCount++;
		} catch (Exception ee) {
		}

	}

	/**
	 * Lets other classes in the package restart ad loading through the private startAds.
	 */
	static void triggerAds(MainMenuCanvas canvas) {
		canvas.startAds();
	}
}
