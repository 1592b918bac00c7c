/*
 * Renders a post's replies into item_detail rows: avatar, nickname, relative time and content.
 * Mentioned users are prepended as clickable @nickname MentionSpans before the post's HTML. The
 * message header layout appears only on row 0, and a reply with a null face URL hides its whole
 * row. The adapter is the click listener for every avatar, reading the uid from the view tag, and
 * exposes context to MentionSpan.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.bean.ReplyBean;
import com.zalviro.sns.adapter.base.BaseListAdapter;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.view.ClickableLinkMovementMethod;
import com.zalviro.sns.view.RoundImageView;

import java.util.Date;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public final class ReplyAdapter extends BaseListAdapter<ReplyBean> 
		implements View.OnClickListener {
	Context context;
	PrettyTime timeFormatter;

	public ReplyAdapter(Context context) {
		super(true, 0);
		this.context = context;
		timeFormatter = new PrettyTime(new Locale("zh"));
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ReplyHolder holder = null;
		if (null == convertView) {
			holder = new ReplyHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_detail, null);
			holder.avatarView = (RoundImageView) convertView.findViewById(R.id.item_detail_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_detail_nickname);
			holder.timeView = (TextView) convertView.findViewById(R.id.item_detail_message_time);
			holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.item_detail_message);
			holder.contentView = (TextView) convertView.findViewById(R.id.item_detail_message_content) ;
			holder.divider = convertView.findViewById(R.id.detail_divider);
			convertView.setTag(holder);
		} else {
			holder = (ReplyHolder) convertView.getTag();
		}
		// The last row hides its divider
		// but keeps the space it takes.
		holder.divider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
		ReplyBean reply = getItem(position);
		// A null face URL marks a reply to hide, so the row and header are set GONE. The else
		// branch sets both back because rows are recycled.
		if (null == reply.getFaceUrl()) {
			convertView.setVisibility(View.GONE);
			holder.replyLayout.setVisibility(View.GONE);
		} else {
			if (position == 0) {
				holder.replyLayout.setVisibility(View.VISIBLE);
			}else {
				holder.replyLayout.setVisibility(View.GONE);
			}
			convertView.setVisibility(View.VISIBLE);
			// An empty URL skips the image load, but the row still shows.
			if (null != reply.getFaceUrl() && !reply.getFaceUrl().equals("")) {
				ImageLoaderHelper.displayImage(reply.getFaceUrl(), holder.avatarView);
			}
			holder.avatarView.setTag(reply.getUid());
			holder.avatarView.setOnClickListener(this);
			holder.nameView.setText(reply.getNickname());
			Date date = new Date();
			// Converts seconds to milliseconds in long arithmetic; the formatted phrase then has
			// its spaces removed.
			date.setTime(reply.getTimeline() * 1000L);
			holder.timeView.setText(timeFormatter.format(date).replace(" ", ""));
			// Cleared first because the mentions and the post are appended.
			holder.contentView.setText("");
			if (null != reply.getUsers() && reply.getUsers().size() > 0) {
				int userCount = reply.getUsers().size();
				for (int i = 0; i < userCount; i++) {
					// Example: users A and B give "@A @B " followed by the post, and each name is
					// a span that opens that user's profile.
					String tagUserName = "@" + reply.getUsers().get(i).getNickname();
					SpannableString mentionSS = new SpannableString(tagUserName);
					mentionSS.setSpan(new MentionSpan(this, reply.getUsers().get(i).getUid()), 
							0, tagUserName.length(), 
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					holder.contentView.append(mentionSS);
					holder.contentView.append(" ");
					holder.contentView.setMovementMethod(new ClickableLinkMovementMethod());
				}
				holder.contentView.append(Html.fromHtml(reply.getPost()));
				
			}else {
				// Concatenating with "" turns a null post into the text "null" instead of passing
				// null.
				holder.contentView.setText(Html.fromHtml("" + reply.getPost()));
			}
			
		}
		return convertView;
	}
	@Override
	public void onClick(View v) {
		// The tag holds the reply's uid, set in getView.
		int uerid = Integer.parseInt(v.getTag().toString());
		context.startActivity(MyProfileActivity.createIntent(context, uerid));
	}
}
