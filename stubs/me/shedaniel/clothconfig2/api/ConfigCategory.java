// Stand-in for Cloth Config's settings category.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

public final class ConfigCategory {
    final List<ConfigEntryBuilder.BooleanToggle> entries = new ArrayList<>();

    /**
     * Takes only boolean toggles, whereas Cloth Config's category accepts any list entry.
     */
    public ConfigCategory addEntry(ConfigEntryBuilder.BooleanToggle entry) {
        entries.add(entry);
        return this;
    }
}
