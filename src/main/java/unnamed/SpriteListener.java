/*
 * Listener for AnimationPlayer events, each handed the reporting player.
 */
package unnamed;

public interface SpriteListener {
  void onLastFrame(AnimationPlayer player);

  void onFrameStep(AnimationPlayer player);
}
