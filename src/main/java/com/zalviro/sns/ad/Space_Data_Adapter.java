/*
 * Renders a feed of DongTai entries. Each row shows the first user's round avatar and an info line
 * made of a clickable nickname, an action phrase and, for some types, a clickable second target.
 * The row also shows the post text, a relative Chinese timestamp and an image. The entry's type
 * code picks the action phrase, the image shown, whether the follow button appears and where
 * clicks lead. Clicks open a profile, reply list or tag note list through IntentUtils, while the
 * follow button is handed to the OnSpaceListenner given to the constructor.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.bean.DongTaiBean.DongTai;
import com.zalviro.sns.ad.bad.UpdateableAdapter;
import com.zalviro.sns.i.OnSpaceListenner;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.view.ClickableLinkMovementMethod;

import java.util.Date;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class Space_Data_Adapter extends UpdateableAdapter<DongTai> {
	private Context mContext;
	private LayoutInflater mInflater;
	private PrettyTime pt_zh;
	private OnSpaceListenner mSpaceListenner;

	public Space_Data_Adapter(Context context, OnSpaceListenner listenner) {
		super(true, 0);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// The zh locale makes relative times worded in Chinese; spaces are stripped from the
		// result when the time is set.
		pt_zh = new PrettyTime(new Locale("zh"));
		mSpaceListenner = listenner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.space_trends_child_listview_item_4, null);

			holder.ivUserFace1 = (ImageView) convertView
					.findViewById(R.id.space_trends_child_listview_item_4_faceurl1);
			holder.mTextView = (TextView) convertView
					.findViewById(R.id.space_trends_child_listview_item_4_userinfo);
			holder.tvGuanZhu = (ImageView) convertView
					.findViewById(R.id.space_trends_child_listview_item_4_guanzhu);
			holder.mTextContent = (TextView) convertView
					.findViewById(R.id.space_trends_child_listview_item_4_content);
			holder.mTextTime = (TextView) convertView
					.findViewById(R.id.space_trends_child_listview_item_4_time);
			holder.ivPostImg = (ImageView) convertView
					.findViewById(R.id.space_trends_child_listview_item_4_img);

			holder.line = convertView
					.findViewById(R.id.space_trends_child_listview_item_4_line);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// setUserInfo only appends, so a recycled row's previous text must be cleared first or the
		// info lines would pile up.
		holder.mTextView.setText("");
		holder.tvGuanZhu.setOnClickListener(new ImageClick(position));
		setValue(holder, position);

		// The divider is hidden only on the last row; with 5 items, position 4 gets INVISIBLE.
		holder.line.setVisibility(position == getDataList().size() - 1 ? View.INVISIBLE : View.VISIBLE);

		return convertView;
	}

	private void setValue(ViewHolder holder, int position) {
		DongTai dongTai = getDataList().get(position);
		if (dongTai != null) {
			int type = dongTai.getType();

			ImageLoaderUtil.DisplayRoundImage(dongTai.getFaceUrl1(),
					holder.ivUserFace1);
			// ImageClick parses this uid from the tag to open the profile.
			holder.ivUserFace1.setTag(dongTai.getUid1());
			holder.ivUserFace1.setOnClickListener(new ImageClick(position));
			
			holder.tvGuanZhu.setTag(dongTai.getUid1());
			// The follow button shows only for type 4 entries whose first user is not yet a
			// friend.
			holder.tvGuanZhu.setVisibility(type == 4 && !dongTai.isFriend1Status() ? View.VISIBLE: View.GONE);

			setUserInfo(null, holder, dongTai, type);

			holder.mTextContent
					.setVisibility(dongTai.getPost().equals("") ? View.GONE
							: View.VISIBLE);
			holder.mTextContent.setText(dongTai.getPost());

			Date mDate = new Date();
			// Timeline is in seconds; multiplying by the long 1000L gives milliseconds in long
			// arithmetic, so 100 s becomes 100000 ms without int overflow.
			mDate.setTime(dongTai.getTimeline() * 1000L);
			holder.ivPostImg.setVisibility(type == 4 ? View.GONE
					: View.VISIBLE);

			holder.mTextTime
					.setText(pt_zh.format(mDate).replace(" ", ""));

			// Type 1 shows the second user's round avatar and type 3 the tag image; every other
			// type shows the post image, which is hidden for type 4.
			if (type == 1) {
				ImageLoaderUtil.DisplayRoundImage(dongTai.getFaceUrl2(),holder.ivPostImg);
			} else if (type == 3) {
				ImageLoaderUtil.DisplayImage(dongTai.getTagurl(),holder.ivPostImg);
			} else {
				ImageLoaderUtil.DisplayImage(dongTai.getImg(),holder.ivPostImg);
			}
			holder.ivPostImg.setOnClickListener(new ImageClick(position));
			holder.mTextContent.setOnClickListener( new ImageClick(position));
			
		}
	}

	/**
	 * Appends nickname1 as a span that opens that user's profile, then two spaces and the action
	 * phrase for the type (none outside 1 to 7). It then adds two more spaces and, for types 1 and
	 * 3 only, a clickable target.
	 */
	private void setUserInfo(SpannableString ss, ViewHolder holder,
			DongTai dongTai, int type) {
		if (!dongTai.getNickname1().equals("")) {
			SpannableString ss1 = new SpannableString(dongTai.getNickname1());
			ClickableSpan clickSpan = new CustomizedClickableSpan(
					dongTai.getUid1(), type, 0, "");
			ss1.setSpan(clickSpan, 0, dongTai.getNickname1().length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.mTextView.append(ss1);
			holder.mTextView.append("  ");
			// Setting the movement method is what makes the spans receive taps.
			holder.mTextView.setMovementMethod(new ClickableLinkMovementMethod());
		}

		int action = 0;
		if (type == 1) {
			action = R.string.action1;
		} else if (type == 2) {
			action = R.string.action2;
		} else if (type == 3) {
			action = R.string.action3;
		} else if (type == 4) {
			action = R.string.action4;
		} else if (type == 5) {
			action = R.string.action5;
		} else if (type == 6) {
			action = R.string.action6;
		} else if (type == 7) {
			action = R.string.action7;
		}

		if (action != 0) {
			holder.mTextView.append(mContext.getResources().getString(action));
		}
		holder.mTextView.append("  ");

		String nickname2;
		// Type 1 targets the second user's nickname and other types the tag title, but only types
		// 1 and 3 display it.
		if (type == 1) {
			nickname2 = dongTai.getNickname2();
		} else {
			nickname2 = dongTai.getTagtitle();
		}

		if (type == 1 || type == 3) {
			SpannableString ss1 = new SpannableString(nickname2);
			ClickableSpan clickSpan = new CustomizedClickableSpan(
					dongTai.getUid2(), type, dongTai.getTagid(), nickname2);
			ss1.setSpan(clickSpan, 0, nickname2.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.mTextView.append(ss1);
			holder.mTextView.setMovementMethod(new ClickableLinkMovementMethod());
		}
	}

	/**
	 * 自定义点击
	 */
	private class CustomizedClickableSpan extends ClickableSpan {
		/**
		 * When both ids are positive, the tag id wins in onClick.
		 */
		private int uid, tid;
		private String tagTitle;

		public CustomizedClickableSpan(int uid, int type, int tid, String title) {
			this.uid = uid;
			this.tid = tid;
			this.tagTitle = title;
		}

		/**
		 * Sets the main color without calling super, so the default link underline is not drawn.
		 */
		public void updateDrawState(TextPaint ds) {
			ds.setColor(mContext.getResources().getColor(R.color.main_color));
		}

		public void onClick(View widget) {
			Spannable spannable = (Spannable) ((TextView) widget).getText();
			// Clears the selection a tap leaves on the text.
			Selection.removeSelection(spannable);
			Intent intent = null;
			// A positive uid picks the profile, and a positive tid then replaces it with the tag
			// note list.
			if (uid > 0) {
				intent = MyProfileActivity.createIntent(mContext, uid);
			}

			if (tid > 0) {
				intent = TagNoteListActivity.createTagIntent(mContext, tid, uid, 0,
						tagTitle);
			}

			IntentUtils.startPreActivity(mContext, intent, false);
		}
	}

	static class ViewHolder {
		private TextView mTextView, mTextContent, mTextTime;
		private ImageView ivUserFace1, tvGuanZhu, ivPostImg;
		private View line;
	}

	/**
	 * 列表项中头像、图片、内容和关注按钮的点击处理
	 */
	public class ImageClick implements View.OnClickListener {
		private int position;

		public ImageClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int viewid = v.getId();
			if (viewid == R.id.space_trends_child_listview_item_4_faceurl1) {
				if (v != null && v.getTag() != null) {
					int uid = Integer.parseInt(v.getTag().toString());
					Intent intent = MyProfileActivity.createIntent(mContext, uid);
					IntentUtils.startPreActivity(mContext, intent, false);
				}

			} else if (viewid == R.id.space_trends_child_listview_item_4_img
					|| viewid == R.id.space_trends_child_listview_item_4_content) {
				DongTai dongTai = getDataList().get(position);
				Intent intent = null;
				if (dongTai != null) {
					// Type 1 opens the second user's profile, and types 2, 5, 6 and 7 open the
					// reply list for the entry's tid. Type 3 opens the tag note list, while type 4
					// and any other type leave intent null.
					switch (dongTai.getType()) {
					case 1:
						intent = MyProfileActivity.createIntent(mContext, dongTai.getUid2());
						break;
					case 2:
					case 5:
					case 6:
					case 7:
						intent = ReplyListActivity.createIntent(mContext, dongTai.getTid(), 1);
						break;
					case 3:
						intent = TagNoteListActivity.createTagIntent(mContext, dongTai.getTagid(), dongTai.getUid2(), 0,dongTai.getTagtitle());
						break;
					}

				}
				IntentUtils.startPreActivity(mContext, intent, false);
			} else if (viewid == R.id.space_trends_child_listview_item_4_guanzhu) {
				// Passes the uid tagged on the follow button to the listener, with false as the
				// second argument.
				int uid = Integer.parseInt(v.getTag().toString());
				mSpaceListenner.clickWithSomebody(uid, false);
			}

		}

	}
}
