/*
 * Gson TypeToken subclass that captures EditFollowResponse, the same type as
 * EditFollowResponseToken.
 */
package com.zalmetix.saas.fragment

import com.zalmetix.saas.entity.EditFollowResponse
import com.google.gson.reflect.TypeToken

class NativePageBeanToken : TypeToken<EditFollowResponse>()
