/*
 * Runs the in-game screen on a 176x208 display: `paint` is called once per frame and picks what to
 * draw from the static `chooseLevel` and `imagesCreated` flags and the `gameState` byte. It can
 * draw level select, a staged image loader, gameplay, a game-over image, an end message or a
 * pre-level briefing. `keyPressed` and `keyReleased` only change fields such as `cursorDirection`,
 * `shoot`, `reload` and `gameState`, which the next `paint` reads, so input takes effect on the
 * following frame. Every animation is counter-driven: a counter advances once per `paint` and its
 * range picks a sprite or triggers a state change. The inner `Enemy` objects read and write the
 * same outer fields (health, kills, cursor, `shoot`), so drawing an enemy also scores hits and
 * deals damage.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The unqualified `Key_`, `MENU_SCREEN` and `SCENE_` constants used below resolve through the
 * implemented `Const` interface, since this class declares none of them.
 */
public class GameScreen implements Const {
	
	/**
	 * Set at the top of every `paint` call and used by all drawing helpers and by `Enemy`, so
	 * those helpers may only run from inside `paint`.
	 */
	Graphics g;
	/**
	 * `Enemy` holds no state of its own, so these slots differ only by the position and type
	 * passed to `drawEnemies`. Slots 1 to 3 are used on level 3; slots 1, 2, 3, 4, 8 and 9 on
	 * level 2; slots 5 to 7 on level 4.
	 */
	Enemy enemy1 = new Enemy();
	Enemy enemy2 = new Enemy();
	Enemy enemy3 = new Enemy();
	Enemy enemy4 = new Enemy();
	Enemy enemy5 = new Enemy();
	Enemy enemy6 = new Enemy();
	Enemy enemy7 = new Enemy();
	Enemy enemy8 = new Enemy();
	Enemy enemy9 = new Enemy();
	
	/**
	 * Drives the practice board position, the side a car re-enters from, the level 4 respawn
	 * delays and positions, and the boss position.
	 */
	Random random = new Random();
	
	/**
	 * True while the level-select list is shown; fire in that list clears it, and `playAgain` sets
	 * it again.
	 */
	static boolean chooseLevel = true;
	/**
	 * False while the staged loader runs; the loader sets it once every step is done and the
	 * sliding loading sprite has crossed the screen.
	 */
	static boolean imagesCreated = false;
	/**
	 * Loader step, 0 to 10, advanced once per frame; each step loads at most one group of images.
	 */
	int creating;
	/**
	 * Progress for the alternative loading display, cycling 0 to 10 and drawn as 36 degrees of arc
	 * and 10 percent per step.
	 */
	int nulling;
	/**
	 * Chooses the loading path: 0 loads images in steps, 1 only animates the progress circle.
	 */
	int canvaschange;
	Image hand1, hand2, hand3, hand4, hand5, hand6, hand7;
	Image healthbar;
	Image bullet, bullet_panel, reloadgreen, reloadred;
	Image practiceBG;
	Image board1, board2;
	Image hole;
	Image hole1;
	Image greencursor1, greencursor2, redcursor1, redcursor2;
	Image boardBIG, boardSMALL;
	
	/**
	 * Frames elapsed in the current firing animation; `drawCursor` also reads it to swap the
	 * cursor sprite.
	 */
	int shootCnt    = 0;
	int reloadCnt   = 0;
	int boardCnt;
	/**
	 * Top-left of the cursor sprite; hit tests use this point plus 2 as the tip of the shot.
	 */
	int cursorx     = 85;
	int cursory     = 101;
	int holeCnt;
	
	/**
	 * Rounds left in the magazine, 0 to 8; at 0 the bullet panel forces a reload.
	 */
	byte number_of_bullets = 8;
	byte flashreloadCnt;
	/**
	 * 0 when idle, then 1 for left, 2 for right, 3 for up and 4 for down.
	 */
	byte cursorDirection;
	/**
	 * Pixels the cursor moves per frame while a direction key is held.
	 */
	byte cursorSpeed = 4;
	byte gameState   = 1;
	//gameState = 1  gameplay
	//gameState = 2  game over
	//gameState = 3  end of game message
	//gameState = 4  screen before starting the level
	
	int boardx, boardy;
	/**
	 * Cursor position latched when fire is pressed; only the practice board hit test uses it,
	 * while enemies test the live cursor.
	 */
	int shotx    = 85;
	int shoty    = 101;
	
	boolean shoot;
	boolean reload;
	boolean flashreload;
	boolean boardCollided;
	/**
	 * Set by any direction key press and cleared by any key release, so the cursor moves only
	 * while a key is held.
	 */
	boolean moveCursor;
	boolean driverShot;
	boolean greenManShot;
	boolean thirdManShot;
	boolean redManShot;
	
	/**
	 * Shot marks for the practice level, filled in `shootAnimation`; the `holeCnt` checks there
	 * keep writes within these 300 slots.
	 */
	int holePosX[] = new int[300];
	int holePosY[] = new int[300];
	
	//Level 2 variables
	Image bgsky, road, bg;
	Image car1, car2;
	Image driver1, driver2, driver3, driverDead, bloodScreen;
	Image greenMan1, greenMan2, greenManDead, greenManFall;
	Image redMan1, redMan2, redManDead, redManFall;
	
	/**
	 * Horizontal scroll of the level 3 road, wrapped back to 0 at -176.
	 */
	int roadx     = 0;	
	int bgx1;
	int bgx     = 0;

	/**
	 * Extra road speed: the road moves `bgSpeed` + 8 pixels per frame and the dark layer `bgSpeed`
	 * pixels.
	 */
	byte bgSpeed  = 16;
	byte carCnt;
	/**
	 * Car state machine phase for level 3: 1 drive in from the right, 2 advance, 3 fall back, 4
	 * flee after the driver is shot, 5 drive in from the left.
	 */
	byte carScene;
	/**
	 * Cycles 0 to 120; on level 3 the frames where it is 0, 50 or 100 are drawn shifted down 3
	 * pixels as a jolt.
	 */
	byte translateCnt;
	byte driverCnt;
	byte thirdManCnt1;
	/**
	 * Player health, starting at 18; the bullet panel draws it as a red bar this many pixels wide.
	 */
	byte healthCnt  = 18;
	/**
	 * Cars driven off after their driver was shot; the eighth one ends level 3.
	 */
	byte numberOfCars;
	
	/**
	 * Enemy animation counters; on levels 2 and 4 a negative value is a respawn delay, because the
	 * enemy is drawn only once the counter is above 0.
	 */
	int greenManCnt;
	int redManCnt;
	int thirdManCnt;
	/**
	 * Death-animation frame counters, capped at 125 so the byte cannot wrap.
	 */
	byte redManCnt1 = 0;
	byte greenManCnt1 = 0;
	
	/**
	 * Level 3 car position; the level 3 enemies are drawn relative to it, so they ride with the
	 * car.
	 */
	int carx      = 210;
	int cary      = 129;
	int driverx;
	int drivery;
	
	/**
	 * Positions of the two sliding marker sprites on level select, moved 3 pixels per frame and
	 * wrapped.
	 */
	int sfxvY;
	int sfxvX;
	/**
	 * y of the level-select highlight line, eased toward the selected row.
	 */
	int ypos;
	/**
	 * x of the sliding loading sprite; reset to 0 when fire starts a level, and loading cannot
	 * finish until it passes 170.
	 */
	int loadingX;
	Image logo;
	Image sfxv;
	Image sfxh;
	
	//Level 3 variables
	Image level3BG;
	Image hummer;
	
	//Level 4 variables
	Image hotelBG;
	Image counter;
	Image floor;
	Image pillar;
	Image table1;
	Image table2;
	Image door;
	
	FontPool fp = new FontPool();
	
	byte screenNo = 1;
	/**
	 * Kills on the current level; levels 2 and 4 compare it against thresholds to end the level or
	 * bring on the boss.
	 */
	byte enemiesKilled;
	/**
	 * Level 2 camera pan: 0 still, 1 pan left until `panx` reaches -176, 2 pan back to 0.
	 */
	byte bgPan;
	/**
	 * Added to every level 2 and 4 scene and enemy x, so the whole room scrolls as one.
	 */
	int panx;
	byte bossCnt;
	byte bossCnt1;
	byte gameComplete = 0;       //0 if level is still not over, 1 if game is won and 2 if game is over
	
	Image boss1, boss2, boss3, bossshot, imgbossShot;
	boolean bossShot;
	boolean showBoss;
	/**
	 * Left edges of the level 4 boss and two gunmen; `randomX2` is only ever set to 75, so the
	 * second gunman never moves.
	 */
	int randomXBoss = 30;
	int randomX1 = 15;
	int randomX2 = 75;
	
	Image imgGameOver;
	/**
	 * Static; set when health runs out or the boss is beaten, and checked by fire on the game-over
	 * image before returning to the menu.
	 */
	static boolean GameOver;
	int score;
	int carMvmnt = 0;
	/**
	 * Respawn delay handed to a level 2 enemy counter after a kill. Each gameplay frame leaves it
	 * at -75 before enemies are drawn, so a kill gives -75, or -127 when the kill count is 4 to 6
	 * or 10 to 12.
	 */
	int delayCounter = -40;
	
	boolean showHealthPopUp;
	/**
	 * True while the level-select highlight is still sliding; it blocks changing or starting a
	 * level until the line settles.
	 */
	boolean keyLock;
	/**
	 * Frames the health pickup has been on screen. It is only reset by the reset methods, so the
	 * pickup appears at most once per level.
	 */
	int healthPopUpCnt;
	Image health1, health2, health3;
	Image bgDark, bgLight;
	/**
	 * Frame counter for the pickup's 8-frame pulse.
	 */
	byte hcnt;
	
	/**
	 * Loads the three menu images used by level select and the loader. A failure is printed and
	 * swallowed, leaving that image null; later loads in the try block are then skipped too.
	 */
	public GameScreen() {
		try{
			if (sfxh == null)
				sfxh = Image.createImage("/menu/sfxh.png");
			if (sfxv == null)
				sfxv = Image.createImage("/menu/sfxv.png");
			if (logo == null)
				logo = Image.createImage("/menu/logo.png");
		}
		catch (Exception e) {
			System.out.println("gamescreen constructor");
		}
	}
	
	/**
	 * Draws one frame and advances every animation and game-logic counter, so the game's speed is
	 * the call rate of this method.
	 */
	public void paint (Graphics g) {
		this.g = g;
		if (chooseLevel) {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 208);
			g.drawImage(logo, 4, 2, 20);
			// Both markers move 3 pixels per frame and restart just off the top or left edge after
			// leaving the screen.
			sfxvY+=3;
			if (sfxvY > 208) {
				sfxvY = -15;
			}
			sfxvX+=3;
			if (sfxvX > 176) {
				sfxvX = -20;
			}
			g.setColor(84, 124, 86);
			g.fillRect(59, 0, 1, 208);
			g.drawImage(sfxv, 59, sfxvY, 20);
			// Target y is 70 + (level - 1) * 18; for example level 3 gives 106. Starting from 0
			// and stepping by 2 toward even targets, `ypos` lands exactly on the target, so
			// `keyLock` clears once it arrives.
			if (ypos < 70 + (MainCanvas.level - 1) * 18) {
				ypos+=2;
				keyLock = true;
			}
			else if (ypos > 70 + (MainCanvas.level - 1) * 18) {
				ypos-=2;
				keyLock = true;
			}
			else {
				keyLock = false;
			}
			g.setColor(84, 124, 86);
			g.fillRect(0, ypos, 176, 1);
			g.drawImage(sfxh, sfxvX, ypos, 20);
			g.setFont(MainCanvas.fBS);
			g.setColor(0, 0, 0);
			FontPool.drawString(g, "SELECT LEVEL", 70, 30, Graphics.TOP | Graphics.HCENTER);
			
			// Rows 1 to 4 sit at y 40 + 18 * i, so each highlight target falls 12 pixels below its
			// row's top. Row 1 is labelled practice and row i is labelled level i - 1; unlocked
			// rows are green and locked rows red.
			for (int i = 1; i < 5; i++) {  //level list
				if (i <= MainCanvas.unlockedLevel)
					g.setColor(1, 126, 32);
				else 
					g.setColor(255, 0, 0);
				if (i == 1)
					FontPool.drawString(g, "PRACTICE", 70, 40 + 18 * i, Graphics.TOP | Graphics.LEFT);
				else
					FontPool.drawString(g, "LEVEL " + (i-1), 70, 40 + 18 * i,
							Graphics.TOP | Graphics.LEFT);
			}
			g.setFont(MainCanvas.fBS);
			g.setColor(0, 0, 0);
			FontPool.drawString(g,"MENU", 146, 196, Graphics.BOTTOM | Graphics.RIGHT);
			FontPool.drawString(g, "PRESS FIRE", 70, 196, Graphics.BOTTOM | Graphics.RIGHT);
		}
		if (!chooseLevel) {
			if (!imagesCreated) {
				// The first branch draws the loading screen with the sliding sprite; the other
				// branch draws a pie-style progress circle instead.
				if(canvaschange==0) {
					g.setColor(0, 0, 0);
					g.fillRect(0,0,176, 208);
					FontPool.drawString(g,"LOADING",88,100,88);
			
					//make drawing rectangle as full screen
					g.setClip(0,0,176, 208);
					g.setColor(84, 124, 86);
					g.fillRect(0, 115, 176, 1);
					// At 3 pixels per frame the sprite needs 57 frames to pass 170, which is
					// longer than the 11 loader steps, so this sprite is what actually sets the
					// loading time.
					loadingX += 3;
					g.drawImage(sfxh, loadingX, 115, 20);
					
				}
				else {	
					g.setColor(255, 0, 0);
					// Starts at 90 degrees (12 o'clock) and sweeps -36 degrees per step, so
					// `nulling` 10 fills the circle.
					g.fillArc(38, 50, 100, 100, 90, -36 * nulling);
					g.setColor(0, 0, 0);
					g.drawArc(38, 50, 100, 100, 0, 360);
					g.setColor(0, 0, 0);
					g.drawString("loading", 88, 90, Graphics.TOP | Graphics.HCENTER);
					g.drawString(""+nulling*10+"%", 88, 110, Graphics.TOP | Graphics.HCENTER);
				}
				
				if(canvaschange==0) {
					System.out.println("in loading");
					try
					{
						// One group per frame keeps each frame's work short. Steps 4, 5 and 8 to
						// 10 load nothing, and images already present are kept by the null checks.
						if(creating==0) {
							if(hand1 == null)
								hand1 = Image.createImage("/hand/hand_1.png");	
							if(hand2 == null)
								hand2 = Image.createImage("/hand/hand_2.png");	
							if(hand3 == null)
								hand3 = Image.createImage("/hand/hand_3.png");
							if(hand4 == null)
								hand4 = Image.createImage("/hand/hand_4.png");
							if(hand5 == null)
								hand5 = Image.createImage("/hand/hand_5.png");
							if(hand6 == null)
								hand6 = Image.createImage("/hand/hand_6.png");
							if(hand7 == null)
								hand7 = Image.createImage("/hand/hand_7.png");	
						}
						
						else if(creating==1) {
							if(bullet == null)
								bullet = Image.createImage("/bullet/bullet.png");
							if(bullet_panel == null)
								bullet_panel=Image.createImage("/bullet/bullet_panel.png");
							if(healthbar == null)
								healthbar = Image.createImage("/healthbar.png");
							if(reloadgreen == null)
								reloadgreen = Image.createImage("/bullet/reloadgreen.png");
							if(reloadred == null)
								reloadred = Image.createImage("/bullet/reloadred.png");
						}
						
						else if(creating==2) {
							if(hole == null)
								hole = Image.createImage("/practice/hole.png");
							if(hole1 == null)
								hole1 = Image.createImage("/practice/hole1.png");
							if(boss1 == null)
								boss1 = Image.createImage("/level3/boss1.png");
							if(boss2 == null)
								boss2 = Image.createImage("/level3/boss2.png");
							if(boss3 == null)
								boss3 = Image.createImage("/level3/boss3.png");
							if(imgbossShot == null)
								imgbossShot = Image.createImage("/level3/bossshot.png");
								
						}
						
						else if(creating==3) {
							if(greencursor1 == null)
								greencursor1 = Image.createImage("/cursor/greencursor1.png");
							if(greencursor2 == null)
								greencursor2 = Image.createImage("/cursor/greencursor2.png");
							if(redcursor1 == null)
								redcursor1 = Image.createImage("/cursor/redcursor1.png");
							if(redcursor2 == null)
								redcursor2 = Image.createImage("/cursor/redcursor2.png");
						}
									
						else if(creating==6) {
							if(driver1 == null)
								driver1 = Image.createImage("/level2/driver1.png");
							if(driver2 == null)
								driver2 = Image.createImage("/level2/driver2.png");
							if(driver3 == null)
								driver3 = Image.createImage("/level2/driver3.png");
							if(bloodScreen == null)
								bloodScreen = Image.createImage("/bloodscreen.png");
							if(driverDead == null)
								driverDead = Image.createImage("/level2/driverdead.png");
						}
						
						else if(creating==7) {
							if(health1 == null)
								health1 = Image.createImage("/health/health1.png");
							if(health2 == null)
								health2 = Image.createImage("/health/health2.png");
							if(health3 == null)
								health3 = Image.createImage("/health/health3.png");
						}
					
						// Step 10 waits for the sprite to cross before marking loading done and
						// opening the pre-level briefing (`gameState` 4) with all level state
						// reset.
						if(creating < 10) {
							creating++;
						}
						else if(creating == 10 && loadingX > 170) {
							imagesCreated = true;
							MainCanvas.gamePaused = false;
							creating = 0;
							carScene = 1;
							gameState = 4;
							resetValuesForLevel();
							score = 0;
						}
					}
					catch(Exception e)
					{
						// A failed load throws before `creating` is incremented, so the same step
						// is retried on the next frame.
						System.out.println("Error in canvaschange=0, creating = " + creating);
					}
				}	
				else if(canvaschange==1)
				{
					try
					{
						// `nulling` cycles 0 to 10 and back, so this display animates without ever
						// finishing loading.
						if(nulling<10) {
							nulling++;
						}
						else if(nulling==10) {
							nulling=0;
						}
					}
					catch(Exception e)
					{
						System.out.println("Error in canvaschange=1, nulling = " + nulling);
					}
				}
			}
			else if (imagesCreated) {
				if (!MainCanvas.gamePaused) {
					if (gameState == 1) {
						// Publishes to `MainCanvas` that gameplay is running.
						MainCanvas.gameState = 1;
						delayCounter++;
						if (delayCounter > 0)
							delayCounter = -40;
						// Whatever the two lines above did, `delayCounter` enters enemy drawing at
						// -75 on every gameplay frame.
						delayCounter = -75;
						translateCnt++;
						if (translateCnt > 120)
							translateCnt = 0;
						// The shift must be undone later in the same frame, because a `Graphics`
						// translation persists for the rest of the `paint` call. It is undone
						// before the bullet panel, so only the scene, enemies, hand and cursor
						// jolt.
						if (translateCnt % 50 == 0)
							if (MainCanvas.level == 3) {
								g.translate(0, 3);
							}
						drawBGForLevel();
						
						if (MainCanvas.level == 1) {
							// Shot marks are drawn after the background but before the board, so
							// an active board covers them.
							for (int i = 0; i < holeCnt; i++) {
								g.drawImage(hole, holePosX[i], holePosY[i], 20);
							}
						}
						
						drawElementsOnBG();
						
						if (MainCanvas.level == 3) {
							enemy1.drawEnemies(carx + 60, cary + 3, 1);
							enemy2.drawEnemies(carx + 32, cary - 8, 2);
							enemy3.drawEnemies(carx + 8, cary - 10, 3);
						}
						else if (MainCanvas.level == 2) {
							// Level 2 draws one trio at each pan extreme; during a pan neither
							// trio is drawn, so their counters also stand still.
							if (panx <= -176) {
								enemy3.drawEnemies(265, 89, 1);
								enemy4.drawEnemies(245, 56, 2);
								enemy9.drawEnemies(180, 118, 3);
							}
							else if (panx == 0) {
								enemy1.drawEnemies(29, 84, 1);
								enemy2.drawEnemies(96, 56, 2);
								enemy8.drawEnemies(122, 118, 3);
							}
						}
						else if (MainCanvas.level == 4) {
							enemy5.drawEnemies(randomX1, 51, 1);
							enemy6.drawEnemies(randomX2, 52, 2);
							enemy7.drawEnemies(randomXBoss, 52, 3);
						}
						// Firing takes priority over reloading when choosing the hand sprite.
						if (!shoot && ! reload) {
							g.drawImage(hand1, 176, 208, Graphics.BOTTOM | Graphics.RIGHT);
						}
						else if (shoot)
							shootAnimation();
						else if (reload)
							reloadAnimation();
						
						// Drawn after the enemies and hand so the cursor is always on top.
						drawCursor();
						if (translateCnt % 50 == 0)
							if (MainCanvas.level == 3) {
								g.translate(0, -3);
							}
						bulletPanelAnimation();
						// The pickup is a 15x15 box at (30,30) tested against a 5x5 box at the
						// cursor tip. Firing on it while it is shown adds 5 health, for example 9
						// becomes 14; clearing the flag prevents a second award during the same
						// multi-frame shot.
						if (colRect(30, 30, cursorx + 2, cursory + 2, 15, 15, 5, 5) && showHealthPopUp) {
							if (shoot) {
								showHealthPopUp = false;
								healthCnt += 5;
							}
						}
						// Shows the pickup once health falls below 10, but only if it has not been
						// shown yet this level.
						if (healthCnt < 10 && healthPopUpCnt == 0) {
							showHealthPopUp = true;
						}
						if (showHealthPopUp) {
							healthPopUpCnt++;
							// The pickup stays for 99 frames. `hcnt` runs 1 to 8, showing
							// `health1` for 1 frame, `health2` for 2, `health3` for 2 and
							// `health2` for 2, then wraps.
							if (healthPopUpCnt < 100) {
								hcnt++;
								if (hcnt < 2)
									g.drawImage(health1, 30, 30, 20);
								else if (hcnt < 4)
									g.drawImage(health2, 30, 30, 20);
								else if (hcnt < 6)
									g.drawImage(health3 , 30, 30, 20);
								else if (hcnt < 8)
									g.drawImage(health2, 30, 30, 20);
								else {
									hcnt = 0;
									g.drawImage(health1, 30, 30, 20);
								}
							} else
								showHealthPopUp = false;
						}
						// Running out of health ends in the loss message (`gameState` 3 with
						// `gameComplete` 2).
						if (healthCnt <= 0) {
							gameState = 2;
							gameComplete = 2;
							gameState = 3;
							GameOver = true;
						}
					}
					else if (gameState == 2) {
							// Frees every level background, enemy and hand image before loading
							// the single game-over picture once.
							practiceBG = null;
							bgDark = null;
							bgLight = null;
							bgsky = null;
							road = null;
							car1 = null;
							car2 = null;
							redMan1 = null;
							redMan2 = null;
							redManDead = null;
							redManFall = null;
							greenMan1 = null;
							greenMan2 = null;
							greenManDead = null;
							greenManFall = null;
							level3BG = null;
							hummer = null;
							hotelBG = null;
							counter = null;
							pillar = null;
							floor = null;
							table1 = null;
							table2 = null;
							door = null;
							hand1 = null;
							hand2 = null;
							hand3 = null;
							hand4 = null;
							hand5 = null;
							hand6 = null;
							hand7 = null;
						if (imgGameOver == null) {
							try {
								imgGameOver = Image.createImage("/gameover.png");
							} catch (Exception e) {
								System.out.println("game over");
							}
						}
						g.drawImage(imgGameOver, 0, 0, 20);
					}
					else if (gameState == 3) {
						g.setColor(0, 0, 0);
						g.fillRect(0, 0, 176, 208);
						
						// `gameComplete` 1 shows the win text and 2 the loss text.
						if (gameComplete > 0) {
							if (gameComplete == 1){
								FontPool.drawString(g, "WELL DONE!! YOU HAVE RID", 88, 40, 88);
								FontPool.drawString(g, "THE CITY OF ITS MOST DEADLY", 88, 55, 88);
								FontPool.drawString(g, "MENACE. YOU ARE INDEED", 88, 70, 88);
								FontPool.drawString(g, "BORN TO KILL.", 88, 85, 88);
							}
							else if (gameComplete == 2) {
								FontPool.drawString(g, "YOU WERE JUST NOT", 88, 40, 88);
								FontPool.drawString(g, "TOUGH ENOUGH...", 88, 55, 88);
								FontPool.drawString(g, "BETTER LUCK IN YOUR", 88, 70, 88);
								FontPool.drawString(g, "NEXT LIFE.", 88, 85, 88);
							}
						}
						
						FontPool.drawString(g,"PRESS FIRE OR 5",88,196,88);
					}
					else if (gameState == 4) {
						g.setColor(0, 0, 0);
						g.fillRect(0, 0, 176, 208);
	
						// Each briefing frees the images of the other levels and loads the ones
						// its level needs. A failed load is swallowed, leaving that field null.
						if (MainCanvas.level == 1) {
							bgDark = null;
							bgLight = null;
							bgsky = null;
							road = null;
							car1 = null;
							car2 = null;
							redMan1 = null;
							redMan2 = null;
							redManDead = null;
							redManFall = null;
							greenMan1 = null;
							greenMan2 = null;
							greenManDead = null;
							greenManFall = null;
							level3BG = null;
							hummer = null;
							hotelBG = null;
							counter = null;
							pillar = null;
							floor = null;
							table1 = null;
							table2 = null;
							door = null;
							try {
								if (practiceBG == null) {
									practiceBG = Image.createImage("/practice/practicebg.png");
								}
							} catch (Exception e) {
								
							}
							FontPool.drawString(g, "TEST YOUR SHOOTING SKILLS", 88, 40, 88);
							FontPool.drawString(g, "BEFORE YOU SET OUT TO FACE", 88, 55, 88);
							FontPool.drawString(g, "THE BAD GUYS. MOVE THE", 88, 70, 88);
							FontPool.drawString(g, "CROSSHAIR ONTO THE TARGET", 88, 85, 88);
							FontPool.drawString(g, "AND SHOOT BEFORE IT", 88, 100, 88);
							FontPool.drawString(g, "DISAPPEARS.", 88, 115, 88);
						}
						
						else if (MainCanvas.level == 3) {
							// `MainCanvas.level` 3 is the road chase, so it loads the parallax
							// layers, the road, the car and both gunmen.
							practiceBG = null;
							boardBIG = null;
							hotelBG = null;
							counter = null;
							pillar = null;
							floor = null;
							table1 = null;
							table2 = null;
							road = null;
							car1 = null;
							car2 = null;
							hotelBG = null;
							counter = null;
							pillar = null;
							floor = null;
							table1 = null;
							table2 = null;
							door = null;
							level3BG = null;
							hummer = null;
							try {
								if (bgDark == null)
									bgDark = Image.createImage("/level2/bgdark.png");
								if (bgLight == null)
									bgLight = Image.createImage("/level2/bglight.png");
								if (bgsky == null)
									bgsky = Image.createImage("/level2/bgsky.png");
								if (road == null)
									road = Image.createImage("/level2/road.png");
								if (car1 == null)
									car1 = Image.createImage("/level2/car1.png"); 
								if (car2 == null)
									car2 = Image.createImage("/level2/car2.png");
								if (redMan1 == null)
									redMan1 = Image.createImage("/level2/redman1.png");
								if (redMan2 == null)
									redMan2 = Image.createImage("/level2/redman2.png");
								if (redManDead == null)
									redManDead = Image.createImage("/level2/redmandead.png");
								if (redManFall == null)
									redManFall = Image.createImage("/level2/redmanfall.png");
								if (greenMan1 == null)
									greenMan1 = Image.createImage("/level2/greenman1.png");
								if (greenMan2 == null)
									greenMan2 = Image.createImage("/level2/greenman2.png");
								if (greenManDead == null)
									greenManDead = Image.createImage("/level2/greenmandead.png");
								if (greenManFall == null)
									greenManFall = Image.createImage("/level2/greenmanfall.png");
							} catch (Exception e) {
								
							}
							FontPool.drawString(g, "YOU DID WELL BUT SOME", 88, 40, 88);
							FontPool.drawString(g, "OF THEM MANAGED TO ESCAPE.", 88, 55, 88);
							FontPool.drawString(g, "THIS TIME DON'T LET THEM", 88, 70, 88);
							FontPool.drawString(g, "GET AWAY SO EASILY.", 88, 85, 88);
							FontPool.drawString(g, "GO GET THEM JAMES!!", 88, 100, 88);
						}
						else if (MainCanvas.level == 4) {
							// `MainCanvas.level` 4 is the boss stage; it reuses the level 2 gunman
							// sprites with its own background and hummer.
							practiceBG = null;
							boardBIG = null;
							bgDark = null;
							bgLight = null;
							bgsky = null;
							road = null;
							car1 = null;
							car2 = null;
							hotelBG = null;
							counter = null;
							pillar = null;
							floor = null;
							table1 = null;
							table2 = null;
							door = null;
							try {
								if (level3BG == null)
									level3BG = Image.createImage("/level3/bg.png");
								if (hummer == null)
									hummer = Image.createImage("/level3/hummer.png");
								if (redMan1 == null)
									redMan1 = Image.createImage("/level2/redman1.png");
								if (redMan2 == null)
									redMan2 = Image.createImage("/level2/redman2.png");
								if (redManDead == null)
									redManDead = Image.createImage("/level2/redmandead.png");
								if (redManFall == null)
									redManFall = Image.createImage("/level2/redmanfall.png");
								if (greenMan1 == null)
									greenMan1 = Image.createImage("/level2/greenman1.png");
								if (greenMan2 == null)
									greenMan2 = Image.createImage("/level2/greenman2.png");
								if (greenManDead == null)
									greenManDead = Image.createImage("/level2/greenmandead.png");
								if (greenManFall == null)
									greenManFall = Image.createImage("/level2/greenmanfall.png");
							} catch (Exception e) {
								
							}		
		
							FontPool.drawString(g, "GOOD JOB!! YOU HAVE", 88, 40, 88);
							FontPool.drawString(g, "TAKEN OUT MOST OF THE GANG.", 88, 55, 88);
							FontPool.drawString(g, "BUT NOW IT'S TIME TO", 88, 70, 88);
							FontPool.drawString(g, "FACE THE REAL TOUGH GUY", 88, 85, 88);
							FontPool.drawString(g, "...THE BIG BOSS..MR. K'", 88, 100, 88);
						}
						else if (MainCanvas.level == 2) {
							// `MainCanvas.level` 2 is the bar room; besides the gunmen it loads
							// the tiled wall and floor and the props placed by `drawElementsOnBG`.
							practiceBG = null;
							boardBIG = null;
							bgDark = null;
							bgLight = null;
							bgsky = null;
							road = null;
							car1 = null;
							car2 = null;
							level3BG = null;
							hummer = null;
							try {
								if (redMan1 == null)
									redMan1 = Image.createImage("/level2/redman1.png");
								if (redMan2 == null)
									redMan2 = Image.createImage("/level2/redman2.png");
								if (redManDead == null)
									redManDead = Image.createImage("/level2/redmandead.png");
								if (redManFall == null)
									redManFall = Image.createImage("/level2/redmanfall.png");
								if (greenMan1 == null)
									greenMan1 = Image.createImage("/level2/greenman1.png");
								if (greenMan2 == null)
									greenMan2 = Image.createImage("/level2/greenman2.png");
								if (greenManDead == null)
									greenManDead = Image.createImage("/level2/greenmandead.png");
								if (greenManFall == null)
									greenManFall = Image.createImage("/level2/greenmanfall.png");
								if (hotelBG == null)
									hotelBG = Image.createImage("/level4/bg.png");
								if (counter == null)
									counter = Image.createImage("/level4/counter.png");
								if (pillar == null)
									pillar = Image.createImage("/level4/pillar.png");
								if (floor == null)
									floor = Image.createImage("/level4/floor.png");
								if (table1 == null)
									table1 = Image.createImage("/level4/table1.png");
								if (table2 == null)
									table2 = Image.createImage("/level4/table2.png");
								if (door == null)
									door = Image.createImage("/level4/door.png")	;					
							} catch (Exception e) {
								
							}
							FontPool.drawString(g, "THE BAD GUYS HAVE ENTERED", 88, 40, 88);
							FontPool.drawString(g, "A NEARBY PUB AND ARE ABOUT", 88, 55, 88);
							FontPool.drawString(g, "TO ESCAPE WITH ALL THE", 88, 70, 88);
							FontPool.drawString(g, "LOOT. GO AND KILL THEM", 88, 85, 88);
							FontPool.drawString(g, "BEFORE IT'S TOO LATE.", 88, 100, 88);
						}
						FontPool.drawString(g,"PRESS FIRE OR 5",88,196,88);		
					}
				}
				else if (MainCanvas.gamePaused) {
					// Only the pause banner is drawn; no game logic or counters advance while
					// paused.
					g.setColor(0, 0, 0);
					g.fillRect(0, 94, 176, 21);
					g.setFont(MainCanvas.fBS);
					g.setColor(255, 255, 255);
					g.drawString("PAUSED", 88, 96, Graphics.TOP|Graphics.HCENTER);
				}
			}
		}
	}
	
	
	/**
	 * Restores the per-level state for a fresh start. Several fields are assigned more than once
	 * and the last assignment wins: `carx` ends at 250, `carScene` at 1 and `healthCnt` at 18.
	 * `score`, `gameComplete` and the boss counters are not touched here.
	 */
	public void resetValuesForLevel()
	{
		redManShot		= false;
		greenManShot	= false;
		thirdManShot	= false;
		showBoss		= false;
		redManCnt		= 0;
		greenManCnt		= 0;
		thirdManCnt		= 0;
		redManCnt1		= 0;
		greenManCnt1	= 0;
		thirdManCnt1	= 0;
		healthCnt		= 18;
		enemiesKilled	= 0;
		randomXBoss     = 30;
		randomX1        = 15;
		randomX2        = 75;
		carx = 220;
		carScene = 1;
		carCnt = 0;
		shootCnt    = 0;
		reloadCnt   = 0;
		boardCnt    = 0;
		cursorx     = 85;
		cursory     = 101;
		holeCnt     = 0;
		number_of_bullets = 8;
		cursorDirection = 0;
		flashreloadCnt = 0;
		cursorSpeed = 4;
		boardy     = 0;
		boardx     = 0;
		shotx      = cursorx;
		shoty      = cursory;
		redManShot = false;
		greenManShot = false;
		driverShot = false;
		moveCursor = false;
		boardCollided = false;
		flashreload = false;
		reload      = false;
		shoot       = false;
		roadx = 0;
		bgx = 0;
		bgSpeed  = 16;
		driverCnt = 0;
		translateCnt = 0;
		carScene = 0;
		carCnt = 0;
		healthCnt  = 18;
		numberOfCars = 0;
		redManCnt = 0;
		greenManCnt = 0;
		carx = 210;
		cary = 129;
		drivery = 0;
		driverx = 0;
		carx = 250;
		carScene = 1;
		driverCnt = 0;
		driverShot = false;
		greenManCnt = 0;
		greenManShot = false;
		redManCnt = 0;
		redManShot = false;
		greenManCnt1 = 0;
		redManCnt1 = 0;
		carScene = 1;
		MenuScreen.sfxvX = 0;
		bgPan = 0;
		panx = 0;
		showHealthPopUp = false;
		healthPopUpCnt = 0;
		hcnt = 0;
	}

	/**
	 * Draws each level's foreground. On level 2 it also checks for level completion and steps the
	 * camera pan.
	 */
	public void drawElementsOnBG() {
		switch(MainCanvas.level)
		{
		case 1:
			//target board
			boardCnt++;
			// `boardCnt` cycles 0 to 100. Frame 24 picks a new spot and the board shows on frames
			// 26 to 99, so it is hidden for about a quarter of each cycle.
			if(boardCnt>100)
				boardCnt=0;
			
			if(boardCnt==24) {
				// `Math.abs` of the remainder keeps x in 0 to 91 and y in 0 to 122.
				boardx = Math.abs(random.nextInt()%92);
				boardy = Math.abs(random.nextInt()%123);
				boardCollided = false;
			}
				
			try {
				if (boardBIG == null) {
					boardBIG = Image.createImage("/practice/boardbig.png");
				}
			} catch (Exception e) {
				
			}
				
			if(boardCnt>25&&boardCnt<100) {
				if(!boardCollided) {
					g.drawImage(boardBIG, boardx, boardy, 20);
				}
				
				// While a shot is in progress its mark is drawn at the latched shot point.
				if(shoot && MainCanvas.level == 1) {
					g.drawImage(hole, shotx, shoty, 20);
				}
			}
			
			// The board's hit box is 35x34, offset 3 and 5 pixels into the image. A hit hides the
			// board, restarts the cycle and parks the board at (250,250) so further frames of the
			// same shot cannot match it again.
			if(colRect(boardx + 3, boardy + 5, shotx + 1, shoty + 1, 35, 34, 5, 5) && shoot) {
				boardCollided = true;
				boardCnt=0;
				boardy=250;
				boardx=250;
			}
			
			break;
			
		case 2:
			// More than 15 kills (the 16th) ends level 2. Below level 4, and while no end result
			// is set, it advances the level and raises the unlocked level to match.
			if (enemiesKilled > 15) {
				gameState = 4;
				if (MainCanvas.level <= 3 && gameComplete <= 0) {
					MainCanvas.level++;
					MainCanvas.unlockedLevel = Math.max(MainCanvas.unlockedLevel, MainCanvas.level);
				}
			}
			// 4 pixels per frame, so a full pan between 0 and -176 takes 44 frames.
			if (bgPan == 1) {
				if (panx > -176)
					panx -= 4;
				else
					bgPan = 0;
			}
			else if (bgPan == 2) {
				if (panx < 0)
					panx += 4;
				else
					bgPan = 0;
			}
			g.drawImage(table1, 3 + panx, 95, 20);
			g.drawImage(table2, 220 + panx, 100, 20);
			g.drawImage(table1, 100 + panx, 129, 20);
			g.drawImage(table1, 159 + panx, 129, 20);
			g.drawImage(counter, 97 + panx, 48, 20);
			g.drawImage(counter, 225 + panx, 48, 20);
			g.drawImage(pillar, 67 + panx, 0, 20);
			g.drawImage(pillar, 188 + panx, 0, 20);
			g.drawImage(pillar, 319 + panx, 0, 20);
			g.drawImage(door, 27 + panx, 30, 20);
			g.drawImage(door, 147 + panx, 30, 20);
			g.drawImage(door, 279 + panx, 30, 20);
			break;
			
		case 3:
			// Two road copies 176 apart cover the screen for any `roadx` between -176 and 0.
			g.drawImage(road, roadx, 145, 20);
			g.drawImage(road, roadx + 176, 145, 20);
			carMovement();
			break;
			
		case 4:
			g.drawImage(hummer, 0, 69, 20);
		}
	}
	
	/**
	 * Advances the level 3 car through its phases and draws it. `carCnt` is a byte that wraps from
	 * 127 to -128; the modulo waits still match negative multiples. A multiple of 153 exists only
	 * at 0, so the phase 3 wait lasts until `carCnt` wraps back to 0.
	 */
	public void carMovement() {
		carCnt++;
		if (carScene == 1) {
			//carMovement into viewport
			if(carx >= 5)
			{
				// 2 pixels per frame from x 250 takes 123 frames to reach 4, then it waits for a
				// multiple of 33.
				carx-=2;
			}
			else if(carCnt%33==0)
			{
				carScene = 2;
			}
		}
		else if (carScene == 2) {
			//carMovement going till driver
			if(carx<54)
			{
				carx+=2;
			}
			else if(carCnt%53==0)
			{
				carScene = 3;
			}
		}
		else if (carScene == 3) {
			//car returning into viewport
			if(carx >= 5)
			{
				carx-=2;
			}
			else if(carCnt%153==0)
			{
				carScene = 2;
			}
		}
		else if (carScene == 5) {
			//coming back in from behind
			if(carx<54)
			{
				carx+=2;
			}
			else if(carCnt%33==0)
			{
				carScene = 3;
			}
		}
		else if (carScene == 4) {
			//car will go out of viewport when driver gets shot
			if(carx>-130)
			{
				// The fleeing car moves 5 pixels per frame until it is at or past -130.
				carx-=5;
			}
			else
			{//after car goes out of viewport
				// A value of 0 to 3 (4 in 10) re-enters from the right in phase 1; otherwise it
				// enters from the left in phase 5. The driver and gunmen are then revived for the
				// new car.
				carMvmnt = Math.abs(random.nextInt()%10);
				if (carMvmnt <= 3) {
					carScene = 1;
					carx=250;			
				}
				else {
					carScene = 5;
					carx=-130;
				}
				driverCnt=0;
				driverShot=false;
				greenManCnt=0;
				greenManShot=false;
				redManShot=false;
				greenManCnt1=0;
				redManCnt1=0;
				numberOfCars++;
				// After the eighth car the level switches to the briefing and, below level 4,
				// unlocks and selects the next level.
				if (numberOfCars > 7) {
					gameState = 4;
					if (MainCanvas.level <= 3 && gameComplete <= 0) {
						MainCanvas.level++;
						MainCanvas.unlockedLevel = Math.max(MainCanvas.unlockedLevel, MainCanvas.level);
					}
				}			
			}
		}
		// The two car frames alternate on every call.
		if(carCnt%2==0) {
			g.drawImage(car1, carx, cary, 20);
		}
		else {
			g.drawImage(car2, carx, cary, 20);
		}
	}

	public void drawBGForLevel() {
		switch (MainCanvas.level) {
		case 1:
			g.drawImage(practiceBG, 0, 0, 20);
			break;
		case 2:
			// 22 tiles 8 pixels wide cover the 176-pixel width.
			for (byte i = 0; i < 22; i++) {
				g.drawImage(hotelBG, i * 8, 0, 20);
				g.drawImage(floor, i * 8, 88, 20);
			}
			break;
		case 3:
			// Parallax: the road moves 24 pixels per frame, the dark layer 16 and the light layer
			// 8. The layers wrap at -352 and are drawn twice 352 apart, so there is no gap.
			roadx -= bgSpeed + 8;
			bgx -= 8;
			bgx1 -= bgSpeed;
			if (roadx <= -176)
				roadx = 0;
			for (int i = 0; i < 22; i++) {
				g.drawImage(bgsky, i * 8, 0, 20);
			}
			g.drawImage(bgLight, bgx, 45, 20);
			g.drawImage(bgLight, bgx + 352, 45,  20);
			g.drawImage(bgDark, bgx1, 19, 20);
			g.drawImage(bgDark, bgx1 + 352, 19, 20);
			if (bgx <= -352) 
				bgx = 0;
			if (bgx1 <= -352)
				bgx1 = 0;
			break;
		case 4:
			g.drawImage(level3BG, 0, 0, 20);
		}
	}

	/**
	 * Moves the cursor only while a direction key is held and no reload is in progress. Bounds are
	 * checked before each step, so from the start point (85,101) at speed 4 x ranges 1 to 129 and
	 * y ranges 21 to 157.
	 */
	public void drawCursor() {
		if (!reload && moveCursor) {
			if(cursorDirection == 1) {
				if(cursorx >= 3) 
					cursorx -= cursorSpeed;
			}
			else if(cursorDirection == 2) {
				if(cursorx <= 126) 
					cursorx += cursorSpeed;
			}
			else if(cursorDirection == 3) {
				if(cursory >= 24) 
					cursory -= cursorSpeed;
			}
			else if(cursorDirection == 4) {
				if(cursory <= 153) 
					cursory += cursorSpeed;
			}
		}
		// The alternate cursor sprite shows on frames 2 and 3 of a shot as a flash.
		if(shootCnt >= 2 && shootCnt < 4) {
			g.drawImage(greencursor2, cursorx, cursory, 20);
		} else {
			g.drawImage(greencursor1, cursorx, cursory, 20);
		}
	}

	/**
	 * Draws the HUD. The red health bar starts at x 95 and is `healthCnt` pixels wide, and rounds
	 * are drawn 7 pixels apart. An empty magazine starts a reload here, so the player cannot fire
	 * with 0 rounds.
	 */
	public void bulletPanelAnimation() {
		g.drawImage(bullet_panel, 1, 182, 20);
		if (MainCanvas.level >= 1) {
			g.drawImage(healthbar, 70, 180, 20);
			g.setColor(255, 0, 0);
			g.fillRect(95, 199, healthCnt, 2);
		}
		for (int i = 0; i < number_of_bullets; i++) {
			g.drawImage(bullet, 7 + i*7, 187, 20);
		}
		if(number_of_bullets<=0)
		{
			reload = true;
		}
	}

	/**
	 * Firing takes 4 frames: `hand2` and the sound on frame 1, `hand3` on frames 2 and 3, and
	 * `hand1` on frame 4, when `shoot` clears. `shoot` stays true for all 4 frames, so enemy hit
	 * tests can register on any of them at the cursor's current position.
	 */
	public void shootAnimation() {
		shootCnt++;
		if(shootCnt < 2) {
			g.drawImage(hand2, 176, 208, Graphics.BOTTOM | Graphics.RIGHT);
			if (MainCanvas.soundON)
				SoundPlayer.playSound(SoundPlayer.FIRE_SOUND);
		} else if(shootCnt < 4) {
			g.drawImage(hand3, 176, 208, Graphics.BOTTOM | Graphics.RIGHT);
		} else {
			g.drawImage(hand1, 176, 208, Graphics.BOTTOM | Graphics.RIGHT);
			shoot = false;
			shootCnt =0;
			// The mark is recorded at the cursor position at the end of the animation, not at the
			// latched shot point. Recording stops once all 300 slots are used.
			if (holeCnt < holePosX.length) {
				holePosX[holeCnt] = cursorx + 2;
				holePosY[holeCnt] = cursory;
			}
			if (MainCanvas.level == 1)
				g.drawImage(hole1, cursorx - 2, cursory - 1, 20);
			if (holeCnt < holePosX.length)
				holeCnt++;
			if(number_of_bullets<=0)
			{
				reload = true;
			}
		}
	}

	/**
	 * Reloading runs 38 frames: sound 1 plays on each of frames 10 to 14 and sound 2 on frame 28.
	 * The magazine refills to 8 on frame 38; the cursor is frozen for the whole time because
	 * `drawCursor` checks `reload`.
	 */
	public void reloadAnimation() {
		reloadCnt++;
		if(reloadCnt < 2) {
			g.drawImage(hand2, 176, 208, Graphics.BOTTOM | Graphics.RIGHT);
		} else if(reloadCnt < 10) {
			g.drawImage(hand5, 176, 208, Graphics.BOTTOM | Graphics.RIGHT);
		} else if(reloadCnt < 15) {
			g.drawImage(hand4, 176, 208, Graphics.BOTTOM | Graphics.RIGHT);
			if (MainCanvas.soundON)
				SoundPlayer.playSound(1);
		} else if(reloadCnt < 27) {
			g.drawImage(hand5, 176, 208, Graphics.BOTTOM | Graphics.RIGHT);
		} else if(reloadCnt < 28) {
			g.drawImage(hand4, 176, 208, Graphics.BOTTOM | Graphics.RIGHT);
		} else if(reloadCnt < 29) {
			g.drawImage(hand6, 176, 208, Graphics.BOTTOM | Graphics.RIGHT);
			if (MainCanvas.soundON)
				SoundPlayer.playSound(2);
		} else if(reloadCnt < 37) {
			g.drawImage(hand7 , 176, 208, Graphics.BOTTOM | Graphics.RIGHT)	;
		} else if(reloadCnt < 38) {
			g.drawImage(hand2, 176, 208, Graphics.BOTTOM | Graphics.RIGHT);
		} else {
			g.drawImage(hand1, 176, 208, Graphics.BOTTOM | Graphics.RIGHT);
			reloadCnt =0;
			reload = false;
			flashreload = false;
			number_of_bullets = 8;
		}
	}
	
	/**
	 * Maps a key press to a change in shared state; `paint` acts on it in the next frame.
	 * Direction keys steer the cursor in play or change the selected level in the list, and fire
	 * starts, shoots or advances screens.
	 */
	public void keyPressed(int key)
	{
		switch (key) {
		case Key_LEFT:
		case Key_LEFT1:
		case Key_KEY4:
			// left
			moveCursor = true;
			if(!MainCanvas.gamePaused && imagesCreated)
				cursorDirection=1;
			break;
		case Key_RIGHT:
		case Key_RIGHT1:
		case Key_KEY6:
			// right
			moveCursor = true;
			if(!MainCanvas.gamePaused && imagesCreated)
				cursorDirection=2;
    		break;
		case Key_UP:
		case Key_UP1:
		case Key_KEY2:
			// up
			moveCursor = true;
			// Up and down change the selected level only on level select and once the highlight
			// has settled. Down cannot go past the highest unlocked level, and up cannot go below
			// 1.
			if(!MainCanvas.gamePaused && imagesCreated)
			cursorDirection=3;
			else if (chooseLevel && !keyLock)
				if (MainCanvas.level > 1)
					MainCanvas.level--;
			
    		break;
		case Key_DOWN:
		case Key_DOWN1:
		case Key_KEY8:
			// down
			moveCursor = true;
			if(!MainCanvas.gamePaused && imagesCreated)
				cursorDirection=4;
			else if (chooseLevel && !keyLock)
				if (MainCanvas.level < MainCanvas.unlockedLevel)
					MainCanvas.level++;
			
    		break;
		case Key_FIRE1:
		case Key_FIRE:
		case Key_KEY5:
			// fire
			if (chooseLevel) {
				if (!keyLock) {
					imagesCreated = false;
					chooseLevel = false;
					MainCanvas.gamePaused = false;
					loadingX = 0;
				}
			}
			else {
				// A shot needs active gameplay and at least one round. It latches the cursor as
				// the shot point and spends the round at once.
				if(!MainCanvas.gamePaused && imagesCreated && gameState == 1) {
					if (number_of_bullets > 0) {
						shotx = cursorx;
						shoty = cursory;
						shoot = true;
						number_of_bullets--;
					}
				}
			}
			
			// These `gameState` checks run after the branch above on every fire press, even on
			// level select.
			if (gameState == 2) {
				if (GameOver) {
					playAgain();
					MainCanvas.SCREEN = MENU_SCREEN;
					GameOver = false;
					// A result at least as high as the fifth stored score goes to the score-entry
					// scene; otherwise the main menu opens.
					if(MainCanvas.gamePoints >= StoreAndScore.intNameScore[4])   //checking highscore
					{
						MenuScreen.intScoreState = 0;
						MenuScreen.scene = SCENE_SCORE;
					}
					else{
						MenuScreen.scene = SCENE_MENU1;
						MenuScreen.menuNo = 0;
						MainCanvas.gameState = 0;
					}
				}
			}
			else if (gameState == 3) {
				// Fire on the end message first records the score. Once an end result is set or
				// level 4 is current, it also moves on to the game-over image (`gameState` 2).
				if (MainCanvas.level <= 3 && gameComplete <= 0) {
					MainCanvas.gamePoints = score;
				} else {
					gameState = 2;
					gameComplete = 1;
					MainCanvas.gamePoints = score;
				}
			}
			else if (gameState == 4) {
				// Fire on the briefing starts play. On level 2 the gunmen are staggered: because
				// enemies appear only once their counter is above 0, the second arrives 20 frames
				// and the third 50 frames after the first.
				gameState = 1;
				resetValuesForLevel();
				if (MainCanvas.level == 2) {
					redManCnt = 0;
					greenManCnt = -20;
					thirdManCnt = -50;
				}
				else {
					redManCnt = 0;
					greenManCnt = 0;
					thirdManCnt = 0;
				}
			}
			break;	
		case -21:
		case 21:
		case Key_SOFTKEY1:
			// pause menu
			if (!chooseLevel) {
				MainCanvas.gamePaused = true;
				MenuScreen.scene = SCENE_MENU2;
				MenuScreen.menuNo = 0;
				MenuScreen.menuSelect = 0;
				MainCanvas.SCREEN = MENU_SCREEN;
			}
			break;
		case -22:
		case 22:
		case Key_SOFTKEY2:
			// back
			if (chooseLevel) {
				MenuScreen.scene = SCENE_MENU1;
				MenuScreen.menuNo = 0;
				MenuScreen.menuSelect = 0;
				MainCanvas.SCREEN = MENU_SCREEN;
			}
			else if (!chooseLevel && imagesCreated) {
				MainCanvas.gamePaused = !MainCanvas.gamePaused;
			}
			break;
		case Key_KEY0:
			// reload
			if (!MainCanvas.gamePaused && imagesCreated)
				if(number_of_bullets<8) {
					reload = true;
				}
			break;

		}
	}
	
	/**
	 * Any key release stops the cursor, even if another direction key is still held.
	 */
	public void keyReleased(int keyCode)
	{
			cursorDirection=0;
			moveCursor = false;
	}
	
	/**
	 * Full reset after a game over. It returns to level select with the game paused,
	 * `imagesCreated` cleared so the next start reloads images, `gameComplete` and `score`
	 * cleared, and `gameState` set to the briefing.
	 */
	public void playAgain()
	{
		shootCnt    = 0;
		reloadCnt   = 0;
		boardCnt    = 0;
		cursorx     = 85;
		cursory     = 101;
		holeCnt     = 0;
		number_of_bullets = 8;
		cursorDirection = 0;
		flashreloadCnt = 0;
		cursorSpeed = 4;
		boardy     = 0;
		boardx     = 0;
		shotx      = cursorx;
		shoty      = cursory;
		redManShot = false;
		greenManShot = false;
		driverShot = false;
		moveCursor = false;
		boardCollided = false;
		flashreload = false;
		reload      = false;
		shoot       = false;
		roadx = 0;
		bgx = 0;
		bgSpeed  = 16;
		driverCnt = 0;
		translateCnt = 0;
		carScene = 0;
		carCnt = 0;
		healthCnt  = 18;
		numberOfCars = 0;
		redManCnt = 0;
		greenManCnt = 0;
		carx = 210;
		cary = 129;
		drivery = 0;
		driverx = 0;
		carx = 250;
		carScene = 1;
		driverCnt = 0;
		driverShot = false;
		greenManCnt = 0;
		greenManShot = false;
		redManCnt = 0;
		redManShot = false;
		greenManCnt1 = 0;
		redManCnt1 = 0;
		carScene = 1;
		chooseLevel = true;
		MainCanvas.gamePaused = true;
		imagesCreated = false;
		gameState = 4;
		resetValuesForLevel();
		gameComplete = 0;
		MenuScreen.sfxvX = 0;
		score = 0;
		bgPan = 0;
		GameOver = false;
}

	// true if any corner or the centre of the small rectangle lies inside the big one
	public boolean colRect(int x, int y, int px, int py, int w, int h, int pw, int ph) {
		boolean isColliding=false;
		
		if (px > x && px < x + w && py > y && py < y + h) { //pt 1
			isColliding = true;
		}
		if (px + pw > x && px + pw < x + w && py > y && py < y + h) { //pt 2
			isColliding = true;
		}
		if (px + pw > x && px + pw < x + w && py + ph > y && py + ph < y + h) { //pt 3
			isColliding = true;
		}
		if (px > x && px < x + w && py + ph > y && py + ph < y + h) { //pt 4
			isColliding = true;
		}
		if (px + pw / 2 > x && px + pw / 2 < x + w && py + ph / 2 > y && py + ph / 2 < y + h) { //pt 5
			isColliding = true;
		}
		return isColliding;

	}
	
		/**
		 * `Enemy` keeps no fields: every counter, flag and position it changes belongs to
		 * `GameScreen`. Enemies of the same type share one state; the two level 2 trios never draw
		 * in the same frame, so they never compete for it.
		 */
		class Enemy{
		
		public Enemy()
		{
		}
		
		/**
		 * Draws the enemy for the current level and type and advances its counters. It applies
		 * damage when its attack cycle completes and records a kill when a shot's hit box covers
		 * it.
		 */
		public void drawEnemies(int x, int y, int type) {
			if (MainCanvas.level == 3) {
				if (type == 1) {
					//driver
					if (!driverShot) {
						// The driver animates only while the car is in range and both gunmen are
						// down. Frames 20 to 29 are the only ones where he can be hit; a hit sends
						// the car into its flee phase.
						if (carx < 110 && greenManShot && redManShot) {
							driverCnt++;
						}
						if(driverCnt<20) {
							g.drawImage(driver1, x, y, 20);
						}
						else if(driverCnt<25) {
							g.drawImage(driver2, x, y, 20);
							if (colRect(x, y, cursorx + 2, cursory + 2, 12, 15, 3, 3) && shoot) {
								driverShot = true;
								carScene = 4;
							}
						}
						else if(driverCnt<30) {
							g.drawImage(driver3, x, y, 20);
							// Frames 28 and 29 flash the blood overlay as the driver fires. Frame
							// 35 costs 3 health and restarts his cycle.
							if (driverCnt > 27) {
								g.drawImage(bloodScreen, 0, 0, 20);
							}
							if (colRect(x, y, cursorx + 2, cursory + 2, 15, 15, 3, 3) && shoot) {
								driverShot = true;
								carScene = 4;
							}
						}
						else if (driverCnt < 35) {
							g.drawImage(driver2, x, y, 20);
						}
						else {
							healthCnt -= 3;
							driverCnt = 0;
							g.drawImage(driver1, x , y, 20);
						}
					}
					else {
						g.drawImage(driverDead, x, y + 2, 20);
					}
				}
				else if (type == 2) {
					//green man
					if (!greenManShot) {
						// The green man attacks only while the car is between -20 and 110. His
						// cycle is 30 frames, frame 24 flashes blood, and frame 30 costs 1 health;
						// unlike the driver, he can be hit on any frame.
						if (carx < 110 && carx > -20) {
							greenManCnt++;
						}
						
						if(greenManCnt<20) {
							g.drawImage(greenMan1, x, y, 20);
						}
						else if(greenManCnt<25){
							g.drawImage(greenMan2, x, y, 20);
							if (greenManCnt > 23)
								g.drawImage(bloodScreen, 0, 0, 20);
						}
						else if(greenManCnt<30) {
							g.drawImage(greenMan1, x, y, 20);
						}
						else {
							g.drawImage(greenMan1, x, y, 20);
							greenManCnt = 0;
							healthCnt--;
						}
						if (colRect(x + 5, y + 2, cursorx + 2, cursory + 2, 12, 15, 3, 3) && shoot) {
							greenManShot = true;
							greenManCnt = 0;
						}
					}
					else {
						// Shows the dead sprite for 4 frames, then the fall sprite until
						// `carMovement` revives him for the next car.
						if (greenManCnt1 < 125)
							greenManCnt1++;
						if(greenManCnt1<5 && greenManCnt1 >= 0) {
							g.drawImage(greenManDead, x, y, 20);
						}
						else{
							g.drawImage(greenManFall, x, y, 20);
						}
					}
				}
				else if (type == 3) {
					//red man
					if (!redManShot) {
						// The red man starts counting while the car is still at 150, earlier than
						// the green man.
						if (carx < 150 && carx > -20) {
							redManCnt++;
						}
						if(redManCnt<20) {
							g.drawImage(redMan1, x, y, 20);
						}
						else if(redManCnt<25){
							g.drawImage(redMan2, x , y, 20);
							if (redManCnt > 23)
								g.drawImage(bloodScreen, 0, 0, 20);
						}
						else if(redManCnt<30) {
							g.drawImage(redMan1, x , y, 20);
						}
						else {
							g.drawImage(redMan1, x , y, 20);
							redManCnt = 0;
							healthCnt--;
						}
						if (colRect(x + 5, y + 2, cursorx + 2, cursory + 2, 12, 15, 3, 3) && shoot) {
							redManShot = true;
							redManCnt = 0;
						}
					}
					else {
						if (redManCnt1 < 125)
							redManCnt1++;
						if(redManCnt1<5) {
							g.drawImage(redManDead, x , y, 20);
						}
						else {
							g.drawImage(redManFall, x , y, 20);
						}
					}
				}
			}
			else if (MainCanvas.level == 2) {
				if (type == 1) {
					//red man
					if (!redManShot) {
						// On level 2 the red man keeps counting through 15 kills, while the other
						// two stop at 14. An enemy is drawn only while its counter is positive, so
						// a negative counter keeps it hidden.
						if (enemiesKilled <= 15)
							redManCnt++;
						if (redManCnt < 20 && redManCnt > 0) {
							g.drawImage(redMan1, x + panx, y, 20);
						}
						else if (redManCnt < 25 && redManCnt > 0) {
							g.drawImage(redMan2, x + panx, y, 20);
							if (redManCnt > 23 && redManCnt > 0)
								g.drawImage(bloodScreen, 0, 0, 20);
						}
						else if (redManCnt < 30 && redManCnt > 0) {
							g.drawImage(redMan1, x + panx, y, 20);
						}
						else if (redManCnt >= 30) {
							g.drawImage(redMan1, x + panx, y, 20);
							redManCnt = 0;
							healthCnt--;
						}
						if (colRect(x + 5 + panx, y + 2, cursorx + 2, cursory + 2, 12, 15, 3, 3)
								&& shoot) {
							enemiesKilled++;
							redManShot = true;
							// A kill scores 100 and sets the respawn delay: -127 for kills 4 to 6
							// and 10 to 12, otherwise -75 from the per-frame reset in `paint`.
							if (enemiesKilled >= 4 && enemiesKilled <= 6 || enemiesKilled >= 10 && enemiesKilled <= 12) {
								delayCounter = -127;
							}
							redManCnt = delayCounter;
							redManCnt1 = 0;
							score+=100;
						}
					}
					else {
						if (redManCnt1 < 125)
							redManCnt1++;
						// After 4 dead frames nothing is drawn while the counter climbs back to 0.
						// At 0 the enemy revives: a kill count of 6 to 11 pans the room to its
						// right half, and 12 or more pans it back.
						if (redManCnt1 < 5) {
							g.drawImage(redManDead, x + panx, y, 20);
						}
						else {
							redManCnt++;
							if (redManCnt == 0) {
								redManShot = false;
								redManCnt1 = 0;
								if (enemiesKilled >= 6 && enemiesKilled < 12) {
									bgPan = 1;
								} else if (enemiesKilled >= 12) {
									bgPan = 2;
								}
							}
						}
					}
				}
				else if (type == 2) {
					//green man
					if (!greenManShot) {
						if (enemiesKilled < 15)
							greenManCnt++;
						if (greenManCnt < 20 && greenManCnt > 0) {
							g.drawImage(greenMan1, x + panx, y, 20);
						}
						else if (greenManCnt < 25 && greenManCnt > 0) {
							g.drawImage(greenMan2, x + panx, y, 20);
							if (greenManCnt > 23 && greenManCnt > 0)
								g.drawImage(bloodScreen, 0, 0, 20);
						}
						else if (greenManCnt < 30 && greenManCnt > 0) {
							g.drawImage(greenMan1, x + panx, y, 20);
						}
						else if (greenManCnt >= 30) {
							g.drawImage(greenMan1, x + panx, y, 20);
							greenManCnt = 0;
							healthCnt--;
						}
						if (colRect(x + 5 + panx, y + 2, cursorx + 2, cursory + 2, 12, 15, 3, 3)
								&& shoot) {
							greenManShot = true;
							enemiesKilled++;
							greenManCnt1 = 0;
							if (enemiesKilled >= 4 && enemiesKilled <= 6 || enemiesKilled >= 10 && enemiesKilled <= 12) {
								delayCounter = -127;
							}
							greenManCnt = delayCounter;
							score+=100;
						}
					}
					else {
						if (greenManCnt1 < 125)
							greenManCnt1++;
						if (greenManCnt1 < 5) {
							g.drawImage(greenManDead, x + panx, y, 20);
						}
						else {
							greenManCnt++;
							if (greenManCnt == 0) {
								greenManShot = false;
								greenManCnt1 = 0;
								if (enemiesKilled >= 6 && enemiesKilled < 12) {
									bgPan = 1;
								} else if (enemiesKilled >= 12) {
									bgPan = 2;
								}
							}
						}
					}
				}
				else if (type == 3) {
					//third man
					if (!thirdManShot) {
						// The third gunman reuses the green man's sprites and follows the same
						// respawn and pan rules.
						if (enemiesKilled < 15)
							thirdManCnt++;
						if (thirdManCnt < 20 && thirdManCnt > 0) {
							g.drawImage(greenMan1, x + panx, y, 20);
						}
						else if (thirdManCnt < 25 && thirdManCnt > 0) {
							g.drawImage(greenMan2, x + panx, y, 20);
							if (thirdManCnt > 23 && thirdManCnt > 0)
								g.drawImage(bloodScreen, 0, 0, 20);
						}
						else if (thirdManCnt < 30 && thirdManCnt > 0) {
							g.drawImage(greenMan1, x + panx, y, 20);
						}
						else if (thirdManCnt >= 30) {
							g.drawImage(greenMan1, x + panx, y, 20);
							thirdManCnt = 0;
							healthCnt--;
						}
						if (colRect(x + 5 + panx, y + 2, cursorx + 2, cursory + 2, 12, 15, 3, 3)
								&& shoot) {
							thirdManShot = true;
							enemiesKilled++;
							if (enemiesKilled >= 4 && enemiesKilled <= 6 || enemiesKilled >= 10 && enemiesKilled <= 12) {
								delayCounter = -127;
							}
							thirdManCnt = delayCounter;
							thirdManCnt1 = 0;
							score+=100;
						}
					}
					else {
						if (thirdManCnt1 < 125)
							thirdManCnt1++;
						if (thirdManCnt1 < 5) {
							g.drawImage(greenManDead, x + panx, y, 20);
						}
						else {
							thirdManCnt++;
							if (thirdManCnt == 0) {
								thirdManShot = false;
								thirdManCnt1 = 0;
								if (enemiesKilled >= 6 && enemiesKilled < 12) {
									bgPan = 1;
								} else if (enemiesKilled >= 12) {
									bgPan = 2;
								}
							}
						}
					}
				}
			}
			else if (MainCanvas.level == 4) {
				// Level 4 gunmen fight only until the boss appears. Their counters also pause once
				// the kill limit is reached, until the boss takes over.
				if (type == 1 && !showBoss) {
					//red man
					if (!redManShot) {
						if (enemiesKilled <= 12)
							redManCnt++;
						if (redManCnt < 20 && redManCnt > 0) {
							g.drawImage(redMan1, x + panx, y, 20);
						}
						else if (redManCnt < 25 && redManCnt > 0) {
							g.drawImage(redMan2, x + panx, y, 20);
							if (redManCnt > 23 && redManCnt > 0)
								g.drawImage(bloodScreen, 0, 0, 20);
						}
						else if (redManCnt < 30 && redManCnt > 0) {
							g.drawImage(redMan1, x + panx, y, 20);
						}
						else if (redManCnt >= 30) {
							g.drawImage(redMan1, x + panx, y, 20);
							redManCnt = 0;
							healthCnt--;
						}
						if (colRect(x + 5 + panx, y + 2, cursorx + 2, cursory + 2, 12, 15, 3, 3)
								&& shoot) {
							redManShot = true;
							// `Math.abs` of the remainder gives 0 to 19 frames of delay, with 0
							// replaced by 10 so there is always a pause.
							redManCnt = 0 - Math.abs(random.nextInt()%20);
							if(redManCnt == 0)
								redManCnt = -10;
							redManCnt1 = 0;
							enemiesKilled++;
							score+=100;
						}
					}
					else {
						if (redManCnt1 < 125)
							redManCnt1++;
						if (redManCnt1 < 5) {
							g.drawImage(redManDead, x + panx, y, 20);
						}
						else {
							redManCnt++;
							if (redManCnt == 0) {
								// The red man respawns at x 0 to 49, with values under 5 replaced
								// by 30. The 13th kill brings on the boss when that gunman
								// revives, and resets kills to 0 for the boss fight.
								randomX1 = Math.abs(random.nextInt()%50);
								if (randomX1 < 5)
									randomX1 = 30;
								redManShot = false;
								redManCnt1 = 0;
								if (enemiesKilled > 12) {
									showBoss = true;
									enemiesKilled = 0;
								}
							}
						}
					}
				}
				else if (type == 2 && !showBoss) {
					//green man
					if (!greenManShot) {
						if (enemiesKilled < 12)
							greenManCnt++;
						if (greenManCnt < 20 && greenManCnt > 0) {
							g.drawImage(greenMan1, x + panx, y, 20);
						}
						else if (greenManCnt < 25 && greenManCnt > 0) {
							g.drawImage(greenMan2, x + panx, y, 20);
							if (greenManCnt > 23 && greenManCnt > 0)
								g.drawImage(bloodScreen, 0, 0, 20);
						}
						else if (greenManCnt < 30 && greenManCnt > 0) {
							g.drawImage(greenMan1, x + panx, y, 20);
						}
						else if (greenManCnt >= 30) {
							g.drawImage(greenMan1, x + panx, y, 20);
							greenManCnt = 0;
							healthCnt--;
						}
						if (colRect(x + 5 + panx, y + 2, cursorx + 2, cursory + 2, 12, 15, 3, 3)
								&& shoot) {
							greenManShot = true;
							// Same delay rule as the red man, but the green man keeps x 75.
							greenManCnt = -Math.abs(random.nextInt()%20);
							if(greenManCnt == 0)
								greenManCnt = -10;
							greenManCnt1 = 0;
							enemiesKilled++;
							score+=100;
						}
					}
					else {
						if (greenManCnt1 < 125)
							greenManCnt1++;
						if (greenManCnt1 < 5) {
							g.drawImage(greenManDead, x + panx, y, 20);
						}
						else {
							greenManCnt++;
							if (greenManCnt == 0) {
								greenManShot = false;
								greenManCnt1 = 0;
								if (enemiesKilled > 12) {
									showBoss = true;
									enemiesKilled = 0;
								}
							}
						}
					}
				}
				else if (type == 3 && showBoss) {
					//boss man
					if (!bossShot) {
						// The boss runs a 25-frame cycle: frames 18 and 19 flash blood and frame
						// 25 costs 2 health. His hit box is 14x15 at the given position.
						bossCnt++;
						if (bossCnt < 15 && bossCnt > 0) {
							g.drawImage(boss1, x + panx, y - 4, 20);
						}
						else if (bossCnt < 20 && bossCnt > 0) {
							g.drawImage(boss2, x + panx, y - 4, 20);
							if (bossCnt > 17 && bossCnt > 0)
								g.drawImage(bloodScreen, 0, 0, 20);
						}
						else if (bossCnt < 25 && bossCnt > 0) {
							g.drawImage(boss1, x + panx, y - 4, 20);
						}
						else if (bossCnt >= 25) {
							g.drawImage(boss1, x + panx, y - 4, 20);
							bossCnt = 0;
							healthCnt -= 2;
						}
						if (colRect(x + panx, y, cursorx + 2, cursory + 2, 14, 15, 3, 3)
								&& shoot) {
							bossShot = true;
							// After a hit the boss shows his shot sprite for 4 frames, stays
							// hidden for 10, then returns.
							bossCnt = -10;
							bossCnt1 = 0;
							enemiesKilled++;
							score+=100;
						}
					}
					else {
						if (bossCnt1 < 125)
							bossCnt1++;
						if (bossCnt1 < 5) {
							g.drawImage(imgbossShot, x + panx, y - 5, 20);
						}
						else {
							bossCnt++;
							if (bossCnt == 0) {
								bossShot = false;
								bossCnt1 = 0;
								// The new boss x is 0 to 99, with values under 15 replaced by 30.
								randomXBoss = Math.abs(random.nextInt()%100);
								if (randomXBoss < 15 || randomXBoss > 100)
									randomXBoss = 30;
								// Kills were reset when the boss appeared, so the boss must be hit
								// 16 times; the game is won when he returns after the 16th hit.
								if (enemiesKilled > 15) {
									gameState = 3;
									gameComplete = 1;
									GameOver = true;
								}
							}
						}
					}
				}
			}
		}
					
	}
	
}
