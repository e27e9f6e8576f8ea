/*
 * Cursor keeps one scroll offset, scrollY, that painting and pointer handling both apply: a child
 * at content y 40 with scrollY 30 shows 10 pixels below the top padding. A press records the child
 * it hit in pressedChild, and later drag and release calls go to that child, so a press must come
 * first. The static locked flag is also read by Component.handleRelease, which refuses a click
 * while it is set. layout must run after readFrom so sizes, placement and the scroll clamp are
 * current.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The menu container: children placed by a Layout (and their constraints) inside the padded
 * content box, one focused child that gets the keys first, arrow-key focus moves, and vertical
 * scrolling by drag when the content is taller than the box. Activating a leaf child by FIRE or
 * by a click fires an event of type 4 with that child as the source.
 */
public final class Cursor extends ContainerWidget {
    /** Set once a drag has moved past DRAG_THRESHOLD since the last press; it cancels clicks. */
    public static boolean locked;
    /**
     * handleDrag checks each axis on its own, so a 6-pixel move in x alone is enough to set
     * locked.
     */
    private static final int DRAG_THRESHOLD = 5;

    private Vector children = new Vector();
    private Layout layout;
    /**
     * -1 means no child is focused; readFrom loads it, and setFocusState picks the first focusable
     * child while it is still -1.
     */
    private int focusIndex = -1;
    /**
     * Content pixels scrolled off the top; layout, moveTo, handleDrag and the downward case of
     * selectChild cap it at maxScroll.
     */
    private int scrollY;
    private Component pressedChild;
    /**
     * pressX and pressY hold the press point for the drag threshold; lastY is the previous pointer
     * y, so each drag scrolls by the step since the last event.
     */
    private int pressX, pressY, lastY;

    public Cursor(int id) {
        super(id);
    }

    public final int getChildCount() {
        return children.size();
    }

    public final Component getChild(int index) {
        return (Component) children.elementAt(index);
    }

    public final int indexOfChild(Component child) {
        return children.indexOf(child);
    }

    /** The first child that reaches into the visible part of the content. */
    public final int getFirstIndex() {
        for (int i = 0; i < children.size(); ++i) {
            Component c = getChild(i);
            // A child whose bottom edge lies exactly at scrollY counts as scrolled out; children
            // are checked in stored order, not sorted by y.
            if (c.getY() + c.getHeight() > scrollY) {
                return i;
            }
        }
        return -1;
    }

    public final int getLastIndex() {
        for (int i = children.size() - 1; i >= 0; --i) {
            // Mirrors getFirstIndex from the other end: the last child in stored order whose top
            // is above the bottom of the visible box.
            if (getChild(i).getY() < scrollY + getAvailableHeight()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * With focus false only the index changes; no focus state is set and the scroll does not move.
     */
    public final void selectChild(int index, boolean focus) {
        if (focus && focusIndex >= 0 && focusIndex < children.size()) {
            getChild(focusIndex).setFocusState(false);
        }
        focusIndex = index;
        if (focus && index >= 0 && index < children.size()) {
            Component c = getChild(index);
            c.setFocusState(true);
            // Example: box height 100, scrollY 0, child at y 150 with height 30; the bottom branch
            // scrolls to 180 - 100 = 80, capped by maxScroll.
            if (c.getY() < scrollY) {
                scrollY = c.getY();
            } else if (c.getY() + c.getHeight() > scrollY + getAvailableHeight()) {
                scrollY = Math.min(c.getY() + c.getHeight() - getAvailableHeight(), maxScroll());
            }
        }
    }

    public final void releaseChildren() {
        // Clears each child's images and listener, recursing into nested containers, before
        // dropping them; focus and press state are reset so no old index points into the empty
        // Vector.
        for (int i = 0; i < children.size(); ++i) {
            Component c = getChild(i);
            c.clear();
            if (c instanceof ContainerWidget) {
                ((ContainerWidget) c).releaseChildren();
            }
        }
        children.removeAllElements();
        focusIndex = -1;
        pressedChild = null;
    }

    public final void setSpacing(int spacing) {
        // Only a LinearLayout takes spacing; with any other layout, or none, the call does
        // nothing.
        if (layout instanceof LinearLayout) {
            ((LinearLayout) layout).setSpacing(spacing);
        }
    }

    /** Scrolls child first to the top of the box and focuses child focus. */
    public final void moveTo(int first, int focus) {
        // An out-of-range first leaves the scroll unchanged, but the focus is still moved.
        if (first >= 0 && first < children.size()) {
            scrollY = Math.max(0, Math.min(getChild(first).getY(), maxScroll()));
        }
        selectChild(focus, true);
    }

    private int maxScroll() {
        // Only visible children count. Example: lowest visible bottom 260 and available height 200
        // give 60; content shorter than the box gives 0.
        int bottom = 0;
        for (int i = 0; i < children.size(); ++i) {
            Component c = getChild(i);
            if (c.isVisible()) {
                bottom = Math.max(bottom, c.getY() + c.getHeight());
            }
        }
        return Math.max(0, bottom - getAvailableHeight());
    }

    /** Children are drawn in the content box; a scrollable box clips them. */
    public final void paint(Graphics g) {
        // The incoming clip is saved so the narrower scrolling clip can be undone after the
        // children are drawn.
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        if (maxScroll() > 0) {
            g.clipRect(leftPadding, topPadding, getAvailableWidth(), getAvailableHeight());
        }
        // Children draw at their content positions shifted by the padding and lifted by scrollY;
        // drawContent then adds each child's own x and y.
        g.translate(leftPadding, topPadding - scrollY);
        for (int i = 0; i < children.size(); ++i) {
            getChild(i).drawContent(g);
        }
        g.translate(-leftPadding, scrollY - topPadding);
        g.setClip(cx, cy, cw, ch);
    }

    /** Own size, then the children's sizes, then the layout, then the constraints. */
    public final void layout() {
        // Children must be sized before the layout places them, and constraints run after it so
        // they can override that placement; scrollY is capped again in case the content shrank.
        super.layout();
        for (int i = 0; i < children.size(); ++i) {
            getChild(i).layout();
        }
        if (layout != null) {
            layout.layoutContainer(this);
        }
        for (int i = 0; i < children.size(); ++i) {
            Component c = getChild(i);
            if (c.getConstraint() != null) {
                c.getConstraint().layout(this, c);
            }
        }
        scrollY = Math.min(scrollY, maxScroll());
    }

    public final int getPreferredWidth() {
        int w = 0;
        if (layout != null) {
            w = layout.getPreferredWidth(this);
        } else {
            for (int i = 0; i < children.size(); ++i) {
                Component c = getChild(i);
                w = Math.max(w, c.getX() + Bounds.measureWidth(c));
            }
        }
        return w + leftPadding + rightPadding;
    }

    public final int getPreferredHeight() {
        int h = 0;
        if (layout != null) {
            h = layout.getPreferredHeight(this);
        } else {
            for (int i = 0; i < children.size(); ++i) {
                Component c = getChild(i);
                h = Math.max(h, c.getY() + Bounds.measureHeight(c));
            }
        }
        return h + topPadding + bottomPadding;
    }

    /**
     * The same listener is handed down, so events from nested children reach it directly.
     */
    public final void setListener(EventListener listener) {
        super.setListener(listener);
        for (int i = 0; i < children.size(); ++i) {
            getChild(i).setListener(listener);
        }
    }

    /** Focus goes on to the focused child, the first focusable one when none is chosen yet. */
    public final void setFocusState(boolean focus) {
        super.setFocusState(focus);
        // If no child is focusable, focusIndex stays -1 and only this container's own state
        // changes.
        if (focusIndex == -1 && focus) {
            focusIndex = nextFocusable(0, 1);
        }
        if (focusIndex >= 0 && focusIndex < children.size()) {
            getChild(focusIndex).setFocusState(focus);
        }
    }

    /**
     * Steps from "from" by step until a focusable child or an end; a start outside the range
     * returns -1 at once.
     */
    private int nextFocusable(int from, int step) {
        for (int i = from; i >= 0 && i < children.size(); i += step) {
            if (getChild(i).isFocusable()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Effects start on this container first, then on every child, and nested containers recurse
     * the same way.
     */
    public final void onEnter() {
        super.onEnter();
        for (int i = 0; i < children.size(); ++i) {
            getChild(i).onEnter();
        }
    }

    public final void onExit() {
        super.onExit();
        for (int i = 0; i < children.size(); ++i) {
            getChild(i).onExit();
        }
    }

    public final void reset() {
        super.reset();
        pressedChild = null;
        for (int i = 0; i < children.size(); ++i) {
            getChild(i).reset();
        }
    }

    /**
     * The focused child gets the key first. Otherwise UP/LEFT focus the previous focusable child
     * and DOWN/RIGHT the next; at either end the key is left to the parent (false).
     */
    public final boolean handleKey(int keyCode, int gameAction) {
        if (focusIndex >= 0 && focusIndex < children.size()) {
            Component c = getChild(focusIndex);
            if (c.handleKey(keyCode, gameAction)) {
                // A leaf that handled FIRE has already fired its own click event; this container
                // adds event 4 with the leaf as source.
                if (gameAction == Canvas.FIRE && !(c instanceof ContainerWidget)) {
                    fireEvent(4, c);
                }
                return true;
            }
        }
        // Any other game action gives step 0 and is returned unhandled.
        int step = gameAction == Canvas.UP || gameAction == Canvas.LEFT ? -1 : gameAction == Canvas.RIGHT || gameAction == Canvas.DOWN ? 1 : 0;
        if (step == 0) {
            return false;
        }
        // With nothing focused, any arrow focuses the first focusable child whatever its
        // direction. Example: focusIndex 2, DOWN, child 3 not focusable, child 4 focusable; focus
        // goes to 4.
        int next = focusIndex < 0 ? nextFocusable(0, 1) : nextFocusable(focusIndex + step, step);
        if (next < 0) {
            return false;
        }
        selectChild(next, true);
        return true;
    }

    public final boolean handlePress(int px, int py) {
        // The base test uses this container's own rectangle in parent space; a miss leaves locked
        // and pressedChild untouched.
        if (!super.handlePress(px, py)) {
            return false;
        }
        locked = false;
        pressX = px;
        pressY = lastY = py;
        pressedChild = null;
        // Converts to content space: subtract position and padding, add back scrollY. Example: x
        // 10, leftPadding 4, px 30 gives 16.
        px -= x + leftPadding;
        py -= y + topPadding - scrollY;
        // Children are tried last to first, so the one drawn on top wins; a press inside the box
        // but on no child still returns true.
        for (int i = children.size() - 1; i >= 0; --i) {
            Component c = getChild(i);
            if (c.handlePress(px, py)) {
                pressedChild = c;
                if (c.isFocusable()) {
                    selectChild(i, true);
                }
                break;
            }
        }
        return true;
    }

    public final boolean handleDrag(int px, int py) {
        // Distance is measured from the press point, so once set, locked stays set until the next
        // press.
        if (Math.abs(px - pressX) > DRAG_THRESHOLD || Math.abs(py - pressY) > DRAG_THRESHOLD) {
            locked = true;
        }
        if (locked && maxScroll() > 0) {
            // Dragging upward raises scrollY. Example: lastY 100, py 90 moves scrollY from 20 to
            // 30.
            scrollY = Math.max(0, Math.min(scrollY - (py - lastY), maxScroll()));
        }
        lastY = py;
        if (pressedChild != null) {
            // The child gets the point in content space using the scrollY just updated.
            pressedChild.handleDrag(px - x - leftPadding, py - y - topPadding + scrollY);
        }
        // The result reports only whether the pointer is still over this container.
        return super.handleDrag(px, py);
    }

    public final boolean handleRelease(int px, int py) {
        // pressedChild and this container's pointer state are dropped before the child is asked,
        // so the gesture ends even when the release returns false.
        Component c = pressedChild;
        pressedChild = null;
        super.reset();
        if (c == null || !c.handleRelease(px - x - leftPadding, py - y - topPadding + scrollY)) {
            return false;
        }
        // Event 4 goes out only for a leaf child and only when no drag has locked the gesture.
        if (!locked && !(c instanceof ContainerWidget)) {
            fireEvent(4, c);
        }
        return true;
    }

    /** After the base record: [layout], the children Vector, the focused index (-1 none). */
    public final ByteArrayInputStream readFrom(ByteArrayInputStream in) throws IOException {
        super.readFrom(in);
        if (Bounds.readBoolean(in)) {
            layout = (Layout) ValueReader.readValue(in, MenuObjectFactory.getInstance());
            // The layout is scaled to the screen as soon as it is read.
            layout.scaleToScreen();
        }
        // Replaces the whole children Vector; each child gets this container as parent for
        // percentage sizing.
        children = (Vector) ValueReader.readValue(in, MenuObjectFactory.getInstance());
        for (int i = 0; i < children.size(); ++i) {
            getChild(i).setParent(this);
        }
        // Read as one signed byte, so a stored -1 means no focus; it is not checked against the
        // child count.
        focusIndex = Bounds.readSigned(in, 1);
        return in;
    }
}
