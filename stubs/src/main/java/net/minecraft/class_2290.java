// Stand-in for Minecraft 1.21.1 ItemStackArgument.
package net.minecraft;

public class class_2290 {
    private final class_1792 item;

    public class_2290(class_1792 item) {
        this.item = item;
    }

    /**
     * Ignores checkOverstack, which Minecraft enforces.
     */
    public class_1799 method_9781(int amount, boolean checkOverstack) {
        return new class_1799(item, amount);
    }
}
