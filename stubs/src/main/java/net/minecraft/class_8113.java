// Stand-in for Minecraft 1.21.1 DisplayEntity and TextDisplayEntity (their setters are private in Minecraft, widened by the mod).
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    /**
     * Starts null; Minecraft defaults to the fixed billboard mode.
     */
    class_8114 billboardMode;
    float viewRange = 1.0F;
    /**
     * Starts null; Minecraft defaults to the identity transformation.
     */
    class_4590 transformation;

    protected class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void method_48847(class_8114 billboardMode) {
        this.billboardMode = billboardMode;
    }

    public void method_48861(float viewRange) {
        this.viewRange = viewRange;
    }

    public void method_48849(class_4590 transformation) {
        this.transformation = transformation;
    }

    public enum class_8114 {
        field_42409
    }

    public static class class_8123 extends class_8113 {
        public static final byte field_42444 = 1;
        public static final byte field_42445 = 2;
        class_2561 text = class_2561.method_43470("");
        byte displayFlags;

        public class_8123(class_1299<?> type, class_1937 world) {
            super(type, world);
        }

        public void method_48911(class_2561 text) {
            this.text = text;
        }

        public void method_48912(byte displayFlags) {
            this.displayFlags = displayFlags;
        }
    }
}
