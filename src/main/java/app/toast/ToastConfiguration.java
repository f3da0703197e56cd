package app.toast;

/**
 * Toast configuration: display duration and in/out animation resources.
 * Instances are created through {@link ToastConfiguration.Builder}.
 */
public class ToastConfiguration {
    /**
     * No duration is range-checked, so this negative value passes through the builder unchanged.
     */
    public static final int DURATION_INFINITE = -1;

    /**
     * Duration is 2 seconds.
     */
    public static final int DURATION_SHORT = 2000;

    /**
     * Duration is 5 seconds.
     */
    public static final int DURATION_LONG = 5000;

    /**
     * Builder for {@link ToastConfiguration}.
     */
    public static class Builder {
        /**
         * Defaults are the short duration and 0 for both animations. 0 is never a valid resource
         * id, so it marks an animation as unset.
         */
        private int durationMs = DURATION_SHORT;
        private int inAnimationResId = 0;
        private int outAnimationResId = 0;

        /**
         * Set toast duration in milliseconds.
         *
         * @param durationMs Duration in milliseconds
         * @return this builder for further setup
         */
        public Builder setDuration(int durationMs) {
            this.durationMs = durationMs;
            return this;
        }

        /**
         * Set animation resource for toast appearance
         *
         * @param inAnimationResId Animation resource for toast appearance
         * @return this builder for further setup
         */
        public Builder setInAnimationResId(int inAnimationResId) {
            this.inAnimationResId = inAnimationResId;
            return this;
        }

        /**
         * Set animation resource for fade away toast animation
         *
         * @param outAnimationResId Animation resource for toast fade
         * @return this builder for further setup
         */
        public Builder setOutAnimationResId(int outAnimationResId) {
            this.outAnimationResId = outAnimationResId;
            return this;
        }

        /**
         * Builds configuration with all set parameters
         *
         * @return New {@link ToastConfiguration} instance with the parameters set on this builder
         */
        public ToastConfiguration build() {
            // Values are copied at build time, so later builder calls do not change instances
            // already built.
            return new ToastConfiguration(this);
        }
    }

    /**
     * Default configuration with the short duration.
     */
    public static final ToastConfiguration DEFAULT = new Builder().setDuration(DURATION_SHORT).build();

    /**
     * Final, package-private fields, read directly by code in app.toast. An instance cannot change
     * after construction.
     */
    final int durationMs;
    final int inAnimationResId;
    final int outAnimationResId;

    private ToastConfiguration(Builder builder) {
        durationMs = builder.durationMs;
        inAnimationResId = builder.inAnimationResId;
        outAnimationResId = builder.outAnimationResId;
    }

    @Override
    public String toString() {
        return "Configuration{" +
                "durationInMilliseconds=" + durationMs +
                ", inAnimationResId=" + inAnimationResId +
                ", outAnimationResId=" + outAnimationResId +
                '}';
    }
}
