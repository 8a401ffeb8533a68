// Stand-in for Minecraft 1.21.1 VertexConsumerProvider.
package net.minecraft;

public interface class_4597 {
}
