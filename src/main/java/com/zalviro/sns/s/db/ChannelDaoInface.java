/*
 * Contract for a cache store. Rows are deleted, updated, read or listed by an SQL selection string
 * with positional arguments, added from tag list beans, and cleared through clearFeedTable.
 */
package com.zalviro.sns.s.db;

import android.content.ContentValues;

import com.zalviro.sns.activity.bean.TagListBean;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {

	public boolean deleteCache(String sql,String[] parmes);
	public boolean updateCache(ContentValues values,String sql,String[] parmes);
	public Map<String,String> viewCache(String sql,String[] parmes);
	public List<Map<String,String>> listCache(String sql,String[] parmes );
	public boolean addCache(TagListBean mPageHomeList);
	/**
	 * 添加数据缓存
	 */
	public boolean addCache(TagListBean.TagBean beans);
	public void clearFeedTable();

}
