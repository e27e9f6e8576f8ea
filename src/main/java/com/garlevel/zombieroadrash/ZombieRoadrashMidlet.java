/*
 * Entry MIDlet of the game. Its constructor records itself as the shared instance, passes
 * StateManager's singleton and itself to PlatformKeys.init, and puts that singleton on screen, so
 * startApp has nothing left to do. On destroy it saves two GameConfig values as decimal text under
 * StateManager's level and XP keys, then ends.
 */
package com.garlevel.zombieroadrash;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.GameConfig;
import unnamed.Geometry;
import unnamed.PlatformKeys;
import unnamed.StateManager;

public class ZombieRoadrashMidlet extends MIDlet implements CommandListener {
    
    private Display display;

	private static ZombieRoadrashMidlet instance;


    public ZombieRoadrashMidlet() {
    	// Assigned first so getInstance already returns this object while PlatformKeys.init runs.
    	instance =this;
        PlatformKeys.init(StateManager.getInstance() , this);


        display = Display.getDisplay(this);

        display.setCurrent(StateManager.getInstance());

    }

    public final Display getDisplay() {
        return display;
    }

    public void startApp() {
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    	
    	// Each value is stored as the bytes of its decimal string; for example, 12 is saved as the
    	// text "12".
    	Geometry.saveRecord(StateManager.levelKey, (GameConfig.originOffset+"").getBytes());
    	Geometry.saveRecord(StateManager.xpKey,(GameConfig.screenBase+"").getBytes());
    	
        notifyDestroyed();
    }

	public static ZombieRoadrashMidlet getInstance() {
		return instance;
	}

	public void commandAction(Command command, Displayable displayable) {
	}
}
