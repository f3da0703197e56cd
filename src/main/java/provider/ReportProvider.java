package provider;

public interface ReportProvider {

    /**
     * Returns the callback used to report events.
     *
     * @return report callback.
     */
    ReportCallback getReportCallback();
}
