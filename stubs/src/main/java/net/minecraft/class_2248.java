// Stand-in for Minecraft 1.21.1 Block: builds its StateManager from appendProperties.
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    public static final int field_31036 = 3;
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        method_9515(builder);
        this.field_10647 = new class_2689<>(new class_2680(this, builder.properties));
        this.defaultState = field_10647.method_11664();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    @Override
    public class_1792 method_8389() {
        return class_1792.field_8003.getOrDefault(this, class_1802.field_8162);
    }

    @Override
    public String toString() {
        // Gives just the id, where Minecraft wraps it as Block{id}.
        return String.valueOf(class_7923.field_41175.method_10221(this));
    }
}
