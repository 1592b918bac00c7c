/*
 * ORMLite entity for the region table, holding province and city codes and names. Helpers classify
 * a city code and find entries in a list. Equality and hashing use only city and citycode, so two
 * rows that differ only in province count as equal.
 */
package com.zalviro.sns.b;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区城市Bean
 */
@DatabaseTable(tableName = "region")
public class RegionLocation {
	/**
	 * Column names of the provincecode and citycode fields.
	 */
	public final static String PROVINCE_CODE = "provincecode";
	public final static String CITY_CODE = "citycode";
	public static final String REGION_BEIJING_ID="010";//北京
	public static final String REGION_TIANJIAN_ID="022";//天津
	public static final String REGION_SHANGHAI_ID="021";//上海
	public static final String REGION_CHONGQING_ID="023";//重庆
	public static final String REGION_HONGKONG_ID="1852";//中国香港
	public static final String REGION_AOMENG_ID="1853";//中国澳门
	public static final String REGION_TAIWAN_ID="1886";//中国台湾
	/**
	 * The primary key comes from the stored data and is not generated.
	 */
	@DatabaseField(id = true)
	private int _id;
	@DatabaseField
	private String provincecode = "";

	@DatabaseField
	private String province = "";

	@DatabaseField
	private String citycode = "";

	@DatabaseField
	private String city = "";

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * This field is not annotated, so it is never stored and must be filled after loading.
	 */
	private String sortLetters; // 显示数据拼音的首字母

	public RegionLocation() {
	};

	/**
	 * Sets only citycode and city, so provincecode and province stay empty.
	 */
	public RegionLocation(String $airportCode, String $airportName) {
		this.citycode = $airportCode;
		this.city = $airportName;
	}

	public int get_id() {
		return _id;
	}

	public String getProvincecode() {
		return provincecode;
	}

	public String getProvince() {
		return province;
	}

	public String getCitycode() {
		return citycode;
	}

	public String getCity() {
		return city;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof RegionLocation))
			return false;

		RegionLocation p = (RegionLocation) o;
		return p.city.equals(this.city)
				&& (p.citycode == null ? this.citycode == null : p.citycode.equals(this.citycode));
	}

	@Override
	public int hashCode() {
		int h = city == null ? 0 : city.hashCode();
		// Combines the same two fields that equals compares, so equal regions get equal hashes.
		return 31 * h + (citycode == null ? 0 : citycode.hashCode());
	}

	@Override
	public String toString() {
		return null == city ? "" : city;
	}

	/**
	 * 是否为中国香港、澳门、台湾地区
	 */
	public boolean isHKMT() {
		// citycode must be non-null here. Its default is "".
		return citycode.equals(REGION_HONGKONG_ID)|| citycode.equals(REGION_AOMENG_ID)||citycode.equals(REGION_TAIWAN_ID);
	}

	/**
	 * 是否为直辖市
	 */
	public boolean isMunicipalities() {
		return citycode.equals(REGION_BEIJING_ID)|| citycode.equals(REGION_SHANGHAI_ID)||citycode.equals(REGION_TIANJIAN_ID)
				||citycode.equals(REGION_CHONGQING_ID);	
	}
	
	/**
	 * 查找省信息
	 */
	public static RegionLocation searchProvince(List<RegionLocation> locations,
			String key) {
		// Linear scan that returns the first entry whose provincecode equals key. A null list or
		// no match gives null.
		if (locations != null) {
			for (RegionLocation location : locations) {
				if (location.getProvincecode().equals(key))
					return location;
			}
		}
		return null;
	}

	/**
	 * 查找省信息的索引
	 */
	public static int searchProvinceIndex(ArrayList<RegionLocation> locations,
			String key) {
		// The same scan, returning the index instead, or -1 when the list is null or nothing
		// matches.
		if (locations != null) {
			for (int i = 0; i < locations.size(); i++) {
				if (locations.get(i).getProvincecode().equals(key))
					return i;
			}
		}
		return -1;
	}

	/**
	 * 查找城市信息的索引
	 */
	public static int searchCityIndex(ArrayList<RegionLocation> locations,
			String key) {
		// Matches on citycode instead of provincecode, and also returns -1 when nothing is found.
		if (locations != null) {
			for (int i = 0; i < locations.size(); i++) {
				if (locations.get(i).getCitycode().equals(key))
					return i;
			}
		}
		return -1;
	}
}
