/*
 * Checks pure rule helpers without running the game: stream readers on bytes a DataOutputStream
 * wrote, rectangle, point and range tests at their edges, and a linear layout read from a
 * hand-built record and applied to one child.
 */
package com.garlevel.zombieroadrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Test;

import com.garlevel.Emulator;

import unnamed.Bounds;
import unnamed.Cursor;
import unnamed.Geometry;
import unnamed.LinearLayout;

/** The rules under the data files and the collisions: pure functions, so no MIDlet runs here. */
public class RulesTest {

    @Test
    public void readersTakeWhatADataOutputStreamWrites() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Both shorts write the bytes FF FE, so reading back -2 and 65534 shows that the readers
        // differ only in sign extension.
        out.writeShort(-2);
        out.writeShort(0xFFFE);
        out.writeByte(1);
        out.writeUTF("menu");
        out.writeUTF(""); // an empty text is no text (the locked toggle's branch)
        ByteArrayInputStream in = new ByteArrayInputStream(bytes.toByteArray());
        // The reads share one stream, so they must follow the order of the writes.
        assertEquals(-2, Bounds.readSigned(in, 2));
        assertEquals(0xFFFE, Bounds.readUnsigned(in, 2));
        assertTrue(Bounds.readBoolean(in));
        assertEquals("menu", Bounds.readString(in));
        assertNull(Bounds.readString(in));
    }

    @Test
    public void rectanglesTouchOnlyWhenTheyShareAPixel() {
        // An edge at 10 is exclusive: a rectangle starting at 9 shares a pixel, while one starting
        // at 10 only touches.
        assertTrue(Geometry.overlaps(0, 0, 10, 10, 9, 9, 5, 5));
        assertFalse(Geometry.overlaps(0, 0, 10, 10, 10, 0, 5, 5));
        assertTrue(Geometry.isPointInRect(0, 0, 10, 10, 0, 9));
        assertFalse(Geometry.isPointInRect(0, 0, 10, 10, 10, 5));
        // The point 3,4 lies exactly 5 from the origin and counts as in range, while 4,4 lies
        // about 5.66 away.
        assertTrue(Geometry.isInRange(0, 0, 5, 3, 4));
        assertFalse(Geometry.isInRange(0, 0, 5, 4, 4));
    }

    @Test
    public void aStretchedLinearLayoutPlacesALoneChildAtItsPadding() throws Exception {
        for (int orientation = 0; orientation < 2; orientation++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(new byte[] { (byte) orientation, 0, 0 }); // orientation, cross and main alignment
            out.writeShort(5); // padding
            out.writeByte(1); // stretch
            out.write(new byte[7]); // spacing, margin, no scaling
            LinearLayout layout = new LinearLayout();
            // readFrom takes the 13 bytes in the field order written above.
            layout.readFrom(new ByteArrayInputStream(bytes.toByteArray()));
            Cursor column = new Cursor(1), child = new Cursor(2);
            Vector children = new Vector();
            children.addElement(child);
            Emulator.set(column, "children", children);
            layout.layoutContainer(column);
            // Either orientation puts the stretched lone child at the padding of 5, on y for
            // orientation 0 and on x for orientation 1.
            assertEquals(5, orientation == 0 ? child.getY() : child.getX());
        }
    }
}
