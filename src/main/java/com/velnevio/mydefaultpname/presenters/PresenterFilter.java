package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Narrows presenters to those whose name or organisation contains the query. For a viewer who
 * may see VIP status, the query "vip" lists the VIP presenters (VipFilter).
 */
public class PresenterFilter {
    private final boolean vipViewer;
    private String query;

    public PresenterFilter(boolean vipViewer) {
        this.vipViewer = vipViewer;
    }

    public PresenterFilter setQuery(CharSequence query) {
        this.query = query == null ? "" : query.toString().trim().toLowerCase(Locale.US);
        return this;
    }

    public List<PresenterData> filter(List<PresenterData> items, CharSequence constraint) {
        if (!StringUtils.isNotEmpty(query)) {
            return items;
        }
        if (vipViewer && "vip".equals(query)) {
            return new VipFilter().filter(items, constraint);
        }
        List<PresenterData> result = new ArrayList<>();
        for (PresenterData p : items) {
            if (contains(p.getFulln()) || contains(p.getLn()) || contains(p.getOrg())) {
                result.add(p);
            }
        }
        return result;
    }

    private boolean contains(String text) {
        return text != null && text.toLowerCase(Locale.US).contains(query);
    }
}
