package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A per-frame handler kept in a Vector of running handlers. depth counts the handlers an owner
 * is still waiting for; a handler that ends lowers its owner's depth.
 */
public abstract class ComponentHandler {
    protected ComponentHandler owner;
    private int depth;

    /** Draws and advances one frame; handlers remove themselves from the Vector when done. */
    public abstract boolean handle(Graphics g, Vector handlers, Object context);

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int depth) {
        this.depth = depth;
    }
}
