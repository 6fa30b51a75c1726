// Stand-in for Minecraft's AbstractWidget (stubs/): a widget's bounds and message.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    /**
     * Bounds are final here; Minecraft's widgets can be moved after creation.
     */
    public final int x, y, width, height;
    public Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void onClick() {
    }

    public abstract void render(GuiGraphics guiGraphics);
}
