/*
 * Defines 128 integer constants, CODE_1 through CODE_128, each holding exactly the number in its
 * name, so the values cover 1 to 128 once each with no gaps or repeats. The class has no methods
 * or instance state, and callers read the static fields directly. Because each field is a static
 * final int set from a literal, it is a compile-time constant that Java inlines into the classes
 * using it, so changing a value needs those callers recompiled too. The fields are laid out in
 * rows of two or three rather than in numeric order, so look one up by name, not by its place in
 * the file.
 */
package app.codes;

import base.CardProcessor;

/**
 * The class adds no methods or instance fields of its own; an instance serves only where a
 * CardProcessor is expected.
 */
public class CodeTable implements CardProcessor {

    /**
     * In this first block each row holds three constants whose values differ by 35 and then 52, as
     * in 27, 62, 114; each column steps by one per row down to 41, 76, 128.
     */
    public static final int CODE_27 = 27;
    public static final int CODE_62 = 62;
    public static final int CODE_114 = 114;

    public static final int CODE_28 = 28;
    public static final int CODE_63 = 63;
    public static final int CODE_115 = 115;

    public static final int CODE_29 = 29;
    public static final int CODE_64 = 64;
    public static final int CODE_116 = 116;

    public static final int CODE_30 = 30;
    public static final int CODE_65 = 65;
    public static final int CODE_117 = 117;

    public static final int CODE_31 = 31;
    public static final int CODE_66 = 66;
    public static final int CODE_118 = 118;

    public static final int CODE_32 = 32;
    public static final int CODE_67 = 67;
    public static final int CODE_119 = 119;

    public static final int CODE_33 = 33;
    public static final int CODE_68 = 68;
    public static final int CODE_120 = 120;

    public static final int CODE_34 = 34;
    public static final int CODE_69 = 69;
    public static final int CODE_121 = 121;

    public static final int CODE_35 = 35;
    public static final int CODE_70 = 70;
    public static final int CODE_122 = 122;

    public static final int CODE_36 = 36;
    public static final int CODE_71 = 71;
    public static final int CODE_123 = 123;

    public static final int CODE_37 = 37;
    public static final int CODE_72 = 72;
    public static final int CODE_124 = 124;

    public static final int CODE_38 = 38;
    public static final int CODE_73 = 73;
    public static final int CODE_125 = 125;

    public static final int CODE_39 = 39;
    public static final int CODE_74 = 74;
    public static final int CODE_126 = 126;

    public static final int CODE_40 = 40;
    public static final int CODE_75 = 75;
    public static final int CODE_127 = 127;

    public static final int CODE_41 = 41;
    public static final int CODE_76 = 76;
    public static final int CODE_128 = 128;

    /**
     * From here each row holds two constants, from 42 with 77 up to 52 with 87, keeping the gap of
     * 35, because the third column above has already reached 128.
     */
    public static final int CODE_42 = 42;
    public static final int CODE_77 = 77;

    public static final int CODE_43 = 43;
    public static final int CODE_78 = 78;

    public static final int CODE_44 = 44;
    public static final int CODE_79 = 79;

    public static final int CODE_45 = 45;
    public static final int CODE_80 = 80;

    public static final int CODE_46 = 46;
    public static final int CODE_81 = 81;

    public static final int CODE_47 = 47;
    public static final int CODE_82 = 82;

    public static final int CODE_48 = 48;
    public static final int CODE_83 = 83;

    public static final int CODE_49 = 49;
    public static final int CODE_84 = 84;

    public static final int CODE_50 = 50;
    public static final int CODE_85 = 85;

    public static final int CODE_51 = 51;
    public static final int CODE_86 = 86;

    public static final int CODE_52 = 52;
    public static final int CODE_87 = 87;

    /**
     * Numbering restarts at 1, pairing 1 with 88 and stepping both by one per row to 10 with 97, a
     * constant gap of 87.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_88 = 88;

    public static final int CODE_2 = 2;
    public static final int CODE_89 = 89;

    public static final int CODE_3 = 3;
    public static final int CODE_90 = 90;

    public static final int CODE_4 = 4;
    public static final int CODE_91 = 91;

    public static final int CODE_5 = 5;
    public static final int CODE_92 = 92;

    public static final int CODE_6 = 6;
    public static final int CODE_93 = 93;

    public static final int CODE_7 = 7;
    public static final int CODE_94 = 94;

    public static final int CODE_8 = 8;
    public static final int CODE_95 = 95;

    public static final int CODE_9 = 9;
    public static final int CODE_96 = 96;

    public static final int CODE_10 = 10;
    public static final int CODE_97 = 97;

    /**
     * This row alone inserts 53 between the pair 11 and 98, and it is the only place where the
     * value 53 is defined.
     */
    public static final int CODE_11 = 11;
    public static final int CODE_53 = 53;
    public static final int CODE_98 = 98;

    /**
     * Pairs resume at 12 with 99 and run to 18 with 105, again a gap of 87.
     */
    public static final int CODE_12 = 12;
    public static final int CODE_99 = 99;

    public static final int CODE_13 = 13;
    public static final int CODE_100 = 100;

    public static final int CODE_14 = 14;
    public static final int CODE_101 = 101;

    public static final int CODE_15 = 15;
    public static final int CODE_102 = 102;

    public static final int CODE_16 = 16;
    public static final int CODE_103 = 103;

    public static final int CODE_17 = 17;
    public static final int CODE_104 = 104;

    public static final int CODE_18 = 18;
    public static final int CODE_105 = 105;

    /**
     * The last block returns to three per row, from 19, 54, 106 up to 26, 61, 113, filling the
     * values just below the 114 that opens the table.
     */
    public static final int CODE_19 = 19;
    public static final int CODE_54 = 54;
    public static final int CODE_106 = 106;

    public static final int CODE_20 = 20;
    public static final int CODE_55 = 55;
    public static final int CODE_107 = 107;

    public static final int CODE_21 = 21;
    public static final int CODE_56 = 56;
    public static final int CODE_108 = 108;

    public static final int CODE_22 = 22;
    public static final int CODE_57 = 57;
    public static final int CODE_109 = 109;

    public static final int CODE_23 = 23;
    public static final int CODE_58 = 58;
    public static final int CODE_110 = 110;

    public static final int CODE_24 = 24;
    public static final int CODE_59 = 59;
    public static final int CODE_111 = 111;

    public static final int CODE_25 = 25;
    public static final int CODE_60 = 60;
    public static final int CODE_112 = 112;

    public static final int CODE_26 = 26;
    public static final int CODE_61 = 61;
    public static final int CODE_113 = 113;
}
