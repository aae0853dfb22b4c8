/*
 * Declares the mod's three items in a deferred register under the "gallosfigth" namespace, which
 * creates them only after register attaches it to an event bus.
 */
package org.cs.gallosfigth.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "gallosfigth");

    /**
     * A stack size of 1 means each stack carries exactly one gallo's data.
     */
    public static final RegistryObject<Item> GALLO_CAPTURADO = ITEMS.register("gallo_capturado",
            () -> new GalloCaptureItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> VITAMINA_GALLO = ITEMS.register("vitamina_gallo",
            () -> new GalloLevelUpItem(new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> REGISTRO_GALLO = ITEMS.register("registro_gallo",
            () -> new GalloRegistryItem(new Item.Properties().m_41487_(1)));

    /**
     * Until this has run and registration has happened, get() calls such as the one in forBreed
     * have no item to return.
     */
    public static void register(IEventBus bus) { ITEMS.register(bus); }
}
