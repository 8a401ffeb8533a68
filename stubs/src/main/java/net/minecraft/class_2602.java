// Stand-in for Minecraft 1.21.1 ClientPlayPacketListener.
package net.minecraft;

public interface class_2602 {
}
