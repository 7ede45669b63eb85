// Stand-in for Minecraft's GuiGraphics: records strings, fills and blits with their on-screen positions.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class GuiGraphics {
    /** One recorded call: kind is "text", "fill" or "blit"; text is the string or the texture id. */
    public record Op(String kind, String text, int x0, int y0, int x1, int y1, int color) {}

    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();
    private final List<Op> ops = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public PoseStack pose() {
        return pose;
    }

    /** Every call recorded so far, in order. */
    public List<Op> ops() {
        return Collections.unmodifiableList(ops);
    }

    /**
     * Minecraft's GuiGraphics keeps no such log; this stub also records each fill and drawString
     * with its corners, moved by the current pose and rounded to whole pixels, before drawing it.
     */
    private void record(String kind, String text, float x0, float y0, float x1, float y1, int color) {
        Matrix4f m = pose.last().pose();
        Vector3f a = m.transformPosition(x0, y0, 0, new Vector3f());
        Vector3f b = m.transformPosition(x1, y1, 0, new Vector3f());
        ops.add(new Op(kind, text, Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), color));
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        int minX = Math.min(x0, x1), maxX = Math.max(x0, x1), minY = Math.min(y0, y1), maxY = Math.max(y0, y1);
        record("fill", "", minX, minY, maxX, maxY, color);
        Matrix4f m = pose.last().pose();
        VertexConsumer vc = bufferSource.getBuffer(RenderType.gui());
        vc.addVertex(m, minX, minY, 0).setColor(color);
        vc.addVertex(m, minX, maxY, 0).setColor(color);
        vc.addVertex(m, maxX, maxY, 0).setColor(color);
        vc.addVertex(m, maxX, minY, 0).setColor(color);
    }

    public int drawString(Font font, @Nullable String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        record("text", text, x, y, x + font.width(text), y + font.lineHeight, color);
        return font.drawInBatch(text, x, y, color, dropShadow, pose.last().pose(), bufferSource,
                Font.DisplayMode.NORMAL, 0, LightTexture.FULL_BRIGHT);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }
}
