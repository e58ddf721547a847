// Example host, a stand-in for Fabric Loader, the Mixin runtime and the game: it loads the mod
// through fabric.mod.json, calls the mixin handlers where the game's methods would run, and plays
// one short session. The tests drive the mod through it too.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.zalbemex.scrollcontrol.mixin.HoveredTooltipPositionerMixin;
import com.zalbemex.scrollcontrol.mixin.MouseMixin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_1661;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_8001;

import org.joml.Vector2ic;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class GameHost {
    private static final Method MOUSE_HANDLER = handler(MouseMixin.class);
    private static final Method TOOLTIP_HANDLER = handler(HoveredTooltipPositionerMixin.class);

    public final class_1041 window = new class_1041(1L);
    public final class_310 client = new class_310(window);
    /** The mixin classes that the mod's mixins file lists; only these are applied. */
    public final Set<Class<?>> mixins = new HashSet<>();

    private final class_312 mouse = new class_312(client);
    private final class_8001 tooltipPositioner = new class_8001();
    private final MouseMixin mouseMixin = new MouseMixin() { };
    private final HoveredTooltipPositionerMixin tooltipMixin = new HoveredTooltipPositionerMixin() { };
    private final ModMenuApi modMenu;

    /** Starts a game with a player in a world and loads the mod as Fabric Loader does. */
    public GameHost(Path configDir) throws IOException, ReflectiveOperationException {
        client.field_1724 = new class_746();
        FabricLoader.getInstance().setConfigDir(configDir);

        JsonObject mod = readJson("fabric.mod.json");
        // Reads only the first mixins file and only its client array, whereas Fabric Loader
        // applies every listed file and Mixin also applies the common mixins array.
        JsonObject mixinConfig = readJson(mod.getAsJsonArray("mixins").get(0).getAsString());
        for (JsonElement name : mixinConfig.getAsJsonArray("client")) {
            mixins.add(Class.forName(mixinConfig.get("package").getAsString() + "." + name.getAsString()));
        }
        Field clientField = MouseMixin.class.getDeclaredField("field_1779");
        clientField.setAccessible(true);
        // The client field is set by reflection on a separate mixin object; Mixin instead merges
        // the handler into the game's mouse handler, where it reads that object's own field.
        clientField.set(mouseMixin, client);

        ((ClientModInitializer) entrypoint(mod, "client")).onInitializeClient();
        modMenu = (ModMenuApi) entrypoint(mod, "modmenu");
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /** The game's wheel handling, after the mod's handler; true when the mod cancelled it. */
    public boolean scroll(long windowHandle, double horizontal, double vertical) throws ReflectiveOperationException {
        CallbackInfo ci = new CallbackInfo("method_1598", true);
        if (mixins.contains(MouseMixin.class)) {
            MOUSE_HANDLER.invoke(mouseMixin, windowHandle, horizontal, vertical, ci);
        }
        if (!ci.isCancelled()) {
            mouse.method_1598(windowHandle, horizontal, vertical);
        }
        return ci.isCancelled();
    }

    /** Where the game places a hovered tooltip, as the mod leaves it. */
    public Vector2ic placeTooltip(int screenWidth, int screenHeight, int mouseX, int mouseY, int width, int height)
        throws ReflectiveOperationException {
        Vector2ic position = tooltipPositioner.method_47944(screenWidth, screenHeight, mouseX, mouseY, width, height);
        if (!mixins.contains(HoveredTooltipPositionerMixin.class)) {
            return position;
        }
        CallbackInfoReturnable<Vector2ic> cir = new CallbackInfoReturnable<>("method_47944", true, position);
        TOOLTIP_HANDLER.invoke(tooltipMixin, screenWidth, screenHeight, mouseX, mouseY, width, height, cir);
        return cir.getReturnValue();
    }

    /** Opens the mod's settings screen from the mod list, as Mod Menu does. */
    public ConfigBuilder.SettingsScreen openSettings() {
        client.field_1755 = modMenu.getModConfigScreenFactory().create(client.field_1755);
        return (ConfigBuilder.SettingsScreen) client.field_1755;
    }

    public static void main(String[] args) throws Exception {
        Path configDir = Files.createTempDirectory("scrollcontrol-config");
        GameHost host = new GameHost(configDir);
        class_1661 hotbar = host.client.field_1724.method_31548();
        long handle = host.window.method_4490();

        host.window.press(GLFW.GLFW_KEY_RIGHT_BRACKET);
        host.tick();
        System.out.println("press ] and tick: slot " + hotbar.method_67532());
        host.tick();
        System.out.println("hold ] another tick: slot " + hotbar.method_67532());
        host.window.release(GLFW.GLFW_KEY_RIGHT_BRACKET);
        host.scroll(handle, 0.0d, -1.0d);
        System.out.println("wheel down: slot " + hotbar.method_67532());

        host.client.field_1755 = new class_437();
        int top = host.placeTooltip(320, 200, 100, 100, 150, 300).y();
        host.scroll(handle, 0.0d, -1.0d);
        int scrolled = host.placeTooltip(320, 200, 100, 100, 150, 300).y();
        System.out.println("300-high tooltip on a 200-high screen, wheel down: y " + top + " -> " + scrolled);
        host.client.field_1755 = null;
        host.tick();

        ConfigBuilder.SettingsScreen settings = host.openSettings();
        settings.toggle("scrollcontrol.config.reverse_scroll_direction");
        settings.save();
        System.out.println("reverse on, Save wrote: " + Files.readString(configDir.resolve("scrollcontrol.json")));
        host.window.press(GLFW.GLFW_KEY_RIGHT_BRACKET);
        host.tick();
        System.out.println("press ] again: slot " + hotbar.method_67532());
    }

    private static JsonObject readJson(String resource) throws IOException {
        try (Reader reader = new InputStreamReader(GameHost.class.getResourceAsStream("/" + resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Object entrypoint(JsonObject mod, String name) throws ReflectiveOperationException {
        // Only the first class in each entrypoint list is created, whereas Fabric Loader creates
        // every listed one.
        String className = mod.getAsJsonObject("entrypoints").getAsJsonArray(name).get(0).getAsString();
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** A mixin's injected handler, found as Mixin finds it: by its annotation. */
    private static Method handler(Class<?> mixin) {
        // Takes only the first @Inject method it finds, whereas Mixin applies every injector a
        // mixin declares.
        Method method = Arrays.stream(mixin.getDeclaredMethods())
            .filter(candidate -> candidate.isAnnotationPresent(Inject.class))
            .findFirst()
            .orElseThrow();
        method.setAccessible(true);
        return method;
    }
}
