/*
 * Checks what loading the mod registers (the entity type, three items, a 19-entry creative tab and
 * the client renderer) and runs /gallo as a line typed by the player, covering summon, razas, tab
 * completion and the permission check. command() returns the command's result, and every refusal
 * here comes back as 0.
 */
package org.cs.gallosfigth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;

import org.cs.gallosfigth.client.renderer.GalloRenderer;
import org.cs.gallosfigth.entity.GalloBreed;
import org.cs.gallosfigth.entity.GalloEntity;
import org.junit.jupiter.api.Test;

/** Loading the mod, the creative tab, and the /gallo command as a player types it. */
class LoadingAndCommandsTest {
    private final TestWorld w = new TestWorld();

    @Test
    void loadingRegistersTypeItemsTabAndRenderer() {
        // The type is looked up by its registry name instead of through ModEntities, so the test
        // proves the loader actually registered it.
        var type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("gallosfigth:gallo"));
        for (String item : new String[] { "gallo_capturado", "vitamina_gallo", "registro_gallo" }) {
            assertTrue(ForgeRegistries.ITEMS.getValue(new ResourceLocation("gallosfigth", item)) != null, item);
        }
        // 40.0 is the m_21233_ of a fresh gallo created from the registered type, before any breed
        // or level is applied.
        assertEquals(40.0f, ((GalloEntity) type.m_20615_(w.level)).m_21233_());
        List<ItemStack> tab = TestWorld.LOADER.getCreativeTab();
        // 19 = 17 breeds at their ordinals, then the vitamin at 17 and the registry at 18; a new
        // breed would move both item entries.
        assertEquals(19, tab.size());
        for (GalloBreed b : GalloBreed.values()) {
            assertEquals(b.coloredName() + " §7(invocar)", tab.get(b.ordinal()).getHoverName().getString());
        }
        assertEquals("Vitamina de Gallo", tab.get(17).getHoverName().getString());
        assertEquals("Registro de Gallo", tab.get(18).getHoverName().getString());
        assertInstanceOf(GalloRenderer.class, TestWorld.LOADER.getRenderer(type));
        // Unlike ItemsTest, this keeps the colour codes, so the expected lines include them.
        List<String> tooltip = tab.get(0).getTooltipLines(TooltipFlag.NORMAL).stream().map(Component::getString).toList();
        assertEquals(List.of("§bFino §7(invocar)", "§7Invoca: §bFino", "§7Común", "§7Habilidad: §fEsquiva (65% evade)",
                "§7Clic derecho para invocar"), tooltip);
    }

    @Test
    void summonSpawnsGallosOfTheBreedAndLevel() {
        // Arguments are breed, level and count: "kenya 3 2" makes two level-3 gallos and returns
        // 2, the number spawned.
        assertEquals(2, w.command("/gallo summon kenya 3 2"));
        List<GalloEntity> gallos = w.all(GalloEntity.class);
        assertEquals(2, gallos.size());
        for (GalloEntity g : gallos) {
            assertEquals(GalloBreed.KENYA, g.getBreed());
            assertEquals(3, g.getLevel());
            assertEquals("§cKenya §8Lv.3", g.getCustomName().getString());
        }
        assertEquals(List.of("Invocados 2 gallo(s) Kenya nivel 3"), w.messages());
        // The breed is matched whether typed in upper or lower case, and an omitted count gives 1;
        // the new gallo comes third in getEntities, after the two Kenyas.
        assertEquals(1, w.command("/gallo summon FENIX_AZUL 10"));
        assertEquals(GalloBreed.FENIX_AZUL, w.all(GalloEntity.class).get(2).getBreed());
    }

    @Test
    void summonRefusesUnknownBreedsAndOutOfBoundArguments() {
        // Discards anything already sent, so the final size check counts only these refusals.
        w.messages();
        assertEquals(0, w.command("/gallo summon pollo 1"));
        assertEquals(List.of("Raza desconocida: 'pollo'. Usa /gallo razas para ver la lista."), w.messages());
        // Level 11 is over the cap of 10 and count 31 over 30, and a missing level is refused too;
        // the "pollo" message was already read above, so three messages remain for these three.
        assertEquals(0, w.command("/gallo summon kenya 11"));
        assertEquals(0, w.command("/gallo summon kenya 3 31"));
        assertEquals(0, w.command("/gallo summon kenya"));
        assertTrue(w.all(GalloEntity.class).isEmpty());
        assertEquals(3, w.messages().size(), "each refusal is reported");
    }

    @Test
    void razasListsEveryBreed() {
        // razas returns the breed count, 17, and prints a header plus one line per breed, 18 in
        // all, five of them marked legendary.
        assertEquals(17, w.command("/gallo razas"));
        List<String> lines = w.messages();
        assertEquals("=== Razas de Gallo ===", lines.get(0));
        assertEquals(18, lines.size());
        assertEquals("- Fino [fino] - Esquiva (65% evade)", lines.get(1));
        assertEquals(5, lines.stream().filter(l -> l.contains("(legendaria)")).count());
    }

    @Test
    void suggestionsAndPermission() {
        var source = w.player.createCommandSourceStack();
        // The dispatcher collects suggestions in a TreeSet, so they come back sorted and limited
        // to the ones matching the last typed word.
        assertEquals(List.of("fenix", "fenix_azul"), w.server.getCommands().suggest(source, "/gallo summon fe"));
        assertEquals(List.of("razas", "summon"), w.server.getCommands().suggest(source, "/gallo "));
        // At permission 0, /gallo is neither run nor suggested: the command returns 0, "/gal"
        // completes to nothing and no razas header is sent.
        var noOp = source.withPermission(0);
        assertEquals(0, w.server.getCommands().performPrefixedCommand(noOp, "/gallo razas"));
        assertTrue(w.server.getCommands().suggest(noOp, "/gal").isEmpty());
        assertFalse(w.messages().contains("=== Razas de Gallo ==="));
    }
}
