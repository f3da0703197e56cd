package app.brivabex;

/**
 * What one diff-package install measured: BrivaBexInstaller fills it while downloading, and
 * DiffPatcher reports it with the outcome.
 */
public class DiffStats {
    /** Time the diff zip download took, retries included. */
    public long costMillis;
    /** Size of the diff package as the release gives it. */
    public float packageSize;
    /** Set when the diff zip could not be downloaded. */
    public boolean downloadFailed;
}
