/*
 * Declares the mod's entity types in a deferred register and hooks it onto an event bus. The gallo
 * type is built lazily from GalloEntity's constructor as a CREATURE, and the command and render
 * code reach it through the GALLO handle.
 */
package org.cs.gallosfigth.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "gallosfigth");

    /**
     * The builder supplier runs only when the deferred register fires, so GALLO.get() is usable
     * only after registration.
     */
    public static final RegistryObject<EntityType<GalloEntity>> GALLO =
            ENTITY_TYPES.register("gallo", () -> EntityType.Builder
                    .<GalloEntity>m_20704_(GalloEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 0.9f)
                    .m_20702_(10)
                    .m_20712_(new ResourceLocation("gallosfigth", "gallo").toString()));

    /**
     * Must be given the mod event bus during mod setup, or the entries above are never registered.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
