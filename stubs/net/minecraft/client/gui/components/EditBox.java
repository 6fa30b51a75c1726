// Stand-in for Minecraft's EditBox (stubs/): only what the mod calls; rendering draws its value.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) {
            responder.accept(value);
        }
    }

    /**
     * Unlike Minecraft's EditBox, a current value longer than the new limit is not cut here.
     */
    public void m_94199_(int length) {
        maxLength = length;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public String m_94155_() {
        return value;
    }

    @Override
    public void render(GuiGraphics guiGraphics) {
        guiGraphics.m_280430_(font, Component.m_237113_(value), x + 4, y + (height - 8) / 2, 0xE0E0E0);
    }
}
