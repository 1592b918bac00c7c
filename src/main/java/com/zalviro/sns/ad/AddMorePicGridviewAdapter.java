/*
 * Lays out the bean list as rows of `size` picture cells inside a plain list, so list row `pos`
 * shows beans `pos*size` up to `(pos+1)*size-1` in the four cell slots of one inflated layout.
 * getView inflates a row once and caches its cell views as tags, then doShowGridViewAndData binds
 * each bean to its slot. Binding a slot sets its spacing, tags it with the bean and loads its
 * picture. Slots past the end of the data are made invisible. A tap on any visible cell goes to
 * the shared click listener, which hands the tapped view (tagged with its bean) to the PicOnclick
 * given by setPicOnclick.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.ad.bad.UpdateableAdapter;
import com.zalviro.sns.u.ViewUtil;

/**
 *  添加多张图片的GridView适配器
 */
public class AddMorePicGridviewAdapter extends UpdateableAdapter<ReleaseBean>{
	
	private Context context;
	
	/**
	 * Number of cells per row; every index computation in doShowGridViewAndData uses it as the row
	 * stride.
	 */
	private int size;
	
	private int itemWidth; //各个item的宽度
	
	private LinearLayout.LayoutParams params; //item布局的宽高
	
	private LinearLayout.LayoutParams params1; //每行第一个item的布局参数,没有左边距
	
	private PicOnclick picOnclick;
	
	public void setPicOnclick(PicOnclick picOnclick){
		
		this.picOnclick = picOnclick;
	}
	
	public AddMorePicGridviewAdapter(Context context, int size) {
		super(false,size);
		
		this.context = context;
		this.size = size;
		
		//解析成px,图的宽和高都为70dp
		params = new LinearLayout.LayoutParams(ViewUtil.dip2px(context, 70), ViewUtil.dip2px(context, 70));
		
		//设置距离顶部距离
		params.setMargins(ViewUtil.dip2px(context, 10), ViewUtil.dip2px(context, 15), 0, 0);
		
		//每行第一个item的布局参数
		params1 = new LinearLayout.LayoutParams(ViewUtil.dip2px(context, 70), ViewUtil.dip2px(context, 70));
		
		// Same 70dp square and 15dp top margin as params but with no left margin, for the first
		// cell of every row after the first.
		params1.setMargins(0, ViewUtil.dip2px(context, 15), 0, 0); 
		
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			//这里直接把整个ListView类比于grid的Item,将cell中的四个item看成grid横着的4列
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_listview_item, null);
			// The cached views are read back later with getTag(id), so every id used in
			// doShowGridViewAndData must be listed here.
			ViewUtil.storeToTag(convertView, R.id.container, R.id.item1, R.id.item2,R.id.item3, R.id.item4, R.id.iv1, R.id.iv2
					, R.id.iv3, R.id.iv4);
		}
		
		//这里只处理item在grid中布局相对于其容器控件(这里4个grid为一行,真正的容器是ListView或ScrollView)的间隔和Item显示图片问题,真正数据信息在点击后再获取
		doShowGridViewAndData(convertView, position);
		
		return convertView;
	}

	/**
	 *  处理出现在GridView上每个Item显示图片以及占据ListView的一行的Item的间距
	 * @param convertView 
	 * @param pos  listView中每个item的位置下标
	 */
	public void doShowGridViewAndData(View convertView, int pos) {
		
		LinearLayout item = null;
		ImageView iv = null;
		
		LinearLayout item1 = (LinearLayout) convertView.getTag(R.id.item1);
		LinearLayout item2 = (LinearLayout) convertView.getTag(R.id.item2);
		LinearLayout item3= (LinearLayout) convertView.getTag(R.id.item3);
		LinearLayout item4 = (LinearLayout) convertView.getTag(R.id.item4);
		
		for(int i=pos*size; i<(pos+1)*size; i++){ //当前行显示size个GridView Item
			//这里切换数据
			if(i < getDataList().size()){
				ReleaseBean bean = getItem(i);
				// Offset of the bean inside its row; for size 4 and pos 1, i runs 4..7 and maps to
				// slots 0..3.
				switch(i-size*pos){
					case 0:
						iv = (ImageView) convertView.getTag(R.id.iv1);
						item = item1;
						
						break;
					
					case 1:
						iv = (ImageView) convertView.getTag(R.id.iv2);
						item = item2;
						
						break;
						
					case 2:
						iv = (ImageView) convertView.getTag(R.id.iv3);
						item = item3;
						break;
						
					case 3:
						iv = (ImageView) convertView.getTag(R.id.iv4);
						item = item4;
						break;
						
				}
				
				// On the first bind, the cell's inflated layout params are saved under
				// R.id.container, so first-row cells can get them back after a recycled view was
				// given params or params1.
				if(item.getTag(R.id.container) == null){
					item.setTag(R.id.container, item.getLayoutParams());
				}
				if( pos > 0 && i -size * pos != 0){ //第一行以外且不是行首的Item
					item.setLayoutParams(params); //设置Item布局参数,带左边距
				}else if(pos > 0 && i -size * pos == 0){ //除了第一个行,且Item为第一个
					item.setLayoutParams(params1);
				}else{
					// Cells in the first row use their original XML params, restored from the tag
					// saved above.
					item.setLayoutParams((ViewGroup.LayoutParams) item.getTag(R.id.container));
				}
				
				item.setVisibility(View.VISIBLE);
				// The bean is kept as the view's tag so the click receiver can tell which picture
				// was tapped.
				item.setTag(bean);
				item.setOnClickListener(click);
				
				doShowMSG(iv,bean);
			}else{
				switch(i-pos*size){ //超出数据的item设为不可见
					case 0:
						((View)convertView.getTag(R.id.item1)).setVisibility(View.INVISIBLE);
						break;
					case 1:
						((View)convertView.getTag(R.id.item2)).setVisibility(View.INVISIBLE);
						break;
					case 2:
						((View)convertView.getTag(R.id.item3)).setVisibility(View.INVISIBLE);
					case 3:
						((View)convertView.getTag(R.id.item4)).setVisibility(View.INVISIBLE);	
				}
			}
			
		}
		
	}

	View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// With no PicOnclick set, taps on cells are ignored.
			if(null != picOnclick){
				
				picOnclick.picOnClick(v);
				
			}
		}
	};
	
	/**
	 * 设置要显示的数据
	 */
	private void doShowMSG(ImageView iv, ReleaseBean bean){
		if(null != bean){
			// The marker url "add" shows the add-picture selector drawable instead of loading a
			// URI.
			if(bean.getUrl().equals("add")){
				iv.setImageDrawable(context.getResources().getDrawable(R.drawable.selector_release_add_picl));
			}else {
				iv.setImageURI(Uri.parse(bean.getUrl()));
			}
		}
	}


	public interface PicOnclick{
		
		void picOnClick(View v);
		
	}

}
