/*
 * Three-row menu over the roulette inventory: its overridden slot handlers ignore every action or
 * return the empty result, so the shown items stay put, and its validity check always passes.
 */
package com.dradavan.voidcrates.reward;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_3917;

public class CrateRouletteScreenHandler extends class_1707 {
    public CrateRouletteScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory) {
        // Three rows of nine match the 27-slot inventory built in open.
        super(class_3917.field_17326, syncId, playerInventory, inventory, 3);
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
