/*
 * Positions one component inside its container from values read off a stream. Each axis is placed
 * either against the container or against a sibling anchor found by id in the component's parent,
 * plus a fixed offset. The new coordinate is also passed to propagateX or propagateY. read must
 * fill the fields before layout gives meaningful positions.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class LayoutConstraint implements Serializable {

    private int hAnchorTarget;
    private int vAnchorTarget;
    private int hAlign;
    private int vAlign;
    private int xOffset;
    private int yOffset;
    private boolean widthLocked;
    private boolean heightLocked;
    /**
     * Set in the constructor and never changed, and readFrom does not load it, so
     * propagation always runs.
     */
    private boolean propagate;

    public LayoutConstraint() {
        // -1 marks no anchor sibling.
        hAnchorTarget = -1;
        vAnchorTarget = -1;
        propagate = true;
    }

    public final int getXOffset() {
        return xOffset;
    }

    public final void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public final int getYOffset() {
        return yOffset;
    }

    public final void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public final int getHAlign() {
        return hAlign;
    }

    public final int getVAlign() {
        return vAlign;
    }

    public final boolean isWidthLocked() {
        return widthLocked;
    }

    public final boolean isHeightLocked() {
        return heightLocked;
    }

    private void applyX(Component component, int x) {
        component.setX(x);
        if (propagate) {
            component.propagateX(x);
        }
    }

    private void applyY(Component component, int y) {
        component.setY(y);
        if (propagate) {
            component.propagateY(y);
        }
    }

    public final void layout(ContainerWidget container, Component component) {
        // alignments 5 to 7 are relative to the container, the others to the anchor sibling
        boolean containerAligned = true;
        // An alignment of -1 leaves the axis untouched: containerAligned stays true, so the anchor
        // pass is skipped too.
        if (hAlign != -1) {
            switch (hAlign) {
                case 5:
                    applyX(component, 0 + xOffset);
                    break;
                case 6:
                    applyX(component, xOffset + container.getWidth() - component.getWidth());
                    break;
                case 7:
                    // Shift binds looser than minus, so this centers: a container of 100 and a
                    // component of 30 give 35, plus the offset.
                    applyX(component, (container.getWidth() - component.getWidth() >> 1) + xOffset);
                    break;
                default:
                    containerAligned = false;
                    break;
            }
        }

        if (!containerAligned) {
            // Codes other than 5 to 7 use the anchor sibling: 0 and 1 place the component outside
            // the anchor's left or right edge, 3 and 4 line up left or right edges, and 2 centers
            // on it.
            Component anchor = Bounds.findChild(component.getParent(), hAnchorTarget);
            switch (hAlign) {
                case 3:
                    applyX(component, anchor.getX() + xOffset);
                    break;
                case 2:
                    // E.g. an anchor at x 10 with width 40 and a component of width 20 give 10 +
                    // 10 = 20, plus the offset.
                    applyX(component, anchor.getX() + (anchor.getWidth() - component.getWidth() >> 1) + xOffset);
                    break;
                case 4:
                    applyX(component, anchor.getX() + anchor.getWidth() - component.getWidth() + xOffset);
                    break;
                case 1:
                    applyX(component, anchor.getX() + anchor.getWidth() + xOffset);
                    break;
                case 0:
                    applyX(component, anchor.getX() - component.getWidth() + xOffset);
                    break;
                default:
                    break;
            }
        }

        containerAligned = true;
        if (vAlign != -1) {
            switch (vAlign) {
                case 5:
                    applyY(component, 0 + yOffset);
                    break;
                case 6:
                    applyY(component, container.getHeight() - component.getHeight() + yOffset);
                    break;
                case 7:
                    applyY(component, (container.getHeight() - component.getHeight() >> 1) + yOffset);
                    break;
                default:
                    containerAligned = false;
                    break;
            }
        }

        // Returns when the vertical alignment was -1 or container-relative, so the anchor lookup
        // runs only for the codes that need it.
        if (containerAligned) return;

        Component anchor = Bounds.findChild(component.getParent(), vAnchorTarget);
        // Vertical codes mirror the horizontal ones: 0 places the component above the anchor, 1
        // below it, 3 and 4 line up top or bottom edges, and 2 centers it.
        switch (vAlign) {
            case 1:
                applyY(component, yOffset + anchor.getY() + anchor.getHeight());
                return;
            case 2:
                applyY(component, yOffset + anchor.getY() + (anchor.getHeight() - component.getHeight() >> 1));
                return;
            case 3:
                applyY(component, anchor.getY() + yOffset);
                return;
            case 4:
                applyY(component, anchor.getY() + anchor.getHeight() - component.getHeight() + yOffset);
                return;
            case 0:
                applyY(component, yOffset + anchor.getY() - component.getHeight());
                break;
            default:
                break;
        }

    }

    public final ByteArrayInputStream readFrom(ByteArrayInputStream src) throws IOException {
        // Record layout: two 2-byte unsigned anchor ids, two 1-byte signed alignments so that -1
        // can be stored, two 2-byte offsets, then two flags; the stream is closed after reading.
        hAnchorTarget = Bounds.readUnsigned(src, 2);
        vAnchorTarget = Bounds.readUnsigned(src, 2);
        hAlign = Bounds.readSigned(src, 1);
        vAlign = Bounds.readSigned(src, 1);
        xOffset = Bounds.readUnsigned(src, 2);
        yOffset = Bounds.readUnsigned(src, 2);
        widthLocked = Bounds.readBoolean(src);
        heightLocked = Bounds.readBoolean(src);
        src.close();
        return null;
    }
}
