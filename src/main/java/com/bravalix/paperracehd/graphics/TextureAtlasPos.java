/*
 * Names each rectangle cut from one 2048 by 2048 texture atlas: street tiles, track markers,
 * signs, cubemap faces, hint overlays, buttons, building parts and frame sequences for fire and
 * water. Each constant passes corner pixels and a rotation count to the constructor, which pulls
 * every edge half a texel inward and keeps the results as floats read back through x0(), x1(),
 * y0() and y1(). width() and height() report the same fixed atlas size for every constant. Many
 * images appear several times, differing only in rotate or in swapped corner order, so a variant
 * is chosen by picking a constant.
 */
package com.bravalix.paperracehd.graphics;

public enum TextureAtlasPos {
  // ************************************* STD spuren *************************************
  STD_STREET(0, 0, 255, 255, 512, 256, 0),
  /**
   * Each row (y 0 and y 256) holds only two distinct 128-pixel cells; STD_STREET2 and STD_STREET3
   * cover nearly the same pixels with their x corners in reverse order, and the groups starting at
   * STD_STREET8, STD_STREET16 and STD_STREET24 repeat the first eight with rotate 1, 2 and 3.
   */
  STD_STREET0(0, 0, 127, 127, 512, 256, 0),
  STD_STREET1(128, 0, 255, 127, 512, 256, 0),
  /**
   * A reversed corner pair stays reversed after the inset: STD_STREET2 stores x0()=128.5 and
   * x1()=0.5, so its span runs from the larger x to the smaller.
   */
  STD_STREET2(128, 0, 1, 127, 512, 256, 0),
  STD_STREET3(256, 0, 129, 127, 512, 256, 0),
  STD_STREET4(0, 256, 127, 383, 512, 256, 0),
  STD_STREET5(128, 256, 255, 383, 512, 256, 0),
  STD_STREET6(128, 256, 1, 383, 512, 256, 0),
  STD_STREET7(256, 256, 129, 383, 512, 256, 0),
  STD_STREET8(0, 0, 127, 127, 512, 256, 1),
  STD_STREET9(128, 0, 255, 127, 512, 256, 1),
  STD_STREET10(128, 0, 1, 127, 512, 256, 1),
  STD_STREET11(256, 0, 129, 127, 512, 256, 1),
  STD_STREET12(0, 256, 127, 383, 512, 256, 1),
  STD_STREET13(128, 256, 255, 383, 512, 256, 1),
  STD_STREET14(128, 256, 1, 383, 512, 256, 1),
  STD_STREET15(256, 256, 129, 383, 512, 256, 1),
  STD_STREET16(0, 0, 127, 127, 512, 256, 2),
  STD_STREET17(128, 0, 255, 127, 512, 256, 2),
  STD_STREET18(128, 0, 1, 127, 512, 256, 2),
  STD_STREET19(256, 0, 129, 127, 512, 256, 2),
  STD_STREET20(0, 256, 127, 383, 512, 256, 2),
  STD_STREET21(128, 256, 255, 383, 512, 256, 2),
  STD_STREET22(128, 256, 1, 383, 512, 256, 2),
  STD_STREET23(256, 256, 129, 383, 512, 256, 2),
  STD_STREET24(0, 0, 127, 127, 512, 256, 3),
  STD_STREET25(128, 0, 255, 127, 512, 256, 3),
  STD_STREET26(128, 0, 1, 127, 512, 256, 3),
  STD_STREET27(256, 0, 129, 127, 512, 256, 3),
  STD_STREET28(0, 256, 127, 383, 512, 256, 3),
  STD_STREET29(128, 256, 255, 383, 512, 256, 3),
  STD_STREET30(128, 256, 1, 383, 512, 256, 3),
  STD_STREET31(256, 256, 129, 383, 512, 256, 3),
  STD_STREET_EMPTY(896, 0, 1023, 128, 0, 0, 0),

  // ************************************* strecken elemente *******************************
  START(768, 256, 1023, 319, 0, 0, 0),
  FINISH(768, 384, 1023, 447, 0, 0, 0),
  CHECKPOINT(768, 448, 1023, 511, 0, 0, 0),
  FARBVERLAUF_ZWEISEITIG(532, 0, 562, 128, 0, 0, 0),
  FARBVERLAUF_EINSEITIG(592, 0, 602, 128, 0, 0, 0),

  // ************************************* schilder ****************************************
  SPECIAL_ARROW0(640, 0, 767, 128, 0, 0, 0),
  /**
   * SPECIAL_ARROW0 through SPECIAL_ARRO270 share one rectangle, x 640 to 767 and y 0 to 128, and
   * differ only in rotate, 0 to 3.
   */
  SPECIAL_ARROW90(640, 0, 767, 128, 0, 0, 1),
  SPECIAL_ARROW180(640, 0, 767, 128, 0, 0, 2),
  SPECIAL_ARRO270(640, 0, 767, 128, 0, 0, 3),

  // ************************************* cubemap ******************************************
  // full 2048 x 1024
  // -> 512 x 510
  CM_RIGHT(0, 513, 512, 1023, 0, 0, 2),
  /**
   * Neighbouring faces share a border pixel, CM_RIGHT ending at x 512 where CM_FRONT begins; after
   * the inset CM_RIGHT.x1() is 511.5 and CM_FRONT.x0() is 512.5, so the two stop a texel apart.
   */
  CM_FRONT(512, 513, 1024, 1023, 0, 0, 2),
  CM_LEFT(1024, 513, 1536, 1023, 0, 0, 2),
  CM_BACK(1536, 513, 2048, 1023, 0, 0, 2),
  CM_TOP(1025, 1, 1535, 511, 0, 0, 2),
  CM_BOTTOM(1537, 1, 2047, 511, 0, 0, 2),

  // ************************************* runde atlas ****************************************
  ACT_ARROW_UP(0, 384, 127, 511, 0, 0, 2),
  ACT_ARROW_UPDOWN(128, 384, 255, 511, 0, 0, 2),
  ACT_KARO(256, 384, 383, 511, 0, 0, 2),
  ACT_FOG(384, 384, 511, 511, 0, 0, 2),
  ACT_BOUNCE(512, 384, 639, 511, 0, 0, 2),
  
  ARROW_SHOW_DIRECTION0(769, 1025, 1023, 1279, 0, 0, 0),
  ARROW_SHOW_DIRECTION1(769, 1025, 1023, 1279, 0, 0, 1),
  ARROW_SHOW_DIRECTION2(769, 1025, 1023, 1279, 0, 0, 2),
  ARROW_SHOW_DIRECTION3(769, 1025, 1023, 1279, 0, 0, 3),
  WHITE(906, 10, 916, 20, 0, 0, 0),

  STD_STREET_ONLY_BORDER(896, 128, 1024, 256, 0, 0, 0),
  STD_BALUSTRADE_WITH_BORDER(769, 129, 895, 255, 0, 0, 0),
  /**
   * HINT_AUSRUFEZEICHEN and HINT_X each repeat one 128-pixel cell with rotate 0 to 3; the first
   * uses the SPECIAL_ARROW cell except that x1 is 768 instead of 767.
   */
  HINT_AUSRUFEZEICHEN0(640, 0, 768, 128, 0, 0, 0),
  HINT_AUSRUFEZEICHEN1(640, 0, 768, 128, 0, 0, 1),
  HINT_AUSRUFEZEICHEN2(640, 0, 768, 128, 0, 0, 2),
  HINT_AUSRUFEZEICHEN3(640, 0, 768, 128, 0, 0, 3),
  HINT_X0(768, 0, 896, 128, 0, 0, 0),
  HINT_X1(768, 0, 896, 128, 0, 0, 1),
  HINT_X2(768, 0, 896, 128, 0, 0, 2),
  HINT_X3(768, 0, 896, 128, 0, 0, 3),
  HINT_IDEALLINIE1_0(640, 128, 768, 255, 0, 0, 0),
  HINT_IDEALLINIE1_1(640, 128, 768, 255, 0, 0, 1),
  HINT_IDEALLINIE1_2(640, 128, 768, 255, 0, 0, 2),
  HINT_IDEALLINIE1_3(640, 128, 768, 255, 0, 0, 3),
  HINT_IDEALLINIE2_0(512, 128, 640, 255, 0, 0, 0),
  HINT_IDEALLINIE2_1(512, 128, 640, 255, 0, 0, 1),
  HINT_IDEALLINIE2_2(512, 128, 640, 255, 0, 0, 2),
  HINT_IDEALLINIE2_3(512, 128, 640, 255, 0, 0, 3),
  /**
   * Entries _4 to _7 swap the x corners of _0 to _3: HINT_IDEALLINIE1_4 stores x0()=767.5 and
   * x1()=639.5, the reverse of HINT_IDEALLINIE1_0 at 640.5 to 767.5.
   */
  HINT_IDEALLINIE1_4(767, 128, 640, 255, 0, 0, 0),
  HINT_IDEALLINIE1_5(767, 128, 640, 255, 0, 0, 1),
  HINT_IDEALLINIE1_6(767, 128, 640, 255, 0, 0, 2),
  HINT_IDEALLINIE1_7(767, 128, 640, 255, 0, 0, 3),
  HINT_IDEALLINIE2_4(639, 128, 512, 255, 0, 0, 0),
  HINT_IDEALLINIE2_5(639, 128, 512, 255, 0, 0, 1),
  HINT_IDEALLINIE2_6(639, 128, 512, 255, 0, 0, 2),
  HINT_IDEALLINIE2_7(639, 128, 512, 255, 0, 0, 3),
  AVATAR(630, 0, 634, 128, 0, 0, 0),
  AVATAR2(516, 0, 522, 128, 0, 0, 0),

  /**
   * These reuse the cells of ACT_ARROW_UP, ACT_ARROW_UPDOWN, ACT_KARO and ACT_FOG with rotate 0, 1
   * and 3, so together with the rotate-2 originals each of those four symbols exists in all four
   * rotations.
   */
  ACT_ARROW_UP1(0, 384, 127, 511, 0, 0, 0),
  ACT_ARROW_UP2(0, 384, 127, 511, 0, 0, 1),
  ACT_ARROW_UP3(0, 384, 127, 511, 0, 0, 3),
  ACT_ARROW_UPDOWN1(128, 384, 255, 511, 0, 0, 0),
  ACT_ARROW_UPDOWN2(128, 384, 255, 511, 0, 0, 1),
  ACT_ARROW_UPDOWN3(128, 384, 255, 511, 0, 0, 3),
  ACT_KARO1(256, 384, 383, 511, 0, 0, 0),
  ACT_KARO2(256, 384, 383, 511, 0, 0, 1),
  ACT_KARO3(256, 384, 383, 511, 0, 0, 3),
  ACT_FOG1(384, 384, 511, 511, 0, 0, 0),
  ACT_FOG2(384, 384, 511, 511, 0, 0, 1),
  ACT_FOG3(384, 384, 511, 511, 0, 0, 3),
  
  BACKGROUND_SIGN(384, 128, 511, 255, 0, 0, 0),
  /**
   * The EASY, HARD, SLOW, JUMP, VELOX and FULLVERSION groups share one pattern: 1 is the plain
   * rectangle, 2 adds rotate 2, 3 swaps the x corners, and 4 swaps them and adds rotate 2.
   */
  HINT_EASY_1(0, 128, 255, 191, 0, 0, 0),
  HINT_EASY_2(0, 128, 255, 191, 0, 0, 2),
  HINT_EASY_3(255, 128, 0, 191, 0, 0, 0),
  HINT_EASY_4(255, 128, 0, 191, 0, 0, 2),
  HINT_HARD_1(0, 192, 255, 255, 0, 0, 0),
  HINT_HARD_2(0, 192, 255, 255, 0, 0, 2),
  HINT_HARD_3(255, 192, 0, 255, 0, 0, 0),
  HINT_HARD_4(255, 192, 0, 255, 0, 0, 2),
  HINT_SLOW_1(256, 0, 511, 127, 0, 0, 0),
  HINT_SLOW_2(256, 0, 511, 127, 0, 0, 2),
  HINT_SLOW_3(511, 0, 256, 127, 0, 0, 0),
  HINT_SLOW_4(511, 0, 256, 127, 0, 0, 2),
  BACKGROUND_SIGN_LIT(256, 128, 383, 255, 0, 0, 0),
  HINT_IDEALLINIE3_0(256, 256, 383, 383, 0, 0, 0),
  HINT_IDEALLINIE3_1(256, 256, 383, 383, 0, 0, 1),
  HINT_IDEALLINIE3_2(256, 256, 383, 383, 0, 0, 2),
  HINT_IDEALLINIE3_3(256, 256, 383, 383, 0, 0, 3),
  HINT_IDEALLINIE3_4(383, 256, 256, 383, 0, 0, 0),
  HINT_IDEALLINIE3_5(383, 256, 256, 383, 0, 0, 1),
  HINT_IDEALLINIE3_6(383, 256, 256, 383, 0, 0, 2),
  HINT_IDEALLINIE3_7(383, 256, 256, 383, 0, 0, 3),

  /**
   * The ON_FLOOR entries give the larger y first, so HINT_EASY_ON_FLOOR0_A stores y0()=191.5 and
   * y1()=63.5; _A and _B split the strip into x 0 to 127 and 128 to 255, and the digit after
   * ON_FLOOR selects rotate 0 to 3.
   */
  HINT_EASY_ON_FLOOR0_A(0, 191, 127, 64, 0, 0, 0),
  HINT_EASY_ON_FLOOR0_B(128, 191, 255, 64, 0, 0, 0),
  HINT_EASY_ON_FLOOR1_A(0, 191, 127, 64, 0, 0, 1),
  HINT_EASY_ON_FLOOR1_B(128, 191, 255, 64, 0, 0, 1),
  HINT_EASY_ON_FLOOR2_A(0, 191, 127, 64, 0, 0, 2),
  HINT_EASY_ON_FLOOR2_B(128, 191, 255, 64, 0, 0, 2),
  HINT_EASY_ON_FLOOR3_A(0, 191, 127, 64, 0, 0, 3),
  HINT_EASY_ON_FLOOR3_B(128, 191, 255, 64, 0, 0, 3),
  HINT_HARD_ON_FLOOR0_A(0, 319, 127, 192, 0, 0, 0),
  HINT_HARD_ON_FLOOR0_B(128, 319, 255, 192, 0, 0, 0),
  HINT_HARD_ON_FLOOR1_A(0, 319, 127, 192, 0, 0, 1),
  HINT_HARD_ON_FLOOR1_B(128, 319, 255, 192, 0, 0, 1),
  HINT_HARD_ON_FLOOR2_A(0, 319, 127, 192, 0, 0, 2),
  HINT_HARD_ON_FLOOR2_B(128, 319, 255, 192, 0, 0, 2),
  HINT_HARD_ON_FLOOR3_A(0, 319, 127, 192, 0, 0, 3),
  HINT_HARD_ON_FLOOR3_B(128, 319, 255, 192, 0, 0, 3),
  
  HINT_JUMP_1(384, 256, 639, 319, 0, 0, 0),
  HINT_JUMP_2(384, 256, 639, 319, 0, 0, 2),
  HINT_JUMP_3(639, 256, 384, 319, 0, 0, 0),
  HINT_JUMP_4(639, 256, 384, 319, 0, 0, 2),
  
  HINT_VELOX_1(384, 320, 639, 383, 0, 0, 0),
  HINT_VELOX_2(384, 320, 639, 383, 0, 0, 2),
  HINT_VELOX_3(639, 320, 384, 383, 0, 0, 0),
  HINT_VELOX_4(639, 320, 384, 383, 0, 0, 2),
  
  HINT_FULLVERSION1(640, 320, 1023, 384, 0, 0, 0),
  HINT_FULLVERSION2(640, 320, 1023, 384, 0, 0, 2),
  HINT_FULLVERSION3(1023, 320, 640, 384, 0, 0, 0),
  HINT_FULLVERSION4(1023, 320, 640, 384, 0, 0, 2),
  
  STD_TESA1(513, 385, 575, 511, 0, 0, 0),
  STD_TESA2(577, 385, 639, 511, 0, 0, 0),

  /**
   * Buttons and SCHR_ entries sit on a 128-pixel grid starting one pixel in, so BUTTON_SLOW_DOWN
   * takes x 1 to 127 and BUTTON_JUMP x 129 to 255, leaving a gap between neighbours.
   */
  BUTTON_SLOW_DOWN(1, 1025, 127, 1151, 0, 0, 0),
  BUTTON_JUMP(129, 1025, 255, 1151, 0, 0, 0),

  SCHR_FENSTER1(1, 1153, 127, 1279, 0, 0, 2),
  SCHR_FENSTER2(129, 1153, 255, 1279, 0, 0, 2),
  SCHR_FENSTER3(257, 1153, 383, 1279, 0, 0, 2),
  SCHR_FENSTER4(385, 1153, 511, 1279, 0, 0, 2),

  SCHR_TUER1(1, 1281, 127, 1407, 0, 0, 2),
  SCHR_TUER2(129, 1281, 255, 1407, 0, 0, 2),
  SCHR_TUER3(257, 1281, 383, 1407, 0, 0, 2),
  SCHR_TUER4(385, 1281, 511, 1407, 0, 0, 2),

  SCHR_STEIN(1, 1409, 127, 1535, 0, 0, 2),
  SCHR_UHR(129, 1409, 255, 1535, 0, 0, 2),
  SCHR_GITTER(257, 1409, 383, 1535, 0, 0, 2),

  SCHR_DACH(1, 1537, 255, 1791, 0, 0, 0),

  IMPOSTER_HAUS(522, 1162, 758, 2038, 0, 0, 0),

  SPEEDUP_RING(2, 1922, 126, 2046, 0, 0, 0),
  BARREL(130, 1922, 254, 2046, 0, 0, 2),
  HYDRANT(258, 1922, 382, 2046, 0, 0, 2),
  TEXT_PAPERRACE(258, 1026, 766, 1150, 0, 0, 2),
  
  FINAL_BUTTON_LEFT(770, 1282, 1022, 1534, 0, 0, 0),
  FINAL_BUTTON_RIGHT(770, 1538, 1022, 1790, 0, 0, 0),
  FINAL_BUTTON_BREAK(770, 1794, 1022, 2046, 0, 0, 0),

  // ************************************* FIRE *******************************************

  FIRE00(1026, 1026, 1150, 1150, 0, 0, 1),
  /**
   * FIRE00 to FIRE63 fill an 8 by 8 grid with a 128-pixel pitch from x 1026, y 1026, each frame
   * 124 pixels square; frame n sits at column n % 8 and row n / 8, so FIRE09 starts at 1154, 1154
   * and FIRE63 at 1922, 1922.
   */
  FIRE01(1154, 1026, 1278, 1150, 0, 0, 1),
  FIRE02(1282, 1026, 1406, 1150, 0, 0, 1),
  FIRE03(1410, 1026, 1534, 1150, 0, 0, 1),
  FIRE04(1538, 1026, 1662, 1150, 0, 0, 1),
  FIRE05(1666, 1026, 1790, 1150, 0, 0, 1),
  FIRE06(1794, 1026, 1918, 1150, 0, 0, 1),
  FIRE07(1922, 1026, 2046, 1150, 0, 0, 1),
  FIRE08(1026, 1154, 1150, 1278, 0, 0, 1),
  FIRE09(1154, 1154, 1278, 1278, 0, 0, 1),
  FIRE10(1282, 1154, 1406, 1278, 0, 0, 1),
  FIRE11(1410, 1154, 1534, 1278, 0, 0, 1),
  FIRE12(1538, 1154, 1662, 1278, 0, 0, 1),
  FIRE13(1666, 1154, 1790, 1278, 0, 0, 1),
  FIRE14(1794, 1154, 1918, 1278, 0, 0, 1),
  FIRE15(1922, 1154, 2046, 1278, 0, 0, 1),
  FIRE16(1026, 1282, 1150, 1406, 0, 0, 1),
  FIRE17(1154, 1282, 1278, 1406, 0, 0, 1),
  FIRE18(1282, 1282, 1406, 1406, 0, 0, 1),
  FIRE19(1410, 1282, 1534, 1406, 0, 0, 1),
  FIRE20(1538, 1282, 1662, 1406, 0, 0, 1),
  FIRE21(1666, 1282, 1790, 1406, 0, 0, 1),
  FIRE22(1794, 1282, 1918, 1406, 0, 0, 1),
  FIRE23(1922, 1282, 2046, 1406, 0, 0, 1),
  FIRE24(1026, 1410, 1150, 1534, 0, 0, 1),
  FIRE25(1154, 1410, 1278, 1534, 0, 0, 1),
  FIRE26(1282, 1410, 1406, 1534, 0, 0, 1),
  FIRE27(1410, 1410, 1534, 1534, 0, 0, 1),
  FIRE28(1538, 1410, 1662, 1534, 0, 0, 1),
  FIRE29(1666, 1410, 1790, 1534, 0, 0, 1),
  FIRE30(1794, 1410, 1918, 1534, 0, 0, 1),
  FIRE31(1922, 1410, 2046, 1534, 0, 0, 1),
  FIRE32(1026, 1538, 1150, 1662, 0, 0, 1),
  FIRE33(1154, 1538, 1278, 1662, 0, 0, 1),
  FIRE34(1282, 1538, 1406, 1662, 0, 0, 1),
  FIRE35(1410, 1538, 1534, 1662, 0, 0, 1),
  FIRE36(1538, 1538, 1662, 1662, 0, 0, 1),
  FIRE37(1666, 1538, 1790, 1662, 0, 0, 1),
  FIRE38(1794, 1538, 1918, 1662, 0, 0, 1),
  FIRE39(1922, 1538, 2046, 1662, 0, 0, 1),
  FIRE40(1026, 1666, 1150, 1790, 0, 0, 1),
  FIRE41(1154, 1666, 1278, 1790, 0, 0, 1),
  FIRE42(1282, 1666, 1406, 1790, 0, 0, 1),
  FIRE43(1410, 1666, 1534, 1790, 0, 0, 1),
  FIRE44(1538, 1666, 1662, 1790, 0, 0, 1),
  FIRE45(1666, 1666, 1790, 1790, 0, 0, 1),
  FIRE46(1794, 1666, 1918, 1790, 0, 0, 1),
  FIRE47(1922, 1666, 2046, 1790, 0, 0, 1),
  FIRE48(1026, 1794, 1150, 1918, 0, 0, 1),
  FIRE49(1154, 1794, 1278, 1918, 0, 0, 1),
  FIRE50(1282, 1794, 1406, 1918, 0, 0, 1),
  FIRE51(1410, 1794, 1534, 1918, 0, 0, 1),
  FIRE52(1538, 1794, 1662, 1918, 0, 0, 1),
  FIRE53(1666, 1794, 1790, 1918, 0, 0, 1),
  FIRE54(1794, 1794, 1918, 1918, 0, 0, 1),
  FIRE55(1922, 1794, 2046, 1918, 0, 0, 1),
  FIRE56(1026, 1922, 1150, 2046, 0, 0, 1),
  FIRE57(1154, 1922, 1278, 2046, 0, 0, 1),
  FIRE58(1282, 1922, 1406, 2046, 0, 0, 1),
  FIRE59(1410, 1922, 1534, 2046, 0, 0, 1),
  FIRE60(1538, 1922, 1662, 2046, 0, 0, 1),
  FIRE61(1666, 1922, 1790, 2046, 0, 0, 1),
  FIRE62(1794, 1922, 1918, 2046, 0, 0, 1),
  FIRE63(1922, 1922, 2046, 2046, 0, 0, 1),

  // ************************************* Water *******************************************
  WATER00(770, 1026, 894, 1150, 0, 0, 1),
  /**
   * WATER00 to WATER15 run down two columns, x 770 and x 898, eight 128-pixel rows each from y
   * 1026; WATER16 to WATER29 continue in columns from x 1026 to 1538 over rows 1666, 1794 and
   * 1922, the last column holding only two frames.
   */
  WATER01(770, 1154, 894, 1278, 0, 0, 1),
  WATER02(770, 1282, 894, 1406, 0, 0, 1),
  WATER03(770, 1410, 894, 1534, 0, 0, 1),
  WATER04(770, 1538, 894, 1662, 0, 0, 1),
  WATER05(770, 1666, 894, 1790, 0, 0, 1),
  WATER06(770, 1794, 894, 1918, 0, 0, 1),
  WATER07(770, 1922, 894, 2046, 0, 0, 1),
  WATER08(898, 1026, 1022, 1150, 0, 0, 1),
  WATER09(898, 1154, 1022, 1278, 0, 0, 1),
  WATER10(898, 1282, 1022, 1406, 0, 0, 1),
  WATER11(898, 1410, 1022, 1534, 0, 0, 1),
  WATER12(898, 1538, 1022, 1662, 0, 0, 1),
  WATER13(898, 1666, 1022, 1790, 0, 0, 1),
  WATER14(898, 1794, 1022, 1918, 0, 0, 1),
  WATER15(898, 1922, 1022, 2046, 0, 0, 1),
  WATER16(1026, 1666, 1150, 1790, 0, 0, 1),
  WATER17(1026, 1794, 1150, 1918, 0, 0, 1),
  WATER18(1026, 1922, 1150, 2046, 0, 0, 1),
  WATER19(1154, 1666, 1278, 1790, 0, 0, 1),
  WATER20(1154, 1794, 1278, 1918, 0, 0, 1),
  WATER21(1154, 1922, 1278, 2046, 0, 0, 1),
  WATER22(1282, 1666, 1406, 1790, 0, 0, 1),
  WATER23(1282, 1794, 1406, 1918, 0, 0, 1),
  WATER24(1282, 1922, 1406, 2046, 0, 0, 1),
  WATER25(1410, 1666, 1534, 1790, 0, 0, 1),
  WATER26(1410, 1794, 1534, 1918, 0, 0, 1),
  WATER27(1410, 1922, 1534, 2046, 0, 0, 1),
  WATER28(1538, 1666, 1662, 1790, 0, 0, 1),
  WATER29(1538, 1794, 1662, 1918, 0, 0, 1);

  /**
   * Corners are floats because the half-texel inset makes them fractional; they are atlas pixels,
   * not 0-to-1 coordinates.
   */
  private float x0_;
  private float x1_;
  private float y0_;
  private float y1_;
  /**
   * Public and not final; each constant is a single shared instance, so assigning rotate changes
   * it for every user of that constant. Entries use 0 to 3.
   */
  public int rotate;
  private int textureWidth_;

  private int textureHeight_;



  // each edge is inset by half a texel
  TextureAtlasPos(int x0, int y0, int x1, int y1, int atlasWidth, int atlasHeight, int rotate) {
    // With the smaller corner first the span shrinks by one texel, STD_STREET0 becoming 0.5 to
    // 126.5; with swapped corners the same arithmetic moves the ends apart, HINT_SLOW_3 becoming
    // 511.5 to 255.5.
    x0_ = x0 + .5f;
    x1_ = x1 - .5f;
    y0_ = y0 + .5f;
    y1_ = y1 - .5f;
    this.rotate = rotate;

    // Both come from the class constants, so every entry reports 2048 by 2048.
    textureWidth_ = texSizeX;
    textureHeight_ = texSizeY;
  }

  /**
   * As compile-time constants these may be read inside the enum constructor, although the
   * constants are built before later static fields; a non-constant initializer here would not
   * compile.
   */
  final static int texSizeX = 2048;
  final static int texSizeY = 2048;

  
  public final int height() {
    return textureHeight_;
  }
  /**
   * Returns the size as a float while height() returns an int; both are 2048.
   */
  public final float width() {
    return textureWidth_;
  }

  public final float x0() {
    return x0_;
  }
  public final float x1() {
    return x1_;
  }
  public final float y0() {
    return y0_;
  }
  public final float y1() {
    return y1_;
  }
}
