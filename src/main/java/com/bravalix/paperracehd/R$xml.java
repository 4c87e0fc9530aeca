package com.bravalix.paperracehd;

/** Automatically generated file. DO NOT MODIFY */
public final class R$xml {
    /**
     * Only XML resource: type byte 0x05, entry 0, giving 0x7f050000.
     */
    public static final int paperrace=0x7f050000;
}
