package com.zalmetix.saas.delegate.indexlib.suspension;

/**
 * Implementers decide per item whether a section tag is shown and what text it carries.
 */
public interface ISuspensionInterface {
    /**
     * 是否需要悬停
     *
     * @return 当前position是否显示标签
     */
    boolean isShowSuspension();

    /**
     * 标签显示内容
     *
     * @return 返回当前position的的标签名字
     */
    String getSuspensionTag();
}
