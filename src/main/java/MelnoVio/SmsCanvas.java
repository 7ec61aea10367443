/*
 * Lists short texts taken from the bundled sms.txt and lets the user place styled text labels over
 * a centred image before sending. The constructor parses the file into truncated rows for an
 * AdListCanvas and full texts in fullLines, and starts a 100 ms PollTask timer, a RefreshTask
 * thread and ad loading. In list mode keys and taps go to the list; in text mode they add, move,
 * fix, colour and restyle HintLabels through a pop-up menu. Send paints one frame with capturing
 * set so banners and controls are left out, keeps it in screenshot and passes message to the
 * midlet. Ad images and URLs sit in static fields that SmsComposer also reads.
 */
package MelnoVio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import unnamed.AdCallback;
import unnamed.AdManager;

/**
 * This Canvas lists the SMS texts read from sms.txt and lets the user
 * place styled text on the screen before sending it.
 */

public final class SmsCanvas extends Canvas implements AdCallback,CommandListener,AdTimer{
    private AdListCanvas list;
    private Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Copy of truncatedLines as an array, the form list.setCards takes.
     */
    private static String smsLines[];
    /**
     * Each text cut to maxLineLength characters for the list, at the same index as its full text
     * in fullLines.
     */
    private Vector truncatedLines;
    public  static Vector fullLines;
    public static SmsCanvas instance;
    /**
     * A text longer than this many characters is cut, e.g. a 23-character text keeps its first 22.
     */
    private int maxLineLength = 22;
    static final int MODE_LIST = 1;
    static final int MODE_TEXT = 2;
    /**
     * Chooses both what paint draws and how keyPressed and pointerPressed treat input.
     */
    public int mode = MODE_LIST;    
    /**
     * Drawn centred behind the labels in text mode only when it is not null.
     */
    public static Image centerImage;
    private int width;
    private int height;
    /**
     * Space kept above and below the message box: messageBoxHeight is height minus
     * 2*(boxOffset+10).
     */
    private int boxOffset = 45;  // Top box offset
    private int boxY=0;
    private String message = "";
    private AdManager adLoader = null;
    /**
     * Ad highlights: Up or Down set one, any key other than select clears both, and select opens
     * the URL of the one still set.
     */
    private boolean topAdSelected;
    private boolean bottomAdSelected;
    public static Image topAdImage;
    public static Image bottomAdImage;
    private static Image backImage;
    private static Image sendImage;
    private static Image addTextImage;
    /**
     * Stay empty until onAdsReceived stores a URL; SmsComposer's item commands read them too.
     */
    public static String topAdUrl="";
    public static String bottomAdUrl="";
    private boolean sent = false;
    private int messageBoxHeight;
    private ApplicationMidlet midlet;
  
    /**
     * Menu labels are matched by text, ignoring case, in keyPressed, so a renamed entry needs its
     * branch renamed as well.
     */
    private String textMenu[] = {"Add Text","Text Option","Send","Cancel"};
    private String colorMenu[] = {"Red","Blue","Yellow","Green","Pink","Font","Cancel"};
    private String fontMenu[] = {"Bold","Plain-Italic","Bold-Large","Small-Underline","Large-Underline","Color","Cancel"};
    /**
     * Reached through "Text Option"; colorMenu and fontMenu each list the other, so the user can
     * switch between them.
     */
    private String optionMenu[] = {"Color","Font"};
    private Font plainItalicFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL);
    private Font boldLargeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private Font smallUnderlineFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
    private Font largeUnderlineFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_LARGE);
    private AdListCanvas menu;
    /**
     * While true, keys go to the menu, Up and Down leave the ads alone and tick does not move the
     * label.
     */
    private boolean menuOpen = false;
    private  TextBox textBox;
    private  Command okCommand ;
	private  Command backCommand ;
	/**
	 * True while the current size differs from the first size sizeChanged reported.
	 */
	private boolean sizeChangedFlag = false;
	private boolean firstSize = true;	
	/** The size the first size change reported; later sizes are compared with it. */
	private int startWidth;
	private int startHeight;
	/**
	 * Set only around a screenshot so paint leaves out the banners, soft-key labels, icons and the
	 * open menu.
	 */
	private boolean capturing = false;
	public static Image screenshot = null;
	/**
	 * Painted in insertion order, so a later label covers an earlier one where they overlap.
	 */
	private Vector textItems = new Vector();
	/**
	 * -10 means no key is held; keyReleased resets to it so tick stops moving the label.
	 */
	private int lastKey = -10;
	private Timer timer;
	/**
	 * The label that menu colours and fonts, held arrow keys and drags act on; null when a tap
	 * missed every label.
	 */
	private HintLabel selectedLabel;
	private int topAdY;
	/**
	 * Offset of the last painted bottom banner, kept so pointerPressed hit-tests the same area
	 * that was drawn.
	 */
	private int bottomAdOffset;
	/**
	 * Starts at 1: odd values send the next received ad to the top slot, even values to the bottom
	 * slot.
	 */
	private int adIndex = 1;

    
    public SmsCanvas(ApplicationMidlet midlet)  {
        super();
        setFullScreenMode(true);
        this.midlet = midlet;
        adLoader = new AdManager(ApplicationMidlet.midlet,AppProps.appId,240,320,AppProps.zid,this);     
        instance = this;
        defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        width = getWidth();
        height = getHeight();
        // The menu starts on textMenu; keyPressed reopens it with other item sets as the user
        // moves through it.
        menu = new AdListCanvas(width, height);         
        menu.openList("",textMenu,0,height);
        // Banner height is a share of the screen height from AppConfig, capped at 40 pixels.
        int imageHeight = AppConfig.getPercentage(height, 10);
        if (imageHeight > 40) imageHeight = 40;

         truncatedLines = new Vector();
        fullLines = new Vector();      
        // Must run before smsLines is built, since the array is sized from truncatedLines.
        parseSms(readSmsFile());
        smsLines = new String[truncatedLines.size()];
        for(int i=0;i<truncatedLines.size();i++){
                smsLines[i]  = truncatedLines.elementAt(i).toString();               
        }
                
        list = new AdListCanvas(width, height);
        list.setCards("List", smsLines, width, height, "LEFT","Right", null);
     
        //  Load all other images
        try {
            // E.g. height 320 gives 320-2*55 = 210, and boxY = 160-105+15 = 70.
            messageBoxHeight = height- 2*(boxOffset+10);
            if (messageBoxHeight> 350) messageBoxHeight = 350;
            System.out.println("messageBoxHeight " + messageBoxHeight);
                  boxY = (height / 2)-(messageBoxHeight/2);              		
        		  boxY = boxY+15;
           
            // If any image fails to load, the ones after it in this block are not loaded.
            backImage = Image.createImage("/back.png");
            sendImage = Image.createImage("/send1.png");
            topAdImage = Image.createImage("/topadd.png");
            // The bundled banners are scaled to the width less 20 pixels and shown until real ads
            // arrive.
            topAdImage = AppConfig.scaleImage(topAdImage, width-20, imageHeight);
            bottomAdImage = Image.createImage("/bottamad.png");
            bottomAdImage = AppConfig.scaleImage(bottomAdImage, width-20, imageHeight);
            addTextImage = Image.createImage("/addText.png");
            
        } catch (IOException ex) {
        	 ex.printStackTrace();
        }
        if (timer==null){
			timer = new Timer();
			// Runs PollTask on this canvas at once and then every 100 ms.
			timer.schedule(new PollTask(this),0,100);
		}
        loadAds();
        new Thread(new RefreshTask(this)).start();
    }
    protected final void sizeChanged(int w, int h) {
    	if (!firstSize) {
    		// A new size equal to the starting size clears the flag, any other sets it. The first
    		// call after construction only stores the size.
    		if (w == startWidth && h == startHeight) {
    			sizeChangedFlag = false;
    		} else {
    			sizeChangedFlag = true;
    		}
    	} else {
    		startWidth = w;
    		startHeight = h;
    	}
    	firstSize = false;
        // Width and height follow every size change, but messageBoxHeight and the scaled banners
        // keep their constructor values.
        width = w; height = h;
    }
    private void loadAds(){
        // Picks the ad manager or the separate image loader, by the ad flag without regard to
        // case.
        if (ApplicationMidlet.adFlag.equalsIgnoreCase(ApplicationMidlet.adsOn)) 
        	adLoader.loadAds();
        else
        	new Thread(new ImageLoadTask(this)).start();
       }


    /**
     * Clears to white and draws the list or the text scene; in text mode banners, controls and the
     * menu come last so they sit on top, and are skipped while capturing.
     */
    protected final void paint(Graphics g) {
    	g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(defaultFont);
             
        if(mode == MODE_LIST){
        	if (list != null)
        		list.paint(g);
        	
        	// In pointer mode a back image in the bottom-right corner replaces the soft-key label.
        	if (MainMenuCanvas.pointerActive)
        		g.drawImage(backImage, width, height, Graphics.BOTTOM | Graphics.RIGHT);
        }else if(mode == MODE_TEXT){                    
                   g.setFont(defaultFont);
                   // Image is aligned to center of canvas
                   if (centerImage != null) 
                           g.drawImage(centerImage, width / 2,height / 2, Graphics.VCENTER | Graphics.HCENTER);

                   // Add Message text
                   g.setColor(0x00a0);
                   int size = textItems.size();
                   g.setFont(defaultFont);
                   if (size > 0) {
                        for (int i = 0; i < size; i++) {
                             ((HintLabel) textItems.elementAt(i)).paint(g);
                        }
                   }
                   
                   if (!capturing) {
                	   // Resets the clip to the whole canvas before the overlays are drawn.
                	   g.setClip(0,0,width,height);
                	   
                      // Draw top add
                       this.topAdY=0;
                       // Banners are hidden while FrameListCanvas reports a drag.
                       if (topAdImage!= null && !FrameListCanvas.dragging) {
                    	   if (topAdSelected) {
                    		   g.setColor(150,200,0);
                    		   // The highlight reaches 2 pixels above and below the banner: top
                    		   // -2, height plus 4.
                    		   g.fillRect(0, topAdY-2, width, topAdImage.getHeight()+4);
                    	   }
                    	   g.drawImage(topAdImage,width/2, topAdY+1, Graphics.HCENTER | Graphics.TOP);
                       }
                       
                   if (MainMenuCanvas.pointerActive) {
                       // Draw bottom add
                	   drawBottomAd(g,backImage.getHeight());
                       g.drawImage(backImage, width, height, Graphics.BOTTOM | Graphics.RIGHT);
               
                       g.drawImage(sendImage, 0, height, Graphics.BOTTOM | Graphics.LEFT);
                   } else {
                       g.setFont(defaultFont);
                       
                       // Draw bottom add
                	   drawBottomAd(g,defaultFont.getHeight());
               
                       // Soft-key bar one font line high; "Option" and "Back" sit over the keys
                       // that keyPressed handles as -6 and -7.
                       g.setColor(AppConfig.textColor);
                       g.fillRect(0, height - defaultFont.getHeight(), width, defaultFont.getHeight());
                       g.setColor(0x000000);
                       g.drawString("Option", 0, height, Graphics.BOTTOM | Graphics.LEFT); 
                       g.drawString("Back", width, height, Graphics.BOTTOM | Graphics.RIGHT);
                   }
                   if(menuOpen){
                	   menu.paint(g);
                   }
                 
                   if (MainMenuCanvas.pointerActive) {
                       // Add addTextImage
                       g.drawImage(addTextImage, width, 0,
                               Graphics.TOP | Graphics.RIGHT);
                   } 
                }
        		}
    }
    
    /**
     * Draws the bottom banner with its bottom edge offset pixels above the screen bottom, e.g.
     * height 320, offset 16 and a 32-pixel banner fill 272 to 304, with the highlight from 270 to
     * 306.
     */
    private void drawBottomAd(Graphics g,int offset) {
    	 this.bottomAdOffset = offset;
         if (bottomAdImage != null && !FrameListCanvas.dragging) {
              	if (bottomAdSelected) {
              		g.setColor(150,200,0);
              		g.fillRect(0, height - (offset + bottomAdImage.getHeight() +2 ), width, bottomAdImage.getHeight()+4);
           	   	}
                 g.drawImage(bottomAdImage,width/2, height-offset, Graphics.HCENTER | Graphics.BOTTOM);
             }
  
	}
	/**
	 * Switches to text mode and replaces message, which Send passes on; only a non-empty text adds
	 * a label, placed at the screen centre (120,160 on 240x320) and selected.
	 */
	public final void addMessage(String sms){    
		mode = MODE_TEXT;     
		message = sms;
		sent = false;
		if (sms.length() > 0) {

  		  boxY = (height / 2)-(messageBoxHeight/2);              		
  		  boxY = boxY+15;
		
          HintLabel box = new HintLabel();
		  box.setText(sms);
		  int x = width/2;
		  System.out.println("setxCord " + x);
		  box.posX = x;
		  int y = height/2;
		  System.out.println("setyCord " + y);
		  box.posY = y;
		  textItems.addElement(box);
		  selectedLabel = box;
		}		
	}
	/**
	 * Drops every label by swapping in a new empty vector.
	 */
	public final void clearMessages(){
	          
		int size = textItems.size();
		if (size > 0) {
	        textItems = new Vector();
		}
        
     }	  	
	/**
	 * Paints one frame into an off-screen image of the canvas size; callers set capturing first so
	 * overlays are left out.
	 */
	private Image createScreenshot() {
		Image screen = Image.createImage(getWidth(), getHeight());
		paint(screen.getGraphics());
		return screen;
	}

	
	protected final void keyReleased(int keyCode) {		
		super.keyReleased(keyCode);
		// Back to the no-key value, so tick stops moving the selected label.
		lastKey = -10;
	}

	
	/**
	 * Stores the key for tick, acts on it in the switch, then passes it on to the list in list
	 * mode or to the open menu, and repaints.
	 */
	protected final void keyPressed(int keycode) {  
		lastKey = keycode;
		if (keycode != -5 ){
				bottomAdSelected = false;
				topAdSelected = false;
		}
	       
	        switch(keycode){
	        
	        case -7: // right soft key
	        	{
	        		// While the menu is open this key is ignored here and only reaches the menu
	        		// below.
	        		if (menuOpen) {
	        			break;
	        		}
	        		  if(mode == MODE_TEXT){
	        			  bottomAdSelected = false;
	      	                topAdSelected = false;
	      	                menuOpen = false;
	      					mode = MODE_LIST;
	      				}else if(mode == MODE_LIST){
	      					bottomAdSelected = false;
	      	                topAdSelected = false;
	      	                menuOpen = false;
	      					ApplicationMidlet.midlet.callFrameListCanvas();
	      				}
	        	}
	            break;
	            
	        case -6: // left soft key opens the menu
	        	if (mode == MODE_TEXT) {
	        		menuOpen = true;
	        	}
	        	break;
	              
	        // Select first fixes an unfixed label and resets the menu to textMenu; with the menu
	        // closed it opens a highlighted banner, and with it open it runs the highlighted menu
	        // entry.
	        case -5: { //Selection key
	        	if (selectedLabel != null) {
	        		if (!menuOpen && !selectedLabel.isFixed()) {
	        			selectedLabel.setFixed(true);
	        			menu.openList("",textMenu,0,height);
	        		}
	        	}

	        	if (!menuOpen) {
	        		// Open the highlighted ad
	        		if (mode == MODE_TEXT) {
	        			if (topAdSelected) {
	        				if (topAdImage != null) {
	        					midlet.iOpenUrl(topAdUrl);
	        				}
	        			} else if (bottomAdSelected && bottomAdImage != null) {
	        				midlet.iOpenUrl(bottomAdUrl);
	        			}
	        		}
	        	}

	        	if (menuOpen) {
	        		// Read before menu.handleKey gets this key below, so it is the entry
	        		// highlighted by earlier keys.
	        		String curCommand = menu.selectedText;            
	                if(curCommand.equalsIgnoreCase("Add Text")){
	                    	showTextBox();
	                	menuOpen = false;
	                } else if (curCommand.equalsIgnoreCase("Text Option")) {
	                	if (selectedLabel != null) {
	                		if (selectedLabel.isFixed()) {
	                			// Already fixed, inform the user
	                			AppConfig.showInfoAlert("No Active Message On Screen");	                
	                		} else {
	                				menu.openList("",optionMenu,0,height);
	                	    }
	                	}
	                } else if(curCommand.equalsIgnoreCase("Send")){
	                	if(mode == MODE_TEXT){	
	                		// capturing is set before refresh and the screenshot so neither shows
	                		// banners, controls or this menu.
	                		capturing = true;
	                		refresh();
	 	                	screenshot = createScreenshot();
	 	                	capturing = false;
	 	                	// Passes only the text of the last addMessage call, not every label on
	 	                	// screen.
	 	                	ApplicationMidlet.midlet.callSmsNumber(message);	                		
	                	}
	                        menuOpen = false;
	                 } else if(curCommand.equalsIgnoreCase("Cancel")){		                        
	                        menuOpen = false;
	                 }else if(curCommand.equalsIgnoreCase("Color")){ 
	                  		                 	        
	                        // Colour and font choices leave the menu open, so several can be
	                        // applied in a row.
	                        menu.openList("",colorMenu,0,height);
	                        
	                 }else if(curCommand.equalsIgnoreCase("Font")){                  		                 
		                    menu.openList("",fontMenu,0,height);
		                 }else if(curCommand.equalsIgnoreCase("Red")){
		                	 if (selectedLabel != null) {
		                		 selectedLabel.setColor(0xff0000);		                	 	
		                	 }
		        		 }else if(curCommand.equalsIgnoreCase("Blue")){
		        			 if (selectedLabel != null) {
		                		 selectedLabel.setColor(0x0000ff);		                	 	
		                	 }
			        	 }else if(curCommand.equalsIgnoreCase("Yellow")){
			        		 if (selectedLabel != null) {
		                		 selectedLabel.setColor(0xffff00);		                	 	
		                	 }
				         }else if(curCommand.equalsIgnoreCase("Green")){	        
				        	 if (selectedLabel != null) {
		                		 selectedLabel.setColor(0x008000);		                	 	
		                	 }
					     }else if(curCommand.equalsIgnoreCase("Pink")){	        
					        	 if (selectedLabel != null) {
			                		 selectedLabel.setColor(0xf52887);		                	 	
			                	 }
					     }else if(curCommand.equalsIgnoreCase("Bold")){	        
						        	 if (selectedLabel != null) {
				                		 selectedLabel.setFont(boldFont);        	 	
				                	 }				        
						  }else if(curCommand.equalsIgnoreCase("Plain-Italic")){	        
							        	 if (selectedLabel != null) {
					                		 selectedLabel.setFont(plainItalicFont);		                	 	
					                	 }
							  }else if(curCommand.equalsIgnoreCase("Bold-Large")){	        
								        	 if (selectedLabel != null) {
						                		 selectedLabel.setFont(boldLargeFont);		                	 	
						                	 }
								   }else if(curCommand.equalsIgnoreCase("Small-Underline")){	        
									        	 if (selectedLabel != null) {
							                		 selectedLabel.setFont(smallUnderlineFont);		                	 	
							                	 }							  		        
								   }else if(curCommand.equalsIgnoreCase("Large-Underline")){	        
										        	 if (selectedLabel != null) {
								                		 selectedLabel.setFont(largeUnderlineFont);		                	 	
								                	 }							  		        
								   }
	        			}
	        	}
	              
	        	break;
	            
	         case -2://Down
	        	 // Highlights the bottom banner in text mode only when one is loaded; Up below
	        	 // does the same for the top banner.
	        	 if (!menuOpen) {
	        		 if (mode == MODE_TEXT && bottomAdImage != null) {	        		 
							bottomAdSelected = true;
							topAdSelected = false;
					 }
	        	 }
	            break;
	            
	        case -1: //Up       
	        	if (!menuOpen) {
		        	if(mode == MODE_TEXT && topAdImage!= null){                           
		                 bottomAdSelected = false;
		                 topAdSelected = true;
		                 
					}
	        	}
	            break;
	        }
	        // Runs after the switch, so a key that just switched to list mode also reaches the
	        // list.
	        if (list != null && mode == MODE_LIST) {
	        	list.handleKey(lastKey);
	        }        
	        // Likewise a left soft key that just opened the menu is also passed to it.
	        if (menu != null && menuOpen) {
	        	menu.handleKey(lastKey);
	        }
	        refresh();
	}    
	
	/**
	 * Builds a new TextBox for up to 1000 characters each time; commandAction turns Ok into a new
	 * label and shows this canvas again.
	 */
	private void showTextBox() {
		// Show textbox		
		textBox = new TextBox("Edit","",1000,TextField.ANY);
		okCommand = new Command("Ok", Command.OK, 1);
		backCommand = new Command("Back", Command.BACK, 2);
		textBox.addCommand(okCommand);
		textBox.addCommand(backCommand);
		
		textBox.setCommandListener(this);
		ApplicationMidlet.display.setCurrent(textBox);
	}

	
	
	/**
	 * Reads sms.txt one byte at a time and returns the trimmed text, or an empty string after an
	 * IOException.
	 */
	private String readSmsFile(){		
		String value="";
		try {
		InputStream resourceAsStream = this.getClass().getResourceAsStream("/sms.txt");
		StringBuffer buffer = new StringBuffer();
		byte data[] = new byte[1];
		while (resourceAsStream.read(data) != -1) {
			// Each byte is turned into a String on its own with the default encoding.
			buffer.append(new String(data));
		}
		resourceAsStream.close();			
		value = new String(buffer.toString());
		value = value.trim();
		} catch (IOException e) {
			System.out.println("Error in file reading");
			 e.printStackTrace();
		}
		return value;
		
	}
     
	/**
	 * Collects the text between each '{' and the next '}' into fullLines, trimmed, and a cut copy
	 * into truncatedLines; text outside braces is ignored.
	 */
	private void parseSms(String sms){        
        char ch[] = sms.toCharArray();
        StringBuffer buffer = new StringBuffer();
        for(int i=0;i<ch.length;i++){
                if(ch[i] == '{'){
                		int j = i + 1;
                        while(j<ch.length){
                                if(ch[j] != '}'){
                                        buffer.append(ch[j]);
                                        j++;
                                }
                                else{
                                    String line= buffer.toString();
                                    buffer.delete(0,buffer.length());
                                    fullLines.addElement(line.trim());
                                    // Uses the untrimmed length, e.g. "{Good morning to you all}"
                                    // (23 characters) becomes "Good morning to you al".
                                    if(line.length()>maxLineLength){
                                        line = line.substring(0,maxLineLength).trim();
                                        truncatedLines.addElement(line);                                   
                                    }else{
                                        truncatedLines.addElement(line.trim());                                    
                                    }
                                    break;
                                }
                        }
                }
        }
		
	}

	public final void refresh() {
		repaint();
        // Waits until the pending paint is done, so callers continue with the screen already
        // updated.
        serviceRepaints();
	}

	/**
	 * Element 0 must be an Image and element 1 a URL string; adIndex picks top or bottom and then
	 * moves on, so replies alternate between the two slots.
	 */
	public final void onAdsReceived(Vector vec) {
		try {
			System.out.println("adsReceived " + vec);
			if(vec != null && vec.size() >= 2){
				 if (adIndex % 2 != 0) {
					 topAdImage = (Image) vec.elementAt(0);
						topAdUrl = (String) vec.elementAt(1);
						System.out.println("topAddURL recive " + topAdUrl);
					} else {
						bottomAdImage = (Image) vec.elementAt(0);
						bottomAdUrl = (String) vec.elementAt(1);
						System.out.println("bottomAddURL recive " + bottomAdUrl);
					}
			
			}
			refresh();
			// Also moves on when the vector is null or too short, so the next ad goes to the other
			// slot.
			adIndex++;
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Tests a tap in order: labels, the add-text icon, the list, back, send, then the banners; a
	 * hit on the icon, list or back returns at once.
	 */
	protected final void pointerPressed(int x, int y) {
		MainMenuCanvas.pointerActive = true;
		HintLabel curLabel = null;
		int size = textItems.size();
		if (size > 0) {
			for (int i=0; i < size; i++) {
				HintLabel l = (HintLabel) textItems.elementAt(i);
				System.out.println("pointerDragged Text x " + x + "         " + y + "   " + l.posX + "          " + l.posY);
				// A label's hit box runs from its position across the width of a fixed hint string
				// and two font lines down.
				if ((x > l.posX) && (x < (l.posX + defaultFont.stringWidth("Enter To Fix on poistion"))) ) {
					if (y > l.posY && (y < (l.posY + (2*defaultFont.getHeight()))) ) {
						curLabel = l;
						break;
					}
				}
			}
		}
		
		// A tap that misses every label clears the selection, so later drags move nothing.
		selectedLabel = curLabel;
		 
		 // The add-text icon sits in the top-right corner and acts only in text mode.
		 if((x > (width - addTextImage.getWidth())) && (y < (addTextImage.getHeight()))){
        	 if(mode == MODE_TEXT){ 
                 showTextBox();
                 menuOpen = false;
                 return ;
        	 }
         }
		
		// List taps are cut off above the back image. A tap the list takes ends there, even when
		// it switched to text mode, so it cannot also hit a text mode control.
		if (list != null && (mode == MODE_LIST)&& y < height - backImage.getHeight()) {
			list.pointerPressed(x,y);
			refresh();
			return;
		}
      // Touch on back
         if((x>width-backImage.getWidth())&&(y>height-backImage.getHeight())){
             System.out.println(" Touch On Back Button screen " + mode);
             if(mode == MODE_TEXT){
                 bottomAdSelected = false;
                 topAdSelected = false;
					mode = MODE_LIST;
				}else if(mode == MODE_LIST){
				    bottomAdSelected = false;
                    topAdSelected = false;
					ApplicationMidlet.midlet.callFrameListCanvas();
				}
			return;	
         }
       // The send icon is drawn in text mode only, so only text mode sends.
       if(mode == MODE_TEXT && (x>0)&&(x< sendImage.getWidth())&&(y> (height-sendImage.getHeight()))){
    	   System.out.println(" Touch On Send Button ");
    	   capturing = true;
    	   refresh();
    	   screenshot = createScreenshot();
    	   capturing = false;
    	   ApplicationMidlet.midlet.callSmsNumber(message);
        }
       if(topAdImage != null){
           if ((y >1) && (y < topAdImage.getHeight())) {
                      // The right edge stops at the add-text icon so a tap there is not also an ad
                      // tap.
                      if ((x > ((width/2) -(topAdImage.getWidth()/2))) && (x < (width-addTextImage.getWidth()))){
                         midlet.iOpenUrl(topAdUrl);
                }                                                
           }
      }
      // This banner is drawn, and so takes taps, in text mode only.
      if (mode == MODE_TEXT && bottomAdImage != null){
           if ((y >(height-(bottomAdOffset+bottomAdImage.getHeight()))) &&
    	   (y < (height- (bottomAdOffset)))){
                      if ((x >((width/2)-(bottomAdImage.getWidth()/2))) && (x < (width/2)+(bottomAdImage.getWidth()/2))) {
                    	  // Taps in the back image's column do not open the bottom ad.
                    	  if (x < (width-backImage.getWidth()))
                                 midlet.iOpenUrl(bottomAdUrl);
                      }
                                             
          }
     }
       refresh();
	}
   
    protected final void pointerReleased(int x, int y) {
    	MainMenuCanvas.pointerActive = true;
    	refresh();
	}
    
    /**
     * Scrolls the list in list mode and moves the selected label to the pointer in either mode,
     * fixed or not.
     */
    protected final void pointerDragged(int x, int y) {
    	MainMenuCanvas.pointerActive = true;
    	if (list != null && (mode == MODE_LIST)) {    		
    		list.handleDrag(y);
    	}    
    		if (selectedLabel != null) {		
    		selectedLabel.posX = x;
    		selectedLabel.posY = y;
    	}
    	
    	refresh();
    }

    
	/**
	 * Handles the TextBox from showTextBox: Back just returns to this canvas, Ok adds its text as
	 * a new label first.
	 */
	public final void commandAction(Command c, Displayable d) {
		if(c == backCommand){
			ApplicationMidlet.display.setCurrent(this);
		}else if (c == okCommand){			
			String msg = textBox.getString();            
			addMessage(msg);
			ApplicationMidlet.display.setCurrent(this);		
		}        
	}

	/**
	 * While an unfixed label is selected and the menu is closed, moves it 5 pixels per call toward
	 * the held key: -1 up, -2 down, -4 right, -3 left.
	 */
	public final void tick() {
		if(selectedLabel != null && !selectedLabel.isFixed() && !menuOpen){
		if (lastKey == -1) {
			selectedLabel.posY -= 5;
		} else if (lastKey == -2) {
			selectedLabel.posY += 5;
		} else if (lastKey == -4) {
			selectedLabel.posX += 5;
		} else if (lastKey == -3) {
			selectedLabel.posX -= 5;
		}
		 refresh();
		}
	}

	static int incrementAdIndex(SmsCanvas canvas) {
		// Returns the value before the increment, e.g. 1 while leaving 2.
		return canvas.adIndex++;
	}

	static int getAdIndex(SmsCanvas canvas) {
		return canvas.adIndex;
	}

	/**
	 * Gives other classes in the package a way to start ad loading again.
	 */
	static void triggerLoadAds(SmsCanvas canvas) {
		canvas.loadAds();
	}
}
