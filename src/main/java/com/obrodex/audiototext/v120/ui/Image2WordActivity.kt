/*
 * Hosts the image-to-word screen and gives BaseEditTitleActivity its title-bar back button, edit
 * button and editable text, all taken from the binding. The getters read mBing, so the binding
 * must be inflated before initTitleBar runs. getFuncName and onUpdateOutputName only defer to the
 * base class.
 */
package com.obrodex.audiototext.v120.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.obrodex.audiototext.binding.ActivityImage2wordBinding

class Image2WordActivity : BaseEditTitleActivity() {

    lateinit var mBing: ActivityImage2wordBinding

    override fun getBtnBack(): View = mBing.titleBar.btnTitleBarBack

    override fun getBtnEdit(): View = mBing.titleBar.btnEdit

    override fun getEdit(): EditText = mBing.titleBar.etTitleBarText

    override fun getFuncName(): String {
        return super.getFuncName()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBing = ActivityImage2wordBinding.inflate(layoutInflater)
        setContentView(mBing.root)

        // Runs after setContentView because the title-bar getters read the lateinit mBing.
        initTitleBar()

    }

    override fun onUpdateOutputName(name: String) {
        super.onUpdateOutputName(name)
    }
}
