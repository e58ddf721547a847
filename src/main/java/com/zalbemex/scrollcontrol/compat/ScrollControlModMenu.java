/*
 * Gives Mod Menu a factory for this mod's config screen: ScrollControlConfigScreen.create, which
 * receives the parent screen.
 */
package com.zalbemex.scrollcontrol.compat;

import com.zalbemex.scrollcontrol.config.ScrollControlConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class ScrollControlModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ScrollControlConfigScreen::create;
    }
}
