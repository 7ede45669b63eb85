// Stand-in for Minecraft's LocalPlayer: the player the client controls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0.0F, profile);
    }

    /** Creative is what lets the player build instantly. */
    @Override
    public boolean isCreative() {
        return getAbilities().instabuild;
    }
}
