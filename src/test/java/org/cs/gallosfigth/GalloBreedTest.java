/*
 * Checks GalloBreed's fixed tables: the four-element effectiveness cycle, the damage-taken and
 * dodge values of several breeds, the evolution chains and id lookup. Every test reads static
 * values, so none of them needs a world.
 */
package org.cs.gallosfigth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.cs.gallosfigth.entity.GalloBreed;
import org.cs.gallosfigth.entity.GalloBreed.Element;
import org.junit.jupiter.api.Test;

/** The breed rules that every fight rests on. */
class GalloBreedTest {

    @Test
    void elementCycleWithNeutralElementsAndPairs() {
        // Order matters: each element beats the one after it in this array and loses to the one
        // before it, so the index arithmetic below derives every pair from this one list.
        Element[] cycle = { Element.FUEGO, Element.VIENTO, Element.TIERRA, Element.ELECTRICO };
        for (int i = 0; i < 4; i++) {
            // With i = 3, a is ELECTRICO, next wraps to cycle[0] = FUEGO and across to cycle[1] =
            // VIENTO, so the wrap-around pair is covered too.
            Element a = cycle[i], next = cycle[(i + 1) % 4], across = cycle[(i + 2) % 4];
            assertEquals(1.5f, GalloBreed.effectiveness(a, next), a + " beats " + next);
            // The losing direction is the literal 0.66, not 1/1.5, and assertEquals on floats
            // compares exactly, so the table must hold that exact value.
            assertEquals(0.66f, GalloBreed.effectiveness(next, a), next + " loses to " + a);
            assertEquals(1.0f, GalloBreed.effectiveness(a, across), "two steps apart");
            assertEquals(1.0f, GalloBreed.effectiveness(a, a));
            // ORO and NONE stay neutral whichever side of the matchup they are on.
            for (Element neutral : new Element[] { Element.ORO, Element.NONE }) {
                assertEquals(1.0f, GalloBreed.effectiveness(a, neutral));
                assertEquals(1.0f, GalloBreed.effectiveness(neutral, a));
            }
        }
    }

    @Test
    void damageTakenAndDodgeByBreed() {
        assertEquals(0.35f, GalloBreed.OBSIDIANA.damageTakenMul());
        assertEquals(0.50f, GalloBreed.TITAN.damageTakenMul());
        assertEquals(0.75f, GalloBreed.INDIO.damageTakenMul());
        assertEquals(1.0f, GalloBreed.KENYA.damageTakenMul());
        assertEquals(0.85f, GalloBreed.VENDAVAL.dodgeChance());
        assertEquals(0.65f, GalloBreed.FINO.dodgeChance());
        assertEquals(0.20f, GalloBreed.OBSIDIANA.dodgeChance());
    }

    @Test
    void evolutionChainsEndInNull() {
        assertEquals(GalloBreed.IGNEO, GalloBreed.KENYA.getEvolution());
        assertEquals(GalloBreed.FENIX, GalloBreed.IGNEO.getEvolution());
        assertEquals(GalloBreed.FENIX_AZUL, GalloBreed.FENIX.getEvolution());
        assertNull(GalloBreed.FENIX_AZUL.getEvolution());
        assertNull(GalloBreed.DORADO.getEvolution());
        for (GalloBreed b : GalloBreed.values()) {
            GalloBreed e = b.getEvolution();
            // Each evolution must raise the Tier ordinal by exactly one, so adding a breed or
            // reordering the Tier constants can break this loop.
            if (e != null) assertEquals(b.tier.ordinal() + 1, e.tier.ordinal(), b + " goes up one tier");
        }
    }

    @Test
    void byIdWrapsAnyId() {
        // There are 17 breeds (see the tab and /gallo razas tests), so byId(17) wraps back to
        // ordinal 0, FINO, and byId(-1) lands on OBSIDIANA; 3 is in range and comes back
        // unchanged.
        assertEquals(GalloBreed.OBSIDIANA, GalloBreed.byId(-1));
        assertEquals(GalloBreed.FINO, GalloBreed.byId(17));
        assertEquals(GalloBreed.KENYA, GalloBreed.byId(3));
    }
}
