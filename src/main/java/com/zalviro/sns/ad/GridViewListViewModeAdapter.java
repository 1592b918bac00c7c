/*
 * Shows post thumbnails three to a list row, so row `rowPosition` holds posts `rowPosition*size`
 * up to `(rowPosition+1)*size-1`. getView caches the row's cell views as tags.
 * doShowGridViewAndData then binds each post's first image to its slot, resized to a third of the
 * window width, and hides slots past the end of the data. A post whose type is not 1 ends the row
 * early: its slot and every later slot in that row are hidden. Tapping a bound cell opens
 * ReplyListActivity for that post's tid when the context is an Activity.
 */
package com.zalviro.sns.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.ad.bad.UpdateableAdapter;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.u.ViewUtil;

/**
 *  帖子正文加载单页的GridView图片
 */
public class GridViewListViewModeAdapter extends UpdateableAdapter<PostBean>{
    
    private Context context;

    private int size;

    private int itemWidth; //各个item的宽度
    
    private LinearLayout.LayoutParams params; //item布局的宽高
    
    public GridViewListViewModeAdapter(Context context, int size) {
        super(false,size);

        this.context = context;
        this.size = size;

        DisplayMetrics metrics = ViewUtil.getDisplayMetrics(context);
        itemWidth = metrics.widthPixels/3;
        
    	WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
    	
    	int width = wm.getDefaultDisplay().getWidth();
		
    	// Side length of each thumbnail: the window width minus 10px, split in three; for example,
    	// 1080px gives (1080-10)/3 = 356px, with layout weight 1.
    	int image_hight=(width-10)/3;

        //每张图宽高为屏幕宽度减去间距后的三分之一
        params = new LinearLayout.LayoutParams(image_hight,image_hight, 1);

        ViewUtil.dip2px(context, 2f);

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            //这里直接把整个ListView类比于grid的Item,将cell中的三个item看成grid横着的3列
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_listview_item,null);
            // The cached views are read back with getTag(id) in doShowGridViewAndData.
            ViewUtil.storeToTag(convertView, R.id.container,
                    R.id.item1,
                    R.id.item2,
                    R.id.item3,
                    R.id.iv1,
                    R.id.iv2,
                    R.id.iv3);
        }

        //这里只处理item在grid中布局相对于其容器控件(这里3个grid为一行,真正的容器是ListView或ScrollView)的间隔和Item显示图片问题,真正数据信息在点击后再获取
        doShowGridViewAndData(convertView, position);

        return convertView;
    }
    
    /**
     *  处理出现在GridView上每个Item显示图片以及占据ListView的一行的Item的间距
     * @param convertView
     * @param rowPosition  listView中每个item的位置下标
     */
    public void doShowGridViewAndData(View convertView, int rowPosition) {

        LinearLayout item = null;
        ImageView iv = null;

        LinearLayout item1 = (LinearLayout) convertView.getTag(R.id.item1);
        LinearLayout item2 = (LinearLayout) convertView.getTag(R.id.item2);
        LinearLayout item3= (LinearLayout) convertView.getTag(R.id.item3);

        for(int i=rowPosition*size; i<(rowPosition+1)*size; i++){ //当前行也只显示三个GridView Item
            //这里切换数据
            if(i < getDataList().size()){ //这样大于ListView个数的位置就不会显示GridView数据了
                PostBean bean = getItem(i);
                // Returning here also skips later posts in the same row; for example, in row 0
                // with post 1 not of type 1, slot 0 stays bound while slots 1 and 2 are hidden.
                if (bean.getType()!=1) {
					// j starts at this post's slot, so earlier slots in the row keep what was
					// bound to them.
					for (int j = i-size*rowPosition; j < 3; j++) {
						((View)convertView.getTag(j==0?R.id.item1:j==1?R.id.item2:R.id.item3)).setVisibility(View.INVISIBLE);
					}
					return;
				}
                switch(i-size*rowPosition){
                    case 0:
                        item = item1;
                        iv = (ImageView) convertView.getTag(R.id.iv1);
                        // All three thumbnails share the same square params computed in the
                        // constructor.
                        iv.setLayoutParams(params);
                        break;

                    case 1:
                        item = item2;
                        iv = (ImageView) convertView.getTag(R.id.iv2);
                        iv.setLayoutParams(params);
                        break;

                    case 2:
                        item = item3;
                        iv = (ImageView) convertView.getTag(R.id.iv3);
                        iv.setLayoutParams(params);
                        break;
                }

                item.setVisibility(View.VISIBLE);
                // The post is kept as the tag so the click listener can read its tid.
                item.setTag(bean);
                item.setOnClickListener(click);
                
                doShowMSG(iv,bean);
            }else{
                switch(i-rowPosition*3){ //超出数据的item设为不可见
                    case 0:
                        ((View)convertView.getTag(R.id.item1)).setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        ((View)convertView.getTag(R.id.item2)).setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        ((View)convertView.getTag(R.id.item3)).setVisibility(View.INVISIBLE);
                }
            }
        }
        
    }

    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            PostBean bean = (PostBean)v.getTag();
            
            // Taps do nothing unless the cell holds a post and the context is an Activity.
            if(null != bean && context instanceof Activity){
                
            	Intent intent = ReplyListActivity.createIntent(context, bean.getTid(), 1);
            	IntentUtils.startPreActivity((Activity)context, intent, false);
                
                
            }

        }
    };

    /**
     * 设置要显示的数据
     */
    private void doShowMSG(ImageView iv, PostBean bean){
        
    	if(null != bean){
    		String img="";
    		
    		// A post with no images keeps img empty and falls through to the gray fill.
    		if (bean.getImg().isEmpty()) {
    			
			}else {
				img=bean.getImg().get(0).getUrl();
			}
    		// Urls ending in "600" are rewritten to end in "150", so ".../a600" loads ".../a150";
    		// other urls load unchanged.
    		if (!TextUtils.isEmpty(img)) {
    			//以600结尾的地址换成150的小图
    			img=img.substring(img.length()-3).equals("600")?img.substring(0,img.length()-3)+"150":img;
    			ImageLoaderUtil.DisplayImage(img, iv);
			}else {
				iv.setImageResource(R.color.grid_bg_huisef2f2f2_color);
			}
    	}else {
    		// A null post gets the same gray fill as a post without images.
    		iv.setImageResource(R.color.grid_bg_huisef2f2f2_color);
		}
    }

}
