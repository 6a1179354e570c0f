/*
 * Stand-in for VservManager of the Vserv ad SDK, which cannot be had here.
 * It shows no ad: at the start it hands control straight to the MIDlet,
 * at the end it ends the MIDlet.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

	static boolean startMainApp;

	MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		((JamesBornToKill_M2) midlet).constructorMainApp();
		((JamesBornToKill_M2) midlet).startMainApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
