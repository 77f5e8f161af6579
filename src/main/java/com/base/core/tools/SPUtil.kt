package com.base.core.tools

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value storage in one SharedPreferences file. Values are stored and read by the type of the
 * value (put) or of the default (get): String, Int, Boolean, Float or Long; any other value is
 * stored as its string form. Java calls it statically; Kotlin may also index it:
 * `SPUtil[context, key, default]`.
 */
object SPUtil {

    private const val FILE_NAME = "share_data"

    @JvmStatic
    fun put(context: Context?, key: String?, value: Any?) {
        val editor = getSp(context).edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    /**
     * Returns the stored value, or defaultObject when the key is missing. The result has the
     * default's type, so callers cast it to that type; a null default reads a String.
     */
    @JvmStatic
    operator fun get(context: Context?, key: String?, defaultObject: Any?): Any? {
        val sp = getSp(context)
        return when (defaultObject) {
            is Int -> sp.getInt(key, defaultObject)
            is Boolean -> sp.getBoolean(key, defaultObject)
            is Float -> sp.getFloat(key, defaultObject)
            is Long -> sp.getLong(key, defaultObject)
            else -> sp.getString(key, defaultObject?.toString())
        }
    }

    /**
     * A null context is a caller error and fails here.
     */
    private fun getSp(context: Context?): SharedPreferences =
        context!!.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
}
