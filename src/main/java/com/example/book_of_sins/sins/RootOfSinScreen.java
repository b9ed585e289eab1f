/*
 * A one-row choice screen with eight numbered buttons (0 to 7), the seven sin names beneath them
 * and a countdown to a fixed expiry time. Each frame the screen resets hoverCount and lets the
 * widgets render; the hovered StartButton writes its count back, and the name row is then coloured
 * from it. Clicking a button sends a C2SSinStart packet with that count to the server and closes
 * the screen, and Escape does not close it. Instances are only made through open, which returns a
 * client task.
 */
package com.example.book_of_sins.sins;

import com.example.book_of_sins.network.BosNetwork;
import com.example.book_of_sins.network.C2SSinStart;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 罪首界面：一行 8 个按钮，按钮下方显示七宗罪名；选中即提交 {@link C2SSinStart}。
 * 按钮图 {@code root_of_sin_button.png}（16×16·横向双帧·左悬停 右常态/按下），
 * 背景用 {@code root_of_sin_bg.png} 铺底，上方标题 + 底部剩余时间。
 */
@OnlyIn(Dist.CLIENT)
public final class RootOfSinScreen extends Screen {

    /**
     * The background is drawn from a texture of exactly this size, and left and top centre this
     * box on the window.
     */
    private static final int PANEL_W = 256;
    private static final int PANEL_H = 160;
    /**
     * Compared with <=, so exactly 60,000 ms left ("1:00") already draws in red.
     */
    private static final long WARN_MS = 60_000L; // ≤ 1 分钟转红
    /** 按钮通用纹理（16×16·横向双帧）。 */
    private static final ResourceLocation BUTTON_TEXTURE =
            new ResourceLocation("book_of_sins", "textures/gui/root_of_sin_button.png");
    /** 背景纹理。 */
    private static final ResourceLocation BG_TEXTURE =
            new ResourceLocation("book_of_sins", "textures/gui/root_of_sin_bg.png");
    /** 七宗罪对应配色（用于罪名高亮）·顺序同 {@link SinTome#values()}。 */
    private static final int[] SIN_COLORS = {0xFFD080FF, 0xFF55FF55, 0xFFFF5555, 0xFF55FFFF, 0xFFFFFF55, 0xFFFFAA00, 0xFFFF70C0};

    /**
     * An absolute wall-clock time in milliseconds, compared against System.currentTimeMillis on
     * each frame.
     */
    private final long expireAtMs;
    private int left;
    private int top;
    /**
     * 当前鼠标所指按钮的编号·{@code -1} 表示尚未悬停任何按钮。
     * 由 {@link StartButton#m_87963_} 在渲染时写入。
     */
    private int hoverCount = -1;

    /**
     * Private, so the only way to create the screen is through open.
     */
    private RootOfSinScreen(long expireAtMs) {
        super(Component.m_237115_("gui.book_of_sins.root_of_sin.title"));
        this.expireAtMs = expireAtMs;
    }

    /** 返回打开本界面的客户端任务。 */
    public static Runnable open(long expireAtMs) {
        // The screen is built only when the task runs, so each run shows a fresh screen with the
        // same expiry.
        return () -> Minecraft.m_91087_().m_91152_(new RootOfSinScreen(expireAtMs));
    }

    @Override
    protected void m_7856_() {
        // For a 480×270 window this gives left 112 and top 55; it is recomputed on every init, so
        // a resize re-centres the panel.
        this.left = (this.f_96543_ - PANEL_W) / 2;
        this.top = (this.f_96544_ - PANEL_H) / 2;
        // Counts 0..7 give eight buttons; button 7 starts at left+213 and ends at left+237, inside
        // the 256-wide panel.
        for (int i = 0; i <= 7; i++) {
            // 24×24 按钮·横向排列·步距 29
            this.m_142416_(new StartButton(this.left + 10 + i * 29, this.top + 46, i));
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);
        // 1) 背景纹理铺底
        g.m_280163_(BG_TEXTURE, this.left, this.top, 0, 0, PANEL_W, PANEL_H, PANEL_W, PANEL_H);
        // 2) 标题（居上）
        this.drawCentered(g, Component.m_237115_("gui.book_of_sins.root_of_sin.title"),
                this.top + 12, 0xFFFFC84A, true);
        // 3) 八个按钮
        // The hovered button writes hoverCount again each frame; with none hovered it stays -1.
        this.hoverCount = -1;
        // The widget pass is where StartButton writes hoverCount, so the reset must come before it
        // and the name row must be drawn after it.
        super.m_88315_(g, mx, my, pt);
        // 罪名：编号小于悬停按钮的高亮
        for (int i = 0; i < 7; i++) {
            // Hovering button 3 colours names 0 to 2, hovering button 7 colours all seven, and
            // hovering button 0 or none leaves every name grey.
            boolean done = i < this.hoverCount;
            int color = done ? SIN_COLORS[i] : 0xFF574A4A;
            String name = SinTome.values()[i].display();
            g.m_280614_(this.f_96547_, Component.m_237113_(name),
                    this.left + 10 + i * 33, this.top + 82, color, false);
        }
        // 4) 底部剩余时间
        long remain = Math.max(0L, this.expireAtMs - System.currentTimeMillis());
        // For 75,500 ms left this gives 75500/60000 = 1 and 15500/1000 = 15, so "1:15"; once
        // expired the max clamps it to "0:00".
        String time = String.format("%d:%02d", remain / 60_000L, (remain % 60_000L) / 1_000L);
        int timeColor = remain <= WARN_MS ? 0xFFFF4040 : 0xFF9AD1D1;
        this.drawCentered(g, Component.m_237110_("gui.book_of_sins.root_of_sin.remaining", time),
                this.top + PANEL_H - 16, timeColor, false);
    }

    private void drawCentered(GuiGraphics g, Component t, int y, int color, boolean shadow) {
        // Centres on the window width rather than the panel, which lines up only because the panel
        // itself is centred.
        g.m_280614_(this.f_96547_, t, this.f_96543_ / 2 - this.f_96547_.m_92852_(t) / 2, y, color, shadow);
    }

    /** 不允许 ESC 关闭。 */
    @Override
    public boolean m_6913_() {
        return false;
    }

    /** 单个 24×24 按钮·居中 16×16 图标·悬停取左帧、其余取右帧。 */
    private final class StartButton extends Button {
        private final int count; // 0..7

        private StartButton(int x, int y, int count) {
            // The label is the digit of the count, and the press callback is empty because the
            // press handler below is overridden.
            super(x, y, 24, 24, Component.m_237113_(String.valueOf(count)),
                    b -> { /* 提交见 m_5691_ */ },
                    Button.f_252438_);
            this.count = count;
        }

        @Override
        public void m_5691_() {
            // The chosen count goes to the server before the screen closes, so the packet is sent
            // even though the screen is gone right after.
            BosNetwork.CHANNEL.sendToServer(new C2SSinStart(this.count));
            RootOfSinScreen.this.m_7379_();
        }

        /** 提交指定编号并关闭界面。 */
        private void confirm(int count) {
            BosNetwork.CHANNEL.sendToServer(new C2SSinStart(count));
            RootOfSinScreen.this.m_7379_();
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            // Checked once here and again at the end; the later check decides whether this button
            // becomes the screen's hoverCount.
            boolean hovered = this.m_198029_();
            // 悬停且左键按下视为按下
            boolean pressed = hovered && Minecraft.m_91087_().f_91067_.m_91560_();
            // 图标按钮贴图·16×16（正中）·按下时整图 +1px 落下
            int iconL = this.m_252754_() + (this.f_93618_ - 16) / 2;
            // In a 24×24 button the icon sits 4 px in from each edge, and it drops by 1 px while
            // pressed.
            int iconT = this.m_252907_() + (this.f_93619_ - 16) / 2 + (pressed ? 1 : 0);
            // The texture sheet is 32×16: u=0 is the hover frame, used only while hovered and not
            // pressed, and u=16 covers normal and pressed.
            int u = (hovered && !pressed) ? 0 : 16;
            // The last two arguments give the full sheet size, 32×16.
            g.m_280163_(BUTTON_TEXTURE, iconL, iconT, u, 0, 16, 16, 32, 16);
            // The label is centred horizontally and placed at (24-8)/2 = 8 px down, so it moves
            // with the 1 px press offset.
            g.m_280653_(RootOfSinScreen.this.f_96547_, this.m_6035_(),
                    this.m_252754_() + this.f_93618_ / 2,
                    this.m_252907_() + (this.f_93619_ - 8) / 2 + (pressed ? 1 : 0),
                    hovered ? 0xFFFFC84A : 0xFFC9B8B8);
            // 悬浮按钮记录·供罪名高亮绘制
            if (this.m_198029_()) {
                // Only the button under the mouse writes here, so the value seen after the widget
                // pass is that button's count.
                RootOfSinScreen.this.hoverCount = this.count;
            }
        }
    }
}
