// Stand-in for GeckoLib's AnimationController: each render pass plays the triggered animation if one is
// waiting, else what its handler sets (nothing when it stops). The placeholder animations have no length,
// so a triggered one plays for the one pass.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerable = new HashMap<>();
    private RawAnimation triggered;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
        triggerable.put(animName, animation);
        return this;
    }

    public String getName() { return name; }

    public void tryTriggerAnimation(String animName) {
        RawAnimation anim = triggerable.get(animName);
        if (anim != null) triggered = anim;
    }

    public String process(AnimationState<T> state) {
        RawAnimation anim = triggered;
        triggered = null;
        if (anim == null && handler.handle(state) == PlayState.CONTINUE) anim = state.getAnimation();
        return anim == null ? null : anim.getAnimationStages().get(0).animationName();
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
