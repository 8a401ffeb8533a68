// Stand-in for Minecraft 1.21.1 MutableText: a literal string with an optional RGB colour.
package net.minecraft;

public record class_5250(String text, Integer color) implements class_2561 {
    public class_5250 method_54663(int color) {
        return new class_5250(text, color);
    }

    @Override
    public String getString() {
        return text;
    }
}
