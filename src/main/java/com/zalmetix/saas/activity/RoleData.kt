/*
 * Suspends until the activity's loadRoleData returns, then returns that role list unchanged.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseRoleListResponse

suspend fun roleData(activity: HouseRentDetailActivity): List<HouseRoleListResponse.DataBean> {
    return activity.loadRoleData()
}
