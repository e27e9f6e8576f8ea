/*
 * Places one frame of an animation asset as a menu item. readFrom stores the asset id, two frame
 * indices and two flag bytes, and looks the asset up as soon as its id is read. draw and the two
 * inset methods then find the frame from startFrame and frameIndex. When no asset was found, both
 * insets fall back to 50 and draw does nothing.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class AnimationFrame extends MenuItem {

    private int animationId = -1;

    private AnimationAsset animation;

    private int frameIndex = 0;

    private int startFrame = -1;

    private int flags2;

    private int extraFlags;

    public AnimationFrame(int groupId) {
        super(groupId);
    }

    /**
     * Copies the base item state through copyTo and then the six fields below; the new frame holds
     * the same AnimationAsset reference as this one.
     */
    public final MenuItem copy() {
        AnimationFrame frame = new AnimationFrame(-1);
        copyTo(frame);

        AnimationFrame source = this;
        frame.animationId = source.animationId;
        source = this;
        frame.animation = source.animation;
        source = this;
        frame.frameIndex = source.frameIndex;
        source = this;
        frame.startFrame = source.startFrame;
        source = this;
        frame.flags2 = source.flags2;
        source = this;
        frame.extraFlags = source.extraFlags;
        return frame;
    }

    public final int getLeftInset() {
        if (animation == null) {
            return 50;
        }
        AnimationAsset asset = animation;
        int v = startFrame;
        AnimationAsset anim = asset;
        // The frame is found from startFrame and frameIndex: getLeftInset returns that frame's
        // width, and getRightInset below returns its height.
        v = anim.findFrame(v, frameIndex);
        return anim.getFrameWidth(v);
    }

    public final int getRightInset() {
        if (animation == null) {
            return 50;
        }
        AnimationAsset asset = animation;
        int v = startFrame;
        AnimationAsset anim = asset;
        v = anim.findFrame(v, frameIndex);
        return anim.getFrameHeight(v);
    }

    public final void draw(Graphics g, int top, int left, int pivotX, int pivotY, int width, int height, Animation anim) {
        if (animation == null) {
            return;
        }
        // ShapeDrawer.cursor is a static point reused by every draw, so its value must be read
        // here before another item draws. The item's position is rotated about the pivot and then
        // offset by top and left.
        Point pt = ShapeDrawer.cursor;
        pt.set(getX(), getY());
        ShapeDrawer.rotateAround(pt, width, height, pivotX, pivotY, this);
        AnimationAsset source = animation;
        int v = startFrame;
        int idx = frameIndex;
        int cx = top + pt.x;
        int cy = left + pt.y;
        // Both flag bytes are merged with OR and passed to drawFrame as one flag set.
        int flags = flags2 | extraFlags;
        source.drawFrame(g, v, idx, cx, cy, flags);
    }

    public final String toString() {
        return "GAnimationFrame: " + getTypeId();
    }

    public final ByteArrayInputStream readFrom(ByteArrayInputStream reader) throws IOException {
        super.readFrom(reader);
        // The asset id is a signed byte and is looked up through ResourceManager straight away.
        // The four fields after it are unsigned bytes in the order shown.
        int i = Bounds.readSigned(reader, 1);
        AnimationFrame frame = this;
        frame.animationId = i;
        AnimationAsset asset = ResourceManager.getInstance().getAnimationAsset(frame.animationId);
        frame.animation = asset;
        int idx = Bounds.readUnsigned(reader, 1);
        frame.frameIndex = idx;
        int sf = Bounds.readUnsigned(reader, 1);
        frame.startFrame = sf;
        int f2 = Bounds.readUnsigned(reader, 1);
        frame.flags2 = f2;
        int ef = Bounds.readUnsigned(reader, 1);
        frame.extraFlags = ef;
        ByteArrayInputStream bais = reader;
        // The stream is closed once this item's bytes are read, and null is returned instead of
        // the reader.
        bais.close();
        bais = null;
        return bais;
    }
}
