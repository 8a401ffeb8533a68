// Stand-in for Minecraft 1.21.1 ServerPlayerEntity, with its permission level.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    int permissionLevel;

    public class_3222(MinecraftServer server, String name) {
        super(class_1299.PLAYER, server.method_30002(), name);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public class_2168 method_5671() {
        // Level comes from the field, not the server's operator list.
        return new class_2168(method_5682(), this, permissionLevel);
    }
}
