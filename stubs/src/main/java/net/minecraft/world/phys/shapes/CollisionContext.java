// Stand-in for Minecraft's CollisionContext: who is asking for a block's shape.
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

public interface CollisionContext {

    /** A query made for no entity in particular. */
    static CollisionContext empty() { return EntityCollisionContext.EMPTY; }

    static CollisionContext of(Entity entity) { return new EntityCollisionContext(entity); }

    @Nullable
    Entity getEntity();

    /** The plain context: the entity asking, if any. */
    record EntityCollisionContext(@Nullable Entity getEntity) implements CollisionContext {
        static final EntityCollisionContext EMPTY = new EntityCollisionContext(null);
    }
}
