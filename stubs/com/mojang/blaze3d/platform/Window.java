// Stand-in for Minecraft's Window (stubs/): a 960 x 540 GUI.
package com.mojang.blaze3d.platform;

public class Window {
    public int m_85445_() {
        return 960;
    }

    public int m_85446_() {
        return 540;
    }
}
