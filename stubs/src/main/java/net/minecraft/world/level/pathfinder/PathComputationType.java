// Stand-in for Minecraft's PathComputationType: what kind of mob path is being asked about.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
    LAND, WATER, AIR
}
