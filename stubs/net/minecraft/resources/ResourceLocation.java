// Stand-in for Minecraft ResourceLocation, which no registry serves: a namespaced id "ns:path".
package net.minecraft.resources;

public final class ResourceLocation {
    private final String namespace, path;
    /**
     * Accepts any namespace and path, unlike Minecraft, which throws ResourceLocationException for
     * characters outside its allowed set.
     */
    public ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
    public static ResourceLocation parse(String id) {
        int i = id.indexOf(':');
        return new ResourceLocation(i <= 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1));
    }
    public String getNamespace() { return namespace; }
    public String m_135815_() { return path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return namespace.hashCode() * 31 + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
