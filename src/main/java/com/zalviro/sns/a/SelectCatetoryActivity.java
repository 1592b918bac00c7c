/*
 * Lets the user pick category tags. The list passed to newIntent is shown as removable tags above
 * a CategoryFilterFragment. Each NextCateEntityInner delivered to onEventMainThread is appended to
 * that list and shown as a new tag. Removing a tag drops the same index from the list and clears
 * the selected flag on matching items in the fragment's data. Confirm posts the whole list on
 * EventBus and finishes with RESULT_OK, while cancel just finishes.
 */
package com.zalviro.sns.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalviro.sns.R;
import com.zalviro.sns.f.CategoryFilterFragment;
import com.zalviro.sns.activity.bean.O2OCateBean.ResultEntity;
import com.zalviro.sns.activity.bean.O2OCateBean.ResultEntity.NextCateEntity;
import com.zalviro.sns.activity.bean.O2OCateBean.ResultEntity.NextCateEntity.NextCateEntityInner;
import com.zalviro.sns.view.tag.TagItem;
import com.zalviro.sns.view.tag.TagListener;
import com.zalviro.sns.view.tag.TagTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分类标签
 */
public class SelectCatetoryActivity extends MoreFragmentActivity implements TagListener {
    @ViewInject(R.id.txt_empty_msg)
    private TextView emptyHint;
    @ViewInject(R.id.selected_category)
    private TagTextView selectedTagView;
    private CategoryFilterFragment categoryFragment;
    /**
     * Kept in the same order as the tags, so a tag index is also an index into this list.
     */
    ArrayList<NextCateEntityInner> selectedCates;


    /**
     * The list is passed as a Serializable extra, which onCreate reads back under the same key.
     */
    public static Intent newIntent(Context ctx, ArrayList<NextCateEntityInner> selectedCategories2) {
        Intent i = new Intent(ctx, SelectCatetoryActivity.class);
        i.putExtra("type", 2);
        i.putExtra("NextCateEntityInner", selectedCategories2);
        return i;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_selector_layout);
        ViewUtils.inject(this);
        setTitleBarVisible(false);
        selectedCates=new ArrayList<NextCateEntityInner>();
        // Replaces the empty list created just above; when the intent carries no list the field
        // ends up null, and later events then add nothing.
        selectedCates=(ArrayList)getIntent().getSerializableExtra("NextCateEntityInner");
        this.selectedTagView.setTagListener(this);
        if (selectedCates!= null && selectedCates.size() != 0){
            emptyHint.setVisibility(View.GONE);
            selectedTagView.setVisibility(View.VISIBLE);
            for (NextCateEntityInner cate : selectedCates) {
                TagItem tagItem = new TagItem(cate.getName(), 7, cate.getCode(), null);
                this.selectedTagView.addTag(tagItem);
            }
        }
        categoryFragment = new CategoryFilterFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!this.categoryFragment.isAdded() && !this.categoryFragment.isVisible()
                && !this.categoryFragment.isDetached()) {
            fragmentTransaction.replace(R.id.category_fragment, categoryFragment, "fragment");
            fragmentTransaction.commit();
        }

        findViewById(R.id.category_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        });
        // Confirms with RESULT_OK and no data Intent; the selection goes to the caller by EventBus.
        findViewById(R.id.category_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or absent selection posts nothing, but the screen still finishes with
                // RESULT_OK.
                if (selectedCates != null && selectedCates.size() != 0) {
                    EventBus.getDefault().post(selectedCates);
                }
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Subscribe
    public void onEventMainThread(NextCateEntityInner cate) {
        if (selectedCates != null) {
            this.selectedCates.add(cate);
            emptyHint.setVisibility(View.GONE);
            selectedTagView.setVisibility(View.VISIBLE);
            TagItem tagItem = new TagItem(cate.getName(), 7, cate.getCode(), null);
            this.selectedTagView.addTag(tagItem);
        }
    }

    /**
     * Returns the list itself, so changes made by the caller also change what this screen holds
     * and confirms.
     */
    public final ArrayList<NextCateEntityInner> getSelectedCategories() {
        return this.selectedCates;
    }



    @Override
    public final void onTagRemoved(TagItem tag, int index) {

        // The code is read before removal, and the list and the tag view are trimmed at the same
        // index.
        int categoryCode = tag.getCode();
        this.selectedCates.remove(index);
        selectedTagView.removeTag(index);
        List<ResultEntity> data = this.categoryFragment.getCategoryData().getCategories();
        // Walks all three levels and clears the flag on every inner item with that code,
        // refreshing the top-level row that holds it; a code found twice in one row refreshes that
        // row twice.
        for (int i = 0; i < data.size(); i++) {
            List<NextCateEntity> nextCate = data.get(i).getNextCate();
            for (NextCateEntity next : nextCate) {
                List<NextCateEntityInner> innerList = next.getNextCate();
                for (NextCateEntityInner inner : innerList) {
                    if (inner.getCode() == categoryCode) {
                        inner.setIsSeletor(false);
                        this.categoryFragment.getCategoryData().refreshItem(i);
                    }
                }
            }
        }
        // An empty selection swaps the tag view back for the empty hint.
        if (this.selectedCates.size() == 0) {
            emptyHint.setVisibility(View.VISIBLE);
            selectedTagView.setVisibility(View.GONE);
        }

    }
}
