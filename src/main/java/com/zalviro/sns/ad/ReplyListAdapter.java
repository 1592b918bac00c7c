/*
 * Adapter for reply rows that shows an avatar, a nickname, a relative time and the reply body
 * parsed as HTML, led by clickable @mentions. Avatar taps go to the adapter's own onClick, which
 * reads the uid tag and opens that profile. Mention taps go to CustomizedClickableSpan, which
 * opens the mentioned profile unless it is the current user's. Rows whose faceUrl is null are
 * hidden, and only the first row shows the reply header layout.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.bean.ReplyBean;
import com.zalviro.sns.ad.bad.UpdateableAdapter;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.view.ClickableLinkMovementMethod;
import com.zalviro.sns.view.RoundImageView;

import java.util.Date;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class ReplyListAdapter extends UpdateableAdapter<ReplyBean> implements
		View.OnClickListener {

	private Context context;
	PrettyTime prettyTime;

	public ReplyListAdapter(Context context) {
		super(true, 0);
		this.context = context;
		// One PrettyTime with a Chinese locale is created here and reused for every row's relative
		// time.
		prettyTime = new PrettyTime(new Locale("zh"));
	}

	@Override
	public View getView(int position, View ContentView, ViewGroup arg2) {
		ViewHolder holder;
		if (ContentView == null) {
			holder = new ViewHolder();
			ContentView = LayoutInflater.from(context).inflate(
					R.layout.reply_adapter_layout, null);
			holder.icon = (RoundImageView) ContentView
					.findViewById(R.id.reply_usericon);
			holder.name = (TextView) ContentView
					.findViewById(R.id.reply_username);
			holder.time = (TextView) ContentView.findViewById(R.id.reply_time);
			holder.layoutReply = (LinearLayout) ContentView
					.findViewById(R.id.reply_text);
			holder.content = (TextView) ContentView
					.findViewById(R.id.reply_content);
			holder.vDiver = ContentView.findViewById(R.id.reply_diver);
			ContentView.setTag(holder);
		} else {
			holder = (ViewHolder) ContentView.getTag();
		}

		// The divider below a row is hidden only on the last row, and stays INVISIBLE so the row
		// keeps its height.
		holder.vDiver.setVisibility(position == getCount() - 1 ? View.INVISIBLE
				: View.VISIBLE);
		ReplyBean replyBean = getItem(position);

		// A null faceUrl hides the whole row along with its header layout.
		if (replyBean.getFaceUrl() == null) {
			ContentView.setVisibility(View.GONE);
			holder.layoutReply.setVisibility(View.GONE);
		} else {

			// The reply header layout is shown only on the first row and hidden on every other
			// row.
			if (position == 0) {
				holder.layoutReply.setVisibility(View.VISIBLE);
			} else {
				holder.layoutReply.setVisibility(View.GONE);
			}
			ContentView.setVisibility(View.VISIBLE);

			if (replyBean.getFaceUrl() != null
					&& !replyBean.getFaceUrl().equals("")) {
				ImageLoaderUtil.DisplayImage(replyBean.getFaceUrl(),
						holder.icon);
			}
			holder.icon.setTag(replyBean.getUid());
			holder.icon.setOnClickListener(this);
			holder.name.setText(replyBean.getNickname());
			Date mDate = new Date();
			// timeline is in seconds. Multiplying by 1000L keeps the arithmetic in long: 3,000,000
			// seconds × 1000 is 3,000,000,000, which is past Integer.MAX_VALUE (2,147,483,647).
			mDate.setTime(replyBean.getTimeline() * 1000L);
			// Spaces are stripped from PrettyTime's localized output before it is shown.
			holder.time.setText(prettyTime.format(mDate).replace(" ", ""));
			// clean span
			holder.content.setText("");
			// 判断content 是否有@人
			if (replyBean.getUsers() != null && replyBean.getUsers().size() > 0) {

				int size = replyBean.getUsers().size();

				// Each mention becomes "@nickname" with a clickable span over its full length,
				// followed by a plain space.
				for (int i = 0; i < size; i++) {
					String nickName = "@"
							+ replyBean.getUsers().get(i).getNickname();
					SpannableString ss = new SpannableString(nickName);

					ClickableSpan clickSpan = new CustomizedClickableSpan(
							replyBean.getUsers().get(i).getUid());
					ss.setSpan(clickSpan, 0, nickName.length(),
							Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					holder.content.append(ss);
					holder.content.append(" ");
					
					// 让超链接有效
					holder.content.setMovementMethod(new ClickableLinkMovementMethod());

				}

				// The HTML-parsed post is added after all the mentions.
				holder.content.append(Html.fromHtml(replyBean.getPost()));
			} else {

				holder.content.setText(Html.fromHtml(""
						+ replyBean.getPost()));
			}
		}

		return ContentView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the uid set on the avatar in getView, turned back into an int.
		int uid = Integer.parseInt(v.getTag().toString());
		context.startActivity(MyProfileActivity.createIntent(context, uid));

	}

	private class ViewHolder {
		private RoundImageView icon;
		private TextView name;
		private TextView content;
		private View vDiver;
		private LinearLayout layoutReply;
		private TextView time;
	}

	private class CustomizedClickableSpan extends ClickableSpan {
		private int uid;

		public CustomizedClickableSpan(int uid) {
			this.uid = uid;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(context.getResources().getColor(R.color.main_color));// 设置颜色

		}

		@Override
		public void onClick(View widget) {// 设置点击事件
			// Clears any selection on the tapped text, so it does not stay highlighted after the
			// click.
			Spannable spannable = (Spannable) ((TextView) (widget)).getText();
			Selection.removeSelection(spannable);
			// The user's own uid is read from "zalviro" preferences, defaulting to 0. Clicking
			// one's own mention does nothing.
			SharedPreferences shared = context.getSharedPreferences("zalviro", Context.MODE_PRIVATE);  
			int myUid = shared.getInt("uId", 0);
			if (uid != myUid) {
				context.startActivity(MyProfileActivity.createIntent(
						context, uid));
			}

		}
	}

}
