// Stand-in for Minecraft ListTag, which no registry serves: a list of NBT values.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    @Override public Tag get(int i) { return list.get(i); }
    @Override public Tag set(int i, Tag t) { return list.set(i, t); }
    /**
     * Accepts any tag type, where Minecraft throws when it differs from the list's element type.
     */
    @Override public void add(int i, Tag t) { list.add(i, t); }
    @Override public Tag remove(int i) { return list.remove(i); }
    @Override public int size() { return list.size(); }
    @Override public byte getId() { return 9; }
    public byte getElementType() { return list.isEmpty() ? 0 : list.get(0).getId(); }
    @Override public ListTag copy() { ListTag t = new ListTag(); for (Tag e : list) t.add(e.copy()); return t; }
}
