/*
 * Hosts a diary list fragment under a title bar whose filter icon opens CatetoryFilterActivity. A
 * positive "code" extra builds the list with DiaryListFragment.newInstance(19, topicId); otherwise
 * newInstance(11) is used with no id.
 */
package com.zalviro.sns.a;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.zalviro.sns.R;
import com.zalviro.sns.fragment.DiaryListFragment;
import com.zalviro.sns.view.ActionBar;

public class DiaryPostsActivity extends MoreFragmentActivity {

  private DiaryListFragment postsFragment;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_diary_posts);
    ViewUtils.inject(this);

    ActionBar action = getTitleBar();
    action.setTitleText(getResources().getString(
        R.string.diary_posts_title));
    action.addIconAction(R.id.action_right, getResources()
        .getDrawable(R.drawable.diary_filter_icon));
    action.setOnActionClickListener(this);
    
    // A missing extra yields 0, which takes the no-id branch.
    int topicId = getIntent().getIntExtra("code", 0);
    if (topicId > 0) {
      postsFragment = DiaryListFragment.newInstance(19, topicId);
    } else {
      postsFragment = DiaryListFragment.newInstance(11);
    }
    FragmentManager fManager = getSupportFragmentManager();
    FragmentTransaction fTransaction = fManager.beginTransaction();

    // Guards against a second add; replace puts the fragment in diary_posts_container under the
    // tag "fragment".
    if (!postsFragment.isAdded() && !postsFragment.isVisible()
        && !postsFragment.isDetached()) {
      fTransaction.replace(R.id.diary_posts_container, postsFragment, "fragment");
      fTransaction.commit();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Requests a garbage collection once the activity has been torn down.
    System.gc();
  }

  @Override
  public final void onActionItemClicked(ActionBar actionBar, View actionView, int itemId) {
    super.onActionItemClicked(actionBar, actionView, itemId);
    switch (itemId) {
      case R.id.action_right:
        // The filter screen is started without a result code, so nothing here reacts to its
        // outcome.
        Intent intent = new Intent(this, CatetoryFilterActivity.class);
        startActivity(intent);
        break;
      default:
        break;
    }
  }
}
