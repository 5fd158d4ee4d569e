/*
 * Extends `TextInputLayout` to read a helper text from a custom attribute. It shows that text
 * while error display is enabled and clears it when error display is disabled.
 */
package com.veltetra.safetytrackteshbosscrmoficial.components

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.veltetra.safetytrackteshbosscrmoficial.R

class TextInputView(context: Context, attrs: AttributeSet) : TextInputLayout(context, attrs) {

    var textoHelper: String

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.OpcionEditText, 0, 0)
        // Index 0 is the first attribute of `OpcionEditText`; `recycle` then releases the
        // `TypedArray`.
        textoHelper = array.getString(0).toString()
        array.recycle()
    }


    /**
     * The helper text is set before `super` applies the error state.
     */
    override fun setErrorEnabled(enabled: Boolean) {
        if (enabled) {
            setHelperText(textoHelper)
        } else {
            setHelperText("")
        }
        super.setErrorEnabled(enabled)
    }

    override fun setEndIconOnClickListener(endIconOnClickListener: View.OnClickListener?) {
        super.setEndIconOnClickListener(endIconOnClickListener)
        Log.v("setErrorEnabled", "setEndIconOnClickListener")
    }

    object Repository {
        val DEF_STYLE_ASIGNS: Int = R.style.EstiloEditText
        val DEF_STYLE_RES = R.style.Widget_Design_TextInputLayout
        val TEXT_HELPER = ""
    }
}
