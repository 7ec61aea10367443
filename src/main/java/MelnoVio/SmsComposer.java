/*
 * Builds and handles the form where the user enters a destination number, with the current ad
 * banners around the field. showComposer creates a new form, address field and alerts on each
 * call, and commandAction sends the typed address through MmsSender or returns to the SMS store
 * canvas. Taps on the banner items open the ad URLs held in SmsCanvas.
 */
package MelnoVio;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextField;

public final class SmsComposer implements CommandListener, ItemCommandListener {

	private Command backCommand = new Command("Back", Command.BACK, 2);
	private Command sendCommand = new Command("Send", Command.OK, 1);
	private Command addRecipientCommand = new Command("Add Recipient",Command.OK, 1);
	private Command dismissCommand = new Command("Back", Command.BACK, 2);
	/**
	 * The two click commands share a label and type, and are told apart only by identity.
	 */
	private Command topAdClickCommand = new Command("Click", Command.BACK, 2);
	private Command bottomAdClickCommand = new Command("Click", Command.BACK, 2);
	private ApplicationMidlet midlet;
	Form form;
	Display display;
	String destination;
	private TextField addressField;
	private Alert errorAlert;
	private Alert infoAlert;
	StringBuffer buffer;
	Displayable current=null;
	private ImageItem topImageItem;
	private ImageItem bottomImageItem;
	public SmsComposer(ApplicationMidlet midlet) {
		this.midlet = midlet;
		topImageItem = new ImageItem("", null, Item.LAYOUT_RIGHT, "");
		bottomImageItem = new ImageItem("", null, Item.LAYOUT_RIGHT, "");
	}
     
	public final void commandAction(Command c, Displayable pdisplayable) {
		System.out.println("commandAction  "+ c.getLabel());
		try{
		// The form's Back and an alert's dismiss both return to the SMS store canvas.
		if (c == dismissCommand || c == Alert.DISMISS_COMMAND) {
			ApplicationMidlet.midlet.callSmsStoreCanvas();			
			return;
		}
		if (c == addRecipientCommand ) {
			showComposer();
			return;
		}
		
		if (c == sendCommand) {			
			 // Sends to whatever was typed in the field; any exception is printed and the form
			 // stays as it was.
			 MmsSender.getInstance().sendMms(addressField.getString()); 
	        return;
		}		
		if(c==backCommand){
			ApplicationMidlet.midlet.callSmsStoreCanvas();
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
      
	/**
	 * The bottom banner is appended before the address field and the top banner after it, each
	 * only when an image is loaded.
	 */
	public final void showComposer() {	
		
		form = new Form(AppProps.name);
		addressField = new TextField("Destination Address", null, 100, TextField.PHONENUMBER);
		form.addCommand(sendCommand);		
		form.addCommand(dismissCommand);
		form.setCommandListener(this);
		// Error alerts...
		errorAlert = new Alert("SMS", null, null, AlertType.ERROR);
		errorAlert.setTimeout(5000);
		// Info alerts...
		infoAlert = new Alert("SMS", null, null, AlertType.INFO);
		infoAlert.setTimeout(5000);
		infoAlert.setCommandListener(this);
		// The sender gets destination, display and infoAlert; its reference is not kept.
		new SmsSender(midlet, destination, display, infoAlert);
		if(SmsCanvas.bottomAdImage != null){
			bottomImageItem = new ImageItem("", SmsCanvas.bottomAdImage, Item.LAYOUT_LEFT, "");
			bottomImageItem.setDefaultCommand(bottomAdClickCommand);
			bottomImageItem.setItemCommandListener(this);
			form.append(bottomImageItem);
		}
		form.append(addressField);	
		if(SmsCanvas.topAdImage != null){
	    topImageItem = new ImageItem("", SmsCanvas.topAdImage, Item.LAYOUT_LEFT, "");
		topImageItem.setDefaultCommand(topAdClickCommand);
		topImageItem.setItemCommandListener(this);
		form.append(topImageItem);
		}
		current = form;
		midlet.ShowNumberbox();
	}


	/**
	 * Opens the URL that SmsCanvas holds for the banner whose command was invoked.
	 */
	public final void commandAction(Command command, Item item) {
		System.out.println("item  click oin addd");
		if(command == topAdClickCommand){
			ApplicationMidlet.midlet.iOpenUrl(SmsCanvas.topAdUrl);
		}
		
		if(command == bottomAdClickCommand){
			ApplicationMidlet.midlet.iOpenUrl(SmsCanvas.bottomAdUrl);
		}
	}
}
