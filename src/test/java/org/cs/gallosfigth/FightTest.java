/*
 * Tests full gallo fights run through ticks and the rules under them: targeting, attack choice and
 * cost, fleeing, following, breed traits, revival, XP and titles. Gallos are placed in a fresh
 * TestWorld, their state is fixed with setters or NBT, and the tests tick and then check health,
 * stamina, counters, distances, drops and rendered animations. fight() drives the long fights and
 * stops at the first defeat.
 */
package org.cs.gallosfigth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;

import org.cs.gallosfigth.client.renderer.GalloRenderer;
import org.cs.gallosfigth.entity.GalloBreed;
import org.cs.gallosfigth.entity.GalloEntity;
import org.cs.gallosfigth.entity.GalloEntity.AttackType;
import org.cs.gallosfigth.entity.ModEntities;
import org.cs.gallosfigth.item.ModItems;
import org.junit.jupiter.api.Test;

/** Fights through the AI loop to their end, and the rules they rest on. */
class FightTest {
    private final TestWorld w = new TestWorld();
    private final GalloRenderer renderer = (GalloRenderer) TestWorld.LOADER.getRenderer(ModEntities.GALLO.get());

    /** Ticks until one of them is defeated, rendering both each tick; returns the combat animations seen. */
    private Set<String> fight(GalloEntity a, GalloEntity b, float[] lowestStamina) {
        Set<String> seen = new HashSet<>();
        // Stops after 3000 ticks even if nobody falls; the one-element array carries the lowest
        // stamina seen on either gallo back to the caller.
        for (int t = 0; t < 3000 && !a.isDefeated() && !b.isDefeated(); t++) {
            w.tick(1);
            for (GalloEntity g : List.of(a, b)) {
                seen.add(renderer.render(g).animations().get("combat"));
                lowestStamina[0] = Math.min(lowestStamina[0], g.getStamina());
            }
        }
        return seen;
    }

    @Test
    void twoWildGallosFightUntilOneIsDefeatedAndLeavesMeat() {
        GalloEntity a = w.gallo(GalloBreed.KENYA, 1, 0, 0), b = w.gallo(GalloBreed.SHAMO, 1, 0, 3);
        w.tick(40);
        assertEquals(b, a.m_5448_());
        assertEquals(a, b.m_5448_());
        float[] lowest = { 100f };
        Set<String> seen = fight(a, b, lowest);
        assertTrue(seen.containsAll(Set.of("animation.gallo.attack", "animation.gallo.espuelazo", "animation.gallo.jump_attack")), seen.toString());
        GalloEntity loser = a.isDefeated() ? a : b, winner = loser == a ? b : a;
        assertEquals(1f, loser.m_21223_());
        assertEquals(1, loser.getDefeats());
        assertEquals(1, winner.getVictories());
        assertTrue(winner.getLevel() >= 2, "20 + 15 XP for the win");
        assertTrue(lowest[0] < 80f);
        float after = winner.getStamina();
        w.tick(58);
        assertTrue(loser.m_6084_(), "down for 60 ticks");
        w.tick(2);
        assertFalse(loser.m_6084_());
        assertTrue(winner.getStamina() >= after);
        List<ItemEntity> drops = w.all(ItemEntity.class);
        assertTrue(drops.stream().anyMatch(i -> i.m_32055_().m_150930_(Items.f_42581_)));
        assertTrue(drops.stream().anyMatch(i -> i.m_32055_().m_150930_(Items.f_42402_)));
    }

    @Test
    void anOwnedLoserComesBackAsACapturedGallo() {
        GalloEntity mine = w.gallo(GalloBreed.JABADO, 1, 2, 0), wild = w.gallo(GalloBreed.KENYA, 10, 2, 3);
        mine.setOwnerUUID(w.player.m_20148_());
        mine.m_21153_(6f);
        fight(mine, wild, new float[1]);
        assertTrue(mine.isDefeated());
        w.tick(61);
        assertFalse(mine.m_6084_());
        assertTrue(w.messages().contains("¡Tu gallo fue derrotado! Recógelo y dale semillas para curarlo."));
        w.player.m_6034_(mine.m_20185_(), 0, mine.m_20189_());
        w.tick(12);                                                   // walk over it
        var item = w.player.m_150109_().items.stream().filter(s -> s.m_150930_(ModItems.GALLO_CAPTURADO.get())).findFirst().orElseThrow();
        CompoundTag data = item.m_41783_().m_128469_("GalloData");
        assertEquals(2f, data.m_128457_("Health"));
        assertEquals(10f, data.m_128457_("Stamina"));
        w.player.m_150109_().selected = w.player.m_150109_().items.indexOf(item);
        w.player.useItem(InteractionHand.MAIN_HAND);
        GalloEntity back = w.all(GalloEntity.class).stream().filter(g -> g.getOwnerUUID().isPresent()).findFirst().orElseThrow();
        assertFalse(back.isDefeated());
        assertEquals(2f, back.m_21223_());
        assertEquals(1, back.getDefeats());
    }

    @Test
    void gallosOfOneOwnerSittingGallosAndBabiesStartNoFight() {
        GalloEntity a = w.gallo(GalloBreed.KENYA, 1, 0, 0), b = w.gallo(GalloBreed.INDIO, 1, 0, 2);
        a.setOwnerUUID(w.player.m_20148_());
        b.setOwnerUUID(w.player.m_20148_());
        GalloEntity sitting = w.gallo(GalloBreed.FINO, 1, 20, 0), baby = w.gallo(GalloBreed.SHAMO, 1, 20, 2);
        sitting.setSitting(true);
        baby.m_6863_(true);
        w.tick(300);
        for (GalloEntity g : List.of(a, b, sitting, baby)) assertNull(g.m_5448_());
    }

    @Test
    void aTiredGalloFleesItsRival() {
        GalloEntity tired = w.gallo(GalloBreed.KENYA, 1, 0, 0), fresh = w.gallo(GalloBreed.KENYA, 1, 0, 4);
        GalloEntity rival = w.gallo(GalloBreed.INDIO, 1, 30, 0), rival2 = w.gallo(GalloBreed.INDIO, 1, 30, 4);
        for (GalloEntity g : List.of(rival, rival2)) g.setSitting(true);
        tired.m_7678_(26, 0, 0, 0, 0);
        fresh.m_7678_(26, 0, 4, 0, 0);
        tired.m_6710_(rival);
        fresh.m_6710_(rival2);
        tired.setStamina(18f);
        fresh.setStamina(30f);
        w.tick(15);
        assertTrue(tired.m_20270_(rival) > 4.5f, "flees at 18");
        assertTrue(fresh.m_20270_(rival2) < 3.5f, "fights at 30");
        float fled = tired.m_20270_(rival);
        w.tick(20);
        assertTrue(tired.getStamina() < 45f);
        assertTrue(tired.m_20270_(rival) > fled, "keeps away after reaching its spot until it has recovered to 45");
    }

    @Test
    void anOwnedGalloFollowsItsOwnerAndTeleportsFromAfar() {
        GalloEntity g = w.gallo(GalloBreed.FINO, 1, 0, 0);
        g.setOwnerUUID(w.player.m_20148_());
        w.player.m_6034_(15, 0, 0);
        w.tick(60);
        assertTrue(g.m_20270_(w.player) <= 6.5f);
        w.player.m_6034_(80, 0, 0);
        w.tick(12);
        assertTrue(g.m_20270_(w.player) < 1f);
    }

    @Test
    void attackChoiceAndCooldown() {
        GalloEntity g = w.gallo(GalloBreed.KENYA, 1, 0, 0), rival = w.gallo(GalloBreed.INDIO, 1, 0, 4);
        g.m_6710_(rival);
        assertEquals(AttackType.SALTO, g.selectAttack(), "far away");
        rival.m_6034_(0, 0, 1);
        rival.m_21153_(rival.m_21233_() * 0.2f);
        assertEquals(AttackType.ESPUELAZO, g.selectAttack(), "finishing blow");
        g.setStamina(20f);
        assertEquals(AttackType.PICOTAZO, g.selectAttack(), "the spur is too dear");
        rival.m_21153_(rival.m_21233_());
        g.setStamina(34f);
        assertEquals(AttackType.PICOTAZO, g.selectAttack(), "low stamina");
        g.setStamina(11f);
        assertNull(g.selectAttack(), "nothing affordable");
        g.setStamina(100f);
        g.setPendingAttack(AttackType.PICOTAZO);
        rival.f_19802_ = 0;
        assertTrue(g.m_7327_(rival) || g.m_7327_(rival), "a dodge is followed by its cooldown");
        assertEquals(88f, g.getStamina());
        assertNull(g.selectAttack(), "cooling down");
        assertFalse(g.m_7327_(rival));
    }

    @Test
    void aSaltoLeapsAtTheRivalAndPushesItAway() {
        GalloEntity g = w.gallo(GalloBreed.JABADO, 1, 0, 0), rival = w.gallo(GalloBreed.INDIO, 1, 0, 1);
        g.setSitting(true);
        rival.setSitting(true);
        w.tick(1);
        g.setPendingAttack(AttackType.SALTO);
        rival.f_19802_ = 0;
        assertTrue(g.m_7327_(rival) || g.m_7327_(rival));
        assertTrue(g.m_20184_().f_82481_ > 0 && g.m_20184_().f_82480_ > 0.5, "leaps towards the rival");
        assertTrue(rival.m_20184_().f_82481_ > 1.0, "is pushed away");
    }

    @Test
    void dodgeBreedDamageFireAndLightning() {
        GalloEntity vendaval = w.gallo(GalloBreed.VENDAVAL, 1, 0, 0), attacker = w.gallo(GalloBreed.KENYA, 1, 9, 9);
        float hp = vendaval.m_21223_();
        int dodged = 0;
        for (int i = 0; i < 40 && dodged == 0; i++) {
            vendaval.f_19802_ = 0;
            if (!vendaval.m_6469_(vendaval.m_269291_().m_269333_(attacker), 1f)) dodged++;
        }
        assertEquals(1, dodged);
        vendaval.f_19802_ = 0;
        assertTrue(vendaval.m_6469_(vendaval.m_269291_().m_269333_(attacker), 1f), "no second dodge within 30 ticks");
        assertTrue(vendaval.m_21223_() < hp);

        GalloEntity titan = w.gallo(GalloBreed.TITAN, 1, 5, 0);
        float before = titan.m_21223_();
        titan.m_6469_(titan.m_269291_().fall(), 10f);
        assertEquals(before - 5f, titan.m_21223_(), 1e-4);

        GalloEntity igneo = w.gallo(GalloBreed.IGNEO, 1, 100, 0), kenya = w.gallo(GalloBreed.KENYA, 1, 200, 0);
        igneo.setSitting(true);
        kenya.setSitting(true);
        igneo.m_20254_(5);
        kenya.m_20254_(5);
        GalloEntity chispa = w.gallo(GalloBreed.CHISPA, 1, 300, 0), struck = w.gallo(GalloBreed.KENYA, 1, 300, 1);
        chispa.setSitting(true);
        struck.setSitting(true);
        LightningBolt bolt = EntityType.f_20465_.m_20615_(w.level);
        bolt.m_20219_(chispa.m_20182_());
        w.level.m_7967_(bolt);
        w.tick(100);
        assertEquals(igneo.m_21233_(), igneo.m_21223_());
        assertTrue(kenya.m_21223_() < kenya.m_21233_());
        assertEquals(chispa.m_21233_(), chispa.m_21223_(), "an electric gallo takes neither the strike nor its fire");
        assertTrue(struck.m_21223_() < struck.m_21233_() - 5f);
    }

    @Test
    void feniXRevivesTwiceThenIsDefeated() {
        GalloEntity fenix = w.gallo(GalloBreed.FENIX, 1, 0, 0);
        for (int i = 0; i < 2; i++) {
            fenix.setStamina(10f);
            assertFalse(fenix.m_6469_(fenix.m_269291_().fall(), 500f));
            assertEquals(fenix.m_21233_() * 0.5f, fenix.m_21223_(), 1e-4);
            assertEquals(60f, fenix.getStamina());
        }
        assertTrue(fenix.m_6469_(fenix.m_269291_().fall(), 500f));
        assertTrue(fenix.isDefeated());
        assertEquals(1f, fenix.m_21223_());
        assertFalse(fenix.m_6469_(fenix.m_269291_().fall(), 500f), "nothing hurts a defeated gallo");
    }

    @Test
    void xpCarriesOverUpToTheMaxLevelAndVictoriesGiveTitles() {
        GalloEntity g = w.gallo(GalloBreed.KENYA, 1, 0, 0);
        g.gainXp(58);
        assertEquals(3, g.getLevel(), "20 then 35, 3 left over");
        g.gainXp(46);
        assertEquals(3, g.getLevel());
        g.gainXp(1);
        assertEquals(4, g.getLevel());
        g.gainXp(100000);
        assertEquals(GalloEntity.MAX_LEVEL, g.getLevel());

        int[][] titles = { { 4, 0 }, { 5, 1 }, { 10, 2 }, { 20, 3 } };
        String[] names = { "Novato", "Veterano", "Campeon", "Leyenda" };
        for (int[] t : titles) {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("id", "gallosfigth:gallo");
            tag.m_128405_("Victories", t[0]);
            GalloEntity loaded = (GalloEntity) EntityType.m_20645_(tag, w.level, e -> e);
            assertEquals(names[t[1]], loaded.getTitle());
        }
    }
}
