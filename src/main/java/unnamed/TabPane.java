/*
 * A container with a single child page shown below a tab strip. readFrom fills the TabPage styling
 * fields in a fixed order and then reads the page itself through ValueReader. layout sizes the tab
 * strip first and gives the page the area below it. setListener, reset and releaseChildren are
 * passed on to the page, so readFrom must have set pageContent before they are called.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class TabPane extends ContainerWidget {

    /**
     * Set only by readFrom, which also makes this pane its parent.
     */
    Cursor pageContent;

    TabPage tabData = new TabPage();

    public TabPane(int groupCount) {
        super(groupCount);
    }

    public final void setListener(EventListener handler) {
        super.setListener(handler);
        pageContent.setListener(handler);
    }

    public final void reset() {
        super.reset();
        pageContent.reset();
    }

    public final void layout() {
        super.layout();
        tabData.layout();

        // The page is laid out after the tab strip because its height and offset depend on the
        // strip's height. For example, a 240 by 320 pane with a 40-pixel strip gives a 240 by 280
        // page at y 40.
        pageContent.setWidthMode(2);
        pageContent.setHeightMode(2);
        pageContent.setWidth(getWidth());
        pageContent.setHeight(getHeight() - tabData.getHeight());
        pageContent.setPosition(0, tabData.getHeight());
        pageContent.layout();
    }

    public final int getChildCount() {
        return 1;
    }

    /**
     * Index 0 is the only valid child, in line with getChildCount, getFirstIndex and getLastIndex;
     * any other index throws AbortException.
     */
    public final Component getChild(int index) {
        if (index == 0) {
            return pageContent;
        }
        throw new AbortException();
    }

    public final int getFirstIndex() {
        return 0;
    }

    public final int getLastIndex() {
        return 0;
    }

    public final int indexOfChild(Component item) {
        // Uses equals rather than identity; any other component throws AbortException instead of
        // returning an index.
        if (item.equals(pageContent)) {
            return 0;
        }
        throw new AbortException();
    }

    public final void selectChild(int index, boolean enable) {
    }

    public final void releaseChildren() {
        pageContent.releaseChildren();
    }

    public final void paint(Graphics g) {
        tabData.draw(g, false);
        pageContent.drawContent(g);
    }

    public final ByteArrayInputStream readFrom(ByteArrayInputStream stream) throws IOException {
        super.readFrom(stream);
        TabPage tab = tabData;
        // This order is the binary layout. Each id is followed at once by its looked-up font or
        // image, so changing the order shifts every later field.
        tab.setTitle(Bounds.readString(stream));
        tab.setFontId(Bounds.readUnsigned(stream, 1));
        tab.setFont(ResourceManager.getInstance().getFont(tab.getFontId()));
        tab.setBorderWidth(Bounds.readUnsigned(stream, 1));
        tab.setSpacing(Bounds.readUnsigned(stream, 1));
        tab.setPadding(Bounds.readUnsigned(stream, 1));
        tab.setTabWidth(Bounds.readSigned(stream, 2));
        tab.setTabHeight(Bounds.readSigned(stream, 2));
        tab.setX(Bounds.readSigned(stream, 2));
        tab.setY(Bounds.readSigned(stream, 2));
        tab.setMarginLeft(Bounds.readSigned(stream, 2));
        tab.setMarginRight(Bounds.readSigned(stream, 2));
        tab.setIconId(Bounds.readSigned(stream, 2));
        tab.setIcon(ResourceManager.getInstance().resolveId(tab.getIconId()));
        tab.setFocusIconId(Bounds.readSigned(stream, 2));
        tab.setFocusIcon(ResourceManager.getInstance().resolveId(tab.getFocusIconId()));
        tab.setSelectIconId(Bounds.readSigned(stream, 2));
        tab.setSelectIcon(ResourceManager.getInstance().resolveId(tab.getSelectIconId()));
        tab.setBackgroundId(Bounds.readSigned(stream, 2));
        tab.setBackground(ResourceManager.getInstance().resolveId(tab.getBackgroundId()));
        tab.setSelectedBackgroundId(Bounds.readSigned(stream, 2));
        tab.setSelectedBackground(ResourceManager.getInstance().resolveId(tab.getSelectedBackgroundId()));
        tab.setLeftArrowId(Bounds.readSigned(stream, 2));
        tab.setLeftArrow(ResourceManager.getInstance().resolveId(tab.getLeftArrowId()));
        tab.setRightArrowId(Bounds.readSigned(stream, 2));
        tab.setRightArrow(ResourceManager.getInstance().resolveId(tab.getRightArrowId()));
        tab.setSeparatorId(Bounds.readSigned(stream, 2));
        tab.setSeparator(ResourceManager.getInstance().resolveId(tab.getSeparatorId()));
        tab.setTextStyle(Bounds.readUnsigned(stream, 1));
        tab.setTextColor(Bounds.readSigned(stream, 2));
        tab.setSelectedTextStyle(Bounds.readUnsigned(stream, 1));
        tab.setAlignment(Bounds.readUnsigned(stream, 1));
        tab.setSelectedTextColor(Bounds.readSigned(stream, 2));
        tab.setShadowColor(Bounds.readSigned(stream, 2));
        // The width limits are unsigned two-byte values, unlike the signed sizes and offsets
        // above.
        tab.setMinWidth(Bounds.readUnsigned(stream, 2));
        tab.setMaxWidth(Bounds.readUnsigned(stream, 2));
        // two flags that are read and ignored
        Bounds.readBoolean(stream);
        Bounds.readBoolean(stream);
        MenuObjectFactory.getInstance();
        // The page is built by MenuObjectFactory from the bytes that follow and cast to Cursor, so
        // data of any other type fails with ClassCastException.
        this.pageContent = (Cursor) ValueReader.readValue(stream, MenuObjectFactory.getInstance());
        this.pageContent.setParent(this);
        // The stream is returned without being closed, so the caller can keep reading from it.
        return stream;
    }

    public final String toString() {
        return "TabPane: " + getId();
    }
}
