// Stand-in for Minecraft's client MouseHandler, which no registry serves: whether the left button is held.
package net.minecraft.client;

public class MouseHandler {
    private boolean leftPressed;
    public boolean m_91560_() { return leftPressed; }
    public void setLeftPressed(boolean pressed) { leftPressed = pressed; }
}
