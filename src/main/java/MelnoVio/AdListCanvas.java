/*
 * Drives a list screen with two modes and an ad overlay. One mode is a plain text pop-up list
 * whose bottom edge is fixed. The other is a card list of rows, with optional icons, drawn over a
 * background between a top and a bottom ad banner. The constructor loads images, wraps the ad
 * message and starts ad loading plus a RefreshLoop thread. openList or setCards must run before
 * paint or handleKey, because they fill the arrays those methods index. Touch input is turned into
 * the same key codes through handleKey. Ads arrive through onAdsReceived, and every third fire on
 * a text list can open a Go/Skip panel before the selection reaches SmsCanvas.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdCallback;
import unnamed.AdManager;

/**
 * Scrollable list canvas that also handles ad display.
 * Shows a list of items with keyboard/pointer navigation, a top and a bottom ad,
 * and an ad panel with "Go" and "Skip" buttons.
 */
public final class AdListCanvas implements AdCallback {
    /**
     * System fonts used for the pop-up list and the ad panel text; the monospace medium fonts
     * below are used only for card row labels, bold on the selected row.
     */
    private Font    smallFont    = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Font    boldSmallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private static Font plainFont    = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private static Font boldFont     = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * Index of the highlighted row in whichever mode is active; pointerPressed can set it to -1
     * when a tap hits no row.
     */
    public  int     selectedIndex = 0;
    /**
     * Only written while painting in list mode, so it holds the item that was highlighted on the
     * last paint, not necessarily the current selectedIndex.
     */
    public  String  selectedText  = "";
    private String  hintText      = " ";
    private String  statusText    = " ";
    private String  title         = " ";
    /**
     * Card labels and their icons are parallel arrays indexed together; a null icon array means a
     * text list, where fire sends a message instead of opening a card.
     */
    private String[] items;
    private Image[]  icons;
    /**
     * Vertical pitch between card rows; setCards adds 3 pixels of gap on top of the image-derived
     * height.
     */
    private int itemHeight = 0;
    private int viewWidth;
    private int viewHeight;
    /**
     * Y of the first card row; scrolling moves it up or down by itemHeight instead of redrawing
     * from an offset.
     */
    private int listY = 0;
    private int topMargin     = 0;
    /**
     * Number of rows that fit below topMargin, minus one; used as the scroll threshold.
     */
    private int visibleCount  = 0;
    /**
     * Index of the first row scrolled into view; kept in step with listY so that listY equals its
     * reset position minus scrollOffset * itemHeight.
     */
    private int scrollOffset  = 0;
    private Image selectedImage;
    private Image unselectedImage;
    /**
     * Static, so a later instance replaces the background and back images for every instance.
     */
    private static Image backgroundImage;
    private static Image backImage;
    private int screenWidth;
    private int screenHeight;
    private AdManager adLoader = null;
    /**
     * Starts at 1 so that the first ad received fills the top slot; odd values go to the top ad
     * and even values to the bottom ad.
     */
    private int adCycle        = 1;
    private int maxWidth       = 0;
    /**
     * Counts drag events so handleDrag only acts on every tenth one.
     */
    private int dragCount      = 0;
    /**
     * The fields from here to listMode describe the pop-up text list set up by openList;
     * listBottomY is the y where its last row ends.
     */
    private String[] listItems;
    private String listTitle = "";
    private int listX = 0;
    private int listBottomY = 0;
    private int listCount = 0;
    private int pageIndex     = 0;
    private boolean listMode = false;
    /**
     * Public static ad images and URLs, shared with other screens; the constructor fills the
     * images with packaged defaults until real ads arrive.
     */
    public static Image topAdImage;
    public static Image bottomAdImage;
    public static String topAddUrl    = "";
    public static String bottomAddUrl = "";
    /**
     * Whether the top or bottom ad banner has key focus; handleKey clears both before any key
     * other than fire, so at most one is true.
     */
    private boolean topSelected  = false;
    private boolean bottomSelected = false;
    /**
     * Counts fire presses on a text list; every third one may open the ad panel.
     */
    private int tapCount = 0;
    private static int highlightColor = 0x009900;
    private ScrollText textPanel;
    /**
     * Y where the ad panel text ends and its buttons begin. The starting value of 200 sizes the
     * panel frame until the first overlay paint sets the real value.
     */
    private int  panelBottomY     = 200;
    /**
     * Focus between the panel's Go and Skip buttons; the left and right keys keep exactly one of
     * them true.
     */
    private boolean goEnabled        = true;
    private boolean skipEnabled      = false;
    /**
     * True while the ad panel covers the screen; it redirects arrow keys, fire and taps to the
     * panel.
     */
    private boolean adShowing        = false;
    /**
     * The ad message pre-wrapped to the panel width, drawn line by line on screens wider than 176
     * pixels.
     */
    private String[] wrappedLines;
    private int topAdY = 0;
    /**
     * Y of the last pointer press; handleDrag compares against it to choose a scroll direction.
     */
    private int lastY = 0;
    /**
     * Nothing in this class changes it, so the card clip always reaches 990 pixels below
     * topMargin, and the repaint check in paint depends only on the row index.
     */
    private int clipHeight = 1000;
    private boolean hasAd           = false;  // set once a top ad image is received
    /**
     * One-based card number, used to build the card image file name.
     */
    private static int selectedCard = 0;

    /**
     * Screen size is stored before any image is scaled, because every scale below reads it.
     */
    public AdListCanvas(int width, int height) {
        try {
            screenWidth  = width;
            screenHeight = height;
            // The AdManager gets this instance as its callback, so received ads come back through
            // onAdsReceived.
            adLoader = new AdManager(ApplicationMidlet.midlet, AppProps.appId, 240, 320, AppProps.zid, this);
            backImage = Image.createImage("/back.png");
            // Default banner and row height is the screen-height percentage from AppConfig, capped
            // at 40 pixels.
            int defaultAdHeight = AppConfig.getPercentage(height, 10);
            if (defaultAdHeight > 40) defaultAdHeight = 40;
            backgroundImage = Image.createImage("/background.png");
            // The background is drawn at its own size only on a 240x320 screen; any other size
            // scales it to the screen.
            if (screenWidth != 240 || screenHeight != 320) {
                backgroundImage = AppUtils.scaleImage(backgroundImage, screenWidth, screenHeight);
            }
            // Row images are scaled to the full width at the default banner height; setCards may
            // scale them again to fit the icons.
            selectedImage = Image.createImage("/selected.png");
            selectedImage = AppConfig.scaleImage(selectedImage, width, defaultAdHeight);
            unselectedImage = Image.createImage("/unselected.png");
            unselectedImage = AppConfig.scaleImage(unselectedImage, width, defaultAdHeight);
            // Packaged placeholder banners, 20 pixels narrower than the screen, so the top and
            // bottom ad images are non-null from the start.
            topAdImage    = Image.createImage("/topadd.png");
            topAdImage    = AppConfig.scaleImage(topAdImage, screenWidth - 20, defaultAdHeight);
            bottomAdImage = Image.createImage("/bottamad.png");
            bottomAdImage = AppConfig.scaleImage(bottomAdImage, screenWidth - 20, defaultAdHeight);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The scrolling text panel shows the same message on narrow screens, where the wrapped
        // lines would not fit the fixed panel box.
        textPanel = new ScrollText();
        textPanel.setSize(screenWidth - 20, screenHeight - 50);
        textPanel.setText(AppConfig.likeMessage);
        wrappedLines = AppConfig.wrapText(AppConfig.likeMessage, smallFont, screenWidth - 20);
        // Ad loading and the refresh thread start last, once the images they may replace and the
        // panel text exist.
        loadAds();
        new Thread(new RefreshLoop(this)).start();
    }

    /**
     * When the ad flag is on, ignoring case, the ad manager loads the ads
     * itself. Otherwise a separate AdFetcher thread is started.
     */
    private void loadAds() {
        if (ApplicationMidlet.adFlag.equalsIgnoreCase(ApplicationMidlet.adsOn)) {
            adLoader.loadAds();
        } else {
            new Thread(new AdFetcher(this)).start();
        }
    }

    /**
     * Switches to the pop-up text list; x is not used and the list always starts at the left edge.
     */
    public final void openList(String title, String[] items, int x, int yOffset) {
        listMode  = true;
        listItems = items;
        listTitle = title;
        listX     = 0;
        listBottomY = yOffset;
        // The loop and the title check grow maxWidth from character counts, but the assignment
        // after them sets it to the title length plus 8, and that value is what the field ends
        // with.
        listCount = listItems.length;
        for (int i = 0; i < listCount; i++) {
            if (listItems[i].length() > maxWidth) {
                maxWidth = listItems[i].length();
            }
        }
        if (maxWidth < listTitle.length()) {
            maxWidth = listTitle.length();
        }
        maxWidth = listTitle.length() + 8;
        selectedIndex = 0;
    }

    /**
     * Switches to card mode and lays out the rows. cardTitles must have at least one element,
     * because it is printed. The hint and status parameters are stored crosswise into statusText
     * and hintText.
     */
    public final void setCards(String title, String[] cardTitles, int width, int height,
                               String hint, String status, Image[] cardIcons) {
        System.out.println("CreateList   " + cardTitles[0]);
        listMode      = false;
        this.title    = title;
        items         = cardTitles;
        icons         = cardIcons;
        viewWidth     = width;
        viewHeight    = height;
        hintText      = status;
        statusText    = hint;
        // Row height comes from the first icon when icons are given, otherwise from the row image,
        // plus 5 pixels.
        if (icons == null) {
            itemHeight = unselectedImage.getHeight() + 5;
        } else {
            itemHeight = icons[0].getHeight() + 5;
        }
        // Row images are only enlarged, to one pixel less than the row height, so they never
        // overlap the next row.
        if (selectedImage.getHeight() < itemHeight) {
            selectedImage   = AppConfig.scaleImage(selectedImage,   viewWidth, itemHeight - 1);
            unselectedImage = AppConfig.scaleImage(unselectedImage, viewWidth, itemHeight - 1);
        }
        // Worked example: viewHeight 320 and 30-pixel icons give itemHeight 35 then 38, topMargin
        // 40, available height 280, 280 / 38 = 7, so visibleCount is 6.
        topMargin    = viewHeight / 8;
        itemHeight   = itemHeight + 3;
        int availHeight = viewHeight - topMargin;
        visibleCount = availHeight / itemHeight;
        visibleCount--;
        selectedIndex = 0;
        pageIndex     = 0;
        // Centres the list vertically around half the height, clamped to topMargin. With pitch 38
        // and height 320, 2 items give 160 - 76 = 84, while 10 items give -68, which is clamped to
        // 40.
        listY         = viewHeight / 2 - (itemHeight * (items.length / 2) + itemHeight);
        if (listY < topMargin) listY = topMargin;
        scrollOffset  = 0;
    }

    /**
     * Draws the active list, then the back image while the pointer is in use, then the ad panel on
     * top when adShowing. An exception in the list part is caught so the later layers still draw.
     */
    public final void paint(Graphics g) {
        try {
            if (listMode) {
                g.setFont(boldSmallFont);
                g.setColor(0x000000);
                int rowHeight = smallFont.getHeight();
                // The title sits one row above the first item. The whole block ends at
                // listBottomY, so it grows upward as items are added.
                int startY    = listBottomY - rowHeight * (listCount + 1);
                g.drawString(listTitle, listX, startY, Graphics.LEFT | Graphics.TOP);
                // Worked example: listBottomY 300, 15-pixel rows and 4 items put the title at 225
                // and the items at 240 through 285, with the last ending at 300.
                int listStart = listBottomY - rowHeight * listCount;
                for (int i = 0; i < listItems.length; i++) {
                    if (selectedIndex == i) {
                        g.setColor(27, 227, 43);
                        g.fillRect(listX, listStart + i * smallFont.getHeight(), screenWidth, smallFont.getHeight());
                        g.setColor(255, 255, 255);
                        g.drawString(listItems[i], listX, listStart + i * smallFont.getHeight(), Graphics.LEFT | Graphics.TOP);
                        // Recording the label during paint is what keeps selectedText in step with
                        // the highlight.
                        selectedText = listItems[i];
                    } else {
                        g.setColor(195, 195, 195);
                        g.fillRect(listX, listStart + i * smallFont.getHeight(), screenWidth, smallFont.getHeight());
                        g.setColor(0x000000);
                        g.drawString(listItems[i], listX, listStart + i * smallFont.getHeight(), Graphics.LEFT | Graphics.TOP);
                    }
                }
                g.setFont(smallFont);
            } else {
                // The inner check repeats the outer condition, so this branch always runs in card
                // mode.
                if (!listMode) {
                    g.setFont(smallFont);
                    g.setColor(0, 102, 255);
                    // Fills the view before the centred background, so areas the background does
                    // not cover stay blue.
                    g.fillRect(0, 0, viewWidth, viewHeight);
                    g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                    g.setFont(boldSmallFont);
                    drawTopAd(g, 0);
                    g.setFont(smallFont);
                    // Clipping starts at topMargin so scrolled rows slide under the top banner
                    // area instead of over it.
                    g.setClip(0, topMargin, viewWidth, clipHeight - 10);
                    for (int i = 0; i < items.length; i++) {
                        if (selectedIndex == i) {
                            if (selectedImage != null) {
                                g.drawImage(selectedImage, screenWidth / 2, listY + itemHeight * i, Graphics.TOP | Graphics.HCENTER);
                            }
                            if (icons != null && icons[i] != null) {
                                g.setColor(0xFFFFFF);
                                // A white box one pixel larger than the icon on each side frames
                                // it; the label then starts 5 pixels right of the icon.
                                g.fillRect(9, listY + itemHeight * i + 1, icons[i].getWidth() + 2, icons[i].getHeight() + 2);
                                g.drawImage(icons[i], 10, listY + itemHeight * i + 2, Graphics.LEFT | Graphics.TOP);
                                g.setColor(255, 255, 255);
                                g.setFont(boldFont);
                                g.drawString(items[i], 15 + icons[i].getWidth(), listY + itemHeight * i + itemHeight / 6, Graphics.LEFT | Graphics.TOP);
                                g.setFont(smallFont);
                            } else {
                                g.setColor(255, 255, 255);
                                g.setFont(boldFont);
                                g.drawString(items[i], 15, listY + itemHeight * i + itemHeight / 6, Graphics.LEFT | Graphics.TOP);
                                g.setFont(smallFont);
                            }
                        } else {
                            if (unselectedImage != null) {
                                g.drawImage(unselectedImage, screenWidth / 2, listY + itemHeight * i, Graphics.TOP | Graphics.HCENTER);
                            }
                            if (icons != null && icons[i] != null) {
                                g.setColor(0xFFFFFF);
                                g.fillRect(9, listY + itemHeight * i + 1, icons[i].getWidth() + 2, icons[i].getHeight() + 2);
                                g.drawImage(icons[i], 10, listY + itemHeight * i + 2, Graphics.LEFT | Graphics.TOP);
                                g.setFont(plainFont);
                                g.setColor(0);
                                g.drawString(items[i], 15 + icons[i].getWidth(), listY + itemHeight * i + itemHeight / 6, Graphics.LEFT | Graphics.TOP);
                            } else {
                                g.setFont(plainFont);
                                g.setColor(0);
                                g.drawString(items[i], 15, listY + itemHeight * i + itemHeight / 6, Graphics.LEFT | Graphics.TOP);
                            }
                        }
                        // When the paint reaches the row before the scroll threshold, it asks the
                        // SMS canvas to repaint.
                        if (i == visibleCount - 1 && clipHeight == 1000) {
                            SmsCanvas.instance.repaint();
                        }
                    }
                    // The clip is reset before the bottom banner so it can draw over the whole
                    // view.
                    g.setClip(0, 0, viewWidth, viewHeight);
                    // Both texts default to a single space, so the bottom banner shows only when
                    // setCards was given a longer hint or status.
                    if (statusText.length() > 1 || hintText.length() > 1) {
                        g.setColor(highlightColor);
                        drawBottomAd(g, 0);
                        g.setFont(smallFont);
                    }
                }
            }
        } catch (Exception ex) {
        }
        // The back image is pinned to the bottom-right corner; pointerPressed leaves that strip
        // out of the bottom ad's tap area.
        if (MainMenuCanvas.pointerActive) {
            g.drawImage(backImage, viewWidth, viewHeight, Graphics.BOTTOM | Graphics.RIGHT);
        }

        // Draw ad overlay if shown
        if (topAdImage != null && adShowing) {
            // On screens wider than 176 pixels, the panel frame runs from 100 pixels above the
            // centre to 50 pixels below the previous panelBottomY. It takes its final size one
            // paint after panelBottomY changes.
            if (screenWidth > 176) {
                g.setColor(0);
                g.fillRect(5, (screenHeight / 2 - 100), screenWidth - 10, 50 + panelBottomY - (screenHeight / 2 - 100));
                g.setColor(0xFFFFFF);
                g.fillRect(7, screenHeight / 2 - 98, screenWidth - 14, 46 + panelBottomY - (screenHeight / 2 - 98));
            } else {
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(0);
                g.fillRect(1, 10, screenWidth - 2, screenHeight - 20);
                g.setColor(0xFFFFFF);
                g.fillRect(3, 12, screenWidth - 6, screenHeight - 24);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
            g.drawImage(topAdImage, screenWidth / 2, screenHeight / 2 - 90, Graphics.HCENTER | Graphics.TOP);
            g.setColor(0);
            g.setFont(smallFont);
            // Text starts 5 pixels below the ad image, which itself sits 90 pixels above the
            // centre.
            int yOffset = (screenHeight / 2 - 85) + topAdImage.getHeight();
            if (screenWidth > 176) {
                for (int i = 0; i < wrappedLines.length; i++) {
                    g.drawString(wrappedLines[i], screenWidth / 2, yOffset, Graphics.HCENTER | Graphics.TOP);
                    yOffset += smallFont.getHeight() + 2;
                }
            } else {
                // The translate shifts the panel into the frame and is undone right away, so later
                // drawing keeps screen coordinates.
                g.translate(5, 10);
                textPanel.paint(g);
                g.translate(-5, -10);
                yOffset = screenHeight - 50;
            }
            // The button row sits 5 to 30 pixels below this y; pointerPressed tests the same band.
            panelBottomY = yOffset;
            g.setClip(0, 0, screenWidth, screenHeight);
            // Above 128 pixels wide the buttons are 60 pixels wide, otherwise 50, and in both
            // cases Skip ends 12 pixels from the right edge. The focused button is filled and the
            // other only outlined.
            if (screenWidth > 128) {
                if (goEnabled) {
                    g.setColor(0xFF00FF);
                    g.fillRect(10, panelBottomY + 5, 60, 25);
                    g.setColor(0xFFFFFF);
                    g.drawString("Go", 15, panelBottomY + 8, 0);
                } else {
                    g.setColor(0);
                    g.drawRect(10, panelBottomY + 5, 60, 25);
                    g.drawString("Go", 15, panelBottomY + 8, 0);
                }
                if (skipEnabled) {
                    g.setColor(0xFF00FF);
                    g.fillRect(screenWidth - 72, panelBottomY + 5, 60, 25);
                    g.setColor(0xFFFFFF);
                    g.drawString("Skip", screenWidth - 67, panelBottomY + 8, 0);
                } else {
                    g.setColor(0);
                    g.drawRect(screenWidth - 72, panelBottomY + 5, 60, 25);
                    g.drawString("Skip", screenWidth - 67, panelBottomY + 8, 0);
                }
            } else {
                if (goEnabled) {
                    g.setColor(0xFF00FF);
                    g.fillRect(10, panelBottomY + 5, 50, 25);
                    g.setColor(0xFFFFFF);
                    g.drawString("Go", 15, panelBottomY + 8, 0);
                } else {
                    g.setColor(0);
                    g.drawRect(10, panelBottomY + 5, 50, 25);
                    g.drawString("Go", 15, panelBottomY + 8, 0);
                }
                if (skipEnabled) {
                    g.setColor(0xFF00FF);
                    g.fillRect(screenWidth - 62, panelBottomY + 5, 50, 25);
                    g.setColor(0xFFFFFF);
                    g.drawString("Skip", screenWidth - 57, panelBottomY + 8, 0);
                } else {
                    g.setColor(0);
                    g.drawRect(screenWidth - 62, panelBottomY + 5, 50, 25);
                    g.drawString("Skip", screenWidth - 57, panelBottomY + 8, 0);
                }
            }
        }
    }

    /**
     * The top banner is drawn centred at y 1, with a highlight band behind it while it has key
     * focus. If the image is null, this paint reloads the placeholder instead, and the banner
     * shows from the next paint.
     */
    private void drawTopAd(Graphics g, int animCounter) {
        topAdY = 0;
        if (topAdImage != null) {
            if (topSelected) {
                g.setColor(0x96C800);
                g.fillRect(0, topAdY - 2, screenWidth, topAdImage.getHeight() + 4);
            }
            g.drawImage(topAdImage, screenWidth / 2, topAdY + 1, Graphics.TOP | Graphics.HCENTER);
        } else {
            int adHeight = AppConfig.getPercentage(screenHeight, 10);
            if (adHeight > 40) adHeight = 40;
            try {
                topAdImage = Image.createImage("/topadd.png");
                topAdImage = AppConfig.scaleImage(topAdImage, screenWidth - 20, adHeight);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The bottom banner follows the same pattern, anchored at the bottom edge of the screen.
     */
    private void drawBottomAd(Graphics g, int animCounter) {
        if (bottomAdImage != null) {
            if (bottomSelected) {
                g.setColor(0x96C800);
                // The highlight band starts 2 pixels above the image and runs 2 pixels past the
                // bottom edge.
                g.fillRect(0, screenHeight - (bottomAdImage.getHeight() + 2), screenWidth, bottomAdImage.getHeight() + 4);
            }
            g.drawImage(bottomAdImage, screenWidth / 2, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
        } else {
            int adHeight = AppConfig.getPercentage(screenHeight, 10);
            if (adHeight > 40) adHeight = 40;
            try {
                bottomAdImage = Image.createImage("/bottamad.png");
                bottomAdImage = AppConfig.scaleImage(bottomAdImage, screenWidth - 20, adHeight);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Central input handler. Its negative codes are the up, down, left, right and fire codes
     * listed in its cases, and pointerPressed and handleDrag feed it the same codes.
     */
    public final void handleKey(int keyCode) {
        if (keyCode != -5) {
            topSelected    = false;
            bottomSelected = false;
        }
        // In list mode only up and down act, wrapping at both ends; fire and other keys do nothing
        // here.
        if (listMode) {
            switch (keyCode) {
                case -1: // up
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = listItems.length - 1;
                        return;
                    }
                    return;
                case -2: // down
                    selectedIndex++;
                    if (selectedIndex > listItems.length - 1) {
                        selectedIndex = 0;
                        return;
                    }
                    return;
                default:
                    return;
            }
        } else if (!listMode) {
            switch (keyCode) {
                case -1: // up
                    // While the panel shows, up scrolls the text panel on narrow screens and is
                    // ignored on wider ones, where the text is not scrollable.
                    if (adShowing) {
                        if (screenWidth > 176) return;
                        textPanel.scrollUp();
                        return;
                    }
                    selectedIndex--;
                    // Moving above the first row wraps to the last row when there is no top
                    // banner. In that case listY is shifted so the end of the list is in view.
                    if (selectedIndex < 0) {
                        if (topAdImage == null) {
                            selectedIndex = items.length - 1;
                            if (selectedIndex >= visibleCount - 1) {
                                listY        -= (items.length - visibleCount) * itemHeight;
                                scrollOffset  = items.length - visibleCount;
                            }
                            topSelected    = false;
                            bottomSelected = false;
                            return;
                        }
                        // With a top banner, moving past the first row gives focus to the banner
                        // and returns the list to its starting layout.
                        topSelected   = true;
                        selectedIndex = 0;
                        listY = viewHeight / 2 - (itemHeight * (items.length / 2) + itemHeight);
                        if (listY < topMargin) listY = topMargin;
                        scrollOffset  = 0;
                        return;
                    } else if (selectedIndex < scrollOffset) {
                        listY += itemHeight;
                        topSelected    = false;
                        bottomSelected = false;
                        scrollOffset--;
                        return;
                    }
                    return;
                case -2: // down
                    if (adShowing) {
                        if (screenWidth > 176) return;
                        textPanel.scrollDown();
                        return;
                    }
                    selectedIndex++;
                    // Past the last row, the bottom banner gets focus and the index stays on the
                    // last row; without a bottom banner the list wraps to the top and resets its
                    // layout.
                    if (selectedIndex > items.length - 1) {
                        if (bottomAdImage == null) {
                            selectedIndex = 0;
                            listY = viewHeight / 2 - (itemHeight * (items.length / 2) + itemHeight);
                            if (listY < topMargin) listY = topMargin;
                            scrollOffset   = 0;
                            topSelected    = false;
                            bottomSelected = false;
                            return;
                        }
                        bottomSelected = true;
                        selectedIndex--;
                        return;
                    }
                    // Worked example: with visibleCount 6 and scrollOffset 0, moving from index 5
                    // to 6 shifts listY up one row and sets scrollOffset to 1.
                    if (selectedIndex >= visibleCount + scrollOffset) {
                        listY -= itemHeight;
                        scrollOffset++;
                        topSelected    = false;
                        bottomSelected = false;
                    }
                    return;
                case -3: // left
                    // Left and right move focus between Go and Skip while the panel shows;
                    // otherwise they give focus to the bottom or top banner.
                    if (adShowing) {
                        if (!goEnabled) {
                            goEnabled  = true;
                            skipEnabled = false;
                        }
                        return;
                    }
                    topSelected    = false;
                    bottomSelected = true;
                    return;
                case -4: // right
                    if (adShowing) {
                        if (!skipEnabled) {
                            goEnabled  = false;
                            skipEnabled = true;
                        }
                        return;
                    }
                    topSelected    = true;
                    bottomSelected = false;
                    return;
                case -5: // select / fire
                    // Fire on a focused top banner opens its URL, but only for key input; with the
                    // pointer active it falls through to the row action.
                    if (topSelected && !MainMenuCanvas.pointerActive) {
                        if (topAdImage != null) {
                            ApplicationMidlet.midlet.iOpenUrl(topAddUrl);
                            return;
                        }
                        return;
                    }
                    if (!bottomSelected || MainMenuCanvas.pointerActive) {
                        // A text list sends the selected line, while a card list opens the card
                        // screen.
                        if (icons == null) {
                            // tapCount rises on every fire, including the fire that closes the
                            // panel. Example: fires 1 and 2 send lines, fire 3 opens the panel,
                            // and fire 4 closes it and sends.
                            tapCount++;
                            if (topAdImage != null && !adShowing && hasAd && tapCount % 3 == 0) {
                                adShowing = true;
                                return;
                            } else if (adShowing) {
                                // Closing the panel with Go opens the top ad URL before sending;
                                // Skip only sends.
                                if (goEnabled) {
                                    adShowing = false;
                                    ApplicationMidlet.midlet.iOpenUrl(topAddUrl);
                                    notifySelection();
                                    return;
                                }
                                adShowing = false;
                                notifySelection();
                                return;
                            } else {
                                notifySelection();
                                return;
                            }
                        } else {
                            // Card numbers are one-based, so row 0 loads card 1.png from the
                            // folder named by SplashCanvas.
                            selectedCard = selectedIndex + 1;
                            try {
                                System.out.println("LoadingCanvas.folderName  " + SplashCanvas.folderName);
                                String fileName = "/cards/" + SplashCanvas.folderName + "/" + selectedCard + ".png";
                                System.out.println("path   " + fileName);
                                SmsCanvas.centerImage = Image.createImage(fileName);
                                SmsCanvas.centerImage = AppConfig.scaleImage(SmsCanvas.centerImage, screenWidth, screenHeight);
                                System.out.println("After Resize " + SmsCanvas.centerImage.getHeight());
                            } catch (Exception ex) {
                            }
                            // The card type is looked up by the goodNight title at the same index;
                            // a "Buy" type sets the frame screen's dragging flag.
                            String cardType = Storage.getType(AppConfig.goodNightTitles[selectedIndex]);
                            if (cardType.equalsIgnoreCase("Buy")) {
                                FrameListCanvas.dragging = true;
                            } else {
                                FrameListCanvas.dragging = false;
                            }
                            // The index is reset before leaving, so the list starts at the top
                            // when shown again.
                            selectedIndex = 0;
                            ApplicationMidlet.midlet.callSmsStoreCanvas();
                            return;
                        }
                    } else if (bottomAdImage != null) {
                        ApplicationMidlet.midlet.iOpenUrl(bottomAddUrl);
                        return;
                    } else {
                        return;
                    }
                case 50:  // key '2'
                    return;
                case 56:  // key '8'
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The bounds check skips sending when the index is -1 after a missed tap or lies past the SMS
     * canvas's line list.
     */
    private void notifySelection() {
        if (selectedIndex >= 0 && selectedIndex < SmsCanvas.fullLines.size()) {
            String msg = SmsCanvas.fullLines.elementAt(selectedIndex).toString();
            System.out.println("selectedText " + msg);
            SmsCanvas.instance.addMessage(msg);
        }
    }

    /** Called with an ad image and its URL; received ads alternate between the top and the bottom ad. */
    public final void onAdsReceived(Vector adImages) {
        try {
            System.out.println("adsReceived " + adImages);
            if (adImages != null && adImages.size() >= 2) {
                if (adCycle % 2 != 0) {
                    topAdImage = (Image) adImages.elementAt(0);
                    if (topAdImage != null) {
                        hasAd = true;
                        if (topAdImage.getHeight() > 40) {
                            topAdImage = AppConfig.scaleImage(topAdImage, screenWidth - 20, 40);
                        }
                    }
                    topAddUrl = (String) adImages.elementAt(1);
                    System.out.println("topAddURL recive " + topAddUrl);
                } else {
                    bottomAdImage = (Image) adImages.elementAt(0);
                    if (bottomAdImage.getHeight() > 40) {
                        bottomAdImage = AppConfig.scaleImage(bottomAdImage, screenWidth - 20, 40);
                    }
                    bottomAddUrl = (String) adImages.elementAt(1);
                    System.out.println("bottomAddURL recive " + bottomAddUrl);
                }
            }
            // adCycle advances after every call that throws nothing, even when the vector is too
            // short to use, so the next ad goes to the other slot.
            ApplicationMidlet.midlet.smsCanvas.repaint();
            adCycle++;
        } catch (Exception ex) {
        }
    }

    /**
     * A tap on the row that is already selected acts like fire. A tap on any row selects it, and a
     * tap outside every row sets the index to -1, so a second tap outside fires nothing. The ad
     * hit areas are checked after that.
     */
    protected final void pointerPressed(int x, int y) {
        lastY = y;
        if (!adShowing) {
            int tappedIndex = -1;
            for (int i = 0; i < items.length; i++) {
                int rowY = listY + itemHeight * i;
                // A row hit needs x more than 10 pixels from both view edges and y strictly inside
                // the row band.
                if (x > 10 && x < viewWidth - 10 && y > rowY && y < rowY + itemHeight) {
                    tappedIndex = i;
                    break;
                }
            }
            if (tappedIndex != -1 && tappedIndex == selectedIndex) {
                // The fire runs before the index is reassigned, so it acts on the row that was
                // already selected.
                handleKey(-5);
            }
            selectedIndex = tappedIndex;
            // The top banner area spans from y 1 to the image height, centred on the view width; a
            // tap there opens its URL even if it also selected a row.
            if (topAdImage != null && y > 1 && y < topAdImage.getHeight()
                    && x > viewWidth / 2 - topAdImage.getWidth() / 2
                    && x < viewWidth / 2 + topAdImage.getWidth() / 2) {
                ApplicationMidlet.midlet.iOpenUrl(topAddUrl);
            }
            if (bottomAdImage != null && y > viewHeight - bottomAdImage.getHeight() && y < viewHeight
                    && x > viewWidth / 2 - bottomAdImage.getWidth() / 2
                    && x < viewWidth / 2 + bottomAdImage.getWidth() / 2) {
                // Taps over the back image's width at the right edge are left for the back action
                // instead of the bottom ad.
                if (x < viewWidth - backImage.getWidth()) {
                    ApplicationMidlet.midlet.iOpenUrl(bottomAddUrl);
                }
            }
            return;
        }
        // Ad panel button detection, on the buttons as paint draws them
        if (y > panelBottomY + 5 && y < panelBottomY + 30) {
            System.out.println("in y range");
            // Button widths and positions match the ones paint draws. Example: on a 240-pixel
            // screen Go spans 10 to 69 and Skip spans 168 to 227.
            int buttonWidth = screenWidth > 128 ? 60 : 50;
            if (x >= 10 && x < 10 + buttonWidth) {
                adShowing = false;
                ApplicationMidlet.midlet.iOpenUrl(topAddUrl);
                notifySelection();
            } else if (x >= screenWidth - 12 - buttonWidth && x < screenWidth - 12) {
                System.out.println("press Skip");
                adShowing = false;
                notifySelection();
            }
        }
    }

    /**
     * Only every tenth drag event moves the selection by one row, which slows scrolling under a
     * moving finger.
     */
    protected final void handleDrag(int y) {
        // dragCount still advances while the panel shows, so the tenth-event cadence carries on
        // across it.
        if (adShowing || dragCount % 10 != 0) {
            // skip
        } else if (y > lastY) {
            handleKey(-2);
        } else {
            handleKey(-1);
        }
        dragCount++;
        // The wrap value is a multiple of 10, so the reset does not break the every-tenth cadence.
        if (dragCount == 15000) dragCount = 0;
    }

    /**
     * Returns the cycle value before incrementing it, so the caller sees the slot that was
     * current.
     */
    static int nextAdCycle(AdListCanvas canvas) {
        return canvas.adCycle++;
    }

    static int getAdCycle(AdListCanvas canvas) {
        return canvas.adCycle;
    }

    /**
     * Static entry point that starts ad loading again through the same ad-flag check as the
     * constructor.
     */
    static void requestAds(AdListCanvas canvas) {
        canvas.loadAds();
    }
}
