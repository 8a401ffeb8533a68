// Stand-in for Minecraft 1.21.1 Registries: the block, item and block entity type registries.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_2960.method_60654("air"));
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_2960.method_60654("air"));
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(null);

    static {
        try {
            // The vanilla blocks and items register themselves.
            Class.forName(class_2246.class.getName());
            Class.forName(class_1802.class.getName());
        } catch (ClassNotFoundException exception) {
            throw new ExceptionInInitializerError(exception);
        }
    }

    private class_7923() {
    }
}
