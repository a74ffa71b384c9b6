/*
 * Custom tab view that inflates its layout, holds one TabItem and restyles its title and underline
 * indicator when tabs change. Each view receives every tab change through onTabChanged and reacts
 * only when its own item is the old or new tab. updateStyle then sets the text size, color and
 * weight, and for the selected state it sizes and places the indicator under the title. The item
 * field must be set before either method runs, because both dereference it.
 */
package tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hms.audioeditor.ui.R;

import app.util3.AppUtils;

public final class TabTopView extends RelativeLayout implements TabStateListener {
    public final TextView title;
    public final View indicator;
    public final RelativeLayout root;
    public TabItem<?> item;

    @Override
    public final void onTabChanged(int pos, @Nullable TabItem observer, @NonNull Object model) {
        TabItem tab = (TabItem) model;
        TabItem mItem = this.item;
        if (observer == mItem || tab == mItem) {
            if (observer != tab) {
                if (observer == mItem) {
                    this.updateStyle(false, false);
                } else {
                    this.updateStyle(true, false);
                }

            }
        }
    }

    /**
     * state picks the selected or normal look; updateText also reapplies padding, visibility, base
     * text size and text from the item, which onTabChanged skips by passing false.
     */
    public final void updateStyle(boolean state, boolean updateText) {
        Typeface typeface;
        item.getClass();
        typeface = Typeface.create("Helvetica", Typeface.NORMAL);
        title.setTypeface(typeface);
        float textSize;
        if (updateText) {
            TabItem item = this.item;
            int paddingStart = item.paddingStart;
            int paddingEnd = item.paddingEnd;
            root.setPaddingRelative(paddingStart, 0, paddingEnd, 0);
            title.setVisibility(View.VISIBLE);

            TextView title = this.title;
            // The 14/16 dp base is replaced by item.textSize
            // whenever that is non-zero.
            textSize = this.item.selected ? 14.0F : 16.0F;
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textSize = this.item.textSize;
            if (textSize != 0.0F) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
            // Empty or null text leaves the current title untouched.
            if (!TextUtils.isEmpty(item.text)) {
                title.setText(this.item.text);
            }
        }

        View indicator = this.indicator;
        if (state) {
            textSize = this.item.selectedTextSize;
            if (textSize != 0.0F) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
            // Measuring first gives the title's width at the selected size, and that width becomes
            // the indicator's width.
            measure(0, 0);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    title.getMeasuredWidth(), AppUtils.dpToPx(2.0F));
            // The start margin uses the title's left from the last layout pass, so the indicator
            // lines up with the text.
            params.setMarginStart(title.getLeft());
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.bottomMargin = AppUtils.dpToPx(4.0F);
            indicator.setLayoutParams(params);
            indicator.setVisibility(View.VISIBLE);
            Object selectedColor = item.selectedColor;
            // A color may be a String parsed by Color.parseColor or an Integer used as is; any
            // other type fails the cast.
            this.title.setTextColor(selectedColor instanceof String ? Color.parseColor((String) selectedColor) : ((Integer) selectedColor).intValue());
            this.title.setAlpha(1.0F);
            this.title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        } else {
            textSize = this.item.textSize;
            if (textSize != 0.0F) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
            indicator.setVisibility(View.GONE);
            Object normalColor = item.normalColor;
            this.title.setTextColor(normalColor instanceof String ? Color.parseColor((String) normalColor) : ((Integer) normalColor).intValue());
            this.title.setAlpha(1.0F);
            this.title.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
    }

    public TabTopView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.audio_tab_top_layout, this);
        this.root = (RelativeLayout) findViewById(R.id.rl_root);
        this.title = (TextView) findViewById(R.id.tv_name);
        TextView nameView = this.title;
        float scaleX;
        // In right-to-left layouts the title is mirrored horizontally.
        if (AppUtils.isRtlLayout()) {
            scaleX = -1.0F;
        } else {
            scaleX = 1.0F;
        }
        nameView.setScaleX(scaleX);
        this.indicator = findViewById(R.id.tab_top_indicator);
        ImageView iconView = (ImageView) findViewById(R.id.iv_tab_icon);
    }
}
