/*
 * Static game-side utilities: record stores, random numbers, fixed-point trigonometry, rectangle,
 * circle and point tests, key tests against PlatformKeys and the touch zones of the tutorial.
 * Sizes are scaled by a percentage difference: scale(v, 0) returns v unchanged.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public final class Geometry {
   private static final Random random = new Random();

   private Geometry() {
   }

   /** value grown (or shrunk) by percent: a design size on a screen that differs by percent. */
   public static int scale(int value, int percent) {
      return value + value * percent / 100;
   }

   public static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
      return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
   }

   /**
    * The circle's centre is clamped into the rectangle; the nearest point must lie within r.
    */
   public static boolean intersectsCircle(int cx, int cy, int r, int rx, int ry, int rw, int rh) {
      int dx = cx - Math.max(rx, Math.min(cx, rx + rw));
      int dy = cy - Math.max(ry, Math.min(cy, ry + rh));
      return dx * dx + dy * dy <= r * r;
   }

   public static boolean isPointInRect(int rx, int ry, int rw, int rh, int px, int py) {
      return px >= rx && px < rx + rw && py >= ry && py < ry + rh;
   }

   public static boolean isInRange(int x1, int y1, int range, int x2, int y2) {
      int dx = x2 - x1;
      int dy = y2 - y1;
      return dx * dx + dy * dy <= range * range;
   }

   /**
    * A uniform value from min to max, both included.
    */
   public static int randomRange(int min, int max) {
      return min + random.nextInt(max - min + 1);
   }

   private static int fixed(double value, int one) {
      return (int) Math.floor(value * one + 0.5);
   }

   /** Sine in 12-bit fixed point (4096 = 1.0). */
   public static int sin(int degrees) {
      return fixed(Math.sin(Math.toRadians(degrees)), 4096);
   }

   /** Cosine in 12-bit fixed point (4096 = 1.0). */
   public static int cos(int degrees) {
      return fixed(Math.cos(Math.toRadians(degrees)), 4096);
   }

   /** Sine in 14-bit fixed point (16384 = 1.0), the format of GameConfig.fixedOne. */
   public static int fixedSin(int degrees) {
      return fixed(Math.sin(Math.toRadians(degrees)), 16384);
   }

   /**
    * Direction from (sx,sy) to (tx,ty) in whole degrees 0..359: 0 points right (+x) and the angle
    * grows towards +y (down the screen). CLDC has no atan2, so atan uses a polynomial fit (error
    * below a quarter of a degree).
    */
   public static int getAngle(int sx, int sy, int tx, int ty) {
      int dx = tx - sx;
      int dy = ty - sy;
      int ax = Math.abs(dx);
      int ay = Math.abs(dy);
      if (ax == 0 && ay == 0) {
         return 0;
      }
      double z = ax >= ay ? (double) ay / ax : (double) ax / ay;
      double angle = z * (45 + 15.64 * (1 - z));
      if (ay > ax) angle = 90 - angle;
      if (dx < 0) angle = 180 - angle;
      if (dy < 0) angle = 360 - angle;
      return (int) (angle + 0.5) % 360;
   }

   /**
    * One step from cur towards target round a ring of n slots, the shorter way.
    */
   public static int stepToward(int cur, int target, int n) {
      if (cur == target) {
         return cur;
      }
      return (target - cur + n) % n <= n >> 1 ? (cur + 1) % n : (cur - 1 + n) % n;
   }

   public static int limit(int a, int b) {
      return Math.min(a, b);
   }

   /**
    * A 3-pixel bar centred on cx, h above cy: red, with a green part of value/max.
    */
   public static void drawHealthBar(Graphics g, int cx, int cy, int w, int h, int value, int max) {
      if (max <= 0) {
         return;
      }
      int x = cx - (w >> 1);
      g.setColor(0xFF0000);
      g.fillRect(x, cy - h, w, 3);
      g.setColor(0x00FF00);
      g.fillRect(x, cy - h, value * w / max, 3);
   }

   /**
    * Record 1 of the named store, or null when the store or record is absent.
    */
   public static byte[] loadRecord(String store) {
      try {
         RecordStore rs = RecordStore.openRecordStore(store, false);
         try {
            return rs.getRecord(1);
         } finally {
            rs.closeRecordStore();
         }
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Writes data as record 1 of the named store, creating the store or record if needed.
    */
   public static void saveRecord(String store, byte[] data) {
      try {
         RecordStore rs = RecordStore.openRecordStore(store, true);
         if (rs.getNumRecords() > 0) {
            rs.setRecord(1, data, 0, data.length);
         } else {
            rs.addRecord(data, 0, data.length);
         }
         rs.closeRecordStore();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static boolean isSelectKey(int keyCode, int gameAction) {
      return gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5;
   }

   public static boolean isLeftSoftKey(int keyCode) {
      return keyCode == PlatformKeys.leftSoftKey;
   }

   public static boolean isRightSoftKey(int keyCode) {
      return keyCode == PlatformKeys.rightSoftKey;
   }

   public static boolean isUpKey(int keyCode, int gameAction) {
      return gameAction == Canvas.UP || keyCode == Canvas.KEY_NUM2;
   }

   public static boolean isDownKey(int keyCode, int gameAction) {
      return gameAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8;
   }

   // GameConfig.screenHeight holds the canvas width (StateManager sets it from getWidth).
   public static boolean isInLeftZone(int x, int y) {
      return x < GameConfig.screenHeight >> 1;
   }

   public static boolean isInRightZone(int x, int y) {
      return x > GameConfig.screenHeight >> 1;
   }

   /**
    * Inside the shoot button, drawn at the right edge and centred vertically.
    */
   public static boolean isInCenterZone(int x, int y) {
      int w = GameConfig.shootImage.get().getWidth();
      int h = GameConfig.shootImage.get().getHeight();
      return isPointInRect(GameConfig.screenHeight - (w + (w >> 4)), (GameConfig.screenWidth >> 1) - (h >> 1), w, h, x, y);
   }
}
