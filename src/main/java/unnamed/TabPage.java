/*
 * Holds the settings of a tab header and turns them into a size and a picture. The loader fills
 * the setters and reads the id getters, and the owner places the tab with setX and setY. layout
 * must run once the font, title, icon, padding and limits are in, since draw, getWidth and
 * getHeight read only the width and height it leaves.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The header of one tab of a TabControl (read by TabPane): a title with an optional icon on a
 * background. Each image is stored with the id it was resolved from.
 */
public final class TabPage {
    private String title;
    private int fontId;
    private Font font;
    /**
     * marginLeft and marginRight lie outside the drawn box: layout adds them to width, and draw
     * takes them off again to find the box's left edge and inner width.
     */
    private int borderWidth, spacing, padding, tabWidth, tabHeight, x, y, marginLeft, marginRight;
    private int iconId, focusIconId, selectIconId, backgroundId, selectedBackgroundId, leftArrowId, rightArrowId, separatorId;
    private Image icon, focusIcon, selectIcon, background, selectedBackground, leftArrow, rightArrow, separator;
    /**
     * alignment 1 centres the title, 2 right-aligns it, and any other value left-aligns it.
     */
    private int textStyle, textColor, selectedTextStyle, alignment, selectedTextColor, shadowColor, minWidth, maxWidth;
    /**
     * Set only by layout; width includes both margins, height does not.
     */
    private int width, height;
    /**
     * Selected picks the selected background, select icon and selected text colour, and together
     * with focus it shows the arrows.
     */
    private boolean selected;

    final void setTitle(String title) { this.title = title; }
    final void setFontId(int fontId) { this.fontId = fontId; }
    final int getFontId() { return fontId; }
    final void setFont(Font font) { this.font = font; }
    final void setBorderWidth(int borderWidth) { this.borderWidth = borderWidth; }
    final void setSpacing(int spacing) { this.spacing = spacing; }
    final void setPadding(int padding) { this.padding = padding; }
    final void setTabWidth(int tabWidth) { this.tabWidth = tabWidth; }
    final void setTabHeight(int tabHeight) { this.tabHeight = tabHeight; }
    final void setMarginLeft(int marginLeft) { this.marginLeft = marginLeft; }
    final void setMarginRight(int marginRight) { this.marginRight = marginRight; }
    final void setIconId(int id) { iconId = id; }
    final int getIconId() { return iconId; }
    final void setIcon(Image image) { icon = image; }
    final void setFocusIconId(int id) { focusIconId = id; }
    final int getFocusIconId() { return focusIconId; }
    final void setFocusIcon(Image image) { focusIcon = image; }
    final void setSelectIconId(int id) { selectIconId = id; }
    final int getSelectIconId() { return selectIconId; }
    final void setSelectIcon(Image image) { selectIcon = image; }
    final void setBackgroundId(int id) { backgroundId = id; }
    final int getBackgroundId() { return backgroundId; }
    final void setBackground(Image image) { background = image; }
    final void setSelectedBackgroundId(int id) { selectedBackgroundId = id; }
    final int getSelectedBackgroundId() { return selectedBackgroundId; }
    final void setSelectedBackground(Image image) { selectedBackground = image; }
    final void setLeftArrowId(int id) { leftArrowId = id; }
    final int getLeftArrowId() { return leftArrowId; }
    final void setLeftArrow(Image image) { leftArrow = image; }
    final void setRightArrowId(int id) { rightArrowId = id; }
    final int getRightArrowId() { return rightArrowId; }
    final void setRightArrow(Image image) { rightArrow = image; }
    final void setSeparatorId(int id) { separatorId = id; }
    final int getSeparatorId() { return separatorId; }
    final void setSeparator(Image image) { separator = image; }
    final void setTextStyle(int style) { textStyle = style; }
    final void setTextColor(int color) { textColor = color; }
    final void setSelectedTextStyle(int style) { selectedTextStyle = style; }
    final void setAlignment(int alignment) { this.alignment = alignment; }
    final void setSelectedTextColor(int color) { selectedTextColor = color; }
    final void setShadowColor(int color) { shadowColor = color; }
    final void setMinWidth(int minWidth) { this.minWidth = minWidth; }
    final void setMaxWidth(int maxWidth) { this.maxWidth = maxWidth; }
    final void setSelected(boolean selected) { this.selected = selected; }
    final int getX() { return x; }
    final void setX(int x) { this.x = x; }
    final void setY(int y) { this.y = y; }
    final int getWidth() { return width; }
    final int getHeight() { return height; }

    /**
     * Width: the padded icon, spacing and title, at least tabWidth, kept within minWidth and
     * maxWidth (0 for no limit), plus the margins. Height: the taller of icon and title, padded,
     * at least tabHeight.
     */
    final void layout() {
        int textWidth = font == null || title == null ? 0 : font.getStringWidth(title);
        // Spacing counts only when there is both an icon and some text. Example: a 16 px icon,
        // spacing 4 and a 40 px title give 60; with padding 3 the box is 66, which beats a
        // tabWidth of 50 and drops to 64 under a maxWidth of 64.
        int content = Bounds.imageWidth(icon) + (icon != null && textWidth > 0 ? spacing : 0) + textWidth;
        width = Math.max(tabWidth, (padding << 1) + content);
        if (minWidth > 0) width = Math.max(width, minWidth);
        // The maximum is applied after the minimum, so when minWidth exceeds maxWidth the maximum
        // wins.
        if (maxWidth > 0) width = Math.min(width, maxWidth);
        // Margins are added after clamping, so the limits bound the box alone; the example above
        // ends at 68 with margins of 2 and 2.
        width += marginLeft + marginRight;
        height = Math.max(tabHeight, (padding << 1) + Math.max(Bounds.imageHeight(icon), font == null ? 0 : font.getHeight()));
    }

    /**
     * The background (selected or not), the icon for the state, the title in the colours of the
     * state with an optional shadow (colour -1 for none), the arrows beside a focused selected
     * tab, a border of borderWidth and the separator at the right edge. textStyle and
     * selectedTextStyle are kept for the file format; the bitmap fonts have no styles.
     */
    final void draw(Graphics g, boolean focused) {
        int left = x + marginLeft, w = width - marginLeft - marginRight, cy = y + (height >> 1);
        Image back = selected && selectedBackground != null ? selectedBackground : background;
        if (back != null) g.drawImage(back, left + (w >> 1), cy, Graphics.HCENTER | Graphics.VCENTER);
        // The focus icon wins over the select icon, which wins over the plain icon, and each state
        // falls back when its image is missing.
        Image image = focused && focusIcon != null ? focusIcon : selected && selectIcon != null ? selectIcon : icon;
        int tx = left + padding;
        if (image != null) {
            g.drawImage(image, tx, cy, Graphics.LEFT | Graphics.VCENTER);
            // The title starts after whichever image was drawn, plus spacing, still inside the
            // padding.
            tx += image.getWidth() + spacing;
        }
        if (font != null && title != null) {
            int anchor = Graphics.TOP | (alignment == 1 ? Graphics.HCENTER : alignment == 2 ? Graphics.RIGHT : Graphics.LEFT);
            // Centring uses the midpoint between the text start and the right padding edge.
            // Example: left 10, w 80, padding 4 and no icon give tx (14 + 86) >> 1 = 50, the
            // middle of the box.
            if (alignment == 1) tx = (tx + left + w - padding) >> 1;
            else if (alignment == 2) tx = left + w - padding;
            int ty = cy - (font.getHeight() >> 1);
            // The shadow is drawn first, one pixel down and right, so the title covers all but its
            // edge.
            if (shadowColor != -1) {
                font.setColor(shadowColor);
                font.drawText(g, title, tx + 1, ty + 1, anchor);
            }
            font.setColor(selected ? selectedTextColor : textColor);
            font.drawText(g, title, tx, ty, anchor);
        }
        if (focused && selected) {
            // The arrows sit just outside the box, in the margins: the left one ends at the box's
            // left edge and the right one starts at its right edge.
            if (leftArrow != null) g.drawImage(leftArrow, left, cy, Graphics.RIGHT | Graphics.VCENTER);
            if (rightArrow != null) g.drawImage(rightArrow, left + w, cy, Graphics.LEFT | Graphics.VCENTER);
        }
        for (int i = 0; i < borderWidth; ++i) {
            // Each pass is inset by i on every side, so the border grows inward; width and height
            // are one less because drawRect covers one pixel more than it is given.
            g.drawRect(left + i, y + i, w - 1 - (i << 1), height - 1 - (i << 1));
        }
        // The separator is centred on the right edge, including the right margin, so it straddles
        // this tab and the next.
        if (separator != null) g.drawImage(separator, x + width, cy, Graphics.HCENTER | Graphics.VCENTER);
    }
}
