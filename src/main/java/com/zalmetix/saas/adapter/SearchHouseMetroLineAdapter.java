/*
 * Binds metro-line search results into item_search_house_region rows. Each row shows the label
 * "线路", the line name and its estate count. The line name is then passed through keywordhigh once
 * per whitespace-separated search term, and each term found is coloured red in tv_area.
 */
package com.zalmetix.saas.adapter;

import android.text.Html;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.SearchHouseResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class SearchHouseMetroLineAdapter extends BaseQuickAdapter<SearchHouseResponse.DataBean.MetroLineResultBean, BaseViewHolder> {


    private String keyword;

    public SearchHouseMetroLineAdapter(List<SearchHouseResponse.DataBean.MetroLineResultBean> list, String keyword) {
        super(R.layout.item_search_house_region, list);
        // The constructor trims the keyword, but setKeyword stores its argument as given.
        this.keyword = keyword.trim();
    }

    public void setKeyword(String keyword){
        this.keyword=keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHouseResponse.DataBean.MetroLineResultBean item) {
        // A count of 0 shows "暂无楼盘"; any other count, such as 5, shows "5个楼盘".
        helper.setGone(R.id.ll_search, false)
                .setGone(R.id.ll_area, true)
                .setText(R.id.tv_lable, "线路")
                .setText(R.id.tv_area, item.getName())
                .setText(R.id.tv_count, item.getHouseCount() == 0 ? "暂无楼盘" : item.getHouseCount() + "个楼盘");


        // With one term the whole keyword is matched. With several terms, each match rewrites
        // tv_area, so the last matching term wins.
        List<String> strings = Arrays.asList(keyword.split("\\s+"));
        if (strings.size() == 1) {
            keywordhigh(item.getName(), keyword, helper);
        }
        if (strings.size() > 1) {
            for (String s : strings) {
                keywordhigh(item.getName(), s, helper);
            }
        }

    }

    /**
     * Finds the first occurrence of keyword in name and rewrites tv_area through the holder with
     * that slice wrapped in a red font tag. A null name or a miss leaves the plain name set in
     * convert.
     */
    private void keywordhigh(String name, String keyword, BaseViewHolder helper) {
        if (name != null && name.contains(keyword)) {
            int index = name.indexOf(keyword);//开始
            int start = index;
            int end = index +keyword.length();
            String qianzhui=name.substring(0,start);
            String houzhui=name.substring(end,name.length());
            String matched=name.substring(start,end);
            helper.setText(R.id.tv_area,Html.fromHtml(qianzhui+"<font color=#FF0000>"+matched+"</font>"+houzhui));
        }

    }
}
