/*
 * Lists text material items in a vertical RecyclerView and hands the tapped item back to the
 * hosting activity as its result. The adapter is created by either showMaterials or initData,
 * whichever runs first, so data can be pushed in before the view exists; initRecyclerView later
 * attaches that same adapter instance. The fragment is registered on the event bus from
 * onActivityCreated until onDestroy, and an event with code 100 collapses the list.
 */
package com.obrodex.audiototext.ui.file.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FragmentTextMaterialVpBinding
import com.obrodex.audiototext.runc.event.model.CodedEvent
import com.obrodex.audiototext.ui.adapter.TextMaterialAdapter
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.network.beans.text.TextMaterialResult
import com.obrodex.audiototext.ui.base.fragment.LbBaseFragment
import com.lordatia.audiototext.R

class LbTextMaterialVpFragment : LbBaseFragment(), TextMaterialAdapter.OnMaterialClickListener {

    private lateinit var mBinding: FragmentTextMaterialVpBinding

    private var materialAdapter: TextMaterialAdapter? = null

    /**
     * Builds a vertical, non-reversed list with a divider between rows, then binds whatever
     * materialAdapter holds at that moment, so the adapter has to be created first, as initData
     * and showMaterials do.
     */
    private fun initRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.VERTICAL,
            false
        )
        recyclerView.layoutManager = layoutManager
        layoutManager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = layoutManager

        val itemDecoration = DividerItemDecoration(
            mContext,
            DividerItemDecoration.VERTICAL
        )
        val divider = ContextCompat.getDrawable(
            mContext!!,
            R.drawable.divider_file_manager
        )
        // The custom drawable replaces the divider only when it resolves; otherwise
        // DividerItemDecoration keeps its default divider taken from the theme.
        if (divider != null) {
            itemDecoration.setDrawable(divider)
        }
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = materialAdapter
    }

    /**
     * Safe to call before the view is created: the adapter is made here if needed and holds the
     * items until initRecyclerView attaches it to the list.
     */
    fun showMaterials(data: List<TextMaterialResult.DataBean.TextMaterialBean>) {
        if (materialAdapter == null) {
            materialAdapter = TextMaterialAdapter(this)
        }
        materialAdapter?.setItems(data)
    }

    override fun getName(): String = "TextMaterialVpFragment"

    override fun initData() {
        super.initData()

        if (materialAdapter == null) {
            materialAdapter = TextMaterialAdapter(this)
        }
    }

    override fun initView() {
        super.initView()

        val recyclerView = mBinding.recyclerView
        initRecyclerView(recyclerView)
    }

    override fun onItemClick(item: TextMaterialResult.DataBean.TextMaterialBean, position: Int) {
        // 选中文稿素材后，将其作为结果传回调用者。
        val activity = activity
        // A result is set only while the host activity is attached and alive; the caller reads the
        // chosen bean from the "key.result" extra after the activity finishes with RESULT_OK.
        if (activity != null && ActivityHelper.isActivityAlive(activity)) {
            val data = Intent()
            data.putExtra("key.result", item)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with unregisterEventBus in onDestroy, so events keep arriving for the whole
        // fragment lifetime, including while its view is destroyed.
        registerEventBus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentTextMaterialVpBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    override fun onXEventRecv(event: CodedEvent<*>) {
        super.onXEventRecv(event)
        // Code 100 calls the adapter's collapseAll; any other code is handled only by the base
        // class.
        if (event.eventCode == 100) {
            materialAdapter?.collapseAll()
        }
    }
}
