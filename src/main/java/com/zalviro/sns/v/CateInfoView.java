/*
 * Builds a vertical list with one inflated row per category. Each call replaces every earlier row.
 * The last row hides its bottom divider. A selected category is shown as selected and cannot be
 * clicked; the others can be clicked.
 */
package com.zalviro.sns.v;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.O2OCateBean;

import java.util.List;

public class CateInfoView extends LinearLayout {
    Context context;
    long lastTime;

    public CateInfoView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public CateInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public CateInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public final void setCategories(List<O2OCateBean.ResultEntity.NextCateEntity.NextCateEntityInner> categories) {
        // A null or empty list leaves the view with no rows.
        removeAllViews();
        if (null != categories && categories.size() != 0) {
            for (final O2OCateBean.ResultEntity.NextCateEntity.NextCateEntityInner category : categories) {
                // With a null parent the item root's layout attributes are not applied, so addView
                // gives it this LinearLayout's default parameters.
                View view = LayoutInflater.from(context).inflate(R.layout.item_cateinfo, null);

                final TextView txt = (TextView) view.findViewById(R.id.cateinfo_txt_title);
                final View line = view.findViewById(R.id.cateinfo_div_bottom);
                // An empty or null name keeps whatever text the layout gives the row.
                if (!TextUtils.isEmpty(category.getName())) {
                    txt.setText(category.getName());
                }
                // Compared by reference, so an earlier entry that is the same object as the last
                // one also loses its divider.
                if (category == categories.get(categories.size() - 1))
                    line.setVisibility(View.GONE);

                // setOnClickListener makes the view clickable, so it has to come before the
                // setClickable(false) used for a selected row.
                txt.setOnClickListener(new CateClickListener(this,category));
                if (category.isSeletor()) {
                    txt.setSelected(true);
                    txt.setClickable(false);
                    txt.setFocusable(false);
                    txt.setPressed(false);
                } else {
                    txt.setClickable(true);
                    txt.setFocusable(true);
                    txt.setPressed(false);
                }

                addView(view);
            }
        }
    }
}
