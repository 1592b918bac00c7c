/*
 * Shows one subscribed tag per list row: its image, its title and, when present, its description.
 * The adapter itself is the click listener for each row's R.id.item layout. A click reads the
 * bound bean back from the tag and opens a screen chosen by the tag type, passing the adapter's id
 * along. Tag types other than 1, 2 and 3 open nothing.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.TzDetailActivity;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.ad.bad.UpdateableAdapter;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.u.ViewUtil;

public class DingYueTagAdapter extends UpdateableAdapter<TagListBean.TagBean> implements View.OnClickListener {

    private Context context;

    private int id;

    /**
     * Horizontal row padding in pixels, converted from 0dp in the constructor and applied to both
     * sides of every row in getView.
     */
    private int padding = 0;

    public DingYueTagAdapter(Context context,int iswho,int id) {
        super(true, 0);

        this.context = context;

        padding=ViewUtil.dip2px(context, 0f);
        this.id = id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	TagListBean.TagBean bean=getItem(position);
        // Recycled rows skip inflation; the row, photo, name and description views are cached as
        // tags on the root view.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.ding_yue_listview_item,null);

            ViewUtil.storeToTag(convertView,
                    R.id.item,
                    R.id.item_photo,
                    R.id.item_name,
                    R.id.item_describe
                    );
        }
        if(null != bean){
        	
            LinearLayout ll = (LinearLayout) convertView.getTag(R.id.item);
            ImageView iv=(ImageView) convertView.getTag(R.id.item_photo);
            TextView tv=(TextView) convertView.getTag(R.id.item_name);
            TextView tvDescribe=(TextView) convertView.getTag(R.id.item_describe);
            
            // With a description, it is shown and the title keeps no top padding; without one, the
            // description is hidden and the title is pushed down 8dp.
            if (!TextUtils.isEmpty(bean.getTagdesc())) {
            	tvDescribe.setVisibility(View.VISIBLE);
            	tvDescribe.setText(bean.getTagdesc());
            	tv.setPadding(0, 0, 0, 0);
			}else {
				tvDescribe.setVisibility(View.GONE);
				tv.setPadding(0, ViewUtil.dip2px(context,8), 0, 0);
			}
            
            ImageLoaderUtil.DisplayImage(bean.getTagurl(),iv);
            Drawable drawable=context.getResources().getDrawable(R.drawable.find_label);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
            // Only type 3 tags get the find_label icon to the right of the title; every other type
            // clears it, because a recycled row may still carry the icon.
            if (bean.getTagtype()==3) {
            	tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			}else {
				tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
            tv.setText(bean.getTagtitle());
            // The bean stored here is what onClick reads to choose the target screen.
            ll.setTag(bean);
            ll.setOnClickListener(this);
        }

        convertView.setPadding(padding, 0, padding, 0);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        BaseActivity activity = null;
        // activity is left null when the context is not a BaseActivity.
        if(context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }

        TagListBean.TagBean bean=(TagListBean.TagBean) v.getTag();

        Intent intent = null;

        if(null != bean){
            // Types 1 and 2 open the tag's note list with its id, the adapter id, the type and the
            // title; type 3 opens the topic detail instead.
            if (1 == bean.getTagtype()||2 == bean.getTagtype()) { //进入标签下的动态列表
                intent = TagNoteListActivity.createTagIntent( context,bean.getTagid(),id,bean.getTagtype(), bean.getTagtitle());
            } else if(3 == bean.getTagtype()){ //进入标签下的话题
                intent = TzDetailActivity.createIntent(context, bean.getTagid(),id,bean.getTagtitle());
            }
        }

        if(null != intent){
            IntentUtils.startPreActivity(activity,intent, false);
        }

    }
}
