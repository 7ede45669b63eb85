// Stand-in for Minecraft's Block: a kind of block with its states, placement, shapes and drops (from the mod's loot tables).
package net.minecraft.world.level.block;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Block kinds build their state definition in the constructor and supply placement, shapes and
 * drops. Drops come from loot-table JSON on the classpath, read by a small evaluator here rather
 * than by Minecraft's data-pack loot system.
 */
public class Block extends BlockBehaviour implements ItemLike {
    public static final MapCodec<Block> CODEC = simpleCodec(Block::new);

    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_KNOWN_SHAPE = 16;
    public static final int UPDATE_SUPPRESS_DROPS = 32;
    public static final int UPDATE_MOVE_BY_PISTON = 64;
    public static final int UPDATE_ALL = 3;
    public static final int UPDATE_LIMIT = 512;

    /** Parsed loot tables by block id; empty when the block has none. */
    private static final Map<ResourceLocation, Optional<JsonObject>> LOOT = new ConcurrentHashMap<>();

    private static final AABB FULL = new AABB(0, 0, 0, 1, 1, 1);

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create(Block::defaultBlockState, BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    @Override
    protected MapCodec<? extends Block> codec() { return CODEC; }

    /** Subclasses add their properties here; it runs inside the constructor, before their own fields are set. */
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) { this.defaultBlockState = state; }

    public final BlockState defaultBlockState() { return defaultBlockState; }

    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }

    /** The state to place for the context, or null to refuse placement. */
    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

    /** Told after a placer has set the block. */
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    @Override
    public Item asItem() { return Item.byBlock(this); }

    /** "block.<namespace>.<path>" from the registry id. */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? "block.unregistered" : id.toLanguageKey("block");
    }

    // ----- shapes -----

    /** A box given in pixels (sixteenths of a block). */
    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return Shapes.box(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    /** Whether the shape is exactly the whole block. */
    public static boolean isShapeFullBlock(VoxelShape shape) {
        return shape.within(0, 1) && shape.covers(FULL);
    }

    /** Whether the shape covers the whole face of the block on that side. */
    public static boolean isFaceFull(VoxelShape shape, Direction face) {
        return shape.getFaceShape(face).covers(FULL);
    }

    /** Blocks that never connect to fences or walls; none of the stand-in's blocks is one. */
    public static boolean isExceptionForConnection(BlockState state) { return false; }

    // ----- updates and drops -----

    /** Puts the shape-updated state in place, or destroys the block when the update turned it to air. */
    public static void updateOrDestroy(BlockState oldState, BlockState newState, LevelAccessor level, BlockPos pos, int flags, int recursionLeft) {
        if (newState == oldState) return;
        if (newState.isAir()) {
            if (!level.isClientSide()) level.destroyBlock(pos, (flags & UPDATE_SUPPRESS_DROPS) == 0, null, recursionLeft);
        } else {
            level.setBlock(pos, newState, flags & ~UPDATE_SUPPRESS_DROPS, recursionLeft);
        }
    }

    /** Spawns the block's loot as item entities (server only). */
    public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity be,
                                     @Nullable Entity breaker, ItemStack tool) {
        // Unlike Minecraft, no spawnAfterBreak call follows the drops, so effects such as dropped
        // experience do not happen here.
        if (level instanceof ServerLevel server) {
            for (ItemStack stack : getDrops(state, server, pos, be, breaker, tool)) popResource(level, pos, stack);
        }
    }

    /**
     * The drops its loot table data/<ns>/loot_table/blocks/<path>.json gives: each pool whose
     * conditions pass rolls (a constant count) one of its item entries whose conditions pass.
     * Understood conditions: block_state_property; others (survives_explosion...) pass.
     */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity be,
                                           @Nullable Entity breaker, ItemStack tool) {
        List<ItemStack> out = new ArrayList<>();
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (id == null) return out;
        // Each table is read once per block id and cached for the life of the JVM. Minecraft
        // instead loads tables from data packs and reloads them.
        Optional<JsonObject> table = LOOT.computeIfAbsent(id, Block::readLootTable);
        if (table.isEmpty() || !table.get().has("pools")) return out;
        for (JsonElement p : table.get().getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            if (!conditionsPass(pool, state)) continue;
            // bonus_rolls is ignored, unlike Minecraft, which adds it scaled by luck.
            int rolls = pool.has("rolls") ? (int) pool.get("rolls").getAsFloat() : 1;
            List<JsonObject> entries = new ArrayList<>();
            for (JsonElement e : pool.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                if ("minecraft:item".equals(entry.get("type").getAsString()) && conditionsPass(entry, state)) entries.add(entry);
            }
            for (int r = 0; r < rolls && !entries.isEmpty(); r++) {
                // Entries are picked uniformly, unlike Minecraft, which weighs them by weight and
                // quality. Entry functions such as set_count are not applied, so each stack holds
                // one item.
                JsonObject entry = entries.get(level.getRandom().nextInt(entries.size()));
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString()));
                if (item != null) out.add(new ItemStack(item));
            }
        }
        return out;
    }

    private static Optional<JsonObject> readLootTable(ResourceLocation id) {
        String file = "/data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json";
        try (InputStream in = Block.class.getResourceAsStream(file)) {
            if (in == null) return Optional.empty();
            return Optional.of(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read loot table " + file, e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean conditionsPass(JsonObject holder, BlockState state) {
        if (!holder.has("conditions")) return true;
        for (JsonElement c : holder.getAsJsonArray("conditions")) {
            JsonObject cond = c.getAsJsonObject();
            if (!"minecraft:block_state_property".equals(cond.get("condition").getAsString())) continue;
            if (cond.has("block") && !ResourceLocation.parse(cond.get("block").getAsString())
                    .equals(BuiltInRegistries.BLOCK.getKey(state.getBlock()))) return false;
            if (!cond.has("properties")) continue;
            for (Map.Entry<String, JsonElement> e : cond.getAsJsonObject("properties").entrySet()) {
                Property p = state.getBlock().getStateDefinition().getProperty(e.getKey());
                if (p == null || !p.getName((Comparable) state.getValue(p)).equals(e.getValue().getAsString())) return false;
            }
        }
        return true;
    }

    /** Drops the stack as an item entity near the block's centre. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Unlike Minecraft, the doTileDrops game rule is not checked here.
        if (level.isClientSide() || stack.isEmpty()) return;
        double x = pos.getX() + 0.5 + (level.getRandom().nextDouble() - 0.5) * 0.5;
        double y = pos.getY() + 0.5 + (level.getRandom().nextDouble() - 0.5) * 0.5 - 0.125;
        double z = pos.getZ() + 0.5 + (level.getRandom().nextDouble() - 0.5) * 0.5;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id.toString()) + "}";
    }
}
