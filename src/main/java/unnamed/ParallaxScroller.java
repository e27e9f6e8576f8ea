/*
 * Scrolls a background made of two side-by-side copies of a panel, and every 200 scroll calls
 * swaps in a randomly chosen layer. create builds a fresh instance on each call. init must run
 * before the other methods, since it loads every layer image and fills the pair with copies of
 * layer 0. scroll places the pair from a shared offset and wraps it. paint draws the pair, and
 * update updates the pair and every non-null layer.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ParallaxScroller
{

    private MenuPanel[] layers;
    private MenuPanel[] pair = new MenuPanel[2];  // 2 panels for wrapping
    /**
     * Left edge of the first panel. It runs from minus one panel width up to just below one width,
     * then wraps back.
     */
    private int offset;
    private boolean scrolling = false;
    private int nextLayer = -1;
    private MenuPanel tempLayer;
    private static ParallaxScroller instance ;
    private int frameCounter;
    private int selected = -1;
    
    // Private constructor for singleton
    private ParallaxScroller(MenuPanel[] layers) {
        this.layers = layers;
    }

    // Get instance
    public static ParallaxScroller create(MenuPanel[] layers) {
        instance = null;
        if (instance == null) {
            instance = new ParallaxScroller(layers);
        }
        return instance;
    }

    // Initialize the active layers
    public final void init()
    {
    	for(int i=0;i<layers.length;i++){
    		layers[i].gameImage.load();
    	}
        pair[0] = layers[0].copy();
        pair[1] = layers[0].copy();
        for(int i=0;i<pair.length;i++){
        	pair[i].gameImage.load();
        }
    }

    public final void update() {
        for(int i=0;i<pair.length;i++){
        	pair[i].update();
        }
        if(layers==null)return;
        for(int i=0;i<layers.length;i++){
        	if(layers[i]==null)continue;
        	layers[i].update();
        }
    }
    // Reset scroll offset
    public final void resetOffset()
    {
        // Starting one width to the left puts the first panel fully off screen and the second at x
        // = 0.
        offset = -pair[0].gameImage.getWidth();
        for(int i=0;i<pair.length;i++){
        	 pair[i].show(true);
        }
    }

    // Paint both panels to create a seamless effect
    public final void paint(Graphics g)
    {
    	for(int i=0;i<pair.length;i++){
        	 pair[i].paint(g);
        }
    }

    // Scroll layers
    public final void scroll( int speed)
    {
    	frameCounter++;
        int tempx = offset;
        for(int i=0;i<pair.length;i++){
        	// Panels are placed one width apart starting from offset, and a position at or past
        	// one width is moved back two widths. With width 240 and offset 100, the first panel
        	// sits at 100 and the second, at 340, moves to -140.
        	if(tempx  >= pair[0].gameImage.getWidth()){
            	tempx -= pair[0].gameImage.getWidth() << 1;
            }
        	pair[i].setIndex(tempx);
        	tempx += pair[i].gameImage.getWidth();
        }
        
        // Positions were set from the offset before it advances, so this move appears on the next
        // call.
        offset += speed;
        if (offset >= pair[0].gameImage.getWidth())
        {
           offset = -pair[0].gameImage.getWidth();
        }
        // Every 200 calls both panels are flagged closing, and a random layer index is picked and
        // clamped to the last layer.
        if(frameCounter%200==0){
        	for(int i=0;i<pair.length;i++){
            	 pair[i].setClosing(true);
            }
        	selected = Geometry.randomRange(0,layers.length);
        	if(selected>=layers.length){
        		selected = layers.length-1;
        	}
        	scrolling = true;
        	frameCounter = 0;
        }
        if(scrolling){
        	for(int i=0;i<pair.length;i++){
        		// A closing panel is replaced by a fresh copy of the chosen layer once its next
        		// step would reach one width. The copy is shown only if both panels are closing at
        		// that moment. Swap mode ends when neither panel is closing.
        		if(pair[i].isClosing() && (pair[i].getIndex()+ speed) >= pair[i].gameImage.getWidth()){
        			nextLayer =selected;
    	            if(nextLayer< layers.length){
    	            	tempLayer = layers[nextLayer].copy();
    	            	tempLayer.show(pair[0].isClosing() && pair[1].isClosing());
    	            }
    	            pair[i] = tempLayer;
    	        }
        	}
        	if(!pair[0].isClosing() && !pair[1].isClosing()){
        		scrolling = false;
        	}
    		
        }
    }
}
