// Stand-in driver for Jade: calls the plugins once, then builds a looked-at block's tooltip lines.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/**
 * As in Jade, the server data providers write a CompoundTag on the server side and the client
 * components read it back to build the tooltip.
 */
public final class JadeRunner {
    /** A provider and the block class it was registered for. */
    public record Entry<P>(Class<? extends Block> blockClass, P provider) {}

    private final List<Entry<IServerDataProvider<BlockAccessor>>> dataProviders = new ArrayList<>();
    private final List<Entry<IBlockComponentProvider>> components = new ArrayList<>();
    /** Every option is on: there is no config screen to switch one off. */
    private final IPluginConfig config = key -> true;

    /** Calls each plugin's register, then its registerClient, once. */
    public JadeRunner(IWailaPlugin... plugins) {
        IWailaCommonRegistration common = (p, c) -> dataProviders.add(new Entry<>(c, p));
        IWailaClientRegistration client = (p, c) -> components.add(new Entry<>(c, p));
        for (IWailaPlugin plugin : plugins) {
            plugin.register(common);
            plugin.registerClient(client);
        }
    }

    /** The providers registered for the block's class or a superclass, in registration order, each once. */
    private static <P> Set<P> matching(List<Entry<P>> entries, Block block) {
        Set<P> out = new LinkedHashSet<>();
        for (Entry<P> e : entries) if (e.blockClass().isInstance(block)) out.add(e.provider());
        return out;
    }

    /**
     * The tooltip lines a player sees looking at pos, one string per line. The server side reads the
     * player's own level; the client side reads the client level and player when the client has
     * one, and the server's otherwise.
     */
    public List<String> tooltip(Player player, BlockPos pos) {
        Level serverLevel = player.level();
        BlockState serverState = serverLevel.getBlockState(pos);
        CompoundTag data = new CompoundTag();
        Access server = new Access(serverLevel, player, serverState, serverLevel.getBlockEntity(pos), pos, new CompoundTag());
        for (IServerDataProvider<BlockAccessor> p : matching(dataProviders, serverState.getBlock())) {
            if (p.shouldRequestData(server)) p.appendServerData(data, server);
        }

        Minecraft mc = Minecraft.getInstance();
        Level clientLevel = mc.level != null ? mc.level : serverLevel;
        Player clientPlayer = mc.player != null ? mc.player : player;
        BlockState state = clientLevel.getBlockState(pos);
        Access client = new Access(clientLevel, clientPlayer, state, clientLevel.getBlockEntity(pos), pos, data.copy());
        Lines tooltip = new Lines();
        for (IBlockComponentProvider p : matching(components, state.getBlock())) {
            p.appendTooltip(tooltip, client, config);
        }
        return tooltip.lines.stream()
                .map(line -> line.stream().map(Component::getString).collect(Collectors.joining()))
                .collect(Collectors.toList());
    }

    private record Access(Level level, Player player, BlockState state, @Nullable BlockEntity blockEntity,
                          BlockPos pos, CompoundTag serverData) implements BlockAccessor {
        @Override public Level getLevel() { return level; }
        @Override public CompoundTag getServerData() { return serverData; }
        @Override public Block getBlock() { return state.getBlock(); }
        @Override public BlockEntity getBlockEntity() { return blockEntity; }
    }

    private static final class Lines implements ITooltip {
        final List<List<Component>> lines = new ArrayList<>();

        @Override
        public void add(Component component) {
            lines.add(new ArrayList<>(List.of(component)));
        }

        @Override
        public int size() {
            return lines.size();
        }
    }
}
