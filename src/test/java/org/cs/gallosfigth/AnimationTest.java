/*
 * Checks what a render pass of a gallo reports: the animation on each named layer and the texture.
 * Each test makes gallos in a fresh TestWorld, changes their state with setters or ticks, and
 * reads the map from renderer.render(g).animations(), keyed by movement, combat and reaction. The
 * renderer is the one the loader registered for GALLO, cast to GalloRenderer.
 */
package org.cs.gallosfigth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.cs.gallosfigth.client.renderer.GalloRenderer;
import org.cs.gallosfigth.entity.GalloBreed;
import org.cs.gallosfigth.entity.GalloEntity;
import org.cs.gallosfigth.entity.GalloEntity.AttackType;
import org.cs.gallosfigth.entity.ModEntities;
import org.junit.jupiter.api.Test;

/** What a render pass of a gallo draws. */
class AnimationTest {
    private final TestWorld w = new TestWorld();
    private final GalloRenderer renderer = (GalloRenderer) TestWorld.LOADER.getRenderer(ModEntities.GALLO.get());

    private String movement(GalloEntity g) { return renderer.render(g).animations().get("movement"); }

    @Test
    void theMovementLayerFollowsTheGallosState() {
        GalloEntity g = w.gallo(GalloBreed.KENYA, 1, 0, 0);
        g.setSitting(true);
        w.tick(1);
        assertEquals("animation.gallo.idle", movement(g));
        g.m_20334_(0.2, 0, 0);
        assertEquals("animation.gallo.walk", movement(g));
        g.m_20334_(0, 0, 0);
        g.m_21153_(g.m_21233_() * 0.3f);
        w.tick(1);
        assertEquals("animation.gallo.hurt", movement(g));
        g.setIntimidating(true);
        assertEquals("animation.gallo.intimidate", movement(g));
        g.setStamina(3f);
        w.tick(1);
        assertEquals("animation.gallo.tambaleo", movement(g));
        g.setStamina(100f);
        w.tick(1);
        g.applyStun(20);
        assertEquals("animation.gallo.tambaleo", movement(g));

        GalloEntity high = w.gallo(GalloBreed.FINO, 1, 20, 0);
        high.m_6034_(20, 15, 0);
        w.tick(3);
        assertEquals("animation.gallo.planear", movement(high));

        // A 1000-point fall hit defeats it: movement becomes null and defeat stays on the combat
        // layer over two renders, while a triggered attack clears after one.
        g.m_6469_(g.m_269291_().fall(), 1000f);
        Map<String, String> down = renderer.render(g).animations();
        assertNull(down.get("movement"));
        assertEquals("animation.gallo.defeat", down.get("combat"));
        assertEquals("animation.gallo.defeat", renderer.render(g).animations().get("combat"), "held while defeated");
    }

    @Test
    void aLandedHitPlaysOnTheAttackerAndTheRival() {
        GalloEntity g = w.gallo(GalloBreed.JABADO, 1, 0, 0), rival = w.gallo(GalloBreed.INDIO, 1, 0, 1);
        String[] expected = { "animation.gallo.attack", "animation.gallo.espuelazo", "animation.gallo.jump_attack" };
        AttackType[] types = AttackType.values();
        g.setSitting(true);
        rival.setSitting(true);
        for (int i = 0; i < 3; i++) {
            g.setStamina(100f);
            rival.m_21153_(rival.m_21233_());
            rival.m_6034_(0, 0, 1);
            g.setPendingAttack(types[i]);
            rival.f_19802_ = 0;
            boolean landed = g.m_7327_(rival);
            if (!landed) {
                assertEquals("animation.gallo.dodge", renderer.render(rival).animations().get("reaction"));
                rival.f_19802_ = 0;
                landed = g.m_7327_(rival);
            }
            assertTrue(landed);
            assertEquals(expected[i], renderer.render(g).animations().get("combat"));
            String reaction = renderer.render(rival).animations().get("reaction");
            assertTrue(reaction.equals("animation.gallo.hit") || reaction.equals("animation.gallo.shake"), reaction);
            assertNull(renderer.render(g).animations().get("combat"), "a triggered animation plays once");
            w.tick(60);
        }
    }

    @Test
    void everyBreedDrawsItsOwnTexture() {
        for (GalloBreed b : GalloBreed.values()) {
            // The breed name is lowercased into the path: KENYA must draw
            // textures/entity/gallo/gallo_kenya.png.
            GalloEntity g = w.gallo(b, 1, b.ordinal() * 40, 0);
            assertEquals(new ResourceLocation("gallosfigth", "textures/entity/gallo/gallo_" + b.name().toLowerCase() + ".png"),
                    renderer.render(g).texture());
        }
    }
}
