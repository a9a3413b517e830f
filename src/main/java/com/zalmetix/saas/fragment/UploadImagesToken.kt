/*
 * Gson TypeToken subclass that captures a List of UploadFileResponse.DataBean for deserialization.
 */
package com.zalmetix.saas.fragment

import com.zalmetix.saas.entity.UploadFileResponse
import com.google.gson.reflect.TypeToken

class UploadImagesToken : TypeToken<List<UploadFileResponse.DataBean>>()
