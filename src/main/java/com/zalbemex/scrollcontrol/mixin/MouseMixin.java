/*
 * Intercepts class_312.method_1598 at its head and sends each wheel event to tooltip scrolling
 * when field_1755 is set, and to hotbar scrolling otherwise. The original method is cancelled only
 * when the chosen handler returns true.
 */
package com.zalbemex.scrollcontrol.mixin;

import com.zalbemex.scrollcontrol.input.HotbarScrollController;
import com.zalbemex.scrollcontrol.tooltip.TooltipScrollManager;

import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public abstract class MouseMixin {
    @Shadow
    @Final
    private class_310 field_1779;

    @Inject(method = "method_1598(JDD)V", at = @At("HEAD"), cancellable = true)
    private void scrollcontrol$onMouseScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        // Events for any window other than the one from field_1779.method_22683 go to the original
        // code unchanged, as they do when method_22683 returns null.
        if (field_1779.method_22683() == null || window != field_1779.method_22683().method_4490()) {
            return;
        }

        // With a screen open, scrolling moves oversized tooltips; otherwise it drives the hotbar
        if (field_1779.field_1755 != null) {
            if (TooltipScrollManager.handleMouseScroll(field_1779, horizontal, vertical)) {
                ci.cancel();
            }
            // Returning here keeps an unconsumed tooltip scroll from reaching the hotbar handler.
            return;
        }

        if (HotbarScrollController.handleMouseScroll(field_1779, horizontal, vertical)) {
            ci.cancel();
        }
    }
}
