/*
 * Static query helpers over ORMLite DAOs obtained from the application's region helper and main
 * database helper. Every method prints and swallows the exceptions it catches. Region lookups then
 * return null or an empty string instead of failing. The friends-tag methods stamp or filter rows
 * with the current login user id.
 */
package com.zalviro.sns.s.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.zalviro.sns.b.FriendsTagBean;
import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.app.YnApplication;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Repository {

	/**
	 * Returns rows whose provincecode equals the argument. If the helper hands back no DAO, or
	 * anything else throws, including the ArrayList cast, the exception is caught and null is
	 * returned.
	 */
	public static ArrayList<RegionLocation> selectCityByProvinceId(String string) {
		ArrayList<RegionLocation> lst = null;
		try {
			Dao<RegionLocation, Integer> dao = YnApplication.regionHelper()
					.getDao(RegionLocation.class);
			QueryBuilder<RegionLocation, Integer> queryBuilder = dao
					.queryBuilder();
			queryBuilder.where().eq("provincecode", string);
			lst = (ArrayList<RegionLocation>) dao.query(queryBuilder.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}

	public static ArrayList<RegionLocation> getRegionList() {
		ArrayList<RegionLocation> lst = null;
		try {
			Dao<RegionLocation, Integer> dao = YnApplication.regionHelper()
					.getDao(RegionLocation.class);
			QueryBuilder<RegionLocation, Integer> queryBuilder = dao
					.queryBuilder().groupBy("provincecode");
			lst = (ArrayList<RegionLocation>) dao.query(queryBuilder.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}

	public static String getProvinceCodeByCityCode(String cityCode) {
		String provinceCode = "";
		try {
			Dao<RegionLocation, Integer> dao = YnApplication.regionHelper()
					.getDao(RegionLocation.class);
			QueryBuilder<RegionLocation, Integer> queryBuilder = dao
					.queryBuilder();
			// Returns the province code of the first row matching the city code, or "" when
			// nothing matches or the query throws.
			List<RegionLocation> list = dao.queryForEq("citycode", cityCode);
			if (list != null && !list.isEmpty()) {
				provinceCode = list.get(0).getProvincecode();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return provinceCode;
	}

	public static void saveOrUpdateFriendsTag(
			Dao<FriendsTagBean, Integer> friendsDao, FriendsTagBean f) {
		try {
			// Falls back to the main database helper's DAO when the caller passes none.
			if (null == friendsDao) {
				friendsDao = YnApplication.dbHelper().getDao(
						FriendsTagBean.class);
			}
			// The current login user id is set before saving, so each stored tag is tied to
			// whoever is signed in. createOrUpdate inserts the row or updates it by id.
			f.setCurrLoginUid(YnApplication.getCurrLoginUserId());
			friendsDao.createOrUpdate(f);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<FriendsTagBean> getFriendsTagList() {
		ArrayList<FriendsTagBean> lst = null;
		try {
			Dao<FriendsTagBean, Integer> dao = YnApplication.dbHelper()
					.getDao(FriendsTagBean.class);
			QueryBuilder<FriendsTagBean, Integer> queryBuilder = dao
					.queryBuilder();
			// Restricts the list to rows whose uid column equals the current login user id.
			Where<FriendsTagBean, Integer> where = queryBuilder.where();
			where.eq("uid", YnApplication.getCurrLoginUserId());
			lst = (ArrayList<FriendsTagBean>) dao.query(queryBuilder.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}

}
