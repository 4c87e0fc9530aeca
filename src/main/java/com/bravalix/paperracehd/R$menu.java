package com.bravalix.paperracehd;

/** Automatically generated file. DO NOT MODIFY */
public final class R$menu {
    /**
     * Only menu resource: type byte 0x0b, entry 0, giving 0x7f0b0000.
     */
    public static final int sl_options_menu=0x7f0b0000;
}
