/*
 * Builds a Cloth Config screen with one general category holding a toggle for each option in
 * ScrollControlConfig. The toggles start from a copy of the current config, and their save
 * consumers write only into that copy. The saving runnable then hands the copy to
 * ScrollControlConfigManager.set and calls save, so the object returned by get is not changed
 * while the user is still editing.
 */
package com.zalbemex.scrollcontrol.config;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class ScrollControlConfigScreen {
    private ScrollControlConfigScreen() {
    }

    public static class_437 create(class_437 parent) {
        ScrollControlConfig config = ScrollControlConfigManager.get();
        // Editing a copy means the config returned by ScrollControlConfigManager.get keeps its
        // values until the user saves.
        ScrollControlConfig workingCopy = config.copy();

        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(class_2561.method_43471("scrollcontrol.config.title"));

        ConfigEntryBuilder eb = builder.entryBuilder();
        ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43471("scrollcontrol.config.category.general"));

        // Each value passed to setDefaultValue repeats the field initializer in
        // ScrollControlConfig; keep the two in step when changing a default.
        general.addEntry(eb.startBooleanToggle(
            class_2561.method_43471("scrollcontrol.config.disable_scrolling"),
            workingCopy.disableScrolling
        ).setDefaultValue(false)
            .setSaveConsumer(v -> workingCopy.disableScrolling = v)
            .build());

        general.addEntry(eb.startBooleanToggle(
            class_2561.method_43471("scrollcontrol.config.reverse_scroll_direction"),
            workingCopy.reverseScrollDirection
        ).setDefaultValue(false)
            .setSaveConsumer(v -> workingCopy.reverseScrollDirection = v)
            .build());

        general.addEntry(eb.startBooleanToggle(
            class_2561.method_43471("scrollcontrol.config.prevent_overflow_scrolling"),
            workingCopy.preventOverflowScrolling
        ).setDefaultValue(false)
            .setSaveConsumer(v -> workingCopy.preventOverflowScrolling = v)
            .build());

        general.addEntry(eb.startBooleanToggle(
            class_2561.method_43471("scrollcontrol.config.scrollable_tooltips"),
            workingCopy.scrollableTooltips
        ).setDefaultValue(true)
            .setSaveConsumer(v -> workingCopy.scrollableTooltips = v)
            .build());

        general.addEntry(eb.startBooleanToggle(
            class_2561.method_43471("scrollcontrol.config.ctrl_fast_scroll_x4"),
            workingCopy.ctrlFastScrollX4
        ).setDefaultValue(false)
            .setSaveConsumer(v -> workingCopy.ctrlFastScrollX4 = v)
            .build());

        // workingCopy is handed to set and then save is called, in that order.
        builder.setSavingRunnable(() -> {
            ScrollControlConfigManager.set(workingCopy);
            ScrollControlConfigManager.save();
        });

        return builder.build();
    }
}
