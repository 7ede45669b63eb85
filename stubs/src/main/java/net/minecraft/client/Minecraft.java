// Stand-in for Minecraft's client: level, player, font, sounds, particles, models, atlases and screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.network.chat.Component;

/** Nothing is drawn or heard; tick() advances the client side by one tick. */
public class Minecraft {
    @Nullable
    private static Minecraft instance;

    @Nullable
    public ClientLevel level;
    @Nullable
    public LocalPlayer player;
    @Nullable
    public Screen screen;
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();

    private final User user;
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
    private final ModelManager modelManager = new ModelManager(getTextureAtlas(TextureAtlas.LOCATION_BLOCKS));
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(font, blockRenderer);
    private final RenderBuffers renderBuffers = new RenderBuffers();

    /** Starts the client as the given user; it becomes the instance, and menus the server opens show here. */
    public Minecraft(User user) {
        this.user = user;
        instance = this;
        ServerPlayer.clientMenuOpener = (serverPlayer, menu, title) -> openMenuScreen(menu,
                player != null ? player.getInventory() : serverPlayer.getInventory(), title);
    }

    /** The running client; one signed in as "Dev" is started if none was. */
    public static Minecraft getInstance() {
        if (instance == null) new Minecraft(new User("Dev", UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes())));
        return instance;
    }

    public User getUser() {
        return user;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    /** Looks sprites up by texture id in the atlas at this location (e.g. the block atlas). */
    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation location) {
        return atlases.computeIfAbsent(location, TextureAtlas::new)::getSprite;
    }

    /** Enters a level (null leaves it); particles of the old level are dropped. */
    public void setLevel(@Nullable ClientLevel level) {
        this.level = level;
        this.particleEngine.setLevel(level);
    }

    /** Opens a screen, laid out for the window, or closes the open one with null. */
    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void openMenuScreen(AbstractContainerMenu menu, Inventory inventory, Component title) {
        MenuScreens.getScreenFactory((MenuType) menu.getType())
                .ifPresent(f -> setScreen(((MenuScreens.ScreenConstructor) f).create(menu, inventory, title)));
    }

    /** One client tick: the screen, the level's block entities, particles, then sounds. */
    public void tick() {
        if (screen != null) screen.tick();
        if (level != null) level.tick(() -> true);
        particleEngine.tick();
        soundManager.tick(false);
    }
}
