/*
 * City picker that loads every stored region, tags each with an index letter taken from the pinyin
 * of its city name, sorts the list and shows it with a letter side bar and a header picker view.
 * The side bar, list rows and header report through listener classes that are each given this
 * activity, and selectCity returns a chosen id and name under "cityid" and "cityname".
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.adapter2.CityIndexAdapter;
import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.storage.db.RegionQueries;
import com.zalviro.sns.util.PinyinHelper;
import com.zalviro.sns.view.RegionPickerView;
import com.zalviro.sns.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCityActivity extends BaseActivity {
    CityIndexAdapter cityAdapter;
    ListView cityList;
    private SideBar sideBar;
    private TextView letterHint;

    private PinyinHelper pinyinHelper;
    private List<RegionLocation> cities;
    private RegionLocationComparator cityComparator;
    private RegionPickerView headerView = null;

    // Hands the chosen city back to the caller and closes the screen.
    void selectCity(String cityId, String cityName) {
        Intent intent = new Intent();
        intent.putExtra("cityid", cityId);
        intent.putExtra("cityname", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_select_main);
        getTitleBar().setLeftText("城市选择");
        pinyinHelper = PinyinHelper.getInstance();
        cityComparator = new RegionLocationComparator(this);
        headerView = new RegionPickerView(this, new SelectCityResultListener(this));
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        letterHint = (TextView) findViewById(R.id.dialog);
        sideBar.setLetterHintView(letterHint);
        cityList = (ListView) findViewById(R.id.country_lvcountry);
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        cityList.addHeaderView(headerView);
        ArrayList<RegionLocation> list = RegionQueries.findAllRegions();
        for (RegionLocation location : list) {
            String spelling = pinyinHelper.getPinyin(location.getCity());
            // The index letter is the first character of the pinyin, upper-cased, so getPinyin
            // must return at least one character here.
            String pinyin = spelling.substring(0, 1).toUpperCase();
            // Letters A to Z each become their own section; anything else, such as a digit, goes
            // under "#".
            if (pinyin.matches("[A-Z]"))
                location.setSortLetters(pinyin.toUpperCase());
            else
                location.setSortLetters("#");
        }
        cities = list;
        // Sorting runs only after every location has its sort letter, and CityIndexAdapter
        // receives the list in that sorted order.
        Collections.sort(cities, cityComparator);
        cityAdapter = new CityIndexAdapter(this, cities);
        cityList.setAdapter(cityAdapter);
        sideBar.setOnLetterChangedListener(new SelectCityIndexListener(this));
        cityList.setOnItemClickListener(new SelectCityItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
