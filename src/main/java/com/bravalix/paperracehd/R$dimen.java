package com.bravalix.paperracehd;

/** Automatically generated file. DO NOT MODIFY */
public final class R$dimen {
    /**
     * Dimension IDs use type byte 0x0a; eleven entries fill 0x00 to 0x0a, and
     * sl_header_image_size, not the first name, holds entry 0.
     */
    public static final int sl_clickable_height=0x7f0a0003;
    public static final int sl_header_image_size=0x7f0a0000;
    public static final int sl_margin_default=0x7f0a0001;
    public static final int sl_margin_shortcut=0x7f0a0004;
    public static final int sl_margin_small=0x7f0a0002;
    public static final int sl_tabs_shadow_dx=0x7f0a0006;
    public static final int sl_tabs_shadow_dx_active=0x7f0a0009;
    public static final int sl_tabs_shadow_dy=0x7f0a0007;
    public static final int sl_tabs_shadow_dy_active=0x7f0a000a;
    public static final int sl_tabs_shadow_radius=0x7f0a0005;
    public static final int sl_tabs_shadow_radius_active=0x7f0a0008;
}
