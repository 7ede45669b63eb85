// Stand-in for Minecraft's RenderStateShard: a named piece of render state with setup and clear actions.
package net.minecraft.client.renderer;

public abstract class RenderStateShard {
    protected static final ShaderStateShard POSITION_COLOR_SHADER = new ShaderStateShard("position_color");
    protected static final TransparencyStateShard NO_TRANSPARENCY = new TransparencyStateShard("no_transparency");
    protected static final TransparencyStateShard TRANSLUCENT_TRANSPARENCY = new TransparencyStateShard("translucent_transparency");

    protected final String name;
    private final Runnable setupState;
    private final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    public void setupRenderState() {
        setupState.run();
    }

    public void clearRenderState() {
        clearState.run();
    }

    @Override
    public String toString() {
        return name;
    }

    /** The shader a render type draws with. */
    protected static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(String shader) {
            super("shader[" + shader + "]", () -> {}, () -> {});
        }
    }

    /** How a render type blends with what is behind it. */
    protected static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) {
            super(name, () -> {}, () -> {});
        }
    }
}
