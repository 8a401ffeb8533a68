/*
 * Holds one weighted crate reward: an item and count to hand out, an optional command, an optional
 * display name and an optional preview stack. The main constructor normalises every input, and the
 * factories build either config-driven item rewards or command rewards that give no item. stack()
 * produces the stack to show or give, and displayName() falls back to a count-and-name label.
 */
package com.dradavan.voidcrates.reward;

import com.dradavan.voidcrates.config.VoidCratesConfig;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

public class CrateReward {
    private final class_1792 item;
    /**
     * A private copy, used by stack() only when the reward gives no item.
     */
    private final class_1799 previewStack;
    private final int count;
    private final int weight;
    private final String displayName;
    private final String command;
    private final boolean giveItem;

    public CrateReward(class_1792 item, int count, int weight) {
        this(item, null, count, weight, null, null, true);
    }

    public CrateReward(class_1792 item, int count, int weight, String displayName, String command, boolean giveItem) {
        this(item, null, count, weight, displayName, command, giveItem);
    }

    /**
     * For example count 0 becomes 1, a count above the item stack constant is clamped to it,
     * weight -5 becomes 1, and a null or blank command becomes null while any other is trimmed.
     */
    public CrateReward(class_1792 item, class_1799 previewStack, int count, int weight, String displayName, String command, boolean giveItem) {
        this.item = item == null ? class_1802.field_20391 : item;
        this.previewStack = previewStack == null || previewStack.method_7960() ? null : previewStack.method_7972();
        this.count = Math.max(1, Math.min(class_1792.field_30887, count));
        this.weight = Math.max(1, weight);
        this.displayName = displayName == null || displayName.isBlank() ? null : displayName;
        this.command = command == null || command.isBlank() ? null : command.trim();
        this.giveItem = giveItem;
    }

    public static CrateReward fromConfig(VoidCratesConfig.RewardEntry entry) {
        if (entry == null) {
            return new CrateReward(class_1802.field_20391, 1, 1);
        }

        class_1792 item = resolveItem(entry.item, class_1802.field_20391);
        // A missing giveItem flag in the config means the item is given.
        boolean shouldGiveItem = entry.giveItem == null || entry.giveItem;
        return new CrateReward(item, entry.count, entry.weight, entry.displayName, entry.command, shouldGiveItem);
    }

    public static CrateReward commandReward(class_1792 previewItem, String displayName, String command, int weight) {
        // Command rewards never give an item and always have count 1.
        return new CrateReward(previewItem == null ? class_1802.field_8137 : previewItem, null, 1, weight, displayName, command, false);
    }

    public static CrateReward commandReward(class_1799 previewStack, String displayName, String command, int weight) {
        // The preview stack's own item also becomes the reward item, so stack() and displayName()
        // still have an item to work from.
        class_1792 fallbackItem = previewStack == null || previewStack.method_7960() ? class_1802.field_8137 : previewStack.method_7909();
        return new CrateReward(fallbackItem, previewStack, 1, weight, displayName, command, false);
    }

    /**
     * Unknown ids resolve to air and malformed ids throw; both end at the fallback, and a null
     * fallback becomes the default item.
     */
    public static class_1792 resolveItem(String id, class_1792 fallback) {
        if (id != null && !id.isBlank()) {
            try {
                class_2960 identifier = class_2960.method_60654(id);
                class_1792 resolved = class_7923.field_41178.method_10223(identifier);
                if (resolved != class_1802.field_8162) {
                    return resolved;
                }
            } catch (Exception ignored) {
                // Invalid IDs collapse to the fallback.
            }
            return fallback == null ? class_1802.field_20391 : fallback;
        }
        return fallback == null ? class_1802.field_20391 : fallback;
    }

    public class_1799 stack() {
        class_1799 stack;
        // The preview is shown only for rewards that give no item; its count is forced to 1 on a
        // copy, so the stored preview never changes.
        if (previewStack != null && !giveItem) {
            stack = previewStack.method_7972();
            stack.method_7939(1);
        } else {
            stack = new class_1799(item, count);
        }
        if (displayName != null && !displayName.isBlank()) {
            // The display name becomes the stack's custom name, replacing any name a parsed
            // preview carried.
            stack.method_57379(class_9334.field_49631, class_2561.method_43470(displayName));
        }
        return stack;
    }

    public int weight() {
        return weight;
    }

    public boolean shouldGiveItem() {
        return giveItem;
    }

    public boolean hasCommand() {
        return command != null && !command.isBlank();
    }

    public String command() {
        return command == null ? "" : command;
    }

    public String displayName() {
        if (displayName != null && !displayName.isBlank()) {
            return displayName;
        }
        // Without a display name, count 3 for example yields '3x ' followed by the item's own
        // name, because stack() adds no custom name here.
        return count + "x " + stack().method_7964().getString();
    }
}
