package unnamed;

/**
 * An animation attached to a Component: its enter effect (MoveEffect slides it in) or its exit
 * effect (PatrolBehavior slides it out). onStart records the home position, boundA/boundB in the
 * parent's coordinates and boundC/boundD on the screen; onStep runs once per painted frame until
 * finish is called.
 */
public abstract class Behavior implements Serializable {
    protected Component target;
    protected int boundA, boundB, boundC, boundD;
    private boolean restoreOnFinish;
    private boolean running;

    /** The enter slot restores the home position when done; the exit slot leaves it outside. */
    final void setTarget(Component target, boolean restoreOnFinish) {
        this.target = target;
        this.restoreOnFinish = restoreOnFinish;
    }

    public void onStart() {
        boundA = target.getX();
        boundB = target.getY();
        boundC = Bounds.getAbsoluteX(target);
        boundD = Bounds.getAbsoluteY(target);
        running = true;
    }

    public abstract void onStep();

    protected final void finish(boolean done) {
        running = !done;
        if (done && restoreOnFinish) {
            target.setPosition(boundA, boundB);
        }
    }

    final boolean isRunning() {
        return running;
    }
}
