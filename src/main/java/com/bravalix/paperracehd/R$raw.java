package com.bravalix.paperracehd;

/** Automatically generated file. DO NOT MODIFY */
public final class R$raw {
    /**
     * Raw IDs use type byte 0x06; 66 entries run from 0x00 to 0x41. The files behind them can be
     * read as streams, for example through Resources.openRawResource.
     */
    public static final int l01_col=0x7f060000;
    public static final int l01_skyline1=0x7f060001;
    public static final int l01_skyline1_avatar=0x7f060002;
    public static final int l01_skyline1_col=0x7f060003;
    /**
     * Each level prefix l01 to l09 has four entries, so level n starts at index 4 × (n − 1): l05
     * begins at 0x10 = 16. That holds only for this table; look entries up by field.
     */
    public static final int l02_col=0x7f060004;
    /**
     * l02 differs in stem: paperparkingnew39 and paperparkingnew39_col, but
     * paperparkingnew_avatar, so no name can be built from a shared stem.
     */
    public static final int l02_paperparkingnew39=0x7f060005;
    public static final int l02_paperparkingnew39_col=0x7f060006;
    public static final int l02_paperparkingnew_avatar=0x7f060007;
    public static final int l03_col=0x7f060008;
    public static final int l03_paper_streetrace_1=0x7f060009;
    public static final int l03_paper_streetrace_1_avatar=0x7f06000a;
    public static final int l03_paper_streetrace_1_col=0x7f06000b;
    public static final int l04_col=0x7f06000c;
    public static final int l04_l00_papercity=0x7f06000d;
    public static final int l04_l00_papercity_avatar=0x7f06000e;
    public static final int l04_l00_papercity_col=0x7f06000f;
    public static final int l05_col=0x7f060010;
    public static final int l05_paper_streetrace_0=0x7f060011;
    public static final int l05_paper_streetrace_0_avatar=0x7f060012;
    public static final int l05_paper_streetrace_0_col=0x7f060013;
    public static final int l06_col=0x7f060014;
    public static final int l06_l02_papercity=0x7f060015;
    public static final int l06_l02_papercity_avatar=0x7f060016;
    public static final int l06_l02_papercity_col=0x7f060017;
    public static final int l07_col=0x7f060018;
    public static final int l07_papercastle=0x7f060019;
    public static final int l07_papercastle_avatar=0x7f06001a;
    public static final int l07_papercastle_col=0x7f06001b;
    public static final int l08_col=0x7f06001c;
    public static final int l08_l01_papercity=0x7f06001d;
    public static final int l08_l01_papercity_avatar=0x7f06001e;
    public static final int l08_l01_papercity_col=0x7f06001f;
    public static final int l09_col=0x7f060020;
    public static final int l09_skyline3=0x7f060021;
    public static final int l09_skyline3_avatar=0x7f060022;
    public static final int l09_skyline3_col=0x7f060023;
    /**
     * Sound entries occupy 0x24 to 0x3a, directly after the last level entry at 0x23.
     */
    public static final int snd_bad_sight=0x7f060024;
    public static final int snd_beamed=0x7f060025;
    public static final int snd_collision=0x7f060026;
    public static final int snd_collision_leise=0x7f060027;
    public static final int snd_collision_old_popp=0x7f060028;
    public static final int snd_fliegen=0x7f060029;
    public static final int snd_gravity_hi=0x7f06002a;
    public static final int snd_gravity_low=0x7f06002b;
    public static final int snd_gravity_normal=0x7f06002c;
    public static final int snd_gravity_reverse=0x7f06002d;
    public static final int snd_jump=0x7f06002e;
    public static final int snd_normal_control=0x7f06002f;
    public static final int snd_oneroundtogo=0x7f060030;
    public static final int snd_ping1=0x7f060031;
    public static final int snd_ping2_delay=0x7f060032;
    public static final int snd_race_finished=0x7f060033;
    public static final int snd_reissen_leiser=0x7f060034;
    public static final int snd_reversed_control=0x7f060035;
    public static final int snd_speed_down=0x7f060036;
    public static final int snd_speed_up=0x7f060037;
    public static final int snd_starting_race=0x7f060038;
    public static final int snd_tworoundtogo=0x7f060039;
    public static final int sndneu_zerknautschen=0x7f06003a;
    public static final int titel_avatar=0x7f06003b;
    public static final int title11_lowres=0x7f06003c;
    public static final int title11_lowres_col=0x7f06003d;
    public static final int tutorial1_avatar=0x7f06003e;
    public static final int tutorial1neu_09=0x7f06003f;
    public static final int tutorial1neu_09_col=0x7f060040;
    public static final int zikweb=0x7f060041;
}
