/*
 * Answers the current user's permission checks by looking up fixed string keys in the
 * menu-permission collection from UserCacheUtil.getMenuPermission(), which is fetched again on
 * every call, so no state is kept here. Each is* method tests whether one key is present. Each
 * get*Name method returns the value stored under the same key, a text label shown in place of a
 * toggle. isEnterRequest also requires UserCacheUtil.isCanRequest(), and isAddEsfOrRent combines
 * two key checks.
 */
package com.zalmetix.saas.utils;

public class UserPermissionUtil {
    /**
     * Keys are compared as exact strings, so "12-3" and "12-03" would be separate entries.
     */
    private static final String NEW_LOOK_AT = "14-1";
    private static final String KEY_REQUEST_VIEW = "1-1";
    private static final String KEY_ENTER_REQUEST = "1-2";
    private static final String KEY_REQUEST_MINE = "1-3";
    private static final String KEY_REQUEST_APPROVAL = "1-4";
    private static final String KEY_REQUEST_ALL = "1-5";
    private static final String KEY_DEAL_APPROVAL = "2-1";
    private static final String KEY_DEAL_VIEW = "2-2";
    private static final String KEY_ENTER_CUSTOMER = "4-1";
    private static final String KEY_ESF_CHECK = "12-5"; //基盘审核 12-5
    private static final String KEY_ESF_DELETE = "12-6"; //基盘删除 12-6
    private static final String KEY_BUILDING_MAINTAIN = "12-2";
    private static final String KEY_ADD_HOUSING = "12-3";
    private static final String KEY_ADD_HOUSE_RENT = "12-4";

    public static boolean isNewLookAt() {
        return UserCacheUtil.getMenuPermission().containsKey(NEW_LOOK_AT);
    }


    public static boolean isEsfDelete() {
        return UserCacheUtil.getMenuPermission().containsKey(KEY_ESF_DELETE);
    }
    public static boolean isEsfCheck() {
        return UserCacheUtil.getMenuPermission().containsKey(KEY_ESF_CHECK);
    }

    public static boolean isDealApproval() {
        return UserCacheUtil.getMenuPermission().containsKey(KEY_DEAL_APPROVAL);
    }

    public static boolean isDealView() {
        return UserCacheUtil.getMenuPermission().containsKey(KEY_DEAL_VIEW);
    }

    public static boolean isRequestView() {
        return UserCacheUtil.getMenuPermission().containsKey(KEY_REQUEST_VIEW);
    }

    public static boolean isEnterRequest() {
        // Both conditions must hold; because && short-circuits, isCanRequest() is never consulted
        // when key 1-2 is absent.
        return UserCacheUtil.getMenuPermission().containsKey(KEY_ENTER_REQUEST) && UserCacheUtil.isCanRequest();
    }

    public static boolean isRequestMine() {
        return UserCacheUtil.getMenuPermission().containsKey(KEY_REQUEST_MINE);
    }

    public static boolean isRequestApproval() {
        return UserCacheUtil.getMenuPermission().containsKey(KEY_REQUEST_APPROVAL);
    }

    public static boolean isRequestAll() {
        return UserCacheUtil.getMenuPermission().containsKey(KEY_REQUEST_ALL);
    }

    public static boolean isEnterCustomer() {
        return UserCacheUtil.getMenuPermission().containsKey(KEY_ENTER_CUSTOMER);
    }

    public static boolean isBuildingMaintain() {
        return UserCacheUtil.getMenuPermission().containsKey(KEY_BUILDING_MAINTAIN);
    }


    /**
     * 获取楼盘维护权限名称(用文字代替开关按钮
     */
    public static String getBuildingMaintainName() {
        // Uses the same key that isBuildingMaintain tests, so callers can pair that check with
        // this label.
        return UserCacheUtil.getMenuPermission().get(KEY_BUILDING_MAINTAIN);
    }


    /**
     * 是否有添加二手房或出租房源的权限
     */
    public static boolean isAddEsfOrRent() {
        // True if either key 12-3 or key 12-4 is present; when isAddHousing is true,
        // isAddHouseRent is not evaluated.
        return isAddHousing() || isAddHouseRent();
    }


    public static boolean isAddHousing() {
        return UserCacheUtil.getMenuPermission().containsKey(KEY_ADD_HOUSING);
    }

    /**
     * 获取添加基盘权限名称(用文字代替开关按钮
     */
    public static String getAddHousingName() {
        // Returns the label stored under 12-3, the key that isAddHousing checks.
        return UserCacheUtil.getMenuPermission().get(KEY_ADD_HOUSING);
    }

    public static boolean isAddHouseRent() {
        return UserCacheUtil.getMenuPermission().containsKey(KEY_ADD_HOUSE_RENT);
    }

    /**
     * 获取添加出租房源权限名称(用文字代替开关按钮
     */
    public static String getAddHouseRentName() {
        // Returns the label stored under 12-4, the key that isAddHouseRent checks.
        return UserCacheUtil.getMenuPermission().get(KEY_ADD_HOUSE_RENT);
    }
}
