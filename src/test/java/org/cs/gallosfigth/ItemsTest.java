/*
 * Exercises the mod's three items from the player's main hand: summoning from a creative-tab
 * GALLO_CAPTURADO stack or from an untagged one, storing and releasing a claimed gallo, the
 * vitamin's level-up limits and the registry's chat report. Tooltips and messages are compared
 * after stripping colour codes, so the expected strings contain only visible text.
 */
package org.cs.gallosfigth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.cs.gallosfigth.entity.GalloBreed;
import org.cs.gallosfigth.entity.GalloEntity;
import org.cs.gallosfigth.item.ModItems;
import org.junit.jupiter.api.Test;

/** The captured gallo, the vitamin and the registry in a player's hand. */
class ItemsTest {
    private final TestWorld w = new TestWorld();

    /**
     * The pattern removes each § and the one character after it, so "§cKenya" reads "Kenya"; the
     * stream keeps the tooltip lines in order.
     */
    private static List<String> tooltip(ItemStack s) {
        return s.getTooltipLines(TooltipFlag.NORMAL).stream().map(c -> c.getString().replaceAll("§.", "")).toList();
    }

    @Test
    void capturedGalloFromTheTabSummonsItsBreed() {
        // Tab entries sit at their breed's ordinal, so get(CHISPA.ordinal()) is CHISPA's entry;
        // copy() keeps the tab's own stack untouched when the use shrinks the held one.
        w.hold(TestWorld.LOADER.getCreativeTab().get(GalloBreed.CHISPA.ordinal()).copy());
        w.player.useItem(InteractionHand.MAIN_HAND);
        GalloEntity g = w.all(GalloEntity.class).get(0);
        assertEquals(GalloBreed.CHISPA, g.getBreed());
        assertEquals(1, g.getLevel());
        assertEquals(List.of("¡Salió un gallo ✦Chispa!"), w.messages());
        assertTrue(w.held().isEmpty(), "used up");
        // With f_35937_ set, the same kind of use leaves the count at 1, which the test labels as
        // creative.
        w.player.m_150110_().f_35937_ = true;
        w.hold(TestWorld.LOADER.getCreativeTab().get(0).copy());
        w.player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(1, w.held().m_41613_(), "kept in creative");
    }

    @Test
    void untaggedCapturedGalloSummonsAWildNormalBreed() {
        // A bare stack has no GalloData tag, so it summons a wild gallo: a NORMAL-tier breed with
        // no owner.
        w.hold(new ItemStack(ModItems.GALLO_CAPTURADO.get()));
        w.player.useItem(InteractionHand.MAIN_HAND);
        GalloEntity g = w.all(GalloEntity.class).get(0);
        assertEquals(GalloBreed.Tier.NORMAL, g.getBreed().tier);
        assertTrue(g.getOwnerUUID().isEmpty());
    }

    @Test
    void storedGalloIsReleasedAsItWas() {
        GalloEntity g = w.gallo(GalloBreed.TITAN, 4, 1, 0);
        w.player.interactOn(g, InteractionHand.MAIN_HAND);          // claim
        w.player.setShiftKeyDown(true);
        w.player.interactOn(g, InteractionHand.MAIN_HAND);          // store
        w.player.setShiftKeyDown(false);
        ItemStack stored = w.player.m_150109_().items.get(0);
        assertTrue(stored.m_41783_().m_128441_("GalloData"));
        List<String> lines = tooltip(stored);
        assertEquals("Raza: ✦✦Titán", lines.get(1));
        assertEquals("Perfil: Legendaria · Tierra", lines.get(2));
        assertEquals("Victorias: 0 | Derrotas: 0 | Crías: 0", lines.get(4));
        assertEquals(String.format("HP: %.1f | Stamina: 100", g.m_21233_()), lines.get(5));
        // The check runs after a tick, so it does not depend on the gallo being removed at the
        // moment it is stored.
        w.tick(1);
        assertTrue(w.all(GalloEntity.class).isEmpty(), "gone from the world");

        // The item stored into slot 0 is the one the main hand holds here, so useItem releases it
        // without a hold() call.
        w.player.useItem(InteractionHand.MAIN_HAND);
        GalloEntity back = w.all(GalloEntity.class).get(0);
        assertEquals(GalloBreed.TITAN, back.getBreed());
        assertEquals(4, back.getLevel());
        assertEquals(w.player.m_20148_(), back.getOwnerUUID().orElseThrow());
        assertEquals(g.m_21233_(), back.m_21223_());
        assertTrue(w.held().isEmpty());
        assertTrue(w.messages().contains("¡Gallo liberado!"));
    }

    @Test
    void vitaminLevelsUpUntilTheCapAndNotDefeatedGallos() {
        // One vitamin on a level-1 Kenya lifts it to level 2, rewrites the custom name to end in
        // "Lv.2" and raises m_21233_, spending one of the three.
        GalloEntity g = w.gallo(GalloBreed.KENYA, 1, 1, 0);
        float hp = g.m_21233_();
        w.hold(new ItemStack(ModItems.VITAMINA_GALLO.get(), 3));
        w.player.interactOn(g, InteractionHand.MAIN_HAND);
        assertEquals(2, g.getLevel());
        assertEquals("§cKenya §8Lv.2", g.getCustomName().getString());
        assertTrue(g.m_21233_() > hp);
        assertEquals(2, w.held().m_41613_());

        // Level 10 is the cap: the vitamin is refused, the count stays at 2 and the reply mentions
        // nivel máximo; /gallo summon also rejects level 11.
        GalloEntity top = w.gallo(GalloBreed.KENYA, 10, 2, 0);
        w.player.interactOn(top, InteractionHand.MAIN_HAND);
        assertEquals(10, top.getLevel());
        assertEquals(2, w.held().m_41613_());
        assertTrue(w.messages().get(0).contains("nivel máximo"));

        // m_21153_(1f) followed by a 5-point fall leaves g defeated rather than gone, and the
        // vitamin then leaves its level at 2 with a "derrotado" reply.
        g.m_21153_(1f);
        g.m_6469_(g.m_269291_().fall(), 5f);                          // knocked down
        w.player.interactOn(g, InteractionHand.MAIN_HAND);
        assertEquals(2, g.getLevel());
        assertTrue(w.messages().get(0).contains("derrotado"));
        assertEquals(List.of("Clic derecho sobre un gallo", "para subirlo +1 nivel"), tooltip(w.held()).subList(1, 3));
    }

    @Test
    void registryShowsTheRecordAndIsNeverUsedUp() {
        GalloEntity g = w.gallo(GalloBreed.FENIX, 5, 1, 0);
        w.hold(new ItemStack(ModItems.REGISTRO_GALLO.get()));
        // messages() returns every line since its last call, so the 16 lines cover both uses, and
        // a held count of 1 afterwards shows the registry is never used up.
        w.player.interactOn(g, InteractionHand.MAIN_HAND);
        w.player.interactOn(g, InteractionHand.MAIN_HAND);
        List<String> lines = w.messages();
        assertEquals(16, lines.size());
        assertEquals("=== Registro de Gallo ===", lines.get(0));
        assertEquals("Raza: ✦✦Fénix | Titulo: Novato", lines.get(1));
        assertEquals("Nivel: 5 | Prestigio: 0", lines.get(4));
        assertTrue(lines.get(7).startsWith("Fuerza: "));
        assertEquals(1, w.held().m_41613_());
        assertEquals("para ver su raza, historial y stats", tooltip(w.held()).get(2));
    }
}
