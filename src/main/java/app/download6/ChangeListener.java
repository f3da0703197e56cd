package app.download6;

/**
 * DownloadInfo2 passes the column key, such as "control", as field.
 */
public interface ChangeListener {
    /**
     * @param source The object which changes occurred.
     * @param field  The field which changes occurred.
     * @param before The value of a field before its change.
     * @param after  The value of a field after its change.
     */
    void onChanged(Object source, String field, Object before, Object after);
}
