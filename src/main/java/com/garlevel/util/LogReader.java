/*
 * Shows every record of the "LogReader" record store as a line of text on a form, with commands to
 * wipe the store or quit. The constructor opens the store (creating it if needed), builds the form
 * and reads all records into it once, then closes the store. startApp only puts that form on
 * screen. Clear deletes the whole store by name and empties the form, and Exit ends the MIDlet.
 */
package com.garlevel.util;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class LogReader extends MIDlet implements CommandListener
{
    /**
     * Opened in the constructor, closed again at the end of loadRecords, and set to null once the
     * store is deleted.
     */
    private RecordStore recordStore;
    private Form logForm;
    private Command clearCommand = new Command("Clear", Command.BACK, 1);
    private Command exitCommand = new Command("Exit", Command.ITEM, 1);

    public LogReader()
    {

        try
        {
            recordStore = RecordStore.openRecordStore("LogReader", true);
        }
        catch (Exception e)
        {
            System.out.println("Error opening the recordstore " +e);
        }
        logForm = new Form("Log");
        logForm.addCommand(clearCommand);
        logForm.addCommand(exitCommand);
        logForm.setCommandListener(this);

        try
        {
            loadRecords();
        }
        catch (Exception e)
        {
            System.out.println("Error while reading the records");
        }
    }

    public void startApp()
    {
        Display.getDisplay(this).setCurrent(logForm);
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
    }

    private void loadRecords() throws RecordStoreException
    {
        // Record ids start at 1, so the i-th pass reads id i + 1; with three records, ids 1, 2 and
        // 3 are read. Bytes become text in the platform default encoding.
        int numRecords = recordStore.getNumRecords();
        for (int i = 0; i < numRecords; i++)
        {
            byte record[] = recordStore.getRecord(i + 1);
            String s = new String(record);
            logForm.append(s);
        }
        // Closing here means the records are read only once, when the MIDlet is constructed.
        recordStore.closeRecordStore();
    }

    public void commandAction( Command command, Displayable displayable)
    {
        if ( command == clearCommand)
        {
            try
            {
                // If deletion throws, the early return skips both the null assignment and
                // deleteAll, so the form keeps showing the old lines.
                RecordStore.deleteRecordStore("LogReader");
                recordStore = null;
                logForm.deleteAll();
            }
            catch (Exception e)
            {
                System.out.println("Exception in clearrecords " + e);
                return;
            }
        }
        else
        if ( command == exitCommand)
        {
            try
            {
                destroyApp(true);
                notifyDestroyed();
            }
            catch (Exception exception)
            {
            }
        }
    }
}
