// Stand-in for Cloth Config's builder, with a settings screen that keeps edits until Save.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ConfigBuilder {
    private final Map<class_2561, ConfigCategory> categories = new LinkedHashMap<>();
    private final ConfigEntryBuilder entryBuilder = new ConfigEntryBuilder();
    private class_437 parent;
    private Runnable savingRunnable = () -> { };

    private ConfigBuilder() {
    }

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(class_437 parent) {
        this.parent = parent;
        return this;
    }

    /** No screen is drawn here, so the title is not kept. */
    public ConfigBuilder setTitle(class_2561 title) {
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return entryBuilder;
    }

    public ConfigCategory getOrCreateCategory(class_2561 name) {
        return categories.computeIfAbsent(name, key -> new ConfigCategory());
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public class_437 build() {
        // Builds even with no categories; Cloth Config throws when there are none.
        return new SettingsScreen();
    }

    /** What a user does on the screen: entries are found by their translation key. */
    public final class SettingsScreen extends class_437 {
        private SettingsScreen() {
        }

        public void toggle(String key) {
            ConfigEntryBuilder.BooleanToggle entry = entry(key);
            entry.value = !entry.value;
        }

        public void resetToDefault(String key) {
            ConfigEntryBuilder.BooleanToggle entry = entry(key);
            entry.value = entry.defaultValue;
        }

        /** Every entry's save consumer gets its value, then the saving runnable runs. */
        public void save() {
            entries().forEach(entry -> entry.saveConsumer.accept(entry.value));
            savingRunnable.run();
            cancel();
        }

        /** Goes back to the parent screen, saving nothing. */
        public void cancel() {
            class_310.method_1551().field_1755 = parent;
        }

        private Stream<ConfigEntryBuilder.BooleanToggle> entries() {
            return categories.values().stream().flatMap(category -> category.entries.stream());
        }

        private ConfigEntryBuilder.BooleanToggle entry(String key) {
            return entries().filter(entry -> entry.name.key().equals(key)).findFirst().orElseThrow();
        }
    }
}
