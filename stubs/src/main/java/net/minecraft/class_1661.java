// Stand-in for Minecraft 1.21.1 PlayerInventory: 36 main slots (the selected one is the main hand) and the off hand at 40.
// Inserting a stack is true only when all of it went in; what did not fit stays in the stack.
package net.minecraft;

public class class_1661 extends class_1277 {
    public static final int OFF_HAND_SLOT = 40;
    public int field_7545;

    public class_1661() {
        super(41);
    }

    public class_1799 method_7391() {
        return method_5438(field_7545);
    }

    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        // Merges never reach the off hand here; Minecraft tries the selected slot and the off hand
        // first.
        for (int slot = 0; slot < 36 && !stack.method_7960(); slot++) {
            class_1799 held = method_5438(slot);
            if (!held.method_7960() && class_1799.method_31577(held, stack)) {
                int moved = Math.min(stack.method_7947(), held.method_7914() - held.method_7947());
                held.method_7939(held.method_7947() + moved);
                stack.method_7934(moved);
            }
        }
        for (int slot = 0; slot < 36 && !stack.method_7960(); slot++) {
            if (method_5438(slot).method_7960()) {
                class_1799 placed = stack.method_7972();
                placed.method_7939(Math.min(stack.method_7947(), stack.method_7914()));
                method_5447(slot, placed);
                stack.method_7934(placed.method_7947());
            }
        }
        return before > 0 && stack.method_7960();
    }
}
