// Stand-in for GeckoLib's AnimationState: what a controller's handler sees in one render pass.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.object.PlayState;

public class AnimationState<T> {
    private final boolean moving;
    private RawAnimation animation;

    public AnimationState(boolean moving) { this.moving = moving; }

    public boolean isMoving() { return moving; }

    public PlayState setAndContinue(RawAnimation animation) {
        this.animation = animation;
        return PlayState.CONTINUE;
    }

    RawAnimation getAnimation() { return animation; }
}
