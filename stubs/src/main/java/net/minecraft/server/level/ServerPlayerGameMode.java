// Stand-in for Minecraft's ServerPlayerGameMode: how the server carries out a player breaking a block.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * The player breaks the block: NeoForge's cancellable BreakEvent goes first; unless it was
     * cancelled, the block is broken, with its drops outside creative.
     */
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), player)).isCanceled()) {
            return false;
        }
        return level.destroyBlock(pos, !player.isCreative(), player);
    }
}
