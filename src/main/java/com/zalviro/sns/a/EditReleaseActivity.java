/*
 * Lets the user page through pending release images stored by ReleaseDao and write a description
 * for each one. onCreate loads every release from the DAO. When there is at least one, it sets up
 * a square pager, a title counter in "n/total" form and the text watcher, and refreshPages then
 * builds one image page per release. onPageSelected moves the text box to the selected release's
 * saved description, and onTextChanged writes every edit straight back to the database. The right
 * title item appears only after the first page and opens a confirmation dialog whose answer goes
 * to ReleaseDeleteCallback.
 */
package com.zalviro.sns.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.zalviro.sns.R;
import com.zalviro.sns.a.bean.ReleaseBean;
import com.zalviro.sns.c.ViewPagerAdapter;
import com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder;
import com.zalviro.sns.storage.db.DraftDao;
import com.zalviro.sns.storage.db.ReleaseDao;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.GuiderViewPager;
import com.zalviro.sns.v.OnPageSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditReleaseActivity extends BaseActivity implements TextWatcher,
        OnPageSelectedListener {

    private int releaseType;
    ReleaseDao releaseDao;
    DraftDao draftDao;
    /**
     * Positions in this list match the pager pages and currentPosition. For type 1, refreshPages
     * reverses the list in place before the pages are built.
     */
    ArrayList<ReleaseBean> releases;
    private List<View> pageViews;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Index into releases of the page being shown. It starts from the "position" extra, which
     * defaults to 0.
     */
    int currentPosition;
    @ViewInject(R.id.viewpager)
    private GuiderViewPager pager;
    @ViewInject(R.id.edit_text)
    private EditText descriptionEdit;
    private ActionBar actionBar;

    /**
     * Builds the launch intent. position picks the starting page, and type 1 shows the releases in
     * reverse order.
     */
    public static Intent newIntent(Context packageContext, int position, int type) {
        Intent i = new Intent(packageContext, EditReleaseActivity.class);
        i.putExtra("position", position);
        i.putExtra("type", type);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent i = getIntent();
        currentPosition = i.getIntExtra("position", 0);
        releaseType = i.getIntExtra("type", 0);
        setContentView(R.layout.editrelease);
        ViewUtils.inject(this);
        releaseDao = ReleaseDao.getInstance(this);
        draftDao = DraftDao.getInstance(this);
        releases = releaseDao.queryAll();
        // With no releases, the pager adapter, page list, action bar field and watcher are never
        // set up, and refreshPages returns at once.
        if (releases != null && releases.size() != 0) {
            pageViews = new ArrayList<>();
            pagerAdapter = new ViewPagerAdapter(pageViews);

            actionBar = getTitleBar();
            actionBar.addTextItem(R.id.action_left_text, getString(R.string.text_editrelease),
                    false);
            // At start, the delete icon is set only when there is more than one release and the
            // starting page is not the first.
            if (1 < releases.size() && currentPosition > 0)
                actionBar.setItemIcon(R.id.action_right,
                        getResources().getDrawable(R.drawable.btn_delete));
            // The total is joined into the format string itself. For position 1 with 3 releases
            // the title reads "2/3".
            actionBar.setItemText(R.id.action_title,
                    String.format("%d/" + releases.size(), currentPosition + 1));
            actionBar.setOnActionItemClickListener(this);

            // The screen width is used for both sides, so each page is a square as wide as the
            // display.
            int wh = UiUtils.getDisplayMetrics(this).widthPixels;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
            pager.setLayoutParams(params);
            pager.setPagerAdapter(pagerAdapter);
            pager.setOnPageSelectedListener(this);
            descriptionEdit.addTextChangedListener(this);
        }
        refreshPages();
        finishSetup();
    }

    /** 页面建好，输入框取得焦点 */
    private void finishSetup() {
        descriptionEdit.requestFocus();
    }

    private void refreshPages() {
        if (releases == null || releases.size() == 0)
            return;
        // The reversal happens in the same list that onPageSelected and onTextChanged index, so
        // their positions follow the reversed order. currentPosition then counts from the new
        // start.
        if (1 == releaseType)
            Collections.reverse(releases); // 图片的反序
        // Old page views are dropped so the list holds exactly one page per release.
        pageViews.clear();
        for (ReleaseBean release : releases) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.editrelease_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            Picasso.with(this).load(new File(release.getUrl())).error(R.drawable.img_default)
                    .placeholder(R.drawable.img_default).fit().into(image);
            pageViews.add(view);
        }
        pagerAdapter.notifyDataSetChanged();
        // The page is selected before the description is read, so the box shows the text for the
        // same index.
        pager.setCurrentPage(currentPosition);
        // The saved description is loaded into the box after the list may have been reversed.
        if (!TextUtils.isEmpty((releases.get(currentPosition).getDesc()))) {
            descriptionEdit.setText((releases.get(currentPosition).getDesc()));
        }
    }

    @Override
    public final void onPageSelected(int position) {
        currentPosition = position;
        // The box is cleared with the watcher detached, so the newly selected release keeps its
        // stored description.
        descriptionEdit.removeTextChangedListener(this);
        descriptionEdit.setText("");
        descriptionEdit.addTextChangedListener(this);
        // Page 0 hides the right item, so the first release offers no delete. Later pages show it
        // with the delete icon.
        if (position > 0) {
            actionBar.setItemVisible(true, R.id.action_right);
            actionBar.setItemIcon(R.id.action_right,
                    getResources().getDrawable(R.drawable.btn_delete));
        } else {
            actionBar.setItemVisible(false, R.id.action_right);
        }
        actionBar.setItemText(R.id.action_title,
                String.format("%d/" + releases.size(), position + 1));
        pager.setCurrentPage(currentPosition);
        // The watcher is attached again by now, so setting the text here makes onTextChanged write
        // the same description back to the database.
        if (!TextUtils.isEmpty((releases.get(position).getDesc())))
            descriptionEdit.setText((releases.get(currentPosition).getDesc()));
    }

    @Override
    public final void onActionItemClicked(ActionBar bar, View view, int id) {
        super.onActionItemClicked(bar, view, id);
        switch (id) {
            case R.id.action_left: {
                finish();
                break;
            }
            case R.id.action_right:
                // Repeats the visibility rule from onPageSelected, so no dialog opens for the
                // first page.
                if (currentPosition > 0) {
                    new QuickDialogBuilder(this)
                            .setContent("确定要删除该内容？")
                            .setPositiveText(R.string.sure)
                            .setNegativeText(R.string.cancel)
                            .setCallback(new ReleaseDeleteCallback(this))
                            .showDialog();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null)
            return;
        // Each edit updates the current release in the database right away.
        ReleaseBean release = releases.get(currentPosition);
        // The bean held in the list is changed as well, so paging back shows the edited text
        // without reloading from the database.
        release.setDesc(String.valueOf(s));
        releaseDao.update(release);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
