/*
 * Drives the whole game from one full-screen canvas: the integer screenState selects what paint
 * draws, which screen receives key and pointer input, and which loading step the background thread
 * performs. The constructor starts a thread whose run loop paces frames, requests repaints and
 * advances multi-tick loading sequences through the shared phase counter. Meanwhile paint, on the
 * display thread, also advances gameplay and the countdown. Transitions go through setGameState,
 * which does each target state's entry work (music, saving progress, building menus) and then
 * stores the new state. Progress, unlocked level and medal records are read and written as decimal
 * text through Geometry's record calls.
 */
package unnamed;

import com.garlevel.zombieroadrash.ZombieRoadrashMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The Class StateManager.
 * 
 * Acts as the game controller and handles switching the state of the app among
 * menu, gameplay, and in-game menu modes.
 */

public final class StateManager extends Canvas implements Runnable {

	/** The instance. */
	private static StateManager instance;

	private Game world; // gameplay screen

	private MessageScreen creditsMenu; // credit screen

	/**
	 * Built in loading phase 4 of state 16, so it is null before then. Its medalData holds the
	 * per-level medal string that loadSaveData and the state 9 and 10 entries in setGameState read
	 * and write.
	 */
	public LevelSelectScreen medalPanel;

	private HelpScreen helpScreen;

	/**
	 * Current screen number that every switch in run, paint, the input handlers and setGameState
	 * keys on. It starts at 0, which makes the first paint load the logo and move to state 1.
	 */
	private int screenState = 0;

	/**
	 * Reference time for waitMinimumDelay; it is reset just before each minimum-delay wait.
	 */
	private long stateStartTime;

	private PowerUpsMenu powerUpsScreen;

	private Menu weaponShop;

	/**
	 * Rebuilt from a menu resource each time state 12 or 13 is entered, and null until then.
	 */
	private Cursor ingameMenu;

	private MainMenu mainMenu;

	private LevelCompleteScreen levelCompleteScreen;

	/**
	 * One overlay serves both states 6 and 8 for drawing and input.
	 */
	private LoseMenu playScreen;

	/**
	 * Shown in state 20; setGameState resets it on entry there, and the level loader starts it as
	 * soon as the world reports loaded.
	 */
	private Countdown countdownScreen;

	/**
	 * Shown in state 24. In phase 4 of state 16, its selection decides whether the credits screen
	 * is created.
	 */
	public Pane languageScreen;

	/**
	 * Set by any pointer press and never cleared in this class, so isTouched reports whether a
	 * touch has arrived since the class was loaded.
	 */
	private static boolean touched = false;

	// Record store keys

	public static String levelKey = "Continuelevel";

	/**
	 * Record name for screenBase; like levelKey, its value is stored as decimal text and parsed
	 * back while state 1 paints.
	 */
	public static String xpKey = "xp";

	/**
	 * Step counter inside the multi-tick loading states 14, 15, 16 and 21. The run thread advances
	 * it and paint reads it to size the progress bars; in state 16 a value of 0 means idle.
	 */
	public int phase = 0;

	// Frame calculation

	private long lastFrameStart = 0;

	/**
	 * Once an iteration ends, holds the length of the previous run-loop cycle, which decides
	 * whether the next cycle spins.
	 */
	private long frameTime;

	/**
	 * Counts paints in state 16 to blink the prompt.
	 */
	private int animTick;

	/**
	 * Instantiates a new state manager.
	 */
	private StateManager() {
		setFullScreenMode(true);
		// Sizes are stored crosswise: screenWidth takes the canvas height and screenHeight the
		// width. All drawing in this class uses screenHeight as the horizontal extent and
		// screenWidth as the vertical one.
		GameConfig.screenWidth = getHeight();
		GameConfig.screenHeight = getWidth();
		DeviceInfo.reset();
		DeviceInfo.init(this);
		// The loop thread starts while screenState is 0, so nothing is loaded until the first
		// paint fetches the logo.
		new Thread(this).start();
	}

	/**
	 * Gets the single instance of StateManager.
	 * 
	 * @return single instance of StateManager
	 */
	public static StateManager getInstance() {
		// Lazy creation without synchronization; the first call builds the canvas and starts its
		// loop thread.
		if (instance == null) {
			instance = new StateManager();
		}
		return instance;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		// Never exits; each pass paces the frame, queues a repaint and runs one step of the
		// current loading state.
		while (true) {
			try {
				long start = System.currentTimeMillis();
				// Spins with yield until 66 ms (1000/15 truncated) have passed, but not at all
				// when the previous cycle took 33 ms (1000/30) or more. That measured cycle
				// includes its own spin, so a cycle that waited is normally followed by one that
				// does not.
				while (System.currentTimeMillis() - start < (int) (1000f / 15)
						&& frameTime < (int) (1000f / 30)) {
					Thread.yield();
				}
				// Briefly holds the absolute time; it is replaced by the cycle length at the end
				// of the iteration.
				frameTime = System.currentTimeMillis();
				// repaint only queues a paint on the display thread, so the loading step below
				// runs concurrently with drawing.
				repaint();
				try {
					switch (screenState) {
					case 1:// startup: load resources
						// Two back-to-back minimum delays keep the logo up for about three
						// seconds; resetting stateStartTime between them makes the second wait a
						// full 1.5 s.
						stateStartTime = System.currentTimeMillis();
						waitMinimumDelay();
						stateStartTime = System.currentTimeMillis();
						waitMinimumDelay();
						// Reads the canvas size again before applyScreenScale, keeping the same
						// crosswise assignment as the constructor.
						GameConfig.screenHeight = getWidth();
						GameConfig.screenWidth = getHeight();
						GameConfig.applyScreenScale();
						GameConfig.splashImage1.load();
						GameConfig.splashImage2.load();
						mainMenu = new MainMenu();
						powerUpsScreen = new PowerUpsMenu();
						weaponShop = new Menu();
						levelCompleteScreen = new LevelCompleteScreen();
						playScreen = new LoseMenu();
						countdownScreen = new Countdown();
						languageScreen = new Pane();
						// phase is set to 1 after this call because setGameState(24) leaves it
						// alone. State 16 starts its work at phase 1 and treats 0 as idle.
						setGameState(24);
						phase = 1;
						SoundManager.getInstance().loadTracks();// initialise
						break;

					case 14: // Initialise gameplay mode
						// Music is stopped on every tick of this state, not only on entry.
						SoundManager.getInstance().stopPlayer();
						// Phase 0 initializes the world and 1 reloads saved progress. Ticks 2 to
						// 14 only pad the progress bar, and phase 15 returns to the main menu.
						switch (phase) {
						case 0:
							world.initialize();
							phase++;
							break;
						case 1:
							instance.loadSaveData();
							phase++;
							break;
						default:
							if (phase >= 15) {
								instance.setGameState(2);
								phase = 0;
							} else {
								phase++;

							}
						}

						break;

					case 15: // Level loading screen
						// Phase 0 tears down the menu, phases 1 to 10 poll for the world, 11
						// finishes loading, and 12 to 16 pad the bar before phase 17 leaves.
						switch (phase) {
						case 0:
							SoundManager.getInstance().stopPlayer();
							instance.mainMenu.release();
							Challenge.reset();
							phase++;
							break;
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
							// The counter stops at 10, so polling continues there each tick until
							// isLoaded turns true. The countdown is started as soon as loading is
							// seen, before finishLoading runs.
							if (world.isLoaded()) {
								countdownScreen.start();
								phase = 11;
							} else {
								phase++;
								if (phase > 10)
									phase = 10;
							}
							break;
						case 11:
							instance.world.finishLoading();
							// Track 3 is the same track resumed after a pause and after a tap in
							// state 11.
							SoundManager.getInstance().play(3);
							phase++;
							break;
						default:
							if (phase >= 17) {
								phase = 0;
								world.activeIndex = -1;
								// A nonzero originOffset goes through countdown state 20; offset 0
								// enters gameplay state 3 directly.
								if (GameConfig.originOffset != 0) {
									setGameState(20);
								} else {
									setGameState(3);
								}
							} else {
								if (phase != 0)
									phase++;
							}
							break;
						}
						break;

					// Polls isStageLoaded every tick. On success it restarts track 3 and moves to
					// the countdown only for a nonzero originOffset; otherwise the state is not
					// changed here.
					case 21:
						phase++;
						if (world.isStageLoaded()) {
							phase = 0;
							SoundManager.getInstance().stopPlayer();
							SoundManager.getInstance().play(3);
							if (GameConfig.originOffset != 0) {
								setGameState(20);
							}
						}
						break;

					case 16: // Loading screen
						// Phase 0 is idle and phases 1 to 5 each load one piece; 6 to 15 only
						// advance the bar. On reaching 16 the menu track starts and phase returns
						// to 0, which makes paint show the prompt and lets a key or tap open the
						// main menu.
						switch (phase) {
						case 1:
							stateStartTime = System.currentTimeMillis();
							// Drops the logo image, which only the logo screen draws.
							GameConfig.backgroundImage = null;
							phase++;
							break;
						case 2:
							GameConfig.mainFont.setLineSpacing(GameConfig.mainFont
									.getCharWidth('2'));
							phase++;
							break;
						case 3:
							GameConfig.loadResources();
							phase++;
							break;
						case 4:
							// World and level panel rely on the resources loaded in phase 3; the
							// panel's three labels are entries 20 to 22 of Pane.strings.
							world = new Game(null, GameConfig.worldData);
							medalPanel = new LevelSelectScreen(
									(String) Pane.strings.elementAt(20),
									(String) Pane.strings.elementAt(21),
									(String) Pane.strings.elementAt(22));

							// The credits screen is created only when the language selection is 0;
							// otherwise creditsMenu stays null.
							if (languageScreen.getSelection() == 0) {
								creditsMenu = new MessageScreen(
										GameConfig.mainFont, null, "MENU",
										"CREDITS",
										"Zombie Roadrash \n Version 1.0 ~ 2013 \nExample Games Studio\n www.studio.example,\n MailID:- info@studio.example \n\n PROGRAMMER \n Sam Carter. \n\n ART DIRECTOR \n Lee Morgan. \n\n ARTIST \n Kim Baker , Ray Fisher and Dana Hill.\n \n QUALITY ASSUR \n Pat Quinn , Max Reed. \n\n LEVEL DESIGNER\n Jo Turner. \n\n C.T.O. \n Chris Wells. \n\n EXECUTIVE GAME PRODUCER \n Robin Hayes.");
							}
							phase++;
							break;
						case 5:
							helpScreen = new HelpScreen(this, GameConfig.smallFont,
									GameConfig.mainFont,
									GameConfig.pauseArrowImage);

							// loadSaveData dereferences medalPanel, so it must follow phase 4.
							instance.loadSaveData();
							// stateStartTime was set in phase 1, so phases 1 to 5 together take at
							// least 1.5 s.
							waitMinimumDelay();
							phase++;
							break;
						case 6:
						case 7:
							phase++;
							break;
						case 0:
							break;
						default:
							if (phase <= 15) {
								phase++;
							} else {
								SoundManager.getInstance().stopPlayer();
								SoundManager.getInstance().play(0);
								phase = 0;
							}
						}
						break;
					default:
					}
				} catch (Error e) {
					// An Error during a step is shown in an alert that stays until dismissed and
					// then returns to this canvas. phase was not advanced, so the same step runs
					// again next cycle.
					Alert alert = new Alert("Error", "Error while loading: "
							+ e.getMessage(), null, AlertType.ERROR);
					alert.setTimeout(Alert.FOREVER);
					Display.getDisplay(ZombieRoadrashMidlet.getInstance())
							.setCurrent(alert, StateManager.this);
				}
				// Measured from the end of the previous iteration, so it covers the spin, the
				// repaint request and the loading step.
				frameTime = System.currentTimeMillis() - lastFrameStart;
				lastFrameStart = System.currentTimeMillis();
			} catch (Exception e) {
				// Exceptions, including a NumberFormatException from a malformed save record, are
				// printed and the loop carries on. The step that threw did not advance phase and
				// is retried.
				e.printStackTrace();
			}
		}
	}

	/*
	 * Sleeps until at least 1.5 seconds have passed since stateStartTime
	 */
	private void waitMinimumDelay() {
		// Sleeps the rest of 1500 ms since stateStartTime: 400 ms after the reset it sleeps 1100
		// ms, and after 1500 ms or more it returns at once. An interrupted sleep simply ends
		// early.
		if (System.currentTimeMillis() - stateStartTime < 1500L) {
			try {
				Thread.sleep(1500L
						- (System.currentTimeMillis() - stateStartTime));
			} catch (Exception e) {
			}
		}
	}

	/*
	 * Load the saved data from the last level
	 */
	private void loadSaveData() {
		// Menu and medal state are reset before the records are read, so absent records leave the
		// reset values in place, apart from the medal string below.
		mainMenu.reset();
		medalPanel.medalData.reset();
		// Records hold decimal text; a malformed value makes parseInt throw out of this method.
		byte bb[] = Geometry.loadRecord("challange");
		if (bb != null) {
			Challenge.unlockedLevel = Integer.parseInt(new String(bb));
		}
		byte aa[] = Geometry.loadRecord("medaltype");
		if (aa != null) {
			medalPanel.medalData.medalTypes = new StringBuffer(new String(aa));// Set the medal
																// type from
																// previous
			// level
		} else {
			// With no saved medals, a single '0' is appended to the reset medal string.
			medalPanel.medalData.medalTypes.append('0');
		}

	}

	/**
	 * Draws the shared loading backdrop: a dark fill with a darker line on every second row,
	 * string 29 centered at mid-height, and a bar whose green part is phase/17 of half the screen
	 * width. For example, phase 5 on a 240-wide screen gives 5*120/17 = 35 pixels.
	 */
	private void paintLoadingScreen(Graphics g) {
		g.setColor(0x222B35);
		g.fillRect(0, 0, GameConfig.screenHeight, GameConfig.screenWidth);
		for (int i = 0; i < GameConfig.screenWidth; i += 2) {
			g.setColor(0x11151A);
			g.drawLine(0, i, GameConfig.screenHeight, i);
		}
		GameConfig.mainFont.setColor(0);
		GameConfig.mainFont.drawText(g, (String) Pane.strings
				.elementAt(29),
				(GameConfig.screenHeight >> 1)
						- (GameConfig.mainFont
								.getStringWidth((String) Pane.strings
										.elementAt(29)) >> 1),
				GameConfig.screenWidth >> 1, 0);
		int width = GameConfig.screenHeight >> 1;
		int x = (GameConfig.screenHeight >> 1) - (width >> 1);
		int y = GameConfig.screenWidth - (GameConfig.screenWidth >> 4);

		// The black frame shows for any nonzero phase, the green fill only below 17.
		if (phase != 0) {
			g.setColor(0x00000);
			g.fillRect(x - 1, y - 1, width + 2, 5);
		}
		if (phase < 17 && phase != 0) {
			g.setColor(0x00ff00);
			g.fillRect(x, y, phase * width / 17, 3);
		}

	}

	/**
	 * Load image.
	 * 
	 * @param filepath
	 *            the filepath
	 * 
	 * @return the image
	 */
	public static Image loadImage(String filepath) {
		// Looks the file up from the resource root. A missing or unreadable image prints the stack
		// trace and yields null rather than an exception.
		try {
			return Image.createImage("/" + filepath);
		} catch (Exception io) {
			io.printStackTrace();
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.lcdui.Canvas#paint(javax.microedition.lcdui.Graphics
	 * )
	 */
	protected final void paint(Graphics g) {
		// The first switch draws the current state. The second does work tied to painting: booting
		// from state 0, reading saved progress in state 1, updating the world in states 3 and 20,
		// counting blink ticks in 16 and opening the like prompt in 18. Gameplay therefore
		// advances once per painted frame.
		try {
			switch (screenState) {
			case 1: // logo screen
				g.setColor(0x00ffffff);
				g.fillRect(0, 0, GameConfig.screenHeight, GameConfig.screenWidth);
				// On a canvas wider than tall, the logo is drawn rotated 90 degrees; the centering
				// uses the image's height for x and its width for y because the rotation swaps
				// them.
				if (getHeight() < getWidth()) {
					g.drawRegion(
							GameConfig.backgroundImage,
							0,
							0,
							GameConfig.backgroundImage.getWidth(),
							GameConfig.backgroundImage.getHeight(),
							Sprite.TRANS_ROT90,
							(GameConfig.screenHeight >> 1)
									- (GameConfig.backgroundImage.getHeight() >> 1),
							(GameConfig.screenWidth >> 1)
									- (GameConfig.backgroundImage.getWidth() >> 1),
							0);
				} else {
					g.drawImage(GameConfig.backgroundImage,
							GameConfig.screenHeight >> 1,
							GameConfig.screenWidth >> 1, Graphics.HCENTER
									| Graphics.VCENTER);
				}
				break;
			case 2:
				mainMenu.paint(g);
				break;

			case 3:// main game screen
			case 17:
				// Gameplay states draw the world as active; the overlay states below draw it
				// inactive underneath their screens.
				world.setActive(true);
				world.render(g);
				break;
			case 5:
				creditsMenu.paint(g);
				break;

			case 6:
				world.setActive(false);
				world.render(g);
				playScreen.paint(g);
				break;

			case 7:
				helpScreen.paint(g);
				break;

			case 8:
				world.setActive(false);
				world.render(g);
				playScreen.paint(g);
				break;

			case 9:
				world.setActive(false);
				world.render(g);
				levelCompleteScreen.paint(g);
				break;

			case 10:
				medalPanel.paint(g);
				break;
			case 11:
				world.setActive(false);
				world.render(g);
				break;
			case 12:
				world.setActive(false);
				world.render(g);
				ingameMenu.paint(g);
				break;
			case 13:
				world.setActive(false);
				world.render(g);
				ingameMenu.paint(g);
				break;

			case 14:
				g.setColor(0x4f7929);
				g.fillRect(0, 0, GameConfig.screenHeight, GameConfig.screenWidth);
				paintLoadingScreen(g);
				break;

			case 15:
			case 21:
				g.setColor(0x4f7929);
				g.fillRect(0, 0, GameConfig.screenHeight, GameConfig.screenWidth);
				paintLoadingScreen(g);
				// Adds string 28 and the one-based level number (originOffset + 1) above the bar.
				GameConfig.mainFont
						.drawText(g, ((String) Pane.strings
								.elementAt(28))
								+ " "
								+ (GameConfig.originOffset + 1),
								(GameConfig.screenHeight >> 1)
										- (GameConfig.mainFont
												.getCharWidth('2') << 2),
								GameConfig.screenWidth
										- (GameConfig.screenWidth >> 4)
										- (GameConfig.mainFont.getHeight() << 1),
								0);
				break;

			case 16:

				g.drawImage(GameConfig.splashImage1.get(),
						(GameConfig.screenHeight >> 1)
								- (GameConfig.splashImage1.get().getWidth() >> 1),
						0, 0);
				g.drawImage(GameConfig.splashImage2.get(),
						(GameConfig.screenHeight >> 1)
								- (GameConfig.splashImage2.get().getWidth() >> 1),
						GameConfig.splashImage1.get().getHeight(),
						0);
				GameConfig.smallFont.setColor(1);

				// Progress bar along the bottom edge, a quarter of the small font height tall,
				// reaching the full width at phase 15.
				int ybar = GameConfig.screenWidth
						- GameConfig.smallFont.getHeight();
				int width = GameConfig.screenHeight;
				int height = GameConfig.smallFont.getHeight() >> 2;

				if (phase == 0) {
					// In phase 0 (loading finished), prompt string 30 shows on 7 of every 10
					// paints: animTick remainders 0 to 6 show it and 7 to 9 hide it.
					if (animTick % 10 < 7) {
						GameConfig.smallFont.setColor(0);
						GameConfig.smallFont.drawTextBlock(
								g,
								(String) Pane.strings
										.elementAt(30),
								0,
								(GameConfig.screenWidth >> 1)
										+ (GameConfig.screenWidth >> 3),
								GameConfig.screenHeight,
								GameConfig.smallFont.getHeight() << 1,
								Graphics.TOP | Graphics.HCENTER);
					}
				}

				// The bar grows over phases 1 to 14 as phase/15 of the full width.
				if (phase < 15 && phase != 0) {
					g.setColor(0xd4943a);
					g.setColor(0xd4943a);
					g.fillRect(0, ybar, (phase * width) / 15, height);
				}

				break;
			case 19:
				LikePrompt.screen.paint(g);
				break;

			case 20:
				world.setActive(true);
				world.render(g);
				countdownScreen.paint(g);
				break;

			case 22:
				powerUpsScreen.paint(g);
				break;

			case 23:
				weaponShop.paint(g);
				break;

			case 24:
				languageScreen.paint(g);
				break;
			}
			// Post-draw work; it runs on the display thread, not the loop thread.
			switch (screenState) {
			case 0:
				// Loads the logo once and moves to state 1 whether or not the load succeeded.
				if (GameConfig.backgroundImage == null) {
					try {
						GameConfig.backgroundImage = Image
								.createImage("/appOn-logo.png");
						setGameState(1);
					} catch (IOException e) {
						e.printStackTrace();
						System.out
								.println("error in setGameState(Constant.SCREEN_LOGO) --------------- check ");
						setGameState(1);
					}
				}
				break;
			case 1: {
				// Runs on every paint while the logo shows, reloading the last level offset and
				// screenBase; an absent record leaves the value unchanged.
				byte bb[] = Geometry.loadRecord(xpKey);
				byte aa[] = Geometry.loadRecord(levelKey);
				if (aa != null) {
					GameConfig.originOffset = Integer.parseInt(new String(aa));

				}
				if (bb != null) {
					GameConfig.screenBase = Integer.parseInt(new String(bb));
				}
				break;
			}
			case 3: {
				world.update();
				break;
			}
			case 16:
				animTick++;
				break;
			case 20: {
				countdownScreen.update();
				world.update();
				break;
			}
			case 18: {
				// State 18 is entered from loadLikedState, and the prompt is opened on each paint
				// while the state stays 18.
				LikePrompt.open();

				break;
			}
			}
		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.lcdui.Canvas#getGameAction(int)
	 */
	public final int getGameAction(int keyCode) {

		// MIDP throws IllegalArgumentException for an invalid key code. Returning
		// Integer.MAX_VALUE instead gives a value matching no game action constant, while handlers
		// still receive the raw code.
		try {
			return super.getGameAction(keyCode);
		} catch (Exception e) {

			/* Key code has no game action on this device. */
			return Integer.MAX_VALUE;
		}
	}

	protected final void keyPressed(int i) {
		try {
			int gameAction = getGameAction(i);
			switch (screenState) {
			// Main-menu keys also reach the help screen, which takes the game action as its first
			// argument.
			case 2:
				mainMenu.keyPressed(i, gameAction);
				this.helpScreen.keyPressed(gameAction, i);
				break;

			case 6:
				this.playScreen.keyPressed(i, gameAction);
				break;

			case 7:
				this.helpScreen.keyPressed(gameAction, i);
				break;

			case 3:
				world.keyPressed(i, gameAction);
				break;
			case 4:
				break;
			case 5:
				creditsMenu.keyPressed(i, gameAction);
				break;

			case 8:
				this.playScreen.keyPressed(i, gameAction);
				break;
			case 9:
				levelCompleteScreen.keyPressed(i, gameAction);
				break;

			case 10:
				medalPanel.keyPressed(i, gameAction);
				break;
			case 12:
			case 13:
				ingameMenu.handleKey(i, gameAction);
				break;

			case 24:
				this.languageScreen.keyPressed(i, gameAction);
				break;

			// Only a select key while phase is 0, i.e. after loading finished, releases the splash
			// images and opens the main menu; earlier presses are ignored.
			case 16:
				if (Geometry.isSelectKey(i, gameAction)) {
					if (phase == 0) {
						GameConfig.splashImage1.release();
						GameConfig.splashImage2.release();
						mainMenu.reset();
						setGameState(2);
					}
				}
				break;

			case 20:
				world.keyPressed(i, gameAction);

				break;

			case 22:
				powerUpsScreen.keyPressed(i, gameAction);
				break;

			case 23:

				weaponShop.keyPressed(i, gameAction);
				break;

			case 17:
				world.keyPressed(i, gameAction);
				break;

			// The left soft key accepts the like prompt and the right soft key proceeds past it;
			// other keys go to the prompt screen.
			case 19:
				if (Geometry.isLeftSoftKey(i)) {
					LikePrompt.accept();
				} else if (Geometry.isRightSoftKey(i)) {
					LikePrompt.proceed();
				} else {

					LikePrompt.screen.keyPressed(i, gameAction);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void keyReleased(int i) {
		try {
			int gameAction = getGameAction(i);
			// Releases are forwarded only in gameplay states 3 and 17 and countdown state 20.
			switch (screenState) {
			case 3:
				world.keyReleased(i, gameAction);
				break;
			case 17:
				world.keyReleased(i, gameAction);
				break;

			case 20:
				world.keyReleased(i, gameAction);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void pointerPressed(int x, int y) {
		touched = true;
		switch (screenState) {
		case 2: // menu
			mainMenu.pointerPressed(x, y);
			break;

		case 3:
			world.pointerPressed(x, y);
			break;

		case 6:
			this.playScreen.pointerPressed(x, y);
			break;

		case 7:
			this.helpScreen.pointerPressed(x, y);
			break;

		case 8:
			this.playScreen.pointerPressed(x, y);
			break;
		case 4:
			break;
		case 5:
			creditsMenu.pointerPressed(x, y);
			break;

		case 9:
			levelCompleteScreen.pointerPressed(x, y);
			break;

		case 12:
		case 13:
			ingameMenu.handlePress(x, y);
			break;
		case 10:
			medalPanel.pointerPressed(x, y);
			break;
		// Any tap on the inactive world in state 11 resumes gameplay and track 3.
		case 11:
			setGameState(3);
			SoundManager.getInstance().play(3);
			break;
		case 24:
			this.languageScreen.pointerPressed(x, y);
			break;

		// Same exit as the select key in keyPressed, accepted only once loading is done.
		case 16:
			if (phase == 0) {
				GameConfig.splashImage1.release();
				GameConfig.splashImage2.release();
				mainMenu.reset();
				setGameState(2);
			}
			break;

		case 20:
			world.pointerPressed(x, y);

			break;

		case 22:
			powerUpsScreen.pointerPressed(x, y);
			break;
		case 19:
			LikePrompt.screen.pointerPressed(x, y);
			break;

		case 23:

			weaponShop.pointerPressed(x, y);
			break;

		case 17:
			world.pointerPressed(x, y);
			break;
		}
	}

	protected final void pointerDragged(int x, int y) {
		switch (screenState) {
		case 2: // menu
			mainMenu.pointerDragged(x, y);
			break;

		case 6:
			this.playScreen.pointerDragged(x, y);
			break;
		case 4:
			break;
		case 5:
			creditsMenu.pointerDragged(x, y);
			break;

		case 7:
			this.helpScreen.pointerDragged(x, y);
			break;

		case 8:
			this.playScreen.pointerDragged(x, y);
			break;
		case 9:
			levelCompleteScreen.pointerDragged(x, y);
			break;
		case 12:
		case 13:
			ingameMenu.handleDrag(x, y);
			break;
		case 10:
			medalPanel.pointerDragged(x, y);
			break;

		case 24:
			this.languageScreen.pointerDragged(x, y);
			break;
		case 19:
			LikePrompt.screen.pointerDragged(x, y);
			break;
		case 22:
			powerUpsScreen.pointerDragged(x, y);
			break;

		case 23:

			weaponShop.pointerDragged(x, y);
			break;
		}
	}

	protected final void pointerReleased(int x, int y) {
		switch (screenState) {
		case 2: // menu
			mainMenu.pointerReleased(x, y);
			break;

		case 3:
			world.pointerReleased(x, y);
			break;
		case 4:
			break;
		case 5:
			creditsMenu.pointerReleased(x, y);
			break;

		case 6:
			this.playScreen.pointerReleased(x, y);
			break;
		case 8:
			this.playScreen.pointerReleased(x, y);
			break;
		case 9:
			levelCompleteScreen.pointerReleased(x, y);
			break;
		case 12:
		case 13:
			ingameMenu.handleRelease(x, y);
			break;
		case 10:
			medalPanel.pointerReleased(x, y);
			break;

		case 24:
			this.languageScreen.pointerReleased(x, y);
			break;

		case 22:
			powerUpsScreen.pointerReleased(x, y);
			break;

		case 19:
			LikePrompt.screen.pointerReleased(x, y);
			break;

		case 23:

			weaponShop.pointerReleased(x, y);
			break;

		case 17:
			world.pointerReleased(x, y);
			break;

		case 20:
			world.pointerReleased(x, y);
			break;
		}
	}

	/**
	 * Sets the game state to the passed state.
	 * 
	 * @param gameState
	 *            the new game state
	 */
	public final void setGameState(int gameState) {
		// Runs the entry work for the target state, then stores it in screenState at the end;
		// states without a case just switch.
		switch (gameState) {
		case 2:
			try {
				// Failures while activating the menu or starting track 0 are only logged, and the
				// state still becomes 2.
				this.mainMenu.activate();

				SoundManager.getInstance().stopPlayer();
				SoundManager.getInstance().play(0);

			} catch (Exception e) {
				System.out
						.println("error in game manu setGameState()");
			}

			break;
		case 23:
			this.weaponShop.reset();
			this.weaponShop.prepare();
			break;
		case 22:
			this.powerUpsScreen.reset();
			this.powerUpsScreen.prepare();

			break;
		case 20:
			this.countdownScreen.reset();
			break;

		// screenState is stored first, so the display thread already shows the overlay while the
		// records are written and during the 100 ms sleep. Progress is saved as decimal text under
		// levelKey and xpKey.
		case 6:
		case 8:
			this.screenState = gameState;
			this.playScreen.reset();
			this.playScreen.prepare();
			SoundManager.getInstance().stopPlayer();
			SoundManager.getInstance().play(2);
			Geometry.saveRecord(levelKey,
					new StringBuffer(GameConfig.originOffset + "").toString()
							.getBytes());
			Geometry.saveRecord(xpKey,
					new StringBuffer(GameConfig.screenBase + "").toString()
							.getBytes());
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;

		case 7:
			SoundManager.getInstance().stopPlayer();
			break;

		case 10:
			this.medalPanel.medalData.refresh();
			break;

		// Resetting phase and activeIndex lets the run loop start the level load from phase 0.
		case 15:
			phase = 0;
			world.activeIndex = -1;
			break;

		case 21:
			phase = 0;
			world.activeIndex = -1;
			break;

		case 14: // Game loading
			phase = 0;

			break;

		case 5:
			GameConfig.pauseArrowImage.load();
			break;
		case 9:
			// record the medal earned for the completed level
			if ((GameConfig.originOffset + 1) < LevelGrid.levelCount) {
				// Nothing is recorded when originOffset + 1 is not below LevelGrid.levelCount.
				LevelSelectScreen panel = getInstance().medalPanel;
				// Completing the highest unlocked level unlocks the next and saves it under
				// "challange"; for example, originOffset 2 with unlockedLevel 3 makes it 4.
				if ((GameConfig.originOffset + 1) == Challenge.unlockedLevel) {
					Challenge.unlockedLevel = (GameConfig.originOffset + 1) + 1;
					Geometry.saveRecord("challange", new StringBuffer(Challenge.unlockedLevel
							+ "").toString().getBytes());
				}
				if ((GameConfig.originOffset + 1) <= Challenge.unlockedLevel) {
					int level = GameConfig.originOffset + 1;
					// The insert and deleteCharAt replace the entry at index level-1, then a '0'
					// is appended. For example, "210" with level 2 and medal '3' becomes "2310",
					// then "230", then "2300".
					panel.medalData.medalTypes.insert(level - 1,
							Challenge.getMedalType());
					panel.medalData.medalTypes.deleteCharAt(level);
					panel.medalData.medalTypes.append('0');
					Geometry.saveRecord("medaltype", panel.medalData.medalTypes
							.toString().getBytes());
					panel.medalData.lastLevel = level;
				}
			}
			// Progress is saved on every completion, including the last level, before track 1
			// starts.
			this.levelCompleteScreen.reset();
			this.levelCompleteScreen.prepare();
			Geometry.saveRecord(levelKey,
					new StringBuffer(GameConfig.originOffset + "").toString()
							.getBytes());
			Geometry.saveRecord(xpKey,
					new StringBuffer(GameConfig.screenBase + "").toString()
							.getBytes());
			SoundManager.getInstance().stopPlayer();
			SoundManager.getInstance().play(1);
			break;

		case 13:

		// Both pause states rebuild the menu. Images go into ResourceManager slots 0 to 7, the
		// layout is loaded from menuingame.menuex with 240 by 320 and the screen size, and child
		// 4's toggle mirrors the current mute setting.
		case 12: {
			SoundManager.getInstance().stopPlayer();
			ResourceManager.getInstance().register(0, loadImage("play.png"));
			ResourceManager.getInstance().register(1, loadImage("play_s.png"));

			ResourceManager.getInstance().register(2, GameConfig.buttonSmallImage.get());
			ResourceManager.getInstance().register(3,
					GameConfig.buttonSmallSelectedImage.get());
			ResourceManager.getInstance().register(4, loadImage("i_replay.png"));
			ResourceManager.getInstance().register(5, loadImage("i_sound.png"));
			ResourceManager.getInstance().register(6, loadImage("i_sound_off.png"));
			ResourceManager.getInstance().register(7, loadImage("i_home.png"));
			try {
				ingameMenu = Bounds.loadMenu(AnimationAsset.openResource("/menuingame.menuex"),
						240, 320, GameConfig.screenHeight,
						GameConfig.screenWidth, false);
				ToggleIconControl tt = (ToggleIconControl) Bounds
						.findChild(ingameMenu, 4);
				tt.setToggled(SoundManager.getInstance().isMuted());
				ingameMenu.setListener(new MenuEventHandler(this));
			} catch (Exception e) {
				e.printStackTrace();

			}
			Bounds.initMenu(ingameMenu);

			break;
		}
		default:
			break;
		}

		// Assigned after the entry work, so the other thread keeps handling the old state until
		// the new screen is prepared.
		this.screenState = gameState;
	}

	/**
	 * Gets the game state.
	 * 
	 * @return the game state
	 */
	public final int getGameState() {
		return this.screenState;
	}

	/**
	 * Called when the canvas is hidden. Music stops, GameConfig.tutorialActive is set until
	 * showNotify clears it, and state 3 or 11 switches to pause menu 12 or 13, where paint no
	 * longer updates the world.
	 */
	protected final void hideNotify() {
		GameConfig.tutorialActive = true;
		SoundManager.getInstance().stopPlayer();
		if (screenState == 3) {
			setGameState(12);
		} else if (screenState == 11) {
			setGameState(13);
		}
	}

	protected final void showNotify() {
		GameConfig.tutorialActive = false;

		// Returning to state 12 resumes track 3. Other states resume track 0, except the loading,
		// prompt and language states, and nothing plays while muted.
		if (screenState == 12) {

			if (!SoundManager.getInstance().isMuted()) {
				SoundManager.getInstance().play(3);
			}
		} else {

			if (screenState != 15
					&& screenState != 14
					&& screenState != 19
					&& screenState != 18
					&& screenState != 24) {
				if (!SoundManager.getInstance().isMuted()) {
					SoundManager.getInstance().play(0);
				}
			}
		}
	}

	/**
	 * Reads the stored like state and shows the like prompt when needed.
	 */
	 public final void loadLikedState(){
		// A stored value replaces LikePrompt.likedState. Values 0, 2, 4, 6 and 9 show the prompt
		// through state 18; any other value proceeds straight past it.
		SoundManager.getInstance().stopPlayer();
		byte aa[] = Geometry.loadRecord("liked");
		if (aa != null) {
			LikePrompt.likedState = Integer.parseInt(new String(aa));
		}
		if (LikePrompt.likedState == 0 || LikePrompt.likedState == 2 || LikePrompt.likedState == 4 || LikePrompt.likedState == 6 || LikePrompt.likedState == 9) {
			setGameState(18);

		} else { // following splash screen
			LikePrompt.proceed();

		}
	}

	/**
	 * Pauses the in-game menu and the resource manager.
	 */
	public final void pauseAll() {
		// Discards the pause menu and the ResourceManager entries filled on entering state 12 or
		// 13. ingameMenu is null until such a state has been entered once.
		ingameMenu.dispose();
		ResourceManager.getInstance().clear();
	}

	public static boolean isTouched() {
		return touched;
	}

	/**
	 * Gets the ingame menu.
	 * 
	 * @return the ingameMenu
	 */
	static Cursor getIngameMenu(StateManager manager) {
		// Package-level access to a given manager's pause menu, which is null until state 12 or 13
		// is first entered.
		return manager.ingameMenu;
	}

}
