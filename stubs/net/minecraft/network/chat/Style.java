// Stand-in for Minecraft's Style (stubs/): colour (RGB) and bold, unset where null.
package net.minecraft.network.chat;

public record Style(Integer color, Boolean bold) {
    public static final Style f_131099_ = new Style(null, null);

    public Style m_178520_(int rgb) {
        return new Style(rgb & 0xFFFFFF, bold);
    }

    public Style m_131136_(Boolean bold) {
        return new Style(color, bold);
    }
}
