/**
 * Shared constants that classes implementing this interface read without qualification: on-screen
 * texts, screen, scene and menu ids, the 176 by 208 canvas size, score-table modes, the frame
 * period and key codes. MainCanvas implements it, dispatches on the screen ids and paces its loop
 * by gameSpeed in milliseconds.
 */
public interface Const {
	/**
	 * Dimensions and String Values
	 */
	public final static String strG2P =  "SHOOT THE BAD GUYS AND CLEANSE THE CITY OF CRIME!"
										+ " ^^ INSTRUCTIONS."
										+ " SHOOT ^ THE ENEMIES BEFORE THEY ^ SHOOT AT YOU OR YOU ^ WILL LOSE HEALTH. "
										+ "^ SHOOT AT THE HEALTH PACKETS ^ TO REGAIN HEALTH."
										+ " ^ KILL MR. K' IN THE LAST ^ LEVEL TO WIN THE GAME.";

	public final static String strH2P =  "PRESS 4/LEFT TO MOVE THE CROSSHAIR LEFT "
										+ "^ PRESS 6/RIGHT TO MOVE CROSSHAIR RIGHT "
										+ "^ PRESS 2/UP TO MOVE CROSSHAIR UP "
										+ "^ PRESS 8/DOWN TO MOVE CROSSHAIR DOWN "
										+ "^ PRESS 5/FIRE TO FIRE A BULLET "
										+ "^ PRESS 0 TO RE-LOAD THE GUN";

	public final static String strHOF = "LIST OF TOP 10 PLAYERS "
										+ "^ AND THEIR SCORE."
										+ "^ DOWNLOADING DATA MAY "
										+ "^ TAKE SOME TIME."
										+ "^ THIS FUNCTIONALITY "
										+ "^ IS AVAILABLE ONLY WITH"
										+ "^ COMPATIBLE HANDSETS "
										+ "^ AND OPERATOR NETWORKS.";

	/**
	 * FontPool.drawString has glyphs only for letters, digits and ' ! , . ? & @ ©. For any other
	 * character it leaves a 5-pixel gap, so marks in these texts such as '=', ':', '/' and '^'
	 * appear blank when drawn with it.
	 */
	public final static String strCRD = "^^JAMES BORN TO KILL "
										+ "^============================== " +
										"^SUPPORT AND INFORMATION "+
										": ^GAMES@STUDIOGAMES.EXAMPLE " +
										"^WWW.STUDIOGAMES.EXAMPLE " +
										"^©" +
										" STUDIOGAMES LTD. "+
										"^============================== "+
										"^^CREDITS " +
										": ^^CREATIVE DIRECTOR "+
										": ^ALEX MORGAN "+
										"^^CONCEPT : "+
										"^SAM TAYLOR "+
										"^^ART DIRECTOR "+
										": ^CHRIS LEE "+
										"^^GRAPHICS "+
										": ^JORDAN BLAKE " +
										"^^TEAM LEADER "+
										": ^ROBIN HALE "+
										"^^TESTING "+
										":^CASEY REED";

	/**
	 * This is the only mixed-case text. FontPool.getLength upper-cases before measuring, while
	 * drawString takes lower case from its second glyph table.
	 */
	public final static String strSUB = "Wanna compete with other gamers? "
		+ "^Submit your score now ..."
		+ " ^^(Note: This function is available "
		+ " only with compatible handsets & operator networks.)";

	public static final int gTL = 20;	// Left Most
	public static final int gTR = 24;	// Right Most
	public static final int gTH = 17;	// Height
	public static final int gBL = 36;	// Left Most
	public static final int gBR = 40;	// Right Most
	public static final int gBH = 33;	// Height

	/**
	 * Screens
	 */
	public static int MENU_SCREEN = 0;
	/**
	 * MainCanvas.SCREEN holds one of these three ids, and paint and keyPressed dispatch on it.
	 */
	public static int GAME_SCREEN = 1;
	public static int EXIT_SCREEN = 2;


	/**
	 * Scenes / Menu Ids
	 */
	public static final int SCENE_SOUND_ON_OFF = 0;
	public static final int SCENE_LOADING	= 1;
	public static final int SCENE_INTRO		= 2;
	public static final int SCENE_MENU1		= 3;
	public static final int SCENE_MENU2		= 4;
	public static final int SCENE_GAMEOVER	= 5;
	public static final int SCENE_SCORE		= 6;

	/**
	 * The scene ids, these menu ids and the next group each count up from 0. Values repeat across
	 * groups, so an id only has meaning within its own group.
	 */
	public static final int START2PLAY		= 0;
	public static final int GAME2PLAY		= 1;
	public static final int HOW2PLAY		= 2;
	public static final int SOUND			= 3;
	public static final int TOPSCORE		= 4;
	public static final int HALLOFFAME		= 5;
	public static final int CREDITS			= 6;
	public static final int EXIT			= 7;

	public static final int CONTINUE2PLAY	= 0;
	public static final int NEWGAME			= 1;
	public static final int MAINMENU		= 2;


	/**
	 * Global Dimensions
	 */
	public final static int w = 176;
	public final static int h = 208;

	/**
	 * Score Table Mode
	 */
	public final static int	GET_SCORE	= 0;
	public final static int SET_SCORE	= 1;

	/**
	 * Global Speed
	 */
	public final static int gameSpeed = 60;

	/**
	 * Keys Variables
	 */
	public final static int Key_UP	= -1;
	public final static int Key_DOWN	= -6;
	public final static int Key_LEFT	= -2;
	public final static int Key_RIGHT	= -5;
	public final static int Key_FIRE	= 20;

	/**
	 * Each value here is the negative of its partner above (Key_UP1 = -Key_UP, Key_FIRE1 =
	 * -Key_FIRE), so a value and its partner differ only in sign.
	 */
	public final static int Key_UP1		= 1;
	public final static int Key_DOWN1	= 6;
	public final static int Key_LEFT1	= 2;
	public final static int Key_RIGHT1	= 5;
	public final static int Key_FIRE1	= -20;

	public final static int Key_SOFTKEY1 = 42;
	public final static int Key_SOFTKEY2 = 35;
	public final static int Key_CANCEL = -8;

	/**
	 * 48 to 57 are the character codes of '0' to '9', so keyCode - Key_KEY0 gives the digit, e.g.
	 * Key_KEY5 - Key_KEY0 = 5.
	 */
	public final static int Key_KEY0 = 48;
	public final static int Key_KEY1 = 49;
	public final static int Key_KEY2 = 50;
	public final static int Key_KEY3 = 51;
	public final static int Key_KEY4 = 52;
	public final static int Key_KEY5 = 53;
	public final static int Key_KEY6 = 54;
	public final static int Key_KEY7 = 55;
	public final static int Key_KEY8 = 56;
	public final static int Key_KEY9 = 57;
}
