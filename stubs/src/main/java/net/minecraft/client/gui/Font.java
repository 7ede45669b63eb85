// Stand-in for Minecraft's Font: fixed-width characters, word wrapping, and text recorded instead of drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Every character is CHAR_WIDTH pixels wide; lines split on words; drawing emits one quad per glyph
 * into the text render type and records the string in a BufferSource.
 */
public class Font {
    /** Advance of every character, in font pixels. */
    public static final int CHAR_WIDTH = 6;
    private static final ResourceLocation GLYPHS = ResourceLocation.withDefaultNamespace("font/ascii");

    public final int lineHeight = 9;

    public int width(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(FormattedCharSequence text) {
        return width(plain(text));
    }

    /** The characters of a sequence, styles dropped. */
    public static String plain(FormattedCharSequence text) {
        StringBuilder b = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            b.appendCodePoint(codePoint);
            return true;
        });
        return b.toString();
    }

    /**
     * Wraps the text into lines no wider than maxWidth, breaking at spaces and at line breaks. A
     * single word wider than maxWidth stays whole on its own line.
     */
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ")) {
                if (word.isEmpty()) continue;
                if (line.length() > 0 && width(line + " " + word) > maxWidth) {
                    lines.add(FormattedCharSequence.forward(line.toString(), Style.EMPTY));
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            lines.add(FormattedCharSequence.forward(line.toString(), Style.EMPTY));
        }
        return lines;
    }

    public int drawInBatch(String text, float x, float y, int color, boolean dropShadow, Matrix4f pose,
                           MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        return draw(text, x, y, color, dropShadow, pose, buffer, mode, backgroundColor, packedLight);
    }

    public int drawInBatch(FormattedCharSequence text, float x, float y, int color, boolean dropShadow, Matrix4f pose,
                           MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        return draw(plain(text), x, y, color, dropShadow, pose, buffer, mode, backgroundColor, packedLight);
    }

    private int draw(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
                     MultiBufferSource buffer, DisplayMode mode, int background, int light) {
        // A colour given without alpha is drawn opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        int w = width(text);
        if (background != 0) {
            quad(buffer.getBuffer(RenderType.textBackground()), pose, x - 1, y - 1, x + w, y + lineHeight - 1, background, light);
        }
        RenderType type = switch (mode) {
            case NORMAL -> RenderType.text(GLYPHS);
            case SEE_THROUGH -> RenderType.textSeeThrough(GLYPHS);
            case POLYGON_OFFSET -> RenderType.textPolygonOffset(GLYPHS);
        };
        VertexConsumer glyphs = buffer.getBuffer(type);
        if (shadow) {
            // The shadow is the text a pixel down-right at a quarter of the brightness.
            int dark = (color & 0xFF000000) | (color & 0xFCFCFC) >> 2;
            glyphRow(glyphs, pose, text, x + 1, y + 1, dark, light);
        }
        glyphRow(glyphs, pose, text, x, y, color, light);
        if (buffer instanceof MultiBufferSource.BufferSource source) {
            source.recordText(new MultiBufferSource.BufferSource.Text(text, x, y, color,
                    pose.transformPosition(x, y, 0, new Vector3f())));
        }
        return (int) (x + w);
    }

    private void glyphRow(VertexConsumer vc, Matrix4f pose, String text, float x, float y, int color, int light) {
        float gx = x;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (!Character.isWhitespace(cp)) quad(vc, pose, gx, y, gx + CHAR_WIDTH - 1, y + lineHeight - 1, color, light);
            gx += CHAR_WIDTH;
        }
    }

    private static void quad(VertexConsumer vc, Matrix4f pose, float x0, float y0, float x1, float y1, int argb, int light) {
        vc.addVertex(pose, x0, y0, 0).setColor(argb).setUv(0, 0).setLight(light);
        vc.addVertex(pose, x0, y1, 0).setColor(argb).setUv(0, 1).setLight(light);
        vc.addVertex(pose, x1, y1, 0).setColor(argb).setUv(1, 1).setLight(light);
        vc.addVertex(pose, x1, y0, 0).setColor(argb).setUv(1, 0).setLight(light);
    }

    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }
}
