/*
 * Binds metro-station search results into item_search_house_other rows. Each row carries the label
 * "站点", the station name, its line names and a house count. The station name in tv_area_name is
 * then highlighted for each whitespace-separated term of the stored keyword. Only the constructor
 * trims the keyword; setKeyword keeps it as given.
 */
package com.zalmetix.saas.adapter;

import android.text.Html;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.SearchHouseResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class SearchHouseMetroNameAdapter extends BaseQuickAdapter<SearchHouseResponse.DataBean.MetroResultBean, BaseViewHolder> {


    /**
     * Read on every bind, so it must be non-null before the first row is shown.
     */
    private String mKeyword;

    public SearchHouseMetroNameAdapter(List<SearchHouseResponse.DataBean.MetroResultBean> list, String keyword) {
        super(R.layout.item_search_house_other, list);
        this.mKeyword = keyword.trim();
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHouseResponse.DataBean.MetroResultBean item) {
        // The zero-count text here is "暂无房源", not the "暂无楼盘" used by the region and line adapters.
        // A count of 3 shows "3个楼盘".
        helper.setText(R.id.tv_area, "站点")
                .setGone(R.id.tv_area, true)
                .setGone(R.id.tv_count, true)
                .setText(R.id.tv_area_name, item.getName())
                .setText(R.id.tv_region, item.getLineNames())
                .setText(R.id.tv_count, item.getHouseCount() == 0 ? "暂无房源" : item.getHouseCount() + "个楼盘")
        ;

        // A single term uses the full keyword. Several terms are applied one after another, each
        // overwriting tv_area_name when it matches, so the last matching term is the one shown
        // red.
        List<String> strings = Arrays.asList(mKeyword.split("\\s+"));
        if (strings.size() == 1) {
            keywordhigh(item.getName(), mKeyword, helper);
        }
        if (strings.size() > 1) {
            for (String s : strings) {
                keywordhigh(item.getName(), s, helper);
            }
        }
    }

    /**
     * Colours the first occurrence of keyword in the station name. For "科技园站" with "科技", the
     * prefix is "", the match is "科技" and the suffix is "园站". The result is written to
     * tv_area_name; a null name or no match leaves the text unchanged.
     */
    private void keywordhigh(String name, String keyword, BaseViewHolder helper) {
        if (name != null && name.contains(keyword)) {
            int index = name.indexOf(keyword);//开始
            int start = index;
            int end = index +keyword.length();
            String qianzhui=name.substring(0,start);
            String houzhui=name.substring(end,name.length());
            String matched=name.substring(start,end);
            helper.setText(R.id.tv_area_name,Html.fromHtml(qianzhui+"<font color=#FF0000>"+matched+"</font>"+houzhui));
        }

    }
}
