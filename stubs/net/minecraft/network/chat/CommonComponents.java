// Stand-in for Minecraft's CommonComponents (stubs/): the one the mod calls.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component f_130655_ = Component.m_237113_("Done");
}
