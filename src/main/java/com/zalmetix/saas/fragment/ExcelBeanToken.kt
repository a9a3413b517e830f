/*
 * Gson TypeToken subclass that captures the ExcelBean type for deserialization.
 */
package com.zalmetix.saas.fragment

import com.zalmetix.saas.entity.ExcelBean
import com.google.gson.reflect.TypeToken

class ExcelBeanToken : TypeToken<ExcelBean>()
