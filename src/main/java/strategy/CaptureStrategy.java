package strategy;

/**
 * Where a picker's own camera shot goes: the FileProvider authority that shares it, whether it is
 * stored in public pictures, and the sub-folder.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
