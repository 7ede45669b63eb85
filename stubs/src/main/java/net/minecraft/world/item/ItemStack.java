// Stand-in for Minecraft's ItemStack: an item, a count and the stack's data components.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

/**
 * Pairs an item with a count and a map of data components, and can save to and parse from a
 * compound tag. A stack counts as empty when its item is air or its count is at most zero.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    /** The components set on this stack. */
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
        this.components = new HashMap<>();
    }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = new HashMap<>(components);
    }

    public boolean isEmpty() { return item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    // --- count

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int amount) { setCount(count + amount); }

    public void shrink(int amount) { grow(-amount); }

    /**
     * The size comes only from the item here, unlike Minecraft, which reads the stack's max stack
     * size component.
     */
    public int getMaxStackSize() { return item.getDefaultMaxStackSize(); }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components);
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    // --- data components

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        // Only components set on this stack are seen, unlike Minecraft, where a stack also carries
        // its item's default components.
        return (T) components.get(type);
    }

    /** Sets the component (null removes it) and returns the previous value. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    /** The item used on a block. */
    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }

    // --- comparison

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components));
    }

    // --- saving: {"id", "count", "components": {type id: value}}

    /** Writes the stack into {@code into} (a compound) and returns it. */
    public Tag save(HolderLookup.Provider registries, Tag into) {
        if (isEmpty()) throw new IllegalStateException("Cannot save an empty item stack");
        CompoundTag tag = (CompoundTag) into;
        tag.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(item)));
        tag.putInt("count", count);
        CompoundTag saved = new CompoundTag();
        components.forEach((type, value) -> {
            ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
            // Only int, long, boolean and string values are written, and any other value is
            // silently left out, unlike Minecraft, which encodes each component with its own
            // codec.
            Tag valueTag = valueTag(value);
            if (!type.isTransient() && id != null && valueTag != null)
                saved.put(id.toString(), valueTag);
        });
        if (!saved.isEmpty()) tag.put("components", saved);
        return tag;
    }

    /** The stack saved in the tag; empty when the tag is no stack or names no known item. */
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag c) || !c.contains("id")) return Optional.empty();
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.tryParse(c.getString("id")));
        if (item == null) return Optional.empty();
        ItemStack stack = new ItemStack(item, c.getInt("count"));
        CompoundTag saved = c.getCompound("components");
        for (String key : saved.getAllKeys()) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.tryParse(key));
            Object value = tagValue(saved.get(key));
            if (type != null && value != null) stack.components.put(type, value);
        }
        return Optional.of(stack);
    }

    /** The component values kept here are ints, longs, booleans and strings. */
    @Nullable
    private static Tag valueTag(Object value) {
        if (value instanceof Integer i) return IntTag.valueOf(i);
        if (value instanceof Long l) return LongTag.valueOf(l);
        if (value instanceof Boolean b) return ByteTag.valueOf(b);
        if (value instanceof String str) return StringTag.valueOf(str);
        return null;
    }

    @Nullable
    private static Object tagValue(Tag tag) {
        if (tag instanceof IntTag i) return i.getAsInt();
        if (tag instanceof LongTag l) return l.getAsLong();
        if (tag instanceof ByteTag b) return b.getAsByte() != 0;
        if (tag instanceof StringTag str) return str.getAsString();
        return null;
    }

    // --- text

    public Component getHoverName() { return getItem().getName(this); }

    /** The name, then the item's own lines. */
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        // Only the name and the item's own lines are listed, unlike Minecraft, which also adds
        // lines such as those of advanced tooltips.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        return lines;
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
