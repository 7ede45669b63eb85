// Stand-in for Minecraft's StringRepresentable: a value with a lower-case name used in saves and block states.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
