/*
 * Builds the shooting button of the game screen from the weapon chosen in
 * GameConfig.selectedIndex. The constructor writes HUD sizes into GameConfig and picks an overlay
 * image and a matching Weapon. start and stop load and release the images, and update, paint and
 * advance pass straight to the weapon. paintProgress draws the button as a charge gauge from the
 * weapon's progress. pointerPressed marks the button ready once the charge is full, and clearReady
 * or onHidden clear that mark.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameOverlay
{
	private LazyImage overlay;

	private Weapon screen;

	private int clipX, clipY, clipWidth, clipHeight;

	private boolean ready = false;

	public GameOverlay()
	{
		GameConfig.hudWidth = 30;
		GameConfig.burstCooldownFrames = 25;
		// hudHeight is set only for indexes 0 and 1; for 2 and 3 it keeps whatever value
		// GameConfig already holds.
		switch (GameConfig.selectedIndex)
		{
		case 0:
			
			GameConfig.hudHeight = 30;
			break;
		case 1:
			GameConfig.hudHeight = 30;
			break;
		case 2:
			break;
		case 3:
			break;
		}
		// Any index other than 0 to 3 leaves overlay and screen null.
		switch (GameConfig.selectedIndex)
		{
		case 0:
			overlay = GameConfig.shootRifleImage;
			screen = new Gun(0, 1);
			break;
		case 1:
			overlay = GameConfig.shootSmgImage;
			screen = new Gun(2, 1);
			break;
		case 2:
			overlay = GameConfig.shootShotgunImage;
			screen = new Shotgun(0, 1);
			break;
		case 3:
			overlay = GameConfig.shootRocketImage;
			screen = new RocketLauncher(0, 1);
			break;
		}
	}

	/**
	 * Must run before paintProgress, which reads both images through get().
	 */
	public void start()
	{
		
		GameConfig.shootImage.load();
		overlay.load();
	}

	public void stop()
	{
		
		// stop sets overlay to null after releasing it, so paintProgress must not run after stop.
		GameConfig.shootImage.release();
		overlay.release();
		overlay = null;
	}

	public void update()
	{
		screen.update();
	}

	public void paint(Graphics g)
	{
		screen.paint(g);
	}

	public void advance()
	{
		screen.reset();
	}

	public void paintProgress(Graphics g)
	{
		// Every image uses the same anchor: x is screenHeight minus the image width plus a
		// sixteenth of it, and y centres the image on half of screenWidth.
		g.drawImage(GameConfig.shootImage.get(), 
											GameConfig.screenHeight - (GameConfig.shootImage.get().getWidth() + (GameConfig.shootImage.get().getWidth() >> 4)),
											(GameConfig.screenWidth >> 1) - (GameConfig.shootImage.get().getHeight() >> 1),

					 						0);
		int percent = 0;
		// A total of zero takes the else branch when progress is also zero, so the division below
		// never runs with a zero divisor.
		if (screen.getProgress() < screen.getTotal())
		{
			percent = screen.getProgress() * 100 / screen.getTotal();
		} else
		{
			percent = 100;
		}
		// The shown height of the load image shrinks as charge grows; for example progress 3 of
		// total 4 gives 75 percent, and a 40 px image gives 40 - 30 = 10 px.
		int progressWidth = GameConfig.shootImage.get().getHeight() - ((GameConfig.shootImage.get().getHeight() * percent) /100);

		// The caller's clip is saved here so it can be restored after the gauge clip; without
		// that, the pressed and overlay images and any later drawing would be cut to the gauge
		// area.
		clipX = g.getClipX();
		clipY = g.getClipY();
		clipWidth = g.getClipWidth();
		clipHeight = g.getClipHeight();

		// The clip keeps the full image width but only the top progressWidth rows, so only that
		// top strip of the load image appears.
		g.setClip((GameConfig.screenHeight - (GameConfig.shootImage.get().getWidth() + (GameConfig.shootImage.get().getWidth() >> 4))), 
				 	(GameConfig.screenWidth >> 1) - (GameConfig.shootImage.get().getHeight() >> 1), GameConfig.shootImage.get().getWidth(), progressWidth);
		g.drawImage(GameConfig.shootLoadImage.get(), 
												GameConfig.screenHeight - (GameConfig.shootImage.get().getWidth() + (GameConfig.shootImage.get().getWidth() >> 4)),
												(GameConfig.screenWidth >> 1) - (GameConfig.shootImage.get().getHeight() >> 1),

					 							0);

		g.setClip(clipX, clipY, clipWidth, clipHeight);

		// The pressed image is drawn over the gauge and under the overlay, so the overlay stays on
		// top in every state.
		if (ready)
		{
			g.drawImage(GameConfig.shootPressedImage.get(), 
												GameConfig.screenHeight - (GameConfig.shootImage.get().getWidth() + (GameConfig.shootImage.get().getWidth() >> 4)),
												(GameConfig.screenWidth >> 1) - (GameConfig.shootImage.get().getHeight() >> 1),

							 					0);
		}
		g.drawImage(overlay.get(), 
											GameConfig.screenHeight - (GameConfig.shootImage.get().getWidth() + (GameConfig.shootImage.get().getWidth() >> 4)),
											(GameConfig.screenWidth >> 1) - (GameConfig.shootImage.get().getHeight() >> 1),

				 							0);
	}

	public void pointerPressed(int x, int y)
	{
		// While jetCarActive is set, touches are ignored completely.
		if (GameConfig.jetCarActive) return;

		if (Geometry.isInCenterZone(x, y))
		{
			// ready is decided from the progress before activate runs, so it reflects the charge
			// at the moment of the touch.
			if (screen.getProgress() >= screen.getTotal())
			{
				ready = true;
			}
			// activate is called for every touch inside the centre zone, full charge or not.
			screen.activate();
		}
	}

	public void clearReady()
	{
		ready = false;
	}

	public void onHidden()
	{
		ready = false;
	}
}
