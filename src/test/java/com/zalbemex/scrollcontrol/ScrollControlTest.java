/*
 * Drives the mod end to end through GameHost. Each test builds a game over its own temporary
 * config folder, then presses keys, turns the wheel, places tooltips or uses the settings screen,
 * and checks the hotbar slot, the tooltip position, the live settings or the saved file. Key
 * bindings act only when tick runs the end-of-tick listeners, so press pairs a key-down with a
 * tick. Wheel and tooltip calls go through the host's mixin handlers, and scroll's result tells
 * whether the mod cancelled the game's own handling. The live settings are static in
 * ScrollControlConfigManager, so a later host or reload replaces what an earlier step set.
 */
package com.zalbemex.scrollcontrol;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalbemex.scrollcontrol.config.ScrollControlConfig;
import com.zalbemex.scrollcontrol.config.ScrollControlConfigManager;
import com.zalbemex.scrollcontrol.mixin.HoveredTooltipPositionerMixin;
import com.zalbemex.scrollcontrol.mixin.MouseMixin;

import example.GameHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;

import org.joml.Vector2i;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ScrollControlTest {
    /**
     * The hotbar bindings' keys: the bracket test shows ] moving to the next slot and [ to the
     * previous one.
     */
    private static final int LEFT = GLFW.GLFW_KEY_LEFT_BRACKET;
    private static final int RIGHT = GLFW.GLFW_KEY_RIGHT_BRACKET;
    private static final String REVERSE = "scrollcontrol.config.reverse_scroll_direction";
    /**
     * Endings of the settings screen's translation keys; saveAll puts scrollcontrol.config. in
     * front of each and acts on all five.
     */
    private static final String[] TOGGLES = {"disable_scrolling", "reverse_scroll_direction",
        "prevent_overflow_scrolling", "scrollable_tooltips", "ctrl_fast_scroll_x4"};

    @TempDir
    Path configDir;
    private GameHost host;

    @BeforeEach
    void startGame() throws Exception {
        host = new GameHost(configDir);
        // The mod's held-key state is static, so one tick clears what an earlier game left.
        host.tick();
    }

    @Test
    void loadsThroughFabricModJsonWithItsSettingsAndMixins() throws Exception {
        // Written before a second host is built, because the setUp host has already started
        // against an empty folder and the settings are read when a host loads the mod.
        Files.writeString(configDir.resolve("scrollcontrol.json"), "{\"reverseScrollDirection\": true}");
        host = new GameHost(configDir);
        assertTrue(config().reverseScrollDirection);
        assertTrue(config().scrollableTooltips, "a field missing from the file keeps its default");
        // Exactly these two classes must be listed in the mod's mixins file, since GameHost
        // applies only listed ones.
        assertEquals(Set.of(MouseMixin.class, HoveredTooltipPositionerMixin.class), host.mixins);
    }

    @Test
    void bracketKeysMoveTheHotbarOncePerPress() {
        press(RIGHT);
        assertEquals(1, slot());
        // A second tick with ] still held must not move again: the binding acts once for each
        // press, not on every tick the key stays down.
        host.tick();
        assertEquals(1, slot());
        host.window.release(RIGHT);
        press(LEFT);
        assertEquals(0, slot());
    }

    @Test
    void bindingsIgnoreKeysPressedWhileAScreenIsOpen() {
        host.client.field_1755 = new class_437();
        press(RIGHT);
        host.client.field_1755 = null;
        // Closing the screen while ] is still held must not count as a new press; the key has to
        // be released and pressed again.
        host.tick();
        assertEquals(0, slot());
        host.window.release(RIGHT);
        host.tick();
        press(RIGHT);
        assertEquals(1, slot());
    }

    @Test
    void wheelMovesTheHotbarThroughTheMod() throws Exception {
        // Wheel down, a negative vertical value, gives slot 1, and true means the mod cancelled
        // the game's own handling.
        assertTrue(wheel(0.0d, -1.0d));
        assertEquals(1, slot());
    }

    @Test
    void wheelFallsThroughToTheGameOrIsSwallowedWhenDisabled() throws Exception {
        config().reverseScrollDirection = true;
        // Handle 99 is not the game window, whose handle is 1 here, so the event passes through.
        // The game ignores the reverse setting and moves down to slot 1.
        assertFalse(host.scroll(99L, 0.0d, -1.0d), "another window");
        assertEquals(1, slot());
        // For a spectator the mod also passes the event through, and the game moves on to 2 even
        // though reverse is on.
        host.client.field_1724.spectator = true;
        assertFalse(wheel(0.0d, -1.0d));
        assertEquals(2, slot());
        host.client.field_1724.spectator = false;
        assertFalse(wheel(0.0d, 0.0d));
        // With scrolling disabled the mod cancels the event, so neither the mod nor the game moves
        // the slot and it stays at 2.
        config().disableScrolling = true;
        assertTrue(wheel(0.0d, -1.0d));
        assertEquals(2, slot());
    }

    @Test
    void wheelFollowsTheLargerAxisAndTheSettings() throws Exception {
        // Horizontal -3 outweighs vertical 1, so the horizontal axis decides, and slot 0 goes to
        // 1.
        wheel(-3.0d, 1.0d);
        assertEquals(1, slot());
        host.window.press(GLFW.GLFW_KEY_LEFT_CONTROL);
        // Both axes have size 1, so vertical +1 decides; that is up, which goes back to slot 0.
        wheel(-1.0d, 1.0d);
        assertEquals(0, slot(), "a tie goes to vertical, and Ctrl does nothing while its setting is off");
        config().reverseScrollDirection = true;
        wheel(0.0d, 1.0d);
        assertEquals(1, slot());
        config().ctrlFastScrollX4 = true;
        // With Ctrl held and fast scroll on, a reversed down notch goes four slots back: 1 - 4 =
        // -3, which wraps to 6 over nine slots.
        wheel(0.0d, -1.0d);
        assertEquals(6, slot());
        config().preventOverflowScrolling = true;
        // With overflow prevention, 6 + 4 = 10 stops at the last slot, 8, where wrapping would
        // give 1.
        wheel(0.0d, 1.0d);
        assertEquals(8, slot());
    }

    @Test
    void oversizedTooltipScrollsWithTheWheel() throws Exception {
        host.client.field_1755 = new class_437();
        // The game's positioner gives x = 100 + 12 = 112. For y, 100 - 12 = 88 is cut to 200 - 4 -
        // 300 = -104 and then raised to the margin, 4.
        assertEquals(new Vector2i(112, 4), tooltip(150, 300));
        assertTrue(wheel(0.0d, -1.0d));
        // One notch down lifts the tooltip 12 pixels, from 4 to -8.
        assertEquals(new Vector2i(112, -8), tooltip(150, 300));
    }

    @Test
    void tooltipScrollStaysWithinItsOverflowAndEndsWithTheScreen() throws Exception {
        host.client.field_1755 = new class_437();
        // A 150 by 100 tooltip fits, so y stays at 100 - 12 = 88 and there is nothing to scroll.
        assertEquals(new Vector2i(112, 88), tooltip(150, 100));
        assertFalse(wheel(0.0d, -1.0d), "a tooltip that fits leaves the wheel to the screen");

        // At 400 wide the tooltip would pass the right edge, so the positioner flips it left of
        // the mouse and holds x at the margin, 4.
        assertEquals(new Vector2i(4, 4), tooltip(400, 300));
        assertFalse(wheel(0.0d, 1.0d));
        // Nine notches of 12 cover the vertical overflow of 108, from 4 to -104, and the tenth
        // notch is refused.
        for (int notch = 0; notch < 9; notch++) {
            assertTrue(wheel(0.0d, -1.0d));
        }
        assertFalse(wheel(0.0d, -1.0d));
        // With Shift held the notch scrolls sideways: x goes from 4 to -8 while y stays at -104.
        host.window.press(GLFW.GLFW_KEY_LEFT_SHIFT);
        assertTrue(wheel(0.0d, -1.0d));
        assertEquals(new Vector2i(-8, -104), tooltip(400, 300));

        // Closing the screen and ticking must clear the scroll, so the next tooltip starts from
        // the unscrolled position again.
        host.client.field_1755 = null;
        host.tick();
        host.client.field_1755 = new class_437();
        assertEquals(new Vector2i(4, 4), tooltip(400, 300));
    }

    @Test
    void settingsScreenChangesNothingUntilSave() {
        // The settings screen is opened over a known parent so the test can check that Save
        // returns to it.
        class_437 parent = new class_437();
        host.client.field_1755 = parent;
        ConfigBuilder.SettingsScreen screen = host.openSettings();
        screen.toggle(REVERSE);
        assertFalse(config().reverseScrollDirection);
        screen.save();
        assertTrue(config().reverseScrollDirection);
        assertSame(parent, host.client.field_1755);
    }

    @Test
    void settingsScreenCancelDiscardsAndResetGivesTheDefaults() {
        ConfigBuilder.SettingsScreen screen = host.openSettings();
        screen.toggle(REVERSE);
        screen.cancel();
        assertFalse(config().reverseScrollDirection);

        // Each saveAll opens a new screen, so the reset pass starts from the values the toggle
        // pass saved.
        saveAll(ConfigBuilder.SettingsScreen::toggle);
        saveAll(ConfigBuilder.SettingsScreen::resetToDefault);
        assertEquals(json(new ScrollControlConfig()), json(config()));
    }

    @Test
    void settingsSavedFromTheScreenComeBackAfterARestart() throws Exception {
        saveAll(ConfigBuilder.SettingsScreen::toggle);
        // The new host reads the file that Save wrote. Every field must differ from its default,
        // since the screen flipped every toggle.
        host = new GameHost(configDir);
        JsonObject fresh = json(new ScrollControlConfig());
        JsonObject loaded = json(config());
        for (String field : fresh.keySet()) {
            assertNotEquals(fresh.get(field), loaded.get(field), field);
        }
    }

    @Test
    void settingsFileProblemsGiveTheDefaultsAndTheGameGoesOn() throws Exception {
        // This is set first, so the test shows that a failed load replaces the live settings
        // instead of keeping them.
        config().disableScrolling = true;
        Path file = Files.writeString(configDir.resolve("scrollcontrol.json"), "{not json");
        ScrollControlConfigManager.load();
        assertEquals(json(new ScrollControlConfig()), json(config()));

        // The config folder now names a regular file, so creating the directories throws an
        // IOException; save must log it and return.
        FabricLoader.getInstance().setConfigDir(file);
        assertDoesNotThrow(ScrollControlConfigManager::save);
    }

    private void press(int key) {
        host.window.press(key);
        host.tick();
    }

    /**
     * Uses the game window's own handle, the one the mod acts on.
     */
    private boolean wheel(double horizontal, double vertical) throws Exception {
        return host.scroll(host.window.method_4490(), horizontal, vertical);
    }

    /**
     * A 320 by 200 screen with the mouse at 100, 100, which every tooltip test assumes.
     */
    private Vector2i tooltip(int width, int height) throws Exception {
        return new Vector2i(host.placeTooltip(320, 200, 100, 100, width, height));
    }

    private int slot() {
        return host.client.field_1724.method_31548().method_67532();
    }

    /**
     * Opens a new settings screen, applies the action to all five toggles, then saves.
     */
    private void saveAll(java.util.function.BiConsumer<ConfigBuilder.SettingsScreen, String> action) {
        ConfigBuilder.SettingsScreen screen = host.openSettings();
        for (String toggle : TOGGLES) {
            action.accept(screen, "scrollcontrol.config." + toggle);
        }
        screen.save();
    }

    private static ScrollControlConfig config() {
        return ScrollControlConfigManager.get();
    }

    /**
     * Gson trees let two configs be compared field by field.
     */
    private static JsonObject json(ScrollControlConfig config) {
        return new Gson().toJsonTree(config).getAsJsonObject();
    }
}
