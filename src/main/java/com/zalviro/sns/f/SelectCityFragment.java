/*
 * A province and city picker built on a MultiListView. Provinces are the parent rows and come from
 * a list the host supplies; the cities of each province are the child rows and are loaded from
 * Repository by province code. The host must call setProvinceList and setOnChildItemClickListener
 * before onActivityCreated, which attaches the adapter and passes the listener to the list. A
 * chosen city is reported only through that listener, and a click on the root view outside the
 * list pops the back stack.
 */
package com.zalviro.sns.f;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.ad.MultiListViewAdapter;
import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.s.db.Repository;
import com.zalviro.sns.view.MultiListView;

import java.util.ArrayList;

public class SelectCityFragment extends Fragment {

    /**
     * Set by setProvinceList and read directly by the adapter, so it must be non-null before the
     * list first draws.
     */
    private ArrayList<RegionLocation> provinceList;

    private MultiListView mListView = null;
    /**
     * Only stored here. onActivityCreated passes it to the list, so a listener set after that
     * point never reaches the view.
     */
    private MultiListView.OnChildItemClickListener onChildItemClickListener;

    /**
     * No arguments are set. All state comes from the setters, so a fragment the system creates
     * again starts without a province list or listener.
     */
    public static SelectCityFragment getSelectCityFragment() {
        SelectCityFragment selectCityFragment = new SelectCityFragment();
        return selectCityFragment;
    }

    public void setOnChildItemClickListener(MultiListView.OnChildItemClickListener onChildItemClickListener) {
        this.onChildItemClickListener = onChildItemClickListener;
    }

    public void setProvinceList(ArrayList<RegionLocation> provinceList) {
        this.provinceList = provinceList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_city, null);
        // Clicks that reach the root view close the picker. popBackStack only removes this
        // fragment if the transaction that added it was put on the back stack.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the only place the adapter is created, so the province list must already be set.
        mListView.setAdapter(new ProvinceCityAdapter());
        mListView.setOnChildItemClickListener(onChildItemClickListener);
    }

    private void initViews(View view) {
        mListView = (MultiListView) view.findViewById(R.id.select_city_multi_listview);
        // Both list dividers are turned off, and child rows show their own item_city_diver
        // instead.
        mListView.disableParentDiver();
        mListView.disableChildDiver();
    }

    class ProvinceCityAdapter extends MultiListViewAdapter {

        @Override
        public int getParentCount() {
            return provinceList.size();
        }

        @Override
        public Object getParent(int position) {
            return provinceList.get(position);
        }

        @Override
        public long getParentId(int position) {
            // Row positions are used as ids for parents and children alike.
            return position;
        }

        @Override
        public View getParentView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_cities, null);
                holder.tvCityName = (TextView) convertView.findViewById(R.id.item_city_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // selectedParentPosition is inherited from MultiListViewAdapter. The selected province
            // row is white and all other rows use huisef3f3f3.
            if (selectedParentPosition == position) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.huisef3f3f3));
            }
            RegionLocation region = (RegionLocation) getParent(position);
            holder.tvCityName.setText(region.getProvince());
            return convertView;
        }

        @Override
        public int getChildCount(int parentPosition) {
            int count = 0;
            // An empty province list returns zero children without querying the database.
            if (provinceList.size() == 0) {
                count = 0;
            } else {
                // Every call runs a Repository query. The count stays 0 when the query returns
                // null or an empty list.
                ArrayList<RegionLocation> cityList = Repository.selectCityByProvinceId(provinceList.get(parentPosition)
                        .getProvincecode());
                if (cityList != null && !cityList.isEmpty()) {
                    count = cityList.size();
                }
            }
            return count;
        }

        @Override
        public Object getChild(int parentPosition, int childPosition) {
            // Repeats the Repository query for every child row. childPosition is expected to be
            // below the count getChildCount returned for the same parent.
            return Repository.selectCityByProvinceId(provinceList.get(parentPosition).getProvincecode())
                    .get(childPosition);
        }

        @Override
        public long getChildId(int parentPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int parentPosition, int childPosition, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_cities, null);
                // Child rows show their divider, which replaces the list dividers turned off in
                // initViews.
                convertView.findViewById(R.id.item_city_diver).setVisibility(View.VISIBLE);
                holder.tvCityName = (TextView) convertView.findViewById(R.id.item_city_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RegionLocation region = (RegionLocation) getChild(parentPosition, childPosition);
            holder.tvCityName.setText(region.getCity());
            return convertView;
        }
    }

    /**
     * Holds the name TextView so recycled rows skip findViewById. Parent rows and child rows both
     * use it.
     */
    class ViewHolder {
        TextView tvCityName;
    }
}
