// Stand-in for Forge's @OnlyIn (stubs/): the launcher plays the client, so nothing is stripped.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
