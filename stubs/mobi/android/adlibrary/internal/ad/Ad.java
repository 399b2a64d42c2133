package mobi.android.adlibrary.internal.ad;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the outside ad SDK: an ad request (slot, self-render layout, parent view).
 */
public class Ad {
    private final String slot;
    private final int layout;
    private final ViewGroup parent;

    private Ad(Builder builder) {
        slot = builder.slot;
        layout = builder.layout;
        parent = builder.parent;
    }

    public static class Builder {
        private final String slot;
        private int layout;
        private ViewGroup parent;

        public Builder(Context context, String slot) {
            this.slot = slot;
        }

        public Builder setAppSelfLayout(int layout) {
            this.layout = layout;
            return this;
        }

        public Builder setParentViewGroup(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        /** Size and look of a native ad; the stand-in loads none, so they are not kept. */
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHight(int height) {
            return this;
        }

        public Builder setCtaBackground(int drawable) {
            return this;
        }

        public Builder setTransparent(boolean transparent) {
            return this;
        }

        public Ad build() {
            return new Ad(this);
        }
    }
}
