/*
 * Binds estate search results into rows of item_search_house_other. convert fills the estate name,
 * property type and a three-part region line, then splits the stored keyword on whitespace and
 * paints each matching term red in the estate name and in the area name. The keyword field is read
 * on every bind, so a value given to setKeyword only shows on rows bound after it. convert calls
 * split on the keyword, so it must not be null.
 */
package com.zalmetix.saas.adapter;

import android.text.Html;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.SearchHouseResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class SearchHouseEsateAdapter extends BaseQuickAdapter<SearchHouseResponse.DataBean.EsateResultListBean, BaseViewHolder> {

    /**
     * Raw search text as passed in. Unlike the other search adapters, the constructor does not
     * trim it.
     */
    private String keyword;

    public SearchHouseEsateAdapter(List<SearchHouseResponse.DataBean.EsateResultListBean> list, String keyword) {
        super(R.layout.item_search_house_other, list);
        this.keyword=keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHouseResponse.DataBean.EsateResultListBean item) {

        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(item.getRegionName())) {
            sb.append(item.getRegionName());
        }

        if (!StringUtils.isEmpty(item.getAreaName())) {
            if (sb.length() > 0) {
                sb.append("•");
            }
            sb.append(item.getAreaName());
        }

        if ((item.getHouseAreaFrom() + item.getHouseAreaTo()) > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append("建面").append(item.getHouseAreaFrom()).append("-").append(item.getHouseAreaTo()).append("平米");
        }
        // The region line is spread over three views. tv_region1 gets the region name plus a
        // trailing dot only when the region is non-empty, so a missing region leaves no stray
        // separator. tv_region3 always shows the floor-area range: from 80 to 120 it reads " |
        // 建面80-120平米".
        helper.setGone(R.id.tv_area, false)
                .setGone(R.id.tv_count, false)
                .setGone(R.id.tv_type, true)
                .setGone(R.id.iv_tag, item.isDistribution())
                .setText(R.id.tv_area_name, item.getEstateName())
                .setText(R.id.tv_type, item.getPropertyType())
                .setText(R.id.tv_region1, StringUtils.isEmpty(item.getRegionName()) ? "" : item.getRegionName() + "•")
                .setText(R.id.tv_region2, item.getAreaName())
                .setText(R.id.tv_region3, " | 建面" + item.getHouseAreaFrom() + "-" + item.getHouseAreaTo() + "平米")
                .setGone(R.id.tv_region,false)
                .setGone(R.id.layout,true);
        // "\\s+" splits on runs of whitespace, so "南山 花园" gives two terms and "花园" gives one. Each
        // matching term resets the whole text of the view. When several terms match the same name,
        // only the last matching term in the list stays red.
        List<String> strings= Arrays.asList(keyword.split("\\s+"));
        if (strings.size() == 1) {
            keywordhigh(item.getEstateName(), keyword, helper.getView(R.id.tv_area_name));
            keywordhighs(item.getAreaName(), keyword, helper.getView(R.id.tv_region2));
        }
        if (strings.size() > 1) {
            for (String s : strings) {
                keywordhigh(item.getEstateName(), s, helper.getView(R.id.tv_area_name));
                keywordhighs(item.getAreaName(), s, helper.getView(R.id.tv_region2));
            }
        }


    }


    /**
     * Colours only the first occurrence of keyword in name. For name "南山花园" and keyword "花园", the
     * index is 2, the prefix is "南山", the match is "花园" and the suffix is "". The result is
     * rendered through Html.fromHtml with a red font tag. When name is null or has no match, the
     * text set in convert stays unchanged.
     */
    private void keywordhighs(String name, String keyword, TextView textView) {
        if (name != null && name.contains(keyword)) {
            int index = name.indexOf(keyword);//开始
            int start = index;
            int end = index + keyword.length();
            String qianzhui = name.substring(0, start);
            String houzhui = name.substring(end, name.length());
            String matched = name.substring(start, end);
            textView.setText(Html.fromHtml(qianzhui + "<font color=#FF0000>" + matched + "</font>" + houzhui));
        }
    }

    /**
     * Same first-occurrence red highlighting as keywordhighs, here used for the estate-name view.
     */
    private void keywordhigh(String name, String keyword, TextView textView) {
        if (name != null && name.contains(keyword)) {
            int index = name.indexOf(keyword);//开始
            int start = index;
            int end = index +keyword.length();
            String qianzhui=name.substring(0,start);
            String houzhui=name.substring(end,name.length());
            String matched=name.substring(start,end);
            textView.setText(Html.fromHtml(qianzhui+"<font color=#FF0000>"+matched+"</font>"+houzhui));

        }

    }

}
