/*
 * Groups string keys into three nested holders of public constants: print and card-step event
 * names, device type names, and report field names. Callers compare or send them as plain strings;
 * nothing here holds state or logic.
 */
package app.constants2;

public class Constants {
    /**
     * Event names for print outcomes, including a separate name for each specific failure cause,
     * plus step events that each have a matching failure name.
     */
    public static class PrintEvent {
        /** 打印成功事件 */
        public static final String PRINT_SUCCESS = "print_success";

        /** 打印失败事件 */
        public static final String PRINT_FAILED = "print_failed";

        /** 线程中打印失败事件 */
        public static final String PRINT_FAILED_IN_THREAD = "print_failed_in_thread";

        /** 打印机缺纸 */
        public static final String PRINT_NO_PAPER_FAILED = "print_no_paper_failed";
        /** 打印机过热 */
        public static final String PRINT_OVERHEATED_FAILED = "print_overheated_failed";
        /** 打印机电压不足 */
        public static final String PRINT_LOW_VOLTAGE_FAILED = "print_low_voltage_failed";
        /** 打印机缺物 */
        public static final String PRINT_NO_OBJECT_FAILED = "print_no_object_failed";
        /** 没有打印机 */
        public static final String PRINT_ERR_NO_PRINTER = "print_err_no_printer";
        /** 服务未链接成功 */
        public static final String PRINT_ERR_SERVICE_DISCONNECTED = "print_err_service_disconnected";
        /** 打印初始化异常 */
        public static final String PRINT_INIT_ERROR = "print_init_error";

        /** printTextWithFont 失败 */
        public static final String PRINT_PRINTTEXTWITHFONT_FAILED = "print_printTextWithFont_failed";

        /**
         * Each step below comes as a pair: the plain step name, and the same name with a _fail
         * suffix for its failure.
         */
        public static final String OPEN = "open";
        public static final String OPEN_FAIL = "open_fail";

        public static final String CHECK = "check";
        public static final String CHECK_FAIL = "check_fail";

        public static final String AUTHEN = "authen";
        public static final String AUTHEN_FAIL = "authen_fail";

        public static final String READ = "read";
        public static final String READ_FAIL = "read_fail";

        public static final String WRITE = "write";
        public static final String WRITE_FAIL = "write_fail";
    }

    /**
     * Names for print and card-reading devices; each value is the lowercase form of its constant
     * name.
     */
    public static class PrinterType {
        public static final String POS_PRINTER = "pos_printer";

        public static final String POS_VF_PRINTER = "pos_vf_printer";

        /** 商米打印机 */
        public static final String POS_SUNMI_PRINTER = "pos_sunmi_printer";

        /** 读卡器 **/
        public static final String CARD_READER = "card_reader";
    }

    /**
     * Keys for the fields of one report entry: error code, block id, device model and operation
     * time.
     */
    public static class ReportKeys {

        /** 错误码 */
        public static final String ERROR_CODE = "error_code";
        public static final String BLOCK_ID = "block_id";
        /** 手机型号 */
        public static final String MODEL_NAME = "model_name";
        /** 操作时间 */
        public static final String OPERATOR_TIME = "operator_time";
    }
}
