/*
 * Mutable holder for the five boolean options; the initial values match the defaults the config
 * screen offers.
 */
package com.zalbemex.scrollcontrol.config;

public final class ScrollControlConfig {
    public boolean disableScrolling = false;
    public boolean reverseScrollDirection = false;
    public boolean preventOverflowScrolling = false;
    public boolean scrollableTooltips = true;
    public boolean ctrlFastScrollX4 = false;

    /**
     * Field-by-field copy so the screen can edit a separate instance; any new option must also be
     * copied here.
     */
    public ScrollControlConfig copy() {
        ScrollControlConfig copy = new ScrollControlConfig();
        copy.disableScrolling = this.disableScrolling;
        copy.reverseScrollDirection = this.reverseScrollDirection;
        copy.preventOverflowScrolling = this.preventOverflowScrolling;
        copy.scrollableTooltips = this.scrollableTooltips;
        copy.ctrlFastScrollX4 = this.ctrlFastScrollX4;
        return copy;
    }
}
