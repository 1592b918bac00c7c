package com.zalviro.sns.ad;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.activity.DingYueListActivity;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.ad.bad.UpdateableAdapter;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.ViewUtil;

/**
 * 订阅标签 单个position 代表 3个TagBean 对象
 */
public class DingYueListAdapter extends UpdateableAdapter<TagListBean.TagBean>{

    /**
     * Only used for inflating, for resources, and as the activity that starts the next screen.
     */
    private Context context;

    private int itemWidth; //各个item的宽度

    /**
     * Three tags per row. The static field is also passed to the base class and to
     * DingYueListActivity's intent.
     */
    private static int size=3;
    
    private int id;
    
    /**
     * Mode switch: 1 makes getCount return rows of three and grays empty images; 3 drives the
     * subscribe status handling.
     */
    private int iswho;
    
    public DingYueListAdapter(Context context,int iswho,int id) {
        super(false,size);

        this.context = context;
        this.id = id;
        this.iswho=iswho;

        DisplayMetrics metrics = ViewUtil.getDisplayMetrics(context);
        // Each cell is a square of one third of the screen width; for example, 1080px wide gives
        // 360px cells.
        itemWidth = metrics.widthPixels/3;

    }

	@Override
	public int getCount() {
		if (iswho==1) { //按每行3个计算行数
			// Rounds up to whole rows of three: 7 tags give 7/3 = 2 plus 1 for the remainder, so 3
			// rows, while 6 tags give exactly 2.
			return getDataList().size()%3==0?getDataList().size()/3:(getDataList().size()/3)+1;
		}else {
			// Other modes use the base class's count unchanged.
			return super.getCount();
		}
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            //这里直接把整个ListView类比于grid的Item,将cell中的三个item看成grid横着的3列
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_listview_item,null);
            ViewUtil.storeToTag(convertView,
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

        FrameLayout item = null;
        ImageView iv = null;
        TextView tvStatus = null;
        TextView tvLabel = null;
        
        // One square params object per row bind, shared by all three cells of that row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,itemWidth);

        // 2dp padding around each cell, converted to pixels for the current density.
        int pad=ViewUtil.dip2px(context, 2f);
        for(int i=rowPosition*size; i<(rowPosition+1)*size; i++){ //当前行显示size个GridView Item
            //这里切换数据
            if(i < getDataList().size()){ //这样大于ListView个数的位置就不会显示GridView数据了
                TagListBean.TagBean bean = getItem(i);
                // Slot inside the row; for row 2, data indexes 6, 7 and 8 map to slots 0, 1 and 2.
                switch(i-size*rowPosition){
                    case 0:
                        item = (FrameLayout) convertView.getTag(R.id.item1);
                        iv = (ImageView) convertView.getTag(R.id.iv1);
                        break;

                    case 1:
                        item = (FrameLayout) convertView.getTag(R.id.item2);
                        iv = (ImageView) convertView.getTag(R.id.iv2);
                        break;

                    case 2:
                        item = (FrameLayout) convertView.getTag(R.id.item3);
                        iv = (ImageView) convertView.getTag(R.id.iv3);
                        break;
                }

                item.setVisibility(View.VISIBLE);
                // The bean tag lets the click listener tell a real tag from a null entry.
                item.setTag(bean);
                item.setOnClickListener(click);
                item.setPadding(pad, pad, pad, pad);
                item.setLayoutParams(params);
                
                doShowMSG(tvStatus,tvLabel,iv,bean);
                
                // In mode 3, subscribed tags hide the status view; the others make it clickable
                // and store the bean and its absolute data index under R.id.item_position.
                if (iswho==3) {
                	//这个位置已经订阅，就不显示订阅标签
                	if (bean.isPin()) {
                		tvStatus.setVisibility(View.GONE);
					}else {
						tvStatus.setVisibility(View.VISIBLE);
                		tvStatus.setTag(bean);
                		tvStatus.setOnClickListener(btnClick);
                		tvStatus.setTag(R.id.item_position, i);
					}
				}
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
                        break;
                }
            }
        }

    }
    
    View.OnClickListener btnClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Reads back the bean and the data index stored on the status view when it was bound.
			if(context instanceof BaseActivity) {
				
                BaseActivity activity = (BaseActivity) context;
                TagListBean.TagBean bean=(TagListBean.TagBean) v.getTag();
                if(null != bean){
                	if (bean.isPin()) { //已经订阅
					}
                	Integer position=(Integer) v.getTag(R.id.item_position);
                }
                
			}
		}
	};

    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        	BaseActivity activity = null;
            if(context instanceof BaseActivity) {
                activity = (BaseActivity) context;
            }

            TagListBean.TagBean bean=(TagListBean.TagBean) v.getTag();

            // A null bean in the data list acts as the "more" cell.
            if(bean==null){ //查看更多订阅标签
                // The intent carries the adapter's id and the row size under the extra "size".
                Intent intent = DingYueListActivity.createIntent(context, id).putExtra("size", size);
                activity.startActivity(intent);
            }

        }
    };

    /**
     * 设置要显示的数据
     */
    private void doShowMSG(TextView tvStatus,TextView tvLabel,ImageView iv,TagListBean.TagBean bean){
        if(null != bean){
        // Subscribed tags get the subscribed text in selected state and are hidden; the others
        // show the subscribe text unselected.
        if(bean.isPin()){
            tvStatus.setText(R.string.dingyueed);
            tvStatus.setSelected(true);
            tvStatus.setVisibility(View.GONE);
        }else {
        	tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(R.string.dingyue);
            tvStatus.setSelected(false);
        }
        tvLabel.setText(bean.getTagtitle());
        tvLabel.setVisibility(View.VISIBLE);
        //显示标签图片
        ImageLoaderUtil.DisplayImage(bean.getTagurl(), iv);
        
        }else {
        	// For a null bean, mode 3 hides the status view, mode 1 fills the image with gray, and
        	// the label is hidden in every mode.
        	if (iswho==3) {
        		tvStatus.setVisibility(View.GONE);
			}
        	if (iswho==1) {
        		iv.setBackgroundColor(context.getResources().getColor(R.color.huised8d8d8));
			}
        	tvLabel.setVisibility(View.GONE);
		}
    }
}
