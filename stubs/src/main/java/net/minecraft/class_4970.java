// Stand-in for Minecraft 1.21.1 AbstractBlock and its Settings.
package net.minecraft;

public abstract class class_4970 {
    final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    public static class class_2251 {
        private float hardness;
        private float resistance;
        private boolean opaque = true;

        /**
         * Copies only the three settings kept here; Minecraft's copy carries many more, such as
         * sound group and luminance.
         */
        public static class_2251 method_9630(class_4970 block) {
            class_2251 copy = new class_2251();
            copy.hardness = block.settings.hardness;
            copy.resistance = block.settings.resistance;
            copy.opaque = block.settings.opaque;
            return copy;
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = resistance;
            return this;
        }

        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }
    }
}
