// Stand-in for Minecraft's Font (stubs/): a plain 6 pixels a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int m_92852_(Component text) {
        // This stub uses a fixed 6 pixels per character, unlike Minecraft's per-glyph widths.
        return text.getString().length() * 6;
    }
}
