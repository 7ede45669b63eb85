// Stand-in for Minecraft's MultiBufferSource: hands out a vertex consumer per render type; BufferSource records them.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /**
     * The buffer source the game draws from. Here nothing is drawn: it keeps one recording
     * BufferBuilder per render type and the strings the font drew into it, until endBatch.
     */
    class BufferSource implements MultiBufferSource {
        /** A string drawn through this source: its font-space x/y, colour and transformed position. */
        public record Text(String text, float x, float y, int color, Vector3f at) {}

        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        private final List<Text> texts = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new BufferBuilder());
        }

        /** Called by Font for each string it draws into this source. */
        public void recordText(Text text) {
            texts.add(text);
        }

        public Map<RenderType, BufferBuilder> buffers() {
            return Collections.unmodifiableMap(buffers);
        }

        public int vertexCount(RenderType type) {
            BufferBuilder b = buffers.get(type);
            return b == null ? 0 : b.vertexCount();
        }

        public List<Text> texts() {
            return Collections.unmodifiableList(texts);
        }

        /** Ends the frame: what was recorded counts as drawn and is dropped. */
        public void endBatch() {
            buffers.clear();
            texts.clear();
        }
    }
}
