/*
 * Lets the wheel pan a tooltip that is larger than the screen less a 4-pixel margin on each side.
 * adjustTooltipPosition runs while the tooltip is positioned. It records the tooltip size and
 * overflow, passes the stored offset with bounds 0 and the overflow to class_3532.method_15340,
 * stamps the state as active, and returns the position moved up and left by the offset.
 * handleMouseScroll moves the offset in 12-pixel steps only while that stamp is at most 250 ms
 * old, and tick resets the state when either check fails. All state is static, so only one tooltip
 * is tracked at a time.
 */
package com.zalbemex.scrollcontrol.tooltip;

import com.zalbemex.scrollcontrol.config.ScrollControlConfigManager;

import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3675;

import org.joml.Vector2i;
import org.joml.Vector2ic;
import org.lwjgl.glfw.GLFW;

public final class TooltipScrollManager {
    private static final int SCREEN_MARGIN = 4;
    private static final int SCROLL_PIXELS_PER_STEP = 12;
    private static final long ACTIVE_TIMEOUT_MS = 250L;

    /**
     * active and lastActivationMs together decide isActiveNow; only adjustTooltipPosition sets
     * active to true.
     */
    private static boolean active;
    private static long lastActivationMs;

    private static int contentWidth;
    private static int contentHeight;
    /**
     * The largest offset on each axis, equal to the number of pixels by which the tooltip exceeds
     * the visible area, or zero on an axis where it fits.
     */
    private static int maxScrollX;
    private static int maxScrollY;
    private static int scrollX;
    private static int scrollY;

    private TooltipScrollManager() {
    }

    public static Vector2ic adjustTooltipPosition(
        Vector2ic original,
        int screenWidth,
        int screenHeight,
        int tooltipWidth,
        int tooltipHeight
    ) {
        if (!ScrollControlConfigManager.get().scrollableTooltips) {
            reset();
            return original;
        }

        // Example: a 300-pixel-tall tooltip on a 240-pixel screen leaves 232 pixels visible, so
        // overflowY is 68.
        int maxVisibleWidth = Math.max(0, screenWidth - SCREEN_MARGIN * 2);
        int maxVisibleHeight = Math.max(0, screenHeight - SCREEN_MARGIN * 2);

        int overflowX = Math.max(0, tooltipWidth - maxVisibleWidth);
        int overflowY = Math.max(0, tooltipHeight - maxVisibleHeight);

        // Resetting here drops any offset left from an earlier oversized tooltip, so that offset
        // cannot shift a tooltip that fits.
        if (overflowX == 0 && overflowY == 0) {
            reset();
            return original;
        }

        // A tooltip of a different size is treated as a new tooltip
        if (tooltipWidth != contentWidth || tooltipHeight != contentHeight) {
            scrollX = 0;
            scrollY = 0;
        }

        contentWidth = tooltipWidth;
        contentHeight = tooltipHeight;
        maxScrollX = overflowX;
        maxScrollY = overflowY;

        scrollX = class_3532.method_15340(scrollX, 0, maxScrollX);
        scrollY = class_3532.method_15340(scrollY, 0, maxScrollY);

        active = true;
        lastActivationMs = class_156.method_658();

        // Subtracting the offset moves the tooltip up and left, bringing its lower or right part
        // into view.
        return new Vector2i(original.x() - scrollX, original.y() - scrollY);
    }

    public static boolean handleMouseScroll(class_310 client, double horizontal, double vertical) {
        if (client.field_1755 == null || !ScrollControlConfigManager.get().scrollableTooltips) {
            return false;
        }

        if (!isActiveNow()) {
            return false;
        }

        // Shift sends the wheel to the horizontal axis, so a plain vertical wheel can pan
        // sideways.
        if (isShiftDown(client)) {
            return applyHorizontalScroll(horizontal, vertical);
        }

        return applyVerticalScroll(horizontal, vertical);
    }

    public static void tick(class_310 client) {
        // The timeout check resets the state once the tooltip has stopped being positioned, even
        // while a screen stays open.
        if (client.field_1755 == null || !isActiveNow()) {
            reset();
        }
    }

    private static boolean applyHorizontalScroll(double horizontal, double vertical) {
        if (maxScrollX <= 0) {
            return false;
        }

        // Falls back to the vertical wheel value when there is no horizontal input.
        double delta = horizontal != 0.0d ? horizontal : vertical;
        if (delta == 0.0d) {
            return false;
        }

        // Only the sign of delta is used, so each event moves 12 pixels whatever the wheel's size;
        // a positive delta lowers the offset, for example from 24 to 12.
        int nextScrollX = class_3532.method_15340(
            scrollX - (int) Math.signum(delta) * SCROLL_PIXELS_PER_STEP,
            0,
            maxScrollX
        );

        // Returning false when the offset does not change lets the event reach the original
        // handler.
        boolean changed = nextScrollX != scrollX;
        scrollX = nextScrollX;
        return changed;
    }

    private static boolean applyVerticalScroll(double horizontal, double vertical) {
        if (maxScrollY <= 0) {
            return false;
        }

        // Vertical input is preferred here, with the horizontal wheel as the fallback.
        double delta = vertical != 0.0d ? vertical : horizontal;
        if (delta == 0.0d) {
            return false;
        }

        int nextScrollY = class_3532.method_15340(
            scrollY - (int) Math.signum(delta) * SCROLL_PIXELS_PER_STEP,
            0,
            maxScrollY
        );

        boolean changed = nextScrollY != scrollY;
        scrollY = nextScrollY;
        return changed;
    }

    // The tooltip counts as shown only if it was positioned recently
    private static boolean isActiveNow() {
        return active && class_156.method_658() - lastActivationMs <= ACTIVE_TIMEOUT_MS;
    }

    private static boolean isShiftDown(class_310 client) {
        return class_3675.method_15987(client.method_22683(), GLFW.GLFW_KEY_LEFT_SHIFT)
            || class_3675.method_15987(client.method_22683(), GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    private static void reset() {
        active = false;
        contentWidth = 0;
        contentHeight = 0;
        maxScrollX = 0;
        maxScrollY = 0;
        scrollX = 0;
        scrollY = 0;
    }
}
