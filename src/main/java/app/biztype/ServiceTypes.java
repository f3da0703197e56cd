/*
 * Defines a fixed set of shared HostType constants, one per service or business line, each built
 * once when the class loads from an upper-case string tag; callers use these static fields instead
 * of building HostType values themselves.
 */
package app.biztype;

import app.host.HostProvider.HostType;

public class ServiceTypes {
    
    /**
     * The string passed to HostType, not the Java field name, is the tag each constant carries,
     * and the two spellings differ for several fields.
     */
    public static final HostType parking = new HostType("PARKING");
    public static final HostType usedCar = new HostType("USED_CAR");
    public static final HostType ea = new HostType("EA");
    public static final HostType tbase = new HostType("TBASE");
    public static final HostType rcp = new HostType("RCP");
    public static final HostType blankNote = new HostType("BLANK_NOTE");
    public static final HostType newTruck = new HostType("NEW_TRUCK");
    public static final HostType loc = new HostType("LOC");
    public static final HostType ebs = new HostType("EBS");
    public static final HostType ams = new HostType("AMS");
    public static final HostType voip = new HostType("VOIP");
    public static final HostType mcs = new HostType("MCS");
    public static final HostType kcjr = new HostType("KCJR");
    public static final HostType uc = new HostType("UC");
    public static final HostType mos = new HostType("MOS");
    public static final HostType aff = new HostType("AFF");
    public static final HostType etcc = new HostType("ETCC");
    public static final HostType opt = new HostType("OPT");
    public static final HostType pushDevice = new HostType("PUSH_DEVICE");
    public static final HostType worksapApi = new HostType("WORKSP_API");
    public static final HostType crmop = new HostType("CRMOP");
}
