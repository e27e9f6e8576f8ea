package com.garlevel.zombieroadrash;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.GameConfig;
import unnamed.Geometry;
import unnamed.Launcher;
import unnamed.MainCanvas;

public class ZombieRoadrashMidlet extends MIDlet implements CommandListener {
    
    private Display display;

	private static ZombieRoadrashMidlet instance;


    public ZombieRoadrashMidlet() {
    	instance =this;
        Launcher.init(MainCanvas.getInstance() , this);


        display = Display.getDisplay(this);

        display.setCurrent(MainCanvas.getInstance());

    }

    public final Display getDisplay() {
        return display;
    }

    public void startApp() {
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    	
    	Geometry.saveRecord(MainCanvas.levelKey, (GameConfig.originOffset+"").getBytes());
    	Geometry.saveRecord(MainCanvas.xpKey,(GameConfig.screenBase+"").getBytes());
    	
        notifyDestroyed();
    }

	public static ZombieRoadrashMidlet getInstance() {
		return instance;
	}

	public void commandAction(Command command, Displayable displayable) {
	}
}
