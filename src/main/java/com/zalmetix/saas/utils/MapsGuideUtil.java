package com.zalmetix.saas.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dorvenor.sheep.common.utils.ToastUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MapsGuideUtil {
    /**
     * 百度地图包名
     */
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";

    /**
     * 高德地图包名
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";

    /**
     * 腾讯地图包名
     */
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * 跳转百度地图
     */
    public static void goToBaiduActivity(Context context, String address, double lat, double lng) {
        // The converter returns {latitude, longitude}, so index 0 goes back into lat.
        double[] bdlng = gcj02_To_Bd09(lat, lng);
        lat = bdlng[0];
        lng = bdlng[1];
        baiduMap(context, lat, lng, address);
    }

    public static void baiduMap(Context context, double lat, double lon, String address) {
        // The coordinates fill the origin parameter as longitude,latitude and the address text
        // fills the destination.
        if (isAvilible(context, PN_BAIDU_MAP)) {
            Intent intent = new Intent();
            // 驾车导航
            intent.setData(Uri.parse("baidumap://map/direction?" + "origin=" + lon + "," + lat +
                    "&destination=" + address +
                    "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo"));
            context.startActivity(intent);
        } else {
            ToastUtil.showTextToast("您尚未安装百度地图");
            Uri uri = Uri.parse("market://details?id=" + "com.baidu.BaiduMap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    public static void goToTencentMap(Context context, String address, double lat, double lng) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        StringBuilder builder = new StringBuilder();
        //end地址文字
        builder.append("qqmap://map/routeplan?type=drive&to=").append(address).append("&tocoord=").append(lng)
                .append(",").append(lat);
        intent.setData(Uri.parse(builder.toString()));
        // Checks whether any activity can handle the qqmap URI instead of scanning installed
        // packages.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtil.showTextToast("您尚未安装腾讯地图");
            Uri uri = Uri.parse("market://details?id=" + "com.tencent.map");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }


    public static void goToGaoDeMap(Context context, double dlon, double dlat, String dname) {
        if (isAvilible(context, PN_GAODE_MAP)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.autonavi.minimap");
            try {
                // Intent.getIntent parses the amapuri string into the Intent that is started; a
                // URISyntaxException is only logged and nothing opens.
                context.startActivity((Intent.getIntent("amapuri://route/plan/?dlat=" + dlat + "&dlon=" + dlon + "&dname=" + dname + "&d&dev=0&t=0")));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showTextToast("您尚未安装高德地图");
            Uri uri = Uri.parse("market://details?id=" + "com.autonavi.minimap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    /**
     * 判断是否安装了目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */

    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从packageInfos中取出包名放入packageNames中
        if (packageInfos != null) {
            // Copies every installed package name and then does an exact string match, so the cost
            // grows with the number of installed packages.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有true，没有false
        return packageNames.contains(packageName);
    }

    /**
     * 方法说明: 将gcj02经纬度坐标转换成bd09经纬度坐标，返回 {纬度, 经度}
     */
    public static double[] gcj02_To_Bd09(double lat, double lng) {
        // Trace for (0, 0): z is 0 and theta is 0.000003, so the result is {0.006, 0.0065}; the
        // fixed offsets dominate near the origin.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * Math.PI * 3000.0 / 180.0);
        double tempBdlat = z * Math.sin(theta) + 0.006;
        double tempBdlng = z * Math.cos(theta) + 0.0065;
        return new double[]{tempBdlat, tempBdlng};
    }
}
