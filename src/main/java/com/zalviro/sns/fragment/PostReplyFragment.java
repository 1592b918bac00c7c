/*
 * Lists the replies to one post in a pull-to-refresh list whose header holds a child
 * PostDetailFragment for the post itself. Replies are requested a page at a time through
 * ForumRequest, and every result comes back through the ResultCallback methods: code 1 carries a
 * page of replies and code 146 confirms a deleted reply. onBegin restarts from page one, while
 * onEnd asks for the next page at most once per non-empty page, gated by hasMoreReplies. After a
 * page or a delete, the leading replies are packed into a PostBean and sent in an update-post-data
 * broadcast. A long press opens a dialog whose ReplyMenuCallback reports or deletes the reply.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.ReplyBean;
import com.zalviro.sns.activity.bean.ReplyListBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.adapter2.ReplyAdapter;
import com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder;
import com.zalviro.sns.fragment.base.PullToRefreshFragment;
import com.zalviro.sns.listener.OnReplyListener;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public final class PostReplyFragment extends PullToRefreshFragment
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		ResultCallback {
	private int tid = -1;
	private RelativeLayout postHeaderView;
	/**
	 * Page to request next; set back to 1 by onBegin and clearReplies and advanced after each
	 * non-empty page.
	 */
	private int pageNumber = 1;
	private int pageSize = 50;
	ForumRequest presenter;
	private ReplyAdapter replyAdapter;
	private OnReplyListener replyListener;
	/**
	 * Adapter index of the last long-pressed reply; the delete result reads it and then resets it
	 * to 0.
	 */
	private int replyIndex = 0;
	private PostBean post = null;
	/**
	 * Set by each non-empty page and cleared when onEnd requests the next one, so one load allows
	 * one follow-up request.
	 */
	private boolean hasMoreReplies = false;
	PostDetailFragment replyFragment;
	private OnPostUpdateListener fragmentListener;

	public final PostDetailFragment getReplyFragment() {
		return this.replyFragment;
	}

	public final void setFragmentListener(
			OnPostUpdateListener listener) {
		this.fragmentListener = listener;
	}

	public final void setHeaderImage(ImageView imageView) {
		if (this.replyFragment != null) {
			replyFragment.onFollowClick(imageView);
		}
	}

	public static PostReplyFragment newInstance(int tid) {
		PostReplyFragment fragment = new PostReplyFragment();
		Bundle args = new Bundle();
		args.putInt("tid", tid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		presenter = new ForumRequest(this, getActivity());

	}

	@Override
	public final void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		this.replyAdapter = new ReplyAdapter(getActivity());
		this.listView.setBackgroundColor(getResources().getColor(
				R.color.white));
		this.listView.setOnItemClickListener(this);
		this.listView.setOnItemLongClickListener(this);
		this.listView.setAdapter(replyAdapter);
		this.tid = getArguments().getInt("tid");
		if (this.postHeaderView == null) {
			this.postHeaderView = ((RelativeLayout) LayoutInflater.from(
					getActivity()).inflate(R.layout.reply_post_header, null));
		}
		addFullHeaderView(postHeaderView);
		// Created once, and the listener is passed only here, so setFragmentListener must come
		// before onActivityCreated to reach the child.
		if (this.replyFragment == null) {
			this.replyFragment = PostDetailFragment.newInstance(tid);
			this.replyFragment.setListener(fragmentListener);
		}

		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.frg_replace, this.replyFragment,
				"fragment");
		transaction.commit();
		loadReplies();
	}

	public final void loadReplies() {
		presenter.submitReply(pageNumber, pageSize, tid, userToken);
	}

	public final void clearReplies() {
		this.pageNumber = 1;
		replyAdapter.clear2();
	}

	public final void setPost(PostBean post) {
		this.post = post;
	}

	/**
	 * Returns the child's post, not the field set by setPost, and null until onActivityCreated
	 * creates the child.
	 */
	public final PostBean getPost() {
		PostBean childPost;
		if (this.replyFragment != null) {
			childPost = this.replyFragment.getPost();
		} else {
			childPost = null;
		}
		return childPost;
	}

	public final void setReplyListener(OnReplyListener replyListener) {
		this.replyListener = replyListener;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions 0 and 1 are not replies, so position 2 is adapter item 0.
		if (position > 1) {
			ReplyBean reply = replyAdapter.getItems().get(
					position - 2);
			if (reply != null) {
				replyListener.onReply(reply);
			}
		}
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id) {
		if (position > 1) {
			this.replyIndex = (position - 2);
			ReplyBean reply = replyAdapter.getItems().get(
					position - 2);
			if (reply != null) {
				int k;
				// own replies get the delete option, others the report option
				if (reply.getUid() == context
						.getSharedPreferences("zalviro", Context.MODE_PRIVATE)
						.getInt("uId", 0)) {
					k = R.string.del_post_reply_tip;
				} else {
					k = R.string.report_post_reply_tip;
				}
				reply.getTid();
				int pid = reply.getPid();
				new QuickDialogBuilder(getActivity()).setTitle(k)
						.setPositiveText(R.string.confirm).addCancelButton()
						.setCallback(new ReplyMenuCallback(this, k, pid))
						.showDialog();
			}
		}
		// Returning true consumes the long press, so onItemClick does not also run for it.
		return true;
	}

	@Override
	public final void onCancelled(int requestCode) {
		listView.stopLoading();
	}

	@Override
	public final void onSuccess(int requestCode, final Object result) {
		listView.stopLoading();
		if (requestCode == 1) {
			ReplyListBean bean = (ReplyListBean) result;
			// With the default size, 50 replies keep load-more on and 49 turn it off.
			if (bean.getItems().size() >= this.pageSize) {
				listView.setLoadMoreEnabled(true);
			} else {
				listView.setLoadMoreEnabled(false);
			}
			if (bean.getItems() != null
					&& bean.getItems().size() != 0) {
				// Only a non-empty page advances pageNumber, so after an empty page the next
				// request repeats the same page.
				pageNumber++;
				// A non-null headerView here is the empty-state header from an earlier empty
				// result; it is removed, with its blank placeholder reply, before real items are
				// shown.
				if (this.headerView != null) {
					listView.removeHeaderView(this.headerView);
					this.headerView.setVisibility(View.GONE);
					replyAdapter.clear2();
					this.headerView = null;
				}
				hasMoreReplies = true;
				// page is 1 after onBegin and 2 after onEnd, so the first page replaces the list
				// and later ones append.
				if (this.page == 1) {
					replyAdapter.setItems(bean.getItems());
				} else {
					replyAdapter.addAll2(bean.getItems());
				}
				// Copies up to the first three replies into the post: 50 items give 3, 2 items
				// give 2. Before setPost the post is a bare one carrying only the tid, as in the
				// delete branch.
				if (this.post == null) {
					this.post = new PostBean();
					this.post.setTid(this.tid);
				}
				List<ReplyBean> items = bean.getItems();
				List<ReplyBean> list = new ArrayList<ReplyBean>();
				int k = items.size();
				for (int i = 0; i < k; i++) {
					if (i < 3) {
						list.add(items.get(i));
					}
				}
				this.post.setPostusers(list);
				Intent intent = new Intent(
						"com.zalviro.sns.receiver.action.update.post.data");
				intent.putExtra("postBean", this.post);
				intent.putExtra("post_reply", true);
				getActivity().sendBroadcast(intent);
			} else if (this.page == 1 && this.headerView == null) {
				replyAdapter.clear2();
				showEmptyView();
				listView.addHeaderView(this.headerView, null, false);
				replyAdapter.addItem(new ReplyBean());
			}
		} else if (requestCode == 146) {
			ToastUtil.showToastResource(getActivity(),
					R.string.post_del_success_tip);
			ReplyBean replyToDelete = replyAdapter
					.getItem(replyIndex);
			replyAdapter.removeItem(replyIndex);
			replyAdapter.notifyDataSetChanged();
			PostBean updatedPost;
			if (this.replyFragment == null
					|| this.replyFragment.getPost() == null) {
				updatedPost = new PostBean();
				updatedPost.setTid(this.tid);
			} else {
				List<ReplyBean> arrayList = new ArrayList<ReplyBean>();
				arrayList.add(replyToDelete);
				updatedPost = new PostBean();
				updatedPost.setTid(this.tid);
				// When one of the top three goes, adapter item 2 after removal is the reply that
				// just moved into the top three, and it is put after the deleted one; deleting
				// index 0 of r0..r4 leaves r1..r4, so r3 is added.
				if (replyIndex < 3) {
					if (this.replyAdapter.getCount() >= 3) {
						arrayList.add(1, this.replyAdapter.getItem(2));
					}
				}
				updatedPost.setPostusers(arrayList);
			}
			this.replyIndex = 0;
			if (this.replyAdapter.getCount() == 0 && this.headerView == null) {
				showEmptyView();
				listView.addHeaderView(this.headerView, null, false);
				replyAdapter.addItem(new ReplyBean());
			}
			Intent intent = new Intent(
					"com.zalviro.sns.receiver.action.update.post.data");
			intent.putExtra("postBean", updatedPost);
			intent.putExtra("post_reply", true);
			intent.putExtra("del_reply", true);
			getActivity().sendBroadcast(intent);
		}

	}

	/**
	 * Inflates a fresh empty-state header into the base class's headerView; each caller attaches
	 * it to the list itself.
	 */
	private void showEmptyView() {
		this.headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.reply_empty_header, null);
		this.headerView
				.setBackgroundColor(getResources().getColor(
						R.color.white));
		ImageView imageView = (ImageView) this.headerView
				.findViewById(R.id.ivEmpty);
		TextView textView = (TextView) this.headerView
				.findViewById(R.id.tvEmpty);
		Drawable drawable = getResources().getDrawable(R.drawable.reply_empty_icon);
		String str = getResources().getString(R.string.empty_huifu);
		imageView.setImageDrawable(drawable);
		textView.setText(Html.fromHtml(str));
	}

	@Override
	public final void onError(int requestCode, Exception exception) {
		listView.stopLoading();
		// The status is read from a code prefix in the exception message; codes other than these
		// four only stop loading.
		if (exception.getMessage().contains("300:")) {
			// 300 means no replies: the empty header is added once and load-more is turned off.
			if (this.headerView == null) {
				showEmptyView();
				addFullHeaderView(headerView);
				replyAdapter.addItem(new ReplyBean());
			}
			listView.setLoadMoreEnabled(false);
		} else if (exception.getMessage().contains("500:")) {
			UiUtils.showToast(getActivity(), "服务器出现问题，请稍后再试");
		} else if (exception.getMessage().contains("401:")) {
			UiUtils.showToast(getActivity(), "登入账号后进行操作");
			startActivity(new Intent(getActivity(),
					LoginRegisterActivity.class));
		} else if (exception.getMessage().contains("400:")) {
			UiUtils.showToast(getActivity(), exception.getMessage());
		}
	}


	@Override
	public final void onBegin() {
		// A pull refresh starts again from the first page, and page 1 makes the result replace the
		// list.
		this.pageNumber = 1;
		this.page = 1;
		loadReplies();
	}

	@Override
	public final void onEnd() {
		// The flag is cleared right after the request, so further end-of-list events ask for
		// nothing until the next page arrives.
		if (this.hasMoreReplies) {
			this.page = 2;
			loadReplies();
			this.hasMoreReplies = false;
		}
	}

}
