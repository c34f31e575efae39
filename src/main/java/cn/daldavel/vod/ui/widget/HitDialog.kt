/*
 * A styled dialog that forwards its two button taps to a listener object it can swap at any time;
 * the setter returns the dialog so it can be chained before show().
 */
package cn.daldavel.vod.ui.widget

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import cn.daldavel.vod.R

/**
 * 提示Dialog: content text with cancel and OK buttons, both handed to the click listener.
 */
class HitDialog(context: Context, content: CharSequence) : Dialog(context, R.style.DefaultDialogStyle) {

    /**
     * Starts as the base listener, so taps dismiss the dialog even if no setter is ever called.
     */
    private var onHitDialogClickListener = OnHitDialogClickListener()

    /**
     * Both buttons just close the dialog unless overridden.
     */
    open class OnHitDialogClickListener {
        open fun onCancelClick(dialog: HitDialog) = dialog.dismiss()
        open fun onOkClick(dialog: HitDialog) = dialog.dismiss()
    }

    init {
        setContentView(R.layout.vod_dialog_hit)
        findViewById<TextView>(R.id.tvContent).text = content
        // The lambdas read the field on each tap, so a listener set after construction still takes
        // effect.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { onHitDialogClickListener.onCancelClick(this) }
        findViewById<TextView>(R.id.tvOk).setOnClickListener { onHitDialogClickListener.onOkClick(this) }
    }

    fun setOnHitDialogClickListener(onHitDialogClickListener: OnHitDialogClickListener): HitDialog {
        this.onHitDialogClickListener = onHitDialogClickListener
        return this
    }
}
