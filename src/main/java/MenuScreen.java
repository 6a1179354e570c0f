/*
 * Draws and drives the game's front-end screens: a sound prompt, a stepped loading screen, the
 * intro image, the main and pause menus with their help, sound, score, hall-of-fame, credits and
 * exit pages, and the new-high-score name entry. paint and keyPressed share state. The static
 * scene picks the screen and menuNo picks the page within a menu. paint advances per-frame
 * counters such as the loading step, highlight slide, sprite drift, name-entry timeout and
 * score-fetch delay, while keyPressed changes the scene, menu and selection fields that the next
 * paint reads. readIntoBuffer wraps text into lines at loading time, and displayText pages through
 * those lines and also sets the page size that the scroll keys check against.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Takes the scene numbers, menu numbers and key codes it uses unqualified from Const.
 */
public class MenuScreen implements Const {

    // main menu
    FontPool fp = new FontPool();
    /**
     * Reassigned at the start of every paint call so the menu and score branches can draw through
     * the field.
     */
    Graphics g;
    /**
     * Both images are created lazily on first use and set back to null once the next scene starts,
     * so only the current scene's image stays referenced.
     */
    Image imgIntro;
    Image imgLoad;
    ScoreThread scoreThread;
    /**
     * Static screen selector read by paint and keyPressed; it starts at the sound prompt, then
     * moves to loading, intro and the menus.
     */
    static int scene = SCENE_SOUND_ON_OFF;
    /**
     * Zero means the item list is showing; any other value is the page opened from it, matched
     * against the menu constants in both paint and keyPressed.
     */
    static int menuNo = 0;
    /**
     * Index of the highlighted entry; it sets the target of the sliding highlight line and is
     * copied into menuNo when an item is chosen.
     */
    static int menuSelect = 0;
    /**
     * Loading step, advanced once per paint from 0 to 10; steps 1 to 4 load resources and the
     * progress bar grows 10 pixels per step.
     */
    int intLoad = 0;
    /**
     * Focus on the sound page: 0 is the volume bars, 1 is the mute line.
     */
    int soundSel = 0;
    /**
     * The array reference is final, but drawMenu rewrites element 0 on each frame according to the
     * game state.
     */
    final String[] strMenu1 = {"START 2 PLAY", "GAME 2 PLAY", "HOW 2 PLAY", "SOUND SETTINGS", "TOP SCORE", "HALL OF FAME", "CREDITS", "EXIT"};
    final String[] strMenu2 = {
        "CONTINUE 2 PLAY", "NEW GAME", "MAIN MENU"
    };
    /**
     * linesperpage is overwritten by every displayText call and read by the scroll keys, disp is
     * the page shown on a text screen, and yplay is the running y inside displayText.
     */
    int linesperpage = 10, disp, yplay;
    /// Help pages
    Vector vecG2P = new Vector();
    Vector vecH2P = new Vector();
    Vector vecHOF = new Vector();
    Vector vecCRD = new Vector();
    Vector vecSUB = new Vector();
    /**
     * Request thread started to fetch or submit scores; the fetch phase clears it once results
     * have arrived.
     */
    SendRequest sendRequest;
    /**
     * gettingHOF marks that the user confirmed the download, gettingHOF1 that the request thread
     * was started so it is not started twice, and gotHOF that results are ready; the three setting
     * flags are read by the score screen to show the submission result.
     */
    static boolean gettingHOF = false;
    static boolean gettingHOF1 = false;
    static boolean gotHOF = false;
    static boolean settingHOF = false;
    static boolean settingHOF1 = false;
    static boolean setHOF = false;
    /**
     * Counts painted frames of the waiting message; the request starts only after five frames, so
     * that text is on screen before the fetch begins.
     */
    int cntHOF = 0;
    /**
     * Decoration sprites: sfxv drifts down the vertical line at x 59 and sfxh drifts along the
     * highlight line; their positions are static and move 3 pixels per menu frame.
     */
    Image sfxv, sfxh, logo;
    static int sfxvY, sfxvX;

    // Animation variables
    static int ypos;
    boolean flag;
    Image imgGameOver;
    /**
     * intKeyNo is the digit key last used for name entry, intScrollCharIndex the position in that
     * key's table, intVol the volume in steps of 10 from 0 to 100, and intWaiting the frames left
     * in which the same key cycles the last character instead of adding one.
     */
    static int intKeyNo, intScrollIndex = 0, intScrollCharIndex = 0, intVol = 100, intWaiting = 0;
    /**
     * line is kept between 0 and 15 by keys 2 and 8 on the credits page; intScoreState 0 is name
     * entry and 1 is the submit prompt.
     */
    static int line = 0, intScoreState = 0;
    /**
     * Multi-tap tables: repeated presses of one key step through its array and wrap to the first
     * entry, so each table ends with the key's own digit.
     */
    public static final char[] CharAlphaNum_Key0 = {'0'};
    public static final char[] CharAlphaNum_Key1 = {'1', '.', '-'};
    public static final char[] CharAlphaNum_Key2 = {'a', 'b', 'c', '2'};
    public static final char[] CharAlphaNum_Key3 = {'d', 'e', 'f', '3'};
    public static final char[] CharAlphaNum_Key4 = {'g', 'h', 'i', '4'};
    public static final char[] CharAlphaNum_Key5 = {'j', 'k', 'l', '5'};
    public static final char[] CharAlphaNum_Key6 = {'m', 'n', 'o', '6'};
    public static final char[] CharAlphaNum_Key7 = {'p', 'q', 'r', 's', '7'};
    public static final char[] CharAlphaNum_Key8 = {'t', 'u', 'v', '8'};
    public static final char[] CharAlphaNum_Key9 = {'w', 'x', 'y', 'z', '9'};

    /**
     * Cleared by menuanimvar together with line.
     */
    static boolean menuselected;
    /**
     * Name being typed on the high-score screen, at most 8 characters; its text is copied into
     * playerName when OK is pressed with a non-empty name.
     */
    StringBuffer tmpName = new StringBuffer();
    static String playerName = "";
    /**
     * Credits page, 0 or 1, switched by the down and up keys and reset to 0 whenever a menu item
     * is chosen.
     */
    byte showPage = 0;
    // blocks menu keys while the highlight line is still moving
    boolean keyLock = true;



    /// --------------------------------------> Paint detailed <--------------------------------------
    ///
    public void paint(Graphics grp) {
        // Draws one frame of the current scene. Several branches also advance per-frame state, so
        // each repaint moves the loading step, highlight slide, sprite positions, name-entry
        // timeout and fetch counter forward by one step.
        g = grp;
        switch (scene) {
            case SCENE_SOUND_ON_OFF:
                // YES is drawn at the bottom left and NO at the bottom right, matching the confirm
                // and back branches that keyPressed handles for this scene.
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 208);
                fp.drawString(g, "ENABLE SOUNDS ?", 88, 104, 88);
                fp.drawString(g, "YES", 15, 206 - 15, 88);
                fp.drawString(g, "NO", 176 - 15, 206 - 15, 88);
                break;

            case SCENE_LOADING:
                try {
                    // Each image is created only when its field is still null, so later frames
                    // reuse it.
                    if (imgLoad == null) {
                        imgLoad = Image.createImage("/intro/loading.png");

                    }
                    grp.drawImage(imgLoad, 0, 0, Graphics.TOP | Graphics.LEFT);
                    // The step runs before intLoad is incremented, so frame 0 only shows the
                    // screen, frame 1 loads the arrow images, frame 2 the menu sprites and logo,
                    // frame 3 the text pages and frame 4 the sounds; frames 5 to 9 only grow the
                    // bar.
                    if (intLoad != 0) {
                        if (intLoad == 1) {
                            // The arrow images are stored on MainCanvas, where displayText and the
                            // credits page read them.
                            if (MainCanvas.imgAU == null) {
                                MainCanvas.imgAU = Image.createImage("/intro/au.png");
                            }
                            if (MainCanvas.imgAD == null) {
                                MainCanvas.imgAD = Image.createImage("/intro/ad.png");
                            }

                            if (MainCanvas.imgAL == null) {
                                MainCanvas.imgAL = Image.createImage("/intro/al.png");
                            }
                            if (MainCanvas.imgAR == null) {
                                MainCanvas.imgAR = Image.createImage("/intro/ar.png");
                            }
                        } else if (intLoad == 2) {
                            if (sfxh == null) {
                                sfxh = Image.createImage("/menu/sfxh.png");
                            }
                            if (sfxv == null) {
                                sfxv = Image.createImage("/menu/sfxv.png");
                            }
                            if (logo == null) {
                                logo = Image.createImage("/menu/logo.png");
                            }
                        } else if (intLoad == 3) {
                            // Wraps each text source to width w into the vectors that the paged
                            // screens and the scroll keys use.
                            vecG2P = readIntoBuffer(strG2P, w);
                            vecH2P = readIntoBuffer(strH2P, w);
                            vecHOF = readIntoBuffer(strHOF, w);
                            vecCRD = readIntoBuffer("^^JAMES BORN TO KILL ^============================== ^SUPPORT AND INFORMATION : ^GAMES@SAMPLESOFT.EXAMPLE ^WWW.SAMPLESOFT.EXAMPLE ^\u00a9 SAMPLESOFT LTD. ^============================== ^^CREDITS : ^^CREATIVE DIRECTOR : ^ALEX MORGAN ^^CONCEPT : ^CHRIS TAYLOR ^^ART DIRECTOR : ^SAM LEE ^^GRAPHICS : ^JORDAN BLAKE ^^TEAM LEADER : ^PAT KELLY ^^TESTING :^DANA FOX", w);
                            vecSUB = readIntoBuffer(strSUB, w);
                        } else if (intLoad == 4) {
                            SoundPlayer.InitialiseSounds();
                        }
                    }
                    // The bar background is 100 pixels wide and the filled part is 10 * intLoad,
                    // so at step 10 it is full on the same frame that switches to the intro.
                    grp.setColor(255, 255, 255);
                    grp.fillRect(38, 195, 100, 6);
                    grp.setColor(0, 255, 0);
                    grp.setColor(204, 0, 0);
                    grp.fillRect(38, 195, 10 * intLoad, 6);
                    // At step 10 the loading image is released and the intro is shown from the
                    // next frame on.
                    if (intLoad < 10) {
                        intLoad++;
                    } else {
                        imgLoad = null;
                        scene = SCENE_INTRO;
                    }

                } catch (Exception e) {
                    System.out.println("intro scene = " + scene + " Error = " + e);
                }
                break;

            case SCENE_INTRO:
                // Releases the loading image in case this scene was entered without passing step
                // 10, and loads the intro image once.
                imgLoad = null;
                try {
                    if (imgIntro == null) {
                        imgIntro = Image.createImage("/intro/intro.png");
                    }
                } catch (Exception e) {
                }

                g.drawImage(imgIntro, 0, 0, Graphics.TOP | Graphics.LEFT);
                break;

            case SCENE_MENU1:
                // Entering the menu drops the intro image.
                imgIntro = null;
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 208);
                switch (menuNo) {
                    case 0:
                        // Sprites move 3 pixels a frame and re-enter from just off the top or left
                        // edge once past the 176 by 208 screen.
                        sfxvY += 3;
                        if (sfxvY > 208) {
                            sfxvY = -15;
                        }
                        sfxvX += 3;
                        if (sfxvX > 176) {
                            sfxvX = -20;
                        }
                        g.setColor(84, 124, 86);
                        g.fillRect(59, 0, 1, 208);
                        g.drawImage(sfxv, 59, sfxvY, Graphics.TOP | Graphics.LEFT);

                        // Target is 70 + (menuSelect - 1) * 18, approached 2 pixels a frame; for
                        // menuSelect 3 it is 106, which is 12 pixels below the item drawn at 40 +
                        // 3 * 18 = 94. ypos starts at 0 and every target is even, so the 2-pixel
                        // steps land exactly on it and keyLock is released.
                        if (ypos < 70 + (((menuSelect - 1) * 18))) {
                            ypos += 2;
                            keyLock = true;
                        } else if (ypos > 70 + (((menuSelect - 1) * 18))) {
                            ypos -= 2;
                            keyLock = true;
                        } else {
                            keyLock = false;
                        }
                        g.setColor(84, 124, 86);
                        g.fillRect(0, ypos, 176, 1);
                        g.drawImage(sfxh, sfxvX, ypos, Graphics.TOP | Graphics.LEFT);
                        grp.drawImage(logo, 4, 2, Graphics.TOP | Graphics.LEFT);
                        // Items start at y 40 and are 18 pixels apart, the same spacing the
                        // highlight target uses.
                        drawMenu(grp, strMenu1, 70, 40, menuSelect);
                        fp.drawString(g, "PRESS FIRE", 98, 195, 88);
                        // Restores the clip to the whole screen after the list and label are
                        // drawn.
                        g.setClip(0, 0, 176, 208);
                        break;

                    case GAME2PLAY:
                        // The game page shows 12 lines per page, 10 pixels apart from y 60, and
                        // disp is the page number changed by the up and down keys.
                        displayText(g, vecG2P, 12, 10, 88, 60, disp);
                        g.setFont(MainCanvas.fBS);
                        g.setColor(0, 0, 0);
                        fp.drawString(g, "GAME 2 PLAY", 88, 20, 88);
                        fp.drawString(g, "BACK", 146, 198, 40);
                        break;

                    case HOW2PLAY:
                        // This page uses 10 lines per page, and displayText stores that size for
                        // the down key's page limit.
                        displayText(g, vecH2P, 10, 10, 88, 60, disp);
                        g.setFont(MainCanvas.fBS);
                        g.setColor(0, 0, 0);
                        fp.drawString(g, "HOW 2 PLAY", 88, 20, 88);
                        fp.drawString(g, "BACK", 146, 198, 40);
                        break;
                    case SOUND:
                        // Ten outlined bars, bar i at x 20 + 12i with height 5i rising to y 100;
                        // bars up to intVol / 10 are filled, so at volume 70 bars 1 to 7 are
                        // solid.
                        for (int i = 1; i <= 10; i++) {
                            if (i <= (intVol / 10)) {
                                g.setColor(84, 124, 86);
                                g.fillRect(20 + (i * 12), 100 - (i * 5), 10, i * 5);
                            }
                            g.setColor(84, 124, 86);
                            g.drawRect(20 + (i * 12), 100 - (i * 5), 10, i * 5);
                        }
                        fp.drawString(g, "VOLUME (" + intVol + "%)", 88, 110, 88);
                        g.setClip(0, 0, 176, 208);
                        g.setColor(255, 255, 255);
                        // A white frame marks the focused control: the volume area for soundSel 0
                        // and the mute line for 1.
                        if (soundSel == 0) {
                            g.drawRect(10, 40, 156, 90);
                        } else if (soundSel == 1) {
                            g.drawRect(10, 140, 156, 30);
                        }
                        // The label names the mute state, so MUTE OFF is shown while sound is on.
                        if (MainCanvas.soundON) {
                            fp.drawString(g, "MUTE OFF", 88, 152, 88);
                        } else {
                            fp.drawString(g, "MUTE ON", 88, 152, 88);
                        }

                        fp.drawString(g, "SOUND SETTINGS", 88, 10, 88);
                        fp.drawString(g, "BACK", 146, 198, 40);
                        break;
                    case TOPSCORE:
                        g.setFont(MainCanvas.fPS);
                        g.setColor(0, 0, 0);
                        // StoreAndScore draws the score rows; only the column headings and title
                        // are drawn here.
                        StoreAndScore.showTopScore(g);
                        g.setFont(MainCanvas.fBS);
                        g.setColor(255, 0, 0);
                        fp.drawString(g, "NAME", 40, 50, 20);
                        fp.drawString(g, "SCORE", 110, 50, 20);
                        g.setColor(0, 0, 0);
                        fp.drawString(g, "TOP SCORES", 88, 20, 88);
                        fp.drawString(g, "BACK", 146, 198, 40);
                        break;

                    case HALLOFFAME:

                        g.setColor(0xffff00);
                        if (!gotHOF) {
                        }
                        // Three phases: the notice with CONTINUE and BACK until the user confirms,
                        // then the waiting text, then the downloaded list once gotHOF is true.
                        if (!gettingHOF && !gotHOF) {
                            g.setColor(255, 255, 255);
                            g.setFont(MainCanvas.fPS);
                            fp.drawString(g, "Hall Of Fame", 88, 20, 88);
                            fp.drawString(g, "LIST OF TOP 10 PLAYERS", 88, 40, 88);
                            fp.drawString(g, "AND THEIR SCORE.DOWNLOADING", 88, 40 + 15, 88);
                            fp.drawString(g, "DATA MAY TAKE SOME TIME.", 88, 40 + (2 * 15), 88);
                            fp.drawString(g, "THIS FUNCTIONALITY IS", 88, 40 + (3 * 15), 88);
                            fp.drawString(g, "AVAILABLE ONLY WITH", 88, 40 + (4 * 15), 88);
                            fp.drawString(g, "COMPATIBLE HANDSETS AND", 88, 40 + (5 * 15), 88);
                            fp.drawString(g, "OPERATOR NETWORKS.", 88, 40 + (6 * 15), 88);
                            fp.drawString(g, "CONTINUE", 5, 196, 20);
                            fp.drawString(g, "BACK", 148, 196, 20);
                        } else if (gettingHOF && !gotHOF) {
                            g.setFont(MainCanvas.fPS);
                            g.setColor(0xff0000);
                            fp.drawString(g, "GETTING SCORES...", 88, 104, 88);
                            // Waits five painted frames, then starts the GET_SCORE request;
                            // gettingHOF1 keeps it from starting again until the back key clears
                            // the flags.
                            if (cntHOF < 5) {
                                cntHOF++;
                            } else {
                                if (!gettingHOF1) {
                                    sendRequest = new SendRequest(GET_SCORE);
                                    sendRequest.start();
                                    gettingHOF1 = true;
                                }
                            }
                        } else if (gettingHOF && gotHOF) {
                            // In this phase SendRequest.NullConnection is called and the request
                            // reference cleared on every frame before StoreAndScore draws the
                            // list.
                            SendRequest.NullConnection();
                            sendRequest = null;
                            g.setFont(MainCanvas.fPS);
                            g.setColor(0, 0, 0);
                            StoreAndScore.showHOF(g);
                        }
                        break;

                    case CREDITS:
                        // Two fixed pages chosen by showPage; the arrow at the bottom points
                        // toward the other page, down on page 0 and up on page 1.
                        if (showPage == 0) {
                            fp.drawString(g, "SUPPORT AND INFORMATION :", 88, 40, 88);
                            fp.drawString(g, "GAMES@SAMPLESOFT.EXAMPLE", 88, 55, 88);
                            fp.drawString(g, "WWW.SAMPLESOFT.EXAMPLE \u00a9.", 88, 70, 88);
                            fp.drawString(g, "CREDITS :", 88, 95, 88);
                            fp.drawString(g, "CREATIVE DIRECTOR :", 88, 120, 88);
                            fp.drawString(g, "ALEX MORGAN", 88, 135, 88);
                            fp.drawString(g, "CONCEPT :", 88, 150, 88);
                            fp.drawString(g, "CHRIS TAYLOR", 83, 165, 88);
                            g.setClip(0, 0, 176, 208);
                            g.drawImage(MainCanvas.imgAD, 80, 195, 20);
                        } else if (showPage == 1) {
                            fp.drawString(g, "ART DIRECTOR :", 88, 40, 88);
                            fp.drawString(g, "SAM LEE", 88, 55, 88);
                            fp.drawString(g, "GRAPHICS :", 88, 70, 88);
                            fp.drawString(g, "JORDAN BLAKE", 83, 85, 88);
                            fp.drawString(g, "TEAM LEADER :", 93, 100, 88);
                            fp.drawString(g, "PAT KELLY", 88, 115, 88);
                            fp.drawString(g, "TESTING :", 93, 130, 88);
                            fp.drawString(g, "ROBIN HALE", 88, 145, 88);
                            g.setClip(0, 0, 176, 208);
                            g.drawImage(MainCanvas.imgAU, 80, 195, 20);
                        }
                        g.setFont(MainCanvas.fBS);
                        g.setColor(0, 0, 0);
                        fp.drawString(g, "CREDITS", 88, 20, 88);
                        fp.drawString(g, "BACK", 146, 198, 40);
                        break;

                    case EXIT:
                        // While the exit prompt is shown, sounds are stopped on each frame as long
                        // as sound is on.
                        if (MainCanvas.soundON) {
                            SoundPlayer.stopSounds();
                        }

                        g.setColor(0, 0, 0);
                        g.fillRect(0, 0, 176, 208);
                        g.setFont(MainCanvas.fBS);
                        g.setColor(255, 255, 255);
                        fp.drawString(g, "DO YOU REALLY WANT", 88, 94, 88);
                        fp.drawString(g, "TO EXIT?", 88, 114, 88);
                        fp.drawString(g, "YES", 15, 206 - 15, 88);
                        fp.drawString(g, "NO", 176 - 15, 206 - 15, 88);
                        break;

                }
                break;

            case SCENE_MENU2:
                // The pause menu uses the same background, sprites and sliding highlight as the
                // main menu, but lists strMenu2, and the animation runs for every page of this
                // scene.
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 208);
                sfxvY += 3;
                if (sfxvY > 208) {
                    sfxvY = -15;
                }
                sfxvX += 3;
                if (sfxvX > 176) {
                    sfxvX = -20;
                }
                g.setColor(84, 124, 86);
                g.fillRect(59, 0, 1, 208);
                g.drawImage(sfxv, 59, sfxvY, Graphics.TOP | Graphics.LEFT);

                if (ypos < 70 + (((menuSelect - 1) * 18))) {
                    ypos += 2;
                    keyLock = true;
                } else if (ypos > 70 + (((menuSelect - 1) * 18))) {
                    ypos -= 2;
                    keyLock = true;
                } else {
                    keyLock = false;
                }
                g.setColor(84, 124, 86);
                g.fillRect(0, ypos, 176, 1);
                g.drawImage(sfxh, sfxvX, ypos, Graphics.TOP | Graphics.LEFT);
                fp.drawString(g, "PRESS FIRE", 98, 195, 88);
                g.setClip(0, 0, 176, 208);
                g.drawImage(logo, 4, 2, Graphics.TOP | Graphics.LEFT);

                // Only the list and the exit prompt are drawn here; any other menuNo leaves just
                // the animated background.
                switch (menuNo) {
                    case 0:
                        drawMenu(g, strMenu2, 70, 40, menuSelect);
                        break;
                    case EXIT:
                        g.setColor(0, 0, 0);
                        g.fillRect(0, 0, 176, 208);
                        g.setFont(MainCanvas.fBS);
                        g.setColor(255, 255, 255);
                        g.drawString("Do you really want", 88, 94, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("to exit?", 88, 114, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("YES", 2, 206, Graphics.BOTTOM | Graphics.LEFT);
                        g.drawString("NO", 174, 206, Graphics.BOTTOM | Graphics.RIGHT);
                        break;
                }
                break;

            case SCENE_SCORE:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 208);
                g.setColor(84, 124, 86);
                g.setClip(0, 0, 176, 208);

                if (intScoreState == 0) {
                    // intWaiting drops by one per frame while fewer than 8 characters are typed.
                    // At 8 characters it stays where the last press left it, so later digit
                    // presses keep changing the last character instead of adding one.
                    if (tmpName.length() < 8 && intWaiting > 0) {
                        intWaiting--;
                    }
                    // The cursor bar is placed 2 pixels right of the typed text, measured with the
                    // bold font's width.
                    g.drawString("|", 50 + MainCanvas.fBS.stringWidth(tmpName.toString()) + 2, 103, 20);
                    g.drawRect(40, 100, 100, 24);
                    g.drawString(tmpName.toString(), 50, 103, 20);
                    fp.drawString(g, "YOU HAVE A NEW HIGH SCORE...", 10, 30, 20);
                    fp.drawString(g, "ENTER YOUR NAME", 88, 80, 88);
                    g.setColor(255, 255, 255);
                    g.setFont(MainCanvas.fBS);
                    fp.drawString(g, "OK", 2, 192, 20);
                    fp.drawString(g, "CANCEL", 176 - MainCanvas.fBS.stringWidth("CANCEL") - 2, 192, 20);
                } else if (intScoreState == 1) {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 176, 208);
                    g.setColor(84, 124, 86);
                    fp.drawString(g, "WANNA COMPETE WITH OTHER", 88, 55, 88);
                    fp.drawString(g, "GAMERS ? SUBMIT YOUR SCORE", 88, 70, 88);
                    fp.drawString(g, "NOW...", 88, 85, 88);
                    fp.drawString(g, "NOTE.THIS FUNCTION IS", 88, 100, 88);
                    fp.drawString(g, "AVAILABLE ONLY WITH", 88, 115, 88);
                    fp.drawString(g, "COMPATIBLE HANDSETS", 88, 130, 88);
                    fp.drawString(g, "& OPERATOR NETWORKS.", 88, 145, 88);
                    fp.drawString(g, "YES", 2, 193, 20);
                    fp.drawString(g, "NO", 156, 193, 20);
                } else if (settingHOF && settingHOF1) {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 176, 208);
                    g.setFont(MainCanvas.fPS);
                    g.setColor(84, 124, 86);
                    if (setHOF) {
                        fp.drawString(g, "SCORE SUCCESSFULLY  SUBMITTED.", 88, 104, 88);
                    } else {
                        fp.drawString(g, "SCORE NOT SUNMITTED.", 88, 104, 88);
                        g.setFont(MainCanvas.fBS);
                        g.setColor(0, 0, 0);
                        fp.drawString(g, "TRY AGAIN", 2, 206, 36);
                    }
                    fp.drawString(g, "OK", 0, 192, 20);
                }
                break;
        }
    }

    /**
     * Called when the score screen hands control back to the menu and on the clear key.
     */
    static void menuanimvar() {
        menuselected = false;
        line = 0;

    }

    /// --------------------------------------> HANDLE KEYS <--------------------------------------
    ///
    public void keyPressed(int key) {

        // Handles one key press by scene and menuNo; most branches only change fields, and the
        // next paint draws the result. Several codes share one case, so each group acts as a
        // single button.
        switch (key) {
            // Right soft key or '#': back / cancel
            case -22:
            case 22:
            case Key_SOFTKEY2:
                // Back from any page returns to the item list. From the hall of fame it also
                // closes the score thread's stream and connection, ignoring close errors, and
                // clears the fetch flags so the next visit starts at the notice again.
                if (scene == SCENE_MENU1) {
                    if (menuNo == HALLOFFAME) {
                        if (scoreThread != null) {
                            try {
                                if (scoreThread.inputStream != null) {
                                    scoreThread.inputStream.close();
                                    scoreThread.inputStream = null;
                                }
                                if (scoreThread.connection != null) {
                                    scoreThread.connection.close();
                                    scoreThread.connection = null;
                                }
                                scoreThread = null;
                            } catch (Exception e) {
                            }
                        }
                        cntHOF = 0;
                        gotHOF = false;
                        gettingHOF = gettingHOF1 = false;

                    }
                    // Resets soundSel and disp so the sound page and the text pages reopen at
                    // their first element.
                    soundSel = 0;
                    menuNo = 0;
                    disp = 0;
                } else if (scene == SCENE_SOUND_ON_OFF) {
                    // Settings are read first and the sound flag is written afterwards, so this
                    // answer is what strGameSet[1] holds next; volume 0 with sound off follows.
                    StoreAndScore.readRecordStore();
                    scene = SCENE_LOADING;
                    intVol = 0;
                    MainCanvas.soundON = false;
                    StoreAndScore.strGameSet[1] = "0";
                } else if (scene == SCENE_SCORE) {
                    // In name entry back deletes one character, and on an empty name it abandons
                    // entry and returns to the main menu.
                    if (scene == SCENE_SCORE && intScoreState == 0) {

                        if (tmpName.length() > 0) {
                            tmpName.setLength(tmpName.length() - 1);
                        } else if (tmpName.length() <= 0) {
                            scene = SCENE_MENU1;
                            menuNo = 0;
                            MainCanvas.gameState = 0;
                            menuanimvar();
                        }
                    } else if (intScoreState == 1) {
                        StoreAndScore.updateTopScore(playerName, MainCanvas.gamePoints);

                        scene = SCENE_MENU1;
                        menuNo = 0;
                        MainCanvas.gameState = 0;
                        menuanimvar();
                    }
                }
                break;
            // Left soft key or '*': confirm
            case -21:
            case 21:
            case Key_SOFTKEY1:
                // Confirm starts the hall-of-fame download or leaves through the exit prompt; on
                // other main-menu pages it does nothing.
                if (scene == SCENE_MENU1) {
                    if (menuNo == HALLOFFAME) {
                        if (!gettingHOF) {
                            gettingHOF = true;
                        }
                    } else if (menuNo == EXIT) {
                        // Exit is handed over by switching MainCanvas.SCREEN.
                        MainCanvas.SCREEN = EXIT_SCREEN;
                    }
                } else if (scene == SCENE_SOUND_ON_OFF) {
                    StoreAndScore.readRecordStore();
                    scene = SCENE_LOADING;
                    intVol = 100;
                    MainCanvas.soundON = true;
                    StoreAndScore.strGameSet[1] = "1";
                } else if (scene == SCENE_MENU2) {
                    if (menuNo == EXIT) {
                        MainCanvas.SCREEN = EXIT_SCREEN;
                    }
                } else if (scene == SCENE_SCORE) {
                    // OK with a name stores it and moves to the submit prompt; with an empty name
                    // it only resets the game state, and the score screen stays showing.
                    if (intScoreState == 0) {

                        if (tmpName.length() > 0) {
                            playerName = tmpName.toString();
                            tmpName.setLength(0);
                            intScoreState = 1;
                        } else if (tmpName.length() <= 0) {
                            MainCanvas.gameState = 0;
                            menuanimvar();
                        }
                    } else if (intScoreState == 1) {
                        try {
                            // Saves locally first, then starts the SET_SCORE request thread; the
                            // scene is not changed here, and any exception is printed.
                            StoreAndScore.updateTopScore(playerName, MainCanvas.gamePoints);
                            sendRequest = new SendRequest(SET_SCORE);
                            sendRequest.start();
                            MainCanvas.gameState = 0;
                            menuanimvar();
                        } catch (Exception e) {
                            System.out.println("Softkey1 error " + e);
                        }
                    }
                }
                break;
            // Fire key: select the highlighted item
            case Key_FIRE1:
            case Key_FIRE:
                // Fire skips the intro and opens the main menu.
                if (scene == SCENE_INTRO) {
                    scene = SCENE_MENU1;
                } else if (scene == SCENE_MENU1) {
                    // Ignored while the highlight is sliding, so a choice always matches where the
                    // highlight has stopped.
                    if (!keyLock) {
                        // Turning sound on reapplies the remembered intVol, while turning it off
                        // stops playback and sets volume 0 without changing intVol, so the level
                        // returns on the next toggle.
                        if (menuNo == SOUND && soundSel == 1) {
                            MainCanvas.soundON = !MainCanvas.soundON;
                            if (MainCanvas.soundON) {
                                SoundPlayer.setVolumeControl(intVol);
                            } else {
                                SoundPlayer.stopSounds();
                                SoundPlayer.setVolumeControl(0);
                            }
                        } else {
                            // The highlighted index becomes the page number, so which page opens
                            // depends on the menu constants matching positions in strMenu1;
                            // START2PLAY switches straight to the game screen.
                            menuNo = menuSelect;
                            MainCanvas.gamePaused = false;
                            if (menuNo == START2PLAY) {
                                MainCanvas.SCREEN = GAME_SCREEN;
                            }
                        }
                        showPage = 0;
                    }
                } else if (scene == SCENE_MENU2) {
                    // CONTINUE2PLAY resumes, NEWGAME returns to the game screen paused with level
                    // choice requested, and MAINMENU resets the selection and goes to the main
                    // menu.
                    if (!keyLock) {
                        menuNo = menuSelect;
                        if (menuNo == CONTINUE2PLAY) {
                            MainCanvas.gamePaused = false;
                            MainCanvas.SCREEN = GAME_SCREEN;
                        } else if (menuNo == NEWGAME) {
                            GameScreen.chooseLevel = true;
                            MainCanvas.gamePaused = true;
                            MainCanvas.SCREEN = GAME_SCREEN;
                        } else if (menuNo == MAINMENU) {
                            menuSelect = 0;
                            menuNo = 0;
                            scene = SCENE_MENU1;
                        }
                    }
                }
                break;
            // Clear key: delete the last character of the name
            case Key_CANCEL:
                // Deletes a character only during name entry, but menuanimvar runs for this key in
                // every scene.
                if (scene == SCENE_SCORE && intScoreState == 0 && tmpName.length() > 0) {
                    tmpName.setLength(tmpName.length() - 1);
                }
                menuanimvar();
                break;
            // Right / down: next item or page
            case Key_DOWN:
            case Key_DOWN1:
                // In the main list the selection stops at the last item instead of wrapping,
                // unlike keys 2 and 8 and the pause menu.
                if (scene == SCENE_MENU1) {
                    if (menuNo == 0) {
                        if (!keyLock) {
                            if (menuSelect < strMenu1.length - 1) {
                                menuSelect++;
                            }
                        }

                    } else if (menuNo == GAME2PLAY) {
                        // The limit is (lines - 1) / linesperpage, the last page index; with 25
                        // lines and 10 per page disp goes up to 2. linesperpage is whatever the
                        // last displayText call set.
                        if (disp < (vecG2P.size() - 1) / linesperpage) {
                            disp++;
                        }
                    } else if (menuNo == HOW2PLAY) {
                        if (disp < (vecH2P.size() - 1) / linesperpage) {
                            disp++;
                        }
                    } else if (menuNo == SOUND) {
                        if (soundSel == 0) {
                            soundSel = 1;
                        }

                    } else if (menuNo == HALLOFFAME) {
                        // Hall-of-fame paging is bounded by vecHOF with the page size left by the
                        // last displayText call.
                        if (disp < (vecHOF.size() - 1) / linesperpage) {
                            disp++;
                        }
                    } else if (menuNo == CREDITS) {
                        showPage = 1;
                    }
                } else if (scene == SCENE_MENU2) {
                    // The pause menu wraps, so down from the last of its three entries returns to
                    // entry 0.
                    if (menuNo == 0) {
                        if (!keyLock) {
                            if (menuSelect < strMenu2.length - 1) {
                                ++menuSelect;
                            } else {
                                menuSelect = 0;
                            }
                        }
                    }

                }
                break;
            // Left / up: previous item or page
            case Key_UP:
            case Key_UP1:
                if (scene == SCENE_MENU1) {
                    if (menuNo == 0) {
                        if (!keyLock) {
                            if (menuSelect > 0) {
                                menuSelect--;
                            }
                        }
                    } else if (menuNo == GAME2PLAY) {
                        if (disp != 0) {
                            disp--;
                        }
                    } else if (menuNo == HOW2PLAY) {
                        if (disp != 0) {
                            disp--;
                        }
                    } else if (menuNo == SOUND) {
                        if (soundSel == 1) {
                            soundSel = 0;
                        }

                    } else if (menuNo == HALLOFFAME) {
                        if (disp != 0) {
                            disp--;
                        }
                    } else if (menuNo == CREDITS) {
                        showPage = 0;
                    }
                } else if (scene == SCENE_MENU2) {

                    if (menuNo == 0) {
                        if (!keyLock) {
                            if (menuSelect > 0) {
                                menuSelect--;
                            } else {
                                menuSelect = strMenu2.length - 1;
                            }
                        }
                    }
                }
                break;
            // Volume up in the sound settings
            case Key_RIGHT:
            case Key_RIGHT1:
                // Works only with the volume bars focused; any change turns sound on, raises the
                // level by 10 up to 100 and applies it.
                if (scene == SCENE_MENU1 && menuNo == SOUND && soundSel == 0) {
                    if (!MainCanvas.soundON) {
                        MainCanvas.soundON = true;
                    }
                    if (intVol < 100) {
                        intVol += 10;
                    }
                    SoundPlayer.setVolumeControl(intVol);
                }
                break;
            // Volume down in the sound settings
            case Key_LEFT:
            case Key_LEFT1:
                // Lowers by 10 to no less than 0; reaching 0 stops playback and marks sound off,
                // so from 10 one press gives 0 and mute.
                if (scene == SCENE_MENU1 && menuNo == SOUND && soundSel == 0) {
                    if (!MainCanvas.soundON) {
                        MainCanvas.soundON = true;
                    }
                    if (intVol > 0) {
                        intVol -= 10;
                    }
                    if (intVol <= 0) {
                        SoundPlayer.stopSounds();
                        MainCanvas.soundON = false;
                    }
                    SoundPlayer.setVolumeControl(intVol);
                }
                break;

            case Key_KEY2:
                // In the menus key 2 moves up with wrap-around and, unlike the arrow keys, does
                // not check keyLock.
                if (scene == SCENE_MENU1) {
                    if (menuNo == 0) {
                        if (menuSelect > 0) {
                            menuSelect--;
                        } else {
                            menuSelect = strMenu1.length - 1;
                        }
                    } else if (menuNo == CREDITS) {
                        if (line > 0) {
                            line--;
                        }
                    } else if (menuNo == SOUND) {
                        if (soundSel == 1) {
                            soundSel = 0;
                        }
                    }
                } else if (scene == SCENE_MENU2) {
                    if (menuNo == 0) {
                        if (menuSelect > 0) {
                            menuSelect--;
                        } else {
                            menuSelect = strMenu2.length - 1;
                        }
                    }

                } else if (scene == SCENE_SCORE) {
                    // Multi-tap entry: a different key, or the same key after intWaiting has run
                    // out, appends that key's first character, and the same key within the window
                    // replaces the last character with the next one in its table. Pressing 2 three
                    // times quickly gives "c", and 2 then 3 gives "ad"; every press restarts the
                    // 20-frame window.
                    if (intScoreState == 0) {
                        if (tmpName.length() < 8 && ((intKeyNo != 2) || (intKeyNo == 2 && intWaiting == 0))) {
                            intKeyNo = 2;
                            intScrollCharIndex = 0;
                            tmpName.append(CharAlphaNum_Key2[intScrollCharIndex]);
                        } else if (tmpName.length() < 8 || (tmpName.length() == 8 && intWaiting > 0)) {
                            if (intScrollCharIndex < CharAlphaNum_Key2.length - 1) {
                                intScrollCharIndex++;
                            } else {
                                intScrollCharIndex = 0;
                            }
                            tmpName.setCharAt(tmpName.length() - 1, CharAlphaNum_Key2[intScrollCharIndex]);
                        }
                        intWaiting = 20;
                    }
                }
                break;

            case Key_KEY8:
                // Key 8 mirrors key 2: it moves down with wrap-around, moves the credits line up
                // to 15, or focuses the mute line.
                if (scene == SCENE_MENU1) {
                    if (menuNo == 0) {
                        if (menuSelect < strMenu1.length - 1) {
                            ++menuSelect;
                        } else {
                            menuSelect = 0;
                        }
                    } else if (menuNo == CREDITS) {
                        if (line < 15) {
                            line++;
                        }
                    } else if (menuNo == SOUND) {
                        if (soundSel == 0) {
                            soundSel = 1;
                        }
                    }
                } else if (scene == SCENE_MENU2) {
                    if (menuNo == 0) {
                        if (menuSelect < strMenu2.length - 1) {
                            ++menuSelect;
                        } else {
                            menuSelect = 0;
                        }
                    }

                } else if (scene == SCENE_SCORE) {
                    // Same multi-tap rule as key 2, using the four entries of CharAlphaNum_Key8.
                    if (intScoreState == 0) {
                        if (tmpName.length() < 8 && ((intKeyNo != 8) || (intKeyNo == 8 && intWaiting == 0))) {
                            intKeyNo = 8;
                            intScrollCharIndex = 0;
                            tmpName.append(CharAlphaNum_Key8[intScrollCharIndex]);
                        } else if (tmpName.length() < 8 || (tmpName.length() == 8 && intWaiting > 0)) {
                            if (intScrollCharIndex < CharAlphaNum_Key8.length - 1) {
                                intScrollCharIndex++;
                            } else {
                                intScrollCharIndex = 0;
                            }
                            tmpName.setCharAt(tmpName.length() - 1, CharAlphaNum_Key8[intScrollCharIndex]);
                        }
                        intWaiting = 20;
                    }
                }
                break;

            // Key 0 has one entry, so a repeat within the window rewrites '0' in place, and each
            // further '0' needs the window to expire first.
            case Key_KEY0:
                if (scene == SCENE_SCORE && intScoreState == 0) {
                    if (tmpName.length() < 8 && ((intKeyNo != 0) || (intKeyNo == 0 && intWaiting == 0))) {
                        intKeyNo = 0;
                        intScrollCharIndex = 0;
                        tmpName.append(CharAlphaNum_Key0[intScrollCharIndex]);
                    } else if (tmpName.length() < 8 || (tmpName.length() == 8 && intWaiting > 0)) {
                        if (intScrollCharIndex < CharAlphaNum_Key0.length - 1) {
                            intScrollCharIndex++;
                        } else {
                            intScrollCharIndex = 0;
                        }
                        tmpName.setCharAt(tmpName.length() - 1, CharAlphaNum_Key0[intScrollCharIndex]);
                    }
                    intWaiting = 20;
                }
                break;


            // Key 1 cycles through '1', '.' and '-'.
            case Key_KEY1:
                if (scene == SCENE_SCORE && intScoreState == 0) {
                    if (tmpName.length() < 8 && ((intKeyNo != 1) || (intKeyNo == 1 && intWaiting == 0))) {
                        intKeyNo = 1;
                        intScrollCharIndex = 0;
                        tmpName.append(CharAlphaNum_Key1[intScrollCharIndex]);
                    } else if (tmpName.length() < 8 || (tmpName.length() == 8 && intWaiting > 0)) {
                        if (intScrollCharIndex < CharAlphaNum_Key1.length - 1) {
                            intScrollCharIndex++;
                        } else {
                            intScrollCharIndex = 0;
                        }
                        tmpName.setCharAt(tmpName.length() - 1, CharAlphaNum_Key1[intScrollCharIndex]);
                    }
                    intWaiting = 20;
                }
                break;

            case Key_KEY3:
                if (scene == SCENE_SCORE && intScoreState == 0) {
                    if (tmpName.length() < 8 && ((intKeyNo != 3) || (intKeyNo == 3 && intWaiting == 0))) {
                        intKeyNo = 3;
                        intScrollCharIndex = 0;
                        tmpName.append(CharAlphaNum_Key3[intScrollCharIndex]);
                    } else if (tmpName.length() < 8 || (tmpName.length() == 8 && intWaiting > 0)) {
                        if (intScrollCharIndex < CharAlphaNum_Key3.length - 1) {
                            intScrollCharIndex++;
                        } else {
                            intScrollCharIndex = 0;
                        }
                        tmpName.setCharAt(tmpName.length() - 1, CharAlphaNum_Key3[intScrollCharIndex]);
                    }
                    intWaiting = 20;
                }
                break;

            // On the sound page key 4 lowers the volume like the left key; in name entry it types
            // from its table.
            case Key_KEY4:
                if (scene == SCENE_MENU1) {
                    if (menuNo == SOUND) {
                        if (soundSel == 0) {
                            if (!MainCanvas.soundON) {
                                MainCanvas.soundON = true;
                            }
                            if (intVol > 0) {
                                intVol -= 10;
                            }
                            if (intVol <= 0) {
                                SoundPlayer.stopSounds();
                                MainCanvas.soundON = false;
                            }
                            SoundPlayer.setVolumeControl(intVol);
                        }
                    }
                } else if (scene == SCENE_SCORE && intScoreState == 0) {
                    if (tmpName.length() < 8 && ((intKeyNo != 4) || (intKeyNo == 4 && intWaiting == 0))) {
                        intKeyNo = 4;
                        intScrollCharIndex = 0;
                        tmpName.append(CharAlphaNum_Key4[intScrollCharIndex]);
                    } else if (tmpName.length() < 8 || (tmpName.length() == 8 && intWaiting > 0)) {
                        if (intScrollCharIndex < CharAlphaNum_Key4.length - 1) {
                            intScrollCharIndex++;
                        } else {
                            intScrollCharIndex = 0;
                        }
                        tmpName.setCharAt(tmpName.length() - 1, CharAlphaNum_Key4[intScrollCharIndex]);
                    }
                    intWaiting = 20;
                }
                break;

            case Key_KEY5:
                // Key 5 acts as Fire, but without the keyLock check, so it can choose an item
                // while the highlight is still sliding.
                if (scene == SCENE_INTRO) {
                    scene = SCENE_MENU1;
                } else if (scene == SCENE_MENU1) {
                    if (menuNo == SOUND && soundSel == 1) {
                        MainCanvas.soundON = !MainCanvas.soundON;
                        if (MainCanvas.soundON) {
                            SoundPlayer.setVolumeControl(intVol);
                        } else {
                            SoundPlayer.stopSounds();
                            SoundPlayer.setVolumeControl(0);
                        }
                    } else {
                        menuNo = menuSelect;
                        MainCanvas.gamePaused = false;
                        if (menuNo == START2PLAY) {
                            MainCanvas.SCREEN = GAME_SCREEN;
                        }


                    }
                    showPage = 0;
                } else if (scene == SCENE_MENU2) {
                    menuNo = menuSelect;
                    if (menuNo == CONTINUE2PLAY) {
                        MainCanvas.gamePaused = false;
                        MainCanvas.SCREEN = GAME_SCREEN;
                    } else if (menuNo == NEWGAME) {
                        GameScreen.chooseLevel = true;
                        MainCanvas.gamePaused = true;
                        MainCanvas.SCREEN = GAME_SCREEN;
                    } else if (menuNo == MAINMENU) {
                        menuSelect = 0;
                        menuNo = 0;
                        scene = SCENE_MENU1;
                    }
                } else if (scene == SCENE_SCORE && intScoreState == 0) {
                    if (tmpName.length() < 8 && ((intKeyNo != 5) || (intKeyNo == 5 && intWaiting == 0))) {
                        intKeyNo = 5;
                        intScrollCharIndex = 0;
                        tmpName.append(CharAlphaNum_Key5[intScrollCharIndex]);
                    } else if (tmpName.length() < 8 || (tmpName.length() == 8 && intWaiting > 0)) {
                        if (intScrollCharIndex < CharAlphaNum_Key5.length - 1) {
                            intScrollCharIndex++;
                        } else {
                            intScrollCharIndex = 0;
                        }
                        tmpName.setCharAt(tmpName.length() - 1, CharAlphaNum_Key5[intScrollCharIndex]);
                    }
                    intWaiting = 20;
                }
                break;

            // On the sound page key 6 raises the volume like the right key.
            case Key_KEY6:
                if (scene == SCENE_MENU1) {
                    if (menuNo == SOUND) {
                        if (soundSel == 0) {
                            if (!MainCanvas.soundON) {
                                MainCanvas.soundON = true;
                            }
                            if (intVol < 100) {
                                intVol += 10;
                            }
                            SoundPlayer.setVolumeControl(intVol);
                        }
                    }
                } else if (scene == SCENE_SCORE && intScoreState == 0) {
                    if (tmpName.length() < 8 && ((intKeyNo != 6) || (intKeyNo == 6 && intWaiting == 0))) {
                        intKeyNo = 6;
                        intScrollCharIndex = 0;
                        tmpName.append(CharAlphaNum_Key6[intScrollCharIndex]);
                    } else if (tmpName.length() < 8 || (tmpName.length() == 8 && intWaiting > 0)) {
                        if (intScrollCharIndex < CharAlphaNum_Key6.length - 1) {
                            intScrollCharIndex++;
                        } else {
                            intScrollCharIndex = 0;
                        }
                        tmpName.setCharAt(tmpName.length() - 1, CharAlphaNum_Key6[intScrollCharIndex]);
                    }
                    intWaiting = 20;
                }
                break;
            // Keys 7 and 9 have five entries each, so their index wraps only after the digit.
            case Key_KEY7:
                if (scene == SCENE_SCORE && intScoreState == 0) {
                    if (tmpName.length() < 8 && ((intKeyNo != 7) || (intKeyNo == 7 && intWaiting == 0))) {
                        intKeyNo = 7;
                        intScrollCharIndex = 0;
                        tmpName.append(CharAlphaNum_Key7[intScrollCharIndex]);
                    } else if (tmpName.length() < 8 || (tmpName.length() == 8 && intWaiting > 0)) {
                        if (intScrollCharIndex < CharAlphaNum_Key7.length - 1) {
                            intScrollCharIndex++;
                        } else {
                            intScrollCharIndex = 0;
                        }
                        tmpName.setCharAt(tmpName.length() - 1, CharAlphaNum_Key7[intScrollCharIndex]);
                    }
                    intWaiting = 20;
                }
                break;
            case Key_KEY9:
                if (scene == SCENE_SCORE && intScoreState == 0) {
                    if (tmpName.length() < 8 && ((intKeyNo != 9) || (intKeyNo == 9 && intWaiting == 0))) {
                        intKeyNo = 9;
                        intScrollCharIndex = 0;
                        tmpName.append(CharAlphaNum_Key9[intScrollCharIndex]);
                    } else if (tmpName.length() < 8 || (tmpName.length() == 8 && intWaiting > 0)) {
                        if (intScrollCharIndex < CharAlphaNum_Key9.length - 1) {
                            intScrollCharIndex++;
                        } else {
                            intScrollCharIndex = 0;
                        }
                        tmpName.setCharAt(tmpName.length() - 1, CharAlphaNum_Key9[intScrollCharIndex]);
                    }
                    intWaiting = 20;
                }
                break;
        }
    }

    /**
     * Draws each entry 18 pixels below the previous, the selected one green in the bold font and
     * the rest red in the plain font. Element 0 of the passed array is rewritten for game state 0
     * or 1, which also changes strMenu2's first entry when the pause menu is drawn; other states
     * leave it as it is.
     */
    void drawMenu(Graphics g, String[] str, int x, int y, int selected) {
        if (MainCanvas.gameState == 0) {
            str[0] = "START 2 PLAY";
        } else if (MainCanvas.gameState == 1) {
            str[0] = "CONTINUE 2 PLAY";
        }
        for (int i = 0; i < str.length; i++) {
            if (i == selected) {
                g.setColor(0, 255, 0);
                g.setFont(MainCanvas.fBS);
            } else {
                g.setColor(255, 0, 0);
                g.setFont(MainCanvas.fPS);
            }

            fp.drawString(g, str[i], x, y + (i * 18), 20);
        }
    }

    /**
     * Draws one page of vec, up to lpp lines space pixels apart from yp, and stores lpp in
     * linesperpage so the scroll keys use the same page size. The down arrow shows while a later
     * page exists and the up arrow while an earlier one does.
     */
    public void displayText(Graphics g, Vector vec, int lpp, int space, int x1, int yp, int page) {
        // noofpages is the last page index: 25 lines with lpp 10 give 2, so page 0 shows only the
        // down arrow, page 1 both and page 2 only the up arrow. An empty vector gives (0 - 1) / 10
        // = 0 under Java's truncating division, so no arrows are drawn.
        int noofpages = (vec.size() - 1) / lpp;
        int start = page * lpp;
        int end = start + lpp;
        linesperpage = lpp;
        yplay = yp;
        g.setColor(255, 0, 0);
        g.setFont(MainCanvas.fPS);
        // A page with lines after it draws exactly lpp lines, while the last page stops at the
        // vector's end; start 20 with 25 lines draws 5.
        if ((start + lpp) < vec.size()) {
            for (int i = start; i < end; i++) {
                fp.drawString(g, vec.elementAt(i).toString(), x1, yplay, 88);
                yplay += space;
            }
        } else {
            for (int i = start; i < vec.size(); i++) {
                fp.drawString(g, vec.elementAt(i).toString(), x1, yplay, 88);
                yplay += space;
            }
        }
        if (noofpages != 0) {
            if (page >= 0 && page < noofpages) {
                g.drawImage(MainCanvas.imgAD, 88, 199, Graphics.TOP | Graphics.HCENTER);
            }
            if (page > 0 && page <= noofpages) {
                g.drawImage(MainCanvas.imgAU, 88, 191, Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

    /**
     * Splits str into display lines: '^' ends the current line at once, and spaces end words,
     * which are placed greedily while the line stays narrower than screenWidth - 10 in the plain
     * font.
     */
    public Vector readIntoBuffer(String str, int screenWidth) {
        Vector descVec = new Vector(0);
        int strLen = str.length();
        int index = 0;
        StringBuffer oneLine = new StringBuffer();
        StringBuffer word = new StringBuffer();
        while (index < strLen) {
            char c = str.charAt(index);
            index++;
            // Forced break: the pending word joins the line, and the line is emitted even when
            // empty, so "^^" at the start yields two blank lines.
            if (c == '^') {
                oneLine.append(word);
                word.delete(0, word.length());
                if (oneLine != null) {
                    descVec.addElement(oneLine.toString());
                }
                oneLine.delete(0, oneLine.length());
                continue;
            }
            if (c != ' ') {
                word.append(c);
            } else {
                // The space stays on the end of the word, so a kept line ends with a trailing
                // space and a wrapped line starts with the word that overflowed.
                word.append(c);
                if (MainCanvas.fPS.stringWidth(oneLine.toString() + word.toString()) < screenWidth - 10) {
                    oneLine.append(word);
                    word.delete(0, word.length());
                } else {
                    descVec.addElement(oneLine.toString());
                    oneLine.delete(0, oneLine.length());
                    oneLine.append(word);
                    word.delete(0, word.length());
                }
            }
        }
        // After the loop the last word, which has no trailing space, goes through the same width
        // test and lands either on the current line or on a line of its own.
        if (MainCanvas.fPS.stringWidth(oneLine.toString() + word.toString()) < screenWidth - 10) {
            if (word.charAt(0) == '^') {
                word.deleteCharAt(0);
            }
            oneLine.append(word);
            descVec.addElement(oneLine.toString());
        } else {
            if (word.charAt(0) == '^') {
                word.deleteCharAt(0);
            }
            descVec.addElement(oneLine.toString());
            descVec.addElement(word.toString());
        }
        return descVec;
    }
}
