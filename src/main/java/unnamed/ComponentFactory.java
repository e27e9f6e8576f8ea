/*
 * Turns a numeric object type into a new game object. Types 10 and 12 to 20 build actors from a
 * leading int and GameConfig.objectParam, 21 builds an ally from its frames, and 22 to 29 each
 * build an icon item from one icon image. Any other type, 11 included, gives null.
 */
package unnamed;

public final class ComponentFactory {
   public static Collidable create(int type) {
      switch(type) {
         case 10:
            return new Walker(1, GameConfig.objectParam);
         case 12:
            return new SpinnerControl(1, GameConfig.objectParam);
         // Types 13 and 14 share this case, so both produce a Runner.
         case 13:
         case 14:
            return new Runner(1, GameConfig.objectParam);
         case 15:
            return new Bumper(1, GameConfig.objectParam);
         case 16:
            return new Clinger(1, GameConfig.objectParam);
         case 17:
            return new Shooter(0, GameConfig.objectParam);
         case 18:
            return new Grabber(0, GameConfig.objectParam);
         case 19:
            return new PlayerCar(2, GameConfig.objectParam);
         case 20:
            return new Cannon(0, GameConfig.objectParam);
         case 21:
            return new AllyUnit(GameConfig.alliesFrames);
         case 22:
            return new IconItem(GameConfig.clusterBombIconImage);
         case 23:
            return new IconItem(GameConfig.cutterIconImage);
         case 24:
            return new IconItem(GameConfig.electricShockIconImage);
         case 25:
            return new IconItem(GameConfig.nitroIconImage);
         case 26:
            return new IconItem(GameConfig.repairIconImage);
         case 27:
            return new IconItem(GameConfig.shieldIconImage);
         case 28:
            return new IconItem(GameConfig.waveIconImage);
         case 29:
            return new IconItem(GameConfig.jetCarIconImage);
         // Callers must handle null for unknown types, such as 11 or any value below 10.
         default:
            return null;
      }
   }
}
