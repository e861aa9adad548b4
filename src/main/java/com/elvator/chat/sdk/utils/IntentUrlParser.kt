package com.elvator.chat.sdk.utils

import android.net.Uri
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.regex.Pattern

/**
 * 工具类：解析Intent格式URL，提取deep_link等信息
 */
object IntentUrlParser {

    // 解析结果数据类
    data class IntentUrlResult(
        val deepLink: String = "",
        val fallbackUrl: String = "",
        val packageName: String = "",
        val extras: Map<String, String> = emptyMap()
    )
    /**
     * 解析Intent格式URL，提取所有信息
     */
    fun parse(intentUrl: String): IntentUrlResult {
        if (!intentUrl.startsWith("intent://")) {
            return IntentUrlResult() // 返回空结果
        }

        val scheme = extractScheme(intentUrl)
        val path = extractPath(intentUrl)
        val packageName = extractPackageName(intentUrl)
        val fallbackUrl = extractFallbackUrl(intentUrl)
        val extras = extractExtras(intentUrl)

        val deepLink = buildDeepLink(scheme, path)

        return IntentUrlResult(
            deepLink = deepLink,
            fallbackUrl = fallbackUrl,
            packageName = packageName,
            extras = extras
        )
    }

    /**
     * 构建标准的deep link URL
     * 示例：buildDeepLink("fb", "pre_chat_service")
     * 结果：fb://pre_chat_service
     */
    private fun buildDeepLink(scheme: String, path: String): String {
        return "$scheme://$path"
    }

    /**
     * 生成Intent格式URL字符串
     * @param scheme URL协议，如 "fb"、"tg"、"twitter"
     * @param path URL路径，如 "pre_chat_service"、"chat"、"messages"
     * @param query URL参数，如 "token=xxx&currency=bitcoin"，可选
     * @param packageName 目标应用包名
     * @param fallbackUrl 备用URL，可选
     * @param extras 额外的参数键值对，可选
     * @return 完整的intent://格式URL字符串
     */
    fun buildIntentUrl(
        scheme: String,
        path: String,
        query: String = "",
        packageName: String,
        fallbackUrl: String = "",
        extras: Map<String, String> = emptyMap()
    ): String {
        // The query is appended as given, without encoding.
        val fullPath = if (query.isNotEmpty()) "$path?$query" else path

        return buildString {
            // 基础部分
            append("intent://")
            append(fullPath)
            append("#Intent")
            append(";scheme=")
            append(scheme)
            append(";package=")
            append(packageName)

            // 备用URL
            if (fallbackUrl.isNotEmpty()) {
                append(";S.browser_fallback_url=")
                try {
                    // Encoding turns ';' into %3B, so the value cannot end the field early when
                    // extractFallbackUrl reads it back.
                    append(URLEncoder.encode(fallbackUrl, "UTF-8"))
                } catch (e: Exception) {
                    append(fallbackUrl)
                }
            }

            // 额外参数
            extras.forEach { (key, value) ->
                append(";S.").append(key)
                append("=")
                try {
                    append(URLEncoder.encode(value, "UTF-8"))
                } catch (e: Exception) {
                    append(value)
                }
            }

            // 结束标记
            append(";end")
        }
    }

    /**
     * 从URI中提取deep link
     */
    fun extractDeepLinkFromUri(uri: Uri?): String {
        if (uri == null) return ""

        // A missing scheme falls back to "fb", the same default extractScheme uses.
        val scheme = uri.scheme ?: "fb"
        val path = ((uri.authority ?: "") + (uri.path ?: "")).removePrefix("/")
        val query = uri.query

        return buildString {
            append("$scheme://")
            append(path)
            if (!query.isNullOrEmpty()) {
                append("?$query")
            }
        }
    }

    /**
     * 从intent URL中快速提取deep_link（向后兼容）
     */
    fun extractDeepLink(intentUrl: String): String {
        val scheme = extractScheme(intentUrl)
        val path = extractPath(intentUrl)
        return buildDeepLink(scheme, path)
    }

    /**
     * 从intent URL中提取备用URL
     */
    fun extractFallbackUrl(intentUrl: String): String {
        return try {
            // The lazy group stops at the first ';' or at the end of the string, capturing the
            // still-encoded value.
            val pattern = Pattern.compile("S\\.browser_fallback_url=(.*?)(;|$)")
            val matcher = pattern.matcher(intentUrl)
            if (matcher.find()) {
                // URLDecoder also turns '+' into a space, and a malformed % escape throws, which
                // the catch turns into "".
                URLDecoder.decode(matcher.group(1), "UTF-8")
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 从intent URL中提取路径部分
     */
    private fun extractPath(intentUrl: String): String {
        return try {
            val pattern = Pattern.compile("intent://(.*?)#Intent")
            val matcher = pattern.matcher(intentUrl)
            if (matcher.find()) {
                matcher.group(1)
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 从intent URL中提取包名
     */
    private fun extractPackageName(intentUrl: String): String {
        return try {
            // Takes the first "package=" anywhere in the string, up to the next ';' or the end;
            // unlike the fallback URL, the value is not decoded.
            val pattern = Pattern.compile("package=(.*?)(;|$)")
            val matcher = pattern.matcher(intentUrl)
            if (matcher.find()) {
                matcher.group(1)
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 从intent URL中提取scheme
     */
    private fun extractScheme(intentUrl: String): String {
        return try {
            // Same capture rule as the package; "fb" is returned when no scheme= appears.
            val pattern = Pattern.compile("scheme=(.*?)(;|$)")
            val matcher = pattern.matcher(intentUrl)
            if (matcher.find()) {
                matcher.group(1)
            } else {
                "fb" // 默认值
            }
        } catch (e: Exception) {
            "fb"
        }
    }

    /**
     * 提取所有S.参数
     */
    private fun extractExtras(intentUrl: String): Map<String, String> {
        val result = mutableMapOf<String, String>()

        // A decode failure stops the loop, but the entries already added are still returned.
        try {
            // When "#Intent" or ";end" is missing, substringAfter or substringBefore keeps the
            // whole string, so "#Intent;S.a=1;end" splits into "" and "S.a=1".
            val parts = intentUrl.substringAfter("#Intent").substringBefore(";end").split(";")

            for (part in parts) {
                if (part.startsWith("S.") && part.contains("=")) {
                    val key = part.substringAfter("S.").substringBefore("=")
                    // The key ends at the first '=' and the value keeps the rest, so values may
                    // contain '='.
                    val value = part.substringAfter("=")

                    // The fallback URL is left out because parse returns it separately; a repeated
                    // key keeps its last value.
                    if (key.isNotEmpty() && key != "browser_fallback_url") {
                        result[key] = URLDecoder.decode(value, "UTF-8")
                    }
                }
            }
        } catch (e: Exception) {
            // 忽略异常
        }

        return result
    }
}
