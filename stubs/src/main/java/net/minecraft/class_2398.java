// Stand-in for Minecraft 1.21.1 ParticleTypes.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11207 = new class_2394("minecraft:end_rod");

    private class_2398() {
    }
}
