/*
 * Renders DongTaiBean.DongTai entries into item_dongtai rows. Each row builds one name line by
 * appending pieces in order: the first user's nickname as a TopicSpan, a string resource picked by
 * type, and for types 1 and 3 a second TopicSpan. It then fills the content, a relative time and a
 * picture whose source depends on type. The avatar, picture, content and verified icon each get a
 * DongTaiClickListener bound to the row position. That listener reads context, listener and
 * getItems() back from this adapter, which is why those fields are package-visible.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.DongTaiBean;
import com.zalviro.sns.adapter.base.BaseListAdapter;
import com.zalviro.sns.listener.OnPageChangedListener;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.view.ClickableLinkMovementMethod;

import java.util.Date;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public final class DongTaiAdapter extends BaseListAdapter<DongTaiBean.DongTai> {
	Context context;
	private PrettyTime timeFormatter;
	OnPageChangedListener listener;
	private LayoutInflater inflater;

	public DongTaiAdapter(Context context,OnPageChangedListener listener) {
		super(true, 0);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// PrettyTime with a Chinese locale formats times relative to now; getView strips the
		// spaces from its output.
		timeFormatter = new PrettyTime(new Locale("zh"));
		this.listener = listener;
	}

	@Override
	public final android.view.View getView(int position, View convertView,
			ViewGroup parent) {
		DongTaiHolder holder = null;
		if (null == convertView) {
			holder = new DongTaiHolder();
			convertView = inflater.inflate(R.layout.item_dongtai, null);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.item_dongtai_avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_dongtai_name);
			holder.verifiedView = (ImageView) convertView
					.findViewById(R.id.verifiedImageView);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.item_dongtai_content);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.item_dongtai_time);
			holder.picView = (ImageView) convertView
					.findViewById(R.id.dongtai_pic);
			holder.divider = convertView.findViewById(R.id.dongtai_divider);
			convertView.setTag(holder);
		} else {
			holder = (DongTaiHolder) convertView.getTag();
		}
		// Cleared first because the rest of getView only appends; a recycled row would otherwise
		// keep the previous entry's name line.
		holder.nameView.setText(("")); 
		// Set before the null check, so even a row whose entry is null keeps a listener for this
		// position.
		holder.verifiedView.setOnClickListener(new DongTaiClickListener(this, position));
		DongTaiBean.DongTai dongTai = getItems().get(position);
		if (dongTai != null) {
			int type = dongTai.getType();
			// 头像
			ImageLoaderHelper.displayAvatar(dongTai.getFaceUrl1(),
					holder.avatarView);
			// DongTaiClickListener parses this tagged uid to open the profile.
			holder.avatarView.setTag(dongTai.getUid1());
			holder.avatarView.setOnClickListener(new DongTaiClickListener(this, position));
			
			holder.verifiedView.setTag(dongTai.getUid1());
			// Shown only for type 4 entries whose isFriend1Status is false.
			holder.verifiedView.setVisibility(type == 4 && !dongTai.isFriend1Status() ? View.VISIBLE : View.GONE);
			
			// 名称
			if (!dongTai.getNickname1().equals("")) {
				SpannableString tagUserMentionSS = new SpannableString(dongTai.getNickname1()); 
				// A topicId of 0 makes TopicSpan open the first user's profile instead of a tag
				// list.
				tagUserMentionSS.setSpan(new TopicSpan(this, dongTai.getUid1(), 0, ""), 
						0, dongTai.getNickname1().length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.nameView.append(tagUserMentionSS);
				holder.nameView.append("  ");
				holder.nameView.setMovementMethod(new ClickableLinkMovementMethod());
			}
			// Types 1 to 7 each select one string resource; any other type leaves 0, and nothing
			// is appended.
			int strId = 0;
			if (type == 1) {
				strId = R.string.dongtai_follow;
			} else if (type == 2) {
				strId = R.string.dongtai_like;
			} else if (type == 3) {
				strId = R.string.dongtai_join;
			} else if (type == 4) {
				strId = R.string.dongtai_new;
			} else if (type == 5) {
				strId = R.string.dongtai_assign;
			} else if (type == 6) {
				strId = R.string.dongtai_pic;
			} else if (type == 7) {
				strId = R.string.dongtai_post;
			}
			if (strId != 0) {
				String typeStr = context.getResources().getString(strId); 
				holder.nameView.append(typeStr);
			}
			holder.nameView.append("  ");

			// Type 1 uses the second user's nickname and every other type uses the tag title, but
			// only types 1 and 3 display it below.
			String shangChuan = "";
			if (type == 1) {
				shangChuan = dongTai.getNickname2();
			} else {
				shangChuan = dongTai.getTagtitle();
			}
			
			if (type == 1 || type == 3) {
				SpannableString tagUserSubMentionSS = new SpannableString(shangChuan); 
				tagUserSubMentionSS.setSpan(new TopicSpan(this, dongTai.getUid2(), dongTai.getTagid(), shangChuan), 
						0, shangChuan.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.nameView.append(tagUserSubMentionSS);
				holder.nameView.setMovementMethod(new ClickableLinkMovementMethod());
			}
			// 内容
			holder.contentView.setVisibility(dongTai.getPost().equals("") ? View.GONE	: View.VISIBLE);
			holder.contentView.setText(dongTai.getPost());
			// 时间
			Date date = new Date();
			// The timeline is in seconds; 1000L forces long arithmetic, so 1,500,000,000 s becomes
			// 1,500,000,000,000 ms without int overflow.
			date.setTime(dongTai.getTimeline() * 1000L);
			holder.picView.setVisibility(type == 4 ? View.GONE : View.VISIBLE);
			holder.timeView.setText(timeFormatter.format(date).replace(" ", ""));
			// 图片
			if (type == 1) {
				ImageLoaderHelper.displayAvatar(dongTai.getFaceUrl2(), holder.picView);
			} else if (type == 3) {
				ImageLoaderHelper.displayImage(dongTai.getTagurl(),	holder.picView);
			} else {
				ImageLoaderHelper.displayImage(dongTai.getImg(),holder.picView);
			}
			// A new listener on each bind, so a recycled view reports its current position.
			holder.picView.setOnClickListener(new DongTaiClickListener(this, position));
			holder.contentView.setOnClickListener(new DongTaiClickListener(this, position));
		}
		// The last row hides its divider but keeps its space.
		holder.divider.setVisibility(position == getItems().size() - 1 ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

}
