/*
 * Hooks the return of class_8001.method_47944 and replaces the computed tooltip position with the
 * one from TooltipScrollManager.adjustTooltipPosition. The call passes the screen and tooltip
 * sizes on every positioning, and it is also how the manager learns that a tooltip is shown and
 * renews its timestamp.
 */
package com.zalbemex.scrollcontrol.mixin;

import com.zalbemex.scrollcontrol.tooltip.TooltipScrollManager;

import net.minecraft.class_8001;

import org.joml.Vector2ic;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_8001.class)
public abstract class HoveredTooltipPositionerMixin {
    @Inject(method = "method_47944(IIIIII)Lorg/joml/Vector2ic;", at = @At("RETURN"), cancellable = true)
    private void scrollcontrol$adjustTooltipPosition(
        int screenWidth,
        int screenHeight,
        int mouseX,
        int mouseY,
        int tooltipWidth,
        int tooltipHeight,
        CallbackInfoReturnable<Vector2ic> cir
    ) {
        Vector2ic original = cir.getReturnValue();
        cir.setReturnValue(TooltipScrollManager.adjustTooltipPosition(
            original,
            screenWidth,
            screenHeight,
            tooltipWidth,
            tooltipHeight
        ));
    }
}
