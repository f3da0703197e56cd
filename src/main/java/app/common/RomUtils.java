/*
 * Identifies the device's vendor ROM and its version from the system properties printed by the
 * getprop command. init runs the command once through loadProperties, caches the result in
 * buildProps, then passes it to detectRom and stores the outcome in rom. getBuildProperties and
 * getRom call init lazily while buildProps is still null, and both share the class lock with init.
 * detectRom tests groups of vendor-specific keys in a fixed order and, when none is present, falls
 * back on the display id, base OS and client id base values.
 */
package app.common;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.solnorix.plugin.sdk.utils.OSConstant;

import app.util.StreamUtils;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RomUtils {
   public static final String ANDROID_PREFIX = "android.";
   public static final String TAG = "OSUtil";
   public static Properties buildProps;
   public static OSConstant.ROM rom = OSConstant.ROM.Other;

   public static OSConstant.ROM detectRom() {
      // Starts as Other, which is the value returned by every path that matches nothing, an empty
      // property set included.
      OSConstant.ROM rom = OSConstant.ROM.Other;
      Properties props = getBuildProperties();
      if(props == null) {
         return rom;
      } else {
         // Key groups are tested in nested order: the ro.miui keys, then the oppo-related keys,
         // ro.vivo, the emui/hw keys, ro.gn, the flyme keys and finally ro.smartisan. The first
         // group with any key present decides the result, even if keys of a later group also
         // exist.
         if(!props.containsKey("ro.miui.ui.version.name") && !props.containsKey("ro.miui.ui.version.code")) {
            boolean hasOppoTheme = props.containsKey("ro.oppo.theme.version");
            int vendorIndex = 0;
            if(!hasOppoTheme && !props.containsKey("ro.build.version.opporom") && !props.containsKey("ro.oppo.version") && !props.containsKey("ro.rom.different.version")) {
               if(!props.containsKey("ro.vivo.os.name") && !props.containsKey("ro.vivo.os.version") && !props.containsKey("ro.vivo.os.build.display.id")) {
                  if(!props.containsKey("ro.build.version.emui") && !props.containsKey("ro.build.hw_emui_api_level") && !props.containsKey("ro.confg.hw_systemversion")) {
                     if(!props.containsKey("ro.gn.gnromvernumber") && !props.containsKey("ro.gn.amigo.systemui.support")) {
                        // The labeled block lets a fallback end with break detection, which skips
                        // the return at the block's end and reaches the final return while rom is
                        // still Other.
                        detection: {
                           if(!props.containsKey("ro.meizu.setupwizard.flyme") && !props.containsKey("ro.flyme.published")) {
                              if(props.containsKey("ro.smartisan.sa") || props.containsKey("ro.smartisan.tag") || props.containsKey("ro.smartisan.version")) {
                                 rom = OSConstant.ROM.SmartisanOS;
                                 if(props.containsKey("ro.smartisan.version")) {
                                    String smartisanVersion = props.getProperty("ro.smartisan.version");
                                    if(!TextUtils.isEmpty(smartisanVersion)) {
                                       String[] versionParts = smartisanVersion.split("-");
                                       if(versionParts.length >= 0) {
                                          // Keeps only the text before the first hyphen, and a
                                          // version without a hyphen is kept whole.
                                          rom.setVersion(versionParts[0]);
                                       }
                                    }
                                 }
                              } else {
                                 // The fallbacks run only when no key group matched. Each fallback
                                 // is final once its key exists: if ro.build.display.id is
                                 // present, only its text is checked, and a value with neither
                                 // marker ends detection as Other without looking at the later
                                 // keys.
                                 if(props.containsKey("ro.build.display.id")) {
                                    String displayId = props.getProperty("ro.build.display.id");
                                    if(!TextUtils.isEmpty(displayId)) {
                                       if(displayId.contains("Flyme")) {
                                          return OSConstant.ROM.Flyme;
                                       }

                                       if(displayId.contains("amigo")) {
                                          return OSConstant.ROM.AmigoOS;
                                       }
                                    }
                                    break detection;
                                 }

                                 if(props.containsKey("ro.build.version.base_os")) {
                                    String baseOs = props.getProperty("ro.build.version.base_os");
                                    if(!TextUtils.isEmpty(baseOs)) {
                                       if(baseOs.contains("OPPO")) {
                                          return OSConstant.ROM.ColorOS;
                                       }

                                       if(baseOs.contains("samsung")) {
                                          return OSConstant.ROM.SamSung;
                                       }
                                    }
                                    break detection;
                                 }

                                 if(props.containsKey("ro.com.google.clientidbase")) {
                                    String clientIdBase = props.getProperty("ro.com.google.clientidbase");
                                    // An unrecognised client id base sets vendorIndex to -1, which
                                    // matches none of the checks below, so detection ends as
                                    // Other.
                                    switch(clientIdBase) {
                                    case "android-gionee":
                                       vendorIndex = 4;
                                       break;
                                    case "android-oppo":
                                       vendorIndex = 1;
                                       break;
                                    case "android-vivo":
                                       vendorIndex = 2;
                                       break;
                                    // Leaves vendorIndex at its initial 0, which the first check
                                    // below maps to its constant.
                                    case "android-xiaomi":
                                       break;
                                    case "android-samsung":
                                       vendorIndex = 3;
                                       break;
                                    default:
                                       vendorIndex = -1;
                                       break;
                                    }

                                    if(vendorIndex == 0) {
                                       return OSConstant.ROM.MIUI;
                                    }

                                    if(vendorIndex == 1) {
                                       return OSConstant.ROM.ColorOS;
                                    }

                                    if(vendorIndex == 2) {
                                       return OSConstant.ROM.FuntouchOS;
                                    }

                                    if(vendorIndex == 3) {
                                       return OSConstant.ROM.SamSung;
                                    }

                                    if(vendorIndex == 4) {
                                       return OSConstant.ROM.AmigoOS;
                                    }
                                    break detection;
                                 }
                              }
                           } else {
                              rom = OSConstant.ROM.Flyme;
                              if(props.containsKey("ro.build.display.id")) {
                                 String displayId = props.getProperty("ro.build.display.id");
                                 rom.setVersion(displayId);
                                 Matcher flymeMatcher = Pattern.compile("Flyme[^\\d]*([\\d.]+)[^\\d]*").matcher(displayId);
                                 if(!TextUtils.isEmpty(displayId) && flymeMatcher.find()) {
                                    try {
                                       rom.setBaseVersion(Integer.parseInt(flymeMatcher.group(1).split("\\.")[0]));
                                    } catch (Exception e) {
                                       e.printStackTrace();
                                    }
                                 }
                              }
                           }

                           return rom;
                        }
                     } else {
                        // The version is the digit-and-dot run right after the amigo prefix, so
                        // "amigo3.5.1" gives version 3.5.1 and base version 3.
                        rom = OSConstant.ROM.AmigoOS;
                        if(props.containsKey("ro.build.display.id")) {
                           String amigoVersion = props.getProperty("ro.build.display.id");
                           Matcher amigoMatcher = Pattern.compile("amigo([\\d.]+)[a-zA-Z]*").matcher(amigoVersion);
                           if(!TextUtils.isEmpty(amigoVersion) && amigoMatcher.find()) {
                              try {
                                 amigoVersion = amigoMatcher.group(1);
                                 rom.setVersion(amigoVersion);
                                 rom.setBaseVersion(Integer.parseInt(amigoVersion.split("\\.")[0]));
                              } catch (Exception e) {
                                 e.printStackTrace();
                              }
                           }
                        }
                     }
                  } else {
                     // Only the emui key is parsed: a value with 9.1.0 after its prefix gives
                     // version 9.1.0 and base version 9. A match made by the other two keys sets
                     // no version.
                     rom = OSConstant.ROM.EMUI;
                     if(props.containsKey("ro.build.version.emui")) {
                        String emuiVersion = props.getProperty("ro.build.version.emui");
                        Matcher emuiMatcher = Pattern.compile("EmotionUI_([\\d.]+)").matcher(emuiVersion);
                        if(!TextUtils.isEmpty(emuiVersion) && emuiMatcher.find()) {
                           try {
                              emuiVersion = emuiMatcher.group(1);
                              rom.setVersion(emuiVersion);
                              rom.setBaseVersion(Integer.parseInt(emuiVersion.split("\\.")[0]));
                           } catch (Exception e) {
                              e.printStackTrace();
                           }
                        }
                     }
                  }
               } else {
                  // The raw value becomes the version. The base version is set only when the value
                  // is digits and dots alone, so 3.0 gives 3.
                  rom = OSConstant.ROM.FuntouchOS;
                  if(props.containsKey("ro.vivo.os.version")) {
                     String vivoVersion = props.getProperty("ro.vivo.os.version");
                     rom.setVersion(vivoVersion);
                     if(!TextUtils.isEmpty(vivoVersion) && vivoVersion.matches("[\\d.]+")) {
                        try {
                           rom.setBaseVersion(Integer.parseInt(vivoVersion.split("\\.")[0]));
                        } catch (NumberFormatException e) {
                           e.printStackTrace();
                        }
                     }
                  }
               }
            } else {
               // ro.build.version.opporom is preferred and taken verbatim. Only when it is absent
               // is the version taken from the digits after the prefix in
               // ro.rom.different.version, and those digits also supply the base version.
               rom = OSConstant.ROM.ColorOS;
               if(props.containsKey("ro.build.version.opporom")) {
                  String oppoRomVersion = props.getProperty("ro.build.version.opporom");
                  if(!TextUtils.isEmpty(oppoRomVersion)) {
                     rom.setVersion(oppoRomVersion);
                  }
               } else if(props.containsKey("ro.rom.different.version")) {
                  String differentVersion = props.getProperty("ro.rom.different.version");
                  Matcher colorOsMatcher = Pattern.compile("ColorOS([\\d.]+)").matcher(differentVersion);
                  if(!TextUtils.isEmpty(differentVersion) && colorOsMatcher.find()) {
                     String colorOsVersion = colorOsMatcher.group(1);
                     rom.setVersion(colorOsVersion);
                     if (!TextUtils.isEmpty(colorOsVersion))
                        try {
                           rom.setBaseVersion(Integer.parseInt(colorOsVersion.split("\\.")[0]));
                        } catch (NumberFormatException e) {
                           e.printStackTrace();
                        }
                  }
               }
            }
         } else {
            // The version name must be V or v followed only by digits. For V12 the split yields an
            // empty first part and "12", so the base version is 12. A value such as V12.5 fails
            // the match and keeps only the raw version.
            rom = OSConstant.ROM.MIUI;
            if(props.containsKey("ro.miui.ui.version.name")) {
               String miuiVersionName = props.getProperty("ro.miui.ui.version.name");
               rom.setVersion(miuiVersionName);
               if(!TextUtils.isEmpty(miuiVersionName) && miuiVersionName.matches("[Vv]\\d+")) {
                  String[] versionParts = miuiVersionName.split("[Vv]");
                  if(versionParts.length >= 2) {
                     rom.setBaseVersion(Integer.parseInt(versionParts[1]));
                  }
               }
            }
         }

         return rom;
      }
   }

   public static String getMiuiVersionCode() {
      // The first call triggers the lazy load, and the result is null when the key is absent.
      return getBuildProperties().getProperty("ro.miui.ui.version.code");
   }

   public static String getMiuiVersionName() {
      return getBuildProperties().getProperty("ro.miui.ui.version.name");
   }

   /**
    * Synchronized on the class, as init and getRom are, so concurrent first calls run init once.
    * The nested call from init's detectRom re-enters the same lock.
    */
   public static synchronized Properties getBuildProperties() {
      if(buildProps == null) {
         init();
      }

      return buildProps;
   }

   public static Properties loadProperties() {
      InputStream stream = null;
      Properties properties = null;
      try {
         properties = new Properties();
         stream = Runtime.getRuntime().exec("getprop").getInputStream();
         // getprop prints "[key]: [value]" lines; stripping the brackets makes them loadable as properties
         String content = StreamUtils.readStream(stream).replace("[", "").replace("]", "");
         // Properties.load accepts ':' as the separator and skips the whitespace after it, so each
         // "key: value" line loads as a key and its value.
         properties.load(new ByteArrayInputStream(content.getBytes("utf-8")));
      } catch (IOException e) {
         // If the command fails, the empty Properties created above is returned, and detectRom
         // then yields Other.
         e.printStackTrace();
      } finally {
         if(stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }

      return properties;
   }

   /**
    * A call made before init or getBuildProperties loads the properties and runs detection.
    */
   public static synchronized OSConstant.ROM getRom() {
      if(buildProps == null) {
         init();
      }

      return rom;
   }

   public static boolean isAndroidAction(Intent intent) {
      boolean isAndroid = false;
      if(intent == null) {
         isAndroid = false;
      } else {
         // A null intent or an intent with no action is not an Android action; otherwise a plain
         // prefix test on the action decides.
         if(intent.getAction() == null){
            return false;
         }
         isAndroid = intent.getAction().startsWith("android.");
      }

      return isAndroid;
   }

   public static boolean isSmartBarDevice() {
      boolean hasSmartBar = false;

      try {
         Class<Build> buildClass = Build.class;
         // getMethod finds only a public, parameterless hasSmartBar on Build; when none exists,
         // NoSuchMethodException leaves the result false.
         Method method = buildClass.getMethod("hasSmartBar");
         if(method != null) {
            hasSmartBar = true;
         }
      } catch (NoSuchMethodException e) {
      }

      return hasSmartBar;
   }

   public static boolean isMiui() {
      // Any non-empty version name counts, whatever ROM detectRom chose.
      return !TextUtils.isEmpty(getMiuiVersionName())?true:false;
   }

   public static synchronized void init() {
      // buildProps is assigned before detectRom runs, so detectRom's call to getBuildProperties
      // finds it set instead of calling init again.
      buildProps = loadProperties();
      rom = detectRom();
   }
}
