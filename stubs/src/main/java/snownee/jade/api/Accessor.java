// Stand-in for Jade's Accessor: what is being looked at, by whom, and the data the server sent for it.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public interface Accessor<T extends HitResult> {
    Level getLevel();

    /** On the server, empty; on the client, what the server data providers wrote. */
    CompoundTag getServerData();
}
