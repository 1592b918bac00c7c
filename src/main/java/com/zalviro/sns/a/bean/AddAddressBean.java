/*
 * Holds a user's shipping addresses as serializable data. The outer bean wraps a ResultEntity with
 * the user id, a default-address value and a list of ShippingAddressEntity records. Each record
 * pairs province, city, district and street names with their ids and adds the detailed address,
 * recipient name, phone and postcode. Plain getters and setters are the only behaviour; nothing
 * validates or converts values.
 */
package com.zalviro.sns.a.bean;

import java.io.Serializable;
import java.util.List;

/**
 * result has only a getter; nothing in this class assigns it, so it is null until something
 * outside sets the private field.
 */
public class AddAddressBean implements Serializable {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    /**
     * Static nested and Serializable, so it can be created and serialized without an
     * AddAddressBean instance.
     */
    public static class ResultEntity implements Serializable {
        private int uid;
        /**
         * Stored as a plain int; this class gives it no range or meaning.
         */
        private int defaultAddress;
        /**
         * May be null, since no list is created here.
         */
        private List<ShippingAddressEntity> shippingAddress;

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setDefaultAddress(int defaultAddress) {
            this.defaultAddress = defaultAddress;
        }

        /**
         * Keeps the caller's list reference as is, so later changes to that list show through the
         * getter.
         */
        public void setShippingAddress(List<ShippingAddressEntity> shippingAddress) {
            this.shippingAddress = shippingAddress;
        }

        public int getUid() {
            return uid;
        }

        public int getDefaultAddress() {
            return defaultAddress;
        }

        public List<ShippingAddressEntity> getShippingAddress() {
            return shippingAddress;
        }

        /**
         * A single address record in which each id travels with its display name, and status flags
         * the default address as its comment describes.
         */
        public static class ShippingAddressEntity implements Serializable {

            /**
             * 收货地址id
             */
            private int aid;
            /**
             * 省份id
             */
            private int province_id;
            /**
             * 省份
             */
            private String province;
            /**
             * 直辖市id
             */
            private int city_id;
            /**
             * The only field with an initial value: citycode starts as an empty string, while
             * every other reference field starts null and every id starts at 0.
             */
            private String citycode = "";

            public String getCitycode() {
                return citycode;
            }

            public void setCitycode(String citycode) {
                this.citycode = citycode;
            }

            /**
             * 直辖市
             */
            private String city;
            /**
             * 市区id
             */
            private int district_id;
            /**
             * 市区
             */
            private String district;
            /**
             * 街道id
             */
            private int street_id;
            /**
             * 街道
             */
            private String street;
            /**
             * 详细地址
             */
            private String address;
            /**
             * 收货人
             */
            private String username;
            /**
             * 收货人电话
             */
            private String mobile;
            /**
             * 邮政编码
             */
            private String postcode;
            /**
             * 是否为默认收货地址（0否；1是）
             */
            private int status;

            /**
             * The accessors below only assign and return fields, with no checks, copies or
             * defaults applied.
             */
            public void setAid(int aid) {
                this.aid = aid;
            }

            public void setProvince_id(int province_id) {
                this.province_id = province_id;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDistrict_id(int district_id) {
                this.district_id = district_id;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setStreet_id(int street_id) {
                this.street_id = street_id;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setPostcode(String postcode) {
                this.postcode = postcode;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getAid() {
                return aid;
            }

            public int getProvince_id() {
                return province_id;
            }

            public String getProvince() {
                return province;
            }

            public int getCity_id() {
                return city_id;
            }

            public String getCity() {
                return city;
            }

            public int getDistrict_id() {
                return district_id;
            }

            public String getDistrict() {
                return district;
            }

            public int getStreet_id() {
                return street_id;
            }

            public String getStreet() {
                return street;
            }

            public String getAddress() {
                return address;
            }

            public String getUsername() {
                return username;
            }

            public String getMobile() {
                return mobile;
            }

            public String getPostcode() {
                return postcode;
            }

            public int getStatus() {
                return status;
            }
        }
    }

}
