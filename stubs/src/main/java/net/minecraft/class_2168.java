// Stand-in for Minecraft 1.21.1 ServerCommandSource: prints feedback while the sendCommandFeedback rule is on.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final int level;

    public class_2168(MinecraftServer server, class_1297 entity, int level) {
        this.server = server;
        this.entity = entity;
        this.level = level;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /**
     * Ignores broadcastToOps, which in Minecraft can also relay the feedback to operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        if (server.method_30002().method_8450().method_20746(class_1928.field_19400).method_20753()) {
            System.out.println("[feedback to " + name() + "] " + feedback.get().getString());
        }
    }

    public void method_9213(class_2561 message) {
        System.out.println("[error to " + name() + "] " + message.getString());
    }

    private String name() {
        return entity == null ? "Server" : entity.method_5477().getString();
    }
}
