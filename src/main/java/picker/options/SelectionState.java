package picker.options;

public class SelectionState {

    public final boolean enabled;
    public final String title;
    public final String subtitle;

    public SelectionState(boolean enabled, String title) {
        this(enabled, title, null);
    }

    public SelectionState(boolean enabled, String title, String subtitle) {
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
    }
}
