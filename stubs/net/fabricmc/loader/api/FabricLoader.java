// Stand-in for Fabric Loader: only the game's config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path configDir = Path.of("config");

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return configDir;
    }

    /** Lets the host, or a test, choose the folder. */
    public void setConfigDir(Path configDir) {
        this.configDir = configDir;
    }
}
