/*
 * Reports which compressed texture formats the device's OpenGL ES stack advertises, as names such
 * as "ASTC", "ETC2", "ETC1", "PVRTC", "ATC", "3DC" and "S3TC". getSupportedTextureFormats combines
 * isASTCSupported and isETC2Supported, which store their booleans in supportCache, with a fresh
 * scan of the extension strings for the remaining formats. Extension strings come from the default
 * EGL display, or from a throwaway ES 2.0 context made current on a new worker thread, because
 * glGetString needs a current context. Failures are logged and collapse to false, an empty string
 * or null. A single shared instance is handed out by getInstance.
 */
package com.elvator.sdk.web.utils

import android.app.ActivityManager
import android.content.Context
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.util.Log
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Модуль для определения поддержки различных форматов текстур в OpenGL
 * Поддерживает определение наличия ASTC и других форматов сжатия.
 */
class TextureFormatDetector private constructor() {
    
    companion object {
        /**
         * Marked volatile so that a thread reading instance outside the lock in getInstance sees a
         * fully constructed object.
         */
        @Volatile
        private var instance: TextureFormatDetector? = null
        
        // Константы для проверки расширений OpenGL
        private const val GL_EXTENSION_ASTC = "GL_OES_texture_compression_astc"
        /**
         * ASTC counts as present when either this name or the OES name appears in an extension
         * string.
         */
        private const val GL_EXTENSION_ASTC_KHR = "GL_KHR_texture_compression_astc_ldr"
        private const val GL_EXTENSION_ETC1 = "GL_OES_compressed_ETC1_RGB8_texture"
        /**
         * Looked up only on devices below ES 3.0, through checkETC2SupportViaEGL.
         */
        private const val GL_EXTENSION_ETC2 = "GL_OES_texture_compression_etc2"
        
        /**
         * Получить единственный экземпляр класса
         */
        fun getInstance(): TextureFormatDetector {
            // Double-checked locking: the unlocked read is the fast path once the instance exists,
            // and the second check inside the lock stops two racing threads from each building
            // one.
            return instance ?: synchronized(this) {
                instance ?: TextureFormatDetector().also { instance = it }
            }
        }
        
        /**
         * Проверяет поддержку OpenGL ES версии 3.0 или выше
         */
        @JvmStatic
        fun isOpenGLES3Supported(context: Context): Boolean {
            try {
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                val configInfo = activityManager?.deviceConfigurationInfo
                // reqGlEsVersion holds the major version in the upper 16 bits and the minor in the
                // lower 16, so 0x30000 means 3.0. For example, 0x30002 (3.2) passes and 0x20000
                // (2.0) fails. A missing service or config gives false.
                return configInfo != null && configInfo.reqGlEsVersion >= 0x30000
            } catch (e: Exception) {
                // Falls through to the false return below.
                Log.e("TextureFormatDetector", "Error checking OpenGL ES version: ${e.message}")
            }
            return false
        }
    }
    
    // Кэш для уже проверенных форматов
    private val supportCache = mutableMapOf<String, Boolean>()
    
    /**
     * Проверяет поддержку формата ASTC через расширения EGL
     */
    private fun checkASTCSupportViaEGL(): Boolean {
        try {
            // Searches only the EGL display extension string. getEGLExtensions catches its own
            // errors and returns "", so a failure there usually ends as false rather than reaching
            // the catch.
            val extensions = getEGLExtensions()
            // contains is a plain substring test on the space-separated extension list.
            return extensions.contains(GL_EXTENSION_ASTC) || extensions.contains(GL_EXTENSION_ASTC_KHR)
        } catch (e: Exception) {
            Log.e("TextureFormatDetector", "Error checking ASTC support via EGL: ${e.message}")
            return false
        }
    }
    
    /**
     * Проверяет поддержку формата ASTC через выполнение кода в потоке, имеющем контекст GL
     */
    private fun checkASTCSupportViaGLThread(): Boolean {
        // Set only by the worker thread. It stays false if the worker throws or has not finished
        // by the timeout.
        var result = false
        // The latch is counted down in the worker's finally block, so the waiting caller is
        // released on both success and failure.
        val latch = CountDownLatch(1)
        
        try {
            // The probe runs on a new thread so that the context made current there does not
            // replace any context current on the caller's thread.
            val glThread = Thread {
                try {
                    // Инициализация EGL
                    val eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
                    if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
                        throw RuntimeException("Unable to get EGL14 display")
                    }
                    
                    // eglInitialize writes the major version into index 0 and the minor version
                    // into index 1. Neither value is read afterwards.
                    val version = IntArray(2)
                    if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                        throw RuntimeException("Unable to initialize EGL14")
                    }
                    
                    // Выбор конфигурации
                    val configAttribs = intArrayOf(
                        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                        EGL14.EGL_RED_SIZE, 8,
                        EGL14.EGL_GREEN_SIZE, 8,
                        EGL14.EGL_BLUE_SIZE, 8,
                        EGL14.EGL_ALPHA_SIZE, 8,
                        EGL14.EGL_NONE
                    )
                    
                    // Only one config is requested, and the first match lands in configs[0].
                    val configs = arrayOfNulls<EGLConfig>(1)
                    val numConfigs = IntArray(1)
                    if (!EGL14.eglChooseConfig(eglDisplay, configAttribs, 0, configs, 0, 1, numConfigs, 0)) {
                        throw RuntimeException("Unable to choose EGL config")
                    }
                    
                    // Создание контекста
                    val contextAttribs = intArrayOf(
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                        EGL14.EGL_NONE
                    )
                    
                    // Client version 2 asks for an ES 2.0 context, matching the EGL_OPENGL_ES2_BIT
                    // requirement in configAttribs.
                    val context = EGL14.eglCreateContext(
                        eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0
                    )
                    
                    // Создание пустой поверхности
                    val surfaceAttribs = intArrayOf(
                        EGL14.EGL_WIDTH, 1,
                        EGL14.EGL_HEIGHT, 1,
                        EGL14.EGL_NONE
                    )
                    
                    // A 1x1 pbuffer gives eglMakeCurrent an offscreen surface, so no window is
                    // needed.
                    val surface = EGL14.eglCreatePbufferSurface(
                        eglDisplay, configs[0], surfaceAttribs, 0
                    )
                    
                    // Активация контекста
                    EGL14.eglMakeCurrent(eglDisplay, surface, surface, context)
                    
                    // Проверка расширений
                    val extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS) ?: ""
                    // Uses the same two names as the EGL check, but matches them against the GL
                    // extension string of the new context.
                    result = extensions.contains(GL_EXTENSION_ASTC) || extensions.contains(GL_EXTENSION_ASTC_KHR)
                    
                    // Очистка
                    EGL14.eglMakeCurrent(
                        eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT
                    )
                    // Teardown runs in reverse order of setup: unbind, destroy the surface,
                    // destroy the context, then terminate the display.
                    EGL14.eglDestroySurface(eglDisplay, surface)
                    EGL14.eglDestroyContext(eglDisplay, context)
                    EGL14.eglTerminate(eglDisplay)
                    
                } catch (e: Exception) {
                    Log.e("TextureFormatDetector", "Error in GL thread: ${e.message}")
                    e.printStackTrace()
                } finally {
                    latch.countDown()
                }
            }
            
            // The caller then blocks for up to 5 seconds. The boolean returned by await is not
            // checked, so a timeout returns whatever result holds at that moment.
            glThread.start()
            // Ждем завершения с таймаутом 5 секунд
            latch.await(5, TimeUnit.SECONDS)
            
        } catch (e: Exception) {
            // Catches errors raised while starting the thread or waiting on the latch.
            Log.e("TextureFormatDetector", "Error checking ASTC support via GL thread: ${e.message}")
            e.printStackTrace()
        }
        
        return result
    }
    
    
    /**
     * Проверяет поддержку формата ASTC через системную информацию
     */
    private fun checkASTCSupportViaSystemInfo(): Boolean {
        return false
    }
    
    /**
     * Проверяет поддержку форматов ETC2 через EGL
     */
    private fun checkETC2SupportViaEGL(): Boolean {
        try {
            // Joins the EGL and GL lists with a space so that a name from either one matches. A
            // list whose lookup failed contributes an empty string.
            val extensions = getEGLExtensions() + " " + getGLExtensions()
            return extensions.contains(GL_EXTENSION_ETC2)
        } catch (e: Exception) {
            Log.e("TextureFormatDetector", "Error checking ETC2 support via EGL: ${e.message}")
            return false
        }
    }
    
    /**
     * Получает список расширений EGL
     */
    private fun getEGLExtensions(): String {
        // Stays "" when any step fails.
        var result = ""
        try {
            val eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
                throw RuntimeException("Unable to get EGL14 display")
            }
            
            val version = IntArray(2)
            // Each call does its own initialize/terminate pair around a single query.
            if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                throw RuntimeException("Unable to initialize EGL14")
            }
            
            // Получаем расширения
            result = EGL14.eglQueryString(eglDisplay, EGL14.EGL_EXTENSIONS) ?: ""
            
            // Завершаем работу с EGL
            EGL14.eglTerminate(eglDisplay)
            
        } catch (e: Exception) {
            Log.e("TextureFormatDetector", "Error getting EGL extensions: ${e.message}")
            e.printStackTrace()
        }
        
        return result
    }
    
    /**
     * Возвращает список форматов, которые поддерживает OpenGL на устройстве
     */
    @Synchronized
    fun getSupportedTextureFormats(context: Context): List<String> {
        // Entries are added in a fixed order: ASTC, ETC2, ETC1, then PVRTC, ATC, 3DC and S3TC as
        // found.
        val supportedFormats = mutableListOf<String>()
        
        try {
            // Проверяем поддержку ASTC
            if (isASTCSupported(context)) {
                supportedFormats.add("ASTC")
            }
            
            // Проверяем поддержку ETC2
            if (isETC2Supported(context)) {
                supportedFormats.add("ETC2")
            }
            
            // ETC1 добавляется всегда
            supportedFormats.add("ETC1")
            
            // Дополнительные форматы через расширения EGL
            val pvrtcFormats = checkAdditionalFormatsViaEGL()
            // The value is null only when the additional scan threw. In that case no extra names
            // are added.
            if (pvrtcFormats != null) {
                supportedFormats.addAll(pvrtcFormats)
            }
            
        } catch (e: Exception) {
            // Whatever was added before the exception is still returned.
            Log.e("TextureFormatDetector", "Error getting supported texture formats: ${e.message}")
            e.printStackTrace()
        }
        
        return supportedFormats
    }
    
    /**
     * Проверяет дополнительные форматы текстур через EGL расширения
     */
    private fun checkAdditionalFormatsViaEGL(): List<String>? {
        val formats = mutableListOf<String>()
        
        try {
            // Each call queries EGL and starts a new GL thread, waiting up to 5 seconds for it.
            val extensions = getEGLExtensions() + " " + getGLExtensions()
            
            // PVRTC
            if (extensions.contains("GL_IMG_texture_compression_pvrtc")) {
                formats.add("PVRTC")
            }
            
            // ATC (AMD)
            if (extensions.contains("GL_AMD_compressed_ATC_texture") || 
                extensions.contains("GL_ATI_texture_compression_atitc")) {
                formats.add("ATC")
            }
            
            // 3DC (AMD)
            if (extensions.contains("GL_3DC_XY_AMD") || 
                extensions.contains("GL_AMD_compressed_3DC_texture")) {
                formats.add("3DC")
            }
            
            // S3TC (DXT)
            if (extensions.contains("GL_EXT_texture_compression_s3tc") || 
                extensions.contains("GL_S3_s3tc")) {
                formats.add("S3TC")
            }
            
            // Returns an empty list, not null, when no extension matches.
            return formats
        } catch (e: Exception) {
            Log.e("TextureFormatDetector", "Error checking additional texture formats: ${e.message}")
            e.printStackTrace()
            // Null tells the caller that the scan itself failed, as opposed to finding nothing.
            return null
        }
    }
    
    /**
     * Получает список расширений GL из временного контекста в отдельном потоке
     */
    private fun getGLExtensions(): String {
        // Written inside the worker thread and read after the join.
        var result = ""
        val glThread = Thread {
            try {
                val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
                val version = IntArray(2)
                // return@Thread leaves only the lambda, so result stays "".
                if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) return@Thread
                val configs = arrayOfNulls<EGLConfig>(1)
                val numConfigs = IntArray(1)
                val configAttribs = intArrayOf(EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE)
                // The numConfigs[0] > 0 check covers a call that succeeds but matches no config,
                // which would leave configs[0] null.
                if (EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0) && numConfigs[0] > 0) {
                    val context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                        intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
                    val surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                        intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE), 0)
                    // Extensions are read only when the context actually became current. Otherwise
                    // result stays "".
                    if (EGL14.eglMakeCurrent(display, surface, surface, context)) {
                        result = GLES20.glGetString(GLES20.GL_EXTENSIONS) ?: ""
                    }
                    // Cleanup runs whether or not eglMakeCurrent succeeded.
                    EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
                    EGL14.eglDestroySurface(display, surface)
                    EGL14.eglDestroyContext(display, context)
                }
                // The display is terminated even when no config was chosen.
                EGL14.eglTerminate(display)
            } catch (e: Exception) {
                Log.e("TextureFormatDetector", "Error getting GL extensions: ${e.message}")
            }
        }
        glThread.start()
        // Waits at most 5000 ms. If the worker is still running, the current value of result,
        // usually "", is returned.
        glThread.join(5000)
        return result
    }
    
    /**
     * Проверяет, поддерживается ли формат ASTC на устройстве
     */
    @Synchronized
    fun isASTCSupported(context: Context): Boolean {
        // Проверяем в кэше
        supportCache["ASTC"]?.let { return it }
        
        // Выполняем проверку
        val result = try {
            // Пробуем все методы проверки
            val eglCheck = checkASTCSupportViaEGL()
            // The EGL string check runs first, and the heavier GL-thread probe runs only when that
            // check does not find ASTC.
            if (eglCheck) {
                true
            } else {
                // Создаем поток с собственным контекстом GL
                if (isOpenGLES3Supported(context)) {
                    checkASTCSupportViaGLThread()
                } else {
                    // Проверка по информации о системе - последний вариант
                    checkASTCSupportViaSystemInfo()
                }
            }
        } catch (e: Exception) {
            Log.e("TextureFormatDetector", "Error detecting ASTC support: ${e.message}")
            e.printStackTrace()
            // A thrown check is cached as false too, so it is not retried until clearCache is
            // called.
            false
        }
        
        // Сохраняем в кэш
        supportCache["ASTC"] = result
        
        return result
    }
    
    /**
     * Проверяет, поддерживается ли формат ETC2 на устройстве
     */
    @Synchronized
    fun isETC2Supported(context: Context): Boolean {
        // Проверяем в кэше
        supportCache["ETC2"]?.let { return it }
        
        // Выполняем проверку
        val result = try {
            // ES 3.0+ devices are reported as ETC2-capable without reading any extension string.
            if (isOpenGLES3Supported(context)) {
                // ETC2 поддерживается в OpenGL ES 3.0+
                true
            } else {
                // Проверяем через EGL
                checkETC2SupportViaEGL()
            }
        } catch (e: Exception) {
            Log.e("TextureFormatDetector", "Error detecting ETC2 support: ${e.message}")
            e.printStackTrace()
            // As with ASTC, this false is cached, so the check is not retried until clearCache is
            // called.
            false
        }
        
        // Сохраняем в кэш
        supportCache["ETC2"] = result
        
        return result
    }
    
    /**
     * Очищает кэш проверки поддержки форматов
     */
    fun clearCache() {
        // After clearing, the next isASTCSupported or isETC2Supported call, including the ones
        // made from getSupportedTextureFormats, probes the device again.
        supportCache.clear()
    }
}
