/*
 * Wraps the activity's suspending role loader in an invokable object.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseRoleListResponse

import kotlinx.coroutines.CoroutineScope

class RoleDataLambda(private val activity: HouseEsfDetailActivity) {
    /**
     * The scope parameter is unused, and the call only delegates.
     */
    suspend operator fun invoke(scope: CoroutineScope): List<HouseRoleListResponse.DataBean> =
        activity.loadRoleData()
}
