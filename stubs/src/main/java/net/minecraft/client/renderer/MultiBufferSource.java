// Stand-in for Minecraft's MultiBufferSource: hands out one vertex buffer per RenderType; BufferSource records them.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer(RenderType) */
    VertexConsumer m_6299_(RenderType renderType);

    /** A buffer source that keeps, per render type, every vertex drawn, in the order the types were first asked for. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        private final List<RenderType> requests = new ArrayList<>();
        private int batches;

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            requests.add(renderType);
            return buffers.computeIfAbsent(renderType, rt -> new BufferBuilder());
        }

        /** Render types in the order first used. */
        public List<RenderType> renderTypes() {
            return new ArrayList<>(buffers.keySet());
        }

        /** Every getBuffer call, repeats included. */
        public List<RenderType> requests() {
            return Collections.unmodifiableList(requests);
        }

        public BufferBuilder buffer(RenderType renderType) {
            return buffers.get(renderType);
        }

        /** Render types whose texture is the given one. */
        public List<RenderType> withTexture(net.minecraft.resources.ResourceLocation texture) {
            List<RenderType> out = new ArrayList<>();
            for (RenderType rt : buffers.keySet()) {
                if (texture.equals(rt.texture())) out.add(rt);
            }
            return out;
        }

        public int vertexCount() {
            int n = 0;
            for (BufferBuilder b : buffers.values()) n += b.vertexCount();
            return n;
        }

        /** endBatch(): counts a finished batch; the recorded vertices stay for inspection. */
        public void endBatch() {
            batches++;
        }

        public int batches() {
            return batches;
        }

        public void clear() {
            buffers.clear();
            requests.clear();
        }
    }
}
