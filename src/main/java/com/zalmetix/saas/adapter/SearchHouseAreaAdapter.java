package com.zalmetix.saas.adapter;

import android.text.Html;

import androidx.annotation.Nullable;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.SearchHouseResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * Shows area search results with region and house count. Words of the search keyword are
 * highlighted red inside the area name by rewriting that name as HTML. The keyword comes from the
 * constructor or setKeyword and must be non-null, because convert splits it on every bind.
 */
public class SearchHouseAreaAdapter extends BaseQuickAdapter<SearchHouseResponse.DataBean.AreaResultListBean, BaseViewHolder> {
    private String keyword;

    public SearchHouseAreaAdapter(@Nullable List<SearchHouseResponse.DataBean.AreaResultListBean> data,String keyword) {
        super(R.layout.item_search_house_other, data);
        this.keyword = keyword;
    }

    /**
     * Affects only rows bound after the call; already-drawn rows keep their highlighting until
     * rebound.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }
    @Override
    protected void convert(BaseViewHolder helper, SearchHouseResponse.DataBean.AreaResultListBean item) {
        // tv_count reads "暂无楼盘" for a count of 0; otherwise a count such as 12 gives "12个楼盘".
        helper.setGone(R.id.tv_area, true)
                .setGone(R.id.tv_count, true)
                .setGone(R.id.tv_type, false)
                .setText(R.id.tv_area_name, item.getAreaName())
                .setText(R.id.tv_region, item.getRegionName())
                .setText(R.id.tv_count, item.getHouseCount() == 0 ? "暂无楼盘" : (item.getHouseCount() + "个楼盘"));
        // The keyword is split on runs of whitespace. One piece highlights the keyword as given,
        // and several pieces are each tried against the area name in turn. Every successful match
        // rebuilds the view's text from the plain area name.
        List<String> list = Arrays.asList(keyword.split("\\s+"));
        if(list.size() == 1){
            keywordhigh(item.getAreaName(),keyword,helper);
        }
        if(list.size()>1){
            for (String str:list) {
                keywordhigh(item.getAreaName(),str,helper);
            }
        }
    }
    /**
     * Only the first occurrence is wrapped, and a name that is null or lacks the word leaves the
     * plain text set by convert. For example, total "东城花园" and word "城" give before "东", the
     * red-wrapped "城" and after "花园".
     */
    private void keywordhigh(String total,String keywords,BaseViewHolder helper){
        if (total!=null &&total.contains(keywords)){
            int start=total.indexOf(keywords);
            int length=keywords.length();
            int end=start+length;
            String before=total.substring(0,start);
            String high="<font color=#FF0000>"+total.substring(start,end)+"</font>";
            String after=total.substring(end,total.length());
            helper.setText(R.id.tv_area_name, Html.fromHtml(before+high+after));
        }
    }
}
