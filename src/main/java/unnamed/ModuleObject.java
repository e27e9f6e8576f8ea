/*
 * A menu item that draws one frame of an AnimationAsset looked up by id. After the base fields,
 * the stream supplies a signed one-byte asset id, an unsigned one-byte frame index and two flag
 * bytes. Drawing rotates the position about the pivot through ShapeDrawer's shared cursor and
 * passes both flags to the asset.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class ModuleObject extends MenuItem {
  /**
   * Both ids stay -1 until readFrom fills them.
   */
  private int assetId = -1;
  private AnimationAsset asset;
  private int frameIndex = -1;
  private int flagA;
  private int flagB;

  public ModuleObject(int typeId) {
    super(typeId);
  }

  public final MenuItem copy() {
    ModuleObject copy = new ModuleObject(-1);
    this.copyTo(copy);
    copy.assetId = this.assetId;
    copy.asset = this.asset;
    copy.frameIndex = this.frameIndex;
    copy.flagA = this.flagA;
    copy.flagB = this.flagB;
    return copy;
  }

  /**
   * Insets come from the asset's width and height tables at frameIndex, so that index must be
   * valid for them; without an asset both are 50.
   */
  public final int getLeftInset() {
    return this.asset == null ? 50 : this.asset.widths[this.frameIndex];
  }

  public final int getRightInset() {
    return this.asset == null ? 50 : this.asset.heights[this.frameIndex];
  }

  public final void draw(Graphics graphics, int x, int y, int pivotX, int pivotY, int originX, int originY, Animation animation) {
    if (this.asset != null) {
      Point point;
      (point = ShapeDrawer.cursor).set(this.getX(), this.getY());
      ShapeDrawer.rotateAround(point, originX, originY, pivotX, pivotY, this);
      // The two flag bytes are joined with bitwise OR; for example, flagA 1 and flagB 2 reach the
      // asset as 3.
      this.asset.draw(graphics, this.frameIndex, x + point.x,
          y + point.y, this.flagA | this.flagB);
    }
  }

  public final String toString() {
    return "GModule: " + this.getTypeId();
  }

  /**
   * Reads in a fixed order (asset id, frame, flagA, flagB), then closes the stream and returns
   * null.
   */
  public final ByteArrayInputStream readFrom(ByteArrayInputStream stream) throws IOException {
    super.readFrom(stream);
    this.assetId = Bounds.readSigned(stream, 1);
    this.asset = ResourceManager.getInstance().getAnimationAsset(this.assetId);
    this.frameIndex = Bounds.readUnsigned(stream, 1);
    this.flagA = Bounds.readUnsigned(stream, 1);
    this.flagB = Bounds.readUnsigned(stream, 1);
    stream.close();
    return null;
  }
}
