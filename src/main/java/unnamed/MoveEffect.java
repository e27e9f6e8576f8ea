/*
 * Slides its target in from one edge. onStart places the target just past the starting edge and
 * works out a distance per step. Each onStep call then moves the target by that distance until the
 * next position would reach an inherited bound, and finish(true) ends the effect there. For
 * targetKind 1 with a parent, the parent's size and local coordinates are used; otherwise the view
 * size and absolute coordinates are used. readFrom supplies the settings that onStart reads.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class MoveEffect extends Behavior {

    private int direction;

    private int relative;

    /**
     * When relative is 0, this divides the travel distance into steps; otherwise it is the step
     * size itself. Its default is 5.
     */
    private int divisor = 5;

    private int step;

    private int targetKind;

    private int targetX;

    private int targetY;

    private int delay;

    private int delayLeft;

    private boolean loop;

    private int extra;

    public final void onStart() {
        super.onStart();
        int lx;
        int ly;
        // A parent-relative slide needs a parent; without one, or for any other targetKind, the
        // whole view and absolute coordinates are used.
        if (targetKind == 1
                && target.getParent() != null) {
            targetX = target.getParent().getWidth();
            targetY = target.getParent().getHeight();
            lx = target.getX();
            ly = target.getY();
        } else {
            targetX = MenuConfig.viewWidth;
            targetY = MenuConfig.viewHeight;
            lx = Bounds.getAbsoluteX(target);
            ly = Bounds.getAbsoluteY(target);
        }

        // The distance from the target's position to the far edge is split into divisor steps,
        // with integer division. For direction 0 with targetX 240, lx 40 and divisor 5, step is
        // 200 / 5 = 40. A divisor of 0 in the data throws ArithmeticException here.
        if (relative == 0) {
            switch (direction) {
                case 0:
                    step = (targetX - lx) / divisor;
                    break;
                case 1:
                    step = (lx + target.getWidth()) / divisor;
                    break;
                case 2:
                    step = (targetY - ly) / divisor;
                    break;
                case 3:
                    step = (ly + target.getHeight()) / divisor;
                    break;
            }
        } else {
            step = divisor;
        }

        // place the target just outside the area it slides in from
        switch (direction) {
            case 0:
                target.setX(targetX - Bounds.getOriginX(target));
                break;
            case 1:
                target.setX(-target.getWidth() - Bounds.getOriginX(target));
                break;
            case 2:
                target.setY(targetY - Bounds.getOriginY(target));
                break;
            case 3:
                target.setY(-target.getHeight() - Bounds.getOriginY(target));
                break;
        }

        // The countdown is reset on every start, so each run waits delay steps before it moves.
        delayLeft = delay;
        // With loop set, rotation starts at 0 and grows by extra on each moving step.
        if (loop) {
            target.setRotation(0);
        }
    }

    public final void onStep() {
        // While the delay counts down, the target neither moves nor turns.
        if (delayLeft > 0) {
            delayLeft--;
            return;
        }
        if (loop) {
            target.setRotation(target.getRotation() + extra);
        }
        // Directions 0 and 2 move toward smaller coordinates, and 1 and 3 toward larger ones.
        // boundA and boundB are compared with local positions, and boundC and boundD with absolute
        // ones. When the next position would reach or cross the bound, finish(true) runs and the
        // target stays at its last position rather than being moved onto the bound.
        switch (direction) {
            case 0: {
                int newX = target.getX() - step;
                if (targetKind == 1) {
                    if (newX > boundA) {
                        target.setX(newX);
                    } else {
                        finish(true);
                        return;
                    }
                } else if (Bounds.getAbsoluteX(target) - step > boundC) {
                    target.setX(newX);
                } else {
                    finish(true);
                    return;
                }
                break;
            }
            case 1: {
                int nextX = target.getX() + step;
                if (targetKind == 1) {
                    if (nextX < boundA) {
                        target.setX(nextX);
                    } else {
                        finish(true);
                        return;
                    }
                } else if (Bounds.getAbsoluteX(target) + step < boundC) {
                    target.setX(nextX);
                } else {
                    finish(true);
                    return;
                }
                break;
            }
            case 2: {
                int nextY = target.getY() - step;
                if (targetKind == 1) {
                    if (nextY > boundB) {
                        target.setY(nextY);
                    } else {
                        finish(true);
                        return;
                    }
                } else if (Bounds.getAbsoluteY(target) - step > boundD) {
                    target.setY(nextY);
                } else {
                    finish(true);
                    return;
                }
                break;
            }
            case 3: {
                int nextY2 = target.getY() + step;
                if (targetKind == 1) {
                    if (nextY2 < boundB) {
                        target.setY(nextY2);
                    } else {
                        finish(true);
                        return;
                    }
                } else if (Bounds.getAbsoluteY(target) + step < boundD) {
                    target.setY(nextY2);
                } else {
                    finish(true);
                    return;
                }
                break;
            }
        }
    }

    public final ByteArrayInputStream readFrom(ByteArrayInputStream reader) throws IOException {
        // Reads five unsigned bytes (direction, relative, divisor, targetKind, delay), a boolean
        // and a signed two-byte rotation step, without calling super.readFrom. step and the target
        // extents are not read here; onStart computes them. The reader is closed and null is
        // returned.
        int i = Bounds.readUnsigned(reader, 1);
        MoveEffect item = this;
        item.direction = i;
        int i2 = Bounds.readUnsigned(reader, 1);
        item.relative = i2;
        int i3 = Bounds.readUnsigned(reader, 1);
        item.divisor = i3;
        int i4 = Bounds.readUnsigned(reader, 1);
        item.targetKind = i4;
        int i5 = Bounds.readUnsigned(reader, 1);
        item.delay = i5;
        boolean b = Bounds.readBoolean(reader);
        item.loop = b;
        int i6 = Bounds.readSigned(reader, 2);
        item.extra = i6;
        reader.close();
        return null;
    }
}
