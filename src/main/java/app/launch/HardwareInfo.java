/*
 * Collects device hardware facts from Linux system files and formats them for reporting. The
 * top-level getters format raw values read by the nested CpuInfo and MemInfo helpers. The CPU's
 * maximum frequency comes from running cat on the cpu0 cpufreq file, the hardware name from the
 * Hardware line of /proc/cpuinfo, the core count from the cpuN entries under
 * /sys/devices/system/cpu, and total memory from the MemTotal line of /proc/meminfo. Read failures
 * are caught and turned into an empty string, null, 1 or 0 rather than thrown.
 */
package app.launch;

import android.text.TextUtils;

import com.solnorix.utils.LogUtil;
import com.solnorix.utils.SuppressFBWarnings;
import com.solnorix.utils.io.IoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

public final class HardwareInfo
{
    /**
     * Used as 1024 twice to turn meminfo's kB figure into gigabytes.
     */
    public static final long BYTES_PER_KB = 1024;
    /**
     * Used here only as a factor of 1000, applied twice, to turn kHz into GHz.
     */
    public static final long MILLIS_PER_SECOND = 1000;

    public static String getHardware()
    {
        return CpuInfo.readHardwareName();
    }

    public static String getCpuFrequency()
    {
        String cpuMaxFreq = CpuInfo.readMaxFrequency();

        // A null line from runCommand or an empty one gives an empty string.
        if (TextUtils.isEmpty(cpuMaxFreq))
        {
            return "";
        }

        try
        {
            // cpuinfo_max_freq is in kHz, so two divisions by 1000 give GHz. 2016000 gives 2.016,
            // rounded up to 2.1, and prints "2.1GHz"; 2000000 prints "2GHz". An unparsable value
            // gives "".
            float mhz = Long.parseLong(cpuMaxFreq) / (float) MILLIS_PER_SECOND / MILLIS_PER_SECOND;
            // Building from the float's string form keeps its printed digits, so rounding works on
            // 2.016 rather than on its binary expansion.
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(mhz));
            BigDecimal roundingResult = bigDecimal.setScale(1, BigDecimal.ROUND_UP);

            // stripTrailingZeros drops a trailing .0, and toPlainString keeps the result out of
            // exponent notation.
            return String.format("%sGHz", roundingResult.stripTrailingZeros().toPlainString());

        } catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    public static int getCpuCores()
    {
        return CpuInfo.countCpuCores();
    }

    public static String getTotalMemory()
    {
        long totalMem = MemInfo.readTotalMemory();
        if (totalMem < 0)
        {
            return null;
        }

        // MemTotal is in kB, so dividing by 1024 * 1024 gives GiB; 3906250 kB is about 3.73.
        double totalMemGB = totalMem / (double) (BYTES_PER_KB * BYTES_PER_KB);

        try
        {
            // Math.ceil returns a double, so %s prints one decimal: 3.73 becomes "4.0G".
            return String.format("%sG", Math.ceil(totalMemGB));

        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public static final class CpuInfo
    {
        public static final String CAT_PATH = "/system/bin/cat";

        public static final String CPU_DIR_PATH = "/sys/devices/system/cpu/";

        public static final String CPU0_CPUFREQ_DIR = CPU_DIR_PATH + "cpu0/cpufreq/";

        public static final String MAX_FREQ_PATH = CPU0_CPUFREQ_DIR + "cpuinfo_max_freq";

        public static final String MIN_FREQ_PATH = CPU0_CPUFREQ_DIR + "cpuinfo_min_freq";

        public static final String CPUINFO_PATH = "/proc/cpuinfo";

        public static final String HARDWARE_KEY = "Hardware";

        /**
         * Runs the program with one argument and returns only the first line of its standard
         * output, or null if starting or reading the process throws an IOException.
         */
        public static String runCommand(String program, String path)
        {
            BufferedReader reader = null;
            try
            {
                ProcessBuilder cmd = new ProcessBuilder(program, path);
                Process process = cmd.start();
                reader = new BufferedReader(new InputStreamReader(process.getInputStream(),
                        Charset.defaultCharset()));
                String info = reader.readLine();
                LogUtil.d("CPU", "line -> " + info);
                return info;
            } catch (IOException e)
            {
                e.printStackTrace();
            } finally
            {
                IoUtil.closeQuietly(reader);
            }
            return null;
        }

        public static String readMaxFrequency()
        {
            return runCommand(CAT_PATH, MAX_FREQ_PATH);
        }

        public static String readMinFrequency()
        {
            return runCommand(CAT_PATH, MIN_FREQ_PATH);
        }

        public static String readHardwareName()
        {
            String hardware = null;
            String result;
            BufferedReader reader = null;

            try
            {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(CPUINFO_PATH),
                        Charset.defaultCharset()));

                // Scans line by line and stops at the first Hardware entry; null is returned when
                // none is found or the file can't be opened.
                while ((result = reader.readLine()) != null)
                {
                    if (!TextUtils.isEmpty(result))
                    {
                        // Splitting at the first colon followed by whitespace, into at most two
                        // parts, turns "Hardware\t: X" into a tab-padded key (trimmed below) and
                        // the value "X"; a colon with nothing after it yields one part and is
                        // skipped.
                        String[] props = result.split(":\\s+", 2);

                        if (props != null && props.length == 2)
                        {
                            String key = props[0].trim();

                            if (HARDWARE_KEY.equals(key))
                            {
                                hardware = props[1];

                                break;
                            }
                        }
                    }
                }
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            } finally
            {
                IoUtil.closeQuietly(reader);
            }

            return hardware;
        }

        @SuppressFBWarnings(
                value = "DMI_HARDCODED_ABSOLUTE_FILENAME",
                justification = "This Warnings can be ignored.")
        public static int countCpuCores()
        {
            try
            {
                final File cpuDir = new File(CPU_DIR_PATH);
                final File[] scannedFiles = cpuDir.listFiles(new FileFilter()
                {

                    @Override
                    public boolean accept(File file)
                    {
                        // Pattern.matches must match the whole name, so cpu0 to cpu9 are counted
                        // while cpufreq, cpuidle and cpu10 or higher are not.
                        String cpu = "cpu[0-9]";
                        return Pattern.matches(cpu, file.getName());
                    }
                });

                // listFiles returns null when the directory can't be listed; 1 is then assumed, as
                // on an exception.
                return scannedFiles != null ? scannedFiles.length : 1;

            } catch (Exception e)
            {
                e.printStackTrace();
                return 1;
            }
        }
    }

    public static final class MemInfo
    {
        public static final String MEMINFO_PATH = "/proc/meminfo";

        public static final String MEM_TOTAL_KEY = "MemTotal:";

        public static long readTotalMemory()
        {
            long result;
            BufferedReader reader = null;
            try
            {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(MEMINFO_PATH)),
                        Charset.defaultCharset()));

                String line;
                while ((line = reader.readLine()) != null)
                {
                    // A line such as "MemTotal:   3906250 kB" splits into "MemTotal:", "3906250"
                    // and "kB", so values[1] is the size in kB.
                    String[] values = line.split("\\s+");

                    if (!TextUtils.isEmpty(line) && values.length >= 2 && MEM_TOTAL_KEY.equals(values[0]))
                    {
                        result = Long.parseLong(values[1]);

                        return result;
                    }
                }
            } catch (Exception e)
            {
                LogUtil.e(e);
            } finally
            {
                IoUtil.closeQuietly(reader);
            }

            // Returned when no MemTotal line is found or reading or parsing throws.
            return 0L;
        }
    }
}
