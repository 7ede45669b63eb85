// Stand-in for Minecraft's CollisionContext: who is asking for a block's shape (here always no one in particular).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {

    /** A query made for no entity in particular. */
    static CollisionContext empty() { return Empty.INSTANCE; }

    /** The context of a query made for no entity. */
    enum Empty implements CollisionContext {
        INSTANCE
    }
}
