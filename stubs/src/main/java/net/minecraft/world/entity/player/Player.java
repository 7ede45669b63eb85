// Stand-in for Minecraft's Player: a living entity with a profile, an inventory, abilities and open menus.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final InventoryMenu inventoryMenu;
    /** The menu the player has open; their own inventory when none. */
    public AbstractContainerMenu containerMenu;
    /** Stand-in record of everything the player was told: chat and action-bar messages, in order. */
    public final List<Component> messages = new ArrayList<>();

    protected Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        setYRot(yRot);
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        this.containerMenu = inventoryMenu;
    }

    /** Nothing of the player is saved here. */
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {}

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {}

    public abstract boolean isCreative();

    public GameProfile getGameProfile() { return gameProfile; }

    public Inventory getInventory() { return inventory; }

    public Abilities getAbilities() { return abilities; }

    // --- hands live in the inventory

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    /** Sneaking turns a use into the item's secondary use. */
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }

    // --- what may be done

    /** Whether the player may use the stack on that face of that block. */
    public boolean mayUseItemAt(BlockPos pos, Direction facing, ItemStack stack) {
        return abilities.mayBuild;
    }

    public double blockInteractionRange() { return isCreative() ? 5.0 : 4.5; }

    /** Within the interaction range (plus the slack) of the nearest point of the block, from the eyes. */
    public boolean canInteractWithBlock(BlockPos pos, double slack) {
        var eye = getEyePosition();
        double dx = eye.x - Math.max(pos.getX(), Math.min(eye.x, pos.getX() + 1));
        double dy = eye.y - Math.max(pos.getY(), Math.min(eye.y, pos.getY() + 1));
        double dz = eye.z - Math.max(pos.getZ(), Math.min(eye.z, pos.getZ() + 1));
        double reach = blockInteractionRange() + slack;
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }

    // --- messages

    /** A chat line, or an action-bar line above the hotbar when {@code actionBar} is set; both are recorded. */
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

    // --- menus

    /** Opens the menu; the client builds its copy from what {@code extraData} writes (NeoForge). Only a server player opens menus. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        return OptionalInt.empty();
    }

    /** Opens the menu with the block position as its extra data (NeoForge). */
    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        return openMenu(provider, buf -> buf.writeBlockPos(pos));
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }
}
