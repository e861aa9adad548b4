/*
 * Maps short language codes to Locale values and applies a chosen locale to a Context, falling
 * back to the device's first system locale when a code is null or unknown. changeLanguage alters
 * an existing context, while getAttachBaseContext returns a new wrapped context. Both split on API
 * 25: from there a configuration context built with a LocaleList is used, below it the deprecated
 * Resources.updateConfiguration.
 */
package com.elvator.chat.sdk.common.tools.language

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.view.ContextThemeWrapper
import com.elvator.chat.sdk.common.tools.MConstant
import java.util.Locale

internal object LanguageUtil {

    /**
     * A null locale does nothing here; unlike the String overload, there is no system-locale
     * fallback.
     */
    fun changeLanguage(context: Context, locale: Locale? = null) {
        if (null != locale) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                createConfigurationContext(context, locale)
            } else {
                val resources = context.resources
                val configuration = resources.configuration
                val displayMetrics = resources.displayMetrics
                configuration.setLocale(locale)
                resources.updateConfiguration(configuration, displayMetrics)
            }
        }
    }

    private fun createConfigurationContext(
        context: Context,
        locale: Locale
    ) {
        val configuration = context.resources.configuration
        val localeList = LocaleList(locale)
        // setLocales puts only this one locale in the list, so any other preferred locales in the
        // configuration are dropped.
        configuration.setLocales(localeList)

        context.createConfigurationContext(configuration)
    }

    /**
     * A null or unrecognised code falls back to the system locale, so some locale is always
     * applied; for example "xx" gives null from getLocale and then the first system locale.
     */
    fun changeLanguage(context: Context, language: String? = null) {
        var locale = getLocale(language)
        if (null == locale) {
            locale = getSystemLocale()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            createConfigurationContext(context, locale)
        } else {
            val resources = context.resources
            val config: Configuration = resources.configuration
            val dm = resources.displayMetrics
            config.setLocale(locale)
            resources.updateConfiguration(config, dm)
        }
    }

    /**
     * From API 24 the first entry of the default LocaleList, the user's top preference, is used;
     * earlier versions use the JVM default locale.
     */
    private fun getSystemLocale(): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault()[0]
        } else {
            Locale.getDefault()
        }
    }

    fun getAttachBaseContext(context: Context, language: String?): Context {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            setAppLanguageApi24(context, language)
        } else {
            setAppLanguage(context, language)
        }
    }

    /**
     * Matching is exact and case-sensitive, so "EN", "zh-CN", null or any unlisted code returns
     * null. The code "id" yields a Locale whose language is "in".
     */
    fun getLocale(language: String? = null): Locale? {
        return when (language) {
            "ar" -> Locale("ar", "AR")
            "de" -> Locale.GERMANY
            "en" -> Locale.ENGLISH
            "es" -> Locale("es", "ES")
            "fa" -> Locale("fa", "FA")
            "fr" -> Locale.FRANCE
            "id" -> Locale("in", "IN")
            "it" -> Locale.ITALY
            "ja" -> Locale.JAPAN
            "ko" -> Locale.KOREA
            "pt" -> Locale("pt", "PT")
            "ru" -> Locale("ru", "rRU")
            "th" -> Locale("th", "TH")
            "tr" -> Locale("tr", "TR")
            "vi" -> Locale("vi", "VI")
            "zh-cn" -> Locale.CHINA
            "zh-tw" -> Locale.TRADITIONAL_CHINESE
            else -> {
                null
            }
        }
    }

    /**
     * Locale equality compares language, country and variant, so en_US does not equal
     * Locale.ENGLISH, which has no country, and returns MConstant.LANGUAGE_CODE. Codes ar, it, tr
     * and vi have no branch here and end in that default too.
     */
    fun getSystemLanguageToId(): String? {
        val locale = getSystemLocale()
        return if (locale == Locale.CHINA) {
            "zh-cn"
        } else if (locale == Locale.ENGLISH) {
            "en"
        } else if (locale == Locale.TRADITIONAL_CHINESE) {
            "zh-tw"
        } else if (locale == Locale.FRANCE) {
            "fr"
        } else if (locale == Locale.GERMANY) {
            "de"
        } else if (locale == Locale("ru", "rRU")) {
            "ru"
        } else if (locale == Locale("pt", "PT")) {
            "pt"
        } else if (locale == Locale("in", "IN")) {
            "id"
        } else if (locale == Locale.JAPAN) {
            "ja"
        } else if (locale == Locale.KOREA) {
            "ko"
        } else if (locale == Locale("th", "TH")) {
            "th"
        } else if (locale == Locale("es", "ES")) {
            "es"
        } else if (locale == Locale("fa", "FA")) {
            "fa"
        } else {
            MConstant.LANGUAGE_CODE
        }
    }


    /**
     * Reached from API 25 up; the locale is set both as primary locale and as a one-entry
     * LocaleList before the configuration context is created.
     */
    @TargetApi(25)
    private fun setAppLanguageApi24(context: Context, language: String?): Context {
        try {
            var locale = getLocale(language)
            if (null == locale) {
                locale = getSystemLocale()
            }
            val configuration = context.resources.configuration
            configuration.setLocale(locale)
            configuration.setLocales(LocaleList(locale))
            val newContext = context.createConfigurationContext(configuration)
            // The override copies this configuration over any configuration applied to the wrapper
            // later, so the chosen locale survives; setTo replaces every field, not only the
            // locale.
            return object : ContextThemeWrapper(newContext, android.R.style.Theme) {
                override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
                    overrideConfiguration?.setTo(configuration)
                    super.applyOverrideConfiguration(overrideConfiguration)
                }
            }
        } catch (e: Exception) {
            // 如果出现异常则返回原始的Context
            return context
        }
    }

    /**
     * Below API 25 it changes the passed context's own Resources and also returns a wrapped
     * context with the same override handling as setAppLanguageApi24.
     */
    @Suppress("DEPRECATION")
    private fun setAppLanguage(context: Context, language: String?): Context {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        val locale = (getLocale(language) ?: getSystemLocale()) as Locale
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, displayMetrics)
        val newContext = context.createConfigurationContext(configuration)
        return object : ContextThemeWrapper(newContext, android.R.style.Theme) {
            override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
                overrideConfiguration?.setTo(configuration)
                super.applyOverrideConfiguration(overrideConfiguration)
            }
        }
    }
}
