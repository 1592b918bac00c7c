/*
 * Static lookups over RegionLocation rows (provinces and cities) and FriendsTagBean rows, each
 * fetching a DAO from YnApplication and running one ORMLite query. Region queries use
 * getDatabaseManager and tag queries use getDatabaseHelper. Every method catches and prints all
 * exceptions. On failure findCitiesByProvince, findProvinces and findFriendsTags return null,
 * findProvinceCodeByCity returns an empty string, and findAllRegions returns an empty list.
 */
package com.zalviro.sns.storage.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zalviro.sns.b.FriendsTagBean;
import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.app.YnApplication;

import java.util.ArrayList;
import java.util.List;

public final class RegionQueries {
	
	/**
	 * Find cities by province code
	 * @param provinceCode
	 * @return
	 */
	public static ArrayList<RegionLocation> findCitiesByProvince(String provinceCode) {
		ArrayList<RegionLocation> cities = null;
		
		try {
			final Dao<RegionLocation, String> dao = (Dao<RegionLocation, String>)YnApplication.getDatabaseManager().getDao(RegionLocation.class);
			final QueryBuilder<RegionLocation, String> builder = dao.queryBuilder();
			// Matches rows whose provincecode equals the argument exactly; no match gives an empty
			// list, not null.
			final PreparedQuery<RegionLocation> prepared = builder.where().eq("provincecode", provinceCode).prepare();
			// The cast assumes the DAO returns an ArrayList; if it does not, the
			// ClassCastException is caught and null is returned.
			cities = (ArrayList<RegionLocation>) dao.query(prepared);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		
		return cities;
	}
	
	/**
	 * Find provinces
	 * @return
	 */
	public static ArrayList<RegionLocation> findProvinces() {
		ArrayList<RegionLocation> provinces = null;
		try {
			Dao<RegionLocation, String> dao = (Dao<RegionLocation, String>)YnApplication.getDatabaseManager().getDao(RegionLocation.class);
			final QueryBuilder<RegionLocation, String> builder = dao.queryBuilder();
			// Grouping by provincecode leaves one row per province; which city row stands for each
			// group is left to SQLite.
			builder.groupBy("provincecode");
			PreparedQuery<RegionLocation> query = builder.prepare();
			provinces = (ArrayList<RegionLocation>)dao.query(query);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return provinces;
	}
	
	/**
	 * Find province code by specified city code
	 * @param cityCode
	 * @return
	 */
	public static String findProvinceCodeByCity(String cityCode) {
		try {
			Dao<RegionLocation, String> dao = (Dao<RegionLocation, String>)YnApplication.getDatabaseManager().getDao(RegionLocation.class);
			final QueryBuilder<RegionLocation, String> builder = dao.queryBuilder();
			// When several rows share the city code, the province code of the first returned row
			// is used.
			List<RegionLocation> records = dao.queryForEq("citycode", cityCode);
			if ( records != null && !records.isEmpty() ) {
				return records.get(0).getProvincecode();
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Find friend tags
	 * @return
	 */
	public static ArrayList<FriendsTagBean> findFriendsTags() {
		ArrayList<FriendsTagBean> friendsTags = null;
		
		try {
			final Dao<FriendsTagBean, String> dao = (Dao<FriendsTagBean, String>)YnApplication.getDatabaseHelper().getDao(FriendsTagBean.class);
			final QueryBuilder<FriendsTagBean, String> builder = dao.queryBuilder();
			// Limited to tags whose uid equals the current YnApplication uid.
			final PreparedQuery<FriendsTagBean> prepared = builder.where().eq("uid", YnApplication.getUid()).prepare();
			friendsTags = (ArrayList<FriendsTagBean>) dao.query(prepared);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		
		return friendsTags;
	}
	
	/**
	 * Find all cities and provinces
	 * @return
	 */
	public static ArrayList<RegionLocation> findAllRegions() {
		// Starts as an empty list, so a failed lookup returns an empty list rather than null.
		ArrayList<RegionLocation> allRegions = new ArrayList<RegionLocation>();
		
		try {
			final Dao<RegionLocation, String> dao = (Dao<RegionLocation, String>)YnApplication.getDatabaseManager().getDao(RegionLocation.class);
			final QueryBuilder<RegionLocation, String> builder = dao.queryBuilder();
			final PreparedQuery<RegionLocation> prepared = builder.prepare();
			allRegions = (ArrayList<RegionLocation>) dao.query(prepared);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		
		return allRegions;
	}
}
