// Stand-in for Minecraft's CompoundTag: named values (numbers, strings, UUIDs, nested compounds).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128405_(String key, int v) { values.put(key, v); }
    public void m_128350_(String key, float v) { values.put(key, v); }
    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public void m_128359_(String key, String v) { values.put(key, v); }
    /**
     * Keeps the UUID object itself, whereas a real CompoundTag holds UUIDs as four-int arrays, so
     * m_128403_ sees only values stored by this method.
     */
    public void m_128362_(String key, UUID v) { values.put(key, v); }
    /**
     * Returns the tag just stored, while CompoundTag's method of this signature returns the tag it
     * replaced, or null.
     */
    public Tag m_128365_(String key, Tag v) { values.put(key, v); return v; }
    public void putDouble(String key, double v) { values.put(key, v); }

    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public float m_128457_(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0f; }
    public double getDouble(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0d; }
    public boolean m_128471_(String key) { return m_128451_(key) != 0; }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.copy() : v));
        return c;
    }

    @Override public String toString() { return values.toString(); }
}
