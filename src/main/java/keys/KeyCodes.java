/*
 * Table of 128 int key codes in which each KEY_n constant equals n, running from 1 to 128 with no
 * gaps. The class implements KeyCodeTable and has no methods, so it supplies values only.
 */
package keys;

import keycodes.KeyCodeTable;

/**
 * 系统支持的键值代码
 */
public class KeyCodes implements KeyCodeTable {
    /**
     * Numbering starts at 1, so 0 is not a key code in this table. A code maps straight to its
     * constant by number: 5 is KEY_5, 64 is KEY_64.
     */
    public static final int KEY_1 = 1;
    public static final int KEY_2 = 2;
    public static final int KEY_3 = 3;
    public static final int KEY_4 = 4;
    public static final int KEY_5 = 5;
    public static final int KEY_6 = 6;
    public static final int KEY_7 = 7;
    public static final int KEY_8 = 8;
    public static final int KEY_9 = 9;
    public static final int KEY_10 = 10;
    public static final int KEY_11 = 11;
    public static final int KEY_12 = 12;
    public static final int KEY_13 = 13;
    public static final int KEY_14 = 14;
    public static final int KEY_15 = 15;
    public static final int KEY_16 = 16;
    public static final int KEY_17 = 17;
    public static final int KEY_18 = 18;
    public static final int KEY_19 = 19;
    public static final int KEY_20 = 20;
    public static final int KEY_21 = 21;
    public static final int KEY_22 = 22;
    public static final int KEY_23 = 23;
    public static final int KEY_24 = 24;
    public static final int KEY_25 = 25;
    public static final int KEY_26 = 26;
    public static final int KEY_27 = 27;
    public static final int KEY_28 = 28;
    public static final int KEY_29 = 29;
    public static final int KEY_30 = 30;
    public static final int KEY_31 = 31;
    public static final int KEY_32 = 32;
    public static final int KEY_33 = 33;
    public static final int KEY_34 = 34;
    public static final int KEY_35 = 35;
    public static final int KEY_36 = 36;
    public static final int KEY_37 = 37;
    public static final int KEY_38 = 38;
    public static final int KEY_39 = 39;
    public static final int KEY_40 = 40;
    public static final int KEY_41 = 41;
    public static final int KEY_42 = 42;
    public static final int KEY_43 = 43;
    public static final int KEY_44 = 44;
    public static final int KEY_45 = 45;
    public static final int KEY_46 = 46;
    public static final int KEY_47 = 47;
    public static final int KEY_48 = 48;
    public static final int KEY_49 = 49;
    public static final int KEY_50 = 50;
    public static final int KEY_51 = 51;
    public static final int KEY_52 = 52;
    public static final int KEY_53 = 53;
    public static final int KEY_54 = 54;
    public static final int KEY_55 = 55;
    public static final int KEY_56 = 56;
    public static final int KEY_57 = 57;
    public static final int KEY_58 = 58;
    public static final int KEY_59 = 59;
    public static final int KEY_60 = 60;
    public static final int KEY_61 = 61;
    public static final int KEY_62 = 62;
    public static final int KEY_63 = 63;
    public static final int KEY_64 = 64;
    public static final int KEY_65 = 65;
    public static final int KEY_66 = 66;
    public static final int KEY_67 = 67;
    public static final int KEY_68 = 68;
    public static final int KEY_69 = 69;
    public static final int KEY_70 = 70;
    public static final int KEY_71 = 71;
    public static final int KEY_72 = 72;
    public static final int KEY_73 = 73;
    public static final int KEY_74 = 74;
    public static final int KEY_75 = 75;
    public static final int KEY_76 = 76;
    public static final int KEY_77 = 77;
    public static final int KEY_78 = 78;
    public static final int KEY_79 = 79;
    public static final int KEY_80 = 80;
    public static final int KEY_81 = 81;
    public static final int KEY_82 = 82;
    public static final int KEY_83 = 83;
    public static final int KEY_84 = 84;
    public static final int KEY_85 = 85;
    public static final int KEY_86 = 86;
    public static final int KEY_87 = 87;
    public static final int KEY_88 = 88;
    public static final int KEY_89 = 89;
    public static final int KEY_90 = 90;
    public static final int KEY_91 = 91;
    public static final int KEY_92 = 92;
    public static final int KEY_93 = 93;
    public static final int KEY_94 = 94;
    public static final int KEY_95 = 95;
    public static final int KEY_96 = 96;
    public static final int KEY_97 = 97;
    public static final int KEY_98 = 98;
    public static final int KEY_99 = 99;
    public static final int KEY_100 = 100;
    public static final int KEY_101 = 101;
    public static final int KEY_102 = 102;
    public static final int KEY_103 = 103;
    public static final int KEY_104 = 104;
    public static final int KEY_105 = 105;
    public static final int KEY_106 = 106;
    public static final int KEY_107 = 107;
    public static final int KEY_108 = 108;
    public static final int KEY_109 = 109;
    public static final int KEY_110 = 110;
    public static final int KEY_111 = 111;
    public static final int KEY_112 = 112;
    public static final int KEY_113 = 113;
    public static final int KEY_114 = 114;
    public static final int KEY_115 = 115;
    public static final int KEY_116 = 116;
    public static final int KEY_117 = 117;
    public static final int KEY_118 = 118;
    public static final int KEY_119 = 119;
    public static final int KEY_120 = 120;
    public static final int KEY_121 = 121;
    public static final int KEY_122 = 122;
    public static final int KEY_123 = 123;
    public static final int KEY_124 = 124;
    public static final int KEY_125 = 125;
    public static final int KEY_126 = 126;
    public static final int KEY_127 = 127;
    /**
     * KEY_128 closes the range, so any int above 128 or below 1 has no named constant here.
     */
    public static final int KEY_128 = 128;
}
