// Stand-in for Minecraft's key binding, read from the running client's window.
package net.minecraft;

public class class_304 {
    private final int key;

    public class_304(String translationKey, class_3675.class_307 type, int defaultKey, class_11900 category) {
        this.key = defaultKey;
    }

    /** True while the bound key is down. */
    public boolean method_1434() {
        return class_3675.method_15987(class_310.method_1551().method_22683(), key);
    }

    /** A key binding category, named by an identifier. */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
