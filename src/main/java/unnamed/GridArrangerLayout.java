/*
 * Places a container's children on a grid of equal cells, each cell sized to the largest child
 * that is not flagged layout-ignored. readSettings loads the column setting, alignment, horizontal
 * spacing, row spacing and two stretch flags. stretchToFit may then rework the two spacings
 * against the screen size. layoutContainer measures the cells, derives the column count and
 * positions each child row by row. getPreferredHeight repeats the same measurement through
 * measureCells to report the height those rows need. Cell size, column count and gap live in
 * fields, so each call overwrites what the previous one left.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class GridArrangerLayout implements Layout {
    /**
     * A columns value of -1 derives the column count from the available space, and 0 is turned
     * into 1. The alignment codes are 0 left, 1 right, 2 centre and 3 spread evenly, as the
     * branches below mark them.
     */
    private int rowSpacing, columns = -1, columnCount, gap, spacing, maxCellWidth,
            maxCellHeight, alignment = 0;
    private boolean stretchWidth, stretchHeight;

    public final void layoutContainer(Component container) {
        if (!(container instanceof ContainerWidget)) {
            throw new RuntimeException("GridArrangerLayout can be applied only on Container");
        }
        int x = 0, y = rowSpacing, column = 0, startingX = 0;
        // This writes 1 back into the field itself, so a zero setting is replaced for every later
        // call.
        if (columns == 0) {
            columns = 1;
        }

        Component component;

        // MAX CELL DIMENSIONS ::
        int i;
        int width;
        int height;
        ContainerWidget grid = (ContainerWidget) container;
        int componentCount = grid.getChildCount();

        maxCellWidth = 0;
        maxCellHeight = 0;
        for (i = 0; i < componentCount; i++) {
            width = Bounds.measureWidth(grid.getChild(i));
            height = Bounds.measureHeight(grid.getChild(i));
            // Width and height are read for every child, but only children that are not
            // layout-ignored can raise the cell maximums.
            if ((grid.getChild(i)).isVisible()) {
                if (width > maxCellWidth) {
                    maxCellWidth = width;
                }
                if (height > maxCellHeight) {
                    maxCellHeight = height;
                }
            }
        }

        // With columns -1, the local height is reused to hold one cell pitch, cell width plus
        // spacing, and is forced to 1 to avoid dividing by zero. For example, available width
        // 200, spacing 10 and widest cell 40 give (200 - 10) / 50 = 3 columns.
        if (columns == -1) {
            height = maxCellWidth + spacing;
            if (height == 0) {
                height = 1;
            }
            columnCount = (grid.getAvailableWidth() - spacing) / height;
            gap = spacing;
        } else {
            columnCount = columns;
            gap = spacing;
        }
		// A zero result, such as a space narrower than one pitch, still yields one column.
		if (columnCount == 0)
			columnCount = 1;

        // With no children the count drops to 0; the spread branch then divides by 1 and the
        // placement loop does not run.
        if (columnCount > componentCount) // never more columns than children
        {
            columnCount = componentCount;
        }

        // Example: width 240, widest cell 50 and 4 columns give gap (240 - 200) / 5 = 8 and
        // starting x (240 - 200 - 24) >> 1 = 8.
        if (alignment == 3) { // spread evenly
            gap = (grid.getWidth() - maxCellWidth * columnCount) / (columnCount + 1);
            startingX = x = (grid.getWidth() - (maxCellWidth * columnCount) - (gap * (columnCount - 1))) >> 1;
        } else if (alignment == 0) { // left align
            startingX = x = gap;
        } else if (alignment == 1) //right align
        {
            // Right alignment starts at the right edge minus the gap and walks leftwards,
            // subtracting one cell width before each placement.
            startingX = x = grid.getWidth() - gap;
        }
        else if (alignment == 2) //centre align
        {
            startingX = x = (grid.getWidth() - (maxCellWidth * columnCount) - (gap * (columnCount - 1))) >> 1;
        }
        for (i = 0; i < componentCount; i++) {
            component = grid.getChild(i);
            // Children that have a layout parent are skipped without taking a cell, so the column
            // counter does not advance for them.
            if (component.getConstraint() != null) {
                continue;
            }

            if (alignment == 1) {
                x -= maxCellWidth;
            }
            component.setPosition(x, y);
            if (alignment == 1) {
                x -= gap;
            } else {
                x += maxCellWidth + gap;
            }
            column++;
            // After columnCount placements x returns to startingX and y drops by rowSpacing plus
            // the tallest cell; the first row starts at y = rowSpacing.
            if (column == columnCount) {
                x = startingX;
                y += rowSpacing + maxCellHeight;
                column = 0;
            }
        }
    }

    /**
     * The spacing is passed with the screen width to Bounds.scale only when stretchWidth is
     * set, and the row spacing with the screen height only when stretchHeight is set.
     */
    public final void scaleToScreen() {
        int w = Bounds.getScreenWidth();
        int h = Bounds.getScreenHeight();
        if (stretchWidth) {
            spacing = Geometry.scale(spacing, w);
        }
        if (stretchHeight) {
            rowSpacing = Geometry.scale(rowSpacing, h);
        }
    }


    public final int getPreferredWidth(ContainerWidget grid) {
        return grid.getWidth();       
    }

    /**
     * Rows are the ceiling of children over columns; 7 children in 3 columns give 3 rows. Height
     * is rows times the tallest cell plus a row spacing above each row and one more below. Unlike
     * layoutContainer, this does not cap the column count at the child count.
     */
    public final int getPreferredHeight(ContainerWidget grid) {
        measureCells(grid);
        int totalRows = grid.getChildCount() / columnCount;
        if (grid.getChildCount() % columnCount != 0) {
            totalRows++;
        }
        return totalRows * maxCellHeight + (totalRows + 1) * rowSpacing;
    }

    /**
     * Repeats the measurement and column derivation from layoutContainer, leaving the results in
     * the shared fields.
     */
    private void measureCells(ContainerWidget grid) {
        int componentCount = grid.getChildCount();
        maxCellWidth = 0;
        maxCellHeight = 0;
        int i;

        for (i = 0; i < componentCount; i++) {
            final int width = Bounds.measureWidth(grid.getChild(i));
            final int height = Bounds.measureHeight(grid.getChild(i));
            if ((grid.getChild(i)).isVisible()) {
                if (width > maxCellWidth) {
                    maxCellWidth = width;
                }
                if (height > maxCellHeight) {
                    maxCellHeight = height;
                }
            }
        }

        if (columns == -1) {
            int cellWidth = maxCellWidth + spacing;
            if (cellWidth == 0) {
                cellWidth = 1;
            }
            columnCount = (grid.getAvailableWidth() - spacing) / cellWidth;
            gap = spacing;
        } else {
            columnCount = columns;
            gap = spacing;
        }
		if (columnCount == 0)
			columnCount = 1;
    }

    /**
     * Reads in this fixed order: columns as signed with width 2, alignment as one byte, spacing
     * and row spacing as unsigned with width 2, then the two stretch flags. It closes the stream
     * and returns null.
     */
    public final ByteArrayInputStream readFrom(ByteArrayInputStream is) throws IOException {
        columns = Bounds.readSigned((is), 2);
        alignment = Bounds.readSigned((is), 1);
        spacing = Bounds.readUnsigned((is), 2);
        rowSpacing = Bounds.readUnsigned((is), 2);
        stretchWidth = Bounds.readBoolean((is));
        stretchHeight = Bounds.readBoolean((is));
        is.close();
        return null;
    }

}
