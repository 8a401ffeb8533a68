// Stand-in for GeckoLib's AnimatableManager, for its ControllerRegistrar.
package software.bernie.geckolib.animation;

public class AnimatableManager {
    public static final class ControllerRegistrar {
    }
}
