/*
 * Wraps an image bank with one animation player per image, using the bank's indexes; getFrame
 * throws for an out-of-range index.
 */
package unnamed;

public final class FrameSet {

    private AnimationPlayer[] frames;

    public FrameSet(AnimationAsset bank) {
        frames = new AnimationPlayer[bank.getCount()];

        for (int idx = 0; idx < frames.length; ++idx) {
            frames[idx] = new AnimationPlayer(bank, idx);
        }
    }

    public final AnimationPlayer getFrame(int index) {
        return frames[index];
    }
}
