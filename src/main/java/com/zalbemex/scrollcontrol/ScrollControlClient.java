/*
 * Client entry point that loads the config, registers two key bindings (left and right bracket by
 * default) under one category, and runs a handler at the end of every client tick. Each tick first
 * calls TooltipScrollManager.tick, then turns a key's change from released to pressed into one
 * hotbar step through HotbarScrollController. The held flags are the only state kept between
 * ticks, and they are refreshed on every tick so press detection stays correct.
 */
package com.zalbemex.scrollcontrol;

import com.zalbemex.scrollcontrol.config.ScrollControlConfigManager;
import com.zalbemex.scrollcontrol.input.HotbarScrollController;
import com.zalbemex.scrollcontrol.tooltip.TooltipScrollManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ScrollControlClient implements ClientModInitializer {
    public static final String MOD_ID = "scrollcontrol";
    public static final Logger LOGGER = LoggerFactory.getLogger("ScrollControl");

    private static final class_304.class_11900 KEY_CATEGORY = class_304.class_11900.method_74698(
        class_2960.method_60655(MOD_ID, "controls")
    );

    private static class_304 scrollLeftKey;
    private static class_304 scrollRightKey;

    /**
     * Each binding's pressed state on the previous tick, compared with the current state to find a
     * new press.
     */
    private static boolean leftHeld;
    private static boolean rightHeld;

    @Override
    public void onInitializeClient() {
        ScrollControlConfigManager.load();

        scrollLeftKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.scrollcontrol.scroll_hotbar_left_1",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_LEFT_BRACKET,
            KEY_CATEGORY
        ));
        scrollRightKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.scrollcontrol.scroll_hotbar_right_1",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_RIGHT_BRACKET,
            KEY_CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(this::onEndClientTick);
    }

    private void onEndClientTick(class_310 client) {
        TooltipScrollManager.tick(client);

        boolean leftPressed = scrollLeftKey.method_1434();
        boolean rightPressed = scrollRightKey.method_1434();

        // While field_1724 is null or field_1755 is set, no step is sent but the held flags still
        // follow the keys; without this, a key held through that time would fire as a fresh press
        // on the first tick after it ends.
        if (client.field_1724 == null || client.field_1755 != null) {
            leftHeld = leftPressed;
            rightHeld = rightPressed;
            return;
        }

        // Scroll only once per key press, not on every tick while held
        if (leftPressed && !leftHeld) {
            // -1 steps left and 1 steps right; HotbarScrollController may still reverse or enlarge
            // the step from config.
            HotbarScrollController.handleKeybindScroll(client, -1);
        }

        if (rightPressed && !rightHeld) {
            HotbarScrollController.handleKeybindScroll(client, 1);
        }

        leftHeld = leftPressed;
        rightHeld = rightPressed;
    }
}
