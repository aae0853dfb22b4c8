// The example host: loads the mod through the stand-in Forge loader as the client of a single-player
// world with one player, then reads one action per line and prints what the game would show.
package org.cs.gallosfigth.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.cs.gallosfigth.entity.GalloEntity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * One loader, server, overworld and player are made per instance, and every action works on that
 * same player and level. Field initializers run top to bottom, so server exists before level and
 * player are read from it; moving those fields above server would hand them a null server.
 */
public class Console {
    private final ModLoader loader = ModLoader.load(Dist.CLIENT);
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = server.addPlayer("Jugador");
    /**
     * Index of the first player message not yet printed; printMessages prints from here to the end
     * of getMessages() and leaves it at the list size, so each message appears once.
     */
    private int shownMessages;

    /**
     * Reads UTF-8 lines until end of input or a line that trims to quit, skipping blank ones. Each
     * line is trimmed, echoed after '> ' and run; a RuntimeException from run, such as a missing
     * argument or a bad number, is printed as an error and the loop goes on. New messages are
     * printed after every line, whether or not run failed.
     */
    public static void main(String[] args) throws Exception {
        Console c = new Console();
        System.out.println("gallosfigth cargado: " + c.loader.getModIds() + ". Escribe una acción por línea (quit para salir).");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                c.run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("  error: " + e.getMessage());
            }
            c.printMessages();
        }
    }

    /**
     * Splits on runs of whitespace and dispatches on the first token; later tokens are read by
     * index, so a missing one raises ArrayIndexOutOfBoundsException, which main reports like any
     * other error.
     */
    void run(String line) {
        String[] a = line.split("\\s+");
        switch (a[0]) {
            // substring(8) drops the seven letters of suggest and the space after them, so
            // 'suggest /x' asks for completions of '/x'; a bare 'suggest' makes substring throw.
            case "suggest" -> System.out.println("  " + server.getCommands().suggest(player.createCommandSourceStack(), line.substring(8)));
            case "tab" -> {
                List<ItemStack> tab = loader.getCreativeTab();
                // Entries are numbered from 1, the numbering hold takes: 'hold 3' picks the entry
                // at index 2.
                for (int i = 0; i < tab.size(); i++) System.out.println("  " + (i + 1) + ". " + describe(tab.get(i)));
            }
            case "hold" -> {
                // A name is first looked for among the inventory stacks, and if a slot holds it
                // that slot is selected and any count token is ignored; only otherwise is a new
                // stack put in the hand. An all-digit argument skips the search and is read as a
                // creative-tab position.
                if (!a[1].matches("\\d+") && selectFromInventory(item(a[1]))) {
                    System.out.println("  en la mano: " + describe(player.m_21120_(InteractionHand.MAIN_HAND)));
                    return;
                }
                ItemStack s = a[1].matches("\\d+") ? loader.getCreativeTab().get(Integer.parseInt(a[1]) - 1).copy()
                        : new ItemStack(item(a[1]));
                // The optional third token sets the size of the new stack: 'hold 1 5' puts five of
                // the first tab entry in the hand.
                if (a.length > 2) s.setCount(Integer.parseInt(a[2]));
                player.setItemInHand(InteractionHand.MAIN_HAND, s);
                System.out.println("  en la mano: " + describe(s));
            }
            case "tooltip" -> player.m_21120_(InteractionHand.MAIN_HAND).getTooltipLines(TooltipFlag.NORMAL)
                    .forEach(l -> System.out.println("  " + plain(l)));
            // Without a second token the held item is used on its own; with an entity number the
            // player interacts with that entity.
            case "use" -> System.out.println("  " + (a.length == 1 ? player.useItem(InteractionHand.MAIN_HAND)
                    : player.interactOn(entity(a[1]), InteractionHand.MAIN_HAND)));
            case "hit" -> System.out.println("  " + (player.attack(entity(a[1])) ? "golpe" : "sin efecto"));
            case "sneak" -> {
                // Toggles: the new value is the opposite of the one read, and the line printed
                // shows the value after the change.
                player.setShiftKeyDown(!player.m_6144_());
                System.out.println("  agachado: " + player.m_6144_());
            }
            case "creative" -> {
                // Each call inverts the flag printed as creativo on the object m_150110_ returns.
                player.m_150110_().f_35937_ = !player.m_150110_().f_35937_;
                System.out.println("  creativo: " + player.m_150110_().f_35937_);
            }
            case "tp" -> player.m_6034_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "spawn" -> spawn(a);
            case "tick" -> {
                // Defaults to one tick; 'tick 20' runs twenty server ticks and prints the time
                // once at the end.
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) server.tickServer();
                System.out.println("  tiempo: " + level.m_46467_());
            }
            case "look" -> look();
            case "render" -> {
                Entity e = entity(a[1]);
                // The renderer is looked up by the entity's type; anything but a GeckoLib entity
                // renderer is rejected with an error instead of being cast.
                EntityRenderer<?> r = loader.getRenderer(e.m_6095_());
                if (!(r instanceof GeoEntityRenderer<?>)) throw new IllegalArgumentException("sin renderizador para " + e.m_6095_());
                System.out.println("  " + render((GeoEntityRenderer<?>) r, e));
            }
            case "reload" -> {
                level.reloadEntities();
                System.out.println("  mundo guardado y cargado de nuevo");
            }
            default -> {
                // Any other line must start with '/' and is run whole, slash included, as a
                // command from the player; other words are reported as an unknown action.
                if (!line.startsWith("/")) throw new IllegalArgumentException("acción desconocida: " + a[0]);
                System.out.println("  resultado: " + server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line));
            }
        }
    }

    /**
     * The unchecked casts name one T that is both Entity and GeoAnimatable so the wildcard
     * renderer can take the entity; the render action only passes a renderer found for that
     * entity's own type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Entity & GeoAnimatable> Object render(GeoEntityRenderer<?> r, Entity e) {
        return ((GeoEntityRenderer<T>) r).render((T) e);
    }

    /**
     * 'spawn id' places the entity at the player, 'spawn id x y z' at that point, and a last token
     * 'baby' makes an ageable mob young. The entity is positioned, set up as a command spawn if it
     * is a Mob, marked baby, and only then added to the level.
     */
    private void spawn(String[] a) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(a[1]));
        if (type == null) throw new IllegalArgumentException("entidad desconocida: " + a[1]);
        Entity e = type.m_20615_(level);
        boolean hasPos = a.length >= 5;
        e.m_7678_(hasPos ? Double.parseDouble(a[2]) : player.m_20185_(), hasPos ? Double.parseDouble(a[3]) : player.m_20186_(),
                hasPos ? Double.parseDouble(a[4]) : player.m_20189_(), 0, 0);
        if (e instanceof Mob mob) mob.m_6518_(level, new DifficultyInstance(), MobSpawnType.COMMAND, null, null);
        if (a[a.length - 1].equals("baby") && e instanceof AgeableMob baby) baby.m_6863_(true);
        level.m_47205_(e);
        // The id printed is the number hit, use and render accept, with or without '#'.
        System.out.println("  #" + e.getId() + " " + e.m_6095_());
    }

    /**
     * Prints one line per entity in the level, with flags appended only when they apply, then the
     * main hand, the non-empty stacks at inventory indices 0 to 35 and each boss bar.
     */
    private void look() {
        for (Entity e : level.getEntities()) {
            StringBuilder sb = new StringBuilder("  #" + e.getId() + " " + e.m_6095_());
            if (e.getCustomName() != null) sb.append(" «").append(plain(e.getCustomName())).append("»");
            // Locale.ROOT keeps '.' as the decimal mark whatever the machine's locale: 7.5/10.0.
            if (e instanceof LivingEntity l) sb.append(String.format(Locale.ROOT, " %.1f/%.1f", l.m_21223_(), l.m_21233_()));
            sb.append(String.format(Locale.ROOT, " (%.1f, %.1f, %.1f)", e.m_20185_(), e.m_20186_(), e.m_20189_()));
            if (e instanceof GalloEntity g) sb.append(gallo(g));
            if (e instanceof AgeableMob m && m.m_6162_()) sb.append(" cría");
            if (e instanceof Animal an && an.m_27593_()) sb.append(" enamorado");
            if (e instanceof ItemEntity i) sb.append(" ").append(describe(i.m_32055_()));
            if (e instanceof Display.TextDisplay t) sb.append(" texto ").append(plain(t.getText()));
            if (e instanceof Player) sb.append(" (tú)");
            System.out.println(sb);
        }
        System.out.println("  mano: " + describe(player.m_21120_(InteractionHand.MAIN_HAND)));
        for (int i = 0; i < 36; i++) {
            ItemStack s = player.m_150109_().items.get(i);
            if (!s.isEmpty()) System.out.println("  inventario " + i + ": " + describe(s));
        }
        for (BossEvent bar : player.getBossBars()) {
            // Progress is scaled to a whole percentage: 0.35 prints as 35%.
            System.out.println(String.format(Locale.ROOT, "  barra: %s [%s %.0f%%]", plain(bar.getName()), bar.getColor(), bar.getProgress() * 100));
        }
    }

    /**
     * Breed, level and stamina rounded to a whole number, then each state that holds, ending with
     * victories and defeats such as V2/D1.
     */
    private static String gallo(GalloEntity g) {
        String s = String.format(Locale.ROOT, " raza %s nv %d stamina %.0f", g.getBreed(), g.getLevel(), g.getStamina());
        if (g.getOwnerUUID().isPresent()) s += " con dueño";
        if (g.m_5448_() != null) s += " rival #" + g.m_5448_().getId();
        if (g.isDefeated()) s += " derrotado";
        if (g.isSitting()) s += " sentado";
        if (g.isStunned()) s += " aturdido";
        if (g.isGliding()) s += " planeando";
        if (g.isExhausted()) s += " agotado";
        return s + " V" + g.getVictories() + "/D" + g.getDefeats();
    }

    private void printMessages() {
        List<Player.Message> msgs = player.getMessages();
        for (; shownMessages < msgs.size(); shownMessages++) {
            Player.Message m = msgs.get(shownMessages);
            System.out.println("  " + (m.actionBar() ? "[barra de acción] " : "[chat] ") + plain(m.text()));
        }
    }

    /** Picks the first inventory slot holding the item, as choosing it in the hotbar does. */
    private boolean selectFromInventory(Item item) {
        List<ItemStack> items = player.m_150109_().items;
        // Slots are scanned from index 0 and the first match wins; with no match the selected slot
        // stays as it was.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).m_150930_(item)) {
                player.m_150109_().selected = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Every '#' is stripped before the argument is compared with each id as text, so '#12' and
     * '12' both find entity 12; no match throws.
     */
    private Entity entity(String n) {
        return level.getEntities().stream().filter(e -> String.valueOf(e.getId()).equals(n.replace("#", "")))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no hay entidad #" + n));
    }

    private static Item item(String id) {
        Item i = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (i == null) throw new IllegalArgumentException("ítem desconocido: " + id);
        return i;
    }

    /**
     * Empty stacks read as nada; otherwise the number from m_41613_, the name without colour codes
     * and the item in brackets, plus a note when the tag has a GalloData key.
     */
    private static String describe(ItemStack s) {
        if (s.isEmpty()) return "nada";
        CompoundTag tag = s.m_41783_();
        String extra = tag != null && tag.m_128441_("GalloData") ? " (con gallo guardado)" : "";
        return s.m_41613_() + " × " + plain(s.getHoverName()) + " [" + s.getItem() + "]" + extra;
    }

    /** Text as the player reads it, without the colour codes. */
    static String plain(Component c) { return c.getString().replaceAll("§.", ""); }
}
