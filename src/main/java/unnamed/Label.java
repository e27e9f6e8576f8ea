package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/** One line of text in a font from ResourceManager, aligned 0 left, 1 centre or 2 right. */
public final class Label extends Component {
    private String text;
    private Font font;
    private int color;
    private int alignment;

    public Label(int id) {
        super(id);
    }

    /** The caller lays the tree out again afterwards (Bounds.layout). */
    public final void setText(String text) {
        this.text = text;
    }

    public final void paint(Graphics g) {
        if (text == null || font == null) {
            return;
        }
        font.setColor(color);
        int tx = alignment == 1 ? (leftPadding + width - rightPadding) >> 1 : alignment == 2 ? width - rightPadding : leftPadding;
        int anchor = alignment == 1 ? Graphics.HCENTER : alignment == 2 ? Graphics.RIGHT : Graphics.LEFT;
        font.drawText(g, text, tx, (topPadding + height - bottomPadding - font.getHeight()) >> 1, anchor | Graphics.TOP);
    }

    public final int getPreferredWidth() {
        return (text == null || font == null ? 0 : font.getStringWidth(text)) + leftPadding + rightPadding;
    }

    public final int getPreferredHeight() {
        return (font == null ? 0 : font.getHeight()) + topPadding + bottomPadding;
    }

    /** After the base record: text (str), font id (u8), colour (s8), alignment (u8). */
    public final ByteArrayInputStream readFrom(ByteArrayInputStream in) throws IOException {
        super.readFrom(in);
        text = Bounds.readString(in);
        font = ResourceManager.getInstance().getFont(Bounds.readUnsigned(in, 1));
        color = Bounds.readSigned(in, 1);
        alignment = Bounds.readUnsigned(in, 1);
        return in;
    }
}
