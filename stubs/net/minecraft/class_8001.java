// Stand-in for Minecraft's hovered-tooltip positioner.
package net.minecraft;

import org.joml.Vector2i;
import org.joml.Vector2ic;

public class class_8001 {
    private static final int MARGIN = 4;
    private static final int OFFSET = 12;

    /** Beside the mouse, flipped to its left at the right edge, kept on screen where it fits. */
    public Vector2ic method_47944(int screenWidth, int screenHeight, int mouseX, int mouseY, int width, int height) {
        int x = mouseX + OFFSET;
        if (x + width > screenWidth - MARGIN) {
            x = Math.max(MARGIN, mouseX - OFFSET - width);
        }
        int y = Math.max(MARGIN, Math.min(mouseY - OFFSET, screenHeight - MARGIN - height));
        return new Vector2i(x, y);
    }
}
