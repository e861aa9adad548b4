/*
 * Reflection helpers that find declared fields and methods by invoking Class's own
 * getDeclaredFields, getDeclaredField and getDeclaredMethod reflectively instead of calling them
 * directly. copyTo builds on getFields.
 */
package com.star.sdk.data.utils.crash

import java.lang.reflect.Field
import java.lang.reflect.Method

internal object ReflexUtil {

    private fun getFields(c: Class<*>): Array<Field> {
        val getDeclaredFields = Class::class.java.getDeclaredMethod("getDeclaredFields")
        getDeclaredFields.isAccessible = true
        return getDeclaredFields(c) as Array<Field>
    }

    fun <T : Any> copyTo(fromObj: T, toObj: T) {
        val fields = getFields(fromObj.javaClass)
        for (field in fields) {
            field.isAccessible = true
            // Copies each field declared on fromObj's runtime class, but not inherited ones.
            field[toObj] = field[fromObj]
        }
    }

    internal fun getField(clazz: Class<*>, filedName: String): Field? {
        val getDeclaredField = Class::class.java.getDeclaredMethod("getDeclaredField", String::class.java)
        getDeclaredField.isAccessible = true
        // An unknown name surfaces as an InvocationTargetException from the invoke, not as a null
        // result.
        return getDeclaredField(clazz, filedName) as Field?
    }

    internal fun getMethod(clazz: Class<*>, methodName: String, vararg params: Class<*>): Method? {
        val getDeclaredMethod = Class::class.java.getDeclaredMethod("getDeclaredMethod", String::class.java, params.javaClass)
        getDeclaredMethod.isAccessible = true
        // The vararg params are passed as a single Class array, matching getDeclaredMethod's
        // parameter list.
        return getDeclaredMethod(clazz, methodName, params) as Method?
    }

}
