// Stand-in for Minecraft's AbstractContainerMenu: an open menu with its type and id (no slots here).
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    /** Shift-click on a slot: what moved, or EMPTY. */
    public abstract ItemStack quickMoveStack(Player player, int index);

    /** Whether the player may keep this menu open. */
    public abstract boolean stillValid(Player player);

    /** Called when the menu closes. */
    public void removed(Player player) {}

    /** The block is still at the access position and the player is within reach of it. */
    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
                && player.canInteractWithBlock(pos, 4.0), true);
    }
}
