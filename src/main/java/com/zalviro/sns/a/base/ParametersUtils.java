/*
 * Collects request parameters in a map ordered by key string, seeded with act=1 in the
 * constructor.
 */
package com.zalviro.sns.a.base;

import android.text.TextUtils;

import java.util.Comparator;
import java.util.TreeMap;

public class ParametersUtils {
    private TreeMap<String,String> treeMap;
    public ParametersUtils (){
         // Keys compare as strings, and a null on either side counts as equal; addParams trims the
         // key first, so a null key throws before it reaches the map.
         treeMap = new TreeMap<String,String>(new Comparator<Object>() {
            public int compare(Object obj1, Object obj2) {
                if (obj1 != null && obj2 != null) {
                    return String.valueOf(obj1).compareTo(String.valueOf(obj2));
                }
                return 0;
            };
        });
        addParams("act","1");
    }

    public TreeMap<String,String> getTreeMap(){

        return treeMap ;
    }

    public void addParams(String key,String value){
        // An empty value is stored even with an empty key. A value such as "  " is not empty, so
        // it needs a key and is stored as "" after trimming. A null value throws
        // NullPointerException.
        if(value.equals("")){
            treeMap.put(key.trim(), value.trim());
        }else {
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                treeMap.put(key.trim(), value.trim());
            }
        }


    }
}
