/*
 * Turns mouse wheel input and key-binding presses into a new hotbar slot index from 0 to 8. Both
 * entry points do nothing when client.field_1724 is null or client.field_1755 is set. Both then
 * call applyScroll, which applies the reverse, Ctrl x4 and overflow options to one signed step and
 * writes the result through the inventory.
 */
package com.zalbemex.scrollcontrol.input;

import com.zalbemex.scrollcontrol.config.ScrollControlConfig;
import com.zalbemex.scrollcontrol.config.ScrollControlConfigManager;

import net.minecraft.class_1661;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public final class HotbarScrollController {
    private HotbarScrollController() {
    }

    /**
     * Returns true when the wheel event should be consumed and kept from the original handler.
     */
    public static boolean handleMouseScroll(class_310 client, double horizontal, double vertical) {
        if (client.field_1724 == null || client.field_1755 != null) {
            return false;
        }

        if (client.field_1724.method_7325()) {
            return false;
        }

        ScrollControlConfig config = ScrollControlConfigManager.get();
        // Swallow the scroll so vanilla does not change the slot either
        if (config.disableScrolling) {
            return true;
        }

        // The larger axis wins, and a tie goes to vertical; for example, horizontal 0.5 and
        // vertical -1.0 give delta -1.0, which becomes direction 1.
        double delta = Math.abs(vertical) >= Math.abs(horizontal) ? vertical : horizontal;
        if (delta == 0.0d) {
            return false;
        }

        // A positive wheel value steps to a lower slot, the same as -1 from the left key.
        int direction = delta > 0.0d ? -1 : 1;
        applyScroll(client, direction, config);
        return true;
    }

    public static void handleKeybindScroll(class_310 client, int directionSign) {
        if (client.field_1724 == null || client.field_1755 != null) {
            return;
        }

        if (directionSign == 0) {
            return;
        }

        ScrollControlConfig config = ScrollControlConfigManager.get();
        // Nothing is returned here, because a key press is never consumed the way a wheel event
        // is.
        if (config.disableScrolling) {
            return;
        }

        applyScroll(client, Integer.signum(directionSign), config);
    }

    private static void applyScroll(class_310 client, int stepSign, ScrollControlConfig config) {
        if (stepSign == 0 || client.field_1724 == null) {
            return;
        }

        int effectiveStepSign = config.reverseScrollDirection ? -stepSign : stepSign;
        // Ctrl counts only while ctrlFastScrollX4 is on, and either Ctrl key works.
        int stepSize = config.ctrlFastScrollX4 && isControlDown(client) ? 4 : 1;
        int delta = effectiveStepSign * stepSize;

        class_1661 inventory = client.field_1724.method_31548();
        int currentSlot = inventory.method_67532();

        int nextSlot;
        // Example: slot 7 with delta 4 gives 11, which floorMod wraps to 2, while this branch
        // passes 11 with bounds 0 and 8 to class_3532.method_15340. With floorMod, slot 0 and
        // delta -1 give 8 rather than a negative index.
        if (config.preventOverflowScrolling) {
            nextSlot = class_3532.method_15340(currentSlot + delta, 0, 8);
        } else {
            nextSlot = Math.floorMod(currentSlot + delta, 9);
        }

        inventory.method_61496(nextSlot);
    }

    private static boolean isControlDown(class_310 client) {
        return class_3675.method_15987(client.method_22683(), GLFW.GLFW_KEY_LEFT_CONTROL)
            || class_3675.method_15987(client.method_22683(), GLFW.GLFW_KEY_RIGHT_CONTROL);
    }
}
