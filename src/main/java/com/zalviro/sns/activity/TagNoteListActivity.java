/*
 * Shows the posts under one tag in a list fragment, topped by a header that describes the tag:
 * title, cover, child tags, subscriber avatars, a subscriber-count badge and a subscribe toggle.
 * onCreate reads the tag from the intent and attaches the fragment. initTagHeader inflates the
 * header once, creates the Handler and asks the TagTask presenter for the tag details. Presenter
 * results come back through ResultCallback, and onSuccess turns them into Handler messages: 1112
 * carries the tag details and 1110 reports a changed subscription. handleMessage then applies them
 * to the header views, sharing the pinned, pinCount and pinUsers state with togglePin and
 * updateFollowButton.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalviro.sns.R;
import com.zalviro.sns.adapter.ChdTagAdapter;
import com.zalviro.sns.activity.bean.ChdtagsBean;
import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.SearchTBean;
import com.zalviro.sns.activity.bean.SearchTListBean;
import com.zalviro.sns.activity.bean.SearchTListBean.SearchBean;
import com.zalviro.sns.activity.bean.TagListBean.TagBean;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.TagTask;
import com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder;
import com.zalviro.sns.fragment.UserTagPostListFragment;
import com.zalviro.sns.listener.OnRefreshListener;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.PreferenceUtil;
import com.zalviro.sns.util.SearchHistory;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.ClickImageView;
import com.zalviro.sns.view.CustomImageView;
import com.zalviro.sns.view.HorizontalListView;
import com.zalviro.sns.view.PostActionPopup;
import com.zalviro.sns.view.PostOrigin;
import com.zalviro.sns.view.TextImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for the header buttons, as the presenter's result
 * callback, as the post list's refresh listener and as the Handler's callback, so most event paths
 * end in methods of this class.
 */
public class TagNoteListActivity extends MoreFragmentActivity implements View.OnClickListener, ResultCallback, OnRefreshListener, Handler.Callback
{
    private ActionBar actionBar;
    /**
     * Feeds childTags to the horizontal child-tag row; because the list is refilled in place, the
     * adapter must be notified after each change.
     */
    ChdTagAdapter adapter;
    /**
     * Tag being shown, taken from the "tagid" extra (0 when absent); it is passed with both
     * presenter requests and saved to preferences before the camera opens.
     */
    private int tagId;
    private boolean isSearch;
    private ImageView clickImage;
    private TextView titleView;
    private ClickImageView tagImageView;
    private RelativeLayout cameraLayout;
    private CustomImageView pinUsersView1;
    private CustomImageView pinUsersView2;
    private ImageView coverImage;
    private RelativeLayout typeOneLayout;
    private RelativeLayout typeTwoLayout;
    private ImageView pinIcon1;
    private TextView pinText1;
    private ImageView pinIcon2;
    private TextView pinText2;
    private TextView descText1;
    private TextView descText2;
    private RelativeLayout pinLayout1;
    private RelativeLayout pinLayout2;
    private View headerView;
    /**
     * Backing list shared with the adapter; created once in initTagHeader and then cleared and
     * refilled on each detail result, so the adapter never needs a new list.
     */
    private ArrayList<ChdtagsBean> childTags;
    private RelativeLayout pinUsersLayout;
    private HorizontalListView childTagsList;
    private RelativeLayout childTagsLayout;
    private TextImageView pinBadge1;
    private TextImageView pinBadge2;
    private TextView emptyText1;
    private TextView emptyText2;
    /**
     * Created only in initTagHeader, not in onCreate; onSuccess and onError post to it, so they
     * rely on the header having been initialised first.
     */
    private Handler handler;
    /**
     * Request mode passed to the presenter: 3 for the tag search in initTagHeader and onRefresh,
     * and 1 just before a subscribe request in togglePin. Its value at the time is also broadcast
     * as "dy_status" after a subscription change.
     */
    int sortType = 3;

    /**
     * Builds the launch intent for browsing a tag; the tag type goes under the key "tagTape",
     * which onCreate reads back with the same spelling.
     */
    public static Intent createTagIntent(Context context, int tagId, int userId, int tagType, String tagTitle)
    {
        Intent i = new Intent(context, TagNoteListActivity.class);
        i.putExtra("tagid", tagId);
        i.putExtra("uid", userId);
        i.putExtra("tagTitle", tagTitle);
        i.putExtra("tagTape", tagType);
        return i;
    }
    /**
     * Variant used from search: the user id is fixed to 0, and the "isSearch" flag makes onCreate
     * record the tag in SearchHistory.
     */
    public static Intent createSearchIntent(Context context, int tagId, int tagType, String tagTitle)
    {
        Intent i = new Intent(context, TagNoteListActivity.class);
        i.putExtra("tagid", tagId);
        i.putExtra("uid", 0);
        i.putExtra("tagTitle", tagTitle);
        i.putExtra("tagTape", tagType);
        i.putExtra("isSearch", true);
        return i;
    }
    private TagTask presenter;
    /**
     * First item of the latest tag search result; it stays null until one arrives, so the share
     * popup is not offered before then.
     */
    private SearchTListBean.SearchBean tagDetail;
    /**
     * Whether the current user subscribes to the tag. It is set from the search result and from
     * the subscribe response (TagBean.isPin), and togglePin reads it to choose between subscribing
     * and asking to unsubscribe.
     */
    private boolean pinned;
    /**
     * Subscriber avatars shown in the header row; replaced by the server list when one is
     * returned, then edited locally on subscribe and unsubscribe.
     */
    private List<SearchTBean> pinUsers;
    /**
     * Values 1 and 2 select which header layout, badge and avatar row get updated. It starts from
     * the "tagTape" extra (default 2) and is replaced by the server's tag type.
     */
    int tagType;
    
    private TagBean tagBean;
    
    /**
     * Login token from the "zalviro" preferences, or null when none is stored; loadNotes reads it
     * again before subscribing.
     */
    private String savedToken;
    private SearchHistory userManager;
    int userId;
    private LinearLayout clickLayout;
    private UserTagPostListFragment listFragment;
    /**
     * Subscriber count shown on the badge. It is parsed from the server result and then moved by
     * one locally on each subscription change, e.g. 4 becomes 5 after subscribing and 3 after
     * unsubscribing.
     */
    int pinCount = 0;
    String tagTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_more_fragment);
        actionBar = getCustomActionBar();
        setActionBarVisible(false);
        userManager = SearchHistory.getInstance(TagNoteListActivity.this);
        Intent intent = getIntent();
        // Missing extras fall back to uid 0, tagid 0 and tag type 2.
        userId = intent.getIntExtra("uid", 0);
        tagId = intent.getIntExtra("tagid", 0);
        tagType = intent.getIntExtra("tagTape", 2);
        tagTitle = intent.getStringExtra("tagTitle");
        isSearch = getIntent().getBooleanExtra("isSearch", false);
        // Opening from search records this tag in the search history before anything loads.
        if (isSearch)
        {
            SearchHistory.addHistory(new GetTagBean(tagId, tagTitle));
        }
        sortType = 3;
        if (listFragment == null)
        {
            // Fragment mode 1 is used for this tag list; registering as its listener routes
            // pull-to-refresh to onRefresh, which reloads the header data.
            listFragment = UserTagPostListFragment.newTagInstance(userId, tagId, 1);
            listFragment.setListener(TagNoteListActivity.this);
            
        }
        showListFragment(listFragment);
        presenter = new TagTask(TagNoteListActivity.this, TagNoteListActivity.this);
        SharedPreferences sp = app.getSharedPreferences("zalviro", Context.MODE_PRIVATE);
        savedToken = sp.getString("toKen", null);
        // The custom action bar was hidden above, so the layout's own top bar is switched to the
        // tag-detail form with back and more buttons visible.
        findViewById(R.id.imgNew).setVisibility(View.GONE);
        findViewById(R.id.tagDetailTop).setVisibility(View.VISIBLE);
        titleView = (TextView)findViewById(R.id.titleView);
        clickLayout = (LinearLayout)findViewById(R.id.clickLayout);
        clickImage = (ImageView)findViewById(R.id.clickImage);
        findViewById(R.id.backLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.clickImage).setVisibility(View.VISIBLE);
    }
    /**
     * Inflates and wires the header only on the first call, guarded by headerView, but requests
     * the tag details on every call, so later calls just refetch.
     */
    public final void initTagHeader()
    {
        if (headerView == null)
        {
            headerView = LayoutInflater.from(this).inflate(R.layout.item_tag_list, null);
            
            listFragment.addFullHeaderView(headerView);
            // The Handler is bound to the looper of the thread running this method; messages that
            // onSuccess posts are handled back on that thread by handleMessage.
            handler = new Handler(this);
            clickLayout.setOnClickListener(TagNoteListActivity.this);
            clickImage.setOnClickListener(TagNoteListActivity.this);
            pinUsers = new ArrayList<SearchTBean>();
            pinUsersView2 = (CustomImageView)headerView.findViewById(R.id.pinUsersView2);
            coverImage = (ImageView)headerView.findViewById(R.id.coverImage);
            childTagsList = (HorizontalListView)headerView.findViewById(R.id.childTagsList);
            childTagsLayout = (RelativeLayout)headerView.findViewById(R.id.childTagsLayout);
            pinIcon2 = (ImageView)headerView.findViewById(R.id.pinIcon2);
            pinText2 = (TextView)headerView.findViewById(R.id.pinText2);
            typeOneLayout = (RelativeLayout)headerView.findViewById(R.id.typeOneLayout);
            typeTwoLayout = (RelativeLayout)headerView.findViewById(R.id.typeTwoLayout);
            pinLayout1 = (RelativeLayout)headerView.findViewById(R.id.pinLayout1);
            pinLayout2 = (RelativeLayout)headerView.findViewById(R.id.pinLayout2);
            pinText1 = (TextView)headerView.findViewById(R.id.pinText1);
            pinIcon1 = (ImageView)headerView.findViewById(R.id.pinIcon1);
            descText1 = (TextView)headerView.findViewById(R.id.descText1);
            descText2 = (TextView)headerView.findViewById(R.id.descText2);
            // cameraLayout, pinUsersView1 and tagImageView are looked up in the activity layout
            // rather than in headerView, unlike the other views here.
            cameraLayout = (RelativeLayout)findViewById(R.id.cameraLayout);
            emptyText1 = (TextView)headerView.findViewById(R.id.emptyText1);
            descText2 = (TextView)headerView.findViewById(R.id.descText2);
            pinUsersView1 = (CustomImageView)findViewById(R.id.pinUsersView1);
            emptyText2 = (TextView)headerView.findViewById(R.id.emptyText2);
            pinBadge1 = (TextImageView)headerView.findViewById(R.id.pinBadge1);
            pinBadge2 = (TextImageView)headerView.findViewById(R.id.pinBadge2);
            tagImageView = (ClickImageView)findViewById(R.id.tagImageView);
            pinUsersLayout = (RelativeLayout)headerView.findViewById(R.id.pinUsersLayout);
            cameraLayout.setVisibility(View.VISIBLE);
            pinLayout1.setOnClickListener(TagNoteListActivity.this);
            pinLayout2.setOnClickListener(TagNoteListActivity.this);
            // childTags and its adapter are created once here; handleMessage later refills this
            // same list instead of replacing it.
            childTags = new ArrayList<ChdtagsBean>();
            adapter = new ChdTagAdapter(TagNoteListActivity.this, childTags);
            childTagsList.setListAdapter(adapter);
            childTagsList.setOnItemClickListener(new TagNoteItemClickListener(TagNoteListActivity.this));
        }
        // Uses the token read in onCreate, which may be null for a guest.
        presenter.searchTags(sortType, 1, 1, 2, tagType, savedToken, tagId, "");
    }
    /**
     * Styles the subscribe button as subscribed or not. It picks the type-1 or type-2 button from
     * typeOneLayout's visibility rather than from tagType, so it has to run after a detail result
     * has set that visibility.
     */
    private void updateFollowButton(boolean pinned)
    {
        
        if (typeOneLayout.getVisibility() == View.VISIBLE)
        {
            if (pinned)
            {
                pinLayout1.setBackgroundResource(R.drawable.bg_stroke_primary_press_corner);
                pinIcon1.setImageResource(R.drawable.ic_pinpressed);
                pinText1.setTextColor(getResources().getColor(R.color.primary));
                pinText1.setText(getResources().getText(R.string.added_yue));
            }
            else
            {
                pinLayout1.setBackgroundResource(R.drawable.bg_stroke_green_primary_corner);
                pinIcon1.setImageResource(R.drawable.ic_pinnormal);
                pinText1.setTextColor(getResources().getColor(R.color.green));
                pinText1.setText(getResources().getText(R.string.yue));
            }
        }
        else
        {
            if (pinned)
            {
                pinLayout2.setBackgroundResource(R.drawable.bg_stroke_primary_press_corner);
                pinText2.setTextColor(getResources().getColor(R.color.primary));
                pinIcon2.setImageResource(R.drawable.ic_pinpressed);
                pinText2.setText(getResources().getText(R.string.added_yue));
            }
            else
            {
                pinLayout2.setBackgroundResource(R.drawable.bg_stroke_green_primary_corner);
                pinText2.setTextColor(getResources().getColor(R.color.green));
                pinIcon2.setImageResource(R.drawable.ic_pinnormal);
                pinText2.setText(getResources().getText(R.string.yue));
            }
        }
        
    }
    /**
     * Drops every pinUsers entry whose uid string equals the given user's uid; the comparison is
     * by value, so a freshly built bean with only a uid is enough to match.
     */
    private void removePinUser(SearchTBean userBean2)
    {
        for (int i = 0; i < pinUsers.size(); i++)
        {
            if (pinUsers.get(i).getUid().equals(userBean2.getUid()))
            {
                pinUsers.remove(i);
            }
        }
        
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Both subscribe buttons share the same handling, because only one of the two layouts
            // is shown at a time.
            case R.id.pinLayout1:
                
                togglePin();
                
                break;
            case R.id.pinLayout2:
                
                togglePin();
                
                break;
            // The camera requires a login: a missing or empty token opens the login screen
            // instead.
            case R.id.cameraLayout:
                SharedPreferences sp = app.getSharedPreferences("zalviro", Context.MODE_PRIVATE);
                if (sp.getString("toKen", "").equals(""))
                {
                    startActivity(LoginRegisterActivity.createIntent(app));
                }
                else
                {
                    // Tag title and id are written to preferences only when a title is known.
                    if (tagTitle != null)
                    {
                        PreferenceUtil.putString2(this, "tagtile", tagTitle);
                        PreferenceUtil.putInt2(this, "tagid", tagId);
                    }
                    Intent intent = new Intent(this, CameraAcitiity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.scale_in, 0);
                }
                break;
            // Opens the share/more popup for the tag itself. The tag is wrapped in a PostBean with
            // uid -1, its cover as the single image, its description as the post body and its
            // title as both title and nickname. Nothing happens before the first detail result
            // sets tagDetail, and the string tag id is parsed as an int.
            case R.id.clickImage:
                if (tagDetail != null)
                {
                    PostBean postBean = new PostBean();
                    postBean.setTid(Integer.parseInt(tagDetail.getTagid()));
                    postBean.setUid(-1);
                    postBean.setTitle(tagDetail.getTagtitle());
                    ArrayList<ImagesBean> imgList = new ArrayList<>();
                    imgList.add(new ImagesBean(0, tagDetail.getTagurl()));
                    postBean.setImg(imgList);
                    postBean.setPost(tagDetail.getTagdesc());
                    postBean.setNickname(tagDetail.getTagtitle());
                    PostActionPopup menu = new PostActionPopup(this, postBean, PostOrigin.TAG);
                    menu.toggle(findViewById(R.id.clickImage), -325);
                }
                break;
            case R.id.clickLayout:
            {
                // Clears the image memory cache before closing, as the other exit paths do.
                ImageLoaderHelper.clearMemoryCache();
                TagNoteListActivity.this.finish();
            }
                break;
            default:
                break;
        }
    }
    /**
     * When already subscribed, asks for confirmation in a dialog whose callback is a
     * TagNoteDialogCallback for this activity. Otherwise it shows a loading dialog and subscribes
     * at once with sortType 1.
     */
    private void togglePin()
    {
        if (pinned)
        {
            new QuickDialogBuilder(TagNoteListActivity.this).setTitle(R.string.cancel_yue)
                    .setPositiveText(R.string.unpin_yue_prompt).addCancelButton().setCallback(new TagNoteDialogCallback(TagNoteListActivity.this)).showDialog();
            
        }
        else
        {
            LoadingDialog.getInstance(TagNoteListActivity.this).showLoading("正在加载中...");
            sortType = 1;
            loadNotes();
        }
    }
    /**
     * Reads the token again just before the request, so a login made after onCreate is used for
     * subscribing.
     */
    final void loadNotes()
    {
        savedToken = app.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("toKen", null);
        presenter.loadSubscribedTags(sortType, tagId, savedToken);
    }
    /**
     * Action bar events: left closes the screen after clearing the image cache, and right opens
     * the same tag popup as the clickImage case, anchored to the same view.
     */
    @Override
    public final void onItemClick2(ActionBar actionBar, View view, int id)
    {
        switch (id)
        {
            case R.id.frame_actionbar_left_container:
            {
                ImageLoaderHelper.clearMemoryCache();
                TagNoteListActivity.this.finish();
            }
                break;
            case R.id.frame_actionbar_right_container:
                
                if (tagDetail != null)
                {
                    PostBean postBean = new PostBean();
                    postBean.setTid(Integer.parseInt(tagDetail.getTagid()));
                    postBean.setUid(-1);
                    postBean.setTitle(tagDetail.getTagtitle());
                    ArrayList<ImagesBean> imgList = new ArrayList<>();
                    imgList.add(new ImagesBean(0, tagDetail.getTagurl()));
                    postBean.setImg(imgList);
                    postBean.setPost(tagDetail.getTagdesc());
                    postBean.setNickname(tagDetail.getTagtitle());
                    PostActionPopup menu = new PostActionPopup(this, postBean, PostOrigin.TAG);
                    menu.toggle(findViewById(R.id.clickImage), -325);
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // Every exit path shown here (back key, top-bar back and action-bar back) clears the image
        // memory cache first.
        ImageLoaderHelper.clearMemoryCache();
        super.onBackPressed();
    }
    
    /**
     * Pull-to-refresh runs the tag search again with sortType reset to 3, using the token read in
     * onCreate. The presenter check guards against a refresh before onCreate has created it.
     */
    @Override
    public final void onRefresh()
    {
        if (presenter != null)
        {
            sortType = 3;
            presenter.searchTags(sortType, 1, 1, 2, tagType, savedToken, tagId, "");
        }
    }
    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Subscription changed: pinned already holds the new state set in onSuccess, so the
            // button is restyled first. The current user's avatar is then added or removed locally
            // instead of refetching the tag.
            case 1110:
            {
                updateFollowButton(pinned);
                SearchTBean pinUser = new SearchTBean();
                SharedPreferences sp = app.getSharedPreferences("zalviro", Context.MODE_PRIVATE);
                // With no stored user id (-1), the avatar row and badge are left unchanged, but
                // the broadcast below is still sent.
                int id = sp.getInt("uId", -1);
                if (-1 != id)
                {
                    pinUser.setUid(String.valueOf(id));
                    pinUser.setFaceUrl(app.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("minface",
                            ""));
                    if (pinned)
                    {
                        // A newly subscribed user goes to the front of the avatar row, and the
                        // count rises by one.
                        pinUsers.add(0, pinUser);
                        pinCount++;
                        // Only tag types 1 and 2 touch the views; for any other type only pinCount
                        // changes.
                        if (1 == tagType)
                        {
                            if (pinUsers.size() != 0)
                            {
                                emptyText1.setVisibility(View.GONE);
                                pinUsersView1.setVisibility(View.VISIBLE);
                            }
                        }
                        else if (2 == tagType)
                        {
                            if (pinUsers.size() != 0)
                            {
                                emptyText2.setVisibility(View.GONE);
                                pinUsersView2.setVisibility(View.VISIBLE);
                            }
                        }
                        if (1 == tagType)
                        {
                            pinBadge1.setBadgeText(pinCount + "");
                            pinUsersView1.setItems(pinUsers);
                        }
                        else if (2 == tagType)
                        {
                            pinUsersView2.setItems(pinUsers);
                            pinBadge2.setBadgeText(pinCount + "");
                        }
                    }
                    else
                    {
                        // Unsubscribing removes the user's avatar and lowers the count; the
                        // empty-state text comes back once no avatars remain.
                        removePinUser(pinUser);
                        pinCount--;
                        if (1 == tagType)
                        {
                            if (pinUsers.size() == 0)
                            {
                                emptyText1.setVisibility(View.VISIBLE);
                                pinUsersView1.setVisibility(View.GONE);
                            }
                        }
                        else if (2 == tagType)
                        {
                            if (pinUsers.size() == 0)
                            {
                                emptyText2.setVisibility(View.VISIBLE);
                                pinUsersView2.setVisibility(View.GONE);
                            }
                        }
                        if (1 == tagType)
                        {
                            pinBadge1.setBadgeText(pinCount + "");
                            pinUsersView1.setItems(pinUsers);
                        }
                        else if (2 == tagType)
                        {
                            pinUsersView2.setItems(pinUsers);
                            pinBadge2.setBadgeText(pinCount + "");
                        }
                    }
                }
                // Broadcasts the change with the current sortType under "dy_status".
                Intent intent = new Intent("COM.MYPROFILE.UPDATE.ACTION");
                intent.putExtra("dy_status", sortType);
                this.sendBroadcast(intent);
            }
                break;
            // Tag details arrived: the post list is reloaded first, then the header is filled from
            // the first returned item. An empty or missing item list leaves the header as it was
            // but still updates tagImageView below.
            case 1112:
            {
                if (listFragment != null)
                {
                    listFragment.loadPosts();
                }
                SearchTListBean data = (SearchTListBean)msg.obj;
                
                ArrayList<SearchBean> tagList = data != null ? data.getItems() : null;
                if (tagList != null && tagList.size() != 0)
                {
                    tagDetail = tagList.get(0);
                    if (tagDetail == null)
                    {
                        // A null first item leaves the switch here, which also skips the
                        // tagImageView update at the end.
                        break;
                    }
                    tagTitle = tagDetail.getTagtitle();
                    titleView.setText(tagTitle);
                    // The child-tag row is shown only when the server returns at least one child
                    // tag; otherwise it is hidden.
                    if (tagDetail.getChdtags() != null && tagDetail.getChdtags().size() != 0)
                    {
                        
                        if (childTags != null)
                        {
                            childTagsLayout.setVisibility(View.VISIBLE);
                            childTagsList.setVisibility(View.VISIBLE);
                            childTags.clear();
                            childTags.addAll(tagDetail.getChdtags());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    else
                    {
                        childTagsLayout.setVisibility(View.GONE);
                        childTagsList.setVisibility(View.GONE);
                    }
                    if (tagDetail != null)
                    {
                        SearchBean detail = tagDetail;
                        if (detail != null && detail.getPinusers() != null)
                        {
                            // Server avatars replace the local list only when present, so a
                            // missing list keeps the previous avatars.
                            pinUsers = detail.getPinusers();
                        }
                        // Takes the pinned state from the server, whether true or false.
                        if (detail != null)
                        {
                            pinned = detail.getPin();
                        }
                        // A missing count becomes 0; otherwise the string is parsed, so "12" gives
                        // 12.
                        if (detail.getPincount() == null)
                        {
                            pinCount = 0;
                        }
                        else
                        {
                            pinCount = Integer.parseInt(detail.getPincount());
                        }
                        // The server's tag type replaces the one from the intent and decides which
                        // views later 1110 messages update.
                        tagType = Integer.parseInt(detail.getTagtype());
                        if (detail != null)
                        {
                            // Type "1" uses typeOneLayout with the cover image, the first avatar
                            // row, the first badge and a description; an empty description hides
                            // its text view.
                            if (detail.getTagtype().equals("1"))
                            {
                                descText1.setVisibility(View.VISIBLE);
                                pinBadge1.showBadge();
                                typeOneLayout.setVisibility(View.VISIBLE);
                                ImageLoaderHelper.displayImage(detail.getTagurl(), coverImage);
                                if (detail.getPinusers() != null && detail.getPinusers().size() != 0)
                                {
                                    emptyText1.setVisibility(View.GONE);
                                    pinUsersLayout.setVisibility(View.VISIBLE);
                                    pinUsersView1.setVisibility(View.VISIBLE);
                                    pinBadge1.setBadgeText(detail.getPincount() + "");
                                    pinUsersView1.setItems(detail.getPinusers());
                                }
                                else
                                {
                                    emptyText1.setVisibility(View.VISIBLE);
                                    pinUsersView1.setVisibility(View.GONE);
                                    pinBadge1.setBadgeText("0");
                                }
                                if (!TextUtils.isEmpty(detail.getTagdesc()))
                                {
                                    descText1.setText(detail.getTagdesc());
                                }
                                else
                                {
                                    descText1.setVisibility(View.GONE);
                                }
                            }
                            else if (detail.getTagtype().equals("2"))
                            {
                                // Type "2" shows typeTwoLayout, hides typeOneLayout and the type-1
                                // description, and fills the second avatar row and badge.
                                descText1.setVisibility(View.GONE);
                                typeTwoLayout.setVisibility(View.VISIBLE);
                                typeOneLayout.setVisibility(View.GONE);
                                pinBadge2.showBadge();
                                if (detail.getPinusers() != null && detail.getPinusers().size() != 0)
                                {
                                    pinUsersView2.setVisibility(View.VISIBLE);
                                    emptyText2.setVisibility(View.GONE);
                                    pinBadge2.setBadgeText(detail.getPincount() + "");
                                    pinUsersView2.setItems(detail.getPinusers());
                                }
                                else
                                {
                                    pinUsersView2.setVisibility(View.GONE);
                                    emptyText2.setVisibility(View.VISIBLE);
                                    pinBadge2.setBadgeText("0");
                                }
                                if (!TextUtils.isEmpty(detail.getTagdesc()))
                                {
                                    descText2.setText(detail.getTagdesc());
                                }
                                else
                                {
                                    descText2.setVisibility(View.GONE);
                                }
                                
                            }
                            // Runs after the layouts' visibility is set, because
                            // updateFollowButton chooses its button from typeOneLayout's
                            // visibility.
                            updateFollowButton(pinned);
                        }
                    }
                }
                // Passes the current title and tag id to the tag image view whenever a detail
                // message is handled, even with no items.
                if (tagImageView != null)
                {
                    tagImageView.setTagTitle(tagTitle + "");
                    tagImageView.setTagId(tagId);
                }
            }
                break;
            default:
                break;
                
        }
        return false;
    }
    @Override
    public final void onCancelled(int requestCode)
    {}
    /**
     * Turns presenter results into Handler messages. Code 2100 carries a SearchTListBean as
     * message 1112, with obj left null when the data is null, which handleMessage accepts. Code
     * 1700 carries a TagBean whose isPin becomes the new pinned value before 1110 is posted. Other
     * codes do nothing.
     */
    @Override
    public final void onSuccess(int requestCode, Object data)
    {
        if (2100 == requestCode)
        {
            SearchTListBean dyListBean = (SearchTListBean)data;
            Message msg = Message.obtain();
            msg.what = 1112;
            if (dyListBean != null)
            {
                msg.obj = dyListBean;
            }
            handler.sendMessage(msg);
        }
        else if (1700 == requestCode)
        {
            tagBean = (TagBean)data;
            pinned = tagBean.isPin();
            Message msg = Message.obtain();
            msg.what = 1110;
            handler.sendMessage(msg);
        }
        
    }
    @Override
    public final void onError(int requestCode, Exception e)
    {
        // A message containing "401:" opens the login screen. Otherwise the text after the first
        // colon is posted as message 3001: for example "500:busy" becomes "busy", and with no
        // colon indexOf returns -1, so the whole text is kept.
        String errorString = e.getMessage() != null ? e.getMessage() : e.toString();
        if (errorString.contains("401:"))
        {
            startActivity(LoginRegisterActivity.createIntent(this));
        }
        else
        {
            errorString = errorString.substring(errorString.indexOf(":") + 1, errorString.length());
            Message msg = Message.obtain();
            msg.what = 3001;
            msg.obj = errorString;
            handler.sendMessage(msg);
        }
        
    }
    @Override
    protected void onResume()
    {
        // Page analytics use the name "P7", opened here and closed in onPause; automatic activity
        // duration tracking was turned off in onCreate.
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
