/*
 * Preloads three WAV clips from the application's resources into MMAPI players, one per index of
 * the path and MIME arrays, and controls them through static calls. InitialiseSounds must run
 * first, and playSound starts a clip only while MainCanvas.soundON is true. stopAllSounds releases
 * and nulls every player, and after that playSound skips them until InitialiseSounds runs again.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer {

	/**
	 * Index of the fire clip in the arrays below.
	 */
	static final byte FIRE_SOUND = 0; 
  	
  	static String[] m_strArrsounds = new String[] {
  		"/sound/fire.wav",
  		"/sound/out.wav",
  		"/sound/in.wav"
  	};

  	static String[] m_strArrSndType = new String[] {
  		"audio/x-wav",
  		"audio/x-wav",
  		"audio/x-wav"
  	};

  	static final int TOTAL_SOUNDS = m_strArrsounds.length;
  	
  	private static Player players[] = new Player[TOTAL_SOUNDS];
  	public static InputStream[] objInputstream = new InputStream[TOTAL_SOUNDS];
  	
	public SoundPlayer() {
	}

	public static void InitialiseSounds() {
		 for (int i = 0; i < TOTAL_SOUNDS; i++) {
		      try {
		        // An exception for one clip is only printed, and the loop goes on with the next
		        // clip.
		        objInputstream[i] = new Object().getClass().getResourceAsStream(m_strArrsounds[i]);
		        players[i] = Manager.createPlayer(objInputstream[i], m_strArrSndType[i]);
		        players[i].realize();
		        // Prefetching gets the media resources ready before the first start.
		        players[i].prefetch();
		      }
		      catch (Exception mediaexception) {
		        System.out.println("SoundPlayer.InitialiseSounds() error = " + mediaexception);
		      }
		 }
		
		 setVolumeControl(MenuScreen.intVol);
	}
	
	public static void playSound(int i) {
		try {
			if(MainCanvas.soundON == true && players[i] != null) {
				// A clip that is already playing is left running, not restarted.
				if(players[i].getState()!=Player.STARTED) {
					players[i].prefetch();
					players[i].start();
				}
			}
		}
		catch (MediaException e) {
			System.out.println("SoundPlayer.playSound(int i) error = " + e);
		}
	}
	
	public static void playSound(int i, int loopcount) {
		try {
			if(MainCanvas.soundON == true && players[i] != null) {
				if(players[i].getState()!=Player.STARTED) {
					players[i].prefetch();
					// In MMAPI a loop count of -1 repeats until the player is stopped.
					players[i].setLoopCount(loopcount);
					players[i].start();
				}
			}
		}
		catch (MediaException e) {
			System.out.println("SoundPlayer.playSound(int i, int loopcount) error = " + e);
		}
	}
	
	public static void setVolumeControl(int volume) {
  		try {
  			for(int i=0;i<TOTAL_SOUNDS;i++) {
				
  				if(players[i] != null) {
	  				// Levels run from 0 to 100, and VolumeControl clamps values outside that
	  				// range. A player without this control throws here, and the players after it
	  				// keep their old level.
	  				VolumeControl volumeControl = (VolumeControl) players[i].getControl("VolumeControl");
	  				volumeControl.setLevel(volume);
  				}
  			}
  		}
  		catch(Exception e) {
  			System.out.println("SoundPlayer.setVolumeControl() error = " + e);
  		}
  	}
  	
  	public static final boolean isPlaying(int i) {
		// Unlike the other calls, a null player here throws to the caller.
		if(players[i].getState()==Player.STARTED) return true;
		return false;
	}
	
	public static void stopSound(int i) {
		try {
  			players[i].stop();
  		}
  		catch(Exception e) {
  			System.out.println("SoundPlayer.stopSound() error = " + e);
  		}
	}
	
	/**
	 * stop keeps each player's resources so the clip can start again. A null slot throws and
	 * leaves the later players running.
	 */
	public static void stopSounds() {
  		try {
  			for(int i=0;i<TOTAL_SOUNDS;i++) {
  				players[i].stop();
  			}
  		}
  		catch(Exception e) {
  			System.out.println("SoundPlayer.stopSounds() error = " + e);
  		}
  	}
  	
  	public static void stopAllSounds() {
  		try {
  			for(int i=0;i<TOTAL_SOUNDS;i++) {
  				players[i].stop();
  				players[i].deallocate();
    			players[i].close();
    			players[i] = null;
			}
  		}
  		catch(Exception e) {
  			System.out.println("SoundPlayer.stopAllSounds() error = " + e);
  		}
  	}
}
