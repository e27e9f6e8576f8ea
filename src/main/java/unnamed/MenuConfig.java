package unnamed;

public final class MenuConfig {
  public static int scale = 3;
  public static int designWidth = 360;
  public static int designHeight = 640;
  public static int viewWidth = 360;
  public static int viewHeight = 640;
  public static int viewX = 0;
  public static int viewY = 0;
  public static boolean soundOn = true;
  public static boolean debug = false;
  // menu file format version, read by Bounds.loadMenu; from 2 on toggles store colours
  public static int version;
}
