// Stand-in for Minecraft's Identifier: a namespaced id such as minecraft:diamond.
package net.minecraft.resources;

public record Identifier(String getNamespace, String getPath) implements Comparable<Identifier> {
    public Identifier {
        if (!valid(getNamespace, false) || !valid(getPath, true)) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in identifier: " + getNamespace + ":" + getPath);
        }
    }

    private static boolean valid(String text, boolean path) {
        return !text.isEmpty() && text.chars().allMatch(c -> c >= 'a' && c <= 'z' || c >= '0' && c <= '9'
                || c == '_' || c == '-' || c == '.' || path && c == '/');
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    /** Without a colon the namespace is minecraft. Throws on a malformed id. */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    /** As parse, but null for a malformed id. */
    public static Identifier tryParse(String id) {
        try {
            return parse(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public int compareTo(Identifier other) {
        // Orders by the whole namespace:path text, while Minecraft's Identifier compares the paths
        // first and the namespaces only on a tie.
        return toString().compareTo(other.toString());
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
