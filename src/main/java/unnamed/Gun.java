/*
 * A weapon that fires waves of homing particles from both sides of the player car. activate starts
 * a volley only when no particles are alive and spawnTimer has passed GameConfig.hudHeight. It
 * fires one burst at once, and update then adds spawnCount more, one every third tick. update also
 * advances each TargetSeeker and drops finished ones, while getProgress and getTotal expose
 * spawnTimer against hudHeight as the reload bar. Most state is static, so all Gun instances share
 * one particle list and one timer.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Gun implements Weapon {
  private static int spawnCount;
  private static int burstSize;

  private static Vector particles;

  private static int burstsLeft;
  private int tickCount;

  private static int particleScale;

  /**
   * Starts equal to hudHeight, so after a reset activate needs at least one update before the
   * first shot.
   */
  private static int spawnTimer = GameConfig.hudHeight;

  public Gun(int count, int unused) {
    spawnCount = count;
    burstSize = 1;
    particles = new Vector();
    particleScale = GameConfig.scaleWidth(20);
  }

  public final void reset() {
    particles.removeAllElements();
    burstsLeft = 0;
    this.tickCount = 0;
    spawnTimer = GameConfig.hudHeight;
  }

  public final void paint(Graphics graphics) {
    for (int index = particles.size() - 1; index >= 0; --index) {
      ((TargetSeeker) particles.elementAt(index)).paint(graphics);
    }
  }

  public final void update() {
    for (int index = 0; index < particles.size(); ++index) {
      ((TargetSeeker) particles.elementAt(index)).seek();
      // Stepping the index back after a removal keeps the next particle from being skipped.
      if (((TargetSeeker) particles.elementAt(index)).isDone()) {
        particles.removeElementAt(index);
        --index;
      }
    }

    ++spawnTimer;
    if (burstsLeft > 0) {
      ++this.tickCount;
      // a new burst every third tick
      if ((this.tickCount % 3) == 0) {
        --burstsLeft;
        spawnBurst(burstSize);
      }
    }

  }

  public final void activate() {
    if (particles.isEmpty() && (spawnTimer > GameConfig.hudHeight)) {
      spawnTimer = 0;
      burstsLeft = spawnCount;
      spawnBurst(burstSize);
    }

  }

  private static void spawnBurst(int count) {
    // With burstSize 1, spread is half of screenHeight and the pairing loop below never runs, so
    // each side fires one particle.
    int spread = (GameConfig.screenHeight >> 1) / count;
    int leftX = Game.getInstance().getPlayer().getCenterX()
        - (Game.getInstance().getPlayer().getWidth() >> 2);
    int rightX = Game.getInstance().getPlayer().getCenterX()
        + (Game.getInstance().getPlayer().getWidth() >> 2);
    Arrow[] leftPaths = new Arrow[count];
    Arrow[] rightPaths = new Arrow[count];

    for (int index = 0; index < count; ++index) {
      leftPaths[index] = new Arrow();
      rightPaths[index] = new Arrow();
    }

    // The target moves sideways by the sine of the car angle times x, shifted right 12 bits; a
    // sine value of 2048 at x 100 gives 100 + 50 = 150. The target y of -1 aims the paths just
    // above the top of the screen.
    int leftTarget = leftX
        + ((Geometry.sin(PlayerCar.getAngle()) * leftX) >> 12);
    int rightTarget = rightX
        + ((Geometry.sin(PlayerCar.getAngle()) * rightX) >> 12);
    leftPaths[0].set(leftX, Game.getInstance().getPlayer().getY(), leftTarget, -1);
    rightPaths[0].set(rightX, Game.getInstance().getPlayer().getY(), rightTarget, -1);

    // remaining paths fan out in pairs on both sides, doubling the spread each step
    for (int index = 1; index < count; index += 2) {
      leftPaths[index].set(leftX, Game.getInstance().getPlayer().getY(),
          leftTarget + spread, -1);
      leftPaths[index + 1].set(leftX, Game.getInstance().getPlayer().getY(),
          leftTarget - spread, -1);
      rightPaths[index].set(rightX, Game.getInstance().getPlayer().getY(),
          rightTarget + spread, -1);
      rightPaths[index + 1].set(rightX, Game.getInstance().getPlayer().getY(),
          rightTarget - spread, -1);
      spread += spread;
    }

    spawnParticles(leftX, Game.getInstance().getPlayer().getY(), leftPaths);
    spawnParticles(rightX, Game.getInstance().getPlayer().getY(), rightPaths);
  }

  private static void spawnParticles(int x, int y, Arrow[] paths) {
    for (int index = paths.length - 1; index >= 0; --index) {
      particles.addElement(new TargetSeeker(x, y, 100, particleScale, paths[index]));
    }

  }

  public final int getProgress() {
    return spawnTimer;
  }

  public final int getTotal() {
    return GameConfig.hudHeight;
  }
}
