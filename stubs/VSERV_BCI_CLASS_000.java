import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad. At start it hands on to
 * the game; at the end it ends the MIDlet.
 */
public class VSERV_BCI_CLASS_000 {
	private MIDlet midlet;

	public VSERV_BCI_CLASS_000(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		((MambosBeerQuest_M_128x160) midlet).VSERV_BCI_orgApp_Start_000();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
