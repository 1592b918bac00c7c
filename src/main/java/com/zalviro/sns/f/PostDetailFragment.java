/*
 * Shows one post fetched by its tid, and lets the user like it, follow its author, open the
 * author's profile or follow its tags. newInstance stores the tid in the arguments, and onCreate
 * builds the PostsService with this fragment as its listener. onCreateView binds the views and
 * then asks the service for the post. Results come back through sucess and fault, keyed by action
 * code. A fetched post is drawn by setData and handed to the DataCallBack; a like result updates
 * postBean's like state and avatar list; a follow result hides the follow button. After a like or
 * a follow, broadcasts carry the updated PostBean.
 */
package com.zalviro.sns.f;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.LbsActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.TzDetailActivity;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.activity.bean.FansBean;
import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.bean.TagsBean;
import com.zalviro.sns.a.service.PostsService;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.AddPictureView;
import com.zalviro.sns.view.MultipleImageContent;
import com.zalviro.sns.view.tag.TagClickListener;
import com.zalviro.sns.view.tag.TagItem;
import com.zalviro.sns.view.tag.TagTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PostDetailFragment extends BaseFragment implements
		View.OnClickListener, Iuioprationlistener ,TagClickListener {
	private ImageView tvNoFans,tv_guanzhu;
	private TextView  tvFansNumber, tvLikeNumber,tvMultiple;
	private PostBean postBean;
	private MultipleImageContent imageContent;
	private PostsService service;
	/**
	 * Action code for friendOrNot and likeOrNot: 1 when the post is not yet followed or liked, 2
	 * when it already is.
	 */
	private int act;
	private int postDetailAct = 8; // 帖子详情
	private int currentPage = 1;
	/**
	 * With page 1 and size 1, the fetch in initData asks for a single item, and sucess reads only
	 * items.get(0).
	 */
	private int pagesize = 1;
	private int tid;
	/**
	 * The current user's own avatar entry, built in initData from the stored uId and minface. It
	 * is put at the front of the like list when a like succeeds.
	 */
	private FansBean fansBean = null;
	private int uid = 0;
	private RelativeLayout listUserHeaderLayout; // 喜欢用户头像布局(赞图片显示layout)
	private AddPictureView headerView; // 头像控件(赞列表头像控件)
	private FrameLayout.LayoutParams picParams;
	private int deviceWidth; // 屏幕宽度
	private final int headerTotalWidth = 37;
	public Animation likeAnimation;
	private String tokenkey="";
	public PostBean getPostBean() {
		return postBean;
	}
	/**
	 * Must be set before the fetch result arrives, because sucess calls dataBack on it directly.
	 */
	private DataCallBack dataCallBack;
	public void setDataCallBack(DataCallBack dataCallBack) {
		this.dataCallBack = dataCallBack;
	}
	private TagTextView ttvContent;
	public static PostDetailFragment newInstance(int tid) {
		PostDetailFragment posDetailFragment = new PostDetailFragment();
		Bundle b = new Bundle();
		b.putInt("tid", tid);
		posDetailFragment.setArguments(b);
		return posDetailFragment;
	}
	/**
	 * Keeps the passed view so that the FRIEND result in sucess can hide it and mark it. Needs
	 * postBean already loaded and the service built in onCreate.
	 */
	public void guanZhuClick(ImageView ivImageView)
	{
	    tv_guanzhu =ivImageView;
		act = 1;
		if (postBean.getFriend()){
		act = 2;
		}
		if(service!=null){
			service.friendOrNot(act, postBean.getUid(),tokenkey);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here because initData, run from onCreateView, uses it, and onCreate runs before
		// onCreateView.
		service = new PostsService(PostDetailFragment.this,getActivity());
		// The token is read under "toKen" and is empty if missing; every service call in this
		// fragment passes it.
		tokenkey = appContext.getPreference().getString("toKen","");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.postlist_detail_layout, null);
		// Views are bound before initData starts the fetch, so setData has them when the result
		// arrives.
		initView(view);
		initData();
		deviceWidth = ViewUtil.getDisplayMetrics(getActivity()).widthPixels;
		// Full width and a height equal to the screen width in pixels.
		picParams= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,deviceWidth);
		return view;
	}
	private void initView(View view) {
		tvMultiple = (TextView) view.findViewById(R.id.postlist_content_pic);
		imageContent = (MultipleImageContent) view.findViewById(R.id.mic_image);
		tvFansNumber = (TextView) view.findViewById(R.id.tv_reply_content);
		tvNoFans = (ImageView) view.findViewById(R.id.iv_reply_content);
		tvNoFans.setOnClickListener(this);
		// The fans row is always shown, but the avatar header stays hidden until setFansHeaderData
		// finds at least one like.
		view.findViewById(R.id.post_detail_fans_layout).setVisibility(View.VISIBLE);
		listUserHeaderLayout = (RelativeLayout) view.findViewById(R.id.post_detail_fans_header_layout);
		listUserHeaderLayout.setPadding(ViewUtil.dip2px(getActivity(), 10.0F), 0, ViewUtil.dip2px(getActivity(), 10.0F), 0);
		listUserHeaderLayout.setVisibility(View.GONE);
		headerView = (AddPictureView) listUserHeaderLayout.findViewById(R.id.likeUsersLayout);
		tvLikeNumber = (TextView) view.findViewById(R.id.post_detail_fans_number);
		ttvContent = (TagTextView) view.findViewById(R.id.ttv_content);
	}
	
	private void initData(){
	    // uid falls back to 0 when nothing is stored. It is used to find and remove the user's own
	    // avatar from the like list.
	    SharedPreferences sp = getActivity().getSharedPreferences("zalviro", getActivity().MODE_PRIVATE);
		uid = sp.getInt("uId",0);
		fansBean = new FansBean(uid, sp.getString("minface", ""));
		likeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.like_anim);
		tid = getArguments().getInt("tid");
		// Asks for post tid with action postDetailAct (8), page currentPage and size pagesize; the
		// result reaches sucess as GET_POSTS.
		service.getPostsList(postDetailAct, 0, tid, 0, currentPage, pagesize, "0",tokenkey);
	}
	@Override
	public void onClick(View v) {
		// Clicks do nothing until a post has loaded.
		if(postBean == null) return ;
		// act starts at 1 for each click and becomes 2 only when the post is already followed or
		// liked.
		act=1;
		switch (v.getId()) {
		case R.id.postlist_guanzhu:
			if (postBean.getFriend())
				act = 2;
			service.friendOrNot(act, postBean.getUid(),tokenkey);
			break;
		case R.id.postlist_usericon:
			Intent intent = MyProfileActivity.createIntent(getActivity(), postBean.getUid());
		     IntentUtils.startPreActivity(getActivity(), intent, false);
			break;
		case R.id.iv_reply_content:
			if (postBean.getLike())
				act = 2;
			service.likeOrNot(act, postBean.getTid(),tokenkey);
			break;
		}
	}
	/**
	 * The image block is built only when the post has at least one image. The fans header is
	 * always refreshed with true, so loading sends no broadcasts.
	 */
	private void setData() {
		if (postBean != null) {
			ArrayList<ImagesBean> ImagesBeanlist = postBean.getImg();
			if (ImagesBeanlist != null && ImagesBeanlist.size() != 0) {
				// A like from the images comes back here as action 100, as likeOrNot's does.
				imageContent.setRequest(new ForumRequest(new ResultCallback() {
					public void onCancelled(int code) {
						cancel(code, null);
					}
					public void onError(int code, Exception e) {
						fault(code, e);
					}
					public void onSuccess(int code, Object result) {
						sucess(code, result);
					}
				}, getActivity()));
				imageContent.setPost(postBean);
				imageContent.bindImages(ImagesBeanlist, getActivity());
				setinit();
			}
			setFansHeaderData(true);
		}
	}
	
	private void setinit(){
		// The post text goes into tvMultiple; when it is empty, the view is hidden.
		if (!TextUtils.isEmpty(postBean.getPost())) {
			tvMultiple.setText(postBean.getPost());
			tvMultiple.setVisibility(View.VISIBLE);
		} else {
			tvMultiple.setVisibility(View.GONE);
		}
		
		// The first image decides the layout. A non-empty url shows the image content; an empty
		// url shows the tag text view built from that image's tags. img is non-empty here because
		// setData checks it.
		if(!TextUtils.isEmpty(postBean.getImg().get(0).getUrl()))
		{
			ttvContent.setVisibility(View.GONE);
			imageContent.setVisibility(View.VISIBLE);
		}else{
			ttvContent.setVisibility(View.VISIBLE);
			imageContent.setVisibility(View.GONE);
			List<TagsBean> list = postBean.getImg().get(0).getTags();
			// A null tag list becomes empty, so setTags still clears the old tags.
			if (list == null)
				list = new ArrayList<TagsBean>();
			setTags(list);
			ttvContent.setTagClickListener(this);
		}
	}
	
	/**
	 * If liketimes is above 0, shows the count and the liker avatars; otherwise shows the like
	 * string and hides the header. The selected state and text colour follow getLike. When
	 * isFirstLoadData is false, three broadcasts carry postBean.
	 */
	private void setFansHeaderData(boolean isFirstLoadData) {
		if (postBean.getLiketimes() > 0) {
			listUserHeaderLayout.setVisibility(View.VISIBLE);
			tvFansNumber.setText(String.valueOf(postBean.getLiketimes()));
			// Old avatar views are cleared even when likeusers is empty, so none remain from an
			// earlier state.
			headerView.removeAllViews();
			tvLikeNumber.setVisibility(View.VISIBLE);
			if (postBean.getLikeusers() != null && postBean.getLikeusers().size() > 0) {
				headerView.setFans(postBean.getLikeusers());
			    
			}
		} else {
			tvLikeNumber.setVisibility(View.GONE);
			tvFansNumber.setText(String.format(getString(R.string.like)));
			listUserHeaderLayout.setVisibility(View.GONE);
		}
		tvNoFans.setSelected(postBean.getLike());
		
		if (postBean.getLike()) {
		    tvFansNumber.setTextColor(getResources().getColor(R.color.white));
		} else {
		    tvFansNumber.setTextColor(getResources().getColor(R.color.huiseadadad));
		}
		
		if(!isFirstLoadData){
		    Intent intent = new Intent("com.zalviro.sns.receiver.action.update.post.data");
            intent.putExtra("postBean", postBean);
            getActivity().sendBroadcast(intent);
            Intent it= new Intent("com.zalviro.sns.receiver.action.update.shoucang.data");
            it.putExtra("postBean", postBean);
            getActivity().sendBroadcast(it);
            Intent favIntent = new Intent("new_list_fav");
            favIntent.putExtra("postBean", postBean);
            getActivity().sendBroadcast(favIntent);
		}
	}
	
	// 从点赞的用户列表中移除当前用户
			private void removeMyHeader(List<FansBean> fansList) {
				ArrayList<FansBean> delList = new ArrayList<FansBean>();
				if (fansList != null) {
					int size = fansList.size();
					for (int i = 0; i < size; i++) {
						if (fansList.get(i).getUid() == uid) {
							delList.add(fansList.get(i));
							break;
						}
					}
					fansList.removeAll(delList);
				}

			}
	
	/**
	 * Sorts the beans in place with comparator, empties the view and its tag list, then adds one
	 * TagItem per bean in sorted order.
	 */
	private void setTags(List<TagsBean> beans)
	{
		
		Collections.sort(beans, comparator);
		ttvContent.removeAllViews();
		ttvContent.getTags().clear();
		for (TagsBean s : beans)
		{
			TagItem tag = new TagItem(s.getTagstitle(),s.getTagsType(),s.getTagsid(),s.getPoiid());
			ttvContent.addTag(tag);
		}
	}
	
	Comparator<TagsBean> comparator = new Comparator<TagsBean>() {     
		@Override
		public int compare(TagsBean a, TagsBean b) {
			// Highest tagsType first: types 1, 5, 2 come out as 5, 2, 1.
			return b.getTagsType() - a.getTagsType();
		}
	};
	@Override
	public void cancel(int action, Object object) {
		
	}

	@Override
	public void sucess(int action, Object objece, Object... params) {
		// Dispatches on the action code from the service: GET_POSTS, DO_LIKE or FRIEND. Other
		// codes are ignored.
		if (action == PostsService.GET_POSTS) {
			PostListBean postListBean = (PostListBean) objece;
			 PostBean post = null;
			// A null or empty item list leaves the previous postBean and the views untouched.
			if (postListBean.getItems() != null && postListBean.getItems().size() > 0) {
				post = postListBean.getItems().get(0);
			}
			if (post != null) {
				postBean = post;
				setData();
				dataCallBack.dataBack(post);
			}
		}else if(action== PostsService.DO_LIKE){
			// Copies only the like flag and the count into the existing postBean and keeps its
			// other fields. The user's own entry is then added or removed.
			PostBean p = (PostBean) objece;
			postBean.setLike(p.getLike());
			postBean.setLiketimes(p.getLiketimes());
			List<FansBean> fansList = postBean.getLikeusers();
			// A new list made here is stored back only in the liked branch.
			if (fansList == null)
				fansList = new ArrayList<FansBean>();
			if (postBean.getLike()) {
				//  添加自己的头像到赞列表中
				if (!fansList.contains(fansBean)){
					fansList.add(0, fansBean);
				}
				postBean.setLikeusers(fansList);
			} else {
				// 删除的时候一定要重新new 一个 delList 对象
				removeMyHeader(fansList);
			}
			// false makes setFansHeaderData broadcast the changed post.
			setFansHeaderData(false);
		}else if(action == PostsService.FRIEND){
			// tv_guanzhu must already be set by guanZhuClick or setTv_guanzhu.
			PostBean p = (PostBean) objece;
			tv_guanzhu.setVisibility(View.GONE);
			tv_guanzhu.setSelected(p.getFriend());
			Intent intent = new Intent("com.zalviro.sns.receiver.action.update.post.data");
			intent.putExtra("update_guanZhu", true);
			intent.putExtra("postBean", p);
			getActivity().sendBroadcast(intent);
		}
		
	}
	public void setTv_guanzhu(ImageView tv_guanzhu) {
		this.tv_guanzhu = tv_guanzhu;
	}  
	@Override
	public void fault(int action, Exception exception, Object... params) {
		
		if (exception.getMessage().contains("500:")) {
		} else {
			if (exception.getMessage().contains("401:")) {
				startActivity(LoginRegisterActivity.createIntent(getActivity()));
			} else if (exception.getMessage().contains("300:")
					&& action == PostsService.GET_POSTS) {// 帖子不存在
				ViewUtil.toast(getActivity(), R.string.post_isnot_exist_tip);
				Intent intent = new Intent("com.zalviro.sns.receiver.action.update.post.data");
				PostBean postBean = new PostBean();
				postBean.setTid(tid);
				intent.putExtra("postBean", postBean);
				intent.putExtra("post_reply", true);
				intent.putExtra("del_post", true);
				getActivity().sendBroadcast(intent);
				try {
					// Blocks the calling thread for 1000 ms before finish.
					Thread.sleep(1000l);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				getActivity().finish();

			}

		}
		
	}

	@Override
	public void onTagClick(TagItem tag) {
		Intent intent = null;
		// Type 1 opens the tag note list, 5 opens TzDetailActivity, 4 opens LbsActivity with the
		// poi id, and 2 opens the profile for the tag id.
		if (tag.getType() == 1) {
			intent = TagNoteListActivity.createTagIntent(getActivity(), tag.getId(), uid,tag.getType(), tag.title);
		} else if (tag.getType() == 5) {
			intent = TzDetailActivity.createIntent(getActivity(), tag.getId(),uid, tag.title);
		} else if (4 == tag.getType()) {
			intent = LbsActivity.newIntent(getActivity(), tag.getPoiId(),tag.getId());
		}else if (2 == tag.getType()) {
			intent = MyProfileActivity.createIntent(getActivity(), tag.getId());
		}
		IntentUtils.startPreActivity(getActivity(), intent, false);
		
	}
	
	/**
	 * Receives each post fetched through GET_POSTS, after it has been drawn.
	 */
	public interface DataCallBack{
		public void dataBack(PostBean pb);
	}
	
}
