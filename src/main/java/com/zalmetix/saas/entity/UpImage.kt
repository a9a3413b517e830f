/*
 * Holds one image's full path and whether it is currently uploading.
 */
package com.zalmetix.saas.entity

class UpImage{

    /*图片完整路径*/
    var imagepath = ""

    /*当前图片是否正在上传*/
    var isloading = false

}
