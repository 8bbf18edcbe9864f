// Stand-in for Minecraft's BuiltInRegistries (the host game): the block registry alone, a map of
// id to block that the host fills with put.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class BuiltInRegistries {

    public static final Map<ResourceLocation, Object> BLOCK = new LinkedHashMap<>();

    private BuiltInRegistries() {
    }
}
