/*
 * A vertical list of product rows for a post, one item_produce view per WareBean, showing its
 * image, name, discount price, market price and buy count. The list starts collapsed to the first
 * two products. showAll sets the expanded flag and rebuilds from the stored list.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.WareBean;
import com.zalviro.sns.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 帖子原创产品视图
 * 
 */
public class ProduceView extends LinearLayout {
    
    /** 原创产品集合 */
    private ArrayList<WareBean> wares;
    
    // 是否展开
    private int expanded = 0;
    
    private Context context;

    public ProduceView(Context context) {
        this(context, null);
    }

    public ProduceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProduceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }
    
    /**
     * 展开全部
     */
    public final void showAll() {
        // Rebuilds from the list given to the last setWares. If none was given, setWares returns
        // at its null check and nothing changes. The flag is never reset, so the view stays
        // expanded.
        expanded = 1;
        setWares(wares);
    }
    
    public final void setWares(ArrayList<WareBean> produces) {
        
        // A null or empty list leaves the current rows and the stored list untouched.
        if (produces == null) {
            return;
        }
        if (produces.size() == 0) {
            return;
        }
        
        // Rows are removed only after the input passes both checks, so each accepted call replaces
        // every row.
        removeAllViews();
        
        if (this.wares == null) {
            this.wares = new ArrayList<WareBean>();
        }
        
        // Keeps a reference to the caller's list, so showAll later reads whatever that list then
        // holds.
        this.wares = produces;
        
        int length = wares.size();
        // When collapsed, at most two rows show: a 5-item list shows 2 and a 1-item list shows 1.
        // When expanded, every item shows.
        if (expanded == 0 && length >= 2) {
            length = 2;
        }
        for (int i = 0; i < length; i++) {
            View layout = LayoutInflater.from(context).inflate(R.layout.item_produce, null);
            ImageView imgIcon = (ImageView)layout.findViewById(R.id.iv_icon);
            ImageLoaderHelper.displayPlaceholderImage(
                    wares.get(i).getImage(), imgIcon, 
                    20, R.drawable.icon_default);
            TextView title = (TextView)layout.findViewById(R.id.produce_title);
            // An empty name leaves the layout's default text in place.
            if(!TextUtils.isEmpty(wares.get(i).getItemName())){
            	title.setText(wares.get(i).getItemName()) ;
            }
            TextView discountView = (TextView)layout.findViewById(R.id.tv_discount);
            // Prices and the buy count go through format strings from resources, so those
            // placeholders must suit the types the getters return.
            discountView.setText(String.format(getResources().getString(R.string.money_unit),
                    wares.get(i).getDiscountPrice()));
            TextView marketView = (TextView)layout.findViewById(R.id.tv_market);
            marketView.setText(String.format(getResources().getString(R.string.money_unit),
                    wares.get(i).getMarketPrice()));
            TextView buyNumView = (TextView)layout.findViewById(R.id.tv_buy_num);
            buyNumView.setText(String.format(getResources().getString(R.string.buy_num_unit), 
                    wares.get(i).getBuyNumber()));
            
            this.addView(layout);
        }
    }
}
