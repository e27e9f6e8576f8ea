/*
 * A menu item that draws a text string inside a box. readFrom loads the font, box style, text,
 * alignment and padding. The two inset methods size the box from the text plus padding. draw fills
 * and outlines that box at the position given by ShapeDrawer.rotateAround and then writes the
 * text. Without a font or text, the box is 50 in each direction and no text is drawn.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class TextElement extends MenuItem {

    private int style;

    private int fontId = -1;

    private String text;

    private Font font;

    private int alignment = 0;

    private int padding;

    public TextElement(int groupId) {
        super(groupId);
    }

    public final MenuItem copy() {
        TextElement frame = new TextElement(-1);
        copyTo(frame);

        TextElement source = this;
        frame.style = source.style;
        source = this;
        frame.fontId = source.fontId;
        source = this;
        frame.text = source.text;
        source = this;
        frame.font = source.font;
        source = this;
        frame.alignment = source.alignment;
        source = this;
        frame.padding = source.padding;
        return frame;
    }

    public final int getRightInset() {
        if (font != null && text != null) {
            // Box height: the text height plus padding above and below.
            return font.getStringHeight(text) + (padding << 1);
        }
        return 50;
    }

    public final int getLeftInset() {
        if (font != null && text != null) {
            // Box width: text 60 wide with padding 4 gives 60 + 8 = 68.
            return font.getStringWidth(text) + (padding << 1);
        }
        return 50;
    }

    public final void draw(Graphics g, int top, int left, int pivotX, int pivotY, int width, int height, Animation anim) {
        Point pt = ShapeDrawer.cursor;
        pt.set(getX(), getY());
        ShapeDrawer.rotateAround(pt, width, height, pivotX, pivotY, this);
        // A colour of -1 means none. The fill is drawn only for style 1, and both fill and outline
        // use the box size from the inset methods, so they enclose the text and its padding.
        if (style == 1 && getFillColor() != -1) {
            g.setColor(ShapeDrawer.toRgb(getFillColor()));
            int bx = top + pt.x;
            int by = left + pt.y;
            int bw = getLeftInset();
            int bh = getRightInset();
            g.fillRect(bx, by, bw, bh);
        }
        if (getLineColor() != -1) {
            g.setColor(ShapeDrawer.toRgb(getLineColor()));
            int bx2 = top + pt.x;
            int by2 = left + pt.y;
            int bw2 = getLeftInset();
            int bh2 = getRightInset();
            ShapeDrawer.drawThickRect(g, bx2, by2, bw2, bh2, getLineWidth());
        }
        if (font == null || text == null) {
            return;
        }
        font.setAlignment(alignment);
        Font f2 = font;
        String s2 = text;
        int tx = top + pt.x + padding;
        // The text starts padding pixels in from the box's top-left corner.
        int ty = left + pt.y + padding;
        int th = 0;
        f2.drawText(g, s2, tx, ty, th);
    }

    public final String toString() {
        return "EGFont: " + getTypeId();
    }

    public final ByteArrayInputStream readFrom(ByteArrayInputStream reader) throws IOException {
        super.readFrom(reader);
        // The font id is a signed byte and is looked up straight away. The text is read as a
        // string between the style and alignment bytes. The reader is then closed and null is
        // returned.
        int i = Bounds.readSigned(reader, 1);
        TextElement frame = this;
        frame.fontId = i;
        Font asset = ResourceManager.getInstance().getFont(frame.fontId);
        frame.font = asset;
        int idx = Bounds.readUnsigned(reader, 1);
        frame.style = idx;
        String sf = Bounds.readString(reader);
        frame.text = sf;
        int f2 = Bounds.readUnsigned(reader, 1);
        frame.alignment = f2;
        int ef = Bounds.readUnsigned(reader, 1);
        frame.padding = ef;
        ByteArrayInputStream bais = reader;
        bais.close();
        bais = null;
        return bais;
    }
}
