// Stand-in for Minecraft's GuiGraphics (stubs/): prints and keeps a line for each thing it is asked to draw:
// the texture and whether the resources hold it, the position after the pose, the size, the shader colour,
// and each text segment with its colour and bold.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    /**
     * Prints and records a line where Minecraft's GuiGraphics would draw the texture; u, v and the
     * texture size are ignored.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        boolean shipped = GuiGraphics.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) != null;
        float[] last = pose.last();
        print(String.format("blit %s %s at %s size %.1fx%.1f%s", texture, shipped ? "found" : "MISSING",
                at(x, y), width * last[2], height * last[3], shaderColor()));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        print(String.format("fill %s to %s #%08X", at(x1, y1), at(x2, y2), color));
    }

    /**
     * The shadow flag is ignored here; Minecraft draws a drop shadow when it is true.
     */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        StringBuilder line = new StringBuilder("text at " + at(x, y) + String.format(" scale %.2f", pose.last()[2]) + shaderColor() + ":");
        segments((MutableComponent) text, color, false, line);
        print(line.toString());
        return x + font.m_92852_(text);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280614_(font, text, x, y, color, true);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280430_(font, text, x - font.m_92852_(text) / 2, y, color);
    }

    private static void segments(MutableComponent text, int color, boolean bold, StringBuilder line) {
        color = text.style.color() != null ? text.style.color() : color;
        bold = text.style.bold() != null ? text.style.bold() : bold;
        if (!text.text.isEmpty()) {
            line.append(String.format(" '%s' #%06X%s", text.text, color & 0xFFFFFF, bold ? " bold" : ""));
        }
        for (Component sibling : text.siblings) {
            segments((MutableComponent) sibling, color, bold, line);
        }
    }

    private String at(int x, int y) {
        float[] last = pose.last();
        return String.format("%.1f,%.1f", x * last[2] + last[0], y * last[3] + last[1]);
    }

    private static String shaderColor() {
        float[] color = RenderSystem.getShaderColor();
        return String.format(" colour %.2f,%.2f,%.2f,%.2f", color[0], color[1], color[2], color[3]);
    }

    private void print(String line) {
        lines.add(line);
        System.out.println(line);
    }
}
