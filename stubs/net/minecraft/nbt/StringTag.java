// Stand-in for Minecraft StringTag, which no registry serves: a string NBT value with value equality.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;
    private StringTag(String value) { this.value = value; }
    public static StringTag m_129297_(String value) { return new StringTag(value); }
    public String getAsString() { return value; }
    @Override public byte getId() { return 8; }
    @Override public Tag copy() { return this; }
    @Override public boolean equals(Object o) { return o instanceof StringTag t && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return '"' + value + '"'; }
}
