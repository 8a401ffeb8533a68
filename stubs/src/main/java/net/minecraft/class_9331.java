// Stand-in for Minecraft 1.21.1 ComponentType (a data component's key).
package net.minecraft;

public record class_9331<T>(String id) {
}
