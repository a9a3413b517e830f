package com.zalmetix.saas.delegate.indexlib.IndexBar.helper;

import com.zalmetix.saas.delegate.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 这里的方法返回IIndexBarDataHelper，因此可以链式调用，如：
 * helper.convert(datas).getSortedIndexDatas(datas,null);
 */
public interface IIndexBarDataHelper {


    /**
     * 第一步：转化主要将其他语言转化为汉语拼音
     */
     IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas);


    /**
     * 第二步：填充IndexTag，如"A"，"B"，"C"或者"↑"，"☆"等
     */
     IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas);

    /**
     * 第三步：排序源数据，即List<? extends BaseIndexPinyinBean>，根据fillInexTag（）所填充的数据排序
     */
     IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);


    /**
     * 第四步：根据传入的List<String>获取源数据的下标列表，用于对比查询
     *
     * @param sourceDatas 源数据
     * @param targetDatas 目标数据
     */
     IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> targetDatas);

}
