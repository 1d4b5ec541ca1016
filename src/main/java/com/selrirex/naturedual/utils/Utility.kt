/*
 * Holds static helpers that show a privacy-policy dialog and persist string flags in
 * SharedPreferences. Each flag gets its own preferences file, named the same as its key. Getters
 * return the stored text or a default. Setters write with commit, which blocks until the value is
 * on disk; its boolean result is ignored. Flags are plain strings such as "no", so callers must
 * agree on the exact spellings they compare against.
 */
package com.selrirex.naturedual.utils

import android.app.Dialog
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.net.Uri
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.selrirex.naturedual.R

class Utility {

    companion object {

        /**
         * The layout must contain views with ids ivClose and heading2, because the listeners are
         * attached to whatever findViewById returns for those ids.
         */
        fun showPrivacyPolicyDialog(context: Context) {
            val dialog = Dialog(context, android.R.style.ThemeOverlay_Material_Dialog_Alert)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.privacy_policy_dialog_layout)
            val window = dialog.window
            // A transparent window background lets only the layout's own drawing show, instead of
            // the theme's default dialog frame.
            window?.setBackgroundDrawableResource(R.color.transparent)
            val closeIcon = dialog.findViewById<AppCompatImageView>(R.id.ivClose)
            val heading2 = dialog.findViewById<TextView>(R.id.heading2)
            // Opens the policy web page in whatever app handles ACTION_VIEW for it; the dialog
            // stays open behind that app.
            heading2.setOnClickListener {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://" + "privacy-policy.example")))
            }
            closeIcon.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }

        /**
         * Returns the saved host string, or the built-in default host if nothing has been saved
         * yet.
         */
        fun get_url_link_new(context: Context): String {
            val sharedPreferences = context.getSharedPreferences("url_link_new",MODE_PRIVATE)
            return sharedPreferences.getString("url_link_new", "default-host.example").toString()
        }

        fun set_url_link_new(ct: Context, url_link_new: String?){
            val sharedPreferences = ct.getSharedPreferences("url_link_new",MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            // A null argument is stored as the literal text "null". The getter then returns that
            // text rather than its default.
            editor.putString("url_link_new", url_link_new.toString())
            editor.commit()
        }

        /**
         * Defaults to "no" when the flag was never written.
         */
        fun getIsDarkMode(context: Context): String {
            val sharedPreferences = context.getSharedPreferences("is_dark_mode",MODE_PRIVATE)
            return sharedPreferences.getString("is_dark_mode", "no").toString()
        }

        fun setIsDarkMode(ct: Context, is_dark_mode: String?){
            val sharedPreferences = ct.getSharedPreferences("is_dark_mode",MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("is_dark_mode", is_dark_mode.toString())
            editor.commit()
        }

        fun getFirstRun(context: Context): String {
            val sharedPreferences = context.getSharedPreferences("is_first_run",MODE_PRIVATE)
            return sharedPreferences.getString("is_first_run", "no").toString()
        }

        fun setFirstRun(ct: Context, is_first_run: String?){
            val sharedPreferences = ct.getSharedPreferences("is_first_run",MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("is_first_run", is_first_run.toString())
            editor.commit()
        }

        /**
         * This one-argument overload reads the flag; the two-argument overload below writes it.
         */
        fun unlock_effects(context: Context): String {
            val sharedPreferences = context.getSharedPreferences("unlock_effects",MODE_PRIVATE)
            return sharedPreferences.getString("unlock_effects", "no").toString()
        }

        fun unlock_effects(ct: Context, unlock_effects: String?){
            val sharedPreferences = ct.getSharedPreferences("unlock_effects",MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("unlock_effects", unlock_effects.toString())
            editor.commit()
        }

        /**
         * The getter and its setter share the file and key "set_rewarded_effects", which differ
         * from the function names.
         */
        fun get_is_seen_effect_rewarded(context: Context): String {
            val sharedPreferences = context.getSharedPreferences("set_rewarded_effects",MODE_PRIVATE)
            return sharedPreferences.getString("set_rewarded_effects", "no").toString()
        }

        fun set_is_seen_effect_rewarded(ct: Context, set_rewarded_effects: String?){
            val sharedPreferences = ct.getSharedPreferences("set_rewarded_effects",MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("set_rewarded_effects", set_rewarded_effects.toString())
            editor.commit()
        }

    }
}
