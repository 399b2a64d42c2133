/*
 * A LinearLayout whose children can size themselves by percentage attributes through the support
 * library's PercentLayoutHelper. Each child's params read their percent info from XML. Each
 * measure pass rewrites the children's sizes from those percentages, measures, and measures again
 * if a child ended up too small. After layout the original params are restored, so the next pass
 * starts from the XML values.
 */
package org.norralor.notiaggregatelib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.percent.PercentLayoutHelper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {

    private PercentLayoutHelper percentHelper;

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        percentHelper = new PercentLayoutHelper(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Children are adjusted before super.onMeasure so LinearLayout measures the
        // percent-derived sizes; for example, a 50% width under an exact 1080 px spec becomes 540
        // px.
        percentHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Returns true when the helper has relaxed a too-small child back to wrap_content, which
        // requires a second measure pass.
        if (percentHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Restoring after layout keeps the percent-derived sizes from being taken as the base for
        // the next measure.
        percentHelper.restoreOriginalParams();
    }

    @Override
    public PercentLinearLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PercentLinearLayoutParams(getContext(), attrs);
    }

    public static class PercentLinearLayoutParams extends LinearLayout.LayoutParams
            implements PercentLayoutHelper.PercentLayoutParams {
        private PercentLayoutHelper.PercentLayoutInfo percentInfo;

        public PercentLinearLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            percentInfo = PercentLayoutHelper.getPercentLayoutInfo(context, attrs);
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return percentInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray a,
                int widthAttr, int heightAttr) {
            // Reads width and height with a fallback of 0 instead of throwing, so a child can omit
            // layout_width or layout_height and rely on percentages.
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }
    }


}
