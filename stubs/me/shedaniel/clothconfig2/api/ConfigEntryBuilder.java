// Stand-in for Cloth Config's entry builder: boolean toggles only.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.class_2561;

public final class ConfigEntryBuilder {
    /**
     * Only boolean toggles can be started here, whereas Cloth Config's builder also starts text,
     * number, enum and other fields.
     */
    public BooleanToggleBuilder startBooleanToggle(class_2561 name, boolean value) {
        return new BooleanToggleBuilder(name, value);
    }

    public static final class BooleanToggleBuilder {
        private final BooleanToggle entry;

        private BooleanToggleBuilder(class_2561 name, boolean value) {
            entry = new BooleanToggle(name, value);
        }

        public BooleanToggleBuilder setDefaultValue(boolean defaultValue) {
            entry.defaultValue = defaultValue;
            return this;
        }

        public BooleanToggleBuilder setSaveConsumer(Consumer<Boolean> saveConsumer) {
            entry.saveConsumer = saveConsumer;
            return this;
        }

        public BooleanToggle build() {
            return entry;
        }
    }

    /** One toggle on the screen: its current value, its default and where Save sends it. */
    public static final class BooleanToggle {
        final class_2561 name;
        boolean value;
        boolean defaultValue;
        Consumer<Boolean> saveConsumer = value -> { };

        private BooleanToggle(class_2561 name, boolean value) {
            this.name = name;
            this.value = value;
        }
    }
}
