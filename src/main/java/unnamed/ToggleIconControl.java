/*
 * A selectable component that shows one of two images and labels depending on its toggled state,
 * or a separate locked image and label when locked. A FIRE key press, or a pointer release inside
 * the component, flips the state and notifies the listener, unless the component is locked.
 * readFrom loads image ids, texts and font ids from the stream and resolves them through
 * ResourceManager. Colours are read only for menu format version 2 or higher, followed by the
 * locked and toggled flags. clear drops the loaded references, and paint then draws nothing until
 * readFrom runs again.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ToggleIconControl extends Component
{
  private int onImageId, offImageId;
  private Font textFont;
  private int textFontId;
  private boolean locked = false;
  private boolean toggled;
  private String offText;
  private String onText;
  private String lockedText;
  private Image offImage;
  private Image onImage;
  private Image lockedImage;
  private int pendingU = -1;
  private int pendingT = -1;
  private int pendingS = -1;
  private int lockedFontId;
  private Font lockedFont;
  private int thirdImageId;
  private int lockedColor;
  private int onColor;
  private int offColor;

  public ToggleIconControl(int paramInt)
  {
    super(paramInt);
  }

  public ToggleIconControl()
  {
    this(-1);
  }

  public final void setToggled(boolean paramBoolean)
  {
    this.toggled = paramBoolean;
  }

  /**
   * The locked view is used only when locked text or a locked image exists. A locked control with
   * neither falls back to the normal image, but that fallback skips its text because of the
   * !locked check.
   */
  public final void paint(Graphics paramG)
  {
    if ((this.locked) && ((this.lockedText != null) || (this.lockedImage != null)))
    {
      // Because - binds tighter than >>, this centres the image within the component: (width -
      // imageWidth) / 2.
      if (this.lockedImage != null) Bounds.drawImage(paramG, this.lockedImage, getWidth() - Bounds.imageWidth(this.lockedImage) >> 1, getHeight() - Bounds.imageHeight(this.lockedImage) >> 1);
      if ((this.lockedText != null) && (this.lockedFont != null))
      {
        this.lockedFont.setColor(this.lockedColor);
        this.lockedFont.drawText(paramG, this.lockedText, getWidth() >> 1, getHeight() >> 1, 65);
      }
    }
    else
    {
      Image localImage = this.offImage;
      if (this.toggled)
      {
        localImage = this.onImage;
      }
      if (localImage != null) Bounds.drawImage(paramG, localImage, getWidth() - Bounds.imageWidth(localImage) >> 1, getHeight() - Bounds.imageHeight(localImage) >> 1);
      if ((this.textFont != null) && (!this.locked))
      {
        if ((this.toggled) && (this.onText != null))
        {
          this.textFont.setColor(this.onColor);
          this.textFont.drawText(paramG, this.onText, getWidth() >> 1, getHeight() >> 1, 65);
        }
        if ((!this.toggled) && (this.offText != null))
        {
          this.textFont.setColor(this.offColor);
          this.textFont.drawText(paramG, this.offText, getWidth() >> 1, getHeight() >> 1, 65);
        }
      }
    }
  }

  /**
   * The locked image width replaces the default 10 outright, while the later values only raise it
   * with max. So a 4-pixel locked image and nothing else gives 4 plus padding.
   */
  public final int getPreferredWidth()
  {
    int i = 10;
    if (this.lockedImage != null) i = Bounds.imageWidth(this.lockedImage);
    if (this.offImage != null) i = Math.max(i, Bounds.imageWidth(this.offImage));
    if (this.onImage != null) i = Math.max(i, Bounds.imageWidth(this.onImage));
    if ((this.lockedFont != null) && (this.lockedText != null)) i = Math.max(i, this.lockedFont.getStringWidth(this.lockedText));
    if ((this.textFont != null) && (this.offText != null)) i = Math.max(i, this.textFont.getStringWidth(this.offText));
    if ((this.textFont != null) && (this.onText != null)) i = Math.max(i, this.textFont.getStringWidth(this.onText));
    return i + getLeftPadding() + getRightPadding();
  }

  public final int getPreferredHeight()
  {
    int i = 10;
    if (this.lockedImage != null) i = Bounds.imageHeight(this.lockedImage);
    if (this.offImage != null) i = Math.max(i, Bounds.imageHeight(this.offImage));
    if (this.onImage != null) i = Math.max(i, Bounds.imageHeight(this.onImage));
    // Font heights count whenever a font is loaded, even when it has no text to draw.
    if (this.textFont != null) i = Math.max(i, this.textFont.getHeight());
    if (this.lockedFont != null) i = Math.max(i, this.lockedFont.getHeight());
    return i + getTopPadding() + getBottomPadding();
  }

  public final String toString()
  {
    return "ToggleIconControl-" + getId();
  }

  /**
   * The listener receives event type 2 after the flip, so it reads the new value. A locked control
   * sends no event.
   */
  private void toggle()
  {
    if (this.locked) return;
    this.toggled = (!this.toggled);
    if (getListener() != null) getListener().onEvent(new Event(2, this, null));
  }

  /**
   * The base handler always runs first. Only FIRE is consumed, and it is consumed even when the
   * lock blocks the toggle.
   */
  public final boolean handleKey(int paramInt1, int paramInt2)
  {
    super.handleKey(paramInt1, paramInt2);
    if (paramInt2 == Canvas.FIRE)
    {
      toggle();
      return true;
    }
    return false;
  }

  /**
   * Always reports the release as handled, but toggles only when the pointer is still inside.
   */
  public final boolean handleRelease(int paramInt1, int paramInt2)
  {
    super.handleRelease(paramInt1, paramInt2);
    if (isPointerInside()) toggle();
    return true;
  }

  /**
   * The stream order is fixed: three 2-byte image ids (off, on, locked), three strings (off, on,
   * locked), two 1-byte font ids (text, locked), then, for version 2 and up, three signed 1-byte
   * colours (off, on, locked), and finally the locked and toggled flags. For older versions the
   * colours keep their previous values. The stream is closed and null is returned.
   */
  public final ByteArrayInputStream readFrom(ByteArrayInputStream paramBAIS)
    throws IOException
  {
    super.readFrom(paramBAIS);
    this.offImageId = Bounds.readUnsigned(paramBAIS, 2);
    this.offImage = ResourceManager.getInstance().resolveId(this.offImageId);
    this.onImageId = Bounds.readUnsigned(paramBAIS, 2);
    this.onImage = ResourceManager.getInstance().resolveId(this.onImageId);
    this.thirdImageId = Bounds.readUnsigned(paramBAIS, 2);
    this.lockedImage = ResourceManager.getInstance().resolveId(this.thirdImageId);
    this.offText = Bounds.readString(paramBAIS);
    this.onText = Bounds.readString(paramBAIS);
    this.lockedText = Bounds.readString(paramBAIS);
    this.textFontId = Bounds.readUnsigned(paramBAIS, 1);
    this.lockedFontId = Bounds.readUnsigned(paramBAIS, 1);
    this.textFont = ResourceManager.getInstance().getFont(this.textFontId);
    this.lockedFont = ResourceManager.getInstance().getFont(this.lockedFontId);
    if (MenuConfig.version >= 2)
    {
      this.offColor = Bounds.readSigned(paramBAIS, 1);
      this.onColor = Bounds.readSigned(paramBAIS, 1);
      this.lockedColor = Bounds.readSigned(paramBAIS, 1);
    }
    this.locked = Bounds.readBoolean(paramBAIS);
    this.toggled = Bounds.readBoolean(paramBAIS);
    paramBAIS.close();
    return null;
  }

  public final void reset()
  {
    SystemClock.getInstance();
    SystemClock.getInstance();
    SystemClock.getInstance();
    super.reset();
  }

  public final void clear()
  {
    super.clear();
    this.textFont = null;
    this.lockedFont = null;
    this.offText = null;
    this.onImage = null;
    this.lockedText = null;
    this.lockedImage = null;
    this.offImage = null;
  }
}
