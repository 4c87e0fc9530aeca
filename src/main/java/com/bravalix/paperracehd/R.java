package com.bravalix.paperracehd;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
}
