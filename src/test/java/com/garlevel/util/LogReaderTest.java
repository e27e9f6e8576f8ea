/*
 * Tests two record-store viewers by writing records into a store, launching each viewer in the
 * emulator and checking its form, then its Clear and Exit commands. Each viewer is run once with
 * records and once with an empty store.
 */
package com.garlevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.garlevel.Emulator;

public class LogReaderTest {

    /**
     * Each string becomes one record, in order, as default-charset bytes; the store is created if
     * absent.
     */
    static void write(String store, String[] records) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, true);
        for (int i = 0; i < records.length; i++) {
            byte[] b = records[i].getBytes();
            rs.addRecord(b, 0, b.length);
        }
        rs.closeRecordStore();
    }

    static String text(Form form, int i) {
        return ((StringItem) form.get(i)).getText();
    }

    /** Starts the MIDlet over a store holding the given records, and checks its form lists them, then Clear and Exit. */
    static void showClearExit(String midlet, String store, String title, String[] records) throws Exception {
        Emulator emulator = new Emulator(midlet, "memory");
        // The store is written after the emulator is set up with in-memory record stores and
        // before the MIDlet starts, so the viewer finds the records at launch.
        write(store, records);
        emulator.start();
        Form form = (Form) Emulator.current();
        assertEquals(title, form.getTitle());
        assertEquals(records.length, form.size());
        for (int i = 0; i < records.length; i++) {
            assertEquals(records[i], text(form, i));
        }
        MIDletBridge.getMIDletAccess().pauseApp(); // hidden and shown again: the list is not doubled
        MIDletBridge.getMIDletAccess().startApp();
        assertEquals(records.length, form.size());
        Emulator.command("Clear");
        assertEquals(0, form.size());
        String[] names = RecordStore.listRecordStores();
        // listRecordStores returns null when no store exists, hence the null check; Clear must
        // have deleted the store as well as emptied the form.
        for (int i = 0; names != null && i < names.length; i++) {
            assertFalse(store.equals(names[i]));
        }
        assertEquals(midlet, Emulator.midlet().getClass().getName());
        Emulator.command("Exit");
        // After Exit the current MIDlet is no longer the viewer.
        assertFalse(midlet.equals(Emulator.midlet().getClass().getName()));
    }

    @Test
    public void logReaderListsClearsAndExits() throws Exception {
        showClearExit("com.garlevel.util.LogReader", "LogReader", "Log", new String[] {"first entry", "second entry"});
        showClearExit("com.garlevel.util.LogReader", "LogReader", "Log", new String[0]);
    }

    @Test
    public void loggerReaderListsClearsAndExits() throws Exception {
        showClearExit("com.garlevel.util.LoggerReader", "Logger", "Logger", new String[] {"one", "two"});
        showClearExit("com.garlevel.util.LoggerReader", "Logger", "Logger", new String[0]);
    }
}
