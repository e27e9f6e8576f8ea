/*
 * Holds the game's shared state as static fields: screen size and scale percentages, fixed-point
 * lane and speed values, the scroll position, power-up durations and names, fonts, and LazyImage
 * handles for the sprites. applyScreenScale derives the percentage offsets from screenWidth and
 * screenHeight, rescales layout values, resets speeds and durations, and builds the two fonts.
 * init then rescales the width-dependent values using widthScalePercent, which only
 * applyScreenScale sets, so applyScreenScale has to run first. loadResources runs init, swaps the
 * default power-up names for entries of Pane.strings, and reads the world data resource.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class GameConfig {

    public static boolean gameFlag = false;
    public static int screenMode;
    public static int screenWidth;
    public static int screenHeight;
    public static int tickCount = 0;
    public static int carSpacing = 50;
    public static int laneWidth = 30;
    public static int laneCount = 4;
    public static int fixedShift = 14;
    public static int gaugeMax = 25;
    // 1.0 in 14-bit fixed point
    public static int fixedOne = (fixedShift << 14) / fixedShift;
    public static int laneOffset;
    private static int scrollX;
    /**
     * Chained assignment: laneOffset becomes 4 + 5 = 9, then scrollX and scrollY both become 9 - 2
     * = 7. That 7 is a raw fixed-point value, so getScrollX returns 7 >> 14 = 0 until a setter or
     * init replaces it.
     */
    private static int scrollY = scrollX = (laneOffset = laneCount + 5) - 2;
    public static int layoutLeft = 20;
    public static int layoutRight = 220;
    public static int layoutTop = 35;
    public static int layoutBottom = 205;
    public static int layoutGap = 50;
    /**
     * Each array has three slots, and all start as null.
     */
    public static ListEntry[] leftEntries = new ListEntry[3];
    public static ListEntry[] rightEntries = new ListEntry[3];

    public static final LazyImage likeBannerImage = new LazyImage("APPON_Facbook_like", (byte) 0);
    public static final LazyImage cancelIcon = new LazyImage("cancel", (byte) 0);
    public static final LazyImage fbLikeImage = new LazyImage("Fb_like", (byte) 0);
    public static final LazyImage cancelPopupIcon = new LazyImage("cancel_slection", (byte) 0);
    public static LazyImage endImage = new LazyImage("end", (byte) 0);

    public static LazyImage roadBackground0 = new LazyImage("roadbg_0", (byte) 0);
    public static LazyImage roadBackground1 = new LazyImage("roadbg_1", (byte) 0);
    public static LazyImage roadBackground2 = new LazyImage("roadbg_2", (byte) 0);
    public static LazyImage roadBackground3 = new LazyImage("roadbg_3", (byte) 0);

    public static int baseSpeed = 100;
    public static int maxSpeed = 200;
    /**
     * Copies fixedOne as it stands at class load (16384), so init has to copy it again after
     * rescaling fixedOne or this field keeps the unscaled value.
     */
    public static int speedUnit = fixedOne;
    /**
     * These negative speed changes are overwritten by applyScreenScale with -20, -10 and -50, and
     * baseSpeed and maxSpeed are reassigned their same starting values there.
     */
    public static int slowdownMedium = -10;
    public static int slowdownSmall = -5;
    public static int slowdownLarge = -30;

    public static boolean shieldActive = false;
    public static boolean nitroActive = false;
    public static boolean overlayActive = false;
    public static boolean jetCarActive = false;
    public static boolean cutterActive = false;

    /**
     * Unlike the LazyImage fields, this is a plain lcdui Image and stays null until something
     * assigns it.
     */
    public static Image backgroundImage;

    public static LazyImage splashImage1 = new LazyImage("splash1", (byte) 0);
    public static LazyImage splashImage2 = new LazyImage("splash2", (byte) 0);

    public static LazyImage pauseArrowImage = new LazyImage("pausearrow", (byte) 0);
    public static LazyImage pauseIconImage = new LazyImage("i_pause", (byte) 0);
    public static LazyImage levelBoxImage = new LazyImage("levelbox", (byte) 0);
    public static LazyImage selectionImage = new LazyImage("selection", (byte) 0);

    public static LazyImage arrowImage = new LazyImage("arrow_01", (byte) 0);
    public static LazyImage shootImage = new LazyImage("shoot", (byte) 0);
    public static LazyImage shootPressedImage = new LazyImage("shoot_p", (byte) 0);
    public static LazyImage shootLoadImage = new LazyImage("shoot_load", (byte) 0);
    public static LazyImage shootRifleImage = new LazyImage("shoot_rifile", (byte) 0);
    public static LazyImage shootSmgImage = new LazyImage("shoot_smg", (byte) 0);
    public static LazyImage shootShotgunImage = new LazyImage("shoot_shotgun", (byte) 0);
    public static LazyImage shootRocketImage = new LazyImage("shoot_rocket", (byte) 0);
    public static LazyImage menuBackgroundImage = new LazyImage("menu_bg", (byte) 3);
    public static LazyImage bloodImage = new LazyImage("blood", (byte) 3);
    public static LazyImage buttonSmallImage = new LazyImage("button_s", (byte) 0);
    public static LazyImage buttonSmallSelectedImage = new LazyImage("button_s_s", (byte) 0);
    public static LazyImage lockClosedImage = new LazyImage("lock_cl", (byte) 0);
    public static LazyImage starImages[] = new LazyImage[] {
            new LazyImage("c_star_0", (byte) 0), new LazyImage("c_star_1", (byte) 0)
    };

    static {
        new LazyImage("star", (byte) 0);
    }

    public static LazyImage coinImage = new LazyImage("coin_g", (byte) 0);
    public static LazyImage imgSelect = new LazyImage("selecticon", (byte) 0);
    public static LazyImage imgLock = new LazyImage("lock", (byte) 0);
    public static LazyImage selectedDotImage = new LazyImage("selecteddot", (byte) 0);
    public static LazyImage unselectedDotImage = new LazyImage("unselecteddot", (byte) 0);
    /**
     * Stays 0 until applyScreenScale copies PageIndicator.getCurrent() into it.
     */
    public static int selectedPageDot;
    public static LazyImage bloodImage1 = new LazyImage("blood1", (byte) 0);
    public static LazyImage bloodImage2 = new LazyImage("blood2", (byte) 0);
    public static LazyImage box1Image = new LazyImage("box_1", (byte) 0);
    public static LazyImage box2Image = new LazyImage("box_2", (byte) 0);
    public static LazyImage bush2Image = new LazyImage("bush_2", (byte) 0);
    public static LazyImage bush3Image = new LazyImage("bush_3", (byte) 0);
    public static LazyImage damagedCar3Image = new LazyImage("damagecar_3", (byte) 0);
    public static LazyImage damagedCar4Image = new LazyImage("damagecar_4", (byte) 0);
    public static LazyImage damagedCar5Image = new LazyImage("damagecar_5", (byte) 0);
    public static LazyImage divider1Image = new LazyImage("devider_1", (byte) 0);
    public static LazyImage divider2Image = new LazyImage("devider_2", (byte) 0);
    public static LazyImage divider4Image = new LazyImage("devider_4", (byte) 0);
    public static LazyImage dividerLineImage = new LazyImage("devider_line", (byte) 0);
    public static LazyImage dhigara1Image = new LazyImage("dhigara_1", (byte) 0);
    public static LazyImage dhigaraLineImage = new LazyImage("dhigara_line", (byte) 0);
    public static LazyImage drumLineImage = new LazyImage("drum_line", (byte) 0);
    public static LazyImage khaddaImage = new LazyImage("khadda", (byte) 0);
    public static LazyImage khadda1Image = new LazyImage("khadda_1", (byte) 0);
    public static LazyImage log2Image = new LazyImage("log_2", (byte) 0);
    public static LazyImage log3Image = new LazyImage("log_3", (byte) 0);
    public static LazyImage log4Image = new LazyImage("log_4", (byte) 0);
    public static LazyImage petrolPumpImage = new LazyImage("petrol_pump", (byte) 0);
    public static LazyImage pota1Image = new LazyImage("pota_1", (byte) 0);
    public static LazyImage skull8Image = new LazyImage("skull_8", (byte) 0);
    public static LazyImage smallTree1Image = new LazyImage("smtree_1", (byte) 0);
    public static LazyImage stone1Image = new LazyImage("stone_1", (byte) 0);
    public static LazyImage stone2Image = new LazyImage("stone_2", (byte) 0);
    public static LazyImage stone3Image = new LazyImage("stone_3", (byte) 0);
    public static LazyImage stone5Image = new LazyImage("stone_5", (byte) 0);
    public static LazyImage stone6Image = new LazyImage("stone_6", (byte) 0);
    public static LazyImage stone8Image = new LazyImage("stone_8", (byte) 0);
    public static LazyImage tree1Image = new LazyImage("tree_1", (byte) 0);
    public static LazyImage tree2Image = new LazyImage("tree_2", (byte) 0);
    public static LazyImage tree3Image = new LazyImage("tree_3", (byte) 0);
    public static LazyImage tree4Image = new LazyImage("tree_4", (byte) 0);
    public static LazyImage tree5Image = new LazyImage("tree_5", (byte) 0);
    public static LazyImage turningRoadImage = new LazyImage("turning_road", (byte) 0);
    public static LazyImage crackImage = new LazyImage("crack", (byte) 0);
    public static LazyImage zebraCrossingImage = new LazyImage("zebra-crosing", (byte) 0);
    public static LazyImage policeImage = new LazyImage("police", (byte) 0);
    public static LazyImage tankImage = new LazyImage("tank", (byte) 0);

    public static LazyImage clusterBombIconImage = new LazyImage("p_clusterbomb_icon", (byte) 0);
    public static LazyImage cutterIconImage = new LazyImage("p_cutter_icon", (byte) 0);
    public static LazyImage electricShockIconImage = new LazyImage("p_eshock_icon", (byte) 0);
    public static LazyImage nitroIconImage = new LazyImage("p_nos_icon", (byte) 0);
    public static LazyImage repairIconImage = new LazyImage("p_repair_icon", (byte) 0);
    public static LazyImage shieldIconImage = new LazyImage("p_shield_icon", (byte) 0);
    public static LazyImage waveIconImage = new LazyImage("p_wave_icon", (byte) 0);
    public static LazyImage jetCarIconImage = new LazyImage("p_car-rocket_icon", (byte) 0);
    public static LazyImage powerupIconImage = new LazyImage("powerup_icon", (byte) 0);
    public static LazyImage buyButtonImage = new LazyImage("buy_button", (byte) 0);
    public static LazyImage useButtonImage = new LazyImage("use_button", (byte) 0);
    public static LazyImage usedButtonImage = new LazyImage("used_button", (byte) 0);

    public static String clusterBombName = "Cluster Bomb";
    public static String cutterName = "Cutter";
    public static String electricShockName = "Electric Shock";
    public static String nitroName = "Nitro";
    public static String repairName = "Repair";
    public static String shieldName = "Shield Power";
    public static String transmitterName = "Transmitter";
    public static String jetCarName = "JetCar";

    public static String content = "Allies: Helps you to Obliterate zombies";

    // Durations in frames
    public static int clusterBombFrames = 20;
    /**
     * applyScreenScale lowers cutter, shock, shield and transmitter from 300 to 150, raises nitro
     * and repair from 100 to 150, and keeps the cluster bomb at 20. It leaves jetCarFrames,
     * alliesFrames and burstCooldownFrames as declared.
     */
    public static int cutterFrames = 300;
    public static int electricShockFrames = 300;
    public static int nitroFrames = 100;
    public static int repairFrames = 100;
    public static int shieldFrames = 300;
    public static int transmitterFrames = 300;
    public static int jetCarFrames = 20;
    public static int alliesFrames = 20;
    public static int burstCooldownFrames = 20;
    // Reload frames of the rocket launcher (hudWidth) and of the rifle and SMG (hudHeight)
    public static int hudWidth = 30;
    public static int hudHeight = 30;
    // Health lost to a zombie's bite
    public static int biteDamage = 5;

    // Level being played (0-based), coins, and the weapon chosen in the shop (0 rifle, 1 SMG,
    // 2 shotgun, 3 rocket launcher)
    public static int originOffset;
    public static int screenBase;
    public static int selectedIndex;
    // Hit points of every zombie
    public static int objectParam = 100;
    // Inset of the tutorial pointer from the screen edge
    public static int menuSpacing = 40;
    // The world data file: object definitions and levels (read by Scene.load)
    public static byte[] worldData;

    /**
     * Both fonts stay null until applyScreenScale builds them, so nothing may draw text with them
     * before that call.
     */
    public static Font mainFont;
    public static Font smallFont;

    public static boolean tutorialActive = false;

    // Percentage difference from the 320x240 base screen
    public static int heightScalePercent;
    public static int widthScalePercent;

    /**
     * Most layout fields are reset from literals before scaling, so repeating the call gives the
     * same values. HudLayout.x and layoutGap are scaled from their current values instead, so they
     * change again on each call.
     */
    public static void applyScreenScale() {
        // Integer division truncates toward zero: a 360-pixel height gives 100 * 120 / 240 = 50, a
        // 250-pixel height gives 1000 / 240 = 4, and a 240-pixel width gives -8000 / 320 = -25.
        heightScalePercent = 100 * (screenHeight - 240) / 240;
        widthScalePercent = 100 * (screenWidth - 320) / 320;
        HudLayout.x = Geometry.scale(HudLayout.x, heightScalePercent);
        selectedPageDot = PageIndicator.getCurrent();
        layoutLeft = Geometry.scale(20, heightScalePercent);
        layoutRight = Geometry.scale(220, heightScalePercent);
        layoutTop = Geometry.scale(35, heightScalePercent);
        layoutBottom = Geometry.scale(205, heightScalePercent);
        // Scaled from whatever layoutGap holds now (50 at first), not from a literal like the four
        // fields above.
        layoutGap = Geometry.scale(layoutGap, heightScalePercent);
        menuSpacing = Geometry.scale(40, heightScalePercent);
        Scene.setScalePercent(heightScalePercent);
        Selection.setLevel(-1);
        Selection.setCar(-1);
        // Each call replaces the speed and duration declaration defaults with these values,
        // whatever the screen size.
        baseSpeed = 100;
        maxSpeed = 200;
        slowdownMedium = -20;
        slowdownSmall = -10;
        slowdownLarge = -50;
        clusterBombFrames = 20;
        cutterFrames = 150;
        electricShockFrames = 150;
        nitroFrames = 150;
        repairFrames = 150;
        shieldFrames = 150;
        transmitterFrames = 150;
        // FONT_CHARS can be used above its declaration because it is a compile-time String
        // constant. Its order gives the glyph order inside each font resource.
        mainFont = new Font(AnimationAsset.openResource("/font_main.GT"), FONT_CHARS, true);
        smallFont = new Font(AnimationAsset.openResource("/font_small.GT"), FONT_CHARS, true);
    }

    /** The characters of the bitmap fonts, in the order of their glyphs. */
    private static final String FONT_CHARS = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";

    /**
     * Both scalers use the percentages stored by applyScreenScale, and both percentages are 0
     * before it runs.
     */
    public static int scaleWidth(int value) {
        return Geometry.scale(value, widthScalePercent);
    }

    public static int scaleHeight(int value) {
        return Geometry.scale(value, heightScalePercent);
    }

    /**
     * The arithmetic shift drops the 14 fraction bits and floors. For example, 57344 (3.5) gives
     * 3, and a raw -1 gives -1 rather than 0.
     */
    public static int getScrollX() {
        return scrollX >> 14;
    }

    /**
     * Sets both axes to one raw fixed-point value, so a different Y needs a setScrollY call after
     * this one.
     */
    public static void setScrollX(int value) {
        scrollX = value;
        scrollY = value;
    }

    /**
     * Returns the raw 14-bit fixed-point value, keeping the fraction that getScrollX drops.
     */
    public static int getScrollXFixed() {
        return scrollX;
    }

    public static int getScrollY() {
        return scrollY >> 14;
    }

    public static void setScrollY(int value) {
        scrollY = value;
    }

    /**
     * Each call scales the current values again, so repeated calls compound.
     */
    public static void init() {
        // This must run before fixedShift is overwritten two lines down, because the divisor has
        // to be the unscaled 14. If the scaled value were 21, fixedOne would be 21 * 16384 / 14 =
        // 24576, that is 1.5.
        fixedOne = (Geometry.scale(fixedShift, widthScalePercent) << 14) / fixedShift;
        laneCount = Geometry.scale(laneCount, widthScalePercent);
        fixedShift = Geometry.scale(fixedShift, widthScalePercent);
        gaugeMax = Geometry.scale(gaugeMax, widthScalePercent);
        // Builds on laneCount, which was already scaled above. The two scrolls then get the same
        // raw value, exactly as in the static initializer.
        laneOffset = laneCount + Geometry.scale(5, widthScalePercent);
        scrollY = scrollX = laneOffset - Geometry.scale(2, widthScalePercent);
        speedUnit = fixedOne;
    }

    /**
     * Requires Pane.strings to be filled already, because loadTexts reads from it after init.
     */
    public static void loadResources() {
        init();
        loadTexts();
        worldData = AnimationAsset.openResource("/world.bin");
    }

    /**
     * Reads entries 5 to 13 of Pane.strings, so the vector must hold at least 14 elements, or
     * elementAt throws. Each entry replaces the English default declared above.
     */
    public static void loadTexts() {
        clusterBombName = (String) Pane.strings.elementAt(5);
        cutterName = (String) Pane.strings.elementAt(6);
        electricShockName = (String) Pane.strings.elementAt(7);
        nitroName = (String) Pane.strings.elementAt(8);
        repairName = (String) Pane.strings.elementAt(9);
        shieldName = (String) Pane.strings.elementAt(10);
        transmitterName = (String) Pane.strings.elementAt(11);
        jetCarName = (String) Pane.strings.elementAt(12);
        content = (String) Pane.strings.elementAt(13);
    }
}
