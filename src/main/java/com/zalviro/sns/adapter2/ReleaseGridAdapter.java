/*
 * Lays out a flat list of ReleaseBean items as rows of four cells. Row position covers items
 * position*4 through position*4+3, and cells past the end of the list are made invisible. Each
 * visible cell carries its item as its tag and shares one PicClickListener, and setListener gives
 * that listener a picCallback. An item whose URL is "add" shows the add drawable, and any other
 * URL is loaded as a Uri.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.adapter.base.BaseListAdapter;
import com.zalviro.sns.util.UiUtils;

public final class ReleaseGridAdapter extends BaseListAdapter<ReleaseBean> {
    /**
     * One listener serves all cells, and each cell carries its own ReleaseBean in its tag.
     */
    View.OnClickListener listener = new PicClickListener(this);
    private Context context;
    private int columns;
    /**
     * Rows after the first use these params. Cells 1 to 3 get firstRowParams, with a 10dp left
     * margin, and cell 0 gets otherRowParams, with none. Row 0 keeps the layout file's params.
     */
    private LinearLayout.LayoutParams firstRowParams;
    private LinearLayout.LayoutParams otherRowParams;
	PicClickCallback picCallback ;
	   public final void setListener(PicClickCallback picCallback) {
			this.picCallback = picCallback;
		}

    public ReleaseGridAdapter(Context context) {
        super(false, 4);
        this.context = context;
        columns = 4;
        firstRowParams = new LinearLayout.LayoutParams(UiUtils.dpToPx(context, 70.0F), UiUtils.dpToPx(context, 70.0F));
        firstRowParams.setMargins(UiUtils.dpToPx(context, 10.0F), UiUtils.dpToPx(context, 15.0F), 0, 0);
        otherRowParams = new LinearLayout.LayoutParams(UiUtils.dpToPx(context, 70.0F), UiUtils.dpToPx(context, 70.0F));
        otherRowParams.setMargins(0, UiUtils.dpToPx(context, 15.0F), 0, 0);
    }

    public final View getView(int position, View view, ViewGroup viewgroup) {
        ImageView imageView = null;
        View view1 = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_release, null);
            // The child views are cached as tags under their own ids when the row is first
            // inflated, so later binds read them with getTag.
            UiUtils.setViewTags(view, R.id.container, R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4,
                    R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4);
        }
        LinearLayout cell0 = (LinearLayout) view.getTag(R.id.layout1);
        LinearLayout cell1 = (LinearLayout) view.getTag(R.id.layout2);
        LinearLayout cell2 = (LinearLayout) view.getTag(R.id.layout3);
        LinearLayout cell3 = (LinearLayout) view.getTag(R.id.layout4);

        // 每行 columns 个格子，超出数据的格子隐藏
        for (int index = 0; index < columns; index++) {
           // Flat index of this cell. For row 2, cell 1, it is 2*4+1 = 9.
           int realIndex=position*columns+index;
           
            if (realIndex < getItems().size()) {
                final ReleaseBean item=getItem(realIndex);
                // This is the column, 0 to 3, which picks the cell and its ImageView.
                switch (realIndex-columns*position) {
                    case 0:
                    	view1 = cell0;
                        imageView = (ImageView) view.getTag(R.id.iv1);
                        break;
                    case 1:
                        view1 = cell1;
                        imageView = (ImageView) view.getTag(R.id.iv2);
                        break;
                    case 2:
                        view1 = cell2;
                        imageView = (ImageView) view.getTag(R.id.iv3);
                        break;
                    case 3:
                        view1 = cell3;
                        imageView = (ImageView) view.getTag(R.id.iv4);
                        break;
                }
                if (position > 0 && realIndex-columns*position != 0) {
                    view1.setLayoutParams(firstRowParams);
                } else if (position > 0 && realIndex-columns*position == 0) {
                    view1.setLayoutParams(otherRowParams);
                }
                view1.setVisibility(View.VISIBLE);
                view1.setTag(item);
                view1.setOnClickListener(listener);
                if (null != item) {
                    // getUrl must be non-null here, or equals throws.
                    if(item.getUrl().equals("add")){
                    	imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_add));
                    }else{
                    	imageView.setImageURI(Uri.parse(item.getUrl()));
                    }
                }
            } else {
                // This switch assumes four columns. With 6 items, row 1 covers items 4 to 7, so
                // cells 2 and 3 are hidden.
                switch (realIndex - position * 4) {
                    case 0:
                        ((View) view.getTag(R.id.layout1)).setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        ((View) view.getTag(R.id.layout2)).setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        ((View) view.getTag(R.id.layout3)).setVisibility(View.INVISIBLE);
                    case 3:
                        ((View) view.getTag(R.id.layout4)).setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }
        return view;
    }
}
