/*
 * Chart marker that fills three text rows from the stored response data for whichever point is
 * highlighted, using the entry's x as an index. setmData must be called before the chart first
 * draws the marker, since refreshContent reads mData without a null check.
 */
package com.zalmetix.saas.chart;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseEsfDetailLinerDataResponse;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.dorvenor.sheep.common.utils.TLog;

import java.util.List;

public class MultipleLineChartMarkView extends MarkerView {
    private final TextView tvDate;
    private final TextView tvProfitValue;
    private final TextView tvUpperValue;
    private HouseEsfDetailLinerDataResponse.DataData mData;

    public MultipleLineChartMarkView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvProfitValue = (TextView) findViewById(R.id.tv_profit_value);
        tvUpperValue = (TextView) findViewById(R.id.tv_upper_value);
    }

    public void setmData(HouseEsfDetailLinerDataResponse.DataData dataData) {
        mData = dataData;
    }

    @Override
    public void refreshContent(Entry dataEntry, Highlight highlight) {
        List<String> xAxis = mData.getXaxis();
        // Series 0 feeds the profit row and series 1 the upper row, so the data needs at least two
        // series.
        List<String> profitvaluelist = mData.getSeries().get(0).getSeries();
        List<String> upperValuelist = mData.getSeries().get(1).getSeries();
        TLog.e("dataEntry===" + GsonUtils.toJson(dataEntry));
        if (dataEntry instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) dataEntry;
        } else {
            // x is truncated to an int and used as the same index into all three lists, so it must
            // be a valid position in each.
            int pos = (int) dataEntry.getX();
            // Drops the label's first five characters and appends 月; a 7-character label keeps its
            // last two.
            tvDate.setText(xAxis.get(pos).substring(5) + "月");
            tvProfitValue.setText(profitvaluelist.get(pos) + "元/㎡");
            tvUpperValue.setText(upperValuelist.get(pos) + "元/㎡");
        }
        super.refreshContent(dataEntry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width and up by its full height, centring it above the
        // point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
