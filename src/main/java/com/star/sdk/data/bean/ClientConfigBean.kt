package com.star.sdk.data.bean

/**
 * Every field is nullable, so each one must be checked for null before use.
 */
data class ClientConfigBean(
    val stage: String? = null,//当前环境

    val project_key: String? = null,//项目标记
    val project_name: String? = null,//项目名称
    val type: String? = null,//项目主体类型
    val agent_uri: String? = null,//日志上报地址
    val sign_uri: String? = null,//配置信息请求地址
    val sign_key: String? = null,//邮箱
    val sign_pub_key: String? = null,//密钥
    val aes_id: String? = null,//aes私钥ID
    val aes_key: String? = null,//aes私钥值
    val aes_secret: String? = null,//aes密钥值
)
