// Stand-in for Forge's mod loader (FML): reads each META-INF/mods.toml on the class path, finds the @Mod
// class with that id among the classes beside it, builds it with its mod bus, registers the mod's
// @Mod.EventBusSubscriber classes on the bus and side they name, then fires the loading events: the
// registries, the attributes, the creative tab and, on the client, the renderers.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.locale.Language;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static ModLoader loaded;
    private final List<String> modIds = new ArrayList<>();
    private final List<ItemStack> creativeTab = new ArrayList<>();
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    /** Loads the mods once per game; later calls give the same loader. */
    public static synchronized ModLoader load(Dist dist) {
        if (loaded == null) {
            loaded = new ModLoader();
            loaded.run(dist);
        }
        return loaded;
    }

    public List<String> getModIds() { return modIds; }
    public List<ItemStack> getCreativeTab() { return creativeTab; }
    public EntityRenderer<?> getRenderer(EntityType<?> type) { return renderers.get(type); }

    private void run(Dist dist) {
        ClassLoader cl = ModLoader.class.getClassLoader();
        Items.f_42616_.getMaxStackSize();          // the game's own content first
        EntityType.f_20555_.getDimensions();
        // All mods loaded here share one mod bus; in Forge each mod has a bus of its own, so a
        // listener here also hears other mods' mod-bus events.
        IEventBus modBus = new IEventBus();
        try {
            for (URL toml : Collections.list(cl.getResources("META-INF/mods.toml"))) {
                String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
                // The ids of the [[mods]] entries, not of their dependencies.
                Matcher m = Pattern.compile("\\[\\[mods]]\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
                List<String> ids = new ArrayList<>();
                while (m.find()) ids.add(m.group(1));
                List<Class<?>> classes = classesBeside(toml, cl);
                for (String id : ids) {
                    Class<?> main = classes.stream()
                            .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(id))
                            .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + id + "\") class beside " + toml));
                    FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
                    main.getDeclaredConstructor().newInstance();
                    for (Class<?> c : classes) {
                        Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                        if (s == null || !s.modid().equals(id) || !Arrays.asList(s.value()).contains(dist)) continue;
                        (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                    }
                    Language.loadNamespace(id);
                    modIds.add(id);
                }
            }
        } catch (IOException | ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        // Only the item and entity type registries get a RegisterEvent here; Forge posts one for
        // each registry it knows.
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new EntityAttributeCreationEvent());
        // A single event builds a single tab here; Forge posts one per creative tab, and listeners
        // tell them apart by the tab's key.
        BuildCreativeModeTabContentsEvent tab = new BuildCreativeModeTabContentsEvent();
        modBus.post(tab);
        creativeTab.addAll(tab.getEntries());
        if (dist == Dist.CLIENT) {
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        }
    }

    /** The classes in the folder or jar that holds this mods.toml. */
    private static List<Class<?>> classesBeside(URL toml, ClassLoader cl)
            throws IOException, URISyntaxException, ClassNotFoundException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (var jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class"))
                        .forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            if (n.endsWith("module-info.class")) continue;
            classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, cl));
        }
        return classes;
    }
}
