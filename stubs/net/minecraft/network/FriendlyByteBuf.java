// Stand-in for Minecraft FriendlyByteBuf, which no registry serves: a growable byte buffer with var-ints, strings and item stacks.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writer, reader;
    public FriendlyByteBuf() {}
    public int readableBytes() { return writer - reader; }
    public FriendlyByteBuf writeByte(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writer++] = (byte) b;
        return this;
    }
    public byte readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("read past end of buffer");
        return data[reader++];
    }
    public FriendlyByteBuf writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeInt(int v) { for (int s = 24; s >= 0; s -= 8) writeByte(v >>> s); return this; }
    public int readInt() { int v = 0; for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 0xFF; return v; }
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        return writeByte(v);
    }
    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }
    public FriendlyByteBuf writeUtf(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        for (byte x : b) writeByte(x);
        return this;
    }
    public String readUtf() {
        int n = m_130242_();
        // Checks the length only against the bytes left, unlike Minecraft, which also rejects
        // strings longer than 32767 characters.
        if (n < 0 || n > readableBytes()) throw new IndexOutOfBoundsException("bad string length " + n);
        String s = new String(data, reader, n, StandardCharsets.UTF_8);
        reader += n;
        return s;
    }
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) return writeBoolean(false);
        // Writes the item's id as a string and the count as a var-int, with no NBT tag, unlike
        // Minecraft, which writes a numeric registry id, the count as one byte and the stack's
        // tag.
        writeBoolean(true).writeUtf(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
        return m_130130_(stack.m_41613_());
    }
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(readUtf()));
        int count = m_130242_();
        return item == null ? ItemStack.f_41583_ : new ItemStack(item, count);
    }
}
