// Stand-in for Minecraft 1.21.1 Blocks: the vanilla blocks VoidCrates names.
package net.minecraft;

/**
 * Registers only air and barrel, unlike Minecraft's full block list.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_4970.class_2251());
    public static final class_2248 field_16328 = register("barrel", new class_4970.class_2251().method_9629(2.5F, 2.5F));

    private class_2246() {
    }

    private static class_2248 register(String path, class_4970.class_2251 settings) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), new class_2248(settings));
    }
}
