// Stand-in for Minecraft 1.21.1 PlayerEntity: name, inventory and hands, abilities, chat and the open screen.
package net.minecraft;

import java.util.OptionalInt;

/**
 * Opening a screen here always succeeds, where Minecraft's PlayerEntity returns an empty result.
 * sendMessage prints overlay messages as chat, and dropping a stack only prints a line.
 */
public class class_1657 extends class_1297 {
    private final String name;
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    private int nextSyncId;
    public class_1703 field_7512;

    public class_1657(class_1299<?> type, class_1937 world, String name) {
        super(type, world);
        this.name = name;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1799 method_6047() {
        return inventory.method_7391();
    }

    public class_1799 method_6079() {
        return inventory.method_5438(class_1661.OFF_HAND_SLOT);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[chat to " + name + "] " + message.getString());
    }

    public void method_7328(class_1799 stack, boolean retainOwnership) {
        System.out.println("[drop] " + name + " dropped " + stack);
    }

    public OptionalInt method_17355(class_3908 factory) {
        field_7512 = factory.createMenu(++nextSyncId, inventory, this);
        System.out.println("[screen] " + name + " opened \"" + factory.method_5476().getString() + "\"");
        return OptionalInt.of(nextSyncId);
    }
}
