/*
 * Plain value object carrying a year, a clock flag stored as an int, an avatar URL and whether to
 * show an avatar hint; every field is public and mutable.
 */
package app.homepage.model;

public class BlessEvent {

    public int year = 0;
    public int isClock = 0;
    public String avatarUrl;
    public boolean showAvatarHint = false;

    public BlessEvent(int year, int isClock, String avatarUrl, boolean showAvatarHint) {
        this.year = year;
        this.isClock = isClock;
        this.avatarUrl = avatarUrl;
        this.showAvatarHint = showAvatarHint;
    }

    @Override
    public String toString() {
        return "BlessEvent{" +
                "year=" + year +
                ", isClock=" + isClock +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", showAvatarHint=" + showAvatarHint +
                '}';
    }
}
