// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_42402_ = register("feather");
    public static final Item f_42404_ = register("wheat_seeds");
    public static final Item f_42577_ = register("pumpkin_seeds");
    public static final Item f_42578_ = register("melon_seeds");
    public static final Item f_42581_ = register("chicken");
    public static final Item f_42616_ = register("emerald");
    /**
     * Only these seven vanilla items exist here; Minecraft's Items holds every vanilla item.
     */
    public static final Item f_42733_ = register("beetroot_seeds");

    private static Item register(String name) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
