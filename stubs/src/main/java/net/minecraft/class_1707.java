// Stand-in for Minecraft 1.21.1 GenericContainerScreenHandler: a shift-click moves a slot into the player's inventory.
package net.minecraft;

/**
 * canUse is always true here, while Minecraft asks the inventory whether the player may use it.
 */
public class class_1707 extends class_1703 {
    private final class_1263 inventory;

    public class_1707(class_3917 type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(type, syncId);
        this.inventory = inventory;
    }

    public class_1263 method_7629() {
        return inventory;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1799 stack = inventory.method_5438(slot);
        if (!stack.method_7960() && player.method_31548().method_7394(stack.method_7972())) {
            inventory.method_5447(slot, class_1799.field_8037);
            return stack;
        }
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
