// Stand-in for Minecraft 1.21.1 EntityType.
package net.minecraft;

public record class_1299<T extends class_1297>(String id) {
    public static final class_1299<class_8113.class_8123> field_42457 = new class_1299<>("minecraft:text_display");
    static final class_1299<class_3222> PLAYER = new class_1299<>("minecraft:player");
}
