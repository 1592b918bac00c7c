/*
 * Orders users by sort key, with "@" first, "#" last and all other keys in String.compareTo order,
 * e.g. "@" < "A" < "B" < "#".
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.activity.bean.GetTagListBean;

import java.util.Comparator;

final class UserSortComparator implements Comparator {
    final LabelAcivity activity;

    UserSortComparator(LabelAcivity labelAcivity) {
        activity = labelAcivity;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        GetTagListBean.Users user = (GetTagListBean.Users) obj;
        GetTagListBean.Users user1 = (GetTagListBean.Users) obj1;
        if (user.getSortKey().equals(user1.getSortKey()))
            return 0;
        // These checks come before the plain comparison because "#" and "@" both sort before
        // letters in character order.
        if (user.getSortKey().equals("@") || user1.getSortKey().equals("#"))
            return -1;
        if (user.getSortKey().equals("#") || user1.getSortKey().equals("@"))
            return 1;
        else
            return user.getSortKey().compareTo(user1.getSortKey());
    }
}
