package com.bravalix.paperracehd;

/** Automatically generated file. DO NOT MODIFY */
public final class R$anim {
    /**
     * Package byte 0x7f, type byte 0x04, entry index 0: the low 16 bits count entries within the
     * type.
     */
    public static final int sl_next_in=0x7f040000;
    public static final int sl_next_out=0x7f040001;
    public static final int sl_previous_in=0x7f040002;
    public static final int sl_previous_out=0x7f040003;
    public static final int to_alpha=0x7f040004;
    public static final int to_visible=0x7f040005;
}
