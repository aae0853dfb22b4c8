/*
 * Supplies GeckoLib with the geometry, animation and texture locations used to render a
 * GalloEntity. Geometry and animation are shared by every entity. The texture is picked per entity
 * from an array that is filled once, when the class loads, and indexed by breed ordinal.
 */
package org.cs.gallosfigth.client.model;

import net.minecraft.resources.ResourceLocation;

import org.cs.gallosfigth.entity.GalloBreed;
import org.cs.gallosfigth.entity.GalloEntity;

import software.bernie.geckolib.model.GeoModel;

public class GalloModel extends GeoModel<GalloEntity> {

    private static final ResourceLocation MODEL =
            new ResourceLocation("gallosfigth", "geo/gallo.geo.json");
    private static final ResourceLocation ANIMATION =
            new ResourceLocation("gallosfigth", "animations/gallo.animation.json");
    /**
     * Sized from GalloBreed.values(), so each breed ordinal has a slot; for example, KENYA maps to
     * textures/entity/gallo/gallo_kenya.png.
     */
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[GalloBreed.values().length];

    static {
        for (GalloBreed b : GalloBreed.values()) {
            TEXTURES[b.ordinal()] = new ResourceLocation("gallosfigth",
                    "textures/entity/gallo/gallo_" + b.name().toLowerCase() + ".png");
        }
    }

    @Override
    public ResourceLocation getModelResource(GalloEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(GalloEntity animatable) {
        // Relies on the static block having filled every slot, so any breed an entity reports
        // resolves to a non-null location.
        return TEXTURES[animatable.getBreed().ordinal()];
    }

    @Override
    public ResourceLocation getAnimationResource(GalloEntity animatable) {
        return ANIMATION;
    }
}
