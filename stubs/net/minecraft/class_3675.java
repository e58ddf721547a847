// Stand-in for Minecraft's input utilities.
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    /** True while the key is held down in that window. */
    public static boolean method_15987(class_1041 window, int key) {
        return window.isDown(key);
    }

    /** Input types; only keyboard keys are used. */
    public enum class_307 {
        field_1668
    }
}
