/*
 * Base for sized scene objects that carry an index. Its hitTest returns mo when mo's offset box,
 * at this object's size, overlaps the box (x, y, speed, l), and null otherwise.
 */
package unnamed;

public abstract class Collidable extends SceneObject {

	public abstract int getWidth();

	public abstract int getHeight();
	
	private int index;
	
	public final void setIndex(int plindex){
		index = plindex;
	}
	
	public final int getIndex(){
		return index;
	}
	public  MapObject hitTest(int x,int y ,int speed,int l, MapObject mo){
		return (!Geometry.overlaps(mo.x + (mo.getOffsetX()),mo.y + mo.getOffsetY(),getWidth(),getHeight(),x,y,speed,l))?null:mo;
	}
	
}
