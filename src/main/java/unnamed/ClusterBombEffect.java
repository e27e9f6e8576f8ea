/*
 * Drops a stream of bombs at random points and clears each one once its sprite has played out,
 * since paint marks a finished entry active and the next update removes it. update spawns on even
 * frames and, on frames 3, 9, 15 and so on, calls takeDamage with the full health of each live
 * collidable actor overlapping the test rectangle. The effect finishes on the first update that
 * finds no entries left and frame at or past GameConfig.clusterBombFrames.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ClusterBombEffect implements Effect
{
	private boolean finished = false;

	private Vector items = new Vector();

	private int frame;

	private int spawned;

	private LayerList owner;

	private boolean fromTop;

	public ClusterBombEffect(LayerList owner, boolean fromTop)
	{
		this.fromTop = fromTop;
		if (fromTop)
		{
			Game.getInstance().getHud().show(GameConfig.clusterBombIconImage, -1, GameConfig.clusterBombName, 0, 1);
		}
		try
		{
			this.owner = owner;
			spawn();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void paint(Graphics g)
	{
		for (int i = items.size() - 1; i >= 0; i--)
		{
			SpawnEntry item = ((SpawnEntry) items.elementAt(i));
			item.sprite.draw(g, item.x, item.y, false);
			if (item.sprite.isFinished())
			{
				item.active = true;
			}
		}
	}

	public void update()
	{
		for (int i = 0; i < items.size(); i++)
		{
			if (((SpawnEntry) items.elementAt(i)).active)
			{
				items.removeElementAt(i);
				i--;
			}
		}
		// Entries still playing keep the effect running past clusterBombFrames; frame keeps
		// counting, but spawn stops at its cap.
		if (!items.isEmpty() || frame < GameConfig.clusterBombFrames)
		{
			frame++;
			if (frame % 2 == 0)
			{
				spawn();
			} else if (frame % 3 == 0)
			{
				for (int i = Scene.getInstance().getObjects().size() - 1; i >= 0; i--)
				{
					MapObject object = ((MapObject) Scene.getInstance().getObjects().elementAt(i));
					if (object.getEntity() instanceof Collidable && object.getEntity() instanceof Actor)
					{
						Actor actor = ((Actor) object.getEntity());
						if (!actor.isDead())
						{
							if (Geometry.overlaps(object.getX() + object.getOffsetX(), object.getY() + object.getOffsetY(), object.getEntity().getWidth(), object.getEntity().getHeight(), 1, 1,
									GameConfig.screenHeight, GameConfig.screenWidth))
							{
								actor.takeDamage(actor.getHealth());
							}
						}
					}
				}
			}
		} else
		{
			frame = 0;
			finished = true;
		}
	}

	private void spawn()
	{
		// spawned counts the constructor's spawn too, so at most clusterBombFrames bombs appear in
		// all.
		if (spawned < GameConfig.clusterBombFrames)
		{
			spawned++;
			int x = Geometry.randomRange(1, GameConfig.screenHeight);
			int y = 0;
			// Top-launched bombs land between 1 and the player's y, others between the player's y
			// and the screenWidth bound.
			if (fromTop)
			{
				y = Geometry.randomRange(1, Game.getInstance().getPlayer().getY());
			} else
			{
				y = Geometry.randomRange(Game.getInstance().getPlayer().getY(), GameConfig.screenWidth);
			}
			try
			{
				items.addElement(new SpawnEntry(this, x, y, owner.getElement(15)));
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public boolean isFinished()
	{
		return finished;
	}
}
