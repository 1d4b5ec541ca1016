/*
 * Base activity that gives subclasses a long toast helper and one reusable progress dialog built
 * from the progress_dialog layout. dialod_box_initialization must run before show_native_dialog or
 * close_native_dialog, because both dereference alertDialog with !! and throw while it is still
 * null.
 */
package com.selrirex.naturedual.utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.selrirex.naturedual.R

open class BaseActivity : AppCompatActivity() {
    var alertDialog: Dialog? = null
    fun showToastMsg(context: Context, msg: String) {
        Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    fun dialod_box_initialization() {
        alertDialog = Dialog(this)
        alertDialog!!.setContentView(R.layout.progress_dialog)
        // Cancelable, so the back key can dismiss the progress dialog.
        alertDialog!!.setCancelable(true)
        alertDialog!!.window!!.setBackgroundDrawable(resources.getDrawable(R.drawable.transparent))
    }

    fun show_native_dialog() {
        alertDialog!!.show()
    }

    fun close_native_dialog() {
        alertDialog!!.dismiss()
    }
}
