// Stand-in for Minecraft 1.21.1 SoundEvents: the ones VoidCrates plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_17603 = new class_3414("block.barrel.close");
    public static final class_3414 field_17604 = new class_3414("block.barrel.open");
    public static final class_3414 field_14731 = new class_3414("block.chest.locked");
    /**
     * These labels are not valid sound ids, since ids cannot hold spaces, unlike Minecraft's.
     */
    public static final class_3414 field_14627 = new class_3414("opening chime");
    public static final class_3414 field_14709 = new class_3414("reward fanfare");
    public static final class_6880<class_3414> field_15015 = () -> new class_3414("note block");

    private class_3417() {
    }
}
