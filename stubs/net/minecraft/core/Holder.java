// Stand-in for Minecraft's Holder (stubs/): only what the mod calls.
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_();
}
