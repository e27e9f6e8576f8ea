/*
 * Draws one image aligned inside the component's bounds. readSettings reads the base settings,
 * then an image id resolved through ResourceManager, then horizontal and vertical alignment bytes.
 * paint turns the alignments into offsets and draws nothing while no image is set. Preferred size
 * is the image size plus insets, or 20 without an image.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class  ImageControl extends Component {
private Image image;
private int horizontalAlign = 0,verticalAlign = 0;
public ImageControl()
{
    super(-1);
    imageId = -1;
}
public ImageControl(int componentId)
{
    super(componentId);
    imageId = -1;
}
public final void setImage(Image image)
{
    this.image = image;
}
public final void paint(Graphics g) {
if(image == null)
return;
    int x = 0, y = 0;
    // Alignment 0 keeps offset 0. With width 100 and a 40-wide image, centre gives 30 and right
    // gives 60; an image larger than the component gets a negative offset.
    if(horizontalAlign == 2) // right
    {
        x = (getWidth() - Bounds.imageWidth(image));
    }else
    if(horizontalAlign == 1) // centre
    {
        x = (getWidth() - Bounds.imageWidth(image)) >> 1;
    }

    if(verticalAlign == 2) // bottom
    {
         y = (getHeight() - Bounds.imageHeight(image));
    }else
    if(verticalAlign == 1) // centre
    {
        y = (getHeight() - Bounds.imageHeight(image)) >> 1;
    }

    Bounds.drawImage(g, image, x, y );
}

public final int getPreferredWidth() {
if(image == null)
    return 20;

return (Bounds.imageWidth(image)+getLeftPadding()+getRightPadding());
}

public final int getPreferredHeight() {
    if(image == null)
    return 20;

return (Bounds.imageHeight(image)+getTopPadding()+getBottomPadding());
}

public final String toString() {
    return "ImageControl-"+getId();
}

private int imageId;
/**
 * The image is looked up once, at read time, from whatever ResourceManager holds for that id then.
 */
public final ByteArrayInputStream readFrom(ByteArrayInputStream is) throws IOException {
    super.readFrom((is));
    imageId = Bounds.readSigned((is),  1);
    image = ResourceManager.getInstance().resolveId(imageId);
    horizontalAlign = Bounds.readSigned((is),  1);
    verticalAlign = Bounds.readSigned((is),  1);
    is.close();
    return null;

  }


  /**
   * Clears only the image; the image id and both alignments keep their values.
   */
  public final void reset() {
    super.reset();
    image = null;
  }
}
