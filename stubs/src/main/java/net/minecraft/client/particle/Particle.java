// Stand-in for Minecraft's Particle: a client-side point that moves, ages and dies; nothing is drawn.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.create();
    protected double x, y, z;
    protected double xd, yd, zd;
    protected boolean removed;
    protected boolean hasPhysics = true;
    protected int age;
    /** Ticks the particle lives; one second unless the subclass sets it. */
    protected int lifetime = 20;
    protected float gravity;
    protected float friction = 0.98f;
    protected float rCol = 1f, gCol = 1f, bCol = 1f;
    protected float alpha = 1f;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** One tick: ages the particle, removes it at its lifetime, else applies gravity, moves and slows. */
    public void tick() {
        if (this.age++ >= this.lifetime) {
            remove();
            return;
        }
        this.yd -= 0.04 * this.gravity;
        move(xd, yd, zd);
        this.xd *= friction;
        this.yd *= friction;
        this.zd *= friction;
    }

    /** Moves freely; no collision shapes are consulted here. */
    public void move(double dx, double dy, double dz) {
        setPos(x + dx, y + dy, z + dz);
    }

    public abstract ParticleRenderType getRenderType();

    public void setColor(float r, float g, float b) {
        this.rCol = r;
        this.gCol = g;
        this.bCol = b;
    }

    protected void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public int getLifetime() {
        return lifetime;
    }

    /** Stand-in read-back: the alpha the particle would be drawn with. */
    public float getAlpha() {
        return alpha;
    }

    protected int getLightColor(float partialTick) {
        return LevelRenderer.getLightColor(level, BlockPos.containing(x, y, z));
    }

    public void remove() {
        this.removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + String.format(java.util.Locale.ROOT,
                "[%.2f, %.2f, %.2f age %d/%d, rgba %.2f %.2f %.2f %.2f]", x, y, z, age, lifetime, rCol, gCol, bCol, alpha);
    }
}
