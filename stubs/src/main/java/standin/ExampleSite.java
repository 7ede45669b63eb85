// Stand-in host's example: a player builds a small cooling site; it ticks; prints what the player sees.
package standin;

import static com.example.datacenter.waterloop.ChillerBlockEntity.STRUCTURE;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;

import com.example.datacenter.jadeintegration.DataCenterJadePlugin;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.waterloop.LoopMonitorBlockEntity;
import com.example.datacenter.waterloop.WaterLoopRegistry;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import snownee.jade.impl.JadeRunner;

public final class ExampleSite {
    private static ServerLevel level;
    private static ServerPlayer player;

    public static void main(String[] args) {
        Host.load();
        level = Host.level();
        level.setClimate(1.2F, 0.0F);   // a savanna's warm, dry air: 25 °C
        player = new ServerPlayer(Host.server(), level,
                new GameProfile(UUID.randomUUID(), "Alex"), ClientInformation.createDefault());
        player.setPos(3.5, 64, -6.5);
        level.addFreshEntity(player);

        // Ground, water, and a stone room (inside x 1..3, z 4..6) shut on the north by chiller and CRAH.
        BlockState stone = Blocks.STONE.defaultBlockState();
        for (int x = -3; x <= 6; x++) for (int z = -5; z <= 8; z++) set(x, 63, z, stone);
        for (int x = 0; x <= 4; x++) for (int y = 64; y <= 66; y++) for (int z = 3; z <= 7; z++) {
            boolean wall = x == 0 || x == 4 || z == 3 || z == 7 || y == 66;
            if (wall && !(z == 3 && x <= 1 && y < 66)) set(x, y, z, stone);
        }
        set(2, 64, 2, Blocks.WATER.defaultBlockState());

        // A ring east of the chiller: its ports feed manifold and CRAH, which return into the pump.
        BlockPos chiller = new BlockPos(0, 64, 0);
        place(ModBlocks.CHILLER.get(), chiller, NORTH);
        for (int row = 0; row < 4; row++) for (int col = 0; col < 2; col++) {
            ItemLike part = col == 0 ? ModBlocks.COOLING_TOWER_PORT.get() : ModBlocks.CHILLER_CASING.get();
            if (row + col > 0) place(part, STRUCTURE.at(chiller, NORTH, 0, row, col), NORTH);
            place(ModBlocks.CHILLER_FAN.get(), STRUCTURE.at(chiller, NORTH, 1, row, col), NORTH);
        }
        BlockPos manifold = new BlockPos(1, 64, 1), pump = manifold.south(), crah = pump.south();
        BlockPos rack = manifold.east(), monitor = new BlockPos(4, 64, -3);
        place(ModBlocks.RACK_MANIFOLD_ITEM.get(), manifold, EAST);
        place(ModBlocks.COOLANT_PUMP.get(), pump, EAST);
        place(ModBlocks.CRAH_UNIT.get(), crah, SOUTH);
        place(ModBlocks.RACK.get(), rack, EAST);
        ItemStack kit = new ItemStack(ModItems.COLD_PLATE_KIT.get());
        player.setItemInHand(MAIN_HAND, kit);
        level.getBlockState(rack).useItemOn(kit, level, player, MAIN_HAND, hit(rack));
        player.getInventory().items.set(1, new ItemStack(ModBlocks.LOOP_MONITOR_SCREEN_ITEM.get(), 5));
        place(ModBlocks.LOOP_MONITOR.get(), monitor, NORTH);
        player.messages.forEach(m -> System.out.println("[message] " + m.getString()));

        // The host plays the power grid: each tick it charges every plant's energy capability.
        for (int tick = 0; tick < 400; tick++) {
            for (BlockPos p : List.of(pump, chiller, crah, rack)) {
                IEnergyStorage e = level.getCapability(Capabilities.EnergyStorage.BLOCK, p, null);
                if (e != null) e.receiveEnergy(1_000_000, false);
            }
            Host.tick(1);
        }

        JadeRunner jade = new JadeRunner(new DataCenterJadePlugin());
        for (BlockPos p : List.of(pump, chiller, crah, manifold, rack)) {
            System.out.println("== Jade: " + BuiltInRegistries.BLOCK.getKey(level.getBlockState(p).getBlock()));
            jade.tooltip(player, p).forEach(l -> System.out.println("  " + l));
        }

        // The monitor's screen, opened by the owner with an empty hand.
        Minecraft mc = Minecraft.getInstance();
        player.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
        level.getBlockState(monitor).useWithoutItem(level, player, hit(monitor));
        System.out.println("== Loop monitor screen");
        GuiGraphics g = new GuiGraphics(mc, mc.renderBuffers().bufferSource());
        if (mc.screen != null) mc.screen.render(g, 0, 0, 0f);
        printRows(g.ops().stream().filter(op -> op.kind().equals("text")).toList(),
                op -> op.y0(), op -> op.x0(), op -> op.text(), 0);

        // The wall, drawn by its renderer; read top down, west (-x) to the right, rows 1/16 block.
        MultiBufferSource.BufferSource src = mc.renderBuffers().bufferSource();
        src.endBatch();
        System.out.println("== Loop monitor wall");
        if (Host.clientLevel().getBlockEntity(monitor) instanceof LoopMonitorBlockEntity be) {
            System.out.println("  " + be.width() + "x" + be.height() + " blocks:");
            mc.getBlockEntityRenderDispatcher().render(be, 0f, new PoseStack(), src);
        }
        printRows(src.texts(), t -> -t.at().y, t -> -t.at().x, t -> t.text(), 0.0625);

        // The player leaves the world: its level unloads and the server stops.
        Host.stop();
        System.out.println("== Server stopped: " + WaterLoopRegistry.size() + " loop members left");
    }

    /** Prints in reading order: rows by {@code down} (one spans {@code slack}), each by {@code across}. */
    private static <T> void printRows(List<T> items, ToDoubleFunction<T> down, ToDoubleFunction<T> across,
                                      Function<T, String> text, double slack) {
        if (items.isEmpty()) System.out.println("  (nothing)");
        List<T> sorted = new ArrayList<>(items), row = new ArrayList<>();
        sorted.sort(Comparator.comparingDouble(down));
        for (int i = 0; i <= sorted.size(); i++) {
            boolean end = i == sorted.size();
            if (!row.isEmpty() && (end || down.applyAsDouble(sorted.get(i)) - down.applyAsDouble(row.get(0)) > slack)) {
                row.sort(Comparator.comparingDouble(across));
                System.out.println("  " + String.join(" | ", row.stream().map(text).toList()));
                row.clear();
            }
            if (!end) row.add(sorted.get(i));
        }
    }

    private static void set(int x, int y, int z, BlockState state) {
        level.setBlock(new BlockPos(x, y, z), state, 3);
    }

    /** The player, turned so the block faces {@code facing}, clicks the top of the block below. */
    private static void place(ItemLike item, BlockPos pos, Direction facing) {
        player.setYRot(facing.getOpposite().toYRot());
        player.setItemInHand(MAIN_HAND, new ItemStack(item));
        BlockPos below = pos.below();
        var hit = new BlockHitResult(Vec3.atCenterOf(below).relative(UP, 0.5), UP, below, false);
        player.getItemInHand(MAIN_HAND).useOn(new UseOnContext(player, MAIN_HAND, hit));
    }

    /** Where a right-click on the block's north face lands. */
    private static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.atCenterOf(pos), NORTH, pos, false);
    }
}
