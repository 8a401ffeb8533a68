// Stand-in for GeckoLib's AnimatableInstanceCache: the animatable it serves.
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableInstanceCache {
    private final GeoAnimatable animatable;

    public AnimatableInstanceCache(GeoAnimatable animatable) {
        this.animatable = animatable;
    }
}
