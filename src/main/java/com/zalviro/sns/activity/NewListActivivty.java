/*
 * Shows one CommandPostListFragment for the command and title passed in through createIntent. It
 * reuses the shared tab layout, hides the title bar, and shows its own title text and a back
 * button that finishes the activity.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalviro.sns.R;
import com.zalviro.sns.fragment.CommandPostListFragment;

public class NewListActivivty extends MoreFragmentActivity implements View.OnClickListener {

    @ViewInject(R.id.title)
    private TextView titleView;

    private CommandPostListFragment listModel;
    private String cmd;
    private String title;

    @ViewInject(R.id.modal_container)
    private LinearLayout container;

    /**
     * Writes the "cmd" and "title" extras that onCreate reads back.
     */
    public static Intent createIntent(Context context, String cmd, String title) {
        Intent intent = new Intent(context, NewListActivivty.class);
        intent.putExtra("title", title);
        intent.putExtra("cmd", cmd);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup, setContentView included, sits inside this check, so a null intent leaves the
        // screen blank.
        if (getIntent() != null) {
            cmd = getIntent().getStringExtra("cmd");
            title = getIntent().getStringExtra("title");
            setContentView(R.layout.activity_tabs_message);
            ViewUtils.inject(this);
            container.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // listModel is null in each new instance, so every onCreate builds the fragment from
            // cmd and title.
            if (listModel == null) {
                listModel = CommandPostListFragment.newInstance(cmd, title);
            }
            showListFragment(listModel);
            findViewById(R.id.prev_page_btn).setOnClickListener(this);
            getTitleBar().setVisible(false);
        }
    }

    /**
     * Takes a String, so it adds an overload beside Activity.setTitle(CharSequence) rather than
     * replacing it; null or empty text keeps the current title.
     */
    public final void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prev_page_btn:
                finish();
                break;
        }
    }

}
