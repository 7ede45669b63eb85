/*
 * Turns every catalogue piece into a deferred block registration, choosing DekoBarrierBlock for
 * connecting pieces and DekoBlock otherwise. Each piece also gets a simple block item, and one
 * creative tab lists all items in catalogue order. bootstrap fills the holder lists, the getters
 * expose read-only views of them, and properties maps each piece's material and flags onto block
 * settings.
 */
package com.example.datacenter.deko;

import com.example.datacenter.DataCenterMod;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Builds the whole decoration set from the catalogue: one ordinary block per
 * plain piece, one connecting barrier block per connecting piece, a block item
 * for each, and a creative tab that lists all of them.
 */
public final class DekoBlocks {

    /**
     * Holders are kept in catalogue order; BLOCKS and BARRIERS split the pieces by kind, while
     * ITEMS keeps both kinds interleaved as the catalogue lists them.
     */
    private static final List<DeferredBlock<DekoBlock>> BLOCKS = new ArrayList<>();
    private static final List<DeferredBlock<DekoBarrierBlock>> BARRIERS = new ArrayList<>();
    private static final List<DeferredItem<BlockItem>> ITEMS = new ArrayList<>();

    private static DeferredHolder<CreativeModeTab, CreativeModeTab> tab;

    private DekoBlocks() {
    }

    /** Registers all blocks and items, and the creative tab over them; later calls do nothing. */
    public static void bootstrap() {
        // ITEMS serves as the guard because it gains one entry for every piece registered.
        if (!ITEMS.isEmpty()) return;

        for (DekoCatalog.Piece piece : DekoCatalog.all()) {
            if (piece.connects()) {
                DeferredBlock<DekoBarrierBlock> block = ModBlocks.BLOCKS.register(piece.name(),
                        () -> new DekoBarrierBlock(piece, properties(piece)));
                BARRIERS.add(block);
                ITEMS.add(ModItems.ITEMS.registerSimpleBlockItem(piece.name(), block));
            } else {
                DeferredBlock<DekoBlock> block = ModBlocks.BLOCKS.register(piece.name(),
                        () -> new DekoBlock(piece, properties(piece)));
                BLOCKS.add(block);
                ITEMS.add(ModItems.ITEMS.registerSimpleBlockItem(piece.name(), block));
            }
        }

        // The first catalogue piece's item becomes the tab icon; this needs a non-empty catalogue,
        // since get(0) on an empty list throws.
        DeferredItem<BlockItem> icon = ITEMS.get(0);
        // Icon and contents are suppliers, resolved only when the tab is built or shown;
        // withTabsBefore places this tab after the main tab.
        tab = DataCenterMod.CREATIVE_MODE_TABS.register("deko", () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.datacenter.deko"))
                .withTabsBefore(DataCenterMod.MAIN_TAB.getId())
                .icon(() -> icon.get().getDefaultInstance())
                .displayItems((parameters, output) -> ITEMS.forEach(item -> output.accept(item.get())))
                .build());
    }

    public static List<DeferredBlock<DekoBlock>> blocks() {
        // These are views over the live lists, not copies: callers see later additions but cannot
        // modify the lists.
        return Collections.unmodifiableList(BLOCKS);
    }

    public static List<DeferredBlock<DekoBarrierBlock>> barriers() {
        return Collections.unmodifiableList(BARRIERS);
    }

    public static List<DeferredItem<BlockItem>> items() {
        return Collections.unmodifiableList(ITEMS);
    }

    public static DeferredHolder<CreativeModeTab, CreativeModeTab> tab() {
        // Null until bootstrap has run.
        return tab;
    }

    /** True for every deko block item, ordinary or barrier. */
    public static boolean isDeko(Item item) {
        // Checks the block behind the item, so any BlockItem whose block is one of the two deko
        // kinds matches.
        return item instanceof BlockItem blockItem
                && (blockItem.getBlock() instanceof DekoBlock
                || blockItem.getBlock() instanceof DekoBarrierBlock);
    }

    /*
     * Block properties from the piece's material: map colour, strength and
     * sound per material, plus light level and push reaction where the piece
     * asks for them.
     */
    static BlockBehaviour.Properties properties(DekoCatalog.Piece piece) {
        BlockBehaviour.Properties p = BlockBehaviour.Properties.of();

        // Glass is matched by material name. Glass and any non-full-cube piece skip occlusion so
        // that neighbouring faces still render, and glass also neither blocks view nor suffocates.
        boolean glass = "glas".equals(piece.material());
        if (!piece.fullCube() || glass) {
            p = p.noOcclusion();
        }
        if (glass) {
            p = p.isViewBlocking((state, level, pos) -> false)
                    .isSuffocating((state, level, pos) -> false);
        }

        // The material must be one of the listed names; any other value throws, naming both the
        // piece and the material.
        p = switch (piece.material()) {
            case "holz" -> p.mapColor(MapColor.WOOD).strength(1.5f).sound(SoundType.WOOD);
            case "stein" -> p.mapColor(MapColor.STONE).strength(1.5f).sound(SoundType.STONE);
            case "metall" -> p.mapColor(MapColor.METAL).strength(2f).sound(SoundType.METAL);
            case "ton" -> p.mapColor(MapColor.TERRACOTTA_ORANGE).strength(0.5f)
                    .sound(SoundType.DECORATED_POT);
            case "stoff" -> p.mapColor(MapColor.WOOL).strength(0.8f).sound(SoundType.WOOL);
            case "pappe" -> p.mapColor(MapColor.WOOD).strength(0.5f).sound(SoundType.WOOL);
            case "papier" -> p.mapColor(MapColor.SNOW).strength(0.3f).sound(SoundType.WOOL);
            case "pflanze" -> p.mapColor(MapColor.PLANT).strength(0.2f).sound(SoundType.GRASS);
            case "glas" -> p.mapColor(MapColor.NONE).strength(0.3f).sound(SoundType.GLASS);
            default -> throw new IllegalStateException(
                    "deko " + piece.name() + ": unknown material " + piece.material());
        };

        if (piece.light() > 0) {
            // Copied into a local so that the light lambda returns one fixed value for every state
            // of the block.
            int light = piece.light();
            p = p.lightLevel(state -> light);
        }
        if (piece.hangs()) {
            // Hanging pieces break instead of moving when a piston pushes them.
            p = p.pushReaction(PushReaction.DESTROY);
        }

        return p;
    }
}
