package unnamed;

public final class ComponentFactory {
   public static Collidable create(int type) {
      switch(type) {
         case 10:
            return new ChoiceItem(1, GameConfig.objectParam);
         case 12:
            return new SpinnerControl(1, GameConfig.objectParam);
         case 13:
         case 14:
            return new SharedCollidable(1, GameConfig.objectParam);
         case 15:
            return new SimpleCollidable(1, GameConfig.objectParam);
         case 16:
            return new ToggleItem(1, GameConfig.objectParam);
         case 17:
            return new Shooter(0, GameConfig.objectParam);
         case 18:
            return new FishingScene(0, GameConfig.objectParam);
         case 19:
            return new PlayerCar(2, GameConfig.objectParam);
         case 20:
            return new Cannon(0, GameConfig.objectParam);
         case 21:
            return new AllyUnit(GameConfig.allyParam);
         case 22:
            return new IconItem(GameConfig.firstPickupIcon);
         case 23:
            return new IconItem(GameConfig.secondPickupIcon);
         case 24:
            return new IconItem(GameConfig.thirdPickupIcon);
         case 25:
            return new IconItem(GameConfig.fourthPickupIcon);
         case 26:
            return new IconItem(GameConfig.repairIconImage);
         case 27:
            return new IconItem(GameConfig.sixthPickupIcon);
         case 28:
            return new IconItem(GameConfig.seventhPickupIcon);
         case 29:
            return new IconItem(GameConfig.eighthPickupIcon);
         default:
            return null;
      }
   }
}
