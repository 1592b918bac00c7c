/*
 * Shows the posts of one tag in a list fragment and offers a share/more popup for that tag from
 * the action bar. onCreate reads the tag from the intent, attaches the fragment and shows the more
 * icon. initTzHeader inflates the header and asks the TagTask presenter for a page of tags.
 * onSuccess keeps the entry whose id matches tagId in tagBean and posts it to a
 * TzDetailTagHandler. onError sends 401 and 500 failures to mHandler as empty messages with those
 * codes, and handleMessage maps 401 to the login screen and 500 to a network-error toast.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.activity.bean.TagListBean.TagBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.TagTask;
import com.zalviro.sns.fragment.UserTagPostListFragment;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.PostActionPopup;
import com.zalviro.sns.view.PostOrigin;

import java.util.ArrayList;
import java.util.List;

public class TzDetailActivity extends MoreFragmentActivity implements Handler.Callback, ResultCallback
{
    ActionBar customActionBar;
    private String tagTitle;
    
    TagTask presenter;
    
    /**
     * Receives the matching tag entry found in onSuccess; it is created along with the activity
     * and given a reference to it.
     */
    Handler handler = new TzDetailTagHandler(this);
    
    /**
     * Request parameters for loadTagList: first page, 36 items per page, sortType 3.
     */
    private int tagId, pageSize = 36, page = 1, sortType = 3;
    
    private View contentView;
    
    private UserTagPostListFragment listFragment;
    private int userId;
    ImageView coverImage;
    TextView titleView, descView;
    TagBean tagBean;
    /**
     * The title goes under the lower-case key "tagtitle", which is the spelling onCreate reads
     * here.
     */
    public static Intent createIntent(Context context, int tagId, int userId,
            String tagTitle)
    {
        Intent i = new Intent(context, TzDetailActivity.class);
        i.putExtra("tagid", tagId);
        i.putExtra("uid", userId);
        i.putExtra("tagtitle", tagTitle);
        return i;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_more_fragment);
        presenter = new TagTask(TzDetailActivity.this, TzDetailActivity.this);
        Intent intent = getIntent();
        userId = intent.getIntExtra("uid", 0);
        tagId = intent.getIntExtra("tagid", 0);
        tagTitle = intent.getStringExtra("tagtitle");
        if (listFragment == null)
        {
            // Fragment mode 2 is used here, where the tag-list screen uses 1.
            listFragment = UserTagPostListFragment.newTagInstance(userId, tagId, 2);
        }
        showListFragment(listFragment);
        customActionBar = getCustomActionBar();
        // The right container shows the more icon that opens the popup in onItemClick2.
        customActionBar.showDrawable(R.id.frame_actionbar_right_container, getResources().getDrawable(
                R.drawable.ic_more_normal));
        setActionBarVisible(true);
        
    }
    /**
     * Adds the header to the fragment's list, sizes the cover to full width and 190 dp, then
     * requests the tag list with the stored token, or an empty string when none is stored.
     */
    public final void initTzHeader()
    {
        contentView = getLayoutInflater().inflate(R.layout.fragment_tag_header,
                null);
        listFragment.addFullHeaderView(contentView);
        coverImage = (ImageView)contentView.findViewById(R.id.tzCoverImage);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                UiUtils.dpToPx(app, 190.0F));
        coverImage.setLayoutParams(params);
        titleView = (TextView)contentView.findViewById(R.id.tzTitleView);
        descView = (TextView)contentView.findViewById(R.id.tzDescView);
        SharedPreferences sp = app
                .getSharedPreferences("zalviro", Context.MODE_PRIVATE);
        String toke = sp.getString("toKen", "");
        presenter.loadTagList(page, pageSize, sortType, toke, tagId);
    }
    @Override
    public final void onItemClick2(ActionBar actionBar, View view, int id)
    {
        switch (id)
        {
            case R.id.frame_actionbar_left_container:
            {
                ImageLoaderHelper.clearMemoryCache();
                TzDetailActivity.this.finish();
            }
                break;
            case R.id.frame_actionbar_right_container:
                // The popup is offered only after onSuccess has found the matching tag. The
                // PostBean is built the same way as on the tag-list screen, but with origin
                // SHUFFFING and anchored to the action bar's title layout.
                if(tagBean != null){
                    PostBean postBean = new PostBean();
                    postBean.setTid(tagBean.getTagid());
                    postBean.setUid(-1);
                    postBean.setTitle(tagBean.getTagtitle());
                    ArrayList<ImagesBean> imgList = new ArrayList<>();
                    imgList.add(new ImagesBean(0, tagBean.getTagurl()));
                    postBean.setImg(imgList);
                    postBean.setPost(tagBean.getTagdesc());
                    postBean.setNickname(tagBean.getTagtitle());
                    PostActionPopup menu = new PostActionPopup(TzDetailActivity.this, postBean,
                            PostOrigin.SHUFFFING);
                    menu.toggle(actionBar.titleLayout, -325);
                }
                
                break;
            default:
                break;
        }
    }
    /**
     * Back finishes the activity and is reported as handled; other keys go to default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Handle back key.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean handleMessage(Message msg)
    {
        int what = msg.what;
        switch (what)
        {
            
            // 500 shows the network-error toast.
            case 500:
                
                UiUtils.showToast(TzDetailActivity.this, getResources().getString(R.string.netError));
                break;
            
            // 401 sends the user to login.
            case 401:
                
                startActivity(LoginRegisterActivity
                        .createIntent(TzDetailActivity.this));
                break;
            default:
                break;
        }
        return false;
    }
    
    @Override
    public final void onCancelled(int requestCode)
    {}
    
    @Override
    public final void onSuccess(int requestCode, Object data)
    {
        
        switch (requestCode)
        {
            
            // Scans the returned page for the entry with this tagId; each match is stored in
            // tagBean and posted. With no match on the requested page, tagBean stays null and the
            // popup is not offered.
            case 2101:
                
                TagListBean tagBeans = (TagListBean)data;
                List<TagBean> list = tagBeans.getItems();
                for (TagBean bean : list)
                {
                    if(tagId  == bean.getTagid()){
                        Message msg = new Message();
                        msg.obj = bean;
                        tagBean = bean;
                        handler.sendMessage(msg);
                    }
                }
                
                break;
            default:
                break;
        }
    }
    
    @Override
    public final void onError(int requestCode, Exception e)
    {
        // Only messages containing "401:" or "500:" are forwarded; errors with any other message,
        // or none, produce no reaction.
        if (e.getMessage() != null && e.getMessage().contains("401:"))
        {
            mHandler.sendEmptyMessage(401);
        }
        else if (e.getMessage() != null && e.getMessage().contains("500:"))
        {
            mHandler.sendEmptyMessage(500);
        }
        
    }
    
    @Override
    protected void onResume()
    {
        // Uses the same "P7" page name for analytics as the tag-list screen, paired with onPageEnd
        // in onPause.
        super.onResume();
        Umeng.onResume(this);
        MobclickAgent.onPageStart("P7");
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        Umeng.onPause(this);
        MobclickAgent.onPageEnd("P7");
    }
}
