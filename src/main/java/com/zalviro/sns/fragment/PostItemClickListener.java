/*
 * Opens GoodsDetailActivity for a tapped row of PostListFragment, passing the matching PostBean as
 * the serializable extra "data".
 */
package com.zalviro.sns.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalviro.sns.activity.GoodsDetailActivity;
import com.zalviro.sns.activity.bean.PostBean;

final class PostItemClickListener implements AdapterView.OnItemClickListener {
   final PostListFragment fragment;

   PostItemClickListener(PostListFragment fragment) {
      this.fragment = fragment;
   }

   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Intent intent = new Intent(this.fragment.getActivity(), GoodsDetailActivity.class);
      // The post is looked up in the fragment's posts list by row position, after the list's header.
      PostBean post = this.fragment.posts.get(position - 1);
      Bundle extras = new Bundle();
      extras.putSerializable("data", post);
      intent.putExtras(extras);
      this.fragment.startActivity(intent);
   }
}
