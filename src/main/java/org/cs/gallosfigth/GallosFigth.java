package org.cs.gallosfigth;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.cs.gallosfigth.entity.ModEntities;
import org.cs.gallosfigth.item.ModItems;

/**
 * Entrada del mod: engancha los registros diferidos al bus del mod.
 */
@Mod("gallosfigth")
public class GallosFigth {

    public GallosFigth() {
        // Both deferred registers must be on the mod bus before registration fires, or GALLO and the
        // items are never filled in.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.register(modBus);
        ModItems.register(modBus);
    }
}
