/*
 * Lists the records of the "Logger" record store on a form each time the MIDlet starts, and lets
 * the user clear them or exit. startApp reopens the store, empties the form, appends each record
 * as text, closes the store and then shows the form. The Clear command deletes the store and
 * empties the form. Any other command goes to destroyApp, which ends the MIDlet.
 */
package com.garlevel.util;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class LoggerReader extends MIDlet implements CommandListener
{
    private Form loggerForm;
    private static RecordStore store = null;
    private Command exitCommand;
    private Command clearCommand;

    public LoggerReader()
    {
        loggerForm = new Form("Logger");

        exitCommand = new Command("Exit", Command.EXIT, 0);
        clearCommand = new Command("Clear", Command.BACK, 0);

    }

    public void startApp()
    {
        try
        {
            // The opened store is held only in this local variable; the static field of the same
            // name is left untouched.
            RecordStore store = javax.microedition.rms.RecordStore.openRecordStore("Logger", true);
            // Emptying first keeps records from being listed twice when startApp runs again after
            // a pause.
            loggerForm.deleteAll();

            // record ids count up from 1 in the order the records were written
            for (int id = 1; id < store.getNextRecordID(); id++)
            {
                String ref = new String(store.getRecord(id));
                loggerForm.append(ref);
            }
            store.closeRecordStore();
        }
        catch (Exception exception)
        {
        }

        loggerForm.addCommand(exitCommand);
        loggerForm.addCommand(clearCommand);
        loggerForm.setCommandListener(this);

        Display.getDisplay(this).setCurrent(loggerForm);
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean b)
    {
        try
        {
            notifyDestroyed();
        }
        catch (Exception exception)
        {
        }
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if (command.equals(clearCommand))
        {
            try
            {
                // Failures are swallowed, so the form below is emptied whether or not the delete
                // succeeded.
                RecordStore.deleteRecordStore("Logger");
            }
            catch (Exception exp)
            {
            }
            loggerForm.deleteAll();
        }
        else
        {
            // Every command other than Clear, Exit included, ends the MIDlet.
            destroyApp(true);
        }

    }
}
