// Stand-in for the game's loader and server start: loads the datacenter mod, posts its events and runs a server.
package standin;

import com.example.datacenter.DataCenterMod;
import com.example.datacenter.DataCenterModClient;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RegisterRenderBuffersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class Host {
    public static final String MOD_ID = "datacenter";
    private static final String SUBSCRIBER_DESCRIPTOR = "L" + EventBusSubscriber.class.getName().replace('.', '/') + ";";

    private static IEventBus modBus;
    private static ModContainer container;
    private static MinecraftServer server;
    private static boolean loaded;

    private Host() {
    }

    /** Loads the mod, once, and starts a server when none runs; later calls return at once. */
    public static synchronized void load() {
        if (server != null) return;
        if (!loaded) loadMod();
        startServer();
    }

    /** Stops the server as the game does: its levels unload, then ServerStoppedEvent. */
    public static synchronized void stop() {
        if (server == null) return;
        server.stopServer();
        ServerLifecycleHooks.handleServerStopped(server);
        server = null;
    }

    private static void loadMod() {
        if (modBus != null) throw new IllegalStateException("Loading the mod failed earlier in this run");
        // The game's own entries are registered first, as its bootstrap does.
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(Fluids.EMPTY);
        modBus = BusBuilder.builder()
                .classChecker(type -> {
                    if (!IModBusEvent.class.isAssignableFrom(type)) {
                        throw new IllegalArgumentException(type.getName() + " is not a mod-bus event (IModBusEvent)");
                    }
                })
                .build();
        container = new ModContainer(MOD_ID);
        ModList.get().add(container);

        // Construction: the common @Mod class with its bus and container, then the client one.
        new DataCenterMod(modBus, container);
        new DataCenterModClient(container);
        for (Class<?> subscriber : subscribers()) register(subscriber);

        // Registration: blocks, items, then every other registry.
        NeoForgeRegistries.FLUID_TYPES.key();
        List<Registry<?>> order = new ArrayList<>(List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM));
        for (Registry<?> r : BuiltInRegistries.REGISTRY) if (!order.contains(r)) order.add(r);
        for (Registry<?> r : order) modBus.post(new RegisterEvent(r.key(), r));

        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());

        // The client side's mod-bus events.
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new RegisterRenderBuffersEvent());
        modBus.post(new RegisterClientExtensionsEvent());
        modBus.post(new ModelEvent.RegisterAdditional());
        modBus.post(new FMLClientSetupEvent());
        loaded = true;
    }

    /** The mod's container, with the configs and extension points the mod registered. */
    public static ModContainer container() {
        load();
        return container;
    }

    /**
     * Registers the static @SubscribeEvent methods of a subscriber class. Like the game, each goes
     * to the bus its event belongs on: mod-bus events (IModBusEvent) to the mod bus, others to
     * NeoForge.EVENT_BUS.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void register(Class<?> subscriber) {
        for (Method m : subscriber.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || !Modifier.isStatic(m.getModifiers())) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method must take one event: " + m);
            }
            Class<? extends Event> type = (Class<? extends Event>) m.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            m.setAccessible(true);
            Consumer<Event> call = event -> {
                try {
                    m.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    if (cause instanceof RuntimeException re) throw re;
                    if (cause instanceof Error err) throw err;
                    throw new IllegalStateException(cause);
                }
            };
            bus.addListener(sub.priority(), sub.receiveCanceled(), (Class) type, (Consumer) call);
        }
    }

    /** The mod's classes annotated @EventBusSubscriber(modid = "datacenter"), found in its class files. */
    private static List<Class<?>> subscribers() {
        List<Class<?>> found = new ArrayList<>();
        try {
            Path root = Path.of(DataCenterMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")).sorted()::iterator) {
                        String name = root.relativize(p).toString().replace(java.io.File.separatorChar, '/');
                        addIfSubscriber(found, name, Files.readAllBytes(p));
                    }
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        JarEntry entry = e.nextElement();
                        if (!entry.getName().endsWith(".class")) continue;
                        try (InputStream in = jar.getInputStream(entry)) {
                            addIfSubscriber(found, entry.getName(), in.readAllBytes());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    private static void addIfSubscriber(List<Class<?>> found, String file, byte[] bytes) {
        if (!file.startsWith("com/example/datacenter/")) return;
        // Only classes whose constant pool names the annotation are loaded and checked.
        if (!new String(bytes, StandardCharsets.ISO_8859_1).contains(SUBSCRIBER_DESCRIPTOR)) return;
        try {
            Class<?> c = Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, Host.class.getClassLoader());
            EventBusSubscriber a = c.getAnnotation(EventBusSubscriber.class);
            // The annotation's dist setting is not checked, so subscribers are registered for
            // every side, whereas the game's loader skips subscriber classes not meant for the
            // side that is running.
            if (a != null && (a.modid().isEmpty() || a.modid().equals(MOD_ID))) found.add(c);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // ----- server and client -------------------------------------------

    private static void startServer() {
        MinecraftServer started = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(started);
        ServerLevel level = started.overworld();
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));

        // The client side: a copy of the overworld that hears every block update the server sends.
        ClientLevel clientLevel = new ClientLevel(level.dimension());
        Minecraft.getInstance().setLevel(clientLevel);
        level.addBlockUpdateListener(pos -> clientLevel.receive(level, pos));
        server = started;
    }

    public static MinecraftServer server() {
        load();
        return server;
    }

    /** The server's overworld. */
    public static ServerLevel level() {
        return server().overworld();
    }

    /** The client's copy of the overworld. */
    public static ClientLevel clientLevel() {
        load();
        return Minecraft.getInstance().level;
    }

    /** Runs n game ticks: the server, then the client. */
    public static void tick(int n) {
        load();
        for (int i = 0; i < n; i++) {
            // The server tick is always told that time remains, and server and client tick one
            // after the other on this thread, whereas in the game an integrated server ticks on
            // its own thread.
            server.tickServer(() -> true);
            Minecraft.getInstance().tick();
        }
    }
}
