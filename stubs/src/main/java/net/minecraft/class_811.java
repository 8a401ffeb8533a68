// Stand-in for Minecraft 1.21.1 ModelTransformationMode.
package net.minecraft;

public enum class_811 {
    field_4315("none"),
    field_4318("ground");

    private final String name;

    class_811(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
