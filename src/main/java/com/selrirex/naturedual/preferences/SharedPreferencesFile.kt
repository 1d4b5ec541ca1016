package com.selrirex.naturedual.preferences

import android.content.Context

// The app's integer preferences (e.g. PREF_PAGE_SELECTED, the frames page to reopen).
object SharedPreferencesFile {
    private const val FILE = "naturedual_prefs"

    @JvmStatic
    fun setInt(context: Context, key: String, value: Int) {
        // apply writes to disk in the background; the new value can be read back at once.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }
}
