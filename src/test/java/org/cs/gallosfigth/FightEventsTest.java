/*
 * Tests what happens around gallo fights: floating damage numbers, villager bets paid to the
 * winner's side, the owner's stamina boss bar, chicks turning into baby gallos and a baby gallo's
 * death. Bets are emerald item entities carrying a GalloBet flag in their persistent data. Payouts
 * are read by summing emeralds over every inventory stack of a player.
 */
package org.cs.gallosfigth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.cs.gallosfigth.entity.GalloBreed;
import org.cs.gallosfigth.entity.GalloEntity;
import org.cs.gallosfigth.entity.GalloEntity.AttackType;
import org.junit.jupiter.api.Test;

/** What happens around a fight: damage numbers, bets, the stamina bar, chicks, deaths. */
class FightEventsTest {
    private final TestWorld w = new TestWorld();

    /**
     * Drops count emeralds at (x, 0, z) with the GalloBet flag that the later payout checks look
     * for.
     */
    private void dropBet(int count, double x, double z) {
        ItemEntity bet = new ItemEntity(w.level, x, 0, z, new ItemStack(Items.f_42616_, count));
        bet.getPersistentData().m_128379_("GalloBet", true);
        bet.m_32010_(9999);
        w.level.m_7967_(bet);
    }

    private static int emeralds(ServerPlayer p) {
        return p.m_150109_().items.stream().filter(s -> s.m_150930_(Items.f_42616_)).mapToInt(ItemStack::m_41613_).sum();
    }

    @Test
    void aLandedHitShowsItsDamageForFourteenTicks() {
        GalloEntity g = w.gallo(GalloBreed.JABADO, 1, 0, 0), rival = w.gallo(GalloBreed.INDIO, 1, 0, 1);
        g.setPendingAttack(AttackType.PICOTAZO);
        assertTrue(g.m_7327_(rival) || g.m_7327_(rival));
        Display.TextDisplay number = w.all(Display.TextDisplay.class).get(0);
        assertTrue(number.getText().getString().matches("§f-\\d+|§e§l-\\d+!"), number.getText().getString());
        assertTrue(number.m_20186_() > rival.m_20188_());
        w.tick(13);
        assertTrue(number.m_6084_());
        w.tick(1);
        assertTrue(w.all(Display.TextDisplay.class).isEmpty());
    }

    @Test
    void villagersBetAndTheWinnersOwnerTakesThePot() {
        GalloEntity mine = w.gallo(GalloBreed.KENYA, 10, 0, 0), wild = w.gallo(GalloBreed.FINO, 1, 0, 3);
        mine.setOwnerUUID(w.player.m_20148_());
        Villager villager = EntityType.VILLAGER.m_20615_(w.level);
        villager.m_6034_(6, 0, 0);
        villager.m_217043_().setSeed(7);
        w.level.m_7967_(villager);
        mine.setSitting(true);
        wild.setSitting(true);
        w.tick(1);
        mine.m_6710_(wild);                                           // a standing-off fight
        w.tick(500);
        assertTrue(villager.m_21563_().getLookAt() instanceof GalloEntity);
        int thrown = w.all(ItemEntity.class).stream().filter(i -> i.getPersistentData().m_128471_("GalloBet"))
                .mapToInt(i -> i.m_32055_().m_41613_()).sum();
        assertTrue(thrown > 0);
        dropBet(128, 0, 5);
        mine.setSitting(false);
        wild.setSitting(false);
        for (int t = 0; t < 2000 && !wild.isDefeated(); t++) w.tick(1);
        assertTrue(wild.isDefeated());
        int won = emeralds(w.player);
        assertTrue(won >= 128 + thrown);
        assertTrue(w.player.m_150109_().items.stream().allMatch(s -> s.m_41613_() <= 64));
        assertTrue(w.messages().contains("¡Victoria! Ganaste " + won + " esmeraldas de las apuestas! 🏆"));
        assertTrue(w.all(ItemEntity.class).stream().noneMatch(i -> i.getPersistentData().m_128471_("GalloBet")));
    }

    @Test
    void aPlayerWhoDefeatsAGalloByHandTakesTheBets() {
        GalloEntity g = w.gallo(GalloBreed.KENYA, 1, 1, 0);
        dropBet(3, 2, 2);
        g.m_21153_(0.5f);
        for (int i = 0; i < 20 && !g.isDefeated(); i++) {
            w.player.attack(g);
            w.tick(11);
        }
        assertTrue(g.isDefeated());
        assertEquals(3, emeralds(w.player));
    }

    @Test
    void theOwnerSeesTheStaminaBarWhileTheirGalloFights() {
        GalloEntity mine = w.gallo(GalloBreed.KENYA, 1, 0, 0), rival = w.gallo(GalloBreed.INDIO, 1, 0, 3);
        mine.setOwnerUUID(w.player.m_20148_());
        mine.setSitting(true);
        rival.setSitting(true);
        w.tick(1);
        assertTrue(w.player.getBossBars().isEmpty());
        mine.m_6710_(rival);
        float[] stamina = { 80f, 35f, 10f };
        String[] names = { "⚡ Stamina — En forma", "⚡ Stamina — Cansado", "⚡ Stamina — ¡AGOTADO!" };
        BossEvent.BossBarColor[] colors = { BossEvent.BossBarColor.GREEN, BossEvent.BossBarColor.YELLOW, BossEvent.BossBarColor.RED };
        for (int i = 0; i < 3; i++) {
            mine.setStamina(stamina[i]);
            w.tick(1);
            BossEvent bar = w.player.getBossBars().get(0);
            assertEquals(names[i], bar.getName().getString());
            assertEquals(colors[i], bar.getColor());
            assertEquals(stamina[i] / 100f, bar.getProgress(), 0.01f);
        }
        mine.m_6710_(null);
        w.tick(1);
        assertTrue(w.player.getBossBars().isEmpty());
    }

    @Test
    void someHatchingChicksBecomeBabyGallosOnce() {
        for (int i = 0; i < 400; i++) {
            Chicken chick = EntityType.f_20555_.m_20615_(w.level);
            chick.m_146762_(-24000);
            chick.m_217043_().setSeed(i * 0x9E3779B97F4A7C15L);
            if (i % 2 == 1) chick.getPersistentData().m_128379_("GalloBred", true);
            w.level.m_7967_(chick);
        }
        List<GalloEntity> gallos = w.all(GalloEntity.class);
        assertTrue(gallos.size() > 8 && gallos.size() < 40, gallos.size() + " of 200 unmarked");
        assertTrue(gallos.stream().allMatch(g -> g.m_6162_() && g.getBreed().tier == GalloBreed.Tier.NORMAL));
        int chickens = w.all(Chicken.class).size();
        assertEquals(400, chickens + gallos.size());
        w.level.reloadEntities();
        assertEquals(chickens, w.all(Chicken.class).size(), "each chick is rolled once");
    }

    @Test
    void aBabyGalloKilledByAGalloTakesItsOwnersBarAndPaysTheWinner() {
        ServerPlayer winnerOwner = w.server.addPlayer("Ganador");
        GalloEntity baby = w.gallo(GalloBreed.JABADO, 1, 0, 0), winner = w.gallo(GalloBreed.KENYA, 10, 0, 1);
        baby.m_6863_(true);
        baby.setOwnerUUID(w.player.m_20148_());
        winner.setOwnerUUID(winnerOwner.m_20148_());
        baby.m_6710_(winner);
        w.tick(1);
        assertEquals(1, w.player.getBossBars().size());
        dropBet(5, 3, 3);
        baby.m_21153_(1f);
        winner.setPendingAttack(AttackType.ESPUELAZO);
        baby.f_19802_ = 0;
        assertTrue(winner.m_7327_(baby) || winner.m_7327_(baby));
        assertTrue(!baby.m_6084_() && !baby.isDefeated());
        assertTrue(w.player.getBossBars().isEmpty());
        assertEquals(5, emeralds(winnerOwner));
        assertTrue(winnerOwner.getMessages().stream().anyMatch(m -> m.text().getString().contains("Recibiste §e5 esmeraldas")));
    }
}
