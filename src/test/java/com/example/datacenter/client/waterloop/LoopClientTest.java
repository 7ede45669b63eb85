/*
 * Drives the water-loop plants through Host's server and client levels and checks what the client
 * ends up with: synced and throttled fx state, fan speed, looping sounds, particles, renderer
 * vertex counts and readout text, and fluid textures and tints. Blocks are placed by player b8
 * through item use, so placement runs as it would for a player. Multiblocks are built from a
 * LoopStructure's letter map. run keeps each plant refilled while the server ticks. Plants sit at
 * their own x from 40000 upward, so sounds and particles can be attributed by x. The last tests
 * construct block entities directly and push fx tags through handleUpdateTag, stepping client
 * logic without a server.
 */
package com.example.datacenter.client.waterloop;

import static org.junit.jupiter.api.Assertions.*;

import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModFluids;
import com.example.datacenter.registry.ModParticles;
import com.example.datacenter.registry.ModSounds;
import com.example.datacenter.waterloop.*;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import java.util.function.BooleanSupplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class LoopClientTest {
    /**
     * The render types the renderers are expected to draw into; vertex counts below are read per
     * type.
     */
    static final RenderType CUTOUT = RenderType.entityCutoutNoCull(InventoryMenu.BLOCK_ATLAS);
    static final RenderType GLASS = RenderType.entityTranslucent(InventoryMenu.BLOCK_ATLAS);
    static Minecraft mc;
    /**
     * Its UUID is derived from the name, so it is the same on every run; every placement in these
     * tests goes through this player.
     */
    static ServerPlayer b8;

    @BeforeAll
    static void start() {
        Host.load();
        mc = Minecraft.getInstance();
        b8 = new ServerPlayer(Host.server(), Host.level(),
                new GameProfile(UUID.nameUUIDFromBytes("b8".getBytes()), "b8"), ClientInformation.createDefault());
    }

    /**
     * Places block b by using its item on the top face of p; with p holding air, which can be
     * replaced, the block lands at p itself.
     */
    static void put(BlockPos p, Block b) {
        ItemStack st = new ItemStack(b);
        b8.setItemInHand(InteractionHand.MAIN_HAND, st);
        st.useOn(new UseOnContext(b8, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(p), Direction.UP, p, false)));
    }

    /** Places the structure's controller at (x, 64, 0) facing north, then each part named in letters. */
    @SuppressWarnings("unchecked")
    static <T extends LoopBlockEntity> T build(LoopStructure s, int x, Block ctl, String letters, Block... parts) {
        // The controller's cell is the origin that the structure's letters are laid out from,
        // facing north.
        BlockPos o = new BlockPos(x, 64, 0);
        put(o, ctl);
        for (int y = 0; y < s.height(); y++)
            for (int r = 0; r < s.rows(); r++)
                for (int c = 0; c < s.cols(); c++) {
                    // A cell's letter selects the part at the same index in parts; letters not in
                    // the string, such as the controller's own cell, are skipped.
                    int i = letters.indexOf(s.letter(y, r, c));
                    if (i >= 0) put(s.at(o, Direction.NORTH, y, r, c), parts[i]);
                }
        // The cast to the caller's type is unchecked; a wrong type fails at the caller's use.
        return (T) Host.level().getBlockEntity(o);
    }

    static ChillerBlockEntity chiller(int x) {
        return build(ChillerBlockEntity.STRUCTURE, x, ModBlocks.CHILLER.get(), "XV",
                ModBlocks.CHILLER_CASING.get(), ModBlocks.CHILLER_FAN.get());
    }

    static CoolingTowerBlockEntity tower(int x) {
        return build(CoolingTowerBlockEntity.STRUCTURE, x, ModBlocks.COOLING_TOWER.get(), "XLST",
                ModBlocks.COOLING_TOWER_CASING.get(), ModBlocks.COOLING_TOWER_LOUVRE.get(),
                ModBlocks.COOLING_TOWER_FAN.get(), ModBlocks.COOLING_TOWER_STACK.get());
    }

    static DryCoolerBlockEntity dry(int x) {
        return build(DryCoolerBlockEntity.STRUCTURE, x, ModBlocks.DRY_COOLER.get(), "KF",
                ModBlocks.DRY_COOLER_COIL.get(), ModBlocks.DRY_COOLER_FAN.get());
    }

    /** A CRAH in the south wall of a sealed stone room, blowing north into it. */
    static CrahBlockEntity crah(int x) {
        // Builds stone walls at x±2, a floor at y 63, a ceiling at y 67 and walls at z -4 and z 0,
        // leaving a 3×3×3 air room. The test leaves a gap at (x, 64..65, 0) in the south wall for
        // the two-tall CRAH; flag 3 updates neighbours and sends the change to clients.
        for (int dx = -2; dx <= 2; dx++)
            for (int dy = -1; dy <= 3; dy++)
                for (int dz = -4; dz <= 0; dz++)
                    if ((Math.abs(dx) == 2 || dy == -1 || dy == 3 || dz == -4 || dz == 0) && !(dx == 0 && dz == 0 && dy < 2))
                        Host.level().setBlock(new BlockPos(x + dx, 64 + dy, dz), Blocks.STONE.defaultBlockState(), 3);
        return (CrahBlockEntity) unit(x, ModBlocks.CRAH_UNIT.get());
    }

    static LoopBlockEntity unit(int x, Block b) {
        put(new BlockPos(x, 64, 0), b);
        return (LoopBlockEntity) Host.level().getBlockEntity(new BlockPos(x, 64, 0));
    }

    /** Pins the reservoir's pumped water (mB/tick) and heat budget (W), in a cold clear climate. */
    static void pin(LoopBlockEntity be, float mb, float heatW) {
        be.setTestPumpBudget(mb);
        be.setTestHeatBudget(heatW);
        be.setTestClimate(5, 5, true);
    }

    /** Runs n game ticks, topping up each fed plant's water, power and makeup, and keeping a CRAH's room at 30 °C. */
    static void run(int n, LoopBlockEntity... fed) {
        for (int i = 0; i < n; i++) {
            for (LoopBlockEntity be : fed) {
                // The loop is refilled to capacity before every tick, so only the pinned budgets
                // limit the plant.
                be.loop().set(be.loop().capacity(), 0);
                // Offering Integer.MAX_VALUE fills whatever room the energy store has.
                be.getEnergyStorage().receiveEnergy(Integer.MAX_VALUE, false);
                if (be instanceof CoolingTowerBlockEntity t) t.setMakeup(4000);
                // A CRAH without a detected room is left alone.
                if (be instanceof CrahBlockEntity c && c.room() != null) c.room().temperature = 30;
            }
            Host.tick(1);
        }
    }

    /** Runs fed ticks until done holds; the server's game time then. */
    static long until(BooleanSupplier done, LoopBlockEntity... fed) {
        // At most 600 fed ticks; the assert after it turns a condition that never holds into a
        // failure instead of a hang.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) run(1, fed);
        assertTrue(done.getAsBoolean());
        return Host.level().getGameTime();
    }

    @SuppressWarnings("unchecked")
    static <T extends BlockEntity> T client(BlockEntity be) {
        // The client copy at the same position; it appears only once the client level has it.
        return (T) Host.clientLevel().getBlockEntity(be.getBlockPos());
    }

    static MultiBufferSource.BufferSource draw(BlockEntity be) {
        MultiBufferSource.BufferSource buf = new MultiBufferSource.BufferSource();
        // A partial tick of 0.5, a fresh pose stack and a fresh buffer source, so counts cover
        // this single draw only.
        mc.getBlockEntityRenderDispatcher().render(be, 0.5f, new PoseStack(), buf);
        return buf;
    }

    static List<SoundInstance> sounds(BlockEntity be) {
        // Sounds are matched by the block's centre x, which is unique per plant in these tests.
        return mc.getSoundManager().played().stream()
                .filter(s -> s.getX() == be.getBlockPos().getX() + 0.5).toList();
    }

    @Test
    void fxStateReachesTheClientCopyThrottledAndTheFanFollowsIt() {
        ChillerBlockEntity be = chiller(40000);
        be.setChannel(3);
        // 400 mB per tick of water and 250 000 W of heat, which the client must show as 250 kW
        // with load 0.5.
        pin(be, 400, 250_000);
        run(12, be);
        LoopBlockEntity cl = client(be);
        assertEquals(List.of(0.5f, 250, LoopLimit.NO_PUMP, true, 3),
                List.of(cl.fxLoad(), cl.fxKw(), cl.fxLimit(), cl.fxFormed(), cl.channel()));
        float spin = cl.fanSpeed();
        // After 12 ticks the fan is turning but has not yet eased up to the 0.5 load.
        assertTrue(spin > 0 && spin < 0.5f);

        // A load that changes every tick still reaches the client at most once per 10 ticks.
        List<Long> changes = new ArrayList<>();
        // The heat budget flips between 100 kW and 200 kW every tick, and the game time of each
        // change seen on the client is recorded.
        for (int i = 0; i < 40; i++) {
            pin(be, 400, i % 2 == 0 ? 100_000 : 200_000);
            float before = cl.fxLoad();
            run(1, be);
            if (cl.fxLoad() != before) changes.add(Host.level().getGameTime());
        }
        assertTrue(changes.size() >= 3);
        // Consecutive client-side changes must be at least 10 ticks apart.
        for (int i = 1; i < changes.size(); i++) assertTrue(changes.get(i) - changes.get(i - 1) >= 10);

        // A kW drift that leaves the load's twentieths alone only goes out on a 40th tick.
        pin(be, 400, 250_000);
        until(() -> cl.fxKw() == 250, be);
        pin(be, 400, 254_000);
        // A 250 to 254 kW change that leaves the load at 0.5 must first reach the client on a game
        // time divisible by 40.
        assertEquals(0, until(() -> cl.fxKw() == 254, be) % 40);
        assertEquals(0.5f, cl.fxLoad());
        assertTrue(cl.fanSpeed() > spin);

        // Stopped, the fan winds down, slowly.
        spin = cl.fanSpeed();
        pin(be, 0, 0);
        run(20, be);
        assertEquals(0f, cl.fxLoad());
        // About 0.79 of the speed should remain after 20 ticks if each tick multiplies it by
        // 0.988, as the fan easing test shows; that is below the old speed and above half of it.
        assertTrue(cl.fanSpeed() < spin && cl.fanSpeed() > spin / 2);
    }

    @Test
    void fanAndWaterLoopsStartOnceFollowTheFanAndStop() {
        LoopBlockEntity be = unit(40020, ModBlocks.COOLANT_PUMP.get());
        run(4, be);
        LoopBlockEntity cl = client(be);
        List<SoundInstance> s = sounds(be);
        // Both loops start together, fan first, then water.
        assertEquals(List.of(ModSounds.WATERLOOP_FAN.getId(), ModSounds.WATERLOOP_WATER.getId()),
                s.stream().map(SoundInstance::getLocation).toList());
        run(2, be);
        float f = cl.fanSpeed();
        // Two more fed ticks add no sounds, so the loops are started once, not per tick.
        assertEquals(2, sounds(be).size());
        // The captured instances track the current fan speed; for example, at f = 0.1 the fan's
        // volume is 0.5 × 0.195 = 0.0975.
        assertEquals(0.5f * (0.15f + 0.45f * f), s.get(0).getVolume(), 1e-6);
        assertEquals(1.4f * (0.75f + 0.35f * f), s.get(0).getPitch(), 1e-6);
        assertEquals(0.4f * (0.15f + 0.45f * f), s.get(1).getVolume(), 1e-6);

        // Unfed, the pump stops; once its fan is below 0.02 both loops end.
        until(() -> !mc.getSoundManager().isActive(s.get(0)));
        assertTrue(cl.fanSpeed() < 0.02f && cl.fanSpeed() > 0);
        assertFalse(mc.getSoundManager().isActive(s.get(1)));

        // Running again starts a new pair, which ends when the pump is broken.
        run(6, be);
        // The next pair started for this x; the first pair are entries 0 and 1.
        List<SoundInstance> again = sounds(be).subList(2, 4);
        assertTrue(mc.getSoundManager().active().containsAll(again));
        // The block is removed without drops, and one unfed tick lets the client react.
        Host.level().destroyBlock(be.getBlockPos(), false);
        run(1);
        assertTrue(Collections.disjoint(mc.getSoundManager().active(), again));
        // No further sounds are started after breaking, so the total stays at four.
        assertEquals(4, sounds(be).size());
    }

    @Test
    void runningPlantsEmitTheirParticlesMoreUnderHigherLoad() {
        ChillerBlockEntity ch = chiller(40040);
        DryCoolerBlockEntity full = dry(40060), low = dry(40070);
        CrahBlockEntity crah = crah(40080);
        CoolingTowerBlockEntity tw = tower(40100);
        // The full dry cooler gets 250 kW and the low one 50 kW, five times less.
        pin(ch, 1e6f, 5e5f);
        pin(full, 1e6f, 2.5e5f);
        pin(low, 1e6f, 0.5e5f);
        pin(crah, 1e6f, 0);
        pin(tw, 1e6f, 1.5e6f);
        // Particles emitted before this test are skipped by index.
        int from = mc.particleEngine.emitted().size();
        run(80, ch, full, low, crah, tw);
        List<ParticleEngine.Emitted> all = mc.particleEngine.emitted();
        all = all.subList(from, all.size());
        Map<Integer, Set<Object>> kinds = new TreeMap<>();
        Map<Integer, Integer> counts = new TreeMap<>();
        for (ParticleEngine.Emitted e : all) {
            if (e.x() < 40030 || e.x() > 40110) continue;
            assertNotNull(e.particle());
            // Each particle is assigned to the nearest multiple of 10; for example, x 40063.7
            // gives 4006.37, which rounds to 4006, so plant 40060. A particle must stay within 5
            // blocks of its plant to count for it.
            int plant = (int) Math.round(e.x() / 10) * 10;
            kinds.computeIfAbsent(plant, k -> new HashSet<>()).add(e.options().getType());
            counts.merge(plant, 1, Integer::sum);
        }
        assertEquals(Map.of(
                40040, Set.of(ModParticles.HEAT_HAZE.get(), ModParticles.COLD_MIST.get(), ModParticles.FROST.get(), ParticleTypes.DRIPPING_WATER),
                40060, Set.of(ModParticles.HEAT_HAZE.get()),
                40070, Set.of(ModParticles.HEAT_HAZE.get()),
                40080, Set.of(ModParticles.COLD_MIST.get()),
                40100, Set.of(ModParticles.STEAM.get(), ParticleTypes.SPLASH)), kinds);
        // Five times the heat must give more than twice the particles.
        assertTrue(counts.get(40060) > 2 * counts.get(40070));

        // A steam puff: 70..109 ticks of life, growing from 0.55 to 2.6 times its jitter, fading in then out.
        Particle p = mc.particleEngine.createParticle(ModParticles.STEAM.get(), 40100, 80, 0, 0, 0, 0);
        LoopParticle steam = (LoopParticle) p;
        int life = p.getLifetime();
        float size = steam.getQuadSize(0);
        // A lifetime of 70 to 109 ticks and a starting size of 0.55 ± 20%.
        assertTrue(life >= 70 && life < 110 && size >= 0.44f && size <= 0.66f);
        assertEquals(0.62f, p.getAlpha(), 1e-6);
        p.tick();
        // After one tick the alpha is 0.62 × 10 / life; for example, 0.062 when life is 100.
        assertEquals(0.62f * 10f / life, p.getAlpha(), 1e-5);
        for (int i = 1; i < life; i++) p.tick();
        // At the end of its life the size has grown by 2.6 / 0.55, about 4.7 times.
        assertEquals(size * 2.6f / 0.55f, steam.getQuadSize(0), 1e-4);
        assertEquals(0f, p.getAlpha(), 1e-6);
        p.tick();
        // One tick past its lifetime, the particle is no longer alive.
        assertFalse(p.isAlive());
    }

    @Test
    void renderersDrawTheRunningPlantsAndNothingUnformed() {
        CoolingTowerBlockEntity tw = tower(40120);
        ChillerBlockEntity ch = chiller(40140);
        CrahBlockEntity crah = crah(40160);
        LoopBlockEntity pump = unit(40180, ModBlocks.COOLANT_PUMP.get());
        pin(tw, 1e6f, 0);
        pin(ch, 1e6f, 5e5f);
        pin(crah, 1e6f, 0);
        run(12, tw, ch, crah, pump);

        // Tower at rest: rotor, 20 plinths, 19 railings and 7 ladder pieces (one cube each), and the 3x3 basin.
        MultiBufferSource.BufferSource buf = draw(client(tw));
        // One rotor, 20 plinths, 19 railings and 7 ladder pieces make 47 cubes, at 6 faces × 4
        // vertices each.
        assertEquals(47 * 24, buf.vertexCount(CUTOUT));
        // Nine basin quads at 4 vertices each.
        assertEquals(9 * 4, buf.vertexCount(GLASS));
        pin(tw, 1e6f, 1.5e6f);
        run(6, tw, ch, crah, pump);
        buf = draw(client(tw));
        // Rain is whatever glass remains after the 36 basin vertices.
        int rain = buf.vertexCount(GLASS) - 36;
        facesItsNormal(buf);
        // Two crossed sheets over each of the 9 inner columns, 4 or 5 one-block segments each, drawn from both sides.
        assertTrue(rain >= 18 * 4 * 8 && rain <= 18 * 5 * 8 && rain % 8 == 0);

        // The chiller draws 8 cubes.
        assertEquals(8 * 24, draw(client(ch)).vertexCount(CUTOUT));
        buf = draw(client(crah));
        // The CRAH and the pump each draw a single quad; the CRAH also writes its kW readout.
        assertEquals(4, buf.vertexCount(CUTOUT));
        assertEquals("50 kW", buf.texts().get(0).text());
        buf = draw(client(pump));
        assertEquals(4, buf.vertexCount(CUTOUT));
        facesItsNormal(buf);

        buf = new MultiBufferSource.BufferSource();
        LoopRotorModels.draw(LoopRotorModels.get(ModelResourceLocation.standalone(
                ResourceLocation.fromNamespaceAndPath("datacenter", "block/none"))), new PoseStack(), buf, 0, 0, 0, 0, 0);
        // A model location that was never loaded must draw nothing, not even an empty buffer.
        assertTrue(buf.buffers().isEmpty());
        // Lone controllers without their parts stay unformed and must draw nothing.
        put(new BlockPos(40200, 64, 0), ModBlocks.COOLING_TOWER.get());
        put(new BlockPos(40210, 64, 0), ModBlocks.CHILLER.get());
        run(12);
        assertTrue(draw(Host.clientLevel().getBlockEntity(new BlockPos(40200, 64, 0))).buffers().isEmpty());
        assertTrue(draw(Host.clientLevel().getBlockEntity(new BlockPos(40210, 64, 0))).buffers().isEmpty());
    }

    /** Each quad winds counter-clockwise seen from the side its normal points to, so culling keeps that side. */
    static void facesItsNormal(MultiBufferSource.BufferSource buf) {
        // Quads are taken as runs of 4 vertices. The cross product of edges v0→v1 and v1→v2 points
        // along the winding's front, which must agree with the first vertex's normal.
        for (BufferBuilder b : buf.buffers().values())
            for (int i = 0; i < b.vertexCount(); i += 4) {
                List<BufferBuilder.Vertex> q = b.vertices().subList(i, i + 4);
                Vector3f a = new Vector3f(q.get(1).x - q.get(0).x, q.get(1).y - q.get(0).y, q.get(1).z - q.get(0).z);
                a.cross(q.get(2).x - q.get(1).x, q.get(2).y - q.get(1).y, q.get(2).z - q.get(1).z);
                assertTrue(a.dot(q.get(0).nx, q.get(0).ny, q.get(0).nz) > 0, "quad " + i / 4 + " faces away from its normal");
            }
    }

    @Test
    void waterFluidsShowTheirTexturesAndTints() {
        List<List<Object>> got = new ArrayList<>();
        for (var fluid : List.of(ModFluids.HOT_WATER, ModFluids.CHILLED_WATER, ModFluids.RETURN_WATER)) {
            IClientFluidTypeExtensions ext = IClientFluidTypeExtensions.of(fluid.get().getFluidType());
            got.add(List.of(ext.getStillTexture(), ext.getFlowingTexture(), ext.getTintColor()));
            // The sprite looked up for the still texture must carry that same name.
            assertEquals(ext.getStillTexture(), LoopDraw.sprite(ext.getStillTexture()).name());
        }
        ResourceLocation still = ResourceLocation.withDefaultNamespace("block/water_still");
        ResourceLocation flow = ResourceLocation.withDefaultNamespace("block/water_flow");
        // Hot water has its own still and flow textures. Chilled and return water reuse the
        // default water textures and differ only by tint, each with full alpha.
        assertEquals(List.of(
                List.of(ResourceLocation.parse("datacenter:block/hot_water_still"),
                        ResourceLocation.parse("datacenter:block/hot_water_flow"), 0xFFE8875A),
                List.of(still, flow, 0xFF4FA8E8), List.of(still, flow, 0xFFE0703C)), got);
    }

    /**
     * Feeds an update tag with an "fx" compound to the block entity as the client would receive
     * it, setting load, formed, limit and kW directly without a server.
     */
    static void fx(LoopBlockEntity be, float load, boolean formed, int limit, int kw) {
        CompoundTag fx = new CompoundTag(), tag = new CompoundTag();
        fx.putFloat("load", load);
        fx.putBoolean("formed", formed);
        fx.putInt("limit", limit);
        fx.putInt("kw", kw);
        tag.put("fx", fx);
        be.handleUpdateTag(tag, Host.clientLevel().registryAccess());
    }

    @Test
    void fanEasesUpFasterThanDownComesToRestAndItsAngleWraps() {
        BlockPos pos = new BlockPos(40300, 64, 0);
        var be = new DryCoolerBlockEntity(pos, ModBlocks.DRY_COOLER.get().defaultBlockState());
        // Calls the client tick directly for a block entity that sits in no level.
        Runnable tick = () -> LoopBlockEntity.clientTick(Host.clientLevel(), pos, be.getBlockState(), be);
        fx(be, 1, true, 0, 0);
        tick.run();
        // From rest, a load of 1 gives 0.04 after one tick, and the angle advances by 0.04 × 40 =
        // 1.6 degrees.
        assertEquals(0.04f, be.fanSpeed(), 1e-6);
        assertEquals(1.6f, be.fanAngle(1), 1e-5);
        tick.run();
        // The result is consistent with closing 4% of the gap to the load each tick: 0.04 + 0.04 ×
        // 0.96 = 0.0784.
        assertEquals(0.0784f, be.fanSpeed(), 1e-6);
        fx(be, 0, true, 0, 0);
        tick.run();
        assertEquals(0.0784f * 0.988f, be.fanSpeed(), 1e-6);
        fx(be, 1, false, 0, 0);
        tick.run();
        // Unformed, even a load of 1 decays like a load of 0.
        assertEquals(0.0784f * 0.988f * 0.988f, be.fanSpeed(), 1e-6);
        for (int i = 0; i < 400 && be.fanSpeed() > 0; i++) tick.run();
        // Exactly 0 is required; decay by 0.988 alone would leave about 0.0006 after 400 ticks, so
        // the speed must come to a full stop.
        assertEquals(0f, be.fanSpeed());

        // At full speed the angle stays within 0..360 and the blend between ticks never jumps.
        fx(be, 1, true, 0, 0);
        boolean wrapped = false;
        for (int i = 0; i < 200; i++) {
            tick.run();
            assertTrue(be.fanAngle(1) >= 0 && be.fanAngle(1) < 360);
            // The previous angle may be negative after a wrap, so the difference between the two
            // blends is always one tick's step, speed × 40, with no jump of 360.
            assertEquals(be.fanSpeed() * 40, be.fanAngle(1) - be.fanAngle(0), 1e-3);
            wrapped |= be.fanAngle(0) < 0;
        }
        assertTrue(wrapped);
    }

    @Test
    void crahReadoutIsAmberOnlyWhileALimitCutsRealOutput() {
        var be = new CrahBlockEntity(new BlockPos(40320, 64, 0), ModBlocks.CRAH_UNIT.get().defaultBlockState());
        be.setLevel(Host.clientLevel());
        int none = LoopLimit.NONE.ordinal(), pump = LoopLimit.NO_PUMP.ordinal(), off = LoopLimit.OFF.ordinal();
        // Each case gives the limit ordinal, the kW and the expected colour. Only NO_PUMP at a
        // non-zero output is amber; NONE, OFF, NO_PUMP at 0 kW and an unknown ordinal 99 all show
        // cyan.
        int[][] cases = {{none, 40, 0x6FE8FF}, {pump, 40, 0xF2B134}, {pump, 0, 0x6FE8FF}, {off, 40, 0x6FE8FF}, {99, 40, 0x6FE8FF}};
        for (int[] c : cases) {
            fx(be, 0.5f, true, c[0], c[1]);
            MultiBufferSource.BufferSource buf = draw(be);
            assertEquals(c[1] + " kW", buf.texts().get(0).text());
            // The alpha byte is masked off, so only the RGB colour is compared.
            assertEquals(c[2], buf.texts().get(0).color() & 0xFFFFFF);
        }
    }
}
