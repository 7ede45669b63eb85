// Stand-in for Minecraft's Abilities: what the player's game mode allows.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean mayfly;
    /** Creative: blocks are placed and items used without being spent. */
    public boolean instabuild;
    public boolean mayBuild = true;
}
