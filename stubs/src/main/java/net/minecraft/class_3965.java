// Stand-in for Minecraft 1.21.1 BlockHitResult (VoidCrates does not read it).
package net.minecraft;

public class class_3965 {
}
