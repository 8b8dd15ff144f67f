/*
 * Shows an import tips screen. The title comes from the launching intent's "key.title" extra, the
 * back button closes the screen, and the tips text ends with an inline button image. Tapping the
 * text opens the personal page. onCreate inflates the binding and sets the content view before
 * calling initView, which reads mBinding throughout.
 */
package com.obrodex.audiototext.ui.file.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import com.obrodex.audiototext.binding.ActivityImportPromptBinding
import com.obrodex.audiototext.config.openPersonalPage
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.util.DensityUtil
import com.obrodex.audiototext.weight.text.CenteredImageSpan
import com.lordatia.audiototext.R

class LbImportPromptActivity : LbBaseActivity() {

    private lateinit var mBinding: ActivityImportPromptBinding
    override fun initView() {
        val title = intent.getStringExtra("key.title")
        mBinding.titleBar.titleBarText.setText(title)

        mBinding.titleBar.titleBarText.paint.setFakeBoldText(true)

        mBinding.titleBar.btnTitleBarBack.setOnDebouncedClickListener {
            onBackPressed()
        }
        // The image tag's src holds the drawable's resource id as a decimal string, so the
        // ImageGetter below can parse it back with toInt.
        val text: String =
            getString(R.string.import_warm_tips_content) + " <img src='${R.drawable.btn_zxkf}'/> "
        mBinding.tvWarmTipsContent.text = Html.fromHtml(text, object : Html.ImageGetter {
            override fun getDrawable(source: String): Drawable? {
                val id = source.toInt()
                val drawable = resources.getDrawable(id, null)
                // A drawable returned to Html without bounds has zero size and draws nothing, so
                // it is sized here to 72 by 24 dp.
                drawable.setBounds(
                    0, 0, DensityUtil.dpToPx(72f), DensityUtil.dpToPx(24f)
                )
                return drawable
            }
        }, null)
        mBinding.tvWarmTipsContent.setOnClickListener {
            openPersonalPage()
        }
        // There are two trailing spaces because the image span covers the last one. For content of
        // length 6 the span runs from index 5 to 6, and the other space keeps the image apart from
        // the text.
        var content = getString(R.string.import_warm_tips_content) + "  "
        var spanableInfo = SpannableString(content)
        val what = CenteredImageSpan(
            this@LbImportPromptActivity,
            R.drawable.btn_zxkf
        )
        spanableInfo.setSpan(
            what, content.length -1, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // This is assigned after the HTML version, so this spanned text is what the view keeps.
        mBinding.tvWarmTipsContent.text = spanableInfo


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView runs, because mBinding is lateinit and reading it
        // earlier throws.
        mBinding = ActivityImportPromptBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }
}
