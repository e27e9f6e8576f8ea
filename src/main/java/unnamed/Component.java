package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of every menu control. Position is in the parent's content coordinates. Size modes: 0 the
 * preferred size, 1 a percentage of the parent's available size, 2 fixed (read in design pixels
 * and scaled to the screen, or set by the caller). Pointer coordinates are given in the parent's
 * space, like the position.
 */
public abstract class Component implements Serializable {
    private final int id;
    int x, y, width, height;
    private int widthValue, heightValue;
    int widthMode, heightMode;
    int leftPadding, rightPadding, topPadding, bottomPadding;
    boolean visible = true;
    private boolean focusable;
    private boolean focused;
    private boolean pointerInside;
    private int rotation;
    Image background, focusImage;
    private ContainerWidget parent;
    EventListener listener;
    private LayoutConstraint constraint;
    private Behavior enterEffect, exitEffect;

    public Component(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidthMode(int mode) {
        widthMode = mode;
    }

    public void setHeightMode(int mode) {
        heightMode = mode;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public int getAvailableWidth() {
        return width - leftPadding - rightPadding;
    }

    public int getAvailableHeight() {
        return height - topPadding - bottomPadding;
    }

    /** The paddings around the background image. */
    public int getPreferredWidth() {
        return Bounds.imageWidth(background) + leftPadding + rightPadding;
    }

    public int getPreferredHeight() {
        return Bounds.imageHeight(background) + topPadding + bottomPadding;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isFocusable() {
        return focusable && visible;
    }

    public boolean hasFocus() {
        return focused;
    }

    public void setFocusState(boolean focused) {
        this.focused = focused;
    }

    public boolean isPointerInside() {
        return pointerInside;
    }

    public ContainerWidget getParent() {
        return parent;
    }

    public void setParent(ContainerWidget parent) {
        this.parent = parent;
    }

    public EventListener getListener() {
        return listener;
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    protected final void fireEvent(int type, Component source) {
        if (listener != null) {
            listener.onEvent(new Event(type, source, null));
        }
    }

    public LayoutConstraint getConstraint() {
        return constraint;
    }

    /** A constraint moved the component: a running enter effect now slides it to the new place. */
    public void propagateX(int x) {
        if (enterEffect != null) {
            enterEffect.boundA = x;
            enterEffect.boundC = Bounds.getAbsoluteX(this);
        }
    }

    public void propagateY(int y) {
        if (enterEffect != null) {
            enterEffect.boundB = y;
            enterEffect.boundD = Bounds.getAbsoluteY(this);
        }
    }

    /** Animated by the effects; it is not drawn, as MIDP cannot rotate freely. */
    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** Computes the own size from the size modes. */
    public void layout() {
        if (widthMode == 0) {
            width = getPreferredWidth();
        } else if (widthMode == 1 && parent != null) {
            width = widthValue * parent.getAvailableWidth() / 100;
        }
        if (heightMode == 0) {
            height = getPreferredHeight();
        } else if (heightMode == 1 && parent != null) {
            height = heightValue * parent.getAvailableHeight() / 100;
        }
    }

    public void onEnter() {
        if (enterEffect != null) {
            enterEffect.onStart();
        }
    }

    public void onExit() {
        if (exitEffect != null) {
            exitEffect.onStart();
        }
    }

    /** Drops the transient input state. */
    public void reset() {
        pointerInside = false;
    }

    public void clear() {
        background = null;
        focusImage = null;
        listener = null;
    }

    public final void dispose() {
        reset();
        clear();
        if (this instanceof ContainerWidget) {
            ((ContainerWidget) this).releaseChildren();
        }
    }

    /** Draws the content at the local origin (0,0). */
    public abstract void paint(Graphics g);

    /**
     * Steps the running effects, then draws at the position: the background (replaced by the focus
     * image while focused), the content, and over it the focus image of a control that has no
     * background.
     */
    public void drawContent(Graphics g) {
        if (!visible) {
            return;
        }
        if (enterEffect != null && enterEffect.isRunning()) {
            enterEffect.onStep();
        }
        if (exitEffect != null && exitEffect.isRunning()) {
            exitEffect.onStep();
        }
        g.translate(x, y);
        Image under = focused && focusImage != null && background != null ? focusImage : background;
        if (under != null) {
            g.drawImage(under, width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
        }
        paint(g);
        if (focused && background == null && focusImage != null) {
            g.drawImage(focusImage, width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
        }
        g.translate(-x, -y);
    }

    /** FIRE (game action 8) is a click. */
    public boolean handleKey(int keyCode, int gameAction) {
        if (gameAction == Canvas.FIRE) {
            fireEvent(0, this);
            return true;
        }
        return false;
    }

    public boolean handlePress(int px, int py) {
        pointerInside = visible && Geometry.isPointInRect(x, y, width, height, px, py);
        return pointerInside;
    }

    public boolean handleDrag(int px, int py) {
        pointerInside = pointerInside && Geometry.isPointInRect(x, y, width, height, px, py);
        return pointerInside;
    }

    /** A release over the component that was pressed is a click, unless a drag scrolled a list. */
    public boolean handleRelease(int px, int py) {
        pointerInside = pointerInside && Geometry.isPointInRect(x, y, width, height, px, py) && !Cursor.locked;
        if (pointerInside) {
            fireEvent(0, this);
        }
        return pointerInside;
    }

    /**
     * Reads the record every control starts with (see Bounds.loadMenu), then the optional
     * constraint and effects as ValueReader values.
     */
    public ByteArrayInputStream readFrom(ByteArrayInputStream in) throws IOException {
        x = Bounds.readSigned(in, 2);
        y = Bounds.readSigned(in, 2);
        widthValue = Bounds.readSigned(in, 2);
        heightValue = Bounds.readSigned(in, 2);
        widthMode = Bounds.readUnsigned(in, 1);
        heightMode = Bounds.readUnsigned(in, 1);
        leftPadding = Bounds.readUnsigned(in, 1);
        rightPadding = Bounds.readUnsigned(in, 1);
        topPadding = Bounds.readUnsigned(in, 1);
        bottomPadding = Bounds.readUnsigned(in, 1);
        visible = Bounds.readBoolean(in);
        focusable = Bounds.readBoolean(in);
        background = ResourceManager.getInstance().resolveId(Bounds.readSigned(in, 2));
        focusImage = ResourceManager.getInstance().resolveId(Bounds.readSigned(in, 2));
        width = Geometry.scale(widthValue, Bounds.getScreenWidth());
        height = Geometry.scale(heightValue, Bounds.getScreenHeight());
        if (Bounds.readBoolean(in)) {
            constraint = (LayoutConstraint) ValueReader.readValue(in, MenuObjectFactory.getInstance());
        }
        if (Bounds.readBoolean(in)) {
            enterEffect = (Behavior) ValueReader.readValue(in, MenuObjectFactory.getInstance());
            enterEffect.setTarget(this, true);
        }
        if (Bounds.readBoolean(in)) {
            exitEffect = (Behavior) ValueReader.readValue(in, MenuObjectFactory.getInstance());
            exitEffect.setTarget(this, false);
        }
        return in;
    }
}
