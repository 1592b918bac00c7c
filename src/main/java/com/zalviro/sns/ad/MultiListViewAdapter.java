/*
 * Abstract base for BaseMultiListViewAdapter implementations that adds a public
 * selectedParentPosition field.
 */
package com.zalviro.sns.ad;

/**
 *
 * 封装 BaseMultiListViewAdapter 接口
 */
public abstract class MultiListViewAdapter implements BaseMultiListViewAdapter {
    public int selectedParentPosition;

}
