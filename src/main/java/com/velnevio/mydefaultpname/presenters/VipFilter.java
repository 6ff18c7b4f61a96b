/*
 * Narrows a presenter list to VIP presenters when any filter text is given, and otherwise returns
 * the list unchanged.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.base.ListFilter;

import java.util.ArrayList;
import java.util.List;

public class VipFilter implements ListFilter<PresenterData> {

    @Override
    public List<PresenterData> filter(List<PresenterData> items, CharSequence constraint) {
        // Any non-empty constraint keeps only the VIP presenters
        if (StringUtils.isNotEmpty(constraint)) {
            List<PresenterData> filteredList = new ArrayList<>(items.size());
            for (int i = 0; i < items.size(); i++) {
                final PresenterData p = items.get(i);
                // The VIP flag is compared as a string. Only exactly "1" counts, so null or any
                // other value drops the presenter.
                if ("1".equals(p.getVip())) {
                    filteredList.add(p);
                }
            }
            return filteredList;
        } else {
            // With an empty constraint the same list instance is returned, not a copy.
            return items;
        }
    }
}
