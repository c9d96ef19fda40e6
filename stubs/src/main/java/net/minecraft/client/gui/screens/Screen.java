// Stand-in for Minecraft's Screen: a titled GUI page with widgets, sized and set up by init.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;
    private final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component getTitle() {
        return f_96539_;
    }

    /** Sets the size, drops old widgets and calls init(). */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        renderables.clear();
        children.clear();
        m_7856_();
    }

    /** init(): where screens add their widgets. */
    protected void m_7856_() {
    }

    /** addRenderableWidget(widget) */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends GuiEventListener> T addWidget(T listener) {
        children.add(listener);
        return listener;
    }

    public List<Renderable> renderables() {
        return Collections.unmodifiableList(renderables);
    }

    public List<GuiEventListener> children() {
        return Collections.unmodifiableList(children);
    }

    /** render(graphics, mouseX, mouseY, partialTick): draws every renderable in order. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : renderables) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBackground(graphics): a dark gradient over the whole screen. */
    public void m_280273_(GuiGraphics graphics) {
        graphics.fillGradient(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
    }

    /** Hands the click to the first child under the mouse that takes it. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children) {
            if (child.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    public void tick() {
    }

    public void removed() {
    }

    public void onClose() {
        if (f_96541_ != null) f_96541_.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }
}
