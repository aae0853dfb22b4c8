/*
 * Drives GalloEntity through a player's interactions and server ticks: claiming and toggling sit
 * with an empty hand, feeding seeds, sneaking to store it as a GALLO_CAPTURADO item, first-tick
 * breed assignment, an entity reload and a glide from height. Chat is read through
 * TestWorld.messages, which returns only the lines sent since its previous call, so an index 0
 * check looks at the reply to the latest interaction.
 */
package org.cs.gallosfigth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.cs.gallosfigth.entity.GalloBreed;
import org.cs.gallosfigth.entity.GalloEntity;
import org.cs.gallosfigth.entity.ModEntities;
import org.cs.gallosfigth.item.ModItems;
import org.junit.jupiter.api.Test;

/** Claiming, sitting, feeding, storing, spawning, saving and gliding. */
class HandlingTest {
    /**
     * JUnit Jupiter builds a new test instance per test method, so every test gets its own server,
     * level and player.
     */
    private final TestWorld w = new TestWorld();

    @Test
    void emptyHandClaimsThenSitsAndStands() {
        GalloEntity g = w.gallo(GalloBreed.INDIO, 2, 1, 0);
        // The first empty-hand use on an unowned gallo claims it, and the next two uses toggle
        // sitting on and then off, so these three calls must stay in this order.
        w.player.interactOn(g, InteractionHand.MAIN_HAND);
        assertEquals(w.player.m_20148_(), g.getOwnerUUID().orElseThrow());
        assertTrue(w.messages().get(0).startsWith("¡Gallo Indio nivel 2 tuyo!"));
        w.player.interactOn(g, InteractionHand.MAIN_HAND);
        assertTrue(g.isSitting());
        assertTrue(w.messages().get(0).startsWith("Sentado"));
        w.player.interactOn(g, InteractionHand.MAIN_HAND);
        assertFalse(g.isSitting());
    }

    @Test
    void seedsHealAHurtGalloOrMakeAHealthyOneFallInLove() {
        GalloEntity g = w.gallo(GalloBreed.JABADO, 1, 1, 0);
        // After m_21153_(10f) and stamina 50, the first seed takes the heal branch: m_21223_ goes
        // from 10 to 12.5, stamina from 50 to 75, one of the three seeds is spent and m_27593_
        // stays false.
        g.m_21153_(10f);
        g.setStamina(50f);
        w.hold(new ItemStack(Items.f_42404_, 3));
        w.player.interactOn(g, InteractionHand.MAIN_HAND);
        assertEquals(12.5f, g.m_21223_());
        assertEquals(75f, g.getStamina());
        assertEquals(2, w.held().m_41613_());
        assertFalse(g.m_27593_());
        // Once m_21153_ sets the value to m_21233_, the second seed takes the other branch and
        // turns m_27593_ true; neither branch sets an owner.
        g.m_21153_(g.m_21233_());
        w.player.interactOn(g, InteractionHand.MAIN_HAND);
        assertTrue(g.m_27593_());
        assertEquals(1, w.held().m_41613_());
        assertTrue(g.getOwnerUUID().isEmpty(), "seeds do not claim");
    }

    @Test
    void onlyTheOwnerStoresItBySneaking() {
        GalloEntity g = w.gallo(GalloBreed.KENYA, 1, 1, 0);
        w.player.interactOn(g, InteractionHand.MAIN_HAND);
        // A second player who does not own the gallo sneaks and uses it; the gallo must stay in
        // the world and nothing must reach that player's inventory.
        ServerPlayer other = w.server.addPlayer("Otro");
        other.setShiftKeyDown(true);
        other.interactOn(g, InteractionHand.MAIN_HAND);
        assertTrue(g.m_6084_());
        assertTrue(other.m_150109_().items.stream().allMatch(ItemStack::isEmpty));
        w.player.setShiftKeyDown(true);
        w.player.interactOn(g, InteractionHand.MAIN_HAND);
        assertFalse(g.m_6084_());
        // The stored item lands in slot 0 and keeps the breed as its ordinal under
        // GalloData/Breed, so reordering the GalloBreed constants changes what existing stored
        // items read back as.
        ItemStack stored = w.player.m_150109_().items.get(0);
        assertTrue(stored.m_150930_(ModItems.GALLO_CAPTURADO.get()));
        assertEquals(GalloBreed.KENYA.ordinal(), stored.m_41783_().m_128469_("GalloData").m_128451_("Breed"));
    }

    @Test
    void spawnedAndBareGallosGetANormalBreedByTheirFirstTick() {
        GalloEntity spawned = ModEntities.GALLO.get().m_20615_(w.level);
        spawned.m_6518_(w.level, new DifficultyInstance(), MobSpawnType.COMMAND, null, null);
        // bare never goes through m_6518_, so until its first tick it still holds the default
        // strength of 1.0 checked below.
        GalloEntity bare = ModEntities.GALLO.get().m_20615_(w.level);
        bare.m_6034_(100, 0, 0);                                       // out of each other's reach
        // After one tick, both gallos must have a NORMAL-tier breed, a strength other than 1.0,
        // and m_21223_ equal to m_21233_.
        assertEquals(1.0f, bare.getStatStrength());
        w.level.m_7967_(spawned);
        w.level.m_7967_(bare);
        w.tick(1);
        for (GalloEntity g : List.of(spawned, bare)) {
            assertEquals(GalloBreed.Tier.NORMAL, g.getBreed().tier);
            assertNotEquals(1.0f, g.getStatStrength());
            assertEquals(g.m_21233_(), g.m_21223_());
        }
    }

    @Test
    void reloadKeepsEverythingAHighLevelGalloHas() {
        // The two uses claim the gallo and then set it sitting, and m_21223_ is left 3 below
        // m_21233_, so the reload has to carry a partial value, the owner and the sit flag
        // together.
        GalloEntity g = w.gallo(GalloBreed.TITAN, 9, 1, 0);
        w.player.interactOn(g, InteractionHand.MAIN_HAND);
        w.player.interactOn(g, InteractionHand.MAIN_HAND);
        g.m_21153_(g.m_21233_() - 3f);
        float health = g.m_21223_();
        // A value above 40, the m_21233_ of a fresh gallo in LoadingAndCommandsTest, means a
        // reload that fell back to base values would fail the equality checks below.
        assertTrue(health > 40f);
        // The reload yields new entity objects, so the test finds the gallo again through all()
        // instead of reusing g.
        w.level.reloadEntities();
        GalloEntity back = w.all(GalloEntity.class).get(0);
        assertNotEquals(g, back);
        assertEquals(GalloBreed.TITAN, back.getBreed());
        assertEquals(9, back.getLevel());
        assertEquals(g.getStatVitality(), back.getStatVitality());
        assertEquals(w.player.m_20148_(), back.getOwnerUUID().orElseThrow());
        assertTrue(back.isSitting());
        assertEquals(health, back.m_21223_());
        assertEquals(g.m_21233_(), back.m_21233_());
    }

    @Test
    void aFallingGalloGlidesDownUnhurtWhereAChickenIsHurt() {
        GalloEntity g = w.gallo(GalloBreed.FINO, 1, 0, 5);
        // The chicken starts at the same height, three blocks away on x, as a control that takes
        // the same fall without gliding.
        g.m_6034_(0, 12, 5);
        Chicken chicken = EntityType.f_20555_.m_20615_(w.level);
        chicken.m_6034_(3, 12, 5);
        w.level.m_7967_(chicken);
        // Three ticks are enough for gliding to begin; 200 more let m_20186_ reach 0.0 and the
        // glide end, with m_21223_ still at m_21233_.
        w.tick(3);
        assertTrue(g.isGliding());
        w.tick(200);
        assertEquals(0.0, g.m_20186_());
        assertFalse(g.isGliding());
        assertEquals(g.m_21233_(), g.m_21223_());
        // The chicken either died or lost health, which shows the drop hurts anything that does
        // not glide.
        assertTrue(!chicken.m_6084_() || chicken.m_21223_() < chicken.m_21233_());
    }
}
