// Stand-in for Minecraft's EntityRendererProvider: makes a renderer from the client's render context.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What renderers are built with; the stand-in client has nothing to hand them. */
    class Context {
    }
}
