// Stand-in for Minecraft 1.21.1 ScreenHandler; the stand-in keeps no cursor stack, so a plain click does nothing.
package net.minecraft;

public abstract class class_1703 {
    public final int field_7763;
    private final class_3917 type;

    protected class_1703(class_3917 type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    public void method_7623() {
        // The stand-in has no client to send slot contents to.
    }
}
