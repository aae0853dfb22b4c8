/*
 * Registers GalloRenderer for the GALLO entity type when Forge fires its renderer registration
 * event on the mod bus; with value = Dist.CLIENT the subscriber is only attached on the client.
 */
package org.cs.gallosfigth.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.cs.gallosfigth.client.renderer.GalloRenderer;
import org.cs.gallosfigth.entity.ModEntities;

/**
 * Registro del renderizador, solo en el cliente.
 */
@Mod.EventBusSubscriber(modid = "gallosfigth", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.GALLO.get(), GalloRenderer::new);
    }
}
