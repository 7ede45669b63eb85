// Stand-in for Minecraft's Level: blocks in a map (air elsewhere), block entities, entities, time, climate and block updates.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    public final RandomSource random;
    private final ResourceKey<Level> dimension;
    /** Every non-air block; any other position is air. */
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    private Holder<Biome> biome = Holder.direct(new Biome(new Biome.ClimateSettings(true, 0.8F, Biome.TemperatureModifier.NONE, 0.4F)));

    /** Stand-in: a level of the dimension, on the client or the server side. */
    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.random = RandomSource.create(dimension.location().hashCode());
    }

    public ResourceKey<Level> dimension() { return dimension; }

    @Override
    public boolean isClientSide() { return isClientSide; }

    @Override
    public RandomSource getRandom() { return random; }

    @Override
    public long getGameTime() { return gameTime; }

    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

    @Nullable
    @Override
    public MinecraftServer getServer() { return null; }

    // ----- climate -----

    /** Every position of the level has the same biome, the one set by setClimate (plains by default). */
    @Override
    public Holder<Biome> getBiome(BlockPos pos) { return biome; }

    /** Stand-in: sets the level's biome temperature and downfall (e.g. 2.0/0.0 for a desert). */
    public void setClimate(float temperature, float downfall) {
        biome = Holder.direct(new Biome(new Biome.ClimateSettings(downfall > 0, temperature, Biome.TemperatureModifier.NONE, downfall)));
    }

    // ----- height -----

    @Override
    public int getMinBuildHeight() { return -64; }

    @Override
    public int getMaxBuildHeight() { return 320; }

    public boolean isInWorldBounds(BlockPos pos) {
        return !isOutsideBuildHeight(pos) && Math.abs(pos.getX()) < 30_000_000 && Math.abs(pos.getZ()) < 30_000_000;
    }

    /** Every position inside the world is loaded in the stand-in. */
    public boolean isLoaded(BlockPos pos) { return isInWorldBounds(pos); }

    @Override
    public boolean canSeeSky(BlockPos pos) {
        for (int y = Math.max(pos.getY(), getMinBuildHeight()); y < getMaxBuildHeight(); y++) {
            if (blocks.containsKey(new BlockPos(pos.getX(), y, pos.getZ()))) return false;
        }
        return true;
    }

    /** No spawn protection in the stand-in: anyone may build anywhere in the world. */
    public boolean mayInteract(Player player, BlockPos pos) { return isInWorldBounds(pos); }

    // ----- blocks -----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    /**
     * Sets the state. The old block is told onRemove, its block entity goes (setRemoved) when the
     * block changes, the new block gets its block entity (newBlockEntity, then onLoad) and onPlace;
     * flag 2 tells clients (sendBlockUpdated), flag 1 tells the neighbours (neighborChanged), and
     * unless flag 16 the neighbours' shapes are updated (updateShape, updateOrDestroy).
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (!isInWorldBounds(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        boolean moved = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        boolean sameBlock = old.getBlock() == state.getBlock();
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);

        if (!isClientSide) old.onRemove(this, pos, state, moved);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && (!sameBlock || !state.hasBlockEntity())) {
            removeBlockEntity(pos);
            be = null;
        }
        if (getBlockState(pos) != state) return true; // onRemove replaced it already

        if (!isClientSide) state.onPlace(this, pos, old, moved);
        if (state.hasBlockEntity()) {
            if (be != null) {
                be.setBlockState(state);
            } else {
                BlockEntity created = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
                if (created != null) setBlockEntity(created);
            }
        }
        if (!sameBlock || state.hasBlockEntity() != old.hasBlockEntity()) invalidateCapabilities(pos);

        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) blockUpdated(pos, old.getBlock());
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
            int shapeFlags = flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS);
            for (Direction d : Direction.values()) {
                BlockPos n = pos.relative(d);
                BlockState neighbour = getBlockState(n);
                BlockState updated = neighbour.updateShape(d.getOpposite(), state, this, n, pos);
                Block.updateOrDestroy(neighbour, updated, this, n, shapeFlags, recursionLeft - 1);
            }
        }
        return true;
    }

    /** Breaks the block: its drops (loot table) when asked, then its fluid or air in its place. */
    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock) Block.dropResources(state, this, pos, blockEntities.get(pos), breaker, net.minecraft.world.item.ItemStack.EMPTY);
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL, recursionLeft);
    }

    @Override
    public void blockUpdated(BlockPos pos, Block block) {
        for (Direction d : Direction.values()) {
            BlockPos n = pos.relative(d);
            getBlockState(n).handleNeighborChanged(this, n, block, pos, false);
        }
    }

    /** Tells clients the block (and its block entity) changed; the server side forwards this to its listeners. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    // ----- block entities -----

    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos);
        return be == null || be.isRemoved() ? null : be;
    }

    /** Puts the block entity into the level at its position, replacing any other, and calls onLoad. */
    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.getBlockPos();
        BlockEntity previous = blockEntities.remove(pos);
        if (previous != null && previous != be) previous.setRemoved();
        be.setLevel(this);
        be.clearRemoved();
        blockEntities.put(pos, be);
        be.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    /** Saving to disk is not modelled; a changed block entity needs nothing more. */
    public void blockEntityChanged(BlockPos pos) {
    }

    /** Runs each block entity's ticker (EntityBlock.getTicker for this side). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            if (be.isRemoved() || blockEntities.get(be.getBlockPos()) != be) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (!(state.getBlock() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.getTicker(this, state, be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
    }

    // ----- capabilities (NeoForge) -----

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        return capability.getCapability(this, pos, null, null, context);
    }

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable BlockState state,
                                  @Nullable BlockEntity be, @Nullable C context) {
        return capability.getCapability(this, pos, state, be, context);
    }

    /** Tells capability caches at the position to look again; the server side keeps the listeners. */
    public void invalidateCapabilities(BlockPos pos) {
    }

    // ----- entities -----

    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    /** Live entities of the class whose box overlaps the given box and that pass the filter. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e.isRemoved() || !type.isInstance(e) || !e.getBoundingBox().intersects(box)) continue;
            T t = type.cast(e);
            if (filter.test(t)) out.add(t);
        }
        return out;
    }

    /** Ticks live entities and forgets removed ones. */
    protected void tickEntities() {
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    // ----- effects -----

    /** Particles are only seen on the client; the server side spawns none. */
    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + dimension.location() + "]"; }
}
