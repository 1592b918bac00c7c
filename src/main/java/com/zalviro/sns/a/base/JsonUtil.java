/*
 * Turns server JSON text into beans and lists through Gson, using org.json to unwrap the envelope
 * first. parseJson2List reads the result object and passes the first non-empty of its items, tags
 * or users arrays to json2List. json2List deserializes each element and, for PostBean elements,
 * recursively fills a nested list chosen by the element's type field. parseJson2ListForReleaseBean
 * does the same for result.upYunSign into a LinkedList, and parseReleaseBeanList2JsonArray builds
 * JSON from beans. Only jsonToBean uses the shared static Gson; the other methods build their own.
 */
package com.zalviro.sns.a.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.activity.bean.TopicBean;

import java.lang.reflect.Type;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Set once by the static block at class load and never reset here, so the null check in
     * jsonToBean passes once the class is loaded.
     */
    private static Gson gson = null;
    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * 将json格式的字符串转换成bean对象
     *
     * @param jsoStr
     * @return
     */
    public static Object jsonToBean(String jsoStr, Class<?> cls) {
        Object obj = null;
        if (gson != null) {
            // Null or empty input returns null without calling Gson; malformed text makes Gson
            // throw JsonSyntaxException.
            if (!TextUtils.isEmpty(jsoStr))
                obj = gson.fromJson(jsoStr, cls);
        }
        return obj;
    }

    /**
     * 将json格式的字符串按指定的日期格式转换成bean对象
     *
     * @param jsonStr
     * @return
     */
    public static  <T> T jsontoBeanDate(String jsonStr , Class<?> cls ,final String pattern) {
        T obj = null;
        final String mPattern = pattern;
        // A new Gson is built on every call, with a deserializer registered for the imported
        // java.sql.Date and the same pattern passed to setDateFormat.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDeserializer<T>() {
            @Override
            public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                // A fresh SimpleDateFormat per element means that class is never shared between
                // threads; an unparsable string is logged and yields null for the field.
                SimpleDateFormat sdf = new SimpleDateFormat(mPattern);
                T date = null;
                String dateStr = json.getAsString() ;
                try {
                    date = (T) sdf.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return date;
            }
        }).setDateFormat(mPattern).create();


        if (gson != null) {
            // The cast is unchecked, so a cls that does not match T fails only where the caller
            // uses the result.
            obj = (T) gson.fromJson(jsonStr, cls);
        }

        return obj;
    }

    public static <T> ArrayList<T> parseJson2List(String jsonData, Class<T> c)
            throws JSONException {
        ArrayList<T> ret = null;
        // Null jsonData throws NullPointerException at trim and whitespace-only text returns null;
        // otherwise a list is returned, which is empty when c is null or result is missing.
        if (jsonData.trim() != null
                && !"".equals(jsonData.trim())) {
            ret = new ArrayList<T>();
            if (c != null) {
                JSONObject jsonobject = new JSONObject(jsonData);
                // optString yields "" for a missing key and the JSON text for an object or array,
                // so result is reparsed here as its own object.
                String result = jsonobject.optString("result");
                if (!TextUtils.isEmpty(result)) {
                    JSONObject objResult = new JSONObject(result);
                    String items = objResult.optString("items");
                    String tags = objResult.optString("tags");
                    String users = objResult.optString("users");
                    // Only the first non-empty array text is used: for
                    // {"items":[],"tags":[{...}]}, items is the text "[]", which is not empty, so
                    // an empty list comes back and tags are ignored.
                    if (!TextUtils.isEmpty(items)) {
                        json2List(c, ret, items);
                    }else {
                        if(!TextUtils.isEmpty(tags)){
                            json2List(c, ret, tags);
                        }else{
                            if (!TextUtils.isEmpty(users)) {
                                json2List(c, ret, users);
                            }
                        }
                    }
                }
            }

        }else {
            return null;
        }
        return ret;
    }

    /**
     * Expects a top-level JSON array; each element is cast to JSONObject, so an array of plain
     * values throws ClassCastException.
     */
    public static <T> ArrayList<T> parseJson2ArrayList(String jsonData, Class<T> c)
            throws JSONException {
        ArrayList<T> ret = null;


        if (jsonData.trim() != null
                && !"".equals(jsonData.trim())) {
            Gson gson = new Gson();
            ret = new ArrayList<T>();
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = (JSONObject) jsonArray.get(i);
                T objT = gson.fromJson(jsonobject.toString(), c);
                ret.add(objT);
            }
        }else {
            return null;
        }
        return ret;
    }

    public static <T> LinkedList<T> parseJson2ListForReleaseBean(String jsonData, Class<T> c)
            throws JSONException {
        LinkedList<T> ret = null;


        if (jsonData.trim() != null
                && !"".equals(jsonData.trim())) {
            Gson gson = new Gson();
            ret = new LinkedList<T>();
            if (c != null) {
                JSONObject jsonobject = new JSONObject(jsonData);
                String result = jsonobject.optString("result");
                if (!TextUtils.isEmpty(result)) {
                    JSONObject objResult = new JSONObject(result);
                    String upYunSign = objResult.optString("upYunSign");
                    // A missing upYunSign gives "", which JSONArray rejects with JSONException, so
                    // that field must be present whenever result is.
                    JSONArray jsonArray = new JSONArray(upYunSign.trim());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject_item = (JSONObject) jsonArray.get(i);
                        T objT = gson.fromJson(jsonobject_item.toString(), c);
                        ret.add(objT);
                    }

                }
            }
        }else {
            return null;
        }
        return ret;
    }

    /**
     * Writes one desc entry per bean in list order, with null written as "" so positions match
     * list indexes: descs "a" and null give {"desc":["a",""]}, and an empty list gives
     * {"desc":[]}.
     */
    public static String parseReleaseBeanList2JsonArray(LinkedList<ReleaseBean> list) throws Exception {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (ReleaseBean bean : list) {
            if (bean.getDesc() != null) {
                jsonArray.put(bean.getDesc());
            }else{
                jsonArray.put("");
            }
        }
        json.put("desc", jsonArray);
        return json.toString();
    }

    /**
     * Runs the same element loop as json2List, but fills a LinkedList and skips the PostBean
     * expansion.
     */
    private static <T> void getListForLinkedList(Class<T> c, LinkedList<T> ret, String items) throws JSONException {
        Gson gson = new Gson();
        JSONArray jsonArray = new JSONArray(items.trim());
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonobject_item = (JSONObject) jsonArray.get(i);
            if(jsonobject_item == null){
                continue;
            }
            T objT = gson.fromJson(jsonobject_item.toString(), c);
            ret.add(objT);
        }
    }

    /**
     * json数组转化
     * @param c
     * @param ret
     * @param items
     * @throws JSONException
     */
    public static <T> void json2List(Class<T> c,ArrayList<T> ret,String items) throws JSONException {
        // Deserializes each array element to c and appends it in order; this same method also
        // parses the nested arrays of PostBean elements.
        Gson gson = new Gson();
        JSONArray jsonArray = new JSONArray(items.trim());
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonobject_item = (JSONObject) jsonArray.get(i);
            if(jsonobject_item == null){
                continue;
            }
            T objT = gson.fromJson(jsonobject_item.toString(), c);
            if(objT instanceof  PostBean){
                // optInt returns 0 for a missing or non-numeric type, so such posts get no nested
                // list; 3 fills users, 5 banners, 6 tags, 7 or 8 topics, and any other value adds
                // nothing.
                int type = jsonobject_item.optInt("type");
                if(type == 0){
                }else if(type == 3){
                    //type==3为人才
                    Class<MyProfileBean> cls = MyProfileBean.class;
                    ArrayList<MyProfileBean> arr = new ArrayList<MyProfileBean>();
                    // If the element has no items key, optString gives "" and the nested JSONArray
                    // throws JSONException, which aborts the whole list parse.
                    json2List(cls, arr, jsonobject_item.optString("items"));
                    ((PostBean) objT).setUser(arr);
                }else  if(type == 5){
                    Class<BannersBean.Banner> cls = BannersBean.Banner.class;
                    ArrayList<BannersBean.Banner> arr = new ArrayList<BannersBean.Banner>();
                    json2List(cls, arr, jsonobject_item.optString("items"));
                    ((PostBean) objT).setBannerList(arr);
                }else  if(type == 6){
                    Class<TagListBean.TagBean> cls = TagListBean.TagBean.class;
                    ArrayList<TagListBean.TagBean> arr = new ArrayList<TagListBean.TagBean>();
                    json2List(cls, arr, jsonobject_item.optString("items"));
                    ((PostBean) objT).setTag(arr);
                }else if(type == 7 || type ==  8){
                    Class<TopicBean> cls = TopicBean.class;
                    ArrayList<TopicBean> arr = new ArrayList<TopicBean>();
                    json2List(cls, arr, jsonobject_item.optString("items"));
                    ((PostBean) objT).setTopicList(arr);
                }
            }
            // Every element is appended, PostBean or not, after any nested list has been attached.
            ret.add(objT);
        }
    }
}
