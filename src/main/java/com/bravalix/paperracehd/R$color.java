package com.bravalix.paperracehd;

/** Automatically generated file. DO NOT MODIFY */
public final class R$color {
    /**
     * Color IDs use type byte 0x07; the thirteen entries fill indices 0x00 to 0x0c without gaps.
     */
    public static final int sl_color_background=0x7f070000;
    public static final int sl_color_background_caption=0x7f070001;
    /**
     * Footer is entry 3 but header is entry 2, so index order does not follow name order.
     */
    public static final int sl_color_background_footer=0x7f070003;
    public static final int sl_color_background_header=0x7f070002;
    public static final int sl_color_background_status=0x7f070004;
    public static final int sl_color_divider=0x7f07000c;
    public static final int sl_color_foreground=0x7f070005;
    public static final int sl_color_foreground_inverted=0x7f070007;
    public static final int sl_color_scoreloop=0x7f070006;
    public static final int sl_color_tabs_shadow=0x7f070009;
    public static final int sl_color_tabs_shadow_active=0x7f07000b;
    public static final int sl_color_tabs_text=0x7f070008;
    public static final int sl_color_tabs_text_active=0x7f07000a;
}
