// Stand-in for GeckoLib's GeoEntity: an animated entity; triggerAnim hands the named controller its next
// animation (one process here, so nothing is sent to clients).
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManager().tryTriggerAnimation(controllerName, animName);
    }
}
