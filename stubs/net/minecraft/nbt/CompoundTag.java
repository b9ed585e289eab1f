// Stand-in for Minecraft CompoundTag, which no registry serves: named NBT values in insertion order.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, unlike Minecraft's CompoundTag, which holds its entries in a HashMap
     * with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    @Override public byte getId() { return 10; }
    @Override public CompoundTag copy() { CompoundTag t = new CompoundTag(); tags.forEach((k, v) -> t.tags.put(k, v.copy())); return t; }
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public void remove(String key) { tags.remove(key); }
    public void m_128356_(String key, long v) { tags.put(key, new NumericTag((byte) 4, v)); }
    public void m_128405_(String key, int v) { tags.put(key, new NumericTag((byte) 3, v)); }
    public void m_128379_(String key, boolean v) { tags.put(key, new NumericTag((byte) 1, (byte) (v ? 1 : 0))); }
    public void putString(String key, String v) { tags.put(key, StringTag.m_129297_(v)); }
    public long m_128454_(String key) { return tags.get(key) instanceof NumericTag n ? n.getAsNumber().longValue() : 0L; }
    public int m_128451_(String key) { return tags.get(key) instanceof NumericTag n ? n.getAsNumber().intValue() : 0; }
    public boolean m_128471_(String key) { return tags.get(key) instanceof NumericTag n && n.getAsNumber().byteValue() != 0; }
    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints the Java map form {key=value}, where Minecraft prints SNBT such as {key:value}.
     */
    @Override public String toString() { return tags.toString(); }
}
