/*
 * Expands a ProduceView when tapped. It shows all entries, fills them from the post's ware list
 * and hides the layout passed to the constructor.
 */
package com.zalviro.sns.adapter2;

import android.view.View;
import android.widget.LinearLayout;

import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.view.ProduceView;

final class ProduceClickListener implements View.OnClickListener {
	final PostAdapter owner;
	final ProduceView view;
	final PostBean bean;
	final LinearLayout layout;
	ProduceClickListener(PostAdapter adapter,ProduceView view,PostBean bean,LinearLayout layout){
		this.owner=adapter;
		this.view=view;
		this.bean=bean;
		this.layout=layout;
	}

    public final void onClick(View v) {
	    view.showAll();
	    view.setWares(bean.getWarelist());
	    layout.setVisibility(View.GONE);
    }
}
