// Stand-in for Minecraft's NonNullList: a fixed-size list that refuses nulls.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final Object[] items;

    private NonNullList(Object[] items) { this.items = items; }

    /** A list of the size, every slot holding the default. */
    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        Object[] items = new Object[size];
        Arrays.fill(items, Objects.requireNonNull(defaultValue));
        return new NonNullList<>(items);
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int i) { return (E) items[i]; }

    @Override
    @SuppressWarnings("unchecked")
    public E set(int i, E value) {
        E old = (E) items[i];
        items[i] = Objects.requireNonNull(value);
        return old;
    }

    @Override
    public int size() { return items.length; }
}
