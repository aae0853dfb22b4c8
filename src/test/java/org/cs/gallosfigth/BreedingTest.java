/*
 * Tests breeding gallos with vanilla chickens and how the child's breed is chosen. Mates are
 * readied through player interactions and ticks, then the world is searched for babies and their
 * stats are checked. Evolution odds are measured by breeding 400 gallos loaded from NBT and
 * counting children of the evolved breed.
 */
package org.cs.gallosfigth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.cs.gallosfigth.entity.GalloBreed;
import org.cs.gallosfigth.entity.GalloEntity;
import org.junit.jupiter.api.Test;

/** Breeding with hens, and the child's breed. */
class BreedingTest {
    private final TestWorld w = new TestWorld();

    /**
     * Creates a Chicken from its entity type, places it at (x, 0, z) and adds it to the level.
     */
    private Chicken hen(double x, double z) {
        Chicken hen = EntityType.f_20555_.m_20615_(w.level);
        hen.m_6034_(x, 0, z);
        w.level.m_7967_(hen);
        return hen;
    }

    @Test
    void aGalloAndAHenInLoveHaveABabyGalloAndChicks() {
        GalloEntity father = w.gallo(GalloBreed.INDIO, 3, 0, 0);
        w.player.interactOn(father, InteractionHand.MAIN_HAND);
        Chicken hen = hen(5, 0);
        w.hold(new ItemStack(Items.f_42404_, 2));
        w.player.interactOn(father, InteractionHand.MAIN_HAND);
        w.player.interactOn(hen, InteractionHand.MAIN_HAND);
        assertTrue(father.m_27593_() && hen.m_27593_());
        w.tick(60);
        List<GalloEntity> babies = w.all(GalloEntity.class).stream().filter(GalloEntity::m_6162_).toList();
        assertEquals(1, babies.size());
        GalloEntity baby = babies.get(0);
        assertEquals(w.player.m_20148_(), baby.getOwnerUUID().orElseThrow());
        assertEquals(1, baby.getLevel());
        GalloBreed b = baby.getBreed();
        float quality = baby.getStatStrength() / b.strengthMul;
        assertTrue(quality >= 0.85f - 1e-4 && quality <= 1.3f + 1e-4);
        assertEquals(quality * b.vitalityMul, baby.getStatVitality(), 1e-4);
        assertTrue(baby.m_20270_(father) < 1.5f);
        List<Chicken> chicks = w.all(Chicken.class).stream().filter(Chicken::m_6162_).toList();
        assertTrue(chicks.size() == 1 || chicks.size() == 2);
        assertTrue(chicks.stream().allMatch(c -> c.getPersistentData().m_128471_("GalloBred")));
        assertEquals(1, father.getTimesBred());
        assertFalse(father.m_27593_() || hen.m_27593_());
        assertEquals(5940, father.getAge(), 100);
        assertEquals(5940, hen.getAge(), 100);
    }

    @Test
    void noBreedingWithoutAHenInLoveOrForABaby() {
        GalloEntity adult = w.gallo(GalloBreed.KENYA, 1, 0, 0), baby = w.gallo(GalloBreed.KENYA, 1, 40, 0);
        adult.setOwnerUUID(w.player.m_20148_());
        baby.setOwnerUUID(w.player.m_20148_());
        baby.m_6863_(true);
        hen(2, 0);
        hen(42, 0).m_27595_(w.player);
        w.hold(new ItemStack(Items.f_42404_, 2));
        w.player.interactOn(adult, InteractionHand.MAIN_HAND);
        w.player.interactOn(baby, InteractionHand.MAIN_HAND);
        w.tick(100);
        assertEquals(2, w.all(GalloEntity.class).size());
        assertEquals(0, adult.getTimesBred() + baby.getTimesBred());
    }

    /** How often 400 breedings of a gallo saved with these values give its evolution. */
    private double evolutionRate(GalloBreed breed, int timesBred, int victories, String catalyst) {
        // Each run loads a gallo from NBT with the breed ordinal, counters and catalyst, seeds its
        // random source from i so the rate repeats, and breeds it with a new chicken. Any other
        // child must keep the parent's breed or, for a normal parent, be some normal breed. 60
        // evolved out of 400 gives 0.15.
        int evolved = 0;
        for (int i = 0; i < 400; i++) {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("id", "gallosfigth:gallo");
            tag.m_128405_("Breed", breed.ordinal());
            tag.m_128405_("TimesBred", timesBred);
            tag.m_128405_("Victories", victories);
            tag.m_128359_("BreedCatalyst", catalyst);
            GalloEntity g = (GalloEntity) EntityType.m_20645_(tag, w.level, e -> e);
            g.m_217043_().setSeed(i * 0x9E3779B97F4A7C15L);
            GalloEntity child = (GalloEntity) g.m_142606_(w.level, EntityType.f_20555_.m_20615_(w.level));
            if (child.getBreed() == breed.getEvolution()) evolved++;
            else assertTrue(child.getBreed() == breed || breed.tier == GalloBreed.Tier.NORMAL && child.getBreed().tier == GalloBreed.Tier.NORMAL);
        }
        return evolved / 400.0;
    }

    @Test
    void evolutionNeedsBreedingsAndGrowsWithPrestigeAndAMatchingCatalyst() {
        assertEquals(0.0, evolutionRate(GalloBreed.KENYA, 3, 0, "normal"), "below 5 breedings");
        assertEquals(0.15, evolutionRate(GalloBreed.KENYA, 4, 0, "normal"), 0.05);
        assertEquals(0.25, evolutionRate(GalloBreed.KENYA, 4, 0, "beetroot"), 0.05);
        assertEquals(0.15, evolutionRate(GalloBreed.KENYA, 4, 0, "pumpkin"), 0.05, "Ígneo is fire, pumpkin is earth");
        assertEquals(0.25, evolutionRate(GalloBreed.KENYA, 4, 10, "normal"), 0.05, "prestige 20 adds 10%");
        assertEquals(0.50, evolutionRate(GalloBreed.KENYA, 20, 10, "beetroot"), 0.06, "capped");
        assertEquals(0.0, evolutionRate(GalloBreed.IGNEO, 8, 0, "normal"), "an elemental needs 10");
        assertEquals(0.12, evolutionRate(GalloBreed.PETREO, 30, 0, "pumpkin"), 0.04, "capped");
        assertEquals(0.0, evolutionRate(GalloBreed.FENIX_AZUL, 40, 20, "beetroot"), "no evolution beyond mythic");
    }
}
