// Stand-in for Minecraft's ServerPlayer: the server's player, with a game mode, that opens menus.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    /**
     * Stand-in: where a menu the server opened reaches the client side. The host (or client) sets
     * it to show the screen; it receives the client's copy of the menu, built by the menu type's
     * factory from the bytes the server wrote, and the screen title.
     */
    @Nullable
    public static ClientMenuOpener clientMenuOpener;

    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private GameType gameType = GameType.SURVIVAL;
    private int containerCounter;
    /** Stand-in: the client's copy of the open menu, built from the written bytes; null when none is open. */
    @Nullable
    public AbstractContainerMenu clientMenu;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation clientInformation) {
        super(level, BlockPos.ZERO, 0.0F, profile);
        this.server = server;
    }

    /** Switches the game mode and the abilities that go with it. */
    public boolean setGameMode(GameType mode) {
        if (mode == gameType) return false;
        gameType = mode;
        boolean creative = mode == GameType.CREATIVE;
        getAbilities().instabuild = creative;
        getAbilities().mayfly = creative || mode == GameType.SPECTATOR;
        getAbilities().invulnerable = creative || mode == GameType.SPECTATOR;
        getAbilities().mayBuild = mode == GameType.SURVIVAL || creative;
        return true;
    }

    @Override
    public boolean isCreative() { return gameType == GameType.CREATIVE; }

    /**
     * Builds the server menu, writes the extra data, builds the client's menu from those bytes
     * through the menu type and hands it to {@link #clientMenuOpener}.
     */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraData.accept(buf);
        containerMenu = menu;
        clientMenu = menu.getType().create(containerCounter, getInventory(), buf);
        if (clientMenuOpener != null) clientMenuOpener.open(this, clientMenu, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        super.closeContainer();
        clientMenu = null;
    }

    @FunctionalInterface
    public interface ClientMenuOpener {
        void open(ServerPlayer player, AbstractContainerMenu clientMenu, Component title);
    }
}
