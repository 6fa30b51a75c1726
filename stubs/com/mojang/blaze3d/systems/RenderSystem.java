// Stand-in for Minecraft's RenderSystem (stubs/): keeps the shader colour; blending is the renderer's, not drawn here.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        System.arraycopy(new float[] {red, green, blue, alpha}, 0, shaderColor, 0, 4);
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }
}
