/*
 * Exercises the loop monitor as players meet it. Placing a monitor fills a screen wall from the
 * inventory, snapshots reach only players who may control it, the menu screen and the in-world
 * wall draw their text inside their bounds, the tagger steps channels and tags devices, and the
 * snapshot wire format skips unknown kinds. Tests place their blocks at distinct x positions,
 * mostly on stone floors from area(), with players from player(). A placement listener registered
 * once in load() cancels placement on any cell in REFUSED, so a test that fills REFUSED must clear
 * it before placing anything else.
 */
package com.example.datacenter.waterloop;

import static org.junit.jupiter.api.Assertions.*;

import com.example.datacenter.client.screen.LoopMonitorScreen;
import com.example.datacenter.jadeintegration.DataCenterJadePlugin;
import com.example.datacenter.machine.MachineBlockEntity;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModDataComponents;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.waterloop.LoopMonitorSnapshot.Kind;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import snownee.jade.impl.JadeRunner;
import standin.Host;

/** The loop monitor, its screen wall and the loop tagger, as players use them. x-range 10000..19000. */
class LoopMonitorTest {
    /**
     * Set once in load() and shared by the static helpers and every test.
     */
    static ServerLevel level;
    /** Cells where a placement event listener refuses blocks. */
    static final Set<BlockPos> REFUSED = ConcurrentHashMap.newKeySet();

    @BeforeAll
    static void load() {
        Host.load();
        level = Host.level();
        // Registered once for the whole class, this listener cancels an entity placement exactly
        // when its position is in REFUSED.
        NeoForge.EVENT_BUS.addListener(BlockEvent.EntityPlaceEvent.class, e -> e.setCanceled(REFUSED.contains(e.getPos())));
    }

    /** A player standing south of the area, facing north, so monitors face south and walls grow east. */
    static ServerPlayer player(String name, int x) {
        ServerPlayer p = new ServerPlayer(Host.server(), level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name),
                ClientInformation.createDefault());
        // The player is added to the level at this spot, which
        // snapshotsGoOnlyToPlayersWhoMayControl relies on when it moves the owner.
        p.setPos(x + 0.5, 65, 6.5);
        p.setYRot(180);
        level.addFreshEntity(p);
        return p;
    }

    /** An area at x on a stone floor (y 64); blocks placed on it stand at y 1. */
    static GameTestHelper area(int x) {
        GameTestHelper h = new GameTestHelper(level, new BlockPos(x, 64, 0));
        // The floor spans dx -1..21 and dz -4..1, wide enough for walls starting as far out as dx
        // 16, a block at dx 20, and the 2 by 4 cooler structure reaching back to dz -3.
        for (int dx = -1; dx < 22; dx++) for (int dz = -4; dz < 2; dz++) h.setBlock(new BlockPos(dx, 0, dz), Blocks.STONE);
        return h;
    }

    static BlockPos place(GameTestHelper h, ServerPlayer p, Block block, int dx) {
        h.placeAt(p, new ItemStack(block), new BlockPos(dx, 0, 0), Direction.UP);
        // placeAt puts the block on top of the floor cell, so the returned position is one block
        // up, at y 65.
        return h.absolutePos(new BlockPos(dx, 1, 0));
    }

    static LoopMonitorBlockEntity monitor(BlockPos pos) {
        return (LoopMonitorBlockEntity) level.getBlockEntity(pos);
    }

    static void screen(BlockPos at, Direction facing) {
        level.setBlock(at, ModBlocks.LOOP_MONITOR_SCREEN.get().defaultBlockState().setValue(LoopMonitorPanelBlock.FACING, facing), 3);
    }

    /** The 3x2 cells beside a south-facing monitor, top row first: M monitor, S screen, . air, # other. */
    static String wall(BlockPos m) {
        StringBuilder b = new StringBuilder();
        // The top row (dy 1) comes first, then "|", then the monitor's row; for example ".#S|MSS"
        // is a monitor with two screens to its east and one screen above the far one.
        for (int dy = 1; dy >= 0; dy--) {
            for (int dx = 0; dx < 3; dx++) {
                BlockState s = level.getBlockState(m.offset(dx, dy, 0));
                b.append(s.is(ModBlocks.LOOP_MONITOR_SCREEN.get()) ? 'S' : s.is(ModBlocks.LOOP_MONITOR.get()) ? 'M' : s.isAir() ? '.' : '#');
            }
            b.append(dy == 1 ? "|" : "");
        }
        return b.toString();
    }

    static String size(LoopMonitorBlockEntity be) {
        return be.width() + "x" + be.height();
    }

    static List<String> said(ServerPlayer p) {
        return p.messages.stream().map(Component::getString).toList();
    }

    @Test
    void placingMonitorFillsWallFromInventory() {
        GameTestHelper h = area(10000);
        ServerPlayer p = player("b4place", 10000);
        // Stone above dx 1 and a refused cell above the monitor leave exactly three spots for the
        // three screens in slot 9.
        h.setBlock(new BlockPos(1, 2, 0), Blocks.STONE);
        p.getInventory().setItem(9, new ItemStack(ModBlocks.LOOP_MONITOR_SCREEN_ITEM.get(), 3));
        REFUSED.add(h.absolutePos(new BlockPos(0, 2, 0)));
        BlockPos m = place(h, p, ModBlocks.LOOP_MONITOR.get(), 0);
        REFUSED.clear();
        // The wall measures 3x1 because the top row is incomplete, and all three screens have been
        // taken from the inventory.
        assertEquals(".#S|MSS", wall(m));
        assertTrue(p.getInventory().getItem(9).isEmpty());
        assertEquals("3x1", size(monitor(m)));
        assertEquals("b4place", monitor(m).getOwner().ownerName());

        h.setBlock(new BlockPos(1, 2, 0), Blocks.AIR);
        // Placing on top of (dx, 1) puts the screens into the top row at y 2, which completes it;
        // the size stays 3x1 until ticks pass, then becomes 3x2.
        for (int dx = 0; dx < 2; dx++) h.placeAt(p, new ItemStack(ModBlocks.LOOP_MONITOR_SCREEN_ITEM.get()), new BlockPos(dx, 1, 0), Direction.UP);
        assertEquals("3x1", size(monitor(m)));
        Host.tick(20);
        assertEquals("3x2", size(monitor(m)));

        p.setGameMode(GameType.CREATIVE);
        p.getInventory().setItem(9, new ItemStack(ModBlocks.LOOP_MONITOR_SCREEN_ITEM.get(), 1));
        // In creative, the full wall is filled and the single screen stays in the slot.
        assertEquals("SSS|MSS", wall(place(h, p, ModBlocks.LOOP_MONITOR.get(), 5)));
        assertEquals(1, p.getInventory().getItem(9).getCount());
        p.setShiftKeyDown(true);
        // Sneaking while placing leaves the monitor alone, with no screens added.
        assertEquals("...|M..", wall(place(h, p, ModBlocks.LOOP_MONITOR.get(), 10)));
    }

    @Test
    void snapshotsGoOnlyToPlayersWhoMayControl() {
        GameTestHelper h = area(10100);
        ServerPlayer owner = player("b4owner", 10600);
        player("b4stranger", 10100);
        owner.setShiftKeyDown(true);
        // The owner sneaks, so the monitor goes down bare, and the owner stands 500 blocks away
        // while a stranger stands at the area.
        BlockPos m = place(h, owner, ModBlocks.LOOP_MONITOR.get(), 0);
        place(h, owner, ModBlocks.DRY_COOLER.get(), 4);
        Host.tick(20);
        // No snapshot reaches the client's view while only the stranger is near. Once the owner
        // moves in, one arrives with channel 1, the single dry cooler, and the pumps as the
        // bottleneck.
        assertNull(LoopMonitorView.get(m));

        owner.setPos(10100.5, 65, 6.5);
        Host.tick(20);
        LoopMonitorSnapshot s = LoopMonitorView.get(m);
        assertEquals(1, s.channel);
        assertEquals(1, s.row(Kind.DRY_COOLER).count());
        assertEquals(Kind.PUMP, s.bottleneckKind);
    }

    /** The open screen's strings, each checked to lie inside the panel (the first fill). */
    static List<String> screenText() {
        GuiGraphics g = new GuiGraphics(Minecraft.getInstance(), new MultiBufferSource.BufferSource());
        Minecraft.getInstance().screen.render(g, 0, 0, 0);
        // Only x is checked; a text op that crosses the panel's left or right edge fails with its
        // own text as the message.
        GuiGraphics.Op panel = g.ops().get(0);
        List<GuiGraphics.Op> texts = g.ops().stream().filter(o -> o.kind().equals("text")).toList();
        texts.forEach(o -> assertTrue(o.x0() >= panel.x0() && o.x1() <= panel.x1(), o.text()));
        return texts.stream().map(GuiGraphics.Op::text).toList();
    }

    @Test
    void monitorMenuOpensForAllowedPlayersAndShowsTheLoop() {
        GameTestHelper h = area(10200);
        ServerPlayer owner = player("b4menu", 10200), stranger = player("b4nosy", 10200);
        owner.getInventory().setItem(9, new ItemStack(ModBlocks.LOOP_MONITOR_SCREEN_ITEM.get(), 1));
        BlockPos m = place(h, owner, ModBlocks.LOOP_MONITOR.get(), 0);
        // Clears any screen left open by earlier tests, so the null check below means the
        // stranger's use opened nothing.
        Minecraft.getInstance().setScreen(null);
        // The stranger uses the screen cell east of the monitor, not the monitor itself, and is
        // refused with a single message.
        h.useBlock(new BlockPos(1, 1, 0), stranger);
        assertNull(Minecraft.getInstance().screen);
        assertEquals(List.of("You don't control this machine."), said(stranger));

        // The owner's use of the same screen cell opens the menu for the monitor's position.
        h.useBlock(new BlockPos(1, 1, 0), owner);
        assertEquals(m, ((LoopMonitorMenu) owner.clientMenu).pos());
        assertInstanceOf(LoopMonitorScreen.class, Minecraft.getInstance().screen);
        assertTrue(screenText().containsAll(List.of("Loop Monitor", "Channel 1", "Nothing is tagged onto this channel.")));

        place(h, owner, ModBlocks.DRY_COOLER.get(), 4);
        place(h, owner, ModBlocks.CRAH_UNIT.get(), 6);
        Host.tick(20);
        List<String> text = screenText();
        // Entries 2 to 4 are the heat summary; with no heat removed yet, both values are 0 W.
        assertEquals(List.of("Heat removed", "0 W / 0 W  (rated 250 kW)", "Heat load"), text.subList(2, 5));
        assertEquals(List.of("Dry coolers", "0/1", "0 W", "0 W", "0", "0 W", "Struct..."), text.subList(text.indexOf("Dry coolers"), text.indexOf("Dry coolers") + 7));
        assertTrue(text.contains("Bottleneck: Coolant pumps (No pump feeds the loop)"));

        // A menu for a position with no monitor gets no snapshot, so the screen shows its waiting
        // text.
        var menu = new LoopMonitorMenu(0, owner.getInventory(), ContainerLevelAccess.NULL, m.above(50));
        Minecraft.getInstance().setScreen(new LoopMonitorScreen(menu, owner.getInventory(), Component.literal("x")));
        assertTrue(screenText().contains("Waiting for the loop's readout..."));
    }

    @Test
    void wallDrawsDiagramStripOrColumnWithTextInside() {
        GameTestHelper h = area(10300);
        ServerPlayer p = player("b4wall", 10300);
        p.setShiftKeyDown(true);
        // Walls start at dx 0, 4, 8, 12 and 16 and are at most 3 wide, so air separates each wall
        // from the next.
        place(h, p, ModBlocks.CRAH_UNIT.get(), 20);
        String[][] walls = {{"1x1", "Channel 1"}, {"3x1", "Flow 0 mB/t"}, {"1x2", "Loop"}, {"2x2", "Coolers"}, {"3x2", "Power 0 W"}};
        for (int k = 0; k < walls.length; k++) {
            BlockPos m = place(h, p, ModBlocks.LOOP_MONITOR.get(), 4 * k);
            // The width and height come from the size string's digits, as in "3x2", and dx + dy >
            // 0 skips the monitor's own cell.
            for (int dx = 0; dx < walls[k][0].charAt(0) - '0'; dx++)
                for (int dy = 0; dy < walls[k][0].charAt(2) - '0'; dy++) if (dx + dy > 0) screen(m.offset(dx, dy, 0), Direction.SOUTH);
        }
        // Screens set with setBlock are measured only after ticks pass, as the first test shows.
        Host.tick(20);
        for (int k = 0; k < walls.length; k++) {
            String[] wall = walls[k];
            var be = (LoopMonitorBlockEntity) Host.clientLevel().getBlockEntity(h.absolutePos(new BlockPos(4 * k, 1, 0)));
            assertEquals(wall[0], size(be));
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            Minecraft.getInstance().getBlockEntityRenderDispatcher().render(be, 0, new PoseStack(), buffers);
            // Each size draws its own label, and every vertex of polygon text must stay within the
            // wall's width and height, in block units.
            assertTrue(buffers.texts().stream().anyMatch(t -> t.text().equals(wall[1])), wall[0]);
            buffers.buffers().forEach((type, b) -> {
                if (type.toString().startsWith("text_poly")) for (var v : ((BufferBuilder) b).vertices())
                    assertTrue(v.x >= 0 && v.x <= be.width() && v.y >= 0 && v.y <= be.height(), wall[0]);
            });
        }
    }

    @Test
    void taggerStepsChannelAndTagsDevicesOfItsOwner() {
        GameTestHelper h = area(10400);
        ServerPlayer p = player("b4tagger", 10400), stranger = player("b4tagthief", 10400);
        ItemStack tagger = new ItemStack(ModItems.LOOP_TAGGER.get());
        p.setItemInHand(InteractionHand.MAIN_HAND, tagger);
        p.setShiftKeyDown(true);
        // Sixteen sneaking uses step the channel from 1 up through 16 and then wrap: the first use
        // says 2, the fifteenth 16, and the sixteenth 1.
        for (int i = 0; i < 16; i++) tagger.getItem().use(level, p, InteractionHand.MAIN_HAND);
        assertEquals("Loop tagger set to channel 2", said(p).get(0));
        assertEquals("Loop tagger set to channel 1", said(p).get(15));
        tagger.set(ModDataComponents.LOOP_CHANNEL.get(), 6);

        BlockPos m = place(h, p, ModBlocks.LOOP_MONITOR.get(), 0);
        screen(m.east(), Direction.SOUTH);
        BlockPos crah = place(h, p, ModBlocks.CRAH_UNIT.get(), 3);
        BlockPos cooler = place(h, p, ModBlocks.DRY_COOLER.get(), 5);
        for (int row = 0; row < 4; row++) for (int col = 0; col < 2; col++) {
            // A 2 by 4 cooler structure reaches north from the cooler. Coils fill every cell
            // except the cooler's own and the far corner, which gets a cooling tower port, and
            // each cell gets a fan above it.
            if (row + col > 0) level.setBlock(cooler.offset(col, 0, -row), (row == 3 && col == 1 ? ModBlocks.COOLING_TOWER_PORT : ModBlocks.DRY_COOLER_COIL).get().defaultBlockState(), 3);
            level.setBlock(cooler.offset(col, 0, -row).above(), ModBlocks.DRY_COOLER_FAN.get().defaultBlockState(), 3);
        }
        BlockPos rack = place(h, p, ModBlocks.RACK.get(), 9);
        p.setShiftKeyDown(false);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.COLD_PLATE_KIT.get()));
        // The rack is given a cold plate because the tagger skips a bare rack, as
        // taggerRefilesAPlatedMachineOnItsChannel shows.
        h.useBlock(new BlockPos(9, 1, 0), p);
        Host.tick(20);

        p.setItemInHand(InteractionHand.MAIN_HAND, tagger);
        stranger.setItemInHand(InteractionHand.MAIN_HAND, tagger.copy());
        // The stranger's copy of the tagger is refused on the owner's CRAH.
        h.useBlock(h.relativePos(crah.above()), stranger);
        assertEquals(List.of("You don't control this machine."), said(stranger));
        p.messages.clear();
        // The targets are the CRAH's upper block, the screen beside the monitor, the structure's
        // port and the rack; the channel is then checked on the CRAH, the monitor, the cooler and
        // the rack's plate.
        for (BlockPos at : List.of(crah.above(), m.east(), cooler.offset(1, 0, -3), rack)) h.useBlock(h.relativePos(at), p);
        assertEquals(4, said(p).stream().filter("Put on loop channel 6"::equals).count());
        assertEquals(6, ((LoopBlockEntity) level.getBlockEntity(crah)).channel());
        assertEquals(6, monitor(m).channel());
        assertEquals(6, ((LoopBlockEntity) level.getBlockEntity(cooler)).channel());
        assertEquals(6, ((MachineBlockEntity) level.getBlockEntity(rack)).getColdPlate().channel());
        assertEquals("Channel 6", tagger.getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL).get(1).getString());
    }

    @Test
    void jadeAndTheItemTooltipDescribeTheMonitor() {
        GameTestHelper h = area(10500);
        ServerPlayer p = player("b4jade", 10500);
        p.getInventory().setItem(9, new ItemStack(ModBlocks.LOOP_MONITOR_SCREEN_ITEM.get(), 1));
        BlockPos m = place(h, p, ModBlocks.LOOP_MONITOR.get(), 0);
        // One screen taken from the inventory makes a 2 x 1 wall, which the tooltip lists after
        // the channel.
        assertEquals(List.of("Loop channel 1", "Screen wall: 2 x 1"), new JadeRunner(new DataCenterJadePlugin()).tooltip(p, m));
        assertEquals(List.of("Loop Monitor", "Shows its loop channel; place monitor screens beside and above it for a wall."), new ItemStack(ModBlocks.LOOP_MONITOR.get())
                .getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL).stream().map(Component::getString).toList());
    }

    @Test
    void measureAndControllerOfFollowTheFacing() {
        int x = 10600;
        for (Direction f : Direction.Plane.HORIZONTAL) {
            // Each facing gets its own spot, 10 blocks further east at y 70, clear of the floors.
            BlockPos m = new BlockPos(x += 10, 70, 0);
            Direction right = LoopMonitorPanelBlock.right(f);
            level.setBlock(m, ModBlocks.LOOP_MONITOR.get().defaultBlockState().setValue(LoopMonitorPanelBlock.FACING, f), 3);
            for (int dx = 0; dx < 3; dx++) for (int dy = 0; dy < 2; dy++) if (dx + dy > 0) screen(m.relative(right, dx).above(dy), f);
            // measure returns width and then height, and every screen must report the monitor's
            // entity as its controller.
            assertArrayEquals(new int[] {3, 2}, LoopMonitorBlockEntity.measure(level, m, f));
            for (int dx = 0; dx < 3; dx++) for (int dy = 0; dy < 2; dy++) if (dx + dy > 0)
                assertSame(level.getBlockEntity(m), LoopMonitorScreenBlock.controllerOf(level, m.relative(right, dx).above(dy), f));
            // A screen turned the other way no longer counts: the width drops to 2 and that screen
            // has no controller.
            screen(m.relative(right, 2).above(), f.getOpposite());
            assertArrayEquals(new int[] {2, 2}, LoopMonitorBlockEntity.measure(level, m, f));
            assertNull(LoopMonitorScreenBlock.controllerOf(level, m.relative(right, 2).above(), f));
            // Removing the screen above the monitor cuts the wall to one row, so screens still
            // standing in the upper row lose their controller.
            level.setBlock(m.above(), Blocks.AIR.defaultBlockState(), 3);
            assertArrayEquals(new int[] {3, 1}, LoopMonitorBlockEntity.measure(level, m, f));
            assertNull(LoopMonitorScreenBlock.controllerOf(level, m.relative(right, 1).above(), f));
            // Measured as if the monitor faced clockwise, the screens are not on that side, so
            // only the monitor counts.
            assertArrayEquals(new int[] {1, 1}, LoopMonitorBlockEntity.measure(level, m, f.getClockWise()));
        }
    }

    @Test
    void snapshotRoundTripSkipsUnknownKinds() {
        LoopMonitorSnapshot s = new LoopMonitorSnapshot();
        s.channel = 9;
        s.outsideC = -4.5f;
        s.rows.add(new LoopMonitorSnapshot.Row(Kind.TOWER, 2, 1, 300f, 400f, 500f, 6, 7, 800, LoopLimit.DROUGHT.ordinal(), 1));
        s.bottleneckKind = Kind.TOWER;
        s.bottleneckLimit = LoopLimit.DROUGHT.ordinal();
        s.circuitHeatWatts = 1234f;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        s.write(buf);
        LoopMonitorSnapshot r = LoopMonitorSnapshot.read(buf);
        assertEquals(List.of(9, -4.5f, s.rows, Kind.TOWER, LoopLimit.DROUGHT, 1234f),
                List.of(r.channel, r.outsideC, r.rows, r.bottleneckKind, r.bottleneck(), r.heatWatts()));

        // A hand-written payload: channel 3, two floats, then a count of 2 rows; each row is a
        // kind followed by ten fields, with fields 2 to 4 written as floats, as in the Row built
        // above.
        buf.writeVarInt(3).writeFloat(0).writeFloat(0).writeVarInt(2);
        for (int kind : new int[] {99, Kind.CRAH.ordinal()}) {
            buf.writeVarInt(kind);
            for (int i = 0; i < 10; i++) if (i >= 2 && i <= 4) buf.writeFloat(i); else buf.writeVarInt(i);
        }
        // Then the bottleneck kind 99, its limit, and the heat float.
        buf.writeVarInt(99).writeVarInt(LoopLimit.NO_ROOM.ordinal()).writeFloat(0);
        r = LoopMonitorSnapshot.read(buf);
        // Reading consumes every byte, including the unknown row's, and keeps only the CRAH row,
        // whose limited() is the tenth field, written as 9.
        assertFalse(buf.isReadable());
        assertEquals(List.of(Kind.CRAH), r.rows.stream().map(LoopMonitorSnapshot.Row::kind).toList());
        assertEquals(9, r.rows.get(0).limited());
        // An unknown bottleneck kind gives a null kind and a NONE limit, even though NO_ROOM was
        // written.
        assertNull(r.bottleneckKind);
        assertEquals(LoopLimit.NONE, r.bottleneck());
    }

    @Test
    void bottleneckIsMissingPumpElseLargestShortfall() {
        GameTestHelper h = area(10700);
        ServerPlayer p = player("b4neck", 10700);
        p.setShiftKeyDown(true);
        LoopMonitorBlockEntity be = monitor(place(h, p, ModBlocks.LOOP_MONITOR.get(), 0));
        place(h, p, ModBlocks.CRAH_UNIT.get(), 2);
        place(h, p, ModBlocks.DRY_COOLER.get(), 4);
        Host.tick(20);
        LoopMonitorSnapshot s = be.snapshot(level);
        // With no pump, the bottleneck is the pump row with NO_PUMP, even though a CRAH and a
        // cooler are present.
        assertEquals(List.of(Kind.PUMP, LoopLimit.NO_PUMP), List.of(s.bottleneckKind, s.bottleneck()));
        place(h, p, ModBlocks.COOLANT_PUMP.get(), 6);
        Host.tick(20);
        s = be.snapshot(level);
        // Once a pump is placed, the lone dry cooler without its structure becomes the bottleneck
        // as INCOMPLETE, and the CRAH is counted as limited.
        assertEquals(List.of(Kind.DRY_COOLER, LoopLimit.INCOMPLETE), List.of(s.bottleneckKind, s.bottleneck()));
        assertEquals(1, s.row(Kind.CRAH).limited());

        // harmless() decides per kind which limits don't count: no input is harmless for a pump
        // but not for a CRAH, a full output is harmless for a chiller, and a cold room for a CRAH,
        // while missing makeup water on a tower is not.
        assertTrue(LoopMonitorData.harmless(Kind.PUMP, LoopLimit.NO_INPUT));
        assertTrue(LoopMonitorData.harmless(Kind.CHILLER, LoopLimit.OUTPUT_FULL));
        assertFalse(LoopMonitorData.harmless(Kind.CRAH, LoopLimit.NO_INPUT));
        assertTrue(LoopMonitorData.harmless(Kind.CRAH, LoopLimit.ROOM_COLD));
        assertFalse(LoopMonitorData.harmless(Kind.TOWER, LoopLimit.NO_MAKEUP));
    }
}
