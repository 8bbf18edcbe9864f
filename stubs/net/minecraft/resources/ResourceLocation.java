// Stand-in for Minecraft's ResourceLocation (the host game): a registry id, namespace and path.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    public String getNamespace() {
        return namespace;
    }
}
