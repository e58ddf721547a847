package com.zalbemex.scrollcontrol.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.zalbemex.scrollcontrol.ScrollControlClient;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Holds the live settings and keeps them as JSON in the game's config folder. A settings file
 * that cannot be used never stops the game; the defaults stand in for it.
 */
public final class ScrollControlConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Defaults from the start, so get() has settings before load() runs.
     */
    private static ScrollControlConfig config = new ScrollControlConfig();

    private ScrollControlConfigManager() {
    }

    public static ScrollControlConfig get() {
        return config;
    }

    /**
     * The given object itself becomes the live settings, so later changes to it take effect at
     * once.
     */
    public static void set(ScrollControlConfig newConfig) {
        config = newConfig;
    }

    /**
     * Gson fills a fresh config, so a field missing from the file keeps its initialiser's value;
     * an empty file parses as null and gives the defaults.
     */
    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(ScrollControlClient.MOD_ID + ".json");
        // Reset before any check, so a missing or unreadable file leaves the defaults rather than
        // settings from an earlier load.
        config = new ScrollControlConfig();
        if (!Files.exists(file)) {
            return;
        }

        try (Reader reader = Files.newBufferedReader(file)) {
            config = Objects.requireNonNullElseGet(GSON.fromJson(reader, ScrollControlConfig.class), ScrollControlConfig::new);
        } catch (IOException | JsonParseException e) {
            ScrollControlClient.LOGGER.warn("Could not read {}, using the default settings", file, e);
        }
    }

    public static void save() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(ScrollControlClient.MOD_ID + ".json");
        try {
            // The config folder may not exist yet on a first save.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException e) {
            ScrollControlClient.LOGGER.warn("Could not write {}", file, e);
        }
    }
}
