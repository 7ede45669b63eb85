// Stand-in for Minecraft's DataComponentType: the kind of a value kept on an item stack, with its codecs.
package net.minecraft.core.component;

import javax.annotation.Nullable;

import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface DataComponentType<T> {
    static <T> Builder<T> builder() { return new Builder<>(); }

    /** How the value is saved; null for a value that is never saved. */
    @Nullable
    Codec<T> codec();

    /** How the value travels to clients; null when it does not. */
    @Nullable
    StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();

    default boolean isTransient() { return codec() == null; }

    class Builder<T> {
        @Nullable
        private Codec<T> codec;
        @Nullable
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        public DataComponentType<T> build() {
            Codec<T> c = codec;
            StreamCodec<? super RegistryFriendlyByteBuf, T> s = streamCodec;
            // A plain object, so that each built type is its own key.
            return new DataComponentType<T>() {
                @Override
                public Codec<T> codec() { return c; }

                @Override
                public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { return s; }
            };
        }
    }
}
