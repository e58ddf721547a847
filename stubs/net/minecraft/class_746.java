// Stand-in for Minecraft's local player.
package net.minecraft;

public class class_746 {
    /**
     * A plain settable flag, whereas the game checks the player's game mode.
     */
    public boolean spectator;
    private final class_1661 inventory = new class_1661();

    public boolean method_7325() {
        return spectator;
    }

    public class_1661 method_31548() {
        return inventory;
    }
}
