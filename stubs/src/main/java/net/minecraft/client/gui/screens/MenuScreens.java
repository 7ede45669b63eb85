// Stand-in for Minecraft's MenuScreens: the screen factories registered per menu type.
package net.minecraft.client.gui.screens;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class MenuScreens {
    /** The factory registered for a menu type through RegisterMenuScreensEvent, if any. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> Optional<ScreenConstructor<T, ?>> getScreenFactory(MenuType<T> type) {
        return Optional.ofNullable((ScreenConstructor<T, ?>) RegisterMenuScreensEvent.factories().get(type));
    }

    /**
     * Builds a menu's screen. U is bounded by Screen alone so that implicitly typed lambdas infer;
     * RegisterMenuScreensEvent.register still requires a Screen that is a MenuAccess of the menu.
     */
    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
