/*
 * A full-screen selection dialog that paints a background, a caption, the LevelGrid and two soft-key
 * labels or icons. It maps key and touch input to one of two actions: going back or confirming the
 * menu's current selection. The dialog registers itself as its own soft-key listener, so onSoftKey
 * handles the key presses found in onKeyPressed and the touch hits found in onPointerReleased.
 * Confirming copies the selected index into GameConfig.originOffset before it switches the canvas
 * state, so code running in the new state can read that value.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelSelectScreen extends SoftKeyPanel implements SoftKeyListener {
   private Font font2;
   public LevelGrid medalData;
   private String caption;
   private int labelHeight;
   private String leftLabel;
   private String rightLabel;
   private static int labelY;

   public LevelSelectScreen(String leftLabel, String rightLabel, String caption) {
      super(leftLabel, rightLabel);
      this.setListener(this);
      // A null label becomes an empty string, so the hit boxes in onPointerReleased always measure
      // a real string.
      this.leftLabel = "";
      this.rightLabel = "";
      if(leftLabel instanceof String) {
         this.leftLabel = leftLabel;
      }

      if(rightLabel instanceof String) {
         this.rightLabel = rightLabel;
      }

      this.font2 = GameConfig.mainFont;
      this.caption = caption;
      int boxHeight = GameConfig.levelBoxImage.get().getHeight();
      // Four and a half box heights. For example, a box 40 high gives 160 + 20 = 180.
      this.labelHeight = (boxHeight << 2) + (GameConfig.levelBoxImage.get().getHeight() >> 1);
      // Static value shared by all instances and recomputed by each new dialog. paintContent draws
      // the caption one font height above it.
      labelY = (GameConfig.screenWidth >> 1) - (this.labelHeight >> 1);
      this.medalData = new LevelGrid(GameConfig.screenHeight, GameConfig.screenWidth);
   }

   public final void paintContent(Graphics graphics) {
      graphics.drawImage(GameConfig.menuBackgroundImage.get(), 0, 0, 0);
      GameConfig.mainFont.setColor(0);
      // The caption is centered on half of GameConfig.screenHeight and placed one line above
      // labelY.
      GameConfig.mainFont.drawText(graphics, this.caption, (GameConfig.screenHeight >> 1) - (GameConfig.mainFont.getStringWidth(this.caption) >> 1), labelY - GameConfig.mainFont.getHeight(), 0);
      GameConfig.mainFont.setColor(1);
      this.medalData.paint(graphics);
      this.drawSoftKeys(graphics);
   }

   /**
    * Icons are drawn only while the canvas game state is 3, whereas string labels are drawn in any
    * state. The right string label is skipped while StateManager.isTouched() is true.
    */
   public final void drawSoftKeys(Graphics graphics) {
      graphics.setColor(16777215);
      this.font2.setColor(0);
      if(this.leftEnabled && this.leftItem != null) {
         if(this.leftItem instanceof LazyImage) {
            if(StateManager.getInstance().getGameState() == 3) {
               LazyImage icon = (LazyImage)this.leftItem;
               Image image = icon.get();
               int x = this.margin;
               int bottom = GameConfig.screenWidth;
               graphics.drawImage(image, x, bottom - (icon.get().getHeight() + this.margin), 0);
               // For icons, the highlight image is drawn over the icon at the same position
               // whenever pressed is set, whatever selectedSide holds.
               if(this.pressed) {
                  Image highlight = GameConfig.buttonSmallSelectedImage.get();
                  x = this.margin;
                  bottom = GameConfig.screenWidth;
                  graphics.drawImage(highlight, x, bottom - (icon.get().getHeight() + this.margin), 0);
               }

               graphics.setColor(16765696);
            }
         } else if(this.leftItem instanceof String) {
            String label = (String)this.leftItem;
            this.font2.drawText(graphics, label, 2, GameConfig.screenWidth - (this.font2.getHeight() + (this.font2.getHeight() >> 1)), 20);
            // The frame around a text label needs both pressed and a matching selectedSide: 1 for
            // the left label, 2 for the right.
            if(this.pressed && this.selectedSide == 1) {
               graphics.setColor(16765696);
               graphics.drawRect(this.padding >> 8, GameConfig.screenWidth - (this.font2.getHeight() + (this.font2.getHeight() >> 1) + (this.padding >> 1)), this.font2.getStringWidth(label) + (this.padding >> 1), this.font2.getHeight() + this.padding);
            }
         }
      }

      if(this.rightEnabled && this.rightItem != null) {
         if(this.rightItem instanceof LazyImage) {
            if(StateManager.getInstance().getGameState() == 3) {
               LazyImage icon = (LazyImage)this.rightItem;
               Image image = icon.get();
               int right = GameConfig.screenHeight;
               int iconWidth = icon.get().getWidth();
               // Places the icon so its right edge sits margin pixels short of
               // GameConfig.screenHeight.
               right = right - (iconWidth + this.margin);
               int bottom = GameConfig.screenWidth;
               graphics.drawImage(image, right, bottom - (icon.get().getHeight() + this.margin), 0);
               if(this.pressed) {
                  Image highlight = GameConfig.buttonSmallSelectedImage.get();
                  right = GameConfig.screenHeight;
                  iconWidth = icon.get().getWidth();
                  right = right - (iconWidth + this.margin);
                  bottom = GameConfig.screenWidth;
                  graphics.drawImage(highlight, right, bottom - (icon.get().getHeight() + this.margin), 0);
               }

               graphics.setColor(16765696);
            }
         } else if(this.rightItem instanceof String && !StateManager.isTouched()) {
            String label = (String)this.rightItem;
            this.font.drawText(graphics, label, GameConfig.screenHeight - (this.padding >> 1), GameConfig.screenWidth - (this.font2.getHeight() + (this.font2.getHeight() >> 1)), 24);
            if(this.pressed && this.selectedSide == 2) {
               graphics.setColor(16765696);
               graphics.drawRect(GameConfig.screenHeight - (this.font2.getStringWidth(label) + (this.padding >> 1)), GameConfig.screenWidth - (this.font2.getHeight() + (this.font2.getHeight() >> 1) + (this.padding >> 1)), this.font2.getStringWidth(label) + (this.padding >> 4), this.font2.getHeight() + this.padding);
            }
         }
      }

   }

   /**
    * The key hook (x is the key code, y the game action): the left soft key goes back, the right
    * soft key or select confirms. Only the remaining keys reach the menu.
    */
   public final void onKeyPressed(int x, int y) {
      if(Geometry.isLeftSoftKey(x)) {
         this.onSoftKey(0);
      } else if(!Geometry.isRightSoftKey(x) && !Geometry.isSelectKey(x, y)) {
         this.medalData.onPress(x, y);
      } else {
         this.onSoftKey(1);
      }

   }

   protected final void onPointerDown(int x, int y) {
      this.medalData.onDown(x, y);
   }

   protected final void onPointerDragged(int x, int y) {
      this.medalData.onDrag(x);
   }

   protected final void onPointerReleased(int x, int y) {
      // Releases are tested against text-sized boxes at the two bottom corners, one font height
      // tall and as wide as each label. The menu receives the release in every case, after any
      // soft-key action has run.
      if(Geometry.isPointInRect(0, GameConfig.screenWidth - GameConfig.mainFont.getHeight(), GameConfig.mainFont.getStringWidth(this.leftLabel), GameConfig.mainFont.getHeight(), x, y)) {
         this.onSoftKey(0);
      } else if(Geometry.isPointInRect(GameConfig.screenHeight - GameConfig.mainFont.getStringWidth(this.rightLabel), GameConfig.screenWidth - GameConfig.mainFont.getHeight(), GameConfig.mainFont.getStringWidth(this.rightLabel), GameConfig.mainFont.getHeight(), x, y)) {
         this.onSoftKey(1);
      }

      this.medalData.onRelease(x, y);
   }

   /**
    * Key 0 switches the canvas to state 2 and key 1 confirms. Any other value does nothing.
    */
   public final void onSoftKey(int key) {
      if(key == 0) {
         StateManager canvas = StateManager.getInstance();
         canvas.setGameState(2);
      } else if(key == 1) {
         this.confirm();
      }

   }

   public final void confirm() {
      // An index at or beyond LevelGrid.itemCount is ignored, so the state does not change.
      if(this.medalData.selectedIndex < LevelGrid.itemCount) {
         GameConfig.originOffset = this.medalData.selectedIndex;
         StateManager canvas = StateManager.getInstance();
         canvas.setGameState(22);
      }

   }
}
