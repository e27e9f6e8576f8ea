/*
 * An allied unit with a limited life that locks onto nearby enemy actors, turns toward them
 * through eight direction slots and damages them. It can also pull the map object passed to
 * hitTest along a chain toward the point (speed + height/2, scrollOffset + l/4). hitTest is the
 * per-tick update: it moves that object, scans the scene for a target, runs the idle/attack state
 * machine and hands the object back when the player car overlaps the unit. draw renders whichever
 * animation matches the flags hitTest set. It also stores the screen position that hitTest then
 * uses for its range and overlap tests.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AllyUnit extends Collidable {

	private int screenX;
	private int screenY;
	/**
	 * Targeting and chain-start reach in pixels; it is static, so each new unit rescales it for
	 * all units.
	 */
	private static int range = 100;
	private FrameSet sprite;
	/**
	 * 0 shows the idle frame of the drawn slot; 1 shows the attack frame, and in that state the
	 * target is damaged on every hitTest call.
	 */
	private int state =  0;
	private boolean hasTarget =false;
	private MapObject target;
	private int angleStep;
	/**
	 * Eight direction slots, giving angleStep = 360 / 8 = 45 degrees per slot.
	 */
	private int[] lanes;
	private int slot;
	/**
	 * currentSlot is moved toward targetSlot on each hitTest call and copied into slot, which draw
	 * uses to pick frames.
	 */
	private int currentSlot;
	private int targetSlot;
	private int damage = 20;
	private AnimationAsset sceneData;
	private boolean throwing =false;
	private AnimationPlayer idleEffect;
	private AnimationPlayer throwAnim;
	private AnimationPlayer returnAnim;
	private AnimationPlayer hitEffect;
	private Animation effect;
	private boolean attacking=false;
	private boolean returning =false;
	private Arrow chain;
	/**
	 * Distance the chain advances per tick, rescaled to the screen width in the constructor.
	 */
	private static int maxChain = 15;
	private boolean dead = false;
	/**
	 * Drops by one on each hitTest call while returning. Once it is below zero, draw plays only
	 * the hit and fade effects and then marks the unit dead.
	 */
	private int lifeTimer = 0;
	private Animation shadow;
	
	// Constructor
	public AllyUnit(int plifeTimer) {
		try {
			shadow = Game.getLayers().getElement(27);
			shadow.reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		lifeTimer = plifeTimer;
		lanes= new int[]{0,1,2,3,4,5,6,7};
		slot  = lanes[0];
		sceneData =Game.getInstance().alliesAsset;
		idleEffect = new AnimationPlayer(Game.getInstance().explosionSheet, 1);
		hitEffect = new AnimationPlayer(sceneData, 17);
		maxChain = GameConfig.scaleWidth(15);
		range = GameConfig.scaleHeight(100);
		angleStep = 360/lanes.length;
		sprite = new FrameSet(sceneData);
		try{
			// The effect set is loaded once and shared through Game, so later units reuse it.
			if(Game.getInstance().getAllyEffects() == null){
				Game.getInstance().setAllyEffects(ShapeDrawer.load(AnimationAsset.openResource("/allies_effect.effect")));
			}
			effect = Game.getInstance().getAllyEffects().getElement(0);
			effect.reset();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Returns to idle in slot 1 and clears the target lock and the throw, attack and return flags;
	 * lifeTimer, dead and chain are left unchanged.
	 */
	public final void reset() {
		effect.reset();
		state=0;
		currentSlot=1;
		slot = 1;
		hasTarget = false;
		idleEffect.reset();
		throwing = false;
		attacking = false;
		returning = false;
	}
	
	// Paint the ally unit
	public final void draw(Graphics g, int x, int y) {
		screenX = x;
		// Drawing is shifted down by half the unit height, and these stored coordinates feed
		// hitTest's range and overlap checks.
		screenY = y+(getHeight()>>1);
		// Once life has run out, only the effects are drawn. When the fade effect finishes, dead
		// is set, and hitTest then skips its tracking block.
		if(lifeTimer<0){
			if(effect.isFinished()){
				dead = true;
				return;
			}
			hitEffect.drawAnimated(g, screenX, screenY, 0,false);
			effect.draw(g, screenX, screenY, false);
			return;
		}
	  if(throwing){
		  idleEffect.drawAnimated(g, screenX, screenY, 0,false);
		  if(idleEffect.isFinished()){
			  idleEffect.reset();
			  throwing = true;
			  hide(false);
		  }
	  }else if(attacking){
		  if(throwAnim!=null){
			  throwAnim.drawAnimated(g, screenX, screenY, 0,false);
		  }else if (returnAnim!=null)
		  {
			  returnAnim.drawAnimated(g, screenX, screenY, 0,false);
			  if(returnAnim.isFinished()){
				  attacking = false;
				  returning = true;
			  }
		  }
	  }else{

		  shadow.draw(g, screenX, screenY + (getHeight()>>2), false);
		  // Each slot owns two frames: idle at 2*slot+1 and attack at 2*slot, so slot 3 uses
		  // frames 7 and 6.
		  switch(state){
		  case 0:  //idle
			  sprite.getFrame((slot << 1)+1).drawAnimated(g, screenX, screenY, 0, true);
			  break;
		  case 1:   //attack
			  sprite.getFrame(slot << 1).drawAnimated(g, screenX, screenY, 0, true);
			  break;
		  }
	  }
	  Geometry.drawHealthBar(g, screenX, screenY, getWidth(), getHeight()>>1,lifeTimer,GameConfig.alliesFrames);
	}

	public final int getHeight() {
		// Frame 8 of the allies asset sets the size used for drawing, the health bar and overlap
		// tests.
		return Game.getInstance().alliesAsset.getFrameHeight(8);
	}

	public final int getWidth() {
		return Game.getInstance().alliesAsset.getFrameWidth(8);
	}

	/**
	 * Maps the angle from (sx,sy) to (tx,ty) onto a slot. The angle minus 23 is divided by
	 * angleStep, shifted up by one and clamped to 0..7. With a step of 45, an angle of 100 gives
	 * 77/45 = 1, so slot 2. An angle of 10 gives slot 0, and 350 gives 327/45 = 7, which is
	 * clamped to 7.
	 */
	private int slotForDistance(int sx, int sy, int tx, int ty) {
		
		int dis = Geometry.getAngle(sx,sy,tx,ty)-23;
		
		if(dis<0)return 0;
		
		if(dis/angleStep >= lanes.length-1){
			return lanes.length-1;
		}
		return dis/angleStep+1;
	}

	// Targeting
	public final MapObject hitTest(int speed, int scrollOffset, int height, int l, MapObject mo) {
		// While the jet car is active the unit does nothing; a returning unit has its life set to
		// -1 so draw finishes it off.
		if(GameConfig.jetCarActive){
			if(returning)
			lifeTimer  =-1;
			return null;
		}
		// Labelled block, so an expired life can leave with break tracking and go straight to the
		// player-overlap check.
		tracking:
		if(!dead){
		if(returning ){
			// While returning, the object scrolls with the screen, is held at x = speed +
			// height/2, and each call costs one point of life.
			lifeTimer--;
			mo.setY(mo.getY() - GameConfig.getScrollY());
			mo.setX(speed + (height >> 1));
			if(lifeTimer<0)break tracking;
		}else{
			if(attacking){
				mo.setY(mo.getY() - GameConfig.getScrollY());
			}
			
			// The chain starts only once there is none yet. The object must have passed below
			// scrollOffset + l/4 and be within range of the player horizontally. The throw
			// animation is 18 when the object is left of speed and 20 otherwise.
			if(chain==null && 
					(mo.getY()+mo.getOffsetY()) > (scrollOffset+(l>>2)) && range > Math.abs(Game.getInstance().getPlayer().getX()-mo.getX())){
				Game.getInstance().getHud().show(sceneData,0,GameConfig.content,0,1);
				attacking = true;
				if(mo.getX() < speed){
					throwAnim = new AnimationPlayer(sceneData,18);
				}else
					throwAnim = new AnimationPlayer(sceneData,20);
				chain = new Arrow();
				chain.set(mo.getX(), mo.getY() + mo.getOffsetY(), speed + (height >> 1),scrollOffset+(l>>2));
			}
			else if(chain==null){
				mo.setY(mo.getY() + layer);
			}else{
				if(throwAnim!=null){
					// Each tick the chain advances by maxChain and drags the object along. When
					// the chain is done, the matching return animation replaces the throw (19
					// after 18, 21 after 20). Otherwise the chain is re-aimed from the object's
					// new position.
					chain.advance(maxChain);
					mo.setX(chain.getX());
					mo.setY(chain.getY()-mo.getOffsetY());
					if(chain.isDone()){
						if(throwAnim.getAnimationId() == 18){
							returnAnim = new AnimationPlayer(sceneData,19);
						}
						else {
							returnAnim = new AnimationPlayer(sceneData,21);
						}
						throwAnim = null;
					}else{
						chain.set(mo.getX(), mo.getY() + mo.getOffsetY(), speed + (height >> 1), scrollOffset+(l>>2));
					}
					
				}
			}
		}
		
		// Geometry.stepToward moves currentSlot toward targetSlot within the slot count; state 0
		// waits for the two to match before attacking.
		currentSlot = Geometry.stepToward(currentSlot, targetSlot, lanes.length);

		if(!hasTarget){	
			// Scans scene objects from last to first for a living actor in range that is not the
			// player car or another ally. Each match takes damage at once and becomes the target,
			// so the last one scanned (lowest index) is kept.
			for(int i=Scene.getInstance().getObjects().size()-1;i>=0;i--){
               MapObject MO = (MapObject) Scene.getInstance().getObjects().elementAt(i);
               if (!(MO.getEntity() instanceof Collidable) || MO.getEntity() instanceof AllyUnit) {
                   continue;
               }
               if(MO.getEntity() instanceof Actor){
            	   Actor m = (Actor)MO.getEntity();
            	   if((m instanceof PlayerCar) || m.isDead()) continue;
            	   if(Geometry.isInRange(screenX, screenY, range, MO.getX() + (MO.getOffsetX() ), MO.getY() + MO.getOffsetY())){
            		   m.takeDamage(damage);
            		   target = MO;
            		   state=0;
            		   hasTarget = true;
            	   }
               }
           }
		}
		
		switch(state) {
			case 0: // Idle/Tracking
				// The target is kept only while it is alive, visible and in range. The unit
				// re-aims at it and switches to attack once the current slot equals the target
				// slot; otherwise the lock is dropped.
				if(hasTarget && target!=null){
	               Actor m = (Actor)target.getEntity();
	               int mx = target.getX() + (target.getOffsetX());
	               int my = target.getY() + target.getOffsetY();
					if(!m.isDead() && target.isVisible() && Geometry.isInRange(screenX, screenY, range, mx,my)){
	            	   targetSlot = slotForDistance(screenX, screenY, mx,my);
	            	   slot =currentSlot;
	            	   if(currentSlot == targetSlot){
	            		   state = 1;
	            	   }
	               }else {
	            	   hasTarget =false;
	            	   target =null;
	            	   state = 0;
	               }
				}
			   break;
			// In attack, the target takes damage on every call until it dies, hides or leaves
			// range, which returns the unit to idle.
			case 1: // Attack
				if(hasTarget && target!=null){
					 Actor m = (Actor)target.getEntity();
	            	 int mx= target.getX() + (target.getOffsetX());
	            	 int my= target.getY() + target.getOffsetY();
					if(!m.isDead() && target.isVisible() && Geometry.isInRange(screenX, screenY, range, mx,my)){
						targetSlot = slotForDistance(screenX, screenY, mx,my);
						slot =currentSlot;
						m.takeDamage(damage);
					}else {
						hasTarget =false;
						target =null;
						state = 0;
					}
				}
			   break;
		     }
		}
		
	    // When the player car overlaps the unit, the object is handed back. During an attack or
	    // return, any throw is cut short and the object is placed at the chain's end. It is then
	    // returned only once it is inactive and fully past the left or right layout edge. Without
	    // an attack it is returned at once. Either way, throwing is set so draw plays the idle
	    // effect; in all other cases the method returns null.
	    int[] carRect = Game.getInstance().getPlayer().getBounds();
		if(Geometry.overlaps(carRect[0], carRect[1], carRect[2], carRect[3], screenX,
                   screenY, getWidth(), getHeight())) {
			if(attacking || returning ){
				if(!throwing && throwAnim!=null){
					if(throwAnim.getAnimationId() == 18){
						returnAnim = new AnimationPlayer(sceneData,19);
					}
					else {
						returnAnim = new AnimationPlayer(sceneData,21);
					}
					mo.setY(chain.getEndY() - mo.getOffsetY());
					throwAnim = null;
				}
	           if(!mo.isActive() && ((mo.getX()+ getWidth()) <= GameConfig.layoutLeft 
						|| mo.getX() >= GameConfig.layoutRight)){
					returning = false;
					throwing = true;
					return mo;		
				}
			}
			else {
				returning = false;
				throwing = true;
				return mo;		
			}
       }
		return null;
	} 
}
