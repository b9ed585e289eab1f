// Stand-in for Minecraft's numeric NBT tags, which no registry serves: one class for byte (1), int (3) and long (4) values.
package net.minecraft.nbt;

public final class NumericTag implements Tag {
    private final byte id;
    private final Number value;
    public NumericTag(byte id, Number value) { this.id = id; this.value = value; }
    @Override public byte getId() { return id; }
    @Override public Tag copy() { return this; }
    public Number getAsNumber() { return value; }
    @Override public boolean equals(Object o) { return o instanceof NumericTag t && t.id == id && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode() * 31 + id; }
    @Override public String toString() { return value + (id == 1 ? "b" : id == 4 ? "L" : ""); }
}
