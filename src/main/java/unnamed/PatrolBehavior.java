/*
 * Moves its target in a straight line each frame, after an optional delay, until the target passes
 * a limit, and then calls finish(true). readFrom fills the parameters from a stream, and onStart
 * depends on them: it picks the limits and the per-frame step. onStep counts down the delay,
 * optionally spins the target by a signed amount, and advances it right, left, down or up.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class PatrolBehavior extends Behavior {

    /**
     * Direction of travel: 0 right, 1 left, 2 down, 3 up. Any other value leaves stepSize at 0,
     * and onStep then never moves or finishes.
     */
    private int moveMode;
    /**
     * When 0, moveSpeed counts the frames the trip takes. Otherwise it is the distance per frame.
     */
    private int mode;
    private int moveSpeed = 5;
    private int stepSize;
    /**
     * By the code, 1 means the limits come from the parent's size and are compared with local
     * positions. Otherwise the view size is compared with absolute positions.
     */
    private int targetIsPlayer; // 0 = lane-based, 1 = player-based
    private int limitA;
    private int limitB;
    private int delayFrames;
    private int countdown;
    /**
     * Despite the name, this only turns on rotation by fireAmount each moving frame.
     */
    private boolean fireOnMove;
    private int fireAmount;

    public final void onStart() {
        super.onStart();
        this.countdown = this.delayFrames;

        // Falls back to the view size when the target has no parent, even if targetIsPlayer is 1.
        if (this.targetIsPlayer == 1 && this.target.getParent() != null) {
            this.limitA = this.target.getParent().getWidth();
            this.limitB = this.target.getParent().getHeight();
        } else {
            this.limitA = MenuConfig.viewWidth;
            this.limitB = MenuConfig.viewHeight;
        }

        // In mode 0 the step is the distance over the frame count: with limitA 240, boundA 40 and
        // moveSpeed 5, the step is 40 per frame. A moveSpeed of 0 read here throws
        // ArithmeticException.
        if (this.mode == 0) {
            switch (this.moveMode) {
                case 0:
                    this.stepSize = (this.limitA - this.boundA) / this.moveSpeed;
                    break;
                case 1:
                    // The leftward distance is boundA plus the width, so the trip ends only once
                    // the target is fully past the left edge.
                    this.stepSize = (this.boundA + this.target.getWidth()) / this.moveSpeed;
                    break;
                case 2:
                    this.stepSize = (this.limitB - this.boundB) / this.moveSpeed;
                    break;
                case 3:
                    this.stepSize = (this.boundB + this.target.getHeight()) / this.moveSpeed;
                    break;
            }

        } else {
            this.stepSize = this.moveSpeed;
        }

        if (this.fireOnMove) {
            // Resets rotation so each spin starts from 0.
            this.target.setRotation(0);
        }
    }

    public final void onStep() {
        // The delay is counted in calls, and the first move happens on call delayFrames + 1.
        if (this.countdown > 0) {
            --this.countdown;
        } else {
            if (this.fireOnMove) {
                this.target.setRotation(this.target.getRotation() + this.fireAmount);
            }

            int next;
            switch (this.moveMode) {
                case 0:
                    next = this.target.getX() + this.stepSize;
                    // The final step is still applied before finish, so the target ends at or
                    // beyond the limit rather than clamped to it.
                    if (this.targetIsPlayer == 1) {
                        if (next < this.limitA) {
                            this.target.setX(next);
                        } else {
                            this.target.setX(next);
                            this.finish(true);
                        }
                    } else if (Bounds.getAbsoluteX(this.target) + this.stepSize < this.limitA) {
                        this.target.setX(next);
                    } else {
                        this.target.setX(next);
                        this.finish(true);
                    }
                    break;
                case 1:
                    next = this.target.getX() - this.stepSize;
                    if (this.targetIsPlayer == 1) {
                        if (next > -this.target.getWidth()) {
                            this.target.setX(next);
                        } else {
                            this.target.setX(next);
                            this.finish(true);
                        }
                    } else if (Bounds.getAbsoluteX(this.target) - this.stepSize > -this.target.getWidth()) {
                        this.target.setX(next);
                    } else {
                        this.target.setX(next);
                        this.finish(true);
                    }
                    break;
                case 2:
                    // Unlike the other three directions, this one compares the local y in both
                    // settings of targetIsPlayer.
                    if ((next = this.target.getY() + this.stepSize) < this.limitB) {
                        this.target.setY(next);
                    } else {
                        this.target.setY(next);
                        this.finish(true);
                    }
                    break;
                case 3:
                    next = this.target.getY() - this.stepSize;
                    if (this.targetIsPlayer == 1) {
                        if (next > -this.target.getHeight()) {
                            this.target.setY(next);
                        } else {
                            this.target.setY(next);
                            this.finish(true);
                        }
                    } else if (Bounds.getAbsoluteY(this.target) - this.stepSize > -this.target.getHeight()) {
                        this.target.setY(next);
                    } else {
                        this.target.setY(next);
                        this.finish(true);
                    }
            }

        }
    }

    /**
     * Fields are read in a fixed order that must match the stream layout. fireAmount is read
     * signed so the spin can go either way.
     */
    public final ByteArrayInputStream readFrom(ByteArrayInputStream stream)
            throws IOException {

        this.moveMode = Bounds.readUnsigned(stream, 1);
        this.mode = Bounds.readUnsigned(stream, 1);
        this.moveSpeed = Bounds.readUnsigned(stream, 1);
        this.targetIsPlayer = Bounds.readUnsigned(stream, 1);
        this.delayFrames = Bounds.readUnsigned(stream, 1);
        this.fireOnMove = Bounds.readBoolean(stream);
        this.fireAmount = Bounds.readSigned(stream, 2);

        // Closes the stream it was given and returns null instead of the stream.
        stream.close();
        return null;
    }
}
