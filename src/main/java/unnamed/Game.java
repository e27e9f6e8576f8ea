/*
 * Game is a singleton set by its constructor and driven in a fixed order. isLoaded or
 * isStageLoaded is called once per frame until it returns true, then update and render run every
 * frame. Meanwhile the key and pointer handlers steer the car, press the shoot button or open
 * state 12. Shared state lives in static fields of GameConfig, GameFlow and Health. GameFlow.phase
 * limits how much of update runs, and the GameConfig power-up flags cancel damage and slowdowns.
 * Map objects keep level coordinates and are shifted by the scroll distance before the car is
 * hit-tested against them.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/*
 * The road game screen: it loads a level from the world data, scrolls the road under the player's
 * car, runs every map object against the car and dispatches the hits (power-up, obstacle, zombie),
 * runs the power-up effects and the weapon, and ends the level in the game-over state (6) when the
 * car's health is gone or in the level-complete state (9) at the end of the road.
 */
public final class Game {
    /** Health the car loses to a zombie, an obstacle and a shot. */
    static final int HIT_DAMAGE = 10;
    /**
     * Damage for hitting a Bumper; hits on other actors cost HIT_DAMAGE.
     */
    static final int CRASH_DAMAGE = 20;
    static final int SHOT_DAMAGE = 10;
    /** Coins for a kill. */
    private static final int KILL_COINS = 5;
    /**
     * Set by every constructor call, so getInstance returns the most recently built Game.
     */
    private static Game instance;
    /**
     * Shared across instances: a non-null LayerList passed to the constructor replaces it,
     * otherwise getLayers loads it on demand.
     */
    private static LayerList layers;
    public AnimationAsset playerFrames;
    public AnimationAsset spinnerAsset;
    public AnimationAsset animationAsset;
    public AnimationAsset sprites;
    public AnimationAsset animations;
    public AnimationAsset missileSheet;
    public AnimationAsset alliesAsset;
    public AnimationAsset explosionSheet;
    public AnimationAsset carAsset;
    public AnimationAsset shooterAsset;
    private AnimationAsset cutterAsset;
    private LayerList allyEffects;
    /** -1 marks a fresh level: the next update places the car (and starts the tutorial). */
    public int activeIndex = -1;
    /**
     * The serialized world, parsed into scene on the first isLoaded.
     */
    private byte[] worldData;
    private Scene scene;
    private PlayerCar player;
    /**
     * Wraps the car so it sits in the scene's object list; load step 1 appends it after the
     * level's objects.
     */
    private MapObject playerObject;
    private ToastPopup hud;
    private MessagePopup tutorial;
    private GaugeHud gaugeHud;
    private GameOverlay overlay;
    private ScrollingBackdrop backdrop;
    private LazyImage road;
    private int roadTop;
    /** The height of the first screen's tiles: the last one is the start image. */
    private int roadHeight;
    private Vector effects = new Vector();
    private Layer level;
    /**
     * Survives initialize, so the world is parsed only once even across retries; it is set even
     * when parsing throws.
     */
    private boolean parsed;
    /**
     * Next step of isLoaded, from 0 to 4; initialize and finishLoading set it back to 0.
     */
    private int loadStep;
    /**
     * Pixels the road has moved since the level began; update passes it to each object through
     * setOffsetY.
     */
    private int scroll;
    private boolean active;

    public Game(LayerList effects, byte[] worldData) {
        instance = this;
        if (effects != null) {
            layers = effects;
        }
        this.worldData = worldData;
        playerFrames = asset("/walker.GT");
        spinnerAsset = asset("/spinner.GT");
        animationAsset = asset("/runner.GT");
        sprites = asset("/grabber.GT");
        animations = asset("/cannon.GT");
        missileSheet = asset("/clinger.GT");
        alliesAsset = asset("/allies.GT");
        explosionSheet = asset("/death.GT");
        carAsset = asset("/car.GT");
        shooterAsset = asset("/shooter.GT");
        cutterAsset = asset("/cutter.GT");
        scene = new Scene();
        hud = new ToastPopup(GameConfig.mainFont);
        tutorial = new MessagePopup(GameConfig.mainFont);
        gaugeHud = new GaugeHud();
        // The cast throws ClassCastException unless component 19 is a PlayerCar.
        player = (PlayerCar) ComponentFactory.create(19);
        playerObject = new MapObject();
        playerObject.collider = player;
    }

    private static AnimationAsset asset(String name) {
        AnimationAsset a = new AnimationAsset();
        a.init(AnimationAsset.openResource(name), true);
        return a;
    }

    public static Game getInstance() {
        return instance;
    }

    /** The shared effect animations, loaded on first use. */
    public static LayerList getLayers() {
        // If loading throws, layers stays null and the next call tries again.
        if (layers == null) {
            try {
                layers = ShapeDrawer.load(AnimationAsset.openResource("/effects.effect"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return layers;
    }

    public PlayerCar getPlayer() {
        return player;
    }

    /** The power-up toast. */
    public ToastPopup getHud() {
        return hud;
    }

    /** The running effects. */
    public Vector getEffects() {
        return effects;
    }

    public void addEntity(Effect e) {
        effects.addElement(e);
    }

    /** The cutter blades. */
    public AnimationAsset getFrameSet() {
        return cutterAsset;
    }

    public LayerList getAllyEffects() {
        return allyEffects;
    }

    public void setAllyEffects(LayerList allyEffects) {
        this.allyEffects = allyEffects;
    }

    /** Called when a zombie dies: the kill is paid in coins and the coin counter flashes. */
    public void onZombieKilled() {
        GameConfig.screenBase += KILL_COINS;
        gaugeHud.startFlash(true);
    }

    /** The car loses health, unless the shield, nitro, cutter or jet car is on. */
    void hurt(int amount) {
        if (!GameConfig.shieldActive && !GameConfig.nitroActive && !GameConfig.cutterActive && !GameConfig.jetCarActive) {
            Health.damage(amount);
        }
    }

    /** Tears the current level down. */
    public void initialize() {
        // This also removes playerObject, which load step 1 adds back.
        effects.removeAllElements();
        scene.getObjects().removeAllElements();
        if (overlay != null) {
            overlay.stop();
            overlay = null;
        }
        if (backdrop != null) {
            backdrop.releaseAll();
            backdrop = null;
        }
        loadStep = 0;
        GameConfig.shieldActive = false;
        GameConfig.nitroActive = false;
        GameConfig.cutterActive = false;
        GameConfig.jetCarActive = false;
        GameFlow.phase = 0;
    }

    /** Loads level GameConfig.originOffset, one step a call; true once it is ready. */
    public boolean isLoaded() {
        switch (loadStep) {
        case 0:
            // initialize sets loadStep to 0, and the increment after the switch then moves on to
            // step 1.
            initialize();
            if (!parsed) {
                try {
                    scene.load(new ByteArrayInputStream(worldData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                parsed = true;
            }
            break;
        case 1:
            level = scene.getLevel(GameConfig.originOffset).copy();
            level.computeWidth();
            level.activate();
            // screenWidth serves as the vertical extent throughout this class; the argument is
            // negative when the level is taller than the screen.
            level.onSelected(GameConfig.screenWidth - level.getHeight());
            scene.getObjects().addElement(playerObject);
            player.reset();
            break;
        case 2:
            overlay = new GameOverlay();
            overlay.advance();
            overlay.start();
            GameConfig.pauseIconImage.load();
            break;
        case 3:
            // The road tile cycles with the level number: level 5 uses roadBackground1, since 5 %
            // 4 = 1.
            road = new LazyImage[] { GameConfig.roadBackground0, GameConfig.roadBackground1, GameConfig.roadBackground2,
                    GameConfig.roadBackground3 }[GameConfig.originOffset % 4];
            backdrop = new ScrollingBackdrop(road, GameConfig.endImage);
            backdrop.loadImages();
            backdrop.layoutTiles(true);
            // roadHeight takes one road tile off the backdrop and adds the start image. With a
            // 960-pixel backdrop, 320-pixel tiles and a 200-pixel start image it is 840. On a
            // 320-pixel screen roadTop is then -520, so the first screen ends at the screen
            // bottom.
            roadHeight = backdrop.getHeight() - road.get().getHeight() + GameConfig.endImage.get().getHeight();
            roadTop = GameConfig.screenWidth - roadHeight;
            break;
        default:
            gaugeHud.init();
            // Tops health up to the maximum: with 30 left, 70 is added.
            Health.addCounter(Difficulty.getMaxHealth() - Health.getCounter());
            scroll = 0;
            // loadStep is not advanced here, so later calls repeat this step, re-initialising the
            // gauge and health, until finishLoading resets it.
            return true;
        }
        loadStep++;
        return false;
    }

    /** Loads the level again for a retry, one step a call; once ready, every level counts down (state 20). */
    public boolean isStageLoaded() {
        if (!isLoaded()) {
            return false;
        }
        finishLoading();
        // Phase becomes 1 for every level, replacing what finishLoading chose; only level 0 also
        // switches to state 20.
        GameFlow.phase = 1;
        if (GameConfig.originOffset == 0) {
            StateManager.getInstance().setGameState(20);
        }
        return true;
    }

    public void finishLoading() {
        gaugeHud.reloadImages();
        scroll = 0;
        // Speed starts at laneOffset, in the 14-bit fixed point that update compares against.
        GameConfig.setScrollX(GameConfig.laneOffset << 14);
        GameFlow.phase = GameConfig.originOffset == 0 ? 2 : 1;
        hud.hide();
        // The next isLoaded call therefore starts again with a full teardown.
        loadStep = 0;
    }

    /** True draws the HUD and the shoot button and takes input; false only draws the world. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void render(Graphics g) {
        // Drawing order: the road, objects, car and effects first, then the overlay, and the HUD,
        // toast and tutorial last so they lie on top.
        paintRoad(g);
        Vector objects = scene.getObjects();
        for (int i = 0; i < objects.size(); i++) {
            MapObject o = (MapObject) objects.elementAt(i);
            if (o.collider.enabled && o.isVisible()) {
                o.paint(g);
            }
        }
        player.paint(g);
        for (int i = 0; i < effects.size(); i++) {
            ((Effect) effects.elementAt(i)).paint(g);
        }
        overlay.paint(g);
        if (active) {
            gaugeHud.paint(g);
            overlay.paintProgress(g);
            // The pause icon sits in the top-right corner; pointerPressed hit-tests the same
            // rectangle.
            g.drawImage(GameConfig.pauseIconImage.get(), GameConfig.screenHeight - GameConfig.pauseIconImage.get().getWidth(), 0, 0);
        }
        hud.paint(g);
        tutorial.paint(g);
    }

    /** The road tiles, scrolled; the first screen ends with the start image. */
    private void paintRoad(Graphics g) {
        int x = (GameConfig.screenHeight - backdrop.getWidth()) >> 1;
        int tile = road.get().getHeight();
        int y = roadTop + scroll;
        int h = roadHeight;
        // Until the road has scrolled one screen, the first screen with its start image is drawn
        // whole. After that, backdrop.onScroll takes over and y is wrapped so the tiles repeat.
        if (scroll >= GameConfig.screenWidth) {
            backdrop.onScroll(scroll);
            // Java's % takes the sign of the dividend, so adding tile and taking % again keeps the
            // value positive before the subtraction. With a 320-pixel tile, y = 700 gives -260 and
            // y = -500 gives -180.
            y = (y % tile + tile) % tile - tile;
            h = backdrop.getHeight();
        }
        backdrop.paintTiles(g, x, y);
        // Road tiles fill from the backdrop up to the screen top; the next loop fills from its
        // bottom to the screen bottom.
        for (int t = y - tile; t > -tile; t -= tile) {
            g.drawImage(road.get(), x, t, 0);
        }
        for (int t = y + h; t < GameConfig.screenWidth; t += tile) {
            g.drawImage(road.get(), x, t, 0);
        }
    }

    public void update() {
        // Runs once per fresh level, and only in state 3. The prompt is string 15 on touch devices
        // and 14 otherwise, placed three quarters of the way down the screen.
        if (activeIndex == -1 && StateManager.getInstance().getGameState() == 3) {
            activeIndex = 0;
            player.reset();
            tutorial.show(90, (String) Pane.strings.elementAt(StateManager.isTouched() ? 15 : 14), GameConfig.menuSpacing,
                    GameConfig.screenWidth - (GameConfig.screenWidth >> 2), 2);
        }
        // Phase 0 freezes everything. Phase 1 lets the car move, but not the road, objects or
        // effects.
        if (GameFlow.phase == 0) {
            return;
        }
        player.update();
        if (GameFlow.phase == 1) {
            return;
        }
        int v = GameConfig.getScrollXFixed();
        int target = (GameConfig.nitroActive || GameConfig.jetCarActive ? GameConfig.gaugeMax : GameConfig.laneOffset) << 14;
        // Speed rises by speedUnit/8 a tick and falls by speedUnit/2, clamped at target. With a
        // speedUnit of 16384 it gains 2048 or loses 8192 per tick. Nitro and the jet car raise the
        // target to gaugeMax.
        GameConfig.setScrollX(v < target ? Math.min(target, v + (GameConfig.speedUnit >> 3)) : Math.max(target, v - (GameConfig.speedUnit >> 1)));
        scroll += GameConfig.getScrollY();
        Vector objects = scene.getObjects();
        // Walking backwards means removeElement does not shift the objects still to be visited.
        for (int i = objects.size() - 1; i >= 0; i--) {
            MapObject o = (MapObject) objects.elementAt(i);
            o.setOffsetX(0);
            o.setOffsetY(scroll);
            // Objects wholly above the screen are neither hit-tested nor removed.
            if (o.getY() + scroll + o.getHeight() <= 0) {
                continue;
            }
            MapObject hit = o.getSprite().hitTest(player.getX(), player.getY(), player.getWidth(), player.getHeight(), o);
            // setActive runs before onHit, so each object hits the car only once.
            if (hit != null && !hit.isActive()) {
                hit.setActive(true);
                onHit(hit.getSprite());
            }
            // Objects are dropped once they report removed or their top passes the screen bottom.
            if (o.isRemoved() || o.getY() + scroll > GameConfig.screenWidth) {
                objects.removeElement(o);
            }
        }
        for (int i = 0; i < effects.size(); i++) {
            Effect e = (Effect) effects.elementAt(i);
            e.update();
            if (e.isFinished()) {
                // Stepping i back keeps the element that moved into slot i from being skipped.
                effects.removeElementAt(i--);
            }
        }
        overlay.update();
        // Death is checked first, so losing the last health on the final tick still means game
        // over. The road ends at the level height minus one screen: 3680 for a 4000-pixel level on
        // a 320-pixel screen.
        if (Health.getCounter() <= 0) {
            StateManager.getInstance().setGameState(6);
        } else if (scroll >= level.getHeight() - GameConfig.screenWidth) {
            StateManager.getInstance().setGameState(9);
        }
    }

    private void onHit(SceneObject s) {
        if (s instanceof IconItem) {
            s.hide(false);
            LayerList l = getLayers();
            // Icon indices 22 to 28 pick their effect; any other index gives the jet car.
            switch (((IconItem) s).getIndex()) {
            case 22:
                effects.addElement(new ClusterBombEffect(l, true));
                break;
            case 23:
                effects.addElement(new CutterEffect(l));
                break;
            case 24:
                effects.addElement(new ElectricShockEffect(l));
                break;
            case 25:
                effects.addElement(new NitroEffect(l));
                break;
            case 26:
                effects.addElement(new RepairEffect(l));
                break;
            case 27:
                effects.addElement(new ShieldEffect(l));
                break;
            case 28:
                effects.addElement(new TransmitterEffect(l));
                break;
            default:
                effects.addElement(new JetCarEffect(l));
            }
        } else if (s instanceof Bumper) {
            // This branch is tested before Actor, so an object that is both is treated as a crash.
            slowDown(GameConfig.slowdownLarge);
            hurt(CRASH_DAMAGE);
        } else if (s instanceof Actor) {
            slowDown(GameConfig.slowdownSmall);
            hurt(HIT_DAMAGE);
        }
    }

    /** Cuts the speed by percent (a negative GameConfig.slowdown value), unless the car is protected. */
    private void slowDown(int percent) {
        if (!GameConfig.shieldActive && !GameConfig.nitroActive && !GameConfig.cutterActive && !GameConfig.jetCarActive) {
            // percent is negative: with a baseSpeed of 100 and a percent of -30, the speed becomes
            // 70/100 of itself.
            GameConfig.setScrollX(GameConfig.getScrollXFixed() * (GameConfig.baseSpeed + percent) / GameConfig.baseSpeed);
        }
    }

    /** Keys drive the tutorial prompts as the matching taps would: left, right, the shoot button. */
    public void keyPressed(int key, int action) {
        // In state 17 keys only drive the tutorial, and the car ignores them.
        if (StateManager.getInstance().getGameState() == 17) {
            if (action == Canvas.LEFT || action == Canvas.RIGHT) {
                tutorial.onSwipe(keyX(action));
            } else if (Geometry.isSelectKey(key, action)) {
                tutorial.onPointerPressed(keyX(action), GameConfig.screenWidth >> 1);
            }
            return;
        }
        if (Geometry.isLeftSoftKey(key) || Geometry.isRightSoftKey(key)) {
            // Either soft key opens state 12, as the pause icon does.
            StateManager.getInstance().setGameState(12);
        } else if (action == Canvas.LEFT) {
            player.steer(-1);
        } else if (action == Canvas.RIGHT) {
            player.steer(1);
        } else if (Geometry.isSelectKey(key, action)) {
            // FIRE or 5 reaches the overlay just as a tap at the shoot button's centre would.
            overlay.pointerPressed(keyX(action), GameConfig.screenWidth >> 1);
        }
    }

    /** The x of a tap standing for the key: the left or right edge, else the shoot button. */
    private static int keyX(int action) {
        int w = GameConfig.shootImage.get().getWidth();
        // The button's left edge is screenHeight - w - w/16. With w = 64 both the button centre
        // and the returned value are screenHeight - 36.
        return action == Canvas.LEFT ? 0 : action == Canvas.RIGHT ? GameConfig.screenHeight - 1 : GameConfig.screenHeight - (w >> 4) - (w >> 1);
    }

    public void keyReleased(int key, int action) {
        // Only left and right releases stop steering, but every release clears the overlay's ready
        // state.
        if (action == Canvas.LEFT || action == Canvas.RIGHT) {
            player.steer(0);
            tutorial.onPointerReleased(keyX(action), GameConfig.screenWidth >> 1);
        }
        overlay.clearReady();
    }

    public void pointerPressed(int x, int y) {
        // The tutorial sees every tap first; in state 17 nothing else does.
        tutorial.onPointerPressed(x, y);
        if (StateManager.getInstance().getGameState() == 17) {
            return;
        }
        if (x >= GameConfig.screenHeight - GameConfig.pauseIconImage.get().getWidth() && y < GameConfig.pauseIconImage.get().getHeight()) {
            StateManager.getInstance().setGameState(12);
        } else if (Geometry.isInCenterZone(x, y)) {
            overlay.pointerPressed(x, y);
        } else {
            // Any other tap steers towards its half of the screen; a tap exactly at the middle
            // steers right.
            player.steer(x < GameConfig.screenHeight >> 1 ? -1 : 1);
        }
    }

    public void pointerReleased(int x, int y) {
        player.steer(0);
        overlay.clearReady();
        tutorial.onPointerReleased(x, y);
    }
}
