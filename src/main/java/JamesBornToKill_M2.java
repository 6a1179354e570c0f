/*
 * Application entry point that gates the game behind VservManager. Until its static startMainApp
 * flag is set, startApp shows the start screen only once, with isStartInstanceRunning blocking
 * repeats. Once the flag is set, it builds and shows a full-screen MainCanvas a single time.
 * exitMidlet runs destroyApp and then passes control to an end screen.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class JamesBornToKill_M2 extends MIDlet {

	public static Display display;
	MainCanvas mainCanvas;
	boolean MIDletStarted;

	static Hashtable configHashTable;

	/**
	 * display must already be set by constructorMainApp. Any exception here is swallowed and
	 * leaves MIDletStarted false, so a later startApp tries again.
	 */
	public void startMainApp() {
		if (!MIDletStarted) {
			try {
				mainCanvas = new MainCanvas(this);
				mainCanvas.setFullScreenMode(true);
				display.setCurrent(mainCanvas);
				MIDletStarted = true;
			} catch (Exception e) {

			}
		}
	}

	public void pauseMainApp() {

	}

	public void destroyMainApp(boolean unconditional) {

	}

	public void exitMidlet() {
		this.destroyApp(true);
		configHashTable = new Hashtable();
		configHashTable.put("appId", "YOUR_APP_ID");
		VservManager vservManager = new VservManager(this, configHashTable);
		vservManager.showAtEnd();
	}

	public void pauseApp() {
		if (!VservManager.startMainApp) {
			return;
		} else {
			this.pauseMainApp();
		}
	}

	public void destroyApp(boolean unconditional) {
		this.destroyMainApp(unconditional);
	}

	public void constructorMainApp() {
		display = Display.getDisplay(this);
	}
	
	static boolean isStartInstanceRunning;
	protected void startApp() {
		if (VservManager.startMainApp) {
			this.startMainApp();
		} else {

			if (isStartInstanceRunning) {
				return;
			}
			isStartInstanceRunning = true;
			// Vserv
			configHashTable = new Hashtable();
			configHashTable.put("appId", "YOUR_APP_ID");
			VservManager vservManager = new VservManager(this, configHashTable);
			vservManager.showAtStart();
			// Vserv Ends
		}

	}
}
