package com.bravalix.paperracehd;

/** Automatically generated file. DO NOT MODIFY */
public final class R$style {
    /**
     * Style IDs use type byte 0x09; 32 entries run from 0x00 to 0x1f. ActionBar holds the highest
     * index while the sl_font_size entries take the lowest, 0x00 to 0x05.
     */
    public static final int ActionBar=0x7f09001f;
    public static final int BokuModal=0x7f090019;
    public static final int Style_ImageSelector=0x7f09001b;
    public static final int Style_MyAlertBoxText=0x7f09001a;
    public static final int Style_SingleImage=0x7f09001c;
    public static final int Theme_NoBackground=0x7f09001e;
    public static final int Theme_NoBackgroundMainProggi=0x7f09001d;
    public static final int sl_dialog=0x7f090018;
    public static final int sl_font_size_big=0x7f090002;
    public static final int sl_font_size_giant=0x7f090005;
    public static final int sl_font_size_huge=0x7f090004;
    public static final int sl_font_size_large=0x7f090003;
    public static final int sl_font_size_normal=0x7f090001;
    public static final int sl_font_size_small=0x7f090000;
    /**
     * Shares its name with R$layout.sl_list_view (0x7f030028); this value is a style and cannot be
     * inflated as a layout.
     */
    public static final int sl_list_view=0x7f090017;
    public static final int sl_text_big_bold=0x7f09000e;
    public static final int sl_text_big_bold_blue=0x7f09000f;
    public static final int sl_text_big_bold_inverted=0x7f090010;
    public static final int sl_text_giant_bold=0x7f090016;
    public static final int sl_text_huge_bold=0x7f090015;
    public static final int sl_text_large_bold=0x7f090013;
    public static final int sl_text_large_bold_inverted=0x7f090014;
    public static final int sl_text_large_normal=0x7f090011;
    public static final int sl_text_large_normal_inverted=0x7f090012;
    public static final int sl_text_normal_bold=0x7f09000c;
    public static final int sl_text_normal_bold_inverted=0x7f09000d;
    public static final int sl_text_normal_normal=0x7f09000a;
    public static final int sl_text_normal_normal_inverted=0x7f09000b;
    public static final int sl_text_small_bold=0x7f090008;
    public static final int sl_text_small_bold_inverted=0x7f090009;
    public static final int sl_text_small_normal=0x7f090006;
    public static final int sl_text_small_normal_inverted=0x7f090007;
}
