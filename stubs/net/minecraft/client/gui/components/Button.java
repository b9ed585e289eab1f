// Stand-in for Minecraft's client Button, which no registry serves: a widget that runs its OnPress when pressed.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractWidget {
    public interface OnPress { void onPress(Button button); }
    public interface CreateNarration { MutableComponent createNarrationMessage(Supplier<MutableComponent> defaultNarration); }
    protected static final CreateNarration f_252438_ = Supplier::get;
    protected final OnPress onPress;
    protected final CreateNarration createNarration;
    protected Button(int x, int y, int w, int h, Component message, OnPress onPress, CreateNarration narration) { super(x, y, w, h, message); this.onPress = onPress; this.createNarration = narration; }
    public void m_5691_() { onPress.onPress(this); }
}
