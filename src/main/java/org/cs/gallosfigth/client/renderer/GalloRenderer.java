package org.cs.gallosfigth.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import org.cs.gallosfigth.client.model.GalloModel;
import org.cs.gallosfigth.entity.GalloEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renderizador GeckoLib del gallo: modelo, textura por raza y animaciones de GalloModel.
 */
public class GalloRenderer extends GeoEntityRenderer<GalloEntity> {

    public GalloRenderer(EntityRendererProvider.Context context) {
        super(context, new GalloModel());
    }
}
