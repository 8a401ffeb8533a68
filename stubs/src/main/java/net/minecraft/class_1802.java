// Stand-in for Minecraft 1.21.1 Items: the vanilla items that VoidCrates' code and default config name.
package net.minecraft;

/**
 * Registers only these items, each as a plain item, where Minecraft registers every vanilla item,
 * many as block items.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_20391 = register("stone");
    public static final class_1792 field_8137 = register("nether_star");
    public static final class_1792 field_8871 = register("gray_stained_glass_pane");
    public static final class_1792 field_8581 = register("lime_stained_glass_pane");

    static {
        for (String path : new String[]{"cobblestone", "oak_planks", "glass", "coal_block", "stone_bricks", "spruce_log",
                "iron_block", "lapis_block", "quartz_block", "gold_block", "diamond", "amethyst_block", "diamond_block",
                "emerald_block", "crying_obsidian", "shulker_box", "netherite_ingot", "beacon", "dragon_head",
                "netherite_block", "elytra"}) {
            register(path);
        }
    }

    private class_1802() {
    }

    private static class_1792 register(String path) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), new class_1792(new class_1792.class_1793()));
    }
}
