// Stand-in for Minecraft's mouse handler: the game's own wheel handling.
package net.minecraft;

public class class_312 {
    private final class_310 field_1779;

    public class_312(class_310 client) {
        this.field_1779 = client;
    }

    /** With no screen open, one step a scroll: wheel up to the previous slot, wrapping within 0 to 8. */
    public void method_1598(long window, double horizontal, double vertical) {
        // Unlike the game, any window handle counts here.
        if (field_1779.field_1755 != null || field_1779.field_1724 == null || vertical == 0.0d) {
            return;
        }
        class_1661 inventory = field_1779.field_1724.method_31548();
        inventory.method_61496(Math.floorMod(inventory.method_67532() - (int) Math.signum(vertical), 9));
    }
}
