package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the MapObjects of one map layer as read from a stream. It draws them with an offset, works
 * out its extent from their positions and collider sizes, and runs hit tests through their
 * colliders. It also resets items on activate and passes a one-time selection to each item. load
 * fills the list, copy makes a deep copy, and draw and copy set each item's layer back to the
 * layer that holds it.
 */
public final class Layer extends SceneObject
{
	private Vector items = new Vector();

	private int height;

	private int width;

	private boolean active = true;
	
	private boolean closed = false;

	public boolean isActive()
	{
		return active;
	}

	/**
	 * Each item is copied and moved to the new layer; active and closed start from their defaults
	 * instead of being copied. An item is dropped only when its collider equals the new layer.
	 */
	public Layer copy()
	{
		Layer layer = new Layer();
		layer.id = id;
		layer.height = height;
		layer.width = width;
		for (int i = 0; i < items.size(); i++)
		{
			MapObject object = ((MapObject) items.elementAt(i)).copy();
			if (!layer.equals(object.collider))
			{
				object.layer = layer;
				layer.items.addElement(object);
			}
		}
		return layer;
	}

	public void load(InputStream is) throws IOException
	{
		// The base fields are read first, then a 2-byte item count, then that many MapObjects;
		// this order must match the stream layout.
		super.load(is);
		int elements = Bounds.readUnsigned(is, 2);
		for (int i = 0; i < elements; i++)
		{
			MapObject object = new MapObject();
			object.load(is);
			items.addElement(object);
		}
	}

	public void draw(Graphics g, int x, int y)
	{
		if (items.size() == 0) return;
		for (int i = 0; i < items.size(); i++)
		{
			MapObject object = ((MapObject) items.elementAt(i));
			// Layer and offsets are set on every item, hidden ones too, before the visibility
			// check.
			object.layer = this;
			object.setOffsetX(x);
			object.setOffsetY(y);
			if (object.collider.enabled && object.isVisible())
			{
				object.paint(g);
			}
		}
	}

	/**
	 * The result goes into the width field but is the largest y plus collider height, the bottom
	 * edge; an empty layer gets 10.
	 */
	public void computeWidth()
	{
		int width = Integer.MIN_VALUE;
		if (items.size() == 0)
		{
			this.width = 10;
			return;
		}
		for (int i = 0; i < items.size(); i++)
		{
			MapObject object = ((MapObject) items.elementAt(i));
			if (width < object.y + object.collider.getHeight())
			{
				width = object.y + object.collider.getHeight();
			}
		}
		this.width = width;
	}

	/**
	 * Stores the largest x plus collider width, the right edge, in the height field; an empty
	 * layer gets 20.
	 */
	public void computeHeight()
	{
		int height = Integer.MIN_VALUE;
		if (items.size() == 0)
		{
			this.height = 20;
			return;
		}
		for (int i = 0; i < items.size(); i++)
		{
			MapObject frame = ((MapObject) items.elementAt(i));
			if (height < frame.x + frame.collider.getWidth())
			{
				height = frame.x + frame.collider.getWidth();
			}
		}
		this.height = height;
	}

	/**
	 * Returns the height field, so this is the right edge set by computeHeight.
	 */
	public int getWidth()
	{
		return height;
	}

	/**
	 * Returns the width field, so this is the bottom edge set by computeWidth.
	 */
	public int getHeight()
	{
		return width;
	}

	public void reset()
	{
	}

	public Vector getItems()
	{
		return items;
	}

	public void activate()
	{
		for (int i = 0; i < items.size(); i++)
		{
			MapObject object = ((MapObject) items.elementAt(i));
			object.setActive(false);
			object.setSynced(true);
			// Only colliders that implement Collidable have state to reset.
			if (object.collider instanceof Collidable)
			{
				((Collidable) object.collider).reset();
			}
		}
	}

	/**
	 * Items are tried in list order and the first non-null result wins, so earlier items take
	 * precedence where they overlap.
	 */
	public MapObject hitTest(int depth, int key, int oldBoundary, int boundary, MapObject current)
	{
		for (int i = 0; i < items.size(); i++)
		{
			MapObject object = (MapObject) items.elementAt(i);
			MapObject frame = object.collider.hitTest(depth, key, oldBoundary, boundary, object);
			if (frame != null)
			{
				return frame;
			}
		}
		return null;
	}

	public void onSelected(int y)
	{
		// closed is never cleared in this class, so only the first call passes the selection to
		// the items.
		if (closed) return;
		closed = true;
		for (int i = 0; i < items.size(); i++)
		{
			MapObject object = ((MapObject) items.elementAt(i));
			object.select(y);
		}
	}
}
