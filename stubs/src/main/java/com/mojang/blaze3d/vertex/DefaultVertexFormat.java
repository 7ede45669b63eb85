// Stand-in for Mojang's DefaultVertexFormat: the named vertex layouts render types use.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /**
     * Unlike Minecraft's formats, which list vertex elements, these carry only a name.
     */
    public static final VertexFormat BLOCK = new VertexFormat("BLOCK");
    public static final VertexFormat NEW_ENTITY = new VertexFormat("NEW_ENTITY");
    public static final VertexFormat POSITION_COLOR = new VertexFormat("POSITION_COLOR");
    public static final VertexFormat POSITION_COLOR_LIGHTMAP = new VertexFormat("POSITION_COLOR_LIGHTMAP");
    public static final VertexFormat POSITION_COLOR_TEX_LIGHTMAP = new VertexFormat("POSITION_COLOR_TEX_LIGHTMAP");
}
