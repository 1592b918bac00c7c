/*
 * Holds the five views of one banner row so BannerAdapter can rebind a recycled row without
 * repeating findViewById lookups.
 */
package com.zalviro.sns.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

final class BannerViewHolder {
	 final BannerAdapter owner;
     BannerViewHolder(BannerAdapter adapter){
    	 this.owner=adapter;
     }
     ImageView avatar;
     ImageView image;
     TextView nickname;
     TextView title;
     TextView time;
}
