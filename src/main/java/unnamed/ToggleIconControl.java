package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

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

  public final void paint(Graphics paramG)
  {
    if ((this.locked) && ((this.lockedText != null) || (this.lockedImage != null)))
    {
      if (this.lockedImage != null) DataReader.drawImage(paramG, this.lockedImage, getX() - DataReader.getImageWidth(this.lockedImage) >> 1, getY() - DataReader.getImageHeight(this.lockedImage) >> 1);
      if ((this.lockedText != null) && (this.lockedFont != null))
      {
        this.lockedFont.setColor(this.lockedColor);
        this.lockedFont.drawString(paramG, this.lockedText, getWidth() >> 1, getHeight() >> 1, 65);
      }
    }
    else
    {
      Image localImage = this.offImage;
      if (this.toggled)
      {
        localImage = this.onImage;
      }
      if (localImage != null) DataReader.drawImage(paramG, localImage, getX() - DataReader.getImageWidth(localImage) >> 1, getY() - DataReader.getImageHeight(localImage) >> 1);
      if ((this.textFont != null) && (!this.locked))
      {
        if ((this.toggled) && (this.onText != null))
        {
          this.textFont.setColor(this.onColor);
          this.textFont.drawString(paramG, this.onText, getWidth() >> 1, getHeight() >> 1, 65);
        }
        if ((!this.toggled) && (this.offText != null))
        {
          this.textFont.setColor(this.offColor);
          this.textFont.drawString(paramG, this.offText, getWidth() >> 1, getHeight() >> 1, 65);
        }
      }
    }
  }

  public final int getPreferredWidth()
  {
    int i = 10;
    if (this.lockedImage != null) i = DataReader.getImageWidth(this.lockedImage);
    if (this.offImage != null) i = DataReader.getImageWidth(this.offImage);
    if (this.onImage != null) i = DataReader.getImageWidth(this.onImage);
    if ((this.lockedFont != null) && (this.lockedText != null)) i = Math.max(i, this.lockedFont.stringWidth(this.lockedText));
    if ((this.textFont != null) && (this.offText != null)) i = Math.max(i, this.textFont.stringWidth(this.offText));
    if ((this.textFont != null) && (this.onText != null)) i = Math.max(i, this.textFont.stringWidth(this.onText));
    return i + getLeftPadding() + getRightPadding();
  }

  public final int getPreferredHeight()
  {
    int i = 10;
    if (this.lockedImage != null) i = DataReader.getImageHeight(this.lockedImage);
    if (this.offImage != null) i = DataReader.getImageHeight(this.offImage);
    if (this.onImage != null) i = DataReader.getImageHeight(this.onImage);
    if (this.textFont != null) i = Math.max(i, this.textFont.getLineHeight());
    if (this.lockedFont != null) i = Math.max(i, this.lockedFont.getLineHeight());
    return i + getTopPadding() + getBottomPadding();
  }

  public final String toString()
  {
    return "ToggleIconControl-" + getName();
  }

  private void toggle()
  {
    if (this.locked) return;
    this.toggled = (!this.toggled);
    if (getListener() != null) getListener().onEvent(new Event(2, this, null));
  }

  public final boolean handleKeyEvent(int paramInt1, int paramInt2)
  {
    super.handleKeyEvent(paramInt1, paramInt2);
    if ((paramInt2 == 8) || (paramInt2 == 8))
    {
      toggle();
      return true;
    }
    return false;
  }

  public final boolean handlePointerEvent(int paramInt1, int paramInt2)
  {
    super.handlePointerEvent(paramInt1, paramInt2);
    if (isPointerInside()) toggle();
    return true;
  }

  public final ByteArrayInputStream load(ByteArrayInputStream paramBAIS)
    throws IOException
  {
    super.load(paramBAIS);
    this.offImageId = DataReader.readUnsigned(paramBAIS, 2);
    this.offImage = ResourceManager.getInstance().getImage(this.offImageId);
    this.onImageId = DataReader.readUnsigned(paramBAIS, 2);
    this.onImage = ResourceManager.getInstance().getImage(this.onImageId);
    this.thirdImageId = DataReader.readUnsigned(paramBAIS, 2);
    this.lockedImage = ResourceManager.getInstance().getImage(this.thirdImageId);
    this.offText = DataReader.readString(paramBAIS);
    this.onText = DataReader.readString(paramBAIS);
    this.lockedText = DataReader.readString(paramBAIS);
    this.textFontId = DataReader.readUnsigned(paramBAIS, 1);
    this.lockedFontId = DataReader.readUnsigned(paramBAIS, 1);
    this.textFont = ResourceManager.getInstance().getFont(this.textFontId);
    this.lockedFont = ResourceManager.getInstance().getFont(this.lockedFontId);
    if (GameConfig2.version >= 2)
    {
      this.offColor = DataReader.readSigned(paramBAIS, 1);
      this.onColor = DataReader.readSigned(paramBAIS, 1);
      this.lockedColor = DataReader.readSigned(paramBAIS, 1);
    }
    this.locked = DataReader.readBoolean(paramBAIS);
    this.toggled = DataReader.readBoolean(paramBAIS);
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
