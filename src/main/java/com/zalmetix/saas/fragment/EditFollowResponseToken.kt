/*
 * Gson TypeToken subclass that captures the EditFollowResponse type for deserialization.
 */
package com.zalmetix.saas.fragment

import com.zalmetix.saas.entity.EditFollowResponse
import com.google.gson.reflect.TypeToken

class EditFollowResponseToken : TypeToken<EditFollowResponse>()
