/*
 * Binds a list of FansBean rows, each showing an avatar, a nickname, a "Lv" level and a follow
 * button. getView caches each row's child views as keyed tags and fills them from the bean at that
 * position. Follow-button taps go through btnClick to the single OnItemClickListener, whether it
 * was set directly or wrapped from an OnPostListClickListener. When iswho is 1 or 3, taps on the
 * avatar or the row go to the shared click listener, which opens the profile for the uid stored as
 * that view's plain tag.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.bean.FansBean;
import com.zalviro.sns.ad.bad.UpdateableAdapter;
import com.zalviro.sns.i.OnPostListClickListener;
import com.zalviro.sns.listener.OnItemClickListener;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.ImageLoaderHelper;

public class GuanZhuOrFansListAdapter extends UpdateableAdapter<FansBean> {

	private Context context;
	private int type;
	private int iswho;
	private OnItemClickListener postListClickListener;

	/**
	 * Shared by the avatar and the whole row. Both carry the bean's uid as their plain Integer
	 * tag, set in getView, and that uid picks the profile to open.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Integer id = (Integer) v.getTag();
			ActivityIntents.startPreview(context, MyProfileActivity.createIntent(context, id));
		}
	};

	public GuanZhuOrFansListAdapter(Context context, int type, int iswho) {
		super(true, 0);
		this.context = context;
		this.type = type;
		this.iswho = iswho;
	}

	/**
	 * 从外部设置事件监听器
	 * 
	 * @param postListClickListener
	 */
	public void setOnItemClickListener(
			OnItemClickListener postListClickListener) {
		this.postListClickListener = postListClickListener;
	}

	/** 旧版列表页的关注按钮监听 */
	public void setPostListClickListener(final OnPostListClickListener listener) {
		// Wraps the old-style listener so both setters feed the one postListClickListener field.
		// Whichever setter is called last wins.
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				listener.onPostListClick(view, position);
			}
		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fans_list_item, null);
			// Stores each child view under its own id as a keyed tag, so reused rows skip
			// findViewById. Keyed tags live apart from the plain tag, so setting the uid as the
			// plain tag later does not overwrite them.
			for (int id : new int[] { R.id.item_id, R.id.item_label, R.id.item_photo, R.id.guanzhu_textview })
				convertView.setTag(id, convertView.findViewById(id));
		}

		ImageView iv = (ImageView) convertView.getTag(R.id.item_photo);
		TextView tvNickname = (TextView) convertView.getTag(R.id.item_id);
		TextView tvLabel = (TextView) convertView.getTag(R.id.item_label);
		ImageView tvGuanZhu = (ImageView) convertView.getTag(R.id.guanzhu_textview);

		// iswho is fixed per adapter, so the avatar in every row either gets this listener or
		// never does.
		if(iswho == 1 || iswho == 3){
			iv.setOnClickListener(click);
		}
		
		FansBean bean = getItem(position);

		if (bean != null) {
			iv.setTag(bean.getUid());
			tvNickname.setText(bean.getNickname());
			tvLabel.setText("Lv" + bean.getLevel());
			
			tvGuanZhu.setVisibility(bean.isFriendStatus() ? View.GONE:View.VISIBLE);

			int uid = bean.getUid();
			YnApplication applicationContext = ((YnApplication) context.getApplicationContext());
			int myUId = YnApplication.getUid();
			// The signed-in user's own row never shows the follow button, even when friendStatus
			// is false.
			if (uid == myUId) {
				tvGuanZhu.setVisibility(View.GONE);
			}

			if (bean.getFaceUrl() != null && !bean.getFaceUrl().isEmpty()) {
				ImageLoaderHelper.displayAvatar(bean.getFaceUrl(), iv);
			} else {
				// With no faceUrl, only iswho 3 falls back to getFace(). Otherwise the default
				// avatar is shown, which also cancels a load still running for a recycled row.
				if(iswho == 3){
					ImageLoaderHelper.displayAvatar(bean.getFace(), iv);
				} else {
					ImageLoaderHelper.displayAvatar(bean.getFaceUrl(), iv);
				}
			}
			// Stores the uid as the row's plain tag for the shared click listener, alongside the
			// keyed child-view tags.
			convertView.setTag(bean.getUid());
		}
		// Each bind makes a new btnClick holding the current position, so a recycled button
		// reports its new row. The bean tag lets the listener read the row's data from the view it
		// receives.
		tvGuanZhu.setOnClickListener(new btnClick(position));
		tvGuanZhu.setTag(bean);

		if(iswho == 1 || iswho == 3){
			convertView.setOnClickListener(click);
		}

		return convertView;
	}

	/**
	 * Forwards the tapped button and the position captured at bind time; nothing happens until a
	 * listener is set.
	 */
	public class btnClick implements View.OnClickListener {
		private int position;

		public btnClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (postListClickListener != null) {
				postListClickListener.onItemClick(v, position);
			}
		}
	}

}
