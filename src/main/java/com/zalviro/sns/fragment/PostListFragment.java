/*
 * Shows a pull-to-refresh list of posts requested through ShopRequest, with fixed request, sort
 * and filter types and a fixed location. The first load starts in onActivityCreated. onBegin
 * reloads page 1 and onEnd asks for the current pageIndex in append mode. onSuccess handles code
 * 1032 by replacing or appending adapter items depending on page. onError routes by the prefix in
 * the error message.
 */
package com.zalviro.sns.fragment;

import android.os.Bundle;

import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ShopRequest;
import com.zalviro.sns.adapter2.PostAdapter;
import com.zalviro.sns.fragment.base.PullToRefreshFragment;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;

import java.util.List;

public class PostListFragment extends PullToRefreshFragment implements ResultCallback {
   private ShopRequest loader;
   private PostAdapter adapter = null;
   private int requestType = 2;
   private int sortType = 1;
   /**
    * The default coordinates are sent with every request; nothing in this class changes them.
    */
   private double longitude = 113.0D;
   private double latitude = 23.0D;
   List<PostBean> posts;
   private int filterType = 1;
   private int pageIndex = 1;
   private int pageSize = 50;

   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.loader = new ShopRequest(this, this.getActivity());
      // The adapter is made only once per fragment instance, so a recreated view reuses it with
      // its items.
      if(this.adapter == null) {
         this.setLoadingVisible(false);
         this.adapter = new PostAdapter(this.getActivity());
      }

      this.listView.setAdapter(this.adapter);
      ImageLoaderHelper.attachScrollListener(this.listView);
      this.listView.setOnItemClickListener(new PostItemClickListener(this));
      this.loadPosts();
   }

   private void loadPosts() {
      // Latitude comes before longitude in this call.
      this.loader.requestItemList(this.userToken, this.requestType, this.sortType, this.latitude, this.longitude, this.filterType, this.pageIndex, this.pageSize);
   }

   @Override
   public final void onBegin() {
      // The refresh indicator is stopped at once, before the reload is answered.
      this.listView.stopRefresh();
      this.pageIndex = 1;
      this.page = 1;
      this.loadPosts();
   }

   @Override
   public final void onEnd() {
      // page=2 makes onSuccess append instead of replace.
      this.page = 2;
      this.loadPosts();
   }

   @Override
   public final void onCancelled(int code) {
   }

   @Override
   public final void onSuccess(int code, Object data) {
      this.setLoadingVisible(true);
      this.listView.stopRefresh();
      this.removeHeaderView();
      switch (code) {
         case 1032: {
            // Load-more is enabled on every 1032 result, even an empty one.
            this.listView.setPullLoadEnable(true);
            PostListBean result = (PostListBean) data;
            if (result != null && result != null && result.getItems() != null && result.getItems().size() != 0) {
               this.posts = result.getItems();
               if (this.page == 1) {
                  this.adapter.setItems(this.posts);
               } else {
                  this.adapter.addAll2(this.posts);
               }
            }
            // pageIndex goes up even when no items came back, e.g. from 1 to 2 after the first
            // load.
            ++this.pageIndex;
            break;
         }
         default:
            break;
      }
   }

   @Override
   public final void onError(int code, Exception error) {
      this.setLoadingVisible(true);
      this.listView.stopRefresh();
      if(error.getMessage().contains("401:")) {
         this.getActivity().startActivity(LoginRegisterActivity.createIntent(this.getActivity()));
      } else if(error.getMessage().contains("300:")) {
         this.listView.setPullLoadEnable(false);
      } else {
         String message = error.getMessage();
         // The toast shows the text after the first colon, e.g. "400:Bad" becomes "Bad"; without a
         // colon indexOf returns -1 and the whole message is shown.
         String text = message.substring(message.indexOf(":") + 1, message.length());
         UiUtils.showToast(this.getActivity(), text);
      }
   }
}
