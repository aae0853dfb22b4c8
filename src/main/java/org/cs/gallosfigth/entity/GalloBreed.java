/*
 * Defines the gallo breeds, 17 constants in four tiers, each carrying stat multipliers, a chat
 * color, an ability text, an element, a revive count and an optional particle. Ability numbers are
 * not read from the constants' fields but from per-breed ladders in the probability methods. The
 * methods also derive evolution targets, chat-formatted names and profile text. A static elemental
 * cycle decides damage multipliers between elements. byId maps any integer to a breed by wrapping
 * it over the declaration order, so the order of constants matters.
 */
package org.cs.gallosfigth.entity;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

public enum GalloBreed {

    // ═══ NORMAL (5) ═══
    FINO("Fino",     1.00f, 1.45f, 0.80f, "§b", "Esquiva (65% evade)",                        Tier.NORMAL,    Element.NONE, 0, null),
    INDIO("Indio",   1.10f, 0.80f, 1.45f, "§a", "Coraza (-25% daño)",                        Tier.NORMAL,    Element.NONE, 0, null),
    JABADO("Jabado", 1.10f, 1.10f, 1.10f, "§e", "Aguante (regenera stamina x2)",             Tier.NORMAL,    Element.NONE, 0, null),
    KENYA("Kenya",   1.55f, 0.90f, 1.00f, "§c", "Espolón letal (25% crítico)",               Tier.NORMAL,    Element.NONE, 0, null),
    SHAMO("Shamo",   1.25f, 1.05f, 1.20f, "§6", "Furia (ataques -40% stamina)",              Tier.NORMAL,    Element.NONE, 0, null),

    // ═══ ELEMENTAL (5) ═══
    IGNEO("Ígneo",     1.40f, 1.00f, 1.10f, "§c", "Brasa: quema al golpear",                  Tier.ELEMENTAL, Element.FUEGO,    0, ParticleTypes.f_175834_),
    CHISPA("Chispa",   1.30f, 1.30f, 1.00f, "§9", "Estática: a veces aturde",                 Tier.ELEMENTAL, Element.ELECTRICO, 0, ParticleTypes.f_175830_),
    BRISA("Brisa",     1.10f, 1.50f, 0.95f, "§f", "Racha: +esquiva",                          Tier.ELEMENTAL, Element.VIENTO,   0, ParticleTypes.f_123759_),
    PETREO("Pétreo",   1.35f, 0.75f, 1.55f, "§7", "Caparazón: -30% daño",                     Tier.ELEMENTAL, Element.TIERRA,   0, ParticleTypes.f_123783_),
    AUREO("Áureo",     1.25f, 1.20f, 1.25f, "§e", "Fortuna: esmeralda ocasional",             Tier.ELEMENTAL, Element.ORO,      0, ParticleTypes.f_123748_),

    // ═══ LEGENDARY (5) ═══
    FENIX("Fénix",         1.90f, 1.15f, 1.30f, "§c", "Renacer: revive 2 veces e incinera",                       Tier.LEGENDARY, Element.FUEGO,    2, ParticleTypes.f_123744_),
    TORMENTA("Tormenta",   1.70f, 1.45f, 1.00f, "§9", "Rayo divino: invoca relámpago",                            Tier.LEGENDARY, Element.ELECTRICO, 0, ParticleTypes.f_175830_),
    VENDAVAL("Vendaval",   1.20f, 1.80f, 0.90f, "§f", "Viento: 85% de esquiva",                                   Tier.LEGENDARY, Element.VIENTO,   0, ParticleTypes.f_123796_),
    TITAN("Titán",         1.50f, 0.70f, 2.00f, "§8", "Roca: -50% daño recibido",                                 Tier.LEGENDARY, Element.TIERRA,   0, ParticleTypes.f_123783_),
    DORADO("Dorado",       1.40f, 1.25f, 1.40f, "§e", "Suerte: esmeraldas extra y revive 1",                      Tier.LEGENDARY, Element.ORO,      1, ParticleTypes.f_123748_),

    // ═══ MÍTICA (2) ═══
    FENIX_AZUL("Fénix Azul", 2.10f, 1.25f, 1.35f, "§9", "Renacer azul: revive 3, fuego azul",              Tier.MITICO,    Element.FUEGO,    3, ParticleTypes.f_123745_),
    OBSIDIANA("Obsidiana",   1.65f, 0.65f, 2.25f, "§0", "Coraza obsidiana: -65% daño, revive 1",            Tier.MITICO,    Element.TIERRA,   1, ParticleTypes.f_123755_);

    /**
     * Declaration order runs from lowest to highest rarity. coloredName and profileDesc switch
     * over all four tiers exhaustively.
     */
    public enum Tier { NORMAL, ELEMENTAL, LEGENDARY, MITICO }

    public enum Element {
        NONE("Neutral"), FUEGO("Fuego"), ELECTRICO("Eléctrico"), VIENTO("Viento"), TIERRA("Tierra"), ORO("Oro");
        public final String display;
        Element(String display) { this.display = display; }
    }

    public final String displayName;
    public final float strengthMul;
    public final float agilityMul;
    public final float vitalityMul;
    public final String colorCode;
    public final String abilityDesc;
    public final Tier tier;
    public final Element element;
    /**
     * Non-zero only for FENIX (2), DORADO (1), FENIX_AZUL (3) and OBSIDIANA (1).
     */
    public final int revives;
    /**
     * Derived, not passed in: true for every breed outside the NORMAL tier.
     */
    public final boolean special;
    /**
     * Null exactly for the five NORMAL breeds. Every other breed supplies a particle.
     */
    public final @Nullable SimpleParticleType particle;

    /**
     * Argument order is strength, agility and vitality multipliers, then color, ability text,
     * tier, element, revives and particle.
     */
    GalloBreed(String name, float str, float agi, float vit, String color, String ability, Tier tier, Element element, int revives, @Nullable SimpleParticleType particle) {
        this.displayName = name;
        this.strengthMul = str;
        this.agilityMul = agi;
        this.vitalityMul = vit;
        this.colorCode = color;
        this.abilityDesc = ability;
        this.tier = tier;
        this.element = element;
        this.revives = revives;
        this.special = tier != Tier.NORMAL;
        this.particle = particle;
    }

    /* ── Probabilidades / multiplicadores lógicos ── */

    public float dodgeChance() {
        // Checks run top-down against fixed breeds. Any breed not named, including all legendaries
        // except VENDAVAL, falls through to the base 0.20.
        if (this == VENDAVAL) return 0.85f;
        if (this == FINO) return 0.65f;
        if (this == BRISA) return 0.45f;
        return 0.20f;
    }

    /**
     * Lower means less damage taken: OBSIDIANA's 0.35 matches its "-65% daño" text, and INDIO's
     * 0.75 matches "-25%".
     */
    public float damageTakenMul() {
        if (this == OBSIDIANA) return 0.35f;
        if (this == TITAN) return 0.50f;
        if (this == PETREO) return 0.70f;
        if (this == INDIO) return 0.75f;
        return 1.0f;
    }

    public float critChance() {
        // FENIX_AZUL is checked before FENIX, but each comparison is by identity, so the order
        // only affects readability.
        if (this == FENIX_AZUL) return 0.50f;
        if (this == FENIX) return 0.40f;
        if (this == KENYA) return 0.25f;
        if (this == IGNEO) return 0.18f;
        return 0.05f;
    }

    public float staminaCostMul() {
        // 0.6 gives SHAMO the "-40% stamina" from its ability text. TORMENTA shares the same
        // value.
        if (this == SHAMO || this == TORMENTA) return 0.6f;
        if (this == CHISPA) return 0.8f;
        return 1.0f;
    }

    public float staminaRegenMul() {
        // Breeds not listed regenerate at the base rate of 1.0.
        if (this == JABADO) return 2.0f;
        if (this == DORADO) return 1.6f;
        if (this == AUREO) return 1.5f;
        return 1.0f;
    }

    /** Destino de evolución: NORMAL→ELEMENTAL · ELEMENTAL→LEGENDARY · FENIX/TITAN→MITICO · resto→null */
    public @Nullable GalloBreed getEvolution() {
        // Chains can run up to three steps, such as KENYA→IGNEO→FENIX→FENIX_AZUL. VENDAVAL,
        // TORMENTA, DORADO and both mythic breeds fall to default and return null.
        return switch (this) {
            case KENYA -> IGNEO;
            case SHAMO -> CHISPA;
            case FINO -> BRISA;
            case INDIO -> PETREO;
            case JABADO -> AUREO;
            case IGNEO -> FENIX;
            case CHISPA -> TORMENTA;
            case BRISA -> VENDAVAL;
            case PETREO -> TITAN;
            case AUREO -> DORADO;
            case FENIX -> FENIX_AZUL;
            case TITAN -> OBSIDIANA;
            default -> null;
        };
    }

    /** Nombre con prefijo según rareza, coloreado (estrellas ✦). */
    public String coloredName() {
        // For example, KENYA gives "§cKenya" and FENIX_AZUL gives "§9✦✦✦Fénix Azul". The color
        // code comes first so the stars take the breed color.
        String mark = switch (tier) {
            case NORMAL -> "";
            case ELEMENTAL -> "✦";
            case LEGENDARY -> "✦✦";
            case MITICO -> "✦✦✦";
        };
        return colorCode + mark + displayName;
    }

    /** Línea corta para el perfil: rareza + elemento. */
    public String profileDesc() {
        String t = switch (tier) {
            case NORMAL -> "Común";
            case ELEMENTAL -> "Elemental";
            case LEGENDARY -> "Legendaria";
            case MITICO -> "Mítica";
        };
        // For example, FINO gives "Común" and IGNEO gives "Elemental · Fuego". NONE is the only
        // element left off.
        return element == Element.NONE ? t : t + " · " + element.display;
    }

    /**
     * Multiplicador de daño por elemento:
     * Fuego→Viento→Tierra→Eléctrico→Fuego; el Oro es neutral con todos.
     * >1 = fortaleza, <1 = desventaja, =1 = neutro.
     */
    public static float effectiveness(Element atk, Element def) {
        // Neutral cases are handled first. Then FUEGO attacking VIENTO gives 1.5, VIENTO attacking
        // FUEGO gives 0.66, and FUEGO against TIERRA, which are not adjacent in the cycle, gives
        // 1.0.
        if (atk == Element.NONE || def == Element.NONE || atk == Element.ORO || def == Element.ORO) return 1.0f;
        if (atk == def) return 1.0f;
        if (beats(atk, def)) return 1.5f;
        if (beats(def, atk)) return 0.66f;
        return 1.0f;
    }

    /**
     * Lists one directed edge per link of the four-element cycle. ORO and NONE never appear, so
     * they never beat or lose.
     */
    private static boolean beats(Element a, Element b) {
        return (a == Element.FUEGO && b == Element.VIENTO)
                || (a == Element.VIENTO && b == Element.TIERRA)
                || (a == Element.TIERRA && b == Element.ELECTRICO)
                || (a == Element.ELECTRICO && b == Element.FUEGO);
    }

    public static GalloBreed byId(int id) {
        GalloBreed[] v = values();
        // floorMod wraps any int, including negatives, into range: -1 gives OBSIDIANA (index 16)
        // and 17 gives FINO again.
        return v[Math.floorMod(id, v.length)];
    }

    /** Raza aleatoria SOLO entre las normales. */
    public static GalloBreed randomNormal(RandomSource rng) {
        GalloBreed b;
        // Rejection sampling redraws from the whole enum until a NORMAL breed comes up. It can end
        // because five NORMAL constants exist.
        do { b = values()[rng.m_188503_(values().length)]; } while (b.tier != Tier.NORMAL);
        return b;
    }
}
