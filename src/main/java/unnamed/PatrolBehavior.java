package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class PatrolBehavior extends Behavior {

    private int moveMode;
    private int mode;
    private int moveSpeed = 5;
    private int stepSize;
    private int targetIsPlayer; // 0 = lane-based, 1 = player-based
    private int limitA;
    private int limitB;
    private int delayFrames;
    private int countdown;
    private boolean fireOnMove;
    private int fireAmount;

    public final void prepare() {
        super.prepare();
        this.countdown = this.delayFrames;

        if (this.targetIsPlayer == 1 && this.owner.getTarget() != null) {
            this.limitA = this.owner.getTarget().getWidth();
            this.limitB = this.owner.getTarget().getWidth();
        } else {
            this.limitA = GameConfig2.viewWidth;
            this.limitB = GameConfig2.viewHeight;
        }

        if (this.mode == 0) {
            switch (this.moveMode) {
                case 0:
                    this.stepSize = (this.limitA - this.x) / this.moveSpeed;
                    break;
                case 1:
                    this.stepSize = (this.x + this.owner.getWidth()) / this.moveSpeed;
                    break;
                case 2:
                    this.stepSize = (this.limitB - this.y) / this.moveSpeed;
                    break;
                case 3:
                    this.stepSize = (this.y + this.owner.getHeight()) / this.moveSpeed;
                    break;
            }

        } else {
            this.stepSize = this.moveSpeed;
        }

        if (this.fireOnMove) {
            this.owner.setAngle(0);
        }
    }

    public final void step() {
        if (this.countdown > 0) {
            --this.countdown;
        } else {
            if (this.fireOnMove) {
                Component owner = this.owner;
                owner.setAngle(owner.getAngle() + this.fireAmount);
            }

            int next;
            switch (this.moveMode) {
                case 0:
                    next = this.owner.getX() + this.stepSize;
                    if (this.targetIsPlayer == 1) {
                        if (next < this.limitA) {
                            this.owner.setX(next);
                        } else {
                            this.owner.setX(next);
                            this.setFinished(true);
                        }
                    } else if (Bounds.getX(this.owner) + this.stepSize < this.limitA) {
                        this.owner.setX(next);
                    } else {
                        this.owner.setX(next);
                        this.setFinished(true);
                    }
                    break;
                case 1:
                    next = this.owner.getX() - this.stepSize;
                    if (this.targetIsPlayer == 1) {
                        if (next > -this.owner.getWidth()) {
                            this.owner.setX(next);
                        } else {
                            this.owner.setX(next);
                            this.setFinished(true);
                        }
                    } else if (Bounds.getX(this.owner) - this.stepSize > -this.owner.getWidth()) {
                        this.owner.setX(next);
                    } else {
                        this.owner.setX(next);
                        this.setFinished(true);
                    }
                    break;
                case 2:
                    if ((next = this.owner.getY() + this.stepSize) < this.limitA) {
                        this.owner.setY(next);
                    } else {
                        this.owner.setY(next);
                        this.setFinished(true);
                    }
                    break;
                case 3:
                    next = this.owner.getY() - this.stepSize;
                    if (this.targetIsPlayer == 1) {
                        if (next > -this.owner.getHeight()) {
                            this.owner.setY(next);
                        } else {
                            this.owner.setY(next);
                            this.setFinished(true);
                        }
                    } else if (Bounds.getY(this.owner) - this.stepSize > -this.owner.getHeight()) {
                        this.owner.setY(next);
                    } else {
                        this.owner.setY(next);
                        this.setFinished(true);
                    }
            }

        }
    }

    public final ByteArrayInputStream readParams(ByteArrayInputStream stream)
            throws IOException {

        this.moveMode = Bounds.readUnsigned(stream, 1);
        this.mode = Bounds.readUnsigned(stream, 1);
        this.moveSpeed = Bounds.readUnsigned(stream, 1);
        this.targetIsPlayer = Bounds.readUnsigned(stream, 1);
        this.delayFrames = Bounds.readUnsigned(stream, 1);
        this.fireOnMove = Bounds.readBoolean(stream);
        this.fireAmount = Bounds.readSigned(stream, 2);

        stream.close();
        return null;
    }
}
