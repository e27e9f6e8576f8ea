/*
 * Shows a full-width banner with an icon and wrapped text that slides in, holds, and slides out.
 * show() switches the game state to 17, sizes the box, and places it one screen off to the right.
 * paint() both draws the banner and advances the animation each frame. At the end, finishSlide
 * returns the state to 3. The code uses GameConfig.screenHeight as the horizontal extent and
 * screenWidth as the vertical one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ToastPopup
{
  /**
   * These statics are shared by all instances, and every constructor overwrites them from
   * GameConfig scaling.
   */
  private static int PADDING = 10;
  private static int SLIDE_SPEED = 60;
  private Font font;
  private String text;
  private LazyImage lazyImage;
  private AnimationAsset asset;
  private int animationId;
  private int slideDir;
  private int slideStep;
  private int offsetX;
  private int boxY;
  private int boxHeight;
  private int textWidth;
  private int iconWidth;
  private int iconHeight;
  private int iconType = 0;
  private boolean visible;
  private boolean slideDone;

  public ToastPopup(Font paramFont)
  {
    this.font = paramFont;
    PADDING = GameConfig.scaleHeight(5);
    SLIDE_SPEED = GameConfig.scaleHeight(40);
  }

  /**
   * slideDir is always set to 1 here, so the banner enters from the right and leaves to the left.
   * The slideDir 0 branches are reached only if slideDir is changed elsewhere.
   */
  public final void show(Object paramObject, int paramInt1, String paramString, int paramInt2, int paramInt3)
  {
    StateManager.getInstance().setGameState(17);
    this.slideStep = 0;
    this.slideDone = true;
    this.visible = true;
    this.slideDir = 1;
    this.animationId = paramInt1;
    if ((paramObject instanceof AnimationAsset))
    {
      this.asset = ((AnimationAsset)paramObject);
      this.iconType = 1;
      if (this.asset != null)
      {
        this.iconWidth = this.asset.getFrameWidth(this.animationId);
        this.iconHeight = this.asset.getFrameHeight(this.animationId);
      }
    }
    else if ((paramObject instanceof LazyImage))
    {
      this.lazyImage = ((LazyImage)paramObject);
      this.iconType = 0;
      if (this.lazyImage != null)
      {
        this.iconWidth = this.lazyImage.get().getWidth();
        this.iconHeight = this.lazyImage.get().getHeight();
      }
    }
    if (this.slideDir == 0)
    {
      this.offsetX = (-GameConfig.screenHeight);
    }
    else if (this.slideDir == 1)
    {
      this.offsetX = GameConfig.screenHeight;
    }
    this.text = paramString;
    // Text width is the screen extent minus the icon and four paddings, reduced to the string's
    // own width if that is shorter. For example, 240 - (32 + 20) = 188.
    this.textWidth = (GameConfig.screenHeight - (this.iconWidth + (PADDING << 2)));
    if (this.font.getStringWidth(this.text) < this.textWidth) this.textWidth = this.font.getStringWidth(this.text);
    // Height is the wrapped line count times 1.5 font heights, plus padding. For example, 2 lines
    // with a 12-pixel font give 2*18 + 5 = 41.
    this.boxHeight = (this.font.wrapText(this.text, this.textWidth, -1).length * (this.font.getHeight() + (this.font.getHeight() >> 1)) + PADDING);
    // Only an animated icon sets a minimum height. A LazyImage icon can overflow the box.
    if ((this.iconType == 1) && (this.boxHeight < this.iconHeight + PADDING)) this.boxHeight = (this.iconHeight + PADDING);
    // Because + binds tighter than >>, this centres boxHeight + PADDING and not the box alone.
    this.boxY = ((GameConfig.screenWidth >> 1) - (this.boxHeight + PADDING >> 1));
  }

  /**
   * Unlike hide(), this restores game state 3 and keeps iconType.
   */
  private void finishSlide()
  {
    this.visible = false;
    this.slideDone = false;
    this.slideStep = 0;
    StateManager.getInstance().setGameState(3);
  }

  /**
   * Stops drawing at once without changing the game state.
   */
  public final void hide()
  {
    this.visible = false;
    this.slideDone = false;
    this.slideStep = 0;
    this.iconType = 0;
  }

  public final void paint(Graphics g)
  {
    if (!this.visible) return;
    g.setColor(1332620);
    g.fillRect(0, this.boxY, GameConfig.screenHeight, this.boxHeight);
    g.setColor(0);
    g.drawRect(-1, this.boxY, GameConfig.screenHeight + 1, this.boxHeight);
    if (this.iconType == 0)
    {
      // The LazyImage is drawn on top of powerupIconImage, and both are aligned by the powerup
      // image's height.
      g.drawImage(GameConfig.powerupIconImage.get(), this.offsetX + PADDING, this.boxY + (this.boxHeight + PADDING >> 1) - (GameConfig.powerupIconImage.get().getHeight() >> 1), 0);
      g.drawImage(this.lazyImage.get(), this.offsetX + PADDING, this.boxY + (this.boxHeight + PADDING >> 1) - (GameConfig.powerupIconImage.get().getHeight() >> 1), 0);
    }
    else if (this.iconType == 1)
    {
      this.asset.draw(g, this.animationId, this.offsetX + (this.iconWidth >> 1) + PADDING, this.boxY + this.iconHeight + (PADDING >> 1), 0);
    }
    this.font.setColor(0);
    this.font.drawTextBlock(g, this.text, this.offsetX + this.iconWidth + (PADDING << 1), this.boxY, this.textWidth, this.boxHeight, 65);
    // Slide phase: on the way in, the first frame that reaches the centre clears slideDone. Then,
    // for slideStep 1 to 6, the box is held at the centre. After that slideDone is set again, and
    // because slideStep is no longer 0 the box keeps moving until it is fully off-screen. For
    // example, with a 240 width, content 100 and speed 40, the x positions go 240, 200 … 40, stop,
    // then the box is held at 70.
    if ((this.slideDone) || (this.slideStep < 0))
    {
      if (this.slideDir == 1)
      {
        if ((this.offsetX <= (GameConfig.screenHeight >> 1) - (this.textWidth + this.iconWidth + PADDING >> 1)) && (this.slideStep == 0))
        {
          this.slideDone = false;
          return;
        }
        this.offsetX -= SLIDE_SPEED;
        if (this.offsetX <= -(GameConfig.screenHeight + (this.textWidth + this.iconWidth + PADDING >> 1))) finishSlide();
      }
      else if (this.slideDir == 0)
      {
        if ((this.offsetX >= (GameConfig.screenHeight >> 1) - (this.textWidth + this.iconWidth + PADDING >> 1)) && (this.slideStep == 0))
        {
          this.slideDone = false;
          return;
        }
        this.offsetX += SLIDE_SPEED;
        if (this.offsetX >= GameConfig.screenHeight + (this.textWidth + this.iconWidth + PADDING >> 1)) finishSlide();
      }
    }
    else if (this.slideStep >= 0)
    {
      this.offsetX = ((GameConfig.screenHeight >> 1) - (this.textWidth + this.iconWidth + PADDING >> 1));
      this.slideStep += 1;
      if (this.slideStep > 5) this.slideDone = true;
    }
  }
}
