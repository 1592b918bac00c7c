/*
 * Callback that receives a list of Whole channel entries.
 */
package com.zalviro.sns.view.channel;

import com.zalviro.sns.activity.bean.ChannelBean.Whole;

import java.util.List;

public interface OnChannelsLoadedListener {
	
	public abstract void onChannelsLoaded(List<Whole> mChannels);
}
