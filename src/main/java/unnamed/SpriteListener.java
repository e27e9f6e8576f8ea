package unnamed;

public interface SpriteListener {
  void onAnimationStart(AnimationPlayer player);

  void onAnimationEnd(AnimationPlayer player);
}
