/*
 * Declares integer result codes as public compile-time constants for other code to compare
 * against, with no methods or state of its own. Apart from 0, 1 and 2, every value is negative.
 * The values fall into bands by magnitude, and most bands close with a code ending in 99 or 999,
 * such as -199 or -1999. Because each field is a static final int set from a constant, the Java
 * compiler copies its value into every class that reads it, so a changed value only reaches
 * callers once they are recompiled too. Several names share one value, so a code received as a
 * bare int cannot always be mapped back to a single name.
 */
package app.errors;

import base.CardProcessor;

/**
 * 错误码申明
 *
 * @name ErrorCodes
 */
public class ErrorCodes implements CardProcessor {
     
     /**
      * CODE_0, CODE_0_2 and CODE_0_3 all hold 0, so a check against any one of them also matches
      * the other two.
      */
     public final static int    CODE_0= 0;
     
     /**
      * The values -1 to -4 form the smallest negative band, and no other name in the class uses
      * them, so each maps back to exactly one constant.
      */
     public final static int    ERROR_1= -1;
     
     public final static int    ERROR_2= -2;
     
     public final static int    ERROR_3= -3;
     
     public final static int    ERROR_4= -4;

     /**
      * CODE_0_2 repeats the 0 of CODE_0, so a switch on an int cannot list both as case labels,
      * because Java rejects duplicate case constants at compile time.
      */
     public final static int    CODE_0_2= 0;

     /**
      * CODE_1 and CODE_2 are the only positive values here, so a test such as code < 0 separates
      * every ERROR_ constant from every CODE_ constant.
      */
     public final static int    CODE_1= 1;

     public final static int    CODE_2= 2;

     
     /**
      * CODE_0_3 is a third name for 0 and is declared just before the band that runs from -100 to
      * -108.
      */
     public final static  int  CODE_0_3=0;
    
     /**
      * The values -100 to -108 run without gaps, nine codes in all, so the range test -199 <= code
      * <= -100 picks out these nine and ERROR_199, ten in total.
      */
     public final static  int  ERROR_100= -100;
    
     public final static   int ERROR_101= -101;
    
     public final static   int ERROR_102= -102;
    
     public final static   int ERROR_103= -103;

     public final static  int ERROR_104= -104;

     public final static  int ERROR_105= -105;

     public final static  int ERROR_106= -106;

     public final static int ERROR_107= -107;

     public final static int ERROR_108= -108;

     /**
      * The value -199 closes the band that starts at -100, leaving -109 to -198 free for new codes
      * without reaching into the -1000 band.
      */
     public final static int ERROR_199 = -199    ;
    
     /**
      * The -1000 band holds -1000 to -1013 without gaps, fourteen codes, and ERROR_1999 closes it.
      */
     public final static int ERROR_1000=-1000   ;
     
     public final static int ERROR_1001= -1001;

     public final static int ERROR_1002= -1002;

     public final static int  ERROR_1003= -1003;

     public final static int  ERROR_1004= -1004;

     public final static int  ERROR_1005= -1005;

     public final static int  ERROR_1006= -1006;

     public final static int  ERROR_1007= -1007;

     public final static int  ERROR_1008= -1008;

    public final static int ERROR_1009= -1009;

    public final static int ERROR_1010= -1010;

    public final static int ERROR_1011= -1011;

    public final static int ERROR_1012= -1012;
    public final static int ERROR_1013= -1013;

     /**
      * Used as a bound, -1999 <= code <= -1000 covers this band and no other declared value.
      */
     public final static int ERROR_1999= -1999;
     /**
      * The -2000 band has just two codes, -2000 and -2001, and ERROR_2999 closes it.
      */
     public final static int  ERROR_2000 = -2000 ;

     public final static int ERROR_2001= -2001 ;
     public final static int ERROR_2999= -2999;
     
     /**
      * The -3000 band runs from -3000 to -3019, twenty codes, and ERROR_3999 closes it.
      */
     public final static int  ERROR_3000 = -3000 ;
     public final static int ERROR_3001= -3001 ;
     public final static int ERROR_3002= -3002 ;
     public final static int ERROR_3003= -3003 ;
     public final static int ERROR_3004= -3004;
     public final static int ERROR_3005= -3005 ;
     public final static int ERROR_3006= -3006 ;
     public final static int ERROR_3007= -3007 ;
     public final static int ERROR_3008= -3008 ;
     public final static int ERROR_3009= -3009 ;
     public final static int ERROR_3010= -3010;
     public final static int ERROR_3011= -3011 ;
     public final static int ERROR_3012= -3012 ;
     public final static int ERROR_3013= -3013 ;

     public final static int  ERROR_3014= -3014 ;

     public final static int ERROR_3015= -3015;

     public final static int ERROR_3016= -3016;

     public final static int ERROR_3017= -3017;

     public final static int ERROR_3018= -3018 ;

     public final static int ERROR_3019= -3019 ;
    

     public final static int ERROR_3999= -3999;
     /**
      * The -4000 band runs from -4000 to -4020, twenty-one codes, and ERROR_4999 closes it.
      */
     public final static int ERROR_4000= -4000 ;
     public final static int ERROR_4001= -4001 ;
     public final static int ERROR_4002= -4002 ;
     public final static int ERROR_4003= -4003 ;
     public final static int ERROR_4004= -4004 ;
     public final static int ERROR_4005= -4005 ;
     public final static int ERROR_4006= -4006 ;
     public final static int ERROR_4007= -4007 ;
     public final static int ERROR_4008= -4008 ;
     public final static int ERROR_4009= -4009 ;
     public final static int ERROR_4010= -4010 ;
     public final static int ERROR_4011= -4011 ;
     public final static int ERROR_4012= -4012 ;
     public final static int ERROR_4013= -4013;
     public final static int ERROR_4014= -4014;
     public final static int ERROR_4015= -4015 ;
    
     public final static int ERROR_4016= -4016 ;

     public final static int ERROR_4017= -4017 ;

     public final static int ERROR_4018= -4018 ;

     public final static int ERROR_4019= -4019 ;

     public final static int ERROR_4020= -4020 ;

     public final static int ERROR_4999= -4999 ;
     /**
      * The values -5000 and -5001 make up the -5000 band, closed by ERROR_5999. The values -6000
      * to -6002 and ERROR_6999 form the next band in the same way.
      */
     public final static int ERROR_5000= -5000 ;
     public final static int ERROR_5001= -5001;
     public final static int ERROR_5999= -5999 ;
     public final static int ERROR_6000= -6000;
     public final static int ERROR_6001= -6001 ;
     public final static int ERROR_6002= -6002 ;
     public final static int ERROR_6999= -6999 ;
    
     
     /**
      * The -7000 band is the largest, running from -7000 to -7043 with no gaps, forty-four codes
      * in all, and ERROR_7999 closes it.
      */
     public final static int ERROR_7000= -7000 ;
     
     public final static int ERROR_7001= -7001 ;

     public final static int ERROR_7002= -7002 ;

     public final static int ERROR_7003= -7003 ;
     
     public final static int ERROR_7004= -7004 ;
     
     public final static int  ERROR_7005= -7005 ;
     
     public final static int  ERROR_7006= -7006 ;
     
     public final static int  ERROR_7007= -7007 ;
     
     public final static int  ERROR_7008= -7008 ;
     
     public final static int  ERROR_7009= -7009 ;
     
     public final static int  ERROR_7010= -7010 ;
     
     public final static int  ERROR_7011= -7011 ;
     
     public final static int  ERROR_7012= -7012 ;
     
     public final static int ERROR_7013= -7013 ;
     
     public final static int ERROR_7014= -7014 ;
     
     public final static int ERROR_7015= -7015 ;
     
     public final static int ERROR_7016= -7016 ;
     
     public final static int  ERROR_7017= -7017;
     
     public final static int  ERROR_7018=-7018 ;
     
     public final static int  ERROR_7019=-7019 ;
     
     public final static int  ERROR_7020=-7020 ;
     
     public final static int  ERROR_7021=-7021 ;
     
     public final static int  ERROR_7022=-7022 ;
     
     public final static int  ERROR_7023=-7023 ;
     
     public final static int  ERROR_7024=-7024 ;
     
     public final static int  ERROR_7025=-7025 ;
     
     public final static int  ERROR_7026=-7026 ;
     
     public final static int  ERROR_7027=-7027 ;
     
     public final static int  ERROR_7028=-7028 ;
     
     public final static int  ERROR_7029= -7029;
     
     public final static int ERROR_7030= -7030;
     
     public final static int ERROR_7031= -7031;
     
     public final static int ERROR_7032= -7032;
     
     public final static int ERROR_7033= -7033;
     
     public final static int ERROR_7034= -7034;
     
     public final static int ERROR_7035= -7035;
     
     public final static int ERROR_7036= -7036;
    
     public final static int ERROR_7037= -7037;
     
     
     public final static int ERROR_7038= -7038 ;
    
     public final static int ERROR_7039= -7039 ;
     
     public final static int ERROR_7040= -7040 ;
     
     public final static int ERROR_7041= -7041 ;
     
     public final static int ERROR_7042= -7042 ;
     
     public final static int ERROR_7043= -7043 ;
     
     
     
     public final static int ERROR_7999= -7999 ;

    /**
     * The -8000 band runs from -8000 to -8025, twenty-six codes, and ERROR_8999 closes it.
     */
    public final static int  ERROR_8000 = -8000 ;
    
    public final static int ERROR_8001 = -8001 ;
    
    
    public final static int ERROR_8002 = -8002 ;
    
    public final static int ERROR_8003 = -8003 ;
    
    public final static int ERROR_8004= -8004 ;
    
    public final static int ERROR_8005= -8005 ;
    public final static int ERROR_8006= -8006 ;
    public final static int ERROR_8007= -8007 ;
    
    
   public final static int ERROR_8008= -8008 ;
    
    public final static int ERROR_8009= -8009 ;
    
    public final static int ERROR_8010= -8010 ;
    
    public final static int ERROR_8011= -8011 ;
    
    public final static int ERROR_8012= -8012 ;
    
    public final static int ERROR_8013= -8013 ;
    
    public final static int ERROR_8014= -8014 ;
    
    public final static int ERROR_8015= -8015 ;
    
    public final static int ERROR_8016= -8016 ;
    
    
    public final static int ERROR_8017= -8017 ;
    
    public final static int ERROR_8018= -8018 ;
    
    public final static int ERROR_8019= -8019 ;
    
    public final static int ERROR_8020= -8020 ;
    
    public final static int ERROR_8021= -8021 ;
    
    public final static int ERROR_8022= -8022 ;
    
    public final static int ERROR_8023=  -8023 ;
    public final static int ERROR_8024=  -8024 ;


   public final static int ERROR_8025 =   -8025;
    
    
    
    public final static int  ERROR_8999 = -8999 ;
    
    
    
    /**
     * The -9000 band runs from -9000 to -9007, and ERROR_9999 closes it.
     */
    public final static int ERROR_9000= -9000;
    
    
    public final static int ERROR_9001= -9001 ;
    
    public final static int ERROR_9002= -9002 ;
    
    
    public final static int ERROR_9003= -9003;
    
    public final static int ERROR_9004= -9004;
    
    public final static int ERROR_9005= -9005;
    
    public final static int ERROR_9006= -9006;
    
    public final static int ERROR_9007= -9007;
    
    public final static int  ERROR_9999= -9999 ;
    
    /**
     * The value -10000 stands alone, since the next declared value is -10100. From here on the
     * bands close every hundred instead, at -10199, -10299 and -10399.
     */
    public final static int  ERROR_10000= -10000 ;
    
    /**
     * The values -10100 to -10107 and ERROR_10199 form this sub-band. ERROR_10101_2 through
     * ERROR_10199_2 further down give -10101 to -10107 and -10199 a second name each.
     */
    public final static int  ERROR_10100= -10100 ;
    public final static int  ERROR_10101= -10101 ;
    
    
    
    public final static int  ERROR_10102= -10102 ;
    
    public final static int  ERROR_10103= -10103 ;
    
    public final static int ERROR_10104= -10104 ;
    
    
    
    public final static int ERROR_10105= -10105 ;
    
    public final static int ERROR_10106= -10106 ;
    
    public final static int ERROR_10107= -10107 ;
    
    public final static int ERROR_10199= -10199 ;
    
    
    /**
     * The values -10200 to -10211, twelve codes, make up this sub-band, and ERROR_10299 closes it.
     */
    public final static int ERROR_10200= -10200 ;
    
    public final static int ERROR_10201= -10201 ;
    
    public final static int ERROR_10202= -10202 ;
    
    public final static int ERROR_10203 = -10203 ;
    
    public final static int ERROR_10204 = -10204 ;
    public final static int ERROR_10205 = -10205 ;
    
    public final static int ERROR_10206= -10206 ;
    
    public final static int ERROR_10207= -10207 ;
    
    public final static int ERROR_10208= -10208 ;
    
    
    public final static int ERROR_10209= -10209 ;
    
    public final static int ERROR_10210= -10210 ;
    
    public final static int ERROR_10211= -10211 ;
    
    
    public final static int ERROR_10299= -10299 ;
    
    /**
     * The values -10300 to -10306 make up this sub-band, and ERROR_10399 closes it. ERROR_10400
     * after them holds a value no other name shares.
     */
    public final static int ERROR_10300= -10300 ;
    
    public final static int ERROR_10301= -10301 ;
    
    
    
    public final static int ERROR_10302= -10302 ;
    
    
    public final static int ERROR_10303= -10303 ;

    
    public final static int  ERROR_10304= -10304 ;
    
    public final static int ERROR_10305= -10305 ;
    
    public final static int ERROR_10306= -10306 ;
    
    public final static int ERROR_10399= -10399;
    
    public final static int ERROR_10400= -10400;
    
    /**
     * From here through ERROR_10199_2, each constant equals the same-numbered constant above
     * without the _2 suffix. Comparing a code against either name gives the same result, and a map
     * keyed by these values would hold only one entry for each pair.
     */
    public final static int ERROR_10101_2= -10101;
    
      public final static int ERROR_10102_2= -10102;
    
     public final static int  ERROR_10103_2= -10103;
    
          public final static int ERROR_10104_2= -10104;
    
    
     public final static int ERROR_10105_2= -10105;
    
    public final static int ERROR_10106_2= -10106;
    
    public final static int ERROR_10107_2 = -10107;
          public final static int ERROR_10199_2 = -10199;
    
          /**
           * The values -20000 to -20002 form the first band beyond twenty thousand, and
           * ERROR_20999 closes it.
           */
          public final static int ERROR_20000 = -20000;
    
    public final static int ERROR_20001 = -20001;
    
    public final static int ERROR_20002 = -20002;
    
    
    public final static int ERROR_20999 = -20999;
    
    
    /**
     * The values -21000 to -21006 form a band that has no closing x999 code of its own; the next
     * declared value is -22000.
     */
    public final static int ERROR_21000 = -21000;
    
    public final static int ERROR_21001 = -21001;
    
    public final static int ERROR_21002 = -21002;
    
    public final static int ERROR_21003 = -21003;
    
    public final static int ERROR_21004 = -21004;
    
    public final static int ERROR_21005 = -21005;
    
    public final static int ERROR_21006 = -21006;
    
    
    /**
     * The values -22000 to -22004 form the last band, and ERROR_22999 closes it as the most
     * negative value in the class.
     */
    public final static int ERROR_22000 = -22000;
    
    public final static int ERROR_22001 = -22001;
    
    public final static int ERROR_22002 = -22002;
    
    public final static int ERROR_22003 = -22003;
    
    public final static int ERROR_22004 = -22004;
    
    
    public final static int ERROR_22999 = -22999;
}
