package unnamed;

/*
 * Moves a point along the straight line from a start to an end point, by a given distance on each
 * advance call. isDone turns true once the end point is reached.
 */
public final class Arrow {
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int x;
    private int y;
    private int length;
    private int travelled;
    private boolean done;

    public final void set(int x1, int y1, int x2, int y2) {
        startX = x = x1;
        startY = y = y1;
        endX = x2;
        endY = y2;
        travelled = 0;
        length = (int) Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
        done = length == 0;
    }

    public final void advance(int step) {
        travelled += step;
        if (travelled >= length) {
            x = endX;
            y = endY;
            done = true;
        } else {
            x = startX + (endX - startX) * travelled / length;
            y = startY + (endY - startY) * travelled / length;
        }
    }

    public final boolean isDone() {
        return done;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getEndY() {
        return endY;
    }
}
