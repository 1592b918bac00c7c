package com.zalviro.sns.activity;

import android.view.View;
import android.widget.AdapterView;


final class ProjectReleaseTagClickListener implements AdapterView.OnItemClickListener {
	
	final AddProjectReleaseActivity activity;
	
	ProjectReleaseTagClickListener(AddProjectReleaseActivity activity){
		this.activity = activity;
	}
	
	/**
	 * index is used directly on tags, so the list must match the adapter order. A mismatch
	 * loads the wrong tag.
	 */
	public final void onItemClick(AdapterView<?> adapter, View view,
			int index, long id) {
		activity.tagTask.subscribeTag(activity.tags.get(index)
				.getTagid(), activity.token);
	}
}
