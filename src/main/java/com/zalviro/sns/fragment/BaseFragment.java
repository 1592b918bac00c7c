/*
 * Base fragment that shares lifecycle wiring with its subclasses. onCreate caches the
 * YnApplication and turns on the options menu. onActivityCreated then creates a Handler that calls
 * back into handleMessage and reads the saved token from the "zalviro" preferences; it uses app,
 * so it depends on onCreate having run first. Lifecycle callbacks log under the subclass's class
 * name. Action-bar access goes through the hosting BaseActivity's title bar, and clicks on its
 * left or right container are forwarded to the bar's context when that context is a listener.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.app.Logger;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.OnMenuItemActionListener;

public class BaseFragment extends Fragment implements Handler.Callback, OnMenuItemActionListener {
   protected final String tag;
   protected YnApplication app;
   public String token;
   public Handler handler;

   public BaseFragment() {
      // Uses the runtime class name, so log lines show the concrete subclass rather than
      // BaseFragment.
      this.tag = this.getClass().getName();
   }

   public BaseActivity getBaseActivity() {
      // Throws ClassCastException if the host activity is not a BaseActivity.
      return (BaseActivity)this.getActivity();
   }

   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
   }

   public void onCreate(Bundle savedInstanceState) {
      Logger.logVerbose(this.tag, "onCreate()");
      super.onCreate(savedInstanceState);
      this.app = (YnApplication)this.getActivity().getApplication();
      this.setHasOptionsMenu(true);
   }

   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Logger.logVerbose(this.tag, "onActivityCreated()");
      this.handler = new Handler(this);
      // The token is read once per onActivityCreated; if the key is absent it is the empty string.
      this.token = this.app.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("toKen", "");
   }

   public void registerActionBarListener(OnMenuItemActionListener listener) {
      // Does nothing when the activity has no title bar.
      if(this.getActionBar() != null) {
         this.getActionBar().setOnActionListener(listener);
      }

   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Logger.logVerbose(this.tag, "onCreateView()");
      return super.onCreateView(inflater, container, savedInstanceState);
   }

   public ActionBar getActionBar() {
      // Can return null, which is why registerActionBarListener checks it.
      return ((BaseActivity)this.getActivity()).getTitleBar();
   }

   protected void finalize() throws Throwable {
      Logger.logVerbose(this.tag, "finalize :: " + this.getClass().getSimpleName());
      super.finalize();
   }

   public void onResume() {
      super.onResume();
      Logger.logVerbose(this.tag, "onResume()");
   }

   public void onPause() {
      super.onPause();
      Logger.logVerbose(this.tag, "onPause()");
   }

   public void onDestroy() {
      super.onDestroy();
      Logger.logVerbose(this.tag, "onDestroy()");
   }

   public final void finishWithAnimation() {
      this.getActivity().finish();
      // The exit transition is set right after finish() so the activity leaves with the
      // left-to-right push animation.
      this.getActivity().overridePendingTransition(R.anim.push_in_left_to_right, R.anim.push_out_left_to_right);
   }

   @Override
   public void onItemClick2(ActionBar bar, View view, int id) {
      // Clicks on any other id are ignored, and forwarding happens only when the bar's context
      // implements the listener.
      if(id == R.id.frame_actionbar_left_container || id == R.id.frame_actionbar_right_container) {
         Context context = bar.getContext();
         if(context instanceof OnMenuItemActionListener) {
            ((OnMenuItemActionListener)context).onItemClick2(bar, view, id);
         }
      }

   }

   public boolean handleMessage(Message message) {
      // Returns false so messages are not treated as consumed; subclasses override this to act on
      // them.
      return false;
   }

   // Busy-waits until the fragment is attached to its activity
   public final Resources getResourcesSafe() {
      boolean added;
      for(added = this.isAdded(); !added; added = this.isAdded()) {
         ;
      }

      return this.getActivity().getResources();
   }
}
