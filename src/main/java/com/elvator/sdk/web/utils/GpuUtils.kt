/*
 * Reports a GPU name. It prefers the OpenGL ES renderer string and falls back to system properties
 * read by reflection. When the renderer string is null, it picks a property key from
 * Build.HARDWARE and strips trailing digits from the value. Every failure path returns null.
 */
package com.elvator.sdk.web.utils

import android.annotation.SuppressLint
import android.opengl.GLES20
import android.os.Build

internal object GpuUtils {
    @SuppressLint("PrivateApi")
    private fun getSystemProp(key: String): String? {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getMethod("get", String::class.java)
            // Invokes the static SystemProperties.get(String). Any reflection failure gives null.
            method.invoke(null, key) as? String
        } catch (e: Exception) {
            null
        }
    }

    private fun getGpuNameByReflection(): String? {
        return try {
            val hardware = Build.HARDWARE
            val glEs = when {
                hardware.contains("qcom")   -> getSystemProp("ro.hardware.egl")
                hardware.startsWith("mt")   -> getSystemProp("ro.board.platform")
                else                       -> getSystemProp("ro.chipname")
            }
            // Trailing digits are removed, so "board42" becomes "board".
            glEs
                ?.replace(Regex("\\d+$"), "")
        } catch (e: Exception) {
            null
        }
    }

    private fun parseGpuModel(raw: String): String {
        val regex = Regex(
            pattern = "(Mali|Adreno|PowerVR|NVIDIA|Vivante|Apple)\\S*",
        )
        // For example, "Mali-G76 MC4" yields "Mali-G76". A string with none of the listed vendors
        // is returned unchanged.
        return regex.find(raw)?.value ?: raw
    }
    fun getGpuName(): String? {
        return try {
            // Without a current GL context this is null, which sends the lookup to the reflection
            // fallback.
            val raw = GLES20.glGetString(GLES20.GL_RENDERER)
            raw?.let { parseGpuModel(it) } ?: getGpuNameByReflection()
        } catch (e: Exception) {
            null
        }
    }
}
