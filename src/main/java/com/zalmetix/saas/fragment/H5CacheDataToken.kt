/*
 * Gson TypeToken subclass that captures the H5CacheData type for deserialization.
 */
package com.zalmetix.saas.fragment

import com.zalmetix.saas.entity.H5CacheData
import com.google.gson.reflect.TypeToken

class H5CacheDataToken : TypeToken<H5CacheData>()
