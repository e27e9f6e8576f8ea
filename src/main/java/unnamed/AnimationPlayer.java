/*
 * Steps through the frames of one animation in an AnimationAsset and draws the current frame.
 * drawAnimated advances using per-frame delays, but only while the game state is 3 and only after
 * a first call has drawn without advancing. It loops or holds on the last frame and notifies an
 * optional SpriteListener. draw paints the current frame without advancing, and reset rewinds to
 * the first frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimationPlayer
{

    private AnimationAsset animation;
    private int frameIndex;
    private int tickCount;
    private boolean finished = false;
    private SpriteListener listener;
    private int animationId;
    /**
     * False until drawAnimated has drawn once, so the first frame shows before any delay counting
     * starts; it is cleared again after a wrap or hold at the end.
     */
    private boolean started = false;


    // Constructor - Takes the animation data
    public AnimationPlayer(AnimationAsset animation, int animationId)
    {
        this.animation = animation;
        this.animationId = animationId;
    }


    public final void setListener(SpriteListener listener){
    	this.listener = listener;
    }
    
    public final boolean isFinished()
    {
        return finished;
    }
    
    
    public final void reset()
    {
        frameIndex = 0;
        finished = false;
        started = false;
    }
    
    public final int getFrameValue(){
    	// Looks up the asset's frame id for the current step of this animation.
    	return animation.frameIds[animationId][frameIndex];
    }
    
    
    public final void drawAnimated(Graphics graphics,int x,int y ,int anchor, boolean repeat) {
        boolean needExtraIndexCheck = false;
        if(started && StateManager.getInstance().getGameState() == 3){
	        byte frameDelay = animation.frameDelays[animationId][frameIndex];
	        // A frame with delay d lasts d calls: tickCount climbs from 0, and on the call where
	        // tickCount+1 reaches d the index moves on. With delay 3 the frame changes every third
	        // call; a delay of 0 or 1 changes it on every call.
	        if(tickCount+1 >= frameDelay)
	        {
	            tickCount = 0;
	            frameIndex++;
	            // Stepping past the end wraps to 0 when repeating, or holds the last frame
	            // otherwise. The next call then draws without advancing, because started is
	            // cleared below.
	            if (frameIndex >= animation.frameCounts[animationId]) {
	                if(repeat) {
	                	frameIndex = 0;
	                }
	                else {
	                	frameIndex = animation.frameCounts[animationId] - 1;
	                }
	                needExtraIndexCheck = true;
	            }
	            else if(frameIndex == animation.frameCounts[animationId] - 1) {
	                if(!repeat) {
	                    finished = true;
	                }
	                if(listener != null){
	                	listener.onLastFrame(this);
	                }
	            }
	            if(listener != null){
	            	listener.onFrameStep(this);
	            }
	        }
	        else
	        {
	            tickCount++;
	        }

        }
        animation.drawFrame(graphics, animationId,frameIndex,x,y, 0);
       
        if(!needExtraIndexCheck){
        	started = true;
        }else{
        	started = false;
        }
        
    }
    
    public final int getFrameIndex(){
    	return frameIndex;
    }

    // Draw the current frame at a specific position
    public final void draw(Graphics graphics,int x,int y ,int anchor )
    {
        animation.drawFrame(graphics, animationId,frameIndex,x,y, 0);
    }

    public final int getAnimationId()
    {
        return animationId;
    }
}
