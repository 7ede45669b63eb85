// Stand-in for NeoForge's RegisterMenuScreensEvent: collects the screen factory of each menu type.
package net.neoforged.neoforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterMenuScreensEvent extends Event implements IModBusEvent {
    private static final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> FACTORIES = new LinkedHashMap<>();

    public <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(
            MenuType<? extends M> menuType, MenuScreens.ScreenConstructor<M, U> screenConstructor) {
        FACTORIES.put(menuType, screenConstructor);
    }

    /** Every factory registered so far, by menu type, in registration order. */
    public static Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> factories() {
        return Collections.unmodifiableMap(FACTORIES);
    }
}
