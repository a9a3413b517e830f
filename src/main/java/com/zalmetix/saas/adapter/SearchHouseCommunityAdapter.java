package com.zalmetix.saas.adapter;

import android.text.Html;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.SearchHouseResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * Shows residential-community search results with name, region and area, and a house count phrased
 * for sale or for rent. Search words are highlighted red in both the community name view and the
 * area view by rewriting each as HTML. The keyword is supplied at construction or via setKeyword
 * and must be non-null when rows bind.
 */
public class SearchHouseCommunityAdapter extends BaseQuickAdapter<SearchHouseResponse.DataBean.CommunityResultListBean, BaseViewHolder> {
    private String keyword;
    /**
     * Fixed at construction: true phrases a positive count as units on sale, false as units for
     * rent; a count of 0 always shows "暂无房源".
     */
    private boolean isType;

    public SearchHouseCommunityAdapter(@Nullable List<SearchHouseResponse.DataBean.CommunityResultListBean> data, String keyword, boolean isType) {
        super(R.layout.item_search_house_other, data);
        this.keyword = keyword;
        this.isType = isType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHouseResponse.DataBean.CommunityResultListBean item) {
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
        // Region and area go into separate views so the area can be highlighted on its own. Region
        // "A" with area "B" gives "A•" and "B", and an empty region leaves the first view blank
        // with no bullet.
        helper
                .setText(R.id.tv_area, "小区")
                .setGone(R.id.tv_area, true)
                .setText(R.id.tv_area_name, item.getCommunityName())
                .setGone(R.id.tv_count, true)
                .setText(R.id.tv_count, item.getHouseCount() == 0 ? "暂无房源" : (isType ? (item.getHouseCount()+"套在售"):(item.getHouseCount()+"套在租")))
                .setText(R.id.tv_region1, StringUtils.isEmpty(item.getRegionName()) ? "" : (item.getRegionName() + "•"))
                .setText(R.id.tv_region2, item.getAreaName())
                .setGone(R.id.tv_region3, false)
                .setGone(R.id.tv_region, false)
                .setGone(R.id.layout, true)
        ;
        // Each whitespace-separated word is matched against the community name and the area name
        // independently; a view whose text contains no word keeps the plain text set above.
        List<String> list = Arrays.asList(keyword.split("\\s+"));
        if(list.size() == 1){
            keywordhigh(item.getCommunityName(),keyword,helper.getView(R.id.tv_area_name));
            keywordhighs(item.getAreaName(),keyword,helper.getView(R.id.tv_region2));
        }
        if(list.size()>1){
            for (String str:list) {
                keywordhigh(item.getCommunityName(),str,helper.getView(R.id.tv_area_name));
                keywordhighs(item.getAreaName(),str,helper.getView(R.id.tv_region2));
            }
        }
    }
    /**
     * Wraps the first occurrence of the word in a red font tag and sets the result as HTML on the
     * given view. With a 6-character total and a 2-character word found at index 2, characters 0
     * to 1 stay plain, 2 to 3 turn red and 4 to 5 stay plain.
     */
    private void keywordhighs(String total,String keywords,TextView view){
        if (total!=null &&total.contains(keywords)){
            int start=total.indexOf(keywords);
            int length=keywords.length();
            int end=start+length;
            String before=total.substring(0,start);
            String high="<font color=#FF0000>"+total.substring(start,end)+"</font>";
            String after=total.substring(end,total.length());
            view.setText(Html.fromHtml(before+high+after));
        }
    }
    /**
     * Applies the same first-match red highlighting to the community name view; a null name or no
     * match leaves the view untouched.
     */
    private void keywordhigh(String total,String keywords,TextView view){
        if (total!=null &&total.contains(keywords)){
            int start=total.indexOf(keywords);
            int length=keywords.length();
            int end=start+length;
            String before=total.substring(0,start);
            String high="<font color=#FF0000>"+total.substring(start,end)+"</font>";
            String after=total.substring(end,total.length());
            view.setText(Html.fromHtml(before+high+after));
        }
    }
}
