/*
 * Looks up declared fields and methods by invoking Class's own getDeclaredField, getDeclaredFields
 * and getDeclaredMethod through reflection. It also copies field values between two objects of the
 * same class.
 */
package com.elvator.chat.sdk.common.tools.crash

import java.lang.reflect.Field
import java.lang.reflect.Method

object ReflexUtil {

    internal fun getField(clazz: Class<*>, filedName: String): Field? {
        val getDeclaredField = Class::class.java.getDeclaredMethod("getDeclaredField", String::class.java)
        getDeclaredField.isAccessible = true
        return getDeclaredField.invoke(clazz, filedName) as Field?
    }

    internal fun getFields(clazz: Class<*>): Array<Field> {
        val getDeclaredField = Class::class.java.getDeclaredMethod("getDeclaredFields")
        getDeclaredField.isAccessible = true
        return getDeclaredField.invoke(clazz) as Array<Field>
    }

    internal fun getMethod(clazz: Class<*>, methodName: String, vararg params: Class<*>): Method? {
        // params.javaClass is the Class array type, which matches the vararg parameter of
        // getDeclaredMethod, so the array is passed as a single argument.
        val getDeclaredMethod = Class::class.java.getDeclaredMethod("getDeclaredMethod", String::class.java, params.javaClass)
        getDeclaredMethod.isAccessible = true
        return getDeclaredMethod.invoke(clazz, methodName, params) as Method?
    }

    fun <T: Any> copyTo(fromObj: T, toObj: T) {
        // Only fields declared by fromObj's runtime class are copied, not inherited ones.
        for (field in getFields(fromObj.javaClass)) {
            field.isAccessible = true
            val get = field.get(fromObj)
            field[toObj] = get
        }
    }

}
