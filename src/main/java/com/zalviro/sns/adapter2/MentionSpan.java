/*
 * A clickable @mention span that ReplyAdapter places in reply content. It colours the text and
 * opens the mentioned user's profile, unless that user matches the id stored under "uId" in the
 * "zalviro" preferences.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.MyProfileActivity;

final class MentionSpan extends ClickableSpan {
	final ReplyAdapter adapter;
	private int userId;

	public MentionSpan(ReplyAdapter adapter, int userid) {
		this.adapter = adapter;
		this.userId = userid;
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		// Not calling super leaves out ClickableSpan's default link colour and underline.
		ds.setColor(adapter.context.getResources().getColor(R.color.color_1ba0e1));
	}
	
	@Override
	public final void onClick(View widget) {
		TextView tv = (TextView) widget;
		// The cast needs the TextView to hold Spannable text, which the appended SpannableStrings
		// provide.
		Spannable spanText = (Spannable) tv.getText();
		Selection.removeSelection(spanText);
		int uid = adapter.context.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getInt(
				"uId", 0);
		if (userId != uid) {
			adapter.context.startActivity(MyProfileActivity.createIntent(adapter.context, userId));
		}

	}
}
