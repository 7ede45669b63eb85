// Stand-in for Minecraft's GameType: a player's game mode.
package net.minecraft.world.level;

import net.minecraft.util.StringRepresentable;

public enum GameType implements StringRepresentable {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public int getId() { return ordinal(); }

    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }

    @Override
    public String getSerializedName() { return getName(); }

    public boolean isCreative() { return this == CREATIVE; }

    public boolean isSurvival() { return this == SURVIVAL || this == ADVENTURE; }

    /** Adventure and spectator players may not place or break blocks freely. */
    public boolean isBlockPlacingRestricted() { return this == ADVENTURE || this == SPECTATOR; }
}
