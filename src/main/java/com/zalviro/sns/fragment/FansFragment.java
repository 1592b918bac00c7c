/*
 * Shows a pull-to-refresh list of follow or fan entries. The arguments uid, type and iswho choose
 * which list to request, which title to show and which empty view to use. Requests go through
 * dataLoader; list results and errors come back via onSuccess and onError and are passed as
 * Messages to uiHandler. handleMessage then fills or extends the adapter, updates paging and shows
 * empty views. Tapping a row either follows directly or opens an unfollow dialog. A code 200
 * result updates that row, the stored follow count, and broadcasts the post. A receiver for the
 * guanzhu update action is registered in onCreate and unregistered in onDestroy.
 */
package com.zalviro.sns.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.util.LogUtils;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.FansBean;
import com.zalviro.sns.activity.bean.FansListBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.ad.GuanZhuOrFansListAdapter;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.fragment.base.PullToRefreshFragment;
import com.zalviro.sns.listener.OnItemClickListener;
import com.zalviro.sns.util.NetworkUtil;
import com.zalviro.sns.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public final class FansFragment extends PullToRefreshFragment implements Handler.Callback, ResultCallback, OnItemClickListener {
   GuanZhuOrFansListAdapter adapter;
   /**
    * onActivityCreated already makes the first fetch, so onResume reloads only from its second
    * call onward.
    */
   private int resumeCount;
   /**
    * Values 1 and 2 choose the title and empty view; 3 is handled like 2 when a follow status
    * changes.
    */
   int listType;
   /**
    * 1 replaces the uid with the logged-in user's, 2 keeps the given uid, and 3 switches to
    * talent-ranking loading through reloadForUid.
    */
   int whoMode;
   private int userId;
   /**
    * The uid last passed to reloadForUid; while it is 0, refreshes in mode 3 do nothing.
    */
   private int pendingUid;
   ForumRequest dataLoader;
   /**
    * Next page to request; reset to 1 on refresh and incremented by handleMessage for each
    * non-null list result.
    */
   private int pageIndex = 1;
   private int pageSize = 36;
   /**
    * Lets onEnd send a load-more request only after handleMessage has processed a list result;
    * onEnd clears it again.
    */
   private boolean hasLoaded = false;
   private Handler uiHandler;
   /**
    * Only the most recent tap is remembered, so the code 200 branch of onSuccess updates that row.
    */
   private int clickedPosition;
   private BroadcastReceiver updateReceiver = new PostReceiver(this);
   View fansHeaderView;

   /**
    * Finds the first item whose uid matches. In listType 1 with whoMode 1 that item is removed; in
    * every other handled case its friend status is set. The adapter is refreshed even when no item
    * matches, and nothing happens when the adapter is null.
    */
   static void updateFriendStatus(FansFragment fragment, int uid, boolean isFriend) {
      if(fragment.adapter != null) {
         int size = fragment.adapter.getItems().size();
         int index = 0;
         while(index < size) {
            if(fragment.adapter.getItems().get(index).getUid() != uid) {
               index++;
               continue;
            }

            if(fragment.listType == 1) {
               if(fragment.whoMode == 1) {
                  // Removing inside the loop is fine because the break right after ends the scan.
                  fragment.adapter.getItems().remove(index);
               } else {
                  fragment.adapter.getItem(index).setFriendStatus(isFriend);
               }
            } else if(fragment.listType == 2 || fragment.listType == 3) {
               fragment.adapter.getItem(index).setFriendStatus(isFriend);
            }
            break;
         }

         fragment.adapter.notifyDataSetChanged();
         return;
      }
   }

   /**
    * The factory is how the fragment gets its arguments; onActivityCreated reads uid, type and
    * iswho from them.
    */
   public static FansFragment newInstance(int uid, int type, int isWho) {
      FansFragment fragment = new FansFragment();
      Bundle args = new Bundle();
      args.putInt("uid", uid);
      args.putInt("type", type);
      args.putInt("iswho", isWho);
      fragment.setArguments(args);
      return fragment;
   }

   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.dataLoader = new ForumRequest(this, this.getActivity());
      this.uiHandler = new Handler(this);
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.zalviro.sns.receiver.action.update.guanzhu.data");
      // Stays registered until onDestroy unregisters it.
      this.getActivity().registerReceiver(this.updateReceiver, filter);
   }

   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.fansHeaderView = LayoutInflater.from(this.getActivity()).inflate(R.layout.fans_list_header, null);
      // The header is 50dp tall, converted to pixels for the current display.
      AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(this.application, 50.0F));
      this.fansHeaderView.setLayoutParams(headerParams);
      this.userId = this.getArguments().getInt("uid");
      this.listType = this.getArguments().getInt("type");
      this.whoMode = this.getArguments().getInt("iswho");
      this.listView.setDividerHeight(1);
      this.listView.setDivider(this.getResourcesSafe().getDrawable(R.drawable.list_divider_line));
      if(this.whoMode == 1) {
         if(this.listType == 1) {
            this.getActionBar().setLeftText("我关注的人");
         } else if(this.listType == 2) {
            this.getActionBar().setLeftText("我的粉丝");
         }

         // In whoMode 1 the uid argument is overwritten with the logged-in user's uid.
         this.userId = YnApplication.getUid();
      } else if(this.whoMode == 2) {
         if(this.listType == 1) {
            this.getActionBar().setLeftText("TA关注的人");
         } else if(this.listType == 2) {
            this.getActionBar().setLeftText("TA的粉丝");
         }
      } else if(this.whoMode == 3) {
         // whoMode 3 sets a white list background and no title.
         this.listView.setBackgroundColor(this.getResourcesSafe().getColor(R.color.white));
      }

      this.adapter = new GuanZhuOrFansListAdapter(this.getActivity(), this.listType, this.whoMode);
      this.adapter.setOnItemClickListener(this);
      this.listView.setAdapter(this.adapter);
      LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      listParams.setMargins(0, UiUtils.dpToPx(this.application, 1.0F), 0, 0);
      this.listView.setLayoutParams(listParams);
      // With a uid of 0 no initial request is made; whoMode 3 then waits for reloadForUid.
      if(this.userId != 0) {
         this.dataLoader.fetchFansList(this.listType, this.pageIndex, this.pageSize, this.userId, this.userToken);
      }

   }

   /**
    * Acts only in whoMode 3. It clears the list and asks for page 1 of the ranking; the result
    * raises pageIndex to 2, so the next onEnd asks for page 2.
    */
   public final void reloadForUid(int uid) {
      if(this.whoMode == 3) {
         this.pendingUid = uid;
         this.pageIndex = 1;
         this.adapter.setItems(new ArrayList());
         this.dataLoader.fetchTalentRanking(1, this.pageSize, this.userToken, uid);
      }

   }

   @Override
   public final void onItemClick(View view, int position) {
      final FansBean item = this.adapter.getItem(position);
      this.clickedPosition = position;
      if(!item.isFriendStatus()) {
         // A row not yet followed is followed right away, with no confirmation.
         this.dataLoader.followUser(1, item.getUid(), this.userToken);
      } else {
         View dialogView = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_unfollow, null);
         ViewDialog dialog = new ViewDialog(this.getActivity(), R.style.ViewDialogStyle, dialogView);
         dialogView.findViewById(R.id.dialog_text_name);
         dialog.show();
         WindowManager windowManager = this.getActivity().getWindowManager();
         WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
         // The dialog width is the screen width divided by 1.7, e.g. 1080px gives 635px.
         attributes.width = (int)((double)windowManager.getDefaultDisplay().getWidth() / 1.7D);
         dialog.getWindow().setAttributes(attributes);
         Button confirmButton = (Button)dialogView.findViewById(R.id.dialog_confirm_btn);
         ((Button)dialogView.findViewById(R.id.dialog_cancel_btn)).setOnClickListener(new DialogDismissListener(this, dialog));
         // The confirm button gets the tapped item and the dialog, so RemoveFanListener can act on
         // that entry and close the dialog.
         confirmButton.setOnClickListener(new RemoveFanListener(this, item, dialog));
      }

   }

   @Override
   public final void onCancelled(int code) {
      this.listView.stopRefresh();
   }

   @Override
   public final void onSuccess(int code, Object data) {
      this.listView.stopRefresh();
      this.removeHeaderView();
      PostBean post;
      switch(code) {
      // Code 200 updates the follow state of the row at clickedPosition.
      case 200:
         post = (PostBean)data;
         Intent intent;
         if(this.listType == 1) {
            if(this.whoMode == 1) {
               // In the user's own follow list the row is removed on any code 200 result, whatever
               // post.getFriend() reports.
               this.adapter.removeItem(this.clickedPosition);
               this.adapter.notifyDataSetChanged();
            } else {
               this.adapter.getItem(this.clickedPosition).setFriendStatus(post.getFriend());
               this.adapter.notifyDataSetChanged();
            }
         } else if(this.listType == 2 || this.listType == 3) {
            this.adapter.getItem(this.clickedPosition).setFriendStatus(post.getFriend());
            this.adapter.notifyDataSetChanged();
         }

         int followCount;
         SharedPreferences.Editor editor;
         // The stored follow count goes up by 1 on follow and down by 1 on unfollow, but never
         // below 0; e.g. 0 stays 0.
         followCount = this.application.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getInt("guanZhuCount", 0);
         if(post.getFriend()) {
            ++followCount;
         } else if(followCount > 0) {
            --followCount;
         }

         editor = this.application.getSharedPreferences("zalviro", Context.MODE_PRIVATE).edit();
         editor.putInt("guanZhuCount", followCount);
         // commit writes synchronously, so the new count is saved before the broadcast below goes
         // out.
         editor.commit();
         // Other screens receive the updated post with update_guanZhu set to true.
         intent = new Intent("com.zalviro.sns.receiver.action.update.post.data");
         intent.putExtra("postBean", post);
         intent.putExtra("update_guanZhu", true);
         this.getActivity().sendBroadcast(intent);
         break;
      case 2015:
      case 2016:
         // List results are passed through uiHandler so one handleMessage path updates the list.
         Message message = Message.obtain();
         message.what = code;
         message.obj = data;
         this.uiHandler.sendMessage(message);
         break;
      }

   }

   @Override
   public final void onError(int code, Exception error) {
      this.listView.stopRefresh();
      if(error.getMessage().contains("300:")) {
         this.uiHandler.sendEmptyMessage(300);
      } else {
         if (error.getMessage().contains("400:")) {
            // Drops the first four characters, e.g. "400:Name taken" becomes "Name taken".
            String text = error.getMessage().substring(4);
            Message message = Message.obtain();
            message.obj = text;
            message.what = 400;
            this.uiHandler.sendMessage(message);
            return;
         }

         if(error.getMessage().contains("401:")) {
            this.uiHandler.sendEmptyMessage(401);
            return;
         }

         if(error.getMessage().contains("500:")) {
            this.uiHandler.sendEmptyMessage(500);
         }
      }

      // A failed 2015 request sends a null result, which handleMessage treats as no data and turns
      // off load-more. Case 2015 then falls into default. For 2016, an empty list is replaced with
      // a new empty list.
      switch(code) {
      case 2015:
         Message message = Message.obtain();
         message.what = code;
         message.obj = null;
         this.uiHandler.sendMessage(message);
      default:
         break;
      case 2016:
         if(this.adapter.getItems().isEmpty()) {
            this.adapter.setItems(new ArrayList());
         }
      }

   }

   public final boolean handleMessage(Message message) {
      // The header is removed on every message, whatever its code.
      removeHeaderView();
      switch (message.what) {
         case 2015:
            // For a non-null bean, load-more is enabled only when a full page came back, e.g. 36
            // of 36 enables it and 20 disables it. page 1 replaces the list and other pages
            // append; pageIndex goes up even when the bean's item list is null.
            FansListBean fansListBean = (FansListBean) message.obj;
            if (fansListBean != null) {
               List<FansBean> fansList = fansListBean.getItems();
               ++this.pageIndex;
               if (fansList != null) {
                  if (fansList.size() >= this.pageSize) {
                     this.listView.setPullLoadEnable(true);
                  } else {
                     this.listView.setPullLoadEnable(false);
                  }

                  if (this.page == 1) {
                     this.adapter.setItems(fansList);
                  } else {
                     this.adapter.addAll2(fansList);
                  }
                  removeHeaderView();
               }
            } else {
               this.listView.setPullLoadEnable(false);
               if (this.adapter.getItems().isEmpty() && this.page == 1) {
                  // Empty views appear only on page 1 with an empty list, and only when visible.
                  // listType 1 uses the follow icon, other types the fans icon. Only the own
                  // follow list uses the plain empty view; the others use the grey background.
                  if (this.listType == 1) {
                     if (this.whoMode == 1 && isVisible()) {
                        showEmptyView(R.drawable.icon_empty_follow, R.string.empty_my_gz);
                     } else if (isVisible()) {
                        showEmptyViewWithBackground(R.drawable.icon_empty_follow, R.string.empty_ta_gz, R.color.huisef8f8f8);
                     }
                  } else if (this.whoMode == 1 && isVisible()) {
                     showEmptyViewWithBackground(R.drawable.icon_empty_fans, R.string.empty_my_fans, R.color.huisef8f8f8);
                  } else if (isVisible()) {
                     showEmptyViewWithBackground(R.drawable.icon_empty_fans, R.string.empty_ta_fans, R.color.huisef8f8f8);
                  }
               }
            }

            // Set even after a null result, so a later onEnd may request again.
            this.hasLoaded = true;
            break;
         case 2016:
            // Same paging rules as 2015, but no empty view is shown.
            List fans = (List) message.obj;
            if (fans != null) {
               ++this.pageIndex;
               if (fans != null) {
                  if (fans.size() >= this.pageSize) {
                     this.listView.setPullLoadEnable(true);
                  } else {
                     this.listView.setPullLoadEnable(false);
                  }

                  if (this.page == 1) {
                     this.adapter.setItems(fans);
                  } else {
                     this.adapter.addAll2(fans);
                  }

                  this.removeHeaderView();
               }
            } else {
               this.listView.setPullLoadEnable(false);
            }

            this.hasLoaded = true;
            break;
         case 300:
            // 300 ends paging by turning off load-more.
            this.listView.setPullLoadEnable(false);
            break;
         case 400:
            UiUtils.showLongToast(this.application, (String)message.obj);
            break;
         case 401:
            // 401 opens the login screen.
            this.startActivity(LoginRegisterActivity.createIntent(this.getActivity()));
            break;
         case 500:
            // 500 shows the network empty view.
            showEmptyView(R.drawable.icon_empty_network, R.string.empty_network);
      }

      return false;
   }

   public final void onDestroy() {
      super.onDestroy();
      try {
         // Unregistering a receiver that is not registered throws; the exception is caught and
         // logged.
         this.getActivity().unregisterReceiver(this.updateReceiver);
      } catch (Exception ex) {
         LogUtils.e("广播未注册");
      }

   }

   public final void onResume() {
      super.onResume();
      // Skips the first resume. Later resumes reload page 1, or, in whoMode 3, the last
      // pendingUid.
      ++this.resumeCount;
      if(this.resumeCount >= 2) {
         this.page = 1;
         if(this.whoMode != 3) {
            this.pageIndex = 1;
            this.dataLoader.fetchFansList(this.listType, this.pageIndex, this.pageSize, this.userId, this.userToken);
         } else if(this.pendingUid != 0) {
            this.reloadForUid(this.pendingUid);
         }
      }

   }

   @Override
   public final void onBegin() {
      this.page = 1;
      if(this.whoMode != 3) {
         this.pageIndex = 1;
         // Pull-down refresh always asks for page 1, passed directly, and page=1 makes the result
         // replace the list.
         this.dataLoader.fetchFansList(this.listType, 1, this.pageSize, this.userId, this.userToken);
      } else if(this.pendingUid != 0) {
         this.reloadForUid(this.pendingUid);
      }

   }

   @Override
   public final void onEnd() {
      // Load-more runs only after a list result has been handled. When offline it just stops the
      // refresh. page=2 makes the next result append.
      if(this.hasLoaded) {
         if(!NetworkUtil.isNetworkConnected(this.application)) {
            this.listView.stopRefresh();
         } else {
            this.page = 2;
            if(this.whoMode != 3) {
               this.dataLoader.fetchFansList(this.listType, this.pageIndex, this.pageSize, this.userId, this.userToken);
            } else if(this.pendingUid != 0) {
               this.dataLoader.fetchTalentRanking(this.pageIndex, this.pageSize, this.userToken, this.pendingUid);
            }
         }

         // Cleared in both branches, so further onEnd calls are ignored until handleMessage sets
         // it again.
         this.hasLoaded = false;
      }

   }
}
