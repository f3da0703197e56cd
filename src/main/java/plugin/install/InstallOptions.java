/*
 * Install options holding one enabled flag. They are built through a nested builder whose build()
 * copies the builder's current flag into a new options object, so one builder can produce several
 * objects.
 */
package plugin.install;

public class InstallOptions {
    public boolean enabled;

    public static class Builder {
        public boolean enabled;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public InstallOptions build() {
            InstallOptions options = new InstallOptions();
            options.enabled = this.enabled;
            return options;
        }
    }
}
