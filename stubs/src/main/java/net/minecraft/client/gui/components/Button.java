// Stand-in for Minecraft's Button: a widget that runs its OnPress when clicked; built with Button.builder.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    protected final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    /** A plain button: a filled box and its centred label. */
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Unlike Minecraft, which draws buttons from the widget sprite texture, this stub fills a
        // flat box: dark grey when inactive, bluish when hovered, mid grey otherwise.
        int shade = !f_93623_ ? 0xFF404040 : (isHovered ? 0xFF8080A0 : 0xFF606060);
        graphics.fill(x, y, x + width, y + height, shade);
        Minecraft mc = Minecraft.m_91087_();
        if (getMessage() != null) {
            int w = mc.font.m_92852_(getMessage());
            graphics.m_280614_(mc.font, getMessage(), x + (width - w) / 2, y + (height - 8) / 2,
                    f_93623_ ? 0xFFFFFF : 0xA0A0A0, true);
        }
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder bounds(int x, int y, int width, int height) {
            return pos(x, y).size(width, height);
        }

        public Button build() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
