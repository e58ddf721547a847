// Stand-in for Minecraft's game client: only what the mod and the example host use.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    /** The local player, or null outside a world. */
    public class_746 field_1724;
    /** The open screen, or null. */
    public class_437 field_1755;
    private final class_1041 window;

    public class_310(class_1041 window) {
        this.window = window;
        instance = this;
    }

    /** The running client, as the game has one per process. */
    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }
}
