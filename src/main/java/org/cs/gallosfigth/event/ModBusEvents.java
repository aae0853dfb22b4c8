package org.cs.gallosfigth.event;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.cs.gallosfigth.entity.GalloBreed;
import org.cs.gallosfigth.entity.GalloEntity;
import org.cs.gallosfigth.entity.ModEntities;
import org.cs.gallosfigth.item.GalloCaptureItem;
import org.cs.gallosfigth.item.ModItems;

/**
 * Eventos del bus del mod: atributos del gallo e ítems en la pestaña creativa.
 */
@Mod.EventBusSubscriber(modid = "gallosfigth", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModBusEvents {

    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
        // Without this the game cannot create a gallo.
        event.put(ModEntities.GALLO.get(), GalloEntity.createAttributes().build());
    }

    @SubscribeEvent
    public static void onCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // One captured gallo per breed, in breed order, then the vitamin and the registry.
        for (GalloBreed b : GalloBreed.values()) event.accept(GalloCaptureItem.forBreed(b));
        event.accept(new ItemStack(ModItems.VITAMINA_GALLO.get()));
        event.accept(new ItemStack(ModItems.REGISTRO_GALLO.get()));
    }
}
