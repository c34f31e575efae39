/*
 * Bottom-anchored dialog for writing a comment. The layout is set at construction, onCreate wires
 * the cancel and submit buttons and a live character counter, and a listener registered through
 * the chained setter receives the trimmed text. Submitting hides the keyboard and closes the
 * dialog before handing the text on. Blank input keeps the dialog open.
 */
package cn.daldavel.vod.ui.play

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import cn.daldavel.vod.R
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils

class CommentDialog(val mContext: Context) : Dialog(mContext, R.style.DefaultDialogStyle) {

    private var onCommentSubmitClickListener: OnCommentSubmitClickListener? = null

    interface OnCommentSubmitClickListener {
        fun onCommentSubmit(comment: String)
    }

    init {
        // Setting the content view in init means the views already exist when onCreate looks them
        // up with findViewById.
        setContentView(R.layout.layout_comment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A tap outside the dialog does not dismiss it, so closing goes through the buttons.
        setCanceledOnTouchOutside(false)
        window!!.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            closeSoftInput()
            dismiss()
        }
        findViewById<EditText>(R.id.etComment).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the current length against 300: 12 typed characters give
                // "12/300", and null text counts as 0.
                findViewById<TextView>(R.id.tvCount).text = "${s?.length ?: 0}/300"
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        findViewById<TextView>(R.id.tvOk).setOnClickListener {
            val comment = findViewById<EditText>(R.id.etComment).text.toString().trim()
            // Whitespace-only input trims to empty, so it is rejected here with a toast and the
            // dialog stays open.
            if (comment.isEmpty()) {
                ToastUtils.showShort("评论内容不能为空")
                return@setOnClickListener
            }
            // The keyboard is hidden before dismiss, while the edit text still has a window token.
            closeSoftInput()
            dismiss()
            onCommentSubmitClickListener?.onCommentSubmit(comment)
        }

        KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.etComment))
    }

    fun closeSoftInput() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.etComment).windowToken, 0)
    }

    fun setOnCommentSubmitClickListener(onCommentSubmitClickListener: OnCommentSubmitClickListener): CommentDialog {
        this.onCommentSubmitClickListener = onCommentSubmitClickListener
        return this
    }
}
