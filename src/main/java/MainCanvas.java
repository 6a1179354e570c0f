/*
 * Full-screen canvas that routes paint and key events to the menu or game screen chosen by the
 * static SCREEN, and keeps repainting from its own thread while shown. The static fields hold
 * progress shared across screens. showNotify starts a loop thread, and hideNotify clears thread,
 * which makes the running loop exit at its next check. Painting while SCREEN is EXIT_SCREEN saves
 * the record store and exits.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main Canvas
 */
public class MainCanvas extends Canvas implements Runnable, Const{

	JamesBornToKill_M2 midlet;

	MenuScreen menuScreen;
	GameScreen gameScreen;
	static Image imgMenu;
	static Image imgLock;
	static Image imgAU;
	static Image imgAD;
	static Image imgAR;
	static Image imgAL;

	static int SCREEN = MENU_SCREEN;
	public static final Font fPS = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final Font fBS = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

	static int gameState = 0;
	static int unlockedLevel = 2;
	static int level = 1;
	static int gamePoints = 0;
	static boolean soundON = true;
	static boolean gamePaused = false;

	volatile Thread thread;

	public MainCanvas(JamesBornToKill_M2 m){
		super();
		midlet = m;

		menuScreen = new MenuScreen();
		gameScreen = new GameScreen();
	}

	/**
	 *
	 * This notice is called just before the Canvas in removed from the screen
	 */
	protected void hideNotify(){
		thread = null;
	}

	/**
	 * This notice is called just before the Canvas in set as the current Canvas
	 */
	protected void showNotify(){
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Each pass requests a repaint and sleeps for the rest of the gameSpeed period, e.g. 60 - 4 =
	 * 56 ms when the request took 4 ms. Comparing thread with the current thread also stops an
	 * older loop once showNotify replaces it.
	 */
	public void run(){
		Thread curr = Thread.currentThread();
		while (thread == curr){
			try{
				long t = System.currentTimeMillis();
				repaint();
				long t2 = System.currentTimeMillis();
				Thread.sleep(gameSpeed - (t2 - t));
			}catch (Exception e){ }
		}
	}

	public void paint(Graphics g){
		switch (SCREEN){
			case MENU_SCREEN:
				menuScreen.paint(g);
				break;
			case GAME_SCREEN:
				gameScreen.paint(g);
				break;
			case EXIT_SCREEN:
				exit();
				break;
		}
	}

	public void keyPressed(int keyCode){

		switch (SCREEN){
			case MENU_SCREEN:
				menuScreen.keyPressed(keyCode);
				break;
			case GAME_SCREEN:
				gameScreen.keyPressed(keyCode);
				break;
		}
	}

	public void keyReleased(int keyCode){

		switch (SCREEN){
			case GAME_SCREEN:
				gameScreen.keyReleased(keyCode);
				break;
		}
	}

	public void exit(){
		StoreAndScore.updateRecordStore();
		midlet.exitMidlet();
	}
}
